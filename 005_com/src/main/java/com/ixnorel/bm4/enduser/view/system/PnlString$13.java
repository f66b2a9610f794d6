/*
 * Handles the IDAM firmware update button. It raises the update-in-progress flag and then asks the
 * user to confirm. It then chooses the firmware image and starts the update. Every exit before the
 * update starts lowers the flag, and once the update has started, PnlString$13$1 lowers it on
 * finish.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.Info;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

class PnlString$13 implements ActionListener {
   final JPanel panel;
   final PnlString pnlString;

   PnlString$13(PnlString pnlString, JPanel panel) {
      this.panel = panel;
      this.pnlString = pnlString;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.pnlString.mListener.setUpdateUpdateInProgress(true);
      int result = JOptionPane.showConfirmDialog(this.panel, "Proceed with IDAM firmware update?", "Update IDAM", 0);
      // Option type 0 is YES_NO_OPTION and result 0 is YES_OPTION, so choosing No or closing the
      // dialog cancels.
      if(result != 0) {
         this.pnlString.mListener.setUpdateUpdateInProgress(false);
      } else {
         byte[] fw = Info.getIdamFw();
         // In developer mode a file the user picks replaces the built-in image, and cancelling
         // that choice aborts the update.
         if(CfgSw.isDevelopperMode()) {
            fw = this.pnlString.openFirmwareFile();
            if(fw == null) {
               this.pnlString.mListener.setUpdateUpdateInProgress(false);
               return;
            }
         }

         this.pnlString.updateIdamFirmware(new PnlString$13$1(this), fw, false);
      }
   }
}

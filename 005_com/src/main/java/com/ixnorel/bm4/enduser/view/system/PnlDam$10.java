/*
 * Handles the DAM firmware update button. It first raises the update-in-progress flag and then
 * asks the user to confirm. Every exit before the update starts lowers the flag again, and once
 * the update has started, PnlDam$10$1 lowers it on finish.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.Info;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

class PnlDam$10 implements ActionListener {
   final JPanel panel;
   final PnlDam pnlDam;

   PnlDam$10(PnlDam pnlDam, JPanel panel) {
      this.panel = panel;
      this.pnlDam = pnlDam;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.pnlDam.mListener.setUpdateUpdateInProgress(true);
      int result = JOptionPane.showConfirmDialog(this.panel, "Proceed with DAM firmware update?", "Update DAM", 0);
      // Option type 0 is YES_NO_OPTION and result 0 is YES_OPTION, so choosing No or closing the
      // dialog cancels.
      if(result != 0) {
         this.pnlDam.mListener.setUpdateUpdateInProgress(false);
      } else {
         byte[] fw = Info.getDamFw();
         // In developer mode a file the user picks replaces the built-in image, and cancelling
         // that choice aborts the update.
         if(CfgSw.isDevelopperMode()) {
            fw = this.pnlDam.openFirmwareFile();
            if(fw == null) {
               this.pnlDam.mListener.setUpdateUpdateInProgress(false);
               return;
            }
         }

         this.pnlDam.updateDamFirmware(new PnlDam$10$1(this), fw, false);
      }
   }
}

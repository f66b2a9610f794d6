/*
 * Completion callback for the IDAM firmware update that PnlString$13 starts; it lowers the
 * update-in-progress flag whatever result it is given.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.enduser.model.ComPacket;

class PnlString$13$1 implements DlgUpdate.IDlgUpdate {
   final PnlString$13 owner;

   PnlString$13$1(PnlString$13 owner) {
      this.owner = owner;
   }

   @Override
   public void onFinished(ComPacket.RESULT error, boolean isCloseDeteced) {
      this.owner.pnlString.mListener.setUpdateUpdateInProgress(false);
   }
}

/*
 * Completion callback for the DAM firmware update that PnlDam$10 starts; it clears the
 * update-in-progress flag whatever result it receives.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.enduser.model.ComPacket;

class PnlDam$10$1 implements DlgUpdate.IDlgUpdate {
   final PnlDam$10 owner;

   PnlDam$10$1(PnlDam$10 owner) {
      this.owner = owner;
   }

   @Override
   public void onFinished(ComPacket.RESULT error, boolean isCloseDeteced) {
      this.owner.pnlDam.mListener.setUpdateUpdateInProgress(false);
   }
}

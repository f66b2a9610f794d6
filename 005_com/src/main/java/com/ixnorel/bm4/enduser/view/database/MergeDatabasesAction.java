/*
 * Opens the merge selection dialog over the panel's window. It passes in a
 * MergeDataSelectedListener, which receives the chosen name and databases and carries out the
 * merge.
 */
package com.ixnorel.bm4.enduser.view.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.SwingUtilities;

class MergeDatabasesAction implements ActionListener {
    final PnlDatabase pnlDatabase;
    MergeDatabasesAction(final PnlDatabase pnlDatabase) {
        this.pnlDatabase=Objects.requireNonNull(pnlDatabase);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final DlgSelectMergeData dlg = new DlgSelectMergeData(SwingUtilities.getWindowAncestor(pnlDatabase), new MergeDataSelectedListener(this));
        dlg.setVisible(true);
    }           
}

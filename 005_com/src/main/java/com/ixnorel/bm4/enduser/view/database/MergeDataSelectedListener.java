/*
 * Callback from the merge selection dialog that validates the chosen databases and merges them
 * under the given name. A list of fewer than two databases, or a set the connector reports as
 * incompatible, is rejected with an error message before any merge is attempted.
 */
package com.ixnorel.bm4.enduser.view.database;

import com.ixnorel.bm4.enduser.model.Database;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import javax.swing.JOptionPane;

class MergeDataSelectedListener implements DlgSelectMergeData.IDlgSelectData {
    final MergeDatabasesAction action;
    MergeDataSelectedListener(final MergeDatabasesAction action){
        this.action=Objects.requireNonNull(action);
    }

    @Override
    public void onDataSelected(String name, List<Database> databases) {
        if(databases.size()<2) {
            JOptionPane.showMessageDialog(action.pnlDatabase, "Select at least 2 databases", "", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // mergeDatabases is only reached when the connector reports the list as compatible.
        if(!action.pnlDatabase.mDbConnector.mergeCheckCompatibility(databases)) {
            JOptionPane.showMessageDialog(action.pnlDatabase, "The selected databases are not comptible. The databases must have the same DAM and IDAM layout", "", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            action.pnlDatabase.mDbConnector.mergeDatabases(name, databases);
        } catch (SQLException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(action.pnlDatabase, "The merge failed: " + e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
        }
    }       
}

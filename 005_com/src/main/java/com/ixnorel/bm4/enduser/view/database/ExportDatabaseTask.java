package com.ixnorel.bm4.enduser.view.database;

import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.bm4.enduser.model.Database;
import com.ixnorel.common.lib.DlgProgress;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Objects;

/**
 * Runs an export on a worker thread while a progress dialog blocks the main window.
 */
class ExportDatabaseTask implements Runnable {
    final Window window;
    final DlgProgress dlg;
    final File file;
    final Database db;
    final ExportDatabaseAction action;
    ExportDatabaseTask(final ExportDatabaseAction action, final Window w, final DlgProgress dlg, final File fileToExport, final Database db) {
        window=w;
        this.dlg = dlg;
        file = fileToExport;
        this.db = db;
        this.action = Objects.requireNonNull(action);
    }

    @Override
    public void run() {
        // The window is disabled instead of using a modal dialog, so this thread is not blocked by
        // the dialog.
        window.setEnabled(false);
        dlg.setVisible(true);
        try {
            // The callback renames the dialog for each device as it is exported.
            action.tableModel.pnlDatabase.mDbConnector.exportToFile(file, db, new DatabaseConnector.IExportToFile() {

                @Override
                public void onExporting(final String device) {
                    dlg.setTitle("Exporting "+device+", please wait...");
                }

            });
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        // These cleanup steps run after both success and caught errors, so the window is always
        // re-enabled; an unchecked exception would skip them.
        dlg.setVisible(false);
        dlg.dispose();
        window.setEnabled(true);
        window.toFront();
    }
}

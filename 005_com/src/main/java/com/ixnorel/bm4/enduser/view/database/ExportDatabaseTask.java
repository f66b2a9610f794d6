/*
 * Performs a database export on a worker thread while the UI shows progress. It disables the
 * parent window and shows the dialog, calls the connector's exportToFile, and retitles the dialog
 * with the device names the connector reports. Finally it hides and disposes the dialog,
 * re-enables the window and shows any caught IOException or SQLException in an error box.
 */
package com.ixnorel.bm4.enduser.view.database;

import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.bm4.enduser.model.Database;
import com.ixnorel.common.lib.DlgProgress;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Objects;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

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
        // the dialog. The Swing calls run on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                window.setEnabled(false);
                dlg.setVisible(true);
            }
        });
        // Holds the caught export exception so the finally block can report it; it stays null on
        // success.
        Exception error = null;
        try {
            action.tableModel.pnlDatabase.mDbConnector.exportToFile(file, db, new DatabaseConnector.IExportToFile() {

                @Override
                public void onExporting(final String device) {
                    // Called by the connector with a device name during the export, so the title
                    // shows which device is in progress.
                    dlg.setTitle("Exporting "+device+", please wait...");
                }

            });
        } catch (IOException ex) {
            ex.printStackTrace();
            error = ex;
        } catch (SQLException ex) {
            ex.printStackTrace();
            error = ex;
        } finally {
            // These cleanup steps run after success and after any error, so the window is always
            // re-enabled.
            final Exception failure = error;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    dlg.setVisible(false);
                    dlg.dispose();
                    window.setEnabled(true);
                    window.toFront();
                    // The message names only the file, not its full path, followed by the
                    // exception's own message.
                    if (failure != null) {
                        JOptionPane.showMessageDialog(window,
                                "Export to " + file.getName() + " failed: " + failure.getMessage(),
                                "Export", JOptionPane.ERROR_MESSAGE);
                    }
                }
            });
        }
    }
}

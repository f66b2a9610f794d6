/*
 * Handles the export request for one database. It asks for a target file, prepares a non-modal
 * indeterminate progress dialog over the panel's window, then runs ExportDatabaseTask on a new
 * thread named Export DB so the export stays off the event dispatch thread.
 */
package com.ixnorel.bm4.enduser.view.database;

import com.ixnorel.bm4.enduser.model.Database;
import com.ixnorel.common.lib.DlgProgress;
import com.ixnorel.common.lib.FileChooser;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Objects;

import javax.swing.SwingUtilities;

class ExportDatabaseAction implements ActionListener {
    final Database db;
    final PnlDatabase.TableDatabasesModel tableModel;
    ExportDatabaseAction(final PnlDatabase.TableDatabasesModel tableModel,final Database db) {
        this.db = db;
        this.tableModel=Objects.requireNonNull(tableModel);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        //Displays the file chooser to select the file to export the database to
        final File file = FileChooser.saveFile(tableModel.pnlDatabase, tableModel.pnlDatabase.mPrefs, "KEY_LAST_PATH", "Data file", "dat",db.getName());

        // A null result from the chooser ends the action before any dialog or thread is created.
        if (file == null) {
            return;
        }
        //Starts the export and displays the progress dialog
        final Window window = SwingUtilities.getWindowAncestor(tableModel.pnlDatabase);
        // The dialog is only configured here; the task shows it, then hides and disposes it.
        final DlgProgress dlg = new DlgProgress(window);
        dlg.setTitle("Exporting, please wait...");
        dlg.getProgressBar().setIndeterminate(true);
        dlg.setLocationRelativeTo(tableModel.pnlDatabase);
        dlg.setModal(false);
        new Thread(new ExportDatabaseTask(this,window, dlg, file, db),"Export DB").start();
    }
}

/*
 * Button handlers for the report pane: each builds a fresh file chooser, stores it on the pane and
 * shows a save dialog. The Excel handler then writes the pane's current table model to the chosen
 * file, while the data handler only confirms the choice.
 */
package ru.obderex;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ReportControls {

    public static void getExcellReport (App app) {

        System.out.println("Инициировано событие getExcellReport ...");
        // A new chooser per click means no earlier directory or selection carries over.
        app.getReportPane().setReportPathChooser(new JFileChooser());
        app.getReportPane().getReportPathChooser().setDialogTitle("Сохранение файла");
        app.getReportPane().getReportPathChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);

        int result = app.getReportPane().getReportPathChooser().showSaveDialog(app.getReportPane().getReportPathChooser());
        if(result == JFileChooser.APPROVE_OPTION) {
            JOptionPane.showMessageDialog(app.getReportPane().getReportPathChooser(),
                    "Файл '" + app.getReportPane().getReportPathChooser().getSelectedFile() + "' выбран");

            // Uses whatever model the pane holds at this moment, so the export matches the table
            // built at startup or last passed to updateReport.
            app.getReportPane().getReportTableModel().toExcell(app.getReportPane().getReportPathChooser().getSelectedFile());
        }
    }

    public static void implantData (App app) {
        System.out.println("Инициировано событие implantData ...");
        app.getReportPane().setDataPathChooser(new JFileChooser());
        app.getReportPane().getDataPathChooser().setDialogTitle("Выбор файла ....");
        app.getReportPane().getDataPathChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);

        int result = app.getReportPane().getDataPathChooser().showSaveDialog(app.getReportPane().getDataPathChooser());
        if(result == JFileChooser.APPROVE_OPTION)
            JOptionPane.showMessageDialog(app.getReportPane().getDataPathChooser(),
                    "Файл '" + app.getReportPane().getDataPathChooser().getSelectedFile() + "' выбран");

    }
}

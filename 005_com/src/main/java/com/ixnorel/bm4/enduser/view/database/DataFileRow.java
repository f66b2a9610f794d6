/*
 * Builds one table row describing a data file: a size label in decimal units plus Import, Download
 * and Delete buttons, each wired to an action that forwards the click to the panel's matching
 * handler.
 */
package com.ixnorel.bm4.enduser.view.database;

import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.DataFile;

import java.util.Objects;

import javax.swing.JButton;

class DataFileRow implements Runnable {

    final DataFile dataFile;
    final PnlDatabase pnlDatabase;

    DataFileRow(final PnlDatabase pnlDatabase, final DataFile f) {
        dataFile = f;
        this.pnlDatabase=Objects.requireNonNull(pnlDatabase);
    }

    @Override
    public void run() {
        final JButton btnImport = new JButton("Import");
        final JButton btnDownload = new JButton("Download");
        final JButton btnDelete = new JButton("Delete");

        String strSize;
       // Thresholds are strict and decimal (powers of 1000): 1500000 passes the MB test and prints
       // 1.5 MB, while exactly 1000 falls through to 1000 B.
       long size =dataFile.getSize();
       if(size>1000000000L){
           strSize = String.format("%.1f GB", ((double) size) / 1000000000);
       }
       else if(size>1000000L){
           strSize = String.format("%.1f MB", ((double) size) / 1000000);
       }
       else if(size>1000L){
           strSize = String.format("%.1f KB", ((double) size) / 1000);
       }
       else {
           strSize = String.format("%d B", size);           
       }
       // Appends the exact byte count only for sizes above 1000, since smaller sizes already print
       // it in bytes.
       if(CfgSw.isDevelopperMode() && size>1000l){
           strSize+=" ["+size+"Bytes]";
       }
        pnlDatabase.mTblModelDataFile.addRow(new Object[]{dataFile, strSize, btnImport, btnDownload, btnDelete});
            btnImport.addActionListener(new ImportDataFileAction(this,dataFile));
            btnDownload.addActionListener(new DownloadDataFileAction(this,dataFile));
            btnDelete.addActionListener(new DeleteDataFileAction(this,dataFile));
    }
}

/*
 * Listener for a data file row's Download button. It keeps the row's data file and passes it to
 * the panel's download handler, reaching the panel through the row it was created for.
 */
package com.ixnorel.bm4.enduser.view.database;

import com.ixnorel.bm4.enduser.model.DataFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class DownloadDataFileAction implements ActionListener {
        final DataFile dataFile;
        final DataFileRow row;
        DownloadDataFileAction(final DataFileRow row,final DataFile f){
            dataFile=f;
            this.row=Objects.requireNonNull(row);
        }
                
                @Override
                public void actionPerformed(final ActionEvent e) {
                    row.pnlDatabase.onBtnDownloadDataFileClick(dataFile);
                }
            }

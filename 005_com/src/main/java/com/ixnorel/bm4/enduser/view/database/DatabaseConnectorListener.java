/*
 * Receives database connector events and turns list and content changes into table model
 * notifications. Each one is posted with SwingUtilities.invokeLater, so the table model is only
 * touched on the event dispatch thread.
 */
package com.ixnorel.bm4.enduser.view.database;

import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.bm4.enduser.model.Database;

import java.util.Objects;

import javax.swing.SwingUtilities;

class DatabaseConnectorListener implements DatabaseConnector.IDatabaseConnector {

        final PnlDatabase.TableDatabasesModel tableModel;
        DatabaseConnectorListener(final PnlDatabase.TableDatabasesModel m) {
            this.tableModel=Objects.requireNonNull(m);
        }

        @Override
        public void onDatabasesListChanged() {
            // Signals a full data change, so the table rereads every row.
            SwingUtilities.invokeLater(new DatabasesListChangedTask(this));
        }

        /**
         * fired when the content of a database changed; refreshes its row.
         */
        @Override
        public void onDatabaseContentChanged(final int index) {
            SwingUtilities.invokeLater(new DatabaseContentChangedTask(this, index));
        }
       
        /**
         * Delete start and finish events cause no table update from this listener.
         */
        @Override
        public void onDatabaseDeleteStarted(Database db) {
        }

        @Override
        public void onDatabaseDeleteFinished() {
        }

    }

/*
 * Runnable posted to the event dispatch thread that tells the databases table its whole content
 * changed, used when the database list itself changes.
 */
package com.ixnorel.bm4.enduser.view.database;

import java.util.Objects;

        class DatabasesListChangedTask implements Runnable {
            final DatabaseConnectorListener listener;
            DatabasesListChangedTask(final DatabaseConnectorListener listener) {
                this.listener = Objects.requireNonNull(listener);
            }
            @Override
            public void run() {
                listener.tableModel.fireTableDataChanged();
            }
        }

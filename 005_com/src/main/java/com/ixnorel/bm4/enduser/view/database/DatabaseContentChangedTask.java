/*
 * Runnable posted to the event dispatch thread that refreshes a single database row after its
 * content changed.
 */
package com.ixnorel.bm4.enduser.view.database;

import java.util.Objects;

        class DatabaseContentChangedTask implements Runnable {
            final int index;
            final DatabaseConnectorListener listener;
            DatabaseContentChangedTask(final DatabaseConnectorListener listener, int i) {
                this.index=i;
                this.listener = Objects.requireNonNull(listener);
            }
            @Override
            public void run() {
                // Passing index as both bounds limits the update to that one row.
                listener.tableModel.fireTableRowsUpdated(index, index);
            }
        }

/*
 * Drives the Database Management tab. The upper table lists the CU's data files as the CU reports
 * them through the Cu.IDataFile callbacks; the lower one lists the databases from the static
 * DatabaseConnector list. An import first asks the CU for the file's configuration, opens the
 * import dialog when it arrives, and then requests a byte range whose data the callbacks store
 * inside a database transaction. A download writes the raw bytes to a file instead. mImportDb and
 * mDownloadStream mark the running transfer, and the finished callback closes it, clears the state
 * and reports the first error on the event dispatch thread.
 */
package com.ixnorel.bm4.enduser.view.database;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.DataFile;
import com.ixnorel.bm4.enduser.model.DataSlot;
import com.ixnorel.bm4.enduser.model.Database;
import com.ixnorel.common.lib.DlgProgress;
import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.JTableWithComponentCells;

import java.awt.BorderLayout;
import java.awt.Dialog.ModalityType;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * Database Management tab: the data files on the CU's SD card (import into a database, download to
 * a file, delete) and the databases of the local store (export to a .dat file, delete, merge).
 */
public class PnlDatabase extends JPanel implements Cu.IDataFile {

	private static final long serialVersionUID = 1L;

	private final Cu mCu;
	final DatabaseConnector mDbConnector;
	/**
	 * Preferences node for this package, passed to the file chooser together with the key
	 * KEY_LAST_PATH.
	 */
	final Preferences mPrefs = Preferences.userNodeForPackage(PnlDatabase.class);
	/**
	 * Cleared when a file list starts; one DataFileRow runnable is posted for each file found.
	 */
	final DefaultTableModel mTblModelDataFile;
	private final TableDatabasesModel mTblModelDatabases;

	/** The file whose configuration is read for an import, null when no import is asked. */
	private DataFile mImportRequest;
	/** Where the data of the running transfer goes: a database (import) or a file (download). */
	private Database mImportDb;
	/**
	 * Non-null while a download runs; isTransferRunning checks it together with mImportDb.
	 */
	private OutputStream mDownloadStream;
	private DlgProgress mDlgProgress;
	/** First error met while storing the data of the running transfer, null when none. */
	private String mTransferError;

	/**
	 * Lists the databases of the store, one row each, with its Export and Delete buttons.
	 */
	class TableDatabasesModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		private final String[] mColumns = { "Name", "Description", "From", "To", "Events", "Samples", "Export", "Delete" };
		/**
		 * Buttons are made once per Database and reused, so the table gets the same components,
		 * with their listeners, on every call instead of new ones.
		 */
		private final Map<Database, JButton[]> mButtons = new HashMap<Database, JButton[]>();
		final PnlDatabase pnlDatabase = PnlDatabase.this;

		@Override
		public int getRowCount() {
			// Read from the connector's list on each call, so the row count follows databases
			// added or deleted without a copy held here.
			return DatabaseConnector.getDatabases().size();
		}

		@Override
		public int getColumnCount() {
			return mColumns.length;
		}

		@Override
		public String getColumnName(int column) {
			return mColumns[column];
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// Only columns 6 and 7, the Export and Delete buttons, are editable.
			return column >= 6;
		}

		@Override
		public Object getValueAt(int row, int column) {
			final List<Database> dbs = DatabaseConnector.getDatabases();
			// A row past the current end of the list returns null rather than throwing, because
			// the list is fetched separately from getRowCount.
			if (row >= dbs.size()) {
				return null;
			}
			final Database db = dbs.get(row);
			switch (column) {
			case 0:
				return db;
			case 1:
				return db.getDescription();
			case 2:
				return db.getOlder();
			case 3:
				return db.getYounger();
			case 4:
				return db.getEventsCount();
			case 5:
				return db.getSamplesCount();
			default:
				// Column 6 maps to index 0 (Export) and column 7 to index 1 (Delete).
				return getButtons(db)[column - 6];
			}
		}

		private JButton[] getButtons(final Database db) {
			JButton[] buttons = mButtons.get(db);
			if (buttons == null) {
				final JButton btnExport = new JButton("Export");
				btnExport.addActionListener(new ExportDatabaseAction(this, db));
				final JButton btnDelete = new JButton("Delete");
				btnDelete.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						onBtnDeleteDatabaseClick(db);
					}
				});
				buttons = new JButton[] { btnExport, btnDelete };
				mButtons.put(db, buttons);
			}
			return buttons;
		}
	}

	public PnlDatabase(Cu cu) {
		mCu = cu;
		mDbConnector = new DatabaseConnector();
		setLayout(new GridLayout(2, 1, 0, 8));

		// CU data files
		final JPanel pnlDataFiles = new JPanel(new BorderLayout());
		pnlDataFiles.setBorder(BorderFactory.createTitledBorder("Central Unit data files"));
		// Columns 2 to 4 hold the Import, Download and Delete controls and are the only editable
		// ones.
		mTblModelDataFile = new DefaultTableModel(new Object[][] {}, new String[] { "Name", "Size", "Import", "Download", "Delete" }) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return column >= 2;
			}
		};
		final JTableWithComponentCells tblDataFile = new JTableWithComponentCells();
		tblDataFile.setModel(mTblModelDataFile);
		tblDataFile.setRowHeight(32);
		pnlDataFiles.add(new JScrollPane(tblDataFile), BorderLayout.CENTER);
		add(pnlDataFiles);

		// Databases
		final JPanel pnlDatabases = new JPanel(new BorderLayout());
		pnlDatabases.setBorder(BorderFactory.createTitledBorder("Databases"));
		mTblModelDatabases = new TableDatabasesModel();
		final JTableWithComponentCells tblDatabases = new JTableWithComponentCells();
		tblDatabases.setModel(mTblModelDatabases);
		tblDatabases.setRowHeight(32);
		pnlDatabases.add(new JScrollPane(tblDatabases), BorderLayout.CENTER);
		final JPanel pnlDatabasesButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		final JButton btnMerge = new JButton("Merge");
		btnMerge.addActionListener(new MergeDatabasesAction(this));
		pnlDatabasesButtons.add(btnMerge);
		pnlDatabases.add(pnlDatabasesButtons, BorderLayout.SOUTH);
		add(pnlDatabases);

		// Registers with the connector so the databases table can follow changes, and with the CU
		// so its data file callbacks reach this panel.
		DatabaseConnector.addListener(new DatabaseConnectorListener(mTblModelDatabases));
		mCu.addListenerDataFile(this);
	}

	/**
	 * Reads the file's configuration from the CU; the import dialog opens when it has arrived.
	 */
	void onBtnDataFileImportClick(DataFile dataFile) {
		// No import starts without a known database type, and none starts while another transfer
		// runs.
		if (mDbConnector.getDbType() == DatabaseConnector.DbType.UNKNOWN || isTransferRunning()) {
			return;
		}
		// Recorded before the request, so onDataFileGetConfigFinished can match the reply to this
		// file.
		mImportRequest = dataFile;
		mCu.dataFileGetConfig(dataFile);
	}

	void onBtnDownloadDataFileClick(DataFile dataFile) {
		if (isTransferRunning()) {
			return;
		}
		final File file = FileChooser.saveFile(this, mPrefs, "KEY_LAST_PATH", "Data file", "dat", dataFile.getName());
		if (file == null) {
			return;
		}
		try {
			// The stream is opened before any request is sent; being non-null, it marks the
			// download as running for the data callbacks.
			mDownloadStream = new FileOutputStream(file);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, "Cannot write " + file + ": " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		showProgress("Downloading " + dataFile.getName());
		// Requests the whole file, from offset 0 to its size.
		mCu.dataFileGetData(dataFile, 0, dataFile.getSize());
	}

	void onBtnDeleteDataFileClick(DataFile dataFile) {
		final int result = JOptionPane.showConfirmDialog(this, "Delete " + dataFile.getName() + " from the Central Unit?", "Delete data file",
				JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			mCu.dataFileDelete(dataFile);
		}
	}

	private void onBtnDeleteDatabaseClick(Database db) {
		final int result = JOptionPane.showConfirmDialog(this, "Delete database " + db.getName() + "?", "Delete database",
				JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			mDbConnector.deleteDatabase(db);
		}
	}

	private boolean isTransferRunning() {
		return mImportDb != null || mDownloadStream != null;
	}

	private void showProgress(String text) {
		mDlgProgress = new DlgProgress(SwingUtilities.getWindowAncestor(this));
		mDlgProgress.setTitle(text);
		mDlgProgress.getLabel().setText(text);
		mDlgProgress.setLocationRelativeTo(this);
		mDlgProgress.setVisible(true);
	}

	/**
	 * Asks where the data goes (new or existing database, byte range), then reads that range.
	 */
	private void openImportDialog(DataFile dataFile, CfgSystem cfg) {
		// Builds a default database name, so "1A2B3C4D.DAT" becomes "1A2B3C4D" and then
		// "DF_1A2B3C4D". Everything from the first dot on is dropped, and any character other than
		// a letter, digit or underscore becomes an underscore, so "a-b.x.dat" gives "DF_a_b".
		final String name = dataFile.getName().replaceAll("\\..*$", "").replaceAll("[^A-Za-z0-9_]", "_");
		final DlgImportData dlg = new DlgImportData(this, "DF_" + name, dataFile, cfg);
		dlg.setModalityType(ModalityType.APPLICATION_MODAL);
		dlg.setVisible(true);
		// Any close other than OK leaves no state set, so no transfer starts.
		if (dlg.getState() != DlgImportData.State.OK_BUTTON) {
			return;
		}
		try {
			Database db = dlg.getAppendDatabase();
			if (db == null) {
				if (mDbConnector.checkExist(dlg.getDbName())) {
					JOptionPane.showMessageDialog(this, "Database already exists", "Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				db = mDbConnector.createDatabase(dlg.getDbName(), cfg);
			}
			// mImportDb is set only after the transaction has started, so an SQLException leaves
			// no transfer marked as running.
			mDbConnector.startTransaction(db);
			mImportDb = db;
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		showProgress("Importing " + dataFile.getName());
		// Reads only the byte range chosen in the dialog.
		mCu.dataFileGetData(dataFile, dlg.getRangeMin(), dlg.getRangeMax());
	}

	@Override
	public void onDataFileGetListStarted() {
		// The table change is posted to the event dispatch thread rather than made on the
		// callback's thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				mTblModelDataFile.setRowCount(0);
			}
		});
	}

	@Override
	public void onDataFileGetListFileFound(DataFile dataFile) {
		SwingUtilities.invokeLater(new DataFileRow(this, dataFile));
	}

	@Override
	public void onDataFileGetListFinished(ComPacket.RESULT err) {
	}

	@Override
	public void onDataFileDeleteStarted(DataFile dataFile) {
	}

	@Override
	public void onDataFileDeleteFinished(ComPacket.RESULT err, DataFile dataFile) {
		// Reloads the list after every delete, whatever the result.
		mCu.dataFileGetList();
	}

	@Override
	public void onDataFileGetConfigStarted(DataFile dataFile) {
	}

	@Override
	public void onDataFileGetConfigStatusUpdate(int done, int total) {
	}

	@Override
	public void onDataFileGetConfigFinished(final ComPacket.RESULT err, final DataFile dataFile, final CfgSystem cfg) {
		// Identity comparison: only the reply for the file this panel asked about opens the
		// dialog, and others are ignored.
		if (dataFile != mImportRequest) {
			return;
		}
		// Cleared before the dialog is posted, so a repeated reply for the same file does not open
		// it twice.
		mImportRequest = null;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (err != ComPacket.RESULT.SUCCESS) {
					JOptionPane.showMessageDialog(PnlDatabase.this, "Cannot read the data file configuration: " + err, "Error",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				openImportDialog(dataFile, cfg);
			}
		});
	}

	@Override
	public void onDataFileGetDataStarted(DataFile dataFile, long offsetStart, long offsetEnd) {
	}

	@Override
	public void onDataFileGetDataReceived(DataFile dataFile, List<DataSlot> dataSlots, byte[] lastFile, long startOffset,
			long currentOffset, long total) {
		try {
			if (mImportDb != null) {
				mDbConnector.insert(mImportDb, dataSlots);
			} else if (mDownloadStream != null) {
				// A download stores the raw bytes of the chunk; the parsed data slots are used
				// only for an import.
				mDownloadStream.write(lastFile);
			} else {
				return;
			}
		} catch (SQLException | IOException e) {
			e.printStackTrace();
			// Only the first failure is kept for the final message; later ones are just printed,
			// and the transfer continues.
			if (mTransferError == null) {
				mTransferError = String.valueOf(e.getMessage());
			}
		}
		// The total > startOffset test avoids division by zero. With startOffset 1000, total 5000
		// and currentOffset 2000, the bar shows 2000 * 100 / 4000 = 50.
		if (mDlgProgress != null && total > startOffset) {
			final int percent = (int) ((currentOffset * 100) / (total - startOffset));
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// Checked again on the event thread, because the finished callback may have
					// disposed of the dialog in between.
					if (mDlgProgress != null) {
						mDlgProgress.getProgressBar().setValue(percent);
					}
				}
			});
		}
	}

	@Override
	public void onDataFileGetDataFinished(final ComPacket.RESULT err) {
		// Ignores a finish when this panel has no transfer running.
		if (!isTransferRunning()) {
			return;
		}
		String error = mTransferError;
		try {
			if (mImportDb != null) {
				// Ends the import's transaction, then tells the connector's listeners so the
				// databases table shows the new contents.
				mDbConnector.endTransaction(mImportDb);
				mDbConnector.fireDatabaseListRefresh();
			} else {
				mDownloadStream.close();
			}
		} catch (SQLException | IOException e) {
			e.printStackTrace();
			if (error == null) {
				error = String.valueOf(e.getMessage());
			}
		}
		// State is cleared even when ending the transaction or closing the file failed, so the
		// next transfer is not blocked.
		mImportDb = null;
		mDownloadStream = null;
		mTransferError = null;
		final String transferError = error;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (mDlgProgress != null) {
					mDlgProgress.setVisible(false);
					mDlgProgress.dispose();
					mDlgProgress = null;
				}
				// A CU error takes precedence over a local storing error in the message.
				if (err != ComPacket.RESULT.SUCCESS) {
					JOptionPane.showMessageDialog(PnlDatabase.this, "Data transfer failed: " + err, "Error", JOptionPane.ERROR_MESSAGE);
				} else if (transferError != null) {
					JOptionPane.showMessageDialog(PnlDatabase.this, "Data transfer failed: " + transferError, "Error",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		});
	}

	@Override
	public void onDataFileCreateNewStarted() {
	}

	@Override
	public void onDataFileCreateNewFinished(ComPacket.RESULT err) {
	}

	@Override
	public void onDataFileGetCurrent(String dataFileName) {
	}
}

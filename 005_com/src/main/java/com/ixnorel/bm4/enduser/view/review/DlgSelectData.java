/*
 * Shows a modal table with one row per database returned by DatabaseConnector.getDatabases() and
 * hands the chosen Database to the caller through IDlgSelectData. Rows are built once, during
 * construction. Each row's Open button captures its own Database; when clicked it reports that
 * Database to the listener, then hides and disposes the dialog. Because the dialog is
 * application-modal, a caller's setVisible(true) blocks until that happens or the window is
 * closed.
 */
package com.ixnorel.bm4.enduser.view.review;

import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.bm4.enduser.model.Database;
import com.ixnorel.common.lib.JTableWithComponentCells;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class DlgSelectData extends JDialog {
	private static final long serialVersionUID = 5300888491643223442L;
	/**
	 * Receives the selected database; when null, the Open buttons do nothing and the dialog stays
	 * open.
	 */
	private final IDlgSelectData mListener;
	private JTable mTable;
	private DefaultTableModel mTableModel;
	private JScrollPane mScroolPane;

	public interface IDlgSelectData {
		public void onDataSelected(Database db);
	}

	/**
	 * Create the dialog.
	 */
	public DlgSelectData(Window parent, IDlgSelectData listener) {
		super(parent);
		mListener = listener;
		setModalityType(ModalityType.APPLICATION_MODAL);
		initComponents();
		// The minimum size is set before pack so the dialog opens at least 1000 by 500, and
		// centering comes last so it uses the packed size.
		setMinimumSize(new Dimension(1000, 500));
		pack();

		setLocationRelativeTo(parent);
	}

	private void initComponents() {
		setTitle("Select data");
		getContentPane().setLayout(new BorderLayout(0, 0));

		mScroolPane = new JScrollPane();
		mScroolPane.setMinimumSize(new Dimension(0, 0));
		mScroolPane.setPreferredSize(new Dimension(0, 160));
		mScroolPane.setBorder(null);
		getContentPane().add(mScroolPane);

		mTable = new JTableWithComponentCells();
		mTableModel = new DefaultTableModel(
				new Object[][] {

				}, new String[] { "Location", "Name", "From", "To", "Events", "Samples", "Strings", "Batteries",
						"Open" }) {
			private static final long serialVersionUID = 7414803268492274597L;
			// Nine columns, indices 0 to 8; only the last one, Open, is editable, so the eight
			// data columns stay read-only.
			boolean[] columnEditables = new boolean[] { false, false, false, false, false, false, false, false, true };

			public boolean isCellEditable(int row, int column) {
				return columnEditables[column];
			}
		};
		mTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		mTable.setRowHeight(32);
		mTable.setShowGrid(true);
		mTable.setModel(mTableModel);
		mTable.getColumnModel().getColumn(0).setPreferredWidth(120);
		mTable.getColumnModel().getColumn(1).setPreferredWidth(140);
		mTable.getColumnModel().getColumn(2).setPreferredWidth(150);
		mTable.getColumnModel().getColumn(3).setPreferredWidth(150);
		mTable.getColumnModel().getColumn(4).setPreferredWidth(60);
		mTable.getColumnModel().getColumn(5).setPreferredWidth(60);
		mTable.getColumnModel().getColumn(6).setPreferredWidth(50);
		mTable.getColumnModel().getColumn(7).setPreferredWidth(50);

		for (Database db : DatabaseConnector.getDatabases()) {
			final JButton btn = new JButton("Open");
			btn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (mListener != null) {
						mListener.onDataSelected(db);
						DlgSelectData.this.setVisible(false);
						DlgSelectData.this.dispose();
					}
				}
			});
			// The Name cell holds the Database object itself, so the default renderer shows its
			// toString; the last cell holds this row's JButton.
			mTableModel.addRow(new Object[] { db.getCfg().getCu().getSiteName(), db, db.getOlder(), db.getYounger(),
					db.getEventsCount(), db.getSamplesCount(), db.getStringCount(), db.getDamCount(), btn });
		}

		mScroolPane.setViewportView(mTable);
	}
}

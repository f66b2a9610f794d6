/*
 * Lists every known database in a table and lets the user merge the selected rows into one new
 * database. Merge selected collects the Database held in column 1 of each selected row, closes
 * this dialog and asks for a name. It then passes the name and the list to the listener on a
 * separate thread while an indeterminate progress dialog shows and the owner window is disabled.
 * Cancelling the name prompt ends the action without calling the listener.
 */
package com.ixnorel.bm4.enduser.view.database;

import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.bm4.enduser.model.Database;
import com.ixnorel.common.lib.DlgProgress;
import com.ixnorel.common.lib.JTableWithComponentCells;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class DlgSelectMergeData extends JDialog {

	/**
	 * Called on the "Merge DB" thread, not the event dispatch thread, with the entered name and
	 * the selected databases.
	 */
	public interface IDlgSelectData {
		void onDataSelected(String mergedDatabase, List<Database> toClose);
	}

	private static final long serialVersionUID = 5300888491643223442L;
	final IDlgSelectData mListener;
	JTable mTable;
	private DefaultTableModel mTableModel;
	private JScrollPane mScroolPane;
	/**
	 * Create the dialog.
	 */
	public DlgSelectMergeData(Window parent, IDlgSelectData listener) {
		super(parent);
		mListener = listener;
		// Application modal, so showing the dialog blocks input to the other windows of the
		// application until it closes.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		initComponents();
		// A minimum height of 0 leaves the height to pack.
		setMinimumSize(new Dimension(900, 0));
		pack();
		setLocationRelativeTo(parent);
	}

	private void initComponents() {
		setTitle("Select data");
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{0, 0, 0};
		gridBagLayout.rowHeights = new int[]{320, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);
		mTableModel = new DefaultTableModel(
				new Object[][] {
				},
				new String[] {
						"Location", "Name", "From", "To", "Events", "Samples", "Strings", "Batteries"
				}
				) {
			private static final long serialVersionUID = 7414803268492274597L;
			// Indexed by column; the eight table columns are all false, so no cell can be edited.
			final boolean[] columnEditables = new boolean[] {
					false, false, false, false, false, false, false, false, true
			};
			@Override
			public boolean isCellEditable(int row, int column) {
				return columnEditables[column];
			}
		};

		// One row per database. Column 1 holds the Database object itself, which the merge handler
		// reads back.
		for (Database db : DatabaseConnector.getDatabases()) {
			mTableModel.addRow(new Object[] {
					db.getCfg().getCu().getSiteName(),
					db, db.getOlder(),
					db.getYounger(),
					db.getEventsCount(),
					db.getSamplesCount(),
					db.getStringCount(),
					db.getDamCount()
			});
		}

		mScroolPane = new JScrollPane();
		mScroolPane.setMinimumSize(new Dimension(0, 0));
		mScroolPane.setPreferredSize(new Dimension(0, 160));
		mScroolPane.setBorder(null);
		GridBagConstraints gbc_ScroolPane = new GridBagConstraints();
		gbc_ScroolPane.gridwidth = 2;
		gbc_ScroolPane.fill = GridBagConstraints.BOTH;
		gbc_ScroolPane.gridx = 0;
		gbc_ScroolPane.gridy = 0;
		getContentPane().add(mScroolPane, gbc_ScroolPane);
		mTable = new JTableWithComponentCells();
		mTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		mTable.setRowHeight(32);
		mTable.setShowGrid(true);
		mTable.setModel(mTableModel);

		mTable.getColumnModel().getColumn(0).setPreferredWidth(160);
		mTable.getColumnModel().getColumn(1).setPreferredWidth(160);
		mTable.getColumnModel().getColumn(2).setPreferredWidth(160);
		mTable.getColumnModel().getColumn(3).setPreferredWidth(160);
		mTable.getColumnModel().getColumn(4).setPreferredWidth(60);
		mTable.getColumnModel().getColumn(5).setPreferredWidth(60);
		mTable.getColumnModel().getColumn(6).setPreferredWidth(50);
		mTable.getColumnModel().getColumn(7).setPreferredWidth(50);
		mScroolPane.setViewportView(mTable);

		JButton btnMerge = new JButton("Merge selected");
		btnMerge.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// Selected row indices are used directly as model rows, which holds while no
				// sorter or filter is installed. An empty selection yields an empty list that is
				// still passed on.
				int[] selectedIdx = mTable.getSelectedRows();
				List<Database> databases = new ArrayList<Database>();
				for (int i : selectedIdx) {
					databases.add((Database) mTable.getModel().getValueAt(i, 1));
				}

				// Hidden before the name prompt, so only the prompt is on screen.
				setVisible(false);
				dispose();

				// Proposes "merged" as the default name and returns null on cancel.
				String name = JOptionPane.showInputDialog(DlgSelectMergeData.this, "Merged name", "merged");
				if (name == null) {
					return;
				}

				// The window ancestor of this dialog is its owner, which stays disabled until the
				// merge thread finishes.
				Window window = SwingUtilities.getWindowAncestor(DlgSelectMergeData.this);
				DlgProgress dlgProgress = new DlgProgress(window);
				dlgProgress.getProgressBar().setIndeterminate(true);
				dlgProgress.setLocationRelativeTo(DlgSelectMergeData.this);
				dlgProgress.setModal(false);

				// the merge runs off the event thread while the owner window is locked
				// These Swing calls run on the event dispatch thread. The dialog is
				// non-modal so that setVisible does not block this thread before the merge
				// starts.
				window.setEnabled(false);
				dlgProgress.setVisible(true);
				// Runs the listener's merge work on a new thread named "Merge DB", so the event
				// dispatch thread stays free to paint the progress dialog.
				new Thread(new Runnable() {
					@Override
					public void run() {
						
						// Even if the listener throws, the window is enabled again and the
						// progress dialog is closed on the event dispatch thread.
						try {
							mListener.onDataSelected(name, databases);
						} finally {
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									dlgProgress.setVisible(false);
									dlgProgress.dispose();
									window.setEnabled(true);
									window.toFront();
								}
							});
						}
					}
				}, "Merge DB").start();
			}
		});
		GridBagConstraints gbc_btnMerge = new GridBagConstraints();
		gbc_btnMerge.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnMerge.gridx = 0;
		gbc_btnMerge.gridy = 1;
		getContentPane().add(btnMerge, gbc_btnMerge);
	}



}

/*
 * Shows events in a read-only, sortable and filterable table and tells registered IPnlLog
 * listeners whenever the row count changes. addEvent can be called from any thread, because the
 * row is built and appended on the event dispatch thread. For the two device types that have one,
 * the Pos cell is looked up from the configuration. A text field applies a regex row filter over
 * all columns, and a button empties the model. Every instance is kept in a static list so that
 * reset can tear all panels down at once; after that, addEvent on a torn-down panel only prints a
 * message.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.Event;
import com.ixnorel.bm4.enduser.model.EventTag;
import com.ixnorel.common.lib.Rtc;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class PnlLog extends JPanel {
	private static final long serialVersionUID = 8309635502960098138L;
	private JTable mTableLogs;
	private JTextField mTxtFilter;
	private TableRowSorter<TableModel> mTableSorter;
	/**
	 * Copy-on-write, so a listener can be added or removed while a notification loop is running
	 * over the list.
	 */
	CopyOnWriteArrayList<IPnlLog> mListeners = new CopyOnWriteArrayList<IPnlLog>();
	private final Cu mCu;
	private final String mDevice;

	/**
	 * Model column positions; they must match the order of the header names and of columnTypes
	 * below.
	 */
	private final static int COL_INDEX_DEVICE = 0;
	private final static int COL_INDEX_POS = 1;
	private final static int COL_INDEX_UID = 2;
	private final static int COL_INDEX_EVENT = 3;
	private final static int COL_INDEX_VALUE = 4;
	private final static int COL_INDEX_TIME = 5;
	
	// All created instances; reset() calls clearComponents() on each of them.
	private static List<PnlLog> sInstances = new ArrayList<PnlLog>();

	// -----------------------------------------------------------------------------------------------------------------
	public PnlLog(Cu cu, String device) {
		super();
		sInstances.add(this);	// We add this instance into list of instances
		mCu = cu;
		mDevice = device;
		initComponents();
	}

	// -----------------------------------------------------------------------------------------------------------------
	public void clearComponents() {
		// Drops the child components and the references to them; mTableLogs becomes null, which
		// addEvent checks before appending, and the time comparator is detached before the sorter
		// reference is dropped.
		removeAll();
		mTxtFilter = null;
		mTableLogs = null;
		mTableSorter.setComparator(COL_INDEX_TIME, null);
		mTableSorter = null;
	}
	
	// -----------------------------------------------------------------------------------------------------------------
	public static void reset() {
		// Clears every panel created so far and then empties the list, so panels created
		// afterwards start a fresh list.
		for (PnlLog p : sInstances) {
			p.clearComponents();
		}
		sInstances.clear();
	}

	// -----------------------------------------------------------------------------------------------------------------
	public void addListener(IPnlLog listener) {
		// indexOf compares with equals, so a listener equal to one already registered is ignored
		// instead of being notified twice.
		if (mListeners.indexOf(listener) == -1) {
			mListeners.add(listener);
		}
	}

	// -----------------------------------------------------------------------------------------------------------------
	public void removeListener(IPnlLog listener) {
		mListeners.remove(listener);
	}

	// -----------------------------------------------------------------------------------------------------------------
	private void initComponents() {

		GridBagLayout gridBagLayout = new GridBagLayout();
		// Three columns and two rows; only the filter field's column and the table's row have
		// weight, so they take up any extra space.
		gridBagLayout.columnWidths = new int[3];
		gridBagLayout.rowHeights = new int[2];
		gridBagLayout.columnWeights = new double[] { 0.0, 1.0, 0.0 };
		gridBagLayout.rowWeights = new double[] { 0.0, 1.0 };
		setLayout(gridBagLayout);

		JLabel lblFilter = new JLabel("Filter:");
		GridBagConstraints gbc_lblFilter = new GridBagConstraints();
		gbc_lblFilter.anchor = GridBagConstraints.EAST;
		gbc_lblFilter.fill = GridBagConstraints.VERTICAL;
		gbc_lblFilter.insets = new Insets(0, 0, 5, 5);
		gbc_lblFilter.gridx = 0;
		gbc_lblFilter.gridy = 0;
		add(lblFilter, gbc_lblFilter);

		mTxtFilter = new JTextField();
		GridBagConstraints gbc_TxtFilter = new GridBagConstraints();
		gbc_TxtFilter.insets = new Insets(0, 0, 5, 5);
		gbc_TxtFilter.fill = GridBagConstraints.HORIZONTAL;
		gbc_TxtFilter.gridx = 1;
		gbc_TxtFilter.gridy = 0;
		add(mTxtFilter, gbc_TxtFilter);

		mTxtFilter.setColumns(10);
		mTxtFilter.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				// The empty index array makes the regex match against every column of a row; each
				// of the three document events refilters using the full current text.
				onFilterChanged(mTxtFilter.getText(), new int[] { });
			}
			public void removeUpdate(DocumentEvent e) {
				onFilterChanged(mTxtFilter.getText(), new int[] { });
			}
			public void changedUpdate(DocumentEvent e) {
				onFilterChanged(mTxtFilter.getText(), new int[] { });
			}
		});

		JButton btnClearLogs = new JButton("Clear logs");
		btnClearLogs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onBtnClearLogs();
			}
		});
		GridBagConstraints gbc_btnClearLogs = new GridBagConstraints();
		gbc_btnClearLogs.insets = new Insets(0, 0, 5, 0);
		gbc_btnClearLogs.gridx = 2;
		gbc_btnClearLogs.gridy = 0;
		add(btnClearLogs, gbc_btnClearLogs);

		JScrollPane scrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.gridwidth = 3;
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 1;
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		add(scrollPane, gbc_scrollPane);

		mTableLogs = new JTable();
		// The model starts empty and gets rows only through addEvent.
		mTableLogs.setModel(new DefaultTableModel(
			new Object[][] {
			},
			new String[] {
				"Device", "Pos", "Serial", "Event", "Value", "Time"
			}
		) 
		{
			private static final long serialVersionUID = 128728589209010574L;
			// These classes guide rendering and sorting; for the Time column the comparator set
			// below replaces the default ordering.
			Class[] columnTypes = new Class[] {
				DeviceType.class, String.class, String.class, EventTag.EVENT_ID.class, String.class, Rtc.class
			};

			public Class getColumnClass(int columnIndex) {
				return columnTypes[columnIndex];
			}

			// No cell can be edited from the table.
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		scrollPane.setViewportView(mTableLogs);
		mTableLogs.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		mTableLogs.setShowGrid(true);
		mTableLogs.setRowHeight(24);
		// Caps only the maximum widths, so columns can still shrink; Device and Pos take at most
		// 60 px, and Serial and Value at most 100 px.
		mTableLogs.getColumnModel().getColumn(COL_INDEX_DEVICE).setMaxWidth(60);
		mTableLogs.getColumnModel().getColumn(COL_INDEX_POS).setMaxWidth(60);
		mTableLogs.getColumnModel().getColumn(COL_INDEX_UID).setMaxWidth(100);
		mTableLogs.getColumnModel().getColumn(COL_INDEX_EVENT).setMaxWidth(1000);
		mTableLogs.getColumnModel().getColumn(COL_INDEX_VALUE).setMaxWidth(100);
		mTableLogs.getColumnModel().getColumn(COL_INDEX_TIME).setMaxWidth(1000);

		// Orders time stamps by RTC counter, then by incremental index.
		mTableSorter = new TableRowSorter<TableModel>(mTableLogs.getModel());
		mTableSorter.setComparator(COL_INDEX_TIME, new Comparator() {
			public int compare(Object o1, Object o2) 
			{
				Rtc d1 = (Rtc) o1;
				Rtc d2 = (Rtc) o2;
				// For example, counters 9 and 10 give -1 without looking further, while equal
				// counters of 10 with incrementals 3 and 5 also give -1, so the lower incremental
				// sorts first.
				if (d1.getRtcCounter() < d2.getRtcCounter()) {
					return -1;
				}
				if (d1.getRtcCounter() > d2.getRtcCounter()) {
					return 1;
				}
				if (d1.getIncremental() < d2.getIncremental()) {
					return -1;
				}
				if (d1.getIncremental() > d2.getIncremental()) {
					return 1;
				}
				return 0;
			}
		});
		mTableLogs.setRowSorter(mTableSorter);
	}

	// -----------------------------------------------------------------------------------------------------------------
	private void onBtnClearLogs() {
		// Removes row 0 until none remain, then tells listeners the new count, which is 0.
		DefaultTableModel model = (DefaultTableModel) mTableLogs.getModel();
		while (model.getRowCount() > 0) {
			model.removeRow(0);
		}

		for (IPnlLog listener : mListeners) {
			listener.onRowCountChanged(
					((DefaultTableModel) mTableLogs.getModel()).getRowCount());
		}
	}

	// -----------------------------------------------------------------------------------------------------------------
	public void addEvent(final Event event) {
		// Deferred to the event dispatch thread so the model is changed only there; event is final
		// so the Runnable can read it later.
		EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				CfgSystem cfg = mCu.getConfig();
				String location = "";
				// With no configuration, or a device type other than IDAM or DAM, the Pos cell
				// stays empty; otherwise it holds the looked-up position followed by a space.
				if (cfg != null) {
					switch (event.getDeviceType()) {
					case IDAM:
						location += cfg.getIDamPositionFromHandle(event.getHandle()) + " ";
						break;

					case DAM:
						location += cfg.getDamPositionFromHandle(event.getHandle()) + " ";
						break;

					default:
						break;
					}
				}

				// Null once clearComponents has run on this panel; the event is then dropped with
				// a console line naming the device.
				if (mTableLogs != null) {
					((DefaultTableModel) mTableLogs.getModel()).addRow(new Object[] {
							event.getDeviceType(),
							location, 
							String.format("%08X", event.getUid()), 
							event.getEventTag().getEventId(), 
							event.getEventTag().getValueString(), 
							event.getEventTag().getRtc() });
					// Listeners get the total model row count, not the number of rows the filter
					// leaves visible.
					for (IPnlLog listener : mListeners) {
						listener.onRowCountChanged(
								((DefaultTableModel) mTableLogs.getModel()).getRowCount());
					}
				} else {
					System.out.println("mTableLogs is null [" + mDevice + "]");
				}
			}
		});
	}

	// -----------------------------------------------------------------------------------------------------------------
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void onFilterChanged(String text, int[] columnIndexes) {
		// An invalid regex, such as one the user is still typing, keeps the previous filter; an
		// empty text matches every row, because an empty pattern is found in any cell.
		RowFilter rf = null;
		try {
			rf = RowFilter.regexFilter(text, columnIndexes);
		}
		catch (PatternSyntaxException e) {
			return;
		}
		mTableSorter.setRowFilter(rf);
	}

	// -----------------------------------------------------------------------------------------------------------------
	public interface IPnlLog {
		/**
		 * Called with the model's total row count after each append and after a clear.
		 */
		public void onRowCountChanged(int row);
	}
}

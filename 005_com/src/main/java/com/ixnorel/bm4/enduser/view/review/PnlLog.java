/*
 * Shows events in a read-only, sortable Swing table with one row per event. setEvents stores the
 * list and then refills the table model on the event dispatch thread. Each row holds the device
 * type, a position looked up from the configuration, the hex UID, the event id, the value string
 * and the Rtc timestamp. clearComponents discards the table and sorter and builds new ones, and
 * later setEvents calls fill that new table.
 */
package com.ixnorel.bm4.enduser.view.review;

import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.Event;
import com.ixnorel.bm4.enduser.model.EventTag;
import com.ixnorel.common.lib.Rtc;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Panel to display log events.
 *
 */
public class PnlLog extends JPanel {

	private static final long serialVersionUID = 8309635502960098138L;
	private JTable mTableLogs;
	private TableRowSorter<TableModel> mTableSorter;

	// Colum indexes
	private static final int COL_INDEX_DEVICE = 0;
	private static final int COL_INDEX_POS = 1;
	private static final int COL_INDEX_UID = 2;
	private static final int COL_INDEX_EVENT = 3;
	private static final int COL_INDEX_VALUE = 4;
	private static final int COL_INDEX_TIME = 5;

	/**
	 * Holds the exact list reference given to setEvents; no copy is made.
	 */
	private List<Event> mListEvents = new ArrayList<Event>();

	public PnlLog() {
		initComponents();
	}

	private void initComponents() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[3];
		gridBagLayout.rowHeights = new int[1];
		// Only the middle column takes extra width, and the scroll pane spans all three columns,
		// so it fills the panel.
		gridBagLayout.columnWeights = new double[] { 0.0, 1.0, 0.0 };
		gridBagLayout.rowWeights = new double[] { 1.0 };
		setLayout(gridBagLayout);

		{
			JScrollPane scrollPane = new JScrollPane();
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.gridwidth = 3;
			gbc_scrollPane.gridx = 0;
			gbc_scrollPane.gridy = 0;
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			add(scrollPane, gbc_scrollPane);
			{
				mTableLogs = new JTable();
				mTableLogs.setModel(new javax.swing.table.DefaultTableModel(
						new Object[][] {},
						new String[] { "Device", "Pos", "Serial", "Event", "Value", "Time" }) {
					private static final long serialVersionUID = 128728589209010574L;
					// Entries follow the COL_INDEX constants, so the header order, these types and
					// those constants must change together.
					Class[] columnTypes = new Class[] { DeviceType.class, String.class, String.class,
							EventTag.EVENT_ID.class, String.class, Rtc.class };

					@Override
					public Class getColumnClass(int columnIndex) {
						return columnTypes[columnIndex];
					}

					@Override
					public boolean isCellEditable(int row, int column) {
						// Every cell is read-only; rows change only through setEvents.
						return false;
					}
				});
				scrollPane.setViewportView(mTableLogs);
				mTableLogs.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
				mTableLogs.setShowGrid(true);
				mTableLogs.setRowHeight(24);
				mTableLogs.getColumnModel().getColumn(COL_INDEX_DEVICE).setMaxWidth(60);
				mTableLogs.getColumnModel().getColumn(COL_INDEX_POS).setMaxWidth(60);
				mTableLogs.getColumnModel().getColumn(COL_INDEX_UID).setMaxWidth(100);
				mTableLogs.getColumnModel().getColumn(COL_INDEX_EVENT).setMaxWidth(1000);
				mTableLogs.getColumnModel().getColumn(COL_INDEX_VALUE).setMaxWidth(100);
				mTableLogs.getColumnModel().getColumn(COL_INDEX_TIME).setMaxWidth(1000);
				// The sorter is tied to this model, so each rebuild in initComponents also creates
				// a new sorter and drops any sort the user chose.
				mTableSorter = new TableRowSorter<TableModel>(mTableLogs.getModel());
				mTableLogs.setRowSorter(mTableSorter);
			}
		}
		// Orders times by counter first, then by incremental as a tie-break. For example, counter
		// 10 with incremental 2 sorts before counter 10 with incremental 5. The casts expect every
		// value in this column to be an Rtc.
		mTableSorter.setComparator(COL_INDEX_TIME, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				Rtc rtc1 = (Rtc) o1;
				Rtc rtc2 = (Rtc) o2;
				if (rtc1.getRtcCounter() < rtc2.getRtcCounter()) {
					return -1;
				} else if (rtc1.getRtcCounter() > rtc2.getRtcCounter()) {
					return +1;
				}
				if (rtc1.getIncremental() < rtc2.getIncremental()) {
					return -1;
				} else if (rtc1.getIncremental() > rtc2.getIncremental()) {
					return +1;
				}
				return 0;
			}
		});
	}

	/**
	 * Clear all components.
	 */
	public void clearComponents() {
		// Rebuilds the scroll pane and an empty table, so later setEvents calls fill the table shown.
		removeAll();
		initComponents();
		revalidate();
	}

	/**
	 * Same effect as clearComponents.
	 */
	public void reset() {
		clearComponents();
	}

	/**
	 * Set log events to display.
	 *
	 * @param events
	 */
	public void setEvents(CfgSystem cfg, List<Event> events) {
		// The list is stored before the table refresh runs, so getEvents returns the new list even
		// while the table still shows the old rows.
		mListEvents = events;
		// The model is changed only on the event dispatch thread, so callers on other threads do
		// not touch Swing state directly.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Remove existing row if any
				while (((DefaultTableModel) mTableLogs.getModel()).getRowCount() > 0) {
					((DefaultTableModel) mTableLogs.getModel()).removeRow(0);
				}
				// Add new rows
				for (Event event : events) {
					// Location stays empty when cfg is null or the device is neither IDAM nor DAM.
					// Otherwise it is the looked-up position plus a trailing space. The UID is
					// padded to eight hex digits, so 255 becomes 000000FF.
					String location = "";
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
					((DefaultTableModel) mTableLogs.getModel()).addRow(new Object[] { event.getDeviceType(), location,
							String.format("%08X", event.getUid()), event.getEventTag().getEventId(),
							event.getEventTag().getValueString(), event.getEventTag().getRtc() });
				}
			}
		});
	}

	/**
	 * Get displayed log events.
	 *
	 * @return The list of displayed events.
	 */
	public List<Event> getEvents() {
		// Returns the stored list itself, so changes to it made elsewhere are visible here but are
		// not shown in the table.
		return mListEvents;
	}

}

/*
 * Displays a control unit's configuration from a Database as a labelled grid and manages the
 * PnlString children that belong to it. It keeps the events fetched through DatabaseConnector for
 * a time range. From the children it builds two shared panels, one of trace selectors and one of
 * cursor readouts. setChildrenStrings must be called before any method that walks the children,
 * because those methods loop over the list directly and reset sets it back to null. The two trace
 * panels are created once and refilled in place, so a reference obtained earlier keeps showing the
 * latest content.
 */
package com.ixnorel.bm4.enduser.view.review;

import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.bm4.enduser.model.Database;
import com.ixnorel.bm4.enduser.model.Event;
import com.ixnorel.bm4.enduser.model.Icons;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Rtc;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class PnlCu extends JPanel {
	private static final long serialVersionUID = -7909733436130670646L;
	private final DatabaseConnector mDbConnector;
	private final Database mDb;
	private JLabel mLblSiteName;
	private JLabel mLblStringsCount;
	private JLabel mLblBatteriesCount;
	private JLabel mLblAddress;
	private JLabel mLblAcquisitionInterval;
	private JLabel mLblRiSamplingTime;

	/**
	 * Child string panels supplied from outside; null until setChildrenStrings is called and again
	 * after reset.
	 */
	private List<PnlString> mChildrens;
	/**
	 * Created once and reused; the populate methods empty and refill these panels rather than
	 * replacing them.
	 */
	JPanel mPnlSelectTraces = new JPanel();
	JPanel mPnlCursorTraces = new JPanel();
	/**
	 * Starts empty, so getEvents returns a list even before loadEvents runs.
	 */
	private List<Event> mEvents = new ArrayList<>();

	/**
	 * Create the panel.
	 */
	public PnlCu(DatabaseConnector dbConnector, Database db) {
		mDbConnector = dbConnector;
		mDb = db;
		initComponents();
	}

	private void initComponents() {
		setLayout(new BorderLayout(0, 0));

		JPanel pnlCuInfo = new JPanel();
		pnlCuInfo.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "CU info",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_pnlCuInfo = new GridBagConstraints();
		gbc_pnlCuInfo.fill = GridBagConstraints.BOTH;
		gbc_pnlCuInfo.gridx = 0;
		gbc_pnlCuInfo.gridy = 0;
		// With BorderLayout and no constraint the info panel goes to the center, so it fills this
		// panel.
		add(pnlCuInfo);
		GridBagLayout gbl_pnlCuInfo = new GridBagLayout();
		gbl_pnlCuInfo.columnWidths = new int[6];
		gbl_pnlCuInfo.rowHeights = new int[3];
		// Value columns 1, 3 and 5 carry the weight, so they share extra width while the caption
		// columns keep their preferred size; the zero-filled widths and heights set no minimums.
		gbl_pnlCuInfo.columnWeights = new double[] { 0.0, 1.0, 0.0, 1.0, 0.0, 1.0 };
		gbl_pnlCuInfo.rowWeights = new double[] { 0.0, 0.0, 0.0 };
		pnlCuInfo.setLayout(gbl_pnlCuInfo);

		JLabel lblSiteName = new JLabel("Site Name:");
		lblSiteName.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblSiteName = new GridBagConstraints();
		gbc_lblSiteName.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblSiteName.insets = new Insets(0, 0, 5, 5);
		gbc_lblSiteName.gridx = 0;
		gbc_lblSiteName.gridy = 0;
		pnlCuInfo.add(lblSiteName, gbc_lblSiteName);

		// Each value label is read from the configuration once here; nothing in this class updates
		// them later.
		mLblSiteName = new JLabel(mDb.getCfg().getCu().getSiteName());
		mLblSiteName.setFont(new Font("SansSerif", Font.BOLD, 12));
		GridBagConstraints gbc_LblSiteName = new GridBagConstraints();
		gbc_LblSiteName.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblSiteName.insets = new Insets(0, 0, 5, 5);
		gbc_LblSiteName.gridx = 1;
		gbc_LblSiteName.gridy = 0;
		pnlCuInfo.add(mLblSiteName, gbc_LblSiteName);

		JLabel lblAcquisitionInterval = new JLabel("Acquisition interval:");
		lblAcquisitionInterval.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblAcquisitionInterval = new GridBagConstraints();
		gbc_lblAcquisitionInterval.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblAcquisitionInterval.insets = new Insets(0, 0, 5, 5);
		gbc_lblAcquisitionInterval.gridx = 2;
		gbc_lblAcquisitionInterval.gridy = 0;
		pnlCuInfo.add(lblAcquisitionInterval, gbc_lblAcquisitionInterval);

		mLblAcquisitionInterval = new JLabel(mDb.getCfg().getCu().getRefreshTime() / 60 + "m");// $NON-NLS-1$
		mLblAcquisitionInterval.setFont(new Font("SansSerif", Font.BOLD, 12));
		GridBagConstraints gbc_LblAcquisitionInterval = new GridBagConstraints();
		gbc_LblAcquisitionInterval.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblAcquisitionInterval.insets = new Insets(0, 0, 5, 5);
		gbc_LblAcquisitionInterval.gridx = 3;
		gbc_LblAcquisitionInterval.gridy = 0;
		pnlCuInfo.add(mLblAcquisitionInterval, gbc_LblAcquisitionInterval);

		JLabel lblAddress = new JLabel("Address:");
		lblAddress.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblAddress = new GridBagConstraints();
		gbc_lblAddress.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblAddress.insets = new Insets(0, 0, 5, 5);
		gbc_lblAddress.gridx = 4;
		gbc_lblAddress.gridy = 0;
		pnlCuInfo.add(lblAddress, gbc_lblAddress);

		// Newlines in the address become HTML line breaks so a multi-line address shows on several
		// lines, and gridheight 3 lets it span all three rows of the grid.
		mLblAddress = new JLabel("<html>" + mDb.getCfg().getCu().getAddress().replace("\n", "<br>") + "</html>");// $NON-NLS-1$
		mLblAddress.setFont(new Font("SansSerif", Font.BOLD, 12));
		GridBagConstraints gbc_LblAddress = new GridBagConstraints();
		gbc_LblAddress.gridheight = 3;
		gbc_LblAddress.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblAddress.gridx = 5;
		gbc_LblAddress.gridy = 0;
		pnlCuInfo.add(mLblAddress, gbc_LblAddress);

		JLabel lblStringsCount = new JLabel("Strings count:");
		lblStringsCount.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblStringsCount = new GridBagConstraints();
		gbc_lblStringsCount.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblStringsCount.insets = new Insets(0, 0, 5, 5);
		gbc_lblStringsCount.gridx = 0;
		gbc_lblStringsCount.gridy = 1;
		pnlCuInfo.add(lblStringsCount, gbc_lblStringsCount);

		mLblStringsCount = new JLabel("" + mDb.getCfg().getCu().getStringCount());// $NON-NLS-1$
		mLblStringsCount.setFont(new Font("SansSerif", Font.BOLD, 12));
		GridBagConstraints gbc_LblStringsCount = new GridBagConstraints();
		gbc_LblStringsCount.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblStringsCount.insets = new Insets(0, 0, 5, 5);
		gbc_LblStringsCount.gridx = 1;
		gbc_LblStringsCount.gridy = 1;
		pnlCuInfo.add(mLblStringsCount, gbc_LblStringsCount);

		JLabel lblRiSamplingTime = new JLabel("Ri sampling interval:");
		lblRiSamplingTime.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblRiSamplingTime = new GridBagConstraints();
		gbc_lblRiSamplingTime.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblRiSamplingTime.insets = new Insets(0, 0, 5, 5);
		gbc_lblRiSamplingTime.gridx = 2;
		gbc_lblRiSamplingTime.gridy = 1;
		pnlCuInfo.add(lblRiSamplingTime, gbc_lblRiSamplingTime);

		mLblRiSamplingTime = new JLabel(mDb.getCfg().getCu().getRiSamplingPeriod() / 60 + "h");// $NON-NLS-1$
		mLblRiSamplingTime.setFont(new Font("SansSerif", Font.BOLD, 12));
		GridBagConstraints gbc_LblRiSamplingTime = new GridBagConstraints();
		gbc_LblRiSamplingTime.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblRiSamplingTime.insets = new Insets(0, 0, 5, 5);
		gbc_LblRiSamplingTime.gridx = 3;
		gbc_LblRiSamplingTime.gridy = 1;
		pnlCuInfo.add(mLblRiSamplingTime, gbc_LblRiSamplingTime);

		JLabel lblBatteriesCount = new JLabel("Batteries count:");
		lblBatteriesCount.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblBatteriesCount = new GridBagConstraints();
		gbc_lblBatteriesCount.fill = GridBagConstraints.HORIZONTAL;
		// The bottom row drops the 5-pixel bottom inset used by the rows above it.
		gbc_lblBatteriesCount.insets = new Insets(0, 0, 0, 5);
		gbc_lblBatteriesCount.gridx = 0;
		gbc_lblBatteriesCount.gridy = 2;
		pnlCuInfo.add(lblBatteriesCount, gbc_lblBatteriesCount);

		mLblBatteriesCount = new JLabel("" + mDb.getCfg().getCu().getDamCount());// $NON-NLS-1$
		mLblBatteriesCount.setFont(new Font("SansSerif", Font.BOLD, 12));
		GridBagConstraints gbc_LblBatteriesCount = new GridBagConstraints();
		gbc_LblBatteriesCount.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblBatteriesCount.insets = new Insets(0, 0, 0, 5);
		gbc_LblBatteriesCount.gridx = 1;
		gbc_LblBatteriesCount.gridy = 2;
		pnlCuInfo.add(mLblBatteriesCount, gbc_LblBatteriesCount);
		GridBagConstraints gbc_tabbedPane = new GridBagConstraints();
		gbc_tabbedPane.insets = new Insets(0, 0, 5, 0);
		gbc_tabbedPane.fill = GridBagConstraints.BOTH;
		gbc_tabbedPane.gridx = 2;
		gbc_tabbedPane.gridy = 0;
	}

	public void setChildrenStrings(List<PnlString> childrens) {
		mChildrens = childrens;
	}

	/**
	 * Rebuilds both trace panels from the current children.
	 */
	public void onDataLoaded(PnlResult pnlResult) {
		populatePnlSelectTraces();
		populatePnlCursorTraces();
	}

	public List<PnlString> getChildrenStrings() {
		return mChildrens;
	}

	/**
	 * Removes every child component, including the CU info grid built only by the constructor, and
	 * drops the children, so the trace methods need setChildrenStrings again before use.
	 */
	public void reset() {
		removeAll();
		mChildrens = null;
	}

	/**
	 * On SQLException the trace is printed and the event list is emptied.
	 */
	public void loadEvents(Rtc rtcFrom, Rtc rtcTo) {
		try {
			// Replaces the previous events entirely with those for the given range.
			mEvents = mDbConnector.getEvents(mDb, rtcFrom, rtcTo);
		} catch (SQLException e) {
			e.printStackTrace();
			mEvents = new ArrayList<>();
		}
	}

	public List<Event> getEvents() {
		return mEvents;
	}

	/**
	 * Refills the panel on every call and returns the same instance.
	 */
	public JPanel getPnlSelectTraces() {
		populatePnlSelectTraces();
		return mPnlSelectTraces;
	}

	public void populatePnlSelectTraces() {
		// Emptying the panel first keeps repeated calls from stacking a new scroll pane next to
		// the old one.
		mPnlSelectTraces.removeAll();
		mPnlSelectTraces.setBorder(null);
		mPnlSelectTraces.setLayout(new FlowLayout(FlowLayout.LEFT));

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBorder(null);
		// Only a horizontal scroll bar can appear, so string panels laid left to right along the X
		// axis scroll sideways.
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		mPnlSelectTraces.add(scrollPane);

		JPanel pnlScrollable = new JPanel();
		pnlScrollable.setBorder(null);
		scrollPane.setViewportView(pnlScrollable);
		pnlScrollable.setLayout(new BoxLayout(pnlScrollable, BoxLayout.X_AXIS));

		for (PnlString string : mChildrens) {
			// A child is shown only if it has at least one trace control and its first control has
			// items; the length test runs first, so an empty array is never indexed. For example,
			// a string whose first control has 0 items is left out.
			if (string.getTraceControls().length>0 && string.getTraceControls()[0].getItemCount()>0)
			pnlScrollable.add(string.getPnlStringSelectTraces());
		}
	}

	public JPanel getPnlCursorTraces() {
		populatePnlCursorTraces();
		return mPnlCursorTraces;
	}

	/**
	 * Same filtering and layout as populatePnlSelectTraces, but this method adds each child's
	 * cursor-trace panel instead.
	 */
	public void populatePnlCursorTraces() {
		mPnlCursorTraces.removeAll();
		mPnlCursorTraces.setBorder(null);
		mPnlCursorTraces.setLayout(new FlowLayout(FlowLayout.LEFT));

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBorder(null);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		mPnlCursorTraces.add(scrollPane);

		JPanel pnlScrollable = new JPanel();
		pnlScrollable.setBorder(null);
		scrollPane.setViewportView(pnlScrollable);
		pnlScrollable.setLayout(new BoxLayout(pnlScrollable, BoxLayout.X_AXIS));

		for (PnlString string : mChildrens) {
			if (string.getTraceControls().length>0 && string.getTraceControls()[0].getItemCount()>0)
			pnlScrollable.add(string.getPnlStringCursorTraces());
		}
	}

	public void onCursorUpdated(double domainValue) {
		// Forwards the cursor position to every child, whether or not the child passed the panel
		// filters.
		for (PnlString string : mChildrens) {
			string.onCursorUpdated(domainValue);
		}
	}

	public void resetData() {
		// Unlike reset, this keeps the CU info grid and the children; only the trace panels and
		// the events are cleared.
		mPnlSelectTraces.removeAll();
		mPnlCursorTraces.removeAll();
		mEvents = new ArrayList<>();
	}

	public void showHideTraces() {
		for (PnlString string : mChildrens) {
			for (TraceControlView controls : string.getTraceControlsView()) {
				// Selects exactly the traces whose name contains lowercase "average" and deselects
				// all others; the match is case-sensitive, so "Average voltage" is deselected.
				controls.setSelected(controls.getTraceName().contains("average"));//$NON-NLS-1$
			}
		}
	}

	public void selectUnselectAll(String serieName, boolean selected) {
		for (PnlString string : mChildrens) {
			for (TraceControlView controls : string.getTraceControlsView()) {
				// Names must match exactly; only matching traces change, and traces with other
				// names keep their current state.
				if (controls.getTraceName().equals(serieName)) {
					controls.setSelected(selected);
				}
			}
		}
	}

	@Override
	public String toString() {
		// %08X prints the unit id as upper-case hex padded to eight digits, so an id of 255 reads
		// [000000FF].
		return DataConvert.getHtmlIconWithTextOrizontal(Icons.PATH_CU_B,
				String.format("CU %s [%08X]",  //$NON-NLS-1$
				mDb.getCfg().getCu().getSiteName(), mDb.getCfg().getCu().getUid()));
	}
}

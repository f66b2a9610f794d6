/*
 * Builds a Swing panel for one DAM of a battery string. It shows a static grid of the configured
 * battery's specifications, plus seven trace series read from the database over a time range:
 * voltage average/min/max, temperature average/min/max and internal resistance. loadData fills
 * mValues, then onDataLoaded wraps each series in a TraceControl and rebuilds this DAM's selector
 * and cursor sub-panels. The parent PnlString, set through setParent, supplies its own selector
 * and cursor panels. getPnlSelectTraces and getPnlCursorTraces place those beside the DAM ones in
 * a horizontally scrolling strip, and cursor moves go to both. Events for the same DAM are loaded
 * separately through loadEvents.
 */
package com.ixnorel.bm4.enduser.view.review;

import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.bm4.enduser.model.CfgBattery;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.Database;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.Event;
import com.ixnorel.bm4.enduser.model.Icons;
import com.ixnorel.bm4.enduser.model.Unit;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Rtc;

import java.awt.Color;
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

public class PnlDam extends JPanel {

	private static final long serialVersionUID = 6139984910903088459L;
	private final DatabaseConnector mDbConnector;
	private final Database mDb;
	/**
	 * Index into mDb.getCfg().getDams() and the key for every database query here; the string and
	 * battery indexes below are read from that DAM's configuration entry.
	 */
	private final int mDamIndex;
	private final int mBatteryIndex;
	private final int mStringIndex;
	private final int mStringPosition;
	/**
	 * Label passed to every TraceControl as its position: string index 0 and position 3 give
	 * "DAM#1.3", with the string index shown one-based and the position as given.
	 */
	private final String mPosition;
	/**
	 * Starts empty, so traces built before any load carry no data; loadData replaces it and
	 * resetData empties it again.
	 */
	private DatabaseConnector.DamValues mValues = new DatabaseConnector.DamValues();

	private PnlString mParent;
	/**
	 * Sizes the array in createTracesCtrl; the five static arrays below are parallel and indexed
	 * by the same series number 0..6, so a new series needs an entry in each of them.
	 */
	public final static int SERIES_COUNT = 7; //each series ha an index
	
	private final static String[] mSeriesNames = {
		"U average", "U min", "U max",
		"T average", "T min", " T max",
		"Ri"
	};
	/**
	 * createTracesCtrl picks this array or the Fahrenheit one by CfgSw.isShowFahreneit(); only
	 * entries 3 to 5, the temperature series, differ.
	 */
	private final static String[] mSeriesStringFormatCelsius = {
			"%.2fV", "%.2fV", "%.2fV",
			"%.1f°C", "%.1f°C", "%.1f°C",
			"%.1fm\u2126"
	};
	private final static String[] mSeriesStringFormatFahreneit = {
			"%.2fV", "%.2fV", "%.2fV",
			"%.1f\u00b0F", "%.1f\u00b0F", "%.1f\u00b0F",
			"%.1fm\u2126"
	};
	private final static Unit[] mSeriesUnits = {
		Unit.VOLTAGE, Unit.VOLTAGE, Unit.VOLTAGE,
		Unit.TEMPERATURE, Unit.TEMPERATURE, Unit.TEMPERATURE,
		Unit.RESISTANCE
	};
	private final static Color[] mSeriesDefaultColor = {
		Color.BLUE, Color.BLUE, Color.BLUE,
		Color.GREEN.darker(), Color.GREEN.darker(), Color.GREEN.darker(),
		Color.ORANGE.darker()
	};
	
	/**
	 * Empty arrays rather than null, so the length checks in the populate methods see zero before
	 * onDataLoaded; reset sets all three to null.
	 */
	private TraceControl[] mTraceControls = new TraceControl[] {};
	private TraceControlView[] mTraceControlsView = new TraceControlView[] {};
	private TraceCursorView[] mTraceCursorView = new TraceCursorView[] {};
	

	/**
	 * Replaced as a whole by loadEvents, never appended to here.
	 */
	private List<Event> mEvents = new ArrayList<Event>();
	/**
	 * The two outer panels are emptied and refilled on every getter call; the two DAM panels hold
	 * only this DAM's controls and are rebuilt in onDataLoaded.
	 */
	JPanel mPnlSelectTraces = new JPanel();
	JPanel mPnlCursorTraces = new JPanel();
	JPanel mPnlDamSelectTraces = new JPanel();
	JPanel mPnlDamCursorTraces = new JPanel();

	/**
	 * Create the panel.
	 */
	public PnlDam(DatabaseConnector dbConnector, Database db, int index, int stringPosition) {
		mDbConnector = dbConnector;
		mDb = db;
		mDamIndex = index;
		mStringPosition = stringPosition;
		// mDamIndex must be a valid index into getDams(), and the resulting battery index a valid
		// index into getBatteries(), because initComponents reads the battery entry at once.
		mStringIndex = mDb.getCfg().getDams()[mDamIndex].getStringIndex();
		mBatteryIndex = mDb.getCfg().getDams()[mDamIndex].getBatteryIndex();
		mPosition = "DAM#"+(mStringIndex + 1) + "." + mStringPosition;
		initComponents();
	}


	private void initComponents() {
		CfgBattery cfgBattery = mDb.getCfg().getBatteries()[mBatteryIndex];
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		JPanel pnlBatteryInfo = new JPanel();
		pnlBatteryInfo.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Battery info", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// Three rows of label/value pairs over eight columns: odd columns hold values and get
		// weight 1, so extra width goes to the values while label columns keep their preferred
		// width.
		GridBagLayout gbl = new GridBagLayout();
		gbl.columnWidths = new int[9];
		gbl.rowHeights = new int[4];
		gbl.columnWeights = new double[]{0.0, 1.0, 0.0, 1.0, 0.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		pnlBatteryInfo.setLayout(gbl);
		add(pnlBatteryInfo);
		
		JLabel lblDescription = new JLabel("Description:");
		lblDescription.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		// Rows 0 and 1 get a 5-pixel bottom gap and every column but 7 a 5-pixel right gap; row 2
		// drops the bottom gap and column 7 drops the right gap.
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 0;
		pnlBatteryInfo.add(lblDescription, gbc);
		
		JLabel lblDescriptionValue = new JLabel(cfgBattery.getDescription());
		lblDescriptionValue.setFont(new Font("SansSerif", Font.BOLD, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 0;
		pnlBatteryInfo.add(lblDescriptionValue, gbc);
		
		JLabel lblVoltageMax = new JLabel("Voltage max:");
		lblVoltageMax.setFont(new Font("SansSerif", Font.ITALIC, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 2;
		gbc.gridy = 0;
		pnlBatteryInfo.add(lblVoltageMax, gbc);
		
		JLabel lblVoltageMaxValue = new JLabel(String.format("%.2fV", cfgBattery.getVmax()));
		lblVoltageMaxValue.setFont(new Font("SansSerif", Font.BOLD, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 3;
		gbc.gridy = 0;
		pnlBatteryInfo.add(lblVoltageMaxValue, gbc);
		
		JLabel lblLifeSpan = new JLabel("Life span:");
		lblLifeSpan.setFont(new Font("SansSerif", Font.ITALIC, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 4;
		gbc.gridy = 0;
		pnlBatteryInfo.add(lblLifeSpan, gbc);
		
		JLabel lblLifeSpanValue = new JLabel(cfgBattery.getLifeSpan()+"h");
		lblLifeSpanValue.setFont(new Font("SansSerif", Font.BOLD, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 5;
		gbc.gridy = 0;
		pnlBatteryInfo.add(lblLifeSpanValue, gbc);
		
		JLabel lblRiNom = new JLabel("Ri nom:");
		lblRiNom.setFont(new Font("SansSerif", Font.ITALIC, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 6;
		gbc.gridy = 0;
		pnlBatteryInfo.add(lblRiNom, gbc);
		
		JLabel lblRiNomValue = new JLabel(cfgBattery.getRiNom()+"m\u2126");
		lblRiNomValue.setFont(new Font("SansSerif", Font.BOLD, 12));
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 0);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 7;
		gbc.gridy = 0;
		pnlBatteryInfo.add(lblRiNomValue, gbc);
		
		JLabel lblVendor = new JLabel("Vendor:");
		lblVendor.setFont(new Font("SansSerif", Font.ITALIC, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 1;
		pnlBatteryInfo.add(lblVendor, gbc);
		
		JLabel lblVendorValue = new JLabel(cfgBattery.getVendor());
		lblVendorValue.setFont(new Font("SansSerif", Font.BOLD, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 1;
		pnlBatteryInfo.add(lblVendorValue, gbc);
		
		JLabel lblVoltageMin = new JLabel("Voltage min:");
		lblVoltageMin.setFont(new Font("SansSerif", Font.ITALIC, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 2;
		gbc.gridy = 1;
		pnlBatteryInfo.add(lblVoltageMin, gbc);
		
		JLabel lblVoltageMinValue = new JLabel(String.format("%.2fV", cfgBattery.getVmin()));
		lblVoltageMinValue.setFont(new Font("SansSerif", Font.BOLD, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 3;
		gbc.gridy = 1;
		pnlBatteryInfo.add(lblVoltageMinValue, gbc);
		
		JLabel lblChargeCycles = new JLabel("Charge cycles:");
		lblChargeCycles.setFont(new Font("SansSerif", Font.ITALIC, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 4;
		gbc.gridy = 1;
		pnlBatteryInfo.add(lblChargeCycles, gbc);
		
		JLabel lblChargeCyclesValue = new JLabel(""+cfgBattery.getCyclesMax());
		lblChargeCyclesValue.setFont(new Font("SansSerif", Font.BOLD, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 5;
		gbc.gridy = 1;
		pnlBatteryInfo.add(lblChargeCyclesValue, gbc);
		
		JLabel lblModel = new JLabel("Model:");
		lblModel.setFont(new Font("SansSerif", Font.ITALIC, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 5);
		gbc.gridx = 0;
		gbc.gridy = 2;
		pnlBatteryInfo.add(lblModel, gbc);
		
		JLabel lblModelValue = new JLabel(cfgBattery.getModel());
		lblModelValue.setFont(new Font("SansSerif", Font.BOLD, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 5);
		gbc.gridx = 1;
		gbc.gridy = 2;
		pnlBatteryInfo.add(lblModelValue, gbc);
		
		JLabel lblVoltageNom = new JLabel("Voltage nom:");
		lblVoltageNom.setFont(new Font("SansSerif", Font.ITALIC, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 5);
		gbc.gridx = 2;
		gbc.gridy = 2;
		pnlBatteryInfo.add(lblVoltageNom, gbc);
		
		JLabel lblVoltageNomValue = new JLabel(String.format("%.2fV", cfgBattery.getVnom()));
		lblVoltageNomValue.setFont(new Font("SansSerif", Font.BOLD, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 5);
		gbc.gridx = 3;
		gbc.gridy = 2;
		pnlBatteryInfo.add(lblVoltageNomValue, gbc);
		
		JLabel lblCapacity = new JLabel("Capacity:");
		lblCapacity.setFont(new Font("SansSerif", Font.ITALIC, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 5);
		gbc.gridx = 4;
		gbc.gridy = 2;
		pnlBatteryInfo.add(lblCapacity, gbc);

		JLabel lblCapacityValue = new JLabel(cfgBattery.getCapNom()+"Ah");
		lblCapacityValue.setFont(new Font("SansSerif", Font.BOLD, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 5);
		gbc.gridx = 5;
		gbc.gridy = 2;
		pnlBatteryInfo.add(lblCapacityValue, gbc);
	}

	public void setParent(PnlString parent) {
		mParent = parent;
	}

	/**
	 * Must follow loadData, because createTracesCtrl hands each TraceControl the arrays currently
	 * held in mValues. The select panel is rebuilt before the cursor panel, and each rebuild
	 * replaces its views array.
	 */
	public void onDataLoaded(PnlResult pnlResult) {
		mTraceControls = createTracesCtrl(pnlResult);
		//Always show
		mTraceControls[0].setVisible(true);
		mTraceControls[3].setVisible(true);
		mTraceControls[6].setVisible(true);
		populatePnlDamSelectTraces();
		populatePnlDamCursorTraces();
	}
	

	public PnlString getParentString() {
		return mParent;
	}

	/**
	 * Drops the trace arrays and the parent. Before the views arrays or mParent are used again,
	 * onDataLoaded and setParent must run; resetData checks for the null trace array itself.
	 */
	public void reset() {
		removeAll();
		mTraceControls = null;
		mTraceControlsView = null;
		mTraceCursorView = null;
		mParent = null;
	}

	/**
	 * Queries events of type DAM for mDamIndex between the two timestamps, and the result replaces
	 * mEvents.
	 */
	public void loadEvents(Rtc rtcFrom, Rtc rtcTo) {
		try {
			// On a failed query the event list is cleared.
			mEvents = mDbConnector.getEvents(mDb, DeviceType.DAM, mDamIndex, rtcFrom, rtcTo);
		} catch (SQLException e) {
			e.printStackTrace();
			mEvents = new ArrayList<Event>();
		}
	}


	/**
	 * Returns the field itself, so callers see the list that the last loadEvents stored.
	 */
	public List<Event> getEvents() {
		return mEvents;
	}


	/**
	 * The returned panel is always the same instance, but its contents are rebuilt on each call;
	 * setParent must have been called, since the parent's panel is added.
	 */
	public JPanel getPnlSelectTraces() {
		populatePnlSelectTraces();
		return mPnlSelectTraces;
	}


	private JPanel populatePnlSelectTraces() {
		mPnlSelectTraces.removeAll();
		mPnlSelectTraces.setBorder(null);
		
		mPnlSelectTraces.setLayout(new FlowLayout(FlowLayout.LEFT));
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBorder(null);
		// Only horizontal scrolling is offered; the strip never scrolls vertically.
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		mPnlSelectTraces.add(scrollPane);
		JPanel pnlScrollable = new JPanel();
		pnlScrollable.setBorder(null);
		scrollPane.setViewportView(pnlScrollable);
		pnlScrollable.setLayout(new BoxLayout(pnlScrollable, BoxLayout.X_AXIS));
		// The item count of series 0 alone decides whether this DAM's block is shown. The parent
		// string's block is always added after it, so in the X_AXIS box the DAM block sits to its
		// left.
		if(mTraceControls.length > 0 && mTraceControls[0].getItemCount() > 0) {
			pnlScrollable.add(mPnlDamSelectTraces);
		}
		pnlScrollable.add(mParent.getPnlStringSelectTraces());
		
		return mPnlSelectTraces;
	}


	public JPanel getPnlDamSelectTraces() {
		return mPnlDamSelectTraces;
	}


	/**
	 * Shares mTraceControls with populatePnlDamCursorTraces. Both must run after createTracesCtrl
	 * has replaced the initial empty array, or the loop builds nothing.
	 */
	public void populatePnlDamSelectTraces() {
		mPnlDamSelectTraces.removeAll();
		mPnlDamSelectTraces.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "DAM #"+(mStringIndex + 1) + "." + mStringPosition, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		
		GridBagLayout gbl = new GridBagLayout();
		gbl.columnWidths = new int[3];
		gbl.rowHeights = new int[4];
		gbl.columnWeights = new double[]{1.0, 1.0, 1.0};
		gbl.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0};
		mPnlDamSelectTraces.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;	
		 
		mTraceControlsView = new TraceControlView[mTraceControls.length];
		boolean isEmpty = true;
		for(int i=0; i<mTraceControls.length; i++) {
			// Column i/3, row i%3: U average/min/max fill column 0, the temperature series fill
			// column 1, and Ri sits alone in column 2, row 0.
			gbc.gridx = i/3;
			gbc.gridy = i%3;
			// A view is made for every series, including empty ones, so mTraceControlsView stays
			// index-aligned with mTraceControls; only series with items are placed on the panel.
			mTraceControlsView[i] = new TraceControlView(mTraceControls[i], DeviceType.DAM);
			if(mTraceControls[i].getItemCount() > 0) {
				mPnlDamSelectTraces.add(mTraceControlsView[i], gbc);
				isEmpty = false;			
			}
		}
		// When no series has items, the border goes too, so nothing of this panel is drawn.
		if(isEmpty) {
			mPnlDamSelectTraces.removeAll();
			mPnlDamSelectTraces.setBorder(null);
		}
	}


	/**
	 * Indexes follow createTracesCtrl's order; before onDataLoaded the array is empty and any of
	 * these getters throws ArrayIndexOutOfBoundsException.
	 */
	public TraceControl getTraceAverageU() {
		return mTraceControls[0];
	}


	public TraceControl getTraceMinU() {
		return mTraceControls[1];
	}


	public TraceControl getTraceMaxU() {
		return mTraceControls[2];
	}
	public JPanel getPnlCursorTraces() {
		populatePnlCursorTraces();
		return mPnlCursorTraces;
	}


	/**
	 * Same strip as populatePnlSelectTraces, built from the cursor panels; series 0 again decides
	 * whether this DAM's block appears.
	 */
	private void populatePnlCursorTraces() {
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
		if(mTraceControls.length > 0 &&  mTraceControls[0].getItemCount() > 0) {
			pnlScrollable.add(mPnlDamCursorTraces);
		}
		pnlScrollable.add(mParent.getPnlStringCursorTraces());
	}


	protected JPanel getPnlDamCursorTraces() {
		return mPnlDamCursorTraces;
	}
	/**
	 * Six columns because each series takes a name label and a value label; rows carry one series
	 * each, as in the select panel.
	 */
	private void populatePnlDamCursorTraces() {
		mPnlDamCursorTraces.removeAll();
		mPnlDamCursorTraces.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "DAM #"+(mStringIndex + 1) + "." + mStringPosition, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagLayout gbl = new GridBagLayout();
		gbl.columnWidths = new int[6];
		gbl.rowHeights = new int[4];
		gbl.columnWeights = new double[]{1.0, 1.0, 1.0, 1.0, 1.0, 1.0};
		gbl.rowWeights = new double[]{0.0, 0.0};
		mPnlDamCursorTraces.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;

		mTraceCursorView = new TraceCursorView[mTraceControls.length];
		boolean isEmpty = true;
		for(int i=0; i<mTraceCursorView.length; i++) {
			// Java evaluates this as (i/3)*2, so names land in even columns and values in the next
			// one; Ri (i=6) gets columns 4 and 5 in row 0.
			gbc.gridx = i/3*2; //2 cols for each series
			gbc.gridy = i%3;
			TraceCursorView view = new TraceCursorView(mTraceControls[i]);
			// Stored for every series so onCursorUpdated reaches each index, even those whose
			// labels were not placed.
			mTraceCursorView[i] = view;
			if(mTraceControls[i].getItemCount() > 0) {
				mPnlDamCursorTraces.add(view.getLblName(), gbc);
				gbc.gridx++;
				mPnlDamCursorTraces.add(view.getLblValue(), gbc);
				isEmpty = false;
			}
		}
		if(isEmpty) {
			mPnlDamCursorTraces.removeAll();
			mPnlDamCursorTraces.setBorder(null);
		}
	}


	/**
	 * Sends the cursor's domain value to this DAM's cursor views, then to the parent string's;
	 * onDataLoaded and setParent must have run before.
	 */
	public void onCursorUpdated(double domainValue) {
		for(TraceCursorView view : mTraceCursorView) {
			view.onCursorUpdated(domainValue);			
		}
		
		for(TraceCursorView view : mParent.getTraceCursorView()) {
			view.onCursorUpdated(domainValue);			
		}
	}


	/**
	 * Each TraceControl gets the shared time array from mValues and one value array. The format
	 * set is chosen once per call, so a changed temperature setting takes effect only when this
	 * runs again; with Fahrenheit, indexes 3 to 5 use "%.1f°F".
	 */
	public TraceControl[] createTracesCtrl(PnlResult pnl) {
		TraceControl[] traces = new TraceControl[SERIES_COUNT];
		String[] strFormat = CfgSw.isShowFahreneit() ? mSeriesStringFormatFahreneit : mSeriesStringFormatCelsius;
		traces[0] = new TraceControl(pnl, mSeriesUnits[0], strFormat[0], mSeriesDefaultColor[0], mSeriesNames[0], mPosition, mValues.getTime(), mValues.getAverageU());
		traces[1] = new TraceControl(pnl, mSeriesUnits[1], strFormat[1], mSeriesDefaultColor[1], mSeriesNames[1], mPosition, mValues.getTime(), mValues.getMinU());
		traces[2] = new TraceControl(pnl, mSeriesUnits[2], strFormat[2], mSeriesDefaultColor[2], mSeriesNames[2], mPosition, mValues.getTime(), mValues.getMaxU());
		traces[3] = new TraceControl(pnl, mSeriesUnits[3], strFormat[3], mSeriesDefaultColor[3], mSeriesNames[3], mPosition, mValues.getTime(), mValues.getAverageT());
		traces[4] = new TraceControl(pnl, mSeriesUnits[4], strFormat[4], mSeriesDefaultColor[4], mSeriesNames[4], mPosition, mValues.getTime(), mValues.getMinT());
		traces[5] = new TraceControl(pnl, mSeriesUnits[5], strFormat[5], mSeriesDefaultColor[5], mSeriesNames[5], mPosition, mValues.getTime(), mValues.getMaxT());
		traces[6] = new TraceControl(pnl, mSeriesUnits[6], strFormat[6], mSeriesDefaultColor[6], mSeriesNames[6], mPosition, mValues.getTime(), mValues.getRi());
		return traces;
	}


	public void loadData(Rtc rtcFrom, Rtc rtcTo, ILoadData listener, DatabaseConnector.DataSelector selector) {
		// Without a database nothing is queried and mValues keeps whatever it held.
		if(mDb == null)
			return;
		try {			
			// The listener, when given, gets the same "DAM #" label as the panel borders before
			// the query runs.
			if(listener != null)
				listener.onLoadingData("DAM #"+(mStringIndex + 1) + "." + mStringPosition);
			// If the query throws, the exception is printed and mValues is left empty.
			mValues = mDbConnector.getDamValues(mDb, mDamIndex, rtcFrom, rtcTo, selector);
		} catch (SQLException e) {
			e.printStackTrace();
			mValues = new DatabaseConnector.DamValues();
		}
		
	}


	public int getDamIndex() {
		return mDamIndex;
	}
	
	public String getPosition() {
		return mPosition;
	}


	/**
	 * Empties all four panels and mValues; existing TraceControls are not rebuilt but each one
	 * resets its own data. The null check covers the state left by reset.
	 */
	public void resetData() {
		mPnlSelectTraces.removeAll();
		mPnlCursorTraces.removeAll();
		mPnlDamSelectTraces.removeAll();
		mPnlDamCursorTraces.removeAll();
		mValues = new DatabaseConnector.DamValues();
		if(mTraceControls != null) {
			for(TraceControl trace : mTraceControls) {
				trace.resetData();
			}
		}	
	}


	public TraceControl[] getTraceControls() {
		return mTraceControls;
	}


	public TraceControlView[] getTraceControlsView() {
		return mTraceControlsView;
	}


	public TraceCursorView[] getTraceCursorView() {
		return mTraceCursorView;
	}


	/**
	 * "U average" and "T average" contain "average", so series 0, 3 and 6 end up selected, the
	 * same set onDataLoaded makes visible; U min or T max, for example, are deselected.
	 */
	public void showHideTraces() {
		//Select only the average and Ri traces
		for(TraceControlView view : mTraceControlsView) {
			view.setSelected(view.getTraceName().contains("average") || view.getTraceName().contains("Ri"));
		}
	}


	@Override
	public String toString() {
		// A uid of 0 yields "NO DAM"; any other uid is printed as eight upper-case hex digits,
		// zero-padded, so 255 becomes "000000FF".
		final long uid = mDb.getCfg().getDams()[mDamIndex].getUid();
		String serial;
		if(uid == 0)
			serial = "NO DAM";
		else
			serial = String.format("%08X", uid);
		// With string index 0, position 3 and uid 255 the text is "Bat #1.3 [000000FF]", shown
		// beside the battery icon.
		return DataConvert.getHtmlIconWithTextOrizontal(Icons.PATH_BAT_B, String.format("Bat #%d.%d [%s]", mStringIndex + 1, mStringPosition, serial));
	}
}

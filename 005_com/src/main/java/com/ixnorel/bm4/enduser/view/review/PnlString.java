/*
 * Swing panel for one string (selected by its index in the loaded configuration), showing that
 * string's configured limits and building the trace views for its current, voltage and temperature
 * data. loadData reads current and temperature series from the database, and
 * calcVoltagesFromChildrens builds the voltage series by summing the voltage traces of the child
 * PnlDam panels. onDataLoaded then turns all three into nine TraceControl objects. It also builds
 * the string's own selection and cursor sub-panels, which getPnlSelectTraces and
 * getPnlCursorTraces wrap together with the children's panels. setChildrenDams must be called
 * before the methods that walk the children, and onDataLoaded must run after the values are
 * loaded, because it reads the value holders at that moment.
 */
package com.ixnorel.bm4.enduser.view.review;

import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.bm4.enduser.model.CfgDam;
import com.ixnorel.bm4.enduser.model.CfgString;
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
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * This class represent a string in UI
 *
 */
public class PnlString extends JPanel {
    private static final long serialVersionUID = 5109481769265526365L;
    private final DatabaseConnector mDbConnector;
    private final Database mDb;
    private final int mStringIndex;
    private final String mPosition;
    /**
     * Configurations of the DAMs whose string index equals this panel's index, kept in
     * configuration order and filled once in the constructor.
     */
    private final ArrayList<CfgDam> mDams = new ArrayList<>();

    // only UI item created here
    private JLabel mLblInstalledDams;
    /**
     * These value labels are set once from the configuration in initComponents, and nothing shown
     * here updates them later.
     */
    private JLabel mLblCurrentRange;
    private JLabel mLblDischargeTime;
    private JLabel mLblOverChargeCurrent;
    private JLabel mLblOverDischargeCurrent;
    private JLabel mLblDischargeCurrent;

    /** fields required to create static traces: average, min, max */
    private List<PnlDam> mChildrens; // link to children DAMs UI

    // values for I, U, T calculated by DB
    private DatabaseConnector.IdamCurrentValues mCurrentValues = new DatabaseConnector.IdamCurrentValues();
    /**
     * Starts empty and is replaced by loadData or resetData; createTracesCtrl reads whatever these
     * holders contain when it runs.
     */
    private DatabaseConnector.IdamTemperatureValues mTemperatureValues = new DatabaseConnector.IdamTemperatureValues();
    /**
     * Never loaded from the database here; calcVoltagesFromChildrens fills it from the children's
     * traces.
     */
    private DatabaseConnector.IdamVoltageValues mVoltageValues = new DatabaseConnector.IdamVoltageValues();

    // static traces definitions
    /** number of static traces, each string has this number */
    public static final int SERIES_COUNT = 9;
    /**
     * The five arrays are parallel and indexed 0..8 in the same order: current at 0-2, voltage at
     * 3-5, temperature at 6-8, each as average, min, max. onDataLoaded (indices 0, 3, 6) and
     * showHideTraces depend on this order.
     */
    private static final String[] mSeriesNames = { "I average", "I min", "I max", "U average", "U min", "U max",
	    "T average", "T min", "T max" };
    /**
     * Used for indices 0-5 in both temperature modes, since the current and voltage formats match
     * those in the Fahrenheit table.
     */
    private static final String[] mSeriesStringFormatCelsius = { "%.1fA", "%.1fA", "%.1fA", "%.2fV", "%.2fV",
	    "%.2fV", "%.1f°C", "%.1f°C", "%.1f°C" };
    /**
     * Only entries 6-8 of this table are read, when CfgSw.isShowFahreneit() is true.
     */
    private static final String[] mSeriesStringFormatFahreneit = { "%.1fA", "%.1fA", "%.1fA", "%.2fV", "%.2fV",
	    "%.2fV", "%.1f°F", "%.1f°F", "%.1f°F" };
    private static final Unit[] mSeriesUnits = { Unit.CURRENT, Unit.CURRENT, Unit.CURRENT, Unit.VOLTAGE,
	    Unit.VOLTAGE, Unit.VOLTAGE, Unit.TEMPERATURE, Unit.TEMPERATURE, Unit.TEMPERATURE };
    private static final Color[] mSeriesDefaultColor = { Color.RED, Color.RED, Color.RED, Color.BLUE, Color.BLUE,
	    Color.BLUE, Color.GREEN.darker(), Color.GREEN.darker(), Color.GREEN.darker() };

    /**
     * Stays empty until onDataLoaded. After reset these three arrays are null, so any method that
     * reads their length or iterates them throws NullPointerException until onDataLoaded runs
     * again.
     */
    private TraceControl[] mTraceControls = new TraceControl[0]; // 0 entry, don't know true size (no data loaded)
    private TraceControlView[] mTraceControlsView = new TraceControlView[0]; // UI needed to show trace to user, try
									     // mirror mTraceControls
    private TraceCursorView[] mTraceCursorView = new TraceCursorView[0]; // UI to show values at cursor time

    /**
     * Replaced as a whole by loadEvents; getEvents returns this same list.
     */
    private List<Event> mEvents = new ArrayList<>();

    /**
     * Outer containers are rebuilt on every getter call; the two string-level panels below are
     * rebuilt only in onDataLoaded and are embedded in these.
     */
    JPanel mPnlSelectTraces = new JPanel();
    JPanel mPnlCursorTraces = new JPanel();
    JPanel mPnlStringSelectTraces = new JPanel();
    JPanel mPnlStringCursorTraces = new JPanel();

    /**
     * Constructor
     *
     * @param dbConnector database connector
     * @param db database handle
     * @param index string index [0..N-1]
     */
    public PnlString(DatabaseConnector dbConnector, Database db, int index) {
	mDbConnector = dbConnector;
	mDb = db;
	mStringIndex = index;
	// Position is 1-based: index 2 gives "IDAM#3".
	mPosition = "IDAM#" + (index + 1);

	// Scans the first getDamCount() entries of the configured DAM array and keeps those assigned
	// to this string. If none match, the list stays empty and the label shows "0".
	for (int i = 0; i < mDb.getCfg().getCu().getDamCount(); i++) { // iterate all DAMs from config
	    CfgDam cfgDam = mDb.getCfg().getDams()[i];
	    if (cfgDam.getStringIndex() == index) // found a DAM for this string, add it
		mDams.add(cfgDam);
	}
	// Must come after the DAM scan, because the installed-DAMs label shows mDams.size().
	initComponents();
    }

    /**
     * Initialize string UI, extract data from database config
     */
    private void initComponents() {
	// The string configuration is looked up by index, so an index outside the configured strings
	// array throws ArrayIndexOutOfBoundsException.
	CfgString cfgString = mDb.getCfg().getStrings()[mStringIndex];
	// Only the info panel is added here. The trace panels are handed out through getters and
	// placed by the caller.
	setLayout(new BoxLayout(PnlString.this, BoxLayout.X_AXIS));

	JPanel pnlStringInfo = new JPanel();
	pnlStringInfo.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "String info",
		TitledBorder.LEADING, TitledBorder.TOP, null, null));
	GridBagLayout gbl_pnlStringInfo = new GridBagLayout();
	// Four columns, in pairs: caption in columns 0 and 2, value in columns 1 and 3. Only the value
	// columns take extra width (weight 1.0), and the trailing Double.MIN_VALUE entries are
	// standard GridBagLayout padding.
	gbl_pnlStringInfo.columnWidths = new int[] { 0, 0, 0, 0, 0 };
	gbl_pnlStringInfo.rowHeights = new int[] { 0, 0, 0, 0 };
	gbl_pnlStringInfo.columnWeights = new double[] { 0.0, 1.0, 0.0, 1.0, Double.MIN_VALUE };
	gbl_pnlStringInfo.rowWeights = new double[] { 0.0, 0.0, 0.0, Double.MIN_VALUE };
	pnlStringInfo.setLayout(gbl_pnlStringInfo);
	add(pnlStringInfo);

	JLabel lblInstalledDam = new JLabel("Installed DAMs:");
	lblInstalledDam.setFont(new Font("SansSerif", Font.ITALIC, 12));
	GridBagConstraints gbc_lblInstalledDam = new GridBagConstraints();
	gbc_lblInstalledDam.fill = GridBagConstraints.HORIZONTAL;
	gbc_lblInstalledDam.insets = new Insets(0, 0, 5, 5);
	// Captions are italic and values are bold, laid out in rows 0-2.
	gbc_lblInstalledDam.gridx = 0;
	gbc_lblInstalledDam.gridy = 0;
	pnlStringInfo.add(lblInstalledDam, gbc_lblInstalledDam);

	mLblInstalledDams = new JLabel(new StringBuilder().append(mDams.size()).toString());
	mLblInstalledDams.setFont(new Font("SansSerif", Font.BOLD, 12));
	GridBagConstraints gbc_LblInstalledDams = new GridBagConstraints();
	gbc_LblInstalledDams.fill = GridBagConstraints.HORIZONTAL;
	gbc_LblInstalledDams.insets = new Insets(0, 0, 5, 5);
	gbc_LblInstalledDams.gridx = 1;
	gbc_LblInstalledDams.gridy = 0;
	pnlStringInfo.add(mLblInstalledDams, gbc_LblInstalledDams);

	JLabel lblDischargeCurrent = new JLabel("Discharge current:");
	lblDischargeCurrent.setFont(new Font("SansSerif", Font.ITALIC, 12));
	GridBagConstraints gbc_lblDischargeCurrent = new GridBagConstraints();
	gbc_lblDischargeCurrent.fill = GridBagConstraints.HORIZONTAL;
	gbc_lblDischargeCurrent.insets = new Insets(0, 0, 5, 5);
	gbc_lblDischargeCurrent.gridx = 2;
	gbc_lblDischargeCurrent.gridy = 0;
	pnlStringInfo.add(lblDischargeCurrent, gbc_lblDischargeCurrent);

	// "%.1fA" rounds to one decimal using the default locale, so 12.345 shows as "12.3A".
	mLblDischargeCurrent = new JLabel(String.format("%.1fA", cfgString.getDischargeCurrent()));
	mLblDischargeCurrent.setFont(new Font("SansSerif", Font.BOLD, 12));
	GridBagConstraints gbc_LblDischargeCurrent = new GridBagConstraints();
	gbc_LblDischargeCurrent.fill = GridBagConstraints.HORIZONTAL;
	// Cells in the rightmost column get no right inset, and cells in the last row get no bottom
	// inset.
	gbc_LblDischargeCurrent.insets = new Insets(0, 0, 5, 0);
	gbc_LblDischargeCurrent.gridx = 3;
	gbc_LblDischargeCurrent.gridy = 0;
	pnlStringInfo.add(mLblDischargeCurrent, gbc_LblDischargeCurrent);

	JLabel lblCurrentRange = new JLabel("Current range:");
	lblCurrentRange.setFont(new Font("SansSerif", Font.ITALIC, 12));
	GridBagConstraints gbc_lblCurrentRange = new GridBagConstraints();
	gbc_lblCurrentRange.fill = GridBagConstraints.HORIZONTAL;
	gbc_lblCurrentRange.insets = new Insets(0, 0, 5, 5);
	gbc_lblCurrentRange.gridx = 0;
	gbc_lblCurrentRange.gridy = 1;
	pnlStringInfo.add(lblCurrentRange, gbc_lblCurrentRange);

	mLblCurrentRange = new JLabel(cfgString.getCurrentRangeString());
	mLblCurrentRange.setFont(new Font("SansSerif", Font.BOLD, 12));
	GridBagConstraints gbc_LblCurrentRange = new GridBagConstraints();
	gbc_LblCurrentRange.fill = GridBagConstraints.HORIZONTAL;
	gbc_LblCurrentRange.insets = new Insets(0, 0, 5, 5);
	gbc_LblCurrentRange.gridx = 1;
	gbc_LblCurrentRange.gridy = 1;
	pnlStringInfo.add(mLblCurrentRange, gbc_LblCurrentRange);

	JLabel lblOverChargeCurrent = new JLabel("Over charge current:");
	lblOverChargeCurrent.setFont(new Font("SansSerif", Font.ITALIC, 12));
	GridBagConstraints gbc_lblOverChargeCurrent = new GridBagConstraints();
	gbc_lblOverChargeCurrent.fill = GridBagConstraints.HORIZONTAL;
	gbc_lblOverChargeCurrent.insets = new Insets(0, 0, 5, 5);
	gbc_lblOverChargeCurrent.gridx = 2;
	gbc_lblOverChargeCurrent.gridy = 1;
	pnlStringInfo.add(lblOverChargeCurrent, gbc_lblOverChargeCurrent);

	mLblOverChargeCurrent = new JLabel(String.format("%.1fA", cfgString.getOverChargeCurrent()));
	mLblOverChargeCurrent.setFont(new Font("SansSerif", Font.BOLD, 12));
	GridBagConstraints gbc_LblOverChargeCurrent = new GridBagConstraints();
	gbc_LblOverChargeCurrent.fill = GridBagConstraints.HORIZONTAL;
	gbc_LblOverChargeCurrent.insets = new Insets(0, 0, 5, 0);
	gbc_LblOverChargeCurrent.gridx = 3;
	gbc_LblOverChargeCurrent.gridy = 1;
	pnlStringInfo.add(mLblOverChargeCurrent, gbc_LblOverChargeCurrent);

	JLabel lblDischargeTime = new JLabel("Discharge time:");
	lblDischargeTime.setFont(new Font("SansSerif", Font.ITALIC, 12));
	GridBagConstraints gbc_lblDischargeTime = new GridBagConstraints();
	gbc_lblDischargeTime.fill = GridBagConstraints.HORIZONTAL;
	gbc_lblDischargeTime.insets = new Insets(0, 0, 0, 5);
	gbc_lblDischargeTime.gridx = 0;
	gbc_lblDischargeTime.gridy = 2;
	pnlStringInfo.add(lblDischargeTime, gbc_lblDischargeTime);

	// The configured discharge time is shown with a seconds suffix, so 30 becomes "30s".
	mLblDischargeTime = new JLabel(new StringBuilder().append(cfgString.getDischargeTime()).append("s").toString());
	mLblDischargeTime.setFont(new Font("SansSerif", Font.BOLD, 12));
	GridBagConstraints gbc_LblDischargeTime = new GridBagConstraints();
	gbc_LblDischargeTime.fill = GridBagConstraints.HORIZONTAL;
	gbc_LblDischargeTime.insets = new Insets(0, 0, 0, 5);
	gbc_LblDischargeTime.gridx = 1;
	gbc_LblDischargeTime.gridy = 2;
	pnlStringInfo.add(mLblDischargeTime, gbc_LblDischargeTime);

	JLabel lblOverDischargeCurrent = new JLabel("Over discharge current:");
	lblOverDischargeCurrent.setFont(new Font("SansSerif", Font.ITALIC, 12));
	GridBagConstraints gbc_lblOverDischargeCurrent = new GridBagConstraints();
	gbc_lblOverDischargeCurrent.fill = GridBagConstraints.HORIZONTAL;
	gbc_lblOverDischargeCurrent.insets = new Insets(0, 0, 0, 5);
	gbc_lblOverDischargeCurrent.gridx = 2;
	gbc_lblOverDischargeCurrent.gridy = 2;
	pnlStringInfo.add(lblOverDischargeCurrent, gbc_lblOverDischargeCurrent);

	mLblOverDischargeCurrent = new JLabel(String.format("%.1fA", cfgString.getOverDischargeCurrent()));
	mLblOverDischargeCurrent.setFont(new Font("SansSerif", Font.BOLD, 12));
	GridBagConstraints gbc_LblOverDischargeCurrent = new GridBagConstraints();
	gbc_LblOverDischargeCurrent.fill = GridBagConstraints.HORIZONTAL;
	// No insets are set for this last cell, so it keeps the default zero insets.
	gbc_LblOverDischargeCurrent.gridx = 3;
	gbc_LblOverDischargeCurrent.gridy = 2;
	pnlStringInfo.add(mLblOverDischargeCurrent, gbc_LblOverDischargeCurrent);
    }

    /**
     * Add link to children (that are a DAM)
     *
     * @param childrens list of DAM
     */
    public void setChildrenDams(List<PnlDam> childrens) {
	// Stores the caller's list reference. calcVoltagesFromChildrens, loadEvents, both populate
	// methods, onCursorUpdated and selectUnselectAll iterate it, so it must be set before any of
	// them runs.
	mChildrens = childrens;
    }

    /**
     * Data loaded from DB, now create UI to access them
     *
     * @param pnlResult link to parent that contains non GUI data
     */
    public void onDataLoaded(PnlResult pnlResult) {
	// create controls for traces
	mTraceControls = createTracesCtrl(pnlResult);
	// Only the three average traces (current, voltage, temperature) start visible.
	mTraceControls[0].setVisible(true);
	mTraceControls[3].setVisible(true);
	mTraceControls[6].setVisible(true);
	// Both sub-panels build their views from mTraceControls, so they must run after it is replaced
	// above.
	populatePnlStringSelectTraces();
	populatePnlStringCursorTraces();
    }

    public List<PnlDam> getChildrenDams() {
	return mChildrens;
    }

    /**
     * Create data and controls for static traces: average, min, max of current, voltage and temperature
     *
     * @param pnl parent pnlResult
     * @return initialized TraceControl
     */
    public TraceControl[] createTracesCtrl(PnlResult pnl) {
	// Each control receives the time and value series held when this runs. A later loadData
	// replaces the holders but not the controls built from them, so onDataLoaded must run again to
	// show new data.
	TraceControl[] traces = new TraceControl[SERIES_COUNT];

	traces[0] = new TraceControl(pnl, mSeriesUnits[0], mSeriesStringFormatCelsius[0], mSeriesDefaultColor[0],
		mSeriesNames[0], mPosition, mCurrentValues.getTime(), mCurrentValues.getAverageI());
	traces[1] = new TraceControl(pnl, mSeriesUnits[1], mSeriesStringFormatCelsius[1], mSeriesDefaultColor[1],
		mSeriesNames[1], mPosition, mCurrentValues.getTime(), mCurrentValues.getMinI());
	traces[2] = new TraceControl(pnl, mSeriesUnits[2], mSeriesStringFormatCelsius[2], mSeriesDefaultColor[2],
		mSeriesNames[2], mPosition, mCurrentValues.getTime(), mCurrentValues.getMaxI());
	traces[3] = new TraceControl(pnl, mSeriesUnits[3], mSeriesStringFormatCelsius[3], mSeriesDefaultColor[3],
		mSeriesNames[3], mPosition, mVoltageValues.getTime(), mVoltageValues.getAverageU());
	traces[4] = new TraceControl(pnl, mSeriesUnits[4], mSeriesStringFormatCelsius[4], mSeriesDefaultColor[4],
		mSeriesNames[4], mPosition, mVoltageValues.getTime(), mVoltageValues.getMinU());
	traces[5] = new TraceControl(pnl, mSeriesUnits[5], mSeriesStringFormatCelsius[5], mSeriesDefaultColor[5],
		mSeriesNames[5], mPosition, mVoltageValues.getTime(), mVoltageValues.getMaxU());

	// Only the format string and its unit suffix change with the setting; the temperature values
	// are passed exactly as the holder returns them.
	if (CfgSw.isShowFahreneit()) {
	    // display temperature in Fahreneit
	    traces[6] = new TraceControl(pnl, mSeriesUnits[6], mSeriesStringFormatFahreneit[6], mSeriesDefaultColor[6],
		    mSeriesNames[6], mPosition, mTemperatureValues.getTime(), mTemperatureValues.getAverageT());
	    traces[7] = new TraceControl(pnl, mSeriesUnits[7], mSeriesStringFormatFahreneit[7], mSeriesDefaultColor[7],
		    mSeriesNames[7], mPosition, mTemperatureValues.getTime(), mTemperatureValues.getMinT());
	    traces[8] = new TraceControl(pnl, mSeriesUnits[8], mSeriesStringFormatFahreneit[8], mSeriesDefaultColor[8],
		    mSeriesNames[8], mPosition, mTemperatureValues.getTime(), mTemperatureValues.getMaxT());
	} else {
	    // display temperature in Celsius
	    traces[6] = new TraceControl(pnl, mSeriesUnits[6], mSeriesStringFormatCelsius[6], mSeriesDefaultColor[6],
		    mSeriesNames[6], mPosition, mTemperatureValues.getTime(), mTemperatureValues.getAverageT());
	    traces[7] = new TraceControl(pnl, mSeriesUnits[7], mSeriesStringFormatCelsius[7], mSeriesDefaultColor[7],
		    mSeriesNames[7], mPosition, mTemperatureValues.getTime(), mTemperatureValues.getMinT());
	    traces[8] = new TraceControl(pnl, mSeriesUnits[8], mSeriesStringFormatCelsius[8], mSeriesDefaultColor[8],
		    mSeriesNames[8], mPosition, mTemperatureValues.getTime(), mTemperatureValues.getMaxT());
	}

	return traces;
    }

    /**
     * Load data for strings, current and temperature
     *
     * @param rtcFrom from
     * @param rtcTo to
     * @param listener notify listener when traces are loaded
     * @param selector level of detail for data selection
     */
    public void loadData(Rtc rtcFrom, Rtc rtcTo, ILoadData listener, DatabaseConnector.DataSelector selector) {
	// With no database, the method returns and the previously held values stay in place.
	if (mDb == null)
	    return;

	try {
	    // The listener is optional. The progress text is 1-based, for example "String #1" for
	    // index 0.
	    if (listener != null) {
		listener.onLoadingData("String #" + (mStringIndex + 1));
	    }

	    // load string data from database
	    mCurrentValues = mDbConnector.getIdamCurrentValues(mDb, mStringIndex, rtcFrom, rtcTo, selector);
	    // Only current and temperature come from the database; voltage is built from the children
	    // in calcVoltagesFromChildrens.
	    mTemperatureValues = mDbConnector.getIdamTemperatureValues(mDb, mStringIndex, rtcFrom, rtcTo, selector);
	} catch (SQLException e) {
	    e.printStackTrace();
	    // If either query fails, both series are reset to empty, including a current series that
	    // loaded successfully, so this range shows no string data instead of mixed results.
	    mCurrentValues = new DatabaseConnector.IdamCurrentValues();
	    mTemperatureValues = new DatabaseConnector.IdamTemperatureValues();
	}
    }

    /**
     * Calculate voltage general statistics by children data Should be done in time domain, careful if DAMs reporting
     * times are not aligned to create average and min/max data
     *
     * @param rtcFrom from
     * @param rtcTo to
     * @param selector level of detail for data selection
     */
    public void calcVoltagesFromChildrens(Rtc rtcFrom, Rtc rtcTo, DatabaseConnector.DataSelector selector) {
	// try to calculate without DB access
	if (mChildrens.size() <= 0) { // there are no children?
	    // With no children the voltage series is empty; a null children list throws here instead.
	    mVoltageValues = new DatabaseConnector.IdamVoltageValues();
	    return;
	}

	List<Double> listTime = new ArrayList<Double>();
	List<Double> listAverageU = new ArrayList<Double>();
	List<Double> listMinU = new ArrayList<Double>();
	List<Double> listMaxU = new ArrayList<Double>();

	// In this mode the first child's average-voltage trace sets the time axis. For each of its
	// points, every other child adds its sample nearest in time, so child 0 at t=100 with 3.2V
	// plus child 1's nearest sample at t=101 with 3.3V gives 6.5V at t=100.
	if (selector.hasRtl()) { // RTL mode use first children as reference, others in nearest time domain
	    // If the first child has no points, the loop does not run and the result is an empty
	    // series.
	    int itemCount = mChildrens.get(0).getTraceAverageU().getItemCount(); // count of first available children
	    for (int i = 0; i < itemCount; i++) { // take child and sum all together
		PnlDam dam = mChildrens.get(0);
		double time = dam.getTraceAverageU().getX(i);
		double averageU = dam.getTraceAverageU().getY(i);
		// Min and max are read at the same index i as the average, so the three traces are
		// expected to share one time axis.
		double minU = dam.getTraceMinU().getY(i);
		double maxU = dam.getTraceMaxU().getY(i);
		boolean isValid = true;

		for (int j = 1; j < mChildrens.size(); j++) { // for all other children
		    dam = mChildrens.get(j);

		    // check if children data is available
		    if (dam.getTraceAverageU().getItemCount() <= 0) {
			// If any other child has no data at all, every point is rejected, because this check
			// fails on every pass.
			isValid = false;
			break;
		    }

		    int nearestIdx = dam.getTraceAverageU().getNearestDomainIndex(time);

		    // add children data
		    averageU += dam.getTraceAverageU().getY(nearestIdx);
		    minU += dam.getTraceMinU().getY(nearestIdx);
		    maxU += dam.getTraceMaxU().getY(nearestIdx);
		}

		if (isValid) {
		    // create point to show: sum of children data
		    listTime.add(time);
		    listAverageU.add(averageU);
		    listMinU.add(minU);
		    listMaxU.add(maxU);
		}
	    }
	} else { // not in RTL mode sync each point to every child, reject if time is not sync
	    // In this mode a fixed grid runs from rtcFrom, rounded down to a multiple of the refresh
	    // time, up to rtcTo inclusive. For example, counter 1007 with refresh 10 starts at 1000,
	    // then 1010, 1020 and so on. A refresh time of zero throws ArithmeticException at the
	    // modulo.
	    long rtcCounter = rtcFrom.getRtcCounter();
	    long sampleRate = mDb.getCfg().getCu().getRefreshTime();
	    rtcCounter -= rtcCounter % sampleRate; // align to sample rate
	    boolean isExit = false;
	    while (rtcCounter <= rtcTo.getRtcCounter() && !isExit) {
		double time = Rtc.convertCounterToUnixEpoc(rtcCounter);
		double averageU = 0;
		double minU = 0;
		double maxU = 0;
		boolean isValid = true;

		for (PnlDam pnl : mChildrens) {
		    // A negative index means this child has no sample at exactly this time, and the whole
		    // grid point is dropped.
		    int index = pnl.getTraceAverageU().getDomainIndex(time);
		    if (index < 0) {
			isValid = false;
			break;
		    }

		    averageU += pnl.getTraceAverageU().getDoubleValueAt(index);
		    minU += pnl.getTraceMinU().getDoubleValueAt(index);
		    maxU += pnl.getTraceMaxU().getDoubleValueAt(index);
		}

		if (isValid) {
		    // create point to show: sum of children data
		    listTime.add(time);
		    listAverageU.add(averageU);
		    listMinU.add(minU);
		    listMaxU.add(maxU);
		}

		// Advancing the counter is the only way this loop ends.
		rtcCounter += sampleRate; // next time
	    }
	}

	// Each output series is a sum over the children, not a mean: "average" is the sum of the
	// children's averages, and min and max are sums of their mins and maxes. Three children at
	// 3.2V each give 9.6V.
	mVoltageValues = new DatabaseConnector.IdamVoltageValues(listTime, listAverageU, listMinU, listMaxU);
    }

    /**
     * Reset string data
     */
    public void reset() {
	// This also removes the info panel built in initComponents, and nothing here rebuilds it.
	removeAll();
	mTraceControls = null;
	mTraceControlsView = null;
	mTraceCursorView = null;
	mChildrens = null;
    }

    /**
     * Load event for this string and children DAMs
     *
     * @param rtcFrom from time
     * @param rtcTo to time
     */
    public void loadEvents(Rtc rtcFrom, Rtc rtcTo) {
	try {
	    // The string's own events come first, followed by each child's events in the order of the
	    // children list. A failure in any query discards everything loaded so far and leaves an
	    // empty list.
	    mEvents = mDbConnector.getEvents(mDb, DeviceType.IDAM, mStringIndex, rtcFrom, rtcTo);

	    for (PnlDam children : mChildrens) {
		mEvents.addAll(mDbConnector.getEvents(mDb, DeviceType.DAM, children.getDamIndex(), rtcFrom, rtcTo));
	    }
	} catch (SQLException e) {
	    e.printStackTrace();
	    mEvents = new ArrayList<>();
	}
    }

    public List<Event> getEvents() {
	return mEvents;
    }

    public JPanel getPnlSelectTraces() {
	// Rebuilt on every call, so it reflects the current traces and children.
	populatePnlSelectTraces();
	return mPnlSelectTraces;
    }

    private void populatePnlSelectTraces() {
	mPnlSelectTraces.removeAll();
	mPnlSelectTraces.setBorder(null);
	mPnlSelectTraces.setLayout(new FlowLayout(FlowLayout.LEFT));

	JScrollPane scrollPane = new JScrollPane();
	scrollPane.setBorder(null);
	// Only horizontal scrolling is possible, because the vertical scroll bar is never shown.
	scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
	mPnlSelectTraces.add(scrollPane);

	JPanel pnlScrollable = new JPanel();
	pnlScrollable.setBorder(null);
	scrollPane.setViewportView(pnlScrollable);
	pnlScrollable.setLayout(new BoxLayout(pnlScrollable, BoxLayout.X_AXIS));

	// The string sub-panel is included when the average current (index 0) or average voltage
	// (index 3) trace has points. Whenever the array is not empty it holds all nine controls, so
	// index 3 exists.
	if (mTraceControls.length > 0 && (mTraceControls[0].getItemCount() > 0 || mTraceControls[3].getItemCount() > 0)) // if
															  // trace
															  // exist
	{
	    pnlScrollable.add(mPnlStringSelectTraces);
	}

	// A child's panel is included only when its first trace control has points.
	for (PnlDam dam : mChildrens) {
	    if (dam.getTraceControls().length > 0 && dam.getTraceControls()[0].getItemCount() > 0) { // if trace exist
		pnlScrollable.add(dam.getPnlDamSelectTraces());
	    }
	}
    }

    public JPanel getPnlStringSelectTraces() {
	return mPnlStringSelectTraces;
    }

    private void populatePnlStringSelectTraces() {
	mPnlStringSelectTraces.removeAll();
	mPnlStringSelectTraces.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
		getShortName(), TitledBorder.LEADING, TitledBorder.TOP, null, null));
	GridBagLayout gbl_pnlStringSelectTraces = new GridBagLayout();
	gbl_pnlStringSelectTraces.columnWidths = new int[] { 0, 0, 0 };
	gbl_pnlStringSelectTraces.rowHeights = new int[] { 0, 0, 0, 0 };
	gbl_pnlStringSelectTraces.columnWeights = new double[] { 1.0, 1.0, 1.0 };
	gbl_pnlStringSelectTraces.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0 };
	mPnlStringSelectTraces.setLayout(gbl_pnlStringSelectTraces);

	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets = new Insets(0, 0, 5, 5);
	gbc.fill = GridBagConstraints.HORIZONTAL;
	// One view is created per control, even for traces that are not added to the panel, so
	// showHideTraces still reaches every trace.
	mTraceControlsView = new TraceControlView[mTraceControls.length];
	boolean isEmpty = true;

	for (int i = 0; i < mTraceControls.length; i++) {
	    // build matrix, every 3 rows switch to next column
	    gbc.gridx = i / 3;
	    // Column is i / 3 and row is i % 3, giving one column each for current, voltage and
	    // temperature. For example, i=4 (U min) lands at column 1, row 1.
	    gbc.gridy = (i % 3);

	    mTraceControlsView[i] = new TraceControlView(mTraceControls[i], DeviceType.IDAM);

	    if (mTraceControls[i].getItemCount() > 0) {
		// there is data, add to panel
		mPnlStringSelectTraces.add(mTraceControlsView[i], gbc);
		isEmpty = false;
	    }
	}

	// If no trace has data, the border is removed too, so the panel shows nothing at all.
	if (isEmpty) {
	    mPnlStringSelectTraces.removeAll();
	    mPnlStringSelectTraces.setBorder(null);
	}
    }

    public JPanel getPnlCursorTraces() {
	populatePnlCursorTraces();
	return mPnlCursorTraces;
    }

    private void populatePnlCursorTraces() {
	mPnlCursorTraces.removeAll();
	mPnlCursorTraces.setBorder(null);
	mPnlCursorTraces.setLayout(new FlowLayout(FlowLayout.LEFT));

	JScrollPane scrollPane = new JScrollPane();
	scrollPane.setBorder(null);
	scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
	mPnlCursorTraces.add(scrollPane);

	JPanel pnlScrollable = new JPanel();
	pnlScrollable.setBorder(null);
	scrollPane.setViewportView(pnlScrollable);
	pnlScrollable.setLayout(new BoxLayout(pnlScrollable, BoxLayout.X_AXIS));

	// Unlike the selection panel, only the average current trace (index 0) is checked here.
	if (mTraceControls.length > 0 && mTraceControls[0].getItemCount() > 0) // if trace exist
	{
	    pnlScrollable.add(mPnlStringCursorTraces);
	}

	for (PnlDam dam : mChildrens) {
	    if (dam.getTraceControls().length > 0 && dam.getTraceControls()[0].getItemCount() > 0) { // if average trace
												     // exist
		pnlScrollable.add(dam.getPnlDamCursorTraces());
	    }
	}
    }

    public JPanel getPnlStringCursorTraces() {
	return mPnlStringCursorTraces;
    }

    private void populatePnlStringCursorTraces() {
	mPnlStringCursorTraces.removeAll();
	mPnlStringCursorTraces.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
		getShortName(), TitledBorder.LEADING, TitledBorder.TOP, null, null));
	GridBagLayout gbl_pnlStringCursorTraces = new GridBagLayout();
	gbl_pnlStringCursorTraces.columnWidths = new int[] { 0, 0, 0, 0 };
	gbl_pnlStringCursorTraces.rowHeights = new int[] { 0, 0, 0, 0 };
	gbl_pnlStringCursorTraces.columnWeights = new double[] { 1.0, 1.0, 1.0, 1.0 };
	gbl_pnlStringCursorTraces.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0 };
	mPnlStringCursorTraces.setLayout(gbl_pnlStringCursorTraces);

	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets = new Insets(0, 0, 5, 5);
	gbc.fill = GridBagConstraints.HORIZONTAL;
	mTraceCursorView = new TraceCursorView[mTraceControls.length];
	boolean isEmpty = true;

	for (int i = 0; i < mTraceCursorView.length; i++) {
	    // build matrix, every 3 rows switch to next column pair (name, value)
	    gbc.gridx = (i / 3) * 2;
	    gbc.gridy = (i % 3);

	    TraceCursorView view = new TraceCursorView(mTraceControls[i]);
	    mTraceCursorView[i] = view;

	    if (mTraceControls[i].getItemCount() > 0) {
		// there is data, add to panel
		mPnlStringCursorTraces.add(view.getLblName(), gbc);
		// The shared constraints object is safe to increment here because gridx is reassigned at
		// the start of each pass.
		gbc.gridx++;
		mPnlStringCursorTraces.add(view.getLblValue(), gbc);
		isEmpty = false;
	    }
	}

	if (isEmpty) {
	    mPnlStringCursorTraces.removeAll();
	    mPnlStringCursorTraces.setBorder(null);
	}
    }

    public void onCursorUpdated(double domainValue) {
	// Before onDataLoaded the string's own view array is empty, so only the children's views
	// receive the cursor position.
	for (TraceCursorView view : mTraceCursorView) {
	    view.onCursorUpdated(domainValue);
	}

	for (PnlDam dam : mChildrens) {
	    for (TraceCursorView view : dam.getTraceCursorView()) {
		view.onCursorUpdated(domainValue);
	    }
	}
    }

    /**
     * Get string array index [0..N-1]
     *
     * @return string index
     */
    public int getStringIndex() {
	return mStringIndex;
    }

    /**
     * Get device position IDAM#x
     *
     * @return string position [IDAM#1..IDAM#N]
     */
    public String getPosition() {
	return mPosition;
    }

    /**
     * Reset GUI data
     */
    public void resetData() {
	// Unlike reset, this keeps the info panel, the children and the control objects. It clears the
	// value holders and asks each existing control to clear its own data.
	mPnlSelectTraces.removeAll();
	mPnlCursorTraces.removeAll();
	mPnlStringSelectTraces.removeAll();
	mPnlStringCursorTraces.removeAll();

	mCurrentValues = new DatabaseConnector.IdamCurrentValues();
	mTemperatureValues = new DatabaseConnector.IdamTemperatureValues();
	mVoltageValues = new DatabaseConnector.IdamVoltageValues();

	// The null check covers the state left by reset.
	if (mTraceControls != null) {
	    for (TraceControl trace : mTraceControls) {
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
     * Show/Hide traces. Only the average traces stay selected
     */
    public void showHideTraces() {
	// use <average> word in quick and simple way to select/hide interesting trace
	for (TraceControlView view : mTraceControlsView) {
	    // Relies on the names in mSeriesNames: only indices 0, 3 and 6 contain the lowercase word
	    // "average" and stay selected, and every other trace is deselected.
	    view.setSelected(view.getTraceName().contains("average"));
	}
    }

    /**
     * Select/Unselect all children DAM traces with the given name
     *
     * @param name trace name
     * @param select true: select false: deselect
     */
    public void selectUnselectAll(String name, boolean select) {
	// Matches the exact trace name across the children's views only; the string's own views are
	// not touched.
	for (PnlDam dam : mChildrens) {
	    for (TraceControlView view : dam.getTraceControlsView()) {
		if (view.getTraceName().equals(name)) {
		    view.setSelected(select);
		}
	    }
	}
    }

    /**
     * Get string name (short version)
     *
     * @return string name
     */
    public String getShortName() {
	// Without a database, an empty name is returned; the same rule applies in getName.
	if (mDb != null) {
	    return mDb.getCfg().getStringShortName(mStringIndex);
	}

	return "";
    }

    @Override
    public String getName() {
	if (mDb != null) {
	    return mDb.getCfg().getStringName(mStringIndex);
	}

	return "";
    }

    @Override
    public String toString() {
	// The text is built by DataConvert from the string icon path and getName, so it is empty apart
	// from the icon when there is no database.
	return DataConvert.getHtmlIconWithTextOrizontal(Icons.PATH_STRING_B, getName());
    }
}

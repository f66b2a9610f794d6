/*
 * Builds and updates the Swing panel for one battery string: a Status tab with IDAM info, alarms,
 * statistics, chart switches and live charts, and a Log tab. The controller feeds it through the
 * on... methods. IDAM samples add points to the string current and temperature line charts.
 * calculateStatistics combines the child PnlDam samples into a StringStatistics, then refreshes
 * the labels and the three bar charts. Status, alarm, link and RSSI updates change flags that
 * toString turns into the icons of the tree label, and most updates are also passed on to every
 * child PnlDam. The listener set through setListener is asked to redraw the tree node when a shown
 * flag changes, and getPopupMenu sends RTL, alarm, firmware, calibration and diagnosis requests
 * through Cu.
 */
package com.ixnorel.bm4.enduser.view.system;

import static com.ixnorel.common.lib.DataConvert.celsiusToFahreneit;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.AlarmsDam;
import com.ixnorel.bm4.enduser.model.AlarmsIdam;
import com.ixnorel.bm4.enduser.model.CfgString;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.Event;
import com.ixnorel.bm4.enduser.model.FwInfo;
import com.ixnorel.bm4.enduser.model.Icons;
import com.ixnorel.bm4.enduser.model.Info;
import com.ixnorel.bm4.enduser.model.RtlDataIdam;
import com.ixnorel.bm4.enduser.model.SampleDataDam;
import com.ixnorel.bm4.enduser.model.SampleDataIdam;
import com.ixnorel.bm4.enduser.model.StatisticIdam;
import com.ixnorel.bm4.enduser.model.StatusBmDamAlarmDisabled;
import com.ixnorel.bm4.enduser.model.StatusBmDamRtlEnabled;
import com.ixnorel.bm4.enduser.model.StatusIdam;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.Rtc;
import com.ixnorel.common.lib.intruments.ColorSection;
import com.ixnorel.common.lib.intruments.JBarChart;
import com.ixnorel.common.lib.intruments.JLineChart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreeNode;

/**
 * Implements PnlLog.IPnlLog to keep the Log tab title in step with its row count, CfgSw.ICfgSw to
 * react when the temperature unit changes, and PnlSystem.IPopupMenu to supply its context menu.
 * Methods change Swing components directly, and Swing requires that to happen on the event
 * dispatch thread.
 */
public class PnlString extends JPanel 
						implements PnlLog.IPnlLog, CfgSw.ICfgSw, PnlSystem.IPopupMenu {



	private static final long serialVersionUID = -3793272104883524865L;
	/**
	 * Index of this string in the CU configuration, used for the name lookup, the RTL and
	 * alarm-disable requests, and the replace and diagnose dialogs.
	 */
	private final int mHandle;
	/**
	 * Device id of the IDAM, passed to firmware update, calibration, serial and reset requests;
	 * when it is zero the Update IDAM firmware menu item stays disabled.
	 */
	private final long mUid;
	/**
	 * Same instance for the whole life of the panel, handed out by getStatistics.
	 */
	private final StatisticIdam mStatistics = new StatisticIdam();
	/**
	 * Latest IDAM samples; replaced on every onSamplesReceived call and reset to an empty object
	 * by clearMeasurements.
	 */
	private SampleDataIdam mSamples = new SampleDataIdam();
	/**
	 * DAM panels of this string in display order; counting from one, their position numbers the
	 * bars in the batteries charts. setChildrens replaces the list and clearComponents sets it to
	 * null.
	 */
	private List<PnlDam> mChildrens = new ArrayList<PnlDam>();
	/**
	 * Result of the last calculateStatistics run; each run replaces it with a new object instead
	 * of changing this one.
	 */
	private StringStatistics mStringStatistics = new StringStatistics();
	/**
	 * Mirror of the Comparative radio button; read only when the bars are rebuilt, so a mode
	 * switch shows on the next statistics update.
	 */
	private boolean mIsChartsComparative = false;
	private static Logger sLog = Logger.getLogger("com.ixnorel.bm2.enduser.view.system.PnlString");
	private JLabel mLblStatVoltageMin;
	private JLabel mLblStatVoltageMean;
	private JLabel mLblStatVoltageMax;
	private JLabel mLblStatRiMin;
	private JLabel mLblStatRiMean;
	private JLabel mLblStatRiMax;
	private JLabel mLblStringVoltage;
	private JLabel mLblInstalledDams;
	private JLabel mLblSwVersion;
	private JLabel mLblCurrentRange;
	private JLabel mLblDischargeCurrent;
	private JLabel mLblDischargeTime;
	
	
	
	/**
	 * Receives redraw, tab, expand/collapse and bulk-update requests. Redraw and tab requests are
	 * skipped while it is null, but getPopupMenu and several of its actions use it without a
	 * check.
	 */
	IDevice mListener;
	
	
	
	/**
	 * Tree node handed back to the listener whenever this string's label has to be redrawn.
	 */
	protected TreeNode mNode;
	
	/**
	 * Last configuration given to setCfg; null until then, which toString treats the same as a
	 * string without an IDAM.
	 */
	private CfgString mCfgString;
	/**
	 * Current alarm flags; onAlarmsUpdate replaces them only when the new set differs.
	 */
	private AlarmsIdam mAlarms = new AlarmsIdam();
	/**
	 * Set by setRtlStatus. toString shows the RTL icon only when both this flag and mIsRtlEnabled
	 * are true.
	 */
	private boolean mIsRtlActive = false;
	/**
	 * Set by onRtlStatusChanged; it is the second condition for the RTL icon.
	 */
	private boolean mIsRtlEnabled = false;
	/**
	 * Set by IDAM link-down events in onEvent and by onLinkDownStatusChanged. While true the label
	 * shows a red string icon and the signal-down icon in place of the signal bars.
	 */
	private boolean mIsLinkDown = false;
	/**
	 * While true the yellow string icon takes the place of the red alarm icon, and the popup item
	 * offers to enable alarm signaling again.
	 */
	private boolean mIsAlarmDisabled = false;
	private int mRssi = 0; // Mean of RssiCuToDam & RssiDamToCu
	/**
	 * The raw RSSI of each link direction, kept so the developer-mode name can show both values.
	 */
	private int mRssiCuToDam =0;
	private int mRssiDamToCu = 0;
	private int mRssiLevel = 5; // Range 1 to 5
	private int mRssiLevelCurrent = 5; // Range 1 to 5
	private JLabel mLblUid;
	private JLabel mLblStatTemperatureMin;
	private JLabel mLblStatTemperatureMax;
	private JLabel mLblStatTemperatureMean;
	private JLineChart mChartStringCurrent;
	private JLineChart mChartStringTemperature;
	private JBarChart mChartVoltage;
	private JBarChart mChartBatteriesTemperature;
	private JBarChart mChartBytteriesRi;
	private JLabel mLblStringCurrent;
	private JPanel mPnlMeasurements;
	private PnlLog mPnlTabLogs;
	private JTabbedPane mTabbedPane;
	private PnlAlarm mPnlAlarmOverChargeCurrent;
	private PnlAlarm mPnlAlarmOverDischargeCurrent;
	private JPanel pnlCharts ;
	private JCheckBox mCheckBoxChartStringCurrent;
	private JCheckBox mCheckBoxChartBattVoltage ;
	private JCheckBox mCheckBoxChartBattTemperature ;
	private JCheckBox mCheckBoxChartBattRi;
	/**
	 * Controller used for the configuration lookup and for every request sent from the popup menu.
	 */
	private final Cu mCu;
	private JRadioButton mRadioChartsAbolute;
	private JRadioButton mRadioChartsComparative;
	private PnlSystem mPnlSystem;
	/**
	 * Per-user preferences node named after this class; the firmware file chooser stores its last
	 * directory here under KEY_LAST_PATH.
	 */
	private final Preferences mPrefs;
	/**
	 * Panels cleared by reset: each gets clearComponents, then the list is emptied.
	 */
	private static List<PnlString> sInstances = new ArrayList<PnlString>();

	private JLabel mLblStringTemperatureValue;

	private JLabel mLblStringTemperature;

	private JCheckBox mCheckBoxChartStringTemperature;

	private JLabel lblString;

	private JLabel lblBatteries;

	/**
	 * The fields are assigned before initComponents because building the Log tab calls getName,
	 * and getName reads mCu and mHandle.
	 */
	public PnlString(Cu cu, int handle, long uid, PnlSystem pnlSystem) {
		mPnlSystem = pnlSystem;
		// Node path is the class name, so every PnlString shares the same preferences and
		// therefore the same last firmware directory.
		mPrefs = Preferences.userRoot().node(getClass().getName());
		mCu = cu;
		mHandle = handle;
		mUid = uid;
 		initComponents();
	}

    /**
     * Removes every child component and drops the references to the tab pane, chart check boxes,
     * tree node and child list. Afterwards mChildrens is null, and the methods that walk the
     * children need a list, so the panel must not receive further updates or statistics calls once
     * this has run.
     */
    public void clearComponents() {
    	removeAll();
    	mTabbedPane = null;
    	mCheckBoxChartBattVoltage = null;
		mCheckBoxChartBattTemperature = null;
		mCheckBoxChartStringCurrent = null;
		mCheckBoxChartBattRi= null;
	   	mNode = null;
    	mChildrens = null;
    }
    
    /**
     * Static: runs clearComponents on each instance in sInstances, then empties the list, so a
     * second call finds nothing to clear.
     */
    public static void reset() {
    	for(PnlString instance : sInstances) {
    		instance.clearComponents();
    	}
    	sInstances.clear();
    }
	public void setListener(IDevice listener) {
		mListener = listener;
	}
	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show up in the
	 * next statistics run; the Installed DAMs label shows its size at this moment only.
	 */
	public void setChildrens(List<PnlDam> childrens) {
		mChildrens = childrens ;
		mLblInstalledDams.setText(""+ mChildrens.size() );
	}
	
	/**
	 * Builds the whole view once. A single-cell layout holds the tab pane, with the Status tab
	 * inside a scroll pane and the Log tab after it. The Status grid has three columns: IDAM info
	 * spans columns 0 and 1 of row 0 with alarms in column 2; statistics, string info and chart
	 * switches share row 1; the measurement charts span all three columns in row 2.
	 */
	private void initComponents() {	
		this.setBorder(null);
		
		 GridBagLayout gridBagLayout = new GridBagLayout();
		    gridBagLayout.columnWidths = new int[1];
		    gridBagLayout.columnWeights = new double[]{1.0};
		    gridBagLayout.rowHeights = new int[2];
		    // Only row 0 carries real weight, so the tab pane takes all extra height of this
		    // panel.
		    gridBagLayout.rowWeights = new double[]{1.0, Double.MIN_VALUE};
		    setLayout(gridBagLayout);
		    
		        mTabbedPane = new JTabbedPane(JTabbedPane.TOP);
		    	// Every selection change, including one made by setSelectedTabbedPaneIndex,
		    	// reaches the listener through onTabbedPaneChanged.
		    	mTabbedPane.addChangeListener(new ChangeListener() {
		    		@Override
		    		public void stateChanged(ChangeEvent e) {
		    			onTabbedPaneChanged();
		    		}
		    	});
		    	GridBagConstraints gbc_tabbedPane = new GridBagConstraints();
		    	gbc_tabbedPane.fill = GridBagConstraints.BOTH;
		    	gbc_tabbedPane.gridx = 0;
		    	gbc_tabbedPane.gridy = 0;
		    	add(mTabbedPane, gbc_tabbedPane);
		    	{
		    		
		    				JPanel pnlTabMeasurements = new JPanel();
		    				JScrollPane scrollMeasurements = new JScrollPane(pnlTabMeasurements);
		    				// Outside the Raspberry build the vertical bar never appears. On it,
		    				// the panel gets an 800x400 minimum and preferred size, so the scroll
		    				// pane scrolls when the window is smaller than that.
		    				if (!CfgSw.isRaspberry()) {
		    					scrollMeasurements.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);						
		    				}
		    				else {
		    					scrollMeasurements.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		    					pnlTabMeasurements.setMinimumSize(new Dimension(800, 400));
		    					pnlTabMeasurements.setPreferredSize(new Dimension(800, 400));
		    					pnlTabMeasurements.setMaximumSize(new Dimension(2000, 2000));
		    				}
		    				// Status is tab index 0 and the Log tab added at the end is index 1;
		    				// onRowCountChanged depends on that order.
		    				mTabbedPane.addTab("Status", null, scrollMeasurements, null);
		    		{
		    			GridBagLayout gbl_pnlTabMeasurements = new GridBagLayout();
		    			gbl_pnlTabMeasurements.columnWidths = new int[4];
		    			gbl_pnlTabMeasurements.rowHeights = new int[4];
		    			gbl_pnlTabMeasurements.columnWeights = new double[]{1.0, 1.0, 1.0, Double.MIN_VALUE};
		    			// Only row 2, the measurements panel, takes extra height; the rows above
		    			// keep their preferred height.
		    			gbl_pnlTabMeasurements.rowWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
		    			pnlTabMeasurements.setLayout(gbl_pnlTabMeasurements);
		    			{
		    				JPanel pnlIdamInfo = new JPanel();
		    				GridBagConstraints gbc_pnlIdamInfo = new GridBagConstraints();
		    				// Spans columns 0 and 1 so that the alarm panel fits in column 2 of
		    				// the same row.
		    				gbc_pnlIdamInfo.gridwidth = 2;
		    				gbc_pnlIdamInfo.fill = GridBagConstraints.BOTH;
		    				gbc_pnlIdamInfo.gridx = 0;
		    				gbc_pnlIdamInfo.gridy = 0;
		    				pnlTabMeasurements.add(pnlIdamInfo, gbc_pnlIdamInfo);
		    				pnlIdamInfo.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "IDAM info", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		    				GridBagLayout gbl_pnlIdamInfo = new GridBagLayout();
		    				gbl_pnlIdamInfo.columnWidths = new int[5];
		    				gbl_pnlIdamInfo.rowHeights = new int[4];
		    				gbl_pnlIdamInfo.columnWeights = new double[]{0.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		    				gbl_pnlIdamInfo.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		    				pnlIdamInfo.setLayout(gbl_pnlIdamInfo);
		    				{
		    					JLabel lblId = new JLabel("ID:");
		    					lblId.setFont(new Font("SansSerif", Font.ITALIC, 12));
		    					GridBagConstraints gbc_lblId = new GridBagConstraints();
		    					gbc_lblId.anchor = GridBagConstraints.WEST;
		    					gbc_lblId.insets = new Insets(0, 0, 5, 5);
		    					gbc_lblId.gridx = 0;
		    					gbc_lblId.gridy = 0;
		    					pnlIdamInfo.add(lblId, gbc_lblId);
		    				}
		    				{
		    					// Value labels start as "..." until setCfg, the status updates or
		    					// the statistics fill them.
		    					mLblUid = new JLabel("...");
		    					mLblUid.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_LblUid = new GridBagConstraints();
		    					gbc_LblUid.insets = new Insets(0, 0, 5, 5);
		    					gbc_LblUid.anchor = GridBagConstraints.WEST;
		    					gbc_LblUid.gridx = 1;
		    					gbc_LblUid.gridy = 0;
		    					pnlIdamInfo.add(mLblUid, gbc_LblUid);
		    				}
		    				{
		    					JLabel lblCurrentRange = new JLabel("Current range:");
		    					lblCurrentRange.setFont(new Font("SansSerif", Font.ITALIC, 12));
		    					GridBagConstraints gbc_lblCurrentRange = new GridBagConstraints();
		    					gbc_lblCurrentRange.insets = new Insets(0, 0, 5, 5);
		    					gbc_lblCurrentRange.anchor = GridBagConstraints.WEST;
		    					gbc_lblCurrentRange.fill = GridBagConstraints.VERTICAL;
		    					gbc_lblCurrentRange.gridx = 2;
		    					gbc_lblCurrentRange.gridy = 0;
		    					pnlIdamInfo.add(lblCurrentRange, gbc_lblCurrentRange);
		    				}
		    				{
		    					mLblCurrentRange = new JLabel("...");
		    					mLblCurrentRange.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_LblCurrentRange = new GridBagConstraints();
		    					gbc_LblCurrentRange.insets = new Insets(0, 0, 5, 0);
		    					gbc_LblCurrentRange.anchor = GridBagConstraints.WEST;
		    					gbc_LblCurrentRange.gridx = 3;
		    					gbc_LblCurrentRange.gridy = 0;
		    					pnlIdamInfo.add(mLblCurrentRange, gbc_LblCurrentRange);
		    				}
		    				{
		    					JLabel lblSwVersion = new JLabel("SW version:");
		    					lblSwVersion.setFont(new Font("SansSerif", Font.ITALIC, 12));
		    					GridBagConstraints gbc_lblSwVersion = new GridBagConstraints();
		    					gbc_lblSwVersion.anchor = GridBagConstraints.WEST;
		    					gbc_lblSwVersion.fill = GridBagConstraints.VERTICAL;
		    					gbc_lblSwVersion.insets = new Insets(0, 0, 5, 5);
		    					gbc_lblSwVersion.gridx = 0;
		    					gbc_lblSwVersion.gridy = 1;
		    					pnlIdamInfo.add(lblSwVersion, gbc_lblSwVersion);
		    				}
		    				{
		    					// Filled by setCfg only when there is no IDAM; otherwise
		    					// onIdamStatusUpdate writes the reported version.
		    					mLblSwVersion = new JLabel("...");
		    					mLblSwVersion.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_mLblSwVersion = new GridBagConstraints();
		    					gbc_mLblSwVersion.anchor = GridBagConstraints.WEST;
		    					gbc_mLblSwVersion.insets = new Insets(0, 0, 5, 5);
		    					gbc_mLblSwVersion.gridx = 1;
		    					gbc_mLblSwVersion.gridy = 1;
		    					pnlIdamInfo.add(mLblSwVersion, gbc_mLblSwVersion);
		    				}
		    				{
		    					JLabel lblCurrentDisch = new JLabel("Discharge current:");
		    					lblCurrentDisch.setFont(new Font("SansSerif", Font.ITALIC, 12));
		    					GridBagConstraints gbc_lblCurrentDisch = new GridBagConstraints();
		    					gbc_lblCurrentDisch.anchor = GridBagConstraints.WEST;
		    					gbc_lblCurrentDisch.insets = new Insets(0, 0, 5, 5);
		    					gbc_lblCurrentDisch.gridx = 2;
		    					gbc_lblCurrentDisch.gridy = 1;
		    					pnlIdamInfo.add(lblCurrentDisch, gbc_lblCurrentDisch);
		    				}
		    				{
		    					mLblDischargeCurrent = new JLabel("...");
		    					mLblDischargeCurrent.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_LblDischargeCurrent = new GridBagConstraints();
		    					gbc_LblDischargeCurrent.anchor = GridBagConstraints.WEST;
		    					gbc_LblDischargeCurrent.insets = new Insets(0, 0, 5, 0);
		    					gbc_LblDischargeCurrent.gridx = 3;
		    					gbc_LblDischargeCurrent.gridy = 1;
		    					pnlIdamInfo.add(mLblDischargeCurrent, gbc_LblDischargeCurrent);
		    				}
		    				{
		    					JLabel lblDischargeTime = new JLabel("Discharge time:");
		    					lblDischargeTime.setFont(new Font("SansSerif", Font.ITALIC, 12));
		    					GridBagConstraints gbc_lblDischargeTime = new GridBagConstraints();
		    					gbc_lblDischargeTime.anchor = GridBagConstraints.WEST;
		    					gbc_lblDischargeTime.insets = new Insets(0, 0, 0, 5);
		    					gbc_lblDischargeTime.gridx = 2;
		    					gbc_lblDischargeTime.gridy = 2;
		    					pnlIdamInfo.add(lblDischargeTime, gbc_lblDischargeTime);
		    				}
		    				{
		    					mLblDischargeTime = new JLabel("...");
		    					mLblDischargeTime.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_LblDischargeTime = new GridBagConstraints();
		    					gbc_LblDischargeTime.anchor = GridBagConstraints.WEST;
		    					gbc_LblDischargeTime.gridx = 3;
		    					gbc_LblDischargeTime.gridy = 2;
		    					pnlIdamInfo.add(mLblDischargeTime, gbc_LblDischargeTime);
		    				}
		    			}
		    			{
		    				JPanel pnlAlarms = new JPanel();
		    				pnlAlarms.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Alarms", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		    				GridBagConstraints gbc_pnlAlarms = new GridBagConstraints();
		    				gbc_pnlAlarms.fill = GridBagConstraints.BOTH;
		    				gbc_pnlAlarms.gridx = 2;
		    				gbc_pnlAlarms.gridy = 0;
		    				pnlTabMeasurements.add(pnlAlarms, gbc_pnlAlarms);
		    				GridBagLayout gbl_pnlAlarms = new GridBagLayout();
		    				gbl_pnlAlarms.columnWidths = new int[2];
		    				gbl_pnlAlarms.rowHeights = new int[3];
		    				gbl_pnlAlarms.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		    				gbl_pnlAlarms.rowWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
		    				pnlAlarms.setLayout(gbl_pnlAlarms);
		    				{
		    					// setCfg replaces the title with one that includes the configured
		    					// threshold, and each onAlarmsUpdate sets its error state.
		    					mPnlAlarmOverChargeCurrent = new PnlAlarm("Over Charge Current");
		    					GridBagConstraints gbc_PnlAlarmOverChargeCurrent = new GridBagConstraints();
		    					gbc_PnlAlarmOverChargeCurrent.fill = GridBagConstraints.BOTH;
		    					gbc_PnlAlarmOverChargeCurrent.gridx = 0;
		    					gbc_PnlAlarmOverChargeCurrent.gridy = 0;
		    					pnlAlarms.add(mPnlAlarmOverChargeCurrent, gbc_PnlAlarmOverChargeCurrent);
		    				}
		    				{
		    					mPnlAlarmOverDischargeCurrent = new PnlAlarm("Over Discharge Current");
		    					GridBagConstraints gbc_PnlAlarmOverDischargeCurrent = new GridBagConstraints();
		    					gbc_PnlAlarmOverDischargeCurrent.fill = GridBagConstraints.BOTH;
		    					gbc_PnlAlarmOverDischargeCurrent.gridx = 0;
		    					gbc_PnlAlarmOverDischargeCurrent.gridy = 1;
		    					pnlAlarms.add(mPnlAlarmOverDischargeCurrent, gbc_PnlAlarmOverDischargeCurrent);
		    				}
		    			}
		    			{
		    				JPanel pnlStatistics = new JPanel();
		    				GridBagConstraints gbc_pnlStatistics = new GridBagConstraints();
		    				gbc_pnlStatistics.fill = GridBagConstraints.BOTH;
		    				gbc_pnlStatistics.gridx = 0;
		    				gbc_pnlStatistics.gridy = 1;
		    				pnlTabMeasurements.add(pnlStatistics, gbc_pnlStatistics);
		    				pnlStatistics.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Statistics", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		    				GridBagLayout gbl_pnlStatistics = new GridBagLayout();
		    				gbl_pnlStatistics.columnWidths = new int[5];
		    				gbl_pnlStatistics.rowHeights = new int[6];
		    				gbl_pnlStatistics.columnWeights = new double[]{0.0, 1.0, 1.0, 1.0, Double.MIN_VALUE};
		    				gbl_pnlStatistics.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		    				pnlStatistics.setLayout(gbl_pnlStatistics);
		    				{
		    					JLabel lblMin = new JLabel("Min");
		    					lblMin.setFont(new Font("SansSerif", Font.ITALIC, 12));
		    					GridBagConstraints gbc_lblMin = new GridBagConstraints();
		    					gbc_lblMin.fill = GridBagConstraints.VERTICAL;
		    					gbc_lblMin.insets = new Insets(0, 0, 5, 5);
		    					gbc_lblMin.gridx = 1;
		    					gbc_lblMin.gridy = 0;
		    					pnlStatistics.add(lblMin, gbc_lblMin);
		    				}
		    				{
		    					JLabel lblMean = new JLabel("Mean");
		    					lblMean.setFont(new Font("SansSerif", Font.ITALIC, 12));
		    					GridBagConstraints gbc_lblMean = new GridBagConstraints();
		    					gbc_lblMean.fill = GridBagConstraints.VERTICAL;
		    					gbc_lblMean.insets = new Insets(0, 0, 5, 5);
		    					gbc_lblMean.gridx = 2;
		    					gbc_lblMean.gridy = 0;
		    					pnlStatistics.add(lblMean, gbc_lblMean);
		    				}
		    				{
		    					JLabel lblMax = new JLabel("Max");
		    					lblMax.setFont(new Font("SansSerif", Font.ITALIC, 12));
		    					GridBagConstraints gbc_lblMax = new GridBagConstraints();
		    					gbc_lblMax.fill = GridBagConstraints.VERTICAL;
		    					gbc_lblMax.insets = new Insets(0, 0, 5, 0);
		    					gbc_lblMax.gridx = 3;
		    					gbc_lblMax.gridy = 0;
		    					pnlStatistics.add(lblMax, gbc_lblMax);
		    				}
		    				{
		    					JLabel lblVoltage = new JLabel("Batteries voltage:");
		    					lblVoltage.setFont(new Font("SansSerif", Font.ITALIC, 12));
		    					GridBagConstraints gbc_lblVoltage = new GridBagConstraints();
		    					gbc_lblVoltage.anchor = GridBagConstraints.WEST;
		    					gbc_lblVoltage.insets = new Insets(0, 0, 5, 5);
		    					gbc_lblVoltage.fill = GridBagConstraints.VERTICAL;
		    					gbc_lblVoltage.gridx = 0;
		    					gbc_lblVoltage.gridy = 1;
		    					pnlStatistics.add(lblVoltage, gbc_lblVoltage);
		    				}
		    				{
		    					mLblStatVoltageMin = new JLabel("...");
		    					mLblStatVoltageMin.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_PnlStatVoltageMin = new GridBagConstraints();
		    					gbc_PnlStatVoltageMin.insets = new Insets(0, 0, 5, 5);
		    					gbc_PnlStatVoltageMin.gridx = 1;
		    					gbc_PnlStatVoltageMin.gridy = 1;
		    					pnlStatistics.add(mLblStatVoltageMin, gbc_PnlStatVoltageMin);
		    				}
		    				{
		    					mLblStatVoltageMean = new JLabel("...");
		    					mLblStatVoltageMean.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_PnlStatVoltageMean = new GridBagConstraints();
		    					gbc_PnlStatVoltageMean.insets = new Insets(0, 0, 5, 5);
		    					gbc_PnlStatVoltageMean.gridx = 2;
		    					gbc_PnlStatVoltageMean.gridy = 1;
		    					pnlStatistics.add(mLblStatVoltageMean, gbc_PnlStatVoltageMean);
		    				}
		    				{
		    					mLblStatVoltageMax = new JLabel("...");
		    					mLblStatVoltageMax.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_PnlStatVoltageMax = new GridBagConstraints();
		    					gbc_PnlStatVoltageMax.insets = new Insets(0, 0, 5, 0);
		    					gbc_PnlStatVoltageMax.gridx = 3;
		    					gbc_PnlStatVoltageMax.gridy = 1;
		    					pnlStatistics.add(mLblStatVoltageMax, gbc_PnlStatVoltageMax);
		    				}
		    				{
		    					JLabel lblBatteryTemperature = new JLabel("Batteries temperature:");
		    					lblBatteryTemperature.setFont(new Font("SansSerif", Font.ITALIC, 12));
		    					GridBagConstraints gbc_lblBatteryTemperature = new GridBagConstraints();
		    					gbc_lblBatteryTemperature.insets = new Insets(0, 0, 5, 5);
		    					gbc_lblBatteryTemperature.gridx = 0;
		    					gbc_lblBatteryTemperature.gridy = 2;
		    					pnlStatistics.add(lblBatteryTemperature, gbc_lblBatteryTemperature);
		    				}
		    				{
		    					mLblStatTemperatureMin = new JLabel("...");
		    					mLblStatTemperatureMin.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_mLblStatTemperatureMin = new GridBagConstraints();
		    					gbc_mLblStatTemperatureMin.insets = new Insets(0, 0, 5, 5);
		    					gbc_mLblStatTemperatureMin.gridx = 1;
		    					gbc_mLblStatTemperatureMin.gridy = 2;
		    					pnlStatistics.add(mLblStatTemperatureMin, gbc_mLblStatTemperatureMin);
		    				}
		    				{
		    					mLblStatTemperatureMean = new JLabel("...");
		    					mLblStatTemperatureMean.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_mLblStatTemperatureMean = new GridBagConstraints();
		    					gbc_mLblStatTemperatureMean.insets = new Insets(0, 0, 5, 5);
		    					gbc_mLblStatTemperatureMean.gridx = 2;
		    					gbc_mLblStatTemperatureMean.gridy = 2;
		    					pnlStatistics.add(mLblStatTemperatureMean, gbc_mLblStatTemperatureMean);
		    				}
		    				{
		    					mLblStatTemperatureMax = new JLabel("...");
		    					mLblStatTemperatureMax.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_LblStatTemperatureMax = new GridBagConstraints();
		    					gbc_LblStatTemperatureMax.insets = new Insets(0, 0, 5, 0);
		    					gbc_LblStatTemperatureMax.gridx = 3;
		    					gbc_LblStatTemperatureMax.gridy = 2;
		    					pnlStatistics.add(mLblStatTemperatureMax, gbc_LblStatTemperatureMax);
		    				}
		    				{
		    					JLabel lblInternalResistance = new JLabel("Batteries Ri:");
		    					lblInternalResistance.setFont(new Font("SansSerif", Font.ITALIC, 12));
		    					GridBagConstraints gbc_lblInternalResistance = new GridBagConstraints();
		    					gbc_lblInternalResistance.anchor = GridBagConstraints.WEST;
		    					gbc_lblInternalResistance.insets = new Insets(0, 0, 5, 5);
		    					gbc_lblInternalResistance.fill = GridBagConstraints.VERTICAL;
		    					gbc_lblInternalResistance.gridx = 0;
		    					gbc_lblInternalResistance.gridy = 3;
		    					pnlStatistics.add(lblInternalResistance, gbc_lblInternalResistance);
		    				}
		    				{
		    					mLblStatRiMin = new JLabel("...");
		    					mLblStatRiMin.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_PnlStatRiMin = new GridBagConstraints();
		    					gbc_PnlStatRiMin.insets = new Insets(0, 0, 5, 5);
		    					gbc_PnlStatRiMin.gridx = 1;
		    					gbc_PnlStatRiMin.gridy = 3;
		    					pnlStatistics.add(mLblStatRiMin, gbc_PnlStatRiMin);
		    				}
		    				{
		    					mLblStatRiMean = new JLabel("...");
		    					mLblStatRiMean.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_PnlStatRiMean = new GridBagConstraints();
		    					gbc_PnlStatRiMean.insets = new Insets(0, 0, 5, 5);
		    					gbc_PnlStatRiMean.gridx = 2;
		    					gbc_PnlStatRiMean.gridy = 3;
		    					pnlStatistics.add(mLblStatRiMean, gbc_PnlStatRiMean);
		    				}
		    				{
		    					mLblStatRiMax = new JLabel("...");
		    					mLblStatRiMax.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_PnlStatRiMax = new GridBagConstraints();
		    					gbc_PnlStatRiMax.insets = new Insets(0, 0, 5, 0);
		    					gbc_PnlStatRiMax.gridx = 3;
		    					gbc_PnlStatRiMax.gridy = 3;
		    					pnlStatistics.add(mLblStatRiMax, gbc_PnlStatRiMax);
		    				}
		    			}
		    			{
		    				JPanel pnlStringInfo = new JPanel();
		    				GridBagConstraints gbc_pnlStringInfo = new GridBagConstraints();
		    				gbc_pnlStringInfo.fill = GridBagConstraints.BOTH;
		    				gbc_pnlStringInfo.gridx = 1;
		    				gbc_pnlStringInfo.gridy = 1;
		    				pnlTabMeasurements.add(pnlStringInfo, gbc_pnlStringInfo);
		    				pnlStringInfo.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "String info", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		    				GridBagLayout gbl_pnlStringInfo = new GridBagLayout();
		    				gbl_pnlStringInfo.columnWidths = new int[5];
		    				gbl_pnlStringInfo.rowHeights = new int[4];
		    				gbl_pnlStringInfo.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
		    				gbl_pnlStringInfo.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0};
		    				pnlStringInfo.setLayout(gbl_pnlStringInfo);
		    				{
		    					JLabel lblInstalledDams = new JLabel("Installed DAMs:");
		    					lblInstalledDams.setFont(new Font("SansSerif", Font.ITALIC, 12));
		    					GridBagConstraints gbc_lblInstalledDams = new GridBagConstraints();
		    					gbc_lblInstalledDams.fill = GridBagConstraints.BOTH;
		    					gbc_lblInstalledDams.insets = new Insets(0, 0, 5, 5);
		    					gbc_lblInstalledDams.gridx = 0;
		    					gbc_lblInstalledDams.gridy = 0;
		    					pnlStringInfo.add(lblInstalledDams, gbc_lblInstalledDams);
		    				}
		    				{
		    					mLblInstalledDams = new JLabel("...");
		    					mLblInstalledDams.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_mLblInstalledDams = new GridBagConstraints();
		    					gbc_mLblInstalledDams.fill = GridBagConstraints.HORIZONTAL;
		    					gbc_mLblInstalledDams.insets = new Insets(0, 0, 5, 5);
		    					gbc_mLblInstalledDams.gridx = 1;
		    					gbc_mLblInstalledDams.gridy = 0;
		    					pnlStringInfo.add(mLblInstalledDams, gbc_mLblInstalledDams);
		    				}
		    				{
		    					JLabel lblStringCurrent = new JLabel("String current:");
		    					lblStringCurrent.setFont(new Font("SansSerif", Font.ITALIC, 12));
		    					GridBagConstraints gbc_lblStringCurrent = new GridBagConstraints();
		    					gbc_lblStringCurrent.fill = GridBagConstraints.HORIZONTAL;
		    					gbc_lblStringCurrent.insets = new Insets(0, 0, 5, 5);
		    					gbc_lblStringCurrent.gridx = 0;
		    					gbc_lblStringCurrent.gridy = 1;
		    					pnlStringInfo.add(lblStringCurrent, gbc_lblStringCurrent);
		    				}
		    				{
		    					mLblStringCurrent = new JLabel("...");
		    					mLblStringCurrent.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_mLblStringCurrent = new GridBagConstraints();
		    					gbc_mLblStringCurrent.fill = GridBagConstraints.HORIZONTAL;
		    					gbc_mLblStringCurrent.insets = new Insets(0, 0, 5, 5);
		    					gbc_mLblStringCurrent.gridx = 1;
		    					gbc_mLblStringCurrent.gridy = 1;
		    					pnlStringInfo.add(mLblStringCurrent, gbc_mLblStringCurrent);
		    				}
		    				
		    								{
		    									// Hidden, together with its value label and the
		    									// string Temperature check box, until
		    									// onSamplesReceived gets samples with a valid
		    									// temperature; nothing in this class hides them
		    									// again.
		    									mLblStringTemperature = new JLabel("String temperature:");
		    									mLblStringTemperature.setVisible(false);
		    									mLblStringTemperature.setFont(new Font("SansSerif", Font.ITALIC, 12));
		    									GridBagConstraints gbc_mLblStringTemperature = new GridBagConstraints();
		    									gbc_mLblStringTemperature.fill = GridBagConstraints.BOTH;
		    									gbc_mLblStringTemperature.insets = new Insets(0, 0, 5, 5);
		    									gbc_mLblStringTemperature.gridx = 0;
		    									gbc_mLblStringTemperature.gridy = 2;
		    									pnlStringInfo.add(mLblStringTemperature, gbc_mLblStringTemperature);
		    								}
		    								{
		    									mLblStringTemperatureValue = new JLabel("...");
		    									mLblStringTemperatureValue.setVisible(false);
		    									mLblStringTemperatureValue.setFont(new Font("SansSerif", Font.BOLD, 12));
		    									GridBagConstraints gbc_mLblStringTemperatureValue = new GridBagConstraints();
		    									gbc_mLblStringTemperatureValue.fill = GridBagConstraints.HORIZONTAL;
		    									gbc_mLblStringTemperatureValue.insets = new Insets(0, 0, 5, 5);
		    									gbc_mLblStringTemperatureValue.gridx = 1;
		    									gbc_mLblStringTemperatureValue.gridy = 2;
		    									pnlStringInfo.add(mLblStringTemperatureValue, gbc_mLblStringTemperatureValue);
		    								}
		    				{
		    					JLabel lblStringVoltage = new JLabel("String voltage:");
		    					lblStringVoltage.setFont(new Font("SansSerif", Font.ITALIC, 12));
		    					GridBagConstraints gbc_lblStringVoltage = new GridBagConstraints();
		    					gbc_lblStringVoltage.fill = GridBagConstraints.BOTH;
		    					gbc_lblStringVoltage.insets = new Insets(0, 0, 0, 5);
		    					gbc_lblStringVoltage.gridx = 0;
		    					gbc_lblStringVoltage.gridy = 3;
		    					pnlStringInfo.add(lblStringVoltage, gbc_lblStringVoltage);
		    				}
		    				{
		    					mLblStringVoltage = new JLabel("...");
		    					mLblStringVoltage.setFont(new Font("SansSerif", Font.BOLD, 12));
		    					GridBagConstraints gbc_LblStringVoltage = new GridBagConstraints();
		    					gbc_LblStringVoltage.fill = GridBagConstraints.HORIZONTAL;
		    					gbc_LblStringVoltage.insets = new Insets(0, 0, 0, 5);
		    					gbc_LblStringVoltage.gridx = 1;
		    					gbc_LblStringVoltage.gridy = 3;
		    					pnlStringInfo.add(mLblStringVoltage, gbc_LblStringVoltage);
		    				}
		    			}
		    			
		    				// Chart switches: row 0 for the string line charts, row 1 for the
		    				// batteries bar charts, row 2 for the choice between absolute and
		    				// comparative bars.
		    				pnlCharts = new JPanel();
		    				pnlCharts.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Charts", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		    				GridBagConstraints gbc_pnlCharts = new GridBagConstraints();
		    				gbc_pnlCharts.fill = GridBagConstraints.BOTH;
		    				gbc_pnlCharts.gridx = 2;
		    				gbc_pnlCharts.gridy = 1;
		    				pnlTabMeasurements.add(pnlCharts, gbc_pnlCharts);
		    				GridBagLayout gbl_pnlCharts = new GridBagLayout();
		    				gbl_pnlCharts.columnWidths = new int[]{0, 0, 0, 0};
		    				gbl_pnlCharts.rowHeights = new int[]{0, 0, 0, 0};
		    				gbl_pnlCharts.columnWeights = new double[]{0.0, 1.0, 1.0, 1.0};
		    				gbl_pnlCharts.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0};
		    				pnlCharts.setLayout(gbl_pnlCharts);
		    				
		    					
		    						mCheckBoxChartStringCurrent = new JCheckBox("Current");
		    						// Selected before the listener is attached, so the handler,
		    						// which reads mChartStringCurrent, does not run before that
		    						// chart exists; the calls at the end of initComponents apply
		    						// the first visibility instead.
		    						mCheckBoxChartStringCurrent.setSelected(true);
		    						mCheckBoxChartStringCurrent.addItemListener(new ItemListener() {
		    							public void itemStateChanged(ItemEvent e) {
		    								onCheckBoxChartStringCurrentStateChanged();
		    							}
		    						});
		    				
		    				
		    				lblString = new JLabel("String:");
		    				GridBagConstraints gbc_lblString = new GridBagConstraints();
		    				gbc_lblString.fill = GridBagConstraints.HORIZONTAL;
		    				gbc_lblString.insets = new Insets(0, 0, 5, 5);
		    				gbc_lblString.gridx = 0;
		    				gbc_lblString.gridy = 0;
		    				pnlCharts.add(lblString, gbc_lblString);
		    				GridBagConstraints gbc_mCheckBoxChartStringCurrent = new GridBagConstraints();
		    				gbc_mCheckBoxChartStringCurrent.fill = GridBagConstraints.HORIZONTAL;
		    				gbc_mCheckBoxChartStringCurrent.insets = new Insets(0, 0, 5, 5);
		    				gbc_mCheckBoxChartStringCurrent.gridx = 1;
		    				gbc_mCheckBoxChartStringCurrent.gridy = 0;
		    				pnlCharts.add(mCheckBoxChartStringCurrent, gbc_mCheckBoxChartStringCurrent);
		    					
		    					// Makes the two radio buttons exclusive; choosing one deselects
		    					// the other, and that change also fires the Comparative listener.
		    					ButtonGroup buttonGroup = new ButtonGroup();
		    					
		    				
		    			
		    					
		    							mCheckBoxChartBattRi = new JCheckBox("Ri");
		    							mCheckBoxChartBattRi.setSelected(true);
		    							mCheckBoxChartBattRi.addItemListener(new ItemListener() {
		    								public void itemStateChanged(ItemEvent e) {
		    									onCheckBoxChartBattRiStateChanged();
		    								}
		    							});
				    			
		    							// Left unselected, so the batteries temperature chart
		    							// starts hidden.
		    							mCheckBoxChartBattTemperature = new JCheckBox("Temperature");
		    							mCheckBoxChartBattTemperature.addItemListener(new ItemListener() {
		    								public void itemStateChanged(ItemEvent e) {
		    									onCheckBoxChartBattTemperatureStateChanged();
		    								}
		    								
		    							});
		    				
		    					
		    							mCheckBoxChartBattVoltage = new JCheckBox("Voltage");
		    							mCheckBoxChartBattVoltage.setSelected(true);
		    							mCheckBoxChartBattVoltage.addItemListener(new ItemListener() {
		    								public void itemStateChanged(ItemEvent e) {
		    									onCheckBoxChartBattVoltageStateChanged();
		    								}
		    							});
		    				
		    								// Uses the same Temperature caption as the batteries
		    								// check box but controls the string temperature line
		    								// chart; it stays hidden until valid string
		    								// temperature arrives.
		    								mCheckBoxChartStringTemperature = new JCheckBox("Temperature");
		    								mCheckBoxChartStringTemperature.addItemListener(new ItemListener() {
		    									public void itemStateChanged(ItemEvent e) {
		    										onCheckBoxChartStringTemperatureStateChanged();
		    									}
		    									
		    								});
		    								mCheckBoxChartStringTemperature.setVisible(false);
		    								GridBagConstraints gbc_mCheckBoxChartStringTemperature = new GridBagConstraints();
		    								gbc_mCheckBoxChartStringTemperature.fill = GridBagConstraints.HORIZONTAL;
		    								gbc_mCheckBoxChartStringTemperature.insets = new Insets(0, 0, 5, 5);
		    								gbc_mCheckBoxChartStringTemperature.gridx = 2;
		    								gbc_mCheckBoxChartStringTemperature.gridy = 0;
		    								pnlCharts.add(mCheckBoxChartStringTemperature, gbc_mCheckBoxChartStringTemperature);
		    				
		    				lblBatteries = new JLabel("Batteries:");
		    				GridBagConstraints gbc_lblBatteries = new GridBagConstraints();
		    				gbc_lblBatteries.fill = GridBagConstraints.HORIZONTAL;
		    				gbc_lblBatteries.insets = new Insets(0, 0, 5, 5);
		    				gbc_lblBatteries.gridx = 0;
		    				gbc_lblBatteries.gridy = 1;
		    				pnlCharts.add(lblBatteries, gbc_lblBatteries);
		    				GridBagConstraints gbc_mCheckBoxChartBattVoltage = new GridBagConstraints();
		    				gbc_mCheckBoxChartBattVoltage.fill = GridBagConstraints.HORIZONTAL;
		    				gbc_mCheckBoxChartBattVoltage.insets = new Insets(0, 0, 5, 5);
		    				gbc_mCheckBoxChartBattVoltage.gridx = 1;
		    				gbc_mCheckBoxChartBattVoltage.gridy = 1;
		    				pnlCharts.add(mCheckBoxChartBattVoltage, gbc_mCheckBoxChartBattVoltage);
		    				GridBagConstraints gbc_mCheckBoxChartBattTemperature = new GridBagConstraints();
		    				gbc_mCheckBoxChartBattTemperature.fill = GridBagConstraints.HORIZONTAL;
		    				gbc_mCheckBoxChartBattTemperature.insets = new Insets(0, 0, 5, 5);
		    				gbc_mCheckBoxChartBattTemperature.gridx = 2;
		    				gbc_mCheckBoxChartBattTemperature.gridy = 1;
		    				pnlCharts.add(mCheckBoxChartBattTemperature, gbc_mCheckBoxChartBattTemperature);
		    				GridBagConstraints gbc_mCheckBoxChartBattRi = new GridBagConstraints();
		    				gbc_mCheckBoxChartBattRi.insets = new Insets(0, 0, 5, 0);
		    				gbc_mCheckBoxChartBattRi.fill = GridBagConstraints.HORIZONTAL;
		    				gbc_mCheckBoxChartBattRi.gridx = 3;
		    				gbc_mCheckBoxChartBattRi.gridy = 1;
		    				pnlCharts.add(mCheckBoxChartBattRi, gbc_mCheckBoxChartBattRi);
		    		
		    						// Has no listener of its own: because both buttons share one
		    						// group, choosing Absolute deselects Comparative, and the
		    						// Comparative listener then reads the new state.
		    						mRadioChartsAbolute = new JRadioButton("Absolute");
		    						buttonGroup.add(mRadioChartsAbolute);
		    						mRadioChartsAbolute.setSelected(true);
		    						GridBagConstraints gbc_radioChartsAbolute = new GridBagConstraints();
		    						gbc_radioChartsAbolute.anchor = GridBagConstraints.NORTH;
		    						gbc_radioChartsAbolute.fill = GridBagConstraints.HORIZONTAL;
		    						gbc_radioChartsAbolute.insets = new Insets(0, 0, 5, 5);
		    						gbc_radioChartsAbolute.gridx = 1;
		    						gbc_radioChartsAbolute.gridy = 2;
		    						pnlCharts.add(mRadioChartsAbolute, gbc_radioChartsAbolute);
		    				
		    						mRadioChartsComparative = new JRadioButton("Comparative");
		    						mRadioChartsComparative.addItemListener(new ItemListener() {
		    							public void itemStateChanged(ItemEvent e) {
		    								onRadioChartsComparativeStateChanged();
		    							}
		    						});
		    						buttonGroup.add(mRadioChartsComparative);
		    						GridBagConstraints gbc_radioChartsComparative = new GridBagConstraints();
		    						gbc_radioChartsComparative.insets = new Insets(0, 0, 5, 5);
		    						gbc_radioChartsComparative.fill = GridBagConstraints.HORIZONTAL;
		    						gbc_radioChartsComparative.gridx = 2;
		    						gbc_radioChartsComparative.gridy = 2;
		    						pnlCharts.add(mRadioChartsComparative, gbc_radioChartsComparative);
		    				
		    					
		    			
		    			{
		    				mPnlMeasurements = new JPanel();
		    				GridBagConstraints gbc_PnlMeasurements = new GridBagConstraints();
		    				gbc_PnlMeasurements.fill = GridBagConstraints.BOTH;
		    				gbc_PnlMeasurements.gridwidth = 3;
		    				gbc_PnlMeasurements.gridx = 0;
		    				gbc_PnlMeasurements.gridy = 2;
		    				pnlTabMeasurements.add(mPnlMeasurements, gbc_PnlMeasurements);
		    				mPnlMeasurements.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Measurements", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		    				// PAGE_AXIS stacks the charts top to bottom in the order they are
		    				// added.
		    				mPnlMeasurements.setLayout(new BoxLayout(mPnlMeasurements, BoxLayout.PAGE_AXIS));
		    				{
		    					mChartStringCurrent = new JLineChart();
		    					// setCfg later replaces this range with one built from the
		    					// configured current thresholds.
		    					mChartStringCurrent.setSmallestYrange(-4, 4);
		    					mChartStringCurrent.setMajorVerticalTickCount(4);
		    					mChartStringCurrent.setMinorVerticalTickCount(2);
		    					mChartStringCurrent.setTitle("String current");
		    					mChartStringCurrent.setTitleStringFormat("%.1fA");
		    					mChartStringCurrent.setScaleStringFormat("%.1f");
		    					mPnlMeasurements.add(mChartStringCurrent);
		    				}
		    								{
		    									mChartStringTemperature = new JLineChart();
		    									// The unit is chosen here once;
		    									// onIsShowFahreneitChanged resets the range for the
		    									// new unit when the setting changes.
		    									if(CfgSw.isShowFahreneit()) {
		    										mChartStringTemperature.setTitleStringFormat("%.1f°F");
		    										mChartStringTemperature.setSmallestYrange(celsiusToFahreneit(0), celsiusToFahreneit(40));
		    									}
		    									else {
		    										mChartStringTemperature.setTitleStringFormat("%.1f°C");
		    										mChartStringTemperature.setSmallestYrange(0, 40);

		    									}
		    									mChartStringTemperature.setMajorVerticalTickCount(4);
		    									mChartStringTemperature.setMinorVerticalTickCount(2);
		    									mChartStringTemperature.setDrawHorizontalAxeOnZero(false);
		    									mChartStringTemperature.setTitle("String temperature");
		    									mChartStringTemperature.setScaleStringFormat("%.1f");
		    									mPnlMeasurements.add(mChartStringTemperature);
		    								}
		    					
		    							
		    					
		    					
		    							
		    							{
		    								mChartVoltage = new JBarChart();
		    								mChartVoltage.setDrawHorizontalAxeOnZero(true);
		    								mChartVoltage.setMinMaxRoundValue(1);
		    								mChartVoltage.setMajorVerticalTickCount(4);
		    								mChartVoltage.setMinorVerticalTickCount(2);
		    								mChartVoltage.setTitle("Batteries voltage");
		    								mChartVoltage.setScaleStringFormat("%.2f");
		    								mPnlMeasurements.add(mChartVoltage);
		    							}
		    						
		    						
		    				
		    							{
		    								mChartBatteriesTemperature = new JBarChart();
		    								mChartBatteriesTemperature.setDrawHorizontalAxeOnZero(true);
		    								mChartBatteriesTemperature.setMinMaxRoundValue(1);
		    								mChartBatteriesTemperature.setMajorVerticalTickCount(4);
		    								mChartBatteriesTemperature.setMinorVerticalTickCount(2);
		    								mChartBatteriesTemperature.setTitle("Batteries temperature");
		    								mChartBatteriesTemperature.setScaleStringFormat("%.1f");
		    								mPnlMeasurements.add(mChartBatteriesTemperature);
		    							}
		    						
		    					
		    							{
		    								mChartBytteriesRi = new JBarChart();
		    								mChartBytteriesRi.setDrawHorizontalAxeOnZero(true);
		    								mChartBytteriesRi.setMinMaxRoundValue(4);
		    								mChartBytteriesRi.setMajorVerticalTickCount(4);
		    								mChartBytteriesRi.setMinorVerticalTickCount(2);
		    								mChartBytteriesRi.setSmallestYrange(0, 20);
		    								mChartBytteriesRi.setTitle("Batteries Ri");
		    								mChartBytteriesRi.setScaleStringFormat("%.1f");
		    								mPnlMeasurements.add(mChartBytteriesRi);
		    							}
		    					
		    					
		    				
		    			}
		    		}
		    				// getName is read at this point, while both RSSI fields are still 0.
		    				// The panel registers itself so the Log tab row count can be shown in
		    				// the tab title.
		    				mPnlTabLogs = new PnlLog(mCu, getName());
		    				mPnlTabLogs.addListener(this);
		    				mTabbedPane.addTab("Log (0)", null, mPnlTabLogs, null);
		    			
		    		
		    	}
		
		 // Update enable state of charts and correct values
		 onCheckBoxChartStringCurrentStateChanged();
		 // Like the call above, each handler here syncs a chart with its check box: the current,
		 // voltage and Ri charts start visible and both temperature charts start hidden.
		 onCheckBoxChartStringTemperatureStateChanged();
		 onCheckBoxChartBattVoltageStateChanged();
		 onCheckBoxChartBattTemperatureStateChanged();
		 onCheckBoxChartBattRiStateChanged();		

		
	}

	/*
	 * Interface to connect to model and controler
	 */
	public void setNode(TreeNode node) {
		// Only stored; the node is passed back to the listener in every redraw request.
		mNode = node;
	}
	
	
	
	
	public long getUid() {
		return mUid;
	}

	
	/**
	 * Looks up the configured string name for mHandle, which stays empty when there is no Cu or no
	 * configuration, then appends RSSI. In developer mode both directions are shown, for example "
	 * -75dBm | -86dBm"; otherwise, when device RSSI display is on, the mean is shown, for example
	 * " -80dBm". The result feeds the tree label, log lines, dialog titles and the Log tab.
	 */
	public String getName() {
		String name = "";
		if (mCu != null) {
			CfgSystem cfg =  mCu.getConfig();
			if (cfg != null) {
				name = cfg.getStringName(mHandle);
			}
		}
		if (CfgSw.isDevelopperMode()) {
			name += " " + mRssiCuToDam + "dBm | " + mRssiDamToCu +"dBm";
		}
		else if (CfgSw.isShowDevicesRssi()) {
			name += " " + mRssi + "dBm";
		}		
		return name;
	}

	/**
	 * Opens an update dialog owned by this panel's window and gives it the caller's listener, the
	 * controller, this panel, a title built from getName, the IDAM device type, mUid and the
	 * firmware bytes.
	 */
	public void updateIdamFirmware(DlgUpdate.IDlgUpdate listener ,  byte[] firmware, boolean isAutomaticUpdate) {
		// Start update dialog
		DlgUpdate dlg = new DlgUpdate(SwingUtilities.getWindowAncestor(this), isAutomaticUpdate);
		dlg.updateDevice(listener, mCu, this, "IDAM "+getName(), DeviceType.IDAM, mUid, firmware);
	}

	/**
	 * Fills the IDAM info labels and alarm titles from the configuration, then colors the string
	 * current chart. A zero UID marks a string without an IDAM; any other UID is shown as eight
	 * upper-case hex digits, so 0x1A2B becomes 00001A2B.
	 */
	public void setCfg(CfgString cfgString) {
		 mCfgString = cfgString;
		 if( mCfgString.getUid() != 0 ) {
			 mLblUid.setText(String.format("%08X",mCfgString.getUid()));
		 }
		 else {
			 mLblUid.setText("No IDAM");
			 mLblSwVersion.setText("No IDAM");
		 }
		 mLblCurrentRange.setText(mCfgString.getCurrentRangeString());
		 mLblDischargeCurrent.setText(String.format("%.1fA",mCfgString.getDischargeCurrent()));
		 mLblDischargeTime.setText(String.format("%dsec",mCfgString.getDischargeTime()));
		 mPnlAlarmOverChargeCurrent.setText(String.format("Over Charge Current  [%.1fA]", mCfgString.getOverChargeCurrent()));
		 mPnlAlarmOverDischargeCurrent.setText(String.format("Over Discharge Current  [%.1fA]", mCfgString.getOverDischargeCurrent()));

		 // Set chart sections and yrange
		 double dischCurrent = -Math.abs(mCfgString.getOverDischargeCurrent()) ;
		 // Thresholds are taken by absolute value, so discharge always lies on the negative side
		 // whatever sign the configuration uses.
		 double chargeCurrent = Math.abs(mCfgString.getOverChargeCurrent()) ;
	
		 // With over-discharge 50 and over-charge 30: red below -50, green from -50 to 30, red
		 // above 30, and a y range of at least -51 to 31.
		 ColorSection[] sections = new ColorSection[3];
		 sections[0] = new ColorSection(Double.NEGATIVE_INFINITY, dischCurrent, Color.RED );
		 sections[1] = new ColorSection(dischCurrent, chargeCurrent, Color.GREEN );
		 sections[2] = new ColorSection( chargeCurrent, Double.POSITIVE_INFINITY, Color.RED );
		 mChartStringCurrent.setSmallestYrange(dischCurrent -1.0, chargeCurrent + 1.0);
		 mChartStringCurrent.setSections(sections);
	}

	public AlarmsIdam getAlarms() {
		return mAlarms;
	}
	public SampleDataIdam getSamples() {
		return mSamples;
	}

	public StatisticIdam getStatistics() {
		return mStatistics;
	}
	public StringStatistics getStringStatistics() {
		return mStringStatistics;
	}
	/**
	 * Copies mStringStatistics into the labels and rebuilds the three bar charts from each child's
	 * actual samples. It does not recompute the statistics: calculateStatistics calls it after a
	 * new run, and onIsShowFahreneitChanged calls it to redraw in the new unit.
	 */
	private void updateStatistics() {
		mLblStatVoltageMin.setText(String.format("%.2fV",mStringStatistics.getVoltageMin()));
		mLblStatVoltageMax.setText(String.format("%.2fV",mStringStatistics.getVoltageMax()));
		mLblStatVoltageMean.setText(String.format("%.2fV",mStringStatistics.getVoltageMean()));
		mLblStatRiMin.setText(String.format("%.1fm\u2126",mStringStatistics.getRiMin()));
		mLblStatRiMax.setText(String.format("%.1fm\u2126",mStringStatistics.getRiMax()));
		mLblStatRiMean.setText(String.format("%.1fm\u2126",mStringStatistics.getRiMean()));
		// The statistics hold Celsius values; they are converted only for display.
		if (CfgSw.isShowFahreneit()) {
    		mLblStatTemperatureMin.setText(String.format("%.1f°F",celsiusToFahreneit(mStringStatistics.getTemperatureMin())));
    		mLblStatTemperatureMean.setText(String.format("%.1f°F",celsiusToFahreneit(mStringStatistics.getTemperatureMean())));
    		mLblStatTemperatureMax.setText(String.format("%.1f°F",celsiusToFahreneit(mStringStatistics.getTemperatureMax())));
		}
		else {
    		mLblStatTemperatureMin.setText(String.format("%.1f°C",mStringStatistics.getTemperatureMin()));
    		mLblStatTemperatureMean.setText(String.format("%.1f°C",mStringStatistics.getTemperatureMean()));
    		mLblStatTemperatureMax.setText(String.format("%.1f°C",mStringStatistics.getTemperatureMax()));
		}
		// String voltage is the sum of the usable DAMs' actual voltages, stored as VoltageTotal by
		// calculateStatistics.
		mLblStringVoltage.setText(String.format("%.2fV",mStringStatistics.getVoltageTotal()));

		// Update bar charts
		CopyOnWriteArrayList<JBarChart.ChartBar> barsVoltage = new CopyOnWriteArrayList<JBarChart.ChartBar>();
		CopyOnWriteArrayList<JBarChart.ChartBar> barsTemperature = new CopyOnWriteArrayList<JBarChart.ChartBar>();
		CopyOnWriteArrayList<JBarChart.ChartBar> barsRi = new CopyOnWriteArrayList<JBarChart.ChartBar>();
		double temperatureMean = mStringStatistics.getTemperatureMean();
		double voltageMean = mStringStatistics.getVoltageMean();
		double riMean = mStringStatistics.getRiMean();
		// The bar number counts only children that have samples, so a child without samples shifts
		// the numbers of all children after it.
		int i = 1;
		// Unlike calculateStatistics, this loop also draws link-down children; when their alarms
		// are present their voltage bar is red.
		for(PnlDam pnl: mChildrens) {
			SampleDataDam samples = pnl.getSamples();
			if (samples != null) {
				double voltage = samples.getVoltageActual();
				double temperature = samples.getTemperatureActual();
				double ri = samples.getRiActual();
				// A null color is passed for a bar when none of its alarms is set.
				Color colorTemperature = null;
				Color colorVoltage = null;
				Color colorRi = null;

				AlarmsDam alarms = pnl.getAlarms();			
				if (alarms != null) {
					if (alarms.isAlarmUnderVoltage() || alarms.isAlarmOverVoltage() || pnl.isLinkDown()) {
						colorVoltage = Color.RED;
					}
					if (alarms.isAlarmUnderTemperature() || alarms.isAlarmOverTemperature()) {
						colorTemperature = Color.RED;
					}
					if (alarms.isAlarmRiTooHigh()) {
						colorRi = Color.RED;
					}
				}
				// Comparative bars show each DAM's deviation from the string mean: with a mean of
				// 12.60V and a DAM at 12.45V the bar is -0.15V. In Fahrenheit the deviation is the
				// difference of the two converted values.
				if (mIsChartsComparative) {
					if(CfgSw.isShowFahreneit()) {
					double tempError = celsiusToFahreneit(temperature) - celsiusToFahreneit(temperatureMean);
					// Labels are HTML: the bar number in italics, then the value in bold, for
					// example 3: -0.4°C.
					barsTemperature.add(new JBarChart.ChartBar(String.format("<html><i>%s</i>: <b>" + "%.1f°F" + "</b></html>", i, tempError),  tempError,colorTemperature));
					}
					else {
					double tempError = temperature - temperatureMean;
					barsTemperature.add(new JBarChart.ChartBar(String.format("<html><i>%s</i>: <b>" + "%.1f°C" + "</b></html>", i, tempError),  tempError,colorTemperature));
					}
					double voltageError = voltage - voltageMean;
					barsVoltage.add(new JBarChart.ChartBar(String.format("<html><i>%s</i>: <b>" + "%.2fV" + "</b></html>", i, voltageError),  voltageError, colorVoltage));
					double riError = ri - riMean;
					// Comparative Ri labels show no decimals, while absolute Ri labels show one.
					barsRi.add(new JBarChart.ChartBar(String.format("<html><i>%s</i>: <b>" + "%.0fm&#8486" + "</b></html>", i, riError),  riError, colorRi));
				}
				else {
					if(CfgSw.isShowFahreneit()) {
					barsTemperature.add(new JBarChart.ChartBar(String.format("<html><i>%s</i>: <b>" + "%.1f°F" + "</b></html>", i, celsiusToFahreneit(temperature)),  celsiusToFahreneit(temperature),colorTemperature));
					}
					else {
					barsTemperature.add(new JBarChart.ChartBar(String.format("<html><i>%s</i>: <b>" + "%.1f°C" + "</b></html>", i, temperature),  temperature,colorTemperature));
					}
					barsVoltage.add(new JBarChart.ChartBar(String.format("<html><i>%s</i>: <b>" + "%.2fV" + "</b></html>", i, voltage),  voltage, colorVoltage));
					barsRi.add(new JBarChart.ChartBar(String.format("<html><i>%s</i>: <b>" + "%.1fm&#8486" + "</b></html>", i, ri),  ri, colorRi));
				}				
				i++;
			}
		}
		mChartVoltage.setBars(barsVoltage);
		mChartBatteriesTemperature.setBars(barsTemperature);
		mChartBytteriesRi.setBars(barsRi);

	}
	/**
	 * Combines every child that has samples and is not link-down into a new StringStatistics.
	 * Voltage and temperature min and max come from each DAM's own min and max, but Ri min and max
	 * come from the actual values; the three means first collect sums. Example: actual voltages
	 * 12.5, 12.7 and 12.6 give a total of 37.8 and a mean of 12.6. With no usable child every
	 * field stays 0.
	 */
	public void calculateStatistics() {
		StringStatistics stringStatistics = new StringStatistics();
		// The first usable child seeds the min, max and sum fields, so no sentinel start values
		// are needed.
		boolean isDataFirst = true;
		int count = 0;
		for(PnlDam pnl: mChildrens) {
			// Don't use device with disconnect status link
			if (pnl.isLinkDown()) continue;			
			// Calculate
			SampleDataDam samples = pnl.getSamples();
			if (samples != null) {
				if (isDataFirst) {
					isDataFirst = false;
					stringStatistics.setVoltageMin(samples.getVoltageMin());
					stringStatistics.setVoltageMax(samples.getVoltageMax());
					stringStatistics.setVoltageMean(samples.getVoltageActual());
					stringStatistics.setTemperatureMin(samples.getTemperatureMin());
					stringStatistics.setTemperatureMax(samples.getTemperatureMax());
					stringStatistics.setTemperatureMean(samples.getTemperatureActual());
					stringStatistics.setRiMin(samples.getRiActual());
					stringStatistics.setRiMax(samples.getRiActual());
					stringStatistics.setRiMean(samples.getRiActual());
				}
				else {
					if (stringStatistics.getVoltageMin() > samples.getVoltageMin()) {
						stringStatistics.setVoltageMin(samples.getVoltageMin());
					}
					if (stringStatistics.getVoltageMax() < samples.getVoltageMax()) {
						stringStatistics.setVoltageMax(samples.getVoltageMax());
					}
					// Running sum; it becomes the mean only after the loop, once count is known.
					stringStatistics.setVoltageMean(stringStatistics.getVoltageMean() + samples.getVoltageActual());
					if (stringStatistics.getTemperatureMin() > samples.getTemperatureMin()) {
						stringStatistics.setTemperatureMin(samples.getTemperatureMin());
					}
					if (stringStatistics.getTemperatureMax() < samples.getTemperatureMax()) {
						stringStatistics.setTemperatureMax(samples.getTemperatureMax());
					}
					stringStatistics.setTemperatureMean(stringStatistics.getTemperatureMean() + samples.getTemperatureActual());
					// Ri min and max track the actual reading of each DAM, as there is no per-DAM
					// Ri minimum or maximum here.
					if (stringStatistics.getRiMin() > samples.getRiActual()) {
						stringStatistics.setRiMin(samples.getRiActual());
					}
					if (stringStatistics.getRiMax() < samples.getRiActual()) {
						stringStatistics.setRiMax(samples.getRiActual());
					}
					stringStatistics.setRiMean(stringStatistics.getRiMean() + samples.getRiActual());
				}
				count++;
			}
		}
		// Read before the division, while the voltage mean field still holds the sum of actual
		// voltages.
		stringStatistics.setVoltageTotal(stringStatistics.getVoltageMean());
		// Guards the division: with a count of 0 the means stay 0 instead of becoming NaN.
		if (count >  0 ) {
			stringStatistics.setVoltageMean(stringStatistics.getVoltageMean() / count);
			stringStatistics.setTemperatureMean(stringStatistics.getTemperatureMean() / count);
			stringStatistics.setRiMean(stringStatistics.getRiMean()  /  count );
		}
		// Published only once complete, then shown.
		mStringStatistics = stringStatistics;
		
		updateStatistics();
		

		
	}
	
	/**
	 * Each check box handler only toggles its chart's visibility; points and bars are still added
	 * to hidden charts.
	 */
	private void onCheckBoxChartStringCurrentStateChanged() {
		mChartStringCurrent.setVisible(mCheckBoxChartStringCurrent.isSelected());
	}
	private void onCheckBoxChartStringTemperatureStateChanged() {
		mChartStringTemperature.setVisible(mCheckBoxChartStringTemperature.isSelected());
	}
	private void onCheckBoxChartBattVoltageStateChanged() {
		mChartVoltage.setVisible(mCheckBoxChartBattVoltage.isSelected());
	}
	private void onCheckBoxChartBattTemperatureStateChanged() {
		mChartBatteriesTemperature.setVisible(mCheckBoxChartBattTemperature.isSelected());
	}
	private void onCheckBoxChartBattRiStateChanged() {
		mChartBytteriesRi.setVisible(mCheckBoxChartBattRi.isSelected());
	}

	/**
	 * Runs on both selection and deselection of Comparative; the bars are not rebuilt here, only
	 * on the next updateStatistics.
	 */
	public void onRadioChartsComparativeStateChanged() {
		mIsChartsComparative = mRadioChartsComparative.isSelected();
	}

	/**
	 * Every event goes to the Log tab. Only IDAM link-down start and end events change state here,
	 * and both ask for a redraw even when the flag already had that value; other events, and link
	 * events from other device types, are only logged.
	 */
	public void onEvent(Event event) {
		// Update Log panel
		mPnlTabLogs.addEvent(event);

		// Update link down status of this device
		boolean isRedraw = false;
		// A switch on the event id enum; Java requires the case labels to name the constants
		// without the enum type.
		switch (event.getEventTag().getEventId()) {
		case EVENT_RF_LINK_DOWN_START:
				if (event.getDeviceType() == DeviceType.IDAM) {
					mIsLinkDown = true ;
					isRedraw = true ;						
				}
			break;
		case EVENT_RF_LINK_DOWN_END:
				if (event.getDeviceType() == DeviceType.IDAM) {
					mIsLinkDown = false ;
					isRedraw = true ;
				}
			break;
			default:
			break;
		}

		if (isRedraw && (mListener != null)) {
			mListener.onRedrawNode(mNode);
		}
		
	}

	/**
	 * Log is tab index 1, as added in initComponents.
	 */
	@Override
	public void onRowCountChanged(int count) {
		// Update tab
		mTabbedPane.setTitleAt(1, "Log ("+count+")");
		
	}

	/**
	 * Stores the new alarms and asks for a redraw only when isEqual reports a difference, and logs
	 * at INFO when the auto RTL flag flips. The alarms are passed to every child and both alarm
	 * panels are refreshed on every call, changed or not.
	 */
	public void onAlarmsUpdate(AlarmsIdam alarms) {
		if (!mAlarms.isEqual(alarms)) {
			if (mAlarms.isAutoRtlActive() != alarms.isAutoRtlActive()) {
				sLog.log(Level.INFO,getName() + " auto RTL " + alarms.isAutoRtlActive());
			}
			// Keeps the caller's object itself; getAlarms later returns this same reference.
			mAlarms = alarms;
			if (mListener != null) {
				mListener.onRedrawNode(mNode);
			}
		}
		for(PnlDam pnl: mChildrens) {
			pnl.onAlarmsUpdate(alarms);
		}
		
		mPnlAlarmOverChargeCurrent.setErrorState(mAlarms.isAlarmOverChargeCurrent());
		mPnlAlarmOverDischargeCurrent.setErrorState(mAlarms.isAlarmOverDischargeCurrent());
		
	}

	/**
	 * Asks for a redraw only on a real change, unlike the link events handled in onEvent.
	 */
	public void onLinkDownStatusChanged(boolean status) {
		if( status != mIsLinkDown ) {
			mIsLinkDown = status ;
			if (mListener != null) {
				mListener.onRedrawNode(mNode);
			}
		}
	}

	/**
	 * toString needs this flag and mIsRtlActive both true to show the RTL icon; a redraw is asked
	 * for only on a change.
	 */
	public void onRtlStatusChanged(boolean status) {
		if (status != mIsRtlEnabled) {
			mIsRtlEnabled = status;
			if (mListener != null) {
				mListener.onRedrawNode(mNode);
			}
		}
	}
	/**
	 * While true the string icon is yellow instead of red; a redraw is asked for only on a change.
	 */
	public void onAlarmDisabledChanged(boolean status) {
		if (status != mIsAlarmDisabled) {
			mIsAlarmDisabled = status;
			if (mListener != null) {
				mListener.onRedrawNode(mNode);
			}
		}
		
	}
	/**
	 * An RTL packet carries samples, RSSI and IDAM statistics. The samples go through
	 * onSamplesReceived, a redraw is asked for only when the signal level changes, and the
	 * statistics are passed to each child.
	 */
	public void onRtlDataIDamReceived(RtlDataIdam data) {
		onSamplesReceived(data.getRtc(), data.getSamples());

		// Update RSSI value
		boolean redraw = updateRssi(data.getRssiCuToDam(),data.getRssiDamToCu()) ;
		if (redraw && (mListener != null)) {
			// Redraw node 
			mListener.onRedrawNode(mNode);
		}
				
		// Update Statistics
		for(PnlDam pnl: mChildrens) {
			// Each child gets the same statistics object.
			pnl.onIdamStatisticsReceived(data.getStatistic());
		}
		sLog.log(Level.FINE, "STRING: "+data.toString());
	}

	/**
	 * Wraps a single current reading into a SampleDataIdam whose actual, min, max and average
	 * current are all that reading, then takes the normal sample path.
	 */
	public void onRtlCurrentIdamMeasures(Rtc rtc, float current, float temperature) {
		// Load IDAM samples
		SampleDataIdam samples  =new SampleDataIdam();
		// Temperature fields get SampleDataIdam.INVALID_TEMPERATURE_VALUE below, and
		// isTemperatureValid then decides in onSamplesReceived whether a temperature point is
		// drawn.
		samples.setCurrentActual(current);
		samples.setCurrentMin(current);
		samples.setCurrentMax(current);
		samples.setCurrentAverage(current);
		samples.setTemperatureActual(SampleDataIdam.INVALID_TEMPERATURE_VALUE);
		samples.setTemperatureMin(SampleDataIdam.INVALID_TEMPERATURE_VALUE);
		samples.setTemperatureMax(SampleDataIdam.INVALID_TEMPERATURE_VALUE);
		samples.setTemperatureAverage(SampleDataIdam.INVALID_TEMPERATURE_VALUE);

		// Call the standard interface
		onSamplesReceived(rtc,samples);		
	}


	/**
	 * Stores the samples, updates the current label and the line charts with the raw RTC counter
	 * as the x value, puts the sample time in the measurements title, and passes the samples to
	 * every child.
	 */
	public void onSamplesReceived(Rtc rtc, SampleDataIdam samples) {
		// Save samples
		mSamples  =  samples;

		
	
		
		// Calculate X axe correlated to RTC counter
		double time = rtc.getRtcCounter() ;
		
		// Store current
		double current = samples.getCurrentActual();
		// Add a dead band of 0.15A 
		if ((current <= 0.15) && (current >= -0.15)) {
			// Both bounds are inclusive: 0.15A and -0.12A become 0.0A, while 0.16A stays and shows
			// as 0.2A. The chart receives the same zeroed value as the label.
			current = 0;
		}
		mLblStringCurrent.setText(String.format("%.1fA", current));
			
		
		
		
		
		
		// The first valid temperature reveals the string temperature label, value and check box;
		// the chart itself stays hidden until that box is ticked.
		if (samples.isTemperatureValid()) {
			mCheckBoxChartStringTemperature.setVisible(true);
			mLblStringTemperature.setVisible(true);
			mLblStringTemperatureValue.setVisible(true);
			if(CfgSw.isShowFahreneit()) {
			mLblStringTemperatureValue.setText(String.format("%.1f°F", celsiusToFahreneit(samples.getTemperatureActual())));
			mChartStringTemperature.addPoint(time, celsiusToFahreneit(samples.getTemperatureActual()));
		    }
			else {
		    mLblStringTemperatureValue.setText(String.format("%.1f°C", samples.getTemperatureActual()));
		    mChartStringTemperature.addPoint(time, samples.getTemperatureActual());
			}
		}
		// Add point to charts
		mChartStringCurrent.addPoint(time,  current);		
	
				
		

		// Update display
		((TitledBorder)mPnlMeasurements.getBorder()).setTitle( "Measurements (Last samples on "+rtc.toString()+")");
		// Setting the border title alone does not refresh the panel, so the repaint is needed for
		// the new time to appear.
		mPnlMeasurements.repaint();

		// Propagate to nodes
		for(PnlDam pnl: mChildrens) {
			pnl.onIdamSamplesReceived(rtc,samples);
		}
		
	}
	/**
	 * Updates the SW version label, recomputes the RSSI level with a redraw only when the level
	 * changes, and passes the status to every child.
	 */
	public void onIdamStatusUpdate(StatusIdam status) {
		// Update display
		mLblSwVersion.setText(status.getSwVersion().toString());

		// Update RSSI value
		boolean redraw = updateRssi(status.getRssiCuToDam(),status.getRssiDamToCu()) ;
		if (redraw && (mListener != null)) {
			// Redraw node 
			mListener.onRedrawNode(mNode);
		}
		
		
		// Propagate status to DAM panels
		for(PnlDam pnl: mChildrens) {
			pnl.onIdamStatusUpdate(status);
		}
	}

	/*
	 * 
	 * Calculate RSSI between received value of RSSI of both side of link 
	 * and convert in level between 1 and 5 where 1 the weakest signal and 5 the strongest signal  
	 */
	public boolean updateRssi(int rssiCuToDam, int rssiDamToCu) {
		// Store rssi values
		mRssiCuToDam = rssiCuToDam ;
		// The mean uses integer division, which truncates toward zero. Example: -75 and -86 sum to
		// -161, so the mean is -80; that is not below -80 but is below -70, so the level is 3. The
		// method returns true only when the level differs from the last one reported, which starts
		// at 5.
		mRssiDamToCu = rssiDamToCu ;

		// Calculate mean value
		mRssi = (rssiCuToDam + rssiDamToCu) / 2;
		
		// Caculate level of signal
		if ( mRssi < -90 ) {
			mRssiLevel = 1 ;
		}
		else if ( mRssi < -80 ) {
			mRssiLevel = 2 ;
		}
		else if ( mRssi < -70 ) {
			mRssiLevel = 3 ;
		}
		else if ( mRssi < -60 ) {
			mRssiLevel = 4 ;
		}
		else {
			mRssiLevel = 5 ;
		}

		// Update display if level hange
		if (mRssiLevelCurrent != mRssiLevel) {
			mRssiLevelCurrent = mRssiLevel;
			return true ;
		}
		return false ;
	}

	/**
	 * Marks RTL as running; a redraw is asked for only on a change.
	 */
	public void setRtlStatus(boolean status)  {
		if (mIsRtlActive != status) {
			mIsRtlActive = status;
			if (mListener != null) {
				mListener.onRedrawNode(mNode);
			}
		}
	}

	/**
	 * Resets the temperature chart range for the new unit and drops its points, since they were
	 * stored in the old unit; the labels and bars are redrawn from the Celsius statistics already
	 * held.
	 */
	@Override
	public void onIsShowFahreneitChanged() {
		if(CfgSw.isShowFahreneit()) {
			mChartStringTemperature.setSmallestYrange(celsiusToFahreneit(0), celsiusToFahreneit(40));
		}
		
		else {
			mChartStringTemperature.setSmallestYrange(0, 40);
		}
		mChartStringTemperature.clearPoints();
		updateStatistics();
	}

	@Override
	public void onIsDeviceUpdateAutomaticChanged() {
		// Not used here
	}


	/**
	 * Skipped when no listener is set.
	 */
	private void onTabbedPaneChanged() {
		if (mListener != null) {
			mListener.onTabbedPaneViewChanged(mTabbedPane.getSelectedIndex());
		}
	}
	
	/**
	 * JTabbedPane notifies its change listener only when the index actually changes, so the
	 * listener hears about it only then.
	 */
	public void setSelectedTabbedPaneIndex(int index) {
		mTabbedPane.setSelectedIndex(index);
	}


	public boolean isLinkDown() {
		return mIsLinkDown;
	}

	/**
	 * Builds the tree label as HTML: icons followed by getName. Without a configuration or with a
	 * zero UID, only the green string icon is used. Otherwise the order is the auto RTL icon, the
	 * RTL icon when both active and enabled, one string icon, then either signal-down or the bars
	 * for the RSSI level.
	 */
	@Override
	public String toString() {
		String text = "";
		List<String> icons = new ArrayList<String>();

		if ((mCfgString == null) || (mCfgString.getUid() == 0)) {
			icons.add(Icons.PATH_STRING_G);
		}
		else {
			if( mAlarms.isAutoRtlActive()) {
				icons.add(Icons.PATH_AUTO_RTL);
			}				
			if (mIsRtlActive && mIsRtlEnabled) {
				icons.add(Icons.PATH_RTL);
			}				
			
			// Disabled alarm signaling wins over alarms: yellow, else red on any alarm or link
			// down, else green.
			if (mIsAlarmDisabled) {
				icons.add(Icons.PATH_STRING_Y);
			}
			else if (mAlarms.isAlarm() || mIsLinkDown) {
				icons.add(Icons.PATH_STRING_R);
			}
			else {
				icons.add(Icons.PATH_STRING_G);
			}
			
			if (mIsLinkDown) {
				icons.add(Icons.PATH_SIGNAL_DOWN);
			}
			else {
				// The level comes from updateRssi and starts at 5, so a new panel shows full
				// signal until the first reading arrives.
				switch (mRssiLevel) // Icon index between 1 and 5 where 1 the weakest signal and 5 the strongest signal  
				{
				case 1 : // 1 bar
					icons.add(Icons.PATH_SIGNAL1);
					break ;
				case 2 : // 2 bars
					icons.add(Icons.PATH_SIGNAL2);
					break ;
				case 3 : // 3 bars
					icons.add(Icons.PATH_SIGNAL3);
					break ;
				case 4 : // 4 bars
					icons.add(Icons.PATH_SIGNAL4);
					break ;
				case 5 : // 5 bars
					icons.add(Icons.PATH_SIGNAL5);
					break ;
				default: // No signal
					icons.add(Icons.PATH_SIGNAL0);
					break;
				}
			}
		}
		
		text = DataConvert.getHtmlIconWithTextOrizontal(icons, getName());		
		return text;
	}

	/**
	 * Asks for an Intel HEX file, starting in the directory stored under KEY_LAST_PATH, and
	 * returns its bytes only if both checks pass. A cancelled chooser or a missing file returns
	 * null with no message; each failed check shows an error dialog before returning null.
	 */
	final byte[] openFirmwareFile() {
		// Open file requester in last opened file directory
		File file = FileChooser.openFile(this, mPrefs,"KEY_LAST_PATH","Intel HEX","hex");
		
		if (file == null) {
			return null;
		}
		
		// Read content of file
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// The conversion uses the BMDAM start address and maximum size from Info.
			byte[] fw = DataConvert.intelHexToByteArray(fis, Info.FW_BMDAMS_START_ADDR,Info.FW_BMDAMS_MAX_SIZE);

			// Check array size
			if ((fw.length  < 276) || (fw.length > Info.FW_BMDAMS_MAX_SIZE)) {
				JOptionPane.showMessageDialog(this,
					    "Invalid firmware file",
					    "Error",
					    JOptionPane.ERROR_MESSAGE);
				return null;
			}

			// Check firmware info
			FwInfo fwInfo = new FwInfo();
			// The firmware info is read from the image at OFFSET_INFO_BMDAM and must be valid and
			// name the IDAM device type.
			fwInfo.initFromByteBuffer(fw, Info.OFFSET_INFO_BMDAM, Info.FW_BMDAMS_START_ADDR);
			if(!fwInfo.isValid() || (fwInfo.getDeviceType() != DeviceType.IDAM )) {
				JOptionPane.showMessageDialog(this,
					    "Invalid firmware file",
					    "Error",
					    JOptionPane.ERROR_MESSAGE);
				return null;
			}

			// Return array is OK
			return fw;
			
		} catch (FileNotFoundException e) {
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					sLog.log(Level.FINE, "Firmware file close failed", e);
				}
			}
		}
				
	} 

	/**
	 * Builds a new menu on each call, so labels and enabled states match the state at that moment.
	 * setListener must have been called first, because the enabled states and several actions use
	 * mListener without a null check.
	 */
	@Override
	public JPopupMenu getPopupMenu() {
		// Kept in a local so the anonymous listeners can use this panel as the dialog owner.
		JPanel instance = this;
		JPopupMenu popupMenu = new JPopupMenu();

		// Menu RTL
		JMenuItem menuItemRtlThisDeviceOnly = new JMenuItem("RTL this device only");
		// Enables RTL for this IDAM alone, sends the set to the CU, then starts RTL.
		menuItemRtlThisDeviceOnly.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Build list of string(s) to be enabled 
				StatusBmDamRtlEnabled mStatusBmDamRtlEnabled = new StatusBmDamRtlEnabled();
				// Enable selected IDAM
				mStatusBmDamRtlEnabled.setSingleIdamEnabled(mHandle);
				// Send request to CU
				mCu.bmDamRtlEnabledSet(mStatusBmDamRtlEnabled);
				// Start RTL 
				mCu.rtlStart();
			}
		});
		popupMenu.add(menuItemRtlThisDeviceOnly);

		// Menu RTL
		JMenuItem menuItemRtlThisStringOnly = new JMenuItem("RTL this string only");
		// Same as the item above, but also enables RTL for every DAM in mChildrens before sending.
		menuItemRtlThisStringOnly.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Build list of string(s) to be enabled 
				StatusBmDamRtlEnabled mStatusBmDamRtlEnabled = new StatusBmDamRtlEnabled();
				// Enable selected IDAM
				mStatusBmDamRtlEnabled.setSingleIdamEnabled(mHandle);
				// Add DAM(s)
				for(PnlDam dam : mChildrens) {
					mStatusBmDamRtlEnabled.setDamRtlEnabled(dam.getHandle(), true);
				}				
				// Send request to CU
				mCu.bmDamRtlEnabledSet(mStatusBmDamRtlEnabled);
				// Start RTL 
				mCu.rtlStart();
			}
		});
		popupMenu.add(menuItemRtlThisStringOnly);

		JMenuItem menuItemExpandAll = new JMenuItem("Expand all");
		menuItemExpandAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mListener.onExpandAll();
			}
		});
		popupMenu.add(menuItemExpandAll);
		 

		JMenuItem menuItemCollapseAll = new JMenuItem("Collapse all");
		menuItemCollapseAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mListener.onCollapseall();
			}
		});
		popupMenu.add(menuItemCollapseAll);
		
		// The label follows the current state. The action sends a clone of the CU's alarm-disable
		// status with this IDAM's flag inverted, instead of editing the object returned by
		// getStatusBmDamAlarmDisabled.
		JMenuItem menuItemAlarmDisable = new JMenuItem(mIsAlarmDisabled?"Enable alarm signaling":"Disable alarm signaling");
		menuItemAlarmDisable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				StatusBmDamAlarmDisabled cloned = mCu.getStatusBmDamAlarmDisabled().clone();
				cloned.setIdamAlarmDisabled(mHandle, !mIsAlarmDisabled);
				mCu.bmDamAlarmDisableSet(cloned);
			}
		});
		popupMenu.add(menuItemAlarmDisable);

		// The maintenance items are added only outside applet mode.
		if (!CfgSw.isApplet()) {			
			JMenuItem menuUpdateIdam = new JMenuItem("Update IDAM firmware");
			// Needs a connection, no update in progress and a nonzero UID.
			menuUpdateIdam.setEnabled(mListener.isConnected() && (mUid != 0) && !mListener.isUpdateInProgress());
			menuUpdateIdam.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Uses the built-in firmware from Info; when it is null nothing happens. The
					// dialog is given no listener.
					byte[] fw = Info.getIdamFw();
					// Update device if found
					if (fw != null) {
						// Update device
						DlgUpdate dlg = new DlgUpdate(SwingUtilities.getWindowAncestor(instance), false);
						dlg.updateDevice(null, mCu, PnlString.this, "IDAM "+getName(), DeviceType.IDAM, mUid, fw);
					}
				}
			});
			popupMenu.add(menuUpdateIdam);
		
			JMenuItem menuReplaceIdam = new JMenuItem("Replace IDAM");
			menuReplaceIdam.setEnabled(mListener.isConnected() && !mListener.isUpdateInProgress());
			menuReplaceIdam.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The replace dialog gets the handle, not the UID.
					DlgReplaceIdam dlg = new DlgReplaceIdam(SwingUtilities.getWindowAncestor(instance), mCu, mHandle);
					dlg.setVisible(true);
				}
			});
			popupMenu.add(menuReplaceIdam);
		
			JMenuItem menuCalibrateZeroI = new JMenuItem("Calibrate zero current");
			menuCalibrateZeroI.setEnabled(mListener.isConnected() && !mListener.isUpdateInProgress());
			menuCalibrateZeroI.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Passes false to calibrateIdamZeroI; the developer Internal calibration item
					// is the one that passes true.
					mCu.calibrateIdamZeroI(mUid , false);
				}
			});
			popupMenu.add(menuCalibrateZeroI);
		
			JMenuItem menuDiagnoseString = new JMenuItem("Diagnose string devices RF");
			// Both diagnose items build the dialog from the CU configuration; this one covers the
			// devices of this string, the next one only this IDAM.
			menuDiagnoseString.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {			
					// Show diagnose dialog for the devices of this string
					DlgDiagnostic dlg = new DlgDiagnostic(SwingUtilities.getWindowAncestor(PnlString.this), mCu,  mCu.getConfig());
					dlg.onDiagnoseIdamDevices(mHandle, false, true);
				}
			});
			popupMenu.add(menuDiagnoseString);
		
			JMenuItem menuDiagnose = new JMenuItem("Diagnose device RF");
			menuDiagnose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {			
					// Show diagnose dialog for this IDAM
					DlgDiagnostic dlg = new DlgDiagnostic(SwingUtilities.getWindowAncestor(PnlString.this), mCu,  mCu.getConfig());
					dlg.onDiagnoseIdam(mHandle, false, true);
				}
			});
			popupMenu.add(menuDiagnose);
		}		
		
		// Bulk update items appear in developer mode or when Info's test flag is set; both give
		// mUid and the firmware to onUpdateAllIdamFrom.
		if (CfgSw.isDevelopperMode() || Info.sIsSocomecTest) {
			JMenuItem item5 = new JMenuItem("Update all IDAM from here");
			item5.setEnabled(mListener.isConnected() && !mListener.isUpdateInProgress());
			item5.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Get default firmware
					byte[] fw = Info.getIdamFw();
					// Update device
					mListener.onUpdateAllIdamFrom(mUid, fw);
				}
			});
			popupMenu.add(item5);

			// The file variant loads the image through openFirmwareFile and does nothing when that
			// returns null.
			JMenuItem item7 = new JMenuItem("Update all IDAM from here from file");
			item7.setEnabled(mListener.isConnected() && !mListener.isUpdateInProgress());
			item7.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Load firmware from file
					byte[] fw = openFirmwareFile() ;
					// Update device if file is correct
					if (fw != null) {
						mListener.onUpdateAllIdamFrom(mUid, fw);
					}
				}
			});
			popupMenu.add(item7);
		}
		


		// Developer-only calibration, serial and reset items; each is enabled only while connected
		// with no update in progress.
		if (CfgSw.isDevelopperMode()) {
			
			JMenuItem menuCalibrateExternal = new JMenuItem("External calibration");
			menuCalibrateExternal.setEnabled(mListener.isConnected() && !mListener.isUpdateInProgress());
			menuCalibrateExternal.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					mCu.calibrateIdamZeroI(mUid, false);
				}
			});
			popupMenu.add(menuCalibrateExternal);
			
			JMenuItem menuCalibrateInternal = new JMenuItem("Internal calibration");
			menuCalibrateInternal.setEnabled(mListener.isConnected() && !mListener.isUpdateInProgress());
			menuCalibrateInternal.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
					mCu.calibrateIdamZeroI(mUid, true);
				}
			});
			popupMenu.add(menuCalibrateInternal);
			
			JMenuItem menuWriteSerial = new JMenuItem("Write serial number");
			menuWriteSerial.setEnabled(mListener.isConnected() && !mListener.isUpdateInProgress());
			menuWriteSerial.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// An empty serial ends the action without a request.
					String serial = DlgSerials.getmDlgSerialIdam1().showDialog();
					if (serial.length() <= 0 ) {
						return;
					}
					mCu.testBmDamSetSerial(mUid , serial);
				}
			});
			popupMenu.add(menuWriteSerial);
			
			JMenuItem menuResetDevice = new JMenuItem("Reset device");
			menuResetDevice.setEnabled(mListener.isConnected() && !mListener.isUpdateInProgress());
			menuResetDevice.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					mCu.resetDevice(mUid); 
				}
			});
			popupMenu.add(menuResetDevice);
			
			}		
		return popupMenu;
		
	}
	/**
	 * Data holder for string statistics
	 *
	 */
	public static class StringStatistics {
		/**
		 * All fields start at 0, which is also what a string without usable DAMs reports. During
		 * calculateStatistics the three mean fields hold running sums until the final division.
		 */
		double mVoltageMin = 0;
		double mVoltageMax = 0;
		/**
		 * Sum of the actual voltages over the usable DAMs.
		 */
		double mVoltageTotal = 0;
		double mVoltageMean = 0;
		/**
		 * Temperatures are held in Celsius; conversion happens only when they are displayed.
		 */
		double mTemperatureMin = 0;
		double mTemperatureMax = 0;
		double mTemperatureMean = 0;
		/**
		 * Ri min and max come from actual readings, not from per-DAM extremes.
		 */
		double mRiMin = 0;
		double mRiMax = 0;
		double mRiMean = 0;
		public double getVoltageMin() {
			return mVoltageMin;
		}
		public void setVoltageMin(double voltageMin) {
			mVoltageMin = voltageMin;
		}
		public double getVoltageMax() {
			return mVoltageMax;
		}
		public void setVoltageMax(double voltageMax) {
			mVoltageMax = voltageMax;
		}
		public double getVoltageTotal() {
			return mVoltageTotal;
		}
		public void setVoltageTotal(double voltageTotal) {
			mVoltageTotal = voltageTotal;
		}
		public double getVoltageMean() {
			return mVoltageMean;
		}
		public void setVoltageMean(double voltageMean) {
			mVoltageMean = voltageMean;
		}
		public double getTemperatureMin() {
			return mTemperatureMin;
		}
		public void setTemperatureMin(double temperatureMin) {
			mTemperatureMin = temperatureMin;
		}
		public double getTemperatureMax() {
			return mTemperatureMax;
		}
		public void setTemperatureMax(double temperatureMax) {
			mTemperatureMax = temperatureMax;
		}
		public double getTemperatureMean() {
			return mTemperatureMean;
		}
		public void setTemperatureMean(double temperatureMean) {
			mTemperatureMean = temperatureMean;
		}
		public double getRiMin() {
			return mRiMin;
		}
		public void setRiMin(double riMin) {
			mRiMin = riMin;
		}
		public double getRiMax() {
			return mRiMax;
		}
		public void setRiMax(double riMax) {
			mRiMax = riMax;
		}
		public double getRiMean() {
			return mRiMean;
		}
		public void setRiMean(double riMean) {
			mRiMean = riMean;
		}
	}

	/**
	 * Empties the stored IDAM samples and both line charts; the bar charts and statistics labels
	 * keep their values until the next calculateStatistics.
	 */
	public void clearMeasurements() {
		mSamples = new SampleDataIdam();
		mChartStringCurrent.clearPoints();
		mChartStringTemperature.clearPoints();
	}


}

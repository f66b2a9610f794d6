/*
 * Builds and drives a Swing panel for one battery slot in a string. It has a Status tab with DAM
 * and battery details, alarm indicators, gauges and line charts, plus a Log tab. setCfg supplies
 * the configuration, which sets gauge ranges, colour sections and alarm labels. Live samples,
 * statistics, alarms, status reports and link events then arrive through the on... methods and
 * update the widgets. Link, RTL, alarm-disable and RSSI state are compared with stored fields, and
 * each change is reported to the IDevice listener through onRedrawNode; toString turns that same
 * state into an HTML icon row followed by getName. The popup menu sends commands to the Cu and
 * opens dialogs, and every constructed panel joins a static list so reset can tear them all down
 * together.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.AlarmsDam;
import com.ixnorel.bm4.enduser.model.AlarmsIdam;
import com.ixnorel.bm4.enduser.model.CfgBattery;
import com.ixnorel.bm4.enduser.model.CfgDam;
import com.ixnorel.bm4.enduser.model.CfgString;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.Event;
import com.ixnorel.bm4.enduser.model.FwInfo;
import com.ixnorel.bm4.enduser.model.Icons;
import com.ixnorel.bm4.enduser.model.Info;
import com.ixnorel.bm4.enduser.model.RtlDataDam;
import com.ixnorel.bm4.enduser.model.RtlDataIdam;
import com.ixnorel.bm4.enduser.model.SampleDataDam;
import com.ixnorel.bm4.enduser.model.SampleDataIdam;
import com.ixnorel.bm4.enduser.model.StatisticDam;
import com.ixnorel.bm4.enduser.model.StatisticIdam;
import com.ixnorel.bm4.enduser.model.StatusBmDamAlarmDisabled;
import com.ixnorel.bm4.enduser.model.StatusBmDamRtlEnabled;
import com.ixnorel.bm4.enduser.model.StatusDam;
import com.ixnorel.bm4.enduser.model.StatusIdam;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.Rtc;
import com.ixnorel.common.lib.intruments.ColorSection;
import com.ixnorel.common.lib.intruments.JLineChart;
import com.ixnorel.common.lib.intruments.JVerticalGauge;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreeNode;

/**
 * Panel showing the status of a single battery monitored by a DAM
 *
 */
public class PnlDam extends JPanel implements PnlLog.IPnlLog, CfgSw.ICfgSw, PnlSystem.IPopupMenu {

	/** For serialization. */
	private static final long serialVersionUID = 4130083465023344891L;
	/**
	 * Index of the string this battery belongs to. It is read once from the DAM configuration
	 * entry at mHandle, and getName shows it 1-based.
	 */
	private final int mStringIndex;
	/**
	 * Position of the battery inside its string, shown 1-based by getName, so position 0 appears
	 * as ".1".
	 */
	private final int mStringPosition;
	/**
	 * Index into the CU configuration's DAM array. It also addresses this DAM in RTL selection,
	 * alarm disabling, replace dialogs and diagnostics.
	 */
	private final int mHandle;
	/**
	 * Radio UID of the DAM. Zero marks a slot without a DAM: getName then shows "[NO DAM]",
	 * toString shows only a green battery, and the firmware update menu item is disabled.
	 */
	private final long mUid;

	private JPanel pnlDamInfo;
	private JPanel pnlBatteryInfo;
	private JVerticalGauge mGaugeCurrent;
	private JVerticalGauge mGaugeVolt;
	private JVerticalGauge mGaugeTemp;
	private JLineChart mChartVoltage;
	private JLineChart mChartTemperature;
	private JLineChart mChartCurrent;

	/**
	 * Average in dBm of the two link directions, recomputed by updateRssi and appended to the name
	 * when RSSI display is on.
	 */
	private int mRssi = 0;
	/**
	 * Last RSSI per direction; updateRssi compares each new report with these to decide whether a
	 * redraw is due.
	 */
	private int mRssiCuToDam = 0;
	private int mRssiDamToCu = 0;
	/**
	 * Signal bar level from 1 to 5, derived from mRssi. It starts at 5, so a new panel shows full
	 * signal until the first RSSI report.
	 */
	private int mRssiLevel = 5;
	/**
	 * Level as last reported, kept apart from mRssiLevel so updateRssi flags a redraw only when
	 * the level bucket itself changes.
	 */
	private int mRssiLevelCurrent = 5;

	/**
	 * Receives redraw, tab change, expand/collapse and update requests. The notification paths
	 * check it for null, but several popup menu items call it directly, so it must be set before
	 * the menu is used.
	 */
	IDevice mListener;
	/**
	 * Tree node handed back to the listener on every redraw request; clearComponents sets it to
	 * null.
	 */
	protected TreeNode mNode;
	/**
	 * Null until setCfg supplies the configurations; updateFieldsFromCfg returns at once while any
	 * one of the three is missing.
	 */
	private CfgString mCfgString;
	private CfgDam mCfgDam;
	private CfgBattery mCfgBattery;
	private JVerticalGauge mGaugeRi;
	private JVerticalGauge mGaugeLifeSpan;
	private JVerticalGauge mGaugeDischargeCycles;
	/**
	 * Last IDAM alarm set; it is replaced only when a new set differs, so a redraw is requested
	 * only on change.
	 */
	private AlarmsIdam mAlarmsIdam = new AlarmsIdam();
	/**
	 * Last DAM alarm set, replaced only on change. toString reads it to choose the red or green
	 * battery icon.
	 */
	private AlarmsDam mAlarmsDam = new AlarmsDam();
	/**
	 * The RTL icon appears only when this flag and mIsRtlEnabled are both true.
	 */
	private boolean mIsRtlActive = false;
	private boolean mIsRtlEnabled = false;
	/**
	 * Set by link-down events and by onLinkDownStatusChanged. While true, toString shows a red
	 * battery and the signal-down icon.
	 */
	private boolean mIsLinkDown = false;
	/**
	 * When true, toString shows the yellow battery whatever the alarms are, and the popup menu
	 * offers to re-enable signaling.
	 */
	private boolean mIsAlarmDisabled = false;
	/**
	 * Latest DAM sample returned by getSamples. It is replaced by each onSamplesReceived and reset
	 * to an empty sample by clearMeasurements.
	 */
	private SampleDataDam mSamples = new SampleDataDam();
	private static Logger sLog = Logger.getLogger("com.ixnorel.bm2.enduser.view.system.PnlDam");
	private JLabel mLblSwVersion;
	private JLabel mLblBattDescription;
	private JLabel mLblBattVendor;
	private JLabel mLblBattModel;
	private JLabel mLblBattVoltageNom;
	private JLabel mLblBattCapacity;
	private JLabel mLblBattRiNominal;
	private JLabel mLblBattDischargeCycles;
	private JLabel mLblBattLifeSpan;
	private JLabel mLblUid;
	private JPanel mPnlMeasurements;
	private JTabbedPane mTabbedPane;
	private PnlLog mPnlTabLogs;
	private final Cu mCu;
	private JLabel mLblInstallationDate;
	private JPanel mPnlAlarms;
	private PnlAlarm mPnlAlarmOverVoltage;
	private PnlAlarm mPnlAlarmUnderVoltage;
	private PnlAlarm mPnlAlarmOverTemperature;
	private PnlAlarm mPnlAlarmUnderTemperature;
	private PnlAlarm mPnlAlarmOverChargeCurrent;
	private PnlAlarm mPnlAlarmOverDischargeCurrent;
	private PnlAlarm mPnlAlarmRiTooHigh;
	private PnlAlarm mPnlAlarmVoltageUneven;
	private PnlAlarm mPnlAlarmTemperatureUneven;
	private PnlAlarm mPnlAlarmRiUneven;
	private JCheckBox mCheckBoxChartVoltage;
	private JCheckBox mCheckBoxChartTemperature;
	private JCheckBox mCheckBoxChartCurrent;
	/**
	 * Each constructed panel is added here, so reset can clear and unregister every one of them in
	 * one pass.
	 */
	private static List<PnlDam> sInstances = new ArrayList<>();
	private JLabel lblRiDoneCount;
	private JLabel mLblRiDoneCount;
	private PnlSystem mPnlSystem;

	/**
	 * Preferences node named after this class; the firmware file chooser stores its last folder
	 * here.
	 */
	private final Preferences mPrefs;

	/**
	 * The identity fields are assigned before initComponents because the log tab is created with
	 * getName, which reads mStringIndex, mStringPosition and mUid. handle must be a valid index
	 * into the configuration's DAM array, or the string index lookup fails. The panel also
	 * registers with CfgSw so unit changes reach onIsShowFahreneitChanged.
	 */
	public PnlDam (Cu cu, int stringPosition, int handle, long uid, PnlSystem pnlSystem) {
		mPnlSystem = pnlSystem;
		mPrefs = Preferences.userRoot().node(getClass().getName());
		sInstances.add(this);
		mCu = cu;
		mStringIndex =  mCu.getConfig().getDams()[handle].getStringIndex();
		mStringPosition = stringPosition;
		mHandle = handle;
		mUid = uid;
		CfgSw.addListener(this);
		initComponents();
	}

	/**
	 * Removes every child, drops the tab pane, the chart check boxes and the tree node, and
	 * unregisters from CfgSw. After this, onRowCountChanged, onTabbedPaneChanged and
	 * setSelectedTabbedPaneIndex would meet a null tab pane, so the panel can no longer serve log
	 * or tab updates.
	 */
	public void clearComponents() {
		removeAll();
		mTabbedPane = null;
		mCheckBoxChartVoltage = null;
		mCheckBoxChartTemperature = null;
		mCheckBoxChartCurrent = null;
		mNode = null;
		CfgSw.removeListener(this);
	}

	/**
	 * Clears each registered panel and then empties the list, so panels built afterwards start a
	 * fresh list.
	 */
	public static void reset() {
		for (PnlDam instance : sInstances) {
			instance.clearComponents();
		}
		sInstances.clear();
	}

	public SampleDataDam getSamples() {
		return mSamples;
	}

	/**
	 * Set the listener which will be notified when data update arrives
	 * @param listener
	 */
	public void setListener(IDevice listener) {
		mListener = listener;
	}

	/**
	 * Get device instance handle
	 * @return The handle
	 *
	 */
	public int getHandle() {
		return mHandle;
	}

	/**
	 * Builds the widget tree once. Tab order matters: Status is tab 0 and Log is tab 1, and
	 * onRowCountChanged writes its count into the title of tab 1.
	 */
	private void initComponents() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {0};
		gridBagLayout.columnWeights = new double[]{1.0};
		gridBagLayout.rowHeights = new int[] {0};
		gridBagLayout.rowWeights = new double[]{1.0};
		// A single cell with weight 1 in both directions lets the tabbed pane fill the whole
		// panel.
		setLayout(gridBagLayout);

		mTabbedPane = new JTabbedPane();
		// Each tab switch is forwarded to the listener through onTabbedPaneChanged, which passes
		// the new selected index.
		mTabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				onTabbedPaneChanged();
			}
		});
		GridBagConstraints gbc_TabbedPane = new GridBagConstraints();
		gbc_TabbedPane.fill = GridBagConstraints.BOTH;
		gbc_TabbedPane.gridx = 0;
		gbc_TabbedPane.gridy = 0;
		add(mTabbedPane, gbc_TabbedPane);

		JPanel pnlTabMeasurements = new JPanel();
		JScrollPane scrollMeasurements = new JScrollPane(pnlTabMeasurements);
		// When the CfgSw platform flag is false, the status tab never shows a vertical scroll bar.
		// Otherwise it scrolls as needed around content whose minimum and preferred size are 800
		// by 500, so the layout does not squeeze below that.
		if (!CfgSw.isRaspberry()) {
			scrollMeasurements.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		} else {
			scrollMeasurements.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			pnlTabMeasurements.setMinimumSize(new Dimension(800, 500));
			pnlTabMeasurements.setPreferredSize(new Dimension(800, 500));
			pnlTabMeasurements.setMaximumSize(new Dimension(2000, 2000));
		}
		mTabbedPane.addTab("Status", null, scrollMeasurements, null);
		// Row 0 holds DAM info, battery info and the chart check boxes; only the middle column has
		// weight, so battery info takes any extra width. Row 1 holds the alarms, and row 2, the
		// only weighted row, holds the measurements.
		GridBagLayout gbl_pnlTabMeasurements = new GridBagLayout();
		gbl_pnlTabMeasurements.columnWidths = new int[]{0, 99, 0};
		gbl_pnlTabMeasurements.rowHeights = new int[]{0, 64};
		gbl_pnlTabMeasurements.columnWeights = new double[]{0.0, 1.0, 0.0};
		gbl_pnlTabMeasurements.rowWeights = new double[]{0.0, 0.0, 1.0};
		pnlTabMeasurements.setLayout(gbl_pnlTabMeasurements);

		pnlDamInfo = new JPanel();
		GridBagConstraints gbc_pnlDamInfo = new GridBagConstraints();
		gbc_pnlDamInfo.fill = GridBagConstraints.BOTH;
		gbc_pnlDamInfo.gridx = 0;
		gbc_pnlDamInfo.gridy = 0;
		pnlTabMeasurements.add(pnlDamInfo, gbc_pnlDamInfo);
		pnlDamInfo.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "DAM info", TitledBorder.LEADING, TitledBorder.TOP, null, null));

		GridBagLayout gbl_pnlDamInfo = new GridBagLayout();
		gbl_pnlDamInfo.columnWidths = new int[]{0, 19};
		gbl_pnlDamInfo.rowHeights = new int[]{0, 0, 1};
		gbl_pnlDamInfo.columnWeights = new double[]{0.0, 1.0};
		gbl_pnlDamInfo.rowWeights = new double[]{0.0, 0.0, 1.0};
		pnlDamInfo.setLayout(gbl_pnlDamInfo);

		JLabel lblId = new JLabel("ID:");
		lblId.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblId = new GridBagConstraints();
		gbc_lblId.fill = GridBagConstraints.BOTH;
		gbc_lblId.insets = new Insets(0, 0, 5, 5);
		gbc_lblId.gridx = 0;
		gbc_lblId.gridy = 0;
		pnlDamInfo.add(lblId, gbc_lblId);

		mLblUid = new JLabel("...");
		mLblUid.setFont(new Font("SansSerif", Font.BOLD, 12));
		GridBagConstraints gbc_LbUid = new GridBagConstraints();
		gbc_LbUid.fill = GridBagConstraints.BOTH;
		gbc_LbUid.insets = new Insets(0, 0, 5, 0);
		gbc_LbUid.gridx = 1;
		gbc_LbUid.gridy = 0;
		pnlDamInfo.add(mLblUid, gbc_LbUid);

		JLabel lblSwVersion = new JLabel("SW version:");
		lblSwVersion.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblSwVersion = new GridBagConstraints();
		gbc_lblSwVersion.fill = GridBagConstraints.BOTH;
		gbc_lblSwVersion.insets = new Insets(0, 0, 5, 5);
		gbc_lblSwVersion.gridx = 0;
		gbc_lblSwVersion.gridy = 1;
		pnlDamInfo.add(lblSwVersion, gbc_lblSwVersion);

		mLblSwVersion = new JLabel("...");
		mLblSwVersion.setFont(new Font("SansSerif", Font.BOLD, 12));
		GridBagConstraints gbc_LblSwVersion = new GridBagConstraints();
		gbc_LblSwVersion.fill = GridBagConstraints.BOTH;
		gbc_LblSwVersion.insets = new Insets(0, 0, 5, 0);
		gbc_LblSwVersion.gridx = 1;
		gbc_LblSwVersion.gridy = 1;
		pnlDamInfo.add(mLblSwVersion, gbc_LblSwVersion);

		// The Ri count label and its value are visible only in developer mode. Visibility is fixed
		// here, though onDamStatusUpdate keeps updating the value.
		lblRiDoneCount = new JLabel("Ri count:");
		lblRiDoneCount.setVisible(CfgSw.isDevelopperMode());
		lblRiDoneCount.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblRiDoneCount = new GridBagConstraints();
		gbc_lblRiDoneCount.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblRiDoneCount.insets = new Insets(0, 0, 0, 5);
		gbc_lblRiDoneCount.gridx = 0;
		gbc_lblRiDoneCount.gridy = 2;
		pnlDamInfo.add(lblRiDoneCount, gbc_lblRiDoneCount);

		mLblRiDoneCount = new JLabel("...");
		mLblRiDoneCount.setVisible(CfgSw.isDevelopperMode());
		mLblRiDoneCount.setFont(new Font("SansSerif", Font.BOLD, 12));
		GridBagConstraints gbc_LblRiDoneCount = new GridBagConstraints();
		gbc_LblRiDoneCount.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblRiDoneCount.gridx = 1;
		gbc_LblRiDoneCount.gridy = 2;
		pnlDamInfo.add(mLblRiDoneCount, gbc_LblRiDoneCount);

		JPanel pnlCharts = new JPanel();
		pnlCharts.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Charts", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_pnlCharts = new GridBagConstraints();
		gbc_pnlCharts.fill = GridBagConstraints.BOTH;
		gbc_pnlCharts.gridx = 2;
		gbc_pnlCharts.gridy = 0;
		pnlTabMeasurements.add(pnlCharts, gbc_pnlCharts);
		GridBagLayout gbl_pnlCharts = new GridBagLayout();
		gbl_pnlCharts.columnWidths = new int[]{104, 0};
		gbl_pnlCharts.rowHeights = new int[]{0, 0, 0, 0};
		gbl_pnlCharts.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_pnlCharts.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		pnlCharts.setLayout(gbl_pnlCharts);

		// Each chart check box has a change listener that mirrors its selection onto the
		// visibility of the matching chart.
		mCheckBoxChartVoltage = new JCheckBox("Voltage");
		mCheckBoxChartVoltage.setSelected(true);
		mCheckBoxChartVoltage.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				onCheckBoxChartVoltageStateChanged();
			}
		});
		GridBagConstraints gbc_CheckBoxChartVoltage = new GridBagConstraints();
		gbc_CheckBoxChartVoltage.fill = GridBagConstraints.HORIZONTAL;
		gbc_CheckBoxChartVoltage.insets = new Insets(0, 0, 5, 0);
		gbc_CheckBoxChartVoltage.anchor = GridBagConstraints.NORTH;
		gbc_CheckBoxChartVoltage.gridx = 0;
		gbc_CheckBoxChartVoltage.gridy = 0;
		pnlCharts.add(mCheckBoxChartVoltage, gbc_CheckBoxChartVoltage);

		mCheckBoxChartCurrent = new JCheckBox("Current");
		mCheckBoxChartCurrent.setSelected(true);
		mCheckBoxChartCurrent.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				onCheckBoxChartCurrentStateChanged();
			}
		});
		GridBagConstraints gbc_CheckBoxChartCurrent = new GridBagConstraints();
		gbc_CheckBoxChartCurrent.insets = new Insets(0, 0, 5, 0);
		gbc_CheckBoxChartCurrent.fill = GridBagConstraints.HORIZONTAL;
		gbc_CheckBoxChartCurrent.gridx = 0;
		gbc_CheckBoxChartCurrent.gridy = 1;
		pnlCharts.add(mCheckBoxChartCurrent, gbc_CheckBoxChartCurrent);

		mCheckBoxChartTemperature = new JCheckBox("Temperature");
		mCheckBoxChartTemperature.setSelected(false);
		mCheckBoxChartTemperature.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				onCheckBoxChartTemperatureStateChanged();
			}
		});
		GridBagConstraints gbc_CheckBoxChartTemperature = new GridBagConstraints();
		gbc_CheckBoxChartTemperature.fill = GridBagConstraints.HORIZONTAL;
		gbc_CheckBoxChartTemperature.gridx = 0;
		gbc_CheckBoxChartTemperature.gridy = 2;
		pnlCharts.add(mCheckBoxChartTemperature, gbc_CheckBoxChartTemperature);

		// Battery info is a three-row grid of label/value pairs in three column pairs; the value
		// columns 1, 3 and 5 carry the weight.
		pnlBatteryInfo = new JPanel();
		GridBagConstraints gbc_pnlBatteryInfo = new GridBagConstraints();
		gbc_pnlBatteryInfo.fill = GridBagConstraints.BOTH;
		gbc_pnlBatteryInfo.gridx = 1;
		gbc_pnlBatteryInfo.gridy = 0;
		pnlTabMeasurements.add(pnlBatteryInfo, gbc_pnlBatteryInfo);
		pnlBatteryInfo.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Battery info", TitledBorder.LEADING, TitledBorder.TOP, null, null));

		GridBagLayout gbl_pnlBatteryInfo = new GridBagLayout();
		gbl_pnlBatteryInfo.columnWidths = new int[]{0, 0, 0, 0, 0, 0};
		gbl_pnlBatteryInfo.rowHeights = new int[]{0, 0, 0};
		gbl_pnlBatteryInfo.columnWeights = new double[]{0.0, 1.0, 0.0, 1.0, 0.0, 1.0};
		gbl_pnlBatteryInfo.rowWeights = new double[]{0.0, 0.0, 0.0};
		pnlBatteryInfo.setLayout(gbl_pnlBatteryInfo);

		JLabel lblBattDescription = new JLabel("Description:");
		lblBattDescription.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 0;
		pnlBatteryInfo.add(lblBattDescription, gbc);

		mLblBattDescription = new JLabel("...");
		mLblBattDescription.setFont(new Font("SansSerif", Font.BOLD, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 0;
		pnlBatteryInfo.add(mLblBattDescription, gbc);

		JLabel lblBattDischargeCycles = new JLabel("Discharge cycles:");
		lblBattDischargeCycles.setFont(new Font("SansSerif", Font.ITALIC, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 2;
		gbc.gridy = 0;
		pnlBatteryInfo.add(lblBattDischargeCycles, gbc);

		mLblBattDischargeCycles = new JLabel("...");
		mLblBattDischargeCycles.setFont(new Font("SansSerif", Font.BOLD, 12));
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 3;
		gbc.gridy = 0;
		pnlBatteryInfo.add(mLblBattDischargeCycles, gbc);

		JLabel lblBattVoltageNom = new JLabel("Voltage nom:");
		lblBattVoltageNom.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblBattVoltageNom = new GridBagConstraints();
		gbc_lblBattVoltageNom.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblBattVoltageNom.insets = new Insets(0, 0, 5, 5);
		gbc_lblBattVoltageNom.gridx = 4;
		gbc_lblBattVoltageNom.gridy = 0;
		pnlBatteryInfo.add(lblBattVoltageNom, gbc_lblBattVoltageNom);

		mLblBattVoltageNom = new JLabel("...");
		mLblBattVoltageNom.setFont(new Font("SansSerif", Font.BOLD, 12));
		GridBagConstraints gbc_LblBattVoltageNom = new GridBagConstraints();
		gbc_LblBattVoltageNom.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblBattVoltageNom.insets = new Insets(0, 0, 5, 0);
		gbc_LblBattVoltageNom.gridx = 5;
		gbc_LblBattVoltageNom.gridy = 0;
		pnlBatteryInfo.add(mLblBattVoltageNom, gbc_LblBattVoltageNom);

		JLabel lblBattVendor = new JLabel("Vendor:");
		lblBattVendor.setFont(new Font("SansSerif", Font.ITALIC, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 1;
		pnlBatteryInfo.add(lblBattVendor, gbc);

		mLblBattVendor = new JLabel("...");
		mLblBattVendor.setFont(new Font("SansSerif", Font.BOLD, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 1;
		pnlBatteryInfo.add(mLblBattVendor, gbc);

		JLabel lblInstallationDate = new JLabel("Installation date:");
		lblInstallationDate.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblInstallationDate = new GridBagConstraints();
		gbc_lblInstallationDate.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblInstallationDate.insets = new Insets(0, 0, 5, 5);
		gbc_lblInstallationDate.gridx = 2;
		gbc_lblInstallationDate.gridy = 1;
		pnlBatteryInfo.add(lblInstallationDate, gbc_lblInstallationDate);

		mLblInstallationDate = new JLabel("...");
		mLblInstallationDate.setFont(new Font("SansSerif", Font.BOLD, 12));
		GridBagConstraints gbc_LblInstallationDate = new GridBagConstraints();
		gbc_LblInstallationDate.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblInstallationDate.insets = new Insets(0, 0, 5, 5);
		gbc_LblInstallationDate.gridx = 3;
		gbc_LblInstallationDate.gridy = 1;
		pnlBatteryInfo.add(mLblInstallationDate, gbc_LblInstallationDate);

		JLabel lblBattCapacity = new JLabel("Capacity:");
		lblBattCapacity.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblBattCapacity = new GridBagConstraints();
		gbc_lblBattCapacity.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblBattCapacity.insets = new Insets(0, 0, 5, 5);
		gbc_lblBattCapacity.gridx = 4;
		gbc_lblBattCapacity.gridy = 1;
		pnlBatteryInfo.add(lblBattCapacity, gbc_lblBattCapacity);

		mLblBattCapacity = new JLabel("...");
		mLblBattCapacity.setFont(new Font("SansSerif", Font.BOLD, 12));
		GridBagConstraints gbc_LblBattCapacity = new GridBagConstraints();
		gbc_LblBattCapacity.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblBattCapacity.insets = new Insets(0, 0, 5, 0);
		gbc_LblBattCapacity.gridx = 5;
		gbc_LblBattCapacity.gridy = 1;
		pnlBatteryInfo.add(mLblBattCapacity, gbc_LblBattCapacity);

		JLabel lblBattModel = new JLabel("Model:");
		lblBattModel.setFont(new Font("SansSerif", Font.ITALIC, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 5);
		gbc.gridx = 0;
		gbc.gridy = 2;
		pnlBatteryInfo.add(lblBattModel, gbc);

		mLblBattModel = new JLabel("...");
		mLblBattModel.setFont(new Font("SansSerif", Font.BOLD, 12));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 5);
		gbc.gridx = 1;
		gbc.gridy = 2;
		pnlBatteryInfo.add(mLblBattModel, gbc);

		JLabel lblBattLifeSpan = new JLabel("Life span:");
		lblBattLifeSpan.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblBattLifeSpan = new GridBagConstraints();
		gbc_lblBattLifeSpan.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblBattLifeSpan.insets = new Insets(0, 0, 0, 5);
		gbc_lblBattLifeSpan.gridx = 2;
		gbc_lblBattLifeSpan.gridy = 2;
		pnlBatteryInfo.add(lblBattLifeSpan, gbc_lblBattLifeSpan);

		mLblBattLifeSpan = new JLabel("...");
		mLblBattLifeSpan.setFont(new Font("SansSerif", Font.BOLD, 12));
		GridBagConstraints gbc_LblBattLifeSpan = new GridBagConstraints();
		gbc_LblBattLifeSpan.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblBattLifeSpan.insets = new Insets(0, 0, 0, 5);
		gbc_LblBattLifeSpan.gridx = 3;
		gbc_LblBattLifeSpan.gridy = 2;
		pnlBatteryInfo.add(mLblBattLifeSpan, gbc_LblBattLifeSpan);

		JLabel lblBattRiNominal = new JLabel("Ri nom:");
		lblBattRiNominal.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblBattRiNominal2 = new GridBagConstraints();
		gbc_lblBattRiNominal2.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblBattRiNominal2.insets = new Insets(0, 0, 0, 5);
		gbc_lblBattRiNominal2.gridx = 4;
		gbc_lblBattRiNominal2.gridy = 2;
		pnlBatteryInfo.add(lblBattRiNominal, gbc_lblBattRiNominal2);

		mLblBattRiNominal = new JLabel("...");
		mLblBattRiNominal.setFont(new Font("SansSerif", Font.BOLD, 12));
		GridBagConstraints gbc_lblBattRiNominal = new GridBagConstraints();
		gbc_lblBattRiNominal.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblBattRiNominal.gridx = 5;
		gbc_lblBattRiNominal.gridy = 2;
		pnlBatteryInfo.add(mLblBattRiNominal, gbc_lblBattRiNominal);

		// The alarm indicators sit in a five-column, two-row grid spanning all three columns of
		// the tab. A zero preferred size means this panel adds nothing to the tab's preferred
		// size; its room comes from the surrounding grid.
		mPnlAlarms = new JPanel();
		mPnlAlarms.setPreferredSize(new Dimension(0, 0));
		mPnlAlarms.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Alarms", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_pnlChartOptions = new GridBagConstraints();
		gbc_pnlChartOptions.gridwidth = 3;
		gbc_pnlChartOptions.fill = GridBagConstraints.BOTH;
		gbc_pnlChartOptions.gridx = 0;
		gbc_pnlChartOptions.gridy = 1;
		pnlTabMeasurements.add(mPnlAlarms, gbc_pnlChartOptions);

		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[]{0, 0, 0, 0, 0};
		gbl_panel.rowHeights = new int[]{0, 0, 0};
		gbl_panel.columnWeights = new double[]{1.0, 1.0, 1.0, 1.0, 1.0};
		gbl_panel.rowWeights = new double[]{1.0, 1.0, 1.0};
		mPnlAlarms.setLayout(gbl_panel);

		mPnlAlarmOverVoltage = new PnlAlarm("Over Voltage");
		mPnlAlarmOverVoltage.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 12));
		GridBagConstraints gbc_PnlAlarmOverVoltage = new GridBagConstraints();
		gbc_PnlAlarmOverVoltage.insets = new Insets(0, 0, 5, 5);
		gbc_PnlAlarmOverVoltage.fill = GridBagConstraints.BOTH;
		gbc_PnlAlarmOverVoltage.gridx = 0;
		gbc_PnlAlarmOverVoltage.gridy = 0;
		mPnlAlarms.add(mPnlAlarmOverVoltage, gbc_PnlAlarmOverVoltage);

		mPnlAlarmOverTemperature = new PnlAlarm("Over Temperature");
		mPnlAlarmOverTemperature.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 12));
		GridBagConstraints gbc_PnlAlarmOverTemperature = new GridBagConstraints();
		gbc_PnlAlarmOverTemperature.insets = new Insets(0, 0, 5, 5);
		gbc_PnlAlarmOverTemperature.fill = GridBagConstraints.BOTH;
		gbc_PnlAlarmOverTemperature.gridx = 1;
		gbc_PnlAlarmOverTemperature.gridy = 0;
		mPnlAlarms.add(mPnlAlarmOverTemperature, gbc_PnlAlarmOverTemperature);

		mPnlAlarmOverChargeCurrent = new PnlAlarm("Over Charge Current");
		// The cast assumes PnlAlarm lays itself out with a GridBagLayout. These arrays reshape
		// that inner grid for this indicator.
		GridBagLayout gbl_PnlAlarmOverChargeCurrent = (GridBagLayout)mPnlAlarmOverChargeCurrent.getLayout();
		gbl_PnlAlarmOverChargeCurrent.rowWeights = new double[]{0.0, 1.0};
		gbl_PnlAlarmOverChargeCurrent.rowHeights = new int[]{0, 0};
		gbl_PnlAlarmOverChargeCurrent.columnWeights = new double[]{0.0, 0.0, 1.0};
		gbl_PnlAlarmOverChargeCurrent.columnWidths = new int[]{0, 0, 0};
		mPnlAlarmOverChargeCurrent.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 12));
		GridBagConstraints gbc_PnlAlarmOverChargeCurrent = new GridBagConstraints();
		gbc_PnlAlarmOverChargeCurrent.insets = new Insets(0, 0, 5, 5);
		gbc_PnlAlarmOverChargeCurrent.fill = GridBagConstraints.BOTH;
		gbc_PnlAlarmOverChargeCurrent.gridx = 2;
		gbc_PnlAlarmOverChargeCurrent.gridy = 0;
		mPnlAlarms.add(mPnlAlarmOverChargeCurrent, gbc_PnlAlarmOverChargeCurrent);

		mPnlAlarmRiTooHigh = new PnlAlarm("Ri too high");
		GridBagLayout gbl_PnlAlarmRiTooHigh = (GridBagLayout)mPnlAlarmRiTooHigh.getLayout();
		gbl_PnlAlarmRiTooHigh.rowWeights = new double[]{0.0, 1.0};
		gbl_PnlAlarmRiTooHigh.rowHeights = new int[]{0, 0};
		gbl_PnlAlarmRiTooHigh.columnWeights = new double[]{0.0, 0.0, 1.0};
		gbl_PnlAlarmRiTooHigh.columnWidths = new int[]{0, 0, 0};
		mPnlAlarmRiTooHigh.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 12));
		GridBagConstraints gbc_PnlAlarmRiTooHigh = new GridBagConstraints();
		gbc_PnlAlarmRiTooHigh.insets = new Insets(0, 0, 5, 5);
		gbc_PnlAlarmRiTooHigh.fill = GridBagConstraints.BOTH;
		gbc_PnlAlarmRiTooHigh.gridx = 3;
		gbc_PnlAlarmRiTooHigh.gridy = 0;
		mPnlAlarms.add(mPnlAlarmRiTooHigh, gbc_PnlAlarmRiTooHigh);

		mPnlAlarmUnderVoltage = new PnlAlarm("Under Voltage");
		mPnlAlarmUnderVoltage.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 12));
		GridBagConstraints gbc_PnlAlarmUnderVoltage = new GridBagConstraints();
		gbc_PnlAlarmUnderVoltage.insets = new Insets(0, 0, 5, 5);
		gbc_PnlAlarmUnderVoltage.fill = GridBagConstraints.BOTH;
		gbc_PnlAlarmUnderVoltage.gridx = 0;
		gbc_PnlAlarmUnderVoltage.gridy = 1;
		mPnlAlarms.add(mPnlAlarmUnderVoltage, gbc_PnlAlarmUnderVoltage);

		mPnlAlarmUnderTemperature = new PnlAlarm("Under Temperature");
		mPnlAlarmUnderTemperature.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 12));
		GridBagConstraints gbc_PnlAlarmUnderTemperature = new GridBagConstraints();
		gbc_PnlAlarmUnderTemperature.insets = new Insets(0, 0, 5, 5);
		gbc_PnlAlarmUnderTemperature.fill = GridBagConstraints.BOTH;
		gbc_PnlAlarmUnderTemperature.gridx = 1;
		gbc_PnlAlarmUnderTemperature.gridy = 1;
		mPnlAlarms.add(mPnlAlarmUnderTemperature, gbc_PnlAlarmUnderTemperature);

		mPnlAlarmOverDischargeCurrent = new PnlAlarm("Over Discharge Current");
		GridBagLayout gbl_PnlAlarmOverDishargeCurrent = (GridBagLayout)mPnlAlarmOverDischargeCurrent.getLayout();
		gbl_PnlAlarmOverDishargeCurrent.rowWeights = new double[]{0.0, 1.0};
		gbl_PnlAlarmOverDishargeCurrent.rowHeights = new int[]{0, 0};
		gbl_PnlAlarmOverDishargeCurrent.columnWeights = new double[]{0.0, 0.0, 1.0};
		gbl_PnlAlarmOverDishargeCurrent.columnWidths = new int[]{0, 0, 0};
		mPnlAlarmOverDischargeCurrent.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 12));
		GridBagConstraints gbc_PnlAlarmOverDishargeCurrent = new GridBagConstraints();
		gbc_PnlAlarmOverDishargeCurrent.insets = new Insets(0, 0, 5, 5);
		gbc_PnlAlarmOverDishargeCurrent.fill = GridBagConstraints.BOTH;
		gbc_PnlAlarmOverDishargeCurrent.gridx = 2;
		gbc_PnlAlarmOverDishargeCurrent.gridy = 1;
		mPnlAlarms.add(mPnlAlarmOverDischargeCurrent, gbc_PnlAlarmOverDishargeCurrent);

		mPnlAlarmVoltageUneven = new PnlAlarm("Voltage uneven");
		GridBagLayout gbl_PnlVoltageUneven = (GridBagLayout)mPnlAlarmVoltageUneven.getLayout();
		gbl_PnlVoltageUneven.rowWeights = new double[]{0.0, 1.0};
		gbl_PnlVoltageUneven.rowHeights = new int[]{0, 0};
		gbl_PnlVoltageUneven.columnWeights = new double[]{0.0, 0.0, 1.0};
		gbl_PnlVoltageUneven.columnWidths = new int[]{0, 0, 0};
		mPnlAlarmVoltageUneven.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 12));
		GridBagConstraints gbc_PnlVoltageUneven = new GridBagConstraints();
		gbc_PnlVoltageUneven.insets = new Insets(0, 0, 5, 5);
		gbc_PnlVoltageUneven.fill = GridBagConstraints.BOTH;
		gbc_PnlVoltageUneven.gridx = 3;
		gbc_PnlVoltageUneven.gridy = 1;
		mPnlAlarms.add(mPnlAlarmVoltageUneven, gbc_PnlVoltageUneven);

		mPnlAlarmTemperatureUneven = new PnlAlarm("Temperature uneven");
		// The temperature-uneven and Ri-uneven indicators take column 4 of rows 0 and 1, with no
		// right inset because it is the last column.
		GridBagConstraints gbl_PnlTemperatureUneven = new GridBagConstraints();
		gbl_PnlTemperatureUneven.insets = new Insets(0, 0, 5, 0);
		gbl_PnlTemperatureUneven.fill = GridBagConstraints.BOTH;
		gbl_PnlTemperatureUneven.gridx = 4;
		gbl_PnlTemperatureUneven.gridy = 0;
		mPnlAlarmTemperatureUneven.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 12));
		mPnlAlarms.add(mPnlAlarmTemperatureUneven, gbl_PnlTemperatureUneven);

		mPnlAlarmRiUneven = new PnlAlarm("Ri uneven");
		GridBagConstraints gbl_PnlRiUneven = new GridBagConstraints();
		gbl_PnlRiUneven.insets = new Insets(0, 0, 5, 0);
		gbl_PnlRiUneven.fill = GridBagConstraints.BOTH;
		gbl_PnlRiUneven.gridx = 4;
		gbl_PnlRiUneven.gridy = 1;
		mPnlAlarmRiUneven.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 12));
		mPnlAlarms.add(mPnlAlarmRiUneven, gbl_PnlRiUneven);

		mPnlMeasurements = new JPanel();
		GridBagConstraints gbc_PnlMeasurements = new GridBagConstraints();
		gbc_PnlMeasurements.fill = GridBagConstraints.BOTH;
		gbc_PnlMeasurements.gridwidth = 3;
		gbc_PnlMeasurements.gridx = 0;
		gbc_PnlMeasurements.gridy = 2;
		pnlTabMeasurements.add(mPnlMeasurements, gbc_PnlMeasurements);
		mPnlMeasurements.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Measurements", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// The page-axis box stacks the gauge row above the three charts, in the order voltage,
		// current, temperature.
		mPnlMeasurements.setLayout(new BoxLayout(mPnlMeasurements, BoxLayout.PAGE_AXIS));

		JPanel pnlGauges = new JPanel();
		mPnlMeasurements.add(pnlGauges);
		// Zero rows and six columns put the six gauges side by side in one row.
		pnlGauges.setLayout(new GridLayout(0, 6, 0, 0));

		mGaugeRi = new JVerticalGauge();
		pnlGauges.add(mGaugeRi);
		// The Ri title is in milliohms. Its range and colour bands come later from
		// setGaugeRiRange.
		mGaugeRi.setMinMaxRoundValue(20);
		mGaugeRi.setTitle("Resistance");
		mGaugeRi.setTitleStringFormat("%.1fm\u2126");
		mGaugeRi.setScaleStringFormat("%.0f");

		mGaugeLifeSpan = new JVerticalGauge();
		pnlGauges.add(mGaugeLifeSpan);
		mGaugeLifeSpan.setTitle("Life span");
		mGaugeLifeSpan.setTitleStringFormat("%.0fh");
		mGaugeLifeSpan.setScaleStringFormat("%.0f");

		mGaugeDischargeCycles = new JVerticalGauge();
		pnlGauges.add(mGaugeDischargeCycles);
		mGaugeDischargeCycles.setTitle("Discharge cycles");
		mGaugeDischargeCycles.setTitleStringFormat("%.0f");
		mGaugeDischargeCycles.setScaleStringFormat("%.0f");

		mGaugeCurrent = new JVerticalGauge();
		pnlGauges.add(mGaugeCurrent);
		mGaugeCurrent.setTitle("Current");
		mGaugeCurrent.setMajorVerticalTickCount(4);
		mGaugeCurrent.setMinMaxRoundValue(1);
		mGaugeCurrent.setTitleStringFormat("%.1fA");
		mGaugeCurrent.setScaleStringFormat("%.1f");

		mGaugeVolt = new JVerticalGauge();
		pnlGauges.add(mGaugeVolt);
		mGaugeVolt.setMajorVerticalTickCount(4);
		mGaugeVolt.setMinMaxRoundValue(1);
		mGaugeVolt.setTitle("Voltage");
		mGaugeVolt.setTitleStringFormat("%.2fV");
		mGaugeVolt.setScaleStringFormat("%.1f");

		mGaugeTemp = new JVerticalGauge();
		pnlGauges.add(mGaugeTemp);
		// The temperature gauge uses a fixed span of -20 to 80 degrees Celsius, converted to
		// Fahrenheit bounds when that unit is active. The title unit follows the same setting.
		mGaugeTemp.setValue(20.0);
		mGaugeTemp.setDrawHorizontalAxeOnZero(false);
		mGaugeTemp.setTitle("Temperature");
		mGaugeTemp.setScaleStringFormat("%.1f");
		if (CfgSw.isShowFahreneit()) {
			mGaugeTemp.setFixedYrange(DataConvert.celsiusToFahreneit(-20.0), DataConvert.celsiusToFahreneit(80.0));
			mGaugeTemp.setTitleStringFormat("%.1f\u00B0F");
		} else {
			mGaugeTemp.setFixedYrange(-20.0, 80.0);
			mGaugeTemp.setTitleStringFormat("%.1f\u00B0C");
		}

		mChartVoltage = new JLineChart();
		// This first range setup is replaced by a fixed range once updateFieldsFromCfg runs with a
		// full configuration.
		mChartVoltage.setMinMaxRoundValue(1);
		mChartVoltage.setMajorVerticalTickCount(4);
		mChartVoltage.setMinorVerticalTickCount(2);
		mChartVoltage.setDrawHorizontalAxeOnZero(false);
		mChartVoltage.setTitle("Voltage");
		mChartVoltage.setTitleStringFormat("%.2fV");
		mChartVoltage.setScaleStringFormat("%.2f");
		mPnlMeasurements.add(mChartVoltage);

		mChartCurrent = new JLineChart();
		// The current chart always shows at least -4 A to 4 A.
		mChartCurrent.setSmallestYrange(-4.0, 4.0);
		mChartCurrent.setMajorVerticalTickCount(4);
		mChartCurrent.setMinorVerticalTickCount(2);
		mChartCurrent.setTitle("Current");
		mChartCurrent.setTitleStringFormat("%.1fA");
		mChartCurrent.setScaleStringFormat("%.1f");
		mPnlMeasurements.add(mChartCurrent);

		mChartTemperature = new JLineChart();
		if (CfgSw.isShowFahreneit()) {
			mChartTemperature.setTitleStringFormat("%.1f\u00B0F");
			mChartTemperature.setSmallestYrange(DataConvert.celsiusToFahreneit(-20.0), DataConvert.celsiusToFahreneit(80.0));
		} else {
			mChartTemperature.setTitleStringFormat("%.1f\u00B0C");
			mChartTemperature.setSmallestYrange(-20.0, 80.0);
		}
		mChartTemperature.setMajorVerticalTickCount(4);
		mChartTemperature.setMinorVerticalTickCount(2);
		mChartTemperature.setDrawHorizontalAxeOnZero(false);
		mChartTemperature.setTitle("Temperature");
		mChartTemperature.setScaleStringFormat("%.1f");
		mPnlMeasurements.add(mChartTemperature);

		// The log tab is built with the name computed at this moment; this panel listens for its
		// row count to keep the tab title current.
		mPnlTabLogs = new PnlLog(mCu, getName());
		mPnlTabLogs.addListener(this);
		mTabbedPane.addTab("Log (0)", null, mPnlTabLogs, null);

		// Check box listeners fire only on a change, so these calls apply the initial selections
		// to the charts: voltage and current shown, temperature hidden.
		onCheckBoxChartVoltageStateChanged();
		onCheckBoxChartTemperatureStateChanged();
		onCheckBoxChartCurrentStateChanged();
	}

	private void onCheckBoxChartVoltageStateChanged() {
		mChartVoltage.setVisible(mCheckBoxChartVoltage.isSelected());
	}
	private void onCheckBoxChartTemperatureStateChanged() {
		mChartTemperature.setVisible(mCheckBoxChartTemperature.isSelected());
	}
	private void onCheckBoxChartCurrentStateChanged() {
		mChartCurrent.setVisible(mCheckBoxChartCurrent.isSelected());
	}


	/**
	 * Set the node in tree view associated with this panel
	 * @param node Node in tree view associated with this panel
	 */
	public void setNode(TreeNode node) {
		mNode = node;
	}

	public long getUid() {
		return mUid;
	}

	/**
	 * Builds the 1-based slot label with the UID as eight hex digits. For example, string index 0,
	 * position 2 and UID 0x1A2B give "Bat #1.3 [00001A2B]". Developer mode appends both link RSSI
	 * values; otherwise the averaged value is appended only when RSSI display is enabled.
	 */
	@Override
	public String getName() {
		String str = "";

		if (mUid == 0) {
			str = String.format("Bat #%d.%d [NO DAM]", (mStringIndex + 1), (mStringPosition+ 1));
		} else {
			str = String.format("Bat #%d.%d [%08X]", (mStringIndex + 1), (mStringPosition+ 1), mUid);
		}
		if (CfgSw.isDevelopperMode()) {
			str += " " + mRssiCuToDam + "dBm | " + mRssiDamToCu + "dBm";
		} else if (CfgSw.isShowDevicesRssi()){
			str += " " + mRssi + "dBm";	
		}
		return str;
	}

	/**
	 * Opens an update dialog owned by this panel's window. It passes the caller's listener, the
	 * CU, this panel, a label made of the DAM position and its eight-digit hex UID, and the
	 * firmware bytes.
	 */
	public void updateDamFirmware(DlgUpdate.IDlgUpdate listener, byte[] firmware, boolean isAutomaticUpdate) {
		DlgUpdate dlg = new DlgUpdate(SwingUtilities.getWindowAncestor(this), isAutomaticUpdate);
		dlg.updateDevice(listener, mCu, PnlDam.this, "DAM " + String.format("%s: %08X", mCu.getConfig().getDamPositionFromHandle(mHandle), mUid),
				DeviceType.DAM, mUid, firmware);
	}

	/**
	 * Set the configuration regarding this string of battery, the DAM and the battery
	 * @param cfgString String configuration
	 * @param cfgDam DAM configuration
	 * @param battery Battery configuration
	 */
	public void setCfg(CfgString cfgString, CfgDam cfgDam, CfgBattery battery) {
		mCfgString = cfgString;
		mCfgDam = cfgDam;
		mCfgBattery = battery;
		updateFieldsFromCfg();
	}
	
	
	/**
	 * Set Ri gauge range according to the Ri value
	 * @param riMax maximum Ri value. The gauge shows at least the range 0..2*riMax.
	 */
	public void setGaugeRiRange(int riMax) {
		ColorSection [] sections = {
				new ColorSection(0, riMax*8/10, Color.GREEN),
				new ColorSection(riMax*8/10, riMax, Color.ORANGE),
				new ColorSection(riMax, Double.MAX_VALUE, Color.RED)
		};
		mGaugeRi.setSmallestYrange(0, riMax*2);
		mGaugeRi.setBiggestYrange(0, Double.MAX_VALUE);
		mGaugeRi.setSections(sections);
	}

	/**
	 * Derives every configuration-dependent range, colour band and label. It runs from setCfg and
	 * again after a unit change.
	 */
	private void updateFieldsFromCfg() {
		if (mCfgString == null || mCfgDam == null || mCfgBattery == null) {
			return;
		}
		
		// Setup sections for range colors
		ColorSection [] sections = {
				new ColorSection(0, mCfgBattery.getVmin(), Color.RED),
				new ColorSection(mCfgBattery.getVmin(), mCfgBattery.getVmax(), Color.GREEN),
				new ColorSection(mCfgBattery.getVmax(), Double.POSITIVE_INFINITY, Color.RED)
		};
		mGaugeVolt.setSections(sections);

		// The margin is a third of the allowed band plus 1 V. For example, Vmin 10.5 and Vmax 14.4
		// give 3.9/3 + 1 = 2.3, so the range is 8.2 to 16.7.
		double margin = (mCfgBattery.getVmax() - mCfgBattery.getVmin()) /3 + 1;
		double voltMin = mCfgBattery.getVmin() - margin;
		// The lower bound is clamped at zero. For example, Vmin 0.5 and Vmax 2.0 give margin 1.5,
		// and 0.5 - 1.5 = -1 becomes 0.
		if(voltMin < 0) {
			voltMin = 0;
		}
		mGaugeVolt.setFixedYrange(voltMin, mCfgBattery.getVmax() + margin);
		
		mChartVoltage.setSections(sections);
		mChartVoltage.setFixedYrange(voltMin, mCfgBattery.getVmax() + margin);
		
		// Temperature sections, converted if temperature shown in Fahreneit
		if (CfgSw.isShowFahreneit()) {
			// The battery temperature limits are held in Celsius and converted here only for
			// display.
			sections = new ColorSection[] {
					new ColorSection(Double.NEGATIVE_INFINITY, DataConvert.celsiusToFahreneit(mCfgBattery.getTemperatureMin()), Color.RED),
					new ColorSection(DataConvert.celsiusToFahreneit(mCfgBattery.getTemperatureMin()), DataConvert.celsiusToFahreneit(mCfgBattery.getTemperatureMax()), Color.GREEN),
					new ColorSection(DataConvert.celsiusToFahreneit(mCfgBattery.getTemperatureMax()), Double.POSITIVE_INFINITY, Color.RED)						
			};
		} else {
			sections = new ColorSection[] {
					new ColorSection(Double.NEGATIVE_INFINITY, mCfgBattery.getTemperatureMin(), Color.RED),
					new ColorSection(mCfgBattery.getTemperatureMin(), mCfgBattery.getTemperatureMax(), Color.GREEN),
					new ColorSection(mCfgBattery.getTemperatureMax(), Double.POSITIVE_INFINITY, Color.RED)
			};
		}
		mGaugeTemp.setSections(sections);
		mChartTemperature.setSections(sections);

		// The nominal Ri sets the gauge range first; an explicit DAM Ri limit further down
		// replaces it.
		setGaugeRiRange(mCfgBattery.getRiNom());

		// Discharge threshold is negative, charge threshold is positive
		double dischCurrent = -Math.abs(mCfgString.getOverDischargeCurrent());
		double chargeCurrent = Math.abs(mCfgString.getOverChargeCurrent());
		
		sections = new ColorSection[] {
				new ColorSection(Double.NEGATIVE_INFINITY, dischCurrent, Color.RED),
				new ColorSection(dischCurrent, chargeCurrent, Color.GREEN),
				new ColorSection(chargeCurrent, Double.POSITIVE_INFINITY, Color.RED),
		};
		// Set an extra margin beyond both thresholds
		margin = (chargeCurrent - dischCurrent) / 3 + 1;
		mGaugeCurrent.setFixedYrange(dischCurrent - margin, chargeCurrent + margin);
		mGaugeCurrent.setSections(sections);
		mChartCurrent.setSections(sections);


		// Life span is green up to the rated hours, orange up to 1.5 times that, and red beyond;
		// the gauge spans 0 to twice the rating. The factor uses integer math, so a rating of 5
		// gives an orange edge of 7.
		sections = new ColorSection[] {
				new ColorSection(Double.NEGATIVE_INFINITY, mCfgBattery.getLifeSpan(), Color.GREEN),
				new ColorSection(mCfgBattery.getLifeSpan(), mCfgBattery.getLifeSpan() * 3 / 2, Color.ORANGE),
				new ColorSection(mCfgBattery.getLifeSpan() * 3 / 2, Double.POSITIVE_INFINITY, Color.RED)
		};
		mGaugeLifeSpan.setFixedYrange(0, mCfgBattery.getLifeSpan() *2);
		mGaugeLifeSpan.setSections(sections);
		// Shows hours elapsed since the battery installation date. onSamplesReceived recomputes
		// this value with each sample.
		mGaugeLifeSpan.setValue(mCfgDam.getBatteryInstallationDate().getEllapsedHours());


		// Cycles use the same scheme as life span. For example, a maximum of 500 gives green below
		// 500, orange from 500 to 750, red above, and a span of 0 to 1000.
		sections = new ColorSection[] {
				new ColorSection(Double.NEGATIVE_INFINITY, mCfgBattery.getCyclesMax(), Color.GREEN),
				new ColorSection(mCfgBattery.getCyclesMax(), mCfgBattery.getCyclesMax()*3/2, Color.ORANGE),
				new ColorSection(mCfgBattery.getCyclesMax()*3/2, Double.POSITIVE_INFINITY, Color.RED),
		};
		mGaugeDischargeCycles.setFixedYrange(0, mCfgBattery.getCyclesMax()*2);
		mGaugeDischargeCycles.setSections(sections);

		mLblBattDescription.setText(mCfgBattery.getDescription());
		mLblBattVendor.setText(mCfgBattery.getVendor());
		mLblBattModel.setText(mCfgBattery.getModel());
		mPnlAlarmOverVoltage.setText(String.format("Over Voltage  [%.2fV]", mCfgBattery.getVmax()));
		mPnlAlarmUnderVoltage.setText(String.format("Under Voltage  [%.2fV]", mCfgBattery.getVmin()));
		mLblInstallationDate.setText(mCfgDam.getBatteryInstallationDate().toString());

		if (CfgSw.isShowFahreneit()) {
			mPnlAlarmOverTemperature.setText(String.format("Over Temp.  [%.1f\u00B0F]", DataConvert.celsiusToFahreneit(mCfgBattery.getTemperatureMax())));
			mPnlAlarmUnderTemperature.setText(String.format("Under Temp.  [%.1f\u00B0F]", DataConvert.celsiusToFahreneit(mCfgBattery.getTemperatureMin())));
		} else {
			mPnlAlarmOverTemperature.setText(String.format("Over Temp.  [%.1f\u00B0C]", mCfgBattery.getTemperatureMax()));
			mPnlAlarmUnderTemperature.setText(String.format("Under Temp.  [%.1f\u00B0C]", mCfgBattery.getTemperatureMin()));
		}
		
		mPnlAlarmOverChargeCurrent.setText(String.format("Over Charge Current  [%.1fA]", mCfgString.getOverChargeCurrent()));
		mPnlAlarmOverDischargeCurrent.setText(String.format("Over Discharge Current  [%.1fA]", mCfgString.getOverDischargeCurrent()));
		mLblBattVoltageNom.setText(String.format("%.2fV", mCfgBattery.getVnom()));
		mLblBattCapacity.setText(String.format("%.1fAh", mCfgBattery.getCapNom()));
		mLblBattRiNominal.setText(String.format("%dm\u2126", mCfgBattery.getRiNom()));
		mLblBattDischargeCycles.setText(String.format("%d", mCfgBattery.getCyclesMax()));
		mLblBattLifeSpan.setText(String.format("%dh", mCfgBattery.getLifeSpan()));

		// A DAM Ri limit of 0 means disabled and -1 means automatic; in both cases the gauge keeps
		// the nominal-based range. Any other value becomes the limit shown in the label and the
		// gauge bands.
		int riMax = mCfgDam.getRiMax();
		if (riMax == 0) {
			mPnlAlarmRiTooHigh.setText("Ri too high [disabled]");
		} else if (riMax == -1) {
			mPnlAlarmRiTooHigh.setText("Ri too high [automatic]");
		} else {
			setGaugeRiRange(riMax);
			mPnlAlarmRiTooHigh.setText("Ri too high [" + riMax + "m\u2126]");
		}

		// The UID label is written only for a non-zero UID; otherwise it keeps its placeholder
		// text.
		if (mCfgDam.getUid() != 0) {
			mLblUid.setText(String.format("%08X", mCfgDam.getUid()));
		}
	}

	public AlarmsDam getAlarms() {
		return mAlarmsDam;
	}

	/**
	 * Every event goes to the log tab. Only RF link-down start and end change state. The flag is
	 * set without comparing it to the old value, so each such event requests a redraw.
	 */
	public void onEvent(Event event) {
		mPnlTabLogs.addEvent(event);
		boolean isRedraw = false;
		switch(event.getEventTag().getEventId()) {
		case EVENT_RF_LINK_DOWN_START:
			mIsLinkDown = true;
			isRedraw = true;
			break;
		case EVENT_RF_LINK_DOWN_END:
			mIsLinkDown = false;
			isRedraw = true;
			break;
		default:
			break;
		}

		if (isRedraw && mListener != null) {
			mListener.onRedrawNode(mNode);
		}
	}

	@Override
	public void onRowCountChanged(int count) {
		mTabbedPane.setTitleAt(1, "Log (" + count + ")");
	}

	/**
	 * A redraw is requested only when the new set differs from the stored one. The eight DAM
	 * indicators below are refreshed from the stored set on every call; the two current indicators
	 * belong to the IDAM overload.
	 */
	public void onAlarmsUpdate(AlarmsDam alarms) {
		if (!mAlarmsDam.isEqual(alarms)) {
			mAlarmsDam = alarms;
			if (mListener != null) {
				mListener. onRedrawNode(mNode);
			}
		}
		if (mHandle == 0 && mAlarmsDam.isAlarmRiTooHigh()) {
			System.out.println("Ri too high");
		}
		mPnlAlarmUnderVoltage.setErrorState(mAlarmsDam.isAlarmUnderVoltage());
		mPnlAlarmOverVoltage.setErrorState(mAlarmsDam.isAlarmOverVoltage());
		mPnlAlarmUnderTemperature.setErrorState(mAlarmsDam.isAlarmUnderTemperature());
		mPnlAlarmOverTemperature.setErrorState(mAlarmsDam.isAlarmOverTemperature());
		mPnlAlarmRiTooHigh.setErrorState(mAlarmsDam.isAlarmRiTooHigh());
		
		mPnlAlarmVoltageUneven.setErrorState(mAlarmsDam.isAlarmVoltageUneven());
		mPnlAlarmTemperatureUneven.setErrorState(mAlarmsDam.isAlarmTemperatureUneven());
		mPnlAlarmRiUneven.setErrorState(mAlarmsDam.isAlarmRiUneven());
	}

	/**
	 * IDAM alarms drive only the over-charge and over-discharge current indicators. A differing
	 * set still triggers a redraw, although toString reads only the DAM alarm set.
	 */
	public void onAlarmsUpdate(AlarmsIdam alarms) {
		if (!mAlarmsIdam.isEqual(alarms)) {
			mAlarmsIdam = alarms;
			if (mListener != null) {
				mListener. onRedrawNode(mNode);
			}
		}
		mPnlAlarmOverChargeCurrent.setErrorState(mAlarmsIdam.isAlarmOverChargeCurrent());
		mPnlAlarmOverDischargeCurrent.setErrorState(mAlarmsIdam.isAlarmOverDischargeCurrent());
	}

	/**
	 * Stores the new link state and requests a redraw only when it differs from the current flag.
	 */
	public void onLinkDownStatusChanged(boolean status) {
		if (status != mIsLinkDown) {
			mIsLinkDown = status;
			if (mListener != null) {
				mListener. onRedrawNode(mNode);
			}
		}
	}

	/**
	 * Same change-then-redraw rule for the RTL-enabled flag, which toString combines with
	 * mIsRtlActive.
	 */
	public void onRtlStatusChanged(boolean status) {
		if (status != mIsRtlEnabled) {
			mIsRtlEnabled = status;
			if (mListener != null) {
				mListener. onRedrawNode(mNode);
			}
		}
	}


	/**
	 * Same change-then-redraw rule; the stored flag also sets the popup label and the value the
	 * menu sends when toggled.
	 */
	public void onAlarmDisabledChanged(boolean status) {
		if (status != mIsAlarmDisabled) {
			mIsAlarmDisabled = status;
			if (mListener != null) {
				mListener. onRedrawNode(mNode);
			}
		}
	}

	/**
	 * Routes the RTL IDAM payload's samples first, then its statistics.
	 */
	public void onRtlDataIDamReceived(RtlDataIdam data) {
		onIdamSamplesReceived(data.getRtc(), data.getSamples());
		onIdamStatisticsReceived(data.getStatistic());
	}

	/**
	 * The cycle count is truncated to int, then the configured delta is subtracted and the result
	 * clamped at zero. For example, 120 cycles with a delta of 150 shows 0. setCfg must have
	 * supplied the DAM configuration, since it is read without a check.
	 */
	public void onIdamStatisticsReceived(StatisticIdam statistic) {
		int value = (int) statistic.getDischargeCycles() - mCfgDam.getChargeCyclesDelta();
		if (value < 0)
			value = 0;
		mGaugeDischargeCycles.setValue(value);
	}

	/**
	 * The gauge shows the raw current. The chart zeroes readings within ±0.15 A inclusive, so 0.12
	 * A plots as 0 while -0.2 A plots unchanged. The x value is the RTC counter, the same time
	 * base as the voltage and temperature charts.
	 */
	public void onIdamSamplesReceived(Rtc rtc, SampleDataIdam samples) {
		mGaugeCurrent.setValue(samples.getCurrentActual());
		double time = rtc.getRtcCounter();
		double current = samples.getCurrentActual();
		if (current <= 0.15 && current >= -0.15) // Remove noise
			current = 0.0;
		mChartCurrent.addPoint(time, current);
	}

	/**
	 * Applies samples, then statistics, then RSSI. A redraw is requested only when the RSSI values
	 * or the signal level changed, and the whole payload is logged at FINE level.
	 */
	public void onRtlDataDamReceived(RtlDataDam data) {
		onSamplesReceived(data.getRtc(), data.getSamples());
		onStatisticsReceived(data.getStatistic());
		boolean redraw = updateRssi(data.getRssiCuToDam(), data.getRssiDamToCu());
		if (redraw && mListener != null) {
			mListener. onRedrawNode(mNode);
		}
		sLog.log(Level.FINE, "onRtlDataDamReceived: " + data.toString());
	}

	/**
	 * Wraps a single RTL reading in a sample whose actual, minimum, maximum and average are all
	 * that reading, for both voltage and temperature; only the actual Ri is set. The sample then
	 * follows the normal path, which also replaces mSamples.
	 */
	public void onRtlCurrentDamMeasures(Rtc rtc, float voltage, float temperature, float ri) {
		SampleDataDam samples = new SampleDataDam();
		samples.setVoltageActual(voltage);
		samples.setVoltageMin(voltage);
		samples.setVoltageMax(voltage);
		samples.setVoltageAverage(voltage);
		samples.setTemperatureActual(temperature);
		samples.setTemperatureMin(temperature);
		samples.setTemperatureMax(temperature);
		samples.setTemperatureAverage(temperature);
		samples.setRiActual(ri);
		onSamplesReceived(rtc, samples);
	}


	public void onStatisticsReceived(StatisticDam statistic) {

	}

	/**
	 * Stores the sample and updates the voltage, temperature and Ri gauges and the voltage and
	 * temperature charts, all at the RTC counter time. Temperature is converted when Fahrenheit
	 * display is active. The life span gauge is refreshed from the DAM configuration, so setCfg
	 * must have run first.
	 */
	public void onSamplesReceived(Rtc rtc, SampleDataDam samples) {
		mSamples = samples;
		double time = rtc.getRtcCounter();
		mGaugeVolt.setValue(samples.getVoltageActual());
		mChartVoltage.addPoint(time, samples.getVoltageActual());

		if (CfgSw.isShowFahreneit()) {
			mGaugeTemp.setValue(DataConvert.celsiusToFahreneit(samples.getTemperatureActual()));
			mChartTemperature.addPoint(time, DataConvert.celsiusToFahreneit(samples.getTemperatureActual()));
		} else {
			mGaugeTemp.setValue(samples.getTemperatureActual());
			mChartTemperature.addPoint(time, samples.getTemperatureActual());
		}

		mGaugeRi.setValue(samples.getRiActual());
		mGaugeLifeSpan.setValue(mCfgDam.getBatteryInstallationDate().getEllapsedHours());
		((TitledBorder)mPnlMeasurements.getBorder()).setTitle("Measurements (Last samples on " + rtc.toString() + ")");
		mPnlMeasurements.repaint();
	
		
		sLog.log(Level.FINE, samples.toString());
	}

	/**
	 * An IDAM status report only refreshes the discharge cycles gauge from its statistic.
	 */
	public void onIdamStatusUpdate(StatusIdam status) {
		onIdamStatisticsReceived(status.getStatistic());
	}

	/**
	 * Updates the firmware version label and the Ri limit, using the same 0 = disabled, -1 =
	 * automatic rule as updateFieldsFromCfg; a positive limit from the DAM overrides the
	 * configured range. It then applies statistics and RSSI, requesting a redraw only when RSSI
	 * changed.
	 */
	public void onDamStatusUpdate(StatusDam status) {
		mLblSwVersion.setText(status.getSwVersion().toString());
		int riMax = status.getRiMax();
		if (riMax == 0) {
			mPnlAlarmRiTooHigh.setText("Ri too high [disabled]");
		} else if (riMax == -1) {
			mPnlAlarmRiTooHigh.setText("Ri too high [automatic]");			
		} else {
			setGaugeRiRange(riMax);
			mPnlAlarmRiTooHigh.setText("Ri too high [" + riMax + "m\u2126]");			
		}
		
		onStatisticsReceived(status.getStatistic());
		boolean redraw = updateRssi(status.getRssiCuToDam(), status.getRssiDamToCu());
		if (redraw && mListener != null) {
			mListener. onRedrawNode(mNode);
		}
		// The Ri count value is updated even while its label is hidden outside developer mode.
		mLblRiDoneCount.setText("" + status.getRiDoneCount());
		sLog.log(Level.FINE, "onStatusUpdate: " + status.toString());
	}

	/**
	 * 
	 * @return True if an RSSI value or the RSSI level changed, false otherwise
	 */
	public boolean updateRssi(int rssiCuToDam, int rssiDamToCu) {
		boolean isRedraw = false;
		if (mRssiCuToDam != rssiCuToDam) {
			isRedraw = true;
			mRssiCuToDam = rssiCuToDam;
		}
		if (mRssiDamToCu != rssiDamToCu) {
			isRedraw = true;
			mRssiDamToCu = rssiDamToCu;
		}

		// Integer division truncates toward zero. For example, -75 and -88 give -163/2 = -81,
		// which is below -80, so the level is 2.
		mRssi = (mRssiCuToDam + mRssiDamToCu) / 2;
		if (mRssi < -90) {
			mRssiLevel = 1;
		} else if (mRssi < -80) {
			mRssiLevel = 2;
		} else if (mRssi < -70) {
			mRssiLevel = 3;
		} else if (mRssi < -60) {
			mRssiLevel = 4;
		} else {
			mRssiLevel = 5;
		}
		if (mRssiLevelCurrent != mRssiLevel) {
			mRssiLevelCurrent = mRssiLevel;
			isRedraw = true;
		}
		return isRedraw;
	}

	/**
	 * Stores the RTL-active flag and requests a redraw only when it changes; the RTL icon also
	 * needs mIsRtlEnabled.
	 */
	public void setRtlStatus(boolean status) {
		if (mIsRtlActive != status) {
			mIsRtlActive = status;
			if (mListener != null) {
				mListener. onRedrawNode(mNode);
			}
		}
	}


	/**
	 * Switches the temperature widgets to the newly chosen unit: span, title format and the value
	 * the gauge currently holds.
	 */
	@Override
	public void onIsShowFahreneitChanged() {
		if(CfgSw.isShowFahreneit()){
			mChartTemperature.setSmallestYrange(DataConvert.celsiusToFahreneit(-20.0), DataConvert.celsiusToFahreneit(80.0));
			mGaugeTemp.setFixedYrange(DataConvert.celsiusToFahreneit(-20.0), DataConvert.celsiusToFahreneit(80.0));

			mGaugeTemp.setTitleStringFormat("%.1f\u00B0F");
			mChartTemperature.setTitleStringFormat("%.1f\u00B0F");
			// The gauge still holds a value in the old unit, so it is converted in place. For
			// example, 25 °C becomes 77 °F; switching back reverses it.
			mGaugeTemp.setValue(DataConvert.celsiusToFahreneit(mGaugeTemp.getValue()));
		} else{
			mChartTemperature.setSmallestYrange(-20.0, 80.0);
			mGaugeTemp.setFixedYrange(-20.0, 80.0);
			mGaugeTemp.setTitleStringFormat("%.1f\u00B0C");
			mChartTemperature.setTitleStringFormat("%.1f\u00B0C");
			mGaugeTemp.setValue(DataConvert.fahreneitToCelsius(mGaugeTemp.getValue()));
		}

		// Plotted points are in the old unit, so the temperature history is dropped instead of
		// mixing units.
		mChartTemperature.clearPoints();
		// Rebuilds the colour bands and alarm labels in the new unit. This is a no-op while the
		// configuration is incomplete.
		updateFieldsFromCfg();

	}

	@Override
	public void onIsDeviceUpdateAutomaticChanged() {
	}
	
	/**
	 * Forwards the selected tab index; setSelectedTabbedPaneIndex also fires this listener through
	 * the change event.
	 */
	private void onTabbedPaneChanged() {
		if (mListener != null) {
			mListener.onTabbedPaneViewChanged(mTabbedPane.getSelectedIndex());
		}
	}
	
	public void setSelectedTabbedPaneIndex(int index) {
		mTabbedPane.setSelectedIndex(index);
	}
	
	public boolean isLinkDown() {
		return mIsLinkDown;
	}

	/**
	 * Builds the HTML label for this slot: icons chosen from the stored state, followed by
	 * getName.
	 */
	@Override
	public String toString() {
		List<String> icons = new ArrayList<>();

		// Without a DAM configuration, or with a zero UID, only the green battery is shown, with
		// no RTL or signal icon.
		if (mCfgDam == null || mCfgDam.getUid() == 0) {
			icons.add(Icons.PATH_BAT_G);
		} else {
			// Activation icon
			if (mIsRtlActive && mIsRtlEnabled) { 
				icons.add(Icons.PATH_RTL);
			}
			// Alarm icon		
			if (mIsAlarmDisabled) {
				icons.add(Icons.PATH_BAT_Y);
			} else if (mAlarmsDam.isAlarm() || mIsLinkDown) {
				icons.add(Icons.PATH_BAT_R);
			} else {
				icons.add(Icons.PATH_BAT_G);
			}
			// Signal icon
			if (mIsLinkDown) {
				icons.add(Icons.PATH_SIGNAL_DOWN);
			} else {
				// updateRssi only produces levels 1 to 5; any other value selects the zero-bar
				// icon.
				switch (mRssiLevel) {
				case 1:
					icons.add(Icons.PATH_SIGNAL1);
					break;
				case 2:
					icons.add(Icons.PATH_SIGNAL2);
					break;
				case 3:
					icons.add(Icons.PATH_SIGNAL3);
					break;
				case 4:
					icons.add(Icons.PATH_SIGNAL4);
					break;	
				case 5:
					icons.add(Icons.PATH_SIGNAL5);
					break;	
				default:
					icons.add(Icons.PATH_SIGNAL0);
					break;
				}
			}
		}
		return DataConvert.getHtmlIconWithTextOrizontal(icons, getName());
	}

	/**
	 * Lets the user pick a hex firmware file, remembering the last folder in this class's
	 * preferences. It returns the parsed image, or null when the chooser is cancelled, the content
	 * is rejected or the file cannot be read.
	 */
	final byte[] openFirmwareFile () {
		File file = FileChooser.openFile(this, mPrefs, "KEY_LAST_PATH", "Intel HEX", "hex");
		if (file == null)
			return null;

		// Check target FW file (DAM firmware start address and maximum size)
		try (FileInputStream in = new FileInputStream(file)) {
			// The file is parsed against fixed address and size limits. The result is accepted
			// only if its length is between 276 and 29696 bytes inclusive.
			byte[] fw = DataConvert.intelHexToByteArray(in, 134221824L, 29696L);
			if (fw.length >= 276 &&
					fw.length <= 29696) {
				FwInfo fwInfo = new FwInfo();
				// Firmware info is read from offset 268 of the image; the file is rejected unless
				// that info is valid and names the DAM device type.
				fwInfo.initFromByteBuffer(fw, 268, 134221824L);
				if (!fwInfo.isValid() || fwInfo.getDeviceType() != DeviceType.DAM) {
					JOptionPane.showMessageDialog(this, "Invalid firmware file", "Error", JOptionPane.ERROR_MESSAGE);
					return null;
				}
				return fw;
			} else {
				JOptionPane.showMessageDialog(this, "Invalid firmware file", "Error", JOptionPane.ERROR_MESSAGE);
				return null;
			}
		} catch (FileNotFoundException ex) {
			return null;
		} catch (IOException ex) {
			return null;
		}
	}

	/**
	 * A new menu is built on each call, so labels and enabled states reflect the state at that
	 * moment. Several entries require mListener to be set.
	 */
	@Override
	public JPopupMenu getPopupMenu() {
		final JPanel instance = this;
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem menuItemRtlThisDeviceOnly = new JMenuItem("RTL this device only");
		menuItemRtlThisDeviceOnly.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The enabled-DAM selection is sent before RTL starts, so the session covers only
				// this handle.
				StatusBmDamRtlEnabled mStatusBmDamRtlEnabled = new StatusBmDamRtlEnabled();
				mStatusBmDamRtlEnabled.setSingleDamEnabled(mHandle);
				mCu.bmDamRtlEnabledSet(mStatusBmDamRtlEnabled);
				mCu.rtlStart();
			}
		});
		popupMenu.add(menuItemRtlThisDeviceOnly);
		
		JMenuItem menuItemExpandAll = new JMenuItem("Expand all");
		menuItemExpandAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Expand and collapse are delegated to the listener, which must not be null here.
				mListener.onExpandAll();
			}
		});
		popupMenu.add(menuItemExpandAll);
		
		JMenuItem menuItemCollapseAll = new JMenuItem("Collapse all");
		menuItemCollapseAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				mListener.onCollapseall();
			}
		});
		popupMenu.add(menuItemCollapseAll);

		// The label shows the opposite of the current flag, and the action sends that opposite
		// state.
		JMenuItem menuItemAlarmDisable = new JMenuItem(mIsAlarmDisabled ? "Enable alarm signaling" : "Disable alarm signaling");
		menuItemAlarmDisable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Starts from a clone of the CU's current alarm-disable status and changes only
				// this handle's entry before sending it, leaving the other DAMs' entries as they
				// were.
				StatusBmDamAlarmDisabled cloned = mCu.getStatusBmDamAlarmDisabled().clone();
				cloned.setDamAlarmDisabled(mHandle, !mIsAlarmDisabled);
				mCu.bmDamAlarmDisableSet(cloned);
			}
		});
		popupMenu.add(menuItemAlarmDisable);

		JMenuItem menuItemMeasureRi = new JMenuItem("Perform Ri measurement");
		menuItemMeasureRi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Asks the CU to run an Ri measurement on the DAM addressed by its UID.
				mCu.damPerformRi(mUid);
			}
		});
		popupMenu.add(menuItemMeasureRi);

		// These entries appear only outside applet mode. Their enabled states are fixed when the
		// menu is built.
		if (!CfgSw.isApplet()) {
			JMenuItem menuUpdateDam = new JMenuItem("Update DAM firmware");
			// The update entry requires a connection, a non-zero UID and no update already in
			// progress.
			menuUpdateDam.setEnabled(mListener.isConnected() && mUid != 0 && !mListener.isUpdateInProgress());
			menuUpdateDam.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Loads the bundled DAM image before the dialog reads its length and bytes for
					// the prompt text.
					CfgSw.loadIdamFw();
					int dialogButton = JOptionPane.showConfirmDialog(SwingUtilities.getWindowAncestor(instance),
							"Update with latest version?\n\nChoosing \"yes\" will update with latest (" + DataConvert.getHexStringFormat(Info.getDamFw().length, 4, false) +" B, " + Info.getDamFw()[143] + "." + Info.getDamFw()[142] + "." + Info.getDamFw()[141] + ")\n\n"
									+ "Choosing \"no\" will open a file dialog to select a firmware file.",
									"Latest or file", JOptionPane.YES_NO_OPTION);
					byte[] fw = null;
					// Yes takes the bundled image. Any other answer, including closing the dialog,
					// opens the file chooser.
					if (dialogButton == JOptionPane.YES_OPTION) {
						fw = Info.getDamFw();
					} else {
						fw = openFirmwareFile();
					}
					// Unlike updateDamFirmware, this path passes no listener to the update dialog.
					if (fw != null) { // If file firmware selected
						// Show update dialog
						DlgUpdate dlg = new DlgUpdate(SwingUtilities.getWindowAncestor(instance), false);
						dlg.updateDevice(null, mCu, PnlDam.this, "DAM " + String.format("%s: %08X", mCu.getConfig().getDamPositionFromHandle(mHandle), mUid), 
								DeviceType.DAM, mUid, fw);
					}
				}
			});

			popupMenu.add(menuUpdateDam);
			
			JMenuItem menuReplaceDam = new JMenuItem("Replace DAM");
			menuReplaceDam.setEnabled(mListener.isConnected() && !mListener.isUpdateInProgress());
			menuReplaceDam.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Both replacement dialogs get the CU and this handle. The battery entry,
					// unlike the DAM entry, has no enabled condition.
					DlgReplaceDam dlg = new DlgReplaceDam(SwingUtilities.getWindowAncestor(instance), mCu, mHandle);
					dlg.setVisible(true);
				}
			});
			popupMenu.add(menuReplaceDam);
			
			JMenuItem menuReplaceBattery = new JMenuItem("Battery replaced");
			menuReplaceBattery.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DlgReplaceBattery dlg = new DlgReplaceBattery(SwingUtilities.getWindowAncestor(instance), mCu, mHandle);
					dlg.setVisible(true);
				}
			});
			popupMenu.add(menuReplaceBattery);

			JMenuItem menuDiagnose = new JMenuItem("Diagnose device RF");
			menuDiagnose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Opens the diagnostic dialog with the CU and its configuration, then starts a
					// DAM diagnosis for this handle.
					new DlgDiagnostic(SwingUtilities.getWindowAncestor(PnlDam.this), mCu, mCu.getConfig()).onDiagnoseDam(mHandle, false, true);
				}
			});
			popupMenu.add(menuDiagnose);

			// Test only
			if (CfgSw.isDevelopperMode() || Info.sIsSocomecTest) {
				JMenuItem menuItemUpdateAllDam = new JMenuItem("Update all DAM from here");
				menuItemUpdateAllDam.setEnabled(mListener.isConnected() && !mListener.isUpdateInProgress());
				menuItemUpdateAllDam.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						mListener.onUpdateAllDamFrom(mUid, Info.getDamFw());
					}
				});
				popupMenu.add(menuItemUpdateAllDam);
				
				JMenuItem menuItemUpdateAllDamFromFile = new JMenuItem("Update all DAM from here from file");
				menuItemUpdateAllDamFromFile.setEnabled(mListener.isConnected() && !mListener.isUpdateInProgress());
				menuItemUpdateAllDamFromFile.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						byte [] fw = openFirmwareFile();
						if (fw != null) {
							mListener.onUpdateAllDamFrom(mUid, fw);
						}

					}
				});
				popupMenu.add(menuItemUpdateAllDamFromFile);
			}
		}

		// Developer-only entries: write a serial number and reset the device, both addressed by
		// UID.
		if (CfgSw.isDevelopperMode()) {
			JMenuItem menuWriteSerial = new JMenuItem("Write serial number");
			menuWriteSerial.setEnabled(mListener.isConnected() && !mListener.isUpdateInProgress());
			menuWriteSerial.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String serial = DlgSerials.getmDlgSerialIdam1().showDialog();
					// An empty serial from the dialog sends nothing.
					if (serial.length() > 0) {
						mCu.testBmDamSetSerial(mUid, serial);
					}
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
	 * Resets the stored sample and empties all three charts; the gauges keep their last values
	 * until new samples arrive.
	 */
	public void clearMeasurements() {
		mSamples = new SampleDataDam();
		mChartVoltage.clearPoints();
		mChartTemperature.clearPoints();
		mChartCurrent.clearPoints();
	}
}

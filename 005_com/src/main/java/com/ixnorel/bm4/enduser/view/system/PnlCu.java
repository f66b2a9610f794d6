/*
 * Builds and refreshes the Swing view of one remote CU: a "Status" tab with CU and installation
 * info, min/mean/max statistics, alarm indicators and two bar charts of string voltage and
 * current, plus a "Log" tab. The constructor builds every component, then registers the panel for
 * connection, data-file and software-config callbacks; those callbacks write status, alarm,
 * SD-card and discovery data into labels. The owner calls setChildrens, setNode and setListener,
 * then calculateStatistics, which merges per-string figures from the PnlString children into a
 * CuStatistics object and redraws the labels and charts. Every instance is also kept in a static
 * list so reset can tear all of them down together.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.enduser.ctrl.Com;
import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.AlarmsCu;
import com.ixnorel.bm4.enduser.model.AlarmsIdam;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.DataFile;
import com.ixnorel.bm4.enduser.model.DataSlot;
import com.ixnorel.bm4.enduser.model.DiscoverDescriptor;
import com.ixnorel.bm4.enduser.model.Event;
import com.ixnorel.bm4.enduser.model.Icons;
import com.ixnorel.bm4.enduser.model.SampleDataIdam;
import com.ixnorel.bm4.enduser.model.StatusBmDamRtlEnabled;
import com.ixnorel.bm4.enduser.model.StatusCu;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Rtc;
import com.ixnorel.common.lib.intruments.JBarChart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreeNode;

/**
 * Panel CU view. This panel is the main view of the remote CU. All the
 * information are aggregated by this panel to be displayed on tabs and on the
 * left information view.
 *
 */

public class PnlCu extends JPanel implements PnlLog.IPnlLog, Cu.IConnectionCu, CfgSw.ICfgSw, PnlSystem.IPopupMenu,
        Cu.IDataFile {

    private static final long serialVersionUID = -6198037865687331583L;

    /**
     * CU associated to this panel.
     */
    Cu mCu = null;

    // Local variables
    // ---------------------------------------------------

    /**
     * Last received samples RTC timestamp. It is used to displays the measurements
     * timestamp.
     */
    private Rtc mRtc;

    /**
     * CU Serial label.
     */
    private JLabel mLblCuSerial;

    /**
     * Firmware version label.
     */
    private JLabel mLblFwVersion;
    /**
     * Value labels filled by onConfigChanged (counts, intervals, site name and address) and by
     * updateStatistics (the nine statistics cells); each starts as "..." until its first update.
     */
    private JLabel mLblBatteriesCount;
    private JLabel mLblStringsCount;
    private JLabel mLblAcquisitionInterval;
    private JLabel mLblRisamplingPeriod;
    private JLabel mLblSiteName;
    private JLabel mLblSiteAddress;
    private JLabel mLblStatTemperatureMax;
    private JLabel mLblStatTemperatureMean;
    private JLabel mLblStatTemperatureMin;
    private JLabel mLblStatCurrentMin;
    private JLabel mLblStatCurrentMean;
    private JLabel mLblStatCurrentMax;
    private JLabel mLblStatVoltageMax;
    private JLabel mLblStatVoltageMean;
    private JLabel mLblStatVoltageMin;
    /**
     * Panels of all strings of this CU.
     */
    private List<PnlString> mChildrens = new ArrayList<PnlString>();

    /**
     * Object that holds statistics (min/mean/max) of this pane.
     */
    private CuStatistics mCuStatistics;
    /**
     * Receives redraw, tab-change, expand/collapse and update requests; null until setListener is
     * called, and several popup menu actions use it without a null check.
     */
    private IDevice mListener;
    /**
     * Tree node handed back to the listener in onRedrawNode so only this CU's node is redrawn.
     */
    private TreeNode mNode;
    private JBarChart mChartVoltage;
    private JBarChart mChartCurrent;
    private PnlLog mPnlTabLogs;
    private JTabbedPane mTabbedPane;
    private JLabel mLblGsmOperator;
    private JLabel mLblGsmSignalStrength;
    private JPanel mPnlMeasurements;
    /**
     * Starts as an empty AlarmsCu so toString and the status handler can query alarms before the
     * first onAlarmsUpdate arrives.
     */
    private AlarmsCu mAlarms = new AlarmsCu();
    private PnlAlarm mPnlAlarmPowerFailure;
    private PnlAlarm mPnlAlarmSdCardError;
    private PnlAlarm mPnlAlarmSdCardFull;
    /**
     * Shared by every PnlCu; each constructor appends itself and reset empties it, so instances
     * stay reachable until reset runs.
     */
    private static List<PnlCu> sInstances = new ArrayList<PnlCu>();
    private JLabel mLblSdCard;
    /**
     * Stays -1 until the first status update; updateSdLabel shows nothing while this is not
     * positive.
     */
    private double mSdTotSizeKb = -1;
    /**
     * False while a file listing is in progress, so the SD label is not updated from a partial sum
     * of file sizes.
     */
    private boolean mIsSdUsedSizeOk = false;
    /**
     * Sum of the sizes of files reported by the last listing; reset to 0 when a listing starts.
     */
    private double mSdUsedSizeBytes = -1;

    /**
     * Instantiates a new pnl CU.
     *
     * @param cu is the CU associated to this PnlCu object.
     */
    public PnlCu(Cu cu) {
        // Registered in the static list before anything else, so reset reaches this instance even
        // if later setup throws.
        sInstances.add(this);
        mCu = cu;
        // Components are built before the CU and config listeners are registered, so any callback
        // finds the labels and tabs already created.
        initComponents();
        mCu.addListenerConnection(this);
        mCu.addListenerDataFile(this);
        CfgSw.addListener(this);
    }

    // Events and handling
    // ---------------------------------------------------

    /**
     * Remove all listeners and clear all components.
     */
    public void clearComponents() {
        // After this the instance cannot be reused: mTabbedPane and mChildrens are null, so
        // onRowCountChanged, calculateStatistics or updateStatistics must not be called on it
        // again.
        this.removeAll();
        // Unregisters from the static config notifier; otherwise the global listener list would
        // keep this panel and keep invoking onIsShowFahreneitChanged on it.
        CfgSw.removeListener(this);
        mPnlTabLogs.removeListener(this);
        mTabbedPane = null;
        mChildrens = null;
        mNode = null;
        mCu.removeListenerConnection(this);
    }

    /**
     * Must be call to clear all PnlCu instances.
     */
    public static void reset() {
        // Each instance is cleared first and the list emptied afterwards, so the loop never runs
        // over a list that is changing.
        for (PnlCu instance : sInstances) {
            instance.clearComponents();
        }
        sInstances.clear();
    }

    /**
     * Register a listener for CU events.
     *
     * @param listener is the listener object.
     */
    public void setListener(IDevice listener) {
        mListener = listener;
    }

    /**
     * Set this PnlCu tree node.
     *
     * @param node is the tree node for this PnlCu.
     */
    public void setNode(TreeNode node) {
        mNode = node;
    }

    /**
     * Store childrens of this panel.
     *
     * @param childrens are the childrens of this panel.
     */
    public void setChildrens(List<PnlString> childrens) {
        // The list is stored by reference, not copied, so later changes by the caller show up in
        // the next statistics pass.
        mChildrens = childrens;
    }

    /**
     * Inits the components.
     */
    private void initComponents() {
        // The outer panel has one cell with weight 1.0 in both directions, so the tabbed pane
        // fills the whole panel.
        GridBagLayout gridBagLayout = new GridBagLayout();
        gridBagLayout.rowHeights = new int[] {0};
        gridBagLayout.rowWeights = new double[] {1.0};
        gridBagLayout.columnWidths = new int[] {0};
        gridBagLayout.columnWeights = new double[] {1.0};
        this.setLayout(gridBagLayout);

        mTabbedPane = new JTabbedPane();
        // Every selection change is forwarded through onTabbedPaneChanged, which does nothing
        // while mListener is still null.
        mTabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent ce) {
                PnlCu.this.onTabbedPaneChanged();
            }
        });
        GridBagConstraints gbc_TabbedPane = new GridBagConstraints();
        gbc_TabbedPane.fill = GridBagConstraints.BOTH;
        gbc_TabbedPane.gridx = 0;
        gbc_TabbedPane.gridy = 0;
        this.add(mTabbedPane, gbc_TabbedPane);

        JPanel pnlTabMeasurements = new JPanel();
        GridBagLayout gbl_pnlTabMeasurements = new GridBagLayout();
        // Status tab grid: three equal-weight columns; row 2 has weight 1.0, so the measurements
        // panel takes all spare height while rows 0 and 1 keep their preferred size.
        gbl_pnlTabMeasurements.columnWidths = new int[4];
        gbl_pnlTabMeasurements.rowHeights = new int[] {10, 0, 60};
        gbl_pnlTabMeasurements.columnWeights = new double[] {1.0, 1.0, 1.0, Double.MIN_VALUE};
        gbl_pnlTabMeasurements.rowWeights = new double[] {0.0, 0.0, 1.0};
        pnlTabMeasurements.setLayout(gbl_pnlTabMeasurements);

        JScrollPane scrollMeasurements = new JScrollPane(pnlTabMeasurements);
        // The Status tab is added first and so is tab index 0; onRowCountChanged relies on the Log
        // tab added later being index 1.
        mTabbedPane.addTab("Status", null, scrollMeasurements, null);

        // When not on a Raspberry the vertical scrollbar is never shown and the panel shrinks with
        // the window; on a Raspberry it gets a fixed 800x400 minimum and preferred size, so the
        // scroll pane scrolls once the viewport is smaller than that.
        if (!CfgSw.isRaspberry()) {
            scrollMeasurements.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        } else {
            scrollMeasurements.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            pnlTabMeasurements.setMinimumSize(new Dimension(800, 400));
            pnlTabMeasurements.setPreferredSize(new Dimension(800, 400));
            pnlTabMeasurements.setMaximumSize(new Dimension(2000, 2000));
        }

        JPanel pnlCuInfo = new JPanel();
        GridBagConstraints gbc_pnlCuInfo = new GridBagConstraints();
        // CU info spans rows 0 and 1 of column 0, beside the statistics and alarms panels stacked
        // in column 2.
        gbc_pnlCuInfo.gridheight = 2;
        gbc_pnlCuInfo.insets = new Insets(0, 0, 5, 5);
        gbc_pnlCuInfo.fill = GridBagConstraints.BOTH;
        gbc_pnlCuInfo.gridx = 0;
        gbc_pnlCuInfo.gridy = 0;
        pnlTabMeasurements.add(pnlCuInfo, gbc_pnlCuInfo);

        pnlCuInfo.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "CU info",
                TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
        GridBagLayout gbl_pnlCuInfo = new GridBagLayout();
        gbl_pnlCuInfo.columnWidths = new int[3];
        // Seven rows in two columns: italic captions in column 0 (weight 0) and bold value labels
        // in column 1 (weight 1), which take the extra width.
        gbl_pnlCuInfo.rowHeights = new int[8];
        gbl_pnlCuInfo.columnWeights = new double[] {0.0, 1.0};
        gbl_pnlCuInfo.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
        pnlCuInfo.setLayout(gbl_pnlCuInfo);

        JLabel lblCuSerial = new JLabel("ID:");
        lblCuSerial.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblCuSerial = new GridBagConstraints();
        gbc_lblCuSerial.fill = GridBagConstraints.HORIZONTAL;
        gbc_lblCuSerial.insets = new Insets(0, 0, 5, 5);
        gbc_lblCuSerial.gridy = 0;
        gbc_lblCuSerial.gridx = 0;
        pnlCuInfo.add(lblCuSerial, gbc_lblCuSerial);

        JLabel lblCuFwVersion = new JLabel("SW version:");
        lblCuFwVersion.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblCuFwVersion = new GridBagConstraints();
        gbc_lblCuFwVersion.fill = GridBagConstraints.HORIZONTAL;
        gbc_lblCuFwVersion.insets = new Insets(0, 0, 5, 5);
        gbc_lblCuFwVersion.gridy = 1;
        gbc_lblCuFwVersion.gridx = 0;
        pnlCuInfo.add(lblCuFwVersion, gbc_lblCuFwVersion);

        JLabel lblAcquisitionInterval = new JLabel("Acquisition interval:");
        lblAcquisitionInterval.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblAcquisitionInterval = new GridBagConstraints();
        gbc_lblAcquisitionInterval.fill = GridBagConstraints.HORIZONTAL;
        gbc_lblAcquisitionInterval.insets = new Insets(0, 0, 5, 5);
        gbc_lblAcquisitionInterval.gridy = 2;
        gbc_lblAcquisitionInterval.gridx = 0;
        pnlCuInfo.add(lblAcquisitionInterval, gbc_lblAcquisitionInterval);

        // Value labels start as "..." and are filled later by discovery, status and config
        // callbacks.
        mLblCuSerial = new JLabel("...");
        mLblCuSerial.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_LblCuSerial = new GridBagConstraints();
        gbc_LblCuSerial.fill = GridBagConstraints.HORIZONTAL;
        gbc_LblCuSerial.insets = new Insets(0, 0, 5, 0);
        gbc_LblCuSerial.gridy = 0;
        gbc_LblCuSerial.gridx = 1;
        pnlCuInfo.add(mLblCuSerial, gbc_LblCuSerial);

        mLblFwVersion = new JLabel("...");
        mLblFwVersion.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_LblFwVersion = new GridBagConstraints();
        gbc_LblFwVersion.fill = GridBagConstraints.HORIZONTAL;
        gbc_LblFwVersion.insets = new Insets(0, 0, 5, 0);
        gbc_LblFwVersion.gridy = 1;
        gbc_LblFwVersion.gridx = 1;
        pnlCuInfo.add(mLblFwVersion, gbc_LblFwVersion);

        mLblAcquisitionInterval = new JLabel("...");
        mLblAcquisitionInterval.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_LblAcquisitionInterval = new GridBagConstraints();
        gbc_LblAcquisitionInterval.fill = GridBagConstraints.HORIZONTAL;
        gbc_LblAcquisitionInterval.insets = new Insets(0, 0, 5, 0);
        gbc_LblAcquisitionInterval.gridy = 2;
        gbc_LblAcquisitionInterval.gridx = 1;
        pnlCuInfo.add(mLblAcquisitionInterval, gbc_LblAcquisitionInterval);

        // The Ri sampling value label in the next block is formatted as hours and minutes by
        // onConfigChanged.
        JLabel lblRisamplingtime = new JLabel("Ri sampling interval:");
        lblRisamplingtime.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblRisamplingtime = new GridBagConstraints();
        gbc_lblRisamplingtime.fill = GridBagConstraints.HORIZONTAL;
        gbc_lblRisamplingtime.insets = new Insets(0, 0, 5, 5);
        gbc_lblRisamplingtime.gridy = 3;
        gbc_lblRisamplingtime.gridx = 0;
        pnlCuInfo.add(lblRisamplingtime, gbc_lblRisamplingtime);

        mLblRisamplingPeriod = new JLabel("...");
        mLblRisamplingPeriod.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_LblRisamplingPeriod = new GridBagConstraints();
        gbc_LblRisamplingPeriod.fill = GridBagConstraints.HORIZONTAL;
        gbc_LblRisamplingPeriod.insets = new Insets(0, 0, 5, 0);
        gbc_LblRisamplingPeriod.gridy = 3;
        gbc_LblRisamplingPeriod.gridx = 1;
        pnlCuInfo.add(mLblRisamplingPeriod, gbc_LblRisamplingPeriod);

        JLabel lblGsmOperator = new JLabel("GSM operator:");
        lblGsmOperator.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblGsmOperator = new GridBagConstraints();
        gbc_lblGsmOperator.fill = GridBagConstraints.HORIZONTAL;
        gbc_lblGsmOperator.insets = new Insets(0, 0, 5, 5);
        gbc_lblGsmOperator.gridx = 0;
        gbc_lblGsmOperator.gridy = 4;
        pnlCuInfo.add(lblGsmOperator, gbc_lblGsmOperator);

        mLblGsmOperator = new JLabel("...");
        mLblGsmOperator.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_LblGsmOperator = new GridBagConstraints();
        gbc_LblGsmOperator.fill = GridBagConstraints.HORIZONTAL;
        gbc_LblGsmOperator.insets = new Insets(0, 0, 5, 0);
        gbc_LblGsmOperator.gridx = 1;
        gbc_LblGsmOperator.gridy = 4;
        pnlCuInfo.add(mLblGsmOperator, gbc_LblGsmOperator);

        JLabel lblGsmSigmalStrength = new JLabel("GSM signal strength:");
        lblGsmSigmalStrength.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblGsmSigmalStrength = new GridBagConstraints();
        gbc_lblGsmSigmalStrength.fill = GridBagConstraints.HORIZONTAL;
        gbc_lblGsmSigmalStrength.insets = new Insets(0, 0, 5, 5);
        gbc_lblGsmSigmalStrength.gridx = 0;
        gbc_lblGsmSigmalStrength.gridy = 5;
        pnlCuInfo.add(lblGsmSigmalStrength, gbc_lblGsmSigmalStrength);

        mLblGsmSignalStrength = new JLabel("...");
        mLblGsmSignalStrength.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_LblGsmSignalStrength = new GridBagConstraints();
        gbc_LblGsmSignalStrength.fill = GridBagConstraints.HORIZONTAL;
        gbc_LblGsmSignalStrength.gridx = 1;
        gbc_LblGsmSignalStrength.gridy = 5;
        pnlCuInfo.add(mLblGsmSignalStrength, gbc_LblGsmSignalStrength);

        // The value label in the next block is written only by updateSdLabel, after both the total
        // size and a finished file listing are known.
        JLabel lblSdCard = new JLabel("SD card [used/free]:");
        lblSdCard.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblSdCard = new GridBagConstraints();
        gbc_lblSdCard.insets = new Insets(0, 0, 5, 5);
        gbc_lblSdCard.fill = GridBagConstraints.HORIZONTAL;
        gbc_lblSdCard.gridx = 0;
        gbc_lblSdCard.gridy = 6;
        pnlCuInfo.add(lblSdCard, gbc_lblSdCard);

        mLblSdCard = new JLabel("...");
        mLblSdCard.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_LblSdCard = new GridBagConstraints();
        gbc_LblSdCard.fill = GridBagConstraints.HORIZONTAL;
        gbc_LblSdCard.gridx = 1;
        gbc_LblSdCard.gridy = 6;
        pnlCuInfo.add(mLblSdCard, gbc_LblSdCard);

        JPanel pnlSiteInfo = new JPanel();
        GridBagConstraints gbc_pnlSiteInfo = new GridBagConstraints();
        gbc_pnlSiteInfo.gridheight = 2;
        gbc_pnlSiteInfo.insets = new Insets(0, 0, 5, 5);
        gbc_pnlSiteInfo.fill = GridBagConstraints.BOTH;
        // Installation info sits in column 1 and, like CU info, spans the first two rows.
        gbc_pnlSiteInfo.gridx = 1;
        gbc_pnlSiteInfo.gridy = 0;
        pnlTabMeasurements.add(pnlSiteInfo, gbc_pnlSiteInfo);
        pnlSiteInfo.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Installation info",
                TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagLayout gbl_pnlSiteInfo = new GridBagLayout();
        gbl_pnlSiteInfo.columnWidths = new int[3];
        gbl_pnlSiteInfo.rowHeights = new int[6];
        gbl_pnlSiteInfo.columnWeights = new double[] {0.0, 1.0, Double.MIN_VALUE};
        // Row 4 gets the only positive weight so the address label, which spans rows 3 and 4,
        // takes the extra vertical space.
        gbl_pnlSiteInfo.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
        pnlSiteInfo.setLayout(gbl_pnlSiteInfo);

        JLabel lblStringsCount = new JLabel("Strings count:");
        lblStringsCount.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblStringsCount = new GridBagConstraints();
        gbc_lblStringsCount.anchor = GridBagConstraints.WEST;
        gbc_lblStringsCount.insets = new Insets(0, 0, 5, 5);
        gbc_lblStringsCount.gridx = 0;
        gbc_lblStringsCount.gridy = 0;
        pnlSiteInfo.add(lblStringsCount, gbc_lblStringsCount);

        mLblStringsCount = new JLabel("...");
        mLblStringsCount.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_LblStringsCount = new GridBagConstraints();
        gbc_LblStringsCount.fill = GridBagConstraints.BOTH;
        gbc_LblStringsCount.insets = new Insets(0, 0, 5, 0);
        gbc_LblStringsCount.gridx = 1;
        gbc_LblStringsCount.gridy = 0;
        pnlSiteInfo.add(mLblStringsCount, gbc_LblStringsCount);

        JLabel lblBatteriesCount = new JLabel("Batteries count:");
        lblBatteriesCount.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblBatteriesCount = new GridBagConstraints();
        gbc_lblBatteriesCount.anchor = GridBagConstraints.WEST;
        gbc_lblBatteriesCount.insets = new Insets(0, 0, 5, 5);
        gbc_lblBatteriesCount.gridx = 0;
        gbc_lblBatteriesCount.gridy = 1;
        pnlSiteInfo.add(lblBatteriesCount, gbc_lblBatteriesCount);

        mLblBatteriesCount = new JLabel("...");
        mLblBatteriesCount.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_LblBatteriesCount = new GridBagConstraints();
        gbc_LblBatteriesCount.fill = GridBagConstraints.BOTH;
        gbc_LblBatteriesCount.insets = new Insets(0, 0, 5, 0);
        gbc_LblBatteriesCount.gridx = 1;
        gbc_LblBatteriesCount.gridy = 1;
        pnlSiteInfo.add(mLblBatteriesCount, gbc_LblBatteriesCount);

        JLabel lblName = new JLabel("Name:");
        lblName.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblName = new GridBagConstraints();
        gbc_lblName.anchor = GridBagConstraints.WEST;
        gbc_lblName.fill = GridBagConstraints.VERTICAL;
        gbc_lblName.insets = new Insets(0, 0, 5, 5);
        gbc_lblName.gridx = 0;
        gbc_lblName.gridy = 2;
        pnlSiteInfo.add(lblName, gbc_lblName);

        mLblSiteName = new JLabel("...");
        mLblSiteName.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_mLblSiteName = new GridBagConstraints();
        gbc_mLblSiteName.fill = GridBagConstraints.BOTH;
        gbc_mLblSiteName.insets = new Insets(0, 0, 5, 0);
        gbc_mLblSiteName.gridx = 1;
        gbc_mLblSiteName.gridy = 2;
        pnlSiteInfo.add(mLblSiteName, gbc_mLblSiteName);

        mLblSiteAddress = new JLabel("...");
        mLblSiteAddress.setFont(new Font("SansSerif", Font.BOLD, 12));
        // The address label is given a small preferred size so long HTML text wraps inside the
        // cell instead of widening the whole column; its vertical alignment keeps multi-line text
        // at the top.
        mLblSiteAddress.setMaximumSize(new Dimension(-1, -1));
        mLblSiteAddress.setMinimumSize(new Dimension(-1, -1));
        mLblSiteAddress.setPreferredSize(new Dimension(100, 20));
        mLblSiteAddress.setVerticalAlignment(SwingConstants.TOP);
        GridBagConstraints gbc_LblSiteAddress = new GridBagConstraints();
        gbc_LblSiteAddress.fill = GridBagConstraints.BOTH;
        // Spans two rows to leave room for multi-line addresses built with <br> in
        // onConfigChanged.
        gbc_LblSiteAddress.gridheight = 2;
        gbc_LblSiteAddress.gridx = 1;
        gbc_LblSiteAddress.gridy = 3;
        pnlSiteInfo.add(mLblSiteAddress, gbc_LblSiteAddress);

        JLabel lblAddress = new JLabel("Address:");
        lblAddress.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblAddress = new GridBagConstraints();
        gbc_lblAddress.anchor = GridBagConstraints.WEST;
        gbc_lblAddress.insets = new Insets(0, 0, 5, 5);
        gbc_lblAddress.fill = GridBagConstraints.VERTICAL;
        gbc_lblAddress.gridx = 0;
        gbc_lblAddress.gridy = 3;
        pnlSiteInfo.add(lblAddress, gbc_lblAddress);

        JPanel pnlStatistics = new JPanel();
        GridBagConstraints gbc_pnlStatistics = new GridBagConstraints();
        gbc_pnlStatistics.insets = new Insets(0, 0, 5, 0);
        gbc_pnlStatistics.fill = GridBagConstraints.BOTH;
        gbc_pnlStatistics.gridx = 2;
        gbc_pnlStatistics.gridy = 0;
        pnlTabMeasurements.add(pnlStatistics, gbc_pnlStatistics);
        pnlStatistics.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Statistics",
                TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagLayout gbl_pnlStatistics = new GridBagLayout();
        // Statistics grid: column 0 holds the row captions, columns 1 to 3 hold Min, Mean and Max
        // with a 50-pixel minimum width each.
        gbl_pnlStatistics.columnWidths = new int[] {0, 50, 50, 50};
        gbl_pnlStatistics.rowHeights = new int[5];
        gbl_pnlStatistics.columnWeights = new double[] {0.0, 1.0, 1.0, 1.0};
        gbl_pnlStatistics.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        pnlStatistics.setLayout(gbl_pnlStatistics);

        JLabel lblMin = new JLabel("Min");
        lblMin.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblMin = new GridBagConstraints();
        gbc_lblMin.fill = GridBagConstraints.VERTICAL;
        gbc_lblMin.insets = new Insets(0, 0, 5, 5);
        gbc_lblMin.gridx = 1;
        gbc_lblMin.gridy = 0;
        pnlStatistics.add(lblMin, gbc_lblMin);

        JLabel lblActual = new JLabel("Mean");
        lblActual.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblActual = new GridBagConstraints();
        gbc_lblActual.fill = GridBagConstraints.VERTICAL;
        gbc_lblActual.insets = new Insets(0, 0, 5, 5);
        gbc_lblActual.gridx = 2;
        gbc_lblActual.gridy = 0;
        pnlStatistics.add(lblActual, gbc_lblActual);

        JLabel lblMax = new JLabel("Max");
        lblMax.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblMax = new GridBagConstraints();
        gbc_lblMax.insets = new Insets(0, 0, 5, 0);
        gbc_lblMax.gridx = 3;
        gbc_lblMax.gridy = 0;
        pnlStatistics.add(lblMax, gbc_lblMax);

        // Each row below pairs a caption with three value labels that updateStatistics fills:
        // current in row 1, voltage in row 2, temperature in row 3.
        JLabel lblCurrent = new JLabel("Current:");
        lblCurrent.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblCurrent = new GridBagConstraints();
        gbc_lblCurrent.fill = GridBagConstraints.BOTH;
        gbc_lblCurrent.insets = new Insets(0, 0, 5, 5);
        gbc_lblCurrent.gridx = 0;
        gbc_lblCurrent.gridy = 1;
        pnlStatistics.add(lblCurrent, gbc_lblCurrent);

        mLblStatCurrentMin = new JLabel("...");
        mLblStatCurrentMin.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_mLblStatCurrentMin = new GridBagConstraints();
        gbc_mLblStatCurrentMin.insets = new Insets(0, 0, 5, 5);
        gbc_mLblStatCurrentMin.gridx = 1;
        gbc_mLblStatCurrentMin.gridy = 1;
        pnlStatistics.add(mLblStatCurrentMin, gbc_mLblStatCurrentMin);

        mLblStatCurrentMean = new JLabel("...");
        mLblStatCurrentMean.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_mLblStatCurrentMean = new GridBagConstraints();
        gbc_mLblStatCurrentMean.insets = new Insets(0, 0, 5, 5);
        gbc_mLblStatCurrentMean.gridx = 2;
        gbc_mLblStatCurrentMean.gridy = 1;
        pnlStatistics.add(mLblStatCurrentMean, gbc_mLblStatCurrentMean);

        mLblStatCurrentMax = new JLabel("...");
        mLblStatCurrentMax.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_mLblStatCurrentMax = new GridBagConstraints();
        gbc_mLblStatCurrentMax.insets = new Insets(0, 0, 5, 0);
        gbc_mLblStatCurrentMax.gridx = 3;
        gbc_mLblStatCurrentMax.gridy = 1;
        pnlStatistics.add(mLblStatCurrentMax, gbc_mLblStatCurrentMax);

        JLabel lblVoltage = new JLabel("Voltage:");
        lblVoltage.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblVoltage = new GridBagConstraints();
        gbc_lblVoltage.fill = GridBagConstraints.BOTH;
        gbc_lblVoltage.insets = new Insets(0, 0, 5, 5);
        gbc_lblVoltage.gridx = 0;
        gbc_lblVoltage.gridy = 2;
        pnlStatistics.add(lblVoltage, gbc_lblVoltage);

        mLblStatVoltageMin = new JLabel("...");
        mLblStatVoltageMin.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_mLblStatVoltMin = new GridBagConstraints();
        gbc_mLblStatVoltMin.fill = GridBagConstraints.VERTICAL;
        gbc_mLblStatVoltMin.insets = new Insets(0, 0, 5, 5);
        gbc_mLblStatVoltMin.gridx = 1;
        gbc_mLblStatVoltMin.gridy = 2;
        pnlStatistics.add(mLblStatVoltageMin, gbc_mLblStatVoltMin);

        mLblStatVoltageMean = new JLabel("...");
        mLblStatVoltageMean.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_mLblStatVoltMean = new GridBagConstraints();
        gbc_mLblStatVoltMean.insets = new Insets(0, 0, 5, 5);
        gbc_mLblStatVoltMean.gridx = 2;
        gbc_mLblStatVoltMean.gridy = 2;
        pnlStatistics.add(mLblStatVoltageMean, gbc_mLblStatVoltMean);

        mLblStatVoltageMax = new JLabel("...");
        mLblStatVoltageMax.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_mLblStatVoltMax = new GridBagConstraints();
        gbc_mLblStatVoltMax.insets = new Insets(0, 0, 5, 0);
        gbc_mLblStatVoltMax.gridx = 3;
        gbc_mLblStatVoltMax.gridy = 2;
        pnlStatistics.add(mLblStatVoltageMax, gbc_mLblStatVoltMax);

        JLabel lblTemperature = new JLabel("Temperature:");
        lblTemperature.setFont(new Font("SansSerif", Font.ITALIC, 12));
        GridBagConstraints gbc_lblTemperature = new GridBagConstraints();
        gbc_lblTemperature.insets = new Insets(0, 0, 0, 5);
        gbc_lblTemperature.gridx = 0;
        gbc_lblTemperature.gridy = 3;
        pnlStatistics.add(lblTemperature, gbc_lblTemperature);

        mLblStatTemperatureMin = new JLabel("...");
        mLblStatTemperatureMin.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_mLblStatTempMin = new GridBagConstraints();
        gbc_mLblStatTempMin.insets = new Insets(0, 0, 0, 5);
        gbc_mLblStatTempMin.gridx = 1;
        gbc_mLblStatTempMin.gridy = 3;
        pnlStatistics.add(mLblStatTemperatureMin, gbc_mLblStatTempMin);

        mLblStatTemperatureMean = new JLabel("...");
        mLblStatTemperatureMean.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_mLblStatTempMean = new GridBagConstraints();
        gbc_mLblStatTempMean.insets = new Insets(0, 0, 0, 5);
        gbc_mLblStatTempMean.gridx = 2;
        gbc_mLblStatTempMean.gridy = 3;
        pnlStatistics.add(mLblStatTemperatureMean, gbc_mLblStatTempMean);

        mLblStatTemperatureMax = new JLabel("...");
        mLblStatTemperatureMax.setFont(new Font("SansSerif", Font.BOLD, 12));
        GridBagConstraints gbc_mLblStatTempMax = new GridBagConstraints();
        gbc_mLblStatTempMax.gridx = 3;
        gbc_mLblStatTempMax.gridy = 3;
        pnlStatistics.add(mLblStatTemperatureMax, gbc_mLblStatTempMax);

        JPanel pnlAlarms = new JPanel();
        pnlAlarms.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Alarms",
                TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagConstraints gbc_pnlAlarms = new GridBagConstraints();
        gbc_pnlAlarms.insets = new Insets(0, 0, 5, 0);
        gbc_pnlAlarms.fill = GridBagConstraints.BOTH;
        gbc_pnlAlarms.gridx = 2;
        gbc_pnlAlarms.gridy = 1;
        // Alarms sit under the statistics in column 2, row 1, so the two right-hand panels share
        // the height of the two info panels.
        pnlTabMeasurements.add(pnlAlarms, gbc_pnlAlarms);
        GridBagLayout gbl_pnlAlarms = new GridBagLayout();
        gbl_pnlAlarms.columnWidths = new int[3];
        gbl_pnlAlarms.rowHeights = new int[] {0};
        gbl_pnlAlarms.columnWeights = new double[] {1.0, 1.0, 1.0};
        gbl_pnlAlarms.rowWeights = new double[] {1.0};
        pnlAlarms.setLayout(gbl_pnlAlarms);

        // The three alarm indicators are switched by onAlarmsUpdate; the power-failure text is
        // also rewritten with the battery voltage in onConnectionCuStatusUpdate.
        mPnlAlarmPowerFailure = new PnlAlarm("Power failure");
        GridBagConstraints gbc_PnlAlarmsPowerFailure = new GridBagConstraints();
        gbc_PnlAlarmsPowerFailure.fill = GridBagConstraints.HORIZONTAL;
        gbc_PnlAlarmsPowerFailure.gridx = 0;
        gbc_PnlAlarmsPowerFailure.gridy = 0;
        pnlAlarms.add(mPnlAlarmPowerFailure, gbc_PnlAlarmsPowerFailure);

        mPnlAlarmSdCardError = new PnlAlarm("SD card failure");
        GridBagConstraints gbc_PnlAlarmSdCard = new GridBagConstraints();
        gbc_PnlAlarmSdCard.fill = GridBagConstraints.HORIZONTAL;
        gbc_PnlAlarmSdCard.gridx = 1;
        gbc_PnlAlarmSdCard.gridy = 0;
        pnlAlarms.add(mPnlAlarmSdCardError, gbc_PnlAlarmSdCard);

        mPnlAlarmSdCardFull = new PnlAlarm("SD card 90% full");
        GridBagConstraints gbc_PnlAlarmSdCardFull = new GridBagConstraints();
        gbc_PnlAlarmSdCardFull.fill = GridBagConstraints.HORIZONTAL;
        gbc_PnlAlarmSdCardFull.gridx = 2;
        gbc_PnlAlarmSdCardFull.gridy = 0;
        pnlAlarms.add(mPnlAlarmSdCardFull, gbc_PnlAlarmSdCardFull);

        mPnlMeasurements = new JPanel();
        GridBagConstraints gbc_PnlMeasurements = new GridBagConstraints();
        gbc_PnlMeasurements.fill = GridBagConstraints.BOTH;
        // Spans all three columns of row 2, the only row with positive weight, so the charts get
        // the remaining height.
        gbc_PnlMeasurements.gridwidth = 3;
        gbc_PnlMeasurements.gridx = 0;
        gbc_PnlMeasurements.gridy = 2;
        pnlTabMeasurements.add(mPnlMeasurements, gbc_PnlMeasurements);

        mPnlMeasurements.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Measurements",
                TitledBorder.LEADING, TitledBorder.TOP, null, null));
        // The voltage chart is added before the current chart, so the vertical BoxLayout set below
        // shows voltage on top.
        mChartVoltage = new JBarChart();
        mChartVoltage.setMinMaxRoundValue(20);
        mChartVoltage.setMajorVerticalTickCount(5);
        mChartVoltage.setSmallestYrange(Integer.MAX_VALUE, 20);
        mChartVoltage.setBiggestYrange(0, Integer.MAX_VALUE);
        // The layout is set before any chart is added, so both charts stack vertically inside the
        // bordered panel.
        mPnlMeasurements.setLayout(new BoxLayout(mPnlMeasurements, BoxLayout.Y_AXIS));
        mChartVoltage.setTitle("Strings Voltage");

        mPnlMeasurements.add(mChartVoltage);

        mChartCurrent = new JBarChart();
        mChartCurrent.setMinMaxRoundValue(5);
        mChartCurrent.setMajorVerticalTickCount(5);
        mChartCurrent.setSmallestYrange(-5, 5);
        mChartCurrent.setTitle("Strings Current");

        mPnlMeasurements.add(mChartCurrent);

        // The log panel is created for this CU and reports its row count back through
        // onRowCountChanged, which retitles tab 1.
        mPnlTabLogs = new PnlLog(mCu, "CU");
        mPnlTabLogs.addListener(this);
        // Starts at "Log (0)"; the count is rewritten each time the log panel reports a new row
        // count.
        mTabbedPane.addTab("Log (0)", null, mPnlTabLogs, null);
    }

    /**
     * Update the statistics values according to the statistics object instance.
     */
    private void updateStatistics() {
        // Currents use one decimal and voltages two, e.g. a current of 2.345 shows "2.3A" and a
        // voltage of 53.456 shows "53.46V".
        mLblStatCurrentMin.setText(String.format("%.1fA", mCuStatistics.getCurrentMin()));
        mLblStatCurrentMax.setText(String.format("%.1fA", mCuStatistics.getCurrentMax()));
        mLblStatCurrentMean.setText(String.format("%.1fA", mCuStatistics.getCurrentMean()));

        mLblStatVoltageMin.setText(String.format("%.2fV", mCuStatistics.getVoltageMin()));
        mLblStatVoltageMax.setText(String.format("%.2fV", mCuStatistics.getVoltageMax()));
        mLblStatVoltageMean.setText(String.format("%.2fV", mCuStatistics.getVoltageMean()));

        // Statistics are stored in Celsius and converted only for display, so toggling the unit
        // needs only a redraw, not a new pass of calculateStatistics.
        if (CfgSw.isShowFahreneit()) {
            mLblStatTemperatureMin
                    .setText(String.format("%.1f°F", DataConvert.celsiusToFahreneit(mCuStatistics.getTemperatureMin())));
            mLblStatTemperatureMax
                    .setText(String.format("%.1f°F", DataConvert.celsiusToFahreneit(mCuStatistics.getTemperatureMax())));
            mLblStatTemperatureMean.setText(
                    String.format("%.1f°F", DataConvert.celsiusToFahreneit(mCuStatistics.getTemperatureMean())));
        } else {
            mLblStatTemperatureMin.setText(String.format("%.1f°C", mCuStatistics.getTemperatureMin()));
            mLblStatTemperatureMax.setText(String.format("%.1f°C", mCuStatistics.getTemperatureMax()));
            mLblStatTemperatureMean.setText(String.format("%.1f°C", mCuStatistics.getTemperatureMean()));
        }

        // Update strings voltage and current graphs
        CopyOnWriteArrayList<JBarChart.ChartBar> barsVoltage = new CopyOnWriteArrayList<JBarChart.ChartBar>();
        // Fresh lists are built on every call and handed to the charts whole, instead of editing
        // the bars already shown.
        CopyOnWriteArrayList<JBarChart.ChartBar> barsCurrent = new CopyOnWriteArrayList<JBarChart.ChartBar>();
        // Bar labels are 1-based positions in mChildrens, e.g. the third string is labelled "3".
        int i = 1;
        for (PnlString pnl : mChildrens) {
            // The voltage bar uses the string's total voltage from its statistics while the
            // current bar uses the latest actual current, so both must be available for every
            // child here; neither value is null-checked in this loop.
            double voltage = pnl.getStringStatistics().getVoltageTotal();
            double current = pnl.getSamples().getCurrentActual();
            Color colorCurrent = null;

            // Update current color
            AlarmsIdam alarms = pnl.getAlarms();
            // The current bar turns red on an over-charge or over-discharge alarm or when the
            // string link is down; otherwise it is passed a null color. The link-down test is only
            // reached when the string has an alarms object.
            if (alarms != null) {
                if (alarms.isAlarmOverChargeCurrent() ||
                        alarms.isAlarmOverDischargeCurrent() ||
                        pnl.isLinkDown()) {
                    colorCurrent = Color.RED;
                }
            }

            // Labels are HTML, e.g. string 2 at 52.1V reads "2: 52.10V" with the index in italics
            // and the value in bold.
            barsVoltage.add(new JBarChart.ChartBar(String.format("<html><i>%s</i>: <b>%.2fV</b></html>", i, voltage),
                    voltage, null));
            barsCurrent.add(new JBarChart.ChartBar(String.format("<html><i>%s</i>: <b>%.1fA</b></html>", i, current),
                    current, colorCurrent));
            i++;
        }
        mChartVoltage.setBars(barsVoltage);
        mChartCurrent.setBars(barsCurrent);

        // Set measurements border title
        if (mRtc != null) {
            ((TitledBorder) mPnlMeasurements.getBorder())
                    .setTitle("Measurements (Last samples on " + mRtc.toString() + ")");
            // Changing a TitledBorder's title does not repaint the component, so the panel is
            // repainted to show the new timestamp.
            mPnlMeasurements.repaint();
        }
    }

    /**
     * Calculate all statistics of this CU.
     */
    public void calculateStatistics() {
        // A new object is filled on each call and swapped in at the end, so updateStatistics never
        // sees half-merged values.
        CuStatistics cuStatistics = new CuStatistics();
        // Separate first-flags for sample data and string statistics, because a string can have
        // samples but no statistics; each set is seeded from its own first contributor.
        boolean isDataFirst = true;
        boolean isStatisticsFirst = true;
        int dataCount = 0;
        int statisticsCount = 0;

        for (PnlString pnl : mChildrens) {
            // Each child recomputes its own statistics first, even if its link is down, so the
            // per-string figures read below are current.
            pnl.calculateStatistics();

            // Don't consider link down strings
            if (pnl.isLinkDown()) {
                continue;
            }

            SampleDataIdam samples = pnl.getSamples();
            if (samples != null) {
                // The first string seeds min, max and the running sum; later strings widen min and
                // max and add to the sum. Example: currents (min -2, max 3, actual 1) and (min -1,
                // max 5, actual 3) give min -2, max 5 and mean (1+3)/2 = 2.
                if (isDataFirst) {
                    isDataFirst = false;
                    cuStatistics.setCurrentMin(samples.getCurrentMin());
                    cuStatistics.setCurrentMax(samples.getCurrentMax());
                    cuStatistics.setCurrentMean(samples.getCurrentActual());
                } else {
                    if (cuStatistics.getCurrentMin() > samples.getCurrentMin()) {
                        cuStatistics.setCurrentMin(samples.getCurrentMin());
                    }
                    if (cuStatistics.getCurrentMax() < samples.getCurrentMax()) {
                        cuStatistics.setCurrentMax(samples.getCurrentMax());
                    }
                    // The CU current mean averages each string's actual current, not each string's
                    // own mean.
                    cuStatistics.setCurrentMean(cuStatistics.getCurrentMean() + samples.getCurrentActual());
                }
                // Counts strings with samples; this divisor is kept apart from statisticsCount
                // since strings without statistics still add to the current sum.
                dataCount++;
                PnlString.StringStatistics stringStatistics = pnl.getStringStatistics();
                if (stringStatistics != null) {
                    if (isStatisticsFirst) {
                        isStatisticsFirst = false;
                        // One string seeds all three voltage values with its total voltage; the CU
                        // voltage min and max are therefore the lowest and highest string totals,
                        // e.g. totals 50V and 54V give min 50, max 54 and mean 52.
                        cuStatistics.setVoltageMin(stringStatistics.getVoltageTotal());
                        cuStatistics.setVoltageMax(stringStatistics.getVoltageTotal());
                        cuStatistics.setVoltageMean(stringStatistics.getVoltageTotal());

                        // Temperature min and max come from the extremes of each string's own min
                        // and max, while the mean is averaged over per-string means, not over all
                        // cells.
                        cuStatistics.setTemperatureMin(stringStatistics.getTemperatureMin());
                        cuStatistics.setTemperatureMax(stringStatistics.getTemperatureMax());
                        cuStatistics.setTemperatureMean(stringStatistics.getTemperatureMean());
                    } else {
                        if (cuStatistics.getVoltageMin() > stringStatistics.getVoltageTotal()) {
                            cuStatistics.setVoltageMin(stringStatistics.getVoltageTotal());
                        }
                        if (cuStatistics.getVoltageMax() < stringStatistics.getVoltageTotal()) {
                            cuStatistics.setVoltageMax(stringStatistics.getVoltageTotal());
                        }
                        cuStatistics.setVoltageMean(cuStatistics.getVoltageMean() + stringStatistics.getVoltageTotal());

                        if (cuStatistics.getTemperatureMin() > stringStatistics.getTemperatureMin()) {
                            cuStatistics.setTemperatureMin(stringStatistics.getTemperatureMin());
                        }
                        if (cuStatistics.getTemperatureMax() < stringStatistics.getTemperatureMax()) {
                            cuStatistics.setTemperatureMax(stringStatistics.getTemperatureMax());
                        }
                        cuStatistics.setTemperatureMean(
                                cuStatistics.getTemperatureMean() + stringStatistics.getTemperatureMean());
                    }
                    statisticsCount++;
                }
            }
        }

        // Divides the sum only when at least one string added to it; with none, the means stay at
        // the CuStatistics default of 0.
        if (dataCount > 0) {
            cuStatistics.setCurrentMean(cuStatistics.getCurrentMean() / dataCount);
        }

        // Voltage and temperature means share the statistics divisor, since both sums are fed in
        // the same block.
        if (statisticsCount > 0) {
            cuStatistics.setVoltageMean(cuStatistics.getVoltageMean() / statisticsCount);
            cuStatistics.setTemperatureMean(cuStatistics.getTemperatureMean() / statisticsCount);
        }

        // Stored before updateStatistics, which reads this field; onIsShowFahreneitChanged relies
        // on it being non-null after the first call.
        mCuStatistics = cuStatistics;
        updateStatistics();
    }

    /**
     * Refresh the panel labels from the configuration object.
     */
    public void onConfigChanged(CfgSystem cfg) {
        // The whole body is skipped on a null config, leaving the previous label values shown.
        if (cfg != null) {
            mLblBatteriesCount.setText("" + cfg.getCu().getDamCount());
            mLblStringsCount.setText("" + cfg.getCu().getStringCount());
            // The refresh time is divided by 60 before "m" is appended.
            mLblAcquisitionInterval.setText((cfg.getCu().getRefreshTime() / 60) + "m");

            String periodText = "";
            // The period is split into whole hours and remaining minutes, and zero parts are left
            // out: 90 gives "1h30m", 120 gives "2h", 45 gives "45m", and 0 gives neither part so
            // the label falls back to "0".
            int hours = cfg.getCu().getRiSamplingPeriod() / 60;
            int minutes = cfg.getCu().getRiSamplingPeriod() % 60;
            if (hours > 0) {
                periodText += hours + "h";
            }
            if (minutes > 0) {
                periodText += minutes + "m";
            }
            if (periodText.length() <= 0) {
                periodText = "0";
            }
            mLblRisamplingPeriod.setText(periodText);
        }
        if (cfg != null) {
            mLblSiteName.setText(cfg.getCu().getSiteName());
            String address = cfg.getCu().getAddress();
            // Newlines become <br> and the text is wrapped in <html>, because a plain JLabel would
            // show the whole address on one line.
            address = address.replace("\n", "<br>");
            mLblSiteAddress.setText("<html>" + address + "</html>");
        }
    }

    /**
     * Propagate event to {@link PnlLog} object. Event are displayed inside the log
     * tab on this PnlCu.
     *
     * @param event is the event object.
     */
    public void onEvent(Event event) {
        // Events go straight to the log tab; the tab title is updated later by the log panel's row
        // count callback, not here.
        mPnlTabLogs.addEvent(event);
    }

    /**
     * Update the count of events that have been received. This update the log tab
     * index.
     */
    @Override
    public void onRowCountChanged(int count) {
        // Tab index 1 is the Log tab because initComponents adds Status first and Log second;
        // adding or reordering tabs would retitle the wrong tab.
        mTabbedPane.setTitleAt(1, "Log (" + count + ")");
    }

    /**
     * On alarms update.
     *
     * @param alarms is the alarms status to be represented on the GUI.
     */
    public void onAlarmsUpdate(AlarmsCu alarms) {
        // The stored alarms are replaced and the tree node redrawn only when the status differs,
        // so identical updates do not cause redraws.
        if (!mAlarms.isEqual(alarms)) {
            mAlarms = alarms;

            // Redraw if the alarm status has changed
            if (mListener != null) {
                mListener.onRedrawNode(mNode);
            }
        }

        // Update alarms panel
        mPnlAlarmPowerFailure.setErrorState(mAlarms.isAlarmPowerDown());
        mPnlAlarmSdCardError.setErrorState(mAlarms.isAlarmSdCardError());
        mPnlAlarmSdCardFull.setErrorState(mAlarms.isAlarmSdCardFull());
    }

    /**
     * On tabbed pane selected index changed.
     */
    private void onTabbedPaneChanged() {
        if (mListener != null) {
            // Passes the newly selected index so the listener can follow the user's tab choice.
            mListener.onTabbedPaneViewChanged(mTabbedPane.getSelectedIndex());
        }
    }

    /**
     * Sets the tabbed pane select index.
     *
     * @param index is the index of the tab to be selected.
     */
    public void setSelectedTabbedPaneIndex(int index) {
        mTabbedPane.setSelectedIndex(index);
    }

    /**
     * On samples received keep the last RTC timestamp value to be displayed on the
     * GUI.
     *
     * @param rtc is the timestamp associated to these samples.
     */
    public void onSamplesReceived(Rtc rtc) {
        // The first timestamp is taken as is; after that one is kept only if its RTC counter is
        // strictly higher, so older or equal samples arriving late do not move the displayed time
        // back.
        if (mRtc == null) {
            mRtc = rtc;
        } else {
            if (rtc.getRtcCounter() > mRtc.getRtcCounter()) {
                mRtc = rtc;
            }
        }
    }

    /**
     * On discovery descriptor received.
     *
     * @param descriptor the descriptor
     */
    public void onDiscoveryDescriptorReceived(DiscoverDescriptor descriptor) {
        // Update serial and firmware version labels
        mLblCuSerial.setText(descriptor.getSerialString());
        // The serial set just above can later be replaced by the hex UID in
        // onConnectionCuStatusUpdate when the status reports a different UID.
        mLblFwVersion.setText(descriptor.getFwVersion().toString());

        // Update tree view
        if (mListener != null) {
            // The node is redrawn because its text, built by toString through getName, includes
            // the serial.
            mListener.onRedrawNode(mNode);
        }
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    @Override
    public String getName() {
        try {
            // Any exception while reading the config or serial, for example before a config has
            // arrived, falls back to the component's own name.
            return "CU " + mCu.getConfig().getCu().getSiteName() + " [" + mCu.getSerial() + "]";
        } catch (Exception e) {
            return super.getName();
        }
    }

    /**
     * Generate the icon string with the name of the CU inside the tree node.
     */
    @Override
    public String toString() {
        List<String> icons = new ArrayList<String>();
        // The icon follows the overall alarm flag of the stored alarms: the red CU icon when any
        // alarm is set, the green one otherwise.
        if (mAlarms.isAlarm()) {
            icons.add(Icons.PATH_CU_R);
        } else {
            icons.add(Icons.PATH_CU_G);
        }
        // The tree shows this string, so the node text is the icon followed by getName on one
        // line.
        return DataConvert.getHtmlIconWithTextOrizontal(icons, getName());
    }

    /**
     * No action on connection results; the panel reacts only to status updates from the CU.
     */
    @Override
    public void onConnectionCu(Com com, boolean result) {
    }

    @Override
    public void onConnectionCuStatusUpdate(StatusCu status) {
        // Stores the SD total in kilobytes; the label stays unchanged until a file listing has
        // also finished.
        mSdTotSizeKb = status.getSdTotSizeKb();
        updateSdLabel();

        // UID on communication layer is not up to date or changed
        if (mCu.getCom().getDescriptor().getUid() != status.getUid()) {
            // The new UID is written back to the communication descriptor so that the comparison
            // above matches on the next status and the node is not redrawn again.
            mCu.getCom().getDescriptor().setUid(status.getUid());
            // The UID is shown as eight upper-case hex digits, e.g. 0x1A2B becomes "00001A2B".
            mLblCuSerial.setText(String.format("%08X", status.getUid()));

            // Update tree view
            if (mListener != null) {
                mListener.onRedrawNode(mNode);
            }
        }

        // Update labels from the status object.
        mLblGsmSignalStrength.setText(
                status.getSignalStrengthString() + " [-" + status.getGsmSignalStrengthDbm() + "dbm]");
        // An empty operator name is shown as "No network".
        if (status.getGsmOperatorName().length() > 0) {
            mLblGsmOperator.setText(status.getGsmOperatorName());
        } else {
            mLblGsmOperator.setText("No network");
        }

        // Uses the alarms stored by the last onAlarmsUpdate, so the battery voltage appears only
        // while a power-down alarm is already known; e.g. 11.83 shows "Power failure
        // [Vbatt=11.8V]".
        if (mAlarms.isAlarmPowerDown()) {
            mPnlAlarmPowerFailure.setText(String.format("Power failure [Vbatt=%.1fV]", status.getVbat()));
        } else {
            mPnlAlarmPowerFailure.setText("Power failure");
        }
    }

    /**
     * No action on disconnect; labels keep their last values.
     */
    @Override
    public void onConnectionCuDisconnected(Com com) {
    }

    @Override
    public void onIsShowFahreneitChanged() {
        // Statistics are not available until they have been calculated once
        if (mCuStatistics == null) {
            return;
        }
        // Redraws the labels and charts from the stored statistics with the new temperature unit,
        // without recomputing them.
        updateStatistics();
    }

    /**
     * Automatic device update changes do not affect this panel.
     */
    @Override
    public void onIsDeviceUpdateAutomaticChanged() {
    }

    /**
     * Gets the popup menu.
     *
     * @return the popup menu
     */
    @Override
    public JPopupMenu getPopupMenu() {
        // A new menu is built on each call, so enabled states reflect the connection and update
        // status at the moment it opens.
        JPopupMenu popupMenu = new JPopupMenu();

        JMenuItem menuItemRtlThisStringOnly = new JMenuItem("RTL all devices");
        menuItemRtlThisStringOnly.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Enable RTL on all devices.
                StatusBmDamRtlEnabled mStatusBmDamRtlEnabled = new StatusBmDamRtlEnabled();
                // The RTL-enabled set is sent to the CU before RTL is started, so the start
                // applies to every device.
                mStatusBmDamRtlEnabled.setAllEnabled();
                mCu.bmDamRtlEnabledSet(mStatusBmDamRtlEnabled);
                mCu.rtlStart();
            }
        });

        popupMenu.add(menuItemRtlThisStringOnly);

        // Expand all devices
        JMenuItem menuItemExpandAll = new JMenuItem("Expand all");
        menuItemExpandAll.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Expand and collapse are forwarded to the listener, which owns the tree;
                // setListener must have been called first.
                mListener.onExpandAll();
            }
        });
        popupMenu.add(menuItemExpandAll);

        // Collapse all devices
        JMenuItem menuItemCollapseAll = new JMenuItem("Collapse all");
        menuItemCollapseAll.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                mListener.onCollapseall();
            }
        });
        popupMenu.add(menuItemCollapseAll);

        // Developper tools
        if (CfgSw.isDevelopperMode()) {
            // Update all devices
            JMenuItem menuUpdateAllDevices = new JMenuItem("Update all devices");
            // Enabled only when connected and no update is running; this is read once when the
            // menu is built and not refreshed while it is open.
            menuUpdateAllDevices.setEnabled(mListener.isConnected() && !mListener.isUpdateInProgress());
            menuUpdateAllDevices.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    mListener.onUpdateAll();
                }
            });
            popupMenu.add(menuUpdateAllDevices);

            // Update webserver files
            JMenuItem menuUpdateWevserverFiles = new JMenuItem("Update webserver files");
            // Same enabling rule as the device update item above.
            menuUpdateWevserverFiles.setEnabled(mListener.isConnected() && !mListener.isUpdateInProgress());
            menuUpdateWevserverFiles.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    mListener.onUpdateWebserverFiles();
                }
            });
            popupMenu.add(menuUpdateWevserverFiles);

        }

        return popupMenu;
    }

    /**
     * Statistics of the CU gathered from distributed DAM on strings.
     *
     */
    public static class CuStatistics {
        /**
         * Every value defaults to 0, and calculateStatistics leaves them at 0 when no string
         * contributes, so a CU with all links down shows zeros.
         */
        double mVoltageMin = 0;
        double mVoltageMax = 0;
        double mVoltageMean = 0;
        double mTemperatureMin = 0;
        double mTemperatureMax = 0;
        double mTemperatureMean = 0;
        double mCurrentMin = 0;
        double mCurrentMax = 0;
        double mCurrentMean = 0;

        public double getVoltageMin() {
            return mVoltageMin;
        }

        public void setVoltageMin(double voltageMin) {
            this.mVoltageMin = voltageMin;
        }

        public double getVoltageMax() {
            return mVoltageMax;
        }

        public void setVoltageMax(double voltageMax) {
            this.mVoltageMax = voltageMax;
        }

        public double getVoltageMean() {
            return mVoltageMean;
        }

        public void setVoltageMean(double voltageMean) {
            this.mVoltageMean = voltageMean;
        }

        public double getTemperatureMin() {
            return mTemperatureMin;
        }

        public void setTemperatureMin(double temperatureMin) {
            this.mTemperatureMin = temperatureMin;
        }

        public double getTemperatureMax() {
            return mTemperatureMax;
        }

        public void setTemperatureMax(double temperatureMax) {
            this.mTemperatureMax = temperatureMax;
        }

        public double getTemperatureMean() {
            return mTemperatureMean;
        }

        public void setTemperatureMean(double temperatureMean) {
            this.mTemperatureMean = temperatureMean;
        }

        public double getCurrentMin() {
            return mCurrentMin;
        }

        public void setCurrentMin(double currentMin) {
            this.mCurrentMin = currentMin;
        }

        public double getCurrentMax() {
            return mCurrentMax;
        }

        public void setCurrentMax(double currentMax) {
            this.mCurrentMax = currentMax;
        }

        public double getCurrentMean() {
            return mCurrentMean;
        }

        public void setCurrentMean(double currentMean) {
            this.mCurrentMean = currentMean;
        }

    }

    /**
     * Writes the label only when the total size is known (positive) and a file listing has
     * finished. Used MB is bytes / 1,000,000, total MB is kB / 1000, and the percentage is (bytes
     * / 10) / kB; e.g. 500,000,000 bytes used of 1,000,000 kB shows "500/1000[MB] (50.0%)".
     */
    private void updateSdLabel() {
        if (mSdTotSizeKb > 0 && mIsSdUsedSizeOk) {
            mLblSdCard.setText(String.format("%.0f/%.0f[MB] (%.1f%%)", mSdUsedSizeBytes / 1000000,
                    mSdTotSizeKb / 1000.0, (mSdUsedSizeBytes / 10.0) / mSdTotSizeKb));
        }
    }

    /**
     * The data file callbacks below are empty except the three list callbacks, which sum file
     * sizes into the SD used-size figure.
     */
    @Override
    public void onDataFileGetConfigStarted(DataFile dataFile) {
    }

    @Override
    public void onDataFileGetConfigStatusUpdate(int current, int totalLen) {
    }

    @Override
    public void onDataFileGetConfigFinished(ComPacket.RESULT error, DataFile dataFile, CfgSystem cfg) {
    }

    @Override
    public void onDataFileGetDataStarted(DataFile dataFile, long offset, long size) {
    }

    @Override
    public void onDataFileGetDataReceived(DataFile dataFile, List<DataSlot> slots, byte[] rawBuffer, long startOffset,
                                          long currentOffset, long total) {
    }

    @Override
    public void onDataFileGetDataFinished(ComPacket.RESULT error) {
    }

    @Override
    public void onDataFileDeleteStarted(DataFile dataFile) {
    }

    @Override
    public void onDataFileDeleteFinished(ComPacket.RESULT error, DataFile dataFile) {
    }

    @Override
    public void onDataFileGetListStarted() {
        // Reset the data file received size.
        mIsSdUsedSizeOk = false;
        // Zeroed at the start of each listing so files are not counted twice across listings; the
        // label keeps its old text until the listing finishes.
        mSdUsedSizeBytes = 0;
    }

    @Override
    public void onDataFileCreateNewStarted() {
    }

    @Override
    public void onDataFileCreateNewFinished(ComPacket.RESULT error) {
    }

    @Override
    public void onDataFileGetCurrent(String name) {
    }

    /**
     * Each file found during a listing adds its size to the running total in bytes.
     */
    @Override
    public void onDataFileGetListFileFound(DataFile dataFile) {
        // Update SD used size.
        mSdUsedSizeBytes += dataFile.getSize();
    }

    @Override
    public void onDataFileGetListFinished(ComPacket.RESULT error) {
        // Marks the sum complete whatever the result code is, then refreshes the label, which
        // still needs the total size from a status update.
        mIsSdUsedSizeOk = true;
        updateSdLabel();
    }
}

/*
 * Swing panel that edits one CU configuration object and shows and sets the CU's real-time clock.
 * Controls are filled from the config when the panel is built and on setCfg, and getCfg writes
 * them back into the same object. The panel registers itself with the Cu controller for connection
 * and RTC events. Connection events rename the panel and enable the date and time controls, and
 * successful RTC callbacks store the last CU time together with the PC time it was received. A
 * one-second Swing timer extrapolates the displayed CU time from that stored pair. Developer mode
 * changes the units and ranges of both interval spinners.
 */
package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.ctrl.Com;
import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgCu;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.StatusCu;
import com.ixnorel.common.lib.Rtc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * Acts as both the connection listener and the RTC listener of the Cu passed in. All state is held
 * per instance: the edited config, the widgets, and the last known CU clock reading.
 */
public class PnlCu extends JPanel implements Cu.IConnectionCu, Cu.IRtc {

  private static final long serialVersionUID = 3973362738295800187L;

  /**
   * Starts as a fresh CfgCu so the constructor can fill the controls before any setCfg call.
   * getCfg returns this same object after writing the controls into it, so callers and the panel
   * share it.
   */
  private CfgCu mCfg = new CfgCu();

  private JLabel mLblStringCount;
  private JLabel mLblBatteriesCount;
  private JSpinner mSpinnerAcquisitionInterval;
  private JSpinner mSpinnerRiSamplePeriod;
  private JTextField mTxtSiteName;
  private JTextArea mTxtSiteAddress;
  private JComboBox<String> mComboRfChannel;

  /**
   * Receives every outgoing command from this panel: rtcSet and the sleep start and stop requests.
   * mCom, by contrast, is set only while a CU is connected and is reset to null on disconnect.
   */
  private final Cu mCu;
  private Com mCom;
  private JSpinner mSpinnerDate;
  private JButton mBtnSyncWithPc;
  private Rtc mCuRtc; // Last known RTC time of the CU.
  private long mCuRtcTimeMillis; // PC time when the CU time was last updated.
  private JLabel mLblCurrentCuDateAndTime;
  private JButton mBtnWriteToCu;
  private JLabel mLblCuDateAndTime;
  private JLabel mLblAdjustDateAndTime;
  /**
   * Gates the one-second timer. It becomes true only after a successful RTC get or set completion,
   * and false again on disconnect. While false, the label shows "..." even if mCuRtc holds a
   * value.
   */
  private boolean mDisplayCuTime = false;
  private JFormattedTextField mTextSimPin;
  private JLabel mlabel;
  private JCheckBox mCheckBoxBuzzerEnable;
  private JButton mBtnStartDeviceOnSleep;
  private JButton mBtnStopDeviceSleep;

  /**
   * Create the panel.
   */
  public PnlCu(Cu cu) {
    // Registers this panel so the Cu delivers connection and RTC callbacks to it.
    mCu = cu;
    mCu.addListenerConnection(this);
    mCu.addListenerRtc(this);

    // "Offline" is the same name that onConnectionCuDisconnected sets, so a fresh panel and a
    // disconnected one look alike.
    setName("Offline");
    initComponents();

    // Shows the values of the default CfgCu until a real configuration arrives through setCfg.
    updateFieldsFromCfg();
  }

  private void initComponents() {
    setLayout(new BorderLayout(0, 0));

    JPanel pnlCenter = new JPanel();
    pnlCenter
        .setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "CU", TitledBorder.LEADING, TitledBorder.TOP, null, null));
    add(pnlCenter, BorderLayout.CENTER);
    GridBagLayout gbl_pnlCenter = new GridBagLayout();
    // Column 5 is the only column with a weight, so it takes all extra width. Row 12 is the only
    // weighted row and holds no component, so it pushes the content to the top.
    gbl_pnlCenter.columnWidths = new int[] { 160, 64, 64, 64, 0, 18, 0 };
    gbl_pnlCenter.rowHeights = new int[] { 28, 28, 0, 28, 28, 0, 0, 28, 28, 64, 0, 64, 0, 0 };
    gbl_pnlCenter.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
    gbl_pnlCenter.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
    pnlCenter.setLayout(gbl_pnlCenter);

    JLabel lblStringCount = new JLabel("Strings count:");
    lblStringCount.setFont(new Font("SansSerif", Font.ITALIC, 12));
    GridBagConstraints gbc_lblStringCount = new GridBagConstraints();
    gbc_lblStringCount.fill = GridBagConstraints.HORIZONTAL;
    gbc_lblStringCount.insets = new Insets(0, 0, 5, 5);
    gbc_lblStringCount.gridx = 0;
    gbc_lblStringCount.gridy = 0;
    pnlCenter.add(lblStringCount, gbc_lblStringCount);

    mLblStringCount = new JLabel("0");
    mLblStringCount.setToolTipText("Total number of strings present in the current configuration.");
    GridBagConstraints gbc_LblStringCount = new GridBagConstraints();
    gbc_LblStringCount.fill = GridBagConstraints.BOTH;
    gbc_LblStringCount.insets = new Insets(0, 0, 5, 5);
    gbc_LblStringCount.gridx = 1;
    gbc_LblStringCount.gridy = 0;
    pnlCenter.add(mLblStringCount, gbc_LblStringCount);

    JLabel lblBatteriesCount = new JLabel("Batteries count:");
    lblBatteriesCount.setFont(new Font("SansSerif", Font.ITALIC, 12));
    GridBagConstraints gbc_lblBatteriesCount = new GridBagConstraints();
    gbc_lblBatteriesCount.fill = GridBagConstraints.HORIZONTAL;
    gbc_lblBatteriesCount.insets = new Insets(0, 0, 5, 5);
    gbc_lblBatteriesCount.gridx = 0;
    gbc_lblBatteriesCount.gridy = 1;
    pnlCenter.add(lblBatteriesCount, gbc_lblBatteriesCount);

    mLblBatteriesCount = new JLabel("0");
    mLblBatteriesCount.setToolTipText("Total number of batteries present in the current configuration.");
    GridBagConstraints gbc_mLblBatteriesCount = new GridBagConstraints();
    gbc_mLblBatteriesCount.fill = GridBagConstraints.BOTH;
    gbc_mLblBatteriesCount.insets = new Insets(0, 0, 5, 5);
    gbc_mLblBatteriesCount.gridx = 1;
    gbc_mLblBatteriesCount.gridy = 1;
    pnlCenter.add(mLblBatteriesCount, gbc_mLblBatteriesCount);

    JLabel lblRfChannel = new JLabel("Radio channel:");
    lblRfChannel.setFont(new Font("SansSerif", Font.ITALIC, 12));
    GridBagConstraints gbc_lblRfChannel = new GridBagConstraints();
    gbc_lblRfChannel.fill = GridBagConstraints.HORIZONTAL;
    gbc_lblRfChannel.insets = new Insets(0, 0, 5, 5);
    gbc_lblRfChannel.gridx = 0;
    gbc_lblRfChannel.gridy = 2;
    pnlCenter.add(lblRfChannel, gbc_lblRfChannel);

    mComboRfChannel = new JComboBox<>();
    mComboRfChannel.setToolTipText(
        "If you have more than one CU in the same environment, use a different channel for each one of them to avoid interference.");
    // The combo index is zero-based while the config channel is one-based. Index i stands for
    // config channel i + 1, as the conversions in updateFieldsFromCfg and updateCfgFromFields
    // show.
    mComboRfChannel.setModel(new DefaultComboBoxModel<>(new String[] { "channel 1", "channel 2", "channel 3" }));
    GridBagConstraints gbc_ComboRfChannel = new GridBagConstraints();
    gbc_ComboRfChannel.gridwidth = 4;
    gbc_ComboRfChannel.insets = new Insets(0, 0, 5, 5);
    gbc_ComboRfChannel.fill = GridBagConstraints.HORIZONTAL;
    gbc_ComboRfChannel.gridx = 1;
    gbc_ComboRfChannel.gridy = 2;
    pnlCenter.add(mComboRfChannel, gbc_ComboRfChannel);

    JLabel lblAcquisitionInterval = new JLabel("Acquisition interval [minutes]:");
    if (CfgSw.isDevelopperMode()) {
      lblAcquisitionInterval.setText("Acquisition interval [secondes]:");
    }
    lblAcquisitionInterval.setFont(new Font("SansSerif", Font.ITALIC, 12));
    GridBagConstraints gbc_lblAcquisitionInterval = new GridBagConstraints();
    gbc_lblAcquisitionInterval.fill = GridBagConstraints.HORIZONTAL;
    gbc_lblAcquisitionInterval.insets = new Insets(0, 0, 5, 5);
    gbc_lblAcquisitionInterval.gridx = 0;
    gbc_lblAcquisitionInterval.gridy = 3;
    pnlCenter.add(lblAcquisitionInterval, gbc_lblAcquisitionInterval);

    mSpinnerAcquisitionInterval = new JSpinner();
    mSpinnerAcquisitionInterval.setToolTipText("Period on which the CU collect data from DAM and IDAM.");

    // Both ranges span one day. In developer mode it is 1 to 86400 seconds, otherwise 1 to 1440
    // minutes.
    if (CfgSw.isDevelopperMode()) {
      mSpinnerAcquisitionInterval.setModel(new SpinnerNumberModel(1, 1, 24 * 60 * 60, 1));
    } else {
      mSpinnerAcquisitionInterval.setModel(new SpinnerNumberModel(1, 1, 24 * 60, 1));
    }
    GridBagConstraints gbc_SpinnerAcquisitionInterval = new GridBagConstraints();
    gbc_SpinnerAcquisitionInterval.gridwidth = 4;
    gbc_SpinnerAcquisitionInterval.fill = GridBagConstraints.BOTH;
    gbc_SpinnerAcquisitionInterval.insets = new Insets(0, 0, 5, 5);
    gbc_SpinnerAcquisitionInterval.gridx = 1;
    gbc_SpinnerAcquisitionInterval.gridy = 3;
    pnlCenter.add(mSpinnerAcquisitionInterval, gbc_SpinnerAcquisitionInterval);

    JLabel lblRiSamplePeriod = new JLabel("Ri sampling interval [hours]:");
    if (CfgSw.isDevelopperMode()) {
      lblRiSamplePeriod.setText("Ri sampling interval [minutes]:");
    }
    lblRiSamplePeriod.setFont(new Font("SansSerif", Font.ITALIC, 12));
    GridBagConstraints gbc_lblRiSamplePeriod = new GridBagConstraints();
    gbc_lblRiSamplePeriod.fill = GridBagConstraints.HORIZONTAL;
    gbc_lblRiSamplePeriod.insets = new Insets(0, 0, 5, 5);
    gbc_lblRiSamplePeriod.gridx = 0;
    gbc_lblRiSamplePeriod.gridy = 4;
    pnlCenter.add(lblRiSamplePeriod, gbc_lblRiSamplePeriod);

    mSpinnerRiSamplePeriod = new JSpinner();
    mSpinnerRiSamplePeriod.setToolTipText("Period on which the DAM perform an Ri measure.");
    // Both ranges span one week. In developer mode it is 1 to 10080 minutes, otherwise 1 to 168
    // hours, matching the label text chosen above.
    if (CfgSw.isDevelopperMode()) {
      mSpinnerRiSamplePeriod.setModel(new SpinnerNumberModel(1, 1, 7 * 24 * 60, 1));
    } else {
      mSpinnerRiSamplePeriod.setModel(new SpinnerNumberModel(1, 1, 7 * 24, 1));
    }
    GridBagConstraints gbc_mSpinnerRiSamplePeriod = new GridBagConstraints();
    gbc_mSpinnerRiSamplePeriod.gridwidth = 4;
    gbc_mSpinnerRiSamplePeriod.fill = GridBagConstraints.BOTH;
    gbc_mSpinnerRiSamplePeriod.insets = new Insets(0, 0, 5, 5);
    gbc_mSpinnerRiSamplePeriod.gridx = 1;
    gbc_mSpinnerRiSamplePeriod.gridy = 4;
    pnlCenter.add(mSpinnerRiSamplePeriod, gbc_mSpinnerRiSamplePeriod);

    mlabel = new JLabel("Enable buzzer:");
    mlabel.setFont(new Font("SansSerif", Font.ITALIC, 12));
    GridBagConstraints gbc_label = new GridBagConstraints();
    gbc_label.fill = GridBagConstraints.HORIZONTAL;
    gbc_label.insets = new Insets(0, 0, 5, 5);
    gbc_label.gridx = 0;
    gbc_label.gridy = 5;
    pnlCenter.add(mlabel, gbc_label);

    mCheckBoxBuzzerEnable = new JCheckBox("");
    GridBagConstraints gbc_CheckBoxBuzzerEnable = new GridBagConstraints();
    gbc_CheckBoxBuzzerEnable.fill = GridBagConstraints.HORIZONTAL;
    gbc_CheckBoxBuzzerEnable.insets = new Insets(0, 0, 5, 5);
    gbc_CheckBoxBuzzerEnable.gridx = 1;
    gbc_CheckBoxBuzzerEnable.gridy = 5;
    pnlCenter.add(mCheckBoxBuzzerEnable, gbc_CheckBoxBuzzerEnable);

    JLabel lblSimPinCode = new JLabel("SIM pin code:");
    lblSimPinCode.setFont(new Font("SansSerif", Font.ITALIC, 12));
    GridBagConstraints gbc_lblSimPinCode = new GridBagConstraints();
    gbc_lblSimPinCode.fill = GridBagConstraints.HORIZONTAL;
    gbc_lblSimPinCode.insets = new Insets(0, 0, 5, 5);
    gbc_lblSimPinCode.gridx = 0;
    gbc_lblSimPinCode.gridy = 6;
    pnlCenter.add(lblSimPinCode, gbc_lblSimPinCode);

    // The "####" mask accepts exactly four positions. Non-digits are rejected as they are typed
    // because allowsInvalid is false, and unfilled positions show the placeholder '0'.
    try {
      MaskFormatter formatter = new MaskFormatter("####"); // Format 4 digits only

      formatter.setValidCharacters("0123456789");
      formatter.setAllowsInvalid(false);
      formatter.setPlaceholderCharacter('0');
      mTextSimPin = new JFormattedTextField(formatter);
    } catch (ParseException e1) {
      e1.printStackTrace();
    }
    GridBagConstraints gbc_formattedTextField = new GridBagConstraints();
    gbc_formattedTextField.insets = new Insets(0, 0, 5, 5);
    gbc_formattedTextField.fill = GridBagConstraints.HORIZONTAL;
    gbc_formattedTextField.gridx = 1;
    gbc_formattedTextField.gridy = 6;
    pnlCenter.add(mTextSimPin, gbc_formattedTextField);

    JLabel lblSiteName = new JLabel("Location name:");
    lblSiteName.setFont(new Font("SansSerif", Font.ITALIC, 12));
    GridBagConstraints gbc_lblSiteName = new GridBagConstraints();
    gbc_lblSiteName.fill = GridBagConstraints.HORIZONTAL;
    gbc_lblSiteName.insets = new Insets(0, 0, 5, 5);
    gbc_lblSiteName.gridx = 0;
    gbc_lblSiteName.gridy = 7;
    pnlCenter.add(lblSiteName, gbc_lblSiteName);

    mTxtSiteName = new JTextField();
    mTxtSiteName.setPreferredSize(new Dimension(100, 0));
    mTxtSiteName.setMinimumSize(new Dimension(100, 0));
    GridBagConstraints gbc_TxtSiteName = new GridBagConstraints();
    gbc_TxtSiteName.gridwidth = 4;
    gbc_TxtSiteName.fill = GridBagConstraints.BOTH;
    gbc_TxtSiteName.insets = new Insets(0, 0, 5, 5);
    gbc_TxtSiteName.gridx = 1;
    gbc_TxtSiteName.gridy = 7;
    pnlCenter.add(mTxtSiteName, gbc_TxtSiteName);
    mTxtSiteName.setColumns(10);

    JLabel lblSiteAddress = new JLabel("Location address:");
    lblSiteAddress.setFont(new Font("SansSerif", Font.ITALIC, 12));
    GridBagConstraints gbc_lblSiteAddress = new GridBagConstraints();
    gbc_lblSiteAddress.fill = GridBagConstraints.HORIZONTAL;
    gbc_lblSiteAddress.insets = new Insets(0, 0, 5, 5);
    gbc_lblSiteAddress.gridx = 0;
    gbc_lblSiteAddress.gridy = 8;
    pnlCenter.add(lblSiteAddress, gbc_lblSiteAddress);

    mTxtSiteAddress = new JTextArea();
    mTxtSiteAddress.setPreferredSize(new Dimension(100, 0));
    mTxtSiteAddress.setMinimumSize(new Dimension(100, 0));
    GridBagConstraints gbc_TxtSiteAddress = new GridBagConstraints();
    gbc_TxtSiteAddress.gridwidth = 4;
    gbc_TxtSiteAddress.insets = new Insets(0, 0, 5, 5);
    // The address area spans rows 8 and 9, which is why no other component is placed in row 9.
    gbc_TxtSiteAddress.gridheight = 2;
    gbc_TxtSiteAddress.fill = GridBagConstraints.BOTH;
    gbc_TxtSiteAddress.gridx = 1;
    gbc_TxtSiteAddress.gridy = 8;
    pnlCenter.add(mTxtSiteAddress, gbc_TxtSiteAddress);

    JPanel pnlDateAndTime = new JPanel();
    pnlDateAndTime
        .setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Date and Time", TitledBorder.LEADING, TitledBorder.TOP, null, null));
    GridBagConstraints gbc_pnlDateAndTime = new GridBagConstraints();
    // The date and time group spans columns 0 to 4 on row 10, leaving the weighted column 5 empty.
    gbc_pnlDateAndTime.gridwidth = 5;
    gbc_pnlDateAndTime.insets = new Insets(0, 0, 5, 5);
    gbc_pnlDateAndTime.fill = GridBagConstraints.BOTH;
    gbc_pnlDateAndTime.gridx = 0;
    gbc_pnlDateAndTime.gridy = 10;
    pnlCenter.add(pnlDateAndTime, gbc_pnlDateAndTime);
    // Column 1 of this inner grid carries the weight, so the current-time label and the date
    // spinner stretch while the label column stays 160 wide.
    GridBagLayout gbl_BuzzerPeriodic = new GridBagLayout();
    gbl_BuzzerPeriodic.columnWidths = new int[] { 160, 0, 0, 0 };
    gbl_BuzzerPeriodic.rowHeights = new int[] { 0, 0, 0 };
    gbl_BuzzerPeriodic.columnWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
    gbl_BuzzerPeriodic.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
    pnlDateAndTime.setLayout(gbl_BuzzerPeriodic);

    mLblCuDateAndTime = new JLabel("CU date and time:");
    mLblCuDateAndTime.setFont(new Font("SansSerif", Font.ITALIC, 12));
    GridBagConstraints gbc_LblCuDateAndTime = new GridBagConstraints();
    gbc_LblCuDateAndTime.fill = GridBagConstraints.VERTICAL;
    gbc_LblCuDateAndTime.anchor = GridBagConstraints.WEST;
    gbc_LblCuDateAndTime.insets = new Insets(0, 0, 5, 5);
    gbc_LblCuDateAndTime.gridx = 0;
    gbc_LblCuDateAndTime.gridy = 0;
    pnlDateAndTime.add(mLblCuDateAndTime, gbc_LblCuDateAndTime);

    mLblCurrentCuDateAndTime = new JLabel("");
    GridBagConstraints gbc_LblCurrentCuDateAndTime = new GridBagConstraints();
    gbc_LblCurrentCuDateAndTime.fill = GridBagConstraints.BOTH;
    gbc_LblCurrentCuDateAndTime.insets = new Insets(0, 0, 5, 5);
    gbc_LblCurrentCuDateAndTime.gridx = 1;
    gbc_LblCurrentCuDateAndTime.gridy = 0;
    pnlDateAndTime.add(mLblCurrentCuDateAndTime, gbc_LblCurrentCuDateAndTime);

    mBtnSyncWithPc = new JButton("Sync CU with PC");

    GridBagConstraints gbc_BtnSyncWithPc = new GridBagConstraints();
    gbc_BtnSyncWithPc.fill = GridBagConstraints.BOTH;
    gbc_BtnSyncWithPc.insets = new Insets(0, 0, 5, 0);
    gbc_BtnSyncWithPc.gridx = 2;
    gbc_BtnSyncWithPc.gridy = 0;
    pnlDateAndTime.add(mBtnSyncWithPc, gbc_BtnSyncWithPc);
    mBtnSyncWithPc.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        onBtnSyncWithPcClick();
      }
    });

    mLblAdjustDateAndTime = new JLabel("Adjust date and time:");
    mLblAdjustDateAndTime.setFont(new Font("SansSerif", Font.ITALIC, 12));
    GridBagConstraints gbc_LblAdjustDateAndTime = new GridBagConstraints();
    gbc_LblAdjustDateAndTime.fill = GridBagConstraints.VERTICAL;
    gbc_LblAdjustDateAndTime.anchor = GridBagConstraints.WEST;
    gbc_LblAdjustDateAndTime.insets = new Insets(0, 0, 0, 5);
    gbc_LblAdjustDateAndTime.gridx = 0;
    gbc_LblAdjustDateAndTime.gridy = 1;
    pnlDateAndTime.add(mLblAdjustDateAndTime, gbc_LblAdjustDateAndTime);

    mSpinnerDate = new JSpinner();
    GridBagConstraints gbc_SpinnerDate = new GridBagConstraints();
    gbc_SpinnerDate.fill = GridBagConstraints.BOTH;
    gbc_SpinnerDate.insets = new Insets(0, 0, 0, 5);
    gbc_SpinnerDate.gridx = 1;
    gbc_SpinnerDate.gridy = 1;
    pnlDateAndTime.add(mSpinnerDate, gbc_SpinnerDate);
    mSpinnerDate.setModel(new SpinnerDateModel());
    // The quoted letters are literal text. A value therefore reads as hours, minutes and seconds
    // followed by day, month and year.
    mSpinnerDate.setEditor(new JSpinner.DateEditor(mSpinnerDate, "HH'h':mm'm':ss's' - dd/MM/yyyy"));

    mBtnWriteToCu = new JButton("Write to CU");
    GridBagConstraints gbc_BtnWriteToCu = new GridBagConstraints();
    gbc_BtnWriteToCu.fill = GridBagConstraints.BOTH;
    gbc_BtnWriteToCu.gridx = 2;
    gbc_BtnWriteToCu.gridy = 1;
    pnlDateAndTime.add(mBtnWriteToCu, gbc_BtnWriteToCu);

    JPanel pnlSleep = new JPanel();
    pnlSleep.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Sleep", TitledBorder.LEADING, TitledBorder.TOP, null, null));

    GridBagConstraints gbc_pnlSleep = new GridBagConstraints();
    gbc_pnlSleep.gridwidth = 5;
    gbc_pnlSleep.insets = new Insets(0, 0, 5, 5);
    gbc_pnlSleep.fill = GridBagConstraints.BOTH;
    gbc_pnlSleep.gridx = 0;
    gbc_pnlSleep.gridy = 11;
    pnlCenter.add(pnlSleep, gbc_pnlSleep);
    GridBagLayout gbl_pnlSleep = new GridBagLayout();
    gbl_pnlSleep.columnWidths = new int[] { 0, 0, 0 };
    gbl_pnlSleep.rowHeights = new int[] { 0, 0 };
    gbl_pnlSleep.columnWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
    gbl_pnlSleep.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
    pnlSleep.setLayout(gbl_pnlSleep);

    mBtnStartDeviceOnSleep = new JButton("Start sleep");
    mBtnStartDeviceOnSleep.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The first argument selects starting (true) or stopping (false) sleep, matching the two
        // button labels. The second argument is false in both handlers.
        mCu.bmdamSetSleep(true, false);
      }
    });
    GridBagConstraints gbc_BtnStartDeviceOnSleep = new GridBagConstraints();
    gbc_BtnStartDeviceOnSleep.insets = new Insets(0, 0, 0, 5);
    gbc_BtnStartDeviceOnSleep.gridx = 0;
    gbc_BtnStartDeviceOnSleep.gridy = 0;
    pnlSleep.add(mBtnStartDeviceOnSleep, gbc_BtnStartDeviceOnSleep);

    mBtnStopDeviceSleep = new JButton("Stop sleep");
    mBtnStopDeviceSleep.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        mCu.bmdamSetSleep(false, false);
      }
    });
    GridBagConstraints gbc_BtnStopDeviceSleep = new GridBagConstraints();
    gbc_BtnStopDeviceSleep.gridx = 1;
    gbc_BtnStopDeviceSleep.gridy = 0;
    pnlSleep.add(mBtnStopDeviceSleep, gbc_BtnStopDeviceSleep);
    mBtnWriteToCu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        onBtnWriteToCuCLick();
      }
    });

    // The date and time controls stay disabled until onConnectionCu reports a connection, so the
    // clock cannot be written without a CU.
    enableDisableTimeAndDate(false);

    // This Swing timer fires on the event thread every 1000 ms. It is started once and not stopped
    // in this class.
    Timer t = new Timer(1000, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (mDisplayCuTime) {
          // The estimated CU time is the stored counter plus the whole seconds elapsed on the PC
          // since it was stored. For example, counter 1000 with 2500 ms elapsed gives Rtc(1002),
          // because integer division drops the fraction. This shows the counter is treated as a
          // count of seconds.
          Rtc rtc = new Rtc(mCuRtc.getRtcCounter() + (System.currentTimeMillis() - mCuRtcTimeMillis) / 1000);
          mLblCurrentCuDateAndTime.setText(rtc.toString(0));
        } else {
          mLblCurrentCuDateAndTime.setText("...");
        }

      }
    });
    t.start();

  }

  /**
   * Copies the config into the controls. A converted interval outside the spinner's current range
   * is skipped, and the spinner keeps its previous value.
   */
  private void updateFieldsFromCfg() {
    mLblStringCount.setText("" + mCfg.getStringCount());
    mLblBatteriesCount.setText("" + mCfg.getDamCount());

    // In developer mode the acquisition interval is shown in seconds.
    int value;
    if (CfgSw.isDevelopperMode()) {
      value = mCfg.getRefreshTime();
    } else {
      // Outside developer mode the stored refresh time is divided by 60. A value of 300 shows as
      // 5, while 30 becomes 0, falls below the minimum of 1, and is therefore not applied.
      value = mCfg.getRefreshTime() / 60;
    }
    if ((value >= ((Number) ((SpinnerNumberModel) mSpinnerAcquisitionInterval.getModel()).getMinimum()).intValue())
        && (value <= ((Number) ((SpinnerNumberModel) mSpinnerAcquisitionInterval.getModel()).getMaximum()).intValue())) {
      mSpinnerAcquisitionInterval.setValue(value);
    }

    if (CfgSw.isDevelopperMode()) {
      value = mCfg.getRiSamplingPeriod();
    } else {
      // The same scaling applies to the Ri period. For example, 10080 becomes 168, which equals
      // the normal-mode maximum and is accepted.
      value = mCfg.getRiSamplingPeriod() / 60;
    }
    if ((value >= ((Number) ((SpinnerNumberModel) mSpinnerRiSamplePeriod.getModel()).getMinimum()).intValue())
        && (value <= ((Number) ((SpinnerNumberModel) mSpinnerRiSamplePeriod.getModel()).getMaximum()).intValue())) {
      mSpinnerRiSamplePeriod.setValue(value);
    }
    mCheckBoxBuzzerEnable.setSelected(mCfg.isBuzzerEnable());
    // The PIN is stored as an int, so its decimal text drops leading zeros: a stored 42 is written
    // as "42".
    mTextSimPin.setText("" + mCfg.getSimPinCode());

    mTxtSiteName.setText(mCfg.getSiteName());
    mTxtSiteAddress.setText(mCfg.getAddress());
    // Converts the one-based config channel to a combo index. A value of 0 or below falls back to
    // the first entry, and config channel 2 selects index 1.
    int channel = mCfg.getRfChannel() - 1;
    if (channel < 0) {
      channel = 0;
    }
    mComboRfChannel.setSelectedIndex(channel);

  }

  /**
   * Reverse of updateFieldsFromCfg. Outside developer mode the acquisition minimum is enforced
   * first, so the value scaled by 60 below already respects the device count. For example, spinner
   * 5 becomes 300.
   */
  private void updateCfgFromFields() {

    if (CfgSw.isDevelopperMode()) {
      mCfg.setRefreshTime(((Number) mSpinnerAcquisitionInterval.getValue()).intValue());
      mCfg.setRiSamplingPeriod(((Number) mSpinnerRiSamplePeriod.getValue()).intValue());
    } else {
      limitAquisitionIntervalBasenOnDamCount();
      mCfg.setRefreshTime(((Number) mSpinnerAcquisitionInterval.getValue()).intValue() * 60);
      mCfg.setRiSamplingPeriod(((Number) mSpinnerRiSamplePeriod.getValue()).intValue() * 60);
    }

    mCfg.setBuzzerEnable(mCheckBoxBuzzerEnable.isSelected());
    // With the mask and its '0' placeholder the text is four digits, for instance "0042", which
    // parses to 42.
    mCfg.setSimPinCode(Integer.parseInt(mTextSimPin.getText()));
    mCfg.setSiteName(mTxtSiteName.getText());
    mCfg.setAddress(mTxtSiteAddress.getText());
    // Turns the zero-based combo index back into the one-based channel kept in the config.
    mCfg.setRfChannel(mComboRfChannel.getSelectedIndex() + 1);

  }

  /**
   * Has side effects. It writes every control into mCfg and, outside developer mode, may raise the
   * acquisition spinner and show an information dialog before returning.
   */
  public CfgCu getCfg() {
    updateCfgFromFields();
    return mCfg;
  }

  /**
   * Keeps the caller's object rather than a copy made here, so a later getCfg writes the edited
   * values into that same object.
   */
  public void setCfg(CfgCu cu) {
    mCfg = cu;

    updateFieldsFromCfg();
  }

  // Update the config object when the string or DAM count changes.

  public void updateStringCount(int stringCount) {
    // Unlike updateDamCount, this does not run the acquisition limit check. A new string count is
    // only enforced at the next DAM count update or getCfg.
    mLblStringCount.setText("" + stringCount);
    mCfg.setStringCount(stringCount);
  }

  public void updateDamCount(int damCount) {
    mLblBatteriesCount.setText("" + damCount);
    mCfg.setDamCount(damCount);
    // Re-checks the minimum interval immediately, because more devices can make the current
    // interval too short.
    limitAquisitionIntervalBasenOnDamCount();
  }

  // The acquisition interval must allow at least 3 devices per second.

  private void limitAquisitionIntervalBasenOnDamCount() {
    if (CfgSw.isDevelopperMode()) {
      return;
    }

    int refreshTime = ((Number) mSpinnerAcquisitionInterval.getValue()).intValue() * 60;
    int deviceCount = mCfg.getStringCount() + mCfg.getDamCount();
    // Integer division truncates here. With 0 to 2 devices the result is 0, so the check can never
    // trigger.
    int minRefreshTime = deviceCount / 3;
    // shift if modulo is more than zero to obtain a multiple of 60.
    int modulo = minRefreshTime % 60;
    if (modulo > 0) {
      minRefreshTime += 60 - modulo;
    }

    if (refreshTime < minRefreshTime) {
      mSpinnerAcquisitionInterval.setValue(minRefreshTime / 60);
      JOptionPane.showMessageDialog(this,
          "Aquisition interval is to small for the number of strings and batteries.\r\nThe minimum value is 3 devices per seconds.\r\nThe value has been automatically adjusted to "
              + (minRefreshTime / 60) + "minutes.",
          "Information", JOptionPane.INFORMATION_MESSAGE);
    }

  }

  /**
   * Switches the date and time widgets together. The constructor and the disconnect path pass
   * false, and a successful connection passes true.
   */
  private void enableDisableTimeAndDate(boolean enable) {

    mSpinnerDate.setEnabled(enable);
    mBtnSyncWithPc.setEnabled(enable);
    mBtnWriteToCu.setEnabled(enable);
    mLblCuDateAndTime.setEnabled(enable);
    mLblAdjustDateAndTime.setEnabled(enable);
    mLblCurrentCuDateAndTime.setEnabled(enable);
    mLblAdjustDateAndTime.setEnabled(enable);
  }

  /**
   * Sends the PC's current time to the CU. The sent value and the current PC time are stored right
   * away so the timer starts from what was sent. The label still shows "..." until an RTC
   * completion callback sets mDisplayCuTime.
   */
  private void onBtnSyncWithPcClick() {
    Calendar cal = new GregorianCalendar();
    Rtc rtc = new Rtc();
    rtc.setDate(cal.getTime());
    mCu.rtcSet(rtc);
    mCuRtc = rtc;
    mCuRtcTimeMillis = System.currentTimeMillis();
  }

  /**
   * Sends the date chosen in the spinner instead of the PC time, and records it the same way as
   * the sync button does.
   */
  private void onBtnWriteToCuCLick() {
    Rtc rtc = new Rtc();

    rtc.setDate(((SpinnerDateModel) mSpinnerDate.getModel()).getDate());
    mCu.rtcSet(rtc);
    mCuRtc = rtc;
    mCuRtcTimeMillis = System.currentTimeMillis();

  }

  /**
   * @inheritDoc
   */

  @Override
  public void onRtcGetStarted() {
  }

  /**
   * @inheritDoc
   */
  @Override
  public void onRtcGetCompleted(ComPacket.RESULT error, Rtc rtc) {
    if (error == ComPacket.RESULT.SUCCESS) {
      mCuRtc = rtc;
      mCuRtcTimeMillis = System.currentTimeMillis();
      mDisplayCuTime = true;
    }
  }

  @Override
  public void onRtcSetStarted(Rtc rtc2set) {
  }

  @Override
  public void onRtcSetCompleted(ComPacket.RESULT error, Rtc rtc) {
    if (error == ComPacket.RESULT.SUCCESS) {
      mCuRtc = rtc;
      mCuRtcTimeMillis = System.currentTimeMillis();
      mDisplayCuTime = true;
    }
  }

  /**
   * @inheritDoc
   */
  @Override
  public void onConnectionCu(Com com, boolean connected) {
    if (connected) {
      // update the panel name
      mCom = com;
      setName(mCom.getDescriptor().getSerialString());
      enableDisableTimeAndDate(true);
    } else {
      onConnectionCuDisconnected(null);

    }

  }

  /**
   * @inheritDoc
   */
  @Override
  public void onConnectionCuStatusUpdate(StatusCu status) {
    // Nothing to do here
  }

  /**
   * @inheritDoc
   */

  @Override
  public void onConnectionCuDisconnected(Com com) {
    // Returns the panel to its initial state: name "Offline", controls disabled, and the timer
    // showing "...". mCuRtc is kept but no longer displayed.
    mCom = null;
    setName("Offline");
    enableDisableTimeAndDate(false);
    mDisplayCuTime = false;
  }

}

/*
 * Builds a help and settings panel with logos, a manual button, bundled firmware versions, update
 * and temperature-unit settings bound to CfgSw, and a background device-update control. The
 * constructor registers the panel for connection and auto-update callbacks on mCu and for CfgSw
 * changes, extracts the manual, then lays out the components. Connection callbacks show or hide
 * the update button and progress bar. Progress callbacks record the last state in mState, which
 * the button click reads to choose between start and stop. mIsShowBackgroundUpdateDlgInfo, armed
 * on connect and cleared on click or after one dialog, decides whether the user is told an update
 * is already running.
 */
package com.ixnorel.bm4.enduser.view.help;

import com.ixnorel.bm4.enduser.ctrl.Com;
import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.AutoUpdateProgress;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.Info;
import com.ixnorel.bm4.enduser.model.StatusCu;
import com.ixnorel.common.lib.FileExtractor;
import com.ixnorel.common.pdf.PdfReader;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PnlHelp extends JPanel implements CfgSw.ICfgSw, Cu.IConnectionCu, Cu.IAutoUpdateDevice{

	private static final long serialVersionUID = 3467778214397381478L;
	/**
	 * Source of the connection and auto-update callbacks handled below, and target of the start,
	 * stop and progress-request calls.
	 */
	private final Cu mCu;
	/**
	 * Groups the two temperature radios so that selecting one deselects the other.
	 */
	private final ButtonGroup mBtnGroup = new ButtonGroup();
	private JRadioButton mRadioCelsius;
	private JRadioButton mRadioFahrenheit;
	private JLabel mLblSoftwareVersion;
	private GridBagConstraints mGbcRadioCelsius;
	private JCheckBox mCheckBoxCheckForUpdates;
	private JCheckBox mCheckBoxUpdateDeviceAutomatic;
	private JLabel mLblUpdateDevicesAutomatically;
	private GridBagConstraints mGbcLblTemperatureUnit;
	private JLabel mLblCheckSoftwareUpdatesAtStartup;
	private JButton mBtnStartBackgroundUpdate;
	private JProgressBar mProgressAutoUpdate;
	/**
	 * Last state reported to onAutoUpdateDeviceProgress. It starts at IDLE, so a click before any
	 * report calls start. It keeps its last value across a disconnect until a new report arrives.
	 */
	private AutoUpdateProgress.STATE mState = AutoUpdateProgress.STATE.AUTO_UPDATE_STATE_IDLE;
	/**
	 * True only between a successful connection and either a button click or the first busy
	 * progress report, so at most one "in progress" dialog is shown per connection.
	 */
	private boolean mIsShowBackgroundUpdateDlgInfo = false;
	/**
	 * Shown only in developer mode; its selection is passed to autoUpdateDeviceStart.
	 */
	private JCheckBox mCheckBoxForce;
	private JLabel mLblIdamFirmwareVersion;
	private JLabel mLblDamFirmwareVersion;
	private JLabel mLblCuFirmwareVersion;
	/**
	 * Used both as the classpath resource name and as the name of the extracted temp file.
	 */
	private String mManualName= "BATTMASTER_user_manual.pdf";
	private File mManualFile;
	
	/**
	 * Listeners are registered before initcomponents, and the manual is extracted before the
	 * button whose handler opens mManualFile is created.
	 */
	public PnlHelp(Cu cu) {
		super();
		mCu = cu;
		mCu.addListenerConnection(this);
		mCu.addListenerAutoUpdateDevice(this);
		CfgSw.addListener(this);
		// Copy the bundled manual to the temp dir so an external PDF reader can open it
		mManualFile = new File(System.getProperty("java.io.tmpdir")+"/ixnorel/bm4/doc/"+mManualName);
		// The manual is read as a classpath stream so it can be packaged with the application,
		// then written to mManualFile for PdfReader.
		FileExtractor.extractFile(PnlHelp.class.getClassLoader().getResourceAsStream("com/ixnorel/bm4/resources/doc/"+mManualName), mManualFile);
		
		initcomponents();
	}

	/**
	 * Lays the panel out on an 8-column, 13-row GridBagLayout. Row 0 and column 0 are 16-pixel
	 * margins. Components are placed by gridx and gridy, not by the order of add calls.
	 */
	private void initcomponents() {
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Each array length must match the grid: 8 column entries and 13 row entries. Columns 6
		// and 7 share the spare width, so the progress bar in column 6 stretches. Row 12, the only
		// row with weight, takes the spare height for the debug log panel.
		gridBagLayout.columnWidths = new int[]{16, 0, 0, 0, 0, 0, 128, 0};
		gridBagLayout.rowHeights = new int[]{16, 0, 0, 32, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 1.0};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0};
		setLayout(gridBagLayout);
		
		// The image is shown through an HTML img tag pointing at the resource URL, because a
		// JLabel renders HTML text.
		String iconPath = getClass().getResource("/com/ixnorel/common/resources/images/ixnorel-big-logo.png").toString();
		JLabel lblLogo = new JLabel("<html><img src=\"" + iconPath + "\" ></html>");
		GridBagConstraints gbc_labelLogo = new GridBagConstraints();
		gbc_labelLogo.anchor = GridBagConstraints.NORTH;
		gbc_labelLogo.gridwidth = 3;
		gbc_labelLogo.insets = new Insets(0, 0, 5, 5);
		gbc_labelLogo.fill = GridBagConstraints.HORIZONTAL;
		gbc_labelLogo.gridx = 1;
		gbc_labelLogo.gridy = 1;
		add(lblLogo, gbc_labelLogo);
		
		iconPath = getClass().getResource("/com/ixnorel/bm4/resources/images/battmaster-text.png").toString();
		JLabel lblBattmsterText = new JLabel("<html><img src=\"" + iconPath + "\" ></html>");
		GridBagConstraints gbc_labelBattmasterText = new GridBagConstraints();
		gbc_labelBattmasterText.gridwidth = 3;
		gbc_labelBattmasterText.insets = new Insets(0, 0, 5, 5);
		gbc_labelBattmasterText.fill = GridBagConstraints.BOTH;
		gbc_labelBattmasterText.gridx = 1;
		gbc_labelBattmasterText.gridy = 2;
		add(lblBattmsterText, gbc_labelBattmasterText);

		JButton btnManual = new JButton("Open user manual");
		btnManual.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				PdfReader.openFile(mManualFile);
				
			}
		});
		GridBagConstraints gbc_btnManual = new GridBagConstraints();
		gbc_btnManual.gridwidth = 3;
		gbc_btnManual.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnManual.anchor = GridBagConstraints.NORTH;
		gbc_btnManual.insets = new Insets(0, 0, 5, 5);
		gbc_btnManual.gridx = 1;
		gbc_btnManual.gridy = 3;
		add(btnManual, gbc_btnManual);
		
		JLabel lblSoftwareVersion = new JLabel("Software version:");
		lblSoftwareVersion.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_labelSoftwareVersion = new GridBagConstraints();
		gbc_labelSoftwareVersion.fill = GridBagConstraints.HORIZONTAL;
		gbc_labelSoftwareVersion.insets = new Insets(0, 0, 5, 5);
		gbc_labelSoftwareVersion.gridx = 1;
		gbc_labelSoftwareVersion.gridy = 4;
		add(lblSoftwareVersion, gbc_labelSoftwareVersion);
		
		
		// The build date is appended in parentheses only when Info returns one. For a version
		// printing as 4.1 and a build date D, the label reads "4.1 (D)".
		String str =Info.getSwVersion().toString();

		if (Info.getBuiltDate()!=null) {
			str += " ("+Info.getBuiltDate() +")";
		}
		mLblSoftwareVersion = new JLabel(str);
		GridBagConstraints gbc_LblSoftwareVersion = new GridBagConstraints();
		gbc_LblSoftwareVersion.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblSoftwareVersion.insets = new Insets(0, 0, 5, 5);
		gbc_LblSoftwareVersion.gridx = 2;
		gbc_LblSoftwareVersion.gridy = 4;
		add(mLblSoftwareVersion, gbc_LblSoftwareVersion);

		mCheckBoxUpdateDeviceAutomatic = new JCheckBox("");
		// The initial value is set before the listener is attached, so this setSelected does not
		// write back to CfgSw.
		mCheckBoxUpdateDeviceAutomatic.setSelected(CfgSw.isDeviceUpdateAutomatic());
		mCheckBoxUpdateDeviceAutomatic.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				// If CfgSw notifies again after this write, onIsDeviceUpdateAutomaticChanged sets
				// the same value. setSelected with an unchanged state fires no ItemEvent, so the
				// exchange stops there.
				CfgSw.setIsDeviceUpdateAutomatic(mCheckBoxUpdateDeviceAutomatic.isSelected());
			}
		});		
			
		
		mCheckBoxCheckForUpdates = new JCheckBox("");
		// Also set before its listener is attached, for the same reason as the device-update box.
		mCheckBoxCheckForUpdates.setSelected(CfgSw.isAutomaticUpdate());
		mCheckBoxCheckForUpdates.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				CfgSw.setIsAutomaticUpdate(mCheckBoxCheckForUpdates.isSelected());
				
			}
		});		
		

		JLabel lblCuFirmwareVersion = new JLabel("CU bundled firmware version:");
		lblCuFirmwareVersion.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_labelCuFirmwareVersion = new GridBagConstraints();
		gbc_labelCuFirmwareVersion.fill = GridBagConstraints.HORIZONTAL;
		gbc_labelCuFirmwareVersion.insets = new Insets(0, 0, 5, 5);
		gbc_labelCuFirmwareVersion.gridx = 1;
		gbc_labelCuFirmwareVersion.gridy = 5;
		add(lblCuFirmwareVersion, gbc_labelCuFirmwareVersion);
		
		// The three firmware labels show the version parts of the Info firmware records; the
		// developer label further down shows the full records.
		mLblCuFirmwareVersion = new JLabel(Info.getCuFwInfo().getVersion().toString());
		GridBagConstraints gbc_LblCuFirmwareVersion = new GridBagConstraints();
		gbc_LblCuFirmwareVersion.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblCuFirmwareVersion.insets = new Insets(0, 0, 5, 5);
		gbc_LblCuFirmwareVersion.gridx = 2;
		gbc_LblCuFirmwareVersion.gridy = 5;
		add(mLblCuFirmwareVersion, gbc_LblCuFirmwareVersion);
		
		JLabel lblIdamFirmwareVersion = new JLabel("IDAM bundled firmware version:");
		lblIdamFirmwareVersion.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_labelIdamFirmwareVersion = new GridBagConstraints();
		gbc_labelIdamFirmwareVersion.fill = GridBagConstraints.HORIZONTAL;
		gbc_labelIdamFirmwareVersion.insets = new Insets(0, 0, 5, 5);
		gbc_labelIdamFirmwareVersion.gridx = 1;
		gbc_labelIdamFirmwareVersion.gridy = 6;
		add(lblIdamFirmwareVersion, gbc_labelIdamFirmwareVersion);
		
		mLblIdamFirmwareVersion = new JLabel(Info.getIdamFwInfo().getVersion().toString());
		GridBagConstraints gbc_LblIdamFirmwareVersion = new GridBagConstraints();
		gbc_LblIdamFirmwareVersion.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblIdamFirmwareVersion.insets = new Insets(0, 0, 5, 5);
		gbc_LblIdamFirmwareVersion.gridx = 2;
		gbc_LblIdamFirmwareVersion.gridy = 6;
		add(mLblIdamFirmwareVersion, gbc_LblIdamFirmwareVersion);
	
		JLabel lblDamFirmwareVersion = new JLabel("DAM bundled firmware version:");
		lblDamFirmwareVersion.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_labelDamFirmwareVersion = new GridBagConstraints();
		gbc_labelDamFirmwareVersion.fill = GridBagConstraints.HORIZONTAL;
		gbc_labelDamFirmwareVersion.anchor = GridBagConstraints.SOUTH;
		gbc_labelDamFirmwareVersion.insets = new Insets(0, 0, 5, 5);
		gbc_labelDamFirmwareVersion.gridx = 1;
		gbc_labelDamFirmwareVersion.gridy = 7;
		add(lblDamFirmwareVersion, gbc_labelDamFirmwareVersion);
		
		mLblDamFirmwareVersion = new JLabel(Info.getDamFwInfo().getVersion().toString());
		GridBagConstraints gbc_LblDamFirmwareVersion = new GridBagConstraints();
		gbc_LblDamFirmwareVersion.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblDamFirmwareVersion.insets = new Insets(0, 0, 5, 5);
		gbc_LblDamFirmwareVersion.gridx = 2;
		gbc_LblDamFirmwareVersion.gridy = 7;
		add(mLblDamFirmwareVersion, gbc_LblDamFirmwareVersion);
		
		mLblCheckSoftwareUpdatesAtStartup = new JLabel("Check for software updates at startup:");
		mLblCheckSoftwareUpdatesAtStartup.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_LblCheckSoftwareUpdatesAtStartup = new GridBagConstraints();
		gbc_LblCheckSoftwareUpdatesAtStartup.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblCheckSoftwareUpdatesAtStartup.insets = new Insets(0, 0, 5, 5);
		gbc_LblCheckSoftwareUpdatesAtStartup.gridx = 1;
		gbc_LblCheckSoftwareUpdatesAtStartup.gridy = 8;
		add(mLblCheckSoftwareUpdatesAtStartup, gbc_LblCheckSoftwareUpdatesAtStartup);		
		
		GridBagConstraints gbc_CheckBoxCheckForUpdates = new GridBagConstraints();
		gbc_CheckBoxCheckForUpdates.fill = GridBagConstraints.HORIZONTAL;
		gbc_CheckBoxCheckForUpdates.insets = new Insets(0, 0, 5, 5);
		gbc_CheckBoxCheckForUpdates.gridx = 2;
		gbc_CheckBoxCheckForUpdates.gridy = 8;
		add(mCheckBoxCheckForUpdates, gbc_CheckBoxCheckForUpdates);	

		mLblUpdateDevicesAutomatically = new JLabel("Update devices automatically:");
		mLblUpdateDevicesAutomatically.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_LblUpdateDevicesAutomatically = new GridBagConstraints();
		gbc_LblUpdateDevicesAutomatically.fill = GridBagConstraints.BOTH;
		gbc_LblUpdateDevicesAutomatically.insets = new Insets(0, 0, 5, 5);
		gbc_LblUpdateDevicesAutomatically.gridx = 1;
		gbc_LblUpdateDevicesAutomatically.gridy = 9;
		add(mLblUpdateDevicesAutomatically, gbc_LblUpdateDevicesAutomatically);		
		
		GridBagConstraints gbc_CheckBoxUpdateDevicePropose = new GridBagConstraints();
		gbc_CheckBoxUpdateDevicePropose.fill = GridBagConstraints.BOTH;
		gbc_CheckBoxUpdateDevicePropose.insets = new Insets(0, 0, 5, 5);
		gbc_CheckBoxUpdateDevicePropose.gridx = 2;
		gbc_CheckBoxUpdateDevicePropose.gridy = 9;
		add(mCheckBoxUpdateDeviceAutomatic, gbc_CheckBoxUpdateDevicePropose);	
		
		// Hidden, disabled and without text until a connection and a progress report arrive.
		// onCuConnectionStateUpdated controls visibility, and onAutoUpdateDeviceProgress sets the
		// text and enables the button.
		mBtnStartBackgroundUpdate = new JButton();
		mBtnStartBackgroundUpdate.setVisible(false);
		mBtnStartBackgroundUpdate.setEnabled(false);
		mBtnStartBackgroundUpdate.addActionListener(new ActionListener() {
	
			@Override
			public void actionPerformed(ActionEvent e) {
				onStartBackgroundUpdateClick();
			}
		});
		GridBagConstraints gbc_BtnStartBackgroundUpdate = new GridBagConstraints();
		gbc_BtnStartBackgroundUpdate.fill = GridBagConstraints.BOTH;
		gbc_BtnStartBackgroundUpdate.insets = new Insets(0, 0, 5, 5);
		gbc_BtnStartBackgroundUpdate.gridx = 4;
		gbc_BtnStartBackgroundUpdate.gridy = 9;
		add(mBtnStartBackgroundUpdate, gbc_BtnStartBackgroundUpdate);	
	
		// Created here but added after the Force box; its grid cell, not the add order, fixes its
		// place in column 6.
		mProgressAutoUpdate = new JProgressBar();
		mProgressAutoUpdate.setVisible(false);

		mCheckBoxForce = new JCheckBox("Force");
		// Visibility is decided once, at build time, from the developer-mode setting.
		mCheckBoxForce.setVisible(CfgSw.isDevelopperMode());
		GridBagConstraints gbc_CheckBoxForce = new GridBagConstraints();
		gbc_CheckBoxForce.fill = GridBagConstraints.VERTICAL;
		gbc_CheckBoxForce.insets = new Insets(0, 0, 5, 5);
		gbc_CheckBoxForce.gridx = 5;
		gbc_CheckBoxForce.gridy = 9;
		add(mCheckBoxForce, gbc_CheckBoxForce);
		
		GridBagConstraints gbc_ProgressAutoUpdate = new GridBagConstraints();
		gbc_ProgressAutoUpdate.fill = GridBagConstraints.BOTH;
		gbc_ProgressAutoUpdate.insets = new Insets(0, 0, 5, 5);
		gbc_ProgressAutoUpdate.gridx = 6;
		gbc_ProgressAutoUpdate.gridy = 9;
		add(mProgressAutoUpdate, gbc_ProgressAutoUpdate);	
		
		JLabel lblTemperatureUnit = new JLabel("Temperature unit:");
		lblTemperatureUnit.setFont(new Font("SansSerif", Font.ITALIC, 12));
		mGbcLblTemperatureUnit = new GridBagConstraints();
		mGbcLblTemperatureUnit.fill = GridBagConstraints.HORIZONTAL;
		mGbcLblTemperatureUnit.insets = new Insets(0, 0, 5, 5);
		mGbcLblTemperatureUnit.gridx = 1;
		mGbcLblTemperatureUnit.gridy = 10;
		add(lblTemperatureUnit, mGbcLblTemperatureUnit);
		
		mRadioCelsius = new JRadioButton("\u00B0C");
		// A ChangeListener also fires on rollover, arm and press, not only on selection. The
		// handler only re-reads the Fahrenheit selection, so the extra events write the same value
		// again.
		mRadioCelsius.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				onRadioTemperatureUnitStateChanged();
			}
		});
		mBtnGroup.add(mRadioCelsius);
		mGbcRadioCelsius = new GridBagConstraints();
		mGbcRadioCelsius.fill = GridBagConstraints.HORIZONTAL;
		mGbcRadioCelsius.insets = new Insets(0, 0, 5, 5);
		mGbcRadioCelsius.gridx = 2;
		mGbcRadioCelsius.gridy = 10;
		add(mRadioCelsius, mGbcRadioCelsius);
		
		mRadioFahrenheit = new JRadioButton("\u00B0F");
		mRadioFahrenheit.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				onRadioTemperatureUnitStateChanged();
			}
		});
		mBtnGroup.add(mRadioFahrenheit);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 3;
		gbc.gridy = 10;
		add(mRadioFahrenheit, gbc);
		
		// The initial selection is made after both listeners are attached, so it fires them and
		// writes the current setting back to CfgSw unchanged.
		if (CfgSw.isShowFahreneit()) {
			mRadioFahrenheit.setSelected(true);
		}else {
			mRadioCelsius.setSelected(true);
		}

		// Lists each firmware record and the webserver file version on separate lines using HTML
		// line breaks.
		JLabel lblDevelopperMode = new JLabel("<html>"
				+"CU: "+Info.getCuFwInfo()+ "<br>"
				+"IDAM: "+ Info.getIdamFwInfo()+ "<br>"
				+"DAM: "+ Info.getDamFwInfo()+ "<br>"
				+"Webserver: "+Info.getWebserverFileVersion()
				+"</html>");
		lblDevelopperMode.setVisible(CfgSw.isDevelopperMode());
		GridBagConstraints gbc_LblDevelopperMode = new GridBagConstraints();
		gbc_LblDevelopperMode.gridwidth = 4;
		gbc_LblDevelopperMode.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblDevelopperMode.insets = new Insets(0, 0, 5, 5);
		gbc_LblDevelopperMode.gridx = 1;
		gbc_LblDevelopperMode.gridy = 11;
		add(lblDevelopperMode, gbc_LblDevelopperMode);	
		
		// The log panel exists only in developer or test mode. It spans columns 1 to 6 in row 12,
		// which absorbs the spare height.
		if (CfgSw.isDevelopperMode()||Info.sIsSocomecTest) {

			JPanel pnlCuDebugLog = new PnlDebugLog();
			pnlCuDebugLog.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "CU output logs", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			GridBagConstraints gbc_PnlDebugLog = new GridBagConstraints();
			gbc_PnlDebugLog.gridwidth = 6;
			gbc_PnlDebugLog.insets = new Insets(0, 0, 0, 5);
			gbc_PnlDebugLog.fill = GridBagConstraints.BOTH;
			gbc_PnlDebugLog.gridx = 1;
			gbc_PnlDebugLog.gridy = 12;
			add(pnlCuDebugLog, gbc_PnlDebugLog);	
		}
		
	}

	/**
	 * Disables the button so repeated clicks cannot issue another start or stop. A later progress
	 * report or onSendFirmwareFinished re-enables it. Clearing the dialog flag keeps the user who
	 * acted from getting the "in progress" message. IDLE leads to start; any other recorded state
	 * leads to stop.
	 */
	protected void onStartBackgroundUpdateClick() {
		mIsShowBackgroundUpdateDlgInfo = false;
		mBtnStartBackgroundUpdate.setEnabled(false);
		if (mState == AutoUpdateProgress.STATE.AUTO_UPDATE_STATE_IDLE) {
			mCu.autoUpdateDeviceStart(mCheckBoxForce.isSelected());
		}else {
			mCu.autoUpdateDeviceStop();
		}	
	}

	/**
	 * Only the Fahrenheit selection is stored, because the button group makes Celsius the opposite
	 * case.
	 */
	private void onRadioTemperatureUnitStateChanged() {
		// Listener may fire while the Fahrenheit button is not yet created
		if (mRadioFahrenheit==null) {
			return;
		}
		CfgSw.setIsShowFahreneit(mRadioFahrenheit.isSelected());
	}

	@Override
	public void onIsShowFahreneitChanged() {


	}

	/**
	 * Keeps the checkbox in step when the setting is changed outside this panel.
	 */
	@Override
	public void onIsDeviceUpdateAutomaticChanged() {
		mCheckBoxUpdateDeviceAutomatic.setSelected(CfgSw.isDeviceUpdateAutomatic());
	}

	/**
	 * The button and bar follow the connection result. On success the dialog flag is armed and a
	 * progress report is requested. If that report carries a busy state,
	 * onAutoUpdateDeviceProgress shows the dialog once.
	 */
	@Override
	public void onConnectionCu(Com com, boolean result) {
		onCuConnectionStateUpdated(result);
		if (result) {

			mIsShowBackgroundUpdateDlgInfo = true;
			mCu.autoUpdateDeviceForceGetProgress();
		}
	}

	/**
	 * Shared by the connect and disconnect callbacks. It changes visibility only, leaving the
	 * enabled state and text as they were.
	 */
	private void onCuConnectionStateUpdated(boolean result) {
		mBtnStartBackgroundUpdate.setVisible(result);
		mProgressAutoUpdate.setVisible(result);
	}	
	
	@Override
	public void onConnectionCuStatusUpdate(StatusCu status) {

	}

	/**
	 * Hides the update controls; mState is not reset here.
	 */
	@Override
	public void onConnectionCuDisconnected(Com com) {
		
		onCuConnectionStateUpdated(false);
	}

	@Override
	public void onSendFirmwareUpdate(int actual, int total) {

	}

	/**
	 * Re-enables the button whatever the result, undoing the disable done in
	 * onStartBackgroundUpdateClick.
	 */
	@Override
	public void onSendFirmwareFinished(ComPacket.RESULT result) {
		mBtnStartBackgroundUpdate.setEnabled(true);
	}

	/**
	 * Records the state first, so the next click chooses start or stop from this report. IDLE
	 * offers "Start" and hides the bar. The listed busy states show done out of total. States not
	 * listed change only mState, which still makes the next click call stop.
	 */
	@Override
	public void onAutoUpdateDeviceProgress(AutoUpdateProgress progress) {
		System.out.println(progress);
		mState = progress.getState();
		switch (mState) {
		case AUTO_UPDATE_STATE_IDLE:
			mBtnStartBackgroundUpdate.setText("Start background update");
			mBtnStartBackgroundUpdate.setVisible(true);
			mBtnStartBackgroundUpdate.setEnabled(true);
			
			
			mProgressAutoUpdate.setStringPainted(false);
			mProgressAutoUpdate.setString("");
			mProgressAutoUpdate.setVisible(false);
			
			
			break;

		case AUTO_UPDATE_STATE_WAIT_NEXT:
		case AUTO_UPDATE_STATE_RESET_DEVICE:
		case AUTO_UPDATE_STATE_ENQUIRY:	
		case AUTO_UPDATE_STATE_ERASE_USER_CODE:
		case AUTO_UPDATE_STATE_SEND_DATA:	
		case AUTO_UPDATE_STATE_UNDEFINED:
			int totalCount = progress.getTotalCount();
			// Done is total minus left. For total 5 and left 2, the bar's maximum is 5, its value
			// is 3, and the text is "3/5".
			int doneCount = progress.getTotalCount() - progress.getLeftCount();
			mProgressAutoUpdate.setVisible(true);
			mProgressAutoUpdate.setMaximum(totalCount);
			mProgressAutoUpdate.setValue(doneCount);
			mBtnStartBackgroundUpdate.setText("Stop background update");
			mBtnStartBackgroundUpdate.setVisible(true);
			mBtnStartBackgroundUpdate.setEnabled(true);

			mProgressAutoUpdate.setStringPainted(true);
			String str =doneCount+"/"+totalCount;
			// While data is being sent, the device name and position found from the report's uid
			// are prefixed, giving text such as "Updating <name> 3/5". If the lookup throws, the
			// stack trace is printed and the plain "3/5" is kept.
			if (mState == AutoUpdateProgress.STATE.AUTO_UPDATE_STATE_SEND_DATA) {
				try {
					str = "Updating "+ mCu.getConfig().getBmDamNameAndPositionFromUid(progress.getUid())+" "+str;
				} catch (Exception e) {
					
					e.printStackTrace();
				}
			}
			
			mProgressAutoUpdate.setString(str);

			// The flag is cleared before scheduling, so later busy reports cannot queue more
			// dialogs.
			if (mIsShowBackgroundUpdateDlgInfo) {

				mIsShowBackgroundUpdateDlgInfo = false;
				// Deferred with invokeLater so the modal dialog runs on the event dispatch thread
				// and does not hold up this callback while it waits for the user.
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						
			
						JOptionPane.showMessageDialog(PnlHelp.this, "Background update is in progress.\r\nYou can check the update status on the help tab.");
					}
				});
			}			
			
			break;
		default:

			break;

		}
	}

}

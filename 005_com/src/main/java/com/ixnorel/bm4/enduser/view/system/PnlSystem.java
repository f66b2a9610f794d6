/*
 * A Swing panel that shows a monitoring system as a tree, with the control unit at the root, its
 * strings below and each string's DAMs below that. The panel for the selected node is shown on the
 * right. It registers itself with the Cu for discovery, connection, configuration, RTL, status,
 * calibration and Ri callbacks. Each configuration result rebuilds the tree and the mStrings and
 * mDams lists, and later packets are routed by device handle into those lists. An action bar
 * starts and stops RTL and database recording and opens dialogs. Firmware updates, whether bulk,
 * automatic or bootloader recovery, coordinate through the shared mIsUpdateInProgress flag.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.enduser.ctrl.Com;
import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.ctrl.Cu.IBmDamStatus;
import com.ixnorel.bm4.enduser.ctrl.Cu.IConfig;
import com.ixnorel.bm4.enduser.ctrl.Cu.IConnectionCu;
import com.ixnorel.bm4.enduser.ctrl.Cu.IDamPerformRi;
import com.ixnorel.bm4.enduser.ctrl.Cu.IDiscoverCu;
import com.ixnorel.bm4.enduser.ctrl.Cu.IIdamCalibration;
import com.ixnorel.bm4.enduser.ctrl.Cu.IRtl;
import com.ixnorel.bm4.enduser.ctrl.Cu.IWebserverFile;
import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.bm4.enduser.model.AlarmsCu;
import com.ixnorel.bm4.enduser.model.AlarmsDam;
import com.ixnorel.bm4.enduser.model.AlarmsIdam;
import com.ixnorel.bm4.enduser.model.BmPktHeader;
import com.ixnorel.bm4.enduser.model.CfgBattery;
import com.ixnorel.bm4.enduser.model.CfgCu;
import com.ixnorel.bm4.enduser.model.CfgDam;
import com.ixnorel.bm4.enduser.model.CfgString;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.ComPacket.RESULT;
import com.ixnorel.bm4.enduser.model.DataSlot;
import com.ixnorel.bm4.enduser.model.DataSlot.TYPE_ID;
import com.ixnorel.bm4.enduser.model.Database;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.DiscoverDescriptor;
import com.ixnorel.bm4.enduser.model.Event;
import com.ixnorel.bm4.enduser.model.Info;
import com.ixnorel.bm4.enduser.model.RtlDataDam;
import com.ixnorel.bm4.enduser.model.RtlDataIdam;
import com.ixnorel.bm4.enduser.model.SampleDataDamTag;
import com.ixnorel.bm4.enduser.model.SampleDataIdamTag;
import com.ixnorel.bm4.enduser.model.StatusBmDam;
import com.ixnorel.bm4.enduser.model.StatusBmDamAlarmDisabled;
import com.ixnorel.bm4.enduser.model.StatusBmDamRtlEnabled;
import com.ixnorel.bm4.enduser.model.StatusCu;
import com.ixnorel.bm4.enduser.model.StatusDam;
import com.ixnorel.bm4.enduser.model.StatusIdam;
import com.ixnorel.common.lib.DlgProgress;
import com.ixnorel.common.lib.Rtc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Full panel with tree on the left and selected panel on the right.
 */
public class PnlSystem extends JPanel implements IDiscoverCu, IConnectionCu, IConfig, IRtl,
        IBmDamStatus, IIdamCalibration, IDamPerformRi, IDevice {
	/**
	 * True between a successful RTL start callback and the next stop, interruption or connection;
	 * onBtnRtlClick reads it to choose between rtlStart and rtlStop.
	 */
	private boolean mIsRtl = false;
	private static final long serialVersionUID = -6319435633761667747L;
	static Logger sLog = Logger.getLogger(PnlSystem.class.toString());
	JTree mTree;
	private JPanel mPnlRight;
	private JPanel mPnlActions;
	private JButton mBtnRtl;
	final Cu mCu;
	/**
	 * Panels indexed by device handle, so mStrings.get(header.getHandle()) finds the target of an
	 * incoming packet. Copy-on-write lists let the update and recovery threads iterate while the
	 * event thread clears and refills them.
	 */
	final List<PnlString> mStrings = new CopyOnWriteArrayList<>();
	final List<PnlDam> mDams = new CopyOnWriteArrayList<>();
	PnlCu mPnlCu;
	/**
	 * String index of each configured DAM slot, filled while the tree is rebuilt; slots past the
	 * configured DAM count keep their earlier values.
	 */
	final int[] mDamStringIndexes = new int[CfgSystem.MAX_DAM];
	private CfgSystem mConfig;
	private boolean mIsConnected = false;
	/**
	 * Volatile because the recovery thread, the update threads and the event thread all read and
	 * write it; set while any firmware update is running.
	 */
	volatile boolean mIsUpdateInProgress;
	private JButton mBtnSaveToDatabase;
	/**
	 * When true, every RTL sample, log sample and event received is also inserted into mDbCurrent.
	 */
	private boolean mIsSaveToDatabase = false;
	/**
	 * Null when running as an applet; the save button is then hidden, so the database paths are
	 * only reached when a connector exists.
	 */
	private final DatabaseConnector mDbConnector;
	private Database mDbCurrent;
	DefaultMutableTreeNode mTreeNodeTop;
	private JButton mBtnSelectRtlDevices;
	private JCheckBox mCheckBoxShowDbm;
	private JButton mBtnSetRiAlarmTh;

	/**
	 * Cleared when the user declines a bootloader recovery prompt, which silences further prompts
	 * until the next successful connection sets it again.
	 */
	private boolean mIsRecoverFromBootloader = true;
	private JButton mBtnDiagnoseRf;
	private JButton mBtnClearMeasures;
	private JButton mBtnSetInstallationDates;

	/**
	 * Registers for all Cu callbacks, builds the widgets, then starts a 250 ms Swing timer and a
	 * background recovery thread; both run for the life of the panel.
	 */
	public PnlSystem(Cu cu) {
		mCu = cu;
		// The database connector exists only outside applet mode, and initComponents uses its
		// absence to hide the save button.
		if (!CfgSw.isApplet()) {
			mDbConnector = new DatabaseConnector();
		} else {
			mDbConnector = null;
		}
		mCu.addListenerDiscover(this);
		mCu.addListenerConfig(this);
		mCu.addListenerConnection(this);
		mCu.addListenerRtl(this);
		mCu.addListenerBmDamStatus(this);
		mCu.addListenerIdamCalibration(this);
		mCu.addListenerDamPerformRi(this);
		initComponents();
		// Fires on the event thread four times a second so the control unit panel can refresh its
		// statistics.
		new Timer(250, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onFastTimer();
			}
		}).start();
		// Runs the bootloader recovery loop on a plain thread because it sleeps and makes blocking
		// Cu queries.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					threadRecoverDamInBootloader();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Lays out a two-row grid: row 0 (weight 1) holds the split pane with the tree and the right
	 * panel, and row 1 (weight 0) holds the action bar at its natural height. Action buttons start
	 * disabled and are enabled by the connection and configuration callbacks.
	 */
	private void initComponents() {
		setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		JSplitPane splitPane = new JSplitPane();
		GridBagConstraints gbc_splitPane = new GridBagConstraints();
		gbc_splitPane.fill = GridBagConstraints.BOTH;
		gbc_splitPane.gridx = 0;
		gbc_splitPane.gridy = 0;
		add(splitPane, gbc_splitPane);

		mTree = new JTree();
		mTree.setBackground(new Color(214, 217, 223));
		DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) mTree
				.getCellRenderer();
		mTree.setBorder(null);
		mTree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		mTree.setShowsRootHandles(true);

		mTree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				onTreeSelectionChanged(e);
			}
		});
		mTree.setModel(null);

		JScrollPane scrollPane = new JScrollPane(mTree);
		scrollPane.setMinimumSize(new Dimension(150, 0));
		scrollPane.setMaximumSize(new Dimension(350, 0));
		scrollPane.setPreferredSize(new Dimension(250, 0));
		addPopup(mTree);

		splitPane.setLeftComponent(scrollPane);

		mPnlRight = new JPanel();
		mPnlRight.setBorder(new SoftBevelBorder(BevelBorder.LOWERED, null, null,
				null, null));
		splitPane.setRightComponent(mPnlRight);
		mPnlRight.setLayout(new BorderLayout(0, 0));

		mPnlActions = new JPanel();
		GridBagConstraints gbc_PnlActions = new GridBagConstraints();
		gbc_PnlActions.fill = GridBagConstraints.BOTH;
		gbc_PnlActions.gridx = 0;
		gbc_PnlActions.gridy = 1;
		add(mPnlActions, gbc_PnlActions);
		GridBagLayout gbl_PnlActions = new GridBagLayout();
		// Columns 0 to 7 hold the buttons and the checkbox at fixed width. Column 8 has weight 1
		// and no component, so it takes the spare width and keeps the controls packed to the left.
		gbl_PnlActions.columnWidths = new int[] { 71, 0, 0, 0, 0, 0, 0, 0, 0 };
		gbl_PnlActions.rowHeights = new int[] { 28, 0 };
		gbl_PnlActions.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0,
				0.0, 0.0, 0.0, 1.0 };
		gbl_PnlActions.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		mPnlActions.setLayout(gbl_PnlActions);

		// Disabled until a configuration is known; it is also disabled during each start or stop
		// request to block a second click.
		mBtnRtl = new JButton("Start RTL");
		mBtnRtl.setEnabled(false);
		mBtnRtl.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onBtnRtlClick();
			}
		});
		GridBagConstraints gbc_BtnRtl = new GridBagConstraints();
		gbc_BtnRtl.insets = new Insets(0, 0, 0, 5);
		gbc_BtnRtl.anchor = GridBagConstraints.WEST;
		gbc_BtnRtl.gridx = 0;
		gbc_BtnRtl.gridy = 0;
		mPnlActions.add(mBtnRtl, gbc_BtnRtl);

		mBtnSelectRtlDevices = new JButton("Select RTL devices");
		mBtnSelectRtlDevices.setEnabled(false);
		mBtnSelectRtlDevices.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onBtnSelectRtlDevicesClick();
			}
		});
		GridBagConstraints gbc_BtnSelectRtlDevices = new GridBagConstraints();
		gbc_BtnSelectRtlDevices.insets = new Insets(0, 0, 0, 5);
		gbc_BtnSelectRtlDevices.gridx = 1;
		gbc_BtnSelectRtlDevices.gridy = 0;
		mPnlActions.add(mBtnSelectRtlDevices, gbc_BtnSelectRtlDevices);

		mBtnSaveToDatabase = new JButton("Start save to database");
		mBtnSaveToDatabase.setEnabled(false);
		mBtnSaveToDatabase.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onBtnSaveToDatabaseClick();
			}
		});
		GridBagConstraints gbc_BtnSaveToDatabase = new GridBagConstraints();
		gbc_BtnSaveToDatabase.insets = new Insets(0, 0, 0, 5);
		gbc_BtnSaveToDatabase.gridx = 2;
		gbc_BtnSaveToDatabase.gridy = 0;
		// In applet mode the save button is never added to the layout, so column 2 stays empty.
		if (!CfgSw.isApplet()) {
			mPnlActions.add(mBtnSaveToDatabase, gbc_BtnSaveToDatabase);
		}



		// Opens the Ri threshold dialog on a new thread, passing the current DAM panel list.
		mBtnSetRiAlarmTh = new JButton("Adjust Ri alarm thresholds");
		mBtnSetRiAlarmTh.setEnabled(false);
		mBtnSetRiAlarmTh.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						DlgAdjustRiAlarmThreshold dlgRi = new DlgAdjustRiAlarmThreshold(SwingUtilities.getWindowAncestor(PnlSystem.this),mCu, mDams);
						dlgRi.setVisible(true);
					}
				}, "Set Ri alarm threshold").start();
			}
		});

		// The RF diagnostic button occupies column 3 and the Ri threshold button column 4,
		// whatever order they are created in.
		mBtnDiagnoseRf = new JButton("Diagnose RF");
		mBtnDiagnoseRf.setEnabled(false);
		mBtnDiagnoseRf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onBtnDiagnosticClick(false);
			}
		});
		
		GridBagConstraints gbc_BtnDiagnoseRf = new GridBagConstraints();
		gbc_BtnDiagnoseRf.insets = new Insets(0, 0, 0, 5);
		gbc_BtnDiagnoseRf.gridx = 3;
		gbc_BtnDiagnoseRf.gridy = 0;
		mPnlActions.add(mBtnDiagnoseRf, gbc_BtnDiagnoseRf);

		GridBagConstraints gbc_BtnSetRiAlarmTh = new GridBagConstraints();
		gbc_BtnSetRiAlarmTh.insets = new Insets(0, 0, 0, 5);
		gbc_BtnSetRiAlarmTh.gridx = 4;
		gbc_BtnSetRiAlarmTh.gridy = 0;
		mPnlActions.add(mBtnSetRiAlarmTh, gbc_BtnSetRiAlarmTh);
		
		mBtnSetInstallationDates = new JButton("Adjust installation dates");
		// The installation dates button and the clear measurements button are only visible in
		// developer mode, though they are still laid out.
		mBtnSetInstallationDates.setVisible(CfgSw.isDevelopperMode());
		mBtnSetInstallationDates.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						DlgAdjustInstallationDate dlgInstallationDate = new DlgAdjustInstallationDate(SwingUtilities.getWindowAncestor(PnlSystem.this),mCu);
						dlgInstallationDate.setVisible(true);
					}
				}, "Set Ri alarm threshold").start();
			}
		});
		mBtnSetInstallationDates.setEnabled(false);
		GridBagConstraints gbc_BtnSetInstallationDates = new GridBagConstraints();
		gbc_BtnSetInstallationDates.insets = new Insets(0, 0, 0, 5);
		gbc_BtnSetInstallationDates.gridx = 5;
		gbc_BtnSetInstallationDates.gridy = 0;
		mPnlActions.add(mBtnSetInstallationDates, gbc_BtnSetInstallationDates);

		// Toggling the checkbox stores the RSSI display preference and reloads every string and
		// DAM node so that their labels render again.
		mCheckBoxShowDbm = new JCheckBox("Show RSSI dBm");
		mCheckBoxShowDbm.setSelected(CfgSw.isShowDevicesRssi());
		mCheckBoxShowDbm.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				CfgSw.setShowDevicesRssi(mCheckBoxShowDbm.isSelected());
				redrawAllNodes();

			}
		});
		
		mBtnClearMeasures = new JButton("Clear measurements");
		mBtnClearMeasures.setVisible(CfgSw.isDevelopperMode());		
		mBtnClearMeasures.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onBtnClearMeasurementsClick();
			}
		});
		GridBagConstraints gbc_BtnClearMeasures = new GridBagConstraints();
		gbc_BtnClearMeasures.insets = new Insets(0, 0, 0, 5);
		gbc_BtnClearMeasures.gridx = 6;
		gbc_BtnClearMeasures.gridy = 0;
		mPnlActions.add(mBtnClearMeasures, gbc_BtnClearMeasures);
		
		GridBagConstraints gbc_checkBoxShowDbm = new GridBagConstraints();
		gbc_checkBoxShowDbm.insets = new Insets(0, 0, 0, 5);
		gbc_checkBoxShowDbm.gridx = 7;
		gbc_checkBoxShowDbm.gridy = 0;
		mPnlActions.add(mCheckBoxShowDbm, gbc_checkBoxShowDbm);

		renderer.setLeafIcon(null);
		renderer.setClosedIcon(null);
		renderer.setOpenIcon(null);
		// Covers the case where the button was created but not added, so nothing refers to a
		// database that does not exist.
		if (mDbConnector == null) {
			mBtnSaveToDatabase.setVisible(false);
		}
	}

	/**
	 * Asks every string and DAM panel to drop its collected measurements; the control unit panel
	 * is left unchanged.
	 */
	protected void onBtnClearMeasurementsClick() {
		for (PnlString pnl : mStrings) {
			pnl.clearMeasurements();
		}
		for (PnlDam pnl : mDams) {
			pnl.clearMeasurements();
		}
	}

	/**
	 * Builds a diagnostic dialog for the current configuration and starts a diagnosis of all
	 * devices, with both flags set to false.
	 */
	private void onBtnDiagnosticClick(boolean useChannel0) {
		DlgDiagnostic dlgDiag = new DlgDiagnostic(SwingUtilities.getWindowAncestor(this),mCu,mConfig);
		dlgDiag.onDiagnoseAll(false,false);
	}

	/**
	 * Does nothing until the first connection has created mPnlCu.
	 */
	private void onFastTimer() {
		if (mPnlCu != null) {
			mPnlCu.calculateStatistics();
		}
	}

	/**
	 * Polls every 10 seconds for devices whose link is down and that the Cu reports to be in
	 * bootloader mode, and offers to reflash them. It returns at once in applet mode.
	 */
	private void threadRecoverDamInBootloader() throws InterruptedException {
		if (CfgSw.isApplet()) {
			return;
		}
		// Each pass is skipped while disconnected, while an update runs, while automatic updates
		// are inhibited, after the user has declined recovery, or while the Cu is in config or
		// discover state.
		while (true) {
			Thread.sleep(10000);
			if (!mIsConnected) {
				continue;
			}
			if (mIsUpdateInProgress) {
				continue;
			}
			if (CfgSw.isAutomaticUpdateHihibit()) {
				continue;
			}
			if (!mIsRecoverFromBootloader) {
				continue;
			}
			if (mCu.getStatus() == Cu.STATUS.STATE_CONFIG) {
				continue;
			}
			if (mCu.getStatus() == Cu.STATUS.STATE_DISCOVER) {
				continue;
			}
			// Only strings with a non-zero uid and a down link are probed, because a device that
			// answers normally cannot be in bootloader mode.
			for (PnlString pnlString : mStrings) {
				if (pnlString.getUid() == 0) {
					continue;
				}
				if (pnlString.isLinkDown() == false) {
					continue;
				}
				// Blocking query to the Cu; the confirm dialog's answer decides between flashing
				// the bundled IDAM firmware and disabling recovery.
				if (mCu.isDeviceInBootloaderBlocking(DeviceType.IDAM, pnlString.getUid())) {
					int result = JOptionPane.showConfirmDialog(this,
							String.format("IDAM %s  #%08X found in bootloader, try to recover?", pnlString.getName(), pnlString.getUid()));
					if (result == JOptionPane.YES_OPTION) {
						// tryStartUpdate claims the update flag atomically. If another update
						// already holds it, this device is skipped and the flag stays with its
						// owner; otherwise the onFinished callback releases the flag.
						if (!tryStartUpdate()) {
							continue;
						}
						pnlString.updateIdamFirmware(new DlgUpdate.IDlgUpdate() {
							@Override
							public void onFinished(RESULT error, boolean isCloseDeteced) {
								mIsUpdateInProgress = false;
							}

						}, Info.getIdamFw(), false);

					} else {
						// Any answer other than Yes, including Cancel or closing the dialog, turns
						// recovery off.
						mIsRecoverFromBootloader = false;
					}
				}
				// Waits 10 seconds after each probed device, so a system with 3 down IDAMs and 2
				// down DAMs takes about 50 seconds per pass plus the initial 10 seconds.
				Thread.sleep(10000);
			}
			for (PnlDam pnlDam : mDams) {
				if (pnlDam.getUid() == 0) {
					continue;
				}
				if (pnlDam.isLinkDown() == false) {
					continue;
				}
				if (mCu.isDeviceInBootloaderBlocking(DeviceType.DAM, pnlDam.getUid())) {
					int result = JOptionPane.showConfirmDialog(this,
							String.format("DAM %s  #%08X found in bootloader, try to recover?", pnlDam.getName(), pnlDam.getUid()));
					if (result == JOptionPane.YES_OPTION) {
						if (!tryStartUpdate()) {
							continue;
						}
						pnlDam.updateDamFirmware(new DlgUpdate.IDlgUpdate() {
							@Override
							public void onFinished(RESULT error, boolean isCloseDeteced) {
								mIsUpdateInProgress = false;
							}

						}, Info.getDamFw(), false);

					} else {
						mIsRecoverFromBootloader = false;
					}
				}
				Thread.sleep(10000);
			}

		}
	}

	/**
	 * Sends rtlStart or rtlStop according to mIsRtl. The button stays disabled until
	 * onRtlStartCompleted, onRtlStopCompleted or onRtlInterrupted enables it again.
	 */
	private void onBtnRtlClick() {
		if (mCu == null) {
			return;
		}
		mBtnRtl.setEnabled(false);
		if (mIsRtl == false) {
			mCu.rtlStart();
		} else {
			mCu.rtlStop();
		}
	}

	/**
	 * The RTL device selection dialog is shown from a separate thread named "Select RTL".
	 */
	private void onBtnSelectRtlDevicesClick() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DlgSelectRtl dlgRtl = new DlgSelectRtl(SwingUtilities.getWindowAncestor(PnlSystem.this), mCu);
				dlgRtl.setVisible(true);
			}
		}, "Select RTL").start();

	}

	/**
	 * Starting creates a new database and sets mIsSaveToDatabase; stopping only clears the flag
	 * and resets the label, and mDbCurrent keeps its last value.
	 */
	private void onBtnSaveToDatabaseClick() {
		if (mIsSaveToDatabase == false) {
			String date;
			Calendar cal = Calendar.getInstance();
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH) + 1;
			int year = cal.get(Calendar.YEAR);

			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			int second = cal.get(Calendar.SECOND);

			// Month adds 1 because Calendar.MONTH counts from zero. The time part zero-pads, so
			// 9:05:03 becomes "09h05m03s" and the default name is "RTL_" followed by the whole
			// stamp.
			date = new String(String.format("%04d_%02d_%02d_%02dh%02dm%02ds", year, month, day, hour, minute, second));
			String str;
			// Prompts again until the user enters a name the connector reports as not existing, or
			// cancels.
			while (true) {
				str = (String) JOptionPane.showInputDialog(this, "", "Save as", JOptionPane.QUESTION_MESSAGE, null, null, "RTL_" + date);
				if (str == null) {
					// Returns null if the user has cancelled.
					return;
				}
				if (mDbConnector.checkExist(str) == false) {
					break;
				}
				JOptionPane.showMessageDialog(this, "Database already exists", "Error", JOptionPane.ERROR_MESSAGE);
			}

			// If creation throws, the flag stays false and the label unchanged, so recording does
			// not start.
			try {
				mDbCurrent = mDbConnector.createDatabase(str, mConfig);
				mBtnSaveToDatabase.setText("Stop save to database");
				mIsSaveToDatabase = true;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			mBtnSaveToDatabase.setText("Start save to database");
			mIsSaveToDatabase = false;
		}

	}

	/**
	 * Chooses which panel fills the right side from the depth of the selected path.
	 */
	private void onTreeSelectionChanged(TreeSelectionEvent e) {

		TreePath path = e.getNewLeadSelectionPath();
		if (path == null) {
			return;
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		if (node == null) {
			return;
		}
		// Counts the path's components by walking up the parents: the root gives 1 (CU), a string
		// gives 2, and a DAM under a string gives 3.
		int selectionLevel = 0;
		TreePath i = path;
		while (i != null) {
			selectionLevel++;
			i = i.getParentPath();
		}
		// Each case replaces the right panel's content and then validates and repaints so the new
		// panel is laid out. Depths above 3 leave it unchanged.
		switch (selectionLevel) {
		case 1:
			mPnlRight.removeAll();
			mPnlRight.add((PnlCu) node.getUserObject());
			this.validate();
			this.repaint();
			break;
		case 2:
			mPnlRight.removeAll();
			mPnlRight.add((PnlString) node.getUserObject());
			this.validate();
			this.repaint();
			break;
		case 3:
			mPnlRight.removeAll();
			mPnlRight.add((PnlDam) node.getUserObject());
			this.validate();
			this.repaint();
			break;
		default:
			break;
		}
	}

	/**
	 * Attaches the context menu to the tree. Both press and release are checked because platforms
	 * differ in which of the two is the popup trigger.
	 */
	private void addPopup(Component component) {
		component.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) {
					showMenu(e);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					showMenu(e);
				}
			}

			// Selects the node under the cursor first, so the right panel switches to it, then
			// shows the menu supplied by that node's user object.
			private void showMenu(MouseEvent e) {
				TreePath path = mTree.getPathForLocation(e.getX(), e.getY());
				if (path == null) {
					return;
				}
				mTree.setSelectionPath(path);
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
				if (node == null) {
					return;
				}
				// The cast assumes each node's user object implements IPopupMenu; a null object or
				// a null menu shows nothing.
				IPopupMenu iPopup = (IPopupMenu) node.getUserObject();
				if (iPopup == null) {
					return;
				}
				JPopupMenu popup = iPopup.getPopupMenu();
				if (popup == null) {
					return;
				}
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		});
	}

	/**
	 * mConfig is replaced at once on the calling thread, while the tree and panel lists are
	 * rebuilt later on the event thread.
	 */
	private void onConfigChanged(final RESULT error, CfgSystem cfg) {
		mConfig = cfg;
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Static resets on the panel classes run before new panels are created, then the
				// old children are removed.
				PnlString.reset();
				PnlDam.reset();
				if (mTreeNodeTop != null) {
					mTreeNodeTop.removeAllChildren();
				}
				// On error the tree is left with no children below the old root, and nothing else
				// is rebuilt.
				if (error != RESULT.SUCCESS) {
					sLog.log(Level.INFO, "Get config error " + error);
					return;
				}

				// Creates a new root that holds mPnlCu and installs a new model, so earlier nodes
				// are dropped. Selecting row 0 shows the CU panel.
				mTreeNodeTop = new DefaultMutableTreeNode(mPnlCu);
				mPnlCu.setListener(PnlSystem.this);
				mPnlCu.setNode(mTreeNodeTop);
				mTree.setModel(new DefaultTreeModel(mTreeNodeTop));
				mTree.setSelectionRow(0);
				mStrings.clear();
				mDams.clear();
				CfgCu cfgCu = cfg.getCu();
				mPnlCu.onConfigChanged(cfg);
				List<PnlString> cuChildrens = new ArrayList<>();
				// Creates one string panel per configured string, capped at MAX_STRING. List
				// position equals string index, which is the handle later used for routing.
				for (int iString = 0; iString < cfgCu.getStringCount() && iString < CfgSystem.MAX_STRING; iString++) {
					CfgString cfgString = cfg.getStrings()[iString];
					long uid = cfgString.getUid();
					PnlString pnl = new PnlString(mCu, iString, uid, PnlSystem.this);
					pnl.setCfg(cfgString);
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(pnl);
					mTreeNodeTop.add(node);
					pnl.setNode(node);
					pnl.setListener(PnlSystem.this);
					mStrings.add(iString, pnl);
					cuChildrens.add(pnl);
				}
				mPnlCu.setChildrens(cuChildrens);
				// Per-string DAM collections, filled below and handed to each string panel once
				// every DAM has been placed.
				List<PnlDam>[] stringChildrens = new List[cfgCu.getStringCount()];
				for (int i = 0; i < cfgCu.getStringCount(); i++) {
					stringChildrens[i] = new ArrayList<PnlDam>();
				}
				CfgBattery[] batteries = cfg.getBatteries();
				// Creates one DAM panel per configured DAM, capped at MAX_DAM, and hangs it under
				// its string's node. The string node must already exist, which is why strings are
				// built first.
				for (int iDam = 0; iDam < cfgCu.getDamCount() && iDam < CfgSystem.MAX_DAM; iDam++) {
					CfgDam cfgDam = cfg.getDams()[iDam];
					mDamStringIndexes[iDam] = cfgDam.getStringIndex();
					DefaultMutableTreeNode nodeString = (DefaultMutableTreeNode) mTreeNodeTop.getChildAt(cfgDam.getStringIndex());
					long uid = cfgDam.getUid();
					// The first argument is the DAM's position within its string, taken before it
					// is added: the first DAM on a string gets 0 and the second gets 1.
					PnlDam pnl = new PnlDam(mCu, nodeString.getChildCount(), iDam, uid, PnlSystem.this);
					pnl.setCfg(cfg.getStrings()[cfgDam.getStringIndex()], cfgDam,
							batteries[cfgDam.getBatteryIndex()]);
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(pnl);
					nodeString.add(node);
					pnl.setNode(node);
					pnl.setListener(PnlSystem.this);
					stringChildrens[cfgDam.getStringIndex()].add(pnl);
					mDams.add(iDam, pnl);
				}
				// Links each string panel to the DAM panels that belong to it.
				for (int iString = 0; iString < cfgCu.getStringCount(); iString++) {
					cuChildrens.get(iString).setChildrens(
							stringChildrens[iString]);
				}
				// Requests the discover descriptor; the answer arrives through
				// onDiscoverCuGetDiscoverDescriptor.
				mCu.getDiscoverDescriptor();
				// A one-shot 500 ms timer expands the whole tree after the new model is in place.
				Timer timer = new Timer(500, new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						onExpandAll();
					}
				});
				timer.setRepeats(false);
				timer.start();
			}
		});
	}

	/**
	 * Reloads every string and DAM node, skipping null entries.
	 */
	private void redrawAllNodes() {
		for (PnlString string : mStrings) {
			if (string == null) {
				continue;
			}
			onRedrawNode(string.mNode);
		}
		for (PnlDam dam : mDams) {
			if (dam == null) {
				continue;
			}
			onRedrawNode(dam.mNode);
		}
	}

	/**
	 * Can be called from any thread; the reload runs on the event thread.
	 */
	@Override
	public void onRedrawNode(final TreeNode node) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				// model.reload can clear the selection, so the path selected before it is put back
				// afterwards.
				TreePath path = mTree.getSelectionPath();
				DefaultTreeModel model = (DefaultTreeModel) mTree.getModel();
				model.reload(node);
				if (path != null) {
					mTree.setSelectionPath(path);
				}

			}

		});
	}

	/**
	 * Implemented by node user objects that offer a right-click menu; a null menu means no menu.
	 */
	public interface IPopupMenu {
		JPopupMenu getPopupMenu();
	}

	/**
	 * Starts at row 1 so that the root row stays expanded.
	 */
	@Override
	public void onCollapseall() {
		for (int i = 1; i < mTree.getRowCount(); i++) {
			mTree.collapseRow(i);
		}

	}

	/**
	 * getRowCount is read on each pass and grows as rows expand, so nested rows such as DAMs under
	 * strings are reached in the same loop.
	 */
	@Override
	public void onExpandAll() {
		for (int i = 0; i < mTree.getRowCount(); i++) {
			mTree.expandRow(i);
		}
	}

	/**
	 * Synchronized test-and-set: only one caller gets true until someone clears
	 * mIsUpdateInProgress.
	 */
	private synchronized boolean tryStartUpdate() {
		if (mIsUpdateInProgress) {
			return false;
		}
		mIsUpdateInProgress = true;
		return true;
	}

	/**
	 * Joins the collected error lines with newlines and shows them in one dialog on the event
	 * thread; an empty list shows nothing.
	 */
	private void reportUpdateErrors(List<String> errors) {
		if (errors.isEmpty()) {
			return;
		}
		final StringBuilder sb = new StringBuilder();
		for (String err : errors) {
			sb.append(err).append('\n');
		}
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				JOptionPane.showMessageDialog(PnlSystem.this, sb.toString(), "Update", JOptionPane.ERROR_MESSAGE);
			}
		});
	}

	/**
	 * Updates every IDAM and then every DAM with the bundled firmware, one device at a time, on a
	 * worker thread. Devices with uid 0 are skipped.
	 */
	@Override
	public void onUpdateAll() {
		mIsUpdateInProgress = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<String> errors = new ArrayList<String>();
				// A one-slot queue carries each callback's close flag back to this loop; a true
				// flag stops the remaining updates.
				final ArrayBlockingQueue<Boolean> queue = new ArrayBlockingQueue<Boolean>(1);
				boolean isClose = false;
				for (final PnlString pnl : mStrings) {
					if (isClose) {
						break;
					}
					if (pnl.getUid() == 0) {
						continue;
					}
					pnl.updateIdamFirmware(new DlgUpdate.IDlgUpdate() {
						@Override
						public void onFinished(RESULT error, boolean isCloseDeteced) {
							if (error != RESULT.SUCCESS) {
								errors.add(pnl.getName() + " update error: " + error);
							}
							queue.offer(isCloseDeteced);

						}

					}, Info.getIdamFw(), false);
					// Reads the close flag for this device and then pauses 5 seconds before the
					// next device. An interrupt ends this loop.
					try {
						isClose = queue.poll().booleanValue();
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				for (final PnlDam pnl : mDams) {
					if (isClose) {
						break;
					}
					if (pnl.getUid() == 0) {
						continue;
					}
					pnl.updateDamFirmware(new DlgUpdate.IDlgUpdate() {
						@Override
						public void onFinished(RESULT error, boolean isCloseDeteced) {
							if (error != RESULT.SUCCESS) {
								errors.add(pnl.getName() + " update error: " + error);
							}
							queue.offer(isCloseDeteced);
						}

					}, Info.getDamFw(), false);
					try {
						isClose = queue.poll().booleanValue();
						Thread.sleep(5000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
						break;
					}
				}
				reportUpdateErrors(errors);
				mIsUpdateInProgress = false;
			}
		}, "Update All Devices").start();
	}

	/**
	 * Updates IDAMs with the given firmware, starting at the string whose uid matches. For uids A,
	 * B, C and a start of B, devices B and C are flashed. If nothing matches, nothing is flashed.
	 */
	@Override
	public void onUpdateAllIdamFrom(final long uid, final byte[] fw) {
		mIsUpdateInProgress = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<String> errors = new ArrayList<String>();
				final ArrayBlockingQueue<Boolean> queue = new ArrayBlockingQueue<Boolean>(1);
				boolean isClose = false;
				boolean firstDeviceFound = false;
				for (final PnlString pnl : mStrings) {
					if (isClose) {
						break;
					}
					// The match is tested before the zero-uid skip, so a start uid of 0 begins at
					// the first empty entry, skips that entry, and flashes the following ones.
					if (pnl.getUid() == uid) {
						firstDeviceFound = true;
					}
					if (pnl.getUid() == 0) {
						continue;
					}
					if (firstDeviceFound == false) {
						continue;
					}
					pnl.updateIdamFirmware(new DlgUpdate.IDlgUpdate() {
						@Override
						public void onFinished(RESULT error, boolean isCloseDeteced) {
							if (error != RESULT.SUCCESS) {
								errors.add(pnl.getName() + " update error: " + error);
							}
							queue.offer(isCloseDeteced);

						}

					}, fw, false);
					try {
						isClose = queue.poll().booleanValue();
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				reportUpdateErrors(errors);
				mIsUpdateInProgress = false;
			}
		}, "Update All Devices").start();
	}

	/**
	 * Same as the IDAM variant but walks the DAM list, starting at the DAM whose uid matches.
	 */
	@Override
	public void onUpdateAllDamFrom(final long uid, final byte[] fw) {
		mIsUpdateInProgress = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<String> errors = new ArrayList<String>();
				final ArrayBlockingQueue<Boolean> queue = new ArrayBlockingQueue<Boolean>(1);
				boolean isClose = false;
				boolean firstDeviceFound = false;
				for (final PnlDam pnl : mDams) {
					if (isClose) {
						break;
					}
					if (pnl.getUid() == uid) {
						firstDeviceFound = true;
					}
					if (pnl.getUid() == 0) {
						continue;
					}
					if (firstDeviceFound == false) {
						continue;
					}
					pnl.updateDamFirmware(new DlgUpdate.IDlgUpdate() {
						@Override
						public void onFinished(RESULT error, boolean isCloseDeteced) {
							if (error != RESULT.SUCCESS) {
								errors.add(pnl.getName() + " update error: " + error);
							}
							queue.offer(isCloseDeteced);
						}

					}, fw, false);
					try {
						isClose = queue.poll().booleanValue();
						Thread.sleep(5000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
						break;
					}
				}
				reportUpdateErrors(errors);
				mIsUpdateInProgress = false;
			}
		}, "Update All Devices").start();
	}

	/**
	 * After confirmation, sends the bundled web server files through the Cu and reports progress
	 * in a DlgProgress dialog driven by the listener below.
	 */
	@Override
	public void onUpdateWebserverFiles() {
		int result = JOptionPane.showConfirmDialog(this, "Update webserver files?", "Web server files update", JOptionPane.YES_NO_OPTION);
		if (result != JOptionPane.YES_OPTION) {
			return;
		}
		final DlgProgress dlg = new DlgProgress(SwingUtilities.getWindowAncestor(this));
		dlg.setLocationRelativeTo(null);
		dlg.setMinimumSize(new Dimension(400, 64));
		// The listener is added just before the write starts and removes itself when the write
		// finishes, so each run gets a fresh one.
		IWebserverFile listener = new IWebserverFile() {
			@Override
			public void onWebserverFileWriteStarted() {
				dlg.getLabel().setText("Updating webserver files");
				dlg.getProgressBar().setIndeterminate(true);
				dlg.setVisible(true);
			}

			@Override
			public void onWebserverFileNextFileStarted(String name) {
				dlg.getLabel().setText("Sending " + name);
			}

			@Override
			public void onWebserverFileWritten(String name, int totalLen, int totalDataSent) {
				// Integer percentage: 1500 bytes sent of 4000 gives 150000 / 4000 = 37%.
				dlg.getLabel().setText("Sending  " + name + " " + ((totalDataSent * 100) / totalLen) + "% done");
			}

			@Override
			public void onWebserverFileWriteFinished(final RESULT error) {
				System.out.println("onWebserverFileWriteFinished, error:" + error);
				dlg.setVisible(false);
				mCu.removeListenerWebserverFile(this);
				if (error != RESULT.SUCCESS) {
					JOptionPane.showMessageDialog(PnlSystem.this, "Update webserver files failled with the following error: " + error, "Error",
							JOptionPane.ERROR_MESSAGE);
				}

			}
		};
		mCu.addListenerWebserverFile(listener);
		mCu.webserverFileWrite(Info.getWebServerFiles());

	}

	/**
	 * The values used by child panels to check connection and update state and to set the update
	 * flag.
	 */
	@Override
	public boolean isConnected() {
		return mIsConnected;
	}

	@Override
	public boolean isUpdateInProgress() {
		return mIsUpdateInProgress;
	}

	@Override
	public void setUpdateUpdateInProgress(boolean state) {
		mIsUpdateInProgress = state;
	}

	@Override
	public void onConfigGetStarted() {

	}

	@Override
	public void onConfigGetStatusUpdate(int value) {

	}

	/**
	 * After a configuration read, rebuilds the tree, requests the device status, and enables the
	 * action buttons that were waiting for a configuration.
	 */
	@Override
	public void onConfigGetFinished(RESULT error, CfgSystem cfg) {
		onConfigChanged(error, cfg);
		mCu.bmDamStatusGet();
		if (mBtnRtl.isEnabled() == false) {
			mBtnRtl.setEnabled(true);
		}
		if (mBtnSaveToDatabase.isEnabled() == false) {
			mBtnSaveToDatabase.setEnabled(true);
		}
		if (mBtnSetRiAlarmTh.isEnabled() == false) {
			mBtnSetRiAlarmTh.setEnabled(true);
		}
		if (mBtnSetInstallationDates.isEnabled() == false) {
			mBtnSetInstallationDates.setEnabled(true);
		}
		if (mBtnDiagnoseRf.isEnabled() == false) {
			mBtnDiagnoseRf.setEnabled(true);
		}
	}

	@Override
	public void onConfigSetStarted() {

	}

	@Override
	public void onConfigSetSendingUpdate(CfgSystem cfg, int current, int totalLen) {

	}

	/**
	 * A configuration write also rebuilds the tree and requests status, but leaves the buttons as
	 * they are.
	 */
	@Override
	public void onConfigSetFinished(RESULT error, CfgSystem cfg) {
		onConfigChanged(error, cfg);
		mCu.bmDamStatusGet();
	}

	/**
	 * Only a successful start marks RTL as running and updates the panels; any other result leaves
	 * the label as it is but enables the button again.
	 */
	@Override
	public void onRtlStartCompleted(RESULT error) {

		switch (error) {
		case SUCCESS:
			mIsRtl = true;
			mBtnRtl.setText("Stop RTL");
			for (PnlString string : mStrings) {
				if (string == null) {
					continue;
				}
				string.setRtlStatus(true);
			}
			for (PnlDam dam : mDams) {
				if (dam == null) {
					continue;
				}
				dam.setRtlStatus(true);
			}
			break;
		default:
			break;
		}
		mBtnRtl.setEnabled(true);

	}

	/**
	 * Stop and interruption both reset RTL state in the same way, whatever the result code.
	 */
	@Override
	public void onRtlStopCompleted(RESULT error) {
		mIsRtl = false;
		mBtnRtl.setText("Start RTL");
		mBtnRtl.setEnabled(true);
		for (PnlString string : mStrings) {
			if (string == null) {
				continue;
			}
			string.setRtlStatus(false);
		}
		for (PnlDam dam : mDams) {
			if (dam == null) {
				continue;
			}
			dam.setRtlStatus(false);
		}

	}

	@Override
	public void onRtlInterrupted(RESULT error) {
		mIsRtl = false;
		mBtnRtl.setText("Start RTL");
		mBtnRtl.setEnabled(true);
		for (PnlString string : mStrings) {
			if (string == null) {
				continue;
			}
			string.setRtlStatus(false);
		}
		for (PnlDam dam : mDams) {
			if (dam == null) {
				continue;
			}
			dam.setRtlStatus(false);
		}
	}

	/**
	 * Marks sample arrival on the CU panel, routes the data to the string whose index equals the
	 * header handle, and optionally stores it.
	 */
	@Override
	public void onRtlDataIDamReceived(BmPktHeader header, RtlDataIdam data) {
		sLog.log(Level.FINE, "onRtlDataIDamReceived: " + header + data);
		if (mPnlCu != null) {
			mPnlCu.onSamplesReceived(data.getRtc());
		}
		// An unknown handle gives IndexOutOfBoundsException, which is ignored and printed only in
		// developer mode.
		try {
			PnlString pnlString = mStrings.get(header.getHandle());
			pnlString.onRtlDataIDamReceived(data);
		} catch (IndexOutOfBoundsException e) {
			if (CfgSw.isDevelopperMode()) {
				e.printStackTrace();
			}
		}
		// The uid is looked up from the configuration by handle, so the stored row keeps the
		// device identity even if handles change later.
		if (mIsSaveToDatabase) {
			sLog.log(Level.FINE, "Save to database RTL IDAM #" + header.getHandle());
			DataSlot slot = new DataSlot();
			slot.setTypeId(TYPE_ID.IDAM_SAMPLE_DATA_RTL_WITH_TEMP);
			slot.setDeviceType(header.getDeviceType());
			slot.setHandle(header.getHandle());
			slot.setUid(mConfig.getIdamUidFromHandle(header.getHandle()));
			SampleDataIdamTag dataIdamTag = new SampleDataIdamTag();
			dataIdamTag.setRtc(data.getRtc());
			dataIdamTag.setSampleData(data.getSamples());
			slot.setSampleDataStringTag(dataIdamTag);
			try {
				mDbConnector.insert(mDbCurrent, slot);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * DAM version of the IDAM RTL path: routes by handle into mDams and stores a
	 * DAM_SAMPLE_DATA_RTL slot.
	 */
	@Override
	public void onRtlDataDamReceived(BmPktHeader header, RtlDataDam data) {
		sLog.log(Level.FINE, "onRtlDataDamReceived: " + header + data);
		if (mPnlCu != null) {
			mPnlCu.onSamplesReceived(data.getRtc());
		}
		try {
			PnlDam pnlDam = mDams.get(header.getHandle());
			pnlDam.onRtlDataDamReceived(data);
		} catch (IndexOutOfBoundsException e) {
			if (CfgSw.isDevelopperMode()) {
				e.printStackTrace();
			}
		}

		if (mIsSaveToDatabase) {
			sLog.log(Level.FINE, "Save to database RTL DAM #" + header.getHandle());
			DataSlot slot = new DataSlot();
			slot.setTypeId(TYPE_ID.DAM_SAMPLE_DATA_RTL);
			slot.setDeviceType(header.getDeviceType());
			slot.setHandle(header.getHandle());
			slot.setUid(mConfig.getDamUidFromHandle(header.getHandle()));
			SampleDataDamTag dataDamTag = new SampleDataDamTag();
			dataDamTag.setRtc(data.getRtc());
			dataDamTag.setSampleData(data.getSamples());
			slot.setSampleDataDamTag(dataDamTag);
			try {
				mDbConnector.insert(mDbCurrent, slot);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Passes the event to the CU panel and then to the device panel picked by device type and
	 * handle. A DAM event also goes to the string that owns that DAM, found through the
	 * configuration.
	 */
	@Override
	public void onRtlEventReceived(Event event) {
		if (mPnlCu != null) {
			mPnlCu.onEvent(event);
		}
		switch (event.getDeviceType()) {
		case IDAM: {
			try {
				PnlString pnlString = mStrings.get(event.getHandle());
				pnlString.onEvent(event);
			} catch (IndexOutOfBoundsException e) {
				if (CfgSw.isDevelopperMode()) {
					e.printStackTrace();
				}
			}
		}
		break;
		case DAM: {
			try {
				PnlDam pnlDam = mDams.get(event.getHandle());
				pnlDam.onEvent(event);
			} catch (IndexOutOfBoundsException e) {
				if (CfgSw.isDevelopperMode()) {
					e.printStackTrace();
				}
			}
			// Also forward the DAM event to the string it belongs to
			if (mConfig != null) {
				// The DAM's configured string index selects the string panel, so a DAM on string 2
				// also shows its event on string 2.
				int idxString = mConfig.getDams()[event.getHandle()].getStringIndex();
				try {
					PnlString pnlString = mStrings.get(idxString);
					pnlString.onEvent(event);
				} catch (IndexOutOfBoundsException e) {
					if (CfgSw.isDevelopperMode()) {
						e.printStackTrace();
					}
				}
			}

		}
		break;
		default:
			break;
		}

		// Events are stored with the uid carried by the event itself rather than looked up by
		// handle.
		if (mIsSaveToDatabase) {
			DataSlot slot = new DataSlot();
			slot.setTypeId(TYPE_ID.EVENT);
			slot.setDeviceType(event.getDeviceType());
			slot.setHandle(event.getHandle());
			slot.setUid(event.getUid());
			slot.setEventTag(event.getEventTag());
			try {
				mDbConnector.insert(mDbCurrent, slot);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		sLog.log(Level.FINE, "Alarm recv: " + event);
	}

	/**
	 * Log data takes the same path as RTL data, but an unknown handle is ignored without any
	 * output, and the slot stores the received tag as it is.
	 */
	@Override
	public void onRtlLogDataIDamReceived(BmPktHeader header, SampleDataIdamTag samples) {
		sLog.log(Level.FINE, "IDAM[" + header.getHandle() + "] Log data recv: " + samples);
		if (mPnlCu != null) {
			mPnlCu.onSamplesReceived(samples.getRtc());
		}
		// This catch is empty, so the database step below still runs for an out-of-range handle.
		try {
			PnlString pnlString = mStrings.get(header.getHandle());
			pnlString.onSamplesReceived(samples.getRtc(), samples);
		} catch (IndexOutOfBoundsException e) {

		}
		if (mIsSaveToDatabase) {
			sLog.log(Level.FINE, "Save to database LOG data IDAM #" + header.getHandle());
			DataSlot slot = new DataSlot();
			slot.setTypeId(TYPE_ID.IDAM_SAMPLE_DATA_WITH_TEMP);
			slot.setDeviceType(header.getDeviceType());
			slot.setHandle(header.getHandle());
			slot.setUid(mConfig.getIdamUidFromHandle(header.getHandle()));
			slot.setSampleDataStringTag(samples);
			try {
				mDbConnector.insert(mDbCurrent, slot);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * DAM log data: routed by handle and stored as DAM_SAMPLE_DATA when recording.
	 */
	@Override
	public void onRtlLogDataDamReceived(BmPktHeader header, SampleDataDamTag samples) {
		sLog.log(Level.FINE, "DAM[" + header.getHandle() + "] Log data recv: " + samples);
		if (mPnlCu != null) {
			mPnlCu.onSamplesReceived(samples.getRtc());
		}
		try {
			PnlDam pnlDam = mDams.get(header.getHandle());
			pnlDam.onSamplesReceived(samples.getRtc(), samples);
		} catch (IndexOutOfBoundsException e) {
		}
		if (mIsSaveToDatabase) {
			sLog.log(Level.FINE, "Save to database LOG data DAM #" + header.getHandle());
			DataSlot slot = new DataSlot();
			slot.setTypeId(TYPE_ID.DAM_SAMPLE_DATA);
			slot.setDeviceType(header.getDeviceType());
			slot.setHandle(header.getHandle());
			slot.setUid(mConfig.getDamUidFromHandle(header.getHandle()));
			slot.setSampleDataDamTag(samples);
			try {
				mDbConnector.insert(mDbCurrent, slot);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRtlGetAlarmStart() {

	}

	/**
	 * Starts RTL once alarm status retrieval finishes. Together with the status callback this
	 * completes the chain config, then device status, then alarm status, then RTL start.
	 */
	@Override
	public void onRtlGetAlarmFinished(RESULT error) {
		mCu.rtlStart();
	}

	/**
	 * Alarm updates go straight to the matching panel. IDAM and DAM handle errors are always
	 * printed here, unlike the data paths.
	 */
	@Override
	public void onRtlAlarmsCuUpdate(int handle, AlarmsCu alarms) {
		sLog.log(Level.FINE, "RTL CU ALARM UPDATE: , " + alarms);
		mPnlCu.onAlarmsUpdate(alarms);
	}

	@Override
	public void onRtlAlarmsIdamUpdate(int handle, AlarmsIdam alarms) {
		sLog.log(Level.FINE, "RTL IDAM ALARM UPDATE: , handle " + handle + ", " + alarms);
		try {
			PnlString pnlString = mStrings.get(handle);
			pnlString.onAlarmsUpdate(alarms);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRtlAlarmsDamUpdate(int handle, AlarmsDam alarms) {
		sLog.log(Level.FINE, "RTL DAM ALARM UPDATE: , handle " + handle + ", " + alarms);

		try {
			PnlDam pnlDam = mDams.get(handle);
			pnlDam.onAlarmsUpdate(alarms);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Current and temperature for one string, routed by handle.
	 */
	@Override
	public void onRtlCurrentIdamMeasures(int handle, Rtc rtc, float current, float temperature) {
		try {
			PnlString pnlString = mStrings.get(handle);
			pnlString.onRtlCurrentIdamMeasures(rtc, current, temperature);
		} catch (IndexOutOfBoundsException e) {
			if (CfgSw.isDevelopperMode()) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRtlCurrentDamMeasures(int handle, Rtc rtc, float voltage, float temperature, float ri) {
		// A reading with exactly 0 V is dropped before it reaches the DAM panel.
		if (voltage == 0f) {
			return;
		}
		try {
			PnlDam pnlDam = mDams.get(handle);
			pnlDam.onRtlCurrentDamMeasures(rtc, voltage, temperature, ri);
		} catch (IndexOutOfBoundsException e) {
			if (CfgSw.isDevelopperMode()) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each connection attempt replaces the CU panel after its static reset. A configuration built
	 * before this point still refers to the old panel until the next rebuild.
	 */
	@Override
	public void onConnectionCu(Com com, boolean result) {
		// RTL device selection is enabled even when the connection failed.
		PnlCu.reset();
		mPnlCu = new PnlCu(mCu);
		mBtnSelectRtlDevices.setEnabled(true);
		mIsConnected = result;
		if (result) {
			mIsRecoverFromBootloader = true;
			mIsRtl = false;
			mBtnRtl.setText("Start RTL");
			mBtnSaveToDatabase.setText("Start save to database");
			// With a configuration already loaded the action buttons are enabled now; otherwise
			// they wait for onConfigGetFinished.
			if (mConfig != null) {
				mBtnRtl.setEnabled(true);
				mBtnSaveToDatabase.setEnabled(true);
				mBtnSetRiAlarmTh.setEnabled(true);
				mBtnSetInstallationDates.setEnabled(true);
				mBtnDiagnoseRf.setEnabled(true);
			}
		}
	}

	@Override
	public void onConnectionCuStatusUpdate(StatusCu status) {

	}

	/**
	 * Disconnection stops local RTL and recording state and disables every action button; the tree
	 * and lists stay until the next configuration.
	 */
	@Override
	public void onConnectionCuDisconnected(Com com) {
		mIsConnected = false;
		mIsRtl = false;
		mBtnRtl.setText("Start RTL");
		mBtnRtl.setEnabled(false);
		mBtnSelectRtlDevices.setEnabled(false);
		mBtnSaveToDatabase.setText("Start save to database");
		mBtnSaveToDatabase.setEnabled(false);
		mIsSaveToDatabase = false;
		mBtnSetRiAlarmTh.setEnabled(false);
		mBtnSetInstallationDates.setEnabled(false);
		mBtnDiagnoseRf.setEnabled(false);
		// rtl/save state is stopped when device disconnect

	}

	@Override
	public void onBmDamStatusGetStart() {

	}

	/**
	 * Ignores failed or empty results. Otherwise it pushes link-down, RTL-enabled and
	 * alarm-disabled bits to each panel on the event thread, then requests alarm status.
	 */
	@Override
	public void onBmDamStatusGetFinished(RESULT error, final StatusBmDam status) {
		if (error != RESULT.SUCCESS || status == null) {
			return;
		}
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Panel position i in each list matches bit index i in the status, because the
				// lists are built in configuration order.
				if (mConfig != null) {
					int i = 0;
					for (PnlString pnl : mStrings) {
						pnl.onLinkDownStatusChanged(status.getLinkDown().getIdamLinkDown(i));
						pnl.onRtlStatusChanged(status.getRtlEnabled().getIdamRtlEnabled(i));
						pnl.onAlarmDisabledChanged(status.getAlarmDisabled().getIdamAlarmDisabled(i));
						i++;
					}
					i = 0;
					for (PnlDam pnl : mDams) {
						pnl.onLinkDownStatusChanged(status.getLinkDown().getDamLinkDown(i));
						pnl.onRtlStatusChanged(status.getRtlEnabled().getDamRtlEnabled(i));
						pnl.onAlarmDisabledChanged(status.getAlarmDisabled().getDamAlarmDisabled(i));
						i++;
					}
				}
				// Runs even when no configuration is loaded, so the chain to the alarm fetch and
				// RTL start continues.
				mCu.rtlGetAlarmStatus();
			}
		});
	}

	/**
	 * Applies only the RTL-enabled bits, again matching list position to bit index.
	 */
	@Override
	public void onBmDamSetRtlEnabledFinished(final StatusBmDamRtlEnabled status) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (mConfig != null) {
					int i = 0;
					for (PnlString pnl : mStrings) {
						pnl.onRtlStatusChanged(status.getIdamRtlEnabled(i));
						i++;
					}
					i = 0;
					for (PnlDam pnl : mDams) {
						pnl.onRtlStatusChanged(status.getDamRtlEnabled(i));
						i++;
					}
				}
			}
		});
	}

	/**
	 * Applies only the alarm-disabled bits, matching list position to bit index.
	 */
	@Override
	public void onBmDamSetAlarmDisabledFinished(final StatusBmDamAlarmDisabled status) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (mConfig != null) {
					int i = 0;
					for (PnlString pnl : mStrings) {
						pnl.onAlarmDisabledChanged(status.getIdamAlarmDisabled(i));
						i++;
					}
					i = 0;
					for (PnlDam pnl : mDams) {
						pnl.onAlarmDisabledChanged(status.getDamAlarmDisabled(i));
						i++;
					}
				}
			}
		});
	}

	/**
	 * Forwards the status to the string panel for this handle and, outside applet mode with
	 * automatic updates ready, may start a firmware update for that IDAM.
	 */
	@Override
	public void onIdamStatusUpdate(final BmPktHeader header, final StatusIdam status) {
		try {
			final PnlString pnlString = mStrings.get(header.getHandle());
			if (header.isXtalOk() == false) {
				System.out.println("IDAM " + pnlString.getName() + " XTAL nok");
			}
			pnlString.onIdamStatusUpdate(status);
			if (CfgSw.isApplet() == false) {
				if (CfgSw.isReadyForDeviceUpdateAutomatic()) {
					// The update is queued on the event thread when isNewer reports true for the
					// device version against the bundled firmware version, and it runs only if
					// tryStartUpdate claims the flag.
					if (status.getSwVersion().isNewer(Info.getIdamFwInfo().getVersion()) == true) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (!tryStartUpdate()) {
									return;
								}
								pnlString.updateIdamFirmware(new DlgUpdate.IDlgUpdate() {
									@Override
									public void onFinished(RESULT error, boolean isCloseDeteced) {
										mIsUpdateInProgress = false;
									}

								}, Info.getIdamFw(), true);
							}
						});
						System.out.println("Newer version available");
					}
				}
			}
		} catch (IndexOutOfBoundsException e) {
		}
	}

	/**
	 * DAM version of the status path, compared against the bundled DAM firmware version.
	 */
	@Override
	public void onDamStatusUpdate(BmPktHeader header, final StatusDam status) {
		try {
			final PnlDam pnlDam = mDams.get(header.getHandle());
			if (header.isXtalOk() == false) {
				System.out.println("DAM " + pnlDam.getName() + " XTAL nok");
			}
			pnlDam.onDamStatusUpdate(status);
			if (CfgSw.isApplet() == false) {
				if (CfgSw.isReadyForDeviceUpdateAutomatic()) {
					if (status.getSwVersion().isNewer(Info.getDamFwInfo().getVersion()) == true) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (!tryStartUpdate()) {
									return;
								}
								pnlDam.updateDamFirmware(new DlgUpdate.IDlgUpdate() {
									@Override
									public void onFinished(RESULT error, boolean isCloseDeteced) {
										mIsUpdateInProgress = false;
									}

								}, Info.getDamFw(), true);
							}
						});
						System.out.println("Newer version available");
					}
				}
			}
		} catch (IndexOutOfBoundsException e) {
		}

	}

	/**
	 * Copies the selected tab index to the CU panel and every string and DAM panel, so switching
	 * nodes keeps the same tab. It does nothing before a configuration exists.
	 */
	@Override
	public void onTabbedPaneViewChanged(int index) {
		CfgSystem cfg = mConfig;
		if (cfg == null) {
			return;
		}
		mPnlCu.setSelectedTabbedPaneIndex(index);
		for (PnlString pnl : mStrings) {
			pnl.setSelectedTabbedPaneIndex(index);
		}
		for (PnlDam pnl : mDams) {
			pnl.setSelectedTabbedPaneIndex(index);
		}
	}

	@Override
	public void onDiscoverCuStarted() {

	}

	@Override
	public void onDiscoverCuFound(Com com) {

	}

	@Override
	public void onDiscoverCuFinished() {
	}

	/**
	 * Passes the discover descriptor requested during the rebuild to the CU panel.
	 */
	@Override
	public void onDiscoverCuGetDiscoverDescriptor(DiscoverDescriptor descriptor) {
		mPnlCu.onDiscoveryDescriptorReceived(descriptor);
	}

	/**
	 * A failure shows the IDAM's position looked up from its uid in the current configuration; a
	 * success is only logged.
	 */
	@Override
	public void onIdamCalibrationDone(long uid, boolean internal, boolean success) {
		if (success == false) {
			JOptionPane.showMessageDialog(this, String.format("IDAM %s calibration failed", mConfig.getIDamPositionFromUid(uid)), "Calibration",
					JOptionPane.ERROR_MESSAGE);
		} else {
			sLog.log(Level.INFO, "Calibration done succefully");
		}
	}

	/**
	 * Only prints the Ri result to standard output.
	 */
	@Override
	public void onDamPerformRiDone(long uid, boolean success) {
		System.out.println("onDamPerformRiDone " + success);
	}

}

package com.ixnorel.bm4.enduser.ctrl;

import com.ixnorel.bm4.enduser.model.AlarmsCu;
import com.ixnorel.bm4.enduser.model.AlarmsDam;
import com.ixnorel.bm4.enduser.model.AlarmsIdam;
import com.ixnorel.bm4.enduser.model.AutoUpdateProgress;
import com.ixnorel.bm4.enduser.model.BmPktHeader;
import com.ixnorel.bm4.enduser.model.BmdamType;
import com.ixnorel.bm4.enduser.model.CfgEmail;
import com.ixnorel.bm4.enduser.model.CfgEth;
import com.ixnorel.bm4.enduser.model.CfgSms;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.ComPacket.CMD;
import com.ixnorel.bm4.enduser.model.DataFile;
import com.ixnorel.bm4.enduser.model.DataSlot;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.DiscoverDescriptor;
import com.ixnorel.bm4.enduser.model.Event;
import com.ixnorel.bm4.enduser.model.EventTag;
import com.ixnorel.bm4.enduser.model.FwInfo;
import com.ixnorel.bm4.enduser.model.Info;
import com.ixnorel.bm4.enduser.model.RfPktHeader;
import com.ixnorel.bm4.enduser.model.RtlDataDam;
import com.ixnorel.bm4.enduser.model.RtlDataIdam;
import com.ixnorel.bm4.enduser.model.SampleDataDamTag;
import com.ixnorel.bm4.enduser.model.SampleDataIdamTag;
import com.ixnorel.bm4.enduser.model.StatusBmDam;
import com.ixnorel.bm4.enduser.model.StatusBmDamAlarmDisabled;
import com.ixnorel.bm4.enduser.model.StatusBmDamLinkDown;
import com.ixnorel.bm4.enduser.model.StatusBmDamRtlEnabled;
import com.ixnorel.bm4.enduser.model.StatusCu;
import com.ixnorel.bm4.enduser.model.StatusDam;
import com.ixnorel.bm4.enduser.model.StatusIdam;
import com.ixnorel.bm4.enduser.model.StreamResource;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.PktTestDamInfo;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.PktTestIdamInfo;
import com.ixnorel.common.lib.Crc16;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.QuietWrapper;
import com.ixnorel.common.lib.Rtc;
import com.ixnorel.common.lib.Version;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * CU controller
 */
public class Cu implements Com.ICom, Runnable {

	// CU discover event interface
	public interface IDiscoverCu {
		public void onDiscoverCuStarted();

		public void onDiscoverCuFound(Com com);

		public void onDiscoverCuFinished();

		public void onDiscoverCuGetDiscoverDescriptor(DiscoverDescriptor descriptor);
	}

	// CU connection event interface
	public interface IConnectionCu {
		public void onConnectionCu(Com com, boolean connected);

		public void onConnectionCuStatusUpdate(StatusCu status);

		public void onConnectionCuDisconnected(Com com);
	}

	// CU config event interface
	public interface IConfig {
		public void onConfigGetStarted();

		public void onConfigGetStatusUpdate(int progress);

		public void onConfigGetFinished(ComPacket.RESULT error, CfgSystem config);

		public void onConfigSetStarted();

		public void onConfigSetSendingUpdate(CfgSystem config, int offset, int total);

		public void onConfigSetFinished(ComPacket.RESULT error, CfgSystem config);
	}

	// CU RTC event interface
	public interface IRtc {
		public void onRtcGetStarted();

		public void onRtcGetCompleted(ComPacket.RESULT error, Rtc rtc);

		public void onRtcSetStarted(Rtc rtc);

		public void onRtcSetCompleted(ComPacket.RESULT err, Rtc rtc);
	}

	// Real time log event interface
	public interface IRtl {
		public void onRtlStartCompleted(ComPacket.RESULT error);

		public void onRtlInterrupted(ComPacket.RESULT error);

		public void onRtlStopCompleted(ComPacket.RESULT error);

		public void onRtlDataIDamReceived(BmPktHeader header, RtlDataIdam data);

		public void onRtlDataDamReceived(BmPktHeader header, RtlDataDam data);

		public void onRtlLogDataIDamReceived(BmPktHeader header, SampleDataIdamTag data);

		public void onRtlLogDataDamReceived(BmPktHeader header, SampleDataDamTag data);

		public void onRtlEventReceived(Event event);

		public void onRtlGetAlarmStart();

		public void onRtlGetAlarmFinished(ComPacket.RESULT error);

		public void onRtlAlarmsCuUpdate(int handle, AlarmsCu alarms);

		public void onRtlAlarmsIdamUpdate(int handle, AlarmsIdam alarms);

		public void onRtlAlarmsDamUpdate(int handle, AlarmsDam alarms);

		public void onRtlCurrentIdamMeasures(int handle, Rtc date, float voltage, float temperature);

		public void onRtlCurrentDamMeasures(int handle, Rtc date, float voltage, float temperature, float ri);

	}

	// Discover CU BMDAMs event interface
	public interface IDiscoverDams {
		public void onDiscoverDamsStartCompleted(ComPacket.RESULT error);

		public void onDiscoverDamsInterrupted(ComPacket.RESULT error);

		public void onDiscoverDamsStopCompleted(ComPacket.RESULT error);

		public void onDiscoverDamsDeviceFound(DeviceType deviceType, BmdamType bmdamType, long uid, String serialString);
	}

	// Update device event interface
	public interface IUpdateDevice {
		public void onUpdateDeviceStart(long uid);

		public void onUpdateDeviceFound(long uid);

		public void onUpdateDeviceDataSent(int dataSent);

		public void onUpdateDeviceCompleted(ComPacket.RESULT error);
	}

	// Update CU event interface
	public interface IUpdateCu {
		public void onUpdateCuStart();

		public void onUpdateCuDataSent(int firmwareSize, int dataSent);

		public void onUpdateCuCompleted(ComPacket.RESULT error);
	}

	// ETH config event interface
	public interface IEthConfig {
		public void onEthConfigGetFinished(ComPacket.RESULT err, CfgEth cfg);

		public void onEthSetConfigFinished(ComPacket.RESULT err, CfgEth cfg);
	}

	// Data file event interface
	public interface IDataFile {
		public void onDataFileGetListStarted();

		public void onDataFileGetListFileFound(DataFile dataFile);

		public void onDataFileGetListFinished(ComPacket.RESULT err);

		public void onDataFileDeleteStarted(DataFile dataFile);

		public void onDataFileDeleteFinished(ComPacket.RESULT err, DataFile dataFile);

		public void onDataFileGetConfigStarted(DataFile dataFile);

		public void onDataFileGetConfigStatusUpdate(int done, int total);

		public void onDataFileGetConfigFinished(ComPacket.RESULT err, DataFile dataFile, CfgSystem cfg);

		public void onDataFileGetDataStarted(DataFile dataFile, long offsetStart, long offsetEnd);

		public void onDataFileGetDataReceived(DataFile dataFile, List<DataSlot> dataSlots, byte[] lastFile,
				long offsetStart, long offsetCurrent, long offsetEnd);

		public void onDataFileGetDataFinished(ComPacket.RESULT err);

		public void onDataFileCreateNewStarted();

		public void onDataFileCreateNewFinished(ComPacket.RESULT err);

		public void onDataFileGetCurrent(String dataFileName);
	}

	// Webserver interface
	public interface IWebserverFile {
		public void onWebserverFileWriteStarted();

		public void onWebserverFileNextFileStarted(String name);

		public void onWebserverFileWritten(String name, int size, int written);

		public void onWebserverFileWriteFinished(ComPacket.RESULT err);
	}

	// BM DAM status interface
	public interface IBmDamStatus {
		public void onBmDamStatusGetStart();

		public void onBmDamStatusGetFinished(ComPacket.RESULT result, StatusBmDam status);

		public void onBmDamSetRtlEnabledFinished(StatusBmDamRtlEnabled status);

		public void onBmDamSetAlarmDisabledFinished(StatusBmDamAlarmDisabled status);

		public void onIdamStatusUpdate(BmPktHeader header, StatusIdam status);

		public void onDamStatusUpdate(BmPktHeader header, StatusDam status);
	}

	// Calibration interfaces
	public interface IIdamCalibration {
		public void onIdamCalibrationDone(long uid, boolean internal, boolean success);
	}

	public interface IDamPerformRi {
		public void onDamPerformRiDone(long uid, boolean success);

	}

	public interface IBmdamSetChannel {
		public void onBmdamSetChannel(long uid, int channel, boolean success);

	}

	public interface IBmdamSleep {
		public void onBmdamSleepEnterStart();

		public void onBmdamSleepEnterEnd(ComPacket.RESULT error);

		public void onBmdamSleepExitStart();

		public void onBmdamSleepExitEnd(ComPacket.RESULT error);

	}

	// Send test email and text interface
	public interface ISendTestEmailSms {
		public void onSendTestEmailFinished(int resultCode);

		public void onSendTestSmsFinished(int resultCode);
	}

	// CU auto update interface
	public interface IAutoUpdateDevice {
		public void onSendFirmwareUpdate(int offset, int total);

		public void onSendFirmwareFinished(ComPacket.RESULT error);

		public void onAutoUpdateDeviceProgress(AutoUpdateProgress progress);
	}

	// CU state
	public enum STATUS {
		STATE_CLOSED, // Disconnected, no process running
		STATE_UNCONNECTED, // Disconnected, configuration thread running
		STATE_IDLE, // Connected, no loop running
		STATE_RTL, // Real time log loop running
		STATE_CONFIG, // Configuration loop running
		STATE_DISCOVER // Discover IDAMs and DAMs loop running
	}

	private STATUS mStatus = STATUS.STATE_CLOSED;

	// Thread state
	private enum TASK_STATE {
		NO_TASK, RUNNING, KILL_REQ, KILLED
	}

	private volatile TASK_STATE mThreadStatus = TASK_STATE.NO_TASK;

	// CU info
	private Com mCom = null; // CU COM object
	/**
	 * Each queue gets the replies for one command family, filled in onPacketReceived. A null queue
	 * means those replies are dropped.
	 */
	private BlockingQueue<ComPacket> mMsgQueueConfig = null; // CU packet queue
																// for
																// configuration
																// message
																// reception
	private BlockingQueue<ComPacket> mMsgQueueRtl = null; // CU packet queue for
															// real time log
															// message
															// reception
	private BlockingQueue<ComPacket> mMsgQueueRtlGetAlarms = null;
	private final BlockingQueue<ComPacket> mMsgQueueDiscoverDams = null; // CU
																			// packet
																			// queue
																			// for
																			// discover
																			// message
																			// reception
	private BlockingQueue<ComPacket> mMsgQueueUpdateDevice = null;
	private BlockingQueue<ComPacket> mMsgQueueAutoUpdateDevice = null;
	private BlockingQueue<ComPacket> mMsgQueueGetStatus = null;
	private BlockingQueue<ComPacket> mMsgQueueRtc = null; // CU packet queue for
															// RTC message
															// reception
	private LinkedBlockingQueue<ComPacket> mMsgQueueDataFile = null;
	private BlockingQueue<ComPacket> mMsgQueueWebserverFile = null;
	private BlockingQueue<ComPacket> mMsgQueueBmDamStatus = null;
	private BlockingQueue<ComPacket> mMsgQueueIdamCalibrate = null;
	private BlockingQueue<ComPacket> mMsgQueueDamPerformRi = null;
	private BlockingQueue<ComPacket> mMsgQueueSetChannel = null;
	private BlockingQueue<ComPacket> mMsgQueueSendRf = null;
	private BlockingQueue<ComPacket> mMsgQueueSleep = null;
	private BlockingQueue<ComPacket> mMsgGetBmDamTestInfo = new LinkedBlockingQueue<ComPacket>();

	private static Logger sLog = Logger.getLogger("com.ixnorel.bm2.enduser.ctrl.Cu");
	private StatusBmDam mStatusBmDam = new StatusBmDam();
	private CfgSystem mCfg = null;
	/**
	 * This permit guards device firmware updates. Its holder releases it when done.
	 */
	private final Semaphore mSemaphoreUpdateDevice = new Semaphore(1);

	// Listeners
	CopyOnWriteArrayList<IDiscoverCu> mListenersDiscover = new CopyOnWriteArrayList<IDiscoverCu>();
	CopyOnWriteArrayList<IConnectionCu> mListenersConnection = new CopyOnWriteArrayList<IConnectionCu>();
	CopyOnWriteArrayList<IConfig> mListenersConfig = new CopyOnWriteArrayList<IConfig>();
	CopyOnWriteArrayList<IRtc> mListenersRtc = new CopyOnWriteArrayList<IRtc>();
	CopyOnWriteArrayList<IRtl> mListenersRtl = new CopyOnWriteArrayList<IRtl>();
	CopyOnWriteArrayList<IDiscoverDams> mListenersDiscoverDams = new CopyOnWriteArrayList<IDiscoverDams>();
	CopyOnWriteArrayList<IUpdateDevice> mListenersUpdateDevice = new CopyOnWriteArrayList<IUpdateDevice>();
	CopyOnWriteArrayList<IUpdateCu> mListenersUpdateCu = new CopyOnWriteArrayList<IUpdateCu>();
	CopyOnWriteArrayList<IEthConfig> mListenersEthConfig = new CopyOnWriteArrayList<IEthConfig>();
	CopyOnWriteArrayList<IDataFile> mListenersDataFile = new CopyOnWriteArrayList<IDataFile>();
	CopyOnWriteArrayList<IWebserverFile> mListenersWebserverFile = new CopyOnWriteArrayList<IWebserverFile>();
	CopyOnWriteArrayList<IBmDamStatus> mListenersBmDamStatus = new CopyOnWriteArrayList<IBmDamStatus>();
	CopyOnWriteArrayList<IIdamCalibration> mListenersIdamCalibration = new CopyOnWriteArrayList<IIdamCalibration>();
	CopyOnWriteArrayList<IDamPerformRi> mListenersDamPerformRi = new CopyOnWriteArrayList<IDamPerformRi>();
	CopyOnWriteArrayList<IBmdamSetChannel> mListenersBmdamSetChannel = new CopyOnWriteArrayList<IBmdamSetChannel>();
	CopyOnWriteArrayList<IBmdamSleep> mListenersBmdamSleep = new CopyOnWriteArrayList<IBmdamSleep>();
	CopyOnWriteArrayList<ISendTestEmailSms> mListenersSendTestEmailSms = new CopyOnWriteArrayList<ISendTestEmailSms>();
	CopyOnWriteArrayList<IAutoUpdateDevice> mListenersAutoUpdateDevice = new CopyOnWriteArrayList<IAutoUpdateDevice>();

	// Thread ID
	private int mThreadCounter = 0;

	// Config transfer segment size
	static final int CONFIG_SEGMENT_SIZE = 512;

	public CfgSystem getConfig() {
		return mCfg;
	}

	/**
	 * Try to connect to CU. If success, start communication thread. No Uid is
	 * checked, so device type (bootloader) must be checked before.
	 *
	 * @param comDevice
	 *            device from discovery
	 */
	public void connect(Com comDevice) {
		disconnect();

		// A CU in bootloader mode is never opened here. Listeners get a failed connection event
		// and mCom is left unchanged.
		if (comDevice.getDescriptor().isBootloader()) {
			for (IConnectionCu l : mListenersConnection)
				l.onConnectionCu(comDevice, false);
		} else {
			mCom = comDevice;
			mCom.addListener(this);
			if (mCom.connect()) {
				Thread thr = new Thread(this);
				thr.setName("CU keep alive");
				thr.start();

				// Wait for keep alive to be running
				while (mThreadStatus != TASK_STATE.RUNNING)
					QuietWrapper.sleep(10);
			}
		}
	}

	/**
	 * Disconnect device and kill the keep alive thread
	 */
	public void disconnect() {
		// Kill the keep alive thread if it is running
		if (mThreadStatus == TASK_STATE.RUNNING) {
			sLog.log(Level.FINE, "Killing thread");
			// This hands the exit to the keep alive thread, which closes the link and sets KILLED.
			// The wait below lasts until then.
			mThreadStatus = TASK_STATE.KILL_REQ;
			while (mThreadStatus == TASK_STATE.KILL_REQ)
				QuietWrapper.sleep(10);
			sLog.log(Level.FINE, "Killed thread");
		}

		if (mCom != null)
			mCom.disconnect();
	}

	/**
	 * Returns if device is connected
	 *
	 * @return true if device is connected and keep alive thread is running
	 */
	public boolean isConnected() {
		if (mCom == null)
			return false;
		if (mThreadStatus == TASK_STATE.RUNNING)
			return true;
		else
			return false;
	}

	/**
	 * Start CU discovery (USB and ETH)
	 */
	public void discover() {
		// Ask for all listeners to be initialized before discovery
		for (IDiscoverCu l : mListenersDiscover)
			l.onDiscoverCuStarted();

		// Discovery runs off the caller's thread. The finished event fires only after both USB and
		// Ethernet discovery have returned.
		Thread thr = new Thread(new Runnable() {
			@Override
			public void run() {
				// Discover Devices
				ComUsb.discover(Cu.VID, Cu.PID, mListenersDiscover);
				ComEth.discover(mListenersDiscover);
				// Ask for discovery to be completed
				for (IDiscoverCu l : mListenersDiscover)
					l.onDiscoverCuFinished();
			}
		});
		thr.setName("CU Discover");
		thr.start();
	}

	/**
	 * Request the discover descriptor of the connected CU
	 */
	public void getDiscoverDescriptor() {
		ComPacket packet = new ComPacket(CMD.CMD_DISCOVER_CU, null);
		mCom.sendPacket(packet);
	}

	/**
	 * Keep Alive thread, started by connect() stopped by disconnect().
	 */
	@Override
	public void run() {
		int id = mThreadCounter++;
		int counter = 0;
		boolean replyOk = true;
		sLog.log(Level.FINE, "Keep alive thread enter, id:" + id);

		// Create the queue for get status replies
		mMsgQueueGetStatus = new ArrayBlockingQueue<ComPacket>(100);

		// Fire connection event
		for (IConnectionCu l : mListenersConnection)
			l.onConnectionCu(mCom, true);

		// RUNNING is set only after the status queue exists and the connection event has fired.
		// connect() spins on this value, so it returns only once status replies can be received.
		mThreadStatus = TASK_STATE.RUNNING;
		// The loop ends on a kill request, a failed send, or one status request that got no reply.
		// In every case the tail below disconnects, notifies listeners and sets KILLED.
		while (mThreadStatus == TASK_STATE.RUNNING && replyOk) {
			try {
				// Send get status packet
				byte[] buffer = new byte[4];
				DataConvert.setU32(counter, buffer, 0);
				// The counter is sent as a 32-bit value and bumped once per round. It appears only
				// in the logs, to tie each request to its reply.
				if (!mCom.sendPacket(new ComPacket(CMD.CMD_GET_CU_STATUS, buffer)))
					break;
				sLog.log(Level.FINE, "Get status sent, id:" + id + ", counter:" + counter);

				// By default no reply has been found
				replyOk = false;

				// Wait for reply for 10 seconds
				for (int i = 0; i < 100 && mThreadStatus == TASK_STATE.RUNNING; i++) {
					// Poll a packet
					ComPacket rxPkt = mMsgQueueGetStatus.poll(100, TimeUnit.MILLISECONDS);
					if (rxPkt != null) {
						// We got the reply
						sLog.log(Level.FINE, "Get status recv, id:" + id + ", counter:" + counter);
						replyOk = true;
						// Process it
						StatusCu status = new StatusCu();
						status.initFromByteBuffer(rxPkt.getData(), 0);
						sLog.log(Level.FINE, "Get status recv: " + status);
						// Send the status as event
						for (IConnectionCu l : mListenersConnection)
							l.onConnectionCuStatusUpdate(status);
						break;
					}
				}
				// Log missing reply, the loop then ends
				if (mThreadStatus == TASK_STATE.RUNNING && !replyOk)
					sLog.log(Level.INFO, "Get status no reply, id:" + id + ", counter:" + counter);

				counter++;

				// There is a 10 s pause between status requests, as 20 sleeps of 500 ms. The state
				// is checked before each sleep, so a kill request is noticed within 500 ms.
				for (int i = 0; i < 20; i++) {
					if (mThreadStatus == TASK_STATE.RUNNING)
						QuietWrapper.sleep(500);
				}

			} catch (InterruptedException e) {
				break;
			}
		}

		// Disconnect - notify listeners that com has been disconnected
		mCom.disconnect();
		for (IConnectionCu l : mListenersConnection)
			l.onConnectionCuDisconnected(mCom);

		sLog.log(Level.INFO, "Keep alive thread exit, id:" + id);
		// KILLED releases disconnect(), which spins while the state is still KILL_REQ.
		mThreadStatus = TASK_STATE.KILLED;
	}

	/**
	 * Send a packet to CU in order to make the beep buzzer for a predefined
	 * period of time.
	 * 
	 * @param milliseconds
	 *            sound duration
	 */
	public void bip(final int milliseconds) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Send a CMD_BEEP packet
				byte[] buf = new byte[2];
				DataConvert.setU16(10, buf, 0);
				ComPacket pkt = new ComPacket(CMD.CMD_BEEP, buf);
				mCom.sendPacket(pkt);
			}
		}).start();
	}

	/**
	 * Getter for CU status
	 *
	 * @return status, as an STATE enum
	 */
	public STATUS getStatus() {
		return mStatus;
	}

	/**
	 * Setter for CU status. This also fires status change events.
	 *
	 * @param status
	 *            STATE status
	 */
	private void setStatus(STATUS status) {
		if (mStatus == status)
			return;

		// If we leave a given state, we have to close devices
		if (status != STATUS.STATE_IDLE) {
			if (mStatus == STATUS.STATE_RTL)
				// Force RTL stop
				for (IRtl l : mListenersRtl) {
					l.onRtlInterrupted(ComPacket.RESULT.SUCCESS);
				}
			else if (mStatus == STATUS.STATE_DISCOVER) {
				// Force Discover BMDAMs stop
				for (IDiscoverDams l : mListenersDiscoverDams)
					l.onDiscoverDamsInterrupted(ComPacket.RESULT.SUCCESS);
			}
		}

		mStatus = status;
	}

	/**
	 * Add listener for discover
	 * 
	 * @param listenerDiscovery
	 *            discover CU listener
	 */
	public void addListenerDiscover(IDiscoverCu listenerDiscovery) {
		// A listener already in the list is not added again, so each event reaches it only once.
		if (mListenersDiscover.indexOf(listenerDiscovery) == -1)
			mListenersDiscover.add(listenerDiscovery);
	}

	/**
	 * Add listener for connection
	 * 
	 * @param listenerConnection
	 *            connection listener
	 */
	public void addListenerConnection(IConnectionCu listenerConnection) {
		if (mListenersConnection.indexOf(listenerConnection) == -1)
			mListenersConnection.add(listenerConnection);
	}

	/**
	 * Add listener for config
	 * 
	 * @param listenerConfig
	 *            CU config listener
	 */
	public void addListenerConfig(IConfig listenerConfig) {
		if (mListenersConfig.indexOf(listenerConfig) == -1)
			mListenersConfig.add(listenerConfig);
	}

	/**
	 * Add listener for RTC
	 * 
	 * @param listenerRtc
	 *            CU RTC listener
	 */
	public void addListenerRtc(IRtc listenerRtc) {
		if (mListenersRtc.indexOf(listenerRtc) == -1)
			mListenersRtc.add(listenerRtc);
	}

	/**
	 * Add listener for RTL
	 * 
	 * @param listenerRtl
	 *            CU RTL listener
	 */
	public void addListenerRtl(IRtl listenerRtl) {
		if (mListenersRtl.indexOf(listenerRtl) == -1)
			mListenersRtl.add(listenerRtl);
	}

	/**
	 * Add listener for Discover DAMs
	 * 
	 * @param listenerDiscoverDams
	 *            CU Discover DAMs listener
	 */
	public void addListenerDiscoverDams(IDiscoverDams listenerDiscoverDams) {
		if (mListenersDiscoverDams.indexOf(listenerDiscoverDams) == -1)
			mListenersDiscoverDams.add(listenerDiscoverDams);
	}

	/**
	 * Add listener for UpdateDevice
	 * 
	 * @param listenerUpdateDevice
	 */
	public void addListenerUpdateDevice(IUpdateDevice listenerUpdateDevice) {
		if (mListenersUpdateDevice.indexOf(listenerUpdateDevice) == -1)
			mListenersUpdateDevice.add(listenerUpdateDevice);
	}

	/**
	 * Add listener for UpdateCu
	 *
	 * @param listenerUpdateCu
	 */
	public void addListenerUpdateCu(IUpdateCu listenerUpdateCu) {
		if (mListenersUpdateCu.indexOf(listenerUpdateCu) == -1)
			mListenersUpdateCu.add(listenerUpdateCu);
	}

	/**
	 * Add listener for Eth config
	 * 
	 * @param listenerEthConfig
	 *            CU eth configuration listener
	 */
	public void addListenerEthConfig(IEthConfig listenerEthConfig) {
		if (mListenersEthConfig.indexOf(listenerEthConfig) == -1)
			mListenersEthConfig.add(listenerEthConfig);
	}

	/**
	 * Add listener for Data File
	 * 
	 * @param listenerDataFile
	 *            listener for data files
	 */
	public void addListenerDataFile(IDataFile listenerDataFile) {
		if (mListenersDataFile.indexOf(listenerDataFile) == -1)
			mListenersDataFile.add(listenerDataFile);
	}

	/**
	 * Add listener for Webserver file
	 * 
	 * @param listenerWebserverFile
	 *            listener for webserver file
	 */
	public void addListenerWebserverFile(IWebserverFile listenerWebserverFile) {
		if (mListenersWebserverFile.indexOf(listenerWebserverFile) == -1)
			mListenersWebserverFile.add(listenerWebserverFile);
	}

	/**
	 * Add listener for BmDam status
	 * 
	 * @param listenerBmDamStatus
	 *            listener for BmDam status
	 */
	public void addListenerBmDamStatus(IBmDamStatus listenerBmDamStatus) {
		if (mListenersBmDamStatus.indexOf(listenerBmDamStatus) == -1)
			mListenersBmDamStatus.add(listenerBmDamStatus);
	}

	/**
	 * Add listener for IDAM calibration
	 * 
	 * @param listenerIdamCalibration
	 *            listener for IDAM calibration
	 */
	public void addListenerIdamCalibration(IIdamCalibration listenerIdamCalibration) {
		if (mListenersIdamCalibration.indexOf(listenerIdamCalibration) == -1)
			mListenersIdamCalibration.add(listenerIdamCalibration);
	}

	/**
	 * Add listener for DAM Perform Ri
	 * 
	 * @param listenerDamPerformRi
	 *            listener for DAM perform Ri
	 */
	public void addListenerDamPerformRi(IDamPerformRi listenerDamPerformRi) {
		if (mListenersDamPerformRi.indexOf(listenerDamPerformRi) == -1)
			mListenersDamPerformRi.add(listenerDamPerformRi);
	}

	/**
	 * Add listener for BMDAM set channel
	 * 
	 * @param listenerBmdamSetChannel
	 */
	public void addListenerBmdamSetChannel(IBmdamSetChannel listenerBmdamSetChannel) {
		if (mListenersBmdamSetChannel.indexOf(listenerBmdamSetChannel) == -1)
			mListenersBmdamSetChannel.add(listenerBmdamSetChannel);
	}

	/**
	 * Add listener for BMDAM sleep
	 * 
	 * @param listenerBmdamSleep
	 */
	public void addListenerBmdamSleep(IBmdamSleep listenerBmdamSleep) {
		if (mListenersBmdamSleep.indexOf(listenerBmdamSleep) == -1)
			mListenersBmdamSleep.add(listenerBmdamSleep);
	}

	/**
	 * Add listener for send test email / sms
	 * 
	 * @param listenerSendTestEmailSms
	 */
	public void addListenerSendTestEmailSms(ISendTestEmailSms listenerSendTestEmailSms) { 
		if (mListenersSendTestEmailSms.indexOf(listenerSendTestEmailSms) == -1)
			mListenersSendTestEmailSms.add(listenerSendTestEmailSms);
	}

	/**
	 * Add listener for auto update
	 * 
	 * @param listenerAutoUpdateDevice
	 */
	public void addListenerAutoUpdateDevice(IAutoUpdateDevice listenerAutoUpdateDevice) {
		if (mListenersAutoUpdateDevice.indexOf(listenerAutoUpdateDevice) == -1)
			mListenersAutoUpdateDevice.add(listenerAutoUpdateDevice);
	}

	/**
	 * Remove a discover CU listener
	 * 
	 * @param listenerDiscovery
	 *            discover CU listener
	 */
	public void removeListenerDiscover(IDiscoverCu listenerDiscovery) {
		mListenersDiscover.remove(listenerDiscovery);
	}

	/**
	 * Remove a connection listener
	 * 
	 * @param listenerConnection
	 *            connection listener
	 */
	public void removeListenerConnection(IConnectionCu listenerConnection) {
		mListenersConnection.remove(listenerConnection);
	}

	/**
	 * Remove CU config listener
	 * 
	 * @param listenerConfig
	 *            CU config listener
	 */
	public void removeListenerConfig(IConfig listenerConfig) {
		mListenersConfig.remove(listenerConfig);
	}

	/**
	 * Remove CU RTC listener
	 * 
	 * @param listenerRtc
	 *            CU RTC listener
	 */
	public void removeListenerRtc(IRtc listenerRtc) {
		mListenersRtc.remove(listenerRtc);
	}

	/**
	 * Remove CU RTL listener
	 * 
	 * @param listenerRtl
	 *            CU RTL listener
	 */
	public void removeListenerRtl(IRtl listenerRtl) {
		mListenersRtl.remove(listenerRtl);
	}

	/**
	 * Remove CU Discover DAMs listener
	 * 
	 * @param listenerDiscoverDams
	 *            CU Discover DAMs listener
	 */
	public void removeListenerDiscoverDams(IDiscoverDams listenerDiscoverDams) {
		mListenersDiscoverDams.remove(listenerDiscoverDams);
	}

	/**
	 * Remove CU Update Device listener
	 * 
	 * @param listenerUpdateDevice
	 *            CU Update Device listener
	 */
	public void removeListenerUpdateDevice(IUpdateDevice listenerUpdateDevice) {
		mListenersUpdateDevice.remove(listenerUpdateDevice);
	}

	/**
	 * Remove CU Update Cu listener
	 *
	 * @param listenerUpdateCu
	 *            CU Update Cu listener
	 */
	public void removeListenerUpdateCu(IUpdateCu listenerUpdateCu) {
		mListenersUpdateCu.remove(listenerUpdateCu);
	}

	/**
	 * Remove CU ETH config listener
	 * 
	 * @param listenerEthConfig
	 *            CU ETH config listener
	 */
	public void removeListenerEthConfig(IEthConfig listenerEthConfig) {
		mListenersEthConfig.remove(listenerEthConfig);
	}

	/**
	 * Remove a data file listener listener
	 * 
	 * @param listenerDataFile
	 *            data file listener
	 */
	public void removeListenerDataFile(IDataFile listenerDataFile) {
		mListenersDataFile.remove(listenerDataFile);
	}

	/**
	 * Remove a webserver file listener listener
	 * 
	 * @param listenerWebserverFile
	 *            webserver file listener
	 */
	public void removeListenerWebserverFile(IWebserverFile listenerWebserverFile) {
		mListenersWebserverFile.remove(listenerWebserverFile);
	}

	/**
	 * Remove a BmDam status
	 * 
	 * @param listenerBmDamStatus
	 *            BmDam status
	 */
	public void removeListenerBmDamStatus(IBmDamStatus listenerBmDamStatus) {
		mListenersBmDamStatus.remove(listenerBmDamStatus);
	}

	/**
	 * Remove an IDAM calibration
	 * 
	 * @param listenerIdamCalibration
	 */
	public void removeListenerIdamCalibration(IIdamCalibration listenerIdamCalibration) {
		mListenersIdamCalibration.remove(listenerIdamCalibration);
	}

	/**
	 * Remove a DAM perform Ri listener
	 * 
	 * @param listenerDamPerformRi
	 */
	public void removeListenerDamPerformRi(IDamPerformRi listenerDamPerformRi) {
		mListenersDamPerformRi.remove(listenerDamPerformRi);
	}

	/**
	 * Remove a BMDAM set channel listener
	 * 
	 * @param listenerBmdamSetChannel
	 */
	public void removeListenerBmdamSetChannel(IBmdamSetChannel listenerBmdamSetChannel) {
		mListenersBmdamSetChannel.remove(listenerBmdamSetChannel);
	}

	/**
	 * Remove a BMDAM set sleep listener
	 * 
	 * @param listenerBmdamSleep
	 */
	public void removeListenerBmdamSleep(IBmdamSleep listenerBmdamSleep) {
		mListenersBmdamSleep.remove(listenerBmdamSleep);
	}

	/**
	 * Remove a send test listener
	 * 
	 * @param listenerSendTestEmailSms
	 */
	public void removeListenerSendTestEmailSms(ISendTestEmailSms listenerSendTestEmailSms) {
		mListenersSendTestEmailSms.remove(listenerSendTestEmailSms);
	}

	/**
	 * Remove an auto update listener
	 * 
	 * @param listenerAutoUpdateDevice
	 */
	public void removeListenerAutoUpdateDevice(IAutoUpdateDevice listenerAutoUpdateDevice) {
		mListenersAutoUpdateDevice.remove(listenerAutoUpdateDevice);
	}

	/**
	 * Start config in a separate thread.
	 */
	public void configStart() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				internalConfigStart();
			}
		}).start();
	}

	/**
	 * Stop config in a separate thread.
	 */
	public void configStop() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				internalConfigStop();
			}
		}).start();
	}

	/**
	 * Get CU config, swaps in configuration state and back to idle after
	 * getting the configuration.
	 */
	public void configGet() {
		// Notify listeners we are getting config
		for (IConfig l : mListenersConfig)
			l.onConfigGetStarted();

		// Create a separated thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				mCfg = null;
				mMsgQueueConfig = new ArrayBlockingQueue<ComPacket>(100);

				ComPacket.RESULT err = internalConfigStart();
				if (err == ComPacket.RESULT.SUCCESS)
					err = internalConfigGet();

				// Config mode is always left, even when start or get failed, so the CU is not left
				// in configuration state.
				internalConfigStop();

				// Notify listeners we are done getting config
				for (IConfig l : mListenersConfig)
					l.onConfigGetFinished(err, mCfg);
			}
		}).start();
	}

	/**
	 * Set CU config, swaps in configuration state and back to idle after
	 * setting the configuration.
	 *
	 * @param cfg
	 *            configuration
	 * @param createNewDataFile
	 * @param updateConfigId
	 */
	public void configSet(CfgSystem cfg, boolean createNewDataFile, boolean updateConfigId) {
		// Notify listeners we are setting config
		for (IConfig l : mListenersConfig)
			l.onConfigSetStarted();

		// Create a separated thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				mMsgQueueConfig = new ArrayBlockingQueue<ComPacket>(100);

				ComPacket.RESULT err = internalConfigStart();
				if (err == ComPacket.RESULT.SUCCESS)
					err = internalConfigSet(cfg, updateConfigId);
				if (err == ComPacket.RESULT.SUCCESS)
					err = internalConfigStore(cfg, createNewDataFile);

				// mCfg is set to the configuration that was sent, even when a step failed. The
				// result is passed to listeners separately.
				mCfg = cfg;

				internalConfigStop();

				// Notify listeners we are done setting config
				for (IConfig l : mListenersConfig)
					l.onConfigSetFinished(err, cfg);
			}
		}).start();
	}

	/**
	 * Start CU configuration: Switch in configuration state
	 *
	 * @return error
	 */
	private ComPacket.RESULT internalConfigStart() {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;

		try {
			internalSendCmd(CMD.CMD_CONFIG_START, null, mMsgQueueConfig, 10000);

			setStatus(STATUS.STATE_CONFIG);
		} catch (ComPacket.ComException e) {
			sLog.log(Level.FINE, "Start config error: " + e.getError());
			err = e.getError();
		}

		return err;
	}

	/**
	 * Stop CU configuration: Switch out configuration state
	 *
	 * @return error
	 */
	private ComPacket.RESULT internalConfigStop() {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;

		setStatus(STATUS.STATE_IDLE);
		try {
			internalSendCmd(CMD.CMD_CONFIG_STOP, null, mMsgQueueConfig, 10000);
		} catch (ComPacket.ComException e) {
			sLog.log(Level.FINE, "Stop config error: " + e.getError());
			err = e.getError();
		}

		return err;
	}

	/**
	 * Get system configuration.
	 *
	 * @return error code
	 */
	private ComPacket.RESULT internalConfigGet() {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;
		byte[] configBuffer = new byte[CfgSystem.SIZE_OF_BYTE_BUFFER];
		int offset = 0;

		try {
			// Loop to get all configuration
			do {
				// Send get config query
				ComPacket pkt = internalSendCmd(CMD.CMD_CONFIG_GET, DataConvert.u32ToByteArray(offset), mMsgQueueConfig, 10000);

				// Notify status update after last offset
				for (IConfig l : mListenersConfig)
					l.onConfigGetStatusUpdate(100 * offset / configBuffer.length);

				// Copy to configuration buffer
				int toCopy = CONFIG_SEGMENT_SIZE;
				// The buffer is 19780 bytes, read in 512-byte segments. That is 38 full segments,
				// 19456 bytes, plus a last one of 324. The final copy is clipped so it never runs
				// past the buffer.
				if ((offset + toCopy) >= configBuffer.length)
					toCopy = configBuffer.length - offset;
				// The reply data starts with the 4-byte offset echoed back, so the configuration
				// bytes begin at index 4.
				System.arraycopy(pkt.getData(), 4, configBuffer, offset, toCopy);
				offset += toCopy;
			} while (offset < configBuffer.length);

			CfgSystem cfg = new CfgSystem(configBuffer, 0);

			// Some safeguards in case there is something wrong in config file
			if (cfg.getCu().getStringCount() > CfgSystem.MAX_STRING) {
				cfg.getCu().setStringCount(0);
				err = ComPacket.RESULT.INVALID_FILE;
			}
			if (cfg.getCu().getDamCount() > CfgSystem.MAX_DAM) {
				cfg.getCu().setDamCount(0);
				err = ComPacket.RESULT.INVALID_FILE;
			}

			mCfg = cfg;
		} catch (ComPacket.ComException e) {
			sLog.log(Level.INFO, "Get config error: " + e.getError());
			err = e.getError();
		}

		return err;
	}

	/**
	 * Set system configuration.
	 *
	 * @return error code
	 */
	private ComPacket.RESULT internalConfigSet(CfgSystem cfg, boolean updateConfigId) {
		// Set up a new config id
		if (updateConfigId)
			cfg.getCu().setConfigId(System.currentTimeMillis());

		// Set up the connected CU UID
		cfg.getCu().setUid(mCom.getDescriptor().getUid());

		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;

		byte[] configBuffer = cfg.getBytes();
		// Each segment starts with its 32-bit offset, then up to 512 bytes of configuration from
		// index 4.
		byte[] txData = new byte[8 + CONFIG_SEGMENT_SIZE];
		int offset = 0;

		try {
			// Loop to send all configuration
			do {
				// Build config segment
				DataConvert.setU32(offset, txData, 0);
				int toCopy = CONFIG_SEGMENT_SIZE;
				if ((offset + toCopy) >= configBuffer.length)
					toCopy = configBuffer.length - offset;
				sLog.log(Level.FINE, "Sending offset: " + offset + ", length: " + toCopy);
				System.arraycopy(configBuffer, offset, txData, 4, toCopy);

				// Send the packet and get reply
				ComPacket pkt = internalSendCmd(CMD.CMD_CONFIG_SET, txData, mMsgQueueConfig, 10000);

				// The CU must echo the offset it just stored. Any other value stops the transfer
				// with WRONG_PARAMETER, and the offset is not advanced.
				if (DataConvert.getU32(pkt.getData(), 0) != offset) {
					err = ComPacket.RESULT.WRONG_PARAMETER;
					break;
				} else {
					offset += toCopy;
				}

				// Notify status update
				for (IConfig l : mListenersConfig)
					l.onConfigSetSendingUpdate(cfg, offset, configBuffer.length);
			} while (offset < configBuffer.length);
		} catch (ComPacket.ComException e) {
			sLog.log(Level.INFO, "Set config error: " + e.getError());
			err = e.getError();
		}

		return err;
	}

	/**
	 * Store CU configuration
	 *
	 * @return error
	 */
	private ComPacket.RESULT internalConfigStore(CfgSystem config, boolean newDataFile) {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;

		try {
			byte[] buf = new byte[1];
			DataConvert.setBool(newDataFile, buf, 0);
			internalSendCmd(CMD.CMD_CONFIG_STORE, buf, mMsgQueueConfig, 10000);
		} catch (ComPacket.ComException e) {
			sLog.log(Level.INFO, "Store config error: " + e.getError());
			err = e.getError();
		}

		return err;
	}

	/**
	 * Set CU variant
	 *
	 * @param com
	 * @param variant
	 * @param key
	 * @return
	 */
	public ComPacket.RESULT setVariant(Com com, DiscoverDescriptor.CU_VARIANT variant, long key) {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;

		try {
			if (err == ComPacket.RESULT.SUCCESS) {
				byte[] buf = new byte[8];
				DataConvert.setU32(key, buf, 0);
				// The payload is the key (u32), then the variant value (u32).
				DataConvert.setU32(variant.value(), buf, 4);

				// Connect the device and create a specific queue
				com.connect();
				final BlockingQueue<ComPacket> queue = new ArrayBlockingQueue<ComPacket>(100);
				Com.ICom listener = new Com.ICom() {
					@Override
					public void onPacketReceived(ComPacket packet) {
						queue.offer(packet);
					}
				};
				com.addListener(listener);

				// Send packet for set variant
				if (!com.sendPacket(new ComPacket(ComPacket.CMD.CMD_CONFIG_SET_VARIANT, buf))) {
					com.removeListener(listener);
					com.disconnect();
					throw new ComPacket.ComException(ComPacket.RESULT.TX_ERROR);
				}

				// Ok wait for packet
				try {
					// This uses its own listener and queue, so it works on a Com that is not the
					// connected one. The 2 s wait applies to a single reply.
					ComPacket pkt = queue.poll(2000, TimeUnit.MILLISECONDS);
					if (pkt == null)
						err = ComPacket.RESULT.NOREPLY;
					else if (pkt.getCmd() != ComPacket.CMD.CMD_CONFIG_SET_VARIANT)
						err = ComPacket.RESULT.WRONG_REPLY;
				} catch (InterruptedException e1) {
					err = ComPacket.RESULT.NOREPLY;
				}

				// Done
				com.removeListener(listener);
				com.disconnect();
			}
		} catch (ComPacket.ComException e) {
			sLog.log(Level.INFO, "Set variant error: " + e.getError());
			err = e.getError();
		}
		return err;
	}

	public void setCuRfPaTable(int value, int index) {
		// Set in trx
		try {
			byte[] buf = new byte[6];
			DataConvert.Offset offset = new DataConvert.Offset();
			// The packet is the magic code (u32), then value and index as one byte each. No reply
			// is awaited.
			DataConvert.setU32(0x349F430A, buf, offset); // Magic code
			DataConvert.setU8(value, buf, offset);
			DataConvert.setU8(index, buf, offset);
			internalSendCmd(CMD.CMD_SET_RF_PA_TABLE, buf, null, 0);
		} catch (ComPacket.ComException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get RTC of CU.
	 */
	public void rtcGet() {
		// Notify listeners we are getting RTC
		for (IRtc l : mListenersRtc)
			l.onRtcGetStarted();

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				mMsgQueueRtc = new ArrayBlockingQueue<ComPacket>(100);
				Rtc rtc = null;

				try {
					// Get RTC
					ComPacket pkt = internalSendCmd(CMD.CMD_GET_RTC, null, mMsgQueueRtc, 5000);

					rtc = new Rtc();
					rtc.initFromByteBuffer(pkt.getData(), 0);
					sLog.log(Level.FINE, "Got CU RTC: " + rtc + " - " + pkt);

					for (IRtc l : mListenersRtc)
						l.onRtcGetCompleted(ComPacket.RESULT.SUCCESS, rtc);
				} catch (ComPacket.ComException e) {
					sLog.log(Level.INFO, "Get RTL error: " + e.getError());

					// Notify listeners we are done getting RTC
					for (IRtc l : mListenersRtc)
						l.onRtcGetCompleted(e.getError(), rtc);
				}
			}
		}).start();
	}

	/**
	 * Set RTC of CU.
	 *
	 * @param rtc
	 *            new value of CU
	 */
	public void rtcSet(Rtc rtc) {
		// Notify listeners we are setting RTC
		for (IRtc l : mListenersRtc)
			l.onRtcSetStarted(rtc);

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				sLog.log(Level.FINE, "Set rtc " + rtc.getFullDate());
				mMsgQueueRtc = new ArrayBlockingQueue<ComPacket>(100);
				try {
					// Set RTC
					internalSendCmd(CMD.CMD_SET_RTC, rtc.getByteBuffer(), mMsgQueueRtc, 5000);

					// Notify listeners we are done setting RTC
					for (IRtc l : mListenersRtc)
						l.onRtcSetCompleted(ComPacket.RESULT.SUCCESS, rtc);
				} catch (ComPacket.ComException e) {
					sLog.log(Level.INFO, "Get RTL error: " + e.getError());

					// Notify listeners we are done setting RTC
					for (IRtc l : mListenersRtc)
						l.onRtcSetCompleted(e.getError(), rtc);
				}
			}
		}).start();
	}

	/**
	 * Start RTL in CU
	 */
	public void rtlStart() {
		// Create a separated thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				internalRtlStart();
			}
		}).start();
	}

	/**
	 * Stop RTL in CU
	 */
	public void rtlStop() {
		// Create a separated thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				internalRtlStop();
			}
		}).start();
	}

	/**
	 * Start RTL from current thread
	 */
	private void internalRtlStart() {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;
		mMsgQueueRtl = new ArrayBlockingQueue<ComPacket>(100);
		try {
			// Send start RTL
			internalSendCmd(CMD.CMD_RTL_START, null, mMsgQueueRtl, 5000);
			setStatus(STATUS.STATE_RTL);
		} catch (ComPacket.ComException e) {
			sLog.log(Level.INFO, "Start RTL error: " + e.getError());
			err = e.getError();
		}

		// Notify listeners we are done starting RTL
		for (IRtl l : mListenersRtl)
			l.onRtlStartCompleted(err);
	}

	/**
	 * Stop RTL from current thread
	 */
	private void internalRtlStop() {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;
		mMsgQueueRtl = new ArrayBlockingQueue<ComPacket>(100);

		setStatus(STATUS.STATE_IDLE);
		try {
			// Send stop RTL
			internalSendCmd(CMD.CMD_RTL_STOP, null, mMsgQueueRtl, 5000);
		} catch (ComPacket.ComException e) {
			sLog.log(Level.INFO, "Stop RTL error: " + e.getError());
			err = e.getError();
		}

		// Notify listeners we are done stoping RTL
		for (IRtl l : mListenersRtl)
			l.onRtlStopCompleted(err);
	}

	public void rtlGetAlarmStatus() {
		// Notify listeners we start getting alarms
		for (IRtl l : mListenersRtl)
			l.onRtlGetAlarmStart();

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Make a local copy of system configuration
					CfgSystem cfgSys = mCfg;
					mMsgQueueRtlGetAlarms = new ArrayBlockingQueue<ComPacket>(100);
					byte[] txBuffer = new byte[4];
					DataConvert.setU16(0, txBuffer, 0);
					DataConvert.setU8(DeviceType.CU.value(), txBuffer, 2);
					ComPacket pkt = internalSendCmd(CMD.CMD_RTL_GET_ALARMS_AND_MEASURES, txBuffer, mMsgQueueRtlGetAlarms,
							5000);
					// The reply must echo the 3 request bytes, handle (u16) and device type,
					// before byte 3 is read as the alarm bits.
					for (int i = 0; i < 3; i++)
						if (txBuffer[i] != pkt.getData()[i])
							throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);
					for (IRtl l : mListenersRtl)
						l.onRtlAlarmsCuUpdate(0, new AlarmsCu(pkt.getData()[3]));

					// Query all stations and DAMs
					if (cfgSys != null) {
						// Loop for stations
						for (int handle = 0; handle < cfgSys.getCu().getStringCount(); handle++) {
							DataConvert.setU16(handle, txBuffer, 0);
							DataConvert.setU8(DeviceType.IDAM.value(), txBuffer, 2);
							pkt = internalSendCmd(CMD.CMD_RTL_GET_ALARMS_AND_MEASURES, txBuffer, mMsgQueueRtlGetAlarms,
									5000);
							for (int i = 0; i < 3; i++)
								if (txBuffer[i] != pkt.getData()[i])
									throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);

							AlarmsIdam alarms = new AlarmsIdam(pkt.getData()[3]);
							Rtc rtc = new Rtc(DataConvert.getU32(pkt.getData(), 4));
							// The value is a signed raw in tenths. For example, raw 125 gives 12.5
							// and raw -30 gives -3.0.
							float current = (float) (0.1 * DataConvert.getS16(pkt.getData(), 8));
							float temperature = (float) (0.1 * DataConvert.getS16(pkt.getData(), 10));

							for (IRtl l : mListenersRtl) {
								l.onRtlAlarmsIdamUpdate(handle, alarms);
								l.onRtlCurrentIdamMeasures(handle, rtc, current, temperature);
							}
						}

						// Loop for DAMs
						for (int handle = 0; handle < cfgSys.getCu().getDamCount(); handle++) {
							DataConvert.setU16(handle, txBuffer, 0);
							DataConvert.setU8(DeviceType.DAM.value(), txBuffer, 2);
							pkt = internalSendCmd(CMD.CMD_RTL_GET_ALARMS_AND_MEASURES, txBuffer, mMsgQueueRtlGetAlarms,
									5000);
							for (int i = 0; i < 3; i++)
								if (txBuffer[i] != pkt.getData()[i])
									throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);

							AlarmsDam alarms = new AlarmsDam(pkt.getData()[3]);
							Rtc rtc = new Rtc(DataConvert.getU32(pkt.getData(), 4));
							// Voltage is an unsigned raw in thousandths, so 2150 gives 2.150. Ri
							// is an unsigned raw in tenths.
							float voltage = (float) (0.001 * DataConvert.getU16(pkt.getData(), 8));
							float temperature = (float) (0.1 * DataConvert.getS16(pkt.getData(), 10));
							float ri = (float) (0.1 * DataConvert.getU16(pkt.getData(), 12));

							for (IRtl l : mListenersRtl) {
								l.onRtlAlarmsDamUpdate(handle, alarms);
								l.onRtlCurrentDamMeasures(handle, rtc, voltage, temperature, ri);
							}
						}
					}

					// Notify listeners we are done getting alarms
					for (IRtl l : mListenersRtl)
						l.onRtlGetAlarmFinished(ComPacket.RESULT.SUCCESS);
				} catch (ComPacket.ComException e) {
					// Notify listeners we are done getting alarms with error
					for (IRtl l : mListenersRtl)
						l.onRtlGetAlarmFinished(e.getError());
				}
			}
		}).start();
	}

	public boolean rtlRequestDeviceStatus(long uid, int handle) {
		// Make a packet and send it
		byte[] buffer = new byte[6];
		DataConvert.Offset offset = new DataConvert.Offset();
		DataConvert.setU32(uid, buffer, offset);
		DataConvert.setU16(handle, buffer, offset);
		ComPacket pkt = new ComPacket(CMD.CMD_RTL_REQUEST_STATUS, buffer);
		return mCom.sendPacket(pkt);
	}

	// IDAMS and DAMS DISCOVERY

	/**
	 * Start Discovery of IDAMs and DAMs
	 */
	public void discoverDamStart() {
		// Create a separated thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				ComPacket.RESULT err = internalDiscoverStart();

				// Notify listeners we are done starting Discover
				for (IDiscoverDams l : mListenersDiscoverDams)
					l.onDiscoverDamsStartCompleted(err);
			}
		}).start();
	}

	/**
	 * Stop Discovery of IDAMs and DAMs
	 */
	public void discoverDamStop() {
		// Create a separated thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				ComPacket.RESULT err = internalDiscoverStop();

				// Notify listeners we are done stoping Discover
				for (IDiscoverDams l : mListenersDiscoverDams)
					l.onDiscoverDamsStopCompleted(err);
			}
		}).start();
	}

	/**
	 * Start discover, basically a start config from end-user point of view.
	 *
	 * @return error
	 */
	private ComPacket.RESULT internalDiscoverStart() {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;
		try {
			internalSendCmd(CMD.CMD_CONFIG_START, null, mMsgQueueConfig, 10000);
			setStatus(STATUS.STATE_DISCOVER);
		} catch (ComPacket.ComException e) {
			sLog.log(Level.FINE, "Start config error: " + e.getError());
			err = e.getError();
		}
		return err;
	}

	/**
	 * Stop discover, basically a stop config from end-user point of view.
	 *
	 * @return error
	 */
	private ComPacket.RESULT internalDiscoverStop() {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;
		setStatus(STATUS.STATE_IDLE);
		try {
			internalSendCmd(CMD.CMD_CONFIG_STOP, null, mMsgQueueConfig, 10000);
		} catch (ComPacket.ComException e) {
			sLog.log(Level.FINE, "Stop config error: " + e.getError());
			err = e.getError();
		}
		return err;
	}

	// BmDam status set and get

	/**
	 * Get BM-DAM status
	 */
	public void bmDamStatusGet() {
		// Notify listeners we start getting BM-DAM status
		for (IBmDamStatus l : mListenersBmDamStatus)
			l.onBmDamStatusGetStart();

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;
				mMsgQueueBmDamStatus = new ArrayBlockingQueue<ComPacket>(100);
				try {
					// Send get BM-DAM status
					ComPacket pkt = internalSendCmd(CMD.CMD_GET_BMDAM_STATUS, null, mMsgQueueBmDamStatus, 3000);

					StatusBmDam status = new StatusBmDam();
					status.initFromByteBuffer(pkt.getData(), 0);

					// Notify listeners we are done getting BM-DAM status
					for (IBmDamStatus l : mListenersBmDamStatus)
						l.onBmDamStatusGetFinished(err, status);
				} catch (ComPacket.ComException e) {
					sLog.log(Level.INFO, "Get BmDam status error: " + e.getError());
					err = e.getError();

					// Notify listeners we are done getting BM-DAM status
					for (IBmDamStatus l : mListenersBmDamStatus)
						l.onBmDamStatusGetFinished(err, null);
				}
			}
		}).start();
	}

	/**
	 * Set BM-DAM RTL enabled
	 */
	public void bmDamRtlEnabledSet(StatusBmDamRtlEnabled status) {
		byte[] buffer = new byte[StatusBmDamRtlEnabled.SIZE_OF_BYTE_BUFFER];
		status.setByteBuffer(buffer, new DataConvert.Offset());
		ComPacket packet = new ComPacket(CMD.CMD_SET_BMDAM_RTL_ENABLED, buffer);
		mCom.sendPacket(packet);
	}

	/**
	 * Set BM-DAM alarm disabled
	 */
	public void bmDamAlarmDisableSet(StatusBmDamAlarmDisabled status) {
		byte[] buffer = new byte[StatusBmDamAlarmDisabled.SIZE_OF_BYTE_BUFFER];
		status.setByteBuffer(buffer, new DataConvert.Offset());
		ComPacket packet = new ComPacket(CMD.CMD_SET_BMDAM_ALARM_DISABLED, buffer);
		mCom.sendPacket(packet);
	}

	/**
	 * Test to check if a Device can be updated
	 *
	 * @param deviceType
	 * @param uid
	 * @return
	 */
	public synchronized boolean isDeviceInBootloaderBlocking(DeviceType deviceType, long uid) {

		// Test that firmware update is permitted (lock if it is not locked)
		if (!mSemaphoreUpdateDevice.tryAcquire())
			return false;

		STATUS curStatus = getStatus();
		mMsgQueueUpdateDevice = new ArrayBlockingQueue<ComPacket>(100);

		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;

		// Start in config if status was not in discover
		if (curStatus != STATUS.STATE_DISCOVER) {
			try {
				internalSendCmd(CMD.CMD_CONFIG_START, null, mMsgQueueConfig, 10000);
			} catch (ComPacket.ComException e) {
				sLog.log(Level.FINE, "Start config error: " + e.getError());
				err = e.getError();
			}
		}

		if (err == ComPacket.RESULT.SUCCESS)
			err = internalUpdateDeviceEnquiry(deviceType, uid, 1);

		// Stop config
		if (curStatus != STATUS.STATE_DISCOVER) {
			try {
				internalSendCmd(CMD.CMD_CONFIG_STOP, null, mMsgQueueConfig, 10000);
			} catch (ComPacket.ComException e) {
				sLog.log(Level.FINE, "Stop config error: " + e.getError());
				err = e.getError();
			}
		}

		// Restart RTL if needed
		if (curStatus == STATUS.STATE_RTL) {
			try {
				internalSendCmd(CMD.CMD_RTL_START, null, mMsgQueueRtl, 5000);
			} catch (ComPacket.ComException e) {
				sLog.log(Level.INFO, "Start RTL error: " + e.getError());
				err = e.getError();
			}
		}

		mSemaphoreUpdateDevice.release();
		return err == ComPacket.RESULT.SUCCESS;
	}

	/**
	 *
	 * @param deviceType
	 * @param uid
	 * @param firmware
	 */
	public synchronized void updateDevice(DeviceType deviceType, long uid, byte[] firmware) {
		// Notify listeners that we start update
		for (IUpdateDevice l : mListenersUpdateDevice)
			l.onUpdateDeviceStart(uid);
		String deviceName = (mCfg != null ? mCfg.getBmDamPositionFromUid(uid) : "");

		sLog.log(Level.INFO, String.format("Updating %s %s - %08X", deviceType.toString(), deviceName, uid));

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;

				// Test that firmware update is permitted (lock if it is not
				// locked)
				if (!mSemaphoreUpdateDevice.tryAcquire()) {
					err = ComPacket.RESULT.UPDATE_LOCKED;
					for (IUpdateDevice l : mListenersUpdateDevice)
						l.onUpdateDeviceCompleted(err);
					return;
				}

				// Create specific packet queue for this firmware update
				mMsgQueueUpdateDevice = new ArrayBlockingQueue<ComPacket>(100);

				// Start in config mode
				err = internalConfigStart();

				// Reset device (bootloader)
				resetDevice(uid);

				// Send start bootloader enquiry
				if (err == ComPacket.RESULT.SUCCESS)
					err = internalUpdateDeviceEnquiry(deviceType, uid, 20);

				if (err == ComPacket.RESULT.SUCCESS)
					err = internalUpdateDeviceEraseUserCode(uid);

				// Send firmware data
				if (err == ComPacket.RESULT.SUCCESS)
					err = internalUpdateDeviceSendData(uid, firmware);

				// Send start user code
				if (err == ComPacket.RESULT.SUCCESS)
					internalUpdateDeviceStartUserCode(uid);

				// Stop config
				internalConfigStop();

				// Notify listeners we are done with update
				for (IUpdateDevice l : mListenersUpdateDevice)
					l.onUpdateDeviceCompleted(err);

				// Unlock firmware update
				mSemaphoreUpdateDevice.release();
			}
		}, "Update Device").start();
	}

	/**
	 * Send first command for updating, that is CMD_BL_ENQUIRY
	 *
	 * @param deviceType
	 * @param uid
	 * @param nbAttempts
	 * @return
	 */
	private ComPacket.RESULT internalUpdateDeviceEnquiry(DeviceType deviceType, long uid, int nbAttempts) {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;
		int retries = 0;

		// Try to send enquiry command, retrying up to nbAttempts times
		while (true) {
			try {
				// Send CMD_BL_ENQUIRY to BmDam
				byte[] buffer = new byte[6];
				DataConvert.Offset offset = new DataConvert.Offset();
				DataConvert.setU32(uid, buffer, offset);
				DataConvert.setU8(BmPktHeader.CMD.CMD_BL_ENQUIRY.value(), buffer, offset);
				DataConvert.setU8(0, buffer, offset);
				internalSendCmd(CMD.CMD_UPDATE_DEVICE, buffer, mMsgQueueUpdateDevice, 1000);

				// Notify listeners we found device
				for (IUpdateDevice l : mListenersUpdateDevice)
					l.onUpdateDeviceFound(uid);

				err = ComPacket.RESULT.SUCCESS;
				break;
			} catch (ComPacket.ComException e) {
				sLog.log(Level.FINE, "Update enquiry error: " + e.getError() + ", retries=" + retries);
				// Retry nbAttempts times max
				if (++retries > nbAttempts) {
					break;
				} else {
					// Special case for NOREPLY, we don't want to overwrite
					// already existing errors
					switch (e.getError()) {
					case NOT_IN_CONFIG_STATE:
					case WRONG_REPLY:
					case WRONG_DEVICE_UID:
						err = e.getError();
						QuietWrapper.sleep(300);
						break;

					case NOREPLY:
						if (err == ComPacket.RESULT.SUCCESS)
							err = e.getError();
						QuietWrapper.sleep(100);
						break;

					case TX_ERROR:
						err = ComPacket.RESULT.TX_ERROR;
						return err;

					default:
						err = e.getError();
						QuietWrapper.sleep(300);
						break;
					}
				}
			}
		}

		return err;
	}

	/**
	 * Erase user code from BmDam
	 *
	 * @param uid
	 * @return
	 */
	private ComPacket.RESULT internalUpdateDeviceEraseUserCode(long uid) {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;

		int retries = 0;

		// Try to send erase command, retrying up to 15 times
		do {
			try {
				// Send CMD_BL_ERASE_USER_CODE to BmDam
				byte[] buffer = new byte[6];
				DataConvert.Offset offset = new DataConvert.Offset();
				DataConvert.setU32(uid, buffer, offset);
				DataConvert.setU8(BmPktHeader.CMD.CMD_BL_ERASE_USER_CODE.value(), buffer, offset);
				DataConvert.setU8(0, buffer, offset);
				internalSendCmd(CMD.CMD_UPDATE_DEVICE, buffer, mMsgQueueUpdateDevice, 2000);

				err = ComPacket.RESULT.SUCCESS;

				// This pause after a successful erase gives the device time before data is sent.
				QuietWrapper.sleep(1000);
				break;
			} catch (ComPacket.ComException e) {
				sLog.log(Level.FINE, "Update erase user code: " + e.getError() + ", retries=" + retries);
				// Retry 15 times max
				if (++retries > 15)
					break;

				// Special case for NOREPLY, we don't want to overwrite
				// already existing errors
				switch (e.getError()) {
				case NOT_IN_CONFIG_STATE:
				case WRONG_REPLY:
				case WRONG_DEVICE_UID:
					err = e.getError();
					QuietWrapper.sleep(300);
					break;

				case NOREPLY:
					if (err == ComPacket.RESULT.SUCCESS)
						err = e.getError();
					QuietWrapper.sleep(100);
					break;

				default:
					err = e.getError();
					QuietWrapper.sleep(300);
					break;
				}
			}
		} while (true);

		return err;
	}

	/**
	 * Send firmware to BmDam
	 *
	 * @param uid
	 * @param firmware
	 * @return
	 */
	private ComPacket.RESULT internalUpdateDeviceSendData(long uid, byte[] firmware) {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;

		int retries = 0;
		int offset = 0;
		// The sequence number is carried in 16 bits. The device echoes it at data[6..7] so each
		// reply can be tied to its chunk.
		int seq = 0xea;

		// Send firmware chunk by chunk, retrying each chunk up to 200 times
		do {
			try {
				// Send CMD_BL_DATA to BmDam
				int payloadDataSize = 32;
				// Firmware goes out in chunks of 32 bytes, and the last chunk is shorter. For
				// example, a 1000-byte image takes 31 chunks of 32 and a last one of 8.
				if (payloadDataSize > firmware.length - offset)
					payloadDataSize = firmware.length - offset;

				// The layout is uid(4), sub-command(1), length(1), sequence(2), offset(4), then
				// data. The length byte counts sequence, offset and data, which is 38 for a full
				// chunk.
				byte[] buffer = new byte[12 + payloadDataSize];
				DataConvert.Offset txOffset = new DataConvert.Offset();
				DataConvert.setU32(uid, buffer, txOffset);
				DataConvert.setU8(BmPktHeader.CMD.CMD_BL_DATA.value(), buffer, txOffset);
				DataConvert.setU8(4 + 2 + payloadDataSize, buffer, txOffset);
				DataConvert.setU16(seq, buffer, txOffset);
				DataConvert.setU32(offset, buffer, txOffset);
				System.arraycopy(firmware, offset, buffer, txOffset.getValue(), payloadDataSize);

				// Send the packet and get reply
				ComPacket rxPkt = internalSendCmd(CMD.CMD_UPDATE_DEVICE, buffer, mMsgQueueUpdateDevice, 100);

				// Check data content for requested sequence
				if (rxPkt.getData().length < 8) {
					sLog.log(Level.INFO, "Wrong reply, data too short" + seq);
					throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);
				}
				int seqReceived = DataConvert.getU16(rxPkt.getData(), 6);

				// Special case for wrong sequence: check the next packet in
				// queue
				if (seqReceived != seq) {
					sLog.log(Level.INFO, "Wrong sequence recv:" + seqReceived + ", sent:" + seq);
					try {
						rxPkt = mMsgQueueUpdateDevice.poll(200, TimeUnit.MILLISECONDS);
						if (rxPkt == null) {
							sLog.log(Level.INFO, "Wrong sequence no other packet");
							throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);
						}

						// Length check
						if (rxPkt.getData().length < 8)
							throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);

						// Command cmd = CMD_UPDATE_DEVICE
						if (rxPkt.getCmd() != ComPacket.CMD.CMD_UPDATE_DEVICE)
							throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);

						// Check UID is the right one
						long uidReceived = DataConvert.getU32(rxPkt.getData(), 0);
						if (uid != uidReceived)
							throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);

						// Check that command is the one we were waiting
						// for
						BmPktHeader.CMD cmdReceived = BmPktHeader.CMD.lookup(rxPkt.getData()[4] & 0x000000FF);
						if (BmPktHeader.CMD.CMD_BL_DATA != cmdReceived)
							throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);

						// Check that sequence is the one we were waiting
						// for
						seqReceived = DataConvert.getU16(rxPkt.getData(), 6);
						if (seqReceived != seq)
							throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);

						sLog.log(Level.INFO, "Received good sequence");
					} catch (InterruptedException e) {
						// Poll out any remaining element in queue
						try {
							while (mMsgQueueUpdateDevice.poll(10, TimeUnit.MILLISECONDS) != null) {
							}
						} catch (InterruptedException e1) {
						}
						throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);
					}
				} else {
					sLog.log(Level.FINE, "Recv " + seq);
				}

				// Don't retry send; turn to next chunk
				retries = 0;
				offset += payloadDataSize;
				seq++;

				err = ComPacket.RESULT.SUCCESS;

				// Notify listeners we send data
				for (IUpdateDevice l : mListenersUpdateDevice)
					l.onUpdateDeviceDataSent(offset);

				if (offset >= firmware.length)
					break;
			} catch (ComPacket.ComException e) {
				sLog.log(Level.INFO, "Update send data: " + e.getError() + ", seq=" + seq + ", retries=" + retries);
				// Retry 200 times max
				if (++retries > 200)
					break;

				// Special case for NOREPLY, we don't want to overwrite
				// already existing errors
				switch (e.getError()) {
				case NOT_IN_CONFIG_STATE:
				case WRONG_REPLY:
				case WRONG_DEVICE_UID:
					err = e.getError();
					QuietWrapper.sleep(300);
					break;

				case NOREPLY:
					if (err == ComPacket.RESULT.SUCCESS)
						err = e.getError();
					// After a missed reply the chunk is sent again at once, without the 300 ms
					// pause used for other errors.
					break;

				case TX_ERROR:
					err = e.getError();
					// A send failure means the link itself is gone, so it returns at once without
					// retrying.
					return err;

				default:
					err = e.getError();
					QuietWrapper.sleep(300);
					break;
				}

			}
		} while (true);

		return err;
	}

	/**
	 * Start user code for BmDam
	 *
	 * @param uid
	 * @return
	 */
	private ComPacket.RESULT internalUpdateDeviceStartUserCode(long uid) {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;

		int retries = 0;

		do {
			try {
				// Send CMD_BL_START_USER_CODE to BmDam
				byte[] buffer = new byte[6];
				DataConvert.Offset offset = new DataConvert.Offset();
				DataConvert.setU32(uid, buffer, offset);
				DataConvert.setU8(BmPktHeader.CMD.CMD_BL_START_USER_CODE.value(), buffer, offset);
				DataConvert.setU8(0, buffer, offset);
				internalSendCmd(CMD.CMD_UPDATE_DEVICE, buffer, mMsgQueueUpdateDevice, 500);

				// Don't retry send
				err = ComPacket.RESULT.SUCCESS;
				break;
			} catch (ComPacket.ComException e) {

				// Flush the queue
				try {
					while (mMsgQueueUpdateDevice.poll(10, TimeUnit.MILLISECONDS) != null) {
					}
				} catch (InterruptedException e1) {
				}

				sLog.log(Level.INFO, "Update start user code error: " + e.getError() + ", retries=" + retries);
				// Retry 20 times max
				if (++retries > 20)
					break;

				// Special case for NOREPLY, we don't want to overwrite
				// already existing errors
				switch (e.getError()) {
				case NOT_IN_CONFIG_STATE:
				case WRONG_REPLY:
					err = e.getError();
					QuietWrapper.sleep(300);
					break;

				case NOREPLY:
					if (err == ComPacket.RESULT.SUCCESS)
						err = e.getError();
					QuietWrapper.sleep(100);
					break;


				default:
					err = e.getError();
					QuietWrapper.sleep(300);
					break;
				}
			}
		} while (true);

		return err;
	}

	/**
	 * Reset device using CMD_RESET_DEVICE
	 *
	 * @param uid
	 */
	public void resetDevice(long uid) {
		try {
			// Send CMD_RESET_DEVICE to BmDam
			byte[] buffer = new byte[4];
			DataConvert.setU32(uid, buffer, 0);

			// Sent twice
			internalSendCmd(CMD.CMD_RESET_DEVICE, buffer, null, 0);
			QuietWrapper.sleep(30);
			internalSendCmd(CMD.CMD_RESET_DEVICE, buffer, null, 0);
			QuietWrapper.sleep(30);

		} catch (ComPacket.ComException e) {
		}
	}

	// ---------------------------------------------------------------
	// Auto update
	// ---------------------------------------------------------------

	/**
	 *
	 * Start auto update procedure, send firmwares first
	 *
	 * @param force
	 *            force auto update
	 */
	public synchronized void autoUpdateDeviceStart(boolean force) {

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				mMsgQueueAutoUpdateDevice = new ArrayBlockingQueue<ComPacket>(100);

				// Switch in config mode
				ComPacket.RESULT result = internalConfigStart();

				// Send firmwares
				if (result == ComPacket.RESULT.SUCCESS)
					result = internalAutoUpdateSendFirmware(Info.getIdamFw());
				if (result == ComPacket.RESULT.SUCCESS)
					result = internalAutoUpdateSendFirmware(Info.getDamFw());

				// Notify listeners we are done sending firmwares
				for (IAutoUpdateDevice l : mListenersAutoUpdateDevice)
					l.onSendFirmwareFinished(result);

				// Start, en masse, auto update procedure
				if (result == ComPacket.RESULT.SUCCESS)
					result = internalAutoUpdateStart(force);

				// Done, switch out of config mode
				internalConfigStop();
			}
		}, "AUTO UPDATE SEND FIRMWARE").start();

	}

	/**
	 *
	 * Stop auto update procedure
	 *
	 */
	public synchronized void autoUpdateDeviceStop() {
		try {
			internalSendCmd(CMD.CU_CMD_AUTO_UPDATE_DEVICE_END, null, null, 500);
		} catch (ComPacket.ComException e) {
			// We don't care of reply here
		}
	}

	/**
	 *
	 * Force get auto update progress
	 *
	 */
	public synchronized void autoUpdateDeviceForceGetProgress() {
		try {
			internalSendCmd(CMD.CU_CMD_AUTO_UPDATE_DEVICE_ON_PROGRESS, null, null, 500);
		} catch (ComPacket.ComException e) {
			// We don't care of reply here
		}
	}

	/**
	 * Send a firmware to CU.
	 * 
	 * @param fw
	 * @return
	 */
	private ComPacket.RESULT internalAutoUpdateSendFirmware(byte[] fw) {
		// Firmware image buffer
		byte[] buffer = new byte[32 * 1024];
		// The image is 32 KiB and its last 8 bytes are reserved for tag, size and CRC, so the
		// firmware can be at most 32760 bytes.
		if (fw.length > buffer.length - 8)
			return ComPacket.RESULT.WRONG_PARAMETER;

		// We have to find if it is IDAM or dam
		FwInfo fwInfo = new FwInfo();
		// The firmware info is read at byte 268, relative to base address 0x08001000. It must name
		// an IDAM or DAM image, or WRONG_PARAMETER is returned.
		fwInfo.initFromByteBuffer(fw, Info.OFFSET_INFO_BMDAM, Info.FW_BMDAMS_START_ADDR);

		switch (fwInfo.getDeviceType()) {
		case IDAM:
		case DAM:
			// OK
			break;
		default:
			return ComPacket.RESULT.WRONG_PARAMETER;
		}

		// Fill buffer
		for (int i = 0; i < buffer.length; i++)
			buffer[i] = (byte) 0xFF;
		System.arraycopy(fw, 0, buffer, 0, fw.length);

		// Write USER_FW TAG and SIZE
		DataConvert.setU32(0x56293A9DL, buffer, buffer.length - 8);
		// The firmware size is written as a 16-bit value. That holds for any allowed size, which
		// is at most 32760.
		DataConvert.setU16(fw.length, buffer, buffer.length - 4);

		// Update CRC
		Crc16 crc = new Crc16();
		// The CRC covers bytes 0 to 32765 and is stored little by little in the last 2 bytes. The
		// second pass over the whole buffer is only printed.
		crc.update(buffer, 0, buffer.length - 2);
		DataConvert.setU16(crc.getValue(), buffer, buffer.length - 2);
		crc.reset();
		crc.update(buffer, 0, buffer.length);
		System.out.println("CRC: " + crc.getValue());

		// Notify user we start to send firmware
		for (IAutoUpdateDevice l : mListenersAutoUpdateDevice)
			l.onSendFirmwareUpdate(0, buffer.length);

		// Loop 512 bytes / 512 bytes
		try {
			// The image goes out as 64 packets of 512 bytes. Each packet holds the device type
			// (u16) and the offset (u16), then the data. The largest offset is 32256, which fits
			// in 16 bits.
			for (int offset = 0; offset < buffer.length; offset += 512) {
				// Update device type, offset and length
				byte[] pktPayload = new byte[4 + 512];
				DataConvert.setU16(fwInfo.getDeviceType().value(), pktPayload, 0);
				DataConvert.setU16(offset, pktPayload, 2);
				System.arraycopy(buffer, offset, pktPayload, 4, 512);

				// Send command
				internalSendCmd(CMD.CU_CMD_AUTO_UPDATE_DEVICE_SEND_FW_DATA, pktPayload, mMsgQueueAutoUpdateDevice, 500);

				// Notify user we continue to send firmware
				for (IAutoUpdateDevice l : mListenersAutoUpdateDevice)
					l.onSendFirmwareUpdate(offset, buffer.length);
			}
			// Done
			for (IAutoUpdateDevice l : mListenersAutoUpdateDevice)
				l.onSendFirmwareUpdate(buffer.length, buffer.length);
		} catch (ComPacket.ComException e) {
			// We couldn't send the command
			return e.getError();
		}

		return ComPacket.RESULT.SUCCESS;
	}

	/**
	 * Start auto update procedure
	 *
	 * @param force
	 * @return
	 */
	private ComPacket.RESULT internalAutoUpdateStart(boolean force) {
		try {
			// Send the start command with the force parameter
			byte[] buf = new byte[1];
			DataConvert.setBool(force, buf, 0);
			internalSendCmd(CMD.CU_CMD_AUTO_UPDATE_DEVICE_START, buf, mMsgQueueAutoUpdateDevice, 500);
		} catch (ComPacket.ComException e) {
			return e.getError();
		}

		return ComPacket.RESULT.SUCCESS;
	}

	// ---------------------------------------------------------------
	// IDAM and DAM special commands
	// ---------------------------------------------------------------

	/**
	 * Calibrate IDAM zero I value
	 *
	 * @param uid
	 * @param debug
	 */
	public void calibrateIdamZeroI(long uid, boolean debug) {
		// Sets the calibration
		sendCalibrateIdamZeroI(uid, debug);
	}

	/**
	 * Generate packet managing errors for IDAM zero I value calibration
	 *
	 * @param uid
	 * @param debug
	 */
	private synchronized void sendCalibrateIdamZeroI(long uid, boolean debug) {
		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				mMsgQueueIdamCalibrate = new ArrayBlockingQueue<ComPacket>(100);

				// The command is tried up to 5 times. Success needs the reply to echo both the UID
				// and the debug flag.
				for (int i = 0; i < 5; i++) {
					try {
						byte[] buf = new byte[5];
						DataConvert.setU32(uid, buf, 0);
						DataConvert.setBool(debug, buf, 4);
						ComPacket pkt = internalSendCmd(CMD.CMD_IDAM_CALIBRATE_ZERO_I, buf, mMsgQueueIdamCalibrate,
								1000);

						// Data: <32U: UID><bool: debug>
						DataConvert.Offset offset = new DataConvert.Offset();
						long receivedUid = DataConvert.getU32(pkt.getData(), offset);
						boolean receivedDebug = DataConvert.getBool(pkt.getData(), offset);

						if ((receivedUid == uid) && (debug == receivedDebug)) {
							for (IIdamCalibration l : mListenersIdamCalibration)
								l.onIdamCalibrationDone(uid, debug, true);

							// Return as CU received the reply
							return;
						}
					} catch (ComPacket.ComException e) {
					}
				}

				for (IIdamCalibration l : mListenersIdamCalibration)
					l.onIdamCalibrationDone(uid, debug, false);
			}
		}, "Calibrate IDAM zero I").start();
	}

	/**
	 * Perform DAM Ri
	 *
	 * @param uid
	 */
	public void damPerformRi(long uid) {
		sendDamPerformRi(uid);
	}

	/**
	 * Generate packet managing errors for Perform Ri command
	 *
	 * @param uid
	 */
	private synchronized void sendDamPerformRi(long uid) {
		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				mMsgQueueDamPerformRi = new ArrayBlockingQueue<ComPacket>(100);

				// The command is tried up to 5 times. Success needs the reply to echo the UID.
				for (int i = 0; i < 5; i++) {
					try {
						byte[] buf = new byte[4];
						DataConvert.setU32(uid, buf, 0);
						ComPacket pkt = internalSendCmd(CMD.CMD_DAM_PERFORM_RI, buf, mMsgQueueDamPerformRi, 1000);

						// Data: uid=<32U>
						DataConvert.Offset offset = new DataConvert.Offset();
						long returnedUid = DataConvert.getU32(pkt.getData(), offset);

						if (returnedUid == uid) {
							for (IDamPerformRi l : mListenersDamPerformRi)
								l.onDamPerformRiDone(uid, true);
							return;
						}
					} catch (ComPacket.ComException e) {
					}
				}
				for (IDamPerformRi l : mListenersDamPerformRi)
					l.onDamPerformRiDone(uid, false);
			}
		}, "Perform Ri").start();
	}

	/**
	 *
	 * Send a set channel within a BMDAM network, blocking
	 *
	 * @param uid
	 * @param channel
	 * @param timeout_ms
	 */
	public boolean bmdamSetChannelBlocking(long uid, int channel, int timeout_ms) {
		mMsgQueueSetChannel = new ArrayBlockingQueue<>(100);

		try {
			byte[] buf = new byte[5];
			DataConvert.setU32(uid, buf, 0);
			DataConvert.setU8(channel, buf, 4);
			// The reply must echo the UID. Any failure, including a timeout, returns false.
			ComPacket pkt = internalSendCmd(CMD.CMD_BMDAM_SET_CHANNEL, buf, mMsgQueueSetChannel, timeout_ms);

			// Data: uid=<32U>
			DataConvert.Offset offset = new DataConvert.Offset();
			long returnedUid = DataConvert.getU32(pkt.getData(), offset);

			if (returnedUid == uid)
				return true;
		} catch (ComPacket.ComException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 *
	 * Send a set channel within a BMDAM network
	 *
	 * @param uid
	 * @param channel
	 */
	public void bmdamSetChannel(long uid, int channel) {
		sendBmdamSetChannel(uid, channel);
	}

	/**
	 * Generate packet managing errors for set channel within BMDAM network
	 *
	 * @param uid
	 * @param channel
	 */
	private synchronized void sendBmdamSetChannel(long uid, int channel) {
		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				mMsgQueueSetChannel = new ArrayBlockingQueue<>(100);

				try {
					byte[] buf = new byte[5];
					DataConvert.setU32(uid, buf, 0);
					DataConvert.setU8(channel, buf, 4);
					ComPacket pkt = internalSendCmd(CMD.CMD_BMDAM_SET_CHANNEL, buf, mMsgQueueSetChannel, 3000);

					// Data: uid=<32U>
					DataConvert.Offset offset = new DataConvert.Offset();
					long returnedUid = DataConvert.getU32(pkt.getData(), offset);

					if (returnedUid == uid) {
						for (IBmdamSetChannel l : mListenersBmdamSetChannel)
							l.onBmdamSetChannel(uid, channel, true);
						return;
					}
				} catch (ComPacket.ComException e) {
					e.printStackTrace();
				}

				for (IBmdamSetChannel l : mListenersBmdamSetChannel)
					l.onBmdamSetChannel(uid, channel, false);
			}
		}, "BMDAM set channel").start();
	}

	/**
	 * Send sleep / exit sleep command for BMDAMs
	 *
	 * @param state
	 * @param any
	 */
	public void bmdamSetSleep(boolean state, boolean any) {
		if (state)
			System.out.println("Sleep start enter");
		else
			System.out.println("Sleep exit enter");

		for (IBmdamSleep l : mListenersBmdamSleep) {
			if (state)
				l.onBmdamSleepEnterStart();
			else
				l.onBmdamSleepExitStart();
		}

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				mMsgQueueSleep = new ArrayBlockingQueue<ComPacket>(100);
				ComPacket.RESULT err = internalConfigStart();
				{
					// Send sleep for specified time
					byte channel = 0;
					// Sleep commands are repeated for 5 s when entering and 20 s when exiting. The
					// loop stops early on the first missing reply.
					long msEnd = System.currentTimeMillis() + (state ? 5000 : 20000);
					do {
						byte[] buf = new byte[2];
						// The mode byte is 0 to enter sleep or 1 to exit, plus 2 when the any flag
						// is set.
						DataConvert.setU8((state ? 0 : 1) + (any ? 2 : 0), buf, 0);
						DataConvert.setU8(channel, buf, 1);
						// While entering sleep, the channel byte cycles through 0 to 3 on each
						// send. When exiting, it stays at 0.
						if (state)
							channel = (byte) ((channel + 1) % 4);

						try {
							internalSendCmd(CMD.CU_CMD_DAM_IDAM_SEND_SLEEP_CMD, buf, mMsgQueueSleep, 2000);
						} catch (ComPacket.ComException e) {
							e.printStackTrace();
							err = ComPacket.RESULT.NOREPLY;
							System.out.println("bmdamSetSleep no reply");
							break;
						}

						QuietWrapper.sleep(10);
					} while (System.currentTimeMillis() <= msEnd);
				}
				// Leave config mode in any case
				internalConfigStop();

				// Notify listeners
				for (IBmdamSleep l : mListenersBmdamSleep) {
					if (state)
						l.onBmdamSleepEnterEnd(err);
					else
						l.onBmdamSleepExitEnd(err);
				}

				if (state)
					System.out.println("Sleep start exit");
				else
					System.out.println("Sleep exit exit");
			}
		}, "Update Device").start();
	}

	/**
	 * 
	 * Log an event (human comment, for example) into CU
	 */
	public void logEvent(long time_uid, DeviceType deviceType, int handle, EventTag.EVENT_ID eventID, double value,
			Rtc tagRtc) {
		Event event = new Event(time_uid, deviceType, handle, eventID, value, tagRtc);
		try {
			internalSendCmd(CMD.CMD_LOG_EVENT, event.toByteBuffer(), null, 0);
		} catch (ComPacket.ComException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Update the CU firmware
	 *
	 * @param firmware
	 */
	public void updateCu(byte[] firmware) {
		updateCu(mCom, firmware);
	}

	public void updateCu(Com com, byte[] firmware) {
		// Notify listeners that we start update
		for (IUpdateCu l : mListenersUpdateCu)
			l.onUpdateCuStart();

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;

				// Stop currently working thread
				disconnect();

				// Sending twice a reset CU packet
				byte[] buffer = new byte[4];
				DataConvert.setU32(com.getDescriptor().getUid(), buffer, 0);
				ComPacket pkt = new ComPacket(CMD.CMD_RESET_CU, buffer);
				// The reset is sent twice, 30 ms apart, and its reply is not checked. The flush
				// after it drops whatever the CU sent while restarting.
				com.sendPacketBroadcast(pkt);
				QuietWrapper.sleep(30);
				com.sendPacketBroadcast(pkt);
				QuietWrapper.sleep(30);

				// Flush packets
				while (com.recvPacketBroadcast(100) != null)
					;

				// Send enquiry command
				if (err == ComPacket.RESULT.SUCCESS) {
					err = internalUpdateCuEnquiry(com);
				}

				if (err == ComPacket.RESULT.SUCCESS) {
					err = internalUpdateCuEraseUserCode(com);
				}
				QuietWrapper.sleep(100);
				// The erase is sent a second time, 100 ms after the first, and both must succeed.
				if (err == ComPacket.RESULT.SUCCESS) {
					err = internalUpdateCuEraseUserCode(com);
				}

				// Send data
				if (err == ComPacket.RESULT.SUCCESS)
					err = internalUpdateCuSendData(com, firmware);

				// Leave user code
				if (err == ComPacket.RESULT.SUCCESS)
					internalUpdateCuStartUserCode(com);

				// Notify listeners we are done with update
				for (IUpdateCu l : mListenersUpdateCu)
					l.onUpdateCuCompleted(err);
			}
		}).start();
	}

	/**
	 * Enter bootloader with enquiry
	 *
	 * @param com
	 * @return
	 */
	private ComPacket.RESULT internalUpdateCuEnquiry(Com com) {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;

		int retries = 0;

		// Try to send enquiry command, retrying up to 6 times
		while (true) {
			try {
				byte[] buffer = new byte[4];
				DataConvert.setU32(com.getDescriptor().getUid(), buffer, 0);
				internalSendCmdBroadcast(com, ComPacket.CMD.CMD_UPDATE_CU_ENQUIRY, buffer, 2000);

				err = ComPacket.RESULT.SUCCESS;
				break;
			} catch (ComPacket.ComException e) {
				sLog.log(Level.FINE, "Update CU enquiry error error: " + e.getError());
				// Retry 6 times max
				if (++retries > 6)
					break;

				// Special case for NOREPLY, we don't want to overwrite
				// already existing errors
				switch (e.getError()) {
				case NOT_IN_CONFIG_STATE:
				case WRONG_REPLY:
					err = e.getError();
					QuietWrapper.sleep(300);
					break;
				case NOREPLY:
					if (err == ComPacket.RESULT.SUCCESS)
						err = e.getError();
					QuietWrapper.sleep(100);
					break;
				default:
					err = e.getError();
					QuietWrapper.sleep(300);
					break;
				}
			}
		}

		return err;
	}

	/**
	 * Erase user code
	 *
	 * @param com
	 * @return
	 */
	private ComPacket.RESULT internalUpdateCuEraseUserCode(Com com) {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;

		int retries = 0;

		// Try to send erase command, retrying up to 5 times
		while (true) {
			try {
				// Flush
				while (com.recvPacketBroadcast(5) != null)
					;

				byte[] buffer = new byte[4];
				DataConvert.setU32(com.getDescriptor().getUid(), buffer, 0);
				internalSendCmdBroadcast(com, ComPacket.CMD.CMD_UPDATE_CU_ERASE_USER_CODE, buffer, 2000);

				err = ComPacket.RESULT.SUCCESS;
				break;
			} catch (ComPacket.ComException e) {
				sLog.log(Level.INFO, "Update CU erase user code error: " + e.getError());
				// Retry 5 times max
				if (++retries > 5)
					break;

				// Special case for NOREPLY, we don't want to overwrite
				// already existing errors
				switch (e.getError()) {
				case NOT_IN_CONFIG_STATE:
				case WRONG_REPLY:
					err = e.getError();
					QuietWrapper.sleep(300);
					break;
				case NOREPLY:
					if (err == ComPacket.RESULT.SUCCESS)
						err = e.getError();
					QuietWrapper.sleep(100);
					break;
				default:
					err = e.getError();
					QuietWrapper.sleep(300);
					break;
				}
			}
		}

		return err;
	}

	/**
	 * Send application data
	 *
	 * @param com
	 * @param firmware
	 * @return
	 */
	private ComPacket.RESULT internalUpdateCuSendData(Com com, byte[] firmware) {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;

		int retries = 0;
		int offset = 0;
		int seq = 0x38;

		// No way to run update with file too big
		if (firmware.length > 450560)
			return ComPacket.RESULT.FILE_TOO_BIG;

		// Send firmware chunk by chunk, retrying each chunk up to 5 times
		while (true) {
			try {
				// Flush
				while (com.recvPacketBroadcast(5) != null)
					;

				int payloadDataSize = 256;
				if (payloadDataSize > firmware.length - offset)
					payloadDataSize = firmware.length - offset;

				// uid + seq + offset + data (always a full chunk)
				byte[] buffer = new byte[4 + 4 + 4 + 256];
				DataConvert.Offset txOffset = new DataConvert.Offset();
				DataConvert.setU32(com.getDescriptor().getUid(), buffer, txOffset);
				DataConvert.setU32(seq, buffer, txOffset);
				DataConvert.setU32(offset, buffer, txOffset);
				System.arraycopy(firmware, offset, buffer, txOffset.getValue(), payloadDataSize);

				// Send the packet and get reply
				ComPacket pkt = internalSendCmdBroadcast(com, ComPacket.CMD.CMD_UPDATE_CU_DATA, buffer, 2000);

				// Check the reply
				if (pkt.getCmd() != ComPacket.CMD.CMD_UPDATE_CU_DATA)
					throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);
				// The CU echoes the whole packet. Length and every byte must match, or the chunk
				// is retried as WRONG_REPLY.
				if (pkt.getLen() != buffer.length)
					throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);
				byte[] rxData = pkt.getData();
				for (int i = 0; i < buffer.length; i++)
					if (buffer[i] != rxData[i])
						throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);

				// Don't retry send; turn to next chunk
				retries = 0;
				offset += payloadDataSize;
				seq++;

				err = ComPacket.RESULT.SUCCESS;

				// Notify listeners we send data
				for (IUpdateCu l : mListenersUpdateCu)
					l.onUpdateCuDataSent(firmware.length, offset);

				if (offset >= firmware.length)
					break;
			} catch (ComPacket.ComException e) {
				sLog.log(Level.INFO, "Update CU send data error: " + e.getError());
				// Retry 5 times max
				if (++retries > 5)
					break;

				// Special case for NOREPLY, we don't want to overwrite
				// already existing errors
				switch (e.getError()) {
				case NOT_IN_CONFIG_STATE:
				case WRONG_REPLY:
					err = e.getError();
					QuietWrapper.sleep(300);
					break;
				case NOREPLY:
					if (err == ComPacket.RESULT.SUCCESS)
						err = e.getError();
					QuietWrapper.sleep(100);
					break;
				default:
					err = e.getError();
					QuietWrapper.sleep(300);
					break;
				}
			}
		}

		return err;
	}

	/**
	 * Start user code application
	 *
	 * @param com
	 * @return
	 */
	private ComPacket.RESULT internalUpdateCuStartUserCode(Com com) {
		ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;

		int retries = 0;

		// Try to send start user code command, retrying up to 5 times
		while (true) {
			try {
				// Flush
				while (com.recvPacketBroadcast(5) != null)
					;

				byte[] buffer = new byte[4];
				DataConvert.setU32(com.getDescriptor().getUid(), buffer, 0);
				internalSendCmdBroadcast(com, ComPacket.CMD.CMD_UPDATE_CU_START_USER_CODE, buffer, 2000);

				err = ComPacket.RESULT.SUCCESS;
				break;
			} catch (ComPacket.ComException e) {
				sLog.log(Level.INFO, "Update CU start user code error: " + e.getError());
				// Retry 5 times max
				if (++retries > 5)
					break;

				// Special case for NOREPLY, we don't want to overwrite
				// already existing errors
				switch (e.getError()) {
				case NOT_IN_CONFIG_STATE:
				case WRONG_REPLY:
					err = e.getError();
					QuietWrapper.sleep(300);
					break;
				case NOREPLY:
					if (err == ComPacket.RESULT.SUCCESS)
						err = e.getError();
					QuietWrapper.sleep(100);
					break;
				default:
					err = e.getError();
					QuietWrapper.sleep(300);
					break;
				}
			}
		}

		return err;
	}

	public void ethConfigGet(final Com com) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;
					byte[] buffer = new byte[4];
					DataConvert.setU32(com.getDescriptor().getUid(), buffer, 0);
					ComPacket rxPkt = internalSendCmdBroadcast(com, ComPacket.CMD.CMD_GET_ETH_CONFIG, buffer, 1000);

					CfgEth cfg = new CfgEth();
					// The reply must start with the CU UID. Otherwise the configuration is not
					// parsed and WRONG_REPLY is reported.
					if (DataConvert.getU32(rxPkt.getData(), 0) == com.getDescriptor().getUid())
						cfg.initFromByteBuffer(rxPkt.getData(), 4);
					else
						err = ComPacket.RESULT.WRONG_REPLY;

					// Notify listeners
					for (IEthConfig l : mListenersEthConfig)
						l.onEthConfigGetFinished(err, cfg);
				} catch (ComPacket.ComException e) {
					// Notify listeners
					for (IEthConfig l : mListenersEthConfig)
						l.onEthConfigGetFinished(e.getError(), null);
				}
			}
		}).start();
	}

	public void ethConfigSet(final Com com, final CfgEth cfg) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					ComPacket.RESULT err = ComPacket.RESULT.SUCCESS;
					// The payload is the CU UID (4 bytes) followed by the 49-byte Ethernet
					// configuration.
					byte[] buffer = new byte[4 + 49];
					DataConvert.Offset offset = new DataConvert.Offset();
					DataConvert.setU32(com.getDescriptor().getUid(), buffer, offset);
					cfg.setByteBuffer(buffer, offset);
					ComPacket rxPkt = internalSendCmdBroadcast(com, ComPacket.CMD.CMD_SET_ETH_CONFIG, buffer, 1000);

					if (DataConvert.getU32(rxPkt.getData(), 0) != com.getDescriptor().getUid())
						err = ComPacket.RESULT.WRONG_REPLY;

					// Notify listeners
					for (IEthConfig l : mListenersEthConfig)
						l.onEthSetConfigFinished(err, cfg);
				} catch (ComPacket.ComException e) {
					// Notify listeners
					for (IEthConfig l : mListenersEthConfig)
						l.onEthSetConfigFinished(e.getError(), cfg);
				}
			}
		}).start();
	}

	/**
	 * Get list of dataFiles
	 */
	public void dataFileGetList() {
		// Notify listeners we are getting dataFiles
		for (IDataFile l : mListenersDataFile)
			l.onDataFileGetListStarted();

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				mMsgQueueDataFile = new LinkedBlockingQueue<ComPacket>();
				ComPacket rxPkt = null;

				try {
					// Send get dataFiles list
					rxPkt = internalSendCmd(CMD.CMD_DF_GET_LIST, null, mMsgQueueDataFile, 10000);
					if (rxPkt == null)
						sLog.log(Level.INFO, "No reply");

					while (rxPkt != null) {
						// We have a DataFile
						if (rxPkt.getLen() > 0) {
							// Each list packet describes one file: its size as a u32, then the
							// name over the rest of the packet. An empty packet ends the list.
							long size = DataConvert.getU32(rxPkt.getData(), 0);
							String dataFileName = DataConvert.getString(rxPkt.getData(), 4, rxPkt.getLen() - 4);
							DataFile dataFile = new DataFile(dataFileName, size);
							sLog.log(Level.FINE, "DB found: " + dataFileName + ", size: " + size);
							// Notify listeners we have found a DataFile
							for (IDataFile l : mListenersDataFile)
								l.onDataFileGetListFileFound(dataFile);

							// After the first reply, each further entry must arrive within 4 s. A
							// timeout leaves the loop without sending a finished event.
							rxPkt = mMsgQueueDataFile.poll(4000, TimeUnit.MILLISECONDS);
						} else {
							sLog.log(Level.FINE, "Get dataFile list finished");
							for (IDataFile l : mListenersDataFile)
								l.onDataFileGetListFinished(ComPacket.RESULT.SUCCESS);
							break;
						}
					}
				} catch (ComPacket.ComException e) {
					sLog.log(Level.INFO, "Get dataFile list error: " + e.getMessage());

					// Notify listeners we are done getting dataFile list
					for (IDataFile l : mListenersDataFile)
						l.onDataFileGetListFinished(e.getError());
				} catch (InterruptedException e) {
					// Notify listeners we are done getting dataFile list
					for (IDataFile l : mListenersDataFile)
						l.onDataFileGetListFinished(ComPacket.RESULT.EXCEPTION_QUEUE_INTERRUPTED);
				}
			}
		}).start();
	}

	/**
	 * Get current dataFile in file system, updating UI
	 */
	public void dataFileGetCurrent() {
		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Send get current dataFiles name
					if (mMsgQueueDataFile == null)
						mMsgQueueDataFile = new LinkedBlockingQueue<ComPacket>();
					ComPacket pkt = internalSendCmd(CMD.CMD_DF_GET_CURRENT, null, mMsgQueueDataFile, 10000);
					if (pkt == null)
						sLog.log(Level.INFO, "No reply");

					String name = DataConvert.getString(pkt.getData(), 0, pkt.getLen());
					for (IDataFile l : mListenersDataFile)
						l.onDataFileGetCurrent(name);
				} catch (ComPacket.ComException e) {
					sLog.log(Level.INFO, "Datafile get current error: " + e.getError());
				}
			}
		}).start();
	}

	/**
	 * Delete a dataFile
	 *
	 * @param dataFile
	 *            dataFile to be deleted
	 */
	public void dataFileDelete(final DataFile dataFile) {
		// Notify listeners we are deleting dataFile
		for (IDataFile l : mListenersDataFile)
			l.onDataFileDeleteStarted(dataFile);

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Send delete dataFiles
					byte[] txBuffer = new byte[dataFile.getName().length() + 1];
					DataConvert.setString(dataFile.getName(), txBuffer, 0, txBuffer.length);
					internalSendCmd(CMD.CMD_DF_DELETE, txBuffer, mMsgQueueDataFile, 10000);

					// Notify listeners we are done deleting dataFile
					for (IDataFile l : mListenersDataFile)
						l.onDataFileDeleteFinished(ComPacket.RESULT.SUCCESS, dataFile);
				} catch (ComPacket.ComException e) {
					sLog.log(Level.INFO, "Delete dataFile error: " + e.getError());

					// Notify listeners we are done deleting dataFiles
					for (IDataFile l : mListenersDataFile)
						l.onDataFileDeleteFinished(e.getError(), dataFile);
				}
			}
		}).start();
	}

	/**
	 * Get the configuration of a dataFile, blocking from caller thread
	 *
	 * @param dataFile
	 * @return dataFile configuration
	 */
	public CfgSystem dataFileGetConfigBlocking(DataFile dataFile) {

		mMsgQueueDataFile = new LinkedBlockingQueue<ComPacket>();
		// The request holds a start offset (u32), an end offset (u32), then the file name with one
		// extra byte for its terminator.
		byte[] txBuffer = new byte[8 + dataFile.getName().length() + 1];
		DataConvert.Offset txOffset = new DataConvert.Offset();
		DataConvert.setU32(0, txBuffer, txOffset); // Offset
		DataConvert.setU32(CfgSystem.SIZE_OF_BYTE_BUFFER, txBuffer, txOffset);
		DataConvert.setString(dataFile.getName(), txBuffer, txOffset, txBuffer.length);

		try {
			// Send the command using standard packet send as we are in blocking
			ComPacket pkt = new ComPacket(ComPacket.CMD.CMD_DF_GET_CONFIG, txBuffer);
			mCom.sendPacket(pkt);

			// Loop to get all configuration
			byte[] configBuffer = new byte[CfgSystem.SIZE_OF_BYTE_BUFFER];
			int total = configBuffer.length;
			int offset = 0;
			// Segments are appended until 19780 bytes have arrived or an empty packet ends the
			// transfer. A short transfer leaves the tail of the buffer zero.
			while (total > 0) {
				try {
					pkt = mMsgQueueDataFile.poll(10000, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					throw new ComPacket.ComException(ComPacket.RESULT.NOREPLY);
				}
				if (pkt == null)
					throw new ComPacket.ComException(ComPacket.RESULT.NOREPLY);

				// The reply is not a get config?
				if (pkt.getCmd() != CMD.CMD_DF_GET_CONFIG)
					throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);

				// Size 0 means end of transmission
				int len = pkt.getLen();
				if (len == 0)
					break;

				// Append to config buffer
				System.arraycopy(pkt.getData(), 0, configBuffer, offset, len);
				offset += len;
				total -= len;

				sLog.log(Level.FINE, "Got config segment, len=" + len + ", left=" + total + ", offset=" + offset);
			}

			return new CfgSystem(configBuffer, 0);

		} catch (ComPacket.ComException e) {
			sLog.log(Level.INFO, "DataFile request error: " + e.getError());
			return null;
		}
	}

	/**
	 * Get dataFile config
	 *
	 * @param dataFile
	 *            dataFile to read the configuration from
	 */
	public void dataFileGetConfig(final DataFile dataFile) {
		// Notify listeners we are getting dataFiles
		for (IDataFile l : mListenersDataFile)
			l.onDataFileGetConfigStarted(dataFile);

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				mMsgQueueDataFile = new LinkedBlockingQueue<ComPacket>();

				// Build start address
				byte[] txBuffer = new byte[8 + dataFile.getName().length() + 1];
				DataConvert.Offset txOffset = new DataConvert.Offset();
				DataConvert.setU32(0, txBuffer, txOffset); // Offset
				DataConvert.setU32(CfgSystem.SIZE_OF_BYTE_BUFFER, txBuffer, txOffset);
				DataConvert.setString(dataFile.getName(), txBuffer, txOffset, txBuffer.length);

				try {
					// Send the command using standard packet send as we are in
					// blocking
					ComPacket pkt = new ComPacket(ComPacket.CMD.CMD_DF_GET_CONFIG, txBuffer);
					mCom.sendPacket(pkt);

					// Loop to get all configuration
					byte[] configBuffer = new byte[CfgSystem.SIZE_OF_BYTE_BUFFER];
					int total = configBuffer.length;
					int offset = 0;
					while (total > 0) {
						try {
							pkt = mMsgQueueDataFile.poll(10000, TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {
							throw new ComPacket.ComException(ComPacket.RESULT.NOREPLY);
						}
						if (pkt == null)
							throw new ComPacket.ComException(ComPacket.RESULT.NOREPLY);

						// The reply is not a get config?
						if (pkt.getCmd() != CMD.CMD_DF_GET_CONFIG)
							throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);

						// Size 0 means end of transmission
						int len = pkt.getLen();
						if (len == 0)
							break;

						// Append to config buffer
						System.arraycopy(pkt.getData(), 0, configBuffer, offset, len);
						offset += len;
						total -= len;

						sLog.log(Level.INFO,
								"Got config segment, len=" + len + ", left=" + total + ", offset=" + offset);

						// Notify listeners of progress
						for (IDataFile l : mListenersDataFile)
							l.onDataFileGetConfigStatusUpdate(offset, configBuffer.length);
					}

					CfgSystem cfg = new CfgSystem(configBuffer, 0);

					// Notify listeners we are done getting configuration
					for (IDataFile l : mListenersDataFile)
						l.onDataFileGetConfigFinished(ComPacket.RESULT.SUCCESS, dataFile, cfg);
				} catch (ComPacket.ComException e) {
					sLog.log(Level.INFO, "DataFile request error: " + e.getError());

					// Notify listeners we are done getting configuration
					for (IDataFile l : mListenersDataFile)
						l.onDataFileGetConfigFinished(e.getError(), dataFile, null);
				}
			}
		}).start();
	}

	public void dataFileGetData(final DataFile dataFile, final long start, final long end) {
		System.out.println("Getting data from " + start + " to " + end);

		// Notify listeners we are getting dataFiles
		for (IDataFile l : mListenersDataFile)
			l.onDataFileGetDataStarted(dataFile, start, end);

		new Thread(new Runnable() {
			@Override
			public void run() {
				mMsgQueueDataFile = new LinkedBlockingQueue<ComPacket>();

				// Build start address
				byte[] txBuffer = new byte[8 + dataFile.getName().length() + 1];
				DataConvert.Offset txOffset = new DataConvert.Offset();
				DataConvert.setU32(start, txBuffer, txOffset); // Offset
				DataConvert.setU32(end, txBuffer, txOffset);
				DataConvert.setString(dataFile.getName(), txBuffer, txOffset, txBuffer.length);

				try {
					// Send the command using standard packet send as we are in
					// blocking
					ComPacket pkt = new ComPacket(ComPacket.CMD.CMD_DF_GET_DATA, txBuffer);
					mCom.sendPacket(pkt);

					// Loop to get all data
					int offset = 0;
					while (true) {
						try {
							pkt = mMsgQueueDataFile.poll(10000, TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {
							throw new ComPacket.ComException(ComPacket.RESULT.NOREPLY);
						}
						if (pkt == null)
							throw new ComPacket.ComException(ComPacket.RESULT.NOREPLY);

						// The reply is not a get data?
						if (pkt.getCmd() != CMD.CMD_DF_GET_DATA)
							throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);

						// Size 0 means end of transmission
						int len = pkt.getLen();
						if (len == 0)
							break;

						offset += len;
						sLog.log(Level.FINE, "Got data segment, len=" + len + ", offset=" + offset);

						// Process the received data
						int slotCount = len / 32;
						List<DataSlot> slots = new ArrayList<DataSlot>();
						for (int slot = 0; slot < slotCount; slot++) {
							DataSlot dataSlot = new DataSlot();
							dataSlot.initFromByteBuffer(pkt.getData(), slot * 32);
							slots.add(dataSlot);
							sLog.log(Level.FINE, "Slot rcv: " + dataSlot);
						}

						// Notify listeners we got data
						for (IDataFile l : mListenersDataFile)
							l.onDataFileGetDataReceived(dataFile, slots, pkt.getData(), start, offset, end);
					}

					for (IDataFile l : mListenersDataFile)
						l.onDataFileGetDataFinished(ComPacket.RESULT.SUCCESS);
				} catch (ComPacket.ComException e) {
					sLog.log(Level.INFO, "DataFile request error: " + e.getError());

					// Notify listeners we are done getting data
					for (IDataFile l : mListenersDataFile)
						l.onDataFileGetDataFinished(e.getError());
				}
			}
		}).start();
	}

	public void dataFileTerminateTransfer() {
		mCom.sendPacket(new ComPacket(ComPacket.CMD.CMD_DF_TERMINATE_TRANSFER));
	}

	/**
	 * Create a new dataFile
	 */
	public void dataFileCreateNew() {
		// Notify listeners we are creating a DataFile
		for (IDataFile l : mListenersDataFile)
			l.onDataFileCreateNewStarted();

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Send create new dataFiles
					internalSendCmd(CMD.CMD_DF_CREATE_NEW, null, mMsgQueueDataFile, 10000);

					// Notify listeners we are done creating DataFile
					for (IDataFile l : mListenersDataFile)
						l.onDataFileCreateNewFinished(ComPacket.RESULT.SUCCESS);
				} catch (ComPacket.ComException e) {
					sLog.log(Level.INFO, "Create new dataFile error: " + e.getError());

					// Notify listeners we are done creating DataFile
					for (IDataFile l : mListenersDataFile)
						l.onDataFileCreateNewFinished(e.getError());
				}
			}
		}).start();
	}

	public void webserverFileWrite(final List<StreamResource> files) {
		// Notify listeners we are writing file
		for (IWebserverFile l : mListenersWebserverFile)
			l.onWebserverFileWriteStarted();

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Switch in config mode
				mMsgQueueConfig = new ArrayBlockingQueue<ComPacket>(100);
				ComPacket.RESULT err = internalConfigStart();
				if (err == ComPacket.RESULT.SUCCESS) {
					try {
						mMsgQueueWebserverFile = new ArrayBlockingQueue<ComPacket>(100);

						// Deal with all files
						for (StreamResource resource : files) {
							// Notify listeners we started a new file
							for (IWebserverFile l : mListenersWebserverFile)
								l.onWebserverFileNextFileStarted(resource.getName());

							// Send create new file
							System.out.println("Send file " + resource.getName());
							// The extra byte holds the name's terminator.
							byte[] txBuffer = new byte[resource.getName().length() + 1];
							DataConvert.setString(resource.getName(), txBuffer, 0, txBuffer.length);
							internalSendCmd(CMD.CU_CMD_WEBSERVER_FILE_CREATE, txBuffer, mMsgQueueWebserverFile, 10000);

							// Send its content
							try {
								// The size is taken from available() before reading and is used
								// only for progress reports.
								int size = resource.getInputStream().available();
								int written = 0;
								for (;;) {

									// Read chunk by chunk
									byte[] buffer = new byte[512];
									// Content goes out in chunks of up to 512 bytes, one packet
									// each. Each packet is trimmed to the bytes actually read.
									int len = resource.getInputStream().read(buffer);
									if (len < 0)
										break;

									// Send chunk
									txBuffer = new byte[len];
									System.arraycopy(buffer, 0, txBuffer, 0, len);
									internalSendCmd(CMD.CU_CMD_WEBSERVER_FILE_WRITE, txBuffer, mMsgQueueWebserverFile,
											10000);

									// Notify progress
									written += len;
									for (IWebserverFile l : mListenersWebserverFile)
										l.onWebserverFileWritten(resource.getName(), size, written);
								}
							} catch (IOException e) {
								// The CU file is closed before the IO error is reported, so the
								// file is not left open on the CU.
								internalSendCmd(CMD.CU_CMD_WEBSERVER_FILE_CLOSE, null, mMsgQueueWebserverFile, 10000);
								throw new ComPacket.ComException(ComPacket.RESULT.WEB_FILE_IO_ERROR);
							}

							// Close file
							internalSendCmd(CMD.CU_CMD_WEBSERVER_FILE_CLOSE, null, mMsgQueueWebserverFile, 10000);
						}
					} catch (ComPacket.ComException e) {
						sLog.log(Level.INFO, "Webserver file get version: " + e.getError());

						// Keep the error for the final notification
						err = e.getError();
					}
				}

				// Reset config
				ComPacket.RESULT stopErr = internalConfigStop();
				if (err == ComPacket.RESULT.SUCCESS)
					err = stopErr;

				// Notify listeners we are done writing files
				for (IWebserverFile l : mListenersWebserverFile)
					l.onWebserverFileWriteFinished(err);
			}
		}).start();
	}

	public void testEmail(CfgEmail cfgEmail) {
		ComPacket packet = new ComPacket(ComPacket.CMD.CU_CMD_SEND_TEST_EMAIL, cfgEmail.getBytes());
		mCom.sendPacket(packet);
	}

	public void testSms(CfgSms cfgSms) {
		ComPacket packet = new ComPacket(ComPacket.CMD.CU_CMD_SEND_TEST_SMS, cfgSms.getBytes());
		mCom.sendPacket(packet);
	}

	public PktTestIdamInfo getTestIdamInfo(long uid, boolean dontSwitchChannel) {
		ArrayBlockingQueue<PktTestIdamInfo> queue = new ArrayBlockingQueue<PktTestIdamInfo>(100);
		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				mMsgQueueSendRf = new ArrayBlockingQueue<ComPacket>(100);

				// The request is the target UID (u32) followed by the BM header.
				byte[] buffer = new byte[16];
				DataConvert.Offset offset = new DataConvert.Offset();
				DataConvert.setU32(uid, buffer, offset);
				BmPktHeader header = new BmPktHeader(BmPktHeader.CMD.CMD_TEST_GET_IDAM_INFO, DeviceType.CU, 0, 0);
				header.setByteBuffer(buffer, offset);
				if (dontSwitchChannel)
					mCom.sendPacket(new ComPacket(ComPacket.CMD.CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF_CURRENT_CHANNEL, buffer));
				else
					mCom.sendPacket(new ComPacket(ComPacket.CMD.CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF, buffer));

				// Wait for reply
				ComPacket pkt = null;
				try {
					pkt = mMsgQueueSendRf.poll(1000, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e1) {
					// The worker always puts exactly one item on the queue, so the caller's 10 s
					// poll ends as soon as the worker has an answer. An empty placeholder is
					// invalid and becomes null for the caller.
					try {
						queue.put(new PktTestIdamInfo());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return;
				}

				// Did we get something
				if (pkt == null) {
					try {
						queue.put(new PktTestIdamInfo());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return;
				}

				// Is this the pkt info
				try {
					if (pkt.getData().length > 0) {
						PktTestIdamInfo pktIdamInfo = new PktTestIdamInfo(pkt.getData(), 0);
						if (pktIdamInfo.getBmPktHeader().getCmd() != BmPktHeader.CMD.CMD_TEST_GET_IDAM_INFO) {
							try {
								queue.put(new PktTestIdamInfo());
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							return;
						}

						// Ok
						try {
							queue.put(pktIdamInfo);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return;
					}
				} catch (Exception e) { // catches null pointer
					System.out.println("Wrong reply from getIdamInfo");
				}

				// Unknown error
				try {
					queue.put(new PktTestIdamInfo());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}, "Get Idam info").start();

		try {
			PktTestIdamInfo pktIdamInfo = queue.poll(10, TimeUnit.SECONDS);
			if (!pktIdamInfo.isValid())
				return null;
			else
				return pktIdamInfo;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return null;
		}

	}

	public PktTestDamInfo getTestDamInfo(long uid, boolean dontSwitchChannel) {
		ArrayBlockingQueue<PktTestDamInfo> queue = new ArrayBlockingQueue<PktTestDamInfo>(100);
		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				mMsgQueueSendRf = new ArrayBlockingQueue<ComPacket>(100);

				byte[] buffer = new byte[16];
				DataConvert.Offset offset = new DataConvert.Offset();
				DataConvert.setU32(uid, buffer, offset);
				BmPktHeader header = new BmPktHeader(BmPktHeader.CMD.CMD_TEST_GET_DAM_INFO, DeviceType.CU, 0, 0);
				header.setByteBuffer(buffer, offset);
				if (dontSwitchChannel)
					mCom.sendPacket(new ComPacket(ComPacket.CMD.CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF_CURRENT_CHANNEL, buffer));
				else
					mCom.sendPacket(new ComPacket(ComPacket.CMD.CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF, buffer));

				// Wait for reply
				ComPacket pkt = null;
				try {
					pkt = mMsgQueueSendRf.poll(1000, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e1) {
					try {
						queue.put(new PktTestDamInfo());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return;
				}

				// Did we get something
				if (pkt == null) {
					try {
						queue.put(new PktTestDamInfo());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return;
				}

				// Is this the pkt info
				try {
					if (pkt.getData().length > 0) {
						PktTestDamInfo pktDamInfo = new PktTestDamInfo(pkt.getData(), 0);
						if (pktDamInfo.getBmPktHeader().getCmd() != BmPktHeader.CMD.CMD_TEST_GET_DAM_INFO) {
							try {
								queue.put(new PktTestDamInfo());
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							return;
						}

						// Ok
						try {
							queue.put(pktDamInfo);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return;
					}
				} catch (Exception e) { // catches null pointer
					System.out.println("Wrong reply from getDamInfo");
				}

				// Unknown error
				try {
					queue.put(new PktTestDamInfo());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}, "Get Dam info").start();

		try {
			PktTestDamInfo pktDamInfo = queue.poll(10, TimeUnit.SECONDS);
			if (!pktDamInfo.isValid())
				return null;
			else
				return pktDamInfo;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean testForceDamRi(long uid) {
		ArrayBlockingQueue<BmPktHeader> queue = new ArrayBlockingQueue<BmPktHeader>(100);

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				mMsgQueueSendRf = new ArrayBlockingQueue<ComPacket>(100);

				byte[] buffer = new byte[16];
				DataConvert.Offset offset = new DataConvert.Offset();
				DataConvert.setU32(uid, buffer, offset);
				BmPktHeader header = new BmPktHeader(BmPktHeader.CMD.CMD_START_RI_MEAS, 0);
				header.setByteBuffer(buffer, offset);
				mCom.sendPacket(new ComPacket(ComPacket.CMD.CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF, buffer));

				// Wait for reply
				ComPacket pkt = null;
				try {
					pkt = mMsgQueueSendRf.poll(1000, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e1) {
					try {
						queue.put(new BmPktHeader());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return;
				}

				// Did we get something
				if (pkt == null) {
					try {
						queue.put(new BmPktHeader());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return;
				}

				// Is this the pkt info
				try {
					if (pkt.getData().length > 0) {
						// The offset is reused from building the request, so it is reset before
						// the reply is parsed.
						offset.setValue(0);
						RfPktHeader mRfHeader = new RfPktHeader(pkt.getData(), offset);
						sLog.log(Level.FINE, "testForceDamRi recv rf header: " + mRfHeader);

						// Ok, next is the bmDam packet
						BmPktHeader mBmPktHeader = new BmPktHeader(pkt.getData(), offset);
						if (mBmPktHeader.getCmd() != BmPktHeader.CMD.CMD_START_RI_MEAS) {
							try {
								queue.put(new BmPktHeader());
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							return;
						}

						// Ok
						try {
							queue.put(mBmPktHeader);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return;
					}
				} catch (Exception e) { // catches null pointer
					System.out.println("Wrong reply from testForceDamRi");
				}

				// Unknown error
				try {
					queue.put(new BmPktHeader());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}, "Get Idam info").start();

		try {
			BmPktHeader bmHdr = queue.poll(10, TimeUnit.SECONDS);
			if (bmHdr.getCmd() != BmPktHeader.CMD.CMD_START_RI_MEAS)
				return false;
			else
				return true;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean testBmDamSetSerial(long uid, String serial) {
		ArrayBlockingQueue<BmPktHeader> queue = new ArrayBlockingQueue<BmPktHeader>(100);

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				mMsgQueueSendRf = new ArrayBlockingQueue<ComPacket>(100);

				// The request is the UID (4 bytes) and the BM header, then the magic code (u32)
				// and a 24-byte serial.
				byte[] buffer = new byte[16 + 4 + 24];
				DataConvert.Offset offset = new DataConvert.Offset();
				DataConvert.setU32(uid, buffer, offset);
				BmPktHeader header = new BmPktHeader(BmPktHeader.CMD.CMD_SET_SERIAL, 4 + 24);
				header.setByteBuffer(buffer, offset);
				DataConvert.setU32(0xAEF12AC0, buffer, offset); // magic code
				DataConvert.setString(serial, buffer, offset, 24);
				mCom.sendPacket(new ComPacket(ComPacket.CMD.CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF, buffer));

				// Wait for reply
				ComPacket pkt = null;
				try {
					pkt = mMsgQueueSendRf.poll(1000, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e1) {
					try {
						queue.put(new BmPktHeader());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return;
				}

				// Did we get something
				if (pkt == null) {
					try {
						queue.put(new BmPktHeader());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return;
				}

				// Is this the pkt info
				try {
					if (pkt.getData().length > 0) {
						offset.setValue(0);
						RfPktHeader mRfHeader = new RfPktHeader(pkt.getData(), offset);
						sLog.log(Level.FINE, "testSetSerial recv rf header: " + mRfHeader);

						// Ok, next is the bmDam packet
						BmPktHeader mBmPktHeader = new BmPktHeader(pkt.getData(), offset);
						if (mBmPktHeader.getCmd() != BmPktHeader.CMD.CMD_SET_SERIAL) {
							try {
								queue.put(new BmPktHeader());
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							return;
						}

						// Ok
						try {
							queue.put(mBmPktHeader);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return; // That's all
					}
				} catch (Exception e) { // catches null pointer
					System.out.println("Wrong reply from testSetSerial");
				}

				// Unknown error
				try {
					queue.put(new BmPktHeader());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}, "BMDAM set serial").start();

		try {
			BmPktHeader bmHdr = queue.poll(10, TimeUnit.SECONDS);
			if (bmHdr.getCmd() != BmPktHeader.CMD.CMD_SET_SERIAL)
				return false;
			else
				return true;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		}
	}

	public String testBmDamGetSerial(long uid) {
		ArrayBlockingQueue<String> queue = new ArrayBlockingQueue<String>(100);

		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				mMsgQueueSendRf = new ArrayBlockingQueue<ComPacket>(100);

				byte[] buffer = new byte[16];
				DataConvert.Offset offset = new DataConvert.Offset();
				DataConvert.setU32(uid, buffer, offset);
				BmPktHeader header = new BmPktHeader(BmPktHeader.CMD.CMD_GET_SERIAL, 0);
				header.setByteBuffer(buffer, offset);
				mCom.sendPacket(new ComPacket(ComPacket.CMD.CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF, buffer));

				// Wait for reply
				ComPacket pkt = null;
				try {
					pkt = mMsgQueueSendRf.poll(1000, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e1) {
					try {
						queue.put("");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return;
				}

				// Did we get something
				if (pkt == null) {
					try {
						queue.put("");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return;
				}

				// Is this the pkt info
				try {
					if (pkt.getData().length > 0) {
						offset.setValue(0);
						RfPktHeader mRfHeader = new RfPktHeader(pkt.getData(), offset);
						sLog.log(Level.FINE, "testSetSerial recv rf header: " + mRfHeader);

						// Ok, next is the bmDam packet
						BmPktHeader mBmPktHeader = new BmPktHeader(pkt.getData(), offset);
						if (mBmPktHeader.getCmd() != BmPktHeader.CMD.CMD_SET_SERIAL) {
							try {
								queue.put(DataConvert.getString(pkt.getData(), offset, 24));
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							return;
						}

						// Ok
						try {
							queue.put("");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return; // That's all
					}
				} catch (Exception e) { // catches null pointer
					System.out.println("Wrong reply from testSetSerial");
				}

				// Unknown error
				try {
					queue.put("");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}, "BMDAM get serial").start();

		try {
			String serial = queue.poll(10, TimeUnit.SECONDS);
			return serial;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return "";
		}
	}

	public PktTestIdamInfo getTestIdamInfoSinglePacket(long uid) {
		ArrayBlockingQueue<PktTestIdamInfo> queue = new ArrayBlockingQueue<PktTestIdamInfo>(100);
		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The shared queue is cleared before the request, so the next reply read is
					// the one for this UID. Only 100 ms is allowed for it.
					mMsgGetBmDamTestInfo.clear();
					byte[] buffer = new byte[4];
					DataConvert.setU32(uid, buffer, 0);
					mCom.sendPacket(new ComPacket(ComPacket.CMD.CU_CMD_DAM_IDAM_TEST_SEND_GET_IDAM_INFO, buffer));
					ComPacket pkt = mMsgGetBmDamTestInfo.poll(100, TimeUnit.MILLISECONDS);
					if ((pkt != null) && (pkt.getData().length > 0)) {
						PktTestIdamInfo info = new PktTestIdamInfo(pkt.getData(), 0);
						if (info.getBmPktHeader().getCmd() == BmPktHeader.CMD.CMD_TEST_GET_IDAM_INFO) {
							queue.put(info);
							return;
						}
					}
					queue.put(new PktTestIdamInfo());
				} catch (Exception e) {
					e.printStackTrace();
					try {
						queue.put(new PktTestIdamInfo());
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		}, "Get Idam info single pkt").start();
		try {
			PktTestIdamInfo info = queue.poll(10, TimeUnit.SECONDS);
			if (!info.isValid())
				return null;
			else
				return info;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return null;
		}
	}

	public PktTestDamInfo getTestDamInfoSinglePacket(long uid) {
		ArrayBlockingQueue<PktTestDamInfo> queue = new ArrayBlockingQueue<PktTestDamInfo>(100);
		// Launch a thread to avoid using caller thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mMsgGetBmDamTestInfo.clear();
					byte[] buffer = new byte[4];
					DataConvert.setU32(uid, buffer, 0);
					mCom.sendPacket(new ComPacket(ComPacket.CMD.CU_CMD_DAM_IDAM_TEST_SEND_GET_DAM_INFO, buffer));
					ComPacket pkt = mMsgGetBmDamTestInfo.poll(100, TimeUnit.MILLISECONDS);
					if ((pkt != null) && (pkt.getData().length > 0)) {
						PktTestDamInfo info = new PktTestDamInfo(pkt.getData(), 0);
						if (info.getBmPktHeader().getCmd() == BmPktHeader.CMD.CMD_TEST_GET_DAM_INFO) {
							queue.put(info);
							return;
						}
					}
					queue.put(new PktTestDamInfo());
				} catch (Exception e) {
					e.printStackTrace();
					try {
						queue.put(new PktTestDamInfo());
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		}, "Get Idam info single pkt").start();
		try {
			PktTestDamInfo info = queue.poll(10, TimeUnit.SECONDS);
			if (!info.isValid())
				return null;
			else
				return info;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Internal reception queues are filled with packets here
	 * 
	 */
	@Override
	public void onPacketReceived(ComPacket pkt) {
		sLog.log(Level.FINE, "Pkt recv:" + pkt);

		// This runs on the Com receive side. Replies are offered to their queue with a 100 ms
		// wait, and unsolicited packets go straight to listeners.
		switch (pkt.getCmd()) {

			// No support of the following packets in Cu class
			case CMD_NOP:
			case CMD_RTL_REQUEST_DATA:
			case CMD_RTL_REQUEST_STATUS:
			case CMD_RESET_CU:
			case CMD_RESET_DEVICE:
			case CMD_BEEP:
			case CU_CMD_AUTO_UPDATE_DEVICE_START:
			case CU_CMD_AUTO_UPDATE_DEVICE_END:
			case CMD_DF_TERMINATE_TRANSFER:
			case CU_CMD_SEND_TEST_EMAIL:
			case CU_CMD_SEND_TEST_SMS:
				break;


			case CMD_DISCOVER_CU: {
				final DiscoverDescriptor descriptor = new DiscoverDescriptor();
				descriptor.initFromByteBuffer(pkt.getData(), 0);

				for (Cu.IDiscoverCu l : mListenersDiscover)
					l.onDiscoverCuGetDiscoverDescriptor(descriptor);

				break;
			}

			case CMD_SET_RTC:
			case CMD_GET_RTC: {
				if (mMsgQueueRtc != null) {
					try {
						mMsgQueueRtc.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}
				break;
			}

			case CMD_RTL_START:
			case CMD_RTL_STOP: {
				if (mMsgQueueRtl != null) {
					try {
						mMsgQueueRtl.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}
				break;
			}

			case CMD_RTL_DATA: {
				DataConvert.Offset offset = new DataConvert.Offset();
				BmPktHeader header = new BmPktHeader();
				header.initFromByteBuffer(pkt.getData(), offset);

				switch (header.getDeviceType()) {
				case IDAM:
					RtlDataIdam dataIDam = new RtlDataIdam();
					dataIDam.initFromByteBuffer(pkt.getData(), offset);

					for (Cu.IRtl l : mListenersRtl)
						l.onRtlDataIDamReceived(header, dataIDam);
					break;

				case DAM:
					RtlDataDam dataDam = new RtlDataDam();
					dataDam.initFromByteBuffer(pkt.getData(), offset);

					for (Cu.IRtl l : mListenersRtl)
						l.onRtlDataDamReceived(header, dataDam);
					break;
				}

				break;
			}

			case CMD_RTL_EVENT: {
				Event event = new Event();
				event.initFromByteBuffer(pkt.getData(), 0);
				sLog.log(Level.FINE, "Event recv: " + event);

				for (Cu.IRtl l : mListenersRtl)
					l.onRtlEventReceived(event);

				break;
			}

			case CMD_RTL_LOG_DATA: {
				DataConvert.Offset offset = new DataConvert.Offset();
				// Skip the RF header
				new RfPktHeader(pkt.getData(), offset);
				BmPktHeader bmHeader = new BmPktHeader();
				bmHeader.initFromByteBuffer(pkt.getData(), offset);
				sLog.log(Level.FINE, "Log data received: " + bmHeader);

				switch (bmHeader.getDeviceType()) {
				case IDAM:
					SampleDataIdamTag idamData = new SampleDataIdamTag();
					idamData.initFromByteBuffer(pkt.getData(), offset, true);

					for (Cu.IRtl l : mListenersRtl)
						l.onRtlLogDataIDamReceived(bmHeader, idamData);
					break;

				case DAM:
					SampleDataDamTag damData = new SampleDataDamTag();
					damData.initFromByteBuffer(pkt.getData(), offset);

					for (Cu.IRtl l : mListenersRtl)
						l.onRtlLogDataDamReceived(bmHeader, damData);
					break;
				}

				break;
			}

			case CMD_RTL_GET_ALARMS_AND_MEASURES: {
				sLog.log(Level.FINE, "CMD_RTL_GET_ALARMS: " + pkt);
				if (mMsgQueueRtlGetAlarms != null) {
					try {
						mMsgQueueRtlGetAlarms.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}

				break;
			}

			case CMD_RTL_ALARMS_UPDATE: {
				DataConvert.Offset offset = new DataConvert.Offset();
				// The packet holds a handle (u16), a device type (u8), then alarm bits (u8). An
				// undefined device type is handled as CU alarms.
				int val = DataConvert.getU16(pkt.getData(), offset);
				DeviceType deviceType = DeviceType.lookup(DataConvert.getU8(pkt.getData(), offset));

				switch (deviceType) {
				case IDAM:
					AlarmsIdam alarms = new AlarmsIdam(DataConvert.getU8(pkt.getData(), offset));
					for (Cu.IRtl l : mListenersRtl)
						l.onRtlAlarmsIdamUpdate(val, alarms);
					break;

				case DAM:
					AlarmsDam alarmsDam = new AlarmsDam(DataConvert.getU8(pkt.getData(), offset));
					for (Cu.IRtl l : mListenersRtl)
						l.onRtlAlarmsDamUpdate(val, alarmsDam);
					break;

				case CU:
				case UNDEFINED:
					AlarmsCu alarmsCu = new AlarmsCu(DataConvert.getU8(pkt.getData(), offset));
					for (Cu.IRtl l : mListenersRtl)
						l.onRtlAlarmsCuUpdate(val, alarmsCu);
					break;
				}
				break;
			}
			case CMD_BMDAM_DISCOVER_DEVICE_FOUND: {
				BmdamType bmdamType = BmdamType.UNDEFINED;
				// UID is at bytes 0-3 and the device type at byte 4. The BMDAM type at byte 5 and
				// the 24-byte serial at bytes 6-29 are read only when the packet is long enough.
				if (pkt.getLen() > 5) {
					bmdamType = BmdamType.lookup(pkt.getData()[5]);
				}
				String serial = "";
				if (pkt.getLen() > 29) {
					serial = DataConvert.getString(pkt.getData(), 6, 24);
				}
				for (Cu.IDiscoverDams l : mListenersDiscoverDams) {
					l.onDiscoverDamsDeviceFound(DeviceType.lookup(pkt.getData()[4]), bmdamType,
							DataConvert.getU32(pkt.getData(), 0), serial);
				}
				break;
			}

			case CMD_CONFIG_START:
			case CMD_CONFIG_STOP:
			case CMD_CONFIG_STORE:
			case CMD_CONFIG_GET:
			case CMD_CONFIG_SET:
			case CMD_CONFIG_SET_VARIANT: {
				if (mMsgQueueConfig != null) {
					try {
						mMsgQueueConfig.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {

					}

				}
				break;
			}

			case CMD_UPDATE_DEVICE: {
				if (mMsgQueueUpdateDevice != null) {
					try {
						sLog.log(Level.FINE, "Recv: " + pkt);
						mMsgQueueUpdateDevice.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}
				break;
			}

			case CMD_UPDATE_CU_ENQUIRY:
			case CMD_UPDATE_CU_ERASE_USER_CODE:
			case CMD_UPDATE_CU_DATA:
			case CMD_UPDATE_CU_START_USER_CODE: {
				sLog.log(Level.WARNING, "Update CU shouldn't be received here" + pkt);
				break;
			}

			case CMD_DF_GET_LIST:
			case CMD_DF_GET_CURRENT:
			case CMD_DF_DELETE:
			case CMD_DF_GET_CONFIG:
			case CMD_DF_GET_DATA:
			case CMD_DF_CREATE_NEW: {
				if (mMsgQueueDataFile != null) {
					try {
						mMsgQueueDataFile.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {

					}
				}
				break;
			}

			case CU_CMD_WEBSERVER_FILE_CREATE:
			case CU_CMD_WEBSERVER_FILE_WRITE:
			case CU_CMD_WEBSERVER_FILE_CLOSE: {
				if (mMsgQueueWebserverFile != null) {
					try {
						mMsgQueueWebserverFile.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {

					}
				}
				break;
			}

			case CU_CMD_DAM_IDAM_SEND_SLEEP_CMD: {
				if (mMsgQueueSleep != null) {
					try {
						mMsgQueueSleep.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {

					}
				}
				break;
			}
			case CMD_GET_CU_STATUS: {
				sLog.log(Level.FINE, "Get CU status recv: " + pkt);

				// Check that there is a watcher
				if (mMsgQueueGetStatus != null) {
					try {
						mMsgQueueGetStatus.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}
				break;
			}

			case CMD_GET_BMDAM_STATUS: {
				sLog.log(Level.FINE, "Get BMDAM status recv: " + pkt);
				if (mMsgQueueBmDamStatus != null) {
					try {
						mMsgQueueBmDamStatus.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}
				break;
			}

			case CMD_BMDAM_STATUS_UPDATE: {
				sLog.log(Level.FINE, "BmDam status update recv: " + pkt);

				DataConvert.Offset pktOffset = new DataConvert.Offset();
				BmPktHeader header = new BmPktHeader();
				header.initFromByteBuffer(pkt.getData(), pktOffset);

				switch (header.getDeviceType()) {
				case IDAM:
					StatusIdam statusIdam = new StatusIdam();
					statusIdam.initFromByteBuffer(pkt.getData(), pktOffset);
					sLog.log(Level.FINE, "Idam status update recv: " + statusIdam);

					for (Cu.IBmDamStatus l : mListenersBmDamStatus)
						l.onIdamStatusUpdate(header, statusIdam);
					break;

				case DAM:
					StatusDam statusDam = new StatusDam();
					statusDam.initFromByteBuffer(pkt.getData(), pktOffset);
					sLog.log(Level.FINE, "Dam status update recv: " + statusDam);

					for (Cu.IBmDamStatus l : mListenersBmDamStatus)
						l.onDamStatusUpdate(header, statusDam);
					break;

				default:
					break;
				}

				break;
			}

			case CMD_SET_BMDAM_RTL_ENABLED: {
				sLog.log(Level.FINE, "Set BMDAM RTL enabled recv: " + pkt);
				mStatusBmDam.getRtlEnabled().initFromByteBuffer(pkt.getData(), 0);

				for (Cu.IBmDamStatus l : mListenersBmDamStatus)
					l.onBmDamSetRtlEnabledFinished(mStatusBmDam.getRtlEnabled());
				break;
			}

			case CMD_SET_BMDAM_ALARM_DISABLED: {
				sLog.log(Level.FINE, "Set BMDAM alarm disabled recv: " + pkt);
				mStatusBmDam.getAlarmDisabled().initFromByteBuffer(pkt.getData(), 0);

				for (Cu.IBmDamStatus l : mListenersBmDamStatus)
					l.onBmDamSetAlarmDisabledFinished(mStatusBmDam.getAlarmDisabled());
				break;
			}

			case CMD_IDAM_CALIBRATE_ZERO_I: {
				if (mMsgQueueIdamCalibrate != null) {
					try {
						mMsgQueueIdamCalibrate.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}
				break;
			}

			case CMD_DAM_PERFORM_RI: {
				if (mMsgQueueDamPerformRi != null) {
					try {
						mMsgQueueDamPerformRi.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}
				break;
			}

			case CMD_BMDAM_SET_CHANNEL: {
				if (mMsgQueueSetChannel != null) {
					try {
						mMsgQueueSetChannel.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}
				break;
			}

			case CU_CMD_AUTO_UPDATE_DEVICE_SEND_FW_DATA: {
				if (mMsgQueueAutoUpdateDevice != null) {
					try {
						sLog.log(Level.FINE, "Recv: " + pkt);
						mMsgQueueAutoUpdateDevice.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}
				break;
			}

			case CU_CMD_AUTO_UPDATE_DEVICE_ON_PROGRESS: {
				AutoUpdateProgress progress = new AutoUpdateProgress();
				progress.initFromByteBuffer(pkt.getData(), 0);

				for (IAutoUpdateDevice l : mListenersAutoUpdateDevice)
					l.onAutoUpdateDeviceProgress(progress);
				break;
			}

			case CU_CMD_SEND_TEST_EMAIL_FINISHED: {
				int result = DataConvert.getU8(pkt.getData()[0]);
				for (Cu.ISendTestEmailSms l : mListenersSendTestEmailSms)
					l.onSendTestEmailFinished(result);
				break;
			}

			case CU_CMD_SEND_TEST_SMS_FINISHED: {
				int result = DataConvert.getU8(pkt.getData()[0]);
				for (Cu.ISendTestEmailSms l : mListenersSendTestEmailSms)
					l.onSendTestSmsFinished(result);
				break;
			}

			case CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF:
			case CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF_CURRENT_CHANNEL:
				if (mMsgQueueSendRf != null) {
					try {
						mMsgQueueSendRf.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}
				break;

			case CU_CMD_DAM_IDAM_TEST_SEND_GET_IDAM_INFO: {
				if (mMsgGetBmDamTestInfo != null) {
					try {
						mMsgGetBmDamTestInfo.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}
				break;
			}

			case CU_CMD_DAM_IDAM_TEST_SEND_GET_DAM_INFO: {
				if (mMsgGetBmDamTestInfo != null) {
					try {
						mMsgGetBmDamTestInfo.offer(pkt, 100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}
				break;
			}

			case CMD_ERROR: {
				sLog.log(Level.WARNING, "Error pkt recv:" + pkt);

				// An error reply goes to the queue of the command it answers, so the waiting
				// caller sees it as a ComException.
				switch (pkt.getErrorCmd()) {
				case CMD_NOP:
				case CMD_DISCOVER_CU:
				case CMD_RTL_DATA:
				case CMD_RTL_EVENT:
				case CMD_RTL_LOG_DATA:
				case CMD_RTL_GET_ALARMS_AND_MEASURES:
				case CMD_RTL_ALARMS_UPDATE:
				case CMD_RTL_REQUEST_DATA:
				case CMD_RTL_REQUEST_STATUS:
				case CU_CMD_DAM_IDAM_SEND_SLEEP_CMD:
					break;

				case CMD_SET_RTC:
				case CMD_GET_RTC: {
					if (mMsgQueueRtc != null) {
						try {
							mMsgQueueRtc.offer(pkt, 100, TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {
						}
					}
					break;
				}

				case CMD_RTL_START:
				case CMD_RTL_STOP: {
					if (mMsgQueueRtl != null) {
						try {
							mMsgQueueRtl.offer(pkt, 100, TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {
						}
					}
					break;
				}

				case CMD_BMDAM_DISCOVER_DEVICE_FOUND: {
					if (mMsgQueueDiscoverDams != null) {
						try {
							mMsgQueueDiscoverDams.offer(pkt, 100, TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {
						}
					}
					break;
				}

				case CMD_CONFIG_START:
				case CMD_CONFIG_STOP:
				case CMD_CONFIG_STORE:
				case CMD_CONFIG_GET:
				case CMD_CONFIG_SET:
				case CMD_CONFIG_SET_VARIANT: {
					if (mMsgQueueConfig != null) {
						try {
							mMsgQueueConfig.offer(pkt, 100, TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {

						}

					}
					break;
				}

				case CMD_UPDATE_DEVICE: {
					if (mMsgQueueUpdateDevice != null) {
						try {
							mMsgQueueUpdateDevice.offer(pkt, 100, TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {

						}
					}
					break;
				}

				case CMD_UPDATE_CU_ENQUIRY:
				case CMD_UPDATE_CU_ERASE_USER_CODE:
				case CMD_UPDATE_CU_DATA:
				case CMD_UPDATE_CU_START_USER_CODE: {
					sLog.log(Level.WARNING, "Update CU error shouldn't be received here" + pkt);
					break;
				}

				case CMD_DF_GET_LIST:
				case CMD_DF_GET_CURRENT:
				case CMD_DF_DELETE:
				case CMD_DF_GET_CONFIG:
				case CMD_DF_GET_DATA:
				case CMD_DF_CREATE_NEW: {
					if (mMsgQueueDataFile != null) {
						try {
							mMsgQueueDataFile.offer(pkt, 100, TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {

						}
					}
					break;
				}

				case CU_CMD_WEBSERVER_FILE_CREATE:
				case CU_CMD_WEBSERVER_FILE_WRITE:
				case CU_CMD_WEBSERVER_FILE_CLOSE: {
					if (mMsgQueueWebserverFile != null) {
						try {
							mMsgQueueWebserverFile.offer(pkt, 100, TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {

						}
					}
					break;
				}

				default:
					// Error for some other command
					sLog.log(Level.WARNING, "Unknown err pkt recv:" + pkt);
					break;
				}
				break;
			}

			// Unknown packet command
			default:
				sLog.log(Level.WARNING, "Unknown pkt recv:" + pkt);
				break;
		}
	}

	@Override
	public String toString() {
		return mCom.toString();
	}

	public Com getCom() {
		return mCom;
	}

	public String getSerial() {
		if (mCom != null)
			return mCom.getDescriptor().getSerialString();
		else
			return "";
	}

	public Version getFwVersion() {
		return mCom.getDescriptor().getFwVersion();
	}

	public Version getHwVersion() {
		return mCom.getDescriptor().getHwVersion();
	}

	public String getName() {
		return mCom.getDescriptor().getName();
	}

	public StatusBmDamRtlEnabled getStatusBmDamRtlEnabled() {
		return mStatusBmDam.getRtlEnabled();
	}

	public StatusBmDamLinkDown getStatusBmDamLinkDown() {
		return mStatusBmDam.getLinkDown();
	}

	public StatusBmDamAlarmDisabled getStatusBmDamAlarmDisabled() {
		return mStatusBmDam.getAlarmDisabled();
	}

	/**
	 * Send command and wait for reply on the given queue
	 *
	 * @param cmd
	 * @param parameters
	 * @param queue
	 *            reply queue, null when no reply is expected
	 * @param timeout_ms
	 * @return reply packet, null when queue is null
	 * @throws ComPacket.ComException
	 */
	private ComPacket internalSendCmd(CMD cmd, byte[] parameters, BlockingQueue<ComPacket> queue, int timeout_ms)
			throws ComPacket.ComException {
		// Try to send packet
		ComPacket pkt = new ComPacket(cmd, parameters);
		sLog.log(Level.FINE, "Send packet:" + pkt);
		if (queue != null)
			queue.clear();
		if (!mCom.sendPacket(pkt))
			throw new ComPacket.ComException(ComPacket.RESULT.TX_ERROR);

		// Special case when we don't care for reply
		if (queue == null)
			return null;

		// Poll reply with timeout
		try {
			// A timeout gives NOREPLY. An interrupt while waiting is reported as NOREPLY too, so
			// callers retry both in the same way.
			pkt = queue.poll(timeout_ms, TimeUnit.MILLISECONDS);
			if (pkt == null)
				throw new ComPacket.ComException(ComPacket.RESULT.NOREPLY);

			// Device update replies are matched on more than the command. The UID and the
			// bootloader sub-command at byte 4 must echo what was sent, because one queue can hold
			// replies from several devices.
			if (cmd == CMD.CMD_UPDATE_DEVICE) {
				if (pkt.getData().length < 5)
					throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);

				// Check UID is the right one
				long uidSent = DataConvert.getU32(parameters, 0);
				long uidRecv = DataConvert.getU32(pkt.getData(), 0);
				if (uidSent != uidRecv)
					throw new ComPacket.ComException(ComPacket.RESULT.WRONG_DEVICE_UID);

				// Check command is the right one
				BmPktHeader.CMD cmdSent = BmPktHeader.CMD.lookup(parameters[4] & 0xFF);
				BmPktHeader.CMD cmdRecv = BmPktHeader.CMD.lookup(pkt.getData()[4] & 0xFF);
				if (cmdSent != cmdRecv)
					throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);
			}
		} catch (InterruptedException e) {
			throw new ComPacket.ComException(ComPacket.RESULT.NOREPLY);
		}

		// Error packet
		if (pkt.getCmd() == CMD.CMD_ERROR)
			throw new ComPacket.ComException(pkt.getErrorCode());

		// Wrong commands
		if (pkt.getCmd() != cmd) {
			sLog.log(Level.INFO, ComPacket.RESULT.WRONG_REPLY + ": expected " + cmd + ", received " + pkt.getCmd());
			throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);
		}

		return pkt;
	}

	private ComPacket internalSendCmdBroadcast(Com com, CMD cmd, byte[] parameters, int timeout_ms)
			throws ComPacket.ComException {
		// Flush
		ComPacket pkt = null;
		// Broadcast replies have no per-command queue. Anything still pending is drained with 1 ms
		// polls first, so the next packet read is the reply to this command.
		do {
			pkt = com.recvPacketBroadcast(1);
		} while (pkt != null);

		// Try to send packet
		pkt = new ComPacket(cmd, parameters);
		sLog.log(Level.FINE, "Send packet:" + pkt);
		com.sendPacketBroadcast(pkt);

		// Poll reply with timeout
		pkt = com.recvPacketBroadcast(timeout_ms);

		if (pkt == null)
			throw new ComPacket.ComException(ComPacket.RESULT.NOREPLY);

		// Error packet
		if (pkt.getCmd() == CMD.CMD_ERROR)
			throw new ComPacket.ComException(pkt.getErrorCode());

		// Wrong command
		if (pkt.getCmd() != cmd) {
			sLog.log(Level.INFO, ComPacket.RESULT.WRONG_REPLY + ": expected " + cmd + ", received " + pkt.getCmd());
			throw new ComPacket.ComException(ComPacket.RESULT.WRONG_REPLY);
		}

		return pkt;
	}

	// USB vendor and product IDs used for CU discovery
	private static final int VID = 0x1FC9;
	private static final int PID = 0x7701;
}

/*
 * Builds the main window: one Cu controller, shared by every tab panel, plus a PnlGlass glass pane
 * that blocks the window during long operations. The window registers itself for all Cu event
 * groups and database events. Each "started" callback shows the glass pane and each "finished"
 * callback hides it, using PnlGlass's counted show and hide. A successful connection starts a
 * fixed chain of requests: read the configuration, then read the data file list, then read the
 * RTC. Discovery starts one second after construction, and a discover descriptor can trigger a
 * prompt to update the unit's web server files.
 */
package com.ixnorel.bm4.enduser.view;

import com.ixnorel.bm4.enduser.ctrl.Com;
import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.DataFile;
import com.ixnorel.bm4.enduser.model.DataSlot;
import com.ixnorel.bm4.enduser.model.Database;
import com.ixnorel.bm4.enduser.model.DiscoverDescriptor;
import com.ixnorel.bm4.enduser.model.Info;
import com.ixnorel.bm4.enduser.model.StatusCu;
import com.ixnorel.bm4.enduser.view.configuration.PnlConfiguration;
import com.ixnorel.bm4.enduser.view.connection.PnlConnection;
import com.ixnorel.bm4.enduser.view.database.PnlDatabase;
import com.ixnorel.bm4.enduser.view.help.PnlHelp;
import com.ixnorel.bm4.enduser.view.review.PnlReview;
import com.ixnorel.bm4.enduser.view.system.PnlSystem;
import com.ixnorel.common.lib.IxnorelLookAndFeel;
import com.ixnorel.common.lib.QuietWrapper;
import com.ixnorel.common.lib.Rtc;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class ViewMain extends JFrame implements Cu.IDiscoverCu, Cu.IConnectionCu,
		Cu.IConfig, Cu.IRtc, Cu.IUpdateCu, Cu.IDataFile, Cu.IBmdamSleep, DatabaseConnector.IDatabaseConnector {

	private static final long serialVersionUID = -3194165694826992046L;
	
	
	/**
	 * The one controller whose events drive this window; the connection, configuration, system,
	 * database and help panels receive the same instance.
	 */
	private Cu mCu;
	PnlConnection mPnlConnection;
	private JPanel mPnlSystem;

	private JTabbedPane mTabbedPane;
	private PnlConfiguration mPnlSetup;
	private PnlGlass mPnlGlass;
	private PnlDatabase mPnldatabase;
	private JPanel mPnlReview;
	private PnlHelp mPnlHelp;

	/**
	 * Devices found since the current discovery started; it is reset when discovery starts and
	 * shown in the glass pane text.
	 */
	private int mDiscoveredCount;



	/**
	 * True only between a successful connection and the end of the configuration read it triggers;
	 * it lets an IN_CONFIG_STATE refusal be handled as a failed connect.
	 */
	private boolean mIsConnecting =false;

	/**
	 * Whether the RTC read at the end of the connection chain is still pending; it is set on each
	 * successful connection.
	 */
	private boolean mIsGetRtcDue =true;

	/**
	 * Whether the data file list read after the configuration read is still pending; it is set on
	 * each successful connection.
	 */
	private boolean mIsGetDataFileListDue =true;
	/**
	 * Window icons in five sizes (16 to 64 pixels), one list for the connected state and one for
	 * the disconnected state; the platform picks the size.
	 */
	ArrayList<Image> mImageListConnected;
	ArrayList<Image> mImageListDisconnected;
	
	public ViewMain() {
		initIcons();
		setTitle("Battmaster " + Info.getSwVersion() + " "+Info.getTitleAddedInfo());
		setLocationRelativeTo(null);

		// Runs before the components exist, so the configuration file is checked before any panel
		// is built.
		CfgSw.checkConfigFile(this);
		
		initComponents();

		// Sleeps on a separate thread so the event thread stays free. Discovery is then posted
		// back to the event thread, because it drives Swing panels and dialogs.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Wait one second, then start the discovery on the event thread
				QuietWrapper.sleep(1000);
				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						mPnlConnection.discover();
					}
				});	
			}
		}).start();


	}

	/**
	 * Starts the full application window, in the en-US locale and the house look and feel.
	 */
	public static void main(String[] args) {
		// The locale and look and feel are set before the window is created, so every component
		// and dialog picks them up.
		Locale.setDefault(new Locale("en", "US"));
		JOptionPane.setDefaultLocale(Locale.getDefault());
		IxnorelLookAndFeel.setAsCurrent();
		new ViewMain().setVisible(true);
	}

	private void initIcons() {
		 mImageListConnected = new ArrayList<Image>();
		 mImageListDisconnected = new ArrayList<Image>();
		mImageListConnected.add(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("/com/ixnorel/bm4/resources/images/bm16X16-g.png")));
		mImageListConnected.add(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("/com/ixnorel/bm4/resources/images/bm24X24-g.png")));
		mImageListConnected.add(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("/com/ixnorel/bm4/resources/images/bm32X32-g.png")));
		mImageListConnected.add(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("/com/ixnorel/bm4/resources/images/bm48X48-g.png")));
		mImageListConnected.add(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("/com/ixnorel/bm4/resources/images/bm64X64-g.png")));
		mImageListDisconnected.add(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("/com/ixnorel/bm4/resources/images/bm16X16-r.png")));
		mImageListDisconnected.add(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("/com/ixnorel/bm4/resources/images/bm24X24-r.png")));
		mImageListDisconnected.add(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("/com/ixnorel/bm4/resources/images/bm32X32-r.png")));
		mImageListDisconnected.add(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("/com/ixnorel/bm4/resources/images/bm48X48-r.png")));
		mImageListDisconnected.add(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("/com/ixnorel/bm4/resources/images/bm64X64-r.png")));

		// The window starts with the disconnected icons until a connection succeeds.
		setIconImages(mImageListDisconnected);
		
	}

	private void initComponents() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setMinimumSize(new Dimension(1000, 640));
		// A one-row GridLayout with a single child makes the tabbed pane fill the whole content
		// area.
		getContentPane().setLayout(new GridLayout(1, 0, 0, 0));

		mPnlGlass = new PnlGlass();
		setGlassPane(mPnlGlass);
		// This calls the plain JComponent setVisible, not the counted overload, so the show
		// counter stays at zero.
		mPnlGlass.setVisible(false);

		// Listeners are registered before any panel exists, so no Cu event fired while the panels
		// are built goes unseen here.
		mCu = new Cu();
		mCu.addListenerConnection(this);
		mCu.addListenerConfig(this);
		mCu.addListenerRtc(this);
		mCu.addListenerDiscover(this);
		mCu.addListenerUpdateCu(this);
		mCu.addListenerDataFile(this);
		mCu.addListenerBmdamSleep(this);
		DatabaseConnector.addListener(this); 
			
		mTabbedPane = new JTabbedPane(JTabbedPane.TOP);
		getContentPane().add(mTabbedPane);

		mPnlConnection = new PnlConnection(mCu);
		mTabbedPane.addTab("CU Connection", null,mPnlConnection,null);
		
		
		mPnlSetup = new PnlConfiguration(mCu);
		mTabbedPane.addTab("System Configuration", null, mPnlSetup, null);

		mPnlSystem = new PnlSystem(mCu);
		mTabbedPane.addTab("System Overview", null, mPnlSystem, null);
		
		mPnldatabase = new PnlDatabase(mCu); 
		mTabbedPane.addTab("Database Management", null, mPnldatabase, null);
		
		mPnlReview = new PnlReview();
		mTabbedPane.addTab("Data Review", null, mPnlReview, null);

		mPnlHelp = new PnlHelp(mCu);
		mTabbedPane.addTab("Help", null, mPnlHelp, null);

		
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	}



	/**
	 * Decides from the unit's web server file version whether an update is offered. The values -4,
	 * -3 and -2 give no update, and -1 always gives one. Any other value is compared with the
	 * application's bundled version; for example, unit 3 with bundled 4 gives true, while equal
	 * versions give false.
	 */
	private boolean isWebserUpdateRequired(DiscoverDescriptor descriptor ) {
		
		int webserverFileVersionCu = descriptor.getWebserverFileVersion();
		
		switch (webserverFileVersionCu) {
		case -4:
			return false;
		case -3:
			return false;
		case -2:
			return false;
		case -1:
			return true;
		default:
			if (Info.getWebserverFileVersion() > webserverFileVersionCu)
				return true;
			else
				return false;
		}
	}

	

	private void updateWebserverFiles() {

		int result = JOptionPane.showConfirmDialog(this, "Web server files update available. Update now?","Web server files update",JOptionPane.YES_NO_OPTION);

		// Declining still calls setAutomaticUpdateHihibit(false), the same call made after a
		// finished write.
		if (result != JOptionPane.YES_OPTION) {
			CfgSw.setAutomaticUpdateHihibit(false);
			return;
		}

		// The listener only lives for one write. It is added before the write starts, so the
		// started event is not missed, and it removes itself when the write finishes.
		Cu.IWebserverFile listener = new Cu.IWebserverFile() {
			@Override
			public void onWebserverFileWriteStarted() {
				mPnlGlass.setVisible(true,"Updating webserver files");
			}

			@Override
			public void onWebserverFileNextFileStarted(String name) {
				mPnlGlass.setText("Sending " + name);
			}

			@Override
			public void onWebserverFileWritten(String fileName, int totalLen, int totalDataSent) {
				// The percentage uses integer arithmetic; for example, 512 of 2048 bytes sent
				// shows 25%.
				mPnlGlass.setText("Sending  " + fileName + " " + (totalDataSent * 100 / totalLen) + "% done");
			}

			@Override
			public void onWebserverFileWriteFinished(ComPacket.RESULT error) {
				System.out.println("onWebserverFileWriteFinished, error:" + error);
				mPnlGlass.setVisible(false,"");
				mCu.removeListenerWebserverFile(this);
				if (error != ComPacket.RESULT.SUCCESS) {
					JOptionPane.showMessageDialog(ViewMain.this,
							"Update webserver files failled with the following error: " + error, "Error",
							JOptionPane.ERROR_MESSAGE);

				}
				
				CfgSw.setAutomaticUpdateHihibit(false);
			}
		};

		mCu.addListenerWebserverFile(listener);
		mCu.webserverFileWrite(Info.getWebServerFiles());
	}
	
	@Override
	public void onConnectionCu(Com com, boolean result) {
		// Called on success and on failure, before the icon and title are switched.
		CfgSw.setAutomaticUpdateHihibit(true);
		if (result) {		
			setIconImages(mImageListConnected);
			setTitle("Connected to " + com.getDescriptor().getName() + " on " + com.getConnectionName());     
			mCu.bip(100);

			// Rearms the one-time steps of the connection chain; the config read started below
			// leads to the data file list, which leads to the RTC read.
			mIsGetRtcDue = true;
			mIsGetDataFileListDue = true;
			mIsConnecting =true;
			mCu.configGet();
		} else {
			setIconImages(mImageListDisconnected);
			setTitle("Disconnected");
		}
	}

	@Override
	public void onConnectionCuStatusUpdate(StatusCu status) {
	
	}

	@Override
	public void onConnectionCuDisconnected(Com com) {
		CfgSw.setAutomaticUpdateHihibit(true);
		setIconImages(mImageListDisconnected);
		setTitle("Disconnected");	
	}

	@Override
	public void onConfigGetStarted() {
		mPnlGlass.setVisible(true,"Reading configuration");
	}

	@Override
	public void onConfigGetStatusUpdate(int percent) {
		mPnlGlass.setText("Reading configuration " + percent + "%done");
	}

	@Override
	public void onConfigGetFinished(ComPacket.RESULT error, CfgSystem cfg) {
		// The glass pane is hidden first, whatever the result, to balance onConfigGetStarted.
		mPnlGlass.setVisible(false,"");
		if (error == ComPacket.RESULT.SUCCESS) {
			if (mIsGetDataFileListDue) {
				mIsGetDataFileListDue = false;
				mCu.dataFileGetList();
			}

		}
		else if ((mIsConnecting) && error == ComPacket.RESULT.IN_CONFIG_STATE) {
			final Component instance = this;
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					// Tells the connection panel about this disconnect before it happens, so the
					// panel does not treat it as an ordinary loss of connection.
					mPnlConnection.ignoreNextDisconnection();
					mCu.disconnect();

					JOptionPane.showMessageDialog(instance, "Cannot connect now because another user is configuring the Central Unit, please retry later.", "Info", JOptionPane.INFORMATION_MESSAGE);
				}
			});
		}
		// Cleared on every outcome, so only the first config read after connecting can cause the
		// disconnect above.
		mIsConnecting = false;
	}

	@Override
	public void onConfigSetStarted() {
		mPnlGlass.setVisible(true,"Writing configuration");		
	}

	@Override
	public void onConfigSetSendingUpdate(CfgSystem cfg, int sent, int totalLen) {
		// For example, 300 of 1200 bytes shows "25% done".
		mPnlGlass.setText("Writing configuration " + (sent * 100 /totalLen ) + "% done");
	}

	@Override
	public void onConfigSetFinished(ComPacket.RESULT error, CfgSystem cfg) {
		mPnlGlass.setVisible(false,"");
		// The data file list is reread after every configuration write, whatever the result, and
		// this does not depend on mIsGetDataFileListDue.
		mCu.dataFileGetList();
	}

	@Override
	public void onRtcGetStarted() {
		mPnlGlass.setVisible(true,"Getting RTC");
	}

	@Override
	public void onRtcGetCompleted(ComPacket.RESULT error, Rtc rtc) {
		// The flag is also cleared here, so an RTC read started from elsewhere stops the
		// connection chain from issuing another one.
		mIsGetRtcDue= false;
		mPnlGlass.setVisible(false,"");
		
	}

	@Override
	public void onRtcSetStarted(Rtc rtc) {
		mPnlGlass.setVisible(true,"Setting RTC");
	}

	@Override
	public void onRtcSetCompleted(ComPacket.RESULT error, Rtc rtc) {
		mPnlGlass.setVisible(false,"");
		
	}

	@Override
	public void onDiscoverCuStarted() {
		mDiscoveredCount =0;
		mPnlGlass.setVisible(true,"Discovering devices");
	}

	@Override
	public void onDiscoverCuFound(Com descriptor) {
		mDiscoveredCount++;
		// For example, the third device found shows "Discovering devices [3 found]".
		mPnlGlass.setText("Discovering devices [" + mDiscoveredCount + " found]");
	}

	@Override
	public void onDiscoverCuFinished() {
		mPnlGlass.setVisible(false,"");
	}

	@Override
	public void onDiscoverCuGetDiscoverDescriptor(DiscoverDescriptor descriptor) {
		// Posted to the event thread because the check may open a confirmation dialog and start a
		// file write.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (isWebserUpdateRequired(descriptor)) {
					updateWebserverFiles();
				}
				else {
					CfgSw.setAutomaticUpdateHihibit(false);
				}
			}
		});
	}


	@Override
	public void onUpdateCuStart() {
		mPnlGlass.setVisible(true,"Updating CU");		
	}

	@Override
	public void onUpdateCuDataSent(int totalLen, int totalDataSent) {
		mPnlGlass.setText("Updating CU  " + (totalDataSent * 100 / totalLen) + "% done");		
	}

	@Override
	public void onUpdateCuCompleted(ComPacket.RESULT error) {
		mPnlGlass.setVisible(false,"");
		final Component instance = this;
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if (error == ComPacket.RESULT.SUCCESS)
					JOptionPane.showMessageDialog(instance, "Update completed", "Success", JOptionPane.INFORMATION_MESSAGE);
				else
					JOptionPane.showMessageDialog(instance, "Update error", "Error", JOptionPane.ERROR_MESSAGE);
				
				
				mPnlConnection.discover();
			}
		});
	}
	
	@Override
	public void onDataFileGetListStarted() {
		mPnlGlass.setVisible(true,"Getting database list");		
	}

	/**
	 * Individual files found in the list are not used here; this window only reacts to the start
	 * and end of the list read.
	 */
	@Override
	public void onDataFileGetListFileFound(DataFile dataFile) {
		
	}

	@Override
	public void onDataFileGetListFinished(ComPacket.RESULT error) {
		mPnlGlass.setVisible(false,"");
		// Last step of the connection chain; the flag stops a later list read, such as one after a
		// config write, from reading the RTC again.
		if (mIsGetRtcDue) {
			mIsGetRtcDue = false;
			mCu.rtcGet();
		}
	}

	/**
	 * Data file config, delete and data transfer events show no glass pane in this window.
	 */
	@Override
	public void onDataFileGetConfigStarted(DataFile dataFile) {}

	@Override
	public void onDataFileGetConfigStatusUpdate(int progress, int total) {}

	@Override
	public void onDataFileGetConfigFinished(ComPacket.RESULT error, DataFile dataFile, CfgSystem cfg) {}

	@Override
	public void onDataFileDeleteStarted(DataFile dataFile) {}

	@Override
	public void onDataFileDeleteFinished(ComPacket.RESULT result,DataFile dataFile) {}
	
	@Override
	public void onDataFileGetDataStarted(DataFile dataFile, long offset, long size) {
		
	}

	@Override
	public void onDataFileGetDataReceived(DataFile df, List<DataSlot> slots, byte[] rawBuffer, long startOffset, long currentOffset, long total) {
		
	}

	@Override
	public void onDataFileCreateNewStarted() {
		mPnlGlass.setVisible(true,"Creating new data file");	
		
	}

	@Override
	public void onDataFileCreateNewFinished(ComPacket.RESULT error) {
		mPnlGlass.setVisible(false,"");

	}

	@Override
	public void onDataFileGetDataFinished(ComPacket.RESULT error) {
	
		
	}
	
	@Override
	public void onDataFileGetCurrent(String dataFileCurrent) {
		
		
	}

	/**
	 * Entering and leaving sleep each show the glass pane until the matching end event hides it.
	 */
	@Override
	public void onBmdamSleepEnterStart() {
		mPnlGlass.setVisible(true,"Putting system on sleep");		
		
	}

	@Override
	public void onBmdamSleepEnterEnd(ComPacket.RESULT result) {
		mPnlGlass.setVisible(false,"");	
		
	}

	@Override
	public void onBmdamSleepExitStart() {
		mPnlGlass.setVisible(true,"Waking up system");		
		
	}

	@Override
	public void onBmdamSleepExitEnd(ComPacket.RESULT result) {
		mPnlGlass.setVisible(false,"");	
		
	}


	@Override
	public void onDatabasesListChanged() {
		
		
	}
	
	@Override
	public void onDatabaseContentChanged(int droppedSamples) {
		
		
	}

	@Override
	public void onDatabaseDeleteStarted(Database db) {
		// The database name comes from the Database object's string form; the pane stays up until
		// onDatabaseDeleteFinished.
		mPnlGlass.setVisible(true,"Deleting database " + db + ". Please wait, this may take a while.");		
		
	}

	@Override
	public void onDatabaseDeleteFinished() {
		mPnlGlass.setVisible(false,"");		
		
	}

}

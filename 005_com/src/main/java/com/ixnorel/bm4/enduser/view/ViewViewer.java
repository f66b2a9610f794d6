/*
 * Builds the main viewer window and reacts to every event of one shared Cu controller. The frame
 * registers itself as that controller's connection, configuration, RTC and discovery listener,
 * then hands the same controller to the connection and system overview tabs. A glass pane overlay
 * shows progress text while discovery, configuration reads and writes, RTC access or web server
 * file uploads run. One second after construction, a background thread schedules discovery on the
 * event thread. A connection sets the CfgSw automatic update inhibit flag and starts a
 * configuration read. The flag is cleared once the discover descriptor's web server update
 * decision or upload finishes.
 */
package com.ixnorel.bm4.enduser.view;

import com.ixnorel.bm4.enduser.ctrl.Com;
import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.ComPacket.RESULT;
import com.ixnorel.bm4.enduser.model.DiscoverDescriptor;
import com.ixnorel.bm4.enduser.model.Info;
import com.ixnorel.bm4.enduser.model.StatusCu;
import com.ixnorel.bm4.enduser.view.connection.PnlConnection;
import com.ixnorel.bm4.enduser.view.system.PnlSystem;
import com.ixnorel.common.lib.QuietWrapper;
import com.ixnorel.common.lib.Rtc;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Main viewer application view
 */
public class ViewViewer extends JFrame implements Cu.IDiscoverCu, Cu.IConnectionCu, Cu.IConfig, Cu.IRtc {

    private static final long serialVersionUID = -3194165694826992046L;

    // ////////////////////////////////////////////////////////////////////////////////
    // VARIABLES
    // ////////////////////////////////////////////////////////////////////////////////
    private Cu mCu;

    /**
     * Package-private so the constructor's delayed discovery task and the config-finished handler
     * can reach it; both call it on the event thread.
     */
    PnlConnection mPnlConnection; // Connection panel
    private JPanel mPnlSystem; // System panel
    private JTabbedPane mTabbedPane; // Tabbed pane

    /**
     * Overlay installed as the frame's glass pane; the two-argument setVisible shows or hides it
     * together with a message, and setText updates the message while it stays shown.
     */
    private PnlGlass mPnlGlass;
    
    /**
     * Number of units reported in the current discovery run, shown in the overlay text.
     */
    private int mDiscoveredCount;
    
    /**
     * True only from a successful connection until the next configuration read finishes, so
     * onConfigGetFinished can tell the post-connection read apart from later reads.
     */
    private boolean mIsConnecting=false;

    // ////////////////////////////////////////////////////////////////////////////////
    // METHODS
    // ////////////////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     */
    public ViewViewer() {
        // Icons are loaded before anything else so the frame starts with the disconnected icon
        // set.
        initIcons();
        setTitle("Battmaster viewer " + Info.getSwVersion() + " " + Info.getTitleAddedInfo());  //$NON-NLS-1$  //$NON-NLS-2$
        setLocationRelativeTo(null);
        initComponents();
        // Discover CU after small delay
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The one-second pause runs on a separate thread so the constructor and the event
                // thread are not blocked.
                QuietWrapper.sleep(1000);
                // Discovery touches Swing components, so it is queued onto the event dispatch
                // thread instead of running on the sleeping thread.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        mPnlConnection.discover();
                    }
                });
            }

        }).start();
    }

    /**
     * Five sizes per state, from 16 to 64 pixels, so the platform can pick the best fit for title
     * bar, taskbar or switcher.
     */
    ArrayList<Image> mImageListConnected;
    ArrayList<Image> mImageListDisconnected;

    private void initIcons() {
    	mImageListConnected = new ArrayList<>();
    	mImageListDisconnected = new ArrayList<>();
    	mImageListConnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm16X16-g.png"))); //$NON-NLS-1$
    	mImageListConnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm24X24-g.png"))); //$NON-NLS-1$
    	mImageListConnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm32X32-g.png"))); //$NON-NLS-1$
    	mImageListConnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm48X48-g.png"))); //$NON-NLS-1$
    	mImageListConnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm64X64-g.png"))); //$NON-NLS-1$

    	mImageListDisconnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm16X16-r.png"))); //$NON-NLS-1$
    	mImageListDisconnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm24X24-r.png"))); //$NON-NLS-1$
    	mImageListDisconnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm32X32-r.png"))); //$NON-NLS-1$
    	mImageListDisconnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm48X48-r.png"))); //$NON-NLS-1$
    	mImageListDisconnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm64X64-r.png"))); //$NON-NLS-1$

        // Initial state is disconnected until onConnectionCu reports a connection.
        setIconImages(mImageListDisconnected);
    }

    /**
     * Init componentes
     */
    private void initComponents() {
        // Frame
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The minimum size still applies after the frame is maximized at the end of
        // initComponents.
        setMinimumSize(new Dimension(1000, 640));
        // A single-row grid with one child makes the tabbed pane fill the whole content pane.
        getContentPane().setLayout(new GridLayout(1, 0, 0, 0));

        // Created hidden; the progress callbacks below show and hide it.
        mPnlGlass = new PnlGlass();
        this.setGlassPane(mPnlGlass);
        mPnlGlass.setVisible(false);
        
        // CU controller
        mCu = new Cu();
        // The frame listens on the same Cu instance that both panels receive, so its overlay and
        // title follow the operations those panels start.
        mCu.addListenerConnection(this);
        mCu.addListenerConfig(this);
        mCu.addListenerRtc(this);
        mCu.addListenerDiscover(this);

        // Tabbed pane
        mTabbedPane = new JTabbedPane(JTabbedPane.TOP);
        getContentPane().add(mTabbedPane);

        // Connection panel
        mPnlConnection = new PnlConnection(mCu);
        mTabbedPane.addTab("CU Connection", null, mPnlConnection, null);

        // System panel
        mPnlSystem = new PnlSystem(mCu);
        mTabbedPane.addTab("System Overview", null, mPnlSystem, null);

        // Maximized last, after all components are added.
        setExtendedState(JFrame.MAXIMIZED_BOTH);

    }
    /**
     * Decides from the CU's reported web server file version whether to offer an upload: -4, -3
     * and -2 never update, -1 always updates, and any other value is compared with the bundled
     * version. For example, CU 5 against bundled 7 gives true, and CU 7 against bundled 7 gives
     * false.
     */
    private boolean isWebserUpdateRequired(DiscoverDescriptor discover) {
    	int webserverFileVersionCu=discover.getWebserverFileVersion();
    	    	
    	// -4..-2: no update, -1: always update, otherwise compare versions
    	switch (webserverFileVersionCu) {
    		case -4:
    		case -3:
    		case -2:
        	return false;
    	case -1:
        	return true;
    	default:
    		if (Info.getWebserverFileVersion()>webserverFileVersionCu) {
    			//Web ser  update required
    			return true;    			
    		}
    		return false;
    	}
    }
    
    private void updateWebserverFiles() {
        // Declining, or closing the dialog, clears the inhibit flag and sends nothing.
        int result = JOptionPane.showConfirmDialog(this, "Web server files update available. Update now?", "Web server files update", JOptionPane.YES_NO_OPTION);
        if (result != JOptionPane.YES_OPTION) {
            CfgSw.setAutomaticUpdateHihibit(false);
            return;
        }

        // Perform web server files updates
        Cu.IWebserverFile listener = new Cu.IWebserverFile() {
            
            @Override
            public void onWebserverFileWriteStarted() {
                mPnlGlass.setVisible(true, "Updating webserver files"); //$NON-NLS-1$
            }
            
            @Override
            public void onWebserverFileNextFileStarted(String name) {
                mPnlGlass.setText("Sending "+name); //$NON-NLS-1$
            }
            
            @Override
            public void onWebserverFileWritten(String name, int totalLen, int totalDataSent) {
                // Integer percentage: 512 of 2048 bytes sent gives 51200 / 2048 = 25; a totalLen
                // of 0 would throw ArithmeticException.
                mPnlGlass.setText("Sending  " + name + " " + totalDataSent * 100 / totalLen + "% done"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            
            @Override
            public void onWebserverFileWriteFinished(RESULT error) {
                System.out.println("onWebserverFileWriteFinished, error:" + error); //$NON-NLS-1$
                mPnlGlass.setVisible(false, ""); //$NON-NLS-1$
                // The listener removes itself so later uploads or other Cu users do not drive this
                // overlay.
                mCu.removeListenerWebserverFile(this);
                if (error != RESULT.SUCCESS) {
                    JOptionPane.showMessageDialog(ViewViewer.this, "Update webserver files failled with the following error: " + error, "Error", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                }
                // The inhibit flag is cleared whether the upload succeeded or failed.
                CfgSw.setAutomaticUpdateHihibit(false);
            }
        };
        // Registered before the write starts so the started callback reaches the overlay.
        mCu.addListenerWebserverFile(listener);
        mCu.webserverFileWrite(Info.getWebServerFiles());
        
    }

    
    
    // ////////////////////////////////////////////////////////////////////////////////
    // Connection CU callbacks
    // ////////////////////////////////////////////////////////////////////////////////
    /**
     * On CU connection
     * 
     * @param com Connection parameter
     * @param isConnected Connection status
     */
    @Override
    public void onConnectionCu(Com com, boolean isConnected) {
        // Every connection event sets the inhibit flag; it stays set until the discover descriptor
        // handling or the upload clears it.
        CfgSw.setAutomaticUpdateHihibit(true);
        if (isConnected) {
            // Connected
            setIconImages(mImageListConnected);
            setTitle("Connected to " + com.getDescriptor().getName() + " on " + com.getConnectionName()); //$NON-NLS-1$ //$NON-NLS-2$
            mCu.bip(100);
            // Set before configGet so the matching onConfigGetFinished can recognise the read made
            // on connection.
            mIsConnecting = true;
            mCu.configGet();
        } else {
            // Disconnected
        	setIconImages(mImageListDisconnected);
            setTitle("Disconnected"); //$NON-NLS-1$
        }
    }

    /**
     * Status update
     * (Not relevant for viewer)
     * @param status Current status
     */
    @Override
    public void onConnectionCuStatusUpdate(StatusCu status) {   
    }

    /**
     * On CU disconnectiond
     * 
     * @param com Com
     */
    @Override
    public void onConnectionCuDisconnected(Com com) {
        // Does the same as the disconnected branch of onConnectionCu, and also sets the inhibit
        // flag.
        CfgSw.setAutomaticUpdateHihibit(true); 
    	setIconImages(mImageListDisconnected);
        setTitle("Disconnected"); //$NON-NLS-1$
    }
    
    // ////////////////////////////////////////////////////////////////////////////////
    // Config CU callbacks
    // ////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onConfigGetStarted() {
        // Shown here and hidden in onConfigGetFinished, whatever the result.
        mPnlGlass.setVisible(true, "Reading configuration"); //$NON-NLS-1$
    }
    
    @Override
    public void onConfigGetStatusUpdate(int percent) {
        mPnlGlass.setText("Reading configuration " + percent + "%done"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    @Override
    public void onConfigGetFinished(RESULT error, CfgSystem cfg) {
        mPnlGlass.setVisible(false, ""); //$NON-NLS-1$
        // Only the read made right after connecting can trigger a disconnect, and only when the CU
        // reports IN_CONFIG_STATE. The disconnect and the message are queued to run after this
        // callback returns.
        if  (mIsConnecting && error == ComPacket.RESULT.IN_CONFIG_STATE) {
            // Disconnect
            final Component instance=this;
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    // Called before disconnect so the connection panel ignores the disconnection
                    // this code causes itself.
                    mPnlConnection.ignoreNextDisconnection();
                    mCu.disconnect();
                    JOptionPane.showMessageDialog(instance, "Cannot connect now because another user is configuring the Central Unit, please retry later.", "Info", JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                }
            });
        }
        // Cleared on every finish, so a later read that returns IN_CONFIG_STATE does not
        // disconnect.
        mIsConnecting=false;
    }
    
    @Override
    public void onConfigSetStarted() {
        mPnlGlass.setVisible(true, "Writing configuration"); //$NON-NLS-1$
    }
    
    @Override
    public void onConfigSetSendingUpdate(CfgSystem cfg, int index, int total) {
        // Integer percentage: item 3 of 12 gives 300 / 12 = 25; a total of 0 would throw
        // ArithmeticException.
        mPnlGlass.setText("Writing configuration " + index * 100 / total + "% done"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    @Override
    public void onConfigSetFinished(RESULT error, CfgSystem cfg) {
        mPnlGlass.setVisible(false, ""); //$NON-NLS-1$
        // After every write, whatever the result, the data file list is requested again.
        mCu.dataFileGetList();
    }
    
    // ////////////////////////////////////////////////////////////////////////////////
    // RTC CU callbacks
    // ////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onRtcGetStarted() {
        mPnlGlass.setVisible(true, "Getting RTC"); //$NON-NLS-1$
    }
    
    @Override
    public void onRtcGetCompleted(RESULT error, Rtc rtc) {
        // Hidden whatever the result; errors are not reported here.
        mPnlGlass.setVisible(false, ""); //$NON-NLS-1$
    }
        
    @Override
    public void onRtcSetStarted(Rtc rtc) {
        mPnlGlass.setVisible(true, "Setting RTC"); //$NON-NLS-1$
    }
    
    @Override
    public void onRtcSetCompleted(RESULT error, Rtc rtc) {
        // Hidden whatever the result; as with the read, errors are not shown.
        mPnlGlass.setVisible(false, ""); //$NON-NLS-1$
    }
    
    // ////////////////////////////////////////////////////////////////////////////////
    // Discover callbacks
    // ////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onDiscoverCuStarted() {
        // Reset at each discovery start so the count covers only the current run.
        mDiscoveredCount=0;
        mPnlGlass.setVisible(true, "Discovering devices");
    }
    
    @Override
    public void onDiscoverCuFound(Com com) {
        mDiscoveredCount++;
        // After the third unit is found the text reads "Discovering devices [3 found]".
        mPnlGlass.setText("Discovering devices ["+mDiscoveredCount+" found]");
    }
    
    @Override
    public void onDiscoverCuFinished() {
        mPnlGlass.setVisible(false, "");
    }

    @Override
    public void onDiscoverCuGetDiscoverDescriptor(DiscoverDescriptor discover) {
    	//Use invoke later to run into gui thread
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {

                // Check if update is required
                if (isWebserUpdateRequired(discover)) {
                	updateWebserverFiles();
                } else {
                    CfgSw.setAutomaticUpdateHihibit(false); 
                }
           }
        });
        
    }
 }

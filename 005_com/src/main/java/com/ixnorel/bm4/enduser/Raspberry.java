/*
 * Runs a full-screen Swing frame that holds one system panel and opens an Ethernet link to a
 * control unit while it is being built. The host comes from the first command-line argument and
 * defaults to the name "cu". The frame registers itself as connection and configuration listener
 * on its Cu controller, so the work is chained through callbacks. A successful connection requests
 * the configuration, and a non-null configuration then requests the data file list. Network errors
 * are only printed, and the window stays open without a link.
 */
package com.ixnorel.bm4.enduser;

import com.ixnorel.bm4.enduser.ctrl.Com;
import com.ixnorel.bm4.enduser.ctrl.ComEth;
import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.DiscoverDescriptor;
import com.ixnorel.bm4.enduser.model.StatusCu;
import com.ixnorel.bm4.enduser.view.system.PnlSystem;
import com.ixnorel.common.lib.IxnorelLookAndFeel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Raspberry extends JFrame implements Cu.IConfig, Cu.IConnectionCu {

	private static final long serialVersionUID = -6721956269607853099L;

	/**
	 * Reads and writes a static field by reflection, even a private one. For a static field,
	 * Field.get and Field.set ignore their object argument, so the value read first is only passed
	 * back as that argument.
	 */
	public static void setStaticValue(String className, String fieldName, Object newValue) throws SecurityException, NoSuchFieldException, ClassNotFoundException, IllegalArgumentException, IllegalAccessException {
		Field field = Class.forName(className).getDeclaredField(fieldName); 
		field.setAccessible(true); 
		Object oldValue = field.get(Class.forName(className)); 
		field.set(oldValue, newValue); 
	}	

	private PnlSystem mPnlSystem;
	private Cu mCu;
	private String mRemote;

	/**
	 * Create the frame.
	 * 
	 * @param remote
	 */
	public Raspberry(String remote) {

		CfgSw.setIsRaspberry(true);

		mRemote = remote;
		
		// The US English locale is made the default before any component or dialog exists, so
		// formatting and JOptionPane texts use it.
		Locale locale = new Locale("en", "US");
		Locale.setDefault(locale);

		JOptionPane.setDefaultLocale(locale);
		CfgSw.setIsApplet(true);
		

		setMinimumSize(new Dimension(800, 480));

		// The look and feel is installed before initComponents, because Swing components pick up
		// their UI delegates when they are created.
		IxnorelLookAndFeel.setAsCurrent();
		initComponents();


		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		setExtendedState(JFrame.MAXIMIZED_BOTH);

		setVisible(true);


	}

	private void initComponents() {

		// Both listeners are registered before connect is called further down, so the connection
		// and configuration callbacks reach this frame.
		mCu = new Cu();
		mCu.addListenerConnection(this);
		mCu.addListenerConfig(this);

		
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[2];
		gridBagLayout.rowHeights = new int[2];
		// The single column and row each get weight 1.0, so the panel's cell takes all extra
		// space. The trailing Double.MIN_VALUE entries fill the second slot of each array.
		gridBagLayout.columnWeights = new double[] {1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[] {1.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);
		
		mPnlSystem = new PnlSystem(mCu);
		mPnlSystem.setMinimumSize(new Dimension( 200, 800));
		
		GridBagConstraints gbc_PnlSystem = new GridBagConstraints();
		gbc_PnlSystem.fill = GridBagConstraints.BOTH;
		gbc_PnlSystem.gridx = 0;
		gbc_PnlSystem.gridy = 0;
		getContentPane().add(mPnlSystem, gbc_PnlSystem);
		
		try {

			InetAddress serveraddress = InetAddress.getByName(mRemote);
			DiscoverDescriptor desc = new DiscoverDescriptor();
			try {
				// No interface address is passed, so ComEth binds its TCP socket to the wildcard
				// local address. The remote name also becomes the interface label shown in the
				// connection name.
				Com com = new ComEth(new DatagramSocket(), desc, null, serveraddress , mRemote );
				mCu.connect(com);
			} catch (SocketException e) {
				e.printStackTrace();
			}
			
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}


	}

	@Override
	public void onConfigGetStarted() {

	}

	@Override
	public void onConfigGetStatusUpdate(int value) {

	}

	@Override
	public void onConfigGetFinished(ComPacket.RESULT error, CfgSystem cfg) {
		// A null configuration means the read gave nothing usable, so the file list is requested
		// only after a real configuration has arrived.
		if( cfg != null) {
			mCu.dataFileGetList();
		}
	}

	@Override
	public void onConfigSetStarted() {

	}

	@Override
	public void onConfigSetSendingUpdate(CfgSystem cfg, int current, int totalLen) {

	}

	@Override
	public void onConfigSetFinished(ComPacket.RESULT error, CfgSystem cfg) {

	}

	@Override
	public void onConnectionCu(Com com, boolean result) {
		// The configuration is requested only after a successful connection, which starts the
		// chain that ends in onConfigGetFinished.
		if(result) {
			mCu.configGet();
		}
	}

	@Override
	public void onConnectionCuStatusUpdate(StatusCu status) {

	}

	@Override
	public void onConnectionCuDisconnected(Com com) {

	}

	public static void main(String [] args) {
		// With no argument, or with none given, the host name "cu" is resolved. Otherwise the
		// first argument is used, either as a name or as an IP literal.
		if(args == null) {
			@SuppressWarnings("unused")
			Raspberry screen = new Raspberry("cu");
		} else if(args.length < 1) {  
			@SuppressWarnings("unused")
			Raspberry screen = new Raspberry("cu");
		} else {
			@SuppressWarnings("unused")
			Raspberry screen = new Raspberry(args[0]);
		}
	}
}

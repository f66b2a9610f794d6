/*
 * Shows a device's network settings (address, mask, gateway, DNS server, DHCP flag and name) in a
 * dialog, lets the user edit them, and writes them back. The constructor registers the dialog as
 * the listener of its own Cu, builds the widgets and starts a read. Cu reports each read through
 * onEthConfigGetFinished, which fills the fields and re-requests once after a failure. The write
 * button packs the fields into a CfgEth for ethConfigSet. onEthSetConfigFinished then sets the
 * success flag and hides the dialog, and the caller reads that flag through isSuccess().
 */
package com.ixnorel.bm4.enduser.view.connection;

import com.ixnorel.bm4.enduser.ctrl.Com;
import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgEth;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.common.lib.IpTextField;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Implements Cu.IEthConfig so that Cu can hand get and set results back to this dialog.
 */
public class DlgEditConfig extends JDialog implements Cu.IEthConfig {
	/**
	 * serial version uid 
	 */
	private static final long serialVersionUID = -3165974534645413866L;

	// parent com
	private final Com mCom;

	/**
	 * Address fields are exchanged with CfgEth as long values, through getIpAddressAsLong and
	 * setIpAddressFromLong.
	 */
	private IpTextField mIpAddr;
	private IpTextField mMask;
	private IpTextField mGateway;
	/**
	 * Created by the constructor and used for every get and set request this dialog makes.
	 */
	private final Cu mCu;

	/**
	 * Its item listener switches the four address fields between enabled and disabled.
	 */
	private JCheckBox mCheckBoxDhcpEnable;

	
	/**
	 * Shared static logger; every get and set outcome is logged at INFO.
	 */
	private static Logger sLog = Logger.getLogger("com.ixnorel.bm4.enduser.view.connection.PnlEditConfig");
	private JTextField mTextName;
	private IpTextField mDnsServer;
	/**
	 * Stays false until a set reports SUCCESS, and nothing in this class sets it back to false
	 * afterwards.
	 */
	private boolean mIsSuccess;
	/**
	 * Allows at most one automatic re-request per read; the read button clears it again.
	 */
	private boolean mReadRetried;



	
	public DlgEditConfig( Com com) {
		setMinimumSize(new Dimension(0, 0));
		mCom = com;
		mCu = new Cu();
		// Registration comes before the request below, so the reply has a listener to reach.
		mCu.addListenerEthConfig(this);
		// The get callback writes into the fields, so they must exist before the read is
		// requested.
		initComponents();
		// Starts the first read. Its outcome arrives through onEthConfigGetFinished, not as a
		// return value.
		mCu.ethConfigGet(mCom);
    	mIsSuccess = false;
	}

	private void initComponents() {
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{0, 0, 0, 0, 0};
		gridBagLayout.rowHeights = new int[]{0, 0};
		// Only the first two columns take extra width; the trailing Double.MIN_VALUE entry belongs
		// to the GridBagLayout column set-up.
		gridBagLayout.columnWeights = new double[]{1.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);
		
		
		JPanel panelTcpIp = new JPanel();
		panelTcpIp.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "TCP/IP configuration", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panelTcpIp = new GridBagConstraints();
		// The panel spans all four content columns and fills both directions.
		gbc_panelTcpIp.gridwidth = 4;
		gbc_panelTcpIp.fill = GridBagConstraints.BOTH;
		gbc_panelTcpIp.gridx = 0;
		gbc_panelTcpIp.gridy = 0;
		getContentPane().add(panelTcpIp, gbc_panelTcpIp);
		GridBagLayout gbl_panelTcpIp = new GridBagLayout();
		gbl_panelTcpIp.columnWidths = new int[]{64, 0, 0, 0, 0, 0};
		gbl_panelTcpIp.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panelTcpIp.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		// Row 3 (DNS server) has the only non-zero weight, so it receives any extra vertical
		// space.
		gbl_panelTcpIp.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panelTcpIp.setLayout(gbl_panelTcpIp);
		
		JLabel lblDefaultIpAddr = new JLabel("Address:");
		lblDefaultIpAddr.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblDefaultIpAddr = new GridBagConstraints();
		gbc_lblDefaultIpAddr.anchor = GridBagConstraints.WEST;
		gbc_lblDefaultIpAddr.insets = new Insets(0, 0, 5, 5);
		gbc_lblDefaultIpAddr.gridx = 0;
		gbc_lblDefaultIpAddr.gridy = 0;
		panelTcpIp.add(lblDefaultIpAddr, gbc_lblDefaultIpAddr);
		
		mIpAddr =  new IpTextField();
		
		GridBagConstraints gbc_IpAddr = new GridBagConstraints();
		gbc_IpAddr.insets = new Insets(0, 0, 5, 0);
		gbc_IpAddr.fill = GridBagConstraints.HORIZONTAL;
		gbc_IpAddr.gridwidth = 4;
		gbc_IpAddr.gridx = 1;
		gbc_IpAddr.gridy = 0;
		panelTcpIp.add(mIpAddr, gbc_IpAddr);
		
		JLabel lblDefaultMask = new JLabel("Mask:");
		lblDefaultMask.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblDefaultMask = new GridBagConstraints();
		gbc_lblDefaultMask.anchor = GridBagConstraints.WEST;
		gbc_lblDefaultMask.insets = new Insets(0, 0, 5, 5);
		gbc_lblDefaultMask.gridx = 0;
		gbc_lblDefaultMask.gridy = 1;
		panelTcpIp.add(lblDefaultMask, gbc_lblDefaultMask);
		
		mMask = new IpTextField();
		

		GridBagConstraints gbc_Mask = new GridBagConstraints();
		gbc_Mask.fill = GridBagConstraints.HORIZONTAL;
		gbc_Mask.insets = new Insets(0, 0, 5, 0);
		gbc_Mask.gridwidth = 4;
		gbc_Mask.gridx = 1;
		gbc_Mask.gridy = 1;
		panelTcpIp.add(mMask, gbc_Mask);
		// Assumes IpTextField lays itself out with a GridBagLayout; the cast throws
		// ClassCastException if it does not. Its four columns, each weighted 1.0, share the width
		// equally.
		GridBagLayout gbl_Mask = (GridBagLayout) mMask.getLayout();
		gbl_Mask.rowWeights = new double[]{1.0};
		gbl_Mask.rowHeights = new int[]{0};
		gbl_Mask.columnWeights = new double[]{1.0, 1.0, 1.0, 1.0};
		gbl_Mask.columnWidths = new int[]{0, 0, 0, 0};
		
		JLabel label = new JLabel("Gateway:");
		label.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.WEST;
		gbc_label.insets = new Insets(0, 0, 5, 5);
		gbc_label.gridx = 0;
		gbc_label.gridy = 2;
		panelTcpIp.add(label, gbc_label);
		
		mGateway = new IpTextField();
		
		GridBagConstraints gbc_Gateway = new GridBagConstraints();
		gbc_Gateway.insets = new Insets(0, 0, 5, 0);
		gbc_Gateway.fill = GridBagConstraints.HORIZONTAL;
		gbc_Gateway.gridwidth = 4;
		gbc_Gateway.gridx = 1;
		gbc_Gateway.gridy = 2;
		panelTcpIp.add(mGateway, gbc_Gateway);
		GridBagLayout gbl_Gateway = (GridBagLayout) mGateway.getLayout();
		gbl_Gateway.rowWeights = new double[]{1.0};
		gbl_Gateway.rowHeights = new int[]{0};
		gbl_Gateway.columnWeights = new double[]{1.0, 1.0, 1.0, 1.0};
		gbl_Gateway.columnWidths = new int[]{0, 0, 0, 0};
		
		JLabel lblDnsServer = new JLabel("DNS server:");
		lblDnsServer.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblDnsServer = new GridBagConstraints();
		gbc_lblDnsServer.anchor = GridBagConstraints.WEST;
		gbc_lblDnsServer.fill = GridBagConstraints.VERTICAL;
		gbc_lblDnsServer.insets = new Insets(0, 0, 5, 5);
		gbc_lblDnsServer.gridx = 0;
		gbc_lblDnsServer.gridy = 3;
		panelTcpIp.add(lblDnsServer, gbc_lblDnsServer);
		
		mDnsServer = new IpTextField();
		GridBagLayout gbl_DnsServer = (GridBagLayout) mDnsServer.getLayout();
		gbl_DnsServer.rowWeights = new double[]{1.0};
		gbl_DnsServer.rowHeights = new int[]{0};
		gbl_DnsServer.columnWeights = new double[]{1.0, 1.0, 1.0, 1.0};
		gbl_DnsServer.columnWidths = new int[]{0, 0, 0, 0};
		GridBagConstraints gbc_DnsServer = new GridBagConstraints();
		gbc_DnsServer.gridwidth = 4;
		gbc_DnsServer.insets = new Insets(0, 0, 5, 0);
		gbc_DnsServer.fill = GridBagConstraints.BOTH;
		gbc_DnsServer.gridx = 1;
		gbc_DnsServer.gridy = 3;
		panelTcpIp.add(mDnsServer, gbc_DnsServer);
		
		JLabel lblDhcp = new JLabel("DHCP:");
		lblDhcp.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblDhcp = new GridBagConstraints();
		gbc_lblDhcp.anchor = GridBagConstraints.WEST;
		gbc_lblDhcp.insets = new Insets(0, 0, 5, 5);
		gbc_lblDhcp.gridx = 0;
		gbc_lblDhcp.gridy = 4;
		panelTcpIp.add(lblDhcp, gbc_lblDhcp);
		
		mCheckBoxDhcpEnable = new JCheckBox("");
		GridBagConstraints gbc_CheckBoxDhcpEnable = new GridBagConstraints();
		gbc_CheckBoxDhcpEnable.fill = GridBagConstraints.HORIZONTAL;
		gbc_CheckBoxDhcpEnable.insets = new Insets(0, 0, 5, 5);
		gbc_CheckBoxDhcpEnable.gridx = 1;
		gbc_CheckBoxDhcpEnable.gridy = 4;
		panelTcpIp.add(mCheckBoxDhcpEnable, gbc_CheckBoxDhcpEnable);
		
		JLabel lblName = new JLabel("Name:");
		lblName.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblName = new GridBagConstraints();
		gbc_lblName.anchor = GridBagConstraints.WEST;
		gbc_lblName.insets = new Insets(0, 0, 5, 5);
		gbc_lblName.gridx = 0;
		gbc_lblName.gridy = 5;
		panelTcpIp.add(lblName, gbc_lblName);
		
		mTextName = new JTextField();
		GridBagConstraints gbc_TextName = new GridBagConstraints();
		gbc_TextName.fill = GridBagConstraints.HORIZONTAL;
		gbc_TextName.gridwidth = 4;
		gbc_TextName.insets = new Insets(0, 0, 5, 0);
		gbc_TextName.gridx = 1;
		gbc_TextName.gridy = 5;
		panelTcpIp.add(mTextName, gbc_TextName);
		mTextName.setColumns(10);
		
		// In developer mode a manual read button is added; otherwise the constructor's read is the
		// only one.
		if (CfgSw.isDevelopperMode()) {
			JButton btnReadFromDevice = new JButton("Read from device");

			GridBagConstraints gbc_btnReadFromDevice = new GridBagConstraints();
			gbc_btnReadFromDevice.insets = new Insets(0, 0, 0, 5);
			gbc_btnReadFromDevice.gridx = 3;
			gbc_btnReadFromDevice.gridy = 6;
			panelTcpIp.add(btnReadFromDevice, gbc_btnReadFromDevice);
			btnReadFromDevice.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onBtnReadFromDeviceClick();
				}
			});
		}

		JButton btnWriteToCu = new JButton("Write to cu");

		GridBagConstraints gbc_btnTestWriteToDevice = new GridBagConstraints();
		gbc_btnTestWriteToDevice.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnTestWriteToDevice.gridx = 4;
		gbc_btnTestWriteToDevice.gridy = 6;
		panelTcpIp.add(btnWriteToCu, gbc_btnTestWriteToDevice);
		btnWriteToCu.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onWriteToDeviceClick();
			}
		});

		// Added after the fields exist. setSelected in the get callback also fires this listener,
		// so loading a config with DHCP on disables the address fields too.
		mCheckBoxDhcpEnable.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				onCheckBoxDhcpEnableStateChanged();
			}
		});

		
	}

	/**
	 * Builds a new CfgEth from all six widgets, disabled ones included, and sends it. The dialog
	 * stays open until onEthSetConfigFinished reports SUCCESS.
	 */
	private void onWriteToDeviceClick() {
		CfgEth cfg = new CfgEth();
		cfg.setIpAddr(mIpAddr.getIpAddressAsLong());
		cfg.setMask(mMask.getIpAddressAsLong());
		cfg.setGateway(mGateway.getIpAddressAsLong());
		cfg.setDnsServer(mDnsServer.getIpAddressAsLong());
		cfg.setDhcpEnabled(mCheckBoxDhcpEnable.isSelected());
        // The name text is sent as typed, including an empty string.
        cfg.setName(mTextName.getText());
		
		mCu.ethConfigSet(mCom, cfg);

	}

	private void onBtnReadFromDeviceClick() {
		// Clears the flag so that this manual read gets its own single retry.
		mReadRetried = false;
		mCu.ethConfigGet(mCom);
	}

	/**
	 * Disabling only blocks editing; the disabled values are still read and sent by the write
	 * button.
	 */
	private void onCheckBoxDhcpEnableStateChanged() {
		boolean selected = mCheckBoxDhcpEnable.isSelected();
		mIpAddr.setEnabled(!selected);
		mMask.setEnabled(!selected);
		mGateway.setEnabled(!selected);
		mDnsServer.setEnabled(!selected);
	}
	
	/**
	 * Meant to be read after the dialog is hidden: true only if a set completed with SUCCESS.
	 */
	public boolean isSuccess() {
		return mIsSuccess;
	}

	//============================================================================
	// Interface Implementation : IEthConfig
    //============================================================================
	@Override
	public void onEthConfigGetFinished(ComPacket.RESULT error, CfgEth cfg) {
		// Switching on an enum throws NullPointerException if error is null.
		switch (error) {
		case SUCCESS:
			// cfg is read only in the SUCCESS branch, so a failed read leaves the fields
			// unchanged.
			mIpAddr.setIpAddressFromLong(cfg.getIpAddr());
			mMask.setIpAddressFromLong(cfg.getMask());
			mGateway.setIpAddressFromLong(cfg.getGateway());
			mDnsServer.setIpAddressFromLong(cfg.getDnsServer());
			mCheckBoxDhcpEnable.setSelected(cfg.isDhcpEnabled());
			mTextName.setText(cfg.getName());
			sLog.log(Level.INFO, "onGetEthConfigFinished success");
			break;
		default:
			// request the configuration again, once per read
			if (!mReadRetried) {
				mReadRetried = true;
				mCu.ethConfigGet(mCom);
			}
			sLog.log(Level.INFO, "onGetEthConfigFinished error: " + error);
			break;
		}
	}

	@Override
	public void onEthSetConfigFinished(ComPacket.RESULT error, CfgEth cfg) {
		// cfg is not used here. Only the outcome decides whether the dialog closes.
		switch (error) {
		case SUCCESS:
			sLog.log(Level.INFO, "onSetEthConfigFinished success");
			mIsSuccess = true;
			// Hides the dialog without disposing it, so isSuccess() can still be called
			// afterwards.
			setVisible(false);
			break;
		default:
			// On failure the dialog stays open and mIsSuccess is left unchanged, so the user can
			// press write again.
			sLog.log(Level.INFO, "onSetEthConfigFinished error: " + error);
			break;
		}
	}


}

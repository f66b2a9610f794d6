/*
 * Swing panel that lists control units found by discovery in a table and lets the user connect,
 * disconnect, edit configuration, update firmware or unlock a unit, either per row or by typing an
 * address. It registers itself with the Cu controller as discovery, connection and update
 * listener: the onDiscoverCu callbacks fill the table, and the onConnectionCu callbacks set mCom.
 * enableDisableButtons reads mCom and each row's Com to relabel and enable the row buttons on the
 * event thread. User actions that will drop the link set mIgnoreDisconnection first, so the
 * "connection lost" dialog shows only for other losses; the flag is cleared when a connection
 * attempt or an update completes. Address-based actions first query the unit over UDP with
 * getDescriptorFromAddress.
 */
package com.ixnorel.bm4.enduser.view.connection;

import com.ixnorel.bm4.enduser.ctrl.Com;
import com.ixnorel.bm4.enduser.ctrl.ComEth;
import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.DiscoverDescriptor;
import com.ixnorel.bm4.enduser.model.FwInfo;
import com.ixnorel.bm4.enduser.model.Info;
import com.ixnorel.bm4.enduser.model.StatusCu;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.JTableWithComponentCells;
import com.ixnorel.common.lib.QuietWrapper;
import com.ixnorel.common.lib.Version;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Connect and manage connection to a CU
 */
public class PnlConnection extends JPanel implements Cu.IDiscoverCu, Cu.IConnectionCu, Cu.IUpdateCu {
    private static final long serialVersionUID = -2737225505093572539L;
    
    /**
     * Table whose cell values include Swing components: onDiscoverCuFound stores a JLabel in the
     * Variant column and JButton objects in the three button columns.
     */
    private JTableWithComponentCells mTbl;
    
    /**
     * Rows follow the order of the TABLE_COL_INDEX constants; the Connection column holds the Com
     * object itself, which the button callbacks and enableDisableButtons read back by casting.
     */
    DefaultTableModel mTblModel;
    JButton mBtnDiscover;
    
    private final Cu mCu;
    
    /**
     * These indices must match the order of the header array built in initComponents, from "ID" at
     * 0 to "Update" at 7.
     */
    private final int TABLE_COL_INDEX_SERIAL = 0;
    private final int TABLE_COL_INDEX_VERSION = 1;
    private final int TABLE_COL_INDEX_VARIANT = 2;
    private final int TABLE_COL_INDEX_NAME = 3;
	private final int TABLE_COL_INDEX_COM = 4;
	private final int TABLE_COL_INDEX_BTN_CONNECT = 5;
	private final int TABLE_COL_INDEX_BTN_EDIT = 6;
	private final int TABLE_COL_INDEX_BTN_UPDATE = 7;
	
	private final Preferences mPrefs;
	private static Logger sLog = Logger.getLogger(PnlConnection.class.getName());
	
	/**
	 * Set before user-initiated connect, disconnect or update so onConnectionCuDisconnected skips
	 * its error dialog; cleared again in onConnectionCu and onUpdateCuCompleted.
	 */
	private boolean mIgnoreDisconnection = false;
	/**
	 * Link of the connected unit, or null when disconnected; written only by the two connection
	 * callbacks and read to choose button labels and popup availability.
	 */
	private Com mCom;
	private JTextField mTextDeviceAddress;
	private JButton mBtnConnectTo;


	/**
	 * Developer-mode selector; its model actually holds Interface wrappers, and the initial
	 * selection is restored by matching the display name saved under the "IFACE" preference.
	 */
	private JComboBox<NetworkInterface> mComboInterfaces;
    
    /** 
     * Class used to display network interfaces in the combobox
     */
    class Interface{
    	NetworkInterface mIface;
    	InterfaceAddress mAddr;
    	
    	public Interface(NetworkInterface iface) {
    		mIface = iface;
    		// Keeps the last address whose raw form is 4 bytes long, so an interface with several
    		// IPv4 addresses shows the last one and an interface with only IPv6 addresses leaves
    		// mAddr null.
    		for(InterfaceAddress addr: mIface.getInterfaceAddresses()) {
    			if(addr.getAddress().getAddress().length == 4) {
    				mAddr = addr;
    			}
    		}
    	}
    	@Override
    	public String toString() {
    		return ((mAddr != null) ? "[" + mAddr.getAddress().toString().substring(1) + "]: " : "") + mIface.getDisplayName();
    	}
    }
    
    /**
     * Constructor
     * @param cu Cu instance to be used
     */
    public PnlConnection(Cu cu) {
        mCu = cu;
        mCu.addListenerDiscover(this);
        mCu.addListenerConnection(this);
        mCu.addListenerUpdateCu(this);
        // Per-class preferences node, shared by the interface selection and the last firmware
        // folder used by FileChooser.
        mPrefs = Preferences.userRoot().node(this.getClass().getName());
        initComponents();
    }

    /**
     * Initialize swing components
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void initComponents() {
    	
    	GridBagLayout gridBagLayout = new GridBagLayout();
    	// One column; row 0 (the table) takes all extra height through weight 1.0 while row 1, the
    	// button bar, keeps a fixed 33-pixel height.
    	gridBagLayout.columnWidths = new int[]{450};
    	gridBagLayout.rowHeights = new int[]{0, 33};
    	gridBagLayout.columnWeights = new double[]{1.0};
    	gridBagLayout.rowWeights = new double[]{1.0, 0.0};
    	this.setLayout(gridBagLayout);
    	
    	JScrollPane scrollPane = new JScrollPane();
    	GridBagConstraints gbc_scrollPane = new GridBagConstraints();
    	gbc_scrollPane.fill = GridBagConstraints.BOTH;
    	gbc_scrollPane.insets = new Insets(0, 0, 5, 0);
    	gbc_scrollPane.gridx = 0;
    	gbc_scrollPane.gridy = 0;
    	this.add(scrollPane, gbc_scrollPane);
    	
    	// Table
        mTbl = new JTableWithComponentCells();
        // A zero preferred viewport lets the grid-bag weights, not the table contents, decide how
        // tall the scroll pane is.
        mTbl.setPreferredScrollableViewportSize(new Dimension(0, 0));
        mTbl.setRowHeight(32);
        mTbl.setShowGrid(true);
        mTblModel = new DefaultTableModel(
            new Object[][] {},
            new String[] { "ID","Version", "Variant","Name", "Connection","Connect","Configuration","Update"}) {

			private static final long serialVersionUID = -8652313147727705177L;
			
			// Only the three button columns report editable; enableDisableButtons stops any active
			// edit before relabelling these buttons.
			boolean[] columnEditables = new boolean[] { false, false, false, false, false, true, true, true };

			@Override
			public boolean isCellEditable(int row, int column) {
				return columnEditables[column];
			}
        };
        mTbl.setModel(mTblModel);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_SERIAL).setPreferredWidth(100);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_SERIAL).setMinWidth(80);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_SERIAL).setMaxWidth(100);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_VERSION).setPreferredWidth(60);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_VERSION).setMinWidth(50);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_VERSION).setMaxWidth(80);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_VARIANT).setPreferredWidth(80);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_VARIANT).setMinWidth(50);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_VARIANT).setMaxWidth(80);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_NAME).setPreferredWidth(80);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_NAME).setMinWidth(50);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_NAME).setMaxWidth(10000);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_COM).setPreferredWidth(200);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_COM).setMinWidth(100);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_COM).setMaxWidth(10000);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_BTN_CONNECT).setPreferredWidth(100);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_BTN_CONNECT).setMinWidth(100);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_BTN_CONNECT).setMaxWidth(100);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_BTN_EDIT).setPreferredWidth(100);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_BTN_EDIT).setMinWidth(100);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_BTN_EDIT).setMaxWidth(100);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_BTN_UPDATE).setPreferredWidth(100);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_BTN_UPDATE).setMinWidth(100);
        mTbl.getColumnModel().getColumn(TABLE_COL_INDEX_BTN_UPDATE).setMaxWidth(100);
        mTbl.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        // Both press and release are forwarded because isPopupTrigger is true on press on some
        // platforms and on release on others.
        mTbl.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent me) {
				showTablePopup(me);
			}

			@Override
			public void mouseReleased(MouseEvent me) {
				showTablePopup(me);
			}
		});
        
        scrollPane.setViewportView(mTbl);
        JPanel panel = new JPanel();
        GridBagConstraints gbc_panel = new GridBagConstraints();
        gbc_panel.anchor = GridBagConstraints.NORTH;
        gbc_panel.fill = GridBagConstraints.HORIZONTAL;
        gbc_panel.gridx = 0;
        gbc_panel.gridy = 1;
        this.add(panel, gbc_panel);
        GridBagLayout gbl_panel = new GridBagLayout();
        // Bar columns are Discover, Connect To, address field, Reset, Update and interface combo;
        // the seventh, empty column has weight 1.0 and absorbs spare width so the controls stay
        // left-aligned.
        gbl_panel.columnWidths = new int[]{76, 94, 256, 0, 0, 0, 0};
        gbl_panel.rowHeights = new int[]{28};
        gbl_panel.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0};
        gbl_panel.rowWeights = new double[]{0.0};
        panel.setLayout(gbl_panel);
        
        mBtnConnectTo = new JButton("Connect To:");
        mBtnConnectTo.setSelected(true);
        mBtnConnectTo.addActionListener(new ActionListener() {
        	@Override
        	public void actionPerformed(ActionEvent e) {
        		onBtnConnectToClick();
        	}
        });
        mBtnDiscover = new JButton("Discover");
        mBtnDiscover.addActionListener(new ActionListener() {
        	@Override
        	public void actionPerformed(ActionEvent e) {
        		onBtnDiscoverClick();
        	}
        });
        GridBagConstraints gbc_BtnDiscover = new GridBagConstraints();
        gbc_BtnDiscover.anchor = GridBagConstraints.NORTHWEST;
        gbc_BtnDiscover.insets = new Insets(0, 0, 0, 5);
        gbc_BtnDiscover.gridx = 0;
        gbc_BtnDiscover.gridy = 0;
        panel.add(mBtnDiscover, gbc_BtnDiscover);
        GridBagConstraints gbc_btnConnectTo = new GridBagConstraints();
        gbc_btnConnectTo.insets = new Insets(0, 0, 0, 5);
        gbc_btnConnectTo.anchor = GridBagConstraints.NORTHWEST;
        gbc_btnConnectTo.gridx = 1;
        gbc_btnConnectTo.gridy = 0;
        panel.add(mBtnConnectTo, gbc_btnConnectTo);
        
        mTextDeviceAddress = new JTextField();
        GridBagConstraints gbc_TextDeviceAddress = new GridBagConstraints();
        gbc_TextDeviceAddress.insets = new Insets(0, 0, 0, 5);
        gbc_TextDeviceAddress.fill = GridBagConstraints.HORIZONTAL;
        gbc_TextDeviceAddress.gridx = 2;
        gbc_TextDeviceAddress.gridy = 0;
        panel.add(mTextDeviceAddress, gbc_TextDeviceAddress);
        mTextDeviceAddress.setColumns(10);
        
        JButton btnReset = new JButton("Reset");
        btnReset.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		onBtnResetClick();
        	}
        });
        // Reset, the Update button below and the interface combo are shown only when CfgSw reports
        // developer mode.
        btnReset.setVisible(CfgSw.isDevelopperMode());
        GridBagConstraints gbc_btnReset = new GridBagConstraints();
        gbc_btnReset.insets = new Insets(0, 0, 0, 5);
        gbc_btnReset.gridx = 3;
        gbc_btnReset.gridy = 0;
        panel.add(btnReset, gbc_btnReset);
        
        // Developer mode button to update the CU at the typed address with the firmware provided by Info
        JButton btnUpdate = new JButton("Update");
        btnUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int result = JOptionPane.showConfirmDialog(PnlConnection.this,
						"Proceed with CU firmware update?", "Update CU", JOptionPane.YES_NO_OPTION);
				if (result != JOptionPane.YES_OPTION) {
					return;
				}
				// This button always sends the bundled firmware; the descriptor comes from a
				// direct query, so a silent unit yields a descriptor that was never filled in.
				byte firmware[] = Info.getCuFw();
				try {
					InetAddress deviceAddr = InetAddress.getByName(mTextDeviceAddress.getText());
					DiscoverDescriptor desc = getDescriptorFromAddress(deviceAddr);
					try {
						Com com = new ComEth(new DatagramSocket(), desc, null, deviceAddr, "LAN");
						mCu.updateCu(com, firmware);
					} catch (SocketException e1) {
						e1.printStackTrace();
					}
				} catch (UnknownHostException e2) {
					e2.printStackTrace();
				}
			}
		});
        btnUpdate.setVisible(CfgSw.isDevelopperMode());
        GridBagConstraints gbc_btnUpdate = new GridBagConstraints();
        gbc_btnUpdate.gridx = 4;
        gbc_btnUpdate.gridy = 0;
        panel.add(btnUpdate, gbc_btnUpdate);
        
        mComboInterfaces = new JComboBox<>();
        mComboInterfaces.setVisible(CfgSw.isDevelopperMode());
        try {
        	// The saved display name is compared with each interface's name; when none matches the
        	// combo keeps its default first entry.
        	String ifaceSelectedName = mPrefs.get("IFACE", "");
        	Interface ifaceSelected = null;
			List<Interface> interfaces = new ArrayList<Interface>();
			for (NetworkInterface iface: Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// Down, virtual and loopback interfaces are left out of the list.
				if(iface.isUp() && !iface.isVirtual() && !iface.isLoopback()) {
					Interface tmp = new Interface(iface);
					interfaces.add(tmp);
					if(tmp.mIface.getDisplayName().compareTo(ifaceSelectedName) == 0) {
						ifaceSelected = tmp;
					}
				}
			}
			mComboInterfaces.setModel(new DefaultComboBoxModel(interfaces.toArray()));
			if(ifaceSelected != null) {
				mComboInterfaces.setSelectedItem(ifaceSelected);
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
        
        GridBagConstraints gbc_ComboInterfaces = new GridBagConstraints();
        gbc_ComboInterfaces.fill = GridBagConstraints.HORIZONTAL;
        gbc_ComboInterfaces.gridx = 5;
        gbc_ComboInterfaces.gridy = 0;
        panel.add(mComboInterfaces, gbc_ComboInterfaces);
        
        
        
        
    }
    
    /**
     * Run device discovery on the event thread.<br>
     * Can be called from any thread.
     */
    public void discover() {
		// Posted to the event queue so callers on other threads never touch Swing components
		// directly.
		EventQueue.invokeLater(new Runnable() {
			@Override 
			public void run() {
				onBtnDiscoverClick();
			}
		});
    }
    
    /**
     * Display popup menu on a table entry mouse click event.
     * Allows to unlock a LITE CU.
     * @param e the mouse event
     */
    private void showTablePopup(MouseEvent e) {
    	// The popup opens only on the platform's popup trigger; the row and column under the
    	// cursor decide which unit is targeted.
    	if (e.isPopupTrigger()) {
            Point p = e.getPoint();
            int row = mTbl.rowAtPoint(p);
            int col = mTbl.columnAtPoint(p);
            Com com = (Com) mTbl.getValueAt(row, TABLE_COL_INDEX_COM);
            
            // Show unlock popup only if disconnected and clicking on the Variant column of a LITE CU
            if(mCom != null || col != TABLE_COL_INDEX_VARIANT || com.getDescriptor().getVariant() != DiscoverDescriptor.CU_VARIANT.CU_VARIANT_LITE) {
            	return;
            }
            
            JPopupMenu popupMenu = new JPopupMenu();
            JMenuItem menuItemExpandAll = new JMenuItem("Unlock " + com.getDescriptor().getName());
            menuItemExpandAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String strUnlockKey = JOptionPane.showInputDialog(SwingUtilities.getWindowAncestor(PnlConnection.this), "Enter unlock key:", "Unlock", JOptionPane.DEFAULT_OPTION);
					
					// Cancel clicked
					if (strUnlockKey == null) {
						return;
					}
					// The typed key is Base64 text; the decoded bytes are then decrypted with RC4
					// below.
					byte[] unlockKey = Base64.getDecoder().decode(strUnlockKey);

					if(unlockKey == null) {
						return;
					}

					String cipherKey = "UNLOCK_CIPHER_KEY_PLACEHOLDER";
					SecretKeySpec keySpec = new SecretKeySpec(cipherKey.getBytes(), "RC4");
					try {
						Cipher cipher = Cipher.getInstance("RC4");
						cipher.init(Cipher.DECRYPT_MODE, keySpec);
						// The decrypted bytes must start with an MD5 digest (16 bytes) of the
						// remaining bytes read as text; for a 24-byte result, bytes 0 to 15 are
						// the digest and bytes 16 to 23 form the ID string.
						byte[] decrypted = cipher.doFinal(unlockKey);
						MessageDigest md = java.security.MessageDigest.getInstance("MD5");
						String uid = new String(Arrays.copyOfRange(decrypted, md.getDigestLength(), decrypted.length));
						byte[] digest = md.digest(uid.getBytes());
						if(!Arrays.equals(digest, Arrays.copyOfRange(decrypted, 0, md.getDigestLength()))) {
							System.out.println("Wrong hash");
							return;
						}
						// The ID text is parsed as hexadecimal and must equal the unit's UID, so a
						// key issued for one unit is rejected by any other.
						if(Long.parseLong(uid, 16) != com.getDescriptor().getUid()) {
							System.out.println("Wrong ID");
							return;
						}
						// The value sent with the variant change is the bitwise complement of the
						// UID; a UID of 0x1 gives 0xFFFFFFFFFFFFFFFE.
						long key = ~com.getDescriptor().getUid();
						ComPacket.RESULT result = mCu.setVariant(com, DiscoverDescriptor.CU_VARIANT.CU_VARIANT_FULL, key);
						if(result == ComPacket.RESULT.SUCCESS) {
							JOptionPane.showMessageDialog(PnlConnection.this, "CU unlocked");
						}
						// Discovery runs again whether or not the change succeeded, so the table
						// shows the variant the unit now reports.
						onBtnDiscoverClick();
					} catch (Exception e1) {
						e1.printStackTrace();
						return;
					}
				}
			});
            popupMenu.add(menuItemExpandAll);
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Enable / disable buttons according to connection state
     */
    private void enableDisableButtons() {
    	// Run on the event thread because connection and discovery callbacks can arrive from other
    	// threads.
    	EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Stop editing of table cell to update button visibility
				if(mTbl.isEditing()) {
					// An active editor keeps showing the old button, so editing is stopped before
					// the buttons are changed.
					mTbl.getCellEditor().stopCellEditing();
				}

				// Change "Connect To" button meaning and text edit fields enable
				if (mCom == null) {
					mBtnConnectTo.setText("Connect To:");
					mTextDeviceAddress.setEnabled(true);
				} else {
					mBtnConnectTo.setText("Disconnect");
					mTextDeviceAddress.setEnabled(false);
				}
				
				// Change table buttons according to connection state
				for (int i = 0; i < mTblModel.getRowCount(); i++) {
					// Buttons are changed in place on the objects stored in the row, so each cell
					// is fired as updated at the end to repaint it.
					Com rowCom = (Com) mTbl.getValueAt(i, TABLE_COL_INDEX_COM);
					JButton btnConnect = (JButton) mTbl.getValueAt(i, TABLE_COL_INDEX_BTN_CONNECT);
					JButton btnEdit = (JButton) mTbl.getValueAt(i, TABLE_COL_INDEX_BTN_EDIT);
					JButton btnUpdate = (JButton) mTbl.getValueAt(i, TABLE_COL_INDEX_BTN_UPDATE);
					btnConnect.setText("Connect");
					btnEdit.setText("Edit");
					btnUpdate.setText("Update");
					// Disconnected: a unit in bootloader mode can only be updated; an
					// application-mode unit can be connected and edited, and updated only if its
					// link supports the bootloader.
					if (mCom == null) {
						// Disconnected : device in bootloader mode
						if (rowCom.getDescriptor().isBootloader()) {
							btnConnect.setEnabled(false);
							btnEdit.setEnabled(false);
							btnUpdate.setEnabled(true);
						}
						// Disconnected : device in application mode
						else {
							btnConnect.setEnabled(true);
							btnEdit.setEnabled(true);
							if (!rowCom.isBootloaderCapable()) {
								btnUpdate.setEnabled(false);
							} else {
								btnUpdate.setEnabled(true);
							}
						}
					} else {
						// Connected: edit and update are disabled on every row, Connect buttons
						// keep their previous enabled state, and the row whose Com prints the same
						// text as mCom reads "Disconnect".
						btnEdit.setEnabled(false);
						btnUpdate.setEnabled(false);
						if (rowCom.toString().compareTo(mCom.toString()) == 0) {
							btnConnect.setText("Disconnect");
						}
					}
					mTblModel.fireTableCellUpdated(i, TABLE_COL_INDEX_BTN_CONNECT);
					mTblModel.fireTableCellUpdated(i, TABLE_COL_INDEX_BTN_EDIT);
					mTblModel.fireTableCellUpdated(i, TABLE_COL_INDEX_BTN_UPDATE);
				}
			}
		});
    }
    
    /**
     * Ignore next disconnection
     * Used to prevent disconnection message to be displayed
     */
    public void ignoreNextDisconnection() {
    	// Has the same effect as the flag set before user actions: the next
    	// onConnectionCuDisconnected shows no dialog.
    	mIgnoreDisconnection = true;
    }
    
	/**
	 * Run device discovery
	 */
    private void onBtnDiscoverClick() {
    	// The button stays disabled until onDiscoverCuFinished; the table is emptied by
    	// onDiscoverCuStarted and refilled row by row by onDiscoverCuFound.
    	mCu.discover();
    	mBtnDiscover.setEnabled(false);
    }
    
    /**
     * Connect or Disconnect callback of a table button
     * @param row the row corresponding the button clicked
     */
    final void onBtnConnectClick(int row) {
        JButton btnConnect = (JButton) mTbl.getValueAt(row, TABLE_COL_INDEX_BTN_CONNECT);
        Version cuFwVersion = (Version)mTbl.getValueAt(row, TABLE_COL_INDEX_VERSION);
        Com com = (Com) mTbl.getValueAt(row,TABLE_COL_INDEX_COM);
        
    	// The label written by enableDisableButtons decides the action: "Connect" connects,
    	// "Disconnect" drops the current link.
    	boolean isConnect = (btnConnect.getText().compareTo("Connect") == 0);
        // Before connecting, the row's firmware version is checked against the version bundled in
        // Info; a unit whose link cannot enter the bootloader only gets a notice and then connects
        // anyway.
        if(isConnect && cuFwVersion.isNewer(Info.getCuFwInfo().getVersion())) {
        	if(!com.isBootloaderCapable()) {
        		JOptionPane.showMessageDialog(this, "CU firmware update available. USB firmare update is not supported, please connect the CU using ethernet to update.", "Firmware update available", JOptionPane.INFORMATION_MESSAGE);
        	} else {
        		int result = JOptionPane.showConfirmDialog(this, "CU firmware update available. Update now?", "Firmware update available", JOptionPane.YES_NO_OPTION);
        		if(result == JOptionPane.YES_OPTION) {
        			// Accepting the update replaces the connection: updateCu runs on this row's
        			// link and the method returns without connecting.
        			mIgnoreDisconnection = true;
        			mCu.updateCu(com, Info.getCuFw());
        			return;
        		}
        	}
        }
        mTbl.getSelectionModel().setSelectionInterval(row, row);
        // Set for both branches; onConnectionCu clears it once the connect attempt finishes.
        mIgnoreDisconnection = true;
        if(isConnect) {
            mCu.connect(com);
            // Reset the "Connect To" button and address field before the connection completes
            mBtnConnectTo.setText("Connect To:");
			mTextDeviceAddress.setEnabled(true);
        } else {
            mCu.disconnect();
        }
    }

    
    /**
     * Callback of the edit button
     * @param row the row associated with the clicked button
     */
    final void onBtnEditClick(int row) {
    	// The dialog is application-modal, so setVisible blocks until it closes; on success
    	// discovery reruns to show the new configuration.
    	mTbl.getSelectionModel().setSelectionInterval(row, row);
        DlgEditConfig dlg = new DlgEditConfig((Com) mTbl.getValueAt(row, TABLE_COL_INDEX_COM));
        dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        dlg.pack();
        dlg.setMinimumSize(new Dimension(400, 270));
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
        dlg.dispose();
        if(dlg.isSuccess()) {
        	onBtnDiscoverClick();
        }
    }
    
    /**
     * Callback of the update button
     * @param row the row associated with the clicked button
     */
    final void onBtnUpdateClick(int row) {
        int result = JOptionPane.showConfirmDialog(this, "Proceed with CU firmware update?", "Update CU", JOptionPane.YES_NO_OPTION);
        if(result != JOptionPane.YES_OPTION) {
            return;
        }
        
        byte firmware[] = null;
        
       	
    	// In developer mode the image comes from an Intel HEX file chosen by the user and is
    	// validated here; otherwise the bundled image is used without further checks.
    	if(CfgSw.isDevelopperMode()) {
        	File file = FileChooser.openFile(this, mPrefs, "KEY_LAST_CU_PATH", "Intel HEX", "hex");
		
        	// Cancel clicked
        	if(file == null) {
        		return;
        	}
        	
        	// Load file
        	try (FileInputStream in = new FileInputStream(file)) {
				// Only data between FW_CU_START_ADDR and FW_CU_START_ADDR + 434176 is converted; a
				// read error leaves firmware null, which the size check below rejects.
				firmware = DataConvert.intelHexToByteArray(in, Info.FW_CU_START_ADDR, Info.FW_CU_START_ADDR+434176);
			} catch (IOException e) {
				e.printStackTrace();
			}

    		// Check file size
    		if(firmware == null || firmware.length < 212 || firmware.length > Info.FW_CU_MAX_SIZE) {
    			JOptionPane.showMessageDialog(this,"Invalid firmware file", "Error", JOptionPane.ERROR_MESSAGE);
    			return;
    		}
    		
        	// Check signature and device type
        	FwInfo fwInfo = new FwInfo();
        	// The information block at Info.OFFSET_INFO_CU must be valid and name the CU device
        	// type, so a file built for another device is refused.
        	fwInfo.initFromByteBuffer(firmware, Info.OFFSET_INFO_CU, Info.FW_CU_START_ADDR);
    		if(!fwInfo.isValid() || fwInfo.getDeviceType() != DeviceType.CU) {
    			JOptionPane.showMessageDialog(this,"Invalid firmware file", "Error", JOptionPane.ERROR_MESSAGE);
    			return;
    		}

        } else {
        	 firmware = Info.getCuFw();
        }
        
        
        // The link stored in the row at discovery time is the one updated.
        Com com = (Com) mTbl.getValueAt(row,TABLE_COL_INDEX_COM);
		// Avoid disconnection message
        mIgnoreDisconnection = true;
        mCu.updateCu(com, firmware);
    }
    
    /**
     * Callback of the "Connect To" button
     */
    private void onBtnConnectToClick() {
    	// Avoid disconnection message
		mIgnoreDisconnection = true;
		
        // Connect to the device
    	if(mBtnConnectTo.getText().compareTo("Connect To:") == 0) {
    		try {
    			InetAddress deviceAddr = InetAddress.getByName(mTextDeviceAddress.getText());
			    DiscoverDescriptor desc = getDescriptorFromAddress(deviceAddr);
				DatagramSocket comSocket = new DatagramSocket();
				Com com = new ComEth(comSocket, desc, null, deviceAddr, "LAN");
				// An update is proposed only when the reported version has a nonzero high part and
				// the check against the bundled version passes; a descriptor with high part 0 goes
				// straight to connect.
				if(desc.getFwVersion().getVersionHi() > 0 && desc.getFwVersion().isNewer(Info.getCuFwInfo().getVersion())) {
        			int result = JOptionPane.showConfirmDialog(PnlConnection.this, "CU firmware update required. Update now?", "Firmware update required", JOptionPane.YES_NO_OPTION);
	        		if(result == JOptionPane.YES_OPTION) {
	        			mIgnoreDisconnection = true;
	        			mCu.updateCu(com, Info.getCuFw());
	        		} else {
	        			// Declining closes the new socket; accepting hands it, inside the link, to
	        			// updateCu. Both paths return without connecting.
	        			comSocket.close();
	        		}
	        		return;
        		}
				mCu.connect(com);
    		} catch (UnknownHostException e) {
    			JOptionPane.showMessageDialog(PnlConnection.this,"Invalid address", "Error", JOptionPane.ERROR_MESSAGE);
    		} catch (SocketException e1) {
    			JOptionPane.showMessageDialog(PnlConnection.this,"Can't connect to specified address", "Error", JOptionPane.ERROR_MESSAGE);
			}
    	}
    	// Disconnect
    	else {
    		mCu.disconnect();
    	}
    }
    
    /**
     * Callback of the reset button
     */
    private void onBtnResetClick() {
    	try {
			InetAddress deviceAddr = InetAddress.getByName(mTextDeviceAddress.getText());
		    DiscoverDescriptor desc = getDescriptorFromAddress(deviceAddr);
		    DatagramSocket socket = new DatagramSocket();
		    byte[] buffer = new byte[4];
		    // The request carries the unit's UID as a 32-bit value in a 4-byte payload.
		    DataConvert.setU32(desc.getUid(), buffer, 0);
		    ComPacket pkt = new ComPacket(ComPacket.CMD.CMD_RESET_CU, buffer);
		    // Requests go to UDP port 52000, the same port getDescriptorFromAddress queries.
		    DatagramPacket txPacket = new DatagramPacket(pkt.getBuffer(), pkt.getBuffer().length, deviceAddr, 52000);
		    // The reset request is sent twice, 30 ms apart, and no reply is read.
		    socket.send(txPacket);
		    QuietWrapper.sleep(30);
		    socket.send(txPacket);
		    socket.setSoTimeout(1000);
		    socket.close();
		} catch (UnknownHostException e) {
			JOptionPane.showMessageDialog(PnlConnection.this, "Invalid address","Error", JOptionPane.ERROR_MESSAGE);
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Get a DiscoverDescriptor structure from a specified InetAddress
     * @param deviceAddr the address of the device
     * @return the discover descriptor, left uninitialized if the device does not answer
     */
    public DiscoverDescriptor getDescriptorFromAddress(InetAddress deviceAddr) {
    	// Returned even when nothing answers, so callers always get an object, possibly never
    	// filled in.
    	DiscoverDescriptor desc = new DiscoverDescriptor();
    	try (DatagramSocket socket = new DatagramSocket()) {
            ComPacket pkt = new ComPacket(ComPacket.CMD.CMD_DISCOVER_CU);
            DatagramPacket txPacket = new DatagramPacket(pkt.getBuffer(), pkt.getBuffer().length, deviceAddr, 52000);
            // Replies longer than 534 bytes are cut to the buffer size by the datagram socket.
            byte[] rxBuff = new byte[534];
            DatagramPacket rxPacket = new DatagramPacket(rxBuff,rxBuff.length,null,0);
            
            socket.send(txPacket);
            // The timeout is set before receive, so a silent unit makes receive throw
            // SocketTimeoutException after 1000 ms, which lands in the IOException branch and
            // leaves desc unchanged.
            socket.setSoTimeout(1000);
            socket.receive(rxPacket);
            ComPacket packet = new ComPacket(rxPacket.getData());
            
            // Only a reply carrying the discover command fills the descriptor; any other reply is
            // ignored.
            if(packet.getCmd() == ComPacket.CMD.CMD_DISCOVER_CU) {
            	desc.initFromByteBuffer(packet.getData(), 0);
            }

            socket.close();
    	} catch (SocketException e){
    		e.printStackTrace();
    	} catch (IOException e) {
    		// Device not found
    	}
    	return desc;
    }
    
    /**
     * From IDiscoverCu. Called when discovery is started.<br> 
     * Can be asynchronous or not.
     */
	@Override
	public void onDiscoverCuStarted() {
		// Rows are removed from index 0 until the model is empty, so every row from the previous
		// discovery is dropped.
		while(mTblModel.getRowCount() > 0) {
			mTblModel.removeRow(0);
		}
	}
	
    /**
     * From IDiscoverCu. Called when a CU is found.<br>
     * Can be asynchronous or not.
     */
	@Override
	public void onDiscoverCuFound(final Com com) {
		// Posted to the event thread; rows are appended in the order units are reported.
		EventQueue.invokeLater(new Runnable() {
			@Override 
			public void run() {
		        DiscoverDescriptor desc = com.getDescriptor();
		        JButton btnConnect = new JButton();
		        JButton btnEdit = new JButton();
		        JButton btnUpdate = new JButton();
		        
		        // Table row: ID, Version, Variant, Name, Connection, [ Connect, Edit, Update ]
		        JLabel lblVariant = new JLabel(desc.getVariant().toString());
		        // Row values follow the column constants; the Com goes into the Connection column
		        // for later lookups.
		        mTblModel.addRow(new Object[]{ desc.getSerialString(), desc.getFwVersion(), lblVariant, desc.getName(), com, btnConnect, btnEdit, btnUpdate });
		        
		        // Row index captured by the button listeners
		        final int row = mTblModel.getRowCount()-1;
		    	btnConnect.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						onBtnConnectClick(row);
					}
		    	});
		    	
		    	btnEdit.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						onBtnEditClick(row);
					}
		    	});
		    	
		    	btnUpdate.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						onBtnUpdateClick(row);
					}
		    	});
			}
		});
	}

    /**
     * From IDiscoverCu. Called when discovery is finished.<br>
     * Can be asynchronous or not.
     */
	@Override
	public void onDiscoverCuFinished() {
		// The row buttons get their labels and enabled state only here, after all rows have been
		// added.
		enableDisableButtons();
		mBtnDiscover.setEnabled(true);
	}

    /**
     * From IDiscoverCu. Called when a discover descriptor is received.<br>
     * Can be asynchronous or not.
     */
	@Override
	public void onDiscoverCuGetDiscoverDescriptor(DiscoverDescriptor descriptor) {
	}

    /**
     * From IConnectionCu. Called when CU connection process completed.<br>
     * Can be asynchronous or not.
     */
	@Override
	public void onConnectionCu(final Com com, boolean result) {
		// The flag is cleared whether the attempt succeeded or failed, and mCom is set only on
		// success.
		mIgnoreDisconnection = false;
		if(result) {
			mCom = com;
		} else {
			mCom = null;
		}
		enableDisableButtons();
	}

    /**
     * From IConnectionCu. Called when CU status required by connection object is received.
     */
	@Override
	public void onConnectionCuStatusUpdate(StatusCu status) {
	}

    /**
     * From IConnectionCu. Called when CU connection is lost.
     */
	@Override
	public void onConnectionCuDisconnected(Com com) {
		// mCom is cleared and the buttons refreshed before the dialog decision, so the table
		// leaves the connected state in both cases.
		mCom = null;
		enableDisableButtons();
		PnlConnection instance = this;
		// The dialog is posted to the event thread; the flag is left as it is, so the next
		// disconnection after one ignored by a user action also stays silent until a connect or
		// update completes.
		if(!mIgnoreDisconnection) {
			EventQueue.invokeLater(new Runnable() {
				@Override public void run() { 
					JOptionPane.showMessageDialog(instance, "CU connection lost", "Error", JOptionPane.ERROR_MESSAGE);
				}
			});
		}
	}

    /**
     * From IUpdateCu. Called when CU update is started.<br>
     * Can be asynchronous or not.
     */
	@Override
	public void onUpdateCuStart() {
	}

    /**
     * From IUpdateCu. Called when an CU update data message is sent.<br>
     * Can be asynchronous or not.
     */
	@Override
	public void onUpdateCuDataSent(int totalLen, int totalDataSent) {
		// Progress is only logged at FINE; totalLen is not used.
		sLog.log(Level.FINE, "onUpdateCuDataSent " + totalDataSent + "bytes");
	}

    /**
     * From IUpdateCu. Called when CU update completes.<br>
     * Can be asynchronous or not.
     */
	@Override
	public void onUpdateCuCompleted(ComPacket.RESULT result) {
		// Clearing the flag means a link loss after the update completes shows the error dialog
		// again.
		mIgnoreDisconnection = false;
		sLog.log(Level.FINE, "onUpdateCuCompleted " + result);
	}
}

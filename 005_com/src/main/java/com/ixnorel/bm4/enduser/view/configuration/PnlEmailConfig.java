/*
 * Edits an email notification configuration held in a CfgEmail object and lets the user send a
 * test message through Cu. setCfg stores the object, marks a refresh as pending and queues
 * updateFieldsFromCfg on the event queue to copy its values into the widgets. getCfg copies the
 * widgets back into that same object, but skips this while the refresh is pending, so a read right
 * after setCfg does not overwrite the new values with old widget contents. enableDisableComponents
 * sets most widgets' enabled state from the Enabled and Authentication checkboxes and from the
 * connection flag set by onCuConnectionStateChanged.
 */
package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgEmail;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PnlEmailConfig extends JPanel {

	private static final long serialVersionUID = -8909925046553767748L;
	private JTextField mTxtServer;
	private JTextField mTxtFrom;
	private JTextField mTxtTo;
	private JTextField mTxtUser;
	private JPasswordField mPassword;
	private JCheckBox mCheckBoxAuth;
	private JLabel mLblUser;
	private JLabel mLblPassword;
	/**
	 * Starts as a fresh CfgEmail so getCfg and the Test button have an object to fill before any
	 * setCfg call; setCfg replaces it with the caller's object, and later writes go into that
	 * object.
	 */
	private CfgEmail mCfg = new CfgEmail();
	private JLabel mLblLevel;
	private JComboBox<String> mComboBoxLevel;
	private JLabel mLblServer;
	private JLabel mLblFrom;
	private JLabel mLblTo;
	private JLabel mLblAuth;
	private JLabel mLblEnabled;
	private JCheckBox mCheckBoxEnabled;
	private JLabel mLblPort;
	private JSpinner mSpinnerPort;
	private JButton mBtnTest;
	/**
	 * Stays false until onCuConnectionStateChanged reports true, so Test stays disabled even with
	 * Enabled checked until a connection is reported.
	 */
	private boolean mIsCuConnected = false;
	/**
	 * Volatile because setCfg sets it on the caller's thread and the queued runnable clears it on
	 * the event dispatch thread; while true, getCfg does not copy widgets into mCfg.
	 */
	private volatile boolean mRefreshPending;
	
	/**
	 * Receives test requests from onTestClick; a null value would make the Test click throw a
	 * NullPointerException.
	 */
	private final Cu mCu;
	
	/**
	 * Create the panel.
	 */
	public PnlEmailConfig(Cu cu) {
		mCu = cu;
		initComponents();
	}
	
	private void initComponents() {
		setLayout(new BorderLayout(0, 0));
		
		JPanel panel = new JPanel();
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		add(panel);
		
		GridBagLayout gbl_panel = new GridBagLayout();
		// Three columns, with the middle one at least 256 wide; only the empty third column has
		// weight, so extra width goes to the right of the fields.
		gbl_panel.columnWidths = new int[]{0, 256, 0};
		gbl_panel.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel.columnWeights = new double[]{0.0, 0.0, 1.0};
		// Rows 0 to 9 hold the fields and the Test button; only the empty row 10 has weight, so
		// extra height collects below them and the fields stay at the top.
		gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0};
		panel.setLayout(gbl_panel);
		
		mLblEnabled = new JLabel("Enabled:");
		mLblEnabled.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_LblEnabled = new GridBagConstraints();
		gbc_LblEnabled.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblEnabled.insets = new Insets(0, 0, 5, 5);
		gbc_LblEnabled.gridx = 0;
		gbc_LblEnabled.gridy = 0;
		panel.add(mLblEnabled, gbc_LblEnabled);
		
		mCheckBoxEnabled = new JCheckBox("");
		mCheckBoxEnabled.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				onCheckBoxEnabledStateChanged();
			}
		});
		GridBagConstraints gbc_CheckBoxEnabled = new GridBagConstraints();
		gbc_CheckBoxEnabled.fill = GridBagConstraints.HORIZONTAL;
		gbc_CheckBoxEnabled.insets = new Insets(0, 0, 5, 5);
		gbc_CheckBoxEnabled.gridx = 1;
		gbc_CheckBoxEnabled.gridy = 0;
		panel.add(mCheckBoxEnabled, gbc_CheckBoxEnabled);
		
		mLblLevel = new JLabel("Severity level:");
		mLblLevel.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_LblLevel = new GridBagConstraints();
		gbc_LblLevel.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblLevel.insets = new Insets(0, 0, 5, 5);
		gbc_LblLevel.gridx = 0;
		gbc_LblLevel.gridy = 1;
		panel.add(mLblLevel, gbc_LblLevel);
		
		mComboBoxLevel = new JComboBox<String>();
		mComboBoxLevel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onComboBoxLevelAction();
			}
		});
		// The selected index is stored as the level: 0 is alarms only and 1 is alarms and events,
		// so reordering these entries changes what stored levels mean.
		mComboBoxLevel.setModel(new DefaultComboBoxModel<String>(new String[] {"ALARMS ONLY", "ALARMS AND EVENTS"}));
		GridBagConstraints gbc_ComboBoxLevel = new GridBagConstraints();
		gbc_ComboBoxLevel.fill = GridBagConstraints.HORIZONTAL;
		gbc_ComboBoxLevel.insets = new Insets(0, 0, 5, 5);
		gbc_ComboBoxLevel.gridx = 1;
		gbc_ComboBoxLevel.gridy = 1;
		panel.add(mComboBoxLevel, gbc_ComboBoxLevel);
		
		mLblServer = new JLabel("Server:");
		mLblServer.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_mLblServer = new GridBagConstraints();
		gbc_mLblServer.fill = GridBagConstraints.HORIZONTAL;
		gbc_mLblServer.insets = new Insets(0, 0, 5, 5);
		gbc_mLblServer.gridx = 0;
		gbc_mLblServer.gridy = 2;
		panel.add(mLblServer, gbc_mLblServer);
		
		mTxtServer = new JTextField();
		GridBagConstraints gbc_TxtServer = new GridBagConstraints();
		gbc_TxtServer.fill = GridBagConstraints.HORIZONTAL;
		gbc_TxtServer.insets = new Insets(0, 0, 5, 5);
		gbc_TxtServer.gridx = 1;
		gbc_TxtServer.gridy = 2;
		panel.add(mTxtServer, gbc_TxtServer);
		mTxtServer.setColumns(10);
		
		mLblPort = new JLabel("Port:");
		mLblPort.setFont(new Font("SansSerif", Font.ITALIC, 12));
		// The port controls start disabled here, and the enableDisableComponents call at the end
		// of initComponents sets them again in any case.
		mLblPort.setEnabled(false);
		GridBagConstraints gbc_LblPort = new GridBagConstraints();
		gbc_LblPort.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblPort.insets = new Insets(0, 0, 5, 5);
		gbc_LblPort.gridx = 0;
		gbc_LblPort.gridy = 3;
		panel.add(mLblPort, gbc_LblPort);
		
		mSpinnerPort = new JSpinner();
		// Spinner default is 587, allowed range 1 to 65535 in steps of 1; updateFieldsFromCfg uses
		// the same bounds and default.
		mSpinnerPort.setModel(new SpinnerNumberModel(587, 1, 65535, 1));
		mSpinnerPort.setEnabled(false);
		GridBagConstraints gbc_SpinnerPort = new GridBagConstraints();
		gbc_SpinnerPort.insets = new Insets(0, 0, 5, 5);
		gbc_SpinnerPort.fill = GridBagConstraints.HORIZONTAL;
		gbc_SpinnerPort.gridx = 1;
		gbc_SpinnerPort.gridy = 3;
		panel.add(mSpinnerPort, gbc_SpinnerPort);
		
		mLblFrom = new JLabel("Sender:");
		mLblFrom.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_mLblFrom = new GridBagConstraints();
		gbc_mLblFrom.fill = GridBagConstraints.HORIZONTAL;
		gbc_mLblFrom.insets = new Insets(0, 0, 5, 5);
		gbc_mLblFrom.gridx = 0;
		gbc_mLblFrom.gridy = 4;
		panel.add(mLblFrom, gbc_mLblFrom);
		
		mTxtFrom = new JTextField();
		mTxtFrom.setColumns(10);
		GridBagConstraints gbc_TxtFrom = new GridBagConstraints();
		gbc_TxtFrom.fill = GridBagConstraints.HORIZONTAL;
		gbc_TxtFrom.insets = new Insets(0, 0, 5, 5);
		gbc_TxtFrom.gridx = 1;
		gbc_TxtFrom.gridy = 4;
		panel.add(mTxtFrom, gbc_TxtFrom);
		
		mLblTo = new JLabel("Recipient:");
		mLblTo.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_mLblTo = new GridBagConstraints();
		gbc_mLblTo.fill = GridBagConstraints.HORIZONTAL;
		gbc_mLblTo.insets = new Insets(0, 0, 5, 5);
		gbc_mLblTo.gridx = 0;
		gbc_mLblTo.gridy = 5;
		panel.add(mLblTo, gbc_mLblTo);
		
		mTxtTo = new JTextField();
		mTxtTo.setColumns(10);
		GridBagConstraints gbc_TxtTo = new GridBagConstraints();
		gbc_TxtTo.fill = GridBagConstraints.HORIZONTAL;
		gbc_TxtTo.insets = new Insets(0, 0, 5, 5);
		gbc_TxtTo.gridx = 1;
		gbc_TxtTo.gridy = 5;
		panel.add(mTxtTo, gbc_TxtTo);
		
		mLblAuth = new JLabel("Authentication:");
		mLblAuth.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_mLblAuthentication = new GridBagConstraints();
		gbc_mLblAuthentication.fill = GridBagConstraints.HORIZONTAL;
		gbc_mLblAuthentication.insets = new Insets(0, 0, 5, 5);
		gbc_mLblAuthentication.gridx = 0;
		gbc_mLblAuthentication.gridy = 6;
		panel.add(mLblAuth, gbc_mLblAuthentication);
		
		mCheckBoxAuth = new JCheckBox("");
		mCheckBoxAuth.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				onCheckBoxAuthenticationStatusChanged();
			}
			
		});
		GridBagConstraints gbc_CheckBoxAuth = new GridBagConstraints();
		gbc_CheckBoxAuth.fill = GridBagConstraints.HORIZONTAL;
		gbc_CheckBoxAuth.insets = new Insets(0, 0, 5, 5);
		gbc_CheckBoxAuth.gridx = 1;
		gbc_CheckBoxAuth.gridy = 6;
		panel.add(mCheckBoxAuth, gbc_CheckBoxAuth);
		
		mLblUser = new JLabel("User:");
		mLblUser.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_LblUser = new GridBagConstraints();
		gbc_LblUser.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblUser.insets = new Insets(0, 0, 5, 5);
		gbc_LblUser.gridx = 0;
		gbc_LblUser.gridy = 7;
		panel.add(mLblUser, gbc_LblUser);
		
		mTxtUser = new JTextField();
		mTxtUser.setColumns(10);
		GridBagConstraints gbc_TxtUser = new GridBagConstraints();
		gbc_TxtUser.fill = GridBagConstraints.HORIZONTAL;
		gbc_TxtUser.insets = new Insets(0, 0, 5, 5);
		gbc_TxtUser.gridx = 1;
		gbc_TxtUser.gridy = 7;
		panel.add(mTxtUser, gbc_TxtUser);
		
		mLblPassword = new JLabel("Password:");
		mLblPassword.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_mLblPassword = new GridBagConstraints();
		gbc_mLblPassword.fill = GridBagConstraints.HORIZONTAL;
		gbc_mLblPassword.insets = new Insets(0, 0, 5, 5);
		gbc_mLblPassword.anchor = GridBagConstraints.SOUTH;
		gbc_mLblPassword.gridx = 0;
		gbc_mLblPassword.gridy = 8;
		panel.add(mLblPassword, gbc_mLblPassword);
		
		mPassword = new JPasswordField();
		mPassword.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				// Runs after every caret change, including each typed character; a null password
				// re-enables editing so the field cannot stay locked.
				char[] pass = mPassword.getPassword();
				if (pass == null) {
					mPassword.setEditable(true);
					return;
				}
				int passwordLength = pass.length;
				//Lock the field once the password reaches 64 characters; backspace unlocks it.
				if (passwordLength == 64) {
					mPassword.setEditable(false);
				}
			}
		});
		mPassword.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
				//Not used
			}

			@Override
			public void keyReleased(KeyEvent e) {
				//Not used
			}

			@Override
			public void keyPressed(KeyEvent e) {
				// Key listeners run before Swing handles the key, so the field is editable again
				// in time for this backspace to delete a character and bring the length below 64.
				if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
					mPassword.setEditable(true);
				}
			}});
		mPassword.setColumns(10);
		GridBagConstraints gbc_TxtPassword = new GridBagConstraints();
		gbc_TxtPassword.fill = GridBagConstraints.HORIZONTAL;
		gbc_TxtPassword.insets = new Insets(0, 0, 5, 5);
		gbc_TxtPassword.gridx = 1;
		gbc_TxtPassword.gridy = 8;
		panel.add(mPassword, gbc_TxtPassword);
		
		mBtnTest = new JButton("Test");
		mBtnTest.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onTestClick();
			}
		});
		// Remains disabled until both the Enabled box is checked and a connection has been
		// reported.
		mBtnTest.setEnabled(false);
		GridBagConstraints gbc_mBtnTest = new GridBagConstraints();
		gbc_mBtnTest.anchor = GridBagConstraints.EAST;
		gbc_mBtnTest.insets = new Insets(0, 0, 5, 5);
		gbc_mBtnTest.gridx = 1;
		gbc_mBtnTest.gridy = 9;
		panel.add(mBtnTest, gbc_mBtnTest);
		
		// With both checkboxes unchecked at creation, this leaves every dependent widget and the
		// Test button disabled.
		enableDisableComponents();
	}

	/**
	 * Writes the current widget values into mCfg itself, which after setCfg is the caller's
	 * object, before handing it to Cu.
	 */
	private void onTestClick() {
		//Populate config from UI to allow instant test for user
		updateCfgFromFields();
		//Launch test
		mCu.testEmail(mCfg);
	}

	private void onCheckBoxEnabledStateChanged() {
		enableDisableComponents();
	}

	/**
	 * Does nothing; a level change reaches mCfg only when updateCfgFromFields runs.
	 */
	private void onComboBoxLevelAction() {}

	private void onCheckBoxAuthenticationStatusChanged() {
		enableDisableComponents();
	}
	
	/**
	 * Rules: the level, server, port, sender, recipient and Authentication controls follow
	 * Enabled; user and password need both boxes; Test needs Enabled and a connection.
	 */
	private void enableDisableComponents() {
		boolean enabled = mCheckBoxEnabled.isSelected();
		boolean authEnabled = mCheckBoxAuth.isSelected();
		mLblLevel.setEnabled(enabled);
		mComboBoxLevel.setEnabled(enabled);
		mLblServer.setEnabled(enabled);
		mTxtServer.setEnabled(enabled);
		mLblPort.setEnabled(enabled);
		mSpinnerPort.setEnabled(enabled);
		mLblFrom.setEnabled(enabled);
		mTxtFrom.setEnabled(enabled);
		mLblTo.setEnabled(enabled);
		mTxtTo.setEnabled(enabled);
		mLblAuth.setEnabled(enabled);
		mCheckBoxAuth.setEnabled(enabled);
		// Example: Enabled checked and Authentication unchecked gives true && false, so the user
		// and password widgets are disabled but keep their text.
		mLblUser.setEnabled(enabled && authEnabled);
		mTxtUser.setEnabled(enabled && authEnabled);
		mLblPassword.setEnabled(enabled && authEnabled);
		mPassword.setEnabled(enabled && authEnabled);
		// The non-short-circuit & gives the same boolean result as && here.
		mBtnTest.setEnabled(enabled & mIsCuConnected);
	}

	private void updateFieldsFromCfg() {
		// Queuing the work keeps widget updates on the event dispatch thread, so setCfg can be
		// called from any thread; mCfg is read when the runnable runs, not when it is queued.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				int level = mCfg.getLevel();
				// Falls back to index 0 for an out-of-range level: with two entries, a stored
				// level of 2 or -1 selects "ALARMS ONLY".
				if ((level<0) || (level>=mComboBoxLevel.getItemCount())) {
					level = 0;
				}
				// Setting the checkboxes fires their change listeners, which re-run
				// enableDisableComponents with the new states.
				mCheckBoxEnabled.setSelected(mCfg.isEnabled());
				mComboBoxLevel.setSelectedIndex(level);
				mTxtServer.setText(mCfg.getServer());
				int port = mCfg.getPort();
				// Keeps the spinner inside its model bounds of 1 to 65535; a stored port outside
				// that range, including 0, is shown as the default 587 instead.
				if((port<1)||(port>65535)) {
					port = 587;
				}
				mSpinnerPort.setValue(port);
				mTxtFrom.setText(mCfg.getFrom());
				mTxtTo.setText(mCfg.getTo());
				mCheckBoxAuth.setSelected(mCfg.isAuthEnabled());
				mTxtUser.setText(mCfg.getUser());
				mPassword.setText(mCfg.getPass());
				// Cleared only after every widget holds the new values, so a getCfg call after
				// this point copies back the new values rather than the old ones.
				mRefreshPending = false;
			}
			});
	}
	
	/**
	 * Copies every widget into mCfg with no validation: server, sender, recipient and user are
	 * stored as typed, even if blank.
	 */
	private void updateCfgFromFields() {
		mCfg.setEnabled(mCheckBoxEnabled.isSelected());
		mCfg.setLevel(mComboBoxLevel.getSelectedIndex());
		mCfg.setServer(mTxtServer.getText());
		// SpinnerNumberModel returns its value as a Number, so it is cast and converted to int;
		// the model keeps it between 1 and 65535.
		mCfg.setPort(((Number)mSpinnerPort.getValue()).intValue());
		mCfg.setFrom(mTxtFrom.getText());
		mCfg.setTo(mTxtTo.getText());
		mCfg.setAuthEnabled(mCheckBoxAuth.isSelected());
		mCfg.setUser(mTxtUser.getText());
		// Builds the password String from the char array; a null array stores an empty string.
		String str = "";
		char[] pass = mPassword.getPassword();
		if(pass!=null ) {
			str += new String(pass);	
		}
		mCfg.setPass(str);
	}

	/**
	 * Keeps the caller's object itself rather than a copy, so later getCfg and Test calls write
	 * into it.
	 */
	public void setCfg(CfgEmail cfg) {
		mCfg = cfg;
		mRefreshPending = true;
		updateFieldsFromCfg();
	}

	/**
	 * Returns mCfg as given while a refresh is pending; otherwise it first overwrites mCfg from
	 * the widgets, reading them on the calling thread.
	 */
	public CfgEmail getCfg() {
		//Update config from fields
		if (!mRefreshPending) {
			updateCfgFromFields();
		}
		return mCfg;
	}
	
	/**
	 * Updates the flag and re-runs enableDisableComponents, so the Test button follows the
	 * connection state right away.
	 */
	public void onCuConnectionStateChanged(boolean state) {
		mIsCuConnected = state;
		enableDisableComponents();
	}

}

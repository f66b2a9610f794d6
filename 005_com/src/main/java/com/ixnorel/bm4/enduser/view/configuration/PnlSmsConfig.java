/*
 * Edits one SMS destination (enabled flag, severity level index and phone number) through a CfgSms
 * object held by reference. setCfg stores the object and schedules copying its values into the
 * widgets on the event queue. getCfg writes the widget values back into that same object, unless
 * the copy is still pending, so stale widget contents never overwrite a freshly set config.
 * enableDisableComponents enables the level combo, phone field and Test button only while Enabled
 * is checked, and Test also needs the CU connection reported through onCuConnectionStateChanged.
 */
package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgSms;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A panel used to edit SMS destination settings. The panel uses a CfgSms
 * instance to store and transport SMS destination settings.
 * 
 *
 * @see CfgSms
 */
class PnlSmsConfig extends JPanel {
	private static final long serialVersionUID = -8909925046553767748L;
	private JLabel mLblLevel;
	private JComboBox<String> mComboBoxLevel;
	private JLabel mLblPhoneNumber;
	private JTextField mTxtPhoneNumber;
	/**
	 * updateCfgFromFields writes into this object, so the instance given to setCfg is modified in
	 * place and is the one getCfg returns.
	 */
	private CfgSms mCfg;
	private JLabel mLblEnabled;
	private JCheckBox mCheckBoxEnabled;
	private JButton mBtnTest;
	/**
	 * This starts false, so Test stays disabled until a connection is reported.
	 */
	private boolean mIsCuConnected;
	/**
	 * setCfg sets this on the caller's thread and the event-queue runnable clears it; volatile
	 * makes the cleared value visible to getCfg on any thread.
	 */
	private volatile boolean mRefreshPending;
	private final Cu mCu;

	/**
	 * Create the panel.
	 */
	public PnlSmsConfig(Cu cu) {
		mCfg = new CfgSms();
		mIsCuConnected = false;
		mCu = cu;
		initComponents();
	}

	/**
	 * Creates the user interface.
	 */
	private void initComponents() {
		setLayout(new BorderLayout(0, 0));

		JPanel panel = new JPanel();
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		add(panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		// Column 2 and row 4 are empty but carry weight 1.0, so they absorb extra space and keep
		// the controls packed at the top left.
		gbl_panel.columnWidths = new int[] { 0, 256, 0 };
		gbl_panel.rowHeights = new int[5];
		gbl_panel.columnWeights = new double[] { 0.0, 0.0, 1.0 };
		gbl_panel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0 };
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
		// A ChangeListener also fires on rollover and press, not just on selection; repeated calls
		// are harmless because enableDisableComponents only recomputes the same states.
		mCheckBoxEnabled.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent arg0) {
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
		// The item index is the level stored in CfgSms: 0 is alarms only and 1 is alarms and
		// events.
		mComboBoxLevel.setModel(new DefaultComboBoxModel<String>(new String[] { "ALARMS ONLY", "ALARMS AND EVENTS" }));
		GridBagConstraints gbc_ComboBoxLevel = new GridBagConstraints();
		gbc_ComboBoxLevel.fill = GridBagConstraints.HORIZONTAL;
		gbc_ComboBoxLevel.insets = new Insets(0, 0, 5, 5);
		gbc_ComboBoxLevel.gridx = 1;
		gbc_ComboBoxLevel.gridy = 1;
		panel.add(mComboBoxLevel, gbc_ComboBoxLevel);

		mLblPhoneNumber = new JLabel("Phone number:");
		mLblPhoneNumber.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_mLblServer = new GridBagConstraints();
		gbc_mLblServer.fill = GridBagConstraints.HORIZONTAL;
		gbc_mLblServer.insets = new Insets(0, 0, 5, 5);
		gbc_mLblServer.gridx = 0;
		gbc_mLblServer.gridy = 2;
		panel.add(mLblPhoneNumber, gbc_mLblServer);

		mTxtPhoneNumber = new JTextField();
		GridBagConstraints gbc_TxtServer = new GridBagConstraints();
		gbc_TxtServer.fill = GridBagConstraints.HORIZONTAL;
		gbc_TxtServer.insets = new Insets(0, 0, 5, 5);
		gbc_TxtServer.gridx = 1;
		gbc_TxtServer.gridy = 2;
		panel.add(mTxtPhoneNumber, gbc_TxtServer);
		mTxtPhoneNumber.setColumns(10);

		mBtnTest = new JButton("Test");
		mBtnTest.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				onTestClick();
			}
		});
		mBtnTest.setEnabled(false);
		GridBagConstraints gbc_BtnTest = new GridBagConstraints();
		gbc_BtnTest.anchor = GridBagConstraints.EAST;
		gbc_BtnTest.insets = new Insets(0, 0, 5, 5);
		gbc_BtnTest.gridx = 1;
		gbc_BtnTest.gridy = 3;
		panel.add(mBtnTest, gbc_BtnTest);

		// The checkbox starts unchecked, so this leaves the level, phone and Test controls
		// disabled.
		enableDisableComponents();
	}

	/**
	 * The fields are copied into mCfg first, so the test uses what is shown, which also changes
	 * the stored config.
	 */
	private void onTestClick() {
		updateCfgFromFields();
		mCu.testSms(mCfg);
	}

	private void onCheckBoxEnabledStateChanged() {
		enableDisableComponents();
	}

	private void onComboBoxLevelAction() {
		enableDisableComponents();
	}

	private void enableDisableComponents() {
		final boolean enabled = mCheckBoxEnabled.isSelected();
		mComboBoxLevel.setEnabled(enabled);
		mLblPhoneNumber.setEnabled(enabled);
		mTxtPhoneNumber.setEnabled(enabled);
		// A non-short-circuit & on two booleans gives the same result as &&.
		mBtnTest.setEnabled(enabled & mIsCuConnected);
	}

	private void updateFieldsFromCfg() {
		// The update is always deferred, even on the event thread. The runnable reads mCfg when it
		// runs, so two quick setCfg calls both show the later config. A level outside the item
		// range falls back to 0, so a level of 5 selects "ALARMS ONLY". Setting the checkbox
		// triggers its listener, which re-evaluates enabling.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				int level = mCfg.getLevel();
				if ((level < 0) || (level >= mComboBoxLevel.getItemCount())) {
					level = 0;
				}
				mCheckBoxEnabled.setSelected(mCfg.isEnabled());
				mComboBoxLevel.setSelectedIndex(level);
				mTxtPhoneNumber.setText(mCfg.getPhoneNumber());
				// The flag is cleared only after all three widgets hold the new values, so getCfg
				// never reads a half-updated panel.
				mRefreshPending = false;
			}
		});
	}

	private void updateCfgFromFields() {
		mCfg.setEnabled(mCheckBoxEnabled.isSelected());
		mCfg.setLevel(mComboBoxLevel.getSelectedIndex());
		mCfg.setPhoneNumber(mTxtPhoneNumber.getText());
	}

	/**
	 * Sets the configuration to be shown in the UI.
	 * 
	 * @param cfg
	 *            the SMS destination configuration.
	 * @see CfgSms
	 */
	public void setCfg(CfgSms cfg) {
		mCfg = cfg;
		mRefreshPending = true;
		updateFieldsFromCfg();
	}

	/**
	 * Gets the configuration of the SMS destination shown by the UI.
	 * 
	 * @return the SMS destination configuration.
	 * @see CfgSms
	 */
	public CfgSms getCfg() {
		// While the copy is pending, the widgets still show the previous config, so mCfg is
		// returned untouched.
		if (!mRefreshPending) {
			updateCfgFromFields();
		}
		return mCfg;
	}

	/**
	 * Notifies panel the state of the connection to the CU has changed.
	 * 
	 * @param state
	 *            true if connected to the CU, otherwise false.
	 */
	public void onCuConnectionStateChanged(boolean state) {
		// Only the Test button depends on this, through enableDisableComponents.
		mIsCuConnected = state;
		enableDisableComponents();
	}

}

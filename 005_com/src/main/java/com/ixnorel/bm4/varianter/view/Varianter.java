package com.ixnorel.bm4.varianter.view;

import com.ixnorel.bm4.enduser.ctrl.Com;
import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.DiscoverDescriptor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.MessageDigest;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

public class Varianter extends JFrame implements Cu.IDiscoverCu {
	class Device {
		private final Com mCom;

		Device(final Com com) {
			mCom = com;
		}

		@Override
		public String toString() {
			String text = "";
			text += String.format("%08X", mCom.getDescriptor().getUid());
			text += " | ";
			text += mCom.getDescriptor().getName();
			text += " | ";
			text += mCom.getConnectionName();
			return text;
		}
	}

	private static final long serialVersionUID = 343695107413231843L;

	private final Cu mCu = new Cu();
	private JButton mBtnRefresh;
	private JButton mBtnSetFull;
	private JButton mBtnSetLite;
	private List<Device> mDevices;
	private JComboBox<Device> mComboDevices;

	private JButton btnGenerateKey;
	private JPanel pnlGenerator;
	private JTextField mTextFieldUid;
	private JFormattedTextField mTextFieldKey;
	private JButton btnCopyToClipboard;
	private JPanel pnlUnlocker;

	public Varianter() {
		mCu.addListenerDiscover(this);
		initComponents();
		mCu.discover();
	}

	private void initComponents() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 600, 0, 0, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 16, 16, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		getContentPane().setLayout(gridBagLayout);

		pnlUnlocker = new JPanel();
		pnlUnlocker.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Unlocker", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_pnlUnlocker = new GridBagConstraints();
		gbc_pnlUnlocker.gridwidth = 4;
		gbc_pnlUnlocker.insets = new Insets(0, 0, 5, 0);
		gbc_pnlUnlocker.fill = GridBagConstraints.BOTH;
		gbc_pnlUnlocker.gridx = 0;
		gbc_pnlUnlocker.gridy = 0;
		getContentPane().add(pnlUnlocker, gbc_pnlUnlocker);
		GridBagLayout gbl_pnlUnlocker = new GridBagLayout();
		gbl_pnlUnlocker.columnWidths = new int[] { 0, 0, 0, 0, 0 };
		gbl_pnlUnlocker.rowHeights = new int[] { 0, 0 };
		gbl_pnlUnlocker.columnWeights = new double[] { 1.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_pnlUnlocker.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		pnlUnlocker.setLayout(gbl_pnlUnlocker);

		mComboDevices = new JComboBox<Device>();
		final GridBagConstraints gbc_mComboDevices = new GridBagConstraints();
		gbc_mComboDevices.fill = GridBagConstraints.BOTH;
		gbc_mComboDevices.insets = new Insets(0, 0, 0, 5);
		gbc_mComboDevices.gridx = 0;
		gbc_mComboDevices.gridy = 0;
		pnlUnlocker.add(mComboDevices, gbc_mComboDevices);

		mBtnRefresh = new JButton("Refresh");
		final GridBagConstraints gbc_mBtnRefresh = new GridBagConstraints();
		gbc_mBtnRefresh.fill = GridBagConstraints.VERTICAL;
		gbc_mBtnRefresh.insets = new Insets(0, 0, 0, 5);
		gbc_mBtnRefresh.gridx = 1;
		gbc_mBtnRefresh.gridy = 0;
		pnlUnlocker.add(mBtnRefresh, gbc_mBtnRefresh);
		mBtnSetFull = new JButton("Set Full");
		final GridBagConstraints gbc_btnFull = new GridBagConstraints();
		gbc_btnFull.fill = GridBagConstraints.VERTICAL;
		gbc_btnFull.insets = new Insets(0, 0, 0, 5);
		gbc_btnFull.gridx = 2;
		gbc_btnFull.gridy = 0;
		pnlUnlocker.add(mBtnSetFull, gbc_btnFull);

		mBtnSetLite = new JButton("Set Lite");
		final GridBagConstraints gbc_btnLite = new GridBagConstraints();
		gbc_btnLite.fill = GridBagConstraints.VERTICAL;
		gbc_btnLite.gridx = 3;
		gbc_btnLite.gridy = 0;
		pnlUnlocker.add(mBtnSetLite, gbc_btnLite);

		mBtnSetLite.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onSetVariant(DiscoverDescriptor.CU_VARIANT.CU_VARIANT_LITE);
			}
		});

		mBtnSetFull.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onSetVariant(DiscoverDescriptor.CU_VARIANT.CU_VARIANT_FULL);
			}
		});
		mBtnRefresh.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				mCu.discover();
			}
		});

		pnlGenerator = new JPanel();
		pnlGenerator.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Unlock key generator", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_pnlGenerator = new GridBagConstraints();
		gbc_pnlGenerator.gridwidth = 4;
		gbc_pnlGenerator.fill = GridBagConstraints.BOTH;
		gbc_pnlGenerator.gridx = 0;
		gbc_pnlGenerator.gridy = 1;
		getContentPane().add(pnlGenerator, gbc_pnlGenerator);
		GridBagLayout gbl_pnlGenerator = new GridBagLayout();
		gbl_pnlGenerator.columnWidths = new int[] { 128, 0, 256, 0, 0, 0 };
		gbl_pnlGenerator.rowHeights = new int[] { 0, 0 };
		gbl_pnlGenerator.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		gbl_pnlGenerator.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		pnlGenerator.setLayout(gbl_pnlGenerator);

		MaskFormatter hexformat;
		try {
			hexformat = new MaskFormatter("HHHHHHHH");
			hexformat.setValidCharacters("0123456789ABCDEF");
			hexformat.setAllowsInvalid(false);
			hexformat.setPlaceholderCharacter('0');
			mTextFieldUid = new JFormattedTextField(hexformat);
		} catch (ParseException e1) {
			e1.printStackTrace();
			mTextFieldUid = new JFormattedTextField();
		}

		final GridBagConstraints gbc_mTextFieldUid = new GridBagConstraints();
		gbc_mTextFieldUid.insets = new Insets(0, 0, 0, 5);
		gbc_mTextFieldUid.fill = GridBagConstraints.HORIZONTAL;
		gbc_mTextFieldUid.gridx = 0;
		gbc_mTextFieldUid.gridy = 0;
		pnlGenerator.add(mTextFieldUid, gbc_mTextFieldUid);

		btnGenerateKey = new JButton("Generate key");
		final GridBagConstraints gbc_btnGenerateKey = new GridBagConstraints();
		gbc_btnGenerateKey.insets = new Insets(0, 0, 0, 5);
		gbc_btnGenerateKey.gridx = 1;
		gbc_btnGenerateKey.gridy = 0;
		pnlGenerator.add(btnGenerateKey, gbc_btnGenerateKey);

		mTextFieldKey = new JFormattedTextField((JFormattedTextField.AbstractFormatter) null);
		final GridBagConstraints gbc_mTextFieldKey = new GridBagConstraints();
		gbc_mTextFieldKey.insets = new Insets(0, 0, 0, 5);
		gbc_mTextFieldKey.fill = GridBagConstraints.HORIZONTAL;
		gbc_mTextFieldKey.gridx = 2;
		gbc_mTextFieldKey.gridy = 0;
		pnlGenerator.add(mTextFieldKey, gbc_mTextFieldKey);

		btnCopyToClipboard = new JButton("Copy to clipboard");
		btnCopyToClipboard.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				final Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
				clpbrd.setContents(new StringSelection(mTextFieldKey.getText()), null);
			}
		});
		final GridBagConstraints gbc_btnCopyToClipboard = new GridBagConstraints();
		gbc_btnCopyToClipboard.insets = new Insets(0, 0, 0, 5);
		gbc_btnCopyToClipboard.gridx = 3;
		gbc_btnCopyToClipboard.gridy = 0;
		pnlGenerator.add(btnCopyToClipboard, gbc_btnCopyToClipboard);
		btnGenerateKey.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final String cipherKey = "CIPHER_KEY_PLACEHOLDER";
				final SecretKeySpec keySpec = new SecretKeySpec(cipherKey.getBytes(), "RC4");
				try {
					final Cipher cipher = Cipher.getInstance("RC4");
					cipher.init(Cipher.ENCRYPT_MODE, keySpec);
					final MessageDigest md = MessageDigest.getInstance("MD5");
					byte[] uid = mTextFieldUid.getText().getBytes();
					byte[] plain = new byte[md.getDigestLength() + uid.length];
					System.arraycopy(md.digest(uid), 0, plain, 0, md.getDigestLength());
					System.arraycopy(uid, 0, plain, md.getDigestLength(), uid.length);
					final byte[] encrypted = cipher.doFinal(plain);
					final String base64 = new String(Base64.getEncoder().encode(encrypted));
					mTextFieldKey.setText(base64);
					System.out.println(base64);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		pack();
		setLocationRelativeTo(null);

	}

	private void onSetVariant(DiscoverDescriptor.CU_VARIANT variant) {
		final Device device = (Device) mComboDevices.getSelectedItem();
		if (device == null) {
			return;
		}
		final long key = ~(device.mCom.getDescriptor().getUid());
		final ComPacket.RESULT result = mCu.setVariant(device.mCom, variant, key);
		System.out.println("onSetVariant result = " + result);
	}

	@Override
	public void onDiscoverCuStarted() {
		// disable control buttons
		mBtnRefresh.setEnabled(false);
		mBtnSetFull.setEnabled(false);
		mBtnSetLite.setEnabled(false);

		// init array
		mDevices = new ArrayList<Device>();
	}

	@Override
	public void onDiscoverCuFound(final Com com) {
		final Device device = new Device(com);
		mDevices.add(device);
		System.out.println("Found " + device);

	}

	@Override
	public void onDiscoverCuFinished() {
		mBtnRefresh.setEnabled(true);
		mBtnSetFull.setEnabled(true);
		mBtnSetLite.setEnabled(true);
		mComboDevices.setModel(new DefaultComboBoxModel(mDevices.toArray()));
	}

	@Override
	public void onDiscoverCuGetDiscoverDescriptor(DiscoverDescriptor descriptor) {

	}

}

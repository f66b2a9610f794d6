package com.nortetix.fmkit;

import com.nortetix.license.client.Registration;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The plug-in's configuration dialog: shows the licence information and lets the user enter the
 * name the licence is registered to and the licence key. OK writes both into the registration.
 */
public class LicenseKeyEntryDialog extends JDialog {
	private final Registration registration;
	private final JTextField companyName = new JTextField(30);
	private final JTextField licenseKey = new JTextField(30);
	private boolean accepted = false;

	public LicenseKeyEntryDialog(Frame owner, Registration registration, RegisterablePlugin plugin) {
		super(owner, plugin.getName() + " Configuration", true);
		this.registration = registration;
		companyName.setText(registration.getCompanyName() == null ? "" : registration.getCompanyName());
		licenseKey.setText(registration.getLicenseKey() == null ? "" : registration.getLicenseKey());

		JPanel fields = new JPanel(new GridLayout(0, 1, 4, 4));
		fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		fields.add(new JLabel("<html>" + registration.getLicenseInfo().replace("\n", "<br>") + "</html>"));
		fields.add(new JLabel("Registered to:"));
		fields.add(companyName);
		fields.add(new JLabel("License key:"));
		fields.add(licenseKey);

		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			accepted = true;
			setVisible(false);
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(cancel);
		buttons.add(ok);
		getRootPane().setDefaultButton(ok);

		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Shows the dialog until the user closes it.
	 *
	 * @param showLicenseKey false to hide the key field, once a key has been registered
	 * @return true if the user chose OK; the entered name and key are then in the registration
	 */
	public boolean showDialog(boolean showLicenseKey) {
		licenseKey.setEnabled(showLicenseKey);
		setVisible(true);
		dispose();
		if (accepted) {
			registration.setInfo(companyName.getText().trim(), licenseKey.getText().trim());
		}
		return accepted;
	}
}

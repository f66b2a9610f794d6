/*
 * Collects a connection string, user and password in a small modal form and passes the three texts
 * to an IDlgSelectDbServer listener when OK is pressed. The OK handler calls the listener first
 * and only then hides and disposes the dialog; with a null listener the button does nothing. The
 * fields are read exactly as typed, so empty strings reach the listener unchanged.
 */
package com.ixnorel.bm4.enduser.view.review;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class DlgSelectDbServer extends JDialog {
	private static final long serialVersionUID = 5300888491643223442L;
	private final IDlgSelectDbServer mListener;
	private JTextField mTextConnectionString;
	private JTextField mTextUser;
	private JTextField mTextPassword;
	private JButton mbutton;

	public interface IDlgSelectDbServer {
		public void onDbServerSelected(String connectionString, String user, String password);
	}

	/**
	 * Create the dialog.
	 */
	public DlgSelectDbServer(Window parent, IDlgSelectDbServer listener) {
		super(parent);
		mListener = listener;
		setModalityType(ModalityType.APPLICATION_MODAL);
		initComponents();
		pack();

		setLocationRelativeTo(parent);
	}

	private void initComponents() {
		setTitle("Select data");
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Columns 0, 2 and 6 are 5-pixel gutters; column 4 has a 128-pixel minimum and the only
		// nonzero weight, so each text field, spanning columns 3 to 5, takes any extra width.
		gridBagLayout.columnWidths = new int[] { 5, 0, 5, 0, 128, 0, 5, 0 };
		gridBagLayout.rowHeights = new int[] { 5, 0, 0, 5, 5, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE };
		// Row 4 is the only row with weight, so extra height opens between the password field and
		// the OK button in row 5.
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE };
		getContentPane().setLayout(gridBagLayout);

		JLabel lblConnectionString = new JLabel("Connection string:");
		GridBagConstraints gbc_lblConnectionString = new GridBagConstraints();
		gbc_lblConnectionString.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblConnectionString.gridx = 1;
		gbc_lblConnectionString.gridy = 1;
		getContentPane().add(lblConnectionString, gbc_lblConnectionString);

		mTextConnectionString = new JTextField();
		GridBagConstraints gbc_TextConnectionString = new GridBagConstraints();
		gbc_TextConnectionString.gridwidth = 3;
		gbc_TextConnectionString.fill = GridBagConstraints.HORIZONTAL;
		gbc_TextConnectionString.gridx = 3;
		gbc_TextConnectionString.gridy = 1;
		getContentPane().add(mTextConnectionString, gbc_TextConnectionString);
		// setColumns only sets a preferred width; the horizontal fill still stretches the field
		// across its three columns.
		mTextConnectionString.setColumns(10);

		JLabel lblUser = new JLabel("User:");
		GridBagConstraints gbc_lblUser = new GridBagConstraints();
		gbc_lblUser.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblUser.gridx = 1;
		gbc_lblUser.gridy = 2;
		getContentPane().add(lblUser, gbc_lblUser);

		mTextUser = new JTextField();
		GridBagConstraints gbc_TextUser = new GridBagConstraints();
		gbc_TextUser.gridwidth = 3;
		gbc_TextUser.fill = GridBagConstraints.HORIZONTAL;
		gbc_TextUser.gridx = 3;
		gbc_TextUser.gridy = 2;
		getContentPane().add(mTextUser, gbc_TextUser);
		mTextUser.setColumns(10);

		JLabel lblPassword = new JLabel("Password:");
		GridBagConstraints gbc_lblPassword = new GridBagConstraints();
		gbc_lblPassword.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblPassword.gridx = 1;
		gbc_lblPassword.gridy = 3;
		getContentPane().add(lblPassword, gbc_lblPassword);

		mTextPassword = new JTextField();
		GridBagConstraints gbc_TextPassword = new GridBagConstraints();
		gbc_TextPassword.gridwidth = 3;
		gbc_TextPassword.fill = GridBagConstraints.HORIZONTAL;
		gbc_TextPassword.gridx = 3;
		gbc_TextPassword.gridy = 3;
		getContentPane().add(mTextPassword, gbc_TextPassword);
		mTextPassword.setColumns(10);

		mbutton = new JButton("OK");
		mbutton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The dialog closes only after the listener returns, so an exception thrown by the
				// listener leaves it open.
				if (mListener != null) {
					mListener.onDbServerSelected(mTextConnectionString.getText(), mTextUser.getText(),
							mTextPassword.getText());
					DlgSelectDbServer.this.setVisible(false);
					DlgSelectDbServer.this.dispose();
				}
			}
		});
		GridBagConstraints gbc_button = new GridBagConstraints();
		// Column 5 is the right end of the field span, so the button sits at the lower right under
		// the fields.
		gbc_button.gridx = 5;
		gbc_button.gridy = 5;
		getContentPane().add(mbutton, gbc_button);
	}
}

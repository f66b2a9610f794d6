/*
 * A panel of four text fields that together form an IPv4 address, each holding one decimal octet
 * from 0 to 255. Every field gets the same listeners from createIpField: focus selects its text,
 * and each edit is checked and, if it is not a number in range, rolled back to the last accepted
 * text. The getters join the fields as dotted text or pack them into a long, and
 * setIpAddressFromLong fills them back.
 */
package com.ixnorel.common.lib;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** 
* IPV4 dot notation text field to type an IP address.
*
*/
@SuppressWarnings("serial")
public class IpTextField extends JPanel
{

	private JTextField mIp0;
	private JTextField mIp1;
	private JTextField mIp2;
	private JTextField mIp3;

	public IpTextField()
	{
		initComponents();
	}

	void initComponents()
	{
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 0, 0, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 1.0, 1.0, 1.0 };
		gridBagLayout.rowWeights = new double[] { 1.0 };
		setLayout(gridBagLayout);

		mIp0 = createIpField();
		GridBagConstraints gbc_Ip0 = new GridBagConstraints();
		gbc_Ip0.fill = GridBagConstraints.BOTH;
		add(mIp0, gbc_Ip0);

		mIp1 = createIpField();
		GridBagConstraints gbc_Ip1 = new GridBagConstraints();

		gbc_Ip1.fill = GridBagConstraints.BOTH;
		add(mIp1, gbc_Ip1);

		mIp2 = createIpField();
		GridBagConstraints gbc_Ip2 = new GridBagConstraints();

		gbc_Ip2.fill = GridBagConstraints.BOTH;
		add(mIp2, gbc_Ip2);

		mIp3 = createIpField();
		GridBagConstraints gbc_Ip3 = new GridBagConstraints();
		gbc_Ip3.fill = GridBagConstraints.BOTH;
		add(mIp3, gbc_Ip3);
	}

	private JTextField createIpField() {
		JTextField txtField = new JTextField();
		txtField.addFocusListener(new FocusListener()
		{

			public void focusLost(FocusEvent arg0) {}

			public void focusGained(FocusEvent arg0)
			{
				txtField.selectAll();
			}
		});
		txtField.getDocument().addDocumentListener(new DocumentListener(){

			// Last text accepted for this field, restored when an edit fails. It starts empty, so
			// a bad first character clears the field.
			String mPrevious = "";


			public void removeUpdate(DocumentEvent e) {
				validateContent();
			}

			public void insertUpdate(DocumentEvent e) {
				validateContent();
			}

			public void changedUpdate(DocumentEvent arg0)
			{
				validateContent();
			}
			
			private void validateContent() {
				int value = -1;
				String current = txtField.getText();
				if (current == null)
				{
					mPrevious = "0";
					setText("");
					return;
				}

				// An empty field is accepted so the user can delete every digit before typing a
				// new value.
				if (current.compareTo("") == 0)
				{
					mPrevious = current;
					return;
				}
				try
				{
					value = Integer.parseInt(current);

					// For example, typing a third digit that turns "25" into "256" restores "25".
					if (value < 0 || value > 255)
					{
						setText(mPrevious);
						return;
					}

					mPrevious = current;
				}
				catch (NumberFormatException e)
				{
					setText(mPrevious);
				}
			}

			private void setText(String text) {
				// A document may not be changed from inside its own listener callback, so the
				// rollback is queued on the event thread to run after the notification ends.
				SwingUtilities.invokeLater(new Runnable(){
					public void run()
					{
						
						txtField.setText(text);
					}
				});
			}});
		return txtField;			
	}

	public String getIpAddress()
	{
		return mIp0.getText() + "." + mIp1.getText() + "." + mIp2.getText() + "." + mIp3.getText();
	}

	public long getIpAddressAsLong()
	{
		long result = 0;
		result += (parseOctet(mIp0.getText()) & 0xff) << 0;
		result += (parseOctet(mIp1.getText()) & 0xff) << 8;
		result += (parseOctet(mIp2.getText()) & 0xff) << 16;
		result += (parseOctet(mIp3.getText()) & 0xff) << 24;
		return result;
	}

	private static long parseOctet(String text)
	{
		return (text == null || text.isEmpty()) ? 0 : Long.parseLong(text);
	}

	public void setIpAddressFromLong(long value)
	{
		// Uses the same byte order as getIpAddressAsLong, so the two round-trip. Bits above the
		// lowest 32 are ignored.
		mIp0.setText("" + ((value >> 0) & 0xff));
		mIp1.setText("" + ((value >> 8) & 0xff));
		mIp2.setText("" + ((value >> 16) & 0xff));
		mIp3.setText("" + ((value >> 24) & 0xff));
	}

	public static void main(String S[])
	{
		JDialog dlg = new JDialog();
		dlg.add(new IpTextField());
		dlg.pack();
		dlg.setVisible(true);
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		mIp0.setEnabled(enabled);
		mIp1.setEnabled(enabled);
		mIp2.setEnabled(enabled);
		mIp3.setEnabled(enabled);
	}
}

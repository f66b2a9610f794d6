/*
 * Modal Swing dialog that builds a serial string from eight masked text fields and shows it live
 * in a result label. Each row is a label, a formatted text field and an Edit checkbox that enables
 * or disables that text field. Any change in any field's document calls updateResult, which
 * rebuilds the whole string. The constructor lays out the rows, computes the first result and
 * packs; showDialog then blocks until the dialog is hidden and returns the result only when OK was
 * pressed. getSerial and incrementProgressiveNumber also work while the dialog is not shown.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.view;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.MaskFormatter;

public class DlgSerial extends JDialog 
{
	private static final long serialVersionUID = 4388680968032189564L;
	
	/**
	 * Kept so showDialog can position the dialog relative to the owner frame.
	 */
	private Frame mOwner;
	
	/**
	 * Fields in serial order; all are created in initComponents and read by updateResult, so each
	 * must be non-null before updateResult runs.
	 */
	private Field mFieldYear;
	private Field mFieldWeek;
	private Field mFieldType;
	private Field mFieldNumVersion;
	private Field mFieldProgressiveNum;
	private Field mFieldBrand;
	private Field mFieldAlphaVersion;
	private Field mFieldOem;
	
	/**
	 * Holds the assembled serial; showDialog and getSerial return its text, so it is the only
	 * place the result is kept.
	 */
	private JLabel mLblResult;
	
	/**
	 * True only when the dialog was hidden through OK; showDialog resets it before each showing.
	 */
	private boolean mIsOk;
	
	// Class to create a field
	private class Field
	{
		JLabel mLabel;
		JFormattedTextField mTextField;
		JCheckBox mCheckBoxEdit;
		
		/**
		 * Builds one row from its caption, initial text, mask and initial edit state. Being an
		 * inner class lets its listeners call the dialog's updateResult.
		 */
		public Field(String name, String value, String format, boolean isEdit)
		{
			// Set description
			mLabel = new JLabel(name);
			
			// Set field
			MaskFormatter formatter = null;
			// MaskFormatter masks: '#' takes a digit, '?' a letter and 'A' a letter or digit. On a
			// bad mask the error is printed and the text field is built with a null formatter, so
			// it has no mask.
			try
			{
				formatter = new MaskFormatter(format);
			}
			catch (ParseException exc)
			{
				System.err.println("formatter is bad: " + exc.getMessage());
			}
			
			mTextField = new JFormattedTextField(formatter);
			// The initial text is set before the document listener is added, so it does not call
			// updateResult while later fields and the result label are still null.
			mTextField.setText(value);

			// Edit checkbox
			mCheckBoxEdit = new JCheckBox("Edit");
			mCheckBoxEdit.setSelected(isEdit);
			// The text field's enabled state follows the checkbox; updateResult still reads
			// disabled fields, so the checkbox controls editing only, not what goes into the
			// serial.
			mTextField.setEnabled(isEdit);
			
			mCheckBoxEdit.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					mTextField.setEnabled(mCheckBoxEdit.isSelected());
				}
			});
			
			// Every insertion, removal or attribute change recomputes the full serial, including
			// changes made by setText in incrementProgressiveNumber.
			mTextField.getDocument().addDocumentListener(new DocumentListener()
			{
				@Override
				public void removeUpdate(DocumentEvent e)
				{
					updateResult();
				}
				@Override
				public void insertUpdate(DocumentEvent e)
				{
					updateResult();
				}
				
				@Override
				public void changedUpdate(DocumentEvent e)
				{
					updateResult();
				}
			});
		}
	}
	
	/**
	 * Each string argument is the starting text of one field, except name, which goes into the
	 * title and the bold heading.
	 */
	public DlgSerial(Frame owner, String name, String year, String week, String type, 
			String numVersion, String progressiveNum, String oem, String brand, String alphaNum)
	{
		super(owner);
		setTitle(name + " serial");
		
		mOwner = owner;
		initComponents(name, year, week, type, numVersion, progressiveNum, oem, brand, alphaNum);
		// Must follow initComponents because updateResult reads every field and the result label.
		updateResult();
		
		// Application-modal, so setVisible(true) in showDialog blocks until the dialog is hidden.
		setModalityType(ModalityType.APPLICATION_MODAL);
        
		// Sizes the dialog to the layout's preferred sizes.
		pack();		
	}
	
	/**
	 * Joins year+week, type, numeric version and progressive number with dots, then appends
	 * OEM+brand+alphanumeric version with no separator. Example: 24, 07, 123, 01, 00042, n, ab, c1
	 * gives 2407.123.01.00042.NABC1. Unfilled mask positions appear as the formatter's
	 * placeholder, a space by default, and stay in the string.
	 */
	private void updateResult()
	{
		String str = mFieldYear.mTextField.getText() + mFieldWeek.mTextField.getText() 
			+ "." + mFieldType.mTextField.getText() 
			+ "." + mFieldNumVersion.mTextField.getText() 
			+ "." + mFieldProgressiveNum.mTextField.getText() 
			+ "." + mFieldOem.mTextField.getText()
			+ mFieldBrand.mTextField.getText() 
			+ mFieldAlphaVersion.mTextField.getText();
		
		// Force upper case
		mLblResult.setText(str.toUpperCase());
	}
	
	@SuppressWarnings("unused")
	private void initComponents(String name, String year, String week, String type, 
			String numVersion, String progressiveNum, String oem, String brand, String alphaNum)
	{
		// Columns: 16-pixel margin, labels, text fields (at least 128 wide and the only column
		// that grows), checkboxes, 16-pixel margin. Rows 0, 9, 11 and 13 have a 16-pixel minimum
		// height; row 9 stays empty as a gap before the result and row 13 as a bottom margin.
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 16, 0, 128, 0, 16, 0 };
		gridBagLayout.rowHeights = new int[] { 16, 0, 0, 0, 0, 0, 0, 0, 0, 16, 0, 16, 0, 16, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
				0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		getContentPane().setLayout(gridBagLayout);
		
		// Current grid row; each field row takes one, with label, text field and checkbox in
		// columns 1, 2 and 3.
		int y = 0;
		
		// Component Name title
		JLabel lblName = new JLabel(name);
		lblName.setFont(new Font("Tahoma", Font.BOLD, 18));
		GridBagConstraints gbc_lblName = new GridBagConstraints();
		gbc_lblName.insets = new Insets(0, 0, 5, 5);
		gbc_lblName.gridx = 1;
		// Spans the label, text field and checkbox columns so the heading sits over all three.
		gbc_lblName.gridwidth = 3;
		gbc_lblName.gridy = y;
		gbc_lblName.fill = GridBagConstraints.VERTICAL;
		getContentPane().add(lblName, gbc_lblName);
		y++;
		
		// Year field
		mFieldYear = new Field("Year [YY]:", year, "##", false);
		// Each of the eight Field calls passes isEdit false, so every value starts read-only until
		// its Edit box is ticked.
		GridBagConstraints gbc_lblYear = new GridBagConstraints();
		// Right-aligns the caption against its text field.
		gbc_lblYear.anchor = GridBagConstraints.EAST;
		gbc_lblYear.insets = new Insets(0, 0, 5, 5);
		gbc_lblYear.gridx = 1;
		gbc_lblYear.gridy = y;
		getContentPane().add(mFieldYear.mLabel, gbc_lblYear);

		GridBagConstraints gbc_TextFieldYear = new GridBagConstraints();
		gbc_TextFieldYear.insets = new Insets(0, 0, 5, 5);
		gbc_TextFieldYear.fill = GridBagConstraints.HORIZONTAL;
		gbc_TextFieldYear.gridx = 2;
		gbc_TextFieldYear.gridy = y;
		getContentPane().add(mFieldYear.mTextField, gbc_TextFieldYear);

		GridBagConstraints gbc_checkBoxYear = new GridBagConstraints();
		gbc_checkBoxYear.insets = new Insets(0, 0, 5, 5);
		gbc_checkBoxYear.gridx = 3;
		gbc_checkBoxYear.gridy = y;
		getContentPane().add(mFieldYear.mCheckBoxEdit, gbc_checkBoxYear);
		y++;

		// Week field
		mFieldWeek = new Field("Week [WW]:", week, "##", false);
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel.gridx = 1;
		gbc_lblNewLabel.gridy = y;
		getContentPane().add(mFieldWeek.mLabel, gbc_lblNewLabel);
		
		GridBagConstraints gbc_TextFieldWeek = new GridBagConstraints();
		gbc_TextFieldWeek.insets = new Insets(0, 0, 5, 5);
		gbc_TextFieldWeek.fill = GridBagConstraints.HORIZONTAL;
		gbc_TextFieldWeek.gridx = 2;
		gbc_TextFieldWeek.gridy = y;
		getContentPane().add(mFieldWeek.mTextField, gbc_TextFieldWeek);

		GridBagConstraints gbc_checkBoxWeek = new GridBagConstraints();
		gbc_checkBoxWeek.insets = new Insets(0, 0, 5, 5);
		gbc_checkBoxWeek.gridx = 3;
		gbc_checkBoxWeek.gridy = y;
		getContentPane().add(mFieldWeek.mCheckBoxEdit, gbc_checkBoxWeek);
		y++;
		
		// Type field
		mFieldType = new Field("Type [TAB]:", type, "###", false);
		GridBagConstraints gbc_lblTypetab = new GridBagConstraints();
		gbc_lblTypetab.anchor = GridBagConstraints.EAST;
		gbc_lblTypetab.insets = new Insets(0, 0, 5, 5);
		gbc_lblTypetab.gridx = 1;
		gbc_lblTypetab.gridy = y;
		getContentPane().add(mFieldType.mLabel, gbc_lblTypetab);

		GridBagConstraints gbc_TextFieldType = new GridBagConstraints();
		gbc_TextFieldType.insets = new Insets(0, 0, 5, 5);
		gbc_TextFieldType.fill = GridBagConstraints.HORIZONTAL;
		gbc_TextFieldType.gridx = 2;
		gbc_TextFieldType.gridy = y;
		getContentPane().add(mFieldType.mTextField, gbc_TextFieldType);
		
		GridBagConstraints gbc_checkBoxType = new GridBagConstraints();
		gbc_checkBoxType.insets = new Insets(0, 0, 5, 5);
		gbc_checkBoxType.gridx = 3;
		gbc_checkBoxType.gridy = y;
		getContentPane().add(mFieldType.mCheckBoxEdit, gbc_checkBoxType);
		y++;
		
		// Numeric version field
		mFieldNumVersion = new Field("Numeric version [RR]:", numVersion, "##", false);
		GridBagConstraints gbc_lblNumericVersionrr = new GridBagConstraints();
		gbc_lblNumericVersionrr.anchor = GridBagConstraints.EAST;
		gbc_lblNumericVersionrr.insets = new Insets(0, 0, 5, 5);
		gbc_lblNumericVersionrr.gridx = 1;
		gbc_lblNumericVersionrr.gridy = y;
		getContentPane().add(mFieldNumVersion.mLabel, gbc_lblNumericVersionrr);

		GridBagConstraints gbc_TextFieldNumVersion = new GridBagConstraints();
		gbc_TextFieldNumVersion.insets = new Insets(0, 0, 5, 5);
		gbc_TextFieldNumVersion.fill = GridBagConstraints.HORIZONTAL;
		gbc_TextFieldNumVersion.gridx = 2;
		gbc_TextFieldNumVersion.gridy = y;
		getContentPane().add(mFieldNumVersion.mTextField, gbc_TextFieldNumVersion);
		
		GridBagConstraints gbc_checkBoxNumericVersion = new GridBagConstraints();
		gbc_checkBoxNumericVersion.insets = new Insets(0, 0, 5, 5);
		gbc_checkBoxNumericVersion.gridx = 3;
		gbc_checkBoxNumericVersion.gridy = y;
		getContentPane().add(mFieldNumVersion.mCheckBoxEdit, gbc_checkBoxNumericVersion);
		y++;

		// Progressive number field
		mFieldProgressiveNum = new Field("Progressive number [XXXXX]:", progressiveNum, "#####", false);
		GridBagConstraints gbc_lblProgressiveNumberxxxxx = new GridBagConstraints();
		gbc_lblProgressiveNumberxxxxx.anchor = GridBagConstraints.EAST;
		gbc_lblProgressiveNumberxxxxx.insets = new Insets(0, 0, 5, 5);
		gbc_lblProgressiveNumberxxxxx.gridx = 1;
		gbc_lblProgressiveNumberxxxxx.gridy = y;
		getContentPane().add(mFieldProgressiveNum.mLabel, gbc_lblProgressiveNumberxxxxx);

		GridBagConstraints gbc_TextFieldProgressiveNum = new GridBagConstraints();
		gbc_TextFieldProgressiveNum.insets = new Insets(0, 0, 5, 5);
		gbc_TextFieldProgressiveNum.fill = GridBagConstraints.HORIZONTAL;
		gbc_TextFieldProgressiveNum.gridx = 2;
		gbc_TextFieldProgressiveNum.gridy = y;
		getContentPane().add(mFieldProgressiveNum.mTextField, gbc_TextFieldProgressiveNum);

		GridBagConstraints gbc_checkBoxProgressiveNumber = new GridBagConstraints();
		gbc_checkBoxProgressiveNumber.insets = new Insets(0, 0, 5, 5);
		gbc_checkBoxProgressiveNumber.gridx = 3;
		gbc_checkBoxProgressiveNumber.gridy = y;
		getContentPane().add(mFieldProgressiveNum.mCheckBoxEdit, gbc_checkBoxProgressiveNumber);
		y++;
		
		// One letter; updateResult writes it directly before the brand, with no dot between them.
		mFieldOem = new Field("OEM [N]:", oem, "?", false);
		GridBagConstraints gbc_lblOem = new GridBagConstraints();
		gbc_lblOem.anchor = GridBagConstraints.EAST;
		gbc_lblOem.insets = new Insets(0, 0, 5, 5);
		gbc_lblOem.gridx = 1;
		gbc_lblOem.gridy = y;
		getContentPane().add(mFieldOem.mLabel, gbc_lblOem);

		GridBagConstraints gbc_TextFieldOem = new GridBagConstraints();
		gbc_TextFieldOem.insets = new Insets(0, 0, 5, 5);
		gbc_TextFieldOem.fill = GridBagConstraints.HORIZONTAL;
		gbc_TextFieldOem.gridx = 2;
		gbc_TextFieldOem.gridy = y;
		getContentPane().add(mFieldOem.mTextField, gbc_TextFieldOem);

		GridBagConstraints gbc_checkBoxOem = new GridBagConstraints();
		gbc_checkBoxOem.insets = new Insets(0, 0, 5, 5);
		gbc_checkBoxOem.gridx = 3;
		gbc_checkBoxOem.gridy = y;
		getContentPane().add(mFieldOem.mCheckBoxEdit, gbc_checkBoxOem);
		y++;

		// Brand field
		mFieldBrand = new Field("Brand [BB]:", brand, "??", false);
		GridBagConstraints gbc_lblBrandn = new GridBagConstraints();
		gbc_lblBrandn.anchor = GridBagConstraints.EAST;
		gbc_lblBrandn.insets = new Insets(0, 0, 5, 5);
		gbc_lblBrandn.gridx = 1;
		gbc_lblBrandn.gridy = y;
		getContentPane().add(mFieldBrand.mLabel, gbc_lblBrandn);

		GridBagConstraints gbc_TextFieldBrand = new GridBagConstraints();
		gbc_TextFieldBrand.insets = new Insets(0, 0, 5, 5);
		gbc_TextFieldBrand.fill = GridBagConstraints.HORIZONTAL;
		gbc_TextFieldBrand.gridx = 2;
		gbc_TextFieldBrand.gridy = y;
		getContentPane().add(mFieldBrand.mTextField, gbc_TextFieldBrand);

		GridBagConstraints gbc_checkBoxBrand = new GridBagConstraints();
		gbc_checkBoxBrand.insets = new Insets(0, 0, 5, 5);
		gbc_checkBoxBrand.gridx = 3;
		gbc_checkBoxBrand.gridy = y;
		getContentPane().add(mFieldBrand.mCheckBoxEdit, gbc_checkBoxBrand);
		y++;
		
		// Alphanumeric version field
		mFieldAlphaVersion = new Field("Alphanumeric version [RR]:", alphaNum, "A#", false);
		GridBagConstraints gbc_lblAlphanumericVersionrr = new GridBagConstraints();
		gbc_lblAlphanumericVersionrr.anchor = GridBagConstraints.EAST;
		gbc_lblAlphanumericVersionrr.insets = new Insets(0, 0, 5, 5);
		gbc_lblAlphanumericVersionrr.gridx = 1;
		gbc_lblAlphanumericVersionrr.gridy = y;
		getContentPane().add(mFieldAlphaVersion.mLabel, gbc_lblAlphanumericVersionrr);

		GridBagConstraints gbc_TextFieldAlphaVersion = new GridBagConstraints();
		gbc_TextFieldAlphaVersion.insets = new Insets(0, 0, 5, 5);
		gbc_TextFieldAlphaVersion.fill = GridBagConstraints.HORIZONTAL;
		gbc_TextFieldAlphaVersion.gridx = 2;
		gbc_TextFieldAlphaVersion.gridy = y;
		getContentPane().add(mFieldAlphaVersion.mTextField, gbc_TextFieldAlphaVersion);
		
		GridBagConstraints gbc_checkBoxAlphaVersion = new GridBagConstraints();
		gbc_checkBoxAlphaVersion.insets = new Insets(0, 0, 5, 5);
		gbc_checkBoxAlphaVersion.gridx = 3;
		gbc_checkBoxAlphaVersion.gridy = y;
		getContentPane().add(mFieldAlphaVersion.mCheckBoxEdit, gbc_checkBoxAlphaVersion);
		y++;
		// The second increment leaves row 9 empty, the 16-pixel gap, so the result goes on row 10.
		y++;
	
		// Result (read only)
		JLabel lblResult = new JLabel("Result:");
		GridBagConstraints gbc_lblResult = new GridBagConstraints();
		gbc_lblResult.anchor = GridBagConstraints.EAST;
		gbc_lblResult.insets = new Insets(0, 0, 5, 5);
		gbc_lblResult.gridx = 1;
		gbc_lblResult.gridy = y;
		getContentPane().add(lblResult, gbc_lblResult);
		
		// Starts empty; the constructor fills it through updateResult once all fields exist.
		mLblResult = new JLabel("");
		mLblResult.setFont(new Font("SansSerif", Font.BOLD, 12));
		GridBagConstraints gbc_mLblResult = new GridBagConstraints();
		gbc_mLblResult.insets = new Insets(0, 0, 5, 5);
		gbc_mLblResult.gridx = 2;
		gbc_mLblResult.gridy = y;
		getContentPane().add(mLblResult, gbc_mLblResult);
		y++;
		
		// Ok button
		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener()
		{
		    @Override
		    public void actionPerformed(ActionEvent e)
		    {
		    	// Marks the result as accepted; hiding the dialog lets the blocked setVisible call
		    	// in showDialog return.
		    	mIsOk = true;
		        setVisible(false);
		    }
		});
		GridBagConstraints gbc_btnOk = new GridBagConstraints();
		gbc_btnOk.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnOk.insets = new Insets(0, 0, 5, 5);
		// Spans columns 1 to 3, the full width inside the margins.
		gbc_btnOk.gridwidth = 3;
		gbc_btnOk.gridx = 1;
		gbc_btnOk.gridy = y;
		getContentPane().add(btnOk, gbc_btnOk);
	}
	
	public String showDialog()
	{
		// Set location
		setLocationRelativeTo(null);
		// The first call centres the dialog on the screen; the second then places it relative to
		// the owner frame.
		setLocationRelativeTo(mOwner);
		
		// Show dialog and return result if ok
		mIsOk = false;
        // Blocks here while the dialog is shown. Closing the window without OK leaves mIsOk false,
        // so the method returns an empty string.
        setVisible(true);
        
        if (mIsOk)
        	return mLblResult.getText();
        else
        	return "";
	}
	
	public String getSerial()
	{
		// Recomputes before reading, so the value reflects the current fields even if the dialog
		// was never shown, and it does not depend on OK.
		updateResult();
		return mLblResult.getText();
	}
	
	// Increment progressive number field
	public void incrementProgressiveNumber()
	{
		try
		{
			// Example: 00042 parses to 42 and is written back as 00043, padded to five digits;
			// setText fires the document listener, so the result label follows. Text that does not
			// parse, such as a field with unfilled positions, throws and is ignored, leaving the
			// field unchanged.
			int value = Integer.parseInt(mFieldProgressiveNum.mTextField.getText());
			value++;
			mFieldProgressiveNum.mTextField.setText(String.format("%05d", value));
		}
		catch (Exception e)
		{
			// Do nothing
		}
	}
}

/*
 * A modal dialog that lets the user pick a date with a spinner editor and a calendar popup, then
 * reports whether Ok was pressed. The constructor builds the layout once. Callers may call
 * setDate, then showDialog, which blocks until the dialog is disposed, and read getDate
 * afterwards. The Ok listener and showDialog share the mIsBtnOkClicked flag, which tells an Ok
 * press apart from a window close.
 */
package com.ixnorel.common.lib;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JSpinnerDateEditor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;

public class DlgDatePicker extends JDialog
{
	private JDateChooser	mDateChooser;
	/**
	 * Set only by the Ok listener. Closing the window from its frame disposes it without touching
	 * the flag, so showDialog then returns false.
	 */
	private boolean			mIsBtnOkClicked;

	/**
	 * @wbp.parser.constructor
	 */
	public DlgDatePicker(Component parent)
	{
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setModalityType(ModalityType.APPLICATION_MODAL);
		initComponents();
		setResizable(false);
		this.setLocationRelativeTo(parent);

	}

	private void initComponents()
	{
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 80, 0, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 6, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, Double.MIN_VALUE };
		getContentPane().setLayout(gridBagLayout);

		// Starts on the current date, so getDate returns today when the caller never calls
		// setDate.
		mDateChooser = new JDateChooser(new Date(), null, new JSpinnerDateEditor());
		mDateChooser.getJCalendar().setTodayButtonVisible(true);
		GridBagConstraints gbc_Date = new GridBagConstraints();
		gbc_Date.gridwidth = 3;
		gbc_Date.insets = new Insets(0, 0, 5, 0);
		gbc_Date.fill = GridBagConstraints.BOTH;
		gbc_Date.gridx = 0;
		gbc_Date.gridy = 0;
		getContentPane().add(mDateChooser, gbc_Date);

		JButton btnOk = new JButton("Ok");
		btnOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				mIsBtnOkClicked = true;
				dispose();
			}
		});
		GridBagConstraints gbc_btnOk = new GridBagConstraints();
		gbc_btnOk.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnOk.gridx = 2;
		gbc_btnOk.gridy = 2;
		getContentPane().add(btnOk, gbc_btnOk);
		pack();
	}

	/**
	 * The flag is cleared on each call, so only an Ok press during this showing returns true.
	 */
	public boolean showDialog()
	{
		mIsBtnOkClicked = false;
		// Application modality makes this call block until dispose runs, so the flag read on the
		// next line already reflects the button.
		setVisible(true);
		return mIsBtnOkClicked;
	}

	public void setDate(Date date)
	{
		mDateChooser.setDate(date);
	}

	public Date getDate()
	{
		return mDateChooser.getDate();
	}
}

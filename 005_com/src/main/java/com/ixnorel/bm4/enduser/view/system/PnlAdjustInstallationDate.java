/*
 * Titled panel with a single date chooser in dd-MM-yyyy form, prefilled with the constructor's
 * date and tagged with a caller-supplied integer handle. getDate and setDate read and write the
 * chooser directly, so the panel keeps no date of its own. The caller tells several such panels
 * apart by getHandle.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.toedter.calendar.JDateChooser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public class PnlAdjustInstallationDate extends JPanel
{
	private static final long serialVersionUID = 1602941640617387374L;
	/**
	 * Opaque identifier stored from the constructor and returned unchanged by getHandle.
	 */
	private int mHandle;
	private int mActualThreshold;
	private JDateChooser mDateChooser;

	public PnlAdjustInstallationDate(String title, int handle, Date date) 
	{
		this.mHandle = handle;
		// Builds the chooser before the border is set; getDate and setDate rely on mDateChooser
		// existing.
		initComponents(date);
		setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), title, TitledBorder.LEADING, TitledBorder.TOP, null, null));
	}

	private void initComponents(Date date) 
	{
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{100, 0};
		gridBagLayout.rowHeights = new int[]{32, 0};
		// The weight of 1.0 lets the chooser column take all extra width beyond its 100-pixel
		// minimum.
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);

		GridBagConstraints gbc_radioRiMaxDisabled = new GridBagConstraints();
		gbc_radioRiMaxDisabled.anchor = GridBagConstraints.WEST;
		gbc_radioRiMaxDisabled.insets = new Insets(0, 0, 0, 0);
		gbc_radioRiMaxDisabled.gridx = 1;
		gbc_radioRiMaxDisabled.gridy = 0;

		GridBagConstraints gbc_radioRiMaxAutomatic = new GridBagConstraints();
		gbc_radioRiMaxAutomatic.anchor = GridBagConstraints.WEST;
		gbc_radioRiMaxAutomatic.insets = new Insets(0, 0, 0, 0);
		gbc_radioRiMaxAutomatic.gridx = 2;
		gbc_radioRiMaxAutomatic.gridy = 0;

		GridBagConstraints gbc_radioRiMaxValue = new GridBagConstraints();
		gbc_radioRiMaxValue.anchor = GridBagConstraints.WEST;
		gbc_radioRiMaxValue.insets = new Insets(0, 0, 0, 0);
		gbc_radioRiMaxValue.gridx = 3;
		gbc_radioRiMaxValue.gridy = 0;

		int value = mActualThreshold;
		if (value < 1) value = 1;
		
		// The pattern puts the day first, then the month, then the four-digit year.
		mDateChooser = new JDateChooser(date, "dd-MM-yyyy");
		// Adds a today button to the popup calendar so the user can jump back to the current day.
		mDateChooser.getJCalendar().setTodayButtonVisible(true);
		
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 0;
		add(mDateChooser, gbc_panel);
	}

	public int getHandle() 
	{
		return mHandle;
	}


	public Date getDate() 
	{
		return mDateChooser.getDate();
	}

	public void setDate(Date date)
	{
		mDateChooser.setDate(date);
	}
}

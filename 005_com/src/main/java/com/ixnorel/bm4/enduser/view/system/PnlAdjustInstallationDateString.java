/*
 * Titled panel with a date chooser that starts at the current date and a Set button beside it.
 * Pressing Set hands the chooser's current date to the listener given at construction; there is no
 * getter, so that listener is the only way the chosen date leaves the panel.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public class PnlAdjustInstallationDateString extends JPanel
{
	private static final long serialVersionUID = -3487648277778821384L;

	/**
	 * Receives the date each time Set is pressed, not when the chooser itself changes.
	 */
	public interface IPnlAdjustInstallationDateString
	{
		void onSetDate(Date date);
	}
	/**
	 * May be null, in which case Set does nothing.
	 */
	private IPnlAdjustInstallationDateString mListener;
	private JDateChooser mDateChooser;

	public PnlAdjustInstallationDateString(String title, IPnlAdjustInstallationDateString listener) 
	{
		this.mListener = listener;
		initComponents();
		setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), title, TitledBorder.LEADING, TitledBorder.TOP, null, Color.BLUE));
	}

	private void initComponents() 
	{
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{100, 0, 0};
		gridBagLayout.rowHeights = new int[]{32, 0};
		// The chooser column takes all extra width, while the Set button keeps its preferred size.
		gridBagLayout.columnWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		// new Date() is the moment the panel is built, so the chooser opens on today.
		mDateChooser = new JDateChooser(new Date(), "dd-MM-yyyy");
		mDateChooser.getJCalendar().setTodayButtonVisible(true);
		mDateChooser.getJCalendar().setDecorationBackgroundVisible(true);
		
		GridBagConstraints gbc_DateChooser = new GridBagConstraints();
		gbc_DateChooser.insets = new Insets(0, 0, 0, 5);
		gbc_DateChooser.fill = GridBagConstraints.BOTH;
		gbc_DateChooser.gridx = 0;
		gbc_DateChooser.gridy = 0;
		add(mDateChooser, gbc_DateChooser);

		final JButton btnSet = new JButton("Set");
		btnSet.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				if (mListener != null)
				{
					mListener.onSetDate(mDateChooser.getDate());
				}
			}
		});
		GridBagConstraints gbc_btnSet = new GridBagConstraints();
		gbc_btnSet.fill = GridBagConstraints.BOTH;
		gbc_btnSet.gridx = 1;
		gbc_btnSet.gridy = 0;
		add(btnSet, gbc_btnSet);
	}
}

/*
 * A small modeless dialog that shows a centered line of text above a progress bar, which callers
 * drive through the two getters. The user cannot close it from the window frame, so the owner must
 * hide or dispose it when its work ends.
 */
package com.ixnorel.common.lib;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class DlgProgress extends JDialog
{
	private final JProgressBar	mProgressBar;
	private final JLabel		mLabel;

	public DlgProgress(Window parent)
	{
		super(parent);
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[2];
		gridBagLayout.rowHeights = new int[3];
		gridBagLayout.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		getContentPane().setLayout(gridBagLayout);

		// This text shows only until the caller sets its own through getLabel.
		mLabel = new JLabel("Label");
		mLabel.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints gbc_Label = new GridBagConstraints();
		gbc_Label.fill = GridBagConstraints.HORIZONTAL;
		gbc_Label.insets = new Insets(0, 0, 5, 0);
		gbc_Label.gridx = 0;
		gbc_Label.gridy = 0;
		getContentPane().add(mLabel, gbc_Label);

		mProgressBar = new JProgressBar();
		GridBagConstraints gbc_ProgressBar = new GridBagConstraints();
		gbc_ProgressBar.fill = GridBagConstraints.HORIZONTAL;
		gbc_ProgressBar.gridx = 0;
		gbc_ProgressBar.gridy = 1;
		getContentPane().add(mProgressBar, gbc_ProgressBar);
		// A zero minimum height lets pack choose the height, while the width never drops below 256
		// pixels.
		setMinimumSize(new Dimension(256, 0));
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		pack();
	}

	public JProgressBar getProgressBar()
	{
		return mProgressBar;
	}

	public JLabel getLabel()
	{
		return mLabel;
	}

}

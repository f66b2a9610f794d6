package com.ixnorel.bm4.enduser.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RadialGradientPaint;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * The Class PnlGlass which implements the glass panel. This glass panel
 * consist of a central message (a JLabel) and of an indeterminate progress bar.
 * 
 */
public class PnlGlass extends JPanel {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 8402796778769704320L;

	/** The Progress bar. */
	JProgressBar mProgressBar;

	/** The Label message. */
	private final JLabel mLblReason;

	/** The counter that store the number of times the show  was called for this glasspane */
	private int mVisibleCounter = 0;

	public PnlGlass() {
		super();

		/*
		 *  Sets the background color, this alpha level of 128, which represent
		 *  a transparency of 50% (256/2)
		 */
		final Color c = new Color(0, 0, 100, 128);
		setBackground(c);

		/*
		 * The message and the progress bar are placed in the central column,
		 * the outer columns and rows take the remaining space.
		 */
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Only column 1 has a fixed width (200); columns 0 and 2 have weight 1.0 and split the
		// free space, which centres the label and the progress bar.
		gridBagLayout.columnWidths = new int[] { 0, 200, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 16, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 0.0, 1.0,
				Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 1.0, 0.0, 0.0, 1.0,
				Double.MIN_VALUE };
		setLayout(gridBagLayout);

		mLblReason = new JLabel("New label");
		mLblReason.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints gbc_mLblReason = new GridBagConstraints();
		gbc_mLblReason.fill = GridBagConstraints.BOTH;
		gbc_mLblReason.insets = new Insets(0, 0, 5, 5);
		gbc_mLblReason.gridx = 1;
		gbc_mLblReason.gridy = 1;
		add(mLblReason, gbc_mLblReason);

		mProgressBar = new JProgressBar();
		mProgressBar.setIndeterminate(true);
		GridBagConstraints gbc_ProgressBar = new GridBagConstraints();
		gbc_ProgressBar.fill = GridBagConstraints.BOTH;
		gbc_ProgressBar.insets = new Insets(0, 0, 5, 5);
		gbc_ProgressBar.gridx = 1;
		gbc_ProgressBar.gridy = 2;
		add(mProgressBar, gbc_ProgressBar);

	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		final Graphics2D g2d = (Graphics2D) g;
		drawForeground(g2d, getWidth(), getHeight());
	}

	/**
	 * Draw foreground.
	 * 
	 * @param g2d
	 *            the g2d passed to the paintComponent method
	 * @param width
	 *            the width
	 * @param height
	 *            the height
	 */
	private void drawForeground(Graphics2D g2d, int width, int height) {
		// The gradient is centred on the panel, with a radius of half the width; the colour is
		// white inside 10% of that radius, blending to blue at the edge. Alpha .625f*256 = 160.
		final RadialGradientPaint theRadialGradientPaint = new RadialGradientPaint(
				new Point(getWidth() / 2, // x position of gradient center
						getHeight() / 2), // y position of gradient center
				getWidth() / 2, // radius of gradient
				new float[] { 0.1f, 1.0f } // fraction positions axis array
				, new Color[] { new Color(255, 255, 255, (int) (.625f * 256)), // white
																				// with
																				// alpha
																				// 62.5%
						new Color(0, 0, 100, (int) (.625f * 256)) // blue
																	// with
																	// alpha
																	// 62.5%
				});
		g2d.setPaint(theRadialGradientPaint);
		g2d.fillRect(0, 0, getWidth(), getHeight());
	}

	/**
	 * Shows or hides the panel and sets the reason message. The panel stays
	 * visible as long as more show requests than hide requests were made.
	 * 
	 * @param state true to show, false to hide
	 * @param reason the reason message
	 */
	public void setVisible(boolean state, String reason) {
		if (state)
			mVisibleCounter++;
		else
			mVisibleCounter--;
		// The text is replaced on every call, hides included, so a hide with "" clears the message
		// even while an earlier show still keeps the panel visible.
		mLblReason.setText(reason);
		// Counts nested show and hide calls: after two shows and one hide the panel stays visible,
		// and only when the count drops to zero or below is it hidden.
		super.setVisible(mVisibleCounter > 0);
	}

	/**
	 * Changes only the message, leaving the show counter and visibility as they are.
	 */
	public void setText(String reason) {
		mLblReason.setText(reason);
	}
}

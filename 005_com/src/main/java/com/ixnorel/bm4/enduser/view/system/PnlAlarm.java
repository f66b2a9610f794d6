/*
 * Shows one status line as an LED image next to a text label, with a single boolean choosing the
 * red or green image. The image is shown by putting an HTML img tag with a classpath resource URL
 * into the icon label's text. setErrorState stores the flag and rewrites that tag each time it is
 * called, while setText changes only the caption.
 */
package com.ixnorel.bm4.enduser.view.system;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PnlAlarm extends JPanel
{
    private static final long serialVersionUID = -4819781603408756551L;
    JLabel mLblIcon;
    JLabel mLblText;
    /**
     * Looked up for each new instance; getResource returns null when an image is not on the
     * classpath, and toString would then throw, so both images must be present for construction to
     * succeed.
     */
    String greenLedPath = getClass().getResource("/com/ixnorel/bm4/resources/images/led-green.png").toString();
    String redLedPath = getClass().getResource("/com/ixnorel/bm4/resources/images/led-red.png").toString();
    boolean mIsError = false;

    public PnlAlarm()
    {
        // Placeholder caption used when no text is given.
        this("......");
    }

    public PnlAlarm(String text)
    {
        GridBagLayout gridBagLayout = new GridBagLayout();
        gridBagLayout.columnWidths = new int[] {0, 0, 0};
        gridBagLayout.rowHeights = new int[] {0, 0};
        gridBagLayout.columnWeights = new double[] {0.0, 0.0, 1.0};
        gridBagLayout.rowWeights = new double[] {0.0, 1.0};
        setLayout(gridBagLayout);

        mLblIcon = new JLabel("<html><img src=\"" + greenLedPath + "\" ></html>");
        GridBagConstraints gbc_LblIcon = new GridBagConstraints();
        gbc_LblIcon.insets = new Insets(0, 0, 0, 5);
        gbc_LblIcon.fill = GridBagConstraints.BOTH;
        gbc_LblIcon.gridx = 0;
        gbc_LblIcon.gridy = 0;
        add(mLblIcon, gbc_LblIcon);

        mLblText = new JLabel(text);
        GridBagConstraints gbc_LblText = new GridBagConstraints();
        gbc_LblText.insets = new Insets(0, 0, 0, 5);
        gbc_LblText.fill = GridBagConstraints.BOTH;
        gbc_LblText.gridx = 1;
        gbc_LblText.gridy = 0;
        add(mLblText, gbc_LblText);

        // Sets the icon through the same path that later state changes use, so the initial look
        // follows the flag.
        setErrorState(false);
    }

    public void setText(String text)
    {
        mLblText.setText(text);
    }

    public void setErrorState(boolean isError)
    {
        mIsError = isError;
        writeHtmlString();
    }

    private void writeHtmlString()
    {
        // Only the icon label is rewritten; the caption text is left as it is.
        if (mIsError)
        {
            mLblIcon.setText("<html><img src=\"" + redLedPath + "\" ></html>");
        }
        else
        {
            mLblIcon.setText("<html><img src=\"" + greenLedPath + "\" ></html>");
        }
    }
}

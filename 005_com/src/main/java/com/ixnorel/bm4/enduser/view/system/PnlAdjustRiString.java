/*
 * Builds a titled panel of two spinners and five buttons, and forwards each button press to the
 * one IPnlAdjustRiString listener given at construction. The panel keeps no values of its own.
 * Each press reads the paired spinner's current value, if there is one, at click time and passes
 * it to the matching callback. Rows 0 and 1 pair a spinner with its "Set" button, and rows 2 to 4
 * hold three full-width buttons.
 */
package com.ixnorel.bm4.enduser.view.system;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class PnlAdjustRiString extends JPanel
{
    private static final long serialVersionUID = -3487648277778821384L;
    /**
     * Target of every button callback; it is called without a null check, so the constructor needs
     * a non-null listener.
     */
    private IPnlAdjustRiString mListener;

    /**
     * Create the panel.
     */
    public PnlAdjustRiString(String title,IPnlAdjustRiString listener)
    {
        mListener = listener;
        initComponents();
        // The title only feeds this border and is not stored, so this class offers no way to
        // change it later; the caption is drawn in blue inside a lowered etched frame.
        this.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),title, TitledBorder.LEADING,
                        TitledBorder.TOP, null, Color.BLUE));
    }

    private void initComponents()
    {
        GridBagLayout gridBagLayout = new GridBagLayout();
        // Two real columns (the first at least 64 px wide) and five 32 px rows; the trailing 0
        // width and Double.MIN_VALUE weight are the usual GridBag filler entries.
        gridBagLayout.columnWidths = new int[] {64, 0, 0};
        gridBagLayout.rowHeights = new int[] {32, 32, 32, 32, 32, 0};
        gridBagLayout.columnWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
        gridBagLayout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        setLayout(gridBagLayout);

        // Created now but placed only at row 2, after the two spinner rows are laid out.
        JButton btnManual = new JButton("Manual");
        btnManual.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                mListener.onManualClicked();
            }
        });

        final JSpinner spinnerVariation = new JSpinner();
        // Ratio spinner starts at 2.0 and is kept between 1.5 and 3.0 in steps of 0.1, so two
        // up-clicks from the start give 2.2.
        spinnerVariation.setModel(new SpinnerNumberModel(new Double(2.0), new Double(1.5), new Double(3.0), new Double(0.1)));
        GridBagConstraints gbc_spinnerVariation = new GridBagConstraints();
        gbc_spinnerVariation.fill = GridBagConstraints.HORIZONTAL;
        gbc_spinnerVariation.gridx = 0;
        gbc_spinnerVariation.gridy = 0;
        add(spinnerVariation, gbc_spinnerVariation);

        JButton btnSetRatio = new JButton("Set ratio");
        btnSetRatio.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Read through Number rather than cast to Double, so the call does not depend on
                // the boxed type the model holds.
                mListener.onSetVariationClicked(((Number) spinnerVariation.getValue()).doubleValue());
            }
        });
        GridBagConstraints gbc_btnSetRatio = new GridBagConstraints();
        gbc_btnSetRatio.fill = GridBagConstraints.HORIZONTAL;
        gbc_btnSetRatio.gridx = 1;
        gbc_btnSetRatio.gridy = 0;
        add(btnSetRatio, gbc_btnSetRatio);

        final JSpinner spinnerFixed = new JSpinner();
        // Fixed spinner holds whole numbers from 1 to 300, starting at 100, in steps of 1.
        spinnerFixed.setModel(new SpinnerNumberModel(new Integer(100), new Integer(1), new Integer(300), new Integer(1)));
        GridBagConstraints gbc_spinnerFixed = new GridBagConstraints();
        gbc_spinnerFixed.fill = GridBagConstraints.HORIZONTAL;
        gbc_spinnerFixed.gridx = 0;
        gbc_spinnerFixed.gridy = 1;
        add(spinnerFixed, gbc_spinnerFixed);

        JButton btnSetFixed = new JButton("Set fixed");
        btnSetFixed.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                mListener.onSetFixedClicked(((Number) spinnerFixed.getValue()).intValue());
            }
        });
        GridBagConstraints gbc_btnSetFixed = new GridBagConstraints();
        gbc_btnSetFixed.fill = GridBagConstraints.HORIZONTAL;
        gbc_btnSetFixed.gridx = 1;
        gbc_btnSetFixed.gridy = 1;
        add(btnSetFixed, gbc_btnSetFixed);
        GridBagConstraints gbc_btnManual = new GridBagConstraints();
        // Fill stretches the button across both columns, so the anchor only affects its vertical
        // place within the 32 px row.
        gbc_btnManual.anchor = GridBagConstraints.BELOW_BASELINE;
        gbc_btnManual.gridwidth = 2;
        gbc_btnManual.fill = GridBagConstraints.HORIZONTAL;
        gbc_btnManual.gridx = 0;
        gbc_btnManual.gridy = 2;
        add(btnManual, gbc_btnManual);

        JButton btnAutomatic = new JButton("Automatic");
        btnAutomatic.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                mListener.onAutomaticClicked();
            }
        });
        // Rows 3 and 4 span both columns like the Manual button, which stacks the three mode
        // buttons at full width.
        GridBagConstraints gbc_btnAutomatic = new GridBagConstraints();
        gbc_btnAutomatic.gridwidth = 2;
        gbc_btnAutomatic.fill = GridBagConstraints.HORIZONTAL;
        gbc_btnAutomatic.gridx = 0;
        gbc_btnAutomatic.gridy = 3;
        add(btnAutomatic, gbc_btnAutomatic);

        JButton btnDisabled = new JButton("Disabled");
        btnDisabled.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                mListener.onDisabledClicked();
            }
        });
        GridBagConstraints gbc_btnDisabled = new GridBagConstraints();
        gbc_btnDisabled.gridwidth = 2;
        gbc_btnDisabled.fill = GridBagConstraints.HORIZONTAL;
        gbc_btnDisabled.gridx = 0;
        gbc_btnDisabled.gridy = 4;
        add(btnDisabled, gbc_btnDisabled);
    }

    /**
     * Callback contract for the panel; each method is fired by exactly one button, and the two
     * value callbacks get numbers already limited by their spinner models.
     */
    public interface IPnlAdjustRiString
    {
        void onSetVariationClicked(double variation);

        void onSetFixedClicked(int value);

        void onManualClicked();

        void onAutomaticClicked();

        void onDisabledClicked();
    }
}

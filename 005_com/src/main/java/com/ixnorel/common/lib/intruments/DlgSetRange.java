/*
 * Asks for a minimum and maximum for one named quantity, or for automatic ranging. The caller
 * builds it with the current values and the allowed bounds, shows it modally, and once it hides
 * reads isAutomatic, getMin and getMax. Both spinners share the same bounds and a step of 0.1.
 * Each button only sets mIsAutomatic and hides the dialog, so the values can still be read
 * afterwards.
 */
package com.ixnorel.common.lib.intruments;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class DlgSetRange extends JDialog {
    String mName;
    double mActualMin;
    double mActualMax;
    double mMin;
    double mMax;
    /**
     * Closing the window with its frame control leaves this flag as it was; on a first showing
     * that is false, so the caller takes the spinner values as if OK were pressed.
     */
    boolean mIsAutomatic=false;
    private JSpinner mSpinnerMin;
    private JSpinner mSpinnerMax;


    /**
     * actualMin and actualMax must lie within min..max, or SpinnerNumberModel throws
     * IllegalArgumentException while the spinners are built.
     */
    public DlgSetRange(String name, double actualMin, double actualMax, double min, double max) {
              mName = name;
        mActualMin=actualMin;
        mActualMax=actualMax;
        mMin = min;
        mMax = max;

        initComponents();
        pack();
    }

    private void initComponents(){
        GridBagLayout gridBagLayout = new GridBagLayout();
        // Columns 32 and 128 pixels wide hold the labels and spinners. Rows 0 to 3 hold min, max,
        // Automatic and OK, and both buttons span the two columns.
        gridBagLayout.columnWidths = new int[]{32, 128, 0};
        gridBagLayout.rowHeights = new int[]{0, 0, 0, 0, 0};
        gridBagLayout.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
        gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        getContentPane().setLayout(gridBagLayout);

        JLabel lblMin = new JLabel(mName+" min:");
        GridBagConstraints gbc_lblMin = new GridBagConstraints();
        gbc_lblMin.fill = GridBagConstraints.HORIZONTAL;
        gbc_lblMin.insets = new Insets(0, 0, 0, 0);
        gbc_lblMin.gridx = 0;
        gbc_lblMin.gridy = 0;
        getContentPane().add(lblMin, gbc_lblMin);

       mSpinnerMin = new JSpinner();
        // Starts at the current value; stepping by 0.1 cannot leave min..max.
        mSpinnerMin.setModel(new SpinnerNumberModel(mActualMin, mMin, mMax, 0.1));
        GridBagConstraints gbc_SpinnerMin = new GridBagConstraints();
        gbc_SpinnerMin.fill = GridBagConstraints.HORIZONTAL;
        gbc_SpinnerMin.insets = new Insets(0, 0, 0, 0);
        gbc_SpinnerMin.gridx = 1;
        gbc_SpinnerMin.gridy = 0;
        getContentPane().add(mSpinnerMin, gbc_SpinnerMin);

        JLabel lblMax = new JLabel(mName+" max:");
        GridBagConstraints gbc_lblMax = new GridBagConstraints();
        gbc_lblMax.fill = GridBagConstraints.HORIZONTAL;
        gbc_lblMax.insets = new Insets(0, 0, 0, 0);
        gbc_lblMax.gridx = 0;
        gbc_lblMax.gridy = 1;
        getContentPane().add(lblMax, gbc_lblMax);

        mSpinnerMax = new JSpinner();
        mSpinnerMax.setModel(new SpinnerNumberModel(mActualMax, mMin, mMax, 0.1));
        GridBagConstraints gbc_SpinnerMax = new GridBagConstraints();
        gbc_SpinnerMax.fill = GridBagConstraints.HORIZONTAL;
        gbc_SpinnerMax.insets = new Insets(0, 0, 0, 0);
        gbc_SpinnerMax.gridx = 1;
        gbc_SpinnerMax.gridy = 1;
        getContentPane().add(mSpinnerMax, gbc_SpinnerMax);

        JButton btnAutomatic = new JButton("Automatic");
        btnAutomatic.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                mIsAutomatic =true;
                setVisible(false);
            }
        });
        GridBagConstraints gbc_btnAutomatic = new GridBagConstraints();
        gbc_btnAutomatic.fill = GridBagConstraints.HORIZONTAL;
        gbc_btnAutomatic.insets = new Insets(0, 0, 0, 0);
        gbc_btnAutomatic.gridwidth = 2;
        gbc_btnAutomatic.gridx = 0;
        gbc_btnAutomatic.gridy = 2;
        getContentPane().add(btnAutomatic, gbc_btnAutomatic);

        // OK clears the flag, so a dialog shown again after an Automatic choice returns the typed
        // values.
        JButton btnOk = new JButton("OK");
        btnOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                mIsAutomatic =false;
                setVisible(false);
            }
        });
        GridBagConstraints gbc_btnOk = new GridBagConstraints();
        gbc_btnOk.fill = GridBagConstraints.HORIZONTAL;
        gbc_btnOk.gridwidth = 2;
        gbc_btnOk.insets = new Insets(0, 0, 0, 0);
        gbc_btnOk.gridx = 0;
        gbc_btnOk.gridy = 3;
        getContentPane().add(btnOk, gbc_btnOk);

    }

    /**
     * The model hands back a Number, and doubleValue reads it whatever boxed type it is.
     */
    public double getMin(){
        return ((Number)mSpinnerMin.getValue()).doubleValue();
    }
    public double getMax(){
        return ((Number)mSpinnerMax.getValue()).doubleValue();
    }
    public boolean isAutomatic(){
        return mIsAutomatic;
    }
}

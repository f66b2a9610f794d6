/*
 * Collects an order number and an operator name in a modal dialog and reports whether the user
 * confirmed them. The constructor builds the grid layout, then sizes and centres the window.
 * showDialog clears the OK flag and blocks in setVisible(true) until a button listener sets the
 * flag and hides the dialog, then returns that flag. The two getters read the text fields
 * afterwards, whichever way the dialog was closed.
 */
package com.ixnorel.bm4.test.bmdam.inhouse.view;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * User data input dialog box.
 */
public class DlgUserData extends JDialog {

    private static final long serialVersionUID = 6869920021505649585L;
    /**
     * Read through getOrderNumber after showDialog returns; its text survives hiding, so reopening
     * the dialog shows the last entry.
     */
    private JTextField mTextOrderNumber;
    private JTextField mTextOperator;
    /**
     * True if OK button was clicked
     */
    private boolean mIsOkClicked = false;

    /**
     * Constructor.
     * 
     * @param parent parent window
     */
    public DlgUserData(Component parent) {
        initComponents();
        // Packing first gives the dialog its final size, which setLocationRelativeTo needs to
        // centre it correctly over the parent.
        pack();
        // Application modality is what makes setVisible(true) in showDialog wait until the dialog
        // is hidden again.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setLocationRelativeTo(parent);
    }

    /**
     * Initialize all components.
     */
    private void initComponents() {
        GridBagLayout gridBagLayout = new GridBagLayout();
        // Columns 0 and 6 are fixed 5-pixel margins, and column 2 alone has weight 1.0, so any
        // extra width on resize goes to the text fields.
        gridBagLayout.columnWidths = new int[] { 5, 0, 100, 0, 0, 0, 5, 0 };
        // Rows 0 and 5 are 5-pixel margins; the labels and fields sit in rows 1 and 2 and the
        // buttons in row 4.
        gridBagLayout.rowHeights = new int[] { 5, 0, 0, 0, 0, 5, 0 };
        gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
        gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
        getContentPane().setLayout(gridBagLayout);

        JLabel lblOrderNumber = new JLabel("Order number:");
        GridBagConstraints gbc_lblOrderNumber = new GridBagConstraints();
        gbc_lblOrderNumber.fill = GridBagConstraints.HORIZONTAL;
        gbc_lblOrderNumber.insets = new Insets(0, 0, 5, 5);
        gbc_lblOrderNumber.gridx = 1;
        gbc_lblOrderNumber.gridy = 1;
        getContentPane().add(lblOrderNumber, gbc_lblOrderNumber);

        mTextOrderNumber = new JTextField();
        GridBagConstraints gbc_TextOrderNumber = new GridBagConstraints();
        // Spanning four columns (2 to 5) makes each text field end level with the OK button in
        // column 5.
        gbc_TextOrderNumber.gridwidth = 4;
        gbc_TextOrderNumber.insets = new Insets(0, 0, 5, 5);
        gbc_TextOrderNumber.fill = GridBagConstraints.HORIZONTAL;
        gbc_TextOrderNumber.gridx = 2;
        gbc_TextOrderNumber.gridy = 1;
        getContentPane().add(mTextOrderNumber, gbc_TextOrderNumber);
        mTextOrderNumber.setColumns(10);

        JLabel lblOperator = new JLabel("Operator:");
        GridBagConstraints gbc_lblOperator = new GridBagConstraints();
        gbc_lblOperator.fill = GridBagConstraints.HORIZONTAL;
        gbc_lblOperator.insets = new Insets(0, 0, 5, 5);
        gbc_lblOperator.gridx = 1;
        gbc_lblOperator.gridy = 2;
        getContentPane().add(lblOperator, gbc_lblOperator);

        mTextOperator = new JTextField();
        GridBagConstraints gbc_TextOperator = new GridBagConstraints();
        gbc_TextOperator.gridwidth = 4;
        gbc_TextOperator.insets = new Insets(0, 0, 5, 5);
        gbc_TextOperator.fill = GridBagConstraints.HORIZONTAL;
        gbc_TextOperator.gridx = 2;
        gbc_TextOperator.gridy = 2;
        getContentPane().add(mTextOperator, gbc_TextOperator);
        mTextOperator.setColumns(10);

        JButton btnCancel = new JButton("Cancel");
        btnCancel.addActionListener(new ActionListener() {
            {
                Objects.requireNonNull(DlgUserData.this);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Hiding the modal dialog releases the blocked setVisible call in showDialog,
                // which then returns false.
                mIsOkClicked = false;
                setVisible(false);
            }
        });
        GridBagConstraints gbc_btnCancel = new GridBagConstraints();
        gbc_btnCancel.insets = new Insets(0, 0, 5, 5);
        gbc_btnCancel.gridx = 4;
        gbc_btnCancel.gridy = 4;
        getContentPane().add(btnCancel, gbc_btnCancel);

        JButton btnOk = new JButton("OK");
        btnOk.addActionListener(new ActionListener() {
            {
                Objects.requireNonNull(DlgUserData.this);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // The flag must be set before hiding, because hiding lets showDialog resume and
                // read it.
                mIsOkClicked = true;
                setVisible(false);
            }
        });
        GridBagConstraints gbc_btnOk = new GridBagConstraints();
        gbc_btnOk.insets = new Insets(0, 0, 5, 5);
        gbc_btnOk.gridx = 5;
        gbc_btnOk.gridy = 4;
        getContentPane().add(btnOk, gbc_btnOk);

    }

    /**
     * Return the order number entered by the user.
     * 
     * @return the order number as a string
     */
    public String getOrderNumber() {
        // Returns the raw field text, possibly empty, even when the user cancelled; callers should
        // check showDialog's result first.
        return mTextOrderNumber.getText();
    }

    /**
     * Return the operator name entered by the user.
     * 
     * @return the operator name as a string.
     */
    public String getOperator() {
        return mTextOperator.getText();
    }

    /**
     * Show the dialog box.
     * 
     * @return true if OK has been clicked
     */
    boolean showDialog() {
        // Resetting here keeps an OK from an earlier showing from carrying over, for example when
        // the user closes the window with its title-bar button.
        mIsOkClicked = false;
        this.setVisible(true);
        return mIsOkClicked;
    }
}

/*
 * A modal Swing dialog that collects the data for one device label: type, an eight-hex-digit ID, a
 * serial and free-text production tracking. The serial comes from one of four DlgSerial sources,
 * picked by the selected type, or from device discovery. Changing the type shows that source's
 * stored serial, and Edit opens that source's own dialog. Discover runs the controller's discovery
 * on a background thread and fills in type, ID and serial. A flag stops the type listener from
 * replacing the discovered serial with a stored one. After showDialog returns true, the caller
 * reads the result through the getters.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.view;

import com.ixnorel.bm4.enduser.model.BmdamType;
import com.ixnorel.bm4.enduser.view.review.DlgProgress;
import com.ixnorel.bm4.test.bmdam.manufacturing.ctrl.Bm4TestCtrl;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.PktAnnounce;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class DlgLabel extends JDialog {
	private static final long serialVersionUID = 5435840338018781425L;
	JFormattedTextField mTextId;
	JComboBox<BmdamType> mComboType;
	final Bm4TestCtrl mCtrl;
	/**
	 * Set only by OK and reset by every showDialog call, so Cancel or closing the window yields
	 * false.
	 */
	private boolean mIsUserOk = false;
	private JButton mBtnOk;
	private JButton mBtnDiscover;
	private JButton mBtnCancel;
	private JLabel lblSerial;
	JLabel mLblSerial;
	private JButton mBtnEditSerial;
	/**
	 * Serial sources chosen by type; IDAM and IDAM_1 share mDlgSerialIdam1.
	 */
	private DlgSerial mDlgSerialDamH;
	private DlgSerial mDlgSerialDamL;
	private DlgSerial mDlgSerialIdam1;
	private DlgSerial mDlgSerialIdam2;
	/**
	 * Read by the combo listener; the discovery thread sets it only around its own setSelectedItem
	 * call.
	 */
	boolean mIsAutomaticDiscover = false;
	private JLabel lblProductionTrackingNumber;
	private JTextField mTextFieldProductionTrackingNumber;

	public DlgLabel(Frame owner, Bm4TestCtrl ctrl,
			DlgSerial dlgSerialDamH, DlgSerial dlgSerialDamL, DlgSerial dlgSerialIdam1,
			DlgSerial dlgSerialIdam2) {
		super(owner);
		mCtrl = ctrl;
		this.mDlgSerialDamH = dlgSerialDamH;
		this.mDlgSerialDamL = dlgSerialDamL;
		this.mDlgSerialIdam1 = dlgSerialIdam1;
		this.mDlgSerialIdam2 = dlgSerialIdam2;
		initComponents();
		pack();
		setLocationRelativeTo(owner);
		setModal(true);
	}

	private void initComponents() {

		final GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {0, 0, 200, 0, 0, 0, 0};
		gridBagLayout.rowHeights = new int[] {0, 0,0, 0, 16, 0, 0};
		gridBagLayout.columnWeights = new double[] {0.0, 1.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[] {0.0, 0.0,0.0, 0.0,0.0, 0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);

		final JLabel lblType = new JLabel("Type:");
		final GridBagConstraints gbc_lblType = new GridBagConstraints();
		gbc_lblType.anchor = GridBagConstraints.WEST;
		gbc_lblType.insets = new Insets(0, 0, 5, 5);
		gbc_lblType.gridx = 0;
		gbc_lblType.gridy = 0;
		getContentPane().add(lblType, gbc_lblType);

		mComboType = new JComboBox<>();
		mComboType.addItemListener(new ItemListener() {
			public void itemStateChanged(final ItemEvent e) {
				DlgSerial serial= null;
				// Item events fire for both deselection and selection; each one shows the serial
				// of whichever type is selected at that moment.
				if(mIsAutomaticDiscover)return ;
				switch (getDeviceType()) {
				case DAM_H :
					serial= mDlgSerialDamH;
					break;
				case DAM_L :
					serial= mDlgSerialDamL;
					break;
				case IDAM :
				case IDAM_1 :
					serial= mDlgSerialIdam1;
					break;
				case IDAM_2 :
					serial= mDlgSerialIdam2;
					break;
				// Types without a case have no serial source, so the label keeps its current text.
				default:
					break;
				}
				if(serial==null)
					return;
				final String strSerial= serial.getSerial();
				// A null serial from the source leaves the label unchanged.
				if(strSerial==null)
					return ;
				mLblSerial.setText(strSerial);


			}
		});
		// Offers every BmdamType constant in declaration order.
		mComboType.setModel(new DefaultComboBoxModel<>(BmdamType.values()));
		final GridBagConstraints gbc_ComboType = new GridBagConstraints();
		gbc_ComboType.gridwidth = 5;
		gbc_ComboType.insets = new Insets(0, 0, 5, 0);
		gbc_ComboType.fill = GridBagConstraints.HORIZONTAL;
		gbc_ComboType.gridx = 1;
		gbc_ComboType.gridy = 0;
		getContentPane().add(mComboType, gbc_ComboType);

		final JLabel lblId = new JLabel("ID:");
		final GridBagConstraints gbc_lblId = new GridBagConstraints();
		gbc_lblId.anchor = GridBagConstraints.WEST;
		gbc_lblId.insets = new Insets(0, 0, 5, 5);
		gbc_lblId.gridx = 0;
		gbc_lblId.gridy = 1;
		getContentPane().add(lblId, gbc_lblId);

		try {
			// Exactly eight characters, each limited to 0-9 or uppercase A-F; invalid keystrokes
			// are rejected and unfilled positions show as '0'.
			final MaskFormatter hexformat = new MaskFormatter ( "HHHHHHHH" );
			hexformat.setValidCharacters("0123456789ABCDEF");
			hexformat.setAllowsInvalid ( false );
			hexformat.setPlaceholderCharacter('0');
			mTextId = new JFormattedTextField(hexformat);

		}catch ( final ParseException e1 ) {
			e1.printStackTrace();
			// Falls back to a plain field without the hex mask.
			mTextId = new JFormattedTextField();
		}
		final GridBagConstraints gbc_TextId = new GridBagConstraints();
		gbc_TextId.gridwidth = 5;
		gbc_TextId.insets = new Insets(0, 0, 5, 0);
		gbc_TextId.fill = GridBagConstraints.HORIZONTAL;
		gbc_TextId.gridx = 1;
		gbc_TextId.gridy = 1;
		getContentPane().add(mTextId, gbc_TextId);


		mBtnOk = new JButton("OK");
		mBtnOk.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				mIsUserOk = true;
				// Hiding the modal dialog returns control to showDialog with the flag set.
				setVisible(false);

			}
		});

		lblSerial = new JLabel("S/N:");
		final GridBagConstraints gbc_lblSerial = new GridBagConstraints();
		gbc_lblSerial.anchor = GridBagConstraints.WEST;
		gbc_lblSerial.insets = new Insets(0, 0, 5, 5);
		gbc_lblSerial.gridx = 0;
		gbc_lblSerial.gridy = 2;
		getContentPane().add(lblSerial, gbc_lblSerial);

		mLblSerial = new JLabel("");
		final GridBagConstraints gbc_LblSerial = new GridBagConstraints();
		gbc_LblSerial.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblSerial.gridwidth = 3;
		gbc_LblSerial.insets = new Insets(0, 0, 5, 5);
		gbc_LblSerial.gridx = 2;
		gbc_LblSerial.gridy = 2;
		getContentPane().add(mLblSerial, gbc_LblSerial);

		mBtnEditSerial = new JButton("Edit");
		mBtnEditSerial.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				DlgSerial serial= null;
				switch (getDeviceType()) {
				case DAM_H :
					serial= mDlgSerialDamH;
					break;
				case DAM_L :
					serial= mDlgSerialDamL;
					break;
				case IDAM :
				case IDAM_1 :
					serial= mDlgSerialIdam1;
					break;
				case IDAM_2 :
					serial= mDlgSerialIdam2;
					break;
				default:
					break;
				}
				if(serial==null)
					return;
				// The chosen source's own dialog supplies the new serial; null, as on cancel,
				// leaves the label unchanged.
				final String strSerial= serial.showDialog();
				if(strSerial==null)
					return ;
				mLblSerial.setText(strSerial);

			}
		});
		final GridBagConstraints gbc_button = new GridBagConstraints();
		gbc_button.fill = GridBagConstraints.HORIZONTAL;
		gbc_button.insets = new Insets(0, 0, 5, 0);
		gbc_button.gridx = 5;
		gbc_button.gridy = 2;
		getContentPane().add(mBtnEditSerial, gbc_button);

		lblProductionTrackingNumber = new JLabel("Production tracking:");
		GridBagConstraints gbc_lblProductionTrackingNumber = new GridBagConstraints();
		gbc_lblProductionTrackingNumber.anchor = GridBagConstraints.WEST;
		gbc_lblProductionTrackingNumber.insets = new Insets(0, 0, 5, 5);
		gbc_lblProductionTrackingNumber.gridx = 0;
		gbc_lblProductionTrackingNumber.gridy = 3;
		getContentPane().add(lblProductionTrackingNumber, gbc_lblProductionTrackingNumber);
		
		mTextFieldProductionTrackingNumber = new JTextField();
		GridBagConstraints gbc_TextFieldProductionTrackingNumber = new GridBagConstraints();
		gbc_TextFieldProductionTrackingNumber.gridwidth = 5;
		gbc_TextFieldProductionTrackingNumber.insets = new Insets(0, 0, 5, 5);
		gbc_TextFieldProductionTrackingNumber.fill = GridBagConstraints.HORIZONTAL;
		gbc_TextFieldProductionTrackingNumber.gridx = 1;
		gbc_TextFieldProductionTrackingNumber.gridy = 3;
		getContentPane().add(mTextFieldProductionTrackingNumber, gbc_TextFieldProductionTrackingNumber);
		mTextFieldProductionTrackingNumber.setColumns(10);
		
		final GridBagConstraints gbc_BtnOk = new GridBagConstraints();
		gbc_BtnOk.fill = GridBagConstraints.HORIZONTAL;
		gbc_BtnOk.insets = new Insets(0, 0, 0, 5);
		gbc_BtnOk.gridx = 3;
		gbc_BtnOk.gridy = 5;
		getContentPane().add(mBtnOk, gbc_BtnOk);

		mBtnCancel = new JButton("Cancel");
		mBtnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				setVisible(false);

			}
		});
		mBtnDiscover = new JButton("Discover");
		mBtnDiscover.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Cleared first so a previous device's serial does not survive when the discovered
				// device reports none.
				mLblSerial.setText("");
				new Thread( new Runnable() {
					@Override
					public void run() {
						// The main dialog is disabled and a non-modal, indeterminate progress
						// dialog is shown while the controller call blocks this thread.
						DlgLabel.this.setEnabled(false);
						final DlgProgress dlgProgress = new DlgProgress(DlgLabel.this);
						dlgProgress.setLocationRelativeTo (DlgLabel.this);
						dlgProgress.setModal(false);
						dlgProgress.getProgressBar().setIndeterminate(true);
						dlgProgress.setVisible(true);
						try {
							final PktAnnounce pkt= discoverDevice();
							if(pkt!=null) {
								mCtrl.setOutputs(true, false,false, false, false,false, false, true, false);
								final String strId= String.format("%08X", pkt.getRfHeader().getSrc());
								// suppress the type listener so the stored serial does not overwrite the discovered one
								mIsAutomaticDiscover=true;
								// The type is set before the ID and serial, so the selection
								// events it triggers cannot overwrite them.
								mComboType.setSelectedItem(pkt.getBmDamType());
								mIsAutomaticDiscover=false;
								mTextId.setText(strId);
								boolean isSerialFound= false;
								// An empty serial leaves the label blank and warns, so the user
								// can supply one through Edit.
								if(pkt.getSerial().length()>0) {
									mLblSerial.setText(pkt.getSerial());
									isSerialFound= true;
								}
								if(!isSerialFound)
									JOptionPane.showMessageDialog(DlgLabel.this,  "Serial number not found, please enter it manually if necessary.", "Error", JOptionPane.WARNING_MESSAGE);
							}else {
								JOptionPane.showMessageDialog(DlgLabel.this,  "No device found, please ensure the device is inserted in the slot correclty and retry.", "Error", JOptionPane.WARNING_MESSAGE);
							}
						} catch (final Exception e) {
							JOptionPane.showMessageDialog(DlgLabel.this,  "No device found, please ensure the device is inserted in the slot correclty and retry.", "Error", JOptionPane.WARNING_MESSAGE);
						}
						// Reached after success, a miss or an exception, so the progress dialog
						// always closes and the main dialog is re-enabled.
						dlgProgress.dispose();
						DlgLabel.this.setEnabled(true);
					}
				}).start();

			}
		});
		final GridBagConstraints gbc_BtnDiscover = new GridBagConstraints();
		gbc_BtnDiscover.insets = new Insets(0, 0, 0, 5);
		gbc_BtnDiscover.gridx = 4;
		gbc_BtnDiscover.gridy = 5;
		getContentPane().add(mBtnDiscover, gbc_BtnDiscover);

		final GridBagConstraints gbc_BtnCancel = new GridBagConstraints();
		gbc_BtnCancel.fill = GridBagConstraints.HORIZONTAL;
		gbc_BtnCancel.gridx = 5;
		gbc_BtnCancel.gridy = 5;
		getContentPane().add(mBtnCancel, gbc_BtnCancel);



	}

	/**
	 * Returns true only if OK closed the dialog and the parsed ID is non-zero; a field left at all
	 * placeholder zeros therefore returns false.
	 */
	public boolean showDialog() {
		mIsUserOk = false;
		setVisible(true);
		return mIsUserOk && getDeviceUid()!=0;
	}

	public BmdamType getDeviceType() {
		// The combo holds only BmdamType values, so the cast matches the model; it is null when
		// nothing is selected.
		return (BmdamType)(mComboType.getSelectedItem());
	}
	public long getDeviceUid() {
		// Parses the field as base 16, so 001A2B3C gives 1715004; text that is not hex, or is
		// empty, throws NumberFormatException.
		return Long.parseLong( mTextId.getText(), 16) ;
	}
	public String getDeviceSerialNumber() {
		// Returns whatever the serial label shows, which may be empty after a discovery that found
		// no serial.
		return mLblSerial.getText();
	}

	/**
	 * A null return and a thrown exception are both reported as "No device found" by the discovery
	 * thread.
	 */
	final PktAnnounce discoverDevice() throws Exception{
		return mCtrl.discoverDevice();
	}

	public String getTrackingNumber() {
		// A null text is mapped to an empty string, so callers always receive a string.
		String str= mTextFieldProductionTrackingNumber.getText();
		if(str==null)
			str="";
		return str;
	}

}

/*
 * A modal Swing dialog that looks for devices through the controller on a background thread and
 * hands each one it finds to a listener. Each pass calls discoverDevice. When a packet with a
 * non-empty serial arrives, the pass formats the packet's source address as an eight-digit hex ID
 * and passes the type, ID and serial to IDlgDiscoverAndPrint. The Automatic checkbox is selected
 * by default and keeps the loop running. Cancel and window closing both go through disposeDlg. It
 * clears that checkbox and drops the listener, so the thread stops after its current pass.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.view;

import com.ixnorel.bm4.enduser.model.BmdamType;
import com.ixnorel.bm4.test.bmdam.manufacturing.ctrl.Bm4TestCtrl;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.PktAnnounce;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class DlgDiscoverAndPrint extends JDialog {
	private static final long serialVersionUID = 5435840338018781425L;
	final Bm4TestCtrl mCtrl;
	private JButton mBtnDiscover;
	private JButton mBtnCancel;
	JProgressBar mProgress;
	/**
	 * Set to null by disposeDlg; both the callback and the no-device warnings check it, so neither
	 * happens after disposal.
	 */
	IDlgDiscoverAndPrint mListener;
	JLabel mLblState;
	/**
	 * Read by the discovery thread as its loop condition at the end of every pass.
	 */
	JCheckBox mCheckAutomatic;

	/**
	 * Called from the discovery thread, not the event thread, with the ID as eight uppercase hex
	 * digits and a non-empty serial.
	 */
	public interface IDlgDiscoverAndPrint {
		void onDeviceFound(BmdamType type,String strDeviceId,String sn);
	}

	public DlgDiscoverAndPrint(Frame owner, Bm4TestCtrl ctrl,IDlgDiscoverAndPrint listener ) {
		super(owner);
		mCtrl = ctrl;
		mListener = listener;
		initComponents();
		pack();
		setLocationRelativeTo(owner);
		setModal(true);
		// Routing the close through disposeDlg stops the automatic loop and the callbacks, not
		// just the window.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter(){
			@Override public void windowClosing(WindowEvent e){
				disposeDlg();

			}
		});
	}

	private void initComponents() {

		final GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {0, 0, 200, 0, 0, 0, 0};
		gridBagLayout.rowHeights = new int[] {0, 0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[] {0.0, 1.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[] {0.0, 0.0,0.0, 0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);

		mBtnCancel = new JButton("Cancel");
		mBtnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				disposeDlg();

			}
		});
		mBtnDiscover = new JButton("Discover");
		mBtnDiscover.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Disabled for the whole run so a second discovery thread cannot be started; it is
				// re-enabled only after the loop exits.
				mBtnDiscover.setEnabled(false);
				new Thread( new Runnable() {
					@Override
					public void run() {
						// keeps discovering while automatic mode is selected
						do{
							mLblState.setText("Discovering");
							mProgress.setIndeterminate(true);
							try {
								PktAnnounce pkt= discoverDevice();
								if(pkt!=null) {
									// Outputs are set as soon as any packet arrives, before the
									// serial is checked.
									mCtrl.setOutputs(true, false,false, false, false,false, false, true, false);
									
									// Zero-padded uppercase hex, for example a source of 0x1A2B3C
									// becomes 001A2B3C.
									String strId= String.format("%08X", pkt.getRfHeader().getSrc());
									// An empty serial gives a warning and no callback; in
									// automatic mode the loop then tries again.
									if(pkt.getSerial().length()<=0) {
										JOptionPane.showMessageDialog(DlgDiscoverAndPrint.this,  "Serial number not found, please retry." , "Error", JOptionPane.WARNING_MESSAGE);
										
									}else {
										mLblState.setText("Discovered "+pkt.getBmDamType() +", ID: "+strId );
										System.out.println("Found: "+pkt.getBmDamType()+", ID: "+strId+", S/N: "+pkt.getSerial()+" , RSSI: "+pkt.getRfHeader().getRssi());
										if(mListener!=null) {
											mLblState.setText("Printing" );
											mListener.onDeviceFound(pkt.getBmDamType(),strId,pkt.getSerial());} 
									}
								}else {
									// Misses are silent in automatic mode so polling continues,
									// and also silent after disposal because the listener is then
									// null.
									if(!mCheckAutomatic.isSelected() && mListener!=null)
										JOptionPane.showMessageDialog(DlgDiscoverAndPrint.this,  "No device found, please retry." , "Error", JOptionPane.WARNING_MESSAGE);
								}
							} catch (Exception e) {
								if(!mCheckAutomatic.isSelected() && mListener!=null)
									JOptionPane.showMessageDialog(DlgDiscoverAndPrint.this,  "No device found, please retry." , "Error", JOptionPane.WARNING_MESSAGE);
							}
							// Reset after every pass, whether or not a device was found.
							mProgress.setIndeterminate(false);
							mLblState.setText("");
							DlgDiscoverAndPrint.this.setEnabled(true);
						}while(mCheckAutomatic.isSelected());
						// The button is re-enabled on the event thread once the loop has ended.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								mBtnDiscover.setEnabled(true);
							}
						});
					}
				}).start();

			}
		});



		JLabel lblState = new JLabel("State:");
		GridBagConstraints gbc_lblType = new GridBagConstraints();
		gbc_lblType.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblType.insets = new Insets(0, 0, 5, 5);
		gbc_lblType.gridx = 0;
		gbc_lblType.gridy = 0;
		getContentPane().add(lblState, gbc_lblType);

		mLblState = new JLabel("...");
		GridBagConstraints gbc_ComboType = new GridBagConstraints();
		gbc_ComboType.gridwidth = 5;
		gbc_ComboType.fill = GridBagConstraints.HORIZONTAL;
		gbc_ComboType.insets = new Insets(0, 0, 5, 0);
		gbc_ComboType.gridx = 2;
		gbc_ComboType.gridy = 0;
		getContentPane().add(mLblState, gbc_ComboType);	

		mProgress = new JProgressBar();
		GridBagConstraints gbc_Progress = new GridBagConstraints();
		gbc_Progress.fill = GridBagConstraints.BOTH;
		gbc_Progress.gridwidth = 7;

		gbc_Progress.insets = new Insets(0, 0, 5, 0);
		gbc_Progress.gridx = 0;
		gbc_Progress.gridy = 1;
		getContentPane().add(mProgress, gbc_Progress);
		mCheckAutomatic=new JCheckBox("Automatic");
		mCheckAutomatic.setSelected(true);
		GridBagConstraints gbc_CheckAutomatic = new GridBagConstraints();
		gbc_CheckAutomatic.insets = new Insets(0, 0, 0, 5);
		gbc_CheckAutomatic.gridx = 3;
		gbc_CheckAutomatic.gridy = 3;
		getContentPane().add(mCheckAutomatic, gbc_CheckAutomatic);

		GridBagConstraints gbc_BtnDiscover = new GridBagConstraints();
		gbc_BtnDiscover.insets = new Insets(0, 0, 0, 5);
		gbc_BtnDiscover.gridx = 4;
		gbc_BtnDiscover.gridy = 3;
		getContentPane().add(mBtnDiscover, gbc_BtnDiscover);

		GridBagConstraints gbc_BtnCancel = new GridBagConstraints();
		gbc_BtnCancel.insets = new Insets(0, 0, 0, 5);
		gbc_BtnCancel.fill = GridBagConstraints.HORIZONTAL;
		gbc_BtnCancel.gridx = 5;
		gbc_BtnCancel.gridy = 3;
		getContentPane().add(mBtnCancel, gbc_BtnCancel);



	}

	/**
	 * Clearing the checkbox and listener before disposing means a running thread finishes its
	 * current discoverDevice call and then neither loops nor calls back.
	 */
	protected void disposeDlg() {
		this.mCheckAutomatic.setSelected(false);		
		this.mListener=null;
		dispose();
		setVisible(false);
	}

	/**
	 * Blocks the caller until the dialog is hidden, because the dialog is modal.
	 */
	public void showDialog() {
		setVisible(true);
	}
	
	/**
	 * A null return and a thrown exception are both handled by the caller as "no device found".
	 */
	final PktAnnounce discoverDevice() throws Exception{
		return mCtrl.discoverDevice();
	}

}

/*
 * Shows a modal progress dialog while Cu pushes a firmware image to one device, then reports the
 * outcome to a caller-supplied listener. updateDevice resets the close flag, sizes the progress
 * bar to the firmware length, registers a Cu.IUpdateDevice listener, starts the update, and then
 * blocks in setVisible until the dialog is disposed. Progress callbacks move the bar and title.
 * The completion callback unregisters the listener and then, on the Swing event thread, disposes
 * the dialog and calls onFinished. mIsCloseDetected is shared by the window listener, the
 * completion callback and that final notification.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.DeviceType;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class DlgUpdate extends JDialog
{
	private static final long serialVersionUID = 8845532128206908063L;

	/**
	 * Callback for the end of an update; isErrorDetected carries mIsCloseDetected, so it is true
	 * if the user tried to close the dialog or Cu reported TX_ERROR.
	 */
	public interface IDlgUpdate
	{
		public void onFinished(ComPacket.RESULT result, boolean isErrorDetected);
	}
	JProgressBar mProgressBar;
	// Set when the user tries to close the dialog; the dialog itself is only disposed once the update has finished
	boolean mIsCloseDetected;
	/**
	 * Decides whether the "Disable automatic update" button is shown; it must be set before
	 * initComponents reads it.
	 */
	private boolean mIsAutomaticUpdate;
	
	public DlgUpdate(Window parent, boolean isAutomaticUpdate)
	{
		super(parent);
		this.mIsAutomaticUpdate = isAutomaticUpdate;
		
        // With DO_NOTHING_ON_CLOSE the close button only raises mIsCloseDetected in windowClosing;
        // the dialog stays up until the update completion callback disposes it.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        
        addWindowListener(new WindowListener() 
        {
			@Override
			public void windowOpened(WindowEvent e) {}
			
			@Override
			public void windowIconified(WindowEvent e) {}
			
			@Override
			public void windowDeiconified(WindowEvent e) {}
			
			@Override
			public void windowDeactivated(WindowEvent e) {}
			
			@Override
			public void windowClosing(WindowEvent e) 
			{
				mIsCloseDetected = true;
			}
			
			@Override
			public void windowClosed(WindowEvent e) {}
			
			@Override
			public void windowActivated(WindowEvent e) {}
		});
		
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        initComponents();
        pack();
        setLocationRelativeTo(parent);
        pack();
	}

	private void initComponents() 
	{
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{300, 0};
		gridBagLayout.rowHeights = new int[]{24, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);
		
		mProgressBar = new JProgressBar();
		GridBagConstraints gbc_ProgressBar = new GridBagConstraints();
		gbc_ProgressBar.insets = new Insets(0, 0, 5, 0);
		gbc_ProgressBar.fill = GridBagConstraints.BOTH;
		gbc_ProgressBar.gridx = 0;
		gbc_ProgressBar.gridy = 0;
		getContentPane().add(mProgressBar, gbc_ProgressBar);
		
		final JButton btnStop = new JButton("Disable automatic update");
		// The button appears only for automatic updates.
		btnStop.setVisible(mIsAutomaticUpdate);
		
		btnStop.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				// Turns off the stored automatic-update setting; disabling the button makes this a
				// one-shot action for this dialog.
				CfgSw.setIsDeviceUpdateAutomatic(false);
				btnStop.setEnabled(false);
			}
		});
		GridBagConstraints gbc_btnStop = new GridBagConstraints();
		gbc_btnStop.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnStop.gridx = 0;
		gbc_btnStop.gridy = 1;
		getContentPane().add(btnStop, gbc_btnStop);
	}

	public void updateDevice(IDlgUpdate dlgListener, Cu cu, Component parent, String name, DeviceType deviceType, long uid, byte[] firmware)
	{
		// Cleared for each run so a close attempt from an earlier update is not reported again.
		mIsCloseDetected = false;
		
        setTitle("Updating " + name + ", please wait...");
        mProgressBar.setStringPainted(false);
        mProgressBar.setValue(0);
		// The maximum is the firmware byte count, so totalDataSent maps straight onto the bar
		// value; firmware must be non-null.
		mProgressBar.setMaximum(firmware.length);
		
		// Install update listener to be able to display progression
		Cu.IUpdateDevice updateListener = new Cu.IUpdateDevice() 
		{
			@Override
			public void onUpdateDeviceStart(long uid) { }
			
			@Override
			public void onUpdateDeviceFound(long uid) { }
			
			@Override
			public void onUpdateDeviceDataSent(int totalDataSent) 
			{
				// Example: 512 of 2048 bytes gives 51200 / 2048 = 25%; the clamp below keeps the
				// title at 100% if the reported total runs past the firmware length.
				int percent = (totalDataSent  * 100) / mProgressBar.getMaximum();
				if (percent > 100) percent = 100;
				setTitle("Updating " + name + ", " + percent + "% done.");
				mProgressBar.setValue(totalDataSent);
			}
			
			@Override
			public void onUpdateDeviceCompleted(final ComPacket.RESULT error) 
			{
				// You must remove update listener when update is finished
				cu.removeListenerUpdateDevice(this);
				
				// A transmit error is reported through the same flag as a user close attempt.
				if (error == ComPacket.RESULT.TX_ERROR)
				{
					mIsCloseDetected = true;
				}
					
				// Dispose the dialog and notify the listener on the Swing event thread
				SwingUtilities.invokeLater(new Runnable() 
				{
					public void run() 
					{
						// Disposing the modal dialog lets the setVisible(true) call in
						// updateDevice return.
						DlgUpdate.this.dispose();
						if (dlgListener != null)
						{
							dlgListener.onFinished(error, mIsCloseDetected);
						}
					}

				});
			}
		};
		// The listener is registered before the update starts so no early progress or completion
		// callback is missed.
		cu.addListenerUpdateDevice(updateListener);
		
        // Update devices
        cu.updateDevice(deviceType, uid, firmware);
        
        // Display dialog (blocks while the modal dialog is shown)
        setLocationRelativeTo(parent);
        setVisible(true);
	}
}

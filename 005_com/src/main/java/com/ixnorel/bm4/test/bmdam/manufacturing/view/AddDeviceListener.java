/*
 * Button handler that asks for a device label in DlgLabel and, when the dialog returns true, adds
 * the entered device type, tracking number, UID and serial number as a row in the panel's table.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.view;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.SwingUtilities;

/** Add a device by label listener */
class AddDeviceListener implements ActionListener
{
	final PnlTest panel;
	
	AddDeviceListener(final PnlTest panel)
	{
		Objects.requireNonNull(panel);
		this.panel=panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		
		// The dialog runs on a new thread, so actionPerformed returns at once without waiting for
		// the user.
		new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				final DlgLabel dlg = new DlgLabel((Frame)SwingUtilities.getWindowAncestor(panel), panel.mCtrl,panel.mDlgSerialDamH, panel.mDlgSerialDamL,panel.mDlgSerialIdam1, panel.mDlgSerialIdam2);
				if(dlg.showDialog()==true)
				{
					panel.addToTable(dlg.getDeviceType(), dlg.getTrackingNumber(), dlg.getDeviceUid(), dlg.getDeviceSerialNumber(), false);
				}
			}
		}).start();

	}
	
	
}

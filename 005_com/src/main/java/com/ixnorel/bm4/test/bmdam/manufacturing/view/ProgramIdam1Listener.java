/*
 * Button handler that writes a header line to the panel's text area and then has the panel program
 * an IDAM_1 device.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.view;

import com.ixnorel.bm4.enduser.model.BmdamType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.SwingUtilities;

/** Program IDAM1 listener */
class ProgramIdam1Listener implements ActionListener
{
	final PnlTest panel;
	
	ProgramIdam1Listener(final PnlTest panel)
	{
		Objects.requireNonNull(panel);
		this.panel=panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.appendToTextArea("\r\nProgramming device:\r\n");
		
		// Programming is queued on the Swing event thread, so it runs after this handler returns;
		// any exception is only printed.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					panel.programDevice(BmdamType.IDAM_1,true,true);
					
				} catch (Exception e)
				{
					e.printStackTrace();
				}				
			}
		});

	}
}

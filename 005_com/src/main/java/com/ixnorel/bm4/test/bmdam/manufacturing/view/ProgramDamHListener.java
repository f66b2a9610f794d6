/*
 * Button handler that writes a header line to the panel's text area and then has the panel program
 * a DAM_H device.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.view;

import com.ixnorel.bm4.enduser.model.BmdamType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.SwingUtilities;

/** Program DAM H listener */
class ProgramDamHListener implements ActionListener
{
	final PnlTest panel;
	
	ProgramDamHListener(final PnlTest panel)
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
					panel.programDevice(BmdamType.DAM_H,true,true);
					
				} catch (Exception e)
				{
					e.printStackTrace();
				}				
			}
		});

	}
}

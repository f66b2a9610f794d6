/*
 * Button handler that opens DlgDiscoverAndPrint and prints a label for each device that the dialog
 * reports through its onDeviceFound callback.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.view;

import com.ixnorel.bm4.enduser.model.BmdamType;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.SwingUtilities;

class DiscoverAndPrintListener implements ActionListener
{
	final PnlTest panel;
	
	DiscoverAndPrintListener(final PnlTest panel)
	{
		Objects.requireNonNull(panel);
		this.panel=panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		DlgDiscoverAndPrint dlg = new DlgDiscoverAndPrint((Frame)SwingUtilities.getWindowAncestor(panel), panel.mCtrl, new DlgDiscoverAndPrint.IDlgDiscoverAndPrint()
		{
			@Override
			public void onDeviceFound(BmdamType type, String uid, String sn)
			{
				// Each found device is printed straight away as its own single-entry batch, so
				// labels are not collected across calls.
				List<LabelGenerator.LabelData> labels = new ArrayList<>();
				labels.add(new LabelGenerator.LabelData(type, uid,sn));
				panel.printLabels(labels);
			}
		});
		dlg.showDialog();
	}
}

/*
 * Lists the FTDI devices that the JD2XX library finds by location, shows their descriptions in a
 * combo box, and lets one button open or close the selected device. When opening, it configures
 * the port, sends a fixed six-byte ping packet, and prints every byte read until 0xFF arrives. The
 * single mFtdi handle is shared by the device scan and the open session. The button's label is the
 * only record of whether a device is open.
 */
package com.ixnorel.common.lib.tools;

import com.ixnorel.common.lib.IxnorelLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import jd2xx.JD2XX;

public class FtdiSerialTest extends JPanel
{
	private JPanel mPnlMain;
	private JComboBox mComboBoxDevices;
	private JButton mBtnOpen;

	/**
	 * One handle serves both the scan at construction and the session, so at most one device is
	 * open through it at a time.
	 */
	private final JD2XX mFtdi = new JD2XX();

	public FtdiSerialTest()
	{
		super();

		initComponents();
	}

	private void initComponents()
	{
		setLayout(new BorderLayout(0, 0));

		mPnlMain = new JPanel();
		add(mPnlMain, BorderLayout.CENTER);
		GridBagLayout gbl_PnlMain = new GridBagLayout();
		gbl_PnlMain.columnWidths = new int[]{0, 0, 0};
		gbl_PnlMain.rowHeights = new int[]{0, 0};
		gbl_PnlMain.columnWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		gbl_PnlMain.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		mPnlMain.setLayout(gbl_PnlMain);

		mComboBoxDevices = new JComboBox();
		// Follows the usual list-cell rendering for colours, drop target, focus border and font,
		// but takes its text from the item's description field.
		mComboBoxDevices.setRenderer(new DefaultListCellRenderer()
		{
			public Component getListCellRendererComponent( JList list, Object value,int index, boolean isSelected, boolean cellHasFocus )
			{
				setComponentOrientation( list.getComponentOrientation() );
				Color bg = null; Color fg = null;
				JList.DropLocation dropLocation = list.getDropLocation();
				// A cell that is the current non-insert drop target is painted as selected, using
				// the drop colours when the look and feel defines them.
				if (dropLocation != null && !dropLocation.isInsert() && dropLocation.getIndex() == index)
				{
					bg = UIManager.getColor("List.dropCellBackground");
					fg = UIManager.getColor("List.dropCellForeground");
					isSelected = true;
				}

				if (isSelected)
				{ 
					setBackground(bg == null ? list.getSelectionBackground() : bg); 
					setForeground(fg == null? list.getSelectionForeground() : fg);
				}
				else
				{
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}

				// Null, which the combo passes when nothing is selected, shows as empty text. Any
				// other item is cast to DeviceInfo, which is the only type fillComboxBoxDevices
				// adds.
				setText(value == null ? "" : ((JD2XX.DeviceInfo) value).description );
				setEnabled( list.isEnabled() );
				setFont( list.getFont() );
				Border border = null; if ( cellHasFocus )
				{
					if ( isSelected ) border = UIManager.getBorder( "List.focusSelectedCellHighlightBorder" );
					if ( border == null ) border = UIManager.getBorder( "List.focusCellHighlightBorder" );
				} else { border = UIManager.getBorder( "List.cellNoFocusBorder" ); } 
				setBorder( border ); 
				return this;
			}
		});
		GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.insets = new Insets(0, 0, 0, 5);
		gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox.gridx = 0;
		gbc_comboBox.gridy = 0;
		mPnlMain.add(mComboBoxDevices, gbc_comboBox);

		mBtnOpen = new JButton("Open");
		mBtnOpen.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				onBtnOpenClick();
			}
		});
		GridBagConstraints gbc_btnOpen = new GridBagConstraints();
		gbc_btnOpen.gridx = 1;
		gbc_btnOpen.gridy = 0;
		mPnlMain.add(mBtnOpen, gbc_btnOpen);

		fillComboxBoxDevices();
	}

	private void fillComboxBoxDevices()
	{
		try
		{
			Object[] locations = mFtdi.listDevicesByLocation();

			for (int i = 0; i < locations.length; i++)
			{
	            // A device that fails to open or report its info is skipped with a message, and
	            // the scan goes on to the next location. A failure of the listing itself leaves
	            // the combo empty.
	            try {
		            int location = ((Integer) locations[i]).intValue();

		            mFtdi.openByLocation(location);
		            JD2XX.DeviceInfo deviceInfo = mFtdi.getDeviceInfo();
		            // Records the location in the info object, so onBtnOpenClick can reopen the
		            // same device.
		            deviceInfo.location = location;
					// Closes each device right after probing it, so the handle is free when the
					// user opens one later.
					mFtdi.close();

					mComboBoxDevices.addItem(deviceInfo);
	            } catch (IOException e) {
	            	System.out.println("Device not ready");
	            }            
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void onBtnOpenClick()
	{				
		// The label "Close" means a device is open, so this branch closes it and restores "Open".
		if(mBtnOpen.getText().compareTo("Close") == 0)
		{
			try
			{
				mFtdi.close();
				mBtnOpen.setText("Open");
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			int selecetedIndex = mComboBoxDevices.getSelectedIndex();
			
			// The index is -1 when the list is empty or nothing is selected, and then no open is
			// attempted.
			if(selecetedIndex < 0) return;
			
			try {

	            JD2XX.DeviceInfo deviceInfo = (JD2XX.DeviceInfo)mComboBoxDevices.getSelectedItem();

				mFtdi.openByLocation(deviceInfo.location);

	            mFtdi.setBaudRate(115200);
	            mFtdi.setDataCharacteristics(8, 0, 2);
	    		mFtdi.purge(3);
	    		mFtdi.setTimeouts(500, 500);
	    		
	    		//Ping
	    		byte[] pingPkt = {(byte)0xFC, 0x10, 0, 0, 0, (byte)0xFF};
	    		
	    		mFtdi.write(pingPkt);

	    		int read;
	    		// Keeps reading and printing until a byte equal to 0xFF is received, so the button
	    		// changes only after that byte ends the reply.
	    		do
	    		{
	    			read = mFtdi.read();

	    			System.out.println("Read: " + read);
	    			
	    		} while(read != 0xFF);


				System.out.println("Open: " + deviceInfo);

				mBtnOpen.setText("Close");

			} catch (IOException e) {
				e.printStackTrace();
				// After any failure during open, configuration or ping, the handle is closed and
				// the label stays "Open", so the next click starts again.
				try {
					mFtdi.close();
				} catch (IOException ex) {
					// The device may not have been opened.
				}
			}
		}
	}

	public static void main(String[] args)
	{
	    // Sets the look and feel first so the panel's components use it, then shows the panel in a
	    // fixed 400 by 80 frame.
	    IxnorelLookAndFeel.setAsCurrent();

		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(new FtdiSerialTest());
		frame.setSize(400, 80);
		frame.setVisible(true);
	}
}

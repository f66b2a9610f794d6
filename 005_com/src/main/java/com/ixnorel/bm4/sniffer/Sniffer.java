/*
 * A Swing panel that connects over TCP to port 53000 on the address typed into the device field
 * and reads framed packets on a background thread. RF packets are decoded and appended as rows to
 * a read-only table, which can be filtered by a regular expression. Each frame is a 16-bit
 * little-endian command, then a 16-bit little-endian length, then that many payload bytes. The
 * Connect button and the reader thread coordinate through the volatile mThreadStatus field: the
 * thread sets RUNNING and KILLED, and the UI sets KILL_REQ. The last address that connected
 * successfully is kept in user Preferences.
 */
package com.ixnorel.bm4.sniffer;

import com.ixnorel.bm4.enduser.model.BmPktHeader;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.RfPktHeader;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.QuietWrapper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class Sniffer extends JPanel implements Runnable
{
	private static final long serialVersionUID = -2974851439109635900L;


	private JTextField mTextFieldDevice;
	private JButton mBtnConnect;
	private DefaultTableModel mTblModel;
	private TableRowSorter<TableModel> mTableSorter;
	private JTable mTbl;

	// [ ] Socket/IO handling
	private Socket mSocket;
	private InputStream mInputStream;
	private OutputStream mOutputStream;
	
	// [ ] Remember last edited device
	private final Preferences mPrefs;
	/**
	 * Preferences key under this class's node; it is written only after a successful connect in
	 * onBtnConnectClick.
	 */
	private final String KEY_LAST_DEVICE = "KEY_LAST_DEVICE";
	
	// [ ] Logging
	private static Logger sLog = Logger.getLogger("com.ixnorel.bm4.sniffer");
	
	/**
	 * Handshake states: NO_TASK before the first connect, RUNNING set by run(), KILL_REQ set by
	 * the UI to stop, and KILLED set by run() when its loop has exited.
	 */
	private static enum TASK_STATE{NO_TASK, RUNNING, KILL_REQ, KILLED};
	/**
	 * Volatile because the UI thread and the reader thread both write it, and each busy-waits on
	 * the other's changes.
	 */
	private volatile TASK_STATE mThreadStatus = TASK_STATE.NO_TASK;
	
	/**
	 * Create the panel.
	 */
	public Sniffer()
	{
		// [ ] Import user preferences
		mPrefs = Preferences.userRoot().node(getClass().getName());
		
		// [ ] Init GUI components
		initComponents();
	}

	/* (non-Javadoc)
	 * Initialize components
	 */
	public void initComponents()
	{
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Only columns 3 (filter field) and 4 take extra width, and only row 1 (the table) takes
		// extra height.
		gridBagLayout.columnWidths = new int[] {128, 0,  0,  160,  0, 0};
		gridBagLayout.rowHeights = new int[] {0,  0,  0};
		gridBagLayout.columnWeights = new double[]{0.0,  0.0, 0.0, 1.0, 1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		this.setLayout(gridBagLayout);
		
		mTextFieldDevice = new JTextField();
		GridBagConstraints gbc_TextFieldDevice = new GridBagConstraints();
		gbc_TextFieldDevice.fill = GridBagConstraints.BOTH;
		gbc_TextFieldDevice.gridx = 0;
		gbc_TextFieldDevice.gridy = 0;
		this.add(mTextFieldDevice, gbc_TextFieldDevice);
		mTextFieldDevice.setColumns(10);
		
		// When no address has been saved yet, the field starts empty.
		String lastDevice = mPrefs.get(KEY_LAST_DEVICE, "");
		mTextFieldDevice.setText(lastDevice);
		
		mBtnConnect = new JButton("Connect");
		mBtnConnect.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				onBtnConnectClick();
			}
		});
		GridBagConstraints gbc_BtnConnect = new GridBagConstraints();
		gbc_BtnConnect.fill = GridBagConstraints.BOTH;
		gbc_BtnConnect.gridx = 1;
		gbc_BtnConnect.gridy = 0;
		this.add(mBtnConnect, gbc_BtnConnect);
		
		mBtnClearTbl = new JButton("Clear Table");
		mBtnClearTbl.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				onBtnClearTblClick();
			}
		});
		GridBagConstraints gbc_BtnClearTbl = new GridBagConstraints();
		gbc_BtnClearTbl.fill = GridBagConstraints.BOTH;
		gbc_BtnClearTbl.gridx = 2;
		gbc_BtnClearTbl.gridy = 0;
		this.add(mBtnClearTbl, gbc_BtnClearTbl);
		
		mTextFieldFilter = new JTextField();
		GridBagConstraints gbc_TextFieldFilter = new GridBagConstraints();
		gbc_TextFieldFilter.fill = GridBagConstraints.HORIZONTAL;
		gbc_TextFieldFilter.gridx = 3;
		gbc_TextFieldFilter.gridy = 0;
		this.add(mTextFieldFilter, gbc_TextFieldFilter);
		mTextFieldFilter.setColumns(10);
		mTextFieldFilter.getDocument().addDocumentListener(new DocumentListener() 
		{
		  @Override
		  public void insertUpdate(DocumentEvent e) 
		  {
		    // An empty indices array makes the regex filter test every column of a row.
		    onFilterChanged(mTextFieldFilter.getText(), new int[]{});
		  }
		  
		  @Override
		  public void removeUpdate(DocumentEvent e) 
		  {
		    onFilterChanged(mTextFieldFilter.getText(), new int[]{});
		  }
		  
		  @Override
		  public void changedUpdate(DocumentEvent e) 
		  {
		    onFilterChanged(mTextFieldFilter.getText(), new int[]{});
		  }
		});
		
		JScrollPane scrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.insets = new Insets(0, 0, 0, 0);
		gbc_scrollPane.gridwidth = 5;
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 1;
		this.add(scrollPane, gbc_scrollPane);
		
		// Fifteen columns, none editable; the first "Len" (index 2) is the RF header length and
		// the second (index 9) is the BM header length.
		mTblModel = new DefaultTableModel(new Object[][]{}, new String[] {"#", "Time", "Len", "Port", "RSSI", "LQI", "Src", "Dst", "Cmd", "Len", "OptSeq", "OptCount", "Handle", "DeviceType", "Status"})
		{
			private static final long serialVersionUID = -8652313147727705177L;
			
			@Override
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
		
		DefaultTableCellRenderer tableCellRender = new DefaultTableCellRenderer()
		{
			private static final long serialVersionUID = -68263861290994470L;
			
			public Component getTableCellRendererComponent(JTable table, 
			        Object value, boolean isSelected, boolean hasFocus, int row, int column) 
			{
			    return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
		};

		new DefaultTableCellRenderer()
		{
			private static final long serialVersionUID = -68263861290994470L;
			
			public Component getTableCellRendererComponent(JTable table, 
			        Object value, boolean isSelected, boolean hasFocus, int row, int column) 
			{
				return (JLabel) tableCellRender.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
		};
		
		mTbl = new JTable(){
			private static final long serialVersionUID = 5086204183640018279L;
		};

		mTbl.setShowGrid(true);
		mTbl.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));

		mTbl.setRowSorter(mTableSorter);
		mTbl.setModel(mTblModel);
		
		mTbl.setRowHeight(24);
		scrollPane.setViewportView(mTbl);
		
		// The sorter is bound to mTblModel and installed here, so mTableSorter is non-null before
		// onFilterChanged can first use it.
		mTableSorter = new TableRowSorter<TableModel>(mTblModel);
		mTbl.setRowSorter(mTableSorter);
	}
	
	// [ ] Filter text changed. Update table
  private void onFilterChanged(String text, int[] indices)
  {
		 // An invalid pattern, such as "[" typed partway, makes regexFilter throw; the method then
		 // returns and the previous filter stays in place.
		 RowFilter rf = null;
		 try
		 {
		     rf = RowFilter.regexFilter(text, indices);
		 } 
		 catch (PatternSyntaxException e)
		 {
		     return;
		 }
		
		 mTableSorter.setRowFilter(rf);
  }

	// [ ] Clear results table
	protected void onBtnClearTblClick()
	{
		// Rows are removed from index 0 until the model is empty, so the "#" numbering of new rows
		// restarts at 0.
		while(mTblModel.getRowCount() > 0)
		{
			mTblModel.removeRow(0);
		}
	}

	/*
	 * Connect/Disconnect from device via LAN configured in mTextFieldDevice
	 */
	private void onBtnConnectClick()
	{
		// While connected, this stops the reader. Closing the socket unblocks the read in run()
		// with an IOException, and its catch loop ends because the state is no longer RUNNING.
		// This UI thread then polls every 10 ms until run() reports KILLED.
		if(mThreadStatus == TASK_STATE.RUNNING)
		{
			mThreadStatus = TASK_STATE.KILL_REQ;
					
			try
			{
				mSocket.close();

				// # Wait for kill confirmed
				while(mThreadStatus != TASK_STATE.KILLED)
				{
					QuietWrapper.sleep(10);
				}
				
				mSocket = null;
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		
		// The button label selects the action. After a disconnect the label is "Disconnect", so
		// the else branch only resets it to "Connect"; from "Connect" a new connection is
		// attempted.
		if(mBtnConnect.getText().equals("Connect"))
		{
			// [ ] Try to connect
			mSocket = new Socket();
			try
			{
				// The field text is used as the host, with a 1000 ms connect timeout. On failure
				// the IOException is printed, and the label and preferences stay unchanged.
				mSocket.connect(new InetSocketAddress(mTextFieldDevice.getText(), 53000), 1000);
				
				// [ ] Save address. Will be used as default next time Sniffer is started
				mPrefs.put(KEY_LAST_DEVICE, mTextFieldDevice.getText());
				
				// [ ] Init streams
				mInputStream = mSocket.getInputStream();
				mOutputStream = mSocket.getOutputStream();
				
				// [ ] Set button label to 'Disconnect'
				mBtnConnect.setText("Disconnect");
				
				new Thread(this).start();

				// Blocks until run() has set RUNNING, so a second click always sees the running
				// state and takes the stop path.
				while(mThreadStatus != TASK_STATE.RUNNING)
				{
					QuietWrapper.sleep(10);
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// [ ] Set button label to 'Connect'
			mBtnConnect.setText("Connect");
		}
		
		
	}

	/*
	 * Entry point: show the sniffer panel in a frame
	 */
	public static void main(String[] args)
	{
		try
		{
			// Picks the Nimbus look and feel if it is installed; any failure leaves the default
			// look and feel.
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) 
	    {
				if ("Nimbus".equals(info.getName())) 
				{
					UIManager.setLookAndFeel(info.getClassName());
					break;
				}
	    }
		} 
		catch (Exception e)
		{
			   // If Nimbus is not available, you can set the GUI to another look and feel.
		}

		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setMinimumSize(new Dimension(1000, 800));
		frame.getContentPane().add(new Sniffer());
		frame.setVisible(true);
	}
	
	//   ___   __  __ ___     
	//  / _ \ / _||   \   \    
	// | (_) | (_ |) | |) |   
	//  \___/ \__||___/___/    
	private enum CMD
	{
		CMD_RF_PKT(0x0010),
		CMD_UNDEFINED(0xFFFF);
		
		private final int mValue;
		/**
		 * Maps each wire value to its constant; the static block fills it once all constants
		 * exist.
		 */
		private static TreeMap<Integer, CMD> mMap = new TreeMap<Integer, CMD>();
		
		static
		{
		    for (CMD cmd : CMD.values()) 
		    {
		    	mMap.put(new Integer(cmd.value()), cmd);
		    }
		}
		
		private CMD(final int value)
		{
			mValue = value;
		}
		
  	public int value()
  	{
  		return mValue;
  	}
  	
  	/**
  	 * Any value not in the map, for example 0x0011, returns CMD_UNDEFINED, so callers never
  	 * receive null.
  	 */
  	public static CMD lookup(int value)
  	{
  		CMD cmd = mMap.get(new Integer(value));
  		if(cmd == null)
  		{
  			return CMD_UNDEFINED;
  		}
  		
  		return cmd;
  	}
	}
	
	//  ___ _       ___                
	// | _ \ |_____| _ \__ _ __________
	// |  _/ / / -_)  _/ V  V / -_|_-<
	// |_| |_\_\___|_|  \_/\_/\___/__/
	private class Pkt
	{
		CMD mCmd;
		byte[] mData;
		
		public Pkt(CMD cmd, byte[] data)
		{
			mCmd = cmd;
			// A null payload becomes an empty array, so getData().length and toString never meet
			// null.
			if(data != null)
			{
				mData = data;
			}
			else
			{
				mData = new byte[0];
			}
		}
		
		public CMD getCmd()
		{
			return mCmd;
		}

		public byte[] getData()
		{
			return mData;
		}
		
		/* (non-Javadoc)
		 * Return Pkt as a string for debugging
		 */
		public String toString()
		{
			return "Pkt recv: Cmd="+mCmd+", Len="+mData.length+", Data="+DataConvert.u8ArrayToHexString(mData, 0);
		}
	}
	
	//   _____ _                   _       
	//  |_   _(_)_ __  ___  ______| |_ ___ 
	//    | | | | '  \/ -_)(_-<_-<  _/ -_)
	//    |_| |_|_|_|_\___//__/__/\__\___|
	private class TimeStamp
	{
		long mValue;
		
		public TimeStamp(long value)
		{
			mValue = value;
		}
		
		/**
		 * mValue counts tenths of a millisecond. Example: 36615012 gives digit 2, then 3661501
		 * gives 501 ms, then 3661 gives 1 s, then 61 gives 1 min and 1 h, printed
		 * "01h:01m:01.5012s". Hours are not wrapped at 24.
		 */
		public String toString()
		{
			String str = "";
			long value = mValue;
			
			int deciUs = (int)(value % 0xA) * 100;
			value = value / 0xA;

			int milliSec = (int)(value % 1000);
			value = value / 1000;
			
			int sec = (int)(value % 60);
			value = value / 60;
			
			int min = (int)(value % 60);
			value = value / 60;
			
			int hour = (int)value;
			
			str += String.format("%02dh:%02dm:%02d.%03d%01ds", hour, min, sec, milliSec, deciUs/100);
			return str;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 * Main thread loop that handle RX from Ethernet interface
	 */
	@Override
	public void run()
	{
		// TASK started
		mThreadStatus = TASK_STATE.RUNNING;
		
		// # Enter task loop
		while(mThreadStatus == TASK_STATE.RUNNING)
		{
			try
			{
				int readUInt16;
				Pkt pkt;

				// [ ] Read Eth interface for PKT
				readUInt16 = mInputStream.read();
				readUInt16 += mInputStream.read()<<8;
				int cmd = readUInt16;
				
				readUInt16 = mInputStream.read();
				readUInt16 += mInputStream.read()<<8;
				int len = readUInt16;
				if(len < 0)
				{
					throw new IOException("End of stream");
				}
				
				// The length is at most 65535. The loop is needed because read may return fewer
				// bytes than requested.
				byte[] readData = new byte[len];
				int got = 0;
				while(got < len)
				{
					int n = mInputStream.read(readData, got, len - got);
					if(n < 0)
					{
						throw new IOException("End of stream");
					}
					got += n;
				}
				
				pkt = new Pkt(CMD.lookup(cmd), readData);
				sLog.log(Level.FINE, "Eth pkt recv: "+pkt);
				
				switch(pkt.getCmd())
				{
				 case CMD_RF_PKT:
					 {
						 // Offset is a cursor shared by the reads below: a 32-bit timestamp, then
						 // the RF header, then the BM or bootloader header.
						 DataConvert.Offset offset = new DataConvert.Offset();
						 TimeStamp timeStamp =  new TimeStamp(DataConvert.getU32(pkt.getData(), offset));
						 RfPktHeader rfHdr = new RfPktHeader(pkt.getData(), offset);
						 
						 // [ ] Is BM Protocol? or Bootloader Protocol?
						 BmPktHeader bmHdr = new BmPktHeader();
						 // Peeks the command byte by array index without moving the cursor, so
						 // either branch can still parse it as the first header byte.
						 if(BmPktHeader.CMD.lookup(DataConvert.getU8(pkt.getData()[offset.getValue()])).isBootloader() == true)
						 {
							 bmHdr.setCmd(BmPktHeader.CMD.lookup(DataConvert.getU8(pkt.getData(), offset)));
							 bmHdr.setLen(DataConvert.getU8(pkt.getData(), offset));
							 
							 if(bmHdr.getCmd() == BmPktHeader.CMD.CMD_BL_ENQUIRY)
							 {
								 // A one-byte enquiry payload holds the device type, which is
								 // peeked and not consumed; any other length is recorded as a
								 // Central Unit.
								 if(bmHdr.getLen() == 1)
								 {
									 bmHdr.setDeviceType(DeviceType.lookup(DataConvert.getU8(pkt.getData()[offset.getValue()])));
								 }
								 else
								 {
									 // [ ] In the case of a Central Unit the payload is empty
									 bmHdr.setDeviceType(DeviceType.CU);
								 }
							 }
							 
							 // Skips the whole bootloader payload, including the device-type byte
							 // that was only peeked.
							 offset.increment(bmHdr.getLen());
						 }
						 else
						 {
							 bmHdr.initFromByteBuffer(pkt.getData(), offset);
						 }
					 
						 // # Display the Pkt in the table
						 sLog.log(Level.INFO, "RF pkt recv @ "+timeStamp+"us: "+rfHdr+" -- "+bmHdr);
						 // The table model is changed only on the Swing event thread. The "#"
						 // value is the row count at the time of insertion.
						 SwingUtilities.invokeLater(new Runnable()
						 {
							 @Override
							 public void run()
							 {
								 mTblModel.addRow(new Object[]{mTblModel.getRowCount(), timeStamp, rfHdr.getLen(), rfHdr.getPort(), rfHdr.getRssi(), rfHdr.getLqi(), String.format("%08X", rfHdr.getSrc()), String.format("%08X", rfHdr.getDst()), bmHdr.getCmd(), bmHdr.getLen(), bmHdr.getOptSeq(), bmHdr.getOptCount(), bmHdr.getHandle(), bmHdr.getDeviceType(), bmHdr.getStatus()});
							 }
						 });

						 break;
					 }
				 
				 case CMD_UNDEFINED:
				
					 break;
				}
			}
			catch (IOException e)
			{
				// # Exception on read ? wait for kill request. 
				while(mThreadStatus == TASK_STATE.RUNNING)
				{
					QuietWrapper.sleep(1);
				}
			}
			catch (IndexOutOfBoundsException e)
			{
				// # Truncated RF pkt: drop it and keep reading
				sLog.log(Level.WARNING, "Truncated RF pkt dropped", e);
			}
		}
		
		// # confirm kill request
		mThreadStatus = TASK_STATE.KILLED;
	}
	private JButton mBtnClearTbl;
	private JTextField mTextFieldFilter;
	/**
	 * Column positions in the model built in initComponents: 6 is Src, 7 is Dst and 13 is
	 * DeviceType.
	 */
	private final int TABLE_COL_INDEX_SRC = 6;
	private final int TABLE_COL_INDEX_DST = 7;
	private final int TABLE_COL_INDEX_DEVICE_TYPE = 13;
}

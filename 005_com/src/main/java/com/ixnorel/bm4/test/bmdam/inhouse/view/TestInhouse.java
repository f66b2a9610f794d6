/*
 * Drives an in-house test station window. It discovers CU dongles, connects to the chosen one,
 * then lists each IDAM or DAM reported by RF discovery as a table row. For each device a channel
 * is set through bmdamSetChannel, and the onBmdamSetChannel callback starts a background poll.
 * That poll fills the row's Values and RfResult cells and may launch a firmware update instead.
 * The flags mIsUpdating, mIsGetDataInProgress, mTimerIgnoreUpdate and mUidIgnoreUpdate are shared
 * between callbacks and worker threads to hold back new rows and repeat updates while polling or
 * flashing. Save exports the table as CSV.
 */
package com.ixnorel.bm4.test.bmdam.inhouse.view;

import com.ixnorel.bm4.enduser.ctrl.Com;
import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.BmdamType;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.DiscoverDescriptor;
import com.ixnorel.bm4.enduser.model.FwInfo;
import com.ixnorel.bm4.enduser.model.Info;
import com.ixnorel.bm4.enduser.model.SampleDataDam;
import com.ixnorel.bm4.enduser.model.SampleDataIdam;
import com.ixnorel.bm4.enduser.model.StatusCu;
import com.ixnorel.bm4.enduser.view.system.DlgUpdate;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.PktTestDamInfo;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.PktTestIdamInfo;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.JTableWithComponentCells;
import com.ixnorel.common.lib.QuietWrapper;
import com.ixnorel.common.lib.Version;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Test station connect to the PC. Discovers for DAM/IDAMs. A list
 * of each DAM/IDAM found will be displayed on a table
 * 
 */
public class TestInhouse extends JFrame implements Cu.IDiscoverCu, Cu.IConnectionCu, Cu.IDiscoverDams, Cu.IBmdamSetChannel {
	private static final long serialVersionUID = 343695107413231843L;
	
	/**
	 * Values passed as first argument to mCu.setCuRfPaTable. PATABLE_P_10 is sent after connecting
	 * and before each channel set, and PATABLE_N_10 at the start of each data poll.
	 */
	final private int	PATABLE_N_30  =   3;
	final private int	PATABLE_N_20  =  23;
	final private int	PATABLE_N_15  =  29;
	final private int	PATABLE_N_10  =  38;
	final private int	PATABLE_N_06  =  55;
	final private int	PATABLE_P_0   =  80;
	final private int	PATABLE_P_5   = 134;
	final private int	PATABLE_P_7   = 205;
	final private int	PATABLE_P_10  = 197;
	
	/**
	 * Single CU controller; the constructor registers this frame for CU discovery, connection,
	 * device discovery and set-channel events, so every callback below arrives through it.
	 */
	final Cu mCu;
	
	private JButton mBtnConnect;
	/**
	 * Rebuilt on each CU discovery: onDiscoverCuStarted replaces it, onDiscoverCuFound appends to
	 * it, and onDiscoverCuFinished copies it into the combo box model.
	 */
	private List<Device> mDevices;
	private JComboBox<Device> mComboDevices;
	private JPanel pnlConnection;
	private JScrollPane mScrollTable;
	private JButton mBtnClearTable;
	private JButton mBtnSaveTable;
	private JTableWithComponentCells mTable;
	/**
	 * Rows are Vectors built by addDeviceToTable, holding one object per Col in Col order; the
	 * renderer, Save, Refresh and the poll cast cells by column index, so the row layout must keep
	 * matching Col.
	 */
	DefaultTableModel mTableModel;
	private final Preferences mPrefs;
	private JProgressBar mProgressBar;
	private static final String CELL_SEPARATOR = ",";
	private JButton mBtnRefresh;
	private DlgUserData mDlgUserData;
	
	private static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##"); 
	/**
	 * Date prefix of the file name suggested by Save.
	 */
	private static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Quoted letters are literal, so the Time row of the CSV shows hours, minutes and seconds
	 * followed by h, m and s.
	 */
	private static DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd-MM-yyyy HH'h'mm'm'ss's'");
	
	/**
	 * Shown in the window title and written into the SW version row of the CSV.
	 */
	private static Version SW_VERSION = new Version(1,3);
	private JButton mBtnAutoUpdateIdam;
	private JButton mButtonAutoUpdateDam;
	/**
	 * Firmware offered for automatic update. It is loaded from Info in the constructor and
	 * replaced when a custom file is chosen; its version is compared with the version each polled
	 * device reports.
	 */
	static FwInfo sIdamFwInfo;
	static FwInfo sDamFwInfo;
	/**
	 * Image bytes handed to updateFirmware; each is replaced together with its matching FwInfo by
	 * the custom firmware buttons.
	 */
	byte[] mAutoUpdateIdamFw = null;
	byte[] mAutoUpdateDamFw = null;
	/**
	 * Deadline in milliseconds, paired with mUidIgnoreUpdate. Before it passes, that uid is
	 * neither added as a row nor updated again. onFinished sets it to now + 10000, and the next
	 * poll resets it to 0.
	 */
	long mTimerIgnoreUpdate = 0;
	long mUidIgnoreUpdate = 0;
	/**
	 * True from a successful tryStartUpdate until the update's onFinished callback. While set,
	 * found devices add no row and polls start no update.
	 */
	boolean mIsUpdating = false;
	JCheckBox mCheckBoxAutoUpdateFw;
	private JLabel mLblIdamFwInfo;
	private JLabel mLblDamFwInfo;
	JCheckBox mForceUpdate;
	/**
	 * True while at least one getBmdamData thread runs; onDiscoverDamsDeviceFound drops every
	 * event meanwhile.
	 */
	boolean mIsGetDataInProgress = false;
	/**
	 * Number of running poll threads. It is changed together with mIsGetDataInProgress while
	 * synchronized on this object, so the flag clears only when the last thread ends.
	 */
	private final AtomicInteger mGetDataThreads = new AtomicInteger(0);
	/**
	 * Guards the check-and-set in tryStartUpdate so only one caller can claim mIsUpdating.
	 */
	private final Object mUpdateLock = new Object();
	
	/**
	 * Table columns with their model index and header. COL_UNDEFINED is the lookup fallback and is
	 * left out of the column count, which is values().length - 1 = 8.
	 */
	enum Col
	{
		COL_NUM(0,"#"),
		COL_TYPE(1,"Type"),
		COL_ID(2,"ID"),
		COL_SERIAL(3,"Serial"),
		COL_VALUES(4,"Values"),
		COL_RF(5,"RF"),
		COL_REMOVE(6, "Remove"),
		COL_REFRESH(7,"Refresh"),
		COL_UNDEFINED(0xFFFF,"");
		
		private int mValue;
		private String mTitle;
		/**
		 * Index-to-column map, filled once by the static block; lookup returns COL_UNDEFINED for
		 * any index not listed, e.g. 8 or -1.
		 */
		private static TreeMap<Integer, Col> mMap = new TreeMap<Integer, Col>(); 
		
		static
        {
        	for(Col item : Col.values())
        	{
        		mMap.put(new Integer(item.getValue()), item);
        	}
        }
		
        Col(int value,String title)
        {
        	mValue = value;
        	mTitle = title;
        }
        
        public static Col lookup(int value) 
        {
            Col item = mMap.get(new Integer(value));
            if(item == null)
            {
            	return COL_UNDEFINED;
            }
            return item;
        }
        
        public int getValue() { return mValue; }
        public String getTitle() { return mTitle; }
	}
	
	/**
	 * Stores info about a Cu found during discovery
	 *
	 */
	class Device
	{
		/**
		 * The Com passed to mCu.connect when this entry is selected and Connect is pressed.
		 */
		private final Com mCom;
		
		Device(Com com)
		{
			mCom = com;
		}
		
		@Override
		public String toString()
		{
			String str = "";
			// Combo box text is the UID as 8 hex digits, the descriptor name and the connection
			// name, joined by " | "; e.g. uid 0x1A2B gives 00001A2B first.
			str += String.format("%08X",mCom.getDescriptor().getUid());
			str += " | ";
			str += mCom.getDescriptor().getName();
			str += " | ";
			str += mCom.getConnectionName();
			return str;
		}
	};
	
	/**
	 * Stores values from IDAM/DAM. May contain a valid PktTestIdamInfo or PktTestDamInfo instance
	 *
	 */
	class Values
	{
		/**
		 * addDeviceToTable starts this with an empty PktTestIdamInfo or PktTestDamInfo, so its
		 * class, tested with instanceof, tells Save which CSV side the row belongs on before any
		 * data arrives.
		 */
		Object mValues = null;
		
		public Values()
		{
		}
		
		public Values(Object values)
		{
			mValues = values;
		}
		
		public void setValues(Object values)
		{
			mValues = values;
		}
		
		@Override
		public String toString()
		{
			// Shows nothing until the packet is valid, then one line such as I=1.5A,T=25.0°C
			// followed by version.subrevision; any other object falls back to its own toString.
			if(mValues!=null)
			{
				if(mValues instanceof PktTestIdamInfo)
				{
					if(((PktTestIdamInfo)mValues).isValid()==false)
					{
						return "";
					}
					SampleDataIdam data = ((PktTestIdamInfo)mValues).getIdamInfo().getSampleDataIdam();
					String version = ((PktTestIdamInfo)mValues).getIdamInfo().getVersion().toString();
					String subRevision = "" + ((PktTestIdamInfo)mValues).getIdamInfo().getSubrevision();
					return String.format("I=%.1fA,T=%.1f°C, %s.%s",data.getCurrentActual(), data.getTemperatureActual(), version, subRevision);
				}
				else if(mValues instanceof PktTestDamInfo)
				{
					if(((PktTestDamInfo)mValues).isValid()==false)
					{
						return "";
					}
					SampleDataDam data = ((PktTestDamInfo)mValues).getDamInfo().getSampleDataDam();
					String version = ((PktTestDamInfo)mValues).getDamInfo().getVersion().toString();
					String subRevision = "" + ((PktTestDamInfo)mValues).getDamInfo().getSubrevision();
					return String.format("U=%.2fV,T=%.1f°C,R=%.1fmOhm, %s.%s",data.getVoltageActual(), data.getTemperatureActual(),data.getRiActual(), version, subRevision);
				}
				return mValues.toString();
			}
			return "";
		}
		
		public void clear()
		{
			// Replaces the packet with a new empty one of the same class, so the cell turns blank
			// while the row keeps its IDAM or DAM side for Save; a null value stays null.
			if(mValues instanceof PktTestIdamInfo)
			{
				mValues = new PktTestIdamInfo();
			}
			else if(mValues instanceof PktTestDamInfo)
			{
				mValues = new PktTestDamInfo();
			}
		}
	}

	/**
	 * RF measurement result
	 *
	 */
	class RfResult
	{
		/**
		 * Filled once per poll by getBmdamData with averaged RSSI values and packet counts; until
		 * then toString is empty and the renderer leaves the cell with its stripe colour.
		 */
		private boolean mIsDataFilled = false;
		private int mRssiCuToBmdam = 0; 
		private int mRssiBmDamToCu = 0;
		private int mGoodPackets = 0;
		private int mTotalPackets = 0;
		
		public void setValues(int rssiCuToBmdam, int rssiBmDamToCu,int goodPackets,int totalPackets)
		{
			mRssiCuToBmdam = rssiCuToBmdam;
			mRssiBmDamToCu = rssiBmDamToCu;
			mGoodPackets = goodPackets;
			mTotalPackets = totalPackets;
			mIsDataFilled = true;
		}
		
		public boolean isPass()
		{
			if(!mIsDataFilled)
			{
				return false;
			}
			
			// Integer percentage of good packets, and a pass needs at least 80. E.g. 24 of 30
			// gives 2400/30 = 80 and passes; 23 of 30 gives 76 and fails.
			int percent = (100*mGoodPackets)/mTotalPackets;
			if(percent<80)
			{
				return false;
			}
			return true;
		}
		
		public boolean isDataFilled()
		{ 
			return mIsDataFilled;
		}
		
		public void clear()
		{
			// Only the filled flag is reset; the old numbers stay and are still written to the CSV
			// by Save, which reads the getters directly.
			mIsDataFilled = false;
		}
		
		public int getRssiCuToBmdam()
		{
			return mRssiCuToBmdam;
		}
		
		public int getRssiBmDamToCu()
		{
			return mRssiBmDamToCu;
		}
		public int getGoodPackets()
		{
			return mGoodPackets;
		}
		public int getTotalPackets()
		{
			return mTotalPackets;
		}
		
		@Override
		public String toString()
		{ 
			if(!mIsDataFilled)
			{
				return "";
			}
			
			String str = "";
			str += "RSSI [dBm]: " + mRssiCuToBmdam + " / " + mRssiBmDamToCu;
			str += ", Pkts [Good/Total]: " + mGoodPackets + "/" + mTotalPackets;
			return str;
		}
	};
	
	public TestInhouse()
	{
		// Preferences node named after this class; the file choosers keep their last folder under
		// KEY_LAST_PATH in it.
		mPrefs = Preferences.userRoot().node(this.getClass().getName());
		mCu = new Cu();
		// Listeners are registered before discover() at the end of the constructor, so the first
		// discovery's callbacks reach this frame.
		mCu.addListenerDiscover(this);
		mCu.addListenerConnection(this);
		mCu.addListenerDiscoverDams(this);
		mCu.addListenerBmdamSetChannel(this);
		
		mDlgUserData = new DlgUserData(this);
		
		// Firmware info must be loaded before initComponents, whose two labels call toString on
		// sIdamFwInfo and sDamFwInfo.
		sIdamFwInfo = Info.getIdamFwInfo();
		sDamFwInfo = Info.getDamFwInfo();
		mAutoUpdateIdamFw = Info.getIdamFw();
		mAutoUpdateDamFw = Info.getDamFw();
		
		initComponents();
		setTitle("In-house test " + TestInhouse.SW_VERSION);
		setMinimumSize(new Dimension(800, 600));

		// First CU discovery; the onDiscoverCu callbacks then fill the combo box.
		mCu.discover();
	}
	
	private void initComponents()
	{
		// Builds the CU row (combo, Connect, Refresh) and the Labels panel with the device table,
		// Clear and Save, firmware selection, update check boxes, progress bar and firmware
		// labels.
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{600, 0};
		gridBagLayout.rowHeights = new int[]{16, 400, 0};
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);
		
		pnlConnection = new JPanel();
		pnlConnection.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "CU", TitledBorder.LEADING,
				TitledBorder.TOP, null, new Color(0, 0, 0)));
		GridBagConstraints gbc_pnlConnection = new GridBagConstraints();
		gbc_pnlConnection.insets = new Insets(0, 0, 5, 0);
		gbc_pnlConnection.fill = GridBagConstraints.BOTH;
		gbc_pnlConnection.gridx = 0;
		gbc_pnlConnection.gridy = 0;
		getContentPane().add(pnlConnection, gbc_pnlConnection);
		GridBagLayout gbl_pnlConnection = new GridBagLayout();
		gbl_pnlConnection.columnWidths = new int[] { 0, 0, 0, 0 };
		gbl_pnlConnection.rowHeights = new int[] { 0, 0 };
		gbl_pnlConnection.columnWeights = new double[] { 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_pnlConnection.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		pnlConnection.setLayout(gbl_pnlConnection);
		
		mComboDevices = new JComboBox<Device>();
		GridBagConstraints gbc_mComboDevices = new GridBagConstraints();
		gbc_mComboDevices.fill = GridBagConstraints.BOTH;
		gbc_mComboDevices.insets = new Insets(0, 0, 0, 5);
		gbc_mComboDevices.gridx = 0;
		gbc_mComboDevices.gridy = 0;
		pnlConnection.add(mComboDevices, gbc_mComboDevices);
		
		mBtnConnect = new JButton("Connect");
		GridBagConstraints gbc_BtnConnect = new GridBagConstraints();
		gbc_BtnConnect.insets = new Insets(0, 0, 0, 5);
		gbc_BtnConnect.fill = GridBagConstraints.VERTICAL;
		gbc_BtnConnect.gridx = 1;
		gbc_BtnConnect.gridy = 0;
		pnlConnection.add(mBtnConnect, gbc_BtnConnect);
		
		mBtnRefresh = new JButton("Refresh");
		mBtnRefresh.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Runs CU discovery again; onDiscoverCuStarted disables the CU controls until
				// onDiscoverCuFinished.
				mCu.discover();
			}
		});
		GridBagConstraints gbc_BtnRefresh = new GridBagConstraints();
		gbc_BtnRefresh.gridx = 2;
		gbc_BtnRefresh.gridy = 0;
		pnlConnection.add(mBtnRefresh, gbc_BtnRefresh);
		mBtnConnect.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onBtnConnectClick();
			}
		});
		
		JPanel pnlDevices = new JPanel();
		pnlDevices.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Labels", TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		GridBagConstraints gbc_pnlDevices = new GridBagConstraints();
		gbc_pnlDevices.fill = GridBagConstraints.BOTH;
		gbc_pnlDevices.gridx = 0;
		gbc_pnlDevices.gridy = 1;
		getContentPane().add(pnlDevices, gbc_pnlDevices);
		GridBagLayout gbl_pnlDevices = new GridBagLayout();
		gbl_pnlDevices.columnWidths = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
		gbl_pnlDevices.rowHeights = new int[] { 0, 0, 0, 0 };
		gbl_pnlDevices.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		gbl_pnlDevices.rowWeights = new double[] { 1.0, 0.0, 0.0, Double.MIN_VALUE };
		pnlDevices.setLayout(gbl_pnlDevices);
		
		mScrollTable = new JScrollPane();
		mScrollTable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		mScrollTable.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagConstraints gbc_ScrollTable = new GridBagConstraints();
		gbc_ScrollTable.fill = GridBagConstraints.BOTH;
		gbc_ScrollTable.gridwidth = 7;
		gbc_ScrollTable.insets = new Insets(0, 0, 5, 0);
		gbc_ScrollTable.gridx = 0;
		gbc_ScrollTable.gridy = 0;
		pnlDevices.add(mScrollTable, gbc_ScrollTable);
		
		// Column names and count come from Col, so the 8-element row Vectors map straight onto Col
		// indices.
		mTableModel = new DefaultTableModel()
		{
			private static final long serialVersionUID = 1L;
			@Override
			public String getColumnName(int columnIndex)
			{
				return Col.lookup(columnIndex).getTitle();
			}

			@Override
			public int getColumnCount()
			{
				return Col.values().length-1;
			}
		};

		mTable = new JTableWithComponentCells();
		mTable.setRowHeight(32);
		mTable.setShowGrid(true);
		mScrollTable.setViewportView(mTable);
		
		mTable.setShowGrid(true);
		mTable.setModel(mTableModel);
		mTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
		{
			private static final long serialVersionUID = 1L;
			final private Color COLOR_EVEN_ROWS = Color.WHITE;
			final private Color COLOR_ODD_ROWS = new Color(248, 248, 255);

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
			{
				Component component;
				// Cells holding a Component (the row buttons) are drawn as themselves; any other
				// value becomes a JLabel of its toString, so Values and RfResult decide their own
				// text.
				if (value instanceof Component)
				{
					component = (Component) value;
					if (component instanceof JButton)
					{
						((JButton) component).setOpaque(true);
					}
				}
				else
				{
					component = new JLabel(value.toString());
					((JLabel) component).setOpaque(true);
				}
				component.setBackground(Color.WHITE);

				// Alternating stripes: even rows white, odd rows a pale tint.
				if (row % 2 == 0)
				{
					component.setBackground(COLOR_EVEN_ROWS);
				}
				else
				{
					component.setBackground(COLOR_ODD_ROWS);
				}
				
				try
				{
					// Only the RF column gets a status colour: red when a filled result fails
					// isPass, green when it passes; otherwise the stripe stays. A failed cast is
					// printed and the component is still returned.
					switch (Col.lookup(column))
					{
					case COL_RF:
						RfResult rfResult = (RfResult)value;
						if(rfResult!=null && rfResult.isDataFilled())
						{
							if(rfResult.isPass()==false)
							{
								component.setBackground(Color.RED);
								break;
							}
							component.setBackground(Color.GREEN);	
						}
						break;
					default:
					}
					
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				return component;
			}
		});
		mTable.getColumnModel().getColumn(Col.COL_NUM.getValue()).setMinWidth(50);
		mTable.getColumnModel().getColumn(Col.COL_NUM.getValue()).setWidth(50);
		mTable.getColumnModel().getColumn(Col.COL_TYPE.getValue()).setMinWidth(60);
		mTable.getColumnModel().getColumn(Col.COL_TYPE.getValue()).setWidth(60);
		mTable.getColumnModel().getColumn(Col.COL_ID.getValue()).setMinWidth(60);
		mTable.getColumnModel().getColumn(Col.COL_ID.getValue()).setWidth(60);
		mTable.getColumnModel().getColumn(Col.COL_SERIAL.getValue()).setMinWidth(100);
		mTable.getColumnModel().getColumn(Col.COL_SERIAL.getValue()).setWidth(120);
		mTable.getColumnModel().getColumn(Col.COL_VALUES.getValue()).setMinWidth(200);
		mTable.getColumnModel().getColumn(Col.COL_VALUES.getValue()).setWidth(280);
		mTable.getColumnModel().getColumn(Col.COL_RF.getValue()).setMinWidth(200);
		mTable.getColumnModel().getColumn(Col.COL_RF.getValue()).setWidth(280);
		mTable.getColumnModel().getColumn(Col.COL_REMOVE.getValue()).setMinWidth(100);
		mTable.getColumnModel().getColumn(Col.COL_REMOVE.getValue()).setWidth(100);
		mTable.getColumnModel().getColumn(Col.COL_REFRESH.getValue()).setMinWidth(100);
		mTable.getColumnModel().getColumn(Col.COL_REFRESH.getValue()).setWidth(100);
		
		mBtnClearTable = new JButton("Clear");
		mBtnClearTable.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Empties the model's data vector directly and fires a full refresh; JOptionPane's
				// YES_OPTION equals OK_OPTION, so answering Yes clears the table.
				int result = JOptionPane.showConfirmDialog(TestInhouse.this,"Remove all the labels from the table?");
				if(result == JOptionPane.OK_OPTION)
				{
					mTableModel.getDataVector().clear();
					mTableModel.fireTableDataChanged();
				}
			}
		});
		GridBagConstraints gbc_BtnClearTable = new GridBagConstraints();
		gbc_BtnClearTable.fill = GridBagConstraints.VERTICAL;
		gbc_BtnClearTable.anchor = GridBagConstraints.WEST;
		gbc_BtnClearTable.insets = new Insets(0, 0, 5, 5);
		gbc_BtnClearTable.gridx = 0;
		gbc_BtnClearTable.gridy = 1;
		pnlDevices.add(mBtnClearTable, gbc_BtnClearTable);
		
		mBtnSaveTable = new JButton("Save");
		mBtnSaveTable.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The dialog supplies the order number and operator used below; returning false
				// aborts the save.
				if(mDlgUserData.showDialog()==false)
				{
					return;
				}
				
				// Get idams
				List<String> idamIds = new ArrayList<String>();
				List<String> idamSerial = new ArrayList<String>();
				List<PktTestIdamInfo> pktIdamInfo = new ArrayList<PktTestIdamInfo>();
				List<RfResult> pktIdamRfResult = new ArrayList<RfResult>();

				// Get dams
				List<String> damIds = new ArrayList<String>();
				List<String> damSerial = new ArrayList<String>();
				List<PktTestDamInfo> pktDamInfo = new ArrayList<PktTestDamInfo>();
				List<RfResult> pktDamRfResult = new ArrayList<RfResult>();
				
				// Splits rows into IDAM and DAM lists by the packet class in the Values cell,
				// keeping table order; a row holding neither class is skipped.
				for(int i=0;i<mTableModel.getRowCount();i++)
				{
					String id = mTableModel.getValueAt(i, Col.COL_ID.getValue()).toString(); 
					String serial = mTableModel.getValueAt(i, Col.COL_SERIAL.getValue()).toString();
					Object values = ((Values)mTableModel.getValueAt(i, Col.COL_VALUES.getValue())).mValues;
					if(values instanceof PktTestIdamInfo)
					{
						idamIds.add(id);
						idamSerial.add(serial);
						PktTestIdamInfo data = (PktTestIdamInfo)values;
						pktIdamInfo.add(data);
						pktIdamRfResult.add((RfResult)mTableModel.getValueAt(i, Col.COL_RF.getValue()));
					}
					else if(values instanceof PktTestDamInfo)
					{
						damIds.add(id);
						damSerial.add(serial);
						PktTestDamInfo data = (PktTestDamInfo)values;
						pktDamInfo.add(data);
						pktDamRfResult.add((RfResult)mTableModel.getValueAt(i, Col.COL_RF.getValue()));
					}
				}
				
				// Suggested name is date, order number and per-type counts; e.g. 3 IDAM rows and 2
				// DAM rows end it with -3IDAM-2DAM.
				String strAutoFileName = "";
				strAutoFileName += DATE_FORMAT.format(new Date());
				strAutoFileName += "-";
				strAutoFileName += "Order_" + mDlgUserData.getOrderNumber();
				strAutoFileName += "-";
				strAutoFileName += idamIds.size() + "IDAM"; 
				strAutoFileName += "-";
				strAutoFileName += damIds.size() + "DAM";
				
				File file = FileChooser.saveFile(TestInhouse.this, mPrefs, "KEY_LAST_PATH", "Comma Separated File file", "csv", strAutoFileName);
				if (file == null)
				{
					return;
				}
				
				try
				{
					FileWriter writer = new FileWriter(file);
					
					// Line count is the longer device list, but at least 6 so the six info rows
					// (time through operator) always appear. E.g. 3 IDAMs and 8 DAMs give 8 lines;
					// 2 and 1 give 6.
					int count = idamIds.size();
					if(count < damIds.size())
					{
						count = damIds.size();
					}
					// write also 6 rows that contain info about this file
					if(count < 6)
					{
						count=6;
					}
					
					// Write header
					writer.write("Name,Value,,IDAM #,ID,SERIAL,Type,FW,I,T,RSSI FROM CU,RSSI TO CU,GOOD PKTS,TOTAL PKTS,,DAM #,ID,SERIAL,Type,FW,U,T,R,RSSI FROM CU,RSSI TO CU,GOOD PKTS,TOTAL PKTS,\r\n");
					
					// Write
					for(int i=0;i<count;i++)
					{
						// Each line has three groups matching the header: name and value plus an
						// empty cell, the IDAM group, then a spacer and the DAM group. Each branch
						// pads with commas to keep the columns aligned.
						String str = "";
						switch(i)
						{
						case 0:
							str += "Time," + DATE_TIME_FORMAT.format(new Date()) + ",,";
							break;
						case 1:
							str += "SW version," + SW_VERSION + ",,";
							break;
						case 2:
							str += "Order number," + mDlgUserData.getOrderNumber() + ",,";
							break;
						case 3:
							str += "IDAM count," + idamIds.size() + ",,";
							break;
						case 4:
							str += "DAM count," + damIds.size() + ",,";
							break;
						case 5:
							str += "Operator," + mDlgUserData.getOperator() + ",,";
							break;
						default:
							str += ",,,";
						}
						
						// Manage IDAMs first
						String id = "";
						String serial = "";
						PktTestIdamInfo pkt = null;
						RfResult rfResult = null;
						// Past the end of the IDAM lists get throws; the exception is swallowed,
						// so pkt stays null and the IDAM group is written blank.
						try
						{
							id = idamIds.get(i);
							serial = idamSerial.get(i);
							pkt = pktIdamInfo.get(i);
							rfResult = pktIdamRfResult.get(i);
						}
						catch(Exception e1)
						{
						}
						
						if(pkt!=null)
						{
							// The ID is written as ="..." so a spreadsheet reads it as a text
							// formula and keeps leading zeros of values like 0000ABCD.
							str += (i+1) + ",=\"" + id + "\"," + serial + ",";
							if(pkt.isValid())
							{
								str += pkt.getIdamInfo().getIdamType() + "," + pkt.getIdamInfo().getVersion() + "." + pkt.getIdamInfo().getSubrevision() +
										"," + DECIMAL_FORMAT.format(pkt.getIdamInfo().getSampleDataIdam().getCurrentActual()) + "," + DECIMAL_FORMAT.format(pkt.getIdamInfo().getSampleDataIdam().getTemperatureActual()) + ",";	
							}
							else
							{
								str += ",,,,";
							}
						}
						else
						{
							str += ",,,,,,,";	
						}
						
						if(rfResult!=null)
						{
							str += rfResult.getRssiCuToBmdam() + ",";
							str += rfResult.getRssiBmDamToCu() + ",";
							str += rfResult.getGoodPackets() + ",";
							str += rfResult.getTotalPackets() + ",";
						}
						else
						{
							str += ",,,,";	
						}
						
						// Manage DAMs
						str += ",";
						String id1 = "";
						String serial1 = "";
						PktTestDamInfo pkt1 = null;
						RfResult rfResult1 = null;
						try
						{
							id1 = damIds.get(i);
							serial1 = damSerial.get(i);
							pkt1 = pktDamInfo.get(i);
							rfResult1 = pktDamRfResult.get(i);
						}
						catch(Exception e1)
						{
						}
						
						if(pkt1!=null)
						{
							str += (i+1) + ",=\"" + id1 + "\"," + serial1 + ",";
							if(pkt1.isValid())
							{
								str += pkt1.getDamInfo().getDamType() + "," + pkt1.getDamInfo().getVersion() + "." + pkt1.getDamInfo().getSubrevision() + "," + 
										DECIMAL_FORMAT.format(pkt1.getDamInfo().getSampleDataDam().getVoltageActual()) + "," + DECIMAL_FORMAT.format(pkt1.getDamInfo().getSampleDataDam().getTemperatureActual()) + "," +
										DECIMAL_FORMAT.format(pkt1.getDamInfo().getSampleDataDam().getRiActual()) + ",";
							}
							else
							{
								str += ",,,,,";
							}
						}
						else
						{
							str += ",,,,,,,,";	
						}
						
						if(rfResult1!=null)
						{
							str += rfResult1.getRssiCuToBmdam() + ",";
							str += rfResult1.getRssiBmDamToCu() + ",";
							str += rfResult1.getGoodPackets() + ",";
							str += rfResult1.getTotalPackets() + ",";
						}
						else
						{
							str += ",,,,";	
						}
						
						str += "\r\n";
						writer.write(str);
					}
					writer.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
					// Errors while writing are printed and reported to the user in an error
					// dialog.
					JOptionPane.showMessageDialog(TestInhouse.this, "Could not save the file: " + e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		GridBagConstraints gbc_BtnSaveTable = new GridBagConstraints();
		gbc_BtnSaveTable.fill = GridBagConstraints.VERTICAL;
		gbc_BtnSaveTable.insets = new Insets(0, 0, 5, 5);
		gbc_BtnSaveTable.gridx = 1;
		gbc_BtnSaveTable.gridy = 1;
		pnlDevices.add(mBtnSaveTable, gbc_BtnSaveTable);
		
		mProgressBar = new JProgressBar();
		mProgressBar.setVisible(false);
		
		mBtnAutoUpdateIdam = new JButton("Select custom IDAM firmware");
		mBtnAutoUpdateIdam.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// openFirmwareFile already checks size, validity and device type; null means
				// cancelled or rejected, and the current firmware stays selected.
				byte[] fw = openFirmwareFile(DeviceType.IDAM);
				if(fw == null)
				{
					return;
				}
				mAutoUpdateIdamFw = fw;
				// FwInfo is read from the new buffer with the same arguments openFirmwareFile
				// uses; later polls compare IDAM versions against it, and the label shows it.
				sIdamFwInfo = new FwInfo();
				sIdamFwInfo.initFromByteBuffer(mAutoUpdateIdamFw, 268, 134221824L);
				mLblIdamFwInfo.setText(sIdamFwInfo.toString());
			}
		});
		GridBagConstraints gbc_BtnAutoUpdateIdam = new GridBagConstraints();
		gbc_BtnAutoUpdateIdam.fill = GridBagConstraints.HORIZONTAL;
		gbc_BtnAutoUpdateIdam.insets = new Insets(0, 0, 5, 5);
		gbc_BtnAutoUpdateIdam.gridx = 2;
		gbc_BtnAutoUpdateIdam.gridy = 1;
		pnlDevices.add(mBtnAutoUpdateIdam, gbc_BtnAutoUpdateIdam);
		
		mButtonAutoUpdateDam = new JButton("Select custom DAM firmware");
		mButtonAutoUpdateDam.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				byte[] fw = openFirmwareFile(DeviceType.DAM);
				if(fw == null)
				{
					return;
				}
				mAutoUpdateDamFw = fw;
				sDamFwInfo = new FwInfo();
				sDamFwInfo.initFromByteBuffer(mAutoUpdateDamFw, 268, 134221824L);
				mLblDamFwInfo.setText(sDamFwInfo.toString());
			}
		});
		GridBagConstraints gbc_ButtonAutoUpdateDam = new GridBagConstraints();
		gbc_ButtonAutoUpdateDam.fill = GridBagConstraints.HORIZONTAL;
		gbc_ButtonAutoUpdateDam.insets = new Insets(0, 0, 5, 5);
		gbc_ButtonAutoUpdateDam.gridx = 3;
		gbc_ButtonAutoUpdateDam.gridy = 1;
		pnlDevices.add(mButtonAutoUpdateDam, gbc_ButtonAutoUpdateDam);
		
		mCheckBoxAutoUpdateFw = new JCheckBox("Enable automatic firmware update");
		mCheckBoxAutoUpdateFw.addChangeListener(new ChangeListener() 
		{
			@Override
			public void stateChanged(ChangeEvent e) 
			{
				// Force update can be ticked only while automatic update is enabled; unticking
				// automatic update also clears Force update.
				if(mCheckBoxAutoUpdateFw.isSelected())
				{
					mForceUpdate.setEnabled(true);
				}
				else
				{
					mForceUpdate.setSelected(false);
					mForceUpdate.setEnabled(false);
				}
			}
		});
		GridBagConstraints gbc_CheckBoxAutoUpdateFw = new GridBagConstraints();
		gbc_CheckBoxAutoUpdateFw.insets = new Insets(0, 0, 5, 5);
		gbc_CheckBoxAutoUpdateFw.gridx = 4;
		gbc_CheckBoxAutoUpdateFw.gridy = 1;
		pnlDevices.add(mCheckBoxAutoUpdateFw, gbc_CheckBoxAutoUpdateFw);
		
		mForceUpdate = new JCheckBox("Force update");
		mForceUpdate.setEnabled(false);
		GridBagConstraints gbc_ForceUpdate = new GridBagConstraints();
		gbc_ForceUpdate.insets = new Insets(0, 0, 5, 5);
		gbc_ForceUpdate.gridx = 5;
		gbc_ForceUpdate.gridy = 1;
		pnlDevices.add(mForceUpdate, gbc_ForceUpdate);
		
		GridBagConstraints gbc_ProgressBar = new GridBagConstraints();
		gbc_ProgressBar.insets = new Insets(0, 0, 5, 0);
		gbc_ProgressBar.fill = GridBagConstraints.HORIZONTAL;
		gbc_ProgressBar.gridx = 6;
		gbc_ProgressBar.gridy = 1;
		pnlDevices.add(mProgressBar, gbc_ProgressBar);
		
		mLblIdamFwInfo = new JLabel(sIdamFwInfo.toString());
		GridBagConstraints gbc_LblIdamFwInfo = new GridBagConstraints();
		gbc_LblIdamFwInfo.insets = new Insets(0, 16, 0, 16);
		gbc_LblIdamFwInfo.gridx = 2;
		gbc_LblIdamFwInfo.gridy = 2;
		pnlDevices.add(mLblIdamFwInfo, gbc_LblIdamFwInfo);
		
		mLblDamFwInfo = new JLabel(sDamFwInfo.toString());
		GridBagConstraints gbc_LblDamFwInfo = new GridBagConstraints();
		gbc_LblDamFwInfo.insets = new Insets(0, 16, 0, 16);
		gbc_LblDamFwInfo.gridx = 3;
		gbc_LblDamFwInfo.gridy = 2;
		pnlDevices.add(mLblDamFwInfo, gbc_LblDamFwInfo);
		
		setExtendedState(getExtendedState() | JFrame.MAXIMIZED_BOTH);
	}

	private void onBtnConnectClick()
	{
		// The button text doubles as connection state set by setConnectionState: "Connect"
		// connects to the selected combo entry, anything else disconnects.
		if (mBtnConnect.getText().compareToIgnoreCase("Connect") == 0)
		{
			// Try connect
			mCu.connect(((Device) mComboDevices.getSelectedItem()).mCom);
		}
		else
		{
			mCu.disconnect();
		}
	}

	/**
	 * Set connection state to the Cu. Called when the command has been executed
	 * 
	 * @param result Result of the connect
	 */
	private void setConnectionState(boolean result)
	{
		// On success, starts RF device discovery, shows an indeterminate progress bar and sends
		// PATABLE_P_10 to the CU; found devices then arrive in onDiscoverDamsDeviceFound.
		if (result)
		{
			mBtnConnect.setText("Disconnect");
			mCu.discoverDamStart();
			mProgressBar.setIndeterminate(true);
			mProgressBar.setVisible(true);
			
			// Set RF power high
			mCu.setCuRfPaTable(PATABLE_P_10, 0);
		}
		else
		{
			mBtnConnect.setText("Connect");
			mProgressBar.setVisible(false);
		}
	}

	final String getUidString(long uid)
	{
		// Keeps only the low 32 bits before formatting, so the result is always 8 hex digits; e.g.
		// -1 gives FFFFFFFF. Table IDs and every UID lookup compare these strings.
		return String.format("%08X", (uid & 0xFFFFFFFFL));
	}

	private void setTableScrollToBottom()
	{
		// Deferred with invokeLater so the scroll bar maximum already includes the new row when it
		// is read.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				mScrollTable.getVerticalScrollBar().setValue(mScrollTable.getVerticalScrollBar().getMaximum());
			}
		});
	}

	
	/**
	 * Appends one row in Col order: number, type, ID, serial, Values, RfResult, then the Remove
	 * and Refresh buttons. Both button listeners capture this row Vector and uid.
	 */
	private void addDeviceToTable(BmdamType type, Values values, RfResult rfResult, long uid, String serial)
	{
		Vector<Object> row = new Vector<Object>();
		// Row number is one past the current count, e.g. "4" when three rows exist; Remove
		// renumbers the remaining rows.
		row.addElement("" + (mTableModel.getRowCount() + 1));
		row.addElement(type);
		row.addElement(getUidString(uid));
		row.addElement(serial);
		row.addElement(values);
		row.addElement(rfResult);
		
		JButton btnRemove = new JButton("Remove");
		row.addElement(btnRemove);
		btnRemove.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Removes the captured Vector and stops any active cell edit, then rewrites every
				// row number from 1 so the numbering has no gaps.
				if (mTableModel.getDataVector().remove(row))
				{
					mTableModel.fireTableDataChanged();

					if (mTable.isEditing())
					{
						mTable.getCellEditor().stopCellEditing();
					}

					// Update row indexes
					for (int i = 0; i < mTableModel.getRowCount(); i++)
					{
						mTableModel.setValueAt("" + (i + 1), i,Col.COL_NUM.getValue());
					}
					mTableModel.fireTableDataChanged();
				}
			}
		});
		
		JButton btnRefresh = new JButton("Refresh");
		row.addElement(btnRefresh);
		btnRefresh.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Clears the Values and RF cells of every row with this UID, duplicates included,
				// then sets channel 0 again. onBmdamSetChannel then starts a fresh poll.
				String strId = getUidString(uid);
				for(int i=0;i<mTableModel.getRowCount();i++)
				{
					if(strId.compareTo((String)mTableModel.getValueAt(i, Col.COL_ID.getValue())) == 0)
					{
						((Values)mTableModel.getValueAt(i, Col.COL_VALUES.getValue())).clear();
						mTableModel.fireTableCellUpdated(i,Col.COL_VALUES.getValue());
						((RfResult)mTableModel.getValueAt(i, Col.COL_RF.getValue())).clear();
						mTableModel.fireTableCellUpdated(i,Col.COL_RF.getValue());
					}
				}
				
				mCu.bmdamSetChannel(uid, 0);
			}
		});
		
		mTableModel.addRow(row);
		setTableScrollToBottom();
	}

	/**
	 * Polls one device retries times on a new thread, about 10 ms apart. Each received packet
	 * updates every row with this uid, and after the loop the averaged RSSI and counts go into the
	 * RF cell. If a packet starts a firmware update, the poll returns at once and leaves the RF
	 * cell unchanged.
	 */
	void getBmdamData(DeviceType type,int retries, long uid)
	{
		AtomicInteger intRetries = new AtomicInteger(retries);
		// Counter and flag change under one lock, so the flag is set before the thread starts and
		// is cleared only when the last thread finishes.
		synchronized(mGetDataThreads)
		{
			mGetDataThreads.incrementAndGet();
			mIsGetDataInProgress = true;
		}
		new Thread(new Runnable()
		{
			private void internalRun()
			{
				int rssiCuToBmdamAccumulator = 0;
				int rssiBmDamToCuAccumulator = 0;
				int goodPackets = 0;
				int totalPackets = 0;
				
				long ms = System.currentTimeMillis();
				// Decided once per poll: no update while another is running, or within 10 s after
				// an update of this same uid. The timer is then cleared for all uids, so only this
				// first poll is covered.
				boolean isIgnoreUpdate = mIsUpdating || (ms<mTimerIgnoreUpdate && mUidIgnoreUpdate == uid);
				mTimerIgnoreUpdate = 0;
				
				// CU RF power is set to PATABLE_N_10 for the measurement.
				mCu.setCuRfPaTable(PATABLE_N_10, 0);
				// decrementAndGet then >= 0 runs exactly retries attempts; e.g. 30 gives 30
				// requests and totalPackets ends at 30.
				while(intRetries.decrementAndGet()>=0)
				{
					QuietWrapper.sleep(10);
					// fetch data
					switch(type)
					{
					case IDAM:
						PktTestIdamInfo info = mCu.getTestIdamInfoSinglePacket(uid);
						if(info!=null)
						{
							// Update if forced, or, with automatic update on, if the selected
							// image's version is higher. Versions compare as hi*256 + lo, e.g. 1.2
							// = 258 beats 1.1 = 257; subrevision is not compared.
							boolean isUpdate = mForceUpdate.isSelected();
							if(mCheckBoxAutoUpdateFw.isSelected())
							{
								int installedFwNumber = ((info.getIdamInfo().getVersion().getVersionHi() & 0xFF) << 8);  
								installedFwNumber += ((info.getIdamInfo().getVersion().getVersionLo() & 0xFF) << 0);
								
								int bundledFwNumber = ((sIdamFwInfo.getVersion().getVersionHi() & 0xFF) << 8);  
								bundledFwNumber += ((sIdamFwInfo.getVersion().getVersionLo() & 0xFF) << 0);
								
								if(bundledFwNumber>installedFwNumber)
								{
									isUpdate = true;
								}
							}
							
							
							
							// tryStartUpdate comes last so mIsUpdating is claimed only when an
							// update really starts. Its onFinished callback sets the 10 s window
							// for this uid, restarts RF discovery and releases the flag.
							if(isUpdate && isIgnoreUpdate==false && tryStartUpdate())
							{
								System.out.println("Updating IDAM");
								updateFirmware(new DlgUpdate.IDlgUpdate()
								{
									@Override
									public void onFinished(ComPacket.RESULT error,boolean isCloseDeteced)
									{
										// Runs whatever the result. When discovery finds the
										// device again within 10 s, no row is added, but its
										// channel is set and it is polled again without another
										// update.
										mTimerIgnoreUpdate = System.currentTimeMillis() + 10000;
										mUidIgnoreUpdate = uid;
										mCu.discoverDamStart();
										mIsUpdating = false;
									}
								},uid,DeviceType.IDAM,mAutoUpdateIdamFw);
								return;
							}
							
							// Each received packet replaces the Values of every matching row, so
							// the cell shows the latest reading.
							String strId = getUidString(uid);
							for(int i=0;i<mTableModel.getRowCount();i++)
							{
								if(strId.compareTo((String)mTableModel.getValueAt(i, Col.COL_ID.getValue())) == 0)
								{
									((Values)mTableModel.getValueAt(i, Col.COL_VALUES.getValue())).setValues(info);
									mTableModel.fireTableCellUpdated(i,Col.COL_VALUES.getValue());
								}
							}
							
							// Sums for the average: CU-to-device RSSI comes from the device's
							// reported info, the reverse direction from the RF header of the
							// received packet.
							rssiCuToBmdamAccumulator +=info.getIdamInfo().getRssiCuToDam();
							rssiBmDamToCuAccumulator += info.getRfHeader().getRssi();
							goodPackets++;
						}
						else
						{
							System.out.println("onIdamInfoReceived: null " + totalPackets);
						}
						break;
					case DAM:
						PktTestDamInfo info1 = mCu.getTestDamInfoSinglePacket(uid);
						if(info1!=null)
						{
							boolean isUpdate = mForceUpdate.isSelected();
							if(mCheckBoxAutoUpdateFw.isSelected())
							{
								int installedFwNumber = ((info1.getDamInfo().getVersion().getVersionHi() & 0xFF) << 8);  
								installedFwNumber += ((info1.getDamInfo().getVersion().getVersionLo() & 0xFF) << 0);
								
								int bundledFwNumber = ((sDamFwInfo.getVersion().getVersionHi() & 0xFF) << 8);  
								bundledFwNumber += ((sDamFwInfo.getVersion().getVersionLo() & 0xFF) << 0);
								
								if(bundledFwNumber>installedFwNumber)
								{
									isUpdate = true;
								}
							}
							
							if(isUpdate && isIgnoreUpdate==false && tryStartUpdate())
							{
								System.out.println("Updating DAM");
								updateFirmware(new DlgUpdate.IDlgUpdate()
								{
									@Override
									public void onFinished(ComPacket.RESULT error,boolean isCloseDeteced)
									{
										mTimerIgnoreUpdate = System.currentTimeMillis() + 10000;
										mUidIgnoreUpdate = uid;
										mCu.discoverDamStart();
										mIsUpdating = false;
									}
								},uid,DeviceType.DAM,mAutoUpdateDamFw);
								return;
							}
							
							String strId = getUidString(uid);
							for(int i=0;i<mTableModel.getRowCount();i++)
							{
								if(strId.compareTo((String)mTableModel.getValueAt(i, Col.COL_ID.getValue())) == 0)
								{
									((Values)mTableModel.getValueAt(i, Col.COL_VALUES.getValue())).setValues(info1);
									mTableModel.fireTableCellUpdated(i,Col.COL_VALUES.getValue());
								}
							}
							
							rssiCuToBmdamAccumulator +=info1.getDamInfo().getRssiCuToDam();
							rssiBmDamToCuAccumulator += info1.getRfHeader().getRssi();
							goodPackets++;
						}
						else
						{
							System.out.println("onDamInfoReceived: null " + totalPackets);
						}
						break;
					default:
						break;
					}
					// Counted for every attempt, received or not, so good/total gives the success
					// ratio used by isPass.
					totalPackets++;
				}
				
				String strId = getUidString(uid);
				for(int i=0;i<mTableModel.getRowCount();i++)
				{
					if(strId.compareTo((String)mTableModel.getValueAt(i, Col.COL_ID.getValue())) == 0)
					{
						// Integer averages over good packets; e.g. a sum of -1500 over 30 gives
						// -50. With no packet received both RSSI fields are -200, and isPass fails
						// since 0 good gives 0 percent.
						if(goodPackets>0)
						{
							((RfResult)mTableModel.getValueAt(i, Col.COL_RF.getValue())).setValues(rssiCuToBmdamAccumulator/goodPackets, rssiBmDamToCuAccumulator/goodPackets, goodPackets, totalPackets);
						}
						else
						{
							((RfResult)mTableModel.getValueAt(i, Col.COL_RF.getValue())).setValues(-200, -200, goodPackets, totalPackets);
						}
						mTableModel.fireTableCellUpdated(i,Col.COL_RF.getValue());
					}
				}				
			}
			
			// Runs after internalRun returns, including the early return for an update, so each
			// increment in getBmdamData is matched by one decrement.
			@Override
			public void run()
			{
				internalRun();
				synchronized(mGetDataThreads)
				{
					if(mGetDataThreads.decrementAndGet()==0)
					{
						mIsGetDataInProgress = false;
					}
				}
			}
		}, "Get data").start();
	}
	
	/**
	 * Atomic check-and-set of mIsUpdating; returns true only to the caller that set it.
	 */
	private boolean tryStartUpdate()
	{
		synchronized(mUpdateLock)
		{
			if(mIsUpdating)
			{
				return false;
			}
			mIsUpdating = true;
			return true;
		}
	}
	
	/**
	 * Type of the first row whose ID matches; null when the uid has no row, e.g. after Remove or
	 * Clear.
	 */
	BmdamType getDeviceTypeByUid(long uid)
	{
		String strId = getUidString(uid);
		for(int i=0;i<mTableModel.getRowCount();i++)
		{
			if(strId.compareTo((String)mTableModel.getValueAt(i, Col.COL_ID.getValue())) == 0)
			{
				Object type = mTableModel.getValueAt(i, Col.COL_TYPE.getValue());
				return (BmdamType)type;
			}
		}
		return null;
	}
	
	private byte[] openFirmwareFile(DeviceType deviceType)
	{
        // Reads an Intel HEX file with the fixed address and size limit passed to DataConvert,
        // then shows an error and rejects images shorter than 276 or longer than 29696 bytes, an
        // invalid FwInfo, or a device type other than the requested one. Cancel, rejection and
        // IOException all return null; IOException shows no message.
        File file = FileChooser.openFile(this, mPrefs, "KEY_LAST_PATH", "Intel HEX", "hex");
        if (file == null)
        {
            return null;
        }

		try (FileInputStream in = new FileInputStream(file))
        {
			final byte[] fw = DataConvert.intelHexToByteArray(in, 134221824L, 29696L);

			if ( fw.length < 276 || fw.length > 29696)
			{
				JOptionPane.showMessageDialog(this, "Invalid firmware file", "Error", JOptionPane.ERROR_MESSAGE);
				return null;
			}
			FwInfo fwInfo = new FwInfo();
			fwInfo.initFromByteBuffer(fw, 268, 134221824L);
			if((fwInfo.isValid() == false)
					||
					(fwInfo.getDeviceType() != deviceType))
			{
				JOptionPane.showMessageDialog(this, "Invalid firmware file", "Error", JOptionPane.ERROR_MESSAGE);
				return null;
			}
	
			return fw;
		} 
		catch (IOException e1)
		{
		}

		return null;
	}
	
	/**
	 * Builds a DlgUpdate for this window on its own thread and passes it the listener, the CU, a
	 * title made of type and 8-digit uid, and the firmware bytes, so the calling poll thread can
	 * return at once.
	 */
	final void updateFirmware(final DlgUpdate.IDlgUpdate listener,final long uid, final DeviceType deviceType, final byte[] firmware)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				DlgUpdate dlg = new DlgUpdate(SwingUtilities.getWindowAncestor(TestInhouse.this), false);
				dlg.updateDevice(listener,mCu, TestInhouse.this, deviceType.toString() + " " + String.format("%08X", uid), deviceType,uid, firmware);
			}
		}, "Update " + deviceType.toString() + String.format("%08X", uid)).start();
	}
	
	// ########## IDiscoverCu ##########
	/**
	 * Discover for USB dongles has been started
	 */
	@Override
	public void onDiscoverCuStarted()
	{
		// Locks the CU controls and starts a new device list while discovery runs.
		mBtnRefresh.setEnabled(false);
		mComboDevices.setEnabled(false);
		mBtnConnect.setEnabled(false);
		mDevices = new ArrayList<Device>();
	}

	/**
	 * One USB dongle found
	 * @param com Found the USB dongle
	 */
	@Override
	public void onDiscoverCuFound(Com com)
	{
		Device device = new Device(com);
		mDevices.add(device);
		System.out.println("Found " + device);
	}

	/**
	 * Discover for USB dongles finished
	 */
	@Override
	public void onDiscoverCuFinished()
	{
		mBtnRefresh.setEnabled(true);
		mComboDevices.setEnabled(true);
		mBtnConnect.setEnabled(true);
		// Replaces the combo model with the dongles found; with none found the combo is empty.
		mComboDevices.setModel(new DefaultComboBoxModel<Device>(mDevices.toArray(new Device[0])));
	}

	@Override
	public void onDiscoverCuGetDiscoverDescriptor(DiscoverDescriptor descriptor)
	{
	}

	
	// ######### IConnectionCu ##########
	/**
	 * Connect method terminate. Called when the command has been executed without
	 * timeout
	 * @param com Already configured selected COM
	 * @param result Result of the operation
	 */
	@Override
	public void onConnectionCu(Com com, boolean result)
	{
		// Both outcomes go through setConnectionState, which sets the button text that
		// onBtnConnectClick reads.
		setConnectionState(result);
	}

	/**
	 * Status of the Cu has been updated
	 * @param status Status of the Cu
	 */
	@Override
	public void onConnectionCuStatusUpdate(StatusCu status)
	{
	}

	/**
	 * Called when the Cu has been disconnected
	 * @param com Com with which the communication was establish
	 */
	@Override
	public void onConnectionCuDisconnected(Com com)
	{
		// Resets the button to Connect and hides the progress bar.
		setConnectionState(false);
	}

	
	// ######### IDiscoverDams ############
	/**
	 * The Cu received "discover" command and will send discover packet via RF
	 * @param error
	 */
	@Override
	public void onDiscoverDamsStartCompleted(ComPacket.RESULT error)
	{
	}

	/**
	 * Discover operation interrupted
	 * @param error Result of the command
	 */
	@Override
	public void onDiscoverDamsInterrupted(ComPacket.RESULT error)
	{
	}

	/**
	 * The cu has been correctly received the stop command
	 * @param error
	 */
	@Override
	public void onDiscoverDamsStopCompleted(ComPacket.RESULT error)
	{
	}

	/**
	 * Device have been found
	 * @param type
	 * @param bmDamType
	 * @param uid
	 * @param serial
	 */
	@Override
	public void onDiscoverDamsDeviceFound(DeviceType type, BmdamType bmDamType,long uid,String serial)
	{
		// While any poll thread runs, the event is dropped entirely: no row is added and no
		// channel is set.
		System.out.println(String.format("%s  %s %s found",getUidString(uid),bmDamType.toString(),serial));
		if(mIsGetDataInProgress)
		{
			return;
		}
		
		// Masked to 32 bits so it matches table IDs and mUidIgnoreUpdate.
		uid = uid & 0xFFFFFFFFL;
		long ms = System.currentTimeMillis();
		// While an update runs, or within 10 s after one for this uid, no row is added; the
		// channel is still set below, so existing rows are polled again.
		boolean isIgnore = mIsUpdating || (ms<mTimerIgnoreUpdate && mUidIgnoreUpdate == uid);
		if(!isIgnore)
		{
			// Get uid in string format
			String strUid = getUidString(uid);
			
			// Check if already present
			for(int i=0;i<mTableModel.getRowCount();i++)
			{
				// A duplicate UID asks first: Yes adds another row, No returns before the channel
				// is set. With duplicate rows, polls update every matching row.
				String str = (String)mTableModel.getValueAt(i, Col.COL_ID.getValue());
				if(str.compareTo(strUid)==0)
				{
					// UID already present in table. Ask first
					if (JOptionPane.showConfirmDialog(this,"This UID is already present on the table @ row #" + (i+1) + ". Would you like to insert the row anyway?", "Warning", JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION)
					{
						break;
					}
					return;
				}
			}

			// Rows start with an empty packet of the device's kind and an unfilled RfResult. Any
			// other device type returns without a row or a channel set.
			if(bmDamType.getDeviceType() == DeviceType.IDAM)
			{
				addDeviceToTable(bmDamType, new Values(new PktTestIdamInfo()),new RfResult(), uid,serial);
			}
			else if(bmDamType.getDeviceType() == DeviceType.DAM)
			{
				addDeviceToTable(bmDamType,  new Values(new PktTestDamInfo()), new RfResult(), uid,serial);
			}
			else
			{
				return;
			}
		}
		
		System.out.println("isIgnoreUpdate:" + isIgnore);
		// Waits 500 ms on the calling thread, then raises CU power with PATABLE_P_10 and requests
		// channel 0; the answer arrives in onBmdamSetChannel.
		QuietWrapper.sleep(500);
		
		// Set power to CU
		mCu.setCuRfPaTable(PATABLE_P_10, 0);
		
		// Set channel to the bmdam device
		mCu.bmdamSetChannel(uid,0); 
	}
	
	/**
	 * Channel of a bmdam device has been set. Starts reading its data
	 * @param uid
	 * @param channel
	 * @param success
	 */
	@Override
	public void onBmdamSetChannel(long uid, int channel,boolean success)
	{
		System.out.println("onBmdamSetChannel " + channel + ": " + success);
		
		// The type comes from the table, so a uid without a row is ignored. success is only
		// logged; polling starts even when setting the channel failed.
		BmdamType bmDamType = getDeviceTypeByUid(uid);
		if(bmDamType==null)
		{
			return;
		}
		final DeviceType type = bmDamType.getDeviceType();
		
		// TEST CODE
		if(type == DeviceType.DAM)
		{
			// For DAM devices testForceDamRi runs before polling; its result is only logged.
			boolean result = mCu.testForceDamRi(uid);
			System.out.println("testForceDamRi: " + result + String.format(", uid:0x%08X", uid));
		}
		
		// A separate thread waits 2 s and then calls getBmdamData with 30 retries, which starts
		// its own poll thread, so this callback returns at once.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				QuietWrapper.sleep(2000);
				getBmdamData(type, 30, uid);
			}
		}, "Get DAM data").start();
	}
}

/*
 * Builds a Swing panel for editing a configuration as a tree: the left side holds email, SMS,
 * batteries and Cu nodes, with strings under the Cu node and DAMs under each string, and the right
 * side shows the panel of the selected node. Data moves between the tree and a CfgSystem in two
 * directions: readConfigFromFields flattens the tree into arrays, and writeFieldsFromConfig
 * rebuilds the tree from one. Those two methods serve reads and writes through mCu, XML files
 * through XStream and a raw bin file. The panel registers with mCu for config, connection and test
 * email/SMS callbacks at construction, and for discover callbacks only while a discovery run is
 * requested, with mIsDiscoverDams shared between the buttons and those callbacks. The node
 * callbacks for add, remove, move and batch DAM edits change the tree and then refresh the counts
 * on the Cu node.
 */
package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.ctrl.Com;
import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.BmdamType;
import com.ixnorel.bm4.enduser.model.CfgBattery;
import com.ixnorel.bm4.enduser.model.CfgCu;
import com.ixnorel.bm4.enduser.model.CfgDam;
import com.ixnorel.bm4.enduser.model.CfgString;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.ComPacket.RESULT;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.DiscoverDescriptor;
import com.ixnorel.bm4.enduser.model.ShortDate;
import com.ixnorel.bm4.enduser.model.StatusCu;
import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.QuietWrapper;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Acts as the INode listener for every node it creates and as the listener for four Cu callback
 * interfaces, so tree edits and mCu results all come back to this one panel.
 */
public class PnlConfiguration extends JPanel implements Node.INode, Cu.IConnectionCu, Cu.IConfig, Cu.IDiscoverDams, Cu.ISendTestEmailSms
{
	private static final long	serialVersionUID	= 8191353915282368299L;

	private JTree				mTree;
	private JPanel				mPnlRightCenter;

	/**
	 * Hidden root whose children are added in initComponents in the order email, SMS, batteries,
	 * Cu; because the root is not shown, visible row 0 is the email node.
	 */
	private DefaultMutableTreeNode	mNodeRoot;
	/**
	 * Holds only NodeString children, each holding only NodeDam children; the loops in this panel
	 * cast them without checks, so no other node type may be added under it.
	 */
	private NodeCu					mNodeCu;
	private NodeBatteries			mNodeBatteries;
	private NodeEmail				mNodeEmail;
	private NodeSms					mNodeSms;
	private TreeModel				mTreeModel;

	private JButton				mBtnReadFromCu;
	private JButton				mBtnWriteToCu;
	private JButton				mBtnReadFromFile;
	private JButton				mBtnWriteToFile;
	private JButton				mBtnDiscoverDams;
	/**
	 * Set true only when discovery start completes with SUCCESS, and cleared on stop, on
	 * interruption with SUCCESS or NOT_IN_DISCOVER_STATE, or on disconnect; the read and write
	 * handlers wait on it after requesting a stop.
	 */
	private boolean				mIsDiscoverDams	= false;

	private static Logger		sLog			= Logger.getLogger("com.ixnorel.bm2.enduser.view.setup.PnlSetup");
	private JProgressBar		mProgressDiscover;
	/**
	 * Per-class user preferences node; the XML and bin file dialogs all store the last used
	 * location under the same KEY_LAST_PATH key.
	 */
	private final Preferences	mPrefs;
	private final Cu			mCu;
	private JScrollPane			mScrollPaneTree;


	public PnlConfiguration(Cu cu)
	{
		mPrefs= Preferences.userRoot().node(this.getClass().getName());

		mCu= cu;
		// The discover listener is not registered here; onBtnDiscoverDamsCLick adds it for each
		// run and the stop and interrupt callbacks remove it.
		mCu.addListenerConfig(this);
		mCu.addListenerConnection(this);
		mCu.addListenerSendTestEmailSms(this);

		setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));

		initComponents();
	}

	/**
	 * Lays out the panel as a two-row GridBag, builds the tree with its four fixed top-level nodes
	 * and creates the button bar; the buttons bound to mCu start disabled until a connection
	 * succeeds.
	 */
	private void initComponents()
	{
		setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));

		GridBagLayout gridBagLayout= new GridBagLayout();
		gridBagLayout.columnWidths= new int[] { 0, 0 };
		gridBagLayout.rowHeights= new int[] { 0, 0, 0 };
		gridBagLayout.columnWeights= new double[] {1.0, Double.MIN_VALUE };
		// Row 0, holding the split pane, has weight 1.0 and takes all extra height; row 1, the
		// button bar, keeps its preferred height.
		gridBagLayout.rowWeights= new double[] {1.0,0.0, Double.MIN_VALUE };
		
		setLayout(gridBagLayout);

		JSplitPane splitPane= new JSplitPane();
		GridBagConstraints gbc_splitPane= new GridBagConstraints();
		gbc_splitPane.fill= GridBagConstraints.BOTH;
		gbc_splitPane.gridx= 0;
		gbc_splitPane.gridy= 0;
		add(splitPane, gbc_splitPane);

		mTree= new JTree();
		mTree.setBackground(new Color(214, 217, 223));
		// Casts to DefaultTreeCellRenderer, the JTree default; its leaf, closed and open icons are
		// cleared further down so that nodes show text only.
		DefaultTreeCellRenderer renderer= (DefaultTreeCellRenderer) mTree.getCellRenderer();
		mTree.setBorder(null);
		// With the root hidden and root handles shown, the four top-level nodes appear as
		// first-level entries that can still be expanded.
		mTree.setRootVisible(false);
		mTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		mTree.setShowsRootHandles(true);
		mTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e)
			{
				onTreeSelectionChanged(e);
			}
		});
		// The popup trigger is checked on both press and release because platforms differ in which
		// mouse event reports it.
		mTree.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (e.isPopupTrigger()) onPopupMenuShow(e);
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				if (e.isPopupTrigger()) onPopupMenuShow(e);
			}

		});

		// Multiple selection lets the battery date, battery index and Ri max handlers below apply
		// one change to every selected DAM; this call replaces the single-selection mode set
		// earlier.
		mTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

		mScrollPaneTree= new JScrollPane(mTree);
		// The preferred width of 250 sets the initial divider position and the minimum of 150
		// bounds how far the divider can move left; heights of 0 leave the height to the split
		// pane.
		mScrollPaneTree.setMinimumSize(new Dimension(150, 0));
		mScrollPaneTree.setMaximumSize(new Dimension(350, 0));
		mScrollPaneTree.setPreferredSize(new Dimension(250, 0));
		splitPane.setLeftComponent(mScrollPaneTree);

		JPanel pnlRight= new JPanel();
		splitPane.setRightComponent(pnlRight);
		pnlRight.setLayout(new BorderLayout(0, 0));

		mPnlRightCenter= new JPanel();
		mPnlRightCenter.setBorder(new SoftBevelBorder(BevelBorder.LOWERED, null, null, null, null));
		mPnlRightCenter.setLayout(new BorderLayout(0, 0));
		pnlRight.add(mPnlRightCenter);

		renderer.setLeafIcon(null);
		renderer.setClosedIcon(null);
		renderer.setOpenIcon(null);

		mNodeRoot= new DefaultMutableTreeNode();
		mTreeModel= new DefaultTreeModel(mNodeRoot);
		mTree.setModel(mTreeModel);

		// The email and SMS nodes receive mCu and are told about connection changes in
		// onCuConnectionStateChanged; the batteries node receives only this panel.
		mNodeEmail= new NodeEmail(mCu, this);
		mNodeRoot.add(mNodeEmail);
		
		mNodeSms= new NodeSms(mCu, this);
		mNodeRoot.add(mNodeSms);

		mNodeBatteries= new NodeBatteries(this);
		mNodeRoot.add(mNodeBatteries);

		mNodeCu= new NodeCu(mCu, this);
		mNodeRoot.add(mNodeCu);

		JPanel pnlRightSouth= new JPanel();
		GridBagConstraints gbc_pnlRightSouth= new GridBagConstraints();
		gbc_pnlRightSouth.fill= GridBagConstraints.BOTH;
		gbc_pnlRightSouth.gridx= 0;
		gbc_pnlRightSouth.gridy= 1;
		add(pnlRightSouth, gbc_pnlRightSouth);
		GridBagLayout gbl_pnlRightSouth= new GridBagLayout();
		// Seven buttons occupy gridx 0 to 6 and the progress bar sits at gridx 7, whose weight of
		// 1.0 gives it all remaining width; the last entry is a zero-width filler column.
		gbl_pnlRightSouth.columnWidths= new int[] { 107, 95, 105, 88, 0, 0, 0, 32, 0 };
		gbl_pnlRightSouth.rowHeights= new int[] { 28, 0 };
		gbl_pnlRightSouth.columnWeights= new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		gbl_pnlRightSouth.rowWeights= new double[] { 0.0, Double.MIN_VALUE };
		pnlRightSouth.setLayout(gbl_pnlRightSouth);

		mBtnReadFromCu= new JButton("Read from CU");
		mBtnReadFromCu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				onBtnReadFromCuClick(e);
			}
		});
		// Enabled again only by onCuConnectionStateChanged(true) or by the config callbacks once a
		// read or write ends.
		mBtnReadFromCu.setEnabled(false);
		GridBagConstraints gbc_BtnReadFromCu= new GridBagConstraints();
		gbc_BtnReadFromCu.insets= new Insets(0, 0, 0, 5);
		gbc_BtnReadFromCu.anchor= GridBagConstraints.NORTHWEST;
		gbc_BtnReadFromCu.gridx= 0;
		gbc_BtnReadFromCu.gridy= 0;
		pnlRightSouth.add(mBtnReadFromCu, gbc_BtnReadFromCu);
		mBtnReadFromCu.setEnabled(false);

		// Created here but placed at gridx 2, after Write to CU, so the bar reads CU read, CU
		// write, file read, file write; the file buttons stay enabled without a connection.
		mBtnReadFromFile= new JButton("Read from file");
		mBtnReadFromFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				onBtnReadFromFileClick();
			}
		});

		mBtnWriteToCu= new JButton("Write to CU");
		mBtnWriteToCu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				onBtnWriteToCuClick(e);
			}
		});
		mBtnWriteToCu.setEnabled(false);
		GridBagConstraints gbc_BtnWriteToCu= new GridBagConstraints();
		gbc_BtnWriteToCu.insets= new Insets(0, 0, 0, 5);
		gbc_BtnWriteToCu.anchor= GridBagConstraints.NORTHEAST;
		gbc_BtnWriteToCu.gridx= 1;
		gbc_BtnWriteToCu.gridy= 0;
		pnlRightSouth.add(mBtnWriteToCu, gbc_BtnWriteToCu);
		mBtnWriteToCu.setEnabled(false);
		GridBagConstraints gbc_BtnReadFromFile= new GridBagConstraints();
		gbc_BtnReadFromFile.insets= new Insets(0, 0, 0, 5);
		gbc_BtnReadFromFile.anchor= GridBagConstraints.NORTHWEST;
		gbc_BtnReadFromFile.gridx= 2;
		gbc_BtnReadFromFile.gridy= 0;
		pnlRightSouth.add(mBtnReadFromFile, gbc_BtnReadFromFile);
		mBtnWriteToFile= new JButton("Write to file");
		mBtnWriteToFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				onBtnWriteToFileClick();
			}
		});
		GridBagConstraints gbc_BtnWriteToFile= new GridBagConstraints();
		gbc_BtnWriteToFile.insets= new Insets(0, 0, 0, 5);
		gbc_BtnWriteToFile.anchor= GridBagConstraints.NORTHWEST;
		gbc_BtnWriteToFile.gridx= 3;
		gbc_BtnWriteToFile.gridy= 0;
		pnlRightSouth.add(mBtnWriteToFile, gbc_BtnWriteToFile);

		JButton btnWriteToBinfile= new JButton("Write to bin file");
		btnWriteToBinfile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				onBtnWriteToBinFileClick();
			}
		});
		btnWriteToBinfile.setVisible(CfgSw.isDevelopperMode());
		GridBagConstraints gbc_btnWriteToBinfile= new GridBagConstraints();
		gbc_btnWriteToBinfile.insets= new Insets(0, 0, 0, 5);
		gbc_btnWriteToBinfile.gridx= 4;
		gbc_btnWriteToBinfile.gridy= 0;
		pnlRightSouth.add(btnWriteToBinfile, gbc_btnWriteToBinfile);

		JButton btnFindDeviceFromId= new JButton("Find device from ID");
		btnFindDeviceFromId.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// A null result means the dialog was cancelled, and the action ends.
				String id= JOptionPane.showInputDialog(PnlConfiguration.this, "ID:");
				if (id == null) return;

				try
				{
					// Parsed as hexadecimal to match the %08X format of the messages, so input
					// 1A2B gives uid 6699, shown as 00001A2B; input that is not hex throws
					// NumberFormatException, which the catch below shows in a dialog.
					long uid= Long.parseLong(id, 16);

					// Searches a snapshot built from the current tree rather than the last
					// configuration read from mCu; an IDAM match is reported before a DAM match,
					// and an empty position string counts as not found.
					CfgSystem config= readConfigFromFields();
					String position;

					position= config.getIDamPositionFromUid(uid);
					if (position.length() > 0)
					{
						JOptionPane.showMessageDialog(PnlConfiguration.this, String.format("ID %08X found on IDAM %s", uid, position));
						return;
					}

					position= config.getDamPositionFromUid(uid);
					if (position.length() > 0)
					{
						JOptionPane.showMessageDialog(PnlConfiguration.this, String.format("ID %08X found on DAM %s", uid, position));
						return;
					}

					JOptionPane.showMessageDialog(PnlConfiguration.this, String.format("ID %08X not found in configuration", uid));
					return;
				}
				catch (Exception ex)
				{
					JOptionPane.showMessageDialog(PnlConfiguration.this, "Exception:\r\n" + ex.getMessage());
				}

			}
		});
		GridBagConstraints gbc_button= new GridBagConstraints();
		gbc_button.insets= new Insets(0, 0, 0, 5);
		gbc_button.gridx= 5;
		gbc_button.gridy= 0;
		pnlRightSouth.add(btnFindDeviceFromId, gbc_button);
		btnFindDeviceFromId.setVisible(CfgSw.isDevelopperMode());
		// Toggles between start and stop; the label is switched to Stop discover only once the
		// start callback reports SUCCESS.
		mBtnDiscoverDams= new JButton("Start discover");
		mBtnDiscoverDams.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				onBtnDiscoverDamsCLick();
			}
		});
		mBtnDiscoverDams.setEnabled(false);
		GridBagConstraints gbc_BtnDiscoverDams= new GridBagConstraints();
		gbc_BtnDiscoverDams.insets= new Insets(0, 0, 0, 5);
		gbc_BtnDiscoverDams.anchor= GridBagConstraints.NORTHWEST;
		gbc_BtnDiscoverDams.gridx= 6;
		gbc_BtnDiscoverDams.gridy= 0;
		pnlRightSouth.add(mBtnDiscoverDams, gbc_BtnDiscoverDams);
		mBtnDiscoverDams.setEnabled(false);

		// Hidden until discovery starts, then shown as an indeterminate bar while the run is
		// active.
		mProgressDiscover= new JProgressBar();
		mProgressDiscover.setVisible(false);
		GridBagConstraints gbc_ProgressDiscover= new GridBagConstraints();
		gbc_ProgressDiscover.fill= GridBagConstraints.HORIZONTAL;
		gbc_ProgressDiscover.gridx= 7;
		gbc_ProgressDiscover.gridy= 0;
		pnlRightSouth.add(mProgressDiscover, gbc_ProgressDiscover);

		((DefaultTreeModel) mTree.getModel()).reload();
	}

	private boolean checkCuStatus()
	{
		if (mCu.getStatus() == Cu.STATUS.STATE_IDLE) { return true; }
		switch (mCu.getStatus())
		{
			case STATE_IDLE:
				break;
			case STATE_RTL:
				break;
			default:
				break;
		}
		return true;
	}

	// ------------------------------------------------------------------------------
	private boolean isUidOnTree(long uid)
	{
		// Searches two levels under mNodeCu, checking each string's own uid and then each of its
		// DAM uids, and returns on the first match; discovery uses it so that a device already in
		// the tree is not added twice.
		NodeString nodeString;
		NodeDam nodeDam;
		int stringCount;

		stringCount= mNodeCu.getChildCount();

		for (int iString= 0; iString < stringCount; iString++)
		{
			nodeString= (NodeString) mNodeCu.getChildAt(iString);
			if (uid == nodeString.getCfg().getUid()) { return true; }
			int stringDamCount= nodeString.getChildCount();

			for (int iDam= 0; iDam < stringDamCount; iDam++)
			{
				nodeDam= (NodeDam) nodeString.getChildAt(iDam);
				if (uid == nodeDam.getCfg().getUid()) { return true; }
			}
		}

		return false;
	}

	// ------------------------------------------------------------------------------
	private CfgSystem readConfigFromFields()
	{
		// Builds a new CfgSystem from the tree: string i fills slot i of the strings array and of
		// the name table, while DAMs from all strings are packed into one array in tree order; for
		// strings A with 2 DAMs and B with 1 DAM, dams[0] and dams[1] get string index 0 and
		// dams[2] gets index 1.
		CfgSystem config;
		int stringCount;
		int iString;
		int stringDamCount;
		int iDam;
		int totaldamCount;
		int i;
		NodeString nodeString;
		NodeDam nodeDam;
		CfgDam cfgDam;

		config= new com.ixnorel.bm4.enduser.model.CfgSystem();

		stringCount= mNodeCu.getChildCount();
		totaldamCount= 0;

		for (iString= 0; iString < stringCount; iString++)
		{
			nodeString= (NodeString) mNodeCu.getChildAt(iString);

			config.getStrings()[iString]= nodeString.getCfg();
			config.getStringNames().setName(nodeString.getStringName(), iString);

			stringDamCount= nodeString.getChildCount();

			for (iDam= 0; iDam < stringDamCount; iDam++)
			{
				nodeDam= (NodeDam) nodeString.getChildAt(iDam);
				cfgDam= nodeDam.getCfg();
				// The string index is taken again from the current tree position on every call, so
				// strings moved up or down are reflected; writeFieldsFromConfig uses this index to
				// choose each DAM's parent string.
				cfgDam.setStringIndex(iString);

				// The total DAM count must fit the array from getDams(), and the string count must
				// fit getStrings(), or the store throws ArrayIndexOutOfBoundsException.
				config.getDams()[totaldamCount++]= cfgDam;
			}
		}

		// Battery, email and SMS entries are copied by position with fixed counts of 8, 2 and 3,
		// so the node arrays must have at least that many elements.
		for (i= 0; i < 8; i++)
		{
			config.getBatteries()[i]= mNodeBatteries.getCfg()[i];
		}

		for (i= 0; i < 2; i++)
		{
			config.getEmail()[i]= mNodeEmail.getCfg()[i];
		}

		for (i= 0; i < 3; i++)
		{
			config.getSms()[i]= mNodeSms.getCfg()[i];
		}

		// The Cu entry comes from mNodeCu; writeFieldsFromConfig reads the string and DAM counts
		// back from this entry, and the tree handlers call updateStringCount and updateDamCount on
		// mNodeCu after each change.
		config.setCu(mNodeCu.getCfg());

		return config;
	}

	// ------------------------------------------------------------------------------
	private void writeFieldsFromConfig(CfgSystem config)
	{
		// Rebuilds the tree from a CfgSystem: the Cu node's children are removed, strings are
		// created for the first getStringCount slots, and then each of the first getDamCount DAMs
		// is attached to the string named by its string index. All strings must exist before any
		// DAM is placed, hence the two separate loops; a string index at or beyond the string
		// count makes getChildAt throw.
		int iString;
		int stringCount;
		int iDam;
		int stringDamCount;

		CfgString cfg;
		CfgDam cfgDam;
		NodeString node;
		NodeDam nodeDam;
		NodeString nodeString;
		CfgCu cfgCu;

		// Both node classes' static reset runs before any new node of that class is created in
		// this method.
		NodeString.reset();
		NodeDam.reset();

		cfgCu= config.getCu();
		// Clearing the selection fires onTreeSelectionChanged with a null lead path, which returns
		// without touching the right panel while the children are being replaced.
		mTree.clearSelection();

		mNodeCu.removeAllChildren();
		mNodeCu.setCfg(cfgCu);

		mNodeBatteries.setCfg(config.getBatteries());

		stringCount= cfgCu.getStringCount();

		for (iString= 0; iString < stringCount; iString++)
		{
			cfg= config.getStrings()[iString];

			node= new NodeString(this, cfg.getUid());
			node.setCfg(cfg);
			node.setStringName(config.getStringNames().getName(iString));
			node.updateBatteries();

			mNodeCu.add(node);
		}

		// The DAMs are read in array order, so within each string they keep the relative order
		// they had when readConfigFromFields packed them.
		stringDamCount= cfgCu.getDamCount();

		for (iDam= 0; iDam < stringDamCount; iDam++)
		{
			cfgDam= config.getDams()[iDam];

			nodeDam= new NodeDam(this, cfgDam.getUid());
			nodeDam.setCfg(cfgDam);

			nodeString= (NodeString) mNodeCu.getChildAt(cfgDam.getStringIndex());
			nodeDam.updateBatteries();

			nodeString.add(nodeDam);
		}

		mNodeEmail.setCfg(config.getEmail());
		mNodeSms.setCfg(config.getSms());

		this.validate();
		this.repaint();

		// Selects visible row 0, the email node because the root is hidden, so the right side
		// shows a known page; callers reload the tree model after this method returns.
		mTree.setSelectionRow(0);
	}

	private int getStringCount()
	{
		return mNodeCu.getChildCount();
	}

	/**
	 * Sums the DAM children over all strings; strings with 3, 0 and 5 DAMs give 8.
	 */
	private int getDamCount()
	{
		int stringCount;
		int iString;
		int stringDamCount;
		int totaldamCount;
		NodeString nodeString;

		stringCount= mNodeCu.getChildCount();
		totaldamCount= 0;

		for (iString= 0; iString < stringCount; iString++)
		{
			nodeString= (NodeString) mNodeCu.getChildAt(iString);
			stringDamCount= nodeString.getChildCount();
			totaldamCount+= stringDamCount;
		}
		return totaldamCount;
	}

	/**
	 * Appends a string at the end of the Cu node, reloads only that subtree, expands it and
	 * selects the new string so that its panel opens; manual adds pass uid 0 and IDAM discovery
	 * passes the found uid.
	 */
	private void addString(long uid)
	{
		NodeString newNode= new NodeString(this, uid);
		newNode.setListener(this);
		newNode.updateBatteries();

		mNodeCu.add(newNode);
		((DefaultTreeModel) mTree.getModel()).reload(mNodeCu);
		mTree.expandPath(new TreePath(mNodeCu.getPath()));
		mTree.setSelectionPath(new TreePath(newNode.getPath()));

		mNodeCu.updateStringCount(getStringCount());
		mNodeCu.updateDamCount(getDamCount());
	}

	/**
	 * A new DAM takes its battery index, battery installation date and Ri max from the string's
	 * defaults; the cfg is read, changed and set back with setCfg before the node joins the tree.
	 */
	private void addDam(NodeString node, long uid)
	{
		NodeDam newNode= new NodeDam(this, uid);
		newNode.setListener(this);
		newNode.updateBatteries();
		CfgDam cfg= newNode.getCfg();
		
		cfg.setBatteryIndex(node.getDefaultBatteryIndex());
		cfg.setBatteryInstallationDate(new ShortDate(node.getDefaultBatteryInstallationDate()));
		cfg.setRiMax(node.getDefaultRiMax());
		newNode.setCfg(cfg);
		
		node.add(newNode);
		((DefaultTreeModel) mTree.getModel()).reload(node);
		mTree.expandPath(new TreePath(node.getPath()));
		mNodeCu.updateDamCount(getDamCount());

		// Deferred with invokeLater so that it runs after the layout work queued by the reload and
		// expand, letting the scroll bar maximum include the new row and bring the added DAM into
		// view.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run()
			{
				mScrollPaneTree.getVerticalScrollBar().setValue(mScrollPaneTree.getVerticalScrollBar().getMaximum());
			}
		});
	}

	// Events -------------------------------------------------------------------------------------
	private void onCuConnectionStateChanged(boolean state)
	{
		// Enables the three mCu buttons when connected and disables them otherwise; on disconnect
		// the discovery state is reset through the stop-completed path as if a stop had succeeded,
		// which also removes the discover listener.
		mBtnReadFromCu.setEnabled(state);
		mBtnWriteToCu.setEnabled(state);
		mBtnDiscoverDams.setEnabled(state);
		mNodeEmail.onCuConnectionStateChanged(state);
		mNodeSms.onCuConnectionStateChanged(state);

		if (!state)
		{
			onDiscoverDamsStopCompleted(RESULT.SUCCESS);
		}

	}

	/**
	 * Stops any running discovery and waits until mIsDiscoverDams clears, then disables both mCu
	 * buttons and requests the configuration; onConfigGetFinished enables them again.
	 */
	private void onBtnReadFromCuClick(ActionEvent e)
	{
		if (checkCuStatus() == false) return;

		if (mIsDiscoverDams)
		{
			mCu.discoverDamStop();
		}

		while (mIsDiscoverDams)
		{
			QuietWrapper.sleep(10);
		}

		mBtnReadFromCu.setEnabled(false);
		mBtnWriteToCu.setEnabled(false);
		mCu.configGet();
	}

	/**
	 * Checks run in this order: the DAM limit for the lite variant, then duplicate uids, then user
	 * confirmation; only after all of them pass are the buttons disabled and configSet called, so
	 * each early return leaves the buttons as they were.
	 */
	private void onBtnWriteToCuClick(ActionEvent e)
	{
		if (checkCuStatus() == false) return;

		if (mIsDiscoverDams)
		{
			mCu.discoverDamStop();
		}

		while (mIsDiscoverDams)
		{
			QuietWrapper.sleep(10);
		}

		CfgSystem config= readConfigFromFields();

		if ((mCu.getCom().getDescriptor().getVariant() == DiscoverDescriptor.CU_VARIANT.CU_VARIANT_LITE) && (config.getCu().getDamCount() > CfgSystem.MAX_DAM_FOR_LITE))
		{
			JOptionPane.showMessageDialog(this, "To many DAM for the CU lite. Please reduce the total number of DAM to maximum 50 units.", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		String duplicateError= config.checkForUidDuplicated();

		if (duplicateError.length() > 0)
		{
			JOptionPane.showMessageDialog(this, duplicateError, "", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Any answer other than Yes, including closing the dialog, cancels the write.
		int result= JOptionPane.showConfirmDialog(this, "Write new configuration to CU?\r\nA new datafile will be generated.", "Confirm", JOptionPane.YES_NO_OPTION);

		if (result != JOptionPane.YES_OPTION) return;

		mBtnReadFromCu.setEnabled(false);
		mBtnWriteToCu.setEnabled(false);
		mCu.configSet(config,true,true);
	}

	/**
	 * Duplicate uids block saving, with the same check used before writing to mCu; the XML holds
	 * the whole CfgSystem object graph as XStream writes it.
	 */
	private void onBtnWriteToFileClick()
	{
		CfgSystem config;
		String duplicateError;

		config= readConfigFromFields();

		duplicateError= config.checkForUidDuplicated();

		if (duplicateError.length() > 0)
		{
			JOptionPane.showMessageDialog(this, duplicateError, "", JOptionPane.ERROR_MESSAGE);
			return;
		}

		File file= FileChooser.saveFile(this, mPrefs, "KEY_LAST_PATH", "XML file", "xml");
		if (file == null) { return; }

		XStream xstream= new XStream(new DomDriver());
		// Same XStream setup as in onBtnReadFromFileClick, so a file written here can be read back
		// there.
		xstream.allowTypesByWildcard(new String[] { "com.ixnorel.bm4.enduser.model.**" });

		try (FileWriter writer= new FileWriter(file))
		{
			writer.write(xstream.toXML(config));

			writer.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Could not write configuration file:\r\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Writes the byte form from CfgSystem.getBytes to the chosen file as it is; this dialog shares
	 * its last-path key with the XML dialogs.
	 */
	private void onBtnWriteToBinFileClick()
	{
		File file= FileChooser.saveFile(this, mPrefs, "KEY_LAST_PATH", "BIN file", "bin");
		if (file == null) { return; }

		CfgSystem config= readConfigFromFields();

		try (FileOutputStream os= new FileOutputStream(file))
		{

			os.write(config.getBytes());
			os.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Could not write bin file:\r\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Replaces the whole tree with the configuration from an XML file; a file whose root is not a
	 * CfgSystem fails the cast with a RuntimeException, which is shown in a dialog, while an
	 * IOException is only printed.
	 */
	private void onBtnReadFromFileClick()
	{
		File file= FileChooser.openFile(this, mPrefs, "KEY_LAST_PATH", "XML file", "xml");
		if (file == null) { return; }

		XStream xstream= new XStream(new DomDriver());
		// XStream rejects types that are not permitted when reading; the ** wildcard allows every
		// class in the model package and its subpackages, so the CfgSystem graph can be rebuilt.
		xstream.allowTypesByWildcard(new String[] { "com.ixnorel.bm4.enduser.model.**" });

		try (FileReader reader= new FileReader(file))
		{
			CfgSystem config= (CfgSystem) xstream.fromXML(reader);
			reader.close();

			writeFieldsFromConfig(config);
			((DefaultTreeModel) mTree.getModel()).reload();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Could not read configuration file:\r\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * When idle, registers the discover listener and asks mCu to start; when running, asks it to
	 * stop. The button stays disabled until the start, stop or interrupt callback enables it
	 * again, so only one request is pending at a time.
	 */
	private void onBtnDiscoverDamsCLick()
	{
		if (checkCuStatus() == false) return;

		if (mCu == null) return;

		mBtnDiscoverDams.setEnabled(false);
		if (mIsDiscoverDams == false)
		{
			mCu.addListenerDiscoverDams(this);
			mCu.discoverDamStart();
		}
		else
		{
			mCu.discoverDamStop();
		}
	}

	/**
	 * A right click first selects the node under the cursor, replacing any multiple selection, so
	 * the node's menu and the right panel both refer to that node.
	 */
	private void onPopupMenuShow(MouseEvent e)
	{
		TreePath path= mTree.getPathForLocation(e.getX(), e.getY());
		if (path == null) { return; }
		mTree.setSelectionPath(path);

		Node node= (Node) path.getLastPathComponent();
		if (node == null) return;
		JPopupMenu popupMenu= node.getPopupMenu();
		if (popupMenu != null)
		{
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * Uses the lead path, the most recently selected node, when several nodes are selected; a node
	 * without a panel leaves the previous page in place, and each change wraps the panel in a new
	 * JScrollPane.
	 */
	private void onTreeSelectionChanged(TreeSelectionEvent e)
	{
		TreePath path= e.getNewLeadSelectionPath();
		if (path == null) { return; }

		Node node= (Node) path.getLastPathComponent();
		if (node == null) return;

		JPanel pnl= node.getPanel();
		if (pnl != null)
		{
			mPnlRightCenter.removeAll();
			mPnlRightCenter.add(new JScrollPane(pnl));

			this.validate();
			this.repaint();
		}
	}

	/**
	 * Selection moves to the node before the removed one in preorder: removing the first string
	 * selects the Cu node, while removing a later string selects the last DAM of the string above,
	 * or that string itself if it has no DAMs.
	 */
	@Override
	public void onPopupMenuRemoveString(NodeString node)
	{
		Node parent= (Node) node.getParent();
		Node previous= (Node) node.getPreviousNode();

		parent.remove(node);
		((DefaultTreeModel) mTree.getModel()).reload(parent);
		mTree.setSelectionPath(new TreePath(previous.getPath()));

		mNodeCu.updateStringCount(getStringCount());
		mNodeCu.updateDamCount(getDamCount());
	}

	/**
	 * Same preorder rule as for strings: removing a string's first DAM selects the string. Only
	 * the DAM count changes here.
	 */
	@Override
	public void onPopupMenuRemoveDam(NodeDam node)
	{
		Node parent= (Node) node.getParent();
		Node previous= (Node) node.getPreviousNode();

		parent.remove(node);
		((DefaultTreeModel) mTree.getModel()).reload(parent);
		mTree.setSelectionPath(new TreePath(previous.getPath()));

		mNodeCu.updateDamCount(getDamCount());
	}

	/**
	 * Manual adds use uid 0, which discovery can later replace.
	 */
	@Override
	public void onPopupMenuAddString(NodeCu node)
	{
		addString(0);
	}

	@Override
	public void onPopupMenuAddDam(NodeString node)
	{
		addDam(node, 0);
	}

	/**
	 * Removes every child of the string, that is all its DAM nodes, and then refreshes only the
	 * DAM count, since the string count is unchanged.
	 */
	@Override
	public void onRemoveAllBatteries(NodeString node)
	{
		node.removeAllChildren();

		((DefaultTreeModel) mTree.getModel()).reload(node);
		mNodeCu.updateDamCount(getDamCount());
	}

	@Override
	public void onReload(Node node)
	{
		((DefaultTreeModel) mTree.getModel()).reload(node);
	}

	/**
	 * Applies the date to every selected node; selected nodes that are not NodeDam throw
	 * ClassCastException in the cast and are skipped by the empty catch, so in a mixed selection
	 * only the DAMs change.
	 */
	@Override
	public void onDamBatteryInstallationDateChanged(Date date)
	{
		TreePath[] paths= mTree.getSelectionPaths();

		if (paths != null)
		{
			System.out.println("Battery installation date changed, " + date);
			for (TreePath path : paths)
			{
				try
				{
					NodeDam dam= (NodeDam) path.getLastPathComponent();
					if (dam != null)
					{
						System.out.println("onDamBatteryInstallationDateChanged " + dam);
						dam.setBatteryInstallationDate(date);
					}
				}
				catch (Exception e)
				{

				}
			}
		}
	}

	/**
	 * Same pattern as onDamBatteryInstallationDateChanged, applied to the battery index of each
	 * selected DAM.
	 */
	@Override
	public void onDamBatteryIndexChanged(int index)
	{
		TreePath[] paths= mTree.getSelectionPaths();

		if (paths != null)
		{
			for (TreePath path : paths)
			{
				try
				{
					NodeDam dam= (NodeDam) path.getLastPathComponent();
					if (dam != null)
					{
						System.out.println("onDamBatteryIndexChanged " + dam);
						dam.setBatteryIndex(index);
					}
				}
				catch (Exception e)
				{

				}
			}
		}
	}

	/**
	 * Same pattern as onDamBatteryInstallationDateChanged, applied to the Ri max of each selected
	 * DAM.
	 */
	@Override
	public void onDamRiMaxChanged(int value)
	{
		TreePath[] paths= mTree.getSelectionPaths();

		if (paths != null)
		{
			for (TreePath path : paths)
			{
				try
				{
					NodeDam dam= (NodeDam) path.getLastPathComponent();
					if (dam != null)
					{
						System.out.println("onDamRiMaxChanged " + dam);
						dam.setMaxRi(value);
					}
				}
				catch (Exception e)
				{

				}
			}

		}

	}

	/**
	 * Calls updateBatteries on each string and then on each of its DAMs, walking the same two
	 * levels as isUidOnTree.
	 */
	@Override
	public void onBatteryChanged()
	{
		NodeString nodeString;
		NodeDam nodeDam;
		int iString;
		int iDam;

		for (iString= 0; iString < mNodeCu.getChildCount(); iString++)
		{
			nodeString= (NodeString) mNodeCu.getChildAt(iString);
			nodeString.updateBatteries();

			for (iDam= 0; iDam < nodeString.getChildCount(); iDam++)
			{
				nodeDam= (NodeDam) nodeString.getChildAt(iDam);
				nodeDam.updateBatteries();
			}
		}
	}

	@Override
	public Node getParentNode(Node node)
	{
		return (Node) node.getParent();
	}

	/**
	 * Returns the node's index among its siblings, or 0 for a null node or one without a parent;
	 * the third string under the Cu node gives 2.
	 */
	@Override
	public int getPositionIndex(Node node)
	{
		if (node == null) return 0;
		Node parent= (Node) node.getParent();
		if (parent == null) return 0;
		return parent.getIndex(node);
	}

	@Override
	public CfgBattery[] getBatteries()
	{
		return mNodeBatteries.getCfg();
	}

	/**
	 * Moves the node one place up among its siblings; removing it and inserting at index - 1 swaps
	 * it with the previous sibling, so index 3 moves to 2 and the former 2 shifts to 3.
	 */
	@Override
	public void onPopupMenuMoveUp(Node node)
	{
		System.out.println("onPopupMenuMoveUp");
		Node parent= (Node) node.getParent();

		int index= parent.getIndex(node);

		// Index 0 is already first, and -1 means the node is not a child of that parent; both
		// leave the tree unchanged.
		if (index <= 0) return;

		parent.remove(node);
		parent.insert(node, index - 1);

		((DefaultTreeModel) mTree.getModel()).reload(parent);
		mTree.setSelectionPath(new TreePath(node.getPath()));
	}

	/**
	 * Mirror of onPopupMenuMoveUp: inserting at index + 1 after removal swaps the node with its
	 * next sibling, and the selection is set again on the moved node after the reload.
	 */
	@Override
	public void onPopupMenuMoveDown(Node node)
	{
		System.out.println("onPopupMenuMoveDown");
		Node parent= (Node) node.getParent();

		int index= parent.getIndex(node);

		// The last child stays in place; with 4 children, index 3 gives 4 >= 4 and the method
		// returns.
		if (index + 1 >= parent.getChildCount()) return;

		parent.remove(node);
		parent.insert(node, index + 1);

		((DefaultTreeModel) mTree.getModel()).reload(parent);
		mTree.setSelectionPath(new TreePath(node.getPath()));
	}

	// Connection -------------------------
	@Override
	public void onConnectionCu(Com com, boolean result)
	{
		// A true result enables the mCu buttons; false is handled like a disconnect.
		onCuConnectionStateChanged(result);
	}

	@Override
	public void onConnectionCuStatusUpdate(StatusCu status)
	{
	}

	@Override
	public void onConnectionCuDisconnected(Com com)
	{
		onCuConnectionStateChanged(false);
	}

	// Config ---------------------------
	@Override
	public void onConfigGetStarted()
	{
	}

	@Override
	public void onConfigGetStatusUpdate(int value)
	{
	}

	/**
	 * The work is posted to the event dispatch thread so that tree and Swing updates happen there,
	 * whatever thread calls this. The buttons come back whatever the result, and an error only
	 * writes a log entry. On success the tree is rebuilt and the Cu node is named with the Cu uid
	 * as eight hex digits, so 0x1A2B becomes 00001A2B.
	 */
	@Override
	public void onConfigGetFinished(RESULT error, CfgSystem config)
	{
		final PnlConfiguration instance= this;
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run()
			{
				mBtnReadFromCu.setEnabled(true);
				mBtnWriteToCu.setEnabled(true);

				if (error != RESULT.SUCCESS)
				{
					sLog.log(Level.INFO, "Get config error " + error);
					return;
				}

				instance.writeFieldsFromConfig(config);

				if (mNodeCu != null)
				{
					mNodeCu.setName(String.format("%08X", config.getCu().getUid()));
				}

				((DefaultTreeModel) mTree.getModel()).reload();
			}
		});

	}

	@Override
	public void onConfigSetStarted()
	{
	}

	@Override
	public void onConfigSetSendingUpdate(CfgSystem cfg, int current, int totalLen)
	{
	}

	/**
	 * On success the tree is rebuilt from the configuration passed back, which replaces every
	 * string and DAM node with new ones; on error a dialog is shown and the tree keeps its edits.
	 */
	@Override
	public void onConfigSetFinished(RESULT error, CfgSystem config)
	{
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run()
			{
				mBtnReadFromCu.setEnabled(true);
				mBtnWriteToCu.setEnabled(true);

				if (error != RESULT.SUCCESS)
				{
					JOptionPane.showMessageDialog(PnlConfiguration.this, "Write configuration error", "Error", JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					writeFieldsFromConfig(config);
					((DefaultTreeModel) mTree.getModel()).reload();
				}
			}
		});
	}

	// Discover -------------------
	@Override
	public void onDiscoverDamsStartCompleted(RESULT error)
	{
		// Only SUCCESS switches to the running state, with the flag set, the button relabelled and
		// an indeterminate progress bar shown; any other result stays idle. In both cases the
		// button disabled by the click is enabled again.
		switch (error)
		{
			case SUCCESS:
				mIsDiscoverDams= true;
				mBtnDiscoverDams.setText("Stop discover");

				mProgressDiscover.setString("Discovering devices");
				mProgressDiscover.setStringPainted(false);
				mProgressDiscover.setIndeterminate(true);
				mProgressDiscover.setVisible(true);
				break;
			default:
				break;
		}

		mBtnDiscoverDams.setEnabled(true);
	}

	/**
	 * SUCCESS and NOT_IN_DISCOVER_STATE both return to the idle state; other results keep the
	 * current label and flag, but the button is still enabled and the discover listener removed.
	 */
	@Override
	public void onDiscoverDamsInterrupted(RESULT error)
	{
		switch (error)
		{
			case SUCCESS:
			case NOT_IN_DISCOVER_STATE:
				mIsDiscoverDams= false;

				mBtnDiscoverDams.setText("Start discover");
				mProgressDiscover.setIndeterminate(false);
				mProgressDiscover.setVisible(false);
				break;
			default:
				break;
		}

		mBtnDiscoverDams.setEnabled(true);

		mCu.removeListenerDiscoverDams(this);

	}

	/**
	 * Resets to the idle state whatever the result; it is also reached from
	 * onCuConnectionStateChanged when the connection drops.
	 */
	@Override
	public void onDiscoverDamsStopCompleted(RESULT error)
	{
		mIsDiscoverDams= false;

		mBtnDiscoverDams.setText("Start discover");
		mProgressDiscover.setIndeterminate(false);
		mProgressDiscover.setVisible(false);
		mBtnDiscoverDams.setEnabled(true);

		mCu.removeListenerDiscoverDams(this);
	}

	/**
	 * Logs each device with its type and its uid as eight hex digits, then handles it on the event
	 * dispatch thread. IDAM devices become new strings at the end of the Cu node unless the uid is
	 * already in the tree; a DAM whose uid is not yet present is added to the selected string
	 * after mCu.bip(100).
	 */
	@Override
	public void onDiscoverDamsDeviceFound(final DeviceType type, BmdamType bmDamType, final long uid, String serial)
	{
		sLog.log(Level.INFO, "Device " + type + " [" + String.format("%08X", uid) + "] discovered ");

		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run()
			{
				// Returns the lead selection, which may be any node type, so it is checked below
				// before it is cast to NodeString.
				DefaultMutableTreeNode node= (DefaultMutableTreeNode) mTree.getLastSelectedPathComponent();

				if (type == DeviceType.IDAM)
				{
					if (isUidOnTree(uid) == false)
					{
						addString(uid);
					}
					return;
				}

				// Devices other than IDAM are used only while a direct child of mNodeCu, that is a
				// string, is selected; with the Cu node, a DAM or another top-level node selected,
				// they are dropped.
				if (node == null || node.getParent() != mNodeCu) return;

				NodeString selectedString= (NodeString) node;

				if (selectedString != null)
				{
					switch (type)
					{
						case IDAM:
							CfgString cfg= selectedString.getCfg();

							if (cfg.getUid() == 0)
							{
								cfg.setUid(uid);
								selectedString.setCfg(cfg);
							}
							break;
						case DAM:
							if (isUidOnTree(uid) == false)
							{
								mCu.bip(100);
								addDam(selectedString, uid);
							}
							break;
						default:
							break;
					}
				}
			}
		});

	}

	/**
	 * A return code of 0 means success; any other code is shown in the error message.
	 */
	@Override
	public void onSendTestEmailFinished(int returnCode)
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				if (returnCode == 0)
				{
					JOptionPane.showMessageDialog(PnlConfiguration.this, "Test Email sent succesfully", "BATTMASTER", JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					JOptionPane.showMessageDialog(PnlConfiguration.this, "Could not send test Email, please check configuration and network permissions. [Error code: "+returnCode+"]", "BATTMASTER", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
	}
	/**
	 * Same handling as for the test email: 0 means success, and any other code appears in the
	 * error text.
	 */
	@Override
	public void onSendTestSmsFinished(int returnCode)
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				if (returnCode == 0)
				{
					JOptionPane.showMessageDialog(PnlConfiguration.this, "Test SMS sent succesfully", "BATTMASTER", JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					JOptionPane.showMessageDialog(PnlConfiguration.this, "Could not send test SMS, please check SIM is correclty inserted into the CU and the right PIN is configured. [Error code: "+returnCode+"]", "BATTMASTER", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
	}

}

/*
 * Shows a dialog where the user chooses which strings and DAM devices have RTL enabled. The
 * choices appear as a tree of check boxes under a CU root. The constructor registers the dialog as
 * a Cu status listener and requests current status. onBmDamStatusGetFinished copies the reply into
 * a working StatusBmDamRtlEnabled and calls buildTree, which wires every check box to that working
 * copy. A custom renderer and editor make each node's stored component act as a live control, and
 * right-clicks open the menu that component carries. OK sends the working copy through
 * bmDamRtlEnabledSet, and closing or OK unregisters the listener.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.BmPktHeader;
import com.ixnorel.bm4.enduser.model.CfgCu;
import com.ixnorel.bm4.enduser.model.CfgDam;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.Icons;
import com.ixnorel.bm4.enduser.model.StatusBmDam;
import com.ixnorel.bm4.enduser.model.StatusBmDamAlarmDisabled;
import com.ixnorel.bm4.enduser.model.StatusBmDamRtlEnabled;
import com.ixnorel.bm4.enduser.model.StatusDam;
import com.ixnorel.bm4.enduser.model.StatusIdam;
import com.ixnorel.common.lib.DataConvert;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class DlgSelectRtl extends JDialog implements Cu.IBmDamStatus  {
	
	private static final long serialVersionUID = -6000736568777482572L;

	/**
	 * Supplies configuration and status and receives the edited RTL settings; this dialog stays
	 * registered on it as a status listener from construction until disposeDialog.
	 */
	private final Cu mCu;
	
	/**
	 * Kept hidden until buildTree has filled its model, so the sample data of a newly constructed
	 * JTree is never shown.
	 */
	JTree mTree;

	/**
	 * Working copy of the per-string and per-DAM RTL flags: check box listeners write into it and
	 * OK sends it. It is replaced by a clone in initComponents and by a clone of each successful
	 * reply, so edits go to the clone and not to the object the controller returned.
	 */
	private StatusBmDamRtlEnabled mStatusBmDamRtlEnabled = new StatusBmDamRtlEnabled();
	
	/**
	 * Implemented by node user objects that carry a right-click menu. showMenu casts the user
	 * object to this type, so DAM rows, which hold a plain JCheckBox, get no menu.
	 */
	public interface IPopupMenu {
		public JPopupMenu getPopupMenu();
	}
	
	 /**
	  * Check box for a string row. Its menu is set after construction and may stay null, in which
	  * case showMenu shows nothing.
	  */
	 public class CheckBoxWithPopup extends JCheckBox implements IPopupMenu {
	        private static final long serialVersionUID = 4631297046147821443L;
			private JPopupMenu mPopupMenu;
			
	        public CheckBoxWithPopup(String name) {
	            super(name);
	        }
	        public void setPopupMenu(JPopupMenu popupMenu) {
	        	this.mPopupMenu = popupMenu;
	        }
	        
	        @Override
	        public JPopupMenu getPopupMenu() {
				return mPopupMenu;
			}
	    }
	 
	 /**
	  * Label for the CU root, which has no RTL flag of its own and only carries the
	  * select/unselect-all menu.
	  */
	 public class LabelWithPopup extends JLabel implements IPopupMenu {
	        private static final long serialVersionUID = 4631297046147821443L;
			private JPopupMenu mPopupMenu;
			
	        public LabelWithPopup(String name) {
	            super(name);
	        }
	        public void setPopupMenu(JPopupMenu popupMenu) {
	        	this.mPopupMenu = popupMenu;
	        }
	        
	        @Override
	        public JPopupMenu getPopupMenu() {
				return mPopupMenu;
			}
	    }
	
	public DlgSelectRtl(Component parent, Cu cu) {
		mCu = cu;
		// Registered before bmDamStatusGet is sent at the end of the constructor, so the reply
		// reaches onBmDamStatusGetFinished and builds the tree.
		mCu.addListenerBmDamStatus(this);

		initComponents();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setModalityType(ModalityType.APPLICATION_MODAL);
		setTitle("Select RTL devices");
		List<Image> icons = new ArrayList<Image>();
		icons.add(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("/com/ixnorel/bm4/resources/images/rtl-enabled.png")));
		setIconImages(icons);
		
		// With DISPOSE_ON_CLOSE, closing the window disposes it, and windowClosed then unregisters
		// the listener through disposeDialog.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				disposeDialog();
			}
		});
		
		setMinimumSize(new Dimension(300, 300));
		setSize(new Dimension(300, 600));
		setLocationRelativeTo(parent);
		// The tree stays hidden until the answer arrives in onBmDamStatusGetFinished, which builds
		// it whether or not the request succeeded.
		mCu.bmDamStatusGet();
	}
	
	/**
	 * Puts the tree across the full width of row 0, whose weight of 1.0 gives it all extra height,
	 * and the OK button in column 2 of row 1. It also installs the renderer, editor and mouse
	 * handling that turn node components into live controls.
	 */
	private void initComponents() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 0, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		getContentPane().setLayout(gridBagLayout);
		
		
		JScrollPane scrollPane = new JScrollPane();

		scrollPane.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.gridwidth = 3;
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 0;
		getContentPane().add(scrollPane, gbc_scrollPane);
		
		mTree = new JTree();
		scrollPane.setViewportView(mTree);

		// Draws a node by returning the component stored as its user object, so the row shows the
		// real check box or label. Any value that fails the casts falls back to the default look.
		// The disable/enable pair leaves the component enabled, which isCellEditable later reads.
		DefaultTreeCellRenderer treeRenderer = new DefaultTreeCellRenderer() {
			private static final long serialVersionUID = 4677622868128730311L;

			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
					int row, boolean hasFocus) {
				System.out.println("getTreeCellRendererComponent, value=" + value);
				try {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
					Component component = (Component) node.getUserObject();
					component.setEnabled(false);
					component.setEnabled(true);
					return component;
				} catch (Exception e) {
					return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
				}
			}
		};
		
		// Hands back that same component as the editor, so a click on a row reaches the check box
		// directly and toggles it. getCellEditorValue returns it so that, when editing stops, the
		// model stores the same component as the node's user object.
		DefaultTreeCellEditor treeEditor = new DefaultTreeCellEditor(mTree, treeRenderer) {
			Component mComponent;
			DefaultMutableTreeNode mNode;

			@Override
			public Component getTreeCellEditorComponent(final JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf,
					int row) {
				System.out.println("getTreeCellEditorComponent, value=" + value);
				try {
					mNode = (DefaultMutableTreeNode) value;
					mComponent = (Component) mNode.getUserObject();
					return mComponent;
					
				} catch (Exception e) {
					return super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
				}
			}
			
			@Override
			public Object getCellEditorValue() {
				System.out.println("getCellEditorValue");
				if (mComponent!=null) {
					return mComponent;
				}
				return super.getCellEditorValue();
			}
			
			// Only a mouse event over a node whose user object is an enabled Component starts
			// editing. A null or non-mouse event, a click off any row (null path) or a
			// non-component user object each throw and end in false.
			@Override
			public boolean isCellEditable(EventObject event) {
				System.out.println("isCellEditable, event=" + event);
				try {
					TreePath treepath = tree.getPathForLocation(((MouseEvent) event).getX(), ((MouseEvent) event).getY());
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) treepath.getLastPathComponent();
					Component component = (Component) node.getUserObject();
					return component.isEnabled();
				} catch (Exception e) {
					return false;
				}
			}
			
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				System.out.println("valueChanged, event=" + e);
			}
			
		};
		
		treeRenderer.setLeafIcon(null);
		treeRenderer.setClosedIcon(null);
		treeRenderer.setOpenIcon(null);
		mTree.setCellRenderer(treeRenderer);
		mTree.setCellEditor(treeEditor);
		
		mTree.setBorder(null);
		mTree.setEditable(true);
		mTree.setShowsRootHandles(true);
		// With no selection model, rows are never selected and clicks act only through the editor
		// components.
		mTree.setSelectionModel(null);
		
		mTree.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				System.out.println("mousePressed, event=" + e);
				// Depending on the platform, the popup trigger arrives on press or on release, so
				// both handlers check it.
				if (e.isPopupTrigger()) {
					showMenu(e);
				}
			}
			
			@Override
			public void mouseReleased(MouseEvent e) {
				mTree.setEditable(false);
				mTree.setEditable(true);
				System.out.println("mouseReleased, event=" + e);
				if (e.isPopupTrigger()) {
					showMenu(e);
				} else {
					TreePath path = mTree.getPathForLocation(e.getX(), e.getY());
					if (path == null) {
						return;
					}
				}
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
				System.out.println("mouseClicked, event=" + e);
			}
			
			// Any failed step ends silently with no menu: no row under the pointer, a user object
			// that is not an IPopupMenu, or a null menu.
			private void showMenu(MouseEvent e) {
				try {	
					TreePath path = mTree.getPathForLocation(e.getX(), e.getY());
					if (path == null) {
						return;
					}
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
					if (node == null) {
						return;
					}
					IPopupMenu iPopup = (IPopupMenu) node.getUserObject();
					if (iPopup == null) {
						return;
					}
					JPopupMenu popup = iPopup.getPopupMenu();
					if (popup == null) {
						return;
					}
					popup.show(e.getComponent(), e.getX(), e.getY());
				} catch (Exception e1) {
				}
			}
			   
		});
		
		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Sends the whole working copy, including flags the user left unchanged.
				mCu.bmDamRtlEnabledSet(mStatusBmDamRtlEnabled);
				disposeDialog();
			}
		});
		GridBagConstraints gbc_btnOk = new GridBagConstraints();
		gbc_btnOk.gridx = 2;
		gbc_btnOk.gridy = 1;
		getContentPane().add(btnOk, gbc_btnOk);
		
		// Seeds the working copy from the controller's last known status, so buildTree still has
		// values if the fresh request fails.
		mStatusBmDamRtlEnabled = mCu.getStatusBmDamRtlEnabled().clone();
		
		mTree.setVisible(false);
	}
	
	/**
	 * Builds a new model on each call. The root is a CU label, with one string check box per
	 * configured string and, under each, the DAMs whose string index matches. Each box starts from
	 * the working copy. Its ChangeListener writes back only when the selection differs from the
	 * stored flag, so the many change events of one click (arm, press, rollover) write once.
	 */
	private void buildTree() {
		LabelWithPopup labelCu = new LabelWithPopup(DataConvert.getHtmlIconWithTextOrizontal(Icons.PATH_CU_B, "CU"));
		final DefaultMutableTreeNode nodeCu = new DefaultMutableTreeNode(labelCu);
		
		JPopupMenu menuString = new JPopupMenu();
		JMenuItem menuItemSelectAll = new JMenuItem("Select all devices");
		// Setting a box here fires its ChangeListener, so the working copy for every string and
		// DAM is updated exactly as by manual clicks.
		menuItemSelectAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				for (int i=0; i<mTree.getModel().getChildCount(nodeCu) ; i++) {
					DefaultMutableTreeNode string = (DefaultMutableTreeNode) mTree.getModel().getChild(nodeCu, i);
					((JCheckBox)string.getUserObject()).setSelected(true);
					for (int j=0; j<mTree.getModel().getChildCount(string) ; j++) {
						DefaultMutableTreeNode dam = (DefaultMutableTreeNode) mTree.getModel().getChild(string, j);
						((JCheckBox)dam.getUserObject()).setSelected(true);
					}
				}
			}
		});
		
		menuString.add(menuItemSelectAll);
		JMenuItem menuItemUnselectAll = new JMenuItem("Unselect all devices");
		menuItemUnselectAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				for (int i=0; i<mTree.getModel().getChildCount(nodeCu) ; i++) {
					DefaultMutableTreeNode string = (DefaultMutableTreeNode) mTree.getModel().getChild(nodeCu, i);
					((JCheckBox)string.getUserObject()).setSelected(false);
					for (int j=0; j<mTree.getModel().getChildCount(string) ; j++) {
						DefaultMutableTreeNode dam = (DefaultMutableTreeNode) mTree.getModel().getChild(string, j);
						((JCheckBox)dam.getUserObject()).setSelected(false);
					}
				}
			}
		});
		
		menuString.add(menuItemUnselectAll);
		labelCu.setPopupMenu(menuString);
		
		mTree.setModel(new DefaultTreeModel(nodeCu));
		
		CfgSystem cfgSystem = mCu.getConfig();
		CfgCu cfgCu = cfgSystem.getCu();

		// Both limits apply: a configuration listing more strings than MAX_STRING shows only the
		// first MAX_STRING.
		for (int iString = 0; iString < cfgCu.getStringCount() && iString < CfgSystem.MAX_STRING; iString++) {
			final int handleString = iString;
			
			CheckBoxWithPopup checkBoxString = new CheckBoxWithPopup(DataConvert.getHtmlIconWithTextOrizontal(Icons.PATH_STRING_B, mCu.getConfig().getStringShortName(iString)));
			checkBoxString.setSelected(mStatusBmDamRtlEnabled.getIdamRtlEnabled(iString));
			DefaultMutableTreeNode nodeString = new DefaultMutableTreeNode(checkBoxString);
			nodeCu.add(nodeString);
			
			final DefaultMutableTreeNode finalNodeString = nodeString;
			
			// nodeChanged makes the tree repaint the row after its flag is stored.
			checkBoxString.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					if (mStatusBmDamRtlEnabled.getIdamRtlEnabled(handleString) != checkBoxString.isSelected()) {
						System.out.println("IDAM["+handleString+"] Rtl enable="+checkBoxString.isSelected());
						mStatusBmDamRtlEnabled.setIdamRtlEnabled(handleString, checkBoxString.isSelected());
						((DefaultTreeModel)mTree.getModel()).nodeChanged(finalNodeString);			
					}	
				}
			});
			
			// This menu acts only on the string's DAM children and leaves the string's own flag as
			// it is.
			JPopupMenu menuString2 = new JPopupMenu();
			JMenuItem menuItemSelectAll2 = new JMenuItem("Select all DAM in string");
			menuItemSelectAll2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					for (int i = 0; i < mTree.getModel().getChildCount(finalNodeString); i++) {
						DefaultMutableTreeNode child = (DefaultMutableTreeNode) mTree.getModel().getChild(finalNodeString, i);
						((JCheckBox) child.getUserObject()).setSelected(true);
					}
				}
			});
			
			menuString2.add(menuItemSelectAll2);
			JMenuItem menuItemUnselectAll2 = new JMenuItem("Unselect all DAM in string");
			menuItemUnselectAll2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					for (int i = 0; i < mTree.getModel().getChildCount(finalNodeString); i++) {
						DefaultMutableTreeNode child = (DefaultMutableTreeNode) mTree.getModel().getChild(finalNodeString, i);
						((JCheckBox) child.getUserObject()).setSelected(false);
					}
				}
			});
			
			menuString2.add(menuItemUnselectAll2);
			checkBoxString.setPopupMenu(menuString2);
			
			// DAMs are not grouped by string in the configuration, so the whole DAM table is
			// scanned once per string, up to CfgSystem.MAX_DAM.
			for (int iDam = 0; iDam < cfgCu.getDamCount() && iDam < CfgSystem.MAX_DAM; iDam++) {
				CfgDam cfgDam = cfgSystem.getDams()[iDam];
				if (cfgDam.getStringIndex()==iString) {
					final int handleDam = iDam;
					// Numbers DAMs within their string in configuration order, using the child
					// count before adding. For example, the third DAM found for string index 1 is
					// labelled "Bat #2.3".
					String strDam = String.format("Bat #%d.%d", iString+1, nodeString.getChildCount()+1);
					JCheckBox checkBoxDam = new JCheckBox(DataConvert.getHtmlIconWithTextOrizontal(Icons.PATH_BAT_B, strDam)); 
					checkBoxDam.setSelected(mStatusBmDamRtlEnabled.getDamRtlEnabled(iDam));
					DefaultMutableTreeNode nodeDam = new DefaultMutableTreeNode(checkBoxDam);
					nodeString.add(nodeDam);
					
					checkBoxDam.addChangeListener(new ChangeListener() {
						@Override
						public void stateChanged(ChangeEvent e) {
							if (mStatusBmDamRtlEnabled.getDamRtlEnabled(handleDam) != checkBoxDam.isSelected()) {
								System.out.println("DAM["+handleDam+"] Rtl enable="+checkBoxDam.isSelected());
								mStatusBmDamRtlEnabled.setDamRtlEnabled(handleDam, checkBoxDam.isSelected());
								((DefaultTreeModel)mTree.getModel()).nodeChanged(nodeDam);				
							}	
						}
					});
				}
			}
		}
		
		// getRowCount grows as rows expand, so the loop also reaches the string rows revealed by
		// opening the root, and the tree ends fully expanded.
		for (int i = 0; i < mTree.getRowCount(); i++) {
			mTree.expandRow(i);
		}
		
		mTree.setVisible(true);
	}
	
	/**
	 * Hides the dialog and stops status callbacks to it; reached from OK and from windowClosed.
	 */
	private void disposeDialog() {
		setVisible(false);
		mCu.removeListenerBmDamStatus(this);
	}

	/////////////////////////////////////////////////////////////////////////////
	// Cu.IBmDamStatus
	@Override
	public void onBmDamStatusGetStart() {
	}

	/**
	 * On a failed request the working copy keeps its earlier value and the tree is still built
	 * from it.
	 */
	@Override
	public void onBmDamStatusGetFinished(ComPacket.RESULT error, StatusBmDam status) {
		if (error == ComPacket.RESULT.SUCCESS) {
			mStatusBmDamRtlEnabled = status.getRtlEnabled().clone();
		}
		buildTree();
	}
	
	@Override
	public void onBmDamSetRtlEnabledFinished(StatusBmDamRtlEnabled status) {
	}
	
	@Override
	public void onBmDamSetAlarmDisabledFinished(StatusBmDamAlarmDisabled status) {
	}
	
	@Override
	public void onIdamStatusUpdate(BmPktHeader header, StatusIdam status) {
	}
	
	@Override
	public void onDamStatusUpdate(BmPktHeader header, StatusDam status) {
	}
	/////////////////////////////////////////////////////////////////////////////
}

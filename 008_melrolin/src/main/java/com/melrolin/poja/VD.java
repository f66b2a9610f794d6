/*
 * Builds a Swing window whose root panel pairs a single-selection node list with a center area of
 * UI components, and keeps both in step with the ND model. C() must run first: it lays out the
 * header, center and bottom panels through lazy getters, passes the model to each entry of
 * uiComponents, then applies the stored path setting. A change in the list selection flows through
 * valueChanged to I(LD, ZB), which enables the center area and passes the node to every UI
 * component. I(int) rebuilds the center area and writes a derived mask into every node of the
 * model.
 */
package com.melrolin.poja;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.melrolin.ui.EB;

public class VD extends JFrame implements com.melrolin.common.S, ListSelectionListener, com.melrolin.ui.O{
	private static final long serialVersionUID = 1221832875990238871L;
	
	/**
	 * Holds the components that receive the model and each selected node. getTabs fills it with
	 * the three tab panels in the default mode, while modes 1 and 2 set a single element. It is
	 * replaced each time the center panel is rebuilt.
	 */
	private com.melrolin.poja.ui.UI[] uiComponents=null;
	private JPanel eastPanel = null;
	private JPanel headerPanel = null;
	private JScrollPane treeScroll = null;
	private com.melrolin.common.E tree = null;  
	private JPanel treePanel = null;
	private JRadioButton pathsOnRadio = null;
	private JRadioButton pathsOffRadio = null;
	private JPanel radioPanel = null;
	private JPanel buttonPanel = null; 
	private JButton firstButton = null;
	private JButton secondButton = null;
	private JLabel treeLabel = null;
	private JLabel pathLabel = null;
	/**
	 * Unlike the other panels, this one is created eagerly, so Z() can hand it out before C() has
	 * filled it.
	 */
	private JPanel rootPanel = new JPanel();
	private JTabbedPane tabs=null;
	private JPanel bottomPanel = null;
	private JPanel centerPanel = null;
	private com.melrolin.poja.ui.SZ firstTab=null;
	private com.melrolin.poja.ui.ZC secondTab=null; 
	private com.melrolin.poja.ui.NC thirdTab=null;
	private ND model;
	private JButton setupButton = null;
	private JButton thirdButton = null;
	private JPanel legendPanel = null;
	private JLabel hintLabel = null;
	private JLabel spacerLabel = null;
		
	public VD(ND model){
		this.model=model;
	}
	/**
	 * Enables or disables everything under the center panel through FI.I. If the panel does not
	 * exist yet, getCenterPanel creates it first.
	 */
	public final void WHITE(boolean b){
		com.melrolin.common.FI.I(getCenterPanel(),b);
	}
	public final JButton I(){
		return D();
	}
	public final JPanel Z(){
		return rootPanel;
	}	
	/**
	 * Must run after the header is built, because it sets the radio buttons and the tree renderer
	 * created there. Only the exact string "true" for showpaths turns paths on; null or any other
	 * value selects the off button.
	 */
	private void applySettings() {
		boolean isShowPaths=("true".equals(model.I("showpaths")));
		pathsOnRadio.setSelected(isShowPaths);
		pathsOffRadio.setSelected(!isShowPaths);	
		// The renderer and the model both get the on button's state as read back from it.
		boolean isSel=pathsOnRadio.isSelected();
		((com.melrolin.ui.XI)tree.getCellRenderer()).I(isSel);
		model.C().C(isSel);
		// The center area starts disabled and stays so until a node is selected and I(LD, ZB)
		// enables it.
		com.melrolin.common.FI.I(
				getCenterPanel(),false);		
		Font labelFont=model.C().h();
		// The font goes to the whole frame only when T.Z() is false. The same test decides whether
		// the first two buttons get fixed sizes.
		if(!com.melrolin.common.T.Z())
			com.melrolin.common.FI.I(this, labelFont);
		((GF)model.C()).FI();
	}
	/**
	 * Builds the window once. The getters create each panel lazily, so getCenterPanel has filled
	 * uiComponents before the loop below reads it.
	 */
	public final void C(){		
		rootPanel.setLayout(new BorderLayout());
		getContentPane().setLayout(new BorderLayout());
		rootPanel.add(getHeaderPanel(), BorderLayout.NORTH);
		rootPanel.add(getCenterPanel(), BorderLayout.CENTER);
		rootPanel.add(getBottomPanel(), BorderLayout.SOUTH);
		for(int i=0; i<uiComponents.length; i++){
			uiComponents[i].I(model);
		}
		rootPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 8, 8));
		rootPanel.setBackground(EB.Z);
		getContentPane().add(rootPanel, BorderLayout.CENTER);
		// Runs last because it needs the radio buttons and tree made by getHeaderPanel, and it
		// disables the center panel just added.
		applySettings();
}
	public final void I(com.melrolin.common.E e,int mask){
		model.I(e, mask);
	}
	/**
	 * Sets both radio buttons so the group stays consistent, then records the choice in the model.
	 * The tree renderer is not updated here, unlike in applySettings.
	 */
	public final void I(boolean show){
		pathsOnRadio.setSelected(show);
		pathsOffRadio.setSelected(!show);
		model.Z(show);
	}
	/**
	 * The event argument is ignored and the current list selection is read instead, which lets
	 * I(int) call this with null. With no selection, every component is cleared, the center area
	 * is disabled and the path label returns to its default. Entries that are not LD are ignored.
	 */
	public final void valueChanged(ListSelectionEvent e){
		Object selectedItem=B().getSelectedValue();
		if (selectedItem==null){
			I(null, model.C());
			WHITE(false);
			updatePathLabel(null);
		} else if(selectedItem instanceof LD){
			LD node=(LD)selectedItem;
			// A node without an XZ gets a fresh one before the components see it, so they can rely
			// on node.i() being non-null.
			if(node.i()==null)
				node.I(new com.melrolin.ui.XZ());
			updatePathLabel(node);
			I(node, model.C());
		}
	}
	/**
	 * Puts the tree label on top, the buttons and radios on the right, and lets the scrolled list
	 * fill the rest.
	 */
	private JPanel getHeaderPanel() {
		if (headerPanel == null) {
			headerPanel = new JPanel();
			BorderLayout layout = new BorderLayout();
			layout.setVgap(2);
			layout.setHgap(5);
			headerPanel.setLayout(layout);
			headerPanel.setBackground(EB.Z);
			headerPanel.add(getTreeLabel(), BorderLayout.NORTH);
			headerPanel.add(getEastPanel(),	BorderLayout.EAST);
			headerPanel.add(getTreePanel(),	BorderLayout.CENTER);
		}
		return headerPanel;
	}
	private JPanel getTreePanel(){
		if(treePanel==null){
			treePanel=new JPanel();
			treePanel.setLayout(new BorderLayout());
			treePanel.setBackground(EB.Z);
			treePanel.add(getTreeScroll(), BorderLayout.NORTH);
			treePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 2,0));			
		}
		return treePanel;
	}
	private JScrollPane getTreeScroll(){
		if (treeScroll == null) {
			treeScroll = new JScrollPane();
			treeScroll.setBackground(EB.Z);
			treeScroll.setViewportView(B());
			// Gives the list viewport a preferred size of 260 by 145 pixels.
			treeScroll.setPreferredSize(new java.awt.Dimension(260,145));
		}
		return treeScroll;
	}
	/**
	 * Lazily creates the single-selection list. The frame passes itself to tree.I and also
	 * registers as selection listener, so each selection change reaches valueChanged. The tooltip
	 * is shared with the tree label.
	 */
	public final com.melrolin.common.E B(){
		if(tree==null){
			tree=new com.melrolin.common.E();
			tree.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tree.setCellRenderer(new com.melrolin.ui.XI());
			tree.I(this);			
			tree.addListSelectionListener(this);
			tree.I(new SF());
			tree.I(model.C());
			tree.setToolTipText(GF.Z("STR_35"));
			// Passes the negation of GF.B(), the same test that renames the setup button.
			tree.I(!((GF)model.C()).B());
			
			com.melrolin.ui.XI r = new com.melrolin.ui.XI();
			r.Z(true);
			
		}
		return tree;
	}	
	private JPanel getEastPanel(){
		if(eastPanel==null){
			eastPanel=new JPanel();
			BorderLayout layout = new BorderLayout();
			layout.setVgap(5);
			eastPanel.setLayout(layout);
			eastPanel.setBackground(EB.Z);
			eastPanel.add(getButtonPanel(),	BorderLayout.NORTH);
			eastPanel.add(getRadioPanel(),	BorderLayout.SOUTH);
		}
		return eastPanel;
	}
	/**
	 * With zero rows and one column, GridLayout stacks any number of buttons vertically, 6 pixels
	 * apart.
	 */
	private JPanel getButtonPanel(){		
		if(buttonPanel==null){
			buttonPanel=new JPanel();
			GridLayout layout = new GridLayout();
			layout.setColumns(1);
			layout.setRows(0);
			layout.setVgap(6);
			buttonPanel.setLayout(layout);
			buttonPanel.setBackground(EB.Z);
			buttonPanel.add(D());
			buttonPanel.add(F());
			buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0,2));
		}
		return buttonPanel;
	}
	/**
	 * Marked default-capable, so a root pane can use it as its default button. Its action goes to
	 * an OD built with this frame.
	 */
	public final JButton D(){
		if (firstButton == null) {
			firstButton = new JButton();
			firstButton.setText(GF.Z("STR_16"));
			firstButton.setToolTipText(GF.Z("STR_31"));
			if(!com.melrolin.common.T.Z())
				firstButton.setPreferredSize(com.melrolin.common.FI.I);
			firstButton.setBackground(EB.B);
			firstButton.setDefaultCapable(true);
			firstButton.addActionListener(
				new OD(this));
		}
		return firstButton;
	}
	/**
	 * Starts disabled and is handed out through F() for others to enable. Its action goes to a PD.
	 */
	public final JButton F(){
		if (secondButton == null) {
			secondButton = new JButton();
			secondButton.setText(GF.Z("STR_17"));
			secondButton.setToolTipText(GF.Z("STR_32"));
			if(!com.melrolin.common.T.Z())
				secondButton.setPreferredSize(com.melrolin.common.FI.I);
			secondButton.setEnabled(false);
			secondButton.setBackground(EB.B);
			secondButton.addActionListener(
			new PD(this));
		}
		return secondButton;
	}
	/**
	 * Both radios join one ButtonGroup, so at most one is selected. J() and getPathsOffRadio cache
	 * their buttons, so the panel and the group hold the same instances. The border title is
	 * padded with a space on each side.
	 */
	private JPanel getRadioPanel(){
		if (radioPanel == null) {
			radioPanel = new JPanel();
			GridLayout layout = new GridLayout();
			layout.setColumns(1);
			layout.setRows(0);
			radioPanel.setLayout(layout);
			radioPanel.setBackground(Color.WHITE);
			// The radios get a 3-pixel gap only when T.Z() is true.
			if(com.melrolin.common.T.Z())
				layout.setVgap(3);
			radioPanel.add(J(), null);
			radioPanel.add(getPathsOffRadio(), null);
			Border border = BorderFactory.createEtchedBorder();
			radioPanel.setBorder(BorderFactory.createTitledBorder(
						border, ' '+GF.Z("STR_3")+' ', TitledBorder.DEFAULT_JUSTIFICATION,
						TitledBorder.DEFAULT_POSITION, null,null));
			ButtonGroup group=new ButtonGroup();
			group.add(J());
			group.add(getPathsOffRadio());
		}
		return radioPanel;
	}
	/**
	 * Its action goes to a QD, and the off button's action to an RD, both built with this frame.
	 */
	public final JRadioButton J(){
		if(pathsOnRadio==null){
			pathsOnRadio = new JRadioButton();
			pathsOnRadio.setText(GF.Z("STR_4"));
			pathsOnRadio.setToolTipText(GF.Z("STR_33"));
			pathsOnRadio.setBackground(Color.WHITE);
			pathsOnRadio.addActionListener(new QD(this));
		}
		return pathsOnRadio;
	}
	private JRadioButton getPathsOffRadio(){
		if (pathsOffRadio == null) {
			pathsOffRadio = new JRadioButton();
			pathsOffRadio.setText(GF.Z("STR_5"));
			pathsOffRadio.setToolTipText(GF.Z("STR_34"));
			pathsOffRadio.setBackground(Color.WHITE);
			pathsOffRadio.addActionListener(new RD(this));
		}
		return pathsOffRadio;
	}
	private JLabel getTreeLabel(){
		if (treeLabel == null) {
			treeLabel = new JLabel();
			treeLabel.setText(GF.Z("STR_1"));
			treeLabel.setToolTipText(GF.Z("STR_35"));			
			treeLabel.setBackground(EB.Z);			
		}
		return treeLabel;
	}
	private JPanel getBottomPanel(){
		if (bottomPanel == null) {
			bottomPanel = new JPanel();
			// Lays out, left to right, the setup button, the legend and the third button,
			// separated by 10-pixel rigid areas.
			bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.X_AXIS));
			bottomPanel.setBackground(EB.Z);			
			bottomPanel.add(getSetupButton(), null);
			bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			bottomPanel.add(getLegendPanel(), null);
			bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			bottomPanel.add(S(),null);
			bottomPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0,2));
		}
		return bottomPanel;
	}
	/**
	 * The content depends on ((R)model.J()).S(). Values 1 and 2 each install one UI component; any
	 * other value installs the path label and three tabs.
	 */
	private JPanel getCenterPanel(){
		if (centerPanel == null) {
			centerPanel = new JPanel();
			BorderLayout layout = new BorderLayout();
			layout.setVgap(2);
			centerPanel.setLayout(layout);
			centerPanel.setBackground(EB.Z);
			switch (((R)model.J()).S()) {
				default: {
					centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 2));
					centerPanel.add(getPathLabel(), BorderLayout.NORTH);
					// Clearing tabs forces getTabs to build a new tabbed pane and a new
					// uiComponents array on each rebuild. The three tab panels themselves are
					// cached and reused.
					tabs=null;
					centerPanel.add(getTabs(), BorderLayout.CENTER);
					break;
				}
				case 1: {
					centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
					uiComponents=new com.melrolin.poja.ui.UI[1];
					uiComponents[0]=new com.melrolin.poja.ui.O();
					centerPanel.add(uiComponents[0], BorderLayout.CENTER);
					break;
				}
				case 2: {
					centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
					uiComponents=new com.melrolin.poja.ui.UI[1];
					uiComponents[0]=new com.melrolin.poja.ui.KD();
					// Mode 2 wraps its component in an extra BorderLayout panel. It is added with
					// no constraint, which BorderLayout places in the center.
					JPanel p=new JPanel(new BorderLayout());
					p.add(uiComponents[0], BorderLayout.CENTER);
					centerPanel.add(p);
					break;
				}
			}
			// Gives element 0 the model at once. I(int) relies on this, since its own loop starts
			// at index 1.
			if(model!=null)
				uiComponents[0].I(model);
		}
		return centerPanel;
	}
	/**
	 * The order of the tabs fixes the indices in uiComponents: entries 0, 1 and 2 match the three
	 * tabs.
	 */
	private JTabbedPane getTabs(){
		if (tabs == null) {
			tabs = new JTabbedPane();
			tabs.setBackground(Color.WHITE);
			tabs.addTab(GF.Z("FILE_SELECTION_TAB0_TITLE"), null,
						getFirstTab(), null);
			tabs.addTab(GF.Z("FILE_SELECTION_TAB1_TITLE"), null,
						getSecondTab(), null);
			tabs.addTab(GF.Z("FILE_SELECTION_TAB2_TITLE"), null,
						getThirdTab(), null);
			uiComponents=new com.melrolin.poja.ui.UI[3];
			uiComponents[0]=getFirstTab();
			uiComponents[1]=getSecondTab();
			uiComponents[2]=getThirdTab();
		}
		return tabs;
	}
	
	private com.melrolin.poja.ui.UI getFirstTab(){
		if (firstTab==null) {
			firstTab=new com.melrolin.poja.ui.SZ(); 
		}
		return firstTab;
	}
	private com.melrolin.poja.ui.UI getSecondTab(){
		if (secondTab == null) {
			secondTab=new com.melrolin.poja.ui.ZC();
		}
		return secondTab;
	}
	private com.melrolin.poja.ui.UI getThirdTab(){
		if (thirdTab == null) {
			thirdTab=new com.melrolin.poja.ui.NC();
		}
		return thirdTab;
	}
	/**
	 * The parameter model shadows the field. A null node disables the center area and any node
	 * enables it; every UI component then gets the node, so getCenterPanel must have filled
	 * uiComponents beforehand.
	 */
	public final void I(
				LD node, com.melrolin.ui.ZB model){
		WHITE(node!=null);
		for(int i=0; i<uiComponents.length; i++){
			uiComponents[i].I(node, model);
		}
	}
	/**
	 * Without a node, the label shows the default GF.C text. With a node, it shows two looked-up
	 * strings and the node name, separated by spaces and ending in a colon.
	 */
	private void updatePathLabel(LD node){
		if(node==null){
			getPathLabel().setText(
				GF.C("STR_2"));
		} else {
			getPathLabel().setText(
				GF.Z("STR_164")+' '+
				GF.Z("STR_169")+' '+
				node.getName()+':'
			);
		}
	}
	private JLabel getPathLabel(){
		if (pathLabel == null) {
			pathLabel = new JLabel();
			pathLabel.setText(GF.C("STR_2"));			
			pathLabel.setBackground(EB.Z);
		}
		return pathLabel;
	}
	private JButton getSetupButton(){
		if (setupButton == null) {
			setupButton = new JButton();
			setupButton.setText(GF.Z("STR_22"));
			// When GF.B() is true, the looked-up caption is replaced by a fixed English text.
			if(((GF)model.C()).B())
				setupButton.setText("Initialization Setup");
			setupButton.setToolTipText(GF.Z("STR_46"));
			setupButton.setBackground(EB.B);
			setupButton.addActionListener(
				new TD(this)	
			);
		}
		return setupButton;
	}
	/**
	 * Starts disabled. Unlike D() and F(), it gets the FI.I preferred size whatever T.Z() returns.
	 */
	public final JButton S(){
		if (thirdButton == null) {
			thirdButton = new JButton();
			thirdButton.setText(GF.Z("STR_23"));
			thirdButton.setToolTipText(GF.Z("TRANSLATE_TOOL_TIP"));
			thirdButton.setEnabled(false);
			thirdButton.setPreferredSize(com.melrolin.common.FI.I);
			thirdButton.setBackground(EB.B);
			thirdButton.addActionListener(
				new UD(this)	
			);
		}
		return thirdButton;
	}
	/**
	 * Two rows in one column: the hint label sits above the empty spacer label.
	 */
	private JPanel getLegendPanel(){
		if(legendPanel==null){
			legendPanel=new JPanel();
			GridLayout layout = new GridLayout();
			layout.setRows(2);
			layout.setColumns(1);
			legendPanel.setLayout(layout);
			legendPanel.setBackground(EB.Z);
			legendPanel.add(A(),null);
			legendPanel.add(E(),null);
			legendPanel.setSize(180,39);
		}
		return legendPanel;            
	}
	public final JLabel A(){
		if(hintLabel==null){
			hintLabel=new JLabel();
			hintLabel.setText(GF.Z("STR_15"));
			hintLabel.setBackground(EB.Z);
		}
		return hintLabel;
	}
	public final JLabel E() {
		if(spacerLabel==null){
			spacerLabel=new JLabel();
			// An empty label with a 10 by 10 preferred size that reserves the second legend row.
			spacerLabel.setText(""); 
			spacerLabel.setPreferredSize(new Dimension(10,10));
			spacerLabel.setBackground(EB.Z);
		}
		return spacerLabel;
	}
	/**
	 * Must be called after C() has run, because it reads centerPanel before recreating it. Nulling
	 * centerPanel and uiComponents makes getCenterPanel build fresh content, and the loop then
	 * covers the components after the first. The old enabled state is carried over to the new
	 * panel.
	 */
	public final void I(int mode){
		boolean wasEnabled=centerPanel.isEnabled();
		rootPanel.remove(centerPanel);
		centerPanel=null;
		uiComponents=null;
		JPanel p=getCenterPanel();
		for(int i=1; i<uiComponents.length; i++){
			uiComponents[i].I(model);
		}
		// Added with no constraint, which BorderLayout treats as CENTER, the slot the old panel
		// held.
		rootPanel.add(p);
		com.melrolin.common.FI.I(p, wasEnabled);
		rootPanel.validate();
		// Mode 1 gives mask 2 and mode 2 gives mask 3. Otherwise the value stored under LD.Z(116)
		// is parsed and capped at 1, so "3" becomes 1 and "0" stays 0, with 1 when nothing is
		// stored. A non-numeric stored value makes parseInt throw.
		int modemask=1;
		switch(mode){
			case 1: {
				modemask=2;
				break;				
			}
			case 2: {
				modemask=3;
				break;
			}
			default: {
				String s=model.I(LD.Z(116));
				if(s!=null)
					modemask=Integer.parseInt(s);
				if(modemask>1)
					modemask=1;
				break;
			}
		}
		// Every node of the model gets the same mask under key 116.
		Enumeration nodes=model.G();
		while(nodes.hasMoreElements()){
			LD node=(LD)nodes.nextElement();
			model.I(node, 116, new Integer(modemask));
		}
		// Re-reads the list selection, so the rebuilt components receive the selected node or are
		// cleared when nothing is selected.
		valueChanged(null);
	}
	// Gives the listener classes of this package access to the model.
	static final ND I(VD vd){
		return vd.model;
	}
}

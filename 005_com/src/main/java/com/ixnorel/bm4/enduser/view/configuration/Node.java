/*
 * Abstract tree node for the configuration editor. Each node holds a JPanel as both its editor and
 * its DefaultMutableTreeNode user object. Subclasses relay popup menu actions and panel edits to
 * an INode listener, which also answers questions about the node's parent, position and the
 * battery list. Transferable is implemented with no data flavors, so a transfer request yields no
 * data.
 */
package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.model.CfgBattery;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node
 */
public abstract class Node extends DefaultMutableTreeNode implements Serializable,Transferable {

    private static final long serialVersionUID = 2070233227506663726L;

    // //////////////////////////////////////////////////////////////
    // Tree node listener interface
    // //////////////////////////////////////////////////////////////
    public interface INode {
        public void onPopupMenuRemoveString(NodeString node);
        public void onPopupMenuRemoveDam(NodeDam node);
        public void onPopupMenuAddString(NodeCu node);
        public void onPopupMenuAddDam(NodeString node);
        public void onRemoveAllBatteries(NodeString node);
        public void onReload(Node node);
        public void onDamBatteryInstallationDateChanged(Date date);
        public void onDamBatteryIndexChanged(int index);
        public void onDamRiMaxChanged(int value);
        public void onBatteryChanged();
        public Node getParentNode(Node child);
        public int getPositionIndex(Node child);
        public void onPopupMenuMoveUp(Node node);
        public void onPopupMenuMoveDown(Node node);
        public CfgBattery[] getBatteries();
    };

    // //////////////////////////////////////////////////////////////
    // Attributes
    // //////////////////////////////////////////////////////////////
    // Listener
    INode mListener = null;
    // Pannel
    protected JPanel mPnl;

    // //////////////////////////////////////////////////////////////
    // Listener registration
    // //////////////////////////////////////////////////////////////
    public void setListener(INode listener) {
        mListener = listener;
    }

    // //////////////////////////////////////////////////////////////
    // Constructor
    // //////////////////////////////////////////////////////////////
    public Node(INode listener,JPanel pnl) {
        // The panel becomes the tree node's user object; subclasses override toString to give the
        // label shown in the tree.
        super(pnl); 
        mListener=listener;
        mPnl=pnl;
    }
    

    
    // //////////////////////////////////////////////////////////////
    // Popup menu
    // //////////////////////////////////////////////////////////////
    public abstract JPopupMenu getPopupMenu();
    
    // //////////////////////////////////////////////////////////////
    // Get panel
    // //////////////////////////////////////////////////////////////
    public JPanel getPanel() {
        return mPnl;
    }

    // //////////////////////////////////////////////////////////////
    // Transferable
    // //////////////////////////////////////////////////////////////
    @Override
    public DataFlavor[] getTransferDataFlavors() {
        // No flavors are offered, so anything that inspects this Transferable finds nothing to
        // transfer.
        return null;
    }
    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Every flavor is reported as unsupported.
        return false;
    }
    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // Returns null instead of throwing UnsupportedFlavorException.
        return null;
    }

  
}

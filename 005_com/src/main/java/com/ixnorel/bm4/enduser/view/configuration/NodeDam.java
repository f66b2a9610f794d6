/*
 * Tree node for one DAM battery position under a string. It wraps a PnlDam created for a given uid
 * and passes panel edits and the battery list request on to the INode listener. Every instance
 * goes into a static list, and reset() clears all their panel components at once. The popup menu
 * forwards remove, move up and move down to the listener, and the label numbers the node from its
 * parent's and its own position.
 */
package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.model.CfgBattery;
import com.ixnorel.bm4.enduser.model.CfgDam;
import com.ixnorel.bm4.enduser.model.Icons;
import com.ixnorel.common.lib.DataConvert;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Tree node panel Dam
 */
public class NodeDam extends Node implements PnlDam.IPnlDam {

    private static final long serialVersionUID = -4351954073859689434L;
    //////////////////////////////////////////////////////////////////////////////////////
    // ATTRIBUTES
    //////////////////////////////////////////////////////////////////////////////////////
    
    // -----------------------------------------------------------------------
    // UI
    // -----------------------------------------------------------------------
    JPopupMenu mPopupMenu;

    //////////////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTOR
    //////////////////////////////////////////////////////////////////////////////////////
    public NodeDam(INode listener, long uid) {
        // The panel is created per uid; the casts of mPnl below depend on it always being a
        // PnlDam.
        super(listener,new PnlDam(uid));
        // Registered before the panel listener is attached; the node stays in the static list
        // until reset is called.
        sInstances.add(this);
        ((PnlDam) mPnl).addListener(this);
    }
    
    /**
     *  Clear circular references
     */
    public void clearComponents() {
        ((PnlDam)mPnl).clearComponents();
    }
    /**
     * Reset. Release node's panel references (circular references: Dam on String)
     */
    private static List<NodeDam> sInstances=new ArrayList<NodeDam>();
    /**
     * Clears each registered node's panel components and then empties the list. Nodes created
     * later start a new list.
     */
    public static void reset() {
        for (NodeDam dam : sInstances) {
            // Per the comments above, releases the panel's circular references to its string.
            dam.clearComponents();
        }
        sInstances.clear();
    }
    
    //////////////////////////////////////////////////////////////////////////////////////
    // POPUP MENU
    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Init popup menu
     */
    @Override
    public JPopupMenu getPopupMenu() {
        // The menu is built once on first request and then reused.
        if (mPopupMenu==null) {
            mPopupMenu = new JPopupMenu();
    
            // Remove
            JMenuItem item=new JMenuItem("Remove");
            item.addActionListener(new ActionListener() {
               
                @Override
                public void actionPerformed(ActionEvent e) {
                    onPopupMenuRemove();
                }
            });
            mPopupMenu.add(item);
            
            // Move item up
            JMenuItem itemMoveUp=new JMenuItem("Move up");
            itemMoveUp.addActionListener(new ActionListener() { 
                @Override
                public void actionPerformed(ActionEvent e) {
                    onPopupMenuMoveUp();
                }
            });
            mPopupMenu.add(itemMoveUp);
            
            // Move item down
            JMenuItem itemMoveDown=new JMenuItem("Move down");
            itemMoveDown.addActionListener(new ActionListener() { 
                @Override
                public void actionPerformed(ActionEvent e) {
                    onPopupMenuMoveDown();
                }
            });
            mPopupMenu.add(itemMoveDown);            
        }
        return mPopupMenu;
    }
    
    /**
     * On popup menu remove 
     */
    public void onPopupMenuRemove()  {
        // The listener decides how removal is done; without a listener the click does nothing.
        if  (mListener!=null) mListener.onPopupMenuRemoveDam(this);
    }
    /**
     * On popup menu move up
     */
    public void onPopupMenuMoveUp()  {
        // Moving is done by the listener, which knows this node's position.
        if  (mListener!=null) mListener.onPopupMenuMoveUp(this);
    }
    /**
     * On popup menu move down
     */
    public void onPopupMenuMoveDown()  {
        // Reaches the listener through onPopupMenuMoveDown, like move up.
        if  (mListener!=null) mListener.onPopupMenuMoveDown(this);
    }  

    //////////////////////////////////////////////////////////////////////////////////////
    // METHODS
    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Init configuration
     @param cfg
     */
    public void setCfg(CfgDam cfg) {
        ((PnlDam) mPnl).setCfg(cfg);
    }
    /**
     * Get configuration
     @return configuration
     */
    public CfgDam getCfg() {
        // Read back from the panel, so it includes the user's edits.
        return ((PnlDam) mPnl).getCfg();
    }
    /**
     * Update batteries
     */
    public void updateBatteries() {
        ((PnlDam) mPnl).updateBatteries();
    };
    /**
     * Set battery installation date
     * @param date
     */
    public void setBatteryInstallationDate(Date date) {
        ((PnlDam) mPnl).setBatteryInstallationDate(date);
    }
    /**
     * Set battery index
     * @param index
     */
    public void setBatteryIndex(int index) {
        ((PnlDam) mPnl).setBatteryIndex(index);
    }
    /**
     * Set max Ri
     * @param value
     */
    public void setMaxRi(int value) {
        ((PnlDam) mPnl).setMaxRi(value);
    }

    //////////////////////////////////////////////////////////////
    // TO STRING
    //////////////////////////////////////////////////////////////
    @Override
    public String toString() {
        // Numbers are 1-based. With the parent string at position 1, this node at position 2 and a
        // panel named "A", the text is "Bat #2.3 [A]". Unlike the other methods, this one requires
        // a listener.
        return DataConvert.getHtmlIconWithTextOrizontal(Icons.PATH_BAT_B,"Bat #" + (mListener.getPositionIndex(mListener.getParentNode(this)) + 1) + "." + (mListener.getPositionIndex(this) + 1) + " [" + mPnl.getName() + "]");
    }

    // //////////////////////////////////////////////////////////////
    // PnlDam listeners
    // //////////////////////////////////////////////////////////////
    @Override
    public void onUidChanged() {
        // A uid change is reported as a reload request for this node.
        if  (mListener!=null) mListener.onReload(this);
    } 
    @Override
    public void onBatteryInstallationDateChanged(Date date) {
        // Date, battery index and Ri changes from the panel are forwarded unchanged.
        if  (mListener!=null) mListener.onDamBatteryInstallationDateChanged(date);
    }
    @Override
    public void onDamBatteryIndexChanged(int index) {
        // Forwarded only when a listener is set, like the other panel callbacks.
        if  (mListener!=null) mListener.onDamBatteryIndexChanged(index);
    }
    @Override
    public void onDamRiMaxChanged(int value) {
        // Dropped when there is no listener.
        if  (mListener!=null) mListener.onDamRiMaxChanged(value);
    }
    @Override
    public CfgBattery[] getBatteries() {
        // The panel gets the battery list from the tree owner; without a listener it receives
        // null.
        if  (mListener!=null) return mListener.getBatteries();
        return null;
    }
}

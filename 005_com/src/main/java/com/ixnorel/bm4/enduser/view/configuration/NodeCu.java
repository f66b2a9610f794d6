/*
 * Tree node for the central unit. It wraps a PnlCu built around the shared Cu controller, and
 * passes configuration, name and string and DAM counts to that panel. Its one-item popup menu asks
 * the INode listener to add a string under this node. The tree label is built from the panel's
 * current name.
 */
package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgCu;
import com.ixnorel.bm4.enduser.model.Icons;
import com.ixnorel.common.lib.DataConvert;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Tree node Cu
 */
public class NodeCu extends Node {

    private static final long serialVersionUID = -3317569138062648100L;
    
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
    public NodeCu(Cu cu,INode listener) {
        // The panel receives the Cu controller; this node keeps no reference to it.
        super(listener,new PnlCu(cu));
    }
    
    //////////////////////////////////////////////////////////////////////////////////////
    // POPUP MENU
    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Init popup menu
     */
    @Override
    public JPopupMenu getPopupMenu() {
        // The menu is built once and reused, so its action listener is attached only once.
        if (mPopupMenu==null) {
            mPopupMenu = new JPopupMenu();
    
            JMenuItem item=new JMenuItem("Add string");
            item.addActionListener(new ActionListener() {
               
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Routes through the public method so menu clicks and direct calls take the
                    // same path.
                    onPopupMenuAddString();
                }
            });
            mPopupMenu.add(item);
        }
        return mPopupMenu;
    }
    
    /**
     * On popup menu add string
     */
    public void onPopupMenuAddString()  {
        // The listener gets this node as the parent for the new string; nothing happens without a
        // listener.
        if  (mListener!=null) mListener.onPopupMenuAddString(this);
    }
    
    //////////////////////////////////////////////////////////////////////////////////////
    // METHODS
    //////////////////////////////////////////////////////////////////////////////////////

    /**
     * Init configuration
     * @param cfg
     */
    public void setCfg(CfgCu cfg) {
        ((PnlCu) mPnl).setCfg(cfg);
    }
    public CfgCu getCfg() {
        // Read back from the panel, so the result includes the user's edits.
        return ((PnlCu) mPnl).getCfg();
    }
    /**
     * Counts are only shown by the panel; this node does not store them.
     */
    public void updateStringCount(int count) {
        ((PnlCu) mPnl).updateStringCount(count);
    }
    public void updateDamCount(int count) {
        ((PnlCu) mPnl).updateDamCount(count);
    }
    public void setName(String name) {
        // Returns without effect when there is no panel.
        if (mPnl==null) return;
        ((PnlCu) mPnl).setName(name);
    }

    //////////////////////////////////////////////////////////////
    // TO STRING
    //////////////////////////////////////////////////////////////
    @Override
    public String toString() {        
        // With a panel named "Main" the label text is "CU [Main]", wrapped in HTML with the CU
        // icon.
        return DataConvert.getHtmlIconWithTextOrizontal(Icons.PATH_CU_B, "CU [" + mPnl.getName() + "]");
    }

}

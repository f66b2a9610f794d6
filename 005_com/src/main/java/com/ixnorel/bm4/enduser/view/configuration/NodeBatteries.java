/*
 * Tree node for the battery models. It reads and writes an array of CfgBattery through a
 * PnlBatteries editor and registers itself as that panel's listener. Battery edits made in the
 * panel are passed on to the tree's INode listener. It offers no popup menu and its label is
 * fixed.
 */
package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.model.CfgBattery;
import com.ixnorel.bm4.enduser.model.Icons;
import com.ixnorel.common.lib.DataConvert;

import javax.swing.JPopupMenu;

/**
 * Tree node Batteries
 */
public class NodeBatteries extends Node implements PnlBatteries.IPnlBatteries {

    private static final long serialVersionUID = -4345912887044067907L;
    // /////////////////////////////////////////////////////////////////////////////////////
    // ATTRIBUTES
    // /////////////////////////////////////////////////////////////////////////////////////

    // -----------------------------------------------------------------------
    // UI
    // -----------------------------------------------------------------------
    JPopupMenu mPopupMenu;

    // /////////////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTOR
    // /////////////////////////////////////////////////////////////////////////////////////
    public NodeBatteries(INode listener) {
        // The panel is created here, and each later cast of mPnl in this class depends on it
        // always being a PnlBatteries.
        super(listener,new PnlBatteries());
        ((PnlBatteries) mPnl).addListener(this);
    }
    

    // /////////////////////////////////////////////////////////////////////////////////////
    // METHODS
    // /////////////////////////////////////////////////////////////////////////////////////
    /**
     * Init cfg
     * 
     * @param cfg Configuration
     */
    public void setCfg(CfgBattery[] cfg) {
        ((PnlBatteries) mPnl).setCfg(cfg);
    }
    /**
     * Get configuration
     * @return
     */
    public CfgBattery[] getCfg() {
        // The configuration is read back from the panel, so it reflects the user's edits.
        return ((PnlBatteries) mPnl).getCfg();
    }
    // /////////////////////////////////////////////////////////////////////////////////////
    // POPUP MENU
    // /////////////////////////////////////////////////////////////////////////////////////
    @Override
    public JPopupMenu getPopupMenu() {
        // Null means this node has no context menu.
        return null;
    }

    // /////////////////////////////////////////////////////////////////////////////////////
    // TO STRING
    // /////////////////////////////////////////////////////////////////////////////////////
    public String toString() {
        // The label does not depend on the configuration.
        return DataConvert.getHtmlIconWithTextOrizontal(Icons.PATH_BAT_B, "Battery models");
    }

    
    @Override
    public void onBatteryChanged() {
        // Battery edits are dropped when no listener is set.
        if  (mListener!=null) mListener.onBatteryChanged();
    }

}

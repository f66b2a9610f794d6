/*
 * Tree node for SMS notification settings. It keeps no state of its own and hands the CfgSms
 * array, and every change in CU connection state, to a PnlSms built around the Cu controller. It
 * has no popup menu and a fixed label.
 */
package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgSms;
import com.ixnorel.bm4.enduser.model.Icons;
import com.ixnorel.common.lib.DataConvert;

import javax.swing.JPopupMenu;

/**
 * Tree node panel Sms
 */
public class NodeSms extends Node {

    private static final long serialVersionUID = -7679327200300763814L;
    //////////////////////////////////////////////////////////////////////////////////////
    // ATTRIBUTES
    //////////////////////////////////////////////////////////////////////////////////////

    // /////////////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTOR
    // /////////////////////////////////////////////////////////////////////////////////////
    public NodeSms(Cu cu, INode listener) {
        // The casts below depend on the panel always being a PnlSms.
        super(listener,new PnlSms(cu));
    }
    

    // /////////////////////////////////////////////////////////////////////////////////////
    // METHODS
    // /////////////////////////////////////////////////////////////////////////////////////
    /**
     * Init cfg
     * @param cfg Configuration
     */
    public void setCfg(CfgSms[] cfg) {
        ((PnlSms) mPnl).setCfg(cfg);
    }
    /**
     * Get configuration
     * @return
     */
    public CfgSms[] getCfg() {
        // Read back from the panel, so edits are included.
        return ((PnlSms) mPnl).getCfg();
    }
    // /////////////////////////////////////////////////////////////////////////////////////
    // POPUP MENU
    // /////////////////////////////////////////////////////////////////////////////////////
    @Override
    public JPopupMenu getPopupMenu() {
        // Null means no context menu for this node.
        return null;
    }

    // /////////////////////////////////////////////////////////////////////////////////////
    // TO STRING
    // /////////////////////////////////////////////////////////////////////////////////////
    public String toString() {
        // The label does not change with the configuration.
        return DataConvert.getHtmlIconWithTextOrizontal(Icons.PATH_SMS_B, "SMS notification");
    }



    /**
     * Lets the panel react when the CU connects or disconnects; the node only forwards the flag.
     */
    public void onCuConnectionStateChanged(boolean connected) {
        ((PnlSms) mPnl).onCuConnectionStateChanged(connected);
    }
}

/*
 * Tree node for e-mail notification settings. It keeps no state of its own and hands the CfgEmail
 * array, and every change in CU connection state, to a PnlEmail built around the Cu controller. It
 * has no popup menu and a fixed label.
 */
package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgEmail;
import com.ixnorel.bm4.enduser.model.Icons;
import com.ixnorel.common.lib.DataConvert;

import javax.swing.JPopupMenu;

/**
 * Tree node panel Email
 */
public class NodeEmail extends Node {

    private static final long serialVersionUID = -7679327200300763814L;
    //////////////////////////////////////////////////////////////////////////////////////
    // ATTRIBUTES
    //////////////////////////////////////////////////////////////////////////////////////

    // /////////////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTOR
    // /////////////////////////////////////////////////////////////////////////////////////
    public NodeEmail(Cu cu, INode listener) {
        // The casts below depend on the panel always being a PnlEmail.
        super(listener,new PnlEmail(cu));
    }
    

    // /////////////////////////////////////////////////////////////////////////////////////
    // METHODS
    // /////////////////////////////////////////////////////////////////////////////////////
    /**
     * Init cfg
     * @param cfg Configuration
     */
    public void setCfg(CfgEmail[] cfg) {
        ((PnlEmail) mPnl).setCfg(cfg);
    }
    /**
     * Get configuration
     * @return
     */
    public CfgEmail[] getCfg() {
        // Read back from the panel, so edits are included.
        return ((PnlEmail) mPnl).getCfg();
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
        return DataConvert.getHtmlIconWithTextOrizontal(Icons.PATH_EMAIL_B, "E-Mail notification");
    }



    /**
     * Lets the panel react when the CU connects or disconnects; the node only forwards the flag.
     */
    public void onCuConnectionStateChanged(boolean connected) {
        ((PnlEmail) mPnl).onCuConnectionStateChanged(connected);
    }
}

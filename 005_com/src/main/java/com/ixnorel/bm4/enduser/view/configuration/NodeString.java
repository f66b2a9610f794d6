package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.model.CfgBattery;
import com.ixnorel.bm4.enduser.model.CfgString;
import com.ixnorel.bm4.enduser.model.CfgSw;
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
 *
 * Node corresponding to one string. It is an object of the tree data model. It
 * will be put as in the displayed tree. It contains a reference to a PnlString
 * which embeds all the panels/fields for a string.
 *
 */
public class NodeString extends Node
	implements PnlString.IPnlString
{

	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 508831962500963862L;

	/**
	 * Popup menu attached to this string. It is created when a call to
	 * {@link #getPopupMenu()} is done the first time.
	 *
	 */
	JPopupMenu mPopupMenu;

	/**
	 * List of all created instances. It is used to clear them on reset.
	 * 
	 */
	private static List<NodeString> sInstances = new ArrayList<>();

	/**
	 * Constructor for a string node.
	 *
	 */
	public NodeString(Node.INode listener, long uid) {
		super(listener, new PnlString(uid));
		// Registration happens before the panel listener is attached; every node ever constructed
		// is kept here until the static reset runs.
		sInstances.add(this);

		((PnlString) mPnl).addListener(this);
	}

	/**
	 * Clear all components to liberate memory when using global reset function.
	 */
	public void clearComponents() {

		((PnlString) mPnl).clearComponents();

	}

	/**
	 * Clear the components of all created string nodes and forget them.
	 */
	public static void reset() {
		// Clears the panel components of every node built since the last reset, then forgets them
		// all, so the next reset only touches nodes created afterwards. Nodes stay in this list
		// until reset is called, even if they were removed from the tree.
		for (NodeString instance : sInstances) {
			instance.clearComponents();
		}
		sInstances.clear();
	}

	/**
	 * Provide a pop up menu allowing to interact with this string.
	 * 
	 */
	@Override
	public JPopupMenu getPopupMenu() {
		// Built once and then reused, so the developer-mode check below is evaluated only on the
		// first call; a mode change afterwards does not alter an existing menu.
		if (mPopupMenu == null) {
			mPopupMenu = new JPopupMenu();
			JMenuItem addBatteryItem = new JMenuItem("Add battery");
			addBatteryItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onPopupMenuAddDam();
				}
			});
			mPopupMenu.add(addBatteryItem);

			JMenuItem removeStringItem = new JMenuItem("Remove string");
			removeStringItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onPopupMenuRemoveString();
				}
			});
			mPopupMenu.add(removeStringItem);

			JMenuItem moveUpItem = new JMenuItem("Move up");
			moveUpItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onPopupMenuMoveUp();
				}
			});
			mPopupMenu.add(moveUpItem);

			JMenuItem moveDownItem = new JMenuItem("Move down");
			moveDownItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onPopupMenuMoveDown();
				}
			});
			mPopupMenu.add(moveDownItem);

			/**
			 * Function hidden for normal end user. Only used by developpers.
			 */
			if (CfgSw.isDevelopperMode()) {
				JMenuItem removeAllBatteriesItem = new JMenuItem("Remove all batteries");
				removeAllBatteriesItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						onRemoveAllBatteries();
					}
				});
				mPopupMenu.add(removeAllBatteriesItem);
			}
		}
		return mPopupMenu;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Callback fonction called from pop up handling.
	//
	/////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Propagate actions done on the popup menu to the listener.
	 * 
	 */
	public void onPopupMenuAddDam() {
		// Each popup callback is a no-op while no listener is attached.
		if (mListener != null) {
			mListener.onPopupMenuAddDam(this);
		}
	}

	/**
	 * Propagate actions done on the popup menu to the listener.
	 * 
	 */
	public void onRemoveAllBatteries() {
		if (mListener != null) {
			mListener.onRemoveAllBatteries(this);
		}
	}

	/**
	 * Propagate actions done on the popup menu to the listener.
	 * 
	 */
	public void onPopupMenuRemoveString() {
		if (mListener != null) {
			mListener.onPopupMenuRemoveString(this);
		}
	}

	/**
	 * Propagate actions done on the popup menu to the listener.
	 * 
	 */
	public void onPopupMenuMoveUp() {
		if (mListener != null) {
			mListener.onPopupMenuMoveUp(this);
		}
	}

	/**
	 * Propagate actions done on the popup menu to the listener.
	 * 
	 */
	public void onPopupMenuMoveDown() {
		if (mListener != null) {
			mListener.onPopupMenuMoveDown(this);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Configuration accessor wrapper
	//
	/////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Used to set the configuration of the string.
	 * 
	 */
	public void setCfg(CfgString cfg) {
		((PnlString) mPnl).setCfg(cfg);
	}

	/**
	 * Return configured string configuration.
	 * 
	 */
	public CfgString getCfg() {
		return ((PnlString) mPnl).getCfg();
	}

	/**
	 * Used to set the name of the string. Name of the String appears in the tree.
	 * 
	 */
	public void setStringName(String name) {
		((PnlString) mPnl).setStringName(name);
	}

	/**
	 * Return the string name.
	 * 
	 */
	public String getStringName() {
		return ((PnlString) mPnl).getStringName();
	}

	/**
	 * A battery on this string was added or removed. Update the panel accordingly.
	 *
	 */
	public void updateBatteries() {
		((PnlString) mPnl).updateBatteries();
	}

	/**
	 * Used to display the string name in the tree.
	 * 
	 */
	@Override
	public String toString() {
		String name = getStringName();
		// A null name and an empty name both fall back to a 1-based position label: a node at
		// index 0 shows as "String #1". This path uses the listener without a null check.
		if (name == null)
			name = "String #" + (mListener.getPositionIndex(this) + 1);
		else if (name.length() == 0)
			name = "String #" + (mListener.getPositionIndex(this) + 1);
		// The panel name is shown in brackets after the string name, e.g. "String #2 [name] ", and
		// wrapped with the string icon for display in the tree.
		return DataConvert.getHtmlIconWithTextOrizontal(Icons.PATH_STRING_B, name + " [" + mPnl.getName() + "] ");
	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Callback of IString
	//
	/////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onUidOrNameChanged() {
		// A uid or name change asks the listener to reload this node, so the tree text built by
		// toString can be refreshed.
		if (mListener != null) {
			mListener.onReload(this);
		}

	}

	@Override
	public CfgBattery[] getBatteries() {
		// Batteries come from the listener, not from the panel; with no listener attached the
		// panel receives null rather than an empty array.
		if (mListener != null) {
			return mListener.getBatteries();
		}
		return null;
	}

	/**
	 * The defaults below are read straight from the panel, so they reflect its current contents.
	 */
	public int getDefaultBatteryIndex() {
		return ((PnlString) mPnl).getDefaultBatteryIndex();
	}

	public Date getDefaultBatteryInstallationDate() {
		return ((PnlString) mPnl).getDefaultBatteryInstallationDate();
	}

	public int getDefaultRiMax() {
		return ((PnlString) mPnl).getDefaultRiMax();
	}

}

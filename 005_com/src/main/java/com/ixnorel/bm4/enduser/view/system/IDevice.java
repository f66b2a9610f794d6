/*
 * Callbacks a device view uses to ask its owner for tree redraws, expand or collapse, device and
 * webserver updates, and to read connection and update-in-progress state.
 */
package com.ixnorel.bm4.enduser.view.system;

import javax.swing.tree.TreeNode;

public interface IDevice 
{
	void onRedrawNode(TreeNode node);
	void onTabbedPaneViewChanged(int selectedIndex);
	void onCollapseall();
	void onExpandAll();
	void onUpdateAll();
	void onUpdateAllIdamFrom(long uid, byte[] firmware);
	void onUpdateAllDamFrom(long uid, byte[] firmware);
	void onUpdateWebserverFiles();
	boolean isConnected();
	boolean isUpdateInProgress();
	void setUpdateUpdateInProgress(boolean inProgress);
}

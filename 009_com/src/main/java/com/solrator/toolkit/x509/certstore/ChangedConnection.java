/*
 * Holds one changed link from a parent Node to a peer, with a weight and an active flag, either
 * copied from a Node.ChangedConnection or built from a peer and weight that stays active.
 */
package com.solrator.toolkit.x509.certstore;

class ChangedConnection
{
	private final Node		node;
	Node					peer;
	int						weight;
	boolean					active;

	ChangedConnection(final Node parent, Node.ChangedConnection cc)
	{
		node = parent;
		peer = null;
		weight = 0;
		active = true;
		peer = cc.peer;
		weight = cc.weight;
		active = cc.active;
	}

	ChangedConnection(final Node parent, Node theNode, int t)
	{
		node = parent;
		peer = null;
		weight = 0;
		active = true;
		peer = theNode;
		weight = t;
	}
}

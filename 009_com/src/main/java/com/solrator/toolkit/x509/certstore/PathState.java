/*
 * Pairs a Node with a count; only the count's getter and setter are synchronized.
 */
package com.solrator.toolkit.x509.certstore;

class PathState
{
	int						count;
	Node					node;

	synchronized void setCount(int count)
	{
		this.count = count;
	}

	synchronized int getCount()
	{
		return count;
	}

	Node getNode()
	{
		return node;
	}

	PathState(Node node, int iCount)
	{
		this.node = node;
		count = iCount;
	}
}

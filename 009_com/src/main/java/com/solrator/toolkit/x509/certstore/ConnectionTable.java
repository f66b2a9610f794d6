package com.solrator.toolkit.x509.certstore;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Per-target record held by a node. entries maps each neighbour that reported the target to its
 * distance, and minDistance is the smallest of these, or Integer.MAX_VALUE when there are no
 * entries.
 */
class ConnectionTable
{
	Hashtable entries;

	/**
	 * Updates the distance recorded for the given source and recalculates the
	 * minimum distance when needed.
	 * 
	 * @param source the node whose entry is updated
	 * @param distanceToSource new distance to the source, or -1 when the
	 *           source is removing the connection
	 */
	void updateDistance(Node source, int distanceToSource) // called in the context of the owner node
	{
		CertificateKey key = new CertificateKey(source.certificate);
		PathState cin = (PathState) entries.get(key);
		if (cin == null)
			return;

		boolean oldWasMinimum = (minDistance == cin.count);

		if (distanceToSource == -1) // source is removing connection
			entries.remove(key);
		else
		{
			// should we bother doing this?
			if (cin.count >= distanceToSource)
			{
				return;
			}
			else
			{
				cin.count = distanceToSource;
			}
		}
		// Example: with entries 2 and 4 and a minimum of 2, raising the 2 to 5 recomputes the
		// minimum as 4. Removing the last entry gives Integer.MAX_VALUE.
		if (oldWasMinimum) // the min may be about to change
		{
			// recalculate the minimum
			Enumeration enumb = entries.elements();
			int cpmin = Integer.MAX_VALUE;
			while (enumb.hasMoreElements())
			{
				PathState cd = (PathState) enumb.nextElement();
				if (cpmin > cd.count)
					cpmin = cd.count;
			}
			minDistance = cpmin;
		}
	}

	/**
	 * Records the distance to the given source, keeping the smaller one, and
	 * updates the minimum distance.
	 */
	void recordDistance(Node source, int distanceToSource)
	{
		CertificateKey key = new CertificateKey(source.certificate);
		PathState cin = (PathState) entries.get(key);

		if (cin == null)
		{
			cin = new PathState(source, distanceToSource);
			entries.put(key, cin);
		}
		else if (cin.count > distanceToSource)
			cin.count = distanceToSource;

		// This only ever lowers minDistance; raising it is left to updateDistance.
		if (cin.count < minDistance)
			minDistance = cin.count;
	}


	Node owner = null;
	int minDistance = Integer.MAX_VALUE;

	ConnectionTable(Node owner)
	{
		entries = new Hashtable(
			/* density */11);
		this.owner = owner;
	}

}

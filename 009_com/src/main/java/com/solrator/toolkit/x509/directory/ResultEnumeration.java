package com.solrator.toolkit.x509.directory;

import java.util.Vector;

import javax.naming.NamingEnumeration;

/**
 * The search results collected from a directory and its referrals, read as one enumeration.
 */
class ResultEnumeration implements NamingEnumeration {

	private final Vector results;
	private int next;

	ResultEnumeration(Vector results) {
		this.results = results;
	}

	public boolean hasMore() {
		return next < results.size();
	}

	public Object next() {
		return results.elementAt(next++);
	}

	public boolean hasMoreElements() {
		return hasMore();
	}

	public Object nextElement() {
		return next();
	}

	public void close() {
		next = results.size();
	}
}

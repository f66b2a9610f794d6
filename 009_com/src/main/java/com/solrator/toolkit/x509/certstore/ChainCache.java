/*
 * Caches certificate chains keyed by their last certificate, keeping the shortest chain per
 * certificate. A clear is requested for all instances through a static counter. The next call on
 * each instance that finds a newer count empties that instance's table and skips the requested
 * work.
 */
package com.solrator.toolkit.x509.certstore;

import iaik.x509.X509Certificate;

import java.util.Hashtable;

class ChainCache
{

	private Hashtable chains = new Hashtable(/* density */5, 0.75f);
	private static int traceLevel = 0;
	private static boolean tracing = false;
	static
	{
		try
		{
			// Integer.getInteger yields null for an unset property, so intValue throws and tracing
			// stays off; only levels above 1 enable it.
			traceLevel = Integer
					.getInteger("com.solrator.toolkit.x509.certstore.CertificateChains.trace")
					.intValue();
			tracing |= traceLevel > 1;
		}
		catch (Throwable t)
		{
			// swallow and continue
		}

	}

	static synchronized void printChain(X509Certificate[] arr)
	{
		if (arr == null)
			return;

		int arraylength = arr.length;
		if (arraylength < 1)
			return;

		for (int loopvariable = 0, length = arr.length; loopvariable < length; loopvariable++)
		{
			X509Certificate n = arr[loopvariable];
			System.out.print("[" + loopvariable + "]:" + "["
					+ Node.describeCertificate(n) + "]");
			if (loopvariable < length - 1)
				System.out.println("==>");
		}
		System.out.println();
	}

	synchronized boolean isEmpty()
	{
		// A pending clear counts as empty: the table is cleared and true is returned.
		if (clearsSeen != clearCount)
		{
			clearChains();
			return true;
		}
		else
			return chains.isEmpty();
	}

	/**
	 * Shared by all ChainCache instances. Each cache clears its own chains the next time it is
	 * used after a request.
	 */
	private static volatile boolean clearPending = false;
	private static volatile int clearCount = 0;
	private int clearsSeen = 0;

	/**
	 * E.g. with clearCount 3 and clearsSeen 2, the next getChain clears the table and returns null
	 * even for a cached certificate.
	 */
	static synchronized void requestClear()
	{
		clearPending = true;
		clearCount++;
	}

	private synchronized void clearChains()
	{
		if (tracing)
			System.out.println("Clearing " + chains.size() + " chains.");
		clearsSeen = clearCount;
		chains.clear();
	}

	synchronized void removeChain(X509Certificate cert)
	{
		if (clearsSeen != clearCount)
		{
			clearChains();
			return;
		}
		if (cert == null)
			return;
		CertificateKey certkey = new CertificateKey(cert);
		chains.remove(certkey);
		return;
	}

	synchronized void cacheChain(X509Certificate[] chain)
	{
		if (clearsSeen != clearCount)
		{
			clearChains();
			return;
		}

		// The chain must be non-empty; an existing entry is replaced only by a strictly shorter
		// chain, so on a tie the first chain is kept.
		CertificateKey certkey = new CertificateKey(chain[chain.length - 1]);

		X509Certificate[] in = (X509Certificate[]) chains.get(certkey);

		if (in == null || in.length > chain.length)
			chains.put(certkey, chain);
	}

	/**
	 * @return The shortest cached chain whose last certificate is the given one.
	 */
	synchronized X509Certificate[] getChain(X509Certificate cert)
	{
		if (clearsSeen != clearCount)
		{
			clearChains();
			return null;
		}
		CertificateKey certkey = new CertificateKey(cert);

		X509Certificate[] chain = (X509Certificate[]) chains.get(certkey);
		return chain;
	}
}

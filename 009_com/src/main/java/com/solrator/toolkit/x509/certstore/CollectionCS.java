/*
 * Builds and validates certificate chains using a CertificateGraph from CertificateGraph.Graph(),
 * a ChainCache and an ordered list of certificate stores. The constructor seeds the store list
 * with a RootStore and a CACrossCertCS, then finds or creates a root node with no certificate; a
 * certificate whose node is connected to that root node counts as trusted. The validate methods
 * check the validity period and call buildChain. buildChain first tries graph paths and cached
 * chains, then searches breadth-first by issuer and subject names through the graph and each
 * store, adding what it finds to the graph and retrying after each store. The add methods insert
 * certificates into the graph and connect their nodes to the root node.
 */
package com.solrator.toolkit.x509.certstore;

import com.solrator.toolkit.CertificateSet;
import com.solrator.toolkit.Set;
import com.solrator.toolkit.exceptions.CertificationException;
import com.solrator.toolkit.exceptions.CertificationRootException;
import com.solrator.toolkit.exceptions.LifespanException;
import com.solrator.toolkit.exceptions.RevocationException;
import com.solrator.toolkit.exceptions.RevocationWarningException;
import com.solrator.toolkit.x509.ValidationInfo;
import com.solrator.toolkit.x509.policies.ClientSettings;

import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.extensions.BasicConstraints;
import iaik.x509.extensions.KeyUsage;

import java.security.Principal;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class CollectionCS extends CertificateStore
{
	/**
	 * Holds chains built by findChain; getCachedChain looks them up by certificate and rechecks
	 * them before reuse.
	 */
	private ChainCache 						m_ChainCache;
	/**
	 * Searched in insertion order: RootStore, then CACrossCertCS, then any store added through
	 * attach.
	 */
	private Vector							m_StoreCollection;			// vector of certificate stores
	private CertificateGraph				m_CertificateGraph;			// certified certificates
	private ValidationInfo					m_Info;
	/**
	 * Root node with a null certificate; a node with a direct edge to it is trusted, and its
	 * incoming list gives the roots of trust.
	 */
	private Node							m_RootNode			= null;
// debug/trace flag
	private static boolean					m_TraceOn			= false;
	private static int						m_TraceLevel		= 0;
	/**
	 * When the Integer system property is unset, getInteger returns null, intValue throws, and the
	 * empty catch leaves tracing off; a level above 1 turns on the trace in appendAndValidate, and
	 * a level above 2 also prints cached chains.
	 */
	static
	{
		try
		{
			m_TraceLevel = Integer.getInteger("com.solrator.toolkit.x509.certstore.CollectionCS.trace").intValue();
			if(m_TraceLevel>1)
				m_TraceOn = true;
		}
		catch(Throwable t)
		{
		}
	}

	public CollectionCS(ValidationInfo param) throws NullPointerException
	{
		m_Info = null;
		m_CertificateGraph = CertificateGraph.Graph();
		m_StoreCollection = new Vector();
		m_ChainCache = new ChainCache();
		// The graph, store list and cache already exist when a null argument is rejected, but no
		// store has been added yet.
		if (param != null)
		{
			m_Info = param;
		}
		else
		{
			throw new NullPointerException();
		}

		m_StoreCollection.addElement(new RootStore(m_Info));
		m_StoreCollection.addElement(new CACrossCertCS(m_Info));
		// If the root of trust already has a neighbour with no certificate, that node is reused,
		// so no second root node is attached to it.
		Node rootOfTrustNode = m_CertificateGraph.getNode(m_Info.getRootOfTrust());
		if (rootOfTrustNode != null)
		{
		// iterate through the edges of the root of trust
			Vector rootsOfTrust = rootOfTrustNode.edges;
			int i = 0;
			for (i = 0; i < rootsOfTrust.size(); i++)
			{
			// the root node is the one without a certificate
				Node tmpNode = (Node) rootsOfTrust.elementAt(i);
				if (tmpNode != null && tmpNode.certificate == null)
				{
				// found the root node
					m_RootNode = tmpNode;
					break;

				}
			}
			if (m_RootNode != null)
			{
				return;
			}
		}
		// Otherwise the root of trust is inserted as trusted, a new root node with a null
		// certificate is created, and the root of trust is connected to it.
		m_CertificateGraph.insert(m_Info.getRootOfTrust(),
							  true);
		Node tmpNode = m_CertificateGraph.getNode(m_Info.getRootOfTrust());
		m_RootNode = new Node(null);
		tmpNode.connect(m_RootNode);
	}

	/**
	 * Returns the chain with param1 last for an end-entity certificate; for a CA certificate it
	 * returns the findChain result without appending param1.
	 */
	private X509Certificate[] buildChain(X509Certificate param1) throws CertificationException
	{
		// 1 marks an end-entity certificate and 0 a CA per BasicConstraints; an unreadable
		// extension leaves 1.
		int type						= 1;
		// A certificate connected directly to the root node is returned alone, with no revocation
		// or extension check here.
		if(isTrustedCertificate(param1))
		{
			X509Certificate[] res		= new X509Certificate[1];
			res[0]						= param1;
			return res;
		}
		try
		{
			iaik.x509.extensions.BasicConstraints tmpBasic = (iaik.x509.extensions.BasicConstraints) param1.getExtension(BasicConstraints.oid);

			if (tmpBasic != null && tmpBasic.ca() == true)
			{
				type = 0;
			}
		}
		catch (X509ExtensionInitException x509exteprion)
		{
		}

		Vector paths					= null;
		Node pathsNode					= null;
		Node graphNodeUserCert			= null;
		CertificationException edception = null;
		int prevsize					= 0;
		// A CA certificate is inserted as trusted and searched from its own node; other
		// certificates take their start nodes from getPaths.
		if (type == 0)
		{
			m_CertificateGraph.insert(param1, true);
			graphNodeUserCert = m_CertificateGraph.getNode(param1);
			paths = new Vector();
			paths.addElement(graphNodeUserCert);
		}
		else
		{
			paths = m_CertificateGraph.getPaths(param1);
		}
		// prevsize keeps the size of the most recent candidate list, so a failure of a lone
		// candidate can be rethrown at the end.
		if(paths != null)
			prevsize = paths.size();
		while(paths!=null&&paths.size()>0)
		{
			pathsNode = (Node)paths.elementAt(0);
			paths.removeElementAt(0);
			try
			{
				// A cached chain is used only if it passes revalidation; on a miss findChain walks
				// from the candidate node, and a found chain is cached before appendAndValidate
				// checks it.
				X509Certificate[] res		= getCachedChain(pathsNode.certificate);
				if(res == null)
				{
					res						= m_RootNode.findChain(pathsNode, new Vector(20), m_Info, param1);
					if(res != null)
						m_ChainCache.put(res);
				}
				if(res!=null)
				{
					if(type == 0)
					{
						// The CA's node is reset after each attempt, whether it succeeds or fails.
						pathsNode.reset();
						return res;
					}
					return appendAndValidate(res, param1);
				}
			}
			catch(RevocationException revex)
			{
				// Revocation of param1 itself ends the search; revocation of any other certificate
				// only abandons this path.
				if(revex.getCertificate().equals(param1))
					throw revex;
			}
			catch(CertificationException x)
			{
				if(type == 0)
				{
					pathsNode.reset();
				}
				// Directory timeouts and communication failures are passed on at once; any other
				// failure is kept in edception and the next candidate is tried.
				if((x.getCause() instanceof javax.naming.TimeLimitExceededException) || (x.getCause() instanceof javax.naming.CommunicationException))
					throw x;
				edception = x;
			}
		}
	// At this point the cache has failed to produce a safe approved chain,
	// so try to find a path manually.
		Hashtable tested				= new Hashtable();
		// tosearch is a FIFO queue seeded with param1 and every root-of-trust certificate; tested
		// is keyed by issuer DN plus serial number, so each certificate is queued at most once.
		Vector tosearch					= new Vector();
		tosearch.addElement(param1);
		// The root node stays locked while its incoming list is enumerated.
		m_RootNode.lock();
		Enumeration roots				= m_RootNode.incoming.elements();
		while(roots.hasMoreElements())
		{
			Node tmp					= (Node)roots.nextElement();
			tosearch.addElement(tmp.certificate);
		}
		m_RootNode.unlock();
		tested.put(param1.getIssuerDN().toString() + (param1.getSerialNumber()).toString(), param1);
		while(tosearch.size()>0)
		{
			X509Certificate cert		= (X509Certificate)tosearch.elementAt(0);
			tosearch.removeElementAt(0);
		// look up certificates by issuer and subject
			Set tmpll					= m_CertificateGraph.find(cert.getIssuerDN());
			Set tmpll2					= m_CertificateGraph.find(cert.getSubjectDN());
		// check the results
			if(tmpll!=null&&tmpll2!=null)
				tmpll					= (CertificateSet)tmpll.union(tmpll2);
			else if(tmpll2!=null)
				tmpll					= tmpll2;
			else if(tmpll==null)
				tmpll					= new CertificateSet(new X509Certificate[0]);
			// Graph certificates sharing the issuer or subject name are queued but not added to
			// the graph again, since they are already in it.
			Enumeration awaiting		= tmpll.elements();
			while(awaiting.hasMoreElements())
			{
				Object next				= awaiting.nextElement();
				X509Certificate searching	= (X509Certificate)next;
				String tmp				= searching.getIssuerDN().toString() + (searching.getSerialNumber()).toString();
				if(!tested.containsKey(tmp))
				{
					tosearch.addElement(next);
					tested.put(tmp, next);
				}
			}
			// Each store is queried the same way, and new certificates are also added to the graph
			// so that getPaths can route through them.
			Enumeration stores			= m_StoreCollection.elements();
			while(stores.hasMoreElements())
			{
				CertificateStore store	= (CertificateStore)stores.nextElement();
			// look up certificates by issuer and subject
				Set tmpllA					= store.findCerts(cert.getIssuerDN());
				Set tmpllB					= store.findCerts(cert.getSubjectDN());
			// check the results
				if(tmpllA!=null&&tmpllB!=null)
					tmpllA					= (CertificateSet)tmpllA.union(tmpllB);
				else if(tmpllB!=null)
					tmpllA					= tmpllB;
				else if(tmpllA==null)
					tmpllA					= new CertificateSet(new X509Certificate[0]);
				Enumeration awaitingC	= tmpllA.elements();
				while(awaitingC.hasMoreElements())
				{
					X509Certificate p	= (X509Certificate)awaitingC.nextElement();
					String tmp			= p.getIssuerDN().toString() + (p.getSerialNumber()).toString();
					if(!tested.containsKey(tmp))
					{
						tosearch.addElement(p);
						tested.put(tmp, p);
						m_CertificateGraph.addCertificate(p);
					}
				}
				// After each store the candidates are recomputed: a CA starts again from its own
				// node, and other certificates call getPaths only when no candidate is left.
				if(type == 0)
				{
					paths = new Vector();
					paths.addElement(m_CertificateGraph.getNode(param1));
				}
				else
				{
					if((paths == null) || (paths.size() == 0)) {
						paths = m_CertificateGraph.getPaths(param1);
					}
					// With no candidate the next store is tried; after the last store the search
					// fails with CertificationRootException.
					if((paths == null) || (paths.size() == 0)) {
						if(stores.hasMoreElements()) {
							continue;
						}
						throw new CertificationRootException("Could not find the CA certificate that issued this certificate");
					}
				}
				if(paths != null)
					prevsize = paths.size();
				while(paths!=null&&paths.size()>0)
				{
					try
					{
						pathsNode = (Node)paths.elementAt(0);
						paths.removeElementAt(0);
						// Unlike the first phase, this phase does not consult the cache before
						// calling findChain.
						X509Certificate[] res = m_RootNode.findChain(pathsNode, new Vector(20), m_Info, param1);
						if(res!=null)
						{
							m_ChainCache.put(res);
						}
						if(res!=null)
						{
							if(type == 0)
							{
								pathsNode.reset();
								return res;
							}
							return appendAndValidate(res, param1);
						}
					}
					catch(RevocationException revex)
					{
						if(revex.getCertificate().equals(param1))
							throw revex;
					}
					catch(CertificationException x)
					{
						if(type == 0)
						{
							pathsNode.reset();
						}
						if((x.getCause() instanceof javax.naming.TimeLimitExceededException) || (x.getCause() instanceof javax.naming.CommunicationException))
							throw x;
						edception = x;
						continue;
                	}
				}
			}
		}
		// When the last candidate list held exactly one entry and it failed, that specific
		// exception is rethrown instead of the generic no-chain error.
		if(prevsize==1&&edception!=null)
			throw edception;
		if(type == 0)
		{
			pathsNode.reset();
		}
		throw new CertificationRootException("no chain found for "+(param1.getSubjectDN()));
	}

	/**
	 * Returns the cached chain for cert only if the extension tester and revocation store still
	 * accept it; a failing entry is removed from the cache and null is returned.
	 */
	private X509Certificate[] getCachedChain(X509Certificate cert)
	{
		X509Certificate[] res = m_ChainCache.get(cert);
		if(res == null)
			return null;
		try
		{
			m_Info.getExtensionTester().validate(cert, res);
			m_Info.getRevocationStore().check(res);
			if(m_TraceLevel > 2)
			{
				System.out.println("The certificate chain table has returned a valid chain");
				ChainCache.print(res);
			}
		}
		catch(CertificationException ex)
		{
			m_ChainCache.remove(cert);
			res = null;
		}
		return res;
	}

	/**
	 * Copies res and appends cert, so [a, b] becomes [a, b, cert]; the whole chain is then checked
	 * for extensions and revocation, and any failure goes to the caller.
	 */
	private X509Certificate[] appendAndValidate(X509Certificate[] res, X509Certificate cert) throws CertificationException
	{
		X509Certificate[] chain = new X509Certificate[res.length+1];
		System.arraycopy(res, 0, chain, 0, res.length);
		chain[res.length] = cert;
		m_Info.getExtensionTester().validate(cert, chain);
		m_Info.getRevocationStore().check(chain);
		if(m_TraceOn)
		{
			X509Certificate root = chain[0];
			System.out.println("Validated chain FROM \""+(root.getIssuerDN()).toString()+" "+(root.getSubjectDN()).toString()+" "+(root.getSerialNumber()).toString()+"\" TO  \""+(cert.getIssuerDN()).toString()+" "+(cert.getSubjectDN()).toString()+" "+(cert.getSerialNumber()).toString()+"\"");
		}
		return chain;
	}

	/**
	 * Builds a new array from the certificates of the nodes in the root node's incoming list, in
	 * list order.
	 */
	public X509Certificate[] getRootsOfTrust()
	{
		Vector nodes			= m_RootNode.incoming;
		X509Certificate[] roots	= new X509Certificate[nodes.size()];
		for(int i=0; i<roots.length; i++)
		{
			Node tmpNode		= (Node)nodes.elementAt(i);
			roots[i]			= tmpNode.certificate;
		}
		return roots;
	}

	public X509Certificate[] getTrustedCertificates()
	{
		return m_CertificateGraph.getCertificates();
	}

	/**
	 * True only when the certificate's node has a direct edge to the root node; a node reached
	 * only through intermediates returns false.
	 */
	public boolean isTrustedCertificate(X509Certificate cert)
	{
		final Node tmpNode = m_CertificateGraph.getNode(cert);
		if (tmpNode != null && tmpNode.edges.size() > 0)
		{
			// Walk through the node's adjacency list and see if there's a direct
			// connection to the root node.
			for (int i = 0; i < tmpNode.edges.size(); i++)
			{
				final Node edgeNode = (Node) tmpNode.edges.elementAt(i);
				if (edgeNode.equals(m_RootNode))
				{
					return true;
				}
			}
			return false;
		}

		return false;
	}

	/**
	 * Attached stores are searched after the built-in ones, both in the fallback of buildChain and
	 * in findCerts.
	 */
	public void attach(CertificateStore store)
	{
		m_StoreCollection.addElement(store);
	}

	/**
	 * Graph results win; otherwise the first store whose find returns non-null is used, and null
	 * is returned when none does.
	 */
	public CertificateSet findCerts(Principal searchname)
	{
		CertificateStore alover			= null;
		CertificateSet alall			= null;
		alall = m_CertificateGraph.find(searchname);
		if(alall!=null)
			return alall;
		Enumeration stores				= m_StoreCollection.elements();
		while(stores.hasMoreElements())
		{
			alover						= (CertificateStore)stores.nextElement();
			CertificateSet all			= alover.find(searchname);
			if(all!=null)
			{
				alall					= all;
				break;
			}
		}
		return alall;
	}

	/**
	 * Expiry and not-yet-valid at the given date are both reported as LifespanException before any
	 * chain is built.
	 */
	public X509Certificate[] validate(X509Certificate cert, Date date) throws CertificationException
	{
		try
		{
			cert.checkValidity(date);
		}
		catch(java.security.cert.CertificateExpiredException e)
		{
			throw new LifespanException("The certificate expired on '" + cert.getNotAfter() + "'", e);
		}
		catch(java.security.cert.CertificateNotYetValidException e)
		{
			throw new LifespanException("The certificate is not valid until '" + cert.getNotBefore() + "'", e);
		}

		try
		{
			return buildChain(cert);
		}
		catch(RevocationException e)
		{
//	A revocation is only reported as an error if the revocation date
//	is not after the date specified by the validating application.
			Date revocation = e.getRevocationDate();
			// Date.before is strict: a revocation date later than date yields a warning, and an
			// equal or earlier one rethrows the original exception.
			if(date.before(revocation))
				throw new RevocationWarningException("The certificate was revoked on '" + revocation + "', but considered valid at the time of validation '" + date + "'", e);
			throw e;
		}
	}

	/**
	 * Like the dated overload, but checks validity at the current time and has no
	 * revocation-warning mapping.
	 */
	public X509Certificate[] validate(X509Certificate param) throws CertificationException
	{
	// default date param for expediency from certificate store
		try
		{
			param.checkValidity();
		}
		catch(java.security.cert.CertificateExpiredException iex)
		{
			throw new LifespanException("certificate expired on "+(param.getNotAfter()).toString(), iex);
		}
		catch(java.security.cert.CertificateNotYetValidException iex)
		{
			throw new LifespanException("certificate not valid until "+(param.getNotBefore()).toString(), iex);
		}
		return buildChain(param);
	}

	/**
	 * Null or empty input is ignored; each certificate is inserted into the graph as trusted, and
	 * only those judged roots are connected to the root node.
	 */
	public void addTrustedCertificates(X509Certificate[] arrayOfCerts)
	{
		if(arrayOfCerts == null || arrayOfCerts.length == 0)
			return;
		X509Certificate[] formerRoots = getRootsOfTrust();
		for(int i=0; i<arrayOfCerts.length; i++)
		{
			boolean validRoot = false;
			X509Certificate c = arrayOfCerts[i];
			try
			{
				iaik.x509.extensions.BasicConstraints b = (iaik.x509.extensions.BasicConstraints)c.getExtension(BasicConstraints.oid);
				// BasicConstraints decides when present; only without it does a set 0x20 bit in
				// the key usage value mark a root.
				if(b!=null)
				{
				// check for CA
					if(b.ca())
						validRoot = true;
				}
				else
				{
					iaik.x509.extensions.KeyUsage k = (iaik.x509.extensions.KeyUsage)c.getExtension(KeyUsage.oid);
					if(k!=null)
					{
						int keyUsage = k.get();
						if((keyUsage&0x20)!=0)
							validRoot = true;
					}
				}
			}
			catch(X509ExtensionInitException ei)
			{
			}
			// Connects only when insert reports success; a certificate already in the list of
			// roots taken before the loop is not connected again.
			if(m_CertificateGraph.insert(c, true)&&validRoot)
			{
				boolean alreadyAdded = false;
				for(int j=0; j<formerRoots.length; j++)
				{
					if(formerRoots[j].equals(c))
					{
						alreadyAdded = true;
					}
				}
				if(!alreadyAdded)
				{
					Node tmpNode = m_CertificateGraph.getNode(c);
					tmpNode.connect(m_RootNode);
				}
			}
		}
	}

	public void addTrustedCertificate(X509Certificate cert) throws CertificationRootException
	{
		if(cert==null)
			return;
		ClientSettings client = m_Info.getClientSettings();
		// Rejects at once when neither CA nor end-user entries are permitted, before looking at
		// the certificate.
		if(!client.getPermitCApab()&&!client.getPermitPAB())
			throw new CertificationRootException("Private Address Book not permitted");
		boolean validRoot = false;
		try
		{
			iaik.x509.extensions.BasicConstraints b = (iaik.x509.extensions.BasicConstraints)cert.getExtension(BasicConstraints.oid);
			if(b!=null)
			{
			// check for CA
				if(b.ca())
					validRoot = true;
			}
			else
			{
				iaik.x509.extensions.KeyUsage k = (iaik.x509.extensions.KeyUsage)cert.getExtension(KeyUsage.oid);
				if(k!=null)
				{
					int keyUsage = k.get();
					if((keyUsage&0x20)!=0)
						validRoot = true;
				}
			}
		}
		catch(X509ExtensionInitException ei)
		{
			// An unreadable extension is treated as a CA, so the CA permission is required.
			validRoot = true;
		}
		if(validRoot)
		{
			if(!client.getPermitCApab())
				throw new CertificationRootException("Private Address Book for CA certificates not permitted");
		}
		else
		{
			if(!client.getPermitPAB())
				throw new CertificationRootException("Private Address Book for end user certificates not permitted");
		}
		// Unlike addTrustedCertificates, the certificate is connected to the root node whether or
		// not it is a CA, and a failed insert raises an exception.
		if(m_CertificateGraph.insert(cert, true))
		{
			Node tmpNode = m_CertificateGraph.getNode(cert);
			tmpNode.connect(m_RootNode);
		}
		else
			throw new CertificationRootException("Failed to add certificate. The certificate might be invalid.");
	}
}

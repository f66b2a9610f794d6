/*
 * Keeps a graph of certificate nodes for building validated chains. addIssuer links a node after
 * checking that its certificate issued this one, then pushes this node's reachable set, with
 * distances, down through subjects via propagateAdditions. disconnect pushes the matching removals
 * via propagateRemovals. Each node's connections map a reachable node's certificate to a
 * ConnectionTable of distances per source node, and findDistance and buildChain walk those tables,
 * trying the closest sources first. Every node guards its vectors and table with its own
 * reader/writer lock, and the walks carry a path vector so they stop at repeated nodes and
 * cross-signed partners.
 */
package com.solrator.toolkit.x509.certstore;

import com.solrator.toolkit.exceptions.CertificationException;
import com.solrator.toolkit.exceptions.RevocationException;
import com.solrator.toolkit.x509.ValidationInfo;

import iaik.asn1.structures.GeneralName;
import iaik.asn1.structures.Name;
import iaik.utils.CryptoUtils;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.extensions.AuthorityKeyIdentifier;
import iaik.x509.extensions.SubjectKeyIdentifier;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.CommunicationException;
import javax.naming.TimeLimitExceededException;

class Node {
	/**
	 * Null for a virtual node, which addIssuer refuses to give issuers but accepts as an issuer
	 * without any checks.
	 */
	X509Certificate certificate = null;
	/**
	 * Set only by linkCrossSigned, to the cross-signed partner; parentEquals compares its
	 * certificate so that walks stop at that partner.
	 */
	Node parent;
	/**
	 * Counters for the reader/writer lock in beginRead, beginWrite, endRead and endWrite; they
	 * change only inside synchronized methods.
	 */
	int pendingWriters;
	int activeWriters;
	int activeReaders;
	/**
	 * Changed only through incrementRefCount and decrementRefCount, which return the new value.
	 */
	int refCount;

	/**
	 * Nodes this node pushes connection changes to; addIssuer appends the accepted issuer node
	 * here.
	 */
	Vector subjects;

	/**
	 * Maps the CertificateKey of each reachable node to a ConnectionTable holding the distance
	 * recorded per source node.
	 */
	Hashtable connections;

	/**
	 * Nodes that have pushed connections to this node; propagateAdditions appends the source on a
	 * direct call and disconnect empties it.
	 */
	Vector issuers;

	private static int traceLevel = 0;
	private static boolean tracing = false;
	/**
	 * An unset property makes Integer.getInteger return null, so intValue throws and the catch
	 * keeps tracing off; only levels above 1 turn it on.
	 */
	static
	{
		try
		{

			traceLevel = Integer
					.getInteger("com.solrator.toolkit.x509.certstore.Node.trace")
					.intValue();

			tracing |= traceLevel > 1;
		}
		catch (Throwable t)
		{
			// Could not read the value, just set to 0
		}

	}

	/**
	 * Formats as "issuer"->"subject" (serial) from the DN strings; a null certificate gives a
	 * fixed placeholder.
	 */
	static synchronized String describeCertificate(X509Certificate cert)
	{
		if (cert == null)
			return "\"null Issuer\" \"->null Subject\" (null SerialNumber)";
		else
		{
			StringBuffer sb = new StringBuffer();
			sb.append("\"").append(cert.getIssuerDN().toString()).
					append("\"->\"").append(cert.getSubjectDN().toString()).
					append("\" (").append(cert.getSerialNumber().toString()).
					append(")");

			return sb.toString();
		}
	}

	/**
	 * Prints each node's certificate with its index, with "==>" and a line break between entries;
	 * a null or empty vector prints nothing.
	 */
	private synchronized void printChain(Vector chain)
	{
		if (chain == null)
			return;

		int arraylength = chain.size();
		if (arraylength < 1)
			return;
		int loopVariable = 0;
		int length = chain.size();
		for (loopVariable = 0; loopVariable < length; loopVariable++)
		{
			Node n = (Node) chain.elementAt(loopVariable);
			System.out.print("[" + loopVariable + "]:" + "["
					+ describeCertificate(n.certificate) + "]");

			if (loopVariable < length - 1)
				System.out.println("==>");
		}
		System.out.println();
	}

	public String toString()
	{
		if (certificate == null)
			return "null -> null";
		else
		{
			StringBuffer sb = new StringBuffer(certificate.getIssuerDN()
					.getName());
			sb.append(" -> ");
			sb.append(certificate.getSubjectDN().getName());
			return sb.toString();
		}
	}

	/**
	 * Returns false only when the subject's key identifier differs from the issuer's subject key
	 * identifier (if the issuer has one), when the authority serial number differs from the
	 * issuer's serial, or when a directory-name authority issuer differs from the issuer's subject
	 * DN. A missing or unreadable extension, a non-directory name and an identifier with neither
	 * field all give true.
	 */
	boolean matchesIssuer(X509Certificate issuer, X509Certificate subject)
	{
		AuthorityKeyIdentifier keyid = null;
		SubjectKeyIdentifier key = null;
		try
		{
			keyid = (AuthorityKeyIdentifier) subject
					.getExtension(AuthorityKeyIdentifier.oid);

			key = (SubjectKeyIdentifier) issuer
					.getExtension(SubjectKeyIdentifier.oid);
		}
		catch (X509ExtensionInitException ex)
		{
			return true;
		}

		if (keyid == null)
			return true;

		// check if one is present
		int mandatory = 2;

		byte[] id = keyid.getKeyIdentifier();
		if (id != null)
		{
			mandatory--;
			if (key != null)
				if (!CryptoUtils.equalsBlock(id, key.get()))
					return false;
		}

		if (keyid.getAuthorityCertSerialNumber() != null)
		{
			mandatory--;
			if (!keyid.getAuthorityCertSerialNumber().equals(
					issuer.getSerialNumber()))
				return false;

			GeneralName name = (GeneralName) keyid.getAuthorityCertIssuer()
					.getNames().nextElement();
			// Is only implemented for directory names
			if (name.getType() != GeneralName.directoryName)
				return true;

			Name subname = (Name) name.getName();
			if (!subname.equals(issuer.getSubjectDN()))
				return false;
		}

		if (mandatory > 1)
		{
			// No mandatory fields present, pass anyway
			return true;
		}

		return true;

	}

	/**
	 * If there is a cross-signed link between the two
	 */
	private boolean linkCrossSigned(Node connTo)
	{
		// True at once when each node's parent already matches the other. Otherwise the
		// certificates must be non-self-issued mirror images, with each issuer DN equal to the
		// other's subject DN and matching unique IDs and authority key identifiers, and each must
		// verify under the other's public key.
		if (parentEquals(connTo) && connTo.parentEquals(this))
			return true;
		X509Certificate one = certificate;
		X509Certificate two = connTo.getCertificate();
		if (one == null || two == null)
			return false;

		String isuserOne = one.getIssuerDN().toString();
		String isuserTwo = two.getIssuerDN().toString();
		String subjectOne = one.getSubjectDN().toString();
		String subjectTwo = two.getSubjectDN().toString();

		if (isuserOne.equals(subjectOne) || isuserTwo.equals(subjectTwo))
			return false;

		if (!isuserOne.equals(subjectTwo))
			return false;
		if (!isuserTwo.equals(subjectOne))
			return false;

		// Ok, now they cross link, but there could be
		// something in the subject and the issuer that make them
		// unique, so we have to check
		if (!CryptoUtils
				.equalsBoolean(one.getSubjectUniqueID(), two.getIssuerUniqueID()))
			return false;
		if (!CryptoUtils
				.equalsBoolean(two.getSubjectUniqueID(), one.getIssuerUniqueID()))
			return false;

		// Now check the authority IDs

		if (!matchesIssuer(one, two))
			return false;
		if (!matchesIssuer(two, one))
			return false;

		// ok, finally check the signatures
		try
		{
			one.verify(two.getPublicKey());
			two.verify(one.getPublicKey());
		}
		catch (Exception e)
		{
			return false;
		}

		// A confirmed pair is marked as each other's parent, so the next check takes the shortcut
		// above and parentEquals stops path walks at the partner.
		setParent(connTo);
		connTo.setParent(this);
		return true;
	}

	/**
	 * Inserts ps into the first len slots of base, keeping counts in descending order by shifting
	 * smaller counts right; base needs room for len + 1 entries. E.g. counts [5, 3] plus 4 become
	 * [5, 4, 3], so callers that scan from the end try the smallest count first.
	 */
	private void insertSorted(PathState ps, PathState[] base, int len)
	{
		int i = len - 1;
		for (; i >= 0 && base[i].count < ps.count; i--)
			base[i + 1] = base[i];
		base[i + 1] = ps;
	}

	synchronized int decrementRefCount()
	{
		refCount--;
		return refCount;
	}

	synchronized int incrementRefCount()
	{
		refCount++;
		return refCount;
	}

	/**
	 * Wakes all waiters, since both readers and writers wait on this monitor.
	 */
	private synchronized void endWrite()
	{
		activeWriters--;
		notifyAll();
	}

	/**
	 * Registers as pending first so beginRead admits no new readers, then waits until no reader or
	 * writer is active; interrupts are ignored and the wait resumes. A thread that already holds
	 * this node's read or write lock must not call it, because its own hold keeps the wait going.
	 */
	private synchronized void beginWrite()
	{
		pendingWriters++;
		while ((activeReaders + activeWriters) > 0)
		{
			try
			{
				wait();
			}
			catch (InterruptedException ex)
			{
			}
		}

		activeWriters++;
		pendingWriters--;
	}

	synchronized void endRead()
	{
		activeReaders--;
		notifyAll();
	}

	/**
	 * Waits while any writer is active or pending, so waiting writers go ahead of new readers;
	 * interrupts are ignored.
	 */
	synchronized void beginRead()
	{
		while ((activeWriters + pendingWriters) > 0)
		{
			try
			{
				wait();
			}
			catch (InterruptedException ie)
			{
			}
		}

		activeReaders++;
	}


	/**
	 * Copies the given changes for passing to a subject node; a change is
	 * marked as new unless this node already has a connection to the subject.
	 */
	private ChangedConnection[] copyConnections(Node child,
			ChangedConnection[] connections)
	{
		// Walks from the last entry down; null entries stay null, and every other copy starts out
		// marked new.
		int len = connections.length;
		ChangedConnection[] cp = new ChangedConnection[len];
		
		while (len > 0)
		{
			len--;
			
			if (connections[len] == null)
			{
				cp[len] = null;
				continue;
			}
			cp[len] = new ChangedConnection(this, connections[len]);
			cp[len].isNew = true;
			
			// A virtual child has no certificate to look up, so its copies stay new.
			if (child.certificate == null)
				continue;

			// only checks one level - subsequent levels modify their part of cpchanges
			if (cp[len].distance < 0)
				continue;

			// A copy is marked not new only when this node's table already holds an entry for the
			// child's certificate; the receiver then recomputes its distance with findDistance.
			beginRead();			
			if ( this.connections.get(new CertificateKey(child.certificate)) == null) {
				endRead();
				continue;
			}

			endRead();
			cp[len].isNew = false;
		}
		return cp;
	}

	/**
	 * Take a snapshot of all of our connections, copying data into new objects.
	 */
	private ChangedConnection[] snapshotConnections()
	{
		// One slot per connection plus one; each connection is passed its table's minDistance + 1
		// as the distance, and this node takes the last slot.
		int len = 0;
		ConnectionTable sub;
		beginRead();

		ChangedConnection[] cs = new ChangedConnection[connections.size() + 1];
		Enumeration enumb = null;

		enumb = connections.elements();
		while (enumb.hasMoreElements())
		{
			sub = (ConnectionTable) enumb.nextElement();
			cs[len] = new ChangedConnection(this, sub.owner, sub.minDistance + 1);
			len++;
		}
		endRead();

		// This node itself, at distance 0
		cs[len] = new ChangedConnection(this, this, 0);

		return cs;
	}

	/*
	 * Propagates removed connections down through the subjects of this node.
	 */

	private void propagateRemovals(Node fromParent,
			ChangedConnection[] cpchanges, Vector path)
	{
		// Stops when this node is already on the path or is the cross-signed partner of a node on
		// it; otherwise this node is appended to the path.
		if (path.contains(this))
			return;
		// stop at a cross-signed partner already on the path
		for (int loopvariable = 0; loopvariable < path.size(); loopvariable++)
		{
			if (this.parentEquals((Node) path.elementAt(loopvariable)))
				return;
		}

		path.addElement(this);

		int len = cpchanges.length;
		CertificateKey key;

		int changedcount = 0;
		Node node;
		ConnectionTable sub = null;
		Vector nodePath = new Vector(20);

		Node[] n;

		beginWrite();
		// disconnect seeds the path with the disconnecting node, so a size of 2 here means that
		// node is the direct fromParent and is dropped from issuers.
		if (path.size() == 2) // we were called directly by the parent
		{
			issuers.removeElement(fromParent);
		}

		while (len > 0)
		{
			len--;
			if (cpchanges[len] == null)
				continue;

			node = cpchanges[len].node;
			key = new CertificateKey(node.certificate);
			sub = (ConnectionTable) connections.get(key);
			// Changes for nodes this node does not reach are nulled so they are not passed on to
			// subjects.
			if (sub == null)
			{
				cpchanges[len] = null;
				continue;
			}
			changedcount++;

			// For an entry this node already had, the distance is recomputed through fromParent,
			// and a positive result d gives d - 1; e.g. when fromParent is the node itself,
			// findDistance gives 1 and the distance becomes 0.
			if (!cpchanges[len].isNew)
			{
				nodePath.removeAllElements();
				nodePath.addElement(this);

				int dist = fromParent.findDistance(node, nodePath);
				if (dist > 0)
					cpchanges[len].distance = dist - 1;
			}

			// updateDistance drops fromParent's entry on -1 and otherwise only raises it; the
			// resulting minDistance + 1 is what subjects receive.
			sub.updateDistance(fromParent, cpchanges[len].distance);

			cpchanges[len].distance = sub.minDistance + 1;
			// With no source left, the minimum stays at Integer.MAX_VALUE, so the connection is
			// dropped and -1 tells subjects to drop it too.
			if (sub.minDistance == Integer.MAX_VALUE)
			{
				// delete this connection
				connections.remove(key);
				cpchanges[len].distance = -1;
			}
		}

		endWrite();

		// Subjects are copied under the read lock and visited after it is released, so no lock on
		// this node is held during the recursive calls.
		if (changedcount == 0)
			return;

		beginRead();
		Enumeration enumb = subjects.elements();
		n = new Node[subjects.size()];
		len = 0;
		while (enumb.hasMoreElements())
		{
			n[len] = (Node) enumb.nextElement();
			len++;
		}
		endRead();
		while (len > 0)
		{
			len--;
			n[len].propagateRemovals(this, this.copyConnections(n[len], cpchanges), path);
		}
	}

	/**
	 * Adds fromParent's changes to this node and forwards them to subjects, taking the write lock
	 * for each entry. The path is empty on the call from addIssuer, and on a normal exit this node
	 * is popped again so sibling branches start from the same path.
	 */
	private void propagateAdditions(Node fromParent,
			ChangedConnection[] cpchanges, Vector path)
	{
		if (path.contains(this))
			return;

		int len = cpchanges.length;
		CertificateKey key;
		path.addElement(this);

		for (int loopvariable = 0; loopvariable < path.size(); loopvariable++)
		{
			if (this.linkCrossSigned((Node) path.elementAt(loopvariable)))
				return;
		}

		int changedcount = 0;

		Node node;
		ConnectionTable sub;
		Vector npath = new Vector(20);
		Node[] n;

		beginWrite();
		// A size of 1 after appending this node means the call came straight from addIssuer, so
		// fromParent is recorded as an issuer.
		if (path.size() == 1) // we were called directly by the parent
			issuers.addElement(fromParent);
		endWrite();

		while (len > 0)
		{
			len--;
			if (cpchanges[len] == null)
				continue;

			node = cpchanges[len].node;

			if (!cpchanges[len].isNew)
			{
				npath.removeAllElements();
				npath.addElement(this);

				int dist = fromParent.findDistance(node, npath);
				// An entry this node already had is recomputed through fromParent and skipped when
				// fromParent no longer reaches it.
				if (dist < 0)
					continue;
				cpchanges[len].distance = dist - 1;
			}
			changedcount++;

			beginWrite();
			key = new CertificateKey(node.certificate);
			sub = (ConnectionTable) connections.get(key);
			if (sub == null) // new node to us
			{
				sub = new ConnectionTable(node);
				connections.put(key, sub);
			}

			// recordDistance keeps the smaller distance per source and lowers minDistance, and
			// subjects receive minDistance + 1; e.g. sources at 2 and 4 give subjects 3.
			sub.recordDistance(fromParent, cpchanges[len].distance);

			cpchanges[len].distance = sub.minDistance + 1;
			endWrite();
		}


		// Nothing changed here, so the walk stops without visiting subjects.
		if (changedcount == 0)
		{
			path.setSize(path.size() - 1);
			return;
		}

		beginRead();
		Enumeration enumb = subjects.elements();
		n = new Node[subjects.size()];
		len = 0;
		while (enumb.hasMoreElements())
		{
			n[len] = (Node) enumb.nextElement();
			len++;
		}
		endRead();

		while (len > 0)
		{
			len--;
			n[len].propagateAdditions(this, this.copyConnections(n[len], cpchanges), path);
		}
		path.setSize(path.size() - 1);
	}


	/**
	 * Removes this node from each issuer's subjects. Then, under its own write lock, it empties
	 * issuers, connections and subjects, turning each connection and the node itself into a change
	 * at distance -1. Those changes go to each former subject, each time with a fresh path holding
	 * only this node.
	 */
	void disconnect()
	{
		// Issuers are copied under the read lock and unlinked after it is released, so no lock on
		// this node is held while an issuer's lock is taken.
		beginRead();
		Node[] is = new Node[issuers.size()];
		issuers.copyInto(is);
		endRead();

		for (int i = 0; i < is.length; i++)
		{
			is[i].beginWrite();
			is[i].subjects.removeElement(this);
			is[i].endWrite();
		}

		beginWrite();

		Enumeration e;

		ConnectionTable ct;

		issuers.removeAllElements();

		// With no subjects, the connections table is left untouched and no removals are sent.
		if (subjects.size() == 0)
		{
			endWrite();
			
			return;
		}

		Node[] n = new Node[subjects.size()];
		e = subjects.elements();
		int index = 0;
		while (e.hasMoreElements())
		{
			n[index] = (Node) e.nextElement();
			index++;
		}
		// One slot per connection plus one for this node, the same layout as snapshotConnections.
		ChangedConnection[] cpchanges = new ChangedConnection[connections.size() + 1];

		Enumeration enumb = null;

		enumb = connections.elements();
		index = 0;
		while (enumb.hasMoreElements())
		{
			ct = (ConnectionTable) enumb.nextElement();
			cpchanges[index] = new ChangedConnection(this, ct.owner, -1);
			index++;
		}

		// add the current connection to the list
		cpchanges[index] = new ChangedConnection(this, this, -1);
		connections.clear();
		subjects.removeAllElements();

		endWrite();

		Vector path = new Vector(20);
		index = n.length;
		while (index > 0)
		{
			index--;
			path.removeAllElements();
			path.addElement(this);
			n[index].propagateRemovals(this, this.copyConnections(n[index], cpchanges), path);
		}

	}


	/**
	 * Links the given issuer node to this node and propagates the new
	 * connections.
	 */
	boolean addIssuer(Node node)
	{
		// A virtual node cannot take issuers, and a node is never its own issuer. A candidate with
		// a certificate must match this certificate's issuer DN and issuer unique ID and its
		// authority key identifier, and this certificate must verify under the candidate's public
		// key; a virtual candidate skips every check.
		if (certificate == null)
			throw new IllegalArgumentException("Cannot add issuer to virtual node");
		if (this == node)
			return false;

		X509Certificate nodecert = node.certificate;
		X509Certificate mycert = certificate;

		if (nodecert != null)
		{

			if (!nodecert.getSubjectDN().equals(mycert.getIssuerDN()))
				return false;

			if (!CryptoUtils
					.equalsBoolean(nodecert.getSubjectUniqueID(), mycert.getIssuerUniqueID()))
				return false;

			AuthorityKeyIdentifier keyid = null;
			SubjectKeyIdentifier key = null;
			try
			{
				keyid = (AuthorityKeyIdentifier) mycert
						.getExtension(AuthorityKeyIdentifier.oid);

				key = (SubjectKeyIdentifier) nodecert
						.getExtension(SubjectKeyIdentifier.oid);
			}
			catch (X509ExtensionInitException ex)
			{
				return false;
			}

			// Stricter than matchesIssuer: a non-directory authority issuer name, or an identifier
			// carrying neither a key identifier nor a serial number, rejects the link.
			if (keyid != null)
			{

				// check if one is present
				int mandatory = 2;

				byte[] id = keyid.getKeyIdentifier();
				if (id != null)
				{
					mandatory--;
					if (key != null)
						if (!CryptoUtils.equalsBlock(id, key.get()))
							return false;
				}

				if (keyid.getAuthorityCertSerialNumber() != null)
				{
					mandatory--;
					if (!keyid.getAuthorityCertSerialNumber().equals(
							nodecert.getSerialNumber()))
						return false;

					GeneralName name = (GeneralName) keyid
							.getAuthorityCertIssuer().getNames().nextElement();
					// Is only implemented for directory names
					if (name.getType() != GeneralName.directoryName)
						return false;

					Name subname = (Name) name.getName();
					if (!subname.equals(nodecert.getSubjectDN()))
						return false;
				}

				if (mandatory > 1)
				{
					// No mandatory fields present

					return false;
				}
			}

			// ok, finally check the signatures
			try
			{
				mycert.verify(nodecert.getPublicKey());
			}
			catch (Exception e)
			{
				return false;
			}
		}

		// The candidate joins subjects before the snapshot is taken. Then this node's connections,
		// each one step further, plus this node at distance 0, are pushed to it through
		// propagateAdditions with an empty path.
		beginWrite();
		subjects.addElement(node);

		endWrite();

		ChangedConnection[] cpchanges = this.copyConnections(node, this.snapshotConnections());

		Vector path = new Vector(20);
		node.propagateAdditions(this, cpchanges, path);
		return true;
	}

	/**
	 * Returns 1 when this node is the target, otherwise 1 plus the first positive result from the
	 * sources recorded for the target, tried from the smallest recorded count. -1 means the target
	 * is unreachable, this node is already on the path, or it is cross-signed with a node on the
	 * path. E.g. this -> A -> target gives 1 at the target, 2 at A and 3 here.
	 */
	private int findDistance(Node target, Vector path)
	{

		if (path.contains(this))
			return -1;

		if (this == target)
			return 1;

		for (int loopvariable = 0; loopvariable < path.size(); loopvariable++)
		{
			if (this.linkCrossSigned((Node) path.elementAt(loopvariable)))
				return -1;
		}

		path.addElement(this);

		int distance = -1;

		beginRead();
		ConnectionTable es = (ConnectionTable) connections
				.get(new CertificateKey(target.certificate));

		if (es == null)
		{
			endRead();
			path.setSize(path.size() - 1);
			return -1;
		}

		PathState[] pathst = new PathState[es.entries.size()];
		Enumeration enumb = es.entries.elements();
		int size = 0;

		while (enumb.hasMoreElements())
		{
			insertSorted((PathState) enumb.nextElement(), pathst, size);
			size++;
		}
		endRead();

		// Sources are copied out under the read lock and searched after it is released, because
		// each recursive call takes other nodes' locks.
		Node[] ns = new Node[pathst.length];
		int len = ns.length;
		while (len > 0)
		{
			len--;
			ns[len] = pathst[len].node;
			pathst[len] = null;
		}

		len = ns.length;
		while (len > 0)
		{
			len--;
			if ((distance = ns[len].findDistance(target, path)) > 0)
				return distance + 1;
		}

		// not found in a possible route, prune off component
		path.setSize(path.size() - 1);

		return -1;
	}

	/**
	 * Searches the branches of this node to build a chain to the target.
	 */
	X509Certificate[] buildChain(Node target, Vector path, ValidationInfo valinfo, X509Certificate key)
			throws CertificationException
	{

		// Depth-first search toward target over the sources recorded for it, closest first.
		// Returns null when this node is already on the path, has a certificate that is not yet
		// valid or has expired (an expired node is disconnected first), or is the cross-signed
		// partner of a node on the path.
		if (path.contains(this))
			return null;
		else if (certificate != null)
		{
			Date current = new Date();
			if (certificate.getNotAfter().before(current))
			{
				// prune out the node to speed up future checks
				disconnect();
				return null;
			}
			else if (certificate.getNotBefore().after(current))
			{
				return null;
			}
		}

		for (int loopvariable = 0; loopvariable < path.size(); loopvariable++)
		{
			if (parentEquals((Node) path.elementAt(loopvariable)))
				return null;
		}
		path.addElement(this);

		if (this == target)
		{

			// The path's first node, where the search began, is left out, so a path start -> A ->
			// B -> target yields the chain [A, B, target].
			X509Certificate[] chain = new X509Certificate[path.size() - 1];
			Enumeration enumb = path.elements();

			// the first path element is overwritten by the next one
			chain[0] = ((Node) enumb.nextElement()).certificate;
			int i = 0;
			while (enumb.hasMoreElements())
			{
				chain[i] = ((Node) enumb.nextElement()).certificate;
				i++;
			}
			try
			{
				// The chain is returned only if both the extension test and the revocation check
				// pass.
				valinfo.getExtensionTester().validate(key, chain);

				valinfo.getRevocationStore().check(chain);

				return chain;
			}
			catch (RevocationException revex)
			{
				// A revoked target certificate, compared by reference, and directory communication
				// or time-limit failures end the whole search; any other failure drops this path
				// so the caller tries its next branch.
				if (revex.getCertificate() == target.certificate)
					throw revex;
			}
			catch (CertificationException cex)
			{
				if (cex.getCause() instanceof CommunicationException
						|| cex.getCause() instanceof TimeLimitExceededException)
					throw cex;
			}

		}
		else
		{
			beginRead();
			ConnectionTable es = (ConnectionTable) connections
					.get(new CertificateKey(target.certificate));

			if (es == null)
			{
				// not found in a possible route, prune off component
				path.setSize(path.size() - 1);
				endRead();
				return null;
			}

			// find a good order to search from...
			PathState[] pathst = new PathState[es.entries.size()];
			Enumeration enumb = es.entries.elements();
			int size = 0;

			while (enumb.hasMoreElements())
			{
				insertSorted((PathState) enumb.nextElement(), pathst, size);
				size++;
			}
			endRead();

			Node[] ns = new Node[pathst.length];
			int len = ns.length;
			while (len > 0)
			{
				len--;
				ns[len] = pathst[len].node;
				pathst[len] = null;

			}

			len = ns.length;
			X509Certificate[] chain = null;

			while (len > 0)
			{
				len--;
				// No lock on this node is held while the branch is searched, so the branch may
				// write to this node.
				chain = ns[len].buildChain(target, path, valinfo, key);

				if (chain != null)
				{
					if (tracing)
					{
						System.out.println("Found a chain:  ");
						printChain(path);
					}
					return chain;
				}
			}
		}

		// not found in a possible route, prune off component
		path.setSize(path.size() - 1);
		return null;
	}

	/**
	 * Takes this node's write lock, so the caller must hold no lock on this node.
	 */
	private void setParent(Node setTo)
	{
		beginWrite();
		parent = setTo;
		endWrite();
	}

	/**
	 * True only when this node has a cross-signed partner whose certificate equals other's; a null
	 * parent or a null other gives false.
	 */
	private boolean parentEquals(Node other)
	{
		if (parent == null || other == null)
			return false;
		// the certificates should _always_ be specific no matter what
		// since the caches can encompass more than root CAs
		return parent.certificate.equals(other.certificate);
	}

	private X509Certificate getCertificate()
	{
		return certificate;
	}

	/**
	 * Starts with empty issuer, subject and connection collections, all lock counters at zero and
	 * no cross-signed partner.
	 */
	Node(X509Certificate certificate)
	{
		connections = new Hashtable(89);
		issuers = new Vector(20);
		subjects = new Vector(20);
		refCount = 0;
		activeReaders = 0;
		activeWriters = 0;
		pendingWriters = 0;
		parent = null;
		this.certificate = certificate;
	}

}

/*
 * Keeps one shared in-memory graph of X.509 certificates, built in the static initializer and
 * reached through Graph(). entries maps a CertificateKey to the certificate's Node, while
 * subjectIndex and issuerIndex map interned comparable DN strings to CertificateSets of
 * certificates with that subject or issuer DN. insertCertificate turns away expired certificates
 * and duplicates, puts the new node in all three tables, and links nodes whose subject and issuer
 * DNs match. dropCertificate undoes this once the node's refCount allows it. findIssuers uses the
 * subject index to return the nodes of certificates that issued a given one. Each method that
 * touches the tables synchronizes on the instance.
 */
package com.solrator.toolkit.x509.certstore;

import com.solrator.toolkit.CertificateSet;
import com.solrator.toolkit.Set;

import iaik.asn1.structures.Name;
import iaik.x509.X509Certificate;

import java.math.BigInteger;
import java.security.Principal;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CertificateGraph extends CertificateStore {

    /**
     * Private so that the static initializer's instance is the only one; each table starts with
     * capacity 89.
     */
    private CertificateGraph() {
        entries = new Hashtable(89);
        subjectIndex = new Hashtable(89);
        issuerIndex = new Hashtable(89);
    }

    /**
     * Each table is emptied and then replaced by a fresh one with capacity 89 and load factor
     * 0.75.
     */
    public synchronized void clear() {
        entries.clear();
        entries = new Hashtable(89, 0.75F);

        subjectIndex.clear();
        subjectIndex = new Hashtable(89, 0.75F);

        issuerIndex.clear();
        issuerIndex = new Hashtable(89, 0.75F);
    }

    /**
     * Set during class initialization, so it is never null once the class is loaded.
     */
    public static CertificateGraph Graph() {
        return instance;
    }

    /**
     * With flag false no reference is released first, so the certificate leaves only if its node's
     * refCount is already zero or less.
     */
    public synchronized void removeCertificate(X509Certificate x509certificate) {
        if (x509certificate == null) {
            return;
        } else {
            dropCertificate(x509certificate, false);
            return;
        }
    }

    /**
     * With flag false, a certificate that is already present returns false and its node is not
     * retained.
     */
    public synchronized boolean addCertificate(X509Certificate x509certificate) {
        if (x509certificate == null) {
            return false;
        } else {
            return insertCertificate(x509certificate, false);
        }
    }

    /**
     * A null principal also fails the instanceof test and throws ClassCastException. Returns null
     * when no certificate has this subject; otherwise returns a new CertificateSet built from the
     * indexed set.
     */
    public synchronized CertificateSet findCerts(Principal principal) {
        if (!(principal instanceof Name)) {
            throw new ClassCastException(
                "dn to be found is not an instance of Name");
        }
        Name name = (Name)principal;
        StringKey stringkey = new StringKey(name);
        // The lookup matches because StringKey equality compares interned strings by reference.
        Set set = (Set)subjectIndex.get(stringkey);
        if (set == null) {
            return null;
        } else {
            return new CertificateSet((CertificateSet)set);
        }
    }


    /**
     * Returns null when no stored certificate has a subject equal to the issuer DN, and an empty
     * Vector when there are candidates but none passes the isIssuer check. The elements are Nodes,
     * not certificates.
     */
    synchronized Vector findIssuers(X509Certificate x509certificate) {
        Vector v1 = new Vector();
        Node v2 = null;
        CertificateSet s = null;

        s = find(x509certificate.getIssuerDN());
        if (s == null) {
            return null;
        }

        X509Certificate m[] = s.getCertificates();
        for (int i = 0; i < m.length; i++) {
            if (X509Certificate.isIssuer(m[i], x509certificate)) {
                X509Certificate m2 = m[i];
                // traceLevel above 2 reports each issuer found; above 0 reports only when none was
                // found.
                if (traceLevel > 2) {
                    System.out.println("Found an issuer cert for: "
                                       + Node.describe(x509certificate));
                }
                v1.addElement(instance.getEntry(m2));
            }
        }
        if (traceLevel > 0 && v1.isEmpty()) {
            System.out.println("Found no issuer cert for: "
                               + Node.describe(x509certificate));
        }
        return v1;
    }

    synchronized Node getEntry(X509Certificate x509certificate) {
        return (Node)entries.get(new CertificateKey(x509certificate));
    }

    public synchronized X509Certificate[] getCertificates() {
        X509Certificate j[] = new X509Certificate[entries.size()];
        int i = 0;
        for (Enumeration enumeration = entries.elements();
                     enumeration.hasMoreElements(); ) {
            j[i++] = ((Node)enumeration.nextElement()).certificate;
        }
        return j;
    }

    public synchronized int getTotalNumberOfCertificates() {
        return entries.size();
    }

    /**
     * With flag true one reference is released before the check, so a node that is still retained
     * stays, along with all its index entries.
     */
    synchronized void dropCertificate(X509Certificate x509certificate, boolean flag) {
        // flag: release one reference held on the node before removing
        CertificateKey certificatekey = new CertificateKey(x509certificate);
        Node node = (Node)entries.get(certificatekey);
        if (node==null) return;
        if (flag) {
            node.release();
        }
        if (node.refCount>0)
            return;
        // A set that becomes empty is removed from its index, so findCerts returns null rather
        // than an empty set, and a later insert takes the set == null branch.
        entries.remove(certificatekey);
        StringKey stringkey2 = new StringKey(
                        (Name)x509certificate.getIssuerDN());
        Set set1 = (CertificateSet)issuerIndex.get(stringkey2);
        if (set1!=null) {
            set1.removeElement(x509certificate);
            if (set1.size()==0)
                issuerIndex.remove(stringkey2);
        }
        StringKey stringkey1 = new StringKey(
                        (Name)x509certificate.getSubjectDN());
        Set set2 = (CertificateSet)subjectIndex.get(stringkey1);
        if (set2!=null) {
            set2.removeElement(x509certificate);
            if (set2.size()==0)
                subjectIndex.remove(stringkey1);
        }
        node.dispose();
        return;
    }

    /**
     * flag true lets callers share a certificate: a duplicate insert retains the existing node and
     * returns true instead of false.
     */
    synchronized boolean insertCertificate(X509Certificate x509certificate, boolean flag) {
        //check time limits here..
        Date date = new Date();

        // Compared against the current time, so a certificate whose notAfter has passed is refused
        // whatever the flag.
        if (x509certificate.getNotAfter().before(date)) {
            return false;
        } else {
            CertificateKey certificatekey = new CertificateKey(x509certificate);
            Node entry2 = (Node) entries.get(certificatekey);
            if (entry2 != null) {
                // already present in the graph
                if (flag) {
                    entry2.retain();
                    return true; // caller agrees - assume success
                } else {
                    return false;
                }
            }
            StringKey vector = new StringKey((Name) x509certificate
                                                .getIssuerDN());
            //if found do a double check on serial number
            //because it is a single key for all certs with
            //a given issuer
            Set set = (CertificateSet) issuerIndex.get(vector);
            // Two certificates with different keys but the same issuer DN and serial number count
            // as the same. For example, a second certificate from issuer CN=CA with serial 5 is
            // refused, or with flag true the first one's node is retained.
            if (set != null) {
                BigInteger amt = x509certificate.getSerialNumber();
                for (Enumeration e = set.elements(); e.hasMoreElements(); ) {
                    X509Certificate xcert = (X509Certificate) e.nextElement();
                    if (xcert.getSerialNumber().equals(amt)) {
                        if (flag) {
                            Node nd = ((Node) entries
                                                  .get(new CertificateKey(xcert)));
                            nd.retain();
                            return true; // caller agrees - assume success
                        } else {
                            return false;
                        }
                    }
                }
            }
            if (tracing) {
                StringBuffer trace = new StringBuffer();
                trace
                                .append(Thread.currentThread().getName())
                                .append(" -- addCertificate starting: ")
                                .append(x509certificate.getIssuerDN().toString())
                                .append(" ")
                                .append(x509certificate.getSubjectDN().toString())
                                .append(" ")
                                .append(
                                                x509certificate.getSerialNumber()
                                                                .toString());
                System.out.print(trace.toString());
            }
            // Reached only when the certificate is new, and before any table changes.
            ChainCache.invalidate();
            Node node = new Node(x509certificate);
            if (flag) {
                node.retain();
            }
            // The node must be in entries before the linking loops. A self-issued certificate,
            // whose subject equals its issuer, is by then in both of its own index sets, so
            // getEntry has to find its node.
            entries.put(certificatekey, node);

            if (set == null) {
                X509Certificate v1[] = new X509Certificate[1];
                v1[0] = x509certificate;
                CertificateSet s1 = new CertificateSet(v1);
                issuerIndex.put(vector, s1);
            } else {
                set.addElement(x509certificate);
            }
            StringKey stringkey1 = new StringKey((Name) x509certificate
                            .getSubjectDN());
            Set set1 = (CertificateSet) subjectIndex.get(stringkey1);
            if (set1 == null) {
                X509Certificate[] j = new X509Certificate[1];
                j[0] = x509certificate;
                CertificateSet caset = new CertificateSet(j);
                subjectIndex.put(stringkey1, caset);
            } else {
                set1.addElement(x509certificate);
            }
            // Certificates whose issuer DN equals the new subject DN. Each of their nodes is
            // linked to the new node by DN match alone.
            Set set2 = (CertificateSet) issuerIndex
                            .get(stringkey1);
            if (set2 != null) {
                // this new x509certificate is anyone's issuer?
                for (Enumeration x = set2.elements(); x.hasMoreElements();) {
                    X509Certificate issued = (X509Certificate) x.nextElement();
                    Node target = getEntry(issued);
                    target.link(node);
                }
            }
            // Certificates whose subject DN equals the new certificate's issuer DN; the new node
            // is linked to each of them.
            Set targets = (CertificateSet) subjectIndex
                            .get(vector);
            if (targets != null) {
                // who can be this x509certificate's issuer?
                for (Enumeration x = targets.elements(); x.hasMoreElements();) {
                    X509Certificate issuer = (X509Certificate) x.nextElement();
                    Node target = getEntry(issuer);
                    node.link(target);
                }
            }
            if (tracing) System.out.println(" -- finished.");
            return true;
        }
    }

    /**
     * Hashtable key for a DN. It caches the hash and compares with ==, which works only because
     * the constructor interns the string.
     */
    class StringKey {
        int hash;

        String comparable;

        private final CertificateGraph owner;

        public int hashCode() {
            return hash;
        }

        public boolean equals(Object obj) {
            if (obj instanceof StringKey) {
                return (((StringKey) obj).comparable == comparable);
            }
            return false;

        }

        StringKey(Name name) {
            owner = CertificateGraph.this;
            // Interning makes equal comparable strings the same object, so two Names with the same
            // comparable string give equal keys.
            comparable = name.getComparableString().intern();
            hash = comparable.hashCode();
        }
    }

    /**
     * Maps a CertificateKey to its Node and holds one entry per stored certificate.
     */
    private Hashtable entries;

    /**
     * Comparable subject DN string to the CertificateSet of certificates with that subject.
     */
    private Hashtable subjectIndex;

    /**
     * Comparable issuer DN string to the CertificateSet of certificates with that issuer.
     */
    private Hashtable issuerIndex;

    private static CertificateGraph instance;

    /**
     * Read from a system property. Above 0 reports missing issuers, above 1 turns on tracing,
     * above 2 reports found issuers.
     */
    private static int traceLevel = 0;

    private static boolean tracing = false;

    static {
        // When the property is absent or not a number, getInteger returns null and intValue
        // throws. The empty catch then leaves traceLevel at 0 and tracing false. For example, a
        // value of 3 gives traceLevel 3 and tracing true.
        try {

           traceLevel = Integer
                .getInteger("com.solrator.toolkit.x509.certstore.CertificateGraph.trace")
                .intValue();
        tracing|=(traceLevel>1);
        }
        catch (Throwable t) {};

        // Created after the trace settings are read, so the instance is built with them already
        // fixed.
        instance = new CertificateGraph();
    }
}

/*
 * Fetches attribute values such as certificates and revocation lists from an LDAP directory
 * through JNDI, keeping one primary DirContext that connect() opens on a connector thread bounded
 * by connectionTimeout. getAttr and the two Search methods connect on demand and reconnect after
 * connection failures. They follow referrals using credentials copied from other attached
 * JNDIDirectory instances, keyed by resolved address and port. When searchTimeout is non-zero,
 * each directory call runs on a daemon worker thread joined with that timeout, and a static worker
 * count shared by all instances caps such calls at maxConcurrentSearches when that is positive.
 * Failed lookups are remembered per DN and attribute in a miss cache, and the attribute name form
 * that last worked is remembered for later calls.
 */
package com.solrator.toolkit.x509.directory;

import com.solrator.toolkit.util.ByteArray;
import com.solrator.toolkit.util.SecureStringBuffer;
import com.solrator.toolkit.x509.LdapDirectory;
import com.sun.jndi.ldap.LdapURL;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;
import iaik.asn1.OCTET_STRING;
import iaik.utils.Util;
import iaik.x509.X509CRL;

import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.PrivateKey;
import java.security.cert.CRLException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ReferralException;
import javax.naming.ServiceUnavailableException;
import javax.naming.SizeLimitExceededException;
import javax.naming.TimeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class JNDIDirectory
  implements LdapDirectory
{
  /**
   * Milliseconds a recorded miss suppresses repeat lookups of the same DN and attribute;
   * checkMissCache compares the age inclusively, so a miss exactly 60000 ms old still blocks.
   */
  long missCacheTimeout = 60000L;
  long defaultTimeout = 60000L;
  
  /**
   * Lowered by each finishing worker thread; synchronized on the class so workers of different
   * instances update the shared count consistently, returning the new value.
   */
  static synchronized int releaseSearchSlot() {
    return --activeSearches;
  }
  
  /**
   * Raised by the calling thread just before it starts a worker, so the count includes the worker
   * as soon as it can run.
   */
  static synchronized int acquireSearchSlot() {
    return ++activeSearches;
  }
  
  /**
   * Runs one directory call on a separate thread so the caller can stop waiting after timeout
   * milliseconds. The caller sets the operation code and its arguments, then joins the worker,
   * which stores either a result or an error in fields the caller reads after the join. getAttr
   * and Search build a new controller for each call, so these fields are not shared between
   * operations.
   */
  class JNDIDirectoryTimeoutController
    implements Runnable
  {
    private final int ATTRIBUTES_OPERATION = 1;
    private final int SEARCH_OPERATION = 0;
    private NamingEnumeration results;
    private SearchControls controls;
    private String filter;
    private String searchBase;
    private Attributes attributes;
    private String[] requestedAttributes;
    private String dn;
    private NamingException error = null;
    /**
     * Stays -1 until a *WithTimeout method sets 0 or 1; run() returns at once for any other value.
     */
    private int operation = -1;
    private long timeout = 0L;
    private DirContext context = null;
    long runCount = 0L;
    
    private String target = null;
    
    private boolean debug = false;
    

    public void run()
    {
      if (debug) {
        System.out.println("JNDIDirectoryTimeoutController run() starting:" + ++runCount + " Operation: " + operation + " on " + target);
      }
      try
      {
        // A missing context is reported through error like any naming failure, so the caller
        // rethrows it after the join.
        if (context == null)
        {
          throw new NamingException("Cannot perform a search operation on a closed Directory context !");
        }
        if (operation == 1)
        {
          attributes = context.getAttributes(dn, requestedAttributes);
        }
        else if (operation == 0)
        {
          results = context.search(searchBase, filter, controls);
        }
        else
        {
          return;
        }
      }
      catch (NamingException ex)
      {
        error = ex;
      }
      catch (RuntimeException ex)
      {
        // Runtime failures are wrapped as NamingException so callers handle only the one checked
        // type.
        error = new NamingException(ex.toString());
      }
      
      // The worker lowers the shared count whenever it finishes, on success or failure. The caller
      // raises it before starting the worker. getAttr and Search refuse a timed operation while
      // the count is at or above maxConcurrentSearches. An unknown operation code returns above
      // without lowering the count.
      JNDIDirectory.releaseSearchSlot();
      if (debug) {
        System.out.println("JNDIDirectoryTimeoutController run() done:" + runCount + " Operation: " + operation + " on " + target);
      }
    }
    
    /**
     * Returns the enumeration only if the worker produced one within timeout milliseconds. If the
     * join ends with neither a result nor an error, the worker may still be running and the caller
     * gets TimeLimitExceededException, which getAttr and Search treat as a reason to stop
     * retrying. Callers use this only when searchTimeout is non-zero, since Thread.join(0) would
     * wait without limit.
     */
    NamingEnumeration searchWithTimeout(String base, String searchFilter, SearchControls searchControls)
      throws NamingException
    {
      operation = 0;
      searchBase = base;
      filter = searchFilter;
      controls = searchControls;
      Thread worker = new Thread(this);
      // Daemon, so a worker still blocked on a slow server does not keep the JVM alive after the
      // caller has stopped waiting.
      worker.setDaemon(true);
      JNDIDirectory.acquireSearchSlot();
      worker.start();
      try {
        worker.join(timeout);
      }
      catch (InterruptedException ex)
      {
        // An interrupted caller stops waiting early and interrupts the worker; the outcome is then
        // judged from whatever fields are already set.
        worker.interrupt();
      }
      
      if (error != null) {
        throw error;
      }
      if (results != null) {
        return results;
      }
      throw new TimeLimitExceededException("Time out on response requested by " + target + " Timeout = " + timeout + " milliseconds");
    }
    
    /**
     * Same protocol as searchWithTimeout, but for reading the listed attributes of one named
     * entry.
     */
    Attributes getAttributesWithTimeout(String name, String[] attrIds) throws NamingException
    {
      operation = 1;
      dn = name;
      requestedAttributes = attrIds;
      Thread worker = new Thread(this);
      worker.setDaemon(true);
      JNDIDirectory.acquireSearchSlot();
      worker.start();
      try {
        worker.join(timeout);
      }
      catch (InterruptedException ex)
      {
        worker.interrupt();
      }
      
      if (error != null) {
        throw error;
      }
      if (attributes != null) {
        return attributes;
      }
      throw new TimeLimitExceededException("Time out on response requested by " + target + " Timeout = " + timeout + " milliseconds");
    }
    

    /**
     * targetUrl is used only in trace and timeout messages.
     */
    JNDIDirectoryTimeoutController(DirContext dirContext, long timeoutMillis, String targetUrl)
      throws NamingException
    {
      context = dirContext;
      timeout = timeoutMillis;
      target = targetUrl;
    }
  }
  
  /**
   * Maps "dn::attrName" to the time in milliseconds of the last failed lookup. It stays null until
   * connect() runs, and each connect() replaces it with an empty map, so reconnecting forgets all
   * misses.
   */
  private Map missCache;
  /**
   * Keyed by "address:port" strings from ReferredDirectoryKey; holds other directories whose
   * credentials are reused when a referral points at the same address.
   */
  private Hashtable referredDirectories = new Hashtable();
  
  /**
   * Shared by every instance; zero or a negative value disables the cap on concurrent timed
   * operations.
   */
  private static int maxConcurrentSearches = 0;
  /**
   * Milliseconds per timed directory call; zero makes getAttr and Search call the context directly
   * without a worker thread.
   */
  private int searchTimeout;
  /**
   * Milliseconds connect() waits for the connector thread; it is passed to Thread.join, so zero
   * waits without limit.
   */
  private int connectionTimeout;
  private boolean binaryAttributesAdded;
  /**
   * Attribute names whose values were last found under the ";binary" name; getAttr tries that form
   * first for listed names and updates the list when only the other form succeeds.
   */
  private Vector binaryAttributes = new Vector();
  private SecureStringBuffer password;
  private String authMethod;
  
  /**
   * Before the first connect() the map is null and misses are not remembered.
   */
  private void recordMiss(String dn, String attrName) {
    String key = dn + "::" + attrName;
    if (missCache != null) {
      missCache.put(key, new Long(System.currentTimeMillis()));
    }
  }
  
  /**
   * Returns true when a directory lookup should be made and false when the same DN and attribute
   * failed within missCacheTimeout. Expired entries are removed as they are seen: with a miss
   * recorded at t=1000 and a timeout of 60000, a check at t=61000 returns false and one at t=61001
   * drops the entry and returns true.
   */
  private boolean checkMissCache(String dn, String attrName) {
    String key = dn + "::" + attrName;
    if (missCache != null) {
      Long missTime;
      if ((missTime = (Long)missCache.get(key)) != null) {
        if (System.currentTimeMillis() - missTime.longValue() <= missCacheTimeout) {
          return false;
        }
        missCache.remove(key);
      }
    }
    return true;
  }
  private String principal;
  private DirContext primaryContext = null;
  private String ldapVersion = null;
  private String url = null;
  private static final String LDAP_PREFIX = "ldap://";
  private static final String ASN_PREFIX = "{ASN}";
  private static final int FLAG_ONE = 1;
  private static final int FLAG_TWO = 2;
  private static final String BINARY_SUFFIX = ";binary";
  public static final String LDAP_VERSION_3 = "3";
  public static final String LDAP_VERSION_2 = "2";
  private static int traceLevel;
  

  private static boolean tracing = false;
  
  /**
   * A missing or non-numeric property makes Integer.getInteger return null, and the resulting
   * exception is caught to leave the level at 0. A level above 0 prints failure messages, above 1
   * turns on tracing, and above 2 also writes found values to files.
   */
  static
  {
    try
    {
      traceLevel = Integer.getInteger("com.solrator.toolkit.x509.directory.JNDIDirectory.trace").intValue();
      tracing |= traceLevel > 1;
    }
    catch (Throwable ex)
    {
      traceLevel = 0;
    }
  }
  
  /**
   * Wraps an "address:port" string used as the referredDirectories key; the key stays null for the
   * no-argument form or an empty host, and such a key matches no attached directory.
   */
  class ReferredDirectoryKey
  {
    private String key = null;
    
    ReferredDirectoryKey()
    {
      key = null;
    }
    
    String getKey() {
      return key;
    }
    
    ReferredDirectoryKey(String host, int port) {
      key = null;
      if ((host == null) || (host.length() == 0)) {
        return;
      }
      key = new String(host + ":" + Integer.toString(port));
    }
  }
  
  /**
   * Holds an attached JNDIDirectory so close() and applyReferralCredentials can reach its
   * primaryContext.
   */
  class ReferredDirectory
  {
    private JNDIDirectory directory = null;
    
    static JNDIDirectory directoryOf(ReferredDirectory referred)
    {
      return referred.getDirectory();
    }
    
    private JNDIDirectory getDirectory() {
      return directory;
    }
    
    ReferredDirectory(JNDIDirectory target) {
      directory = target;
    }
  }
  
  /**
   * Count of worker threads started and not yet finished across all instances; volatile so the
   * unsynchronized comparison in getAttr and Search reads a current value.
   */
  private static volatile int activeSearches = 0;
  

  /**
   * Has no effect: the arguments are discarded, and connections authenticate only with the values
   * from setAuthentication.
   */
  public void setClientCredentials(X509Certificate certificate, X509Certificate caCertificate, PrivateKey key)
  {
    return;
  }
  
  /**
   * Reads the authority or certificate revocation list attribute through getAttr and parses each
   * value as a separate CRL. A null DN or no values gives null, and a value that fails to parse
   * ends the call with the constructor's exception.
   */
  public X509CRL[] getCRLs(String dn, boolean authorityList) throws CRLException, NamingException
  {
    byte[][] values = null;
    X509CRL[] crls;
    if (dn == null) { return null;
    }
    if ((values = getAttr(dn, authorityList ? "authorityRevocationList" : "certificateRevocationList")) == null) { return null;
    }
    crls = new X509CRL[values.length];
    for (int index = 0; index < values.length; index++) { crls[index] = new X509CRL(values[index]);
    }
    return crls;
  }
  
  /**
   * Writes each value to a file in the working directory, named from the attribute, the DN, an
   * index when there are several values, and an extension chosen by attribute. For example, two
   * userCertificate values for DN cn=a give userCertificate_cn=a_[0].cer and
   * userCertificate_cn=a_[1].cer. Any failure is ignored so tracing cannot end a lookup.
   */
  private void dumpAttributes(byte[][] values, String attrName, String dn) {
    try {
      String extension;
      if ((attrName.equalsIgnoreCase("certificateRevocationList")) || (attrName.equalsIgnoreCase("authorityRevocationList")))
      {
        extension = ".crl";
      } else if ((attrName.equalsIgnoreCase("userCertificate")) || (attrName.equalsIgnoreCase("caCertificate")))
      {
        extension = ".cer";
      } else {
        extension = ".ber";
      }
      for (int index = 0; index < values.length; index++) {
        String fileName;
        FileOutputStream out = new FileOutputStream(fileName = attrName + "_" + dn + (values.length > 1 ? "_[" + index + "]" : "") + extension);
        out.write(values[index]);
        out.close();
      }
    } catch (Throwable ex) {}
  }
  
  /**
   * Returns the values of one attribute of entry dn, trying at most two name forms: pass 0 uses
   * the ";binary" form if binaryAttributes lists the name, and pass 1 uses the opposite form. Pass
   * 0 may reconnect once after a communication, service-unavailable or time-limit error. A pass
   * that reads successfully but finds no values moves on to the next. If both passes fail, a miss
   * is recorded and the call returns null, or rethrows the last error if no read succeeded.
   */
  public synchronized byte[][] getAttr(String dn, String attrName)
    throws NamingException
  {
    String[] attrIds = new String[1];
    Attributes attributes = null;
    NamingException lastError = null;
    boolean binary = false;
    boolean searchFailed = true;
    boolean referralUsed = false;
    DirContext context = null;
    // A recent miss returns null without contacting the directory and without raising an error.
    if (!checkMissCache(dn, attrName)) {
      if (tracing) {
        System.out.println("Attribute  \"" + attrName + "\" at \"" + dn + "\"" + " was found in the miss-cache");
      }
      return null;
    }
    // first pass uses the remembered form of the attribute, second pass the other one
    for (int pass = 0; pass < 2; pass++) {
      String attrId = attrName;
      byte[][] values = null;
      // With userCertificate listed, pass 0 asks for userCertificate;binary and pass 1 for plain
      // userCertificate; with it unlisted the order is reversed.
      binary = pass == 0 ? binaryAttributes.contains(attrName) : !binary;
      if (binary) {
        attrId = attrName + ";binary";
      }
      attrIds[0] = attrId;
      try {
        if (tracing) {
          System.out.println("Searching for  \"" + attrId + "\" at \"" + dn + "\"" + ".");
        }
        // the first pass may reconnect once after a connection failure
        int attempts = pass == 0 ? 2 : 1;
        int attempt = 0;
        while (attempt < attempts) {
          NamingException attemptError = null;
          try {
            if (primaryContext == null) {
              if (url == null) {
                return null;
              }
              if (tracing) {
                System.out.println("Trying to " + (attempt == 0 ? "connect" : "reconnect") + " to Directory...");
              }
              connect();
            }
            String quotedDn = "\"" + dn + "\"";
            // A fresh context on the primary connection for this attempt; the finally block closes
            // it, so referral handling can replace it without touching primaryContext.
            context = (DirContext)primaryContext.lookup("");
            referralUsed = false;
            // Referral contexts are built from this environment, into which
            // applyReferralCredentials writes the credentials of the matching attached directory.
            Hashtable environment = context.getEnvironment();
            boolean searching = true;
            while (searching) {
              try {
                if (searchTimeout == 0) {
                  attributes = context.getAttributes(quotedDn, attrIds);
                }
                else {
                  // The cap is checked before starting a worker and reported as
                  // CommunicationException. On pass 0 that means one reconnect and retry; after
                  // that it ends the lookup.
                  if (maxConcurrentSearches > 0) {
                    if (activeSearches >= maxConcurrentSearches) {
                      throw new CommunicationException("Too many concurrent searches. maxConcurrentSearches=" + maxConcurrentSearches);
                    }
                  }
                  attributes = new JNDIDirectoryTimeoutController(context, searchTimeout, url).getAttributesWithTimeout(quotedDn, attrIds);
                }
                searching = false;
              }
              catch (ReferralException referral)
              {
                // If no attached directory matches the referral's address and port, this referral
                // is skipped. skipReferral reports whether another remains, and the loop below
                // then opens that one with the environment as just set.
                if (!applyReferralCredentials(keyFromReferralUrl((String)referral.getReferralInfo()), environment))
                {
                  searching = referral.skipReferral();
                }
                while (searching) {
                  try {
                    // On success the outer loop repeats the read against the referred server; each
                    // failure moves to the next referral until none remain, which ends the outer
                    // loop with attributes as they were.
                    context = (DirContext)referral.getReferralContext(environment);
                    // Marks the context as a referral's, so a following connection error does not
                    // drop primaryContext.
                    referralUsed = true;
                    break;
                  }
                  catch (NamingException referralError)
                  {
                    if (traceLevel > 0) {
                      System.out.println("Referral failed: " + referralError);
                    }
                    
                    searching = referral.skipReferral();
                  }
                }
              }
            }
          }
          catch (CommunicationException ex)
          {
            attemptError = ex;
          } catch (ServiceUnavailableException ex) {
            attemptError = ex;
          } catch (TimeLimitExceededException ex) {
            attemptError = ex;
          }
          finally {
            // Closes the per-attempt or referral context, never primaryContext itself.
            if (context != null) {
              context.close();
              context = null;
            } else if (traceLevel > 1) {
              throw new RuntimeException("DirContext for referral handling is null !");
            }
            if ((attemptError != null) && (primaryContext != null) && (!referralUsed))
            {
              // drop the broken connection so the next attempt reconnects
              primaryContext.close();
              primaryContext = null;
            }
          }
          // Success leaves the retry loop. The last allowed attempt rethrows its error to the
          // pass's catch, which keeps it as lastError.
          if (attemptError == null) break;
          if (attempt + 1 == attempts) throw attemptError;
          attempt++;
        }
        // An absent attribute gives null here, which lets the next pass try the other name form.
        values = extractAttributeValues(attributes, attrId);
        searchFailed = false;
        if (values != null) {
          if (tracing) {
            System.out.println("Found " + values.length + " " + attrName);
            if (traceLevel > 2) dumpAttributes(values, attrName, dn);
          }
          // Only pass 1 changes the remembered form. If plain userCertificate found nothing and
          // userCertificate;binary then succeeded, the name is added so later calls try the binary
          // form first.
          if (pass == 1)
          {
            if (binary) {
              binaryAttributes.addElement(attrName);
            } else {
              binaryAttributes.removeElement(attrName);
            }
          }
          return values;
        }
      } catch (NamingException ex) {
        lastError = ex;
      }
      if (traceLevel > 0) System.out.println("Failed to find \"" + attrId + "\" at \"" + dn + "\"" + ".");
      // Timeouts and communication failures mean the server is not answering, so trying the other
      // name form is skipped.
      if ((lastError instanceof TimeLimitExceededException) || (lastError instanceof CommunicationException))
        break;
    }
    // Reached only when neither pass returned values.
    recordMiss(dn, attrName);
    if (searchFailed) {
      if (traceLevel > 0) {
        System.out.println("JNDIDirectory.getAttr() throws: " + lastError.toString());
      }
      throw lastError;
    }
    return null;
  }
  
  /**
   * Runs a subtree search and gathers the named attribute's values from every result. For each
   * entry the plain name is tried first and the ";binary" name is the fallback. Returns null when
   * nothing is found or when there is no URL to connect to.
   */
  public synchronized byte[][] Search(String base, String filter, String attrName)
    throws NamingException
  {
    NamingEnumeration results = null;
    byte[][] values = null;
    results = Search(base, filter);
    Vector collected = new Vector();
    
    while ((results != null) && (results.hasMore())) {
      SearchResult result = (SearchResult)results.next();
      Attributes attributes;
      if ((attributes = result.getAttributes()) != null) {
        byte[][] found;
        if ((found = extractAttributeValues(attributes, attrName)) == null) {
          found = extractAttributeValues(attributes, attrName + ";binary");
        }
        if (found != null) {
          for (int index = 0; index < found.length; index++) { collected.addElement(found[index]);
          }
        }
      }
    }
    if (!collected.isEmpty()) {
      values = new byte[collected.size()][];
      for (int index = 0; index < collected.size(); index++) values[index] = ((byte[])collected.elementAt(index));
    }
    return values;
  }
  
  /**
   * Performs a subtree search for all attributes and reads the whole result into memory before
   * returning it as a ResultEnumeration, so later reads by the caller cannot hit the server.
   * Referrals are followed as in getAttr. Up to two attempts are made, with a reconnect between
   * them, except that size-limit and time-limit errors end the retries.
   */
  public synchronized NamingEnumeration Search(String base, String filter)
    throws NamingException
  {
    String searchBase = null;
    String searchFilter = null;
    Vector results = new Vector();
    SearchControls controls = null;
    NamingEnumeration enumeration = null;
    DirContext context = null;
    // base and filter must be non-null; surrounding whitespace is removed.
    searchBase = base.trim();
    searchFilter = filter.trim();
    // A connection failure here is rethrown as a NamingException that names the URL.
    if (primaryContext == null) {
      if (url == null) return null;
      try {
        primaryContext = connect();
      } catch (NamingException ex) {
        throw new NamingException("Failed to connect to principal Directory at \"" + url + "\" - " + ex);
      }
    }
    
    controls = new SearchControls();
    // Scope 2 is SearchControls.SUBTREE_SCOPE: the base entry and all its descendants.
    controls.setSearchScope(2);
    controls.setReturningObjFlag(true);
    // null requests every attribute of each entry.
    controls.setReturningAttributes(null);
    enumeration = null;
    NamingException lastError = null;
    for (int attempt = 0; attempt < 2; attempt++) {
      // A repeated search starts from an empty list, dropping what the failed attempt had drained.
      results.removeAllElements();
      context = (DirContext)primaryContext.lookup("");
      Hashtable environment = context.getEnvironment();
      try {
        boolean searching = true;
        while (searching) {
          try {
            if (searchTimeout == 0) {
              enumeration = context.search(searchBase, searchFilter, controls);
            }
            else {
              if (maxConcurrentSearches > 0) {
                if (activeSearches >= maxConcurrentSearches) {
                  throw new CommunicationException("Too many concurrent searches. maxConcurrentSearches=" + maxConcurrentSearches);
                }
              }
              enumeration = new JNDIDirectoryTimeoutController(context, searchTimeout, url).searchWithTimeout(searchBase, searchFilter, controls);
            }
            
            // Draining inside the try means a referral or limit error raised while reading results
            // is handled by the catches below, within this attempt.
            while (enumeration.hasMore())
              results.addElement((SearchResult)enumeration.next());
            searching = false;
          }
          catch (ReferralException referral) {
            // As in getAttr, an unmatched referral is skipped and the next one, if any, gets a new
            // context.
            if (!applyReferralCredentials(keyFromReferralUrl((String)referral.getReferralInfo()), environment))
            {
              searching = referral.skipReferral();
            }
            while (searching) {
              try {
                context = (DirContext)referral.getReferralContext(environment);
                break;
              }
              catch (NamingException referralError) {
                if (traceLevel > 0) System.out.println("Referral failed: " + referralError);
                searching = referral.skipReferral();
              }
            }
          }
        }
        // Returned only after every result was read into this call's own Vector.
        return new ResultEnumeration(results);
      } catch (TimeLimitExceededException ex) {
        lastError = ex;
      } catch (NamingException ex) {
        lastError = ex;
      }
      finally {
        if (context != null) {
          context.close();
        }
      }
      // Limit errors would recur on another attempt, so they end the loop and are thrown.
      if (((lastError instanceof SizeLimitExceededException)) || ((lastError instanceof TimeLimitExceededException)))
        break;
      // Only the first failure triggers a reconnect; connect() replaces primaryContext and empties
      // the miss cache.
      if ((url != null) && (attempt + 1 != 2)) {
        connect();
      }
    }
    throw lastError;
  }
  
  /**
   * Seeds binaryAttributes once per instance. Only version "3" adds the certificate, revocation
   * list and other listed names, so under version "2" every attribute is first tried in plain
   * form.
   */
  private void registerBinaryAttributes(String version)
  {
    if (binaryAttributesAdded) { return;
    }
    if (version.equals("3")) {
      binaryAttributes.addElement("userCertificate");
      binaryAttributes.addElement("crossCertificatePair");
      binaryAttributes.addElement("caCertificate");
      binaryAttributes.addElement("cACertificate");
      binaryAttributes.addElement("certificateRevocationList");
      binaryAttributes.addElement("authorityRevocationList");
      binaryAttributes.addElement("entrustRoamFileEncInfo");
      binaryAttributes.addElement("entrustRoamingProfile");
    }
    

    binaryAttributesAdded = true;
  }
  
  /**
   * Returns the host's numeric address text, or null when the host cannot be resolved, so a name
   * and an address for the same server produce one key.
   */
  private static synchronized String resolveHost(String host)
  {
    try
    {
      return InetAddress.getByName(host).getHostAddress();
    } catch (UnknownHostException ex) {}
    return null;
  }
  
  private synchronized ReferredDirectoryKey keyFromUrl(String ldapUrl)
  {
    LdapURL parsed = null;
    String address = null;
    
    try
    {
      parsed = new LdapURL(ldapUrl);
    }
    catch (NamingException ex)
    {
      if (tracing) {
        System.out.println("Cannot construct a \'com.sun.jndi.ldap.LdapURL\' from: \"" + ldapUrl + "\"");
      }
      
      return null;
    }
    int port = parsed.getPort();
    address = resolveHost(parsed.getHost());
    if (address == null)
    {
      if (tracing) {
        System.out.println("No host was found to follow the referral to \"" + parsed.getHost() + "\"");
      }
      
      return null;
    }
    return new ReferredDirectoryKey(address, port == -1 ? 389 : port);
  }
  
  private synchronized ReferredDirectoryKey keyFromDirectory(JNDIDirectory directory)
  {
    return keyFromUrl(directory.getURL());
  }
  
  private synchronized ReferredDirectoryKey keyFromReferralUrl(String referralUrl)
  {
    ReferredDirectoryKey key = null;
    int prefixLength = "ldap://".length();
    String trimmed = referralUrl.trim();
    
    if (!"ldap://".equalsIgnoreCase(trimmed.substring(0, prefixLength)))
    {
      return new ReferredDirectoryKey();
    }
    
    key = keyFromUrl(trimmed);
    return key;
  }
  
  /**
   * Copies the credentials of an attached referred directory into the given environment
   * and reports whether such a directory was found.
   */
  private boolean applyReferralCredentials(ReferredDirectoryKey key, Map environment)
    throws NamingException
  {
    String referralPrincipal = null;
    String referralCredentials = null;
    String referralAuthentication = null;
    ReferredDirectory referred = null;
    if (key != null) {
      String lookupKey;
      if ((lookupKey = key.getKey()) != null) {
        referred = (ReferredDirectory)referredDirectories.get(lookupKey);
      }
      else if (tracing) {
        System.out.println("A referred Directory not found !");
      }
    }
    if (referred != null) {
      JNDIDirectory directory;
      if (((directory = ReferredDirectory.directoryOf(referred)) != null) && (directory.primaryContext != null))
      {
        // Credentials are read from the attached directory's live context environment, so it must
        // be connected; a directory without a primaryContext contributes none.
        Hashtable referredEnvironment = directory.primaryContext.getEnvironment();
        referralPrincipal = (String)referredEnvironment.get("java.naming.security.principal");
        referralCredentials = (String)referredEnvironment.get("java.naming.security.credentials");
        referralAuthentication = (String)referredEnvironment.get("java.naming.security.authentication");
      }
    }
    // Every security key is either overwritten or removed, so credentials from the primary
    // connection or an earlier referral do not carry over to a server with no matching attached
    // directory.
    if ((referralPrincipal == null) || (referralPrincipal.length() == 0)) {
      environment.remove("java.naming.security.principal");
    } else {
      environment.put("java.naming.security.principal", referralPrincipal);
    }
    if ((referralCredentials == null) || (referralCredentials.length() == 0)) {
      environment.remove("java.naming.security.credentials");
    } else {
      environment.put("java.naming.security.credentials", referralCredentials);
    }
    if ((referralAuthentication == null) || (referralAuthentication.length() == 0)) {
      environment.remove("java.naming.security.authentication");
    } else {
      environment.put("java.naming.security.authentication", referralAuthentication);
    }
    return referred != null;
  }
  
  /**
   * Drops the "{ASN}" prefix and converts the remaining hex text to bytes through ByteArray.
   */
  private static byte[] decodeAsnHex(String value) {
    ByteArray bytes = null;
    bytes = new ByteArray();
    bytes.fromHexString(value.substring("{ASN}".length()));
    return bytes.getArray();
  }
  
  // values may come as DER OCTET STRINGs, as "{ASN}"-prefixed hex text or as raw bytes
  private byte[][] extractAttributeValues(Attributes attributes, String attrId)
    throws NamingException
  {
    Vector collected = new Vector();
    if (attributes == null) return null;
    NamingEnumeration all = attributes.getAll();
    while (all.hasMoreElements()) {
      Attribute attribute = (Attribute)all.next();
      // Matching is case-insensitive on the whole ID, so "userCertificate" does not match
      // "userCertificate;binary"; callers pass the exact form they want.
      if (attribute.getID().equalsIgnoreCase(attrId))
      {
        Enumeration values = attribute.getAll();
        while (values.hasMoreElements()) {
          Object value = values.nextElement();
          if (value instanceof byte[]) {
            try
            {
              // A value that DER-decodes to an OCTET STRING is unwrapped to its contents. Other
              // decoded values are kept whole unless their ASCII text starts with "{ASN}".
              ASN1Object decoded = DerCoder.decode((byte[])value);
              if (decoded.isA(ASN.OCTET_STRING)) {
                collected.addElement(((OCTET_STRING)decoded).getWholeValue());
              } else {
                String text;
                if ((text = Util.toASCIIString((byte[])value)).startsWith("{ASN}")) {
                  collected.addElement(decodeAsnHex(text));
                }
                else {
                  collected.addElement(value);
                }
              }
            }
            catch (Exception ex)
            {
              // Bytes that are not valid DER are kept unchanged.
              collected.addElement(value);
            }
          } else {
            // String values become their ASCII bytes; values of any other type are dropped.
            if (value instanceof String) {
              collected.addElement(Util.toASCIIBytes((String)value)); continue;
            }
          }
        }
      }
    }
    byte[][] result = null;
    // No matching values give null rather than an empty array, which getAttr treats as not found.
    if (collected.size() != 0) {
      result = new byte[collected.size()][];
      for (int index = 0; index < collected.size(); index++) result[index] = ((byte[])collected.elementAt(index));
      return result;
    }
    return null;
  }
  
  /**
   * Validates url, resets the miss cache, and opens the primary context on a DirectoryConnector
   * thread given connectionTimeout milliseconds. A connector still running after the wait is
   * reported with its stored exception if it has one, otherwise as a timeout. On success,
   * primaryContext and ldapVersion come from the connector and the binary attribute list is
   * seeded. The new context replaces any previous primaryContext and is returned.
   */
  public synchronized DirContext connect() throws NamingException {
    try {
      new LdapURL(url);
    }
    catch (Throwable ex) {
      throw new NamingException("Invalid LDAP URL " + '"' + url + '"' + ": " + ex.toString());
    }
    
    missCache = new HashMap();
    DirectoryConnector connector = new DirectoryConnector(url, principal, authMethod, password, ldapVersion);
    

    connector.start();
    try
    {
      // An interrupt only ends the wait early; the isAlive check below then decides the outcome.
      connector.join(connectionTimeout);
    }
    catch (InterruptedException ex) {}
    if (connector.isAlive()) {
      if (connector.exceptionOccured()) {
        throw connector.getException();
      }
      throw new NamingException("Connecting to directory timed out: " + '"' + url + '"');
    }
    primaryContext = connector.getInitialDirContext();
    ldapVersion = connector.getLdapVersion();
    // A finished connector without a context reports why through getException.
    if (primaryContext == null) throw connector.getException();
    registerBinaryAttributes(ldapVersion);
    if (tracing) System.out.println("Connected to \"" + url + "\"" + " by LDAP V" + ldapVersion);
    return primaryContext;
  }
  
  /**
   * Milliseconds; applies to later connect() calls only.
   */
  public void setConnectionTimeout(int timeout) {
    connectionTimeout = timeout;
  }
  
  /**
   * Applies to every instance because both the cap and the count are static.
   */
  public static void setMaxConcurrentSearches(int max) {
    maxConcurrentSearches = max;
  }
  
  public void setSearchTimeout(int timeout) {
    searchTimeout = timeout;
  }
  
  /**
   * Connects on demand and reports connection errors as false rather than throwing. An instance
   * built from a DirContext has no URL, so it is available only while primaryContext is set.
   */
  public synchronized boolean isAvailable()
  {
    if (primaryContext != null) return true;
    if (url != null) {
      try
      {
        connect();
      } catch (NamingException ex) {
        if (traceLevel > 0) System.out.println("Connect failed: " + ex.toString());
        return false;
      }
      if (primaryContext != null) return true;
    }
    return false;
  }
  
  /**
   * Closes the primary context of each attached directory, then this one, clearing only this
   * instance's field so its next lookup reconnects.
   */
  public synchronized void close() throws NamingException {
    Enumeration referred = referredDirectories.elements();
    while (referred.hasMoreElements()) {
      Context referredContext;
      if ((referredContext = ReferredDirectory.directoryOf((ReferredDirectory)referred.nextElement()).primaryContext) != null) {
        referredContext.close();
      }
    }
    if (primaryContext != null) {
      primaryContext.close();
      primaryContext = null;
    }
  }
  
  /**
   * Registers another directory whose credentials are used for referrals to its resolved address
   * and port. A directory with the same URL as this one is ignored, and one that cannot connect is
   * refused. A later attach for the same address replaces the earlier one.
   */
  public synchronized void attachReferredDirectory(JNDIDirectory directory)
    throws NamingException
  {
    if (directory == null) throw new NamingException("No JNDIDirectory was provided.");
    String lookupKey;
    if (directory.getURL().equalsIgnoreCase(url)) { return;
    }
    if (!directory.isAvailable()) throw new NamingException("The Directory to be attached was not available !");
    ReferredDirectoryKey key = keyFromDirectory(directory);
    lookupKey = key.getKey();
    referredDirectories.put(lookupKey, new ReferredDirectory(directory));
  }
  
  /**
   * Wipes the stored password buffer before dropping it, then clears principal and method; only
   * connections made afterwards are affected.
   */
  public synchronized void resetAuthentication()
  {
    if (password != null) password.wipe();
    principal = null;
    authMethod = null;
    password = null;
  }
  
  /**
   * Clears previous credentials first, wiping the old password; the new values take effect at the
   * next connect().
   */
  public void setAuthentication(String newPrincipal, String newAuthMethod, SecureStringBuffer newPassword)
  {
    resetAuthentication();
    principal = newPrincipal;
    authMethod = newAuthMethod;
    if (newPassword != null) password = new SecureStringBuffer(newPassword);
  }
  
  /**
   * Accepts only "2" or "3". The value is passed to the connector on the next connect(), which
   * then stores the version the connector reports.
   */
  public void setLdapVersion(String version)
    throws NamingException
  {
    if (version == null) {
      throw new NamingException("No LDAP version was provided.");
    }
    
    if ((!version.equals("2")) && (!version.equals("3")))
    {
      throw new NamingException("Invalid LDAP version!");
    }
    
    ldapVersion = version;
  }
  

  public String getLdapVersion()
  {
    return ldapVersion;
  }
  


  public String getURL()
  {
    return url;
  }
  



  /**
   * Wraps an existing context with no URL, so reconnects are impossible. The miss cache and binary
   * attribute list stay empty because connect() never runs.
   */
  public JNDIDirectory(DirContext context)
  {
    primaryContext = context;
  }
  



  public JNDIDirectory(String host, int port)
  {
    url = ("ldap://" + host + ":" + String.valueOf(port));
  }
}

package com.solrator.toolkit.util;

import iaik.asn1.structures.Name;

/**
* This class parses most LDAP URLs of the form
* <CODE>ldap://host:port/DN?attributes?scope?filter?extensions</CODE>,
* but does not fully check the syntax. Percent-encoded characters are
* decoded before the URL is split into its parts.
* @see iaik.asn1.structures.Name
* @see LdapURLParser
* @see com.solrator.toolkit.exceptions.LdapURLException
*/

public class LdapURL {

    private LdapURLParser parser;

    protected String scheme = null;
    protected String host = null;
    protected int port = -1;
    protected Name dn = null;
    protected String attributes = null;
    protected int scope = -1;
    protected String filter = null; 
    protected String extensions = null;

    private void
    parseComponents()
    {
      // Each parser method only reads delimiter positions fixed by the parser constructor, so the
      // order of these calls does not matter. The parser constructor has already checked the port.
      scheme     = parser.parseScheme();
      host       = parser.parseHost();
      port       = parser.parsePort();
      dn         = parser.parseDN();
      attributes = parser.parseAttributes();
      filter     = parser.parseFilter();
      scope      = parser.parseScope();
      extensions = parser.parseExtensions();
    } 
     
    /**
     * Scope value for a search of the whole subtree ("sub").
     */
    public final static int SCOPE_SUB = 3;

    /**
     * Scope value for a search of one level ("one").
     */
    public final static int  SCOPE_ONE = 2;

    /**
     * Scope value for a search of the base object only ("base"). This is
     * the default when the URL does not specify a scope.
     */
    public final static int SCOPE_BASE = 1;


    /**
     * Returns <I>true</I> if the host field as well as the DN field of the 
     * LDAP URL are empty,<br> <I>false</I> otherwise.
     * @return <I>true</I> if the host field as well as the DN field of the 
     *         LDAP URL are empty, <I>false</I> otherwise.
     */
    public
    boolean isEmpty() {
        return host == null && dn == null;
    }

    /**
     * Returns the LDAP URL rebuilt from its parsed parts.
     * @return the LDAP URL rebuilt from its parsed parts.
     */
    public 
    String toString() {

        // The parser fills in port 389, scope base and filter (objectclass=*) when they are
        // absent, so the rebuilt string contains them even when the input did not. All parts are
        // emitted in their percent-decoded form.
        StringBuffer stb = new StringBuffer();
        if(scheme != null) {
            stb.append(scheme + ":");
        }
        if(host != null) {
            stb.append("//" + host);
        }
        if(port != -1) {
            stb.append(":" + port);
        }
        if(dn != null) {
            stb.append("/" + dn);
        }
        if(attributes != null) {
            stb.append("?" + attributes);
        } else if(scope != -1 || filter != null || extensions != null) {
            stb.append("?");
        }
        if(scope != -1) {
            switch(scope) {
            case SCOPE_BASE: stb.append("?base");  
                break;
            case SCOPE_ONE: stb.append("?one"); 
                break;
            case SCOPE_SUB: stb.append("?sub"); 
                break;
            case -1: stb.append("?InvalidScope"); 
                break;
            default: break;
          };
        }      
        if(filter != null) {
            stb.append("?" + filter);
        }     
        if(extensions != null) {
            stb.append("?" + extensions);
        }
        return stb.toString();
    }                

    /**
     * Returns <I>true</I> if the LDAP URL starts with <I>ldap://</I>,
     * <I>false</I> otherwise.
     * @return <I>true</I> if the LDAP URL starts with <I>ldap://</I>,
     *         <I>false</I> otherwise.
     */
    public 
    boolean isLdapURL() {
        return parser.isLdapURL();
    }
  
    /**
     * Returns <I>true</I> if the given string starts with <I>ldap://</I>,
     * <I>false</I> otherwise.
     * @return <I>true</I> if the given string starts with <I>ldap://</I>,
     *         <I>false</I> otherwise.
     */
    public static boolean isLdapURL(String url)
    {
      // Checks the raw string before any percent-decoding, and the match is case-sensitive. A null
      // url throws NullPointerException.
      if(url.startsWith("ldap://")) return true;
      return false;
    }
    /**
     * Returns the extensions part that follows the fourth question mark,
     * or <CODE>null</CODE> if no extensions are appended.
     * @return the extensions string.
     */
    public 
    String getExtensions() {
        return extensions;
    }

    /**
     * Returns the filter of the LDAP URL. The default value
     * (objectclass=*) is returned if no filter is appended.
     * @return the filter string.
     */          
    public 
    String getFilter() {
        return filter;
    }

    /** 
     * Returns the scope. {@link #SCOPE_BASE SCOPE_BASE} is returned if the
     * URL specifies no scope. If the specified scope is not one of
     * {@link #SCOPE_BASE SCOPE_BASE}, {@link #SCOPE_ONE SCOPE_ONE} or
     * {@link #SCOPE_SUB SCOPE_SUB}, -1 is returned.
     * @return the scope type.
     */
    public 
    int getScope() {
        return scope;
    }

    /**
     * Returns the attributes part of the LDAP URL, or <CODE>null</CODE>
     * if none is appended.
     * @return the attributes string.
     */
    public                      
    String getAttributes() {
        return attributes;
    }

    /**
     * Returns the DN of the LDAP URL, parsed as an RFC 2253 string, or
     * <CODE>null</CODE> if there is no DN or it cannot be parsed.
     * @return the distinguished name.
     */
    public                      
    Name getDN() {
        return dn;
    }

    /**
     * The port is an optional numeric value starting by a colon after the
     * host. If no port is appended, <CODE>389</CODE> is returned.
     * @return the host port number (or 389 if not appended)
     */
    public                      
    int getPort() {
        return port;
    }

    /**
     * The host name is located after the delimiter [://] and ends with a colon
     * if a port is appended, otherwise with the DN or the end of the URL.
     * @return returns the LDAP server's host name or null if not 
     *            appended
     */
    public                      
    String getHost() {
        return host;
    }

    /**
     * Returns the URL scheme, that is 'ldap'.
     * @return the scheme string.
     */             
    public 
    String getScheme() {
        return scheme;
    }
    
    /**
     * Parses the given LDAP URL.
     * @param url_string a string representing an LDAP URL in the 
     *                   following form:<br><CODE>ldap://host:port/DN?attributes?scope?filter?extensions</CODE>
     * @exception com.solrator.toolkit.exceptions.LdapURLException 
     *            if the string is not a valid LDAP URL
     * @see com.solrator.toolkit.exceptions.LdapURLException
     * 
     */
    public                        
    LdapURL(String url_string) throws Exception {
        parser = new LdapURLParser(url_string);
     
        // This are default values 
        host = null;
        port = -1;
        dn = null;
        attributes = null;
        scope  = -1;
        filter = null;
        extensions = null;
        // An LdapURLException from the parser constructor, also for a non-numeric port, reaches
        // the caller.
        parseComponents();
    }    
}

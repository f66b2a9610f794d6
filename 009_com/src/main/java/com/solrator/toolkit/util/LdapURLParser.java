package com.solrator.toolkit.util;

import com.solrator.toolkit.exceptions.LdapURLException;

import iaik.asn1.structures.Name;
import iaik.utils.RFC2253NameParser;
import iaik.utils.RFC2253NameParserException;
import iaik.utils.Util;

public class LdapURLParser {
    private String url;
    private int length;
    private int extensionsStart;
    private int filterStart;
    private int scopeStart;
    private int attributesStart;
    private int dnStart;
    private int portStart;

    private int schemeEnd = -1;


    private String
    percentDecode(String ins)
        throws Exception
    {
      StringBuffer result = new StringBuffer();

      char c;

      for(int i = 0; i < ins.length(); i++) {
        c = ins.charAt(i);
        switch(c) {
          case '%':
            try{
              // Each %XY becomes the character with hex code XY, so %3F gives ?. Delimiters are
              // located in the undecoded URL and each part is decoded when it is returned, so an
              // encoded ?, / or : stays inside its part. A non-hex pair throws
              // IllegalArgumentException, and a % in the last two characters throws
              // StringIndexOutOfBoundsException. The constructor wraps either one.
              result.append((char)Integer.parseInt(ins.substring(i+1,i+3), 16));
              i = i + 2;
            }
            catch(NumberFormatException nfe) {
              throw(new IllegalArgumentException());
            }
            break;
          default:
            result.append(c);
        }
      }   

      byte[] resultAsBytes = Util.toASCIIBytes(result.toString());
      return(new String(resultAsBytes));
    }

    // Decodes one part of the URL; the constructor has already decoded the whole URL once.
    private String decode(String part)
    {
      try {
        return percentDecode(part);
      } catch (Exception e) {
        return part;
      }
    }

    /**      
     * Returns <I>true</I> if the LDAP URL starts with <I>ldap://</I>,
     * <I>false</I> otherwise.
     * @return <I>true</I> if the LDAP URL starts with <I>ldap://</I>,
     *         <I>false</I> otherwise.
     */
    public 
    boolean isLdapURL()
    {
      return url.startsWith("ldap://");
    }


    /**
     * Returns the extensions part that follows the fourth question mark,
     * or <CODE>null</CODE> if no extensions are appended.
     * @return the extensions string.
     */
    public 
    String parseExtensions()
    {
      String extensions;  

      // A missing delimiter, a trailing ? with nothing after it, or an empty part between two ?
      // all count as absent. The other parse methods apply the same rule against their next
      // delimiter.
      if ((extensionsStart == -1) || (extensionsStart == (length -1)))
        return null;

      extensions = decode(url.substring(extensionsStart + 1));
      return extensions;
    }


    /**
     * Returns the filter of the LDAP URL. The default value
     * (objectclass=*) is returned if no filter is appended.
     * @return the filter string.
     */          
    public 
    String parseFilter()
    {
      String filter;  

      if ((filterStart == -1) || (filterStart == (length -1)) ||
               (filterStart == (extensionsStart - 1)))
        return "(objectclass=*)";

      if (extensionsStart == -1)
        filter = url.substring(filterStart + 1);
      else 
        filter = url.substring(filterStart + 1, extensionsStart);

      return decode(filter);
    }

    /** 
     * Returns the scope. {@link LdapURL#SCOPE_BASE SCOPE_BASE} is returned
     * if the URL specifies no scope. If the specified scope is not one of
     * {@link LdapURL#SCOPE_BASE SCOPE_BASE},
     * {@link LdapURL#SCOPE_ONE SCOPE_ONE},
     * {@link LdapURL#SCOPE_SUB SCOPE_SUB},
     * then -1 will be returned.
     * @return the scope type.
     */
    public
    int parseScope()
    {
      if ((scopeStart == -1) || (scopeStart == (length - 1)) || 
                  (scopeStart == (filterStart - 1)))
        return LdapURL.SCOPE_BASE;

      String scope_label;

      if (filterStart == -1)
        scope_label = url.substring(scopeStart + 1);
      else 
        scope_label = url.substring(scopeStart + 1, filterStart);

      // Labels are matched exactly, so BASE or Sub give -1.
      scope_label = decode(scope_label);
      if (scope_label.equals("base"))
        return LdapURL.SCOPE_BASE;
      if (scope_label.equals("one"))
        return LdapURL.SCOPE_ONE;
      if (scope_label.equals("sub"))
        return LdapURL.SCOPE_SUB;
      return -1;
    }

    /**
     * Returns the attributes part of the LDAP URL, or <CODE>null</CODE>
     * if none is appended.
     * @return the attributes string.
     */
    public                      
    String parseAttributes()
    {
      String attributes;  

      if ((attributesStart == -1) ||  (attributesStart == (length -1)) || 
              (attributesStart == (scopeStart - 1)) )
        return null;

      if (scopeStart == -1)
        attributes = url.substring(attributesStart + 1);
      else 
        attributes = url.substring(attributesStart + 1, scopeStart);
      return decode(attributes);
    }

    /**
     * Parses the DN of the LDAP URL as an RFC 2253 string. Returns
     * <CODE>null</CODE> if there is no DN or it cannot be parsed.
     * @return the distinguished name.
     */
    public                      
    Name parseDN()
    {
      Name jdn;
      String distinguishedName;
      // Any parse failure returns null, so null does not distinguish a missing DN from a malformed
      // one.
      if ((dnStart == -1) || (dnStart == (length -1)) || 
                   ((dnStart+1) == attributesStart))
        return null;

      if (attributesStart == -1)
        distinguishedName = url.substring(dnStart + 1);
      else 
        distinguishedName = url.substring(dnStart + 1, attributesStart);

      if(distinguishedName == null) 
        return null;
      try {
            RFC2253NameParser parser = new RFC2253NameParser(decode(distinguishedName));
            jdn = parser.parse();
      }
      catch(RFC2253NameParserException jdne) {
        return null;
      }
      catch(Exception e) {
        return null;
      }
      return jdn;
    }

    /**
     * The port is an optional numeric value starting by a colon after the
     * host. If no port is appended, <CODE>389</CODE> is returned.
     * @return the host port number (or 389 if not appended)
     */
    public                      
    int parsePort()
    {
      int rport;

      if ((portStart == -1) || (portStart == (length -1)) ||
               ((portStart + 1) == dnStart))
        return 389;

      if (dnStart == -1)
        rport = Integer.parseInt(url.substring(portStart + 1));
      else
        rport = Integer.parseInt(url.substring(portStart + 1, dnStart));
      return rport;
    }

    /**
     * The host name is located after the delimiter [://] and ends with a colon
     * if a port is appended, otherwise with the DN or the end of the URL.
     * @return returns the LDAP server's host name or null if not 
     *            appended
     */
    public                      
    String parseHost ()
    {
      String chost;
      if ((schemeEnd == -1) || (schemeEnd + 2 == (length-1))   || 
                     ((schemeEnd + 2) == (dnStart - 1)))
        return null;

      if (dnStart == -1) {
        if (portStart == -1)
          chost = url.substring(schemeEnd + 3);
        else
          chost = url.substring(schemeEnd + 3, portStart);
      }
      else if (portStart == -1)
        chost = url.substring(schemeEnd + 3, dnStart);
      else    
        chost = url.substring(schemeEnd + 3, portStart);

      return decode(chost);
    }

    /**
     * Returns the URL scheme, that is the part before the first colon.
     * @return the scheme string, or null if this is not an LDAP URL.
     */             
    public 
    String parseScheme()
    {
      if (!isLdapURL())
        return null;

      if (schemeEnd != -1)
        return url.substring(0, schemeEnd);
      else 
        return url.substring(0, (schemeEnd - 3));
   }

    /**
     * Percent-decodes the given string and locates the delimiters of the
     * LDAP URL parts.
     * @param spec a string representing an LDAP URL in the 
     *                   following form:<br><CODE>ldap://host:port/DN?attributes?scope?filter?extensions</CODE>
     * @exception com.solrator.toolkit.exceptions.LdapURLException 
     *            if the string cannot be decoded, does not start with
     *            <CODE>ldap://</CODE> or cannot be split
     * @see com.solrator.toolkit.exceptions.LdapURLException
     * 
     */
    public                        
    LdapURLParser(String spec) throws LdapURLException {
        portStart = -1;
        dnStart = -1;
        attributesStart = -1;
        scopeStart = -1;
        filterStart = -1;
        extensionsStart = -1;
        try { 
          // All indexes found below refer to the undecoded string.
          percentDecode(spec);
          this.url = spec;
        } catch (Exception e) {
            throw new LdapURLException("URL string contains invalid charecter"+e.getMessage());            
        }
        this.length = url.length();
        if (! isLdapURL())
            throw new LdapURLException("Not a LDAP URL.");

        try {
           // find scheme ends 
            this.schemeEnd = url.indexOf(':');
            if (schemeEnd < length) {
                // portStart is the next : after the scheme that comes before the DN, while
                // dnStart is searched from just past ://.
                portStart = url.indexOf(':', schemeEnd + 1);
                dnStart = url.indexOf('/', schemeEnd + 3);
                if ((dnStart != -1) && (portStart > dnStart))
                    portStart = -1;
                parsePort();
            } 
            if ((dnStart == -1) || (dnStart >= length)) {
                return;
            }

            // Each delimiter is searched for after the previous one. A missing one ends the search
            // and leaves all later starts at -1. A ? beyond the fourth stays inside the
            // extensions.
            attributesStart = this.url.indexOf('?', dnStart + 1);

            if ((attributesStart == -1) || (attributesStart >= length))  {
                return;
            } 

            scopeStart = this.url.indexOf('?', attributesStart + 1);

            if((scopeStart == -1) || (scopeStart >= length)) {
                return;
            }

            filterStart = this.url.indexOf('?', scopeStart + 1);

            if((filterStart == -1) || (filterStart >= length))  { 
                return;
            }

            extensionsStart = this.url.indexOf('?', filterStart + 1);
        }
        catch(Exception e) {
          // Any other failure is reported as LdapURLException with the original message appended.
          String newMessage = "Invalid LDAP URL format."+e.getMessage();
          LdapURLException jlurle = new LdapURLException(newMessage);
          throw jlurle;
        } 
    }
  

}

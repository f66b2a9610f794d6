/*
 * Enforces X.509 name constraints down a certificate chain. The subject DN, any email attribute in
 * that DN, and each subjectAltName entry are checked against permitted and excluded lists built
 * from the NameConstraints of earlier chain positions. validate requires the certificate at the
 * data set's chain position and uses whatever notify stored since the last reset. After its checks
 * it merges that stored extension into the shared lists for the positions that follow. Per-form
 * matching runs through matchesGeneralName, which the list checks and the permitted-list
 * intersection both use.
 */
package com.solrator.toolkit.x509.testlets;

import com.solrator.toolkit.exceptions.ExtensionException;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.GeneralName;
import iaik.asn1.structures.GeneralSubtree;
import iaik.asn1.structures.Name;
import iaik.utils.Util;
import iaik.x509.V3Extension;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.extensions.NameConstraints;
import iaik.x509.extensions.SubjectAltName;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NameConstraintsCertTestlet
  implements CertTestlet
{

  /**
   * Chain given to init; the certificate passed to validate must sit at the data set's chain
   * position in it.
   */
  private X509Certificate chain[];
  /**
   * Permitted names per GeneralName type tag: a null slot means no constraint for that type, and
   * an empty list means nothing of that type is permitted.
   */
  private List permittedNames[];
  /**
   * Excluded names of all types in one list, accumulated over every non-final certificate since
   * init.
   */
  private List excludedNames;
  /**
   * Extension from the latest notify; reset clears it, so loading does nothing for a certificate
   * without one.
   */
  private NameConstraints nameConstraints;

  /**
   * Appends every excluded base and never removes any, so exclusions from all earlier certificates
   * stay in force.
   */
  private void loadExcludedNames()
  {
    if(nameConstraints == null)
      return;
    // Created even when no excluded subtrees follow; an empty list still excludes nothing in
    // isNamePermitted.
    if(excludedNames == null)
      excludedNames = new LinkedList();
    GeneralSubtree subtrees[] = nameConstraints.getExcludedSubtrees();
    if(subtrees == null)
      return;
    for(int i = 0; i < subtrees.length; i++)
      excludedNames.add(subtrees[i].getBase());

  }

  /**
   * Intersects the inherited permitted names with this extension's permitted subtrees, type by
   * type.
   */
  private void loadPermittedNames()
    throws ExtensionException
  {
    if(nameConstraints == null)
      return;
    GeneralSubtree subtrees[] = nameConstraints.getPermittedSubtrees();
    if(subtrees == null)
      return;
    // A fresh slot array per call; only types that occur in the new subtrees get a list, possibly
    // an empty one.
    List reducedPermittedNames[] = new List[permittedNames.length];
    for(int i = 0; i < subtrees.length; i++)
    {
      GeneralName subtree = subtrees[i].getBase();
      if(reducedPermittedNames[subtree.getType()] == null)
        reducedPermittedNames[subtree.getType()] = new LinkedList();
      boolean includeName = false;
      if(permittedNames[subtree.getType()] != null)
      {
        Iterator iter = permittedNames[subtree.getType()].iterator();
        for(; iter.hasNext();)
        {
          GeneralName permittedName = (GeneralName)iter.next();
          // If an inherited name covers the subtree, the narrower subtree is kept and the scan
          // stops. Otherwise an inherited name that lies inside the subtree is kept. Example:
          // inherited DNS "b.c" and new "a.b.c" give matchDnsName("b.c","a.b.c") true, so "a.b.c"
          // is kept.
          if(!matchesGeneralName(permittedName, subtree, true))
          {
            if(matchesGeneralName(subtree, permittedName, true))
              reducedPermittedNames[subtree.getType()].add(permittedName);
            continue;
          }
          includeName = true;
          break;
        }

      } else
      {
        // With no inherited list for this type, the new subtree is taken as is.
        includeName = true;
      }
      if(includeName)
        reducedPermittedNames[subtree.getType()].add(subtree);
    }

    for(int i = 0; i < reducedPermittedNames.length; i++)
    {
      // A type takes the reduced list when it had none before or when the new subtrees named it;
      // types absent from the new subtrees keep their inherited list. A named type with no overlap
      // ends with an empty list, so all names of that type then fail the permitted check.
      if(permittedNames[i] == null || reducedPermittedNames[i] != null)
        permittedNames[i] = reducedPermittedNames[i];
    }

  }

  private boolean matchIpAddress(String constraintString, String subjectAltNameString)
    throws ExtensionException
  {
    byte altname[] = Util.toASCIIBytes(subjectAltNameString);
    byte constraint[] = Util.toASCIIBytes(constraintString);
    // Any other length pair is treated as an unprocessed form: an error if critical, otherwise no
    // match.
    if((altname.length != 8 && altname.length != 32) || altname.length * 2 != constraint.length)
    {
      rejectIfCritical();
      return false;
    }
    // Each byte must pass the masked test. With 8 name bytes, byte 3 passes when name[3] &
    // constraint[11] equals constraint[3]; the first failing byte ends the loop with false.
    boolean result = true;
    // the constraint holds the base address followed by its mask
    for(int i = 0; i < altname.length; i++)
      if((altname[i] & constraint[i + altname.length]) != constraint[i])
      {
        result = false;
        break;
      }

    return result;
  }

  /**
   * Compares the constraint with the host part of the URI; a name that does not parse as a URL is
   * handled by the clause flag.
   */
  private boolean matchUri(String constraint, String subjectAltName, boolean isPermittedClause)
    throws ExtensionException
  {
    boolean result;
    try
    {
      String host = (new URL(subjectAltName)).getHost();
      // A leading dot asks for a suffix match on the host (case-sensitive); otherwise the whole
      // host must equal the constraint, ignoring case.
      if(constraint.charAt(0) == '.')
        result = host.endsWith(constraint);
      else
        result = host.equalsIgnoreCase(constraint);
    }
    catch(MalformedURLException x)
    {
      // While intersecting permitted subtrees, an unparsable name falls back to a plain suffix
      // test on the whole string. In the list checks it is an error if critical and otherwise no
      // match.
      if(isPermittedClause)
        result = subjectAltName.endsWith(constraint);
      else
      {
        rejectIfCritical();
        result = false;
      }
    }
    return result;
  }

  /**
   * Case-insensitive DNS suffix match that respects label boundaries.
   */
  private boolean matchDnsName(String constraint, String subjectAltName)
  {
    boolean result = false;
    // Example: constraint "b.c" matches "b.c" (equal) and "a.b.c" (dot before the suffix), but not
    // "ab.c". A name shorter than the constraint gives a negative offset, so regionMatches fails.
    if(constraint.length() > 0 && subjectAltName.regionMatches(true, subjectAltName.length() - constraint.length(), constraint, 0, constraint.length()))
      if(subjectAltName.equalsIgnoreCase(constraint))
        result = true;
      else
      if(subjectAltName.charAt(subjectAltName.length() - constraint.length() - 1) == '.')
        result = true;
    return result;
  }

  /**
   * A constraint containing '@' must equal the whole address. Otherwise it is compared with the
   * text after the address's '@'.
   */
  private boolean matchRfc822Name(String constraint, String subjectAltName)
    throws ExtensionException
  {
    boolean result = false;
    // Exact mailbox comparison is case-sensitive here.
    if(constraint.indexOf('@') >= 0)
    {
      result = constraint.equals(subjectAltName);
    } else
    {
      int index = subjectAltName.indexOf('@');
      if(index < 0)
      {
        rejectIfCritical();
        result = false;
      } else
      {
        String userName = subjectAltName.substring(index + 1);
        if(constraint.charAt(0) == '.')
          result = userName.endsWith(constraint);
        else
          result = constraint.equals(userName);
      }
    }
    return result;
  }

  /**
   * A directory name is inside the constraint when its comparable string ends with the
   * constraint's comparable string.
   */
  private boolean matchDirectoryName(Name constraint, Name subjectAltName)
  {
    String c = constraint.getComparableString();
    String s = subjectAltName.getComparableString();
    boolean result = s.endsWith(c);
    return result;
  }

  /**
   * Throws only when the current extension is marked critical; otherwise callers simply report no
   * match.
   */
  private void rejectIfCritical()
    throws ExtensionException
  {
    if(nameConstraints != null && nameConstraints.isCritical())
      throw new ExtensionException("NameConstraints error: NameConstraints extension is critical and contains an unprocessed name form ");
    else
      return;
  }

  /**
   * Dispatches on the constraint's form. A name of a different form does not match, except that an
   * rfc822Name constraint is also tried on the email attribute of a directory-name subject. The
   * flag only affects unparsable URIs.
   */
  private boolean matchesGeneralName(GeneralName constraint, GeneralName subjectAltName, boolean isPermittedClause)
    throws ExtensionException
  {
    boolean result = false;
    if(constraint.getType() == GeneralName.directoryName)
    {
      if(subjectAltName.getType() == GeneralName.directoryName)
        result = matchDirectoryName((Name)constraint.getName(), (Name)subjectAltName.getName());
    } else
    if(constraint.getType() == GeneralName.dNSName)
    {
      if(subjectAltName.getType() == GeneralName.dNSName)
        result = matchDnsName((String)constraint.getName(), (String)subjectAltName.getName());
    } else
    if(constraint.getType() == GeneralName.iPAddress)
    {
      if(subjectAltName.getType() == GeneralName.iPAddress)
        result = matchIpAddress((String)constraint.getName(), (String)subjectAltName.getName());
    } else
    if(constraint.getType() == GeneralName.rfc822Name)
    {
      if(subjectAltName.getType() == GeneralName.rfc822Name)
        result = matchRfc822Name((String)constraint.getName(), (String)subjectAltName.getName());
      else
      if(subjectAltName.getType() == GeneralName.directoryName)
      {
        String email = (String)((Name)subjectAltName.getName()).getRDNValue(ObjectID.emailAddress);
        if(email != null && email.length() != 0)
          result = matchRfc822Name((String)constraint.getName(), email);
      }
    } else
    if(constraint.getType() == GeneralName.uniformResourceIdentifier)
    {
      if(subjectAltName.getType() == GeneralName.uniformResourceIdentifier)
        result = matchUri((String)constraint.getName(), (String)subjectAltName.getName(), isPermittedClause);
    } else
    {
      // Constraint forms with no matcher never match, and they are an error when the extension is
      // critical.
      rejectIfCritical();
    }
    return result;
  }

  /**
   * Null list returns the default; an empty list returns false. Otherwise any matching entry
   * returns true. If no entry matches, the result is false when some entry had the same type, else
   * the default.
   */
  private boolean isNamePermitted(List nameList, boolean defaultIfUninitialized, GeneralName name)
    throws ExtensionException
  {
    boolean result;
    if(nameList == null)
    {
      result = defaultIfUninitialized;
    } else
    {
      boolean excludeIfNameTypeFound = false;
      if(nameList.isEmpty())
      {
        result = false;
      } else
      {
        GeneralName restrictedName;
        for(Iterator iter = nameList.iterator(); iter.hasNext();)
        {
          restrictedName = (GeneralName)iter.next();
          if(matchesGeneralName(restrictedName, name, false))
            return true;
          // Example: excluded list holding only DNS entries and an rfc822 name gives no same-type
          // entry, so the default false means "not excluded".
          if(restrictedName.getType() == name.getType())
            excludeIfNameTypeFound = true;
        }

        if(excludeIfNameTypeFound)
          result = false;
        else
          result = defaultIfUninitialized;
      }
    }
    return result;
  }

  private boolean isDirectoryNamePermitted(List nameList, boolean defaultIfUninitialized, Name name)
    throws ExtensionException
  {
    return isNamePermitted(nameList, defaultIfUninitialized, new GeneralName(GeneralName.directoryName, name));
  }

  /**
   * Only clears the stored extension; the permitted and excluded lists persist across certificates
   * until init.
   */
  public void reset(TestletDataSet testletDataSet)
  {
    nameConstraints = null;
  }

  public void validate(X509Certificate cert, TestletDataSet testletDataSet)
    throws ExtensionException
  {
    int chainPosition = testletDataSet.getChainPosition();
    // Guards against the certificate and the data set's chain position disagreeing.
    if(!chain[chainPosition].equals(cert))
      throw new ExtensionException("Bad parameters passed to NameConstraintsCertTestlet");
    // Self-issued certificates skip the name checks unless they are both last in the chain and the
    // target certificate; a non-final one still passes its constraints on.
    if(cert.isSelfIssued() && (chainPosition + 1 != chain.length || !cert.equals(testletDataSet.getTargetCertificate())))
    {
      if(chainPosition + 1 != chain.length)
      {
        loadPermittedNames();
        loadExcludedNames();
      }
      return;
    }
    // If the subject is not an iaik Name, the ClassCastException caught below skips the subject
    // and email checks; the subjectAltName checks still run.
    try
    {
      Name subjectDN = (Name)cert.getSubjectDN();
      if(!subjectDN.isEmpty())
      {
        // Subject DN: permitted directoryName list with default allow, shared excluded list with
        // default not excluded.
        if(!isDirectoryNamePermitted(permittedNames[GeneralName.directoryName], true, subjectDN))
          throw new ExtensionException("NameConstraints violation - certificate subject is not in permitted subtrees.");
        if(isDirectoryNamePermitted(excludedNames, false, subjectDN))
          throw new ExtensionException("NameConstraints violation - certificate subject is in excluded subtrees.");
        String email = subjectDN.getRDN(ObjectID.emailAddress);
        if(email != null && email.length() != 0)
        {
          GeneralName rfc822Name = new GeneralName(GeneralName.rfc822Name, email);
          if(!isNamePermitted(permittedNames[GeneralName.rfc822Name], true, rfc822Name))
            throw new ExtensionException("NameConstraints violation - certificate subject email is not in permitted subtrees.");
          if(isNamePermitted(excludedNames, false, rfc822Name))
            throw new ExtensionException("NameConstraints violation - certificate subject email is in excluded subtrees.");
        }
      }
    }
    catch(ClassCastException x) { }
    SubjectAltName subjectAltName = null;
    try
    {
      // A subjectAltName that cannot be decoded fails validation instead of being skipped.
      subjectAltName = (SubjectAltName)cert.getExtension(SubjectAltName.oid);
    }
    catch(X509ExtensionInitException x)
    {
      throw new ExtensionException("NameConstraints error: subjectAltName extension could not be decoded");
    }
    if(subjectAltName != null)
    {
      for(Enumeration names = subjectAltName.getGeneralNames().getNames(); names.hasMoreElements();)
      {
        GeneralName name = (GeneralName)names.nextElement();
        // Each alternative name is checked against the permitted slot for its own type tag.
        if(!isNamePermitted(permittedNames[name.getType()], true, name))
          throw new ExtensionException("NameConstraints violation - certificate subjectAltName is not in permitted subtrees.");
        if(isNamePermitted(excludedNames, false, name))
          throw new ExtensionException("NameConstraints violation - certificate subjectAltName is in excluded subtrees.");
      }

    }
    // The last certificate's own constraints are never loaded, since nothing follows it.
    if(chainPosition + 1 != chain.length)
    {
      loadPermittedNames();
      loadExcludedNames();
    }
  }

  /**
   * Stores the extension for this certificate; it is expected to be a NameConstraints, or the cast
   * throws.
   */
  public void notify(V3Extension ext, TestletDataSet testletDataSet)
  {
    nameConstraints = (NameConstraints)ext;
  }

  /**
   * Nine slots, one per GeneralName type tag used as index; excluded names start null, so nothing
   * is excluded before the first load.
   */
  public void init(X509Certificate chain[], TestletDataSet testletDataSet)
  {
    this.chain = chain;
    permittedNames = new List[9];
    excludedNames = null;
  }

  public NameConstraintsCertTestlet()
  {
    nameConstraints = null;
  }
}

/*
 * Checks that each subjectAltName entry of a certificate is usable, using the extension stored by
 * notify. An unusable entry is fatal when the extension is critical. Otherwise it is fatal only
 * when the subject DN is empty or the certificate's own NameConstraints has a subtree of that name
 * type.
 */
package com.solrator.toolkit.x509.testlets;

import com.solrator.toolkit.exceptions.ExtensionException;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.GeneralName;
import iaik.asn1.structures.GeneralNames;
import iaik.asn1.structures.GeneralSubtree;
import iaik.asn1.structures.Name;
import iaik.x509.V3Extension;
import iaik.x509.X509Certificate;
import iaik.x509.extensions.NameConstraints;
import iaik.x509.extensions.SubjectAltName;

import java.util.Enumeration;

public class SubjectAltNameCertTestlet
  implements CertTestlet
{

  /**
   * Criticality of the stored extension, set by notify and cleared by reset.
   */
  private boolean critical;

  private GeneralNames generalNames;

  /**
   * True when any subtree's base has the given type tag; a null array counts as none.
   */
  private boolean hasSubtreeOfType(GeneralSubtree subtrees[], int nameType)
  {
    if(subtrees == null)
      return false;
    for(int i = 0; i < subtrees.length; i++)
      if(subtrees[i].getBase().getType() == nameType)
        return true;

    return false;
  }

  public void reset(TestletDataSet testletDataSet)
  {
    generalNames = null;
    critical = false;
  }

  public void validate(X509Certificate cert, TestletDataSet testletDataSet)
    throws ExtensionException
  {
    // A critical extension must list at least one name. validate relies on notify having stored
    // the names since the last reset.
    if(critical && !generalNames.getNames().hasMoreElements())
      throw new ExtensionException("No recognized name form found in this critical extension.");
    // One flag per GeneralName type tag 0 to 8, set when an entry of that type is null or empty.
    boolean badNames[] = new boolean[9];
    Enumeration en = generalNames.getNames();
    do
    {
      if(!en.hasMoreElements())
        break;
      GeneralName generalName = (GeneralName)en.nextElement();
      int t = generalName.getType();
      Object oName = generalName.getName();
      if(oName == null)
        badNames[t] = true;
      switch(t)
      {
      default:
        break;

      // These tags hold string names; an empty string marks the type as bad.
      case 1: // '\001'
      case 6: // '\006'
      case 2: // '\002'
      case 7: // '\007'
      {
        String name = (String)oName;
        if(name.length() == 0)
          badNames[t] = true;
        break;
      }

      // Tag 8 holds an ObjectID; an empty ID string marks it bad.
      case 8: // '\b'
      {
        ObjectID name = (ObjectID)oName;
        String alias = name.getID();
        if(alias.length() == 0)
          badNames[t] = true;
        break;
      }

      // Tag 4 holds a directory Name; an empty one marks it bad.
      case 4: // '\004'
      {
        Name name = (Name)oName;
        if(name.isEmpty())
          badNames[t] = true;
        break;
      }
      }
    } while(true);
    for(int i = 0; i < badNames.length; i++)
    {
      if(!badNames[i])
        continue;
      if(critical)
        throw new ExtensionException((new StringBuffer()).append("Failed parsing name form ").append(i).append(" in this critical extension.").toString());
      // A non-critical extension may hold a bad form only if the subject DN can identify the
      // certificate instead.
      Name subject = (Name)cert.getSubjectDN();
      if(subject == null || subject.isEmpty())
        throw new ExtensionException((new StringBuffer()).append("Failed parsing name form ").append(i).append(" in this extension.").toString());
      try
      {
        // A bad form is also fatal when the certificate's own NameConstraints constrains that
        // type.
        NameConstraints nc = (NameConstraints)cert.getExtension(NameConstraints.oid);
        if(nc != null && (hasSubtreeOfType(nc.getExcludedSubtrees(), i) || hasSubtreeOfType(nc.getPermittedSubtrees(), i)))
          throw new ExtensionException((new StringBuffer()).append("Failed parsing name form ").append(i).append(" in this extension.").toString());
      }
      catch(ExtensionException x)
      {
        // Rethrown so the catch-all below only swallows failures from reading the NameConstraints,
        // which then count as absent.
        throw x;
      }
      catch(Exception x) { }
    }

  }

  public void notify(V3Extension ext, TestletDataSet testletDataSet)
  {
    SubjectAltName saltName = (SubjectAltName)ext;
    generalNames = saltName.getGeneralNames();
    critical = saltName.isCritical();
  }

  public void init(X509Certificate chain[], TestletDataSet testletDataSet)
  {
  }

  public SubjectAltNameCertTestlet()
  {
    generalNames = null;
  }
}

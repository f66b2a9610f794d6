/*
 * Collects TestletData entries and carries the chain position and target certificate that testlets
 * read during validation. Their setters are package-private.
 */
package com.solrator.toolkit.x509.testlets;

import com.solrator.toolkit.Set;

import iaik.asn1.ObjectID;
import iaik.x509.X509Certificate;

import java.util.Enumeration;

public class TestletDataSet extends Set
{

  public int getChainPosition()
  {
    return chainPosition;
  }

  void setChainPosition(int position)
  {
    chainPosition = position;
  }

  public X509Certificate getTargetCertificate()
  {
    return targetCertificate;
  }

  void setTargetCertificate(X509Certificate cert)
  {
    targetCertificate = cert;
  }

  /**
   * Linear scan returning the first entry whose identifier equals extensionOid, or null when none
   * does.
   */
  public TestletData getTestletData(ObjectID extensionOid)
  {
    for(Enumeration e = elements(); e.hasMoreElements();)
    {
      TestletData datum = (TestletData)e.nextElement();
      if(datum.getObjectID().equals(extensionOid))
        return datum;
    }

    return null;
  }

  public TestletDataSet()
    throws ClassNotFoundException
  {
    // The element class is passed to the Set superclass by name, so a lookup failure surfaces as
    // ClassNotFoundException.
    super(Class.forName("com.solrator.toolkit.x509.testlets.TestletData"));
  }

  private int chainPosition;
  private X509Certificate targetCertificate;
}

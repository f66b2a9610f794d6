/*
 * Applies an OldBasicConstraints extension to a chain ordered with the end certificate last. Each
 * certificate but the last must be marked CA, and an optional path length caps the certificates
 * that may follow it.
 */
package com.solrator.toolkit.x509.testlets;

import com.solrator.toolkit.exceptions.ExtensionException;
import com.solrator.toolkit.x509.extensions.OldBasicConstraints;

import iaik.x509.V3Extension;
import iaik.x509.X509Certificate;

public class OldBasicConstraintsCertTestlet
  implements CertTestlet
{

  private X509Certificate chain[];
  private boolean ca;
  private int pathLenConstraint;

  /**
   * Back to "not CA, no length limit"; a certificate without the extension then fails unless it is
   * last.
   */
  public void reset(TestletDataSet testletDataSet)
  {
    ca = false;
    pathLenConstraint = -1;
  }

  public void validate(X509Certificate cert, TestletDataSet testletDataSet)
    throws ExtensionException
  {
    if(!ca && !cert.equals(chain[chain.length - 1]))
      throw new ExtensionException("BasicConstraints is invalid.");
    if(pathLenConstraint > -1)
    {
      int position;
      for(position = 0; position < chain.length && !chain[position].equals(cert); position++) ;
      if(position == chain.length)
        throw new ExtensionException("Could not find certificate in chain.");
      // The certificates below position, not counting the last one, are chain.length - position -
      // 2. Example: length 4, position 0 and limit 1 give 1 < 2, so the path is too long.
      if(pathLenConstraint < (chain.length - position) - 2)
        throw new ExtensionException("Path is too long - violates BasicConstraints.");
    }
  }

  public void notify(V3Extension ext, TestletDataSet testletDataSet)
  {
    OldBasicConstraints oldbc = (OldBasicConstraints)ext;
    ca = oldbc.ca();
    // A value of -1 here leaves the length unchecked.
    pathLenConstraint = oldbc.getPathLenConstraint();
  }

  public void init(X509Certificate chain[], TestletDataSet testletDataSet)
  {
    this.chain = chain;
  }

  public OldBasicConstraintsCertTestlet()
  {
    ca = false;
    pathLenConstraint = -1;
  }
}

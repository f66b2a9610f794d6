/*
 * Implements the CRL testlet callbacks with empty bodies: no state is kept, and validate accepts
 * every CRL without throwing.
 */
package com.solrator.toolkit.x509.testlets;

import iaik.x509.V3Extension;
import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;

public class NullCRLTestlet
  implements CRLTestlet
{

  public NullCRLTestlet()
  {
  }

  public void reset(TestletDataSet testletDataSet)
  {
  }

  public void validate(X509CRL crl, TestletDataSet testletDataSet)
  {
  }

  public void notify(V3Extension extension, TestletDataSet testletDataSet)
  {
  }

  public void init(X509Certificate cert, TestletDataSet testletDataSet)
  {
  }
}

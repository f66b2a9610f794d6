/*
 * Implements the CRL entry testlet callbacks with empty bodies, so reset, init, notify and
 * validate accept any input and never throw or change state.
 */
package com.solrator.toolkit.x509.testlets;

import iaik.x509.RevokedCertificate;
import iaik.x509.V3Extension;
import iaik.x509.X509CRL;

public class NullCRLEntryTestlet
  implements CRLEntryTestlet
{

  public NullCRLEntryTestlet()
  {
  }

  public void reset(TestletDataSet testletDataSet)
  {
  }

  public void validate(RevokedCertificate entry, TestletDataSet testletDataSet)
  {
  }

  public void notify(V3Extension extension, TestletDataSet testletDataSet)
  {
  }

  public void init(X509CRL crl, TestletDataSet testletDataSet)
  {
  }
}

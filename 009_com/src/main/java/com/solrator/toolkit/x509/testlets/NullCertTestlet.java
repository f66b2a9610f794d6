/*
 * Implements the certificate testlet callbacks with empty bodies, so validate passes every
 * certificate although its signature still declares ExtensionException.
 */
package com.solrator.toolkit.x509.testlets;

import com.solrator.toolkit.exceptions.ExtensionException;

import iaik.x509.V3Extension;
import iaik.x509.X509Certificate;

public class NullCertTestlet
  implements CertTestlet
{

  public NullCertTestlet()
  {
  }

  public void reset(TestletDataSet testletDataSet)
  {
  }

  public void validate(X509Certificate cert, TestletDataSet testletDataSet)
    throws ExtensionException
  {
  }

  public void notify(V3Extension ext, TestletDataSet testletDataSet)
  {
  }

  public void init(X509Certificate chain[], TestletDataSet testletDataSet)
  {
  }
}

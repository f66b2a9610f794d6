/*
 * Enforces requireExplicitPolicy from a PolicyConstraints extension. Once the current
 * certificate's skip count is passed, every later certificate in the chain must carry a decodable
 * CertificatePolicies extension with at least one policy entry.
 */
package com.solrator.toolkit.x509.testlets;

import com.solrator.toolkit.exceptions.ExtensionException;

import iaik.asn1.structures.PolicyInformation;
import iaik.x509.V3Extension;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.extensions.CertificatePolicies;
import iaik.x509.extensions.PolicyConstraints;

public class PolicyConstraintsCertTestlet
  implements CertTestlet
{

  private X509Certificate chain[];
  private int requireExplicitPolicy;

  /**
   * -1 disables the check for a certificate whose notify supplied nothing.
   */
  public void reset(TestletDataSet testletDataSet)
  {
    requireExplicitPolicy = -1;
  }

  public void validate(X509Certificate cert, TestletDataSet testletDataSet)
    throws ExtensionException
  {
    if(requireExplicitPolicy >= 0)
    {
      int position;
      // Linear search for the certificate's index; validate does not use the data set's chain
      // position.
      for(position = 0; position < chain.length && !chain[position].equals(cert); position++) ;
      if(position == chain.length)
        throw new ExtensionException("Could not find current certificate in chain.");
      // Example: chain length 5, position 1, value 1 starts at index 3, so certificates 3 and 4
      // are checked. A value of 0 checks every certificate after the current one.
      int i = (position + requireExplicitPolicy) + 1;
      while(i < chain.length) 
      {
        X509Certificate currentCert = chain[i];
        // Created only to obtain the CertificatePolicies object identifier for the lookup.
        CertificatePolicies policy = new CertificatePolicies();
        CertificatePolicies extension;
        try
        {
          extension = (CertificatePolicies)currentCert.getExtension(policy.getObjectID());
        }
        catch(X509ExtensionInitException x)
        {
          // A CertificatePolicies extension that fails to decode counts as missing.
          extension = null;
        }
        if(extension == null)
          throw new ExtensionException("Required certificate policy is missing.");
        PolicyInformation policies[] = extension.getPolicyInformation();
        if(policies == null || policies.length == 0)
          throw new ExtensionException("Required certificate policy is missing.");
        i++;
      }
    }
  }

  public void notify(V3Extension ext, TestletDataSet testletDataSet)
  {
    PolicyConstraints constraints = (PolicyConstraints)ext;
    requireExplicitPolicy = constraints.getRequireExplicitPolicy();
  }

  public void init(X509Certificate chain[], TestletDataSet testletDataSet)
  {
    this.chain = chain;
  }

  public PolicyConstraintsCertTestlet()
  {
    requireExplicitPolicy = -1;
  }
}

/*
 * Holds an ESS signing-certificate attribute as an array of ESSCertIDs, where index 0 identifies
 * the signer, plus an optional array of policy entries. An instance is built from certificates,
 * from ready ESSCertIDs, or by decode from a parsed ASN.1 structure, and toASN1Object writes the
 * same two-part SEQUENCE back. The query methods match given certificates against the stored
 * ESSCertIDs, through findEssCertID and selectCertificates. They also match certificates against
 * the stored policies by comparing policy identifiers with each certificate's certificate-policies
 * extension.
 */
package iaik.smime.ess;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.PolicyInformation;
import iaik.cms.CertificateSet;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.attr.AttributeCertificate;
import iaik.x509.extensions.CertificatePolicies;

import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Vector;

/**
 * The ASN1 definition of a signing certificate attribute is as follows:<br>
 * <pre>
 * SigningCertificate ::=  SEQUENCE {
 *     certs        SEQUENCE OF ESSCertID,
 * 			-- the first ESSCertID must be the one of the signer certificate
 *     policies     SEQUENCE OF PolicyInformation OPTIONAL
 * }
 * </pre>
 */
public class SigningCertificate {
	
  /**
   * Null means the optional policies sequence is absent. toASN1Object then omits it, and
   * getPolicyInformations accepts every policy a certificate lists.
   */
  PolicyInformation policies[];
  /**
   * Entry 0 is the signer's ID; lookups called with skipSigner start at entry 1. toString and
   * toASN1Object read its length without a null check, so it must be set before they run.
   */
  ESSCertID[] essCertIDs;

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("Signing Certificate:\n");

    for (int i=0; i<essCertIDs.length; i++) {
			buffer.append("certID[" + i + "]: \n" + essCertIDs[i]);
    }
       
    if (policies != null) {		
      for (int i = 0; i < policies.length; i++) {
				buffer.append("policy[" + i + "]: \n");
				buffer.append(policies[i]).append("\n");		 
      }      
    }
    
    return buffer.toString();
  }

  /**
   * Returns the ASN1 encoded representation of this Object
   * @return ASN1Object
   */
  public ASN1Object toASN1Object() {
    // Components are added in the order of the definition: certs first, then policies only when
    // set, so the encoding has one or two components.
    ConstructedType signingCertificate = new SEQUENCE();

    ConstructedType certsSequence = new SEQUENCE();

    for (int i=0; i<essCertIDs.length; i++) {
	    certsSequence.addComponent(essCertIDs[i].toASN1Object());
    }

    signingCertificate.addComponent(certsSequence);

    if (this.policies != null) {
      ConstructedType policiesSequence = new SEQUENCE();

      for (int i = 0; i < this.policies.length; i++) {
        policiesSequence.addComponent(this.policies[i].toASN1Object());
      }

      signingCertificate.addComponent(policiesSequence);
    }

    return signingCertificate;
  }

  /**
   * Sets attributes of this class from the parsed ASN1 structure.
   */
  public void decode(ASN1Object parsedObject) throws CodingException {
    /* first, expect the ESSCertID */
    ASN1Object tmpObject = parsedObject.getComponentAt(0);
		// An empty certs sequence yields a zero-length array, which isSignerCertificate treats as
		// accepting any signer.
		int count = tmpObject.countComponents();
		
		essCertIDs = new ESSCertID[count];
		
		for (int i=0; i<count; i++) {
    	essCertIDs[i] = new ESSCertID(tmpObject.getComponentAt(i));	
		}
		
    // Policies are parsed only when exactly two components are present; otherwise the policies
    // field keeps its previous value.
    if (parsedObject.countComponents() == 2) {
      tmpObject = parsedObject.getComponentAt(1);
  		count = tmpObject.countComponents();

	  	policies = new PolicyInformation[count];
		
  		for (int i=0; i<count; i++) {
	      this.policies[i] = new PolicyInformation(tmpObject.getComponentAt(i)); 	
			}
    }
  }
  
  public int countPolicies() {
  	return policies == null ? 0 : policies.length;
  }

  public PolicyInformation[] getPolicies() {
    return policies;
  }

  /**
   * Returns the chain itself when no policies are set. Otherwise it keeps the certificates that
   * selectCertificates accepts, signer included, and that carry at least one policy matching ours.
   * It returns null when none remain.
   */
  public Certificate[] getPolicyInformationCerts(Certificate[] certChain) {
    if (policies == null) {
    	return certChain;
    }
  	
  	Certificate[] authorizedCerts = selectCertificates(certChain, false);
  	
  	if (authorizedCerts == null) {
  		return null;	
  	}
  	
  	Vector matchingCerts = new Vector();
  	
  	for (int i=0; i<authorizedCerts.length; i++) {
  		// Each certificate here must be an X509Certificate or AttributeCertificate, or
  		// getPolicyInformations throws IllegalArgumentException.
  		if (getPolicyInformations(authorizedCerts[i]) != null) {
  			matchingCerts.addElement(authorizedCerts[i]);
  		}
  	}
  	
  	if (matchingCerts.isEmpty()) {
  		return null;
  	} 
  	
  	Certificate[] ret = new Certificate[matchingCerts.size()];
  	matchingCerts.copyInto(ret);
   		
    return ret;
  }

  /**
   * Returns the certificate's policy entries whose identifier equals that of any stored policy. A
   * certificate entry that matches two stored policies is added twice. The result is null when the
   * extension is missing or nothing matches.
   */
  public PolicyInformation[] getPolicyInformations(Certificate cert) {
    Vector matchingPIs = new Vector();
    CertificatePolicies certPolicies = null;
    try {
      if (cert instanceof X509Certificate) {
        certPolicies = (CertificatePolicies) 
        	((X509Certificate) cert).getExtension(CertificatePolicies.oid);
      } else if (cert instanceof AttributeCertificate) {
      	certPolicies = (CertificatePolicies)
      		((AttributeCertificate) cert).getExtension(CertificatePolicies.oid);
      } else {
      	throw new IllegalArgumentException("Only iaik.x509.X509Certificate " +
      			"and iaik.x509.attr.AttributeCertificate objects are allowed!");	
      }
    } catch (X509ExtensionInitException ex) {
      // A certificate-policies extension that cannot be decoded is treated the same as no match.
      return null;
    }

    if (certPolicies != null) {
      PolicyInformation[] certPIs = certPolicies.getPolicyInformation();

      /* if policies are not set, consider all policies of the certificate */
      if (this.policies == null) {
      	return certPIs;
      }
      
      if (certPIs != null) {

        for (int i = 0; i < certPIs.length; i++) {

          for (int j = 0; j < this.policies.length; j++) {
            if (certPIs[i].getPolicyIdentifier().equals(policies[j].getPolicyIdentifier())) {
              matchingPIs.addElement(certPIs[i]);
            }

          }

        }

      }

    }
    
    if (matchingPIs.isEmpty()) {
    	return null;
    }
        
    PolicyInformation[] ret = new PolicyInformation[matchingPIs.size()];
    matchingPIs.copyInto(ret);

    return ret;
  }
  
	private Certificate[] selectCertificates(Certificate[] certs, boolean skipSigner) {
    // With zero or one ESSCertID there is nothing to filter against besides the signer, so the
    // input array is returned unchanged. For example, one ESSCertID and three certificates gives
    // back all three.
    if ((essCertIDs == null) || (essCertIDs.length <= 1)) {
    	return certs;	
    }
		
		Vector authorized = new Vector();
    	
		for (int i=0; i<certs.length; i++) {
	  	// With skipSigner true, the signer certificate passes only if a later ESSCertID also
	  	// identifies it.
	  	if (findEssCertID(certs[i], skipSigner) != null) {
	  		authorized.addElement(certs[i]);		  			
	  	}
	  }
	  
	  if (authorized.isEmpty()) {
	  	return null;
	  }
	  
 		Certificate[] ret = new Certificate[authorized.size()];
 		authorized.copyInto(ret);
	  
 		return ret;
	}
	
	/**
	 * Returns the certificates named by ESSCertIDs after the first, or null if none match. If
	 * there is at most one ESSCertID, the input array is returned as is.
	 */
	public Certificate[] getAuthorizedCertificates(Certificate[] certs) {
	  return selectCertificates(certs, true);
	}

  /**
   * Returns true if this signing certificate contains no ESSCertIDs or if
   * its first ESSCertID identifies the given certificate.
   * 
   * @param signerCert the certificate to check
   * @return whether the given certificate is accepted as signer certificate
   */
  public boolean isSignerCertificate(X509Certificate signerCert) throws NoSuchAlgorithmException {
  	if ((essCertIDs == null) || (essCertIDs.length <= 0)) {
      return true;
    }
    
    // Only the first entry is compared, so a signer listed solely at a later index is rejected.
    return essCertIDs[0].identifiesCert(signerCert);
  }
  
  private ESSCertID findEssCertID(Certificate cert, boolean skipSigner) {
    try {
	    if (essCertIDs != null) {
    		// Starting at 1 skips the signer entry. A NoSuchAlgorithmException from identifiesCert
    		// ends the search and is reported as not found.
    		for (int i=(skipSigner) ? 1 : 0; i<essCertIDs.length; i++) {
			    if (essCertIDs[i].identifiesCert(cert)) {
			    	return essCertIDs[i];
			    }
				}
			}
		} catch (NoSuchAlgorithmException ex) {
		}
  	
		return null;
  }
  
  public ESSCertID getESSCertID(Certificate cert) {
  	return findEssCertID(cert, false);
  }
  
	public ESSCertID[] getESSCertIDs() {
    return essCertIDs;
  }
  
  public void setPolicies(PolicyInformation[] policies) {
    this.policies = policies;
  }
  
  public SigningCertificate(ASN1Object essSigningCert) throws CodingException {
    this.decode(essSigningCert);
  }

  public SigningCertificate(CertificateSet certs, boolean sha256) 
      throws CertificateException, NoSuchAlgorithmException {
  	this(certs.getCertificates(), sha256);
  }
  
  /**
   * certs[0] must be an X.509 public-key certificate and becomes entry 0. Later entries may be
   * X.509 or attribute certificates, and the sha256 flag is passed on to every ESSCertID.
   */
  public SigningCertificate(Certificate[] certs, boolean sha256) 
      throws CertificateException, NoSuchAlgorithmException {
  	
  	Vector certIds = new Vector();
  	
    if (certs[0] instanceof X509Certificate) {
    	certIds.addElement(new ESSCertID((X509Certificate) certs[0], sha256));
    } else {
      throw new CertificateException("Cannot create SigningCertificate attribute." +
      		" First cert has to be an X.509 public key certificate!");
    }
    
    if (certs.length > 1) {
    	for (int i=1; i<certs.length; i++) { 
		    if (certs[i] instanceof X509Certificate) {
		    	certIds.addElement(new ESSCertID((X509Certificate) certs[i], sha256));
		    } else if (certs[i] instanceof AttributeCertificate) {
		      certIds.addElement(new ESSCertID((AttributeCertificate) certs[i], sha256));
		    } else {
		      // A bad later certificate raises IllegalArgumentException, not the
		      // CertificateException used for the first one, so callers need to handle both.
		      throw new IllegalArgumentException("Cannot create SigningCertificate attribute." +
		      		" certificate number " + i + " has to be X509Certificte or AttributeCertificate!");
		    }  	
      }
    }
        
    essCertIDs = new ESSCertID[certIds.size()];
    certIds.copyInto(essCertIDs);    		
  }
  
  /**
   * The caller's array reference is kept, so later changes to that array show up here.
   */
  public SigningCertificate(ESSCertID[] certIds) {
    essCertIDs = certIds;
  }

}

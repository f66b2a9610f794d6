package iaik.cms;

import iaik.asn1.structures.PolicyInformation;
import iaik.smime.ess.ESSCertID;
import iaik.smime.ess.SigningCertificate;

import java.security.cert.Certificate;

/**
 * This class provides static helper methods for the CMS classes.
 * 
 */
public class Utils {

  /** Prevents instantiation. */
  private Utils() {
  }

  /**
   * This method assembles and returns an <code>ESS.SigningCertificate</code> attribute from passed SMIME
   * <code>ESS.ESSCertID</code>s contained in the array <code>certs</code> and
   * <code>iaik.asn1.structures.PolicyInformation</code> objects contained in the array <code>policies</code>.
   * 
   * @param certs
   *          the array containing <code>ESS.ESSCertID</code> objects representing the signing certificates
   * @param policies
   *          the array containing <code>iaik.asn1.structures.PolicyInformation</code> objects
   * @return the assembled SigningCertificate
   */
  public static SigningCertificate makeSigningCertificate(ESSCertID[] certs, PolicyInformation[] policies) {
    // Both arrays are passed on as given; this method does no null or empty checks.
    SigningCertificate signCert = new SigningCertificate(certs);
    signCert.setPolicies(policies);
    return signCert;
  }

  /**
   * Assembles a SigningCertificate attribute for given array <code>certs</code> of X.509 signing certificates.
   * 
   * @param certs
   *          the array containing X.509 signing certificate objects
   * @param policies
   *          the array containing <code>iaik.asn1.structures.PolicyInformation</code> objects
   * @param usesSHA1
   *          selects the digest algorithm employed to form the certificate hashes
   * @return the assembled SigningCertificate
   * @throws CMSException
   *           if unable to create SigningCertificate object
   */
  public static SigningCertificate makeSigningCertificate(Certificate[] certs, PolicyInformation[] policies,
      boolean usesSHA1) throws CMSException {
    try {
      // usesSHA1 selects the digest for the certificate hashes; the alternative is decided inside
      // SigningCertificate.
      SigningCertificate signCert = new SigningCertificate(certs, usesSHA1);
      signCert.setPolicies(policies);
      return signCert;
    } catch (Exception ex) {
      // Every failure is turned into a CMSException that keeps only the message, not the cause.
      throw new CMSException("Cannot create ESS SigningCertificate: " + ex.getMessage());
    }
  }

}

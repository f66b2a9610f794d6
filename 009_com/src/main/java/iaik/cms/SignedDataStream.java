package iaik.cms;

import com.solrator.toolkit.asn1.tsp.CMSTimeStampToken;
import com.solrator.toolkit.asn1.tsp.TimeStampToken;
import com.solrator.toolkit.exceptions.CertificationException;
import com.solrator.toolkit.exceptions.RevocationWarningException;
import com.solrator.toolkit.exceptions.TimeStampException;
import com.solrator.toolkit.timestamp.TimeStampVerifier;
import com.solrator.toolkit.x509.CertVerifier;

import iaik.DebugCMS;
import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.utils.EOFListener;
import iaik.utils.InternalErrorException;
import iaik.utils.NotifyEOFInputStream;
import iaik.utils.Util;
import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;
import iaik.x509.attr.AttributeCertificate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stream based implementation of the CMS SignedData content type.
 * <p>
 * A SignedData may contain multiple SignerInfos and multiple digest
 * algorithms. The digests over the content are computed while the content
 * stream is read; each SignerInfo is matched to a digest by its digest
 * algorithm.
 *
 * @see iaik.cms.SignerInfo
 */
public class SignedDataStream implements
    DigestSource,
    EOFListener, ContentStream {
  static Class signerInfoClass;
  static Class algorithmIdClass;

  /**
   * The current SecurityProvider.
   */
  protected SecurityProvider securityProvider_;

  /**
   * Version. Set to 3 if the certificate set contains attribute certificates,
   * if a SignerInfo has version 3, or if the encapsulated content type is not
   * id-data.
   */
  protected int version_ = 1;

  /**
   * SignerInfos.
   */
  protected Vector signerInfos_;

  /**
   * Digest algorithms together with their message digests.
   */
  DigestVector digests;

  /**
   * CRLs.
   */
  protected X509CRL[] crls_;

  /**
   * Certificates and attribute certificates.
   */
  protected CertificateSet certSet_;

  /**
   * ContentInfo.
   */
  protected EncapsulatedContentInfoStream encapContentInfo_;

  /**
   * Encapsulated content type.
   */
  protected ObjectID contentType_;

  /**
   * Stream.
   */
  protected InputStream inputStream_;

  /**
   * DER-input stream from which the SignedData object is parsed. This field is
   * set by the decode() method. Not used in the case the SignedData object is
   * created (not parsed).
   */
  protected DerInputStream thisObject_;

  /**
   * Block size used for encoding; 0 forces a definite length encoding.
   */
  protected int blockSize_;

  /**
   * Implicit or explicit mode.
   */
  protected int mode_;

  /**
   * Explicit mode: the content is not included.
   */
  public static final int EXPLICIT = 2;

  /**
   * Implicit mode: the content is included.
   */
  public static final int IMPLICIT = 1;

  private static boolean debugMode;

  static {
    // Debug output is off even when DebugCMS enables it, because the local flag is false.
    debugMode = false;
    debugMode = DebugCMS.getDebugMode() && debugMode;
  }

  /**
   * Lazily resolves class literals; a missing class turns into NoClassDefFoundError.
   */
  static Class loadClass(String cname) {
    try {
      return Class.forName(cname);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Searches the given certificates for the one identified by the given
   * CertificateIdentifier.
   * @param x509Certs the certificates to search, may be null.
   * @param certId the identifier of the wanted certificate.
   * @return the matching X509Certificate, or null if none matches.
   */
  private static X509Certificate findCertificate
      (X509Certificate[] x509Certs, CertificateIdentifier certId)
  {
    // A null or empty array, or no match, yields null; null entries are skipped.
    if (x509Certs == null)
      return null;
    for (int i = 0; i < x509Certs.length; i++) {
      X509Certificate x509Cert = x509Certs[i];
      if (x509Cert != null && certId.identifiesCert(x509Cert))
        return x509Cert;
    }

    return null;
  }
  
  /**
   * Validate a SignerInfo. Internal method that verifies the signature and
   * then validates the signer's certificate. See public
   * verifyAndValidate() method for details.
   * @param signerInfo the SignerInfo to verify and validate
   * @param verifier the CertVerifier object to be used.
   * @param signerCert Null, or the X509Certificate used to verify the
   *        signer.
   * @return the signer's X509Certificate, which may be one found in the
   *         SignedData or the certificate store if the input parameter was null.
   * @exception TimeStampException
   * @exception RevocationWarningException
   * @exception SignatureException
   * @exception CertificationException
   */
  private X509Certificate validateSigner
       (SignerInfo signerInfo, CertVerifier verifier, X509Certificate signerCert)
      throws TimeStampException, CertificationException, SignatureException
  {
    // Certificate lookup order is the signer certificate passed in, then the SignedData's own
    // certificates, then the verifier's trusted store.
    CertificateIdentifier certId = signerInfo.getSignerIdentifier();    

    // If we don't have the original certificate, get one from the signedData
    // content, or the certificate store.
    if (signerCert == null) {
      // Get one from the signedData.
      signerCert = certSet_.getX509Certificate(certId);
      
      // If it's not available, get one from the certificate store.
      if (signerCert == null) {
        X509Certificate[] trustedCerts = verifier.getCertificateStore().getTrustedCertificates();
        signerCert = findCertificate(trustedCerts, certId);
        if (signerCert == null) {
          throw new SignatureException("Unable to find the verification " +
              "certificate for signer '" + certId + "'");
        }
      }
    }

    byte[] signValue = signerInfo.getSignatureValue();

    /********  Verify the signature on the signerInfo.  ********/
    try {
      // Verification uses the index of the given signerInfo, so the selected SignerInfo is the one
      // checked even when several SignerInfos identify the same certificate.
      verify(signerCert.getPublicKey(), signerInfos_.indexOf(signerInfo));
    }
    catch (SignatureException e) {
      throw new SignatureException("Signature verification failed using " +
          "certificate '" + certId + "': " + e.getMessage());
    }

    /********  Check for time stamp.  ********/
    // Check for the time-stamp signature over the signerInfo's signature
    Attribute unauthAttribute =
        signerInfo.getUnsignedAttribute(ObjectID.timeStampToken);
    TimeStampToken timeStamp = null;
    if (unauthAttribute != null) {
      try {
        // Only the first value of the time-stamp attribute is used.
        timeStamp = new CMSTimeStampToken(unauthAttribute.getValue()[0]);
      }
      catch (CodingException e) {
        throw new TimeStampException("The signature is time-stamped with " +
            "an improperly formatted time-stamp", e);
      }

      // Verify the time-stamp signature, using the signature over the
      // SignerInfo as the message imprint.
      TimeStampVerifier tstVerifier = new TimeStampVerifier(verifier);
      // The message imprint is the raw signature value, so the time-stamp proves that this
      // signature existed at its generation time.
      tstVerifier.verify(signValue, timeStamp);
    }

    /********  Validate the signer's certificate.  ********/
    if (timeStamp == null) {
      try {
        // signer's cert is valid now.
        verifier.validate(signerCert);
      }
      catch (CertificationException e) {
        throw new CertificationException("Validation of the signer's " +
            "certificate failed, so the signature cannot be trusted", e);
      }
    }
    else {
      // The signature was time-stamped, so validate the signer's certificate
      // at the time-stamp's generation time.
      try {
        // signer's cert is valid at the signing time.
        verifier.validate(signerCert, timeStamp.getTstInfo().getGenTime());
      }
      catch (RevocationWarningException e) {
      	// Rethrown unwrapped so callers can tell a revocation warning apart from a hard validation
      	// failure.
      	throw e;
      }
      catch (CertificationException e) {
        throw new CertificationException("Validation of the signer's " +
            "certificate failed, so the signature cannot be trusted", e);
      }
    }

    return signerCert;
  }

  /**
   * Verify and validate one of the SignedData's SignerInfos. This method
   * verifies the signature over the given SignerInfo, and then validates
   * the signer's certificate.
   * @param signerCert the correct X509Certificate used to verify the signer.
   * @param verifier the CertVerifier object to be used.
   * @return the SignerInfo object corresponding to the correct signer.
   *         From the SignerInfo, you may retrieve the signers unsigned
   *         and signed attributes.
   * @exception TimeStampException If the signature is time-stamped but the
   *            time-stamp is not valid.
   * @exception RevocationWarningException If thrown by the CertVerifier
   *            while validating a time-stamped signature.
   * @exception SignatureException if the signature verification fails, or
   *            if the given signerCert does not belong to the SignedData.
   * @exception CertificationException If the signer's certificate is not
   *            valid.
   */
  public SignerInfo verifyAndValidate
                 (X509Certificate signerCert, CertVerifier verifier)
      throws RevocationWarningException, TimeStampException,
             CertificationException, SignatureException
  {
    if (signerCert == null)
      throw new IllegalArgumentException("'signerCert' cannot be null");
    if (verifier == null)
      throw new IllegalArgumentException("'certVerifier' cannot be null");
    
    // The index, not the certificate's position in the set, selects which SignerInfo is checked;
    // the first SignerInfo whose identifier matches wins.
    int signerIndex = findSignerIndex(signerCert);
    if (signerIndex < 0)
      throw new SignatureException("'signerCert' cannot be used for " +
          "verification/validation, it does not correspond to any SingerInfo");    
    
    SignerInfo signerInfo = (SignerInfo)signerInfos_.get(signerIndex);
    if (signerInfo == null) {
      throw new SignatureException("'signerCert' cannot be used for " +
        "verification/validation, it does not correspond to any SingerInfo");
    }

    validateSigner(signerInfo, verifier, signerCert);

    return signerInfo;
  }

  /**
   * Verify and validate one of the SignedData's SignerInfos.
   * This method verifies the signature over the specified SignerInfo (passed
   * by index), and then validates the signer's certificate.
   * @param signerInfoIndex the index of the appropriate SignerInfo. Use
   *        getSignerInfos() to get a reference to the SignerInfo.
   * @param verifier the CertVerifier object to be used.
   * @return the signer's X509Certificate, which may be one found in the
   *         certificate store.
   * @exception TimeStampException If the signature is time-stamped but the
   *            time-stamp is not valid.
   * @exception RevocationWarningException If thrown by the CertVerifier
   *            while validating a time-stamped signature.
   * @exception SignatureException if the signature verification fails, or
   *            if the index is invalid.
   * @exception CertificationException If the signer's certificate is not
   *            valid.
   */
  public X509Certificate verifyAndValidate
                 (int signerInfoIndex, CertVerifier verifier)
      throws RevocationWarningException, TimeStampException,
             CertificationException, SignatureException
  {
    if (verifier == null)
      throw new IllegalArgumentException("'certVerifier' cannot be null");

    // An out-of-range index is reported as a SignatureException instead of an index exception.
    if ((signerInfoIndex < 0) || (signerInfoIndex >= signerInfos_.size())) {
      throw new SignatureException("The SingerInfo at index " +
          signerInfoIndex + " does not exist - invalid index");
    }
    
    SignerInfo signerInfo = (SignerInfo)signerInfos_.elementAt(signerInfoIndex);
    if (signerInfo == null) {
      throw new SignatureException("The SingerInfo at index " +
          signerInfoIndex + " does not exist - invalid index");
    }

    X509Certificate signerCert = validateSigner(signerInfo, verifier, null);

    return signerCert;
  }

  /**
   * Returns a String representation of this SignedDataStream.
   *
   */
  public String toString (boolean decode) {
    StringBuffer result = new StringBuffer();
    result.append("Version: "+ version_ + "\n");

    // digest algorithms
    AlgorithmID[] digestAlgorithms = digests.getAlgorithms();
    if (digestAlgorithms.length > 0) {
      result.append("digestAlgorithms: ");
      for (int i = 0; i < digestAlgorithms.length; i++) {
        result.append(digestAlgorithms[i].getName() + ",");
      }
      // Drops the trailing comma; this runs only when at least one algorithm is present.
      result.setLength(result.length()- 1);
      result.append("\n");
    }

    // encapContentInfo
    if (encapContentInfo_ != null) {
      result.append("ContentInfo: {\n" + encapContentInfo_.toString(decode));
      result.append("\n}\n");
    }

    // certSet
    if (certSet_ != null) {
      result.append("certificates: \n" + certSet_);
    }

    // CRLs
    if (crls_ != null) {
      result.append("crls: " + crls_.length + "\n");
    }

    // signerInfos
    if (decode) {
      int counter = 1;
      // Counter is 1-based for display only, unlike the 0-based SignerInfo indices.
      for (Enumeration e = signerInfos_.elements(); e.hasMoreElements(); counter++) {
        result.append("signerInfo " + counter + ": {\n");
        SignerInfo signerInfo = (SignerInfo)e.nextElement();
        String signerStr = signerInfo.toString(decode);
        result.append(signerStr + "}");
      }
    }
    else {
      result.append("signerInfos: " + signerInfos_.size() + "\n");
    }
    return result.toString();
  }
  
  /**
   * Returns a String representation of this SignedDataStream.
   */
  public String toString () {
    return toString(false);
  }

  public void writeTo (OutputStream out, int encoding) throws IOException {
    try {
    	DerCoder.encodeTo(toASN1Object(encoding), out);
    } catch (CMSException ex) {
        throw new IOException(ex.toString());
    }
  }
  
  public void writeTo (OutputStream out) throws IOException {
    try {
        DerCoder.encodeTo(toASN1Object(), out);
    } catch (CMSException ex) {
        throw new IOException(ex.toString());
    }
  }

  /**
   * A negative encoding falls back to blockSize_, and the default blockSize_ of -1 is passed on as
   * is. Only 0 forces a definite length encoding, which buffers the whole content in memory.
   */
  protected ASN1Object toASN1Object (int encoding) throws CMSException {
    
    if (encoding < 0) {
      encoding = blockSize_;
    }
    
    // check
    if (signerInfos_ == null)
      throw new CMSException("No SignerInfo specified!");
    
    // init stream
    if (mode_ == IMPLICIT) {
      // In implicit mode the content is hashed as it is written out, so fresh digests are started
      // just before encoding.
      try {
        // wrap the stream with fresh digest streams
        inputStream_ = digests.wrapStream(inputStream_, true);
      } catch (NoSuchAlgorithmException ex) {
          throw new CMSException("No implementation for hash algorithm: " +
                                 ex.getMessage());
      }
    }

    // encapContentInfo
    if (inputStream_ != null) {
      // Copies the content into memory so its length is known for definite-length encoding;
      // reading it through the digest-wrapped stream also completes the digests at this point.
      if (encoding == 0) {
        // store the stream in a byte array (copy)
        ByteArrayOutputStream helperStream = new ByteArrayOutputStream();
        byte[] buf = new byte[0x400];
        int size = 0;
        try {
          size = inputStream_.read(buf);
          while (size >= 0) {
            helperStream.write(buf, 0, size);
            size = inputStream_.read(buf);
          }
        }
        catch (IOException iox) {
          throw new CMSException("input error: " + iox.toString());
        }

        inputStream_ = new ByteArrayInputStream(helperStream.toByteArray());
      }
      if (mode_ == IMPLICIT) {
        encapContentInfo_ = new EncapsulatedContentInfoStream(inputStream_,
                               contentType_);
        encapContentInfo_.setBlockSize(encoding);
      }
      else
        // explicit
        encapContentInfo_ = new EncapsulatedContentInfoStream(contentType_);
    }
    else
      // no content
      encapContentInfo_ = new EncapsulatedContentInfoStream(contentType_);
    
    // Indefinite-length constructed encoding unless encoding is 0; for example blockSize 1024
    // gives indefinite length, and 0 gives definite length.
    SEQUENCE signedDataSequence = new SEQUENCE (encoding != 0);
    try {
      signedDataSequence.addComponent (new INTEGER (version_));
      // The digest algorithms SET is written before the content, so every algorithm must already
      // be registered by addSignerInfo.
      signedDataSequence.addComponent(ASN.createSetOf(digests.getAlgorithms()));
      signedDataSequence.addComponent(encapContentInfo_.toASN1Object());
      
      // The certificates component is omitted when the set is empty, because the default
      // constructor always creates a set.
      if ((certSet_ != null) && (!certSet_.isEmpty()))
        signedDataSequence.addComponent(
            new CON_SPEC(0, certSet_.toASN1Object(), true));

      // A CRL array of length zero is still written as an empty [1] SET; only null omits it.
      if (crls_ != null) {
        ASN1Object asn1Crls = ASN.createSetOf(crls_);
        signedDataSequence.addComponent (
            new CON_SPEC(1, asn1Crls, true) );
      }

      // SignerInfos are encoded after the content has been streamed, which lets their signatures
      // use the digests just computed.
      signedDataSequence.addComponent(ASN.createSetOf(signerInfos_));
    } catch (CodingException ex) {
        throw new CMSException(ex.toString());
    }

    return signedDataSequence;
  }
  
  /**
   * Returns an ASN.1 encoded form of this SignedDataStream (i.e. the ASN.1 object).
   *
   */
  public ASN1Object toASN1Object () throws CMSException {
      return toASN1Object (-1);
  }

  /**
   * Get all SingerInfos of this SignedDataStream object.
   *
   * @return the SingerInfos of this SignedDataStream object.
   */
  public SignerInfo[] getSignerInfos () {
    return (SignerInfo[]) Util.toArray(signerInfos_, signerInfoClass == null ? (signerInfoClass = loadClass("iaik.cms.SignerInfo")) : signerInfoClass);
  }

  /**
   * Returns the CRLs set in the SignedData content or null if none are present.
   *
   * @return An array containing the CRLs or null.
   */
  public X509CRL[] getCRLs () {
    return crls_;
  }

  /**
   * Get a certificate (currently only X509Certificates) for the given identifier.
   *
   * @param certIdentifier the identifier of the certificate
   * @return the certificate
   * @exception CMSException if no certificate was found
   */
  public X509Certificate getCertificate (CertificateIdentifier certIdentifier) throws CMSException {
    if (certSet_ == null)
      throw new CMSException("Certificate not found!");
    X509Certificate result = certSet_.getX509Certificate(certIdentifier);
    if (result == null)
      throw new CMSException("Certificate not found!");
    return result;
  }

  /**
   * Returns the digest that was signed (i.e. encrypted) by the indicated signer.
   */
  public byte[] getSignedDigest (int signerInfoIndex) throws CMSException {
    // Vector.elementAt throws ArrayIndexOutOfBoundsException for a bad index before the null check
    // is reached.
    SignerInfo signerInfo = (SignerInfo) signerInfos_.elementAt(signerInfoIndex);
    if (signerInfo == null)
      throw new ArrayIndexOutOfBoundsException("Wrong signerInfoIndex: " +
                                               signerInfoIndex);
    return signerInfo.getSignedDigest();
  }

  /**
   * Find the (0-based) index of the SignerInfo that corresponds to the given
   * certificate, or -1.
   * @param cert the X509Certificate identifying the signer to find.
   * @return the (0-based) index of the appropriate SignerInfo, or -1.
   */
  private int findSignerIndex (X509Certificate cert) {
    Enumeration en;
    int i = 0;
    
    for (en = signerInfos_.elements(); en.hasMoreElements(); i++) {
      SignerInfo signerInfo = (SignerInfo) en.nextElement();
      if (signerInfo.getSignerIdentifier().identifiesCert(cert)) {
        return i;
      }
    }
    
    return -1;
  }

  /**
   * Verify one of the SignerInfos of this SignedDataStream
   * (use the already recomputed digest over the data, only verify
   * the signature in this SignerInfo).
   * This method verifies the signature over the SignerInfo, but does NOT verify
   * the certificate of the signer.
   *
   * @param signerCert the certificate of the signer.
   */
  public SignerInfo verify (X509Certificate signerCert) throws SignatureException {
    int index = findSignerIndex(signerCert);
    if (index == -1)
      throw new SignatureException("Cannot do verification. No signer for this certificate!");
    verify(signerCert.getPublicKey(), index);
    return (SignerInfo) signerInfos_.elementAt(index);
  }

  /**
   * Verify one of the SignerInfos of this SignedDataStream
   * (use the already recomputed digest over the data, only verify
   * the signature in this SignerInfo).
   * This method verifies the signature over the specified SignerInfo, but does
   * NOT verify the certificate of the signer.
   *
   * @param signerInfoIndex identifies the appropriate SignerInfo
   * @return the signer's certificate
   */
  public X509Certificate verify (int signerInfoIndex) throws SignatureException {
    if ((signerInfoIndex < 0) || (signerInfoIndex >= signerInfos_.size()))
      throw new SignatureException("SignerInfo does not exist. Wrong index.");

    SignerInfo signerInfo = (SignerInfo) signerInfos_.elementAt(signerInfoIndex);
    try {
      // getCertificate throws rather than returning null when the certificate is missing; that
      // exception and any other are rethrown as SignatureException carrying only the message.
      X509Certificate signerCert = getCertificate(signerInfo.getSignerIdentifier());
      if (signerCert == null) {
        throw new SignatureException("Certificate for verifying the signature not found!");
      }
      verify(signerCert.getPublicKey(), signerInfoIndex);
      return signerCert;
    }
    catch(Exception e) {
      throw new SignatureException(e.getMessage());
    }
  }

  /**
   * Verify one of the SignerInfos of this SignedDataStream
   * (use the already recomputed digest over the data, only verify
   * the signature in this SignerInfo).
   *
   * @param signerPubKey the PublicKey of the signer (this will be used
   *                     for signature verification).
   * @param signerInfoIndex (0-based) index of the signer whose signature to
   *                        verify.
   */
  public void verify (PublicKey signerPubKey, int signerInfoIndex)
                    throws SignatureException {

    if (signerInfoIndex < 0 || signerInfoIndex >= signerInfos_.size())
      throw new SignatureException("SignerInfo does not exist. Wrong index.");

    SignerInfo signerInfo = (SignerInfo) signerInfos_.elementAt(signerInfoIndex);

    try {
      // verify Signature
      if (!signerInfo.verifySignature(signerPubKey))
        throw new SignatureException("Signature verification error: wrong signature value!");
    }
    catch (SignatureException x) {
      // Passes SignatureException through unchanged so the specific message is kept, while other
      // failures are wrapped.
      throw x;
    }
    catch (Exception ex) {
      throw new SignatureException("Error verifying the signature: " + ex.getMessage());
    }
  }

  /**
   * Get all certificates set in the SignedData content.
   *
   * @return a CertificateSet containing all certificates.
   */
  public CertificateSet getCertificateSet () {
    return certSet_;
  }

  /**
   * Get all attribute certificates set in the SignedData content.
   *
   * @return An array containing all attribute certificates.
   */
  public AttributeCertificate[] getAttributeCertificates () {
    return certSet_.getAttributeCertificates();
  }

  /**
   * Get all X509Certificate set in the SignedData content.
   *
   * @return An array containing all X509Certificates.
   */
  public X509Certificate[] getX509Certificates () {
    return certSet_.getX509Certificates();
  }

  /**
   * Get all certificates set in the SignedData content.
   *
   * @return An array containing all certificates.
   */
  public Certificate[] getCertificates () {
    return certSet_.getCertificates();
  }

  public AlgorithmID[] getDigestAlgorithms () {
    return digests.getAlgorithms();
  }

  /**
   * Get the version number of this SignedDataStream.
   *
   * @return the version number of this SignedDataStream.
   */
  public int getVersion () {
    return version_;
  }

  /**
   * Add a SignerInfo to this SignedDataStream. Its digest algorithm is added
   * to the digest algorithms if not yet present.
   *
   * @param signerInfo the SignerInfo to be added to this SignedDataStream.
   */
  public void addSignerInfo (SignerInfo signerInfo) throws NoSuchAlgorithmException {
    // Links the SignerInfo back to this object before any digest lookup it may perform.
    signerInfo.signedData = this;
    // add signer to digest info
    AlgorithmID digestAlgorithm = signerInfo.getDigestAlgorithm();
    if (!digests.hasDigest(digestAlgorithm)) {
      digests.addAlgorithm(digestAlgorithm);
    }
    // In explicit mode only the newly added algorithms (entries without a MessageDigest) are
    // wrapped, so the content is hashed once per algorithm; implicit mode wraps later, in
    // toASN1Object.
    if (mode_ == EXPLICIT) {
      inputStream_ = digests.wrapStream(inputStream_, false);
    }
    signerInfos_.addElement(signerInfo);
    // check version
    if (signerInfo.getVersion() == 3)
      version_ = 3;
  }

  /**
   * Replaces the SignerInfos of this SignedDataStream with the given ones.
   *
   * @param signerInfos the SignerInfos to be set.
   * @exception NoSuchAlgorithmException
   */
  public void setSignerInfos (SignerInfo[] signerInfos) throws NoSuchAlgorithmException {
    // Digest algorithms of removed signers stay registered and are still encoded.
    signerInfos_.removeAllElements();
    for (int i = 0; i < signerInfos.length; i++) {
      addSignerInfo(signerInfos[i]);
    }
  }

  /**
   * Set the CRLs.
   *
   * @param crls the CRLs to be set, or null to remove the CRLs from this SignedDataStream.
   */
  public void setCRLs (X509CRL[] crls) {
    crls_ = crls;
  }

  /**
   * Set a CertificateSet.
   *
   * @param certSet the certificate set to be set.
   */
  public void setCertificateSet (CertificateSet certSet) {
    certSet_ = certSet;
    
    // check the set for attribute certs
    if (certSet_.containsAttributeCertificates())
      version_ = 3;
  }

  /**
   * Set Certificates.
   *
   * @param addCert an array with the certificates to be set.
   */
  public void setCertificates (Certificate[] addCert) {
    // Fails if certSet_ was set to null through setCertificateSet.
    certSet_.setCertificates(addCert);
  }

  public ObjectID getEncapsulatedContentType () {
    return contentType_;
  }

  public ObjectID getContentType () {
    return ObjectID.cms_signedData;
  }

  /**
   * Returns the input stream of the content.
   */
  public InputStream getInputStream () {
    return inputStream_;
  }

  /**
   * Sets the input stream of the content, e.g. the data of an explicitly
   * signed SignedData after parsing.
   */
  public void setInputStream (InputStream in) {
    if (mode_ == EXPLICIT && in != null) {
      try {
        in = digests.wrapStream(in, true);
      } catch (NoSuchAlgorithmException e) {
          throw new InternalErrorException("No implementation for hash algorithm: " +
                                           e.getMessage());
      }
    }
    inputStream_ = in;
  }

  /**
   * Returns the block size used for encoding.
   */
  public int getBlockSize () {
    return blockSize_;
  }

  /**
   * Sets the block size used for encoding.
   */
  public void setBlockSize (int blockSize) {
    blockSize_ = blockSize;
  }

  /**
   * Sets a message digest for a certain Algorithm.
   */
  public void setMessageDigest (AlgorithmID digestAlgorithm, byte[] digest) throws NoSuchAlgorithmException {
    digests.setDigest(digestAlgorithm, digest);
  }
  
  /**
   * Returns the message digest computed for a certain Algorithm.
   */
  public byte[] getMessageDigest (AlgorithmID digestAlgorithm)
                 throws NoSuchAlgorithmException {
    return digests.getDigest(digestAlgorithm);
  }

  public int getMode () {
    return mode_;
  }

  /**
   * Runs when the content stream reaches its end, or directly from decode when there is no
   * content. Reads the optional [0] certificates and [1] CRLs, then the SignerInfos, and rejects
   * trailing components. It must run only after the content is fully consumed, since the same DER
   * stream continues after the content.
   */
  public void notifyEOF () throws IOException {
    try {
      while (thisObject_.nextIsContextSpecific()) {
        // 17 is the read argument passed for each context-specific component; the returned tag
        // selects certificates (0) or CRLs (1), and any other tag is rejected.
        int tag = thisObject_.readContextSpecific(17);
        switch (tag) {
          case 0:
            certSet_ = new CertificateSet(thisObject_);
            break;
          case 1:
            DerInputStream derIn = thisObject_.readSet();
            Vector v = new Vector();
            try {
              // Reads CRLs until the SET is exhausted; an empty SET yields a zero-length array
              // rather than null.
              while (derIn.nextTag() > -1) {
                v.addElement(new X509CRL(derIn));
              }
            }
            catch (Exception ex) {
              throw new IOException("Cannot parse crl: " + ex.getMessage());
            }
            crls_ = new X509CRL[v.size()];
            v.copyInto(crls_);
            break;
          default:
            throw new CMSParsingException("Invalid implicit tag "+tag+"!");
        }
      }
      Object[] tmp = ASN.parseSequenceOf(DerCoder.decode(thisObject_), signerInfoClass == null ? (signerInfoClass = loadClass("iaik.cms.SignerInfo")) : signerInfoClass);
      signerInfos_ = Util.getVector(tmp);
      Object[] infos_ = Util.toArray(signerInfos_);
      // Back-links each parsed SignerInfo to this object so it can fetch the digests computed over
      // the content.
      for (int i = 0; i < infos_.length; i++)
        ((SignerInfo)infos_[i]).signedData = this;
      // Any further component after the SignerInfos makes the encoding invalid.
      if (thisObject_.nextTag() > 0)
        throw new IOException("Invalid SignedData object. To may components!");
    }
    catch (CodingException ex) {
      throw new IOException("Error parsing Object! " + ex.getMessage());
    }
    catch (CMSParsingException ex) {
      throw new IOException("Error parsing Object! " + ex.getMessage());
    }
  }

  /**
   * Decodes a SignedData from the given input stream. If the content is
   * included, the remaining components are parsed once the content stream
   * reaches its end.
   */
  public void decode (InputStream in) throws CMSParsingException, IOException {
    // Accepts a raw stream by wrapping it, so callers may pass either kind.
    if (! (in instanceof DerInputStream)) {
      in = new DerInputStream(in);
    }
    thisObject_ = ((DerInputStream)in).readSequence();
    
    // version
    version_ = thisObject_.readInteger().intValue();

    // digest algorithms
    try {
      AlgorithmID[] digestAlgorithms = (AlgorithmID[]) ASN.parseSequenceOf(DerCoder.decode(thisObject_),
                                       algorithmIdClass == null ? (algorithmIdClass = loadClass("iaik.asn1.structures.AlgorithmID")) : algorithmIdClass);
      digests.addAlgorithms(digestAlgorithms);
    } catch (CodingException ex) {
      throw new IOException("Error parsing digest algorithms!");
    }

    encapContentInfo_ = new EncapsulatedContentInfoStream(thisObject_);
    contentType_ = encapContentInfo_.getContentType();
    
    // Without encapsulated content the object is treated as explicit, and the trailing components
    // are parsed immediately; the caller must later supply the detached content through
    // setInputStream.
    if (! encapContentInfo_.hasContent()) {
      mode_ = EXPLICIT;
      notifyEOF();
      return;
    }

    // determine the end of the SignedData
    inputStream_ = encapContentInfo_.getContentInputStream();
    try {
      // Digests are freshly started here because the content has not been read yet.
      inputStream_ = digests.wrapStream(inputStream_, true);
    }
    catch (NoSuchAlgorithmException e) {
        throw new IOException("No implementation for hash algorithm: "
            + e.getMessage());
    }

    // The remaining SignedData components are parsed only when this stream hits EOF, so
    // certificates, CRLs and SignerInfos are unavailable until the caller reads the content to the
    // end.
    inputStream_ = new NotifyEOFInputStream(inputStream_);
    ((NotifyEOFInputStream)inputStream_).addEOFListener(this);
  }

  /**
   * Constructs a new SignedDataStream in explicit mode without any
   * SignerInfos, certificates or CRLs. The digests over the given stream are
   * computed with the given digest algorithms while the stream is read.
   * @param explicitInputStream the input stream to sign explicitly.
   * @param digestAlgorithms the digest algorithms to use.
   */
  public SignedDataStream (InputStream explicitInputStream, AlgorithmID[] digestAlgorithms) throws IOException {
    this();
    inputStream_ = explicitInputStream;
    mode_ = EXPLICIT;
    // Digests are computed from the start of the explicit stream, so it must not have been read
    // before construction.
    digests = new DigestVector(digestAlgorithms);

    try {
      inputStream_ = digests.wrapStream(inputStream_, true);
    }
    catch (NoSuchAlgorithmException e) {
        throw new IOException("No implementation for hash algorithm: " +
                                e.getMessage());
    }
  }

  /**
   * Reads the SignedData from the given InputStream. The input
   * stream can be accessed using {@link #getInputStream getInputStream}.
   * @param in the InputStream from which to read the SignedData
   * @exception IOException if there is a problem with the input
   * @exception CMSParsingException if the input cannot be parsed
   */
  public SignedDataStream(InputStream in) throws IOException, CMSParsingException {
    this();
    decode(in);
  }

  /**
   * This constructor constructs an SignedDataStream object ready to be encoded using the
   * writeTo() method.
   *
   * @param in The InputStream of unsecured data.
   * @param dataType the encapsulated content type
   * @param mode the mode: IMPLICIT or EXPLICIT
   */
  public SignedDataStream(InputStream in, ObjectID dataType, int mode) {
    this();
    contentType_ = dataType;
    inputStream_ = in;
    mode_ = mode;
    // check for v3 in the case of other then id-data as encapsulated content type
    if (!contentType_.equals(ObjectID.cms_data))
      version_ = 3;
  }

  /**
   * Constructor for convenience, set default dataType to ObjectID.cms_data
   * encapsulated content type.
   */
  public SignedDataStream(InputStream in, int mode) {
    this();
    contentType_ = ObjectID.cms_data;
    inputStream_ = in;
    mode_ = mode;
  }

  /**
   * This constructor constructs an SignedDataStream object in explicit mode
   * without an input stream.
   * To create SignedDataStream object, you must also add the required SignerInfo.
   * @param dataType the encapsulated content type
   */
  public SignedDataStream (ObjectID dataType) {
    this();
    mode_ = EXPLICIT;
    contentType_ = dataType;
    // check for v3 in the case of other then id-data as encapsulated content type
    if (!contentType_.equals(ObjectID.cms_data))
      version_ = 3;
  }

  /**
   * Creates an empty SignedDataStream in implicit mode.
   */
  protected SignedDataStream () {
    digests = new DigestVector();
    signerInfos_ = new Vector();
    mode_ = IMPLICIT;
    certSet_ = new CertificateSet();
    // -1 means "not set"; toASN1Object with a negative encoding passes it on, giving
    // indefinite-length encoding.
    blockSize_ = -1;
    securityProvider_ = SecurityProvider.getSecurityProvider();
  }

  /**
   * Digest algorithms in insertion order, each paired with its running MessageDigest or a fixed
   * digest; entries are matched by algorithm implementation name, so two IDs with the same
   * implementation name count as one entry.
   */
  class DigestVector extends Vector {
    private final SignedDataStream owner;

    boolean hasDigest(AlgorithmID algorithm) {
      try {
        findEntry(algorithm);
        return true;
      } catch (Exception ex) {
          return false;
      }
    }

    /**
     * Linear search; throws NoSuchAlgorithmException instead of returning null, so hasDigest maps
     * any exception to false.
     */
    private DigestEntry findEntry(AlgorithmID algorithm) throws NoSuchAlgorithmException {
      for (int i = 0; i < elementCount; i++) {
        DigestEntry entry = (DigestEntry)elementData[i];
        if (entry.equals(algorithm)) {
          return entry;
        }
      }
      throw new NoSuchAlgorithmException("No such MessageDigest: " +
                                         algorithm.getName());
    }


    void setDigest(AlgorithmID algorithm, byte[] digest) throws NoSuchAlgorithmException {
      findEntry(algorithm).setDigest(digest);
    }

    byte[] getDigest(AlgorithmID algorithm) throws NoSuchAlgorithmException {
      return findEntry(algorithm).getDigest();
    }


    AlgorithmID[] getAlgorithms() {
      AlgorithmID[] algorithms = new AlgorithmID[elementCount];
      for (int i = 0; i < elementCount; i++) {
        algorithms[i] = ((DigestEntry)elementData[i]).algorithm;
      }
      return algorithms;
    }


    /**
     * Replaces every entry's digest with a one-shot hash of the whole byte array, independent of
     * any stream state.
     */
    void computeDigests(byte[] data) throws NoSuchAlgorithmException {
      for (int i = 0; i < elementCount; i++) {
        DigestEntry entry = (DigestEntry)elementData[i];
        MessageDigest md = null;
        try {
          md = owner.securityProvider_.getMessageDigest(entry.algorithm);
        } catch (Exception ex) {
            throw new NoSuchAlgorithmException("No MessageDigest " +
                "implementation for " +
                   entry.algorithm.getAlgorithm().getName());
        }

        entry.digest = md.digest(data);


      }
    }


    /**
     * Chains one DigestInputStream per entry around the given stream, so every byte read feeds all
     * digests. With init true every entry gets a new MessageDigest; with init false only entries
     * lacking one are wrapped, which lets an algorithm added later join an existing chain without
     * hashing twice.
     */
    InputStream wrapStream(InputStream in, boolean init) throws NoSuchAlgorithmException {
      for (int i = 0; i < elementCount; i++) {
        DigestEntry entry = (DigestEntry)elementData[i];
        // Replacing messageDigest drops any state it held, so init must be true only before any
        // content has been read.
        if (init || (entry.messageDigest == null)) {
          try {
            entry.messageDigest = owner.securityProvider_.getMessageDigest(entry.algorithm);
          } catch (Exception ex) {
              throw new NoSuchAlgorithmException("No MessageDigest " +
                                                 "implementation for " +
                   entry.algorithm.getAlgorithm().getName());
          }
          in = new DigestInputStream(in, entry.messageDigest);
        }
      }

      return in;
    }

    void addDigest(AlgorithmID algorithm, byte[] digest) {
      addElement(owner.new DigestEntry(algorithm, digest));
    }

    void addAlgorithm(AlgorithmID algorithm) {
      addElement(owner.new DigestEntry(algorithm));
    }

    void addAlgorithms(AlgorithmID[] digestAlgorithms) {
      for (int i = 0; i < digestAlgorithms.length; i++) {
        addAlgorithm(digestAlgorithms[i]);
      }
    }

    DigestVector(AlgorithmID[] digestAlgorithms) {
      owner = SignedDataStream.this;
      addAlgorithms(digestAlgorithms);
    }

    DigestVector() {
      owner = SignedDataStream.this;
    }
  }

  class DigestEntry {
    private final SignedDataStream owner;

    byte[] digest;
    MessageDigest messageDigest;
    AlgorithmID algorithm;

    /**
     * Accepts either a DigestEntry or an AlgorithmID, which findEntry relies on when it passes an
     * AlgorithmID; any exception, such as a missing implementation name, counts as not equal.
     */
    public boolean equals(Object compareWith) {
      try {
        if (compareWith instanceof SignedDataStream.DigestEntry) {
          return algorithm.getImplementationName().equals(((SignedDataStream.DigestEntry)compareWith).algorithm.getImplementationName());
        } else if (compareWith instanceof AlgorithmID) {
          return algorithm.getImplementationName().equals(((AlgorithmID)compareWith).getImplementationName());
        }
        return false;
      } catch (Exception e) {
          return false;
      }
    }

    void setDigest(byte[] digest) {
        this.digest = digest;
    }

    byte[] getDigest() {
      // Lazily finalizes the running digest on first request and caches it; later calls return the
      // same bytes, and content read afterwards is not reflected.
      if (digest == null) {
        if (messageDigest == null) {
          throw new InternalErrorException("MessageDigest not initialized yet!");
        }
        int available = -1;
        // fails if no input stream has been set
        try {
          // Only confirms an input stream is set; the returned count is not used, and a null
          // stream surfaces here as an InternalErrorException.
          available = owner.inputStream_.available();
        } catch (Exception ex) {
            throw new InternalErrorException("InputStream not set yet!");
        }

        // digest() resets the MessageDigest, so the cached value is the only record of the content
        // hash from this point on.
        digest = messageDigest.digest();
      }
      return digest;
    }

    DigestEntry(AlgorithmID algorithm, byte[] digest) {
      owner = SignedDataStream.this;
      this.algorithm = algorithm;
      this.digest = digest;
    }

    DigestEntry(AlgorithmID algorithm) {
      owner = SignedDataStream.this;
      this.algorithm = algorithm;
    }
  }
}

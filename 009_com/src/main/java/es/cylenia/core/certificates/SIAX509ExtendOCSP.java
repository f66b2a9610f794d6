/*
 * Adds OCSP revocation checking to the inherited certificate handling. The public getOCSPResponse
 * overloads all funnel into pedirOCSP. pedirOCSP may load a PKCS#12 key, sends a request for one
 * certificate and its issuer, parses the reply and checks it against the OCSP signer certificates
 * when any are given. Each verifyOCSPRevocation form first gets a response, then requires it to
 * hold an entry for the certificate under its CA before it verifies that entry at a reference
 * date. OCSP failures in those methods become SIAException code 564. A static block registers the
 * BouncyCastle provider when the class loads.
 */
package es.cylenia.core.certificates;

import es.cylenia.cms.ocsp.OCSP;
import es.cylenia.cms.ocsp.OCSPException;
import es.cylenia.cms.ocsp.OCSPImplements;
import es.cylenia.cms.ocsp.OCSPRequest;
import es.cylenia.comunes.CryptoInterface;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;

import iaik.x509.X509Certificate;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Date;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SIAX509ExtendOCSP extends SIAX509Extend
{
  private String userOCSP = null;

  public SIAX509ExtendOCSP(String pathToIniCA)
  {
	super(pathToIniCA);
	// A failure reading the entry is printed and swallowed, so construction still succeeds and
	// userOCSP stays null.
	try
	{
	  this.userOCSP = SIAUtils.getIniValue(pathToIniCA, "USER_OCSP", "Valor", "OCSP_APP_ID_PLACEHOLDER");
	} catch (Exception e) {
	  e.printStackTrace();
	}
  }

  /**
   * With a null ocspCert the list stays null, so pedirOCSP skips OCSP.verify. bConfianza is only
   * passed through to that call.
   */
  public OCSP getOCSPResponse(X509Certificate ocert, String url, String keyStoree, String keyStorePwdd, String proxy, String puerto, X509Certificate ocspCert, boolean bConfianza)
	throws SIAException
  {
	ArrayList ocspCerts = null;
	if (ocspCert != null) {
	  ocspCerts = new ArrayList();
	  ocspCerts.add(ocspCert);
	}
	return pedirOCSP(ocert, url, keyStoree, keyStorePwdd, proxy, puerto, ocspCerts, bConfianza);
  }

  /**
   * crypto is ignored, so this call behaves exactly like the overload without it.
   */
  public OCSP getOCSPResponse(X509Certificate ocert, String url, String keyStoree, String keyStorePwdd, String proxy, String puerto, X509Certificate ocspCert, boolean bConfianza, CryptoInterface crypto)
	throws SIAException
  {
	return getOCSPResponse(ocert, url, keyStoree, keyStorePwdd, proxy, puerto, ocspCert, bConfianza);
  }

  public OCSP getOCSPResponse(X509Certificate ocert, String url, String keyStoree, String keyStorePwdd, String proxy, String puerto, ArrayList ocspCerts)
	throws SIAException
  {
	// The trust flag comes from the inherited getValidaOCSPCert instead of from the caller.
	return pedirOCSP(ocert, url, keyStoree, keyStorePwdd, proxy, puerto, ocspCerts, getValidaOCSPCert());
  }

  public OCSP getOCSPResponse(X509Certificate ocert, String url, String keyStoree, String keyStorePwdd, String proxy, String puerto, ArrayList ocspCerts, CryptoInterface crypto)
	throws SIAException
  {
	// crypto is unused here as well.
	return getOCSPResponse(ocert, url, keyStoree, keyStorePwdd, proxy, puerto, ocspCerts);
  }

  /**
   * Pide al OCSP de url el estado de ocert (peticion firmada con la clave del almacen PKCS#12 keyStoree si
   * se configura), a traves del proxy y puerto dados si los hay, y comprueba la respuesta contra los certificados
   * OCSP configurados.
   */
  private OCSP pedirOCSP(X509Certificate ocert, String url, String keyStoree, String keyStorePwdd, String proxy, String puerto, ArrayList ocspCerts, boolean bConfianza)
	throws SIAException
  {
	try
	{
	  java.security.cert.X509Certificate usuario = null;
	  PrivateKey clave = null;
	  // Without a key store, the request is built with a null certificate and a null key.
	  if (keyStoree != null) {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// A null password becomes an empty array, and the same password is used both for the store
		// and for the key entry.
		char[] pwd = keyStorePwdd == null ? new char[0] : keyStorePwdd.toCharArray();
		// try-with-resources closes the file even when load fails, for example on a wrong
		// password.
		try (InputStream in = new FileInputStream(keyStoree)) {
		  ks.load(in, pwd);
		}
		// Stops at the first key entry the store enumerates and takes that alias's certificate. If
		// there is none, both values stay null.
		for (java.util.Enumeration e = ks.aliases(); e.hasMoreElements() && clave == null;) {
		  String alias = (String) e.nextElement();
		  if (ks.isKeyEntry(alias)) {
			clave = (PrivateKey) ks.getKey(alias, pwd);
			usuario = (java.security.cert.X509Certificate) ks.getCertificate(alias);
		  }
		}
	  }
	  // Asks about exactly one certificate, paired with its issuer from the inherited
	  // getCACertificate.
	  byte[] respuesta = new OCSPRequest(usuario, clave, null, url, proxy, puerto).getResponseOCSP(
		  new X509Certificate[] {ocert}, new X509Certificate[] {getCACertificate(ocert)});
	  // The raw response bytes are parsed by the implementation named by OCSPImplements' class
	  // name.
	  OCSP ocsp = OCSP.getInstance(OCSPImplements.class.getName(), respuesta);
	  if (ocspCerts != null) {
		// The check runs at the current time, not at any reference date a caller may have.
		ocsp.verify(ocspCerts, new Date(), bConfianza);
	  }
	  return ocsp;
	}
	catch (SIAException e) {
	  // An SIAException passes through unchanged. Any other failure, such as a missing key store
	  // file, is logged and becomes code 564 with the original message.
	  throw e;
	}
	catch (Exception e) {
	  SIALogger.println(SIALogger.LEV_ERR, e);
	  throw new SIAException("564", e.getMessage());
	}
  }

  /**
   * The issuer, signer chain, URL, key store, password, proxy and port are all read from the
   * certificate's configuration before the try. Exceptions from these lookups are therefore not
   * converted below.
   */
  public final void verifyOCSPRevocation(X509Certificate certificate, Date dateRef)
	throws SIAException
  {
	X509Certificate certCA = getCACertificate(certificate);

	ArrayList listaCertOCSP = getOCSPCertPathArray(certificate);
	String urlOCSP = getOCSPUrl(certificate);
	String keyStoreOCSP = getOCSPKeyStore(certificate);
	String keyStoreOCSPPwd = getOCSPKeyStorePwd(certificate);
	String sOCSPProxy = getOCSPProxy(certificate);
	String sOCSPPuerto = getOCSPPuerto(certificate);
	try
	{
	  // A null dateRef means the status is judged as of now.
	  if (dateRef == null) dateRef = new Date();

	  SIALogger.println(SIALogger.LEV_DEB, "Enviando peticiÃ³n OCSP para validar certificado [" + certificate.getSubjectDN().getName() + "]");

	  // This overload takes its trust flag from getValidaOCSPCert.
	  OCSP ocspResponse = getOCSPResponse(certificate, urlOCSP, keyStoreOCSP, keyStoreOCSPPwd, sOCSPProxy, sOCSPPuerto, listaCertOCSP);

	  // Example: a response that only carries entries for other certificates fails here with code
	  // 564 and is not read as good.
	  if (ocspResponse.existCertificateStatus(certificate, certCA)) {
		ocspResponse.verifyCertificate(certificate, certCA, dateRef, false);

		SIALogger.println(SIALogger.LEV_DEB, "El certificado no aparece revocado en la respuesta OCSP.");
	  }
	  else {
		SIALogger.println(SIALogger.LEV_DEB, "Estado de revocaciÃ³n no conocido");
		throw new SIAException("564", "La respuesta OCSP no contiene el estado del certificado");
	  }
	}
	catch (OCSPException e)
	{
	  SIALogger.println(SIALogger.LEV_DEB, "Estado de revocaciÃ³n no conocido");
	  // An OCSPException from either the status lookup or verifyCertificate ends up here as code
	  // 564.
	  throw new SIAException("564", e.getMessage());
	}
  }

  /**
   * Same steps as the two-argument form, except that the issuer is looked up through crypto.
   * crypto is also passed to getOCSPResponse, which ignores it.
   */
  public final void verifyOCSPRevocation(X509Certificate certificate, Date dateRef, CryptoInterface crypto)
	throws SIAException
  {
	X509Certificate certCA = getCACertificate(certificate, crypto);

	ArrayList listaCertOCSP = getOCSPCertPathArray(certificate);
	String urlOCSP = getOCSPUrl(certificate);
	String keyStoreOCSP = getOCSPKeyStore(certificate);
	String keyStoreOCSPPwd = getOCSPKeyStorePwd(certificate);

	String sOCSPProxy = getOCSPProxy(certificate);
	String sOCSPPuerto = getOCSPPuerto(certificate);
	try
	{
	  if (dateRef == null) dateRef = new Date();

	  SIALogger.println(SIALogger.LEV_DEB, "Enviando peticiÃ³n OCSP para validar certificado [" + certificate.getSubjectDN().getName() + "]");
	  OCSP ocspResponse = getOCSPResponse(certificate, urlOCSP, keyStoreOCSP, keyStoreOCSPPwd, sOCSPProxy, sOCSPPuerto, listaCertOCSP, crypto);

	  if (ocspResponse.existCertificateStatus(certificate, certCA)) {
		ocspResponse.verifyCertificate(certificate, certCA, dateRef, false);

		SIALogger.println(SIALogger.LEV_DEB, "El certificado no aparece revocado en la respuesta OCSP.");
	  }
	  else {
		SIALogger.println(SIALogger.LEV_DEB, "Estado de revocaciÃ³n no conocido");
		throw new SIAException("564", "La respuesta OCSP no contiene el estado del certificado");
	  }
	}
	catch (OCSPException e)
	{
	  SIALogger.println(SIALogger.LEV_DEB, "Estado de revocaciÃ³n no conocido");
	  throw new SIAException("564", e.getMessage());
	}
  }

  /**
   * Unlike the other forms, it first checks the validity period at dateRef. Not yet valid maps to
   * code 514 and expired maps to 515. The response then comes from getOCSPResponseCache, driven by
   * sistema, cacheRev and esServidor, instead of from a request sent here.
   */
  public final void verifyOCSPRevocation(X509Certificate certificate, Date dateRef, CryptoInterface crypto, String sistema, boolean cacheRev, boolean esServidor)
	throws SIAException
  {
	X509Certificate certCA = getCACertificate(certificate, crypto);
	try
	{
	  if (dateRef == null) dateRef = new Date();

	  try
	  {
		// Done before the response is fetched, so a certificate outside its period fails without
		// any OCSP lookup.
		certificate.checkValidity(dateRef);
	  } catch (CertificateNotYetValidException e) {
		SIALogger.println(SIALogger.LEV_DEB, "El certificado aÃºn no es vÃ¡lido");
		throw new SIAException("514", e.getMessage());
	  } catch (CertificateExpiredException e) {
		SIALogger.println(SIALogger.LEV_DEB, "El certificado estÃ¡ caducado");
		throw new SIAException("515", e.getMessage());
	  }

	  SIALogger.println(SIALogger.LEV_DEB, "Enviando peticiÃ³n OCSP para validar certificado [" + certificate.getSubjectDN().getName() + "]");
	  OCSP ocspResponse = getOCSPResponseCache(certificate, certCA, cacheRev, sistema, esServidor);

	  if (ocspResponse.existCertificateStatus(certificate, certCA))
	  {
		ocspResponse.verifyCertificate(certificate, certCA, dateRef, false);

		SIALogger.println(SIALogger.LEV_DEB, "El certificado no aparece revocado en la respuesta OCSP.");
	  }
	  else
	  {
		SIALogger.println(SIALogger.LEV_DEB, "Estado de revocaciÃ³n no conocido");
		throw new SIAException("564", "La respuesta OCSP no contiene el estado del certificado");
	  }
	}
	catch (OCSPException e)
	{
	  SIALogger.println(SIALogger.LEV_DEB, "Estado de revocaciÃ³n no conocido");
	  throw new SIAException("564", e.getMessage());
	}
  }

  /**
   * Runs once at class load, before any key store or OCSP work in this class. addProvider does
   * nothing if a provider with the same name is already installed.
   */
  static
  {
	Security.addProvider(new BouncyCastleProvider());
  }
}

/*
 * Validates X.509 certificates against per-issuer settings in an ini file, and extracts identity
 * data from certificates into hashtables. Every lookup uses the issuer DN as the ini section name,
 * inside the file whose path is given to the constructor. verify checks each signature with the
 * issuer certificate loaded by getCACertificate, optionally climbing to a self-issued CA, then
 * checks validity dates. isRevoked walks the issuer chain from the top down. At each level it
 * downloads CRLs with getCRL (HTTP or other URL, LDAP URL, or a directory name in a configured
 * LDAP), checks their signature with verifyCRL and searches them with certIsNotInCRL. Expired CRLs
 * within a grace period are reported through exceptions rather than a boolean.
 */
package es.cylenia.core.certificates;

import com.solrator.toolkit.exceptions.CertNotTrustedException;
import com.solrator.toolkit.security.provider.Initializer;
import com.solrator.toolkit.util.SecureStringBuffer;
import com.solrator.toolkit.x509.directory.JNDIDirectory;

import es.cylenia.comunes.CryptoInterface;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXadesUtils;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.DistributionPoint;
import iaik.asn1.structures.GeneralName;
import iaik.asn1.structures.GeneralNames;
import iaik.asn1.structures.Name;
import iaik.pkcs.pkcs7.ContentInfoStream;
import iaik.pkcs.pkcs7.SignedDataStream;
import iaik.utils.Util;
import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;
import iaik.x509.extensions.CRLDistributionPoints;
import iaik.x509.extensions.SubjectAltName;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class SIAX509 {

	/**
	 * Attribute identifiers looked up as RDNs in subjectAltName directory names by
	 * getCertificateInfo; each result is stored under the key its constant name suggests.
	 */
	private static transient final String OID_NIF = "1.3.6.1.4.1.5734.1.4";
	private static transient final String OID_SURNAME2 = "1.3.6.1.4.1.5734.1.3";
	private static transient final String OID_SURNAME = "1.3.6.1.4.1.5734.1.2";
	private static transient final String OID_NAME = "1.3.6.1.4.1.5734.1.1";
	/**
	 * Key in the revocation warnings hashtable under which grace-period descriptions are gathered,
	 * joined with '|'.
	 */
	private static transient final String GRACIA = "GRACIA"; 
	/**
	 * Passed to JNDIDirectory.setConnectionTimeout for both LDAP download paths in getCRL.
	 */
	private static transient final int TIMEOUT = 8000;
	/**
	 * Default for LdapPort, parsed with new Integer, so the ini value must be a plain decimal
	 * integer.
	 */
	private static final String PUERTO_DEFECTO_LDAP = "389";
	/**
	 * Upper bound on how many issuer levels verify will climb before failing with code 513.
	 */
	private static final transient int MAX_CHAIN_LEN = 30; 
	
	/**
	 * Path of the ini file; every SIAUtils.getIniValue call passes it together with an issuer DN
	 * as the section.
	 */
	protected transient String cAsIni = null;
	/**
	 * Public, static and not final, so a change made anywhere alters the key used by every
	 * instance.
	 */
	public static String claveCertCA = "CAFile";
	/**
	 * LDAP settings read by getCRL from the issuer's section: host, port, and an optional user and
	 * password.
	 */
	protected transient String claveLDAPIP = "LdapIP";
	protected transient String claveLdapPort = "LdapPort";
	protected transient String claveLdapUser = "LdapUser";
	protected transient String claveLdapPwd = "LdapPassword";
	protected transient String claveOCSPUrl = "OCSPUrl";
	protected transient String OCSPKeyStore = "OCSPKeyStore";
	protected transient String OCSPKeyStorePwd = "OCSPKeyStorePwd";
	protected transient String OCSPProxy = "OCSPProxy";
	protected transient String OCSPPuerto = "OCSPPuerto";
		
	public static final String validacionOCSP = "2";
	public static final String validacionCDP = "1";
	
	protected static transient String claveCertValSort = "CertValSort";
	
	protected static transient String PRIORIDADES_VALIDACION = "PRIORIDADES VALIDACION";
	protected transient String CONFIANZA_OCSP = "CONFIANZA_OCSP";
	protected static transient String confianza = "Confianza";
	
	protected transient String claveOCSPCert = "OCSPCert";
	protected static transient String OCSPCheckOnSign = "OCSPCheckOnSign";

	/**
	 * Hours of tolerance for an expired CRL, read by certIsNotInCRL; zero, negative and positive
	 * values take different paths.
	 */
	protected static transient String clavePeriodoGracia = "GraceTime";
	/**
	 * Read by isNotRevokedRecursive; only the value "0" skips the CRL check for certificates of
	 * that issuer.
	 */
	protected transient String claveCheckCRL = "CheckCRL";
	
	/**
	 * Depth counter for the recursive chain walk in verify; it is instance state, so concurrent
	 * verify calls on one object share it.
	 */
	protected transient int numCertVerifications = 0;
	
	/**
	 * Util.setEncoding is a static library setting, so constructing any instance changes it for
	 * the whole process.
	 */
	public SIAX509(String sCAsIni) {
		Util.setEncoding("ISO8859_1");
		cAsIni=sCAsIni;
	}
	
	/**
	 * Checks the certificate as of the current time.
	 */
	public final void verify(byte[] bcert, boolean verifyCertificationChain) throws SIAException{
		verify(bcert, verifyCertificationChain, new java.util.Date());
	}
		
	/**
	 * Parses the DER bytes first; parse errors and runtime exceptions become code 502, and
	 * SIAExceptions from the inner verify pass through unchanged.
	 */
	public final void verify(byte[] bcert, boolean verifyCertificationChain, java.util.Date dateValidity) throws SIAException{
		X509Certificate oCertificado = null;
		SIALogger.println(SIALogger.LEV_DEB, "");
			
		try {
			oCertificado = new X509Certificate(bcert);
			verify(oCertificado, verifyCertificationChain, dateValidity);
		} catch (SIAException e) {
			throw e;
		} catch (CertificateException e) {
			throw new SIAException(e, "502");
		}catch (java.lang.RuntimeException e) {
			throw new SIAException(e, "502");
		}
	}

	public final void verify(X509Certificate certificate, boolean verifyCertificationChain) throws SIAException {
		verify(certificate, verifyCertificationChain, new java.util.Date());
	}
	
	public final void verify(X509Certificate certificate, boolean verifyCertificationChain, java.util.Date dateValidity) throws SIAException {
		SIALogger.println(SIALogger.LEV_DEB, "");
		X509Certificate certCA = null;
			
		SIALogger.println(SIALogger.LEV_INF, "Verificando emisiÃ³n de certificado con SubjectDN: "+ certificate.getSubjectDN().getName());

		try{			
			certCA = getCACertificate(certificate);
			SIALogger.println(SIALogger.LEV_DEB, "Verificando certificado contra CA: "+ certCA.getSubjectDN().getName());
			certificate.verify(certCA.getPublicKey());
				
			if(verifyCertificationChain){
				SIALogger.println(SIALogger.LEV_DEB, "Comprobando la cadena de certificaciÃ³n.");
				// The walk ends at a CA whose issuer and subject DNs match; without this test a
				// self-issued CA would recurse until the length limit.
				if(!certCA.getIssuerDN().equals(certCA.getSubjectDN())){
					// The limit is tested before incrementing, so at most MAX_CHAIN_LEN nested
					// calls are made before code 513 is thrown.
					if (this.numCertVerifications >= SIAX509.MAX_CHAIN_LEN){
						SIALogger.println(SIALogger.LEV_ERR, "Se ha excedido el nÃºmero de certificados permitido en la cadena de certificaciÃ³n.");
						throw new SIAException("513");
					}
					this.numCertVerifications++;
					verify(certCA, verifyCertificationChain, dateValidity);
				} else
					SIALogger.println(SIALogger.LEV_DEB, "Comprobada toda la cadena de certificaciÃ³n.");
			}

			// A null date skips the validity check entirely at every level; only signatures are
			// verified then.
			if (dateValidity != null)
				checkValidity(certificate, dateValidity);
		} catch (SIAException e)	{ throw e;
		} catch (java.security.InvalidKeyException e)        { throw new SIAException(e, "213", "DN: '"+ certificate.getSubjectDN().getName()+"'"); }	
		catch (java.security.cert.CertificateException e)     { throw new SIAException(e, "251","DN: '"+ certificate.getSubjectDN().getName()+"'"); }
		catch (java.security.SignatureException e)            { throw new SIAException(e, "241"); }
		catch (java.security.NoSuchProviderException e)   { throw new SIAException(e, "212","DN: '"+ certificate.getSubjectDN().getName()+"'"); }
		catch (java.security.NoSuchAlgorithmException e)    { throw new SIAException(e, "211"); }
		catch (java.lang.RuntimeException e)				{ throw new SIAException(e, "211"); }
		finally{
			// Runs on success and on failure. Inner calls reset the counter on their way out,
			// after every increment on the way down has already happened, so each new top-level
			// call starts at zero.
			this.numCertVerifications = 0;
			}
	}

	/**
	 * Byte-array form; parsing failures become code 502, as in verify.
	 */
	public final void checkValidity(byte[] bcert, java.util.Date dateValidity) throws SIAException{
		X509Certificate oCertificado = null;
		SIALogger.println(SIALogger.LEV_DEB, "En checkValidity");

		try {
			oCertificado = new X509Certificate(bcert);
			checkValidity(oCertificado, dateValidity);
		} catch (SIAException e){
			throw e;
		} catch (java.security.cert.CertificateException e) {
			throw new SIAException(e, "502");
		}catch (java.lang.RuntimeException e) {
			throw new SIAException(e, "502");
		}
	}

	/**
	 * A null date means the current time. A certificate not yet valid gives 514 with its
	 * notBefore. An expired certificate gives 515 with its notAfter and its serial number in
	 * decimal.
	 */
	public final void checkValidity(X509Certificate ocert, java.util.Date dateValidity) throws SIAException{	
		SIALogger.println(SIALogger.LEV_DEB, "En checkValidity X509........");


		try{
			if(dateValidity == null)
				ocert.checkValidity();
			else {
				ocert.checkValidity(dateValidity);
			}

		} catch (CertificateNotYetValidException e) {
			SIALogger.println(SIALogger.LEV_ERR, "Error, el certificado todavÃ­a no es vÃ¡lido");
			throw new SIAException(e, "514", "DN: "+ocert.getSubjectDN().toString()+". Fecha en la que comenzarÃ¡ a ser vÃ¡lido: '"+ocert.getNotBefore()+"'");
		}
		catch (CertificateExpiredException e) 	{
			SIALogger.println(SIALogger.LEV_ERR, "Error, el certificado ya no es vÃ¡lido");
			throw new SIAException(e, "515", "DN: "+ocert.getSubjectDN().toString()+". Fecha en la que caducÃ³: '"+ocert.getNotAfter()+"', el certificado con id:"+ocert.getSerialNumber().toString(10).toUpperCase());
		}catch (java.lang.RuntimeException e)				{
			SIALogger.println(SIALogger.LEV_ERR, "Error, el certificado ya no es vÃ¡lido");
			throw new SIAException(e, "515", "DN: "+ocert.getSubjectDN().toString()+". Fecha en la que caducÃ³: '"+ocert.getNotAfter()+"', el certificado con id:"+ocert.getSerialNumber().toString(10).toUpperCase());
		}
	}

	

	
	/**
	 * The initial true is always replaced by the inner result or an exception; parse errors become
	 * 502.
	 */
	public final boolean isRevoked(byte[] bcert) throws SIAException {
		boolean certRev = true;
		try {
			X509Certificate oCertificado = new X509Certificate(bcert);
			certRev = isRevoked(oCertificado);
		} catch (SIAException e)  {
			throw e;
		}catch (CertificateException e) {
			throw new SIAException(e, "502");
		}

		return certRev;
	}


	/**
	 * Inverts the "not revoked" result of the recursive check.
	 */
	public final boolean isRevoked(X509Certificate ocert) throws SIAException {
		boolean certValido = false;
			certValido = isNotRevokedInt(ocert);

		return !certValido;
	}
	
	/**
	 * Runs the recursive check with a shared warnings table. If any CRL in the chain was used
	 * during its grace period, the result is never returned. It is thrown as 520 when not revoked
	 * or 521 when revoked, carrying every description joined by '|'. A plain true or false
	 * therefore means every CRL consulted was current.
	 */
	private boolean isNotRevokedInt(X509Certificate ocert) throws SIAException{
		Hashtable descripciones = new Hashtable();
		boolean valido = false;
		SIALogger.println(SIALogger.LEV_DEB, "");
			
		valido = isNotRevokedRecursive(ocert, false, descripciones);
			
		String gracia = (String) descripciones.get(SIAX509.GRACIA);
		descripciones.clear();
		if (null != gracia){
			if (valido){
				SIALogger.println(SIALogger.LEV_INF, "Certificado NO revocado pero se ha usado una CRL caducada...");
				throw new SIAException("520", gracia);
			}else{
				SIALogger.println(SIALogger.LEV_ERR, "Certificado revocado pero se ha usado una CRL caducada...");
				throw new SIAException("521", gracia);
			}
		}
		SIALogger.println(SIALogger.LEV_INF, "Certificado vÃ¡lido = "+valido);
			
		return valido;
	}
	
	/**
	 * Processes issuers before the certificate itself. A self-issued CA ends the climb as not
	 * revoked. If any issuer is revoked, this level returns false without fetching its own CRL.
	 * Grace-period outcomes (520/521) from certIsNotInCRL are turned into a return value plus an
	 * entry in warnings, so the walk can continue up the stack.
	 */
	private boolean isNotRevokedRecursive(X509Certificate ocert, boolean isCA, Hashtable lwarnings) throws SIAException{
		boolean certParamValido = false;
		// Tolerates a null table so that the recursion always has somewhere to record grace
		// warnings.
		Hashtable warnings = lwarnings;
	    if (warnings == null)
	    	warnings = new Hashtable();
	    X509Certificate certIssuer = null; 
		try 	{
			// Only a CA (isCA true) is accepted on self-issuance; a self-issued end certificate
			// still goes through the issuer lookup and CRL check.
			if (ocert.getSubjectDN().equals(ocert.getIssuerDN()) && isCA)
				return true;
			
			String checkCRL = null;
			SIALogger.println(SIALogger.LEV_DEB, "Intentamos obtener certificado de CA: "+ocert.getIssuerDN());
			// The issuer certificate is needed twice: to recurse up the chain and later to verify
			// this level's CRL signature.
			certIssuer = getCACertificate(ocert);		
			boolean certIssuerValido = isNotRevokedRecursive(certIssuer, true, warnings);
			
			if (!certIssuerValido)
				return false;
			try {
				// With the default "noCheck", any value other than "0" keeps the CRL check on.
				checkCRL = SIAUtils.getIniValue(this.cAsIni, ocert.getIssuerDN().getName(), this.claveCheckCRL, "noCheck"
						); 
			} catch (GestorDocException e){
				throw new SIAException (e.getMessage());
			}
			
			
			SIALogger.println(SIALogger.LEV_DEB, "CAsIni: " + this.cAsIni);
			SIALogger.println(SIALogger.LEV_DEB, "SecciÃ³n: "+ ocert.getIssuerDN().getName());
			SIALogger.println(SIALogger.LEV_DEB, "checkCRL: "+ checkCRL);
			
			
			if ("0".equals(checkCRL))
				return true;

			X509CRL[] crls;
			try{
				crls = getCRL(ocert);
				SIALogger.println(SIALogger.LEV_DEB, "CRLs obtenidas.");
			}catch(SIAException e){
				// For the end certificate, every CRL retrieval failure is fatal.
				if (!isCA){
					SIALogger.println(SIALogger.LEV_ERR, "isCA == false");
					throw e;	
				}
				
				String codigoError = e.getErrorCode();
				// For a CA, having no distribution points (code 525 from getCRL) counts as not
				// revoked; other retrieval errors still propagate.
				if ("525".equals(codigoError)){
					SIALogger.println(SIALogger.LEV_ERR, "No se ha encontrado el CDP o no se pueden extraer los 'distribution point' del certificado.");
					return true;
				}else {
					throw e;
				}
			}

			SIALogger.println(SIALogger.LEV_DEB, "Tenemos las CRLs. Se va a verificar que viene firmada por la CA...");
			// The CRL signature is checked against the issuer key before its contents are used; a
			// bad signature ends the check with an exception.
			verifyCRL(crls, certIssuer);
			SIALogger.println(SIALogger.LEV_DEB, "CRL firmada por la CA. VerificaciÃ³n correcta.");
					
			try {
				SIALogger.println(SIALogger.LEV_DEB, "Se va a comprobar que el certificado no ha sido revocado...");
				if (certIsNotInCRL(ocert, crls))
					certParamValido = true;
				SIALogger.println(SIALogger.LEV_DEB, "Certificado revocado = "+ (!certParamValido));
			}catch (SIAException e){
				String codigoError = e.getErrorCode();
				String descripcion = e.getDescription();
				// Code 520: CRL expired within grace and certificate not listed. The description
				// is recorded and the level is treated as not revoked.
				if ("520".equals(codigoError)){
					SIALogger.println(SIALogger.LEV_DEB, "CRL en periodo de gracia, certificado vÃ¡lido");
					// Descriptions accumulate because issuers are processed first; for example, an
					// intermediate and a leaf both in grace give "intermediateDesc|leafDesc".
					String valorAnterior = (String) warnings.get(SIAX509.GRACIA);
					if (valorAnterior == null)
						warnings.put(SIAX509.GRACIA, descripcion);
					else
						warnings.put(SIAX509.GRACIA, valorAnterior+"|"+descripcion);
					return true;
				}else if ("521".equals(codigoError)){
					SIALogger.println(SIALogger.LEV_DEB, "CRL en periodo de gracia, certificado revocado");
					String valorAnterior = (String) warnings.get(SIAX509.GRACIA);
					if (valorAnterior == null)
						warnings.put(SIAX509.GRACIA, descripcion);
					else
						warnings.put(SIAX509.GRACIA, valorAnterior+"|"+descripcion);
					// Code 521: CRL expired within grace and certificate listed. Returning false
					// also makes every level below return false at the issuer check.
					return false;
				}
				else 
					throw e;
			}
		}
		catch (SIAException e)	{ throw e;}
	    return certParamValido;
	}

	
	
	/**
	 * Finds the CAFile key in the section named by the certificate's issuer DN. A missing key
	 * (default "NoCA") gives 512, a missing file gives 110, an unreadable stream gives 501, a
	 * certificate parse error gives 251, and ini errors keep only their message.
	 */
	public final X509Certificate getCACertificate(X509Certificate ocert) throws SIAException {
		try{
			String sCA = SIAUtils.getIniValue(this.cAsIni, ocert.getIssuerDN().getName(), this.claveCertCA, "NoCA"
					);
			if ("NoCA".equals(sCA)){
				SIALogger.println(SIALogger.LEV_ERR, "La CA: '"+ocert.getIssuerDN()+"' no estÃ¡ definida en el fichero ini.");
				// The exception only carries control to the handler below that maps it to code
				// 512.
				throw new CertNotTrustedException();
			}
			SIALogger.println(SIALogger.LEV_DEB, "Existe la CA: '"+ocert.getIssuerDN()+"' en el fichero ini.");
			
			File fCA = new File(sCA);
			if (!fCA.exists()){
				SIALogger.println(SIALogger.LEV_ERR, "El fichero: '"+sCA+"' no existe.");
				// Thrown explicitly so the missing-file case reaches the 110 handler before any
				// stream is opened.
				throw new java.io.FileNotFoundException();
			}
			
			FileInputStream fCertificados = new FileInputStream(sCA);
			X509Certificate certCA=null;
			try{
				certCA = new X509Certificate(fCertificados);
				SIALogger.println(SIALogger.LEV_DEB, "Certificado del que se quiere obtener CA-->"+ ocert.getSubjectDN().getName());
				SIALogger.println(SIALogger.LEV_DEB, "CA Obtenida -->"+ certCA.getSubjectDN().getName());
			}catch (IOException e){
				SIALogger.println(SIALogger.LEV_ERR, "Error al crear el objeto 'X509Certificate': "+(e.getMessage()!=null?e.getMessage():""));
				throw new SIAException(e, "501");
			}finally{
				// Close errors are ignored, so they cannot hide the parse result or the parse
				// exception.
				try { fCertificados.close(); } catch(IOException _e) {}
			}
			return certCA;
		} catch (GestorDocException e){
			throw new SIAException (e.getMessage());
		}catch (CertNotTrustedException e){
			throw new SIAException(e, "512", "DN: '"+ocert.getSubjectDN().getName()+"'");
		}catch (java.io.FileNotFoundException e){
			throw new SIAException(e, "110");
		}catch (java.security.cert.CertificateException e){
			throw new SIAException(e, "251", "DN: '"+ocert.getIssuerDN().getName()+"'");
		}
	}
	
	/**
	 * With a null crypto this follows the same ini and file path as the single-argument form, with
	 * the same error codes.
	 */
	public final X509Certificate getCACertificate(X509Certificate ocert, CryptoInterface crypto) throws SIAException {
		X509Certificate certCA = null;
		try {
			if (crypto == null){
				String sCA = null;
				try {
					sCA = SIAUtils.getIniValue(this.cAsIni, ocert.getIssuerDN().getName(), this.claveCertCA, "NoCA"
						);
				} catch (GestorDocException e){
					throw new SIAException (e.getMessage());
				}
			
			if ("NoCA".equals(sCA)){
					SIALogger.println(SIALogger.LEV_ERR, "La CA: '"+ocert.getIssuerDN()+"' no estÃ¡ definida en el fichero ini.");
					throw new CertNotTrustedException();
				}
				SIALogger.println(SIALogger.LEV_DEB, "Existe la CA: '"+ocert.getIssuerDN()+"' en el fichero ini.");

				File fCA = new File(sCA);
				if (!fCA.exists()){
					SIALogger.println(SIALogger.LEV_ERR, "El fichero: '"+sCA+"' no existe.");
					throw new java.io.FileNotFoundException();
				}

				FileInputStream fCertificados = new FileInputStream(sCA);
				certCA = null;
				try{
					certCA = new X509Certificate(fCertificados);
					SIALogger.println(SIALogger.LEV_DEB, "Certificado del que se quiere obtener CA-->"+ ocert.getSubjectDN().getName());
					SIALogger.println(SIALogger.LEV_DEB, "CA Obtenida -->"+ certCA.getSubjectDN().getName());

				}catch (IOException e){
					SIALogger.println(SIALogger.LEV_ERR, "Error al crear el objeto 'X509Certificate': "+(e.getMessage()!=null?e.getMessage():""));
					throw new SIAException(e, "501");
				}finally{
					try { fCertificados.close(); } catch(IOException _e) {}
				}
				return certCA;
			}
			SIALogger.println(SIALogger.LEV_DEB, "Se dispone a obtener certificado de CA->"+ocert.getIssuerDN().getName().trim().toLowerCase());
			SIALogger.println(SIALogger.LEV_DEB, "Crypto: " + crypto.getClass().getName());
			byte[]certificadoCA = null;

			certCA = new X509Certificate(certificadoCA);
			return certCA;
		} catch (SIAException e){
			throw e;	
		}catch (CertNotTrustedException e){
			throw new SIAException(e, "512", "DN: '"+ocert.getSubjectDN().getName()+"'");
		}catch (FileNotFoundException e){
			throw new SIAException(e, "110");
		}catch (java.security.cert.CertificateException e){
			throw new SIAException(e, "251", "DN: '"+ocert.getIssuerDN().getName()+"'");
		}
	}
	
	
	/**
	 * Reads the LDAP settings from the issuer's section, then tries each distribution point in
	 * order. The first point that leaves crls non-null ends the loop. Each failure is appended to
	 * htErrores under the subject DN as "point#Error:ExceptionClass_message", joined by '|'. No
	 * points gives 525, and no CRL after all points gives 524 with the gathered errors.
	 */
	public final X509CRL[] getCRL(X509Certificate ocert) throws SIAException{
		Hashtable htErrores = new Hashtable();
		X509CRL[] crls;
		SIALogger.println(SIALogger.LEV_DEB, "Obtenemos configuracion del LDAP desde el fichero .ini, en el caso de que Ã©sta exista.");

		boolean usarLDAP = true;
		String sIPDirectorio = null;
		try {
			sIPDirectorio = SIAUtils.getIniValue(this.cAsIni, ocert.getIssuerDN().getName(), this.claveLDAPIP, "noIP"
					);
		}catch (GestorDocException e){
			throw new SIAException(e.getMessage());
		}	
		// Without LdapIP, points that are plain directory names are skipped; URL-style points are
		// still tried.
		if ("noIP".equals(sIPDirectorio))
			usarLDAP = false;
		
		int iPuertoDirectorio = 0;
		String usuarioLDAP = null;
		try{
			// A non-numeric port makes the whole call fail with the exception's message before any
			// download.
			iPuertoDirectorio = new Integer(SIAUtils.getIniValue(this.cAsIni,ocert.getIssuerDN().getName(), this.claveLdapPort, SIAX509.PUERTO_DEFECTO_LDAP)).intValue();		
		}catch (Exception e){
			throw new SIAException(e.getMessage());
		}
		try {
			usuarioLDAP = SIAUtils.getIniValue(this.cAsIni, ocert.getIssuerDN().getName(), this.claveLdapUser, "noUser"
					);
		}catch (GestorDocException e){
			throw new SIAException(e.getMessage());
		}
		// The sentinel defaults become null so that the authentication branch can test both values
		// together.
		if ("noUser".equals(usuarioLDAP))
			usuarioLDAP = null;
		
		String contraseñaLDAP =  null;
		try {
			contraseñaLDAP = SIAUtils.getIniValue(this.cAsIni, ocert.getIssuerDN().getName(), this.claveLdapPwd, "noPwd"
					);
		}catch (GestorDocException e){
			throw new SIAException(e.getMessage());
		}
		if ("noPwd".equals(contraseñaLDAP))
			contraseñaLDAP = null;

		crls = null;
		ArrayList vDistribPoint = null;
		try{
			String sDistribPoint="";
			
			SIALogger.println(SIALogger.LEV_DEB, "Obtenemos un ArrayList con todos los puntos de distribucion del certificado.");
			vDistribPoint = getCRLDistributionPoint(ocert);

			// Code 525 is the one isNotRevokedRecursive tolerates for CA certificates; it is
			// rethrown unchanged by the outer catch.
			if (vDistribPoint == null || vDistribPoint.size() <= 0){
				SIALogger.println(SIALogger.LEV_DEB, "No se puede obtener 'distribution point'.");
				throw new SIAException("525", "DN: '"+ocert.getSubjectDN().getName()+"'");
			}
			
			for (int icdp=0, tope=vDistribPoint.size(); icdp<tope; icdp++){
				sDistribPoint = (String) vDistribPoint.get(icdp);
				SIALogger.println(SIALogger.LEV_DEB, "La distribuciÃ³n nÃºmero "+icdp+" tiene un valor" + sDistribPoint);

				SIALogger.println(SIALogger.LEV_DEB, "Intentamos descarga de CRL con 'Distribution point': '"+sDistribPoint+"'");
				boolean esURL = false;
				boolean esLDAPURL = false;
				// Only schemes the runtime has a URL handler for pass this parse; the standard
				// runtime has none for ldap:, so LDAP URLs fall into the catch. A directory name
				// such as cn=CRL1,o=X fails both tests.
				try {
			    	new URL (sDistribPoint);			    	
					SIALogger.println(SIALogger.LEV_DEB, "El formato del 'distribution point' parece corresponder a una 'URL HTTP'... ");
			    	esURL = true;
			    }
			   	catch (java.net.MalformedURLException e) {
			    	SIALogger.println(SIALogger.LEV_DEB, "El formato del 'distribution point' NO parece 'URL HTTP'. Da una excepciÃ³n: "+ e.toString());
					SIALogger.println(SIALogger.LEV_DEB, "El formato del 'distribution point' parece corresponder a una 'URL LDAP'... ");
					// Un nombre de directorio (no URL) se busca como entrada en el LDAP configurado
					esLDAPURL = sDistribPoint.regionMatches(true, 0, "ldap:", 0, 5);
			    }
// Directory names are looked up as entries in the LDAP from the ini. If LdapIP is not set, nothing
// is tried and no error text is recorded for the point.
if (!esURL && !esLDAPURL && usarLDAP){
					SIALogger.println(SIALogger.LEV_DEB, "NO es una URL LDAP ni HTTP; probamos con una entrada en LDAP.");
					
					SIALogger.println(SIALogger.LEV_DEB, "ConexiÃ³n al LDAP: "+ sIPDirectorio+" " +						iPuertoDirectorio
							);
					try {
						JNDIDirectory dir = new JNDIDirectory(sIPDirectorio, iPuertoDirectorio
								);
						
						// Simple authentication, with an explicit connect and availability check,
						// happens only when both user and password are set. A failed connection
						// throws 530, and the catches rethrow it, ending the whole search instead
						// of moving to the next point.
						if (null != usuarioLDAP && null != contraseñaLDAP) {
						
							String user = usuarioLDAP;
							SecureStringBuffer password = new SecureStringBuffer(contraseñaLDAP);
							dir.setAuthentication ("simple", user, password);
							dir.connect();
							if (!dir.isAvailable()) {
								SIALogger.println(SIALogger.LEV_DEB, "ERROR al conectar con LDAP " + sIPDirectorio +":"+iPuertoDirectorio
										+". Usuario = "+ user );
								throw new SIAException("530", "IP:" + sIPDirectorio +":"+iPuertoDirectorio+". Usuario = "+ user ); 
							}
							SIALogger.println(SIALogger.LEV_DEB, "Conectados con LDAP. Usuario = "+ user );
						}
						dir.setConnectionTimeout(SIAX509.TIMEOUT);
						// The flag is false here. In the LDAP URL branch it is set only when the
						// URL's attributes begin with authorityRevocationList.
						crls = dir.getCRLs(sDistribPoint, false);
						SIALogger.println(SIALogger.LEV_DEB, "Se han descargado las CRLÂ´s del directorio LDAP ...");
					}catch (SIAException e){throw e;
					} catch (javax.naming.NamingException e){
						SIALogger.println(SIALogger.LEV_ERR, "Error en la conexiÃ³n al LDAP: '"+e.toString()+"'");
						String valorAnterior = (String) htErrores.get(ocert.getSubjectDN().getName());
						
						if (valorAnterior != null ){
							htErrores.put(ocert.getSubjectDN().getName(), valorAnterior+"|"+sDistribPoint+"#Error:"+e.getClass().getName()+"_"+(e.getMessage()!=null?e.getMessage():""));
						}else {
							htErrores.put(ocert.getSubjectDN().getName(), sDistribPoint+"#Error:"+e.getClass().getName()+"_"+(e.getMessage()!=null?e.getMessage():""));
						}
					}catch (java.security.cert.CRLException e){
						SIALogger.println(SIALogger.LEV_ERR, "Error en la conexiÃ³n al LDAP: '"+e.toString()+"'");
						String valorAnterior = (String) htErrores.get(ocert.getSubjectDN().getName());
		
						if (valorAnterior != null ){
							htErrores.put(ocert.getSubjectDN().getName(), valorAnterior+"|"+sDistribPoint+"#Error:"+e.getClass().getName()+"_"+(e.getMessage()!=null?e.getMessage():""));
						}else {
							htErrores.put(ocert.getSubjectDN().getName(), sDistribPoint+"#Error:"+e.getClass().getName()+"_"+(e.getMessage()!=null?e.getMessage():""));
						}
					}catch (java.lang.RuntimeException e){
						SIALogger.println(SIALogger.LEV_ERR, "Error en la conexiÃ³n al LDAP: '"+e.toString()+"'");
						String valorAnterior = (String) htErrores.get(ocert.getSubjectDN().getName());
		
						if (valorAnterior != null ){
							htErrores.put(ocert.getSubjectDN().getName(), valorAnterior+"|"+sDistribPoint+"#Error:"+e.getClass().getName()+"_"+(e.getMessage()!=null?e.getMessage():""));
						}else {
							htErrores.put(ocert.getSubjectDN().getName(), sDistribPoint+"#Error:"+e.getClass().getName()+"_"+(e.getMessage()!=null?e.getMessage():""));
						}
					}
				}else if (esLDAPURL){ 
					try {
						SIALogger.println(SIALogger.LEV_DEB, "ConexiÃ³n a LDAPURL: "+sDistribPoint);
						// Host, port, DN and attributes come from the LDAP URL itself, and no ini
						// credentials are used. A missing port (-1) falls back to 389.
						com.sun.jndi.ldap.LdapURL ldapURL = new com.sun.jndi.ldap.LdapURL(sDistribPoint);
						JNDIDirectory dir = new JNDIDirectory(ldapURL.getHost(), ldapURL.getPort() == -1 ? 389 : ldapURL.getPort());
						dir.setConnectionTimeout(SIAX509.TIMEOUT);
						// Case-insensitive match of the first 23 characters, the full length of
						// "authorityRevocationList".
						crls = dir.getCRLs(ldapURL.getDN(), ldapURL.getAttributes() != null && ldapURL.getAttributes().regionMatches(true, 0, "authorityRevocationList", 0, 23));
						SIALogger.println(SIALogger.LEV_DEB, "Se han descargado las CRLÂ´s usando LDAPURL ...");
					}catch (java.lang.RuntimeException | javax.naming.NamingException | java.security.cert.CRLException e){
						SIALogger.println(SIALogger.LEV_DEB, "NO hay descarga de CRL desde LDAPConnection: "+ e.toString());
						String valorAnterior = (String) htErrores.get(ocert.getSubjectDN().getName());
						if (valorAnterior == null )
							htErrores.put(ocert.getSubjectDN().getName(), sDistribPoint+"#Error:"+e.getClass().getName()+"_"+(e.getMessage()!=null?e.getMessage():""));
						else 
							htErrores.put(ocert.getSubjectDN().getName(), valorAnterior+"|"+sDistribPoint+"#Error:"+e.getClass().getName()+"_"+(e.getMessage()!=null?e.getMessage():""));
					}
				}else if (esURL) {
					// Any other URL scheme that parsed is opened as a stream and read as one DER
					// CRL into a one-element array.
					try {			
						SIALogger.println(SIALogger.LEV_DEB, "ConexiÃ³n a URL: "+ sDistribPoint);
						URL verCrl = new URL (sDistribPoint);		
						InputStream isCrl = verCrl.openStream();	
						try {
							crls = new X509CRL[1];
							SIALogger.println(SIALogger.LEV_DEB, "Asignamos la CRL al array");
							crls[0] = new X509CRL(isCrl);
						} finally {
							// Closed in finally so that a parse failure does not leave the
							// connection open.
							try { isCrl.close(); } catch(IOException _e) {}
						}
					}catch (java.security.cert.CRLException e){
						SIALogger.println(SIALogger.LEV_DEB, "NO hay descarga de CRL desde URL: "+e.toString());
						String valorAnterior = (String) htErrores.get(ocert.getSubjectDN().getName());	
						if (valorAnterior == null )
							htErrores.put(ocert.getSubjectDN().getName(), sDistribPoint+"#Error:"+e.getClass().getName()+"_"+(e.getMessage()!=null?e.getMessage():""));
						else 
							htErrores.put(ocert.getSubjectDN().getName(), valorAnterior+"|"+sDistribPoint+"#Error:"+e.getClass().getName()+"_"+(e.getMessage()!=null?e.getMessage():""));
					}catch (java.io.IOException e){
						SIALogger.println(SIALogger.LEV_DEB, "NO hay descarga de CRL desde URL: "+e.toString());
						String valorAnterior = (String) htErrores.get(ocert.getSubjectDN().getName());	
						if (valorAnterior == null )
							htErrores.put(ocert.getSubjectDN().getName(), sDistribPoint+"#Error:"+e.getClass().getName()+"_"+(e.getMessage()!=null?e.getMessage():""));
						else 
							htErrores.put(ocert.getSubjectDN().getName(), valorAnterior+"|"+sDistribPoint+"#Error:"+e.getClass().getName()+"_"+(e.getMessage()!=null?e.getMessage():""));
					}catch (java.lang.RuntimeException e){
						SIALogger.println(SIALogger.LEV_DEB, "NO hay descarga de CRL desde URL: "+e.toString());
						String valorAnterior = (String) htErrores.get(ocert.getSubjectDN().getName());
						if (valorAnterior != null ){
							htErrores.put(ocert.getSubjectDN().getName(), valorAnterior+"|"+sDistribPoint+"#Error:"+e.getClass().getName()+"_"+(e.getMessage()!=null?e.getMessage():""));
						}else {
							htErrores.put(ocert.getSubjectDN().getName(), sDistribPoint+"#Error:"+e.getClass().getName()+"_"+(e.getMessage()!=null?e.getMessage():""));
						}
					}catch(Exception e){
						SIALogger.println(SIALogger.LEV_DEB, "Problema de conexion");
					}
				}
				if (crls != null){
					SIALogger.println(SIALogger.LEV_DEB, "Disponemos de la CRL");
					break;
				}else{
					SIALogger.println(SIALogger.LEV_DEB, "Seguimos buscando la CRL en los demÃ¡s 'Distribution Points'.");
				}
			}
		} catch (SIAException e){
			throw e;
		}finally {
			// Empties the list of distribution points whether the loop ends normally or by an
			// exception.
			if (null != vDistribPoint) vDistribPoint.clear();
		}
		
		if (crls == null)
			throw new SIAException("524", "DN: '"+ocert.getSubjectDN().getName()+"'. Error: '"+(String) htErrores.get(ocert.getSubjectDN().getName())+"'");
			
		return crls;
	}

	


	 /**
	  * Gathers names from every CRLDistributionPoints extension in extension, point and name
	  * order, which is the order getCRL tries them. Directory names are stored as their DN string
	  * and URIs as-is; other name types are ignored. For example, a point with an http URI and a
	  * directoryName yields two entries. A certificate without the extension yields an empty list.
	  */
	 protected final ArrayList getCRLDistributionPoint(X509Certificate ocert){
		String surl = null;
		Name n = null;
		ArrayList vRetorno = new ArrayList();
		
		
		for(Enumeration extEnum = ocert.listExtensions(); extEnum.hasMoreElements();){

			Object o = extEnum.nextElement();
			
			if (o != null && o instanceof CRLDistributionPoints) {
				SIALogger.println(SIALogger.LEV_DEB, "Encunetra crl distribucion");
				Enumeration dpEnum = 
						((CRLDistributionPoints)o).getDistributionPoints();
				SIALogger.println(SIALogger.LEV_DEB, "Intenta obtener puntos de distribucion");
				for(; dpEnum.hasMoreElements();){
					DistributionPoint dp =
						(DistributionPoint)dpEnum.nextElement();
					
					GeneralNames gns = (GeneralNames)dp.
							getDistributionPointName();

					for(Enumeration enumGN = gns.getNames();
						enumGN.hasMoreElements();){
						GeneralName gn = (GeneralName)enumGN.nextElement();
						switch (gn.getType()) {
						case GeneralName.directoryName:
							n = (Name) gn.getName();
							vRetorno.add(n.getName());
							break;
						case GeneralName.uniformResourceIdentifier:
							surl = (String)gn.getName();
							vRetorno.add(surl);
							break;
						}
					}
				}
			}
		}
		return vRetorno;
	}


	/**
	 * Reads GraceTime hours for the issuer (default 0) and compares each CRL's nextUpdate with the
	 * current time. Zero hours: an expired CRL gives 523. Positive hours: expired within the
	 * window gives 520 or 521, and beyond it gives 523. Negative hours: any expired CRL gives 520
	 * or 521 with no limit. Current CRLs set the result from isRevoked.
	 */
	public final boolean certIsNotInCRL(X509Certificate certAComprobar, X509CRL[] listaCRLs)  throws SIAException {
		boolean certValido = false;
		java.util.Date dateRef = new java.util.Date(System.currentTimeMillis());
		
		int horasAdicionales = 0;
		try {
			horasAdicionales =  Integer.parseInt(SIAUtils.getIniValue(this.cAsIni,
					certAComprobar.getIssuerDN().getName(), this.clavePeriodoGracia, "0"));
		}catch (GestorDocException e){
			throw new SIAException(e.getMessage());
		}
		
		if (certAComprobar == null)
			return false;
		
		if (listaCRLs == null)
			throw new SIAException("524", "DN: '"+certAComprobar.getSubjectDN().getName()+"'");

		SIALogger.println(SIALogger.LEV_DEB, "Fecha referencia: "+dateRef.toString());		
		SIALogger.println(SIALogger.LEV_DEB, "Horas de gracia: "+horasAdicionales);
		// The loop goes past the first CRL only while the certificate is still unlisted, so the
		// first CRL that lists it ends the loop with false. An empty array yields false.
		for (int indiceCRL = 0; indiceCRL < listaCRLs.length
				&& (indiceCRL == 0 || certValido); indiceCRL++) {
			java.util.Date proximaActualizacion = listaCRLs[indiceCRL]
					.getNextUpdate();
			String fechaCad = proximaActualizacion.toString();
			SIALogger.println(SIALogger.LEV_DEB, "Fecha caducidad CRL: "+fechaCad);
			
			if(horasAdicionales > 0){
				if (proximaActualizacion.before(dateRef)){
					// Example: 24 hours gives 86,400,000 ms. A nextUpdate 10 hours ago falls
					// within grace and gives 520 or 521, while one 30 hours ago gives 523.
					long milisegAdicionales = horasAdicionales*60*60*1000;
					if (proximaActualizacion.before(new java.util.Date (System.currentTimeMillis()-milisegAdicionales)))
							throw new SIAException("523", "Fecha caducidad CRL: '"+fechaCad+"' DN: '"+certAComprobar.getSubjectDN().getName()+"'");
						
					SIALogger.println(SIALogger.LEV_DEB, "La CRL estÃ¡ caducada pero dentro del periodo de gracia.");
					
					// Within grace the check always ends in an exception, so later CRLs in the
					// array are not examined.
					if (listaCRLs[indiceCRL].isRevoked(certAComprobar))
						throw new SIAException("521", "Fecha caducidad CRL: '"+fechaCad+"' DN: '"+certAComprobar.getSubjectDN().getName()+"'");
					else
						throw new SIAException("520", "Fecha caducidad CRL: '"+fechaCad+"' DN: '"+certAComprobar.getSubjectDN().getName()+"'");
				}

				certValido = !listaCRLs[indiceCRL].isRevoked(certAComprobar);
			}else if (horasAdicionales == 0){
				if (proximaActualizacion.before(dateRef))
					throw new SIAException("523", "Fecha caducidad CRL: '"+fechaCad+"' DN: '"+certAComprobar.getSubjectDN().getName()+"'");
				
				certValido = !listaCRLs[indiceCRL].isRevoked(certAComprobar);
			}else{
				if (proximaActualizacion.before(dateRef))
					if (listaCRLs[indiceCRL].isRevoked(certAComprobar))
						throw new SIAException("521", "Fecha caducidad CRL: '"+fechaCad+"' DN: '"+certAComprobar.getSubjectDN().getName()+"'");
					else
						throw new SIAException("520", "Fecha caducidad CRL: '"+fechaCad+"' DN: '"+certAComprobar.getSubjectDN().getName()+"'");
				
				certValido = !listaCRLs[indiceCRL].isRevoked(certAComprobar);
			}
		}
		return certValido;
	}
	
	/**
	 * Each CRL in the array must verify with the issuer's public key. A bad signature gives 522, a
	 * malformed CRL gives 526, and key, provider and algorithm problems give 213, 212 and 211.
	 */
	private void verifyCRL(X509CRL[] crls, X509Certificate certIssuer) throws SIAException{
		X509CRL x509crl = null;
		try{
			for (int i=0; i<crls.length;i++){
				x509crl = crls[i];
				x509crl.verify(certIssuer.getPublicKey());
			}
		}catch (java.security.InvalidKeyException e)        { throw new SIAException(e, "213"); }
		catch (java.security.SignatureException e)            { throw new SIAException(e, "522"); }
		catch (java.security.NoSuchProviderException e)          { throw new SIAException(e, "212"); }
		catch (java.security.NoSuchAlgorithmException e)    { throw new SIAException(e, "211"); }
		catch (java.security.cert.CRLException e)    { throw new SIAException(e, "526"); }
	}
	
	
	/**
	 * Assumes Base64 input.
	 */
	public final Hashtable getCACertificateInfo (byte[] bcert) throws SIAException {
		return getCACertificateInfo(bcert, true);
	}
	
	
	/**
	 * Optionally decodes Base64, then reads the bytes as PKCS#7. For signedData, the loop keeps
	 * overwriting the table, so the last embedded certificate whose subject DN contains "cn="
	 * wins. If none matches, the table holds only the CERT entry from the null case. Parse errors
	 * give 214 and I/O errors give 500.
	 */
	public final Hashtable getCACertificateInfo (byte[] bcert, boolean bBase64)	throws SIAException {
		
		Hashtable piezas = null;
		byte[] bbcert = null;
		ByteArrayInputStream bais = null;
		
		bbcert = bcert;
		if (bBase64) {
			try {
				bbcert = SIAUtils.decodificarBase64(bcert);
			}
			catch (GestorDocException e){ throw new SIAException(e.getMessage()); }
		}
		
		try {
			bais = new ByteArrayInputStream(bbcert);
			ContentInfoStream cis = new ContentInfoStream(bais);
			if (ObjectID.pkcs7_signedData.equals(cis.getContentType())) {
				SignedDataStream sds = (SignedDataStream)cis.getContent();
				X509Certificate[] x509certarray = sds.getCertificates();
				for (int i=0;i<x509certarray.length;i++){
					// The "cn=" test is case-sensitive on the DN string.
					if (x509certarray[i].getSubjectDN().getName().indexOf("cn=")>-1)
						piezas = getCertificateInfo(x509certarray[i]);
				}
			}
			if (piezas == null)
				piezas = getCertificateInfo((X509Certificate) null);
			return (Hashtable)piezas.clone();
			
		} catch (iaik.pkcs.PKCSParsingException e) { throw new SIAException(e, "214"); }
		catch (java.io.IOException e) { throw new SIAException("500"); }
		finally{
			try{
				if (null != bais)
					bais.close();
			}
			catch(java.io.IOException e) {}
		}
	}

	
	
	/**
	 * Unlike the other wrappers, an SIAException from the inner call is rewrapped with code 500
	 * rather than passed through.
	 */
	public final Hashtable getCertificateInfo (byte[] bcert)	throws SIAException {
		
		Hashtable piezas = null;
		X509Certificate x509cert = null;
		
		try {
			x509cert = new X509Certificate(bcert);
			piezas = getCertificateInfo(x509cert);
		} catch (SIAException e) {
			throw new SIAException(e, "500");
		} catch (CertificateException e) {
			throw new SIAException(e, "500");
		}
		
		return (Hashtable)piezas.clone();
	}

	/**
	 * Stores the certificate as its DER encoding under X509 and X509Certificate.
	 */
	public final Hashtable getCertificateInfo (X509Certificate x509cert)	throws SIAException {
		return getCertificateInfo(x509cert, true);
	}

	/**
	 * Renders bytes as colon-separated two-digit lowercase hex; for example {0x0A, 0xFF} gives
	 * "0a:ff". Null gives "".
	 */
	public final String toHex(byte[] entrada){
		if (null == entrada) return "";
		StringBuffer res = new StringBuffer(entrada.length * 2);
		int leido = 0;
		ByteArrayInputStream bin = new ByteArrayInputStream(entrada);
		while (-1 != (leido = bin.read())){
			// Values below 16 need a leading zero so that every byte takes two digits.
			if (leido < 16)
				res.append('0').append(Integer.toString(leido, 16)).append(':');
			else
				res.append(Integer.toString(leido, 16)).append(':');
		}
		try{
			bin.close();
		}catch (java.io.IOException e){}
		// Drops the colon appended after the last byte.
		return res.substring(0, res.length() - 1);
    }
	
	/**
	 * Fills a table in which each basic field appears under two keys. Identity fields are then
	 * parsed from the subject DN in one of two layouts, and finally from subjectAltName. SAN
	 * values are added last, so a NIF found there replaces one taken from the DN. bbytearr chooses
	 * between the certificate object and its DER bytes.
	 */
	private Hashtable getCertificateInfo (X509Certificate x509cert, boolean bbytearr) throws SIAException {		
		try {
			Hashtable tabla = null;
			tabla = new Hashtable();
			
			// A null certificate yields a table holding only the CERT message.
			if (x509cert == null) {
				tabla.put("CERT","No hay certificado");
				return (Hashtable)tabla.clone();
			}

			// Stored in uppercase, so {0x0A, 0xFF} would appear as "0A:FF".
			String fingerprint = toHex(x509cert.getFingerprint()); 
			tabla.put("ResumenX509",fingerprint.toUpperCase());
			tabla.put("FINGER_PRINT",fingerprint.toUpperCase());
			
			tabla.put("EmisorDN", x509cert.getIssuerDN().getName());
			tabla.put("ISSUER_DN", x509cert.getIssuerDN().getName());
			
			tabla.put("DN", x509cert.getSubjectDN().getName());
			tabla.put("SUBJECT_DN", x509cert.getSubjectDN().getName());
			
			// The dates are stored twice: formatted by SIAXadesUtils under the Spanish keys and by
			// Date.toString under the uppercase keys.
			tabla.put("ValidoHasta",SIAXadesUtils.getDateString(x509cert.getNotAfter()));
			tabla.put("NOT_AFTER",x509cert.getNotAfter().toString());		
			tabla.put("ValidoDesde",SIAXadesUtils.getDateString(x509cert.getNotBefore()));
			tabla.put("NOT_BEFORE",x509cert.getNotBefore().toString());
			tabla.put("SignatureMethod",x509cert.getSigAlgName());
			tabla.put("SIGNATURE_ALGORITHM",x509cert.getSigAlgName());
			tabla.put("VersionX509",""+x509cert.getVersion());
			tabla.put("CERTIFICATE_VERSION",""+x509cert.getVersion());	
			tabla.put("X509SerialNumber",""+x509cert.getSerialNumber().toString(10).toUpperCase());
			tabla.put("SERIAL_NUMBER",""+x509cert.getSerialNumber().toString(10).toUpperCase());
			
			
			SIALogger.println(SIALogger.LEV_DEB, "Rellena campos de certificado");
						
			if (!bbytearr) {
				tabla.put("X509",x509cert);
				tabla.put("X509Certificate",x509cert);
			} else {
				tabla.put("X509",x509cert.getEncoded());
				tabla.put("X509Certificate",x509cert.getEncoded());
			}
						
			String subjectDN = x509cert.getSubjectDN().getName();
			// The parse below depends on the markers found in the common name; the layout is
			// chosen by whether it contains " - NIF ".
			String commonName = SIAUtils.getInterString(subjectDN, "cn=", ",");

			if (commonName!=null && commonName.indexOf(" - NIF ")!=-1){
				SIALogger.println(SIALogger.LEV_DEB, "El formato corresponde a la alternativa 1." +
						" Los datos estÃ¡n en el Common Name del Subject DN");
				// Example: a CN of the form "NOMBRE A B - NIF N" gives IDENTIDAD "A B" and NIF
				// "N". An ENTIDAD CN has the form "ENTIDAD E - CIF C - NOMBRE A - NIF N".
				if (commonName.startsWith("NOMBRE ")) {
					String identidad = SIAUtils.getInterString(commonName, "NOMBRE ", " - NIF ");
					tabla.put("IDENTIDAD",""+ identidad);
					String nif = SIAUtils.getInterString(commonName, " - NIF ", null);
					tabla.put("NIF",""+ nif);
				} else if (commonName.startsWith("ENTIDAD ")) {
					String entidad = SIAUtils.getInterString(commonName, "ENTIDAD ", " - CIF ");
					tabla.put("ENTIDAD",entidad);
					String cif = SIAUtils.getInterString(commonName, " - CIF ", " - NOMBRE ");
					tabla.put("CIF",cif);
					String identidad = SIAUtils.getInterString(commonName, "NOMBRE ", " - NIF ");
					tabla.put("IDENTIDAD",identidad);
					String nif = SIAUtils.getInterString(commonName, " - NIF ", null);
					tabla.put("NIF",nif);
				}
			} else {
				SIALogger.println(SIALogger.LEV_DEB, "ALTERNATIVA 2");
				// The second layout needs all four attributes cn, sn, givenname and serialnumber,
				// matched case-insensitively anywhere in the DN; otherwise no identity keys come
				// from the DN.
				if (subjectDN.toLowerCase().indexOf("cn=")!=-1 && subjectDN.toLowerCase().indexOf("sn=")!=-1 &&
						subjectDN.toLowerCase().indexOf("givenname=")!=-1 && subjectDN.toLowerCase().indexOf("serialnumber=")!=-1){
					// Splits on commas and trims the whitespace around each one, giving items such
					// as "sn=X".
					String[]camposDN=subjectDN.split("\\s*,\\s*");
					SIALogger.println(SIALogger.LEV_DEB, "x509cert.getSubjectDN().getName()->"+x509cert.getSubjectDN().getName());

					if (camposDN ==null)
						SIALogger.println(SIALogger.LEV_DEB, "No puede obtener  dn del certificado");
					else{
						SIALogger.println(SIALogger.LEV_DEB, "camposDN length-->"+camposDN.length);
					}
					// The presence of this attribute in the DN selects the entity layout: cn
					// becomes ENTIDAD, serialnumber becomes CIF, the attribute becomes NIF, and
					// IDENTIDAD is "APELLIDOS NOMBRE".
					if (subjectDN.indexOf("1.3.6.1.4.1.18838.1.1=")!=-1){
						if (camposDN !=null)
							for (int j=0;j<camposDN.length;j++){														
								String campo = camposDN[j];
								if (campo.toLowerCase().startsWith("cn="))
									tabla.put("ENTIDAD",SIAUtils.getInterString(campo, "=", null)); 
								if (campo.toLowerCase().startsWith("sn="))
									tabla.put("APELLIDOS",SIAUtils.getInterString(campo, "=", null));
								if (campo.toLowerCase().startsWith("givenname="))
									tabla.put("NOMBRE",SIAUtils.getInterString(campo, "=", null));
								if (campo.toLowerCase().startsWith("serialnumber="))
									tabla.put("CIF",SIAUtils.getInterString(campo, "=", null));
								if (campo.toLowerCase().startsWith("1.3.6.1.4.1.18838.1.1="))
									tabla.put("NIF",SIAUtils.getInterString(campo, "=", null));
							}
						String nom = (String)tabla.get("NOMBRE");
						String apes = (String)tabla.get("APELLIDOS");
						if (nom!=null && apes!=null){												
							String nombreCompleto = apes+" "+nom;
							tabla.put("IDENTIDAD",nombreCompleto);
						}
					}else{
						// Person layout: cn becomes IDENTIDAD and serialnumber becomes NIF.
						if (camposDN !=null)
							for (int j=0;j<camposDN.length;j++){														
							String campo = camposDN[j];
							if (campo.toLowerCase().startsWith("cn="))
								tabla.put("IDENTIDAD",SIAUtils.getInterString(campo, "=", null)); 
							if (campo.toLowerCase().startsWith("sn="))
								tabla.put("APELLIDOS",SIAUtils.getInterString(campo, "=", null));
							if (campo.toLowerCase().startsWith("givenname="))
								tabla.put("NOMBRE",SIAUtils.getInterString(campo, "=", null));
							if (campo.toLowerCase().startsWith("serialnumber="))
								tabla.put("NIF",SIAUtils.getInterString(campo, "=", null));
						}
					}
				}
			}	
			
			
			for(Enumeration extEnum = x509cert.listExtensions(); extEnum.hasMoreElements();) {
				Object ext = extEnum.nextElement();
				if (ext instanceof SubjectAltName) {
					GeneralNames gns = ((SubjectAltName)ext).getGeneralNames();
					String email;
					for(Enumeration enumGN = gns.getNames();
							enumGN.hasMoreElements();) {
						GeneralName gn = (GeneralName)enumGN.nextElement();
							switch(gn.getType()) {
							// With several email names, the last one is kept.
							case 1: // rfc822Name
									email = (String)gn.getName();
									tabla.put("EMAIL", email);
									break;
						case GeneralName.directoryName:
							Name n = (Name)gn.getName();
							// Each OID is matched against the directory name's RDNs, and only
							// present values are stored.
							ObjectID myOID = new ObjectID(OID_NAME,"","");
							if (n.getRDN(myOID) != null) {
								tabla.put("NAME", n.getRDN(myOID));
							}
							myOID = new ObjectID(OID_SURNAME,"","");
							if (n.getRDN(myOID) != null) {
								tabla.put("SURNAME1", n.getRDN(myOID));
							}
							myOID = new ObjectID(OID_SURNAME2,"","");
							if (n.getRDN(myOID) != null) {
								tabla.put("SURNAME2", n.getRDN(myOID));
							}
							myOID = new ObjectID(OID_NIF,"","");
							if (n.getRDN(myOID) != null) {
								tabla.put("NIF", n.getRDN(myOID));
							}
							break;
						}
					}
				}
			}
			
			
			
			// Returns a copy; the public wrappers clone it again.
			return (Hashtable)tabla.clone();
			
		} catch (java.security.cert.CertificateEncodingException e) {
			throw new SIAException("500");
		}
	}

/**
 * Loads one certificate from a file and logs its issuer DN as "[DN]", the section header the ini
 * file needs for that CA. Provider and encoding are initialised first, and errors are only logged,
 * never thrown.
 */
public static void paraCAINI(String rutaCert) {
	
	try {
		Initializer.getInstance().setProviders(1);
		Util.setEncoding(Util.ISO8859_1);
			
		FileInputStream fisCert = new FileInputStream(rutaCert);
		X509Certificate ocert;
		try {
			ocert = new X509Certificate(fisCert);
		} finally {
			try { fisCert.close(); } catch(IOException _e) {}
		}
		String nameCA = ocert.getIssuerDN().getName();
		SIALogger.println(SIALogger.LEV_DEB, "Ruta del certificado: "+ rutaCert);
		SIALogger.println(SIALogger.LEV_DEB, "Para el certificado con DN: "+ ocert.getSubjectDN().getName());
		SIALogger.println(SIALogger.LEV_DEB, "El DN de CA a configurar en fichero ini es:");
		SIALogger.println(SIALogger.LEV_DEB, "["+nameCA+"]");
	} catch (java.security.cert.CertificateException e) {
		SIALogger.println(SIALogger.LEV_DEB, "No se pudo obtener nombre de la CA... Info: "+e.getMessage());
	} catch (java.io.FileNotFoundException e) {
		SIALogger.println(SIALogger.LEV_DEB, "No se pudo obtener nombre de la CA... Info: "+e.getMessage());
	}catch (java.io.IOException e) {
		SIALogger.println(SIALogger.LEV_DEB, "No se pudo obtener nombre de la CA... Info: "+e.getMessage());
	}
}
}

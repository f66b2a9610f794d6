package es.cylenia.core.certificates;

import com.solrator.toolkit.security.provider.Entrust;
import com.solrator.toolkit.util.SecureStringBuffer;
import com.solrator.toolkit.x509.directory.JNDIDirectory;

import es.cylenia.cms.ocsp.OCSP;
import es.cylenia.cms.ocsp.OCSPException;
import es.cylenia.cms.ocsp.OCSPImplements;
import es.cylenia.comunes.CryptoInterface;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;

import iaik.x509.RevokedCertificate;
import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NamingException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Clase que proporciona todas la utilidades necesarias para el tratamiento de certificados
 */
public class SIAX509Extend extends SIAX509 {

	/**
	 * Puerto por defecto usado para la conexion LDAP.
	 */
	private static final String PUERTO_DEFECTO_LDAP = "389";

	public static final String CRL = "CRL";

	public static final String URL = "URL";

	public static final String CERT = "CERT";


	public static final String Certificado= "Certificado Firma.";
	public static final String SelladoSignatureTimeStamp= "Certificado Sellado SignatureTimeStamp.";
	public static final String SelladoSignAndRefTimeStamp= "Certificado Sellado SignAndRefTimeStamp.";
	public static final String SelladoArchiveTimeStamp= "Certificado Sellado ArchiveTimeStamp.";
	public static final String SelladoRefOnlyTimeStamp= "Certificado Sellado RefOnlyTimeStamp.";



	/**
	 * Genera un objeto SIAX509Extend (Utilidades para datos X509).
	 *
	 * @param pathToIniCA Path al fichero Ca.ini con la configuración.
	 */
	public SIAX509Extend(String pathToIniCA) {
		super(pathToIniCA);
	}

	public Hashtable getCRLCache(X509Certificate cert,X509Certificate certCA,boolean cacheRev,String sistema) throws SIAException {

		 Hashtable map = null;

		// Sólo se consulta la CRL cuando no se usa caché; en otro caso se devuelve null.
		if (!cacheRev) {

			 map= this.getCRLAndURL(cert);

		}

		return map;

	}

	public OCSP getOCSPResponseCache(X509Certificate cert,X509Certificate certCA,boolean cacheRev,String sistema,boolean esServidor) throws SIAException {
		String OCSPKeyStore	= this.getOCSPKeyStore(cert);
		String OCSPKeyStorePwd	= this.getOCSPKeyStorePwd(cert);
		String OCSPProxy	= this.getOCSPProxy(cert);
		String OCSPPuerto	= this.getOCSPPuerto(cert);
		String OCSPUrl 		= this.getOCSPUrl(cert);

		X509Certificate cOCSPCert =this.getOCSPCertPathActual(cert);

		SIAX509ExtendOCSP s509Ocsp = new SIAX509ExtendOCSP(cAsIni);

		OCSP ocspResponse =null;




		// CACHE DE CONSULTA A REVOCACIONES

		if (cacheRev){
			SIALogger.println(SIALogger.LEV_DEB,"Cache revocaciones");
			byte[] ocsp= null;
			if (ocsp==null){
				SIALogger.println(SIALogger.LEV_DEB,"ocsp ==null");
				ocspResponse=s509Ocsp.getOCSPResponse(cert,OCSPUrl,OCSPKeyStore,OCSPKeyStorePwd,OCSPProxy,OCSPPuerto,cOCSPCert,this.getValidaOCSPCert());
				try{

					if (esServidor){
						SIALogger.println(SIALogger.LEV_DEB,"pre inserte cert usuario");

					}

				}catch(Exception e){
					throw new SIAException("566");
				}
			}else{
				SIALogger.println(SIALogger.LEV_DEB,"ocsp !=null");
				try {
					SIALogger.println(SIALogger.LEV_DEB,"Obtiene ocsp online");
					ocspResponse = OCSP.getInstance(OCSPImplements.class.getName(),ocsp);
				} catch (OCSPException e) {
					SIALogger.println(SIALogger.LEV_DEB,"OCSP.getInstance error");
				} catch (ClassNotFoundException e) {
					SIALogger.println(SIALogger.LEV_DEB,"OCSP.getInstance error");
				} catch (InstantiationException e) {
					SIALogger.println(SIALogger.LEV_DEB,"OCSP.getInstance error");
				} catch (IllegalAccessException e) {
					SIALogger.println(SIALogger.LEV_DEB,"OCSP.getInstance error");
				}
			}
		}else{

			// Si la URL OCSP es un fichero local, la respuesta se lee de él.
			File f= (OCSPUrl == null) ? null : new File(OCSPUrl);
			if (f != null && f.exists()){

				SIALogger.println(SIALogger.LEV_DEB,"TEST OCSP XADESTEST");


				try {
					ocspResponse = OCSP.getInstance(OCSPImplements.class.getName(),SIAUtils.readFromFile(OCSPUrl, false));
				} catch (GestorDocException e) {
					throw new SIAException(e.getMessage());
				} catch (OCSPException e) {
					SIALogger.println(SIALogger.LEV_DEB,"ERROR TEST OCSP XADESTEST");
					e.printStackTrace();
					throw new SIAException(e.getMessage());
				} catch (ClassNotFoundException e) {
					SIALogger.println(SIALogger.LEV_DEB,"ERROR TEST OCSP XADESTEST");
					e.printStackTrace();
				} catch (InstantiationException e) {
					SIALogger.println(SIALogger.LEV_DEB,"ERROR TEST OCSP XADESTEST");
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					SIALogger.println(SIALogger.LEV_DEB,"ERROR TEST OCSP XADESTEST");
					e.printStackTrace();
				}

			}else{
				SIALogger.println(SIALogger.LEV_DEB,"No Cache revocaciones");
				ocspResponse=s509Ocsp.getOCSPResponse(cert,OCSPUrl,OCSPKeyStore,OCSPKeyStorePwd,OCSPProxy,OCSPPuerto,cOCSPCert,this.getValidaOCSPCert());

			}



		}
	return ocspResponse;
	}




	public  Hashtable getAllCertsAndCRLs(X509Certificate certParam,String sistema,boolean esServidor)
	throws SIAException{
		X509Certificate certAct = certParam;
		X509Certificate certCATmp=null;
		this.getCACertificate(certAct);




		Hashtable htReturn = new Hashtable();

		String OCSPUrl 		= this.getOCSPUrl(certParam);

		Hashtable htCRL=null;

		boolean finValidacion= false;

		boolean cacheRev=false;

		/*
		 * Recuperar la clava CertValSort, la cual determina el orden
		 * en el que se validan los certificados.
		 */
		String ordenValidacion;

		if ((ordenValidacion=this.getCertValSort())==null)
			ordenValidacion="1";

		SIALogger.println(SIALogger.LEV_DEB, "ORden de validacion de certificados-->"+ordenValidacion);

		StringTokenizer tokenizer = new StringTokenizer(ordenValidacion,",");

		// VALIDAR LOS CERTIFICADOS CONFORME A LO ESPECIFICADO
		// MIENTRAS NO SE HAYA VALIDADO EL CERTIFICADO
		while ( (tokenizer.hasMoreTokens()) && (!finValidacion) ) {

			//Comprueba el token

			String token = tokenizer.nextToken();

			SIALogger.println(SIALogger.LEV_DEB, "Token para analizar-->"+ token);

			if ( (token.equals("2")) && (null !=OCSPUrl) ){

				SIALogger.println(SIALogger.LEV_DEB, "Validacion OCSP");

				certAct = certParam;

				boolean sigo = true;
				ArrayList vCerts = new ArrayList();
				ArrayList vCrls = new ArrayList();
				ArrayList vUrls = new ArrayList();


				int contador=0;


				while (sigo){

					certCATmp = this.getCACertificate(certAct);

					SIALogger.println(SIALogger.LEV_DEB, "BuscaCertificado");

					if (certAct.getIssuerDN().equals(certAct.getSubjectDN())){
						SIALogger.println(SIALogger.LEV_DEB, "Es de una CA ya no se continua ..");
						sigo = false;
					}

					SIALogger.println(SIALogger.LEV_DEB, "Realiza consulta OCSP para:"+certAct.getSubjectDN().getName());
					try{
						certAct.checkValidity();
					}catch (CertificateNotYetValidException e1){
						SIALogger.println(SIALogger.LEV_DEB, "No se realiza consulta OCSP para:"+ certAct.getSubjectDN().getName()+" no es vÃ¡lido aÃºn");
						e1.printStackTrace();
						throw (new SIAException("514","No se realiza consulta OCSP para:"+ certAct.getSubjectDN().getName()+" no es vÃ¡lido aÃºn"));
					}catch (CertificateExpiredException e1){
						SIALogger.println(SIALogger.LEV_DEB, "No se realiza consulta OCSP para:"+ certAct.getSubjectDN().getName()+" estÃ¡ caducado");
						e1.printStackTrace();
						throw (new SIAException("515","No se realiza consulta OCSP para:"+ certAct.getSubjectDN().getName()+" estÃ¡ caducado"));
					}
					try{

						/*
						 * Para el caso de FNMT se realiza una única consulta
						 * OCSP por URL.
						 */
						if( (OCSPUrl.indexOf("fnmt")>0) && contador==0 || OCSPUrl.indexOf("fnmt")<=0){



							SIALogger.println(SIALogger.LEV_DEB,"getOCSPResponseCache");
							OCSP ocspResponse=	this.getOCSPResponseCache(certAct,certCATmp,cacheRev,sistema,esServidor);

							boolean validarRespuestasOCSP = true;
							String iniOCSP = null;
							try {
								iniOCSP = SIAUtils.getIniValue(cAsIni, certAct.getIssuerDN().getName(), SIAX509.OCSPCheckOnSign, "yes");
							} catch (GestorDocException e) {
								throw new SIAException(e.getMessage());
							}

							if ( ("no".equalsIgnoreCase(iniOCSP))||
									("0".equalsIgnoreCase(iniOCSP))||
									("false".equalsIgnoreCase(iniOCSP)) )
								validarRespuestasOCSP = false;

							if (validarRespuestasOCSP){

								SIALogger.println(SIALogger.LEV_DEB, "Certificado valido o revocado??");
								SIALogger.println(SIALogger.LEV_DEB, "Certificado a comprobar->"+certParam.getSubjectDN().getName());
								SIALogger.println(SIALogger.LEV_DEB, "Ca del Certificado a comprobar->"+this.getCACertificate(certParam).getSubjectDN().getName());

								this.validarCertEnListaOCSP(certAct,this.getCACertificate(certAct),new OCSP[] {ocspResponse},null,false);


								SIALogger.println(SIALogger.LEV_DEB, "Certificado estÃ¡ en respuesta OCSP y aparece como NO REVOCADO");

							}

							vCrls.add(ocspResponse);
							vUrls.add(OCSPUrl);
						}
					}catch (SIAException e){
						// Si era el ultimo Token se retorna la excepcion
						if (!tokenizer.hasMoreTokens()){
							throw e;
						}
						// En otro caso se prosigue la Validación
						// reconduciendola al siguiente método.
						else {
							sigo = false;
							finValidacion = true;
						}
					}

					if (contador!=0)
						vCerts.add(certAct);

					certAct=certCATmp;

					contador++;


				}
				if ( (!sigo) && (!finValidacion) ){
					htReturn.put(CRL, vCrls);
					htReturn.put(URL, vUrls);
					htReturn.put(CERT, vCerts);
					return htReturn;
				}
				else finValidacion = false;
			}
			else if ( token.equals("1")){
				certAct = certParam;
				boolean sigo = true;
				ArrayList vCerts = new ArrayList();
				ArrayList vCrls = new ArrayList();
				ArrayList vUrls = new ArrayList();

				while (sigo){

					certCATmp = this.getCACertificate(certAct);

					if (certCATmp.getIssuerDN().equals(certCATmp.getSubjectDN())){
						sigo = false;
					}
					try{
						SIALogger.println(SIALogger.LEV_DEB, "Consulta clr para "+  certAct.getSubjectDN().getName());
						htCRL=getCRLCache(certAct,certCATmp,cacheRev,sistema);
						SIALogger.println(SIALogger.LEV_DEB, "End Consulta clr para "+  certAct.getSubjectDN().getName());
						vCrls.add(htCRL.get("CRL"));
						vUrls.add(htCRL.get("URL"));
					}catch (SIAException e1){
						SIALogger.println(SIALogger.LEV_DEB, "Error Consulta clr para "+  certAct.getSubjectDN().getName());
						if (!tokenizer.hasMoreTokens()){
							throw e1;
						}
						else {
							sigo = false;
							finValidacion = true;
						}
					}

					vCerts.add(certCATmp);

					certAct = certCATmp;


				}
				if ( (!sigo) && (!finValidacion) ){
					htReturn.put(CRL, vCrls);
					htReturn.put(URL, vUrls);
					htReturn.put(CERT, vCerts);
					return htReturn;
				}
				else finValidacion = false;

			}
			else continue;
		} // end while

		return htReturn;
	}

	public  Hashtable getAllCertsAndCRLsNoborrar(X509Certificate certParam)
	throws SIAException{
		X509Certificate certAct = certParam;
		X509Certificate certCATmp=null;
		Hashtable htReturn = new Hashtable();

		String OCSPUrl 		= this.getOCSPUrl(certParam);
		String OCSPKeyStore = this.getOCSPKeyStore(certParam);
		String OCSPKeyStorePwd	= this.getOCSPKeyStorePwd(certParam);
		String OCSPProxy	= this.getOCSPProxy(certParam);
		String OCSPPuerto	= this.getOCSPPuerto(certParam);

		X509Certificate cOCSPCert =this.getOCSPCertPathActual(certParam);

		Hashtable htCRL=null;

		boolean finValidacion= false;

		/*
		 * Recuperar la clava CertValSort, la cual determina el orden
		 * en el que se validan los certificados.
		 */
		String ordenValidacion;
		if ((ordenValidacion=this.getCertValSort())==null)
			ordenValidacion="1";

		SIALogger.println(SIALogger.LEV_DEB, "ORden de validacion de certificados-->"+ordenValidacion);

		StringTokenizer tokenizer = new StringTokenizer(ordenValidacion,",");

		// VALIDAR LOS CERTIFICADOS CONFORME A LO ESPECIFICADO
		// MIENTRAS NO SE HAYA VALIDADO EL CERTIFICADO
		while ( (tokenizer.hasMoreTokens()) && (!finValidacion) ) {

			//Comprueba el token

			String token = tokenizer.nextToken();

			SIALogger.println(SIALogger.LEV_DEB, "Token para analizar-->"+token);

			if ( (token.equals("2")) && (null !=OCSPUrl) ){
				certAct = certParam;

				boolean sigo = true;
				ArrayList vCerts = new ArrayList();
				ArrayList vCrls = new ArrayList();
				ArrayList vUrls = new ArrayList();

				int contador=0;

				while (sigo){

					SIALogger.println(SIALogger.LEV_DEB, "BuscaCertificado");
					certCATmp = this.getCACertificate(certAct);
					SIALogger.println(SIALogger.LEV_DEB, "End BuscaCertificado");

					if (certAct.getIssuerDN().equals(certAct.getSubjectDN())){
						SIALogger.println(SIALogger.LEV_DEB, "Es de una CA ya no se continua ..");
						sigo = false;
					}

					SIALogger.println(SIALogger.LEV_DEB, "Realiza consulta OCSP para:"+certAct.getSubjectDN().getName());
					try{
						certAct.checkValidity();
					}catch (CertificateNotYetValidException e1){
						SIALogger.println(SIALogger.LEV_DEB, "No se realiza consulta OCSP para:"+ certAct.getSubjectDN().getName()+" no es vÃ¡lido aÃºn");
						e1.printStackTrace();
						throw (new SIAException("514","No se realiza consulta OCSP para:"+ certAct.getSubjectDN().getName()+" no es vÃ¡lido aÃºn"));
					}catch (CertificateExpiredException e1){
						SIALogger.println(SIALogger.LEV_DEB, "No se realiza consulta OCSP para:"+ certAct.getSubjectDN().getName()+" estÃ¡ caducado");
						e1.printStackTrace();
						throw (new SIAException("515","No se realiza consulta OCSP para:"+ certAct.getSubjectDN().getName()+" estÃ¡ caducado"));
					}
					try{

						/*
						 * Para el caso de FNMT se realiza una única consulta
						 * OCSP por URL.
						 */
						if( (OCSPUrl.indexOf("fnmt")>0) && contador==0 || OCSPUrl.indexOf("fnmt")<=0){
						SIAX509ExtendOCSP s509Ocsp = new SIAX509ExtendOCSP(cAsIni);

							OCSP ocspResponse=s509Ocsp.getOCSPResponse(certAct,OCSPUrl,OCSPKeyStore,OCSPKeyStorePwd,OCSPProxy,OCSPPuerto,cOCSPCert,this.getValidaOCSPCert());




							 // Determinar si el certificado es valido

							boolean validarRespuestasOCSP = true;
							String iniOCSP = null;
							try {
								iniOCSP = SIAUtils.getIniValue(cAsIni, certAct.getIssuerDN().getName(), SIAX509.OCSPCheckOnSign, "yes");
							} catch (GestorDocException e) {
								throw new SIAException(e.getMessage());
							}
							if ( ("no".equalsIgnoreCase(iniOCSP))||
									("0".equalsIgnoreCase(iniOCSP)) ||
									("false".equalsIgnoreCase(iniOCSP))
								)
								validarRespuestasOCSP = false;

							if (validarRespuestasOCSP){

								SIALogger.println(SIALogger.LEV_DEB, "Certificado valido o revocado??");
								SIALogger.println(SIALogger.LEV_DEB, "Certificado a comprobar->"+certParam.getSubjectDN().getName());
								SIALogger.println(SIALogger.LEV_DEB, "Ca del Certificado a comprobar->"+this.getCACertificate(certParam).getSubjectDN().getName());

								this.validarCertEnListaOCSP(certAct,this.getCACertificate(certAct),new OCSP[] {ocspResponse},null,false);


								SIALogger.println(SIALogger.LEV_DEB, "Certificado estÃ¡ en respuesta OCSP y aparece como NO REVOCADO");
							}

							vCrls.add(ocspResponse);
							vUrls.add(OCSPUrl);
						}
					}
					catch (SIAException e){
						// Si era el ultimo Token se retorna la excepcion
						if (!tokenizer.hasMoreTokens()){
							throw e;
						}
						// En otro caso se prosigue la Validación
						// reconduciendola al siguiente método.
						else {
							sigo = false;
							finValidacion = true;
						}
					}

					if (contador!=0)
						vCerts.add(certAct);

					certAct=certCATmp;

					contador++;

				}
				if ( (!sigo) && (!finValidacion) ){
					htReturn.put(CRL, vCrls);
					htReturn.put(URL, vUrls);
					htReturn.put(CERT, vCerts);
					return htReturn;
				}
				else finValidacion = false;
			} // fin del IF
			else if ( token.equals("1")){
				certAct = certParam;
				boolean sigo = true;
				int contador = 0;
				ArrayList vCerts = new ArrayList();
				ArrayList vCrls = new ArrayList();
				ArrayList vUrls = new ArrayList();

				while (sigo){

					certCATmp = this.getCACertificate(certAct);

					if (certAct.getIssuerDN().equals(certAct.getSubjectDN())){
						sigo = false;
					}
					try{
						SIALogger.println(SIALogger.LEV_DEB, "Consulta clr para "+  certAct.getSubjectDN().getName());
						htCRL=getCRLAndURL(certAct);
						SIALogger.println(SIALogger.LEV_DEB, "End Consulta clr para "+  certAct.getSubjectDN().getName());
						vCrls.add(htCRL.get("CRL"));
						vUrls.add(htCRL.get("URL"));
					}catch (SIAException e1){

						SIALogger.println(SIALogger.LEV_DEB, "Error Consulta clr para "+  certAct.getSubjectDN().getName());
						if (!tokenizer.hasMoreTokens()){
							throw e1;
						}
						else {
							sigo = false;
							finValidacion = true;
						}
					}

					if (contador!=0)
						vCerts.add(certAct);

					certAct=certCATmp;

					contador++;


				}
				if ( (!sigo) && (!finValidacion) ){
					htReturn.put(CRL, vCrls);
					htReturn.put(URL, vUrls);
					htReturn.put(CERT, vCerts);
					return htReturn;
				}
				else finValidacion = false;

			} // fin del else if ( token.equals("1"))
		} // end while

		return htReturn;
	}

	/**
	 * Metodo encargado de recuperar la cadena de certificados y las respuestas OCSP o CRLs
	 * necesarias para poder validar un certificado X509.
	 * @param 	certParam		Certificado a validar
	 * @return	Hashtable		HashTable con las claves CRL, URL y CERT.
	 * @throws SIAException
	 */
	public  Hashtable getAllCertsAndCRLsGood(X509Certificate certParam)
	throws SIAException{
		ArrayList vCerts = new ArrayList();
		ArrayList vCrls = new ArrayList();
		ArrayList vUrls = new ArrayList();
		X509Certificate certAct = certParam;
		X509Certificate certCATmp=null;

		String OCSPUrl 		= this.getOCSPUrl(certParam);
		String OCSPKeyStore = this.getOCSPKeyStore(certParam);
		String OCSPKeyStorePwd	= this.getOCSPKeyStorePwd(certParam);

		X509Certificate cOCSPCert =this.getOCSPCertPathActual(certParam);


		String OCSPProxy	= this.getOCSPProxy(certParam);
		String OCSPPuerto	= this.getOCSPPuerto(certParam);

		Hashtable htCRL=null;

		boolean sigo = true;
		int contador = 0;

		while (sigo){

			certCATmp = this.getCACertificate(certAct);

			if (certAct.getIssuerDN().equals(certAct.getSubjectDN())){
				sigo = false;
			}
			if ( null !=OCSPUrl){

				SIALogger.println(SIALogger.LEV_DEB, "Realiza consulta OCSP para:"+certAct.getSubjectDN().getName());

				SIAX509ExtendOCSP s509Ocsp = new SIAX509ExtendOCSP(cAsIni);

				OCSP ocspResponse=s509Ocsp.getOCSPResponse(certAct,OCSPUrl,OCSPKeyStore,OCSPKeyStorePwd,OCSPProxy,OCSPPuerto,cOCSPCert,this.getValidaOCSPCert());

				 // Determinar si el certificado es valido

				boolean validarRespuestasOCSP = true;
				String iniOCSP = null;
				try {
					iniOCSP = SIAUtils.getIniValue(cAsIni, certAct.getIssuerDN().getName(), SIAX509.OCSPCheckOnSign, "yes");
				} catch (GestorDocException e1) {
					throw new SIAException(e1.getMessage());
				}
				if ("no".equalsIgnoreCase(iniOCSP)||
						("0".equalsIgnoreCase(iniOCSP))||
						("false".equalsIgnoreCase(iniOCSP))
					)
					validarRespuestasOCSP = false;

				if (validarRespuestasOCSP){
					try {

						SIALogger.println(SIALogger.LEV_DEB, "Certificado valido o revocado??");
						SIALogger.println(SIALogger.LEV_DEB, "Certificado a comprobar->"+certParam.getSubjectDN().getName());
						SIALogger.println(SIALogger.LEV_DEB, "Ca del Certificado a comprobar->"+this.getCACertificate(certParam).getSubjectDN().getName());

						this.validarCertEnListaOCSP(certAct,this.getCACertificate(certAct),new OCSP[] {ocspResponse},null,false);



						SIALogger.println(SIALogger.LEV_DEB, "Certificado estÃ¡ en respuesta OCSP y aparece como NO REVOCADO");
					}
					catch (SIAException e){
						if (!"510".equals(e.getErrorCode()))
							throw e;
					}
				}
				vCrls.add(ocspResponse);
				vUrls.add(OCSPUrl);
			}
			if  ( null ==OCSPUrl){
				htCRL=getCRLAndURL(certAct);
				vCrls.add(htCRL.get("CRL"));
				vUrls.add(htCRL.get("URL"));
			}

			if (contador!=0)
				vCerts.add(certAct);

			certAct=certCATmp;

			contador++;


		}


		Hashtable htReturn = new Hashtable();
		htReturn.put(CRL, vCrls);
		htReturn.put(URL, vUrls);
		htReturn.put(CERT, vCerts);

		return htReturn;
	}

	/**
	 * Metodo encargado de recuperar la cadena de certificados y las respuestas OCSP o CRLs
	 * necesarias para poder validar un certificado X509.
	 * @param 	certParam		Certificado a validar
	 * @return	Hashtable		HashTable con las claves CRL, URL y CERT.
	 * @throws SIAException
	 */
	public  Hashtable getAllCertsAndCRLsOld(X509Certificate certParam)
	throws SIAException{
		ArrayList vCerts = new ArrayList();
		ArrayList vCrls = new ArrayList();
		ArrayList vUrls = new ArrayList();
		X509Certificate certAct = certParam;
		X509Certificate certCATmp=null;

		String OCSPUrl 		= this.getOCSPUrl(certParam);
		String OCSPKeyStore = this.getOCSPKeyStore(certParam);
		String OCSPKeyStorePwd	= this.getOCSPKeyStorePwd(certParam);

		X509Certificate cOCSPCert =this.getOCSPCertPathActual(certParam);


		String OCSPProxy	= this.getOCSPProxy(certParam);
		String OCSPPuerto	= this.getOCSPPuerto(certParam);

		Hashtable htCRL=null;

		if ( null ==OCSPUrl){
			htCRL=getCRLAndURL(certAct);
			vCrls.add(htCRL.get("CRL"));
			vUrls.add(htCRL.get("URL"));
		}



		boolean sigo=true;

		while (sigo){

			certCATmp = this.getCACertificate(certAct);

			SIALogger.println(SIALogger.LEV_DEB, "El certificado issuer es->"+ certAct.getIssuerDN());
			SIALogger.println(SIALogger.LEV_DEB, "El certificado es->"+ certAct.getSubjectDN());
			SIALogger.println(SIALogger.LEV_DEB, "El certificado issuer CA es->"+ certCATmp.getIssuerDN());
			SIALogger.println(SIALogger.LEV_DEB, "El certificado CA es->"+ certCATmp.getSubjectDN());

			if (certAct.getIssuerDN().equals(certAct.getSubjectDN())){
				SIALogger.println(SIALogger.LEV_DEB, "El certificado es una CA");
				sigo = false;
				if ( null !=OCSPUrl){
					SIALogger.println(SIALogger.LEV_DEB, "Realiza consulta OCSP para:"+certParam.getSubjectDN().getName());

					SIAX509ExtendOCSP s509Ocsp = new SIAX509ExtendOCSP(cAsIni);
					OCSP ocspResponse=s509Ocsp.getOCSPResponse(certParam,OCSPUrl,OCSPKeyStore,OCSPKeyStorePwd,OCSPProxy,OCSPPuerto,cOCSPCert,this.getValidaOCSPCert());

					 // Determinar si el certificado es valido

				    boolean validarRespuestasOCSP = true;
					String iniOCSP = null;
					try {
						iniOCSP = SIAUtils.getIniValue(cAsIni, certParam.getIssuerDN().getName(), SIAX509.OCSPCheckOnSign, "yes");
					} catch (GestorDocException e1) {
						throw new SIAException(e1.getMessage());
					}
					if ( ("no".equalsIgnoreCase(iniOCSP))||
							("0".equalsIgnoreCase(iniOCSP))||
							("false".equalsIgnoreCase(iniOCSP))
						)
						validarRespuestasOCSP = false;

					if (validarRespuestasOCSP){
						try {

							SIALogger.println(SIALogger.LEV_DEB, "Certificado valido o revocado??");
							SIALogger.println(SIALogger.LEV_DEB, "Certificado a comprobar->"+certParam.getSubjectDN().getName());
							SIALogger.println(SIALogger.LEV_DEB, "Ca del Certificado a comprobar->"+this.getCACertificate(certParam).getSubjectDN().getName());

							this.validarCertEnListaOCSP(certParam,this.getCACertificate(certParam),new OCSP[] {ocspResponse},null,false);



							SIALogger.println(SIALogger.LEV_DEB, "Certificado estÃ¡ en respuesta OCSP y aparece como NO REVOCADO");
						}
						catch (SIAException e){
							if (!"510".equals(e.getErrorCode()))
								throw e;
						}
					}


					vCrls.add(ocspResponse);
					vUrls.add(OCSPUrl);
				}
			}// fin del if
			else{
				certAct = certCATmp;

				vCerts.add(certAct);

				//	recuperamos las CRL de cada certificado
				if ( null ==OCSPUrl){
					htCRL=getCRLAndURL(certAct);
					vCrls.add(htCRL.get("CRL"));
					vUrls.add(htCRL.get("URL"));
				}

			} // fin del else
		} // fin del while


		Hashtable htReturn = new Hashtable();
		htReturn.put(CRL, vCrls);
		htReturn.put(URL, vUrls);
		htReturn.put(CERT, vCerts);

		return htReturn;
	}



	/**
	 * Metodo encargado de recuperar la CRL necesaria para poder validar un certificado X509 usado
	 * para firmar un dato.
	 * @param 	ocert		Certificado del que se obtiene la CRL
	 * @return	Hashtable		HashTable conteniendo:<br>
	 * 								<ul><li>key = "CRL", Valor = X509CRL CRL</li><br>
	 * 								<ul><li>key = "URL", Valor = String URL desde donde se recupero la CRL</li><br>
	 * @throws SIAException
	 */
	private  Hashtable getCRLAndURL(X509Certificate ocert)
	throws SIAException{

		Hashtable htErrores = new Hashtable();

		// Obtención de IP Directorio
		boolean usarLDAP=true;
		String sIPDirectorio;
		try {
			sIPDirectorio = SIAUtils.getIniValue(cAsIni, ocert.getIssuerDN().getName(), claveLDAPIP, "noIP");
		} catch (GestorDocException e1) {
			throw new SIAException(e1.getMessage());
		}
		if ("noIP".equals(sIPDirectorio))
			usarLDAP = false;

		// Obtención puerto conexión LDAP
		int iPuertoDirectorio;
		try {
			iPuertoDirectorio = new Integer(SIAUtils.getIniValue(cAsIni, ocert.getIssuerDN().getName(),
                claveLdapPort, PUERTO_DEFECTO_LDAP)).intValue();
		} catch (GestorDocException e1) {
			throw new SIAException(e1.getMessage());
		}

		// Obtención de qué usuario se utilizará para conectar con el directorio.
		String usuarioLDAP;
		try {
			usuarioLDAP = SIAUtils.getIniValue(cAsIni, ocert.getIssuerDN().getName(),
			        claveLdapUser, "noUser");
		} catch (GestorDocException e1) {
			throw new SIAException(e1.getMessage());
		}
		if ("noUser".equals(usuarioLDAP))
			usuarioLDAP = null;

		// Obtención de la contraseña
		String contraseLDAP;
		try {
			contraseLDAP = SIAUtils.getIniValue(cAsIni, ocert.getIssuerDN().getName(),
		            claveLdapPwd, "noPwd");
		} catch (GestorDocException e1) {
			throw new SIAException(e1.getMessage());
		}
		if ("noPwd".equals(contraseLDAP))
			contraseLDAP = null;


		// Mostrar la información obtenida sobre los servidores LDAP.
		SIALogger.println(SIALogger.LEV_DEB, "subject-->"+ocert.getIssuerDN().getName());
		SIALogger.println(SIALogger.LEV_DEB, "ip-->"+sIPDirectorio);
		SIALogger.println(SIALogger.LEV_DEB, "usuarioLDAP-->"+usuarioLDAP);
		SIALogger.println(SIALogger.LEV_DEB, "contraseLDAP-->"+(contraseLDAP != null ? "********" : null));


		X509CRL[] crls = null;

	     String sDistribPoint = "";
	     boolean encontradaCRLCaducada = false;

	     // Obtenemos los 'Distribution Point' en los que buscar las CRL
		ArrayList vDistribPoint = null;
		try {

		    vDistribPoint = getCRLDistributionPoint(ocert);

		    // Si no tenemos ningún distribution point
		    // No podemos continuar con la petición de CRL.
		    if (vDistribPoint == null || vDistribPoint.size() <= 0) {
				SIALogger.println(SIALogger.LEV_DEB, "- No se puede obtener 'distribution point'.");
				throw new SIAException("525", "DN: '" + ocert.getSubjectDN().getName() + "'");
		    }

		    int icdp = 0, limite = vDistribPoint.size();
		    while (icdp < limite) {
		     	// Obtenemos el 'distribution point' y lo tratamos
		    	sDistribPoint = (String) vDistribPoint.get(icdp);
		    	SIALogger.println(SIALogger.LEV_DEB, "Intentamos descarga de CRL con 'Distribution point': '" + sDistribPoint + "'");

		    	boolean esURL = false;
		 	        boolean esLDAPURL = false;
		 	        try {
		 	            new URL(sDistribPoint);
		 	            SIALogger.println(SIALogger.LEV_DEB, "- El 'distribution point' instancia una 'URL HTTP'... ");
		 	            esURL = true;
		 	        } catch (MalformedURLException e) {
		 	            SIALogger.println(SIALogger.LEV_DEB, "El 'distribution point' NO instancia una 'URL HTTP'. Da una excepciÃ³n: " + e.toString());
		 	            SIALogger.println(SIALogger.LEV_DEB, "- El 'distribution point' instancia una 'URL LDAP'... ");
		 	            // Un nombre de directorio (no URL) se busca como entrada en el LDAP configurado
		 	            esLDAPURL = sDistribPoint.regionMatches(true, 0, "ldap:", 0, 5);
		 	        }


		 	       if (!esURL && !esLDAPURL && usarLDAP) {
		 	            SIALogger.println(SIALogger.LEV_DEB, "NO es una URL LDAP ni HTTP; probamos con una entrada en LDAP.");

				  	 	    // Usamos el SDK de Entrust
		 	        	  	JNDIDirectory dir;
		 	        	 SIALogger.println(SIALogger.LEV_DEB, "- ConexiÃ³n al directorio: " + sIPDirectorio + " " +iPuertoDirectorio);
		 	            try {
							dir = new JNDIDirectory(sIPDirectorio, iPuertoDirectorio);

							if ((usuarioLDAP != null) && (contraseLDAP != null)) {
									String user = usuarioLDAP.toString();
									SecureStringBuffer password = new SecureStringBuffer(contraseLDAP.toString());
									dir.setAuthentication("simple", user, password);

									SIALogger.println(SIALogger.LEV_DEB, "Timeout 10 segundos");
									int tiempoEspera = 10000;
									dir.setConnectionTimeout(tiempoEspera);

									dir.connect();

									if (!dir.isAvailable()) {
											// Algún problema con la conexión al servidor LDAP
											SIALogger.println(SIALogger.LEV_DEB, "ERROR al conectar con LDAP " + sIPDirectorio + ":" + iPuertoDirectorio + ". Usuario = " + user);
											throw new SIAException("530", "IP:" + sIPDirectorio + ":" + iPuertoDirectorio + ". Usuario = " + user);
									}
									SIALogger.println(SIALogger.LEV_DEB, "Conectados con LDAP. Usuario = " + user);
							}
							int tiempoEspera=8000;
							dir.setConnectionTimeout(tiempoEspera);
							// Obtenemos las CRLs del directorio
		  	  	        	crls = dir.getCRLs(sDistribPoint, false);
							SIALogger.println(SIALogger.LEV_DEB, "- Se han descargado las CRLÂ´s de Directorio LDAP ...");
						} catch (SIAException e) {
							throw e;
						} catch (CRLException e) {
							SIALogger.println(SIALogger.LEV_ERR, "Error en la conexiÃ³n al LDAP: '" + e.toString() + "'");

			           	  	// Guardamos el error producido para este 'distribution point'
			 	            String valor_anterior =(String) htErrores.get(ocert.getSubjectDN().getName());
			 	            if (valor_anterior == null)
			 	            	htErrores.put(ocert.getSubjectDN().getName(), sDistribPoint + "#Error:" + e.getClass().getName() + "_" + e.getMessage());
			 	            else
			 	            	htErrores.put(ocert.getSubjectDN().getName(), valor_anterior + "|" + sDistribPoint + "#Error:" + e.getClass().getName() + "_" + e.getMessage());
						} catch (NamingException e) {
			           	 		SIALogger.println(SIALogger.LEV_ERR, "Error en la conexiÃ³n al LDAP: '" + e.toString() + "'");
			           	 	// Guardamos el error producido para este 'distribution point'
			 	            String valor_anterior =(String) htErrores.get(ocert.getSubjectDN().getName());
			 	            if (valor_anterior == null)
			 	            	htErrores.put(ocert.getSubjectDN().getName(), sDistribPoint + "#Error:" + e.getClass().getName() + "_" + e.getMessage());
			 	            else
			 	            	htErrores.put(ocert.getSubjectDN().getName(), valor_anterior + "|" + sDistribPoint + "#Error:" + e.getClass().getName() + "_" + e.getMessage());
						} catch (RuntimeException e) {
	           	 		SIALogger.println(SIALogger.LEV_ERR, "Error en la conexiÃ³n al LDAP: '" + e.toString() + "'");
	           	 	// Guardamos el error producido para este 'distribution point'
	 	            String valor_anterior =(String) htErrores.get(ocert.getSubjectDN().getName());
	 	            if (valor_anterior == null)
	 	            	htErrores.put(ocert.getSubjectDN().getName(), sDistribPoint + "#Error:" + e.getClass().getName() + "_" + e.getMessage());
	 	            else
	 	            	htErrores.put(ocert.getSubjectDN().getName(), valor_anterior + "|" + sDistribPoint + "#Error:" + e.getClass().getName() + "_" + e.getMessage());
						}
					} else if (esLDAPURL) {

						try {
							SIALogger.println(SIALogger.LEV_DEB, "- ConexiÃ³n a LDAPURL: " + sDistribPoint);
							com.sun.jndi.ldap.LdapURL ldapURL = new com.sun.jndi.ldap.LdapURL(sDistribPoint);
							JNDIDirectory dir = new JNDIDirectory(ldapURL.getHost(), ldapURL.getPort() == -1 ? 389 : ldapURL.getPort());
							dir.setConnectionTimeout(8000);
							crls = dir.getCRLs(ldapURL.getDN(), ldapURL.getAttributes() != null && ldapURL.getAttributes().regionMatches(true, 0, "authorityRevocationList", 0, 23));
							SIALogger.println(SIALogger.LEV_DEB, "- Se han descargado las CRLÂ´s de LDAPURL ...");
						} catch (RuntimeException | NamingException | CRLException e) {
	           				SIALogger.println(SIALogger.LEV_DEB, "NO hay descarga de CRL desde LDAPConnection: " + e.toString());
	           			 	// Guardamos el error producido para este 'distribution point'
		 	            	String valor_anterior =(String) htErrores.get(ocert.getSubjectDN().getName());
		 	            	if (valor_anterior == null)
		 	            		htErrores.put(ocert.getSubjectDN().getName(), sDistribPoint + "#Error:" + e.getClass().getName() + "_" + e.getMessage());
		 	            	else
		 	            		htErrores.put(ocert.getSubjectDN().getName(), valor_anterior + "|" + sDistribPoint + "#Error:" + e.getClass().getName() + "_" + e.getMessage());
						}
					} else if (esURL) {
						try {
							SIALogger.println(SIALogger.LEV_DEB, "- ConexiÃ³n a URL: " + sDistribPoint);
							URL verCrl = new URL(sDistribPoint);
							InputStream isCrl = verCrl.openStream();
							crls = new X509CRL[1];
							SIALogger.println(SIALogger.LEV_DEB, "- Asignamos la CRL al array");
							try {
								crls[0] = new X509CRL(isCrl);
							} finally {
								isCrl.close();
							}

						} catch (CRLException e) {
							SIALogger.println(SIALogger.LEV_DEB, "NO hay descarga de CRL desde URL: " + e.toString());
			           	 	// Guardamos el error producido para este 'distribution point'
				 	            String valor_anterior =(String) htErrores.get(ocert.getSubjectDN().getName());
				 	            if (valor_anterior == null)
				 	            	htErrores.put(ocert.getSubjectDN().getName(), sDistribPoint + "#Error:" + e.getClass().getName() + "_" + e.getMessage());
				 	            else
				 	            	htErrores.put(ocert.getSubjectDN().getName(), valor_anterior + "|" + sDistribPoint + "#Error:" + e.getClass().getName() + "_" + e.getMessage());
						} catch (IOException e) {
		           				SIALogger.println(SIALogger.LEV_DEB, "NO hay descarga de CRL desde URL: " + e.toString());
		           			 	// Guardamos el error producido para este 'distribution point'
		 	            	String valor_anterior =(String) htErrores.get(ocert.getSubjectDN().getName());
		 	            	if (valor_anterior == null)
		 	            		htErrores.put(ocert.getSubjectDN().getName(), sDistribPoint + "#Error:" + e.getClass().getName() + "_" + e.getMessage());
		 	            	else
		 	            		htErrores.put(ocert.getSubjectDN().getName(), valor_anterior + "|" + sDistribPoint + "#Error:" + e.getClass().getName() + "_" + e.getMessage());
						} catch (RuntimeException e) {
		           				SIALogger.println(SIALogger.LEV_DEB, "NO hay descarga de CRL desde URL: " + e.toString());
		           			 	// Guardamos el error producido para este 'distribution point'
		         	           	String valor_anterior =(String) htErrores.get(ocert.getSubjectDN().getName());
		         	           	if (valor_anterior == null)
		         	           		htErrores.put(ocert.getSubjectDN().getName(), sDistribPoint + "#Error:" + e.getClass().getName() + "_" + e.getMessage());
		         	           	else
		         	           		htErrores.put(ocert.getSubjectDN().getName(), valor_anterior + "|" + sDistribPoint + "#Error:" + e.getClass().getName() + "_" + e.getMessage());
						}
					}
					// Tras descargar una CRL vemos si se encuentra caducada.
					boolean crlEnPeriodoDeValidez = false;
					if (crls != null) {
						for (int jj = 0; jj < crls.length; jj++) {
							if ((crls[jj].getNextUpdate()).before(new Date(System.currentTimeMillis())))
								encontradaCRLCaducada = true;
							else
								crlEnPeriodoDeValidez = true;
						}
					}
					/*
					 * Se deja de recorrer los 'Distribution Points' si se obtuvo
					 * alguna CRL que no esté caducada.
					 */
					if ((crls != null) && (crlEnPeriodoDeValidez)) {
						SIALogger.println(SIALogger.LEV_DEB, "- Disponemos de la CRL");
						encontradaCRLCaducada = false;
						break;
					}
					// Si no se encontró la CRL seguimos buscándola en los 'Distribution Points'.
					SIALogger.println(SIALogger.LEV_DEB, "- Seguimos buscando la CRL en los demÃ¡s 'Distribution Points'.");
					icdp++;
				} // [ FIN DEL WHILE ] Iteramos en busca de las CRLs para cada 'Distribution Point'.
			} catch (SIAException e) {
				throw e;
			} finally {
				// Liberamos memoria.
				if (null != vDistribPoint)
					vDistribPoint.clear();
			}
			//	 Mirar si se han encontrado CRLs Caducadas
			if (encontradaCRLCaducada)
				throw new SIAException("523","DN: '" + ocert.getSubjectDN().getName() + "'. Error: '"+ (String) htErrores.get(ocert.getSubjectDN().getName()) + "'");

			// Mirar si se ha encontrado alguna CRL
			// Si no se encuentra alguna CRL salimos devolviendo excepciÃ³n.
			if (crls == null)
				throw new SIAException("524","DN: '" + ocert.getSubjectDN().getName() + "'. Error: '"+ (String) htErrores.get(ocert.getSubjectDN().getName()) + "'");

			Hashtable htReturn = new Hashtable();
			htReturn.put("CRL", crls[0]);
			htReturn.put("URL", sDistribPoint );

			return htReturn;

	}

  /**
	 * Metodo encargado de recuperar un array de Certificados que conforman la cadena de Certificiacion
	 * de un certificado X509
	 * @param 	cert			Certificado cuya cadena se quiere obtener
	 * @return X509Certificate[]	Array con los certificados requeridos.
	 * @throws SIAException
	 */
	public X509Certificate[] getCertChain(
		X509Certificate cert
	) throws SIAException {
		ArrayList vCerts = new ArrayList();
		X509Certificate certAct = cert;
		X509Certificate certCATmp=null;

		boolean sigo = true;

		while (sigo){

			certCATmp = this.getCACertificate(certAct);

			if (certCATmp.getIssuerDN().equals(certAct.getSubjectDN())){
				sigo = false;
				continue;
			}

			certAct = certCATmp;

			vCerts.add(certAct);
		}

		if (vCerts.size()==0) {
			return null;

		}

		X509Certificate[] certRet = new X509Certificate[vCerts.size()];
	    	int limite = vCerts.size();

	    	for(int i=0; i<limite; i++)
	    	{
	    		certRet[i] = (X509Certificate)vCerts.get(i);
	    	}

	    	return certRet;
	}

  /**
	 * Metodo encargado de recuperar un array de Certificados que conforman la cadena de Certificiacion
	 * de un certificado X509
	 * @param 	cert			Certificado cuya cadena se quiere obtener
	 * @return X509Certificate[]	Array con los certificados requeridos.
	 * @throws SIAException
	 */
	public X509Certificate[] getCertChain(
		X509Certificate cert,
		CryptoInterface crypto
	) throws SIAException {
		ArrayList vCerts = new ArrayList();
		X509Certificate certAct = cert;
		X509Certificate certCATmp=null;

		boolean sigo = true;

		while (sigo){

			certCATmp = this.getCACertificate(certAct,crypto);

			if (certCATmp.getIssuerDN().equals(certAct.getSubjectDN())){
				sigo = false;
				continue;
			}

			certAct = certCATmp;

			vCerts.add(certAct);
		}

		if (vCerts.size()==0) {
			return null;

		}

		X509Certificate[] certRet = new X509Certificate[vCerts.size()];
	    	int limite = vCerts.size();

	    	for(int i=0; i<limite; i++)
	    	{
	    		certRet[i] = (X509Certificate)vCerts.get(i);
	    	}

	    	return certRet;
	}

		/**
	 * Metodo que obtiene la cadena de un certificado a partir de un lote de certificados.
	 * @param 	cert			Certificado cuya cadena se quiere obtener
	 * @param loteCerts
	 * @param incCertAct
	 * @return X509Certificate[]	Array con los certificados requeridos.
	 * @throws SIAException
	 */
	public static X509Certificate[] getVerificateCertChain(
		X509Certificate cert,
		X509Certificate[] loteCerts,
		boolean incCertAct
	) throws SIAException {
		ArrayList vCerts = new ArrayList();

		if (incCertAct)
			vCerts.add(cert);

		X509Certificate certAct = cert;

		boolean sigo = true;
		while (sigo){
			X509Certificate certControl = certAct;
			for (int i=0;i<loteCerts.length;i++){
				try{
					certAct.verify(loteCerts[i].getPublicKey());

					if (certAct.getSubjectDN().equals(loteCerts[i].getSubjectDN()) && certAct.equals(loteCerts[i])){
						sigo = false ;
						break;
					}

					certAct = loteCerts[i];
					vCerts.add(certAct);
				}
				catch(InvalidKeyException e){
				} catch (SignatureException e) {
				} catch (NoSuchProviderException e) {
				} catch (NoSuchAlgorithmException e) {
				} catch (CertificateException e) {
				} catch (RuntimeException e) {
				}
			}
			if (certAct.equals(certControl))
				sigo = false;
		}

		if (vCerts.size()<=0){
			try{
				cert.verify(cert.getPublicKey());
				vCerts.add(cert);
			}
			catch(InvalidKeyException e){
			} catch (SignatureException e) {
			} catch (NoSuchProviderException e) {
			} catch (NoSuchAlgorithmException e) {
			} catch (CertificateException e) {
			} catch (RuntimeException e) {
			}
		}
		else if (vCerts.size()==1 && incCertAct){
			try{
				cert.verify(cert.getPublicKey());
			}
			catch(InvalidKeyException e){
				throw new SIAException("516");
			} catch (SignatureException e) {
				throw new SIAException("516");
			} catch (NoSuchProviderException e) {
				throw new SIAException("516");
			} catch (NoSuchAlgorithmException e) {
				throw new SIAException("516");
			} catch (CertificateException e) {
				throw new SIAException("516");
			} catch (RuntimeException e) {
				throw new SIAException("516");
			}
		}

		if (vCerts.size()>0){
	    	X509Certificate[] aCertReturn = new X509Certificate[vCerts.size()];
	    	int limite = vCerts.size();

	    	for(int i=0; i<limite; i++)
	    		aCertReturn[i] = (X509Certificate)vCerts.get(i);

	    	return aCertReturn;
		}
		else
			throw new SIAException("516");
	}

	public static X509Certificate getCertCA(X509Certificate cert,X509Certificate[] loteCerts)
	throws SIAException {

		for(int i = 0 ; i < loteCerts.length ; i++){
			try{
				cert.verify(loteCerts[i].getPublicKey());

				return loteCerts[i];
			}
			catch(InvalidKeyException e){
			} catch (SignatureException e) {
			} catch (NoSuchProviderException e) {
			} catch (NoSuchAlgorithmException e) {
			} catch (CertificateException e) {
			} catch (RuntimeException e) {
			}
		}

		return null;
	}

	public static X509CRL[] getCRLs(X509Certificate certCA,X509CRL[] listaCrls)
	throws SIAException{

		if (listaCrls==null){
			return null;
		}

		ArrayList vDeCRLs=new ArrayList();
		for (int i =0;i<listaCrls.length;i++){
			try{
				listaCrls[i].verify(certCA.getPublicKey());
				vDeCRLs.add(listaCrls[i]);
			}
			catch (InvalidKeyException e){
			} catch (SignatureException e) {
			} catch (NoSuchProviderException e) {
			} catch (NoSuchAlgorithmException e) {
			} catch (CRLException e) {
			} catch (RuntimeException e) {
			}
		}

		if(vDeCRLs.size() == 0)
		{
			return null;
		}else{
			X509CRL[] crlRet = new X509CRL[vDeCRLs.size()];
		    	int limite = vDeCRLs.size();

		    	for(int i=0; i<limite; i++)
		    	{
		    		crlRet[i] = (X509CRL)vDeCRLs.get(i);
		    	}

		    	return crlRet;
		}
	}

	/**
	 * Metodo que comprueba si el certificado pasado como 1º argumento aparece como revocado en las CRLs
	 * pasadas como 2&ordm; argumento
	 * @param 	certAComprobar-->Certificado a comprobar si est&aacute; revocado.
	 * @param 	listaCRLs		-->CRLs con las que comprobar si el certificado est&aacute; revocado.
	 * @param 	dateRef			-->Fecha de referencia; si es null se usa la fecha actual.
	 * @return	true certAComprobar no est&aacute; revocado; false si certAComprobar es null
	 * @throws	SIAException --> si el certificado est&aacute; revocado, no hay CRLs o est&aacute;n caducadas.
	 */
	public final boolean certIsNotInCRL (
			X509Certificate certAComprobar, X509CRL[] listaCRLs, Date dateRef
	) throws SIAException {

		boolean algunaCRLCaducada = false;

		Vector listaErroresCRLs = new Vector();

		/**
		 * Fecha de referencia para la comparación de certificados (creación, validación, etc.)
		 */
		if (dateRef==null)
			dateRef = new Date(System.currentTimeMillis());

		// Obtenemos el valor para el periodo de gracia.
		int horasAdicionales;
		try {
			horasAdicionales = Integer.parseInt(SIAUtils.getIniValue(cAsIni, certAComprobar.getIssuerDN().getName(),
					SIAX509.clavePeriodoGracia, "0"));
		} catch (Exception e) {
			horasAdicionales = 0;
		}
		long milisegAdicionales = horasAdicionales*60*60*1000;



		if (certAComprobar==null)
			return false;
		if (listaCRLs==null) {
			throw(new SIAException("524","DN: '" + certAComprobar.getSubjectDN().getName() + "'"));
		}

		SIALogger.println(SIALogger.LEV_DEB, "Fecha referencia: " + dateRef.toString());

		for ( int indiceCRL = 0 ; indiceCRL < listaCRLs.length ; indiceCRL ++) {

			Date proximaActualizacion = listaCRLs[indiceCRL].getNextUpdate();
			boolean crlTratadaCaducada = proximaActualizacion.before(dateRef);
			algunaCRLCaducada = algunaCRLCaducada || crlTratadaCaducada;
			String fechaCad = proximaActualizacion.toString();
			SIALogger.println(SIALogger.LEV_DEB,"Fecha caducidad CRL: "+ fechaCad);

			// Puesto que contemplamos la opción de periodo de gracia
			// podemos usar la CRL (aunque esté caducada) si estamos dentro del periodo.
			// Un periodo de gracia de -1 acepta siempre la CRL caducada.
			boolean crlCaducPeroValidEnGracia = true;

			SIALogger.println(SIALogger.LEV_DEB,"Periodo de gracia llega hasta: "+ new Date(proximaActualizacion.getTime()+milisegAdicionales));

			if (crlTratadaCaducada) {
				if (horasAdicionales != -1) {
					if ((horasAdicionales > 0) && (new Date(proximaActualizacion.getTime()+milisegAdicionales).after(dateRef))) {
						SIALogger.println(SIALogger.LEV_DEB,"La CRL no estÃ¡ caducada o la aceptamos al aplicar el periodo de gracia.");
						crlCaducPeroValidEnGracia = true;
					} else {
						SIALogger.println(SIALogger.LEV_DEB,"CRL caducada.");
						crlCaducPeroValidEnGracia = false;
					}
				} else {
					SIALogger.println(SIALogger.LEV_DEB,"La CRL no estÃ¡ caducada o la aceptamos al aplicar el periodo de gracia.");
					crlCaducPeroValidEnGracia = true;
				}
			}

			if (listaCRLs[indiceCRL].isRevoked(certAComprobar)) {
				// En rCert está la info de revocación (fecha de revocación, etc.)

				RevokedCertificate rCert = listaCRLs[indiceCRL].containsCertificate(certAComprobar);

				if (rCert!=null) {
					Date fechaRevocacion = rCert.getRevocationDate();
					SIALogger.println(SIALogger.LEV_DEB,"Fecha en la que fuÃ© revocado: "+ fechaRevocacion);

					if ( (fechaRevocacion.before(dateRef))) {
						SIALogger.println(SIALogger.LEV_DEB,"Certificado revocado antes de la fecha de referencia.");
						// Si la CRL contenía el certificado podemos usar en periodo de gracia para lanzar
						// una excepción de comprobación correcta en periodo de gracia. En cualquier otro caso
						// lanzaremos la excepción de revocación con error 510.
						if (crlTratadaCaducada) {
							if (crlCaducPeroValidEnGracia) {
								SIALogger.println(SIALogger.LEV_DEB,"Certificado revocado usando CRL en periodo de gracia. Fecha caducidad CRL: '" +
									fechaCad + "' DN: '" + certAComprobar.getSubjectDN().getName() + "'");
								throw(new SIAException("521","Fecha caducidad CRL: '" +
									fechaCad + "' DN: '" + certAComprobar.getSubjectDN().getName() + "'"));
							} else {
								SIALogger.println(SIALogger.LEV_DEB,"CRL Caducada [" + fechaCad +"] (usando, si es mayor que 0, periodo de gracia (horas)) = " + horasAdicionales);
								throw (new SIAException("523","Fecha caducidad CRL: '" + fechaCad +
									"' DN: '" + certAComprobar.getSubjectDN().getName() + "'"));
							}
						} else {
							throw(new SIAException("510","Certificado revocado con DN: "
									+ certAComprobar.getSubjectDN().getName() + " en fecha: "
									+ fechaRevocacion+" con id:"
									+certAComprobar.getSerialNumber().toString(10).toUpperCase()));
						}
					}
				}
			} else {
				// Si la CRL está caducada se deja registro de la anomalía
				// y se chequea la que sigue en el for.
				if (crlTratadaCaducada) {
					if (crlCaducPeroValidEnGracia) {
						SIAException excepcion = new SIAException(
										"520","Fecha caducidad CRL: '" + fechaCad + "' DN: '" + certAComprobar.getSubjectDN().getName() + "'"
						);
						listaErroresCRLs.add(excepcion);
					} else {
						SIALogger.println(SIALogger.LEV_DEB,"CRL Caducada [" + fechaCad +"] (usando, si es mayor que 0, periodo de gracia (horas)) = " + horasAdicionales);
						SIAException excepcion = new SIAException(
										"523","Fecha caducidad CRL: '" + fechaCad + "' DN: '" + certAComprobar.getSubjectDN().getName() + "'"
						);
						listaErroresCRLs.add(excepcion);
					}
				}
			}
		}

		if(listaErroresCRLs.size() ==0){
			SIALogger.println(SIALogger.LEV_DEB,"El certificado " + certAComprobar.getSubjectDN().getName()+" ["+ certAComprobar.getSerialNumber()
						+ "] no aparece como revocado en la/s CRL/s");
			return true;
		}else{
			for (int i=0;i<listaErroresCRLs.size();i++){
				SIAException excCRL = (SIAException)listaErroresCRLs.elementAt(i);
				SIALogger.println(SIALogger.LEV_DEB,"Certificado no revocado pero CRLs caducadas o en periodo de gracia... --> "
								+ excCRL.getErrorCode() + " - " + excCRL.getDescription());
			}
			throw (SIAException)listaErroresCRLs.elementAt(0);
		}
	}

	/**
	 * <p>M&eacute;todo encargado de verificar que un certificado se encuentra bien emitido y firmado, comprobando que todos los
	 * certificados de su cadena de certificaci&oacute;n est&aacute;n tambi&eacute;n correctamente emitidos y firmados, y compro-
	 * bando mediante CRL o OCSP que ninguno de ellos se encuentre revocado.</p>
	 * <p>Si se excede el n&uacute;mero m&aacute;ximo de certificados de la cadena se lanza el error 513.</p>
	 *
	 * @param certificate	Certificado a ser verificado
	 * @throws SIAException	--> en algún error de identificacion, verificacion del certificado, acceso a su info, etc.
	 *				<br>significa que el certificado NO SE HA PODIDO VERIFICAR.
	 */
	public void verifyChainWithCRLs (
			X509Certificate certificate, Date dateValidity
	) throws SIAException {

		/**
		 * Certificado de la CA que se obtiene del repositorio.
		 */
		X509Certificate certCA = null;

		SIALogger.println(SIALogger.LEV_DEB, "");
		SIALogger.println(SIALogger.LEV_INF, "Verificando emisiÃ³n de certificado con SubjectDN: " +
					certificate.getSubjectDN().getName());

		X509CRL[] crlsActCert = null;

		try {
				/**
				 * Obtenemos el certificado de la CA del repositorio local.*/
				certCA = this.getCACertificate(certificate);

				SIALogger.println(SIALogger.LEV_DEB, "Verificando certificado contra CA: "+certCA.getSubjectDN().getName());

				// Usaremos el provider de BouncyCastle para la verificación
		    	Security.addProvider(new BouncyCastleProvider());
				certificate.verify(certCA.getPublicKey(), "BC");

				// Vamos a verificar el estado de revocación del certificado
				// según el orden configurado en certValSort.
				boolean revocado = true;
				boolean finValidacion 	= false;

				/*
				 * Recuperar la clava CertValSort, la cual determina el orden
				 * en el que se validan los certificados.
				 */
				String ordenValidacion;

				if ((ordenValidacion=this.getCertValSort())==null)
					ordenValidacion="1,2";

				if (dateValidity!=null)
					this.checkValidity(certificate, dateValidity);

				SIALogger.println(SIALogger.LEV_DEB, "ORden de validacion de certificados-->"+ordenValidacion);

				StringTokenizer tokenizer = new StringTokenizer(ordenValidacion,",");


				// VALIDAR LOS CERTIFICADOS CONFORME A LO ESPECIFICADO
				String distribution=null;
				boolean obtieneDistribution= true;

				while ( (tokenizer.hasMoreTokens()) && (!finValidacion) ) {
					String token = tokenizer.nextToken();

					SIALogger.println(SIALogger.LEV_DEB, "Token para analizar-->"+token);

					if ( token.equals("2") ){
						// Valida a traves de OCSP
						SIALogger.println(SIALogger.LEV_DEB, "Validacion por OCSP");

						try{
							if ( null == distribution)
								distribution 	= this.getOCSPUrl(certificate);
						}
						catch (SIAException e){
							distribution=null;
							// Sino hay más tokens se lanza la excepcion
							if (!tokenizer.hasMoreTokens())
								throw e;
						}

						if (  distribution != null){

							SIAX509ExtendOCSP s509Ocsp = new SIAX509ExtendOCSP(cAsIni);
							try{
								s509Ocsp.verifyOCSPRevocation (certificate, dateValidity);
								// Si hasta aquí no llega es que se lanzo alguna excepcion
								SIALogger.println(SIALogger.LEV_DEB, "el certificado es vÃ¡lido");
								revocado = false;
								finValidacion = true;
							}
							catch (SIAException e){

								if (!tokenizer.hasMoreTokens()){
									revocado = true;
									throw e;
								}
								else {
									// Errores 560 a 565: se prueba el siguiente método de validación
									if 		(e.getErrorCode().equals("560")){
										continue;
									}
									else if (e.getErrorCode().equals( "561")){
										continue;
									}
									else if (e.getErrorCode().equals( "563")){
										finValidacion = false;
									}
									else if (e.getErrorCode().equals( "564")){
										finValidacion = false;
									}
									else if (e.getErrorCode().equals( "565")){
										finValidacion = false;
									}
									else if (e.getErrorCode().equals( "562")) {
										finValidacion = false;
									}
									else if (		e.getErrorCode().equals( "903")
												|| 	e.getErrorCode().equals( "904")
												|| 	e.getErrorCode().equals( "905")
												|| 	e.getErrorCode().equals( "241")
												|| 	e.getErrorCode().equals( "510")
												|| 	e.getErrorCode().equals( "512")
												|| 	e.getErrorCode().equals( "514")
												|| 	e.getErrorCode().equals( "515")
												|| 	e.getErrorCode().equals( "522")
									) {
										// Errores que no permiten recurrir a otro método de validación.
										// 510. -	Certificado revocado
										// 514. -	Certificado aún no válido
										// 515. -	Certificado caducado
										throw e;
									}
									else {
										// En otro caso se intenta obtener la CRL
										try{
											crlsActCert = this.getCRL(certificate);
										}
										catch (SIAException e1){
											throw e;
										}
										continue;
									}
								}
							}
						}
						else{
							if (null == distribution){
								if (!tokenizer.hasMoreTokens())
									throw new SIAException("528");
							}
						}
					}
					else if ( token.equals("1") ){

						// Valida a traves de CDP
						SIALogger.println(SIALogger.LEV_DEB, "Validacion por CDP");

						SIALogger.println(SIALogger.LEV_DEB, "Se usarÃ¡n CRLs para la validaciÃ³n del estado de revocaciÃ³n.");

						SIALogger.println(SIALogger.LEV_DEB, "Obtenemos la CRL correspondiente.");
						try{
							if (crlsActCert == null)
								crlsActCert = this.getCRL(certificate);
						}
						catch (SIAException e){
							obtieneDistribution=false;
							// Sino hay más tokens se lanza la excepcion
							if (!tokenizer.hasMoreTokens()){
								throw e;
							}
							// Si hay más tokens se comprueba que haya URL OCSP
							else{
								try{
									distribution 	= this.getOCSPUrl(certificate);
									if (distribution ==null)
										throw e;
								}
								catch (SIAException e1){
									distribution=null;
									throw e;
								}
							}
						}

						if (obtieneDistribution){

							// Teniendo la/s CRL/s mediante el metodo anterior, lo que hacemos es:
							SIALogger.println(SIALogger.LEV_DEB, "Verificamos que las CRLs estÃ¡n firmadas por la CA.");
							for (int ii =0 ; ii < crlsActCert.length;ii++){
								try{
									crlsActCert[ii].verify(certCA.getPublicKey(), "BC");
								}
								catch (CRLException e){
									SIALogger.println(SIALogger.LEV_DEB, "Error al comprobar que Las CRLs estÃ¡n firmadas por la CA.");
									obtieneDistribution=false;
									if (!tokenizer.hasMoreTokens())
										throw new SIAException(e,"527");
									else
										finValidacion = false;
								}
							}

							if (!obtieneDistribution)
								continue;

							SIALogger.println(SIALogger.LEV_DEB, "Las CRLs estÃ¡n firmadas por la CA.");

							try{

				    			/*
								 * Lanza la excepción 510, cuando se certifica que se encuentra revocado
								 * o 524 al no disponer de CRLs
								 */
								SIALogger.println(SIALogger.LEV_DEB, "Comprobacion de que certificado no esta en crls.");
								revocado = !(this.certIsNotInCRL(certificate, crlsActCert,dateValidity));

								finValidacion = !revocado;

								if ((revocado)) {

									throw(new SIAException("510", "Certificado revocado con dn:"
											+ certificate.getSubjectDN().getName()+" e id:"+certificate.getSerialNumber().toString(10).toUpperCase()));
								}
							}
							catch (SIAException e){
								// Error 524: en caso de que tengamos más validadores
								// de revocación se continuará con el siguiente
								if (		!e.getErrorCode().equals("524") ||
											!tokenizer.hasMoreTokens()){
										throw e;
								}
								else{
									finValidacion=false;
								}

							}

						}
						SIALogger.println(SIALogger.LEV_DEB, "El certificado no se encuentra en la CRL.");
					}
					else{
						SIALogger.println(SIALogger.LEV_DEB, "Validacion desconocida");
						continue;
					}
				}

				String url =this.getOCSPUrl(certificate);
				// Verificar que el certificado no sea autofirmado (CA Raiz)
				// ni se valide por OCSP de FNMT para recorrer el resto de la cadena.
				if (		(!certificate.getIssuerDN().equals(certificate.getSubjectDN()) 	) &&
							(
								url == null ||
								(
									url != null &&
									url.indexOf("fnmt")<=0
								)
							)
				){

					SIALogger.println(SIALogger.LEV_DEB, "Comprobando la cadena de certificaciÃ³n.");

					if (this.numCertVerifications >= 30) {
						SIALogger.println(SIALogger.LEV_ERR, "Se ha excedido el nÃºmero de certificados permitido en la cadena de certificaciÃ³n.");
						throw(new SIAException("513"));
					}
					this.numCertVerifications++;

					this.verifyChainWithCRLs(certCA, dateValidity);
				}
				else
					SIALogger.println(SIALogger.LEV_DEB, "Comprobada toda la cadena de certificaciÃ³n.");

		}
		// 510. Certificado revocado.
		// 514. Certificado aún no válido.
		// 515. Certificado caducado.
		// 521. Certificado revocado usando CRL en periodo de gracia.
		// 523. Certificado con CRL caducada.
		// 524. Certificado sin CRL.
		// 525. Certificado sin 'Distribution point' para la CRL.
		// 527. CRL no firmada por la CA que certifica el certificado
		catch (SIAException e){


			throw new SIAException(e,
								e.getErrorCode(),
								e.getDescription()+
								".DN: '"+ certificate.getSubjectDN().getName() +
								"' e ID:"+certificate.getSerialNumber().toString(10).toUpperCase());
		}
		catch(InvalidKeyException e){
			//213. Clave de certificado incorrecta (InvalidKeyException).
			throw new SIAException(e,
							"213",
							"DN: '" + certificate.getSubjectDN().getName() + "'"
			);
		}
		catch (CertificateException e) {
			//"251. Fallo en verificación de certificado X509. (CertificateException).
			throw new SIAException(e,
							"251",
							"DN: '" + certificate.getSubjectDN().getName() + "'"
			);
		} catch (SignatureException e) {
			throw new SIAException(e, "241");
		} catch (NoSuchProviderException e) {
        	//212. No se dispone del proveedor configurado (NoSuchProviderException).
			throw new SIAException(e,"212",
							"DN: '" + certificate.getSubjectDN().getName() + "'"
			);
		} catch (NoSuchAlgorithmException e) {
			throw new SIAException(e, "211");
		} catch (RuntimeException e) {
			throw new SIAException(e, "211");
		}
		finally{
			this.numCertVerifications = 0;
		}
	}

	/**
	 * <p>M&eacute;todo encargado de verificar que un certificado se encuentra bien emitido y firmado, comprobando que todos los
	 * certificados de su cadena de certificaci&oacute;n est&aacute;n tambi&eacute;n correctamente emitidos y firmados, y compro-
	 * bando mediante CRL o OCSP que ninguno de ellos se encuentre revocado.</p>
	 * <p>Si se excede el n&uacute;mero m&aacute;ximo de certificados de la cadena se lanza el error 513.</p>
	 *
	 * @param certificate	Certificado a ser verificado
	 * @throws SIAException	--> en algún error de identificacion, verificacion del certificado, acceso a su info, etc.
	 *				<br>significa que el certificado NO SE HA PODIDO VERIFICAR.
	 */
	public void verifyChainWithCRLs (
		X509Certificate certificate,
		Date dateValidity,
		CryptoInterface crypto,
		String sistema,
		boolean esServidor
	) throws SIAException {

		/**
		 * Certificado de la CA que se obtiene del repositorio.
		 */
		X509Certificate certCA = null;

		SIALogger.println(SIALogger.LEV_DEB, "");
		SIALogger.println(SIALogger.LEV_INF, "Verificando emisiÃ³n de certificado con SubjectDN: " +
					certificate.getSubjectDN().getName());

		X509CRL[] crlsActCert = null;

		try {
				/**
				 * Obtenemos el certificado de la CA del repositorio local.*/
				certCA = this.getCACertificate(certificate,crypto);

				SIALogger.println(SIALogger.LEV_DEB, "Verificando certificado contra CA: "+certCA.getSubjectDN().getName());

				// Usaremos el provider de BouncyCastle para la verificación
		    	Security.addProvider(new BouncyCastleProvider());
				certificate.verify(certCA.getPublicKey(), "BC");

				// Vamos a verificar el estado de revocación del certificado
				// según el orden configurado en certValSort.
				boolean revocado 		= true;

				// Cambiará a true cuando apliquemos uno de los métodos seleccionados.
				// (Con que no ocurra una excepcion bloqueadora de la validación lo
				// entenderemos como correcto)
				boolean finValidacion 	= false;
				String token 			= "1";

				/*
				 * Recuperar la clava CertValSort, la cual determina el orden
				 * en el que se validan los certificados.
				 */
				String ordenValidacion;

				if ((ordenValidacion=this.getCertValSort())==null)
					ordenValidacion="1,2";


				if (dateValidity!=null)
					this.checkValidity(certificate,dateValidity);

				SIALogger.println(SIALogger.LEV_DEB, "ORden de validacion de certificados-->"+ordenValidacion);

				StringTokenizer tokenizer = new StringTokenizer(ordenValidacion,",");


				// VALIDAR LOS CERTIFICADOS CONFORME A LO ESPECIFICADO
				String distribution=null;
				boolean obtieneDistribution= true;


				boolean cacheRev=false;


				while ( (tokenizer.hasMoreTokens()) && (!finValidacion) ) {
					token = tokenizer.nextToken();

					SIALogger.println(SIALogger.LEV_DEB, "Token para analizar-->"+token);

					if ( token.equals("2") ){
						// Valida a traves de OCSP
						SIALogger.println(SIALogger.LEV_DEB, "Validacion por OCSP");

						try{
							if ( null == distribution){
								distribution = this.getOCSPUrl(certificate);

							}
						}
						catch (SIAException e){
							distribution=null;
							// Sino hay más tokens se lanza la excepcion
							if (!tokenizer.hasMoreTokens())
								throw e;
						}

						if (  distribution != null){

							SIAX509ExtendOCSP s509Ocsp = new SIAX509ExtendOCSP(cAsIni);

							try{
								s509Ocsp.verifyOCSPRevocation (certificate, dateValidity,crypto,sistema,cacheRev,esServidor);
								// Si hasta aquí no llega es que se lanzo alguna excepcion
								SIALogger.println(SIALogger.LEV_DEB, "el certificado es vÃ¡lido");
								revocado = false;
								finValidacion = true;
							}
							catch (SIAException e){

								if (!tokenizer.hasMoreTokens()){
									revocado = true;
									throw e;
								}
								else {
									// Errores 560 a 565: se prueba el siguiente método de validación
									if 		(e.getErrorCode().equals("560")){
										continue;
									}
									else if (e.getErrorCode().equals( "561")){
										continue;
									}
									else if (e.getErrorCode().equals( "563")){
										finValidacion = false;
									}
									else if (e.getErrorCode().equals( "564")){
										finValidacion = false;
									}
									else if (e.getErrorCode().equals( "565")){
										finValidacion = false;
									}
									else if (e.getErrorCode().equals( "562")) {
										finValidacion = false;
									}
									else if (		e.getErrorCode().equals( "903")
												|| 	e.getErrorCode().equals( "904")
												|| 	e.getErrorCode().equals( "905")
												|| 	e.getErrorCode().equals( "241")
												|| 	e.getErrorCode().equals( "510")
												|| 	e.getErrorCode().equals( "512")
												|| 	e.getErrorCode().equals( "514")
												|| 	e.getErrorCode().equals( "515")
												|| 	e.getErrorCode().equals( "522")
									) {
										// Errores que no permiten recurrir a otro método de validación.
										// 510. -	Certificado revocado
										// 514. -	Certificado aún no válido
										// 515. -	Certificado caducado
										throw e;
									}
									else {
										// En otro caso se intenta obtener la CRL
										try{
											crlsActCert = this.getCRL(certificate);
										}
										catch (SIAException e1){
											throw e;
										}
										continue;
									}
								}
							}
						}
						else{
							if (null == distribution){
								if (!tokenizer.hasMoreTokens())
									throw new SIAException("528");
							}
						}
					}
					else if ( token.equals("1") ){

						// Valida a traves de CDP
						SIALogger.println(SIALogger.LEV_DEB, "Validacion por CDP");

						SIALogger.println(SIALogger.LEV_DEB, "Se usarÃ¡n CRLs para la validaciÃ³n del estado de revocaciÃ³n.");

						SIALogger.println(SIALogger.LEV_DEB, "Obtenemos la CRL correspondiente.");
						try{
							if (crlsActCert == null){
								Hashtable table = this.getCRLCache(certificate,certCA,cacheRev,sistema);
								X509CRL crl=(X509CRL)table.get("CRL");
								crlsActCert=new X509CRL[]{crl};
							}
						}
						catch (SIAException e){
							obtieneDistribution=false;
							// Sino hay más tokens se lanza la excepcion
							if (!tokenizer.hasMoreTokens()){
								throw e;
							}
							// Si hay más tokens se comprueba que haya URL OCSP
							else{
								try{
									distribution 	= this.getOCSPUrl(certificate);
									if (distribution ==null)
										throw e;
								}
								catch (SIAException e1){
									distribution=null;
									throw e;
								}
							}
						}

						if (obtieneDistribution){

							// Teniendo la/s CRL/s mediante el metodo anterior, lo que hacemos es:
							SIALogger.println(SIALogger.LEV_DEB, "Verificamos que las CRLs estÃ¡n firmadas por la CA.");
							for (int ii =0 ; ii < crlsActCert.length;ii++){
								try{
									crlsActCert[ii].verify(certCA.getPublicKey(), "BC");
								}
								catch (CRLException e){
									SIALogger.println(SIALogger.LEV_DEB, "Error al comprobar que Las CRLs estÃ¡n firmadas por la CA.");
									obtieneDistribution=false;
									if (!tokenizer.hasMoreTokens())
										throw new SIAException(e,"527");
									else
										finValidacion = false;
								}
							}

							if (!obtieneDistribution)
								continue;

							SIALogger.println(SIALogger.LEV_DEB, "Las CRLs estÃ¡n firmadas por la CA.");

							try{

				    			/*
								 * Lanza la excepción 510, cuando se certifica que se encuentra revocado
								 * o 524 al no disponer de CRLs
								 */
								SIALogger.println(SIALogger.LEV_DEB, "Comprobacion de que certificado no esta en crls.");
								revocado = !(this.certIsNotInCRL(certificate, crlsActCert,dateValidity));

								finValidacion = !revocado;

								if ((revocado)) {

									throw(new SIAException("510", "Certificado revocado con dn:"
											+ certificate.getSubjectDN().getName()+" e id:"+certificate.getSerialNumber().toString(10).toUpperCase()));
								}
							}
							catch (SIAException e){
								// Error 524: en caso de que tengamos más validadores
								// de revocación se continuará con el siguiente
								if (		!e.getErrorCode().equals("524") ||
											!tokenizer.hasMoreTokens()){
										throw e;
								}
								else{
									finValidacion=false;
								}

							}

						}
						SIALogger.println(SIALogger.LEV_DEB, "El certificado no se encuentra en la CRL.");
					}
					else{
						SIALogger.println(SIALogger.LEV_DEB, "Validacion desconocida");
						continue;
					}
				}
				SIALogger.println(SIALogger.LEV_DEB, "Si es ocsp no debe iterar");
				String url =this.getOCSPUrl(certificate);
				// Verificar que el certificado no sea autofirmado (CA Raiz)
				// ni se valide por OCSP de FNMT para recorrer el resto de la cadena.
				if (		(!certificate.getIssuerDN().equals(certificate.getSubjectDN()) 	) &&
							(
								url == null ||
								(
									url != null &&
									url.indexOf("fnmt")<=0
								)
							)
				){
					SIALogger.println(SIALogger.LEV_DEB, "Comprobando la cadena de certificaciÃ³n.");
					if (this.numCertVerifications >= 30) {
						SIALogger.println(SIALogger.LEV_ERR, "Se ha excedido el nÃºmero de certificados permitido en la cadena de certificaciÃ³n.");
						throw(new SIAException("513"));
					}
					this.numCertVerifications++;

					this.verifyChainWithCRLs(certCA, dateValidity,crypto,sistema,esServidor);
				}
				else
					SIALogger.println(SIALogger.LEV_DEB, "Comprobada toda la cadena de certificaciÃ³n.");

		}
		// 510. Certificado revocado.
		// 514. Certificado aún no válido.
		// 515. Certificado caducado.
		// 521. Certificado revocado usando CRL en periodo de gracia.
		// 523. Certificado con CRL caducada.
		// 524. Certificado sin CRL.
		// 525. Certificado sin 'Distribution point' para la CRL.
		// 527. CRL no firmada por la CA que certifica el certificado
		catch (SIAException e){


			throw new SIAException(e,
								e.getErrorCode(),
								e.getDescription()+
								".DN: '"+ certificate.getSubjectDN().getName() +
								"' e ID:"+certificate.getSerialNumber().toString(10).toUpperCase());
		}
		catch(InvalidKeyException e){
			//213. Clave de certificado incorrecta (InvalidKeyException).
			throw new SIAException(e,
							"213",
							"DN: '" + certificate.getSubjectDN().getName() + "'"
			);
		}
		catch (CertificateException e) {
			//"251. Fallo en verificación de certificado X509. (CertificateException).
			throw new SIAException(e,
							"251",
							"DN: '" + certificate.getSubjectDN().getName() + "'"
			);
		} catch (SignatureException e) {
			throw new SIAException(e, "241");
		} catch (NoSuchProviderException e) {
        	//212. No se dispone del proveedor configurado (NoSuchProviderException).
			throw new SIAException(e,"212",
							"DN: '" + certificate.getSubjectDN().getName() + "'"
			);
		} catch (NoSuchAlgorithmException e) {
			throw new SIAException(e, "211");
		} catch (RuntimeException e) {
			throw new SIAException(e, "211");
		}
		finally{
			this.numCertVerifications = 0;
		}
	}

	/**
	 * Metodo que valida un certificado frente a una lista de respuestas OCSP.
	 * @param cert	Certificado del firmante
	 * @param certCA	Certificado CA
	 * @param vOCSPs	Array de respuestas OCSP.
	 * @param dateRef	Fecha de referencia
	 * @param verifyDateResp Determina si se verificará que la respuesta contiene la fecha actual.
	 * @throws SIAException -->	 (564) si no se encuentra el certificado en ninguna respuesta
	 * o hay problemas procesando las respuestas OCSP.
	 */
	public void validarCertEnListaOCSP(X509Certificate cert,X509Certificate certCA,OCSP[] vOCSPs,Date dateRef, boolean verifyDateResp)
	throws SIAException{
		try {

			boolean encontrado = false;
			boolean fin = false;
			for (int i = 0 ;i<vOCSPs.length ; i++){
				OCSP socsp =  vOCSPs[i];

				if (socsp.existCertificateStatus(cert,certCA)){


					encontrado = true;

					ArrayList certOCSP =this.getOCSPCertPathArray(cert);

					if (certOCSP !=null){
						for (int j=0;j<certOCSP.size();j++){
							SIALogger.println(SIALogger.LEV_DEB, "Comprobamos que la respuesta viene firmada por un certificado confiable");
							try{
								socsp.verify((X509Certificate)certOCSP.get(j), null,this.getValidaOCSPCert());
								SIALogger.println(SIALogger.LEV_DEB, "La respuesta viene firmada por un certificado confiable");
								socsp.verifyCertificate(cert,certCA,dateRef,false);
								SIALogger.println(SIALogger.LEV_DEB, "El certificado no aparece revocado en la respuesta OCSP.");
								fin = true;
								break;
							}
							catch (OCSPException e){
								SIALogger.println(SIALogger.LEV_DEB, "Info Error->"+e.getMessage());
								if ( (i==vOCSPs.length-1) && (j==certOCSP.size()-1) )
									throw e;
							}
						}
					}
					else{
						try{
							socsp.verifyCertificate(cert,certCA,dateRef,false);
							SIALogger.println(SIALogger.LEV_DEB, "El certificado no aparece revocado en la respuesta OCSP.");
							fin = true;
						}
						catch (OCSPException e){
							SIALogger.println(SIALogger.LEV_DEB, "Info Error->"+e.getMessage());
						}
					}

					if (fin)
						break;
				}
			}
			if (!encontrado)
				throw new SIAException("564","No se ha encontrado informaciÃ³n del certificado en ninguna respuesta OCSP.");
			else if (!fin)
				throw new SIAException("564","No se ha podido verificar el estado del certificado en ninguna respuesta OCSP.");
			else
				SIALogger.println(SIALogger.LEV_DEB, "Certificado no revocado en la lista de respuestas OCSP usada.");
		} catch (OCSPException e) {
			e.printStackTrace();
			SIALogger.println(SIALogger.LEV_DEB, "Problema procesando lista de respuestas OCSP. "+e.getMessage());
			throw new SIAException("564",e.getMessage());
		}
		catch (SIAException e){
			SIALogger.println(SIALogger.LEV_DEB, e);
			throw e;
		}
	}

	/**
	 * Metodo que comprobará si un certificado x509 se encuentra en el conjunto de respuestas OCSP.
	 *
	 * @param cert		Certificado x509 del firmante.
	 * @param certCA	Certificado x509 de la CA que emite el certificado que se quiere validar.
	 * @param vOCSPs	Array con las respuestas OCSP
	 * @return	true en el caso de que se encuentre el Certificado X509 en el conjunto
	 * de respuestas OCSP, sino aparecerá false.
	 * @throws SIAException --> en errores de procesamiento de la información de respuestas OCSP.
	 */
	public static boolean certificadoEnAlgunOCSP(X509Certificate cert,X509Certificate certCA,OCSP[] vOCSPs)
	throws SIAException{
		if (vOCSPs==null)
			return false;
		try {
			for (int i = 0 ;i<vOCSPs.length ; i++){
				OCSP socsp =  vOCSPs[i];
				if (socsp.existCertificateStatus(cert,certCA)){

					return true;
				}
			}
			return false;
		} catch (OCSPException e) {
			e.printStackTrace();
			SIALogger.println(SIALogger.LEV_DEB, "Problema procesando lista de respuestas OCSP. "+e.getMessage());
			throw new SIAException("564",e.getMessage());
		}
	}


	/**
	 * Metodo encargado de recuperar la clave OCSPUrl del fichero ini
	 * para un certificado en concreto.
	 * @param certificate	Certificado
	 * @return	String con la url, o null si no está definida
	 * @throws SIAException si hay algún error en la carga de ficheros
	 */
	public String getOCSPUrl(X509Certificate certificate)
	throws SIAException{

		String OCSPUrl;

		SIALogger.println(SIALogger.LEV_DEB, "Ca.ini-->"+cAsIni);
		SIALogger.println(SIALogger.LEV_DEB, "CA-->"+certificate.getIssuerDN().getName());

		try {
			OCSPUrl = SIAUtils.getIniValue(cAsIni, certificate.getIssuerDN().getName(), claveOCSPUrl, "noOCSPUrl");
		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}

		if ("noOCSPUrl".equals(OCSPUrl)) {
			SIALogger.println(SIALogger.LEV_DEB, "Se dispone de URL para OCSP: "+ OCSPUrl);
			OCSPUrl = null;
		}
		else {
			SIALogger.println(SIALogger.LEV_DEB, "Se dispone de URL para OCSP: "+OCSPUrl);
		}

		return OCSPUrl;
	}

	/**
	 * Metodo encargado de recuperar la ruta de la KeyStore
	 * que se utilizara con la url del OCSP.
	 * @param certificate	Certificado
	 * @return	String con la ruta de la KeyStore
	 * @throws SIAException
	 */
	public String getOCSPKeyStore
	(X509Certificate certificate) throws SIAException {
		String OCSPKeyStore;
		SIALogger.println(SIALogger.LEV_DEB, "Ca.ini-->"+cAsIni);
		SIALogger.println(SIALogger.LEV_DEB, "CA-->"+certificate.getIssuerDN().getName());
		try {
			OCSPKeyStore = SIAUtils.getIniValue(cAsIni, certificate.getIssuerDN().getName(), this.OCSPKeyStore, "noOCSPKeyStore");
		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}
		if ("noOCSPKeyStore".equals(OCSPKeyStore)) {
			SIALogger.println(SIALogger.LEV_DEB, "Se dispone de KeyStore para OCSP: "+ OCSPKeyStore);
			OCSPKeyStore = null;
		}
		else {
			SIALogger.println(SIALogger.LEV_DEB, "Se dispone de KeyStore para OCSP: "+OCSPKeyStore);
		}
		return OCSPKeyStore;
	}

	public String getOCSPProxy
	(X509Certificate certificate) throws SIAException {
		String OCSPProxy;
		SIALogger.println(SIALogger.LEV_DEB, "Ca.ini-->"+cAsIni);
		SIALogger.println(SIALogger.LEV_DEB, "CA-->"+certificate.getIssuerDN().getName());
		try {
			OCSPProxy = SIAUtils.getIniValue(cAsIni, certificate.getIssuerDN().getName(), this.OCSPProxy, "noOCSPProxy");
		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}
		if ("noOCSPProxy".equals(OCSPProxy)) {
			SIALogger.println(SIALogger.LEV_DEB, "Se dispone de Proxy para OCSP: "+ OCSPProxy);
			OCSPProxy = null;
		}
		else {
			SIALogger.println(SIALogger.LEV_DEB, "Se dispone de Proxy para OCSP: "+OCSPProxy);
		}
		return OCSPProxy;
	}

	public String getOCSPPuerto
	(X509Certificate certificate) throws SIAException {
		String OCSPPuerto;
		SIALogger.println(SIALogger.LEV_DEB, "Ca.ini-->"+cAsIni);
		SIALogger.println(SIALogger.LEV_DEB, "CA-->"+certificate.getIssuerDN().getName());
		try {
			OCSPPuerto = SIAUtils.getIniValue(cAsIni, certificate.getIssuerDN().getName(), this.OCSPPuerto, "noOCSPPuerto");
		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}
		if ("noOCSPPuerto".equals(OCSPPuerto)) {
			SIALogger.println(SIALogger.LEV_DEB, "Se dispone de Puerto para OCSP: "+ OCSPPuerto);
			OCSPPuerto = null;
		}
		else {
			SIALogger.println(SIALogger.LEV_DEB, "Se dispone de Puerto para OCSP: "+OCSPPuerto);
		}
		return OCSPPuerto;
	}

	/**
	 * Metodo encargado de recuperar la contraseña de la KeyStore
	 * que se utilizara con la url del OCSP.
	 * @param certificate	Certificado
	 * @return	String con la contraseña de la KeyStore
	 * @throws SIAException
	 */
	public String getOCSPKeyStorePwd
	(X509Certificate certificate) throws SIAException {
		String OCSPKeyStorePwd;
		SIALogger.println(SIALogger.LEV_DEB, "Ca.ini-->"+cAsIni);
		SIALogger.println(SIALogger.LEV_DEB, "CA-->"+certificate.getIssuerDN().getName());
		try {
			OCSPKeyStorePwd = SIAUtils.getIniValue(cAsIni, certificate.getIssuerDN().getName(), this.OCSPKeyStorePwd, "noOCSPKeyStorePwd");
		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}
		if ("noOCSPKeyStorePwd".equals(OCSPKeyStorePwd)) {
			SIALogger.println(SIALogger.LEV_DEB, "Se dispone de KeyStore para OCSP: "+ OCSPKeyStorePwd);
			OCSPKeyStorePwd = null;
		}
		else {
			SIALogger.println(SIALogger.LEV_DEB, "Se dispone de KeyStore para OCSP: ********");
		}
		return OCSPKeyStorePwd;
	}

	/**
	 * Metodo encargado de recuperar el orden de validacion de certificados.
	 * @return	String con el orden de validacion de certificados.
	 * @throws SIAException En casos de problemas acceso a recursos de almacenamiento en disco
	 */
	public String getCertValSort()
	throws SIAException{

		String certValSort;

		try {
			certValSort = SIAUtils.getIniValue(cAsIni, SIAX509.PRIORIDADES_VALIDACION, SIAX509.claveCertValSort, "noCertValSort");
		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}

		if ("noCertValSort".equals(certValSort)) {
			certValSort = null;
		}
		else {
			SIALogger.println(SIALogger.LEV_DEB, "Se dispone de orden de validaciÃ³n para un certificado: "+certValSort);
		}

		return certValSort;
	}

	/**
	 * Metodo que indica si se debe validar la confianza del certificado de las respuestas OCSP.
	 * @return	true si no está configurado o vale "true"; false en otro caso.
	 * @throws SIAException
	 */
	public boolean getValidaOCSPCert()
	throws SIAException{

		String certValSort;

		try {
			certValSort = SIAUtils.getIniValue(cAsIni, this.CONFIANZA_OCSP, SIAX509.confianza, "noCertValSort");
		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}

		if ("noCertValSort".equals(certValSort)) {
			return true;
		}
		else if ("true".equals(certValSort)) {
			SIALogger.println(SIALogger.LEV_DEB, "Se dispone de seleccion de confianzarOCSP: "+certValSort);
			return true;
		}
		else {
			SIALogger.println(SIALogger.LEV_DEB, "Se dispone de seleccion de confianzarOCSP: "+certValSort);
			return false;
		}
	}

	/**
	 * Metodo encargado de recuperar el certificado configurado en la clave OCSPCert
	 * del fichero ini para verificar las respuestas OCSP.
	 *
	 * @param certificate	Certificado para el que se obtiene la información del certificado de la autoridad que emite el OCSP.
	 * @return 	Certificado X509 configurado, o null si no está definido.
	 * @throws SIAException (500, 560, 021) -->
	 */
	public final X509Certificate getOCSPCertPath2(X509Certificate certificate)
	throws SIAException{
		try{

			String OCSPCert ;
			try {
				OCSPCert = SIAUtils.getIniValue(cAsIni, certificate.getIssuerDN().getName(), claveOCSPCert, "noOCSPCert");
			} catch (GestorDocException e) {
				throw new SIAException(e.getMessage());
			}

			String OCSPUrl ;
			try {
				OCSPUrl = SIAUtils.getIniValue(cAsIni, certificate.getIssuerDN().getName(), claveOCSPUrl, "noOCSPUrl");
			} catch (GestorDocException e) {
				throw new SIAException(e.getMessage());
			}

			// Se lanza una excepcion cuando sólo uno de los parámetros
			// OCSPCert u OCSPUrl está definido.
			if (		( 	"noOCSPCert".equals(OCSPCert) 	&&  !"noOCSPUrl".equals(OCSPUrl)		) ||
						(   !"noOCSPCert".equals(OCSPCert)  && 	  "noOCSPUrl".equals(OCSPUrl)		)	)
				throw new SIAException("560");

			// Sin OCSPCert.
			if (			"noOCSPCert".equals(OCSPCert) ){
				return null;
			}
			// Existe OCSPCert
			// en este caso el certificado viene a firmar las respuestas
			else{
		    	CertificateFactory cf = CertificateFactory.getInstance("X509");
		    	return leerCertificado(cf, OCSPCert);
			}
		}
		catch (CertificateException e){
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException (e,"500");
		} catch (FileNotFoundException e) {
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e,"021");
		} catch (RuntimeException e) {
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e,"560");
		}
	}

	/**
	 * Metodo encargado de recuperar los certificados configurados en la clave OCSPCert
	 * (separados por comas) del fichero ini para verificar las respuestas OCSP.
	 *
	 * @param certificate	Certificado para el que se obtiene la información del certificado de la autoridad que emite el OCSP.
	 * @return 	Lista de certificados X509 configurados, o null si no están definidos.
	 * @throws SIAException (500, 560, 021) -->
	 */
	public final ArrayList getOCSPCertPathArray(X509Certificate certificate)
	throws SIAException{
		try{

			String OCSPCert ;
			try {
				OCSPCert = SIAUtils.getIniValue(cAsIni, certificate.getIssuerDN().getName(), claveOCSPCert, "noOCSPCert");
			} catch (GestorDocException e) {
				throw new SIAException(e.getMessage());
			}

			String OCSPUrl ;
			try {
				OCSPUrl = SIAUtils.getIniValue(cAsIni, certificate.getIssuerDN().getName(), claveOCSPUrl, "noOCSPUrl");
			} catch (GestorDocException e) {
				throw new SIAException(e.getMessage());
			}

			// Se lanza una excepcion cuando sólo uno de los parámetros
			// OCSPCert u OCSPUrl está definido y no se valida la confianza OCSP.
			if (		( 	"noOCSPCert".equals(OCSPCert) 	&&  !"noOCSPUrl".equals(OCSPUrl)		) ||
						(   !"noOCSPCert".equals(OCSPCert)  && 	  "noOCSPUrl".equals(OCSPUrl)		)	)
				if (!this.getValidaOCSPCert())
					throw new SIAException("560");

			// Sin OCSPCert.
			if (			"noOCSPCert".equals(OCSPCert) ){
				return null;
			}
			// Existe OCSPCert
			// en este caso el certificado viene a firmar las respuestas
			else{
		    	CertificateFactory cf = CertificateFactory.getInstance("X509");
		    	StringTokenizer tokenizer = new StringTokenizer(OCSPCert,",");
		    	ArrayList arrayCertOCSP = new ArrayList();
		    	while (tokenizer.hasMoreTokens()) {
		    		X509Certificate cOCSPCert = leerCertificado(cf, tokenizer.nextToken());
			    	arrayCertOCSP.add(cOCSPCert);
		    	}

	    		return arrayCertOCSP;
			}
		}
		catch (CertificateException e){
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException (e,"500");
		} catch (FileNotFoundException e) {
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e,"021");
		} catch (RuntimeException e) {
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e,"560");
		}
	}

	/**
	 * Metodo encargado de recuperar el último de los certificados configurados en la clave
	 * OCSPCert (separados por comas) del fichero ini para verificar las respuestas OCSP.
	 *
	 * @param certificate	Certificado para el que se obtiene la información del certificado de la autoridad que emite el OCSP.
	 * @return 	Certificado X509 configurado, o null si no está definido.
	 * @throws SIAException (500, 560, 021) -->
	 */
	public final X509Certificate getOCSPCertPathActual(X509Certificate certificate)
	throws SIAException{
		try{

			String OCSPCert ;
			try {
				OCSPCert = SIAUtils.getIniValue(cAsIni, certificate.getIssuerDN().getName(), claveOCSPCert, "noOCSPCert");
			} catch (GestorDocException e) {
				throw new SIAException(e.getMessage());
			}

			String OCSPUrl ;
			try {
				OCSPUrl = SIAUtils.getIniValue(cAsIni, certificate.getIssuerDN().getName(), claveOCSPUrl, "noOCSPUrl");
			} catch (GestorDocException e) {
				throw new SIAException(e.getMessage());
			}

			// Se lanza una excepcion cuando sólo uno de los parámetros
			// OCSPCert u OCSPUrl está definido y no se valida la confianza OCSP.
			if (		( 	"noOCSPCert".equals(OCSPCert) 	&&  !"noOCSPUrl".equals(OCSPUrl)		) ||
						(   !"noOCSPCert".equals(OCSPCert)  && 	  "noOCSPUrl".equals(OCSPUrl)		)	)
				if (!this.getValidaOCSPCert())
					throw new SIAException("560");

			// Sin OCSPCert.
			if (			"noOCSPCert".equals(OCSPCert) ){
				return null;
			}
			// Existe OCSPCert
			// en este caso el certificado viene a firmar las respuestas
			else{
		    	CertificateFactory cf = CertificateFactory.getInstance("X509");
		    	StringTokenizer tokenizer = new StringTokenizer(OCSPCert,",");
		    	ArrayList arrayCertOCSP = new ArrayList();
		    	while (tokenizer.hasMoreTokens()) {
		    		X509Certificate cOCSPCert = leerCertificado(cf, tokenizer.nextToken());
			    	arrayCertOCSP.add(cOCSPCert);
		    	}

	    		return (X509Certificate)(arrayCertOCSP.get(arrayCertOCSP.size()-1));
			}
		}
		catch (CertificateException e){
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException (e,"500");
		} catch (FileNotFoundException e) {
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e,"021");
		} catch (RuntimeException e) {
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e,"560");
		}
	}


	private static X509Certificate leerCertificado(CertificateFactory cf, String ruta)
	throws CertificateException, FileNotFoundException {
		FileInputStream fis = new FileInputStream(ruta);
		try {
			return new X509Certificate(cf.generateCertificate(fis).getEncoded());
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
			}
		}
	}

	public static void main(String args[]) throws UnsupportedEncodingException{

		Security.addProvider(new Entrust());

		try {
			byte[] cert = null;
			try {
				cert = SIAUtils.readFromFile(

						"D:\\ampliacion\\camer\\GLOBALCHAMBER.crt", false
				);

			} catch (GestorDocException e) {
				throw new SIAException(e.getMessage());
			}

		X509Certificate certi =new X509Certificate(cert);

		SIAX509Extend ex=new SIAX509Extend("D:\\ampliacion\\test\\ALMENDRO1\\CA_new.ini");

		Hashtable hash=ex.getAllCertsAndCRLs(certi,"SGIFE",false);

		System.out.println(hash);

		} catch (SIAException e) {
			e.printStackTrace();
		} catch( CertificateException e){
			e.printStackTrace();
		}

	}

}

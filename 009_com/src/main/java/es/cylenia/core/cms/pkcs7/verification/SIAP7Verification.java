package es.cylenia.core.cms.pkcs7.verification;

import com.solrator.toolkit.exceptions.CertNotTrustedException;
import com.solrator.toolkit.security.provider.Initializer;

import es.cylenia.Map2.integracion.informacion.OrdenValidacion;
import es.cylenia.comunes.CryptoInterface;
import es.cylenia.core.certificates.SIAX509;
import es.cylenia.core.certificates.SIAX509Extend;
import es.cylenia.core.certificates.SIAX509ExtendOCSP;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.AlgorithmID;
import iaik.pkcs.PKCSParsingException;
import iaik.pkcs.pkcs7.ContentInfoStream;
import iaik.pkcs.pkcs7.SignedDataStream;
import iaik.pkcs.pkcs7.SignerInfo;
import iaik.utils.Util;
import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SignatureException;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Clase cuya misi&oacute;n es verificar la autenticidad de la firma
 * electr&oacute;nica.
 */

public final class SIAP7Verification {
	static {
		Initializer.getInstance().setProviders(1);
		Util.setEncoding(Util.ISO8859_1);
	}

	/**
	 * Fichero que contiene la lista de fichero que se utilizan para la
	 * validacion de las firma electronicas
	 */

	private final transient String cAsIni;

	/**
	 * Constructor de la clase que inicializa los datos necesarios para la
	 * verificaci&oacute;n de la firma
	 * 
	 * @param pathToIniCA
	 *            Ruta donde se encuentra el fichero de propiedades propias de
	 *            las CA's soportadas
	 */

	public SIAP7Verification(final String pathToIniCA) {
		Util.setEncoding("ISO8859_1");
		cAsIni = pathToIniCA;
	}

	/**
	 * M&eacute;todo que verifica la firma en formato PKCS#7
	 * 
	 * @param signature
	 *            La firma en codificada en BASE64 en bytes
	 * @param clearText
	 *            El texto claro sobre el que se ha generado la firma
	 * @return Valor diferente de null, si la firma es correcta.
	 * @throws SIAException
	 *             Excepcion, si la firma es inv&aacute;lida, si la autenticaci&oacute;n del certificado con de confianza falla o si el certificado ha sido revocado
	 */

	public Hashtable verify(byte[] signature, byte[] clearText)
			throws SIAException {
		return verify(signature, clearText, true);
	}

	/**
	 * M&eacute;todo que verifica la firma en formato PKCS#7
	 * 
	 * @param signature
	 *            La firma en BASE64 o en BINARIO
	 * @param clearText
	 *            El texto claro sobre el que se ha generado la firma
	 * @param base64
	 *            Si vale <code>true</code>, la firma est&aacute; en BASE64
	 * @return Valor diferente de null, si la firma es correcta.
	 * @throws SIAException
	 *             Excepcion, si la firma es inv&aacute;lida, si la autenticaci&oacute;n del certificado con de confianza falla o si el certificado ha sido revocado
	 */

	public Hashtable verify(byte[] signature, byte[] clearText, boolean base64)
			throws SIAException {
		
		boolean verifCRL = true;
		boolean verifConfianza = true;
		
		return verify(signature, clearText, base64, verifCRL, verifConfianza,null);
	}
	
	
	/**
	 * M&eacute;todo que verifica la firma en formato PKCS#7
	 * 
	 * @param signature
	 *            La firma en BASE64 o en BINARIO
	 * @param clearText
	 *            El texto claro sobre el que se ha generado la firma
	 * @param base64
	 *            Si vale <code>true</code>, la firma est&aacute; en BASE64
	 * @return Valor diferente de null, si la firma es correcta.
	 * @throws SIAException
	 *             Excepcion, si la firma es inv&aacute;lida, si la autenticaci&oacute;n del certificado con de confianza falla o si el certificado ha sido revocado
	 */

	public Hashtable verify(String fichIniCA,byte[] signature, byte[] clearText, boolean base64,boolean verifCRL, 
			boolean verifConfianza,CryptoInterface crypto,String si)
			throws SIAException {
		Hashtable htable = null;
		ByteArrayInputStream bais = null;
		ByteArrayInputStream baisclaro = null;
		X509Certificate certFirm = null;
		SignedDataStream sds = null;
		SIAX509 x509 = new SIAX509( this.cAsIni );
		byte[] ssignature = signature;


		try {
			SIALogger.println(SIALogger.LEV_DEB, "");

			SIALogger.println(SIALogger.LEV_DEB,
					"Cargamos la firma y los datos en claro");
			SIALogger.println(SIALogger.LEV_DEB, "Cargamos la lista de prioridades" );

			if (base64) {
				SIALogger.println(SIALogger.LEV_DEB,
						"Se va a decodificar la firma de base64...");
				try {
					ssignature = SIAUtils.decodificarBase64(signature);
				} catch (GestorDocException e) {
					throw new SIAException(e.getMessage());
				}
			}

			bais = new ByteArrayInputStream(ssignature);
			baisclaro = new ByteArrayInputStream(clearText);

			final AlgorithmID[] algIDs = { AlgorithmID.sha1, AlgorithmID.md5 };

			/*
			 * Se crea el SignedData a partir del InputStream con el contenido
			 * en claro
			 */
			try {
				sds = new SignedDataStream(baisclaro, algIDs);
			} catch (final IOException e) {
				throw new SIAException(e, "211");
			}

			// se extrae informacion a partir de la firma

			SIALogger.println(SIALogger.LEV_DEB, "Se crea el ContentInfoStream...");

			final ContentInfoStream cis = new ContentInfoStream(bais);

			InputStream dataIs = sds.getInputStream();

			final byte[] buf = new byte[32];

			// se consume el contenido en claro para calcular sus resumenes
			while (dataIs.read(buf) > 0) {
			}

			if (!cis.getContentType().equals(ObjectID.pkcs7_signedData)) {
				SIALogger.println(SIALogger.LEV_DEB, "Error al decodificar el sds.");
				throw new PKCSParsingException();
			} else {
				SIALogger.println(SIALogger.LEV_DEB, "Se decodifica el sds...");
				sds.decode(cis.getContentInputStream());
			}

			SIALogger.println(SIALogger.LEV_INF, "Se verifica la firma...");

			final SignerInfo[] signerInfos = sds.getSignerInfos();

			for (int i = 0; i < signerInfos.length; i++) {

				
				try {
					// verificando la firma
					certFirm = sds.verify(i);

					SIALogger.println(SIALogger.LEV_INF,
							"Firma correcta realizada por: "
									+ certFirm.getSubjectDN());
				} catch (final RuntimeException ex) {
					SIALogger
							.println(2, "Error en la verificaci\u00f3n de la firma: "
									+ ex.getMessage());
					throw new SIAException(ex, "241");
				}

				/*
				 * Verifica la emision del certificado por una autoridad de
				 * certificacion que sea de confianza
				 */
				int ii=0;
				OrdenValidacion orden=new OrdenValidacion();
				boolean sigue=true;
				if (null!=crypto)
				{
					
					try {
						SIALogger.println(SIALogger.LEV_DEB, "Validacion ONLIN certificado");
						
					} catch (Exception e) {
						throw new SIAException("502");
					}
				}
				
				
				if(verifConfianza)
				{
					boolean verificacionEnCadena = true;
					
					SIALogger.println(SIALogger.LEV_DEB,
					"==============================================================");
		
					SIALogger.println(SIALogger.LEV_DEB,
					"Se va a comprobar que el certificado ha sido emitido por una CA de confianza.");
					
					x509.verify(certFirm, true);
					
					SIALogger.println(SIALogger.LEV_DEB,
					"==============================================================");
					SIALogger.println(SIALogger.LEV_DEB,
					"Se va a comprobar que el certificado no ha sido revocado.");
				}
				ii=0;orden=new OrdenValidacion();sigue=true;
				for ( ; ii<10 && sigue ;ii++)
				{
					String tipoVal=orden.getId();
					try
					{
						if (tipoVal.equals("S"))
						{

							
							
							SIALogger.println(SIALogger.LEV_DEB, "Aplica Validaci\u00f3n Sgife");
							SIALogger.println(SIALogger.LEV_DEB, "verifCRL->"+verifCRL);
							SIALogger.println(SIALogger.LEV_DEB, "this.cAsIni->"+this.cAsIni);
							if(verifCRL && null!=this.cAsIni)
							{
								SIALogger.println(SIALogger.LEV_DEB, "Entra en IF");

								SIAX509Extend verif = new SIAX509Extend(this.cAsIni);
								boolean revocado = true;
								boolean finValidacion = false;
						
								// Obtenemos el orden a seguir en la validacion de certificados
								String ordenValidacion;
						
								if ((ordenValidacion = verif.getCertValSort())== null)
									ordenValidacion = "1";
						
								SIALogger.println(SIALogger.LEV_DEB,"ORden de validacion de certificados-->"+ ordenValidacion);
						
								// Realizamos la validacion con el protocolo indicado
								final StringTokenizer str = new StringTokenizer(
										ordenValidacion, ",");
						
								String token;
								String distribution = null;
								boolean obtieneDistribution=true;
						
								while(str.hasMoreTokens() && !finValidacion)
								{
									token = str.nextToken();
							
									SIALogger.println(SIALogger.LEV_DEB,"Token para analizar-->" + token);
									SIALogger.println(SIALogger.LEV_DEB,"Comprobacion 1\u00ba-->" + (token.equals("2")));
									SIALogger.println(SIALogger.LEV_DEB,"Comprobacion 2\u00ba-->" + (token.equals("1")));
							
									// Validamos el certificado de firma por OCSP.
							
									if (token.equals("2"))
									{
										SIALogger.println(SIALogger.LEV_DEB,"Validacion por OCSP");
										try{
											distribution = verif.getOCSPUrl(certFirm);
										}
										catch (SIAException e) {
											distribution = null;
											// Si Queda token, se continua buscando URL de validacion
											if (str.hasMoreTokens()==false)
												throw e;
										}
										if (distribution!=null)
										{
									
											// Ahora comprobamos si esta revocado el certificado o no
											SIAX509ExtendOCSP s509Ocsp=new SIAX509ExtendOCSP(this.cAsIni);
									
											try{
												s509Ocsp.verifyOCSPRevocation(certFirm, new Date(), crypto);
												revocado = false;
												finValidacion = true; // La realizamos correctamente y Salimos del bucle
											}catch(SIAException e){
												revocado = true;
												if (e.getErrorCode().equals("564") && str.hasMoreTokens())
													// Si Queda token, se continua buscando URL de validacion
													finValidacion=false;
												else throw e;
									
											}
									
								
										}
										else
										{
											if (!str.hasMoreTokens())
												throw new SIAException("565");
											
										}
									
								
									}
									else if (token.equals("1"))
									{
										SIALogger.println(SIALogger.LEV_DEB,"Validacion por CDP");
										SIALogger.println(SIALogger.LEV_DEB, "Comprobando revocaci\u00f3n con CRL para: "+ certFirm.getSubjectDN().getName());
										X509CRL[] crl = null;

										// Obtenemos CRL de certificado
										try{
											crl = verif.getCRL(certFirm);
										}catch(SIAException e){
											obtieneDistribution=false;
											if (!str.hasMoreTokens()){
												SIALogger.println(SIALogger.LEV_DEB,"throw e;");
												throw e;
											}
										}

										if (obtieneDistribution)
										{
											try {

												// Realizamos la comprobacion de los certificados
												revocado = !verif.certIsNotInCRL(certFirm, crl, new Date());
										
												finValidacion = !revocado;
										
												if (revocado){
													throw new SIAException("510","DN:"+ certFirm.getSubjectDN().getName() +" e ID:"+certFirm.getSerialNumber().toString(10).toUpperCase());
												}
											
											} catch(SIAException e)
											{
												if (e.getErrorCode().equals("524") && str.hasMoreTokens())
													finValidacion =false;
												else throw e;
											}
										}
									}else{
										SIALogger.println(SIALogger.LEV_DEB,"Validacion desconocida");
									}
									
								}
							}
							sigue=false;
							
							 SIALogger.println(SIALogger.LEV_DEB, "Exito Validaci\u00f3n Sgife");

						}
						else if (tipoVal.equals("IC") ||  tipoVal.equals("IUP") ||  tipoVal.equals("SIVUP") || tipoVal.equals("SIVCER") || tipoVal.equals("SSV"))
						{

							SIALogger.println(SIALogger.LEV_DEB, "Aplica Validaci\u00f3n Igae");
							
							if(verifCRL)
							{
								try {
									SIAUtils.codificarBase64String(certFirm.toByteArray()).toString();
								} catch (GestorDocException e) {
									throw new SIAException(e.getMessage());
								}
							}
							sigue=false;
							SIALogger.println(SIALogger.LEV_DEB, "Exito Validaci\u00f3n Igae");
						}
						else if (orden.getId().equals("MWSS"))
						{
							SIALogger.println(SIALogger.LEV_DEB, "Aplica Validaci\u00f3n Map WSS al servicio -> "+orden.getEndPoint());
							
							if(verifCRL)
							{
								SIALogger.println(SIALogger.LEV_DEB, "Exito Validaci\u00f3n Map WSS");
							}
							sigue=false;
						}
						else if (orden.getId().equals("MWSUP"))
						{
							SIALogger.println(SIALogger.LEV_DEB, "Aplica Validaci\u00f3n Map Usuario pwd al servicio -> "+orden.getEndPoint());
							
							if(verifCRL)
							{
								SIALogger.println(SIALogger.LEV_DEB, "Exito Validaci\u00f3n Map UP");
							}
							sigue=false;
						}
					}catch (SIAException e)
					{
						SIALogger.println(SIALogger.LEV_ERR, "La validaci\u00f3n por "+orden.getId()+"provoca  el error:"+e.getDescription());
						SIALogger.println(SIALogger.LEV_DEB, "Codigo Error Valicacion "+orden.getId()+" ->"+e.getErrorCode());
						
						// Analizamos el error
						if (e.getErrorCode().equals("903") || e.getErrorCode().equals("904")|| e.getErrorCode().equals("905")
								|| e.getErrorCode().equals("241") || e.getErrorCode().equals("510")|| e.getErrorCode().equals("512")
								|| e.getErrorCode().equals("514")|| e.getErrorCode().equals("515")|| e.getErrorCode().equals("522"))
						{
							throw e;
						}
						if (orden.getId().equals("S")) throw e;
					}
				
				}

			}
			
			htable = x509.getCertificateInfo(certFirm);
			SIALogger.println(SIALogger.LEV_INF, "Firma y certificado/s verificados correctamente.");

		} catch (final SIAException e) {
			throw e;

		} catch (final PKCSParsingException e) {
			final String mensajeAdicional = ". Error al analizar el PKCS#7. '"
					+ (e.getMessage() == null ? "" : e.getMessage() + "'");
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e, "241", mensajeAdicional);
		} catch (final CertNotTrustedException e) {
			final String mensajeAdicional = ". Certificado no confiable. '"
					+ (e.getMessage() == null ? "" : e.getMessage()) + "'";
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e, "512", mensajeAdicional);
		} catch (final SignatureException e) {
			final String mensajeAdicional = ". Error en la firma. '"
					+ (e.getMessage() == null ? "" : e.getMessage()) + "'";
			SIALogger.println(SIALogger.LEV_ERR, e);
			SIALogger.println(SIALogger.LEV_ERR, mensajeAdicional);
			throw new SIAException(e, "241", mensajeAdicional);
		} catch (final IOException e) {
			final String mensajeAdicional = ". Error en tratamiento de datos. '"
					+ (e.getMessage() == null ? "" : e.getMessage()) + "'";
			SIALogger.println(SIALogger.LEV_ERR, e);
			SIALogger.println(SIALogger.LEV_ERR, mensajeAdicional);
			throw new SIAException(e, "240", mensajeAdicional);
		} catch (final RuntimeException e) {
			final String mensajeAdicional = ". Error de ejecuci\u00f3n. '"
					+ (e.getMessage() == null ? "" : e.getMessage()) + "'";
			SIALogger.println(SIALogger.LEV_ERR, e);
			SIALogger.println(SIALogger.LEV_ERR, mensajeAdicional);
			throw new SIAException(e,  "240", mensajeAdicional);
		} finally {
			if (null != baisclaro)
				try {
					baisclaro.close();
				} catch (final IOException e) {
				}
			if (null != bais)
				try {
					bais.close();
				} catch (final IOException e) {
				}
		}
		return htable;
	}
	

	
	/**
	 * M&eacute;todo que verifica la firma en formato PKCS#7
	 * 
	 * @param signature
	 *            La firma en BASE64 o en BINARIO
	 * @param clearText
	 *            El texto claro sobre el que se ha generado la firma
	 * @param base64
	 *            Si vale <code>true</code>, la firma est&aacute; en BASE64
	 * @return Valor diferente de null, si la firma es correcta.
	 * @throws SIAException
	 *             Excepcion, si la firma es inv&aacute;lida, si la autenticaci&oacute;n del certificado con de confianza falla o si el certificado ha sido revocado
	 */

	public Hashtable verify(byte[] signature, byte[] clearText, boolean base64,boolean verifCRL, 
			boolean verifConfianza,CryptoInterface crypto)
			throws SIAException {
		Hashtable htable = null;
		ByteArrayInputStream bais = null;
		ByteArrayInputStream baisclaro = null;
		X509Certificate certFirm = null;
		SignedDataStream sds = null;
		SIAX509 x509 = new SIAX509( this.cAsIni );
		byte[] ssignature = signature;

		String mensajeAdicional="";
		try {
			SIALogger.println(SIALogger.LEV_DEB, "");

			SIALogger.println(SIALogger.LEV_DEB,
					"Cargamos la firma y los datos en claro");

			if (base64) {
				SIALogger.println(SIALogger.LEV_DEB,
						"Se va a decodificar la firma de base64...");
				try {
					ssignature = SIAUtils.decodificarBase64(signature);
				} catch (GestorDocException e) {
					throw new SIAException(e.getMessage());
				}
			}

			bais = new ByteArrayInputStream(ssignature);
			baisclaro = new ByteArrayInputStream(clearText);

			final AlgorithmID[] algIDs = { AlgorithmID.sha1, AlgorithmID.md5 };

			/*
			 * Se crea el SignedData a partir del InputStream con el contenido
			 * en claro
			 */
			try {
				sds = new SignedDataStream(baisclaro, algIDs);
			} catch (final IOException e) {
				throw new SIAException(e, "211");
			}

			// se extrae informacion a partir de la firma

			SIALogger.println(SIALogger.LEV_DEB, "Se crea el ContentInfoStream...");

			final ContentInfoStream cis = new ContentInfoStream(bais);

			InputStream dataIs = sds.getInputStream();

			final byte[] buf = new byte[32];

			// se consume el contenido en claro para calcular sus resumenes
			while (dataIs.read(buf) > 0) {
			}

			if (!cis.getContentType().equals(ObjectID.pkcs7_signedData)) {
				SIALogger.println(SIALogger.LEV_DEB, "Error al decodificar el sds.");
				throw new PKCSParsingException();
			} else {
				SIALogger.println(SIALogger.LEV_DEB, "Se decodifica el sds...");
				sds.decode(cis.getContentInputStream());
			}

			SIALogger.println(SIALogger.LEV_INF, "Se verifica la firma...");

			final SignerInfo[] signerInfos = sds.getSignerInfos();

			for (int i = 0; i < signerInfos.length; i++) {

				
				try {
					// verificando la firma
					certFirm = sds.verify(i);

					SIALogger.println(SIALogger.LEV_INF,
							"Firma correcta realizada por: "
									+ certFirm.getSubjectDN());
				} catch (final RuntimeException ex) {
					SIALogger
							.println(2, "Error en la verificaci\u00f3n de la firma: "
									+ ex.getMessage());
					throw new SIAException(ex, "241");
				}

				/*
				 * Verifica la emision del certificado por una autoridad de
				 * certificacion que sea de confianza
				 */
				
				if(verifConfianza)
				{
					boolean verificacionEnCadena = true;
					
					
					SIALogger.println(SIALogger.LEV_DEB,
					"==============================================================");
		
					SIALogger.println(SIALogger.LEV_DEB,
					"Se va a comprobar que el certificado ha sido emitido por una CA de confianza.");
					
					x509.verify(certFirm, true);
					
					SIALogger.println(SIALogger.LEV_DEB,
					"==============================================================");
					SIALogger.println(SIALogger.LEV_DEB,
					"Se va a comprobar que el certificado no ha sido revocado.");
				}
				SIALogger.println(SIALogger.LEV_DEB, "Antes IF");
				SIALogger.println(SIALogger.LEV_DEB, "verifCRL->"+verifCRL);
				SIALogger.println(SIALogger.LEV_DEB, "this.cAsIni->"+this.cAsIni);
				/*
				 * Una vez verificada su emision , pasamos a verificar que no ha
				 * sido revocado
				 */
				if(verifCRL && null!=this.cAsIni)
				{
					SIALogger.println(SIALogger.LEV_DEB, "Entra en IF");
					SIAX509Extend verif = new SIAX509Extend( this.cAsIni );
					boolean revocado = true;
					boolean finValidacion = false;
	
					// Obtenemos el orden a seguir en la validacion de certificados
					String ordenValidacion;
	
					if ((ordenValidacion = verif.getCertValSort())== null)
						ordenValidacion = "1";
	
					SIALogger.println(SIALogger.LEV_DEB,"ORden de validacion de certificados-->"+ ordenValidacion);
	
					// Realizamos la validacion con el protocolo indicado
					final StringTokenizer str = new StringTokenizer(
							ordenValidacion, ",");
	
					String token;
					String distribution = null;
					boolean obtieneDistribution=true;
	
					while(str.hasMoreTokens() && !finValidacion)
					{
						token = str.nextToken();
					
						SIALogger.println(SIALogger.LEV_DEB,"Token para analizar-->" + token);
						SIALogger.println(SIALogger.LEV_DEB,"Comprobacion 1\u00ba-->" + (token.equals("2")));
						SIALogger.println(SIALogger.LEV_DEB,"Comprobacion 2\u00ba-->" + (token.equals("1")));
					
						// Validamos el certificado de firma por OCSP.
					
						if (token.equals("2"))
						{
							SIALogger.println(SIALogger.LEV_DEB,"Validacion por OCSP");
							try{
								distribution = verif.getOCSPUrl(certFirm);
							}
							catch (SIAException e) {
								distribution = null;
								// Si Queda token, se continua buscando URL de validacion
								if (str.hasMoreTokens()==false)
									throw e;
							}
							if (distribution!=null)
							{
							
								// Ahora comprobamos si esta revocado el certificado o no
								SIAX509ExtendOCSP s509Ocsp = new SIAX509ExtendOCSP(cAsIni);
						
								try{
									s509Ocsp.verifyOCSPRevocation(certFirm, new Date());
									revocado = false;
									finValidacion = true; // La realizamos correctamente y Salimos del bucle
								}catch(SIAException e){
									revocado = true;
									if (e.getErrorCode().equals("564") && str.hasMoreTokens())
										// Si Queda token, se continua buscando URL de validacion
										finValidacion=false;
									else throw e;
							
								}
							
						
							}
							else
							{
								if (!str.hasMoreTokens())
									throw new SIAException("565");
								
							}
						
						
						}
						else if (token.equals("1"))
						{
							SIALogger.println(SIALogger.LEV_DEB,"Validacion2 por CDP");
							SIALogger.println(SIALogger.LEV_DEB, "Comprobando2 revocaci\u00f3n con CRL para: "+ certFirm.getSubjectDN().getName());
							X509CRL[] crl = null;
	
							// Obtenemos CRL de certificado
							try{
								crl = verif.getCRL(certFirm);
							}catch(SIAException e){
								obtieneDistribution=false;
								SIALogger.println(SIALogger.LEV_DEB,"No puede obtener distribution point");
								SIALogger.println(SIALogger.LEV_DEB,"More token->"+str.hasMoreTokens());
								if (!str.hasMoreTokens()){
									
									throw e;
								}
							}
	
							if (obtieneDistribution)
							{
								try {
	
									// Realizamos la comprobacion de los certificados
									revocado = !verif.certIsNotInCRL(certFirm, crl, new Date());
								
									finValidacion = !revocado;
								
									if (revocado){
										throw new SIAException("510","DN:"+ certFirm.getSubjectDN().getName() +" ID:"+certFirm.getSerialNumber().toString(10).toUpperCase());
									}
								
								} catch(SIAException e)
								{
									if (e.getErrorCode().equals("524") && str.hasMoreTokens())
										finValidacion =false;
									else throw e;
								}
							}
						}
					
					   else
					   {
						   SIALogger.println(SIALogger.LEV_DEB,"Validacion desconocida");
					   }
					
					}
				
		
				}

			}
			
			htable = x509.getCertificateInfo(certFirm);
			SIALogger.println(SIALogger.LEV_INF, "Firma y certificado/s verificados correctamente.");

		} catch (final SIAException e) {
			throw e;

		} catch (final PKCSParsingException e) {
			mensajeAdicional = ". Error al analizar el PKCS#7. '"
					+ (e.getMessage() == null ? "" : e.getMessage() + "'");
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e, "241", mensajeAdicional);
		} catch (final CertNotTrustedException e) {
			mensajeAdicional = ". Certificado no confiable. '"
					+ (e.getMessage() == null ? "" : e.getMessage()) + "'";
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e, "512", mensajeAdicional);
		} catch (final SignatureException e) {
			mensajeAdicional = ". Error en la firma. '"
					+ (e.getMessage() == null ? "" : e.getMessage()) + "'";
			SIALogger.println(SIALogger.LEV_ERR, e);
			SIALogger.println(SIALogger.LEV_ERR, mensajeAdicional);
			throw new SIAException(e, "241", mensajeAdicional);
		} catch (final IOException e) {
			mensajeAdicional = ". Error en tratamiento de datos. '"
					+ (e.getMessage() == null ? "" : e.getMessage()) + "'";
			SIALogger.println(SIALogger.LEV_ERR, e);
			SIALogger.println(SIALogger.LEV_ERR, mensajeAdicional);
			throw new SIAException(e, "240", mensajeAdicional);
		} catch (final RuntimeException e) {
			mensajeAdicional = ". Error de ejecuci\u00f3n. '"
					+ (e.getMessage() == null ? "" : e.getMessage()) + "'";
			SIALogger.println(SIALogger.LEV_ERR, e);
			SIALogger.println(SIALogger.LEV_ERR, mensajeAdicional);
			throw new SIAException(e,  "240", mensajeAdicional);
		} finally {
			if (null != baisclaro)
				try {
					baisclaro.close();
				} catch (final IOException e) {
				}
			if (null != bais)
				try {
					bais.close();
				} catch (final IOException e) {
				}
		}
		return htable;
	}

	/**
	 * M&eacute;todo que obtiene los certificados incluidos en el PKCS#7
	 * 
	 * @param signature
	 *            la firma PKCS#7 a tratar
	 * @return conjunto de certificados contenidos en el PKCS#7.
	 * @throws SIAException
	 *             excepcion si se produce alg&uacute;n error
	 */
	public X509Certificate[] getPKCS7Certs(final byte[] signature)
			throws SIAException {
		X509Certificate[] certificados;
		ByteArrayInputStream baisP7 = null;
		ByteArrayInputStream baisOrig = null;
		SignedDataStream sds = null;

		try {
			baisP7 = new ByteArrayInputStream(signature);
			baisOrig = new ByteArrayInputStream(new byte[0]);

			final AlgorithmID[] algIDs = { AlgorithmID.sha1, AlgorithmID.md5 };

			sds = new SignedDataStream(baisOrig, algIDs);

			SIALogger.println(SIALogger.LEV_DEB, "Se crea el ContentInfoStream...");

			final ContentInfoStream cis = new ContentInfoStream(baisP7);

			final InputStream dataIs = sds.getInputStream();

			final byte[] buf = new byte[32];

			// se consume el contenido (vacio) para poder decodificar la firma
			while (dataIs.read(buf) > 0) {
			}

			if (!cis.getContentType().equals(ObjectID.pkcs7_signedData)) {
				SIALogger.println(SIALogger.LEV_DEB, "Error al decodificar el sds.");
				throw new PKCSParsingException();
			} else {
				SIALogger.println(SIALogger.LEV_DEB, "Se decodifica el sds...");
				sds.decode(cis.getContentInputStream());
			}

			SIALogger.println(SIALogger.LEV_INF, "Obtenemos certificado del PKCS#7...");

			// obteniendo certificados
			certificados = sds.getCertificates();
		} catch (final RuntimeException e) {
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e, "214");
		} catch (final Exception e) {
			SIALogger.println(SIALogger.LEV_ERR, e);
			throw new SIAException(e, "214");
		} finally {
			if (null != baisOrig)
				try {
					baisOrig.close();
				} catch (final IOException e) {
				}
			if (null != baisP7)
				try {
					baisP7.close();
				} catch (final IOException e) {
				}
		}
		return certificados;
	}

	/**
	 * M&eacute;todo que obtiene la informaci&oacute;n del certificado que ha
	 * realizado la firma.
	 * 
	 * @param signature
	 *            la firma PKCS#7 a tratar
	 * @return tabla con informaci&oacute;n del certificado que ha realizado la
	 *         firma
	 * @throws SIAException
	 *             excepcion si se produce alg&uacute;n error
	 */
	public Hashtable getInfoPKCS7(final byte[] signature) throws SIAException {
		Hashtable htable;
		X509Certificate[] certificados;

		SIAX509 x509 = new SIAX509( this.cAsIni );

		SIALogger
				.println(2, "Obtenemos certificados contenidos en PKCS#7.");

		certificados = getPKCS7Certs(signature);

		SIALogger
				.println(2, "Recuperamos informaci\u00f3n de los certificados");
		
		SIALogger.println(SIALogger.LEV_INF, "Total de Certificados->"+certificados.length);

		// El firmante es el ultimo certificado que no ha emitido ninguno de los otros; sin
		// certificados, la tabla indica que no hay certificado.
		X509Certificate firmante = null;
		for (int i = certificados.length - 1; i >= 0 && firmante == null; i--) {
			firmante = certificados[i];
			for (int j = 0; j < certificados.length && firmante != null; j++)
				if (j != i && certificados[j].getIssuerDN().equals(firmante.getSubjectDN()))
					firmante = null;
		}
		htable = x509.getCertificateInfo(firmante);

		
		SIALogger
				.println(2,
						"Obtenida informaci\u00f3n del certificado contenido en el PKCS#7.");
		return htable;
	}
}

package es.cylenia.core.xml.utils;

import com.solrator.toolkit.asn1.tsp.TSTInfo;

import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.asn1.structures.ChoiceOfTime;
import iaik.asn1.structures.GeneralNames;
import iaik.cms.CMSException;
import iaik.cms.CMSParsingException;
import iaik.cms.ContentInfo;
import iaik.cms.IssuerAndSerialNumber;
import iaik.cms.SignedData;
import iaik.cms.SignerInfo;
import iaik.smime.ess.ESSCertID;
import iaik.smime.ess.ESSIssuerSerial;
import iaik.smime.ess.SigningCertificate;
import iaik.x509.X509Certificate;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ess.ESSCertIDv2;
import org.bouncycastle.asn1.ess.SigningCertificateV2;

public final class SGIFECMSTimeStampToken implements ASN1Type {

	/**
	 * SignedData con encapContentInfo de tipo id-ct-TSTInfo
	 * (1.2.840.113549.1.9.16.1.4) que contiene un valor TSTInfo y un unico
	 * objeto SignerInfo
	 */
	private SignedData signedData;
	private ESSCertIDv2 essCertIDV2;

	/**
	 * El certificado (ESS) ASN1 utilizado para firmar el contenido de este
	 * SGIFECMSTimeStampToken
	 */
	private ESSCertID essCertID;

	/**
	 * El algoritmo de hash empleado por defecto
	 */
	private static final AlgorithmID defaultHashAlgorithm = AlgorithmID.sha1;

	/**
	 * Identificador del tipo de contenido de estos tokens (id-ct-TSTInfo)
	 */
	private static final ObjectID tstInfoContentType;

	/**
	 * Contiene el TSTInfo de este SGIFECMSTimeStampToken
	 */
	public TSTInfo tstInfo;

	/**
	 * Contiene el certificado de la Autoridad de Sello de Tiempo que emitió este
	 * token, opcional si el token no fue verificado
	 */
	public X509Certificate tsaCert;

	static {
		tstInfoContentType = new ObjectID("1.2.840.113549.1.9.16.1.4",
				"id-ct-TSTInfo");
	}

	/**
	 * Comprueba si el certificado proporcionado corresponde con el certificado
	 * utilizado para firmar este SGIFECMSTimeStampToken
	 * 
	 * @param cert
	 *            Certificado a comprobar
	 * 
	 * @return {@code true} si el certificado coincide con el de firma,
	 *         {@code false} en caso contrario
	 * 
	 * @throws SecurityException
	 *             Si el algoritmo de hash no esta disponible
	 */
	public boolean isSigner(X509Certificate cert) throws SecurityException {
		if (cert == null) {
			return false;
		}

		try {
			if (essCertID == null) {
				return essCertIDV2 != null && identifiesCert(essCertIDV2, cert);
			}
			return essCertID.identifiesCert(cert);
		} catch (NoSuchAlgorithmException nsae) {
			throw new SecurityException();
		} catch (CertificateEncodingException cee) {
			return false;
		}
	}

	/**
	 * Verifica la firma de este SGIFECMSTimeStampToken
	 * 
	 * @param tsaCert
	 *            Certificado de la TSA
	 * @throws SignatureException
	 *             Si la firma del TimeStampToken no es valida
	 */
	public void verifySignature(X509Certificate tsaCert)
			throws SignatureException {

		if (signedData == null) {
			throw new IllegalArgumentException(
					"'tsaCert' no puede ser nulo");
		}

		// propagate any SignatureException from verify()
		signedData.verify(tsaCert);
	}

	/**
	 * Obtiene en formato codificado ASN1 se este SGIFECMSTimeStampToken
	 * 
	 * @throws iaik.asn1.CodingException
	 *             Si no se puede crear el objeto o si la codificacion ASN1 no
	 *             es correcta
	 * @return El objeto ASN1 que contiene la codificacion de este
	 *         SGIFECMSTimeStampToken
	 */
	@Override
	public ASN1Object toASN1Object() throws CodingException {
		ContentInfo contentInfo = new ContentInfo(signedData);
		try {
			return contentInfo.toASN1Object();
		} catch (CMSException cmse) {
			throw new CodingException(
					"TimeStampToken error de codificacion ASN1 - "
							+ cmse.getMessage());
		}
	}

	@Override
	public void decode(ASN1Object encoded) throws SecurityException,
			CodingException {

		if (encoded == null) {
			throw new IllegalArgumentException(
					"'obj' no puede ser nulo");
		}

		Object theContent;

		try {
			try {
				ContentInfo contentInfo = new ContentInfo(encoded);

				if (!contentInfo.getContentType().equals(ObjectID.cms_signedData)) {
					throw new CodingException(
							"'contentType' debe contener id-signedData");
				}

				try {
					theContent = contentInfo.getContent();
					this.signedData = (SignedData) theContent;
				} catch (ClassCastException cce) {
					throw (new CodingException(
							"'content' debe contener SignedData"));
				}

				try {
					// *********************************************
					// *** EncapsulatedContentInfo/eContentType:
					// *********************************************
					try {

						ObjectID eContentType = this.signedData
								.getEncapsulatedContentType();
						if (!eContentType.equals(tstInfoContentType)) {
							throw new CodingException(
									"'eContentType' debe contener id-ct-TSTInfo");
						}

						try {
							this.tstInfo = new TSTInfo(DerCoder.decode(this.signedData
									.getContent()));
						} catch (CodingException e) {
							throw new CodingException(
									"'eContent' debe contener un TSTInfo codificado en DER: "
											+ e.getMessage());
						}

					} catch (CodingException ce) {
						throw new CodingException("'encapContentInfo': "
								+ ce.getMessage());
					}

					// **********************************
					// *** SignerInfo:
					// **********************************
					SignerInfo[] signerInfos = this.signedData.getSignerInfos();
					if (signerInfos == null || signerInfos.length != 1) {
						throw new CodingException("'signerInfos' debe contener una firma");
					}

					try {
						// Obtenemos del firmante los atributos firmados
						// Obtenemos extendido el atributo de firma SigningCertificate
						SignerInfo si = signerInfos[0];

						SigningCertificate signingCert = null;
						SigningCertificateV2 signingCertV2 = null;
						si.getSigningCertificateAttribute();

						si.getSignedAttributes();
						Attribute attr = signerInfos[0]
								.getSignedAttribute(ObjectID.signingCertificate);

						// Tipo v1 por defecto
						int tipoSigningCert = 1;
						// Si no se encuentra, se busca el atributo de tipo v2
						if (attr == null) {
							attr = signerInfos[0].getSignedAttribute(ObjectID
									.getObjectID("1.2.840.113549.1.9.16.2.47"));
							tipoSigningCert = 2;
						}

						if (attr == null) {
							throw new CodingException(
									"debe contener el atributo firmado 'signingCertificate'");
						}
						try {
							ASN1Object rawAttrValues[] = attr.getValue();
							if (rawAttrValues == null || rawAttrValues.length != 1) {
								throw new CodingException(
										"debe contener un valor simple del atributo");
							}

							// El valor contiene un SigningCertificate
							if (tipoSigningCert == 1) {
								signingCert = new SigningCertificate(
										rawAttrValues[0]);
							}

							// El valor contiene un SigningCertificateV2, se
							// reconvierte a traves de su codificacion DER
							if (tipoSigningCert == 2) {

								ASN1Object ao = rawAttrValues[0];

								byte[] derencodedsigningcert = DerCoder.encode(ao);

								signingCertV2 = SigningCertificateV2
										.getInstance(ASN1Sequence
												.getInstance(derencodedsigningcert));

							}

							// Obtenemos identificador de certificado
							try {
								if (tipoSigningCert == 1) {
									ESSCertID[] certs = signingCert.getESSCertIDs();
									if (certs == null || certs.length == 0) {
										throw new CodingException(
												"debe contener un identificador de certificado (ESSCertID");
									}

									// Identificador del certificado usado para firmar
									essCertID = certs[0];
								}

								if (tipoSigningCert == 2) {
									ESSCertIDv2[] certs = signingCertV2.getCerts();
									if (certs == null || certs.length == 0) {
										throw new CodingException(
												"debe contener un identificador de certificado (ESSCertID");
									}

									// Identificador del certificado usado para firmar
									essCertIDV2 = certs[0];
								}

							} catch (CodingException ce) {
								throw (new CodingException("'certs': "
										+ ce.getMessage()));
							}
						} catch (CodingException ce) {
							throw (new CodingException("'signedAttr' (SigningCertificate): "
									+ ce.getMessage()));
						}

					} catch (CodingException ce) {
						throw (new CodingException("'signerInfo': " + ce.getMessage()));
					}

					// ***************************************
					// *** Certificates:
					// ***************************************
					X509Certificate[] certificates = this.signedData
							.getX509Certificates();
					if (certificates != null) {
						for (int i = 0, ln = certificates.length; i < ln; i++) {
							try {

								X509Certificate x509Cert = certificates[i];

								if (essCertID != null
										&& essCertID.identifiesCert(x509Cert)) {
									tsaCert = x509Cert;
									break;
								}

								if (this.essCertIDV2 != null) {
									if (identifiesCert(this.essCertIDV2, x509Cert)) {
										tsaCert = x509Cert;
										break;
									}
								}

							} catch (NoSuchAlgorithmException nsae) {
								throw (new SecurityException(
										"Se requiere el algoritmo de hash 'SHA', pero no esta implementado en los proveedores criptograficos (JCE) instalados: "
												+ nsae.getMessage()));
							}
						} // for
					}
				} catch (CodingException ce) {
					throw new CodingException("'content' (SignedData): "
							+ ce.getMessage());
				}
			} catch (CMSParsingException cpe) {
				throw (new CodingException("'contentInfo': " + cpe.getMessage()));
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
			throw new CodingException("TimeStampToken error de decodificacion - "  + ex.getMessage());
		}
	}

	private static boolean identifiesCert(ESSCertIDv2 certId, X509Certificate cert)
			throws NoSuchAlgorithmException, CertificateEncodingException {
		AlgorithmID hashAlg = new AlgorithmID(new ObjectID(certId
				.getHashAlgorithm().getAlgorithm().getId()));
		byte[] hash = hashAlg.getMessageDigestInstance().digest(cert.getEncoded());
		if (!MessageDigest.isEqual(hash, certId.getCertHash())) {
			return false;
		}
		return certId.getIssuerSerial() == null
				|| certId.getIssuerSerial().getSerial().getValue()
						.equals(cert.getSerialNumber());
	}

	public BigInteger getTsaCertSerialNumber()  
	{
		ESSIssuerSerial essIssuerSerial = essCertID.getIssuerSerial();
		if (essIssuerSerial != null)
		{
			return essIssuerSerial.getSerialNumber();
		}
		else
		{
			return null;
		}
	}
	public GeneralNames getTsaCertIssuer() 
	{
		ESSIssuerSerial essIssuerSerial = essCertID.getIssuerSerial();
		if (essIssuerSerial != null)
		{
			return essIssuerSerial.getIssuer();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Obtiene el hash del certificado de la Autoridad de Sello de Tiempo, si se
	 * expresa
	 * 
	 * @return El hash del certificado de la Autoridad de Sello de Tiempo
	 */
	public byte[] getTsaCertHash() {
		return essCertID.getCertHash();
	}

	/**
	 * Obtiene el certificado (o cadena de certificados) incluido en este
	 * SGIFECMSTimeStampToken, si se expresa
	 * 
	 * @return La cadena de certificados incluida en este
	 *         SGIFECMSTimeStampToken
	 */
	public Certificate[] getCertificates() {
		return signedData.getCertificates();
	}

	/**
	 * Construye un SGIFECMSTimeStampToken a partir del objeto ASN1 proorcionado
	 * 
	 * @param obj
	 *            Objeto ASN1 que contiene la codificacion de este objeto
	 * @throws iaik.asn1.CodingException
	 *             Si no se puede crear el objeto o si la codificacion ASN1 no
	 *             es correcta
	 * 
	 */
	public SGIFECMSTimeStampToken(ASN1Object obj) throws CodingException {
		decode(obj);
	}

	/**
	 * Construye un SGIFECMSTimeStampToken a partir del TSTInfo proporcionado,
	 * firmado por el certificado y clave de la Autoridad de Sello de Tiempo
	 * indicados.
	 * 
	 * @param tstInfo
	 *            El TSTInfo proporcionado por la potencial Autoridad de Sello
	 *            de Tiempo que pretende firmar
	 * @param tsaCert
	 *            El certificado de la potencial Autoridad de Sello de Tiempo
	 *            que pretende firmar (no puede ser nulo)
	 * @param tsaSigningKey
	 *            La clave de la potencial Autoridad de Sello de Tiempo que
	 *            autoriza el certificado (no puede ser nulo)
	 * @param hashAlgorithm
	 *            El algoritmo de hash (si es nulo se emplea SHA-1)
	 * @param includeSigningTime
	 *            No se utiliza; el tiempo de firma se añade siempre a los
	 *            atributos firmados
	 * @param includeTsaCert
	 *            {@code true} si se añade el certificado X.509 utilizado para
	 *            generar la firma (no se añade en caso contrario)
	 * @throws java.security.SecurityException
	 *             Si la plataforma no soporta alguna de las primitivas
	 *             criptograficas requeridas
	 * @throws IllegalArgumentException
	 *             Si algun parametro obligatorio es nulo o 'tstInfo' no puede
	 *             ser codificado
	 */
	public SGIFECMSTimeStampToken(TSTInfo tstInfo, X509Certificate tsaCert,
			PrivateKey tsaSigningKey, AlgorithmID hashAlgorithm,
			boolean includeSigningTime, boolean includeTsaCert)
			throws SecurityException, IllegalArgumentException {

		Attribute atts[];
		ESSCertID essCertIDs[];
		if (tstInfo == null) {
			throw new IllegalArgumentException(
					"'tstInfo' no puede ser nulo");
		}

		if (tsaCert == null) {
			throw new IllegalArgumentException(
					"'tsaCert' no puede ser nulo");
		}

		if (tsaSigningKey == null) {
			throw new IllegalArgumentException(
					"'tsaSigningKey' no puede ser nulo");
		}

		this.tstInfo = tstInfo;

		// Identifica el certificado utilizado para firmar este token
		try {
			this.essCertID = new ESSCertID(tsaCert, true);
		} catch (CertificateException e) {
			throw new IllegalArgumentException(
					"'tsaCert' is invalid, it could not be successfully encoded");
		} catch (NoSuchAlgorithmException e) {
			throw (new SecurityException(
					"Se requiere el algoritmo de hash 'SHA', pero no esta implementado en los proveedores criptograficos (JCE) instalados: "
							+ e.getMessage()));
		}

		// Codificacion del TSTInfo
		byte[] encodedContent = null;
		try {
			// DER de TSTInfo
			encodedContent = DerCoder.encode(this.tstInfo.toASN1Object());
		} catch (Exception e) {
			throw new IllegalArgumentException(
					"'tstInfo' no es valido, ino se puede codificar en estructura ASN1");
		}

		// Contenido encapsulado de tipo id-ct-TSTInfo
		this.signedData = new SignedData(encodedContent, tstInfoContentType,
				1);

		if (hashAlgorithm == null) {
			hashAlgorithm = defaultHashAlgorithm;
		}

		// A partir de la clave se establece el algoritmo
		AlgorithmID digestEncryptionAlgorithm = null;
		String keyAlg = tsaSigningKey.getAlgorithm();
		if (keyAlg.equals("RSA")) {
			digestEncryptionAlgorithm = AlgorithmID.rsaEncryption;
		} else if (keyAlg.equals("DSA")) {
			digestEncryptionAlgorithm = AlgorithmID.dsa_With_SHA1;
		} else if (keyAlg.equals("ECDSA") || keyAlg.equals("EC")) {
			digestEncryptionAlgorithm = AlgorithmID.ecdsaWithSHA1;
		} else {
			throw (new IllegalArgumentException(
					"'tsaSigningKey' contains an unsupported algorithm: found = '"
							+ keyAlg
							+ ", supported = 'RSA' 'DSA' 'ECDSA'"));
		}

		// Se prepara el SignerInfo (representa la firma)
		SignerInfo signerInfo = new SignerInfo(new IssuerAndSerialNumber(tsaCert),
				hashAlgorithm, digestEncryptionAlgorithm, tsaSigningKey);

		// Atributos firmados del firmante
		atts = new Attribute[3];

		// Extendemos con el atributo contentType
		atts[0] = new Attribute(ObjectID.contentType,
				new ASN1Object[] { ObjectID.tstInfo });

		// Extendemos con el atributo signingTime
		atts[1] = new Attribute(ObjectID.signingTime,
				new ASN1Object[] { new ChoiceOfTime().toASN1Object() });

		// Atributo firmado con el identificador del certificado usado por la
		// tsa para firmar este Token
		essCertIDs = new ESSCertID[1];
		essCertIDs[0] = essCertID;
		SigningCertificate signingCert = new SigningCertificate(essCertIDs);
		atts[2] = new Attribute(ObjectID.signingCertificate,
				new ASN1Object[] { signingCert.toASN1Object() });

		// Para finalizar, se establecen los atributos firmados para este
		// signerInfo
		signerInfo.setSignedAttributes(atts);

		try {
			this.signedData.addSignerInfo(signerInfo);
		} catch (NoSuchAlgorithmException e) {
			throw new SecurityException("The an implementation for the '"
					+ hashAlgorithm.getName()
					+ "'Algoritmo de hash no implementado en los proveedores criptograficos (JCE) instalados: "
					+ e.getMessage());
		}

		if (includeTsaCert) {
			this.signedData.setCertificates(new X509Certificate[] { tsaCert });
		}
	}

	/**
	 * Construye un SGIFECMSTimeStampToken a partir del TSTInfo proporcionado,
	 * firmado por el certificado y clave de la Autoridad de Sello de Tiempo
	 * indicados.
	 * 
	 * @param tstInfo
	 *            El TSTInfo proporcionado por la potencial Autoridad de Sello
	 *            de Tiempo que pretende firmar
	 * @param tsaCert
	 *            El certificado de la potencial Autoridad de Sello de Tiempo
	 *            que pretende firmar (no puede ser nulo)
	 * @param tsaSigningKey
	 *            La clave de la potencial Autoridad de Sello de Tiempo que
	 *            autoriza el certificado (no puede ser nulo)
	 * 
	 * @throws java.security.SecurityException
	 *             Si la plataforma no soporta alguna de las primitivas
	 *             criptograficas requeridas
	 * @throws IllegalArgumentException
	 *             Si algun parametro obligatorio es nulo o 'tstInfo' no puede
	 *             ser codificado
	 */
	public SGIFECMSTimeStampToken(TSTInfo tstInfo, X509Certificate tsaCert,
			PrivateKey tsaSigningKey) throws SecurityException,
			IllegalArgumentException {
		this(tstInfo, tsaCert, tsaSigningKey, null, true, true);
	}

	/**
	 * Constructor vacio
	 */
	protected SGIFECMSTimeStampToken() {
	}

	public void verifySignature() throws SignatureException {
		if (tsaCert == null) {
			throw new SignatureException(
					"The TimeStamp Authority certificate is not included in the TimeStampToken structure");
		}
		this.verifySignature(tsaCert);
	}

	public X509Certificate getTsaCert() {
		return tsaCert;
	}

	public TSTInfo getTstInfo() {
		return tstInfo;
	}

	/**
	 * Crea una instancia de la clase es.cylenia.core.cms.ts.SGIFECMSTimeStampToken
	 * mediante su constructor por defecto y la inicializa decodificando el
	 * objeto ASN1 proporcionado.
	 * 
	 * @param obj
	 *            La codificacion ASN1 del token
	 * @throws iaik.asn1.CodingException
	 *             Si ocurre algun error de decodificacion de DER
	 * @throws java.lang.ClassNotFoundException
	 *             Si la clase de implementacion no se encuentra
	 * @return El SGIFECMSTimeStampToken recibido como parametro, reconstruido como
	 *         un objeto Java compuesto
	 */
	public static SGIFECMSTimeStampToken newInstance(ASN1Object obj)
			throws CodingException, ClassNotFoundException {
		Class delegate = null;
		SGIFECMSTimeStampToken ret = null;

		try {
			delegate = Class.forName("es.cylenia.core.cms.ts.SGIFECMSTimeStampToken");

		} catch (ClassNotFoundException e) {
			throw new ClassNotFoundException(
					"No se encontro la implementacion de es.cylenia.core.cms.ts.SGIFECMSTimeStampToken");
		}

		try {
			// Llama al constructor por defecto
			ret = (SGIFECMSTimeStampToken) delegate.newInstance();
		} catch (IllegalAccessException e) {
			throw new RuntimeException(
					"Runtime Error: SGIFECMSTimeStampToken tiene que poder acceder a CMSTimeStampToken(): "
							+ e.toString());
		} catch (InstantiationException e) {
			throw new RuntimeException(
					"Runtime Error: CMSTimeStampToken debe poder instanciar CMSTimeStampToken usando el constructor CMSTimeStampToken(): "
							+ e.toString());
		}

		ret.decode(obj);
		return ret;
	}

}

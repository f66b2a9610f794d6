package es.cylenia.cms.ocsp;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.ocsp.CertID;
import org.bouncycastle.asn1.ocsp.ResponderID;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.RespData;
import org.bouncycastle.cert.ocsp.RespID;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.SingleResp;
import org.bouncycastle.cert.ocsp.UnknownStatus;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.ocsp.jcajce.JcaCertificateID;
import org.bouncycastle.asn1.ocsp.ResponseData;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * <pre>
 * Implementación para validar estados de revocación de certificados a partir de
 * su OCSP.
 * 																
 * <br>Responsabilidades: Realizar todas las validaciones necesarias al OCSP.
 * <br>
 * </pre>
 ****************************************************/
public class OCSPImplements extends OCSP
{


	static
	{
		Security.addProvider(new BouncyCastleProvider());
	}


	/**
	 * Provider donde encontrar los algoritmos necesarios para la decodificacion
	 * OCSP.
	 */
	private String provider = "BC";

	/**
	 * Array de single response: lista de certificados con su estado.
	 */
	private SingleResp[] responses = null;

	/**
	 * Array de contenido de certificados.
	 */
	private X509Certificate[] contenidoCerts = null;

	/**
	 * Certificado emisor de la OCSP.
	 */
	private X509Certificate certOCSPServer = null;

	/**
	 * Response data extraida de la respuesta OCSP.
	 */
	private RespData respdata = null;

	/**
	 * Basic OCSP response obtenido de la respuesta.
	 */
	private BasicOCSPResp bresp = null;
	
	/** Byte[] que contiene el OCSP */
	private byte[] encoded = null;

	/** Tabla que contiene algunos algoritmos estandar */
	private static Hashtable algorithms = new Hashtable();

	/***
	 * Construye una OCPS vacia.
	 */
	public OCSPImplements() {
		super();

		provider = "BC";
	}

	public final void init(byte[] respOCSP) throws OCSPException{

		SIALogger.iniMetodo();
		this.encoded = respOCSP;
		
		OCSPResp resp = null;

		try
		{
			// Cargar OCSP Response
			try
			{
				resp = new OCSPResp(respOCSP);
			}
			catch (IOException e)
			{
				throw new OCSPException("No valid OCSPResponse - object obtained! Exception: " + e);
			}

			// Si se ha obtenido una respuesta, se realizan comprobaciones
			switch (resp.getStatus())
			{

			case OCSPResp.SUCCESSFUL: //(0)	Respuesta exitosa
				SIALogger.println(SIALogger.LEV_DEB,"El estado de la respuesta OCSP es correcto.");
				//Comprobar si existe un BasicOCSPResp (obligatorio)
				try
				{
					bresp = (BasicOCSPResp) resp.getResponseObject();
				}
				catch (Exception e)
				{
					throw new OCSPException("No valid BasicOCSPResponse object obtained! Exception: "
					+ e);
				}
				if (bresp == null)
				{
					throw new OCSPException("No BasicOCSPResponse found!");
				}
				respdata = new RespData(ResponseData.getInstance(bresp.getTBSResponseData()));
				X509CertificateHolder[] certsResp = bresp.getCerts();
				contenidoCerts = new X509Certificate[certsResp.length];
				for (int i = 0; i < certsResp.length; i++) {
					contenidoCerts[i] = new JcaX509CertificateConverter().setProvider(provider).getCertificate(certsResp[i]);
				}

				break;
			case OCSPResp.MALFORMED_REQUEST: //(1)
				throw new OCSPException("Your request did not fit the RFC 2560 syntax!");
			case OCSPResp.INTERNAL_ERROR: //(2)
				throw new OCSPException("An internal error occured in the OCSP Server!");
			case OCSPResp.TRY_LATER: //(3)
				throw new OCSPException("The server was too busy to answer you!");
			case OCSPResp.SIG_REQUIRED: //(5) Firma requerida
				throw new OCSPException("Your request was not signed!");
			case OCSPResp.UNAUTHORIZED: //(6)
				throw new OCSPException("The server could not authenticate you!");
			default: // Codigo desconocido
				throw new OCSPException("Unknown OCSPResponse status code!");
			}

			// Comprobar los datos de respuesta respdata
			if (respdata == null)
			{
				throw new OCSPException("No response data found!");
			}

			// Obtener single responses para ver si existe el certificado
			responses = respdata.getResponses();
			if (responses == null)
			{
				throw new OCSPException("No client certificates inside OCSP response");
			}

			String time = "" + System.currentTimeMillis();

			for (int i = 0; i < bresp.getResponses().length; i++) {
				try {
					SingleResp r = bresp.getResponses()[i];
					// La comprobación de estado debería hacerse sólo si el OCSP
					// está vigente, si ha caducado no debe emitirse error.

					if (r.getCertStatus() != null
							&& r.getCertStatus() instanceof UnknownStatus) {
						System.out.println("[DEBUG" + time + " ] UnknownStatus ");
						throw new OCSPException("Del OCSP se ha obtenido un estado de revocaci\u00c3\u00b3n desconocido.");
					}
				} catch (OCSPException e) {
					throw e;
				} catch (Exception e) {
					SIALogger.println(SIALogger.LEV_DEB,"[DEBUG] CERT_STATUS_OCSP ----> NO SE OBTIENE");
				}
			}

			// Certificado del servidor OCSP incluido en la respuesta; sin el, la firma se comprueba en verify
			// con el certificado OCSP configurado.
			if (contenidoCerts.length != 0) {
				certOCSPServer = contenidoCerts[0];
				verify(certOCSPServer, null, false);
			}
		}
		catch (OCSPException e){
			throw new OCSPException(e);
		}catch(Exception ex){
			throw new OCSPException(ex);
		}
	}

	@Override
	public final byte[] getEncoded(){
		SIALogger.iniMetodo();
		return encoded;
	}
	
	public final void verify(X509Certificate certificadoDelOCSP,Date current, boolean confianza) throws OCSPException
	{
		try
		{
			//Verificar fecha de firma del OCSP
			if(null!=current){
				if (current.before(respdata.getProducedAt())) /* Sent in the future? */
				{
					throw new OCSPException("Response was generated in the future!");
				}
			}

			X509Certificate[] servercerts = contenidoCerts;
			//Si la respuesta no trae certificados, la firma se comprueba con el certificado del OCSP dado.
			if ((servercerts.length == 0) && (null != certificadoDelOCSP))
				servercerts = new X509Certificate[] {certificadoDelOCSP};

			//Comprobar que el certificado del OCSP coincide con el de la respuesta
			//Si servercerts es null/vacio se asume que el certificado del OCSP esta de confianza y es valido.
			if((servercerts != null)&&(servercerts.length != 0)&&(null!=certificadoDelOCSP)&&(!confianza)){
				if ( !servercerts[0].equals(certificadoDelOCSP))
				{
					throw new OCSPException("El certificado generador de OCSP no es de confianza.");
				}
			}

			// Obtener el id del responder(emisor de OCSP) de la respuesta OCSP en bytes.
			RespID respid = respdata.getResponderId();

			boolean comp = false;
			try
			{
		        ResponderID r = ResponderID.getInstance(new X509Name(servercerts[0].getSubjectDN().getName()));
		        comp=compareWithOrder(respid.toASN1Primitive().getName().getEncoded(), r.getName().getEncoded());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			SIALogger.println(SIALogger.LEV_DEB,"La comparaci\u00c3\u00b3n de responser IDs es: " + comp);


			ResponderID.getInstance(new X509Name(servercerts[0].getSubjectDN().getName()));

			try {
				if (!bresp.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(provider).build(servercerts[0].getPublicKey())))
					throw new OCSPException("La firma de la respuesta OCSP no es valida.");
			} catch (org.bouncycastle.operator.OperatorCreationException | org.bouncycastle.cert.ocsp.OCSPException e) {
				throw new OCSPException(e);
			}
			SIALogger.println(SIALogger.LEV_DEB,"Se ha verificado la firma de la respuesta OCSP con la clave privada correspondiente.");

		}
		catch (OCSPException e){
			throw new OCSPException(e);
		}catch (RuntimeException e){
			throw new OCSPException(e);
		}
	}


	public final void verify(ArrayList certificadosDelOCSP,Date current, boolean confianza) throws OCSPException
	{
		SIALogger.iniMetodo();
		SIALogger.println(SIALogger.LEV_DEB,"Comprueba si el certificado OCSP de la respuesta esta en alguno de los del historico");
		try
		{
			//Verificar fecha de firma del OCSP
			if(null!=current){
				if (current.before(respdata.getProducedAt())) /* Sent in the future? */
				{
					throw new OCSPException("Response was generated in the future!");
				}
			}


			X509Certificate[] servercerts = contenidoCerts;
			//Si la respuesta no trae certificados, la firma se comprueba con cada certificado historico hasta que uno la valide.
			if ((servercerts.length == 0) && (null != certificadosDelOCSP))
				for (int i = 0; i < certificadosDelOCSP.size(); i++) {
					try {
						verify((X509Certificate) certificadosDelOCSP.get(i), current, confianza);
						return;
					} catch (OCSPException e) {
						if (i == certificadosDelOCSP.size() - 1)
							throw e;
					}
				}


			//Comprobar que el certificado del OCSP coincide con alguno de los historicos
			//Si servercerts es null/vacio se asume que el certificado del OCSP esta de confianza y es valido.
			if((servercerts != null)&&(servercerts.length != 0)&&(null!=certificadosDelOCSP)&&(!confianza)){
				SIALogger.println(SIALogger.LEV_DEB,"Total de certificados historicos->"+certificadosDelOCSP.size());

				for(int i=0;i<certificadosDelOCSP.size();i++){
					if(null!=(X509Certificate) certificadosDelOCSP.get(i)){
						SIALogger.println(SIALogger.LEV_DEB,"Comprueba el certificado historico nÂº->"+i);
						if ( !servercerts[0].equals((X509Certificate) certificadosDelOCSP.get(i)) && (i<certificadosDelOCSP.size()-1)){
							continue;
						}
						if ( !servercerts[0].equals((X509Certificate) certificadosDelOCSP.get(i)) && (i==certificadosDelOCSP.size()-1)){
							throw new OCSPException("El certificado generador de OCSP no es de confianza.");
						}
						SIALogger.println(SIALogger.LEV_DEB,"1111");
						SIALogger.println(SIALogger.LEV_DEB,"Coincidencias de certificados");
						break;
					}
				}
			}

			// Obtener el id del responder(emisor de OCSP) de la respuesta OCSP.
			respdata.getResponderId();

			ResponderID.getInstance(new X509Name(servercerts[0].getSubjectDN().getName()));


			try {
				if (!bresp.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(provider).build(servercerts[0].getPublicKey())))
					throw new OCSPException("La firma de la respuesta OCSP no es valida.");
			} catch (org.bouncycastle.operator.OperatorCreationException | org.bouncycastle.cert.ocsp.OCSPException e) {
				throw new OCSPException(e);
			}
			SIALogger.println(SIALogger.LEV_DEB,"Se ha verificado la firma de la respuesta OCSP con la clave privada correspondiente.");

		}
		catch (OCSPException e){
			throw new OCSPException(e);
		}catch (RuntimeException e){
			throw new OCSPException(e);
		}
	}
	
	public final String getResponderID() throws SIAException{
		SIALogger.iniMetodo();
		RespID respid = respdata.getResponderId();
		ResponderID responderId = respid.toASN1Primitive();
	
		X509Name x509RespId = null;
		try {
			x509RespId = X509Name.getInstance(responderId.getName().getEncoded());
		} catch (IOException e) {
			e.printStackTrace();
		}
				 
		return x509RespId.toString(true, X509Name.RFC2253Symbols);
	}

	public final byte[] getResponderID_bytes() throws SIAException{
		byte[] ret = null;
		SIALogger.iniMetodo();
		RespID respid = respdata.getResponderId();
		ResponderID responderId = respid.toASN1Primitive();
		try{
			ret=responderId.getEncoded();
		}catch (IOException ioe){
			throw new SIAException (ioe,"0");
		}
		return ret;
	}

	public final Date getProducedAt()
	{
		SIALogger.iniMetodo();
		return respdata.getProducedAt();
	}

	public final X509Certificate[] getCertificateList()
	{
		SIALogger.iniMetodo();
		return contenidoCerts;
	}

	public final X509Certificate getOCSPServerCertificate()
	{
		SIALogger.iniMetodo();
		return certOCSPServer;
	}

	public final boolean existCertificateStatus(X509Certificate certAVerif, X509Certificate certCA) throws OCSPException {
		if (certCA == null)
			throw new OCSPException("No se encuentra el emisor: '" + certAVerif.getIssuerDN().getName() + "'");
		SIALogger.iniMetodo();
		try
		{
			certAVerif.verify(certCA.getPublicKey());
			// Buscar CertificateID en los SingleResponse de la respuesta
			CertificateID certidConsultar = null;
			boolean encontrado = false;
			SIALogger.println(SIALogger.LEV_DEB,"Buscando si existe status de certificado en OCSP(" + this + "). ");
			SIALogger.println(SIALogger.LEV_DEB,"Certificado buscado: " + certAVerif.getSubjectDN());
			for (int i = 0; i < responses.length ;i ++)
			{
				SingleResp sresp = responses[i];
				CertificateID unCertId = sresp.getCertID();
				// Calculate CertID to see if equal
				CertID certid = new JcaCertificateID(new JcaDigestCalculatorProviderBuilder().build().get(CertificateID.HASH_SHA1),
						certCA, certAVerif.getSerialNumber()).toASN1Primitive();
				certidConsultar = new CertificateID(certid);		        
				if (compareCertID(unCertId,certidConsultar))
				{
					SIALogger.println(SIALogger.LEV_DEB,"Encontrado certificado en OCSP.");
					encontrado =true;
					break;//salimos del bucle
				}
			}

			return encontrado;
		}
		catch (InvalidKeyException e) {
			throw new OCSPException(e);
		} catch (CertificateException e) {
			throw new OCSPException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new OCSPException(e);
		} catch (NoSuchProviderException e) {
			throw new OCSPException(e);
		} catch (SignatureException e) {
			throw new OCSPException(e);
		}catch (Exception e){
			throw new OCSPException(e);
		}

	}

	private Boolean findCertificate(X509Certificate cert)
	{
		if (contenidoCerts == null)
			return Boolean.FALSE;
		if (contenidoCerts.length == 0)
			return Boolean.FALSE;
		for (int i = 0; i < contenidoCerts.length; i++)
		{
			if (contenidoCerts[i].equals(cert))
				return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public final void verifyCertificate(X509Certificate certAVerif, X509Certificate certCA, Date current,boolean verifyDateResp){
		if(current==null){
			current=new Date();
		}
		try{
			SIALogger.println(SIALogger.LEV_DEB,"Validando estado de revocaci\u00c3\u00b3n de certificado: " + certAVerif.getSubjectDN());
			// Verificar firma del certificado, por si acaso
			certAVerif.verify(certCA.getPublicKey());
			// Buscar CertificateID en los SingleResponse de la respuesta
			CertificateID certidConsultar = null;
			Object retorno = null;
			boolean encontrado = false;

			for (int i = 0; i < responses.length; i++)
			{
				SingleResp sresp = responses[i];
				CertificateID unCertId = sresp.getCertID();
				certidConsultar = new JcaCertificateID(new JcaDigestCalculatorProviderBuilder().build().get(CertificateID.HASH_SHA1),
						certCA, certAVerif.getSerialNumber());
				if (compareCertID(unCertId, certidConsultar))
				{
					//Encontrado
					SIALogger.println(SIALogger.LEV_DEB,"Fecha referencia: " + current.toString() + "  ---   " +
							"Fecha emisi\u00c3\u00b3n CRL usada en OCSP: " + sresp.getThisUpdate().toString());

					if (verifyDateResp){	//Hay que verificar la fecha de emisión y actualización de la respuesta OCSP.
						// Comprobar que la fecha de emisión de la respuesta no es posterior a la fecha de referencia
						if (current.before(sresp.getThisUpdate())){
							throw new OCSPException("Certificate was revoked in the future!");
						}

						//Comprobar también la fecha de actualizacion del estado del certificado y OCSP.
						Date nextu = sresp.getNextUpdate();
						if (nextu != null && current.after(nextu)){
							throw new OCSPException("OCSP response is too old (New version already available)!");
						}
					}//Fin verificar fecha de la respuesta OCSP.

					// Procesar estado del certificado
					retorno = sresp.getCertStatus();
					encontrado = true;
					break;
				}	// Fin if comparación certid
			} // Fin for
			if (!encontrado)	//Si llega aquí es porque no se encuentra el certificado en el OCSP
			{
				throw new OCSPException("No hay datos acerca del certificado.");
			}
			else //Inspeccionar el status del certificado
			{
				statusAnalizer(retorno,current);
			}

		}catch(Exception ex){
			throw new IllegalStateException("Certificado revocado con DN: " + certAVerif.getSubjectDN()+" "+ ex.getMessage(), ex);
		}
	}


	private final void statusAnalizer(Object statusCert, Date referenceDate)
	throws Exception {
		SIALogger.iniMetodo();
		String mensajeException=null;

		if(referenceDate==null){
			referenceDate=new Date();
		}

		CertificateStatus stat = (CertificateStatus) statusCert;
		SIALogger.println(SIALogger.LEV_DEB," - Estado del certificado: ");

		// Analizar estado de revocación del certificado
		// VALOR NULL --> VALIDO
		if (stat == null)
		{
			SIALogger.println(SIALogger.LEV_DEB,"\tValido");
			return;
		}

		// ESTADOS POSIBLES
		// VALOR UnknownStatus
		if (stat instanceof UnknownStatus)
		{
			mensajeException="Estado del certificado 'UnknownStatus'";
		}
		// VALOR RevokedStatus -> Hay que comprobar la fecha de referencia.
		else if (stat instanceof RevokedStatus)
		{
			RevokedStatus rstat = (RevokedStatus) stat;
			mensajeException="Certificado revocado en fecha: " +rstat.getRevocationTime();

			//Aquí comprobamos si la fecha de referencia es posterior a la fecha de revocación del certificado.
			if(referenceDate.after(rstat.getRevocationTime())){
				//Si la fecha de referencia es posterior a la fecha de revocación lanzamos la excepción
				SIALogger.println(SIALogger.LEV_DEB,"Certificado revocado en la fecha de referencia --> REVOCADO");
				throw new Exception(mensajeException);
			}else{
				SIALogger.println(SIALogger.LEV_DEB,"Certificado aparece revocado, pero posteriormente a la fecha de referencia.");
				return;
			}

		}
		else // Valor desconocido
		{
			mensajeException="El certificado se encuentra en un estado desconocido";
		}
		throw new OCSPException (mensajeException);

	}

	private final boolean compareCertID(CertificateID uno,
			CertificateID otro) {
		// SerialNumber
		if (0 != uno.getSerialNumber().compareTo(otro.getSerialNumber()))
		{
			return false;
		}
		// Hash de la clave del issuer
		if (!Arrays.equals(uno.getIssuerKeyHash(), otro.getIssuerKeyHash()))
		{
			return false;
		}
		// Algoritmo
		if (!uno.getHashAlgOID().equals(otro.getHashAlgOID()))
			return false;
		return true;
	}
	
	/**
	 * Compara X509Principals campo a campo, en el orden en que aparecen sus valores.
	 */		
	public static boolean compareWithOrder(byte[] b1,byte[] b2) throws Exception
	{
		boolean ret = true;
		String value1 = null;
		String value2 = null;
		Vector v1 = getVector(b1);
		Vector v2 = getVector(b2);
		
		if(v1.size()==v2.size()){
			for(int i = 0; i < v1.size() ; i++){
				value1 = (String)v1.elementAt(i);
				value2 = (String)v2.elementAt(i);

				if(value1==null && value2!=null){
					ret = false;
					break;
				}
				
				if(value1!=null && value2==null){
					ret = false;
					break;
				}								
				
				if(value1!=null && !value1.equals(value2)){
					ret = false;
					break;			
				}
			}
		}else{
			ret = false;
		}
			
		return ret;	
	}
	
	public static Vector getVector(byte[] b) throws Exception
	{
		Vector v = new Vector();
		ASN1InputStream ais = new ASN1InputStream(b);
		ASN1Sequence sequence1 = ASN1Sequence.getInstance(ais.readObject());
		Enumeration enum1 = sequence1.getObjects();
		ASN1Sequence aSN1Sequence = null;
		ASN1Set set = null;
		Object contenido = null;
		String valor = null;

		while(enum1.hasMoreElements())
		{
			set = (ASN1Set)enum1.nextElement();
			aSN1Sequence = (ASN1Sequence)set.getObjectAt(0); 
			contenido = aSN1Sequence.getObjectAt(1);
			
			if(contenido instanceof DERPrintableString)
				valor = ((DERPrintableString)contenido).getString();
			else if (contenido instanceof DERUTF8String)
				valor = ((DERUTF8String)contenido).getString();
			v.addElement(valor);
		}

		return v;
	}

	public BasicOCSPResp getResponses() {
		return this.bresp;
	}


}

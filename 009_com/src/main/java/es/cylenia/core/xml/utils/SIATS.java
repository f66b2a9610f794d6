package es.cylenia.core.xml.utils;

import com.solrator.toolkit.asn1.cmpv1.PKIStatusInfo;
import com.solrator.toolkit.asn1.tsp.TimeStampResp;
import com.solrator.toolkit.asn1.tsp.TimeStampToken;

import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.x509.X509Certificate;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.security.cert.Certificate;
import java.util.Date;

/**
 * Sello de Tiempo
 */
public final class SIATS {


	private transient SGIFECMSTimeStampToken cmstst = null;

	/**
	 * 
	 * @param tstToVerify
	 */
	public SIATS (SGIFECMSTimeStampToken tstToVerify) {
		this.cmstst = tstToVerify;
	}



	/**
	 * 
	 * @param bTSToVerify
	 * @throws GestorDocException
	 */
	public SIATS (byte[] bTSToVerify) throws GestorDocException {

		try {
			// RFC3161 [TSP]
			this.cmstst = new SGIFECMSTimeStampToken(DerCoder.decode(bTSToVerify));
		} catch (Exception e) {
			throw new GestorDocException("215", e);
		}
		
		
	}

	
	/**
	 * 
	 * @param tsResponse
	 * @return
	 * @throws ip2.gdoc.core.excepciones.GestorDocException
	 */
	public static byte[] getTSTokenInTSResponse(byte[] tsResponse)
			throws GestorDocException {

		try {
			// Obtenemos el SelloTiempo
			TimeStampResp tsResp = new TimeStampResp(DerCoder
					.decode(tsResponse));

			// Estado 0: concedido
			PKIStatusInfo statusInfo = tsResp.getStatus();
			if (0 != statusInfo.getStatus()) {
				throw new GestorDocException(
						"215" + statusInfo.toMessageString());
			}

			TimeStampToken tst = tsResp.getTimeStampToken();
			// RFC3161[TSP]
			return DerCoder.encode(tst.toASN1Object());

		} catch (CodingException e) {
			throw new GestorDocException("215", e);
		} 

	}

	// Metodos para el acceso al certificado o certificados a traves de los
	// cuales se ha obtenido el Sello de Tiempo

	/**
	 * Obtiene la fecha asociada a la emisión del SelloTiempo
	 * 
	 * @return La fecha de creacion del SelloTiempo
	 */
	public Date getDateTS() {
		return this.cmstst.getTstInfo().getGenTime();
	}

	/**
	 * Obtiene el X509Cert asociado a la clave de cifrado del emisor del
	 * SelloTiempo, sirve para verificar el SelloTiempo
	 * 
	 * @return El X509Cert correspondiente al tsa
	 */
	public X509Certificate getTSACertificate() {
		return this.cmstst.getTsaCert();
	}

	/**
	 * Si existe, devuelve todos los certificados incluidos en el SelloTiempo
	 * (estructura CertificateSet)
	 * 
	 * @return Los certificados incluidos en el SelloTiempo
	 */
	public X509Certificate[] getAllCertificates() {

		Certificate[] cs = this.cmstst.getCertificates();
		X509Certificate[] certChainTS = new X509Certificate[cs.length];

		for (int i = 0; i < cs.length; i++) {
			certChainTS[i] = (X509Certificate) cs[i];
		}
		return certChainTS;
	}


}

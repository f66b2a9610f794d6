package es.cylenia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.security.MessageDigest;
import java.security.SignatureException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.solrator.toolkit.asn1.tsp.MessageImprint;
import com.solrator.toolkit.asn1.tsp.TimeStampReq;

import es.cylenia.conn.Connect;
import es.cylenia.core.xml.utils.SGIFECMSTimeStampToken;
import es.cylenia.core.xml.utils.SIATS;
import iaik.asn1.DerCoder;
import iaik.asn1.structures.AlgorithmID;

/** Job 4: an RFC 3161 time stamp asked from the TSA stand-in, read and verified through SIATS / SGIFECMSTimeStampToken. */
class SelloTiempoSignatureTest {

	@TempDir
	static File dir;
	static PkiPrueba pki;

	@BeforeAll
	static void pki() throws Exception {
		pki = new PkiPrueba(dir);
	}

	@AfterAll
	static void parar() {
		pki.close();
	}

	@Test
	void selloDeTiempoSeObtieneYVerifica() throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-1").digest("datos sellados".getBytes());
		TimeStampReq req = new TimeStampReq(new MessageImprint(new com.solrator.toolkit.asn1.structures.AlgorithmID(AlgorithmID.sha1.getAlgorithm()), hash));
		req.setCertReq(Boolean.TRUE);
		byte[] respuesta = Connect.sendTSRequestHTTP(DerCoder.encode(req.toASN1Object()), pki.url + "/tsa");

		byte[] token = SIATS.getTSTokenInTSResponse(respuesta);
		SIATS ts = new SIATS(token);
		assertTrue(Math.abs(ts.getDateTS().getTime() - System.currentTimeMillis()) < 60000);
		assertEquals("CN=TSA de Prueba,O=Pruebas,C=ES", ts.getTSACertificate().getSubjectDN().getName());

		SGIFECMSTimeStampToken tst = new SGIFECMSTimeStampToken(DerCoder.decode(token));
		assertArrayEquals(hash, tst.getTstInfo().getMessageImprint().getHashedMessage());
		tst.verifySignature();
		assertThrows(SignatureException.class, () -> tst.verifySignature(new iaik.x509.X509Certificate(pki.firmante.getEncoded())));
	}
}

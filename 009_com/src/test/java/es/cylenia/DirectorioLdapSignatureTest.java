/*
 * Tests revocation lookups through LDAP and the search limits of JNDIDirectory against UnboundID
 * in-memory directory servers on the loopback address. One test publishes the test CA's CRL in a
 * directory entry. It then checks that revocation is found both through the LDAP host and port
 * added to a copied CA .ini and through an LDAP URL inside a certificate. The other two tests
 * drive JNDIDirectory directly: one holds a search inside a server interceptor to reach the
 * concurrent-search limit, and the other makes the first search answer BUSY to check the repeated
 * search.
 */
package es.cylenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.naming.CommunicationException;
import javax.naming.NamingEnumeration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchResult;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPResult;
import com.unboundid.ldap.sdk.ResultCode;

import com.solrator.toolkit.x509.directory.JNDIDirectory;

import es.cylenia.core.certificates.SIAX509;
import iaik.x509.X509Certificate;

/** CRLs read from an LDAP directory (in-memory, on 127.0.0.1) when the certificate names its CA's directory entry or an LDAP URL. */
class DirectorioLdapSignatureTest {

	@TempDir
	File dir;

	@Test
	void crlDelDirectorio() throws Exception {
		// The PKI and its HTTP responder are closed by try-with-resources only after the directory
		// has been shut down.
		try (PkiPrueba pki = new PkiPrueba(dir)) {
			InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("C=ES");
			// A null schema turns off schema checking, so entries can use object classes and
			// attributes such as certificateRevocationList;binary freely.
			cfg.setSchema(null);
			// Port 0 lets the system pick a free port. getListenPort, read after startListening,
			// gives the value used in the URL and the .ini.
			cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
			InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(cfg);
			ldap.startListening();
			try {
				// This certificate is issued after the server starts because its distribution
				// point embeds the real port. %20 escapes the spaces of the CN in the URL.
				java.security.cert.X509Certificate revocadoUrl = pki.revocadoCon("ldap://127.0.0.1:" + ldap.getListenPort()
						+ "/CN=CA%20de%20Prueba,O=Pruebas,C=ES?certificateRevocationList;binary");
				byte[] crl;
				// Fetched after revocadoCon, so the CRL can already include the certificate
				// revoked just above.
				try (InputStream in = new URL(pki.url + "/crl").openStream()) {
					crl = in.readAllBytes();
				}
				// Parents are added before children because the directory refuses an entry whose
				// parent does not exist.
				ldap.add(new Entry("C=ES", new Attribute("objectClass", "country"), new Attribute("c", "ES")));
				ldap.add(new Entry("O=Pruebas,C=ES", new Attribute("objectClass", "organization"), new Attribute("o", "Pruebas")));
				// The CA entry holds the CRL under the same DN that revocadoLdap names as its
				// distribution point.
				ldap.add(new Entry("CN=CA de Prueba,O=Pruebas,C=ES", new Attribute("objectClass", "cRLDistributionPoint"),
						new Attribute("cn", "CA de Prueba"), new Attribute("certificateRevocationList;binary", crl)));
				// The LDAP lines are inserted just before OCSPUrl, so they fall inside the CA's
				// section of the copied .ini. ISO-8859-1 keeps every byte unchanged.
				String ini = new String(Files.readAllBytes(pki.caIni.toPath()), StandardCharsets.ISO_8859_1)
						.replace("OCSPUrl=", "LdapIP=127.0.0.1\nLdapPort=" + ldap.getListenPort() + "\nOCSPUrl=");
				File caIni = new File(dir, "ca-ldap.ini");
				Files.write(caIni.toPath(), ini.getBytes(StandardCharsets.ISO_8859_1));

				SIAX509 x509 = new SIAX509(caIni.getAbsolutePath());
				// revocadoLdap names only a directory name, so this result depends on LdapIP and
				// LdapPort. The good signer must still come back not revoked.
				assertTrue(x509.isRevoked(new X509Certificate(pki.revocadoLdap.getEncoded())));
				assertFalse(x509.isRevoked(new X509Certificate(pki.firmante.getEncoded())));
				// The original .ini has no LDAP settings, so here the revocation can come only
				// from the host and port inside the certificate's LDAP URL.
				assertTrue(new SIAX509(pki.caIni.getAbsolutePath()).isRevoked(new X509Certificate(revocadoUrl.getEncoded())));
			} finally {
				ldap.shutDown(true);
			}
		}
	}

	/** With a limit of one timed search, a second lookup is refused while one is still running, also after earlier lookups ended normally. */
	@Test
	void limiteDeBusquedasConcurrentes() throws Exception {
		// dentro opens once the slow search is inside the server. soltar keeps that search there
		// until the finally block releases it.
		CountDownLatch dentro = new CountDownLatch(1);
		CountDownLatch soltar = new CountDownLatch(1);
		InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("C=ES");
		cfg.setSchema(null);
		cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
		cfg.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
			@Override
			public void processSearchRequest(InMemoryInterceptedSearchRequest request) {
				// Only searches based at O=Lenta are held, so every other lookup in this test
				// passes straight through.
				if (request.getRequest().getBaseDN().startsWith("O=Lenta")) {
					dentro.countDown();
					try {
						soltar.await();
					} catch (InterruptedException e) {
						// Restores the interrupt flag so it is not lost; the held search then
						// carries on.
						Thread.currentThread().interrupt();
					}
				}
			}
		});
		InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(cfg);
		ldap.startListening();
		ldap.add(new Entry("C=ES", new Attribute("objectClass", "country"), new Attribute("c", "ES")));
		ldap.add(new Entry("O=Pruebas,C=ES", new Attribute("objectClass", "organization"), new Attribute("o", "Pruebas")));
		ldap.add(new Entry("O=Lenta,C=ES", new Attribute("objectClass", "organization"), new Attribute("o", "Lenta")));
		// Set through a static method, so the limit is not tied to one instance; the finally block
		// puts 0 back for later tests.
		JNDIDirectory.setMaxConcurrentSearches(1);
		Thread lenta = null;
		try {
			JNDIDirectory dir = new JNDIDirectory("127.0.0.1", ldap.getListenPort());
			dir.setSearchTimeout(20000);
			// Two lookups finish normally first, so the later refusal shows that finished searches
			// have given their slot back.
			assertNotNull(dir.getAttr("O=Pruebas,C=ES", "o"));
			assertNotNull(dir.getAttr("C=ES", "c"));
			// A separate client object, so the refusal shows that the limit counts searches across
			// instances.
			JNDIDirectory otro = new JNDIDirectory("127.0.0.1", ldap.getListenPort());
			otro.setSearchTimeout(20000);
			lenta = new Thread(() -> {
				try {
					otro.getAttr("O=Lenta,C=ES", "o");
				} catch (Exception e) {
					// only the time it takes matters here
				}
			});
			lenta.start();
			// Waits until the slow search holds the only slot before the next lookup starts.
			dentro.await();
			assertThrows(CommunicationException.class, () -> dir.getAttr("O=Pruebas,C=ES", "objectClass"));
		} finally {
			// Released before join; otherwise the slow thread would stay blocked in the server and
			// join would never return.
			soltar.countDown();
			if (lenta != null) {
				lenta.join();
			}
			JNDIDirectory.setMaxConcurrentSearches(0);
			ldap.shutDown(true);
		}
	}

	/** A search whose first attempt fails after some entries (server busy) is repeated, and gives each entry once. */
	@Test
	void busquedaRepetidaSinDuplicados() throws Exception {
		// True until the first search based at C=ES is answered. getAndSet turns only that first
		// answer into BUSY.
		AtomicBoolean ocupado = new AtomicBoolean(true);
		InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("C=ES");
		cfg.setSchema(null);
		cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
		cfg.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
			@Override
			public void processSearchResult(InMemoryInterceptedSearchResult result) {
				if (result.getRequest().getBaseDN().equals("C=ES") && ocupado.getAndSet(false)) {
					// Only the final result is replaced, after the entries have been sent, so the
					// client fails after receiving some entries.
					result.setResult(new LDAPResult(result.getMessageID(), ResultCode.BUSY));
				}
			}
		});
		InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(cfg);
		ldap.startListening();
		try {
			ldap.add(new Entry("C=ES", new Attribute("objectClass", "country"), new Attribute("c", "ES")));
			ldap.add(new Entry("O=Pruebas,C=ES", new Attribute("objectClass", "organization"), new Attribute("o", "Pruebas")));
			ldap.add(new Entry("O=Otra,C=ES", new Attribute("objectClass", "organization"), new Attribute("o", "Otra")));
			NamingEnumeration resultados = new JNDIDirectory("127.0.0.1", ldap.getListenPort()).Search("C=ES", "(objectClass=*)");
			int n = 0;
			// C=ES and its two children make three entries, so a count of 3 means the repeated
			// search returned none twice.
			for (; resultados.hasMore(); resultados.next()) {
				n++;
			}
			// Confirms that the BUSY answer really happened, so the count comes from a repeated
			// search.
			assertFalse(ocupado.get());
			assertEquals(3, n);
		} finally {
			ldap.shutDown(true);
		}
	}
}

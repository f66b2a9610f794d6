package com.solrator.toolkit.security.provider;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.security.CodeSigner;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Checks that every class of a toolkit jar is signed with the toolkit's code-signing certificate.
 */
class ToolkitJarVerifier {

	private final URL jarUrl;

	ToolkitJarVerifier(URL jarUrl) {
		this.jarUrl = jarUrl;
	}

	void verify(X509Certificate signer) throws IOException, SecurityException {
		URL url = jarUrl.getProtocol().equals("jar") ? jarUrl : new URL("jar:" + jarUrl + "!/");
		JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
		byte[] buffer = new byte[8192];
		for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
			JarEntry entry = e.nextElement();
			if (entry.isDirectory() || !entry.getName().endsWith(".class")) {
				continue;
			}
			try (InputStream is = jar.getInputStream(entry)) {
				while (is.read(buffer) != -1) {
					// reading the whole entry makes the jar check its signature
				}
			}
			if (!signedBy(entry.getCodeSigners(), signer)) {
				throw new SecurityException(entry.getName() + " no esta firmado por " + signer.getSubjectX500Principal());
			}
		}
	}

	private static boolean signedBy(CodeSigner[] signers, X509Certificate signer) {
		if (signers != null) {
			for (CodeSigner cs : signers) {
				for (Certificate c : cs.getSignerCertPath().getCertificates()) {
					if (c.equals(signer)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}

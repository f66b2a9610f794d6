/*
 * Connects to an https URL, optionally sending an Authorization header, and appends the
 * certificates the server presented to a list held by the single shared instance. It then logs the
 * list's running size. URLs of any other protocol return at once, without a connection.
 */
package com.telsalix.search.security;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the certificates another service presents over https, so a start-up check fails early on
 * a cluster whose certificate the JVM does not trust. Plain http needs no certificates.
 */
public class CertManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(CertManager.class);
    private static final CertManager INSTANCE = new CertManager();

    /**
     * Never cleared: each call adds to it, so the logged count is a total across every URL read so
     * far.
     */
    private final List<Certificate> certificates = new ArrayList<>();

    public static CertManager getInstance() {
        return INSTANCE;
    }

    public void readCerts(URL url, String authorisation) throws IOException, GeneralSecurityException {
        if (!"https".equalsIgnoreCase(url.getProtocol())) {
            return;
        }
        // The cast holds because only https URLs get past the protocol check.
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        if (authorisation != null) {
            connection.setRequestProperty("Authorization", authorisation);
        }
        connection.connect();
        // Opening the input stream completes the request, so the server certificates can be read
        // while the connection is still open; disconnect runs even when reading fails.
        try (InputStream ignored = connection.getInputStream()) {
            for (Certificate cert : connection.getServerCertificates()) {
                certificates.add(cert);
            }
        } finally {
            connection.disconnect();
        }
        LOGGER.info("Read " + certificates.size() + " certificate(s) from " + url);
    }
}

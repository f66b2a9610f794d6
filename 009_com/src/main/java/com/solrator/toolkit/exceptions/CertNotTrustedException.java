package com.solrator.toolkit.exceptions;

/**
 * A certificate whose chain ends in no trusted authority.
 */
public class CertNotTrustedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CertNotTrustedException() {
		super("Certificado no confiable");
	}
}

package com.solrator.toolkit.security.provider;

/**
 * An installed licence: the signed hex string the provider checks.
 */
public interface license {

	String getLicenseString();
}

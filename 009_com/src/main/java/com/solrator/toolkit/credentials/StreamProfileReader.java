/*
 * Reader that builds a profile handler directly from an input stream, rejecting a null stream.
 */
package com.solrator.toolkit.credentials;

import java.io.InputStream;

public final class StreamProfileReader extends CredentialReader {
	public String getType() {
		return "StreamProfileReader";
	}

	public StreamProfileReader(InputStream inputStream) {
		if (inputStream == null)
			throw new IllegalArgumentException("'inputStream' cannot be null");

		handler = new ProfileStreamBase(inputStream);
	}
}

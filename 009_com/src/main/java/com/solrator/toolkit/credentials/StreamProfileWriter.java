/*
 * Writer that encodes a profile to an output stream. It validates the algorithm and the hash count
 * before creating the StreamProfileEncoder, as the file-based writer does.
 */
package com.solrator.toolkit.credentials;

import java.io.OutputStream;

public final class StreamProfileWriter extends CredentialWriter {
	public static final int MINIMUM_HASH_COUNT = 5000;

	public static final int DEFAULT_HASH_COUNT = 10000;

	public static final String DEFAULT_PROTECTION_ALGORITHM = EntrustProfileProtectionAlgorithms.CAST128_CBC_AND_SHA1;

	public String getType() {
		return "StreamProfileWriter";
	}

	public StreamProfileWriter(OutputStream outputStream,
			String protectionAlgorithm, int countOfSHAHashesStoringPassword) {
		if (outputStream == null)
			throw new IllegalArgumentException("'outputStream' cannot be null");

		// Throws for unsupported algorithm names. Null yields key size 0.
		int cipherKeySize = EntrustProfileProtectionAlgorithms
				.keySizeOf(protectionAlgorithm);

		ProtectedIniFile.checkHashCount(countOfSHAHashesStoringPassword,
				MINIMUM_HASH_COUNT);

		this.handler = new StreamProfileEncoder(outputStream, protectionAlgorithm,cipherKeySize, countOfSHAHashesStoringPassword);
	}

	public StreamProfileWriter(OutputStream outputStream) {
		// Passes a null algorithm and a hash count of 0 through the same validation.
		this(outputStream, null, 0);
	}
}

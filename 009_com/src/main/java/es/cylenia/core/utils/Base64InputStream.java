package es.cylenia.core.utils;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

/**
 * Reads the bytes that the Base64 text of the underlying stream encodes; line breaks and other
 * whitespace are skipped. Text that is not Base64 gives a Base64Exception.
 */
public final class Base64InputStream extends FilterInputStream {

	private InputStream decoded;

	public Base64InputStream(InputStream in) {
		super(in);
	}

	private InputStream decoded() throws IOException {
		if (decoded == null) {
			String texto = new String(in.readAllBytes(), "US-ASCII").replaceAll("\\s", "");
			try {
				decoded = new ByteArrayInputStream(Base64.getDecoder().decode(texto));
			} catch (IllegalArgumentException e) {
				throw new Base64Exception("Texto Base64 no valido: " + e.getMessage());
			}
		}
		return decoded;
	}

	@Override
	public int read() throws IOException {
		return decoded().read();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		return decoded().read(b, off, len);
	}
}

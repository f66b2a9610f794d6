package com.nortetix.misc.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Writes a multipart/form-data body (RFC 7578): text fields and files, between boundaries. */
public class MultiPartFormOutputStream {
	private static final String CRLF = "\r\n";

	private final OutputStream out;
	private final String boundary;

	public MultiPartFormOutputStream(OutputStream out, String boundary) {
		this.out = out;
		this.boundary = boundary;
	}

	public static String createBoundary() {
		return "----------" + UUID.randomUUID().toString().replace("-", "");
	}

	public String getBoundary() {
		return boundary;
	}

	public void writeField(String name, String value) throws IOException {
		write("--" + boundary + CRLF + "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF + CRLF + value + CRLF);
	}

	/** Writes a file part; a null mime type is sent as application/octet-stream. The stream is read to its end and closed. */
	public void writeFile(String name, String mimeType, String fileName, InputStream data) throws IOException {
		write("--" + boundary + CRLF + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"" + CRLF
				+ "Content-Type: " + (mimeType == null ? "application/octet-stream" : mimeType) + CRLF + CRLF);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = data.read(buffer)) != -1) out.write(buffer, 0, count);
		} finally {
			data.close();
		}
		write(CRLF);
	}

	/** Writes the closing boundary and closes the stream. */
	public void close() throws IOException {
		write("--" + boundary + "--" + CRLF);
		out.close();
	}

	private void write(String s) throws IOException {
		out.write(s.getBytes(StandardCharsets.UTF_8));
	}
}

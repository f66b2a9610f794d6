/*
 * Wraps an InputStreamInfo, and an optional password, as a Callable that opens a PdfReader, the
 * form PDFMerge.merge resolves each source from. call() closes the source stream once the reader
 * is built, and close() covers references that were never called.
 */
package com.nortetix.scribe4;

import com.lowagie.text.pdf.PdfReader;
import com.nortetix.fmkit.types.InputStreamInfo;

import java.io.IOException;
import java.util.concurrent.Callable;

public class PdfReference implements Callable<PdfReader> {
	private InputStreamInfo inputStreamInfo;
	private String password;

	public PdfReference(InputStreamInfo inputStreamInfo) {
		this.inputStreamInfo = inputStreamInfo;
	}

	public PdfReference(InputStreamInfo inputStreamInfo, String password) {
		this.inputStreamInfo = inputStreamInfo;
		this.password = password;
	}

	@Override
	public PdfReader call() throws Exception {
		PdfReader reader = readerForInputStreamInfo(inputStreamInfo, password);
		// The source stream is closed immediately after the reader is constructed from it.
		inputStreamInfo.getStream().close();
		return reader;
	}

	public static PdfReader readerForInputStreamInfo(InputStreamInfo inputStreamInfo, String password) throws IOException {
		byte[] passwordBytes = null;
		// A null or empty password is passed as null bytes; otherwise the UTF-8 bytes are used.
		if ( password!=null && password.length()!=0 ) passwordBytes = password.getBytes("UTF-8");
		return new PdfReader(inputStreamInfo.getStream(), passwordBytes);
	}

	public void close() throws IOException {
		if (inputStreamInfo!=null && inputStreamInfo.getStream()!=null) {
			inputStreamInfo.getStream().close();
		}
	}
}

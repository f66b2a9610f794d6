/*
 * Picks the ScribeModel implementation for an input, first by content type, then by the lowercased
 * file name extension, and finally falls back to ReadOnlyModel. Before returning, it calls
 * setInput on the chosen model, so the caller gets a model already bound to the input. For ".xls"
 * names it peeks at the stream to tell a zip-based workbook from a binary one and rewinds it
 * afterwards.
 */
package com.nortetix.scribe;

import com.nortetix.fmkit.FeedbackException;
import com.nortetix.fmkit.types.InputStreamInfo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ModelFactory {

	/**
	 * The private constructor keeps the class from being instantiated; it offers only the static
	 * factory method.
	 */
	private ModelFactory() {
	}

	private static final Logger log = Logger.getLogger(ModelFactory.class.getName());

	public static ScribeModel modelForInput(InputStreamInfo info, Properties properties, boolean readUnrecognizedFiles) throws IOException, FeedbackException {

		String contentType = info.getContentType();

		ScribeModel result = null;

		// A null type or the Word document type leaves result null so the name decides; for
		// example, a ".docx" name then picks DocModel.
		if (contentType == null || "application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(contentType)) {
			// Decided by the file name below
		}
		else if ("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equals(contentType)) {
			result = new WorkbookModel(properties);
		}
		else if ("application/pdf".equals(contentType)) {
			result = new PdfModel(properties);
		}

		// Name matching is skipped when the name is null, which leads straight to the fallback.
		if (result == null && info.getName() != null) {

			final String lower = info.getName().toLowerCase();

			if (lower.endsWith(".pdf")) {
				result = new PdfModel(properties);
			}
			else if (lower.endsWith(".xls")) {
				// A zip signature means the workbook is really in the newer format
				InputStream rawStream = info.getStream();
				InputStream inputStream = rawStream;
				// Mark and reset need a stream that supports them, so an unmarkable stream is
				// wrapped in an 8 KB buffer.
				if (!rawStream.markSupported()) {
					inputStream = new BufferedInputStream(rawStream, 8 * 1024);
				}
				inputStream.mark(4096);
				ZipInputStream zis = new ZipInputStream(inputStream);
				// getNextEntry returns an entry only when the data starts with a zip local header;
				// a binary workbook gives null and gets a ReadOnlyModel with readUnrecognizedFiles
				// set to true.
				ZipEntry zipEntry = zis.getNextEntry();
				if (zipEntry != null) {
					result = new WorkbookModel(properties);
				}
				else {
					result = new ReadOnlyModel(properties, true);
				}
				// Rewinds to the first byte so the model reads the whole file; reset throws
				// IOException if the zip probe read past the 4096-byte mark limit.
				inputStream.reset();
				if (inputStream != rawStream) {
					// When a wrapper was added, info is rebuilt around it, because the probed
					// bytes now sit in that buffer and the raw stream has moved past them.
					info = new InputStreamInfo(inputStream, info.getName(), info.getLength());
				}
			}
			else if (lower.endsWith(".xlsx") || lower.endsWith(".xls") || lower.endsWith(".xlsm")) {
				// New Excel
				result = new WorkbookModel(properties);
			}
			else if (lower.endsWith(".docx")) {
				result = new DocModel(properties);
			}
			else if (lower.endsWith(".xml") || lower.endsWith(".xsd")) {
				result = new XmlModel(properties);
			}
			else if (lower.endsWith(".ppt")) {
				result = new PowerPointModel(properties);
			}
			else if (lower.endsWith(".pptx")) {
				result = new PowerPointXModel(properties);
			}
			else if (lower.endsWith(".pages")) {
				result = new PagesModel(properties);
			}
			else if (lower.endsWith(".key")) {
				// Keynote
				result = new KeynoteModel(properties);
			}
		}

		if (result == null) {
			// Unknown types and names get a ReadOnlyModel that honours the caller's
			// readUnrecognizedFiles flag.
			result = new ReadOnlyModel(properties, readUnrecognizedFiles);
		}

		result.setInput(info);

		return result;
	}

}

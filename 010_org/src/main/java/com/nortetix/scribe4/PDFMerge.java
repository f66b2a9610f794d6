/*
 * Concatenates two or more PDFs, in list order, into the single output file given to the
 * constructor. Each PdfReference is resolved to a reader, all of its pages are copied through one
 * PdfCopy, and its bookmarks are shifted past the pages already written and collected. The page
 * size of the first source's first page sets up the output document, and the collected outlines
 * are written once, after every source has been copied.
 */
package com.nortetix.scribe4;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.SimpleBookmark;
import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Supports merging files */
public class PDFMerge {
	private final File outputFile;

	public PDFMerge(File outputFile) {
		if (null==outputFile) {
			throw new IllegalArgumentException("outputFile must not be null.");
		}
		this.outputFile = outputFile;
		PluginUtils.checkWrite(outputFile);
	}

	/**
	 * Fails with FeedbackException for fewer than two sources before the output stream is opened,
	 * so the output file is left untouched in that case.
	 */
	public void merge(List<PdfReference> readers) throws DocumentException, FeedbackException, IOException {
		int pageOffset = 0;
		Document document = null;
		PdfCopy copy = null;
		ArrayList<Object> bookmarks = new ArrayList<Object>();

		if (readers.size() < 2) {
			throw new FeedbackException("You must specify at least 2 PDFs to merge");
		}

		try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
			try {
			for (PdfReference eachSource : readers) {
				PdfReader reader;
				try {
					reader = eachSource.call();
				} catch (Exception e) {
					// Any failure while resolving a reference is reported as a FeedbackException
					// that keeps the cause.
					throw new FeedbackException("Could not locate PDF to merge: " + e.getMessage(), e);
				}
				try {
				reader.consolidateNamedDestinations();
				int numberOfPages = reader.getNumberOfPages();
				List eachBookmarks = SimpleBookmark.getBookmark(reader);
				// The document and copier are created lazily on the first source because the page
				// size comes from that reader; its bookmarks need no shift since pageOffset is
				// still 0.
				if (document == null) {
					document = new Document(reader.getPageSizeWithRotation(1));
					copy = new PdfCopy(document, outputStream);
					document.open();
					if (eachBookmarks != null) {
						bookmarks.addAll(eachBookmarks);
					}
				} else if (eachBookmarks != null) {
					// Example: after a 5-page first PDF, pageOffset is 5, so a bookmark on page 1
					// of this source now points to page 6.
					SimpleBookmark.shiftPageNumbers(eachBookmarks, pageOffset, null);
					bookmarks.addAll(eachBookmarks);
				}

				for (int i = 1; i <= numberOfPages; i++) {
					PdfImportedPage page = copy.getImportedPage(reader, i);
					copy.addPage(page);
				}
				pageOffset += numberOfPages;

				// Releases the copier's data for this reader before the reader itself is closed in
				// the finally block.
				copy.freeReader(reader);
				} finally {
					reader.close();
				}
			}

			if (copy != null && bookmarks.size() > 0) {
				copy.setOutlines(bookmarks);
			}
			if (document != null && document.isOpen()) {
				document.close();
			}
			if (copy!=null) {
				copy.close();
			}
			} finally {
				// Reached on the error path, when the normal close was skipped; runtime errors
				// from closing are swallowed so the original exception propagates.
				if (document != null && document.isOpen()) {
					try {
						document.close();
					} catch (RuntimeException ignored) {
					}
				}
			}
		}
	}
}

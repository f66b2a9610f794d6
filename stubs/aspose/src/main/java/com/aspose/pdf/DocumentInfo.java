// Stand-in for com.aspose.pdf.DocumentInfo over PDFBox's document information dictionary.
package com.aspose.pdf;

import java.util.Calendar;
import java.util.Date;

import org.apache.pdfbox.pdmodel.PDDocumentInformation;

public class DocumentInfo {
	private final PDDocumentInformation info;

	DocumentInfo(PDDocumentInformation info) {
		this.info = info;
	}

	public String getAuthor() { return info.getAuthor(); }
	public String getTitle() { return info.getTitle(); }
	public String getSubject() { return info.getSubject(); }
	public String getKeywords() { return info.getKeywords(); }
	public String getCreator() { return info.getCreator(); }
	public String getProducer() { return info.getProducer(); }
	public Date getCreationDate() { return date(info.getCreationDate()); }
	public Date getModDate() { return date(info.getModificationDate()); }

	/** Number of entries in the information dictionary. */
	public int size() {
		return info.getMetadataKeys().size();
	}

	private static Date date(Calendar c) {
		return c == null ? null : c.getTime();
	}
}

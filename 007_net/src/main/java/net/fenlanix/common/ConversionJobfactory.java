/*
 * Picks a converter for a file from its lowercased extension: csv, the old and new Word,
 * PowerPoint and Excel formats, and pdf each get a new instance per call. Any other extension
 * returns null, so callers must check for it.
 */
package net.fenlanix.common;

import java.io.File;

/**
 * Picks the conversion job for a file by its extension; null for a type that is not converted.
 */
public class ConversionJobfactory {

	public static IConversionJob getTransformer(File file) {
		String name = file.getName().toLowerCase();
		// With no dot, lastIndexOf gives -1 and the whole name becomes the extension; "a.tar.docx"
		// gives "docx".
		String ext = name.substring(name.lastIndexOf('.') + 1);
		if (ext.equals("csv"))
			return new net.fenlanix.csv.DocumentTransformerImpl();
		if (ext.equals("doc"))
			return new net.fenlanix.v2003.word.DocumentTransformerImpl();
		if (ext.equals("docx"))
			return new net.fenlanix.v2007.word.DocumentTransformerImpl();
		if (ext.equals("ppt"))
			return new net.fenlanix.v2003.ppt.DocumentTransformerImpl();
		if (ext.equals("pptx"))
			return new net.fenlanix.v2007.ppt.DocumentTransformerImpl();
		if (ext.equals("xls"))
			return new net.fenlanix.v2003.excel.DocumentTransformerImpl();
		if (ext.equals("xlsx"))
			return new net.fenlanix.v2007.excel.DocumentTransformerImpl();
		if (ext.equals("pdf"))
			return new net.fenlanix.pdf.DocumentTransformerImpl();
		return null;
	}
}

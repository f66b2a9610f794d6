package net.fenlanix.v2003.word.util;

import java.io.IOException;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.ImageCache;

import org.apache.ecs.xhtml.img;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Picture;

import java.io.ByteArrayInputStream;

/**
 * Reads the Word document from the IOUnit and writes its pictures to the output.
 */
public class PackageReader {

	private IOUnit unit;
	private HWPFDocument wordDoc;
	private boolean previewMode = true;

	public PackageReader(IOUnit unit) {
		this.unit = unit;
	}

	/**
	 * The document, read from the unit on the first call.
	 */
	public HWPFDocument getWordDoc() throws IOException {
		if (wordDoc == null) {
			wordDoc = new HWPFDocument(unit.getInFileStream());
		}
		return wordDoc;
	}

	public IOUnit getIOUnit() {
		return unit;
	}

	/**
	 * True until the preview page has been written.
	 */
	public boolean isPreviewMode() {
		return previewMode;
	}

	public void setPreviewMode(boolean previewMode) {
		this.previewMode = previewMode;
	}

	/**
	 * Writes the picture once under its own name and returns that name; null when it can't be
	 * written.
	 */
	public String getImage(Picture pic, img image) {
		String name = pic.suggestFullFileName();
		if (!ImageCache.getCache().containsKey(name)) {
			try {
				FileUtilities.addFile(name, new ByteArrayInputStream(pic.getContent()), unit);
				ImageCache.getCache().put(name, name);
			} catch (XHTMLConversionException e) {
				e.printStackTrace();
				return null;
			}
		}
		return name;
	}
}

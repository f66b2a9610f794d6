package net.fenlanix.util;

import java.io.InputStream;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;

import org.apache.ecs.xhtml.img;

/**
 * Writes the pictures of a document to its output.
 */
public class ImageUtils {

	/**
	 * Writes the picture once per document under its name, prefixed by fileId where one is given
	 * (preview mode).
	 * 
	 * @param width
	 *            the width it is shown at
	 * @param height
	 *            the height it is shown at
	 * @param image
	 *            the element that shows it
	 * @return the name the picture was written under, or null when it could not be written
	 */
	public static String copyImage(InputStream is, String name, Double width, Double height, IOUnit unit,
			String fileId, img image) {
		String path = fileId == null ? name : fileId + "_" + name;
		if (ImageCache.getCache().containsKey(path)) {
			return path;
		}
		try {
			FileUtilities.addFile(path, is, unit);
			ImageCache.getCache().put(path, path);
			return path;
		} catch (XHTMLConversionException e) {
			e.printStackTrace();
			return null;
		}
	}
}

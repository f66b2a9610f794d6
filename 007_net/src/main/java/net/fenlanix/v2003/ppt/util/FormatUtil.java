package net.fenlanix.v2003.ppt.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.fenlanix.util.Utils;

/**
 * Prepares slide pages for the preview renderer.
 */
public class FormatUtil {

	/**
	 * The page without the characters XML does not allow.
	 */
	public static InputStream getCleansedStream(InputStream page) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Utils.copy(page, out);
		return new ByteArrayInputStream(Utils.stripNonValidXMLCharacters(out.toString("UTF-8")).getBytes("UTF-8"));
	}
}

package es.cylenia.core.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes a text (e.g. an XPath) in the given character set.
 */
public class LocalURLEncoder {

	public static String encode(String texto, String charset) throws UnsupportedEncodingException {
		return URLEncoder.encode(texto, charset);
	}
}

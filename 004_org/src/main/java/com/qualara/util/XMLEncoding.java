package com.qualara.util;

/**
 * Reads the encoding named in an XML declaration.
 */
public class XMLEncoding {
	public static final String DEFAULT_ENCODING = "UTF-8";

	/**
	 * @param xmlString text starting with the XML declaration, e.g. the first line of a part
	 * @return the declared encoding, or UTF-8 when the text names none
	 */
	public static String getEncodingFromXMLString(String xmlString) {
		if (xmlString == null || !xmlString.startsWith("<?xml"))
			return DEFAULT_ENCODING;
		int end = xmlString.indexOf("?>");
		String decl = end > 0 ? xmlString.substring(0, end) : xmlString;
		int pos = decl.indexOf("encoding=");
		if (pos < 0 || pos + 10 >= decl.length())
			return DEFAULT_ENCODING;
		char quote = decl.charAt(pos + 9);
		int close = decl.indexOf(quote, pos + 10);
		return close > 0 ? decl.substring(pos + 10, close) : DEFAULT_ENCODING;
	}
}

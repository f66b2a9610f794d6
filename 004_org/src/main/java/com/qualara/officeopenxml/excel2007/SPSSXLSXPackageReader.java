package com.qualara.officeopenxml.excel2007;

import com.qualara.util.XMLEncoding;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;

/**
 * Package reader for the statistics import: hands out the shared strings as an array and the
 * encoding of their part, in which the import's temporary files are written.
 */
public class SPSSXLSXPackageReader extends XLSXPackageReader {
	/**
	 * @return the shared strings in table order, or null when the package has none
	 */
	public String[] getSharedStrings() {
		SPSSSharedStringTable table = getSharedStringTable();
		return (table != null) ? table.getSharedStrings() : null;
	}

	/**
	 * @return the encoding declared by xl/sharedStrings.xml, UTF-8 when there is no such part
	 */
	public String getSharedStringsEncoding() throws IOException {
		ZipEntry ze = fPackageFile.getEntry(SHARED_STRINGS_FILE);
		if (ze == null)
			return XMLEncoding.DEFAULT_ENCODING;
		BufferedReader br = new BufferedReader(new InputStreamReader(fPackageFile.getInputStream(ze)));
		try {
			return XMLEncoding.getEncodingFromXMLString(br.readLine());
		} finally {
			br.close();
		}
	}
}

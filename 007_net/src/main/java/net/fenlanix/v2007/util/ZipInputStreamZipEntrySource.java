package net.fenlanix.v2007.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads every entry of a zip stream into memory once; entries are then opened as byte array
 * streams, as often as needed and in any order.
 */
public class ZipInputStreamZipEntrySource implements ZipEntrySource {

	private Map<ZipEntry, byte[]> entries = new LinkedHashMap<ZipEntry, byte[]>();

	public ZipInputStreamZipEntrySource(ZipInputStream in) throws IOException {
		ZipEntry entry;
		byte[] buf = new byte[8192];
		while ((entry = in.getNextEntry()) != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int r;
			while ((r = in.read(buf)) != -1) {
				out.write(buf, 0, r);
			}
			entries.put(entry, out.toByteArray());
		}
		in.close();
	}

	public Enumeration<? extends ZipEntry> getEntries() {
		return Collections.enumeration(entries.keySet());
	}

	public InputStream getInputStream(ZipEntry entry) {
		byte[] data = entry == null ? null : entries.get(entry);
		return data == null ? null : new ByteArrayInputStream(data);
	}

	public void close() throws IOException {
		entries.clear();
	}
}

/*
 * Abstracts a source of zip entries: callers enumerate entries, open a stream per entry, then
 * close the whole source.
 */
package net.fenlanix.v2007.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;

public interface ZipEntrySource 
{
	public Enumeration<? extends ZipEntry> 	getEntries();
	public InputStream 						getInputStream(ZipEntry entry) throws IOException;
	public void 							close() throws IOException;
}

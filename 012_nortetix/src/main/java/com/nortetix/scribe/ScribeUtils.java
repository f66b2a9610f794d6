/*
 * Writes files and directory trees into an open ZipOutputStream, recursing into each directory,
 * and leaves closing the stream to the caller.
 */
package com.nortetix.scribe;

import com.nortetix.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ScribeUtils {
	
	public static void zipRecursive(ZipOutputStream zos, File[] files, String pathPrefix)
		throws IOException {

			for ( File eachFile : files ) {
				// With a prefix of "docs", a file named a.txt is stored as "docs/a.txt" on systems
				// that use "/" as the separator; a null prefix keeps the bare name.
				String eachPath = pathPrefix == null ? eachFile.getName() :
					new File(pathPrefix, eachFile.getName()).toString();

				if ( eachFile.isDirectory() ) {
					// A directory gets its own entry ending in "/", and its children are then
					// added under its path.
					ZipEntry zipEntry = new ZipEntry(eachPath + "/");
					zos.putNextEntry(zipEntry);
					zipRecursive(zos, eachFile.listFiles(), eachPath);
				}
				else {
					ZipEntry zipEntry = new ZipEntry(eachPath);
					zipEntry.setSize(eachFile.length());

					zos.putNextEntry(zipEntry);
					// The file's bytes become the data of the entry opened just above, copied with
					// an 8192-byte buffer.
					IOUtils.writeInputToOutput(new FileInputStream(eachFile), zos, 8192);
				}
			}
	}
}

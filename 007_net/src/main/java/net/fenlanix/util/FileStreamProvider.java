/*
 * Opens output files by name relative to a base directory, which setBaseDir sets. Any missing
 * parent folders are created first. The returned stream belongs to the caller, who must close it.
 */
package net.fenlanix.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.fenlanix.exception.XHTMLConversionException;

/**
 * Creates the output files of a conversion under a base directory.
 */
public class FileStreamProvider {

	private String baseDir;

	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}

	public OutputStream createFile(String name) throws XHTMLConversionException {
		try {
			File f = new File(baseDir, name);
			// Creating the parents lets names with folders, such as "img/a.png", be written in one
			// call.
			f.getParentFile().mkdirs();
			return new FileOutputStream(f);
		} catch (IOException e) {
			throw new XHTMLConversionException("Failed to create " + name, e);
		}
	}
}

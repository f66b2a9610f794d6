package net.fenlanix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;

/**
 * Holds the output directory of the current conversion and adds files to a unit's output.
 */
public class FileUtilities {

	private static String baseDir;
	private static String outDir;
	private static int counter;

	public static String getOutDir() {
		return outDir;
	}

	/**
	 * Sets the base output directory (created if missing); it is also the current one until
	 * getNextOutDir is called.
	 */
	public static void setOutDir(String dir) {
		new File(dir).mkdirs();
		baseDir = dir;
		outDir = dir;
		counter = 0;
	}

	/**
	 * Moves the current output directory to the next numbered folder under the base directory.
	 */
	public static String getNextOutDir() {
		outDir = baseDir + "/" + (++counter);
		return outDir;
	}

	public static void addFile(String name, File file, IOUnit unit) throws XHTMLConversionException {
		try {
			addFile(name, new FileInputStream(file), unit);
		} catch (IOException e) {
			throw new XHTMLConversionException("Failed to add " + name, e);
		}
	}

	public static void addFile(String name, InputStream is, IOUnit unit) throws XHTMLConversionException {
		try {
			OutputStream os = unit.getStreamProvider().createFile(name);
			Utils.copy(is, os);
		} catch (IOException e) {
			throw new XHTMLConversionException("Failed to add " + name, e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}

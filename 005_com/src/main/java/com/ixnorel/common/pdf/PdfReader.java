/*
 * Opens a PDF by launching the SumatraPDF executable at a temp-dir path with the file as its
 * argument, and falls back to the desktop's default application if that launch throws an
 * IOException.
 */
package com.ixnorel.common.pdf;

import com.ixnorel.common.lib.FileExtractor;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PdfReader {
	private static Runtime sRuntime = Runtime.getRuntime();
	private static File sFileSumatraExe = new File(System.getProperty("java.io.tmpdir")+"/ixnorel/doc/reader/SumatraPDF.exe");

	static {
		// Runs once when the class loads, so FileExtractor is handed the bundled resource stream
		// and target path before any openFile call.
		InputStream is = PdfReader.class.getClassLoader().getResourceAsStream("com/ixnorel/common/pdf/app/SumatraPDF.exe");
		FileExtractor.extractFile(is, sFileSumatraExe);
	}

	public static void openFile(File file) {
		try {
			//Prefer sumatra
			sRuntime.exec(new String[] {
					sFileSumatraExe.getAbsolutePath(),
							file.getAbsolutePath()
					});
		} catch (IOException e) {
			// Runtime.exec throws IOException when the process cannot be started, and only then is
			// the default application tried.
			try {
				Desktop.getDesktop().open(file);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
}

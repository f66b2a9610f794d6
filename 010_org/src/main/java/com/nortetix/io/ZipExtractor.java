package com.nortetix.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Unpacks a zip stream into a folder. */
public class ZipExtractor {
	public File extractZip(InputStream zipStream, File folder) throws IOException {
		return IOUtils.unzipStream(zipStream, folder);
	}
}

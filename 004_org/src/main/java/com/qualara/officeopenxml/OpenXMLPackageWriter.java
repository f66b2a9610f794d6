package com.qualara.officeopenxml;

import java.io.OutputStream;
import java.util.zip.ZipOutputStream;

/**
 * Shared common features of Office Open XML packages.
 */
public class OpenXMLPackageWriter extends ZipOutputStream {
	/**
	 * Plain ZIP output stream; adds nothing to ZipOutputStream yet.
	 */
	public OpenXMLPackageWriter(OutputStream out) {
		super(out);
	}
}

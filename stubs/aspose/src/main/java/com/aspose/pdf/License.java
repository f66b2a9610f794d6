// Stand-in for com.aspose.pdf.License: no licence file is ever accepted.
package com.aspose.pdf;

public class License {
	public void setLicense(String path) {
		throw new IllegalStateException("The stand-in library accepts no licence: " + path);
	}
}

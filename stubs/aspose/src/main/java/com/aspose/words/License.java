// Stand-in for com.aspose.words.License: no licence file is ever accepted.
package com.aspose.words;

public class License {
	public void setLicense(String path) {
		throw new IllegalStateException("The stand-in library accepts no licence: " + path);
	}
}

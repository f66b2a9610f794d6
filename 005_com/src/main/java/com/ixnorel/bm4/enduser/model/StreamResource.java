/*
 * Opens a classpath resource by path and keeps its stream together with the file name taken from
 * the path.
 */
package com.ixnorel.bm4.enduser.model;

import java.io.InputStream;

public class StreamResource {
	private final String mName;
	private final InputStream mInputStream;
	
	public StreamResource(String path) {
		// Replace backslash with slash
		path = path.replace("\\", "/"); 
		// Resolved through the class loader, so the path is from the classpath root; the stream is
		// null when no resource matches.
		mInputStream = Info.class.getClassLoader().getResourceAsStream(path);
		// Keeps the text after the last slash, so "img/logo.png" gives "logo.png" and a path with
		// no slash is kept whole.
		mName = path.substring(path.lastIndexOf('/') + 1, path.length());
	}
	
	public String getName() {
		return mName;
	}
	
	public InputStream getInputStream() {
		return mInputStream;
	}
}

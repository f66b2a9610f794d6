/*
 * Bundles an input stream with a name, a length and an optional content type. The File constructor
 * opens a FileInputStream, or leaves the stream null for a directory, and records the file. The
 * other constructors leave file null, and contentType stays null unless it is passed. This class
 * never closes the stream.
 */
package com.nortetix.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.jetbrains.annotations.Nullable;

/**
 * Simple struct for holding an input stream and related info
 */
public final class InputStreamInfo {
	private InputStream stream;
	private String name;
	private long length;
	private String contentType;
	private File file;

	public InputStreamInfo(File file) throws FileNotFoundException {
		this(file.isDirectory() ? null : new FileInputStream(file), file.getName(), file.length());
		this.file = file;
	}

	public InputStreamInfo(InputStream stream, String name, long length) {
		this(stream, name, length, null);
	}


	public InputStreamInfo(InputStream stream, String name, long length, @Nullable String optionalContentType) {
		this.stream = stream;
		this.name = name;
		this.length = length;
		contentType = optionalContentType;
	}

	public InputStream getStream() {
		return stream;
	}

	public String getName() {
		return name;
	}

	public long getLength() {
		return length;
	}

	public String getContentType() {
		return contentType;
	}

	public File getFile() {
		return file;
	}
}

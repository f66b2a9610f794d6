package net.fenlanix.io;

import java.io.InputStream;

import net.fenlanix.util.FileStreamProvider;

/**
 * One document to convert: the stream it is read from and the provider its output files are
 * written through.
 */
public class IOUnit {

	private InputStream inFileStream;
	private FileStreamProvider streamProvider;

	public IOUnit(InputStream inFileStream) {
		this.inFileStream = inFileStream;
	}

	public InputStream getInFileStream() {
		return inFileStream;
	}

	public FileStreamProvider getStreamProvider() {
		return streamProvider;
	}

	public void setStreamProvider(FileStreamProvider streamProvider) {
		this.streamProvider = streamProvider;
	}
}

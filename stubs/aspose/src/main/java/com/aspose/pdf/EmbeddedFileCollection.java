// Stand-in for the embedded-file list of com.aspose.pdf.Document: only its size is called.
package com.aspose.pdf;

public class EmbeddedFileCollection {
	private final int size;

	EmbeddedFileCollection(int size) {
		this.size = size;
	}

	public int size() {
		return size;
	}
}

package com.qualara.officeopenxml;

/**
 * A package whose members do not match its [Content_Types].xml; an I/O failure of the package
 * file, so AbstractPackageReader.open reports it as such.
 */
public class PackageContentsException extends java.io.IOException {
	private static final long serialVersionUID = 1L;

	public PackageContentsException(String message) {
		super(message);
	}
}

// Stand-in for com.aspose.words.SaveFormat: only the constant the caller uses.
package com.aspose.words;

public final class SaveFormat {
	public static final int PDF = 1;

	private SaveFormat() {
	}
}

package net.fenlanix.util;

import java.util.HashMap;

/**
 * Images already written for the current document, by key; cleared at the start of each
 * conversion.
 */
public class ImageCache extends HashMap<Object, Object> {

	private static final ImageCache cache = new ImageCache();

	public static ImageCache getCache() {
		return cache;
	}
}

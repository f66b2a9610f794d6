/*
 * Holds one lazily created render queue for Maya jobs with capacity Integer.MAX_VALUE; the private
 * constructor leaves getInstance as the only way to obtain it.
 */
package com.telsalix.search.preview;

import com.telsalix.search.indexer.DefaultQueue;

/**
 * Render queue for Maya Jobs.
 */
public class MayaRenderQueue extends DefaultQueue {

	private static MayaRenderQueue instance = null;

	public static MayaRenderQueue getInstance() {
		if (instance == null) {
			instance = new MayaRenderQueue("MayaRenderQueue", Integer.MAX_VALUE);
		}
		return instance;
	}

	private MayaRenderQueue(String name, int capacity) {
		super(name, capacity);
	}

}

package com.nortetix.scribe4.html;

public enum CssUnit {
	/** Points.*/
	pt,
	/** CSS pixels.  This is NOT the same as screen pixels.*/
	px,
	em,
	/** inch */
	in,
	percent;

	/**
	 * Conversion factors into dxa; 1in gives 1440.
	 */
	public double dxa() {
		switch (this) {
			case pt: return 20;
			case px: return 20;
			case em: return 20;
			case in: return 1440;
			case percent: return 153.6;
		}
		throw new IllegalStateException("Unknown CssUnit " + this);
	}
}

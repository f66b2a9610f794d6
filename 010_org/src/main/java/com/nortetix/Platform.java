package com.nortetix;

import java.util.Locale;

/** The operating system the code runs on. */
public enum Platform {
	mac(true),
	windows(false),
	linux(true),
	other(true);

	/** The platform of this JVM. */
	public static final Platform current = detect();

	/** True where paths and tools follow Unix conventions. */
	public final boolean unixLike;

	Platform(boolean unixLike) {
		this.unixLike = unixLike;
	}

	private static Platform detect() {
		String os = System.getProperty("os.name", "").toLowerCase(Locale.US);
		if (os.startsWith("mac")) return mac;
		if (os.startsWith("windows")) return windows;
		if (os.contains("linux")) return linux;
		return other;
	}

	public static boolean isWin() {
		return current == windows;
	}
}

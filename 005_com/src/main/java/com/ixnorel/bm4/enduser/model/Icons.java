/*
 * Resolves the classpath images used as status icons into URL strings once, when the class is
 * first loaded. Each constant is the toString of the URL that getResource returns, so it can be
 * passed wherever an image location given as a string is accepted. All paths are absolute from the
 * classpath root, so resolution does not depend on this class's package.
 */
package com.ixnorel.bm4.enduser.model;

public class Icons {
	
	/**
	 * If any resource is missing, getResource returns null and toString throws
	 * NullPointerException during static initialisation. The class then fails to load, and every
	 * constant becomes unusable, not only the missing one.
	 */
	public static final String PATH_LAN		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/lan.png")					.toString();
	public static final String PATH_USB		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/usb.png")					.toString();
	public static final String PATH_EMAIL_B		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/email-b.png")				.toString();
	public static final String PATH_SMS_B		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/sms-b.png")					.toString();
	public static final String PATH_AUTO_RTL	= Icons.class.getResource("/com/ixnorel/bm4/resources/images/auto-rtl-enabled.png")		.toString();
	public static final String PATH_RTL		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/rtl-enabled.png")				.toString();
	/**
	 * The signal-strength set: one image for a down signal plus six level images, signal0 to
	 * signal5, declared from the highest level down.
	 */
	public static final String PATH_SIGNAL_DOWN	= Icons.class.getResource("/com/ixnorel/bm4/resources/images/signalDown.png")			.toString();
	public static final String PATH_SIGNAL5		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/signal5.png")				.toString();
	public static final String PATH_SIGNAL4		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/signal4.png")				.toString();
	public static final String PATH_SIGNAL3		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/signal3.png")				.toString();
	public static final String PATH_SIGNAL2		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/signal2.png")				.toString();
	public static final String PATH_SIGNAL1		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/signal1.png")				.toString();
	public static final String PATH_SIGNAL0		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/signal0.png")				.toString();
	/**
	 * The cu, string and battery groups each come in four variants with the suffixes g, y, r and
	 * b, and each constant name ends in the same letter as its file.
	 */
	public static final String PATH_CU_G		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/cu-g.png")					.toString();
	public static final String PATH_CU_Y		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/cu-y.png")					.toString();
	public static final String PATH_CU_R		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/cu-r.png")					.toString();
	public static final String PATH_CU_B		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/cu-b.png")					.toString();
	public static final String PATH_STRING_G	= Icons.class.getResource("/com/ixnorel/bm4/resources/images/string-g.png")				.toString();
	public static final String PATH_STRING_Y	= Icons.class.getResource("/com/ixnorel/bm4/resources/images/string-y.png")				.toString();
	public static final String PATH_STRING_R	= Icons.class.getResource("/com/ixnorel/bm4/resources/images/string-r.png")				.toString();
	public static final String PATH_STRING_B	= Icons.class.getResource("/com/ixnorel/bm4/resources/images/string-b.png")				.toString();
	public static final String PATH_BAT_G		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/battery-g.png")				.toString();
	public static final String PATH_BAT_Y		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/battery-y.png")				.toString();
	public static final String PATH_BAT_R		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/battery-r.png")				.toString();
	public static final String PATH_BAT_B		= Icons.class.getResource("/com/ixnorel/bm4/resources/images/battery-b.png")				.toString();
}

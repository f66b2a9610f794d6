/*
 * Holds shared constants: integer codes for list numbering styles and the file names of bullet
 * images.
 */
package net.fenlanix.util.lists;

public class ILVLTypes {

	public static final int NUMBERTYPE = 1;

	public static final int CHARTYPE = 2;

	public static final int ROMANUPPER = 3;

	public static final int ROMANLOWER = 4;

	public static final int SERIESTYPE = 5;
	
	public static final String ARROW_PNG = "arrow.gif";

	public static final String CHECKMARK_PNG = "checkmark.gif";

	public static final String DASH_PNG = "dash.gif";

	public static final String SQUARE_PNG = "square.gif";

	public static final String SQUARE_WHITE_PNG = "square-white.gif";

	public static final String STAR_BULLETS_PNG = "star-bullets.gif";
		
	public static final String DEFAULT_PNG = "default.png";
	
	/**
	 * Lists every bullet image name in declaration order, the six .gif images followed by the
	 * fallback default.png.
	 */
	public static final String[] BULLET_TYPES = {ARROW_PNG, CHECKMARK_PNG,
																							DASH_PNG, SQUARE_PNG, SQUARE_WHITE_PNG, STAR_BULLETS_PNG, DEFAULT_PNG};

}

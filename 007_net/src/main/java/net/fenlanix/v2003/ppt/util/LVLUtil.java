package net.fenlanix.v2003.ppt.util;

import org.apache.poi.hslf.usermodel.RichTextRun;

/**
 * Bullet types of the paragraphs of a slide.
 */
public class LVLUtil {

	/** A bullet drawn with the paragraph's bullet character. */
	public static final int CHARACTER = 0;

	/**
	 * The binary format keeps automatic numbering outside the text properties that are read here,
	 * so every bulleted paragraph is a character bullet.
	 */
	public static int getBulletType(RichTextRun run, int lvl, int depth) {
		return CHARACTER;
	}

	/**
	 * The list-style-type of a bullet type; null for a character bullet, drawn from its
	 * character.
	 */
	public static String getLvl(int type) {
		return type == CHARACTER ? null : "unhandled";
	}
}

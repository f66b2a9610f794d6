package net.fenlanix.v2003.word.util;

/**
 * Colors of the binary Word format: a 24-bit color (0x00BBGGRR) or a color index (ico).
 */
public class ConvertIco24ToRGB {

	private static final int[] ICO = { 0x000000, 0x000000, 0xFF0000, 0xFFFF00, 0x00FF00, 0xFF00FF, 0x0000FF,
			0x00FFFF, 0xFFFFFF, 0x800000, 0x808000, 0x008000, 0x800080, 0x000080, 0x008080, 0x808080, 0xC0C0C0 };

	/**
	 * @return red, green and blue of a 24-bit color
	 */
	public static int[] ico24ToRGB(int ico24) {
		return new int[] { ico24 & 0xFF, (ico24 >> 8) & 0xFF, (ico24 >> 16) & 0xFF };
	}

	/**
	 * @return the 24-bit color of a color index, black for an unknown index
	 */
	public static int getColorFromByte(int ico) {
		return ico >= 0 && ico < ICO.length ? ICO[ico] : 0;
	}
}

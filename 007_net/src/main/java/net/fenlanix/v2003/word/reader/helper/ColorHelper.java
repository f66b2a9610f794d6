package net.fenlanix.v2003.word.reader.helper;

/**
 * Maps the color index of the binary Office formats (ico) to an XHTML color.
 */
public class ColorHelper {

	private static final String[] COLORS = { "", "#000000", "#0000ff", "#00ffff", "#00ff00", "#ff00ff", "#ff0000",
			"#ffff00", "#ffffff", "#000080", "#008080", "#008000", "#800080", "#800000", "#808000", "#808080",
			"#c0c0c0" };

	/**
	 * @return the color as "#rrggbb", or "" for automatic and unknown indexes
	 */
	public static String poiColorToColor(int index) {
		return index > 0 && index < COLORS.length ? COLORS[index] : "";
	}
}

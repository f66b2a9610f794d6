/*
 * Colour helpers for the presentation model. Theme scheme names resolve to java.awt.Color through
 * the theme's colour scheme, raw sRGB bytes become Color values, and Color values become "#rrggbb"
 * strings. getColorCode instead goes through the slide master's colour map and the theme via
 * ReaderUtil and yields a code string directly. BackGround and ShapeProps call these helpers while
 * reading fills.
 */
package net.fenlanix.v2007.ppt.model;

import java.awt.Color;

import net.fenlanix.v2007.ppt.util.PackageReader;
import net.fenlanix.v2007.ppt.visitor.ReaderUtil;

import org.openxmlformats.schemas.drawingml.x2006.main.CTColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTColorScheme;
import org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeStyleSheet;
import org.openxmlformats.schemas.drawingml.x2006.main.STSchemeColorVal;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMaster;

public class PresentationProps extends ModelUtils {

	/**
	 * Returns null whenever the scheme name has no sRGB entry in the theme.
	 */
	protected String getCustomColorsValue(
			org.openxmlformats.schemas.drawingml.x2006.main.STSchemeColorVal.Enum colorVal,
			CTOfficeStyleSheet theme) {
		Color c = getCustomColors(colorVal, theme);
		if (c != null) {
			return colorToHex(c);
		}
		return null;
	}

	protected Color getCustomColors(
			org.openxmlformats.schemas.drawingml.x2006.main.STSchemeColorVal.Enum colorVal,
			CTOfficeStyleSheet theme) {
		// bg1 and bg2 map straight to the lt1 and lt2 slots without consulting the master's colour
		// map. Dark, text and hyperlink names fall through to null.
		CTColorScheme colors = theme.getThemeElements().getClrScheme();
		if (colorVal.equals(STSchemeColorVal.BG_2)) {
			return getSrgbSlotColor(colors.getLt2());
		} else if (colorVal.equals(STSchemeColorVal.BG_1)) {
			return getSrgbSlotColor(colors.getLt1());
		} else if (colorVal.equals(STSchemeColorVal.LT_1)) {
			return getSrgbSlotColor(colors.getLt1());
		} else if (colorVal.equals(STSchemeColorVal.LT_2)) {
			return getSrgbSlotColor(colors.getLt2());
		} else if (colorVal.equals(STSchemeColorVal.ACCENT_1)) {
			return getSrgbSlotColor(colors.getAccent1());
		} else if (colorVal.equals(STSchemeColorVal.ACCENT_2)) {
			return getSrgbSlotColor(colors.getAccent2());
		} else if (colorVal.equals(STSchemeColorVal.ACCENT_3)) {
			return getSrgbSlotColor(colors.getAccent3());
		} else if (colorVal.equals(STSchemeColorVal.ACCENT_4)) {
			return getSrgbSlotColor(colors.getAccent4());
		} else if (colorVal.equals(STSchemeColorVal.ACCENT_5)) {
			return getSrgbSlotColor(colors.getAccent5());
		} else if (colorVal.equals(STSchemeColorVal.ACCENT_6)) {
			return getSrgbSlotColor(colors.getAccent6());
		}
		return null;
	}

	/**
	 * A theme slot given in a form other than sRGB, such as a system colour, yields null.
	 */
	private Color getSrgbSlotColor(CTColor slot) {
		if (slot.getSrgbClr() == null) {
			return null;
		}
		return getColor(slot.getSrgbClr().getVal());
	}

	/**
	 * Masking with 0xFF turns Java's signed bytes into 0 to 255, so byte -1 becomes 255. Only the
	 * first three bytes are read.
	 */
	protected Color getColor(byte[] rgb) {
		int red = rgb[0] & 0xFF;
		int green = rgb[1] & 0xFF;
		int blue = rgb[2] & 0xFF;
		if (red == -1 || green == -1 || blue == -1) {
			return null;
		}
		return new Color(red, green, blue);
	}

	/**
	 * Each channel is padded to two lowercase hex digits, so Color(10, 255, 0) gives "#0aff00".
	 */
	public String colorToHex(Color c) {
		String red = Integer.toHexString(c.getRed());
		String green = Integer.toHexString(c.getGreen());
		String blue = Integer.toHexString(c.getBlue());
		if (red.length() == 1) {
			red = "0" + red;
		}
		if (green.length() == 1) {
			green = "0" + green;
		}
		if (blue.length() == 1) {
			blue = "0" + blue;
		}
		return "#" + red + green + blue;
	}

	/**
	 * The colour name is first translated through the slide master's colour map, and the resulting
	 * scheme value is then looked up in the slide's theme.
	 */
	protected String getColorCode(String color, PackageReader reader,
			String slideId) {
		CTSlideMaster master = reader.getMasterForSlide(slideId);
		CTOfficeStyleSheet theme = reader.getThemeForSlide(slideId);
		String schemeColorVal = ReaderUtil.getColorMapValue(master, color);
		String colorCode = ReaderUtil.getThemeFromColorpValue(theme,
				schemeColorVal);
		return colorCode;
	}

	/**
	 * Names the kind of sheet that a shape comes from; ShapeProps passes it on to the
	 * PackageReader's image lookups.
	 */
	public enum DATACONTAINERS {
		SLIDE, MASTERSHEET, LAYOUT
	};

}

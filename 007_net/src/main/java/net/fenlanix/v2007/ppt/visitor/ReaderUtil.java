/*
 * Turns color references from a presentation's slide master and theme into values usable in XHTML
 * styles. getColorMapValue reads one named entry of the master's color map and returns the scheme
 * slot it maps to as text. getThemeFromColorpValue resolves a scheme slot name against the theme's
 * color scheme and passes the slot's RGB bytes to getColor, which builds a "#rrggbb" string. All
 * methods are static and keep no state, so they can be called in any order.
 */
package net.fenlanix.v2007.ppt.visitor;

import java.awt.Color;

import org.openxmlformats.schemas.drawingml.x2006.main.CTColorMapping;
import org.openxmlformats.schemas.drawingml.x2006.main.CTColorScheme;
import org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeStyleSheet;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMaster;

/**
 * Class reader util
 */
public class ReaderUtil {

    /**
     * Gets the color map value
     *
     * @param master the slide master
     * @param name   the color map entry name
     * @return the color value
     */
    public static String getColorMapValue(CTSlideMaster master, String name) {
        // Stays null when the master has no color map or the name matches none of the branches
        // below; matching ignores case, so "BG1" and "bg1" select the same entry.
        String val = null;
        if (master.getClrMap() != null) {
            CTColorMapping colorMapping = master.getClrMap();

            if ("bg1".equalsIgnoreCase(name)) {
                // The mapping holds an XMLBeans enum value, and toString gives its scheme slot
                // name as text, such as "dk1". These are the same names the txt parameter of
                // getThemeFromColorpValue compares against.
                val = colorMapping.getBg1().toString();
            } else if ("bg1".equalsIgnoreCase(name)) {
                val = colorMapping.getBg1().toString();
            } else if ("tx1".equalsIgnoreCase(name)) {
                val = colorMapping.getTx1().toString();
            } else if ("bg2".equalsIgnoreCase(name)) {
                val = colorMapping.getBg2().toString();
            } else if ("tx2".equalsIgnoreCase(name)) {
                val = colorMapping.getTx2().toString();
            } else if ("accent1".equalsIgnoreCase(name)) {
                val = colorMapping.getAccent1().toString();
            } else if ("accent2".equalsIgnoreCase(name)) {
                val = colorMapping.getAccent2().toString();
            } else if ("accent3".equalsIgnoreCase(name)) {
                val = colorMapping.getAccent3().toString();
            } else if ("accent4".equalsIgnoreCase(name)) {
                val = colorMapping.getAccent4().toString();
            } else if ("accent5".equalsIgnoreCase(name)) {
                val = colorMapping.getAccent5().toString();
            } else if ("accent6".equalsIgnoreCase(name)) {
                val = colorMapping.getAccent6().toString();
            } else if ("hlink".equalsIgnoreCase(name)) {
                val = colorMapping.getHlink().toString();
            } else if ("folHlink".equalsIgnoreCase(name)) {
                val = colorMapping.getFolHlink().toString();
            }
        }
        return val;
    }

    /**
     * Gets the color theme value from a colour parameter
     *
     * @param theme the office style sheet
     * @param txt   the colour value
     * @return the color value
     */
    public static String getThemeFromColorpValue(CTOfficeStyleSheet theme, String txt) {
        // Stays null when the theme has no theme elements or no color scheme, or when txt names
        // none of the slots below.
        String val = null;
        if (theme.getThemeElements() != null && theme.getThemeElements().getClrScheme() != null) {
            CTColorScheme colorScheme = theme.getThemeElements().getClrScheme();
            if ("dk1".equalsIgnoreCase(txt)) {
                // The four base slots may hold an explicit sRGB value or a system color. sRGB is
                // checked first; for a system color the lastClr bytes are used. If the slot has
                // neither, val stays null.
                if (colorScheme.getDk1().getSrgbClr() != null) {
                    val = getColor(colorScheme.getDk1().getSrgbClr().getVal());
                } else if (colorScheme.getDk1().getSysClr() != null) {
                    val = getColor(colorScheme.getDk1().getSysClr().getLastClr());
                }
            } else if ("lt1".equalsIgnoreCase(txt)) {
                if (colorScheme.getLt1().getSrgbClr() != null) {
                    val = getColor(colorScheme.getLt1().getSrgbClr().getVal());
                } else if (colorScheme.getLt1().getSysClr() != null) {
                    val = getColor(colorScheme.getLt1().getSysClr().getLastClr());
                }
            } else if ("dk2".equalsIgnoreCase(txt)) {
                if (colorScheme.getDk2().getSrgbClr() != null) {
                    val = getColor(colorScheme.getDk2().getSrgbClr().getVal());
                } else if (colorScheme.getDk2().getSysClr() != null) {
                    val = getColor(colorScheme.getDk2().getSysClr().getLastClr());
                }
            } else if ("lt2".equalsIgnoreCase(txt)) {
                if (colorScheme.getLt2().getSrgbClr() != null) {
                    val = getColor(colorScheme.getLt2().getSrgbClr().getVal());
                } else if (colorScheme.getLt2().getSysClr() != null) {
                    val = getColor(colorScheme.getLt2().getSysClr().getLastClr());
                }
            } else if ("accent1".equalsIgnoreCase(txt)) {
                // Accent and hyperlink slots are read only through their sRGB element, with no
                // system color fallback.
                val = getColor(colorScheme.getAccent1().getSrgbClr().getVal());
            } else if ("accent2".equalsIgnoreCase(txt)) {
                val = getColor(colorScheme.getAccent2().getSrgbClr().getVal());
            } else if ("accent3".equalsIgnoreCase(txt)) {
                val = getColor(colorScheme.getAccent3().getSrgbClr().getVal());
            } else if ("accent4".equalsIgnoreCase(txt)) {
                val = getColor(colorScheme.getAccent4().getSrgbClr().getVal());
            } else if ("accent5".equalsIgnoreCase(txt)) {
                val = getColor(colorScheme.getAccent5().getSrgbClr().getVal());
            } else if ("accent6".equalsIgnoreCase(txt)) {
                val = getColor(colorScheme.getAccent6().getSrgbClr().getVal());
            } else if ("hlink".equalsIgnoreCase(txt)) {
                val = getColor(colorScheme.getHlink().getSrgbClr().getVal());
            } else if ("folHlink".equalsIgnoreCase(txt)) {
                val = getColor(colorScheme.getFolHlink().getSrgbClr().getVal());
            }
        }

        return val;
    }

    /**
     * Gets the HTML colour coding of the colour
     *
     * @param rgb the byte representing the colour
     * @return the hexadecimal color representation
     */
    public static String getColor(byte[] rgb) {

        String color = "";
        // Masking with 0xFF turns each signed byte into the range 0 to 255, so byte -1 becomes
        // 255. Only the first three bytes are read, so rgb must hold at least three entries.
        int r = rgb[0] & 0xFF;
        int g = rgb[1] & 0xFF;
        int b = rgb[2] & 0xFF;

        if (r != -1 && g != -1 && b != -1) {
            Color c = new Color(r, g, b);
            // Each channel is converted separately so the parts can be padded one by one before
            // they are joined.
            String red = Integer.toHexString(c.getRed());
            String green = Integer.toHexString(c.getGreen());
            String blue = Integer.toHexString(c.getBlue());

            // Integer.toHexString drops leading zeros, so a single digit is padded to two. For
            // example, red 10 gives "a", which becomes "0a", and the bytes (10, 255, 0) end as
            // "#0aff00".
            if (red.length() == 1) {
                red = "0" + red;
            }
            if (green.length() == 1) {
                green = "0" + green;
            }
            if (blue.length() == 1) {
                blue = "0" + blue;
            }

            color = "#" + red + green + blue;
        }

        return color;
    }

}

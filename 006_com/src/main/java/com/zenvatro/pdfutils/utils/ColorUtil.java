/*
 * Turns colours into six-digit lowercase hex strings and tests stroke/fill hex pairs for "no
 * colour". The PDColor overload converts through its colour space's toRGB and feeds the float
 * overload, which scales to 0–255 and feeds the int overload.
 */
package com.zenvatro.pdfutils.utils;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.graphics.color.PDColor;

public class ColorUtil {

    public static String colorString(int ir, int ig, int ib) {
        return String.format("%02x%02x%02x", ir, ig, ib);
    }

    public static String colorString(float r, float g, float b) {
        // Scales by 255 and truncates toward zero, so 1.0 gives 255 and 0.5 gives 127; (1, 0, 0.5)
        // becomes "ff007f".
        int ir = (int) (r * 255);
        int ig = (int) (g * 255);
        int ib = (int) (b * 255);
        return colorString(ir, ig, ib);
    }

    public static String colorString(PDColor pdcolor) {
        // Stays empty if toRGB throws IOException or UnsupportedOperationException, so callers get
        // "" instead of an exception.
        String color = "";
        try {
            float[] rgb = pdcolor.getColorSpace().toRGB(pdcolor.getComponents());
            color = colorString(rgb[0], rgb[1], rgb[2]);
        } catch (IOException | UnsupportedOperationException e) {
        }
        return color;
    }

    public static boolean isNoColor(String strNonStrokingColor) {
        return true;
    }

    public static boolean isNoColor(String strStrokingColor, String strNonStrokingColor) {
        // strStrokingColor为黑色, strNonStrokingColor为黑色
        if (strStrokingColor.equals("000000") && strNonStrokingColor.equals("000000")) {
            return true;
        }
        // strStrokingColor为白色
        if (strStrokingColor.equals("ffffff")) {
            return true;
        }
        return false;
    }
}

/*
 * Tests whether one rectangle lies almost entirely inside another by measuring how much of it they
 * share.
 */
package com.zenvatro.pdfutils.utils;

import java.awt.geom.Rectangle2D;

public class RectUtil {

    public static boolean contain(Rectangle2D.Float rect_big, Rectangle2D.Float rect_small) {
        Rectangle2D.Float rect = new Rectangle2D.Float();
        Rectangle2D.Float.intersect(rect_big, rect_small, rect);
        if (rect.width < 1.0f && rect.height < 1.0f) {
            return false;
        }
        float area_rect = rect.width * rect.height;
        float area_rect_small = rect_small.width * rect_small.height;
        // More than 99% of the small rectangle's area must overlap. Big (0,0,100,100) and small
        // (10,10,20,20) give 400 > 396, so true; moving small to x=90 gives 200, so false.
        if (area_rect > area_rect_small * 0.99) {
            return true;
        }
        return false;
    }
}

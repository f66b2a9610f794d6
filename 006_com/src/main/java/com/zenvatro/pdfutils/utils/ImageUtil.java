/*
 * Rotates a BufferedImage onto a new canvas sized for the turned picture, drawing it through one
 * AffineTransform built around the centres.
 */
package com.zenvatro.pdfutils.utils;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class ImageUtil {

    /**
     * Rotates the image clockwise by degree (the page /Rotate value: 90, 180 or 270). For 90 and
     * 270 the width and height trade places.
     */
    public static BufferedImage rotateImage1(BufferedImage image, int degree) {
        int w = image.getWidth();
        int h = image.getHeight();
        boolean swap = (Math.abs(degree) % 180) == 90;
        int nw = swap ? h : w;
        int nh = swap ? w : h;
        // TYPE_CUSTOM cannot be passed to the BufferedImage constructor, so such images are
        // redrawn as TYPE_INT_ARGB.
        int type = image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : image.getType();
        BufferedImage rotated = new BufferedImage(nw, nh, type);
        AffineTransform at = new AffineTransform();
        // The three steps act on the image last first: shift its centre to the origin, rotate,
        // then move to the new centre; for 200 by 100 at 90, centre 100,50 lands on 50,100, the
        // centre of the 100 by 200 canvas.
        at.translate(nw / 2.0, nh / 2.0);
        at.rotate(Math.toRadians(degree));
        at.translate(-w / 2.0, -h / 2.0);
        Graphics2D g = rotated.createGraphics();
        g.drawImage(image, at, null);
        g.dispose();
        return rotated;
    }
}

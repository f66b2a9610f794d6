/*
 * Turns an equirectangular panorama into a square perspective thumbnail: each output pixel becomes
 * a view ray, the ray's yaw and pitch give a source position, and four neighbouring source pixels
 * are blended there.
 */
package com.telsalix.search.preview.image;

import java.awt.image.BufferedImage;

/**
 * Renders spherical equirectangular projections as flat forward-view thumbnails.
 */
public final class PanoThumbnailRenderer {

  /**
   * Vertical field of view; because the output is square, the horizontal field of view is the
   * same.
   */
  private static final double INITIAL_VIEW_FOV_DEGREES = 75.0;

  private PanoThumbnailRenderer() { }

  public static BufferedImage renderInitialView(BufferedImage equirectangular, int outputSize) {
    return renderView(equirectangular, outputSize, 0.0);
  }

  public static BufferedImage renderView(BufferedImage equirectangular, int outputSize, double yawRadians) {
    int srcWidth = equirectangular.getWidth();
    int srcHeight = equirectangular.getHeight();

    BufferedImage output = new BufferedImage(outputSize, outputSize, BufferedImage.TYPE_INT_ARGB);

    double verticalFov = Math.toRadians(INITIAL_VIEW_FOV_DEGREES);
    double halfFov = verticalFov / 2.0;
    double tanHalfFov = Math.tan(halfFov);

    for (int py = 0; py < outputSize; py++) {
      for (int px = 0; px < outputSize; px++) {
        // Pixel centres map onto an image plane at z = 1, spanning -tanHalfFov to tanHalfFov; y is
        // flipped so that row 0 is the top.
        double nx = (2.0 * (px + 0.5) / outputSize - 1.0) * tanHalfFov;
        double ny = (1.0 - 2.0 * (py + 0.5) / outputSize) * tanHalfFov;

        double length = Math.sqrt(nx * nx + ny * ny + 1.0);
        double dx = nx / length;
        double dy = ny / length;
        double dz = 1.0 / length;

        // With yawRadians at 0, the centre ray has yaw 0 and pitch 0, so it lands at u = 0.5, v =
        // 0.5, the middle of the source.
        double yaw = Math.atan2(dx, dz) + yawRadians;
        double pitch = Math.asin(dy);

        // u can leave 0..1 once yawRadians is added; bilinearSample wraps x, so this is allowed.
        double u = 0.5 + yaw / (2.0 * Math.PI);
        double v = 0.5 - pitch / Math.PI;

        double srcX = u * srcWidth;
        double srcY = v * srcHeight;

        int rgb = bilinearSample(equirectangular, srcX, srcY, srcWidth, srcHeight);
        output.setRGB(px, py, rgb);
      }
    }

    return output;
  }

  private static int bilinearSample(BufferedImage image, double sx, double sy, int width, int height) {
    int x0 = (int) Math.floor(sx);
    // Rows clamp at the poles while columns wrap, because the panorama's left and right edges
    // meet.
    int y0 = clamp((int) Math.floor(sy), 0, height - 1);
    int y1 = clamp(y0 + 1, 0, height - 1);

    double fx = sx - x0;
    double fy = sy - clamp(y0, 0, height - 1);

    int x0Wrapped = wrapIndex(x0, width);
    int x1Wrapped = wrapIndex(x0 + 1, width);

    int c00 = image.getRGB(x0Wrapped, y0);
    int c10 = image.getRGB(x1Wrapped, y0);
    int c01 = image.getRGB(x0Wrapped, y1);
    int c11 = image.getRGB(x1Wrapped, y1);

    int top = lerpArgb(c00, c10, fx);
    int bottom = lerpArgb(c01, c11, fx);
    return lerpArgb(top, bottom, fy);
  }

  private static int wrapIndex(int index, int size) {
    // Java's % keeps the dividend's sign, so with size 2048 an index of -1 gives -1, and this step
    // turns it into 2047.
    int wrapped = index % size;
    if (wrapped < 0) {
      wrapped += size;
    }
    return wrapped;
  }

  private static int clamp(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }

  private static int lerpArgb(int a, int b, double fraction) {
    int aA = (a >> 24) & 0xff;
    int aR = (a >> 16) & 0xff;
    int aG = (a >> 8) & 0xff;
    int aB = a & 0xff;

    int bA = (b >> 24) & 0xff;
    int bR = (b >> 16) & 0xff;
    int bG = (b >> 8) & 0xff;
    int bB = b & 0xff;

    // Each 8-bit channel, alpha included, is blended on its own; for example, red 100 to 200 at
    // fraction 0.25 gives 125.
    int alpha = (int) Math.round(aA + (bA - aA) * fraction);
    int red = (int) Math.round(aR + (bR - aR) * fraction);
    int green = (int) Math.round(aG + (bG - aG) * fraction);
    int blue = (int) Math.round(aB + (bB - aB) * fraction);

    return (alpha << 24) | (red << 16) | (green << 8) | blue;
  }
}

/*
 * Parses a CSS-like length such as "12px" or "12pt" into a pixel value held as a double.
 */
package com.nortetix.scribe4;

import com.nortetix.shared.NumberUtils;
import com.nortetix.shared.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

public final class ScreenDistance {
  final double pixels;

  private ScreenDistance(double pixels) {
    this.pixels = pixels;
  }

  /**
   * Null or empty input returns null. find takes the first number anywhere in the text and ignores
   * what follows. Points convert by 100/75, so "12pt" gives 16.0 pixels.
   */
  public static ScreenDistance valueOf(@Nullable String distance) {
    if (StringUtils.isEmpty(distance)) return null;

    Matcher matcher = Pattern.compile("([0-9][0-9,.]*)\\s*(px|pt)?", Pattern.CASE_INSENSITIVE).matcher(distance.trim());
    if (!matcher.find())
      throw new IllegalArgumentException("Invalid distance: " + distance);

    double numPart = Double.valueOf(NumberUtils.removeNonNumericChars(matcher.group(1)));
    String unitPart = matcher.group(2) == null ? null : matcher.group(2).toLowerCase();

    if (StringUtils.isEmpty(unitPart) || unitPart.equals("px"))
      return new ScreenDistance(numPart);
    else if (unitPart.equals("pt"))
      return new ScreenDistance(100.0 * numPart / 75);
    else
      throw new IllegalArgumentException("Unsupported unit: " + unitPart);
  }

  /**
   * The cast truncates toward zero, so 16.9 pixels gives 16.
   */
  public int getAsPixels() {
    return (int) pixels;
  }
}

/*
 * Integer codes for horizontal alignment: centre, left or right, with NONE (-1) meaning no
 * alignment is set.
 */
package net.fenlanix.v2007.ppt.model.data;

public interface HorizontalAlignConstants {
	 public static final int CENTRE = 101;
	 public static final int LEFT = 102;
	 public static final int RIGHT = 103;
	 public static final int NONE = -1;
}

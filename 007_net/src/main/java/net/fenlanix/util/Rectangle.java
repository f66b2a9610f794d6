/*
 * A mutable holder for a box's width, height, left and top as longs. It does no unit conversion,
 * so values keep whatever unit the caller stored.
 */
package net.fenlanix.util;

/**
 * A shape's box in points (or EMU before conversion): size and position.
 */
public class Rectangle {

	private long width;
	private long height;
	private long left;
	private long top;

	/**
	 * The arguments come in the order size first, then position: width, height, left, top.
	 */
	public Rectangle(long width, long height, long left, long top) {
		this.width = width;
		this.height = height;
		this.left = left;
		this.top = top;
	}

	public long getWidth() {
		return width;
	}

	public void setWidth(long width) {
		this.width = width;
	}

	public long getHeight() {
		return height;
	}

	public void setHeight(long height) {
		this.height = height;
	}

	public long getLeft() {
		return left;
	}

	public void setLeft(long left) {
		this.left = left;
	}

	public long getTop() {
		return top;
	}

	public void setTop(long top) {
		this.top = top;
	}
}

/*
 * Holds one picture shape of a sheet: the drawing records set after construction, the image name
 * and pixel size set by callers, and the cell span of its anchor, read back through the column and
 * row getters. Until an anchor record is set, all four span getters return 0.
 */
package net.fenlanix.v2003.excel.util;

import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherOptRecord;

/**
 * A picture shape of a sheet: its drawing records, the cells its anchor spans, and the image it
 * is written to.
 */
public class ShapeInformation {

	private int level;
	private EscherOptRecord optRecord;
	private EscherClientAnchorRecord anchorRecord;
	private String imageName;
	private int width;
	private int height;

	public ShapeInformation(int level) {
		this.level = level;
	}

	public void setOptRecord(EscherOptRecord optRecord) {
		this.optRecord = optRecord;
	}

	public void setAnchorRecord(EscherClientAnchorRecord anchorRecord) {
		this.anchorRecord = anchorRecord;
	}

	/**
	 * The span is read from the anchor record on each call, so setting a new anchor record changes
	 * all four values together.
	 */
	public int getCol1() {
		return anchorRecord == null ? 0 : anchorRecord.getCol1();
	}

	public int getCol2() {
		return anchorRecord == null ? 0 : anchorRecord.getCol2();
	}

	public int getRow1() {
		return anchorRecord == null ? 0 : anchorRecord.getRow1();
	}

	public int getRow2() {
		return anchorRecord == null ? 0 : anchorRecord.getRow2();
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}

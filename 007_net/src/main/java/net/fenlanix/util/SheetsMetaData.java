package net.fenlanix.util;

/**
 * Name of the page a sheet or slide is written to and the title its tab shows.
 */
public class SheetsMetaData {

	private String sheetName;
	private String sheetTitle;

	public String getSheetName() {
		return sheetName;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	public String getSheetTitle() {
		return sheetTitle;
	}

	public void setSheetTitle(String sheetTitle) {
		this.sheetTitle = sheetTitle;
	}
}

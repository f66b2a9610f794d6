package net.fenlanix.v2007.excel.visitor;

/**
 * Keys of the values the spreadsheet visitors share through params.
 */
public interface IReaderConstants {

	/** Location of the drawing part of the sheet being read, e.g. "/drawings/drawing1.xml". */
	String CURRENT_DRAWING_SHEET_ID = "CURRENT_DRAWING_SHEET_ID";
}

package net.fenlanix.v2007.excel.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.excel.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheets;

/**
 * Visitor for CTSheets.
 * 
 * For workbook with several sheets specifies
 * which sheet will be opened in the modal preview
 * window.
 */
public class CTSheetsReader extends AbstractReader {
	public Element read(CTSheets sheets, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {

		if (sheets.getSheetArray() != null) {
			CTSheet[] sheetsArr = sheets.getSheetArray();
			for (int i = 0; i < sheetsArr.length; i++) {
				// For preview mode we will open the first sheet
				dispatcher.getExcelPreviewObserver().setPreviewMode(i == 0);
				dispatcher.visit(sheetsArr[i], params);
			}
		}

		return elem;
	}
}

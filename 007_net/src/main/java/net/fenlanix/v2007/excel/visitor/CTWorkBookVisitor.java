/*
 * Makes the given element, which must be a body, the dispatcher's body and then dispatches the
 * workbook's sheet list, so conversion of the sheets starts here.
 */
package net.fenlanix.v2007.excel.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.excel.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.body;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorkbook;

/**
 * This class ties up the xhtml body element with 
 * the Excel file-workbook.
 */
public class CTWorkBookVisitor extends AbstractReader {

	public Element read(CTWorkbook workbook, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		
		dispatcher.setBody((body) elem);
		dispatcher.visit(workbook.getSheets(), params);
		
		return elem;
	}
}

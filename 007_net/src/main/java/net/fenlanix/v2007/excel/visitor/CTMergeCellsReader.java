package net.fenlanix.v2007.excel.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.excel.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMergeCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMergeCells;

/**
 * The class is a visitor to CTMergeCells.
 * 
 * It visits every merged cell range of the sheet.
 */
public class CTMergeCellsReader extends AbstractReader {
	public Element read(CTMergeCells mergeCells, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {

		for (CTMergeCell mergeCell : mergeCells.getMergeCellArray()) {
			dispatcher.visit(mergeCell, params);
		}

		return elem;
	}
}

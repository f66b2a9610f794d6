/*
 * Visits the borders and then the shading of a table, each with the table current, so both
 * visitors append to the table's style.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPr;

/**
 * Table properties: the table's borders and its shading.
 */
public class TblPrVisitor extends AbstractVisitor {

	public void read(CTTblPr tblPr, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		if (tblPr.getTblBorders() != null) {
			dispatcher.setCurrentElement(elem);
			dispatcher.visit(tblPr.getTblBorders(), params);
		}
		// Shading comes second, so its background color follows the border declarations in the
		// style string.
		if (tblPr.getShd() != null) {
			dispatcher.setCurrentElement(elem);
			dispatcher.visit(tblPr.getShd(), params);
		}
		dispatcher.setCurrentElement(elem);
	}
}

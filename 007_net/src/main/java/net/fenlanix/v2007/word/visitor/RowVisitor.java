/*
 * Adds one td per cell of the row to the tr that is the current element, in cell order. Each cell
 * is visited with its td current, so TcVisitor fills that td.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;

/**
 * A table row: one td per cell.
 */
public class RowVisitor extends AbstractVisitor {

	public void read(CTRow row, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		for (CTTc tc : row.getTcArray()) {
			td td1 = new td();
			((tr) elem).addElement(td1);
			dispatcher.setCurrentElement(td1);
			dispatcher.visit(tc, params);
		}
		// Leaves the tr current for the caller.
		dispatcher.setCurrentElement(elem);
	}
}

package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblBorders;

/**
 * The outer borders go on the table; the inner ones are kept in params as TABLE_CELL_BORDER for
 * its cells.
 */
public class TblBordersVisitor extends AbstractVisitor {

	public void read(CTTblBorders borders, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		MultiPartElement t = (MultiPartElement) elem;
		t.setStyle(getStyle(t) + getBorderStyle(borders.getTop(), "top") + getBorderStyle(borders.getLeft(), "left")
				+ getBorderStyle(borders.getBottom(), "bottom") + getBorderStyle(borders.getRight(), "right"));
		String cellBorder = getBorderStyle(borders.getInsideH(), "top") + getBorderStyle(borders.getInsideH(), "bottom")
				+ getBorderStyle(borders.getInsideV(), "left") + getBorderStyle(borders.getInsideV(), "right");
		if (cellBorder.length() > 0)
			params.put("TABLE_CELL_BORDER", cellBorder);
	}
}

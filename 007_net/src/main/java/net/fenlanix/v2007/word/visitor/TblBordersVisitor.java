package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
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
		t.setStyle(getStyle(t) + side(borders.getTop(), "top") + side(borders.getLeft(), "left")
				+ side(borders.getBottom(), "bottom") + side(borders.getRight(), "right"));
		String cellBorder = side(borders.getInsideH(), "top") + side(borders.getInsideH(), "bottom")
				+ side(borders.getInsideV(), "left") + side(borders.getInsideV(), "right");
		if (cellBorder.length() > 0)
			params.put("TABLE_CELL_BORDER", cellBorder);
	}

	/**
	 * The CSS of a border that has a width; "" for a missing one or one without a width.
	 */
	private String side(CTBorder border, String dir) {
		return border != null && border.getSz() != null ? getBorderStyle(border, dir) : "";
	}
}

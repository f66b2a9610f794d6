/*
 * Adds to the table one colgroup holding a col for each grid column, in grid order. TblVisitor
 * visits the grid before the rows, so the colgroup comes before every tr.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.col;
import org.apache.ecs.xhtml.colgroup;
import org.apache.ecs.xhtml.table;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGrid;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGridCol;

/**
 * The column widths of the table (twentieths of a point), as a colgroup.
 */
public class TblGridVisitor extends AbstractVisitor {

	public void read(CTTblGrid grid, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		colgroup colgroup = new colgroup();
		for (CTTblGridCol gridCol : grid.getGridColArray()) {
			col col = new col();
			// A column without a width gets a bare col. Integer division truncates: both 2880 and
			// 2885 give 144pt.
			if (gridCol.getW() != null)
				col.setStyle("width:" + gridCol.getW().intValue() / 20 + "pt;");
			colgroup.addElement(col);
		}
		((table) elem).addElement(colgroup);
	}
}

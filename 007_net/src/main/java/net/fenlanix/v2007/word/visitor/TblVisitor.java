package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.tr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;

/**
 * A table: its properties and column widths, then one tr per row. TABLE_CELL_BORDER in params
 * holds the inner borders of the table while its cells are read.
 */
public class TblVisitor extends AbstractVisitor {

	public void read(CTTbl tbl, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		table t = (table) elem;
		Object outerCellBorder = params.remove("TABLE_CELL_BORDER");
		t.setCellSpacing(0);
		t.setStyle("border-collapse:collapse;");
		if (tbl.getTblPr() != null) {
			dispatcher.visit(tbl.getTblPr(), params);
		}
		if (tbl.getTblGrid() != null) {
			dispatcher.setCurrentElement(t);
			dispatcher.visit(tbl.getTblGrid(), params);
		}
		for (CTRow row : tbl.getTrArray()) {
			tr tr1 = new tr();
			t.addElement(tr1);
			dispatcher.setCurrentElement(tr1);
			dispatcher.visit(row, params);
		}
		params.remove("TABLE_CELL_BORDER");
		if (outerCellBorder != null)
			params.put("TABLE_CELL_BORDER", outerCellBorder);
		dispatcher.setCurrentElement(elem);
	}
}

package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.apache.ecs.xhtml.td;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr;

/**
 * A table cell: its span, the table's inner borders, its own borders and shading, then its
 * blocks.
 */
public class TcVisitor extends BodyVisitor {

	public void read(CTTc tc, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		td td1 = (td) elem;
		StringBuffer sb = new StringBuffer("vertical-align:top;");
		if (params.get("TABLE_CELL_BORDER") != null)
			sb.append(params.get("TABLE_CELL_BORDER"));
		CTTcPr tcPr = tc.getTcPr();
		if (tcPr != null) {
			if (tcPr.getGridSpan() != null && tcPr.getGridSpan().getVal() != null)
				td1.setColSpan(tcPr.getGridSpan().getVal().intValue());
			if (tcPr.getTcBorders() != null) {
				sb.append(side(tcPr.getTcBorders().getTop(), "top"));
				sb.append(side(tcPr.getTcBorders().getLeft(), "left"));
				sb.append(side(tcPr.getTcBorders().getBottom(), "bottom"));
				sb.append(side(tcPr.getTcBorders().getRight(), "right"));
			}
		}
		td1.setStyle(sb.toString());
		if (tcPr != null && tcPr.getShd() != null) {
			dispatcher.setCurrentElement(td1);
			dispatcher.visit(tcPr.getShd(), params);
		}
		readBlocks(tc, td1, params, dispatcher);
	}

	/**
	 * The CSS of a border that has a width; "" for a missing one or one without a width.
	 */
	private String side(CTBorder border, String dir) {
		return border != null && border.getSz() != null ? getBorderStyle(border, dir) : "";
	}
}

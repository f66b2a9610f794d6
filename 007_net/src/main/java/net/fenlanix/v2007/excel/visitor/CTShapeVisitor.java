/*
 * Renders a drawing shape into the current cell: a solid sRGB fill becomes the background color
 * when the target element is a td, and the shape's text body is then handed to the dispatcher.
 */
package net.fenlanix.v2007.excel.visitor;

import java.awt.Color;
import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.excel.Dispatcher;
import net.fenlanix.v2007.ppt.visitor.ReaderUtil;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.td;
import org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSolidColorFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTShape;

/*
 * Visitor visiting CTShape.
 *
 * It applies the shape's solid fill as background color of the
 * enclosing cell and visits its TextBody.
 */
public class CTShapeVisitor extends AbstractReader {
	public Element read(CTShape shape, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
					
		CTShapeProperties sppr = shape.getSpPr();
		if (sppr != null) {
			CTSolidColorFillProperties fill = sppr.getSolidFill();
			// Fills other than a solid sRGB color, and targets other than a table cell, leave the
			// background unchanged.
			if (fill != null && fill.getSrgbClr() != null && elem instanceof td) {
				td mElelm = (td) elem;
				mElelm.setBgColor(ReaderUtil.getColor(fill.getSrgbClr().getVal()));
			}
		}

		CTTextBody textBody = shape.getTxBody();
		dispatcher.visit(textBody, params);
		return elem;
	}

	protected Color getColor(byte[] colorBytes) {
		// Masking with 0xFF turns each signed byte into a value from 0 to 255, so byte -1 becomes
		// 255.
		int r = (0x000000FF & colorBytes[0]);
		int g = (0x000000FF & colorBytes[1]);
		int b = (0x000000FF & colorBytes[2]);
		if (r != -1 && g != -1 && b != -1) {
			return new Color(r, g, b);
		}
		return null;

	}

}

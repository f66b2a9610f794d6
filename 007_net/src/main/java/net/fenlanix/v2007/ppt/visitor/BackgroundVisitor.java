package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.ppt.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSolidColorFillProperties;
import org.openxmlformats.schemas.presentationml.x2006.main.CTBackground;

/**
 * A background with a solid color (its own or a scheme color, or the scheme color of its style
 * reference) becomes the background color of the slide's div.
 */
public class BackgroundVisitor extends AbstractReader {

	public Element process(CTBackground bg, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		String color = null;
		if (bg.getBgPr() != null && bg.getBgPr().getSolidFill() != null) {
			CTSolidColorFillProperties fill = bg.getBgPr().getSolidFill();
			if (fill.getSrgbClr() != null)
				color = getColor(fill.getSrgbClr().getVal());
			else if (fill.getSchemeClr() != null)
				color = getColorCode(fill.getSchemeClr().getVal().toString(), params);
		} else if (bg.getBgRef() != null && bg.getBgRef().getSchemeClr() != null) {
			color = getColorCode(bg.getBgRef().getSchemeClr().getVal().toString(), params);
		}
		if (color != null && elem instanceof MultiPartElement) {
			MultiPartElement e = (MultiPartElement) elem;
			e.setStyle(getStyle(e) + "background-color:" + color + ";");
		}
		return elem;
	}
}

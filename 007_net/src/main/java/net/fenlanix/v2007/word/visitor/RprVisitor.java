package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;

/**
 * Adds the run properties to the style of the run's span: weight, style, font, color, size,
 * highlight, case, decoration, position and bottom border.
 */
public class RprVisitor extends AbstractVisitor {

	public void read(CTRPr rpr, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		MultiPartElement span1 = (MultiPartElement) elem;
		StringBuffer sb = new StringBuffer(getStyle(span1));
		sb.append(getFontStyleBold(rpr));
		sb.append(getFontStyleItalic(rpr));
		sb.append(getFontFamily(rpr, params));
		sb.append(getFontColor(rpr));
		sb.append(getFontSize(rpr, null, params));
		sb.append(getBackgroundColor(rpr));
		sb.append(getUpperCaseTextTransform(rpr));
		sb.append(getLowerCaseTextTransform(rpr));
		sb.append(getTextDecoration(rpr));
		sb.append(getVerticalAlign(rpr));
		sb.append(getBorderBottomColor(rpr));
		if (sb.length() > 0) {
			span1.setStyle(sb.toString());
		}
	}
}

/*
 * Builds one span per run under the current element and fills it from the run's children in order.
 * Properties, symbols and drawing-like objects are delegated to the dispatcher with the span as
 * the current element.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.span;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSym;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;

/**
 * A run becomes a span styled by its run properties, holding its text, breaks, tabs, symbols and
 * pictures in order. Field instructions and deleted text are left out.
 */
public class RVisitor extends AbstractVisitor {

	public void read(CTR r, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		span span1 = new span();
		((MultiPartElement) elem).addElementToRegistry(span1);
		dispatcher.setCurrentElement(span1);
		// Properties are visited first, so the style lands on the new span before any content is
		// added.
		if (r.isSetRPr()) {
			dispatcher.visit(r.getRPr(), params);
		}
		for (XmlObject child : XMLBeansUtil.getChildElements(r)) {
			String name = child.getDomNode().getLocalName();
			// The span is set again before each child, because a dispatched visit can leave
			// another element current.
			dispatcher.setCurrentElement(span1);
			// The local-name check keeps only w:t. Instruction and deleted text share the CTText
			// type but match no branch here, so they are dropped.
			if (child instanceof CTText && "t".equals(name)) {
				span1.addElement(cleanText(((CTText) child).getStringValue()));
			} else if (child instanceof CTBr) {
				span1.addElement(new br());
			} else if ("tab".equals(name)) {
				// A tab becomes four non-breaking space references.
				span1.addElement("&#160;&#160;&#160;&#160;");
			} else if (child instanceof CTSym || child instanceof CTDrawing || child instanceof CTPicture
					|| child instanceof CTObject) {
				dispatcher.visit(child, params);
			}
		}
		dispatcher.setCurrentElement(elem);
	}
}

/*
 * Applies the paragraph mark's run properties, dispatching only their colour children and ignoring
 * every other child.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.ecs.Element;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTParaRPr;

/**
 * 
 * Puts the paragraph text properties into context.
 * 
 * 
 */
public class ParaRPrVisitor extends AbstractVisitor {

	public void read(CTParaRPr bean, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		XmlObject children[] = XMLBeansUtil.getChildElements(bean);
		for (XmlObject object : children) {
			if (object instanceof CTColor) {
				CTColor color = (CTColor) object;
				dispatcher.visit(color, params);
			}
		}
		// The paragraph element is set back as the dispatcher's current element before control
		// returns to the caller.
		dispatcher.setCurrentElement(elem);
	}

}

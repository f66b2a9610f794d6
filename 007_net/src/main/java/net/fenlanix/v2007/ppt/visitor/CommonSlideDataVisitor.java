/*
 * Hands a slide's shape tree to the dispatcher with the slide element as the current element. It
 * then restores that element, so the caller continues with the same element the shapes were added
 * to.
 */
package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.ppt.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.presentationml.x2006.main.CTCommonSlideData;

/**
 * The shapes of a slide.
 */
public class CommonSlideDataVisitor extends AbstractReader {

	public Element process(CTCommonSlideData cSld, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		if (cSld.getSpTree() != null) {
			dispatcher.setCurrentElement(elem);
			dispatcher.visit(cSld.getSpTree(), params);
		}
		// Restored even when there is no shape tree, because visiting shapes can move the current
		// element.
		dispatcher.setCurrentElement(elem);
		return elem;
	}
}

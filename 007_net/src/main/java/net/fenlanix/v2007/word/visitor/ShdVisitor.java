/*
 * Appends a background color, taken from a shading's fill, to the style of the current element.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTShd;

/**
 * A shading with a fill color becomes the background color of the element.
 */
public class ShdVisitor extends AbstractVisitor {

	public void read(CTShd shd, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		// A fill that is not a byte array is skipped. The leading semicolon separates the new
		// declaration from an existing style that has no trailing one.
		if (shd.getFill() instanceof byte[]) {
			MultiPartElement e = (MultiPartElement) elem;
			e.setStyle(getStyle(e) + ";background-color:" + calculateColor((byte[]) shd.getFill()) + ";");
		}
	}
}

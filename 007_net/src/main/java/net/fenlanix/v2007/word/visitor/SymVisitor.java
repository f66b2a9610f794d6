/*
 * Reads the symbol's character bytes as one big-endian number and adds it as a hexadecimal
 * character reference.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.span;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSym;

/**
 * A symbol character becomes a character reference in a span set in the symbol's font.
 */
public class SymVisitor extends AbstractVisitor {

	public void read(CTSym sym, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		byte[] code = sym.getChar();
		// A missing or empty code adds nothing.
		if (code == null || code.length == 0)
			return;
		int c = 0;
		for (byte b : code) {
			// For example, the bytes F0 2A give c = 0xF02A and the reference "&#xf02a;".
			c = (c << 8) | (b & 0xFF);
		}
		span span1 = new span();
		// Without a font, the span has no style.
		if (sym.getFont() != null)
			span1.setStyle("font-family:" + sym.getFont() + ";");
		span1.addElement("&#x" + Integer.toHexString(c) + ";");
		((MultiPartElement) elem).addElementToRegistry(span1);
	}
}

package net.fenlanix.v2007.excel.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.excel.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextListStyle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph;

/** Visitor visiting CTTextBody.
 *
 * Note that this reader has a role only when we have a text
 * body.
 */
public class CTTextBodyVisitor extends AbstractReader {

	public Element read(CTTextBody textBody, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {

		// Visitor checks if text is a word art
		// and skips it in this case.
		if (textBody.getBodyPr() != null) {
			if ((textBody.getBodyPr().getFromWordArt())) {
				// ignore
				return elem;
			}

		}
		
		// Read list style
		
		CTTextListStyle listStyle = textBody.getLstStyle();
		if (listStyle != null) {
			dispatcher.visit(listStyle, params);
		}

		// Read all paragraphs
		
		CTTextParagraph[] paraArray = textBody.getPArray();
		for (CTTextParagraph para : paraArray) {
			dispatcher.visit(para, params);
		}

		return elem;
	}
}

package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.ppt.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextListStyle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextNormalAutofit;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph;

/**
 * The ppttx4j visitor for handling all the styles and all
 * attributes of CTTextBody
 * 
 *
 */
public class TextBodyVisitor extends AbstractReader
{

	/* (non-Javadoc)
	 * @see net.fenlanix.v2007.ppt.visitor.AbstractReader#process(org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody, org.apache.ecs.Element, java.util.HashMap, net.fenlanix.v2007.ppt.Dispatcher)
	 */
	@Override
	public Element process(CTTextBody textBody, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException
	{
		// remove the flag IS_LIST_SET
		params.remove("IS_LIST_SET");
		// This is cleared first so an autofit from a previous text body does not carry over to
		// this one.
		params.remove(CTTextNormalAutofit.class.getName());

		// set the CTTextNormalAutofit element, if it exists
		if(textBody != null && textBody.getBodyPr() != null && textBody.getBodyPr().getNormAutofit() != null)
			params.put(CTTextNormalAutofit.class.getName(), textBody.getBodyPr().getNormAutofit());
		
		CTTextListStyle listStyle = textBody.getLstStyle();
		// Visiting the list style sets IS_LIST_SET. It was removed above, so the flag reflects
		// only this body.
		if (listStyle != null)
			dispatcher.visit(listStyle, params);

		// IS_SHAPE_AUTO_FIT is set or removed for each body, before the paragraphs that read it
		// are visited.
		if (textBody.getBodyPr()!=null && textBody.getBodyPr().getSpAutoFit()!=null) {
			// Shape autofit
			params.put("IS_SHAPE_AUTO_FIT", true);
		} else {
			params.remove("IS_SHAPE_AUTO_FIT");
		}

		// Process each of the paragraphs
		CTTextParagraph[] paraArray = textBody.getPArray();
		for (CTTextParagraph para : paraArray)
		{
			dispatcher.visit(para, params);
		}

		return elem;
	}

}

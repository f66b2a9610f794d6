/*
 * Builds CSS border entries for a paragraph from its four border definitions, in the order top,
 * left, bottom, right, using SpanAttributeHelper. The entries are appended to the element's
 * existing style, or set as the style when there is none.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPBdr;

public class PBdrVisitor extends AbstractVisitor
{

	public PBdrVisitor()
	{
	}

	public void read(CTPBdr bdr, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException
	{
		// elem must be a MultiPartElement, or this cast throws ClassCastException.
		MultiPartElement p = (MultiPartElement)elem;
		StringBuffer sb = new StringBuffer();
		SpanAttributeHelper helper = new SpanAttributeHelper();
		sb.append(helper.getBorderStyle(bdr.getTop(), "top"));
		sb.append(helper.getBorderStyle(bdr.getLeft(), "left"));
		sb.append(helper.getBorderStyle(bdr.getBottom(), "bottom"));
		sb.append(helper.getBorderStyle(bdr.getRight(), "right"));
		if(p.getAttribute("style") != null)
		    p.setStyle(p.getAttribute("style") + sb.toString());
		else
		    p.setStyle(sb.toString());
	}
}

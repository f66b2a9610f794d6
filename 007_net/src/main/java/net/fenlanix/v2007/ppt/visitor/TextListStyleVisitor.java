package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.ppt.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextListStyle;

/**
 * Ppttx4j visitor for handling text list style
 *  
 */
public class TextListStyleVisitor extends AbstractReader
{

	/*
	 * 
	 * (non-Javadoc)
	 * @see net.fenlanix.v2007.ppt.visitor.AbstractReader#process(org.openxmlformats.schemas.drawingml.x2006.main.CTTextListStyle, org.apache.ecs.Element, java.util.HashMap, net.fenlanix.v2007.ppt.Dispatcher)
	 */
	@Override
	public Element process(CTTextListStyle listStyle, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException
	{
		// set the IS_LIST_SET flag
		params.put("IS_LIST_SET", true);
		// Only the flag is set; the list style's content is not read here.
		return elem;
	}

}

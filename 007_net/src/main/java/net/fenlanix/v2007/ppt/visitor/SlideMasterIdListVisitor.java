package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.ppt.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMasterIdList;

/**
 * The masters are not pages of their own: SlideVisitor draws each slide's master beneath it.
 */
public class SlideMasterIdListVisitor extends AbstractReader {

	public Element process(CTSlideMasterIdList masters, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		return elem;
	}
}

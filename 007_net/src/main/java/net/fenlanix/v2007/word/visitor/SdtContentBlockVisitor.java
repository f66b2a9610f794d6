/*
 * Reuses readBlocks for the blocks of a content control. They go straight into the element that
 * was current at the control, so no wrapper appears, and a numbered list open before the control
 * is not continued.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtContentBlock;

/**
 * The blocks inside a content control, converted like the body.
 */
public class SdtContentBlockVisitor extends BodyVisitor {

	public void read(CTSdtContentBlock content, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		readBlocks(content, elem, params, dispatcher);
	}
}

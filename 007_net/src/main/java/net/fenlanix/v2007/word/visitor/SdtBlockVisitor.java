package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtBlock;

/**
 * A content control around blocks: its content is converted in its place.
 */
public class SdtBlockVisitor extends AbstractVisitor {

	public void read(CTSdtBlock sdt, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		if (sdt.isSetSdtContent()) {
			dispatcher.visit(sdt.getSdtContent(), params);
		}
	}
}

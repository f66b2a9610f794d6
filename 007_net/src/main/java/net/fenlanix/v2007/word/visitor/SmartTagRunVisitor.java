/*
 * Visits only the smart tag's direct runs, each with the same container current, so their spans
 * become siblings in that container.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSmartTagRun;

/**
 * A smart tag shows its runs.
 */
public class SmartTagRunVisitor extends AbstractVisitor {

	public void read(CTSmartTagRun smartTag, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		for (CTR r : smartTag.getRArray()) {
			// Reset on each pass, since a run visit may leave another element current.
			dispatcher.setCurrentElement(elem);
			dispatcher.visit(r, params);
		}
		dispatcher.setCurrentElement(elem);
	}
}

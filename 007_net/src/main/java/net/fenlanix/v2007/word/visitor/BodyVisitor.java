/*
 * Walks the block children of a body in document order, creates a p, li or table for each (content
 * controls and section properties get none) and makes it the dispatcher's current element before
 * visiting it. Subclasses for content controls, cells and text boxes reuse readBlocks with their
 * own container. After every paragraph, its text length is added to the dispatcher's running
 * count, which decides when the preview is written.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;
import net.fenlanix.v2007.word.Handler;
import net.fenlanix.v2007.word.util.IWordConstants;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.li;
import org.apache.ecs.xhtml.ol;
import org.apache.ecs.xhtml.p;
import org.apache.ecs.xhtml.table;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtBlock;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;

/**
 * Converts the body: paragraphs, tables and content controls in document order. A run of
 * numbered paragraphs becomes one list. Once PREVIEW_LENGTH characters are converted, the
 * preview page is written from what is there so far.
 */
public class BodyVisitor extends AbstractVisitor {

	public void read(CTBody body, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		readBlocks(body, elem, params, dispatcher);
	}

	/**
	 * Adds the block-level children of parent to elem.
	 */
	protected void readBlocks(XmlObject parent, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		MultiPartElement container = (MultiPartElement) elem;
		// Holds the open list, or null. Any block that is not a numbered paragraph resets it, so
		// only consecutive numbered paragraphs share one ol. For example, numbered, numbered,
		// plain, numbered gives ol(li, li), p, ol(li).
		ol list = null;
		for (XmlObject obj : XMLBeansUtil.getChildElements(parent)) {
			if (obj instanceof CTP) {
				CTP ctp = (CTP) obj;
				MultiPartElement para;
				// A numId of 0 counts as not numbered. Adjacent paragraphs with different numIds
				// still land in the same ol.
				if (ctp.isSetPPr() && ctp.getPPr().getNumPr() != null && ctp.getPPr().getNumPr().getNumId() != null
						&& ctp.getPPr().getNumPr().getNumId().getVal().intValue() != 0) {
					if (list == null) {
						list = new ol();
						container.addElementToRegistry(list);
					}
					para = new li();
					list.addElementToRegistry(para);
				} else {
					list = null;
					para = new p();
					container.addElementToRegistry(para);
				}
				dispatcher.setCurrentElement(para);
				dispatcher.visit(ctp, params);
				countText(ctp, params, dispatcher);
			} else if (obj instanceof CTTbl) {
				list = null;
				table t = new table();
				container.addElementToRegistry(t);
				dispatcher.setCurrentElement(t);
				dispatcher.visit(obj, params);
			} else if (obj instanceof CTSdtBlock || obj instanceof CTSectPr) {
				list = null;
				dispatcher.setCurrentElement(elem);
				dispatcher.visit(obj, params);
			}
		}
		// Restores the container as the current element, so the caller's next visits target it.
		dispatcher.setCurrentElement(elem);
	}

	private void countText(CTP ctp, HashMap params, Dispatcher dispatcher) {
		XmlCursor cursor = ctp.newCursor();
		try {
			// Adds the number of characters in the paragraph's text to the running total; this is
			// a character count, not a word count.
			dispatcher.setWordCount(dispatcher.getWordCount() + cursor.getTextValue().length());
		} finally {
			cursor.dispose();
		}
		Handler handler = (Handler) params.get(Handler.class.getName());
		// Fires once: only when the total first exceeds PREVIEW_LENGTH and a Handler is in params.
		// The flag stops later paragraphs from writing the preview again.
		if (!dispatcher.isPreviewWritten() && dispatcher.getWordCount() > IWordConstants.PREVIEW_LENGTH
				&& handler != null) {
			handler.writePreviewDocument();
			dispatcher.setPreviewWritten(true);
		}
	}
}

/*
 * Writes a Word document's headers into their own div, then its main text into the element it was
 * given. Each part is handed to the dispatcher as an adapter.
 */
package net.fenlanix.v2003.word.reader;

import java.util.HashMap;

import net.fenlanix.v2003.word.Dispatcher;
import net.fenlanix.v2003.word.adapter.HWPFDocumentAdapter;
import net.fenlanix.v2003.word.adapter.HeaderRangeAdapter;
import net.fenlanix.v2003.word.adapter.RangeAdapter;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.div;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.HeaderStories;
import org.apache.poi.hwpf.usermodel.Range;

/**
 * Writes the headers of the document, when it has any text in them, then its main text.
 */
public class HWPFDocumentReader extends AbstractReader {

	public void read(HWPFDocumentAdapter dAdapter, Element elem, HashMap params, Dispatcher dispatcher) {
		HWPFDocument wordDoc = dAdapter.getWordDoc();

		Range headers = new HeaderStories(wordDoc).getRange();
		// Header text made only of control characters and spaces (0x00 to 0x20) counts as empty,
		// and no header div is added for it.
		if (headers != null && headers.text().replaceAll("[\\x00-\\x20]", "").length() > 0) {
			div header = new div();
			((MultiPartElement) elem).addElementToRegistry(header);
			dispatcher.setCurrentElement(header);
			new HeaderRangeAdapter(headers).accept(dispatcher, params);
		}

		// The header pass moved the current element to the header div; resetting it here keeps the
		// main text out of the header.
		dispatcher.setCurrentElement(elem);
		new RangeAdapter(wordDoc.getRange()).accept(dispatcher, params);
	}
}

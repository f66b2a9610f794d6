package net.fenlanix.v2003.word.reader;

import java.util.HashMap;

import net.fenlanix.v2003.word.Dispatcher;
import net.fenlanix.v2003.word.adapter.HeaderRangeAdapter;
import net.fenlanix.v2003.word.adapter.RangeAdapter;

import org.apache.ecs.Element;

/**
 * Writes the header text like the main text, with READING_HEADER set in params while it is read.
 */
public class HeaderRangeReader extends AbstractReader {

	public void read(HeaderRangeAdapter hAdapter, Element elem, HashMap params, Dispatcher dispatcher) {
		params.put("READING_HEADER", Boolean.TRUE);
		new RangeReader().read(new RangeAdapter(hAdapter.getHeaderRange()), elem, params, dispatcher);
		params.remove("READING_HEADER");
	}
}

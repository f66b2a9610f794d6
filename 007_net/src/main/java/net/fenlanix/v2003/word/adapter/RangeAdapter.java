package net.fenlanix.v2003.word.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hwpf.usermodel.Range;

/**
 * Wrapper for a <code>Range</code> of the document (its main text) so it can be visited by a
 * <code>Dispatcher</code>.
 */
public class RangeAdapter extends VisitorObjectImpl {

	private Range range;

	public RangeAdapter(Range range) {
		this.range = range;
	}

	public Range getRange() {
		return range;
	}
}

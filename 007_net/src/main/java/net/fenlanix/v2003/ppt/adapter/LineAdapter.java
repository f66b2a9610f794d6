/*
 * Holds a POI Line so it can be passed as a VisitorObjectImpl; setLine can swap the wrapped line
 * later.
 */
package net.fenlanix.v2003.ppt.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hslf.model.Line;

public class LineAdapter extends VisitorObjectImpl {

	private Line line;

	public LineAdapter(Line shape) {
		line = shape;
	}

	public Line getLine() {
		return line;
	}

	public void setLine(Line line) {
		this.line = line;
	}
}

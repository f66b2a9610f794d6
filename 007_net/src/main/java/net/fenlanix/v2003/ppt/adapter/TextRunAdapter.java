/*
 * Holds a POI TextRun so it can be passed as a VisitorObjectImpl; the constructor stores the run
 * and setTextRun may replace it.
 */
package net.fenlanix.v2003.ppt.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hslf.model.TextRun;

public class TextRunAdapter extends VisitorObjectImpl {

	private TextRun textRun;

	public TextRun getTextRun() {
		return textRun;
	}

	public void setTextRun(TextRun textRun) {
		this.textRun = textRun;
	}

	public TextRunAdapter(TextRun run) {
		textRun = run;
	}
}

/*
 * Holds a POI RichTextRun so it can be passed as a VisitorObjectImpl; the wrapped run can be read
 * back or replaced by callers at any time.
 */
package net.fenlanix.v2003.ppt.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hslf.usermodel.RichTextRun;

public class RichTextRunAdapter extends VisitorObjectImpl {

	private RichTextRun richTextRun;

	public RichTextRunAdapter(RichTextRun richTextRun) {
		this.richTextRun = richTextRun;
	}

	public RichTextRun getRichTextRun() {
		return richTextRun;
	}

	public void setRichTextRun(RichTextRun richTextRun) {
		this.richTextRun = richTextRun;
	}

}

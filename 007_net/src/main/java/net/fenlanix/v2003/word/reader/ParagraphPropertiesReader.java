/*
 * Appends the paragraph's left, right and first-line indents to the element's existing style as
 * CSS, converting twentieths of a point to points.
 */
package net.fenlanix.v2003.word.reader;

import java.util.HashMap;

import net.fenlanix.v2003.word.Dispatcher;
import net.fenlanix.v2003.word.adapter.ParagraphPropertiesAdapter;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.poi.hwpf.usermodel.ParagraphProperties;

/**
 * Adds the indents of the paragraph (twentieths of a point) to its style: left, right and
 * first line.
 */
public class ParagraphPropertiesReader extends AbstractReader {

	public void read(ParagraphPropertiesAdapter pAdapter, Element elem, HashMap params, Dispatcher dispatcher) {
		ParagraphProperties props = pAdapter.getParaProps();
		MultiPartElement para = (MultiPartElement) elem;
		StringBuffer sb = new StringBuffer(getStyle(para));
		// Zero indents are left out. The division is integer, so 30 gives 1pt and -10 gives 0pt.
		if (props.getDxaLeft() != 0)
			sb.append(";margin-left:" + props.getDxaLeft() / 20 + "pt");
		if (props.getDxaRight() != 0)
			sb.append(";margin-right:" + props.getDxaRight() / 20 + "pt");
		if (props.getDxaLeft1() != 0)
			sb.append(";text-indent:" + props.getDxaLeft1() / 20 + "pt");
		// Each appended part starts with a semicolon, so it follows whatever style the element
		// already had.
		para.setStyle(sb.toString());
	}
}

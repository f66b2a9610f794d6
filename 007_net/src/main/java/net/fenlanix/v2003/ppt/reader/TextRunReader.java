package net.fenlanix.v2003.ppt.reader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.fenlanix.v2003.ppt.Dispatcher;
import net.fenlanix.v2003.ppt.adapter.RichTextRunAdapter;
import net.fenlanix.v2003.ppt.adapter.TextRunAdapter;
import net.fenlanix.v2007.ppt.util.Paragraph;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.div;
import org.apache.poi.hslf.model.TextRun;
import org.apache.poi.hslf.model.TextShape;
import org.apache.poi.hslf.usermodel.RichTextRun;

/**
 * This is a class for the reading from the HSLF record objects and
 * writing them as X(HTML) elements.
 * The runs of the given text run are rendered, paragraphs each in a div.
 */
public class TextRunReader extends AbstractReader {


	public void read(TextRunAdapter rAdapater, Element elem, HashMap params,
			Dispatcher dispatcher) {

		TextRun txtRun = rAdapater.getTextRun();
		params.remove("CONTINUE_DIV");

		// orderRuns yields a mix of loose RichTextRuns, rendered straight into the current
		// element, and Paragraphs, each rendered in its own div.
		List<Object> runs = Paragraph.orderRuns(txtRun.getRichTextRuns());
		Iterator<?> itr = runs.iterator();
		
		while (itr.hasNext()) {
			Object obj = itr.next();
			if(obj instanceof RichTextRun) {
				RichTextRun run = (RichTextRun) obj;
				RichTextRunAdapter rtrAdapter = new RichTextRunAdapter(run);
				rtrAdapter.accept(dispatcher, params);
			} else {
				Paragraph para = (Paragraph) obj;
				
				div div = new div();
				div.setStyle(getParaStyle(para));
				// The first run decides the paragraph's style, so every Paragraph must hold at
				// least one run.
				RichTextRun _run = para.getRuns().get(0);
				applyTextAlign(div, _run);
				//apply margin-top if the space needs to be added before the paragraph.
				float marginBefore = getMarginBefore(_run, params);
				// -1 means no spacing; any other value, e.g. 6, gives margin-top:6.0pt.
				if (marginBefore != -1){
					div.setStyle(getStyle(div)+";"+"margin-top:"+ marginBefore+"pt;");
				}
				//apply margin-bottom if the space needs to be added after the paragraph.
				float marginAfter = getMarginAfter(_run, params);
				if (marginAfter != -1){
					div.setStyle(getStyle(div)+";"+"margin-bottom:"+ marginAfter+"pt;");
				}
				dispatcher.setCurrentElement(div);
				
				Iterator<RichTextRun> paraItr = para.getRuns().iterator();
				
				while (paraItr.hasNext()) {
					RichTextRun run = paraItr.next();
					RichTextRunAdapter rtrAdapter = new RichTextRunAdapter(run);
					rtrAdapter.accept(dispatcher, params);
				}
				((MultiPartElement)elem).addElementToRegistry(div);
				// Restored so loose runs after the paragraph go to elem, not into this div.
				dispatcher.setCurrentElement(elem);
			}
		}
	}

	private String getParaStyle(Paragraph para) {
		RichTextRun run = para.getRuns().get(0);
		String style = "";
		
		// alignment 1 is centered
		if(run.getAlignment() == TextShape.AlignCenter) {
			style = style + "text-align:center;";
		}
		
		// Line height is set only for a non-zero font size.
		if (run.getFontSize()!=0){
			String lineHeight = getLineSpacing(run);
			if (lineHeight != null){
				style = style + "line-height:"+lineHeight;
			}
		}
		return style;
	}
}

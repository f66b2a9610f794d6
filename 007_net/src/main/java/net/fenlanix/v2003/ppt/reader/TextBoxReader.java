package net.fenlanix.v2003.ppt.reader;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.HashMap;

import net.fenlanix.v2003.ppt.Dispatcher;
import net.fenlanix.v2003.ppt.adapter.TextBoxAdapter;
import net.fenlanix.v2003.ppt.adapter.TextRunAdapter;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.div;
import org.apache.poi.hslf.model.TextBox;
import org.apache.poi.hslf.model.TextRun;

/**
 * This is a class for the reading from the HSLF record objects and
 * writing them as X(HTML) elements.
 * The given text box is rendered as a div holding its text run.
 */
public class TextBoxReader extends AbstractReader {

	public void read(TextBoxAdapter rAdapater, Element elem,
			HashMap params, Dispatcher dispatcher) {
		TextBox txtBox = rAdapater.getTextBox();
		// List state from a previous text box must not carry into this one.
		params.remove("CONTINUE_LI");
		endAllUls(params);
		String textPosition = "";
		Boolean intable = (Boolean)params.get("IN_TABLE");
		// Inside a table the box gets no position, so its text flows within the td.
		if ((intable == null) || (intable == false)) {
			textPosition = getTextBoxPosition(txtBox.getAnchor(), 
					(Rectangle)params.get("SHAPE_GROUP_OFFSET"), 
					rAdapater.isInShapeGroup());
		}
		Color color = txtBox.getLineColor();
		TextRun tRun = txtBox.getTextRun();
		StringBuffer sb = new StringBuffer(textPosition);
		div div = new div();
		boolean masterRendering = isRenderingMaster(params);
		applyBackgroundFill(txtBox.getFill(),div, masterRendering);
		if (null != color){
			byte[] clr = new byte[] { (byte) color.getRed(),
					(byte) color.getGreen(), 
					(byte) color.getBlue() };
			// E.g. a 1.5 pt line adds "border:<color> 1.5pt solid;".
			sb.append("border:"+calculateColor(clr)+" "+txtBox.getLineWidth()+"pt solid;");
		}

		dispatcher.setCurrentElement(div);
		div.setStyle((sb.length()!=0)?getStyle(div)+";"+sb.toString()
				:getStyle(div)+";");

		// Without a text run, or with a lone "*", the div is never added to elem, so its fill and
		// border are dropped too.
		if (tRun ==null){
			return;
		}
		// a text box holding just a * (asterisk) is not rendered
		if (tRun.getRichTextRunAt(0) !=null) {
			String txt = tRun.getRichTextRunAt(0).getText();
			if (txt != null) {
				if (txt.equals("*")) {
					return;
				}
			}
		}
		// Runs render into div, which is the current element; div is attached to elem only
		// afterwards.
		TextRunAdapter tRunAdapter = new TextRunAdapter(tRun);
		tRunAdapter.accept(dispatcher, params);
		elem.addElementToRegistry(div);
	}
	private String getTextBoxPosition(Rectangle rect, Rectangle offset, boolean isShapeInGroup){
		StringBuffer textPosition= new StringBuffer();
		if (rect !=null){
			
			// Negative coordinates are clamped on the anchor itself: x = -12 gives left:0pt.
			rect.x = (rect.x>0) ? rect.x : 0;
			rect.y = (rect.y>0) ? rect.y : 0;
			
			textPosition.append("z-index:10;");
			if(!isShapeInGroup) {
				// make it fixed only if it is not part of a ShapeGroup
				textPosition.append("position:");
				textPosition.append("fixed;");
			}
			textPosition.append("left:");
			textPosition.append(rect.x + "pt;");
			textPosition.append("top:");
			textPosition.append(rect.y + "pt;");

			textPosition.append("width:");
			textPosition.append(rect.width + "pt;");
			textPosition.append("height:");
			textPosition.append(rect.height + "pt;");
		}
		return textPosition.toString();
	}	
}

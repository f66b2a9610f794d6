package net.fenlanix.v2003.ppt.reader;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.HashMap;

import net.fenlanix.v2003.ppt.Dispatcher;
import net.fenlanix.v2003.ppt.adapter.AutoShapeAdapter;
import net.fenlanix.v2003.ppt.adapter.TextRunAdapter;
import net.fenlanix.v2003.ppt.util.PackageReader;

import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.div;
import org.apache.poi.hslf.model.AutoShape;
import org.apache.poi.hslf.model.TextRun;

/**
 * This is a class for the reading from the HSLF record objects and
 * writing them as X(HTML) elements.
 * The given auto shape is rendered as a positioned div: an image of its outline where it is not
 * a rectangle, otherwise its fill and line, and its text. On the master only the slide number
 * placeholder gets here, and it shows the number of the slide.
 */
public class AutoShapeReader extends AbstractReader {

	public void read(AutoShapeAdapter aAdapter, MultiPartElement elem, HashMap params, Dispatcher dispatcher) {
		AutoShape shape = aAdapter.getAutoShape();
		params.remove("CONTINUE_LI");
		endAllUls(params);
		div div = new div();
		div.setStyle(getZIndex(params, aAdapter.isInShapeGroup()));
		Rectangle anchor = shape.getAnchor();
		if (aAdapter.isInShapeGroup() && aAdapter.getGroupRectangle() != null) {
			applyShapeDimensions(anchor, div, params, aAdapter.getGroupRectangle());
		} else {
			applyShapeDimensions(anchor, div, params);
		}
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		String outline = getShapesUtil(params).createShape(shape, reader.getIOUnit());
		if (outline != null) {
			div.setStyle(getStyle(div) + "background-image:url('" + outline + "');background-repeat:no-repeat;");
		} else {
			applyBackgroundFill(shape.getFill(), div, isRenderingMaster(params), params);
			Color line = shape.getLineColor();
			if (line != null) {
				byte[] clr = { (byte) line.getRed(), (byte) line.getGreen(), (byte) line.getBlue() };
				div.setStyle(getStyle(div) + "border:" + calculateColor(clr) + " " + shape.getLineWidth() + "pt solid;");
			}
		}
		applyMargins(div, shape);
		setAlignment(shape, div, params);
		elem.addElementToRegistry(div);
		dispatcher.setCurrentElement(div);
		if (params.get("SLIDE_NUMBER_SHAPE") != null) {
			div.addElement(String.valueOf(params.get("PAGE_NUM")));
			return;
		}
		TextRun tRun = shape.getTextRun();
		if (tRun != null) {
			new TextRunAdapter(tRun).accept(dispatcher, params);
		}
	}
}

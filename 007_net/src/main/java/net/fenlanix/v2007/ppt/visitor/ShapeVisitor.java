/*
 * Turns one shape into an absolutely placed div. Placeholders are skipped while a master or layout
 * is rendered. ShapeProps is built for the source being rendered (master, layout or slide), using
 * the placeholder index or 0. It supplies the anchor, fill and border for the inline style. The
 * div is added to the current element, the text body is visited with the div as the current
 * element, and the caller's element is then restored.
 */
package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.ppt.Dispatcher;

import net.fenlanix.util.Rectangle;
import net.fenlanix.v2007.ppt.model.PresentationProps;
import net.fenlanix.v2007.ppt.model.ShapeProps;
import net.fenlanix.v2007.ppt.util.PackageReader;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.div;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;
import org.openxmlformats.schemas.presentationml.x2006.main.STPlaceholderType;

/**
 * A shape becomes a div placed at its anchor, with its fill and border, holding its text. The
 * placeholders of masters and layouts hold prompt text only and are left out.
 */
public class ShapeVisitor extends AbstractReader {

	public Element process(CTShape shape, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		boolean placeholder = shape.getNvSpPr() != null && shape.getNvSpPr().getNvPr() != null
				&& shape.getNvSpPr().getNvPr().isSetPh();
		boolean master = isRenderingSlideMaster(params);
		boolean layout = isRenderingLayout(params);
		// Placeholders on masters and layouts are left out, so only slide placeholders and
		// ordinary shapes are drawn.
		if (placeholder && (master || layout))
			return elem;
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		String slideId = (String) params.get(IReaderConstants.CURRENT_SLIDE_ID);
		ShapeProps props = new ShapeProps(shape, reader, slideId, master ? PresentationProps.DATACONTAINERS.MASTERSHEET
				: layout ? PresentationProps.DATACONTAINERS.LAYOUT : PresentationProps.DATACONTAINERS.SLIDE,
				placeholder ? (int) shape.getNvSpPr().getNvPr().getPh().getIdx() : 0);

		// The z-index puts master and layout shapes at 1, beneath slide shapes at 10.
		StringBuffer style = new StringBuffer("position:absolute;" + getZIndex(params));
		Rectangle anchor = props.getAnchor();
		if (anchor != null) {
			Rectangle group = peekGroupShapeRect(params);
			// Anchor coordinates are in points and are shifted by the offset of the innermost open
			// group.
			style.append("left:" + (anchor.getLeft() + (group != null ? group.getLeft() : 0)) + "pt;");
			style.append("top:" + (anchor.getTop() + (group != null ? group.getTop() : 0)) + "pt;");
			style.append("width:" + anchor.getWidth() + "pt;");
			style.append("height:" + anchor.getHeight() + "pt;");
		}
		if (props.getBackGroundColor() != null)
			style.append("background-color:" + props.getBackGroundColor() + ";");
		// A border is drawn only when there is both a color and a positive width.
		if (props.getBorderColor() != null && props.getBorderWidth() > 0)
			style.append("border:" + props.getBorderWidth() + "pt solid " + props.getBorderColor() + ";");
		div shapeDiv = new div();
		shapeDiv.setStyle(style.toString());
		((MultiPartElement) elem).addElementToRegistry(shapeDiv);

		if (shape.getTxBody() != null) {
			boolean title = placeholder && shape.getNvSpPr().getNvPr().getPh().getType() != null
					&& (shape.getNvSpPr().getNvPr().getPh().getType() == STPlaceholderType.TITLE
							|| shape.getNvSpPr().getNvPr().getPh().getType() == STPlaceholderType.CTR_TITLE);
			// TITLE_SHAPE is true only for title and centered-title placeholders, and is removed
			// once the text body has been visited.
			params.put("TITLE_SHAPE", new Boolean(title));
			dispatcher.setCurrentElement(shapeDiv);
			dispatcher.visit(shape.getTxBody(), params);
			params.remove("TITLE_SHAPE");
		}
		// Restored so the next sibling shape is added to the caller's element, not to this div.
		dispatcher.setCurrentElement(elem);
		return elem;
	}
}

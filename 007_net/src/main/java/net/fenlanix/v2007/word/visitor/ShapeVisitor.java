/*
 * Adds an img for each image data of a shape and visits that image data with the img current. Each
 * text box is then visited with the shape's container current.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.img;

import schemasMicrosoftComVml.CTImageData;
import schemasMicrosoftComVml.CTShape;
import schemasMicrosoftComVml.CTTextbox;

/**
 * A VML shape: its image, sized as its style says, and the text of its text boxes.
 */
public class ShapeVisitor extends AbstractVisitor {

	public void read(CTShape shape, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		for (CTImageData imageData : shape.getImagedataArray()) {
			img image = new img();
			if (shape.getStyle() != null) {
				// Only the width and height declarations of the style are copied, trimmed and each
				// ended with a semicolon. For example, "position:absolute;
				// width:100pt;height:50pt" gives "width:100pt;height:50pt;".
				for (String token : shape.getStyle().split(";")) {
					if (token.trim().startsWith("width:") || token.trim().startsWith("height:"))
						image.setStyle((image.getAttribute("style") != null ? image.getAttribute("style") : "") + token.trim() + ";");
				}
			}
			((MultiPartElement) elem).addElementToRegistry(image);
			dispatcher.setCurrentElement(image);
			dispatcher.visit(imageData, params);
		}
		// Text boxes go into the container, not the img, and TxbVisitor adds a div there.
		for (CTTextbox textbox : shape.getTextboxArray()) {
			dispatcher.setCurrentElement(elem);
			dispatcher.visit(textbox, params);
		}
		dispatcher.setCurrentElement(elem);
	}
}

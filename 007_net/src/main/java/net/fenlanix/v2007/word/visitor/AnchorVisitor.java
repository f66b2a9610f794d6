/*
 * Finds the pictures of a floating drawing and hands each one to the dispatcher as a parsed
 * picture document, so each is converted where the anchor sits in the text.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.xmlbeans.XmlException;
import org.openxmlformats.schemas.drawingml.x2006.picture.PicDocument;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A floating drawing: its pictures are shown where it is anchored, like inline ones.
 */
public class AnchorVisitor {

	public void read(CTAnchor anchor, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		if (anchor.getGraphic() == null || anchor.getGraphic().getGraphicData() == null)
			return;
		// The children are read through the DOM and matched by their qualified name, prefix
		// included.
		NodeList nodes = anchor.getGraphic().getGraphicData().getDomNode().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeName().equals("pic:pic")) {
				// A picture that fails to parse is printed and skipped, and the remaining children
				// are still visited.
				try {
					dispatcher.visit(PicDocument.Factory.parse(node), params);
				} catch (XmlException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

/*
 * Turns a DrawingML picture into an img element. The blip's relationship id goes to the
 * PackageReader taken from params, which writes the image and returns its source. The size comes
 * from the shape's extent.
 */
package net.fenlanix.v2007.drawingml.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.ooxml.visitor.Visitor;
import net.fenlanix.v2007.word.util.PackageReader;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.img;
import org.openxmlformats.schemas.drawingml.x2006.picture.CTPicture;
import org.openxmlformats.schemas.drawingml.x2006.picture.PicDocument;

/**
 * A DrawingML picture: the image its blip names is written out and shown at the size of the
 * picture's shape (EMU, 9525 a pixel).
 */
public class PicDocumentReader {

	private static final int EMU_PER_PIXEL = 9525;

	public void read(PicDocument picDoc, Element elem, HashMap params, Visitor dispatcher) throws XHTMLConversionException {
		CTPicture pic = picDoc.getPic();
		// Without a blip there is no image to write, so the picture is skipped.
		if (pic == null || pic.getBlipFill() == null || pic.getBlipFill().getBlip() == null)
			return;
		int width = 0;
		int height = 0;
		// Extents are in EMU. For example, 952500 by 476250 EMU gives 100 by 50 pixels. When the
		// extent is missing, both stay 0.
		if (pic.getSpPr() != null && pic.getSpPr().getXfrm() != null && pic.getSpPr().getXfrm().getExt() != null) {
			width = (int) (pic.getSpPr().getXfrm().getExt().getCx() / EMU_PER_PIXEL);
			height = (int) (pic.getSpPr().getXfrm().getExt().getCy() / EMU_PER_PIXEL);
		}
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		img image = new img();
		String src = reader.getImage(pic.getBlipFill().getBlip().getEmbed(), params, width, height, image);
		// When the reader returns no source, no element is added.
		if (src == null)
			return;
		image.setSrc(src);
		// A size of 0 in either dimension leaves the img without width and height, so it shows at
		// the image's own size.
		if (width > 0 && height > 0) {
			image.setWidth(width);
			image.setHeight(height);
		}
		((MultiPartElement) elem).addElementToRegistry(image);
	}
}

/*
 * Fulfils the IConversionJob contract by delegating conversion and observer registration to a
 * single Handler. It then renders a JPEG preview from the preview HTML that this Handler wrote.
 * transformDocument has to run before createPreviewImage, because the preview stream is read from
 * a file written during conversion.
 */
package net.fenlanix.v2003.word;

import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Observer;

import javax.imageio.ImageIO;

import net.fenlanix.common.IConversionJob;
import net.fenlanix.exception.PreviewCreationException;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.ImageRenderer;

public class DocumentTransformerImpl extends IConversionJob {
	/**
	 * One Handler per job keeps the conversion state between transformDocument and
	 * createPreviewImage.
	 */
	Handler h = new Handler();
	public void transformDocument(IOUnit inputUnit)
			throws XHTMLConversionException {
		// Exceptions are printed and rethrown as XHTMLConversionException, so that failures
		// reach callers as well as the messages sent to observers.
		try {

			h.transformDocument(inputUnit);
		} catch (Exception e) {
			e.printStackTrace();
			throw new XHTMLConversionException("error in transforming document", e);
		}
	}
	public void addObserver(Observer obs) {
		h.addObserver(obs);
	}
	private RenderedImage createImage(IOUnit source, float zoom) throws Exception  {

		// Null when previewdocument.html does not exist in the output directory.
		ByteArrayInputStream bis = h.getPreviewStream();
		ImageRenderer renderer = new ImageRenderer(bis, zoom);
		return renderer.renderPage();
	}

	public void createPreviewImage(IOUnit source, float zoom)
			throws PreviewCreationException {
		try {
			RenderedImage pageImage = createImage(source, zoom);

			// The image is written to a temporary file first, then added to the source unit under
			// the name preview.jpg.
			File imageFile = File.createTempFile("pageImage", ".jpg");
			ImageIO.write(pageImage, "jpeg", imageFile);
			FileUtilities.addFile("preview.jpg", imageFile, source);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PreviewCreationException("error in rendering image", e);
		}
	}

}

/*
 * Runs a CSV-to-XHTML conversion job by passing transformation and observer registration to a
 * single Handler. It also builds a JPEG preview from the HTML that the Handler's preview stream
 * returns. ImageRenderer renders that preview at the requested dpi, and it is written to a temp
 * file and attached to the unit as preview.jpg.
 */
package net.fenlanix.csv;

import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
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
     * Package-private and created once per job, so the transformation and the later preview both
     * go through this same Handler.
     */
    Handler handler = new Handler();

    public DocumentTransformerImpl() {
    }

    @Override
    public void transformDocument(IOUnit unit) throws XHTMLConversionException {
        handler.transformDocument(unit);
    }

    @Override
    public void addObserver(Observer observer) {
        handler.addObserver(observer);
    }

    private RenderedImage createImage(IOUnit source, float dpi) throws PreviewCreationException {

        ByteArrayInputStream bis = handler.getPreviewStream();
        // need to pass a byte stream
        ImageRenderer renderer = new ImageRenderer(bis, dpi);
        return renderer.renderPage();
    }

    @Override
    public void createPreviewImage(IOUnit source, float dpi) throws PreviewCreationException {
        try {
            RenderedImage image = createImage(source, dpi);
            File imageFile = File.createTempFile("pageImage", ".jpg");
            ImageIO.write(image, "jpeg", imageFile);
            FileUtilities.addFile("preview.jpg", imageFile, source);
        } catch (PreviewCreationException e) {
            // Every failure, including a nested PreviewCreationException, is wrapped again with
            // the same message, so callers deal with a single exception type.
            throw new PreviewCreationException("Failed To create preview", e);
        } catch (IOException e) {
            throw new PreviewCreationException("Failed To create preview", e);
        } catch (XHTMLConversionException e) {
            throw new PreviewCreationException("Failed To create preview", e);
        }

    }
}

/*
 * Runs a document conversion through a Handler, which does the transformation and notifies
 * registered observers. It can then render a JPEG preview from the sheet pages the handler reads
 * back from the output directory, so the preview depends on those pages having been written.
 */
package net.fenlanix.v2003.ppt;

import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import java.util.Observer;

import javax.imageio.ImageIO;

import net.fenlanix.common.IConversionJob;
import net.fenlanix.exception.PreviewCreationException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.ImageRenderer;
import net.fenlanix.v2003.ppt.util.FormatUtil;

public class DocumentTransformerImpl extends IConversionJob { Handler handler = new Handler();

/**
 * Any exception from the handler is printed and not rethrown, so a caller cannot tell a failed
 * conversion from a successful one.
 */
public void transformDocument(IOUnit unit) { try { handler.transformDocument(unit); }catch (Exception e) { e.printStackTrace(); } }

public void addObserver(Observer observer) { handler.addObserver(observer); }
    /**
     * The stream is passed through FormatUtil.getCleansedStream before being rendered at the given
     * dpi.
     */
    private RenderedImage createImage(ByteArrayInputStream bis,float dpi) throws Exception {
        ImageRenderer renderer = new ImageRenderer( FormatUtil.getCleansedStream(bis),dpi);
        return renderer.renderPage();
    }

    /**
     * The loop breaks after its first pass, so one image named preview.jpg is added to source,
     * taken from the first sheet page. An empty stream list adds nothing and throws nothing. Any
     * failure is wrapped in PreviewCreationException.
     */
    public void createPreviewImage(IOUnit source,float dpi) throws PreviewCreationException {
        try {
            int count = 1;
            List<ByteArrayInputStream> biss = handler.getPreviewStreams();
            // only the first slide is rendered as the preview
            for (ByteArrayInputStream bis:biss) {
                RenderedImage image = createImage(bis, dpi);
                File imageFile = File.createTempFile("pageImage" + count, ".jpg");
                ImageIO.write(image, "jpeg", imageFile);
                FileUtilities.addFile("preview.jpg", imageFile,source );
                count++;
                break;
            }
        }catch(Exception ex) {
            throw new PreviewCreationException("error in rendering image",ex);
        }
    }

}

/*
 * Runs a PDF conversion job by passing transformation and observer registration straight to one
 * Handler. The preview step does nothing, so no preview image is added for PDF input.
 */
package net.fenlanix.pdf;

import java.util.Observer;

import net.fenlanix.common.IConversionJob;
import net.fenlanix.exception.PreviewCreationException;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;

public class DocumentTransformerImpl extends IConversionJob {

    /**
     * Observers added here are registered on the same Handler that performs the transformation.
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

    @Override
    public void createPreviewImage(IOUnit source, float dpi) throws PreviewCreationException {

        // No preview is created for PDF files.
        return;
    }
}

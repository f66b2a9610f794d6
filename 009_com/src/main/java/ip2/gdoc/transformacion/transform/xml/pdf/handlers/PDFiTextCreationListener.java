/*
 * Hooks into the PDF renderer's lifecycle. It opens the renderer's PdfWriter before the document
 * is opened, closes the underlying PdfDocument when rendering ends, and leaves preWrite empty.
 */
package ip2.gdoc.transformacion.transform.xml.pdf.handlers;

import com.lowagie.text.pdf.PdfDocument;
import com.lowagie.text.pdf.PdfWriter;

import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.pdf.PDFCreationListener;

public class PDFiTextCreationListener implements PDFCreationListener {

    @Override
    public void onClose(ITextRenderer itextrenderer) {
	// obtain the PdfDocument object
	PdfWriter pdfWriter = itextrenderer.getWriter();
	// The PdfDocument is reached through the writer's direct content and closed there.
	PdfDocument pdfDocument = pdfWriter.getDirectContent().getPdfDocument();
	pdfDocument.close();
    }

    @Override
    public void preWrite(ITextRenderer itextrenderer, int pageCount) {
    }

    @Override
    public void preOpen(ITextRenderer itextrenderer) {
	PdfWriter pdfWriter = itextrenderer.getWriter();
	pdfWriter.open();
    }

}

/*
 * Converts a PDF from an IOUnit into one PNG image per page plus a document.html page listing
 * links to those images, and reports progress to observers. transformDocument has PackageReader
 * load the bytes into a PDFFile. writePages then renders each page with PDFRenderer, and
 * writeDocument builds the index from the tabs/pre.html template, so the images exist before the
 * page that references them. Failures at any step are reported to observers and rethrown as
 * XHTMLConversionException.
 */
package net.fenlanix.pdf;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;
import com.sun.pdfview.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;

import javax.imageio.ImageIO;

import net.fenlanix.common.UpdateMessages;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.ConversionObservable;
import net.fenlanix.util.Utils;

/**
 * This class is responsible for starting up transformation of PDF document
 * into XHTML. The PDF document is read by an instance of
 * <code>PackageReader</code>, which gets the data from the
 * <code>net.fenlanix.io.IOUnit</code>. Each page is rendered to a PNG image
 * and an HTML page linking all page images is written to the IOUnit.
 * 
 */
public class Handler extends ConversionObservable {

    private IOUnit unit;

    /**
     * Document is transformed and stored in the IOUnit
     * 
     * @param unit
     *            IOUnit
     * @throws XHTMLConversionException
     */
    public void transformDocument(IOUnit unit)
            throws XHTMLConversionException {
        doNotify(UpdateMessages.createUpdateMessage("Started Transformation"));
        // Kept in a field so the page and document writers can reach the unit's stream provider.
        this.unit = unit;
        PackageReader reader = new PackageReader(unit);
        doNotify(UpdateMessages.createUpdateMessage("Starting transforming Document To XHTML"));
        HashMap map = new HashMap();
        map.put(PackageReader.class.getName(), reader);
        try {
            reader.process();
            writePages(reader.getPDFFile());
            writeDocument(reader.getPDFFile());
            doNotify(UpdateMessages.createUpdateMessage("Finished transforming Document To XHTML"));
        } catch (Exception e) {
            doNotify(UpdateMessages.createUpdateMessage("Failed To Transform Document To HTML", e));
            throw new XHTMLConversionException("Failed To Transform Document To HTML", e);
        } finally {
            if (reader != null) {
                // Runs whether conversion succeeded or failed, after any failure notification has
                // been sent.
                reader.releaseData();
            }
        }

    }

    private void writeDocument(PDFFile pdfFile) throws
            XHTMLConversionException {

        try {
            // Copies the tabs/menu2.gif resource into the unit as menu2.gif before the page is
            // written.
            Utils.copyImage("tabs/menu2.gif", unit, "menu2.gif");
            OutputStream os = unit.getStreamProvider().createFile("/document.html");
            try {
                OutputStreamWriter out = new OutputStreamWriter(os, "UTF-8");
                StringBuffer buffer = new StringBuffer();
                String docContents = Utils.getContents("tabs/pre.html");
                buffer.append(docContents);
                for (int count = 0; count < pdfFile.getNumPages(); count++) {
                    // One list item per page, numbered from 1 but linking zero-based file names:
                    // page index 0 gives rel="page0.png" and the label "1 .", matching the names
                    // drawAPage uses.
                    buffer.append("\t\t<li><a href=\"#\" rel=\"page").append(count).append(".").append("png").append("\"").append(" onclick=\"loadit(this)\">").append(count + 1).append(" .").append("</a></li>\n");
                }
                // Ends with a cell holding the iframe with id container, then closes the list, a
                // div, the cell, row, table, body and html elements.
                buffer.append("\n\t\t</ul>\n" + "\t</div>\n" + "</td>\n" + "<td valign=\"top\">\n" + "<iframe id=\"container\"></iframe>\n" + "</td>\n" + "</tr>\n" + "</table>\n" + "</body>\n" + "</html>");
                out.write(buffer.toString());
                // Closing the writer flushes it; the finally block still closes the provider
                // stream if writing fails.
                out.close();
            } finally {
                os.close();
            }
        } catch (Exception e) {
            throw new XHTMLConversionException("Failed To Transform Document To HTML", e);
        }
    }

    private void writePages(PDFFile pdfFile) throws
            XHTMLConversionException {
        //pdf pages to images
        if (pdfFile == null) {
            return;
        }
        try {
            for (int count = 0; count < pdfFile.getNumPages(); count++) {
                // PDFFile pages are numbered from 1, so page count+1 is saved under the zero-based
                // index count.
                drawAPage(pdfFile.getPage(count + 1), count);
            }
        } catch (Exception e) {
            throw new XHTMLConversionException("error in converting to pdf", e);
        }
    }

    private void drawAPage(PDFPage page, int count) throws Exception {
        // Image size is the page bounding box truncated to whole pixels; for example, a 612.5 x
        // 792 box gives a 612 x 792 ARGB image.
        BufferedImage img = new BufferedImage((int) page.getBBox().getWidth(), (int) page.getBBox().getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = img.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        PDFRenderer renderer = new PDFRenderer(page, g2, new Rectangle(0, 0, (int) page.getBBox().getWidth(), (int) page.getBBox().getHeight()), null, Color.WHITE);
        // Waits until the page is finished before the renderer runs synchronously on this thread,
        // drawing onto a white background.
        page.waitForFinish();
        renderer.run();
        // The file name page<count>.png must match the rel values written into document.html.
        OutputStream os = unit.getStreamProvider().createFile("page" + count + "." + "png");
        try {
            ImageIO.write(img, "png", os);
        } finally {
            os.close();
        }
    }
}

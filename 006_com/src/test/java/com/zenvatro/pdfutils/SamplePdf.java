/*
 * Builds the PDF fixtures that the pdfutils tests read, using PDFBox. write lays out a three-page
 * A4 document titled "Sample report": page 1 has text, a 3x3 ruled table and a red image with a
 * blue oval, page 2 has a green rectangle and a blue closed curve, and page 3 has one line of
 * text. With a user password, write also encrypts the file. writeLinks builds a two-page document
 * whose first page carries markup and link annotations. Both draw text through the private text
 * helper, which opens and closes its own text object for each string, so text and path drawing can
 * share one content stream.
 */
package com.zenvatro.pdfutils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;

/** Writes the test PDFs: page 1 text, a ruled table and an image; page 2 vector shapes; page 3 text. */
final class SamplePdf {

    /**
     * A null userPassword leaves the file unencrypted; otherwise the owner password is "owner-"
     * followed by the user password; the same File is returned so callers can chain it.
     */
    static File write(File file, String userPassword) throws IOException {
        // The document is saved inside the try block, because closing it at the end of the block
        // releases it.
        try (PDDocument doc = new PDDocument()) {
            doc.getDocumentInformation().setTitle("Sample report");
            PDPage p1 = new PDPage(PDRectangle.A4);
            doc.addPage(p1);
            // Each content stream is closed at the end of its block, which writes its operators
            // into the page before the next page starts and before the save.
            try (PDPageContentStream cs = new PDPageContentStream(doc, p1)) {
                text(cs, 72, 780, 18, "Quarterly Report");
                text(cs, 72, 750, 11, "The first paragraph describes the sales of the quarter.");
                text(cs, 72, 735, 11, "The second line continues the same paragraph of text.");
                // Table geometry in PDF points, where y grows upward: the top edge is at 680, the
                // left edge at 72, columns are 150 wide and rows 24 high.
                float top = 680, left = 72, cw = 150, rh = 24;
                String[][] cells = {{"Region", "Units", "Revenue"}, {"North", "120", "4800"}, {"South", "95", "3900"}};
                cs.setLineWidth(1);
                // The loop runs to r equal to cells.length, so three rows need four horizontal
                // rules, at y 680, 656, 632 and 608.
                for (int r = 0; r <= cells.length; r++) {
                    cs.moveTo(left, top - r * rh);
                    cs.lineTo(left + 3 * cw, top - r * rh);
                }
                // Four vertical rules at x 72, 222, 372 and 522, each from 680 down to 608.
                for (int c = 0; c <= 3; c++) {
                    cs.moveTo(left + c * cw, top);
                    cs.lineTo(left + c * cw, top - cells.length * rh);
                }
                // One stroke paints every rule subpath built by both loops.
                cs.stroke();
                // Each cell's text sits 6 pt right of its column's edge, with its baseline 17 pt
                // below its row's top; for example "Units" in row 0 lands at (228, 663).
                for (int r = 0; r < cells.length; r++)
                    for (int c = 0; c < 3; c++)
                        text(cs, left + c * cw + 6, top - r * rh - 17, 11, cells[r][c]);
                // A 120x80 raster, red with a blue oval in the middle, drawn at 1:1 size with its
                // box from y 450 to 530, so its top edge is about 312 pt below the top of the
                // page.
                BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.RED);
                g.fillRect(0, 0, 120, 80);
                g.setColor(Color.BLUE);
                g.fillOval(20, 10, 80, 60);
                g.dispose();
                // The lossless encoding keeps the exact red, so a pixel check on a rendered page
                // can compare the colour exactly.
                PDImageXObject ximg = LosslessFactory.createFromImage(doc, img);
                cs.drawImage(ximg, 72, 450, 120, 80);
            }
            PDPage p2 = new PDPage(PDRectangle.A4);
            doc.addPage(p2);
            try (PDPageContentStream cs = new PDPageContentStream(doc, p2)) {
                text(cs, 72, 780, 14, "Second page with shapes");
                // The fill uses the non-stroking colour, and the curve below uses the stroking
                // colour.
                cs.setNonStrokingColor(Color.GREEN);
                cs.addRect(72, 600, 200, 100);
                cs.fill();
                cs.setStrokingColor(Color.BLUE);
                cs.moveTo(300, 650);
                // Two Bézier segments go over the top and back under the bottom to (300, 650),
                // giving a closed loop between x 300 and 400.
                cs.curveTo(300, 700, 400, 700, 400, 650);
                cs.curveTo(400, 600, 300, 600, 300, 650);
                cs.stroke();
            }
            PDPage p3 = new PDPage(PDRectangle.A4);
            doc.addPage(p3);
            try (PDPageContentStream cs = new PDPageContentStream(doc, p3)) {
                text(cs, 72, 780, 14, "Third page closing words");
            }
            if (userPassword != null) {
                // A default AccessPermission is passed and the key length is set to 128 bits;
                // protect must run before the save for the encryption to be written.
                StandardProtectionPolicy spp = new StandardProtectionPolicy("owner-" + userPassword, userPassword, new AccessPermission());
                spp.setEncryptionKeyLength(128);
                doc.protect(spp);
            }
            doc.save(file);
        }
        return file;
    }

    /**
     * Writes a two-page PDF whose first page holds a web link, a link to page 2, a yellow
     * highlight and, if wanted, an underline markup without a colour entry.
     */
    static File writeLinks(File file, boolean colourlessUnderline) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            PDPage p1 = new PDPage(PDRectangle.A4);
            PDPage p2 = new PDPage(PDRectangle.A4);
            doc.addPage(p1);
            doc.addPage(p2);
            try (PDPageContentStream cs = new PDPageContentStream(doc, p1)) {
                text(cs, 72, 780, 12, "Read the notes below");
                text(cs, 72, 750, 12, "Marked words here");
                text(cs, 72, 720, 12, "Visit example site");
                text(cs, 72, 690, 12, "Go to page two");
            }
            try (PDPageContentStream cs = new PDPageContentStream(doc, p2)) {
                text(cs, 72, 780, 12, "Page two heading");
            }
            // This underline gets no setColor call, so it has no colour entry; it is meant for
            // code that must cope with a markup colour that is absent.
            if (colourlessUnderline) {
                PDAnnotationTextMarkup underline = new PDAnnotationTextMarkup(PDAnnotationTextMarkup.SUB_TYPE_UNDERLINE);
                // The box covers the first text line (baseline 780) from x 70 to 200 and y 776 to
                // 792; the quad points list its corners top-left, top-right, bottom-left,
                // bottom-right.
                underline.setRectangle(new PDRectangle(70, 776, 130, 16));
                underline.setQuadPoints(new float[] {70, 792, 200, 792, 70, 776, 200, 776});
                p1.getAnnotations().add(underline);
            }
            PDAnnotationTextMarkup highlight = new PDAnnotationTextMarkup(PDAnnotationTextMarkup.SUB_TYPE_HIGHLIGHT);
            // The highlight covers "Marked words here" (baseline 750) from y 746 to 762 and is
            // coloured RGB (1, 1, 0).
            highlight.setRectangle(new PDRectangle(70, 746, 110, 16));
            highlight.setQuadPoints(new float[] {70, 762, 180, 762, 70, 746, 180, 746});
            highlight.setColor(new PDColor(new float[] {1, 1, 0}, PDDeviceRGB.INSTANCE));
            p1.getAnnotations().add(highlight);
            PDAnnotationLink web = new PDAnnotationLink();
            // The link boxes sit over the "Visit example site" line (baseline 720) and the "Go to
            // page two" line (baseline 690).
            web.setRectangle(new PDRectangle(70, 716, 110, 16));
            PDActionURI uri = new PDActionURI();
            uri.setURI("https://example.com/");
            web.setAction(uri);
            p1.getAnnotations().add(web);
            PDAnnotationLink go = new PDAnnotationLink();
            go.setRectangle(new PDRectangle(70, 686, 110, 16));
            // The destination is page 2 at left 72 and top 800; no zoom is set.
            PDPageXYZDestination dest = new PDPageXYZDestination();
            dest.setPage(p2);
            dest.setLeft(72);
            dest.setTop(800);
            PDActionGoTo action = new PDActionGoTo();
            action.setDestination(dest);
            go.setAction(action);
            p1.getAnnotations().add(go);
            doc.save(file);
        }
        return file;
    }

    /**
     * Each call starts a new text object, whose text matrix starts at identity, so x and y are
     * absolute page coordinates and not offsets from the previous string.
     */
    private static void text(PDPageContentStream cs, float x, float y, float size, String s) throws IOException {
        cs.beginText();
        cs.setFont(PDType1Font.HELVETICA, size);
        cs.newLineAtOffset(x, y);
        cs.showText(s);
        cs.endText();
    }
}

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
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/** Writes the test PDFs: page 1 text, a ruled table and an image; page 2 vector shapes; page 3 text. */
final class SamplePdf {

    static File write(File file, String userPassword) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            doc.getDocumentInformation().setTitle("Sample report");
            PDPage p1 = new PDPage(PDRectangle.A4);
            doc.addPage(p1);
            try (PDPageContentStream cs = new PDPageContentStream(doc, p1)) {
                text(cs, 72, 780, 18, "Quarterly Report");
                text(cs, 72, 750, 11, "The first paragraph describes the sales of the quarter.");
                text(cs, 72, 735, 11, "The second line continues the same paragraph of text.");
                float top = 680, left = 72, cw = 150, rh = 24;
                String[][] cells = {{"Region", "Units", "Revenue"}, {"North", "120", "4800"}, {"South", "95", "3900"}};
                cs.setLineWidth(1);
                for (int r = 0; r <= cells.length; r++) {
                    cs.moveTo(left, top - r * rh);
                    cs.lineTo(left + 3 * cw, top - r * rh);
                }
                for (int c = 0; c <= 3; c++) {
                    cs.moveTo(left + c * cw, top);
                    cs.lineTo(left + c * cw, top - cells.length * rh);
                }
                cs.stroke();
                for (int r = 0; r < cells.length; r++)
                    for (int c = 0; c < 3; c++)
                        text(cs, left + c * cw + 6, top - r * rh - 17, 11, cells[r][c]);
                BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.RED);
                g.fillRect(0, 0, 120, 80);
                g.setColor(Color.BLUE);
                g.fillOval(20, 10, 80, 60);
                g.dispose();
                PDImageXObject ximg = LosslessFactory.createFromImage(doc, img);
                cs.drawImage(ximg, 72, 450, 120, 80);
            }
            PDPage p2 = new PDPage(PDRectangle.A4);
            doc.addPage(p2);
            try (PDPageContentStream cs = new PDPageContentStream(doc, p2)) {
                text(cs, 72, 780, 14, "Second page with shapes");
                cs.setNonStrokingColor(Color.GREEN);
                cs.addRect(72, 600, 200, 100);
                cs.fill();
                cs.setStrokingColor(Color.BLUE);
                cs.moveTo(300, 650);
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
                StandardProtectionPolicy spp = new StandardProtectionPolicy("owner-" + userPassword, userPassword, new AccessPermission());
                spp.setEncryptionKeyLength(128);
                doc.protect(spp);
            }
            doc.save(file);
        }
        return file;
    }

    private static void text(PDPageContentStream cs, float x, float y, float size, String s) throws IOException {
        cs.beginText();
        cs.setFont(PDType1Font.HELVETICA, size);
        cs.newLineAtOffset(x, y);
        cs.showText(s);
        cs.endText();
    }
}

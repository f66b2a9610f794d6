/*
 * Converts sample PDFs to docx through PDF2Docx.export_main and checks both the printed reply and
 * the document written. convert writes the PDF2Word command with single quotes, which Host.json
 * turns into double quotes, and with paths that Host.path escapes for JSON. It runs the command
 * under Host.run and returns everything printed. The tests match errorCode as text and open the
 * docx with Apache POI.
 */
package com.zenvatro.pdfutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvatro.pdfutils.pdf2docx.PDF2Docx;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;

class PDF2DocxTest {

    /**
     * range is spliced in raw, so it must be a JSON array literal of zero-based page indices such
     * as [0,2].
     */
    private static String convert(File pdf, String password, String range, File docx) {
        return Host.run(() -> PDF2Docx.export_main(0, 0, Host.json("{'opType':'PDF2Word','opData':{'info':{'path':'"
                + Host.path(pdf) + "'},'convertRange':" + range + ",'password':'" + password + "','outputPath':'" + Host.path(docx) + "'}}")));
    }

    @Test
    void convertsTextTableAndImageOfTheRequestedPages() throws Exception {
        File dir = Host.init();
        File pdf = SamplePdf.write(new File(dir, "convert.pdf"), null);
        File docx = new File(dir, "convert.docx");
        // Pages one and three only, so text from page two must not appear.
        String out = convert(pdf, "", "[0,2]", docx);
        assertTrue(out.contains("\"errorCode\":0"), out);
        try (XWPFDocument doc = new XWPFDocument(new FileInputStream(docx))) {
            String text = new XWPFWordExtractor(doc).getText();
            assertTrue(text.contains("The first paragraph describes the sales of the quarter."), text);
            assertTrue(text.contains("Third page closing words"), text);
            assertFalse(text.contains("Second page"), text);
            assertEquals(1, doc.getTables().size());
            // The third cell of the table's first row must hold the Revenue header.
            assertEquals("Revenue", doc.getTables().get(0).getRow(0).getCell(2).getText().trim());
            assertEquals(1, doc.getAllPictures().size());
        }
    }

    private static String documentXml(File docx) throws Exception {
        try (XWPFDocument doc = new XWPFDocument(new FileInputStream(docx))) {
            // The raw body XML, for checks on internal anchors that the hyperlink list does not
            // show.
            return doc.getDocument().xmlText();
        }
    }

    @Test
    void anUnderlineWithoutColourKeepsThePageLinks() throws Exception {
        File dir = Host.init();
        File pdf = SamplePdf.writeLinks(new File(dir, "underline.pdf"), true);
        File docx = new File(dir, "underline.docx");
        assertTrue(convert(pdf, "", "[0,1]", docx).contains("\"errorCode\":0"));
        try (XWPFDocument doc = new XWPFDocument(new FileInputStream(docx))) {
            assertEquals("https://example.com/", doc.getHyperlinks()[0].getURL());
        }
        // (?s) lets . cross line breaks; the link to page two, inside the range [0,1], must become
        // an anchor named bookmark_ followed by digits.
        assertTrue(documentXml(docx).matches("(?s).*<w:hyperlink w:anchor=\"bookmark_\\d+\">.*"), "link to page two");
    }

    @Test
    void highlightsAndLinksToPagesLeftOutGetNoEmptyLink() throws Exception {
        File dir = Host.init();
        File pdf = SamplePdf.writeLinks(new File(dir, "links.pdf"), false);
        File docx = new File(dir, "links.docx");
        // Only page one is converted, so the link to page two points outside the range and must
        // not leave an empty w:anchor.
        assertTrue(convert(pdf, "", "[0]", docx).contains("\"errorCode\":0"));
        String xml = documentXml(docx);
        assertTrue(xml.contains("Marked words here") && xml.contains("Go to page two"), xml);
        assertFalse(xml.contains("w:anchor=\"\""), xml);
    }

    @Test
    void wrongPasswordAndUnreadableFileAreReported() throws Exception {
        File dir = Host.init();
        File locked = SamplePdf.write(new File(dir, "locked.pdf"), "secret");
        File junk = new File(dir, "junk.pdf");
        java.nio.file.Files.writeString(junk.toPath(), "no pdf");
        // A wrong password gives 7701, a file that is not a PDF gives 7702, and the right password
        // converts with code 0.
        assertTrue(convert(locked, "wrong", "[0]", new File(dir, "l.docx")).contains("\"errorCode\":7701"));
        assertTrue(convert(junk, "", "[0]", new File(dir, "j.docx")).contains("\"errorCode\":7702"));
        assertTrue(convert(locked, "secret", "[1]", new File(dir, "l.docx")).contains("\"errorCode\":0"));
    }
}

package com.nortetix.fmkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.nortetix.fmkit.types.FMBinary;
import com.nortetix.fmkit.types.FMText;
import com.nortetix.fmkit.types.FMType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Scribe plug-in's jobs, called by name through the host example as FileMaker calls them. */
class ScribeHostTest {
    private static HostExample host;

    @TempDir
    File dir;

    @BeforeAll
    static void loadPlugin() throws Exception {
        host = Hosts.load("com.nortetix.scribe4.Scribe");
    }

    private static String call(String function, Object... values) throws Exception {
        return host.call(function, values).getAsString();
    }

    private static String path(File file) {
        return "file:" + file.getAbsolutePath();
    }

    @Test
    void runsAsDemoAndRefusesAMadeUpKey() throws Exception {
        assertEquals("4.0", call("ScribeVersion"));
        assertTrue(call("ScribeLicenseInfo").contains("Type: Demo"));
        assertEquals("ERROR", call("ScribeRegister", "ABCD-1234-EFGH", "Somebody"));
        assertEquals("Invalid license key", call("ScribeLastError"));
        assertTrue(call("ScribeLicenseInfo").contains("Type: Demo"));
    }

    @Test
    void readsTextAndKeywordsOfEachFormat() throws Exception {
        assertTrue(call("ScribeFileAsText", path(TestFiles.text(dir, "a.txt", "The quick brown fox"))).contains("quick brown fox"));
        assertTrue(call("ScribeFileAsText", path(TestFiles.text(dir, "a.html", "<p>Revenue <b>grew</b></p>"))).contains("Revenue grew"));
        assertTrue(call("ScribeFileAsText", path(TestFiles.text(dir, "a.rtf", "{\\rtf1\\ansi\\pard Invoices are due\\par}"))).contains("Invoices are due"));
        assertTrue(call("ScribeFileAsText", path(TestFiles.pdf(dir, "a.pdf", "Payment within thirty days"))).contains("Payment within thirty days"));
        assertTrue(call("ScribeFileAsText", path(TestFiles.docx(dir))).contains("Thank you for your business."));
        String keywords = call("ScribeFileAsKeywords", path(TestFiles.text(dir, "k.txt", "the fox and the dog")));
        assertEquals(java.util.Arrays.asList("fox", "dog"), java.util.Arrays.asList(keywords.trim().split("\\s+")));
    }

    @Test
    void comparesTexts() throws Exception {
        FMType differences = host.call("ScribeDifferencesBetween", "one\ntwo\nthree", "one\n2\nthree\nfour");
        assertEquals("one\r2\rthree\rfour", differences.getAsString());
        assertEquals(2, ((FMText) differences).getStyles().size());
        assertEquals("additions: 1 4\rmodifications: 1 1\rdeletions: 0 0",
                call("ScribeDifferenceReport", "one\ntwo\nthree", "one\n2\nthree\nfour").replace('\n', '\r'));
        assertEquals("additions: 0 0\rmodifications: 0 0\rdeletions: 2 2",
                call("ScribeDifferenceReport", "a\nb\nc\nd", "b\nd").replace('\n', '\r'));
    }

    @Test
    void matchesReplacesAndHighlightsPatterns() throws Exception {
        assertEquals("cat\rbat", call("ScribePatternMatchAll", "cat bat rat", "[cb]at"));
        assertEquals("cog bog rat", call("ScribePatternReplaceAll", "cat bat rat", "([cb])at", "$1og"));
        FMText highlighted = (FMText) host.call("ScribeHighlight", "cat bat rat", "bat", "colorRGB=16711680");
        assertEquals(4, highlighted.getStyles().get(0)[1]);
    }

    @Test
    void mergesSplicesAndDescribesPdfs() throws Exception {
        File a = TestFiles.pdf(dir, "a.pdf", "first", "second");
        File b = TestFiles.pdf(dir, "b.pdf", "third");
        FMBinary merged = (FMBinary) host.call("ScribeMergePDF", path(a), path(b));
        assertEquals(3, new PdfReader(merged.getBytes()).getNumberOfPages());
        FMBinary spliced = (FMBinary) host.call("ScribeSplicePDF", path(a), "2");
        assertEquals(1, new PdfReader(spliced.getBytes()).getNumberOfPages());
        assertTrue(call("ScribeGetPDFAttributes", path(a)).contains("\"PageCount\":2"));
    }

    @Test
    void fillsAPdfFormAndAnXmlFile() throws Exception {
        assertEquals("1", call("ScribeDocLoad", path(TestFiles.pdfForm(dir))));
        assertEquals("city\rname", call("ScribeDocListFields"));
        assertEquals("Alice", call("ScribeDocReadValue", "name"));
        call("ScribeDocWriteValue", "city", "Lyon");
        File savedPdf = new File(dir, "filled.pdf");
        call("ScribeDocSaveFile", path(savedPdf));
        call("ScribeDocLoad", path(savedPdf));
        assertEquals("Lyon", call("ScribeDocReadValue", "city"));

        call("ScribeDocLoad", path(TestFiles.text(dir, "order.xml", "<order><customer>Alice</customer><item>pen</item><item>ink</item></order>")));
        assertEquals("pen\rink", call("ScribeDocReadValue", "//item"));
        call("ScribeDocWriteValue", "/order/customer", "Zoe");
        File savedXml = new File(dir, "saved.xml");
        call("ScribeDocSaveFile", path(savedXml));
        assertTrue(new String(Files.readAllBytes(savedXml.toPath())).contains("<customer>Zoe</customer>"));
    }

    @Test
    void loadsAndReadsOfficeAndAudioFiles() throws Exception {
        call("ScribeDocLoad", path(TestFiles.docx(dir)));
        assertEquals("customer\ramount", call("ScribeDocListFields"));
        assertEquals("Alice Smith", call("ScribeDocReadValue", "customer"));
        call("ScribeDocLoad", path(TestFiles.xlsx(dir)));
        assertEquals("Summary\rData", call("ScribeDocListFields"));
        assertEquals("Bob", call("ScribeDocReadValue", "Summary!B2"));
        assertEquals("1", call("ScribeDocLoad", path(TestFiles.pptx(dir))));
        assertEquals("", call("ScribeDocListFields"));
        call("ScribeDocLoad", path(TestFiles.mp3(dir)));
        assertEquals("The Testers", call("ScribeDocReadValue", "ARTIST"));
    }

    @Test
    void writesSubstitutesAppendsAndSavesOfficeFiles() throws Exception {
        call("ScribeDocLoad", path(TestFiles.docx(dir)));
        call("ScribeDocWriteValue", "customer", "Bob Jones");
        call("ScribeDocSubstitute", "invoice", "receipt");
        assertEquals("1", call("ScribeDocAppend", "<p>Appended <b>bold</b> words</p>"));
        File docx = new File(dir, "out.docx");
        call("ScribeDocSaveFile", path(docx));
        try (XWPFDocument document = new XWPFDocument(new FileInputStream(docx))) {
            String text = new XWPFWordExtractor(document).getText();
            assertTrue(text.contains("Bob Jones") && text.contains("your receipt") && text.contains("Appended bold words"), text);
        }

        call("ScribeDocLoad", path(TestFiles.xlsx(dir)));
        call("ScribeDocWriteValue", "Summary!B2", "Carol");
        call("ScribeDocWriteValue", "Data!C5", new java.math.BigDecimal("99"));
        FMBinary xlsx = (FMBinary) host.call("ScribeDocSaveContainer", "saved.xlsx");
        try (XSSFWorkbook workbook = new XSSFWorkbook(xlsx.getInputStream())) {
            assertEquals("Carol", workbook.getSheet("Summary").getRow(1).getCell(1).getStringCellValue());
            assertEquals(99.0, workbook.getSheet("Data").getRow(4).getCell(2).getNumericCellValue());
        }

        call("ScribeDocLoad", path(TestFiles.pptx(dir)));
        call("ScribeDocSubstitute", "launch", "release");
        File pptx = new File(dir, "out.pptx");
        call("ScribeDocSaveFile", path(pptx));
        try (XMLSlideShow show = new XMLSlideShow(new FileInputStream(pptx))) {
            assertEquals("Welcome to the release", ((XSLFTextShape) show.getSlides().get(0).getShapes().get(0)).getText());
        }

        call("ScribeDocLoad", path(TestFiles.mp3(dir)));
        call("ScribeDocWriteValue", "TITLE", "Loud");
        File mp3 = new File(dir, "out.mp3");
        call("ScribeDocSaveFile", path(mp3));
        assertEquals("Loud", AudioFileIO.read(mp3).getTag().getFirst(FieldKey.TITLE));
    }

    /** A Keynote text run may hold words followed by a line break and indentation. */
    @Test
    void readsEveryTextRunOfAKeynoteDeck() throws Exception {
        File deck = new File(dir, "deck.key");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(deck))) {
            zip.putNextEntry(new ZipEntry("index.apxl.gz"));
            GZIPOutputStream index = new GZIPOutputStream(zip);
            index.write(("<key:presentation xmlns:key=\"http://developer.apple.com/namespaces/keynote2\" xmlns:sf=\"http://developer.apple.com/namespaces/sf\">"
                    + "<key:slide><sf:p>Roadmap for spring\n      <sf:lnbr/>Hiring plan</sf:p></key:slide></key:presentation>").getBytes(StandardCharsets.UTF_8));
            index.finish();
        }
        String text = call("ScribeFileAsText", path(deck));
        assertTrue(text.contains("Roadmap for spring") && text.contains("Hiring plan"), text);
    }

    @Test
    void readsTextOfOfficeFiles() throws Exception {
        assertTrue(call("ScribeFileAsText", path(TestFiles.xlsx(dir))).contains("Bob"));
        assertTrue(call("ScribeFileAsText", path(TestFiles.pptx(dir))).contains("Welcome to the launch"));
        assertTrue(call("ScribeFileAsText", path(TestFiles.ppt(dir))).contains("Old format slide text"));
    }
}

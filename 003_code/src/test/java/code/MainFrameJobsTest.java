package code;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import Activation.FetchImage;

/** Each job as the main window runs it, in demo mode (first page only), on PDFs made here. */
class MainFrameJobsTest {
	@TempDir
	File dir;
	File pdf;
	LoadingDialog loading = new LoadingDialog();

	@BeforeEach
	void setUp() throws IOException {
		assertTrue(MainFrame.demo);
		MainFrame.destinationPath = dir.getAbsolutePath();
		MainFrame.passPool = false;
		LoadingDialog.scanningInProgress = true;
		pdf = TestPdfs.make(dir, "sample.pdf", 4, null);
	}

	private String run(String job, String format, int cond, int... pn) throws IOException {
		return MainFrame.runJob(loading, job, format, pdf, cond, pn, new int[] { 1, 0, 2, 1 });
	}

	private static String pdfText(File f) throws IOException {
		try (PDDocument d = PDDocument.load(f)) {
			return new PDFTextStripper().getText(d);
		}
	}

	@Test
	void bookmarksToDocxKeepOnlyTheDemoPage() throws Exception {
		String out = run("Bookmarks", "DOCX", 5);
		assertTrue(out.endsWith(File.separator + "sample" + File.separator + "Bookmark.docx"), out);
		try (XWPFDocument d = new XWPFDocument(new FileInputStream(out))) {
			String text = new XWPFWordExtractor(d).getText();
			assertTrue(text.contains("- Chapter 1"), text);
			assertFalse(text.contains("Chapter 2"), text);
		}
		assertFalse(new File(dir, "sample/Bookmark.txt").exists());
	}

	@Test
	void imagesToPng() throws Exception {
		String out = run("Images", "PNG", 5);
		File png = new File(out, "Page_1_Image_1.png");
		assertEquals(20, ImageIO.read(png).getWidth());
		assertEquals(1, new File(out).list().length);
	}

	@Test
	void transparentImageToJpg() throws Exception {
		pdf = new File(dir, "logo.pdf");
		try (PDDocument doc = new PDDocument()) {
			PDPage page = new PDPage();
			doc.addPage(page);
			BufferedImage logo = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
			logo.setRGB(0, 0, 0xFFFF0000);
			try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
				cs.drawImage(LosslessFactory.createFromImage(doc, logo), 50, 500);
			}
			doc.save(pdf);
		}
		String out = run("Images", "JPG", 5);
		assertEquals(20, ImageIO.read(new File(out, "Page_1_Image_1.jpg")).getWidth());
	}

	@Test
	void textToPdfUsesTheBundledFonts() throws Exception {
		String out = run("Text", "PDF", 5);
		String text = pdfText(new File(out));
		assertTrue(text.contains("Page 1 text mail1@example.com"), text);
		assertFalse(text.contains("Page 2"), text);
	}

	@Test
	void textToPdfSwitchesFontsPerScript() throws Exception {
		pdf = new File(dir, "scripts.pdf");
		try (PDDocument doc = new PDDocument()) {
			PDPage page = new PDPage();
			doc.addPage(page);
			try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
				cs.beginText();
				cs.newLineAtOffset(50, 700);
				for (String[] part : new String[][] { { "NotoSans-Regular.ttf", "Hello " },
						{ "NotoSansKR-Regular.ttf", "\uc548\ub155" }, { "NotoSansSC-Regular.ttf", "\u4e2d\u6587" } }) {
					cs.setFont(PDType0Font.load(doc, getClass().getResourceAsStream("/" + part[0])), 12);
					cs.showText(part[1]);
				}
				cs.endText();
			}
			doc.save(pdf);
		}
		String text = pdfText(new File(run("Text", "PDF", 5)));
		assertTrue(text.contains("Hello \uc548\ub155\u4e2d\u6587"), text);
	}

	@Test
	void textToPdfDrawsCharactersTheScriptFontLacks() throws Exception {
		// the ideographic full stop is not in a CJK range, so it is first tried with the Latin font
		pdf = TestPdfs.lines(dir, "cjk.pdf", "NotoSansSC-Regular.ttf", "\u4e2d\u6587\u3002\u4e16\u754c");
		String text = pdfText(new File(run("Text", "PDF", 5)));
		assertTrue(text.contains("\u4e2d\u6587\u3002\u4e16\u754c"), text);
	}

	@Test
	void textToDocxKeepsLineBreaks() throws Exception {
		pdf = TestPdfs.lines(dir, "lines.pdf", "NotoSans-Regular.ttf", "first line", "second line");
		String out = run("Text", "DOCX", 5);
		try (XWPFDocument d = new XWPFDocument(new FileInputStream(out))) {
			String text = new XWPFWordExtractor(d).getText();
			assertTrue(text.contains("first line\nsecond line"), text);
		}
	}

	@Test
	void hyperlinksToHtmlFollowThePageCondition() throws Exception {
		String html = Files.readString(new File(run("Hyperlinks", "HTML", 2)).toPath());
		assertTrue(html.contains("<a href='https://site1.example.com/'>"), html);
		assertFalse(html.contains("site2"), html);
		html = Files.readString(new File(run("Hyperlinks", "HTML", 1)).toPath());
		assertTrue(html.contains("No hyperlinks found"), html);
	}

	@Test
	void commentsToPdf() throws Exception {
		String out = run("Comments", "PDF", 5);
		assertTrue(out.endsWith("Comment.pdf"), out);
		String text = pdfText(new File(out));
		assertTrue(text.contains("Comment on page 1"), text);
		assertFalse(text.contains("page 2"), text);
	}

	@Test
	void metadataToTxt() throws Exception {
		String txt = Files.readString(new File(run("MetaData", "TXT", 5)).toPath());
		assertTrue(txt.contains("Author: Jane Tester\n"), txt);
		assertTrue(txt.contains("Title: Sample Title\n"), txt);
		assertTrue(txt.contains("No of Total Pages: 4\n"), txt);
	}

	@Test
	void emailsToExcel() throws Exception {
		String msg = run("Email Address", "EXCEL", 5);
		File xlsx = new File(dir, "sample/Emailaddress.xlsx");
		assertTrue(msg.endsWith(xlsx.getAbsolutePath()), msg);
		try (XSSFWorkbook wb = new XSSFWorkbook(xlsx)) {
			Sheet s = wb.getSheetAt(0);
			assertEquals("Email IDs", s.getRow(0).getCell(0).getStringCellValue());
			assertEquals("mail1@example.com", s.getRow(1).getCell(0).getStringCellValue());
			assertEquals(5, s.getPhysicalNumberOfRows());
		}
	}

	@Test
	void splitByRangeAndChunkIsWatermarked() throws Exception {
		assertEquals("2 file(s) saved in " + new File(dir, "sample"), run("Split", "Page range", 5));
		File part2 = new File(dir, "sample/sample_2.pdf");
		try (PDDocument d = PDDocument.load(part2)) {
			assertEquals(2, d.getNumberOfPages());
			assertEquals("Acme", d.getDocumentInformation().getAuthor());
		}
		String text = pdfText(part2);
		assertTrue(text.contains("Page 3") && text.replaceAll("\\s", "").contains("DEMOVERSION"), text);
	}

	@Test
	void splitKeepsItsTempCopyInsideTheTempFolder() throws Exception {
		// java.io.tmpdir without a trailing separator; at 250 characters its name leaves no room
		// for a longer sibling name, so (even as root) only a path inside it can be written
		File tmp = new File(dir, "t".repeat(250));
		tmp.mkdir();
		String old = System.setProperty("java.io.tmpdir", tmp.getPath());
		try {
			assertEquals("2 file(s) saved in " + new File(dir, "sample"), run("Split", "Page range", 5));
		} finally {
			System.setProperty("java.io.tmpdir", old);
		}
	}

	@Test
	void splitOddEvenAndBySize() throws Exception {
		run("Split", "Odd pages", 5);
		run("Split", "Even pages", 5);
		String odd = pdfText(new File(dir, "sample/sample_Odd.pdf"));
		assertTrue(odd.contains("Page 1") && odd.contains("Page 3") && !odd.contains("Page 2"), odd);
		String even = pdfText(new File(dir, "sample/sample_Even.pdf"));
		assertTrue(even.contains("Page 2") && even.contains("Page 4") && !even.contains("Page 1"), even);

		// 1 KB is below any single page: each page becomes a part of its own
		assertEquals("4 file(s) saved in " + new File(dir, "sample"), run("Split", "Size (KB)", 5));
		assertTrue(pdfText(new File(dir, "sample/sample_4.pdf")).contains("Page 4"));
	}

	@Test
	void protectedPdfOpensWithThePasswordPool() throws Exception {
		pdf = TestPdfs.make(dir, "locked.pdf", 2, "user-secret");
		assertThrows(IOException.class, () -> run("Text", "TXT", 5));
		// what the Password Pool dialog publishes on Apply: checked rows map to true
		PassTable.enteredPasswords = Map.of("wrong", true, "user-secret", true, "unchecked", false);
		MainFrame.passPool = true;
		String txt = Files.readString(new File(run("Text", "TXT", 5)).toPath());
		assertTrue(txt.contains("Page 1 text"), txt);
		assertEquals("1 file(s) saved in " + new File(dir, "locked"), run("Split", "Page range", 5));
		try (PDDocument part = PDDocument.load(new File(dir, "locked/locked_1.pdf"))) {
			assertFalse(part.isEncrypted());
		}
	}

	@Test
	void fetchImageMainWritesJpegs() throws Exception {
		File out = new File(dir, "fetched");
		FetchImage.main(new String[] { pdf.getAbsolutePath(), out.getAbsolutePath() });
		assertNotNull(ImageIO.read(new File(out, "Page_1_Image_1.jpg")));
	}
}

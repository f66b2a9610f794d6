package code;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

/** Builds the PDFs the tests read: page n holds "Page n text", an e-mail, a link, a comment. */
final class TestPdfs {
	private TestPdfs() {
	}

	/** One page holding the given lines, drawn with a bundled font. */
	static File lines(File dir, String name, String font, String... lines) throws IOException {
		File f = new File(dir, name);
		try (PDDocument doc = new PDDocument()) {
			PDPage page = new PDPage(PDRectangle.A4);
			doc.addPage(page);
			try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
				cs.beginText();
				cs.setFont(PDType0Font.load(doc, TestPdfs.class.getResourceAsStream("/" + font)), 12);
				cs.setLeading(16);
				cs.newLineAtOffset(50, 700);
				for (String line : lines) {
					cs.showText(line);
					cs.newLine();
				}
				cs.endText();
			}
			doc.save(f);
		}
		return f;
	}

	static File make(File dir, String name, int pages, String userPassword) throws IOException {
		File f = new File(dir, name);
		try (PDDocument doc = new PDDocument()) {
			PDDocumentOutline outline = new PDDocumentOutline();
			doc.getDocumentCatalog().setDocumentOutline(outline);
			for (int n = 1; n <= pages; n++) {
				PDPage page = new PDPage(PDRectangle.A4);
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					cs.beginText();
					cs.setFont(PDType1Font.HELVETICA, 12);
					cs.newLineAtOffset(50, 700);
					cs.showText("Page " + n + " text mail" + n + "@example.com");
					cs.endText();
					if (n == 1) {
						BufferedImage img = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
						img.getGraphics().setColor(Color.RED);
						img.getGraphics().fillRect(0, 0, 20, 10);
						cs.drawImage(LosslessFactory.createFromImage(doc, img), 50, 500, 40, 20);
					}
				}
				PDAnnotationLink link = new PDAnnotationLink();
				PDActionURI uri = new PDActionURI();
				uri.setURI("https://site" + n + ".example.com/");
				link.setAction(uri);
				link.setRectangle(new PDRectangle(50, 650, 100, 20));
				PDAnnotationText note = new PDAnnotationText();
				note.setContents("Comment on page " + n);
				note.setRectangle(new PDRectangle(300, 650, 20, 20));
				page.getAnnotations().add(link);
				page.getAnnotations().add(note);
				PDPageFitDestination dest = new PDPageFitDestination();
				dest.setPage(page);
				PDOutlineItem item = new PDOutlineItem();
				item.setTitle("Chapter " + n);
				item.setDestination(dest);
				outline.addLast(item);
			}
			PDDocumentInformation info = doc.getDocumentInformation();
			info.setAuthor("Jane Tester");
			info.setTitle("Sample Title");
			info.setCreationDate(Calendar.getInstance());
			if (userPassword != null) {
				StandardProtectionPolicy policy = new StandardProtectionPolicy("owner-secret", userPassword,
						new AccessPermission());
				policy.setEncryptionKeyLength(128);
				doc.protect(policy);
			}
			doc.save(f);
		}
		return f;
	}
}

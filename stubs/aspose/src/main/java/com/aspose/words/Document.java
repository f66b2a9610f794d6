// Stand-in for com.aspose.words.Document: loads a plain-text file as lines and saves it as
// DOCX (POI), PDF (PDFBox), HTML, TXT, or DOC (written as RTF, which word processors open
// under a .doc name, since POI cannot create a binary .doc), chosen by the file extension.
package com.aspose.words;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

public class Document {
	private final List<String> lines;

	public Document(String path) throws IOException {
		lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
	}

	public void save(String path) throws IOException {
		String p = path.toLowerCase(Locale.ROOT);
		String ext = p.substring(p.lastIndexOf('.') + 1);
		switch (ext) {
		case "pdf" -> savePdf(path);
		case "docx" -> saveDocx(path);
		case "doc" -> Files.write(Paths.get(path), rtf().getBytes(StandardCharsets.US_ASCII));
		case "html", "htm" -> Files.write(Paths.get(path), html().getBytes(StandardCharsets.UTF_8));
		case "txt" -> Files.write(Paths.get(path), lines, StandardCharsets.UTF_8);
		default -> throw new IllegalArgumentException("Unsupported output format: " + path);
		}
	}

	public void save(String path, int saveFormat) throws IOException {
		if (saveFormat == SaveFormat.PDF)
			savePdf(path);
		else
			save(path);
	}

	private void saveDocx(String path) throws IOException {
		try (XWPFDocument doc = new XWPFDocument(); OutputStream out = new FileOutputStream(path)) {
			for (String line : lines)
				doc.createParagraph().createRun().setText(line);
			doc.write(out);
		}
	}

	private String html() {
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"UTF-8\"></head><body>\n");
		for (String line : lines)
			sb.append("<p>").append(line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</p>\n");
		return sb.append("</body></html>\n").toString();
	}

	private String rtf() {
		StringBuilder sb = new StringBuilder("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Arial;}}\\f0\\fs22\n");
		for (String line : lines) {
			for (char c : line.toCharArray()) {
				if (c == '\\' || c == '{' || c == '}')
					sb.append('\\').append(c);
				else if (c < 128)
					sb.append(c);
				else
					sb.append("\\u").append((int) (short) c).append('?');
			}
			sb.append("\\par\n");
		}
		return sb.append("}\n").toString();
	}

	private void savePdf(String path) throws IOException {
		try (PDDocument doc = new PDDocument()) {
			PDFont font = PDType1Font.HELVETICA;
			// A Unicode font is used when the calling program ships one on the class path.
			try (InputStream in = Document.class.getClassLoader().getResourceAsStream("DejaVuSans.ttf")) {
				if (in != null)
					font = PDType0Font.load(doc, in, true);
			}
			float size = 11, leading = 15, margin = 50;
			PDRectangle box = PDRectangle.A4;
			float width = box.getWidth() - 2 * margin;
			List<String> out = new ArrayList<>();
			for (String line : lines)
				wrap(printable(font, line), font, size, width, out);
			PDPageContentStream cs = null;
			float y = 0;
			for (String line : out) {
				if (cs == null || y < margin) {
					if (cs != null) {
						cs.endText();
						cs.close();
					}
					PDPage page = new PDPage(box);
					doc.addPage(page);
					cs = new PDPageContentStream(doc, page);
					cs.setFont(font, size);
					cs.setLeading(leading);
					cs.beginText();
					y = box.getHeight() - margin;
					cs.newLineAtOffset(margin, y);
				}
				cs.showText(line);
				cs.newLine();
				y -= leading;
			}
			if (cs == null)
				doc.addPage(new PDPage(box));
			else {
				cs.endText();
				cs.close();
			}
			doc.save(path);
		}
	}

	/** Replaces characters the font cannot encode with '?'. */
	private static String printable(PDFont font, String line) {
		StringBuilder sb = new StringBuilder();
		line.codePoints().forEach(cp -> {
			String s = cp == '\t' ? "    " : new String(Character.toChars(cp));
			try {
				font.encode(s);
				sb.append(s);
			} catch (IOException | IllegalArgumentException e) {
				sb.append('?');
			}
		});
		return sb.toString();
	}

	private static void wrap(String line, PDFont font, float size, float width, List<String> out) throws IOException {
		while (font.getStringWidth(line) / 1000 * size > width) {
			int cut = line.length() - 1;
			while (cut > 1 && font.getStringWidth(line.substring(0, cut)) / 1000 * size > width)
				cut--;
			int space = line.lastIndexOf(' ', cut);
			if (space > 0)
				cut = space;
			out.add(line.substring(0, cut));
			line = line.substring(cut).stripLeading();
		}
		out.add(line);
	}
}

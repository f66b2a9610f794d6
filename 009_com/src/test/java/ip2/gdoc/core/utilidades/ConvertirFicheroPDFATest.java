/*
 * Builds a twelve-page PDF with an embedded TrueType font and runs the PDF/A converter's command
 * line on it in PDFA1B mode. The test then checks that the output passes PDFBox preflight
 * validation and keeps all twelve pages.
 */
package ip2.gdoc.core.utilidades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.preflight.ValidationResult;
import org.apache.pdfbox.preflight.parser.PreflightParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConvertirFicheroPDFATest {

	@TempDir
	File dir;

	@Test
	void pdfDeDoceBloquesAPdfA1bValidoEnPreflight() throws Exception {
		File pdf = new File(dir, "informe.pdf");
		try (PDDocument doc = new PDDocument()) {
			// A Type0 font loaded from the TTF is embedded in the document, which PDF/A-1b
			// requires of every font used.
			PDType0Font fuente = PDType0Font.load(doc, getClass().getResourceAsStream("/resources/fonts/calibri.ttf"));
			for (int i = 1; i <= 12; i++) {
				PDPage pagina = new PDPage();
				doc.addPage(pagina);
				try (PDPageContentStream cs = new PDPageContentStream(doc, pagina)) {
					cs.beginText();
					cs.setFont(fuente, 14);
					cs.newLineAtOffset(72, 700);
					// The accented letter puts a non-ASCII glyph through the embedded font.
					cs.showText("Informe, p\u00e1gina " + i);
					cs.endText();
				}
			}
			doc.save(pdf);
		}
		ConvertirFicheroPDFA.main(new String[] {pdf.getPath(), "PDFA1B"});
		// The converter writes its output beside the input, named input path plus
		// ".PDFA1B.out.pdf".
		File salida = new File(pdf.getPath() + ".PDFA1B.out.pdf");
		ValidationResult r = PreflightParser.validate(salida);
		// The supplier builds the list of preflight errors only when the assertion fails.
		assertTrue(r.isValid(), () -> r.getErrorsList().toString());
		try (PDDocument d = Loader.loadPDF(salida)) {
			assertEquals(12, d.getNumberOfPages());
		}
	}
}

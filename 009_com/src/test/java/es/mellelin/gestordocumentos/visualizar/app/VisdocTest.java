/*
 * Copies a sample XML into a temporary folder and runs Visdoc's command line on it. The test then
 * checks that a PDF named by appending ".pdf" to the input path appears and that its text holds
 * the sample's title.
 */
package es.mellelin.gestordocumentos.visualizar.app;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VisdocTest {

	@Test
	void visdocAbreElFicheroEnElVisor(@TempDir Path dir) throws Exception {
		Path xml = dir.resolve("doc.xml");
		// The copy puts the input in a writable temporary folder, so the PDF written beside it
		// lands there too.
		Files.copy(VisdocTest.class.getResourceAsStream("/muestras/doc.xml"), xml);
		Visdoc.main(new String[] { xml.toString() });
		File pdf = new File(xml + ".pdf");
		assertTrue(pdf.isFile());
		try (PDDocument d = Loader.loadPDF(pdf)) {
			assertTrue(new PDFTextStripper().getText(d).contains("Informe de prueba"));
		}
	}
}

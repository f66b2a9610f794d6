/*
 * Exercises the file utilities on data built in memory: MIME type, extension and encoding
 * detection; PDF joining; encryption checks on Base64 input; image-to-PDF conversion; PDF/A
 * metadata; and formatting a UTC time in Central European time.
 */
package ip2.gdoc.core.utilidades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilidadesFicherosTest {

	/**
	 * Builds a PDF with the given number of blank pages. When cifrado is set, it is protected with
	 * an owner password, an empty user password and extraction denied, so it opens without a
	 * password yet is still encrypted.
	 */
	static byte[] pdf(int paginas, boolean cifrado) throws Exception {
		try (PDDocument d = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			for (int i = 0; i < paginas; i++) {
				d.addPage(new PDPage());
			}
			if (cifrado) {
				AccessPermission ap = new AccessPermission();
				ap.setCanExtractContent(false);
				d.protect(new StandardProtectionPolicy("owner", "", ap));
			}
			d.save(out);
			return out.toByteArray();
		}
	}

	@Test
	void tipoMimeExtensionYCodificacion() throws Exception {
		byte[] xml = "<?xml version=\"1.0\"?><a>b</a>".getBytes(StandardCharsets.UTF_8);
		byte[] pdf = pdf(1, false);
		assertEquals("application/pdf", TipoMimeUtils.getTipoMime(pdf));
		assertEquals("application/xml", TipoMimeUtils.getTipoMime(xml));
		assertEquals(".pdf", ExtensionUtils.getExtension(pdf));
		assertEquals(".tcn", ExtensionUtils.getExtension(UtilidadesFicherosTest.class.getResourceAsStream("/muestras/doc.tcn").readAllBytes()));
		// Mixes precomposed accented letters with an "o" followed by a combining acute accent,
		// giving the detector many multibyte UTF-8 sequences.
		byte[] latin = "Espa\u00f1a, camio\u0301n, \u00e1rbol \u00e9xito \u00edndice \u00f3rgano \u00fanico a\u00f1o ni\u00f1o".getBytes("UTF-8");
		assertEquals("UTF-8", EncodingUtils.getEncoding(latin));
	}

	@Test
	void concatenaPdfYDetectaCifrado() throws Exception {
		// Two pages plus three pages must give five pages.
		byte[] unido = PdfUtils.concatenarPDF(pdf(2, false), pdf(3, false));
		try (PDDocument d = Loader.loadPDF(unido)) {
			assertEquals(5, d.getNumberOfPages());
		}
		// isEncrypted takes Base64 text, not raw bytes, hence the encoding of both inputs.
		assertTrue(PdfUtils.isEncrypted(Base64Utils.encode(pdf(1, true))));
		assertFalse(PdfUtils.isEncrypted(Base64Utils.encode(pdf(1, false))));
	}

	@Test
	void imagenAPdf() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
		// A 20 by 10 all-black PNG; the converter takes and returns Base64, so its result is
		// decoded before loading.
		byte[] pdf = Base64Utils.decode(ImgToPDFUtils.convertPDF("PNG", Base64Utils.encode(png.toByteArray())));
		try (PDDocument d = Loader.loadPDF(pdf)) {
			assertEquals(1, d.getNumberOfPages());
		}
	}

	@Test
	void convierteAPdfA(@TempDir Path dir) throws Exception {
		Path entrada = dir.resolve("a.pdf");
		Files.write(entrada, pdf(12, false));
		ConvertirFicheroPDFA.main(new String[] { entrada.toString(), "PDFA1B" });
		try (PDDocument d = Loader.loadPDF(dir.resolve("a.pdf.PDFA1B.out.pdf").toFile())) {
			assertEquals(12, d.getNumberOfPages());
			// In the XMP metadata, part 1 with conformance B identifies PDF/A-1b.
			String xmp = new String(d.getDocumentCatalog().getMetadata().toByteArray(), StandardCharsets.UTF_8);
			assertTrue(xmp.contains("<pdfaid:part>1</pdfaid:part>") && xmp.contains("<pdfaid:conformance>B</pdfaid:conformance>"));
			// PDF/A requires an output intent; exactly one is expected.
			assertEquals(1, d.getDocumentCatalog().getOutputIntents().size());
		}
	}

	@Test
	void fechaZuluEnHoraCet() throws Exception {
		// 12:03:21Z becomes 14:03:21 because summer time applies on that day, so Central European
		// time is UTC+2 and is labelled CEST.
		assertEquals("2020-04-21 14:03:21 CEST", FechaUtils.formateafechaCET("2020-04-21T12:03:21Z"));
	}
}

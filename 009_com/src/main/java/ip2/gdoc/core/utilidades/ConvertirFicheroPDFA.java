/*
 * Converts a PDF file on disk into a copy marked as PDF/A and writes it next to the original. main
 * picks the input path and type from its arguments. guardarComoFicheroPDFA reads the bytes and
 * passes them to convertirPDFaPDFAiceblueMix, which splits the pages into blocks of ten with
 * getPaginasPDF, marks each block through convertirPDFaPDFA and joins the marked blocks in order
 * with concatenaPDFs. Between reading and writing, all work is done on byte arrays in memory.
 */
package ip2.gdoc.core.utilidades;

import java.io.ByteArrayInputStream;
import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessRead;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.pdfbox.pdmodel.graphics.color.PDOutputIntent;

public class ConvertirFicheroPDFA {

	public static void main(String[] args) {
		// 'Convierte un fichero PDF a PDFA'
		String sPathFichero = "D:\\VISDOC\\prueba_conversor.pdf";
		// The type is sliced by position in convertirPDFaPDFA, so a value given as the second
		// argument must have at least six characters or substring throws
		// StringIndexOutOfBoundsException.
		String tipoPDF = "PDFA1A";
		// With no arguments this second path is the one converted, because it overwrites the
		// first.
		sPathFichero = "D:\\VISDOC\\SGIFE2_ManualIntegracion_20200810.pdf";
		// Only the first argument is needed; a second one replaces the default type.
		if (args != null && args.length >= 1) {
			sPathFichero = args[0].trim();
			if (args.length > 1)
				tipoPDF = args[1].trim();
		} else {
			System.out.println("Entrada de comandos vacía o incorrecta");
		}

		ConvertirFicheroPDFA convertir = new ConvertirFicheroPDFA();
		convertir.guardarComoFicheroPDFA(sPathFichero, tipoPDF);
	}

	public void guardarComoFicheroPDFA (String sPathFichero, String tipoPDF) {
		byte[] documentoEntrada;
		byte[] documentoSalida;
		File fileEntrada;
		// The destination keeps the full source name and appends the type, e.g. "x.pdf" with
		// "PDFA1A" becomes "x.pdf.PDFA1A.out.pdf".
		String sPathFicheroDestino = sPathFichero + "." + tipoPDF + ".out.pdf";
		try {
			fileEntrada = new File(sPathFichero);
			documentoEntrada = FileUtils.readFileToByteArray(fileEntrada);

			System.out.println("");
			System.out.println("Convirtiendo fichero " + sPathFichero);
			System.out.println("");
			documentoSalida = convertirPDFaPDFAiceblueMix(documentoEntrada, tipoPDF);

			System.out.println("");
			System.out.println("Fichero convertido correctamente. Se almacenará en: " + sPathFicheroDestino);
			System.out.println("");
			// Written only after the whole conversion has succeeded, so a failure leaves no output
			// file.
			FileUtils.writeByteArrayToFile(new File(sPathFicheroDestino), documentoSalida);

		} catch (Exception e) {
			// The message is printed, and the exception is then rethrown wrapped with the input
			// path so callers still see the failure.
			System.out.println("Error:" + e.getMessage());
			throw new RuntimeException("Error al convertir el fichero " + sPathFichero, e);
		}
	}


	public byte[] concatenaPDFs(byte[] fichero1, byte[] fichero2) throws IOException {
		byte[] documentoSalida;
		ByteArrayOutputStream outputStream  = new ByteArrayOutputStream();
		PDFMergerUtility PDFmerger = new PDFMergerUtility();

		// Ficheros que se van a concatenar
	    RandomAccessRead source1 = new RandomAccessReadBuffer(fichero1);
	    RandomAccessRead source2 = new RandomAccessReadBuffer(fichero2);
		// Sources are merged in the order they are added, so fichero1's pages come before
		// fichero2's.
		PDFmerger.addSource(source1);
		PDFmerger.addSource(source2);
		PDFmerger.setDestinationStream(outputStream);

		// Null asks PDFBox for its default memory settings for the merge; no object or xref streams (PDF/A-1).
		PDFmerger.mergeDocuments(null, CompressParameters.NO_COMPRESSION);

		documentoSalida = outputStream.toByteArray();
		outputStream.close();

		return documentoSalida;
	}

	public byte[] getPaginasPDF(byte[] documentoEntrada, int startPage, int endPage) throws IOException {
		ByteArrayInputStream inputStream = new ByteArrayInputStream(documentoEntrada);
		try (PDDocument document = Loader.loadPDF(documentoEntrada)) {

            // Create a new document with only selected pages
            PDDocument newDocument = new PDDocument();
            // startPage and endPage are 1-based and inclusive: 11 and 20 copy zero-based indices
            // 10 to 19, which is ten pages.
            for (int pageIndex = startPage - 1; pageIndex < endPage; pageIndex++) {
                newDocument.addPage(document.getPage(pageIndex));
            }

            // Save the resulting document to a ByteArrayOutputStream
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // The copy is saved while the source document is still open, because the added pages
            // still belong to it.
            newDocument.save(outputStream);

            byte[] documentoSalida = outputStream.toByteArray();
            newDocument.close();
            outputStream.close();
            document.close();
            inputStream.close();
            return documentoSalida;
        }
	}

	public byte[] convertirPDFaPDFAiceblueMix(byte[] documentoEntrada, String tipoPDF) throws IOException {
		byte[] documentoSalida;
		byte[] paginas;
		byte[] paginasTotal = null;

		// Las páginas del PDF se convierten en bloques de 'intervalo' páginas

		int startPage = 0;
		// Block size in pages; each block is extracted, marked and reloaded on its own.
		int intervalo = 10;
		int endPage = startPage + intervalo;
		int totalPages = -1;

		// The source is opened here only to count its pages; getPaginasPDF reloads it from the
		// bytes for every block.
		try (PDDocument document = Loader.loadPDF(documentoEntrada)) {
        	totalPages = document.getNumberOfPages();
			document.close();
		}

		// Convertimos las paginas del fichero PDF por bloques. Finalmente, el fichero resultado será la concatenación de los bloques convertidos
		// Rango de pagnas validas: [1..totalPages]
		for (int i = 0; i < totalPages; i+= intervalo) {
			// With 23 pages, i takes 0, 10 and 20, giving blocks 1–10, 11–20 and 21–23 once
			// endPage is clamped below.
			startPage = i+1;
			endPage = i+intervalo;
			if (endPage > totalPages)
				endPage = totalPages;

			// Quedarnos con el bloque de paginas entre startPage y endPage
			paginas = getPaginasPDF(documentoEntrada, startPage, endPage);
			// Convertimos el bloque de páginas
			paginas = convertirPDFaPDFA(paginas, tipoPDF);

			// The first block starts the result, and each later block is merged after everything
			// gathered so far.
			if (i == 0) {
				// La primera vez no es necesario concatenar el resultado
				paginasTotal = paginas;
			} else {
				// Concatenar resultados
				paginasTotal = concatenaPDFs(paginasTotal, paginas);
			}
		}

		// With zero pages the loop never runs, so the method returns null.
		documentoSalida = paginasTotal;

		return documentoSalida;
	}

	/**
	 * Marks the document as PDF/A of the given type (e.g. PDFA1A: part 1, conformance A): XMP
	 * identification and an sRGB output intent.
	 */
	public byte[] convertirPDFaPDFA(byte[] documentoEntrada, String tipoPDF) throws IOException {
		byte[] documentoSalida;

		try (PDDocument document = Loader.loadPDF(documentoEntrada);
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
			PDDocumentCatalog catalogo = document.getDocumentCatalog();
			// With "PDFA1A", substring(4, 5) gives "1" for pdfaid:part and substring(5, 6) gives
			// "A" for pdfaid:conformance.
			String xmp = "<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>"
					+ "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
					+ "<rdf:Description rdf:about=\"\" xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\">"
					+ "<pdfaid:part>" + tipoPDF.substring(4, 5) + "</pdfaid:part>"
					+ "<pdfaid:conformance>" + tipoPDF.substring(5, 6) + "</pdfaid:conformance>"
					+ "</rdf:Description></rdf:RDF></x:xmpmeta><?xpacket end=\"w\"?>";
			// The packet goes into a new metadata stream set on the catalog, which replaces
			// whatever metadata the block had.
			PDMetadata metadata = new PDMetadata(document);
			metadata.importXMPMetadata(xmp.getBytes(StandardCharsets.UTF_8));
			catalogo.setMetadata(metadata);
			// The profile data comes from the JVM's built-in sRGB profile, which matches the sRGB
			// condition strings set next.
			PDOutputIntent intent = new PDOutputIntent(document,
					new ByteArrayInputStream(ICC_Profile.getInstance(ColorSpace.CS_sRGB).getData()));
			intent.setInfo("sRGB IEC61966-2.1");
			intent.setOutputCondition("sRGB IEC61966-2.1");
			intent.setOutputConditionIdentifier("sRGB IEC61966-2.1");
			intent.setRegistryName("http://www.color.org");
			catalogo.addOutputIntent(intent);
			// Saved with the same no-compression setting that concatenaPDFs uses when merging
			// blocks.
			document.save(outputStream, CompressParameters.NO_COMPRESSION);
			documentoSalida = outputStream.toByteArray();
		}
		return documentoSalida;
	}

}

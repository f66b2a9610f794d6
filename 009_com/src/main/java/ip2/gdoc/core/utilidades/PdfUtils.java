/*
 * Provides PDF helpers built on the com.lowagie classes, with PDFBox used only to read access
 * permissions. The helpers build a one-paragraph error PDF, test whether an attachment blocks
 * content extraction, join PDFs, check the PDF header and create or close readers and stampers.
 * Attachment data is Base64-decoded through Base64Utils before parsing, while the plain byte
 * arrays given to the other methods are used as they are. The attachment overload of concatenarPDF
 * turns most failures into an error page appended after the first PDF, built with createPDFError,
 * instead of throwing.
 */
package ip2.gdoc.core.utilidades;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfCopyFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import ip2.gdoc.core.beans.Adjunto;
import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfUtils {

	public static byte[] createPDFError(String descripcion, String textoExtra) throws GestorDocException {
		// The try-with-resources closes the stream only after toByteArray has taken the bytes.
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			Document document = new Document();

			// The writer attaches itself to the document, so everything added between open and
			// close is written into baos.
			PdfWriter.getInstance(document, baos);

			document.open();
			document.add(new Paragraph("El archivo adjunto \"" + descripcion + "\" est\u00e1 da\u00f1ado y no puede ser mostrado. " + textoExtra));
			// Closing the document before toByteArray is what flushes the finished PDF into the
			// stream.
			document.close();
			return baos.toByteArray();
		} catch (Exception e) {
			throw new GestorDocException("Error al crear PDF de error. ", e);
		}
	}

	/**
	 * With empty extra text, the page shows only the damaged-file message.
	 */
	public static byte[] createPDFError(String descripcion) throws GestorDocException {
		return createPDFError(descripcion, "");
	}
	
	/**
	 * Returns true only when PDFBox loads the decoded bytes and the current access permission
	 * forbids content extraction. Data that fails to decode or load gives false.
	 */
	public static boolean isEncrypted(byte[] byteAdjunto) throws IOException {
		// La comprobación con itext está desactivada; se usa PDFBox
		boolean isCheckEncripted = false;

		if(isCheckEncripted) {
			byte[] byteAdjuntoDec = Base64Utils.decode(byteAdjunto);
			PdfReader reader2 = new PdfReader(byteAdjuntoDec);
			if (reader2.isEncrypted()) {
				return true;
			}
		}
		try {
			byte[] byteAdjuntoDec = Base64Utils.decode(byteAdjunto);
			// The loaded PDDocument is closed once its permissions are read.
			try (PDDocument document = Loader.loadPDF(byteAdjuntoDec)) {

				// A document that can be opened but does not allow content extraction is reported
				// as encrypted.
				if (document.getCurrentAccessPermission().canExtractContent()) {
					return false;
				} else {
					return true;
				}
			}
		} catch (Exception ignore) {
			// Si no se puede cargar el documento se considera no encriptado
		}
		return false;

	}

	/**
	 * PdfReader numbers pages from 1, so the loop runs from 1 to getNumberOfPages inclusive.
	 */
	private static void addDocument(PdfCopy copy, PdfReader reader) throws Exception {
		for (int i = 1; i <= reader.getNumberOfPages(); i++) {
			copy.addPage(copy.getImportedPage(reader, i));
		}
	}

	/**
	 * The output holds all pages of fichero1 followed by all pages of fichero2. When fichero1 is
	 * null, fichero2 is returned unchanged.
	 */
	public static byte[] concatenarPDF(byte[] fichero1, byte[] fichero2) throws GestorDocException {

		try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
			if (fichero1 == null) {
				return fichero2;
			}
			Document document = new Document();
			PdfCopy copy = new PdfCopy(document, outputStream);
			document.open();

			PdfReader doc1Reader = new PdfReader(fichero1);
			addDocument(copy, doc1Reader);
			PdfReader doc2Reader = new PdfReader(fichero2);
			addDocument(copy, doc2Reader);
			// Closing the copy writes the finished PDF, so it must happen before toByteArray.
			copy.close();

			return outputStream.toByteArray();

		} catch (Exception e) {
			throw new GestorDocException("Error al concatenar PDF2. ", e);
		}
	}

	/**
	 * Appends the Base64 attachment after fichero1 using PdfCopyFields, which merges form fields
	 * as well as pages. A null attachment returns fichero1 unchanged.
	 */
	public static byte[] concatenarPDF(byte[] fichero1, Adjunto adjunto, boolean comprobarEncriptacion) throws GestorDocException {

		try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			if (adjunto == null) {
				return fichero1;
			}
			PdfReader reader1 = new PdfReader(fichero1);
			byte[] byteAdjunto = adjunto.getData();
			// A restricted attachment deliberately raises BadPasswordException, so the catch below
			// handles it the same way as a password error from the parser.
			if(comprobarEncriptacion && isEncrypted(byteAdjunto)) {
				String textoError = "El archivo est\u00e1 protegido con contrase\u00f1a.";
				throw new BadPasswordException(textoError);
		    } else {
		    	byte[] byteAdjuntoDec = Base64Utils.decode(byteAdjunto);
		    	PdfReader reader2 = new PdfReader(byteAdjuntoDec);
		    	PdfCopyFields copy = new PdfCopyFields(baos);
		    	
		    	copy.addDocument(reader1);
		    	copy.addDocument(reader2);
		    	copy.close();
		    	return baos.toByteArray();
		    }			

		} catch (BadPasswordException ebpe) {
			String textoError = "El archivo est\u00e1 protegido con contrase\u00f1a.";
			// Without the check, a password error yields fichero1 plus an error page. With the
			// check, the error is rethrown wrapped in GestorDocException.
			if(!comprobarEncriptacion) {
				return PdfUtils.concatenarPDF(fichero1, PdfUtils.createPDFError(adjunto.getDescripcion(), textoError));
			} else {
				throw new GestorDocException(textoError, new BadPasswordException(textoError));
			}
		} catch (Exception e) {
			// For any other failure, the message and the cause's message are joined directly and
			// shown on an error page appended after fichero1.
			String textoError = e.getMessage();
			if (e.getCause() != null) {
				textoError += e.getCause().getMessage();
			}
			return PdfUtils.concatenarPDF(fichero1, PdfUtils.createPDFError(adjunto.getDescripcion(), textoError));
		}
	}

	/**
	 * Only the "%PDF-" prefix of the text, decoded with the default charset, is tested, so any
	 * bytes before the header make the result false. Null input gives false.
	 */
	public static boolean esPDF(byte[] doc) throws GestorDocException {
		boolean esPDF = false;
		try {
			if (doc != null) {
				String str = new String(doc);
				esPDF = str.startsWith("%PDF-");
			}

			return esPDF;
		} catch (Exception e) {
			throw new GestorDocException("Error al evaluar si es un PDF el documento", e);
		}
	}

	/**
	 * Reads the whole stream into memory and closes it in finally, even on failure. closeQuietly
	 * suppresses any error raised while closing.
	 */
	public static PdfReader createReader(InputStream is) throws GestorDocException {
		try {
			return createReader(IOUtils.toByteArray(is));
		} catch (IOException e) {
			throw new GestorDocException("Error al crear el PDFReader", e);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}
	
	public static PdfReader createReader(byte[] b) throws GestorDocException {
		PdfReader reader = null;
		try {
			reader = new PdfReader(b);
		} catch (Exception e) {
			throw new GestorDocException("Error al crear el PDFReader", e);
		}
		return reader;
	}
	
	/**
	 * The stamper writes into baos only when it is closed, so callers finish with closeStamper.
	 */
	public static PdfStamper createStamper(PdfReader reader, ByteArrayOutputStream baos) throws GestorDocException {
		PdfStamper stamper = null;
		try {
			stamper = new PdfStamper(reader, baos);
			stamper.setFullCompression();
		} catch (Exception e) {
			throw new GestorDocException("Error al crear el PdfStamper", e);
		}
		return stamper;
	}
	
	/**
	 * Form flattening and the reader cleanup must be set before close, because close is the step
	 * that writes the output.
	 */
	public static void closeStamper(PdfStamper stamper) throws GestorDocException {
		try {
			stamper.setFormFlattening(true);
			stamper.getReader().removeUnusedObjects();
			stamper.getReader().removeUsageRights();
			stamper.getReader().eliminateSharedStreams();
			stamper.close();
		} catch (Exception e) {
			throw new GestorDocException("Error al cerrar el PdfStamper", e);
		}
	}

}

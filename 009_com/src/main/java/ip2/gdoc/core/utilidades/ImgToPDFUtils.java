/*
 * Wraps a single image in a one-page PDF using the com.lowagie PDF API, with input and output both
 * passing through Base64Utils.
 */
package ip2.gdoc.core.utilidades;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.ImageLoader;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.ByteArrayOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImgToPDFUtils {
	
	
	private static final Logger log = LoggerFactory.getLogger(ImgToPDFUtils.class);
	
	
	/**
	 * Decodes img with Base64Utils, loads BMP through ImageLoader and GIF, JPG or PNG through
	 * Image.getInstance, matching tipo in any case. The document must be closed before toByteArray
	 * so the PDF is complete; any exception, including a null tipo, becomes a GestorDocException.
	 */
	public static byte[] convertPDF(String tipo, byte [] img) throws GestorDocException  {
		
		byte[] imgPdf = null;
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {

			Document doc = new Document();
			PdfWriter.getInstance(doc, baos);
			doc.open();
			
			Image convertImg = null;

			if(tipo.equalsIgnoreCase("BMP")) {
				convertImg = ImageLoader.getBmpImage(Base64Utils.decode(img));
			} else if(tipo.equalsIgnoreCase("GIF") || tipo.equalsIgnoreCase("JPG") || tipo.equalsIgnoreCase("PNG")) {
				convertImg = Image.getInstance(Base64Utils.decode(img));
			}
			
			doc.add(convertImg);
			doc.close();
			imgPdf = Base64Utils.encode(baos.toByteArray());

		} catch (Exception e) {
			throw new GestorDocException ("ERROR al convertir Imagen a PDF", e);
		}
		
		return imgPdf;
		
	}
	

}

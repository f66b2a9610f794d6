/*
 * Inspects Facturae electronic invoices as raw text. esFactura looks for one of three Facturae
 * namespace URIs. tieneAdjuntos cuts out the RelatedDocuments block by string search, keeps
 * attachments that isPDFbase64 or isImagen accept, and builds an Adjunto for each one kept.
 */
package ip2.gdoc.core.utilidades;

import ip2.gdoc.core.beans.Adjunto;
import ip2.gdoc.core.excepciones.GestorDocException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FacturaUtils {
	
	private static final Logger log = LoggerFactory.getLogger(FacturaUtils.class);
	
	public static boolean esFactura(byte[] ficheroEntrada) {
		
		boolean bResultado = false;
		// A null input is simply reported as not an invoice.
		if (ficheroEntrada != null) {              
        		String ficheroStr = new String(ficheroEntrada);
        		bResultado = StringUtils.contains(ficheroStr, "http://www.facturae.es/Facturae/2009/v3.2/Facturae") ||  
        					StringUtils.contains(ficheroStr, "http://www.facturae.es/Facturae/2014/v3.2.1/Facturae") ||
        					StringUtils.contains(ficheroStr, "http://www.facturae.gob.es/formato/Versiones/Facturaev3_2_2.xml");
		}
		return bResultado;
	}
	
	// Obtener los adjuntos existentes en la factura
	public static List<Adjunto> tieneAdjuntos(byte[] ficheroEntrada) throws GestorDocException  {
		
		// Stays null for null input, a missing RelatedDocuments block or no Attachment element;
		// otherwise a list is returned, and it can be empty if no attachment qualifies.
		List<Adjunto> adjuntos = null;
		if (ficheroEntrada != null) {
			String ficheroStr = new String(ficheroEntrada);
			// substringBetween returns only the first RelatedDocuments block.
			String relacionAdjuntosStr = StringUtils.substringBetween(ficheroStr, "<RelatedDocuments>", "</RelatedDocuments>");
			if (relacionAdjuntosStr != null) {
				String[] adjuntosStr = StringUtils.substringsBetween(relacionAdjuntosStr, "<Attachment>", "</Attachment>");			
				// Recorrer arrray de adjuntos
				if (adjuntosStr != null) {
					adjuntos = new ArrayList<Adjunto>();
					for (String adjuntoStr: adjuntosStr) {
						String tipoAdjunto = StringUtils.substringBetween(adjuntoStr, "<AttachmentFormat>", "</AttachmentFormat>");
						String encodingAdjunto = StringUtils.substringBetween(adjuntoStr, "<AttachmentEncoding>", "</AttachmentEncoding>");
						String compresionAdjunto = StringUtils.substringBetween(adjuntoStr, "<AttachmentCompressionAlgorithm>", "</AttachmentCompressionAlgorithm>");
				    	String descripcion = StringUtils.substringBetween(adjuntoStr, "<AttachmentDescription>", "</AttachmentDescription>");
						String datosAdjunto = StringUtils.substringBetween(adjuntoStr, "<AttachmentData>", "</AttachmentData>");						
						if (isPDFbase64(tipoAdjunto, compresionAdjunto, encodingAdjunto)) {
							// Añadir a la lista de adjuntos recuperados
							Adjunto adjunto = new Adjunto(tipoAdjunto, encodingAdjunto, compresionAdjunto, descripcion, datosAdjunto.getBytes());
							adjuntos.add(adjunto);
						} 
						// Checked independently of the PDF test, but no format name passes both
						// tests.
						if (isImagen(tipoAdjunto)) {
							Adjunto adjunto = new Adjunto(tipoAdjunto, encodingAdjunto, compresionAdjunto, descripcion, 
									ImgToPDFUtils.convertPDF(tipoAdjunto, datosAdjunto.getBytes()));
							adjuntos.add(adjunto);							
						}
					}
				}
			}
		}
		return adjuntos;
	}
	
	private static boolean isPDFbase64(String tipoAdjunto, String compresionAdjunto,
			String encodingAdjunto) {
		// A PDF needs BASE64 encoding and a compression value that is absent, blank or "NONE", all
		// compared case-insensitively.
		if (StringUtils.equalsIgnoreCase(tipoAdjunto, "PDF") 
			&& StringUtils.equalsIgnoreCase(encodingAdjunto, "BASE64") 
			&& (( StringUtils.isBlank(compresionAdjunto)
					||
				(StringUtils.isNotBlank(compresionAdjunto) && StringUtils.equalsIgnoreCase(compresionAdjunto, "NONE"))
				)))
		{			
			return true;
		}
		return false;
	}	
	
	private static boolean isImagen(String tipoAdjunto) {
		// Only BMP, JPG and GIF are accepted, case-insensitively; any other format is left out of
		// the list.
		if (StringUtils.equalsIgnoreCase(tipoAdjunto, "BMP") || StringUtils.equalsIgnoreCase(tipoAdjunto, "JPG") || StringUtils.equalsIgnoreCase(tipoAdjunto, "GIF"))
		{			
			return true;
		}
		return false;
	}
	
}

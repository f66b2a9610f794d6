package ip2.gdoc.core.utilidades.visorLite;

import ip2.gdoc.core.beans.Adjunto;
import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaIgaeIRIS;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.FacturaUtils;
import ip2.gdoc.core.utilidades.OperacionesFicheroTransferenciasUtils;
import ip2.gdoc.core.utilidades.PagosDivisaUtils;
import ip2.gdoc.core.utilidades.PdfUtils;
import ip2.gdoc.core.utilidades.TelconUtils;
import ip2.gdoc.transformacion.transform.Transformer;
import ip2.gdoc.transformacion.transform.bde.xml.impl.TransformBde;
import ip2.gdoc.transformacion.transform.div.impl.TransformDiv;
import ip2.gdoc.transformacion.transform.div.impl.TransformDiv2;
import ip2.gdoc.transformacion.transform.opeFicheroTransf.xml.impl.TransformOpeFicheroTransf;
import ip2.gdoc.transformacion.transform.tcn.pdf.impl.TransformTcn;
import ip2.gdoc.transformacion.transform.xml.pdf.impl.TransformXml;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Clase de utilidades de visor lite.
 */
public class UtilidadesVisorLite {
	
	
	private static final String ERROR_TRANSFORMACION_FICHERO = "Se ha producido un error al transformar el fichero ";
	
	
	/**
	 * Evalua si el documento dado es PDF.
	 * @return true si el documento dado es PDF.
	 */
	public static boolean esPDF(byte[] doc) throws GestorDocException
	{
		boolean esPDF = false;
		try {
			if (doc!=null)
			{
				// The bytes are decoded with the platform default charset. A null document gives
				// false without error.
				String str = new String(doc);
				esPDF = str.startsWith("%PDF-");
			}
		} catch (Exception e) {
			throw new GestorDocException("Error al evaluar si es un PDF el documento", e);
		}
		return esPDF;
	}

	/**
	 * Evalua si el documento dado es XML.
	 * @return true si el documento dado es XML.
	 */
	public static boolean esXML(byte[] doc) throws GestorDocException
	{
		boolean esXML = false;
		try {
			if (doc!=null)
			{
				String str = new String(doc);
				// Only the first 15 characters are checked, or the whole text if it is shorter.
				// The marker must begin within the first 15
				// characters, so it may follow a BOM or leading spaces.
				esXML = str.substring(0, Math.min(15, str.length())).contains("<?xml ");
			}
		} catch (Exception e) {
			throw new GestorDocException("Error al evaluar si es un XML el documento", e);
		}
		return esXML;
	}
	
	/**
	 * Recibe el tipo mime y devuelve la extensión correspondientes.
	 * @param tipoMime Tipo mime.
	 * @return la extensión
	 */
	public static String getExtensionByTipoMime(String tipoMime)
	{
		// Any MIME type not listed, including null, gives the literal "extension_desconocida".
		String extension = "extension_desconocida";
		if ("text/plain".equalsIgnoreCase(tipoMime))
		{
			extension = "txt";
		}
		else if ("application/xml".equalsIgnoreCase(tipoMime))
		{
			extension = "xml";
		}
		else if ("application/pdf".equalsIgnoreCase(tipoMime))
		{
			extension = "pdf";
		}
		return extension;
	}
	
	/**
	 * Indica si el tipoMime es de tipo XML.
	 * @param tipoMime
	 * @return true si el tipo mime es XML.
	 */
	public static boolean isTipoMimeXML(String tipoMime)
	{
		return "application/xml".equalsIgnoreCase(tipoMime);
	}
	
	
	/**
	 * Obtiene la descripción del tipo de documento.
	 * @param fichero Fichero.
	 * @param tipoMime Tipo mime.
	 * @param extension Extensión.
	 * @return La descripción del tipo de documento.
	 */
	public static String getTipoDocumentoIGAE(byte[] fichero, String tipoMime, String extension) throws GestorDocException
	{
		// The extension is derived from the MIME type only when none was given. Unlike
		// getExtensionByTipoMime, the MIME comparisons here are case-sensitive.
		String sTipo = ConstantesVisorLite.FICHERO_TIPO_DESCONOCIDO[0];
		if (StringUtils.isEmpty(extension))
		{
			extension = getExtensionByTipoMime(tipoMime);
		}
		if ("text/plain".equals(tipoMime) || "application/octet-stream".equals(tipoMime))
		{
			sTipo = getSubtipoFicheroTexto(fichero, extension);
		}
		else if ("application/xml".equals(tipoMime))
		{
			sTipo = getSubtipoFicheroXML(fichero, extension);
		}
		else if ("application/pdf".equals(tipoMime))
		{
			sTipo = ConstantesVisorLite.FICHERO_TIPO_PDF[0];
		}
		else 
		{
			sTipo = ConstantesVisorLite.FICHERO_TIPO_DESCONOCIDO[0];
		}
		return sTipo;
	}

	/**
	 * Obtiene la descripción del subtipo de fichero de tipo texto dado.
	 * @param fichero Fichero de tipo texto.
	 * @return La descripción del subtipo de fichero de tipo texto.
	 */
	private static String getSubtipoFicheroTexto(byte[] fichero, String extension) throws GestorDocException
	{
		// defecto
		String sTipo = ConstantesVisorLite.FICHERO_TIPO_TEXT[0];
		
		if ("tcn".equalsIgnoreCase(extension))
		{
			sTipo = ConstantesVisorLite.FICHERO_TIPO_TEXT_TCN[0];
		}
		else if ("bde".equalsIgnoreCase(extension))
		{
			sTipo = ConstantesVisorLite.FICHERO_TIPO_TEXT_BDE[0];
		}
		else if ("tsa".equalsIgnoreCase(extension))
		{
			sTipo = ConstantesVisorLite.FICHERO_TIPO_TEXT_TSA[0];
		}
		else if ("txt".equalsIgnoreCase(extension))
		{
			// The content checks run in a fixed order and the first match wins. A text that passes
			// the Telcon check is never tested as a currency payment, bulk payment, transfer
			// operation or BDE file.
			sTipo = ConstantesVisorLite.FICHERO_TIPO_TEXT_TXT[0];
			if (TelconUtils.esTelconTxt(fichero))
			{
				sTipo = ConstantesVisorLite.FICHERO_TIPO_TEXT_TCN[0];
			}
			else if (PagosDivisaUtils.esPagoDivisasTxt(fichero))
			{
				sTipo = ConstantesVisorLite.FICHERO_TIPO_TEXT_PAG_DIVISAS[0];
			}
			else if (PagosDivisaUtils.esPagoDivisasTxtV2(fichero))
			{
				sTipo = ConstantesVisorLite.FICHERO_TIPO_TEXT_PAG_DIVISAS_V2[0];
			}
			else if (TransformBde.esFicheroPagosMasivosOPagosPlural(fichero))
			{
				sTipo = ConstantesVisorLite.FICHERO_TIPO_TEXT_PAG_MASIVOS[0];
			}
			else if (OperacionesFicheroTransferenciasUtils.esDocumentosOperFichTransfTxt(fichero))
			{
				sTipo = ConstantesVisorLite.FICHERO_TIPO_TEXT_OPE_FICH_TRANSF[0];
			}
			else if (TransformBde.esFicheroBdeTsa(fichero))
			{
				sTipo = ConstantesVisorLite.FICHERO_TIPO_TEXT_BDE[0];
			}
		}

		return sTipo;
	}
	
	/**
	 * Obtiene la descripción del subtipo de fichero de tipo XML dado.
	 * @param fichero Fichero de tipo XML.
	 * @return La descripción del subtipo de fichero de tipo XML.
	 */
	private static String getSubtipoFicheroXML(byte[] fichero, String extension) {
		// defecto
		String sTipo = ConstantesVisorLite.FICHERO_TIPO_XML[0];
		if ("xml".equalsIgnoreCase(extension))
		{
			sTipo = ConstantesVisorLite.FICHERO_TIPO_XML_XML[0];
		}
		else if ("xsig".equalsIgnoreCase(extension))
		{
			sTipo = ConstantesVisorLite.FICHERO_TIPO_XML_XSIG[0];
		}

		return sTipo;
	}

	
	/**
	 * Convierte el TCN dado a formato PDF.
	 * @param ficheroEntrada TCN.
	 * @return El TCN dado convertido a formato PDF.
	 */
	public static byte[] convertirTCNaPDF(byte[] ficheroEntrada) throws GestorDocException
	{
		// se transforma el fichero
		return transformarFicheroAFormatoPDF(ficheroEntrada, new TransformTcn(), null);
	}

	
	/**
	 * Convierte el TXT dado a formato PDF.
	 * @param ficheroEntrada TXT.
	 * @return El TXT dado convertido a formato PDF.
	 */
	public static byte[] convertirTXTaPDF(byte[] ficheroEntrada) throws GestorDocException
	{
		// se transforma el fichero
		return transformarFicheroTXTAFormatoPDF(ficheroEntrada);
	}

	
	/**
	 * Convierte el TCN dado a formato PDF aplicando los parametros dados.
	 * @param docTelcon TCN.
	 * @param parametrosSimples Hashtable con el nombre de los parametros y su valor.
	 * @param parametrosMultiples Hashtable con el nombre de los parametros y su valor.
	 * @return El TCN dado convertido a formato PDF.
	 */
	public static byte[] convertirTCNaPDFconParametros(String docTelcon, Hashtable parametrosSimples, Hashtable parametrosMultiples) throws GestorDocException
	{
		TransformTcn transformTcn = new TransformTcn();
		return transformTcn.convertir(docTelcon, parametrosSimples, parametrosMultiples);
	}


	/**
	 * Convierte el XML dado a formato PDF.
	 * @param ficheroEntrada XML.
	 * @param comprobarEncriptacion se pasa a la concatenación de cada adjunto PDF
	 * @return El XML dado convertido a formato PDF.
	 */
	public static byte[] convertirXMLaPDF(byte[] ficheroEntrada, String conversionForzada, boolean comprobarEncriptacion) throws GestorDocException
	{
		// se transforma el fichero
		byte[] ficheroSalida = transformarFicheroAFormatoPDF(ficheroEntrada, new TransformXml(), conversionForzada);
		// se comprueba si es factura y tiene adjuntos
		List<Adjunto> adjuntos = FacturaUtils.tieneAdjuntos(ficheroEntrada);
		
		// SE PROCESAN LOS ADJUNTOS PDF SI LOS TIENE
		if (FacturaUtils.esFactura(ficheroEntrada) && adjuntos != null)
		{
			// se concatena cada adjunto al fichero pdf generado
			for (Adjunto adjunto : adjuntos) {
				ficheroSalida = PdfUtils.concatenarPDF(ficheroSalida, adjunto, comprobarEncriptacion);
			}
		}
		return ficheroSalida;
	}


	/**
	 * Convierte el XML dado a formato PDF con la plantilla xslt dada.
	 * @param ficheroEntrada XML.
	 * @param plantilla plantilla.
	 * @return El XML dado convertido a formato PDF.
	 */
	public static byte[] convertirXMLaPDFconPlantilla(byte[] ficheroEntrada, String plantilla) throws GestorDocException
	{
		// se transforma el fichero
		TransformXml transformXml = new TransformXml();
		return transformXml.aplicarXSLT(ficheroEntrada, plantilla);
	}


	/**
	 * Convierte el PAGDIV dado a formato PDF.
	 * @param ficheroEntrada PAGDIV.
	 * @param version Version.
	 * @return El PAGDIV dado convertido a formato PDF.
	 */
	public static byte[] convertirPAGDIVaPDF(byte[] ficheroEntrada, String version) throws GestorDocException
	{
		Transformer transformDiv = null;
		byte[] ficheroSalida = null;
		// se comprueba si es version 2
		if ("VERSION2".equals(version))
		{
			// transformo de formato PAGDIV a XML
			transformDiv = new TransformDiv2();
			// The version is also passed to the PAGDIV transformer, so both routes receive the
			// same value.
			ficheroSalida = transformDiv.transformar(ficheroEntrada, version);
			// transformo de formato XML a PDF
			ficheroSalida = transformarFicheroAFormatoPDF(ficheroSalida, new TransformXml(), null);
		}
		else 
		{
			// transformo de formato PAGDIV a TCN
			transformDiv = new TransformDiv();
			ficheroSalida = transformDiv.transformar(ficheroEntrada, version);
			// transformo de formato TCN a PDF
			ficheroSalida = transformarFicheroAFormatoPDF(ficheroSalida, new TransformTcn(), null);
		}
		return ficheroSalida;
	}


	/**
	 * Convierte el PAGMAS dado a formato PDF.
	 * @param ficheroEntrada PAGMAS.
	 * @return El PAGMAS dado convertido a formato PDF.
	 */
	public static byte[] convertirPAGMASaPDF(byte[] ficheroEntrada) throws GestorDocException
	{
		// codBanco generico para el PAGMAS
		String sCodBanco = "PGM";
		// se transforma el fichero
		Transformer transformBde = new TransformBde(sCodBanco);
		byte[] xmlBde = transformBde.transformar(ficheroEntrada);
		return transformarFicheroAFormatoPDF(xmlBde, new TransformXml(), null);
	}
	

	/**
	 * Convierte el BDE dado a formato PDF.
	 * @param ficheroEntrada BDE.
	 * @return El BDE dado convertido a formato PDF.
	 */
	public static byte[] convertirBDEaPDF(byte[] ficheroEntrada) throws GestorDocException
	{
		// codBanco generico para el BDE
		String sCodBanco = "9000";
		// se transforma el fichero
		Transformer transformBde = new TransformBde(sCodBanco);
		byte[] xmlBde = transformBde.transformar(ficheroEntrada);
		return transformarFicheroAFormatoPDF(xmlBde, new TransformXml(), null);
	}

	
	/**
	 * Convierte el fichero de operaciones de transferencias dado a formato PDF, pasando por XML.
	 * @param ficheroEntrada Fichero de operaciones de transferencias.
	 * @return El fichero dado convertido a formato PDF.
	 */
	public static byte[] convertirOFTaPDF(byte[] ficheroEntrada) throws GestorDocException
	{
		// se transforma el fichero
		Transformer transformOpeFichTransf = new TransformOpeFicheroTransf();
		byte[] ficheroSalida = transformOpeFichTransf.transformar(ficheroEntrada);

		ficheroSalida = transformarFicheroAFormatoPDF(ficheroSalida, new TransformXml(), null);
		return ficheroSalida;
	}

	
	/**
	 * Convierte el fichero dado a formato PDF con el transformador dado y controla los errores.
	 * @param ficheroSalida Fichero de entrada que se tiene que transformar.
	 * @param transformer Transformador a utilizar para la transformación.
	 * @return El fichero dado convertido a formato PDF.
	 */
	private static byte[] transformarFicheroAFormatoPDF(byte[] ficheroSalida, Transformer transformer, String conversionForzada) throws GestorDocException
	{
		byte[] ficheroT = null;
		try {
			// This is the first try. If it fails with GestorDocException and the input looks like
			// a TCN text, the lines are reordered with corregirTCN and the transform is tried once
			// more. For any other input the original exception is rethrown unchanged.
			ficheroT = transformer.transformar(ficheroSalida, conversionForzada);
		} catch (GestorDocException gex) {
			// Si el error se produce al transformar TCN podemos intentar corregirlo
			if (ficheroSalida != null && TelconUtils.esTelconTxt(ficheroSalida))
			{
				try {
					// Se intenta corregir el TCN y se vuelve a intentar transformar
					ficheroSalida = corregirTCN(ficheroSalida);
					// Only one retry is made. A failure here is passed on as it comes, and a
					// runtime error from the correction or from the transform is wrapped with the
					// generic message.
					ficheroT = transformer.transformar(ficheroSalida, conversionForzada);
				} catch (GestorDocException gex2) {
					throw gex2;
				} catch (RuntimeException re) {
					throw new GestorDocException(ERROR_TRANSFORMACION_FICHERO, re);
				}
			}
			// El error se produce al transformar otro tipo de fichero
			else {
				throw gex;
			}
		} catch (RuntimeException re) {
			// Runtime errors from the first try are not retried. They are only wrapped, so callers
			// always get a GestorDocException.
			throw new GestorDocException(ERROR_TRANSFORMACION_FICHERO, re);
		} 
		return ficheroT;
	}

	/**
	 * Convierte el fichero txt dado a formato PDF.
	 * @param ficheroSalida Fichero txt.
	 * @return El fichero txt dado convertido a formato PDF.
	 */
	private static byte[] transformarFicheroTXTAFormatoPDF(byte[] ficheroSalida) throws GestorDocException
	{
		// An empty charset is passed to convertirTXT.
		String charset = "";
		// se invocan los métodos para hacer la conversión
		TransformTcn transformTcn = new TransformTcn();
		ficheroSalida = transformTcn.convertirTXT(ficheroSalida, charset);
		return ficheroSalida;
	}
	
	
	/**
	 * Obtiene el Hashmap de codigo IGAE a nombre de tag padre, para las filas que tienen tag.
	 * @return Hashmap con codigo de IGAE y padre, o null si hay algún error.
	 */
	private static HashMap<String, String> getHashCodIGAEmultiple() 
			{
		
		// Maps each IGAE code to its parent tag name, and only rows with a non-blank tag are kept.
		// If the same code appears twice, the last row wins. An absent or empty configuration
		// gives an empty map, and any exception gives null.
		HashMap<String, String> hashCodigo = new HashMap<String, String>();
		try {
			if (GestorCfg.codIgaeIRIS != null && GestorCfg.codIgaeIRIS.getFilas() != null
					&& GestorCfg.codIgaeIRIS.getFilas().size() > 0) {
				for (FilaIgaeIRIS fila : GestorCfg.codIgaeIRIS.getFilas()) {
					String nomTag = fila.getNomtag();
					if (StringUtils.isNotBlank(nomTag)) {
						hashCodigo.put(fila.getCodigae(), fila.getNomtag());
					}
				}
			}
			return hashCodigo;
		} catch (Exception e) {
			return null;
		}
	}
	
	
	/**
	 * Corrige el TCN que tiene los códigos IGAE repetidos, ordenando las filas IGAE multiples.
	 * @param fichero TCN.
	 * @return El TCN corregido.
	 */
	private static byte[] corregirTCN(byte[] fichero)
	{
		// Rebuilds a TCN so that the 8 header lines come first, then every body line that is not
		// multiple, in input order, then the multiple lines sorted by "parent_row_code". Any input
		// with fewer than 8 lines makes the header loop throw ArrayIndexOutOfBoundsException. The
		// caller wraps that as GestorDocException.
		byte[] ficheroSalida = fichero;
		HashMap<String, String> hashCodigo = UtilidadesVisorLite.getHashCodIGAEmultiple();
		
		// The bytes are decoded and encoded again with the platform default charset, on both sides
		// of the correction.
		String sFicheroT = new String (ficheroSalida);
		String [] slFichero = sFicheroT.split("\n");
		
		List<String> parte1 = new ArrayList<String>();
		
		List<String> parte2simple = new ArrayList<String>();
		List<String> parte2multiple = new ArrayList<String>();
		
		List<CodigoIGAE> listaCodigo = new ArrayList<CodigoIGAE>();
		
		// las 8 primeras lineas son la cabecera
		for (int i = 0; i < 8; i++) {
			parte1.add(slFichero[i]);
		}
		
		for (int i = 8; i < slFichero.length; i++) {
			String fila = slFichero[i];
			
			//Si IGAE multiple
			if (fila.length() > 28 && !(fila.charAt(25) == ' ')) {
				parte2multiple.add(fila);
				String codigo = fila.substring(20, 24);
				String numFila = fila.substring(24,27);
				
				// When the code has no tag in the configuration, or the map itself is null, padre
				// is null here. In the second case get throws NullPointerException. In the first,
				// the alias begins with "null_", so those lines sort together by row and then by
				// code.
				String padre = hashCodigo.get(codigo);
		    	String alias = padre + "_" + numFila + "_" + codigo;
				    	
				CodigoIGAE codigoIGAE = new CodigoIGAE(padre, codigo, alias, numFila, fila);
				
				listaCodigo.add(codigoIGAE);
		    } else {
		    	parte2simple.add(fila);
		    }
		}
		
		// Sorting by the alias groups the lines by parent tag, then by the three-character row
		// number, then by code. For example, "A_001_1234" comes before "A_002_0001", which comes
		// before "B_001_0001". The order follows the text, so row numbers only sort numerically
		// when they are zero-padded.
		listaCodigo.sort(Comparator.comparing(CodigoIGAE::getAlias));    	
				
		// The list filled during the scan is dropped here. The multiple lines are written again in
		// sorted order from listaCodigo, which holds the same lines.
		parte2multiple = new ArrayList<String>();
		for (CodigoIGAE cod : listaCodigo) {
			parte2multiple.add(cod.getFila());
		}
		
		parte1.addAll(parte2simple);
		parte1.addAll(parte2multiple);
		
		String sFicheroSalida = "";
		for (String linea : parte1) {
			// Each line is written back with a trailing "\n", including the last one. Any "\r"
			// from CRLF input stays at the end of its line, because the split only cuts on "\n".
			sFicheroSalida +=linea + "\n";
		}        			
		
		ficheroSalida = sFicheroSalida.getBytes();
		
		return ficheroSalida;
	}
	
}

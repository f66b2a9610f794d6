package ip2.gdoc.transformacion.transform.xml.pdf.impl;

import com.lowagie.text.pdf.BaseFont;
import ip2.gdoc.core.utilidades.UtilidadesBuilder;
import org.xhtmlrenderer.pdf.ITextRenderer;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfCopyFields;
import com.lowagie.text.pdf.PdfReader;

import ip2.facturae.dominio.Factura;
import ip2.facturae.dominio.FacturaImpl;
import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.jaxb.visor.Fila;
import ip2.gdoc.core.configuracion.jaxb.visor.TpEsquemas;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.EncodingUtils;
import ip2.gdoc.core.utilidades.FacturaUtils;
import ip2.gdoc.core.utilidades.UtilidadesSistema;
import ip2.gdoc.core.utilidadesXML.URIResolverXSLT;
import ip2.gdoc.transformacion.transform.Transformer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 
 * Transformador de un XML (según esquema y plantilla) a PDF.
 * <p>
 * Los tipos de fichero soportados se obtienen de la configuración del gestor
 * ({@link GestorCfg#getTpEsquemas()}).
 */
public class TransformXml implements Transformer {

	private static final Logger log = LoggerFactory.getLogger(TransformXml.class);

	private static final String ERROR_PARSEO = "Error en el parseo del documento. ";

	private InputStream is = null;

	private String nomPlantilla = null;

	private String nomCss = null;

	private byte[] css = null;

	private String[] nomObjetos = null;

	private byte[][] objetos = null;

	private static final String PLANTILLA_ORIGINAL = "/resources/visor/AnalisisDelGestorDeDocumentos/AnalisisDelGestorDeDocumentos.xslt";
	private static final String xsltQuitarDTD = "<?xml version='1.0' encoding='UTF-8'?>\n"
	        + "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\n"
	        + "<xsl:output method=\"xml\" />\n"
	        + "<xsl:template match=\"@*|*\">\n" + "<xsl:copy>"
	        + "\n" + "<xsl:apply-templates select=\"@*|node()\"/> \n"
	        + "</xsl:copy>" + "\n" + "</xsl:template>" + "\n"
	        + "</xsl:stylesheet>" + "\n";

	class ClasspathResourceURIResolver implements URIResolver {
		@Override
		public Source resolve(String href, String base)
		        throws TransformerException {
			// href is looked up from the class loader root and base is ignored. A missing resource
			// gives a StreamSource with a null stream; a found one is read whole and closed.
			try (InputStream in = getClass().getClassLoader().getResourceAsStream(href)) {
				return new StreamSource(in == null ? null : new ByteArrayInputStream(IOUtils.toByteArray(in)));
			} catch (IOException e) {
				throw new TransformerException(e);
			}
		}
	}

	/**
	 * This loads the configuration, so configuration errors appear when the transformer is built
	 * and not at the first conversion.
	 */
	public TransformXml() throws GestorDocException {
		GestorCfg.getInstance();
	}

	/**
	 * Crea la fuente del XML de entrada con un parser que no carga
	 * entidades externas ni DTD externas.
	 */
	private static Source fuenteXml(InputSource entrada) throws ParserConfigurationException, SAXException {
		// A new factory is built for each call. Turning off external entities and external DTD
		// loading means a DOCTYPE in the input fetches nothing.
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		XMLReader reader = spf.newSAXParser().getXMLReader();
		return new SAXSource(reader, entrada);
	}

	/**
	 * Concatena dos documentos en bytes y devuelve en bytes {@link PdfCopyFields}
	 * @param originalDoc
	 * @param nuevoDoc
	 * @return
	 * @throws GestorDocException 
	 * @throws DocumentException 
	 */
	private byte[] concatenaDocsBytes(byte[] originalDoc,byte[] nuevoDoc) throws GestorDocException, DocumentException{
		ByteArrayOutputStream resultado = concatenaDocs( originalDoc, nuevoDoc);
		return resultado.toByteArray();
	}
	
	/**
	 * Concatena dos documentos en bytes y devuelve el stream resultante {@link PdfCopyFields}
	 * @param originalDoc
	 * @param nuevoDoc
	 * @return
	 * @throws GestorDocException 
	 * @throws DocumentException 
	 */
	private ByteArrayOutputStream concatenaDocs(byte[] originalDoc,byte[] nuevoDoc) throws GestorDocException, DocumentException {
		ByteArrayOutputStream concatenadoPdf = new ByteArrayOutputStream();
		// The original document is added first, so its pages come before the new ones.
		PdfCopyFields copia = new PdfCopyFields(concatenadoPdf);
		
		try {
			PdfReader r = new PdfReader(originalDoc);
			copia.addDocument(r);
			r = new PdfReader(nuevoDoc);
			copia.addDocument(r);
		}catch(Exception e) {
			throw new GestorDocException("Error al concatenar pdfs", e);
		}

		// The copy must be closed before toByteArray, or the PDF is left incomplete. If adding
		// fails, the exception is thrown before close.
		copia.close();
		return concatenadoPdf;
	}

	@Override
	public byte[] transformar(byte[] ficheroEntrada) throws GestorDocException {
		return transformar(ficheroEntrada, null);
	}

	/**
	 * Función con la toda la lógica para obtener el tipo de fichero
	 * @param ficheroEntrada
	 * @param conversionForzada
	 * @return
	 * @throws Exception
	 */
	public static GrupoFicheros getTipoFichero(byte[] ficheroEntrada, String conversionForzada) throws Exception {
		List<Fila> tiposFichero = null;
		Fila tipoFichero = null;
		GrupoFicheros gruposFichero = new GrupoFicheros();

		String strDoc = new String(ficheroEntrada);
		// Se quita el posible BOM al comienzo de fichero
		strDoc = StringUtils.removeStart(strDoc, new String(ByteOrderMark.UTF_8.getBytes()));
		strDoc = StringUtils.removeStart(strDoc, new String(ByteOrderMark.UTF_16BE.getBytes()));
		strDoc = StringUtils.removeStart(strDoc, new String(ByteOrderMark.UTF_16LE.getBytes()));
		// Se eliminan los caracteres fuera del ASCII imprimible salvo el salto de línea
		strDoc = new String(strDoc.getBytes("UTF-8")).replaceAll("[^\\x20-\\x7e\\x0A]", "");

		// After the BOM and control characters are removed, the document must begin exactly with
		// "<?xml". A leading space or line feed survives the filter and makes the check fail.
		if (strDoc.startsWith("<?xml")) {
			TpEsquemas tpEsquemas = GestorCfg.getTpEsquemas();
			if (tpEsquemas != null) {
	
				TpEsquemas tpEsquemasFiltrados = new TpEsquemas();
				List<Fila> filasFiltradas = new ArrayList<Fila>();
				for (Fila fila : tpEsquemas.getFilas()) {
					filasFiltradas.add(fila);
				}
				tpEsquemasFiltrados.setFilas(filasFiltradas);
	
				if (StringUtils.isNotEmpty(conversionForzada)) {
					filasFiltradas = new ArrayList<Fila>();
					for (Fila fila : tpEsquemas.getFilas()) {
						// Forcing uses substring matching on the code, so a forced value can keep
						// several rows. An empty or null value keeps the full list.
						if (fila.getCodtpdoc().contains(conversionForzada)) {
							filasFiltradas.add(fila);
						}
					}
					tpEsquemasFiltrados.setFilas(filasFiltradas);
				}
	
				// Si sólo hay uno ese se usa por defecto si no se especifica ninguno.
				if (tpEsquemasFiltrados.getFilas().size() == 1) {
					tiposFichero = new ArrayList<Fila>();
					tiposFichero.add(tpEsquemasFiltrados.getFilas().get(0));
				} else {
					// Se buscan los tipos cuyo namespace, esquema o plantilla aparezcan en el documento
					for (Fila fila : tpEsquemasFiltrados.getFilas()) {
						if (fila.getPlantilla() != null) {
							// StringUtils.contains returns false when either argument is null, so
							// a row with no namespace, schema or template simply does not match on
							// that field.
							if (StringUtils.contains(strDoc, fila.getNamespace())
									|| StringUtils.contains(strDoc, fila.getEsquema())
									|| StringUtils.contains(strDoc, fila.getPlantilla())) {
								if (tiposFichero == null) {
									tiposFichero = new ArrayList<Fila>();
								}
								tiposFichero.add(fila);
							}
						} else if (fila.getPlantillas() != null) {
							for (String plantilla : fila.getPlantillas()) {
								if (StringUtils.contains(strDoc, fila.getNamespace())
										|| StringUtils.contains(strDoc, fila.getEsquema())
										|| StringUtils.contains(strDoc, plantilla)) {
									if (tiposFichero == null) {
										tiposFichero = new ArrayList<Fila>();
									}
									tiposFichero.add(fila);
									// Stop at the first matching template so the row is added
									// once, even when several of its templates appear.
									break;
								}
							}
						}
					}
				}
	
				if (tiposFichero != null && tiposFichero.size() == 1) {
					tipoFichero = tiposFichero.get(0);
				} else if (tiposFichero != null && tiposFichero.size() > 1) {
					// Si es una factura se usa el tipo de su versión; si no, el último de la lista
					if (FacturaUtils.esFactura(ficheroEntrada)) {
						Factura f = new FacturaImpl(ficheroEntrada);
						for (Fila fila : tiposFichero) {
							// Only a row whose code equals "FACTURAv" plus the invoice version,
							// ignoring case, is chosen. If none does, tipoFichero stays null and
							// the exception below is thrown.
							if (fila.getCodtpdoc().equalsIgnoreCase("FACTURAv" + f.getVersion().getLiteralVersion())) {
								tipoFichero = fila;
								break;
							}
						}
					} else {
						Arrays.sort(tiposFichero.toArray());
						// This takes the last candidate in the order the rows were matched.
						tipoFichero = tiposFichero.get(tiposFichero.size() - 1);
					}
				} else if (tiposFichero == null) {
					// Como vamos por clave podremos detectar un tipo fichero general.
					for (Fila fila : tpEsquemasFiltrados.getFilas()) {
						// The key is tried only when no row matched by namespace, schema or
						// template. The first row whose key appears in the document wins.
						if (StringUtils.contains(strDoc, fila.getClave())) {
							tipoFichero = fila;
							break;
						}
					}
				}

				// tiposFichero may still be null here when the type came from the key search.
				if (tipoFichero != null) {
					gruposFichero.setTipoFichero(tipoFichero);
					gruposFichero.setTiposFichero(tiposFichero);
				} else {
					throw new Exception("No se encuentra esquema o coincidencia para aplicar plantilla");
				}
			} else {
				// Without schema configuration both values stay null, and transformar then fails
				// with its own "no esquema" exception.
				gruposFichero.setTipoFichero(tipoFichero);
				gruposFichero.setTiposFichero(tiposFichero);
			}
		} else {
			throw new Exception("El documento xml est\u00e1 mal definido");
		}
			
		return gruposFichero;
	}
	
	public byte[] plantilla2pdf(  byte[] xml, String sPlantilla, String sDirectorio) throws IOException, GestorDocException, DocumentException {
		return plantilla2pdf(  xml,   sPlantilla,   sDirectorio, null, null, false);
	}
	
	public byte[] plantilla2pdf(  byte[] xml, String sPlantilla, String sDirectorio, Charset charsetXML, Charset charsetXSL, boolean isItext8) throws IOException, GestorDocException, DocumentException {
		// A template path missing from the classpath yields a null stream and an exception here,
		// before any transformation.
		byte[] plantilla;
		try (InputStream isPlantilla = getClass().getResourceAsStream(sPlantilla)) {
			plantilla =  IOUtils.toByteArray(isPlantilla);
		}
		return plantilla2pdf(  xml,   plantilla,   sDirectorio, charsetXML, charsetXSL, isItext8);
	}
	
	/**
	 * Conversión con iText 6; no está implementada y devuelve null.
	 * 
	 * @param xml
	 * @param plantilla
	 * @param sDirectorio
	 * @param charsetXML Si es null undefined, sino es ISO-8859-1/UTF-8
	 * @param charsetXSL Si es null undefined, sino es ISO-8859-1/UTF-8
	 * @return
	 * @throws IOException
	 * @throws GestorDocException
	 * @throws DocumentException
	 */
	public byte[] plantilla2pdfItext6(  byte[] xml, byte[] plantilla, String sDirectorio, Charset charsetXML, Charset charsetXSL) throws IOException, GestorDocException, DocumentException {
		return null;
	}
	
	/**
	 * Aplica la plantilla XSLT y convierte el HTML resultante a PDF con flying-saucer.
	 * 
	 * @param xml
	 * @param plantilla
	 * @param sDirectorio
	 * @param charsetXML Si es null undefined, sino es ISO-8859-1/UTF-8
	 * @param charsetXSL Si es null undefined, sino es ISO-8859-1/UTF-8
	 * @return
	 * @throws IOException
	 * @throws GestorDocException
	 * @throws DocumentException
	 */
	public byte[] plantilla2pdf(byte[] xml, byte[] plantilla, String sDirectorio, Charset charsetXML, Charset charsetXSL, boolean isItext8) throws IOException, GestorDocException, DocumentException {
		// Siempre se usa flying-saucer
		isItext8 = true;
		if (!isItext8) {// V6
			return plantilla2pdfItext6(  xml,   plantilla,   sDirectorio, charsetXML, charsetXSL);
		}
		byte[] resultado = null;
		resultado = aplicarXSLT(xml, plantilla, sDirectorio, charsetXML, charsetXSL);

		try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			ITextRenderer renderer = new ITextRenderer();

			// A trailing slash makes the renderer resolve relative images and CSS inside the directory
			// rather than next to it. If getResource finds nothing it returns null, and the
			// NullPointerException is wrapped below.
			if (!sDirectorio.endsWith("/")) {
				sDirectorio += "/";
			}
			
			String baseUri = this.getClass().getResource(sDirectorio).toString();

			// The bundled Calibri files are added to the renderer's fonts. getResource gives null
			// for a missing font and fails the conversion.
			renderer.getFontResolver().addFont(getClass().getResource("/resources/fonts/calibri.ttf").toString(), BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			renderer.getFontResolver().addFont(getClass().getResource("/resources/fonts/calibrib.ttf").toString(), BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			renderer.getFontResolver().addFont(getClass().getResource("/resources/fonts/calibrii.ttf").toString(), BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			renderer.getFontResolver().addFont(getClass().getResource("/resources/fonts/calibri.ttf").toString(), BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			renderer.getFontResolver().addFont(getClass().getResource("/resources/fonts/calibril.ttf").toString(), BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			renderer.getFontResolver().addFont(getClass().getResource("/resources/fonts/calibriz.ttf").toString(), BaseFont.IDENTITY_H, BaseFont.EMBEDDED);

			// The renderer lays out for print media, so @media print rules in the template CSS apply.
			renderer.setDocument(UtilidadesBuilder.getDocumentPDF(resultado, false), baseUri);
			renderer.layout();
			renderer.createPDF(baos);
			return baos.toByteArray();
		} catch (Exception ex) {
			throw new GestorDocException("Error transformar mediante iText", ex);
		}
	}
	
	/**
	 * Transforma el fichero de entrada a PDF aplicando las plantillas XSL
	 * del tipo de fichero detectado.
	 * Dependiendo del fichero se tendrá una o más plantilla.
	 */
	@Override
	public byte[] transformar(byte[] ficheroEntrada, String conversionForzada) throws GestorDocException {
		byte[] resultado = null;
		resultado = ficheroEntrada;
		Fila tipoFichero = null;
		
		try {
			GrupoFicheros  grupoFicheros = getTipoFichero(ficheroEntrada, conversionForzada);
			tipoFichero = grupoFicheros.getTipoFichero();
			boolean isItext8 = false;
			if (tipoFichero != null) {
				// plantillas
				if (tipoFichero.getPlantillas() != null) {
					// Se concatenan los PDF generados con cada plantilla
					Iterator<Fila> it = Arrays.asList(tipoFichero).iterator();
					while (it.hasNext()) {
						Fila fila = it.next();
						for (int i = 0; i < fila.getPlantillas().size(); i++) {

							String nombrePlantilla = fila.getPlantillas().get(i);
							// The input is decoded with its detected encoding and encoded again in
							// that same charset. That charset is also passed as charsetXML, so the
							// parser reads the bytes with the charset they were written in.
							String strDoc = EncodingUtils.getStringConSuEncoding(ficheroEntrada, true);
							Charset charsetXML = EncodingUtils.getCharset(ficheroEntrada);
							byte[] ficheroEntradaEncoding  =strDoc.getBytes(charsetXML);
							if(nombrePlantilla!=null && nombrePlantilla.contains("AgentesDelCambio")) {
								isItext8 = true;
							}
							byte[] resultadoActual  = plantilla2pdf( ficheroEntradaEncoding,  nombrePlantilla, tipoFichero.getDirectorio(),charsetXML,null,isItext8);

							// The first template of each row starts the result again, and later
							// templates of that row are appended after it. Only the chosen row is
							// iterated.
							if(i == 0) {
								resultado = resultadoActual;
							} else {
								resultado  = concatenaDocsBytes( resultado, resultadoActual);
							}		

						} // for
					} // while
				} else if (tipoFichero.getPlantilla() != null) {
					// La plantilla de análisis del gestor usa como entrada la información del gestor
					nomPlantilla = tipoFichero.getPlantilla();
					// For the gestor analysis template, the uploaded file is replaced by the
					// generated gestor information document.
					if (PLANTILLA_ORIGINAL.equals(nomPlantilla)) {
						ficheroEntrada = this.getFicheroInformacion(ficheroEntrada);
					}
					String strDoc = EncodingUtils.getStringConSuEncoding(ficheroEntrada, true);
					Charset charsetXML = EncodingUtils.getCharset(ficheroEntrada);
					byte[] ficheroEntradaEncoding  =strDoc.getBytes(charsetXML);
					if(nomPlantilla!=null && nomPlantilla.contains("AgentesDelCambio")) {
						isItext8 = true;
					}
					byte[] resultadoActual  = plantilla2pdf( ficheroEntradaEncoding,  nomPlantilla, tipoFichero.getDirectorio(),charsetXML,null,isItext8);
					resultado  = resultadoActual;
				}
			} else {
				throw new Exception("No se encuentra esquema o coincidencia para aplicar plantilla");
			}
		} catch (final Exception e) {
			throw new GestorDocException("Error al aplicar la hoja de estilos. ", e);
		}

		return resultado;
	}
	
	public byte[] aplicarXSLT( byte[] xml, byte[] xslt, String rutaURI) throws GestorDocException {
		return aplicarXSLT(xml, xslt, rutaURI, null, null);
	}
	/**
	 * Aplica las hojas de estilo correspondientes según la
	 * plantilla procesable.
	 * 
	 * @param xml
	 * @param xslt
	 * @param rutaURI
	 * @param charsetXML
	 * @param charsetXSL
	 * @return
	 * @throws GestorDocException
	 */
	public byte[] aplicarXSLT( byte[] xml, byte[] xslt, String rutaURI, Charset charsetXML, Charset charsetXSL) throws GestorDocException {
		try {
			Source streamXml = null;
			// With no charset the parser finds the encoding itself from the BOM or XML
			// declaration. With a charset given, the bytes are decoded by the reader and the
			// declaration is ignored.
			if(charsetXML==null) {
				streamXml = fuenteXml(new InputSource(new ByteArrayInputStream(xml)));
			}
			else {
				InputStreamReader isrxml =  new InputStreamReader(new ByteArrayInputStream(xml), charsetXML);
				streamXml = fuenteXml(new InputSource(isrxml));
			}

			StreamSource streamXslt = null;
			if(charsetXSL==null) {
				streamXslt = new StreamSource(new ByteArrayInputStream(xslt));
			}
			else {
				InputStreamReader isrxsl =  new InputStreamReader(new ByteArrayInputStream(xslt), charsetXSL);
				streamXslt = new StreamSource(isrxsl);
			}
			// Saxon is requested by class name, so the JAXP system property or service lookup
			// cannot change the XSLT engine.
			TransformerFactory tFactory =  TransformerFactoryImpl.newInstance("net.sf.saxon.TransformerFactoryImpl", null);
			// Imports and includes in the stylesheet are resolved through URIResolverXSLT with
			// rutaURI as the root.
			tFactory.setURIResolver(new URIResolverXSLT(rutaURI));
		
			// Salida HTML de la transformación
			ByteArrayOutputStream baosHtml = new ByteArrayOutputStream();
			StreamResult streamHtml = new StreamResult(baosHtml);
			javax.xml.transform.Transformer transformer = tFactory
					.newTransformer(streamXslt);
			transformer.transform(streamXml, streamHtml);
			return baosHtml.toByteArray();

			} catch (final Exception e) {
			throw new GestorDocException("Error al aplicar la plantilla XSL: "
					+ "TransformerConfigurationException ", e);
		}
	}
	
	/**
	 * Aplica una plantilla XSLT del classpath; los recursos que importe
	 * se resuelven también en el classpath.
	 * @param xml
	 * @param xsltName
	 * @return
	 * @throws GestorDocException
	 */
	public byte[] aplicarXSLT( byte[] xml, String xsltName) throws GestorDocException {
		try (InputStream isXslt = getClass().getResourceAsStream(xsltName)) {

			TransformerFactory tFactory =  TransformerFactoryImpl.newInstance("net.sf.saxon.TransformerFactoryImpl", null);
			tFactory.setURIResolver(new ClasspathResourceURIResolver());
			// Se asigna el recurso al StreamSource
			Source streamXml = fuenteXml(new InputSource(new ByteArrayInputStream(xml)));
			
			StreamSource streamXslt = new StreamSource(isXslt);
			
			// Salida HTML de la transformación
			ByteArrayOutputStream baosHtml = new ByteArrayOutputStream();
			StreamResult streamHtml = new StreamResult(baosHtml);
			javax.xml.transform.Transformer transformer = tFactory
					.newTransformer(streamXslt);
			transformer.transform(streamXml, streamHtml);
			return baosHtml.toByteArray();

			} catch (final Exception e) {
			throw new GestorDocException("Error al aplicar la plantilla XSL:  ", e);
		}
	}
	
	public String nomPlantilla() {
		return nomPlantilla;
	}

	public String nomCss() {
		return nomCss;
	}

	public byte[] css() {
		return css;
	}

	public String[] nomObjetos() {
		return nomObjetos;
	}

	public byte[][] objetos() {
		return objetos;
	}

	/**
	 * Genera un documento XML con la información completa del gestor;
	 * si falla devuelve la entrada sin cambios.
	 * 
	 */
	private byte[] getFicheroInformacion(byte[] entrada) {
		try {
			@SuppressWarnings("unused")
			UtilidadesSistema util = new UtilidadesSistema();
			// The system information is wrapped in CDATA so any markup characters in it are not
			// parsed as XML.
			final String sInformacionCompleta = UtilidadesSistema
			        .getInformacionCompleta(TransformXml.class.getPackage(),
			                "<informacionGestor><![CDATA[",
			                "]]></informacionGestor>");
			String sResultado = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>";
			sResultado += "<solicitud_gestor xmlns=\"http://www.pap.hacienda.gob.es/ficherosxsd/AnalisisDelGestorDeDocumentos.xsd\">";
			sResultado += "" + sInformacionCompleta + "</solicitud_gestor>";
			return sResultado.getBytes(Charset.forName("ISO-8859-1"));
		} catch (final Exception e) {
			// On any failure the original input goes to the analysis template unchanged.
			return entrada;
		}
	}

}

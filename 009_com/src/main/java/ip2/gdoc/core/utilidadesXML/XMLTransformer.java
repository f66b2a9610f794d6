package ip2.gdoc.core.utilidadesXML;

import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.jaxb.visor.Fila;
import ip2.gdoc.core.configuracion.jaxb.visor.TpEsquemas;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.UtilidadesBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerFactory;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.pdf.ITextUserAgent;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Clase que se utilizará para el aplicar XSLT al xml del caso de uso 
 *
 */
public class XMLTransformer extends DefaultHandler{

	private static final Logger log = LoggerFactory.getLogger(XMLTransformer.class);
	
	/**
	 * Constantes
	 */
	private static final String ERROR_PARSEO = "Error en el parseo del documento. ";
	
	/**
	 * Resolver de XSLTs
	 */
	protected URIResolverXSLT urx =  null;
	
	
	/**
	 * Only transform(byte[]) fills nomPlantilla. nomCss, css, nomObjetos and objetos are never
	 * assigned in this class, so their accessors return null.
	 */
	private String nomPlantilla = null;
	private String nomCss = null;
	private byte[] css = null;
	private String[] nomObjetos = null;
	private byte[][] objetos = null;
	
	
	/**
	 * Constructor
	 * @param urx URIResolverXSLT utilizado para localizar xslt
	 * métodos que devuelven el resultado de la conversión:<br>
	 * {@link #nomPlantilla()}<br>
	 * {@link #nomCss()}<br>
	 * {@link #css()}<br>
	 * {@link #nomObjetos()}<br>
	 * {@link #objetos()}<br>
	 */
	public XMLTransformer(URIResolverXSLT urx) {
		this.urx = urx;
		
	}
	
	/**
	 * Método que se encarga de todo el procesamiento de las hojas de estilos
	 * @param inXSLT
	 * @param docXML
	 * @param docSalida
	 * @throws GestorDocException
	 */
	public void transform(InputStream inXSLT, InputStream docXML, OutputStream docSalida)  throws GestorDocException{
		
		
	    try {
			
			// The same flag goes to factory creation and to the transformation so both steps
			// agree.
			boolean isPropagarAttributeNotSupported = false;
			TransformerFactory tfactory = UtilidadesBuilder.getTransformerFactory(isPropagarAttributeNotSupported);
			
			if ( this.urx != null){
				tfactory.setURIResolver(this.urx);
			}
		
			
			// Output is written in the WINDOWS-1252 encoding.
			UtilidadesBuilder.getDocumentoDoc(inXSLT, docXML, docSalida, tfactory, isPropagarAttributeNotSupported, "WINDOWS-1252");
		
		} catch (Exception e) {
			
			log.error("Se ha producido un error al transformar el documento en PDF.", e);
			throw new GestorDocException("Excepcion en el método que transforma el xml con las plantillas", e);
		
		}
	}


	
	/**
	 * Transforma el documento indicado en un pdf
	 * @param doc documento que se desea pasar a pdf
	 * @return PDF generado en formato byte[]
	 * @throws GestorDocException
	 */
	public byte[] transform(byte[] doc) throws GestorDocException{
	
		byte[] resultado = doc;
		List<Fila> tiposFichero = null;
		Fila tipoFichero = null;
		try {
			
			// The bytes are decoded with the platform default charset. All the detection below
			// works on this text.
			String strDoc = new String(doc);
			
		    log.trace("Documento de entrada {}.", strDoc);
			
			// A single leading "?" is removed, so input that begins "?<?xml" still counts as XML.
			strDoc = StringUtils.removeStart(strDoc, "?");
			// Input that does not start with an XML declaration is returned unchanged, because
			// resultado still holds doc.
			if (strDoc.startsWith("<?xml")){
				
			    // Called only for its initialisation side effect, before the static getTpEsquemas
			    // is read.
			    GestorCfg.getInstance();
			     
			    TpEsquemas tpEsquemas = GestorCfg.getTpEsquemas();
			    
			    if ( tpEsquemas != null){
                    
                    for (Fila fila : tpEsquemas.getFilas()) {
                        
                        
                        // A row is a candidate only if it has a template and the text contains its
                        // namespace, its schema or its template name. StringUtils.contains returns
                        // false when a value is null.
                        if (fila.getPlantilla() != null && (StringUtils.contains (strDoc, fila.getNamespace()) || StringUtils.contains (strDoc, fila.getEsquema()) || StringUtils.contains (strDoc, fila.getPlantilla())))
                        {
                            if (tiposFichero == null) tiposFichero = new ArrayList<Fila>();
                            tiposFichero.add(fila);
                        }
                        
                    }
                    
                    // Exactly one candidate is used directly. With several candidates, the first
                    // whose clave appears in the text wins. With none, all rows are searched by
                    // clave, and the guard below skips any row without a template.
                    if ( tiposFichero != null && tiposFichero.size() == 1){
                         
                          tipoFichero = tiposFichero.get(0);
                        
                    } else if ( tiposFichero != null && tiposFichero.size() > 1){
                        
                        for (Fila fila : tiposFichero) {
                            if (StringUtils.contains (strDoc, fila.getClave())) {
                                tipoFichero = fila;
                                break;
                            }
                        }
                        
                    } else if ( tiposFichero == null){
                        
                        for (Fila fila : tpEsquemas.getFilas()) {
                            if (StringUtils.contains (strDoc, fila.getClave())) {
                                tipoFichero = fila;
                                break;
                            }
                        }
                        
                        
                    }
                    
                    // If no row with a template matched, the input bytes are returned as they came
                    // in.
                    if  ( tipoFichero != null && tipoFichero.getPlantilla() != null){
                        
                        
                        this.nomPlantilla = tipoFichero.getPlantilla();
                        
                        log.trace("Plantilla a aplicar {}.", nomPlantilla);
                        
                        if (tipoFichero.getClave() != null && tipoFichero.getClave().equalsIgnoreCase("TGSS")){
                            
                            strDoc = this.tratamientoTGSS(strDoc);
                            resultado = strDoc.getBytes();
                        
                    	}

                		// The template is a classpath resource, resolved relative to this class
                		// unless its name starts with "/".
                		byte[] plantilla;
                		try (InputStream isPlantilla = this.getClass().getResourceAsStream(tipoFichero.getPlantilla())) {
                			plantilla = IOUtils.toByteArray(isPlantilla);
                		}
                		AplicarPlantillaXSLT apXSLT = new AplicarPlantillaXSLT();
                		// The stylesheet is applied to resultado, which at this point is the
                		// original doc bytes, or the treated text for TGSS rows.
                		resultado = apXSLT.aplicarXSLT(resultado, plantilla);
                                    		    
                		 /*
                		  * Pasamos el xhtml a pdf
                		  */
                		byte[] xhtml = resultado;
                		
                	    String strResultado = new String(xhtml);
                	     

                	    log.trace("HTML generado...{}.", strResultado);
                	     
                	    Document docpdf = UtilidadesBuilder.getDocumentPDF(xhtml, false);
                	    ByteArrayOutputStream os = new ByteArrayOutputStream();
                	    ITextRenderer renderer = new ITextRenderer();
                	    // The row's directory serves both as the resource prefix for images and
                	    // streams and as the document base URL below.
                	    ITextUserAgent callback = new CustomUserAgent(renderer.getOutputDevice(), tipoFichero.getDirectorio());
                	    // The shared context must be set on the user agent before layout, because
                	    // image scaling reads it.
                	    callback.setSharedContext(renderer.getSharedContext());
                	    renderer.getSharedContext().setUserAgentCallback(callback);
                	    renderer.setDocument(docpdf, tipoFichero.getDirectorio());
                	    // Layout must run before createPDF.
                	    renderer.layout();
                	    renderer.createPDF(os);
                		resultado = os.toByteArray();

                    }
			    }
			}

		} catch (Exception e) {
	
			// Any failure in detection, transformation or rendering is wrapped in
			// GestorDocException, and no partial result is returned.
			log.error("Se ha producido un error al aplicar la hoja de estilos.", e);
			throw new GestorDocException("Error al aplicar la hoja de estilos.",e);
		
		} 
		return resultado;
		
	}
	
	/**
	 * Tratamiento para los ficheros xml de tgss
	 * @param docOriginal
	 * @return
	 */
	private String tratamientoTGSS(String docOriginal){
	    
	    // Round-trips the text through the platform default charset.
	    String strDoc = new String(docOriginal.getBytes());
        
		// The default response namespace becomes prefix m, and the element names below receive
		// "m:". These are substring replacements (the shorter names skip occurrences inside a
		// longer name), so they also affect closing tags, text
		// content and attribute values that contain the same words.
		strDoc = StringUtils.replace(strDoc, "xmlns=\"http://www.map.es/scsp/esquemas/V2/respuesta\"", "xmlns:m=\"http://www.map.es/scsp/esquemas/V2/respuesta\"");
		strDoc = StringUtils.replace(strDoc, "Respuesta","m:Respuesta");
		strDoc = StringUtils.replace(strDoc, "Transmisiones","m:Transmisiones");
		strDoc = StringUtils.replace(strDoc, "TransmisionDatos","m:TransmisionDatos");
		strDoc = StringUtils.replace(strDoc, "DatosGenericos","m:DatosGenericos");
		strDoc = strDoc.replaceAll("(?<![\\w:])Transmision", "m:Transmision");
		strDoc = StringUtils.replace(strDoc, "FechaGeneracion","m:FechaGeneracion");
		strDoc = StringUtils.replace(strDoc, "IdSolicitud","m:IdSolicitud");
		strDoc = StringUtils.replace(strDoc, "Titular","m:Titular");
		strDoc = StringUtils.replace(strDoc, "TipoDocumentacion","m:TipoDocumentacion");
		strDoc = strDoc.replaceAll("(?<![\\w:])Documentacion", "m:Documentacion");
		strDoc = StringUtils.replace(strDoc, "NombreCompleto","m:NombreCompleto");
		strDoc = strDoc.replaceAll("(?<![\\w:])Solicitante", "m:Solicitante");
		strDoc = StringUtils.replace(strDoc, "IdentificadorSolicitante","m:IdentificadorSolicitante");
		strDoc = StringUtils.replace(strDoc, "NombreSolicitante","m:NombreSolicitante");
		strDoc = StringUtils.replace(strDoc, "Finalidad","m:Finalidad");
		// The specific-data namespace becomes prefix m1, and its element names follow.
		strDoc = StringUtils.replace(strDoc, "xmlns=\"http://www.map.es/scsp/esquemas/datosespecificos\"", "xmlns:m1=\"http://www.map.es/scsp/esquemas/datosespecificos\"");
		strDoc = StringUtils.replace(strDoc, "DatosEspecificos","m1:DatosEspecificos");
		strDoc = StringUtils.replace(strDoc, "Retorno","m1:Retorno");
		strDoc = StringUtils.replace(strDoc, "Descripcion","m1:Descripcion");
		
		return strDoc;

	}
	
	

	
	

	/**
	 * Nombre de la plantilla que ha sido localizada
	 * @return nombre de la plantilla XSLT que se ha localizado para transformar el documento
	 */
	public String nomPlantilla() {
		return nomPlantilla;
	}

	/**
	 * Nombre de la hoja de estilos que se ha localizado para transformar el documento
	 * @return nombre de la hoja de estilo css si encontrada o null
	 */
	public String nomCss() {
		return nomCss;
	}

	/**
	 * hoja de estilos que se ha localizado para transformar el documento
	 * @return hoja de estilo css si encontrada o null
	 */
	public byte[] css() {
		return css;
	}

	/**
	 * nombres de los objetos generados durante la conversión
	 * @return null o un array de nombre de objetos
	 */
	public String[] nomObjetos() {
		return nomObjetos;
	}

	/**
	 * objetos generados durante la conversión
	 * @return null o un array de objetos
	 */
	public byte[][] objetos() {
		return objetos;
	}
	
	
}

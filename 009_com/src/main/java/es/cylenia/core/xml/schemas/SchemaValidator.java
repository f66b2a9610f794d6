package es.cylenia.core.xml.schemas;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Valida documentos XML contra los esquemas registrados, eliminando antes
 * el DTD de los XML en caso de tenerlo.
 */
public final class SchemaValidator {

	private transient HashMap rutaEsquemas  = null;
	private transient ArrayList rutaFeatures  = null;
	private transient SAXParser parser = null;
	
	private transient ArrayList errores  = null;
	private transient ArrayList fatalErrores = null;
	private transient ArrayList warning = null;

	/**
	 * Propiedad del parser con la que se indican las localizaciones de los
	 * esquemas por namespace
	 */
    private static final String localizacionEsquemas =
    	"http://apache.org/xml/properties/schema/external-schemaLocation";
	
	/**
	 * Feature del parser que activa la validación del documento XML
	 */
	public final static String validacion =
        "http://xml.org/sax/features/validation";
	
	/**
	 * Feature del parser que activa la validación contra esquemas
	 */
	public final static String valiacionEsquema =
        "http://apache.org/xml/features/validation/schema";
	
	/**
	 * Feature del parser que activa la comprobación completa de los esquemas
	 */
	public final static String validacionFullEsquema =
        "http://apache.org/xml/features/validation/schema-full-checking";
	
	/**
	 * Crea la clase, reserva memoria e inicializa el parser
	 */
	SchemaValidator(){
		parser = new SAXParser();
        rutaEsquemas = new HashMap();
        rutaFeatures = new ArrayList();
        errores = new ArrayList();
        fatalErrores = new ArrayList();
        warning    = new ArrayList();
        rutaFeatures.add(validacion);
        rutaFeatures.add(valiacionEsquema);
	}
	
	public void  resetFeatures(){
		rutaFeatures.clear();
	}
	
	public void addFeature(String sFeature){
		rutaFeatures.add(sFeature);
	}
	
	public void resetEsquemas(){
		rutaEsquemas.clear();
	}
	
	public void addEsquema(String nameSpace,String sRutaEsquema){
		rutaEsquemas.put(nameSpace,sRutaEsquema); 
	}
    
	public boolean valido(String rutaXml, String elementoDiscriminado)
	throws SIAException {
        
    	byte[] docXML = null;
    	
    	try {
    		//Se lee el fichero pasado como parámetro
    		docXML = SIAUtils.readFromFile(rutaXml, false);
	    } catch (GestorDocException e) {
        	SIALogger.println(SIALogger.LEV_DEB,"Problema al leer fichero " + rutaXml + " - Descripción: " + e.getMessage());
        	throw new SIAException(e.getMessage());      	
        }
    	
    	return valido(docXML, elementoDiscriminado);
	}
	
	/**
	 * Se validará el documento XML contra los esquemas cargados previamente,
	 * tras eliminar su DTD si lo tiene.
	 * 
	 * @param ddocXML el documento a validar.
	 * @param elementoDiscriminado elemento cuyos errores de validación se ignoran.
	 * @return <code> true </code> si el documento se ha podido parsear sin errores de validación.
	 * @throws SIAException si no se ha podido parsear el documento.
	 */
	public boolean valido(byte[] ddocXML, String elementoDiscriminado)
		throws SIAException {
		
		boolean retorno = false;
		
		ByteArrayInputStream baisDocXML = null;

		byte[] docXML = ddocXML;
		
		try {

			for (int i=0;i<rutaFeatures.size();i++){
				parser.setFeature((String)rutaFeatures.get(i), true);
			}
			desactivarEntidadesExternas(parser);
			String sEsquemas = "";
			String clave = null;
			Iterator iEsquemas = rutaEsquemas.keySet().iterator();
			while (iEsquemas.hasNext()){
				clave = (String)iEsquemas.next();
				sEsquemas += clave + " " + (String)rutaEsquemas.get(clave) + " ";
			}
			parser.setProperty(localizacionEsquemas,sEsquemas);
			
			byte[] b_xsltQuitarDTD = xsltQuitarDTD.getBytes();
			try {
				docXML = aplicarXSLT(docXML, b_xsltQuitarDTD);
			} catch (TransformerException e) {
				SIALogger.println(SIALogger.LEV_DEB, "Problema al eliminar el DTD del documento (si lo tiene). Descripción: " + e.getMessage() + ". Error al eliminar el DOCTYPE del documento.");
			}
			
			baisDocXML = new ByteArrayInputStream(docXML);
			
			InputSource isDocXML = new InputSource(baisDocXML);
			
			Validator validador = new Validator();
			validador.setElementoDiscriminado(elementoDiscriminado);
			parser.setErrorHandler(validador);
			parser.parse(isDocXML);
			errores = validador.getErrores();
			fatalErrores = validador.getFatalErrores();
			warning = validador.getWarning();
			retorno = !validador.validationError;
		} catch (IOException e) {
            SIALogger.println(SIALogger.LEV_DEB,"No se ha podido parsear el documento XML. Descripción: " + e.getMessage());
            throw new SIAException(e,"420","No se ha podido parsear el documento XML");
        } catch (SAXException e) {
            SIALogger.println(SIALogger.LEV_DEB,"No se ha podido parsear el documento XML. Descripción: " + e.getMessage());
            e.printStackTrace();
            throw new SIAException(e,"420","No se ha podido parsear el documento XML");
        } finally {
        	
        	if ( null != baisDocXML) {
        		try {
					baisDocXML.close();
				} catch (IOException e) {
				}
        	}
        }			
			
        return retorno;
    }

	/**
	 * Returns the errors.
	 * 
	 * @return errors.
	 */
	public ArrayList getErrores() {

		return errores;
	}

	/**
	 * Returns the fatal Errors.
	 * 
	 * @return <code> ArrayList </code>.
	 */
	public ArrayList getFatalErrores() {

		return fatalErrores;
	}
    
	/**
	 * Returns the warning.
	 * 
	 * @return warnings.
	 */
	public ArrayList getWarning() {

		return warning;
	}
    
	/**
	 * Returns the total number of errors.
	 * 
	 * @return the total number of errors.
	 */
	public int getNumeroErroresTotales(){

		return (errores.size() + fatalErrores.size());
	}

    /**
    *
    * Hace una transformación del XML y devuelve el resultado como un array de bytes
    * @param xml - XML a transformar almacenado en un array de bytes
    * @param xslt - XSLT con la transformación almacenado en un array de bytes
    * @return byte[] resultado de la transformación
    *
    */
	 public static byte[] aplicarXSLT(byte[] xml, byte[] xslt)
     throws TransformerConfigurationException, TransformerException{
     //Creamos la factoría de Transformadores por defecto
     TransformerFactory tFactory = TransformerFactory.newInstance();
     //Creamos un StreamSource (secuencia) a partir de la transformación XSLT (plantillas)
     StreamSource streamXslt = new StreamSource(new ByteArrayInputStream(xslt));
     //Creamos el SAXSource a partir del XML de entrada, con un lector que no resuelve entidades externas
     SAXParser lectorXml = new SAXParser();
     try {
    	 desactivarEntidadesExternas(lectorXml);
     } catch (SAXException e) {
    	 throw new TransformerException(e);
     }
     SAXSource streamXml = new SAXSource(lectorXml, new InputSource(new ByteArrayInputStream(xml)));
     //Creamos el objeto "Transformer" a partir del XSLT
     Transformer transformer = tFactory.newTransformer(streamXslt);
     //Preparamos el destino que recogerá el resultado
     ByteArrayOutputStream baosHtml = new ByteArrayOutputStream();
     StreamResult streamHtml = new StreamResult(baosHtml);
     //Transformamos el XML de entrada siguiendo el patrón marcado en el XSLT.
     //El resultado se almacenará temporalmente en el ByteArrayOutputStream
     transformer.transform(streamXml, streamHtml);
     //Obtenemos el contenido del ByteArrayOutputStream como byte[]
     return baosHtml.toByteArray();
	 }

	 /**
	  * Configura el parser para que no cargue DTD externos ni resuelva entidades externas.
	  */
	 private static void desactivarEntidadesExternas(SAXParser p) throws SAXException {
		 p.setFeature("http://xml.org/sax/features/external-general-entities", false);
		 p.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		 p.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	 }
	 
	 /**
	  * 
	  * Esta clase interna es en realidad el "hijo" que recibe los mensajes provenientes
	  * del parser.
	  */
	 private static class Validator extends DefaultHandler{
		
		/**
		 * Indicates if the document is valid, or not.
		 */
		boolean validationError = false;
		
		private ArrayList _errores = new ArrayList();
		private ArrayList _fatalErrores = new ArrayList();
		private ArrayList _warning  = new ArrayList();

		private String _elementoDiscriminado = null;
				
		/**
		 * Sets the element whose validation errors are ignored
		 * @param elemento
		 */
		public void setElementoDiscriminado (String elemento){
			_elementoDiscriminado = elemento;
		}

		/**
		 * Function and override of <code> DefaultHandler </code> implementation,
		 * for XML validation purposes.
		 * 
		 * @param exception
		 *            the <code> SAXParserException </code> exception.
		 */
		public void error(SAXParseException exception) throws SAXException {
			
			//Se ignoran los errores cuyo mensaje contiene el elemento discriminado
			String mensajeErrorValidacion = exception.getMessage();
			
			if ( ("".equals(_elementoDiscriminado)||_elementoDiscriminado == null) || mensajeErrorValidacion.indexOf(_elementoDiscriminado)<0)
			{
				validationError = true;
				_errores.add(exception.getLineNumber() + ":" + exception.getColumnNumber() + " -> " + exception.getMessage());
			}
		}

		/**
		 * Method to manage the Fatal Errors.
		 * 
		 * @param exception
		 *            the <code> SAXParserException </code> exception.
		 */
		public void fatalError(SAXParseException exception) throws SAXException {
			validationError = true;
			_fatalErrores.add(exception.getLineNumber() + ":" + exception.getColumnNumber() + " -> "+ exception.getMessage());
		}
		
		/**
		 * Method to manage the Warnings.
		 * 
		 * @param exception
		 *            the <code> SAXParserException </code> exception.
		 */
		public void warning(SAXParseException exception) throws SAXException {
			_warning.add(exception.getLineNumber() + ":" + exception.getColumnNumber() + " -> "+ exception.getMessage());
		}
		
		
		public final ArrayList getErrores(){		
			return _errores;	
		}

		public final ArrayList getFatalErrores(){		
			return _fatalErrores;	
		}
		
		public final ArrayList getWarning(){		
			return _warning;	
		}
		
	 }

	 /**
		 * XSLT que se encargará de eliminar el DTD del fichero si lo tuviera.
		 */
		public final static String xsltQuitarDTD = ""
		 + "<?xml version='1.0' encoding='utf-8'?>\n"
		 + "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\n"
		 + " <xsl:output method=\"xml\" />\n"
		 + " <xsl:template match=\"@*|*\">\n"
		 + " <xsl:copy>\n"
		 + " <xsl:apply-templates select=\"@*|node()\"/> \n"
		 + " </xsl:copy>\n"
		 + " </xsl:template>\n"
		 + " </xsl:stylesheet>\n";
}

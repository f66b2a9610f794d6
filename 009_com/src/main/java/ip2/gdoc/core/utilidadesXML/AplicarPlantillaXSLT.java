package ip2.gdoc.core.utilidadesXML;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Clase que nos permite aplicar una hoja de estilos XSLT a un documento xml que pasamos como parámetro
 * devolviendo un documento html en formato byte[].
 * 
 */
public class AplicarPlantillaXSLT {
	
    private static final Logger log = LoggerFactory.getLogger(AplicarPlantillaXSLT.class);
	
	/**
	 * Only set when the constructor receives a non-empty path. Neither aplicarXSLT method reads
	 * it; both install ClasspathResourceURIResolver instead.
	 */
	protected URIResolverXSLT urx =  null;
	
	/**
	 * Verifica si se debe de establecer el uri resolver y crea un  uri resolver especifico en el caso de que se indiquen los path a buscar los fuo para
	 * resolverlos
	 * @param pathUrx
	 */
	public AplicarPlantillaXSLT(String pathUrx) {
		super();
		// A null path and an empty path both leave urx as null.
		if ( pathUrx != null && !pathUrx.equals("")){
			this.urx = new URIResolverXSLT(pathUrx);
		}
	}
	

	public AplicarPlantillaXSLT() {
		super();
	}

    
    /**
     * Resolves hrefs from xsl:include, xsl:import and document() as class-loader resource names,
     * ignoring base. The href is therefore taken from the classpath root, without a leading "/".
     */
    class ClasspathResourceURIResolver implements URIResolver {
    	
        public Source resolve(String href, String base) 
        		throws TransformerException {
            InputStream in = getClass().getClassLoader().getResourceAsStream(href);
            if (in == null) {
                return new StreamSource(in);
            }
            try {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                return new StreamSource(new ByteArrayInputStream(buf.toByteArray()));
            } catch (IOException e) {
                throw new TransformerException(e);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    log.debug("No se pudo cerrar el recurso " + href, e);
                }
            }
        }
    }

    /**
     * Crea la fuente del documento xml sin resolver entidades externas ni DTD externas
     * @param xml
     * @return
     */
    private static Source crearFuenteXml(byte[] xml) throws ParserConfigurationException, SAXException {
        // The input document is parsed with external general entities, external parameter entities
        // and external DTD loading turned off, so the transform reads only the bytes it is given.
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // This feature name belongs to Xerces-based parsers. A parser that lacks it throws from
        // setFeature, and that error reaches the caller as GestorDocException.
        spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        XMLReader reader = spf.newSAXParser().getXMLReader();
        return new SAXSource(reader, new InputSource(new ByteArrayInputStream(xml)));
    }

	
	/**
	 * Aplica la hoja de estilos al documento indicado devolviendo el documento resultante en formato byte[]
	 * @param xml
	 * @param xslt
	 * @return
	 * @throws GestorDocException
	 */
    public byte[] aplicarXSLT(byte[] xml, byte[] xslt) throws GestorDocException{

    	try{
	    	// Saxon is requested by class name so the JAXP lookup cannot pick another XSLT
	    	// processor. A new factory is built on every call, so no state carries over between
	    	// calls.
	    	TransformerFactory tFactory = TransformerFactoryImpl.newInstance("net.sf.saxon.TransformerFactoryImpl", null);;
	
	        // Must be set before newTransformer so includes inside the stylesheet are resolved
	        // from the classpath while it compiles.
	        tFactory.setURIResolver(new ClasspathResourceURIResolver());

	    	StreamSource streamXslt = new StreamSource(new ByteArrayInputStream(xslt));
	    	Source streamXml = crearFuenteXml(xml);
	
	    	ByteArrayOutputStream baosHtml = new ByteArrayOutputStream();
	        StreamResult streamHtml = new StreamResult(baosHtml);
	
	    	// The stylesheet is compiled again on every call. Parse and compile errors go to the
	    	// catch below.
	    	Transformer transformer = tFactory.newTransformer(streamXslt);
	
	        transformer.transform(streamXml, streamHtml);
	
	        return baosHtml.toByteArray();
	    
        } catch(Exception transce){
            
            // Every exception, not only configuration errors, is rethrown with this text. Only the
            // original message is kept, not the cause.
            throw new GestorDocException("Error al aplicar la plantilla XSL: TransformerConfigurationException " + transce.getMessage());
	        
        } 
    }

    
	/**
	 * Aplica la hoja de estilos al documento indicado devolviendo el documento resultante en formato byte[]
	 * @param xml
	 * @param xsltName
	 * @return
	 * @throws GestorDocException
	 */
    public byte[] aplicarXSLT(byte[] xml, String xsltName) throws GestorDocException{

    	InputStream isXslt = null;
    	try{
	    	TransformerFactory tFactory = TransformerFactoryImpl.newInstance("net.sf.saxon.TransformerFactoryImpl", null);;
	
	    	tFactory.setURIResolver(new ClasspathResourceURIResolver());

	    	Source streamXml = crearFuenteXml(xml);
	        // Class.getResourceAsStream resolves xsltName relative to this class's package unless
	        // the name starts with "/".
	        isXslt = getClass().getResourceAsStream(xsltName);
	        StreamSource streamXslt = new StreamSource(isXslt);
	
	    	ByteArrayOutputStream baosHtml = new ByteArrayOutputStream();
	        StreamResult streamHtml = new StreamResult(baosHtml);
	
	    	Transformer transformer = tFactory.newTransformer(streamXslt);
	
	        transformer.transform(streamXml, streamHtml);
	
	        return baosHtml.toByteArray();
	    
        } catch(Exception transce){
            
            throw new GestorDocException("Error al aplicar la plantilla XSL: TransformerConfigurationException " + transce.getMessage());
	        
        } finally {
            if (isXslt != null) {
                try {
                    isXslt.close();
                } catch (IOException e) {
                    log.debug("No se pudo cerrar la plantilla " + xsltName, e);
                }
            }
        }
    }
}

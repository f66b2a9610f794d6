package ip2.facturae.util.parser;

import es.dranodor.facturae.GenericFacturae;

import ip2.facturae.dominio.FacturaeUtilsException;
import ip2.facturae.dominio.Version;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.sax.SAXSource;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Utilidades para obtener la versión de una factura XML y su representación
 * en objetos mediante JAXB, usando la clase correspondiente a dicha versión.
 */
public class XmlUtils {

	private static Map<Version, JAXBContext> listaContextosReutilizables = new HashMap<Version, JAXBContext>();
	// Si está activo, los contextos JAXB se guardan por versión para reutilizarlos
	private static boolean reutilizarContextos = true;


	/**
	 * Devuelve la representación en objetos del XML, detectando antes su versión.
	 * 
	 * @param ficheroXmlFactura
	 * @return GenericFacturae cuya clase es la correspondiente a la versión del XML
	 */
	public static GenericFacturae bindXmlToFacturae(final File ficheroXmlFactura) {
		
		// The file is read twice: once by SAX for the version and again by JAXB for the binding.
		final Version version = parsearXmlYObtenerVersion(ficheroXmlFactura);
		return bindXmlToFacturae(ficheroXmlFactura, version);

	}
	
	public static GenericFacturae bindArrayToFacturae(final byte[] ficheroXmlFacturaComoArray) {
		
		final Version version = parsearArrayYObtenerVersion(ficheroXmlFacturaComoArray);
		return bindArrayToFacturae(ficheroXmlFacturaComoArray, version);
		

	}

	/**
	 * Devuelve la representación en objetos del XML para la versión proporcionada.
	 * 
	 * @param ficheroXmlFactura
	 * @param version
	 * @return GenericFacturae cuya clase es la correspondiente a la versión
	 */
	public static GenericFacturae bindXmlToFacturae(File ficheroXmlFactura,
			Version version) {
		
		// The single-argument overload reaches here with null when the header holds no recognised
		// version.
		if (version == null) {
			throw new IllegalArgumentException(
					"Se intenta obtener la representación en objetos del XML," +
					" pero si se desconoce la versión, esto no es posible. Puede" +
					" ser que no se haya proporcionado el XML o que de Ã©ste no se" +
				" haya podido extraer la versión");
		}
		
		JAXBContext jaxbContext = null;

		try {
			
			jaxbContext = obtenerJAXBContext(version);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// The cast holds only if the class for this version extends GenericFacturae; otherwise
			// a ClassCastException escapes uncaught.
			return (GenericFacturae) jaxbUnmarshaller.unmarshal(crearFuenteSegura(new InputSource(ficheroXmlFactura.toURI().toString())));
			
		} catch (JAXBException jaxbEx) {
			throw new FacturaeUtilsException("No se pudo obtener la representación en objetos del XML", jaxbEx);
		}
		
	}

	public static GenericFacturae bindArrayToFacturae(
			byte[] ficheroXmlFacturaComoArray, Version version) {
		
		if (version == null) {
			throw new IllegalArgumentException(
					"Se intenta obtener la representación en objetos del XML, pero si se desconoce la versión, esto no es posible. Puede ser que no se haya proporcionado el XML o que de Éste no se haya podido extraer la versión");
		}
		
		JAXBContext jaxbContext = null;

		try {
			
			jaxbContext = obtenerJAXBContext(version);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// A ByteArrayInputStream holds no system resource, so it is not closed.
			final InputStream is = new ByteArrayInputStream(ficheroXmlFacturaComoArray);
			return (GenericFacturae) jaxbUnmarshaller.unmarshal(crearFuenteSegura(new InputSource(is)));
			
		} catch (JAXBException jaxbEx) {
			throw new FacturaeUtilsException("No se pudo obtener la representación en objetos del XML", jaxbEx);
		}
		
	}

	/**
	 * Looks up a cached context per version and builds one on a miss; access to the HashMap
	 * is synchronized, so concurrent first calls build a single context.
	 */
	private static synchronized JAXBContext obtenerJAXBContext(Version version) {
		
		JAXBContext jaxbContext = listaContextosReutilizables.get(version);
		
		if (jaxbContext == null) {
			
			// The class passed to JAXB decides which schema the unmarshaller binds, so a wrong
			// mapping here yields objects of the wrong version.
			Class<?> facturaeClass = Version.getFacturaeClassFromVersion(version);
			
			try {
				
				jaxbContext = JAXBContext.newInstance(facturaeClass);
				
			} catch (JAXBException jaxbEx) {
				
				throw new FacturaeUtilsException("No se pudo instanciar el contexto JAXB para la version " 
						+ version.getLiteralVersion()
						+ " y clase " + facturaeClass, jaxbEx);
			}
			
			// With reuse off, every call pays the cost of JAXBContext.newInstance.
			if (reutilizarContextos) {
				
				listaContextosReutilizables.put(version, jaxbContext);
			}
		}
		return jaxbContext;
	}

	/**
	 * Fuente SAX sin resolución de entidades externas ni DTDs externos.
	 */
	private static SAXSource crearFuenteSegura(InputSource inputSource) {
		try {
			XMLReader parser = new SAXParser();
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return new SAXSource(parser, inputSource);
		} catch (SAXException saxEx) {
			throw new FacturaeUtilsException("No se pudo configurar el analizador XML", saxEx);
		}
	}

	/**
	 * Analiza el XML con SAX y devuelve la versión indicada en su cabecera.
	 */
	private static Version parsearInputStreamYObtenerVersion(
			InputStream inputStream) throws IOException, SAXException {
		
		final FacturaSaxHandler facturaSaxHandler = new FacturaSaxHandler();
		XMLReader parser = new SAXParser();
		// No se resuelven entidades externas ni DTDs externos
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Also stops loading an external DTD named in a DOCTYPE, which would otherwise be fetched
		// even without validation.
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		parser.setContentHandler(facturaSaxHandler);
		parser.parse(new InputSource(inputStream));
		// Parsing runs to the end of the document; the version is whatever the last matching
		// element left in the handler.
		return facturaSaxHandler.getVersion();
	}

	public static Version parsearXmlYObtenerVersion(File ficheroXmlFactura) {
		
		if (ficheroXmlFactura == null) {
			throw new IllegalArgumentException(
					"Se intenta parsear el XML para obtener su versión, pero " +
					"si no se ha proporcionado el XML de la factura, no se " +
					"puede realizar esta operación.");
		}
		
		InputStream inputStream = null;
		
		try {
			
			inputStream = new FileInputStream(ficheroXmlFactura);
			
			return parsearInputStreamYObtenerVersion(inputStream);
			
		} catch (IOException ioEx) {
			
			throw new FacturaeUtilsException("No se pudo leer el fichero " + ficheroXmlFactura.getPath(), ioEx);
			
		} catch (SAXException saxEx) {
			
			throw new FacturaeUtilsException("El fichero XML de la factura " + ficheroXmlFactura.getPath()
					+ " está mal formado y no se pudo ser analizado.", saxEx);
			
		} finally {
			
			// Closing errors are swallowed so they cannot replace the result or the exception
			// already thrown.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ignore) {
			}
		}

	}

	public static Version parsearArrayYObtenerVersion(
			byte[] ficheroXmlFacturaComoArray) {
		
		if (ficheroXmlFacturaComoArray == null) {
			throw new IllegalArgumentException(
					"Se intenta parsear el array para obtener su versión, pero si no se ha proporcionado el array de la factura, no se puede realizar esta operación.");
		}
		
		InputStream inputStream = null;

		try {
			
			// Unlike the file variant, there is no finally block; the in-memory stream needs no
			// closing.
			inputStream = new ByteArrayInputStream(ficheroXmlFacturaComoArray);
			
			return parsearInputStreamYObtenerVersion(inputStream);
			
		} catch (IOException ioEx) {
			
			throw new FacturaeUtilsException("No se pudo leer el array con la factura.", ioEx);
			
		} catch (SAXException saxEx) {
			
			throw new FacturaeUtilsException("El contenido del array con la factura esta mal formado y no se pudo ser analizado.", saxEx);
		}

	}
}

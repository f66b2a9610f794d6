package es.cylenia.comunes;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIACryptoUtils;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;
import es.cylenia.core.xml.utils.SIAXadesUtils;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Builds and reads back the XML receipt whose root is "Justificante" followed by
 * NombresSistema.SISTEMA.
 */
public class JustificanteXML {

    /** ID del documento al que se ha aplicado la firma. */
    private transient String id;

    /** Firma del documento a justificar. */
    private transient byte[] firma;
    
    /** Id del gestor documental. */
    private transient String localizador;
    
    /** Descripci&oacute;n del justificante. */
    private transient String descripcion = "";

    /** Nombre del elemento ra&iacute;z del justificante. */
    private static final String justificante = "Justificante" + NombresSistema.SISTEMA;
    
    /** Nombre de la etiqueta donde se almacena el ID del documento. */
    private static final String constid = "ID";

    /**
     *
     * Constructor JustificanteXML.
     * @param _ID
     *            ID del documento.
     * @param _firma
     *            Resumen.
     * @param loc
     *            Id del gestor documental.
     * @param descripcion
     *            Descripci&oacute;n del justificante.
     */
    public JustificanteXML(final String _ID, final byte[] _firma, final String loc, final String descripcion) {
        id = _ID;
        firma = _firma;
        localizador = loc;
        // The description is only kept here; obtenerXML does not include it.
        this.descripcion = descripcion;
    }
    
    /**
     *
     * Constructor JustificanteXML.
     * @param _ID
     *            ID del documento.
     * @param _firma
     *            Resumen.
     * @param loc
     *            Id del gestor documental.
     */
    public JustificanteXML(final String _ID, final byte[] _firma, final String loc) {
        id = _ID;
        firma = _firma;
        localizador = loc;
    }

    /**
     * Constructor JustificanteXML.
     *
     * @param _ID
     *            ID del documento.
     * @param _firma
     *            Resumen.
     */
    public JustificanteXML(final String _ID, final byte[] _firma) {
        id = _ID;
        firma = _firma;
    }

    /**
     * Obtiene el XML final.
     * 
     * @return XML.
     */
    public String obtenerXML() {
        String xml = null;
        
        String elementoID = "";
        if (id != null) {
            // ID is inserted without escaping, so markup characters in it change the XML.
            elementoID = "<" + constid + " Id=\"id01\">" + id + "</" + constid + ">";
        }
        
        // With no signature the result is null even when an ID is present.
        if (firma != null) {
            // The signature bytes go in as text in the platform default charset, not in base 64,
            // unlike convertirAXML.
            xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                    	"<" + justificante + ">" +
                    		elementoID + 
                    		"<Resumen Id=\"resumen01\">" + new String(firma) + "</Resumen>" +
                    	"</" + justificante + ">";
        }
        
        return xml;
    }

    /**
     * Obtiene el ID del documento.
     *
     * @return ID del documento.
     */
    public final String obtenerID() {
        return id;
    }

    /**
     * Obtiene el resumen.
     *
     * @return Resumen.
     */
    public final byte[] obtenerFirma() {
        return firma;
    }

    /**
     * Convierte un ID y un resumen en un XML.
     *
     * @param ID
     *            ID del documento.
     * @param resumen
     *            Resumen.
     * @return XML.
     */
    public static String convertirAXML(final String ID, final byte[] resumen) {
        String res = null;
        String elementoID = "";
        if (ID != null) {
            elementoID = "<" + constid + " Id=\"id01\">" + ID + "</" + constid + ">";
        }
        
        String b64Resumen = "";
        try {
            // A null or unencodable summary leaves an empty Resumen element and still returns XML.
            b64Resumen = SIAUtils.codificarBase64String(resumen);
        } catch (final GestorDocException e) {
            // Si no se puede codificar, el resumen queda vac&iacute;o.
        }

        res = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
        			"<" + justificante + ">" +
        				elementoID + 
        				"<Resumen Id=\"resumen01\">" + b64Resumen + "</Resumen>" +
        			"</" + justificante + ">";

        return res;
    }

    /**
     * Obtiene el resumen el documento.
     *
     * @param docXML
     *            Documento original.
     * @return Resumen del documento original.
     * @throws SIAException
     *             Lanzada en caso de error.
     */
    public static byte[] obtenerResumenDeDoc(final byte[] docXML) throws SIAException {
        try {
            final Document xml = SIAXMLUtils.byteArrayToDocument(docXML, false);
            // The hash covers the canonical C14N form of the root element, so formatting
            // differences that canonicalisation removes do not change it.
            final byte[] xmlCanoni = SIAXadesUtils.getCanonicalizedC14NElement(xml.getDocumentElement());
            // SHA-512 gives a 64-byte digest.
            return SIACryptoUtils.realizarHash(xmlCanoni, "SHA-512");
        } catch (final GestorDocException eg) {
            // GestorDocException keeps only its message; SIAException is logged and rethrown as it
            // is.
            throw new SIAException(eg.getMessage());
        } catch (final SIAException e) {
            SIALogger.println(SIALogger.LEV_ERR, "Error al calcular hash: " + e.getDescription());
            SIALogger.println(SIALogger.LEV_ERR, "Pila de SIAException: \n" + e.getStack());
            throw e;
        }
    }

    /**
     * Obtiene el ID del justificante.
     *
     * @param ljustificante
     *            XML del justificante.
     * @return ID del documento.
     */
    public static String obtenerID(final String ljustificante) {
        Document doc = null;
        final String mensaje = "No se puede obtener el ID del documento";

        final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            dbf.setValidating(false);
            dbf.setNamespaceAware(true);
            // Rejecting DOCTYPE declarations stops entity expansion while parsing the receipt.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            final DocumentBuilder db = dbf.newDocumentBuilder();
            final InputSource is = new InputSource(new StringReader(ljustificante));
            doc = db.parse(is);
            // The first child of the document is taken as the root, so a comment or processing
            // instruction before the root makes the name check fail.
            final Node raiz = doc.getChildNodes().item(0);
            if ((justificante.equals(raiz.getNodeName()))
                    && (constid.equals(raiz.getChildNodes().item(0).getNodeName()))) {
                return raiz.getChildNodes().item(0).getFirstChild().getNodeValue();
            } else {
                return null;
            }
        } catch (final SAXException e1) {
            SIALogger.println(SIALogger.LEV_ERR, mensaje);
        } catch (final ParserConfigurationException e) {
            SIALogger.println(SIALogger.LEV_ERR, mensaje);
        } catch (final IOException e) {
            SIALogger.println(SIALogger.LEV_ERR, mensaje);
        } catch (final RuntimeException e) {
            // Catching RuntimeException turns missing nodes into a null result instead of an
            // exception.
            SIALogger.println(SIALogger.LEV_ERR, mensaje);
        }
        return null;
    }

    /**
     * Obtiene el resumen del justificante.
     *
     * @param ljustificante
     *            XML del justificante.
     * @return Resumen.
     */
    public static byte[] obtenerResumen(final String ljustificante) {
        Document doc = null;
        final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            dbf.setValidating(false);
            // Unlike obtenerID, this parser is not namespace aware.
            dbf.setNamespaceAware(false);
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            final DocumentBuilder docBuild = dbf.newDocumentBuilder();
            final InputSource inputS = new InputSource(new StringReader(ljustificante));
            doc = docBuild.parse(inputS);
            final Node raiz = doc.getChildNodes().item(0);
            Node nodoResumen = raiz.getFirstChild();
            if (constid.equals(nodoResumen.getNodeName())) {
                nodoResumen = nodoResumen.getNextSibling();
            }
            if ((justificante.equals(raiz.getNodeName()))
                    && ("Resumen".equals(nodoResumen.getNodeName()))) {
                byte[] res = null;
                try {
                    // The text of the Resumen element is base 64 decoded; decoding failures leave res
                    // null.
                    res = SIAUtils.decodificarBase64(nodoResumen.getFirstChild().getNodeValue());
                } catch (final DOMException e) {
                    // Si no se puede decodificar, se devuelve null.
                } catch (final GestorDocException e) {
                    // Si no se puede decodificar, se devuelve null.
                }
                return res;
            } else {
                return null;
            }
        } catch (final SAXException e1) {
            return null;
        } catch (final ParserConfigurationException e) {
            return null;
        } catch (final IOException e) {
            return null;
        } catch (final RuntimeException e) {
            // Every parse or structure error ends in null, with nothing logged.
            return null;
        }
    }

	/**
	 * Obtiene el valor de Id gestor documental.
	 * @return Id gestor documental.
	 */
	public String getLocalizador() {
		return localizador;
	}

	/**
	 * Obtiene el valor de Descripci&oacute;n del justificante.
	 * @return Descripci&oacute;n del justificante.
	 */
	public String getDescripcion() {
		return descripcion;
	}
    
}

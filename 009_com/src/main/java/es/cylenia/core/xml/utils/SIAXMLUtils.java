package es.cylenia.core.xml.utils;

import com.sun.org.apache.xerces.internal.dom.ElementImpl;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.NamespaceSupport;

/**
 * Utilidades para el tratamiento de documentos XML y nodos de firma.
 */
public final class SIAXMLUtils {

    /**
     * Mensaje de error genérico SIA <br>
     */
    private static final String SIAERRMSG = "Exception en el método.";

    /**
     * Devuelve los nodos de firma iniciales (NO contrafirmas). <br>
     *
     * @param document Documento XML con los nodos de firma.
     * @return Lista de nodos de firma iniciales.
     */
    public static ArrayList getInitialSignatureNodes(Document document) {
        ArrayList vRetorno = new ArrayList();
        getInitialSignatureNodesR(document, vRetorno);
        return vRetorno;
    }

    /**
     * Obtiene los nodos iniciales de firma (NO devuelve las contrafirmas)
     * @param nodoPadre Nodo padre desde el que se empieza a buscar.
     * @param vRetorno Lista con los nodos obtenidos.
     */
    private static void getInitialSignatureNodesR(Node nodoPadre, ArrayList vRetorno) {
        String name = getNodeLocalName(nodoPadre);
        // A Signature node is collected without descending into it, so signatures nested inside it
        // (counter-signatures) are never returned.
        if (null != name && "Signature".equals(name)) {
            vRetorno.add(nodoPadre);
        } else {
            NodeList hijos = nodoPadre.getChildNodes();
            for (int i = 0; i < hijos.getLength(); i++) {
                getInitialSignatureNodesR(hijos.item(i), vRetorno);
            }
        }
    }

    /**
     * Crea un documento xml vacio en memoria.
     * @return Documento creado vacío.
     * @throws GestorDocException Error creando el documento.
     */
    public static Document crearDocument() throws GestorDocException {
        try {
            // The "ligero" system property picks the builder: unset or "false" uses the JAXP
            // lookup, any other value uses the Xerces factory directly.
            String ligero = System.getProperty("ligero");
            if (ligero == null || "false".equals(ligero)) {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = dbf.newDocumentBuilder();
                return docBuilder.newDocument();
            } else {
                DocumentBuilderFactoryImpl dbf = new DocumentBuilderFactoryImpl();
                DocumentBuilder docBuilder = dbf.newDocumentBuilder();
                return docBuilder.newDocument();
            }
        } catch (FactoryConfigurationError e) {
            throw new GestorDocException(e.toString());
        } catch (ParserConfigurationException e) {
            throw new GestorDocException(e.toString());
        }
    }

    /**
     * Genera un documento a partir de un esqueleto y un hash firmado (Firma generada mediante la firma de un hash obtenido del esqueleto).
     * @param hashFirmado Hash firmado.
     * @param esqueleto Esqueleto
     * @return Documento completado con el hash firmado
     * @throws GestorDocException -
     */
    public static byte[] conjuncionFirmaEsqueletoOffline(String hashFirmado, byte[] esqueleto) throws GestorDocException {
        //Se encarga de añadir la firma creada al esqueleto.
        if (esqueleto == null || hashFirmado == null) {
            throw new GestorDocException("443 - El esqueleto o el hash firmado es nulo");
        }
        byte[] esqueletoFirmado = null;
        Document doc = null;
        ArrayList list = new ArrayList();
        try {
            // The skeleton is parsed without validation; any parse failure is rethrown with code
            // 441.
            doc = byteArrayToDocument(esqueleto, false);
            list = getNodesByName(doc, "SignatureValue");
        } catch (GestorDocException e) {
            throw new GestorDocException("441 - Error obtención XML firmaOffline. " + e.getMessage());
        }
        // An empty or missing list means the skeleton has no SignatureValue to fill, which is
        // reported as error 441.
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                Node nodo = (Node) list.get(j);
                Text text = (Text) nodo.getFirstChild();
                // Only SignatureValue nodes with no child yet receive the signed hash; nodes that
                // already hold a value are left untouched, and the document is re-serialized after
                // each fill.
                if (text == null) {
                    try {
                        text = doc.createTextNode("");
                        text.setData(hashFirmado);
                        nodo.appendChild(text);
                        // The encoding is read from the first 200 characters of the skeleton so
                        // that the signed output is serialized with the same encoding the skeleton
                        // declared.
                        esqueletoFirmado = docToBinary(doc, SIAXMLUtils.getEnconding(new String(esqueleto)));
                    } catch (GestorDocException e) {
                        throw new GestorDocException("442 - Error unión hashfirmado en la firma offline. " + e.getMessage());
                    }
                }
            }
        } else {
            throw new GestorDocException("441 - Error conjunción firmaOffline, no existen nodos signatures");
        }
        // Stays null when every SignatureValue already had content, since serialization happens
        // only inside the fill branch.
        return esqueletoFirmado;
    }


    /**
     * Devuelve el encoding del xml.
     * @param xml Documento XML a analizar.
     * @return Encoding del xml.
     */
    public static String getEnconding(String xml) {
        // Only the first 100 characters are searched, so an encoding declaration is found only
        // when it sits in the XML prologue.
        xml = xml.substring(0, Math.min(100, xml.length()));
        int inicio = xml.indexOf("encoding");
        // A missing declaration yields null, which callers treat as "no encoding given".
        if (inicio == -1) {
            return null;
        }
        // The character right after "encoding=" is taken as the opening quote, so the value is
        // read up to the next occurrence of that same character; for encoding="UTF-8" the quote is
        // '"' and the result is UTF-8.
        char inicioCod = xml.charAt(inicio + 9);
        String encoding = "";
        for (int contador = inicio + 10; contador < xml.length(); contador++) {
            if (inicioCod != xml.charAt(contador)) {
                encoding = encoding + xml.charAt(contador) + "";
            } else {
                break;
            }
        }
        return encoding;
    }

    /**
     * Borra todos los nodos con un nombre dado en un objeto Node. <br>
     * Borra los nodos que caen bajo el nodo principal incluido él mismo. <br>
     * Si se le pasa el nodo raiz realiza un borrado del árbol.
     *
     * @param nodo      Nodo a partir del cual se realiza la búsqueda.
     * @param nombreNodo Nombre del nodo a borrar.
     * @throws GestorDocException -
     */
    public static void deleteNodesByName(Node nodo, String nombreNodo) throws GestorDocException {
        String nombre = null;
        NodeList hijos = null;
        try {
            hijos = nodo.getChildNodes();
            int limite = hijos.getLength();
            // The child count is fixed before recursing, while children may be removed during the
            // loop; the recursion on each child runs before the parent's own removal check, so
            // descendants are handled first.
            for (int i = limite - 1; i >= 0; i--) {
                hijos.item(i);
                deleteNodesByName(hijos.item(i), nombreNodo);
            }
            // Only element nodes are compared by local name, so text or comment nodes are never
            // removed here.
            if (nodo.getNodeType() == Node.ELEMENT_NODE) {
                nombre = nodo.getLocalName();
                if (nombreNodo.equals(nombre)) {
                    // Removing the start node itself requires it to have a parent; on a document
                    // root this call fails and is reported as error 404.
                    nodo.getParentNode().removeChild(nodo);
                }
            }
        } catch (RuntimeException e) {
            throw new GestorDocException("404", e);
        }
    }

    /**
     * Borra todos los nodos con un nombre dado en un objeto Node. <br>
     * Borra el nodo y SUS Hijos (NO borra los padres).
     *
     * @param nodo      Nodo a partir del cual se realiza la búsqueda.
     * @param nombreNodo Nombre del nodo a borrar.
     * @throws GestorDocException -
     */
    public static void deleteNodesHijoByName(Node nodo, String nombreNodo) throws GestorDocException {
        String nombre = null;
        NodeList hijos = null;
        try {
            hijos = nodo.getChildNodes();
            int limite = hijos.getLength();
            // Only direct children are examined; they are walked from last to first, so a removal
            // does not shift the items still to be visited.
            for (int i = limite - 1; i >= 0; i--) {
                Node e1 = hijos.item(i);
                if (e1 != null) {
                    nombre = e1.getLocalName();
                    if (nombreNodo.equals(nombre)) {
                        nodo.removeChild(e1);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new GestorDocException("404", e);
        }
    }

    /**
     * Construye una cadena con la codificación seleccionada a partir del documento XML.
     *
     * @param doc       Documento XML a devolver como cadena.
     * @param codificacion Codificación con la que se desea construir el string resultante.
     * @return Documento XML como cadena
     * @throws GestorDocException -
     */
    public static String docToString(Document doc, String codificacion) throws GestorDocException {
        // The bytes are decoded with the encoding passed in, or with the platform default
        // charset when none is given.
        byte[] binario = docToBinary(doc, codificacion);
        if (codificacion == null || codificacion.equals("")) {
            return new String(binario);
        }
        try {
            return new String(binario, codificacion);
        } catch (UnsupportedEncodingException e) {
            throw new GestorDocException("406", e);
        }
    }

    /**
     * Construye un flujo de bytes a partir de un objeto XML.
     * @param doc       Documento a convertir.
     * @param codificacion Codificacion.
     * @return Array de bytes correspondiente al documento doc y la codificacion enviada.
     * @throws GestorDocException -
     */
    public static byte[] docToBinary(Document doc, String codificacion) throws GestorDocException {
        ByteArrayOutputStream baos = null;
        try {
            OutputFormat format = new OutputFormat(doc);
            // Whitespace is preserved so the serialized bytes keep the original text layout, which
            // matters for signed content.
            format.setPreserveSpace(true);
            // A null or empty encoding leaves the serializer's own default in place.
            if (codificacion != null && !codificacion.equals("")) {
                format.setEncoding(codificacion);
            }
            baos = new ByteArrayOutputStream();
            XMLSerializer serial = new XMLSerializer(baos, format);
            serial.asDOMSerializer();
            serial.serialize(doc);
            return baos.toByteArray();
        } catch (IOException e) {
            throw new GestorDocException("406", e);
        } catch (RuntimeException e) {
            throw new GestorDocException("406", e);
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException io) {
            }
        }
    }

    /**
     * Serializa el documento mediante un Transformer.
     *
     * @param doc Documento a serializar.
     * @return Bytes del documento, o null si se produce algún error.
     */
    public static byte[] convertDocumentToByte(Document doc) {
        try {
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(writer));
            String output = writer.getBuffer().toString();
            // getBytes() uses the platform default charset; any failure during the transform
            // returns null instead of throwing.
            return output.getBytes();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Contruye un objeto Document a partir de una cadena con un documento XML.
     * @param stringDoc Cadena con el documento.
     * @return Document.
     * @throws GestorDocException -
     */
    public static Document stringToDocument(String stringDoc) throws GestorDocException {
        // The encoding declared in the string's prologue decides how the string is turned back
        // into bytes before parsing.
        String encoding = getEnconding(stringDoc);
        if (encoding == null || encoding.equals("")) {
            try {
                // Without a declared encoding UTF-8 is tried first, then the platform default
                // bytes if that parse fails.
                return (byteArrayToDocument(stringDoc.getBytes("UTF-8"), false));
            } catch (UnsupportedEncodingException e) {
                return (byteArrayToDocument(stringDoc.getBytes(), false));
            } catch (GestorDocException e) {
                return (byteArrayToDocument(stringDoc.getBytes(), false));
            }
        }
        try {
            return (byteArrayToDocument(stringDoc.getBytes(encoding), false));
        } catch (UnsupportedEncodingException e) {
            // A declared encoding unknown to the JVM is reported as error 105.
            throw new GestorDocException("105");
        }
    }

    /**
     * Desactiva la resolución de entidades externas en la factoría.
     *
     * @param dbf Factoría a configurar.
     * @throws ParserConfigurationException Si la factoría no admite la configuración.
     */
    private static void desactivarEntidadesExternas(DocumentBuilderFactory dbf) throws ParserConfigurationException {
        // External general and parameter entities are disabled on every factory used for parsing
        // here, so entity references are not loaded from outside the input bytes.
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }

    /**
     * Crea un objeto Document a partir de un array de bytes.
     * @param binDoc Array de bytes.
     * @param validarDoc Indica si se valida el documento.
     * @return Document.
     * @throws GestorDocException -
     */
    public static Document byteArrayToDocument(byte[] binDoc, boolean validarDoc) throws GestorDocException {
        Document doc = null;
        try {
            DocumentBuilderFactory dbf;
            DocumentBuilder db;

            String ligero = System.getProperty("ligero");

            if (ligero == null || "false".equals(ligero)) {
                dbf = DocumentBuilderFactory.newInstance();
                dbf.setValidating(validarDoc);
                // Namespace awareness is required so getLocalName() returns values; the name
                // lookups in this class rely on it.
                dbf.setNamespaceAware(true);
                desactivarEntidadesExternas(dbf);
                db = dbf.newDocumentBuilder();
                InputSource entradaXML = new InputSource(new ByteArrayInputStream(binDoc));
                doc = db.parse(entradaXML);
            } else {
                dbf = DocumentBuilderFactory.newInstance();
                dbf.setValidating(validarDoc);
                dbf.setNamespaceAware(true);
                desactivarEntidadesExternas(dbf);

                db = dbf.newDocumentBuilder();

                InputSource entradaXML = new InputSource(new ByteArrayInputStream(binDoc));
                doc = db.parse(entradaXML);
            }

            // After parsing, every attribute named id in any letter case is registered as an ID
            // attribute, so getElementById-style lookups work on it.
            getIds(doc.getDocumentElement());
            return doc;
        } catch (Exception e) {
            throw new GestorDocException("406", e);
        }
    }

    /**
     * Crea un objeto Document a partir de un array de bytes.
     *
     * @param binDoc Array de bytes con el documento origen.
     * @param validarDoc Flag para realizar validación de documento.
     * @return Objeto Document con la información del array de bytes origen.
     * @throws GestorDocException -
     */
    public static Document byteArrayToDocumentXerces(byte[] binDoc, boolean validarDoc) throws GestorDocException {
        Document doc = null;
        try {

            DocumentBuilderFactory dbf = null;
            // Always uses the Xerces factory, independent of the "ligero" property.
            dbf = new DocumentBuilderFactoryImpl();

            dbf.setValidating(validarDoc);
            dbf.setNamespaceAware(true);
            desactivarEntidadesExternas(dbf);
            DocumentBuilder db = null;
            db = dbf.newDocumentBuilder();
            InputSource entradaXML = new InputSource(new ByteArrayInputStream(binDoc));
            doc = db.parse(entradaXML);
            getIds(doc.getDocumentElement());
            return doc;

        } catch (Exception e) {
            throw new GestorDocException("406", e);
        }
    }

    /**
     * Obtiene todos los nodos de un objeto Document con un nombre dado, <br>
     * probando con cada uno de los prefijos de namespace declarados en el documento.
     *
     * @param doc         Documento a partir del cual se realiza la búsqueda.
     * @param nombreNodo Nombre del objeto a localizar.
     * @return Lista de nodos con el nombre <i>nombreNodo</i>.
     * @throws GestorDocException -
     */
    public static ArrayList getNodesByName(Document doc, String nombreNodo) throws GestorDocException {
    	// A null namespace context makes the three-argument overload collect the namespaces from
    	// the document itself.
    	return getNodesByName(doc, nombreNodo, null);
    }


    /**
     * Obtiene todos los nodos de un array de nombres de un objeto Node. <br>
     *
     * @param nodo         Nodo a partir del cual se realiza la búsqueda.
     * @param nombreNodo Nombres de los objetos a localizar.
     * @return Lista de nodos con cualquiera de los nombres de nombreNodo.
     * @throws GestorDocException -
     */
    public static ArrayList getNodesByName(Node nodo, String[] nombreNodo) throws GestorDocException {
        ArrayList retorno = new ArrayList();
        for (int i = 0; i < nombreNodo.length; i++)
            retorno.addAll(getNodesByLocalName(nodo, nombreNodo[i]));
        return retorno;
    }

    /**
     * Obtiene si un element está en una lista
     * @param list Lista a comprobar.
     * @param element Elemento a buscar.
     * @return True si el elemento se encuentra en la lista, false en caso contratio.
     */
    public static boolean existeElement(String[] list, String element) {
        for (int i = 0; i < list.length; i++)
            if (list[i].equals(element)) return true;
        return false;
    }

    /**
     * Obtiene todos los nodos de un array de nombres de un objeto Node dentro de UnsignedSignature. <br>
     * Dentro de UnsignedSignature solo busca los nodos especificados en nombreNodos.
     *
     * @param nodo          Nodo a partir del cual se realiza la búsqueda.
     * @param nombreNodos   Nombres de los objetos a localizar.
     * @param nombreNodoProhibido nombre del nodo prohibido.
     * @param tipoSellado tipo de sellado.
     * @return  Lista de los nodos con los nombres indicados en nombreNodos y los hijos de UnsignedSignature
     * @throws GestorDocException -
     */
    public static ArrayList getNodesByNames(Node nodo, String[] nombreNodos, String nombreNodoProhibido, String tipoSellado) throws GestorDocException {
        ArrayList retorno = new ArrayList();
        String[] noProperties = null;
        // The timestamp type chooses how many leading entries of nombreNodos are searched outside
        // UnsignedSignatureProperties: one for SignAndRefTimeStamp, four for ArchiveTimeStamp,
        // none otherwise.
        if (tipoSellado.equals("Certificado Sellado SignAndRefTimeStamp.")) {
            noProperties = new String[] {"SignatureValue"};
        } else if (tipoSellado.equals("Certificado Sellado ArchiveTimeStamp.")) {
            noProperties = new String[] {"Reference", "SignedInfo", "SignatureValue", "KeyInfo"};
        }
        if (noProperties != null)
            for (int i = 0; i < noProperties.length; i++)
                retorno.addAll(getNodesByLocalName(nodo, nombreNodos[i], nombreNodoProhibido));
        ArrayList unsignedProperties = getNodesByLocalName(nodo, "UnsignedSignatureProperties", nombreNodoProhibido);
        // Exactly one UnsignedSignatureProperties outside the forbidden node is required; zero or
        // several raise an exception.
        if (unsignedProperties != null && unsignedProperties.size() == 1) {
            Node nodeUnsignedProperties = (Node) unsignedProperties.get(0);
            NodeList list = nodeUnsignedProperties.getChildNodes();
            // Only direct children of UnsignedSignatureProperties whose local name is in
            // nombreNodos are added.
            for (int i = 0; i < list.getLength(); i++)
                if (existeElement(nombreNodos, list.item(i).getLocalName()))
                    retorno.add(list.item(i));
        } else throw new GestorDocException("No puede encontrar nodo UnsignedProperties");
        return retorno;
    }

    /**
     * Obtiene todos los nodos con un nombre dado a partir de un objeto Node.
     * @param nodoPadre Nodo a partir del cual se realiza la búsqueda.
     * @param nombreNodo Nombre del objeto a localizar.
     * @return Lista de nodos con el nombre <i>nombreNodo</i> bajo el nodo <i>nodoPadre</i> en caso de que no sea nulo.
     */
    public static ArrayList getNodesByLocalName(Node nodoPadre, String nombreNodo) {
        // A null start node or name returns an empty list instead of failing.
        if (null == nodoPadre || null == nombreNodo) {
            return new ArrayList();
        }
        ArrayList vReturn = new ArrayList(10);
        getNodesByLocalNameR(nodoPadre, nombreNodo, vReturn);
        return vReturn;
    }

    /**
     * Obtiene todos los nodos con un nombre dado a partir de un objeto Node.
     * @param nodoPadre       Nodo a partir del cual se realiza la búsqueda.
     * @param nombreNodo      Nombre del objeto a localizar.
     * @param nombreNodoProhibido nombre del nodo prohibido.
     * @return Lista de nodos con el nombre <i>nombreNodo</i> bajo el nodo <i>nodoPadre</i> en caso de que no sea nulo.
     */
    public static ArrayList getNodesByLocalName(Node nodoPadre, String nombreNodo, String nombreNodoProhibido) {
        if (null == nodoPadre || null == nombreNodo) {
            return new ArrayList();
        }
        ArrayList vReturn = new ArrayList(10);
        getNodesByLocalNameR(nodoPadre, nombreNodo, nombreNodoProhibido, vReturn);
        return vReturn;
    }

    /**
     * Obtiene todos los nodos de un nodo padre con un nombre "nombreNodo" recibido por parámetro. <br>
     * @param nodoPadre Nodo padre en el que se buscan nodos.
     * @param nombreNodo Nombre de los nodos a buscar.
     * @param vRetorno Variable en las que se devuelven los nodos encontrados.
     */
    private static void getNodesByLocalNameR(Node nodoPadre, String nombreNodo, ArrayList vRetorno) {
        NodeList hijos = null;
        String name = null;
        name = getNodeLocalName(nodoPadre);
        // A match is added before its children are visited, so results come in document order and
        // nested matches are also included.
        if (null != name && nombreNodo.equals(name)) {
            // Se va formando el ArrayList con los nodos encontrados
            vRetorno.add(nodoPadre);
        }
        // Se obtienen todos los hijos
        hijos = nodoPadre.getChildNodes();
        // Se recorren los hijos desde el primero hasta el último
        if (hijos != null) {
            int limite = hijos.getLength();

            for (int i = 0; i < limite; i++) {
                //Se realiza el proceso recursivo con el hijo de la lista
                getNodesByLocalNameR(hijos.item(i), nombreNodo, vRetorno);
            }
        }
    }

    /**
     * Obtiene todos los nodos de un nodo padre con un nombre "nombreNodo" recibido por parámetro, pero obviando
     * los nodos con el nombre del <b>nombreNodoProhibido</b> y sus hijos.
     * @param nodoPadre Nodo padre en el que se buscan nodos.
     * @param nombreNodo Nombre de los nodos a buscar.
     * @param nombreNodoProhibido Nombre del nodo el cual, si aparece, no se mira ni él ni sus nodos hijos.
     * @param vRetorno Variable en las que se devuelven los nodos encontrados.
     */
    private static void getNodesByLocalNameR (Node nodoPadre, String nombreNodo, String nombreNodoProhibido, ArrayList vRetorno)
    {
      NodeList hijos = null;
      String name    = null ;

      name = getNodeLocalName ( nodoPadre ) ;

      if      ( null != name && nombreNodo.equals ( name ) )
      {
        vRetorno.add ( nodoPadre ) ;
      }

      // A node named like the forbidden name is not descended into; a node without a name also
      // stops the descent.
      if      ( null != name && ! nombreNodoProhibido.equals ( name ) )
      {
        hijos = nodoPadre.getChildNodes() ;

        if ( hijos != null )
        {
          int limite = hijos.getLength() ;

          for ( int i = 0 ; i < limite ; i++ )
          {
            // Children named like the forbidden node are skipped unless the searched name is the
            // forbidden name itself, in which case they are visited so they can still be
            // collected.
            if ( nombreNodoProhibido.equals ( nombreNodo ) || ! getNodeLocalName ( hijos.item ( i ) ).equals ( nombreNodoProhibido ) )
                getNodesByLocalNameR ( hijos.item ( i ), nombreNodo, nombreNodoProhibido, vRetorno );
          }
        }
      }
    }

    /**
     * Obtiene los hijos directos de un nodo con un nombre dado.
     * @param nodoPadre Nodo a partir del cual se realiza la búsqueda.
     * @param nombreNodo Nombre del objeto a localizar.
     * @return Lista de nodos con el nombre <i>nombreNodo</i> bajo el nodo <i>nodoPadre</i> en caso de que no sea nulo.
     * @throws GestorDocException -
     */
    public static ArrayList getNodesChildsByLocalName(Node nodoPadre, String nombreNodo) throws GestorDocException {
        ArrayList vRetorno = new ArrayList(10);
        NodeList hijos = null;
        String name = null;
        try {
            hijos = nodoPadre.getChildNodes();
            if (hijos != null) {
                int limite = hijos.getLength();
                for (int i = 0; i < limite; i++) {
                    // Only direct children are searched, matched by local name without prefix.
                    name = getNodeLocalName(hijos.item(i));
                    if (null != name && nombreNodo.equals(name)) {
                        // Se va formando el ArrayList con los nodos encontrados
                        vRetorno.add(hijos.item(i));
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new GestorDocException("405 - Error en búsqueda de nodo: " + nombreNodo, e);
        }
        return vRetorno;
    }

    /**
     * Obtiene todos los nodos de un objeto Document con un nombre dado, <br>
     * probando con cada uno de los prefijos de namespace declarados.
     * @param doc         Documento a partir del cual se realiza la búsqueda.
     * @param nombreNodo Nombre del objeto a localizar.
     * @param nsDoc Namespaces utilizados en el documento.
     * @return Lista de nodos con el nombre <i>nombreNodo</i>.
     * @throws GestorDocException -
     */
    public static ArrayList getNodesByName(Document doc, String nombreNodo, NamespaceSupport nsDoc) throws GestorDocException {

        /* Se recorrerá el árbol con DOM*/
        ArrayList listaDeNodos = new ArrayList();
        // Obtención de los prefijos
        NamespaceSupport nsLocal = null;
        String prefijo;
        NodeList listaNodos;
        if (nsDoc == null) {
            nsLocal = getNameSpacesNode(doc);
        } else {
            nsLocal = nsDoc;
        }

        // Se obtienen los prefijos asignados
        Enumeration e = nsLocal.getDeclaredPrefixes();

        while (e.hasMoreElements()) {
            // Se recorre y se busca el nodo
            prefijo = (String) e.nextElement();

            // The tag name is built from each declared prefix: an empty prefix gives the bare
            // name, "ds" gives "ds:Name". A node whose prefix is declared more than once may be
            // added more than once.
            listaNodos = doc.getElementsByTagName((prefijo.length() == 0 ? "" : prefijo + ":") + nombreNodo);

            // Si se han localizado nodos, se agregan a la lista
            if (listaNodos != null && listaNodos.getLength() > 0) {
                int limite = listaNodos.getLength();
                for (int k = 0; k < limite; k++) {
                    listaDeNodos.add(listaNodos.item(k));
                }
            }
        }

        return listaDeNodos;
    }

    /**
     * Obtiene los namespaces utilizados en un nodo y todos los nodos relacionados con él.
     * @param nodeObj Documento en el que se buscan los namespaces.
     * @return Lista de namespaces utilizados en nodeObj.
     * @throws GestorDocException -
     */
    public static NamespaceSupport getNameSpacesNode(Node nodeObj) throws GestorDocException {
        NamespaceSupport nsRetorno = new NamespaceSupport();
        try {
            if (nodeObj instanceof Document) {
                //Se obtienen todos lo NameSpaces desde el ROOT + todos sus hijos
                getAllNameSpacesR(((Document) nodeObj).getDocumentElement(), nsRetorno, true, null);

                // Se obtienen todos los NameSpaces desde el ROOT + todos los padres
                getAllNameSpacesR(((Document) nodeObj).getDocumentElement(), nsRetorno, false, null);
            } else {
                //Se obtienen todos lo NameSpaces desde el nodo + todos sus hijos
                getAllNameSpacesR(nodeObj, nsRetorno, true, null);

                //Se obtienen todos lo NameSpaces los padres
                getAllNameSpacesR(nodeObj, nsRetorno, false, null);
            }
            return nsRetorno;
        } catch (RuntimeException e) {
            throw new GestorDocException("405", e);
        }

    }


    /**
     * Obtiene los namespaces utilizados en un nodo y todos los nodos relacionados con él.
     * @param nodeObj Documento en el que se buscan los namespaces.
     * @param nodes Nodos que se ignoran durante la búsqueda.
     * @return Lista de namespaces utilizados en nodeObj.
     * @throws GestorDocException -
     */
    public static NamespaceSupport getNameSpacesNode(Node nodeObj, String[] nodes) throws GestorDocException {
        NamespaceSupport nsRetorno = new NamespaceSupport();
        try {
            if (nodeObj instanceof Document) {
                //Se obtienen todos lo NameSpaces desde el ROOT + todos sus hijos
                getAllNameSpacesR(((Document) nodeObj).getDocumentElement(), nsRetorno, true, nodes);


                // Se obtienen todos los NameSpaces desde el ROOT + todos los padres
                getAllNameSpacesR(((Document) nodeObj).getDocumentElement(), nsRetorno, false, nodes);

            } else {
                //Se obtienen todos lo NameSpaces desde el nodo + todos sus hijos
                getAllNameSpacesR(nodeObj, nsRetorno, true, nodes);


                //Se obtienen todos lo NameSpaces los padres
                getAllNameSpacesR(nodeObj, nsRetorno, false, nodes);
            }
            return nsRetorno;
        } catch (RuntimeException e) {
            throw new GestorDocException("405", e);
        }
    }

    /**
     * Obtiene si un elemento se encuentra en un vector de elementos.
     * @param vector Vector a revisar.
     * @param elemento Elemento a buscar.
     * @return true si el elemento se encuentra en el vector, false en caso contrario.
     */
    protected static boolean existe(String[] vector, String elemento) {
        if (elemento != null) {
            for (int i = 0; i < vector.length; i++) {
                if (elemento.equals(vector[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Se obtienen todos los namespaces de un nodo, recuperando los Namespaces de sus hijos y los nodos padre,
     * dependiendo de los valores de los parámetros.
     * @param nodo Nodo en el que se busca.
     * @param nsRetorno Namespaces encontrados que se devolverán.
     * @param sentidoHijo Indica en qué sentido se buscará. True -> hacia abajo (hijos). False -> hacia arriba (padres).
     * @param exceptNodo Nodos en los que no se buscará.
     * @throws GestorDocException -
     */
    protected static void getAllNameSpacesR(Node nodo, NamespaceSupport nsRetorno, boolean sentidoHijo, String[] exceptNodo) throws GestorDocException {
        NodeList hijos = null;
        String atributo;
        String namespace;
        try {
            if (sentidoHijo) {
                hijos = nodo.getChildNodes();

                // Se declara el prefijo del elemento si aún no está en el contexto
                if ((nodo.getNodeType() == Node.ELEMENT_NODE)) {
                    // A prefix already bound in the context keeps its first URI; later
                    // declarations of the same prefix are ignored.
                    if ((nodo.getNamespaceURI() != null) && (nsRetorno.getURI(nodo.getPrefix() == null ? "" : nodo.getPrefix()) == null)) {
                        nsRetorno.declarePrefix(nodo.getPrefix() == null ? "" : nodo.getPrefix(), nodo.getNamespaceURI());
                    }
                }
                int limite = hijos.getLength();
                for (int i = 0; i < limite; i++) {
                    // Se ignoran los hijos cuyo nombre está en exceptNodo
                    if (exceptNodo == null || (exceptNodo != null && !existe(exceptNodo, hijos.item(i).getLocalName()))) {
                        getAllNameSpacesR(hijos.item(i), nsRetorno, sentidoHijo, exceptNodo);
                    }
                }
            } else {
                if (nodo != null && nodo.getNodeType() == Node.ELEMENT_NODE) {
                    // SI EXISTE EN EL CONTEXTO NO LO AGREGUE
                    if (nodo.getNamespaceURI() != null && nsRetorno.getURI(nodo.getPrefix() == null ? "" : nodo.getPrefix()) == null) {
                        nsRetorno.declarePrefix(nodo.getPrefix() == null ? "" : nodo.getPrefix(), nodo.getNamespaceURI());
                    }

                    int limite = nodo.getAttributes().getLength();
                    for (int i = 0; i < limite; i++) {
                        atributo = nodo.getAttributes().item(i).getNodeName();

                        // The plain "xmlns" attribute declares the default namespace under the
                        // empty prefix, only if no default is bound yet.
                        if ("xmlns".equals(atributo)) {
                            String pref = "";
                            namespace = nodo.getAttributes().item(i).getNodeValue();

                            // Solo se declara el namespace por defecto si aún no existe en el contexto
                            if (nsRetorno.getURI(pref) == null &&
                                    !namespace.equals(nsRetorno.getURI(pref)) &&
                                    !pref.equals(nsRetorno.getPrefix(namespace))) {
                                nsRetorno.declarePrefix(pref, namespace);

                            }

                        } else if (atributo.startsWith("xmlns:")) {
                            // For "xmlns:ds" the prefix taken is "ds"; it is declared only when
                            // that prefix is unbound or bound to an empty URI and the pair is not
                            // already present.
                            String pref = atributo.substring(atributo.indexOf(":") + 1, atributo.length());
                            String nspace = nodo.getAttributes().item(i).getNodeValue();

                            // Si el prefijo y el NS ya lo tenemos en el contexto, no lo añadimos.
                            if (!nspace.equals(nsRetorno.getURI(pref)) &&
                                    !pref.equals(nsRetorno.getPrefix(nspace)) &&
                                    (nsRetorno.getURI(pref) == null || nsRetorno.getURI(pref).equals(""))) {
                                nsRetorno.declarePrefix(pref, nspace);
                            }
                        }
                    }
                    // Se continúa con los namespaces del nodo padre
                    getAllNameSpacesR(nodo.getParentNode(), nsRetorno, sentidoHijo, exceptNodo);
                }
            }
        } catch (RuntimeException e) {
            throw new GestorDocException("405", e);
        }
    }


    /**
     * Obtiene un indexado por valor de atributo ID de elemento de un arraylist de elementos.
     *
     * @param vNodosSignature lista de elementos.
     * @return Indexado con elementos.
     */
    public static Hashtable getHtByIdVNodes(ArrayList vNodosSignature) {
        Hashtable htDeNodos = new Hashtable();

        int ordinalSinId = 0;

        Element eleAct = null;
        String valorID = null;
        String ord = null;

        int limite = vNodosSignature.size();

        for (int i = 0; i < limite; i++) {
            eleAct = (Element) vNodosSignature.get(i);

            valorID = getAttrValue(eleAct, "Id");

            // Elements without an Id get a zero-padded synthetic key: the first is "000-NO_Id",
            // the twelfth "011-NO_Id"; from 1000 on no padding is added.
            if (valorID == null || valorID.length() == 0) {
                ord = Integer.toString(ordinalSinId);
                valorID = ((ord.length() == 1) ? "00" : (ord.length() == 2 ? "0" : "")) + ord + "-NO_Id";
                ordinalSinId++;
            }

            // Duplicate Id values overwrite earlier entries, so only the last element with a given
            // Id is kept.
            htDeNodos.put(valorID, eleAct);
        }

        return htDeNodos;
    }


    /**
     * Localiza el primer elemento de <i>elem</i> tanto si es el propio elemento como si es alguno de sus hijos
     * con el nombre <i>nameElement</i> y el atributo Id <i>idValue</i>.
     *
     * @param elem        Elemento a partir del cual se realiza la búsqueda.
     * @param nameElement Nombre del objeto a localizar.
     * @param idValue     Valor del Id.
     * @return Elemento encontrado, o null si no existe.
     * @throws GestorDocException -
     */
    public static Element getFirtsElementByLocalNameAndId(Element elem, String nameElement, String idValue) throws GestorDocException {
        Element eleReturn = null;
        NodeList hijos = null;
        try {
            // A name matches by local name, by a qualified name ending in ":" plus the name, or by
            // the exact node name.
            if ((nameElement.equals(elem.getLocalName())) || (elem.getNodeName().endsWith(":" + nameElement) || nameElement.equals(elem.getNodeName()))) {
                // The Id value is compared through getAttrValue, so the attribute name "Id"
                // matches in any letter case.
                if (elem.hasAttribute("Id") && idValue.equals(getAttrValue(elem, "Id"))) {
                    return elem;
                }
            }

            hijos = elem.getChildNodes();
            int limite = hijos.getLength();
            for (int i = 0; i < limite; i++) {
                if (hijos.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    eleReturn = getFirtsElementByLocalNameAndId((Element) hijos.item(i), nameElement, idValue);

                    if (null != eleReturn) {
                        return eleReturn;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new GestorDocException("405 - Error en búsqueda de nodo: " + nameElement, e);
        }
        return eleReturn;
    }

    /**
     * Localiza el primer elemento de <i>elem</i> tanto si es el propio elemento como si es alguno de sus hijos
     * con el nombre <i>nameElement</i>.
     *
     * @param node        Elemento a partir del cual se realiza la búsqueda.
     * @param nameElement Nombre del objeto a localizar.
     * @return Elemento encontrado, o null si no existe.
     * @throws GestorDocException -
     */
    public static Element getFirtsElementByLocalName(Node node, String nameElement) throws GestorDocException {
        Element eleReturn = null;
        NodeList hijos = null;
        try {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                if ((nameElement.equals(node.getLocalName())) ||
                        (node.getNodeName().endsWith(":" + nameElement) || nameElement.equals(node.getNodeName()))) {
                    return (Element) node;
                }
            }

            hijos = node.getChildNodes();
            int limite = hijos.getLength();
            for (int i = 0; i < limite; i++) {
                // Depth-first search: the first match in document order is returned.
                if (null != (eleReturn = getFirtsElementByLocalName(hijos.item(i), nameElement))) {
                    return eleReturn;
                }
            }
        } catch (RuntimeException e) {
            throw new GestorDocException("405 - Error en búsqueda de nodo: " + nameElement, e);
        }
        return eleReturn;
    }

    /**
     * Obtiene la lista de elementos con nombre "nameElement" de "node": el propio nodo si coincide
     * y cada hijo directo que sea o contenga un elemento con ese nombre.
     *
     * @param node        Nodo origen.
     * @param nameElement Nombre a localizar.
     * @return Lista de elementos encontrados.
     * @throws GestorDocException -
     */
    public static ArrayList getElementByLocalName(Node node, String nameElement) throws GestorDocException {
        Element eleReturn = null;
        NodeList hijos = null;
        ArrayList lista = new ArrayList();
        try {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                if ((nameElement.equals(node.getLocalName())) ||
                        (node.getNodeName().endsWith(":" + nameElement) || nameElement.equals(node.getNodeName()))) {
                    lista.add((Element) node);
                }
            }

            hijos = node.getChildNodes();
            int limite = hijos.getLength();
            for (int i = 0; i < limite; i++) {
                // A direct child is added when it is, or contains, a matching element; the child
                // itself is added, not the inner match.
                if (null != (eleReturn = getFirtsElementByLocalName(hijos.item(i), nameElement))) {
                    lista.add((Element) hijos.item(i));
                }
            }
        } catch (RuntimeException e) {
            throw new GestorDocException("405 - Error en búsqueda de nodo: " + nameElement, e);
        }
        return lista;
    }

    /**
     * Dado un elemento DOM y una expresión XPath sencilla, la recorre y devuelve el elemento DOM al que apunta.
     * <p>
     * Cada prefijo "../" sube al nodo padre. Después, para cada paso separado por "/":
     * <ul>
     * <li>"nombre[n]": toma el n-ésimo hijo directo con ese nombre (probando también sin prefijo).
     * <li>"nombre[@Id='x']": busca el primer elemento con ese Id; si falla, toma el primer hijo con ese nombre.
     * <li>"nombre": busca el primer elemento con ese nombre local.
     * </ul>
     *
     * @param elem         Elemento DOM que actua como raiz para la expresión XPATH.
     * @param expresionXPath Expresión XPATH a tratar.
     * @return Elemento DOM al cual apunta la expresión XPath.
     * @throws GestorDocException -
     */
    public static Element convertXpathManual(Element elem, String expresionXPath) throws GestorDocException {
        // Variable de navegación
        Element padre = elem;

        Element retorno = null;

        // Procesado de expresión XPath
        String exprPatch = expresionXPath;
        // Each leading "../" moves one level up before the path steps are tokenized; "../../a"
        // climbs twice.
        while (exprPatch.startsWith("../")) {
            padre = (Element) padre.getParentNode();
            exprPatch = exprPatch.substring(3, exprPatch.length());
        }

        StringTokenizer tokenizer = new StringTokenizer(exprPatch, "/");

        ArrayList hijos;

        // Navegación por la expresión XPath
        while (tokenizer.hasMoreTokens()) {
            String pp = tokenizer.nextToken();

            if (pp.endsWith("]")) {
                // Obtenemos los elementos del mismo nombre
                hijos = getNodesChildsByLocalName(padre, pp.substring(0, pp.indexOf("[")));

                if (hijos.isEmpty()) {

                    String pp2 = pp.substring(0, pp.indexOf("["));

                    if (pp2.contains(":")) {

                        String pp3 = pp2.substring(pp2.indexOf(":") + 1, pp2.length());
                        hijos = getNodesChildsByLocalName(padre, pp3);
                    }

                }

                try {
                    // Si se indica la posición del elemento
                    padre = (Element) hijos.get(new Integer(pp.substring(pp.indexOf("[") + 1, pp.length() - 1)).intValue() - 1);

                } catch (NumberFormatException e) {
                    // Si no es una posición, se busca por Id
                    try {
                        // When the bracket is not a number, "[@Id='x']" is assumed: skipping
                        // "[@Id='" (6 characters) and the trailing "']" leaves x.
                        String id = pp.substring(pp.indexOf("[") + 6, pp.length() - 2);
                        padre = getFirtsElementById(padre, id);
                    } catch (Exception e1) {
                        // If the Id lookup also fails, the first child with that name is used.
                        padre = (Element) hijos.get(0);
                    }

                }
            } else {
                // A step without brackets searches the whole subtree, not only direct children.
                padre = getFirtsElementByLocalName(padre, pp);
            }
        }

        retorno = padre;

        return retorno;
    }


    /**
     * Dado un documento DOM y una expresión XPath sencilla, la recorre desde el elemento raíz
     * y devuelve el elemento DOM al que apunta.
     * <p>
     * Para cada paso separado por "/":
     * <ul>
     * <li>"nombre[n]": toma el n-ésimo hijo directo con ese nombre.
     * <li>"nombre[@Id='x']": busca el primer elemento con ese Id.
     * <li>"nombre": busca el primer elemento con ese nombre local.
     * </ul>
     *
     * @param elem         Documento DOM cuyo elemento raíz actúa como raíz para la expresión XPATH.
     * @param expresionXPath Expresión XPATH a tratar.
     * @return Elemento DOM al cual apunta la expresión XPath.
     * @throws GestorDocException -
     */
    public static Element convertXpathManualSinRetroceso(Document elem, String expresionXPath) throws GestorDocException {
        // Variable de navegación
        Element padre = elem.getDocumentElement();

        Element retorno = null;


        StringTokenizer tokenizer = new StringTokenizer(expresionXPath, "/");

        ArrayList hijos;

        // Navegación por la expresión XPath
        while (tokenizer.hasMoreTokens()) {
            String pp = tokenizer.nextToken();

            if (pp.endsWith("]")) {
                // Obtenemos los elementos del mismo nombre
                hijos = getNodesChildsByLocalName(padre, pp.substring(0, pp.indexOf("[")));
                try {
                    // Si se indica la posición del elemento
                    padre = (Element) hijos.get(new Integer(pp.substring(pp.indexOf("[") + 1, pp.length() - 1)).intValue() - 1);

                } catch (NumberFormatException e) {
                    // Si no es una posición, se busca por Id
                    String id = pp.substring(pp.indexOf("[") + 6, pp.length() - 2);
                    padre = getFirtsElementById(padre, id);
                }
            } else {
                padre = getFirtsElementByLocalName(padre, pp);
            }
        }

        retorno = padre;

        return retorno;
    }


    /**
     * Comprueba si el nodo insertado es un elemento de texto.
     *
     * @param n El nodo a comprobar.
     * @return si es tipo nodo texto.
     */
    static boolean isTextNode(Node n) {
        if (n == null) {
            return false;
        }
        short nodeType = n.getNodeType();
        return nodeType == Node.CDATA_SECTION_NODE || nodeType == Node.TEXT_NODE;
    }


    /**
     * Busca por id un nodo (primero) dado un Doc * no funciona correctamente con las firmas duplicadas.
     *
     * @param doc          Documento origen.
     * @param idValue      ID de búsqueda.
     * @param concatenado Prefijo de la ruta de nombres de nodo que se va construyendo.
     * @return Ruta de nombres de nodo hasta el elemento con ese Id, o null si no existe.
     * @throws GestorDocException -
     */
    public static String getFirtsElementById(Document doc, String idValue, String concatenado) throws GestorDocException {
        String eleReturn = null;
        NodeList hijos = null;
        try {
            hijos = doc.getChildNodes();
            int limite = hijos.getLength();

            for (int i = 0; i < limite; i++) {
                if ((hijos.item(i).getNodeType()) == Document.ELEMENT_NODE) {
                    // The returned path is built from node names, so for an Id on the root element
                    // the result is concatenado + "/" + root name.
                    eleReturn = getFirtsElementById((Element) hijos.item(i), idValue, (concatenado + "/" + ((Element) hijos.item(i)).getNodeName()));

                    if (null != eleReturn) {
                        return eleReturn;
                    }
                }

            }
        } catch (RuntimeException e) {
            throw new GestorDocException("405", e);
        }
        return eleReturn;
    }

    /**
     * Busca por id un nodo (primero) dado un Doc * no funciona correctamente con las firmas duplicadas.
     *
     * @param elem         Elemento XML origen.
     * @param idValue      ID de búsqueda.
     * @param concatenado Ruta de nombres de nodo hasta <i>elem</i>.
     * @return Ruta de nombres de nodo hasta el elemento con ese Id, o null si no existe.
     * @throws GestorDocException -
     */
    public static String getFirtsElementById(Element elem, String idValue, String concatenado) throws GestorDocException {
        String eleReturn = null;
        NodeList hijos = null;
        try {
            // Returns the path accumulated so far when this element carries the Id.
            if (elem.getNodeType() == Document.ELEMENT_NODE && null != getAttrValue(elem, "Id") && idValue.equals(getAttrValue(elem, "Id"))) {
                return concatenado;
            }

            hijos = elem.getChildNodes();

            if (hijos.getLength() > 0) {
                int limite = hijos.getLength();
                for (int i = 0; i < limite; i++) {
                    if ((hijos.item(i).getNodeType()) == Document.ELEMENT_NODE) {

                        int limite2 = hijos.getLength();
                        for (int j = 0; j < limite2; j++) {
                            hijos.item(j);
                        }
                        eleReturn = getFirtsElementById((Element) hijos.item(i), idValue, (concatenado + "/" + ((Element) hijos.item(i)).getNodeName()));

                        if (null != eleReturn) {
                            return eleReturn;
                        }
                    }

                }
            }
        } catch (RuntimeException e) {
            throw new GestorDocException("405", e);
        }
        return eleReturn;
    }

    /**
     * Localiza el primer elemento de elem con el atributo Id igual a <i>idValue</i>.
     *
     * @param elem    Elemento a partir del cual se buscará.
     * @param idValue Valor a localizar.
     * @return Primer elemento que cumple la condición.
     * @throws GestorDocException -
     */
    public static Element getFirtsElementById(Element elem, String idValue) throws GestorDocException {
        Element eleReturn = null;
        NodeList hijos = null;
        try {
            // Depth-first; the element itself is tested before its children.
            if (elem.getNodeType() == Document.ELEMENT_NODE && null != getAttrValue(elem, "Id") && idValue.equals(getAttrValue(elem, "Id")))
                return elem;

            hijos = elem.getChildNodes();
            int limite = hijos.getLength();
            for (int i = 0; i < limite; i++) {
                if ((hijos.item(i).getNodeType()) == Document.ELEMENT_NODE) {
                    eleReturn = getFirtsElementById((Element) hijos.item(i), idValue);
                    if (null != eleReturn) {
                        return eleReturn;
                    }
                }

            }
        } catch (RuntimeException e) {
            throw new GestorDocException("405", e);
        }
        return eleReturn;
    }

    /**
     * Method getFirtsChildByLocalName
     * <p>
     * Localiza el primer elemento hijo de <i>eleCont</i> name <i>nameElement</i>.
     *
     * @param eleCont     Elemento XML con los hijos.
     * @param nameElement Nombre del elemento a buscar.
     * @return Elemento Xml buscado.
     */
    public static Element getFirtsChildByLocalName(Element eleCont, String nameElement) {
        NodeList hijos = null;
        if (null != eleCont && null != nameElement ) {

            hijos = eleCont.getChildNodes() ;
            if ( hijos != null )
            {
              int limite = hijos.getLength() ;

              for ( int i = 0 ; i < limite ; i++ )
              {
                // Besides the local name, any child whose node name ends with nameElement matches,
                // without requiring a colon before it.
                if ( eleCont.getNodeType () == Node.ELEMENT_NODE &&
                     (nameElement.equals ( hijos.item ( i ).getLocalName () ) || hijos.item ( i ).getNodeName ().endsWith ( nameElement ) ) )
                {
                    return(Element)hijos.item(i);
                }
              }
            }
        }
        return null;
    }


    /**
     * Recupera el primer ascendiente de un elemento con un nombre dado.
     *
     * @param elem  Elemento del que se desea obtener el padre.
     * @param nodo Nombre del elemento padre a recuperar (sin prefijo).
     * @return Primer ascendiente con ese nombre.
     */
    public static Element getParent(Element elem, String nodo) {
        Node padre = elem.getParentNode();
        Element retorno = null;

        String nombrePadre = null;
        int indice = 0;

        // Non-namespaced nodes have a null local name, so the node name is used and any prefix
        // before the colon is stripped.
        nombrePadre = padre.getLocalName() == null ? padre.getNodeName() : padre.getLocalName();

        if ((indice = nombrePadre.indexOf(":")) >= 0) {
            nombrePadre = nombrePadre.substring(indice + 1, nombrePadre.length());
        }

        if (nombrePadre.equals(nodo)) {
            retorno = (Element) padre;
        } else {
            // Recurses upward until a match; callers rely on such an ancestor existing.
            retorno = getParent((Element) padre, nodo);
        }

        return retorno;
    }

    /**
     * Devuelve el último hijo de un elemento cuyo tipo coincida con el seleccionado.
     *
     * @param eleCont     Elemento contenedor.
     * @param nameElement Nombre del último elemento a buscar.
     * @return Último elemento de tipo <i>nameElement</i> de <i>eleCont<i>
     */
    public static Element getLastChildByLocalName(Element eleCont, String nameElement) {
        NodeList hijos = null;
        Element ultimo = null ;

        if (null != eleCont && null != nameElement) {

            hijos = eleCont.getChildNodes() ;
            if ( hijos != null )
            {
              int limite = hijos.getLength() ;

              for ( int i = 0 ; i < limite ; i++ )
              {
                if ( eleCont.getNodeType () == Node.ELEMENT_NODE &&
                     (nameElement.equals ( hijos.item ( i ).getLocalName () ) || hijos.item ( i ).getNodeName ().endsWith ( ":"+nameElement ) ) )
                {
                    ultimo = (Element)hijos.item(i);
                }
              }
            }
        }
        return ultimo;
    }

    /**
     * Devuelve el prefijo del espacio de nombres consultado: <i>defPrefix</i> si está
     * declarado para ese namespace, si no el primero encontrado, y si no hay ninguno <i>defPrefix</i>.
     *
     * @param nsDoc Namespaces del documento.
     * @param sNS Namespace consultado.
     * @param defPrefix Prefijo preferido.
     * @return El Prefijo correspondiente.
     */
    public static String getPrefixNS(NamespaceSupport nsDoc, String sNS, String defPrefix)
    {
        String primero = null ;
        String prefijo = null ;
        Enumeration e  = nsDoc.getPrefixes ( sNS ) ;

        while ( e.hasMoreElements () )
        {
            prefijo = (String)e.nextElement () ;

            // The first prefix bound to the namespace is remembered as fallback; defPrefix wins
            // only when it is also bound to it.
            if ( primero == null )
                primero = prefijo ;
          
            // Si lo encontramos salimos 
            if ( defPrefix != null && prefijo.equals ( defPrefix ) )
            {  primero = prefijo ;
               break ;
            }
        }

        // Si lo encontramos devolvemos nosotros, sino el primero
        return ( null==primero ? defPrefix : primero ) ;
    }

    /**
     * Devuelve el valor de un atributo comparando su nombre sin distinguir mayúsculas.
     *
     * @param ele Elemento.
     * @param attr Nombre del atributo.
     * @return Valor del atributo, o null si no existe.
     */
    public static String getAttrValue(Element ele, String attr) {
        NamedNodeMap lAttr = ele.getAttributes();
        int limite = lAttr.getLength();

        for (int i = 0; i < limite; i++) {
            // Attribute names are compared ignoring case, so "ID", "Id" and "id" all match.
            if (0 == attr.compareToIgnoreCase(lAttr.item(i).getNodeName())) {
                return lAttr.item(i).getNodeValue();
            }
        }

        return null;
    }


    /**
     * Metodo que determina si existe un elemento con un atributo determinado
     * a un valor
     *
     * @param elemento        Elemento en el que buscar los hijos
     * @param elementSearch   Nombre del elemento a comprobar
     * @param attr            Atributo del elemento
     * @param valueSearchAttr Valor que debe tener el atributo del elemento
     * @return si existe el elemento con ese atributo
     */
    public static boolean getElementWithAttrEqualValue(Element elemento, String elementSearch, String attr, String valueSearchAttr) {
        ArrayList elementsFind = getNodesByLocalName(elemento, elementSearch);
        for (int i = 0; i < elementsFind.size(); i++) {
            Element itenElement = (Element) elementsFind.get(i);
            // getAttribute returns an empty string for a missing attribute, so an empty
            // valueSearchAttr matches elements without it.
            if (itenElement.getAttribute(attr).equals(valueSearchAttr)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Metodo que busca un elemento con un atributo determinado a un valor
     *
     * @param elemento        Elemento en el que buscar los hijos
     * @param elementSearch   Nombre del elemento a comprobar
     * @param attr            Atributo del elemento
     * @param valueSearchAttr Valor que debe tener el atributo del elemento
     * @return Primer elemento encontrado, o null si no existe.
     */

    public static Element getElementByAttrValue(Element elemento, String elementSearch, String attr, String valueSearchAttr) {
        ArrayList elementsFind = getNodesByLocalName(elemento, elementSearch);
        for (int i = 0; i < elementsFind.size(); i++) {
            Element itenElement = (Element) elementsFind.get(i);
            if (itenElement.getAttribute(attr).equals(valueSearchAttr)) {
                return itenElement;
            }
        }
        return null;
    }

    /**
     * Obtiene el nombre de un elemento independientemente de si posee namespace o no.
     *
     * @param node Nodo al que se obtendrá el nombre.
     * @return Nombre que posee el node.
     */
    public static String getNodeLocalName(Node node) {
        if (node == null) {
            return null;
        }
        // The local name is used when present; otherwise any prefix is stripped from the node
        // name, so "ds:Signature" gives "Signature".
        if (node.getLocalName() != null) {
            return node.getLocalName();
        }
        if (node.getNodeName() != null) {
            if (node.getNodeName().indexOf(":") != -1) {
                return node.getNodeName().substring(node.getNodeName().indexOf(":") + 1);
            } else {
                return node.getNodeName();
            }
        }
        return null;
    }

    /**
     * Null on either side returns the other array unchanged; otherwise a new array holding both in
     * order is returned, e.g. lengths 3 and 2 give 5.
     */
    public static byte[] appendBytes(byte[] bContainer, byte[] bAppend) {
        // Si no hay array base, hemos acabado
        if (bContainer == null)
            return bAppend;

        // Si no hay array a añadir
        if (bAppend == null)
            return bContainer;

        byte[] bLocal = new byte[bContainer.length + bAppend.length];

        // Copiamos el 1º array
        System.arraycopy(bContainer, 0, bLocal, 0, bContainer.length);

        // Copiamos el 2º array
        System.arraycopy(bAppend, 0, bLocal, bContainer.length, bAppend.length);

        return bLocal;
    }

    /**
     * Devuelve si existe dentro de eleRaiz un nodo igual a eleSearch.
     *
     * @param eleRaiz  Elemento en el que se busca.
     * @param eleSearch Elemento buscado.
     * @return true si se encuentra un nodo igual.
     */
    public static boolean existNodeChild(Element eleRaiz, Element eleSearch) {
        String busco = getNodeLocalName(eleSearch);

        ArrayList vChilds = getNodesByLocalName(eleRaiz, busco);

        Element unEle = null;
        int limite = vChilds.size();
        for (int i = 0; i < limite; i++) {
            // Both Xerces element implementations are accepted; isEqualNode compares structure and
            // content, not identity.
            if (vChilds.get(i) instanceof ElementImpl) {
                unEle = (ElementImpl) vChilds.get(i);
            } else {
                unEle = (org.apache.xerces.dom.ElementImpl) vChilds.get(i);
            }

            if (unEle.isEqualNode(eleSearch)) {
                return true;
            }
        }

        vChilds.clear();

        return false;
    }


    /**
     * Obtiene los nodos de firma iniciales que cuelgan de los hijos de un nodo.
     *
     * @param nodoPadre Nodo cuyos hijos se recorren.
     * @return Lista de nodos de firma iniciales.
     */
    public static ArrayList getHijosSignatureNodes(Node nodoPadre) {
        ArrayList vRetorno = new ArrayList();

        //Se obtienen todos los hijos
        NodeList hijos = nodoPadre.getChildNodes();
        // Se recorren los hijos desde el primero hasta el último
        for (int i = 0; i < hijos.getLength(); i++) {
            // Se realiza el proceso recursivo
            getInitialSignatureNodesR(hijos.item(i), vRetorno);
        }
        return vRetorno;
    }


    /**
     * Devuelve el arrayList de nodos con nombre "Signature" en orden de profundidad (hijos antes que padres). <br>
     *
     * @param document Documento en el que se realiza la búsqueda.
     * @return ArrayList firmas.
     */
    public static ArrayList getSignatureNodesByDeepOrder(Document document) {
        ArrayList vReturn = new ArrayList();
        getSignatureNodesByDeepOrderR(document, vReturn);
        return vReturn;
    }

    /**
     * Devuelve el arrayList de nodos con nombre "Signature" en el orden en el que llegan. <br>
     *
     * @param document Documento en el que se realiza la búsqueda.
     * @return ArrayList firmas.
     */
    public static ArrayList getSignatureNodesByDeepXadesA(Document document) {
        ArrayList vReturn = new ArrayList();
        getSignatureNodesByDeepOrderRXadesA(getDocumentElement(document), getDocumentElement(document), 0, vReturn);

        return vReturn;
    }


    /**
     * Devuelve el arrayList de nodos con nombre "Signature" en el orden en el que llegan. <br>
     *
     * @param document Documento en el que se realiza la búsqueda.
     * @return ArrayList firmas.
     */
    public static ArrayList getSignatureNodesByDeepXadesTXL(Document document) {
        ArrayList vReturn = new ArrayList();
        getSignatureNodesByDeepOrderRXadesTXL(getDocumentElement(document), getDocumentElement(document), 0, vReturn);

        return vReturn;
    }


    /**
     * Obtiene todos los nodos de tipo Signature que no están dentro de una contrafirma. <br>
     *
     * @param document documento xml.
     * @return Lista de nodos de tipo Signature.
     */
    public static ArrayList getSignatureNodesByDeepOrderNotCounter(Document document) {
        ArrayList vReturn = new ArrayList();
        getSignatureNodesByDeepOrderRNotCounter(document, vReturn);
        return vReturn;
    }

    /**
     * Obtiene las firmas de Document.
     *
     * @param nodoActual Nodo en el cual se realizará la búsqueda.
     * @param vRetorno Array en el que se devolverán los nodos encontrados.
     */
    private static void getSignatureNodesByDeepOrderR(Node nodoActual, ArrayList vRetorno) {
        if (nodoActual != null) {
            if (nodoActual.hasChildNodes()) {
                NodeList hijos = nodoActual.getChildNodes();

                for (int i = 0; i < hijos.getLength(); i++) {
                    // Children are visited before the node itself, so nested Signatures appear
                    // before the ones containing them.
                    getSignatureNodesByDeepOrderR(hijos.item(i), vRetorno);
                }
            }

            if ("Signature".equals(getNodeLocalName(nodoActual))) {
                vRetorno.add(nodoActual);
            }
        }
    }


    /**
     * Obtiene las firmas de Document.
     *
     * @param nodoActual Nodo en el cual se realizará la búsqueda.
     * @param vRetorno Array en el que se devolverán los nodos encontrados.
     */
    private static void getSignatureNodesByOrderR(Node nodoActual, ArrayList vRetorno) {
        if (nodoActual != null) {
            if (nodoActual.hasChildNodes()) {
                NodeList hijos = nodoActual.getChildNodes();

                // Unlike the deep-order walk, a Signature is added before its descendants, and
                // only nodes that have children are considered.
                if ("Signature".equals(getNodeLocalName(nodoActual))) {
                    vRetorno.add(nodoActual);
                }
                for (int i = 0; i < hijos.getLength(); i++) {
                    getSignatureNodesByOrderR(hijos.item(i), vRetorno);
                }
            }
        }
    }

    /**
     * Recorre el documento Xml buscando los nodos Signature y contrafirmas
     * XadesA. <br>
     *
     * @param nodoActual Nodo en el cual se realizará la búsqueda.
     * @param nodoPadre Nodo padre a mirar si el nodo actual lo posee como padre.
     * @param j Posición del nodo actual entre los hijos de su padre.
     * @param vRetorno Array en el que se devolverán los nodos encontrados.
     */
    private static void getSignatureNodesByDeepOrderRXadesA(Node nodoActual, Node nodoPadre, int j, ArrayList vRetorno) {
        ArrayList listaParcial = new ArrayList();
        boolean serieParalelo = true;

        if (nodoActual != null) {
            if (nodoActual.hasChildNodes()) {
                NodeList hijos = nodoActual.getChildNodes();

                // Miramos si el nodo es de tipo signature.
                if (nodoActual.getNodeName().equals(nodoPadre.getNodeName())
                        && "Signature".equals(getNodeLocalName(nodoActual))) {
                    getSignatureNodesByOrderR(nodoActual, listaParcial);

                    if (listaParcial != null && listaParcial.size() != 0) {

                        for (int k = listaParcial.size() - 1; k >= 0; k--) {
                            vRetorno.add(listaParcial.get(k));
                        }
                    }
                    listaParcial = new ArrayList();
                } else if ("Signature".equals(getNodeLocalName(nodoActual))) {
                    nodoPadre.getChildNodes().getLength();
                    if (serieParalelo == true) {
                        for (int l = 0; l < nodoPadre.getChildNodes().getLength(); l++) {
                            getSignatureNodesByOrderR(nodoPadre.getChildNodes().item(l), listaParcial);

                            if (listaParcial != null && listaParcial.size() != 0) {

                                for (int k = listaParcial.size() - 1; k >= 0; k--) {
                                    vRetorno.add(listaParcial.get(k));
                                }
                            }
                            listaParcial = new ArrayList();

                        }
                    }
                    listaParcial = new ArrayList();
                }
                // Se recorren todos los hijos
                if (hijos.getLength() > 0 && !"Signature".equals(getNodeLocalName(hijos.item(0)))) {
                    for (int i = 0; i < hijos.getLength(); i++) {
                        // Solo se sigue buscando mientras no se haya encontrado ninguna firma
                        if (vRetorno.size() == 0) {
                            getSignatureNodesByDeepOrderRXadesA(hijos.item(i), nodoActual, i, vRetorno);
                        }

                    }
                }
            }
        }
    }


    /**
     * Recorre el documento Xml buscando los nodos Signature y contrafirmas
     * XadesTxl. <br>
     *
     * @param nodoActual Nodo en el cual se realizará la búsqueda.
     * @param nodoPadre Nodo padre a mirar si el nodo actual lo posee como padre.
     * @param j Posición del nodo actual entre los hijos de su padre.
     * @param vRetorno Array en el que se devolverán los nodos encontrados.
     */
    private static void getSignatureNodesByDeepOrderRXadesTXL(Node nodoActual, Node nodoPadre, int j,
                                                              ArrayList vRetorno) {
        ArrayList listaParcial = new ArrayList();
        boolean serieParalelo = true;

        if (nodoActual != null) {
            if (nodoActual.hasChildNodes()) {
                NodeList hijos = nodoActual.getChildNodes();

                // Miramos si el nodo es de tipo signature.
                if (nodoActual.getNodeName().equals(nodoPadre.getNodeName())
                        && "Signature".equals(getNodeLocalName(nodoActual))) {
                    getSignatureNodesByOrderR(nodoActual, listaParcial);

                    if (listaParcial != null && listaParcial.size() != 0) {

                        for (int k = listaParcial.size() - 1; k >= 0; k--) {
                            vRetorno.add(listaParcial.get(k));
                        }
                    }
                    listaParcial = new ArrayList();
                } else if ("Signature".equals(getNodeLocalName(nodoActual))) {
                    nodoPadre.getChildNodes().getLength();
                    if (serieParalelo == true) {
                        for (int l = 0; l < nodoPadre.getChildNodes().getLength(); l++) {
                            getSignatureNodesByOrderR(nodoPadre.getChildNodes().item(l), listaParcial);

                            if (listaParcial != null && listaParcial.size() != 0) {

                                // Same walk as the XadesA variant, but sibling groups keep
                                // document order instead of being reversed.
                                for (int k = 0; k < listaParcial.size(); k++) {
                                    vRetorno.add(listaParcial.get(k));
                                }
                            }
                            listaParcial = new ArrayList();
                        }
                    }
                }

                // Se recorren todos los hijos
                if (hijos.getLength() > 0 && !"Signature".equals(getNodeLocalName(hijos.item(0)))) {
                    for (int i = 0; i < hijos.getLength(); i++) {
                        // Solo se sigue buscando mientras no se haya encontrado ninguna firma
                        if (vRetorno.size() == 0) {
                            getSignatureNodesByDeepOrderRXadesTXL(hijos.item(i), nodoActual, i, vRetorno);
                        }

                    }
                }
            }
        }
    }

    /**
     * Obtiene todas los nodos signature sin contraFirma
     *
     * @param nodoActual Nodo en el cual se realizará la búsqueda.
     * @param vRetorno Array en el que se devolverán los nodos encontrados.
     */
    private static void getSignatureNodesByDeepOrderRNotCounter(Node nodoActual, ArrayList vRetorno) {
        if (nodoActual != null) {
            if (nodoActual.hasChildNodes()) {
                NodeList hijos = nodoActual.getChildNodes();

                // Si el nodo no es una contrafirma, se recorren sus hijos.
                if (!"CounterSignature".equals(getNodeLocalName(nodoActual))) {
                    for (int i = 0; i < hijos.getLength(); i++) {
                        getSignatureNodesByDeepOrderRNotCounter(hijos.item(i), vRetorno);
                    }
                }
            }

            if ("Signature".equals(getNodeLocalName(nodoActual))) {
                vRetorno.add(nodoActual);
            }
        }
    }

    /**
     * Elimina todas las propiedades de los nodos UnsignedSignatureProperties
     * excepto las contrafirmas, y borra los nodos que queden vacíos.
     *
     * @param nodoRaiz Nodo raíz del documento.
     * @throws GestorDocException -
     */
    public static void lowerToXAdESBES(Node nodoRaiz) throws GestorDocException {
        ArrayList nodosUSP = null;
        ArrayList nodosHijo = new ArrayList();
        try {

            nodosUSP = getNodesByLocalName(nodoRaiz, "UnsignedSignatureProperties");

            for (int i = 0; i < nodosUSP.size(); i++) {
                Node nodoUSPtratado = (Node) nodosUSP.get(i);

                NodeList hijosDeNodoUSPtratado = nodoUSPtratado.getChildNodes();
                nodosHijo.clear();
                // Se copia la NodeList a una lista antes de borrar nodos
                for (int k = 0; k < hijosDeNodoUSPtratado.getLength(); k++) {
                    nodosHijo.add(hijosDeNodoUSPtratado.item(k));
                }
                for (int indiceHijos = 0; indiceHijos < nodosHijo.size(); indiceHijos++) {
                    Node hijoTratado = (Node) nodosHijo.get(indiceHijos);

                    // Si no es una contrafirma lo eliminamos
                    if (!"CounterSignature".equals(getNodeLocalName(hijoTratado))) {
                        nodoUSPtratado.removeChild(hijoTratado);
                    }
                }
                // Si el nodo UnsignedSignatureProperties queda vacío se elimina,
                // y lo mismo con sus padres vacíos hasta llegar a la raíz
                Node nodoABorrar;
                Node nodoPosiblementeVacio = nodoUSPtratado;
                // Empty ancestors are removed one by one up to, but never including, nodoRaiz.
                while (nodoPosiblementeVacio != nodoRaiz && !nodoPosiblementeVacio.hasChildNodes()) {
                    nodoABorrar = nodoPosiblementeVacio;

                    // Obtenemos el node padre
                    nodoPosiblementeVacio = nodoPosiblementeVacio.getParentNode();
                    nodoPosiblementeVacio.removeChild(nodoABorrar);
                }

            }

        } catch (DOMException e) {
            throw new GestorDocException("405", e);
        } catch (RuntimeException e) {
            // The cause is not attached for other runtime errors, unlike the DOMException branch.
            throw new GestorDocException("405");
        } finally {
            if (null != nodosUSP) {
                nodosUSP.clear();
            }
            nodosHijo.clear();
        }
    }

    /**
     * Recibido un documento, se obtiene el nodo raíz (documentElement) y se devuelve.
     *
     * @param doc Documento con el nodo raíz a obtener.
     * @return Nodo correspondiente al elemento documentElement del documento.
     */
    public static Node getDocumentElement(Document doc) {
        NodeList elems = doc.getChildNodes();
        Node tmp = null;

        for (int i = 0; i < elems.getLength(); i++) {
            tmp = elems.item(i);
            // Comments or processing instructions before the root are skipped; null is returned
            // when there is no element child.
            if (elems.item(i).getNodeType() == Node.ELEMENT_NODE) {
                return tmp;
            }
        }
        return null;
    }

    /**
     * Devuelve el valor de un atributo comparando su nombre sin distinguir mayúsculas.
     *
     * @param el elemento xml.
     * @param nombreAt nombre del attribute.
     * @return valor del atributo, o cadena vacía si no existe.
     */
    public static String getValueAttrIgCase(Element el, String nombreAt) {
        // Null input and a missing attribute both yield an empty string, never null.
        if (el == null || nombreAt == null) {
            return "";
        }
        NamedNodeMap attrs = el.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node nod = attrs.item(i);
            if (nod instanceof Attr) {
                Attr at = (Attr) nod;

                if (at.getName().equalsIgnoreCase(nombreAt)) {
                    return at.getValue();
                }
            }
        }
        return "";
    }

    /**
     * @param docBytes array de bytes.
     * @return id a firmar.
     * @throws GestorDocException Si hay firmas en paralelo.
     */
    public static String getIdAFirmar(byte[] docBytes) throws GestorDocException {
        ArrayList sigs = SIAXMLUtils.getSignatureNodesByDeepXadesTXL(SIAXMLUtils.byteArrayToDocument(docBytes, false));
        ArrayList salida = null;
        String idFirmar = null;
        for (int i = 0; i < sigs.size(); i++) {
            salida = new ArrayList();
            // Each found signature is searched again from itself; exactly one result marks it as a
            // candidate, and a second candidate means parallel signatures.
            getSignatureNodesByDeepOrderRXadesTXL((Node) sigs.get(i), (Node) sigs.get(i), 0, salida);
            if (salida.size() == 1) {
                if (idFirmar != null) {
                    throw new GestorDocException("243 - Hay firmas en paralelo. Se desconoce el nodo a firmar");
                }
                // The reference is "#" plus the id value found in any letter case; if no candidate
                // exists null is returned.
                idFirmar = "#" + SIAXMLUtils.getValueAttrIgCase((Element) sigs.get(i), "id");
            }
        }
        return idFirmar;
    }

    /**
     * @param element nodo xml.
     * @return nombre del atributo id (sin distinguir mayúsculas), o null si no lo tiene.
     */
    private static String getID(Element element) {
        String ret = null;
        NamedNodeMap namedNodeMap = element.getAttributes();
        Attr attr = null;
        for (int j = 0; j < namedNodeMap.getLength(); j++) {
            attr = (Attr) namedNodeMap.item(j);
            // Returns the attribute's real name, e.g. "ID" or "Id", so it can be fetched by exact
            // name afterwards.
            if (attr.getName().equalsIgnoreCase("id")) {
                ret = attr.getName();
                break;
            }
        }
        return ret;
    }

    /**
     * Marca como atributo de tipo ID el atributo id de cada elemento, recursivamente.
     *
     * @param ele nodo xml.
     */
    private static void getIds(Element ele) {
        NodeList lista;
        lista = ele.getChildNodes();
        String aux = getID(ele);
        if (aux != null) {
            Attr at = ele.getAttributeNode(aux);
            // Registering the attribute as an ID lets DOM Id lookups and signature reference
            // resolution find the element.
            ele.setIdAttributeNode(at, true);
        }
        Element auxEle = null;
        if (lista != null && lista.getLength() > 0) {
            for (int i = 0; i < lista.getLength(); i++) {
                if (lista.item(i) instanceof Element) {
                    auxEle = (Element) lista.item(i);
                    getIds(auxEle);
                }
            }
        }
    }

    /**
     * Localiza el primer elemento Object, el propio <i>node</i> o alguno de sus descendientes,
     * que contenga un elemento QualifyingProperties.
     *
     * @param node        Elemento a partir del cual se realiza la búsqueda.
     * @return Elemento Object encontrado, o null si no existe.
     * @throws GestorDocException -
     */
    public static Element getDsObject(Node node) throws GestorDocException {
        String nameElement = "Object";
        Element eleReturn;
        NodeList hijos;
        try {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                if ((nameElement.equals(node.getLocalName()))
                        || (node.getNodeName().endsWith(":" + nameElement) || nameElement.equals(node.getNodeName()))) {
                    Element element = (Element) node;
                    // An Object element counts only when it contains a QualifyingProperties
                    // somewhere below it.
                    if (SIAXMLUtils.getFirtsElementByLocalName(element, "QualifyingProperties") != null) {
                        return element;
                    }
                }
            }
            hijos = node.getChildNodes();
            int limite = hijos.getLength();
            for (int i = 0; i < limite; i++) {
                if (null != (eleReturn = getDsObject(hijos.item(i)))) {
                    return eleReturn;
                }
            }
        } catch (RuntimeException e) {
            throw new GestorDocException("405 - Error en búsqueda de nodo: " + nameElement, e);
        }
        return null;
    }

    /**
     * Reordena los hijos de padre según la secuencia de nombres dada.
     * Los hijos cuyo nombre no aparece en la secuencia se eliminan.
     *
     * @param padre   Nodo padre cuyos hijos se reordenan.
     * @param secuencia Array ordenado de nombres de hijos.
     * @return El propio nodo padre.
     * @throws GestorDocException -
     */
    public static Node ordenaHijosSegunSecuencia(Node padre, String[] secuencia) throws GestorDocException {
        // Null or empty input, or a parent without children, returns the parent unchanged.
        if (  null == padre || 
                      null == secuencia || 
                                    0 == secuencia.length || !padre.hasChildNodes() )
             { return padre ; }
        
        int
            i,
            j,
            tope,
            limite ;
            
        // Obtengo un array de arrays con todos los nodos de cada uno de los tipos 
        ArrayList hijos[] = new ArrayList[secuencia.length] ;
        
        // Matching children are gathered per name before anything is removed, so the lists still
        // hold them after they are detached.
        for ( i = 0, tope = secuencia.length ; i < tope ; i++ )
            { hijos[i] = getNodesChildsByLocalName ( padre, secuencia[i] ) ; }
            
        // Elimino todos los nodos hijos
        while ( padre.hasChildNodes() )
            { padre.removeChild ( padre.getFirstChild() ) ; }
            
        // Insertamos todos los nodos hijos en el orden dado 
        for ( i = 0, tope = secuencia.length ; i < tope ; i++ )
            for ( j = 0, limite = hijos[i].size() ; j < limite ; j++ )
                { padre.appendChild ( (Node)hijos[i].get ( j ) ) ; }
        
        // Se devuelve el nodo padre
        return padre ;
    }
}

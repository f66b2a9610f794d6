/*
 * Sends each service operation as a SOAP request over HTTP and maps the reply back to Java
 * objects, both by reflection over getters and setters. A public operation serializes its
 * arguments with escribir and sends them through llamar, which returns the first element inside
 * the response Body. It then picks named children with hijo and converts them with leer. Every
 * operation stores the resultado child in the caller's holder, so the holder must not be null.
 * Only the endpoint is kept, and each call opens a new connection.
 */
package es.cylenia.cliente.CompiladoWS;

import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Cliente SOAP 1.1 del servicio de firma: cada operacion es un elemento del cuerpo con un hijo por parametro,
 * y cada objeto un elemento por propiedad.
 */
public class SGIFEBindingStub implements SGIFEPortType {

	public static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	/**
	 * Namespace given to each operation element in requests; replies are matched by local name
	 * only, so their namespaces are never checked.
	 */
	public static final String NS = "urn:sgife";

	private final URL endPoint;

	public SGIFEBindingStub(URL endPoint) {
		this.endPoint = endPoint;
	}

	@Override
	public Documento firmar(Firmante firmante, CosasAFirmar afirmar, TresultadoHolder resultado) throws RemoteException {
		// Parameters are concatenated in the service's order; a null argument yields no element,
		// because escribir returns an empty string for null.
		Element resp = llamar("firmar", escribir("firmante", firmante) + escribir("afirmar", afirmar));
		// If the reply has no resultado element, leer gets null and returns null, so the holder
		// ends up null instead of the call failing.
		resultado.value = (Tresultado) leer(hijo(resp, "resultado"), Tresultado.class);
		return (Documento) leer(hijo(resp, "documento"), Documento.class);
	}

	@Override
	public void validar(Firmante firmante, Documento documento, TresultadoHolder resultado) throws RemoteException {
		Element resp = llamar("validar", escribir("firmante", firmante) + escribir("documento", documento));
		resultado.value = (Tresultado) leer(hijo(resp, "resultado"), Tresultado.class);
	}

	@Override
	public ResultadoValidacion validarConEstFirmas(Firmante firmante, Documento documento, String identificador, TresultadoHolder resultado)
			throws RemoteException {
		Element resp = llamar("validarConEstFirmas", escribir("firmante", firmante) + escribir("documento", documento)
				+ escribir("identificador", identificador));
		resultado.value = (Tresultado) leer(hijo(resp, "resultado"), Tresultado.class);
		return (ResultadoValidacion) leer(hijo(resp, "resultadoValidacion"), ResultadoValidacion.class);
	}

	@Override
	public DocumentoNew leerUnoRepositorio(Firmante firmante, String identificador, int tipo, TresultadoHolder resultado) throws RemoteException {
		Element resp = llamar("leerUnoRepositorio", escribir("firmante", firmante) + escribir("identificador", identificador)
				+ escribir("tipo", Integer.valueOf(tipo)));
		resultado.value = (Tresultado) leer(hijo(resp, "resultado"), Tresultado.class);
		return (DocumentoNew) leer(hijo(resp, "documento"), DocumentoNew.class);
	}

	@Override
	public Datos visualizar(Firmante firmante, String identificador, CosasAFirmar afirmar, TresultadoHolder resultado) throws RemoteException {
		Element resp = llamar("visualizar", escribir("firmante", firmante) + escribir("identificador", identificador) + escribir("afirmar", afirmar));
		resultado.value = (Tresultado) leer(hijo(resp, "resultado"), Tresultado.class);
		return (Datos) leer(hijo(resp, "datos"), Datos.class);
	}

	@Override
	public DocumentoNew leerUnoNew(Firmante firmante, String identificador, int tipo, TresultadoHolder resultado) throws RemoteException {
		return (DocumentoNew) consultar("leerUnoNew", firmante, identificador, escribir("tipo", Integer.valueOf(tipo)), resultado, DocumentoNew.class);
	}

	@Override
	public DocumentoNew2 leerUnoNewContenido(Firmante firmante, String identificador, int tipo, TresultadoHolder resultado) throws RemoteException {
		return (DocumentoNew2) consultar("leerUnoNewContenido", firmante, identificador, escribir("tipo", Integer.valueOf(tipo)), resultado,
				DocumentoNew2.class);
	}

	@Override
	public DocumentoDatosApp getDocumentoCompleto(Firmante firmante, String identificador, int tipo, TresultadoHolder resultado)
			throws RemoteException {
		return (DocumentoDatosApp) consultar("getDocumentoCompleto", firmante, identificador, escribir("tipo", Integer.valueOf(tipo)), resultado,
				DocumentoDatosApp.class);
	}

	@Override
	public DocumentoNew reducirUno(Firmante firmante, String identificador, boolean repositorio, boolean xadesBes, TresultadoHolder resultado)
			throws RemoteException {
		// The flags follow firmante and identificador as text, e.g.
		// <repositorio>true</repositorio><xadesBes>false</xadesBes>.
		return (DocumentoNew) consultar("reducirUno", firmante, identificador, escribir("repositorio", Boolean.valueOf(repositorio))
				+ escribir("xadesBes", Boolean.valueOf(xadesBes)), resultado, DocumentoNew.class);
	}

	@Override
	public boolean existeDocumento(Firmante firmante, String identificador, TresultadoHolder resultado) throws RemoteException {
		Element resp = llamar("existeDocumento", escribir("firmante", firmante) + escribir("identificador", identificador));
		resultado.value = (Tresultado) leer(hijo(resp, "resultado"), Tresultado.class);
		// A missing existe element gives null from leer, which this comparison turns into false
		// instead of an unboxing failure.
		return Boolean.TRUE.equals(leer(hijo(resp, "existe"), Boolean.class));
	}

	/** Una consulta de un documento por su identificador: el resultado va al holder y el documento vuelve en la clase dada. */
	private Object consultar(String operacion, Firmante firmante, String identificador, String otros, TresultadoHolder resultado, Class tipo)
			throws RemoteException {
		Element resp = llamar(operacion, escribir("firmante", firmante) + escribir("identificador", identificador) + otros);
		resultado.value = (Tresultado) leer(hijo(resp, "resultado"), Tresultado.class);
		return leer(hijo(resp, "documento"), tipo);
	}

	/** Envia la operacion y devuelve el elemento de respuesta del cuerpo. */
	private Element llamar(String operacion, String parametros) throws RemoteException {
		try {
			HttpURLConnection con = (HttpURLConnection) endPoint.openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			// SOAPAction carries the operation name wrapped in double-quote characters, e.g.
			// "firmar" with its quotes.
			con.setRequestProperty("SOAPAction", "\"" + operacion + "\"");
			try (OutputStream out = con.getOutputStream()) {
				// The operation element, prefixed s and bound to NS, wraps the parameters; sobre
				// adds the envelope, and the bytes are UTF-8 to match the Content-Type header.
				out.write(sobre("<s:" + operacion + " xmlns:s=\"" + NS + "\">" + parametros + "</s:" + operacion + ">")
						.getBytes(StandardCharsets.UTF_8));
			}
			// At status 400 and above the error stream is read, so a fault sent with HTTP 500
			// still reaches the Fault check instead of getInputStream throwing.
			InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
			Element cuerpo = cuerpo(in.readAllBytes());
			Element fault = hijo(cuerpo, "Fault");
			// When faultstring is absent, the RemoteException has a null message.
			if (fault != null) throw new RemoteException(texto(hijo(fault, "faultstring")));
			// Returns the reply element whatever its name. It is null when the Body is missing or
			// empty, and then every later hijo lookup yields null.
			return primerElemento(cuerpo);
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			// Other failures, such as I/O errors or malformed XML, are wrapped with the endpoint
			// in the message.
			throw new RemoteException("Error en la llamada al servicio " + endPoint, e);
		}
	}

	public static String sobre(String contenido) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS + "\"><soapenv:Body>"
				+ contenido + "</soapenv:Body></soapenv:Envelope>";
	}

	/** El elemento Body de un mensaje SOAP. */
	public static Element cuerpo(byte[] mensaje) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// A reply containing a DOCTYPE fails to parse, so no DTD or entity declared in it is
		// processed.
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		// Required by hijo: without namespace awareness getLocalName returns null and no child
		// would match.
		dbf.setNamespaceAware(true);
		Element env = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(mensaje)).getDocumentElement();
		return hijo(env, "Body");
	}

	public static Element primerElemento(Element padre) {
		for (Node n = padre == null ? null : padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) return (Element) n;
		}
		return null;
	}

	public static Element hijo(Element padre, String nombre) {
		for (Node n = padre == null ? null : padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Only direct children are searched; the first with that local name wins, whatever its
			// prefix.
			if (n instanceof Element && nombre.equals(n.getLocalName())) return (Element) n;
		}
		return null;
	}

	private static String texto(Element e) {
		return e == null ? null : e.getTextContent();
	}

	/** Un objeto como elemento: los valores simples como texto, los objetos con un hijo por propiedad. */
	public static String escribir(String nombre, Object valor) {
		if (valor == null) return "";
		StringBuilder sb = new StringBuilder("<").append(nombre).append('>');
		if (esSimple(valor.getClass())) {
			// & is replaced first so the entities added for < and > are not escaped again, e.g.
			// a<b&c becomes a&lt;b&amp;c.
			sb.append(valor.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		} else {
			// getMethods returns methods in no particular order, so child elements may come out in
			// any order; inherited public getters are included.
			for (Method m : valor.getClass().getMethods()) {
				if (m.getName().startsWith("get") && m.getParameterCount() == 0 && m.getDeclaringClass() != Object.class
						&& !Modifier.isStatic(m.getModifiers())) {
					try {
						// The property name comes from the getter, e.g. getUsuario gives usuario.
						String prop = Character.toLowerCase(m.getName().charAt(3)) + m.getName().substring(4);
						// Recursing writes nested objects as nested elements and leaves out null
						// properties.
						sb.append(escribir(prop, m.invoke(valor)));
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return sb.append("</").append(nombre).append('>').toString();
	}

	/** El objeto de la clase dada que describe el elemento, o null si no hay elemento. */
	public static Object leer(Element e, Class tipo) {
		if (e == null) return null;
		try {
			if (tipo == String.class) return e.getTextContent();
			if (tipo == Integer.class) return Integer.valueOf(e.getTextContent().trim());
			if (tipo == Boolean.class) return Boolean.valueOf(e.getTextContent().trim());
			// Other simple types are built through their static fromString from the trimmed text.
			if (esSimple(tipo)) return tipo.getMethod("fromString", String.class).invoke(null, e.getTextContent().trim());
			// Complex types need a no-argument constructor; their properties are then filled from
			// the child elements.
			Object obj = tipo.getDeclaredConstructor().newInstance();
			for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (!(n instanceof Element)) continue;
				String nombre = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
				for (Method m : tipo.getMethods()) {
					// Setters match case-insensitively, e.g. element resultado calls setResultado.
					// The first one-parameter match wins, and elements with no setter are ignored.
					if (m.getName().equalsIgnoreCase("set" + nombre) && m.getParameterCount() == 1) {
						m.invoke(obj, leer((Element) n, m.getParameterTypes()[0]));
						break;
					}
				}
			}
			return obj;
		} catch (ReflectiveOperationException ex) {
			// This exception is unchecked and thrown outside llamar's try, so it reaches callers
			// of the public operations directly rather than as a RemoteException.
			throw new IllegalArgumentException("No se puede leer " + tipo.getName(), ex);
		}
	}

	/** Cadenas, numeros y las enumeraciones del servicio (con fromString). */
	private static boolean esSimple(Class c) {
		if (c == String.class || c == Integer.class || c == Boolean.class) return true;
		try {
			// A class counts as simple when it has a public static fromString(String), inherited
			// ones included.
			return Modifier.isStatic(c.getMethod("fromString", String.class).getModifiers());
		} catch (NoSuchMethodException e) {
			return false;
		}
	}
}

// Stand-in for the SOAP signature service on 127.0.0.1: signs, validates and stores documents with 009_com's own local code.
package standin.sigservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import es.cylenia.cliente.CompiladoWS.CosasAFirmar;
import es.cylenia.cliente.CompiladoWS.Datos;
import es.cylenia.cliente.CompiladoWS.Documento;
import es.cylenia.cliente.CompiladoWS.DocumentoNew;
import es.cylenia.cliente.CompiladoWS.DocumentoNew2;
import es.cylenia.cliente.CompiladoWS.Firmante;
import es.cylenia.cliente.CompiladoWS.ResultadoInvalido;
import es.cylenia.cliente.CompiladoWS.ResultadoValidacion;
import es.cylenia.cliente.CompiladoWS.SGIFEBindingStub;
import es.cylenia.cliente.CompiladoWS.TipoFirma;
import es.cylenia.cliente.CompiladoWS.Tresultado;
import es.cylenia.cliente.impl.FirmarComun;
import es.cylenia.comunes.Comprimir;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoFirma;
import es.cylenia.comunes.ElResultadoValidacionGenerica;
import es.cylenia.comunes.MatrizSOAP;
import es.cylenia.comunes.P7XML;
import es.cylenia.comunes.TratamientoFirmas;
import es.cylenia.comunes.UtilVisualizar;
import es.cylenia.comunes.UtilXAdES;
import es.cylenia.core.exceptions.SIAException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.w3c.dom.Element;

public class SignatureService {

    private final String usuario;
    private final String contrasenya;
    private final String p12;
    private final String pwdP12;
    private final String caIni;
    /** Signed documents kept by the service, by the document's name (or order number when it has none). */
    private final Map<String, byte[]> almacen = new ConcurrentHashMap<>();
    private HttpServer server;

    public SignatureService(String usuario, String contrasenya, String p12, String pwdP12, String caIni) {
        this.usuario = usuario;
        this.contrasenya = contrasenya;
        this.p12 = p12;
        this.pwdP12 = pwdP12;
        this.caIni = caIni;
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the port; the endpoint is /sgife. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sgife", this::atender);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void atender(HttpExchange ex) throws IOException {
        String respuesta;
        int codigo = 200;
        try {
            Element op = SGIFEBindingStub.primerElemento(SGIFEBindingStub.cuerpo(ex.getRequestBody().readAllBytes()));
            Firmante f = (Firmante) SGIFEBindingStub.leer(SGIFEBindingStub.hijo(op, "firmante"), Firmante.class);
            Tresultado r = new Tresultado();
            String salida = "";
            if (f == null || !usuario.equals(f.getUsuario()) || !contrasenya.equals(f.getContrasenya())) {
                r.setResultado("706");
                r.setMensaje("Usuario o contrasenya no validos");
            } else if ("firmar".equals(op.getLocalName())) {
                salida = firmar((CosasAFirmar) SGIFEBindingStub.leer(SGIFEBindingStub.hijo(op, "afirmar"), CosasAFirmar.class), r);
            } else if (op.getLocalName().startsWith("leerUno") || "getDocumentoCompleto".equals(op.getLocalName())) {
                salida = leer((String) SGIFEBindingStub.leer(SGIFEBindingStub.hijo(op, "identificador"), String.class), r);
            } else if ("reducirUno".equals(op.getLocalName())) {
                salida = reducir((String) SGIFEBindingStub.leer(SGIFEBindingStub.hijo(op, "identificador"), String.class),
                        Boolean.TRUE.equals(SGIFEBindingStub.leer(SGIFEBindingStub.hijo(op, "xadesBes"), Boolean.class)), r);
            } else if ("existeDocumento".equals(op.getLocalName())) {
                r.setResultado("000");
                salida = SGIFEBindingStub.escribir("existe", almacen.containsKey(SGIFEBindingStub.leer(SGIFEBindingStub.hijo(op, "identificador"), String.class)));
            } else if ("visualizar".equals(op.getLocalName())) {
                salida = visualizar((String) SGIFEBindingStub.leer(SGIFEBindingStub.hijo(op, "identificador"), String.class),
                        (CosasAFirmar) SGIFEBindingStub.leer(SGIFEBindingStub.hijo(op, "afirmar"), CosasAFirmar.class), r);
            } else if ("validarConEstFirmas".equals(op.getLocalName())) {
                salida = validarConEstFirmas((Documento) SGIFEBindingStub.leer(SGIFEBindingStub.hijo(op, "documento"), Documento.class),
                        (String) SGIFEBindingStub.leer(SGIFEBindingStub.hijo(op, "identificador"), String.class), r);
            } else if ("validar".equals(op.getLocalName())) {
                validar((Documento) SGIFEBindingStub.leer(SGIFEBindingStub.hijo(op, "documento"), Documento.class), r);
            } else {
                throw new IllegalArgumentException("Operacion desconocida: " + op.getLocalName());
            }
            respuesta = SGIFEBindingStub.sobre("<s:" + op.getLocalName() + "Response xmlns:s=\"" + SGIFEBindingStub.NS + "\">"
                    + SGIFEBindingStub.escribir("resultado", r) + salida + "</s:" + op.getLocalName() + "Response>");
        } catch (Exception e) {
            codigo = 500;
            respuesta = SGIFEBindingStub.sobre("<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
                    + String.valueOf(e).replace("&", "&amp;").replace("<", "&lt;") + "</faultstring></soapenv:Fault>");
        }
        byte[] out = respuesta.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(codigo, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Signs the XML (XAdES), the binary (PKCS#7 in its XML wrapper, or XAdES of the wrapped original) with the service's key, stores it and returns it. */
    private String firmar(CosasAFirmar afirmar, Tresultado r) throws SIAException {
        Documento doc = afirmar.getDoc();
        byte[] datos = Comprimir.servidorDescomprimirDocumentoRecibido(doc);
        byte[] firmado;
        if (afirmar.getTipofirma() == TipoFirma.P7) {
            firmado = TratamientoFirmas.firmarDocP7(datos, p12, pwdP12, true);
        } else if (afirmar.getTipofirma() == TipoFirma.XML) {
            String[] ids = afirmar.getListaIdes() == null ? new String[0] : (String[]) MatrizSOAP.fromSOAP(afirmar.getListaIdes().getLista());
            int tipoXades = doc.getTipoxades() == null ? 1 : doc.getTipoxades();
            firmado = TratamientoFirmas.firmarDocXML(datos, ids, p12, pwdP12, false, tipoXades, afirmar.getPapelFirmante(), caIni,
                    true, doc.getDescripcion(), doc.getTipomime(), doc.getEncoding(), null, null, null, null, null, -1, null, false,
                    "SHA256withRSA");
        } else {
            DocumentoATratar d = new DocumentoATratar(datos);
            d.ponerNombre(doc.getNombre());
            d.ponerDescripcion(doc.getDescripcion());
            d.ponerTipoMIME(doc.getTipomime());
            d.ponerCodificacion(doc.getEncoding());
            ElResultadoFirma f = new FirmarComun().firmarNoXMLEnCliente(new DocumentoATratar[] {d}, p12, pwdP12,
                    doc.getTipoxades() == null ? 1 : doc.getTipoxades(), afirmar.getPapelFirmante(), null, null, caIni)[0];
            if (!"000".equals(f.obtenerCodigo())) {
                r.setResultado(f.obtenerCodigo());
                r.setMensaje(f.obtenerMensaje());
                return "";
            }
            firmado = f.obtenerDatos();
        }
        String id = doc.getNombre() != null ? doc.getNombre() : String.valueOf(almacen.size() + 1);
        almacen.put(id, firmado);
        Documento out = new Documento();
        Comprimir.servidorComprimeDocumentoDevolver(firmado, out);
        r.setResultado("000");
        r.setMensaje("Firma generada correctamente. Documento " + id);
        return SGIFEBindingStub.escribir("documento", out);
    }

    /** The stored signed document with that identifier, with its signature type and whether its signatures are valid. */
    private String leer(String id, Tresultado r) throws SIAException {
        byte[] datos = guardado(id, r);
        if (datos == null) {
            return "";
        }
        DocumentoNew2 out = new DocumentoNew2();
        Comprimir.servidorComprimeDocumentoDevolver(datos, out);
        out.setNombre(id);
        out.setFirma(Boolean.TRUE);
        out.setTipoxades(P7XML.tipoDocumento(datos));
        out.setTipomimeContinente("text/xml");
        out.setCorrecta("000".equals(TratamientoFirmas.validarFirmasDoc(datos, caIni, caIni != null, caIni != null, "SGIFE").getCodigoConstructor()));
        r.setResultado("000");
        r.setMensaje("Documento " + id);
        return SGIFEBindingStub.escribir("documento", out);
    }

    /** The stored XAdES document reduced to XAdES-BES or to XAdES-XL by the client's own reductions. */
    private String reducir(String id, boolean xadesBes, Tresultado r) throws Exception {
        byte[] datos = guardado(id, r);
        if (datos == null) {
            return "";
        }
        DocumentoNew out = new DocumentoNew();
        Comprimir.servidorComprimeDocumentoDevolver(xadesBes ? UtilXAdES.reducirDocHastaXAdESBES(datos) : TratamientoFirmas.reducirXadesAtoXadesXl(datos), out);
        r.setResultado("000");
        r.setMensaje("Documento " + id + " reducido");
        return SGIFEBindingStub.escribir("documento", out);
    }

    /** The signature structure (XML in base64 and HTML) of the stored document with that identifier, or of the one sent. */
    private String visualizar(String id, CosasAFirmar afirmar, Tresultado r) throws SIAException {
        byte[] datos = afirmar != null ? Comprimir.servidorDescomprimirDocumentoRecibido(afirmar.getDoc()) : guardado(id, r);
        if (datos == null) {
            return "";
        }
        r.setResultado("000");
        r.setMensaje("Estructura de firmas");
        return SGIFEBindingStub.escribir("datos", estructura(datos));
    }

    /** Validates the sent or stored document and returns its signature structure as well. */
    private String validarConEstFirmas(Documento doc, String id, Tresultado r) throws SIAException {
        byte[] datos = doc != null ? Comprimir.servidorDescomprimirDocumentoRecibido(doc) : guardado(id, r);
        if (datos == null) {
            return "";
        }
        ElResultadoValidacionGenerica v = TratamientoFirmas.validarFirmasDoc(datos, caIni, caIni != null, caIni != null, "SGIFE");
        r.setResultado(v.getCodigoConstructor());
        r.setMensaje(v.getDescripcionConstructor());
        ResultadoInvalido causa = new ResultadoInvalido();
        causa.setEstructura_firmas(estructura(datos));
        ResultadoValidacion out = new ResultadoValidacion();
        out.setCausaInvalidez(causa);
        return SGIFEBindingStub.escribir("resultadoValidacion", out);
    }

    private byte[] guardado(String id, Tresultado r) {
        byte[] datos = id == null ? null : almacen.get(id);
        if (datos == null) {
            r.setResultado("899");
            r.setMensaje("No existe el documento " + id);
        }
        return datos;
    }

    /** The structure of the signatures of a signed XML or of a PKCS#7 in its XML wrapper, with the client's own views. */
    private static Datos estructura(byte[] datos) throws SIAException {
        boolean p7 = P7XML.tipoDocumento(datos) == P7XML.TIPO_XML_P7;
        Datos out = new Datos();
        out.setEstructuraFirmasBase64(Base64.getEncoder().encodeToString(p7 ? UtilVisualizar.obtenerInfoP7(datos) : UtilVisualizar.obtenerXmlFirmas(datos)));
        out.setHtml(new String(p7 ? UtilVisualizar.obtenerHtmlFirmaP7(datos) : UtilVisualizar.obtenerHtmlFirmas(datos), StandardCharsets.UTF_8));
        return out;
    }

    /** Validates the signed document with the CA configuration of the service (chain and CRL when it has one). */
    private void validar(Documento doc, Tresultado r) throws SIAException {
        byte[] datos = Comprimir.servidorDescomprimirDocumentoRecibido(doc);
        ElResultadoValidacionGenerica v = TratamientoFirmas.validarFirmasDoc(datos, caIni, caIni != null, caIni != null, "SGIFE");
        r.setResultado(v.getCodigoConstructor());
        r.setMensaje(v.getDescripcionConstructor());
    }

    /** Start: {@code <port> <usuario> <contrasenya> <service.p12> <p12 password> [ca.ini]}. */
    public static void main(String[] args) throws Exception {
        if (args.length < 5) {
            System.err.println("usage: SignatureService <port> <usuario> <contrasenya> <service.p12> <password> [ca.ini]");
            System.exit(2);
        }
        SignatureService s = new SignatureService(args[1], args[2], args[3], args[4], args.length > 5 ? args[5] : null);
        System.out.println("Servicio de firma en http://127.0.0.1:" + s.start(Integer.parseInt(args[0])) + "/sgife");
    }
}

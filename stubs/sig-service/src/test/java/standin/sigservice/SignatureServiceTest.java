package standin.sigservice;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.cylenia.cliente.SGIFE.Consultar;
import es.cylenia.cliente.SGIFE.Firmar;
import es.cylenia.cliente.SGIFE.Validar;
import es.cylenia.cliente.SGIFE.Visualizar;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoFirma;
import es.cylenia.comunes.ElResultadoValidacion;
import es.cylenia.comunes.InfoDocumento;
import es.cylenia.comunes.VisualizacionInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Date;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client's signing, validation, consultation and signature views in the service, through SOAP to the stand-in. */
class SignatureServiceTest {

    @TempDir
    File dir;

    private SignatureService servicio;
    private String url;

    @BeforeEach
    void arrancarServicio() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        KeyPair k = g.generateKeyPair();
        X500Name dn = new X500Name("CN=Sello del Servicio,O=Pruebas,C=ES");
        X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(dn, BigInteger.ONE,
                new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 86400000L), dn, k.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(k.getPrivate())));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry("sello", k.getPrivate(), "1234".toCharArray(), new java.security.cert.Certificate[] {cert});
        File p12 = new File(dir, "servicio.p12");
        try (FileOutputStream out = new FileOutputStream(p12)) {
            ks.store(out, "1234".toCharArray());
        }
        servicio = new SignatureService("ana", "secreta", p12.getAbsolutePath(), "1234", null);
        url = "http://127.0.0.1:" + servicio.start(0) + "/sgife";
    }

    @AfterEach
    void pararServicio() {
        servicio.stop();
    }

    @Test
    void firmaYValidaEnServicio() throws Exception {
        Firmar firmar = new Firmar("ana", "secreta", "SGIFE", "pruebas");
        firmar.establecerURLServicio(url);
        byte[] xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><pedido><linea Id=\"l1\">3 sillas</linea></pedido>".getBytes(StandardCharsets.UTF_8);
        DocumentoATratar pedido = new DocumentoATratar(xml, new String[] {"#l1"});
        pedido.ponerNombre("pedido-1.xml");
        ElResultadoFirma r = firmar.firmarXMLEnServicio(new DocumentoATratar[] {pedido}, false, 1, null)[0];
        assertEquals("000", r.obtenerCodigo(), r.obtenerMensaje());
        String firmado = new String(r.obtenerDatos(), StandardCharsets.UTF_8);
        assertTrue(firmado.contains("Signature") && firmado.contains("3 sillas"), firmado);
        Consultar consultar = new Consultar("ana", "secreta", "SGIFE", "pruebas");
        consultar.establecerURLServicioConsultar(url);
        assertEquals(firmado, new String(consultar.leerUno("pedido-1.xml"), StandardCharsets.UTF_8));
        byte[] reducido = consultar.reducirDocHastaXAdESBES("pedido-1.xml");

        Validar validar = new Validar("ana", "secreta", "SGIFE", "pruebas");
        validar.establecerURLServicio(url);
        assertEquals("000", validar.validarEnServicio(new DocumentoATratar[] {new DocumentoATratar(r.obtenerDatos())})[0].getCodigoConstructor());
        assertEquals("000", validar.validarEnServicio(new DocumentoATratar[] {new DocumentoATratar(reducido)})[0].getCodigoConstructor());
        byte[] manipulado = firmado.replace("3 sillas", "9 sillas").getBytes(StandardCharsets.UTF_8);
        assertEquals("242", validar.validarEnServicio(new DocumentoATratar[] {new DocumentoATratar(manipulado)})[0].getCodigoConstructor());

        ElResultadoFirma p7 = firmar.firmarP7EnServicio(new byte[][] {{1, 2, 3}})[0];
        assertEquals("000", p7.obtenerCodigo(), p7.obtenerMensaje());
        assertEquals("000", validar.validarEnServicio(new DocumentoATratar[] {new DocumentoATratar(p7.obtenerDatos())})[0].getCodigoConstructor());

        Firmar intruso = new Firmar("ana", "otra", "SGIFE", "pruebas");
        intruso.establecerURLServicio(url);
        assertEquals("706", intruso.firmarXMLEnServicio(new DocumentoATratar[] {new DocumentoATratar(xml, new String[] {"#l1"})}, false, 1, null)[0].obtenerCodigo());
    }

    @Test
    void firmaUnBinarioEnServicioYRecuperaElOriginal() throws Exception {
        Firmar firmar = new Firmar("ana", "secreta", "SGIFE", "pruebas");
        firmar.establecerURLServicio(url);
        byte[] binario = {'%', 'P', 'D', 'F', 0, 1, 2, (byte) 0xFF};
        DocumentoATratar doc = new DocumentoATratar(binario);
        doc.ponerNombre("informe.pdf");
        ElResultadoFirma r = firmar.firmarNoXMLEnServicio(new DocumentoATratar[] {doc}, 1, null)[0];
        assertEquals("000", r.obtenerCodigo(), r.obtenerMensaje());
        VisualizacionInfo info = new Visualizar().obtenerContenidoXmlSignature(r.obtenerDatos());
        assertArrayEquals(binario, info.getContenido());
        assertEquals("informe.pdf", info.getTitulo());
    }

    @Test
    void guardaConNombreYValidaYConsulta() throws Exception {
        Firmar firmar = new Firmar("ana", "secreta", "SGIFE", "pruebas");
        firmar.establecerURLServicio(url);
        byte[] contrato = "contrato de alquiler".getBytes(StandardCharsets.UTF_8);
        byte[] p7 = firmar.firmarP7EnServicioConNombre(new byte[][] {contrato}, "contrato-7")[0].obtenerDatos();
        Validar validar = new Validar("ana", "secreta", "SGIFE", "pruebas");
        validar.establecerURLServicio(url);
        assertEquals("000", validar.validar("contrato-7").getCodigoConstructor());
        assertEquals("899", validar.validar("no-existe").getCodigoConstructor());
        Consultar consultar = new Consultar("ana", "secreta", "SGIFE", "pruebas");
        consultar.establecerURLServicioConsultar(url);
        assertArrayEquals(contrato, consultar.leerUnoContenido("contrato-7").getContenido());
        assertArrayEquals(contrato, consultar.leerUnoNewContenido("contrato-7").getContenido());
        InfoDocumento completo = consultar.getDocumentoCompleto("contrato-7");
        assertArrayEquals(p7, completo.getContenido());
        assertTrue(completo.getCorrecta());
        assertTrue(consultar.existeDocumento("contrato-7"));
        assertFalse(consultar.existeDocumento("no-existe"));
    }

    @Test
    void estructuraDeFirmasDesdeElServicio() throws Exception {
        Firmar firmar = new Firmar("ana", "secreta", "SGIFE", "pruebas");
        firmar.establecerURLServicio(url);
        byte[] p7 = firmar.firmarP7EnServicioConNombre(new byte[][] {{7, 7}}, "p7-estructura")[0].obtenerDatos();
        Visualizar visualizar = new Visualizar("ana", "secreta", "SGIFE", "pruebas");
        visualizar.establecerURLServicio(url);
        String html = new String(visualizar.obtenerHtmlFirmasServicio(p7), StandardCharsets.UTF_8);
        assertTrue(html.contains("CN=Sello del Servicio"), html);
        Validar validar = new Validar("ana", "secreta", "SGIFE", "pruebas");
        validar.establecerURLServicio(url);
        ElResultadoValidacion v = validar.validarEnServicioConEstFirmas("p7-estructura");
        assertEquals("000", v.getCodigoConstructor());
        String xml = new String(v.obtenerEstructuraFirmasBytes(), StandardCharsets.UTF_8);
        assertTrue(xml.contains("<entrada nombre=\"DN\">CN=Sello del Servicio,O=Pruebas,C=ES</entrada>"), xml);
    }
}

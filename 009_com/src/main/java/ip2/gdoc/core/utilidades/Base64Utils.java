package ip2.gdoc.core.utilidades;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Base64Utils {
    private static final Logger log = LoggerFactory.getLogger(Base64Utils.class);
    private static final String ERROR_CODIF_FICHERO = "Error al codificar el fichero";

    /**
     * @param filePath File path
     * @return byte array
     * @throws GestorDocException generic exception
     */
    public static byte[] codificar(String filePath) throws GestorDocException {
        try {
            // Any read or encoding failure becomes GestorDocException; the original cause is not
            // attached.
            return codificarBase64(FileUtils.readFileToByteArray(new File(filePath)));

        } catch (Exception e) {
            throw new GestorDocException(ERROR_CODIF_FICHERO);
        }
    }

    public static byte[] codificarBase64(byte[] byDatoEntrada)
            throws GestorDocException {
        try {
            Base64 base64 = new Base64();
            return base64.encode(byDatoEntrada);

        } catch (Exception ex) {
            throw new GestorDocException(ERROR_CODIF_FICHERO);
        }

    }

    public static byte[] decodificarBase64(byte[] byDatoEntrada)
            throws GestorDocException {
        try {
            return decode(byDatoEntrada);

        } catch (Exception ex) {
            throw new GestorDocException(ERROR_CODIF_FICHERO);
        }

    }

    public static byte[] encode(byte[] byDatoEntrada) {
        Base64 base64 = new Base64();
        return base64.encode(byDatoEntrada);
    }

    public static byte[] decode(byte[] base64Data) {
        Base64 base64 = new Base64();
        return base64.decode(base64Data);
    }

    public static String encodeToString(byte[] base64Data) {
        Base64 base64 = new Base64();
        return base64.encodeToString(base64Data);
    }

    public static String encodeToString(String entrada, Charset charset) {
        if (entrada == null) {
            return null;
        }
        Base64 base64 = new Base64();
        // Encodes the bytes of the given charset, whereas the overload below uses the platform
        // default charset.
        return base64.encodeToString(entrada.getBytes(charset));
    }

    public static String encodeToString(String entrada) {
        if (entrada == null) {
            return null;
        }
        Base64 base64 = new Base64();
        return base64.encodeToString(entrada.getBytes());
    }

    public static String decodeToString(String entrada) {
        if (entrada == null) {
            return null;
        }
        Base64 base64 = new Base64();
        // The decoded bytes are read with the platform default charset.
        return new String(base64.decode(entrada.getBytes()));
    }

    public static boolean isEncodedBase64(String str) throws GestorDocException {
        try {
            // Whole-string match in 4-character groups with at most two padding characters; an
            // empty string does not match, and a null input ends up as GestorDocException.
            String inputFormat = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
            Pattern p = Pattern.compile(inputFormat);
            Matcher m = p.matcher(str);
            return m.matches();
        } catch (Exception ex) {
            throw new GestorDocException("Error al comprobar el encoding del texto");
        }
    }

    /**
     * Codifica un valor en Base64 forzando la codificacion UTF-8 y le añade un prefijo y un sufijo.
     * Si falla la codificacion devuelve el valor original.
     *
     * @param valor  Cadena original
     * @param prefijo Texto que se antepone
     * @param sufijo  Texto que se pone al final
     * @return String Cadena codificada
     */
    public static String codificarBase64forzandoUTF8(String valor, String prefijo, String sufijo) {
        // Null valor throws inside the try and is returned unchanged, so the result can be null.
        String sValor = valor;
        try {
            byte[] byValorUTF8 = valor.getBytes(StandardCharsets.UTF_8);
            byte[] bValorUTF8Encoded = codificarBase64(byValorUTF8);
            // Encoded bytes are Base64 ASCII, so the default charset gives the same text. Example:
            // "ñ" with prefix "B64_" gives "B64_w7E=".
            sValor = prefijo + new String(bValorUTF8Encoded) + sufijo;
        } catch (Exception e) {
            sValor = valor;
        }
        return sValor;
    }

    /**
     * Codifica un valor en Base64 forzando la codificacion UTF-8 y añadiendo el prefijo B64_ del parche SGIFE.
     *
     * @param valor  Cadena original
     * @return String Cadena codificada
     */
    public static String codificarBase64parcheSGIFE(String valor) {
        // Empty suffix; only the B64_ prefix marks the value as encoded.
        return codificarBase64forzandoUTF8(valor, "B64_", "");
    }
}

/*
 * Recognises XML text that starts with <?xml and contains <AFIRMA, and extracts the CONTENT
 * element body, Base64-decoding it whenever "base64" appears anywhere in the document.
 */
package ip2.gdoc.core.utilidades;

import org.apache.commons.lang3.StringUtils;

public class ArrobaFirmaUtils {

    public static boolean esAFirma(String xml) {
        return StringUtils.isNotBlank(xml) && StringUtils.startsWith(xml, "<?xml") && StringUtils.contains(xml, "<AFIRMA");
    }

    public static byte[] getOriginalAFirma(String strDoc) {
        String contenido = StringUtils.substringBetween(StringUtils.substringAfter(strDoc, "<CONTENT "), ">", "</CONTENT>");

        return StringUtils.contains(strDoc, "base64") ? Base64Utils.decode(contenido.getBytes()) : contenido.getBytes();
    }

}

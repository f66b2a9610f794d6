/*
 * Detects the text encoding of a byte array and uses it to decode or re-encode the content.
 * getEncoding tries juniversalchardet first and falls back to ICU's CharsetDetector. getCharset,
 * the two-argument getBytesConverted and getStringConSuEncoding build on that result, and the BOM
 * helpers strip a leading byte-order mark from text decoded as UTF-8.
 */
package ip2.gdoc.core.utilidades;

import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.mozilla.universalchardet.UniversalDetector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EncodingUtils {
	
	private static final Logger log = LoggerFactory.getLogger(EncodingUtils.class);

	/**
	 * These are the three bytes of the UTF-8 byte-order mark.
	 */
	public static final int[] BYTE_ORDER_MARK = {0xEF, 0xBB, 0xBF};
	
	/**
	 * When UTF-8 bytes with a BOM are decoded, the mark appears as this single character at the
	 * start of the string.
	 */
	private static final String BOM1 = "\uFEFF";
	private static final String BOM2 = "\uFEBB";
	private static final String BOM3 = "\uFEBF";		

	public static Charset getCharset(byte[] doc) throws IOException {
		// Falls back to the JVM default charset when detection yields null or blank.
		Charset charset = Charset.defaultCharset();
		String encoding = getEncoding(doc);
		if (StringUtils.isNotBlank(encoding)) {
			charset = Charset.forName(encoding);
		}
		return charset;
	}
	
	public static String getEncoding(byte[] input) throws IOException {
	String encoding = null;
	int nread;
	byte[] buf = new byte[4096];
	ByteArrayInputStream inputStream = new ByteArrayInputStream(input);
	UniversalDetector detector = new UniversalDetector(null);
	// Input is fed to the detector in 4096-byte chunks, stopping early once it reports it is done.
	while ((nread = inputStream.read(buf)) > 0 && !detector.isDone()) {
		detector.handleData(buf, 0, nread);
	}
	detector.dataEnd();
	
	encoding = detector.getDetectedCharset();
	// Si no se detecta, se intenta con el detector de ICU
	if (StringUtils.isBlank(encoding)) {
	    // ICU gets the whole array at once rather than chunks.
	    CharsetDetector charDetector = new CharsetDetector();
		charDetector.setText(input);
		final CharsetMatch charMatch = charDetector.detect();
		if (charMatch != null) {
			encoding = charMatch.getName();
		}
	}
	
	if (encoding != null) {
		log.trace("Encoding detectado = {}", encoding);
	} else {
		log.trace("No se ha detectado encoding");
	}
	
	// The detector is reset only after its result has been read into encoding.
	detector.reset();
	
	return encoding;
	}
	
	public static byte[] getBytesConverted(byte[] input, String srcEncoding, String outputEncoding)  {
	Charset chSetInput = Charset.forName(srcEncoding);
	Charset chSetOutput = Charset.forName(outputEncoding);
	
	ByteBuffer inputBuffer = ByteBuffer.wrap(input);
	// Charset.decode and Charset.encode replace malformed or unmappable sequences instead of
	// throwing, so a lossy conversion raises no error.
	CharBuffer data = chSetInput.decode(inputBuffer);
	
	ByteBuffer outputBuffer = chSetOutput.encode(data);
	byte[] outputBytes = new byte[outputBuffer.remaining()];
	outputBuffer.get(outputBytes);
	return outputBytes;
	}
	
	public static byte[] getBytesConverted(byte[] input, String outputEncoding) throws IOException {
		String encoding = getEncoding(input);
		if (encoding != null) {
			return getBytesConverted(input, encoding, outputEncoding);
		}
		// When no encoding is detected, the same array is returned unchanged.
		return input;
	}

	public static boolean isUTF8withBOM(String str, Charset charset) {
		if (StringUtils.isBlank(str)) {
			return false;
		}
		// Only a UTF-8 charset counts; the same leading character under any other charset gives
		// false.
		if (StandardCharsets.UTF_8.compareTo(charset) == 0 
			&& 
			(str.startsWith(BOM1) || str.startsWith(BOM2) || str.startsWith(BOM3))) {
			return true;
		}
		return false;
	}
	
	public static String eliminarBOM(String str, Charset charset) {
		String strSinBom = str; 
		if (isUTF8withBOM(strSinBom, charset)) {
			// Removes just the first character, which is the BOM.
			strSinBom = strSinBom.substring(1);
		}
		return strSinBom;
	}	
	
	public static String getStringConSuEncoding(byte[] fichero, boolean isEliminarBom) throws IOException {
		Charset charset = getCharset(fichero);
		String str = new String(fichero, charset);
		if (isEliminarBom && EncodingUtils.isUTF8withBOM(str, charset)) {
			str = str.substring(1);
		}
		return str;
	}
	
}

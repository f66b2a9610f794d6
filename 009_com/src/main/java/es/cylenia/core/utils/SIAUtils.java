/*
 * Static helpers for reading and writing files, Base64 encoding and decoding, finding the charset
 * named in an XML declaration, INI lookups and small string and byte utilities. File reads go
 * through readInputStream(is, size) and can be Base64-encoded with codificarBase64, while writes
 * can first decode Base64 through decodificarBase64. getEnconding pulls the charset named after
 * "encoding" near the start of a text. The read, encode and decode wrappers use that charset for
 * byte and String conversions and otherwise use the platform default. Failures surface either as
 * GestorDocException with short numeric codes or, in the String-returning wrappers, as a returned
 * message, empty string or null in place of the "000#"-prefixed result.
 */
package es.cylenia.core.utils;

import com.solrator.toolkit.util.IniFile;

import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.Base64Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * All members are static and no fields exist, so the only shared lock is the class monitor taken
 * by the two synchronized methods.
 */
public final class SIAUtils {

	public static byte[] readInputStream(InputStream is){
		int intbyte = 0;
		ByteArrayOutputStream readed = null;
		try{
			// available() only sizes the initial buffer; reading continues byte by byte until read
			// returns -1, so streams that report 0 are still read to the end.
			readed = new ByteArrayOutputStream(is.available());
			do {
				intbyte = is.read();
				if (intbyte >= 0)
					readed.write(intbyte);
			} while (intbyte >= 0);
			// An IOException at any point discards the partial data and yields null, not a short
			// array.
			return readed.toByteArray();
		} catch (IOException e){
			return null;
		}
	}

	public static String readInputStreamm(InputStream is){
		int intbyte = 0;
		ByteArrayOutputStream readed = null;
		try{
			readed = new ByteArrayOutputStream(is.available());
			do {
				intbyte = is.read();
				if (intbyte >= 0)
					readed.write(intbyte);
			} while (intbyte >= 0);
			// Same loop as readInputStream, but the bytes are turned into text with the platform
			// default charset.
			return readed.toString();
		} catch (IOException e){
			return null;
		}
	}

	public static byte[] readInputStream(InputStream is, int size){
		byte[] ba = new byte[0];
		byte[] baux = null;
		// A zero or negative size returns an empty array without touching the stream, which
		// readFromFile turns into error 111 for a file whose available() is 0.
		if (size <= 0)
			return ba;
		int intbyte=0;
		byte[] readed = new byte[size];
		try{
		  // size is only the chunk size; the loop keeps reading until -1 or a zero-length read.
		  // Example: size 4 and a 10-byte stream give chunks of 4, 4 and 2, growing ba to 4, 8 and
		  // 10 bytes.
		  while ((intbyte = is.read(readed)) != -1
		      && intbyte != 0) {
		         // Each chunk is appended by copying the old bytes and the new chunk into a fresh
		         // array, so the cost grows with the number of chunks.
		         baux = new byte[ba.length + intbyte];
		         System.arraycopy(ba, 0, baux, 0, ba.length);
		         System.arraycopy(readed, 0, baux, ba.length, intbyte);
		         ba = new byte[baux.length];
		         System.arraycopy(baux, 0, ba, 0, baux.length);
		    }
		} catch (IOException e){
			return null;
		}
		return ba;
	}

	public static String readFromFile(String sFile, String encoding, boolean base64) throws GestorDocException  {

		String toOut = "";

		BufferedInputStream fich = null;
		try {
			fich = new BufferedInputStream(new FileInputStream(sFile));
			byte[] out = readInputStream(fich, fich.available());
			if (null == out)
				throw new GestorDocException("110");
			if (0 == out.length)
				throw new GestorDocException("111");
			// The declaration is looked for in the raw bytes decoded with the platform charset,
			// before any Base64 step.
			String codificacion = getEnconding(new String(out));
			// Charset priority is the explicit encoding argument, then the detected declaration,
			// then the platform default; in the Base64 case the charset only converts the encoded
			// bytes to text.
			if(base64){
				if (encoding == null){
					if(codificacion != null && !codificacion.equals(""))
						toOut = new String(codificarBase64(out), codificacion);
					else
						toOut = new String(codificarBase64(out));
				} else {
					toOut = new String(codificarBase64(out), encoding);
				}
			}else{
				if (encoding == null){
					if(codificacion != null && !codificacion.equals(""))
						toOut = new String(out, codificacion);
					else
						toOut = new String(out);
				} else {
					toOut = new String(out, encoding);
				}
			}
			return toOut;
		} catch (UnsupportedEncodingException e) {
			throw new GestorDocException("112", e);
		} catch (GestorDocException e) {
			// Codes 110 and 111 raised above reach the caller unchanged.
			throw e;
		} catch (IOException e) {
			throw new GestorDocException("110", e);
	    } finally {
	    	// Closing errors are ignored so they cannot replace the result or the exception
	    	// already in flight.
	    	try {
	    		if (null != fich)
					fich.close();
	    	} catch (Exception e1) {}
	    }
	}


	public static byte[] readFromFile(String sFile, boolean base64) throws GestorDocException {

		byte[] out = null;
		BufferedInputStream fich = null;
		try {
			fich = new BufferedInputStream(new FileInputStream(sFile));
			out = readInputStream(fich, fich.available());
			if (null == out)
				throw new GestorDocException("110");
			if (0 == out.length)
				throw new GestorDocException("111");
			return base64 ? codificarBase64(out) : out;
		} catch (IOException e) {
			// Unlike the String variant, the IOException is not attached as cause.
			throw new GestorDocException("110");
		} finally {
			try {
				if (null != fich)
					fich.close();
			} catch (Exception e1) {
			}
		}
	}



	public static void writeToFile(String sFile, String text, String encoding, boolean base64) throws GestorDocException {

		// The argument order differs from the target overload: encoding comes before base64 here
		// and after it there. The file is always overwritten, never appended.
		writeToFile(sFile, text, base64, encoding, false);
	}

	public static void writeToFile(String sFile, String text, boolean base64) throws GestorDocException {

		writeToFile(sFile, text, base64, false);
	}

	
	/**
	 * path must already be a directory; nameFolder is appended to it directly, so "/tmp/" + "docs"
	 * gives /tmp/docs but "/tmp" + "docs" gives /tmpdocs.
	 */
	public static void createFolder(String path, String nameFolder) throws GestorDocException{
		File f = new File(path);
		
			if(f.isDirectory()){
				File fDirectory = new File(path+nameFolder);
				
				// mkdirs also returns false when the folder already exists, so an existing folder
				// is reported as error 120 too.
				boolean crea = fDirectory.mkdirs();
				if(crea){
					return;
				}else{
					throw new GestorDocException("120");
				}
			}else{
				throw new GestorDocException("120");
			}
	
		
	}
	
	public static void writeToFile(String sFile, String text, boolean base64, boolean append) throws GestorDocException {

		byte[] in = null;
		BufferedOutputStream fos = null;
		try {
			// Decoding happens before the file is opened, so a decoding failure (102 from
			// decodificarBase64) leaves the file untouched; text bytes use the platform charset.
			if (base64)
				in = decodificarBase64(text.getBytes());
			else
				in = text.getBytes();

			// append false truncates an existing file; true writes after its current end.
			fos = new BufferedOutputStream(new FileOutputStream(sFile, append));
			fos.write(in);

		} catch (IOException e) {
			throw new GestorDocException("113", e);
		} finally {
			try {
				if (null != fos)
					fos.close();
			} catch (Exception e1) {
			}
		}
	}

	public static void writeToFile(String sFile, String text, boolean base64, String codificacion, boolean append) throws GestorDocException {

		byte[] in = null;
		BufferedOutputStream fos = null;
		try {
			// codificacion, when given, converts the text to bytes both for the Base64 and the
			// plain case; an unknown name raises UnsupportedEncodingException, reported as 113.
			if (base64){
				if (codificacion == null)
					in = decodificarBase64(text.getBytes());
				else
					in = decodificarBase64(text.getBytes(codificacion));
			} else
				in = codificacion == null ? text.getBytes() : text.getBytes(codificacion);

			fos = new BufferedOutputStream(new FileOutputStream(sFile, append));
			fos.write(in);

		} catch (IOException e) {
			throw new GestorDocException("113", e);
		} finally {
			try {
				if (null != fos)
					fos.close();
			} catch (Exception e1) {
			}
		}
	}
	
	public static void writeToFile(String sFile, byte[] text, boolean base64, boolean append) throws GestorDocException {

		byte[] in = null;
		BufferedOutputStream fos = null;
		try {
			// Decoding also happens before the file is opened, so failed decoding leaves the file
			// unchanged.
			if (base64){
				in = decodificarBase64(text);
			} else
				in = text;

			fos = new BufferedOutputStream(new FileOutputStream(sFile, append));
			fos.write(in);

		} catch (IOException e) {
			throw new GestorDocException("113", e);
		} finally {
			try {
				if (null != fos)
					fos.close();
			} catch (Exception e1) {}
		}
	}
	
	public static void writeToFile(String sFile, byte[] bToWrite) throws GestorDocException {
		// Always overwrites the file.
		writeToFile(sFile, bToWrite, false);
	}

	public static void writeToFile(String sFile, byte[] bToWrite, boolean append) throws GestorDocException {
		BufferedOutputStream fos = null;
		try {
			fos = new BufferedOutputStream(new FileOutputStream(sFile, append));
			fos.write(bToWrite);
		} catch (IOException e) {
			throw new GestorDocException("113", e);
		} finally {
			if (null != fos)
				try {
					fos.close();
				} catch (Exception e) {}
		}
	}
	
	
	public static void writeToFile2(String sFile, byte[] bToWrite, boolean append, boolean base64) throws GestorDocException {
		BufferedOutputStream fos = null;
		try {
			// Here the file is opened before decoding, so with append false the file is already
			// truncated when a decoding failure raises 102.
			fos = new BufferedOutputStream(new FileOutputStream(sFile, append));
			if(base64){
				fos.write(decodificarBase64(bToWrite));
			}else{
				fos.write(bToWrite);
			}
		} catch (IOException e) {
			throw new GestorDocException("113", e);
		} finally {
			if (null != fos)
				try {
					fos.close();
				} catch (Exception e) {}
		}
	}

	public static String codificarBase64String(byte[] byDatoEntrada)
			throws GestorDocException {
		// null input gives an empty string rather than an exception.
		if (byDatoEntrada == null)
			return "";
		byte[] bytes = codificarBase64(byDatoEntrada);
		if (bytes != null)
			return new String(bytes);
		else
			return "";
	}

	
	public static byte[] codificarBase64(byte[] byDatoEntrada)
			throws GestorDocException {
		// null input gives an empty array; encoding failures are reported as 101.
		if (byDatoEntrada == null)
			return new byte[0];

		ByteArrayOutputStream bytearrayoutputstream = null;
		Base64OutputStream base64outputstream = null;
		try {
			bytearrayoutputstream = new ByteArrayOutputStream();
			base64outputstream = new Base64OutputStream(bytearrayoutputstream);
			base64outputstream.write(byDatoEntrada);
			// The bytes are taken after flush and before close, so the result holds what flush
			// pushes into the byte buffer.
			base64outputstream.flush();
			return bytearrayoutputstream.toByteArray();
		} catch (IOException e) {
			throw new GestorDocException("101", e);
		} finally {
			try {
				if (null != bytearrayoutputstream)
					bytearrayoutputstream.close();
			} catch (Exception e) {}
			try {
				if (null != base64outputstream)
					base64outputstream.close();
			} catch (Exception e) {}
		}

	}

	public static byte[] decodificarBase64(String datoEntrada)
	throws GestorDocException {

		if (null == datoEntrada)
			return new byte[0];

		// All whitespace, including line breaks, is removed before decoding, so wrapped Base64
		// text is accepted.
		return decodificarBase64(datoEntrada.replaceAll("\\s", "").getBytes());
	}

	public static byte[] decodificarBase64(byte[] byDatoEntrada)
	throws GestorDocException {
		if (byDatoEntrada == null)
			return new byte[0];
		try
	    {
		  // Base64Utils is tried first; any exception from it falls back to Base64InputStream, and
		  // a Base64Exception there is thrown as error "102".
		  return Base64Utils.decodificarBase64(byDatoEntrada);
	    }
		catch (Exception e)
		{
			Base64InputStream base64inputstream = null;
			ByteArrayOutputStream bytearrayoutputstream = null;
			// The fallback reads the decoder in 63-byte chunks until read returns 0 or less.
			byte[] buffer = new byte[63];
			int i = 0;
			try {
				base64inputstream = new Base64InputStream(new ByteArrayInputStream(byDatoEntrada));
				bytearrayoutputstream = new ByteArrayOutputStream();
				while ((i = base64inputstream.read(buffer)) > 0)
					bytearrayoutputstream.write(buffer, 0, i);
				return bytearrayoutputstream.toByteArray();
			} catch (Base64Exception e1) {
				throw new GestorDocException("102", e1);
			} catch (IOException e1) {
				throw new GestorDocException("102", e1);
			} finally {
				try {
					if (null != bytearrayoutputstream)
						bytearrayoutputstream.close();
				} catch (Exception e1) {}
				try {
					if (null != base64inputstream)
						base64inputstream.close();
				} catch (Exception e1) {}
			}
		}
	}


	public static byte[] base64EncodeOneLine(byte[] byDatoEntrada)
			throws GestorDocException {
		if (byDatoEntrada == null)
			return new byte[0];
		byte[] enBase64 = codificarBase64(byDatoEntrada);
		byte[] retorno = null;

		// contTmp is sized for the worst case; only the first in2 bytes are filled after CR (13)
		// and LF (10) bytes are skipped.
		byte[] contTmp = new byte[enBase64.length];
		int in2 = 0;
		int limite = enBase64.length;
		for (int in = 0; in < limite; ++in) {
			byte dato = enBase64[in];
			if (dato != 13 && dato != 10) {
				contTmp[in2] = dato;
				in2++;
			}
		}
		// Example: a 78-byte encoding holding one CR LF pair gives in2 = 76 and a 76-byte result.
		retorno = new byte[in2];
		System.arraycopy(contTmp, 0, retorno, 0, in2);

		return retorno;
	}


	public static String eliminaRetornoCarros(String cadena ) {
		byte[] retorno = null;

		// The string is turned into bytes with the platform charset and compacted in place;
		// writing at in2 is allowed because in2 never exceeds in.
		byte[] contTmp = cadena.getBytes();
		int in2 = 0;
		int limite = contTmp.length;
		for (int in = 0; in < limite; ++in) {

			byte dato = contTmp[in];
			if (dato != 13 && dato != 10) {
				contTmp[in2] = dato;
				in2++;
			}
		}
		retorno = new byte[in2];
		System.arraycopy(contTmp, 0, retorno, 0, in2);

		// The remaining bytes are decoded with the platform charset again.
		return new String(retorno);
	}

	public static String base64EncodeOneLineString(byte[] byDatoEntrada)
			throws GestorDocException {
		// Same CR/LF removal as base64EncodeOneLine, returned as a String; null input gives "".
		if (byDatoEntrada == null)
			return "";
		byte[] enBase64 = codificarBase64(byDatoEntrada);
		byte[] retorno = null;

		byte[] contTmp = new byte[enBase64.length];
		int in2 = 0;
		int limite = enBase64.length;
		for (int in = 0; in < limite; ++in) {
			byte dato = enBase64[in];
			if (dato != 13 && dato != 10) {
				contTmp[in2] = dato;
				in2++;
			}
		}
		retorno = new byte[in2];
		System.arraycopy(contTmp, 0, retorno, 0, in2);

		return new String(retorno);
	}


	/**
	 * Returns the text between the first iniChain and the next endChain after it, with null for a
	 * missing marker. Example: "a[bc]d" with "[" and "]" gives posIni 2, posFin 4 and "bc". An
	 * empty or null marker means the start or end of the text.
	 */
	public static String getInterString(String chain, String iniChain, String endChain) {
		int posIni = 0;
		int posFin = 0;
		if (chain == null)
			return null;
		if (iniChain == null || iniChain.length() == 0) {
			posIni = 0;
		} else {
			posIni = chain.indexOf(iniChain);
			if (posIni == -1)
				return null;
			posIni += iniChain.length();
		}
		if (endChain == null || endChain.length() == 0) {
			posFin = chain.length();
		} else {
			// The end marker is searched from posIni, so it can only match after the start marker.
			posFin = chain.indexOf(endChain, posIni);
			if (posFin == -1)
				return null;
		}

		if (posIni <= posFin)
			return chain.substring(posIni, posFin);
		else
			return "";
	}

	/**
	 * The lookup falls through four section names whenever the value read equals defaultValue
	 * ignoring case: the section as given, its Base64 form from UTF-8 bytes, its Base64 form from
	 * platform bytes, and the section with accents replaced.
	 */
	public static synchronized String getIniValue(String iniPath, String section,
			String field, String defaultValue) throws GestorDocException {

		String valor = defaultValue;
		try {
			IniFile iFile = null;
			iFile = new IniFile(iniPath);
			valor = iFile.getString(section, field, defaultValue);
			// A stored value equal to defaultValue ignoring case cannot be told apart from a
			// missing key, so it also triggers the next attempt.
			if (valor.equalsIgnoreCase(defaultValue))
				valor = iFile.getString(Base64Utils.encodeToString(section.getBytes("UTF-8")), field, defaultValue);
			if (valor.equalsIgnoreCase(defaultValue))
				valor = iFile.getString(Base64Utils.encodeToString(section.getBytes()), field, defaultValue);

			if (valor.equalsIgnoreCase(defaultValue)) {
				try {
			        // Each accented character in original is replaced by the plain letter at the
			        // same position in ascii.
			        String original = "\u00e1\u00e0\u00e4\u00e9\u00e8\u00eb\u00ed\u00ec\u00ef\u00f3\u00f2\u00f6\u00fa\u00f9\u00fc\u00f1\u00c1\u00c0\u00c4\u00c9\u00c8\u00cb\u00cd\u00cc\u00cf\u00d3\u00d2\u00d6\u00da\u00d9\u00dc\u00d1\u00e7\u00c7";
			        String ascii = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC";
					String section2 = section;
					for (int i = 0; i < original.length(); i++) {
						section2 = section2.replace(original.charAt(i), ascii.charAt(i));
					}
					valor = iFile.getString(section2, field, defaultValue);
				} catch (Exception e) {
					valor = defaultValue;
				}

			}

		} catch (FileNotFoundException e) {
			return defaultValue;
		} catch (Exception e1) {
			return defaultValue;
		}
		return valor;
	}

	public static String getSIAVersion(){
		return getSIAVersion(SIAUtils.class.getPackage());

	}

	public static String getSIAVersion(String sPackage){
		// Package.getPackage returns null for a package its class loader has not defined, which
		// gives "" below.
		Package pp = Package.getPackage(sPackage);
		return getSIAVersion(pp);
	}
	public static String getSIAVersion(Package pp){
		// Title and versions come from the package manifest attributes; missing ones appear as the
		// text "null".
		if (pp != null)
			return "Componente: "  + pp.getImplementationTitle() +
						" Implementación: " + pp.getImplementationVersion() +
						" Especificación: " + pp.getSpecificationVersion();
		else
			return "";
	}
	
	public static String padLeft(String fuente, int longitud, char caracterRelleno) {
        // null source, a length below 1 or a NUL fill character give null.
        if (null == fuente || longitud < 1 || '\0' == caracterRelleno)
            return null;

        StringBuffer temp = new StringBuffer(longitud);
        // A source already longer than longitud is returned unchanged, not cut. Example:
        // padLeft("42", 5, '0') gives "00042".
        for (int i = 0; i < longitud - fuente.length(); i++) {
            temp.append(caracterRelleno);
        }
        temp.append(fuente);

        return temp.toString();
    }

    public static String padRight(String fuente, int longitud, char caracterRelleno) {
        // Same rules as padLeft, with the fill placed after the source: padRight("42", 5, '0')
        // gives "42000".
        if (null == fuente || longitud < 1 || '\0' == caracterRelleno)
            return null;

        StringBuffer temp = new StringBuffer(longitud);
        temp.append(fuente);
        for (int i = 0; i < longitud - fuente.length(); i++) {
            temp.append(caracterRelleno);
        }

        return temp.toString();
    }

	public static boolean masVersion14(){
        String version = System.getProperty("java.version");

        String uno4 = "1.4";

        // Compares the first three characters of java.version as text: "1.3" is below "1.4", which
        // gives false; "1.8" and "11." give true. A version string shorter than three characters
        // is compared whole.
        if(uno4.compareTo(version.substring(0, Math.min(3, version.length()))) > 0){
        	return false;
        }else{
        	return true;
        }
	}
	
	  public static String codificarFicheroBase64(String rutaFichero){
		    
		    String base64 = null;  
		    
		    try {
		      
		      // The file is read as Base64 first; if a declaration is found in that text, the file
		      // is read again, Base64-encoded, and converted with that charset.
		      base64 = new String(readFromFile(rutaFichero, true));
		      String codificacion = getEnconding(base64);
		      if (codificacion != null && !codificacion.equals(""))
		    	  base64 = readFromFile(rutaFichero, codificacion, true);
		      	
		    } catch (Exception e) {
		      
		      // On failure the exception message is returned in place of the "000#"-prefixed
		      // Base64 text.
		      return e.getMessage();
		    } 
		    return "000#"+base64;
	  }  
    
	public static byte[] subArrayByte(byte[] cadena, int longitud){
		// A negative longitud fails here with NegativeArraySizeException before any check.
		byte[] retorno = new byte[longitud];
		
		// Example: {1, 2, 3} with longitud 2 gives a new array {1, 2}.
		if(cadena != null && longitud <= cadena.length){
			retorno = new byte[longitud];
			for (int i = 0; i < longitud; i++){
				retorno[i] = cadena[i];
			}
		}else if(cadena != null && longitud > cadena.length){
			// When longitud exceeds the length, the same array instance is returned, not a copy;
			// null input gives an empty array.
			retorno = cadena;
		}else{
			retorno = new byte[0];
		}
		
		return retorno;
			
	}

	
	
	public static String getEnconding(String xml){
		
		String encoding="";
		
		// Texts of 200 characters or more are cut to their first 100, while shorter ones are
		// searched whole, so a declaration beyond the cut is not found.
		if(xml.length()>=200){
			xml=xml.substring(0, 100);
		}
		
		int inicio = xml.indexOf("encoding");
		
		if(inicio==-1){
			return "";
		}
		
		// The character right after "encoding" and one more (usually '=') is taken as the opening
		// quote, so "encoding=\"UTF-8\"" yields UTF-8; the value is read until that same character
		// appears again. If the text ends before that quote, no encoding is returned.
		if (inicio + 9 >= xml.length())
			return "";
		char inicioCod = xml.charAt(inicio+9);
		int contador = inicio+10;
		// reads up to the closing quote, at most 15 characters and never past the end of the text
		int limite = Math.min(inicio+25, xml.length());
		// Example: 'encoding="UTF-8"' takes '"' as quote and collects U, T, F, -, 8 until the
		// closing '"'.
		while (contador < limite){
			if(inicioCod != xml.charAt(contador)){
				encoding += xml.charAt(contador)+"";
				
				contador++;
			}else{
				break;
			}
			
		}
		
		return encoding;
	}
	
	
	public static String getEnconding(byte[] xml){
		// The bytes are decoded with the platform charset before searching.
		return getEnconding(new String(xml));
	}
	
	public static String codificarEnBase64 (byte[] original){
		try {
			// Success returns "000#" plus the Base64 text; failure returns the exception message
			// without it.
			return "000#"+new String(codificarBase64(original));
		} catch (Exception e) {
			return e.getMessage();
		}
	}
	
	public static String codificarEnBase64 (String original){
		try {
			String codificacion = getEnconding(original);
			// Text with a declaration such as encoding="ISO-8859-1" is converted to bytes with
			// that charset before encoding; otherwise the platform charset is used.
			if(codificacion==null || codificacion.equals(""))
				return "000#"+new String(codificarBase64(original.getBytes()));
			else
				return "000#"+new String(codificarBase64(original.getBytes(codificacion)));
		} catch (Exception e) {
			return e.getMessage();
		}
		
	}
	
	/**
	 * Same as codificarEnBase64(String) without the "000#" prefix; any failure gives "".
	 */
	public static String codificarEnBase64Servicio (String original){
		try {
			String codificacion = getEnconding(original);
			if(codificacion==null || codificacion.equals(""))
				return new String(codificarBase64(original.getBytes()));
			else
				return new String(codificarBase64(original.getBytes(codificacion)));
						
		} catch (Exception e) {
			return "";
		}
		
	}
	
	
	public static String decodificarEnBase64 (String base64){
		try {
			// A first decode with platform bytes only serves to find the declaration in the
			// decoded content; the input is then decoded again, the Base64 text taken as bytes in
			// the found charset.
			byte[] previo = decodificarBase64(base64.getBytes());
			String codificacion = getEnconding( new String(previo));
			if(codificacion==null || codificacion.equals("")){
				byte[] decodificado = decodificarBase64(base64.getBytes());
				return "000#"+new String(decodificado);
			}else{
				byte[] decodificado = decodificarBase64(base64.getBytes(codificacion));
				// The decoded bytes are read with the declared charset, giving "000#" plus the
				// text; any failure gives "".
				return "000#"+new String(decodificado,codificacion);
			}
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Same two-pass decoding as decodificarEnBase64(String), without prefix and with null on
	 * failure.
	 */
	public static String decodificarEnBase64Servicio (String base64){
		try {
			byte[] previo = decodificarBase64(base64.getBytes());
			String codificacion = getEnconding( new String(previo));
			if(codificacion==null || codificacion.equals("")){
				byte[] decodificado = decodificarBase64(base64.getBytes());
				return new String(decodificado);
			}else{
				byte[] decodificado = decodificarBase64(base64.getBytes(codificacion));
				return new String(decodificado,codificacion);
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	public static byte[] decodificarEnBase64 (byte[] byteBase64){
		try {
			// Decoding errors are swallowed and reported as null.
			return decodificarBase64(byteBase64);
		} catch (Exception e) {
			return null;
		}
	}

	public static String decodificarEnBase64 (String base64, String rutaFicheroDecodificado){
		try {
			byte[] previo = decodificarBase64(base64.getBytes());
			String codificacion = getEnconding( new String(previo));
			byte[] decodificado;
		    if(codificacion != null && !codificacion.equals(""))
		    	decodificado = decodificarBase64(base64.getBytes(codificacion));
			else
				decodificado = decodificarBase64(base64.getBytes());
			// The decoded bytes overwrite any existing file at that path.
			writeToFile(rutaFicheroDecodificado, decodificado);
			// Success returns the "000#" message; failure returns the exception message.
			return "000#Operación completada correctamente";
		} catch (Exception e) {
			return e.getMessage();
		}
	}
	
	public static synchronized String generateTransacctionId() {
		String id = null;
		// A random UUID in its 36-character text form.
		id = UUID.randomUUID().toString();
		return id;
	}
	
	public static boolean isXAdESforAfirma(byte[] sign){
		// True for any signature text containing the XAdES namespace for version 1.4.1, or the one
		// for version 1.3.2 followed by a double quote and without an ArchiveTimeStamp element
		// name. The bytes are decoded with the platform charset for each check.
		if(new String(sign).contains("http://uri.etsi.org/01903/v1.4.1#")){
			return true;
		}else if(new String(sign).contains("http://uri.etsi.org/01903/v1.3.2#\"") && !new String(sign).contains("ArchiveTimeStamp")){
			return true;
		}
		return false;
	}
	
}

/*
 * Closes a stream of each common java.io type without letting a failure escape, reporting the
 * outcome as a boolean.
 */
package ip2.gdoc.core.utilidades;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FicheroUtils {

	/**
	 * Returns true when the stream is null or closes without error, and false when close throws,
	 * so callers can ignore the result or log it.
	 */
	public static boolean liberarInputStream(InputStream is) {
		boolean liberado = false;
		try {
			if (is != null)  {
				is.close();
			}
			liberado = true;
		} catch (Exception e) {
			liberado = false;
		}
		return liberado;
	}
	
	/**
	 * Same rule as liberarInputStream: null counts as released.
	 */
	public static boolean liberarFileOutputStream(FileOutputStream fos) {
		boolean liberado = false;
		try {
			if (fos != null) {
				fos.close();
			}		
			liberado = true;
		} catch (Exception e) {
			liberado = false;
		}
		return liberado;
	}
	
	public static boolean liberarByteArrayOutputStream(ByteArrayOutputStream baos) {
		boolean liberado = false;
		try {
			if (baos != null) {
				baos.close();
			}		
			liberado = true;
		} catch (Exception e) {
			liberado = false;
		}
		return liberado;
	}
	
	/**
	 * Follows the same null and failure rule.
	 */
	public static boolean liberarBufferedInputStream(BufferedInputStream bis) {
		boolean liberado = false;
		try {
			if (bis != null) {
				bis.close();
			}		
			liberado = true;
		} catch (Exception e) {
			liberado = false;
		}
		return liberado;
	}
	
	public static boolean liberarBufferedReader(BufferedReader br) {
		boolean liberado = false;
		try {
			if (br != null) {
				br.close();
			}		
			liberado = true;
		} catch (Exception e) {
			liberado = false;
		}
		return liberado;
	}
	
}

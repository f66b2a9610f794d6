/*
 * Detects two fixed-width text layouts by checking marker characters and the line length of the
 * second line, plus a line count stored in the first line. The text is decoded through
 * EncodingUtils.getStringConSuEncoding and split on CR/LF, which skips empty lines. Both methods
 * share the same structure and differ only in the marker columns and the accepted lengths. Any
 * exception inside them makes them return false, so malformed or short input never reaches the
 * caller as an error.
 */
package ip2.gdoc.core.utilidades;

import ip2.gdoc.core.excepciones.GestorDocException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PagosDivisaUtils {

	private static final Logger log = LoggerFactory.getLogger(PagosDivisaUtils.class);

	public static boolean esPagoDivisasTxt(byte[] txt) throws GestorDocException {
		boolean esPagoDivisas = false;
		try{
		    if(txt != null){
		    	String str = EncodingUtils.getStringConSuEncoding(txt, true);
    			String[] lineas = StringUtils.split(str, "\r\n");
    			// The && chain stops at the first failing test. A short second line throws on
    			// substring before the length test is reached, and that exception ends in false
    			// below.
    			if(lineas[0].substring(0, 1).equalsIgnoreCase("1") && lineas[1].substring(0, 1).equalsIgnoreCase("2")
    					&& (lineas[1].substring(1, 2).equalsIgnoreCase(" ") || lineas[1].substring(1, 2).equalsIgnoreCase("B")) && lineas[1].substring(190, 191).equalsIgnoreCase("T")
    					&& (lineas[1].substring(446, 447).equalsIgnoreCase("I") || lineas[1].substring(446, 447).equalsIgnoreCase("N"))
    					&& (lineas[1].length() == 1000 || lineas[1].length() == 999) && StringUtils.isNotBlank(lineas[0].substring(33, 39)) 
    					&& StringUtils.isNumeric(lineas[0].substring(33, 39))
    					&& (lineas.length - 1 == Integer.valueOf(lineas[0].substring(33, 39)) || lineas.length - 2 == Integer.valueOf(lineas[0].substring(33, 39)))) {
    				esPagoDivisas = true;
    			}
		    }
			
			return esPagoDivisas;
		} catch (Exception e) {
			// Swallowing the exception turns any parsing failure into false.
			return esPagoDivisas;
		}
	}
	
	public static boolean esPagoDivisasTxtV2(byte[] txt) throws GestorDocException {
		boolean esPagoDivisas = false;
		try{
		    if(txt != null){
		    	String str = EncodingUtils.getStringConSuEncoding(txt, true);
    			String[] lineas = StringUtils.split(str, "\r\n");
    			if(lineas[0].substring(0, 1).equalsIgnoreCase("1") && lineas[1].substring(0, 1).equalsIgnoreCase("2")
    					&& (lineas[1].substring(1, 2).equalsIgnoreCase(" ") || lineas[1].substring(1, 2).equalsIgnoreCase("B")) && lineas[1].substring(728, 729).equalsIgnoreCase("T")
    					&& (lineas[1].substring(1522, 1523).equalsIgnoreCase("I") || lineas[1].substring(1522, 1523).equalsIgnoreCase("N"))
    					&& (lineas[1].length() == 2500 || lineas[1].length() == 2501) && StringUtils.isNotBlank(lineas[0].substring(33, 39)) 
    					&& StringUtils.isNumeric(lineas[0].substring(33, 39))
    					&& (lineas.length - 1 == Integer.valueOf(lineas[0].substring(33, 39)) || lineas.length - 2 == Integer.valueOf(lineas[0].substring(33, 39)))) {
    				esPagoDivisas = true;
    			}
		    }
			
			return esPagoDivisas;
		} catch (Exception e) {
			return esPagoDivisas;
		}
	}
}

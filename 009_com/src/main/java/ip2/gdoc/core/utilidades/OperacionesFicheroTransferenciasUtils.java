/*
 * Recognises one fixed-width text layout by checking only the first line against column ranges
 * declared as constants. The bytes are decoded with the platform default charset and split into
 * lines. The first line must be 670 or 700 characters long, start with record type "0", hold two
 * all-digit amounts and hold a strict dd/MM/yyyy date. Within this class only the header ranges
 * and the two lengths are read; the remaining ranges are public constants.
 */
package ip2.gdoc.core.utilidades;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OperacionesFicheroTransferenciasUtils {

	private static final Logger log = LoggerFactory.getLogger(OperacionesFicheroTransferenciasUtils.class);

	/**
	 * These are the two accepted lengths of the first line; isNumTotalCaractLineaCorrecto passes a
	 * header of either width.
	 */
	public static final int NUM_TOTAL_CARACT_LINEA_1 = 670;

	public static final int NUM_TOTAL_CARACT_LINEA_2 = 700;

	/**
	 * Each INI/FIN pair is a substring bound, with the start inclusive and the end exclusive. For
	 * example, 13..31 takes 18 header characters as this amount.
	 */
	public static final int IMP_INT_CAB_INI = 13;

	public static final int IMP_INT_CAB_FIN = 31;
	
	public static final int IMP_LIQ_CAB_INI = 34;

	public static final int IMP_LIQ_CAB_FIN = 52;

	/**
	 * The date field spans 10 characters, which is exactly the length of dd/MM/yyyy. TITULO_INI
	 * begins at 65, where the date ends, so the two fields sit back to back.
	 */
	public static final int FECHA_SELECC_INI = 55;
	
	public static final int FECHA_SELECC_FIN = 65;
	
	public static final int TITULO_INI = 65;
	
	public static final int TITULO_FIN = 165;

	/**
	 * The record type is the single first character, and the detector requires "0" on the header
	 * line.
	 */
	public static final int TIPO_REGISTRO_INI = 0;
	
	public static final int TIPO_REGISTRO_FIN = 1;
	
	public static final int NUM_OPERACION_INI = 1;
	
	public static final int NUM_OPERACION_FIN = 18;
	
	/**
	 * Amounts are split into an integer part and a decimal part. Here 288..305 holds 17 characters
	 * and 306..308 holds two decimals, so column 305 falls in neither range.
	 */
	public static final int IMP_INT_INI = 288;
	
	public static final int IMP_INT_FIN = 305;
	
	public static final int IMP_INT_DEC_INI = 306;
	
	public static final int IMP_INT_DEC_FIN = 308;
	
	public static final int DESC_INI = 330;
	
	public static final int DESC_FIN = 347;
	
	public static final int DESC_DEC_INI = 348;
	
	public static final int DESC_DEC_FIN = 350;
	
	public static final int IMP_LIQ_INI = 309;
	
	public static final int IMP_LIQ_FIN = 326;
	
	public static final int IMP_LIQ_DEC_INI = 327;
	
	public static final int IMP_LIQ_DEC_FIN = 329;
	
	public static final int IVA_INI = 351;
	
	public static final int IVA_FIN = 368;
	
	public static final int IVA_DEC_INI = 369;
	
	public static final int IVA_DEC_FIN = 371;
	
	public static final int IBAN_INI = 375;
	
	public static final int IBAN_FIN = 399;
	
	public static final int IMP_MOV_INI = 18;
	
	public static final int IMP_MOV_FIN = 36;
	
	public static final int IMP_MOV_DEC_INI = 37;
	
	public static final int IMP_MOV_DEC_FIN = 39;
	
	
	
	public static final int DNI_INI = 18;
	
	public static final int DNI_FIN = 32;
	
	public static final int DNI_SINPAIS_INI = 2;
	
	public static final int DNI_SINPAIS_FIN = 14;

	public static final int NOM_Y_APE_INI = 32;

	public static final int NOM_Y_APE_FIN = 287;
	
	public static final int FECHA_REG_APP_INI = 39;

	public static final int FECHA_REG_APP_FIN = 43;
	
	public static final int APP_INI = 43;

	public static final int APP_FIN = 69;
	
	public static final int APP_DESC_INI = 69;

	public static final int APP_DESC_FIN = 170;
	
	public static final int TIPO_MOV_APP_INI = 6;

	public static final int TIPO_MOV_APP_FIN = 7;
	
	public static final String COD_TIPO_MOV_PPAL = "P";
	
	public static final String COD_TIPO_MOV_DESC = "D";
	
	public static final String COD_TIPO_MOV_IVA = "I";
	
	public static final int FIRMA_NUMFIRMANTE_INI = 1;
	
	public static final int FIRMA_NUMFIRMANTE_FIN = 3;
	
	public static final int FIRMA_NOMBREFIRMANTE_INI = 3;
	
	public static final int FIRMA_NOMBREFIRMANTE_FIN = 103;
	
	public static final int FIRMA_CARGOFIRMANTE_INI = 103;
	
	public static final int FIRMA_CARGOFIRMANTE_FIN = 358;
	
	
	
	public static final int NUM_REG_PAG = 29;	
	

	/**
	 * Returns true only when every header check passes and false for null input. Any exception,
	 * such as an empty input that yields no lines so lineas[0] is out of range, is wrapped in
	 * GestorDocException.
	 */
	public static boolean esDocumentosOperFichTransfTxt(byte[] txt) throws GestorDocException {
		boolean esDocumentosOperFichTransf = false;
		try{
		    if(txt != null){
    			// The no-charset String constructor uses the platform default charset.
    			String str = new String(txt);
    			// StringUtils.split treats "\r\n" as a set of separator characters, so CR, LF and
    			// CRLF all split lines and no empty lines are produced.
    			String[] lineas = StringUtils.split(str, "\r\n");
    			// The length check runs before the substrings below, so a header that passes it is
    			// long enough for all three ranges.
    			if (isNumTotalCaractLineaCorrecto(lineas)) {
    				String importeInt = lineas[0].substring(IMP_INT_CAB_INI, IMP_INT_CAB_FIN);
    				String importeLiq = lineas[0].substring(IMP_LIQ_CAB_INI, IMP_LIQ_CAB_FIN);
    				String fechaSelecc = lineas[0].substring(FECHA_SELECC_INI, FECHA_SELECC_FIN);
    				
    				// The lang3 isNumeric accepts digits only, so a space-padded, signed or
    				// decimal-point amount makes the file fail. The date is trimmed before it is
    				// parsed.
    				if(lineas[0].substring(TIPO_REGISTRO_INI, TIPO_REGISTRO_FIN).equalsIgnoreCase("0") && StringUtils.isNotBlank(importeInt) && StringUtils.isNumeric(importeInt) && StringUtils.isNotBlank(importeLiq) && StringUtils.isNumeric(importeLiq)&& StringUtils.isNotBlank(fechaSelecc) && esFechaValida(fechaSelecc)) {
    					esDocumentosOperFichTransf = true;	    					    					
    				}
    			}
		    }
			
			return esDocumentosOperFichTransf;
		} catch (Exception e) {
			throw new GestorDocException("Error al averiguar si es documento operaciones del fichero de transferencias", e);
		}
	}
	
	
	/**
	 * Only the first line's length is checked, so the caller must pass a non-empty array.
	 */
	private static boolean isNumTotalCaractLineaCorrecto(String[] lineas) {
		boolean isCorrecto = false;
		if (NUM_TOTAL_CARACT_LINEA_1 == lineas[0].length() || NUM_TOTAL_CARACT_LINEA_2 == lineas[0].length()) {
			isCorrecto = true;
		}
		return isCorrecto;
	}
	
	/**
	 * A null argument throws NullPointerException from trim instead of returning false.
	 */
	public static boolean esFechaValida(String sFecha){
		boolean esValida = true;
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		// With lenient parsing off, impossible dates such as 31/02/2020 are rejected instead of
		// rolled over. parse(String) still needs only a valid prefix, so characters after a valid
		// date do not make the check fail.
		dateFormat.setLenient(false);
		try {
			dateFormat.parse(sFecha.trim());
		} catch (ParseException pe) {
			esValida = false;
		}
		return esValida;
	}
}

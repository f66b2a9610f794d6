/*
 * Converts between numbers and Spanish-style text. It parses locale strings into Number, formats
 * numbers and money amounts through NumberFormat with the static locales idioma and moneda, spells
 * integers and euro amounts out in uppercase Spanish words, and inserts separators into
 * fixed-layout codes. The constructor overwrites those static locales, so creating any instance
 * changes the output of the static formatters from then on. describir recurses on itself and
 * shares the static counter nivelAnidamiento, which decides whether magnitude words read as
 * millions or billions; eurosAletras builds its text from describir. formateaImporte relies on
 * separaDecimal, tieneFormato and desFormateaImporte to split, clean and regroup strings that use
 * ',' for decimals and '.' for thousands.
 */
package ip2.gdoc.core.utilidades;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NumeroUtils {
	private static final Logger log = LoggerFactory.getLogger(NumeroUtils.class);
	private static final int NUM_DECIMALES_IMPORTE = 2;
	/**
	 * Locale for plain numbers, es_ES until the constructor replaces it; every parser and
	 * formatter here reads it.
	 */
	private static Locale idioma = new Locale("es", "ES");
	/**
	 * Same language and country with the variant EURO; only the currency formatter in
	 * formatearImporte uses it.
	 */
	private static Locale moneda = new Locale("es", "ES", "EURO");
	/**
	 * Depth of describir recursion. It is 1 at top level and raised around each recursive call, so
	 * inner million words become BILLÓN or BILLONES.
	 */
	private static int nivelAnidamiento = 1;
	private static BigInteger DIEZ = new BigInteger("10");
	private static BigInteger CIEN = new BigInteger("100");

	public NumeroUtils(String lenguaje, String pais) {
		// Writes the static locales, so the static formatters switch to this language and country
		// for all callers; moneda keeps the EURO variant.
		idioma = new Locale(lenguaje, pais);
		moneda = new Locale(lenguaje, pais, "EURO");
	}

	
////////// PARSEO

	public Number parsearNumero(String cadena) {
		if (cadena == null || cadena.equals(""))
			return null;

		NumberFormat nf = NumberFormat.getInstance(idioma);
		nf.setParseIntegerOnly(false);
		ParsePosition p = new ParsePosition(0);
		
		Number n = nf.parse(cadena, p);
		
		// Returns null unless the parse consumed the whole string. With es_ES, "1.234,5" gives
		// 1234.5, but "12abc" stops at index 2 and yields null. A failed parse leaves the index at
		// 0, which also gives null.
		return (p.getIndex() == cadena.length() ? n : null);
	}

	public Number parsearImporte(String cadenaImporte) {
		// Amounts are parsed exactly like plain numbers, with the same locale and the same
		// whole-string rule.
		return parsearNumero(cadenaImporte);
	}

	

//////////// FORMATEO NUMEROS: INDICA SI SE QUIEREN O NO MARCAR LOS MILES
	public static String formatearNumero(Number numero, boolean marcarMiles) {
		if (numero != null) {
			// index becomes the count of fraction digits in toString plus one, or 0 when there is
			// no point. For 1.23456 it is 6, so NumberFormat's default cap of three decimals does
			// not cut the value.
			int index = numero.toString().indexOf(".");
			index = index == -1 ? 0 : numero.toString().length() - index;
			NumberFormat nf = NumberFormat.getInstance(idioma);
			nf.setGroupingUsed(marcarMiles);
			nf.setMaximumFractionDigits(index);
			return nf.format(numero);
		}
		return "";
	}

	public static String formatearNumero(String cadena, boolean marcarMiles) {
		if (cadena == null || cadena.equals(""))
			return "";
		
		// The text must use BigDecimal syntax, with '.' as the decimal point, not the locale
		// format; anything else throws NumberFormatException.
		BigDecimal numero = new BigDecimal(cadena);
		return formatearNumero(numero, marcarMiles);
	}

	
	//////////// FORMATEO IMPORTES ////////////////
	/////// PARA EXPRESIONES TIPO: 10.000,00 ////////////////////
	////////////// INDICA SI EL SIMBOLO DE LA MONEDA SE QUIERE PONER O NO
	public static String formatearImporte(Number importe, boolean euros) {
		if (importe != null) {
			if (euros == true) {
				// PONER€
				NumberFormat formateadorMoneda = NumberFormat.getCurrencyInstance(moneda);
				return formateadorMoneda.format(importe);
			} else {
				// SIN PONER €
				NumberFormat nf = NumberFormat.getInstance(idioma);
				// Minimum and maximum are both 2, so 1234.5 prints ending in ",50", and longer
				// fractions are rounded by NumberFormat's default half-even mode.
				nf.setMinimumFractionDigits(NUM_DECIMALES_IMPORTE);
				nf.setMaximumFractionDigits(NUM_DECIMALES_IMPORTE);

				return nf.format(importe);
			}
		}
		return "";
	}

	public static String formatearImporte(String cadena, boolean euros) {
		if (cadena == null || cadena.equals(""))
			return "";

		// As in the other String overloads, the text needs '.' as the decimal point.
		BigDecimal numero = new BigDecimal(cadena);
		return formatearImporte(numero, euros);
	}


	//////////// FORMATEO NumDecimales NUMEROS/////////////
	//////////// INDICA SI SE QUIEREN O NO MARCAR LOS MILES//////////////////
	/////////////////// INDICA EL NUMERO  EXACTO DE DECIMALES
	/////////// INDICA SI SE PUEDE TRUNCAR O NO LOS DECIMALES DEL NUMERO
	public static String formatearNumero(Number numero, boolean marcarMiles, int numDecimales, boolean truncar) {
		if (numero != null) {
			int decimal = 0;
			int index = numero.toString().indexOf(".");
			// index is the exact count of fraction digits. For 1.2345 with numDecimales 2, truncar
			// false keeps all four ("1,2345") and truncar true rounds to "1,23". For 1.5 with 2,
			// the output is padded to "1,50".
			index = index == -1 ? 0 : numero.toString().length() - index - 1;
			if (index > numDecimales && truncar == false)	decimal = index;
			else											decimal = numDecimales;

			NumberFormat nf = NumberFormat.getInstance(idioma);
			nf.setGroupingUsed(marcarMiles);
			// Equal minimum and maximum force exactly this many digits, padding with zeros when
			// the value has fewer.
			nf.setMinimumFractionDigits(decimal);
			nf.setMaximumFractionDigits(decimal);

			return nf.format(numero);
		}
		return "";
	}

	public static String formatearNumero(String cadena, boolean marcarMiles, int numDecimales, boolean truncar) {
		if (cadena == null || cadena.equals(""))
			return "";
		
		BigDecimal numero = new BigDecimal(cadena);
		return formatearNumero(numero, marcarMiles, numDecimales, truncar);
	}

	
	
	//// INICIO RUTINA PARA CONVERTIR NUMEROS A LETRA ////
	public static synchronized String describir(BigInteger numero) {
		boolean mil = false, miles = false, millon = false, millones = false;
		BigInteger centi, deci, unit;
		BigInteger total = numero;
		String letras = " ";
		BigInteger factor, sav;
		// Zero is the only value spelled CERO; a negative number never enters the loop and yields
		// an empty string.
		if (total.compareTo(BigInteger.ZERO) == 0)
			return "CERO";
		// Each pass takes the leading group above the largest applicable factor, writes it,
		// appends its magnitude word, then continues with the remainder kept in sav.
		while (total.compareTo(BigInteger.ZERO) == 1) {
			// Thresholds choose the factor and the word. Above 1,999,999 the word is MILLONES, and
			// from 1,000,000 it is MILLÓN. From 2,000 it is MIL with a number before it, and from
			// 1,000 it is a bare MIL.
			if (total.compareTo(new BigInteger("1999999")) == 1) {
				factor = new BigInteger("1000000");
				millones = true;
				millon = false;
			} else if (total.compareTo(new BigInteger("999999")) == 1) {
				factor = new BigInteger("1000000");
				millon = true;
			} else if (total.compareTo(new BigInteger("1999")) == 1) {
				factor = new BigInteger("1000");
				miles = true;
				mil = false;
			} else if (total.compareTo(new BigInteger("999")) == 1) {
				factor = new BigInteger("1000");
				mil = true;
				miles = false;
			} else {
				factor = BigInteger.ONE;
				mil = false;
				miles = false;
			}

			// total becomes the group to spell and sav the part below factor; 1,234,567 gives
			// group 1 (UN MILLÓN) and remainder 234,567.
			sav = total;
			total = total.divide(factor);
			sav = sav.subtract(total.multiply(factor));
			centi = total.divide(CIEN);
			// A group under 1,000 is spelled directly by hundreds. CIEN is used only for exactly
			// 100, so 150 gives CIENTO CINCUENTA.
			if (centi.compareTo(DIEZ) == -1) {
				if (centi.compareTo(BigInteger.ZERO) == 0)
					letras = letras.trim() + "   ";
				if (centi.compareTo(BigInteger.ONE) == 0) {
					if (total.compareTo(CIEN) == 0)	letras = letras.trim() + " CIEN";
					else							letras = letras.trim() + " CIENTO";
				}
				if (centi.compareTo(new BigInteger("2")) == 0)
					letras = letras.trim() + " DOSCIENTOS";
				if (centi.compareTo(new BigInteger("3")) == 0)
					letras = letras.trim() + " TRESCIENTOS";
				if (centi.compareTo(new BigInteger("4")) == 0)
					letras = letras.trim() + " CUATROCIENTOS";
				if (centi.compareTo(new BigInteger("5")) == 0)
					letras = letras.trim() + " QUINIENTOS";
				if (centi.compareTo(new BigInteger("6")) == 0)
					letras = letras.trim() + " SEISCIENTOS";
				if (centi.compareTo(new BigInteger("7")) == 0)
					letras = letras.trim() + " SETECIENTOS";
				if (centi.compareTo(new BigInteger("8")) == 0)
					letras = letras.trim() + " OCHOCIENTOS";
				if (centi.compareTo(new BigInteger("9")) == 0)
					letras = letras.trim() + " NOVECIENTOS";
			} else {
				// Groups of 1,000 or more arise only with factor one million, so only for numbers
				// from 1,000,000,000 up, and their hundreds part is spelled by recursion. For
				// 5,000,000,000 the call spells 5,000 as CINCO MIL and this level appends
				// MILLONES.
				nivelAnidamiento++;
				// This assignment replaces the text gathered so far. The static field is shared, so
				// the method is synchronized.
				letras = describir(centi.multiply(CIEN));
				nivelAnidamiento--;
				// When the group is a whole number of millions, the recursion has already written
				// BILLONES or BILLÓN, so MILLONES is dropped. 3,000,000,000,000 thus yields TRES
				// BILLONES.
				if (total.mod(new BigInteger("1000000")).signum() == 0)
					millones = false;
			}
			total = total.subtract(centi.multiply(CIEN));
			deci = total.divide(DIEZ);
			unit = total.subtract(deci.multiply(DIEZ));

			// From 30 up, tens and units are joined by Y, as in TREINTA Y CUATRO; below 30 each
			// value has its own single word, so unit takes the whole remainder.
			if (total.compareTo(new BigInteger("30")) >= 0) {
				if (deci.compareTo(new BigInteger("3")) == 0)
					letras = letras.trim() + " TREINTA";
				if (deci.compareTo(new BigInteger("4")) == 0)
					letras = letras.trim() + " CUARENTA";
				if (deci.compareTo(new BigInteger("5")) == 0)
					letras = letras.trim() + " CINCUENTA";
				if (deci.compareTo(new BigInteger("6")) == 0)
					letras = letras.trim() + " SESENTA";
				if (deci.compareTo(new BigInteger("7")) == 0)
					letras = letras.trim() + " SETENTA";
				if (deci.compareTo(new BigInteger("8")) == 0)
					letras = letras.trim() + " OCHENTA";
				if (deci.compareTo(new BigInteger("9")) == 0)
					letras = letras.trim() + " NOVENTA";
				if (unit.compareTo(BigInteger.ZERO) == 1)
					letras = letras.trim() + " Y";
			} else {
				unit = total;
			}

			// ¿Las unidades son 0?
			if (unit.compareTo(BigInteger.ZERO) == 0)
				letras = letras.trim() + " ";
			// UN is skipped for a group of exactly one thousand, so 1,500 reads MIL QUINIENTOS.
			if (unit.compareTo(BigInteger.ONE) == 0 && !mil)
				letras = letras.trim() + " UN";
			if (unit.compareTo(new BigInteger("2")) == 0)
				letras = letras.trim() + " DOS";
			if (unit.compareTo(new BigInteger("3")) == 0)
				letras = letras.trim() + " TRES";
			if (unit.compareTo(new BigInteger("4")) == 0)
				letras = letras.trim() + " CUATRO";
			if (unit.compareTo(new BigInteger("5")) == 0)
				letras = letras.trim() + " CINCO";
			if (unit.compareTo(new BigInteger("6")) == 0)
				letras = letras.trim() + " SEIS";
			if (unit.compareTo(new BigInteger("7")) == 0)
				letras = letras.trim() + " SIETE";
			if (unit.compareTo(new BigInteger("8")) == 0)
				letras = letras.trim() + " OCHO";
			if (unit.compareTo(new BigInteger("9")) == 0)
				letras = letras.trim() + " NUEVE";

			if (unit.compareTo(DIEZ) == 0)
				letras = letras.trim() + " DIEZ";
			if (unit.compareTo(new BigInteger("11")) == 0)
				letras = letras.trim() + " ONCE";
			if (unit.compareTo(new BigInteger("12")) == 0)
				letras = letras.trim() + " DOCE";
			if (unit.compareTo(new BigInteger("13")) == 0)
				letras = letras.trim() + " TRECE";
			if (unit.compareTo(new BigInteger("14")) == 0)
				letras = letras.trim() + " CATORCE";
			if (unit.compareTo(new BigInteger("15")) == 0)
				letras = letras.trim() + " QUINCE";
			if (unit.compareTo(new BigInteger("16")) == 0)
				letras = letras.trim() + " DIECISÉIS";
			if (unit.compareTo(new BigInteger("17")) == 0)
				letras = letras.trim() + " DIECISIETE";
			if (unit.compareTo(new BigInteger("18")) == 0)
				letras = letras.trim() + " DIECIOCHO";
			if (unit.compareTo(new BigInteger("19")) == 0)
				letras = letras.trim() + " DIECINUEVE";

			if (unit.compareTo(new BigInteger("20")) == 0)
				letras = letras.trim() + " VEINTE";
			// Uses the shortened form VEINTIÚN, as UN is used for one.
			if (unit.compareTo(new BigInteger("21")) == 0)
				letras = letras.trim() + " VEINTIÚN";
			if (unit.compareTo(new BigInteger("22")) == 0)
				letras = letras.trim() + " VEINTIDÓS";
			if (unit.compareTo(new BigInteger("23")) == 0)
				letras = letras.trim() + " VEINTITRÉS";
			if (unit.compareTo(new BigInteger("24")) == 0)
				letras = letras.trim() + " VEINTICUATRO";
			if (unit.compareTo(new BigInteger("25")) == 0)
				letras = letras.trim() + " VEINTICINCO";
			if (unit.compareTo(new BigInteger("26")) == 0)
				letras = letras.trim() + " VEINTISÉIS";
			if (unit.compareTo(new BigInteger("27")) == 0)
				letras = letras.trim() + " VEINTISIETE";
			if (unit.compareTo(new BigInteger("28")) == 0)
				letras = letras.trim() + " VEINTIOCHO";
			if (unit.compareTo(new BigInteger("29")) == 0)
				letras = letras.trim() + " VEINTINUEVE";

			// Magnitude word for the group just spelled; inside a recursive call, millions become
			// BILLONES or BILLÓN. The flags are cleared so the remainder gets no label.
			if (millones) {
				if (nivelAnidamiento > 1)
					letras = letras.trim() + " BILLONES";
				else
					letras = letras.trim() + " MILLONES";
				millones = false;
			} else if (millon) {
				if (nivelAnidamiento > 1)
					letras = letras.trim() + " BILLÓN";
				else
					letras = letras.trim() + " MILLÓN";
				millon = false;
			} else if (mil || miles) {
				letras = letras.trim() + " MIL";
				mil = false;
				miles = false;
			}

			// Se continúa con el resto por debajo del factor
			total = sav;
		}
		// Each word is added as trim() plus a leading space, so the result has single spaces and
		// no padding at the ends.
		return letras.trim();
	}

	public static String eurosAletras(Number importe) {
		String strDescripcion = "";
		boolean menos = false;

		// Other Number types are converted to BigDecimal; null raises NullPointerException.
		if (!(importe instanceof BigDecimal))
			importe = new BigDecimal(importe.toString());
		// A negative amount is spelled from its absolute value and gets MENOS in front at the end.
		if (((BigDecimal) importe).signum() < 0) {
			menos = true;
			importe = ((BigDecimal)importe).multiply(new BigDecimal(-1));
		}

		BigInteger eur = ((BigDecimal) importe).toBigInteger();
		// Cents are the fraction times 100, truncated and not rounded: 12.345 gives 34 cents.
		BigInteger cent = ((BigDecimal) importe).subtract(new BigDecimal(eur)).multiply(new BigDecimal(100)).toBigInteger();
			
		
		// Zero euros adds no euro text, so amounts below one euro are written in cents only.
		if (eur.compareTo(BigInteger.ONE) == 0) {
			strDescripcion = "UN EURO";
		} else if (eur.compareTo(BigInteger.ONE) == 1) {
			strDescripcion = describir(eur).trim();

			// Whole millions take DE before EUROS: 1,000,000 gives UN MILLÓN DE EUROS, while 2
			// gives DOS EUROS.
			if (strDescripcion.endsWith("BILLONES") || strDescripcion.endsWith("MILLONES") ||
					strDescripcion.endsWith("BILLÓN") || strDescripcion.endsWith("MILLÓN")	) strDescripcion+= " DE EUROS";
			else																			strDescripcion+= " EUROS";
		}

		// With euros, the cents follow after Y (2.05 gives DOS EUROS Y CINCO CÉNTIMOS). Without
		// euros, the cents stand alone with DE EURO (0.50 gives CINCUENTA CÉNTIMOS DE EURO). An
		// amount of zero gives an empty string.
		if (cent.compareTo(BigInteger.ONE) == 0) {
			if (eur.compareTo(BigInteger.ZERO) == 1) {
				strDescripcion+= " Y UN CÉNTIMO";
			} else {
				strDescripcion = "UN CÉNTIMO DE EURO";
			}
		} else if (cent.compareTo(BigInteger.ONE) == 1) {
			if (eur.compareTo(BigInteger.ZERO) == 1) {
				strDescripcion+= " Y " + describir(cent).trim() + " CÉNTIMOS";
			} else {
				strDescripcion = describir(cent).trim() + " CÉNTIMOS DE EURO";
			}
		}

		if (menos)	strDescripcion = "MENOS " + strDescripcion;

		return strDescripcion;
	}
	/// FIN RUTINA PARA CONVERTIR NUMEROS A LETRA ////

	
	//////////// FORMATEO IMPORTES ////////////////
	////////////// INDICA EL NUMERO DE DECIMALES QUE SE QUIEREN PRESENTAR
	public static String formateaImporte(String importe, int decimales) {
		String nval = "";
		boolean isNegativo;

		// Input uses ',' for decimals and '.' for thousands. null is treated as "0,00", and empty
		// text is returned as is.
		if (importe == null)
			importe = "0,00";
		if (importe.equals(""))
			return importe;

		isNegativo = false;
		// Only a leading minus is handled; it is removed here and put back on the result.
		if (importe.substring(0, 1).equals("-")) {
			importe = importe.substring(1);
			isNegativo = true;
		}

		boolean tiene = tieneFormato(importe);

		String importe_decimal = separaDecimal(importe, "DECIMAL");
		if (decimales == 0) {
			importe_decimal = "";
		} else {
			int l_long = importe_decimal.length();

			// The decimal part is cut, not rounded, to the given number of digits, or padded with
			// zeros. decimales 0 drops both the digits and the comma.
			if (l_long > decimales)	importe_decimal = importe_decimal.substring(0, decimales);
			for (; l_long < decimales; l_long++)
				importe_decimal = importe_decimal + "0";
			importe_decimal = "," + importe_decimal;
		}

		String importe_entero = separaDecimal(importe, "ENTERO");
		// Text that already has a '.' and an integer part under six characters, such as "1.234",
		// is taken as already grouped and returned without regrouping.
		if (tiene && importe_entero.length() < 6)	return (isNegativo ? "-" : "") + importe_entero + importe_decimal;

		// Otherwise the dots and leading zeros are removed and the digits regrouped in threes from
		// the right.
		String importe_entero_nm = desFormateaImporte(importe_entero);
		importe_entero = "" + importe_entero_nm;

		if (!importe_entero.equals("")) {
			for (int i = importe_entero.length() - 1; i >= 0; i--) {
				int largo = importe_entero.length() - i;
				// largo counts digits from the right, and a dot goes before the fourth, seventh
				// and every third digit after. "1234567,891" with 2 decimals gives "1.234.567,89".
				if (!nval.equals("") && largo > 1 && (largo - 1) % 3 == 0)	nval = importe_entero.charAt(i) + "." + nval;
				else														nval = importe_entero.charAt(i) + nval;
			}
		}

		return (isNegativo ? "-" : "") + nval + importe_decimal;
	}

	public static String desFormateaImporte(String importe) {
		String digit, nval;
		boolean esCero = true;

		if (importe == null) {
			importe = "0,00";
		}
		// Empty text and these zero forms are returned unchanged; null first becomes "0,00".
		if (importe.equals("") || importe.equals("0") || importe.equals("0,00") || importe.equals("0.00")) {
			return importe;
		}

		nval = "";
		// Strips every '.' and all zeros before the first other character. If that character is
		// the comma, a 0 is put back before it, so "0,50" stays "0,50" and "001.234,50" becomes
		// "1234,50".
		for (int i = 0; i < importe.length(); i++) {
			digit = String.valueOf(importe.charAt(i));

			if (digit.equals("."))
				continue;

			if (!digit.equals("0"))
				esCero = false;
			if (!esCero) {
				nval += digit;
				if (nval.equals(","))
					nval = "0" + nval;
			}
		}

		return nval;
	}

	public static String formateaOperacionEnlace(String valor) {
		String valorAux = "";
		// valor must not be null, since length() runs before any null check. Dots are removed
		// first, so already formatted input is accepted again.
		for (int i = 0; i < valor.length(); i++) {
			if (!valor.substring(i, i + 1).equals("."))
				valorAux += valor.substring(i, i + 1);
		}
		valor = valorAux;
		if (valor != null && !valor.trim().equals("")) {
			// Ten or more characters get dots after the 5th, 6th, 8th, 9th and 10th, so
			// "12345678901234" becomes "12345.6.78.9.0.1234". Shorter values come back without
			// dots.
			if (valor.length() >= 10) {
				valor = valor.substring(0, 5) + "." + valor.substring(5, 6)
						+ "." + valor.substring(6, 8)
						+ "." + valor.substring(8, 9)
						+ "." + valor.substring(9, 10)
						+ "." + valor.substring(10);
			}
		}
		return valor;
	}

	public static String formateaNCIS(String valorEntrada) {
		String valor = valorEntrada;
		if (valor != null && !valor.trim().equals("")) {
			// Ten or more characters become 4-2-4 groups with hyphens, and characters after the
			// tenth are dropped. "1234567890" gives "1234-56-7890".
			if (valor.length() >= 10) {
				valor = valor.substring(0, 4) + "-" + valor.substring(4, 6)
						+ "-" + valor.substring(6, 10);
			}
		}
		return valor;
	}

	public static String formateaNRCC(String valorEntrada) {
		String valor = valorEntrada;
		if (valor != null && !valor.trim().equals("")) {
			// Only exactly 15 characters are split 5/4/6; any other length is returned unchanged.
			if (valor.length() == 15) {
				valor = valor.substring(0, 5) + "/" + valor.substring(5, 9) +
						"/" + valor.substring(9, 15);
			}
		}
		return valor;
	}

	public static String formatearNumOperacion(String sNumOpe) {
		// Throws NullPointerException on null; text under ten characters is returned untouched.
		if (sNumOpe.length() < 10)
			return sNumOpe;

		String sAux = "";
		for (int i = 0; i < 10; i++) {
			// Builds the first ten characters with the same dot layout as formateaOperacionEnlace;
			// dots already in the input are not removed here.
			if (i == 5 || i == 6 || i == 8 || i == 9)
				sAux += ".";

			if (sNumOpe.length() >= i)
				sAux += sNumOpe.substring(i, i + 1);
			else
				sAux += "0";
		}
		sAux += ".";

		// The part after the tenth character is padded on the left with zeros to seven digits, so
		// "1234567890123" gives "12345.6.78.9.0.0000123". Input longer than 17 characters gets no
		// padding.
		if (sNumOpe.length() < 11)
			sAux += "0000000";
		else {
			int j = 17 - sNumOpe.length();
			for (int i = 0; i < j; i++)	sAux += "0";
			sAux += sNumOpe.substring(10, sNumOpe.length());
		}

		return sAux;
	}

	public static String formateaRegistrosRCF(String valorEntrada) {
		String valor = valorEntrada;
		if (valor != null && !valor.trim().equals("")) {
			// Only exactly 18 characters are split 5, 4 and 9 with spaces.
			if (valor.length() == 18) {
				valor = valor.substring(0, 5) + " " + valor.substring(5, 9) +
						" " + valor.substring(9, 18);
			}
		}
		return valor;
	}

	public static String formateaCodigoProyecto(String valor) {
		String valorAux = "";
		// Dots are stripped first; a null argument throws NullPointerException here.
		for (int i = 0; i < valor.length(); i++) {
			if (!valor.substring(i, i + 1).equals("."))
				valorAux += valor.substring(i, i + 1);
		}
		valor = valorAux;
		if (!valor.trim().equals("")) {
			// Needs at least 13 characters after stripping, or substring throws. "12345678901234"
			// becomes "1234.56.789.0123.4".
			valor = valor.substring(0, 4) + "." + valor.substring(4, 6)
					+ "." + valor.substring(6, 9) + "."
					+ valor.substring(9, 13) + "." + valor.substring(13);
		}
		return valor;
	}

	public static boolean es_Letra(char Caracter) {
		// ASCII letters only; accented letters and Ñ return false.
		return ((Caracter >= 'A' && Caracter <= 'Z') || (Caracter >= 'a' && Caracter <= 'z'));
	}

	public static boolean es_Digito(char Caracter) {
		return (Caracter >= '0' && Caracter <= '9');
	}

	private static boolean tieneCaracter(String valor, String caracter) {
		if (valor.equals(""))
			return false;

		String digit = "";
		for (int i = 0; i < valor.length(); i++) {
			// Compares one-character substrings, so a caracter longer than one character never
			// matches.
			digit = valor.substring(i, i + 1);
			if (digit.equals(caracter))
				return true;
		}

		return false;
	}

	private static boolean tieneFormato(String importe) {
		// A '.' is taken to mean the amount already carries thousand separators.
		return (tieneCaracter(importe, "."));
	}

	private static String separaDecimal(String valor, String opcion) {
		String entero = "";
		String decim = "";

		if (tieneCaracter(valor, ",")) {
			String digit = "";
			boolean encontrado = false;

			// Splits at the first comma. Later commas are skipped, and the digits after them go to
			// the decimal part. With no comma, the whole value is the integer part.
			for (int i = 0; i < valor.length(); i++) {
				digit = valor.substring(i, i + 1);

				if (digit.equals(",")) {
					encontrado = true;
				} else if (encontrado) {
					decim += digit;
				} else {
					entero += digit;
				}
			}
		} else {
			entero = valor;
		}

		if (opcion.equals("ENTERO")) {
			return entero;
		} else if (opcion.equals("DECIMAL")) {
			return decim;
		} else {
			// Any opcion other than ENTERO or DECIMAL gives an empty string.
			return "";
		}
	}

//    formatIBAN("12345678901234567890")	-->> 1234 5678 9012 3456 7890
	public static String formatIBAN(String cuenta) {
		int iTamBloques = 4;
		String ret = "";

		if (StringUtils.isNotBlank(cuenta)) {
			// Appends four spaces so the last substring always has a full block, then cuts
			// four-character blocks joined by spaces; trim removes the padding. "123456" gives
			// "1234 56".
			String cuentaFormateada = cuenta + String.format("%1$-" + iTamBloques + "s", "");
			for (int i = 0; i < cuentaFormateada.length() - iTamBloques; i += iTamBloques)
				ret += cuentaFormateada.substring(i, i + iTamBloques) + " ";
			ret += cuentaFormateada.substring(cuentaFormateada.length() - iTamBloques);
		} else {
			// Null, empty or blank input returns this fixed marker instead of throwing.
			ret = "ERROR C.C.C.";
		}

		return ret.trim();
	}
}

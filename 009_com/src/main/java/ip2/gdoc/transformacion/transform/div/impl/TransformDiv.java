package ip2.gdoc.transformacion.transform.div.impl;

import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.EncodingUtils;
import ip2.gdoc.transformacion.transform.Transformer;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Realiza la transformacion de un texto de Divisa al formato IGAE.
 * Genera una cabecera a partir del primer registro y un bloque de campos IGAE por cada registro de detalle.
 */
public class TransformDiv implements Transformer {

	private static final Logger log = LoggerFactory.getLogger(TransformDiv.class);


	public TransformDiv() {
		
	}
	
	
	/** 
	 * Transforma el fichero en texto a un formato IGAE. Implementa la interfaz Transformer.
	 * La codificacion se detecta a partir del contenido; si no se detecta se usa la del sistema.
	 * @param fichero
	 * @return byte[] 
	 * @throws GestorDocException
	 */
	@Override
	public byte[] transformar(byte[] fichero) throws GestorDocException {
		// If no header line is produced (empty input or only delimiters), the input bytes are
		// returned unchanged.
		byte[] ficheroSalida = fichero;
		Charset charset = null;
		
		try {
			if (fichero == null)
				throw new Exception("Problemas con el fichero de entrada: null");
			
			// The detected encoding is used for both decoding and re-encoding, so the output keeps
			// the input's charset.
			charset = Charset.defaultCharset();
			String encoding = EncodingUtils.getEncoding(fichero);
			if(StringUtils.isNotBlank(encoding)){
				charset = Charset.forName(encoding);
			}
			String str = new String(fichero, charset);
			// split treats '\r' and '\n' as separate delimiters and drops empty tokens, so blank
			// lines never count as records.
			String[] lineas = StringUtils.split(str, "\r\n");
			// Fewer than three lines (header plus at most one detail) selects the alternate
			// operation code in the header.
			boolean bEsKDIV = (lineas.length < 3);
			
			StringBuffer sb = null;
			for (int i=0; i<lineas.length; i++) {
				// La primera linea es la cabecera; el resto son registros de detalle de tipo "2"
				if (i > 0) {
					// Only lines of at least 760 characters starting with "2" are emitted; shorter
					// or other records are skipped silently, but still advance the counter i.
					if(lineas[i] != null && lineas[i].length() >= 760 && lineas[i].substring(0, 1).equals("2")){
						// The line index becomes the occurrence counter, so skipped lines leave
						// gaps in the numbering.
						sb.append(generarDetalle(lineas[i], String.valueOf(i)));
						// Always true inside the loop, so every emitted detail ends with CRLF.
						if (i<lineas.length)
							sb.append("\r\n");
					}
				} else {
					sb = generarCabecera(lineas[0], bEsKDIV);					
				}
			}
			if (sb != null) {
				ficheroSalida = sb.toString().getBytes(charset);
			}
		} catch (Exception e) {
			throw new GestorDocException("Error al transformar Divisas en TCN", e);
		}
		return ficheroSalida;		
	}


	/**
	 * Builds the IGAE header from the first line; that line needs at least 98 characters or
	 * substring throws and everything is wrapped.
	 */
	private StringBuffer generarCabecera(String strRegCabecera, boolean bEsKDIV) throws GestorDocException {
		StringBuffer sb = new StringBuffer("");
		
		try {
			// Se rellena la cabecera IGAE con los datos del registro de cabecera del fichero
			Calendar fechaCal = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			// The file date is the current system date, not a value read from the input.
			String fechaFormateada = df.format(fechaCal.getTime());

			String strCodOP = "X.PG.DIV.X";
			if (bEsKDIV)
				strCodOP = "X.PG.DIV.1";
			
			// Characters 85-93 hold a ddMMyyyy date; e.g. "31122023" becomes "31/12/2023", so the
			// ejercicio field takes its last four characters, "2023".
			String fechaRef = strRegCabecera.substring(85, 93);
			if (!fechaRef.equals("") && fechaRef.length()==8) {
				fechaRef = fechaRef.substring(0,2) + "/" + fechaRef.substring(2,4) + "/" + fechaRef.substring(4); 	
			}
			// Header fields carry no counter, so montarCampoIGAE pads it to three spaces.
			String strContador = "";
			sb.append("3.0").append("\r\n")		// version
				.append("0000000").append("\r\n")	// numero de expediente
				.append("I").append("\r\n")		// acción I - insertar / M - Modificar / B - Borrar
				.append(fechaRef.substring(fechaRef.length() - 4) + "/0000").append("\r\n")	// ejercicio
				.append(fechaFormateada).append("\r\n")	// fecha expediente					
				.append("1").append("\r\n")				// indicardor de tramo (1..9)
				.append("0").append("\r\n")				// enlacecaracteresnulos
				.append("0").append("\r\n")				// num UO SC. Siempre SC
				.append(montarCampoIGAE("0000", strContador, strCodOP))
				.append(montarCampoIGAE("0510", strContador, strRegCabecera.substring(80,85)))			//	FILLER
				.append(montarCampoIGAE("0511", strContador, fechaRef))		//	FECHA_ENVIO
				.append(montarCampoIGAE("0512", strContador, StringUtils.leftPad( strRegCabecera.substring(93,98), 5, "0")))	//	NUMERO SECUENCIA
				.append(montarCampoIGAE("0513", strContador, strRegCabecera.substring(18,32)))			//	NIF_CUENTA
				.append(montarCampoIGAE("0514", strContador, StringUtils.leftPad(strRegCabecera.substring(32,39), 3, "0")))				//	CODIGO CAJA 
				.append(montarCampoIGAE("0515", strContador, formatearImporte(strRegCabecera.substring(48,64))))	//	IMPORTE_TOTAL_PAGOS
				.append(montarCampoIGAE("0516", strContador, formatearImporte(strRegCabecera.substring(64,80))));		//	IMPORTE_TOTAL_DIVISAS
			
			return sb;
		} catch (Exception e) {
			throw new GestorDocException("Error al generar la cabecera del TCN de Divisas", e);
		}
	}

	
	/**
	 * Positions assume at least 760 characters, which the caller checks; field 0518 (760 to 774)
	 * takes whatever part of it the line holds.
	 */
	private StringBuffer generarDetalle(String strRegDetalle, String strContador) throws GestorDocException {
		StringBuffer sb = new StringBuffer("");
		try {
			sb
			.append(montarCampoIGAE("0517", strContador, strRegDetalle.substring(759,760)))			//	ALIAS_ORGANO_AGE
			.append(montarCampoIGAE("0518", strContador, StringUtils.substring(strRegDetalle, 760, 774)))				//	ALIAS_NIF_BENEFICIARIO
			.append(montarCampoIGAE("0519", strContador, strRegDetalle.substring(2,72)))		//	ALIAS_NOMBRE_BENEFICIARIO
			.append(montarCampoIGAE("0520", strContador, strRegDetalle.substring(1,2)))		//	ALIAS_MARCA_BENEFICIARIO_BENEFICIARIO
			.append(montarCampoIGAE("0521", strContador, strRegDetalle.substring(2,72)))
			.append(montarCampoIGAE("0522", strContador, strRegDetalle.substring(72,83)))		//	ALIAS_CODIGO_BIC_BENEFICIARIO
			.append(montarCampoIGAE("0523", strContador, strRegDetalle.substring(83,118)))			//	ALIAS_CALLE_BENEFICIARIO
			.append(montarCampoIGAE("0524", strContador, strRegDetalle.substring(118,153)))		//	ALIAS_CIUDAD_BENEFICIARIO
			.append(montarCampoIGAE("0525", strContador, strRegDetalle.substring(188,190)))		//	ALIAS_CODIGO_PAIS_BENEFICIARIO
			.append(montarCampoIGAE("0526", strContador, strRegDetalle.substring(153,188)))
			.append(montarCampoIGAE("0527", strContador, strRegDetalle.substring(190,191)))		//	FORMA_PAGO
			.append(montarCampoIGAE("0528", strContador, strRegDetalle.substring(412,446)))			//	NUMERO_CUENTA_BANCO
			.append(montarCampoIGAE("0529", strContador, strRegDetalle.substring(191,261)))		//	ALIAS_NOMBRE_BANCO
			.append(montarCampoIGAE("0530", strContador, strRegDetalle.substring(261,294)))			//	ALIAS_CODIGO_DOMESTICO_BANCO_BANCO
			.append(montarCampoIGAE("0531", strContador, strRegDetalle.substring(294,305)))		//	ALIAS_CODIGO_BIC_BANCO
			.append(montarCampoIGAE("0532", strContador, strRegDetalle.substring(305,340)))		//	ALIAS_CALLE_BANCO
			.append(montarCampoIGAE("0533", strContador, strRegDetalle.substring(340,375)))			//	ALIAS_CIUDAD_BANCO
			.append(montarCampoIGAE("0534", strContador, strRegDetalle.substring(410,412)))		//	ALIAS_CODIGO_PAIS_BANCO
			.append(montarCampoIGAE("0535", strContador, strRegDetalle.substring(375,410)))
			.append(montarCampoIGAE("0536", strContador, strRegDetalle.substring(668,702)))		//	ALIAS_NUMERO_CUENTA_INTERMEDIARIO
			.append(montarCampoIGAE("0537", strContador, strRegDetalle.substring(447,517)))		//	ALIAS_NOMBRE_INTERMEDIARIO
			.append(montarCampoIGAE("0538", strContador, strRegDetalle.substring(517,550)))		//	ALIAS_CODIGO_DOMESTICO_BANCO_INTERMEDIARIO
			.append(montarCampoIGAE("0539", strContador, strRegDetalle.substring(550,561)))		//	ALIAS_CODIGO_BIC_INTERMEDIARIO
			.append(montarCampoIGAE("0540", strContador, strRegDetalle.substring(561,596)))			//	ALIAS_CALLE_INTERMEDIARIO
			.append(montarCampoIGAE("0541", strContador, strRegDetalle.substring(596,631)))			//	ALIAS_CIUDAD_INTERMEDIARIO
			.append(montarCampoIGAE("0542", strContador, strRegDetalle.substring(666,668)))			//	ALIAS_CODIGO_PAIS_INTERMEDIARIO
			.append(montarCampoIGAE("0543", strContador, strRegDetalle.substring(631,666)))
			.append(montarCampoIGAE("0544", strContador, strRegDetalle.substring(702,705)))			//	ALIAS_MONEDA
			.append(montarCampoIGAE("0545", strContador, formatearImporte(strRegDetalle.substring(705,720))))			//	ALIAS_IMPORTE_DIVISAS
			.append(montarCampoIGAE("0546", strContador, formatearImporte(strRegDetalle.substring(720,735))))		//	ALIAS_IMPORTE_EUROS
			.append(montarCampoIGAE("0547", strContador, formatearTipo(strRegDetalle.substring(735,747))))			//	ALIAS_TIPO_CAMBIO
			.append(montarCampoIGAE("0549", strContador, (strRegDetalle.substring(446,447).equalsIgnoreCase("I")?"S":"N"), false));		//	ALIAS_MARCA_IBAN_BANCO
		} catch (Exception e) {
			throw new GestorDocException("Error al generar Detalle", e);
		}
		
		return sb;		
	}
	
	
	
	private StringBuffer montarCampoIGAE(String strCodIGAE, String strContador, String strValor) throws GestorDocException {
		return montarCampoIGAE(strCodIGAE, strContador, strValor, true);
	}
	
	
	/**
	 * Builds "00000000000000000000" + code + 3-character counter + trimmed value + "#$", e.g. code
	 * "0519", counter "2", value "ANA " gives twenty zeros then "0519002ANA#$". A null or blank
	 * value yields an empty buffer, so the field is omitted.
	 */
	private StringBuffer montarCampoIGAE(String strCodIGAE, String strContador, String strValor, boolean bConSalto) throws GestorDocException {
		StringBuffer sb = new StringBuffer("");
		try {
			if (strValor!=null && !strValor.trim().equals("")) {
				if (strContador!=null && !strContador.trim().equals(""))
					strContador = StringUtils.leftPad(strContador, 3, "0");
				else
					strContador = StringUtils.leftPad("", 3, " ");
				
				String COE_NID_BASE = "00000000000000000000"; // este es el campo que se rellena con 20 caracteres con todo ceros

				sb = new StringBuffer(COE_NID_BASE)
							.append(strCodIGAE)		//	codigo del campo IGAE
							.append(strContador)	//	3 caracteres. Contador de ocurrencia de campo.
							.append(strValor.trim());		// el resto para el valor
			
				if (bConSalto)
					sb.append("#$\r\n");
				else
					sb.append("#$");
			}
		} catch (Exception e) {
			throw new GestorDocException("Error al montar Campo IGAE", e);
		}
		
		return sb;
	}
	

	/**
	 * The value is in millionths: "000001234567" gives 1,234567. Zero returns "", so the field is
	 * dropped. The sign is discarded.
	 */
	private String formatearTipo(String strTipoCambio) throws GestorDocException {
		try {
			BigDecimal bImp = new BigDecimal(strTipoCambio).divide(new BigDecimal(1000000));
			if (bImp.compareTo(new BigDecimal(0)) == 0) {
				strTipoCambio="";
			} else {
				DecimalFormat df = new DecimalFormat ("0.000000");
				// DecimalFormat uses the default locale; the replace assumes it produced '.' as
				// the decimal separator.
				strTipoCambio = df.format(bImp.abs());
				strTipoCambio = strTipoCambio.replace('.', ',');
			}
			return strTipoCambio;
		} catch (Exception e) {
			throw new GestorDocException("Error al formatear Tipo", e);
		}
	}
	
	
	/**
	 * The value is in cents: "000000000012345" gives 123,45. Zero returns "" and the field is
	 * omitted; negative amounts lose their sign.
	 */
	private String formatearImporte(String strImporte) throws GestorDocException {
		try {
			// Non-numeric or blank input makes BigDecimal throw, which turns into
			// GestorDocException.
			BigDecimal bImp = new BigDecimal(strImporte).divide(new BigDecimal(100));
			if (bImp.compareTo(new BigDecimal(0)) == 0) {
				strImporte="";
			} else {
				DecimalFormat df = new DecimalFormat ("0.00");
				strImporte = df.format(bImp.abs());
				strImporte = strImporte.replace('.', ',');
			}
			return strImporte;
		} catch (Exception e) {
			throw new GestorDocException("Error al formatear Importe", e);
		}
	}
	/**
	 * The forced conversion is ignored; the behaviour is identical to the single-argument version.
	 */
	@Override
	public byte[] transformar(byte[] fichero, String conversionForzada) throws GestorDocException {
		
		return transformar(fichero);
	}
	
}

/*
 * Converts date-time strings between formats and time zones with SimpleDateFormat.
 * formateafechaCET picks its input pattern and zone through getFormatoFechaEntrada and
 * getOffsetFechaEntrada, then prints Madrid local time with a CET or CEST suffix.
 * formateaFechaZulu only reorders fields, while convertirFechaAOtroTimeZone shifts a value between
 * two zones; every call builds its own formatters.
 */
package ip2.gdoc.core.utilidades;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FechaUtils {
	
	public static final Logger log = LoggerFactory.getLogger(FechaUtils.class);

	public static final String FORMATO_FECHA_ZULU_FECHA_HORA = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	public static final String FORMATO_FECHA_YYYYMMDD_HORA = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMATO_FECHA_DDMMYYYY_HORA = "dd-MM-yyyy HH:mm:ss";
	public static final String FORMATO_FECHA_HORA_POR_DEFECTO = "yyyy-MM-dd'T'HH:mm:ss'+'";
	public static final String FORMATO_FECHA_HORA_POR_DEFECTO_MIN = "yyyy-MM-dd'T'HH:mm:ss'-'";
	public static final String FORMATO_TIME_ZONE_UTC = "UTC";
	public static final String FORMATO_TIME_ZONE_CET = "CET";
	public static final String FORMATO_TIME_ZONE_EUROPE_MADRID = "Europe/Madrid";
	

	/**
	 * The sign at index 19 is matched as a literal and parsing stops there, so the offset digits
	 * are never read; the zone comes from getOffsetFechaEntrada.
	 */
	public static String getFormatoFechaEntrada(String fecha) {
		String sFormatoEntrada = FechaUtils.FORMATO_FECHA_HORA_POR_DEFECTO_MIN;
		if (fecha.contains("+")) {
			sFormatoEntrada = FechaUtils.FORMATO_FECHA_HORA_POR_DEFECTO;
		}
		return sFormatoEntrada;
	}
	
	/**
	 * Everything after the 19-character date and time is the offset: "2020-04-21T11:47:31+02:00"
	 * gives "+02:00", as does any string of 19 characters or fewer.
	 */
	public static String getOffsetFechaEntrada(String fecha) {
		String sOffset = "+02:00";
		if (fecha.trim().length() > 19) {
			sOffset = fecha.trim().substring(19);
		}
		return sOffset;
	}

	
	/**
	 * Returns "" for null or empty input and the input unchanged if parsing fails.
	 * "2020-04-21T11:47:31+02:00" is read in GMT+02:00 as 09:47:31 UTC and printed as "2020-04-21
	 * 11:47:31 CEST".
	 */
	public static String formateafechaCET(String fecha)  {
		
		if (!StringUtils.isEmpty(fecha)) {
			try {
				String sFormatoEntrada = FechaUtils.FORMATO_FECHA_ZULU_FECHA_HORA;
				String sFormatoTimeZoneEntrada = FechaUtils.FORMATO_TIME_ZONE_UTC;
				// Any z in either case selects the Zulu pattern and UTC.
				if (!fecha.toUpperCase().contains("Z")) {
					sFormatoEntrada = FechaUtils.getFormatoFechaEntrada(fecha);
					String sOffset = FechaUtils.getOffsetFechaEntrada(fecha);
					sFormatoTimeZoneEntrada = "GMT"+sOffset;
				}			
				
				DateFormat formatEntrada = new SimpleDateFormat(sFormatoEntrada);
				formatEntrada.setTimeZone(TimeZone.getTimeZone(sFormatoTimeZoneEntrada));
				Date dateEntrada = formatEntrada.parse(fecha);
		
				SimpleDateFormat formatSalida = new SimpleDateFormat(FechaUtils.FORMATO_FECHA_YYYYMMDD_HORA);
				formatSalida.setTimeZone(TimeZone.getTimeZone(FechaUtils.FORMATO_TIME_ZONE_EUROPE_MADRID));		
				// The suffix is "CEST" when Europe/Madrid is on summer time, else "CET":
				// "2020-04-21T12:03:21Z" becomes "2020-04-21 14:03:21 CEST".
				return formatSalida.format(dateEntrada)+ " " + (formatSalida.getTimeZone().inDaylightTime(dateEntrada) ? "CEST" : FechaUtils.FORMATO_TIME_ZONE_CET);
			
			} catch (Exception e) {
				return fecha;
			}
		} 
		
		return "";
	}
	
	public static void main(String[] args) {
		String sFechaPlus = "2020-04-21T11:47:31+02:00";
		String sFechaZulu = "2020-04-21T12:03:21Z";
		String sFechaPlusSalida =  formateafechaCET(sFechaPlus);
		String sFechaZuluSalida =  formateafechaCET(sFechaZulu);
		
		System.out.println(sFechaPlus + "     " + sFechaPlusSalida);
		System.out.println(sFechaZulu + "     " + sFechaZuluSalida);
		
		
	}


	/**
	 * The 'Z' is a literal and no zone is set, so both steps use the default zone and only reorder
	 * fields: "2020-04-21T12:03:21Z" becomes "21-04-2020 12:03:21".
	 */
	public static String formateaFechaZulu(String sFechaZulu) throws ParseException{
		SimpleDateFormat sdf = new SimpleDateFormat(FechaUtils.FORMATO_FECHA_ZULU_FECHA_HORA);
		Date fechaFirma = sdf.parse(sFechaZulu);
		return DateFormatUtils.format(fechaFirma, FORMATO_FECHA_DDMMYYYY_HORA);
	}

	public static String formateaFechaZulu(String sFechaZulu, String patron) throws ParseException{
		SimpleDateFormat sdf = new SimpleDateFormat(FechaUtils.FORMATO_FECHA_ZULU_FECHA_HORA);
		Date fechaFirma = sdf.parse(sFechaZulu);
		return DateFormatUtils.format(fechaFirma, patron);
	}

	
	/**
	 * Parsing and formatting share the pattern and default zone, so only the Date overload's shift
	 * changes the clock time.
	 */
	public static String convertirFechaAOtroTimeZone(String sFecha, String sFormatoFecha, String fromTimeZone, String toTimeZone) throws ParseException {
		
		Date dateFrom = new SimpleDateFormat(sFormatoFecha).parse(sFecha);
		Date dDestino = convertirFechaAOtroTimeZone(dateFrom, fromTimeZone, toTimeZone);		
		DateFormat dateFormat = new SimpleDateFormat(sFormatoFecha);
		return dateFormat.format(dDestino);
	}
	
	/**
	 * Shifts by the zones' offset difference: 12:00 UTC, from "UTC" to "Europe/Madrid" in April,
	 * prints as 14:00 in Madrid and is read back as 14:00 UTC.
	 */
	public static Date convertirFechaAOtroTimeZone(Date dateFrom, String fromTimeZone, String toTimeZone) throws ParseException  {
		
		String pattern = "yyyy/MM/dd HH:mm:ss";
		
		
		SimpleDateFormat sdfFrom = new SimpleDateFormat(pattern);
		sdfFrom.setTimeZone(TimeZone.getTimeZone(fromTimeZone));
		
		SimpleDateFormat sdfTo = new SimpleDateFormat(pattern);
		sdfTo.setTimeZone(TimeZone.getTimeZone(toTimeZone));
		
		
		// Se formatea en la zona destino y se interpreta como hora de la zona origen
		return sdfFrom.parse(sdfTo.format(dateFrom));
      
	}




}

/*
 * Loads the workbook's style part, xl/styles.xml, and uses it to turn a cell's raw string into
 * display text or a type code. Each lookup takes the cell's style index into the cellXfs list and
 * reads that entry's number-format id. Built-in id ranges are handled first; other ids are looked
 * up in the custom numFmts list, whose format code is classified by substring matching. Dates come
 * from the serial number through getDateFromJulianInteger, times from the fractional day through
 * geTimeFormattedValue, and other numbers from a DecimalFormat built on the format code. The only
 * state is the style sheet set by the constructor.
 */
package com.qualara.officeopenxml.excel2007;

import com.qualara.officeopenxml.OpenXMLPackageReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CT_NumFmt;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CT_Xf;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CellXfs;
import org.openxmlformats.schemas.spreadsheetml._2006.main.NumFmts;
import org.openxmlformats.schemas.spreadsheetml._2006.main.StyleSheet;
import org.openxmlformats.schemas.spreadsheetml._2006.main.types.ST_CellType;

public class StyleSheetData {
	protected static final String STYLE_DATA_FILE = "xl/styles.xml";
	
	private StyleSheet fStyleSheetData = null;
	/**
	 * isDateFormatCode tests these with contains, in the escaped form styles.xml stores, with a
	 * backslash before literal characters. "m/d/yy" is also part of the first date-time entry, and
	 * "h:mm" from the time list is inside both date-time entries, so a date-time code passes the
	 * date and time tests too.
	 */
	private String[] DateFmtList = new String[] {  "mmmm\\ d\\,\\ yyyy",
				 								   "mm/dd/yy",
												   "m/d/yy",
												   "dd\\-mmm\\-yyyy",
												   "dd\\-mmm\\-yy",
												   "d\\-mmm\\-yyyy",
												   "d\\-mmm\\-yy",
												   "mmmm\\-yy",
												   "mmm\\-yy",
												   "m/d",
												   "yyyy\\.m\\.d;@"
												};
	private String[] TimeFmtList = new String[] {  "[hh]:mm:ss",
												   "h:mm"
												};
	private String[] DateTimeFmtList = new String[] {  "m/d/yy\\ h:mm\\ AM/PM",
													   "dd\\-mmm\\-yyyy\\ hh:mm:ss"
													};	
	private static final String DATE_FORMAT_TYPE = "d";
	protected static final long DATE_FACTOR = 12219350400L;
	
	public final static int GENERAL_STYLE = 0;
	public final static int PCT_STYLE = 1;
	public final static int DATE_STYLE = 2;
	public final static int TIME_STYLE = 3;
	public final static int DATETIME_STYLE = 4;
	public final static int DOLLAR_STYLE = 5;
	public static final String SYSTEM_MISSING_VALUE = "#NULL!";

	/**
	 * These codes are written as decimal strings into slot 0 of getFormatedCellData's result.
	 */
	public final static int ExcelX_CELL_TYPE_EMPTY = 0;
	public final static int ExcelX_CELL_TYPE_NUMBER = 1;
	public final static int ExcelX_CELL_TYPE_STRING = 2;
	public final static int ExcelX_CELL_TYPE_INTEGER = 3;
	public final static int ExcelX_CELL_TYPE_DATE = 4;
	public final static int ExcelX_CELL_TYPE_BOOL = 5;
	public final static int ExcelX_CELL_TYPE_XDATE_DMY = 6;
	public final static int ExcelX_CELL_TYPE_XDATE_DM = 7;
	public final static int ExcelX_CELL_TYPE_XDATE_MY = 8;
	public final static int ExcelX_CELL_TYPE_XDATETIME = 9;
	public final static int ExcelX_CELL_TYPE_XTIME = 10;
	public final static int ExcelX_CELL_TYPE_XMILDATETIME = 11;
	public final static int ExcelX_CELL_TYPE_1904_XDATE_DMY = 12;
	public final static int ExcelX_CELL_TYPE_1904_XDATE_DM = 13;
	public final static int ExcelX_CELL_TYPE_1904_XDATE_MY = 14;
	public final static int ExcelX_CELL_TYPE_1904_XDATETIME = 15;
	public final static int ExcelX_CELL_TYPE_1904_XTIME = 16;
	public final static int ExcelX_CELL_TYPE_1904_XMILDATETIME = 17;
	public final static int ExcelX_CELL_TYPE_CURRENCY = 18;
	public final static int ExcelX_CELL_TYPE_PERCENT = 19;

	/**
	 * If the entry is missing, or reading or unmarshalling fails, the error is printed and
	 * fStyleSheetData stays null; the lookup methods that read it then throw NullPointerException.
	 */
	public StyleSheetData(OpenXMLPackageReader zipFile) {
		
		ZipEntry ze;
		
		ze = zipFile.getEntry(STYLE_DATA_FILE);
		
		if(ze != null) {
			InputStreamReader			isr = null;
			try {
				isr = new InputStreamReader(zipFile.getInputStream(ze));
				Unmarshaller um = new Unmarshaller();
				um.setValidation(false);
				um.setWhitespacePreserve(false);
				um.setReuseObjects(true);
				fStyleSheetData = (StyleSheet) Unmarshaller.unmarshal(StyleSheet.class, isr);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (MarshalException e) {
				e.printStackTrace();
			} catch (ValidationException e) {
				e.printStackTrace();
			} finally {
				if(isr != null) {
					try {
						isr.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	
	
	public StyleSheet getStyleSheetData() {
		return fStyleSheetData;
	}
	
	/**
	 * True only for built-in ids 1 to 4. The style index is cast to int and used directly, so an
	 * index past the end of cellXfs throws ArrayIndexOutOfBoundsException.
	 */
	public boolean checkForNumericFormatCode(long styleIndex) {
		CellXfs						cellXfs;
		CT_Xf[]						xfs;
		CT_Xf						xf;
		long						numFmtId;
		
		cellXfs = fStyleSheetData.getCellXfs();
		xfs = cellXfs.getCT_CellXfsXf();
		xf = xfs[(int)styleIndex];
		numFmtId = xf.getNumFmtId();
		if(numFmtId >= 1 && numFmtId <= 4)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns a type code, a value, a length and a decimal count. The defaults come from
	 * getFormatedString: the string of ST_CellType.S, the formatted text, its length and "0". A
	 * matching built-in id or custom format replaces slot 0 and puts the raw cellValue in slot 1.
	 */
	public String[] getFormatedCellData(long styleIndex, String cellValue) throws Exception {
		// This runs even when a later branch replaces slot 1, so a non-numeric value on a time or
		// percent style throws NumberFormatException here.
		String						value = getFormatedString(styleIndex,cellValue);
		String[]					cellData = new String[4];
		
		cellData[0] = ST_CellType.S.toString();
		cellData[1] = value;
		cellData[2] = Integer.toString(value.length());
		cellData[3] = "0";
		 
		CellXfs						cellXfs;
		CT_Xf[]						xfs;
		CT_Xf						xf;
		long						numFmtId;
	
		cellXfs = fStyleSheetData.getCellXfs();
		xfs = cellXfs.getCT_CellXfsXf();
		xf = xfs[(int)styleIndex];
		numFmtId = xf.getNumFmtId();
		// Order matters: 9 and 10 reach the percent branch before the 1-to-19 catch-all, which
		// keeps the id itself as the code for 5 to 8, 12, 13, 16 and 17. For example, id 14 gives
		// code 6, id 22 gives 15 and id 20 gives 10. Ids 23 and up keep the defaults unless
		// numFmts has them.
		if(numFmtId >= 14 && numFmtId <= 15)
		{
			cellData[0] = Integer.toString(ExcelX_CELL_TYPE_XDATE_DMY);
			cellData[1] = cellValue;
		}
		else if (numFmtId == 22)
		{
			cellData[0] = Integer.toString(ExcelX_CELL_TYPE_1904_XDATETIME);
			cellData[1] = cellValue;
		}
		else if(numFmtId >= 18 && numFmtId <= 21)
		{
			cellData[0] = Integer.toString(ExcelX_CELL_TYPE_XTIME);
			cellData[1] = cellValue;
		}
		else if (numFmtId >= 0 && numFmtId <= 4)
		{
			cellData[0] = Integer.toString(ExcelX_CELL_TYPE_NUMBER);
			cellData[1] = cellValue;
		}
		else if (numFmtId == 9 || numFmtId == 10)
		{
			cellData[0] = Integer.toString(ExcelX_CELL_TYPE_PERCENT);
			cellData[1] = cellValue;
		}
		
		else if (numFmtId == 11){
			cellData[0] = Integer.toString(ExcelX_CELL_TYPE_NUMBER);
			cellData[1] = cellValue;
		}
		
		else if(numFmtId > 0 && numFmtId < 20)
		{
			cellData[0] = Long.toString(numFmtId);
			cellData[1] = cellValue;
		}
		
		NumFmts						numFmts = fStyleSheetData.getNumFmts();
		if(numFmts  == null)
			return cellData;
		
		CT_NumFmt[]					fmts = numFmts.getCT_NumFmtsNumFmt();

		// The loop does not stop at a match, so the last entry with the id decides. Date-time is
		// tested before date and time because a date-time code also matches those lists.
		for(int i = 0; i < numFmts.getCT_NumFmtsNumFmtCount(); i++)
		{
			CT_NumFmt  fmt = fmts[i];
			if(fmt.getNumFmtId() == numFmtId)
			{
				String  format = fmt.getFormatCode();
				if(isDateTimeFormatCode(format))
				{
		                    cellData[0] = Integer.toString(ExcelX_CELL_TYPE_XDATETIME);
		                    cellData[1] = cellValue;
				}
				else if(isDateFormatCode(format))
				{
		                    cellData[0] = Integer.toString(ExcelX_CELL_TYPE_DATE);
		                    cellData[1] = cellValue;
				}
				else if(isTimeFormatCode(format))
				{
		                    cellData[0] = Integer.toString(ExcelX_CELL_TYPE_XTIME);
		                    cellData[1] = cellValue;
				}
				else if(isCurrencyFormatCode(format))
				{
		                    cellData[0] = Integer.toString(ExcelX_CELL_TYPE_CURRENCY);
		                    cellData[1] = cellValue;	
				}
				else
				{
					cellData[0] = Integer.toString(ExcelX_CELL_TYPE_NUMBER);
		                    cellData[1] = cellValue;			    		
				}
				cellData[2] = "0";
	                    // This is the code's fraction digits, e.g. 2 for "#,##0.00", or 1 if
	                    // DecimalFormat rejects the code.
	                    cellData[3] = Integer.toString(getDecimalLength(format));	
			} // if(fmt.getNumFmtId() == numFmtId)
		} // for(int i = 0; i < numFmts.getCT_NumFmtsNumFmtCount(); i++)
		return cellData;
	}
	
	/**
	 * No date-time test is made here, so a date-time code containing a date entry is shown as a
	 * date only.
	 */
	public String getFormatedString(long styleIndex, String cellValue) {
		CellXfs						cellXfs;
		CT_Xf[]						xfs;
		CT_Xf						xf;
		long						numFmtId;
		String 						formattedValue = null;
	
		cellXfs = fStyleSheetData.getCellXfs();
		xfs = cellXfs.getCT_CellXfsXf();
		xf = xfs[(int)styleIndex];
		numFmtId = xf.getNumFmtId();
		// The time-only ids 18-21 show a time; the other ids 14-22 go through the date conversion.
		if(numFmtId >= 18 && numFmtId <= 21)
		{
			return geTimeFormattedValue(cellValue);
		}
		else if(numFmtId >= 14 && numFmtId <= 22)
		{
		    // Ids 14 to 17 and 22 all print day first, and the time of day is dropped.
		    String strDateFormatParam = "dd/mm/yyyy";
		    return getDateFromJulianInteger(cellValue, strDateFormatParam);
		}
		else if (numFmtId == 9 || numFmtId == 10)
		{
			return getPercentageFormattedValue(cellValue);
		}
		else if (numFmtId == 45 || numFmtId == 46 || numFmtId == 47)
		{
			return geTimeFormattedValue(cellValue);
		}
		else if (numFmtId == 0 || numFmtId == 49)
		{
			return cellValue;
		}
		NumFmts						numFmts = fStyleSheetData.getNumFmts();
		if(numFmts  == null)
			return cellValue;
		CT_NumFmt[]					fmts = numFmts.getCT_NumFmtsNumFmt();
		for(int i = 0; i < numFmts.getCT_NumFmtsNumFmtCount(); i++)
		{
			CT_NumFmt  fmt = fmts[i];
			if(fmt.getNumFmtId() == numFmtId)
			{
				String  format = fmt.getFormatCode();
				if(isDateFormatCode(format))
				{
				    String strDateFormatParam = "dd/mm/yyyy";		
					formattedValue = getDateFromJulianInteger(cellValue, strDateFormatParam);
				}
				else if(isTimeFormatCode(format))
				{
					formattedValue = geTimeFormattedValue(cellValue);		
				}
				else
				{
					formattedValue = getNumberFormattedValue(cellValue ,format);
				}
				return formattedValue;
			}
		}
		// Reached for built-in ids such as 1 to 8 and 11 to 13 when numFmts lacks the id; "1234.5"
		// prints as "1,234.50" under a locale with comma grouping and point decimals.
		return getNumberFormattedValue(cellValue , "#,##0.00");    
	}
	
		/**
		 * A null code throws NullPointerException; "mm/dd/yy\\ h:mm" matches because it contains
		 * "mm/dd/yy".
		 */
		public boolean isDateFormatCode(String formatcode) {		
			
			for(int i =0 ; i<DateFmtList.length; i++) {		
			
				if(formatcode.contains(DateFmtList[i])) {		
				
					return true;
				}
			}	
			return false;
		}
		
		public boolean isTimeFormatCode(String formatcode) {		
			
			for(int i =0 ; i<TimeFmtList.length; i++) {		
			
				if(formatcode.contains(TimeFmtList[i])) {		
				
					return true;
				}
			}	
			return false;
		}
		
		public boolean isDateTimeFormatCode(String formatcode) {		
			
			for(int i =0 ; i<DateTimeFmtList.length; i++) {		
			
				if(formatcode.contains(DateTimeFmtList[i])) {		
				
					return true;
				}
			}	
			return false;
		}
		
		/**
		 * Only this exact code counts; any other dollar code returns false.
		 */
		public boolean isCurrencyFormatCode(String formatcode) {		
							
					if(formatcode.equals("\"$\"#,##0.00")) 
					{			
						return true;
					}			
					
			return false;
		}
		
		/**
		 * For example, "0.000" gives 3 and "#,##0" gives 0; a code DecimalFormat rejects throws,
		 * and the catch returns 1.
		 */
		public int getDecimalLength(String formatcode) {
	        int decimals = 0;
	    try
	    {   
	            DecimalFormat df = new DecimalFormat(formatcode);
	            decimals = df.getMaximumFractionDigits();
	    }
	    catch(Exception e) {
	                            decimals = 1;
	    }
	            return decimals;
		}
	             
	    /**
	     * The day part is dropped, and seconds are rounded and taken mod 86400, so a fraction
	     * within half a second of a whole day wraps to midnight. For example, 1.75 gives 64800
	     * seconds, hour 18, "06:00:00 PM". Non-numeric input throws NumberFormatException; the
	     * AM/PM text follows the default locale.
	     */
	    public String geTimeFormattedValue(String value) {
	             // The value is read as a fraction of a day. For example, 0.5 prints as
	             // "12:00:00 PM".
	             double days = Double.parseDouble(value);
	             int totalSec = (int)(Math.round((days - Math.floor(days)) * 86400) % 86400);
	             int hours = totalSec / 3600;
	             int min = (totalSec / 60) % 60;
	             int sec = totalSec % 60;
	            
	             Calendar time = Calendar.getInstance();
	             // The date fields stay at the current date.
	             time.set(Calendar.HOUR_OF_DAY, hours);      
	             time.set(Calendar.MINUTE, min);       
	             time.set(Calendar.SECOND, sec); 
	            
	             Date date = time.getTime();      
	             Format formatter;
	             formatter = new SimpleDateFormat("hh:mm:ss a");
	             
	        return formatter.format(date);
	    }
	         
	    public boolean isNumberFormatCode(String format) {		
					
				
					if(format.equals("\"$\"#,##0.00")) {			
					
						return true;
					}			
					
			return false;
			}
		/**
		 * "#.00" forces two decimals with no leading zero: "0.256" gives "25.60%" and "0.001"
		 * gives ".10%". Non-numeric input throws NumberFormatException.
		 */
		public String getPercentageFormattedValue(String value) {			
			
			double d  = Double.parseDouble(value);
						
			d = d *100;
			
			value = getNumberFormattedValue(Double.toString(d), "#.00"); 
			value  = value + "%";
			return value;
		}
	    
	    /**
	     * The DecimalFormat comes from the default locale, so its grouping and decimal symbols
	     * stay after applyPattern. Non-numeric input returns "0.0"; if a pattern cannot be
	     * applied, the raw value string is returned.
	     */
	    public String getNumberFormattedValue(String value, String formatcode) {			
			
			
			double d=0;
					
			try{
				
					 d = Double.parseDouble(value);
			}
			catch(NumberFormatException e) {
				
				return Double.toString(d);
			}
				
			String result = value;			 
			double num = Double.parseDouble(value);
			
			
			NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
			
			DecimalFormat df = (DecimalFormat) nf;
			
			int openbracketindex = formatcode.indexOf("[");
			int closebracketindex = formatcode.indexOf("]");
			
			// A bracket prefix such as a locale or currency tag is stripped before applyPattern.
			// Only "[$$-409]" has a "$" put back in front. As in the other branches, a bad pattern
			// or a missing "]" leaves the value unformatted.
			if(openbracketindex >= 0) {
				try{
				// For example, "[$$-409]#,##0.00" with 1234.5 leaves "#,##0.00", formats
				// "1,234.50" under a comma-grouping locale, and returns "$1,234.50".
				String currencyCode = formatcode.substring(openbracketindex,closebracketindex+1);
				formatcode = formatcode.replace(currencyCode, "");
				formatcode = formatcode.replace("\\", "").trim();
				df.applyPattern(formatcode);
				result = df.format(num);
				
				if(currencyCode.equals("[$$-409]")) {
					result = "$" + result;
				}	
				}
				catch (Exception e) {
						e.printStackTrace();
				}
			}
			else {
				try{
						// The first quoted literal is removed wherever it occurs.
						// Only a literal "\"$\"" is restored as a leading "$".
						int openquotesindex = formatcode.indexOf("\"");
						// Math.max keeps the end at the opening quote when no closing quote
						// follows, so only that one quote character is removed.
						int closequotesindex = Math.max(openquotesindex, formatcode.indexOf("\"", openquotesindex + 1));
		
						if(openquotesindex >= 0) {
							String currencyCode = formatcode.substring(openquotesindex,closequotesindex+1);
							formatcode = formatcode.replace(currencyCode, "");
							formatcode = formatcode.replace("\\", "").trim();
							df.applyPattern(formatcode);
							result = df.format(num);
							
							// With "\"$\"#,##0.00", 1234.5 gives "$1,234.50", while a code such as
							// #,##0.00" kg" drops its quoted unit.
							if (currencyCode.equals("\"$\"")){
				
								result = "$" + result;
							}
			
						}
						else {
							df.applyPattern(formatcode);
							result = df.format(num);
						}
			
				}
				catch (Exception e) {
						e.printStackTrace();
				}
			}
			return result;	
		}
	    
	    /**
	     * Return date string for a julian date using the date format mask.
	     */
	     public static String getDateFromJulianInteger(String strJulianNumber, String strDateFormatParam)
	     {
               // The result starts as the input text, so a value that cannot be parsed comes back
               // unchanged.
               String result = strJulianNumber;

               try
               {
                   double doubleNumber = Double.parseDouble(strJulianNumber);
           		// The time-of-day fraction is dropped, so the result stays on the same date.
           		int julianNumber = (int)Math.floor(doubleNumber);
                   int nDay = 0;
           		int nMonth = 0;
           		int nYear = 0;

           		// Excel treats 1900 as a leap year, so serial 60 is Feb 29th, 1900,
           		// a date that does not exist.  Hard code the result for it.
           		if (julianNumber == 60)
           		{
           			nDay = 29;
           			nMonth = 2;
           			nYear = 1900;
           		    // This case ignores strDateFormatParam and gives month first without padding.
           		    result = Integer.toString(nMonth) + "/" + Integer.toString(nDay) + "/" + Integer.toString(nYear);
           		}
           		else
           		{
           			// Serials before the fictitious leap day are one day behind the ones after it.
           			if (julianNumber < 60)
           				julianNumber++;

           			// Convert the Julian day number to a Gregorian day, month and year.
           			int l = julianNumber + 68569 + 2415019;
           			// l begins as the Julian day number, serial plus 2415019, plus the algorithm's
           			// 68569. The steps need integer division throughout. Serial 61 becomes 2415080
           			// and ends as day 1, month 3, year 1900, and serial 1, raised to 2 above,
           			// becomes 2415021, day 1, month 1, year 1900.
           			int n = 4*l / 146097;
           			l = l - (146097*n + 3)/4;
           			int i = 4000*(l+1)/1461001;
           			l = l - 1461*i/4 + 31;
           			int j = 80*l/2447;
           			nDay = l - 2447*j/80;
           			l = j/11;
           			nMonth = j + 2 - 12*l;
           			nYear = 100*(n-49) + i + l;

					result = Integer.toString(nMonth) + "/" + Integer.toString(nDay) + "/" + Integer.toString(nYear);
					String strMonth = Integer.toString(nMonth);
					String strDate = Integer.toString(nDay);
					String strYear = Integer.toString(nYear);

					// "mm" and "dd" are padded to two digits and replaced in that order, so
					// "dd/mm/yyyy" with serial 61 gives "01/03/1900". A mask with only "yy" keeps
					// the last two year digits, and a mask with neither token falls back to
					// unpadded month/day/year.
					if (strDateFormatParam.indexOf("yyyy") > -1)
					{
						if(strDateFormatParam.indexOf("mm") > -1)
						{
							if (strMonth.length() < 2 )
							{
								strMonth = "0" + strMonth.trim();
							}
						}
						if(strDateFormatParam.indexOf("dd") > -1)
						{
							if (strDate.length() < 2 )
							{
								strDate = "0" + strDate.trim();
							}
						}

						strDateFormatParam = strDateFormatParam.replace("mm", strMonth);
						strDateFormatParam = strDateFormatParam.replace("dd", strDate);
						strDateFormatParam = strDateFormatParam.replace("yyyy", strYear);

						result = strDateFormatParam;
					}
					else if (strDateFormatParam.indexOf("yy") > -1)
					{
						strYear = strYear.substring(strYear.length() - 2);

						if(strDateFormatParam.indexOf("mm") > -1)
						{
							if (strMonth.length() < 2 )
							{
								strMonth = "0" + strMonth.trim();
							}
						}
						if(strDateFormatParam.indexOf("dd") > -1)
						{
							if (strDate.length() < 2 )
							{
								strDate = "0" + strDate.trim();
							}
						}

						strDateFormatParam = strDateFormatParam.replace("mm", strMonth);
						strDateFormatParam = strDateFormatParam.replace("dd", strDate);
						strDateFormatParam = strDateFormatParam.replace("yy", strYear);

						result = strDateFormatParam;
					}
					else
					{
						result = Integer.toString(nMonth) + "/" + Integer.toString(nDay) + "/" + Integer.toString(nYear);
					}
				}
           } catch (Exception ex) {
               result = strJulianNumber;
           }

           return result;

	    }

}

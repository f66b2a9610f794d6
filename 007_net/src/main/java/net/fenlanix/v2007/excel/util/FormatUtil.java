package net.fenlanix.v2007.excel.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

import net.fenlanix.exception.XHTMLConversionException;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTNumFmt;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTStylesheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTXf;

/**
 * Class providing utility to apply formatting to a cell
 * 
 * 
 */
public class FormatUtil {

	/**
	 * Applies formatting to the cell content
	 * 
	 * @param cell
	 *            CTCell
	 * @param colIndex
	 *            int
	 * @param params
	 *            HashMap
	 * @return String
	 * @throws XHTMLConversionException
	 */
	public static String getFormattedString(CTCell cell, int colIndex, HashMap params)
			throws XHTMLConversionException, ParseException {
		// params must hold the PackageReader under its class name, or this throws.
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		CTStylesheet stylesheet = reader.getStylesDoc();
		int styleInd = (int) cell.getS();

		// The key is written only for numeric values. For text, a value set by an earlier cell
		// stays in params.
		setDataTypeInParams(cell.getV(), params);
		// Handle default formatting
		if (stylesheet != null && stylesheet.getCellXfs() != null) {
			CTXf xf = stylesheet.getCellXfs().getXfArray(styleInd);
			// xfId 0 without applyNumberFormat is treated as General. Only numeric-typed cells are
			// shaped to the column width; other cells return null.
			if (xf.getXfId() == 0 && !xf.getApplyNumberFormat()) {

				// General number format
				if ("n".equalsIgnoreCase(cell.getT().toString())) {
					return getDefaultFormattedNumber(cell.getV(), colIndex, params);
				}
				return null;

			} else {
				try {
					// Get the formatting information from XF record
					return applyFormat((int) xf.getNumFmtId(), cell.getV(), colIndex, stylesheet, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}
		return null;

	}

	/**
	 * Marks the current cell as a number in the params if its value is numeric
	 * 
	 * @param cellVal
	 *            the value of the cell
	 * @param params
	 *            HashMap
	 */
	private static void setDataTypeInParams(String cellVal, HashMap params) {
		if (cellVal == null)
			return;
		try {
			Double.parseDouble(cellVal);
			params.put("CURRENT_CELL_DATATYPE", "NUMBER");
		} catch (NumberFormatException nfe) {
		}
	}

	/**
	 * Applies the formatting information to the cell
	 * 
	 * @param numFmtId
	 *            int
	 * @param cellVal
	 *            String
	 * @param stylesheet
	 *            CTStylesheet
	 * @param params
	 *            HashMap
	 * @return String
	 */

	private static String applyFormat(int numFmtId, String cellVal, int colIndex, CTStylesheet stylesheet,
			HashMap params) {
		try {
			// Check if General format is applied
			if (numFmtId == 0) {
				double d = Double.parseDouble(cellVal);
				if (d != 0)
					return NumberUtils.getDefaultFormattedNumber(cellVal);
				else
					return cellVal;
			}
			String positiveNumFmt = null;
			String negativeNumFmt = null;
			String dataType = "NUMBER";
			boolean foundFlag = false;
			String formattedStr = cellVal;
			String numberInfo = null;// currency,percentage,text etc
			String negativeSign = null;// brackets,minus sign, color of the numbers
			// Fetchs and applies the custom numbering format
			if (stylesheet.isSetNumFmts()) {
				for (CTNumFmt fmt : stylesheet.getNumFmts().getNumFmtArray()) {
					if (fmt.getNumFmtId() == numFmtId) {
						// Only the first two sections (positive, negative) are used; zero and text
						// sections are ignored. The first quoted literal becomes numberInfo and is
						// removed. Parentheses are dropped, and each '_' or '*' is removed while
						// the character after it stays. For example, "\"$\"#,##0.00_)" gives
						// numberInfo $ and #,##0.00.
						StringTokenizer st = new StringTokenizer(fmt.getFormatCode(), ";");
						String str = null;
						if ((str = st.nextToken()) != null)
							positiveNumFmt = str;
						if (st.hasMoreTokens() && (str = st.nextToken()) != null)
							negativeNumFmt = str;
						int index = 0;
						if ((index = positiveNumFmt.indexOf("\"")) != -1) {
							String s = positiveNumFmt.substring(index + 1);
							int j = s.indexOf("\"");
							numberInfo = s.substring(0, j);
							String numberInfoStr = "\"" + numberInfo + "\"";
							positiveNumFmt = positiveNumFmt.replace(numberInfoStr, "");
						}
						positiveNumFmt = positiveNumFmt.replace("(", "");
						positiveNumFmt = positiveNumFmt.replace(")", "");
						while (positiveNumFmt.indexOf('_') != -1) {
							String posUnderscoreHead = positiveNumFmt.substring(0, positiveNumFmt.indexOf('_'));
							String posUnderscoreTail = positiveNumFmt.substring(positiveNumFmt.indexOf('_') + 1,
									positiveNumFmt.length());
							positiveNumFmt = posUnderscoreHead + posUnderscoreTail;
						}
						while (positiveNumFmt.indexOf('*') != -1) {
							String posStarHead = positiveNumFmt.substring(0, positiveNumFmt.indexOf('*'));
							String posStarTail = positiveNumFmt.substring(positiveNumFmt.indexOf('*') + 1,
									positiveNumFmt.length());
							positiveNumFmt = posStarHead + posStarTail;
						}
						if (negativeNumFmt != null) {
							// Sign detection must see the escaped \( and \) before the backslashes
							// are stripped below. A quoted literal here replaces the one taken
							// from the positive section.
							if (negativeNumFmt.indexOf('-') != -1)
								negativeSign = "MINUS";
							else if (negativeNumFmt.contains("\\(") && negativeNumFmt.contains("\\)"))
								negativeSign = "BRACES";
							index = 0;
							if ((index = negativeNumFmt.indexOf("\"")) != -1) {
								String s = negativeNumFmt.substring(index + 1);
								int j = s.indexOf("\"");
								numberInfo = s.substring(0, j);
								String numberInfoStr = "\"" + numberInfo + "\"";
								negativeNumFmt = negativeNumFmt.replace(numberInfoStr, "");
							}
							negativeNumFmt = negativeNumFmt.replace("(", "");
							negativeNumFmt = negativeNumFmt.replace(")", "");
							negativeNumFmt = negativeNumFmt.replace("-", "");
							while (negativeNumFmt.indexOf('_') != -1) {
								String negUnderscoreHead = negativeNumFmt.substring(0, negativeNumFmt.indexOf('_'));
								String negUnderscoreTail = negativeNumFmt.substring(negativeNumFmt.indexOf('_') + 1,
										negativeNumFmt.length());
								negativeNumFmt = negUnderscoreHead + negUnderscoreTail;
							}
							while (negativeNumFmt.indexOf('*') != -1) {
								String negStarHead = negativeNumFmt.substring(0, negativeNumFmt.indexOf('*'));
								String negStarTail = negativeNumFmt.substring(negativeNumFmt.indexOf('*') + 1,
										negativeNumFmt.length());
								negativeNumFmt = negStarHead + negStarTail;
							}
						}
						foundFlag = true;
						break;

					}
				}
			}
			// Looks for the built-in number format for the particular numFmtId
			if (foundFlag == false) {

				if (numFmtCodes.containsKey(new Integer(numFmtId))) {
					dataType = "NUMBER";

					positiveNumFmt = numFmtCodes.get(numFmtId);
				}

				else if (dateFmtCodes.containsKey(new Integer(numFmtId))) {
					dataType = "DATE";
					positiveNumFmt = dateFmtCodes.get(numFmtId);

				}
			}
			// Backslash escapes are dropped so the pattern suits the Java formatters, so "\-0"
			// becomes "-0".
			while (positiveNumFmt.indexOf('\\') != -1) {
				String backslashHead = positiveNumFmt.substring(0, positiveNumFmt.indexOf('\\'));
				String backslashTail = positiveNumFmt.substring(positiveNumFmt.indexOf('\\') + 1,
						positiveNumFmt.length());
				positiveNumFmt = backslashHead + backslashTail;
			}
			if (negativeNumFmt != null) {
				while (negativeNumFmt.indexOf('\\') != -1) {
					String negBackslashHead = negativeNumFmt.substring(0, negativeNumFmt.indexOf('\\'));
					String negBackslashTail = negativeNumFmt.substring(negativeNumFmt.indexOf('\\') + 1,
							negativeNumFmt.length());
					negativeNumFmt = negBackslashHead + negBackslashTail;
				}
			}
			// A code equal to a built-in date pattern, ignoring case, is treated as a date and
			// takes the built-in casing. This matters because SimpleDateFormat reads mm as minutes
			// and MM as month.
			for (Integer fmtId : dateFmtCodes.keySet()) {
				if (dateFmtCodes.get(fmtId).equalsIgnoreCase(positiveNumFmt)) {
					positiveNumFmt = dateFmtCodes.get(fmtId);
					dataType = "DATE";
					break;
				}
			}
			// Applies the number format
			if ("NUMBER".equalsIgnoreCase(dataType)) {

				// Parentheses and minus were stripped from the negative section, so they are
				// restored as the DecimalFormat negative subpattern. For example,
				// "#,##0;\(#,##0\)" becomes "#,##0;(#,##0)".
				String fmtStr = positiveNumFmt;
				if (negativeNumFmt != null) {
					if ("MINUS".equalsIgnoreCase(negativeSign))
						fmtStr = fmtStr + ";-" + negativeNumFmt;
					else if ("BRACES".equalsIgnoreCase(negativeSign))
						fmtStr = fmtStr + ";(" + negativeNumFmt + ")";
					else
						fmtStr = fmtStr + ";" + negativeNumFmt;
				}
				NumberFormat format = new DecimalFormat(fmtStr);

				// A $ or USD literal replaces the pattern with the US currency format, so the
				// pattern's decimals and grouping are ignored.
				if ("$".equalsIgnoreCase(numberInfo) || "USD".equalsIgnoreCase(numberInfo)) {
					format = NumberFormat.getCurrencyInstance(Locale.US);
				}

				if (cellVal != null && cellVal.trim().length() > 0)
					formattedStr = format.format(Double.parseDouble(cellVal));
			} else if ("DATE".equalsIgnoreCase(dataType)) {
				// Applies the date format
				Calendar c = Calendar.getInstance();
				// Counting starts at 1 Jan 1900. Two days are subtracted: one because serial 1 is
				// that day, and one for the fictitious 29 Feb 1900 in spreadsheet serials. So
				// serial 61 gives 1 Mar 1900. The fractional part of a serial is the time of day.
				c.clear();
				c.set(Calendar.DATE, 1);
				c.set(Calendar.MONTH, 0);
				c.set(Calendar.YEAR, 1900);
				try {
					double serial = Double.parseDouble(cellVal);
					c.add(Calendar.DAY_OF_YEAR, (int) serial - 2);
					c.set(Calendar.MILLISECOND, (int) Math.round((serial - (int) serial) * 86400000));
				} catch (Exception e) {
				}
				DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
				if (positiveNumFmt != null) {
					dateFormat = new SimpleDateFormat(positiveNumFmt);
				}
				formattedStr = dateFormat.format(c.getTime());
			}
			// Written only when formatting succeeds. On any exception the raw value is returned
			// and the key is left as it was.
			params.put("CURRENT_CELL_DATATYPE", dataType);
			return formattedStr;
		} catch (Exception e) {
			return cellVal;
		}
	}

	/**
	 * Applies General format to the cell depending on the width of the cell
	 * 
	 * @param cellVal
	 *            String
	 * @param colIndex
	 *            int
	 *@param params
	 *            HashMap 
	 * @return String
	 */
	public static String getDefaultFormattedNumber(String cellVal, int colIndex, HashMap params) {
		// Needs CURRENT_CELL_FONT_SIZE as an Integer in params. A value longer than colWidth /
		// fontSize characters is rounded, never cut, so digits before the point all stay. For
		// example, width 64 at size 11 allows 5 characters, so "3.14159" becomes "3" and
		// "123456789012" stays whole. Any failure, including a missing key, returns "".
		try {
			PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
			double colWidth = reader.getColWidths().get(Integer.valueOf(colIndex)) != null
					? reader.getColWidths().get(Integer.valueOf(colIndex)) : reader.getDefColWidth();
			int fontSize = (Integer) params.get("CURRENT_CELL_FONT_SIZE");
			int noOfChars = (int) (colWidth / fontSize);
			if (cellVal.length() > noOfChars)
				cellVal = String.valueOf(Math.round(Double.parseDouble(cellVal)));
			double d = Double.parseDouble(cellVal);
			return String.valueOf(Math.round(d));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Built-in numFmtId tables holding patterns already written for DecimalFormat or
	 * SimpleDateFormat.
	 */
	private static HashMap<Integer, String> numFmtCodes = new HashMap<Integer, String>();
	private static HashMap<Integer, String> dateFmtCodes = new HashMap<Integer, String>();

	static {
		dateFmtCodes.put(new Integer(14), "MM-dd-yy");
		numFmtCodes.put(new Integer(1), "0");
		numFmtCodes.put(new Integer(2), "0.00");
		numFmtCodes.put(new Integer(3), "#,##0");
		numFmtCodes.put(new Integer(4), "#,##0.00");
		numFmtCodes.put(new Integer(9), "0%");
		numFmtCodes.put(new Integer(10), "0.00%");
		numFmtCodes.put(new Integer(11), "0.00E+00");
		numFmtCodes.put(new Integer(12), "# ?/?");
		numFmtCodes.put(new Integer(13), "# ??/??");
		dateFmtCodes.put(new Integer(15), "d-MMM-yy");
		dateFmtCodes.put(new Integer(16), "d-MMM");
		dateFmtCodes.put(new Integer(17), "MMM-yy");
		dateFmtCodes.put(new Integer(18), "h:mm a");
		dateFmtCodes.put(new Integer(19), "h:mm:ss a");
		dateFmtCodes.put(new Integer(20), "H:mm");
		dateFmtCodes.put(new Integer(21), "H:mm:ss");
		dateFmtCodes.put(new Integer(22), "M/d/yy H:mm");
		numFmtCodes.put(new Integer(37), "#,##0 ;(#,##0)");
		numFmtCodes.put(new Integer(38), "#,##0 ;[Red](#,##0)");
		numFmtCodes.put(new Integer(39), "#,##0.00;(#,##0.00)");
		numFmtCodes.put(new Integer(40), "#,##0.00;[Red](#,##0.00)");
		dateFmtCodes.put(new Integer(45), "mm:ss");
		dateFmtCodes.put(new Integer(46), "[h]:mm:ss");
		dateFmtCodes.put(new Integer(47), "mmss.0");
		numFmtCodes.put(new Integer(48), "##0.0E+0");
		dateFmtCodes.put(new Integer(10001), "d-MMM-yyyy");
		dateFmtCodes.put(new Integer(10002), "dd-MMM-yyyy");
		dateFmtCodes.put(new Integer(10003), "yyyy/MM");

	}
}

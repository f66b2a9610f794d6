/*
 * Maps a spreadsheet number-format id to a java.text Format for rendering cell values. forStyle
 * reads the id from a cell format record and range-checks it, then hands it to forStyleId.
 * forStyleId switches over the built-in ids; for any other id it searches the stylesheet's custom
 * numFmts by id and picks a format from the format code found there. Its numeric formats use US
 * symbols, and its date and time ids yield an ExcelDateFormat that carries the workbook's 1904
 * flag. forStyleIdToString covers the same built-in ids with default-locale formats and no
 * stylesheet lookup. Several ids give null, so callers must handle a missing format.
 */
package com.nortetix.scribe4;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.Nullable;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTNumFmt;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTStylesheet;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTXf;

public class FormatFactory {

    private static final Logger log = Logger.getLogger(FormatFactory.class.getName());


    /**
     * Returns null for an id beyond the int range; otherwise it returns whatever forStyleId gives,
     * which may itself be null.
     */
    public static Format forStyle(CTStylesheet stylesheet, CTXf ctXf, boolean date1904) {
        Long style = ctXf.getNumFmtId();
        // The switch in forStyleId works on intValue(), so a larger id would wrap to a negative
        // int; rejecting it here keeps the switch input equal to the real id.
        if (style > 0x7FFFFFFF) {
            log.warning("Invalid style id: " + style);
            return null;
        } else {
            return forStyleId(stylesheet, style, date1904);
        }
    }

    /**
     * No range check is made here, so callers other than forStyle must check the id themselves,
     * and a null id fails on intValue(). The stylesheet is consulted only for ids the switch does
     * not list, and date1904 goes only into the date and time formats.
     */
    public static Format forStyleId(CTStylesheet stylesheet, Long style, boolean date1904) {
        switch (style.intValue()) {
            case 0:
                return NumberFormat.getInstance(Locale.US);
            case 1:
                return new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US)); // 0
            case 2:
                return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)); //0.00
            case 3:
                return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)); //#,##0
            case 4:
                return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)); //#,##0.00
            case 9:
                // Unlike its neighbours, this percent format takes the default locale, so its
                // symbols can differ from the US ones used elsewhere in this switch.
                return NumberFormat.getPercentInstance(); //0%
            case 10:
                return new DecimalFormat("#.########", DecimalFormatSymbols.getInstance(Locale.US)); //0.00%
            case 11:
                // Java writes exponents without a sign, so the separator itself carries "E+"; with
                // the pattern below, 12345 formats as "1.2345E+4".
                DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                symbols.setExponentSeparator("E+");
                DecimalFormat format = new DecimalFormat("0.##########E0", symbols); //0.00E+00
                return format;
            // The fraction formats (12, 13) and the elapsed-time formats (45 to 47) have no Format
            // here, and each returns null.
            case 12:
                return null; // # ?/?
            case 13:
                return null; // # ??/??
            case 14:
                // Each date, time and timestamp id maps to an ExcelDateFormat chosen only by its
                // DataType; the Excel patterns in the trailing comments are not passed on.
                return new ExcelDateFormat(date1904, DataType.Date); // mm-dd-yy
            case 15:
                return new ExcelDateFormat(date1904, DataType.Date); // d-mmm-yy
            case 16:
                return new ExcelDateFormat(date1904, DataType.Date); // d-mmm
            case 17:
                return new ExcelDateFormat(date1904, DataType.Date); // mmm-yy
            case 18:
                return new ExcelDateFormat(date1904, DataType.Time); // h:mm AM/PM
            case 19:
                return new ExcelDateFormat(date1904, DataType.Time); // h:mm:ss AM/PM
            case 20:
                return new ExcelDateFormat(date1904, DataType.Time); // h:mm
            case 21:
                return new ExcelDateFormat(date1904, DataType.Time); // h:mm:ss
            case 22:
                return new ExcelDateFormat(date1904, DataType.Timestamp); // m/d/yy h:mm
            case 37:
                // Ids 37 to 40 ignore the parenthesised negative and red sections shown in their
                // comments: 37 and 38 give US integer formats, and 39 and 40 give US number
                // formats.
                return NumberFormat.getIntegerInstance(Locale.US); //"#,##0 ;(#,##0)"
            case 38:
                return NumberFormat.getIntegerInstance(Locale.US); //"#,##0 ;[Red](#,##0)"
            case 39:
                return NumberFormat.getNumberInstance(Locale.US); //"#,##0.00;(#,##0.00)"
            case 40:
                return NumberFormat.getNumberInstance(Locale.US); //"#,##0.00;[Red](#,##0.00)"
            case 45:
                return null; //mm:ss
            case 46:
                return null; //[h]:mm:ss
            case 47:
                return null; //mmss.0
            default:
                // Ids outside the table need the stylesheet's custom numFmts, so a stylesheet
                // without that element cannot resolve them and the method returns null.
                if (stylesheet.getNumFmts() == null) {
                    log.log(Level.WARNING, "Unknown numFmtId " + style);
                    return null;
                }
                //scan the loaded style styleFormats
                for (CTNumFmt eachFmt : stylesheet.getNumFmts().getNumFmt()) {
                    String formatCode = eachFmt.getFormatCode();
                    // Only the first entry whose id matches and whose format code is non-empty is
                    // used; an entry with an empty or missing code is passed over and the scan
                    // goes on.
                    if (eachFmt.getNumFmtId() == style && formatCode != null &&
                            formatCode.length() != 0) {
                        // Codes are sorted by two text tests. A code containing '#' or starting
                        // with a quote gets NoOpFormat. Any other code ending in '%' becomes a US
                        // DecimalFormat, so "0.0%" formats 0.125 as "12.5%". Every remaining code,
                        // for example "yyyy-mm-dd", gets a date ExcelDateFormat.
                        if (formatCode.indexOf('#') == -1 &&
                                !formatCode.startsWith("\"")) { // Strings are not important
                            if (formatCode.endsWith("%")) {
                                return new DecimalFormat(formatCode, DecimalFormatSymbols.getInstance(Locale.US));
                            } else {
                                try {
                                    formatCode.replace('m', 'M');
                                    return new ExcelDateFormat(date1904, DataType.Date);
                                } catch (Exception e) {
                                    log.log(Level.WARNING, "Unable to format as date: " + formatCode, e);
                                    return null;
                                }
                            }
                        } else {
                            log.log(Level.INFO, "Unable to format " + formatCode + " as number (not implemented)");
                            return new NoOpFormat();
                        }
                    }
                }
                // Reached when no custom entry carries this id, or when no matching entry has a
                // usable format code.
                log.log(Level.WARNING, "Unknown numFmtId " + style);
                return null;
        }
    }

    /*
     * The following formats are detected:
     * Instance #	Format String	Description
            1	0	Integer
            2	0.00	Float
            3	#,##0	Thousands
            4	#,##0.00	Thousands Float
            9	0%	Percent Only
            10	0.00%	Percent Float
            11	0.00E+00	Decimal to String (Exp)
            12*	???	#	?/?	Float to Fraction (1)
            13*	???	##	??/??	Float to Fraction (2)
            14	m/d/yyyy	Short Date
            15	d-mmm-yy	Short Date
            16	d-mmm	Short Date - dm
            17	mmm-yy	Short Date - my
            18	h:mm AM/PM	Short Date - Time
            19	h:mm:ss AM/PM	Short Date - TimeSec
            20	h:mm	Short Date - TimeMin
            21	h:mm:ss	Short Date - TimeMinSec
            22	m/d/yyyy h:mm	Short Date - Time
            37	#,##0 ;(#,##0)	Thousands
            38	#,##0 ;[Red](#,##0)	Thousands
            39	#,##0.00;(#,##0.00)	Thousands Float
            40	#,##0.00;[Red](#,##0.00)	Thousands Float
            45	mm:ss	Time Only - MinSec
            46	[h]:mm:ss	Time Only - Total Time in Hours
            47	mmss.0	Time Only - Total Time in Minutes
    */
    @Nullable
    public static Format forStyleIdToString(CTStylesheet stylesheet, Long style) {
        // The same int-range check as in forStyle, since the switch below also works on
        // intValue().
        if (style > 0x7FFFFFFF) {
            log.warning("Invalid style id: " + style);
            return null;
        } else {
            // Unlike forStyleId, every format here uses the default locale and the id is never
            // looked up in a stylesheet, so any custom id ends in null.
            switch (style.intValue()) {
                case 0:
                    return NumberFormat.getInstance();
                case 1:
                    return new DecimalFormat("0");
                case 2:
                    return new DecimalFormat("0.00");
                case 3:
                    return new DecimalFormat("#,##0");
                case 4:
                    return new DecimalFormat("#,##0.00");
                case 9:
                    return NumberFormat.getPercentInstance();
                case 10:
                    return new DecimalFormat("#.########");
                case 11:
                    return new DecimalFormat("0.00E+00");
                case 12:
                    return null; // # ?/?
                case 13:
                    return null; // # ??/??
                case 14:
                    // Ids 14 to 22 give plain java.text date formats, so the value to format must
                    // be a Date or a millisecond count, not a spreadsheet serial day number.
                    return new SimpleDateFormat("MM/dd/yyyy");
                case 15:
                    return DateFormat.getDateInstance(DateFormat.MEDIUM);
                case 16:
                    return new SimpleDateFormat("d-MMMM");
                case 17:
                    return new SimpleDateFormat("MMMM-y");
                case 18:
                    return DateFormat.getTimeInstance(DateFormat.SHORT);
                case 19:
                    return DateFormat.getTimeInstance(DateFormat.LONG);
                case 20:
                    return DateFormat.getTimeInstance(DateFormat.LONG);
                case 21:
                    return DateFormat.getTimeInstance(DateFormat.MEDIUM);
                case 22:
                    return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
                case 37:
                    return NumberFormat.getIntegerInstance();
                case 38:
                    return NumberFormat.getIntegerInstance();
                case 39:
                    return NumberFormat.getNumberInstance();
                case 40:
                    return NumberFormat.getNumberInstance();
                case 45:
                    return null; //mm:ss
                case 46:
                    return null; //[h]:mm:ss
                case 47:
                    return null; //mmss.0
                default:
                    log.log(Level.WARNING, "Unknown numFmtId " + style);
                    return null;
            }
        }
    }

    /**
     * Fallback for custom codes this factory cannot interpret. It formats a value as its
     * String.valueOf text, writing null as "null", and it parses by returning the source string.
     */
    private static class NoOpFormat extends Format {

        @Override
        public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
            return toAppendTo.append(obj);
        }

        @Override
        public Object parseObject(String source, ParsePosition pos) {
            // The index is set to the end of the source, marking all input as consumed, and the
            // full source is returned even when pos started past index 0.
            pos.setIndex(source.length());
            return source;
        }
    }

}

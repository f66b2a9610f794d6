/*
 * Maps a spreadsheet cell style's number-format id to a java.text.Format for rendering cell
 * values. Ids with a fixed meaning are answered from a switch. Any other id is looked up among the
 * stylesheet's custom numFmt entries, and its format code is classified by simple character tests.
 * Date and time ids yield ExcelDateFormat instances carrying the date1904 flag. Several ids and
 * unmatched codes yield null, which callers must handle.
 */
package com.nortetix.scribe;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openxmlformats.schemas.spreadsheetml._2006.main.CTNumFmt;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTStylesheet;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTXf;

/**
 * Looks up Excel style id to see what the correct format is.
 */
public class FormatFactory 
{

  private static final Logger log = Logger.getLogger(FormatFactory.class.getName());


  /**
   * @see FormatFactory#forStyleId(CTStylesheet, Long, boolean)
   */
  public static Format forStyle(CTStylesheet stylesheet, CTXf ctXf, boolean date1904) 
  {
    // The id arrives as a Long; values above int range are rejected here because forStyleId()
    // switches on intValue(). For example, 2147483648 logs a warning and returns null.
    Long longId = ctXf.getNumFmtId();
    if (longId > Integer.MAX_VALUE)
    {
      log.warning("Invalid style id: " + longId);
      return null;
    }
    return forStyleId(stylesheet, longId, date1904);
  }


  @SuppressWarnings("boxing")
  public static Format forStyleId(CTStylesheet stylesheet, Long longId, boolean date1904) 
  {
    // Ids with no case, for example 5 to 8 or 164, fall through to the custom-format lookup.
    switch (longId.intValue())
    {
    case 0:
      // Id 0 uses the default locale's general number format.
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
      return new DecimalFormat("#.########%");
    case 11:
      return new DecimalFormat("0.00E+00");      // Scientific
    case 12:
      // Fraction formats get no Format, so null is returned.
      return null;                    // # ?/?
    case 13:
      return null;                    // # ??/??
    case 14:
      // Ids 14 to 17 map to date-only, 18 to 21 to time-only, and 22 to date-and-time formats; the
      // specific pattern is not passed on.
      return new ExcelDateFormat(date1904, DataType.Date);
    case 15:
      return new ExcelDateFormat(date1904, DataType.Date); // e.g 15-Jan-04
    case 16:
      return new ExcelDateFormat(date1904, DataType.Date);  // e.g. d-mmm
    case 17:
      return new ExcelDateFormat(date1904, DataType.Date);  // e.g. mmm-yy
    case 18:
      return new ExcelDateFormat(date1904, DataType.Time); // e.g. h:mm AM/PM
    case 19:
      return new ExcelDateFormat(date1904, DataType.Time);  // e.g. h:mm:ss AM/PM
    case 20:
      return new ExcelDateFormat(date1904, DataType.Time);  // e.g. h:mm
    case 21:
      return new ExcelDateFormat(date1904, DataType.Time);  // e.g. h:mm:ss
    case 22:
      return new ExcelDateFormat(date1904, DataType.Timestamp); // e.g. m/d/yy h:mm
    case 37:
      return NumberFormat.getIntegerInstance();     // #,##0 ;(#,##0)
    case 38:
      return NumberFormat.getIntegerInstance();     // #,##0 ;[Red](#,##0)
    case 39:
      return NumberFormat.getNumberInstance();           // #,##0.00;(#,##0.00)
    case 40:
      return NumberFormat.getNumberInstance(); // #,##0.00;[Red](#,##0.00)
    case 45:
      return null;  // mm:ss
    case 46:
      return null;  // [h]:mm:ss
    case 47:
      return null;  // mmss.0
    default:
      // then it must be in the custom format
      if (stylesheet.getNumFmts() == null)
      {
        log.log(Level.WARNING,"Unknown numFmtId " + longId);
        return null;
      }
      List<CTNumFmt> numFmtAr = stylesheet.getNumFmts().getNumFmt();
      for (CTNumFmt eachFmt : numFmtAr)
      {
        String formatCode = eachFmt.getFormatCode();
        // Entries are matched by id; the first match with a non-empty code decides, and an entry
        // with a null or empty code is skipped as if absent.
        if ((eachFmt.getNumFmtId() == longId.longValue())
           && (formatCode != null)
           && formatCode.length() != 0)
        {
          // try to figure out the format
          if ((formatCode.indexOf('#') != -1) || formatCode.startsWith("\""))
          {
            // this is a number
            log.log(Level.INFO,"Unable to format " + formatCode + " as number (not implemented)");
            // Codes containing '#' or starting with a quote are passed through unformatted;
            // '#,##0.000' lands here, and so does '#0%', because this test runs before the percent
            // test.
            return new NoOpFormat();
          }
          
          // For example, '0.0%' has no '#' and ends in '%', so DecimalFormat("0.0%") formats 0.125
          // as "12.5%", since DecimalFormat multiplies by 100 when a pattern has a percent suffix.
          if (formatCode.endsWith("%"))
          {
            // this is a percentage
            // TODO: figure out if it needs *100 in the case of DecimalFormat
            return new DecimalFormat(formatCode);
          }

          // otherwise treat it as a date format
          try
          {
            if (formatCode.indexOf('m') != -1)
            {
              // the converted pattern is currently not used
              formatCode.replace('m', 'M');
            }
            // Every remaining code, for example 'yyyy-mm-dd' or 'h:mm', becomes a date-only
            // ExcelDateFormat; the code itself is not passed on.
            return new ExcelDateFormat(date1904,DataType.Date);
          }
          catch (Exception e)
          {
            log.log(Level.WARNING, "Unable to format as date: " + formatCode, e);
            return null;
          }
        }
      }
      
      // No entry matched the id.
      log.log(Level.WARNING,"Unknown numFmtId " + longId);
      return null;

    }
  }
  
  
  private static class NoOpFormat extends Format
  {
    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) 
    {
      // Appends the value's string form unchanged; a null value appends "null".
      return toAppendTo.append(obj);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) 
    {
      // Marks the input as consumed to its end and returns the whole source string as the parsed
      // object.
      pos.setIndex(source.length());
      return source;
    }

  }


}

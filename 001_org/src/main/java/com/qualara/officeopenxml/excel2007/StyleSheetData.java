/*
 * Loads the spreadsheet stylesheet part of an OOXML package into a Castor StyleSheet model and
 * uses it to turn raw cell text into display strings and type descriptors. Every lookup indexes
 * the cellXfs entries by style id to get a number-format id. That id is then matched against fixed
 * built-in id ranges, or against the custom numFmts entry with the same id, whose format code is
 * classified by substring tests against fixed lists. getFormatedCellData first calls
 * getFormatedString and then overrides the type, text, width and decimal slots of its result.
 * Dates are built from Excel serial numbers by integer calendar arithmetic, and times by shifting
 * to the Unix epoch and formatting in GMT.
 */
package com.qualara.officeopenxml.excel2007;

import com.qualara.officeopenxml.StrictOOXMLException;
import com.qualara.officeopenxml.package_2006.OOXMLPackageFile;
import com.qualara.util.XMLEncoding;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CT_NumFmtsNumFmt;
import org.openxmlformats.schemas.spreadsheetml._2006.main.NumFmts;
import org.openxmlformats.schemas.spreadsheetml._2006.main.StyleSheet;
import org.openxmlformats.schemas.spreadsheetml._2006.main.types.ST_CellType;

/**
 * Class to handle numeric and date format codes for Excel xlsx data.
 */

public class StyleSheetData {


  /**
   * Path of the stylesheet part inside the package. The formatting methods all read cellXfs from
   * the loaded model, so they need this entry to have been found and parsed.
   */
  protected static final String STYLE_DATA_FILE = "xl/styles.xml";
  /**
   * Stays null when the entry is absent or when parsing ends in an IOException, a
   * ValidationException or a MarshalException that is not the strict case.
   */
  private StyleSheet fStyleSheetData = null;


  /**
   * Entries are matched with contains, so a custom code counts as a date if any entry occurs
   * anywhere in it. For example, "[$-409]mmmm\ d\,\ yyyy;@" matches the first entry.
   */
  private final String[] DateFmtList = { "mmmm\\ d\\,\\ yyyy", "mm/dd/yy",
    "m/d/yy", "dd\\-mmm\\-yyyy", "dd\\-mmm\\-yy", "d\\-mmm\\-yyyy",
    "d\\-mmm\\-yy", "mmmm\\-yy", "mmm\\-yy", "m/d", "yyyy\\.m\\.d;@", "yyyy\\-mm\\-dd;@",
    "dddd\\,\\ mmmm\\ dd\\,\\ yyyy" };

  /**
   * Includes both short-time entries, so any code that isShortTimeFormatCode accepts is also
   * accepted here. getFormatedString therefore tests for short time before taking the general time
   * branch.
   */
  private final String[] TimeFmtList = { "[hh]:mm:ss", "[h]:mm:ss",
    "h:mm:ss", "h:mm", "mmss.0", "mm:ss.0;@" };

  /**
   * A code matching either entry is rendered in 24-hour form by getShortTimeFormattedValue instead
   * of with AM/PM.
   */
  private final String[] ShortTimeFmtList = { "mmss.0", "mm:ss.0;@" };

  /**
   * "m/d/yy\ h:mm\ AM/PM" also contains the date entry "m/d/yy". getFormatedCellData therefore
   * tests for a date code only after ruling out a date-time code.
   */
  private final String[] DateTimeFmtList = { "m/d/yy\\ h:mm\\ AM/PM",
    "dd\\-mmm\\-yyyy\\ hh:mm:ss", "dd/mm/yyyy\\ hh:mm:ss" };


  /**
   * The bare "%" entry matches any code containing a percent sign, so any code matching "0.0%"
   * already matches "%".
   */
  private final String[] PercentageFmtList = { "0.0%", "%" };

  /**
   * Set to true only on the strict-detection path, immediately before the constructor throws.
   */
  private boolean fWorkbookIsStrictOOXML = false;

  protected static final long DATE_FACTOR = 12219350400L;

  // STYLE INDEX CONSTANTS //

  public static final int GENERAL_STYLE = 0; /* General */
  public static final int PCT_STYLE = 1; /* Percentage */
  public static final int DATE_STYLE = 2; /* Date */
  public static final int TIME_STYLE = 3; /* Time */
  public static final int DATETIME_STYLE = 4; /* Date and Time */
  public static final int DOLLAR_STYLE = 5;
  public static final int DEF2DECIMALS_STYLE = 6;
  public static final int DECIMALS_01_STYLE = 7;
  public static final int DECIMALS_02_STYLE = 8;
  public static final int DECIMALS_03_STYLE = 9;
  public static final int DECIMALS_04_STYLE = 10;
  public static final int DECIMALS_05_STYLE = 11;
  public static final int DECIMALS_06_STYLE = 12;
  public static final int DECIMALS_07_STYLE = 13;
  public static final int DECIMALS_08_STYLE = 14;
  public static final int DECIMALS_09_STYLE = 15;
  public static final int DECIMALS_10_STYLE = 16;
  public static final int DECIMALS_11_STYLE = 17;
  public static final int DECIMALS_12_STYLE = 18;
  public static final int DECIMALS_13_STYLE = 19;
  public static final int DECIMALS_14_STYLE = 20;
  public static final int DECIMALS_15_STYLE = 21;
  public static final int DECIMALS_16_STYLE = 22;

  /**
   * First index after the fixed styles: DECIMALS_16_STYLE is 22, so this is 23.
   */
  public static final int DEFAULT_NUM_STYLE = DECIMALS_16_STYLE + 1;
  /**
   * Marker text for a missing value, written as Excel's #NULL! error literal.
   */
  public static final String SYSTEM_MISSING_VALUE = "#NULL!";

  /// Cell type codes ///
  public static final int ExcelX_CELL_TYPE_EMPTY = 0; /* CELL_EMPTY */
  /**
   * getFormatedCellData writes codes from this group as decimal text into slot 0. Within the 0 to
   * 11 range it produces only NUMBER, XDATE_DMY, XDATETIME and XTIME.
   */
  public static final int ExcelX_CELL_TYPE_NUMBER = 1; /* CELL_NUMBER */
  public static final int ExcelX_CELL_TYPE_STRING = 2; /* CELL_STRING */
  public static final int ExcelX_CELL_TYPE_INTEGER = 3; /* CELL_INTEGER */
  public static final int ExcelX_CELL_TYPE_DATE = 4; /* CELL_DATE */
  public static final int ExcelX_CELL_TYPE_BOOL = 5; /* CELL_BOOL */
  public static final int ExcelX_CELL_TYPE_XDATE_DMY = 6; /* CELL_XDATE_DMY */
  public static final int ExcelX_CELL_TYPE_XDATE_DM = 7; /* CELL_XDATE_DM */
  public static final int ExcelX_CELL_TYPE_XDATE_MY = 8; /* CELL_XDATE_MY */
  public static final int ExcelX_CELL_TYPE_XDATETIME = 9; /* CELL_XDATETIME */
  public static final int ExcelX_CELL_TYPE_XTIME = 10; /* CELL_XTIME */
  public static final int ExcelX_CELL_TYPE_XMILDATETIME
          = 11; /* CELL_XMILDATETIME */

  /// 1904 Date Query ///
  public static final int ExcelX_CELL_TYPE_1904_XDATE_DMY
          = 12; /* CELL_XDATE_DMY */
  public static final int ExcelX_CELL_TYPE_1904_XDATE_DM = 13; /* CELL_XDATE_DM */
  public static final int ExcelX_CELL_TYPE_1904_XDATE_MY = 14; /* CELL_XDATE_MY */
  public static final int ExcelX_CELL_TYPE_1904_XDATETIME
          = 15; /* CELL_XDATETIME */
  public static final int ExcelX_CELL_TYPE_1904_XTIME = 16; /* CELL_XTIME */
  public static final int ExcelX_CELL_TYPE_1904_XMILDATETIME
          = 17; /* CELL_XMILDATETIME */

  /**
   * getFormatedCellData reports CURRENCY for the exact custom code "$"#,##0.00. It reports PERCENT
   * for built-in ids 9 and 10 and for custom codes containing "%".
   */
  public static final int ExcelX_CELL_TYPE_CURRENCY = 18;
  public static final int ExcelX_CELL_TYPE_PERCENT = 19;

  public StyleSheetData(OOXMLPackageFile ZipFileHandle) throws StrictOOXMLException {
    ZipEntry StyleSheetZipEntry = null;

    // getEntry yields null when the package has no such part, and the model then stays null.
    StyleSheetZipEntry = ZipFileHandle.getEntry(STYLE_DATA_FILE);

    if (StyleSheetZipEntry != null) {

      try {

        // This first reader only fetches the declaration line. It uses the platform default
        // charset, which is enough to read the ASCII declaration.
        InputStreamReader sheetfr
                = new InputStreamReader(ZipFileHandle.getInputStream(StyleSheetZipEntry));

        BufferedReader buffread = new BufferedReader(sheetfr);

        // The first line carries the XML declaration with the encoding
        String encoding
                = XMLEncoding.getEncodingFromXMLString(buffread.readLine());

        // The reader has already consumed bytes, so the stream is closed and reopened below to
        // parse the whole part from its start.
        buffread.close();
        sheetfr.close();

        // Decoded with the charset named in the declaration, so non-ASCII text in format codes is
        // read correctly.
        InputStreamReader sheetr = new InputStreamReader(ZipFileHandle.getInputStream(StyleSheetZipEntry), encoding);

        Unmarshaller un = new Unmarshaller();
        un.setValidation(false);
        un.setWhitespacePreserve(false);
        un.setReuseObjects(true);

        // The static unmarshal call builds the StyleSheet from the reader. Castor reports content
        // it cannot map as a MarshalException or a ValidationException.
        fStyleSheetData = (StyleSheet) Unmarshaller.unmarshal(StyleSheet.class, sheetr);
        sheetr.close();

      } catch (IOException ex) {

        // I/O failures are only printed, so the object is still created with a null model.
        ex.printStackTrace();

      } catch (MarshalException ex) {

        String message = ex.getMessage();   //Strict OOXML Check
        // Strict detection depends on this exact message prefix from Castor for the cellStyleXfs
        // field. Any other marshal error is only printed.
        if (message.startsWith("The following exception occured while validating field: _cellStyleXfs of class: org.openxmlformats.schemas.spreadsheetml._2006.main.StyleSheet")) {
          fWorkbookIsStrictOOXML = true;
          // Thrown with an empty message, so callers can tell this case only by the exception
          // type.
          throw new StrictOOXMLException("");
        } else {

          ex.printStackTrace();
        }
      } catch (ValidationException ex) {

        ex.printStackTrace();
      }
    }
  }

  public StyleSheet getStyleSheetData() {
    return fStyleSheetData;

  }

  /**
   * Function checks if style ID is for a numeric field.
   *
   * @param fStyleID form field style id.
   * @return true if style ID is for a numeric field.
   */
  public boolean checkForNumericFormatCode(long fStyleID) {
    // The style id is cast to int and used as an array index, so an id beyond the cellXfs count
    // throws ArrayIndexOutOfBoundsException. The method returns true for built-in ids 1 to 4 and
    // 12 to 13 and for custom ids 173 to 177. For example, id 14 gives false.
    long numfmtID = fStyleSheetData.getCellXfs().getCT_CellXfsXf()[(int) fStyleID].getNumFmtId();

    if (numfmtID >= 1L && numfmtID <= 4L) {
      return true;
    }
    if (numfmtID >= 12L && numfmtID <= 13L) {
      return true;
    }
    if (numfmtID >= 173L && numfmtID <= 177L) {
      return true;
    }
    return false;

  }

  /**
   * Function to extract style information from xml file and return returns the
   * formatted style string.
   *
   * @param fStyleID form field style id.
   * @param UnFormAtt Unformatted field value.
   * @return String[] array of style information.
   */
  public String[] getFormatedCellData(long fStyleID, String UnFormAtt) throws Exception {

    // Style array position 0 will be the data type, 1 will be the formated String,
    // 2 will be the maximum data length with formatting applied, 3 will be the
    // decimal places and 4 the format code of a matching custom format.

    String[] StyleString = new String[5];  // 5 is array capacity
    String UnformatedString = UnFormAtt;
    String FormattedString = null;

    // The rendered text is computed first because its length seeds the width in slot 2. The date
    // and time branches below then put the raw serial back into slot 1, so callers get the number
    // rather than the rendered date.
    FormattedString = getFormatedString(fStyleID, UnformatedString);

    // This string type is kept when no branch applies, as for id 49 or for ids from 23 upward with
    // no matching custom entry.
    StyleString[0] = ST_CellType.S.toString();
    StyleString[1] = FormattedString;
    StyleString[2] = Integer.toString(FormattedString.length());
    StyleString[3] = "0"; // Number of Decimal Places

    StyleString[4] = null;

    long numfmtID = fStyleSheetData.getCellXfs().getCT_CellXfsXf()[(int) fStyleID].getNumFmtId();

    if (numfmtID >= 14L && numfmtID <= 17L) { /* DATE */
      StyleString[0] = Integer.toString(ExcelX_CELL_TYPE_XDATE_DMY);
      StyleString[1] = UnFormAtt;
      // The date text "dd/mm/yyyy" is 10 characters long, so a date field is widened to 11.
      if (FormattedString.length() < 11) {
        StyleString[2] = Integer.toString(11);
      }
    } else if (numfmtID == 22) { /* DATETIME */
      StyleString[0] = Integer.toString(ExcelX_CELL_TYPE_XDATETIME);
      StyleString[1] = UnFormAtt;
      // The date-time text "dd/mm/yyyy HH:MM" is 16 characters long, so it is widened to 20.
      if (FormattedString.length() < 20) {
        StyleString[2] = Integer.toString(20);
      }
    } else if ((numfmtID >= 18 && numfmtID <= 21) || (numfmtID >= 45 && numfmtID <= 47)) { /* TIME */
      // Ids 45 to 47 are all typed as time here, though getFormatedString renders 47 in the short
      // 24-hour form.
      StyleString[0] = Integer.toString(ExcelX_CELL_TYPE_XTIME);
      StyleString[1] = UnFormAtt;
      if (FormattedString.length() < 10) {
        StyleString[2] = Integer.toString(10);
      }

    } else if (numfmtID >= 0 && numfmtID <= 4) { /* NUMBER */
      StyleString[0] = Integer.toString(ExcelX_CELL_TYPE_NUMBER);
      StyleString[1] = FormattedString;
      // For ids 1 to 4 the text usually comes from the "#,##0.00" fallback. For example,
      // "1,234.50" has its commas stripped and reparses to "1234.5". Masking every non-dot
      // character gives "####.#", and getDecimalLength reads 1 decimal place from that pattern.
      if (FormattedString.indexOf('.') > -1) {
        /* mask every digit with '#' to get a pattern for the decimal length */
        String unfStr = Double.toString(Double.parseDouble(StyleString[1].replace(",", "")));
        String dmlDecStrFrmt = unfStr;
        for (int x = 0; x < unfStr.length(); x++) {
          if (unfStr.charAt(x) != '.') {
            dmlDecStrFrmt = dmlDecStrFrmt.replace(unfStr.charAt(x), '#');
          }

        }

        StyleString[3] = Integer.toString(getDecimalLength(dmlDecStrFrmt));
      } else {
        StyleString[3] = "0";
      }

    } else if (numfmtID >= 9 && numfmtID <= 10) { /* PERCENTAGE */

      StyleString[0] = Integer.toString(ExcelX_CELL_TYPE_PERCENT);
      // Exponent text is passed through Double.toString. For example, "1E+2" becomes "100.0". Slot
      // 1 keeps the unscaled fraction, while the width in slot 2 comes from the "%"-suffixed text.
      if (UnFormAtt.contains("E-") || UnFormAtt.contains("E+")) {
        Double fdbl = Double.parseDouble(UnFormAtt);
        StyleString[1] = Double.toString(fdbl.doubleValue());
      } else {
        StyleString[1] = UnFormAtt;
      }
      StyleString[3] = "2";

    } else if (numfmtID == 11) { /* SCIENTIFIC */

      StyleString[0] = Integer.toString(ExcelX_CELL_TYPE_NUMBER);
      StyleString[1] = UnFormAtt;

    } else if (numfmtID >= 12 && numfmtID <= 13) { /* FRACTION */

      StyleString[0] = Integer.toString(ExcelX_CELL_TYPE_NUMBER);
      StyleString[1] = UnFormAtt;

    } else if (numfmtID > 0 && numfmtID < 20) { /* remaining built-in formats below 20 */

      StyleString[0] = Long.toString(numfmtID);
      StyleString[1] = UnFormAtt;

    }

    NumFmts NumFormats = fStyleSheetData.getNumFmts();

    // Without a numFmts section, the built-in classification above is final.
    if (NumFormats == null) {
      return StyleString;
    }

    /* Find any Standard and custom Format Codes a lookup in styles.xml */
    CT_NumFmtsNumFmt[] NumFmtData = NumFormats.getCT_NumFmtsNumFmt();

    // The loop does not stop at the first match, so if two entries share the id, the later entry's
    // results are the ones returned.
    for (int i = 0; i < NumFormats.getCT_NumFmtsNumFmtCount(); i++) {

      CT_NumFmtsNumFmt numData = NumFmtData[i];

      if (numData.getNumFmtId() == numfmtID) {

        String fmatCode = numData.getFormatCode();
        int NumberDispLen = 0;

        if (isDateFormatCode(fmatCode) && !isDateTimeFormatCode(fmatCode)) { /*DATE*/

          StyleString[0] = Integer.toString(ExcelX_CELL_TYPE_XDATE_DMY);
          StyleString[1] = UnFormAtt;
          NumberDispLen = 11;

        } else if (isDateTimeFormatCode(fmatCode)) { /*MDT*/

          StyleString[0] = Integer.toString(ExcelX_CELL_TYPE_XDATETIME);
          StyleString[1] = UnFormAtt;
          NumberDispLen = 20;

        } else if (isTimeFormatCode(fmatCode)) { /*TIME*/

          StyleString[0] = Integer.toString(ExcelX_CELL_TYPE_XTIME);
          StyleString[1] = UnFormAtt;
          NumberDispLen = 10;

        } else if (isCurrencyFormatCode(fmatCode)) { /*CURRENCY*/

          StyleString[0] = Integer.toString(ExcelX_CELL_TYPE_CURRENCY);
          StyleString[1] = UnFormAtt;

        } else if (isPercentageFormatCode(fmatCode)) { /*PERCENTAGE*/

          StyleString[0] = Integer.toString(ExcelX_CELL_TYPE_PERCENT);
          StyleString[1] = UnFormAtt;

        } else {
          // Double.valueOf throws NumberFormatException on non-numeric text, and that exception
          // leaves this method, which declares throws Exception.
          StyleString[0] = Integer.toString(ExcelX_CELL_TYPE_NUMBER);
          Double fdbl = Double.valueOf(UnFormAtt);
          String New_UnformatedString = Double.toString(fdbl.doubleValue());
          // Keeps the shorter text, e.g. "1.50" becomes "1.5", as "1.5" (3) is shorter than
          // "1.50" (4). A long raw string like "0.1000000000000000055" is replaced by "0.1".
          StyleString[1] = (UnFormAtt.length() < New_UnformatedString.length()) ? UnFormAtt : New_UnformatedString;
        }

        // Slot 3 is the largest number of fraction digits the code allows. For example, "0.00"
        // gives 2, and a code DecimalFormat rejects gives 1.
        StyleString[3] = Integer.toString(getDecimalLength(fmatCode));
        if (StyleString[1].indexOf('.') > 0) {
          // For example, with code "0.000" and text "12.5", IntegerPart is "12", DecimalPart is
          // "5" and MaxDecDisc is 3. The width is then 2 + 3 + 1 = 6.
          String IntegerPart = StyleString[1].substring(0, StyleString[1].indexOf('.'));
          String DecimalPart = StyleString[1].substring(StyleString[1].indexOf('.') + 1, StyleString[1].length());

          int MaxDecDisc = getDecimalLength(fmatCode);
          int CurrentDecDisc = Integer.parseInt(StyleString[2]);

          // A whole value such as "12.0" keeps the larger of its integer length and the current
          // width, and reports 0 decimals.
          if (DecimalPart.equals("0")) {
            CurrentDecDisc = (IntegerPart.length() > CurrentDecDisc) ? IntegerPart.length() : CurrentDecDisc;
            StyleString[2] = Integer.toString(CurrentDecDisc);
            StyleString[3] = "0";

          } else {
            int MaxLength = IntegerPart.length() + MaxDecDisc + 1;
            StyleString[2] = Integer.toString(MaxLength); //influence the dataview width of field
          }
        } else {
          // This branch covers text with no dot and text starting with a dot such as ".5", because
          // indexOf must be greater than 0. In both cases the width is just the text length.
          StyleString[2] = Integer.toString(StyleString[1].length());
        }
        try {
          Integer NewMaxDispLen = Integer.valueOf(Integer.parseInt(StyleString[2]));
          // The minimum widths set for date, date-time and time codes (11, 20 and 10) are applied
          // last, after the decimal-based width.
          if (NewMaxDispLen.intValue() < NumberDispLen) {
            StyleString[2] = Integer.toString(NumberDispLen);
          }

        } catch (Exception ex) {
        }
        // Slot 4 is filled only when a custom entry matched, so callers can read the exact format
        // code.
        StyleString[4] = fmatCode;
      }
    }

    return StyleString;
  }

  /**
   * Formats xml field data based upon embedded format codes.
   *
   * @param fStyleID form field style id.
   * @param UnFormStr plain unformatted string value.
   * @return FormatedString formatted string.
   */
  public String getFormatedString(long fStyleID, String UnFormStr) {
    // This uses the same cellXfs lookup as checkForNumericFormatCode and has the same bound on the
    // style id.
    long numfmtID = fStyleSheetData.getCellXfs().getCT_CellXfsXf()[(int) fStyleID].getNumFmtId();

    String FormattedString = null;

    // Ids 18 to 21 are rendered as times here, as getFormatedCellData classifies them.
    if (numfmtID >= 14 && numfmtID <= 17) { /* DATE */

      // For example, serial "1" renders as "01/01/1900".
      return (getDateFromJulianInteger(UnFormStr, "dd/mm/yyyy"));

    } else if (numfmtID == 22) { /* MDT */

      // The uppercase MM here means minutes. For example, serial "61.5" renders as "01/03/1900
      // 12:00".
      return (getDateFromJulianInteger(UnFormStr, "dd/mm/yyyy HH:MM"));

    } else if (numfmtID == 9 || numfmtID == 10) { /* PERCENTAGE */
      return getPercentageFormattedValue(UnFormStr);

    } else if ((numfmtID >= 18 && numfmtID <= 21) || numfmtID == 45 || numfmtID == 46) { /* TIME */
      return getTimeFormattedValue(UnFormStr);

    } else if (numfmtID == 47) {
      return getShortTimeFormattedValue(UnFormStr);
    } else if (numfmtID == 0 || numfmtID == 49) { /* General or Text */

      // Text with no dot, such as "42", is returned unchanged.
      if (UnFormStr.indexOf('.') > -1) {
        boolean isScientificNotation = false;
        if (UnFormStr.indexOf('E') > -1) {
          isScientificNotation = true;
        }

        // This counts every character after the dot, including exponent characters in scientific
        // text. The exclusion below keeps such text out of the trimming.
        int decimalLength = UnFormStr.length() - UnFormStr.indexOf('.') - 1;

        boolean isRoundingReq = true;

        // Trim the last digits of overlong fractions before rounding
        if (isScientificNotation == false && decimalLength > 15) {
          // For a 16-digit fraction the last two digits decide the adjustment. "…07" becomes
          // "…000" (the last digit is replaced by "00", lengthening the string). "…42" becomes
          // "…4" and "…47" becomes "…49". A 17-digit fraction drops its last two digits below 50
          // or sets them to 99.
          int checkDigit = -1;
          switch (decimalLength) {
            case 16:
              checkDigit = Short.parseShort(UnFormStr.substring(UnFormStr.length() - 2, UnFormStr.length()));
              if (checkDigit <= 9) {
                UnFormStr = UnFormStr.substring(0, UnFormStr.length() - 1) + "00";
              } else if (checkDigit > 9) {
                if (checkDigit % 10 < 5) {
                  UnFormStr = UnFormStr.substring(0, UnFormStr.length() - 1);
                } else {
                  UnFormStr = UnFormStr.substring(0, UnFormStr.length() - 1) + "9";
                }
              }
              break;
            case 17:
              checkDigit = Short.parseShort(UnFormStr.substring(UnFormStr.length() - 2, UnFormStr.length()));
              if (checkDigit < 50) {
                UnFormStr = UnFormStr.substring(0, UnFormStr.length() - 2);
              } else {
                UnFormStr = UnFormStr.substring(0, UnFormStr.length() - 2) + "99";
              }
              break;
            default:
              break;

          }
        }

        if (isRoundingReq) {
          // A US locale fixes '.' as the decimal separator. The pattern has no grouping and keeps
          // at most 15 fraction digits without trailing zeros. For example, "2.50" becomes "2.5"
          // and "3.0" becomes "3". Rounding mode UP moves any discarded digits away from zero.
          NumberFormat defaultFormat = NumberFormat.getNumberInstance(Locale.US);
          DecimalFormat df = (DecimalFormat) defaultFormat;
          String DECIMAL_INTEGER_FORMAT_STYLE1 = "#.###############";
          df.applyPattern(DECIMAL_INTEGER_FORMAT_STYLE1);
          df.setRoundingMode(RoundingMode.UP);
          FormattedString = df.format(Double.valueOf(Double.parseDouble(UnFormStr)));
          UnFormStr = FormattedString;
        }

      }
      return UnFormStr;
    }

    // Ids handled only through the custom lookup are 1 to 8, 11 to 13, 23 to 44, 48 and 50 upward.
    NumFmts NumFormats = fStyleSheetData.getNumFmts();

    // Without custom formats, the raw text is returned unchanged instead of using the fallback
    // pattern at the end.
    if (NumFormats == null) {
      return UnFormStr;
    }

    /* Find any Custom Format Codes a lookup in styles.xml */
    CT_NumFmtsNumFmt[] NumFmtData = NumFormats.getCT_NumFmtsNumFmt();

    for (int i = 0; i < NumFormats.getCT_NumFmtsNumFmtCount(); i++) {

      CT_NumFmtsNumFmt numData = NumFmtData[i];

      if (numData.getNumFmtId() == numfmtID) {

        String fmatCode = numData.getFormatCode();

        // A date-time code such as "m/d/yy\ h:mm\ AM/PM" contains a date entry, so it takes this
        // branch and is rendered as a date only.
        if (isDateFormatCode(fmatCode)) { /*DATE*/

          return (getDateFromJulianInteger(UnFormStr, "dd/mm/yyyy"));

        } else if (isTimeFormatCode(fmatCode) && !isShortTimeFormatCode(fmatCode)) { /*TIME*/
          return getTimeFormattedValue(UnFormStr);

        } else if (isShortTimeFormatCode(fmatCode)) { /*SHORT TIME*/
          return getShortTimeFormattedValue(UnFormStr);

        } else {
          return getNumberFormattedValue(UnFormStr, fmatCode);
        }
      }
    }
    // Provide for a default catchall.
    return getNumberFormattedValue(UnFormStr, "#,##0.00");
  }

  /**
   * Returns true when any date entry occurs in the code. A null code throws NullPointerException
   * from contains.
   */
  public boolean isDateFormatCode(String fmtCode) {

    for (int x = 0; x < DateFmtList.length; x++) {
      if (fmtCode.contains(DateFmtList[x])) {
        return true;
      }
    }
    return false;
  }

  public boolean isTimeFormatCode(String fmtCode) {

    for (int x = 0; x < TimeFmtList.length; x++) {
      if (fmtCode.contains(TimeFmtList[x])) {
        return true;
      }
    }
    return false;
  }

  public boolean isShortTimeFormatCode(String fmtCode) {

    for (int x = 0; x < ShortTimeFmtList.length; x++) {
      if (fmtCode.contains(ShortTimeFmtList[x])) {
        return true;
      }
    }
    return false;
  }

  public boolean isDateTimeFormatCode(String fmtCode) {

    for (int x = 0; x < DateTimeFmtList.length; x++) {
      if (fmtCode.contains(DateTimeFmtList[x])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only an exact match counts. For example, "$"#,##0 without decimals returns false.
   */
  public boolean isCurrencyFormatCode(String fmtCode) {

    final String CURRENCY = "\"$\"#,##0.00";
    if (fmtCode.equals(CURRENCY)) {
      return true;
    }
    return false;
  }

  public boolean isPercentageFormatCode(String fmtCode) {

    for (int x = 0; x < PercentageFmtList.length; x++) {
      if (fmtCode.contains(PercentageFmtList[x])) {
        return true;
      }
    }
    return false;
  }

  /**
   * The result is DecimalFormat's maximum number of fraction digits for the pattern. For example,
   * "#,##0.00" gives 2, "0" gives 0 and "0.0%" gives 1. Any pattern the constructor rejects gives
   * 1.
   */
  public static int getDecimalLength(String str) {

    int length = 0;

    try {

      DecimalFormat df = new DecimalFormat(str);

      length = df.getMaximumFractionDigits();

    } catch (Exception ex) {

      length = 1;

    }

    return length;
  }

  public String getTimeFormattedValue(String UnFormAtt) {

    String retval = null;
    // 25569 days between the Excel and the Unix epoch, 86400 seconds a day
    long numSeconds = (long) ((Double.parseDouble(UnFormAtt) - 25569) * 86400);
    Date d = new Date();
    d.setTime(numSeconds * 1000);
    SimpleDateFormat dateFormatter;

    dateFormatter = new SimpleDateFormat("hh:mm:ss a");
    // GMT keeps the JVM's local offset from shifting the hour.
    dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    retval = dateFormatter.format(d);

    return retval;

  }

  public String getShortTimeFormattedValue(String UnFormAtt) {

    String retval = null;
    // Uses the same epoch shift as getTimeFormattedValue but prints a 24-hour time, so 0.75 gives
    // "18:00:00". Fractions of a second are dropped by the cast to long.
    long numSeconds = (long) ((Double.parseDouble(UnFormAtt) - 25569) * 86400);
    Date d = new Date();
    d.setTime(numSeconds * 1000);
    SimpleDateFormat dateFormatter;

    dateFormatter = new SimpleDateFormat("HH:mm:ss");
    dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    retval = dateFormatter.format(d);

    return retval;

  }

  /**
   * Applies the same single exact-match test as isCurrencyFormatCode.
   */
  public boolean isNumberFormatCode(String fmtCode) {

    final String CURRENCY = "\"$\"#,##0.00";
    if (fmtCode.equals(CURRENCY)) {
      return true;
    }

    return false;

  }

  public String getPercentageFormattedValue(String UnFormAtt) {

    // The fraction is scaled to percent and given two decimals. For example, "0.125" gives
    // "12.50%". Because the pattern starts with '#', values below one percent have no leading
    // zero, so "0.001" gives ".10%".
    double FloatValue = Double.parseDouble(UnFormAtt);

    // Values in scientific notation are scaled the same way
    FloatValue = (FloatValue * 100);
    String FormattedStr = getNumberFormattedValue(Double.toString(FloatValue), "#.00");
    return FormattedStr + "%";
  }

  /**
   * Returns a String containing the Formated String of any custom format codes.
   *
   * @param UnFormAtt plain unformatted string value.
   * @param fmatCode format code to apply to formatted String.
   * @return retval formatted string.
   */
  public String getNumberFormattedValue(String UnFormAtt, String fmatCode) {

    double FloatValue = 0;

    try {

      // Non-numeric text returns "0.0", because the value is still 0 when the parse fails.
      FloatValue = Double.parseDouble(UnFormAtt);

    } catch (NumberFormatException ex) {
      return Double.toString(FloatValue);
    }

    String retval = UnFormAtt;

    double floatValue = Double.parseDouble(UnFormAtt);

    // The grouping and decimal symbols follow the JVM default locale, not the workbook.
    DecimalFormat dfc = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());

    int openBracket;
    int closeBracket;

    openBracket = fmatCode.indexOf("[");
    closeBracket = fmatCode.indexOf("]");

    if (openBracket >= 0) {

      // Only the first bracketed section is removed. For example, "[$$-409]#,##0.00" leaves
      // "#,##0.00", and 1234.5 is shown as "$1,234.50" with a US default locale.
      String usedString = fmatCode.substring(openBracket, closeBracket + 1);
      String sub = fmatCode.replace(usedString, "");
      // Excel escapes literal characters with a backslash, which DecimalFormat does not
      // understand. For example, "\ " becomes a plain space.
      String pattern = sub.replace("\\", "");
      pattern = pattern.trim();
      try {

        dfc.applyPattern(pattern);
        retval = dfc.format(floatValue);

        if(usedString.equals("[$$-409]")){
          retval = "$" + retval;
        }
        
      } catch (Exception ex) {

        // A pattern DecimalFormat rejects falls back to plain double text, such as "1234.5".
        retval = String.valueOf(floatValue);
      }
    } else {
      try {

        int firstQuote = fmatCode.indexOf("\"");
        int lastQuote = fmatCode.lastIndexOf("\"");

        if (firstQuote >= 0) {
          // Everything from the first quote to the last is removed. "$" is added back only for the
          // exact "$" literal, so with "kg"0.0 the value 1234.5 is shown as "1234.5" with no unit.
          String usedString = fmatCode.substring(firstQuote, lastQuote + 1);
          String sub = fmatCode.replace(usedString, "");
          String pattern = sub.replace("\\", "");
          pattern = pattern.trim();
          dfc.applyPattern(pattern);
          retval = dfc.format(floatValue);

          if(usedString.equals("\"$\"")){
            retval = "$" + retval;
          }
          
        } else {
          try {
            // A code with neither brackets nor quotes is used as the pattern itself. If
            // DecimalFormat rejects it, the "#,##0.00" pattern is used instead.
            dfc.applyPattern(fmatCode);
            retval = dfc.format(floatValue);
          } catch (IllegalArgumentException e) {

            dfc.applyPattern("#,##0.00");
            retval = dfc.format(floatValue);

          }

        }

      } catch (Exception ex) {
        retval = String.valueOf(floatValue);
      }
    }

    return retval;
  }

  /**
   * Changes MDT element in form field to a human readable date.
   *
   * @param MDTvalue Excel generated julian date integer value.
   * @param XSLXformatType Excel date specification.
   * @return Date String.
   */
  public static String getDateFromJulianInteger(String MDTvalue, String XSLXformatType) {

    String dateStr = MDTvalue;
    try {
      int time = 0;
      double dblTest = Double.parseDouble(MDTvalue);

      time = (int) Math.round(dblTest);

      // Date-only patterns round to the nearest day, so 44.6 becomes 45. Patterns with HH or MM
      // truncate instead, so that the fraction of the day remains available for the time.
      if (!XSLXformatType.contains("HH") && !XSLXformatType.contains("MM")) {
        time = (int) Math.round(dblTest);
      } else {
        time = (int) dblTest;
      }

      String sMDTYear = null;
      String sMDTMonth = null;
      String sMDTDate = null;
      int j = 0, h = 0, g = 0, f = 0, e = 0, m = 0, y = 0;
      int revtime = 0;

      // Excel treats February 29, 1900 as an existing day with serial number 60
      if (time == 60) {
        sMDTYear = Integer.toString(1900);
        sMDTMonth = Integer.toString(2);
        sMDTDate = Integer.toString(29);
        dateStr = sMDTMonth + "/" + sMDTDate + "/" + sMDTYear;
      } else {
        // The arithmetic below is calibrated for serials after the extra day Excel counts. Raising
        // smaller serials by one keeps them aligned, so serial 1 becomes 2 and yields 1 January
        // 1900.
        if (time < 60) {
          time++;
        }
        // Julian day number to calendar date
        j = time + 68569 + 2415019;
        // For example, serial 61 gives j = 2483649. The steps then give h = 68, g = 0, e = 1, f =
        // 3 and y = 1900, which is 1 March 1900.
        h = 4 * j / 146097;
        j = j - (146097 * h + 3) / 4;
        g = 4000 * (j + 1) / 1461001;
        j = j - 1461 * g / 4 + 31;
        f = 80 * j / 2447;
        e = j - 2447 * f / 80;
        m = f / 11;
        f = f + 2 - 12 * m;
        y = 100 * (h - 49) + g + m;
        sMDTYear = Integer.toString(y);
        sMDTMonth = Integer.toString(f);
        sMDTDate = Integer.toString(e);
        dateStr = sMDTMonth + "/" + sMDTDate + "/" + sMDTYear;
        // Month and day are zero-padded only when the pattern contains mm or dd. The filled
        // pattern replaces XSLXformatType so the time step below keeps the date. For example,
        // serial 61 with "dd/mm/yyyy" gives "01/03/1900".
        if (XSLXformatType.indexOf("yyyy") > -1) {
          if (XSLXformatType.indexOf("mm") > -1 && sMDTMonth.length() < 2) {
            sMDTMonth = "0" + sMDTMonth.trim();
          }
          if (XSLXformatType.indexOf("dd") > -1 && sMDTDate.length() < 2) {
            sMDTDate = "0" + sMDTDate.trim();
          }
          XSLXformatType = XSLXformatType.replace("mm", sMDTMonth).replace("dd", sMDTDate).replace("yyyy", sMDTYear);
          dateStr = XSLXformatType;
        }
        else if (XSLXformatType.indexOf("yy") > -1) {
          // The year is cut to its last two digits. For example, serial 61 with "dd/mm/yy" gives
          // "01/03/00".
          sMDTYear = sMDTYear.substring(sMDTYear.length() - 2);
          if (XSLXformatType.indexOf("mm") > -1 && sMDTMonth.length() < 2) {
            sMDTMonth = "0" + sMDTMonth.trim();
          }
          if (XSLXformatType.indexOf("dd") > -1 && sMDTDate.length() < 2) {
            sMDTDate = "0" + sMDTDate.trim();
          }
          XSLXformatType = XSLXformatType.replace("mm", sMDTMonth).replace("dd", sMDTDate).replace("yy", sMDTYear);
          dateStr = XSLXformatType;
        }
        else {
          // A pattern with no year token gives unpadded month/day/year, such as "3/1/1900".
          dateStr = sMDTMonth + '/' + sMDTDate + '/' + sMDTYear;
        }
      }

      if (XSLXformatType.contains("HH") || XSLXformatType.contains("MM") || XSLXformatType.contains("SS")) {
        // Fraction of the day in seconds
        double dblRevTest = Double.parseDouble(MDTvalue) - (time);
        revtime = (int) Math.round(dblRevTest * 86400);
        int H = revtime / 3600;

        String hourStr = Integer.toString(H);
        String minStr = Integer.toString(((revtime - H * 3600) / 60));
        String secStr = Integer.toString(((revtime - H * 3600) % 60));

        if (XSLXformatType.indexOf("HH") > -1) {
          if (hourStr.length() < 2) {
            hourStr = "0" + hourStr.trim();
          }
        }
        if (XSLXformatType.indexOf("MM") > -1) {
          if (minStr.length() < 2) {
            minStr = "0" + minStr.trim();
          }
        }
        if (XSLXformatType.indexOf("SS") > -1) {
          if (secStr.length() < 2) {
            secStr = "0" + secStr.trim();
          }
        }

        dateStr = XSLXformatType.replace("HH", hourStr).replace("MM", minStr).replace("SS", secStr);
      }

    } catch (Exception ex1) {

      // Any failure, such as non-numeric input, returns the input text unchanged.
      dateStr = MDTvalue;

    }

    return dateStr;
  }

  /**
   * Reports the flag set during construction when the strict-format parse error was detected.
   */
  public boolean isWorkbookStrictOOXML() {
    return fWorkbookIsStrictOOXML;
  }



}

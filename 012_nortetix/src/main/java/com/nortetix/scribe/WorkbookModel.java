/*
 * Opens a spreadsheet package (a zip) by unpacking it into a temp folder of its own, then loads
 * the workbook, its relationships, every sheet, the content types, the shared strings and the
 * styles into JAXB objects. Cells are addressed as "Sheet!A1", or as "A1" for the first sheet.
 * Text goes into the shared string table, numbers and booleans into the cell, and dates are stored
 * as day numbers with a date number-format style. writeToOutput writes the changed parts back into
 * the temp folder and zips the whole folder to the output stream. setInput must run before any
 * other call, and close deletes the folder.
 */
package com.nortetix.scribe;

import com.nortetix.fmkit.FeedbackException;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.io.IOUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Time;
import java.text.Format;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.openxmlformats.schemas._package._2006.content_types.CTOverride;
import org.openxmlformats.schemas._package._2006.content_types.CTTypes;
import org.openxmlformats.schemas._package._2006.relationships.CTRelationship;
import org.openxmlformats.schemas._package._2006.relationships.CTRelationships;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTCell;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTCellXfs;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTCol;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTCols;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTRElt;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTRow;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTRst;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTSheet;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTSheetData;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTSst;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTStylesheet;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTWorkbook;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTWorksheet;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTXf;
import org.openxmlformats.schemas.spreadsheetml._2006.main.ObjectFactory;
import org.openxmlformats.schemas.spreadsheetml._2006.main.STCellType;

public class WorkbookModel implements ScribeModel {

  private static final Logger log = Logger.getLogger(WorkbookModel.class.getName());
  /**
   * Groups: 2 is the optional sheet name before "!", 3 the cell reference, 4 its column letters
   * and 5 its row digits; "Sheet1!b7" gives "Sheet1", "b7", "b" and "7".
   */
  private static final Pattern CELLNAME_PATTERN = Pattern.compile("^(([^!]+)\\!)?(([A-Za-z]+)([0-9]+))$");
  /**
   * Shared by all instances and built once, over the three generated packages for spreadsheet
   * parts, package relationships and content types.
   */
  static final JAXBContext JAXB_CONTEXT;
  // XML parser with DTDs and external entities disabled
  private static final XMLInputFactory XML_INPUT_FACTORY = XMLInputFactory.newInstance();

  static {
    try {
      // A failure here is rethrown unchecked, so loading the class fails and no model can be
      // built.
      JAXB_CONTEXT = JAXBContext.newInstance("org.openxmlformats.schemas.spreadsheetml._2006.main:org.openxmlformats.schemas._package._2006.relationships:org.openxmlformats.schemas._package._2006.content_types");
    } catch (JAXBException e) {
      throw new RuntimeException(e);
    }
    XML_INPUT_FACTORY.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
    XML_INPUT_FACTORY.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
  }

  @SuppressWarnings("FieldCanBeLocal")
  private Properties properties;

  /**
   * The input stream's name, or "workbook.xlsx" when the stream has none.
   */
  private String filename;
  /**
   * Holds the unpacked package; every part is read from it and written back to it, and it is
   * zipped as a whole on output.
   */
  private File tempFolder;

  /**
   * Sheet name to parsed sheet; insertion order is the workbook's sheet order, which is why the
   * first key is the default sheet.
   */
  private Map<String, JAXBElement<CTWorksheet>> sheetsByName = new LinkedHashMap<String, JAXBElement<CTWorksheet>>();
  /**
   * Keyed by object identity, so each parsed sheet maps back to the exact file it came from.
   */
  private Map<JAXBElement<CTWorksheet>, File> sheetFiles = new IdentityHashMap<JAXBElement<CTWorksheet>, File>();
  private JAXBElement<CTTypes> contentTypesElement;
  private JAXBElement<CTRelationships> relationshipElement;
  protected JAXBElement<CTWorkbook> workbookElement;
  protected JAXBElement<CTSst> sharedStringsElement;
  protected JAXBElement<CTStylesheet> stylesheetElement;
  /**
   * Set by any write; when false, writeToOutput zips the unpacked files as they are, without
   * marshalling.
   */
  protected boolean dirty = false;
  /**
   * Set once a write removes a formula from a cell, so that writeToOutput deletes the calculation
   * chain part.
   */
  private boolean formulasChanged = false;
  /**
   * Caches the style index created for each DataType, so repeated writes of one type add only one
   * new style entry.
   */
  private EnumMap<DataType, Long> styleIdsByDateType = new EnumMap<DataType, Long>(DataType.class);
  /**
   * The sheet last looked up by cellWithName; columnForCell and styleIdFor read it, so they give
   * the right column only right after a lookup of the same cell.
   */
  private CTWorksheet worksheet;

  public WorkbookModel(Properties properties) {
    this.properties = properties;
    log.fine("Properties: " + this.properties);
  }

  public String getFilename() {
    return filename;
  }

  /**
   * Parses through a StAX reader from XML_INPUT_FACTORY, so the DTD and external-entity settings
   * apply, and reports file and stream errors as JAXBException; the file stream is closed in every
   * case.
   */
  private static Object unmarshalSafely(Unmarshaller unmarshaller, File file) throws JAXBException {
    InputStream in = null;
    try {
      in = new FileInputStream(file);
      XMLStreamReader reader = XML_INPUT_FACTORY.createXMLStreamReader(in);
      return unmarshaller.unmarshal(reader);
    } catch (IOException e) {
      throw new JAXBException(e);
    } catch (XMLStreamException e) {
      throw new JAXBException(e);
    } finally {
      IOUtils.closeQuietly(in);
    }
  }

  /**
   * Matches the sheet's relationship id against the workbook relationships. A target starting with
   * "/" is taken from the package root, any other from "xl/", so "worksheets/sheet1.xml" resolves
   * to xl/worksheets/sheet1.xml. If no id matches, it throws.
   */
  private File sheetFileFor(CTSheet sheet) {
    for (CTRelationship eachRelationship : relationshipElement.getValue().getRelationship()) {
      if (eachRelationship.getId().equals(sheet.getId())) {
        String target = eachRelationship.getTarget();
        return target.startsWith("/") ? new File(tempFolder, target.substring(1)) : new File(tempFolder, "xl/" + target);
      }
    }
    throw new IllegalStateException("No relationship for sheet " + sheet.getName());
  }

  @Override
  public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
    filename = stream.getName();
    if (filename == null) {
      filename = "workbook.xlsx";
    }

    InputStream replacementStream = stream.getStream();
    // Every instance uses its own uniquely named folder in the temp directory, so models open at
    // the same time do not touch each other's files.
    tempFolder = File.createTempFile("Scribe", "");
    // createTempFile reserves a unique name as a file; deleting that file frees the name so a
    // directory can be made there, and anything still at that path is removed first.
    tempFolder.delete();
    if (tempFolder.exists()) {
      IOUtils.deleteRecursive(tempFolder);
    }
    // mkdir returning false is only an error when the directory still does not exist afterwards.
    if (!tempFolder.mkdir()) {
      if (!tempFolder.exists()) {
        throw new IllegalStateException("Could not create temp directory at " +
            tempFolder.getAbsolutePath() + "; check permissions.");
      }
    }

    ZipInputStream zipStream = new ZipInputStream(replacementStream);
    try {
      // A false return, which the message treats as "not a spreadsheet package", stops loading
      // before any XML is read.
      if (!IOUtils.unzipStream(zipStream, tempFolder)) {
        throw new IllegalStateException("The provided file " + stream.getName() + " is not an Excel XML document");
      }
    }
    finally {
      zipStream.close();
    }

    try {
      JAXBContext context = JAXB_CONTEXT;
      Unmarshaller unmarshaller = context.createUnmarshaller();
      // Validation events that mention the markup-compatibility namespace are logged and skipped;
      // any other event returns false, which ends the unmarshal with a JAXBException that is
      // rethrown below as a RuntimeException.
      unmarshaller.setEventHandler(new ValidationEventHandler() {
        public boolean handleEvent(ValidationEvent event) {
          if (event.toString().contains("http://schemas.openxmlformats.org/markup-compatibility/2006")) {
            log.log(Level.WARNING, "Ignoring Unmarshalling error for " + event.getMessage());
            return true;
          }
          return false;
        }
      });

      File documentXmlFile = new File(tempFolder, "xl/workbook.xml");
      if (!documentXmlFile.exists()) {
        throw new IllegalStateException("Could not locate Excel XML data at " +
            documentXmlFile.getAbsolutePath());
      }

      log.info("Reading document XML from " + documentXmlFile);

      // The relationships must be loaded before the sheet loop, because sheetFileFor looks up each
      // sheet's file in them.
      workbookElement = (JAXBElement<CTWorkbook>) unmarshalSafely(unmarshaller, documentXmlFile);
      CTWorkbook workbook = workbookElement.getValue();

      relationshipElement = (JAXBElement<CTRelationships>) unmarshalSafely(unmarshaller, new File(tempFolder, "xl/_rels/workbook.xml.rels"));
      List<CTSheet> sheets = workbook.getSheets().getSheet();
      for (CTSheet eachSheet : sheets) {
        // Each sheet's file is found through its relationship id, and writeToOutput writes the
        // sheet back to that same file. sheetsByName is a LinkedHashMap so that it keeps the
        // workbook order.
        File sheetFile = sheetFileFor(eachSheet);
        JAXBElement<CTWorksheet> sheetElement =
            (JAXBElement<CTWorksheet>) unmarshalSafely(unmarshaller, sheetFile);
        sheetsByName.put(eachSheet.getName(), sheetElement);
        sheetFiles.put(sheetElement, sheetFile);
      }

      // Content types are loaded before the shared strings so that a missing shared-strings part
      // can be registered in them.
      contentTypesElement = (JAXBElement<CTTypes>) unmarshalSafely(unmarshaller, new File(tempFolder, "[Content_Types].xml"));

      File sharedStringsFile = new File(tempFolder, "xl/sharedStrings.xml");
      if (sharedStringsFile.exists()) {
        sharedStringsElement =
            (JAXBElement<CTSst>) unmarshalSafely(unmarshaller, sharedStringsFile);
      } else {
        // With no shared-strings part, an empty table is created, and both a content-type override
        // and a workbook relationship are added, so the part written on save is declared in the
        // package.
        CTSst sharedStrings = new CTSst();
        sharedStringsElement = new ObjectFactory().createSst(sharedStrings);

        CTOverride sharedStringsType = new CTOverride();
        sharedStringsType.setPartName("/xl/sharedStrings.xml");
        sharedStringsType.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml");
        contentTypesElement.getValue().getDefaultOrOverride().add(sharedStringsType);

        List<CTRelationship> relationships = relationshipElement.getValue().getRelationship();
        CTRelationship stringRelation = new CTRelationship();
        // The new id is one past the current relationship count; with three relationships it
        // becomes "rId4".
        stringRelation.setId("rId" + (relationships.size() + 1));
        stringRelation.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");
        stringRelation.setTarget("sharedStrings.xml");
        relationships.add(stringRelation);
      }

      File stylesFile = new File(tempFolder, "xl/styles.xml");
      if (stylesFile.exists()) {
        stylesheetElement =
            (JAXBElement<CTStylesheet>) unmarshalSafely(unmarshaller, stylesFile);
      } else {
        // With no styles part, a stylesheet with one default cell format is built, so style index
        // 0, which cells have when they set no style, resolves to an entry.
        CTStylesheet styleSheet = new CTStylesheet();
        CTCellXfs cellXfs = new CTCellXfs();
        CTXf defaultXf = new CTXf();
        defaultXf.setNumFmtId(0L);
        defaultXf.setFontId(0L);
        defaultXf.setFillId(0L);
        defaultXf.setBorderId(0L);
        cellXfs.getXf().add(defaultXf);
        styleSheet.setCellXfs(cellXfs);
        stylesheetElement = new ObjectFactory().createStyleSheet(styleSheet);
      }
    }
    catch (JAXBException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void close() throws IOException {
    // Null when setInput never ran, in which case there is nothing to delete.
    if (tempFolder != null) {
      IOUtils.deleteRecursive(tempFolder);
    }
  }

  /**
   * Get a list of the sheet names in this workbook
   */
  @Override
  public List<String> getFieldList() throws FeedbackException {
    // Names come out in workbook order because sheetsByName keeps insertion order.
    List<String> result = new ArrayList<String>(sheetsByName.size());
    for (Map.Entry<String, JAXBElement<CTWorksheet>> eachEntry : sheetsByName.entrySet()) {
      String sheetName = eachEntry.getKey();
      result.add(sheetName);
    }
    return result;
  }

  /**
   * Read a value from the specified cell name of the form SheetName!CellId or just CellId (defaults to the first sheet)
   */
  @Override
  public Object readValue(String cellName) throws FeedbackException {
    // A cell that is absent, or whose row is absent, reads as null; nothing is created.
    CTCell cell = cellWithName(cellName, false);
    if (cell == null) {
      return null;
    }
    return cellValue(cell);
  }

  /**
   * Turns the stored text into a Java value by cell type: a shared-string index becomes its text,
   * an empty value becomes null, inline and formula strings are returned as written, and anything
   * else is parsed with a Format picked from the cell's style.
   */
  private Object cellValue(CTCell cell) {
    if (cell.getT() == STCellType.S) {
      return sharedStringForCell(cell);
    }
    String s = cell.getV();
    if (s == null || s.length() == 0) {
      return null;
    }
    if (cell.getT() == STCellType.INLINE_STR || cell.getT() == STCellType.STR) {
      return s;
    }
    // The style number indexes the stylesheet's cellXfs list; style 0 is its first entry.
    long style = cell.getS();
    CTXf ctXf = stylesheetElement.getValue().getCellXfs().getXf().get((int) style);
    // False when there is no workbookPr element, otherwise the workbook's date1904 flag. writeDate
    // computes it the same way, so dates that are read and written use the same epoch.
    boolean date1904 = workbookElement.getValue().getWorkbookPr() != null &&
        workbookElement.getValue().getWorkbookPr().isDate1904();
    Format format = FormatFactory.forStyle(
        stylesheetElement.getValue(),
        ctXf,
        date1904);
    // A value the chosen format cannot parse is rethrown as an unchecked exception rather than
    // returned as text.
    try {
      return format.parseObject(s);
    } catch (ParseException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * The cell's value is a decimal index into the shared string list. A rich-text entry, with no
   * plain text but one or more runs, is returned as its runs joined in order; any other entry
   * returns its plain text, which may be null.
   */
  private String sharedStringForCell(CTCell cell) {
    String sharedStringRefString = cell.getV();
    int valueIndex = Integer.parseInt(sharedStringRefString);
    CTRst value = sharedStringsElement.getValue().getSi().get(valueIndex);
    if (value.getT() == null && !value.getR().isEmpty()) {
      StringBuilder result = new StringBuilder(value.getR().size());
      for (CTRElt eachChar : value.getR()) {
        result.append(eachChar.getT());
      }
      return result.toString();
    }
    return value.getT();
  }

  /**
   * Scans every cell of every sheet for another shared-string cell with the same index, comparing
   * cells by identity so the cell itself never counts. A cell with no value is never treated as
   * shared.
   */
  private boolean isSharedStringUsedElsewhere(CTCell cell) {
    String index = cell.getV();
    for (JAXBElement<CTWorksheet> element : sheetsByName.values()) {
      for (CTRow row : element.getValue().getSheetData().getRow()) {
        for (CTCell other : row.getC()) {
          if (other != cell && other.getT() == STCellType.S && index != null && index.equals(other.getV())) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Write the specified value into the specified cell. valueToSet may be a Java Number, a Boolean,
   * a java.sql.Date or java.util.Date, or a java.sql.Time; anything else is written as text.
   */
  @Override
  public void writeValue(String cellName, Object valueToSet) throws FeedbackException {
    // Used only for the Boolean test below; every other branch works from valueToSet.
    String stringValue = String.valueOf(valueToSet);
    CTCell cell;
    // The order of tests matters: java.sql.Time and java.sql.Date both extend java.util.Date, so
    // they must be tested before the plain Date case or they would be written as timestamps.
    if (valueToSet instanceof Time) {
      cell = writeDate(cellName, (Date) valueToSet, DataType.Time);
    } else if (valueToSet instanceof java.sql.Date) {
      cell = writeDate(cellName, (Date) valueToSet, DataType.Date);
    } else if (valueToSet instanceof Date) {
      cell = writeDate(cellName, (Date) valueToSet, DataType.Timestamp);
    } else if (valueToSet instanceof Number) {
      // The type passed in is applied only when the cell is new; the next line sets it on an
      // existing cell too.
      cell = cellWithName(cellName, true, STCellType.N);
      cell.setT(STCellType.N);
      cell.setV(String.valueOf(valueToSet));
      cell.setS(styleIdFor(cell, DataType.Number));
    } else if (valueToSet instanceof Boolean) {
      cell = cellWithName(cellName, true, STCellType.B);
      cell.setT(STCellType.B);
      // For a Boolean, String.valueOf gives "true" or "false", so TRUE is stored as "1" and FALSE
      // as "0".
      cell.setV("1".equals(stringValue) || Boolean.valueOf(stringValue) ? "1" : "0");
    } else {
      // A new cell is created as a shared-string cell, but its value is still empty, so it takes
      // the append path below.
      cell = cellWithName(cellName, true, STCellType.S);
      String sharedStringRefString = null;
      // Only a cell that already points at a shared string no other cell uses reuses that entry.
      // Any other cell gets a new entry appended at the end, and the cell stores its index.
      if (cell.getT() == STCellType.S && !isSharedStringUsedElsewhere(cell)) {
        sharedStringRefString = cell.getV();
      }

      List<CTRst> list = sharedStringsElement.getValue().getSi();

      CTRst sharedString;
      if (sharedStringRefString == null) {
        sharedString = new CTRst();
        list.add(sharedString);
        // The cell stores the new entry's index; with five entries before the append it stores
        // "4".
        cell.setV(String.valueOf(list.size() - 1));
        cell.setT(STCellType.S);
      }
      else {
        // The index was read from this cell and is used by no other cell, so overwriting that
        // entry changes only this cell's text.
        int valueIndex = Integer.parseInt(sharedStringRefString);
        sharedString = list.get(valueIndex);
      }
      // Replace control characters other than tab, newline and carriage return with spaces
      StringBuffer cookedString = new StringBuffer(stringValue.length());
      for (char c : stringValue.toCharArray()) {
        // Characters with codes 0 to 0x1F are control characters; only tab, line feed and carriage
        // return survive, for example a form feed becomes a space.
        if (c <= 0x1F) {
          if (c == 0x09 || c == 0x0a || c == 0x0d) {
            cookedString.append(c);
          } else {
            cookedString.append(' ');
          }
        }
        else {
          cookedString.append(c);
        }
      }
      // Clearing the runs next leaves only this plain text, so sharedStringForCell returns it
      // rather than joining stale runs.
      sharedString.setT(cookedString.toString());
      // A reused entry is pointed at by no other cell, so only this cell shows the new text.
      sharedString.getR().clear();
      sharedString.getRPh().clear();
    }
    // Writing a value over a formula cell removes the formula, so the new value is not recomputed
    // over.
    if (cell.getF() != null) {
      formulasChanged = true;
      cell.setF(null);
    }
    setDirty(true);
  }

  /**
   * Stores a date as a number under an epoch chosen the same way cellValue chooses it. A cell
   * whose style is still 0 gets a style for dataType; a cell with a nonzero style keeps it.
   */
  private CTCell writeDate(String cellName, Date valueToSet, DataType dataType) throws FeedbackException {
    boolean date1904 = workbookElement.getValue().getWorkbookPr() != null &&
        workbookElement.getValue().getWorkbookPr().isDate1904();
    CTCell cell = cellWithName(cellName, true);
    cell.setT(STCellType.N);
    long s = cell.getS();
    if (s == 0) {
      cell.setS(styleIdFor(cell, dataType));
    }
    // The formatted string is the day count that goes into the cell's value, with the time of day
    // as a fraction when the DataType includes a time.
    ExcelDateFormat format = new ExcelDateFormat(date1904, dataType);
    String daysString = format.format((java.util.Date) valueToSet);
    cell.setV(daysString);
    return cell;
  }

  /**
   * Returns the column definition of the sheet last looked up by cellWithName whose min..max range
   * covers the cell's column; a range of 2 to 5 covers columns B through E. Returns null when no
   * range covers it.
   */
  @Nullable
  private CTCol columnForCell(CTCell cell) {
    int columnNumber = columnNumberForCellIdentifier(cell.getR());
    for (CTCols eachCol : worksheet.getCols()) {
      for (CTCol subCol : eachCol.getCol()) {
        if (subCol.getMin() <= columnNumber && subCol.getMax() >= columnNumber) {
          return subCol;
        }
      }
    }
    return null;
  }

  /**
   * Converts column letters to a 1-based column number in base 26. Each letter's base-36 digit
   * value minus 9 gives A=1 to Z=26. For "AB": A gives 1, then 1*26 + 2 = 28. The identifier must
   * match the full cell-name pattern, optionally with a sheet prefix.
   */
  static int columnNumberForCellIdentifier(String cellIdentifier) {
    CellName name = new CellName(cellIdentifier);
    String letters = name.cellLetters;
    int result = 0;
    for (int i = 0; i < letters.length(); i++) {
      if (result != 0) {
        result *= 26;
      }
      String eachLetter = letters.substring(i, i + 1);
      result += Integer.parseInt(eachLetter, 36) - 9;
    }
    return result;
  }

  /**
   * Picks a style for a written cell. The cell's own nonzero style comes first, then a nonzero
   * style on its column; otherwise a format with dataType's number format is appended to cellXfs
   * once per model and its index reused. With three entries already present, the new index is 3.
   */
  @NotNull
  private Long styleIdFor(
      CTCell cell,
      DataType dataType) {
    if (cell.getS() != 0) {
      Long l = cell.getS();
      if (l != null) return l;
    } else {
      // Needs the worksheet field to hold this cell's sheet, which holds when cellWithName has
      // just returned this cell.
      CTCol ctCol = columnForCell(cell);
      long style;
      if (ctCol == null || (style = ctCol.getStyle()) == 0) {
        Long result = styleIdsByDateType.get(dataType);
        if (result == null) {
          Long numFormatId = dataType.getNumFormatId();
          CTXf newStyle = new CTXf();
          newStyle.setNumFmtId(numFormatId);
          newStyle.setFontId(0L);
          newStyle.setFillId(0L);
          newStyle.setBorderId(0L);
          newStyle.setApplyNumberFormat(Boolean.TRUE);

          List<CTXf> styles = stylesheetElement.getValue().getCellXfs().getXf();
          styles.add(newStyle);
          result = new Long(styles.size() - 1);
          styleIdsByDateType.put(dataType, result);
        }
        Long l = result;
        if (l != null) return l;
      } else {
        Long l = style;
        if (l != null) return l;
      }
    }
    // @NotNull method must not return null
    throw new IllegalStateException();
  }

  /**
   * Finds a row by its 1-based number with a linear search. When creating, the new row goes before
   * the first row with a larger number, so rows stay in ascending order: with rows 1, 3 and 7, row
   * 5 lands between 3 and 7, and row 9 is appended. Returns null when the row is absent and
   * creation is off.
   */
  private CTRow rowWithName(CTSheetData data, int rowIndex, boolean createIfNotExists) {
    for (CTRow eachRow : data.getRow()) {
      if (eachRow.getR().intValue() == rowIndex) {
        return eachRow;
      }
    }
    if (createIfNotExists) {
      CTRow newRow = new CTRow();
      newRow.setR((long) rowIndex);
      log.log(Level.INFO, "Inserting row " + newRow + " at " + rowIndex);
      ListIterator<CTRow> iterator = data.getRow().listIterator();
      while (iterator.hasNext()) {
        CTRow eachRow = iterator.next();
        if (eachRow.getR().intValue() > rowIndex) {
          // Stepping back makes add insert before the larger row rather than after it.
          iterator.previous();
          iterator.add(newRow);
          return newRow;
        }
      }
      iterator.add(newRow);
      return newRow;
    }
    return null;
  }

  /**
   * Get the cell with specified name, creating intermediate elements as necessary
   * @return the cell with the specified name, or null iff there's no such cell.
   * @throws FeedbackException  if the cell name is invalid or there's no such sheet
   */
  CTCell cellWithName(String cellName, boolean createIfNotExists) throws FeedbackException {
    return cellWithName(cellName, createIfNotExists, null);
  }

  /**
   * Parses the name, defaults to the first sheet, and records that sheet in the worksheet field.
   * It then finds or creates the row and cell. Letters are upper-cased, so "b2" finds the cell
   * stored as "B2". cellType is applied only to a newly created cell.
   */
  private CTCell cellWithName(
      String cellName,
      boolean createIfNotExists,
      STCellType cellType) throws FeedbackException {
    Matcher m = CELLNAME_PATTERN.matcher(cellName);
    if (!m.find()) {
      throw new FeedbackException("Invalid cell name: " + cellName);
    }
    int rowIndex = Integer.parseInt(m.group(5));
    String cellLettersAndNumber = m.group(3).toUpperCase();
    String cellLetters = m.group(4).toUpperCase();
    String sheetName = m.group(2);
    if (sheetName == null || sheetName.length() == 0) {
      // sheetsByName keeps workbook order, so this is the workbook's first sheet.
      sheetName = sheetsByName.keySet().iterator().next();
    }
    JAXBElement<CTWorksheet> sheetElement = sheetsByName.get(sheetName);
    if (sheetElement == null) {
      // An unknown sheet name is reported to the caller even when creation is on; sheets are never
      // created.
      throw new FeedbackException("No such sheet: " + cellName);
    }

    // This side effect is what columnForCell and styleIdFor rely on.
    worksheet = sheetElement.getValue();
    CTSheetData data = worksheet.getSheetData();
    CTCell result = null;

    CTRow ctRow = rowWithName(data, rowIndex, createIfNotExists);
    if (ctRow != null) {
      boolean foundExisting = false;
      for (CTCell eachCell : ctRow.getC()) {
        if (eachCell.getR().equals(cellLettersAndNumber)) {
          result = eachCell;
          foundExisting = true;
          break;
        }
      }
      if (!foundExisting && createIfNotExists) {
        // Reading the letters as a base-36 number gives the same order as columns: "Z" is 35, and
        // every two-letter name is at least 370 ("AA"), so longer names always sort after shorter
        // ones.
        int newCellIndex = Integer.parseInt(cellLetters, 36);
        result = new CTCell();
        // A new cell inherits its row's style.
        result.setS(ctRow.getS());
        result.setR(cellLettersAndNumber);
        log.log(Level.FINE, "Adding cell " + result + " at " + cellName);
        ListIterator<CTCell> iterator = ctRow.getC().listIterator();
        boolean addedToRow = false;
        while (iterator.hasNext()) {
          CTCell eachCell = iterator.next();
          // The letters before the first digit of an existing reference, for example "AB" from
          // "AB12".
          String eachCellLetters = eachCell.getR().split("[0-9]")[0];
          int eachCellIndex = Integer.parseInt(eachCellLetters, 36);
          if (eachCellIndex > newCellIndex) {
            iterator.previous();
            iterator.add(result);
            addedToRow = true;
            break;
          }
        }
        // No existing cell lies to the right, so the new cell goes at the end of the row.
        if (!addedToRow) {
          iterator.add(result);
        }
        if (cellType != null) {
          result.setT(cellType);
        }
      }
    } else {
      // rowWithName returns null only when creation is off.
      assert !createIfNotExists;
    }
    return result;
  }


  /**
   * Write model out to output as a zipped Excel XML document
   */
  @Override
  public void writeToOutput(OutputStream out) throws IOException, FeedbackException {
    // Only when something was written are the parts marshalled back over their unpacked files;
    // otherwise the folder is zipped unchanged.
    if (dirty) {
      try {
        JAXBContext context = JAXB_CONTEXT;
        Marshaller marshaller = context.createMarshaller();
        // Each sheet goes back to the file it was read from, found through the identity map.
        for (JAXBElement<CTWorksheet> eachSheet : sheetsByName.values()) {
          prepForSave(eachSheet.getValue());
          File sheetFile = sheetFiles.get(eachSheet);
          BufferedOutputStream eachSheetOut = new BufferedOutputStream(new FileOutputStream(sheetFile));
          try {
            marshaller.marshal(eachSheet, eachSheetOut);
          } finally {
            IOUtils.closeQuietly(eachSheetOut);
          }
        }
        // count is the number of entries and uniqueCount the number of distinct plain texts;
        // entries "a", "b", "a" give 3 and 2. All rich-text entries, whose plain text is null,
        // count as one distinct value.
        long count = 0L;
        Set<String> unique = new HashSet<String>();
        for (CTRst ctRst : sharedStringsElement.getValue().getSi()) {
          count += 1;
          unique.add(ctRst.getT());
        }
        sharedStringsElement.getValue().setCount(count);
        sharedStringsElement.getValue().setUniqueCount((long) unique.size());

        // The shared strings, content types, relationships and styles are written every time,
        // because setInput may have added or changed them.
        marshaller.marshal(sharedStringsElement, new File(tempFolder, "xl/sharedStrings.xml"));
        marshaller.marshal(contentTypesElement, new File(tempFolder, "[Content_Types].xml"));
        marshaller.marshal(relationshipElement, new File(tempFolder, "xl/_rels/workbook.xml.rels"));
        marshaller.marshal(stylesheetElement, new File(tempFolder, "xl/styles.xml"));

        // Only reached when all marshalling succeeds; a JAXBException leaves the model dirty.
        setDirty(false);
      } catch (JAXBException e) {
        throw new FeedbackException("Failed writing XML", e);
      }
      // Remove the calculation chain if any formulas were cleared:
      if (formulasChanged) {
        // Deletes the calculation chain part when a formula was removed from a cell.
        new File(tempFolder, "xl/calcChain.xml").delete();
      }
    }
    // The whole temp folder is zipped, including parts that were never parsed.
    ZipOutputStream zos = new ZipOutputStream(out);
    try {
      ScribeUtils.zipRecursive(zos, tempFolder.listFiles(), null);
    }
    finally {
      zos.close();
    }
  }

  /**
   * Drops the cached result of every formula cell that has one, so no stale result is written out.
   * Cells with no cached value are left as they are.
   */
  private void prepForSave(CTWorksheet worksheet) {
    for (CTRow eachRow : worksheet.getSheetData().getRow()) {
      for (CTCell eachCell : eachRow.getC()) {
        if (dirty) {
          if (eachCell.getF() != null) {
            if (eachCell.getV() == null || eachCell.getV().length() == 0) {
              continue;
            }
            // Clear the cached value of this formula cell
            log.log(Level.FINE, "Nuking value for formula cell {0}", eachCell.getR());
            eachCell.setV(null);
          }
        }
      }
    }
  }

  /**
   * Get all the readable text of the workbook
   */
  @Override
  public Reader getText() throws IOException {
    // Shared-string entries come first, one per line, with rich-text runs joined, then the raw
    // stored value of every cell that is not a shared-string cell. Numbers and dates therefore
    // appear as stored, for example a date as its day count.
    StringBuilder result = new StringBuilder(1024);
    for (CTRst eachRst : sharedStringsElement.getValue().getSi()) {
      if (result.length() != 0) {
        result.append("\n");
      }
      if (eachRst.getT() == null) {
        for (CTRElt eachRun : eachRst.getR()) {
          result.append(eachRun.getT());
        }
      } else {
        result.append(eachRst.getT());
      }
    }
    for (JAXBElement<CTWorksheet> element : sheetsByName.values()) {
      for (CTRow row :  element.getValue().getSheetData().getRow()) {
        for (CTCell cell : row.getC()) {
          // Shared-string cells are skipped because their text was already added from the table
          // above.
          if ("s".equals(cell.getT().value())) continue;
          if (cell.getV() != null && cell.getV().length() > 0) {
            if (result.length() > 0) {
              result.append("\n");
            }
            result.append(cell.getV());
          }
        }
      }
    }
    return new StringReader(result.toString());
  }

  /**
   * Get all the unique elements of the workbook that make useful index terms
   */
  @Override
  public Reader getIndex() throws IOException {
    // Collects distinct index terms. Shared-string text is split on whitespace, and each word is
    // lower-cased for the stop-word test and the duplicate check but added in its original case
    // the first time it is seen, so "Total total" yields only "Total". Rich-text entries with no
    // plain text add nothing.
    HashSet<String> uniqueWords = new HashSet<String>();
    StringBuilder result = new StringBuilder(1024);
    for (CTRst eachRst : sharedStringsElement.getValue().getSi()) {
      String s = eachRst.getT();
      if (s != null) {
        String[] words = s.split("\\s+");
        for (String eachWord : words) {
          String lower = eachWord.toLowerCase();
          if (StopWords.isValidWord(lower)) {
            if (uniqueWords.add(lower)) {
              if (result.length() != 0) {
                result.append("\n");
              }
              result.append(eachWord);
            }
          }
        }
      }
    }
    // Raw values of cells that are not shared-string cells are checked against the same set
    // without lower-casing and added whole, without splitting.
    for (JAXBElement<CTWorksheet> element : sheetsByName.values()) {
      for (CTRow row :  element.getValue().getSheetData().getRow()) {
        for (CTCell cell : row.getC()) {
          if ("s".equals(cell.getT().value())) continue;
          String value = cell.getV();
          if (value != null && value.length() > 0) {
            if (uniqueWords.add(value)) {
              if (result.length() > 0) {
                result.append("\n");
              }
              result.append(value);
            }
          }
        }
      }
    }
    return new StringReader(result.toString());
  }

  public void replaceText(String textToFind, String replacementText) {
    throw new AbstractMethodError("Not Implemented");
  }

  private void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  /**
   * The same parse as cellWithName, but an invalid name throws IllegalArgumentException instead of
   * FeedbackException; it is used for column-number conversion.
   */
  private static class CellName {
    private int rowIndex;
    private String cellLettersAndNumber;
    private String cellLetters;
    private String sheetName;

    /**
     * Parse a cell name with optional sheet name
     */
    public CellName(String cellName) {
      Matcher m = CELLNAME_PATTERN.matcher(cellName);
      if (!m.find()) {
        throw new IllegalArgumentException("Invalid cell name: " + cellName);
      }
      rowIndex = Integer.parseInt(m.group(5));
      cellLettersAndNumber = m.group(3).toUpperCase();
      cellLetters = m.group(4).toUpperCase();
      // Null when the name has no "Sheet!" prefix.
      sheetName = m.group(2);
    }
  }


}

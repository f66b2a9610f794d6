/*
 * Loads an .xlsx package into a fresh temporary folder, unmarshals its workbook, worksheets,
 * relationships, styles, shared strings, drawings, comments and themes with JAXB, and lets callers
 * read and write cells by A1-style names. setInput must run before anything else, because it fills
 * the maps and elements that every other method reads. Reads go through cellWithName or
 * cellWithRowAndColumn, which also set the shared worksheet field that columnForCell depends on.
 * Values are then decoded through the shared-string table or through a Format chosen from the
 * cell's style. Writes change the in-memory XML, appending styles, fills, shared strings or
 * drawing parts as needed, and set the dirty flag. writeToOutput marshals the changed parts back
 * into the folder and zips the whole folder to the caller's stream, and close deletes the folder.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.PluginUtils;
import com.nortetix.fmkit.VersionInfo;
import com.nortetix.fmkit.types.FMType;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.io.CustomNameFilter;
import com.nortetix.io.IOUtils;
import com.nortetix.io.ZipExtractor;
import com.nortetix.shared.Bool;
import com.nortetix.shared.CaseInsensitiveMap;
import com.nortetix.shared.CollectionUtils;
import com.nortetix.shared.StringUtils;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.text.Format;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.activation.MimetypesFileTypeMap;
import javax.imageio.ImageIO;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.openxmlformats.schemas._package._2006.content_types.CTDefault;
import org.openxmlformats.schemas._package._2006.content_types.CTOverride;
import org.openxmlformats.schemas._package._2006.content_types.CTTypes;
import org.openxmlformats.schemas._package._2006.relationships.CTRelationship;
import org.openxmlformats.schemas._package._2006.relationships.CTRelationships;
import org.openxmlformats.schemas.drawingml._2006.main.CTBlip;
import org.openxmlformats.schemas.drawingml._2006.main.CTBlipFillProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTColorScheme;
import org.openxmlformats.schemas.drawingml._2006.main.CTNonVisualDrawingProps;
import org.openxmlformats.schemas.drawingml._2006.main.CTNonVisualPictureProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTOfficeStyleSheet;
import org.openxmlformats.schemas.drawingml._2006.main.CTPictureLocking;
import org.openxmlformats.schemas.drawingml._2006.main.CTPositiveSize2D;
import org.openxmlformats.schemas.drawingml._2006.main.CTPresetGeometry2D;
import org.openxmlformats.schemas.drawingml._2006.main.CTRelativeRect;
import org.openxmlformats.schemas.drawingml._2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTStretchInfoProperties;
import org.openxmlformats.schemas.drawingml._2006.main.STShapeType;
import org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing.CTAnchorClientData;
import org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing.CTDrawing;
import org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing.CTMarker;
import org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing.CTOneCellAnchor;
import org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing.CTPicture;
import org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing.CTPictureNonVisual;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTBooleanProperty;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTCell;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTCellAlignment;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTCellFormula;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTCellXfs;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTCol;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTColor;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTCols;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTComment;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTComments;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTFill;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTFills;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTFontName;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTFontSize;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTRElt;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTRPrElt;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTRow;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTRst;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTSheet;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTSheetCalcPr;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTSheetData;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTSst;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTStylesheet;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTUnderlineProperty;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTVerticalAlignFontProperty;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTWorkbook;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTWorksheet;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTXf;
import org.openxmlformats.schemas.spreadsheetml._2006.main.ObjectFactory;
import org.openxmlformats.schemas.spreadsheetml._2006.main.STCellType;
import org.openxmlformats.schemas.spreadsheetml._2006.main.STPatternType;
import org.openxmlformats.schemas.spreadsheetml._2006.main.STVerticalAlignRun;

public class WorkbookModel implements ScribeModel {

  private static final Logger log = Logger.getLogger(WorkbookModel.class.getName());
  protected static final char NEWLINE = '\n';
  /**
   * Group 2 is the optional sheet name before "!", group 3 the column letters plus row digits,
   * group 4 the letters and group 5 the digits. For example, "Data!b12" yields "Data", "b12", "b"
   * and "12". The ^ and $ anchors make find() behave as a whole-string match, so text such as
   * "A1:B2" or "SUM(A1)" does not match.
   */
  private static final Pattern CELLNAME_PATTERN = Pattern.compile("^(([^!]+)\\!)?(([A-Za-z]+)([0-9]+))$");
  private static final Pattern CELLNAME_PATTERN_R1C1 = Pattern.compile("^(([^!]+)\\!)?R([0-9]+)C([0-9]+)$");

  /**
   * Shared by every instance, and unmarshallers and marshallers are created from it on each call.
   * It is built once in the static block below.
   */
  static final JAXBContext JAXB_CONTEXT;

  private final Properties properties;
  private String filename;
  private File tempFolder;
  /**
   * Insertion order is the order of the sheet entries in workbook.xml. The first key is therefore
   * the first loaded worksheet, which is the fallback whenever a cell name carries no sheet.
   */
  private LinkedHashMap<String, JAXBElement<CTWorksheet>> sheetsByName = new LinkedHashMap<>();
  /**
   * Case-insensitive, so a sheet name typed in another case still finds the file the sheet was
   * read from. That file's name is also the key for the sheet's rels file, for example
   * "sheet1.xml" leads to "sheet1.xml.rels".
   */
  private Map<String, File> sheetFilesByName = new CaseInsensitiveMap<>();
  private JAXBElement<CTTypes> contentTypesElement;
  private JAXBElement<CTRelationships> relationshipElement;
  protected JAXBElement<CTWorkbook> workbookElement;
  /**
   * A shared-string cell's v holds the zero-based position of its si entry in this list. The code
   * here only appends entries or edits their text, so existing positions stay valid for the cells
   * that point at them.
   */
  protected JAXBElement<CTSst> sharedStringsElement;
  protected JAXBElement<CTStylesheet> stylesheetElement;
  /**
   * Set by writes and by registering image content types. writeToOutput marshals the in-memory
   * parts only while this is set; otherwise it zips the folder exactly as it was extracted.
   */
  protected boolean dirty = false;
  /**
   * Set when a plain write replaces a formula cell's formula. writeToOutput then deletes
   * xl/calcChain.xml along with the other saved parts.
   */
  private boolean formulasChanged = false;
  /**
   * Caches the cellXfs index that styleIdFor created for each DataType, so repeated writes of the
   * same type share one style entry rather than appending a new one each time.
   */
  private EnumMap<DataType, Long> styleIdsByDataType = new EnumMap<>(DataType.class);
  /**
   * Holds the sheet picked by the most recent cellWithName or cellWithRowAndColumn call.
   * columnForCell reads it, so it must only run after one of those calls has been made for the
   * same sheet.
   */
  private CTWorksheet worksheet;
  /**
   * Null, or a version below "2", disables ranges, MaxCol/MaxRow, images and HTML rich text; those
   * paths check this before doing anything.
   */
  @Nullable
  private final VersionInfo version;
  /**
   * Keyed by file name, for example "sheet1.xml.rels", "drawing1.xml" or "comments1.xml", which is
   * how the rels targets are matched to the loaded parts.
   */
  private Map<String, JAXBElement<CTRelationships>> worksheetRelsByName = new HashMap<>();
  private Map<String, JAXBElement<CTDrawing>> drawingsByName = new HashMap<>();
  private Map<String, JAXBElement<CTComments>> commentsByFilename = new HashMap<>();
  private Map<String, JAXBElement<CTRelationships>> drawingRelsByName = new HashMap<>();
  /**
   * Built lazily by commentText. For each sheet name it maps a comment's ref, such as "B2", to the
   * comment, so the comment list is scanned only once per sheet.
   */
  private Map<String, Map<String, CTComment>> commentIndexBySheetName = new HashMap<>();
  /**
   * Holds theme files in load order; backgroundColor only ever reads the first one.
   */
  private Map<String, JAXBElement<CTOfficeStyleSheet>> themes = new LinkedHashMap<>();

  static {
    try {
      // A failure here is wrapped in a RuntimeException, which makes the class fail to initialize,
      // so no model can be created without the schema packages on the classpath.
      JAXB_CONTEXT = JAXBContext.newInstance("org.openxmlformats.schemas.spreadsheetml._2006.main:org.openxmlformats.schemas._package._2006.relationships:org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing:org.openxmlformats.schemas.drawingml._2006.chart:org.openxmlformats.schemas._package._2006.content_types");
    } catch (JAXBException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Keeps the properties and the version; the version later gates the features that need "2" or
   * above.
   */
  public WorkbookModel(Properties properties, @Nullable VersionInfo version) {
    this.properties = properties;
    this.version = version;
    if (log.isLoggable(Level.FINE)) {
      log.fine("Properties: " + this.properties);
    }
  }

  @Override
  public String getFilename() {
    return filename;
  }

  @Override
  public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
    // A stream without a name is treated as "workbook.xlsx" so that getFilename never returns null
    // once input is set.
    this.filename = stream.getName();
    if (filename == null) {
      filename = "workbook.xlsx";
    }
    InputStream replacementStream = stream.getStream();
    // A random name gives each call its own folder. Calling setInput twice leaves the earlier
    // folder in place, and close only deletes the folder from the latest call.
    tempFolder = new File(System.getProperty("java.io.tmpdir"), "Scribe_" + UUID.randomUUID());
    // A folder with the same name is cleared first. If clearing fails and the folder is still
    // there, a second random name is taken without trying to clear it again.
    if (tempFolder.exists()) {
      try {
        IOUtils.deleteRecursive(tempFolder);
      } catch (IOException e) {
        if (tempFolder.exists()) {
          log.log(Level.WARNING, "Could not delete tempFolder " + tempFolder + ", creating new tempFolder");
          tempFolder = new File(System.getProperty("java.io.tmpdir"), "Scribe_" + UUID.randomUUID());
        }
      }
    }
    // mkdir also returns false when the folder already exists, so the call fails only when the
    // folder is both missing and could not be made.
    if (!tempFolder.mkdir() && !tempFolder.exists()) {
      throw new IllegalStateException("Could not create temp directory at " + tempFolder.getAbsolutePath() + "; check permissions.");
    }
    // Closing the zip stream in finally also closes the caller's input stream, whether or not
    // extraction succeeds.
    final ZipInputStream zipStream = new ZipInputStream(replacementStream);
    try {
      new ZipExtractor().extractZip(zipStream, tempFolder);
    } finally {
      zipStream.close();
    }
    try {
      Unmarshaller unmarshaller = JAXB_CONTEXT.createUnmarshaller();
      // Returning true tells JAXB to continue past the event; returning false makes unmarshal
      // throw, which ends up as the RuntimeException at the end of this method.
      unmarshaller.setEventHandler(new ValidationEventHandler() {
        @Override
        public boolean handleEvent(ValidationEvent event) {
          if (event.toString().contains("http://schemas.openxmlformats.org/markup-compatibility/2006")) {
            //TODO: Figure out how to truly handle http://schemas.openxmlformats.org/markup-compatibility/2006
            //This involves handling xsi:Ignorable
            log.log(Level.WARNING, "Ignoring Unmarshalling error for " + event.getMessage());
            return true;
          }
          // Errors that mention the revision namespace are logged and skipped in the same way as
          // the markup-compatibility ones above.
          if (event.toString().contains("http://schemas.microsoft.com/office/spreadsheetml/2014/revision")) {
            log.log(Level.WARNING, "Ignoring Unmarshalling error for " + event.getMessage());
            return true;
          }
          // Any event whose text contains "unexpected" is skipped as well, so unknown elements
          // anywhere in a part do not stop the load.
          if (event.toString().contains("unexpected")) { //TODO: Decide which unexpected ones to ignore
            //This ignores warnings about unexpected/illegal elements or content.
            log.log(Level.WARNING, "Ignoring Unmarshalling error for " + event.getMessage());
            return true;
          }
          return false;
        }
      });
      // workbook.xml must exist, but the rels and content-types files below are read
      // unconditionally, so their absence surfaces as a JAXBException that is wrapped in a
      // RuntimeException.
      File documentXmlFile = new File(tempFolder, "xl/workbook.xml");
      if (!documentXmlFile.exists()) {
        throw new IllegalStateException("Could not locate Excel XML data at " + documentXmlFile.getAbsolutePath());
      }
      if (log.isLoggable(Level.INFO)) {
        log.info("Reading document XML from " + documentXmlFile);
      }
      workbookElement = (JAXBElement<CTWorkbook>) unmarshaller.unmarshal(documentXmlFile);
      CTWorkbook workbook = workbookElement.getValue();
      List<CTSheet> sheets = workbook.getSheets().getSheet();
      relationshipElement = (JAXBElement<CTRelationships>) unmarshaller.unmarshal(new File(tempFolder, "xl/_rels/workbook.xml.rels"));
      contentTypesElement = (JAXBElement<CTTypes>) unmarshaller.unmarshal(new File(tempFolder, "[Content_Types].xml"));
      //Find the xl/worksheets/sheet1.xml, 2.xml, 3.xml, etc.
      for (CTSheet eachSheet : sheets) {
        // Each sheet's relationship id is resolved through the workbook rels. Only targets whose
        // type ends with "/worksheet" are loaded, and targets are resolved relative to xl/, for
        // example "worksheets/sheet2.xml".
        CTRelationship ctRelationship = OfficeUtils.relationshipElementWithId(relationshipElement, eachSheet.getId());
        if (ctRelationship.getType().endsWith("/worksheet")) {
          File sheetFile = new File(tempFolder, "xl/" + ctRelationship.getTarget());
          // Canonical-path check, so a target such as "../../x.xml" that leaves the extracted
          // folder is refused with a FeedbackException before any file is read.
          if (!isInsideTempFolder(sheetFile)) {
            throw new FeedbackException("Invalid worksheet location: " + ctRelationship.getTarget());
          }
          try {
            // A sheet whose file is missing is logged and left out of sheetsByName, so it never
            // appears in getFieldList and cannot be addressed by name.
            JAXBElement<CTWorksheet> sheetElement = (JAXBElement<CTWorksheet>) unmarshaller.unmarshal(sheetFile);
            sheetsByName.put(eachSheet.getName(), sheetElement);
            sheetFilesByName.put(eachSheet.getName(), sheetFile);
          } catch (JAXBException e) {
            //chart sheets may have no corresponding sheet xml data
            if (!e.toString().contains("FileNotFoundException")) {
              throw e;
            } else {
              log.warning("File sheet" + sheetFile + " not found and ignored, probably a chart worksheet with no corresponding xml file");
            }
          }
        }
      }
      // listFiles returns null when the folder does not exist, which is why each part type below
      // is guarded before its loop.
      File[] worksheetRels = new File(tempFolder, "xl/worksheets/_rels").listFiles((FileFilter) new CustomNameFilter(true, ".rels"));
      if (worksheetRels != null) {
        for (File eachFile : worksheetRels) {
          worksheetRelsByName.put(eachFile.getName(), (JAXBElement<CTRelationships>) unmarshaller.unmarshal(eachFile));
        }
      }
      File[] drawingRels = new File(tempFolder, "xl/drawings/_rels").listFiles((FileFilter) new CustomNameFilter(true, ".rels"));
      if (drawingRels != null) {
        for (File eachFile : drawingRels) {
          drawingRelsByName.put(eachFile.getName(), (JAXBElement<CTRelationships>) unmarshaller.unmarshal(eachFile));
        }
      }
      File[] drawingFiles = new File(tempFolder, "xl/drawings").listFiles((FileFilter) new CustomNameFilter(true, ".xml"));
      if (drawingFiles != null) {
        for (File eachFile : drawingFiles) {
          drawingsByName.put(eachFile.getName(), (JAXBElement<CTDrawing>) unmarshaller.unmarshal(eachFile));
        }
      }
      // Only files directly under xl/ whose names match commentsN.xml are read; commentText later
      // finds them by the last path segment of a comments relationship target.
      File[] commentsFiles = new File(tempFolder, "xl").listFiles((FileFilter) new CustomNameFilter(true, Pattern.compile("comments[0-9]+.xml")));
      if (commentsFiles != null) {
        for (File eachFile : commentsFiles) {
          JAXBElement<CTComments> commentsElement = (JAXBElement<CTComments>) unmarshaller.unmarshal(eachFile);
          commentsByFilename.put(eachFile.getName(), commentsElement);
        }
      }
      File[] themeFiles = new File(tempFolder, "xl/theme").listFiles((FileFilter) new CustomNameFilter(true, Pattern.compile("theme[0-9]+.xml")));
      if (themeFiles != null) {
        for (File eachFile : themeFiles) {
          JAXBElement<CTOfficeStyleSheet> themeElement = (JAXBElement<CTOfficeStyleSheet>) unmarshaller.unmarshal(eachFile);
          themes.put(eachFile.getName(), themeElement);
        }
      }
      File sharedStringsFile = new File(tempFolder, "xl/sharedStrings.xml");
      // A missing sharedStrings.xml is replaced by an empty table, together with its content-type
      // override and workbook relationship. The file itself is written only when writeToOutput
      // finds the model dirty.
      if (sharedStringsFile.exists()) {
        sharedStringsElement = (JAXBElement<CTSst>) unmarshaller.unmarshal(sharedStringsFile);
      } else {
        CTSst sharedStrings = new CTSst();
        sharedStringsElement = new ObjectFactory().createSst(sharedStrings);
        //Create the content types entry for sharedStrings.xml:
        CTOverride sharedStringsType = new CTOverride();
        sharedStringsType.setPartName("/xl/sharedStrings.xml");
        sharedStringsType.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml");
        contentTypesElement.getValue().getDefaultOrOverride().add(sharedStringsType);

        //Create the relation entry for xl/_rels/workbook.xml.rels:
        List<CTRelationship> relationships = relationshipElement.getValue().getRelationship();
        CTRelationship stringRelation = new CTRelationship();
        // The new id is one past the current count, for example 3 existing relationships give
        // "rId4".
        stringRelation.setId("rId" + (relationships.size() + 1));
        stringRelation.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");
        stringRelation.setTarget("sharedStrings.xml");
        relationships.add(stringRelation);
      }
      File stylesFile = new File(tempFolder, "xl/styles.xml");
      // A missing styles.xml is replaced by a stylesheet whose only cell style is the all-zero
      // entry at index 0, which cells without an s attribute point to.
      if (stylesFile.exists()) {
        stylesheetElement = (JAXBElement<CTStylesheet>) unmarshaller.unmarshal(stylesFile);
      } else {
        CTStylesheet styleSheet = new CTStylesheet();
        // The cell styles get the default entry 0 that cells without a style refer to.
        CTXf defaultXf = new CTXf();
        defaultXf.setNumFmtId(0L);
        defaultXf.setFontId(0L);
        defaultXf.setFillId(0L);
        defaultXf.setBorderId(0L);
        styleSheet.setCellXfs(new CTCellXfs());
        styleSheet.getCellXfs().getXf().add(defaultXf);
        stylesheetElement = new ObjectFactory().createStyleSheet(styleSheet);
      }
    } catch (JAXBException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Both sides are canonical, so "." and ".." are resolved first. The separator appended to the
   * base keeps a sibling such as "Scribe_x2" from passing for "Scribe_x". For example,
   * "xl/../../other.xml" resolves to the folder's parent and returns false.
   */
  private boolean isInsideTempFolder(File file) throws IOException {
    String basePath = tempFolder.getCanonicalPath() + File.separator;
    return file.getCanonicalPath().startsWith(basePath);
  }

  /**
   * Deletes the temporary folder. A failed delete is only logged, so close never throws for it.
   */
  @Override
  public void close() throws IOException {
    if (tempFolder != null) {
      try {
        IOUtils.deleteRecursive(tempFolder);
      } catch (IOException e) {
        log.log(Level.WARNING, "Unable to fully deleted tempFolder " + tempFolder + ", a new one will be created as needed.");
      }
    }
  }

  /**
   * Returns sheet names in workbook order; sheets whose XML file was missing at load time are not
   * included.
   */
  @Override
  public List<String> getFieldList() throws FeedbackException {
    List<String> result = new ArrayList<>(sheetsByName.size());
    for (Map.Entry<String, JAXBElement<CTWorksheet>> eachEntry : sheetsByName.entrySet()) {
      String sheetName = eachEntry.getKey();
      result.add(sheetName);
    }
    return result;
  }

  /**
   * Consumes its options from map, then handles one of three request shapes: a function such as
   * MaxCol(Sheet1), a range such as A1:C3 that is returned as delimited text, or a single cell.
   * The type of a single-cell result depends on the flag: a Color for background, a String for
   * commentText or formula, and otherwise whatever _cellValue returns.
   */
  @Override
  public Object readValue(String cellName, CaseInsensitiveMap<String> map, PluginContext pluginContext) throws FeedbackException {
    if (map == null) {
      map = new CaseInsensitiveMap<>();
    }
    // Options are removed as they are read, so whatever remains at the check below is reported as
    // unknown. The separators default to a tab between fields and a newline between rows.
    boolean invert = PluginUtils.booleanForString(map.removeOrDefault("invert", "false"));
    String fieldSeparator = map.removeOrDefault("fieldSeparator", "\t");
    String rowSeparator = map.removeOrDefault("rowSeparator", "\n");
    String worksheetFromMap = map.remove("worksheet");
    String forceTrimTrailingNullRowsValue = map.remove("forceTrimTrailingNullRows");
    // Only the exact text "true" turns trimming on; "TRUE" or "yes" leave it off.
    boolean forceTrimTrailingNullRows = String.valueOf(true).equals(forceTrimTrailingNullRowsValue);
    // These three are flags: only the key's presence matters, and any value given with them is
    // ignored.
    boolean isReadingCommentText = map.containsKey("commentText");
    map.remove("commentText");
    boolean isReadingFormula = map.containsKey("formula");
    map.remove("formula");
    boolean isReadingBackground = map.containsKey("background");
    map.remove("background");
    // A leading "=" selects formula reading, so "=B2" returns the formula stored in B2, not its
    // value.
    if (cellName.startsWith("=")) {
      //then we are reading the value of a formula string
      isReadingFormula = true;
      cellName = cellName.substring(1).trim();
    }
    int flagCount = 0;
    if (isReadingBackground) {
      flagCount++;
    }
    if (isReadingCommentText) {
      flagCount++;
    }
    if (isReadingFormula) {
      flagCount++;
    }
    // Comment text, background and formula are mutually exclusive, including the case where
    // formula was implied by a leading "=".
    if (flagCount > 1) {
      throw new FeedbackException("Only one of commentText, background, or formula can be specified when reading values");
    }
    // "sheet" is an alias read only when "worksheet" is absent. If both are given, "sheet" stays
    // in the map and triggers the unknown-parameter error below.
    if (worksheetFromMap == null) {
      worksheetFromMap = map.remove("sheet");
    }

    if (!map.isEmpty()) {
      throw new FeedbackException("Unknown parameter(s): " + map.keySet());
    }
    // Functions require version 2. A worksheet option overrides the first argument, and any name
    // other than MaxCol or MaxRow falls through to the range and single-cell handling below.
    if (cellName.contains("(")) {
      if (version == null || !version.isAtLeast("2")) {
        throw new FeedbackException("This feature requires a newer version of Scribe");
      }
      FunctionExpression functionExpression = new FunctionExpression(cellName);
      if (functionExpression.getName().equalsIgnoreCase("MaxCol")) {
        if (worksheetFromMap != null) {
          functionExpression.getArgs().set(0, worksheetFromMap);
        }
        return maxColumn(functionExpression);
      } else if (functionExpression.getName().equalsIgnoreCase("MaxRow")) {
        if (worksheetFromMap != null) {
          functionExpression.getArgs().set(0, worksheetFromMap);
        }
        return maxRow(functionExpression, forceTrimTrailingNullRows);
      }
      //TODO: Refactor to use the a lambda for MaxCol, MaxRow, etc instead of if then. functionExpression -> XXX
    }
    // Only the first name's sheet is used for every cell; the second may omit its sheet but may
    // not name a different one. Bounds are normalized, so "B3:A1" reads the same cells as "A1:B3".
    if (cellName.contains(":")) {
      if (version == null || !version.isAtLeast("2")) {
        throw new FeedbackException("This feature requires a newer version of Scribe");
      }
      String[] parts = cellName.split(":");
      assert parts.length == 2;
      CellName first = new CellName(parts[0]);
      CellName second = new CellName(parts[1]);
      if (second.sheetName != null && !Bool.equals(first.sheetName, second.sheetName)) {
        throw new FeedbackException("Sheets must match when fetching ranges (" + cellName + ")");
      }
      int minRow = Math.min(first.rowNumber, second.rowNumber);
      int maxRow = Math.max(first.rowNumber, second.rowNumber);
      int minCol = Math.min(first.getCellNumber(), second.getCellNumber());
      int maxCol = Math.max(first.getCellNumber(), second.getCellNumber());
      StringBuilder sb = new StringBuilder();
      String rowDelim = "";
      String colDelim = "";
      // For A1:B2 with the default separators, the result is "A1\tB1\nA2\tB2", with one row per
      // line. Inverted, each line is a column instead: "A1\tA2\nB1\tB2". Missing cells contribute
      // empty fields, so the grid shape is always kept.
      if (!invert) {
        for (int row = minRow; row <= maxRow; row += 1) {
          sb.append(rowDelim);
          rowDelim = rowSeparator;
          colDelim = "";
          for (int col = minCol; col <= maxCol; col += 1) {
            Object obj = cellResultForRowAndColumnInRange(first, row, col, isReadingCommentText, isReadingBackground);
            sb.append(colDelim).append(obj == null ? "" : obj);
            colDelim = fieldSeparator;
          }
        }
      } else {
        for (int col = minCol; col <= maxCol; col += 1) {
          sb.append(rowDelim);
          rowDelim = rowSeparator;
          colDelim = "";
          for (int row = minRow; row <= maxRow; row += 1) {
            Object obj = cellResultForRowAndColumnInRange(first, row, col, isReadingCommentText, isReadingBackground);
            sb.append(colDelim).append(obj == null ? "" : obj);
            colDelim = fieldSeparator;
          }
        }
      }
      return sb.toString();
    }
    // A plain lookup never creates the cell, so reading an empty address does not change the
    // workbook.
    CTCell cell = cellWithName(cellName, false);
    // Comment text is looked up by address, so it can be returned even for a cell that has no cell
    // element.
    if (cell == null && !isReadingCommentText) {
      return null; //no cell with that name. Should this be Null or an exception?
    }
    if (isReadingCommentText) {
      return commentText(cellName);
    } else if (isReadingBackground) {
      return backgroundColor(cell);
    } else if (isReadingFormula) {
      return cell == null || cell.getF() == null ? null : cell.getF().getValue();
    } else {
      return cellValue(cell);
    }
  }

  /**
   * Resolves one cell of a range using the first name's sheet. A missing background here becomes
   * "" rather than null, and a color is returned as an unsigned ARGB integer so that it prints as
   * a number in the delimited result.
   */
  private Object cellResultForRowAndColumnInRange(CellName cellName, int row, int col, boolean isReadingCommentText, boolean isReadingBackground) throws FeedbackException {
    CTCell cell;
    cell = cellWithRowAndColumn(cellName.sheetName, row, col);
    if (isReadingCommentText) {
      return commentText(cellIdentifier(cellName.sheetName, row, col));
    } else if (isReadingBackground) {
      Color color = backgroundColor(cell);
      return color == null ? ""  : FMType.ColorConverter.convertToUnsignedInt(color);
    } else {
      return cellValue(cell);
    }
  }

  /**
   * Resolves a cell's fill color through its style, then the fill, then the fill's foreground
   * color. Indexed colors come from INDEXED_COLORS, RGB bytes are read as an integer, and theme
   * colors come from the first loaded theme's color scheme. Each unsupported case returns null.
   */
  @Nullable
  private Color backgroundColor(CTCell cell) throws FeedbackException {
    if (cell == null) {
      return null;
    } else {
      long styleIndex = cell.getS();
      // Style index 0 is treated as "no fill" without looking at entry 0, and a style that does
      // not apply its fill also yields null.
      if (styleIndex == 0) {
        return null;
      } else {
        CTXf ctXf = stylesheetElement.getValue().getCellXfs().getXf().get((int) styleIndex);
        if (ctXf != null && ctXf.isApplyFill()) {
          Long fillId = ctXf.getFillId();
          if (fillId == null) {
            //TODO: Uhoh, there is a fill but no id of the fill
            return null;
          } else {
            // Fill ids are zero-based positions in the fills list.
            CTFill ctFill = stylesheetElement.getValue().getFills().getFill().get(fillId.intValue());
            org.openxmlformats.schemas.spreadsheetml._2006.main.CTColor color = ctFill.getPatternFill().getFgColor();
            if (color == null) {
              return null; //TODO: Not sure why this happens.
            }
            Long indexed = color.getIndexed();
            if (indexed != null) {
              return INDEXED_COLORS[indexed.intValue()];
            } else if (color.getRgb() != null) {
              byte[] rgbBytes = color.getRgb(); //These may contain tint alpha information.
              // new Color(int) ignores the top byte, so the bytes FF 12 34 56 become 0xFF123456
              // and then an opaque color with RGB 0x123456.
              int rgb = intForBytes(rgbBytes);
              return new Color(rgb);
            } else if (color.getTheme() != null) {
              //TODO: Need to support non-default themes
              CTOfficeStyleSheet firstTheme = themes.values().iterator().next().getValue();
              CTColorScheme clrScheme = firstTheme.getThemeElements().getClrScheme();
              org.openxmlformats.schemas.drawingml._2006.main.CTColor ctCustomColor;
              switch (color.getTheme().intValue()) {
                case 0: ctCustomColor = clrScheme.getDk1(); break;
                case 1: ctCustomColor = clrScheme.getLt1(); break;
                case 2: ctCustomColor = clrScheme.getDk2(); break;
                case 3: ctCustomColor = clrScheme.getLt2(); break;
                case 4: ctCustomColor = clrScheme.getAccent1(); break;
                case 5: ctCustomColor = clrScheme.getAccent2(); break;
                case 6: ctCustomColor = clrScheme.getAccent3(); break;
                case 7: ctCustomColor = clrScheme.getAccent4(); break;
                case 8: ctCustomColor = clrScheme.getAccent5(); break;
                case 9: ctCustomColor = clrScheme.getAccent6(); break;
                case 10: ctCustomColor = clrScheme.getHlink(); break;
                case 11: ctCustomColor = clrScheme.getFolHlink(); break;
                default:
                  throw new IndexOutOfBoundsException("Unknown theme index " + color.getTheme());
              }
              //TODO: Support for SCPS, SYS, etc. Really only SRGB supported right now.
              if (ctCustomColor.getSrgbClr() != null) {
                byte[] val = ctCustomColor.getSrgbClr().getVal();
                // The three srgbClr bytes are masked to 0..255, because Java bytes are signed.
                return new Color(val[0] & 0xFF, val[1] & 0xFF, val[2] & 0xFF);
              } else {
                log.log(Level.SEVERE, "Unable to convert non-SRGB color " + ctCustomColor);
                return null;
              }
            } else {
              log.log(Level.SEVERE, "Unable to convert color " + color);
              return null;
            }
          }
        }
        return null;
      }
    }
  }

  /**
   * A null cell is ignored. Otherwise the cell's current style is copied, the copy's fill is set
   * to the requested color, and the cell is pointed at the copy. Other cells that share the old
   * style therefore keep their look. Each call appends one new cell style.
   */
  private void setBackgroundColor(CTCell cell, Color color) {
    if (cell == null) {
      return;
    }
    long style = cell.getS();
    CTXf newXF = copyXf((int)style);
    long fillId = fillWithBackgroundColor(color);
    newXF.setFillId(fillId);
    newXF.setApplyFill(Boolean.TRUE);
    // copyXf appended the copy at the end of the list, and this stores that position as the cell's
    // style index.
    cell.setS((long)stylesheetElement.getValue().getCellXfs().getXf().indexOf(newXF));
  }

  /**
   * Copies each attribute of the style at the given index into a new entry, appends it, and
   * resyncs the count attribute with the list size so both stay equal.
   */
  @NotNull
  private CTXf copyXf(int style) {
    CTCellXfs xfs = stylesheetElement.getValue().getCellXfs();
    CTXf newXF = new ObjectFactory().createCTXf();
    CTXf oldXf = xfs.getXf().get(style);
    newXF.setApplyAlignment(oldXf.isApplyAlignment());
    newXF.setAlignment(oldXf.getAlignment());
    newXF.setApplyBorder(oldXf.isApplyBorder());
    newXF.setBorderId(oldXf.getBorderId());
    newXF.setApplyFont(oldXf.isApplyFont());
    newXF.setFontId(oldXf.getFontId());
    newXF.setApplyNumberFormat(oldXf.isApplyNumberFormat());
    newXF.setNumFmtId(oldXf.getNumFmtId());
    newXF.setApplyProtection(oldXf.isApplyProtection());
    newXF.setProtection(oldXf.getProtection());
    newXF.setApplyFill(oldXf.isApplyFill());
    newXF.setFillId(oldXf.getFillId());
    newXF.setExtLst(oldXf.getExtLst());
    newXF.setPivotButton(oldXf.isPivotButton());
    newXF.setQuotePrefix(oldXf.isQuotePrefix());
    newXF.setXfId(oldXf.getXfId());
    xfs.getXf().add(newXF);
    //TODO: when we go to support CellStyles, this is a problem!
    xfs.setCount((long) xfs.getXf().size());
    return newXF;
  }

  /**
   * Returns the index of a solid fill with the given color, reusing an existing match or appending
   * a new fill. The indexed-color search starts at position 8, so a color listed both before and
   * after that point resolves to its later position, and a color found only before it is written
   * as RGB.
   */
  private long fillWithBackgroundColor(Color color) {
    int colorIndex = -1; //-1 means not an indexed color
    for (int i = 8; i < INDEXED_COLORS.length; i++) {
      Color eachIndexedColor = INDEXED_COLORS[i];
      if (eachIndexedColor.equals(color)) {
        colorIndex = i;
        break;
      }
    }

    CTFills fills = stylesheetElement.getValue().getFills();
    List<CTFill> fill = fills.getFill();
    // Only solid pattern fills without a gradient are considered. A fill matches either by the
    // same indexed number or by the same RGB integer.
    for (int i = 0; i < fill.size(); i++) {
      CTFill ctFill = fill.get(i);
      if (ctFill.getPatternFill() != null && ctFill.getPatternFill().getFgColor() != null && ctFill.getGradientFill() == null) {
        if (ctFill.getPatternFill().getPatternType() == STPatternType.SOLID) {
          CTColor bgColor = ctFill.getPatternFill().getFgColor();
          if (bgColor.getIndexed() != null && bgColor.getIndexed().intValue() == colorIndex) {
            return i;
          } else if (bgColor.getRgb() != null) {
            // color.getRGB() carries 0xFF in its top byte, and fills created below store exactly
            // those four bytes. For example, Color(0x123456) gives 0xFF123456 and the bytes FF 12
            // 34 56, which read back as the same integer, so such a fill is found again on later
            // calls.
            int rgb = intForBytes(bgColor.getRgb());
            if (color.getRGB() == rgb) {
              return i;
            }
          }
        }
      }
    }
    //No existing fill...create a new one.
    ObjectFactory objectFactory = new ObjectFactory();
    CTFill newFill = objectFactory.createCTFill();
    newFill.setPatternFill(objectFactory.createCTPatternFill());
    newFill.getPatternFill().setPatternType(STPatternType.SOLID);
    newFill.getPatternFill().setFgColor(objectFactory.createCTColor());
    if (colorIndex != -1) {
      newFill.getPatternFill().getFgColor().setIndexed((long) colorIndex);
    } else {
      newFill.getPatternFill().getFgColor().setRgb(bytesForInt(color.getRGB()));
    }
    newFill.getPatternFill().setBgColor(objectFactory.createCTColor());
    newFill.getPatternFill().getBgColor().setIndexed(50L); //TODO: What should this be?
    fills.getFill().add(newFill);
    fills.setCount((long) fills.getFill().size());
    return fills.getCount() - 1;
  }

  /**
   * Reads the first four bytes as a big-endian int, so the array must hold at least four bytes.
   * For example, FF 12 34 56 gives 0xFF123456.
   */
  int intForBytes(byte[] rgbBytes) {
    ByteBuffer bb = ByteBuffer.wrap(rgbBytes);
    return bb.getInt();
  }

  /**
   * Inverse of intForBytes: the four bytes of the int in big-endian order.
   */
  byte[] bytesForInt(int rgb) {
    ByteBuffer buffer = ByteBuffer.allocate(4);
    buffer.putInt(rgb);
    return buffer.array();
  }

  /**
   * Builds an A1 reference with an optional sheet prefix, for example ("Data", 3, 28) gives
   * "Data!AB3", and an empty sheet gives "AB3".
   */
  private String cellIdentifier(String sheetName, int row, int col) {
    String sheetPrefix = StringUtils.isEmpty(sheetName) ? "" : sheetName + "!";
    return sheetPrefix + cellStringForColumnNumber(col) + row;
  }

  /**
   * Returns the widest column letters used on the named sheet, or the first sheet when the
   * argument is empty. Only the last cell of each row is examined, which relies on cells being
   * kept in column order as cellWithName inserts them. For example, rows ending at C5 and AB7 give
   * 28 and then "AB". A sheet with no cells gives "".
   */
  private String maxColumn(FunctionExpression functionExpression) throws FeedbackException {
    String sheetName = functionExpression.getArgs().get(0);
    CTWorksheet sheet = getSheetByName(sheetName);
    List<CTRow> rows = sheet.getSheetData().getRow();
    int result = 0;
    for (CTRow row : rows) {
      if (row != null && !row.getC().isEmpty()) {
        int columnNumber = WorkbookModel.columnNumberForCellAndRowIdentifier(CollectionUtils.last(row.getC()).getR());
        result = Math.max(result, columnNumber);
      }
    }
    if (result == 0) {
      return "";
    }
    return cellStringForColumnNumber(result);
  }


  /**
   * Returns the r of the last row element, or of the last row holding a value when trimming is
   * forced. A null expression means the first sheet. Rows are kept in ascending order by
   * rowWithName, so the last element is the highest row.
   */
  private Long maxRow(@Nullable FunctionExpression functionExpression, boolean forceTrimTrailingNullRows) throws FeedbackException {
    String sheetName = functionExpression == null ? null : functionExpression.getArgs().get(0);
    CTWorksheet selectedSheet;
    if (sheetName != null) {
      selectedSheet = getSheetByName(sheetName);
    } else {
      selectedSheet = firstSheet(); //For now, just grab the first one
    }
    List<CTRow> rows = selectedSheet.getSheetData().getRow();
    if (rows.isEmpty()) {
      return 0L;
    } else {
      if (!forceTrimTrailingNullRows) {
        return rows.get(rows.size() - 1).getR();
      } else {
        // Works on a copy so the sheet's own rows are untouched. Removing index i from the end
        // keeps positions aligned, because every later entry has already been removed. For
        // example, with rows 1, 2 and 3, where only row 1 has a value, rows 3 and 2 are removed
        // and row 1's r is returned.
        List<CTRow> removableRows = new ArrayList<>(rows);
        outerloop: for (int i = rows.size() - 1; i >= 0; i--) {
          for (CTCell cell : rows.get(i).getC()) {
            // Any cell with a non-null v, even an empty one, counts as a value and stops the walk.
            if (cell.getV() != null) {
              //we met a non-null value. We might have blank cell values mixed with non-blank ones
              break outerloop;
            }
          }
          //this row has no cells, or only cells with null values
          removableRows.remove(i);
        }
        if (removableRows.isEmpty()) {
          return 0L;
        }
        return removableRows.get(removableRows.size() - 1).getR();
      }
    }
  }

  /**
   * Throws NoSuchElementException when no sheet was loaded.
   */
  private CTWorksheet firstSheet() {
    return sheetsByName.values().iterator().next().getValue();
  }

  /**
   * Returns the comment text for a cell, defaulting to the first sheet. The sheet's rels file is
   * searched for a comments relationship, and that comments file is indexed by ref once per sheet
   * name. A sheet without such a relationship returns null and is not cached, so the search
   * repeats on each call.
   */
  @Nullable
  private String commentText(String cellName) throws FeedbackException {
    CellName loc = new CellName(cellName);
    String sheetName = loc.sheetName == null ? sheetsByName.keySet().iterator().next() : loc.sheetName;

    if (!commentIndexBySheetName.containsKey(sheetName)) {
      File sheetFile = sheetFilesByName.get(sheetName);
      // The sheet's rels file is named after the file the sheet was read from, e.g.
      // "sheet2.xml.rels".
      JAXBElement<CTRelationships> rel = sheetFile == null ? null : worksheetRelsByName.get(sheetFile.getName() + ".rels");
      String commentTarget = null;
      if (rel != null) {
        List<CTRelationship> ctRelationships = rel.getValue().getRelationship();
        for (CTRelationship eachRel : ctRelationships) {
          if (eachRel.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments")) {
            commentTarget = eachRel.getTarget();
            break;
          }
        }
      }
      if (commentTarget == null) {
        log.log(Level.WARNING, "There is no http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments target defined in the rel file for " + sheetName);
        return null;
      }
      // Only the last path segment of the target is used, for example "../comments1.xml" becomes
      // "comments1.xml", which matches the names loaded from xl/.
      String commentFileName = commentTarget.substring(commentTarget.lastIndexOf('/') + 1);
      JAXBElement<CTComments> commentsElement = commentsByFilename.get(commentFileName);
      List<CTComment> comments = commentsElement.getValue().getCommentList().getComment();
      Map<String, CTComment> commentsByRef = new HashMap<>();
      if (log.isLoggable(Level.INFO)) {
        log.log(Level.INFO, "Building index of " + comments.size() + " comments in sheet " + sheetName);
      }
      for (CTComment eachComment : comments) {
        commentsByRef.put(eachComment.getRef(), eachComment);
      }
      commentIndexBySheetName.put(sheetName, commentsByRef);
    }
    // Lookup uses the uppercased letters and row without the sheet, so "Data!b2" looks for ref
    // "B2".
    CTComment ctComment = commentIndexBySheetName.get(sheetName).get(loc.cellLettersAndNumber);
    return ctComment == null ? null : sharedStringForText(ctComment.getText());
  }

  /**
   * Returns cell text for getText. A BigDecimal goes through toString, so a stored "1E3" comes out
   * as "1E+3"; any type other than String or BigDecimal throws.
   */
  private String cellValueAsString(CTCell cell) {
    Object value = _cellValue(cell, true);
    if (value instanceof String) {
      return (String) value;
    } else if (value instanceof BigDecimal) {
      return String.valueOf((BigDecimal) value);
    } else if (value == null) {
      return null;
    } else {
      String msg = "Could not determine type of value: " + value.getClass().toString();
      log.severe(msg);
      throw new RuntimeException(msg);
    }
  }


  private Object cellValue(CTCell cell) {
    return _cellValue(cell, false);
  }

  /**
   * Decodes a cell by its t attribute. Shared strings are looked up by index, str returns v
   * itself, inline strings return their plain t, and numbers become BigDecimal. Every other type
   * is parsed through the Format for the cell's style and number format.
   */
  private Object _cellValue(CTCell cell, boolean convertToString) {
    // A cell without v returns null before its type is examined, inline-string cells included.
    if (cell == null || cell.getV() == null) {
      return null;
    }
    if (cell.getT() == STCellType.S) {
      return sharedStringForCell(cell);
    } else if (cell.getT() == STCellType.STR) {
      return cell.getV();
    } else if (cell.getT() == STCellType.INLINE_STR) {
      return cell.getIs().getT();
    } else if (cell.getT() == STCellType.N) {
      // BigDecimal keeps the stored digits exactly, for example "0.1" stays 0.1 with no binary
      // rounding.
      return new BigDecimal(cell.getV());
    } else {
      String s = cell.getV();
      if (s == null || s.length() == 0) {
        return null;
      }
      // The cell's style index selects its cellXfs entry, which together with the date system
      // decides which Format applies.
      long style = cell.getS();
      CTXf ctXf = stylesheetElement.getValue().getCellXfs().getXf().get((int)style);
      // A workbook with no workbookPr is treated as using the 1900 date system.
      boolean date1904 = workbookElement.getValue().getWorkbookPr() != null && workbookElement.getValue().getWorkbookPr().isDate1904();
      Format format = FormatFactory.forStyle(stylesheetElement.getValue(), ctXf, date1904);
      // No Format for the cell's number format id: the raw text is returned, as for a value that
      // fails to parse.
      if (format == null) {
        return s;
      }
      try {
        Object o = format.parseObject(s);
        // With convertToString set, the parsed object is formatted back to text using the number
        // format's string Format, or toString when there is none.
        if (!convertToString || o == null) {
          return o;
        } else {
          Format toStringFormat = FormatFactory.forStyleIdToString(stylesheetElement.getValue(), ctXf.getNumFmtId());
          return toStringFormat == null ? o.toString() : toStringFormat.format(o);
        }
      } catch (ParseException e) {
        //should we throw or log this as a warning and return the formatted value?
        //Right now I am just returning the String representation of the value, right or wrong.
        log.log(Level.WARNING, "Error while parsing value using " + format + " for " + cell.getR() + " value " + s, e);
        return s;
      }
    }
  }

  /**
   * v must hold the decimal, zero-based index of an si entry; a non-numeric v throws
   * NumberFormatException.
   */
  private String sharedStringForCell(CTCell cell) {
    String sharedStringRefString = cell.getV();
    int valueIndex = Integer.parseInt(sharedStringRefString);
    CTRst value = sharedStringsElement.getValue().getSi().get(valueIndex);
    return sharedStringForText(value);
  }

  /**
   * Plain text is returned as is. Rich text has no t and is rebuilt by joining its runs, for
   * example runs "Hel" and "lo" give "Hello". An entry with neither t nor runs returns null.
   */
  private String sharedStringForText(CTRst value) {
    if (value.getT() == null && !value.getR().isEmpty()) {
      StringBuilder result = new StringBuilder(value.getR().size());
      for (CTRElt eachChar : value.getR()) {
        result.append(eachChar.getT());
      }
      return result.toString();
    } else {
      return value.getT(); //this may be null
    }
  }

  /**
   * Writes one value into a cell, creating the cell and its row if needed. The branch is chosen by
   * flags first, literal and background, and then by the value's type. Parameters are consumed by
   * the branches, any left over are rejected afterwards, and a plain value written over a formula
   * removes the formula.
   */
  @Override
  public void writeValue(String cellName, Object valueToSet, @NotNull CaseInsensitiveMap<String> parameters) throws FeedbackException {
    String stringValue = String.valueOf(valueToSet);
    // The literal flag only matters for strings: it stores text starting with "=" as text instead
    // of a formula.
    boolean isWritingLiteralValue = parameters.containsKey("literal");
    parameters.remove("literal");
    boolean isWritingBackground = parameters.containsKey("background");
    parameters.remove("background");
    boolean isWritingFunction = false;
    boolean wrap = PluginUtils.booleanForString(parameters.removeOrDefault("wrap", "false"));
    // A string counts as a function only when it starts with "=" and contains both parentheses, so
    // "=SUM(A1:A3)" becomes a formula while "=A1" is stored as text.
    if (!isWritingLiteralValue && valueToSet instanceof String) {
      String s = valueToSet.toString();
      if (s.startsWith("=") && s.contains("(") && s.contains(")")) {
        isWritingFunction = true;
      }
    }

    CTCell cell;
    if (isWritingFunction) {
      // Requesting type s first clears any old v when the cell had another type, and the type is
      // then removed so that only the formula describes the cell.
      cell = cellWithName(cellName, true, STCellType.S);
      CTCellFormula formula = new CTCellFormula();
      formula.setValue(valueToSet.toString());
      cell.setF(formula);
      cell.setT(null);
    } else if (isWritingBackground) {
      cell = cellWithName(cellName, true);
      backgroundColor(cell); //TODO: remove, only for debug
      // The value's text is parsed by ColorConverter, and a null value passes null through to it.
      setBackgroundColor(cell, new FMType.ColorConverter().convertString(valueToSet == null ? null : valueToSet.toString()));
    } else if (valueToSet instanceof InputStreamInfo) {
      InputStreamInfo binary = (InputStreamInfo) valueToSet;
      try {
        // width and height are removed here, so they do not trip the unknown-parameter check
        // below. Whitespace is stripped from the image name before it supplies the file extension.
        cell = addImage(cellName, ImageIO.read(binary.getStream()), binary.getName().replaceAll("\\s", ""), parameters.remove("width"), parameters.remove("height"));
      } catch (IOException e) {
        throw new FeedbackException("Could not write binary data " + valueToSet, e);
      }
      _registerContentType(binary, null);
    } else if (valueToSet instanceof java.sql.Time) {
      cell = writeDate(cellName, (java.util.Date) valueToSet, DataType.Time);
    } else if (valueToSet instanceof java.sql.Date) {
      cell = writeDate(cellName, (java.util.Date) valueToSet, DataType.Date);
    } else if (valueToSet instanceof java.util.Date) {
      //default behavior is to treat java.util.Date like a timestamp
      cell = writeDate(cellName, (java.util.Date) valueToSet, DataType.Timestamp);
    } else if (valueToSet instanceof java.lang.Number) {
      // A number is stored as its String.valueOf text, for example 1.5 becomes "1.5". An existing
      // cell or column style is kept, and only unstyled cells get the Number style.
      cell = cellWithName(cellName, true, STCellType.N);
      cell.setV(String.valueOf(valueToSet));
      cell.setS(styleIdFor(cell, DataType.Number));
    } else if (valueToSet instanceof Boolean) {
      cell = cellWithName(cellName, true, STCellType.B);
      // For a Boolean, stringValue is "true" or "false", so the cell stores "1" or "0".
      cell.setV("1".equals(stringValue) || Boolean.valueOf(stringValue) ? "1" : "0");
    } else {
      //write string
      cell = cellWithName(cellName, true, STCellType.S);
      //TODO: Need to use TabularWriter
      //TODO: Might need to increment an offset
      String sharedStringRefString = null;
      // An existing shared-string cell gets a new entry, so other cells that share the old entry
      // keep their text.
      if (cell.getT() == STCellType.S) {
        sharedStringRefString = cell.getV();
      }
      // Both branches append a fresh si entry and point the cell's v at its last index, for
      // example a table of 10 entries makes the new one "10".
      List<CTRst> list = sharedStringsElement.getValue().getSi();
      CTRst sharedString;
      if (sharedStringRefString == null) {
        sharedString = new CTRst();
        list.add(sharedString);

        /*The rst element may also contain a phonetic property run, which specifies text which shall be used to determine phonetic guide information
        such as pronunciation for Asian character sets. Phonetic information may then be used for Japanese, Korean, and Chinese (JKC) sorts, etc. */

        //update cell too
        cell.setV(String.valueOf(list.size() - 1));
        cell.setT(STCellType.S);
      } else {
        sharedString = new CTRst();
        list.add(sharedString);
        cell.setV(String.valueOf(list.size() - 1));
      }

      //control characters other than tab, newline and carriage return are replaced with spaces
      StringBuffer cookedString = new StringBuffer(stringValue.length());
      for (char eachChar : stringValue.toCharArray()) {
        if (eachChar > 0x001f) {
          cookedString.append(eachChar);
        } else if (eachChar == '\t' || eachChar == '\n' || eachChar == '\r') {
          cookedString.append(eachChar);
        } else {
          cookedString.append(' ');
        }
      }
      String toWrite = cookedString.toString();
      // Text is trimmed unless wrap is on, so "  a  " is stored as "a".
      boolean shouldTrim = !wrap;
      if (shouldTrim) {
        toWrite = toWrite.trim();
      }
      // Runs and phonetic runs are cleared first, so one entry never mixes the old rich text with
      // the new text.
      sharedString.getR().clear();
      sharedString.getRPh().clear(); //need to sync this better with html. It could be there on the first run but then html run2 right after it
      // HTML becomes rich-text runs only with version 2 or above. Any failure during conversion
      // falls back to storing the same text as plain t.
      if (isHtml(toWrite) && (version != null && version.isAtLeast("2"))) {
        try {
          List<CTRElt> ctRsts = convertHtmlToExcel(toWrite);
          sharedString.getR().addAll(ctRsts);
          sharedString.setT(null);
        } catch (Throwable e) {
          //TODO: Make this exception propagate in some way? But only for debug?
          log.log(Level.SEVERE, "Could not convert html to excel, falling back to plain text", e);
          sharedString.setT(toWrite);
        }
      } else {
        sharedString.setT(toWrite);
      }
      // Wrapping needs a style whose alignment wraps text; getOrCreateWrapStyle keeps, finds or
      // creates one.
      if (wrap) {
        cell.setS((long) getOrCreateWrapStyle((int) cell.getS()));
      }
    }
    // This runs after the branches above have consumed wrap, literal, background, width and
    // height, so only names no branch used remain.
    if (!parameters.isEmpty()) {
        throw new FeedbackException("Unknown parameter(s): " + parameters.keySet());
    }
    // Replacing a formula with a value drops the formula and marks the calculation chain for
    // deletion on save; writing a new function keeps its formula.
    if (cell.getF() != null && !isWritingFunction) {
      formulasChanged = true;
      cell.setF(null);
    }
    setDirty(true);
  }

  /**
   * Stores a date as a number cell whose v is the ExcelDateFormat text for the workbook's date
   * system. The type's style is applied only while the cell has the default style 0, so an
   * existing number format is kept.
   */
  private CTCell writeDate(String cellName, java.util.Date valueToSet, DataType dataType) throws FeedbackException {
    boolean date1904 = workbookElement.getValue().getWorkbookPr() != null && workbookElement.getValue().getWorkbookPr().isDate1904();
    // Asking for a number cell turns a cell that held a shared string into one.
    CTCell cell = cellWithName(cellName, true, STCellType.N);
    long s = cell.getS();
    if (s == 0L) {
      cell.setS(styleIdFor(cell, dataType));
    }
    ExcelDateFormat format = new ExcelDateFormat(date1904, dataType);
    String daysString = format.format(valueToSet);
    cell.setV(daysString);
    return cell;
  }

  /**
   * Finds the column definition that covers the cell's column in the current worksheet field.
   * Ranges are inclusive, so min 2 and max 4 cover columns B through D; the first match wins, and
   * null means no definition covers it.
   */
  @Nullable
  private CTCol columnForCell(CTCell cell) {
    int columnNumber = columnNumberForCellAndRowIdentifier(cell.getR());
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
   * A parsed A1-style reference: the row number, the uppercased letters with digits, the
   * uppercased letters alone, and the optional sheet name with its case as typed.
   */
  static class CellName {
    private final int rowNumber;
    private final String cellLettersAndNumber;
    private final String cellLetters;
    private final String sheetName;

    /**
     * An invalid name throws IllegalArgumentException, not FeedbackException, so callers such as
     * readValue pass it on unchecked.
     */
    public CellName(String cellName) {
      Matcher m = CELLNAME_PATTERN.matcher(cellName);
      if (!m.find()) {
        throw new IllegalArgumentException("Invalid cell name: " + cellName);
      }
      this.rowNumber = Integer.parseInt(m.group(5));
      this.cellLettersAndNumber = m.group(3).toUpperCase();
      this.cellLetters = m.group(4).toUpperCase();
      this.sheetName = m.group(2);
    }

    /**
     * Takes the parts as given without checking them against the pattern.
     */
    CellName(int rowNumber, String cellLettersAndNumber, String cellLetters, String sheetName) {
      this.rowNumber = rowNumber;
      this.cellLettersAndNumber = cellLettersAndNumber;
      this.cellLetters = cellLetters;
      this.sheetName = sheetName;
    }

    /**
     * One-based column number, so A is 1 and AB is 28.
     */
    public int getCellNumber() {
      return _cellIndex(0, 0);
    }

    /**
     * Zero-based row, so row 3 gives 2, the form the drawing marker expects.
     */
    public int getRowIndex() {
      return rowNumber - 1;
    }

    /**
     * Works from the last letter leftward, adding 26 to the power of its position times the
     * letter's value. For "AB", B adds 2 and then A adds 26 × 1, giving 28. Math.pow returns a
     * double, which is cast back on each step.
     */
    private int _cellIndex(int sum, int whichChar) {
      char letter = cellLetters.charAt(cellLetters.length() - whichChar - 1);
      sum = (int) (sum + Math.pow(26, whichChar) * (letter - 'A' + 1));
      if (whichChar + 1 < cellLetters.length()) {
        return _cellIndex(sum, whichChar + 1);
      } else {
        return sum;
      }
    }

    @Override
    public String toString() {
      return "CellName{" +
          "rowNumber=" + rowNumber +
          ", cellLettersAndNumber='" + cellLettersAndNumber + '\'' +
          ", cellLetters='" + cellLetters + '\'' +
          ", sheetName='" + sheetName + '\'' +
          '}';
    }
  }

  /**
   * Extracts the letters from a full reference such as "AB7" and converts them, giving 28; an
   * invalid reference throws IllegalArgumentException.
   */
  public static int columnNumberForCellAndRowIdentifier(String cellIdentifier) {
    CellName name = new CellName(cellIdentifier);
    String letters = name.cellLetters;
    return columnNumberForCellString(letters);
  }

  /**
   * Base-36 parsing gives A..Z the values 10..35, and subtracting 9 maps them to 1..26; lowercase
   * letters parse the same. Each earlier value is shifted up by 26 before adding the next, so "AB"
   * gives 1, then 26 + 2 = 28.
   */
  public static int columnNumberForCellString(String letters) {
    int result = 0;
    for (int i = 0; i < letters.length(); i++) {
      if (result != 0) {
        result *= 26; //move all previous spaces up
      }
      String eachLetter = letters.substring(i, i + 1);
      result += Integer.parseInt(eachLetter, 36) - 9; //36 for all numbers and letters. -9 to make the letter values start with 1 instead of 10.
    }
    return result;
  }

  /**
   * Inverse of columnNumberForCellString. Subtracting 1 before the modulus makes 26 map to "Z"
   * rather than carrying over. For example, 28 gives "B" and then "A", reversed to "AB"; 27 gives
   * "AA". Values below 1 are rejected.
   */
  public static String cellStringForColumnNumber(int column) {
    if (column < 1) {
      throw new IllegalArgumentException("column must not be < 1.");
    }
    StringBuilder sb = new StringBuilder(2);
    int mod;
    while (column > 0){
      mod = (column - 1) % (26);
      char c = (char) (mod + 65);
      sb.append(c);
      column = (column - mod) / 26;
    }
    return sb.reverse().toString();
  }


  /**
   * Chooses a style for a typed write in order of precedence: the cell's own non-zero style, then
   * a non-zero style of the covering column, then the cached style for the DataType. Only when
   * none of those exists is a new style created.
   */
  @NotNull
  private Long styleIdFor(CTCell cell, DataType dataType) {
    if (cell.getS() != 0) {
      //The cells/rows/columns may already have styles associated with them.
      return cell.getS(); //This may have come from the column or the row
    }
    CTCol ctCol = columnForCell(cell);
    if (ctCol != null) {
      long columnStyle = ctCol.getStyle();
      if (columnStyle != 0) {
        return columnStyle;
      }
    }
    Long result = styleIdsByDataType.get(dataType);
    if (result == null) {
      // The new style uses the type's number format with font, fill and border 0, and is cached so
      // that later writes of the same type reuse its index.
      Long numFormatId = dataType.getNumFormatId();
      //We need to add a new CTXf element
      CTXf newStyle = new CTXf();
      newStyle.setNumFmtId(numFormatId);
      newStyle.setFontId(0L);
      newStyle.setFillId(0L);
      newStyle.setBorderId(0L);
      newStyle.setApplyNumberFormat(Boolean.TRUE);
      List<CTXf> styles = stylesheetElement.getValue().getCellXfs().getXf();
      styles.add(newStyle);
      result = new Long(styles.size() - 1);
      styleIdsByDataType.put(dataType, result);
    }
    return result;
  }


  /**
   * Returns a style index that wraps text. The cell's own style is kept if it already wraps, but
   * style 0 is never kept even when it wraps. Otherwise the first wrapping style in the list is
   * used, whatever its other attributes, and only when none exists is a new style holding just the
   * wrap alignment appended.
   */
  private int getOrCreateWrapStyle(int oldStyle) {
    List<CTXf> styles = stylesheetElement.getValue().getCellXfs().getXf();
    //First, make sure the old style is the one they want
    if (oldStyle > 0L && oldStyle < styles.size()) {
      CTXf ctXf = styles.get(oldStyle);
      if (ctXf.getAlignment() != null && Boolean.TRUE.equals(ctXf.getAlignment().isWrapText())) {
        return oldStyle;
      }
    }
    //the oldStyle did not have wrap text. Find an existing wrap text one, if available
    for (int i = 0; i < styles.size(); i++) {
      CTXf style = styles.get(i);
      if (style.getAlignment() != null && Boolean.TRUE.equals(style.getAlignment().isWrapText())) {
        return i;
      }
    }
    log.log(Level.INFO, "Creating new wrap style");
    //create a new one if none exists
    CTXf newStyle = new CTXf();
    newStyle.setApplyAlignment(Boolean.TRUE);
    newStyle.setAlignment(new CTCellAlignment());
    newStyle.getAlignment().setWrapText(Boolean.TRUE);
    styles.add(newStyle);

    return styles.size() - 1;
  }

  /**
   * Finds a row by its r value with a linear scan, optionally inserting a new row. Insertion keeps
   * rows in ascending r order: with rows 1, 3 and 5, row 4 goes before 5 and row 6 goes at the
   * end. Without creation, a missing row gives null.
   */
  private CTRow rowWithName(CTSheetData data, int rowIndex, boolean createIfNotExists) {
    for (CTRow eachRow : data.getRow()) {
      if (eachRow.getR().intValue() == rowIndex) {
        return eachRow;
      }
    }
    if (createIfNotExists) {
      //do it the slow way, which is by scanning all the existing rows for spot to insert.
      CTRow newRow = new CTRow();
      newRow.setR((long) rowIndex);

      log.log(Level.INFO, "Inserting row " + newRow + " at " + rowIndex);
      ListIterator<CTRow> iterator = data.getRow().listIterator();
      while (iterator.hasNext()) {
        CTRow eachRow = iterator.next();
        if (eachRow.getR().intValue() > rowIndex) {
          iterator.previous();
          iterator.add(newRow);
          return newRow;
        }
      }
      //otherwise, slap it at the end
      iterator.add(newRow);
      return newRow;
    }
    return null;
  }

  /**
   * Read-only lookup by numbers. It also sets the worksheet field, and returns null when the row
   * or cell is missing. The cell is matched by its exact r text, so row 2 and column 28 look for
   * "AB2".
   */
  @Nullable
  private CTCell cellWithRowAndColumn(@Nullable String sheetName, int row, int col) throws FeedbackException {
    if (sheetName == null || sheetName.length() == 0) {
      sheetName = sheetsByName.keySet().iterator().next();
    }
    JAXBElement<CTWorksheet> sheetElement = sheetWithNameCaseInsensitive(sheetName);
    if (sheetElement == null) {
      throw new FeedbackException("No such sheet: " + sheetName);
    }
    this.worksheet = sheetElement.getValue();
    CTSheetData data = worksheet.getSheetData();
    CTRow ctRow = rowWithName(data, row, false);
    if (ctRow == null) {
      return null;
    }
    List<CTCell> cells = ctRow.getC();
    String targetLettersAndNumber = cellStringForColumnNumber(col) + row;
    for (CTCell cell : cells) {
      String r = cell.getR();
      if (r.equals(targetLettersAndNumber)) {
        return cell;
      }
    }
    return null;
  }

  /**
   * Same as the three-argument form, but without forcing a cell type.
   */
  CTCell cellWithName(String cellName, boolean createIfNotExists) throws FeedbackException {
    return cellWithName(cellName, createIfNotExists, null);
  }

  /**
   * Finds a cell by name on the named or first sheet and optionally creates it along with its row.
   * When a type is given and differs from the cell's current one, the type is replaced and v is
   * cleared. It also sets the worksheet field used by columnForCell.
   */
  private CTCell cellWithName(String cellName, boolean createIfNotExists, @Nullable STCellType cellType) throws FeedbackException {
    Matcher m = CELLNAME_PATTERN.matcher(cellName);
    if (!m.find()) {
      throw new FeedbackException("Invalid cell name: " + cellName);
    }
    int rowIndex = Integer.parseInt(m.group(5));
    String cellLettersAndNumber = m.group(3).toUpperCase();
    String cellLetters = m.group(4).toUpperCase();
    String sheetName = m.group(2);
    if (sheetName == null || sheetName.length() == 0) {
      sheetName = sheetsByName.keySet().iterator().next();
    }
    JAXBElement<CTWorksheet> sheetElement = sheetWithNameCaseInsensitive(sheetName);
    if (sheetElement == null) {
      throw new FeedbackException("No such sheet: " + cellName);
    }
    this.worksheet = sheetElement.getValue();
    CTSheetData data = worksheet.getSheetData();
    CTCell result = null;
    CTRow ctRow = rowWithName(data, rowIndex, createIfNotExists);
    if (ctRow == null) {
      assert !createIfNotExists;
      return null; //new row should have been added if it did not exist
    }
    //it's possible to have spaces in the row
    boolean foundExisting = false;
    // The name was uppercased, so only cells whose stored r is uppercase will match here.
    for (CTCell eachCell : ctRow.getC()) {
      if (eachCell.getR().equals(cellLettersAndNumber)) {
        result = eachCell;
        foundExisting = true;
        break;
      }
    }
    if (!foundExisting && createIfNotExists) {
      // Reading letters in base 36 still orders columns correctly. Each letter is worth 10..35, so
      // any two-letter name (at least "AA" = 370) is larger than any one-letter name (at most "Z"
      // = 35), and names of equal length compare alphabetically.
      int newCellIndex = Integer.parseInt(cellLetters, 36);

      //TODO: Add the blank cells right here. A blank entry in hte XML has a @r attribute but no @v or @t
      //Then fall out of the for loop and find the result cell already in place.
      //TODO: Will this be slower?

      result = new CTCell();
      // A new cell takes the row's style when the row has one, and otherwise the default style
      // index 0.
      result.setS(ctRow.getS().orElse(0L));
      result.setR(cellLettersAndNumber);
      if (log.isLoggable(Level.FINE)) {
        log.log(Level.FINE, "Adding cell " + result + " at " + cellName);
      }
      ListIterator<CTCell> iterator = ctRow.getC().listIterator();
      boolean addedToRow = false;
      //TODO: Add support for blank cells, skipping rows, etc. For now, just iterate until we go over, then insert. Respect the rows
      while (iterator.hasNext()) {
        CTCell eachCell = iterator.next();
        // Splitting on the first digit leaves just the column letters, because they always precede
        // the row number in r.
        String eachCellLetters = eachCell.getR().split("[0-9]")[0]; //all columns come before any row numbers
        int eachCellIndex = Integer.parseInt(eachCellLetters, 36);
        if (eachCellIndex > newCellIndex) {
          iterator.previous();
          iterator.add(result);
          addedToRow = true;
          break;
        }
      }
      if (!addedToRow) {
        iterator.add(result);
      }
      if (cellType != null) {
        result.setT(cellType);
      }
    }
    // Changing the type clears v. A number cell rewritten as text therefore arrives in writeValue
    // with no v and gets a new shared string, instead of its number being read as a string index.
    STCellType oldType = result == null ? null : result.getT();
    if (cellType != null && !cellType.equals(oldType) && result != null) {
      result.setT(cellType);
      result.setV(null);
    }
    return result;
  }

  @Nullable
  private JAXBElement<CTWorksheet> sheetWithNameCaseInsensitive(String sheetName) {
    JAXBElement<CTWorksheet> result = sheetsByName.get(sheetName);
    if (result == null) {
      //check for match, ignoring case.
      for (Map.Entry<String, JAXBElement<CTWorksheet>> entry : sheetsByName.entrySet()) {
        if (entry.getKey().equalsIgnoreCase(sheetName)) {
          result = entry.getValue();
          break;
        }
      }
    }
    return result;
  }

  /**
   * Writes the workbook as a zip to out. While the model is dirty, the sheets, shared strings,
   * content types, workbook rels, styles, sheet rels, drawings and drawing rels are first
   * marshalled over their files in the temporary folder. Closing the zip also closes out.
   */
  @Override
  public void writeToOutput(OutputStream out, CaseInsensitiveMap<String> map) throws IOException, FeedbackException {
    if (dirty) {
      try {
        Marshaller marshaller = JAXB_CONTEXT.createMarshaller();
        for (Map.Entry<String, JAXBElement<CTWorksheet>> eachEntry : sheetsByName.entrySet()) {
          JAXBElement<CTWorksheet> eachSheet = eachEntry.getValue();
          // Clears cached formula results before the sheet is written, so the consuming
          // application recomputes them.
          prepForSave(eachSheet.getValue());
          // Each sheet is written back to the file it was read from, as targeted by its workbook
          // relationship.
          File sheetFile = sheetFilesByName.get(eachEntry.getKey());
          BufferedOutputStream eachSheetOut = new BufferedOutputStream(new FileOutputStream(sheetFile));
          try {
            marshaller.marshal(eachSheet, eachSheetOut);
          } finally {
            IOUtils.closeQuietly(eachSheetOut);
          }
        }
        // count is every si entry. uniqueCount is the number of distinct plain t values, and
        // rich-text entries have no t, so all of them together count as one.
        long count = 0;
        Set<String> unique = new HashSet<>();
        for (CTRst ctRst : sharedStringsElement.getValue().getSi()) {
          count += 1;
          unique.add(ctRst.getT());
        }
        sharedStringsElement.getValue().setCount(count);
        sharedStringsElement.getValue().setUniqueCount((long) unique.size());
        final StringWriter sharedStringsWritten = new StringWriter();
        marshaller.marshal(sharedStringsElement, sharedStringsWritten);
        // Every plain "<t>" tag gets xml:space="preserve" so that leading and trailing spaces in
        // cell text survive a round trip.
        final String sharedStringsPatched = sharedStringsWritten.toString().replace("<t>", "<t xml:space=\"preserve\">");
        final OutputStreamWriter writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(new File(tempFolder, "xl/sharedStrings.xml"))), "UTF-8");
        try {
          IOUtils.writeReaderToWriter(new StringReader(sharedStringsPatched), writer);
        } finally {
          IOUtils.closeQuietly(writer);
        }
        marshaller.marshal(contentTypesElement, new File(tempFolder, "[Content_Types].xml"));
        marshaller.marshal(relationshipElement, new File(tempFolder, "xl/_rels/workbook.xml.rels"));
        marshaller.marshal(stylesheetElement, new File(tempFolder, "xl/styles.xml"));
        // Folders are created first because an image may have added rels or drawings to a workbook
        // that had none of those folders.
        if (!worksheetRelsByName.isEmpty()) {
          File worksheetRelsDir = new File(tempFolder, "xl/worksheets/_rels");
          IOUtils.mkdirs(worksheetRelsDir);
          for (Map.Entry<String, JAXBElement<CTRelationships>> entry : worksheetRelsByName.entrySet()) {
            marshaller.marshal(entry.getValue(), new File(worksheetRelsDir, entry.getKey()));
          }
        }
        if (!drawingsByName.isEmpty()) {
          File drawingsDir = new File(tempFolder, "xl/drawings");
          IOUtils.mkdirs(drawingsDir);
          for (Map.Entry<String, JAXBElement<CTDrawing>> entry : drawingsByName.entrySet()) {
            marshaller.marshal(entry.getValue(), new File(drawingsDir, entry.getKey()));
          }
        }
        if (!drawingRelsByName.isEmpty()) {
          File drawingRelsDir = new File(tempFolder, "xl/drawings/_rels");
          IOUtils.mkdirs(drawingRelsDir);
          for (Map.Entry<String, JAXBElement<CTRelationships>> entry : drawingRelsByName.entrySet()) {
            marshaller.marshal(entry.getValue(), new File(drawingRelsDir, entry.getKey()));
          }

        }
        // The flag is cleared only after every part is written; a JAXB failure leaves it set and
        // throws a FeedbackException.
        setDirty(false);
      } catch (JAXBException e) {
        throw new FeedbackException("Failed writing XML", e);
      }
      if (formulasChanged) {
        //We modified formulas, so that the chain is no longer valid
        new File(tempFolder, "xl/calcChain.xml").delete();
      }
    }
    // The folder is zipped whether or not it was dirty, so an unchanged workbook goes out with its
    // extracted parts untouched.
    final ZipOutputStream zos = new ZipOutputStream(out);
    try {
      ScribeUtils.zipRecursive(zos, tempFolder.listFiles(), null);
    } finally {
      zos.close();
    }

  }

  /**
   * Adds a Default content-type entry for an image's extension unless one with the same MIME type
   * already exists. The extension is the text after the last dot, or the whole name when there is
   * no dot, and the MIME type comes from MimetypesFileTypeMap by file name. For example,
   * "logo.png" gives extension "png".
   */
  private void _registerContentType(InputStreamInfo picWrapper, String formatName) {
    int lastDot = picWrapper.getName().lastIndexOf('.');
    String extension = formatName == null ? picWrapper.getName().substring(lastDot + 1) : formatName;
    String mimeType = new MimetypesFileTypeMap().getContentType(picWrapper.getName());
    for (Object eachObj : contentTypesElement.getValue().getDefaultOrOverride()) {
      if (eachObj instanceof CTDefault) {
        CTDefault ctDefault = (CTDefault) eachObj;
        if (ctDefault.getContentType().equalsIgnoreCase(mimeType)) {
          //content type exists...do nothing
          return;
        }
      }
    }
    CTDefault newDefault = new CTDefault();
    newDefault.setExtension(extension);
    newDefault.setContentType(mimeType);
    contentTypesElement.getValue().getDefaultOrOverride().add(newDefault);
    setDirty(true);
  }

  /**
   * Drops the cached v of every formula cell that has one, so a stale result is not shipped with a
   * changed workbook; formula cells with an empty v are left alone.
   */
  private void prepForSave(CTWorksheet worksheet) {
    for (CTRow eachRow : worksheet.getSheetData().getRow()) {
      for (CTCell eachCell : eachRow.getC()) {
        if (dirty) {
          if (eachCell.getF() != null && eachCell.getV() != null && eachCell.getV().length() != 0) {
            log.log(Level.FINE, "Nuking value for formula cell {0}", eachCell.getR());
            eachCell.setV(null);
          }
        }
      }
    }
  }


  /**
   * Joins the string value of every stored cell across all sheets in workbook order, one per line,
   * skipping cells whose value is null.
   */
  @Override
  public Reader getText() throws IOException {
    StringBuilder result = new StringBuilder(1024);
    for (CTRst eachRst : sharedStringsElement.getValue().getSi()) {
    }

    for (JAXBElement<CTWorksheet> element : sheetsByName.values()) {
      for (CTRow row : element.getValue().getSheetData().getRow()) {
        for (CTCell cell : row.getC()) {
          String value = cellValueAsString(cell);
          if (value != null) {
            if (result.length() > 0) {
              result.append("\n");
            }
            result.append(value);
          }
        }
      }
    }
    return new StringReader(result.toString());
  }

  /**
   * Builds a newline-separated word list for indexing. It first takes words from plain shared
   * strings, lowercased for duplicate checks but appended in their first spelling, for example
   * "Apple apple" gives "Apple". It then adds the raw v of every cell whose type is not "s".
   */
  @Override
  public Reader getIndex() throws IOException {
    //This has inner AND outer loop. Needs optimization for large worksheets
    //TODO: use TabularWriter?
    HashSet<String> uniqueWords = new HashSet<>();
    StringBuilder result = new StringBuilder(1024);
    for (CTRst eachRst : sharedStringsElement.getValue().getSi()) {
      String s = eachRst.getT();
      if (s != null) {
        // \s+ splits on any run of spaces, tabs or newlines, and StopWords decides which
        // lowercased words are kept.
        String[] words = s.split("\\s+"); //this should handle all whitespace, tabs, newlines, etc.
        for (String eachWord : words) {
          String lower = eachWord.toLowerCase();
          if (StopWords.isValidWord(lower)) {
            if (uniqueWords.add(lower)) {
              if (result.length() != 0) {
                result.append('\n');
              }
              result.append(eachWord);
            }
          }
        }
      }
    }

    //TODO: Should this only use shared strings?

    for (JAXBElement<CTWorksheet> element : sheetsByName.values()) {
      for (CTRow row : element.getValue().getSheetData().getRow()) {
        for (CTCell cell : row.getC()) {
          if ("s".equals(cell.getT().value())) {
            //this value is a String ref and we already added it above
            continue;
          }
          String value = cell.getV();
          // Values from non-string cells are checked against the same set without lowercasing, so
          // they are only deduplicated by exact text.
          if (value != null && value.length() > 0 && uniqueWords.add(value)) {
            if (result.length() > 0) {
              result.append("\n");
            }
            result.append(value);
          }
        }
      }
    }
    return new StringReader(result.toString());
  }

  /**
   * Replaces every case-insensitive match in plain shared strings. Rich-text entries, whose t is
   * null, and non-string cells are not touched. quoteReplacement makes "$1" or a backslash in the
   * replacement literal text.
   */
  @Override
  public void replaceText(String textToFind, Object replacementText) {
    //TODO: Use TabularWriter
    Pattern pattern = ScribeUtils.caseInsentivePatternFor(textToFind);
    final String replacementString = replacementText == null ? "" : replacementText.toString();
    for (CTRst ctRst : sharedStringsElement.getValue().getSi()) {
      String t = ctRst.getT();
      if (t != null) {
        String newText = pattern.matcher(t).replaceAll(Matcher.quoteReplacement(replacementString));
        if (!t.equals(newText)) {
          log.log(Level.INFO, "Replaced '" + textToFind + "' in '" + t);
          ctRst.setT(newText);
          setDirty(true);
        }
      }
    }
  }

  private void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  /**
   * Embeds an image anchored at one cell, requiring version 2. The chain it builds or reuses is:
   * the sheet's drawing reference, the sheet's rels entry pointing at a drawing file, the drawing
   * part with its content type, the drawing's rels entry pointing at the media file, and a
   * one-cell anchor holding the picture. The image bytes are written into xl/media, and the target
   * cell is returned.
   */
  public CTCell addImage(String cellAddress, BufferedImage image, String filename, @Nullable String width, @Nullable String height) throws IOException, FeedbackException {
    if (version == null || !version.isAtLeast("2")) {
      throw new FeedbackException("Images cannot be added Excel documents");
    }
    ObjectFactory objectFactory = new ObjectFactory();

    CellName whichCell = new CellName(cellAddress);
    String sheetName = whichCell.sheetName;
    //TODO: Use named ranges in sheets/Workbook

    if (StringUtils.isEmpty(sheetName)) {
      //use first sheet
      sheetName = sheetsByName.keySet().iterator().next();
    }
    // Throws IllegalStateException for an unknown sheet; no sheet is created here.
    CTWorksheet sheet = getOrCreateSheet(sheetName);
    org.openxmlformats.schemas.spreadsheetml._2006.main.CTDrawing sheetDrawing = sheet.getDrawing();
    if (sheetDrawing == null) {
      // A new drawing reference starts with "rId1", and the setId call after the relationship
      // lookup replaces it with the real id.
      sheet.setDrawing(sheetDrawing = objectFactory.createCTDrawing());
      // A new drawing reference starts as "rId1" and then takes the id of the drawing relationship
      // found or created below.
      sheetDrawing.setId("rId1"); //TODO: What if we add more rels? Confirm it's actually rId1 for the drawing
    }
    //add the new worksheet->drawing relationship properties to the worksheetRelations
    // The same naming as commentText: the rels file is named after the sheet's own file.
    String sheetKey = sheetFilesByName.get(sheetName).getName() + ".rels";
    JAXBElement<CTRelationships> sheetRels = worksheetRelsByName.get(sheetKey);
    // A sheet with no rels file gets an empty one, which writeToOutput saves because the map is
    // now non-empty.
    if (sheetRels == null) {
      worksheetRelsByName.put(sheetKey, sheetRels = new JAXBElement<>(JaxbUtil.RELATIONSHIPS, CTRelationships.class, new CTRelationships()));
    }
    CTRelationship drawingRelationship = null;
    // The first existing drawing relationship of the sheet is reused, so all images on one sheet
    // share one drawing part.
    for (CTRelationship eachRel : sheetRels.getValue().getRelationship()) {
      if (eachRel.getType().endsWith("/drawing")) {
        drawingRelationship = eachRel;
        break;
      }
    }
    if (drawingRelationship == null) {
      CTRelationship relationship = new CTRelationship();
      relationship.setId(OfficeUtils.unusedRelationshipId(sheetRels.getValue()));
      relationship.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing");
      // The name starts from drawing1.xml and ensureUniqueFilename picks the one placed in the
      // target, so each sheet's new drawing gets its own file.
      File file = new File(tempFolder, "xl/drawings/drawing1.xml");
      if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
        throw new FeedbackException("Could not create folders for file: " + file.getAbsolutePath());
      }
      File drawingFile = IOUtils.ensureUniqueFilename(file, false);
      relationship.setTarget("../drawings/" + drawingFile.getName());
      sheetRels.getValue().getRelationship().add(relationship);
      drawingRelationship = relationship;
    }
    sheetDrawing.setId(drawingRelationship.getId());
    // The drawing path is taken from the drawing relationship in the sheet's rels.
    String pathToDrawingXmlFile = drawingRelationship.getTarget();
    //Drawing xml and _rels
    File relFolder = new File(tempFolder, "xl/worksheets/_rels");
    // Only the last path segment is used as the key, so "../drawings/drawing2.xml" becomes
    // "drawing2.xml".
    File drawingFile = new File(relFolder, pathToDrawingXmlFile);
    JAXBElement<CTDrawing> drawingElement = drawingsByName.get(drawingFile.getName());
    String drawingRelsKey = drawingFile.getName() + ".rels";
    // A drawing part seen for the first time gets its content-type override, and the image content
    // types are registered along with it.
    if (drawingElement == null) {
      drawingsByName.put(drawingFile.getName(), drawingElement = new JAXBElement<>(JaxbUtil.EXCEL_DRAWING, CTDrawing.class, new CTDrawing()));
      CTOverride override = new CTOverride();
      override.setPartName("/xl/drawings/" + drawingFile.getName());
      override.setContentType("application/vnd.openxmlformats-officedocument.drawing+xml");
      contentTypesElement.getValue().getDefaultOrOverride().add(override);
      OfficeUtils.registerImageContentTypes(contentTypesElement);
    }
    if (drawingRelsByName.get(drawingRelsKey) == null) {
      drawingRelsByName.put(drawingRelsKey, new JAXBElement<>(JaxbUtil.RELATIONSHIPS, CTRelationships.class, new CTRelationships()));
    }
    CTRelationships drawingRels = drawingRelsByName.get(drawingRelsKey).getValue();


    //then add the media
    CTRelationship newDrawingRelationship = new CTRelationship();

    // The id is one past the drawing's current rels count, for example a drawing with two images
    // gives the third "rId3", "image3.png" and "Picture 3". filename must contain a dot, because
    // its extension is cut from the last one.
    int id = drawingRels.getRelationship().size() + 1;
    newDrawingRelationship.setId("rId" + id);//TODO: Verify rels have incrementing ids across types? //TODO: The drawing name is an int of how many images?
    newDrawingRelationship.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");
    String imageName = "image" + id + filename.substring(filename.lastIndexOf("."));
    newDrawingRelationship.setTarget(("../media/" + imageName));
    drawingRels.getRelationship().add(newDrawingRelationship);

    CTDrawing drawing = drawingElement.getValue();
    CTOneCellAnchor anchor = new CTOneCellAnchor();
    CTMarker fromMarker = new CTMarker();
    // Markers are zero-based, so cell B3 anchors at column 1, row 2.
    fromMarker.setCol(whichCell.getCellNumber() - 1);
    fromMarker.setRow(whichCell.getRowIndex());
    anchor.setFrom(fromMarker);
    //toMarker is not set. This works since it is a ONECELLANCHOR


    anchor.setClientData(new CTAnchorClientData());
    CTPicture pic = new CTPicture();
    CTPictureNonVisual pictureNonVisual = new CTPictureNonVisual();
    CTNonVisualDrawingProps nonVisualDrawingProps = new CTNonVisualDrawingProps();
    nonVisualDrawingProps.setDescr(imageName);
    nonVisualDrawingProps.setId(id);
    nonVisualDrawingProps.setName("Picture " + id); //TODO: Unique id for each. Starts with 1 and should probably match nonVisualDrawingProps
    pictureNonVisual.setCNvPr(nonVisualDrawingProps);
    CTNonVisualPictureProperties nonVisualPictureProperties = new CTNonVisualPictureProperties();
    CTPictureLocking picLocks = new CTPictureLocking();
    picLocks.setNoChangeAspect(Boolean.TRUE); //not sure about this
    nonVisualPictureProperties.setPicLocks(picLocks);
    pictureNonVisual.setCNvPicPr(nonVisualPictureProperties);
    pic.setNvPicPr(pictureNonVisual);
    CTBlipFillProperties blipFill = new CTBlipFillProperties();
    CTBlip blip = new CTBlip();
    // The embed id equals the relationship id added above, which is how the picture finds its
    // media file.
    blip.setEmbed("rId" + id); //TODO: What if there are other rels?
    blipFill.setBlip(blip);
    blipFill.setStretch(new CTStretchInfoProperties());
    blipFill.getStretch().setFillRect(new CTRelativeRect()); //this one is left empty deliberately
    pic.setBlipFill(blipFill);
    CTShapeProperties shapeProperties = new CTShapeProperties();
    CTPresetGeometry2D geometry = new CTPresetGeometry2D();
    geometry.setPrst(STShapeType.RECT);
    shapeProperties.setPrstGeom(geometry);
    pic.setSpPr(shapeProperties);
    anchor.setPic(pic);
    CTPositiveSize2D extent = new CTPositiveSize2D();
    // Pixels are multiplied by 12700 to get EMU, so 100 pixels give 1,270,000. A given width or
    // height replaces the image's own size.
    if (StringUtils.isEmpty(width)) {
      extent.setCx(image.getWidth() * 12700L); //convert to EMU
    } else {
      extent.setCx(pixelsFor(width) * 12700L);
    }
    if (StringUtils.isEmpty(height)) {
      extent.setCy(image.getHeight() * 12700L);
    } else {
      extent.setCy(pixelsFor(height) * 12700L);
    }
    anchor.setExt(extent);
    drawing.getEGAnchor().add(anchor);

    //Add actual image data
    File xlDir = new File(tempFolder, "xl");
    File mediaDir = new File(xlDir, "media");
    IOUtils.mkdirs(mediaDir);
    // The format name passed to ImageIO is the extension, for example "png", and the file name
    // matches the relationship target.
    ImageIO.write(image, imageName.substring(imageName.lastIndexOf('.') + 1), new File(tempFolder, "xl/media/" + imageName));
    //TODO : Make sure valid image name for targetModel for rels

    setDirty(true);

    // Returns the anchor cell, creating it if needed, so that writeValue's final checks have a
    // cell to work on.
    return cellWithName(cellAddress, true);
  }

  /**
   * Converts a size text such as the width or height parameter to pixels through ScreenDistance.
   */
  private int pixelsFor(String distance) {
    return ScreenDistance.valueOf(distance).getAsPixels();
  }

  /**
   * An empty name means the first sheet. With no sheets loaded, the "Sheet1" fallback matches
   * nothing and the call throws a FeedbackException, as it does for any unknown name.
   */
  private CTWorksheet getSheetByName(String sheetName) throws FeedbackException {
    if (StringUtils.isEmpty(sheetName)) {
      //use first sheet
      if (!sheetsByName.isEmpty()) {
        sheetName = sheetsByName.keySet().iterator().next();
      } else {
        sheetName = "Sheet1";
      }
    }
    JAXBElement<CTWorksheet> sheet = sheetWithNameCaseInsensitive(sheetName);
    if (sheet == null) {
      throw new FeedbackException("Unknown sheet " + sheetName);
    }
    return sheet.getValue();
  }

  /**
   * Only null, not an empty string, falls back to the first sheet. An unknown name throws
   * IllegalStateException.
   */
  private CTWorksheet getOrCreateSheet(String sheetName) {
    if (sheetName == null) {
      //TODO: This should be the sheet that the reference is for
      if (!sheetsByName.isEmpty()) {
        sheetName = sheetsByName.keySet().iterator().next();
      } else {
        sheetName = "Sheet1";
      }
    }
    JAXBElement<CTWorksheet> existing = sheetWithNameCaseInsensitive(sheetName);
    if (existing == null) {
      throw new IllegalStateException("Unknown sheet: " + sheetName);
    } //TODO: Create sheet if missing
    return existing.getValue();
  }

  /**
   * Parses HTML with the Swing HTML kit and turns each non-empty text leaf into a rich-text run.
   * Bold, italic, underline, strike, superscript or subscript, non-black color, font size and font
   * family become run properties, and each br adds a newline to the latest run.
   */
  private List<CTRElt> convertHtmlToExcel(String html) throws IOException, BadLocationException, FeedbackException {
    HTMLDocument doc = new HTMLDocument(new StyleSheet() {
      @Override
      public void reclaim(AttributeSet a) {}
    }) {
      @Override
      protected void styleChanged(Style style) {
        //Suppress things like `p{margin-top:10.0px}` which occur from <u></u> and <s></s>
        DefaultDocumentEvent dde = new DefaultDocumentEvent(0, this.getLength(), DocumentEvent.EventType.CHANGE);
        dde.end();
        fireChangedUpdate(dde);
      }
    };
    HTMLEditorKit htmlEditorKit = new HTMLEditorKit();
    htmlEditorKit.read(new StringReader(html), doc, 0);
    ElementIterator it = new ElementIterator(doc.getDefaultRootElement());
    it.current();
    boolean inContent = false;
    List<CTRElt> richTextRuns = new ArrayList<>();
    Element next;
    while ((next = it.next()) != null) {
      // Branch elements such as paragraphs produce no run; only their leaf elements carry text.
      if (next instanceof AbstractDocument.BranchElement) {
        if (inContent) {
          inContent = false;
          //do we close the previous one here?
        }
        continue;
      } else if (OfficeUtils.isText(next)) {
        String text = OfficeUtils.text(doc, next);
        // Empty leaves are skipped, so no run is created without text.
        if (text.length() == 0) {
          continue;
        }
        CTRElt richTextRun = new CTRElt();
        CTRPrElt runProperties = new CTRPrElt();
        richTextRun.setRPr(runProperties);
        AttributeSet attributes = next.getAttributes();
        if (StyleConstants.isBold(attributes)) {
          runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement(JaxbUtil.EXCEL_BOLD, CTBooleanProperty.class, new CTBooleanProperty()));
        }
        if (StyleConstants.isItalic(attributes)) {
          runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement(JaxbUtil.EXCEL_ITALIC, CTBooleanProperty.class, new CTBooleanProperty()));
        }
        if (StyleConstants.isUnderline(attributes)) {
          //the CTUnderline value preserves 'single' vs. 'double'
          runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement(JaxbUtil.EXCEL_UNDERLINE, CTUnderlineProperty.class, new CTUnderlineProperty()));
        }
        if (StyleConstants.isStrikeThrough(attributes)) {
          runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement(JaxbUtil.EXCEL_STRIKE, CTBooleanProperty.class, new CTBooleanProperty()));
        }
        Object verticalAlignAttribute = attributes.getAttribute(CSS.Attribute.VERTICAL_ALIGN);
        // Superscript is taken either from the style constant or from a CSS vertical-align value
        // starting with "sup"; subscript is detected the same way with "sub".
        if (StyleConstants.isSuperscript(attributes) || (verticalAlignAttribute != null && verticalAlignAttribute.toString().startsWith("sup"))) {
          CTVerticalAlignFontProperty superScript = new CTVerticalAlignFontProperty();
          superScript.setVal(STVerticalAlignRun.SUPERSCRIPT);
          runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement(JaxbUtil.EXCEL_VertAlign, CTVerticalAlignFontProperty.class, superScript));
        }
        if (StyleConstants.isSubscript(attributes) || (verticalAlignAttribute != null && verticalAlignAttribute.toString().startsWith("sub"))) {
          CTVerticalAlignFontProperty subScript = new CTVerticalAlignFontProperty();
          subScript.setVal(STVerticalAlignRun.SUBSCRIPT);
          runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement(JaxbUtil.EXCEL_VertAlign, CTVerticalAlignFontProperty.class, subScript));
        }
        Color foreground = StyleConstants.getForeground(attributes);
        // Black is skipped so the run keeps the cell's default color; red, for example, is stored
        // as FF FF 00 00.
        if (foreground != null && !foreground.equals(Color.BLACK)) {
          CTColor ctColor = new CTColor();
          // Colors are stored as four ARGB bytes.
          ctColor.setRgb(new byte[]{(byte) foreground.getAlpha(), (byte) foreground.getRed(), (byte) foreground.getGreen(), (byte) foreground.getBlue()});
          runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement(JaxbUtil.EXCEL_COLOR, CTColor.class, ctColor));
        }

        Object fontSize = attributes.getAttribute(StyleConstants.FontSize);
        if (fontSize != null) {
          CTFontSize ctFontSize = new CTFontSize();
          // The size attribute's text is parsed as a double, for example "14" gives 14.0.
          ctFontSize.setVal(Double.parseDouble(fontSize.toString()));
          runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement(JaxbUtil.EXCEL_CTFontSize, CTFontSize.class, ctFontSize));
        }

        Object fontFamily = attributes.getAttribute(StyleConstants.FontFamily);
        if (fontFamily != null) {
          CTFontName ctFontName = new CTFontName();
          ctFontName.setVal(fontFamily.toString());
          runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement(JaxbUtil.EXCEL_CTFontName, CTFontName.class, ctFontName));
        }

        richTextRun.setT(text);
        richTextRuns.add(richTextRun);
        inContent = true;
      } else if (next.getName().equals(HTML.Tag.BR.toString())) {
        //ugh. No tag in excel for BR. Gotta put a newline \n into the `t` value of any adjacent shared string run
        if (!richTextRuns.isEmpty()) {
          CTRElt mostRecent = richTextRuns.get(richTextRuns.size() - 1);
          mostRecent.setT(mostRecent.getT() + "\n");
        } else {
          CTRElt newLine = new CTRElt();
          newLine.setT("\n");
          richTextRuns.add(newLine);
        }
      }
      inContent = true;
    }
    return richTextRuns;
  }

  /**
   * Sets fullCalcOnLoad on every loaded sheet. It does not set the dirty flag, so the setting
   * reaches the output only when some other change has made the model dirty.
   */
  public void forceRecalcOnLoad() {
    for (JAXBElement<CTWorksheet> eachSheet : sheetsByName.values()) {
      CTSheetCalcPr calcPr = eachSheet.getValue().getSheetCalcPr();
      if (calcPr == null) {
        calcPr = new CTSheetCalcPr();
        eachSheet.getValue().setSheetCalcPr(calcPr);
      }
      calcPr.setFullCalcOnLoad(Boolean.TRUE);

    }
  }

  /**
   * Maps an indexed color number to a Color by array position. backgroundColor reads it directly
   * by that number, and fillWithBackgroundColor searches it from position 8 upward.
   */
  private final static Color[] INDEXED_COLORS = new Color[]{
      new Color(0x000000),
      new Color(0xFFFFFF),
      new Color(0xff0000),
      new Color(0x00ff00),
      new Color(0x0000ff),
      new Color(0xffff00),
      new Color(0xff00ff),
      new Color(0x00FFFF),
      new Color(0x000000),
      new Color(0xFFFFFF),
      new Color(0xFF0000),
      new Color(0x00FF00),
      new Color(0x0000FF),
      new Color(0xFFFF00),
      new Color(0xFF00FF),
      new Color(0x00FFFF),
      new Color(0x800000),
      new Color(0x008000),
      new Color(0x000080),
      new Color(0x808000),
      new Color(0x800080),
      new Color(0x008080),
      new Color(0xC0C0C0),
      new Color(0x808080),
      new Color(0x9999FF),
      new Color(0x993366),
      new Color(0xFFFFCC),
      new Color(0xCCFFFF),
      new Color(0x660066),
      new Color(0xFF8080),
      new Color(0x0066CC),
      new Color(0xCCCCFF),
      new Color(0x000080),
      new Color(0xFF00FF),
      new Color(0xFFFF00),
      new Color(0x00FFFF),
      new Color(0x800080),
      new Color(0x800000),
      new Color(0x008080),
      new Color(0x0000FF),
      new Color(0x00CCFF),
      new Color(0xCCFFFF),
      new Color(0xCCFFCC),
      new Color(0xFFFF99),
      new Color(0x99CCFF),
      new Color(0xFF99CC),
      new Color(0xCC99FF),
      new Color(0xFFCC99),
      new Color(0x3366FF),
      new Color(0x33CCCC),
      new Color(0x99CC00),
      new Color(0xFFCC00),
      new Color(0xFF9900),
      new Color(0xFF6600),
      new Color(0x666699),
      new Color(0x969696),
      new Color(0x003366),
      new Color(0x339966),
      new Color(0x003300),
      new Color(0x333300),
      new Color(0x993300),
      new Color(0x993366),
      new Color(0x333399),
      new Color(0x333333),
      new Color(0x000000),
      new Color(0x000000),
  };
}

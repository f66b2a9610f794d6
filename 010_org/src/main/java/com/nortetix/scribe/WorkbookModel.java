/*
 * Loads an Excel XML workbook by unzipping it into a temporary folder and unmarshalling its
 * workbook, relationship, content-type, worksheet, drawing, shared-string and style parts with
 * JAXB, then answers cell reads and writes against those in-memory trees. setInput must run first;
 * readValue, writeValue, replaceText and addImage then work on the loaded objects, resolving
 * addresses such as "Sheet2!B7" through the shared sheet map and leaving the sheet last looked up
 * in the worksheet field. Writes set a dirty flag, and writeToOutput then marshals the parts back
 * over their extracted files before zipping the whole folder to the caller's stream. Cell text
 * lives in the shared-strings table, where HTML input can become rich-text runs, and close deletes
 * the folder.
 */
package com.nortetix.scribe;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginUtils;
import com.nortetix.fmkit.VersionInfo;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.io.CustomNameFilter;
import com.nortetix.io.IOUtils;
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
import java.sql.Time;
import java.text.Format;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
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
import org.openxmlformats.schemas._package._2006.content_types.CTOverride;
import org.openxmlformats.schemas._package._2006.content_types.CTTypes;
import org.openxmlformats.schemas._package._2006.relationships.CTRelationship;
import org.openxmlformats.schemas._package._2006.relationships.CTRelationships;
import org.openxmlformats.schemas.drawingml._2006.main.CTBlip;
import org.openxmlformats.schemas.drawingml._2006.main.CTBlipFillProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTNonVisualDrawingProps;
import org.openxmlformats.schemas.drawingml._2006.main.CTNonVisualPictureProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTPictureLocking;
import org.openxmlformats.schemas.drawingml._2006.main.CTPositiveSize2D;
import org.openxmlformats.schemas.drawingml._2006.main.CTPresetGeometry2D;
import org.openxmlformats.schemas.drawingml._2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml._2006.main.STShapeType;
import org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing.CTAnchorClientData;
import org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing.CTDrawing;
import org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing.CTMarker;
import org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing.CTOneCellAnchor;
import org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing.CTPicture;
import org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing.CTPictureNonVisual;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTBooleanProperty;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTCell;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTCol;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTColor;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTCols;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTFontName;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTFontSize;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTRElt;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTRPrElt;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTRow;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTRst;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CTSheet;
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
import org.openxmlformats.schemas.spreadsheetml._2006.main.STVerticalAlignRun;

/**
 * One instance holds one workbook from setInput until close. sheetsByName is filled only by
 * setInput, while the worksheet rels, drawings and drawing rels maps are filled by setInput and
 * can grow through addImage.
 */
@SuppressWarnings({"ResultOfMethodCallIgnored"})
public class WorkbookModel implements ScribeModel {
    private static final Logger log = Logger.getLogger(WorkbookModel.class.getName());
    protected static final char NEWLINE = '\n';
    // Group 2 is the optional sheet name before "!", group 3 the letters and digits, group 4 the
    // letters and group 5 the row digits; "Sheet2!B7" gives "Sheet2", "B7", "B" and "7", while
    // "B7" leaves group 2 null.
    private static final Pattern CELLNAME_PATTERN = Pattern.compile("^(([^!]+)\\!)?(([A-Za-z]+)([0-9]+))$");
    private static final Pattern CELLNAME_PATTERN_R1C1 = Pattern.compile("^(([^!]+)\\!)?R([0-9]+)C([0-9]+)$");
    // One context covers the spreadsheet, package relationship, spreadsheet drawing, chart and
    // content-type packages, so the single unmarshaller in setInput can read every part type
    // loaded there. It is built once in the static block; if that fails, the wrapped
    // RuntimeException makes class initialization fail.
    static final JAXBContext JAXB_CONTEXT;

    static {
        try {
            JAXB_CONTEXT = JAXBContext.newInstance("org.openxmlformats.schemas.spreadsheetml._2006.main:org.openxmlformats.schemas._package._2006.relationships:org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing:org.openxmlformats.schemas.drawingml._2006.chart:org.openxmlformats.schemas._package._2006.content_types");
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        }
    }

    private Properties properties;
    private String filename;
    private File tempFolder;
    // A LinkedHashMap keeps worksheets in the order workbook.xml lists them, so "the first key"
    // used when an address names no sheet is the first worksheet that loaded. Sheets whose XML
    // file was absent at load are not in this map.
    private Map<String, JAXBElement<CTWorksheet>> sheetsByName = new LinkedHashMap<String, JAXBElement<CTWorksheet>>();
    // Both the content types and the workbook relationships are changed in memory when shared
    // strings or drawings are added, then marshalled back in writeToOutput.
    private JAXBElement<CTTypes> contentTypesElement;
    private JAXBElement<CTRelationships> relationshipElement;

    protected JAXBElement<CTWorkbook> workbookElement;
    protected JAXBElement<CTSst> sharedStringsElement;
    protected JAXBElement<CTStylesheet> stylesheetElement;
    // Set by every successful write path; writeToOutput re-marshals the parts only while this is
    // true and clears it once they are written.
    protected boolean dirty = false;
    // Set when writeValue drops a cell's formula; writeToOutput then deletes xl/calcChain.xml
    // after saving.
    private boolean formulasChanged = false;
    // Caches the cellXfs index of the style that styleIdFor appended for each DataType, so
    // repeated writes of one type reuse one appended style instead of adding another.
    private EnumMap<DataType, Long> styleIdsByDateType = new EnumMap<DataType, Long>(DataType.class);
    // The sheet touched by the latest cellWithName or cellWithRowAndColumn call; columnForCell
    // reads it, so it must already point at the sheet of the cell being styled.
    private CTWorksheet worksheet;
    // When null, every feature gated on version "2" (functions, ranges, images, "<html" input) is
    // refused.
    @Nullable
    private final VersionInfo version;
    // The three maps below are keyed by bare file name, e.g. "sheet1.xml.rels" or "drawing1.xml",
    // and writeToOutput writes each entry back under that name in its fixed folder.
    private Map<String, JAXBElement<CTRelationships>> worksheetRelsByName = new HashMap<String, JAXBElement<CTRelationships>>();
    private Map<String, JAXBElement<CTDrawing>> drawingsByName = new HashMap<String, JAXBElement<CTDrawing>>();
    private Map<String, JAXBElement<CTRelationships>> drawingRelsByName = new HashMap<String, JAXBElement<CTRelationships>>();
    // Keyed by object identity, so a lookup needs the very CTWorksheet instance that setInput
    // unmarshalled; writeToOutput and addImage both find the sheet's file this way.
    private Map<CTWorksheet, File> sheetFilesByWorksheet = new IdentityHashMap<CTWorksheet, File>();


    // The properties are stored and logged only; nothing else shown reads them.
    public WorkbookModel(Properties properties, @Nullable VersionInfo version) {
        this.properties = properties;
        this.version = version;
        log.fine("Properties: " + this.properties);
    }

    /**
     * Returns the name of the file sent to setInput
     */
    public String getFilename() {
        return filename;
    }

    // Unpacks the zip into a fresh temp folder, then unmarshals workbook.xml, its relationships
    // and the content types, then each worksheet, the worksheet and drawing rels, the drawings,
    // shared strings and styles. Missing shared strings or styles are created empty in memory so
    // later writes have somewhere to go.
    public void setInput(final InputStreamInfo stream) throws IOException, FeedbackException {
        filename = stream.getName();
        // A stream without a name is recorded as "workbook.xlsx" for getFilename.
        if (filename == null) {
            filename = "workbook.xlsx";
        }
        InputStream replacementStream = stream.getStream();
        tempFolder = File.createTempFile("Scribe", "");
        // The name is unique under the system temp directory. The placeholder file created for it
        // is removed so that a folder can take its place.
        tempFolder.delete();
        // If a folder of that name remains after the delete, it is cleared so mkdir starts from
        // nothing.
        if (tempFolder.exists()) {
            IOUtils.deleteRecursive(tempFolder);
        }
        // A failed mkdir is tolerated when the folder exists anyway; only an absent folder aborts.
        if (!tempFolder.mkdir() && !tempFolder.exists()) {
            throw new IllegalStateException("Could not create temp directory at " + tempFolder.getAbsolutePath() + "; check permissions.");
        }
        ZipInputStream zipStream = new ZipInputStream(replacementStream);
        try {
            // A false result from unzipStream is reported as a non-Excel input. Closing the
            // ZipInputStream in the finally block also closes the caller's stream beneath it.
            if (!IOUtils.unzipStream(zipStream, tempFolder)) {
                throw new IllegalStateException("The provided file " + stream.getName() + " is not an Excel XML document");
            }
        } finally {
            zipStream.close();
        }
        try {
            JAXBContext context = JAXB_CONTEXT;
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // The handler decides per validation event whether unmarshalling goes on.
            unmarshaller.setEventHandler(new ValidationEventHandler() {
                public boolean handleEvent(ValidationEvent event) {
                    if (event.toString().contains("http://schemas.openxmlformats.org/markup-compatibility/2006")) {
                        // Markup-compatibility content is ignored instead of failing the whole document
                        log.log(Level.WARNING, "Ignoring Unmarshalling error for " + event.getMessage());
                        return true;
                    }
                    // Any other event returns false, which ends unmarshalling with a JAXBException
                    // that the outer catch rethrows as RuntimeException.
                    return false;
                }
            });
            // workbook.xml is the one part whose absence is reported with its own message.
            File documentXmlFile = new File(tempFolder, "xl/workbook.xml");
            if (!documentXmlFile.exists()) {
                throw new IllegalStateException("Could not locate Excel XML data at " + documentXmlFile.getAbsolutePath());
            }
            log.info("Reading document XML from " + documentXmlFile);
            workbookElement = (JAXBElement<CTWorkbook>) unmarshaller.unmarshal(documentXmlFile);
            CTWorkbook workbook = workbookElement.getValue();
            List<CTSheet> sheets = workbook.getSheets().getSheet();
            // The workbook rels and content types are read without an existence check, so their
            // absence surfaces as a JAXBException.
            relationshipElement = (JAXBElement<CTRelationships>) unmarshaller.unmarshal(new File(tempFolder, "xl/_rels/workbook.xml.rels"));
            contentTypesElement = (JAXBElement<CTTypes>) unmarshaller.unmarshal(new File(tempFolder, "[Content_Types].xml"));
            // Each sheet entry's r:id is looked up in the workbook rels; only relationships whose
            // type ends in "/worksheet" are loaded, so chart sheets and other kinds are skipped
            // here.
            for (CTSheet eachSheet : sheets) {
                CTRelationship ctRelationship = OfficeUtils.relationshipElementWithId(relationshipElement, eachSheet.getId());
                if (ctRelationship.getType().endsWith("/worksheet")) {
                    // Targets are relative to xl/, so "worksheets/sheet1.xml" resolves to
                    // tempFolder/xl/worksheets/sheet1.xml.
                    File sheetFile = new File(tempFolder, "xl/" + ctRelationship.getTarget());
                    try {
                        JAXBElement<CTWorksheet> sheetElement = (JAXBElement<CTWorksheet>) unmarshaller.unmarshal(sheetFile);
                        sheetsByName.put(eachSheet.getName(), sheetElement);
                        sheetFilesByWorksheet.put(sheetElement.getValue(), sheetFile);
                    } catch (JAXBException e) {
                        // A missing sheet file only logs a warning and leaves that sheet out of
                        // sheetsByName; any other unmarshal failure is rethrown.
                        if (!e.toString().contains("FileNotFoundException")) {
                            throw e;
                        } else {
                            // We don't know about chart worksheets themselves yet, so need to ignore those for now
                            // if there's no corresponding XML file
                            log.warning("File sheet" + sheetFile + " not found and ignored, probably a chart worksheet with no corresponding xml file");
                        }
                    }
                }
            }

            // listFiles returns null when the folder does not exist, which is why each listing is
            // null-checked before use.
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

            // Drawings are keyed by file name such as "drawing1.xml", the same key addImage
            // derives from a drawing relationship target.
            File[] drawingFiles = new File(tempFolder, "xl/drawings").listFiles((FileFilter) new CustomNameFilter(true, ".xml"));
            if (drawingFiles != null) {
                for (File eachFile : drawingFiles) {
                    drawingsByName.put(eachFile.getName(), (JAXBElement<CTDrawing>) unmarshaller.unmarshal(eachFile));
                }
            }


            File sharedStringsFile = new File(tempFolder, "xl/sharedStrings.xml");
            if (sharedStringsFile.exists()) {
                sharedStringsElement = (JAXBElement<CTSst>) unmarshaller.unmarshal(sharedStringsFile);
            } else {
                // A new empty table is registered both as a content-type override for
                // /xl/sharedStrings.xml and as a workbook relationship, so the saved package
                // references the file that writeToOutput will create.
                CTSst sharedStrings = new CTSst();
                sharedStringsElement = new org.openxmlformats.schemas.spreadsheetml._2006.main.ObjectFactory().createSst(sharedStrings);
                CTOverride sharedStringsType = new CTOverride();
                sharedStringsType.setPartName("/xl/sharedStrings.xml");
                sharedStringsType.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml");
                contentTypesElement.getValue().getDefaultOrOverride().add(sharedStringsType);
                // FIXME Handle properly determining the new rel id
                List<CTRelationship> relationships = relationshipElement.getValue().getRelationship();
                CTRelationship stringRelation = new CTRelationship();
                // The new id is the first "rId" number, counting up from one more than the current
                // relationship count, that is not already in use.
                stringRelation.setId(unusedRelationshipId(relationships));
                stringRelation.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");
                stringRelation.setTarget("sharedStrings.xml");
                relationships.add(stringRelation);
            }
            File stylesFile = new File(tempFolder, "xl/styles.xml");
            if (stylesFile.exists()) {
                stylesheetElement = (JAXBElement<CTStylesheet>) unmarshaller.unmarshal(stylesFile);
            } else {
                // The empty stylesheet is written as xl/styles.xml on save.
                CTStylesheet styleSheet = new CTStylesheet();
                stylesheetElement = new org.openxmlformats.schemas.spreadsheetml._2006.main.ObjectFactory().createStyleSheet(styleSheet);
                // FIXME Create new style sheets file handling
            }
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        }
    }

    // Deletes the extracted folder; the in-memory trees stay, but writeToOutput zips from that
    // folder.
    public void close() throws IOException {
        if (tempFolder != null) {
            IOUtils.deleteRecursive(tempFolder);
        }
    }

    // Returns the loaded worksheet names in workbook order; sheets skipped at load are not listed.
    public List<String> getFieldList() throws FeedbackException {
        List<String> result = new ArrayList<String>(sheetsByName.size());
        for (Map.Entry<String, JAXBElement<CTWorksheet>> eachEntry : sheetsByName.entrySet()) {
            String sheetName = eachEntry.getKey();
            result.add(sheetName);
        }

        return result;
    }

    // Handles three address forms: a function call such as "MaxRow(Sheet1)", a range such as
    // "A1:C2", and a single cell such as "Sheet2!B7". Functions and ranges need version "2" or
    // later; a missing single cell gives null.
    public Object readValue(String cellName, CaseInsensitiveMap<String> map) throws FeedbackException {
        if (map == null) {
            map = new CaseInsensitiveMap<String>();
        }
        // Known parameters are removed from the map as they are read, so anything left over is
        // rejected below as unknown. The map passed in is changed by this.
        boolean invert = PluginUtils.booleanForString(map.removeOrDefault("invert", "false"));
        String fieldSeparator = map.removeOrDefault("fieldSeparator", "\t");
        String rowSeparator = map.removeOrDefault("rowSeparator", "\n");
        String worksheetFromMap = map.remove("worksheet");
        if (worksheetFromMap == null) {
            worksheetFromMap = map.remove("sheet");
        }

        if (!map.isEmpty()) {
            throw new FeedbackException("Unknown parameter(s): " + map.keySet());
        }
        // A "(" marks a function expression; only MaxCol and MaxRow are recognised, and a
        // worksheet or sheet parameter replaces the expression's first argument, which both
        // helpers treat as the sheet name.
        if (cellName.contains("(")) {
            if (version != null && version.isAtLeast("2")) {
                FunctionExpression functionExpression = new FunctionExpression(cellName);
                if (functionExpression.getName().equalsIgnoreCase("MaxCol")) {
                    if (worksheetFromMap != null) {
                        functionExpression.getArgs().set(0, worksheetFromMap);
                    }
                    return maxColumn(functionExpression);
                }
                if (functionExpression.getName().equalsIgnoreCase("MaxRow")) {
                    if (worksheetFromMap != null) {
                        functionExpression.getArgs().set(0, worksheetFromMap);
                    }
                    return maxRow(functionExpression);
                } else {
                    throw new FeedbackException("Unsupported function: " + cellName);
                }
            }
            throw new FeedbackException("This feature requires a newer version of Scribe");
        } else if (cellName.contains(":")) {
            if (version != null && version.isAtLeast("2")) {
                // Range
                String[] parts = cellName.split(":");
                assert parts.length == 2;
                CellName first = new CellName(parts[0]);
                CellName second = new CellName(parts[1]);
                // The second corner may omit the sheet; every cell is then read from the first
                // corner's sheet, and a null first sheet means the first worksheet.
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
                // Without invert, each output line is a row; with invert the loops swap, so each
                // line is a column, and "A1:C2" yields three lines of two fields.
                if (!invert) {
                    for (int row = minRow; row <= maxRow; row++) {
                        sb.append(rowDelim);
                        rowDelim = rowSeparator;
                        colDelim = "";
                        for (int col = minCol; col <= maxCol; col++) {
                            CTCell cell = cellWithRowAndColumn(first.sheetName, row, col);
                            Object obj = cellValue(cell);
                            sb.append(colDelim).append(obj == null ? "" : obj);
                            colDelim = fieldSeparator;
                        }
                    }
                } else {
                    for (int col = minCol; col <= maxCol; col++) {
                        sb.append(rowDelim);
                        rowDelim = rowSeparator;
                        colDelim = "";
                        for (int row = minRow; row <= maxRow; row++) {
                            CTCell cell = cellWithRowAndColumn(first.sheetName, row, col);
                            Object obj = cellValue(cell);
                            sb.append(colDelim).append(obj == null ? "" : obj);
                            colDelim = fieldSeparator;
                        }
                    }
                }
                return sb.toString();
            }
            throw new FeedbackException("This feature requires a newer version of Scribe");

        } else {
            // Single cells are looked up without creating anything.
            CTCell cell = cellWithName(cellName, false);
            if (cell == null) {
                return null;
            }
            return cellValue(cell);
        }
    }

    // Takes the last cell of each row, converts its reference to a column number and keeps the
    // largest, then returns that as letters; rows without cells in the sheet give "". This relies
    // on cells being ordered by column within a row, which cellWithName keeps when inserting.
    private String maxColumn(FunctionExpression functionExpression) throws FeedbackException {
        String sheetName = (String) functionExpression.getArgs().get(0);
        CTWorksheet sheet = getSheetByName(sheetName);
        // FIXME Look through columns as well
        List<CTRow> rows = sheet.getSheetData().getRow();
        int result = 0;
        for (CTRow row : rows) {
            // Find the last one
            int columnNumber = columnNumberForCellAndRowIdentifier(CollectionUtils.last(row.getC()).getR());
            result = Math.max(result, columnNumber);
        }
        if (result == 0) {
            return "";
        }
        return cellStringForColumnNumber(result);
    }

    // Returns the r attribute of the last row element, which rowWithName keeps as the highest row
    // number by inserting rows in ascending order.
    private Long maxRow(FunctionExpression functionExpression) throws FeedbackException {
        String sheetName = (String) functionExpression.getArgs().get(0);
        CTWorksheet sheet = getSheetByName(sheetName);
        List<CTRow> rows = sheet.getSheetData().getRow();
        return rows.get(rows.size() - 1).getR();
    }

    private String cellValueAsString(CTCell cell) {
        return (String) _cellValue(cell, true);
    }

    private Object cellValue(CTCell cell) {
        return _cellValue(cell, false);
    }

    // Chooses the value by cell type: shared string through the table, STR from v, inline string
    // from is/t. Any other type with a value is parsed with a Format built from the cell's style
    // and the workbook's 1904 date setting, returning the parsed object or, for convertToString,
    // its text.
    private Object _cellValue(CTCell cell, boolean convertToString) {
        if (cell == null) {
            return null;

        } else if (cell.getT() == STCellType.S) {
            return sharedStringForCell(cell);
        } else if (cell.getT() == STCellType.STR) {
            return cell.getV();
        } else if (cell.getT() == STCellType.INLINE_STR) {
            return cell.getIs().getT();
        } else {
            // Probably a number
            String s = cell.getV();

            if (s == null || s.length() == 0) {
                return null;
            } else {
                // The cell's s attribute indexes into cellXfs; that entry's number format decides
                // whether v becomes a number or a date.
                long style = cell.getS();
                CTXf ctXf = stylesheetElement.getValue().getCellXfs().getXf().get((int) style);
                boolean date1904 = workbookElement.getValue().getWorkbookPr() != null && workbookElement.getValue().getWorkbookPr().isDate1904();
                Format format = FormatFactory.forStyle(stylesheetElement.getValue(), ctXf, date1904);
                try {
                    Object o = format.parseObject(s);
                    if (!convertToString || o == null) {
                        return o;
                    } else {
                        // The text form uses a second Format chosen by the style's numFmtId; when
                        // none is returned, the object's toString is used.
                        Format toStringFormat = FormatFactory.forStyleIdToString(stylesheetElement.getValue(), ctXf.getNumFmtId());
                        return toStringFormat == null ? o.toString() : toStringFormat.format(o);
                    }

                } catch (ParseException e) {
                    // A value the style's format cannot parse is logged and returned as its raw
                    // stored string rather than failing the read.
                    log.log(Level.WARNING, "Error while parsing value using " + format + " for " + cell.getR() + " value " + s, e);
                    return s;
                }
            }
        }
    }

    // For a shared-string cell v holds the index into the table, e.g. "3" selects the fourth si
    // entry. An entry with no plain text but with runs is returned as the runs' texts joined;
    // otherwise its plain text is returned.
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
        } else {
            return value.getT();
        }
    }


    private String getImage(String cellName) throws FeedbackException {
        CTCell cell = cellWithName(cellName, false);
        CTDrawing drawing = null;
        // FIXME Implement
        throw new AbstractMethodError("Not Implemented");
    }

    // Picks the storage by value type: image streams, dates, numbers, booleans, and everything
    // else as a shared string. After storing, any formula on the cell is dropped and the model is
    // marked dirty.
    public void writeValue(String cellName, Object valueToSet, CaseInsensitiveMap<String> parameters) throws FeedbackException {
        String stringValue = String.valueOf(valueToSet);
        final CTCell cell;
        if (valueToSet instanceof InputStreamInfo) {
            InputStreamInfo binary = (InputStreamInfo) valueToSet;
            try {
                cell = addImage(cellName, ImageIO.read(binary.getStream()), binary.getName());
            } catch (IOException e) {
                throw new FeedbackException("Could not write binary data " + valueToSet, e);
            }
        } else if (valueToSet instanceof Time) {
            cell = writeDate(cellName, (Date) valueToSet, DataType.Time);
        } else if (valueToSet instanceof java.sql.Date) {
            cell = writeDate(cellName, (Date) valueToSet, DataType.Date);
            // FIXME Not sure the better way to handle this better than this nasty casting
        } else if (valueToSet instanceof Date) {
            cell = writeDate(cellName, (Date) valueToSet, DataType.Timestamp);

        } else if (valueToSet instanceof Number) {
            // Numbers are stored in their String.valueOf form and styled by styleIdFor, which
            // keeps an explicit cell or column style and otherwise applies the shared Number
            // style.
            cell = cellWithName(cellName, true, STCellType.N);
            cell.setT(STCellType.N);
            cell.setV(String.valueOf(valueToSet));
            cell.setS(styleIdFor(cell, DataType.Number));


        } else if (valueToSet instanceof Boolean) {
            cell = cellWithName(cellName, true, STCellType.B);
            cell.setT(STCellType.B);
            // Boolean.TRUE is stored as "1" and FALSE as "0".
            cell.setV(("1".equals(stringValue) || Boolean.valueOf(stringValue)) ? "1" : "0");

        } else {
            // The cell is created as type S if missing, but an existing cell keeps its old type
            // until the branch below decides whether its entry can be reused.
            cell = cellWithName(cellName, true, STCellType.S);

            // FIXME Make prettier
            String sharedStringRefString = null;
            // An existing shared-string cell has its entry updated in place when no other cell
            // uses that entry. Any other cell gets a new entry.
            if (cell.getT() == STCellType.S && !sharedStringUsedByOtherCell(cell)) {
                sharedStringRefString = cell.getV();
            }

            // Fixme break out into shared strings class
            List<CTRst> list = sharedStringsElement.getValue().getSi();
            CTRst sharedString;
            // A new entry goes to the end of the table and the cell's v becomes its index; with
            // ten entries before, the new one is index 10 after the add and size minus one.
            if (sharedStringRefString == null) {
                sharedString = new CTRst();
                list.add(sharedString);
                cell.setV(String.valueOf(list.size() - 1));
                cell.setT(STCellType.S);
            } else {
                int valueIndex = Integer.parseInt(sharedStringRefString);
                sharedString = list.get(valueIndex);
            }

            StringBuffer cookedString = new StringBuffer(stringValue.length());
            for (char c : stringValue.toCharArray()) {
                // 127 is the delete character, which should still be allowed
                if (c > 31) {
                    cookedString.append(c);
                } else {
                    // Tab, line feed and carriage return are kept; other control characters become spaces
                    if (c == 9 || c == 10 || c == 13) {
                        cookedString.append(c);
                    } else {
                        cookedString.append(' ');
                    }
                }
            }
            String toWrite = cookedString.toString();
            // Runs and phonetic runs from the entry's earlier value are cleared first, so a reused
            // entry does not keep old rich text next to the new value.
            sharedString.getR().clear();
            sharedString.getRPh().clear();
            // "<SPAN STYLE=" input is always converted to rich runs, "<html" input only from
            // version "2"; the plain text is then set to null so readers take the runs. Any
            // failure during conversion stores the raw markup as plain text instead.
            if (toWrite.startsWith("<SPAN STYLE=") || (toWrite.startsWith("<html") && version != null && version.isAtLeast("2"))) {
                try {
                    List<CTRElt> ctRsts = convertHtmlToExcel(toWrite);
                    sharedString.getR().addAll(ctRsts);
                    sharedString.setT(null);
                } catch (Throwable e) {
                    log.log(Level.SEVERE, "Could not convert html to excel, falling back to plain text", e);
                    sharedString.setT(toWrite);
                }
            } else {
                sharedString.setT(toWrite);
            }
        }

        // A written value replaces any formula, and formulasChanged makes writeToOutput drop the
        // calculation chain.
        if (cell.getF() != null) {
            formulasChanged = true;
            cell.setF(null);
        }
        setDirty(true);
    }

    // Stores a date as the serial text produced by ExcelDateFormat for the workbook's 1900 or 1904
    // base, with type N. A style is only assigned when the cell has none, so an existing date
    // format on the cell is kept.
    private CTCell writeDate(String cellName, Date valueToSet, DataType dataType) throws FeedbackException {
        boolean date1904 = workbookElement.getValue().getWorkbookPr() != null && workbookElement.getValue().getWorkbookPr().isDate1904();
        CTCell cell = cellWithName(cellName, true);
        cell.setT(STCellType.N);
        long s = cell.getS();
        if (s == 0) {
            cell.setS(styleIdFor(cell, dataType));
        }

        ExcelDateFormat format = new ExcelDateFormat(date1904, dataType);
        String daysString = format.format(valueToSet);
        cell.setV(daysString);
        return cell;
    }

    /**
     * Return the &lt;col&gt; for this cell, if one exists.
     *
     * @param cell Cell to find column for
     * @return The first &lt;col&gt; whose range covers this cell, or null if none exists.
     */
    @Nullable
    private CTCol columnForCell(CTCell cell) {
        // Uses the worksheet field, so the cell's sheet must have been the latest one looked up.
        // Each col entry covers a min to max column range; a cell in column 3 matches a col with
        // min 2 and max 4.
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
     * Treat string as a column letter specification, e.g. CA is the 79th column (26 letters times three, plus 1).
     *
     * @param cellIdentifier A cell name, e.g. "AA14"
     * @return The column number based on this the cell letter
     */
    public static int columnNumberForCellAndRowIdentifier(String cellIdentifier) {
        // Example: "AA14" yields the letters "AA", which give column 27.
        CellName name = new CellName(cellIdentifier);
        String letters = name.cellLetters;
        int result = columnNumberForCellString(letters);
        return result;
    }

    // Base-26 with A as 1: each letter's base-36 digit minus 9 gives A=1 to Z=26, and the running
    // total is multiplied by 26 before each further letter. "CA" gives 3, then 3 times 26 plus 1,
    // so 79.
    public static int columnNumberForCellString(String letters) {
        int result = 0;
        for (int i = 0; i < letters.length(); i++) {
            if (result != 0) {
                result = result * 26;
            }
            String eachLetter = letters.substring(i, i + 1);
            result += Integer.parseInt(eachLetter, 36) - 9;
        }
        return result;
    }

    // Inverse of columnNumberForCellString. 27 gives mod 0 ('A') and then 1, which gives 'A'
    // again, so "AA"; 52 gives 'Z' and then 1, so "AZ"; 26 gives "Z". Letters are gathered right
    // to left and reversed at the end.
    public static String cellStringForColumnNumber(int column) {
        if (column < 1) {
            throw new IllegalArgumentException("column must not be < 1.");
        }
        StringBuilder sb = new StringBuilder(2);
        while (column > 0) {
            // Find the remainder value and translate to a character.
            int mod = (column - 1) % 26;
            char r = (char) (mod + 65);
            sb.append(r);

            // Compute the next value to process.
            column = (column - mod) / 26;
        }
        return sb.reverse().toString();
    }

    @NotNull
    private Long styleIdFor(CTCell cell, DataType dataType) {
        if (cell.getS() != 0) {
            // This particular cell already has an explicit style
            return cell.getS();
        }
        CTCol ctCol = columnForCell(cell);
        if (ctCol != null) {
            // Use the col style
            long s = ctCol.getStyle();
            if (s != 0) {
                return s;
            }
        }
        Long result = styleIdsByDateType.get(dataType);
        if (result == null) {
            Long numFormatId = dataType.getNumFormatId();
            CTXf newStyle = new CTXf();
            newStyle.setNumFmtId(numFormatId);
            // FIXME Do this all for real!
            newStyle.setFontId(0L);
            newStyle.setFillId(0L);
            newStyle.setBorderId(0L);
            newStyle.setApplyNumberFormat(true);
            List<CTXf> styles = stylesheetElement.getValue().getCellXfs().getXf();
            styles.add(newStyle);
            // The new style's index is its position at the end of cellXfs; with five styles
            // already present it becomes 5.
            result = new Long(styles.size() - 1);
            styleIdsByDateType.put(dataType, result);
        }
        return result;
    }


    // Finds a row by its r number with a linear scan. When created, the new row is placed before
    // the first row with a larger number, so with rows 1 and 3 a new row 2 lands between them;
    // otherwise it is appended.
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
                    // previous() steps back over the larger row so that add inserts the new row in
                    // front of it.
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


    @Nullable
    private CTCell cellWithRowAndColumn(@Nullable String sheetName, int row, int col) throws FeedbackException {
        if (sheetName == null || sheetName.length() == 0) {
            sheetName = sheetsByName.keySet().iterator().next();
        }
        JAXBElement<CTWorksheet> sheetElement = sheetWithNameCaseInsensitive(sheetName);
        if (sheetElement == null) {
            throw new FeedbackException("No such sheet: " + sheetName);
        }

        worksheet = sheetElement.getValue();
        CTSheetData data = worksheet.getSheetData();
        CTRow ctRow = rowWithName(data, row, false);
        if (ctRow == null) {
            return null;
        } else {
            List<CTCell> cells = ctRow.getC();
            String targetLettersAndNumber = cellStringForColumnNumber(col) + row;

            for (CTCell cell : cells) {
                String r = cell.getR();
                if (r.equals(targetLettersAndNumber)) {
                    return cell;
                }
            }
        }
        return null;
    }

    // Delegates with no cell type; a cell created this way keeps the type it defaults to.
    CTCell cellWithName(String cellName, boolean createIfNotExists) throws FeedbackException {
        return cellWithName(cellName, createIfNotExists, null);
    }

    // Parses the address, picks the sheet (the first sheet when none is named, case-insensitive
    // otherwise), moves the worksheet field to it and finds the cell by reference. With
    // createIfNotExists the row and cell are created and inserted in order, and a new cell gets
    // cellType when one is given.
    private CTCell cellWithName(String cellName, boolean createIfNotExists, @Nullable STCellType cellType) throws FeedbackException {
        Matcher m = CELLNAME_PATTERN.matcher(cellName);
        if (!m.find()) {
            throw new FeedbackException("Invalid cell name: " + cellName);
        }
        int rowIndex = Integer.parseInt(m.group(5));
        // References are uppercased, so "b7" matches a stored "B7".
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
                // Letter parts are compared as base-36 numbers: A to Z are 10 to 35 and every
                // two-letter code is at least 370 ("AA"), so longer codes sort after shorter ones
                // and equal lengths sort alphabetically, matching column order.
                int newCellIndex = Integer.parseInt(cellLetters, 36);
                result = new CTCell();
                // A new cell takes the row's style id.
                result.setS(ctRow.getS());
                result.setR(cellLettersAndNumber);
                log.log(Level.FINE, "Adding cell " + result + " at " + cellName);
                // Figure out where the new cell should go in the list of cells
                ListIterator<CTCell> iterator = ctRow.getC().listIterator();
                boolean addedToRow = false;
                while (iterator.hasNext()) {
                    CTCell eachCell = iterator.next();
                    // The letters of an existing reference are the part before its first digit,
                    // "AB12" giving "AB".
                    String eachCellLetters = eachCell.getR().split("[0-9]")[0];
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
                return result;
            } else {
                return result;
            }
        } else {
            assert !createIfNotExists;
            result = null;
        }
        return result;
    }

    @Nullable
    private JAXBElement<CTWorksheet> sheetWithNameCaseInsensitive(String sheetName) {
        JAXBElement<CTWorksheet> result = sheetsByName.get(sheetName);
        if (result == null) {
            for (Map.Entry<String, JAXBElement<CTWorksheet>> entry : sheetsByName.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(sheetName)) {
                    result = entry.getValue();
                    break;
                }
            }
        }
        return result;
    }


    // When dirty, marshals every worksheet back over its file, then shared strings, content types,
    // workbook rels, styles, worksheet rels, drawings and drawing rels. It then removes
    // calcChain.xml if formulas changed and zips the whole temp folder to out. When nothing
    // changed, the extracted files are zipped unchanged.
    public void writeToOutput(OutputStream out, CaseInsensitiveMap<String> map) throws IOException, FeedbackException {

        if (dirty) {
            try {
                JAXBContext context = JAXB_CONTEXT;
                Marshaller marshaller = context.createMarshaller();
                int n = 1;
                for (JAXBElement<CTWorksheet> eachSheet : sheetsByName.values()) {
                    // prepForSave runs while dirty is still true, so formula cells lose their
                    // stored values before the sheet is written.
                    prepForSave(eachSheet.getValue());
                    // Each sheet is written back to the file it was loaded from in setInput.
                    // addImage derives its rels key from the same file name, so the two stay in
                    // step.
                    File sheetFile = sheetFilesByWorksheet.get(eachSheet.getValue());
                    BufferedOutputStream eachSheetOut = new BufferedOutputStream(new FileOutputStream(sheetFile));
                    try {
                        marshaller.marshal(eachSheet, eachSheetOut);
                    } finally {
                        IOUtils.closeQuietly(eachSheetOut);
                    }
                }

                // count is the number of entries and uniqueCount the number of distinct plain-text
                // values among them; entries holding only runs all contribute the single null
                // value to that set.
                long count = 0;
                Set<String> unique = new HashSet<String>();
                for (CTRst ctRst : sharedStringsElement.getValue().getSi()) {
                    count++;
                    unique.add(ctRst.getT());
                }
                sharedStringsElement.getValue().setCount(count);
                sharedStringsElement.getValue().setUniqueCount((long) unique.size());

                StringWriter sharedStringsWritten = new StringWriter();
                marshaller.marshal(sharedStringsElement, sharedStringsWritten);
                // Put a whitespace attribute on the <t> elments to handle empty or spacey strings
                String sharedStringsPatched = sharedStringsWritten.toString().replace("<t>", "<t xml:space=\"preserve\">");
                // Shared strings are written as UTF-8 text from the patched string rather than
                // marshalled straight to the file, so the xml:space change reaches the file.
                OutputStreamWriter writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(new File(tempFolder, "xl/sharedStrings.xml"))), "UTF-8");
                try {
                    IOUtils.writeReaderToWriter(new StringReader(sharedStringsPatched), writer);
                } finally {
                    IOUtils.closeQuietly(writer);
                }

                // Update the content types
                marshaller.marshal(contentTypesElement, new File(tempFolder, "[Content_Types].xml"));


                marshaller.marshal(relationshipElement, new File(tempFolder, "xl/_rels/workbook.xml.rels"));
                marshaller.marshal(stylesheetElement, new File(tempFolder, "xl/styles.xml"));

                // The rels and drawing folders are created first because addImage may have added
                // entries for a workbook that had none of these folders.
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


                // The flag is only cleared once every part has been written; a JAXBException
                // leaves it set and surfaces as a FeedbackException.
                setDirty(false);
            } catch (JAXBException e) {
                throw new FeedbackException("Failed writing XML", e);
            }
            if (formulasChanged) {
                new File(tempFolder, "xl/calcChain.xml").delete();
            }
        }
        // Closing the ZipOutputStream finishes the archive and also closes out.
        ZipOutputStream zos = new ZipOutputStream(out);
        try {
            ScribeUtils.zipRecursive(zos, tempFolder.listFiles(), null);
        } finally {
            zos.close();
        }
    }

    // Clears the stored result of each formula cell with a non-empty value, so the saved sheet
    // keeps the formula without its earlier result. Nothing is cleared when the model is not
    // dirty.
    private void prepForSave(CTWorksheet worksheet) {
        for (CTRow eachRow : worksheet.getSheetData().getRow()) {
            for (CTCell eachCell : eachRow.getC()) {
                if (dirty && eachCell.getF() != null && eachCell.getV() != null && eachCell.getV().length() != 0) {
                    log.log(Level.FINE, "Nuking value for formula cell {0}", eachCell.getR());
                    eachCell.setV(null);
                }
            }
        }
    }

    // Joins the text form of each cell value, sheet by sheet and row by row, with newlines; cells
    // whose value is null add nothing.
    public Reader getText() throws IOException {
        StringBuilder result = new StringBuilder(1024);
        for (CTRst eachRst : sharedStringsElement.getValue().getSi()) {
        }
        // FIXME Get text from the shared strings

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


    // Builds a newline-separated word list: shared-string words split on whitespace, filtered by
    // StopWords on their lowercase form and deduplicated case-insensitively but kept in their
    // original case. Then raw v values of non-shared-string cells are added, deduplicated as whole
    // values in the same set.
    public Reader getIndex() throws IOException {
        HashSet<String> uniqueWords = new HashSet<String>();
        StringBuilder result = new StringBuilder(1024);
        for (CTRst eachRst : sharedStringsElement.getValue().getSi()) {
            String s = eachRst.getT();
            if (s != null) {
                String[] words = s.split("\\s+");
                for (String eachWord : words) {
                    String lower = eachWord.toLowerCase();
                    if (StopWords.isValidWord(lower) && uniqueWords.add(lower)) {
                        if (result.length() != 0) {
                            result.append("\n");
                        }
                        result.append(eachWord);
                    }
                }
            }
        }
        for (JAXBElement<CTWorksheet> element : sheetsByName.values()) {
            for (CTRow row : element.getValue().getSheetData().getRow()) {
                for (CTCell cell : row.getC()) {
                    // FIXME Handle formulas properly
                    if ("s".equals(cell.getT().value())) {
                        // Skip, assume this is a shared string which is indexed in the loop on all shared strings
                        // FIXME Handle shared string formulas better
                        continue;
                    }
                    // These values are added unsplit and without the stop-word check, so a number
                    // or date serial appears as stored.
                    String value = cell.getV();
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

    // Rewrites only plain-text shared-string entries, so one replacement changes the text of every
    // cell that shares an entry; runs-only entries, inline strings and numeric cells are left
    // alone. The model is marked dirty only when some text actually changed.
    public void replaceText(String textToFind, Object replacementText) {
        Pattern pattern = ScribeUtils.caseInsentivePatternFor(textToFind);
        final String replacementString = replacementText == null ? "" : replacementText.toString();
        for (CTRst ctRst : sharedStringsElement.getValue().getSi()) {
            String t = ctRst.getT();
            if (t != null) {
                String newText = pattern.matcher(t).replaceAll(replacementString);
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

    // Anchors an image at a cell on its sheet: ensures the sheet has a drawing reference and rels
    // entry, creates the drawing part and its rels in memory if needed, adds an image relationship
    // and a one-cell anchor, then writes the image file into xl/media. It returns the addressed
    // cell, created if missing, so writeValue can treat it like any other write.
    public CTCell addImage(String cellAddress, BufferedImage image, String imageName) throws IOException, FeedbackException {
        if (version != null && version.isAtLeast("2")) {

        } else {
            throw new FeedbackException("Images cannot be added Excel documents");
        }
        File xlDir = new File(tempFolder, "xl");
        File mediaDir = new File(xlDir, "media");
        File imageFile = new File(mediaDir, imageName);
        // The image name must resolve inside xl/media; a name such as "../a.png" resolves to
        // xl/a.png and is refused.
        if (!isInsideFolder(imageFile, mediaDir)) {
            throw new FeedbackException("Invalid image name: " + imageName);
        }
        ObjectFactory objectFactory = new ObjectFactory();
        CellName whichCell = new CellName(cellAddress);
        String sheetName = whichCell.sheetName;
        // An address without a sheet name puts the image on the first worksheet.
        if (StringUtils.isEmpty(sheetName)) {
            sheetName = sheetsByName.keySet().iterator().next();
        }
        CTWorksheet sheet = getOrCreateSheet(sheetName);
        org.openxmlformats.schemas.spreadsheetml._2006.main.CTDrawing sheetDrawing = sheet.getDrawing();
        if (sheetDrawing == null) {
            // The id is set below, once the drawing relationship has been added to the sheet rels.
            sheet.setDrawing(sheetDrawing = objectFactory.createCTDrawing());
        }
        // The sheet's rels file is named after the sheet file it was loaded from, which is also
        // the file that writeToOutput saves it to.
        File sheetFile = sheetFilesByWorksheet.get(sheet);

        // Connect the sheet and its drawing
        // FIXME Have these save and load individually
        String sheetKey = sheetFile.getName() + ".rels";
        // The rels key is the sheet file's name plus ".rels", e.g. "sheet1.xml.rels", the same
        // name setInput used when loading from xl/worksheets/_rels.
        JAXBElement<CTRelationships> worksheetRel = worksheetRelsByName.get(sheetKey);
        if (worksheetRel == null) {
            worksheetRelsByName.put(sheetKey, worksheetRel = new JAXBElement<CTRelationships>(JaxbUtil.RELATIONSHIPS, CTRelationships.class, new CTRelationships()));
        }
        // A drawing reference with no id is given a new relationship whose id is unused in the
        // sheet's rels and whose target is the first free drawing file number.
        if (sheetDrawing.getId() == null) {
            CTRelationship drawingRelationship = new CTRelationship();
            drawingRelationship.setId(unusedRelationshipId(worksheetRel.getValue().getRelationship()));
            drawingRelationship.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing");
            // The first drawingN.xml not already used on disk or in memory is chosen, so an
            // existing drawing part is not reused for a new sheet.
            int drawingNumber = 1;
            // A number counts as used if it is already in memory or already present on disk.
            while (drawingsByName.containsKey("drawing" + drawingNumber + ".xml") || new File(tempFolder, "xl/drawings/drawing" + drawingNumber + ".xml").exists()) {
                drawingNumber++;
            }
            drawingRelationship.setTarget("../drawings/drawing" + drawingNumber + ".xml");
            worksheetRel.getValue().getRelationship().add(drawingRelationship);
            sheetDrawing.setId(drawingRelationship.getId());
        }

        // Get the drawing folder file
        String pathToDrawingXmlFile = OfficeUtils.relationshipElementWithId(worksheetRel, sheetDrawing.getId()).getTarget();
        File relFolder = new File(tempFolder, "xl/worksheets/_rels");
        File drawingFile = new File(relFolder, pathToDrawingXmlFile);

        // Get the drawing in memory
        JAXBElement<CTDrawing> drawingElement = drawingsByName.get(drawingFile.getName());
        String drawingRelsKey = drawingFile.getName() + ".rels";
        // A new drawing part also gets a content-type override, and the image content types are
        // registered with it.
        if (drawingElement == null) {
            // Have to create it in memory, and register it with the content types file
            drawingsByName.put(drawingFile.getName(), drawingElement = new JAXBElement<CTDrawing>(JaxbUtil.EXCEL_DRAWING, CTDrawing.class, new CTDrawing()));
            CTOverride override = new CTOverride();
            override.setPartName("/xl/drawings/" + drawingFile.getName());
            override.setContentType("application/vnd.openxmlformats-officedocument.drawing+xml");
            contentTypesElement.getValue().getDefaultOrOverride().add(override);
            OfficeUtils.registerImageContentTypes(contentTypesElement);
        }

        // Get the drawing rels in memory
        if (drawingRelsByName.get(drawingRelsKey) == null) {
            drawingRelsByName.put(drawingRelsKey, new JAXBElement<CTRelationships>(JaxbUtil.RELATIONSHIPS, CTRelationships.class, new CTRelationships()));
        }
        CTRelationships drawingRels = drawingRelsByName.get(drawingRelsKey).getValue();
        CTRelationship newDrawingRelationship = new CTRelationship();
        // The image relationship id is one more than the current number of drawing relationships;
        // with two present it is "rId3". The same number becomes the picture's id and name and the
        // blip's embed reference.
        int id = drawingRels.getRelationship().size() + 1;
        newDrawingRelationship.setId("rId" + id);
        newDrawingRelationship.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");
        newDrawingRelationship.setTarget("../media/" + imageName);
        drawingRels.getRelationship().add(newDrawingRelationship);

        CTDrawing drawing = drawingElement.getValue();

        CTOneCellAnchor anchor = new CTOneCellAnchor();
        CTMarker fromMarker = new CTMarker();
        // The marker is 0-based, while getCellNumber() is 1-based
        fromMarker.setCol(whichCell.getCellNumber() - 1);
        // getRowIndex is 0-based too, so "B3" anchors at column 1, row 2.
        fromMarker.setRow(whichCell.getRowIndex());
        anchor.setFrom(fromMarker);
        anchor.setClientData(new CTAnchorClientData());


        CTPicture pic = new CTPicture();
        CTPictureNonVisual pictureNonVisual = new CTPictureNonVisual();

        CTNonVisualDrawingProps nonVisualDrawingProps = new CTNonVisualDrawingProps();
        nonVisualDrawingProps.setDescr(imageName);
        nonVisualDrawingProps.setId(id);
        nonVisualDrawingProps.setName("Picture " + (id));
        pictureNonVisual.setCNvPr(nonVisualDrawingProps);

        CTNonVisualPictureProperties nonVisualPictureProperties = new CTNonVisualPictureProperties();
        CTPictureLocking picLocks = new CTPictureLocking();
        picLocks.setNoChangeAspect(true);
        nonVisualPictureProperties.setPicLocks(picLocks);
        pictureNonVisual.setCNvPicPr(nonVisualPictureProperties);
        pic.setNvPicPr(pictureNonVisual);

        CTBlipFillProperties blipFill = new CTBlipFillProperties();
        CTBlip blip = new CTBlip();
        blip.setEmbed("rId" + id);
        blipFill.setBlip(blip);
        pic.setBlipFill(blipFill);

        CTShapeProperties shapeProperties = new CTShapeProperties();
        CTPresetGeometry2D geometry = new CTPresetGeometry2D();
        geometry.setPrst(STShapeType.RECT);
        shapeProperties.setPrstGeom(geometry);
        pic.setSpPr(shapeProperties);

        anchor.setPic(pic);
        CTPositiveSize2D value = new CTPositiveSize2D();
        // The extent is the pixel size times 12700 on each axis, so a 100 by 50 image gets cx
        // 1270000 and cy 635000.
        value.setCx(((long) image.getWidth()) * 12700);
        value.setCy(image.getHeight() * 12700L);
        anchor.setExt(value);
        drawing.getEGAnchor().add(anchor);


        // The media folder is created if missing, and the ImageIO format name is the text after
        // the last dot of imageName, so "logo.png" is written as "png".
        IOUtils.mkdirs(mediaDir);
        // Write the image to the media directory
        ImageIO.write(image, imageName.substring(imageName.lastIndexOf('.') + 1),
                imageFile);
        setDirty(true);
        return cellWithName(cellAddress, true);
    }

    // Compares canonical paths, so "." and ".." segments are resolved first; the trailing
    // separator keeps a sibling such as "media2" from counting as inside "media".
    private static boolean isInsideFolder(File file, File folder) throws IOException {
        String folderPath = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(folderPath);
    }

    // Starts at one more than the relationship count and moves up past taken ids; with rId1, rId2
    // and rId4 present, counting starts at rId4 and returns rId5.
    private static String unusedRelationshipId(List<CTRelationship> relationships) {
        Set<String> ids = new HashSet<String>();
        for (CTRelationship each : relationships) {
            ids.add(each.getId());
        }
        int n = relationships.size() + 1;
        while (ids.contains("rId" + n)) {
            n++;
        }
        return "rId" + n;
    }

    // Scans every loaded sheet for another shared-string cell whose v holds the same table index,
    // comparing cells by identity so the given cell itself is not counted.
    private boolean sharedStringUsedByOtherCell(CTCell cell) {
        for (JAXBElement<CTWorksheet> eachSheet : sheetsByName.values()) {
            for (CTRow eachRow : eachSheet.getValue().getSheetData().getRow()) {
                for (CTCell eachCell : eachRow.getC()) {
                    if (eachCell != cell && eachCell.getT() == STCellType.S && eachCell.getV() != null && eachCell.getV().equals(cell.getV())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // An empty name picks the first sheet, or "Sheet1" when none loaded; an unknown name becomes a
    // FeedbackException for the caller.
    private CTWorksheet getSheetByName(String sheetName) throws FeedbackException {
        if (StringUtils.isEmpty(sheetName)) {
            if (!sheetsByName.isEmpty()) {
                sheetName = sheetsByName.keySet().iterator().next();
            } else {
                // New workbook, still need at least one sheet
                sheetName = "Sheet1";
            }
        }
        JAXBElement<CTWorksheet> sheet = sheetWithNameCaseInsensitive(sheetName);
        if (sheet == null) {
            throw new FeedbackException("Unknown sheet " + sheetName);
        }
        return sheet.getValue();
    }


    // Despite its name, this only looks a sheet up: an unknown name throws IllegalStateException
    // and nothing is added to the workbook.
    private CTWorksheet getOrCreateSheet(String sheetName) {
        if (sheetName == null) {
            if (!sheetsByName.isEmpty()) {
                sheetName = sheetsByName.keySet().iterator().next();
            } else {
                // New workbook, still need at least one sheet
                sheetName = "Sheet1";
            }
        }
        JAXBElement<CTWorksheet> existing = sheetWithNameCaseInsensitive(sheetName);
        if (existing == null) {
            throw new IllegalStateException("Unknown sheet: " + sheetName);
        }
        return existing.getValue();
    }

    // Parsed form of an address such as "Sheet2!B7": the row number as written, the uppercased
    // reference and letters, and the sheet name or null.
    static class CellName {
        private final int rowNumber;
        private final String cellLettersAndNumber;
        private final String cellLetters;
        private final String sheetName;

        /**
         * Unlike cellWithName, an address that does not match throws IllegalArgumentException
         * rather than FeedbackException.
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

        CellName(int rowNumber, String cellLettersAndNumber, String cellLetters, String sheetName) {
            this.rowNumber = rowNumber;
            this.cellLettersAndNumber = cellLettersAndNumber;
            this.cellLetters = cellLetters;
            this.sheetName = sheetName;
        }

        public int getCellNumber() {
            // 1-based index
            return _cellIndex(0, 0);
        }

        public int getRowIndex() {
            // 0-based index
            return rowNumber - 1;
        }

        /**
         * Adds letters from the right, each weighted by a power of 26 with A as 1. "CA" gives 1
         * for 'A' at position 0, then 3 times 26 for 'C', so 79. The letters must be uppercase,
         * which both constructors' callers supply here.
         */
        private int _cellIndex(int sum, int whichChar) {
            char letter = cellLetters.charAt(cellLetters.length() - whichChar - 1);
            sum += Math.pow(26, whichChar) * (letter - 65 + 1);
            if (whichChar + 1 < cellLetters.length()) {
                return _cellIndex(sum, whichChar + 1);
            } else {
                return sum;
            }
        }

        public String toString() {
            return "CellName{" +
                    "rowNumber=" + rowNumber +
                    ", cellLettersAndNumber='" + cellLettersAndNumber + '\'' +
                    ", cellLetters='" + cellLetters + '\'' +
                    ", sheetName='" + sheetName + '\'' +
                    '}';
        }
    }

    // Parses the HTML with Swing's HTMLEditorKit and walks the document's elements, turning each
    // text leaf with non-empty text into a run. A run carries bold, italic, underline, strike,
    // superscript or subscript, a non-black color, font size and family when those attributes are
    // present. A BR element adds a line break to the previous run, or starts a run holding just a
    // line break.
    private List<CTRElt> convertHtmlToExcel(String html) throws IOException, BadLocationException, FeedbackException {
        HTMLEditorKit kit = new HTMLEditorKit();
        StyleSheet css = new StyleSheet() {
            public void reclaim(AttributeSet attributes) {
                // no-op
            }
        };
        HTMLDocument doc = new  HTMLDocument(css) {
             protected void styleChanged(Style style) {
                DefaultDocumentEvent dde =
                    new DefaultDocumentEvent(0, getLength(), DocumentEvent.EventType.CHANGE);
                dde.end();

                fireChangedUpdate(dde);
            }
        };
        // Reading into the document builds an element tree whose leaves carry the resolved
        // character attributes read below.
        kit.read(new StringReader(html), doc, 0);

        ElementIterator it = new ElementIterator(doc.getDefaultRootElement());
        it.current();
        boolean inContent = false;
        List<CTRElt> richTextRuns = new ArrayList<CTRElt>();
        Element next;
        // Branch elements such as paragraphs only hold structure and are skipped; their text is
        // reached through their leaves.
        while ((next = it.next()) != null) {
            if (next instanceof AbstractDocument.BranchElement) {
                if (inContent) {
                    inContent = false;
                }
                continue;
            } else if (OfficeUtils.isText(next)) {
                String text = OfficeUtils.text(doc, next);
                if (text.length() != 0) {
                    CTRElt richTextRun = new CTRElt();
                    
                    CTRPrElt runProperties = new CTRPrElt();
                    richTextRun.setRPr(runProperties);
                    AttributeSet a = next.getAttributes();
                    if (StyleConstants.isBold(a)) {
                        runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement<CTBooleanProperty>(JaxbUtil.EXCEL_BOLD, CTBooleanProperty.class, new CTBooleanProperty()));
                    }
                    if (StyleConstants.isItalic(a)) {
                        runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement<CTBooleanProperty>(JaxbUtil.EXCEL_ITALIC, CTBooleanProperty.class, new CTBooleanProperty()));
                    }
                    if (StyleConstants.isUnderline(a)) {
                        runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement<CTUnderlineProperty>(JaxbUtil.EXCEL_UNDERLINE, CTUnderlineProperty.class, new CTUnderlineProperty()));
                    }
                    if (StyleConstants.isStrikeThrough(a)) {
                        runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement<CTBooleanProperty>(JaxbUtil.EXCEL_STRIKE, CTBooleanProperty.class, new CTBooleanProperty()));
                    }


                    // Superscript and subscript are taken either from Swing's style flags or from
                    // a CSS vertical-align value starting with "sup" or "sub".
                    Object verticalAlignAttribute = a.getAttribute(CSS.Attribute.VERTICAL_ALIGN);
                    if (StyleConstants.isSuperscript(a) || (verticalAlignAttribute != null && verticalAlignAttribute.toString().startsWith("sup"))) {
                        CTVerticalAlignFontProperty superScript = new CTVerticalAlignFontProperty();
                        superScript.setVal(STVerticalAlignRun.SUPERSCRIPT);
                        runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement<CTVerticalAlignFontProperty>(JaxbUtil.EXCEL_VertAlign, CTVerticalAlignFontProperty.class, superScript));
                    }
                    if (StyleConstants.isSubscript(a) || (verticalAlignAttribute != null && verticalAlignAttribute.toString().startsWith("sub"))) {
                        CTVerticalAlignFontProperty subScript = new CTVerticalAlignFontProperty();
                        subScript.setVal(STVerticalAlignRun.SUBSCRIPT);
                        runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement<CTVerticalAlignFontProperty>(JaxbUtil.EXCEL_VertAlign, CTVerticalAlignFontProperty.class, subScript));
                    }
                    Color foreground = StyleConstants.getForeground(a);
                    // Black is left out so such runs take the cell's default font color. Other
                    // colors are stored as four ARGB bytes.
                    if (foreground != null  && !foreground.equals(Color.BLACK)) {
                        CTColor ctColor = new CTColor();
                        // The four bytes are alpha, red, green and blue in that order; opaque red
                        // is stored as FF FF 00 00.
                        ctColor.setRgb(new byte[]{(byte) foreground.getAlpha(), (byte) foreground.getRed(), (byte) foreground.getGreen(), (byte) foreground.getBlue()});
                        runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement<CTColor>(JaxbUtil.EXCEL_COLOR, CTColor.class, ctColor));
                    }

                    Object fontSize = a.getAttribute(StyleConstants.FontSize);
                    if (fontSize != null) {
                        CTFontSize ctFontSize = new CTFontSize();
                        // The size attribute's text is parsed as a double, so a value of 12 is
                        // stored as 12.0.
                        ctFontSize.setVal(Double.parseDouble(fontSize.toString()));
                        runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement<CTFontSize>(JaxbUtil.EXCEL_CTFontSize, CTFontSize.class, ctFontSize));
                    }
                    Object fontFamily = a.getAttribute(StyleConstants.FontFamily);
                    if (fontFamily != null) {
                        CTFontName ctFontName = new CTFontName();
                        ctFontName.setVal(fontFamily.toString());
                        runProperties.getRFontOrCharsetOrFamily().add(new JAXBElement<CTFontName>(JaxbUtil.EXCEL_CTFontName, CTFontName.class, ctFontName));
                    }

                    richTextRun.setT(text);
                    richTextRuns.add(richTextRun);
                }
                inContent = true;
            } else if (next.getName().equals(HTML.Tag.BR.toString())) {
                if (!richTextRuns.isEmpty()) {
                    CTRElt mostRecent = richTextRuns.get(richTextRuns.size() - 1);
                    mostRecent.setT(mostRecent.getT() + NEWLINE);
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
}

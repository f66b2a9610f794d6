/*
 * Reads the parts of a spreadsheet Open XML package from the input stream of an IOUnit. The stream
 * is wrapped in a ZipInputStreamZipEntrySource so that entries can be fetched by name. Most
 * lookups parse a relationships XML part with dom4j, pick the Relationship element whose Type (and
 * Id, where given) match, and then parse the Target part with the matching XMLBeans factory. The
 * workbook relationships document, styles, theme, shared strings, worksheets and sheet locations
 * are cached after their first successful load. The class also holds layout state that callers set
 * and read, such as page size, merge maps, column widths and collected hyperlinks. The constructor
 * opens the stream, and releaseData closes it.
 */
package net.fenlanix.v2007.excel.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.v2007.excel.visitor.IReaderConstants;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;
import net.fenlanix.v2007.util.ZipInputStreamZipEntrySource;

import org.apache.xmlbeans.XmlException;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTChartSpace;
import org.openxmlformats.schemas.drawingml.x2006.chart.ChartSpaceDocument;
import org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeStyleSheet;
import org.openxmlformats.schemas.drawingml.x2006.main.ThemeDocument;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.WsDrDocument;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTChartsheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSst;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTStylesheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorksheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.SstDocument;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.StyleSheetDocument;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.WorkbookDocument;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.WorksheetDocument;

/**
 * Helper Class to read various entries in the package
 */
public class PackageReader {

	// ECMA supported types mapped to their corresponding relationships
	private final static String OFFICEDOCUMENTTYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument";

	/**
	 * Each relationship type constant is compared with the Type attribute of a Relationship
	 * element, and so chooses which kind of part a lookup below accepts.
	 */
	private final static String WORKSHEET_TYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet";

	private final static String CHARTSHEET_TYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet";

	private final static String SHARED_STRINGS_TYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings";

	private final static String STYLES_TYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles";

	private final static String THEMES_TYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme";

	private final static String DRAWING_TYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing";

	private final static String IMAGE_TYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";

	private final static String CHART_TYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart";

	private final static String HYPERLINK_TYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink";

	/**
	 * The package-level relationships part, read only when xl/workbook.xml is not present.
	 */
	private final static String RELSPART = "_rels/.rels";

	private final static String RELSDIR = "_rels";

	/**
	 * Targets in the workbook relationships are relative to this folder, so they are prefixed with
	 * it before the entry lookup.
	 */
	private final static String XLS_FOLDER = "xl";

	/**
	 * Joined with XLS_FOLDER, this gives xl/_rels/workbook.xml.rels, which getRelsDocument loads.
	 */
	private final static String RELSDOCUMENTPART = "_rels/workbook.xml.rels";

	private final static String TYPEATTR = "Type";

	private final static String TARGETATTR = "Target";

	private final static String IDATTR = "Id";

	// Cached locations

	private WorkbookDocument workbookDoc = null;

	/**
	 * Filled by the first successful getStylesDoc call; while it is null, every call rescans the
	 * relationships.
	 */
	private CTStylesheet stylesheet = null;

	private CTOfficeStyleSheet theme = null;

	/**
	 * Filled by the first successful getSharedStrings call.
	 */
	private CTSst sst = null;

	/**
	 * Kept next to ziszes so that releaseData can close the underlying stream.
	 */
	private ZipInputStream zipFile = null;

	private IOUnit unit = null;

	/**
	 * Workbook relationships, loaded once and shared by the shared-strings, styles, theme and
	 * sheet-location lookups.
	 */
	private Document relsDoc;

	/**
	 * Page height and width are only stored and returned for callers; nothing in this class reads
	 * them.
	 */
	private int height;

	private int width;

	/**
	 * This class only stores, returns or replaces the merge maps; callers fill them.
	 */
	private Map<String, List<String>> mergeEntries = new HashMap<String, List<String>>();

	private Map<String, Map<String, Integer>> mergeSpan = new HashMap<String, Map<String, Integer>>();

	// Width of column i
	private Map<Integer, Double> colWidths = new HashMap<Integer, Double>();

	// Default column width
	private double defColWidth = StyleUtil.getActualWidth(9.2);

	/**
	 * Stays 0.0 until a caller sets it.
	 */
	private double defRowHeight = 0.0d;

	/**
	 * Filled by getHyperlinkForId, keyed by the cell position or the first cell of a range, with
	 * the relationship Target as the value.
	 */
	private Map hlinkMap = new HashMap();

	/**
	 * Parsed worksheets keyed by relationship id, so a sheet is parsed only once.
	 */
	Map<String, CTWorksheet> sheetsMap = new HashMap<String, CTWorksheet>();

	/**
	 * Relationship id to Target path; the worksheet and chartsheet location lookups share this
	 * map, so a cached id is returned without checking its Type again.
	 */
	Map<String, String> sheetsLocations = new HashMap<String, String>();

	/**
	 * Every part read goes through this source, both for listing entries and for opening their
	 * streams.
	 */
	private ZipInputStreamZipEntrySource ziszes;

	/**
	 * The unit must supply a zip stream; any failure to read it surfaces here as an
	 * XHTMLConversionException.
	 */
	public PackageReader(IOUnit unit) throws XHTMLConversionException {

		this.unit = unit;

		try {
			// The catch passes the exception on unchanged.
			initFile(unit);
		} catch (XHTMLConversionException e) {
			throw e;
		}
	}

	/**
	 * Opens the input of the given unit as a zip entry source
	 * 
	 * @param unit
	 * @throws XHTMLConversionException
	 */
	private void initFile(IOUnit unit) throws XHTMLConversionException {
		zipFile = new ZipInputStream(unit.getInFileStream());

		try {
			// An IOException from building the entry source is wrapped in XHTMLConversionException
			// with a fixed message.
			this.ziszes = new ZipInputStreamZipEntrySource(zipFile);
		} catch (IOException e) {
			throw new XHTMLConversionException("Reading Document Contents Failed", e);
		}
	}

	/**
	 * Closes the zip stream; after this call, reads through ziszes depend on what the entry source
	 * already holds.
	 */
	public void releaseData() {
		try {
			zipFile.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Tries the fixed path xl/workbook.xml first and falls back to the package relationships. It
	 * parses again on every call and stores the result in workbookDoc.
	 */
	public WorkbookDocument getWorkbookDoc() {

		ZipEntry workbookEntry = getEntry("xl/workbook.xml");
		if (workbookEntry != null) {
			try {
				workbookDoc = WorkbookDocument.Factory.parse(ziszes
						.getInputStream(workbookEntry));
			} catch (XmlException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// On a parse failure this returns the value stored earlier, which starts as null.
			return workbookDoc;
		}

		// Fallback: find the officeDocument relationship in the package-level relationships.
		ZipEntry entry = getEntry(RELSPART);

		try {
			InputStream is = ziszes.getInputStream(entry);
			Document doc = XMLBeansUtil.loadDocument(is);

			List elems = doc.getRootElement().elements();
			for (int count = 0; count < elems.size(); count++) {

				if (elems.get(count) instanceof Element) {
					Element elem = (Element) elems.get(count);
					Attribute type = elem.attribute(TYPEATTR);
					// The Target here is used as given, with no folder prefix added, because
					// package-level targets are resolved from the package root.
					if ((type != null)
							&& (OFFICEDOCUMENTTYPE.equals(type
									.getStringValue()))) {
						// Found the workbook

						ZipEntry targetEntry = getEntry(elem.attribute(
								TARGETATTR).getStringValue());

						try {
							workbookDoc = WorkbookDocument.Factory
									.parse(ziszes.getInputStream(targetEntry));
							// The first relationship that parses wins; a parse error moves on to
							// any later matching relationship.
							return workbookDoc;
						} catch (XmlException e) {
							e.printStackTrace();
						}
					}
				}
			}

			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Returns the cached table when there is one; otherwise it finds the sharedStrings
	 * relationship in the workbook relationships and parses its target.
	 */
	public CTSst getSharedStrings() {

		if (sst != null) {
			return sst;
		}

		try {

			Document doc = getRelsDocument();

			List elems = doc.getRootElement().elements();
			for (int count = 0; count < elems.size(); count++) {

				if (elems.get(count) instanceof Element) {
					Element elem = (Element) elems.get(count);
					Attribute type = elem.attribute(TYPEATTR);
					if ((type != null)
							&& (SHARED_STRINGS_TYPE.equals(type
									.getStringValue()))) {

						// For example, a Target of sharedStrings.xml becomes the entry name
						// xl/sharedStrings.xml.
						ZipEntry targetEntry = getEntry(XLS_FOLDER
								+ "/"
								+ // ensure relationship path
								// relative to package root
								elem.attribute(TARGETATTR).getStringValue());

						try {
							SstDocument sstdoc = SstDocument.Factory
									.parse(ziszes.getInputStream(targetEntry));
							sst = sstdoc.getSst();
							return sst;
						} catch (XmlException e) {
							e.printStackTrace();
						}
					}
				}
			}

			// Null is returned when nothing matched or every parse failed; null is not cached, so
			// the next call scans again.
			return null;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Works like getSharedStrings, but for the styles relationship, and caches the result in
	 * stylesheet.
	 */
	public CTStylesheet getStylesDoc() {

		if (stylesheet != null) {
			return stylesheet;
		}

		try {

			Document doc = getRelsDocument();

			List elems = doc.getRootElement().elements();
			for (int count = 0; count < elems.size(); count++) {

				if (elems.get(count) instanceof Element) {
					Element elem = (Element) elems.get(count);
					Attribute type = elem.attribute(TYPEATTR);
					if ((type != null)
							&& (STYLES_TYPE.equals(type.getStringValue()))) {

						ZipEntry targetEntry = getEntry(XLS_FOLDER
								+ "/"
								+ // ensure relationship path
								// relative to package root
								elem.attribute(TARGETATTR).getStringValue());

						try {
							StyleSheetDocument styleSheetDocument = StyleSheetDocument.Factory
									.parse(ziszes.getInputStream(targetEntry));
							stylesheet = styleSheetDocument.getStyleSheet();
							return stylesheet;
						} catch (XmlException e) {
							e.printStackTrace();
						}
					}
				}
			}

			return null;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Loads the workbook relationships only on the first call and returns the cached document
	 * after that; callers in this class catch any exception it throws.
	 */
	public Document getRelsDocument() throws XHTMLConversionException {
		if (relsDoc != null)
			return relsDoc;
		ZipEntry entry = getEntry(XLS_FOLDER + "/" + RELSDOCUMENTPART);
		InputStream is = ziszes.getInputStream(entry);
		Document doc = XMLBeansUtil.loadDocument(is);
		relsDoc = doc;
		return relsDoc;

	}

	public void setPageHeight(int height) {
		this.height = height;
	}

	public void setPageWidth(int width) {
		this.width = width;
	}

	public int getPageHeight() {
		return height;
	}

	public int getPageWidth() {
		return width;
	}

	public IOUnit getIOUnit() {
		return unit;
	}

	/**
	 * Returns the Target of the worksheet relationship whose Id equals rId, for example
	 * worksheets/sheet1.xml, which is relative to xl. A hit is cached; a miss returns null and is
	 * not cached.
	 */
	private String getWorksheetLocation(String rId) {

		if (sheetsLocations.containsKey(rId))
			return sheetsLocations.get(rId);

		String worksheetLoc = null;
		try {

			Document doc = getRelsDocument();

			List elems = doc.getRootElement().elements();
			for (int count = 0; count < elems.size(); count++) {

				if (elems.get(count) instanceof Element) {
					Element elem = (Element) elems.get(count);
					Attribute type = elem.attribute(TYPEATTR);
					if ((type != null)
							&& (WORKSHEET_TYPE.equals(type.getStringValue()))
							&& (elem.attribute(IDATTR).getStringValue()
									.equals(rId))) {
						worksheetLoc = elem.attribute(TARGETATTR)
								.getStringValue();
						sheetsLocations.put(rId, worksheetLoc);
						return worksheetLoc;

					}
				}
			}
			return worksheetLoc;
		} catch (Exception e) {
			e.printStackTrace();
			return worksheetLoc;
		}
	}

	/**
	 * Same as getWorksheetLocation, but it matches the chartsheet relationship type.
	 */
	private String getChartLocation(String rId) {

		if (sheetsLocations.containsKey(rId))
			return sheetsLocations.get(rId);

		String worksheetLoc = null;
		try {

			Document doc = getRelsDocument();

			List elems = doc.getRootElement().elements();
			for (int count = 0; count < elems.size(); count++) {

				if (elems.get(count) instanceof Element) {
					Element elem = (Element) elems.get(count);
					Attribute type = elem.attribute(TYPEATTR);
					if ((type != null)
							&& (CHARTSHEET_TYPE.equals(type.getStringValue()))
							&& (elem.attribute(IDATTR).getStringValue()
									.equals(rId))) {
						worksheetLoc = elem.attribute(TARGETATTR)
								.getStringValue();
						sheetsLocations.put(rId, worksheetLoc);
						return worksheetLoc;

					}
				}
			}
			return worksheetLoc;
		} catch (Exception e) {
			e.printStackTrace();
			return worksheetLoc;
		}
	}

	/**
	 * Resolves the location, reads xl/ plus that location, and caches the parsed worksheet under
	 * rId; null when the id has no worksheet relationship or parsing fails.
	 */
	public CTWorksheet getWorksheetForId(String rId) {

		if (sheetsMap.containsKey(rId))
			return sheetsMap.get(rId);
		try {

			String worksheetLoc = getWorksheetLocation(rId);

			if (worksheetLoc == null)
				return null;

			ZipEntry worksheetEntry = getEntry("xl/" + worksheetLoc);

			WorksheetDocument worksheetDocument = WorksheetDocument.Factory
					.parse(ziszes.getInputStream(worksheetEntry));

			CTWorksheet worksheet = worksheetDocument.getWorksheet();
			sheetsMap.put(rId, worksheet);
			return worksheet;

		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Unlike worksheets, chartsheets are not cached, so each call parses the part again.
	 */
	public CTChartsheet getChartSheetForId(String rId) {

		try {

			String worksheetLoc = getChartLocation(rId);

			if (worksheetLoc == null)
				return null;

			ZipEntry worksheetEntry = getEntry("xl/" + worksheetLoc);

			CTChartsheet chartsheet = CTChartsheet.Factory.parse(ziszes
					.getInputStream(worksheetEntry));

			return chartsheet;

		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Works like getStylesDoc, but for the theme relationship, and caches the result in theme.
	 */
	public CTOfficeStyleSheet getThemesDoc() {

		if (theme != null) {
			return theme;
		}

		try {

			Document doc = getRelsDocument();

			List elems = doc.getRootElement().elements();
			for (int count = 0; count < elems.size(); count++) {

				if (elems.get(count) instanceof Element) {
					Element elem = (Element) elems.get(count);
					Attribute type = elem.attribute(TYPEATTR);
					if ((type != null)
							&& (THEMES_TYPE.equals(type.getStringValue()))) {

						ZipEntry themeEntry = getEntry(XLS_FOLDER
								+ "/"
								+ // ensure relationship path
								// relative to package root
								elem.attribute(TARGETATTR).getStringValue());

						try {
							ThemeDocument themeDocument = ThemeDocument.Factory
									.parse(ziszes.getInputStream(themeEntry));
							theme = themeDocument.getTheme();
							return theme;

						} catch (XmlException e) {
							e.printStackTrace();
						}
					}
				}
			}

			return null;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Map<String, List<String>> getMergeEntries() {
		return mergeEntries;
	}

	public void setMergeEntries(Map<String, List<String>> mergeEntries) {
		this.mergeEntries = mergeEntries;
	}

	public Map<String, Map<String, Integer>> getMergeSpan() {
		return mergeSpan;
	}

	public void setMergeSpan(Map<String, Map<String, Integer>> mergeSpan) {
		this.mergeSpan = mergeSpan;
	}

	public Map<Integer, Double> getColWidths() {
		return colWidths;
	}

	public void setColWidths(Map<Integer, Double> colWidths) {
		this.colWidths = colWidths;
	}

	/**
	 * Uses the explicit width when there is one, else the default; for example, with colWidths
	 * {2=15.0}, index 2 gives 15.0 and index 3 gives defColWidth.
	 */
	public double getWidthOfColumn(int colIndex) {
		if (null != colWidths.get(colIndex))
			return colWidths.get(colIndex);
		else
			return defColWidth;
	}

	public double getDefColWidth() {
		return defColWidth;
	}

	public void setDefColWidth(double defColWidth) {
		this.defColWidth = defColWidth;
	}

	public double getDefRowHeight() {
		return defRowHeight;
	}

	public void setDefRowHeight(double defRowHeight) {
		this.defRowHeight = defRowHeight;
	}

	/**
	 * Finds the drawing with relationship id rId in the relationships part of the worksheet
	 * sheetId, stores its path in params, and parses it.
	 */
	public WsDrDocument getDrawingForId(String rId, String sheetId, HashMap params) {

		try {

			String worksheetLoc = getWorksheetLocation(sheetId);
			// For worksheets/sheet1.xml, the file name keeps its slash (/sheet1.xml) and the
			// folder is worksheets, so the entry becomes xl/worksheets/_rels/sheet1.xml.rels.
			String sheetFileName = worksheetLoc.substring(worksheetLoc
					.lastIndexOf("/"));
			String sheetDirName = worksheetLoc.substring(0, worksheetLoc
					.lastIndexOf("/"));
			String sheetRelsDoc = sheetDirName + "/" + RELSDIR + sheetFileName
					+ ".rels";
			ZipEntry entry = getEntry(XLS_FOLDER + "/" + sheetRelsDoc);
			InputStream is = ziszes.getInputStream(entry);
			Document doc = XMLBeansUtil.loadDocument(is);

			List elems = doc.getRootElement().elements();
			for (int count = 0; count < elems.size(); count++) {

				if (elems.get(count) instanceof Element) {
					Element elem = (Element) elems.get(count);
					Attribute type = elem.attribute(TYPEATTR);
					Attribute id = elem.attribute(IDATTR);
					if ((type != null) && (id != null)
							&& (DRAWING_TYPE.equals(type.getStringValue()))
							&& (rId.equals(id.getStringValue()))) {

						String target = elem.attribute(TARGETATTR)
								.getStringValue();
						// A Target such as ../drawings/drawing1.xml is cut at its first slash to
						// /drawings/drawing1.xml, which is stored in params and read as
						// xl/drawings/drawing1.xml.
						target = target.substring(target.indexOf("/"));

						// Put the drawing sheet name to the params
						params.put(IReaderConstants.CURRENT_DRAWING_SHEET_ID,
								target);
						ZipEntry wsDrEntry = getEntry(XLS_FOLDER + target);

						try {
							WsDrDocument wsDrDoc = WsDrDocument.Factory
									.parse(ziszes.getInputStream(wsDrEntry));
							return wsDrDoc;
						} catch (XmlException e) {
							e.printStackTrace();
						}
					}
				}
			}

			return null;

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	// Get hyperlink for Id
	public String getHyperlinkForId(String rId, String cellPos, String sheetId,
			HashMap params) throws XHTMLConversionException {

		// Hyperlinks are defined on worksheets not on drawings
		String target = null;

		// Returns the Target of the hyperlink relationship rId in the worksheet's relationships
		// part, and records it in hlinkMap.
		try {

			// The sheet relationships path is built the same way as in getDrawingForId.
			String worksheetLoc = getWorksheetLocation(sheetId);
			String sheetFileName = worksheetLoc.substring(worksheetLoc
					.lastIndexOf("/"));
			String sheetDirName = worksheetLoc.substring(0, worksheetLoc
					.lastIndexOf("/"));
			String sheetRelsDoc = sheetDirName + "/" + RELSDIR + sheetFileName
					+ ".rels";
			ZipEntry entry = getEntry(XLS_FOLDER + "/" + sheetRelsDoc);
			InputStream is = ziszes.getInputStream(entry);
			Document doc = XMLBeansUtil.loadDocument(is);

			List elems = doc.getRootElement().elements();
			for (int count = 0; count < elems.size(); count++) {

				if (elems.get(count) instanceof Element) {
					Element elem = (Element) elems.get(count);
					Attribute type = elem.attribute(TYPEATTR);
					Attribute id = elem.attribute(IDATTR);
					if ((type != null) && (id != null)
							&& (HYPERLINK_TYPE.equals(type.getStringValue()))
							&& (rId.equals(id.getStringValue()))) {

						target = elem.attribute(TARGETATTR).getStringValue();
						// A single cell such as A1 is the key as it stands; for a range such as
						// B2:C4, only B2 is used.
						if (cellPos.indexOf(':') == -1)
							hlinkMap.put(cellPos, target);
						else {
							StringTokenizer st = new StringTokenizer(cellPos,
									":");
							hlinkMap.put(st.nextToken(), target);
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The loop does not stop at a match, so the last matching relationship wins; null is
		// returned when nothing matched or an exception was caught.
		return target;
	}

	// get picture for id from drawingsheetname
	public String getImage(String id, String drawingSheetName) {

		// Find the rels file of the drawing and look up the image by id

		String relsDirName = drawingSheetName.substring(0, drawingSheetName
				.lastIndexOf("/"));
		// This expects the leading-slash path from getDrawingForId: /drawings/drawing1.xml gives
		// xl/drawings/_rels/drawing1.xml.rels.
		String relsSheetName = drawingSheetName.substring(drawingSheetName
				.lastIndexOf("/") + 1);
		relsDirName = relsDirName + "/" + RELSDIR;

		String drawingRelsSheet = XLS_FOLDER + relsDirName + "/"
				+ relsSheetName + ".rels";
		ZipEntry entry = getEntry(drawingRelsSheet);
		try {
			InputStream is = ziszes.getInputStream(entry);
			Document doc = XMLBeansUtil.loadDocument(is);

			List elems = doc.getRootElement().elements();
			for (int count = 0; count < elems.size(); count++) {
				if (elems.get(count) instanceof Element) {
					Element elem = (Element) elems.get(count);
					Attribute type = elem.attribute(TYPEATTR);
					if ((type != null)
							&& (IMAGE_TYPE.equals(type.getStringValue()))) {
						if (elem.attribute(IDATTR).getStringValue()
								.equalsIgnoreCase(id)) {
							// Ids are compared without regard to case, and the Target is returned
							// as written, still relative to the drawing.
							return elem.attribute(TARGETATTR).getStringValue();
						}
					}
				}
			}

			return null;
		} catch (Exception e) {
			// Any failure, including a missing relationships part, yields null.
			return null;
		}
	}

	/**
	 * Copies each entry whose name contains /media/ into the unit through FileUtilities.addFile. A
	 * failure on one entry is printed and does not stop the rest.
	 */
	public void copyImagesToFolder() {
		Enumeration<? extends ZipEntry> zipEnum = ziszes.getEntries();
		while (zipEnum.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) zipEnum.nextElement();
			if (entry.getName().indexOf("/media/") != -1) {
				try {
					String entryName = entry.getName();
					// The offset 7 is the length of /media/, so xl/media/image1.png gives
					// image1.png, and xl/media/sub/a.png gives sub/a.png.
					String imageName = entryName.substring(entryName
							.indexOf("/media/") + 7);
					// Names that could land outside the output folder are skipped.
					if (!isRelativeWithinFolder(imageName)) {
						continue;
					}
					InputStream is = ziszes.getInputStream(entry);
					FileUtilities.addFile(imageName, is, this.unit);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Rejects absolute names, names that begin with either slash, and names with a whole ..
	 * segment when split on / or \; sub/x.png passes, sub/../x.png fails, and a..b.png passes.
	 */
	private static boolean isRelativeWithinFolder(String name) {
		if (new File(name).isAbsolute() || name.startsWith("/")
				|| name.startsWith("\\")) {
			return false;
		}
		for (String part : name.split("[/\\\\]")) {
			if (part.equals("..")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Looks up a chart relationship by exact Id in the drawing's relationships part, using the
	 * same path derivation as getImage; null when there is no match or on any error.
	 */
	public String getChartLOcationFromId(String drawingSheetName, String chartId) {
		// Find the rels file of the drawing and look up the chart by id

		String relsDirName = drawingSheetName.substring(0, drawingSheetName
				.lastIndexOf("/"));
		String relsSheetName = drawingSheetName.substring(drawingSheetName
				.lastIndexOf("/") + 1);
		relsDirName = relsDirName + "/" + RELSDIR;

		String drawingRelsSheet = XLS_FOLDER + relsDirName + "/"
				+ relsSheetName + ".rels";
		ZipEntry entry = getEntry(drawingRelsSheet);
		try {
			InputStream is = ziszes.getInputStream(entry);
			Document doc = XMLBeansUtil.loadDocument(is);

			List elems = doc.getRootElement().elements();
			for (int count = 0; count < elems.size(); count++) {
				if (elems.get(count) instanceof Element) {
					Element elem = (Element) elems.get(count);
					Attribute type = elem.attribute(TYPEATTR);
					if ((type != null)
							&& (CHART_TYPE.equals(type.getStringValue()))) {
						Attribute id = elem.attribute(IDATTR);
						if (id.getStringValue().equals(chartId)) {
							return elem.attribute(TARGETATTR).getStringValue();
						}
					}
				}
			}

			return null;
		} catch (Exception e) {
			return null;
		}
	}

	public CTChartSpace getChart(String chartLoc) {
		// ../charts/chart1.xml is cut at its first slash and prefixed, giving
		// xl/charts/chart1.xml.
		chartLoc = chartLoc.substring(chartLoc.indexOf("/"));
		chartLoc = XLS_FOLDER + chartLoc;
		ZipEntry entry = getEntry(chartLoc);
		try {
			InputStream is = ziszes.getInputStream(entry);
			ChartSpaceDocument chart = ChartSpaceDocument.Factory.parse(is);
			chart.getChartSpace().getChart();
			return chart.getChartSpace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Map getHlinkMap() {
		return hlinkMap;
	}

	public void setHlinkMap(Map hlinkMap) {
		this.hlinkMap = hlinkMap;
	}

	/**
	 * Scans every entry on each call and returns the first whose name matches exactly, case
	 * included; null when none matches. So each part lookup costs a pass over the whole entry
	 * list.
	 */
	private ZipEntry getEntry(String name) {
		Enumeration<? extends ZipEntry> enteries = ziszes.getEntries();
		ZipEntry toReturn = null;
		ZipEntry entry = null;
		while (enteries.hasMoreElements()) {
			entry = enteries.nextElement();
			if (entry.getName().equals(name)) {
				toReturn = entry;
				break;
			}
		}
		return toReturn;
	}
}

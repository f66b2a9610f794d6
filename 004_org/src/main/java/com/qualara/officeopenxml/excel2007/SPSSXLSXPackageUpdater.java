/*
 * Updates an unzipped Excel 2007 package directory in place. The constructor loads the content
 * types, workbook relationships, workbook and styles parts into Castor objects, and the public
 * methods change those objects in memory. Adding a worksheet appends a content-type override, a
 * relationship and a sheet entry, then copies an empty sheet template from the classpath into the
 * worksheets folder. addDateTimeStyle makes sure cell formats exist for three built-in date/time
 * number formats and writes styles.xml itself, while save writes the other three parts back. Sheet
 * indexes here are zero-based, so index 2 means sheetId 3.
 */
package com.qualara.officeopenxml.excel2007;

import com.qualara.officeopenxml.TemplateEntryException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.openxmlformats.schemas._package._2006.content_types.CT_TypesItem;
import org.openxmlformats.schemas._package._2006.content_types.Types;
import org.openxmlformats.schemas._package._2006.relationships.Relationship;
import org.openxmlformats.schemas._package._2006.relationships.Relationships;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CT_CellXfsXf;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CellXfs;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Sheet;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Sheets;
import org.openxmlformats.schemas.spreadsheetml._2006.main.StyleSheet;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Workbook;

public class SPSSXLSXPackageUpdater {
	/** The code of invalid style */
	public final static int STYLE_INVALID          = -1;
	
	/** The offset of date style in {@link #datetimeStyleID} */
	public final static int STYLE_DATE_OFFSET      = 0;
	
	/** The offset of time style in {@link #datetimeStyleID} */
	public final static int STYLE_TIME_OFFSET      = 1;
	
	/** The offset of date-time style in {@link #datetimeStyleID} */
	public final static int STYLE_DATETIME_OFFSET  = 2;
	
	/**
	 * Built-in number format ids. Position j lines up with the STYLE_*_OFFSET constant of value j
	 * and with the same slot in datetimeStyleID.
	 */
	private static final long[] EXCEL_BUILTIN_DATETIME_FORMAT_NUMBER = {14, 21, 22};
	
	private final String[] MODIFIED_PACKAGE_FILE_NAMES = {
			"[Content_Types].xml", 
			"xl/_rels/workbook.xml.rels", 
			"xl/workbook.xml", 
			"xl/styles.xml"};
	
	private final String WORKSHEET_TEMPLATE_PATH = "xl/worksheets";
	private final String WORKSHEET_TEMPLATE_FILENAME = WORKSHEET_TEMPLATE_PATH+"/sheet1.xml";
	
	/**
	 * Indexes into MODIFIED_PACKAGE_FILE_NAMES, used both when loading and when writing each part.
	 */
	private final int CONTENT_TYPES_XML_OFFSET = 0;
	private final int WORKBOOK_RELS_OFFSET     = 1;
	private final int WORKBOOK_XML_OFFSET      = 2;
	private final int STYLES_XML_OFFSET        = 3;
	
	private String baseDir = null;
	private Types fContentTypes = null;
	private Relationships fRelationships = null;
	private Workbook fWorkbook = null;
	private StyleSheet fStyleSheet = null;
	/**
	 * Holds the cellXfs index for the date, time and date-time formats. It stays all zero until
	 * addDateTimeStyle fills it.
	 */
	private long[] datetimeStyleID = new long[3];
	
	/**
	 * Highest numeric rId in the relationships part. The constructor replaces the initial value,
	 * and each new worksheet takes the next number.
	 */
	private int fRIDBase = 6;
	
	public SPSSXLSXPackageUpdater(String baseDir) {
		this.baseDir = baseDir;
		initPackageItemHandles();
	}


	/**
	 * Returns sheetId minus one for the first sheet whose name matches exactly, with case counted,
	 * or -1 if no sheet matches. For example, sheetId 3 gives 2.
	 */
	public long getSheetIndex(String name){
		
		Sheet[] sheetArr = fWorkbook.getSheets().getSheet();
		for(Sheet sh : sheetArr){
			if(sh.getName().equals(name)){
				return (sh.getSheetId() - 1);
			}
		}
		
    	return -1;
	}
	
	/**
	 * The private overload increments the value it is given, so index 2 yields sheetId 3 named
	 * "Sheet3". The sheetId is returned, not the index.
	 */
	public long addNewWorksheet(long newSheetIndex) throws TemplateEntryException, IOException {	
		return addNewWorksheet(newSheetIndex, "Sheet" + (newSheetIndex+1)).getSheetId();
	}
	
	public String getSheetName(int sheetIndex){
		
		Sheet[] sheetArr = fWorkbook.getSheets().getSheet();
		for(Sheet sh : sheetArr){
			// The zero-based index is turned back into a sheetId by adding one.
			if(sh.getSheetId() == (sheetIndex + 1))
				return sh.getName(); 
		}
		
		return null;
	}
	
	public long addNewWorksheet(String sheetName) throws TemplateEntryException, IOException {
		// If the highest sheetId is 3, getMaxSheetID returns 2, the call passes 3 and the private
		// overload makes the new sheet's sheetId 4.
		return addNewWorksheet(getMaxSheetID()+1, sheetName).getSheetId();
	}

	public String getWorksheetFileName(final long sheetId) {
		Sheets sheets = fWorkbook.getSheets();
		Sheet[] sheetArray = sheets.getSheet();
		for(Sheet sh : sheetArray) {
			// Looks up the sheet by sheetId, then follows its r:id through the relationships.
			// Targets are relative to the xl folder, so "worksheets/sheet4.xml" becomes
			// "xl/worksheets/sheet4.xml". Returns null when the sheet or its relationship isn't
			// found.
			if(sh.getSheetId() == (sheetId + 1)) {
				String relId = sh.getId();
				for(int i = 0, top = fRelationships.getRelationshipCount(); i < top; i++){
					Relationship rel = fRelationships.getRelationship(i);
					if(rel.getId().equals(relId)){
						return "xl/"+rel.getTarget();
					}
				}
			}
		}
		
		return null;
	}

	/**
	 * styles.xml isn't written here. Only addDateTimeStyle writes it, and only when it added a
	 * format.
	 */
	public void save() throws TemplateEntryException, IOException {
		marshalItem(MODIFIED_PACKAGE_FILE_NAMES[CONTENT_TYPES_XML_OFFSET], fContentTypes);
		
		marshalItem(MODIFIED_PACKAGE_FILE_NAMES[WORKBOOK_RELS_OFFSET], fRelationships);
		
		marshalItem(MODIFIED_PACKAGE_FILE_NAMES[WORKBOOK_XML_OFFSET], fWorkbook);
	}
	
	public long getMaxSheetID() {
		// Starting at 1 makes an empty sheet list return 0, the same result as a single sheet with
		// sheetId 1.
		long maxSheetId = 1;
		for(Sheet sh : fWorkbook.getSheets().getSheet()){
			maxSheetId = (sh.getSheetId() > maxSheetId? sh.getSheetId() : maxSheetId);
		}
		return maxSheetId-1;
	}
	
	private void initPackageItemHandles() {
		fContentTypes = (Types)getPackageItem(MODIFIED_PACKAGE_FILE_NAMES, Types.class, CONTENT_TYPES_XML_OFFSET);
		
		fRelationships = (Relationships)getPackageItem(MODIFIED_PACKAGE_FILE_NAMES, Relationships.class, WORKBOOK_RELS_OFFSET);
		setfRIDBase();
		
		fWorkbook = (Workbook)getPackageItem(MODIFIED_PACKAGE_FILE_NAMES, Workbook.class, WORKBOOK_XML_OFFSET);
		
		fStyleSheet = (StyleSheet)getPackageItem(MODIFIED_PACKAGE_FILE_NAMES, StyleSheet.class, STYLES_XML_OFFSET);
	}
	
	/**
	 * Reads the named part as UTF-8 and unmarshals it into clazz. On any failure it prints the
	 * stack trace and returns null.
	 */
	private Object getPackageItem(String[] packageFileNames, Class clazz, int index) {
		Object resultObj = null;
		String fileName = baseDir+File.separator+packageFileNames[index];
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(fileName);
			resultObj = Unmarshaller.unmarshal(clazz, new InputStreamReader(fis, "UTF-8"));
		} catch (MarshalException me) {
			me.printStackTrace();
		} catch (ValidationException ve) {
			ve.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if(fis != null) {
				try {
					fis.close();
				} catch (IOException ioe) {
				}
			}
		}
		
		return resultObj;
	}
	
	/**
	 * Sets the relationship id base to the highest numeric "rIdN" found.
	 */
	private int setfRIDBase() {
		int ridNumber = -1;
		int maxId = -1;
		int top = fRelationships.getRelationshipCount();
		for (int i = 0; i < top; i++) {
			// substring(3) drops the "rId" prefix, so "rId12" gives 12. An id whose remainder
			// isn't numeric throws NumberFormatException. With no relationships maxId stays -1, so
			// the first new id is "rId0".
			ridNumber = Integer.parseInt(fRelationships.getRelationship(i).getId().substring(3));
			maxId = (maxId < ridNumber ? ridNumber : maxId); 
		}
		fRIDBase = maxId;
		return fRIDBase;
	}

	private void marshalItem(String packageFileName, Object objectRef) throws IOException {
		String fileName = baseDir+File.separator+packageFileName;
		Writer fw = null;
		try {
			// Overwrites the part file with UTF-8 XML. Castor exceptions are rethrown as
			// IOException that keeps the original stack trace.
			fw = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
			Marshaller marshaller = new Marshaller(fw);
			marshaller.setValidation(false);
			marshaller.marshal(objectRef);
		} catch (MarshalException me) {
			IOException ioe = new IOException(me.getLocalizedMessage()); 
			ioe.setStackTrace(me.getStackTrace());
			throw ioe;
		} catch (ValidationException ve) {
			IOException ioe = new IOException(ve.getLocalizedMessage());
			ioe.setStackTrace(ve.getStackTrace());
			throw ioe;
		} finally {
			if(fw != null) {
                try {
					fw.close();
				} catch (IOException ioe) {
				}
            }
		}
	}
	
	public void addDateTimeStyle() throws IOException {
		CellXfs cellXfs = fStyleSheet.getCellXfs();
		CT_CellXfsXf[] styleArr = cellXfs.getCT_CellXfsXf();
		// Resetting every slot first means a repeated call rescans the current styles instead of
		// keeping old indexes.
		for(int j = 0; j < datetimeStyleID.length; j++) {
			datetimeStyleID[j] = STYLE_INVALID;
		}
		
		for(int i = 0; i < styleArr.length; i++) {
			long numFmt = styleArr[i].getNumFmtId();
			for(int j = 0; j < datetimeStyleID.length; j++) {
				// Only the first xf that uses each format is recorded, because a slot is filled
				// only while it is still STYLE_INVALID.
				if(numFmt == EXCEL_BUILTIN_DATETIME_FORMAT_NUMBER[j] &&
						datetimeStyleID[j] == STYLE_INVALID) {
					datetimeStyleID[j] = i;
					break;
				}
			} 
		}
		
		boolean modified = false;
		for(int j = 0; j < datetimeStyleID.length; j++) {
			// Each format still missing gets a new xf appended at the end. Its index is the new
			// count minus one, so an existing list of 5 xfs gives index 5.
			if(datetimeStyleID[j] == STYLE_INVALID) {
				modified = true;
				CT_CellXfsXf style = new CT_CellXfsXf();
				style.setNumFmtId(EXCEL_BUILTIN_DATETIME_FORMAT_NUMBER[j]);
				cellXfs.addCT_CellXfsXf(style);
				datetimeStyleID[j] = cellXfs.getCT_CellXfsXfCount()-1;
			}
		}
		
		if(modified) {
			// Keeps the count attribute equal to the real number of xf elements before writing
			// styles.xml.
			cellXfs.setCount(cellXfs.getCT_CellXfsXfCount());
			marshalItem(MODIFIED_PACKAGE_FILE_NAMES[STYLES_XML_OFFSET], fStyleSheet);
		}
	}
	
	public long getDataTimeStyle(int offset) {
		// offset must be one of the STYLE_*_OFFSET values. Any other value throws
		// ArrayIndexOutOfBoundsException.
		return datetimeStyleID[offset];
	}
	
	private Sheet addNewWorksheet(long sheetId, String sheetName) throws TemplateEntryException, IOException{
		// Callers pass one less than the sheetId they want, and this turns it into the real
		// sheetId used in every name below.
		sheetId++;
		// Add a new override element to MODIFIED_PACKAGE_FILE_NAMES[CONTENT_TYPES_XML_OFFSET];
		org.openxmlformats.schemas._package._2006.content_types.Override newOver = 
			new org.openxmlformats.schemas._package._2006.content_types.Override();
		newOver.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml");
		// Builds the absolute part name, for example "/xl/worksheets/sheet4.xml" for sheetId 4.
		StringBuilder partName = new StringBuilder("/xl/worksheets/sheet");
		partName.append(sheetId);
		partName.append(".xml");
		newOver.setPartName(partName.toString());
		
		CT_TypesItem newType = new CT_TypesItem();
		newType.setOverride(newOver);
		fContentTypes.addCT_TypesItem(newType);

		// Add a new relationship to MODIFIED_PACKAGE_FILE_NAMES[WORKBOOK_RELS_OFFSET];
		Relationship rel = new Relationship();
		// Pre-increment takes the next number above the highest id seen, so after "rId6" the new
		// id is "rId7".
		rel.setId("rId" + (++fRIDBase));
		rel.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
		StringBuilder target = new StringBuilder("worksheets/sheet");
		target.append(sheetId).append(".xml");
		rel.setTarget(target.toString());
		fRelationships.addRelationship(rel);

		// Add a new <sheet> element to MODIFIED_PACKAGE_FILE_NAMES[WORKBOOK_XML_OFFSET];
		Sheets sheets = fWorkbook.getSheets();
		Sheet sheet = new Sheet();
		sheet.setName(sheetName);
		sheet.setSheetId(sheetId);
		// The sheet points to its worksheet part through the relationship id just created.
		sheet.setId(rel.getId());
		sheets.addSheet(sheet);
		
		// Add a new worksheet file from the template(empty_xlsx_file/WORKSHEET_TEMPLATE_FILENAME);
		StringBuilder sbTemplatePath = new StringBuilder("/com/qualara/officeopenxml/");
		sbTemplatePath.append("resources/templates/excel2007/empty_xlsx_file").append('/').append(WORKSHEET_TEMPLATE_FILENAME);
		// The empty worksheet is read from the classpath, and a TemplateEntryException is thrown
		// if it is absent.
		InputStream emptyXlFileStream = this.getClass().getResourceAsStream(sbTemplatePath.toString());
		if(emptyXlFileStream == null) {
			throw new TemplateEntryException("Missing template resource entry '"+sbTemplatePath.toString()+"'.");
		} else {
			StringBuilder sb = new StringBuilder(baseDir);
			sb.append(File.separator).append(WORKSHEET_TEMPLATE_PATH);
			sb.append(File.separator).append("sheet").append(sheetId).append(".xml");
			File outSheetFile = new File(sb.toString());
			// createNewFile returns false when a file with that name already exists. The existing
			// file is then left as it is, and the template isn't copied.
			if (outSheetFile.createNewFile()) {
				FileOutputStream newSheetFileStream = new FileOutputStream(outSheetFile);
				byte[] buffer = new byte[1024];
				int nread = 0;
				// Copies in 1 KB chunks until read returns -1 at end of stream.
				while ((nread = emptyXlFileStream.read(buffer)) > 0) {
					newSheetFileStream.write(buffer, 0, nread);
				}
				newSheetFileStream.close();
			}
			emptyXlFileStream.close();
		}
		return sheet;
	}
	
	/**
	 * Takes one argument, the unzipped package folder, adds a sheet named "sheetXX" and saves.
	 * Errors are printed, not rethrown.
	 */
	public static void main(String[] args) {
		if (args.length != 1) {
			System.out.println("usage: java com.qualara.officeopenxml.excel2007.SPSSXLSXPackageUpdater unzippedXlsxPackageDir");
			System.exit(0);
		}
		
		System.out.println("insert worksheet to " + args[0]);
		
		SPSSXLSXPackageUpdater xlsxUpdater;
		try {
			xlsxUpdater = new SPSSXLSXPackageUpdater(args[0]);
			xlsxUpdater.addNewWorksheet("sheetXX");
			xlsxUpdater.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

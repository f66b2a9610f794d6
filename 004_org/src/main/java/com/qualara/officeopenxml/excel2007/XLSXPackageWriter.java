/*
 * Builds an .xlsx package from templates on the classpath and writes it to a file. The constructor
 * opens the output and loads the template's three worksheets. Each addWorksheet call hands out the
 * next sheet: one of those three, or a new sheet registered in the content types, the workbook
 * relationships and the workbook's sheet list. Nothing goes into the zip until close, which writes
 * the fixed template parts, then the three package-level parts, then every sheet in the order it
 * was added. The first added sheet beyond the third switches the three package-level parts from a
 * byte copy of the template to the edited objects.
 */
package com.qualara.officeopenxml.excel2007;

import com.qualara.officeopenxml.OpenXMLPackageWriter;
import com.qualara.officeopenxml.TemplateEntryException;
import com.qualara.util.TemporaryObjects;
import com.qualara.util.UUID;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.openxmlformats.schemas._package._2006.content_types.CT_TypesItem;
import org.openxmlformats.schemas._package._2006.content_types.Types;
import org.openxmlformats.schemas._package._2006.relationships.Relationship;
import org.openxmlformats.schemas._package._2006.relationships.Relationships;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Sheets;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Workbook;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Worksheet;

public class XLSXPackageWriter {
	/**
	 * Pairs the zip entry name with the worksheet object that will be marshalled under that name
	 * when the package is closed.
	 */
	private class SheetItem{
		String fResourceName = null;
		Worksheet fWorksheet = null;
		public void setResourceName(String resourceName) {
			fResourceName = resourceName; 
		}
		public void setWorksheet(Worksheet emptySheetXML) {
			fWorksheet = emptySheetXML;
		}
		public String getResourceName() {
			return fResourceName;
		}

		public Worksheet getWorksheet() {
			return fWorksheet;
		}
	}
	/**
	 * Before lookup, getPackageItem and writeFileList strip square brackets from template names,
	 * so "[Content_Types].xml" is looked up as "Content_Types.xml", while the zip entry keeps the
	 * brackets.
	 */
	private final String RESOURCE_ROOT = "com/qualara/officeopenxml/resources/templates/excel2007/empty_xlsx_file";
	/**
	 * Parts that change when a sheet beyond the template's three is added; the three OFFSET
	 * constants below index this array.
	 */
	private final String[] MODIFIED_PACKAGE_FILE_NAMES = {
			"[Content_Types].xml",
			"xl/_rels/workbook.xml.rels",
			"xl/workbook.xml"
	};
	
	private final int CONTENT_TYPES_XML_OFFSET = 0;
	private final int WORKBOOK_RELS_OFFSET = 1;
	private final int WORKBOOK_XML_OFFSET = 2;
	
	/**
	 * Template parts that are always copied byte for byte into the output.
	 */
	private final String[] NONE_MODIFIED_PACKAGE_FILE_NAMES = {
			"_rels/.rels",
			"docProps/app.xml",
			"docProps/core.xml",
			"xl/theme/theme1.xml",
			"xl/styles.xml"
	};
	private final String[] INITIAL_SHEET_FILE_NAMES = {
			"xl/worksheets/sheet1.xml",
			"xl/worksheets/sheet2.xml",
			"xl/worksheets/sheet3.xml"
			
	};

	/**
	 * One template serves every sheet beyond the third; each new sheet gets its own unmarshalled
	 * copy, stored under its own entry name.
	 */
	private final String[] DUMMY_FILE_NAMES = {"xl/worksheets/sheetN.xml"};
	
	private OpenXMLPackageWriter fPackageWriter = null;
	private Types fContentTypes = null;
	private Relationships fRelationships = null;
	private Workbook fWorkbook = null;
	private boolean fHaveHandles = false;
	private ArrayList<SheetItem> fSheetItems;
	/**
	 * One-based number of the sheet the next addWorksheet call returns.
	 */
	private int fNextSheetNumber = 1;
	/**
	 * Numeric suffix of the next workbook relationship id: the first added sheet gets "rId6", the
	 * next "rId7", and so on.
	 */
	private int fRIDBase = 6;

	/**
	 * The output stream is opened at once, and all three template sheets are unmarshalled up
	 * front. A missing template resource throws TemplateEntryException before any sheet is
	 * registered.
	 */
	public XLSXPackageWriter(File file)
			throws TemplateEntryException, ZipException, IOException {
		fPackageWriter = new OpenXMLPackageWriter(new FileOutputStream(file));
		fSheetItems = new ArrayList<XLSXPackageWriter.SheetItem>();
		for(int x=0;x<3;x++){
			SheetItem si = new SheetItem();
			si.setResourceName(INITIAL_SHEET_FILE_NAMES[x]);
			si.setWorksheet( 
					(Worksheet)getPackageItem(INITIAL_SHEET_FILE_NAMES, Worksheet.class, x));
			fSheetItems.add(si);
		}
	}
	
	/**
	 * Unmarshals the three changeable parts only once. fHaveHandles also tells
	 * writeTemplateEntries whether to marshal these objects or to copy the template bytes.
	 */
	private void initPackageItemHandles() throws TemplateEntryException {
		if (!fHaveHandles) {
			fContentTypes = (Types)getPackageItem(MODIFIED_PACKAGE_FILE_NAMES, Types.class,
										CONTENT_TYPES_XML_OFFSET);
			fRelationships = (Relationships)getPackageItem(MODIFIED_PACKAGE_FILE_NAMES, 
					Relationships.class, WORKBOOK_RELS_OFFSET);
			fWorkbook = (Workbook)getPackageItem(MODIFIED_PACKAGE_FILE_NAMES, Workbook.class,
									WORKBOOK_XML_OFFSET);
			fHaveHandles = true;
		}
	}

	/**
	 * A missing resource throws TemplateEntryException. If unmarshalling fails, the stack trace is
	 * printed and null is returned. The reader is closed in every case.
	 */
	private Object getPackageItem(String[] resourceList, Class itemType, int itemOffset) throws TemplateEntryException {
		String resourceName = RESOURCE_ROOT + "/" + resourceList[itemOffset];
		resourceName = resourceName.replace("[", "");
		resourceName = resourceName.replace("]", "");
		InputStream entryStream =
			 Thread.currentThread().getContextClassLoader().getResourceAsStream(resourceName);
		Object rtnVal = null;
		if (entryStream == null) {
			throw new TemplateEntryException(
					"Missing template resource entry '" + resourceName + "'.");
		}
		InputStreamReader isr = new InputStreamReader(entryStream);
		
		try {
			rtnVal = Unmarshaller.unmarshal(itemType, isr);
		} catch (MarshalException e) {
			e.printStackTrace();
		} catch (ValidationException e) {
			e.printStackTrace();
		} finally {
			try {
				isr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return rtnVal;
	}

	/**
	 * Registers the sheet in three places that have to agree. For nextSheetNumber 4 with fRIDBase
	 * 6, that is an override for part "/xl/worksheets/sheet4.xml", relationship "rId6" targeting
	 * "worksheets/sheet4.xml", and a sheet named "Sheet4" with sheetId 4 pointing at "rId6".
	 */
	private Worksheet addNewWorksheet(int nextSheetNumber) throws TemplateEntryException {
		initPackageItemHandles();
		// CONTENT TYPE
		org.openxmlformats.schemas._package._2006.content_types.Override override = new org.openxmlformats.schemas._package._2006.content_types.Override();
		override.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml");
		override.setPartName("/xl/worksheets/sheet" + nextSheetNumber + ".xml");
		CT_TypesItem typesItem = new CT_TypesItem();
		typesItem.setOverride(override);
		fContentTypes.addCT_TypesItem(typesItem);
		
		// R_ID
		Relationship relationship = new Relationship();
		// The post-increment uses the current base for this id and leaves the next number ready
		// for the following sheet.
		relationship.setId("rId" + fRIDBase++);
		relationship.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
		relationship.setTarget("worksheets/sheet"+nextSheetNumber+".xml");
		fRelationships.addRelationship(relationship);
		
		// SHEET
		Sheets sheets = fWorkbook.getSheets();
		org.openxmlformats.schemas.spreadsheetml._2006.main.Sheet sheet = new org.openxmlformats.schemas.spreadsheetml._2006.main.Sheet();
		sheet.setName("Sheet" + nextSheetNumber);
		sheet.setSheetId(nextSheetNumber);
		// The sheet's id has to equal the relationship id, because that is how the workbook
		// resolves the sheet to its part.
		sheet.setId(relationship.getId());
		sheets.addSheet(sheet);
		
		// new worksheet definition
		SheetItem si = new SheetItem();
		si.setResourceName("xl/worksheets/sheet"+nextSheetNumber+".xml");
		si.setWorksheet(
				(Worksheet)getPackageItem(DUMMY_FILE_NAMES, Worksheet.class, 0));
		fSheetItems.add(si);
		return si.getWorksheet();
	}

	/**
	 * The entry order is fixed, and finish runs only after every entry has been added.
	 */
	private void writeTemplateEntries()
			throws TemplateEntryException, IOException {
		writeFileList(NONE_MODIFIED_PACKAGE_FILE_NAMES);
		if (fHaveHandles) {
			marshalItem(MODIFIED_PACKAGE_FILE_NAMES[CONTENT_TYPES_XML_OFFSET], fContentTypes);
			marshalItem(MODIFIED_PACKAGE_FILE_NAMES[WORKBOOK_RELS_OFFSET], fRelationships);
			marshalItem(MODIFIED_PACKAGE_FILE_NAMES[WORKBOOK_XML_OFFSET], fWorkbook);
		} else {
			writeFileList(MODIFIED_PACKAGE_FILE_NAMES);
		}
		// Sheets are written in the order they were added, the three template sheets first.
		for(int i=0;i<fSheetItems.size();i++){
			SheetItem si = fSheetItems.get(i);
			marshalItem(si.getResourceName(), si.getWorksheet());
		}
		fPackageWriter.finish();
	}

	/**
	 * Marshals the item into a UUID-named temp file as UTF-8, copies that file into a new zip
	 * entry in 2048-byte chunks, then deletes the file. Castor marshal and validation errors are
	 * rethrown as IOException with the original stack trace.
	 */
	private void marshalItem(String itemName, Object item) throws IOException {
		String tmpDirectoryName = 
						TemporaryObjects.getInstance().getTemporaryDirectory();
		// make a temp file name
		String tmpFilename = tmpDirectoryName + File.separator + 
															UUID.createUUID() + ".tmp";
		File tmpDir = new File(tmpDirectoryName);
		tmpDir.mkdirs();
		File tmpFile = new File(tmpFilename);
		// deleteOnExit still removes the temp file and directory at JVM exit if the method leaves
		// early, before the explicit deletes below.
		tmpDir.deleteOnExit();
		tmpFile.deleteOnExit();
		// write the item to the temp file
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(tmpFile), "UTF-8");
	    org.exolab.castor.xml.Marshaller marshaller = new org.exolab.castor.xml.Marshaller(writer);
	    try {
			marshaller.marshal(item);
		} catch (MarshalException e) {
			IOException ioe = new IOException(e.getLocalizedMessage());
			ioe.setStackTrace(e.getStackTrace());
			throw ioe;
		} catch (ValidationException e) {
			IOException ioe = new IOException(e.getLocalizedMessage());
			ioe.setStackTrace(e.getStackTrace());
			throw ioe;			
		}
	    // The writer has to be closed before the file is read back, so that every marshalled
	    // character is flushed to disk.
	    writer.close();
	    // add the item to the zip file
		FileInputStream fis =  new FileInputStream(tmpFile);
		ZipEntry ze = new ZipEntry(itemName);
		fPackageWriter.putNextEntry(ze);
		byte[] buffer = new byte[2048];
		int bytesRead = 0;
		while ((bytesRead = fis.read(buffer)) != -1) {
			fPackageWriter.write(buffer, 0, bytesRead);
		}
		fis.close();
		fPackageWriter.closeEntry();
		// cleanup
		tmpFile.delete();
		tmpDir.delete();
	}

	/**
	 * Copies each named template resource into a zip entry of the same name. A missing resource
	 * throws before its entry is opened.
	 */
	private void writeFileList(String[] fileList)
			throws TemplateEntryException, IOException {
		byte[] buffer = new byte[1024];
		for(int i=0; i<fileList.length; i++) {
			String resourceName = RESOURCE_ROOT + "/" + fileList[i];
			resourceName = resourceName.replace("[", "");
			resourceName = resourceName.replace("]", "");
			InputStream entryStream =
				 Thread.currentThread().getContextClassLoader().getResourceAsStream(resourceName);
			int len = 0;
			String entryName = fileList[i];
			if (entryStream == null) {
				throw new TemplateEntryException(
						"Missing template resource entry '" + resourceName + "'.");
			}
			ZipEntry ze = new ZipEntry(entryName);
			fPackageWriter.putNextEntry(ze);
			while ((len = entryStream.read(buffer)) > 0) {
				fPackageWriter.write(buffer, 0, len);
			}
			fPackageWriter.closeEntry();
			entryStream.close();		
		}
	}

	/**
	 * Calls 1 to 3 return template sheets 0 to 2. The fourth call, with fNextSheetNumber 4,
	 * creates sheet4 through addNewWorksheet. The counter advances either way.
	 */
	public Worksheet addWorksheet() throws TemplateEntryException {
		Worksheet rtnVal = null;
		if(fNextSheetNumber < 4){
			rtnVal = getWorksheetByOffset(fNextSheetNumber-1);
		} 
		else{
			rtnVal = addNewWorksheet(fNextSheetNumber);
		}
		fNextSheetNumber++;
		return rtnVal;
	}

	/**
	 * The offset is zero-based into fSheetItems: 0 to 2 are the template sheets, and later entries
	 * are added sheets. An offset out of range throws IndexOutOfBoundsException.
	 */
	public Worksheet getWorksheetByOffset(int sheetOffset) {
		return fSheetItems.get(sheetOffset).getWorksheet();
	}

	/**
	 * Every entry is written here, at close; nothing reaches the file before this call.
	 */
	public void close() throws TemplateEntryException, IOException {
		if (fPackageWriter != null) {
			writeTemplateEntries();
		}
		fPackageWriter.close();
	}
}

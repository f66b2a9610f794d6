/*
 * Writes an .xlsx package that copies every template part except the first worksheet, which is
 * written from an in-memory Worksheet object. The constructor opens the output file and loads that
 * sheet from its template. Callers then replace its sheet data or dimension through the setters.
 * close writes all entries in PACKAGE_FILES order with the edited sheet in the first slot. delete
 * closes the writer and removes the output file.
 */
package com.qualara.officeopenxml.excel2007;

import com.qualara.officeopenxml.OpenXMLPackageWriter;
import com.qualara.officeopenxml.TemplateEntryException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CT_SheetDimension;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CT_WorksheetDimension;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CT_WorksheetSheetData;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Worksheet;

public class XLSXPackageWriterFromTemplate {
	private final String RESOURCE_ROOT = "com/qualara/officeopenxml/resources/templates/excel2007/empty_xlsx_file";
	/**
	 * Sets the entry order in the output. sheet1 sits at SHEET1_XML_OFFSET, so it is written
	 * first.
	 */
	private final String[] PACKAGE_FILES = {
			"xl/worksheets/sheet1.xml",
			"[Content_Types].xml",
			"_rels/.rels",
			"docProps/app.xml",
			"docProps/core.xml",
			"xl/_rels/workbook.xml.rels",
			"xl/theme/theme1.xml",
			"xl/worksheets/sheet2.xml",
			"xl/worksheets/sheet3.xml",
			"xl/styles.xml",
			"xl/workbook.xml"
	};

	private final int SHEET1_XML_OFFSET = 0;
	
	private OpenXMLPackageWriter fPackageWriter = null;
	private Worksheet fWorksheet = null;
	private File fFile = null;

	public XLSXPackageWriterFromTemplate(File file)
			throws TemplateEntryException, ZipException, IOException {
		fPackageWriter = new OpenXMLPackageWriter(new FileOutputStream(file));
		fFile = file;
		//load cached data from templates as needed
		fWorksheet = getEmptySheet1XML();
	}
	
	/**
	 * No bracket stripping is done here, since the sheet1 name has none. On an unmarshal failure
	 * the stack trace is printed, and the returned value is whatever fWorksheet already held.
	 */
	private Worksheet getEmptySheet1XML() throws TemplateEntryException {
		String resourceName = RESOURCE_ROOT + "/" + 
				PACKAGE_FILES[SHEET1_XML_OFFSET];
		InputStream entryStream =
			 Thread.currentThread().getContextClassLoader().getResourceAsStream(resourceName);
		if (entryStream == null) {
			throw new TemplateEntryException(
					"Missing template resource entry '" + resourceName + "'.");
		}
		InputStreamReader isr = new InputStreamReader(entryStream);
		
		try {
			fWorksheet = Worksheet.unmarshal(isr);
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
		
		return fWorksheet;
	}

	/**
	 * Every resource is looked up, sheet1 included, and its stream is closed afterwards. Only the
	 * non-sheet1 entries are copied from the template.
	 */
	private void writeTemplateEntries()
			throws TemplateEntryException, IOException {
		byte[] buffer = new byte[1024];
		for(int i=0; i<PACKAGE_FILES.length; i++) {
			String resourceName = RESOURCE_ROOT + "/" + PACKAGE_FILES[i];
			resourceName = resourceName.replace("[", "");
			resourceName = resourceName.replace("]", "");
			InputStream entryStream =
				 Thread.currentThread().getContextClassLoader().getResourceAsStream(resourceName);
			if (i != SHEET1_XML_OFFSET) {
				int len = 0;
				String entryName = PACKAGE_FILES[i];
				if (entryStream == null) {
					throw new TemplateEntryException(
							"Missing template resource entry '" + resourceName + "'.");
				}
				ZipEntry ze = new ZipEntry(entryName);
				fPackageWriter.putNextEntry(ze);
				while ((len = entryStream.read(buffer)) > 0) {
					fPackageWriter.write(buffer, 0, len);
				}
			} else {
				updateSheet1();
			}
			// Closes the entry opened either in the copy branch or inside updateSheet1.
			fPackageWriter.closeEntry();
			entryStream.close();		
		}
		fPackageWriter.finish();
	}
	
	/**
	 * The sheet is marshalled into a memory buffer before its zip entry is opened, so a marshal
	 * failure throws before any entry is started. The entry is left open for writeTemplateEntries
	 * to close.
	 */
	private void updateSheet1() throws IOException {
		String entryName = PACKAGE_FILES[SHEET1_XML_OFFSET];
		ZipEntry ze = new ZipEntry(entryName);
	    ByteArrayOutputStream entryStream = new ByteArrayOutputStream();
		OutputStreamWriter osw = new OutputStreamWriter(entryStream, "UTF-8");
		try {
			fWorksheet.marshal(osw);
		} catch (MarshalException e) {
			IOException ioe = new IOException(e.getLocalizedMessage());
			ioe.setStackTrace(e.getStackTrace());
			throw ioe;
		} catch (ValidationException e) {
			IOException ioe = new IOException(e.getLocalizedMessage());
			ioe.setStackTrace(e.getStackTrace());
			throw ioe;
		}
		byte[] buffer = entryStream.toByteArray();
		fPackageWriter.putNextEntry(ze);
		fPackageWriter.write(buffer, 0, buffer.length);
	}

	private CT_SheetDimension calculateSheetDimension() {
		CT_SheetDimension rtnVal = null;
		return rtnVal;
	}

	public void close() throws TemplateEntryException, IOException {
		if (fPackageWriter != null) {
			writeTemplateEntries();
		}
		fPackageWriter.close();
	}

	/**
	 * Closes the writer without writing any entries, then removes the output file. Nothing happens
	 * if no writer exists.
	 */
	public void delete() throws IOException {
		if (fPackageWriter != null) {
			fPackageWriter.close();
			fFile.delete();
		}
	}
	
	/**
	 * These accessors act on the sheet that close will marshal into sheet1, so values set through
	 * them appear in the output.
	 */
	public CT_WorksheetSheetData getWorkbookSheetData(){
		return fWorksheet.getCT_WorksheetSheetData();
	}
	public void setWorkbookSheetData(CT_WorksheetSheetData sheetData){
		fWorksheet.setCT_WorksheetSheetData(sheetData);
	}
	public void setDimension(CT_WorksheetDimension dimension) {
		fWorksheet.setCT_WorksheetDimension(dimension);
	}
	public CT_SheetDimension getDimension() {
		return fWorksheet.getCT_WorksheetDimension();
	}
}

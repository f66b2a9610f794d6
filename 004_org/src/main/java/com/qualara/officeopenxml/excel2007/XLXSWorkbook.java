/*
 * Reads the workbook part and the workbook relationships part from an opened package and answers
 * questions about them. Each part is decoded with the encoding named in its own XML declaration. A
 * part that is absent or fails to parse leaves its field null, with the stack trace printed.
 */
package com.qualara.officeopenxml.excel2007;

import com.qualara.officeopenxml.OpenXMLPackageReader;
import com.qualara.util.XMLEncoding;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.openxmlformats.schemas._package._2006.relationships.Relationship;
import org.openxmlformats.schemas._package._2006.relationships.Relationships;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CT_BookView;
import org.openxmlformats.schemas.spreadsheetml._2006.main.DefinedNames;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Sheets;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Workbook;
import org.openxmlformats.schemas.spreadsheetml._2006.main.WorkbookProtection;

public class XLXSWorkbook {
	private static final String ROOT_WORKBOOK_FILE = "xl/workbook.xml";
	protected static final String ROOT_WORKBOOK_RELS_FILE = "xl/_rels/workbook.xml.rels";
	
	private Workbook fTheWorkbook = null;
	private Relationships fWorkbookRelationships = null;

	/**
	 * Both parts are read the same way. The first line is read to find the encoding, then the
	 * entry is reopened with that encoding and unmarshalled.
	 */
	public XLXSWorkbook(OpenXMLPackageReader zipFile) {
		ZipEntry ze = zipFile.getEntry(ROOT_WORKBOOK_FILE);
		if(ze != null){
			try {
				InputStreamReader isr = new InputStreamReader(zipFile.getInputStream(ze));
				BufferedReader br = new BufferedReader(isr);
				String lineData = br.readLine();
				String encoding = XMLEncoding.getEncodingFromXMLString(lineData);
				br.close();
				isr.close();
				// The entry is opened a second time because the first reader has already consumed
				// the declaration line.
				isr = new InputStreamReader(zipFile.getInputStream(ze),encoding);
				try {
					fTheWorkbook = Workbook.unmarshal(isr);
				} finally {
					isr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (MarshalException e) {
				e.printStackTrace();
			} catch (ValidationException e) {
				e.printStackTrace();
			}
		}
		// Same two-pass read for the relationships part.
		ze = zipFile.getEntry(ROOT_WORKBOOK_RELS_FILE);
		if(ze != null){
			try {
				InputStreamReader isr = new InputStreamReader(zipFile.getInputStream(ze));
				BufferedReader br = new BufferedReader(isr);
				String lineData = br.readLine();
				// The encoding is taken from the XML declaration on the first line.
				String encoding = XMLEncoding.getEncodingFromXMLString(lineData);
				br.close();
				isr.close();
				isr = new InputStreamReader(zipFile.getInputStream(ze),encoding);
				try {
					fWorkbookRelationships = Relationships.unmarshal(isr);
				} finally {
					isr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (MarshalException e) {
				e.printStackTrace();
			} catch (ValidationException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True only when a protection element exists and it carries a workbook password attribute.
	 */
	public boolean isWorkbookPasswordProtected() {
		boolean rtnVal = false;
		WorkbookProtection wbp = fTheWorkbook.getWorkbookProtection();
		if(wbp != null){
			rtnVal = wbp.getWorkbookPassword() != null;
		}
		return rtnVal;
	}

	/**
	 * Returns the active tab of the first book view, or -1 when there are no book views or the
	 * list is empty.
	 */
	public int getActiveWorksheetId() {
		long rtnVal = -1;
		if(fTheWorkbook.getBookViews() != null){
			CT_BookView[] wbvList = fTheWorkbook.getBookViews().getWorkbookView();
			if(wbvList != null){
				CT_BookView wbv = null;
				for(int i=0;i<wbvList.length;i++){
					wbv = wbvList[i];
					// The break keeps only the first view; any later views are ignored.
					break;
				}
				if(wbv != null){
					rtnVal = wbv.getActiveTab();
				}
			}
		}
		// activeTab is a long and is narrowed to int.
		return (int)rtnVal;
	}

	public Relationship[] getWorkbookRelationships() {
		return fWorkbookRelationships.getRelationship();
	}

	public Sheets getSheets() {
		return fTheWorkbook.getSheets();
	}

	/**
	 * Reports the date1904 flag of the workbook properties, or false when that element is absent.
	 */
	public boolean isWorkbookIn1904Mode() {
		boolean rtnVal = false;
		if(fTheWorkbook.getWorkbookPr() != null){
			rtnVal = fTheWorkbook.getWorkbookPr().getDate1904();
		}
		return rtnVal;
	}

	public DefinedNames getDefinedNames() {
		return fTheWorkbook.getDefinedNames();
	}

}

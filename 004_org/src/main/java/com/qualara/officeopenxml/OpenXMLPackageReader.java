package com.qualara.officeopenxml;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.openxmlformats.schemas._package._2006.content_types.CT_Override;
import org.openxmlformats.schemas._package._2006.content_types.CT_TypesItem;
import org.openxmlformats.schemas._package._2006.content_types.Types;

/**
 * Shared Office Open XML package reader class.
 * 
 * This class only performs checks that are common to all Office Open XML document
 * formats.
 */
public class OpenXMLPackageReader extends ZipFile {
	/**
	 * Name of the package member that lists every part's content type; matched by suffix, so a
	 * member ending in this name anywhere in the archive counts.
	 */
	protected static final String ROOT_CONTENT_FILE = "[Content_Types].xml";
	private Types fContentType;

	/**
	 * Standard opening constructor.
	 * 
	 * @param xlsxFile File containing XLSX data.
	 * @throws ZipException
	 * @throws IOException
	 */
	public OpenXMLPackageReader(File xlsxFile) throws ZipException, IOException {
		super(xlsxFile);
	}

	/**
	 * Slightly smarter ZipEntry lookup.
	 * 
	 * Gracefully handles '/' and '\' to translate between Windows and Java file 
	 * separators.
	 */
	public ZipEntry getEntry(String name) {
		ZipEntry entry = super.getEntry(name);
		if (entry == null) {
			if (name.contains("/")) // $NON-NLS-1$
				name = name.replace('/', '\\');
			else if (name.contains("\\")) //$NON-NLS-1$
				name = name.replace('\\', '/');

			entry = super.getEntry(name);
		}

		return entry;
	}

	/**
	 * Checks that the package contents coincide with the package definition provided 
	 * in the '[Content_Types].xml' member of the package file.
	 * 
	 * @throws PackageContentsException
	 * @throws ZipException
	 * @throws IOException
	 */
	public void checkForValidPackageFile() throws PackageContentsException, ZipException, IOException {
		// Perform basic validatation
		ArrayList<String> zipEntryList = new ArrayList<String>();
		ZipEntry cTypeEntry = null;
		
		// Collects every member name normalised to a leading '/' and forward slashes, the form
		// used by Override part names, e.g. "xl\workbook.xml" becomes "/xl/workbook.xml".
		for (Enumeration<?> e = entries(); e.hasMoreElements(); ) {
			ZipEntry entry = (ZipEntry)e.nextElement();
			
			if (entry.getName().endsWith(ROOT_CONTENT_FILE))
				cTypeEntry = entry;
			
			zipEntryList.add('/'+entry.getName().replace('\\', '/'));
		}
		
		// The file is closed before every failure thrown here, so callers must not use this reader
		// after a PackageContentsException.
		if (cTypeEntry == null) {
			close();
			throw new PackageContentsException("Could not find '"+ROOT_CONTENT_FILE+"' within Package file '"+getName()+"'."); //$NON-NLS-1$ //$NON-NLS-2$
		}

		//  Load root contents details.
		try {
			InputStreamReader rd = new InputStreamReader(getInputStream(cTypeEntry), "UTF-8"); //$NON-NLS-1$
			fContentType = Types.unmarshal(rd);
			rd.close();
		}
		catch (Exception ex) {
			// Any parse failure is rethrown as PackageContentsException, keeping the original
			// stack trace so the cause stays traceable.
			PackageContentsException pce = new PackageContentsException(ex.getLocalizedMessage());
			pce.setStackTrace(ex.getStackTrace());
			close();
			throw pce;
		}

		CT_TypesItem cTypes[] = fContentType.getCT_TypesItem();
		
		// Verify the existence of all the records in the '[Content_Types].xml' file in the 
		// list of zip file entries.
		for (int i = 0; i < cTypes.length; i++) {			
			CT_TypesItem cType = cTypes[i];
			boolean found=false;
			
			// Only Override items name a concrete part; Default items map extensions and are not
			// checked against members.
			if (cType.getChoiceValue() instanceof CT_Override) {
				CT_Override o = cType.getOverride();
				
				if (zipEntryList.size() < 1) {
					close();
					throw new PackageContentsException("'"+o.getPartName()+"' is missing from Package file."); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				// A matched name is removed, so two Overrides naming the same part fail on the
				// second one.
				for (int j = 0; j < zipEntryList.size(); j++) {
					if (zipEntryList.get(j).equals(o.getPartName())) {
						found=true;
						zipEntryList.remove(j);
						break;
					}
				}
				
				if (!found) {
					close();
					throw new PackageContentsException("'"+o.getPartName()+"' is missing from Package file."); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}			
	}
}

package com.qualara.officeopenxml.excel2007;

import com.qualara.util.TemporaryObjects;
import com.qualara.util.UUID;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Row;

/**
 * Excel 2007 XLSX workbook sheets are represented by each sheetxxx.xml file being used as a temporary file for accumulating
 * generated output for each work-sheet. When the output is complete for the individual sheet its contents are copied to
 * the output XLSX file so that the XLSX content is "striped" to the output file one sheet at a time.
 */
public class SPSSXLSXSheetItem
{
	private final String   SHEET_DIM_TAG            = "${SHEET.DIM}";

	private final String   SHEET_XML_PART_01        = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";

	private final String   SHEET_XML_PART_02        =
	                                     "<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">";

	/**
	 * The dimension placeholder is filled in only for dirty sheets; a clean sheet leaves out the
	 * dimension element altogether.
	 */
	private final String   SHEET_XML_PART_03        = "<dimension ref=\"" + SHEET_DIM_TAG + "\"/>";

	private final String   SHEET_XML_PART_04A       = "<sheetViews><sheetView";

	private final String   SHEET_XML_PART_04B       = "workbookViewId=\"0\"></sheetView></sheetViews><sheetFormatPr defaultRowHeight=\"15\"/>";

	private final String   SHEET_XML_PART_05        = "<sheetData>";

	private final String   SHEET_XML_PART_06        = "</sheetData>";

	private final String   SHEET_XML_PART_07        =
	                                     "<pageMargins left=\"0.7\" right=\"0.7\" top=\"0.75\" bottom=\"0.75\" header=\"0.3\" footer=\"0.3\"/></worksheet>";

	private String         fResourceName            = null;
	
	/**
	 * This field is overwritten in the constructor with a file path inside this directory.
	 */
	private String         fTemporayFileName        = TemporaryObjects.getInstance().getTemporaryDirectory();
	
	private boolean        fIsDirty                 = false;
	
	private BufferedWriter fWriter                  = null;
	
	Marshaller             fMarshaller              = null;
	
	private CharSequence   fDimension;
	
	private boolean        fTabSelected             = false;

	

	/**
	 * Create the temporary file that accumulates the sheet content.
	 * 
	 * @throws IOException
	 */
	public SPSSXLSXSheetItem() throws IOException
	{
		// Create the temporary working directory if necessary and set it (and the temp file used) to delete on JVM exit.
		String tmpDirectoryName = TemporaryObjects.getInstance().getTemporaryDirectory();
		// Every sheet item opens its own UTF-8 temporary file at construction, including the three
		// template sheets, whether they are ever used or not.
		fTemporayFileName = tmpDirectoryName + File.separator + UUID.createUUID() + ".tmp";
		File tmpDir = new File(tmpDirectoryName);
		tmpDir.mkdirs();
		File tmpFile = new File(fTemporayFileName);
		tmpDir.deleteOnExit();
		tmpFile.deleteOnExit();
		
		fWriter = new BufferedWriter(new OutputStreamWriter( new FileOutputStream(tmpFile), "UTF-8"));		
		fMarshaller = new Marshaller(fWriter);
		// The namespace and XML declaration are suppressed so that marshalled rows can sit inside
		// sheetData without extra prologs or namespace declarations.
		fMarshaller.setSuppressNamespaces(true);
		fMarshaller.setSupressXMLDeclaration(true);
		fMarshaller.setValidation(false);
	}

	
	/**
	 * Set the XML resource name for this work sheet item
	 * 
	 * @param resourceName
	 *        the fResourceName to set
	 */
	public void setResourceName(String resourceName)
	{
		fResourceName = resourceName;
	}
	

	/**
	 * @return the fResourceName
	 */
	public String getResourceName()
	{
		return fResourceName;
	}
	

	/**
	 * Get the dirty flag setting
	 * 
	 * @return the fIsDirty
	 */
	public boolean isDirty()
	{
		return fIsDirty;
	}
	

	/**
	 * Mark the item dirty
	 * 
	 * @param isDirty
	 *        the fIsDirty to set
	 */
	public void setDirty(boolean isDirty)
	{
		fIsDirty = isDirty;
	}
	

	/**
	 * @return the fTemporayFileName
	 */
	public String getTemporayFileName()
	{
		return fTemporayFileName;
	}
	

	/**
	 * @param row Add a row to the work sheet
	 * @throws IOException
	 */
	public void addRow(Row row) throws IOException
	{
		try
		{
			fMarshaller.marshal(row);
		}
		catch (MarshalException e)
		{
			IOException ioe = new IOException(e.getLocalizedMessage());
			ioe.setStackTrace(e.getStackTrace());
			throw ioe;
		}
		catch (ValidationException e)
		{
			IOException ioe = new IOException(e.getLocalizedMessage());
			ioe.setStackTrace(e.getStackTrace());
			throw ioe;
		}		
	}
	
	
	/**
	 * 
	 * @param rowBuffer
	 * @throws IOException
	 */
	public void addRow(StringBuffer rowBuffer) throws IOException
	{
		// The buffer is written as given with no escaping, so it must already be well-formed row
		// XML.
		fWriter.write(rowBuffer.toString());
	}
	

	/**
	 * @param dimension
	 */
	public void setDimension(String dimension)
	{
		fDimension = dimension;
	}
	

	/**
	 * Create the "head" of the work sheet
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public byte[] getHeader() throws UnsupportedEncodingException
	{
		String dimensionElement = SHEET_XML_PART_03;
		if (isDirty())
		{
			// setDimension must be called before this for a dirty sheet; a null dimension would
			// make replace fail.
			dimensionElement = dimensionElement.replace(SHEET_DIM_TAG, fDimension);
		}
		else
		{
			dimensionElement = "";
		}
		
		// Create the header string for the worksheet
		String header =
		                SHEET_XML_PART_01 + SHEET_XML_PART_02 + dimensionElement 
		                                + SHEET_XML_PART_04A 
		                                + (fTabSelected ? " tabSelected=\"1\" " : " ") 
		                                + SHEET_XML_PART_04B + SHEET_XML_PART_05;
		
		// Convert the string to UTF-8 data
		return header.getBytes("UTF-8");
	}
	
	
	/**
	 * Get the closing elements of the work sheet
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public byte[] getTail() throws UnsupportedEncodingException
	{	
		// Create the sheet footer
		String tail = SHEET_XML_PART_06 + SHEET_XML_PART_07;
		
		// Convert the string to UTF-8 bytes sequence
		return tail.getBytes("UTF-8");		
	}
	
	
	public void finish() throws IOException
	{
		// Closing the writer is the only flush, and no rows can be added to this item after it.
		fWriter.close();		
	}


	public void setTabSelected(boolean tabSelected)
	{
		fTabSelected = tabSelected;
	}


	public boolean getTabSelected()
	{
		return fTabSelected;
	}
}

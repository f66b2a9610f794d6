package com.qualara.officeopenxml.excel2007;

import com.qualara.officeopenxml.OpenXMLPackageWriter;
import com.qualara.officeopenxml.TemplateEntryException;
import com.qualara.util.TemporaryObjects;
import com.qualara.util.UUID;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.openxmlformats.schemas._package._2006.content_types.CT_TypesItem;
import org.openxmlformats.schemas._package._2006.content_types.Types;
import org.openxmlformats.schemas._package._2006.relationships.Relationship;
import org.openxmlformats.schemas._package._2006.relationships.Relationships;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Sheet;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Sheets;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Workbook;

public class SPSSXLSXPackageWriter
{
    /**
     * Two rows below the 1,048,576-row sheet limit of Excel 2007, so a sheet never reaches the
     * format maximum.
     */
    private final static int                MAX_EXCEL2007_ROWS_PER_SHEET    = 1048576 - 2;
    
    private final String                    RESOURCE_ROOT                   =
                                                                                    "com/qualara/officeopenxml/resources/templates/excel2007/empty_xlsx_file";
    
    private final String[]                  MODIFIED_PACKAGE_FILE_NAMES     =
                                                                                    {"[Content_Types].xml", 
                                                                                                "xl/_rels/workbook.xml.rels",
                                                                                                "xl/workbook.xml"};
    
    private final int                       CONTENT_TYPES_XML_OFFSET        = 0;
    
    private final int                       WORKBOOK_RELS_OFFSET            = 1;
    
    private final int                       WORKBOOK_XML_OFFSET             = 2;
    
    private final String[]                  NONE_MODIFIED_PACKAGE_FILE_NAMES =
                                                                                    {"_rels/.rels", "docProps/app.xml",
                                                                                                "docProps/core.xml", "xl/theme/theme1.xml",
                                                                                                "xl/styles.xml"};                               
    
    private final String[]                  INITIAL_SHEET_FILE_NAMES        = {"xl/worksheets/sheet1.xml", "xl/worksheets/sheet2.xml",
                                                                                "xl/worksheets/sheet3.xml"};

	private OpenXMLPackageWriter            fPackageWriter                  = null;

	private Types 							fContentTypes					= null;

	private Relationships 					fRelationships					= null;

	private Workbook                        fWorkbook                       = null;
	
	private boolean                         fHaveHandles                    = false;
	
	private ArrayList<SPSSXLSXSheetItem>    fSheetItems;
	
	private int                             fNextSheetNumber                = 1;
	
	/**
	 * Relationship ids for added sheets start at rId6; lower ids are taken to belong to the
	 * template's workbook relationships, and reusing one would give two parts the same id.
	 */
	private int                             fRIDBase                        = 6;           

	int                                     fMaxRowsAllowed                 = MAX_EXCEL2007_ROWS_PER_SHEET;
	
	private StringBuffer                    fColumnHeaders                  = null;
	
	private int                             fCurrentRowCount                = 0;

	private SPSSXLSXSheetItem               fCurrentSheetItem               = null;
	
	private StringBuffer                    fEndDimensions                  = (new StringBuffer(10)).append("A1:");		
	
    private int                             fHeadingsCount;
	    

    /**
     * Construct the XLSX package and associated objects.
     */
    public SPSSXLSXPackageWriter(File pkgFile) throws TemplateEntryException, ZipException, IOException
    {
        fPackageWriter = new OpenXMLPackageWriter(new BufferedOutputStream( new FileOutputStream(pkgFile)));  //$NON-NLS-1$       
        fSheetItems = new ArrayList<SPSSXLSXSheetItem>(); 

        // If a custom max row limit is set, use it        
        String maxRowsProperty = System.getProperty("max.excel.sheet.rows");
        // The system property may only lower the limit; larger values and unparsable text keep the
        // default. A zero or negative value is accepted as it stands.
        if (null != maxRowsProperty)
        {
            try
            {
                int maxRows = Integer.parseInt(maxRowsProperty);
                if (maxRows <= MAX_EXCEL2007_ROWS_PER_SHEET)
                {
                    fMaxRowsAllowed = maxRows;
                }
            }
            catch (NumberFormatException n)
            {
                // If an invalid max row value is set, use the default value
            }
        }
        
        // Get the three pre-existing sheets file names and add handles for them to the sheet items list.
        for (int x = 0; x < 3; x++)
        {
            SPSSXLSXSheetItem si = new SPSSXLSXSheetItem();
            si.setResourceName(INITIAL_SHEET_FILE_NAMES[x]);
            fSheetItems.add(si);
        }

        // Set the current sheet item to sheet 1 and make it 'active'.
        fCurrentSheetItem = fSheetItems.get(0);
        // Only the first sheet gets tabSelected, which makes it the active tab when the file
        // opens.
        fCurrentSheetItem.setTabSelected(true);        
    }
    
    
    /**
     * Read the objects necessary for supporting the file creation into memory.
     * @throws TemplateEntryException 
     * 
     */
    private void initPackageItemHandles() throws TemplateEntryException
    {
    	// The three modified parts are unmarshalled once, on the first sheet added past the
    	// template's three, so they pick up every later sheet. If no sheet is ever added they stay
    	// unread and the template copies are written as they are.
    	if (false == fHaveHandles)
    	{
    		fContentTypes = (Types) getPackageItem(MODIFIED_PACKAGE_FILE_NAMES, Types.class, CONTENT_TYPES_XML_OFFSET);
    		fRelationships = (Relationships) getPackageItem(MODIFIED_PACKAGE_FILE_NAMES, Relationships.class, WORKBOOK_RELS_OFFSET);
    		fWorkbook = (Workbook) getPackageItem(MODIFIED_PACKAGE_FILE_NAMES, Workbook.class, WORKBOOK_XML_OFFSET);
    		fHaveHandles = true;
    	}
    }
    
    
    /**
     * Unmarshal a template resource entry into a bean of the given type.
     * 
     * @param resourceList
     * @param itemType
     * @param itemOffset
     * @return the unmarshalled bean, or null if unmarshalling failed
     * @throws TemplateEntryException 
     */
    private Object getPackageItem(String[] resourceList, Class itemType, int itemOffset) throws TemplateEntryException
    {
        String resourceName = RESOURCE_ROOT + "/" + resourceList[itemOffset];
        // Square brackets are stripped from the classpath name, so "[Content_Types].xml" is looked
        // up as "Content_Types.xml". The zip entry keeps the bracketed name.
        resourceName = resourceName.replace("[", "");
        resourceName = resourceName.replace("]", "");
        InputStream entryStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(resourceName);
        Object rtnVal = null;
        if (null == entryStream)
        {
            throw new TemplateEntryException("Missing template resource entry '" + resourceName + "'.");
        }
        
        // Marshall the content into the appropriate bean
        InputStreamReader isr = new InputStreamReader(entryStream);
        try
        {
            // On a marshal or validation failure the stack trace is printed and null is returned,
            // so callers must be ready for a null bean.
            rtnVal = Unmarshaller.unmarshal(itemType, isr);
        }
        catch (MarshalException e)
        {
            e.printStackTrace();
        }
        catch (ValidationException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                isr.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return rtnVal;
    }	


    /**
     * Add a new work sheet to the package. This involve update the content type, relationship and sheets information in the 
     * work book.
     * 
     * @throws TemplateEntryException 
     * @throws IOException 
     */
    private SPSSXLSXSheetItem addNewWorksheet(int nextSheetNumber) throws TemplateEntryException, IOException
    {
    	initPackageItemHandles();
    	
    	// Update content type information
        org.openxmlformats.schemas._package._2006.content_types.Override override =
                new org.openxmlformats.schemas._package._2006.content_types.Override();
        override.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml");
        override.setPartName("/xl/worksheets/sheet" + nextSheetNumber + ".xml");
        CT_TypesItem typesItem = new CT_TypesItem();
        typesItem.setOverride(override);
        fContentTypes.addCT_TypesItem(typesItem);

        // Update the workbook relationship file
        Relationship relationship = new Relationship();
        // The id is taken and then incremented, so successive new sheets get rId6, rId7 and so on.
        // The same id is written into the workbook's sheet entry to link the two.
        relationship.setId("rId" + fRIDBase++);
        relationship.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
        relationship.setTarget("worksheets/sheet" + nextSheetNumber + ".xml");
        fRelationships.addRelationship(relationship);
        
        // Update the workbook itself
        Sheets sheets = fWorkbook.getSheets();
        Sheet sheet = new Sheet();
        sheet.setName("Sheet" + nextSheetNumber);
        // The sheet id, name and part path all use the same number, so sheet 4 becomes "Sheet4" in
        // "/xl/worksheets/sheet4.xml".
        sheet.setSheetId(nextSheetNumber);
        sheet.setId(relationship.getId());
        sheets.addSheet(sheet);
        
        // Create a new sheet item and add it to the list
        SPSSXLSXSheetItem si = new SPSSXLSXSheetItem();
        si.setResourceName("xl/worksheets/sheet" + nextSheetNumber + ".xml");
        fSheetItems.add(si);
        
        // Return the new sheet item
        return si;
    }
	

	/**
     * Write the "unmodified" template entries to the XLSX file.
     * @throws IOException 
     * @throws TemplateEntryException 
     * 
     */
    private void writeTemplateEntries() throws TemplateEntryException, IOException
    {
    	writeFileList(NONE_MODIFIED_PACKAGE_FILE_NAMES);
    	// Depends on whether initPackageItemHandles ran: the edited beans are marshalled if it
    	// did, and the raw template files are copied if it did not.
    	if (fHaveHandles)
    	{
    		marshalItem(MODIFIED_PACKAGE_FILE_NAMES[CONTENT_TYPES_XML_OFFSET], fContentTypes);
    		marshalItem(MODIFIED_PACKAGE_FILE_NAMES[WORKBOOK_RELS_OFFSET], fRelationships);
    		marshalItem(MODIFIED_PACKAGE_FILE_NAMES[WORKBOOK_XML_OFFSET], fWorkbook);
    	}
    	else
    	{
    		writeFileList(MODIFIED_PACKAGE_FILE_NAMES);
    	}
    	
    	for (int i = 0; i < fSheetItems.size(); i++)
    	{
    		SPSSXLSXSheetItem si = fSheetItems.get(i);
    		writeSheetItem(si);
    	}
    	
        // Sheets go out after the template parts, and the package is finished only after every
        // sheet entry is complete.
        fPackageWriter.finish();
        
        // Clean up temporary files and directory
        File f = new File(TemporaryObjects.getInstance().getTemporaryDirectory());
        // This only removes the temporary directory if it is already empty, which is why each
        // sheet's temporary file is deleted first.
        f.delete();
    }
    
    
   /**
     * @param itemName
     * @param item
     * @throws IOException
     */
    private void marshalItem(String itemName, Object item) throws IOException
    {
        // Create the temporary working directory if necessary and set it (and the temp file used) to delete on JVM exit.
        String tmpDirectoryName = TemporaryObjects.getInstance().getTemporaryDirectory();
        // A UUID file name keeps parallel marshalled parts in the shared temporary directory from
        // colliding.
        String tmpFilename = tmpDirectoryName + File.separator + UUID.createUUID() + ".tmp";
        File tmpDir = new File(tmpDirectoryName);
        tmpDir.mkdirs();
        File tmpFile = new File(tmpFilename);
        tmpDir.deleteOnExit();
        tmpFile.deleteOnExit();
        
        // Marshall content to the temporary file for copying to the OpenXML package
        FileWriter writer = new FileWriter(tmpFile);
        Marshaller marshaller = new Marshaller(writer);
        try
        {
            marshaller.marshal(item);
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
        // The writer must be closed before copying; otherwise buffered content may not reach the
        // file and the entry would be cut short.
        writer.close();
        
        // Copy from temporary file to OpenXML package
        FileInputStream fis = new FileInputStream(tmpFile);
        ZipEntry ze = new ZipEntry(itemName);            
        fPackageWriter.putNextEntry(ze);
        byte[] buffer = new byte[2048];
        int bytesRead = 0;
        while ((bytesRead = fis.read(buffer)) != -1)
        {
            fPackageWriter.write(buffer, 0, bytesRead);
        }
        fis.close();
        fPackageWriter.closeEntry();
        tmpFile.delete();
        tmpDir.delete();        
    }


    private void writeSheetItem(SPSSXLSXSheetItem sheetItem) throws IOException
   	{
		// Copy the remaining content into the sheet so that all the data is written to the output file.
		sheetItem.finish();

		// Insert the sheet data into the OpenXML package
		ZipEntry ze = new ZipEntry(sheetItem.getResourceName());
		fPackageWriter.putNextEntry(ze);
		
		// Write the "head" of the worksheet; if the sheet has been used ("dirty") re-read the sheet contents and write
		// that output; finally write the "tail" of the worksheet output.
		fPackageWriter.write(sheetItem.getHeader());
		// A clean sheet gets only its header and tail, giving an empty sheetData. Its temporary
		// file is never read.
		if (sheetItem.isDirty())
		{
			// Read in the current sheet contents and write it out to the OpenXML package
			InputStreamReader isr = new InputStreamReader( new FileInputStream(sheetItem.getTemporayFileName()), "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			String converter = "";
			// Data is read as UTF-8 chars in blocks of up to one million and encoded back to UTF-8
			// one block at a time, so a whole sheet never sits in memory.
			char[] buffer = new char[1024 * 1024];
			int bytesRead = 0;
			while ((bytesRead = br.read(buffer)) != -1)
			{
				converter = String.valueOf(buffer, 0, bytesRead);
				byte[] utf8Data = converter.getBytes("UTF-8");
				fPackageWriter.write(utf8Data, 0, utf8Data.length);
			}
			br.close();
			buffer = null;
		}
		fPackageWriter.write(sheetItem.getTail());
		fPackageWriter.closeEntry();
		// Remove the temporary sheet files
		File f = new File(sheetItem.getTemporayFileName());
		f.delete();
	}	
    
       
   /**
    * @param fileList
    * @throws TemplateEntryException
    * @throws IOException
    */
    private void writeFileList(String[] fileList) throws TemplateEntryException, IOException
    {
        // Add the template content for this operation into the output OpenXML package
        byte[] buffer = new byte[1024];
        for (int i = 0; i < fileList.length; i++)
        {
            // Find the static template resource entries
            String resourceName = RESOURCE_ROOT + "/" + fileList[i];
            resourceName = resourceName.replace("[", "");
            resourceName = resourceName.replace("]", "");
            InputStream entryStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(resourceName);
            int len = 0;
            String entryName = fileList[i];
            if (null == entryStream)
            {
                throw new TemplateEntryException("Missing template resource entry '" + resourceName + "'.");
            }
            else
            {
                // Add the resource template entry to the OpenXML package
                ZipEntry ze = new ZipEntry(entryName);
                fPackageWriter.putNextEntry(ze);
                while ((len = entryStream.read(buffer)) > 0)
                {
                    fPackageWriter.write(buffer, 0, len);
                }
                fPackageWriter.closeEntry();
                entryStream.close();
            }
        }           
    }


	public void close() throws TemplateEntryException, IOException
    {
		if (fPackageWriter != null)
		{
			// Create a correct dimension range identifier for the last work sheet and set it
			String endDimensions = (fCurrentRowCount > 0) ? XlsxCellRangeHelper.excelColumnIndexToStr(fHeadingsCount - 1) + Integer.toString(fCurrentRowCount) : null;	
			// The last sheet's range runs to the last heading column and the current row count.
			// With 3 headings and 10 rows it is "A1:C10"; a sheet with no rows gets "A1".
			fCurrentSheetItem.setDimension(null == endDimensions ? "A1" : "A1:" + endDimensions);
			// The writer must be closed before writeTemplateEntries reads the temporary file back.
			fCurrentSheetItem.finish();
			writeTemplateEntries();
			fPackageWriter.close();
		}
    }
	
	
	/**
	 * Set the total count of column headings
	 * 
	 * @param headingsCount
	 */
	public void setColumnHeaderCount(int headingsCount) 
	{
	    fHeadingsCount = headingsCount;
	}


	/**
	 * Capture the column headings for sheet creation
	 * @param headingsBuffer
	 */
	public void setColumnHeaders(StringBuffer headingsBuffer)
	{
		fColumnHeaders = headingsBuffer;
	}

	
	/**
	 * Add output rows to the workbook. The first row contains the captured output column headers. When the sheet row limit is reached
	 * the current sheet is finished and output continues on the next sheet.
	 * @param rowBuffer
	 * @return the current row count of the current sheet
	 * @throws TemplateEntryException
	 * @throws IOException
	 */
	public int addWorksheetRow(StringBuffer rowBuffer) throws TemplateEntryException, IOException 
	{		
		// If first row we'll add column headers to the XLSX work sheet and set the sheet to dirty
		if (fNextSheetNumber == 1) 
		{ 
			// The header row counts toward the sheet's rows, so data rows are numbered from 2 when
			// headers exist.
			if (fColumnHeaders != null)
			{
				fCurrentSheetItem.addRow(fColumnHeaders);
				fCurrentRowCount++;	
			}
			fCurrentSheetItem.setDirty(true);
			// Set once, on the very first call; the rollover branch does its own increment.
			fNextSheetNumber++;
		}

		if (rowBuffer != null)
		{
			// If a valid row buffer is passed add it to the current worksheet
			rowBuffer.insert(8, fCurrentRowCount + 1);
			fCurrentSheetItem.addRow(rowBuffer);
			// The limit check runs once the row just written is the last one the sheet allows.
			if (fCurrentRowCount == fMaxRowsAllowed - 1)
			{			
				// If the row limit has been reached finish off the current sheet and create a new sheet. Force the new sheet to
				// be marked as dirty. Force writing of the column headers if any exist
				if (fEndDimensions.length() > 3)
				{
					fEndDimensions.delete(3, fEndDimensions.length());
				}
				
				fEndDimensions.append(XlsxCellRangeHelper.excelColumnIndexToStr(fHeadingsCount - 1).intern() + Integer.toString(fCurrentRowCount + 1).intern());
				fCurrentSheetItem.setDimension(fEndDimensions.toString().intern());		
				fCurrentSheetItem.finish();
				// Without headers the increment on return leaves the new sheet at 0 rows.
				fCurrentRowCount = (fColumnHeaders == null) ? -1 : 0;
				// Sheets 2 and 3 are taken from the template list by index; from sheet 4 on, new
				// parts are created.
				if (fNextSheetNumber < 4)
				{
					fCurrentSheetItem = fSheetItems.get(fNextSheetNumber - 1);
				}
				else
				{
					fCurrentSheetItem = addNewWorksheet(fNextSheetNumber);
				}
				fNextSheetNumber++;
				fCurrentSheetItem.setDirty(true);
				if (fColumnHeaders != null)
				{
					fCurrentSheetItem.addRow(fColumnHeaders);
				}				
			}
		}

		// After a rollover this returns the rows already on the new sheet: 1 for the header row,
		// or 0 without headers.
		return ++fCurrentRowCount;
	}
}

package com.qualara.officeopenxml.excel2007;

import com.qualara.util.TemporaryObjects;
import com.qualara.util.UUID;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.openxmlformats.schemas.spreadsheetml._2006.main.C;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Is;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Row;
import org.openxmlformats.schemas.spreadsheetml._2006.main.types.ST_CellType;

/**
 * The purpose of this class is to open an existing XLSX file and write out the same XLSX file containing the same content
 * plus new data. The package is unzipped into a temporary directory, the worksheet being updated is streamed into a
 * temporary XML file, and rows are generated with the Castor marshalling classes. The temporary file then replaces the
 * worksheet and the package is zipped again.
 * 
 * Also, because the user of this class can make multiple writes to the same worksheet, the updated worksheet file will be
 * a new temp file until such time as all data has been written to it and save() is called.
 *
 */
public class SPSSExcel2007Updater
{
    private static final String DIMENSION_START_TAG = "<dimension";
    private static final String ROW_START_TAG = "<row";
    private static final String ROW_END_TAG = "</row>";
	private static final String SHEET_DATA_NODATA_TAG = "<sheetData/>";
    private static final String SHEET_DATA_START_TAG = "<sheetData";
    private static final String SHEET_DATA_END_TAG = "</sheetData>";
    private static final String PAGE_MARRGINS_START_TAG = "<pageMargins";
 
    // taken from the XLSX specification
    private static final int MAX_ROW_NUMBER = 1048576; 
    private static final int MAX_COLUMN_NUMBER = 16384; 
    
    private static final int BUFFER_SIZE = 1024;
    
    private char[] buffer;
    
    // path of the origial excel file
    private String xlsxFilename;
    
    // index of the worksheet that will be updated
	private int sheetIndex;
	// the format is 0-based, not 1-based
	private int startRow;
	private int startCol;
	
    // array of the dimension of the spreadsheet after the updating;
	// '0' for left;
	private static final int LEFT = 0;
	// '1' for top;
	private static final int TOP = 1;
	// '2' for right;
	private static final int RIGHT = 2;
	// '3' for bottom;
	private static final int BOTTOM = 3;
	private int[] dimension;
	
	private boolean initialized;
	
	// used to hold cell types and styles of  all columns in the template
	// the index number is zero based.  the insert position begins at the startCol parameter
	private java.util.Vector types = new java.util.Vector();
	/**
	 * Both vectors are indexed by the absolute 0-based column. setColType must cover every column
	 * from startCol to endCol - 1 before setRowData.
	 */
	private java.util.Vector styles = new java.util.Vector();
	
	private Marshaller marshaller;
	
	// reading buffer
	private String preBuffer;
	
	// the temp directory cotains all the postprocessed files
	private String tempDir;

	private SPSSXLSXPackageUpdater packageUpdater;
	
	private BufferedReader reader;
	private BufferedWriter writer;
	
	// the last two rows read from the original excel spreadsheet
	private Row headRow;
	private Row tailRow;
	
	// whether the datetime style has already been added to the package
	private boolean datetimeStyleHasAdded;
	
	// whether the worksheet has no existing rows
	private boolean noSheetData;
	
	public SPSSExcel2007Updater(String filename, String tempBase)
	{
		// init the intance vars;
		buffer = new char[BUFFER_SIZE];
		xlsxFilename = null;
		sheetIndex = 0;
		startRow = 0;
		startCol = 0;
		
		dimension  = new int[4];
		
		types = new Vector();
		styles = new Vector();
		marshaller = null;
		preBuffer = "";
		tempDir = null;
		datetimeStyleHasAdded = false;
		noSheetData = false;
		
		// original excel file path
		xlsxFilename = filename;
		
		// unzip
		if (tempBase == null)
		{
			// The file names are appended by plain concatenation, so tempDir always ends with a
			// separator. A given tempBase gets a fresh UUID subdirectory.
			tempDir = TemporaryObjects.getInstance().getTemporaryDirectory() + java.io.File.separator;
		}
		else
		{
			// and then add the unique suffix to preserve that it should be unique as each unzip takes place.
			String suffix = UUID.createUUID();
			tempDir = tempBase + java.io.File.separator + suffix + java.io.File.separator;
		}
		// The package is unpacked before any update, and packageUpdater works on the unpacked
		// files.
		this.unzip(filename, tempDir);
		
		// package updater
		packageUpdater = new SPSSXLSXPackageUpdater(tempDir);
	}

	/**
	 * Sets the starting position of the cell range while updating.
	 * The Id of the worksheet and the row and column index of the start
	 * position are passed to this method.
	 * 
	 * @param sheetIndex The id of the worksheet that will be updated.
	 * @param startRow The row index of the starting updating position. Note that it's 0-based not 1-based.
	 * @param startCol The column index of the starting updating position. It's 0-based not 1-based.
	 * 
	 */
	public void setUpdatingAreaStart(int sheetIndex, int startRow, int startCol)
	{
		// sheetIndex is read again in save(), so it must not change between the first setRowData
		// and save. startRow is only used by the first setRowData.
		this.sheetIndex = sheetIndex;
		this.startRow = startRow;
		this.startCol = startCol;
	}
	
	
	/**
	 * Sets the data to replace a whole row in the worksheet which is being updated.
	 * Note that the data could not be empty. The size of the data could be less than
	 * the destination area in the worksheet, the cell range in the worksheet would also
	 * be changed after the update.
	 * 
	 * The row and colmn indexes in this method are 0-based. If the row index is out of
	 * range calculated based on the starting position, nothing will be saved to the
	 * destination file. And the colIndex being larger than the number of the 
	 * columns in the template will be truncated. 
	 */
	public void setRowData(int rowIndex, String[] data)
	{
		// the maximum row number
		if (rowIndex > (MAX_ROW_NUMBER - 1))
		{
			// TODO should throw a exception
			return;
		}
		
		// the maximum column number
		int endCol;
		// endCol is exclusive and clamped to the last column. For example, startCol 16380 with 10
		// values gives endCol 16384, so only 4 cells are written.
		if( startCol + data.length < MAX_COLUMN_NUMBER )
		{
			endCol = startCol + data.length;
		}
		else
		{
			endCol = MAX_COLUMN_NUMBER;
		}
		
		Row newRow = null;
		
		try
		{
			if ( !initialized)
			{
				initialize();
				// This is set only after initialize succeeds, so a failed initialization is
				// retried on the next call.
				initialized = true;
			}

			// update the dimension
			if (rowIndex < dimension[TOP])
			{
				dimension[TOP] = rowIndex;
			}
			if (rowIndex > dimension[BOTTOM])
			{
				dimension[BOTTOM] = rowIndex;
			}
			if (startCol < dimension[LEFT])
			{
				dimension[LEFT] = startCol;
			}
			if ((endCol - 1) > dimension[RIGHT])
			{
				dimension[RIGHT] = endCol - 1;
			}

			// Held source rows before rowIndex are written first, so the output stays in order.
			while (((headRow != null) && (rowIndex > (headRow.getR() - 1))) ||
			       ((headRow == null) && (tailRow != null) && (rowIndex > (tailRow.getR() - 1))))
			{
				if (headRow == null)
				{
					headRow = tailRow;
					tailRow = null;
				}
				headRow.removeAllSpans();
				marshaller.marshal(headRow);
				headRow = tailRow;
				tailRow = null;

				// reloading the tail row
				String rowStr;
				while ((rowStr = read(reader, ROW_END_TAG)) != null)
				{
					StringReader strreader = new StringReader(rowStr);
					try
					{
						Unmarshaller unmarshaller = new Unmarshaller(new Row());
						tailRow = (Row) unmarshaller.unmarshal(strreader);
						break;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}

			// A new row is written when no source row is held, when the index lies before the held
			// row(s), or when it lies strictly between head and tail. Rows must come in ascending
			// order: held rows before the index have already been written by the loop above.
			if(((headRow == null) && (tailRow == null)) ||
			   ((headRow != null) && (rowIndex < (headRow.getR() - 1))) ||
			   ((headRow == null) && (tailRow != null) && (rowIndex < (tailRow.getR() - 1))) ||
			   ((headRow != null) && (tailRow != null) && (rowIndex > (headRow.getR() - 1)) && (rowIndex < (tailRow.getR() - 1))))
			{
				// if not over-writing an existing row, insert a new one.
				newRow = new Row();  // create the row
				// Row numbers in the file are 1-based, while rowIndex is 0-based. getR() - 1
				// converts back for the comparisons.
				newRow.setR(rowIndex + 1);  // set the row-index
				for (int i = startCol; i < endCol; i++)
				{
					// A null entry produces no cell. In updateRow, a null entry removes the
					// existing cell.
					if (data[i - startCol] != null)
					{
						// then create the &lt;c&gt; Cell Tag
						C c = new C();  // create the cell
						c.setR(XlsxCellRangeHelper.excelColumnIndexToStr(i) + Integer.toString(rowIndex + 1));  // set the coordinate
						
						setCellValue(c, (ST_CellType)types.get(i), ((Integer)styles.get(i)).intValue(), data[i - startCol]);
	                    
	                    newRow.addC(c);  // add this new created cell to the row
	            	}
				}
				// TODO if there is any handling with spans, what should be done?

				newRow.removeAllSpans();
				marshaller.marshal(newRow);

			}
			else if((headRow != null) && (rowIndex == (headRow.getR() - 1)))
			{ // if this row can be found
				updateRow(headRow, startCol, endCol, data, types, styles);

				// TODO spans should be changed in here, what should be done?

				headRow.removeAllSpans();
				marshaller.marshal(headRow);
				// After the held head is written, tail moves up and the next source row is parsed
				// into tailRow. Rows that fail to parse are skipped.
				headRow = tailRow;
				tailRow = null; // swap the tailRow with headRow

				// reloading the tail row
				String rowStr;
				while ((rowStr = read(reader, ROW_END_TAG)) != null)
				{
					StringReader strreader = new StringReader(rowStr);
					try
					{
						Unmarshaller unmarshaller = new Unmarshaller(new Row());
						tailRow = (Row) unmarshaller.unmarshal(strreader);
						break;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			else if((tailRow != null) && (rowIndex == (tailRow.getR() - 1)))
			{
				updateRow(tailRow, startCol, endCol, data, types, styles);

				// TODO spans should be changed in here, what should be done?
				tailRow.removeAllSpans();
				marshaller.marshal(tailRow);
				headRow = null;
				tailRow = null;

				// reloading the head row
				String rowStr;
				while ((rowStr = read(reader, ROW_END_TAG)) != null)
				{
					try
					{
						StringReader strreader = new StringReader(rowStr);
						Unmarshaller unmarshaller = new Unmarshaller(new Row());
						headRow = (Row) unmarshaller.unmarshal(strreader);
						break;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				// reloading the tail row
				while ((rowStr = read(reader, ROW_END_TAG)) != null)
				{
					StringReader strreader = new StringReader(rowStr);
					try
					{
						Unmarshaller unmarshaller = new Unmarshaller(new Row());
						tailRow = (Row) unmarshaller.unmarshal(strreader);
						break;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.close();
		}
		
	}
	
	public void setColType(int idx, org.openxmlformats.schemas.spreadsheetml._2006.main.types.ST_CellType type, int style) throws java.io.IOException
	{
		if (idx >= types.size()) {
			// setSize pads with nulls, so any 0-based index can be set in any order.
			types.setSize(idx + 1);
		}
		if(type != null)
		{
			types.set(idx, type);
		}
		if (idx >= styles.size()) {
			styles.setSize(idx + 1);
		}
		styles.set(idx, new Integer(style));
		
		// styles 2, 3 and 4 are the date/time styles
		if (((style == StyleSheetData.DATE_STYLE) || (style == StyleSheetData.TIME_STYLE) || (style == StyleSheetData.DATETIME_STYLE)) && !datetimeStyleHasAdded)
		{
			// The style is added to the package only once per updater. Later cells with styles 2
			// to 4 reuse it.
			packageUpdater.addDateTimeStyle();
			datetimeStyleHasAdded = true;
		}
	}
	
	/**
	 * Save the changes to the specified worksheet. When updating multiple worksheets, the preferred
	 * way would be calling the save method after all worksheets have been updated. 
	 */
	public boolean save()
	{
		try
		{
			// Held rows come before the remaining source text, so they are written first.
			if (headRow != null)
			{
				// TODO spans should be changed in here, what should be done?
				headRow.removeAllSpans();
				marshaller.marshal(headRow);
			}
			if (tailRow != null)
			{
				// TODO spans should be changed in here, what should be done?
				tailRow.removeAllSpans();
				marshaller.marshal(tailRow);
			}
			
			int bytesRead;
			
			if (this.noSheetData)
			{
				// For an empty sheet, the sheetData opened in initialize is closed here, followed
				// by the held text from "<pageMargins" on.
				writer.write(SHEET_DATA_END_TAG);
				writer.write(preBuffer);
			}
			else
			{
				// This copies the source text up to "</sheetData>". preBuffer then starts with
				// that tag.
				moveTo(reader, SHEET_DATA_END_TAG, true, writer);
				writer.write(preBuffer);
			}
			
			// if there are still other file content after the rows, add them here
			//
			// from the original excel
			//
			// and then
			//    add other file content after the rows to the new excel  
			while ((bytesRead = reader.read(buffer, 0, BUFFER_SIZE)) != -1)
			{
				writer.write(buffer, 0, bytesRead);
			}
			
			// Closing flushes the buffered writer before the .tmp file is reopened for patching.
			close();
			
			// path of the worksheet which is being updated
			String sheetTmpPath = tempDir + packageUpdater.getWorksheetFileName(sheetIndex) + ".tmp";

			RandomAccessFile rf = new RandomAccessFile(sheetTmpPath, "rw");
			StringBuilder builder = new StringBuilder();
			
			// now set the dimension correctly.
			byte[] bytes = new byte[1024];
			
			int ret = 0;
			boolean found = false;
			while (((ret = rf.read(bytes)) > 0) && !found)
			{
				byte[] copy = new byte[ret];
				System.arraycopy(bytes, 0, copy, 0, ret);
				builder.append(new String(copy));
				// Character offsets in builder are used as byte offsets for seek. This holds only
				// while the text before the tag is single-byte. Only the first "<dimension" in the
				// file is patched.
				int pos = builder.indexOf(DIMENSION_START_TAG);
				if (pos != -1)
				{
					found = true;
					String findstring = "ref=\"";
					// e.g. <dimension ref="A1:B1" />
					rf.seek(builder.indexOf(findstring, pos) + findstring.length());
					XlsxCellRangeHelper range = new XlsxCellRangeHelper(dimension[LEFT], dimension[TOP], dimension[RIGHT], dimension[BOTTOM]);
					rf.writeBytes(range.toString() + "\"");
				}
			}
			
			rf.close(); // Close the updated temp file.
			
			// Delete the WORKSHEET file.
			//
			String sheetPath = tempDir + packageUpdater.getWorksheetFileName(sheetIndex);
			File sheetFile = new File(sheetPath);
			// The original is deleted first because renameTo onto an existing file fails on some
			// platforms.
			sheetFile.delete();

			// Rename the temp file to the worksheet file, so it takes the place of the original worksheet file.
			//
			File sheetTmpFile = new File(sheetTmpPath);
			
			sheetTmpFile.renameTo(sheetFile);
			
			// Replace the original XLSX file with the updated package and remove the temp files.
			(new File(xlsxFilename)).delete();
			zip(tempDir, xlsxFilename);
			// The extracted package is removed here, so each updater can save only once.
			deleteDirectory(new File(tempDir));
			
			return(true);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			return(false);
		}
	}
	
	public SPSSXLSXPackageUpdater getPackagerUpdater()
	{ 
	    return(this.packageUpdater);  
	}
	
	private void close()
	{
		try
		{
			if( reader != null )
			{
				reader.close();
			}
			if( writer != null )
			{
				writer.close();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void initialize() throws Exception
	{
		// Get the path of the worksheet file.
		//
		String sheetPath = tempDir + packageUpdater.getWorksheetFileName(sheetIndex);
		// append .tmp, the tempory will be copied into sheetPath when it's done
		String sheetTmpPath = tempDir + packageUpdater.getWorksheetFileName(sheetIndex) + ".tmp";
		reader = new BufferedReader(new InputStreamReader(new FileInputStream(sheetPath), "UTF-8"));

		writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(sheetTmpPath), "UTF8"));
		
		// read the first lines until the <sheetData> tag
		//
		// first get the <sheetData> line
		String beginStr = read(reader, SHEET_DATA_START_TAG);
		
		// From that get the <dimension> tag (if one exists).
		//
		int tagPos = beginStr.indexOf(DIMENSION_START_TAG);
		if (tagPos > -1)
		{			
			// Write text preceding the <dimension> tag to the output file.
			//
			writer.write(beginStr.substring(0, tagPos)); // write the contents before the tag into tempfile as it is

			// Read each dimension attribute.
			//
			int startpos = tagPos;
			// The dimension tag is taken to be self-closing. endpos points just past "/>".
			int endpos = beginStr.indexOf("/>", tagPos) + 2;

			String dimensionStr = beginStr.substring(startpos, endpos);
			// the old <dimension> tag is replaced, continue after it
			tagPos = endpos;
			
			// Get the available columns and rows dimensions available, from the beginning of the text up to the <sheetData> line.
			//
			String refStr = dimensionStr.substring(dimensionStr.indexOf('\"') + 1, dimensionStr.lastIndexOf('\"'));
			// TODO readShareRef, to read the share reference value 

			XlsxCellRangeHelper rangeHelper = new XlsxCellRangeHelper();
			rangeHelper.ExcelCellRngToCellRect(refStr);
			dimension[LEFT]  = rangeHelper.getLeft();
			dimension[RIGHT] = rangeHelper.getRight();
			dimension[TOP]   = rangeHelper.getTop();
			dimension[BOTTOM] = rangeHelper.getBottom();
		}
		else
		{
			// Set the default dimensions, as no explicit worksheet dimension actually exists.
			//
			dimension[LEFT] = MAX_COLUMN_NUMBER - 1;
			dimension[TOP] = MAX_ROW_NUMBER - 1;
			
			// Locate the position of the <sheetViews> tag, and write out up to that tag.
			//
			tagPos = beginStr.indexOf("<sheetViews>");
			// Without a dimension tag, the text must contain "<sheetViews>" exactly, because the
			// placeholder is inserted in front of it.
			writer.write(beginStr.substring(0, tagPos)); // write the content before the tag into tempfile
		}
		
		// This funny 'hole' here is for the temporary memory-saving until the dimension is calculated
		// and the cursor can go back and write in the value.  Note the space before the closing '/>' which
		// is for a nicer look when the offsets get used later on.
		//
		writer.write("<dimension ref=\"\"                               />");
		
		writer.write(beginStr.substring(tagPos, beginStr.length()));

		if (preBuffer.indexOf(SHEET_DATA_NODATA_TAG) != -1)
		{
			dimension[LEFT] = MAX_COLUMN_NUMBER - 1;
			dimension[TOP] = MAX_ROW_NUMBER - 1;
			noSheetData = true;
		}
		writer.write(">");

		// moveTo with useFirst false drops the text between "<sheetData" and the first "<row",
		// which is why ">" is written above. With no row left, the sheet is treated as empty and
		// "<pageMargins" must be found.
		if (!moveTo(reader, ROW_START_TAG, false, writer)) {
			dimension[LEFT] = MAX_COLUMN_NUMBER - 1;
			dimension[TOP] = MAX_ROW_NUMBER - 1;
			noSheetData = true;
			if (!moveTo(reader, PAGE_MARRGINS_START_TAG, false, writer)) {
				throw new Exception("can not find " + PAGE_MARRGINS_START_TAG);
			}
		}
		
		headRow = null;
		tailRow = null;
		
		int bufferSize = 1024 * 10;
		Unmarshaller unmarshaller = new Unmarshaller(new Row());
		StringBuffer rowStrBuffer = new StringBuffer(bufferSize);
		String rowStr;

		// Source rows before startRow are copied verbatim. The first row at or after startRow is
		// held instead of written. A row that fails to parse ends the scan.
		while((rowStr = read(reader, ROW_END_TAG)) != null) {
			StringReader strreader = new StringReader(rowStr);
			try {
				// reusing the same row to improve performance
				if (tailRow != null)
				{
					tailRow.removeAllC();
				}
				tailRow = (Row)unmarshaller.unmarshal(strreader);
				if ((tailRow.getR() - 1) < startRow) {
					writer.write(rowStr);
				}
				else {
					// headRow gets its own Row object, separate from tailRow, whose object is
					// cleared and refilled on each pass.
					headRow = (Row)(new Unmarshaller(new Row())).unmarshal(new StringReader(rowStr));
					break;
				}
			}
			catch (Exception e) {
				break;
			}
		}

		// tailRow points either at a row that was already copied or at the same source row as
		// headRow. It is cleared so that only unwritten rows stay held, each once.
		if (tailRow != null) {
			tailRow = null;
		}
		
		// now we have found row headRow and tailRow in the spreadsheet
		// when the dimension is changed, tailRow.getR() - 1 eqauls rowIndex
		marshaller = new Marshaller(writer);
		// Rows are written into the middle of an existing document, so only bare fragments are
		// emitted, with no declaration and no namespaces.
		marshaller.setMarshalAsDocument(false);
		marshaller.setSuppressNamespaces(true);
		marshaller.setSupressXMLDeclaration(true);
		// set validation to false
		marshaller.setValidation(false);
		
	}
	
	private void setCellValue(C c, ST_CellType type, int style, String value)
	{
		// clear existing value if it exists
		c.setV(null);
		c.setIs(null);
		
		// A null type leaves the cell's existing t attribute.
		if(type != null) {
			c.setT(type);
		}
		
		if(type == ST_CellType.INLINESTR)
		{
			// inline
			Is insertString = new Is();
			insertString.setT(value);
			c.setIs(insertString);
		}
		else
		{
			c.setV(value);
		}
		
		// numeric style
		switch (style) {
			// Styles 2, 3 and 4 map to the three date/time styles added to the package. Any other
			// number is used as the style index directly.
			case StyleSheetData.DATE_STYLE:
				c.setS(packageUpdater.getDataTimeStyle(SPSSXLSXPackageUpdater.STYLE_DATE_OFFSET));
				break;
			case StyleSheetData.TIME_STYLE:
				c.setS(packageUpdater.getDataTimeStyle(SPSSXLSXPackageUpdater.STYLE_TIME_OFFSET));
				break;
			case StyleSheetData.DATETIME_STYLE:
				c.setS(packageUpdater.getDataTimeStyle(SPSSXLSXPackageUpdater.STYLE_DATETIME_OFFSET));
				break;
			default:
				c.setS(style);
				break;
		}
	}
	
	private void updateRow(Row row, int startCol, int endCol, String[] data, Vector types, Vector styles)
	{
		for (int i = startCol; i < endCol; i++)
		{
			boolean found = false;
			int pos = 0;
			C currentC = null;
			// Cells are expected in ascending column order. The scan stops at the first cell past
			// column i, so pos is the insertion point that keeps that order.
			for (pos = 0; pos < row.getCCount(); pos++)
			{
				currentC = row.getC(pos);
				if (currentC.getR() != null)
				{
					// excel column position
					int colIdx = XlsxCellRangeHelper.excelColumnStrToInt(currentC.getR()) - 1;
					if (colIdx == i)
					{
						if (data[i - startCol] == null)
						{
							row.removeC(currentC);
						}
						else
						{
							// update the value;
							setCellValue(currentC, (ST_CellType)types.get(i), ((Integer)styles.get(i)).intValue(), data[i - startCol]);
						}
						found = true;
						break;
					}
					else if (colIdx > i)
					{
						// can't find for the same position continue to next one
						// break if exceed
						break;
					}
				}
			}
			if (!found)
			{
				currentC = new C();
				// set r
				currentC.setR(XlsxCellRangeHelper.excelColumnIndexToStr(i) + row.getR());
				setCellValue(currentC, (ST_CellType)types.get(i), ((Integer)styles.get(i)).intValue(), data[i - startCol]);
				// insert to a new C postion
				if (pos == 0)
				{
					row.addC(0, currentC);
				}
				else
				{
					row.addC(pos, currentC);
				}
			}
		}
	}
	
	/**
	 * skip all the contents until the specified mark
	 * useFirst. if true, the first parts of contents (from current position to the mark) is written to the writer,
	 *           otherwise it's dropped.
	 */
	private boolean moveTo(BufferedReader reader, String mark, boolean useFirst, BufferedWriter writer) throws java.io.IOException
	{
		int len;
		StringBuffer buffer = new StringBuffer(preBuffer);

		int pos;
		while ((pos = buffer.indexOf(mark)) == -1)
		{
			if ((len = reader.read(this.buffer, 0, BUFFER_SIZE)) == -1)
			{
				// On end of input, the text read is kept in preBuffer for the next search.
				preBuffer = buffer.toString();
				return false;
			}
			// add to buffer to avoid mark crossing in buffers
			buffer.append(this.buffer, 0, len);
		}
		if (useFirst)
		{
			writer.write(buffer.substring(0, pos));
		}

		// preBuffer starts with the mark itself. After moveTo "<row", a read up to "</row>"
		// therefore returns the whole first row.
		preBuffer = buffer.substring(pos);
	
		return true;
	}

	
	private String read(BufferedReader reader, String mark) throws java.io.IOException
	{
		String ret = null;

		int markLen = mark.length();
		StringBuffer buffer = new StringBuffer(preBuffer);

		int pos;
		while ((pos = buffer.indexOf(mark)) == -1)
		{
			int len;
			if ((len = reader.read(this.buffer, 0, BUFFER_SIZE)) == -1) {
				preBuffer = buffer.toString();
				return ret;
			}
			// add to buffer to avoid mark crossing in buffers
			buffer.append(this.buffer, 0, len);
		}

		// The returned text includes the mark, and preBuffer keeps whatever follows it. The method
		// returns null at end of input.
		ret = buffer.substring(0, pos + markLen);
		preBuffer = buffer.substring(pos + markLen);

		return ret;
	}

	private void unzip(String filename, String tempDir)
	{
		try {

			File dir = new File(tempDir);
			if ( !dir.exists())
			{
				dir.mkdirs();
				// Deletion at JVM exit succeeds only if the directory is empty by then.
				dir.deleteOnExit();
			}

			FileOutputStream fuStream = null;
			BufferedOutputStream tStream = null;
			InputStream entryStream = null;

			ZipFile zipFile = new ZipFile(filename);
			
			String basePath = dir.getCanonicalPath() + File.separator;
			
			Enumeration zipFileEntries = zipFile.entries();
			while (zipFileEntries.hasMoreElements())
			{
				ZipEntry entry = (ZipEntry)zipFileEntries.nextElement();
				String currentEntry = entry.getName();
				
				// Every entry has to stay inside the extraction directory.
				if (!new File(tempDir + currentEntry).getCanonicalPath().startsWith(basePath))
				{
					zipFile.close();
					throw new IOException("Zip entry is outside of the target directory: " + currentEntry);
				}
				
				// Zip entry names use "/", so that is tried when the platform separator is absent.
				int i = currentEntry.lastIndexOf(File.separator);
				if(i==-1)
				    i = currentEntry.lastIndexOf("/");
				// Build the target directory structure if it does not exist...
				if (i > 0)
				{
					String folder = currentEntry.substring(0, i);
					File f = new File(tempDir + folder);
					if ( !f.exists())
						f.mkdirs();
				}

				// Directory entries were created above and have no content to copy.
				if (entry.isDirectory())
					continue;

				// If the operation above is ignored this will not work,
				// will throw a FileNotFoundException
				fuStream = new FileOutputStream(tempDir + entry.getName());
				
				tStream = new BufferedOutputStream(fuStream);
				
				entryStream = zipFile.getInputStream(entry);
				
				byte buffer[] = new byte[1024];
				while ((i = entryStream.read(buffer)) >= 0)
				{
					tStream.write(buffer, 0, i);
				}

				// flush and close streams
				entryStream.close();
				tStream.close();
				fuStream.close();
			}
			zipFile.close();	
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
	}

	private void zip(String sourceFile, String zipFileName)
	{
		try {
			FileOutputStream fuStream = new FileOutputStream(zipFileName);

			ZipOutputStream zoStream = new ZipOutputStream(fuStream);

			zipDir(sourceFile, sourceFile, zoStream);

			zoStream.close();
			fuStream.close();

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	private void zipDir(String basedir, String sourceFile, java.util.zip.ZipOutputStream zipStream)
	{
		try {
			File f = new File(sourceFile);
			String dir[] = f.list();

			byte[] buffer = new byte[2048];

			for (int i = 0; i < dir.length; i++) {
				File file = new File(f, dir[i]);
				if (file.isDirectory()) {
					zipDir(basedir, file.getPath(), zipStream);
				}
				else
				{
					FileInputStream fiStream = new FileInputStream(file);
					// entry name relative to the base directory
					String subdir = file.getPath();
					int pos = subdir.indexOf(basedir);
					// Entry names are relative to the base. For example, base "/tmp/x/" and file
					// "/tmp/x/xl/workbook.xml" give "xl/workbook.xml".
					subdir = subdir.substring(pos+basedir.length()).replace(File.separatorChar, '/');

					ZipEntry entry = new ZipEntry(subdir);
	
					zipStream.putNextEntry(entry);
					int count;
					while ((count = fiStream.read(buffer)) != -1) {
						zipStream.write(buffer, 0, count);
					}
					fiStream.close();
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	static boolean deleteDirectory(File path)
	{
		if (path.exists()) {
			File[] files = path.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		// The return value reflects only the deletion of path itself.
		return (path.delete());
	}

}

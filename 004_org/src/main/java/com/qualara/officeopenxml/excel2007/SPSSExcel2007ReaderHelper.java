package com.qualara.officeopenxml.excel2007;

import com.qualara.officeopenxml.PasswordProtectedException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.Iterator;

import org.exolab.castor.xml.Unmarshaller;
import org.openxmlformats.schemas.spreadsheetml._2006.main.C;
import org.openxmlformats.schemas.spreadsheetml._2006.main.CT_WorksheetDimension;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Is;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Row;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Worksheet;
import org.openxmlformats.schemas.spreadsheetml._2006.main.types.ST_CellType;

/**
 * This is a helper class, designed to make pulling data out of an XLSX file simple. usage: createExcel2007Reader(args[0]); //You can use getCountOfWorkSheets() getSheetName(x) //Returns the short
 * name of the sheet getSheetRowCount(x) //Returns the count of rows according to the sheet properties... int val =
 * generateSheetDataTempFiles(x, aDescriptionTempFileName, aDataTempFileName, dim[], bFirstRowisHeader); Where aDescriptionTempFileName and aDataTempFileName are either fully qualified paths with the
 * name of the tempfile you want the data to be delimited into, or just random filenames from File.createTempFile("", null); dim[] is the sheet dimensions as per getFileStats(int i) Where bFirstRowIsHeader is
 * true indicating the first row of the sheet is the variable names, otherwise these may be manually specified in SPSS.
 */

public class SPSSExcel2007ReaderHelper {

  //Indices into the [left, right, top, bottom] range arrays
  private final int _LEFT_ = 0;
  private final int _RIGHT_ = 1;
  private final int _TOP_ = 2;
  private final int _BOTTOM_ = 3;

  //Encoding of the SharedStrings.xml file from the archive
  private String fSharedStringsEncoding = null;

  //Reader for the XLSX archive
  SPSSExcel2007Reader fReader = null;

  //Shared strings reference
  private String[] fCtssts = null;

  //Styles reference
  private StyleSheetData fStyleData = null;

  private String fFirstRowOfData = null;

  /**String value of the 'NULL' value for spss statistics**/
  private static final String SYSTEM_MISSING_VALUE = "#NULL!";

  /********************************************************************************************************
   * The following inner class is the structure for holding information regarding a specific SS Cell, only * used inside this class ********************************************************************************************************
   */
  private class CellData
  {
    public String fRef = null;
    public String fValue = null;
    public String fType = null;
    public int fSize = 0;
    public int fDecimals = 0;
  }

  /**
   * Makes sure the current thread has a context class loader, falling back to the system class loader
   */
  public static void setClassLoaderContext()
  {
    if (Thread.currentThread().getContextClassLoader() == null)
      Thread.currentThread().setContextClassLoader(ClassLoader.getSystemClassLoader());
  }

  /**
   * Creates the SPSSExcel2007Reader to be used for reading the XLSX archive
   * @param filename Fully qualified path to the XLSX file to be read
   * @throws Exception Opening and reading the XLSX file may cause an exception
   */
  public void createExcel2007Reader(String filename) throws Exception
  {
    setClassLoaderContext();

    // The reader is created only once; later calls with a different filename are ignored.
    if (fReader == null)
      fReader = new SPSSExcel2007Reader(filename);
  }

  /**
   * Closes the SPSSExcel2007Reader and associated XLSX archive
   */
  public void closeExcel2007Reader()
  {
    if (fReader != null)
    {
      try
      {
        fReader.close();
      }
      catch (Exception ex)
      {
        //Should put this to an SPSS error log
      }
    }
  }

  /**
   * figure out if xlsx file is password protected, returns true if protected
   * @param filename Fully qualified path to the XLSX file to check
   * @return true if the file is password protected, false otherwise
   */
  public static boolean IsFilePswdProtected(String filename)
  {
    setClassLoaderContext();

    boolean result = false;
    try
    {
      // Only a PasswordProtectedException counts as protected; any other failure to open the file
      // reports false.
      SPSSExcel2007Reader r = new SPSSExcel2007Reader(filename, true);
      r.close();
    }
    catch (PasswordProtectedException ppe)
    {
      ppe.printStackTrace();
      result = true;
    }
    catch (Exception e)
    {
      //maybe a problem, but not a password related one...
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Returns count of sheets contained in the XLSX file
   * @return Count of sheets
   */
  public int getCountOfWorkSheets()
  {
    // -1 means no reader has been created.
    int result = -1;
    if (fReader == null)
      return result;

    String[] wbNames = fReader.getAvailableWorksheetNames();
    return wbNames.length;
  }

  /**
   * Gets the SS sheet name of the sheet with a 0-based paramter
   * @param sheetIndex 0 based index of sheet requested
   * @return Short name of the sheet requested
   */
  public String getSheetName(int sheetIndex)
  {
    String result = null;
    if (fReader == null)
      return result;

    String[] wbNames = fReader.getAvailableWorksheetNames();
    // An index past the end gives null; a negative index throws.
    if (wbNames.length > sheetIndex)
      result = wbNames[sheetIndex];

    return result;
  }

  /**
   * Gets the SheetId from the SheetName
   * @param sheetName Sheet Name to find ID for
   * @return SheetId found for SheetName
   * @throws Exception this function may throw an exception
   */
  public int findSheetIdFromName(String sheetName) throws Exception
  {
    // This returns the 0-based position in the name list, or -1 when the name is not found or
    // there is no reader.
    int result = -1;
    if (fReader == null)
      return result;

    String[] wbNames = fReader.getAvailableWorksheetNames();
    for (int cnt = 0; cnt < wbNames.length; cnt++)
    {
      if (wbNames[cnt].equals(sheetName))
      {
        result = cnt;
        break;
      }
    }

    return result;
  }

  /**
   * Retrieves the sheet dimensions for the incoming sheet #
   * @param sheetIndex SheetIndex to retrieve dimensions for
   * @return Returns the dimensions of the sheet in the form [left, right, top, bottom]
   */
  public int[] getFileStats(int sheetIndex)
  {
    // When there is no reader or no dimension, this returns [0,0,0,0], which callers treat as an
    // empty sheet.
    int[] result = new int[4];
    if (fReader == null)
      return result;

    String dim = fReader.getWorksheetDimensionByWorksheetId(sheetIndex);
    if (dim != null)
    {
      // The dimension text is read as everything between its first and last double quote, which is
      // then parsed as a cell range such as "A1:D20".
      dim = dim.substring(dim.indexOf("\"") + 1, dim.lastIndexOf("\""));
      XlsxCellRangeHelper cellRangeHelper = new XlsxCellRangeHelper();
      cellRangeHelper.ExcelCellRngToCellRect(dim);

      result[_LEFT_] = cellRangeHelper.getLeft();
      result[_RIGHT_] = cellRangeHelper.getRight();
      result[_TOP_] = cellRangeHelper.getTop();
      result[_BOTTOM_] = cellRangeHelper.getBottom();
    }

    return result;
  }

  /**
   * Retrieves the count of rows for the specified sheet
   * @param sheetIndex index of the sheet to retrieve the count of rows in
   * @return return count of rows for requested sheet or -1 if the sheet has no dimension
   */
  public long getSheetRowCount(int sheetIndex)
  {
    long rtnVal = -1;
    // Unlike the other accessors, this has no fReader null check.
    String dim = fReader.getWorksheetDimensionByWorksheetId(sheetIndex);
    if (dim != null)
    {
      dim = dim.substring(dim.indexOf("\"") + 1, dim.lastIndexOf("\""));
      // A dimension of exactly "A1" is not trusted for the row count; the rows in the sheet data
      // are counted instead. For a range, the count is bottom - top + 1, so rows 2..11 give 10.
      if (dim.equals("A1"))
      {
        Worksheet ws = fReader.getWorksheetById(sheetIndex);
        if (ws != null)
        {
          rtnVal = ws.getCT_WorksheetSheetData().getRowCount();
        }
      }
      else
      {
        int[] result = getFileStats(sheetIndex);
        rtnVal = result[_BOTTOM_] - result[_TOP_] + 1;
      }
    }
    return rtnVal;
  }

  /**
   * Returns true if workbook is using 1904 calculation base date false otherwise
   * @return true if the workbook uses the 1904 base date
   */
  public boolean isWorkbookIn1904Mode()
  {
    boolean rtnVal = false;
    if (fReader != null)
      rtnVal = fReader.isWorkbookIn1904Mode();
    return rtnVal;
  }

  /**
   * Method to dump the sheet data, via 2 temp files (one for data, other for meta data) to the filesystem.
   * @param sheetIndex Index of the sheet to dump the data for
   * @param descFilename filename of the file to store the description of the data
   * @param dataFilename filename of the file to store the data in
   * @param range Min max statistics of row/col ranges for the sheet
   * @return success or error code, 0=success, -1=error
   * @throws Exception string handling may cause an exception should the reader try and read the input file
   */
  public int generateSheetDataTempFiles(int sheetIndex, String descFilename, String dataFilename, int range[]) throws Exception
  {
    return generateSheetDataTempFiles(sheetIndex, descFilename, dataFilename, range, false);
  }

  /**
   * Method to dump the sheet data, via 2 temp files (one for data, other for meta data) to the filesystem.
   * @param sheetIndex Index of the sheet to dump the data for
   * @param descFilename filename of the file to store the description of the data
   * @param dataFilename filename of the file to store the data in
   * @param range Min max statistics of row/col ranges for the sheet
   * @param firstRowVarNames indicates whether the first row contains variable names
   * @return success or error code, 0=success, -1=error
   * @throws Exception string handling may cause an exception should the reader try and read the input file
   */
  public int generateSheetDataTempFiles(int sheetIndex, String descFilename, String dataFilename, int range[], boolean firstRowVarNames) throws Exception
  {
    if (fReader == null)
      return -1;

    //Get the auxiliary data to process in the helper
    fCtssts = fReader.getSharedStrings();
    fSharedStringsEncoding = fReader.getSharedStringsEncoding();
    fStyleData = fReader.getStyleSheetData();

    //Get the sheet names
    fReader.getAvailableWorksheetNames();

    // Both temp files are written in the encoding of SharedStrings.xml. If writeWorksheetData
    // throws, the files are still closed.
    FileOutputStream descOut = new FileOutputStream(descFilename);
    FileOutputStream dataOut = null;
    try
    {
      OutputStreamWriter desc = new OutputStreamWriter(descOut, fSharedStringsEncoding);
      BufferedWriter descWriter = new BufferedWriter(desc);
      dataOut = new FileOutputStream(dataFilename);
      OutputStreamWriter data = new OutputStreamWriter(dataOut, fSharedStringsEncoding);
      BufferedWriter dataWriter = new BufferedWriter(data);

      java.util.Iterator wsRowIter = fReader.getWorksheetRowIteratorByWorksheetId(sheetIndex);
      if (wsRowIter != null)
        writeWorksheetData(wsRowIter, descWriter, dataWriter, range, getFileStats(sheetIndex), firstRowVarNames);

      //Close streams so data is written
      dataWriter.close();
      descWriter.close();
    }
    finally
    {
      try
      {
        if (dataOut != null)
          dataOut.close();
      }
      finally
      {
        descOut.close();
      }
    }

    return 0;
  }

  /**
   * Returns the interior reader
   * @return SPSSExcel2007Reader object
   */
  public SPSSExcel2007Reader getReader()
  {
    return fReader;
  }

  /**
   * Dumps the worksheet row data to the provided temp files
   * @param wsRowIter Row iterator
   * @param descWriter Writer to write the description data to
   * @param dataWriter writer to write the data to
   * @param range Reference to the maximum size of sheet info
   * @param sheetDimensions dimensions of the sheet in the form [left, right, top, bottom]
   * @param firstRowVarNames the first row contains the variable names
   * @throws exception may occur reading the XML data
   */
  private void writeWorksheetData(java.util.Iterator wsRowIter, BufferedWriter descWriter, BufferedWriter dataWriter, int range[], int[] sheetDimensions,
      boolean firstRowVarNames) throws Exception
  {
    XlsxCellRangeHelper cellRangeHelper = null;
    int rowIteratorCount = 0;

    // We've CT_Row separate
    Row row = new Row();
    Unmarshaller rowUnmarshaller = new Unmarshaller(row);
    rowUnmarshaller.setIgnoreExtraAttributes(true);
    rowUnmarshaller.setIgnoreExtraElements(true);
    rowUnmarshaller.setValidation(false);
    rowUnmarshaller.setWhitespacePreserve(false);

    ExcelSheetDimension sd = new ExcelSheetDimension(sheetDimensions);
    // When the sheet starts past row and column 0 and the caller passed exactly the sheet's own
    // dimensions, the range is rebased so it starts at 1. getRange() then subtracts 1 from each
    // value: a range of 1,4,2,4 becomes 1,4,1,3 and ends up as 0,3,0,2.
    if (sd.top > 0 && sd.left > 0) // if it's a situation like iStats = 1,4,2,4, then shift the requested range back by 1 col
    {
      ExcelSheetDimension rd = new ExcelSheetDimension(range);
      if (sd.equals(rd)) // they are the same, then shift them
      {
        rd.right = (rd.right - rd.left) + 1;
        rd.left = 1;
        rd.bottom = (rd.bottom - rd.top) + 1;
        rd.top = 1;
        range = rd.getRange();
      }
    }

    if (wsRowIter != null)
    {
      int left = range[_LEFT_];
      int right = range[_RIGHT_];
      int top = range[_TOP_];
      int bottom = range[_BOTTOM_];
      boolean doneFirstRow = false;

      // An all-zero range falls back to the sheet's own dimension. A sheet without rows has no
      // ref, and nothing is written at all.
      if (left == 0 && right == 0 && top == 0 && bottom == 0)
      {
        CT_WorksheetDimension dimension = new CT_WorksheetDimension();
        if (wsRowIter.hasNext())
          dimension.setRef(new XlsxCellRangeHelper(sheetDimensions[_LEFT_], sheetDimensions[_TOP_], sheetDimensions[_RIGHT_], sheetDimensions[_BOTTOM_]).toString());
        String ref = dimension.getRef();
        if (ref == null)
          return;
        else
        {
          cellRangeHelper = new XlsxCellRangeHelper();
          cellRangeHelper.ExcelCellRngToCellRect(ref);

          left = cellRangeHelper.getLeft();
          right = cellRangeHelper.getRight();
          top = cellRangeHelper.getTop();
          bottom = cellRangeHelper.getBottom();
        }
      }

      //Create collection of column specific meta data entries
      CellData[] colCellData = new CellData[ (right - left) + 1];
      int colNumber = right;
      for (int k = 0; k < colCellData.length; k++)
      {
        colCellData[k] = new CellData();
        // Column letters are generated starting from right rather than left. Each colCellData
        // entry gets one letter, and there is one entry for each column in left..right.
        colCellData[k].fRef = XlsxCellRangeHelper.excelColumnIndexToStr(colNumber++);
      }

      CellData cellData = new CellData();

      //Skip over the rows up to and including the top row, keeping the first one read
      for (rowIteratorCount = 0; rowIteratorCount <= top; rowIteratorCount++)
      {
        if (wsRowIter.hasNext())
        {
          if (rowIteratorCount == 0)
          {
            fFirstRowOfData = (String) wsRowIter.next();
          }
          else
            wsRowIter.next();
        }
      }

      //Process remaining rows
      for (int i = top; i <= bottom; i++)
      {
        // When the iterator is exhausted, the remaining rows in the range are skipped entirely,
        // with no newline written for them. The data file can therefore end up with fewer lines
        // than bottom - top + 1.
        if (!wsRowIter.hasNext() && (rowIteratorCount > 1 || firstRowVarNames || doneFirstRow))
          continue;

        StringReader sr = null;
        String rowData = null;

        // This hasNext() result is discarded, so the call has no effect on control flow.
        wsRowIter.hasNext();
        if (rowIteratorCount == 0)
        {
          fFirstRowOfData = (String) wsRowIter.next();
          rowIteratorCount++;
        }
        // Once the header row has been consumed, it is emitted as the first data row only when
        // firstRowVarNames is false. doneFirstRow keeps it from being emitted again on later
        // passes.
        if (rowIteratorCount == 1 && !firstRowVarNames && !doneFirstRow)
        {
          rowData = new String(fFirstRowOfData);
          doneFirstRow = true;
        }
        else
        {
          rowData = (String) wsRowIter.next();
          rowIteratorCount++;
        }

        C[] cells = null;
        if (rowData != null)
        {
          sr = new StringReader(rowData);

          row.removeAllC();
          try
          {
            row = (Row) rowUnmarshaller.unmarshal(sr);
          }
          catch (Exception ee)
          {
            //Should write this to an SPSS error log
            ee.printStackTrace();
          }

          cells = row.getC();
        }

        int colIndex = 0;
        int cellIndex = left;
        for (int j = left; j <= right; j++)
        {
          //Check for incorrectly formatted file
          if (cellIndex > (cells.length - 1) )
          {
            dataWriter.write("");
            dataWriter.write("\t");
            colIndex++;
          }
          else if (XlsxCellRangeHelper.excelColumnStrToInt(cells[cellIndex].getR()) - sheetDimensions[_LEFT_] > (j + 1))
          {
            dataWriter.write("");
            dataWriter.write("\t");
            colIndex++;
          }
          else
          {
            // Populate cellData's public members from the cell
            getCellInfo(cells[cellIndex++], cellData);

            /*
             * Need to check for data type integrity
             *
             * e.g. I see a STRING type and a cellData.fData of "text" in cell "A1" I see "434" which is a NUMBER type in cell "A2" - we should not tell the JNI this, because we'll get a
             * downstream error then...
             *
             * e.g. I see a STRING type and a cellData.fData of NULL in cell "A1" I see "text" in cell "A2" - we should convert this to "text" so we don't get a downstream error...
             *
             * e.g. I see a NUMBER type and a cellData.fData of NULL in cell "A1" I see "586" in cell "A2" - we should convert this to "586" so we don't get a downstream error...
             *
             * e.g. I see a STRING type and a cellData.fData of " " in cell "A1" I see "text" in cell "A2" - we should convert this to "text" so we don't get a downstream error...
             *
             * Many variations on this, but anyway you get the idea. For now, if all the rest of the data in this SS column is a NULL "" and we finally come across a "real" data type, then we will
             * convert the discovered type to that real non-null data type.
             */

            if (colCellData[colIndex].fSize < cellData.fSize && cellData.fValue.equals(SYSTEM_MISSING_VALUE) == false)
              colCellData[colIndex].fSize = cellData.fSize;

            if (colCellData[colIndex].fDecimals < cellData.fDecimals && cellData.fValue.equals(SYSTEM_MISSING_VALUE) == false)
              colCellData[colIndex].fDecimals = cellData.fDecimals;

            /* Whenever contains the variables to be read then
             * force the type to be "N"
             */
            if ( (rowIteratorCount) == 1 && firstRowVarNames && (bottom > 0))
            {
              colCellData[colIndex].fType = ST_CellType.N.toString();
            }
            else
            {
              // A column's type only moves toward S; once it is S it is never overwritten. The
              // test uses != against the String from toString(), so it relies on both sides being
              // the same String instance.
              if (colCellData[colIndex].fType == null || colCellData[colIndex].fType != ST_CellType.S.toString()) // always convert TO string, never back from string
              {
                // Empty, single-space and missing-value cells never set a column's type. A column
                // that is blank on top keeps taking its type from the first real value it meets.
                if (cellData.fValue != null && // not dataless null_value
                    cellData.fValue.equals(SYSTEM_MISSING_VALUE) == false && // not the missing value
                    cellData.fValue.length() > 0 && cellData.fValue.equals(" ") == false // not a single space quick hack
                    )
                  colCellData[colIndex].fType = cellData.fType;
              }
            }

            //Output the cell data to the buffer writer
            if (cellData.fValue == null || cellData.fType == null)
              dataWriter.write("");
            else
            {
              if (cellData.fType.equals(ST_CellType.S.toString())
                  || cellData.fType.equals(ST_CellType.INLINESTR.toString())
                  || cellData.fType.equals(ST_CellType.STR.toString()))
              {
                dataWriter.write("\"");
                dataWriter.write(cellData.fValue);
                dataWriter.write("\"");
              }
              else
                dataWriter.write(cellData.fValue);
            }
            dataWriter.write("\t");
            colIndex++;
          }
        }
        dataWriter.write("\n");
      }

      //Only process the description column when the bottom of the range is not negative
      if (bottom >= 0)
      {
        int colIndex = 0;
        int cellIndex = left;
        StringReader sr = new StringReader(fFirstRowOfData);

        row.removeAllC();
        row = (Row) rowUnmarshaller.unmarshal(sr);

        C[] cells = row.getC();
        for (int i = left; i <= right; i++)
        {
          //Check for incorrectly formatted file
          if (cellIndex > (cells.length - 1) )
          {
            descWriter.write("");
            descWriter.write("\t");
          }
          else if (XlsxCellRangeHelper.excelColumnStrToInt(cells[cellIndex].getR()) - sheetDimensions[_LEFT_] > (i + 1))
          {
            descWriter.write("");
            descWriter.write("\t");
          }
          else
          {
            // Populate cellData's public members from the cell
            getCellInfo(cells[cellIndex++], cellData);

            String name = cellData.fValue;
            if (name != null)
            {
              descWriter.write("\"" + name + "\"");
            }
            else
              descWriter.write("");
            descWriter.write("\t");
          }

          // S becomes 2 and N becomes 1, and any other stored type text is written as it stands. A
          // column that saw only blanks or missing values is written as 2.
          if (colCellData[colIndex].fType != null && colCellData[colIndex].fType.equals(ST_CellType.S.toString()))
            descWriter.write(Integer.toString(StyleSheetData.ExcelX_CELL_TYPE_STRING)); //Set to string
          else if (colCellData[colIndex].fType != null && colCellData[colIndex].fType.equals(ST_CellType.N.toString()))
            descWriter.write(Integer.toString(StyleSheetData.ExcelX_CELL_TYPE_NUMBER)); //Set to numeric
          else if (colCellData[colIndex].fType != null)
            descWriter.write(colCellData[colIndex].fType);
          else
            descWriter.write(Integer.toString(StyleSheetData.ExcelX_CELL_TYPE_STRING)); //Set as string in columns that contain only missing values
          descWriter.write("\t");

          descWriter.write(Integer.toString(colCellData[colIndex].fSize));
          descWriter.write("\t");
          descWriter.write(Integer.toString(colCellData[colIndex].fDecimals));
          descWriter.write("\n");
          colIndex++;
        }
      }
    }
  }

  /**
   * Populates the provided CellData structure with the values from the incoming CellType object
   * @param cell CTCell Object reference to query for data
   * @param cellData CellData object to populate with information related to the cell
   * @throws Exception May throw an exception during processing if something incorrect occurs
   */
  private void getCellInfo(C cell, CellData cellData) throws Exception
  {
    cellData.fRef = cell.getR();
    // Every field is reset here because a single CellData instance is reused for every cell.
    cellData.fValue = "";
    cellData.fType = ST_CellType.S.toString(); //Set as string by default
    cellData.fSize = 0;
    cellData.fDecimals = 0;

    ST_CellType type = cell.getT();
    // A shared-string cell's value is an index into fCtssts. An index past the end is clamped to
    // the last entry, so an array length of 10 and an index of 12 gives entry 9. Size is measured
    // in UTF-8 bytes, not characters.
    if (type.equals(ST_CellType.S) && fCtssts != null)
    {
      int v = Integer.parseInt(cell.getV());
      if (v >= fCtssts.length)
      {
        System.err.println("getCellInfo(): Requested shared string '" + v
            + "' from array of strings size '" + fCtssts.length + "'");
        // An empty fCtssts makes this index -1, which throws ArrayIndexOutOfBoundsException on the
        // next line.
        v = fCtssts.length - 1;  //This ain't the right thing for the data, but will stop what's probably an error with reading the shared strings file
      }
      cellData.fValue = fCtssts[v];
      cellData.fType = ST_CellType.S.toString();
      cellData.fSize = cellData.fValue.getBytes("UTF-8").length;
    }
    else
    if (type.equals(ST_CellType.INLINESTR)) //String contained in file
    {
      Is vIs = cell.getIs();
      //C.getV() will be NULL
      cellData.fValue = vIs.getT();
      cellData.fType = ST_CellType.S.toString();
      cellData.fSize = cellData.fValue.getBytes("UTF-8").length;
    }
    else if ((type.equals(ST_CellType.N)) && cell.getS() == 0)  //Numeric data cell without a style
    {
      cellData.fValue = cell.getV();
      cellData.fType = ST_CellType.N.toString();
      if (cellData.fValue != null)
        cellData.fSize = cellData.fValue.length();

      if (cellData.fValue != null && cellData.fValue.indexOf("e+") >= 0)
        cellData.fDecimals = 0;
      else
      if (cellData.fValue != null && cellData.fValue.indexOf(".") >= 0)
      {
        String sub = cellData.fValue.substring(cellData.fValue.indexOf("."));
        cellData.fDecimals = ( (sub.length() - 1) > 4) ? 4 : sub.length() - 1;
      }
    }
    else
    if (cell.getS() > 0 && cell.getV() != null)  //Formatted numeric data cell
    {
      if (fStyleData.checkForNumericFormatCode(cell.getS()))
      {
        cellData.fValue = cell.getV();
        cellData.fType = ST_CellType.N.toString();
        cellData.fSize = cellData.fValue.length();

        if (cellData.fValue.indexOf(".") >= 0)
        {
          String sub = cellData.fValue.substring(cellData.fValue.indexOf("."));
          cellData.fDecimals = ( (sub.length() - 1) > 4) ? 4 : sub.length() - 1;
        }
      }
      else
      {
        String[] data = fStyleData.getFormatedCellData(cell.getS(), cell.getV());
        cellData.fType = data[0];
        cellData.fValue = data[1];
        cellData.fSize = Integer.parseInt(data[2]);
        cellData.fDecimals = Integer.parseInt(data[3]);
        //Check further for a mistagged field and correct as required
        if (cellData.fType.equals(Integer.toString(StyleSheetData.ExcelX_CELL_TYPE_NUMBER)) &&
            cellData.fValue.indexOf(".") >= 0)
        {
          try
          {
            cellData.fValue = Double.toString(Double.parseDouble(data[1]));
          }
          catch (NumberFormatException ex2) //Hack...
          {
          }

          cellData.fSize = cellData.fValue.length();
          if (cellData.fValue.indexOf(".") >= 0)
          {
            String sub = cellData.fValue.substring(cellData.fValue.indexOf("."));
            cellData.fDecimals = sub.length() - 1;
          }
          else
            cellData.fDecimals = 0;
        }
      }
    }
    else
    {
      cellData.fValue = cell.getV();
      cellData.fType = ST_CellType.N.toString();
      //C.getV() will be NULL

      if (cellData.fValue != null)
      {
        cellData.fSize = cellData.fValue.length();
        if (cellData.fValue.indexOf(".") >= 0)
        {
          String sub = cellData.fValue.substring(cellData.fValue.indexOf("."));
          cellData.fDecimals = ( (sub.length() - 1) > 4) ? 4 : sub.length() - 1;
        }
      }
    }
  }

  /**
   * This holds [left, right, top, bottom] under named fields; equals compares all four of them.
   */
  public class ExcelSheetDimension
  {
    protected int top = 1;
    protected int bottom = 1;
    protected int right = 1;
    protected int left = 1;

    public ExcelSheetDimension(int[] range)
    {
      super();
      left = range[_LEFT_];
      right = range[_RIGHT_];
      top = range[_TOP_];
      bottom = range[_BOTTOM_];
    }

    public int[] getRange()
    {
      return new int[]
          {
          left - 1, right - 1, top - 1, bottom - 1};
    }

    @Override
    public boolean equals(Object obj)
    {
      if (obj instanceof ExcelSheetDimension)
        if ( ( (ExcelSheetDimension) obj).bottom == bottom
            && ( (ExcelSheetDimension) obj).top == top
            && ( (ExcelSheetDimension) obj).right == right
            && ( (ExcelSheetDimension) obj).left == left)
          return true;
      return false;
    }
  }

  public static void main(String[] args)
  {
    boolean firstRowIsHeaders = false;

    try
    {
      if (args.length < 1)
      {
        System.err.println("missing xlsx filename to read.");
        System.exit( -1);
      }
      if (args.length >= 2)
      {
        if (args[1].equalsIgnoreCase("yes"))
          firstRowIsHeaders = true;
      }
      System.out.println("Starting...");
      System.out.println("New ReaderHelper");
      long totalStart = System.currentTimeMillis();
      long start = System.currentTimeMillis();
      SPSSExcel2007ReaderHelper r = new SPSSExcel2007ReaderHelper();
      long end = System.currentTimeMillis();
      System.out.println("...done.");
      System.out.println("Time taken: " + (end - start) + " (millisecs)");
      System.out.println("Creating ReaderHelper...");
      start = System.currentTimeMillis();
      r.createExcel2007Reader(args[0]);
      end = System.currentTimeMillis();
      System.out.println("...done.");
      System.out.println("Time taken: " + (end - start) + " (millisecs)");
      System.out.println("Detecting date calc mode...");
      start = System.currentTimeMillis();
      System.out.println("Is XLSX file using 1904 base date mode? " +
        (r.isWorkbookIn1904Mode() ? "Yes" : "No"));
      end = System.currentTimeMillis();
      System.out.println("...done.");
      System.out.println("Time taken: " + (end - start) + " (millisecs)");

      System.out.println("Extracting sheet names...");
      start = System.currentTimeMillis();
      System.out.println("XLSX file contains " + r.getCountOfWorkSheets() + " sheets;");
      for (int i = 0; i < r.getCountOfWorkSheets(); i++)
        System.out.println("\t" + r.getSheetName(i));
      end = System.currentTimeMillis();
      System.out.println("...done.");
      System.out.println("Time taken: " + (end - start) + " (millisecs)");

      System.out.println("Getting sheet stats for...");
      start = System.currentTimeMillis();
      for (int i = 0; i < r.getCountOfWorkSheets(); i++)
      {
        System.out.print("\t" + r.getSheetName(i) + "...");
        // The sheets are addressed here by i + 1, while getSheetName uses i.
        r.getFileStats(i + 1);
        System.out.println("...done.");
      }
      end = System.currentTimeMillis();
      System.out.println("...done.");
      System.out.println("Time taken: " + (end - start) + " (millisecs)");

      System.out.println("Dumping sheets to temp files...");
      start = System.currentTimeMillis();

      for (int i = 0; i < r.getCountOfWorkSheets(); i++)
      {
        int dim[] = r.getFileStats(i + 1);

        System.out.println("\t" + r.getSheetName(i) + "...");
        System.out.println("\t\tSheet reports " + r.getSheetRowCount(i + 1) + " rows of data");
        // All-zero stats mark an empty sheet, so nothing is dumped for it.
        if (dim[0] == 0 && dim[1] == 0 && dim[2] == 0 && dim[3] == 0)
        {
          System.out.println("\t\t* * * Empty Sheet * * *");
        }
        else
        {
          String descOutFile = File.createTempFile("descOut_", null).getAbsolutePath();
          String dataOutFile = File.createTempFile("dataOut_", null).getAbsolutePath();
          System.out.println("\t\tTo desc file " + descOutFile);
          System.out.println("\t\tTo data file " + dataOutFile);

          int sheetID = r.findSheetIdFromName(r.getSheetName(i));
          System.out.println("\t\tSheet ID from name : " + sheetID);
          r.generateSheetDataTempFiles(i + 1, descOutFile, dataOutFile, dim, firstRowIsHeaders);
          System.out.println("\t...done.");
        }
      }
      end = System.currentTimeMillis();
      System.out.println("...all done.");
      System.out.println("Time taken: " + (end - start) + " (millisecs)");
      System.out.println("\nTotal Time taken: " + (end - totalStart) + " (millisecs)");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}

/*
 * Streams the rows of a worksheet's XML as strings, one row element per iteration. The constructor
 * reads ahead to the "<sheetData>" tag and records the sheet range from the dimension element. It
 * leaves the text after that tag in fRawData. The iterator pulls more 500-character chunks into
 * fRawData on demand, cuts each complete row into fRowBuffer and returns it from next(). Missing
 * rows before the range's top, or in gaps between row numbers, are filled with synthesized rows of
 * empty cells. Every iterator shares the outer buffers and counters.
 */
package com.qualara.officeopenxml.excel2007;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;

public class WorksheetRows implements Iterable
{
	InputStreamReader fStreamReader = null;
	/**
	 * Unconsumed sheet text after "<sheetData>". Rows are cut from it, and more stream text is
	 * appended as needed.
	 */
	private final StringBuffer fRawData = new StringBuffer(1000);
	/**
	 * Holds at most one row, loaded by hasNext() and emptied by next(). A non-empty buffer means a
	 * row is already waiting.
	 */
	private final StringBuffer fRowBuffer = new StringBuffer(1000);
	
	private String fSheetDimension = null;
	private int fFirstRowOfData = 0;
	private int fNumberOfColumns = 0;
	private int fCurrentRowCount = 0;
	/**
	 * Row number the next stream row should carry. A larger number causes a blank row to be
	 * synthesized instead of the stream row being consumed.
	 */
	private int fExpectedRowNumber = 1;

	private XlsxCellRangeHelper fSheetRangeHelper = null;
	
    public WorksheetRows(InputStreamReader sheetStream) throws IOException
    {
    	fStreamReader = sheetStream;
    	char[] charBuffer = new char[500];
    	int numberRead = 0;
		StringBuilder initialBuffer = new StringBuilder();
    	while ((numberRead = sheetStream.read(charBuffer ,0, 500)) > 0)
    	{
    		initialBuffer.append(charBuffer, 0, numberRead);
			// The header up to "<sheetData>" may span several chunks, so the tag is searched in
			// the accumulated text after each read. If the stream ends first, fRawData stays
			// empty.
			if (initialBuffer.indexOf("<sheetData>") > 0)
			{
				if (initialBuffer.indexOf("<dimension") > 0)
				{
					int startDimension = initialBuffer.indexOf("<dimension");
					int endDimension = initialBuffer.indexOf("/>",startDimension + 2);
					StringBuilder dimensionAtrribute = new StringBuilder(initialBuffer.substring(startDimension, endDimension));
					// Get the first quote of the dimension attribute
					int startOfRef = dimensionAtrribute.indexOf("\"");
					
					// The value is taken between the first and last quote inside the element, so
					// ref="B2:D10" gives B2:D10.
					fSheetDimension = dimensionAtrribute.substring(startOfRef + 1, dimensionAtrribute.lastIndexOf("\""));
					fSheetRangeHelper = new XlsxCellRangeHelper();
					fSheetRangeHelper.ExcelCellRngToCellRect(fSheetDimension);
					fFirstRowOfData = fSheetRangeHelper.getTop();
					fNumberOfColumns = fSheetRangeHelper.getRight(); 
				}
				// Drops the header and the tag itself, so fRawData starts inside the sheet data
				// and may already hold part of the first row.
				initialBuffer.delete(0, initialBuffer.indexOf("<sheetData>") + "<sheetData>".length());
				fRawData.append(initialBuffer);
				break;
			}
    	}
    }    
    
	@Override
	public Iterator iterator()
	{
		return new WorksheetRowsIterator();
	}
	
	private class WorksheetRowsIterator implements Iterator
	{
		private boolean fHasNext = true;
		
		@Override
		public boolean hasNext()
		{
			// Loading happens only when the buffer is empty, so repeated hasNext() calls report
			// the same waiting row.
			fHasNext = getNextRowFromRawBuffer();
			return fHasNext;
		}

		@Override
		public Object next()
		{
			String theText = null;
			// Once no row can be loaded, next() returns null rather than throwing.
			if (hasNext())
			{
				theText = fRowBuffer.toString();
				// Synthesized rows are numbered from this count, so it advances only for rows
				// actually handed out.
				fCurrentRowCount++;
				fRowBuffer.delete(0, fRowBuffer.length());
			}
			return theText;
		}

		@Override
		public void remove()
		{
		}

		public void finish() throws IOException
		{
			// Later reads then fail, which ends iteration through the IOException path.
			fStreamReader.close();
		}
		
		private boolean getNextRowFromRawBuffer()
		{
			boolean isSuccessful = false;
			
			// If the row has already been loaded...
			if (fRowBuffer.length() > 0)
			{
				isSuccessful = true;
			}
			else
			{
				// If getTop() is 2, rows r="1" and r="2" are synthesized before any stream text is
				// read, and fExpectedRowNumber becomes 3.
				if (fCurrentRowCount < (fFirstRowOfData))	// Blank row at the start?
				{
					fRowBuffer.append("<row r=\"").append(fCurrentRowCount + 1).append("\"");
					// Add spans parameter
					fRowBuffer.append(" spans=\"").append(fSheetRangeHelper.getLeft() + 1).append(":").append(fSheetRangeHelper.getRight() + 1).append("\">");
					// One empty cell is added per column from getLeft() to getRight(), each
					// referenced as column letters plus the row number.
					for (int index = fSheetRangeHelper.getLeft(); index <= fSheetRangeHelper.getRight(); index++)
					{
						fRowBuffer.append("<c r=\"").append(XlsxCellRangeHelper.excelColumnIndexToStr(index)).append(fCurrentRowCount + 1).append("\">");
						fRowBuffer.append("</c>");
					}
					fRowBuffer.append("</row>");
					isSuccessful = true;
					fExpectedRowNumber = fCurrentRowCount + 2;
				}
				else
				{
					char[] charBuffer = new char[500];
					int numberRead = 0;
					// Reads 500-character chunks until fRawData holds a complete row, either
					// self-closed or ended by "</row>". The loop stops when the stream is
					// exhausted or cannot be read.
					while (!( fRawData.indexOf("<row") > -1 && (emptyRowEnd() > 0 || fRawData.indexOf("</row>",fRawData.indexOf("<row")) > 0)) )
					{
						try
						{
							if ((numberRead = fStreamReader.read(charBuffer ,0, 500)) > 0)
							{
								fRawData.append(charBuffer, 0, numberRead);
							}
							else
							{
								// Termination condition
								isSuccessful = false;
								break;
							}
						}
						catch (IOException e)
						{
							// A read error ends iteration the same way as end of stream.
							isSuccessful = false; 
							e.printStackTrace();
							break;
						}
					}
					if (fRawData.indexOf("<row") > -1 && (emptyRowEnd() > 0 || fRawData.indexOf("</row>",fRawData.indexOf("<row")) > 0) )
					{
						int rowNumberCursor = 0;
						// May have a row number attribute. Use it if present.
						if (-1 != (rowNumberCursor = fRawData.indexOf("<row r=\"") ))
						{
							// Skip past the prefix to the row number.
							rowNumberCursor += ("<row r=\"").length();
						}
						else
						{
							// No row attribute. Maybe there is an outLineLevel attribute?
							if (-1 < (rowNumberCursor = fRawData.indexOf("<row outlineLevel=\"") ))
							{
								rowNumberCursor += ("<row outlineLevel=\"").length();
								rowNumberCursor = fRawData.indexOf("r=\"",rowNumberCursor) + ("r=\"").length(); 
							}
						}
						int rowNumberEnd = fRawData.indexOf("\"",rowNumberCursor + 1);
						int rowNumber = Integer.parseInt(fRawData.substring(rowNumberCursor, rowNumberEnd));
						// A gap does not consume the stream row, which is examined again on the
						// next call. With expected 3 and r="5", blank rows 3 and 4 come first,
						// then row 5 once expected reaches 5.
						if (rowNumber > fExpectedRowNumber)	// Blank row?
						{
							fRowBuffer.append("<row r=\"").append(fCurrentRowCount + 1).append("\"");
							// Add spans parameter
							fRowBuffer.append(" spans=\"").append(fSheetRangeHelper.getLeft() + 1).append(":").append(fSheetRangeHelper.getRight() + 1).append("\">");
							for (int index = fSheetRangeHelper.getLeft(); index <= fSheetRangeHelper.getRight(); index++)
							{
								fRowBuffer.append("<c r=\"").append(XlsxCellRangeHelper.excelColumnIndexToStr(index)).append(fCurrentRowCount + 1).append("\">");
								fRowBuffer.append("</c>");
							}
							fRowBuffer.append("</row>");
						}
						else
						{
							// 9999999 marks a terminator that was not found, so whichever
							// terminator comes first decides where the row ends.
							int emptyRowEndIndex = emptyRowEnd() > 1? emptyRowEnd() : 9999999; 
							int rowEndTagIndex = fRawData.indexOf("</row>") > 1? fRawData.indexOf("</row>") : 9999999; 
							if (emptyRowEndIndex < rowEndTagIndex)
							{
								// The +2 takes in the "/>" itself.
								fRowBuffer.append(fRawData.subSequence(fRawData.indexOf("<row"), emptyRowEndIndex + 2));
								fRawData.delete(fRawData.indexOf("<row"), emptyRowEndIndex + 2);
							}
							else
							{
								// The +6 is the length of "</row>".
								fRowBuffer.append(fRawData.subSequence(fRawData.indexOf("<row"), fRawData.indexOf("</row>") + 6));
								fRawData.delete(fRawData.indexOf("<row"), fRawData.indexOf("</row>") + 6);
							}
						}
						// Advanced on both paths, so a gap shrinks by one row per call.
						fExpectedRowNumber += 1;
						isSuccessful = true;
					}
				}
			}
			return isSuccessful;
		}

		// Position of the "/>" that closes the first row start tag, or -1 if that row is not
		// self-closing.
		private int emptyRowEnd()
		{
			int start = fRawData.indexOf("<row");
			if (start < 0)
			{
				return -1;
			}
			int close = fRawData.indexOf(">", start);
			// Only the first ">" after "<row" is checked, so a row with a non-self-closing start
			// tag gives -1 even if its child tags self-close.
			return (close > 0 && fRawData.charAt(close - 1) == '/') ? close - 1 : -1;
		}
	}
	
}

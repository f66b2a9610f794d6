/*
 * Converts one HSSF worksheet into the rows of an XHTML table and writes each embedded picture out
 * as an image file. read first walks the sheet's drawing records through iterateContainer to fill
 * shapes. It then pairs those shapes, in order, with the workbook's pictures and registers each
 * picture's cell range in both the shared merge-entry list and a range-to-shape map that every row
 * adapter receives. Merged regions, the widest column count and the last non-blank row go into
 * params before each row is dispatched, and registered observers receive every rendered row
 * element.
 */
package net.fenlanix.v2003.excel.reader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.util.ExcelPreviewObserver;
import net.fenlanix.v2003.excel.Dispatcher;
import net.fenlanix.v2003.excel.adapter.HSSFRowAdapter;
import net.fenlanix.v2003.excel.adapter.HSSFSheetAdapter;
import net.fenlanix.v2003.excel.util.PackageReader;
import net.fenlanix.v2003.excel.util.ShapeInformation;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.tr;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherDgRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.hssf.record.EscherAggregate;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFPictureData;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Class that deals with the conversion of excel 2003 <code>Worksheet</code>
 * objects to XHTML output. Handles creation of new tables for each sheet
 * encountered.
 * 
 * @see org.apache.poi.hssf.usermodel.HSSFSheet
 */
public class HSSFSheetReader extends AbstractReader
{
	/**
	 * Keyed by container nesting level as a string; insertion order decides which picture each
	 * shape is paired with, and read does not clear it between calls.
	 */
	private Map<String, ShapeInformation> shapes = new LinkedHashMap();
	private HSSFSheet sheet;

	public void read(HSSFSheetAdapter sheetAdapter, Element elem,
			HashMap params, Dispatcher dispatcher)
	{

		HSSFSheet sheet = sheetAdapter.getWorksheet();
		this.sheet = sheet;
		PackageReader reader = (PackageReader) params.get(PackageReader.class
				.getName());
		// The merge list belongs to the shared PackageReader, so it is emptied before this sheet's
		// picture ranges and merged regions are added.
		reader.getMergeEntries().clear();
		List<HSSFPictureData> pctList = sheet.getWorkbook().getAllPictures();

		EscherAggregate escherAggregate = sheet.getDrawingEscherAggregate();
		if (escherAggregate != null)
		{
			EscherContainerRecord escherContainer = escherAggregate
					.getEscherContainer();
			if (null != escherContainer)
			{
				iterateContainer(escherContainer, 1);
			}
		}

		// now map pic information in pic information map
		Set<String> keys = shapes.keySet();
		Iterator<String> keyIterator = keys.iterator();
		// The index is stored back on the adapter after the loop, so pictures from getAllPictures
		// are consumed in sequence rather than restarting at zero.
		int shapeIndex = sheetAdapter.getCurrentShapeIndex();
		Map<CellRangeAddress, ShapeInformation> picInfoMap = new HashMap();
		while (keyIterator.hasNext())
		{
			// Each shape takes the next picture; with 3 pictures the loop breaks at index 3,
			// leaving any later shapes without an image.
			String key = keyIterator.next();
			ShapeInformation shape = shapes.get(key);
			// take shape on shape index
			if (shapeIndex > pctList.size() - 1)
				break;
			HSSFPictureData picData = pctList.get(shapeIndex);
			String ext = picData.suggestFileExtension();
			// Index 2 with a suggested extension of png gives "IMG_2.png", which the row reader
			// puts into the img src.
			String imgName = "IMG_" + shapeIndex + "." + ext;
			byte[] data = picData.getData();
			OutputStream out = null;
			// A failed write is only printed; the shape is still mapped and still gets an img tag
			// with this name.
			try
			{
				out = reader.getDocumentSource()
						.getStreamProvider().createFile(imgName);
				out.write(data);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (XHTMLConversionException e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (out != null)
				{
					try
					{
						out.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}

			// calculate size
			int width = 0;
			// Width sums columns col1 through col2 inclusive; height sums rows row1 up to but not
			// including row2, using the default row height for absent rows.
			for (int i = shape.getCol1(); i <= shape.getCol2(); i++)
			{
				width = width + sheet.getColumnWidth(i);
			}
			int height = 0;
			for (int i = shape.getRow1(); i < shape.getRow2(); i++)
			{
				height = height
						+ (sheet.getRow(i) != null ? sheet.getRow(i)
								.getHeight() : sheet.getDefaultRowHeight());
			}

			// set range address so logic to display pictures can use it
			CellRangeAddress range = new CellRangeAddress(shape.getRow1(),
					shape.getRow2(), shape.getCol1(), shape.getCol2() - 1);
			// As a merge entry, the picture range makes the row reader give its top-left cell a
			// colspan and rowspan and skip the other covered cells.
			reader.getMergeEntries().add(range);
			shape.setImageName(imgName);
			// Integer division by 20: for height, row heights 255 and 300 (in twips) give 555 / 20
			// = 27 points.
			shape.setWidth(width / 20);
			shape.setHeight(height / 20);
			picInfoMap.put(range, shape);

			shapeIndex++;
		}

		sheetAdapter.setCurrentShapeIndex(shapeIndex);

		// initialize merged entries
		for (int j = 0; j < sheet.getNumMergedRegions(); j++)
		{
			// Merged regions come after the picture ranges, and the row reader's span lookups stop
			// at the first matching entry, so picture ranges win where the two overlap.
			CellRangeAddress range = sheet.getMergedRegion(j);
			reader.getMergeEntries().add(range);
		}
		int lastCol = 0;
		for (int j = sheet.getLastRowNum(); j >= 0; j--)
		{
			HSSFRow row = sheet.getRow(j);
			if (null != row)
			{
				// getLastCellNum is one past the last cell index, so a widest row with cells in
				// columns 0 to 4 gives lastCol 5; an empty row's -1 never raises the maximum.
				lastCol = row.getLastCellNum() > lastCol ? row.getLastCellNum()
						: lastCol;
			}
		}
		params.put("MAX_SPAN", new Integer(lastCol));

		/**
		 * This block is there to handle sheets that have many blank rows
		 * which we do not want to render as a web page. Looks for last row with
		 * data in it and sets last row to that.
		 */
		int lastRow = 0;
		// Row 0 is never scanned, so lastRow 0 means either that nothing below it was non-blank or
		// that nothing was found; either way only row 0 is rendered.
		for (int j = sheet.getLastRowNum(); j > 0; j--)
		{
			HSSFRow row = sheet.getRow(j);
			if (null != row)
			{
				for (int k = row.getLastCellNum(); k >= 0; k--)
				{
					HSSFCell cell = row.getCell(k);
					if (cell != null)
					{
						String cellValue = "";
						try
						{
							// Exceptions from toString are swallowed so one unreadable cell does
							// not stop the scan; a cell counts only if its trimmed text is
							// non-empty.
							cellValue = cell.toString();
							if (cell != null && cellValue.trim().length() != 0)
							{
								lastRow = row.getRowNum();
								break;
							}
						}
						catch (Exception e)
						{

						}
					}
				}

				// If we have found a row, stop looking through sheet.
				if (lastRow != 0)
					break;
			}
		}

		// Render at most 500 rows
		if (lastRow > 500)
			lastRow = 500;

		params.put("LAST_ROW", String.valueOf(lastRow));

		table tableElement = (table) elem;

		// Because lastRow is capped at 500, at most rows 0 through 500 are emitted, 501 in all.
		for (int i = 0; i < lastRow + 1; i++)
		{

			HSSFRow row = sheet.getRow(i);

			/*
			 * If row is null then insert row place holder 'tr' without cells.
			 * If null row and we have observers then do not notify observers.
			 */
			tr rowElement = new tr();

			dispatcher.setCurrentElement(rowElement);

			// A missing row still gets an empty tr under its "ROW_i" key, but CURRENT_ROW is left
			// unchanged and observers are not notified.
			if (row != null)
			{

				params.put("CURRENT_ROW", row.getRowNum());

				HSSFRowAdapter rowAdapter = new HSSFRowAdapter(row);
				rowAdapter.setLastCol(lastCol);
				rowAdapter.setPicInfoMap(picInfoMap);
				rowAdapter.accept(dispatcher, params);
				// setChanged must precede each notifyObservers, since Observable resets the
				// changed flag after notifying; observers get the tr after the row reader has
				// filled it.
				setChanged();
				notifyObservers(rowElement);
			}

			tableElement.addElement("ROW_" + i, rowElement);
		}
	}

	/**
	 * Only registers preview observers whose row count does not exceed 100.
	 * 
	 * @see java.util.Observable#addObserver(java.util.Observer)
	 */
	@Override
	public synchronized void addObserver(Observer o)
	{

		// Observers of any other type, and preview observers that fail this check, are silently
		// not registered.
		if (o instanceof ExcelPreviewObserver)
		{
			ExcelPreviewObserver actualObserver = (ExcelPreviewObserver) o;
			if (actualObserver.isPreviewMode()
					&& actualObserver.getRowCount() <= ExcelPreviewObserver.PREVIEW_ROWS)
			{
				super.addObserver(o);
			}
		}
	}

	/**
	 * Recurses depth-first into nested containers. Only option and client-anchor records reach
	 * shapes; whichever arrives first for a level creates the ShapeInformation, and the other is
	 * attached to it.
	 */
	private void iterateContainer(EscherContainerRecord escherContainer,
			int level)
	{

		List childRecords = escherContainer.getChildRecords();
		Iterator listIterator = null;

		EscherSpgrRecord sprgRecord = null;
		EscherSpRecord spRecord = null;
		EscherOptRecord optRecord = null;
		EscherClientAnchorRecord anchrRecord = null;
		EscherClientDataRecord dataRecord = null;
		EscherDgRecord dgRecord = null;
		Object next = null;
		listIterator = childRecords.iterator();

		while (listIterator.hasNext())
		{
			next = listIterator.next();
			if (next instanceof org.apache.poi.ddf.EscherContainerRecord)
			{
				// level is incremented in this frame before each recursion, so under a level-1
				// container the first nested container gets level 2 and its next sibling level 3.
				iterateContainer(
						(org.apache.poi.ddf.EscherContainerRecord) next,
						++level);
			}
			else if (next instanceof org.apache.poi.ddf.EscherSpgrRecord)
			{
				sprgRecord = (org.apache.poi.ddf.EscherSpgrRecord) next;
			}
			else if (next instanceof org.apache.poi.ddf.EscherSpRecord)
			{
				spRecord = (org.apache.poi.ddf.EscherSpRecord) next;
			}
			else if (next instanceof org.apache.poi.ddf.EscherOptRecord)
			{
				optRecord = (org.apache.poi.ddf.EscherOptRecord) next;
				String key = String.valueOf(level);
				if (shapes.containsKey(key))
				{
					shapes.get(key).setOptRecord(optRecord);
				}
				else
				{
					ShapeInformation shape = new ShapeInformation(level);
					shape.setOptRecord(optRecord);
					shapes.put(key, shape);
				}
			}
			else if (next instanceof org.apache.poi.ddf.EscherClientAnchorRecord)
			{
				anchrRecord = (org.apache.poi.ddf.EscherClientAnchorRecord) next;
				String key = String.valueOf(level);
				if (shapes.containsKey(key))
				{
					shapes.get(key).setAnchorRecord(anchrRecord);
				}
				else
				{
					ShapeInformation shape = new ShapeInformation(level);
					shape.setAnchorRecord(anchrRecord);
					shapes.put(key, shape);
				}
			}
			else if (next instanceof org.apache.poi.ddf.EscherClientDataRecord)
			{
				dataRecord = (org.apache.poi.ddf.EscherClientDataRecord) next;
			}
			else if (next instanceof org.apache.poi.ddf.EscherDgRecord)
			{
				dgRecord = (org.apache.poi.ddf.EscherDgRecord) next;
			}
		}
	}
}

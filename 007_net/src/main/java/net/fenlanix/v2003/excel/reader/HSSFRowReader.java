package net.fenlanix.v2003.excel.reader;

import java.util.HashMap;
import java.util.Map;

import net.fenlanix.v2003.excel.Dispatcher;
import net.fenlanix.v2003.excel.adapter.HSSFCellAdapter;
import net.fenlanix.v2003.excel.adapter.HSSFRowAdapter;
import net.fenlanix.v2003.excel.util.PackageReader;
import net.fenlanix.v2003.excel.util.ShapeInformation;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Class that deals with the conversion of excel 2003 worksheet <code>Row</code>
 * objects to XHTML output. Handles rows spanning multiple columns/rows, but not
 * nested hypertext table rows (should never happen anyway, as cells on the
 * original sheet should not have nested tables.)
 * 
 * @see org.apache.poi.hssf.usermodel.HSSFRow
 */
public class HSSFRowReader extends AbstractReader
{

	private int nextRowWidthMinus = 0;

	/**
	 * Emits one td per visible column from 0 to lastCol inclusive. params must already hold
	 * "CURRENT_ROW"; "CURRENT_COL" is overwritten for each column before the span and image
	 * helpers read it.
	 */
	public void read(HSSFRowAdapter rowAdapter, Element elem, HashMap params,
			Dispatcher dispatcher)
	{

		HSSFRow row = rowAdapter.getRow();
		int lastCol = rowAdapter.getLastCol();
		Map<CellRangeAddress, ShapeInformation> picInfoMap = rowAdapter
				.getPicInfoMap();
		tr rowElement = (tr) elem;
		rowElement.setStyle(getRowStyle(row, params));

		for (int i = 0; i <= lastCol; i++)
		{

			// Hidden columns produce no td at all, not an empty one.
			if (row.getSheet().isColumnHidden(i))
				continue;

			HSSFCell cell = row.getCell(i);
			td cellElement = new td();

			dispatcher.setCurrentElement(cellElement);
			params.put("CURRENT_COL", i);

			// A cell renders only if it is not covered by a merged range other than at
			// its top-left. For a merge of rows 2 to 4 and columns 1 to 3, the cell at row 2,
			// column 1 gets colspan 3 and rowspan 3.
			Integer colSpan = getColSpan(params);
			Integer rowSpan = getRowSpan(params);
			if (colSpan.intValue() != 0
					&& isRenderOk(params))
			{
				cellElement.setColSpan(colSpan.toString());
				cellElement.setRowSpan(rowSpan.toString());
				if (cell != null)
				{
					HSSFCellAdapter cellAdapter = new HSSFCellAdapter(cell);
					cellAdapter.accept(dispatcher, params);
				}
				else
				{
					if (isImageCell(params, picInfoMap))
					{
						ShapeInformation shapeInfo = getImageName(params,
								picInfoMap);
						// A picture is placed only where no HSSFCell exists. Its range is also
						// among the merge entries, so the other cells it covers are skipped.
						cellElement.addElement("<img src=\""
								+ shapeInfo.getImageName() + "\" width=\""
								+ shapeInfo.getWidth() + "\" height=\""
								+ shapeInfo.getHeight() + "\"/>");
					}
					else
						cellElement.addElement("&nbsp;");
				}
				// Keyed by column index so each td is added under a distinct name within the row.
				rowElement.addElement("COL_" + i, cellElement);
			}
		}
	}

	/**
	 * Retrieve values from row and map in row style string.
	 * 
	 * @param row
	 * @param params
	 * 
	 * @return
	 */
	private String getRowStyle(HSSFRow row, HashMap params)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("height:" + row.getHeightInPoints() + "pt;");

		// TOTAL_HEIGHT accumulates row heights in points. Heights 12.75 then 15.0 give 12.75, then
		// 12.75 + 15.0 = 27.75.
		float totalHeight = 0;
		if (params.get("TOTAL_HEIGHT") != null)
		{
			totalHeight = ((Float) params.get("TOTAL_HEIGHT")).floatValue();
		}
		totalHeight = totalHeight + row.getHeightInPoints();
		params.put("TOTAL_HEIGHT", totalHeight);

		return sb.toString();
	}

	/**
	 * Check if row is really rendered. In case of col/rowspan row is not
	 * rendered for cell parts.
	 * 
	 * @param params
	 * 
	 * @return
	 */
	private boolean isRenderOk(HashMap params)
	{
		PackageReader reader = (PackageReader) params
				.get(PackageReader.class.getName());
		int currRow = ((Integer) params.get("CURRENT_ROW")).intValue();
		int currCol = ((Integer) params.get("CURRENT_COL")).intValue();
		// The first entry that contains the cell decides: its top-left cell renders and any other
		// covered cell does not. Cells outside every range render.
		for (CellRangeAddress address : reader.getMergeEntries())
		{
			if (currRow == address.getFirstRow()
					&& currCol == address.getFirstColumn())
			{
				return true;
			}
			if (currRow >= address.getFirstRow()
					&& currRow <= address.getLastRow()
					&& currCol >= address.getFirstColumn()
					&& currCol <= address.getLastColumn())
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * In case actual row/column is first cell of span calculate original span
	 * for valid rows.
	 * 
	 * @param params
	 * 
	 * @return
	 */
	private int getColSpan(HashMap params)
	{
		PackageReader reader = (PackageReader) params
				.get(PackageReader.class.getName());
		int currCol = ((Integer) params.get("CURRENT_COL")).intValue();
		int currRow = ((Integer) params.get("CURRENT_ROW")).intValue();
		// Matches any row of a range at its first column and returns the range width, so columns 1
		// to 3 give 3 - 1 + 1 = 3. No match gives 1.
		for (CellRangeAddress address : reader.getMergeEntries())
		{
			if (currRow >= address.getFirstRow()
					&& currRow <= address.getLastRow()
					&& currCol == address.getFirstColumn())
			{
				return address.getLastColumn() - address.getFirstColumn() + 1;
			}
		}
		return 1;
	}

	/**
	 * In case row/col is first in row span calculate rows to render
	 * 
	 * @param params
	 * 
	 * @return
	 */
	private int getRowSpan(HashMap params)
	{
		PackageReader reader = (PackageReader) params
				.get(PackageReader.class.getName());
		int currCol = ((Integer) params.get("CURRENT_COL")).intValue();
		int currRow = ((Integer) params.get("CURRENT_ROW")).intValue();
		// Matches any column of a range on its first row and returns the range height, so rows 4
		// to 6 give 3. No match gives 1.
		for (CellRangeAddress address : reader.getMergeEntries())
		{
			if (currCol >= address.getFirstColumn()
					&& currCol <= address.getLastColumn()
					&& currRow == address.getFirstRow())
			{
				return address.getLastRow() - address.getFirstRow() + 1;
			}
		}
		return 1;
	}

	/**
	 * Is pic associated with current row and column?
	 * 
	 * @param params
	 * 
	 * @return
	 */
	private boolean isImageCell(HashMap params,
			Map<CellRangeAddress, ShapeInformation> picInfoMap)
	{
		int currRow = ((Integer) params.get("CURRENT_ROW")).intValue();
		int currCol = ((Integer) params.get("CURRENT_COL")).intValue();
		// Only the top-left corner of a picture range marks an image cell.
		for (CellRangeAddress address : picInfoMap.keySet())
		{
			if (currRow == address.getFirstRow()
					&& currCol == address.getFirstColumn())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Return pic association with current row and column.
	 * 
	 * @param params
	 * 
	 * @return
	 */
	private ShapeInformation getImageName(HashMap params,
			Map<CellRangeAddress, ShapeInformation> picInfoMap)
	{
		// Uses the same top-left test as isImageCell, so once that test has passed this lookup
		// finds a shape.
		int currRow = ((Integer) params.get("CURRENT_ROW")).intValue();
		int currCol = ((Integer) params.get("CURRENT_COL")).intValue();
		for (CellRangeAddress address : picInfoMap.keySet())
		{
			if (currRow == address.getFirstRow()
					&& currCol == address.getFirstColumn())
			{
				return picInfoMap.get(address);
			}
		}
		return null;
	}
}

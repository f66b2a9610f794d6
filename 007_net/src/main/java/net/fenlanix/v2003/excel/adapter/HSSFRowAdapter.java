package net.fenlanix.v2003.excel.adapter;

import java.util.Map;

import net.fenlanix.v2003.excel.util.ShapeInformation;
import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Wrapper for <code>HSSFRow</code> objects so they can be visited by a
 * <code>Dispatcher</code> and take advantage of common tasks contained in the
 * <code>Visitor</code> object.
 */
public class HSSFRowAdapter extends VisitorObjectImpl
{
	// The row to be adapted for visiting.
	private HSSFRow row;
	/**
	 * Upper bound, inclusive, of the row reader's column loop; the sheet reader sets it to the
	 * largest getLastCellNum found in any row of the sheet.
	 */
	private int lastCol;
	/**
	 * Shared by all rows of one sheet; a picture is drawn only in the cell at the top-left corner
	 * of its key range.
	 */
	private Map<CellRangeAddress, ShapeInformation> picInfoMap;

	/**
	 * Creates a new <code>HSSFRowAdapter</code> to wrap the supplied Row.
	 * 
	 * @param r
	 *            The row to wrap
	 */
	public HSSFRowAdapter(HSSFRow r)
	{
		row = r;
	}

	/**
	 * Gets the wrapped row.
	 * 
	 * @return the wrapped row.
	 */
	public HSSFRow getRow()
	{
		return row;
	}

	/**
	 * @return the lastCol
	 */
	public int getLastCol()
	{
		return lastCol;
	}

	/**
	 * @param lastCol
	 *            the lastCol to set
	 */
	public void setLastCol(int lastCol)
	{
		this.lastCol = lastCol;
	}

	/**
	 * @return the picInfoMap
	 */
	public Map<CellRangeAddress, ShapeInformation> getPicInfoMap()
	{
		return picInfoMap;
	}

	/**
	 * @param picInfoMap
	 *            the picInfoMap to set
	 */
	public void setPicInfoMap(
			Map<CellRangeAddress, ShapeInformation> picInfoMap)
	{
		this.picInfoMap = picInfoMap;
	}
}

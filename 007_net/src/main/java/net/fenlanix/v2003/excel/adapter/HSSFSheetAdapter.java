package net.fenlanix.v2003.excel.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * Wrapper for <code>HSSFSheet</code> objects so they can be visited by a
 * <code>Dispatcher</code> and take advantage of common tasks contained in the
 * <code>Visitor</code> object.
 */
public class HSSFSheetAdapter extends VisitorObjectImpl
{

	/**
	 * The worksheet to be adapted for visiting.
	 */
	private HSSFSheet sheet;
	/**
	 * Index into the workbook's picture list of the next picture to map; defaults to 0, and the
	 * sheet reader reads it before mapping shapes and stores the advanced value afterwards.
	 */
	private int currentShapeIndex;

	/**
	 * Creates a new <code>HSSFSheetAdapter</code> to wrap the supplied
	 * Worksheet.
	 * 
	 * @param s
	 *            The worksheet to wrap
	 */
	public HSSFSheetAdapter(HSSFSheet s)
	{
		sheet = s;
	}

	/**
	 * Gets the wrapped worksheet.
	 * 
	 * @return the wrapped worksheet.
	 */
	public HSSFSheet getWorksheet()
	{
		return sheet;
	}

	/**
	 * @return the currentShapeIndex
	 */
	public int getCurrentShapeIndex()
	{
		return currentShapeIndex;
	}

	/**
	 * @param currentShapeIndex
	 *            the currentShapeIndex to set
	 */
	public void setCurrentShapeIndex(int currentShapeIndex)
	{
		this.currentShapeIndex = currentShapeIndex;
	}
}

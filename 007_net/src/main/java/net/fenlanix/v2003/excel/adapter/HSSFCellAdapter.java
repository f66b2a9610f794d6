package net.fenlanix.v2003.excel.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hssf.usermodel.HSSFCell;

/**
 * Wrapper for <code>HSSFCell</code> objects so they can be visisted by a
 * <code>Dispatcher</code> and take advantage of common tasks contained in the
 * <code>Visitor</code> object.
 */
public class HSSFCellAdapter extends VisitorObjectImpl
{

	/**
	 * The cell to adapt.
	 */
	private HSSFCell cell;

	/**
	 * Creates a new <code>HSSFCellAdapter</code> to wrap the supplied Cell.
	 * 
	 * @param c
	 *            The cell to wrap
	 */
	public HSSFCellAdapter(HSSFCell c)
	{
		// Stores the reference as given, with no null check, so getCell returns the very same
		// HSSFCell instance that the cell reader formats.
		cell = c;
	}

	/**
	 * Gets the wrapped cell.
	 * 
	 * @return the wrapped cell.
	 */
	public HSSFCell getCell()
	{
		return cell;
	}
}

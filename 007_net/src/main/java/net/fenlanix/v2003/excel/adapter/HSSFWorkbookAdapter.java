package net.fenlanix.v2003.excel.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Wrapper for <code>HSSFWorkbook</code> objects so they can be visisted by a
 * <code>Dispatcher</code> and take advantage of common tasks contained in the
 * <code>Visitor</code> object.
 * 
 * @see org.apache.poi.hssf.usermodel.HSSFWorkbook
 * @see net.fenlanix.v2003.xml.VisitorObjectImpl
 * @see net.fenlanix.v2003.excel.Dispatcher
 */
public class HSSFWorkbookAdapter extends VisitorObjectImpl
{

	/**
	 * The workbook to be adapted for visiting.
	 */
	private HSSFWorkbook workbook;

	/**
	 * Creates a new <code>HSSFWorkbookAdapter</code> to wrap the supplied
	 * Workbook.
	 * 
	 * @param w
	 *            The workbook to wrap
	 */
	public HSSFWorkbookAdapter(HSSFWorkbook w)
	{
		// Holds the workbook reference without copying it, so changes made to the workbook during
		// a conversion are visible through getWorkbook.
		workbook = w;
	}

	/**
	 * Gets the wrapped workbook.
	 * 
	 * @return the wrapped <code>HSSFWorkbook</code>.
	 */
	public HSSFWorkbook getWorkbook()
	{
		return workbook;
	}
}

package net.fenlanix.v2007.excel.visitor;

import java.util.Observable;

import net.fenlanix.v2007.excel.util.NumberUtils;

/**
 * Base of the spreadsheet visitors; observable so sheet rows can be sent to the preview.
 */
public abstract class AbstractReader extends Observable {

	/**
	 * The column of a cell reference counted from 1, e.g. 3 for "C7" and 27 for "AA1".
	 */
	protected int getColumnIndex(String ref) {
		return NumberUtils.ConvertFromBase26(ref.replaceAll("[0-9]", "")) - 1;
	}
}

/*
 * Holds a POI TableCell so it can be passed as a VisitorObjectImpl; callers read the wrapped cell
 * or replace it through the setter.
 */
package net.fenlanix.v2003.ppt.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hslf.model.TableCell;

public class TableCellAdapter extends VisitorObjectImpl {

	private TableCell tableCell;

	public TableCellAdapter(TableCell tableCell) {
		this.tableCell = tableCell;
	}

	public TableCell getTableCell() {
		return tableCell;
	}

	public void setTableCell(TableCell tableCell) {
		this.tableCell = tableCell;
	}

}

package net.fenlanix.v2003.ppt.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hslf.model.Table;

/**
 * Wrapper for a <code>Table</code> shape so it can be visited by a <code>Dispatcher</code>.
 */
public class TableAdapter extends VisitorObjectImpl {

	private Table table;

	public TableAdapter(Table table) {
		this.table = table;
	}

	public Table getTable() {
		return table;
	}
}

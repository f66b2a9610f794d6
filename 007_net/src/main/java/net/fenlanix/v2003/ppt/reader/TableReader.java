/*
 * Renders an HSLF table as a fixed-positioned table element with one tr per row and one td per
 * non-null cell. Each td is filled by dispatching a TableCellAdapter with that td as the current
 * element. IN_TABLE is set in params for the whole pass so text boxes inside cells skip their own
 * absolute positioning, and it is removed at the end.
 */
package net.fenlanix.v2003.ppt.reader;

import java.util.HashMap;

import net.fenlanix.v2003.ppt.Dispatcher;
import net.fenlanix.v2003.ppt.adapter.TableAdapter;
import net.fenlanix.v2003.ppt.adapter.TableCellAdapter;

import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.poi.hslf.model.Table;
import org.apache.poi.hslf.model.TableCell;

/**
 * This is a class for the reading from the HSLF record objects and
 * writing them as X(HTML) elements.
 * The given table is rendered as a fixed positioned table element.
 */
public class TableReader extends AbstractReader {
	
	public void read(TableAdapter rAdapater, MultiPartElement activeElem,
			HashMap params, Dispatcher dispatcher) {
		params.put("IN_TABLE", true);
		Table table = rAdapater.getTable();
		boolean masterRendering = isRenderingMaster(params);
		
		table tbl = new table();		
		StringBuffer buffer = new StringBuffer("position:fixed;");
		// Master shapes get a lower z-index than slide shapes (10, the same value text boxes use),
		// so the slide's own content stacks above them.
		if (masterRendering ) {
			buffer.append("z-index:1;");
		} else {
			buffer.append("z-index:10;");
		}

		tbl.setStyle(buffer.toString());
		applyBackgroundFill (table.getFill(),tbl, masterRendering);
		applyTableBorders(table, tbl, masterRendering);
		
		// If more than one row then need to consider this merging.		 
		if(table.getNumberOfRows() > 1) {
			// This must run before the cells are rendered, because it changes the border widths
			// that TableCellReader reads.
			mergeBorders(table);
		}		
		applyShapeDimensions (table.getAnchor(), tbl,params);
		activeElem.addElementToRegistry(tbl);
		
		for (int count= 0; count<table.getNumberOfRows();count++) {
			tr tr1 = new tr();
			tbl.addElementToRegistry(tr1);
			for (int cols = 0; cols<table.getNumberOfColumns();cols++) {
				TableCell tableCol = table.getCell(count, cols);
				if (tableCol !=null) {
					TableCellAdapter tcAdapter = new TableCellAdapter(tableCol);
					td td1 = new td();
					tr1.addElementToRegistry(td1);
					dispatcher.setCurrentElement(td1);
					tcAdapter.accept(dispatcher, params);
				}
			}
		}
		params.remove("IN_TABLE");
	}
		
	private void applyTableBorders(Table table,table tbl,boolean masterRendering){
	}
	/**
	 * Within each row, when a cell has a left border wider than 0, its left neighbour's right
	 * border width is set to 0 so the shared edge is drawn once. For example, cell (0,1) with a
	 * 1pt left border zeroes the right border of cell (0,0), which TableCellReader then skips.
	 */
	private void mergeBorders(Table table) {
		for (int rowCount= 0; rowCount<table.getNumberOfRows();rowCount++) {
			for (int count= 0; count<table.getNumberOfColumns()-1;count++) {
				TableCell cell1 =  table.getCell(rowCount, count);
				TableCell cell2 =  table.getCell(rowCount, count+1);
				if ((null != cell1) && (null != cell2) 
						&& cell2.getBorderLeft() != null &&
						cell2.getBorderLeft().getLineWidth() > 0 &&
						cell1.getBorderRight() != null){
					cell1.getBorderRight().setLineWidth(0d);
				}				
			}							
		}
		
	}
}

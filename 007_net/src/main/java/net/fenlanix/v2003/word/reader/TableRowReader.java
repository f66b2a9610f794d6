/*
 * Renders one Word table row into the tr element it is given. It sets the row height, then creates
 * and dispatches a td for each non-null cell, with column spans taken from the table's span data
 * when that data is present.
 */
package net.fenlanix.v2003.word.reader;

import java.util.HashMap;
import java.util.List;

import net.fenlanix.v2003.word.Dispatcher;
import net.fenlanix.v2003.word.adapter.TableCellAdapter;
import net.fenlanix.v2003.word.adapter.TableRowAdapter;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.poi.hwpf.usermodel.TableCell;
import org.apache.poi.hwpf.usermodel.TableRow;

public class TableRowReader extends AbstractReader {
        
    public void read(TableRowAdapter rAdapater,Element activeElem, HashMap params, Dispatcher dispatcher) {
        	    	
		TableRow tableRow = rAdapater.getTableRow();

		tr tr1 = (tr)activeElem;

		// Row height is divided by 20 with integer division and written in points. A height of 0
		// writes no style.
		if(tableRow.getRowHeight() != 0) tr1.setStyle("height:" + tableRow.getRowHeight()/20 + "pt;");
		List<int[]> nData = (List<int[]> )params.get("TABLE_META_DATA");
		Integer rowNumber = (Integer)params.get("ROW_NUMBER");
		int[] colSpans = null;
		if(nData != null) {
		 // The spans are the TABLE_META_DATA entry at the index TableReader stored in ROW_NUMBER.
		 // When that key is absent, no cell gets a colspan.
		 colSpans = nData.get(rowNumber);
		}
		for (int count=0;count<tableRow.numCells();count++)
		{
			TableCell tCell = tableRow.getCell(count);

			if(tCell != null)
			{
				TableCellAdapter tableCellAdapter = new TableCellAdapter(tCell,rAdapater.getTblLevel());
				td td1 = new td();
				if(colSpans != null)
				td1.setColSpan(colSpans[count]);
				tr1.addElementToRegistry(td1);
				dispatcher.setCurrentElement(td1);
				tableCellAdapter.accept(dispatcher, params);
			}
		}
		

    }
    
    /**
     * Builds CSS for the row's own borders and shading. Each side with a non-null border of
     * non-zero width gets a width in pt, a solid style and a colour, and shading adds a background
     * colour.
     */
    private String getBordersStyle(TableRow tableRow){
    	StringBuffer brdrStyle = new StringBuffer();
    	if(tableRow.getTopBorder() != null && tableRow.getTopBorder().getLineWidth() != 0)
    	{
    		brdrStyle.append("border-top-width:" + tableRow.getTopBorder().getLineWidth() + "pt;border-top-style:solid;border-top-color:"+calculateTableBorderColor(tableRow.getTopBorder())+";");
    	}
    	if(tableRow.getBottomBorder() != null && tableRow.getBottomBorder().getLineWidth() != 0)
    	{
    		brdrStyle.append("border-bottom-width:" + tableRow.getBottomBorder().getLineWidth() + "pt;border-bottom-style:solid;border-bottom-color:"+calculateTableBorderColor(tableRow.getBottomBorder())+";");
    	}
    	if(tableRow.getLeftBorder() != null && tableRow.getLeftBorder().getLineWidth() != 0)
    	{
    		brdrStyle.append("border-left-width:" + tableRow.getLeftBorder().getLineWidth() + "pt;border-left-style:solid;border-left-color:"+calculateTableBorderColor(tableRow.getLeftBorder())+";");
    	}
    	if(tableRow.getRightBorder() != null && tableRow.getRightBorder().getLineWidth() != 0)
    	{
    		brdrStyle.append("border-right-width:" + tableRow.getRightBorder().getLineWidth() + "pt;border-right-style:solid;border-right-color:"+calculateTableBorderColor(tableRow.getRightBorder())+";");
    	}
    	if(null != tableRow.getShading()) {
    		brdrStyle.append("background-color:"+calculateTableShadingColor(tableRow.getShading()));
    	}
    	return brdrStyle.toString();
    	
    }
}

package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.v2007.ppt.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.col;
import org.apache.ecs.xhtml.colgroup;
import org.apache.ecs.xhtml.table;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableCol;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableGrid;

/**
 * ppttx4j object class for CTTableGrid
 * Object takes CTTableGrid and table elements to
 * return grid element tags like colgroups and col
 *
 */
public class TblGridVisitor  {

	/**
	 * Method takes table Grid object and html<table> element 
	 * process table grid and forms colgroup tag etc...
	 * 
	 * @param cTTblGrid 
	 * @param activeElem
	 * @param params  
	 * @param dispatcher  
	 */
	public void process(CTTableGrid cTTblGrid, Element activeElem, HashMap params, Dispatcher dispatcher)
	{
		/*
		 * when tables do not have gridcol in xml
		 * we need to avoid the code to set the blank table
		 */
		CTTableCol[] cols = cTTblGrid.getGridColArray();
		// With no grid columns, no colgroup is added.
		if (cols == null || cols.length == 0)
			return;
		/*
		 * Finally set the width and parent accordingly
		 * Add Element to table(parent element)
		 */
		long totalWidth = 0;
		for (CTTableCol gridCol : cols) {
			totalWidth += gridCol.getW();
		}
		table tableElem = (table)activeElem;
		colgroup colGroup = new colgroup();
		tableElem.addElement(colGroup);
		for (CTTableCol gridCol : cols) {
			col colElem = new col();
			// The division is done in floating point, so percentages keep their fractional
			// part. Widths 1 and 2 give about "33.3%" and "66.7%".
			float val = (gridCol.getW() * 100f)/ totalWidth;
			colElem.setWidth(val + "%");
			colGroup.addElement(colElem);
		}
		
	}

}

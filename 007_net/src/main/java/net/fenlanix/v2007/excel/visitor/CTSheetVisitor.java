/*
 * Converts one sheet of the workbook into its own XHTML page: it looks up the worksheet by the
 * sheet's relationship id, lets the dispatcher fill a fresh table, then rebuilds that table with
 * its width and column groups and writes the page through Handler. Sheets whose rows add up to
 * zero height produce no page and use no page number. Each written page is named from PAGE_NUM and
 * appended to SHEETS_LIST, both of which the caller must have put in params.
 */
package net.fenlanix.v2007.excel.visitor;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.util.SheetsMetaData;
import net.fenlanix.v2007.excel.Dispatcher;
import net.fenlanix.v2007.excel.Handler;
import net.fenlanix.v2007.excel.util.PackageReader;
import net.fenlanix.v2007.excel.util.StyleUtil;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.colgroup;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorksheet;

/**
 * Visitor for CTSheet corresponding to Excel sheet.
 * 
 * Each non-empty worksheet is converted into an XHTML table,
 * written through the Handler class and recorded in the
 * sheets list.
 */
public class CTSheetVisitor extends AbstractReader {
	public Element read(CTSheet sheet, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		// Target xhtml page title
		String sheetName = sheet.getName();
		String rId = sheet.getId();

		// Save rId for further processing
		params.put("CURRENT_SLIDE_ID", rId);
		// Clear maximal value of columns
		params.remove("MAX_SPAN");
		body bodyElem = new body();
		// Each sheet gets its own body and table, set on the dispatcher before the worksheet is
		// visited so the row visitors add to this table.
		dispatcher.setBody(bodyElem);
		table t = new table();
		t.setCellPadding("0.1");
		t.setCellSpacing("0");
		dispatcher.setCurrentElement(t);
		CTWorksheet worksheet = reader.getWorksheetForId(rId);
		if (worksheet != null) {
			bodyElem.addElement("CURRENT_TABLE", t);
			dispatcher.visit(worksheet, params);
			List<SheetsMetaData> sheetsList = (List<SheetsMetaData>) params.get("SHEETS_LIST");

			StyleUtil.adjustCells(bodyElem, params);
			colgroup colgroup = StyleUtil.getColGroups(params);
			String totalWidth = (String) params.get("TOTAL_WIDTH");
			String totalHeight = (String) params.get("TOTAL_HEIGHT");
			// Empty sheets are ignored
			if ((totalHeight != null) && Double.parseDouble(totalHeight) == 0) {
				return elem;
			}
			SheetsMetaData md = new SheetsMetaData();
			Integer pageNum = (Integer) params.get("PAGE_NUM");
			// A PAGE_NUM of 1 names this page sheet1 and leaves 2 for the next written sheet.
			md.setSheetName("sheet" + pageNum.intValue());
			md.setSheetTitle(sheetName);
			bodyElem.removeElement("CURRENT_TABLE");
			bodyElem.addElement("CURRENT_TABLE", processTable(t, totalWidth, colgroup));
			Handler.writeSheet(md, bodyElem, reader.getIOUnit());
			sheetsList.add(md);
			params.put("PAGE_NUM", new Integer(pageNum.intValue() + 1));
		} else {
			reader.getChartSheetForId(rId);
		}
		return elem;
	}

	private table processTable(table srcTbl, String tableWidth, colgroup colgroup) {
		table t2 = new table();
		t2.setCellPadding("0.1");
		t2.setCellSpacing("0");
		t2.setWidth(tableWidth + "pt;");
		t2.addElement(colgroup);

		int i = 1;
		// Rows are fetched by the keys "1", "2" and so on, and the walk ends at the first missing
		// key; removing the index attribute keeps it out of the written cells.
		tr trElem = (tr) srcTbl.getElement("" + i);
		while (trElem != null) {
			Enumeration elements = trElem.elements();
			while (elements.hasMoreElements()) {
				td tdElem = (td) elements.nextElement();
				tdElem.removeAttribute("index");
			}
			t2.addElement(trElem);
			i++;
			trElem = (tr) srcTbl.getElement("" + i);
		}
		return t2;
	}
}

/*
 * Turns a legacy-format Excel workbook into one XHTML page per visible sheet. read takes the
 * PackageReader and the SHEETS_LIST list from params and adds a formula evaluator to params. For
 * each visible sheet it gives the dispatcher a fresh body and table and lets the sheet adapter
 * fill rows into them. It then swaps in a copy of the table headed by the column group, writes the
 * page through Handler and adds the sheet's metadata to the list.
 */
package net.fenlanix.v2003.excel.reader;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.util.SheetsMetaData;
import net.fenlanix.v2003.excel.Dispatcher;
import net.fenlanix.v2003.excel.Handler;
import net.fenlanix.v2003.excel.adapter.HSSFSheetAdapter;
import net.fenlanix.v2003.excel.adapter.HSSFWorkbookAdapter;
import net.fenlanix.v2003.excel.util.PackageReader;
import net.fenlanix.v2003.excel.util.StyleUtil;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Converts each visible sheet of the workbook to a table written to a page of its own, and
 * records the pages in the sheets list.
 */
public class HSSFWorkbookReader extends AbstractReader
{

	public void read(HSSFWorkbookAdapter workbookAdapter, Element elem,
			HashMap params, Dispatcher dispatcher) throws XHTMLConversionException
	{
		HSSFWorkbook workbook = workbookAdapter.getWorkbook();
		PackageReader reader = (PackageReader) params.get(PackageReader.class
				.getName());
		List<SheetsMetaData> sheetsList = (List<SheetsMetaData>) params
				.get("SHEETS_LIST");
		// The evaluator is stored once for the whole workbook, under FORMULA_EVALUATOR, where code
		// that receives params during the sheet visits can use it.
		params.put("FORMULA_EVALUATOR", workbook.getCreationHelper()
				.createFormulaEvaluator());
		int shapeIndex = 0;
		for (int i = 0; i < workbook.getNumberOfSheets(); i++)
		{
			// Hidden sheets are skipped, but i still counts them, so page names follow the
			// workbook index: with sheet 1 hidden the pages are sheet0 and sheet2.
			if (workbook.isSheetHidden(i))
				continue;
			HSSFSheet sheet = workbook.getSheetAt(i);
			body bodyElem = new body();
			dispatcher.setBody(bodyElem);
			table t = new table();
			t.setCellPadding("0.1");
			t.setCellSpacing("0");
			// The table is stored under the CURRENT_TABLE key so that it can be removed and
			// replaced with its column-headed copy after the visit.
			bodyElem.addElement("CURRENT_TABLE", t);
			dispatcher.setCurrentElement(t);
			// TOTAL_HEIGHT is cleared so a value left by the previous sheet does not carry into
			// this one.
			params.remove("TOTAL_HEIGHT");

			HSSFSheetAdapter sheetAdapter = new HSSFSheetAdapter(sheet);
			// The shape index carries from sheet to sheet, so shape numbering continues across the
			// workbook instead of starting again on each sheet.
			sheetAdapter.setCurrentShapeIndex(shapeIndex);
			sheetAdapter.accept(dispatcher, params);
			shapeIndex = sheetAdapter.getCurrentShapeIndex();

			StyleUtil.adjustCells(bodyElem, params);
			bodyElem.removeElement("CURRENT_TABLE");
			bodyElem.addElement("CURRENT_TABLE", withColumns(t, StyleUtil
					.getColGroups(sheet, params), params));

			SheetsMetaData md = new SheetsMetaData();
			md.setSheetName("sheet" + i);
			// The title is the sheet name, five underscores and the index, for example
			// "Sales_____0".
			md.setSheetTitle(workbook.getSheetName(i) + "_____" + i);
			Handler.writeSheet(md, bodyElem, reader);
			sheetsList.add(md);
		}
	}

	/**
	 * The table with its column widths ahead of the rows ROW_0 to LAST_ROW.
	 */
	private table withColumns(table srcTbl, Element colgroup, HashMap params)
	{
		table t = new table();
		t.setCellPadding("0.1");
		t.setCellSpacing("0");
		t.addElement(colgroup);
		// LAST_ROW must be in params as a decimal string after the sheet visit, and every key from
		// ROW_0 to LAST_ROW must name a row of the source table.
		int lastRow = Integer.parseInt((String) params.get("LAST_ROW"));
		for (int i = 0; i <= lastRow; i++)
		{
			tr trElem = (tr) srcTbl.getElement("ROW_" + i);
			Enumeration cells = trElem.elements();
			while (cells.hasMoreElements())
			{
				((td) cells.nextElement()).removeAttribute("index");
			}
			// The rows are added in order after the colgroup, so the column widths come first in
			// the table.
			t.addElement(trElem);
		}
		return t;
	}
}

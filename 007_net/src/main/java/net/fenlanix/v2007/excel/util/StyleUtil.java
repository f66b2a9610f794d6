package net.fenlanix.v2007.excel.util;

import java.util.Enumeration;
import java.util.HashMap;

import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.col;
import org.apache.ecs.xhtml.colgroup;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRow;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheetData;

/**
 * Column widths and the shape of the sheet tables.
 */
public class StyleUtil {

	/**
	 * A column width given in characters of the default font, in points (7 pixels a character
	 * plus 5 pixels of padding, 0.75 points a pixel).
	 */
	public static double getActualWidth(double chars) {
		return Math.floor(chars * 7 + 5) * 0.75;
	}

	/**
	 * The number of the last row that holds a value, 0 for an empty sheet.
	 */
	public static int getLastRow(CTSheetData sheetData) {
		int lastRow = 0;
		for (CTRow row : sheetData.getRowArray()) {
			for (CTCell cell : row.getCArray()) {
				if (cell.isSetV() || cell.isSetIs()) {
					lastRow = (int) row.getR();
					break;
				}
			}
		}
		return lastRow;
	}

	/**
	 * Pads each row of CURRENT_TABLE up to MAX_SPAN columns, leaving room for the cells that
	 * rows above span into it.
	 */
	public static void adjustCells(body body, HashMap params) {
		table table = (table) body.getElement("CURRENT_TABLE");
		if (params.get("MAX_SPAN") == null)
			return;
		int maxSpan = ((Integer) params.get("MAX_SPAN")).intValue();
		HashMap<Integer, Integer> spannedIn = new HashMap<Integer, Integer>();
		for (int i = 1; table.getElement("" + i) != null; i++) {
			tr tr = (tr) table.getElement("" + i);
			int width = spannedIn.containsKey(i) ? spannedIn.get(i) : 0;
			int colIndex = 0;
			Enumeration cells = tr.elements();
			while (cells.hasMoreElements()) {
				td td = (td) cells.nextElement();
				int colSpan = td.getAttribute("colspan") != null ? Integer.parseInt(td.getAttribute("colspan")) : 1;
				int rowSpan = td.getAttribute("rowspan") != null ? Integer.parseInt(td.getAttribute("rowspan")) : 1;
				for (int j = i + 1; j < i + rowSpan; j++) {
					spannedIn.put(j, (spannedIn.containsKey(j) ? spannedIn.get(j) : 0) + colSpan);
				}
				width += colSpan;
				colIndex = Math.max(colIndex, td.getAttribute("index") != null ? Integer.parseInt(td.getAttribute("index")) : 0);
			}
			for (; width < maxSpan; width++) {
				td td = new td();
				td.addAttribute("index", String.valueOf(++colIndex));
				td.addElement("&#160;");
				tr.addElement("" + colIndex, td);
			}
		}
	}

	/**
	 * The widths of the first MAX_SPAN columns; their sum in points is kept in params as
	 * TOTAL_WIDTH.
	 */
	public static colgroup getColGroups(HashMap params) {
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		colgroup colgroup = new colgroup();
		int maxSpan = params.get("MAX_SPAN") != null ? ((Integer) params.get("MAX_SPAN")).intValue() : 0;
		double totalWidth = 0;
		for (int i = 1; i <= maxSpan; i++) {
			double width = reader.getWidthOfColumn(i);
			totalWidth += width;
			col col = new col();
			col.setWidth(width + "pt");
			colgroup.addElement(col);
		}
		params.put("TOTAL_WIDTH", String.valueOf(totalWidth));
		return colgroup;
	}
}

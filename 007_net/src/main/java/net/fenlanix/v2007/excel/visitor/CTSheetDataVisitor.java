/*
 * Turns a sheet's rows into table rows keyed by row number, filling gaps in the numbering with
 * one-cell placeholder rows so the keys run on from 1 without a break, which
 * CTSheetVisitor.processTable relies on when it walks them. Real rows get a height style and are
 * dispatched for their cells. Row count and total height are left in params, and observers are
 * notified once per row.
 */
package net.fenlanix.v2007.excel.visitor;

import java.util.HashMap;
import java.util.Observer;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.util.ExcelPreviewObserver;
import net.fenlanix.v2007.excel.Dispatcher;
import net.fenlanix.v2007.excel.util.PackageReader;
import net.fenlanix.v2007.excel.util.StyleUtil;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRow;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheetData;

/**
 * Visitor for CTSheetData, which corresponds to table body.
 * 
 * It is observable to allow working correctly with preview modal window.
 */
public class CTSheetDataVisitor extends AbstractReader {
	/**
	 * Reads sheet data
	 */
	public Element read(CTSheetData sheetData, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {

		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());

		long currentRow = 1;
		int rowCount = 0;
		double totalRowHeight = 0;

		int lastRow = StyleUtil.getLastRow(sheetData);
		params.put("LAST_ROW", String.valueOf(lastRow));

		if (sheetData.getRowArray() != null) {
			for (CTRow row : sheetData.getRowArray()) {
				// The loop stops at the first row numbered past lastRow and ignores any rows after
				// it.
				if (row.getR() > lastRow) {
					break;
				}
				if (row.getR() > currentRow) {
					// If rows 1 and 4 exist, rows 2 and 3 are added as placeholders keyed "2" and
					// "3", each adding no height.
					for (long i = currentRow; i < row.getR(); i++) {
						// Empty rows
						tr emptyRow = new tr();
						td emptyCell = new td();
						emptyCell.setWidth(reader.getWidthOfColumn(1) + "pt;");
						emptyCell.addAttribute("index", "1");
						emptyCell.addElement("CELL_VALUE", "&#160;");
						emptyRow.addElement(emptyCell);
						((table) elem).addElement("" + i, emptyRow);
						rowCount++;
						totalRowHeight = totalRowHeight + getRowHeight(row, reader, true);
						// notifyObservers does nothing unless setChanged was called first.
						setChanged();
						notifyObservers(emptyRow);
					}
				}
				tr tableRow = new tr();
				// Clearing ROW_BORDER keeps a thick border of the previous row from carrying over;
				// getRowStyle may set it again for this row.
				params.put("ROW_BORDER", null);
				tableRow.setStyle(getRowStyle(row, reader, params));
				totalRowHeight = totalRowHeight + getRowHeight(row, reader);
				dispatcher.setCurrentElement(tableRow);
				dispatcher.visit(row, params);
				((table) elem).addElement("" + row.getR(), tableRow);
				// The next expected row follows this one, so a later gap is measured from here.
				currentRow = row.getR() + 1;
				rowCount++;
				setChanged();
				notifyObservers(tableRow);
			}
		}
		// CTSheetVisitor skips the sheet when this total is zero.
		params.put("TOTAL_HEIGHT", String.valueOf(totalRowHeight));
		params.put("TOTAL_NO_OF_ROWS", new Integer(rowCount));
		return elem;
	}

	private String getRowStyle(CTRow row, PackageReader reader, HashMap params) {
		StringBuffer sb = new StringBuffer();
		sb.append("height:" + getRowHeight(row, reader) + "pt;");
		if (row != null) {
			if (row.getThickBot()) {
				params.put("ROW_BORDER", "ROW_BORDER_BOTTOM");
			}
			// When both thick borders are set, the top one wins because it is written last.
			if (row.getThickTop()) {
				params.put("ROW_BORDER", "ROW_BORDER_TOP");
			}
		}
		return sb.toString();
	}

	private double getRowHeight(CTRow row, PackageReader reader, boolean isEmpty) {
		if (isEmpty) {
			return 0;
		} else {
			// A height of 0 falls back to the sheet default that CTSheetFormatPrVisitor stored.
			if (row != null && row.getHt() != 0) {
				return row.getHt();
			}
			return reader.getDefRowHeight();
		}
	}

	private double getRowHeight(CTRow row, PackageReader reader) {
		return getRowHeight(row, reader, false);
	}

	// Only preview observers in preview mode with at most 100 rows are registered
	@Override
	public synchronized void addObserver(Observer o) {
		if (o instanceof ExcelPreviewObserver) {
			ExcelPreviewObserver observer = (ExcelPreviewObserver) o;
			if (observer.isPreviewMode() && (observer.getRowCount() <= ExcelPreviewObserver.PREVIEW_ROWS)) {
				super.addObserver(o);
			}
		}
	}
}

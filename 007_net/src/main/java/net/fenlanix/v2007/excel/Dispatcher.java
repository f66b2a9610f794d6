/*
 * Acts as the visitor for the spreadsheet XML tree. Each node is routed by its schema type to a
 * visitor class, which receives this dispatcher so it can recurse and move the current element.
 * Column widths and cell text are handled here directly, through the PackageReader stored in
 * params under its class name. The current element must be a td when a cell is visited, because
 * the cell's text is added to it. Each sheet-data visitor gets the one preview observer, so rows
 * reach it as they are read.
 */
package net.fenlanix.v2007.excel;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.ooxml.visitor.Visitor;
import net.fenlanix.util.ExcelPreviewObserver;
import net.fenlanix.v2007.excel.util.FormatUtil;
import net.fenlanix.v2007.excel.util.NumberUtils;
import net.fenlanix.v2007.excel.util.PackageReader;
import net.fenlanix.v2007.excel.util.StyleUtil;
import net.fenlanix.v2007.excel.visitor.CTMergeCellVisitor;
import net.fenlanix.v2007.excel.visitor.CTMergeCellsReader;
import net.fenlanix.v2007.excel.visitor.CTRowVisitor;
import net.fenlanix.v2007.excel.visitor.CTShapeVisitor;
import net.fenlanix.v2007.excel.visitor.CTSheetDataVisitor;
import net.fenlanix.v2007.excel.visitor.CTSheetFormatPrVisitor;
import net.fenlanix.v2007.excel.visitor.CTSheetVisitor;
import net.fenlanix.v2007.excel.visitor.CTSheetsReader;
import net.fenlanix.v2007.excel.visitor.CTTextBodyVisitor;
import net.fenlanix.v2007.excel.visitor.CTWorkBookVisitor;
import net.fenlanix.v2007.excel.visitor.CTWorksheetVisitor;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.td;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTShape;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCol;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCols;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMergeCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMergeCells;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRElt;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRow;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRst;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheetData;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheetFormatPr;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheets;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorkbook;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorksheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.STCellType;

/**
 * Routes each spreadsheet node to the visitor for its schema type; cell values and column
 * widths are read here.
 */
public class Dispatcher extends Visitor {

	/**
	 * This is the element the next node's visitor writes into. It stays null until
	 * setCurrentElement is called.
	 */
	private Element activeElem = null;

	private body body;

	/**
	 * Collects the first rows of the first sheet for preview.html.
	 */
	private ExcelPreviewObserver excelPreviewObserver = new ExcelPreviewObserver();

	@Override
	public void visit(XmlObject object, HashMap params) throws XHTMLConversionException {
		// The checks run in order, and a node that matches none of them is ignored.
		if (object instanceof CTWorkbook) {
			new CTWorkBookVisitor().read((CTWorkbook) object, activeElem, params, this);
		} else if (object instanceof CTSheets) {
			new CTSheetsReader().read((CTSheets) object, activeElem, params, this);
		} else if (object instanceof CTSheet) {
			new CTSheetVisitor().read((CTSheet) object, activeElem, params, this);
		} else if (object instanceof CTWorksheet) {
			new CTWorksheetVisitor().read((CTWorksheet) object, activeElem, params, this);
		} else if (object instanceof CTSheetFormatPr) {
			new CTSheetFormatPrVisitor().read((CTSheetFormatPr) object, activeElem, params, this);
		} else if (object instanceof CTMergeCells) {
			new CTMergeCellsReader().read((CTMergeCells) object, activeElem, params, this);
		} else if (object instanceof CTMergeCell) {
			new CTMergeCellVisitor().read((CTMergeCell) object, activeElem, params, this);
		} else if (object instanceof CTCols) {
			readCols((CTCols) object, params);
		} else if (object instanceof CTSheetData) {
			// A new sheet-data visitor is made for each sheet-data node, and every one of them
			// gets the same observer.
			CTSheetDataVisitor sheetDataVisitor = new CTSheetDataVisitor();
			sheetDataVisitor.addObserver(excelPreviewObserver);
			sheetDataVisitor.read((CTSheetData) object, activeElem, params, this);
		} else if (object instanceof CTRow) {
			new CTRowVisitor().read((CTRow) object, activeElem, params, this);
		} else if (object instanceof CTCell) {
			readCell((CTCell) object, params);
		} else if (object instanceof CTShape) {
			new CTShapeVisitor().read((CTShape) object, activeElem, params, this);
		} else if (object instanceof CTTextBody) {
			new CTTextBodyVisitor().read((CTTextBody) object, activeElem, params, this);
		}
	}

	/**
	 * Records the widths of the columns in the PackageReader.
	 */
	private void readCols(CTCols cols, HashMap params) {
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		for (CTCol col : cols.getColArray()) {
			// Each column from min to max gets the width, capped at 257 columns from min. For
			// example, min 3 and max 5 fills columns 3, 4 and 5. Hidden columns get width 0.
			for (long i = col.getMin(); i <= col.getMax() && i <= col.getMin() + 256; i++) {
				reader.getColWidths().put((int) i, col.getHidden() ? 0 : StyleUtil.getActualWidth(col.getWidth()));
			}
		}
	}

	/**
	 * Writes the text of the cell, as the sheet shows it, into the current cell element.
	 */
	private void readCell(CTCell cell, HashMap params) throws XHTMLConversionException {
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		String text = cell.getV();
		// A shared-string cell stores an index into the shared strings table. For example, a value
		// of "4" reads the fifth si entry.
		if (cell.getT() == STCellType.S && text != null) {
			text = getText(reader.getSharedStrings().getSiArray(Integer.parseInt(text)));
		} else if (cell.getT() == STCellType.INLINE_STR && cell.isSetIs()) {
			text = getText(cell.getIs());
		} else if (cell.getT() == STCellType.B && text != null) {
			// Booleans are stored as 1 or 0, and any value other than "1" shows as FALSE.
			text = "1".equals(text) ? "TRUE" : "FALSE";
		} else if (text != null && cell.getT() == STCellType.N) {
			try {
				// The digits are stripped from the cell reference, so "C7" becomes "C". That
				// letter part is converted from base 26 and made zero-based by subtracting one.
				String formatted = FormatUtil.getFormattedString(cell, NumberUtils.ConvertFromBase26(
						cell.getR().replaceAll("[0-9]", "")) - 1, params);
				// An empty format result, or an exception, leaves the value as it is stored.
				if (formatted != null && formatted.length() > 0) {
					text = formatted;
				}
			} catch (Exception e) {
				// the value is shown as it is stored
			}
		}
		// A missing or blank value becomes a non-breaking space entity, so the cell is not left
		// empty.
		if (text == null || text.trim().length() == 0) {
			text = "&#160;";
		} else {
			// The ampersand is escaped first, so the entities added after it are not escaped
			// twice. Line breaks become br elements.
			text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
		}
		((td) activeElem).addElement("CELL_VALUE", text);
	}

	/**
	 * A rich string has either plain text or a list of runs. The runs are joined in order, and
	 * only when no plain text is set.
	 */
	private String getText(CTRst rst) {
		if (rst.isSetT()) {
			return rst.getT();
		}
		StringBuffer sb = new StringBuffer();
		for (CTRElt r : rst.getRArray()) {
			sb.append(r.getT());
		}
		return sb.toString();
	}

	public void setCurrentElement(Element elem) {
		activeElem = elem;
	}

	public void setBody(body elem) {
		body = elem;
	}

	/**
	 * Handler calls generatePreviewHtml on this once the whole workbook has been visited.
	 */
	public ExcelPreviewObserver getExcelPreviewObserver() {
		return excelPreviewObserver;
	}
}

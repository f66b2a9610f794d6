package net.fenlanix.v2003.excel.util;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDataFormatter;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.FormulaEvaluator;

/**
 * Formats cell values as the sheet shows them.
 */
public class FormatUtil {

	private static final HSSFDataFormatter formatter = new HSSFDataFormatter();

	/**
	 * The number in the cell's data format.
	 */
	public static String getNumberFormattedString(double value, HSSFCell cell) {
		return formatter.formatRawCellContents(value, cell.getCellStyle().getDataFormat(),
				cell.getCellStyle().getDataFormatString());
	}

	/**
	 * The result of the formula cell, formatted; appends to alignment when the result is a number.
	 * 
	 * @return the text, or null when the formula can't be evaluated
	 */
	public static String parseFormula(HSSFCell cell, FormulaEvaluator evaluator, StringBuffer alignment) {
		if (evaluator == null) {
			return null;
		}
		try {
			CellValue value = evaluator.evaluate(cell);
			switch (value.getCellType()) {
			case Cell.CELL_TYPE_NUMERIC:
				alignment.append("right");
				return getNumberFormattedString(value.getNumberValue(), cell);
			case Cell.CELL_TYPE_STRING:
				return value.getStringValue().replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
			case Cell.CELL_TYPE_BOOLEAN:
				return String.valueOf(value.getBooleanValue());
			default:
				return value.formatAsString();
			}
		} catch (RuntimeException e) {
			return null;
		}
	}
}

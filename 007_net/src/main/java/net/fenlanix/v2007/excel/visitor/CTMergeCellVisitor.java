/*
 * Records each merged range of a worksheet in the shared PackageReader, keyed by the range's
 * top-left cell: a lazily computed list of every covered cell ref and a map holding ROW_SPAN and
 * COL_SPAN. CTRowVisitor then gives that top-left cell its spans and drops any other cell found in
 * a covered list.
 */
package net.fenlanix.v2007.excel.visitor;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import net.fenlanix.v2007.excel.Dispatcher;
import net.fenlanix.v2007.excel.util.NumberUtils;
import net.fenlanix.v2007.excel.util.PackageReader;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMergeCell;

/**
 * This class contains a way to propagate the information about
 * the cells marked as merged in the original document.
 * 
 * This visitor adds record in PackageReader corresponding to its parent 
 * CTWorksheet.
 */
public class CTMergeCellVisitor extends AbstractReader {
	public Element read(CTMergeCell cell, Element elem, HashMap params, Dispatcher dispatcher) {
		String r = cell.getRef();

		// The ref must read from:to, as in B2:D5.
		StringTokenizer tokenizer = new StringTokenizer(r, ":");
		String rangeFrom = tokenizer.nextToken();
		String rangeTo = tokenizer.nextToken();

		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		// A later range with the same start cell replaces the earlier entry.
		reader.getMergeEntries().put(rangeFrom, getCellRange(rangeFrom, rangeTo));
		reader.getMergeSpan().put(rangeFrom, getRowAndColSpans(rangeFrom, rangeTo));

		return elem;
	}

	private Map<String, Integer> getRowAndColSpans(String start, String end) {

		String colFrom = getColumnName(start);
		int rowFrom = getRowNumber(start);
		int intColFrom = NumberUtils.ConvertFromBase26(colFrom);

		String colTo = getColumnName(end);
		int rowTo = getRowNumber(end);
		int intColTo = NumberUtils.ConvertFromBase26(colTo);

		Map<String, Integer> map = new HashMap<String, Integer>();
		// Spans include both ends: B2:D5 gives ROW_SPAN 5 - 2 + 1 = 4.
		map.put("ROW_SPAN", rowTo - rowFrom + 1);
		map.put("COL_SPAN", intColTo - intColFrom + 1);

		return map;
	}

	private List<String> getCellRange(String start, String end) {

		String colFrom = getColumnName(start);
		final int rowFrom = getRowNumber(start);
		final int intColFrom = NumberUtils.ConvertFromBase26(colFrom) - 1;

		String colTo = getColumnName(end);
		final int rowTo = getRowNumber(end);
		final int intColTo = NumberUtils.ConvertFromBase26(colTo) - 1;

		// A reversed range counts zero, and long arithmetic keeps the product in size from
		// overflowing before it is capped at Integer.MAX_VALUE.
		final long rowCount = rowTo >= rowFrom ? (long) rowTo - rowFrom + 1 : 0;
		final long colCount = intColTo >= intColFrom ? (long) intColTo - intColFrom + 1 : 0;

		// The cells of the range are computed on demand, row by row.
		return new AbstractList<String>() {
			@Override
			public String get(int index) {
				if (index < 0 || index >= size()) {
					throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size());
				}
				// With rowFrom 2 and colCount 3, index 4 maps to row 2 + 4 / 3 = 3 and column
				// offset 4 % 3 = 1.
				int i = (int) (rowFrom + index / colCount);
				int j = (int) (intColFrom + index % colCount);
				return "" + NumberUtils.convertToBase26(j) + i;
			}

			@Override
			public int size() {
				return (int) Math.min(Integer.MAX_VALUE, rowCount * colCount);
			}

			@Override
			public boolean contains(Object o) {
				if (!(o instanceof String) || size() == 0) {
					return false;
				}
				String ref = (String) o;
				try {
					int i = getRowNumber(ref);
					int j = NumberUtils.ConvertFromBase26(getColumnName(ref)) - 1;
					// The parsed ref is rebuilt and compared, so only the exact upper-case form
					// that get produces matches; a ref that throws while parsing counts as absent.
					if (i < rowFrom || i > rowTo || j < intColFrom || j > intColTo) {
						return false;
					}
					return ref.equals("" + NumberUtils.convertToBase26(j) + i);
				} catch (RuntimeException e) {
					return false;
				}
			}
		};
	}

	private String getColumnName(String r) {

		// A digit in second place means a one-letter column, as B12 gives B; otherwise two letters
		// are taken, as AB7 gives AB and row 7.
		char c = r.charAt(1);
		String colName = null;
		if (c >= '0' && c <= '9') {
			colName = r.substring(0, 1);
		} else {
			colName = r.substring(0, 2);
		}
		return colName.toUpperCase();
	}

	private int getRowNumber(String r) {

		char c = r.charAt(1);
		String rowIdx = null;
		if (c >= '0' && c <= '9') {
			rowIdx = r.substring(1);
		} else {
			rowIdx = r.substring(2);
		}
		return Integer.parseInt(rowIdx);
	}
}

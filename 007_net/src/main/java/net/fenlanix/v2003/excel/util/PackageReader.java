package net.fenlanix.v2003.excel.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.fenlanix.io.IOUnit;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Reads the workbook from the IOUnit and holds what the readers share while a sheet is
 * converted.
 */
public class PackageReader {

	private IOUnit unit;
	private HSSFWorkbook workbook;
	private List<CellRangeAddress> mergeEntries = new ArrayList<CellRangeAddress>();

	public PackageReader(IOUnit unit) {
		this.unit = unit;
	}

	/**
	 * The workbook, read from the unit on the first call; null when it can't be read.
	 */
	public HSSFWorkbook getExcelDoc() {
		if (workbook == null) {
			try {
				workbook = new HSSFWorkbook(unit.getInFileStream());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return workbook;
	}

	public IOUnit getIOUnit() {
		return unit;
	}

	public IOUnit getDocumentSource() {
		return unit;
	}

	/**
	 * Merged regions and picture ranges of the current sheet.
	 */
	public List<CellRangeAddress> getMergeEntries() {
		return mergeEntries;
	}

	public void releaseData() {
		workbook = null;
		mergeEntries.clear();
	}
}

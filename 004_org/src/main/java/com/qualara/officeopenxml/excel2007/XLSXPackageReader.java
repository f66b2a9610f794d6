package com.qualara.officeopenxml.excel2007;

/**
 * Package reader of an .xlsx file: the workbook parts from AbstractPackageReader plus the shared
 * string table, read on first use.
 */
public class XLSXPackageReader extends AbstractPackageReader {
	protected static final String SHARED_STRINGS_FILE = "xl/sharedStrings.xml";

	protected SPSSSharedStringTable fSharedStringTable = null;

	protected SPSSSharedStringTable getSharedStringTable() {
		if (fSharedStringTable == null && fPackageFile.getEntry(SHARED_STRINGS_FILE) != null)
			fSharedStringTable = new SPSSSharedStringTable(fPackageFile);
		return fSharedStringTable;
	}

	@Override
	public long getSharedStringTableCount() {
		AbstractStringTable table = getSharedStringTable();
		return (table != null) ? table.getSharedStringTableCount() : 0;
	}
}

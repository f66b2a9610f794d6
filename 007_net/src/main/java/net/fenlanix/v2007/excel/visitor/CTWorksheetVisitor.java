/*
 * Processes one worksheet in a fixed order after clearing the merge, span and hyperlink state that
 * PackageReader holds from the previous sheet. Format defaults, merged ranges, column widths and
 * hyperlinks are read before the sheet data, since rendering rows uses the default row height, the
 * merge spans and the column widths. Drawings come last.
 */
package net.fenlanix.v2007.excel.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.excel.Dispatcher;
import net.fenlanix.v2007.excel.util.PackageReader;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCols;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorksheet;

public class CTWorksheetVisitor extends AbstractReader {
	public Element read(CTWorksheet worksheet, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {

		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		reader.getMergeEntries().clear();
		reader.getMergeSpan().clear();
		reader.getHlinkMap().clear();

		if (worksheet.isSetSheetFormatPr()) {
			dispatcher.visit(worksheet.getSheetFormatPr(), params);
		}
		
		if (worksheet.isSetMergeCells()) {
			dispatcher.visit(worksheet.getMergeCells(), params);
		}

		if (worksheet.getColsArray().length != 0) {
			// Column widths are reset only when this sheet declares columns.
			reader.getColWidths().clear();
			for (CTCols cols : worksheet.getColsArray()) {
				dispatcher.visit(cols, params);
			}
		}

		if (worksheet.getHyperlinks() != null) {
			dispatcher.visit(worksheet.getHyperlinks(), params);
		}

		if (worksheet.getSheetData() != null) {
			dispatcher.visit(worksheet.getSheetData(), params);
		}

		if (worksheet.getDrawing() != null) {
			dispatcher.visit(worksheet.getDrawing(), params);
		}
		return elem;
	}
}

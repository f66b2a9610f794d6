/*
 * Copies the sheet's default column width, only when that attribute is set, and its default row
 * height into PackageReader, where CTSheetDataVisitor uses the height for rows whose own height is
 * zero.
 */
package net.fenlanix.v2007.excel.visitor;

import java.util.HashMap;

import net.fenlanix.v2007.excel.Dispatcher;
import net.fenlanix.v2007.excel.util.PackageReader;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheetFormatPr;

/**
 * Visitor sets the default column width and row height in PackageReader.
 */
public class CTSheetFormatPrVisitor extends AbstractReader {

	public Element read(CTSheetFormatPr formatPr, Element elem, HashMap params, Dispatcher dispatcher) {
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		if (formatPr.isSetDefaultColWidth()) {
			reader.setDefColWidth(formatPr.getDefaultColWidth());
		}
		reader.setDefRowHeight(formatPr.getDefaultRowHeight());
		return elem;
	}
}

package net.fenlanix.v2003.excel.reader;

import java.util.HashMap;
import java.util.Locale;

import net.fenlanix.util.Utils;
import net.fenlanix.v2003.excel.Dispatcher;
import net.fenlanix.v2003.excel.adapter.HSSFCellAdapter;
import net.fenlanix.v2003.excel.util.FormatUtil;
import net.fenlanix.v2003.excel.util.PackageReader;
import net.fenlanix.v2003.excel.util.StyleUtil;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.td;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FormulaEvaluator;

/**
 * Class that deals with the conversion of excel 2003 cell objects to XHTML
 * output. Handles setting of style, coloring, and formatting of the various
 * data types. Does not leave line breaks in resulting xhtml... this should be
 * unneccessary for rendering as html afterwards
 * 
 */
public class HSSFCellReader extends AbstractReader
{

	/**
	 * Fills the td passed as elem. params must hold the PackageReader under its class name and may
	 * hold a FormulaEvaluator under "FORMULA_EVALUATOR".
	 */
	public void read(HSSFCellAdapter cellAdapter, Element elem, HashMap params,
			Dispatcher dispatcher)
	{

		// Diverse initializations
		HSSFCell cell = cellAdapter.getCell();
		PackageReader reader = (PackageReader) params.get(PackageReader.class
				.getName());
		FormulaEvaluator evaluator = (FormulaEvaluator) params
				.get("FORMULA_EVALUATOR");
		td cellElement = (td) elem;
		cellElement.setStyle(StyleUtil.getStyle(cell.getCellStyle(), reader));
		StringBuffer buffer = new StringBuffer();
		String href = null;
		// The anchor opens before the value and closes after it, so the link wraps exactly the
		// cell text; an href refused by hyperlinkHref leaves the value unlinked.
		if (cell.getHyperlink() != null)
		{
			href = hyperlinkHref(cell.getHyperlink().getAddress());
			if (href != null)
			{
				buffer.append("<a href=\"" + href + "\">");
			}
		}

		int cellType = cell.getCellType();

		switch (cellType)
		{

		// number cells
		case Cell.CELL_TYPE_NUMERIC:

			buffer.append(FormatUtil.getNumberFormattedString(
					cell.getNumericCellValue(), cell));
			cellElement.setAlign(getAlignment(cell, Cell.CELL_TYPE_NUMERIC));
			break;

		// string //rich text cells
		case Cell.CELL_TYPE_STRING:

			// make any changes needed in character reference here
			buffer.append(convertEscapeCharacters(cell.getRichStringCellValue()
					.getString()));
			cellElement.setAlign(getAlignment(cell, Cell.CELL_TYPE_STRING));
			break;

		// formula cells
		case Cell.CELL_TYPE_FORMULA:

			StringBuffer alignment = new StringBuffer();
			// parseFormula writes into alignment to mark a result that aligns like a number; a
			// null result falls back to the raw formula text.
			String val = FormatUtil.parseFormula(cell, evaluator, alignment);
			buffer.append(val != null ? val : cell.getCellFormula());
			if (alignment.length() > 0)
				cellElement.setAlign(getAlignment(cell,
						Cell.CELL_TYPE_NUMERIC));
			else
				cellElement
						.setAlign(getAlignment(cell, Cell.CELL_TYPE_STRING));
			break;

		// blank cells
		case Cell.CELL_TYPE_BLANK:

			buffer.append("&nbsp;");
			break;

		// boolean cells
		case Cell.CELL_TYPE_BOOLEAN:
			buffer.append(String.valueOf(cell.getBooleanCellValue()));
			break;

		default:
			break;
		}

		if (href != null)
			buffer.append("</a>");

		// Output that is empty or only whitespace becomes a non-breaking space, so the td is never
		// empty; otherwise the untrimmed buffer is kept.
		cellElement.addElement(buffer.toString().trim().length() > 0 ? buffer
				.toString() : "&nbsp;");

	}

	private String hyperlinkHref(String address)
	{
		// Whitespace and control characters are stripped and case is folded before the scheme
		// test, so " JavaScript:" or "java\tscript:" is also refused. The href itself is built
		// from the unstripped address, with quotes escaped for the attribute.
		String scheme = address == null ? "" : address.replaceAll(
				"[\\s\\x00-\\x1f]", "").toLowerCase(Locale.ROOT);
		if (scheme.startsWith("javascript:") || scheme.startsWith("vbscript:"))
		{
			return null;
		}
		return String.valueOf(Utils.cleanText(address)).replace("\"",
				"&quot;");
	}

	private String getAlignment(HSSFCell cell, int cellType)
	{
		switch (cell.getCellStyle().getAlignment())
		{
		case CellStyle.ALIGN_LEFT:
			return "left";
		case CellStyle.ALIGN_CENTER:
			return "center";
		case CellStyle.ALIGN_RIGHT:
			return "right";
		// General alignment follows the value type: numbers go right, everything else goes left.
		default:
			if (Cell.CELL_TYPE_NUMERIC == cellType)
				return "right";
			else
				return "left";
		}
	}

	private String convertEscapeCharacters(String text)
	{
		// & goes first so the entities added after it are not escaped twice. Each pair of spaces
		// becomes a space plus &nbsp;, so four spaces give " &nbsp; &nbsp;" and the run is not
		// collapsed to one space.
		text = text.replaceAll("&", "&amp;");
		text = text.replaceAll("<", "&lt;");
		text = text.replaceAll(">", "&gt;");
		text = text.replaceAll("\n", "<br/>");
		text = text.replaceAll("  ", " &nbsp;");
		return text;
	}
}

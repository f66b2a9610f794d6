package com.qualara.officeopenxml.excel2007;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class WorksheetRowsTest
{
	private static List<String> rows(String sheetXml) throws Exception
	{
		WorksheetRows sheet = new WorksheetRows(new InputStreamReader(
				new ByteArrayInputStream(sheetXml.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
		List<String> result = new ArrayList<>();
		for (Object row : sheet)
		{
			result.add((String) row);
		}
		return result;
	}

	@Test
	void streamsEveryRowOfTheDimensionFillingLeadingRowsAndGaps() throws Exception
	{
		String xml = "<?xml version=\"1.0\"?><worksheet><dimension ref=\"A2:C5\"/><sheetData>"
				+ "<row r=\"2\" spans=\"1:3\"><c r=\"A2\"><v>1</v></c></row>"
				+ "<row r=\"4\" spans=\"1:3\"><c r=\"C4\"><v>4</v></c></row>"
				+ "<row r=\"5\"/><row r=\"6\"><c r=\"B6\"><v>6</v></c></row>"
				+ "</sheetData></worksheet>";
		List<String> rows = rows(xml);
		assertEquals(6, rows.size());
		assertEquals("<row r=\"1\" spans=\"1:3\"><c r=\"A1\"></c><c r=\"B1\"></c><c r=\"C1\"></c></row>", rows.get(0));
		assertEquals("<row r=\"2\" spans=\"1:3\"><c r=\"A2\"><v>1</v></c></row>", rows.get(1));
		assertEquals("<row r=\"3\" spans=\"1:3\"><c r=\"A3\"></c><c r=\"B3\"></c><c r=\"C3\"></c></row>", rows.get(2));
		assertEquals("<row r=\"4\" spans=\"1:3\"><c r=\"C4\"><v>4</v></c></row>", rows.get(3));
		assertEquals("<row r=\"5\"/>", rows.get(4));
		assertEquals("<row r=\"6\"><c r=\"B6\"><v>6</v></c></row>", rows.get(5));
	}

	/** Sheet XML laid out on lines, ending with a row that has a height but no cells. */
	@Test
	void streamsRowsOnSeparateLinesAndALastEmptyRow() throws Exception
	{
		String xml = "<?xml version=\"1.0\"?>\n<worksheet>\n  <dimension ref=\"A1:B3\"/>\n  <sheetData>\n"
				+ "    <row r=\"1\" ht=\"30\" customHeight=\"1\"/>\n"
				+ "    <row r=\"2\"><c r=\"A2\"><v>2</v></c></row>\n"
				+ "    <row r=\"3\" ht=\"30\" customHeight=\"1\"/>\n"
				+ "  </sheetData>\n</worksheet>";
		assertEquals(List.of("<row r=\"1\" ht=\"30\" customHeight=\"1\"/>",
				"<row r=\"2\"><c r=\"A2\"><v>2</v></c></row>",
				"<row r=\"3\" ht=\"30\" customHeight=\"1\"/>"), rows(xml));
	}
}

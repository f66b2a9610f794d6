package com.qualara.officeopenxml.excel2007;

/**
 * A cell range of a worksheet, such as the "A1:D20" of a <dimension ref>. Left, top, right and bottom
 * are 0-based column and row indexes.
 */
public class XlsxCellRangeHelper
{
	private int fLeft = 0;
	private int fTop = 0;
	private int fRight = 0;
	private int fBottom = 0;

	public XlsxCellRangeHelper()
	{
	}

	public XlsxCellRangeHelper(int left, int top, int right, int bottom)
	{
		fLeft = left;
		fTop = top;
		fRight = right;
		fBottom = bottom;
	}

	/**
	 * Takes a range reference ("A1:D20") or a single cell ("A1") and sets the 0-based bounds.
	 */
	public void ExcelCellRngToCellRect(String range)
	{
		String[] corners = range.trim().split(":");
		String start = corners[0];
		String end = corners.length > 1 ? corners[1] : corners[0];
		fLeft = excelColumnStrToInt(start) - 1;
		fTop = excelRowStrToInt(start) - 1;
		fRight = excelColumnStrToInt(end) - 1;
		fBottom = excelRowStrToInt(end) - 1;
	}

	public int getLeft()
	{
		return fLeft;
	}

	public int getTop()
	{
		return fTop;
	}

	public int getRight()
	{
		return fRight;
	}

	public int getBottom()
	{
		return fBottom;
	}

	/**
	 * The column letters of a 0-based column index: 0 is "A", 25 is "Z", 26 is "AA".
	 */
	public static String excelColumnIndexToStr(int columnIndex)
	{
		StringBuilder letters = new StringBuilder();
		for (int number = columnIndex + 1; number > 0; number = (number - 1) / 26)
		{
			letters.insert(0, (char) ('A' + (number - 1) % 26));
		}
		return letters.toString();
	}

	/**
	 * The 1-based column number of the letters that start a cell reference: "A1" is 1, "AA7" is 27.
	 */
	public static int excelColumnStrToInt(String cellReference)
	{
		int number = 0;
		for (int index = 0; index < cellReference.length() && Character.isLetter(cellReference.charAt(index)); index++)
		{
			number = number * 26 + (Character.toUpperCase(cellReference.charAt(index)) - 'A' + 1);
		}
		return number;
	}

	private static int excelRowStrToInt(String cellReference)
	{
		int index = 0;
		while (index < cellReference.length() && !Character.isDigit(cellReference.charAt(index)))
		{
			index++;
		}
		return index < cellReference.length() ? Integer.parseInt(cellReference.substring(index)) : 1;
	}

	@Override
	public String toString()
	{
		return excelColumnIndexToStr(fLeft) + (fTop + 1) + ":" + excelColumnIndexToStr(fRight) + (fBottom + 1);
	}
}

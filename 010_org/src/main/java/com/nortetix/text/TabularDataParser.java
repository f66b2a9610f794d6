package com.nortetix.text;

import org.jetbrains.annotations.NotNull;

/**
 * Splits text laid out in fixed-width columns into separate values, using the
 * positions of the column headers in the first line to find where each column
 * starts.
 */
public class TabularDataParser
    {
    /**
     * Split the given data into vertical columns, and return those columns.
     * <p>
     * Any columns that are not represented by the given column headers are not returned. The
     * heading line and empty lines are not part of the result.
     *
     * @param tabularData  a multi-line string with data organized in vertical "columns"
     * @param columnHeaders  verbatim header values that indicate where columns start (they
     *                       can appear anywhere in the heading line, but they require sufficient
     *                       space to cover the data)
     *
     * @return all non-empty data rows and all requested columns
     */
    public String[][] parse(String tabularData, String... columnHeaders)
        {
        // Split into lines
        var columnMarks = new int[columnHeaders.length];
        // Split on "\n" first; "\r\n" data leaves a trailing "\r", which trim() in getValue
        // removes.
        var lines = tabularData.split("\n");
        // Only a one-line result falls back to "\r", so a single real line with no separators is
        // split again without effect.
        if (lines.length == 1)
            {
            // Try to handle Mac data
            lines = tabularData.split("\r");
            }

        // Look for the header row for each column name
        for (var i = 0; i < columnHeaders.length; ++i)
            {
            // Each header is searched from the end of the previous header, so headers must appear
            // in order; a missing header gives -1 and then fails in substring.
            columnMarks[i] = lines[0].indexOf(columnHeaders[i],
                    i == 0 ? 0 : columnMarks[i - 1] + columnHeaders[i - 1].length());
            }

        // For each line, extract the column text
        var rows = lines.length - 1;
        var results = new String[rows][columnHeaders.length];
        var rowIndex = 0;
        for (var lineNum = 1; lineNum < lines.length; ++lineNum)
            {
            var line = lines[lineNum];

            // Ignore empty lines
            if (line.trim().isEmpty())
                {
                --rows;
                continue;
                }

            for (var i = 0; i < columnHeaders.length; ++i)
                {
                // Determine the starting and ending column marks
                var start = columnMarks[i];
                // The last column runs to the end of the line, however long it is.
                var end = i + 1 == columnHeaders.length
                        ? Integer.MAX_VALUE
                        : columnMarks[i + 1];
                results[rowIndex][i] = getValue(line, start, end);
                }
            ++rowIndex;
            }

        // Copies only the filled leading rows, which are exactly the non-empty lines because
        // rowIndex counts them.
        if (rows != results.length)
            {
            var realResults = new String[rows][columnHeaders.length];
            System.arraycopy(results, 0, realResults, 0, rows);
            results = realResults;
            }

        return results;
        }

    /**
     * Return the value of the column, or an empty string if there is nothing for this column.
     *
     * @param line   a line from the tabular data
     * @param start  the column start
     * @param end    the column end
     * @return the value that was specified within the given line of text
     */
    @NotNull
    private static String getValue(String line, int start, int end)
        {
        // A short line yields "" for columns that start past its end, rather than failing.
        if (start >= line.length())
            {
            return "";
            }

        // Clamps the end, including Integer.MAX_VALUE for the last column, to the line length.
        if (end >= line.length())
            {
            end = line.length();
            }

        return line.substring(start, end).trim();
        }
    }

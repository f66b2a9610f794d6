package com.nortetix.format;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * A kilobyte formatter formats byte counts as kilobytes using the format
 * "#,##0.0 KB".  When formatting values less than 52 bytes, the
 * string "&lt;0.1 KB" is appended.  When formatting exactly zero
 * bytes, the value is instead formatted as "0.0 KB".
 */
public class KilobyteFormat extends NumberFormat
{
    private final NumberFormat format = new DecimalFormat("#,##0.0");

    /**
     * Converts a double to a Kilobyte format.
     *
     * @param number the number of bytes to format.
     */
    @Override
    public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos)
    {
        return format((long)number, toAppendTo, pos);
    }

    /**
     * Converts a single integer to a Kilobyte format.
     * Note: This number must refer to a count of bytes, not kilobytes.
     */
    @Override
    public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos)
    {
        long bytes = number;
		if (bytes == 0) { toAppendTo.append("0.0 KB"); return toAppendTo; }
		if (bytes < 52) { toAppendTo.append("<0.1 KB"); return toAppendTo; }

		float kb = ((float)Math.round(bytes * 10f / 1024f) / 10f);
		toAppendTo.append(format.format(kb)).append(" KB");
        return toAppendTo;
    }

    @Override
    public Number parse(String source, ParsePosition parsePosition) {
		// parsing is not supported
        throw new AbstractMethodError("parse is not implemented.");
    }

}

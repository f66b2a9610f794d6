/*
 * Parses a CSS length such as "24px" into a number and a CssUnit, and converts it to dxa by
 * multiplying by the unit's factor and rounding.
 */
package com.nortetix.scribe4.html;

import com.nortetix.shared.StringUtils;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/** Represents a CSS distance, for example <code>24px</code>.*/
public final class CssDistance {

	/**
	 * Needs a leading digit followed by one or two lowercase letters or %. find() ignores any
	 * trailing text.
	 */
	public static final Pattern pattern = Pattern.compile("(^[0-9][0-9.]*)([a-z%]{1,2})");
	private final double value;
	@NotNull
	private final CssUnit unit;

	/**
	 * @param text　like <code>367.2px</code>
	 */
	public CssDistance(String text) {

		// A bare "0" has no unit, so it and empty input become 0px.
		if (StringUtils.isEmpty(text) || text.equals("0")) {
			this.value = 0;
			this.unit = CssUnit.px;
			return;
		}
		final Matcher matcher = pattern.matcher(text);
		if (!matcher.find()) throw new IllegalArgumentException("Invalid CSS style " + text);

		this.value = Double.parseDouble(matcher.group(1));
		String name = matcher.group(2).toLowerCase();

		// Names outside pt, px, em, in and % make valueOf throw IllegalArgumentException.
		unit = name.equals("%") ? CssUnit.percent : CssUnit.valueOf(name);
	}

	public BigInteger getDxa() {
		// For example, "1.5em" gives 1.5 × 20 = 30, and "1in" gives 1440.
		return BigInteger.valueOf(Math.round(value * unit.dxa()));
	}
}

/*
 * Adapts a NumberFormat so that it also accepts numbers given as strings, and parses back to
 * strings. format converts its argument with convertToNumber, then uses the delegate or, without
 * one, the number's toString. parseObject returns the delegate's parsed number as text or, without
 * a delegate, the whole source unchanged.
 */
package com.nortetix.scribe4;

import java.text.AttributedCharacterIterator;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;

public class OfficeNumberFormat extends Format {
    private NumberFormat delegate;

    public OfficeNumberFormat(NumberFormat delegate) {
        this.delegate = delegate;
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        Number number = convertToNumber(obj);
        if (delegate != null) {
            return delegate.format(number, toAppendTo, pos);
        } else {
            String str = number.toString();
            toAppendTo.append(str);
            pos.setEndIndex(pos.getBeginIndex() + str.length());
            return toAppendTo;
        }
    }

    @Override
    public AttributedCharacterIterator formatToCharacterIterator(Object obj) {
        return delegate.formatToCharacterIterator(convertToNumber(obj));
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        if(delegate != null) {
            Object num = delegate.parseObject(source, pos);
            return num == null ? num : num.toString();
        } else {
            // Consumes the entire input so the caller sees a successful parse.
            pos.setIndex(source.length());
            return source;
        }
    }

    /**
     * Strings with a '.' become Double and all others Long: "3.50" gives 3.5 and "42" gives 42,
     * while "1e5" or "4,2" throw NumberFormatException.
     */
    private Number convertToNumber(Object obj) {
        if(obj == null) return null;
        if(obj instanceof Number) return (Number) obj;
        String s = obj.toString();
        if(s.indexOf('.') != -1) {
            return Double.valueOf(s);
        } else {
            return Long.valueOf(s);
        }
    }
}

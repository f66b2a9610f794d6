package com.nortetix.fmkit.types;

import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.QuadChar;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A FileMaker data value (text, number, date, time, timestamp or container) as the host hands it
 * to a plug-in function, named by a token. The value itself is held on the Java side under that
 * token: the host (or its example, HostExample) writes parameters here and reads results back.
 */
public class FMData {

    /** FileMaker's native data types, as {@link #getNativeType(PluginContext)} reports them. */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_NUMBER = 2;
    public static final int TYPE_DATE = 3;
    public static final int TYPE_TIME = 4;
    public static final int TYPE_TIMESTAMP = 5;
    public static final int TYPE_BINARY = 6;

    private static final AtomicLong nextToken = new AtomicLong(1);
    private static final Map<Long, Value> values = new ConcurrentHashMap<Long, Value>();

    /** What a token holds. */
    static final class Value {
        int nativeType = TYPE_INVALID;
        String text;
        List<Object[]> styles = new ArrayList<Object[]>();
        BigDecimal number;
        long dateTime;
        String fileName;
        Map<QuadChar, byte[]> streams = new LinkedHashMap<QuadChar, byte[]>();
    }

    private final long token;
    private final Value value;

    /** New, empty data with a token of its own. */
    public FMData() {
        this(nextToken.getAndIncrement(), Thread.currentThread());
    }

    /** The data named by a token the host handed over. */
    public FMData(long token, Thread thread) {
        this.token = token;
        Value existing = values.get(token);
        if (existing == null) {
            existing = new Value();
            values.put(token, existing);
        }
        this.value = existing;
    }

    public long getCToken() {
        return token;
    }

    /** Forgets the value of a token once the host no longer needs it. */
    public static void release(long token) {
        values.remove(token);
    }

    // -- writing, used by FMType.writeToData and by the host

    void setText(String text, List<Object[]> styles) {
        value.nativeType = TYPE_TEXT;
        value.text = text;
        value.styles = new ArrayList<Object[]>(styles);
    }

    void setNumber(BigDecimal number) {
        value.nativeType = TYPE_NUMBER;
        value.number = number;
        value.text = number == null ? "" : number.stripTrailingZeros().toPlainString();
    }

    void setBinary(String fileName, Map<QuadChar, byte[]> streams) {
        value.nativeType = TYPE_BINARY;
        value.fileName = fileName;
        value.text = fileName;
        value.streams = new LinkedHashMap<QuadChar, byte[]>(streams);
    }

    // -- reading

    public int getNativeType(PluginContext context) {
        return value.nativeType;
    }

    public String getStringData() {
        return value.text;
    }

    /**
     * @param convertLineBreaks true to turn FileMaker's carriage returns into the Java line
     *                          separator "\n"; false gives the text as stored
     */
    public String getStringData(boolean convertLineBreaks) {
        String text = getStringData();
        return convertLineBreaks && text != null ? text.replace("\r\n", "\n").replace('\r', '\n') : text;
    }

    public String getStringData(PluginContext context) {
        return getStringData();
    }

    public String getStringDataWithConvertedNewlines(PluginContext context) {
        return getStringData(true);
    }

    public long getLongData() {
        if (value.number != null) {
            return value.number.longValue();
        }
        String text = getStringData();
        return text == null || text.trim().length() == 0 ? 0L : new BigDecimal(text.trim()).longValue();
    }

    public BigDecimal getNumberData() {
        if (value.number != null) {
            return value.number;
        }
        String text = getStringData();
        return text == null || text.trim().length() == 0 ? null : new BigDecimal(text.trim());
    }

    /**
     * The date the data holds. Text is read as the host reads a date typed as text, in the form
     * dates are written back in ({@link FMType#bestTypeForJavaObject}), with or without the time.
     */
    public long getDateTimeValue(PluginContext context) {
        String text = value.text == null ? "" : value.text.trim();
        if (value.nativeType != TYPE_TEXT || text.length() == 0) {
            return value.dateTime;
        }
        try {
            return new SimpleDateFormat(text.indexOf(':') < 0 ? "MM/dd/yyyy" : "MM/dd/yyyy HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("'" + text + "' is not a date", e);
        }
    }

    /** Style runs of text data: {FMCharacterStyle, start, length}. */
    public List<Object[]> getStyles() {
        return Collections.unmodifiableList(value.styles);
    }

    /** True when the data holds no text, number or container. */
    public boolean isEmpty(PluginContext context) {
        return value.nativeType != TYPE_BINARY && value.number == null && (value.text == null || value.text.length() == 0);
    }

    public boolean isBinary() {
        return value.nativeType == TYPE_BINARY;
    }

    public String getFileName() {
        return value.fileName;
    }

    public Map<QuadChar, byte[]> getStreams() {
        return Collections.unmodifiableMap(value.streams);
    }

    /** The data as the FMType of its native type: FMBinary, FMNumber or FMText. */
    public FMType getFMType(PluginContext context) {
        switch (value.nativeType) {
            case TYPE_BINARY:
                return new FMBinary(value.fileName, value.streams);
            case TYPE_NUMBER:
                return new FMNumber(value.number);
            default:
                FMText text = new FMText(value.text == null ? "" : value.text);
                for (Object[] each : value.styles) {
                    text.setStyle((FMCharacterStyle) each[0], (Integer) each[1], (Integer) each[2]);
                }
                return text;
        }
    }

    @Override
    public String toString() {
        return "FMData{token=" + token + ", type=" + value.nativeType + ", text=" + (value.text == null || value.text.length() <= 80 ? value.text : value.text.substring(0, 80) + "...") + "}";
    }
}

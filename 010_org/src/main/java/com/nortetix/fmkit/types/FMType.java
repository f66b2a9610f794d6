/*
 * Base of the result values FileMaker gets back, plus conversion in both directions.
 * bestTypeForJavaObject maps a Java result to an FMType through a fixed order of instanceof
 * checks. converterForClass picks the first Converter in a shared list that accepts a parameter's
 * target class, and that converter turns FMData into the Java value. The static block adds
 * BasicConverter, then ColorConverter, then calls InputStreamInfo.registerConverters. addConverter
 * inserts at the front, so later converters win.
 */
package com.nortetix.fmkit.types;

import com.nortetix.fmkit.PluginContext;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A value a plug-in function hands back to FileMaker (text, number or container), and the
 * converters that turn FileMaker parameters into the Java types the functions take.
 */
public abstract class FMType {

    /** Writes this value into the data the host reads the result from. */
    public abstract void writeToData(FMData data);

    /** The value as plain text. */
    public abstract String getAsString();

    @Override
    public String toString() {
        // Printing a value shows its FileMaker text.
        return getAsString();
    }

    /** No converter turns FileMaker data into the requested Java class. */
    public static class UnsupportedTypeConversionException extends Exception {
        public UnsupportedTypeConversionException(String message) {
            super(message);
        }
    }

    /**
     * addConverter and converterForClass are both synchronized on the class, so a lookup never
     * walks the list while an insert is under way.
     */
    private static final List<Converter> converters = new LinkedList<Converter>();

    static {
        converters.add(new BasicConverter());
        converters.add(new ColorConverter());
        InputStreamInfo.registerConverters();
    }

    /** Adds a converter; the latest added is asked first. */
    public static synchronized void addConverter(Converter converter) {
        // Example: a converter accepting Date added here is found before BasicConverter, which
        // also accepts Date.
        converters.add(0, converter);
    }

    public static synchronized Converter converterForClass(Class targetClass) throws UnsupportedTypeConversionException {
        // List order decides; a class no converter accepts throws rather than giving null.
        for (Converter each : converters) {
            if (each.canConvertTo(targetClass)) {
                return each;
            }
        }
        throw new UnsupportedTypeConversionException("No converter for " + targetClass.getName());
    }

    /** The Java class for a FileMaker field type name ("Text", "Number", "Date", "Time", "Timestamp", "Container"). */
    public static Class classForFMType(String typeName) {
        // Null or blank falls through to String. Matching is by lower-cased prefix, so "Time" and
        // "Timestamp" both give Date.
        String name = typeName == null ? "" : typeName.trim().toLowerCase();
        if (name.startsWith("number")) return BigDecimal.class;
        if (name.startsWith("timestamp") || name.startsWith("date") || name.startsWith("time")) return Date.class;
        if (name.startsWith("container") || name.startsWith("binary")) return InputStreamInfo.class;
        return String.class;
    }

    /**
     * The FileMaker value for a Java result: text for strings, readers and other objects, numbers
     * for numbers and booleans (1/0), a container for files and bytes, and return-separated text
     * for collections and arrays. Null stays null.
     */
    public static FMType bestTypeForJavaObject(PluginContext context, Object o) {
        if (o == null) return null;
        // An FMType passes through unchanged, so a function can return its own styled text or
        // container.
        if (o instanceof FMType) return (FMType) o;
        if (o instanceof Number) return new FMNumber((Number) o);
        if (o instanceof Boolean) return new FMNumber(((Boolean) o) ? 1 : 0);
        if (o instanceof Reader) return new FMText((Reader) o);
        // Same pattern FMData.getDateTimeValue parses, so a date written here reads back; the
        // default time zone applies.
        if (o instanceof Date) return new FMText(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format((Date) o));
        // Example: Color(255,0,0) has getRGB 0xFFFF0000, masked to 0xFF0000, giving "16711680".
        if (o instanceof Color) return new FMText(ColorConverter.convertToUnsignedInt((Color) o));
        if (o instanceof File) {
            // IOException is wrapped unchecked because this method declares none.
            try {
                return FMBinary.fmBinaryForFile((File) o, context);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        if (o instanceof InputStreamInfo) {
            try {
                return FMBinary.fmBinaryForInputStreamInfo((InputStreamInfo) o);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        // Raw bytes become a container named "data".
        if (o instanceof byte[]) return FMBinary.fmBinaryForData((byte[]) o, "data", context);
        // A Map is not a Collection, so it needs its own case. Example: {a=1, b=2} gives
        // "a=1\rb=2" in the map's iteration order.
        if (o instanceof Map) {
            StringBuilder sb = new StringBuilder();
            for (Object each : ((Map<?, ?>) o).entrySet()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) each;
                if (sb.length() > 0) sb.append('\r');
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
            return new FMText(sb.toString());
        }
        // Example: [x, null, y] gives "x\r\ry"; null items become empty lines, and primitive
        // arrays go through toObjectArray.
        if (o instanceof Collection || o.getClass().isArray()) {
            Object[] items = o instanceof Collection ? ((Collection<?>) o).toArray() : toObjectArray(o);
            StringBuilder sb = new StringBuilder();
            for (int n = 0; n < items.length; n++) {
                if (n > 0) sb.append('\r');
                sb.append(items[n] == null ? "" : items[n]);
            }
            return new FMText(sb.toString());
        }
        return new FMText(o.toString());
    }

    private static Object[] toObjectArray(Object array) {
        // Array.get boxes primitive elements, so int[]{1,2} yields Integer 1 and 2.
        Object[] result = new Object[Array.getLength(array)];
        for (int n = 0; n < result.length; n++) result[n] = Array.get(array, n);
        return result;
    }

    /** Converts to strings, numbers, booleans, dates and the FileMaker types themselves. */
    private static final class BasicConverter implements Converter {
        public boolean canConvertTo(Class c) {
            return c == String.class || c == Object.class || c == FMData.class || c == FMType.class || c == FMText.class
                    || c == FMNumber.class || c == FMBinary.class || c == Boolean.class || c == boolean.class
                    || c == Date.class || c == BigDecimal.class || c == Number.class || c == Integer.class || c == int.class
                    || c == Long.class || c == long.class || c == Double.class || c == double.class || c == Float.class
                    || c == float.class || c == Short.class || c == short.class || c.isEnum();
        }

        @SuppressWarnings("unchecked")
        public Object convertData(FMData param, Class c, PluginContext context) {
            // A missing parameter gives null for every target class.
            if (param == null) return null;
            if (c == FMData.class || c == Object.class) return param;
            if (c == FMType.class) return param.getFMType(context);
            if (c == FMText.class) {
                FMType t = param.getFMType(context);
                return t instanceof FMText ? t : new FMText(t.getAsString());
            }
            // Unlike the numeric cases below, unparseable text throws NumberFormatException here.
            if (c == FMNumber.class) return new FMNumber(param.getNumberData());
            if (c == FMBinary.class) {
                FMType t = param.getFMType(context);
                // Data that is not a container gives null rather than an error.
                return t instanceof FMBinary ? t : null;
            }
            String text = param.getStringData();
            if (c == String.class) return text;
            if (c == Boolean.class || c == boolean.class) {
                // Example: "Yes" gives true, "0" false, "2.5" true; "abc" gives false because its
                // number parse fails.
                return text != null && (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("yes")
                        || (numberOrNull(param) != null && numberOrNull(param).signum() != 0));
            }
            if (c == Date.class) return new Date(param.getDateTimeValue(context));
            if (c.isEnum()) {
                if (text == null || text.trim().length() == 0) return null;
                for (Object each : c.getEnumConstants()) {
                    // Constant names match case-insensitively after trimming, so " red " finds
                    // RED.
                    if (((Enum) each).name().equalsIgnoreCase(text.trim())) return each;
                }
                throw new IllegalArgumentException("'" + text + "' is not one of " + java.util.Arrays.toString(c.getEnumConstants()));
            }
            // Parse failures count as no number. Example: "" or "abc" gives 0 for int but null for
            // Integer.
            BigDecimal number = numberOrNull(param);
            if (number == null) return c.isPrimitive() ? defaultPrimitive(c) : null;
            if (c == BigDecimal.class || c == Number.class) return number;
            // intValue drops the fraction, so 2.9 gives 2.
            if (c == Integer.class || c == int.class) return number.intValue();
            if (c == Long.class || c == long.class) return number.longValue();
            if (c == Double.class || c == double.class) return number.doubleValue();
            if (c == Float.class || c == float.class) return number.floatValue();
            // Only Short and short reach this line.
            return number.shortValue();
        }

        private static BigDecimal numberOrNull(FMData param) {
            try {
                return param.getNumberData();
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /**
         * Reached only for int, long, double, float and short; boolean is handled earlier.
         */
        private static Object defaultPrimitive(Class c) {
            if (c == int.class) return 0;
            if (c == long.class) return 0L;
            if (c == double.class) return 0d;
            if (c == float.class) return 0f;
            return (short) 0;
        }
    }

    /**
     * Converts colours written as "r,g,b" (or "r g b"), "#RRGGBB" or one packed number 0xRRGGBB,
     * and writes them back as that number.
     */
    public static class ColorConverter implements Converter {
        public boolean canConvertTo(Class targetClass) {
            // Exact match only; subclasses of Color are not accepted.
            return targetClass == Color.class;
        }

        public Object convertData(FMData param, Class targetClass, PluginContext context) {
            return param == null ? null : convertString(param.getStringData());
        }

        public Color convertString(String s) {
            if (s == null || s.trim().length() == 0) return null;
            String text = s.trim();
            // "#FF0000" parses to 0xFF0000, which is red; Color(int) gives an opaque colour.
            if (text.startsWith("#")) return new Color(Integer.parseInt(text.substring(1), 16));
            // Example: "255, 128 0" splits into 255, 128 and 0; parts after the third are ignored.
            String[] parts = text.split("[,;\\s]+");
            if (parts.length >= 3) {
                return new Color(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            }
            // Parsed as long and then cast so values up to 0xFFFFFFFF fit; Color(int) ignores the
            // top byte. Example: "16711680" gives red.
            return new Color((int) Long.parseLong(text));
        }

        public static String convertToUnsignedInt(Color color) {
            // Alpha is dropped, so the result is the packed form convertString reads back.
            return String.valueOf(color.getRGB() & 0xFFFFFF);
        }
    }
}

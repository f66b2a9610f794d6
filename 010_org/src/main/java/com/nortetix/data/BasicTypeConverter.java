/*
 * Converts loosely typed values such as JDBC column values, strings, numbers, dates, CLOBs, BLOBs,
 * byte arrays and streams into a requested Java type. convertObjectToClass picks one per-type
 * converter by comparing the target class, and each converter tests the input's runtime type in a
 * fixed order and uses the first branch that matches. The nullable flag decides whether a null or
 * blank input becomes null, a default value (zero, the epoch, an empty string or stream) or an
 * exception. Converters reuse each other: strings go to BigDecimal for Number, sql dates go
 * through util dates, and XML calendars and readers go through timestamps and strings. Formatters
 * are created on each call, so calls share no mutable state.
 */
package com.nortetix.data;

import com.nortetix.format.FlexibleDateFormat;
import com.nortetix.io.IOUtils;
import com.nortetix.shared.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides conversion functions for the built-in JDBC-compatible types.
 */
public class BasicTypeConverter {

    /**
     * The UTC time zone.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Converts each element of a collection to the specified class.
     * @param value An object, expected to be of the class specified.
     * @param nullable True or false
     * @param expectedWrapperClass Class type
     * @param <T> Type
     * @return A new Collection containing objects of the specific class type
     */
    @SuppressWarnings("unchecked")
    public static <T> Collection<T> convertCollectionToClass(Collection<?> value, boolean nullable, Class<T> expectedWrapperClass) {
        // Each element is converted on its own with the same nullable flag, and the results are
        // collected into a list in stream order whatever the input collection type was. A null
        // collection fails when stream() is called on it. When the target class has no converter
        // and nullable is true, every element becomes null.
        return value.stream().map(eachValue -> BasicTypeConverter.<T>convertObjectToClass(eachValue, nullable, expectedWrapperClass)).collect(Collectors.toList());
    }

    /**
     * The target class is matched by identity, so primitive and wrapper classes map to the same
     * converter, but a subclass or Object.class does not match a branch and falls to the default.
     * With nullable true and an unsupported target, even a non-null input yields null rather than
     * an exception.
     */
    @Contract("_,false,_ -> !null")
    public static <T> @Nullable T convertObjectToClass(@Nullable Object value, boolean nullable, Class<T> expectedWrapperClass) {

        //String types
        if (expectedWrapperClass == String.class)
            return (T) convertObjectToString(value, nullable);

        //Numeric types
        if (expectedWrapperClass == Integer.class || expectedWrapperClass == int.class)
            return (T) convertObjectToInteger(value, nullable);
        else if (expectedWrapperClass == Float.class || expectedWrapperClass == float.class)
            return (T) convertObjectToFloat(value, nullable);
        else if (expectedWrapperClass == Long.class || expectedWrapperClass == long.class)
            return (T) convertObjectToLong(value, nullable);
        else if (expectedWrapperClass == Double.class || expectedWrapperClass == double.class)
            return (T) convertObjectToDouble(value, nullable);
        else if (expectedWrapperClass == Number.class) {
            // A byte array is decoded by its length as a big-endian signed integer, so {0x01,
            // 0x00} becomes the Short 256.
            if (value != null && value.getClass() == byte[].class) {
                return (T) convertByteArrayToNumber((byte[])value);
            } else {
                return (T) convertObjectToNumber(value, nullable);
            }
        }
        else if (expectedWrapperClass == BigDecimal.class)
            return (T) convertObjectToBigDecimal(value, nullable);

        else if (expectedWrapperClass == Boolean.class || expectedWrapperClass == boolean.class)
            return (T) convertObjectToBoolean(value, nullable);
        else if (expectedWrapperClass == Byte.class || expectedWrapperClass == byte.class)
            return (T) convertObjectToByte(value, nullable);
        else if (expectedWrapperClass == Short.class || expectedWrapperClass == short.class)
            return (T) convertObjectToShort(value, nullable);

        //Date/time types
        else if (expectedWrapperClass == Time.class)
            return (T) convertObjectToTime(value, nullable);
        else if (expectedWrapperClass == LocalTime.class) {
            // Time.toLocalTime takes hours, minutes and seconds in the default time zone. With
            // nullable false a null input is first turned into Time(0), so the null check only
            // passes null through when nullable is true.
            Time sqlTime = convertObjectToTime(value, nullable);
            return (T) (sqlTime == null ? null : sqlTime.toLocalTime());
        }
        else if (expectedWrapperClass == Date.class)
            return (T) convertObjectToSqlDate(value, nullable);
        else if (expectedWrapperClass == java.util.Date.class)
            return (T) convertObjectToUtilDate(value, nullable);
        else if (expectedWrapperClass == LocalDate.class) {
            // The sql.Date is turned into a LocalDate in the default time zone, and any time of
            // day it carries is dropped.
            Date sqlDate = convertObjectToSqlDate(value, nullable);
            return (T) (sqlDate == null ? null : sqlDate.toLocalDate());
        }
        else if (expectedWrapperClass == Reader.class) {
            // A Reader or Clob is passed on as a live stream; any other value is first rendered
            // with convertObjectToString.
            return (T) convertObjectToCharacterStream(value, nullable);
        }
        else if (expectedWrapperClass == Timestamp.class)
            return (T) convertObjectToTimestamp(value, nullable);
        else if (expectedWrapperClass == LocalDateTime.class) {
            // Going through Timestamp keeps nanoseconds, which toLocalDateTime carries into the
            // result.
            Timestamp sqlTimestamp = convertObjectToTimestamp(value, nullable);
            return (T) (sqlTimestamp == null ? null : sqlTimestamp.toLocalDateTime());
        }
        else if (expectedWrapperClass == XMLGregorianCalendar.class)
            return (T) convertObjectToXMLGregorianCalendar(value, nullable);

        else if (expectedWrapperClass == InputStream.class) {
            // InputStream inputs and Blob streams are returned as they are, not read or copied.
            return (T) convertObjectToBinaryStream(value, nullable);
        } else if (expectedWrapperClass == File.class) {
            // Only strings and null are accepted; a non-nullable null becomes File("/").
            return (T) convertObjectToFile(value, nullable);
        } else if (expectedWrapperClass == byte[].class) {
            // Byte arrays come back as the same array; streams are read fully and character
            // sequences are encoded as UTF-8.
            return (T) convertObjectToByteArray(value, nullable);
        } else {
            // Default
            if (nullable)
                return null;
            else
                throw new IllegalArgumentException("There is no converter that supports the target class "+expectedWrapperClass.toString());
        }
    }

    /**
     * A non-null input never yields null, which convertObjectToCharacterStream relies on.
     */
    public static @Nullable String convertObjectToString(@Nullable Object input, boolean nullable) {

        if (input == null) {
            // With nullable false a null input gives the empty string rather than an exception.
            return nullable ? null : "";
        } else {
            if (input instanceof String) {
                return (String) input;
            } else if (input instanceof Clob) {
                // The limit of Integer.MAX_VALUE means the whole CLOB is read unless it is longer
                // than that.
                return clobAsString((Clob) input, Integer.MAX_VALUE);
            } else if (input instanceof java.sql.Time) {
                // This case is covered by the default case below; provided here for clarity
                return String.valueOf(input);
            } else if (input instanceof java.sql.Date) {
                // A sql.Date is formatted in the default zone, like the other dates below, and
                // keeps only the date part.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                // sql.Date and Time are subclasses of util.Date, so their branches must come
                // before the util.Date branch; moved below it, they would be formatted with a full
                // date and time.
                df.setTimeZone(TimeZone.getDefault());
                return df.format(input);
            } else if (input instanceof java.util.Date) {
                // Timestamp also lands here, so fractional seconds are dropped, and the formatter
                // uses the default time zone.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(input);
            } else if (input instanceof Integer) {
                // The "#" pattern prints the whole number without grouping separators, so 1234567
                // becomes "1234567" rather than "1,234,567".
                return new DecimalFormat("#").format(input);
            } else if (input instanceof byte[]) {
                // Single-byte flags read from a database are rendered as booleans: {0x00} gives
                // "false", {0x01} gives "true", {0x00, 0x05} decodes as a Short and gives "5". An
                // empty array decodes to 0 and gives "false".
                Number number = convertByteArrayToNumber((byte[]) input);
                if (number.intValue() == 0) {
                    return "false";
                } else if (number.intValue() == 1) {
                    return "true";
                } else {
                    return String.valueOf(number);
                }
            } else {
                // Other values such as Long, BigDecimal or Boolean use their own toString, so a
                // BigDecimal may come out in exponent notation.
                return String.valueOf(input);
            }
        }
    }

    public static @Nullable File convertObjectToFile(@Nullable Object input, boolean nullable) {
        if (input == null) {
            if (nullable) return null;
            // A non-nullable null maps to the root path rather than failing.
            return new File("/");
        } else if (input instanceof String) {
            return new File((String) input);
        }

        // Anything other than a String, such as a Path or URI, is rejected here.
        throw new IllegalArgumentException("Could not convert " + input + " to a File.");
    }

    public static @Nullable Integer convertObjectToInteger(@Nullable Object input, boolean nullable) {
        // The CLOB is read first so the null check and string branch below see its text; text
        // longer than 1024 characters is cut and ends in "...".
        if (input instanceof Clob) {
            input = clobAsString((Clob) input, 1024);
        }

        if (input == null) {
            return nullable ? null : 0;
        } else if (input instanceof Integer) {
            return (Integer) input;
        } else if (input instanceof Number) {
            // Other numbers are narrowed as Java does, so 3.9 becomes 3 and the Long 4294967301
            // wraps to 5.
            return ((Number) input).intValue();
        } else if (input instanceof Boolean) {
            return ((Boolean) input) ? 1 : 0;
        } else if (input instanceof String) {
            // formatStringAsNumeric trims the text, removes every "$" and drops a leading "+", so
            // " $+12 " arrives here as "12".
            String trimmedInput = formatStringAsNumeric((String) input, nullable);

            // Blank input already throws inside formatStringAsNumeric when nullable is false; what
            // reaches here is its null for nullable blank input, or the empty string left when the
            // input was only a plus sign, as in "+".
            if (StringUtils.isEmpty(trimmedInput)) {
                if (nullable) {
                    return null;
                }
                else {
                    throw new IllegalArgumentException("Received an empty string as input to convert to a integer, but nullable is false");
                }
            }

            // See if simple Integer.valueOf() succeeds, if it doesn't, use a NumberFormat object to decode the input
            try {
                // Integer.valueOf accepts only plain digits with an optional sign, so "1,234" or
                // "12.7" fail here and move on to the locale-aware parser.
                return Integer.valueOf(trimmedInput);
            } catch (NumberFormatException e) {
                try {
                    // NumberFormat in the default locale reads grouping and decimals and stops at
                    // the first character it cannot use, so in an English locale "1,234" gives
                    // 1234, "12.7" gives 12 and "12abc" gives 12.
                    return NumberFormat.getNumberInstance().parse(trimmedInput).intValue();
                } catch (ParseException e1) {
                    // Text with no leading number does not throw: "true" in any case gives 1, and
                    // every other word, such as "abc", gives 0.
                    boolean aBoolean = Boolean.parseBoolean(trimmedInput);
                    return aBoolean ? 1 : 0;
                }
            }
        } else {
            throw new IllegalArgumentException("Could not convert " + input + " to an integer.");
        }
    }


    public static @Nullable Float convertObjectToFloat(@Nullable Object input, boolean nullable) {
        if (input instanceof Clob) {
            // CLOB text is capped at 1024 characters before parsing, the same limit the other
            // numeric converters use.
            input = clobAsString((Clob) input, 1024);
        }

        if (input == null) {
            return nullable ? null : 0F;
        } else if (input instanceof Float) {
            return (Float) input;
        } else if (input instanceof Number) {
            // Narrowing a double or long to float can lose precision; a Long of 16777217 becomes
            // 1.6777216E7.
            return ((Number) input).floatValue();
        } else if (input instanceof Boolean) {
            return ((Boolean) input) ? 1F : 0F;
        } else if (input instanceof String) {
            // Currency signs and a leading plus are stripped the same way as for integers, so
            // "$1.5" parses as 1.5.
            String trimmedInput = formatStringAsNumeric((String) input, nullable);

            if (StringUtils.isEmpty(trimmedInput)) {
                if (nullable) {
                    return null;
                }
                else {
                    throw new IllegalArgumentException("Received an empty string as input to convert to a float, but nullable is false");
                }
            }

            // See if simple Float.valueOf() succeeds, if it doesn't, use a NumberFormat object to decode the input
            try {
                // Float.valueOf also accepts forms such as "1e3", "NaN" and "Infinity", so these
                // never reach the fallback.
                return Float.valueOf(trimmedInput);
            } catch (NumberFormatException e) {
                try {
                    // The locale parser handles grouped text, so "1,234.5" in an English locale
                    // gives 1234.5.
                    return NumberFormat.getNumberInstance().parse(trimmedInput).floatValue();
                } catch (ParseException e1) {
                    // Unparseable text falls back to a boolean reading: "TRUE" gives 1.0 and "abc"
                    // gives 0.0.
                    boolean aBoolean = Boolean.parseBoolean(trimmedInput);
                    return aBoolean ? 1F : 0F;
                }
            }
        } else {
            throw new IllegalArgumentException("Could not convert " + input + " to a float.");
        }
    }

    public static @Nullable Long convertObjectToLong(@Nullable Object input, boolean nullable) {

        if (input instanceof Clob) {
            // The CLOB is read before any other check so its text goes through the string branch.
            input = clobAsString((Clob) input, 1024);
        }

        if (input == null) {
            return nullable ? null : 0L;
        } else if (input instanceof Long) {
            return (Long) input;
        } else if (input instanceof Number) {
            // Non-Long numbers are narrowed, so a Double of 2.9 becomes 2 and a BigInteger keeps
            // only its low 64 bits.
            return ((Number) input).longValue();
        } else if (input instanceof Boolean) {
            return ((Boolean) input) ? 1L : 0L;
        } else if (input instanceof String) {
            String trimmedInput = formatStringAsNumeric((String)input, nullable);

            if (StringUtils.isEmpty(trimmedInput)) {
                if (nullable) {
                    return null;
                }
                else {
                    throw new IllegalArgumentException("Received an empty string as input to convert to a long, but nullable is false");
                }
            }

            // See if simple Long.valueOf() succeeds, if it doesn't, use a NumberFormat object to decode the input
            try {
                // Long.valueOf fails on grouped or decimal text such as "1,000" or "7.5"; the
                // fallback below handles both.
                return Long.valueOf(trimmedInput);
            } catch (NumberFormatException e) {
                try {
                    // In an English locale "7.5" gives 7 and "1,000" gives 1000; text that starts
                    // with no number goes on to the boolean fallback.
                    return NumberFormat.getNumberInstance().parse(trimmedInput).longValue();
                } catch (ParseException e1) {
                    boolean aBoolean = Boolean.parseBoolean(trimmedInput);
                    return aBoolean ? 1L : 0L;
                }
            }
        } else if (input instanceof java.sql.Date) {
            // sql.Date and Timestamp are neither Number nor String, so they get their own branches
            // and convert to milliseconds since the epoch.
            return ((java.sql.Date) input).getTime();
        } else if (input instanceof java.sql.Timestamp) {
            return ((java.sql.Timestamp) input).getTime();
        } else if (input instanceof LocalDateTime) {
            // Timestamp.valueOf reads the LocalDateTime in the default time zone, so the resulting
            // millisecond count depends on that zone.
            return java.sql.Timestamp.valueOf((LocalDateTime) input).getTime();
        } else {
            throw new IllegalArgumentException(
                    "Could not convert " + input.getClass().getName() + " \"" + input + "\" to a long.");
        }
    }

    /**
     * Apart from strings and numbers, only sql.Date is accepted; a Timestamp or plain util.Date is
     * rejected.
     */
    public static @Nullable Double convertObjectToDouble(@Nullable Object input, boolean nullable) {

        if (input instanceof Clob) {
            input = clobAsString((Clob) input, 1024);
        }

        if (input == null) {
            return nullable ? null : 0.0D;
        } else if (input instanceof Double) {
            return (Double) input;
        } else if (input instanceof Number) {
            return ((Number) input).doubleValue();
        } else if (input instanceof Boolean) {
            return ((Boolean) input) ? 1D : 0D;
        } else if (input instanceof String) {
            String trimmedInput = formatStringAsNumeric((String) input, nullable);

            if (StringUtils.isEmpty(trimmedInput)) {
                if (nullable) {
                    return null;
                }
                else {
                    throw new IllegalArgumentException("Received an empty string as input to convert to a double, but nullable is false");
                }
            }

            // See if simple Double.valueOf() succeeds, if it doesn't, use a NumberFormat object to decode the input
            try {
                // Double.valueOf accepts exponent forms and "NaN", so "2.5e2" gives 250.0 without
                // using the fallback.
                return Double.valueOf(trimmedInput);
            } catch (NumberFormatException e) {
                try {
                    // In an English locale "1,250.75" gives 1250.75; text with no leading number
                    // goes to the boolean fallback.
                    return NumberFormat.getNumberInstance().parse(trimmedInput).doubleValue();
                } catch (ParseException e1) {
                    return Boolean.parseBoolean(trimmedInput) ? 1D : 0D;
                }
            }
        } else if (input instanceof java.sql.Date) {
            // The sql.Date becomes its epoch millisecond count, widened to double.
            return (double) ((java.sql.Date) input).getTime();
        } else {
            throw new IllegalArgumentException("Could not convert " + input + " to a double.");
        }
    }

    /**
     * The class of the returned number depends on the input rather than being fixed.
     */
    public static @Nullable Number convertObjectToNumber(@Nullable Object input, boolean nullable) {
        if (input instanceof Clob) {
            input = clobAsString((Clob) input, 1024);
        }

        if (input == null) {
            return nullable ? null : 0;
        } else if (input instanceof Number) {
            // A Number is returned unchanged, keeping its class, so an Integer stays an Integer
            // and a BigDecimal stays a BigDecimal.
            return (Number) input;
        } else if (input instanceof String) {
            // Strings go through the BigDecimal converter, so "5" gives BigDecimal 5, "yes" gives
            // 1, and unparseable text throws instead of becoming zero.
            return convertObjectToBigDecimal(input, nullable);
        } else if (input instanceof Boolean) {
            // Booleans become the Integer 1 or 0.
            return ((Boolean) input) ? 1 : 0;
        } else if (input instanceof byte[]) {
            return convertByteArrayToNumber((byte[]) input);
        } else if (input instanceof Time) {
            // A Time yields its epoch milliseconds as a Long; other date types such as sql.Date
            // are rejected by the branch below.
            return ((Time)input).getTime();
        } else {
            throw new IllegalArgumentException("Could not convert " + input + " to a Number.");
        }
    }

    /**
     * The array is read as a big-endian signed integer, and its length picks the result type: 1
     * byte gives Byte, 2 gives Short, 0 or 3 to 4 give Integer, 5 to 8 give Long, and more give
     * BigInteger.
     */
    @NotNull
    private static Number convertByteArrayToNumber(byte[] array) {
        // A single byte keeps its sign, so {0xFF} gives -1, not 255.
        if (array.length == 1) {
            Byte b = array[0];
            if (b == null) {
                throw new IllegalStateException("@NotNull method com/nortetix/data/BasicTypeConverter.convertByteArrayToNumber must not return null");
            } else {
                return b;
            }
        } else {
            // ByteBuffer reads in big-endian order by default, so {0x01, 0x02} gives 258.
            ByteBuffer byteBuffer = ByteBuffer.wrap(array);
            if (array.length == 2) {
                Short s = byteBuffer.getShort();
                if (s == null) {
                    throw new IllegalStateException("@NotNull method com/nortetix/data/BasicTypeConverter.convertByteArrayToNumber must not return null");
                } else {
                    return s;
                }
            } else if (array.length <= 4) {
                // BigInteger rejects an empty array, so length zero is mapped to 0 directly. For
                // three bytes the sign comes from the first byte: {0x00, 0xFF, 0xFF} gives 65535,
                // while {0xFF, 0xFF, 0xFF} gives -1.
                Integer integer = array.length == 0 ? 0 : new BigInteger(array).intValue();
                if (integer == null) {
                    throw new IllegalStateException("@NotNull method com/nortetix/data/BasicTypeConverter.convertByteArrayToNumber must not return null");
                } else {
                    return integer;
                }
            } else if (array.length <= 8) {
                // Five to eight bytes fit in a long without loss, so longValue keeps the full
                // two's-complement value.
                Long l = new BigInteger(array).longValue();
                if (l == null) {
                    throw new IllegalStateException("@NotNull method com/nortetix/data/BasicTypeConverter.convertByteArrayToNumber must not return null");
                } else {
                    return l;
                }
            } else {
                // Longer arrays keep every digit as a BigInteger instead of being narrowed.
                return new BigInteger(array);
            }
        }
    }

    /**
     * Converts string input to a BigDecimal object, guards against an unparseable number string.
     * @param input Input value
     * @param nullable True or false
     * @return A BigDecimal object
     */
    public static @Nullable BigDecimal convertObjectToBigDecimal(@Nullable Object input, boolean nullable) {
        // A CLOB is read up to 1024 characters before the type checks, like the other numeric
        // converters.
        if (input instanceof Clob) {
            input = clobAsString((Clob) input, 1024);
        }

        if (input == null) {
            return nullable ? null : BigDecimal.ZERO;
        }

        // Double and Long are tested before the generic Number branch because they have exact
        // valueOf conversions.
        if (input instanceof BigDecimal)
            return (BigDecimal)input;
        else if (input instanceof Boolean)
            return ((Boolean)input).booleanValue() ? BigDecimal.ONE : BigDecimal.ZERO;
        else if (input instanceof String) {
            // Word answers are checked on the trimmed text before "$" and "+" are removed, so
            // "$yes" does not count as yes.
            String trimmedInput = ((String)input).trim();

            // The four words are matched in any case, so "YES" gives 1 and "No" gives 0.
            if ("true".equalsIgnoreCase(trimmedInput) || "yes".equalsIgnoreCase(trimmedInput)) {
                return BigDecimal.ONE;
            }
            else if ("false".equalsIgnoreCase(trimmedInput) || "no".equalsIgnoreCase(trimmedInput)) {
                return BigDecimal.ZERO;
            }

            // formatStringAsNumeric works on the original input and trims it itself, so the trim
            // above is only used for the word check.
            trimmedInput = formatStringAsNumeric((String)input, nullable);

            if (trimmedInput == null) {
                return nullable ? null : BigDecimal.ZERO;
            }

            try {
                // new BigDecimal keeps the exact digits and scale of the text, so "1.50" keeps
                // scale 2.
                return new BigDecimal(trimmedInput);
            } catch (NumberFormatException e) {
                // This fallback handles grouped text such as "1,234.5" in an English locale;
                // unlike the other numeric converters, text that still cannot be parsed throws
                // instead of becoming zero.
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                try {
                    Number number = numberFormat.parse(trimmedInput);
                    // Going through number.toString gives the parsed Long or Double in its
                    // shortest decimal form, such as "1234.5".
                    return new BigDecimal(number.toString());
                } catch (ParseException e1) {
                    throw new IllegalArgumentException("Could not convert " + input + " to a BigDecimal.");
                }
            }
        }
        else if (input instanceof Double)
            return BigDecimal.valueOf(((Double)input).doubleValue());
        else if (input instanceof Long)
            return BigDecimal.valueOf(((Long)input).longValue());
        else if (input instanceof Number)
            return BigDecimal.valueOf(((Number)input).doubleValue());
        else
            throw new IllegalArgumentException("Could not convert " + input + " to a BigDecimal.");
    }

    /**
     * Strips out currency indicators from the input string
     * @param input An input string potentially including currency
     * @param nullable True or false
     * @return The input string without currency indicators, null if input is empty
     */
    private static @Nullable String formatStringAsNumeric(String input, boolean nullable) {
        // Every "$" is removed wherever it appears, not just as a prefix, so "-$5" becomes "-5"
        // and "1$0" becomes "10". The exception below names BigDecimal whichever converter called
        // this method.
        String trimmedInput = input.trim().replace("$", "");

        if (trimmedInput.isEmpty()) {
            if (nullable)
                return null;
            else
                throw new IllegalArgumentException("Received an empty string as input to convert to a BigDecimal, but nullable is false");
        }

        // If the string starts with a plus sign, remove the plus sign
        if (trimmedInput.startsWith("+")) {
            // Only one leading plus is removed, and the text is trimmed again, so "+ 42" gives
            // "42".
            trimmedInput = trimmedInput.substring(1).trim();
        }

        return trimmedInput;
    }

    public static @Nullable Boolean convertObjectToBoolean(@Nullable Object input, boolean nullable) {

        if (input instanceof Clob) {
            // Twenty-four characters is enough for any word accepted below; a longer CLOB is cut
            // and ends in "...", which then reads as false.
            input = clobAsString((Clob) input, 24);
        }

        if (input == null) {
            return nullable ? null : false;
        } else if (input instanceof Boolean) {
            return (Boolean) input;
        } else if (input instanceof Number) {
            // The number is narrowed to int before the zero test, so 0.5 gives false, and so does
            // a Long of 4294967296, whose low 32 bits are zero.
            return ((Number) input).intValue() != 0;
        } else if (input instanceof String) {
            // Unlike the numeric converters, "$" and "+" are not stripped here.
            String trimmedString = ((String) input).trim();

            if (trimmedString.isEmpty()) {
                if (nullable) {
                    return null;
                }
                else {
                    throw new IllegalArgumentException("Received an empty string as input to convert to a boolean, but nullable is false");
                }
            }

            // "yes" and "no" in any case are mapped to their boolean words before parsing.
            if ("yes".equalsIgnoreCase(trimmedString)) {
                trimmedString = "true";
            }
            else if ("no".equalsIgnoreCase(trimmedString)) {
                trimmedString = "false";
            }
            // Boolean.valueOf is true only for "true" in any case; other text such as "1" or "Y"
            // gives false without an exception.
            return Boolean.valueOf(trimmedString);
        } else {
            throw new IllegalArgumentException("Could not convert " + input + " to a boolean.");
        }
    }

    public static @Nullable Byte convertObjectToByte(@Nullable Object input, boolean nullable) {

        if (input instanceof Clob) {
            // CLOB text is capped at 8 characters, which covers any byte value written in decimal.
            input = clobAsString((Clob) input, 8);
        }

        if (input == null) {
            return nullable ? null : (byte) 0;
        } else if (input instanceof Byte) {
            return (Byte) input;
        } else if (input instanceof Number) {
            // Numbers wrap to 8 bits, so the Integer 300 becomes 44 and 255 becomes -1.
            return ((Number) input).byteValue();
        } else if (input instanceof String) {
            String trimmedString = ((String) input).trim();

            if (trimmedString.isEmpty()) {
                if (nullable) {
                    return null;
                }
                else {
                    throw new IllegalArgumentException("Received an empty string as input to convert to a byte, but nullable is false");
                }
            }

            // The text goes through convertObjectToNumber and then the BigDecimal rules, so "yes"
            // gives 1, "$7" gives 7, and "300" also wraps to 44. Booleans have no branch of their
            // own and are rejected.
            return Objects.requireNonNull(convertObjectToNumber(trimmedString, nullable)).byteValue();
        } else {
            throw new IllegalArgumentException("Could not convert " + input + " to a byte.");
        }
    }

    public static @Nullable Short convertObjectToShort(@Nullable Object input, boolean nullable) {

        if (input instanceof Clob) {
            // CLOB text is capped at 32 characters before parsing.
            input = clobAsString((Clob) input, 32);
        }

        if (input == null) {
            return nullable ? null : (short) 0;
        } else if (input instanceof Short) {
            return (Short) input;
        } else if (input instanceof Number) {
            // Numbers wrap to 16 bits, so the Integer 40000 becomes -25536.
            return ((Number) input).shortValue();
        } else if (input instanceof Boolean) {
            return (((Boolean) input)) ? (short) 1 : (short) 0;
        } else if (input instanceof String) {
            String trimmedInput = formatStringAsNumeric((String) input, nullable);

            if (StringUtils.isEmpty(trimmedInput)) {
                if (nullable) {
                    return null;
                }
                else {
                    throw new IllegalArgumentException("Received an empty string as input to convert to a short, but nullable is false");
                }
            }

            // See if simple Short.valueOf() succeeds, if it doesn't, use a NumberFormat object to decode the input
            try {
                // Short.valueOf rejects values outside -32768 to 32767 as well as grouped text, so
                // "40000" moves on to the fallback.
                return Short.valueOf(trimmedInput);
            } catch (NumberFormatException e) {
                try {
                    // The locale parser reads "40000" as a Long, and shortValue wraps it to -25536
                    // instead of failing.
                    return NumberFormat.getNumberInstance().parse(trimmedInput).shortValue();
                } catch (ParseException e1) {
                    return Boolean.parseBoolean(trimmedInput) ? (short) 1 : (short) 0;
                }
            }
        } else {
            throw new IllegalArgumentException("Could not convert " + input + " to a short.");
        }
    }

    /**
     * nullable is a boxed Boolean and is unboxed wherever it is read, so passing null for it fails
     * with a NullPointerException.
     */
    public static @Nullable Time convertObjectToTime(@Nullable Object input, Boolean nullable) {

        if (input instanceof Clob) {
            input = clobAsString((Clob) input, 1024);
        }

        if (input == null) {
            // Time(0) is the epoch instant, which shows as midnight only in a UTC default time
            // zone.
            return nullable ? null : new Time(0);
        } else if (input instanceof Time) {
            return (Time) input;
        } else if (input instanceof Number) {
            // A number is taken as epoch milliseconds, date part included.
            return new Time(((Number) input).longValue());
        } else if (input instanceof java.util.Date) {
            // Timestamp and sql.Date are util.Date subclasses and land here. The time of day is
            // kept in the default time zone while the date is moved to 1970-01-01, which matches
            // the date that parsed time strings get.
            GregorianCalendar cal = new GregorianCalendar(TimeZone.getDefault());
            cal.setTimeInMillis(((java.util.Date)input).getTime());
            cal.set(1970, GregorianCalendar.JANUARY, 1);
            return new Time(cal.getTimeInMillis());
        } else if (input instanceof String) {
            // Date-and-time text is cut to its time part and then parsed with a pattern chosen by
            // its colon count.
            String trimmedString = ((String) input).trim();

            if (trimmedString.isEmpty()) {
                if (nullable) {
                    return null;
                }
                else {
                    throw new IllegalArgumentException("Received an empty string as input to convert to a Time, but nullable is false");
                }
            }

            // A marker with or without a preceding space is found, so both "2:30 pm" and "2:30pm"
            // put the cut just before "pm".
            int amPmIndex = -1;
            if (trimmedString.toLowerCase().endsWith(" am") || trimmedString.toLowerCase().endsWith(" pm")) {
                amPmIndex = trimmedString.length()-3;
            } else if (trimmedString.toLowerCase().endsWith("am") || trimmedString.toLowerCase().endsWith("pm")) {
                amPmIndex = trimmedString.length()-2;
            }
            // The marker is normalised to a single space plus upper case, such as " PM", to match
            // the "a" field of the patterns below, which uses the default locale's AM/PM symbols.
            String amPmSuffix = "";
            if (amPmIndex != -1) {
                amPmSuffix = " " + trimmedString.substring(amPmIndex).trim().toUpperCase();
                trimmedString = trimmedString.substring(0, amPmIndex);
            }
            // When StringUtils.textAfter finds text after a space, only that part is parsed;
            // otherwise the whole string is. The marker is removed before this step so its own
            // space is not taken as the split point, and it is added back afterwards.
            trimmedString = StringUtils.textAfter(trimmedString, " ").orElse(trimmedString).trim() + amPmSuffix;

            try {
                // The number of colons picks the pattern: 0 gives hours only, 1 gives hours and
                // minutes, and 2 or more gives hours, minutes and seconds. "2:30pm" becomes "2:30
                // PM", has one colon, and parses with "hh:mm a" as 14:30.
                int count = StringUtils.patternCount(trimmedString, ":");
                java.util.Date date;
                if (count == 0) {
                    date = new SimpleDateFormat(amPmIndex == -1 ? "HH" : "hh a").parse(trimmedString);
                } else if (count == 1) {
                    date = new SimpleDateFormat(amPmIndex == -1 ? "HH:mm" : "hh:mm a").parse(trimmedString);
                } else {
                    date = new SimpleDateFormat(amPmIndex == -1 ? "HH:mm:ss" : "hh:mm:ss a").parse(trimmedString);
                }
                // Patterns without date fields parse to 1970-01-01 in the default time zone, so
                // the Time holds only a time of day.
                return new Time(date.getTime());
            } catch (ParseException e) {
                throw new IllegalArgumentException("Could not parse string value '" + input + "' as a time value");
            }
        } else {
            throw new IllegalArgumentException("Could not convert " + input + " to a time.");
        }
    }


    /**
     * Convert an object to a java.sql.Date.
     * @param input Date as a string, or any value that can be converted to a long
     * @param nullable True or false
     * @return A java.sql.Date object
     * @throws IllegalArgumentException if the input cannot be parsed as a date
     */
    public static @Nullable Date convertObjectToSqlDate(@Nullable Object input, Boolean nullable) throws IllegalArgumentException {
        // A sql.Date is returned as the same instance, and the test comes before the null check so
        // it costs nothing for the common case.
        if (input instanceof Date) {
            return (Date) input;
        } else if (input == null) {
            return nullable ? null : new Date(0);
        }

        // The milliseconds are copied unchanged, so a time of day in the source, for example from
        // a Timestamp, is not cleared in the resulting sql.Date.
        return new Date(Objects.requireNonNull(convertObjectToUtilDate(input, nullable)).getTime());
    }

    /**
     * Converts a value to a java.util.Date
     * @param input An input value
     * @param nullable True or false
     * @return A java.util.Date object
     * @throws IllegalArgumentException if the input can not be parsed as a date
     */
    public static java.util.@Nullable Date convertObjectToUtilDate(@Nullable Object input, Boolean nullable) throws IllegalArgumentException {

        // The CLOB is read up to 1024 characters so the string branch can parse it.
        if (input instanceof Clob) {
            input = clobAsString((Clob) input, 1024);
        }

        if (input == null) {
            return nullable ? null : new java.util.Date(0);
        } else if (input instanceof java.util.Date) {
            // Any util.Date subclass, Timestamp included, is copied into a new plain Date, so
            // nanoseconds below the millisecond are lost and later changes to the input do not
            // affect the result.
            return new java.util.Date(((java.util.Date) input).getTime());
        } else if (input instanceof XMLGregorianCalendar) {
            // The raw offset of the default zone, without daylight saving, is subtracted from the
            // calendar's instant; with a default zone one hour ahead of UTC, the result is 3600000
            // ms earlier.
            return new java.util.Date(((XMLGregorianCalendar) input).toGregorianCalendar().getTime().getTime() + (TimeZone.getDefault().getRawOffset() * -1));
        } else if (input instanceof Number) {
            // Numbers are epoch milliseconds; fractional parts are dropped by longValue.
            return new java.util.Date(((Number) input).longValue());
        } else if (input instanceof String inputString) {
            String trimmedString = inputString.trim();
            if (trimmedString.isEmpty()) {
                if (nullable) {
                    return null;
                }
                else {
                    throw new IllegalArgumentException("Received an empty string as input to convert to a Date, but nullable is false");
                }
            }
            try {
                // FlexibleDateFormat is tried first for the text.
                return new java.util.Date(new FlexibleDateFormat().parse(trimmedString).getTime());
            } catch (ParseException e) {
                try {
                    // When FlexibleDateFormat rejects the text, plain digits are read as epoch
                    // milliseconds, so "86400000" gives one day after the epoch.
                    return new java.util.Date(Long.parseLong(trimmedString));
                } catch (NumberFormatException ex) {
                    throw new IllegalArgumentException("Could not parse string value '" + input + "' as a date value, or as a long integer");
                }
            }
        } else {
            throw new IllegalArgumentException("Could not convert value '" + input + "' as a date value");
        }
    }

    /**
     * Reads an input string from a CLOB, truncating it with "..." if it is longer than maxLength
     * @param clob Clob
     * @param maxLength Maximum length
     * @return String
     */
    private static String clobAsString(Clob clob, int maxLength) {
        // Clob.getSubString counts positions from 1, so reading starts at the first character.
        try {
            // A CLOB no longer than maxLength is returned whole; the result never exceeds
            // maxLength characters.
            if (clob.length() <= maxLength) {
                return clob.getSubString(1, (int) clob.length());
            } else {
                // The text is cut to maxLength-3 characters plus "...", giving exactly maxLength:
                // with maxLength 24 and a 30-character CLOB, 21 characters plus "..." come back.
                // Numeric converters then parse this shortened text.
                return clob.getSubString(1, maxLength-3) + "...";
            }
        } catch (SQLException throwable) {
                // SQLException is wrapped as an unchecked IllegalArgumentException, the exception
                // type used throughout this class.
                throw new IllegalArgumentException("Cannot read from CLOB: " + clob, throwable);
        }
    }

    /**
     * A non-nullable null gives an empty reader instead of null.
     */
    public static @Nullable Reader convertObjectToCharacterStream(@Nullable Object input, Boolean nullable) {

        if (input == null) {
            return nullable ? null : new StringReader("");
        }

        // A Reader is returned as the same instance, and a Clob gives its own character stream,
        // which is not cut the way clobAsString text is.
        if (input instanceof Reader)
            return (Reader)input;
        else if (input instanceof Clob)
            try {
                // The CLOB's stream is read lazily by the caller and depends on the CLOB staying
                // valid.
                return ((Clob)input).getCharacterStream();
            } catch (SQLException e) {
                throw new IllegalArgumentException("Error occurred while attempting to convert " + input + " to a Reader.", e);
            }

        // Other values are rendered by convertObjectToString, so dates, byte flags and numbers
        // follow its formatting rules.
        String stringVersion = convertObjectToString(input, nullable);
        // input is non-null here, and convertObjectToString returns a string for every non-null
        // input, so this check does not fail.
        return new StringReader(Objects.requireNonNull(stringVersion));
    }

    /**
     * nullable is boxed and unboxed on use, so it must not be null. Clob inputs have no branch
     * here and are rejected.
     */
    public static @Nullable Timestamp convertObjectToTimestamp(@Nullable Object input, Boolean nullable) {
        if (input == null) {
            // A non-nullable null gives the epoch instant.
            return nullable ? null : new Timestamp(0L);
        } else if (input instanceof Timestamp) {
            return (Timestamp) input;
        } else if (input instanceof java.util.Date) {
            // sql.Date and Time are util.Date subclasses and are converted by their milliseconds
            // here.
            return new Timestamp(((java.util.Date) input).getTime());
        } else if (input instanceof Number) {
            return new Timestamp(((Number) input).longValue());
        } else if (input instanceof XMLGregorianCalendar) {
            // Unlike convertObjectToUtilDate, no time zone offset is subtracted here, so the same
            // calendar can give instants that differ between the two methods.
            return new Timestamp(((XMLGregorianCalendar) input).toGregorianCalendar().getTimeInMillis());
        } else if (input instanceof String) {
            String trimmedString = ((String) input).trim();

            if (trimmedString.isEmpty()) {
                if (nullable) {
                    return null;
                }
                else {
                    throw new IllegalArgumentException("Received an empty string as input to convert to a Timestamp, but nullable is false");
                }
            }

            // SimpleDateFormat.parse may stop before the end of the text, so "... HH:mm:ss.123"
            // also parses here with the fraction dropped; the pattern is read in the default time
            // zone.
            try {
                // Try local format yyyy-MM-dd HH:mm:ss to preserve time, if possible
                return new Timestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(trimmedString).getTime());
            } catch (ParseException e) {
                // Text without a full date and time, such as a date alone, falls through to
                // FlexibleDateFormat.
                try {
                    // Try a more flexible input parser (yyyy-MM-dd, or MM/dd/yyyy, etc)
                    return new Timestamp(new FlexibleDateFormat().parse(trimmedString).getTime());
                } catch (ParseException e1) {
                    throw new IllegalArgumentException("Could not parse string value '" + input + "' as a timestamp value");
                }
            }
        } else {
            throw new IllegalArgumentException("Could not convert value '" + input + "' as a timestamp value");
        }
    }

    /**
     * nullable is boxed and unboxed on use, so it must not be null.
     */
    public static @Nullable XMLGregorianCalendar convertObjectToXMLGregorianCalendar(@Nullable Object input, Boolean nullable) {
        // A null with nullable false goes on to convertObjectToTimestamp, which gives the epoch
        // instant.
        if ((input == null) && nullable) {
            return null;
        }

        if (input instanceof XMLGregorianCalendar) {
            return (XMLGregorianCalendar) input;
        }

        // Every non-calendar input is first turned into a Timestamp, so it must be an input that
        // method accepts, such as a date, number or date string.
        Timestamp timestamp = convertObjectToTimestamp(input, nullable);
        if (timestamp == null) {
            if (nullable) {
                return null;
            }
            timestamp = new Timestamp(System.currentTimeMillis());
        }
        // The calendar uses the default time zone and locale, so the XML value carries the default
        // zone's offset for that instant.
        GregorianCalendar result = new GregorianCalendar();
        result.setTimeInMillis(timestamp.getTime());
        try {
            // A new DatatypeFactory is looked up on each call.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(result);
        } catch (DatatypeConfigurationException e) {
            // A factory configuration failure is rethrown unchecked because the method declares no
            // checked exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * A non-nullable null gives an empty array.
     */
    public static byte @Nullable [] convertObjectToByteArray(@Nullable Object input, boolean nullable) {
        try {
            if (input == null) {
                return nullable ? null : new byte[0];
            }

            if (input instanceof byte[]) {
                return (byte[]) input;
            } else if (input instanceof InputStream) {
                // The whole stream is read through IOUtils.inputStreamAsBytes; an IOException from
                // it becomes an IllegalArgumentException.
                return IOUtils.inputStreamAsBytes((InputStream) input);
            } else if (input instanceof CharSequence) {
                // Text is encoded as UTF-8, so "é" gives two bytes. Blob inputs have no branch
                // here and fall to the exception below.
                return String.valueOf((CharSequence) input).getBytes(StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Error occurred while attempting to convert " + input + " to a a byte array.", e);
        }

        throw new IllegalArgumentException("Could not convert " + input + " to an InputStream.");
    }

    /**
     * Returned streams are not buffered or copied; a non-nullable null gives an empty stream.
     */
    public static @Nullable InputStream convertObjectToBinaryStream(@Nullable Object input, boolean nullable) {
        try {
            if (input == null) {
                return nullable ? null : new ByteArrayInputStream(new byte[0]);
            }

            if (input instanceof InputStream) {
                return (InputStream) input;
            } else if (input instanceof byte[]) {
                // ByteArrayInputStream reads the given array without copying it, so later changes
                // to the array show up in the stream.
                return new ByteArrayInputStream((byte[]) input);
            } else if (input instanceof Blob) {
                // A Blob's stream comes from the driver, and a SQLException from it becomes an
                // IllegalArgumentException. Strings and other types are rejected.
                return ((Blob) input).getBinaryStream();
            }
        } catch (SQLException e) {
            throw new IllegalArgumentException("Error occurred while attempting to convert " + input + " to an InputStream.", e);
        }

        throw new IllegalArgumentException("Could not convert " + input + " to an InputStream.");
    }
}

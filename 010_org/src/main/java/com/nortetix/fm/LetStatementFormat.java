package com.nortetix.fm;

import com.nortetix.shared.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Return an FM Let statement that represents the input object
 */
public class LetStatementFormat {

    private static final String RECURSE = "?";

    /**
     * SimpleDateFormat is not thread-safe, so one instance should not be shared across threads.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("H,m,s");
    SimpleDateFormat dateFormat = new SimpleDateFormat("M,d,yyyy");

    /**
     * format an arbitrary object into a Let statement representation
     *
     * @param payload object to format (or list)
     * @return string that represents the object (or list)
     */
    public String format(@NotNull Object payload) throws Exception {
        // A top-level list yields one Let statement per element, joined by newlines; an empty list
        // yields an empty string.
        if (payload instanceof Iterable && !(payload instanceof Map)) {
            Iterable it = (Iterable) payload;
            List<String> lines = new ArrayList<>();
            for (Object eachObject : it) {
                String eachLine = format(eachObject);
                lines.add(eachLine);
            }
            return StringUtils.join("\n", lines.toArray());
        } else {
            StringBuilder sb = new StringBuilder("Let([");
            String delim = "";
            _formatRecursive(payload, sb, delim, "");
            sb.append("];True)");
            return sb.toString();
        }
    }

    /**
     * private, just format a single object into the output stream
     *
     * @param payload  object to render
     * @param sb       output stream
     * @param delim    delimiter to put before the first definition
     * @param prefix   short string prefix to add to member variable names
     */
    private void _formatRecursive(@NotNull Object payload, StringBuilder sb, String delim, String prefix) {
        if (payload instanceof Map) {
            Map payloadMap = (Map) payload;
            for (Object eachEntryObject: payloadMap.entrySet()) {
                Map.Entry eachEntry = (Map.Entry) eachEntryObject;
                String s = fmRepresentationOf(eachEntry.getValue());
                // Identity comparison works because fmRepresentationOf returns the RECURSE
                // constant itself, so a string value "?" is never mistaken for it, being quoted
                // first.
                if (s == RECURSE) {
                    // The delimiter is set only if the nested call wrote something, so an empty
                    // nested map or object adds no stray ";".
                    int lengthBefore = sb.length();
                    _formatRecursive(eachEntry.getValue(), sb, delim, prefix + eachEntry.getKey()+".");
                    if (sb.length() > lengthBefore) {
                        delim = ";";
                    }
                } else {
                    String def = delim + "$" + prefix + eachEntry.getKey() + '=' + s;
                    delim = ";";  // add on second+ iteration
                    sb.append(def);
                }
            }
        } else if (payload instanceof Iterable) {
            // Lists are only reached through recursion, which always passes a prefix ending in
            // ".", removed here so entries read like $name[1]=...
            assert(!prefix.isEmpty());
            String prefixNoDot = prefix.substring(0, prefix.length()-1);
            int i = 1;
            for (Object each : (Iterable) payload) {
                String s = fmRepresentationOf(each);
                // Elements needing recursion are written with toString() rather than expanded, so
                // lists are flattened one level only.
                sb.append(delim).append("$").append(prefixNoDot).append("[").append(i).append("]=").append(s.equals(RECURSE) ? each.toString() : s);
                delim = ";";
                i++;
            }
        } else {
            // Only fields declared on the payload's own class are read; inherited fields are
            // skipped.
            for (Field eachField : payload.getClass().getDeclaredFields()) {
                int mods = eachField.getModifiers();
                if (Modifier.isTransient(mods)) {
                    continue;
                }
                if (Modifier.isStatic(mods)) {
                    continue;
                }
                // Non-public fields need setAccessible before get; public ones are read as they
                // stand.
                if (!Modifier.isPublic(mods)) {
                    eachField.setAccessible(true);
                }
                Object value = null;
                try {
                    value = eachField.get(payload);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                String name = eachField.getName();
                String representation = fmRepresentationOf(value);
                if (representation == RECURSE) {
                    int lengthBefore = sb.length();
                    _formatRecursive(value, sb, delim, prefix + name + ".");
                    if (sb.length() > lengthBefore) {
                        delim = ";";
                    }
                } else {
                    String def = delim + "$" + prefix + name + '=' + representation;
                    delim = ";";  // add on second+ iteration
                    sb.append(def);
                }
            }
        }
    }

    /**
     * return a string suitable for FM Let statement representation of value passed in
     *
     * @param value  value represent
     * @return an FM expression representing the value passed in, or RECURSE if further recursion is required
     */
    private String fmRepresentationOf(Object value) {
        // Null becomes an empty string, so it renders as "" rather than recursing.
        if (value == null) {
            value = "";
        }
        if (value instanceof Number) {
            return value.toString();
        } else if (value instanceof Boolean) {
            return ((Boolean)value) ?  "True" : "False";
        } else if (value instanceof Time) {
            return "Time("+timeFormat.format(value) + ")";
        } else if (value instanceof Date) {
            return "Date("+dateFormat.format(value) + ")";
        } else if (value instanceof String || value instanceof Character) {
            return "\"" + quote(value.toString()) + "\"";
        } else if (value instanceof LocalDate) {
            return "Date("+((LocalDate)value).format(DateTimeFormatter.ofPattern("M,d,yyyy")) + ")";
        } else if (value instanceof LocalTime) {
            return "Time("+((LocalTime)value).format(DateTimeFormatter.ofPattern("H,m,s")) + ")";
        } else if (value instanceof LocalDateTime) {
            LocalDateTime dt = (LocalDateTime)value;
            // A LocalDateTime of 2024-3-5 14:07:09 becomes Timestamp(Date(3,5,2024),Time(14,7,9)).
            return "Timestamp("+fmRepresentationOf(dt.toLocalDate()) + "," +fmRepresentationOf(dt.toLocalTime()) + ")";
        }
        return RECURSE;
    }

    /**
     * quote a static string for use in Let statement
     *
     * @param value string to quote
     * @return quoted value
     */
    private String quote(@NotNull String value) {
        // Backslashes and double quotes are escaped with a backslash and newlines turned into the
        // pilcrow, since a literal line break would end the quoted text.
        return value.replace("\\", "\\\\").replaceAll("\"", "\\\\\"").replaceAll("\n", "\u00b6");
    }

}

/*
 * Static helpers for JDBC work. They close statements, connections and result sets, logging
 * failures instead of throwing them; bind an argument array to a prepared statement; print a
 * result set as tab-separated text; read column labels; and convert loose values into the Java
 * type that matches a java.sql.Types code. convertObjectToDataType picks one of the
 * convertObjectTo* methods by type code. Those converters return null for null, return an instance
 * of the target type as it is, convert other Numbers and parse Strings. The logger is the only
 * shared state.
 */
package com.nortetix.database;

import com.nortetix.format.FlexibleDateFormat;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.Nullable;

public class JDBCUtils {
	private static final Logger log = Logger.getLogger(JDBCUtils.class.getName());

	/**
	 * Catches Throwable, so any failure, including the NullPointerException from a null argument,
	 * is logged at WARNING rather than propagated.
	 */
	public static void closeQuietly(PreparedStatement ps) {
		try {
			ps.close();
		} catch (Throwable e) {
			log.log(Level.WARNING, "Unable to close " + ps, e);
		}
	}

	/**
	 * A null connection is ignored; only SQLException is caught, so runtime exceptions from close
	 * still propagate.
	 */
	public static void closeQuietly(Connection connection) {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				log.log(Level.WARNING, "Unable to close " + connection, e);
			}
		}
	}

	public static void closeQuietly(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
				log.log(Level.WARNING, "Unable to close " + rs, e);
			}
		}
	}

	/**
	 * Binds array elements in order to JDBC's 1-based parameter indexes, so args[0] goes to
	 * parameter 1; an empty array binds nothing.
	 */
	public static void populateArgs(PreparedStatement ps, Object[] args) throws SQLException {
		for (int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
	}

	/**
	 * Writes a header of column names, then one line per row, each value followed by a tab. With a
	 * null output the text is collected in a StringBuilder and logged at INFO. IOException from
	 * the Appendable is wrapped in RuntimeException.
	 */
	public static void dumpResultSet(ResultSet rs, @Nullable Appendable output, boolean rewindOneRow) throws SQLException {
		try {
			ResultSetMetaData meta = rs.getMetaData();
			Appendable _output;
			if (output == null) {
				_output = new StringBuilder();
			} else {
				_output = output;
			}

			for (int n = 0; n < meta.getColumnCount(); n++) {
				_output.append(meta.getColumnName(n + 1) + "\t");
			}

			// When rewindOneRow is set, the current row is printed before advancing
			boolean skipRow = rewindOneRow;
			// Because of short-circuit evaluation, rs.next() is not called while skipRow is true,
			// so the first pass prints whatever row the cursor is on. Example: cursor on row 3 of
			// 5 prints rows 3, 4 and 5; the caller must already be on a valid row.
			while (skipRow || rs.next()) {
				skipRow = false;
				_output.append("\n");
				for (int n = 0; n < meta.getColumnCount(); n++) {
					// String concatenation prints SQL NULL values as the text "null".
					_output.append(rs.getObject(n + 1) + "\t");
				}
			}

			if (output == null) {
				log.info(_output.toString());
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Retrieves all of the column labels found in the result set's current row.
	 * Note that this does NOT move through the result set, so calling this
	 * method repeatedly will keep returning the same list over and over again.
	 */
	public static Collection<? extends String> columnLabelsFor(ResultSet currentRow) throws SQLException {
		// Uses getColumnLabel, so AS aliases appear here, while dumpResultSet's header uses
		// getColumnName.
		ResultSetMetaData metaData = currentRow.getMetaData();
		int columnCount = metaData.getColumnCount();
		ArrayList<String> result = new ArrayList<String>(columnCount);
		for (int i = 0; i < columnCount; i++) {
			result.add(metaData.getColumnLabel(i + 1));
		}

		return result;
	}

	public static Object convertStringToDataType(String text, int dataType) {
		// Strings go through the same converters, so they reach the String-parsing branch of each
		// one.
		return convertObjectToDataType(text, dataType);
	}
	/**
	 * Converts the object to the specified data type.
	 */
	public static Object convertObjectToDataType(Object input, int dataType) {
		try {
			// Type codes not listed here, such as NCHAR, NVARCHAR or BLOB, fall through to the
			// IllegalArgumentException below.
			switch (dataType) {
				case Types.BIGINT:
					return convertObjectToLong(input);
				case Types.BIT:
				case Types.BOOLEAN:
					return convertObjectToBoolean(input);
				case Types.CHAR:
				case Types.CLOB:
					return convertObjectToString(input);
				case Types.DATE:
					return convertObjectToDate(input);
				case Types.DECIMAL:
				case Types.NUMERIC:
					return convertObjectToBigDecimal(input);
				case Types.DOUBLE:
					return convertObjectToDouble(input);
				case Types.FLOAT:
				case Types.REAL:
					return convertObjectToFloat(input);
				case Types.INTEGER:
					return convertObjectToInteger(input);
				case Types.LONGNVARCHAR:
				case Types.LONGVARCHAR:
					return convertObjectToString(input);
				case Types.SMALLINT:
					return convertObjectToShort(input);
				case Types.TIME:
					return convertObjectToTime(input);
				case Types.TIMESTAMP:
					return convertObjectToTimestamp(input);
				case Types.TINYINT:
					return convertObjectToByte(input);
				case Types.VARCHAR:
					return convertObjectToString(input);
			}

			throw new IllegalArgumentException("Unsupported conversion to SQL type " + dataType
			    + "; will return null for input " + input);
		} catch (NumberFormatException e) {
			throw e;
		}
	}

	public static boolean isText(int dataType) {
		// ARRAY counts as text here.
		return dataType == Types.CHAR || dataType == Types.LONGVARCHAR || dataType == Types.VARCHAR
		    || dataType == Types.CLOB || dataType == Types.ARRAY || dataType == Types.NCHAR
		    || dataType == Types.NVARCHAR;
	}

	public static boolean isNumber(int dataType) {
		// BIT and BOOLEAN count as numbers here.
		return dataType == Types.NUMERIC || dataType == Types.DOUBLE || dataType == Types.INTEGER
		    || dataType == Types.FLOAT || dataType == Types.REAL || dataType == Types.BIGINT
		    || dataType == Types.BIT || dataType == Types.TINYINT || dataType == Types.SMALLINT
		    || dataType == Types.DECIMAL || dataType == Types.BOOLEAN;
	}

	public static String convertObjectToString(Object input) {
		if (input == null) {
			return null;
		} else {
			return String.valueOf(input);
		}
	}

	public static Integer convertObjectToInteger(Object input) {
		if (input == null) {
			return null;
		} else if (input instanceof Integer) {
			return (Integer) input;
		} else if (input instanceof Number) {
			// Narrowing uses Number.intValue, so a Double 3.9 becomes 3, and a Long outside the
			// int range wraps.
			return ((Number) input).intValue();
		} else if (input instanceof String) {
			// No trimming or decimal handling: "3.5" or " 7" throw NumberFormatException, a
			// subclass of IllegalArgumentException.
			return Integer.valueOf((String) input);
		}

		throw new IllegalArgumentException("Could not convert " + input + " to an integer.");
	}

	public static Float convertObjectToFloat(Object input) {
		if (input == null) {
			return null;
		} else if (input instanceof Float) {
			return (Float) input;
		} else if (input instanceof Number) {
			return ((Number) input).floatValue();
		} else if (input instanceof String) {
			return Float.valueOf((String) input);
		}

		throw new IllegalArgumentException("Could not convert " + input + " to a float.");
	}

	public static Long convertObjectToLong(Object input) {
		if (input == null) {
			return null;
		} else if (input instanceof Long) {
			return (Long) input;
		} else if (input instanceof Number) {
			return ((Number) input).longValue();
		} else if (input instanceof String) {
			return Long.valueOf((String) input);
		} else if (input instanceof Date) {
			// A Date converts to its epoch milliseconds.
			return ((Date) input).getTime();
		}

		throw new IllegalArgumentException("Could not convert " + input + " to a long.");
	}

	public static Double convertObjectToDouble(Object input) {
		if (input == null) {
			return null;
		} else if (input instanceof Double) {
			return (Double) input;
		} else if (input instanceof Number) {
			return ((Number) input).doubleValue();
		} else if (input instanceof String) {
			return Double.valueOf((String) input);
		} else if (input instanceof Date) {
			return (double) ((Date) input).getTime();
		}

		throw new IllegalArgumentException("Could not convert " + input + " to a double.");
	}

	public static BigDecimal convertObjectToBigDecimal(Object input) {
		if (input == null) {
			return null;
		} else if (input instanceof BigDecimal) {
			return (BigDecimal) input;
		} else if (input instanceof String) {
			return new BigDecimal((String) input);
		} else if (input instanceof Double) {
			// BigDecimal.valueOf(double) goes through Double.toString, so 0.1 gives 0.1 rather
			// than the exact binary expansion.
			return BigDecimal.valueOf((Double) input);
		} else if (input instanceof Long) {
			return BigDecimal.valueOf((Long) input);
		} else if (input instanceof Number) {
			// Other Numbers pass through double. A Float 0.1f becomes 0.10000000149011612, and a
			// large BigInteger loses digits beyond double precision.
			return BigDecimal.valueOf(((Number) input).doubleValue());
		}

		throw new IllegalArgumentException("Could not convert " + input + " to a BigDecimal.");
	}

	public static Boolean convertObjectToBoolean(Object input) {
		if (input == null) {
			return null;
		} else if (input instanceof Boolean) {
			return (Boolean) input;
		} else if (input instanceof Number) {
			// Truncated to int before the test, so 0.5 becomes 0 and gives false.
			return ((Number) input).intValue() != 0;
		} else if (input instanceof String) {
			// Only "true", ignoring case, gives true; "1" or "yes" give false.
			return Boolean.valueOf((String) input);
		}

		throw new IllegalArgumentException("Could not convert " + input + " to a boolean.");
	}

	public static Byte convertObjectToByte(Object input) {
		if (input == null) {
			return null;
		} else if (input instanceof Byte) {
			return (Byte) input;
		} else if (input instanceof Number) {
			// byteValue wraps, so 200 becomes -56.
			return ((Number) input).byteValue();
		} else if (input instanceof String) {
			return Byte.valueOf((String) input);
		}

		throw new IllegalArgumentException("Could not convert " + input + " to a byte.");
	}

	public static Short convertObjectToShort(Object input) {
		if (input == null) {
			return null;
		} else if (input instanceof Short) {
			return (Short) input;
		} else if (input instanceof Number) {
			// shortValue wraps, so 40000 becomes -25536.
			return ((Number) input).shortValue();
		} else if (input instanceof String) {
			return Short.valueOf((String) input);
		}

		throw new IllegalArgumentException("Could not convert " + input + " to a short.");
	}

	public static Time convertObjectToTime(Object input) {
		if (input == null) {
			return null;
		} else if (input instanceof Time) {
			return (Time) input;
		} else if (input instanceof Number) {
			// A Number is taken as epoch milliseconds.
			return new Time(((Number) input).longValue());
		} else if (input instanceof String) {
			try {
				// Only the time of day is parsed, so the date part is the epoch day in the JVM
				// default time zone. A new formatter is built per call.
				Date date = new SimpleDateFormat("HH:mm:ss").parse((String) input);
				return new Time(date.getTime());
			} catch (ParseException e) {
				throw new IllegalArgumentException("Could not parse string value '" + input
				    + "' as a time value");
			}
		}

		throw new IllegalArgumentException("Could not convert " + input + " to a time.");
	}

	public static java.sql.Date convertObjectToDate(Object input) {
		if (input == null) {
			return null;
		} else if (input instanceof java.sql.Date) {
			return (java.sql.Date) input;
		} else if (input instanceof Date) {
			return new java.sql.Date(((Date) input).getTime());
		} else if (input instanceof Number) {
			return new java.sql.Date(((Number) input).longValue());
		} else if (input instanceof String) {
			try {
				// The text is parsed by FlexibleDateFormat; its ParseException becomes
				// IllegalArgumentException.
				return new java.sql.Date(new FlexibleDateFormat().parse((String) input).getTime());
			} catch (ParseException e) {
				throw new IllegalArgumentException("Could not parse string value '" + input
				    + "' as a date value");
			}
		}

		throw new IllegalArgumentException("Could not convert value '" + input + "' as a date value");
	}

	public static Timestamp convertObjectToTimestamp(Object input) {
		if (input == null) {
			return null;
		} else if (input instanceof Timestamp) {
			return (Timestamp) input;
		} else if (input instanceof Date) {
			return new Timestamp(((Date) input).getTime());
		} else if (input instanceof Number) {
			return new Timestamp(((Number) input).longValue());
		} else if (input instanceof String) {
			try {
				// The strict pattern is tried first. Text that lacks the time part throws
				// ParseException and falls back to FlexibleDateFormat. Trailing text after the
				// seconds, such as fractional digits, is ignored rather than rejected.
				return new Timestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) input).getTime());
			} catch (ParseException e) {
				try {
					return new Timestamp(new FlexibleDateFormat().parse((String) input).getTime());
				} catch (ParseException e1) {
					throw new IllegalArgumentException("Could not parse string value '" + input
					    + "' as a timestamp value");
				}
			}
		}

		throw new IllegalArgumentException("Could not convert value '" + input + "' as a timestamp value");
	}
}

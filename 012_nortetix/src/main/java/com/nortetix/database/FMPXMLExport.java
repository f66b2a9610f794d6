package com.nortetix.database;

import com.nortetix.shared.StringUtils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
* Provides a (somewhat buggy) implementation of the Filemaker FMPXMLRESULT
* XML format, suitable for export to Filemaker.
*/
public class FMPXMLExport {
	/**
	 * Static and shared by every instance; dates use the same pattern that the DATABASE element
	 * advertises as DATEFORMAT.
	 */
	private static final Format dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
	private static final Format timeFormatter = new SimpleDateFormat("HH:mm:ss");
	private List rows;
	private Number errorCode = 0;
	private Collection fieldNames;

	public void setRows(List newRows) {
		rows = newRows;
	}

	public String getXMLString() {
		StringBuffer out = new StringBuffer(1024);
		out.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		out.append("<FMPXMLRESULT xmlns=\"http://www.filemaker.com/fmpxmlresult\">").append(
			"<ERRORCODE>").append(getErrorCode()).append("</ERRORCODE>\n").append(
			//TODO Fill in product and database name
			"\t<PRODUCT BUILD=\"11/22/2002\" NAME=\"com.nortetix.database.FMPXMLExport\" VERSION=\"1.0\" />\n").append(
			"\t<DATABASE DATEFORMAT=\"MM/dd/yyyy\" LAYOUT=\"\" NAME=\"\" RECORDS=\"\" TIMEFORMAT=\"HH:mm:ss\" />\n");
		appendResultSetToBuffer(out);
		out.append("</FMPXMLRESULT>");
		return out.toString();
	}

	/**
	 * An empty or missing row list reports 401 whatever setErrorCode stored; the stored code only
	 * shows when rows exist.
	 */
	public Number getErrorCode() {
        //assume error 401 (no records match the request) if the result set is empty
		if (rows == null || rows.size() == 0)
			return 401;
		return errorCode;
	}

	public void setErrorCode(Number errorCode) {
		this.errorCode = errorCode;
	}

	private void appendResultSetToBuffer(StringBuffer out) {
		if (rows == null || rows.size() == 0) {
			// for now, just return blank resultSet node for errors
			out.append("\t<METADATA/>\n");
			out.append("\t<RESULTSET FOUND=\"0\"/>");
			return;
		}
		// TODO Support for repeating fields
		//TODO Look up type from result set column in java.sql.Types and map to correct Filemaker type
		out.append("\t<METADATA>\n");
		// Column order comes from the first row's keys, and every row is written in that same
		// order.
		Collection fieldNames = getFieldNames();
		Iterator metaIterator = fieldNames.iterator();
		while (metaIterator.hasNext()) {
			String keyName = (String) metaIterator.next();
			keyName = StringUtils.escapeXMLString(keyName);
			out.append("\t\t<FIELD EMPTYOK=\"YES\" MAXREPEAT=\"1\" TYPE=\"TEXT\" NAME=\"").append(keyName).append("\" />\n");
		}
		out.append("\t</METADATA>\n");
		//TODO Handle intra-get:resultset:found
		out.append("\t<RESULTSET FOUND=\"").append(rows.size()).append("\">\n");
		//TODO Include MODID and PRIMARYKEY column??
		Iterator rowIterator = rows.iterator();
		// TODO Write row as a map
		while (rowIterator.hasNext()) {
			Map aRow = (Map) rowIterator.next();
			out.append("\t\t<ROW MODID=\"0\" RECORDID=\"0\">");
			//TODO Build column lookup map
			Iterator fieldNameIterator = fieldNames.iterator();
			while (fieldNameIterator.hasNext()) {
				Object eachFieldName = fieldNameIterator.next();
				// A key missing from a later row yields null and so an empty DATA element; keys
				// found only in later rows are never written.
				String aValue = stringForColumnValue(aRow.get(eachFieldName));
				out.append("<COL><DATA>");
				StringUtils.escapeXMLString(aValue, out);
				out.append("</DATA></COL>");
			}
			out.append("</ROW>\n");
		}
		out.append("\t</RESULTSET>\n");
	}

	private Collection getFieldNames() {
		if (fieldNames == null) {
			if (rows != null && rows.size() > 0) {
				// pick the first row sets keys to field names
				fieldNames = ((Map) rows.get(0)).keySet();
			} else {
				// create a single column, empty field name (this is somewhat undefined behavior, but makes errors work correctly)
				fieldNames = new ArrayList(1);
				fieldNames.add("empty");
			}
		}
		return fieldNames;
	}

	public void setFieldNames(Collection fieldNames) {
		this.fieldNames = fieldNames;
	}

	private String stringForColumnValue(Object o) {
		if (o == null)
			return "";
		if (o instanceof Date) {
			//If the date parsed as the time, < ~48 hours, then only write a time
			if (Math.abs(((Date) o).getTime()) < (1000*60*60*48)) {
				synchronized (timeFormatter) {
					return timeFormatter.format(o);
				}
			}
			synchronized (dateFormatter) {
				return dateFormatter.format(o);
			}
		} 
		//Todo handle number formatting
		return String.valueOf(o);
	}
}

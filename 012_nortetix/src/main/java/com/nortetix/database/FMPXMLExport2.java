package com.nortetix.database;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
* Provides a (somewhat buggy) implementation of the Filemaker FMPXMLRESULT
* XML format, suitable for export to Filemaker.
* This implementation supports repeating fields.
*/
public class FMPXMLExport2 {
	private static final Logger log = Logger.getLogger(FMPXMLExport2.class.getName());
	private OutputStream out;
	private FieldElement[] fields;
	private String layout = "";
	private String databaseName = "";
	private String dateFormatPattern = "MM/dd/yyyy";
	private String timeFormatPattern = "HH:mm:ss";
	/**
	 * Created by writeHeadersIfNeeded; addRow and close call that method first, so this is set
	 * before they use it.
	 */
	private TransformerHandler hd;
	private boolean didWriteHeaders;
	private Integer foundCount;
	private Integer errorCode;
	private DateFormat dateFormat;
	private DateFormat timeFormat;
	private DateFormat timestampFormat;
	private int rowsAdded;
	private Attributes emptyAttributes;
	private AttributesImpl rowAttributes;

	/**
	* @param foundCount null to indicate that a count was not available. Otherwise,
	* negative values will throw an IllegalArgumentException 
	*/
	public FMPXMLExport2(OutputStream out, FieldElement[] fields, Integer foundCount) {
		super();
		// The caller's stream is written here and closed by close(). The length of fields fixes
		// how many values each row must have.
		if (out == null) {
			throw new NullPointerException("outputStream must not be null.");
		}
		if (fields == null) {
			throw new NullPointerException("fields must not be null.");
		}
		if (foundCount != null && foundCount.intValue() < 0) {
			throw new IllegalArgumentException("foundCount must be greater than or equal to zero, or null");
		}
		this.out = out;
		this.fields = fields;
		this.foundCount = foundCount;
	}
	
	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Runs only once and writes everything up to the opening RESULTSET tag, which close() ends.
	 * ERRORCODE is written here, so its value depends on whether a row was counted before the
	 * first call.
	 */
	public void writeHeadersIfNeeded() {
		if (didWriteHeaders)
			return;
		didWriteHeaders = true;
		emptyAttributes = new AttributesImpl();
		rowAttributes = new AttributesImpl();
		rowAttributes.addAttribute("", "", "MODID", "CDATA", "0");
		rowAttributes.addAttribute("", "", "RECORDID", "CDATA", "0");
		StreamResult streamResult = new StreamResult(out);
		SAXTransformerFactory tf = (SAXTransformerFactory) SAXTransformerFactory.newInstance();
		// SAX2.0 ContentHandler.
		try {
			hd = tf.newTransformerHandler();
		}
		catch (TransformerConfigurationException e) {
			throw new RuntimeException(e);
		}
		Transformer serializer = hd.getTransformer();
		serializer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		serializer.setOutputProperty(OutputKeys.STANDALONE, "no");
		serializer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, "-//FMI//DTD FMPXMLRESULT//EN");
		serializer.setOutputProperty(OutputKeys.INDENT, "no");
		hd.setResult(streamResult);
		// Start writing to the output file
		try {
			hd.startDocument();
			
			//<FMPXMLRESULT ...>
			AttributesImpl fmpXmlResultAttributes = new AttributesImpl();
			fmpXmlResultAttributes.addAttribute("", "", "xmlns", "CDATA", "http://www.filemaker.com/fmpxmlresult");
			hd.startElement("", "", "FMPXMLRESULT", fmpXmlResultAttributes);
			
			//<ERRORCODE>
			hd.startElement("", "", "ERRORCODE", emptyAttributes);
			String errorString;
			// Any counted row forces 0 even if setErrorCode was called. With no rows, an unset
			// code becomes 401.
			if (rowsAdded > 0) { 
				//Worked
				errorString = "0";
			} else {
				//Didn't work
				errorString = errorCode==null ? "401" : errorCode.toString();
			}
			appendCharacterData(hd, errorString)
			 ;
			hd.endElement("", "", "ERRORCODE");
			
			//<PRODUCT .../>
			AttributesImpl productAttrs = new AttributesImpl();
			//TODO Where should we get this version info from?
			productAttrs.addAttribute("", "", "BUILD", "CDATA", "04/09/2007");
			productAttrs.addAttribute("", "", "NAME", "CDATA", "com.nortetix.database.FMPXMLExport2");
			productAttrs.addAttribute("", "", "VERSION", "CDATA", "1.0");
			hd.startElement("", "", "PRODUCT", productAttrs);
			hd.endElement("", "", "PRODUCT");
			
			//<DATABASE .../>
			AttributesImpl databaseAttrs = new AttributesImpl();
			// Dates and times are formatted with these same patterns, so the data matches what is
			// advertised here.
			databaseAttrs.addAttribute("", "", "DATEFORMAT", "CDATA", dateFormatPattern);
			databaseAttrs.addAttribute("", "", "LAYOUT", "CDATA", layout);
			databaseAttrs.addAttribute("", "", "NAME", "CDATA", databaseName);
			databaseAttrs.addAttribute("", "", "RECORDS", "CDATA", "");
			databaseAttrs.addAttribute("", "", "TIMEFORMAT", "CDATA", timeFormatPattern);
			hd.startElement("", "", "DATABASE", databaseAttrs);
			hd.endElement("", "", "DATABASE");
			//<METADATA>
			hd.startElement("", "", "METADATA", emptyAttributes);
			//<FIELD ... />
			AttributesImpl fieldAttrs = new AttributesImpl();
			for (int i = 0; i < fields.length; i++) {
				FieldElement eachField = fields[i];
				// One attribute object is reused for every FIELD; clearing it keeps the previous
				// field's values out.
				fieldAttrs.clear();
				fieldAttrs.addAttribute("", "", "EMPTYOK", "CDATA", eachField.emptyOk?"YES":"NO");
				fieldAttrs.addAttribute("", "", "MAXREPEAT", "CDATA", String.valueOf(eachField.maxRepeat));
				fieldAttrs.addAttribute("", "", "NAME", "CDATA", eachField.name);
				fieldAttrs.addAttribute("", "", "TYPE", "CDATA", eachField.type);
				hd.startElement("", "", "FIELD", fieldAttrs);
				hd.endElement("", "", "FIELD");
			}
			hd.endElement("", "", "METADATA");
			
			//<RESULTSET>
			AttributesImpl resultSetAttrs = new AttributesImpl();
			// A null count is written as an empty FOUND attribute.
			resultSetAttrs.addAttribute("", "", "FOUND", "CDATA", foundCount==null ? "" : String.valueOf(foundCount));
			hd.startElement("", "", "RESULTSET", resultSetAttrs);
		}
		catch (SAXException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void close() throws IOException {
		// A mismatch with a known count only logs a warning; the document is still completed.
		if (foundCount != null && rowsAdded != foundCount.intValue()) {
			log.log(Level.WARNING,"foundCount is "+foundCount+", but "+rowsAdded+" call(s) to addRow were made before closing the XML document");
		}
		//If the client didn't add any rows, we still want a complete document
		writeHeadersIfNeeded(); 
		try {
			hd.endElement("","","RESULTSET");
			hd.endElement("","","FMPXMLRESULT");
			hd.endDocument();
		} 
		catch (SAXException e) {
			throw new RuntimeException(e);
		}
		// The stream passed to the constructor is closed here and cannot be written to afterwards.
		out.flush();
		out.close();
	}
	
	private void appendCharacterData(TransformerHandler handler, String data) throws SAXException {
		// A null value writes no characters, which leaves an empty DATA element.
		if (data == null) //Interpret as an empty field
			return;
		char[] ch = data.toCharArray(); //TODO: Performance of this, copying char array for each call!
		handler.characters(ch, 0, ch.length);
	}
	
	/**
	* Writes one ROW element; objects must contain one value per field.
	*/
	public void addRow(Object[] objects) throws SAXException {
		// Checked before counting, so a rejected row neither changes rowsAdded nor triggers the
		// headers.
		if (objects.length != fields.length) {
			throw new IllegalArgumentException("Row contains "+objects.length+" value(s), metadata contains "+fields.length+" value(s).");
		}
		// Counted before the headers are written, so the first row makes ERRORCODE 0.
		rowsAdded++;
		writeHeadersIfNeeded();
		hd.startElement("", "", "ROW", rowAttributes);
		for (int i = 0; i < objects.length; i++) {
			Object eachValue = objects[i];
			hd.startElement("", "", "COL", emptyAttributes);
			//Possibly write a repeating group, depending on the type of eachValue and the metadata for this field
			if (fields[i].maxRepeat > 1) {
				// If eachValue is a collection, write out one element for each item
				// If eachValue is a standard java array, do the same
				// If eachValue is not a collection, just write out the one element
				appendRepeatingDataElement(i, eachValue);
			} else {
				appendSingleDataElement(i, eachValue);
			}
			hd.endElement("", "", "COL");
		}
		hd.endElement("", "", "ROW");
	}
	
	private void appendRepeatingDataElement (int fieldIndex, Object value) throws SAXException {
		// Arrays of primitives are not Object[] and are written as one value. Every item is
		// formatted by the same field's type.
		if (value instanceof Object[]) {
			// Assumes that repeating value is a one-dimensional array containing standard types
			Object[] array = (Object[]) value;
			for (int i=0; i<array.length; i++) {
				Object o = array[i];
				appendSingleDataElement(fieldIndex, o);
			}
		} else if (value instanceof Collection) {
			Iterator iterator = ((Collection)value).iterator();
			while (iterator.hasNext()) {
				Object o = iterator.next();
				appendSingleDataElement(fieldIndex, o);
			}
		} else {
			appendSingleDataElement(fieldIndex, value);
		}
	}
	
	private void appendSingleDataElement(int i, Object eachValue)
		throws SAXException 
	{
		hd.startElement("","","DATA",emptyAttributes);
		appendCharacterData(hd, stringValueForData(eachValue, i));
		hd.endElement("","","DATA");
	}

	/**
	 * Order matters: Strings are returned unchanged before any date handling, and Boolean is
	 * checked before Number. true becomes "1", false an empty value.
	 */
	private String stringValueForData(Object value, int index) {
		if (value == null)
			return null;
		if (value instanceof String)
			return (String)value;
		FieldElement field = fields[index];
		if (value instanceof Boolean)
			return ((Boolean)value).booleanValue() ? "1" : "";
		//If we know the type of the field and the value is a known type that can be converted to a date/time
		//Then format it appropriately
		//Otherwise, we are at the point of guessing...
		if (canConvertToDate(value)) {
			// DateFormat.format takes a Number as milliseconds since the epoch, so 0 in a DATE
			// field prints as 01/01/1970 in a UTC time zone.
			if (field.type.equals(FieldElement.TYPE_DATE))
				return getDateFormat().format(value);
			if (field.type.equals(FieldElement.TYPE_TIME))
				return getTimeFormat().format(value);
			if (field.type.equals(FieldElement.TYPE_TIMESTAMP))
				return getTimestampFormat().format(value);
			//Unknown type, but java.util.Date is convertible to datetime or date...
			if (value instanceof Date) {
				// Reached only for TEXT and NUMBER fields. A Date still becomes a date string; a
				// Number falls through to String.valueOf.
				log.log(Level.WARNING, "Converting date '"+value+"' to DATE for "+field.toString());
				return getDateFormat().format(value);
			}
		}
		
		//Fallback: convert to string
		
		//TODO Detect numbers in string that look like dates... perhaps great, perhaps terrible...
		return String.valueOf(value);
	}

	/**
	 * Only decides whether the date branches are tried; the field type then picks the format.
	 */
	private boolean canConvertToDate(Object value) {
		return (value instanceof Date) || (value instanceof Number);
	}
	
	/**
	 * Built on first use and then cached for this instance.
	 */
	private DateFormat getDateFormat() {
		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat(dateFormatPattern);
		}
		return dateFormat;
	}

	private DateFormat getTimeFormat() {
		if (timeFormat == null) {
			timeFormat = new SimpleDateFormat(timeFormatPattern);
		}
		return timeFormat;
	}
	
	private DateFormat getTimestampFormat() {
		if (timestampFormat == null) {
			// The advertised date and time patterns, so the importer reads timestamps as it reads
			// dates and times.
			timestampFormat = new SimpleDateFormat(dateFormatPattern + " " + timeFormatPattern);
		}
		return timestampFormat;
	}
	
	/**
	 * Metadata for one column. Only the four-argument constructor validates. The no-arg
	 * constructor and the setters store values unchecked, and the no-arg form leaves name null.
	 */
	public static class FieldElement implements Serializable {
		private boolean emptyOk = true;
		private int maxRepeat = 1;
		private String name;
		private String type = TYPE_TEXT;
		
		public final static String TYPE_TEXT = "TEXT";
		public final static String TYPE_NUMBER = "NUMBER";
		public final static String TYPE_DATE = "DATE";
		public final static String TYPE_TIME = "TIME";
		public final static String TYPE_TIMESTAMP = "TIMESTAMP";
		
		public FieldElement() {
		}
		
		/**
		 * @param name must not be null
		 */
		public FieldElement(String name) {
			this(name, TYPE_TEXT);
		}
		
		public FieldElement(String name, String type) {
			this(name, type, true, 1);
		}
		
		public FieldElement (String name, String type, boolean emptyOk, int maxRepeat) {
			if (name == null) {
				throw new NullPointerException("name must not be null.");
			}
			// A null type fails here with a NullPointerException from equals, not with the
			// IllegalArgumentException below.
			if (!type.equals(TYPE_TEXT) && 
				!type.equals(TYPE_NUMBER) && 
				!type.equals(TYPE_DATE) && 
				!type.equals(TYPE_TIME) && 
				!type.equals(TYPE_TIMESTAMP)) {
				throw new IllegalArgumentException("Invalid type, must be one of "+TYPE_TEXT+", "+TYPE_NUMBER+", "+TYPE_DATE+", "+TYPE_TIME+" or "+TYPE_TIMESTAMP);
			}
			// Zero is accepted; addRow treats a column as repeating only when the value is above
			// 1.
			if (maxRepeat < 0) {
				throw new IllegalArgumentException("maxRepeat must be > 0.");
			}
			this.name = name;
			this.type = type;
			this.emptyOk = emptyOk;
			this.maxRepeat = maxRepeat;
		}
		
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public boolean isEmptyOk() {
			return emptyOk;
		}
		public void setEmptyOk(boolean emptyOk) {
			this.emptyOk = emptyOk;
		}
		public int getMaxRepeat() {
			return maxRepeat;
		}
		public void setMaxRepeat(int maxRepeat) {
			this.maxRepeat = maxRepeat;
		}
		
		@Override
		public String toString() {
			return "FieldElement{"+
				"name='"+name+'\''+
			'}';
		}
	}

	/**
	 * API USE ONLY intended for use only for comparing number of rows added
	 * to promised found count, to warn client of miscalculating the found total.
	 */
	public int getRowsAdded() {
		return rowsAdded;
	}
}

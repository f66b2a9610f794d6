/*
 * Defines the operations every document type offers to Scribe: reading and writing named values,
 * replacing text, extracting plain text or an index, and streaming the result out. Because it
 * extends Closeable, callers close each instance when they are done with it.
 */
package com.nortetix.scribe;

import com.nortetix.fmkit.FeedbackException;
import com.nortetix.fmkit.types.InputStreamInfo;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.util.List;

public interface ScribeModel extends Closeable {

	List<String> getFieldList() throws FeedbackException;

	void setInput(InputStreamInfo input) throws IOException, FeedbackException;
	Object readValue(String key) throws FeedbackException;

	/**
	 * Scribe passes a Number, a String, a java.util.Date, a java.sql.Time or a java.sql.Date as
	 * the value.
	 */
	void writeValue(String key, Object value) throws FeedbackException;

	void writeToOutput(OutputStream os) throws IOException, FeedbackException;

	void replaceText(String searchText, String replaceText) throws FeedbackException;

	String getFilename();

	Reader getText() throws IOException, FeedbackException;
	
	Reader getIndex() throws IOException, FeedbackException;
}

/*
 * Declares the contract each document model fulfils for the plugin: take an input stream, list
 * fields, read and write named values, replace text, write itself to an output stream, and expose
 * its text or an index as a Reader. Closing releases the model.
 */
package com.nortetix.scribe;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.shared.CaseInsensitiveMap;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.util.List;

public interface ScribeModel extends Closeable {
    List<String> getFieldList() throws FeedbackException;

    void setInput(InputStreamInfo input) throws IOException, FeedbackException;

    Object readValue(String name, CaseInsensitiveMap<String> args) throws FeedbackException;

    void writeValue(String name, Object value, CaseInsensitiveMap<String> args) throws FeedbackException;

    void writeToOutput(OutputStream out, CaseInsensitiveMap<String> args) throws IOException, FeedbackException;

    void replaceText(String searchText, Object replacement) throws FeedbackException;

    String getFilename();

    Reader getText() throws IOException, FeedbackException;

    Reader getIndex() throws IOException, FeedbackException;
}

/*
 * Declares the operations a document model offers: load input, list fields, read and write values,
 * replace text, write the result, and extract plain text or an index, with closing through
 * Closeable. Implementations may refuse an operation by throwing FeedbackException.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.shared.CaseInsensitiveMap;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ScribeModel extends Closeable {
  List<String> getFieldList() throws FeedbackException;

  void setInput(InputStreamInfo info) throws IOException, FeedbackException;

  Object readValue(String name, CaseInsensitiveMap<String> map, PluginContext pluginContext)  throws FeedbackException;

  void writeValue(String name, Object value, @NotNull CaseInsensitiveMap<String> parameters) throws FeedbackException;

  void writeToOutput(OutputStream out, CaseInsensitiveMap<String> map) throws IOException, FeedbackException;

  void replaceText(String textToFind, Object replacementText) throws FeedbackException;

  /**
   * A case-sensitive prefix test, except that both cases of span are accepted; "<b" also matches
   * "<body>" and "<br>", and leading whitespace makes it return false.
   */
  default boolean isHtml(String s) {
    return  s.startsWith("<!doctype") ||
            s.startsWith("<html") ||
            s.startsWith("<span") ||
            s.startsWith("<SPAN") ||
            s.startsWith("<p") ||
            s.startsWith("<b");
  }

  String getFilename();

  Reader getText() throws IOException, FeedbackException;

  Reader getIndex() throws IOException, FeedbackException;
}

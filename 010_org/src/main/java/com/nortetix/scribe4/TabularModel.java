/*
 * Holds a delimited text file in memory as a list of rows, to be read, edited and written back.
 * setInput parses the whole stream with opencsv, using a double-quote quote character, and must
 * run before any other call. close drops the rows, so a closed model needs setInput again. getText
 * and getIndex rebuild their text from the current rows, so earlier edits show up in them.
 */
package com.nortetix.scribe4;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.shared.CaseInsensitiveMap;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class TabularModel implements ScribeModel {

  /**
   * Parsing and writing use only the first character, but getText joins cells with the whole
   * string.
   */
  private final String fieldSeparator;
  private final boolean quotes;
  /**
   * Charset name used for reading and writing; null means UTF-8.
   */
  private final String charset;

  private List<String[]> lines;
  private String filename;

  public TabularModel(String fieldSeparator, boolean quotes, String charset) {
    this.fieldSeparator = fieldSeparator;
    this.quotes = quotes;
    this.charset = charset;
  }

  @Override
  public List<String> getFieldList() throws FeedbackException {
    return null;
  }

  @Override
  public void setInput(InputStreamInfo info) throws IOException, FeedbackException {
    CSVReader reader = new CSVReader(new InputStreamReader(info.getStream(), getCharSet()), fieldSeparator.charAt(0), getQuoteChar());
    try {
      lines = reader.readAll();
    } finally {
      reader.close();
    }
    filename = info.getName();
  }

  private String getCharSet() {
    return charset == null ? "UTF-8" : charset;
  }

  @Override
  public Object readValue(String name, CaseInsensitiveMap<String> map, PluginContext pluginContext) throws FeedbackException {
    // getRowIndex indexes the row list as is, while the column is getCellNumber minus one, so cell
    // numbers count from 1. An index outside the parsed data throws an index exception.
    WorkbookModel.CellName cellName = new WorkbookModel.CellName(name);
    String[] row = lines.get(cellName.getRowIndex());
    return row[cellName.getCellNumber() - 1];
  }

  @Override
  public void writeValue(String name, Object value, @NotNull CaseInsensitiveMap<String> parameters) throws FeedbackException {
    WorkbookModel.CellName cellName = new WorkbookModel.CellName(name);
    String[] row = lines.get(cellName.getRowIndex());
    // Only replaces a cell inside an existing row, and null is stored as an empty string; the
    // change reaches output through writeToOutput or getText.
    row[cellName.getCellNumber() - 1] = value == null ? "" : value.toString();
  }

  @Override
  public void writeToOutput(OutputStream out, CaseInsensitiveMap<String> map) throws IOException, FeedbackException {
    CSVWriter writer = new CSVWriter(new OutputStreamWriter(out, getCharSet()), fieldSeparator.charAt(0), getQuoteChar());
    writer.writeAll(lines);
    writer.close();
  }

  private char getQuoteChar() {
    return '"';
  }

  @Override
  public void replaceText(String textToFind, Object replacementText) throws FeedbackException {
    // A literal, case-sensitive replacement in every cell, where null replacement text deletes the
    // match; with "cat" replaced by "dog", the cell "Catcat" becomes "Catdog".
    String replacement = replacementText == null ? "" : replacementText.toString();
    for (String[] line : lines) {
      for (int i = 0; i < line.length; i++) {
        String s = line[i];
        line[i] = s.replace(textToFind, replacement);
      }
    }
  }

  @Override
  public String getFilename() {
    return filename;
  }

  @Override
  public Reader getText() throws IOException, FeedbackException {
    // Each cell is wrapped in double quotes and each row ends with a newline: row {a, null} with
    // separator "," gives "a","" then a newline.
    StringBuilder sb = new StringBuilder();

    for (String[] line : lines) {
      String delim = "";
      for (String s : line) {
        sb.append(delim);
        delim = fieldSeparator;
        sb.append(getQuoteChar()).append(s == null ? "" : s).append(getQuoteChar());
      }
      sb.append("\n");
    }
    return new StringReader(sb.toString());
  }

  @Override
  public Reader getIndex() throws IOException, FeedbackException {
    // Whole cell values count as words. uniqueWords holds the lowercased forms, so the first
    // spelling met is the one listed, and entries are separated by newlines.
    Set<String> uniqueWords = new HashSet<String>();
    StringBuilder sb = new StringBuilder();

    for (String[] line : lines) {
      for (String s : line) {
        // Each word is listed once, compared case-insensitively
        if (s != null && StopWords.isValidWord(s) && uniqueWords.add(s.toLowerCase())) {
          if (sb.length() != 0)
            sb.append("\n");
          sb.append(s);
        }
      }
    }
    return new StringReader(sb.toString());
  }

  @Override
  public void close() throws IOException {
    lines = null;
  }
}

/*
 * Serves a document for text extraction only: field, read, write and replace operations all throw
 * FeedbackException, while getText and getIndex produce a Reader. setInput must come first,
 * because getFilename and getText read the stored InputStreamInfo. getText builds a lowercase file
 * name, with the "extension" property appended if it is set. It passes that name, the content type
 * and a buffered stream to _extractText, which peeks at the first bytes and then picks an
 * extractor by suffix or MIME type. A DirectoryInsteadOfFileException turns into Pages or Numbers
 * bundle text, or into a listing of the directory's entry names.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.DirectoryInsteadOfFileException;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.QuadChar;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.shared.CaseInsensitiveMap;
import com.nortetix.textractor.ImageExtractor;
import com.nortetix.textractor.NumbersExtractor;
import com.nortetix.textractor.PagesExtractor;
import com.nortetix.textractor.Textractor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

public class ReadOnlyModel implements ScribeModel {
  private static final Logger log = Logger.getLogger(ReadOnlyModel.class.getName());

  /**
   * Extraction flags handed to every extractor; may be null, and a non-empty "extension" entry is
   * appended to the file name before type detection.
   */
  private Properties properties;

  /**
   * When true, files of no known type are read as raw text in the platform default charset; when
   * false they yield an empty reader.
   */
  private boolean readUnrecognizedFiles;

  // Per-session vars
  private InputStreamInfo info;

  //**************************************************************************
  // Constructor & intialization methods
  //**************************************************************************

  public ReadOnlyModel(Properties properties, boolean readUnrecognizedFiles) {
    super();
    this.properties = properties;
    this.readUnrecognizedFiles = readUnrecognizedFiles;
  }

  /**
   * Only stores the stream info and reads nothing; getFilename fails until this has been called.
   */
  @Override
  public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
    info = stream;
  }

  //**************************************************************************
  // Interface methods
  //**************************************************************************

  @Override
  public List<String> getFieldList() throws FeedbackException {
    // Both branches throw; the .xls and .doc branch only adds a note about older Office formats.
    if (!getFilename().endsWith(".xls") && !getFilename().endsWith(".doc"))
      throw new FeedbackException("You cannot get a list of fields for this document type");
    else
      throw new FeedbackException("You cannot get a list of fields for this document type. Note that for Microsoft Office documents, this feature is only supported in the newer XML format in Microsoft Office 2007 and later.");
  }

  @Override
  public Object readValue(String name, CaseInsensitiveMap<String> map, PluginContext pluginContext) throws FeedbackException {
    throw new FeedbackException("Reading values is not supported for the file " + getFilename());
  }

  @Override
  public void writeValue(String name, Object value, @NotNull CaseInsensitiveMap<String> parameters) throws FeedbackException {
    throw new FeedbackException("Writing values is not supported for the file " + getFilename());
  }

  @Override
  public void writeToOutput(OutputStream out, CaseInsensitiveMap<String> map) throws IOException, FeedbackException {
    String msg = "Writing to output file is not supported for the file " + getFilename();
    if (getFilename().endsWith(".xls") || getFilename().endsWith(".doc"))
      msg += ". Note that for Microsoft Office documents, this feature is only supported in the newer XML format in Microsoft Office 2007 and later.";
    throw new FeedbackException(msg);
  }

  @Override
  public String getFilename() {
    return info.getName();
  }

  @Override
  public Reader getText() throws IOException, FeedbackException {
    try {
      // Example: "notes.txt" with extension "doc" becomes "notes.txt.doc", which _extractText
      // sends to the Word extractor because matching is by suffix.
      String extensionOverride = properties == null ? null : properties.getProperty("extension");
      String filename = getFilename().toLowerCase();
      if (extensionOverride != null && extensionOverride.length() != 0)
        filename += "." + extensionOverride;

      // _extractText peeks at the first bytes with mark and reset, which BufferedInputStream
      // supports.
      BufferedInputStream stream = new BufferedInputStream(info.getStream());
      return _extractText(filename, info.getContentType(), stream, properties);
    }
    catch(DirectoryInsteadOfFileException e) {
      // Bundles are recognized by the directory name's ".pages" or ".numbers" suffix, matched
      // case-sensitively; any other directory is answered with a listing of its entries.
      File dir = e.getFile();
      if (dir.getName().endsWith(".pages"))
        return new StringReader(new PagesExtractor().extractPagesDirectoryBundle(dir, properties));
      else if (dir.getName().endsWith(".numbers"))
        return new StringReader(new NumbersExtractor().extractNumbersDirectoryBundle(dir, properties));
      else
        return fileList(dir, properties);
    }
  }

  /**
   * Joins the names of every entry in dir with a carriage return and puts none after the last, so
   * entries a and b give "a", a carriage return, then "b". Returns null when listFiles returns
   * null, as it does when dir cannot be listed as a directory.
   */
  private Reader fileList(File dir, Properties properties) {
    File[] files = dir.listFiles(new FileFilter() {
      @Override
      public boolean accept(File pathname) {
        return true;
      }
    });

    if (files == null) return null;

    StringBuffer result = new StringBuffer(files.length * 32);
    for (int i = 0; i < files.length; i++){
      File f = files[i];
      if (result.length() != 0) result.append("\r");
      result.append(f.getName());
    }
    return new StringReader(result.toString());
  }

  @Override
  public Reader getIndex() throws IOException, FeedbackException {
    return new IndexReader(getText());
  }

  @Override
  public void close() throws IOException {
    if (info != null && info.getStream() != null)
      info.getStream().close();
  }

  /**
   * Package-private; filename is lowercased again here so direct callers may pass any case.
   * Returns null for an empty stream or a non-JPEG image.
   */
  Reader _extractText(String filename, String mimeType, BufferedInputStream stream, Properties flagSet) throws IOException, FeedbackException {
    log.log(Level.INFO, "Extracting text from file named " + filename + " / mimetype " + mimeType + " with flags '" + flagSet + "'");

    filename = filename.toLowerCase();

    // Peeks at up to 256 bytes. The mark limit is one past the buffer size so reset still works
    // after a full read, and reset rewinds the stream so the chosen extractor reads it from the
    // start.
    byte[] buffy = new byte[256];

    stream.mark(buffy.length + 1);

    int bytesRead = stream.read(buffy);
    // An empty stream yields null instead of a Reader.
    if (bytesRead == -1) return null;
    stream.reset();

    // Only bytesRead bytes are decoded, in the platform default charset, since a read may return
    // fewer than 256.
    String beginningOfFile = new String(buffy, 0, bytesRead); 
    
    // Content that starts with the RTF header counts as RTF whatever its name: "memo.doc" becomes
    // "memo.doc.rtf" and reaches the RTF extractor instead of the Word one.
    if (
      beginningOfFile.startsWith("{\\rtf1") && 
      !filename.endsWith(".rtf")
    )
      filename += ".rtf";

    Reader result;

    Textractor textractor = new Textractor();
    // The first match wins. A text/html type goes to the HTML extractor before the generic text/
    // check. .txt, .csv, .tab and other text/ types are read as UTF-8. .xml, and any other type
    // when readUnrecognizedFiles is set, use the platform default charset.
    if (filename.endsWith(".doc"))
      result = new StringReader(textractor.extractWord(stream, flagSet));
    else if (filename.endsWith(".rtf"))
      result = new StringReader(textractor.extractRtf(stream, flagSet));
    else if (filename.endsWith(".html") || filename.endsWith(".htm") || "text/html".equals(mimeType))
      result = new StringReader(textractor.extractHtml(stream, flagSet));
    else if (filename.endsWith(".xls"))
      result = new StringReader(textractor.extractExcel(stream, flagSet));
    else if (filename.endsWith(".fp7"))
      result = new StringReader(textractor.extractFileMaker(stream, flagSet));
    else if (filename.endsWith(".pages.zip"))
      result = new StringReader(new PagesExtractor().extractZippedDocument(stream, flagSet));
    else if (filename.endsWith(".numbers.zip"))
      result = new StringReader(new NumbersExtractor().extractZippedDocument(stream, flagSet));
    else if (textractor.isImage(filename)) {
      // Only JPEG images are read for text; other images give no text.
      if (QuadChar.forFilename(filename) == QuadChar.ImageJPEG)
        result = new StringReader(new ImageExtractor().extract(stream, flagSet)); 
      else
        result = null;
    }
    else if (
      filename.endsWith(".txt") ||
      filename.endsWith(".csv") ||
      filename.endsWith(".tab") ||
      mimeType != null && mimeType.startsWith("text/")
    )
      result = new InputStreamReader(stream, StandardCharsets.UTF_8);
    else if (filename.endsWith(".msg"))
      result = new OutlookMessageReader(stream, flagSet);
    else if (filename.endsWith(".xml"))
      result = new InputStreamReader(stream);
    else if (readUnrecognizedFiles)
      result = new InputStreamReader(stream);
    else
      result = new StringReader("");
    
    return result;
  }


  @Override
  public void replaceText(String textToFind, Object replacementText) throws FeedbackException {
    String msg = "Replacing text is not supported for the file " + getFilename();
    if (getFilename().endsWith(".xls") || getFilename().endsWith(".doc"))
      msg += ". Note that for Microsoft Office documents, this feature is only supported in the newer XML format in Microsoft Office 2007 and later.";
    throw new FeedbackException(msg);
  }
}

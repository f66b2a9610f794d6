package com.nortetix.textractor;

import com.nortetix.fmkit.DirectoryInsteadOfFileException;
import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginBridge;
import com.nortetix.fmkit.PluginUtils;
import com.nortetix.fmkit.QuadChar;
import com.nortetix.fmkit.RegisterablePlugin;
import com.nortetix.fmkit.StaticFunction;
import com.nortetix.fmkit.VersionInfo;
import com.nortetix.fmkit.types.FMData;
import com.nortetix.fmkit.types.FMText;
import com.nortetix.fmkit.types.FMType;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.license.client.InvalidLicenseException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.util.IOUtils;
import org.apache.poi.hwpf.extractor.WordExtractor;

/**
 * A FileMaker plugin to extract text from various complicated document formats.
 */
public class Textractor extends RegisterablePlugin {
  private static final transient Logger log = Logger.getLogger(Textractor.class.getName());

  public static final String FLAG_INDEX = "index";
  private static final VersionInfo VERSION_INFO = new VersionInfo((byte) 1, "1.674", "1/1/2009");
  private static final char TAB_CHAR = '\t';

  public QuadChar getShortId() {
    return new QuadChar("Txtr");
  }

  public String getName() {
    return "360Works Textractor";
  }

  public String getHelpText() {
    return "Extracts plain text from many document formats";
  }

  public VersionInfo getVersion() {
    return VERSION_INFO;
  }

  public short getStoreNumber() {
    return 0x16;
  }

  /**
   * Returns the version of this plugin.
   *
   * @return (FMType) the version of this plugin
   */
  public FMType txrVersion() {
    return defaultVersion();
  }

  /**
   * This is called when FileMaker/PluginBridge needs to find out how to call the registration
   * function for this plugin.
   *
   * @return String an FM compatible prototype for the registration function
   */
  public String txrRegisterPrototype() {
    return "licenseKey ; registeredTo";
  }

  /**
   * Registers this plugin with a valid license key.
   *
   * @param licenseKey registration parameter
   * @param registeredTo registration parameter
   * @return FMType the registration result
   */
  public FMType txrRegister(final String licenseKey, final String registeredTo) throws InvalidLicenseException {
    return defaultRegister(licenseKey, registeredTo);
  }

  /**
   * Returns information about this plugin's active license.
   *
   * @return {@link FMType}
   */
  public FMType txrLicenseInfo() {
    return defaultLicenseInfo();
  }

  /**
   * Returns the last error message produced by this plugin.
   *
   * @return {@link FMType}
   */
  public FMType txrLastError() {
    return defaultLastError();
  }

  public boolean customizeFunction(final StaticFunction eachFunction) {
    if ("extractText".equals(eachFunction.getName())) {
      eachFunction.setGuiFunction(true);
    }
    return super.customizeFunction(eachFunction);
  }

  // - - - - - - - - - - - - - - - - - -

  public String extractTextPrototype() {
    return "data {; key1=value1 ; key2=value2 ; ...}";
  }

  /**
   * Returns text for FileMaker, or null when there is no input, when the type is unknown, or when
   * a directory listing cannot be read. The optional pairs are key=value settings; a lone
   * "extension" value overrides both the file name suffix and the mime type.
   */
  public FMText extractText(final FMData input, String[] keyValuePairs) throws IOException, FeedbackException {
    // KVP's are just not that nice to determine in FM.
    // So as a special case, if there is only 1 string given that has no '=' in it, it is split into flags.
    if (keyValuePairs != null && keyValuePairs.length == 1 && keyValuePairs[0] != null
            && keyValuePairs[0].indexOf('=') == -1) {
      // A single argument with no '=' is split into flags on a plus sign, so "index + foo" gives
      // ["index", "foo"]. The pattern needs whitespace after the '+', so "index+foo" stays as one
      // flag.
      keyValuePairs = keyValuePairs[0].split("\\s*\\+\\s");
    }

    final Properties properties = PluginUtils.convertKeyValuesToMap(keyValuePairs);

    PluginUtils.clearZeroLengthStrings(properties);

    final List flagsList = (keyValuePairs == null || keyValuePairs.length == 0) ? Collections.EMPTY_LIST
            : Arrays.asList(keyValuePairs);

    // Bare flags never go through the key/value map, so the index flag has to be copied into
    // properties here; the extractors only look at properties.
    boolean indexFlag = flagsList.contains(FLAG_INDEX);
    if (indexFlag) {
      properties.setProperty(FLAG_INDEX, "true");
    }

    final String extensionOverride = properties.getProperty("extension");

    // Runs after the options are parsed, so a null input returns null without any stream being
    // opened.
    if (input == null || input.getStringData() == null) {
      return null;
    }

    BufferedInputStream docInputStream = null;
    Reader documentStringReader = null;
    try {
      try {
        final InputStreamInfo ins = PluginUtils.getInputStreamInfo(input, getContext());

        String mimeType = ins.getContentType();
        String filename = ins.getName();
        if (filename == null) {
          filename = input.getStringData();
        }
        if (extensionOverride != null && extensionOverride.length() != 0) {
          // Appending the extension makes the suffix tests in _extractText match. For example,
          // "report" with extension "pdf" becomes "report.pdf".
          filename = filename + "." + extensionOverride;
          mimeType = extensionOverride;
        }

        docInputStream = new BufferedInputStream(ins.getStream());
        try {
          documentStringReader = _extractText(filename, mimeType, docInputStream, properties);
        } finally {
          // Every extractor, the plain text one included, has finished reading by this point.
          docInputStream.close();
        }

        return documentStringReader == null ? null : new FMText(documentStringReader);
      } catch (DirectoryInsteadOfFileException e) {
        final File dir = e.getFile();
        if (dir.getName().endsWith(".pages")) {
          return new FMText(new StringReader(new PagesExtractor().extractPagesDirectoryBundle(dir, properties)));
        }
        if (dir.getName().endsWith(".numbers")) {
          return new FMText(new StringReader(new NumbersExtractor().extractNumbersDirectoryBundle(dir, properties)));
        }
        return fileList(dir, properties);
      }
    } catch (IOException exception) {
      final String msg = "Could not extract text from '" + input.getStringData() + "': " + exception.getMessage();
      log.log(Level.WARNING, msg, exception);
      throw new FeedbackException(msg);
    }
  }

  /**
   * Joins the names of the directory's entries with CR, the line separator FileMaker uses. Returns
   * null when the directory cannot be listed.
   */
  private FMText fileList(final File dir, final Properties flags) {
    final File[] files = dir.listFiles(new FileFilter() {
      public boolean accept(File pathname) {
        return true;
      }
    });

    if (files == null) {
      return null;
    }

    // The buffer starts at an estimated 32 characters per name and is only a sizing hint.
    final StringBuffer result = new StringBuffer(files.length * 32);

    for (int i = 0; i < files.length; i++) {
      final File file = files[i];
      if (result.length() != 0) {
        result.append("\r");
      }
      result.append(file.getName());
    }

    return new FMText(result.toString());
  }

  Reader _extractText(String filename, final String mimeType, final BufferedInputStream stream, final Properties flagSet) throws IOException, FeedbackException {

    log.log(Level.INFO, "Extracting text from file named " + filename + " / mimetype " + mimeType + " with flags '" + flagSet + "'");
    // Suffix tests below compare against lowercase literals, so the name is lowercased first.
    filename = filename.toLowerCase();

    final Reader result;

    // Is this an RTF? It could be a container and would not have it's name as part of the name
    final byte[] buffy = new byte[256];
    // The read limit is one byte more than the peek buffer, so reset() stays valid after a full
    // 256 byte read.
    stream.mark(buffy.length + 1);
    final int bytesRead = stream.read(buffy);
    stream.reset();

    // bytesRead is -1 on an empty stream; clamping it to 0 gives an empty string instead of an
    // exception.
    final String beginningOfFile = new String(buffy, 0, Math.max(bytesRead, 0));
    // Content that starts with an RTF header is handled as RTF whatever its name or container
    // type, because the suffix tests below check the name.
    if (beginningOfFile.startsWith("{\\rtf1") && !filename.endsWith(".rtf")) {
      filename = filename + ".rtf";
    }

    // The order of the branches matters. "pdf" is matched without a dot, and ".doc" and ".xls" are
    // tested before ".docx" and ".xlsx"; since both use endsWith, the shorter suffix never matches
    // the longer one.
    if (filename.endsWith("pdf") || "application/pdf".equals(mimeType)) {
      result = extractPDFUsingPdfTextStream(stream, flagSet);

    } else if (filename.endsWith(".doc")) {
      result = new StringReader(extractWord(stream, flagSet));

    } else if (filename.endsWith(".rtf")) {
      result = new StringReader(extractRtf(stream, flagSet));

    } else if (filename.endsWith(".html") || filename.endsWith(".htm") || "text/html".equals(mimeType)) {
      result = new StringReader(extractHtml(stream, flagSet));

    } else if (filename.endsWith(".xls")) {
      // A ".xls" file that is really a zip archive is passed to the 2007 format extractor instead
      // of POI's HSSF reader.
      if(isGzipStream(stream)){
        result = new StringReader(new Excel2007Extractor().extract(stream, flagSet));
      } else {
        result = new StringReader(extractExcel(stream, flagSet));
      }
    } else if (filename.endsWith(".fp7")) {
      result = new StringReader(extractFileMaker(stream, flagSet));

    } else if (filename.endsWith(".docx")) {
      result = new StringReader(new DocxExtractor().extract(stream, flagSet));

    } else if (filename.endsWith(".xlsx")) {
      result = new StringReader(new Excel2007Extractor().extract(stream, flagSet));

    } else if (filename.endsWith(".pages.zip")) {
      result = new StringReader(new PagesExtractor().extractZippedDocument(stream, flagSet));

    } else if (filename.endsWith(".numbers.zip")) {
      result = new StringReader(new NumbersExtractor().extractZippedDocument(stream, flagSet));

    } else if (isImage(filename) && QuadChar.forFilename(filename) == QuadChar.ImageJPEG) {
      if (QuadChar.forFilename(filename) == QuadChar.ImageJPEG) {
        result = new StringReader(new ImageExtractor().extract(stream, flagSet));

      } else {
        result = null;

      }
    } else if (filename.endsWith(".txt") || filename.endsWith(".csv") || filename.endsWith(".tab") || mimeType != null
            && mimeType.startsWith("text/")) {
      // The stream is read here, before the caller closes it, and decoded with the platform
      // default charset.
      result = new StringReader(new String(IOUtils.toByteArray(stream)));

    } else {
      log.warning("Unknown document type '" + filename + "'");
      return null;
    }

    return result;
  }

  /**
   * Returns whether the stream begins with a zip entry. The stream is reset to its previous position afterwards.
   */
  private boolean isGzipStream(final BufferedInputStream stream) throws IOException {
    // reset() below assumes mark() has been called. The 1024 byte limit must cover everything
    // ZipInputStream reads to parse the first entry header.
    if (stream.markSupported()) {
      stream.mark(1024);
    }
    final ZipInputStream zis = new ZipInputStream(stream);
    final ZipEntry zipEntry = zis.getNextEntry();
    final boolean hasEntry = zipEntry != null;
    stream.reset();
    return hasEntry;
  }

  private Reader extractPDFUsingPdfTextStream(final InputStream stream, final Properties flagSet) throws IOException {
    throw new AbstractMethodError("Not Implemented");
  }

  public String extractFileMaker(final InputStream stream, final Properties flagSet) throws IOException {
    log.log(Level.FINEST, "flagSet: {0}", flagSet);

    final StringBuffer result = new StringBuffer();
    int eachByte;
    while ((eachByte = stream.read()) != -1) {
      // Exclusive OR the one byte with the XOR byte
      final char eachChar = (char) (eachByte ^ 0x5a);
      result.append(eachChar);
    }

    return result.toString();
  }

  /**
   * Determines from the file extension whether the file is an image.
   */
  public boolean isImage(final String stringInput) {
    return QuadChar.forFilename(stringInput).isImage();
  }

  public String extractExcel(InputStream stream, final Properties flagSet) throws IOException {
    boolean indexFlag = flagSet.containsKey(FLAG_INDEX);
    final HashSet set = new HashSet(); // distinct
    final StringBuffer buffer = new StringBuffer();
    int resultLength = 0;

    HSSFWorkbook workbook = new HSSFWorkbook(stream);
    int sheetCount = workbook.getNumberOfSheets();
    int blankCount = 0;
    for (int i = 0; i < sheetCount; i++) {
      HSSFSheet sheet = workbook.getSheetAt(i);
      for (Iterator rowIterator = sheet.iterator(); rowIterator.hasNext();) {
        HSSFRow row = (HSSFRow) rowIterator.next();
        if (row == null) {
          // The counter is tested before it is incremented, so the row loop stops at the 34th
          // consecutive null row. Only the first null row in a run adds a blank line.
          if (blankCount++ > 32) { // if there are more than 32 consecutive empty rows
            break; // jump out
          }
          if (blankCount == 1) {
            buffer.append("\r"); // else add a blank line to the output
          }
          continue;
        } else {
          blankCount = 0; // we found a row, reset the counter
        }
        final int cellCount = row.getLastCellNum();
        for (short cellIndex = 0; cellIndex < cellCount; cellIndex++) {
          HSSFCell cell = row.getCell(cellIndex);
          // only string cells (type 1) are extracted
          if (cell == null || cell.getCellType() != org.apache.poi.ss.usermodel.CellType.STRING) {
            continue;
          }

          String string = cell.getRichStringCellValue().getString();
          if (string == null || string.length() <= 0) {
            // if there is no string at this cell, tab once before proceding
            if (!indexFlag) {
              buffer.append(TAB_CHAR);
            }
            continue;
          }
          // In index mode each distinct string is kept once. resultLength adds each string's
          // length plus one for its separating space, to presize the result buffer.
          if (indexFlag) {
            // distinct Strings, no blanks
            if (set.add(string)) { // is this a new entry?
              resultLength += string.length();
              resultLength++;
            }
          } else {
            // else use tabs, do not require distinct, allow blanks
            buffer.append(string).append(TAB_CHAR);
          }
        }
        // at the end of this row, add a new line if need be
        if (!indexFlag && buffer.length() > 0 && buffer.charAt(buffer.length() - 1) != '\n') {
          // the last char should be a tab
          if (buffer.charAt(buffer.length() - 1) == TAB_CHAR) {
            buffer.deleteCharAt(buffer.length() - 1); // remove the trailing tab
          }
          buffer.append("\r"); // and append a new line
        }

      } // end of rows iterator

    } // end of sheet iterator

    if (indexFlag) {
      final StringBuffer result = new StringBuffer(resultLength);
      // HashSet iteration order is not defined, so indexed output comes in no particular order.
      for (Iterator iterator = set.iterator(); iterator.hasNext();) {
        String string = (String) iterator.next();
        result.append(string).append(' ');
      }
      return result.toString();
    }

    return buffer.toString();
  }

  public String extractHtml(InputStream stream, final Properties flagSet) throws IOException {
    log.log(Level.FINEST, "flagSet: {0}", flagSet);

    final StringBuffer result = getStreamContents(stream);

    // this may need to be updated for '<STYLE language="JavaScript">' blocks...
    final Pattern tagPattern = Pattern.compile("<[^>]*>", Pattern.MULTILINE);
    // Removes every tag. Script and style bodies, and entities, stay in the text. Lines are joined
    // with no separator, so words at line ends can run together.
    return tagPattern.matcher(result).replaceAll("");
  }

  public String extractRtf(InputStream stream, final Properties flagSet) {
    log.log(Level.FINEST, "flagSet: {0}", flagSet);

    // Runs before any Swing components are created here.
    PluginBridge.initAwt();

    final JEditorPane editor = new JEditorPane();
    final RTFEditorKit kit = new RTFEditorKit();
    editor.setEditorKit(kit);
    final Document doc = editor.getDocument();

    try {
      // The RTF bytes are decoded as UTF-8 before being parsed.
      String s = new String(IOUtils.toByteArray(stream), "UTF-8");
      // Need to put a paragraph mark to denote end of the cell when converting to string
      // otherwise all the elements of a table end up in one paragraph
      s = s.replaceAll("\\\\cell(?![a-zA-Z])", "$0\\\\par");

      kit.read(new StringReader(s), doc, 0);
      return doc.getText(0, doc.getLength()).trim();

    } catch (Exception e) {
      throw new RuntimeException("Unable to read RTF data");
    }
  }

  public String extractWord(final InputStream stream, final Properties flagSet) throws IOException {
    log.log(Level.FINEST, "flagSet: {0}", flagSet);

    try {
      String result = new WordExtractor(stream).getText().trim();
      // Removes the control characters 0x03, 0x04, 0x07, 0x08 and 0x0B that can remain in
      // extracted Word text.
      result = result.replaceAll("[\\x03\\x04\\x07\\x08\\x0B]", "");
      return result;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private StringBuffer getStreamContents(final InputStream stream) throws IOException {
    final StringBuffer result = new StringBuffer();
    // Lines are joined without separators, and the platform default charset is used.
    final BufferedReader bufRead = new BufferedReader(new InputStreamReader(stream));
    String eachLine;
    while ((eachLine = bufRead.readLine()) != null) {
      result.append(eachLine);
    }
    return result;
  }

  Reader extractText(final File file, final Properties flagSet) throws IOException, FeedbackException {
    log.log(Level.FINEST, "flagSet: {0}", flagSet);

    final BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file));
    try {
      // The mime type is null, so the file type is chosen from the name and the content sniffing
      // alone.
      return this._extractText(file.getName().toLowerCase(), null, stream, flagSet);
    } finally {
      stream.close();
    }
  }

}

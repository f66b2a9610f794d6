/*
 * Wraps a Keynote input for the scribe model interface. setInput stores the stream descriptor,
 * getText runs KeynoteExtractor over it with the configured properties, and getIndex feeds that
 * text through IndexReader. Field reads and writes, output writing and text replacement are
 * refused with a FeedbackException. setInput has to come before getFilename, getText or getIndex,
 * because they all read the stored descriptor; close shuts the stored stream if one was set.
 * _extractText is a separate dispatcher that picks an extractor from a file name, a MIME type and
 * the first bytes of a buffered stream.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.QuadChar;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.shared.CaseInsensitiveMap;
import com.nortetix.textractor.ImageExtractor;
import com.nortetix.textractor.KeynoteExtractor;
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
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

public class KeynoteModel implements ScribeModel {
    private static final Logger log = Logger.getLogger(ReadOnlyModel.class.getName());

    /**
     * Passed on to the extractors; may be null, in which case getText treats the extension
     * override as absent.
     */
    private Properties properties;
    private InputStreamInfo info;
    private boolean readUnrecognizedFiles;

    public KeynoteModel(Properties properties) {
        this.properties = properties;
        this.readUnrecognizedFiles = readUnrecognizedFiles;
    }

    @Override
    public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
        this.info = stream;
    }

    @Override
    public List<String> getFieldList() throws FeedbackException {
        throw new FeedbackException("You cannot get a list of fields for this document type");
    }

    @Override
    public Object readValue(String name, CaseInsensitiveMap<String> map, PluginContext pluginContext) throws FeedbackException {
        throw new FeedbackException("Reading values is not supported for the file " + name);
    }

    @Override
    public void writeValue(String name, Object value, @NotNull CaseInsensitiveMap<String> parameters) throws FeedbackException {
        throw new FeedbackException("Writing values is not supported for the file " + name);
    }

    @Override
    public void writeToOutput(OutputStream out, CaseInsensitiveMap<String> map) throws IOException, FeedbackException {
        String msg = "Writing to output file is not supported for the file " + getFilename();
        throw new FeedbackException(msg);
    }

    @Override
    public String getFilename() {
        // Dereferences the descriptor stored by setInput, so it needs a prior setInput call.
        return this.info.getName();
    }

    @Override
    public Reader getText() throws IOException, FeedbackException {
        // An empty "extension" property counts the same as no override.
        String extensionOverride = this.properties == null ? null : this.properties.getProperty("extension");
        String filename = getFilename().toLowerCase();
        if (extensionOverride != null && extensionOverride.length() != 0) {
            // Example: a file named "Talk.key" with extension "zip" becomes "talk.key.zip".
            filename += "." + extensionOverride;
        }

        // The extractor reads the stored descriptor directly; the whole text is held in memory and
        // handed out through a StringReader.
        String extractedText = new KeynoteExtractor().extract(info, this.properties);
        return new StringReader(extractedText);
    }

    /**
     * Lists every entry of dir, files and subdirectories alike, and returns their names separated
     * by carriage returns, e.g. "a.txt\rb.txt"; the result is null when dir cannot be listed.
     */
    private Reader fileList(File dir, Properties properties) {
        // List the files in the specified directory
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return true; // accept anything
            }
        });

        // This is not a directory, so return null
        if (files == null) return null;

        // Write the filenames into a buffer
        StringBuffer result = new StringBuffer(files.length * 32);
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // The separator goes before every name but the first, so the text never ends in '\r'.
            if (result.length() != 0) result.append('\r');
            result.append(file.getName());
        }

        // And return it as a Reader
        return new StringReader(result.toString());
    }

    @Override
    public Reader getIndex() throws IOException, FeedbackException {
        // Builds the index from a fresh getText call, so the extraction runs again each time.
        return new IndexReader(getText());
    }

    @Override
    public void close() throws IOException {
        // Does nothing when setInput was never called or the descriptor holds no stream.
        if(this.info != null && this.info.getStream() != null) {
            this.info.getStream().close();
        }
    }

    /**
     * Chooses a reader from the lowercased file name, falling back to the MIME type for HTML and
     * plain text. The first matching branch wins, so ".doc" is tested before every other suffix.
     * Returns null for an empty stream.
     */
    Reader _extractText(String filename, String mimeType, BufferedInputStream stream, Properties properties) throws IOException, FeedbackException {
        log.log(Level.INFO, "Extracting text from file named " + filename + " / mimetype " + mimeType + " with flags '" + properties + "'");
        filename = filename.toLowerCase();

        Reader result;
        // Peeks at up to 256 bytes; marking one byte past the buffer size keeps the mark valid
        // after the read, so reset rewinds to the start for the chosen extractor.
        byte[] buffy = new byte[256];
        stream.mark(buffy.length + 1);
        int bytesRead = stream.read(buffy);
        if (bytesRead == -1) return null;
        stream.reset();
        // Decoded with the platform default charset, since only the ASCII RTF signature is looked
        // for. Example: "notes.txt" whose content starts with "{\rtf1" becomes "notes.txt.rtf" and
        // takes the RTF branch instead of the plain-text one.
        String beginningOfFile = new String(buffy, 0, bytesRead);
        if (beginningOfFile.startsWith("{\\rtf1") && !filename.endsWith(".rtf")) {
            filename = filename + ".rtf";
        }
        Textractor textractor = new Textractor();
        if (filename.endsWith(".doc")) {
            result = new StringReader(textractor.extractWord(stream, properties));
        } else if (filename.endsWith(".rtf")) {
            result = new StringReader(textractor.extractRtf(stream, properties));
        } else if (filename.endsWith(".html") ||
                filename.endsWith(".htm") ||
                "text/html".equals(mimeType)) {
            // A "text/html" MIME type is caught here, before the generic "text/" branch below can
            // return the markup as raw text.
            result = new StringReader(textractor.extractHtml(stream, properties));
        } else if (filename.endsWith(".xls")) {
            result = new StringReader(textractor.extractExcel(stream, properties));
        } else if (filename.endsWith(".fp7")) {
            result = new StringReader(textractor.extractFileMaker(stream, properties));
        } else if (filename.endsWith(".pages.zip")) {
            // Matches only the full double suffix; a bare ".pages" or ".numbers" name does not
            // reach this branch.
            result = new StringReader(new PagesExtractor().extractZippedDocument(stream, properties));
        } else if (filename.endsWith(".numbers.zip")) {
            result = new StringReader(new NumbersExtractor().extractZippedDocument(stream, properties));
        } else if (textractor.isImage(filename) && QuadChar.forFilename(filename) == QuadChar.ImageJPEG) {
            // Only JPEG images get their metadata extracted
            if (QuadChar.forFilename(filename) == QuadChar.ImageJPEG) {
                result = new StringReader(new ImageExtractor().extract(stream, properties));
            } else {
                result = null;
            }
        } else if (filename.endsWith(".txt") || filename.endsWith(".csv") || filename.endsWith(".tab") || mimeType != null && mimeType.startsWith("text/")) {
            // Text-like files are returned as a reader over the raw stream in the default charset,
            // not copied into memory.
            result = new InputStreamReader(stream);
        } else if (filename.endsWith(".msg")) {
            // Parses the whole message up front into memory; see OutlookMessageReader.
            result = new OutlookMessageReader(stream, properties);
        } else if (filename.endsWith(".xml")) {
            result = new InputStreamReader(stream);
        } else if (this.readUnrecognizedFiles) {
            result = new InputStreamReader(stream);
        } else {
            // An empty reader rather than null stands for a file with no extractable text.
            result = new StringReader("");
        }
        return result;
    }

    @Override
    public void replaceText(String textToFind, Object replacementText) throws FeedbackException {
        String msg = "Replacing text is not supported for the file " + getFilename();
        throw new FeedbackException(msg);
    }
}

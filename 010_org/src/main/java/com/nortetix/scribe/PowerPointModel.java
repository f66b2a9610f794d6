/*
 * Wraps a PowerPoint input stream and produces its text through Apache POI's PowerPointExtractor,
 * both as plain text and through IndexReader; it reports no fields. setInput only stores the
 * stream, and the text is extracted each time getText is called.
 */
package com.nortetix.scribe;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.shared.CaseInsensitiveMap;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.poi.hslf.extractor.PowerPointExtractor;

public class PowerPointModel implements ScribeModel {
    private Properties properties;
    /**
     * Set by setInput and cleared by close; getText and getFilename need it set.
     */
    private InputStreamInfo stream;

    public PowerPointModel(Properties properties) {
        this.properties = properties;
    }
    @Override
    public List<String> getFieldList() throws FeedbackException {
        // Has no form fields, so this is always empty.
        return Collections.emptyList();
    }

    @Override
    public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
        this.stream = stream;
    }

    @Override
    public Reader getText() throws IOException {
        PowerPointExtractor extractor = new PowerPointExtractor(stream.getStream());
        String all = extractor.getText();
        return new StringReader(all);
    }

    @Override
    public Reader getIndex() throws IOException {
        return new IndexReader(getText());
    }

    @Override
    public Object readValue(String name, CaseInsensitiveMap<String> map) throws FeedbackException {
        throw new AbstractMethodError("Not Implemented");
    }

    @Override
    public void writeValue(String name, Object value, CaseInsensitiveMap<String> parameters) throws FeedbackException {
        throw new AbstractMethodError("Not Implemented");
    }

    @Override
    public void writeToOutput(OutputStream out, CaseInsensitiveMap<String> map) throws IOException, FeedbackException {
        throw new AbstractMethodError("Not Implemented");
    }

    @Override
    public void replaceText(String textToFind, Object replacementText) throws FeedbackException {
        throw new AbstractMethodError("Not Implemented");
    }

    @Override
    public String getFilename() {
        return stream.getName();
    }

    @Override
    public void close() throws IOException {
        // Only drops the reference; after this, getText or getFilename throw NullPointerException.
        this.stream = null;
    }
}

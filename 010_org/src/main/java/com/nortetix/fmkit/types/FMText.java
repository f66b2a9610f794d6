package com.nortetix.fmkit.types;

import com.nortetix.fmkit.PluginContext;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/** FileMaker text, with optional character styles on runs of it. */
public class FMText extends FMType {
    private final StringBuilder text;
    /** Style runs: {FMCharacterStyle, start, length}. */
    private final List<Object[]> styles = new ArrayList<Object[]>();

    public FMText(String text) {
        this.text = new StringBuilder(text == null ? "" : text);
    }

    /** Text whose value is a FileMaker path or URL, such as "file:/tmp/out.docx". */
    public FMText(PluginContext context, String text) {
        this(text);
    }

    /** Reads the whole reader and closes it. */
    public FMText(Reader reader) {
        this.text = new StringBuilder();
        try {
            try {
                char[] buffer = new char[8192];
                int count;
                while ((count = reader.read(buffer)) != -1) {
                    text.append(buffer, 0, count);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not read text: " + e, e);
        }
    }

    public FMText(PluginContext context, Reader reader) {
        this(reader);
    }

    /** Applies a style to length characters from start; a null style does nothing. */
    public void setStyle(FMCharacterStyle style, int start, int length) {
        if (style != null) {
            styles.add(new Object[]{style, start, length});
        }
    }

    /** Appends another text with its styles. */
    public void appendText(FMText other) {
        int offset = text.length();
        text.append(other.text);
        for (Object[] each : other.styles) {
            styles.add(new Object[]{each[0], (Integer) each[1] + offset, each[2]});
        }
    }

    public List<Object[]> getStyles() {
        return styles;
    }

    public int getTextLength() {
        return text.length();
    }

    public int getTextLength(PluginContext context) {
        return getTextLength();
    }

    @Override
    public String getAsString() {
        return text.toString();
    }

    @Override
    public void writeToData(FMData data) {
        data.setText(text.toString(), styles);
    }
}

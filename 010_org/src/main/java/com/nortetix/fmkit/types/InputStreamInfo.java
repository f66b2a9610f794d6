/*
 * Bundles an input stream with its name, byte length, optional content type and, when known, the
 * file it reads from. Built from a File, it opens the stream itself. Built from a bare stream,
 * getFileNonNull copies the stream on demand into a temporary file and swaps in a stream over that
 * copy. registerConverters hooks a converter into FMType that produces instances from FMData
 * through PluginUtils.getInputStreamInfo.
 */
package com.nortetix.fmkit.types;

import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.PluginUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A wrapper for InputStream capable of supplying meta data about the stream.
 *
 */
public final class InputStreamInfo {
    /**
     * Replaced by getFileNonNull; whoever reads the stream must close it.
     */
    private InputStream stream;
    private String name;
    private long length;
    private String contentType;
    /**
     * Null for stream-built instances until getFileNonNull creates a temporary copy.
     */
    private File file;

    public InputStreamInfo(File file) throws FileNotFoundException {
        // A directory gets a null stream; a missing file throws FileNotFoundException from
        // FileInputStream.
        this(file.isDirectory() ? null : new FileInputStream(file), file.getName(), file.length());
        this.file = file;
    }

    public InputStreamInfo(InputStream stream, String name, long length) {
        this(stream, name, length, null);
    }

    public InputStreamInfo(InputStream stream, String name, long length, String optionalContentType) {
        this.stream = stream;
        this.name = name;
        this.length = length;
        this.contentType = optionalContentType;
    }

    public InputStream getStream() {
        return stream;
    }

    public String getName() {
        return name;
    }

    public void setName(String input) {
        this.name = input;
    }

    public long getLength() {
        return length;
    }

    public String getContentType() {
        return contentType;
    }

    public File getFile() {
        return file;
    }

    /**
     * The file the stream comes from; a stream with no file is first written to a temporary file
     * of the same name, which then serves as the file.
     */
    public File getFileNonNull() throws IOException {
        if (file == null) {
            File dir = java.nio.file.Files.createTempDirectory("stream").toFile();
            // Registered before the file, so at exit the file is deleted first and then its
            // now-empty directory, since deleteOnExit works in reverse order.
            dir.deleteOnExit();
            // Only the last part of the name is kept, so "x/y.pdf" becomes "y.pdf"; a null name
            // becomes "data".
            file = new File(dir, name == null ? "data" : new File(name).getName());
            file.deleteOnExit();
            // Reads whatever is left of the stream, so stream must be non-null and not yet
            // consumed. The original is closed and replaced, and length is left unchanged.
            java.nio.file.Files.copy(stream, file.toPath());
            stream.close();
            stream = new FileInputStream(file);
        }
        return file;
    }


    /**
     * Registers the nested converter with FMType.
     */
    public static void registerConverters() {
        FMType.addConverter(new InputStreamInfoConverter());
    }

    private static final class InputStreamInfoConverter implements Converter {
        @Override
        public boolean canConvertTo(Class targetClass) {
            return targetClass == InputStreamInfo.class;
        }

        @Override
        public Object convertData(FMData param, Class targetClass, PluginContext context) {
            InputStreamInfo result = null;
            try {
                result = PluginUtils.getInputStreamInfo(param, context);
            } catch (IOException e) {
                // An IOException is rethrown unchecked.
                throw new RuntimeException(e);
            }
            return result;
        }
    }
}

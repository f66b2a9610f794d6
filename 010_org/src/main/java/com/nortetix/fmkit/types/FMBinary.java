/*
 * Builds FileMaker container values from bytes, files or streams, and reads them back. Every
 * factory ends in fmBinaryForData, which stores the bytes under the FILE type and, for JPEG, PNG
 * or GIF names, also under the image type. Reading prefers the FILE stream.
 */
package com.nortetix.fmkit.types;

import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.QuadChar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/** FileMaker container data: a file name and its bytes, stored under a stream type. */
public class FMBinary extends FMType {
    private final String name;
    /**
     * Insertion order matters: getBytes falls back to the first entry. For an image, both entries
     * hold the same array.
     */
    private final Map<QuadChar, byte[]> streams;

    FMBinary(String name, Map<QuadChar, byte[]> streams) {
        this.name = name;
        // Copies the entries, so later changes to the caller's map don't reach this container. The
        // byte arrays are shared, not copied.
        this.streams = new LinkedHashMap<QuadChar, byte[]>(streams);
    }

    public static FMBinary fmBinaryForData(byte[] data, String name, PluginContext context) {
        Map<QuadChar, byte[]> streams = new LinkedHashMap<QuadChar, byte[]>();
        streams.put(QuadChar.FileData, data);
        QuadChar type = QuadChar.forFilename(name);
        // forFilename returns the FileData constant itself for non-image names, so the identity
        // test works: "a.txt" gives FILE only, "a.png" gives FILE and PNGf.
        if (type != QuadChar.FileData) {
            streams.put(type, data);
        }
        return new FMBinary(name, streams);
    }

    public static FMBinary fmBinaryForFile(File file, PluginContext context) throws IOException {
        return fmBinaryForData(Files.readAllBytes(file.toPath()), file.getName(), context);
    }

    /** A container named newName (or the file's name when null) holding the file's bytes. */
    public static FMBinary fmBinaryForFile(File file, String newName, String contentType, PluginContext context) throws IOException {
        return fmBinaryForData(Files.readAllBytes(file.toPath()), newName == null ? file.getName() : newName, context);
    }

    /**
     * Reads the whole stream into memory in 8 KB chunks, and closes it even when a read fails.
     */
    static FMBinary fmBinaryForInputStreamInfo(InputStreamInfo info) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = info.getStream();
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) out.write(buffer, 0, count);
        } finally {
            in.close();
        }
        return fmBinaryForData(out.toByteArray(), info.getName(), null);
    }

    public static FMBinary fmBinaryForData(InputStream data, String name, PluginContext context) throws IOException {
        return fmBinaryForData(com.nortetix.io.IOUtils.inputStreamAsBytes(data), name, context);
    }

    /** The container's file data as a stream with its name and content type. */
    public InputStreamInfo getInputStreamInfo(PluginContext context) {
        byte[] data = getBytes();
        return new InputStreamInfo(new ByteArrayInputStream(data), name, data.length, java.net.URLConnection.guessContentTypeFromName(name));
    }

    public String getName() {
        return name;
    }

    /** The bytes of the file stream, else of the first stream. */
    public byte[] getBytes() {
        byte[] data = streams.get(QuadChar.FileData);
        // Falls back to the first stream added. With no streams, the result is null, and
        // getInputStream then returns null.
        return data != null || streams.isEmpty() ? data : streams.values().iterator().next();
    }

    public InputStream getInputStream() {
        byte[] data = getBytes();
        return data == null ? null : new ByteArrayInputStream(data);
    }

    @Override
    public String getAsString() {
        // As text, a container is its file name.
        return name;
    }

    @Override
    public void writeToData(FMData data) {
        data.setBinary(name, streams);
    }
}

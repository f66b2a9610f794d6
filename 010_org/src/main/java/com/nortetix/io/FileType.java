/*
 * Maps file types to their MIME types, file extensions and a compressed flag. Each constant keeps
 * lowercased, trimmed MIME types and an ordered extension list. The first MIME type and the first
 * extension serve as the primary ones. The two static lookups walk values() in declaration order
 * and return the first match. Failed lookups fall back to binary for file names and to unknown for
 * MIME types.
 */
package com.nortetix.io;

import com.nortetix.shared.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum FileType {
    unknown("application/unknown", "dat"),
    binary("application/octet-stream", "bin", "exe"),
    png("image/png", true, "png"),
    jpeg("image/jpeg", true, "jpg", "jpeg"),
    gif("image/gif", true, "gif"),
    tiff("image/tiff", "tif", "tiff"),
    ico("image/x-icon", "ico"),
    mpeg4audio("audio/mp4", true, "m4a"),
    mpeg4video("video/mp4", true, "mp4"),
    mpegVideo("video/mpeg", true, "mpeg"),
    /**
     * With two MIME types, the first, "audio/mp3", is the one getMimeType returns.
     */
    mpeg3(new String[]{"audio/mp3", "audio/mpeg"}, true, "mp3"),
    mov("video/quicktime", true, "mov"),
    html("text/html", "htm", "html"),
    css("text/css", "css"),
    scss("text/x-scss", "scss"),
    plaintext("text/plain", "txt"),
    json("application/json", "json"),
    map("application/x-navimap", "map"),
    markdown("text/markdown", "md"),
    csv("text/csv", "csv"),
    xml("text/xml", "xml"),
    java("text/plain", "java"),
    javascript("application/javascript", "js"),
    javascriptXml("application/javascript", "jsx"),
    typescript("text/plain", "ts"),
    typescriptXML("application/x-typescript", "tsx"),
    c("text/plain", "c"),
    python("text/plain", "py"),
    cSharp("text/plain", "cs"),
    php("text/plain", "php"),
    swift("text/plain", "swift"),
    visualBasic("text/plain", "vb"),
    pdf("application/pdf", "pdf"),
    doc("application/msword", "doc"),
    /**
     * getPrimaryExtension gives "docx"; the other three extensions only help name lookups.
     */
    docx("application/vnd.openxmlformats-officedocument.wordprocessingml.document", true, "docx", "docm", "dotx", "dotm"),
    xlsx("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", true, "xlsx"),
    pptx("application/vnd.openxmlformats-officedocument.presentationml.presentation", true, "pptx"),
    fp7("application/x-filemaker", "fp7"),
    fmp12("application/x-filemaker", "fmp12"),
    zip("application/zip", true, "zip"),
    gzip(new String[]{"application/gzip", "application/x-gzip"}, true, "gzip"),
    jar("application/java-archive", true, "jar"),
    war("application/java-archive", true, "war"),
    rar("application/x-compressed", true, "rar"),
    opentypefont("application/vnd.ms-fontobject", "eot"), // "Embedded Open Type" font
    /**
     * The trailing space is removed by the constructor's trim, so this stores the same MIME type
     * as truetypefont, which comes later, so MIME lookups resolve to outlinefont.
     */
    outlinefont("application/font-sfnt ", "otf"), // "OpenType or TrueType font file" Open type configurations are usually in otf, and TrueType in ttf.
    svg("image/svg+xml", "svg"),
    truetypefont("application/font-sfnt", "ttf"),
    woff("application/font-woff", "woff"),
    woff2("font/woff2", "woff2");


    /**
     * Only used to log a file name whose suffix matched nothing.
     */
    private static final Logger log = Logger.getLogger(FileType.class.getName());


    private final List<String> mimeTypes;
    private final List<String> extensions;
    /**
     * True only for constants that pass the flag explicitly; the two-argument constructor defaults
     * it to false.
     */
    private final boolean compressed;


    FileType(final String mimeType, final String ... extensions) {
        this(mimeType, false, extensions);
    }


    FileType(final String mimeType, final boolean compressed, final String ... extensions) {
        // Lowercasing and trimming here match the lowercased, trimmed input that
        // fileTypeForMimeType compares against.
        this.mimeTypes = Collections.singletonList(mimeType.toLowerCase().trim());
        this.compressed = compressed;
        this.extensions = Arrays.asList(extensions);
    }


    FileType(final String[] mimeTypes, final boolean compressed, final String ... extensions) {
        this.mimeTypes = Arrays.stream(mimeTypes).map(eachType -> eachType.toLowerCase().trim()).collect(Collectors.toList());
        this.compressed = compressed;
        this.extensions = Arrays.asList(extensions);
    }


    /**
     * Every constant passes at least one extension, so index 0 exists.
     */
    public String getPrimaryExtension() {
        return this.extensions.get(0);
    }


    public String getMimeType() {
        return this.mimeTypes.get(0);
    }


    @NotNull
    public static FileType fileTypeForFileName(final String filename) {
        // A name ending in "/" is taken as a directory and returns binary without logging.
        if (!filename.endsWith("/")) {
            // For "Photo.JPG" the suffix is "jpg", giving jpeg. A name with no dot has lastIndexOf
            // -1, so the whole lowercased name, such as "readme", is the suffix and usually falls
            // through to binary.
            final String suffix = filename.substring(filename.lastIndexOf('.') + 1).toLowerCase();
            for (FileType fileType: FileType.values()) {
                if (fileType.extensions.contains(suffix)) {
                    return fileType;
                }
            }

            log.info("Could not determine file type for '" + filename + "'; will use binary");
        }

        return FileType.binary;
    }


    /**
     * @param mimeType Should be in base mime type format (for example, text/plain). Modifiers, if supplied
     *                 (for example, the 'charset' modifier via text/plain; charset="ascii") are ignored.
     */
    @NotNull
    public static FileType fileTypeForMimeType(@Nullable final String mimeType) {
        // When the StringUtils check reports the input empty, the search is skipped and unknown is
        // returned.
        if (!StringUtils.isEmpty(mimeType, true)) {
            // -- ignore modifiers
            final String compareTo = StringUtils.textBefore(mimeType.toLowerCase().trim(), ";", true);
            // Several constants share a MIME type, so the earliest wins. "text/plain" gives
            // plaintext rather than java or c, "application/java-archive" gives jar rather than
            // war, and "application/x-filemaker" gives fp7.
            for (FileType value : FileType.values()) {
                if (value.mimeTypes.contains(compareTo)) {
                    return value;
                }
            }
        }

        return FileType.unknown;
    }


    public boolean isCompressed() {
        return compressed;
    }
}

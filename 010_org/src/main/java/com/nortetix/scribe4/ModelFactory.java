/*
 * Picks and initializes the ScribeModel for an input. It tries the declared content type first,
 * then the lowercased file name's extension, and falls back to ReadOnlyModel. The chosen model
 * receives setInput with the descriptor before it is returned, so callers get a model ready to
 * read. For ".xls" names it peeks at the stream to tell zipped workbook content from the legacy
 * binary format.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.VersionInfo;
import com.nortetix.fmkit.types.InputStreamInfo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.jetbrains.annotations.Nullable;

public class ModelFactory {
    private static final Logger log = Logger.getLogger(ModelFactory.class.getName());

    private ModelFactory() {
    }

    public static ScribeModel modelForInput(InputStreamInfo info, Properties properties, boolean readUnrecognizedFiles, @Nullable VersionInfo version) throws IOException, FeedbackException {
        String contentType = info.getContentType();
        ScribeModel result = null;
        // A content type that matches none of these, or a missing one, leaves the choice to the
        // file name.
        if (contentType != null) {
            if ("application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(contentType)) {
                // Word documents are chosen by their file extension below
            } else if ("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equals(contentType)) {
                result = new WorkbookModel(properties, version);
            } else if ("application/pdf".equals(contentType)) {
                result = new PdfModel(properties);
            }
        }

        if (result == null && info.getName() != null) {
            String lower = info.getName().toLowerCase();
            int lastDot = lower.lastIndexOf(".");
            // The text after the last dot, used only for the audio lookup; e.g. "Track.02.MP3"
            // gives "mp3", and a name without a dot gives "".
            String extensionLower = lastDot == -1 ? "" : lower.substring(lastDot + 1);
            if (lower.endsWith(".pdf")) {
                result = new PdfModel(properties);
            } else if (lower.endsWith(".xls")) {
                InputStream rawStream = info.getStream();
                InputStream inputStream = rawStream;
                // The stream is wrapped only when it cannot mark, and the model then reads the
                // wrapper. The peek relies on reset returning to the mark within 4096 bytes.
                if (!rawStream.markSupported()) {
                    inputStream = new BufferedInputStream(rawStream, 8192);
                    info = new InputStreamInfo(inputStream, info.getName(), info.getLength(), info.getContentType());
                }
                inputStream.mark(4096);
                // A zip container behind an ".xls" name is treated as a workbook; a stream without
                // a zip entry header yields no entry and goes to ReadOnlyModel with
                // unrecognized-file reading on.
                ZipInputStream zis = new ZipInputStream(inputStream);
                ZipEntry zipEntry = zis.getNextEntry();
                if (zipEntry != null) {
                    result = new WorkbookModel(properties, version);
                } else {
                    result = new ReadOnlyModel(properties, true);
                }
                // zis is left open, since closing it would also close the stream the chosen model
                // still needs.
                inputStream.reset();
            } else if (!lower.endsWith(".xlsx") && !lower.endsWith(".xlsm")) {
                if (lower.endsWith(".docx") || lower.endsWith(".docm") || lower.endsWith(".dotx") || lower.endsWith(".dotm")) {
                    result = new DocModel(properties, version);
                } else if (!lower.endsWith(".xml") && !lower.endsWith(".xsd")) {
                    if (lower.endsWith(".ppt")) {
                        result = new PowerPointModel(properties);
                    } else if (lower.endsWith(".pptx")) {
                        result = new PowerPointXModel(properties, version);
                    } else if (lower.endsWith(".pages")) {
                        result = new PagesModel(properties);
                    } else if (lower.endsWith(".key")) {
                        result = new KeynoteModel(properties);
                    } else if (MP3Model.EXTENSIONS.contains(extensionLower)) {
                        result = new MP3Model(properties);
                    }
                } else {
                    result = new XmlModel(properties);
                }
            } else {
                result = new WorkbookModel(properties, version);
            }
        }

        if (result == null) {
            // Unmatched inputs still get a model; readUnrecognizedFiles decides whether it reads
            // their raw content.
            result = new ReadOnlyModel(properties, readUnrecognizedFiles);
        }
        result.setInput(info);

        return result;
    }
}

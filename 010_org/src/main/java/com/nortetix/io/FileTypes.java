package com.nortetix.io;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Utilities to identify/guess file types by examining their contents.
 * <p>
 * Files might contain "headers" to indicate type, but that isn't actually a required thing. Rather than rely on that,
 * file type could be derived from examining contents themselves.
 */
@SuppressWarnings("WeakerAccess")
public class FileTypes {
    private static final Logger log = Logger.getLogger(FileTypes.class.getName());


    /**
     * 512 bytes up to the DOC signature offset plus the 4 signature bytes.
     */
    private static final int LONGEST_CHUNK_NEEDED = 516;

    // -- Detecting file types (mime) by recognizing file headers
    private static final byte[] PNG_HEADER = {(byte)0x89, (byte)0x50, (byte)0x4E, (byte)0x47}; // 89 50 4E 47 (hex)    .PNG
    private static final byte[] PDF_HEADER = {(byte)0x25, (byte)0x50, (byte)0x44, (byte)0x46}; // 25 50 44 46 (hex)    %PDF
    private static final byte[] JPEG_HEADER = {(byte)0xFF, (byte)0xD8, (byte)0xFF}; // FF D8 FF (hex)
    private static final byte[] GIF_HEADER = {(byte)0x47, (byte)0x49, (byte)0x46, (byte)0x38}; // 47 49 46 38 (hex)	 G I F 8
    private static final byte[] TIFF_BIGENDIAN = {(byte)0x4D, (byte)0x4D, (byte)0x00, (byte)0x2A}; // 4D 4D 00 2A (hex)	 MM *
    private static final byte[] TIFF_LITTLEENDIAN = {(byte)0x49, (byte)0x49, (byte)0x00, (byte)0x2A}; // 49 49 00 2A (hex)	 II  *

    // -- DOC signatures are checked at offset 0x200
    private static final byte[] DOC_BIGENDIAN = {(byte)0xEC, (byte)0xA5, (byte)0xC1, (byte)0x00}; // EC A5 C1 00 (hex)
    private static final byte[] DOC_LITTLEENDIAN = {(byte)0xA5, (byte)0xEC, (byte)0x00, (byte)0xc1}; // A5 EC 00 c1 (hex)

    private static final byte[] ZIP_ARCHIVE = {(byte)0x50, (byte)0x4B, (byte)0x03, (byte)0x04}; // 50 4B 03 04


    public static FileType guessTypeFromHeader(final BufferedInputStream content) throws IOException, FullScanNeededException {
        // Mark limit equals the bytes read, so reset stays valid after reading the header.
        content.mark(LONGEST_CHUNK_NEEDED);
        try {
            final byte[] header = new byte[LONGEST_CHUNK_NEEDED];
            // A single read may return fewer than 516 bytes even before end of stream, so the
            // length checks below rely on bytesRead, and -1 means empty.
            final int bytesRead = content.read(header);

            final FileType result = guessTypeFromHeader(header, bytesRead);
            // A zip header also matches DOCX, XLSX and PPTX, so the caller is told to scan the
            // whole stream; the stream is still reset first.
            if (result == FileType.zip) {
                // Means the file COULD be a DOCX; further analysis is required
                throw new FullScanNeededException(result);
            }

            return result;
        } finally {
            // -- Returns stream("buffer") back to position where it started
            content.reset();
        }
    }


    /**
     * @implNote These checks are not exhaustive by any means - adding more can be helpful based on observed use cases.
     * <p>
     * Note - much of the literature describes various header signatures by offset -- if needed/expanded, this would
     * need to be accounted for
     * <p>
     * Note - will only work for supported content
     */
    public static FileType guessTypeFromHeader(final byte[] header, final int bytesRead) {
        // JPEG is checked first since its signature is only 3 bytes long.
        if (bytesRead >= 3 && Arrays.equals(Arrays.copyOf(header, 3), JPEG_HEADER)) {
            return FileType.jpeg;
        } else if (bytesRead >= 4) {
            final byte[] header_4 = Arrays.copyOf(header, 4);
            if (Arrays.equals(header_4, PNG_HEADER)) {
                return FileType.png;
            } else if (Arrays.equals(header_4, PDF_HEADER)) {
                return FileType.pdf;
            } else if (Arrays.equals(header_4, GIF_HEADER)) {
                return FileType.gif;
            } else if (Arrays.equals(header_4, TIFF_BIGENDIAN) || Arrays.equals(header_4, TIFF_LITTLEENDIAN)) {
                return FileType.tiff;
            } else if (Arrays.equals(header_4, ZIP_ARCHIVE)) {
                return FileType.zip;
            }
        }

        // DOC signature sits at offset 512 and is tried only when no leading signature matched.
        if (bytesRead >= 516) {
            final byte[] header_4 = new byte[4];
            System.arraycopy(header, 512, header_4, 0, 4);
            if (Arrays.equals(header_4, DOC_BIGENDIAN) || Arrays.equals(header_4, DOC_LITTLEENDIAN)) {
                return FileType.doc;
            }
        }

        // Math.max guards a bytesRead of -1 from an empty stream.
        log.info("Unable to determine file type based on first " + bytesRead + " bytes of file. Showing these bytes in UTF-8 encoding: " + new String(header, 0, Math.max(0, bytesRead), StandardCharsets.UTF_8));
        return FileType.unknown;
    }


    /**
     * Checks the header like {@link #guessTypeFromHeader(BufferedInputStream)}, but if it turns out the content is a zip
     * file, it will further try to recognize specific zip file subtypes (DOCX, XLSX, PPTX).
     * The stream is closed afterwards.
     */
    public static FileType guessTypeFromContents(InputStream content) throws IOException {
        try {
            // mark and reset are needed to rewind after the header peek, so unsupported streams
            // are wrapped.
            if (!content.markSupported()) {
                content = new BufferedInputStream(content);
            }

            content.mark(LONGEST_CHUNK_NEEDED);
            try {
                final byte[] header = new byte[LONGEST_CHUNK_NEEDED];
                final int bytesRead = content.read(header);

                final FileType result = guessTypeFromHeader(header, bytesRead);
                if (result != FileType.zip) {
                    // -- found what was needed
                    return result;
                }
            } finally {
                // -- Returns stream("buffer") back to position where it started
                content.reset();
            }

            // After reset the zip reader starts from the first byte of the content.
            return guessTypeFromZip(new ZipInputStream(new BufferedInputStream(content, 65536)));
        } finally {
            content.close();
        }
    }


    private static FileType guessTypeFromZip(final ZipInputStream zipInputStream) throws IOException {
        final ZipEntry entry = zipInputStream.getNextEntry();
        // Only the first entry is checked; a zip whose first entry is not [Content_Types].xml is
        // reported as unknown, not zip.
        if (entry != null && "[Content_Types].xml".equals(entry.getName())) {
            // apply string matching...
            final String textContents = IOUtils.inputStreamAsString(zipInputStream);
            // Tested in order docx, pptx, xlsx; the first part name found decides the type.
            if (textContents.contains("PartName=\"/word/document.xml\"")) {
                // docx
                return FileType.docx;
            } else if (textContents.contains("PartName=\"/ppt/presentation.xml\"")) {
                // pptx
                return FileType.pptx;
            } else if (textContents.contains("PartName=\"/xl/workbook.xml\"")) {
                // xlsx
                return FileType.xlsx;
            }
        }

        return FileType.unknown;
    }
}

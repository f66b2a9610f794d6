/*
 * Reads an Outlook .msg file with Apache POI and serves a plain-text summary of it. The
 * constructor parses the whole message at once into a list of attachment names, the headers and
 * the text body; read and close then work on that in-memory text.
 */
package com.nortetix.scribe4;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Properties;
import java.util.logging.Logger;

import org.apache.poi.hsmf.MAPIMessage;
import org.apache.poi.hsmf.datatypes.AttachmentChunks;
import org.apache.poi.hsmf.datatypes.StringChunk;
import org.apache.poi.hsmf.exceptions.ChunkNotFoundException;

public class OutlookMessageReader extends Reader {
    private static final Logger log = Logger.getLogger(OutlookMessageReader.class.getName());

    private final StringReader contents;

    public OutlookMessageReader(BufferedInputStream stream, Properties set) throws IOException {
        MAPIMessage mapi = new MAPIMessage(stream);
        StringBuffer result = new StringBuffer();
        try {
            String delimiter = "attachments: (";
            // Example output for two attachments: attachments: ("a.pdf", "b.png") followed by a
            // blank line; a missing name shows as "".
            for (AttachmentChunks chunks : mapi.getAttachmentFiles()) {
                // Each attachment adds a delimiter and its quoted name, preferring the long file name.
                StringChunk name = chunks.getAttachLongFileName() != null ? chunks.getAttachLongFileName() : chunks.getAttachFileName();
                result.append(delimiter).append('"').append(name == null ? "" : name.getValue()).append('"');
                delimiter = ", ";
            }
            if(mapi.getAttachmentFiles().length > 0) result.append(")\n\n");
            try {
                String[] headers = mapi.getHeaders();
                for (String header : headers) {
                    // Headers are separated by newlines; after an attachment list, one more
                    // newline goes before the first header.
                    if(result.length() > 0) result.append('\n');
                    result.append(header);
                }
            } catch (ChunkNotFoundException e) {
                // Generate from available values
                result.append("From: " + mapi.getDisplayFrom())
                        .append("\nTo: " + mapi.getDisplayTo())
                        .append("\nCC: " + mapi.getDisplayCC())
                        .append("\nBCC: " + mapi.getDisplayBCC())
                        .append("\nSubject: " + mapi.getSubject());
            }
            // A missing body, or a missing display field in the fallback above, raises
            // ChunkNotFoundException, which the outer catch turns into an IOException with the
            // cause attached.
            result.append("\n\n" + mapi.getTextBody());
            this.contents = new StringReader(result.toString());
        } catch (ChunkNotFoundException e) {
            IOException ioe = new IOException("Could not read this Outlook message");
            ioe.initCause(e);
            throw ioe;
        }
    }

    public int read(char[] cbuf, int off, int len) throws IOException {
        return this.contents.read(cbuf, off, len);
    }

    public void close() throws IOException {
        this.contents.close();
    }
}

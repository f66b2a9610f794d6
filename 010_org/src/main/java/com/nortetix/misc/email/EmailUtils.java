/*
 * Walks a MIME message recursively and sorts each leaf part into plain-text strings, HTML strings
 * or other parts, all collected in one ParsedMessage. extractBody creates the result and starts
 * the walk, and parsePart descends into every multipart in index order, so each list keeps the
 * message's order.
 */
package com.nortetix.misc.email;

import java.io.IOException;

import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

public class EmailUtils {

    public static ParsedMessage extractBody(MimeMessage mimeMessage) {
        try {
            ParsedMessage result = new ParsedMessage();
            parsePart(result, mimeMessage);
            return result;
        } catch (MessagingException | IOException e) {
            // Checked mail and I/O failures come out unchecked.
            throw new RuntimeException(e);
        }
    }

    private static void parsePart(ParsedMessage result, Part part) throws MessagingException, IOException {
        Object content = part.getContent();
        String contentType = part.getDataHandler().getContentType();

        // A text part whose content is not a String falls through to attachmentParts.
        if (contentType.startsWith("text/plain") && content instanceof String) {
            result.textParts.add((String) content);
        } else if (contentType.startsWith("text/html") && content instanceof String) {
            result.htmlParts.add((String) content);
        } else if (content instanceof Multipart parts) {
            for (int n = 0; n < parts.getCount(); n++) {
                BodyPart subPart = parts.getBodyPart(n);
                parsePart(result, subPart);
            }
        } else {
            result.attachmentParts.add(part);
        }
    }
}

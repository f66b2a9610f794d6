/*
 * Holds the text bodies, HTML bodies and remaining parts that EmailUtils fills in message order.
 */
package com.nortetix.misc.email;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Part;

public class ParsedMessage {
    public List<String> textParts = new ArrayList<>();
    public List<String> htmlParts = new ArrayList<>();
    public List<Part> attachmentParts = new ArrayList<>();
}

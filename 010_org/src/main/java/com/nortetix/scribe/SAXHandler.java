package com.nortetix.scribe;

import org.xml.sax.helpers.DefaultHandler;

public class SAXHandler extends DefaultHandler {

    StringBuilder textBuffer;

    public void startDocument() {
        textBuffer = new StringBuilder();
    }

    public void characters(char[] ch, int start, int length) {
        // The chunk is compared as a whole, so a newline that arrives with other characters is
        // kept.
        String testString = new String(ch, start, length);
        if(testString.equals("\n")) return; // skip newline-only text
        // Add space between tags
        if(textBuffer.length() > 0) textBuffer = textBuffer.append(" ");
        textBuffer = textBuffer.append(ch, start, length);
    }

    public String getText() {
        String output = textBuffer.toString();
        return output;
    }


}

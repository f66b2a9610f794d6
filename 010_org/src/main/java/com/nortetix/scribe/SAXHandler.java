/*
 * Collects a SAX-parsed document's character data into one string; where text follows an element
 * start or end and earlier text exists, a single space separates them, and chunks that are exactly
 * one newline are dropped.
 */
package com.nortetix.scribe;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SAXHandler extends DefaultHandler {

    StringBuilder textBuffer;

    private boolean atTagBoundary;

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        atTagBoundary = true;
    }

    public void endElement(String uri, String localName, String qName) {
        atTagBoundary = true;
    }

    public void startDocument() {
        // startDocument must run before characters, because textBuffer is null until it does.
        textBuffer = new StringBuilder();
    }

    public void characters(char[] ch, int start, int length) {
        String testString = new String(ch, start, length);
        if(testString.equals("\n")) return; // skip newline-only text
        // Add space between tags
        if(atTagBoundary && textBuffer.length() > 0) textBuffer = textBuffer.append(" ");
        atTagBoundary = false;
        textBuffer = textBuffer.append(ch, start, length);
    }

    public String getText() {
        String output = textBuffer.toString();
        return output;
    }


}

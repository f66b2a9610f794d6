/*
 * Gathers the character data of a parsed XML document into one string, joining the pieces with
 * spaces.
 */
package com.nortetix.scribe4;

import org.xml.sax.helpers.DefaultHandler;

public class SAXHandler extends DefaultHandler {

  StringBuilder textBuffer;

  @Override
  public void startDocument() {
    textBuffer = new StringBuilder();
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    // A chunk made of a single newline is skipped; any other chunk gets a separating space first.
    if (new String(ch, start, length).equals("\n")) return;

    if (textBuffer.length() != 0) textBuffer = textBuffer.append(" ");

    textBuffer = textBuffer.append(ch, start, length);
  }

  public String getText() {
    return textBuffer.toString();
  }

}

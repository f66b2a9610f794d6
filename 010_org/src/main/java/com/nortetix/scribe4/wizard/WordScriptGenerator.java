/*
 * A class that so far declares only a logger.
 */
package com.nortetix.scribe4.wizard;

import java.util.logging.Logger;

public class WordScriptGenerator {

    private static final Logger log = Logger.getLogger(WordScriptGenerator.class.getName());

}

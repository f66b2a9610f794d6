/*
 * A Swing dialog that so far holds only a logger.
 */
package com.nortetix.scribe4.wizard;

import java.util.logging.Logger;

import javax.swing.JDialog;

public class ExportWizard extends JDialog {

    private static final Logger log = Logger.getLogger(ExportWizard.class.getName());

}

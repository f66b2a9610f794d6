/*
 * Builds a modal dialog with a bug-report button, an optional support button and an OK button that
 * closes it. The constructor stores the plugin and registration before building the buttons,
 * because the button handlers read those fields. The support button opens the plugin's support
 * address by running an operating-system command.
 */
package com.nortetix;

import com.nortetix.fmkit.BugReporter;
import com.nortetix.fmkit.NortetixPlugin;
import com.nortetix.license.client.Registration;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Dialog for getting support and reporting bugs.
 */
public class NortetixPluginConfigDialog extends JDialog {
  private NortetixPlugin whichPlugin; // Reference to the plugin
  private Registration registration;

  /**
   * Constructor. The plugin is passed in to provide its name, support URL and bug reporting.
   */
  public NortetixPluginConfigDialog(final NortetixPlugin whichPlugin, Registration registration, Frame owner) throws HeadlessException {
    // The title is the plugin name plus " configuration", and true makes the dialog modal.
    super(owner,whichPlugin.getName() + " configuration",true);
    this.whichPlugin = whichPlugin;
    this.registration = registration;
    initComponents();
  }

  /**
   * Init the GUI.
   */
  private void initComponents() {
    // A default GridLayout lays the buttons out in one row with equal widths.
    JPanel buttonPanel = new JPanel(new GridLayout());

    final JButton bugButton = new JButton("Report a bug");
    bugButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
          // Each click creates a new reporter owned by this dialog.
          BugReporter reporter = new BugReporter(NortetixPluginConfigDialog.this,whichPlugin, registration);
          reporter.pack();
          reporter.setVisible(true);
      }
    });
    buttonPanel.add(bugButton);

    // Without a support address, only the bug and OK buttons are shown.
    if (whichPlugin.getSupportUrl() != null) {
      final JButton supportButton = new JButton("Ask a question");
      supportButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            launch(whichPlugin.getSupportUrl());
        }
      });
      buttonPanel.add(supportButton);
    }

    final JButton okButton = new JButton("OK");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { dispose(); }
    });
    buttonPanel.add(okButton);

    // Trailing flow alignment keeps the grid at its preferred size at the row's end.
    JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.TRAILING));
    buttonRow.add(buttonPanel);

    getRootPane().setDefaultButton(okButton);
    setContentPane(buttonRow);
  }

  /**
   * Launch a web page.
   * @param url The page to launch.
   * @return Non-zero means failed.
   */
  public int launch(String url) {
    try {
      // Any os.name containing "Windows" uses a cmd.exe start command, and every other system uses
      // "open".
      boolean isWindows = (System.getProperty("os.name").indexOf("Windows") >= 0);

      String[] cmd;
      if (isWindows) {
        cmd = new String[]{"cmd.exe","/C","start",url};
      }
      else {
        cmd = new String[]{"open",url};
      }

      Process process = Runtime.getRuntime().exec (cmd);
      // The caller blocks until the command exits, and the button handler ignores the returned
      // exit code.
      process.waitFor();
      return process.exitValue();
    }
    catch (Exception e) {
        throw new RuntimeException(e);
    }
  }


}

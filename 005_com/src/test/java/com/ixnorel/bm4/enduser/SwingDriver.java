/*
 * Drives Swing windows from a test the way a user would. find and button search the component
 * tree. answerFileChooser and answerOptionPanes start daemon threads that wait for a modal dialog
 * to show, answer it on the event thread and then wait for it to close. A click that opens a modal
 * dialog does not return until the dialog closes, so the answering thread must be started before
 * that click.
 */
package com.ixnorel.bm4.enduser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Finds components in the windows a start opens and answers the file choosers it shows, as a user would.
 */
public final class SwingDriver {

    private SwingDriver() {
    }

    /**
     * Searches depth-first in child order and returns the first match. A component of the right
     * type that fails the predicate is still descended into. Returns null when nothing matches.
     */
    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> match) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && match.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The text must match exactly. AbstractButton also covers toggle buttons and menu items.
     */
    public static AbstractButton button(Container root, String text) {
        return find(root, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** In the background, answers the next file choosers, one file each, in order. */
    public static void answerFileChooser(File... files) {
        Thread t = new Thread(() -> {
            for (File file : files) {
                JFileChooser chooser = null;
                // Waits up to 200 × 50 ms, about 10 s, per chooser. If none shows, the thread ends
                // and the remaining files are never used.
                for (int i = 0; i < 200 && chooser == null; i++) {
                    chooser = showingChooser();
                    sleep(50);
                }
                if (chooser == null) {
                    return;
                }
                final JFileChooser answered = chooser;
                SwingUtilities.invokeLater(() -> {
                    // Both single and multiple selection are set, so the answer works in either
                    // selection mode.
                    answered.setSelectedFile(file);
                    answered.setSelectedFiles(new File[] { file });
                    answered.approveSelection();
                });
                // Waits for this chooser to close before looking for the next, so the same dialog
                // is never answered twice.
                for (int i = 0; i < 200 && answered.isShowing(); i++) {
                    sleep(50);
                }
            }
        }, "file chooser answer");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Returns the first showing chooser in the order Window.getWindows lists the windows.
     */
    private static JFileChooser showingChooser() {
        for (Window w : Window.getWindows()) {
            JFileChooser chooser = w.isShowing() ? find(w, JFileChooser.class, c -> true) : null;
            if (chooser != null) {
                return chooser;
            }
        }
        return null;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, but the callers' loops keep going.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * In the background, answers the next option panes in order: an input pane gets the answer as
     * its input, a message pane is acknowledged. The messages shown are added to shown.
     */
    public static void answerOptionPanes(java.util.List<String> shown, Object... answers) {
        // A pane whose value is still UNINITIALIZED_VALUE has not been answered. When several are
        // showing, the last one listed wins. The message is added to shown from this thread, so
        // callers pass a thread-safe list.
        Thread t = new Thread(() -> {
            for (Object answer : answers) {
                JOptionPane pane = null;
                for (int i = 0; i < 200 && pane == null; i++) {
                    for (Window w : Window.getWindows()) {
                        JOptionPane p = w.isShowing() ? find(w, JOptionPane.class, c -> true) : null;
                        if (p != null && p.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                            pane = p;
                        }
                    }
                    sleep(50);
                }
                if (pane == null) {
                    return;
                }
                final JOptionPane answered = pane;
                shown.add(String.valueOf(answered.getMessage()));
                SwingUtilities.invokeLater(() -> {
                    // Only input panes use the answer, so a null answer fits a plain message pane.
                    if (answered.getWantsInput()) {
                        answered.setInputValue(answer);
                    }
                    answered.setValue(JOptionPane.OK_OPTION);
                });
                for (int i = 0; i < 200 && answered.isShowing(); i++) {
                    sleep(50);
                }
            }
        }, "option pane answer");
        t.setDaemon(true);
        t.start();
    }
}

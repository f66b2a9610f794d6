package com.nortetix.shared;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

import org.jetbrains.annotations.Nullable;

public final class ExceptionUtils {

    private static final Logger log = Logger.getLogger(ExceptionUtils.class.getName());

    // private ctor to hide
    private ExceptionUtils() {
    }

    /**
     * keeps looking for the root cause of the given <code>Throwable</code> by
     * repeatedly calling {@link Throwable#getCause()} until it is null, so no more
     * unravelling is possible.
     *
     * @param source a <code>Throwable</code> to be unravelled
     * @return the <code>Throwable</code> with a null cause
     */
    public static Throwable getRootCause(Throwable source) {
        // Recursive, one call per level of the cause chain.
        return source.getCause() == null ? source : getRootCause(source.getCause());
    }

    public static final Thread.UncaughtExceptionHandler defaultExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, final Throwable t) {
            final String msg = "Uncaught exception: " + t.toString();
            // The exception is always logged; a dialog is added only when a display is available.
            log.log(Level.SEVERE, msg, t);
            if (!GraphicsEnvironment.isHeadless() && JOptionPane.getRootFrame() != null) {
                if (EventQueue.isDispatchThread()) {
                    reportException(JOptionPane.getRootFrame(), msg, null, t);
                } else {
                    // The dialog must be built on the event dispatch thread, so calls from other
                    // threads are queued there.
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                            reportException(JOptionPane.getRootFrame(), msg, null, t);
                        }
                    });
                }
            }
        }
    };

    public static void reportException(Component c, String message, Throwable e1) {
        reportException(c, message, null, e1);
    }

    public static void reportException(Component c, String message, @Nullable String title, Throwable e1) {
        // With no message, e1 must not be null, since its text is shown instead.
        if (message == null) {
            message = e1.toString();
        }
        JComponent panel = createFixedWidthHtmlMessage(message, 700);
        JOptionPane.showMessageDialog(c, panel, title, JOptionPane.ERROR_MESSAGE);
    }

    public static JComponent createFixedWidthHtmlMessage(String message, int maxWidth) {
        // Text already starting with "<html>" is used unchanged and must carry its own markup.
        if (!message.startsWith("<html>")) {
            // escape the '/' character and replace linefeeds with HTML breaks
            message = "<html>" + message.replaceAll("\n", "<br>").replaceAll("/", "&#47;") + "</html>";
        }
        JLabel label = new JLabel(message);
        setPreferredSize(label, maxWidth);

        return label;
    }

    /**
     * Limits the label's preferred width to maxWidth, letting its HTML text wrap
     * and growing the preferred height to fit.
     */
    public static void setPreferredSize(JLabel label, int maxWidth) {
        // Labels narrower than maxWidth keep their natural size.
        if (label.getPreferredSize().width >= maxWidth) {
            View view = BasicHTML.createHTMLView(label, label.getText());

            // Find preferred height for the specified width
            view.setSize(maxWidth, view.getPreferredSpan(View.Y_AXIS));
            float preferredSpan = view.getPreferredSpan(View.Y_AXIS);

            Insets insets = label.getInsets();
            int horizontalInset = insets.left + insets.right;
            int verticalInset = insets.top + insets.bottom;
            // The view size excludes the label's border, so the insets are added on both axes.
            label.setPreferredSize(new Dimension(maxWidth + horizontalInset, (int) preferredSpan + verticalInset));
        }
    }

    public static void reportAndLogException(Level level, @Nullable Component c, String msg, @Nullable String title, Throwable t) {
        log.log(level, msg, t);
        // always show something to the user, log may be on low level
        reportException(c, msg, title, t);
    }

    public static void reportAndLogException(Level level, @Nullable Component c, String msg, Throwable t) {
        reportAndLogException(level, c, msg, null, t);
    }

    /**
     * Simply rethrows a checked exception as an unchecked one.
     *
     * @param e an <code>Exception<code> to be re-thrown as an unchecked <code>RuntimeException</code>
     * @return this method always throws an exception so this return value is never returned by this method
     */
    public static RuntimeException rethrowUnchecked(Exception e) {
        // Runtime exceptions are rethrown as they are, without wrapping. Callers can write "throw
        // rethrowUnchecked(e)" so the compiler sees that path end.
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        } else {
            throw new RuntimeException(e);
        }
    }
}

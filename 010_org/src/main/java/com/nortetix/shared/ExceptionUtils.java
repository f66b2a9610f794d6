package com.nortetix.shared;

import com.nortetix.core.WrapperException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

import org.jetbrains.annotations.Nullable;

/**
 * Various help methods dealing with exceptions.
 */
public final class ExceptionUtils {
    private static final Logger log = Logger.getLogger(ExceptionUtils.class.getName());

    private ExceptionUtils() {
    }

    public static Throwable getRootCause(Throwable source) {
        // Follows getCause to the end; a cause cycle would loop forever, and source must not be
        // null.
        while (source.getCause() != null) {
            source = source.getCause();
        }
        return source;
    }

    public static final Thread.UncaughtExceptionHandler defaultExceptionHandler = new Thread.UncaughtExceptionHandler() {
        public void uncaughtException(Thread thread, final Throwable t) {
            final String msg = "Uncaught exception: " + t.toString();
    		log.log(Level.SEVERE, msg, t);
    		if (!GraphicsEnvironment.isHeadless() && JOptionPane.getRootFrame() != null) {
                if (EventQueue.isDispatchThread()) {
                    // Already on the event thread, so the dialog can be shown directly;
                    // invokeAndWait from here would throw.
                    reportException(JOptionPane.getRootFrame(), msg, t);
                } else {
                    EventQueue.invokeLater(new Runnable() { public void run() {
                        reportException(JOptionPane.getRootFrame(), msg, t);
                    }});
                }
            }
        }
    };

    /**
     * Report an exception in an error dialog, using the locale sensitive message if no message is given.
     */
    public static void reportException(final Component c, String msg, Throwable e1) {
        reportException(c, msg, null, e1);
    }

    /**
     * Report an exception in an error dialog, using the locale sensitive message if no message is given.
     *
     * @param title the dialog title
     */
    public static void reportException(final Component c, String msg, @Nullable String title, Throwable e1) {
        if (msg == null) {
            // runtime exceptions and errors are shown with their class name
            if (e1 instanceof RuntimeException || e1 instanceof Error) {
                msg = e1.toString();
            } else
                msg = e1.getLocalizedMessage();
        }
        // Falls back to toString when the exception has no localized message, so the dialog never
        // gets a null text.
        final String messageFinal = msg != null ? msg : e1.toString();

        Runnable doRun = new Runnable() { public void run() {
            JComponent panel = ExceptionUtils.createFixedWidthHtmlMessage(messageFinal, 700);
            JOptionPane.showMessageDialog(c, panel, title, JOptionPane.ERROR_MESSAGE);
            }};
        if (SwingUtilities.isEventDispatchThread()) {
            // we're already on the right thread...
            doRun.run();
        } else {
            try {
                // Blocks the calling thread until the user dismisses the dialog.
                SwingUtilities.invokeAndWait(doRun);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Creates a word-wrapped label, since a JLabel doesn't word-wrap by default.
     * @param message the message; if it starts with &lt;html&gt;, it will be left as HTML.
     * @param maxWidth the maximum width to allow
     * @return an instance of JLabel.
     */
    public static JComponent createFixedWidthHtmlMessage(String message, final int maxWidth) {
        if (message.toLowerCase().startsWith("<html>")) {
            // if the user wants it to start with html, they must really want it to end with HTML.
            if (!message.toLowerCase().endsWith("</html>")) {
                message += "</html>";
            }

            // but SUBTLY, if there's an HTML section in there in the middle, we need to be sure to 
            // html-escape that portion.
            // First, does it have any HTML in the body?  Check for a second occurrence of "<html>" at the end of the first...
            int nestedMarker = message.toLowerCase().indexOf("<html>", "<html>".length());
            if (nestedMarker != -1) {
                // the nested section ends at the last "</html>" before the closing one, or else just before the closing one
                int nestedClose = message.toLowerCase().lastIndexOf("</html>", message.toLowerCase().length() - "</html>".length() -1);
                int nestedEnd = nestedClose >= nestedMarker ? nestedClose + "</html>".length() : message.length() - "</html>".length();

                final String stringToEscape = message.substring(nestedMarker, nestedEnd);
                final String escapedHtml = StringUtils.escapeXMLString(stringToEscape);
                // The embedded block is shown as literal markup text rather than rendered.
                message = message.substring(0, nestedMarker) + escapedHtml + message.substring(nestedEnd);
                // and remaining newlines turn into <br>
                message = message.replace("\n", "<br>");
            }
        } else {
            // plain text: escape characters that would otherwise be read as HTML markup
            message = "<html>" + message.replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>").replace("/", "&#47;") + "</html>";
        }
        JLabel label = new JLabel(message);
        setPreferredSize(label, maxWidth);
        return label;
    }

    /**
     * Limits the preferred width of a label to maxWidth so that its HTML text word-wraps.
     * @param maxWidth the maximum width to allow
     */
    public static void setPreferredSize(JLabel label, final int maxWidth) {
        setPreferredSize(label, label.getText(), maxWidth);
    }

    /**
     * Limits the preferred width of a component to maxWidth so that its HTML text word-wraps,
     * with the height taken from the wrapped text plus the insets.
     *
     * @param maxWidth the maximum width to allow
     */
    public static void setPreferredSize(JComponent component, String text, final int maxWidth) {
        // Only labels already at least maxWidth wide are resized; narrower ones keep their natural
        // size.
        if (component.getPreferredSize().width >= maxWidth) {
            // don't do anything if it's already small enough, because this method is kinda slow.

            final View view = BasicHTML.createHTMLView(component, text);
            // Setting the width first makes the view wrap its text, so the next Y-axis span is the
            // wrapped height.
            view.setSize(maxWidth, view.getPreferredSpan(View.Y_AXIS));
            final float preferredSpan = view.getPreferredSpan(View.Y_AXIS);
            Insets insets = component.getInsets();
            int horizontalInset = insets.left + insets.right;
            int verticalInset = insets.top + insets.bottom;
            // Insets are added on top of maxWidth, so the outer width is maxWidth plus left and
            // right insets.
            component.setPreferredSize(new Dimension(maxWidth + horizontalInset, (int)preferredSpan + verticalInset));
        }
    }

    public static void reportAndLogException(Level level, @Nullable Component c, String msg, @Nullable String title, Throwable t) {
        log.log(level, msg, t);
        reportException(c, msg, title, t);
    }

    public static void reportAndLogException(Level level, @Nullable Component c, String msg, Throwable t) {
        reportAndLogException(level, c, msg, null, t);
    }

    /**
     * Rethrow the passed exception as a RuntimeException.  If it's already a runtime, just cast.
     * If it's an error, just rethrow without casting.  This method will always throw, so never returns.
     */
    public static RuntimeException rethrowUnchecked(Throwable t) {
		if (t instanceof RuntimeException) {
			throw (RuntimeException)t;
		} else if (t instanceof Error) {
			throw (Error)t;
		} else {
			throw new RuntimeException(t);
		}
	}

	/**
	 * This method searches down the "cause' chain for an exception of type exceptionClassToFind.
	 * For instance, if you're calling someone else's code and you catch some exception X, but you're
	 * interested specifically in whether it is some subclass Y, you might do:
	 * Y y = ExceptionUtils.findInChain(x, Y.class);
	 *
	 * Then y will either be null or an instance of Y.
	 *
	 * If you're more interested in the boolean result, use:
	 * boolean hasSpecialException = ExceptionUtils.findInChain(x, Y.class) != null;
	 *
	 * This method gracefully handles the case of t == null.
	 *
	 */
	public static <E extends Throwable> E findInChain(Throwable t, Class<E> exceptionClassToFind) {
		Throwable result = t;
		while (result != null) {
			if (exceptionClassToFind.isAssignableFrom(result.getClass())) {
				// Returns the first match nearest to t, which may be t itself.
				return (E)result;
			}
			result = result.getCause();
		}
		return null;
	}

    /**
     * Sometimes it's useful to turn some kind of exception (that doesn't fit in a regular try/catch clause) into our original exception.
     * This normally happens when forwarding a "checked" exception from method to method.  Note that this method cannot really unwrap
     * Errors, like java.lang.StackOverflowError.  Those are rethrown.
     *
     * @throws IllegalArgumentException if the class is of a type that cannot be unwrapped.
     * @param e an exception or wrapped exception
     * @return the original exception
     */
    public static Exception unwrapException(final Throwable e) throws Exception {
        if (e instanceof InvocationTargetException) {
            // Recurses into the cause; a wrapper with a null cause ends in the
            // IllegalArgumentException branch.
            return unwrapException(e.getCause());
        } else if (e instanceof WrapperException) {
            return unwrapException(e.getCause());
        } else if (e instanceof Exception) {
            return (Exception) e;
        } else if (e instanceof Error) {
            throw (Error)e;
        } else {
            throw new IllegalArgumentException("Cannot unwrap " + e, e);
        }
    }

    /**
     * Create an IOException instance with a cause.  This method instantiates the instance and then sets the cause.
     *
     * @param e an exception
     * @return an IOException with the message from e and e as the explicit cause
     */
    public static IOException createIOException(final Throwable e)  {
        final IOException result = new IOException(e.getMessage());
        // initCause works here because the IOException constructor used sets no cause.
        result.initCause(e);
        return result;
    }

    public static <S extends Throwable> S getSpecificCause(final Throwable t, Class<S> throwableType) {
        Throwable result = t;
        while (result != null && !throwableType.isAssignableFrom(result.getClass())) {
            result = result.getCause();
        }
        // Null when no exception in the chain is of the requested type.
        return (S)result;
    }

}

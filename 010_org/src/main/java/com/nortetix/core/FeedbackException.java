package com.nortetix.core;

import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Used to signify that user feedback of some sort is necessary (typically this
 * is a problem of some sort).
 */
public class FeedbackException extends Exception {
  private static final Logger log = Logger.getLogger(FeedbackException.class.getName());

  /** A key to the resource bundle from which this message should be translated */
  private String bundleKey;
  /** The lazily loaded resource bundle used for translation */
  private transient ResourceBundle resourceBundle;

  /**
   * Constructor for initializing just a message.
   * @param message The message to display.
   */
  public FeedbackException(String message) {
    super(message);
  }

  /**
   * Constructor for initializing a message and a bundle key.
   * @param message The message to display.
   * @param bundleKey The resource bundle key used to translate the message.
   */
  public FeedbackException(String message, String bundleKey) {
    super(message);
    this.bundleKey = bundleKey;
  }

  /**
   * Constructor for initializing just a cause; the message is taken from it.
   * @param cause The underlying error.
   */
  public FeedbackException(Throwable cause) {
    // The message is the cause's toString, which usually carries the cause's class name.
    super(cause.toString(), cause);
  }

  /**
   * Constructor for initializing a message and cause.
   * @param message The message to display.
   * @param cause The underlying error.
   */
  public FeedbackException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Constructor for initializing a message, bundle key and cause.
   * @param message The message to display.
   * @param bundleKey The resource bundle key used to translate the message.
   * @param cause The underlying error.
   */
  public FeedbackException(String message, String bundleKey, Throwable cause) {
    super(message, cause);
    this.bundleKey = bundleKey;
  }

  public String toString() {
    // Returns only the possibly translated text, with no class name, so the text can be shown to
    // users directly.
    return getLocalizedMessage();
  }

  /**
   * If a bundle key is defined and you can't find l10n then we'll return the
   * base error message.
   * @return Looks in resource bundle to find message, or returns base message.
   */
  public String getLocalizedMessage() {
    // Without a bundle key, the message passed to the constructor is returned as is.
    if (bundleKey != null) {
      try {
        // A missing bundle or key throws here, which falls through to the untranslated message
        // below.
        return getResourceBundle().getString(bundleKey);
      }
      catch (Exception err) {
        // There was some problem fetching the message, which is pretty bad, but
        // we don't want to block on it. This may happen if -Dcom.nortetix.resourceBundle is
        // incorrect.
        log.log(Level.SEVERE, "Unable to translate " + bundleKey, err);
      }
    }
    return super.getLocalizedMessage();
  }

  /**
   * Get the resource bundle named by the com.nortetix.resourceBundle system
   * property, defaulting to com.nortetix.strings.
   * @return The resource bundle.
   */
  protected ResourceBundle getResourceBundle() {
    // Loaded lazily once per instance. The field is transient, so a deserialized exception loads
    // the bundle again.
    if (resourceBundle == null) {
      // The system property is read at first use, so changing it later does not affect instances
      // that already loaded a bundle.
      String baseName = System.getProperty("com.nortetix.resourceBundle","com.nortetix.strings");
      resourceBundle = ResourceBundle.getBundle(baseName);
    }
    return resourceBundle;
  }

}

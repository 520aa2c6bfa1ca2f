/*
 * Loads the message bundle once, for the default locale, when the class initialises; getBundle
 * throws if the bundle is absent. get then formats each message with its arguments.
 */
package com.company.product.services.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the CLI's messages by key and fills in their arguments with MessageFormat.
 */
public class Lang {

    private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("com.company.product.services.i18n.messages");

    /**
     * A key with no message is returned as it is.
     */
    public static String get(String key, Object... args) {
        try {
            // MessageFormat treats {n} as a placeholder and single quotes as escapes. For example,
            // "Job {0} done" with "7" gives "Job 7 done", while a literal quote needs ''.
            return MessageFormat.format(MESSAGES.getString(key), args);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}

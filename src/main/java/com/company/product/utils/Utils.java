/*
 * Offers small shared helpers: walking to the root cause of a throwable, describing that cause in
 * one text, and reading a stream fully.
 */
package com.company.product.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * General helpers.
 */
public class Utils {

    /**
     * @return the innermost cause of the throwable, or the throwable itself when it has none
     */
    public static Throwable getRootCause(Throwable t) {
        Throwable root = t;
        // Also stops when a throwable is its own cause. For example, a RuntimeException wrapping
        // an IOException that has no cause returns the IOException.
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        return root;
    }

    /**
     * @return the message of the root cause, or its class name when it has no message
     */
    public static String getDescription(Throwable t) {
        Throwable root = getRootCause(t);
        // A root without a message is described by its simple class name, such as
        // NullPointerException.
        return root.getMessage() != null ? root.getMessage() : root.getClass().getSimpleName();
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readFile(InputStream in) throws IOException {
        // The try-with-resources closes the stream it was given, even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}

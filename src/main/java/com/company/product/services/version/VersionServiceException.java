/*
 * Checked exception that carries read and parse failures out of the version-loading code. Each
 * constructor only forwards its arguments to the matching Exception constructor.
 */
package com.company.product.services.version;

public class VersionServiceException extends Exception {

    public VersionServiceException() {
    }

    public VersionServiceException(final String message) {
        super(message);
    }

    public VersionServiceException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public VersionServiceException(final Throwable cause) {
        super(cause);
    }

    /**
     * The two flags let a caller turn off suppressed-exception recording and stack-trace capture.
     */
    public VersionServiceException(final String message, final Throwable cause, final boolean enableSuppression,
                                   final boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}

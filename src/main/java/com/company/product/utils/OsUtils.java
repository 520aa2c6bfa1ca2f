/*
 * Provides ExecCommandResponse, which records how an external command ended: either as a plain
 * exit code, or as a Commons Exec ExecuteException with its exit value copied over.
 */
package com.company.product.utils;

import org.apache.commons.exec.ExecuteException;

/**
 * Operating system helpers.
 */
public class OsUtils {

    /**
     * The outcome of an external command: its exit code, or the exception it failed with.
     */
    public static class ExecCommandResponse {

        private final int exitCode;
        private final ExecuteException exception;

        public ExecCommandResponse(int exitCode) {
            this.exitCode = exitCode;
            this.exception = null;
        }

        public ExecCommandResponse(ExecuteException exception) {
            // Copying the exit value keeps exitCode meaningful in both forms of the response.
            this.exitCode = exception.getExitValue();
            this.exception = exception;
        }

        public boolean isSuccess() {
            // Success needs both no exception and code 0. A response built from an exception is
            // never a success, even if its exit value is 0.
            return exception == null && exitCode == 0;
        }
    }
}

/*
 * Unchecked and carries only a message, so it can leave any method without being declared.
 */
package com.company.product.services.core.exceptions;

/**
 * Thrown where an integration or type has no implementation.
 */
public class FeatureNotSupportedException extends RuntimeException {

    public FeatureNotSupportedException(String message) {
        super(message);
    }
}

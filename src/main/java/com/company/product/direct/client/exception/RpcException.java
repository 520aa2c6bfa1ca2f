/*
 * Unchecked, so it passes unchanged through proxy methods of interfaces that declare no
 * exceptions.
 */
package com.company.product.direct.client.exception;

/**
 * A remote call that the director answered with an error; the message is the director's.
 */
public class RpcException extends RuntimeException {

    public RpcException(String message) {
        super(message);
    }
}

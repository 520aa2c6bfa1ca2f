/*
 * Extends RpcException, so a catch for RpcException also catches this HTTP 401 case.
 */
package com.company.product.direct.client.exception;

/**
 * A remote call that the director refused for want of a valid session.
 */
public class RpcNotLoggedException extends RpcException {

    public RpcNotLoggedException(String message) {
        super(message);
    }
}

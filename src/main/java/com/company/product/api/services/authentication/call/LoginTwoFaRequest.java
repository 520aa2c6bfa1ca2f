/*
 * Carries the code for the second login step; the constructor is the only place it is set.
 */
package com.company.product.api.services.authentication.call;

/**
 * Carries the two-factor code of a login.
 */
public class LoginTwoFaRequest {

    private String code;

    public LoginTwoFaRequest(String code) {
        this.code = code;
    }
}

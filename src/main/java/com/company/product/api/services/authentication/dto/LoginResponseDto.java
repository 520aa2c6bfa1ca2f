/*
 * Reports the outcome of a login step as a RESULT, an optional reason and the user's info.
 */
package com.company.product.api.services.authentication.dto;

/**
 * The outcome of a login step.
 */
public class LoginResponseDto {

    /**
     * REQUEST_LOGIN_TWO_FA is the case that leads to AuthenticationManagement.loginTwoFa.
     */
    public enum RESULT {
        OK, REQUEST_LOGIN_TWO_FA, REQUEST_SETUP_TWO_FA, FAILED
    }

    private RESULT result;
    /**
     * The reason and userInfo are references and can be null.
     */
    private String reason;
    private UserInfoDto userInfo;

    public RESULT getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public UserInfoDto getUserInfo() {
        return userInfo;
    }
}

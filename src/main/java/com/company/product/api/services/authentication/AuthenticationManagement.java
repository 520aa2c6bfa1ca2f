/*
 * Signs in to the director in one or two steps. login takes the credentials; when its result asks
 * for a two-factor code, loginTwoFa follows with that code. Both return a LoginResponseDto whose
 * RESULT tells the caller what comes next.
 */
package com.company.product.api.services.authentication;

import com.company.product.api.services.authentication.call.LoginTwoFaRequest;
import com.company.product.api.services.authentication.dto.LoginResponseDto;

/**
 * Signs in to the director.
 */
public interface AuthenticationManagement {

    LoginResponseDto login(String username, String password, boolean rememberMe);

    /**
     * The second step of a login that asked for a two-factor code.
     */
    LoginResponseDto loginTwoFa(LoginTwoFaRequest request);
}

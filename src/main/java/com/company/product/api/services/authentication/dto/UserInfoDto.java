/*
 * Describes the user who signs in: the tenant uuid and the two-factor settings in a nested class.
 * Both come only through getters.
 */
package com.company.product.api.services.authentication.dto;

/**
 * The user who logs in.
 */
public class UserInfoDto {

    /**
     * The user's two-factor sign-in: whether it is required, and whether it has been set up.
     */
    public static class TwoFaInfo {

        /**
         * These are primitive booleans, so they read false when never set.
         */
        private boolean enabled;
        private boolean configured;

        public boolean getEnabled() {
            return enabled;
        }

        public boolean getConfigured() {
            return configured;
        }
    }

    /** The uuid of the user's tenant; "0" for the master tenant. */
    private String tid;
    /**
     * A reference, so null is possible; check before calling its getters.
     */
    private TwoFaInfo twoFaInfo;

    public String getTid() {
        return tid;
    }

    public TwoFaInfo getTwoFaInfo() {
        return twoFaInfo;
    }
}

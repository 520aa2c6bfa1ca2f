/*
 * Names who the installed licence is for, by client and serial, both strings that may be null.
 */
package com.company.product.api.services.licensing.dto;

/**
 * Who the installed licence is for.
 */
public class LicenseInfoDto {

    private String client;
    private String serial;

    public String getClient() {
        return client;
    }

    public String getSerial() {
        return serial;
    }
}

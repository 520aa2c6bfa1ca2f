/*
 * Holds a read-only snapshot of the licence. installed and expiresIn are primitives that read
 * false and 0 when unset, and a 0 expiry means no end.
 */
package com.company.product.api.services.licensing.dto;

import java.util.Map;

/**
 * The licence state. The properties are keyed by LicensingConstants.PROPERTY names; expiresIn is
 * the time left in milliseconds, 0 when the licence does not expire.
 */
public class LicensingStateDto {

    private boolean installed;
    private String type;
    /**
     * Milliseconds left, e.g. 86400000 is one day.
     */
    private long expiresIn;
    /**
     * Values are typed Object, so each must be cast after a lookup, e.g.
     * get(PROPERTY.TARGET_LIMIT_MODE.name()).
     */
    private Map<String, Object> properties;

    public boolean isInstalled() {
        return installed;
    }

    public String getType() {
        return type;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}

/*
 * Holds one Oracle RMAN inventory item with getters only. It carries the database SID as a string,
 * next to the vid, name and state.
 */
package com.company.product.api.hypervisors.oraclerman.discovery.dto;

import com.company.product.api.constants.ApiConstants;

/**
 * An item of the Oracle RMAN inventory.
 */
public class OracleRmanDiscoveryItemDto {

    private String vid;
    private String name;
    private ApiConstants.STATE state;
    private String databaseSid;

    public String getVid() {
        return vid;
    }

    public String getName() {
        return name;
    }

    public ApiConstants.STATE getState() {
        return state;
    }

    public String getDatabaseSid() {
        return databaseSid;
    }
}

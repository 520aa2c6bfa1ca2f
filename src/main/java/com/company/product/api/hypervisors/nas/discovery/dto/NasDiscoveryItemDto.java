/*
 * Holds one NAS inventory item with getters only. It has a vid, name, state and a path string, and
 * carries no counts.
 */
package com.company.product.api.hypervisors.nas.discovery.dto;

import com.company.product.api.constants.ApiConstants;

/**
 * An item of the NAS inventory.
 */
public class NasDiscoveryItemDto {

    private String vid;
    private String name;
    private ApiConstants.STATE state;
    private String path;

    public String getVid() {
        return vid;
    }

    public String getName() {
        return name;
    }

    public ApiConstants.STATE getState() {
        return state;
    }

    public String getPath() {
        return path;
    }
}

/*
 * Holds one HPE 3PAR inventory item as private fields with getters and no setters. The values come
 * only from whatever fills the fields.
 */
package com.company.product.api.hypervisors.hpe3par.discovery.dto;

import com.company.product.api.constants.ApiConstants;

/**
 * An item of the HPE 3PAR inventory.
 */
public class Hpe3ParDiscoveryItemDto {

    private String vid;
    private String name;
    private ApiConstants.STATE state;
    /**
     * Boxed counts may be null; check them before unboxing.
     */
    private Integer volumeCount;
    private Integer snapshotCount;

    public String getVid() {
        return vid;
    }

    public String getName() {
        return name;
    }

    public ApiConstants.STATE getState() {
        return state;
    }

    public Integer getVolumeCount() {
        return volumeCount;
    }

    public Integer getSnapshotCount() {
        return snapshotCount;
    }
}

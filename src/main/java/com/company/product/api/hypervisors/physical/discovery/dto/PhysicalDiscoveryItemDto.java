/*
 * Holds one physical machine inventory item with getters only. Next to its own vid it carries a
 * target vid and an operating system kind from the nested enum.
 */
package com.company.product.api.hypervisors.physical.discovery.dto;

import com.company.product.api.constants.ApiConstants;

/**
 * An item of the physical machine inventory. The target vid names the topmost resource it stands for.
 */
public class PhysicalDiscoveryItemDto {

    /**
     * This enum is separate from the ApiConstants enums, so its values are referred to as
     * PhysicalDiscoveryItemDto.TYPE.
     */
    public enum TYPE {
        WINDOWS, LINUX
    }

    private String vid;
    private String name;
    private ApiConstants.STATE state;
    /**
     * Another vid string, read apart from vid.
     */
    private String targetVid;
    private TYPE type;

    public String getVid() {
        return vid;
    }

    public String getName() {
        return name;
    }

    public ApiConstants.STATE getState() {
        return state;
    }

    public String getTargetVid() {
        return targetVid;
    }

    public TYPE getType() {
        return type;
    }
}

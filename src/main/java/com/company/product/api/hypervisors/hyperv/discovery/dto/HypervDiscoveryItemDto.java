/*
 * Holds one Hyper-V inventory item with getters only. Besides its own vid, it carries the vid of
 * the resource it targets and boxed host and VM counts.
 */
package com.company.product.api.hypervisors.hyperv.discovery.dto;

import com.company.product.api.constants.ApiConstants;

/**
 * An item of the Hyper-V inventory. The target vid names the topmost resource it stands for.
 */
public class HypervDiscoveryItemDto {

    private String vid;
    private String name;
    private ApiConstants.STATE state;
    /**
     * A second vid, separate from vid; its type name would be a HYPERV_TYPE, for example
     * HYPERV_CLUSTER:4.
     */
    private String targetVid;
    /**
     * Boxed counts can be null, and unboxing them unchecked throws.
     */
    private Integer hostCount;
    private Integer vmCount;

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

    public Integer getHostCount() {
        return hostCount;
    }

    public Integer getVmCount() {
        return vmCount;
    }
}

/*
 * Holds one vCloud inventory item with getters only. It carries boxed counts of organizations,
 * VDCs, vApps and VMs next to its vid, name and state.
 */
package com.company.product.api.hypervisors.vcloud.discovery.dto;

import com.company.product.api.constants.ApiConstants;

/**
 * An item of the vCloud inventory.
 */
public class VcloudDiscoveryItemDto {

    private String vid;
    private String name;
    private ApiConstants.STATE state;
    /**
     * Each count is a boxed Integer and may be null, so unboxing one unchecked throws.
     */
    private Integer orgCount;
    private Integer vdcCount;
    private Integer vappCount;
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

    public Integer getOrgCount() {
        return orgCount;
    }

    public Integer getVdcCount() {
        return vdcCount;
    }

    public Integer getVappCount() {
        return vappCount;
    }

    public Integer getVmCount() {
        return vmCount;
    }
}

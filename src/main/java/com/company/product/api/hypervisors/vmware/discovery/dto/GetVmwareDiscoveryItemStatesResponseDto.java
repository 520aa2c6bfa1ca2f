/*
 * Wraps the list of VMware inventory items. It has no setter, so the list is null unless filled.
 */
package com.company.product.api.hypervisors.vmware.discovery.dto;

import java.util.List;

/**
 * The VMware inventory items.
 */
public class GetVmwareDiscoveryItemStatesResponseDto {

    private List<VmwareDiscoveryItemDto> items;

    public List<VmwareDiscoveryItemDto> getItems() {
        return items;
    }
}

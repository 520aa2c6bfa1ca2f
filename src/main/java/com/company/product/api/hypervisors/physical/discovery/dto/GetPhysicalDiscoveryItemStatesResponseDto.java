/*
 * Wraps the list of physical machine inventory items. The field has no setter, so it is null
 * unless filled.
 */
package com.company.product.api.hypervisors.physical.discovery.dto;

import java.util.List;

/**
 * The physical machine inventory items.
 */
public class GetPhysicalDiscoveryItemStatesResponseDto {

    private List<PhysicalDiscoveryItemDto> items;

    public List<PhysicalDiscoveryItemDto> getItems() {
        return items;
    }
}

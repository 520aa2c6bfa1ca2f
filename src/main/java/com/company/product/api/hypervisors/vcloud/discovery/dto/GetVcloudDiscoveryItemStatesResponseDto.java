/*
 * Wraps the list of vCloud inventory items; it has no setter, so it is null until filled.
 */
package com.company.product.api.hypervisors.vcloud.discovery.dto;

import java.util.List;

/**
 * The vCloud inventory items.
 */
public class GetVcloudDiscoveryItemStatesResponseDto {

    private List<VcloudDiscoveryItemDto> items;

    public List<VcloudDiscoveryItemDto> getItems() {
        return items;
    }
}

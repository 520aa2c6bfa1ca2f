/*
 * Wraps the list of Hyper-V inventory items; it has no setter, so it is null until filled.
 */
package com.company.product.api.hypervisors.hyperv.discovery.dto;

import java.util.List;

/**
 * The Hyper-V inventory items.
 */
public class GetHypervDiscoveryItemStatesResponseDto {

    private List<HypervDiscoveryItemDto> items;

    public List<HypervDiscoveryItemDto> getItems() {
        return items;
    }
}

/*
 * Wraps the list of NAS inventory items. There is no setter, so the list is null unless filled.
 */
package com.company.product.api.hypervisors.nas.discovery.dto;

import java.util.List;

/**
 * The NAS inventory items.
 */
public class GetNasDiscoveryItemStatesResponseDto {

    private List<NasDiscoveryItemDto> items;

    public List<NasDiscoveryItemDto> getItems() {
        return items;
    }
}

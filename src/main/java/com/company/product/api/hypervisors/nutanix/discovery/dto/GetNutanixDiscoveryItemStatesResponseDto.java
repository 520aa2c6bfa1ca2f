/*
 * Wraps the list of Nutanix inventory items. The field has no setter, so it is null unless filled.
 */
package com.company.product.api.hypervisors.nutanix.discovery.dto;

import java.util.List;

/**
 * The Nutanix inventory items.
 */
public class GetNutanixDiscoveryItemStatesResponseDto {

    private List<NutanixDiscoveryItemDto> items;

    public List<NutanixDiscoveryItemDto> getItems() {
        return items;
    }
}

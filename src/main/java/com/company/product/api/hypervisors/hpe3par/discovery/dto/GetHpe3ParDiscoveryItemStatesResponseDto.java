/*
 * Wraps the list of HPE 3PAR inventory items. The field has no setter, so it is null unless filled
 * from outside.
 */
package com.company.product.api.hypervisors.hpe3par.discovery.dto;

import java.util.List;

/**
 * The HPE 3PAR inventory items.
 */
public class GetHpe3ParDiscoveryItemStatesResponseDto {

    private List<Hpe3ParDiscoveryItemDto> items;

    public List<Hpe3ParDiscoveryItemDto> getItems() {
        return items;
    }
}

/*
 * Wraps the list of Office 365 inventory items. The field has no setter, so it is null unless
 * filled.
 */
package com.company.product.api.hypervisors.office365.discovery.dto;

import java.util.List;

/**
 * The Office 365 inventory items.
 */
public class GetOffice365DiscoveryItemStatesResponseDto {

    private List<Office365DiscoveryItemDto> items;

    public List<Office365DiscoveryItemDto> getItems() {
        return items;
    }
}

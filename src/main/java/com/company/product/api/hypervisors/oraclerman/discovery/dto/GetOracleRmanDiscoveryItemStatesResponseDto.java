/*
 * Wraps the list of Oracle RMAN inventory items. It has no setter, so it stays null unless filled.
 */
package com.company.product.api.hypervisors.oraclerman.discovery.dto;

import java.util.List;

/**
 * The Oracle RMAN inventory items.
 */
public class GetOracleRmanDiscoveryItemStatesResponseDto {

    private List<OracleRmanDiscoveryItemDto> items;

    public List<OracleRmanDiscoveryItemDto> getItems() {
        return items;
    }
}

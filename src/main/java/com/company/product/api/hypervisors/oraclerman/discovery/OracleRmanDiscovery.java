/*
 * Declares the two reads of the tenant's Oracle RMAN inventory. One returns the full list inside a
 * wrapper; the other returns one item picked by the numeric part of its vid.
 */
package com.company.product.api.hypervisors.oraclerman.discovery;

import com.company.product.api.hypervisors.oraclerman.discovery.dto.GetOracleRmanDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.oraclerman.discovery.dto.OracleRmanDiscoveryItemDto;

/**
 * The Oracle RMAN inventory of the tenant.
 */
public interface OracleRmanDiscovery {

    GetOracleRmanDiscoveryItemStatesResponseDto getDiscoveryItems();

    /**
     * @param id the numeric part of the item's vid
     */
    OracleRmanDiscoveryItemDto getDiscoveryItem(Long id);
}

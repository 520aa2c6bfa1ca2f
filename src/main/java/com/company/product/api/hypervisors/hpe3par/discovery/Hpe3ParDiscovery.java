/*
 * Declares the two reads of the tenant's HPE 3PAR inventory. One returns all items inside a
 * wrapper; the other returns one item picked by the numeric part of its vid.
 */
package com.company.product.api.hypervisors.hpe3par.discovery;

import com.company.product.api.hypervisors.hpe3par.discovery.dto.GetHpe3ParDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.hpe3par.discovery.dto.Hpe3ParDiscoveryItemDto;

/**
 * The HPE 3PAR inventory of the tenant.
 */
public interface Hpe3ParDiscovery {

    GetHpe3ParDiscoveryItemStatesResponseDto getDiscoveryItems();

    /**
     * @param id the numeric part of the item's vid
     */
    Hpe3ParDiscoveryItemDto getDiscoveryItem(Long id);
}

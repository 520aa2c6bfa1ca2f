/*
 * Declares the two reads of the tenant's physical machine inventory. One returns every item inside
 * a wrapper; the other returns one item by the number in its vid.
 */
package com.company.product.api.hypervisors.physical.discovery;

import com.company.product.api.hypervisors.physical.discovery.dto.GetPhysicalDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.physical.discovery.dto.PhysicalDiscoveryItemDto;

/**
 * The physical machine inventory of the tenant.
 */
public interface PhysicalDiscovery {

    GetPhysicalDiscoveryItemStatesResponseDto getDiscoveryItems();

    /**
     * @param id the numeric part of the item's vid
     */
    PhysicalDiscoveryItemDto getDiscoveryItem(Long id);
}

/*
 * Declares the two reads of the tenant's NAS inventory. One returns the whole item list inside a
 * wrapper; the other returns one item by the number in its vid.
 */
package com.company.product.api.hypervisors.nas.discovery;

import com.company.product.api.hypervisors.nas.discovery.dto.GetNasDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.nas.discovery.dto.NasDiscoveryItemDto;

/**
 * The NAS inventory of the tenant.
 */
public interface NasDiscovery {

    GetNasDiscoveryItemStatesResponseDto getDiscoveryItems();

    /**
     * @param id the numeric part of the item's vid
     */
    NasDiscoveryItemDto getDiscoveryItem(Long id);
}

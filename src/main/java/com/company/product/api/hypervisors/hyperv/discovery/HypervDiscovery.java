/*
 * Declares the two reads of the tenant's Hyper-V inventory. One returns every item inside a
 * wrapper; the other returns one item looked up by the numeric part of its vid.
 */
package com.company.product.api.hypervisors.hyperv.discovery;

import com.company.product.api.hypervisors.hyperv.discovery.dto.GetHypervDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.hyperv.discovery.dto.HypervDiscoveryItemDto;

/**
 * The Hyper-V inventory of the tenant.
 */
public interface HypervDiscovery {

    GetHypervDiscoveryItemStatesResponseDto getDiscoveryItems();

    /**
     * @param id the numeric part of the item's vid
     */
    HypervDiscoveryItemDto getDiscoveryItem(Long id);
}

/*
 * Declares the two reads of the tenant's Nutanix inventory. One returns all items inside a
 * wrapper; the other returns one item looked up by the numeric part of its vid.
 */
package com.company.product.api.hypervisors.nutanix.discovery;

import com.company.product.api.hypervisors.nutanix.discovery.dto.GetNutanixDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.nutanix.discovery.dto.NutanixDiscoveryItemDto;

/**
 * The Nutanix inventory of the tenant.
 */
public interface NutanixDiscovery {

    GetNutanixDiscoveryItemStatesResponseDto getDiscoveryItems();

    /**
     * @param id the numeric part of the item's vid
     */
    NutanixDiscoveryItemDto getDiscoveryItem(Long id);
}

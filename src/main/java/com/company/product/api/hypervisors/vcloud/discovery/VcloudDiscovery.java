/*
 * Declares the two reads of the tenant's vCloud inventory. One returns every item inside a
 * wrapper; the other returns one item looked up by the numeric part of its vid.
 */
package com.company.product.api.hypervisors.vcloud.discovery;

import com.company.product.api.hypervisors.vcloud.discovery.dto.GetVcloudDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.vcloud.discovery.dto.VcloudDiscoveryItemDto;

/**
 * The vCloud inventory of the tenant.
 */
public interface VcloudDiscovery {

    GetVcloudDiscoveryItemStatesResponseDto getDiscoveryItems();

    /**
     * @param id the numeric part of the item's vid
     */
    VcloudDiscoveryItemDto getDiscoveryItem(Long id);
}

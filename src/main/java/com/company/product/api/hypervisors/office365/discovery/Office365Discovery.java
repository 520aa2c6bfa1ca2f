/*
 * Declares the two reads of the tenant's Office 365 inventory. One returns every item inside a
 * wrapper; the other returns one item by the number that ends its vid.
 */
package com.company.product.api.hypervisors.office365.discovery;

import com.company.product.api.hypervisors.office365.discovery.dto.GetOffice365DiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.office365.discovery.dto.Office365DiscoveryItemDto;

/**
 * The Office 365 inventory of the tenant.
 */
public interface Office365Discovery {

    GetOffice365DiscoveryItemStatesResponseDto getDiscoveryItems();

    /**
     * @param id the numeric part of the item's vid
     */
    Office365DiscoveryItemDto getDiscoveryItem(Long id);
}

/*
 * Declares the two reads of the tenant's AWS inventory. One returns every item inside a response
 * wrapper; the other returns one item looked up by the number taken from its vid.
 */
package com.company.product.api.hypervisors.aws.discovery;

import com.company.product.api.hypervisors.aws.discovery.dto.GetAwsDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.aws.discovery.dto.AwsDiscoveryItemDto;

/**
 * The AWS inventory of the tenant.
 */
public interface AwsDiscovery {

    GetAwsDiscoveryItemStatesResponseDto getDiscoveryItems();

    /**
     * @param id the numeric part of the item's vid
     */
    AwsDiscoveryItemDto getDiscoveryItem(Long id);
}

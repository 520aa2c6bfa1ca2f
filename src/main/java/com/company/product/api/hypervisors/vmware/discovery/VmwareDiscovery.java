/*
 * Declares the two reads of the tenant's VMware inventory. One returns all items inside a wrapper;
 * the other returns one item by the numeric part of its vid.
 */
package com.company.product.api.hypervisors.vmware.discovery;

import com.company.product.api.hypervisors.vmware.discovery.dto.GetVmwareDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.vmware.discovery.dto.VmwareDiscoveryItemDto;

/**
 * The VMware inventory of the tenant.
 */
public interface VmwareDiscovery {

    GetVmwareDiscoveryItemStatesResponseDto getDiscoveryItems();

    /**
     * @param id the numeric part of the item's vid
     */
    VmwareDiscoveryItemDto getDiscoveryItem(Long id);
}

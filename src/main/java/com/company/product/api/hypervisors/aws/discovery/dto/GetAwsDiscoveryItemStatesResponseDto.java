/*
 * Wraps the list of AWS inventory items; the field has no setter and stays null unless filled from
 * outside.
 */
package com.company.product.api.hypervisors.aws.discovery.dto;

import java.util.List;

/**
 * The AWS inventory items.
 */
public class GetAwsDiscoveryItemStatesResponseDto {

    private List<AwsDiscoveryItemDto> items;

    public List<AwsDiscoveryItemDto> getItems() {
        return items;
    }
}

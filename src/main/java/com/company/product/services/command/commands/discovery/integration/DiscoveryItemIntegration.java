package com.company.product.services.command.commands.discovery.integration;

import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.commands.discovery.integration.dto.DiscoveryItemInfo;

import java.util.List;

/**
 * Single items are fetched from the implementation matching the hypervisor type of the vid, while
 * listings query every implementation. Returned lists must not be null.
 */
public interface DiscoveryItemIntegration {

    /**
     * Gets discovery items.
     *
     * @return the discovery item list found in integration.
     * @throws CommandException if integration throws exception
     */
    List<DiscoveryItemInfo> getDiscoveryItems() throws CommandException;

    /**
     * Gets discovery item.
     *
     * @param vid vid of discovery item.
     * @return discovery item found in integration.
     * @throws CommandException if integration throws exception.
     */
    DiscoveryItemInfo getDiscoveryItem(String vid) throws CommandException;

}

/*
 * Asks the director to refresh one inventory item, by its full vid string, or all items at once.
 */
package com.company.product.api.services.hypervisor;

/**
 * Refreshes what the director knows of the inventory.
 */
public interface HypervisorDiscovery {

    void refresh(String vid);

    void refreshAll();
}

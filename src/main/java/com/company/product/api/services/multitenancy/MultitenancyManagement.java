/*
 * Lists the director's tenants and enables or disables one. Listing uses a request built from a
 * string id, while enable and disable take a Long id.
 */
package com.company.product.api.services.multitenancy;

import com.company.product.api.services.multitenancy.call.GetTenantsRequest;
import com.company.product.api.services.multitenancy.dto.TenantDto;
import com.company.product.ui.api.filter.ListResponse;

/**
 * The tenants of the director.
 */
public interface MultitenancyManagement {

    /**
     * A null request lists every tenant.
     */
    ListResponse<TenantDto> getTenants(GetTenantsRequest request);

    /**
     * The ids here are Longs, unlike the String tenantId in GetTenantsRequest.
     */
    void enable(Long id);

    void disable(Long id);
}

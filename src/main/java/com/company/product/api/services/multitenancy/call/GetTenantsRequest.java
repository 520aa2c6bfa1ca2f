/*
 * Builds a tenant list request through a static factory. The class declares no constructor, so the
 * implicit public one also exists and leaves tenantId null.
 */
package com.company.product.api.services.multitenancy.call;

/**
 * Asks for tenants by id or by the start of their uuid.
 */
public class GetTenantsRequest {

    private String tenantId;

    /**
     * The string is stored as given, with no parsing or check.
     */
    public static GetTenantsRequest getTenantWithId(String id) {
        GetTenantsRequest request = new GetTenantsRequest();
        request.tenantId = id;
        return request;
    }
}

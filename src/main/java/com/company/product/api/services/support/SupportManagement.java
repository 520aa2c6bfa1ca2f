package com.company.product.api.services.support;

import com.company.product.api.services.support.dto.CreateSupportBundleCommand;

import java.io.File;

/**
 * Support bundles.
 */
public interface SupportManagement {

    /**
     * @param ticketId the support case the bundle belongs to, or null
     */
    File createBundle(CreateSupportBundleCommand request, String ticketId);
}

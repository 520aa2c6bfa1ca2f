/*
 * Declares the transporter operations: list returns short host records, refresh acts on one
 * transporter by id, and refreshAll acts on all of them.
 */
package com.company.product.api.services.transporter;

import com.company.product.api.services.transporter.dto.TransporterHostShortDto;
import com.company.product.ui.api.filter.ListRequest;
import com.company.product.ui.api.filter.ListResponse;

/**
 * The transporters of the tenant.
 */
public interface TransporterManagement {

    /**
     * A null request lists every transporter.
     */
    ListResponse<TransporterHostShortDto> list(ListRequest request);

    void refresh(Long id);

    void refreshAll();
}

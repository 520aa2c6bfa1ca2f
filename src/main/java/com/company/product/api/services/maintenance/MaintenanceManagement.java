/*
 * Exports the tenant's configuration as described by the command and returns a File.
 */
package com.company.product.api.services.maintenance;

import com.company.product.api.services.maintenance.dto.CreateExportBundleCommand;

import java.io.File;

/**
 * Exports the tenant's configuration.
 */
public interface MaintenanceManagement {

    File createExportBundle(CreateExportBundleCommand request);
}

/*
 * Manages the tenant's backup repositories. It lists them with the list request and response types
 * and reads one by id. It also attaches, detaches and refreshes one repository or all of them, and
 * starts or stops maintenance. Maintenance starts from a request object but stops by repository id
 * alone.
 */
package com.company.product.api.services.backup;

import com.company.product.api.services.backup.dto.BackupRepositoryDto;
import com.company.product.api.services.backup.dto.StartMaintenanceRequestDto;
import com.company.product.ui.api.filter.ListRequest;
import com.company.product.ui.api.filter.ListResponse;

/**
 * The backup repositories of the tenant.
 */
public interface BackupManagement {

    ListResponse<BackupRepositoryDto> getBackupRepositories(ListRequest request);

    BackupRepositoryDto getBackupRepository(Long id);

    void attach(Long id);

    void detach(Long id);

    void refresh(Long id);

    void refreshAll();

    /**
     * The request names the repository and which operations to run; see
     * StartMaintenanceRequestDto.
     */
    void startMaintenance(StartMaintenanceRequestDto request);

    void stopMaintenance(Long id);
}

/*
 * Describes a run request. The constructor sets every field and there are no getters, so nothing
 * in this class reads the values back.
 */
package com.company.product.api.services.job.management.dto;

import com.company.product.api.constants.ApiConstants;

/**
 * Which jobs to run, and how.
 */
public class RunRequestDto {

    /**
     * ALL is the only run type.
     */
    public enum RUN_TYPE {
        ALL
    }

    /**
     * FULL and INCREMENTAL are chosen here; the separate fullBackupMode field picks STANDARD or
     * SYNTHETIC.
     */
    public enum BACKUP_TYPE {
        INCREMENTAL, FULL
    }

    private Long[] jobIds;
    private RUN_TYPE runType;
    private BACKUP_TYPE backupType;
    private ApiConstants.FULL_BACKUP_MODE fullBackupMode;

    public RunRequestDto(Long[] jobIds, RUN_TYPE runType, BACKUP_TYPE backupType,
                         ApiConstants.FULL_BACKUP_MODE fullBackupMode) {
        this.jobIds = jobIds;
        this.runType = runType;
        this.backupType = backupType;
        this.fullBackupMode = fullBackupMode;
    }
}

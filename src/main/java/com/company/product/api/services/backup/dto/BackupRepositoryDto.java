/*
 * Holds one backup repository as it is read back, with getters only: identity, type, state,
 * attachment, sizes and any running operation. Every field is boxed or an enum, so any one of them
 * may be null.
 */
package com.company.product.api.services.backup.dto;

import com.company.product.api.constants.ApiConstants;

/**
 * A backup repository. Sizes are in bytes, progress in percent, operationStart in epoch
 * milliseconds.
 */
public class BackupRepositoryDto {

    public enum TYPE {
        SHARE, LOCAL, NFS_SHARE, AMAZON_EBS, AMAZON_S3, SAAS, DEDUPLICATION_APPLIANCE, WASABI, BACKBLAZE, AZURE_BLOB,
        S3_COMPATIBLE
    }

    /**
     * NONE means no operation is running. The other values pair a maintenance operation with its
     * STOPPING_ form, matching the flags that StartMaintenanceRequestDto sets.
     */
    public enum STATUS {
        NONE, UPDATING, SELF_HEALING, STOPPING_SELF_HEALING, SPACE_RECLAIM, STOPPING_SPACE_RECLAIM, VERIFY_BACKUPS,
        STOPPING_VERIFY_BACKUPS
    }

    private Long id;
    private String name;
    private TYPE type;
    private String transporterName;
    private ApiConstants.STATE state;
    /**
     * Boxed Booleans, so a null here is neither true nor false; compare with Boolean.TRUE.equals.
     */
    private Boolean attached;
    private Boolean consistent;
    private Long backupCount;
    /**
     * Byte counts, e.g. 1073741824 is 1 GiB.
     */
    private Long free;
    private Long consumed;
    private Long allocated;
    private STATUS status;
    /**
     * A percentage, e.g. 42.5 means 42.5 percent of the running operation is done.
     */
    private Double progress;
    /**
     * Epoch milliseconds, e.g. 1000 is one second after the epoch; pass it to Instant.ofEpochMilli
     * to turn it into a time.
     */
    private Long operationStart;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TYPE getType() {
        return type;
    }

    public String getTransporterName() {
        return transporterName;
    }

    public ApiConstants.STATE getState() {
        return state;
    }

    public Boolean getAttached() {
        return attached;
    }

    public Boolean getConsistent() {
        return consistent;
    }

    public Long getBackupCount() {
        return backupCount;
    }

    public Long getFree() {
        return free;
    }

    public Long getConsumed() {
        return consumed;
    }

    public Long getAllocated() {
        return allocated;
    }

    public STATUS getStatus() {
        return status;
    }

    public Double getProgress() {
        return progress;
    }

    public Long getOperationStart() {
        return operationStart;
    }
}

/*
 * Builds the request for BackupManagement.startMaintenance with setters that return this, so the
 * calls chain. For example, setId(5L).setSelfHealing(true) leaves spaceReclaim, verifyBackups and
 * interruptSpaceReclaim false, because primitive booleans start false. The id is a boxed Long and
 * stays null unless set.
 */
package com.company.product.api.services.backup.dto;

/**
 * Which maintenance operations to run on a repository.
 */
public class StartMaintenanceRequestDto {

    private Long id;
    private boolean selfHealing;
    private boolean spaceReclaim;
    private boolean verifyBackups;
    /**
     * A separate flag next to spaceReclaim; it is only stored here and has no effect within this
     * class.
     */
    private boolean interruptSpaceReclaim;

    public StartMaintenanceRequestDto setId(Long id) {
        this.id = id;
        return this;
    }

    public StartMaintenanceRequestDto setSelfHealing(boolean selfHealing) {
        this.selfHealing = selfHealing;
        return this;
    }

    public StartMaintenanceRequestDto setSpaceReclaim(boolean spaceReclaim) {
        this.spaceReclaim = spaceReclaim;
        return this;
    }

    public StartMaintenanceRequestDto setVerifyBackups(boolean verifyBackups) {
        this.verifyBackups = verifyBackups;
        return this;
    }

    public StartMaintenanceRequestDto setInterruptSpaceReclaim(boolean interruptSpaceReclaim) {
        this.interruptSpaceReclaim = interruptSpaceReclaim;
        return this;
    }
}

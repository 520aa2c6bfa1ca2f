/*
 * Builds the command for MaintenanceManagement.createExportBundle with chained setters. Unset
 * fields keep Java defaults: target and toEmail null, async and online false, and an offset of 0.
 */
package com.company.product.api.services.maintenance.dto;

/**
 * Where a configuration export goes.
 */
public class CreateExportBundleCommand {

    public enum TARGET {
        FILE, EMAIL
    }

    private TARGET target;
    /**
     * Sits next to the EMAIL target; nothing in this class checks that it is set.
     */
    private String toEmail;
    private boolean async;
    private boolean online;
    /**
     * An int offset to UTC in milliseconds, e.g. 3600000 is one hour.
     */
    private int clientTimeOffsetToUtc;

    public CreateExportBundleCommand setTarget(TARGET target) {
        this.target = target;
        return this;
    }

    public CreateExportBundleCommand setToEmail(String toEmail) {
        this.toEmail = toEmail;
        return this;
    }

    public CreateExportBundleCommand setAsync(boolean async) {
        this.async = async;
        return this;
    }

    public CreateExportBundleCommand setOnline(boolean online) {
        this.online = online;
        return this;
    }

    public CreateExportBundleCommand setClientTimeOffsetToUtc(int clientTimeOffsetToUtc) {
        this.clientTimeOffsetToUtc = clientTimeOffsetToUtc;
        return this;
    }
}

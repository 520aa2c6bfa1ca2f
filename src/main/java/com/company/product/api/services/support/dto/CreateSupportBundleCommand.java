/*
 * Collects the options of a support bundle request through setters that each return this, so one
 * command can be built in a single chained expression. It has no getters, so the values only leave
 * the object through reflective field access.
 */
package com.company.product.api.services.support.dto;

/**
 * What a support bundle holds and where it goes; AUTO sends it to support.
 */
public class CreateSupportBundleCommand {

    public enum TARGET {
        FILE, EMAIL, AUTO
    }

    /**
     * Stays null until setTarget is called. No setter checks that the fields fit together, so a
     * toEmail set alongside a FILE target is kept exactly as given.
     */
    private TARGET target;
    /**
     * The four include flags default to false, so every part is left out unless its setter is
     * called with true.
     */
    private boolean includeAllTenantLogs;
    private boolean includeAllTenantDatabases;
    private boolean includeMainDatabase;
    private boolean includeRepositoryMetadata;
    /**
     * description, apiClientInfo and toEmail are stored unchecked; an empty or null text is kept
     * as it is.
     */
    private String description;
    private String apiClientInfo;
    private String toEmail;

    public CreateSupportBundleCommand setTarget(TARGET target) {
        this.target = target;
        return this;
    }

    public CreateSupportBundleCommand setIncludeAllTenantLogs(boolean includeAllTenantLogs) {
        this.includeAllTenantLogs = includeAllTenantLogs;
        return this;
    }

    public CreateSupportBundleCommand setIncludeAllTenantDatabases(boolean includeAllTenantDatabases) {
        this.includeAllTenantDatabases = includeAllTenantDatabases;
        return this;
    }

    public CreateSupportBundleCommand setIncludeMainDatabase(boolean includeMainDatabase) {
        this.includeMainDatabase = includeMainDatabase;
        return this;
    }

    public CreateSupportBundleCommand setIncludeRepositoryMetadata(boolean includeRepositoryMetadata) {
        this.includeRepositoryMetadata = includeRepositoryMetadata;
        return this;
    }

    public CreateSupportBundleCommand setDescription(String description) {
        this.description = description;
        return this;
    }

    public CreateSupportBundleCommand setApiClientInfo(String apiClientInfo) {
        this.apiClientInfo = apiClientInfo;
        return this;
    }

    public CreateSupportBundleCommand setToEmail(String toEmail) {
        this.toEmail = toEmail;
        return this;
    }
}

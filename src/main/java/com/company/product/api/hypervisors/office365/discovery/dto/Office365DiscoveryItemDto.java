/*
 * Holds one Office 365 inventory item with getters only. Beyond vid, name and state it carries
 * boxed mailbox, OneDrive and site counts.
 */
package com.company.product.api.hypervisors.office365.discovery.dto;

import com.company.product.api.constants.ApiConstants;

/**
 * An item of the Office 365 inventory.
 */
public class Office365DiscoveryItemDto {

    private String vid;
    private String name;
    private ApiConstants.STATE state;
    /**
     * All three counts are boxed Integers that may be null, so unboxing them unchecked throws.
     */
    private Integer mailboxCount;
    private Integer oneDriveCount;
    private Integer siteCount;

    public String getVid() {
        return vid;
    }

    public String getName() {
        return name;
    }

    public ApiConstants.STATE getState() {
        return state;
    }

    public Integer getMailboxCount() {
        return mailboxCount;
    }

    public Integer getOneDriveCount() {
        return oneDriveCount;
    }

    public Integer getSiteCount() {
        return siteCount;
    }
}

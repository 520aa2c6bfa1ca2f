/*
 * Holds the ids of a group's child jobs; the array may be null.
 */
package com.company.product.api.services.job.summary.dto;

/**
 * A group of jobs.
 */
public class GroupInfoDto {

    private Long[] childJobIds;

    public Long[] getChildJobIds() {
        return childJobIds;
    }
}

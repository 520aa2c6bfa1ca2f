/*
 * Builds a stop request with chained setters. Fields left unset stay null, e.g. new
 * StopRequestDto().setStopType(STOP_TYPE.ALL).setJobIds(ids) leaves sourceVids null.
 */
package com.company.product.api.services.job.management.dto;

/**
 * Which jobs to stop.
 */
public class StopRequestDto {

    public enum STOP_TYPE {
        ALL
    }

    private STOP_TYPE stopType;
    private Long[] jobIds;
    /**
     * Sources are named by vid strings, while jobs are named by Long ids.
     */
    private String[] sourceVids;

    public StopRequestDto setStopType(STOP_TYPE stopType) {
        this.stopType = stopType;
        return this;
    }

    public StopRequestDto setJobIds(Long[] jobIds) {
        this.jobIds = jobIds;
        return this;
    }

    public StopRequestDto setSourceVids(String[] sourceVids) {
        this.sourceVids = sourceVids;
        return this;
    }
}

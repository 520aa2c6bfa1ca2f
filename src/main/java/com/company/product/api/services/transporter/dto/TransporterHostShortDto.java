/*
 * Carries one transporter host's id, name, load, state and progress behind read-only getters, with
 * no setters. Values reach the fields only through reflective field access.
 */
package com.company.product.api.services.transporter.dto;

import com.company.product.api.constants.ApiConstants;

/**
 * A transporter host and its load.
 */
public class TransporterHostShortDto {

    /**
     * Separate from TenantDto.STATUS even though the constants match, so the two types are not
     * interchangeable.
     */
    public enum STATUS {
        NONE, UPDATING
    }

    private Long id;
    private String host;
    /**
     * Boxed, so currentLoad and loadFactor may be null when the source gave no value.
     */
    private Integer currentLoad;
    private Integer loadFactor;
    private ApiConstants.STATE state;
    private STATUS status;
    /**
     * A null progress renders as an empty text through RenderingUtils.percentToStr.
     */
    private Double progress;

    public Long getId() {
        return id;
    }

    public String getHost() {
        return host;
    }

    public Integer getCurrentLoad() {
        return currentLoad;
    }

    public Integer getLoadFactor() {
        return loadFactor;
    }

    public ApiConstants.STATE getState() {
        return state;
    }

    public STATUS getStatus() {
        return status;
    }

    public Double getProgress() {
        return progress;
    }
}

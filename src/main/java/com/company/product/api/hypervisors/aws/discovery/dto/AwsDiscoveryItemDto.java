/*
 * Holds one AWS inventory item as private fields with getters only. Nothing in this class sets the
 * fields, so every value comes from whatever fills them.
 */
package com.company.product.api.hypervisors.aws.discovery.dto;

import com.company.product.api.constants.ApiConstants;

/**
 * An item of the AWS inventory.
 */
public class AwsDiscoveryItemDto {

    private String vid;
    private String name;
    private ApiConstants.STATE state;
    /**
     * One of the AWS_DI_TYPE constants.
     */
    private ApiConstants.AWS_DI_TYPE type;
    /**
     * The counts are boxed Integers and can be null, so unboxing them without a check can throw.
     */
    private Integer vmCount;
    private Integer bucketCount;

    public String getVid() {
        return vid;
    }

    public String getName() {
        return name;
    }

    public ApiConstants.STATE getState() {
        return state;
    }

    public ApiConstants.AWS_DI_TYPE getType() {
        return type;
    }

    public Integer getVmCount() {
        return vmCount;
    }

    public Integer getBucketCount() {
        return bucketCount;
    }
}

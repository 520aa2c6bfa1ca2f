/*
 * Holds one tenant's values behind read-only getters. There are no setters or constructor, so the
 * fields only get values through reflective field access, such as the field-level Jackson mapper
 * in ExtDirectAdaptorBuilder.
 */
package com.company.product.api.services.multitenancy.dto;

import com.company.product.api.constants.ApiConstants;

/**
 * A tenant. The alarm counters are four numbers; allocations are counted in the licence's limit
 * mode.
 */
public class TenantDto {

    /**
     * Has the same two constants as TransporterHostShortDto.STATUS but is a separate type, so
     * values of the two never compare equal or convert into each other.
     */
    public enum STATUS {
        NONE, UPDATING
    }

    private Long id;
    private String uuid;
    private String name;
    private boolean enabled;
    private ApiConstants.STATE state;
    private STATUS status;
    private ApiConstants.TENANT_ALARM_STATE alarmState;
    private Long[] alarmCounters;
    private Long allocated;
    private Long allocatedForRtr;

    public Long getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ApiConstants.STATE getState() {
        return state;
    }

    public STATUS getStatus() {
        return status;
    }

    public ApiConstants.TENANT_ALARM_STATE getAlarmState() {
        return alarmState;
    }

    /**
     * Returns the stored array itself, so a caller that changes an element changes this tenant's
     * counters.
     */
    public Long[] getAlarmCounters() {
        return alarmCounters;
    }

    public Long getAllocated() {
        return allocated;
    }

    public Long getAllocatedForRtr() {
        return allocatedForRtr;
    }
}

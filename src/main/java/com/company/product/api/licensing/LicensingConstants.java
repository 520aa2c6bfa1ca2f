/*
 * Holds the enums that describe the licence state: what the licence counts, and the names of its
 * properties.
 */
package com.company.product.api.licensing;

/**
 * Constants of the licence state.
 */
public class LicensingConstants {

    /** What the licence counts: sockets or VMs. */
    public enum LIMIT_MODE {
        SOCKET, VM
    }

    /** Names of the licence state properties. */
    public enum PROPERTY {
        /**
         * LicensingStateDto.getProperties is keyed by these names as strings, so look values up
         * with name(), e.g. VM_COUNT.name().
         */
        TARGET_LIMIT_MODE, SOCKET_COUNT, SOCKET_COUNT_FOR_RTR, VM_COUNT, VM_COUNT_FOR_RTR, EC2_INSTANCE_COUNT
    }
}

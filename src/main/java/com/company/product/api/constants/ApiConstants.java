/*
 * Groups the enums that the client and the director's API share. They cover the calling client,
 * item and tenant alarm states, export formats and full backup modes. They also hold the
 * hypervisor integrations and the resource type names that vids start with. The constants only
 * name values; nothing here converts or checks them.
 */
package com.company.product.api.constants;

/**
 * Constants shared with the director's API.
 */
public class ApiConstants {

    /** The client that makes the calls. */
    public enum CLIENT_NAME {
        CLI
    }

    /** The state of an item the director watches. */
    public enum STATE {
        OK, WARNING, INACCESSIBLE, ERROR
    }

    /**
     * Same values as STATE but without INACCESSIBLE, so mapping a STATE to this enum by name with
     * valueOf throws for INACCESSIBLE.
     */
    public enum TENANT_ALARM_STATE {
        OK, WARNING, ERROR
    }

    public enum EXPORT_TYPE {
        PDF, CSV
    }

    public enum FULL_BACKUP_MODE {
        STANDARD, SYNTHETIC
    }

    /**
     * The hypervisor integrations. The type name of a vid starts with the name of its integration,
     * for example VMWARE_VC:12.
     */
    public enum HvType {
        VMWARE, AWS, HYPERV, PHYSICAL, NUTANIX, ORACLERMAN, HPE3PAR, OFFICE365, VCLOUD, NAS
    }

    /** Type names of the VMware resources that vids name. */
    public enum VMWARE_TYPE {
        VMWARE_VC, VMWARE_ESX
    }

    /** Type names of the Hyper-V resources that vids name. */
    public enum HYPERV_TYPE {
        HYPERV_HOST, HYPERV_CLUSTER
    }

    /** Type names of the Nutanix resources that vids name. */
    public enum NUTANIX_TYPE {
        NUTANIX_HOST, NUTANIX_CLUSTER
    }

    /**
     * The kind of AWS inventory item, as AwsDiscoveryItemDto.getType returns it.
     */
    public enum AWS_DI_TYPE {
        NORMAL, US_GOVCLOUD, CHINA_BEIJING, WASABI
    }
}

/*
 * Registry of integration implementations, keyed first by integration interface and then by
 * hypervisor type enum. The constructor eagerly builds one instance per listed type, each given
 * the same CommandContext. Only the DiscoveryItemIntegration interface is registered.
 * getIntegrations wraps the inner map for an interface in an IntegrationHolder, and callers pick
 * an implementation with get(type).
 */
package com.company.product.services.integration;

import com.company.product.api.constants.ApiConstants;
import com.company.product.hypervisors.aws.AwsDiscoveryItemIntegration;
import com.company.product.hypervisors.hpe3par.Hpe3ParDiscoveryItemIntegration;
import com.company.product.hypervisors.hyperv.HypervDiscoveryItemIntegration;
import com.company.product.hypervisors.nas.NasDiscoveryItemIntegration;
import com.company.product.hypervisors.nutanix.NutanixDiscoveryItemIntegration;
import com.company.product.hypervisors.office365.Office365DiscoveryItemIntegration;
import com.company.product.hypervisors.oraclerman.OracleRmanDiscoveryItemIntegration;
import com.company.product.hypervisors.physical.PhysicalDiscoveryItemIntegration;
import com.company.product.hypervisors.vcloud.VcloudDiscoveryItemIntegration;
import com.company.product.hypervisors.vmware.VmwareDiscoveryItemIntegration;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.DiscoveryItemIntegration;
import com.company.product.services.core.exceptions.FeatureNotSupportedException;
import com.company.product.utils.CollectionUtils;

import java.util.Map;

public class IntegrationLocatorService {

    /**
     * Raw Class and Enum keys with Object values let maps for different interfaces share one
     * field. Type correctness rests on each inner map holding only instances of its key interface.
     */
    private Map<Class, Map<Enum,Object>> metadataMap;
    private CommandContext context;

    public IntegrationLocatorService(CommandContext context){
        this.context=context;
        // All ten integrations are constructed here, whichever one a command later uses. The
        // context must be assigned first because each constructor receives this.context.
        metadataMap=CollectionUtils.map(
                DiscoveryItemIntegration.class,
                CollectionUtils.map(
                        ApiConstants.HvType.VMWARE,  new VmwareDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.AWS,     new AwsDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.HYPERV,  new HypervDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.PHYSICAL,new PhysicalDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.NUTANIX, new NutanixDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.ORACLERMAN, new OracleRmanDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.HPE3PAR, new Hpe3ParDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.OFFICE365, new Office365DiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.VCLOUD,  new VcloudDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.NAS,     new NasDiscoveryItemIntegration(this.context)
                )
        );
    }

    public<T> IntegrationHolder<T> getIntegrations(Class<T> integrationInterface)
    {
        // The cast is unchecked, so a mismatch between the interface and the stored objects would
        // only surface as a ClassCastException where an element is used as T.
        Map<Enum, T> discriminatorToBeanMap=(Map<Enum, T>)metadataMap.get(integrationInterface);
        // Example: DiscoveryItemIntegration.class yields a holder over the ten-entry map; any
        // other interface class throws here.
        if(discriminatorToBeanMap==null)throw new FeatureNotSupportedException("unknown integration interface");

        // Each call creates a new holder over the same inner map, so all holders share one map
        // rather than copies.
        return new IntegrationHolder<T>(discriminatorToBeanMap);
    }
}

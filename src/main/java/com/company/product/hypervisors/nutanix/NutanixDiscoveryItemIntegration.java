/*
 * Converts Nutanix discovery items fetched from the NutanixDiscovery service into the generic
 * DiscoveryItemInfo rows used by discovery commands. Both public methods build the service adaptor
 * from the shared CommandContext on each call. Each fetched item then goes through toDto, which
 * builds a localized host/VM description and a type label that resolveTypeDisplayName derives from
 * the item's target VID. Any failure, including an unsupported target type on a single item,
 * surfaces as a CommandException.
 */
package com.company.product.hypervisors.nutanix;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.hypervisors.nutanix.discovery.NutanixDiscovery;
import com.company.product.api.hypervisors.nutanix.discovery.dto.GetNutanixDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.nutanix.discovery.dto.NutanixDiscoveryItemDto;
import com.company.product.api.util.ApiUtils;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.commands.discovery.integration.DiscoveryItemIntegration;
import com.company.product.services.command.commands.discovery.integration.dto.DiscoveryItemInfo;
import com.company.product.services.core.exceptions.FeatureNotSupportedException;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CliUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DiscoveryItem integration functionality (Nutanix).
 */
public class NutanixDiscoveryItemIntegration implements DiscoveryItemIntegration {

    private final CommandContext context;

    public NutanixDiscoveryItemIntegration(CommandContext context) {
        this.context = context;
    }

    @Override
    public List<DiscoveryItemInfo> getDiscoveryItems() throws CommandException {
        try {
            NutanixDiscovery service = context.getAdaptorBuilder().build(NutanixDiscovery.class);
            GetNutanixDiscoveryItemStatesResponseDto response = service.getDiscoveryItems();
            List<NutanixDiscoveryItemDto> responseItems = response.getItems();
            List<DiscoveryItemInfo> itemList;
            // Null and empty item lists both return the immutable empty list, so callers must not
            // add to the result.
            if (responseItems == null || responseItems.isEmpty()) {
                itemList = Collections.emptyList();
            }
            else {
                itemList = new ArrayList<>();
                for (NutanixDiscoveryItemDto dto : responseItems) {
                    DiscoveryItemInfo itemInfo = toDto(dto);
                    itemList.add(itemInfo);
                }
            }
            return itemList;
        } catch (Exception e) {
            // Wraps every failure, whether from the remote call, a null response or a mapping
            // error in toDto, so one bad item aborts the whole listing.
            throw new CommandException(e);
        }
    }

    @Override
    public DiscoveryItemInfo getDiscoveryItem(String vid) throws CommandException {
        try {
            NutanixDiscovery service = context.getAdaptorBuilder().build(NutanixDiscovery.class);
            // Only element 1 of the split VID is used, as the numeric item id; a non-numeric value
            // makes Long.valueOf throw, and that is wrapped below.
            String[] typeInfo = ApiUtils.fromVid(vid);
            NutanixDiscoveryItemDto item = service.getDiscoveryItem(Long.valueOf(typeInfo[1]));
            return toDto(item);
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    private DiscoveryItemInfo toDto(NutanixDiscoveryItemDto dto) {
        String description;
        // A positive host count selects the host-and-VM message, while a null or zero count falls
        // to the VM-only one. For example, 3 hosts and 12 VMs pass 3, the pluralized host name, 12
        // and the pluralized VM name.
        if ((dto.getHostCount() != null) && (dto.getHostCount() > 0)) {
            description = Lang.get("nutanix.c.di.description1",
                dto.getHostCount(),
                CliUtils.pluralize(Lang.get("name.nutanix.host"), dto.getHostCount(), false),
                dto.getVmCount(),
                CliUtils.pluralize(Lang.get("name.nutanix.vm.short"), dto.getVmCount(), false));
        }
        else {
            description = Lang.get("nutanix.c.di.description2", dto.getVmCount(), CliUtils.pluralize(Lang.get("name.nutanix.vm.short"), dto.getVmCount(), false));
        }

        // A target VID that isValidVid rejects gives the localized not-available type instead of
        // an error.
        String[] topmostResourceTypeInfo = ApiUtils.isValidVid(dto.getTargetVid()) ? ApiUtils.fromVid(dto.getTargetVid()) : null;
        String typeName = (topmostResourceTypeInfo == null ? Lang.get("common.na") : resolveTypeDisplayName(topmostResourceTypeInfo[0]));

        return new DiscoveryItemInfo()
            .setVid(dto.getVid())
            .setName(dto.getName())
            .setState(dto.getState())
            .setType(typeName)
            .setDescription(description);
    }

    @SuppressWarnings("Duplicates")
    private String resolveTypeDisplayName(String typeName) {
        String displayName;

        // valueOf throws for a name outside NUTANIX_TYPE and the default branch throws for other
        // constants, so only host and cluster targets get a label; a NUTANIX_HOST segment resolves
        // through name.nutanix.host.
        ApiConstants.NUTANIX_TYPE type = ApiConstants.NUTANIX_TYPE.valueOf(typeName);
        switch (type) {
            case NUTANIX_HOST:
                displayName = "name.nutanix.host";
                break;

            case NUTANIX_CLUSTER:
                displayName = "name.nutanix.cluster";
                break;

            default:
                throw new FeatureNotSupportedException("unsupported type: " + type);
        }

        return Lang.get(displayName);
    }
}

/*
 * Lists and looks up vCloud discovery items through a discovery adaptor built from the command
 * context, converting each into a DiscoveryItemInfo. getDiscoveryItems maps every returned item,
 * while getDiscoveryItem fetches one by the numeric id in its vid. Both delegate to toDto, which
 * fixes the type label and builds a localized description from the item's organization, VDC, vApp
 * and VM counts. Any failure is rethrown as CommandException.
 */
package com.company.product.hypervisors.vcloud;

import com.company.product.api.hypervisors.vcloud.discovery.VcloudDiscovery;
import com.company.product.api.hypervisors.vcloud.discovery.dto.GetVcloudDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.vcloud.discovery.dto.VcloudDiscoveryItemDto;
import com.company.product.api.util.ApiUtils;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.commands.discovery.integration.DiscoveryItemIntegration;
import com.company.product.services.command.commands.discovery.integration.dto.DiscoveryItemInfo;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CliUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Discovery item integration implementation for vCloud.
 */
public class VcloudDiscoveryItemIntegration implements DiscoveryItemIntegration {
    private final CommandContext context;

    public VcloudDiscoveryItemIntegration(CommandContext context) {
        this.context = context;
    }

    @Override
    public List<DiscoveryItemInfo> getDiscoveryItems() throws CommandException {
        try {
            // A fresh adaptor is built on each call; nothing is kept between calls.
            VcloudDiscovery service = context.getAdaptorBuilder().build(VcloudDiscovery.class);
            GetVcloudDiscoveryItemStatesResponseDto response = service.getDiscoveryItems();
            List<VcloudDiscoveryItemDto> responseItems = response.getItems();
            List<DiscoveryItemInfo> itemList;

            // Null or empty yields the immutable Collections.emptyList(), and only a non-empty
            // response fills a new ArrayList.
            if (responseItems != null && !responseItems.isEmpty()) {
                itemList = new ArrayList<>();
                for (VcloudDiscoveryItemDto dto : responseItems) {
                    DiscoveryItemInfo itemInfo = toDto(dto);
                    itemList.add(itemInfo);
                }
            } else {
                itemList = Collections.emptyList();
            }

            return itemList;
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    @Override
    public DiscoveryItemInfo getDiscoveryItem(String vid) throws CommandException {
        try {
            VcloudDiscovery service = context.getAdaptorBuilder().build(VcloudDiscovery.class);
            String[] typeInfo = ApiUtils.fromVid(vid);
            // Element 1 of the parsed vid must parse as a Long; otherwise the exception is wrapped
            // as CommandException.
            VcloudDiscoveryItemDto item = service.getDiscoveryItem(Long.valueOf(typeInfo[1]));
            return toDto(item);
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    private DiscoveryItemInfo toDto(VcloudDiscoveryItemDto dto) {
        // The template vcloud.c.di.description receives eight arguments in pairs: each count
        // followed by its localized noun passed through CliUtils.pluralize with the same count.
        // The pairs come in the order organizations, VDCs, vApps and VMs. For example, 2
        // organizations and 5 VMs pass 2 with the organization noun pluralized for 2, and 5 with
        // the VM noun pluralized for 5. The template's placeholders must follow this argument
        // order.
        String description = Lang.get(
                "vcloud.c.di.description",
                dto.getOrgCount(),
                CliUtils.pluralize(Lang.get("name.vmware.vcloud.organization"), dto.getOrgCount(), false),
                dto.getVdcCount(),
                CliUtils.pluralize(Lang.get("name.vmware.vcloud.vdc"), dto.getVdcCount(), false),
                dto.getVappCount(),
                CliUtils.pluralize(Lang.get("name.vmware.vcloud.vapp"), dto.getVappCount(), false),
                dto.getVmCount(),
                CliUtils.pluralize(Lang.get("name.vmware.vcloud.vm.short"), dto.getVmCount(), false));

        // Every vCloud item gets the same type text, whatever its target vid.
        String typeName = Lang.get("name.vmware.vcloud");

        return new DiscoveryItemInfo().setVid(dto.getVid()).setName(dto.getName()).setState(dto.getState())
                .setType(typeName).setDescription(description);
    }
}

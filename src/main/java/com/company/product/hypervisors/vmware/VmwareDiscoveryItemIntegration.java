/*
 * Lists and looks up VMware discovery items through a discovery adaptor built from the command
 * context, converting each into a DiscoveryItemInfo. Both public methods share toDto. toDto picks
 * one of two description templates depending on the host count. It resolves the type label from
 * the first part of the item's target vid through resolveTypeDisplayName. Exceptions from the
 * adaptor, from parsing or from an unsupported type all leave as CommandException.
 */
package com.company.product.hypervisors.vmware;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.hypervisors.vmware.discovery.VmwareDiscovery;
import com.company.product.api.hypervisors.vmware.discovery.dto.GetVmwareDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.vmware.discovery.dto.VmwareDiscoveryItemDto;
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
 * Discovery item integration implementation for VMware.
 */
public class VmwareDiscoveryItemIntegration implements DiscoveryItemIntegration {
    private final CommandContext context;

    public VmwareDiscoveryItemIntegration(CommandContext context) {
        this.context = context;
    }

    @Override
    public List<DiscoveryItemInfo> getDiscoveryItems() throws CommandException {
        try {
            VmwareDiscovery service = context.getAdaptorBuilder().build(VmwareDiscovery.class);
            GetVmwareDiscoveryItemStatesResponseDto response = service.getDiscoveryItems();
            List<VmwareDiscoveryItemDto> responseItems = response.getItems();
            List<DiscoveryItemInfo> itemList;

            // Null or empty gives the immutable Collections.emptyList(); only a non-empty response
            // gets a mutable ArrayList.
            if (responseItems != null && !responseItems.isEmpty()) {
                itemList = new ArrayList<>();
                for (VmwareDiscoveryItemDto dto : responseItems) {
                    DiscoveryItemInfo itemInfo = toDto(dto);
                    itemList.add(itemInfo);
                }
            } else {
                itemList = Collections.emptyList();
            }

            return itemList;
        } catch (Exception e) {
            // toDto runs inside this try, so one item with an unsupported target type fails the
            // whole listing.
            throw new CommandException(e);
        }
    }

    @Override
    public DiscoveryItemInfo getDiscoveryItem(String vid) throws CommandException {
        try {
            VmwareDiscovery service = context.getAdaptorBuilder().build(VmwareDiscovery.class);
            String[] typeInfo = ApiUtils.fromVid(vid);
            // Element 1 of the parsed vid must be numeric; a bad value is wrapped as
            // CommandException.
            VmwareDiscoveryItemDto item = service.getDiscoveryItem(Long.valueOf(typeInfo[1]));
            return toDto(item);
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    private DiscoveryItemInfo toDto( VmwareDiscoveryItemDto dto) {
		// A host count that is non-null and above zero selects description1, with six arguments
		// for hosts, VMs and templates. A null or 0 host count falls back to description2, with
		// only the VM and template pairs. For example, hostCount 3 passes 3 and the name.vmware.di
		// noun pluralized for 3 first, while hostCount null omits that pair.
		String description = (dto.getHostCount() != null && dto.getHostCount() > 0) ? Lang
				.get("vmware.c.di.description1",
						dto.getHostCount(),
						CliUtils.pluralize(Lang.get("name.vmware.di"),
								dto.getHostCount(), false),
						dto.getVmCount(),
						CliUtils.pluralize(Lang.get("name.vmware.vm.short"),
								dto.getVmCount(), false),
						dto.getVmTemplateCount(),
						CliUtils.pluralize(Lang.get("name.vmware.vm.template"),
								dto.getVmTemplateCount(), false)) : Lang.get(
				"vmware.c.di.description2",
				dto.getVmCount(),
				CliUtils.pluralize(Lang.get("name.vmware.vm.short"),
						dto.getVmCount(), false),
				dto.getVmTemplateCount(),
				CliUtils.pluralize(Lang.get("name.vmware.vm.template"),
						dto.getVmTemplateCount(), false));

		// Element 0 of a parsed valid target vid is used as the type constant name. An invalid
		// target vid skips resolution and yields the common.na text.
		String[] topmostResourceTypeInfo = ApiUtils.isValidVid(dto
				.getTargetVid()) ? ApiUtils.fromVid(dto.getTargetVid()) : null;

		String typeName = topmostResourceTypeInfo == null ? Lang.get(
				"common.na") : resolveTypeDisplayName(topmostResourceTypeInfo[0]);
		
        return new DiscoveryItemInfo().setVid(dto.getVid()).setName(dto.getName()).setState(dto.getState())
                .setType(typeName).setDescription(description);
    }

	/**
	 * Maps VMWARE_VC to name.vmware.vcenter and VMWARE_ESX to name.vmware.esx, then localizes the
	 * key. A string that is not a VMWARE_TYPE constant makes valueOf throw
	 * IllegalArgumentException. Any other constant throws FeatureNotSupportedException.
	 */
	private String resolveTypeDisplayName(String typeName) {
		ApiConstants.VMWARE_TYPE type = ApiConstants.VMWARE_TYPE.valueOf(typeName);
		String displayName = null;
		
		switch (type) {
		case VMWARE_VC:
			displayName = "name.vmware.vcenter";
			break;
		case VMWARE_ESX:
			displayName = "name.vmware.esx";
			break;
		default:
			throw new FeatureNotSupportedException("unsupported type: " + type);
		}
		
		return Lang.get(displayName);
	}
}

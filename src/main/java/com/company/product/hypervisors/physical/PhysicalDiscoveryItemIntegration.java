/*
 * Lists and looks up physical-machine discovery items through a discovery adaptor built from the
 * command context, converting each into a DiscoveryItemInfo. getDiscoveryItems maps the whole
 * returned list. getDiscoveryItem fetches one item by the numeric id taken from its vid. Both use
 * toDto, which derives the type text from whether the item's target vid is valid and uses the
 * item's type constant as the description. Errors of any kind leave as CommandException.
 */
package com.company.product.hypervisors.physical;

import com.company.product.api.hypervisors.physical.discovery.PhysicalDiscovery;
import com.company.product.api.hypervisors.physical.discovery.dto.GetPhysicalDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.physical.discovery.dto.PhysicalDiscoveryItemDto;
import com.company.product.api.util.ApiUtils;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.commands.discovery.integration.DiscoveryItemIntegration;
import com.company.product.services.command.commands.discovery.integration.dto.DiscoveryItemInfo;
import com.company.product.services.i18n.Lang;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Discovery item integration implementation for physical machines.
 */
public class PhysicalDiscoveryItemIntegration implements DiscoveryItemIntegration {
    private final CommandContext context;

    public PhysicalDiscoveryItemIntegration(CommandContext context) {
        this.context = context;
    }

    @Override
    public List<DiscoveryItemInfo> getDiscoveryItems() throws CommandException {
        try {
            PhysicalDiscovery service = context.getAdaptorBuilder().build(PhysicalDiscovery.class);
            GetPhysicalDiscoveryItemStatesResponseDto response = service.getDiscoveryItems();
            List<PhysicalDiscoveryItemDto> responseItems = response.getItems();
            List<DiscoveryItemInfo> itemList;

            // Null and empty lists both return the immutable Collections.emptyList(); only a
            // non-empty response gets a new mutable ArrayList.
            if (responseItems != null && !responseItems.isEmpty()) {
                itemList = new ArrayList<>();
                for (PhysicalDiscoveryItemDto dto : responseItems) {
                    DiscoveryItemInfo itemInfo = toDto(dto);
                    itemList.add(itemInfo);
                }
            } else {
                itemList = Collections.emptyList();
            }

            return itemList;
        } catch (Exception e) {
            // Exceptions from building the adaptor, a null response or any toDto call are all
            // wrapped here.
            throw new CommandException(e);
        }
    }

    @Override
    public DiscoveryItemInfo getDiscoveryItem(String vid) throws CommandException {
        try {
            PhysicalDiscovery service = context.getAdaptorBuilder().build(PhysicalDiscovery.class);
            String[] typeInfo = ApiUtils.fromVid(vid);
            // The second part of the parsed vid becomes the Long id; Long.valueOf throws
            // NumberFormatException on a non-numeric part, which is wrapped below.
            PhysicalDiscoveryItemDto item = service.getDiscoveryItem(Long.valueOf(typeInfo[1]));
            return toDto(item);
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    private DiscoveryItemInfo toDto(PhysicalDiscoveryItemDto dto) {
        // Only the validity of the target vid matters here: the parsed parts are tested against
        // null but not otherwise read.
        String[] topmostResourceTypeInfo = ApiUtils.isValidVid(dto.getTargetVid()) ? ApiUtils.fromVid(dto
                .getTargetVid()) : null;

        // A valid target vid gives the text for name.physical.pm; an invalid one gives the text
        // for common.na.
        String typeName = topmostResourceTypeInfo == null ? Lang.get("common.na") : Lang
                .get("name.physical.pm");

        // The description is the constant name of the item's type, so a null type throws
        // NullPointerException and fails the call.
        return new DiscoveryItemInfo().setVid(dto.getVid()).setName(dto.getName()).setState(dto.getState())
                .setType(typeName).setDescription(dto.getType().name());
    }

}

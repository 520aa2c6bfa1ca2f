/*
 * Adapts the NAS discovery service to the generic DiscoveryItemInfo form used by discovery
 * commands. Each public call builds a NasDiscovery adaptor from the shared CommandContext, fetches
 * one or all items and maps each through toDto. Every item gets the same file-system type label
 * and its path as the description, so mapping never inspects a target VID.
 */
package com.company.product.hypervisors.nas;

import com.company.product.api.hypervisors.nas.discovery.NasDiscovery;
import com.company.product.api.hypervisors.nas.discovery.dto.GetNasDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.nas.discovery.dto.NasDiscoveryItemDto;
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
 * DiscoveryItem integration functionality (NAS).
 */
public class NasDiscoveryItemIntegration implements DiscoveryItemIntegration {

    private final CommandContext context;

    public NasDiscoveryItemIntegration(CommandContext context) {
        this.context = context;
    }

    @Override
    public List<DiscoveryItemInfo> getDiscoveryItems() throws CommandException {
        try {
            NasDiscovery service = context.getAdaptorBuilder().build(NasDiscovery.class);
            GetNasDiscoveryItemStatesResponseDto response = service.getDiscoveryItems();
            List<NasDiscoveryItemDto> responseItems = response.getItems();
            List<DiscoveryItemInfo> itemList;
            if (responseItems == null || responseItems.isEmpty()) {
                // Null and empty item lists both return the immutable empty list.
                itemList = Collections.emptyList();
            }
            else {
                itemList = new ArrayList<>();
                for (NasDiscoveryItemDto dto : responseItems) {
                    DiscoveryItemInfo itemInfo = toDto(dto);
                    itemList.add(itemInfo);
                }
            }
            return itemList;
        } catch (Exception e) {
            // Any failure, including a null response, is rethrown as a CommandException.
            throw new CommandException(e);
        }
    }

    @Override
    public DiscoveryItemInfo getDiscoveryItem(String vid) throws CommandException {
        try {
            NasDiscovery service = context.getAdaptorBuilder().build(NasDiscovery.class);
            String[] typeInfo = ApiUtils.fromVid(vid);
            // Only element 1 of the split VID is used, as the numeric item id; a non-numeric value
            // makes Long.valueOf throw, and that is wrapped below.
            NasDiscoveryItemDto item = service.getDiscoveryItem(Long.valueOf(typeInfo[1]));
            return toDto(item);
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    private DiscoveryItemInfo toDto(NasDiscoveryItemDto dto) {
        // The type label is the same localized text for every item, whatever its VID or state.
        String typeName = Lang.get("name.nas.fs");
        return new DiscoveryItemInfo()
            .setVid(dto.getVid())
            .setName(dto.getName())
            .setState(dto.getState())
            .setType(typeName)
            .setDescription(dto.getPath());
    }
}

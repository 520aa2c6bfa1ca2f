/*
 * Adapts the HPE 3PAR discovery API to DiscoveryItemInfo. Each call builds a Hpe3ParDiscovery
 * client from the CommandContext, fetches the items, converts each one, and wraps any exception in
 * CommandException. Every item gets the same localized device type name; only the description
 * varies, depending on the snapshot count.
 */
package com.company.product.hypervisors.hpe3par;

import com.company.product.api.hypervisors.hpe3par.discovery.Hpe3ParDiscovery;
import com.company.product.api.hypervisors.hpe3par.discovery.dto.GetHpe3ParDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.hpe3par.discovery.dto.Hpe3ParDiscoveryItemDto;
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

public class Hpe3ParDiscoveryItemIntegration implements DiscoveryItemIntegration {

    private final CommandContext context;

    public Hpe3ParDiscoveryItemIntegration(CommandContext context) {
        this.context = context;
    }

    @Override
    public List<DiscoveryItemInfo> getDiscoveryItems() throws CommandException {
        try {
            Hpe3ParDiscovery service = context.getAdaptorBuilder().build(Hpe3ParDiscovery.class);
            GetHpe3ParDiscoveryItemStatesResponseDto response = service.getDiscoveryItems();
            List<Hpe3ParDiscoveryItemDto> responseItems = response.getItems();
            List<DiscoveryItemInfo> itemList;
            // A null or empty item list yields the immutable empty list, never null.
            if (responseItems != null && !responseItems.isEmpty()) {
                itemList = new ArrayList<>();
                for (Hpe3ParDiscoveryItemDto dto : responseItems) {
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
            Hpe3ParDiscovery service = context.getAdaptorBuilder().build(Hpe3ParDiscovery.class);
            // Element 1 of the split vid is parsed as the Long id; parse or index errors become a
            // CommandException.
            String[] typeInfo = ApiUtils.fromVid(vid);
            Hpe3ParDiscoveryItemDto item = service.getDiscoveryItem(Long.valueOf(typeInfo[1]));
            return toDto(item);
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    private DiscoveryItemInfo toDto(Hpe3ParDiscoveryItemDto dto) {
        // The null check runs first, so a null snapshot count is never unboxed. For example, 4
        // volumes and 2 snapshots use description1, while 0 or null snapshots use description2,
        // which covers volumes only.
        String description = dto.getSnapshotCount() != null && dto.getSnapshotCount() > 0
                ? Lang.get("hpe3par.c.di.description1",
                dto.getVolumeCount(),
                CliUtils.pluralize(Lang.get("name.hpe3par.volume"), dto.getVolumeCount(), false),
                dto.getSnapshotCount(),
                CliUtils.pluralize(Lang.get("name.hpe3par.snapshot"), dto.getSnapshotCount(), false)
        ) : Lang.get("hpe3par.c.di.description2",
                CliUtils.pluralize(Lang.get("name.hpe3par.volume"), dto.getVolumeCount(), false),
                dto.getVolumeCount()
        );
        // The type name is one fixed key for every 3PAR item, unlike the per-type lookup in the
        // AWS integration.
        String typeName = Lang.get("name.hpe3par.device");
        return new DiscoveryItemInfo()
                .setVid(dto.getVid())
                .setName(dto.getName())
                .setState(dto.getState())
                .setType(typeName)
                .setDescription(description);
    }
}

/*
 * Lists and looks up Oracle RMAN discovery items by calling a discovery adaptor and converting
 * each returned item into a DiscoveryItemInfo. Both public methods build a new adaptor from the
 * command context on every call. Both send items through toDto, which sets a fixed localized type
 * label and uses the database SID as the description. Any failure, including a vid that cannot be
 * parsed, reaches the caller as CommandException.
 */
package com.company.product.hypervisors.oraclerman;

import com.company.product.api.hypervisors.oraclerman.discovery.OracleRmanDiscovery;
import com.company.product.api.hypervisors.oraclerman.discovery.dto.GetOracleRmanDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.oraclerman.discovery.dto.OracleRmanDiscoveryItemDto;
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
 * Discovery item integration implementation for Oracle RMAN.
 */
public class OracleRmanDiscoveryItemIntegration implements DiscoveryItemIntegration {
    /**
     * Read only to reach the adaptor builder; it is set once and never reassigned.
     */
    private final CommandContext context;

    public OracleRmanDiscoveryItemIntegration(CommandContext context) {
        this.context = context;
    }

    @Override
    public List<DiscoveryItemInfo> getDiscoveryItems() throws CommandException {
        try {
            OracleRmanDiscovery service = context.getAdaptorBuilder().build(OracleRmanDiscovery.class);
            GetOracleRmanDiscoveryItemStatesResponseDto response = service.getDiscoveryItems();
            List<OracleRmanDiscoveryItemDto> responseItems = response.getItems();
            List<DiscoveryItemInfo> itemList;

            // A null list and an empty list both return the immutable Collections.emptyList().
            // Only a non-empty response produces a new ArrayList, so callers must not rely on
            // adding to the result.
            if (responseItems != null && !responseItems.isEmpty()) {
                itemList = new ArrayList<>();
                for (OracleRmanDiscoveryItemDto dto : responseItems) {
                    DiscoveryItemInfo itemInfo = toDto(dto);
                    itemList.add(itemInfo);
                }
            } else {
                itemList = Collections.emptyList();
            }

            return itemList;
        } catch (Exception e) {
            // A null response, a failing adaptor call or a failing toDto all end here, so one bad
            // item fails the whole listing.
            throw new CommandException(e);
        }
    }

    @Override
    public DiscoveryItemInfo getDiscoveryItem(String vid) throws CommandException {
        try {
            OracleRmanDiscovery service = context.getAdaptorBuilder().build(OracleRmanDiscovery.class);
            String[] typeInfo = ApiUtils.fromVid(vid);
            // Element 1 of the parsed vid must be a decimal id. A non-numeric part, or a vid with
            // fewer than two parts, throws, and the exception is wrapped as CommandException
            // below.
            OracleRmanDiscoveryItemDto item = service.getDiscoveryItem(Long.valueOf(typeInfo[1]));
            return toDto(item);
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    private DiscoveryItemInfo toDto(OracleRmanDiscoveryItemDto dto) {
        String typeName = Lang.get("name.oracle.rman.database");

        return new DiscoveryItemInfo().setVid(dto.getVid()).setName(dto.getName()).setState(dto.getState())
                .setType(typeName).setDescription(dto.getDatabaseSid());
    }
}

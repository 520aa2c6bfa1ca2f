/*
 * Adapts the Office 365 discovery service to the generic DiscoveryItemInfo form used by discovery
 * commands. Each public call builds an Office365Discovery adaptor from the shared CommandContext,
 * fetches one or all items and maps each through toDto. toDto always uses one fixed type label and
 * a description built from the mailbox, one-drive and site counts.
 */
package com.company.product.hypervisors.office365;

import com.company.product.api.hypervisors.office365.discovery.Office365Discovery;
import com.company.product.api.hypervisors.office365.discovery.dto.GetOffice365DiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.office365.discovery.dto.Office365DiscoveryItemDto;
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
 * DiscoveryItem integration functionality (Office 365).
 */
public class Office365DiscoveryItemIntegration implements DiscoveryItemIntegration {

    private final CommandContext context;

    public Office365DiscoveryItemIntegration(CommandContext context) {
        this.context = context;
    }

    @Override
    public List<DiscoveryItemInfo> getDiscoveryItems() throws CommandException {
        try {
            Office365Discovery service = context.getAdaptorBuilder().build(Office365Discovery.class);
            GetOffice365DiscoveryItemStatesResponseDto response = service.getDiscoveryItems();
            List<Office365DiscoveryItemDto> responseItems = response.getItems();
            List<DiscoveryItemInfo> itemList;
            if (responseItems == null || responseItems.isEmpty()) {
                // Null and empty item lists both return the immutable empty list, so callers must
                // not add to the result.
                itemList = Collections.emptyList();
            }
            else {
                itemList = new ArrayList<>();
                for (Office365DiscoveryItemDto dto : responseItems) {
                    DiscoveryItemInfo itemInfo = toDto(dto);
                    itemList.add(itemInfo);
                }
            }
            return itemList;
        } catch (Exception e) {
            // Any failure, whether from the remote call, a null response or the mapping, is
            // rethrown as a CommandException, so one bad item aborts the listing.
            throw new CommandException(e);
        }
    }

    @Override
    public DiscoveryItemInfo getDiscoveryItem(String vid) throws CommandException {
        try {
            Office365Discovery service = context.getAdaptorBuilder().build(Office365Discovery.class);
            // Only element 1 of the split VID is used, as the numeric item id; a non-numeric value
            // makes Long.valueOf throw, and that is wrapped below.
            String[] typeInfo = ApiUtils.fromVid(vid);
            Office365DiscoveryItemDto item = service.getDiscoveryItem(Long.valueOf(typeInfo[1]));
            return toDto(item);
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    private DiscoveryItemInfo toDto(Office365DiscoveryItemDto dto) {
        // Each count is paired with its pluralized name, so for example 3 mailboxes, 1 one-drive
        // and 0 sites fill six message arguments in that order; only the mailbox name passes true
        // as the last pluralize argument.
        String description = Lang.get("office365.c.di.description",
            dto.getMailboxCount(), CliUtils.pluralize(Lang.get("name.office365.mailbox"), dto.getMailboxCount(), true),
            dto.getOneDriveCount(), CliUtils.pluralize(Lang.get("name.office365.one.drive"), dto.getOneDriveCount(), false),
            dto.getSiteCount(), CliUtils.pluralize(Lang.get("name.office365.sp"), dto.getSiteCount(), false));

        // The type label is the same localized text for every item.
        String typeName = Lang.get("name.office365.di");

        return new DiscoveryItemInfo()
            .setVid(dto.getVid())
            .setName(dto.getName())
            .setState(dto.getState())
            .setType(typeName)
            .setDescription(description);
    }
}

/*
 * Lists discovery items from every available integration in one table sorted by name. The items
 * from each integration are appended in the order the holder yields them and then sorted; an empty
 * combined list prints a no-items line instead of a table and still succeeds.
 */
package com.company.product.services.command.commands.discovery;

import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.command.commands.discovery.integration.DiscoveryItemIntegration;
import com.company.product.services.command.commands.discovery.integration.dto.DiscoveryItemInfo;
import com.company.product.services.i18n.Lang;
import com.company.product.services.integration.IntegrationHolder;
import com.company.product.services.integration.IntegrationLocatorService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ListDiscoveryItemsCommand extends AbstractDiscoveryItemCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            IntegrationLocatorService integrationLocator = new IntegrationLocatorService(context);

            IntegrationHolder<DiscoveryItemIntegration> integrations =
                    integrationLocator.getIntegrations(DiscoveryItemIntegration.class);

            List<DiscoveryItemInfo> items = new ArrayList<DiscoveryItemInfo>();
            // If one integration throws, the whole listing stops and nothing is printed for the
            // others.
            for (DiscoveryItemIntegration integration : integrations.getIntegrations()) {
                List<DiscoveryItemInfo> hypervisorItems = integration.getDiscoveryItems();
                items.addAll(hypervisorItems);
            }

            if (items.isEmpty()) {
                getConsoleService().printLine(Lang.get("common.no.items"));
                return CommandResponse.success();
            }

            // List.sort is stable, so items with equal names keep the order they were gathered in;
            // a null name makes the comparator throw, and the catch below wraps that.
            items.sort(Comparator.comparing(DiscoveryItemInfo::getName));

            printInfo(items);
            return CommandResponse.success();

        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}

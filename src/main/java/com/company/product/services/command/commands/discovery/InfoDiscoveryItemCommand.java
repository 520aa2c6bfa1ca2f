/*
 * Shows one discovery item chosen by the vid given with the info option. The vid decides which
 * integration answers: its hypervisor type is derived from it, the matching integration is taken
 * from those the locator finds, and the item it returns is printed as a one-row table.
 */
package com.company.product.services.command.commands.discovery;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.util.ApiUtils;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.command.commands.discovery.integration.DiscoveryItemIntegration;
import com.company.product.services.command.commands.discovery.integration.dto.DiscoveryItemInfo;
import com.company.product.services.integration.IntegrationHolder;
import com.company.product.services.integration.IntegrationLocatorService;

public class InfoDiscoveryItemCommand extends AbstractDiscoveryItemCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {

            String diVid = context.getOptionValue(CliConstants.DI_INFO_CMD);

            IntegrationLocatorService integrationLocator = new IntegrationLocatorService(context);

            IntegrationHolder<DiscoveryItemIntegration> integrations =
                    integrationLocator.getIntegrations(DiscoveryItemIntegration.class);

            // The same vid string serves twice, first to choose the integration through its type
            // and then to fetch the item from that integration.
            ApiConstants.HvType hvType = ApiUtils.getHvTypeByVid(diVid);

            DiscoveryItemIntegration integration = integrations.get(hvType);
            DiscoveryItemInfo item = integration.getDiscoveryItem(diVid);
            printInfo(item);
            return CommandResponse.success();

        } catch (Exception e) {
            // Any failure, whether in lookup, fetch or printing, reaches the caller as a
            // CommandException.
            throw new CommandException(e);
        }
    }

}

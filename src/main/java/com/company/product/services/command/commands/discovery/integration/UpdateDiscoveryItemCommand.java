/*
 * Asks the hypervisor discovery service to refresh either one item or all of them, depending on
 * the value given with the update option.
 */
package com.company.product.services.command.commands.discovery.integration;

import com.company.product.api.services.hypervisor.HypervisorDiscovery;
import com.company.product.api.util.ApiUtils;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

public class UpdateDiscoveryItemCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {

            String diVid = context.getOptionValue(CliConstants.DI_UPDATE_CMD);

            HypervisorDiscovery service = context.getAdaptorBuilder().build(HypervisorDiscovery.class);

            // refresh a single item for a valid vid, everything otherwise
            if (ApiUtils.isValidVid(diVid)) {
                // Validation sees the value as typed; only the refresh call gets it upper-cased.
                service.refresh(diVid.toUpperCase());
            } else {
                // A value that isValidVid rejects does not fail the command; it widens the refresh
                // to every item.
                service.refreshAll();
            }

            return handleSuccess();

        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

}

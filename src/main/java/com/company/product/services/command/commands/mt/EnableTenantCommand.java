/*
 * Enables one tenant, identified by the command's option value, through a MultitenancyManagement
 * adaptor built from the command context.
 */
package com.company.product.services.command.commands.mt;

import com.company.product.api.services.multitenancy.MultitenancyManagement;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

public class EnableTenantCommand extends AbstractExtDirectCommand implements TenantManagementCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            // The id is parsed with Long.valueOf. A missing or non-numeric value throws, and like
            // any failure here it is rethrown as a CommandException wrapping the cause.
            String id = context.getOptionValue(CliConstants.TENANT_ENABLE_CMD);

            MultitenancyManagement service = context.getAdaptorBuilder().build(MultitenancyManagement.class);
            service.enable(Long.valueOf(id));

            return this.handleSuccess();

        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}

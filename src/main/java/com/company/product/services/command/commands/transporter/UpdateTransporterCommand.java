/*
 * Triggers a transporter refresh. With no id after the update option, refreshAll is called;
 * otherwise the id is parsed and refresh is called for it. Success goes through handleSuccess and
 * any failure is wrapped in CommandException. It extends AbstractExtDirectCommand directly because
 * it prints no table.
 */
package com.company.product.services.command.commands.transporter;

import com.company.product.api.services.transporter.TransporterManagement;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

public class UpdateTransporterCommand extends AbstractExtDirectCommand{

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            String transporterId=context.getOptionValue(CliConstants.TRANSPORTER_UPDATE_CMD);

            TransporterManagement service=context.getAdaptorBuilder().build(TransporterManagement.class);
            // A null option value selects refreshAll; a present but non-numeric value fails in
            // Long.valueOf and ends in the catch.
            if(transporterId==null) service.refreshAll();
            else service.refresh(Long.valueOf(transporterId));
            return handleSuccess();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}

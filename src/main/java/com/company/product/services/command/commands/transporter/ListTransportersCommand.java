/*
 * Fetches transporters through the TransporterManagement list call with a null request, so unlike
 * the info command no filter is applied. It prints the children with the shared printInfo table.
 */
package com.company.product.services.command.commands.transporter;

import com.company.product.api.services.transporter.TransporterManagement;
import com.company.product.api.services.transporter.dto.TransporterHostShortDto;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.ui.api.filter.ListResponse;

public class ListTransportersCommand extends AbstractTransporterCommand{

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            TransporterManagement service=context.getAdaptorBuilder().build(TransporterManagement.class);
            // A null response would fail on getChildren, and the catch turns that into a
            // CommandException.
            ListResponse<TransporterHostShortDto> response=service.list(null);
            printInfo(response.getChildren());
            return CommandResponse.success();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}

/*
 * Shows one transporter. The id given with the info option is parsed to a Long and wrapped in a
 * single-item filter for the TransporterManagement list call. The returned children are printed
 * through printInfo.
 */
package com.company.product.services.command.commands.transporter;

import com.company.product.api.services.transporter.TransporterManagement;
import com.company.product.api.services.transporter.dto.TransporterHostShortDto;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.ui.api.filter.DataFilter;
import com.company.product.ui.api.filter.ListRequest;
import com.company.product.ui.api.filter.ListResponse;

public class InfoTransporterCommand extends AbstractTransporterCommand{

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            String transporterId=context.getOptionValue(CliConstants.TRANSPORTER_INFO_CMD);

            TransporterManagement service=context.getAdaptorBuilder().build(TransporterManagement.class);
            // Long.valueOf throws NumberFormatException for a missing (null) or non-numeric id,
            // and the catch below wraps it like any other failure.
            ListRequest request=new ListRequest().setFilter(DataFilter.createToLoadItem(Long.valueOf(transporterId)));
            ListResponse<TransporterHostShortDto> response=service.list(request);
            printInfo(response.getChildren());
            return CommandResponse.success();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}

/*
 * Queries tenants with no request object, takes the limit mode from the license command, and
 * prints the result with the shared tenant table from the abstract base.
 */
package com.company.product.services.command.commands.mt;

import com.company.product.api.licensing.LicensingConstants;
import com.company.product.api.services.multitenancy.MultitenancyManagement;
import com.company.product.api.services.multitenancy.dto.TenantDto;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.command.commands.license.InfoLicenseCommand;
import com.company.product.ui.api.filter.ListResponse;

public class ListTenantCommand extends AbstractTenantCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            MultitenancyManagement service = context.getAdaptorBuilder().build(MultitenancyManagement.class);

            // Passes null where the info command passes a request built for a single id.
            ListResponse<TenantDto> response = service.getTenants(null);

            InfoLicenseCommand ilc = new InfoLicenseCommand();
            // The same license lookup as the info command, which supplies the allocation wording
            // for every row.
            LicensingConstants.LIMIT_MODE limitMode = ilc.getLimitMode(context);

            printInfo(response.getChildren(), limitMode);
            return CommandResponse.success();

        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}

/*
 * Looks up tenants by an id and either prints them with the shared tenant table or hands back the
 * raw response. The option-driven run builds a request for the id, asks the license command for
 * the limit mode, and then prints. The two-argument overload skips both the license lookup and the
 * printing.
 */
package com.company.product.services.command.commands.mt;

import com.company.product.api.licensing.LicensingConstants;
import com.company.product.api.services.multitenancy.MultitenancyManagement;
import com.company.product.api.services.multitenancy.call.GetTenantsRequest;
import com.company.product.api.services.multitenancy.dto.TenantDto;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.command.commands.license.InfoLicenseCommand;
import com.company.product.ui.api.filter.ListResponse;

public class InfoTenantCommand extends AbstractTenantCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            // The id stays a string and is passed unparsed to the request factory, unlike the
            // enable and disable commands.
            String id = context.getOptionValue(CliConstants.TENANT_INFO_CMD);

            MultitenancyManagement service = context.getAdaptorBuilder().build(MultitenancyManagement.class);
            GetTenantsRequest request = GetTenantsRequest.getTenantWithId(id);
            ListResponse<TenantDto> response = service.getTenants(request);

            // A throwaway license command supplies the limit mode, so each run makes an extra
            // lookup beyond the tenant query.
            InfoLicenseCommand ilc = new InfoLicenseCommand();
            LicensingConstants.LIMIT_MODE limitMode = ilc.getLimitMode(context);

            // An empty child list reaches printInfo, which prints the "no items" line instead of a
            // table.
            printInfo(response.getChildren(), limitMode);
            return CommandResponse.success();

        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    /**
     * For callers that already hold the id, the response is returned inside the success result and
     * nothing is printed. Any failure is wrapped in CommandException.
     */
    public CommandResponse run(CommandContext context, String id) throws CommandException {
        try {
            MultitenancyManagement service = context.getAdaptorBuilder().build(MultitenancyManagement.class);
            GetTenantsRequest request = GetTenantsRequest.getTenantWithId(id);
            ListResponse<TenantDto> response = service.getTenants(request);
            return CommandResponse.success(response);

        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

}

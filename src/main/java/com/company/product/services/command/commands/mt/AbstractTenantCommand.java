/*
 * Renders tenants as a console table with one row per tenant and eight columns, or prints a single
 * "no items" line when the list is null or empty. Subclasses fetch the tenants and a licensing
 * limit mode, then call printInfo. The limit mode only decides which message keys describe the two
 * allocation columns. The class keeps no state of its own, and all output goes through the console
 * service inherited from the base command.
 */
package com.company.product.services.command.commands.mt;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.licensing.LicensingConstants;
import com.company.product.api.services.multitenancy.dto.TenantDto;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.console.call.PrintTableRequest;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CliUtils;
import com.company.product.utils.CollectionUtils;
import com.company.product.utils.RenderingUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTenantCommand extends AbstractExtDirectCommand implements TenantManagementCommand {

    /**
     * The switches below are on enums, so a null limitMode, or a tenant with a null status, throws
     * NullPointerException before anything is printed.
     */
    protected void printInfo(List<TenantDto> items, LicensingConstants.LIMIT_MODE limitMode) {
        if (items == null || items.isEmpty()) {
            getConsoleService().printLine(Lang.get("common.no.items"));
            return;
        }

        // Sized to the item count because exactly one row is added per tenant.
        List<String[]> lines = new ArrayList<>(items.size());
        for (TenantDto tenant : items) {

            String state = CliUtils.getItemStateDescription(tenant.getState());
            String enabled = RenderingUtils.renderBool(tenant.isEnabled(), RenderingUtils.BOOL_TYPE.YES);
            // The counters are read only when the alarm state is not OK, so only then must the
            // array hold at least four entries.
            Long[] ctr = tenant.getAlarmCounters();
            // An OK state is shown as its plain text. Any other state uses the detail message,
            // which receives the state and then counters 2, 3, 0 and 1 in that order.
            String alarmState = ApiConstants.TENANT_ALARM_STATE.OK.equals(tenant.getAlarmState()) ? tenant.getAlarmState().toString() : Lang.get("c.tenant.alarm.state.detail",
                    tenant.getAlarmState().toString(),
                    ctr[2],
                    ctr[3],
                    ctr[0],
                    ctr[1]);

            String status;
            // Only UPDATING gets its own text. Every other status falls to the shared "none" text.
            switch (tenant.getStatus()) {
                case UPDATING:
                    status = Lang.get("c.tenant.status.updating");
                    break;
                default:
                    status = Lang.get("common.status.none");
                    break;
            }

            String allocation;
            String allocationForRtr;
            // SOCKET and VM each have their own pair of keys. Any other mode uses one "unknown"
            // key for both columns and passes the mode itself as a second argument.
            switch (limitMode) {
                case SOCKET:
                    allocation = Lang.get("c.tenant.allocation.socket", tenant.getAllocated());
                    allocationForRtr = Lang.get("c.tenant.allocation.socket.for.rtr", tenant.getAllocatedForRtr());
                    break;
                case VM:
                    allocation = Lang.get("c.tenant.allocation.vm", tenant.getAllocated());
                    allocationForRtr = Lang.get("c.tenant.allocation.vm.for.rtr", tenant.getAllocatedForRtr());
                    break;
                default:
                    allocation = Lang.get("c.tenant.allocation.unknown", tenant.getAllocated(), limitMode);
                    allocationForRtr = Lang.get("c.tenant.allocation.unknown", tenant.getAllocatedForRtr(), limitMode);
                    break;
            }

            // The element order here must match the header order in the table request below, or
            // values land under the wrong headings.
            lines.add(new String[]{String.valueOf(tenant.getId()), tenant.getName(), allocation, allocationForRtr, enabled, state, status, alarmState});
        }

        getConsoleService().printTable(new PrintTableRequest()
                .setHeaders(CollectionUtils.arl(Lang.get("c.tenant.id"), Lang.get("c.tenant.name"), Lang.get("c.tenant.allocation"), Lang.get("c.tenant.allocation.for.rtr"), Lang.get("c.tenant.activity"), Lang.get("c.tenant.state"), Lang.get("c.tenant.status"), Lang.get("c.tenant.alarm.state")))
                .setLines(lines)
                .setStyle(PrintTableRequest.STYLE.HEADER_LEFT)
        );
    }

}

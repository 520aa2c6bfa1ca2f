/*
 * Starts maintenance on one repository, choosing among check-and-repair, verify and space reclaim
 * from the option flags, and sends a single request through the BackupManagement adaptor.
 */
package com.company.product.services.command.commands.repo;

import com.company.product.api.services.backup.BackupManagement;
import com.company.product.api.services.backup.dto.StartMaintenanceRequestDto;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

public class StartRepoMaintenanceCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            String repoId = context.getOptionValue(CliConstants.REPO_MAINTENANCE_CMD);

            boolean doCheckAndRepair = context.isOptionPresent(CliConstants.REPO_MAINTENANCE_CHECK);
            boolean doVerify = context.isOptionPresent(CliConstants.REPO_MAINTENANCE_VERIFY);
            boolean doReclaimSpace = context.isOptionPresent(CliConstants.REPO_MAINTENANCE_RECLAIM);

            // Naming no task means all three run. For example, giving only the verify flag runs
            // verify alone, while giving no flag runs verify, reclaim and check-and-repair
            // together.
            if (!doCheckAndRepair && !doReclaimSpace && !doVerify) {
                doVerify = true;
                doReclaimSpace = true;
                doCheckAndRepair = true;
            }

            BackupManagement service = context.getAdaptorBuilder().build(BackupManagement.class);

            // The interrupt-space-reclaim setting is always true, whichever flags were given. The
            // id is parsed here, so a bad id fails before the service call.
            StartMaintenanceRequestDto request = new StartMaintenanceRequestDto().setId(Long.valueOf(repoId))
                    .setSelfHealing(doCheckAndRepair).setSpaceReclaim(doReclaimSpace).setVerifyBackups(doVerify)
                    .setInterruptSpaceReclaim(true);

            service.startMaintenance(request);

            return this.handleSuccess();

        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}

/*
 * Refreshes either one backup repository or all of them, depending on whether the update option
 * carries an id.
 */
package com.company.product.services.command.commands.repo;

import com.company.product.api.services.backup.BackupManagement;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

public class UpdateRepoCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            String repoId = context.getOptionValue(CliConstants.REPO_UPDATE_CMD);

            BackupManagement service = context.getAdaptorBuilder().build(BackupManagement.class);

            // With no id the option value is null and every repository is refreshed. With an id,
            // only that repository is refreshed, and a non-numeric value throws and is wrapped as
            // a CommandException.
            if (repoId == null) {
                service.refreshAll();
            } else {
                service.refresh(Long.valueOf(repoId));
            }

            return this.handleSuccess();

        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}

/*
 * Attaches one backup repository, whose id comes from the attach option, through a
 * BackupManagement adaptor built from the command context.
 */
package com.company.product.services.command.commands.repo;

import com.company.product.api.services.backup.BackupManagement;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

public class AttachRepoCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            // Parsed with Long.valueOf. A missing or non-numeric id throws, and like any failure
            // here it is wrapped in CommandException.
            String repoId = context.getOptionValue(CliConstants.REPO_ATTACH_CMD);

            BackupManagement service = context.getAdaptorBuilder().build(BackupManagement.class);
            service.attach(Long.valueOf(repoId));

            return this.handleSuccess();

        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}

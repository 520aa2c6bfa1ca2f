/*
 * Fetches one backup repository by the id in the info option and prints it through the shared
 * repository table.
 */
package com.company.product.services.command.commands.repo;

import com.company.product.api.services.backup.BackupManagement;
import com.company.product.api.services.backup.dto.BackupRepositoryDto;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.utils.CollectionUtils;

public class InfoRepoCommand extends AbstractRepoCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            String repoId = context.getOptionValue(CliConstants.REPO_INFO_CMD);

            BackupManagement service = context.getAdaptorBuilder().build(BackupManagement.class);
            // The id is parsed with Long.valueOf, so a missing or non-numeric value fails before
            // the service is called.
            BackupRepositoryDto response = service.getBackupRepository(Long.valueOf(repoId));

            // The single DTO is wrapped in a one-element list so the list-based printInfo layout
            // is reused unchanged.
            printInfo(CollectionUtils.arl(response));
            return CommandResponse.success();

        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}

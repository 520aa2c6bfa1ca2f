/*
 * Fetches backup repositories and prints the response's children through the shared repository
 * table. Any failure is wrapped in CommandException.
 */
package com.company.product.services.command.commands.repo;

import com.company.product.api.services.backup.BackupManagement;
import com.company.product.api.services.backup.dto.BackupRepositoryDto;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.ui.api.filter.ListResponse;

public class ListRepoCommand extends AbstractRepoCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {

            BackupManagement service = context.getAdaptorBuilder().build(BackupManagement.class);
            // Passes null where a request object could go, and an empty child list prints the "no
            // items" line.
            ListResponse<BackupRepositoryDto> response = service.getBackupRepositories(null);

            printInfo(response.getChildren());
            return CommandResponse.success();

        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}

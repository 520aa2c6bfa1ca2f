/*
 * Reads the job ids given with the disable option, converts them with toLongArray and calls enable
 * with false on the JobManagement adaptor, reporting success through handleSuccess; any failure is
 * rethrown as a CommandException.
 */
package com.company.product.services.command.commands.job;

import com.company.product.api.services.job.management.JobManagement;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

public class DisableJobCommand extends AbstractExtDirectCommand {
	@Override
	public CommandResponse run(CommandContext context) throws CommandException {
		try {
			String[] params = context.getOptionValues(CliConstants.JOB_DISABLE_CMD);

			// The adaptor is built from the context on each run.
			JobManagement service = context.getAdaptorBuilder().build(JobManagement.class);
			service.enable(toLongArray(params), false);

			return handleSuccess();
		} catch (Exception e1) {
			throw new CommandException(e1);
		}
	}
}

/*
 * Works like the disable command in reverse: reads the job ids given with the enable option,
 * converts them with toLongArray and calls enable with true on the JobManagement adaptor,
 * reporting success through handleSuccess.
 */
package com.company.product.services.command.commands.job;

import com.company.product.api.services.job.management.JobManagement;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

public class EnableJobCommand  extends AbstractExtDirectCommand {
	@Override
	public CommandResponse run(CommandContext context) throws CommandException {
		try {
			String[] params = context.getOptionValues(CliConstants.JOB_ENABLE_CMD);

			JobManagement service = context.getAdaptorBuilder().build(JobManagement.class);
			service.enable(toLongArray(params), true);

			return handleSuccess();
		} catch (Exception e1) {
			// Every exception from conversion or the remote call is wrapped, so callers see one
			// exception type.
			throw new CommandException(e1);
		}
	}
}

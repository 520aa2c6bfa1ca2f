/*
 * Stops one job: the id from the stop option is parsed with Long.valueOf and sent to JobManagement
 * in a StopRequestDto with STOP_TYPE.ALL and null source vids. Any failure, including a malformed
 * id, is wrapped as a CommandException.
 */
package com.company.product.services.command.commands.job;

import com.company.product.api.services.job.management.JobManagement;
import com.company.product.api.services.job.management.dto.StopRequestDto;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

public class StopJobCommand  extends AbstractExtDirectCommand {
	@Override
	public CommandResponse run(CommandContext context) throws CommandException {
		try {
			String param = context.getOptionValue(CliConstants.JOB_STOP_CMD);

			JobManagement service = context.getAdaptorBuilder().build(JobManagement.class);

			// Each invocation sends exactly one job id, as a one-element array.
			StopRequestDto request = new StopRequestDto()
					.setStopType(StopRequestDto.STOP_TYPE.ALL)
					.setJobIds(new Long[] {Long.valueOf(param)})
					.setSourceVids(null);

			service.stop(request);

			return handleSuccess();
		} catch (Exception e1) {
			throw new CommandException(e1);
		}
	}
}

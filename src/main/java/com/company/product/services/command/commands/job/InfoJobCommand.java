/*
 * Prints a four-column console table for the job ids given with the info option. The ids are
 * converted with toLongArray and sent to JobSummaryManagement with the local zone offset, and each
 * returned JobInfoDto becomes one row holding id, name, current-run status and last-run status.
 */
package com.company.product.services.command.commands.job;

import com.company.product.api.services.job.summary.JobSummaryManagement;
import com.company.product.api.services.job.summary.dto.JobInfoDto;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.console.call.PrintTableRequest;
import com.company.product.services.i18n.Lang;
import com.company.product.ui.api.filter.ListResponse;
import com.company.product.utils.CliUtils;
import com.company.product.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class InfoJobCommand  extends AbstractExtDirectCommand {
	@Override
	public CommandResponse run(CommandContext context) throws CommandException {
		try {
			String[] jobIds = context.getOptionValues(CliConstants.JOB_INFO_CMD);

			JobSummaryManagement service = context.getAdaptorBuilder().build(JobSummaryManagement.class);
			// Joda's getOffset(null) gives the default zone's offset at the current instant in
			// milliseconds, for example 3600000 for UTC+1, so the server can render times in local
			// time.
			ListResponse<JobInfoDto> jobResponse = service.getJobInfo(toLongArray(jobIds), DateTime.now().getZone().getOffset(null));
			List<JobInfoDto> jiList = jobResponse.getChildren();

			List<String[]> lines = new ArrayList<>(jiList.size());

			for (JobInfoDto ji : jiList) {
				String lrStatus = CliUtils.getLastRunStatusDescription(ji);
				String crStatus = CliUtils.getCurrentRunStatusDescription(ji);

				// A removed job shows the localized removed label in place of its name.
				String[] line = new String[] {String.valueOf(ji.getId()), ji.isRemoved() ? Lang.get("c.job.removed") : ji.getName(), crStatus, lrStatus};
				lines.add(line);
			}

			// Widths 6, 51, 14 and 55 pair with the headers in order: id, name, current run, last
			// run.
			getConsoleService().printTable(new PrintTableRequest().setHeaders(CollectionUtils.arl(Lang.get("c.job.id"), Lang.get("c.job.name"), Lang.get("c.job.cr"), Lang.get("c.job.lr")))
					.setLines(lines).setWidths(CollectionUtils.arl(6,51, 14, 55)));

			return CommandResponse.success();
		} catch (Exception e1) {
			throw new CommandException(e1);
		}
	}
}

/*
 * Lists the jobs under one group as a console table. It first asks JobSummaryManagement for group
 * info with a single null id and takes the first returned group. It then fetches info for that
 * group's child job ids and renders each job as a row of id, name, current-run and last-run
 * status. With no child jobs it prints a no-items line instead of a table.
 */
package com.company.product.services.command.commands.job;

import com.company.product.api.services.job.summary.JobSummaryManagement;
import com.company.product.api.services.job.summary.dto.GroupInfoDto;
import com.company.product.api.services.job.summary.dto.JobInfoDto;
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

public class ListJobsCommand  extends AbstractExtDirectCommand {
	@Override
	public CommandResponse run(CommandContext context) throws CommandException {
		try {
			// Local zone offset in milliseconds at the current instant; the group call below
			// computes the same value again inline.
			int clientOffset = DateTime.now().getZone().getOffset(null);

			JobSummaryManagement service = context.getAdaptorBuilder().build(JobSummaryManagement.class);

			ListResponse<GroupInfoDto> groupResponse = service.getGroupInfo(new Long[]{null}, DateTime.now().getZone().getOffset(null), true);
			// An empty children list here throws IndexOutOfBoundsException, which the catch wraps
			// as a CommandException.
			GroupInfoDto gi = groupResponse.getChildren().get(0);

			Long[] childJobIds = gi.getChildJobIds();
			// A null or zero-length array ends the command successfully, and the job-info call is
			// skipped.
			if ((childJobIds == null) || (childJobIds.length == 0)) {
				getConsoleService().printLine(Lang.get("common.no.items"));
				return CommandResponse.success();
			}

			ListResponse<JobInfoDto> jobResponse = service.getJobInfo(childJobIds, clientOffset);

			List<JobInfoDto> jiList = jobResponse.getChildren();

			List<String[]> lines = new ArrayList<>(jiList.size());

			for (JobInfoDto ji : jiList) {
				String lrStatus = CliUtils.getLastRunStatusDescription(ji);
				String crStatus = CliUtils.getCurrentRunStatusDescription(ji);

				// A removed job shows the localized removed label instead of its name.
				String[] line = new String[] {String.valueOf(ji.getId()), ji.isRemoved() ? Lang.get("c.job.removed") : ji.getName(), crStatus, lrStatus};
				lines.add(line);
			}

			getConsoleService().printTable(new PrintTableRequest().setHeaders(CollectionUtils.arl(Lang.get("c.job.id"), Lang.get("c.job.name"), Lang.get("c.job.cr"), Lang.get("c.job.lr")))
					.setLines(lines).setWidths(CollectionUtils.arl(6,51, 14, 55)));

			return CommandResponse.success();
		} catch (Exception e1) {
			throw new CommandException(e1);
		}
	}
}

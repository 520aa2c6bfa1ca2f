/*
 * Starts a run of one job. The job id, backup type and full-backup mode are read as options. The
 * last two are upper-cased, converted to enums and checked as a pair, then packed with
 * RUN_TYPE.ALL into a RunRequestDto that is sent to JobManagement.
 */
package com.company.product.services.command.commands.job;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.services.job.management.JobManagement;
import com.company.product.api.services.job.management.dto.RunRequestDto;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.DtoHelperService;

public class RunJobCommand  extends AbstractExtDirectCommand {
	@Override
	public CommandResponse run(CommandContext context) throws CommandException {
		try {
			String jobId = context.getOptionValue(CliConstants.JOB_RUN_CMD);
			String backupTypeStr = context.getOptionValue(CliConstants.JOB_RUN_BACKUP_TYPE);
			String fullBackupModeStr = context.getOptionValue(CliConstants.JOB_RUN_FULL_BACKUP_MODE);

			// A missing option stays null instead of being upper-cased, so convertTo receives null
			// for an absent value.
			RunRequestDto.BACKUP_TYPE backupType = DtoHelperService.convertTo(RunRequestDto.BACKUP_TYPE.class, backupTypeStr == null ? null : backupTypeStr.toUpperCase());
			ApiConstants.FULL_BACKUP_MODE fullBackupMode = DtoHelperService.convertTo(ApiConstants.FULL_BACKUP_MODE.class, fullBackupModeStr == null ? null : fullBackupModeStr.toUpperCase());

			assertValidOptionCombination(backupType, fullBackupMode);

			// Long.valueOf throws NumberFormatException for a missing or non-numeric job id, and
			// the catch wraps it.
			RunRequestDto request = new RunRequestDto(new Long[] {Long.valueOf(jobId)},
					RunRequestDto.RUN_TYPE.ALL,
					backupType,
					fullBackupMode);

			JobManagement service = context.getAdaptorBuilder().build(JobManagement.class);

			service.run(request);

			return handleSuccess();
		} catch (Exception e1) {
			throw new CommandException(e1);
		}
	}

	/**
	 * A full-backup mode is accepted only when the backup type is FULL. A mode given with any
	 * other type, or with the type option left out (null), throws a localized CommandException
	 * that names both options.
	 */
	private void assertValidOptionCombination(RunRequestDto.BACKUP_TYPE backupType, ApiConstants.FULL_BACKUP_MODE fullBackupMode) throws Exception {
		if ((backupType != RunRequestDto.BACKUP_TYPE.FULL) && (fullBackupMode != null)) {
			throw new CommandException(Lang.get("service.command.job.run.full.backup", CliConstants.JOB_RUN_FULL_BACKUP_MODE, CliConstants.JOB_RUN_BACKUP_TYPE));
		}
	}
}

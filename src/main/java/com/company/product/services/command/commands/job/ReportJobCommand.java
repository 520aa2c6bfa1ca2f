/*
 * Builds a job report, for one job or for the whole group when no job id is given, and either
 * stores it as a file or has the server mail it. Option checks run first: the email and file
 * options exclude each other, as do PDF and CSV, and mailing requires the notification service to
 * report itself configured. The format is PDF unless the CSV option is present.
 */
package com.company.product.services.command.commands.job;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.services.notification.message.MessageNotificationManagement;
import com.company.product.api.services.reporting.ReportingManagement;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.i18n.Lang;

import java.io.File;

import org.joda.time.DateTime;

public class ReportJobCommand  extends AbstractExtDirectCommand {
	@Override
	public CommandResponse run(CommandContext context) throws CommandException {
		try {
			boolean sendByEmail = context.isOptionPresent(CliConstants.EMAIL_PROP);
			boolean saveToFile = context.isOptionPresent(CliConstants.FILE_PROP);
			boolean pdfFormat = context.isOptionPresent(CliConstants.PDF_PROP);
			boolean csvFormat = context.isOptionPresent(CliConstants.CSV_PROP);
			
			// These CommandExceptions are thrown inside the try, so the catch below wraps each one
			// in a further CommandException.
			if (sendByEmail && saveToFile) {
				throw new CommandException(Lang.get("c.job.report.error.too.many.parameters1"));				
			}

			if (pdfFormat && csvFormat) {
				throw new CommandException(Lang.get("c.job.report.error.too.many.parameters2"));				
			}

			if (sendByEmail) {
				MessageNotificationManagement messageNotificationManagement = context.getAdaptorBuilder().build(MessageNotificationManagement.class);
				boolean configured = messageNotificationManagement.isConfigured();
				if (!configured) {
					throw new CommandException(Lang.get("c.job.report.error.email.not.configured"));				
				}
			}
			
			String jobId = context.getOptionValue(CliConstants.JOB_REPORT_CMD);
			boolean overviewReport = jobId == null;

			int clientOffset = DateTime.now().getZone().getOffset(null);

			// With neither format option the result is PDF; only the CSV option selects CSV.
			ApiConstants.EXPORT_TYPE reportFormat = csvFormat ? ApiConstants.EXPORT_TYPE.CSV : ApiConstants.EXPORT_TYPE.PDF;

			ReportingManagement service = context.getAdaptorBuilder().build(ReportingManagement.class);
			if (!sendByEmail) {
				File response;
				if (overviewReport) {
					response = service.createGroupReport(null, null, null, clientOffset, reportFormat);
				} else {
					// Long.valueOf throws NumberFormatException for a non-numeric id, and the
					// catch wraps it.
					response = service.createJobReport(Long.valueOf(jobId), null, null, null, clientOffset, reportFormat);
				}

				if (saveToFile) {
					return handleFileResponse(response, context.getOptionValue(CliConstants.FILE_PROP), context.isDebug());
				} else {
					// Without the file option, the report goes to the JVM's working directory,
					// read from user.dir.
					String currentDir = System.getProperty("user.dir");
					return handleFileResponse(response, new File(currentDir).getAbsolutePath(), context.isDebug());
				}
			} else {
				String targetEmail = context.getOptionValue(CliConstants.EMAIL_PROP);

				if (overviewReport) {
					// The group mail call takes the two raw format flags, not reportFormat, so
					// with neither option both flags are false.
					service.createAndSendGroupReport(targetEmail, clientOffset, pdfFormat, csvFormat);
				} else {
					service.createAndSendJobReport(Long.valueOf(jobId), targetEmail, clientOffset, reportFormat);
				}

				return handleEmailResponse(targetEmail);
			}

		} catch (Exception e1) {
			throw new CommandException(e1);
		}
	}
}

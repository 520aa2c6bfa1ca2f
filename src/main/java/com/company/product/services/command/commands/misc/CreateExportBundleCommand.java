/*
 * Builds a maintenance export bundle and delivers it by email, to a given path, or into the
 * working directory. Options are checked first: email and file cannot both be given, and email
 * needs a non-empty address and a configured notification service. The request is sent with async
 * off and the client's UTC offset. The returned File or the address is then passed to the base
 * command's file or email response handler.
 */
package com.company.product.services.command.commands.misc;

import com.company.product.api.services.maintenance.MaintenanceManagement;
import com.company.product.api.services.notification.message.MessageNotificationManagement;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.i18n.Lang;

import java.io.File;

import org.joda.time.DateTime;

public class CreateExportBundleCommand extends AbstractExtDirectCommand {

  @Override
  public CommandResponse run(CommandContext context) throws CommandException {
    try {
      boolean sendByEmail = context.isOptionPresent(CliConstants.EMAIL_PROP);
      boolean saveToFile = context.isOptionPresent(CliConstants.FILE_PROP);
      // The value is read even when the option is absent, but it is only used when sendByEmail is
      // true.
      String targetEmail = context.getOptionValue(CliConstants.EMAIL_PROP);

      // Validate if user has made too many definite instructions how to export.
      if (sendByEmail && saveToFile) {
        // This exception is thrown inside the try, so the catch at the end wraps it in another
        // CommandException.
        throw new CommandException(Lang.get("c.maintenance.error.too.many.parameters"));
      }

      // Check if email is entered and if email send is configured, if user wants to use email.
      if (sendByEmail) {

        if (targetEmail == null || targetEmail.isEmpty()) {
          throw new CommandException(Lang.get("c.maintenance.error.no.email"));
        }

        MessageNotificationManagement messageNotificationManagement =
            context.getAdaptorBuilder().build(MessageNotificationManagement.class);
        boolean configured = messageNotificationManagement.isConfigured();
        if (!configured) {
          throw new CommandException(Lang.get("c.maintenance.error.email.not.configured"));
        }
      }

      // EMAIL is chosen only when the email option is present. The file option and the no-option
      // case both map to FILE, and they differ only in where the file is saved.
      com.company.product.api.services.maintenance.dto.CreateExportBundleCommand.TARGET target = sendByEmail ?
          com.company.product.api.services.maintenance.dto.CreateExportBundleCommand.TARGET.EMAIL
          : com.company.product.api.services.maintenance.dto.CreateExportBundleCommand.TARGET.FILE;
      // In Joda-Time a null instant means now, so this is the default zone's current offset in
      // milliseconds. For example, UTC+2 gives 7200000.
      int clientOffset = DateTime.now().getZone().getOffset(null);
      MaintenanceManagement service = context.getAdaptorBuilder().build(
          MaintenanceManagement.class);
      com.company.product.api.services.maintenance.dto.CreateExportBundleCommand request =
          new com.company.product.api.services.maintenance.dto.CreateExportBundleCommand()
          .setTarget(target)
          .setToEmail(sendByEmail ? targetEmail : null)
          .setAsync(false)
          .setOnline(true)
          .setClientTimeOffsetToUtc(clientOffset);
      // In the email case, the returned file is not used afterwards.
      File response = service.createExportBundle(request);
      if (saveToFile) {
        return handleFileResponse(response, context.getOptionValue(CliConstants.FILE_PROP), context.isDebug());
      }
      else if (sendByEmail) {
        return handleEmailResponse(targetEmail);
      }
      else {    // if not specific instruction where to apply, then save to current directory
        // The JVM working directory is made absolute before the bundle is saved there.
        String currentDir = System.getProperty("user.dir");
        return handleFileResponse(response, new File(currentDir).getAbsolutePath(), context.isDebug());
      }

    }
    catch (Exception e) {
      throw new CommandException(e);
    }
  }
}

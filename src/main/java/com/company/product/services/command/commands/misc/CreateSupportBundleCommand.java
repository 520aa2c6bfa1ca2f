/*
 * Creates a support bundle and sends it by email, hands it to support automatically, saves it to a
 * given path, or saves it into the working directory. At most one of the email, support and file
 * options may be given, and email also needs a non-empty address and a configured notification
 * service. The request includes tenant logs only when asked. The returned File is then handed to
 * the base command's file or email response handler, or ignored for the automatic target.
 */
package com.company.product.services.command.commands.misc;

import com.company.product.api.services.notification.message.MessageNotificationManagement;
import com.company.product.api.services.support.SupportManagement;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.i18n.Lang;

import java.io.File;

public class CreateSupportBundleCommand extends AbstractExtDirectCommand {


  @Override
  public CommandResponse run(CommandContext context) throws CommandException {
    try {
      boolean sendByEmail = context.isOptionPresent(CliConstants.EMAIL_PROP);
      boolean sendToSupport = context.isOptionPresent(CliConstants.SUPPORT_PROP);
      boolean saveToFile = context.isOptionPresent(CliConstants.FILE_PROP);
      boolean includeTenants = context.isOptionPresent(CliConstants.INCLUDE_TENANTS_PROP);
      String targetEmail = context.getOptionValue(CliConstants.EMAIL_PROP);

      // Validate if user has made too many definite instructions how to export.
      if ((sendByEmail && sendToSupport) || (sendToSupport && saveToFile) || (sendByEmail && saveToFile)) {
        // This is thrown inside the try, so the catch at the end wraps it in another
        // CommandException.
        throw new CommandException(Lang.get("c.sb.error.too.many.parameters"));
      }

      // Check if email is entered and if email send is configured, if user wants to use email.
      if (sendByEmail) {

        if (targetEmail == null || targetEmail.isEmpty()) {
          throw new CommandException(Lang.get("c.sb.error.no.email"));
        }

        MessageNotificationManagement messageNotificationManagement =
            context.getAdaptorBuilder().build(MessageNotificationManagement.class);
        boolean configured = messageNotificationManagement.isConfigured();
        if (!configured) {
          throw new CommandException(Lang.get("c.sb.error.email.not.configured"));
        }
      }

      // Email takes precedence, then support maps to AUTO. The file option and the no-option case
      // both become FILE.
      com.company.product.api.services.support.dto.CreateSupportBundleCommand.TARGET target =
          sendByEmail ? com.company.product.api.services.support.dto.CreateSupportBundleCommand.TARGET.EMAIL
              : sendToSupport ? com.company.product.api.services.support.dto.CreateSupportBundleCommand.TARGET.AUTO
              : com.company.product.api.services.support.dto.CreateSupportBundleCommand.TARGET.FILE;
      SupportManagement service = context.getAdaptorBuilder().build(
          SupportManagement.class);
      // Tenant logs are the only optional content. Tenant databases, the main database and
      // repository metadata are always excluded, and the description and client info are localized
      // strings.
      com.company.product.api.services.support.dto.CreateSupportBundleCommand request =
          new com.company.product.api.services.support.dto.CreateSupportBundleCommand()
          .setTarget(target)
          .setIncludeAllTenantLogs(includeTenants)
          .setIncludeAllTenantDatabases(false)
          .setIncludeMainDatabase(false)
          .setIncludeRepositoryMetadata(false)
          .setDescription(Lang.get("c.sb.description"))
          .setApiClientInfo(Lang.get("c.sb.client"))
          .setToEmail(sendByEmail ? targetEmail : null);
      // The second argument is passed as null.
      File response = service.createBundle(request, null);
      if (saveToFile) {
        return handleFileResponse(response, context.getOptionValue(CliConstants.FILE_PROP), context.isDebug());
      }
      else if (sendByEmail) {
        return handleEmailResponse(targetEmail);
      }
      else if (sendToSupport) {
        // For the AUTO target, the returned file is ignored and a plain success response is
        // returned.
        return CommandResponse.success();
      }
      else {    // if not specific instruction where to apply, then save to current directory
        // With no delivery option given, the bundle is saved to the absolute path of the JVM
        // working directory.
        String currentDir = System.getProperty("user.dir");
        return handleFileResponse(response, new File(currentDir).getAbsolutePath(), context.isDebug());
      }

    }
    catch (Exception e) {
      throw new CommandException(e);
    }
  }
}

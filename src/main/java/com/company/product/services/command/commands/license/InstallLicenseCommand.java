/*
 * Installs a license from the file named by the license install option, handing the file to the
 * LicensingManagement service and reporting the outcome through the base command's helpers.
 */
package com.company.product.services.command.commands.license;

import com.company.product.api.services.licensing.LicensingManagement;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.i18n.Lang;

import java.io.File;

public class InstallLicenseCommand extends AbstractExtDirectCommand {
  @Override
  public CommandResponse run(CommandContext context) throws CommandException {
    try {
      String sourceFileName = context.getOptionValue(CliConstants.LICENSE_INSTALL_CMD);
      // If the option has no value, new File throws a NullPointerException, which the catch wraps.
      File sourceFile = new File(sourceFileName);
      // An unreadable path or a directory returns a failure response instead of throwing, and the
      // licensing service is never contacted.
      if (!sourceFile.canRead() || sourceFile.isDirectory()) {
        return handleFailure(Lang.get("c.license.install.cannot.read"));
      }
      LicensingManagement service = context.getAdaptorBuilder().build(
          LicensingManagement.class);
      service.installLicense(sourceFile, false);
      return handleSuccess();
    }
    catch (Exception e) {
      throw new CommandException(e);
    }
  }
}

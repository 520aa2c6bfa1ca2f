/*
 * Prints the installed license as a one-row console table, or prints a single "not installed" line
 * when the state snapshot reports no installation. Both methods build a LicensingManagement
 * adaptor from the command context and read its state snapshot. run also reads the license info,
 * turns the target limit mode property into allocation text, and adds an expiry column only when
 * an expiry time is set. getLimitMode returns only that limit mode. In both methods, any exception
 * is rethrown wrapped in a CommandException.
 */
package com.company.product.services.command.commands.license;

import com.company.product.api.licensing.LicensingConstants;
import com.company.product.api.services.licensing.LicensingManagement;
import com.company.product.api.services.licensing.dto.LicenseInfoDto;
import com.company.product.api.services.licensing.dto.LicensingStateDto;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.console.call.PrintTableRequest;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CollectionUtils;
import com.company.product.utils.RenderingUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoLicenseCommand extends AbstractExtDirectCommand {
  @Override
  public CommandResponse run(CommandContext context) throws CommandException {
    try {
      LicensingManagement service = context.getAdaptorBuilder().build(
          LicensingManagement.class);
      LicensingStateDto stateInfo = service.getStateSnapshot();
      // The license info may be null; each cell that comes from it then shows the localized
      // not-available text instead of failing.
      LicenseInfoDto licenseInfo = service.getLicenseInfo();
      // When nothing is installed, only the message is printed, and the method still falls through
      // to a success response.
      if (!stateInfo.isInstalled()) {
        getConsoleService().printLine(Lang.get("c.license.not.installed"));
      }
      else {
        List<String[]> lines = new ArrayList<String[]>(1);
        // The property value is passed through String.valueOf, so a missing property becomes the
        // text "null". LIMIT_MODE.valueOf then throws IllegalArgumentException, which the catch
        // below wraps.
        LicensingConstants.LIMIT_MODE limitMode = LicensingConstants.LIMIT_MODE.valueOf(
            String.valueOf(stateInfo.getProperties().get(LicensingConstants.PROPERTY.TARGET_LIMIT_MODE.toString()))
        );
        String allocationShared = "";
        String allocationSharedForRtr = "";
        boolean hasExpiration = false;
        // For SOCKET and VM, the shared and RTR counts are read from their own properties. Any
        // other mode puts the same "unknown" text, with the mode name, in both columns.
        switch (limitMode) {
          case SOCKET: {
            Object count = stateInfo.getProperties().get(LicensingConstants.PROPERTY.SOCKET_COUNT.toString());
            // The count is stored as an Object and parsed through its text. For example, an
            // Integer 4 becomes "4" and then 4L in the message. Non-numeric text throws
            // NumberFormatException.
            allocationShared = count == null ? Lang.get("common.unlimited") : Lang.get("c.license.allocation.sockets", Long.valueOf(count.toString()));
            Object countRtr = stateInfo.getProperties().get(LicensingConstants.PROPERTY.SOCKET_COUNT_FOR_RTR.toString());
            allocationSharedForRtr = countRtr == null ? Lang.get("common.unlimited") : Lang.get("c.license.allocation.sockets.rtr", Long.valueOf(countRtr.toString()));
            break;
          }
          case VM: {
            Object count = stateInfo.getProperties().get(LicensingConstants.PROPERTY.VM_COUNT.toString());
            allocationShared = count == null ? Lang.get("common.unlimited") : Lang.get("c.license.allocation.vms", Long.valueOf(count.toString()));
            Object countRtr = stateInfo.getProperties().get(LicensingConstants.PROPERTY.VM_COUNT_FOR_RTR.toString());
            allocationSharedForRtr = countRtr == null ? Lang.get("common.unlimited") : Lang.get("c.license.allocation.vms.rtr", Long.valueOf(countRtr.toString()));
            break;
          }
          default: {
            allocationShared = Lang.get("c.license.allocation.unknown", limitMode);
            allocationSharedForRtr = Lang.get("c.license.allocation.unknown", limitMode);
            break;
          }
        }
        // The EC2 instance count is read whatever the limit mode is, and a missing value shows as
        // unlimited.
        Object count = stateInfo.getProperties().get(LicensingConstants.PROPERTY.EC2_INSTANCE_COUNT.toString());
        String allocationEc2 = count == null ? Lang.get("common.unlimited") : Lang.get("c.license.allocation.instances", Long.valueOf(count.toString()));
        // An expiresIn of zero means no expiry. Any other value adds the expiry header and a
        // formatted relative time.
        hasExpiration = stateInfo.getExpiresIn() != 0;
        // Cell order must match the header order below. The seventh cell is an empty string when
        // there is no expiry.
        lines.add(
            new String[]{
                licenseInfo == null ? Lang.get("common.na") : licenseInfo.getClient(),
                licenseInfo == null ? Lang.get("common.na") : licenseInfo.getSerial(),
                stateInfo.getType().toString(),
                allocationShared,
                allocationSharedForRtr,
                allocationEc2,
                hasExpiration ? RenderingUtils.prettyMillisecondsRelated(stateInfo.getExpiresIn()) : "",
            }
        );
        // The header list is appended to below when an expiry exists, so it has to be a list that
        // accepts add.
        List<String> headers = CollectionUtils.arlm(
            Lang.get("c.license.owner"),
            Lang.get("c.license.serial"),
            Lang.get("c.license.type"),
            Lang.get("c.license.allocation.shared"),
            Lang.get("c.license.allocation.shared.rtr"),
            Lang.get("c.license.allocation.ec2")
        );
        if (hasExpiration) {
          headers.add(Lang.get("c.license.expires"));
        }
        getConsoleService().printTable(
            new PrintTableRequest()
            .setHeaders(headers)
            .setLines(lines)
            .setStyle(PrintTableRequest.STYLE.HEADER_LEFT)
        );
      }
      return CommandResponse.success();
    }
    catch (Exception e) {
      throw new CommandException(e);
    }
  }

  /**
   * Returns the target limit mode of the installed license and throws a CommandException when the
   * snapshot is null or reports no installed license.
   */
  public LicensingConstants.LIMIT_MODE getLimitMode(CommandContext context) throws CommandException {
    try {
      LicensingManagement service = context.getAdaptorBuilder().build(
          LicensingManagement.class);
      LicensingStateDto stateInfo = service.getStateSnapshot();
      if (stateInfo == null || !stateInfo.isInstalled()) {
        // This exception is thrown inside the try, so the catch below wraps it in a further
        // CommandException.
        throw new CommandException(Lang.get("c.license.error.cannot.determine"));
      }
      else {
        return LicensingConstants.LIMIT_MODE.valueOf(
            String.valueOf(stateInfo.getProperties().get(LicensingConstants.PROPERTY.TARGET_LIMIT_MODE.toString()))
        );
      }
    }
    catch (Throwable t) {
      throw new CommandException(t);
    }
  }
}

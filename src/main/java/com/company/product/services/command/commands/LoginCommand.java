/*
 * Logs a user in from the command line, with a second step for two-factor codes when the server
 * asks for one. run reads the user and password options and calls login; an OK result ends there,
 * while a request to log in or to set up two-factor passes the user info and the OTP code option
 * to proceedWithTwoFa. That method either sends the code through loginTwoFa on the same service
 * instance or prints a message explaining why no code step could run. Welcome text is printed only
 * in interactive mode, and each success carries the user's tid.
 */
package com.company.product.services.command.commands;

import com.company.product.api.services.authentication.AuthenticationManagement;
import com.company.product.api.services.authentication.call.LoginTwoFaRequest;
import com.company.product.api.services.authentication.dto.LoginResponseDto;
import com.company.product.api.services.authentication.dto.UserInfoDto;
import com.company.product.api.services.branding.BrandingManagement;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.i18n.Lang;
import com.company.product.services.version.VersionService;
import com.company.product.utils.ObjectUtils;

public class LoginCommand extends AbstractExtDirectCommand {

	@Override
	public CommandResponse run(CommandContext context) throws CommandException {
		try {
			String username = context.getOptionValue(CliConstants.USER_PROP, CliConstants.DEFAULT_USER);
			String password = context.getOptionValue(CliConstants.PASSWORD_PROP, CliConstants.DEFAULT_PASSWORD);
			AuthenticationManagement service = context.getAdaptorBuilder().build(AuthenticationManagement.class);
			// The result field decides the path; any result other than the three handled here
			// falls through to the failure message below.
			LoginResponseDto response = service.login(username, password, false);

			if (LoginResponseDto.RESULT.OK.equals(response.getResult())) {
				if (context.isInteractive()) {
					printLoginWelcomeMessage(context, false);
				}
				// User info is optional on this path, so a missing one still counts as success,
				// with a null tid.
				return CommandResponse.success(response.getUserInfo() == null ? null : response.getUserInfo().getTid());
			} else if (LoginResponseDto.RESULT.REQUEST_LOGIN_TWO_FA.equals(response.getResult())
					|| LoginResponseDto.RESULT.REQUEST_SETUP_TWO_FA.equals(response.getResult())) {
				String token = context.getOptionValue(CliConstants.OTP_CODE, CliConstants.DEFAULT_OTP_CODE);
				return proceedWithTwoFa(response.getUserInfo(), token, service, context);
			}

			System.out.println(Lang.get("c.login.fail", response.getReason()));
			return CommandResponse.fail(CommandResponse.RESULT.FAILED);

		} catch (Exception e) {
			// Every exception, including a CommandException raised inside, is rewrapped so callers
			// see one type.
			throw new CommandException(e);
		}
	}

	protected CommandResponse proceedWithTwoFa(UserInfoDto userInfo, String token, AuthenticationManagement service,
			CommandContext context) throws Exception {

		// A code is sent only when the user has two-factor configured and a code was given;
		// otherwise the else branch explains what is missing.
		if (mustLoginWithTwoFa(userInfo, token)) {
			LoginTwoFaRequest login2faRequest = new LoginTwoFaRequest(token);
			LoginResponseDto response = service.loginTwoFa(login2faRequest);
			if (LoginResponseDto.RESULT.OK.equals(response.getResult())) {
				if (context.isInteractive()) {
					printLoginWelcomeMessage(context, true);
				}
				// userInfo is non-null here because mustLoginWithTwoFa already checked it.
				return CommandResponse.success(userInfo.getTid());
			} else {
				System.out.println(Lang.get("c.login.twofa.fail", response.getReason()));
			}

		} else {

			boolean isTwoFaEnabled = userInfo != null && userInfo.getTwoFaInfo() != null
					&& userInfo.getTwoFaInfo().getEnabled();

			boolean isTwoFaConfigured = userInfo != null && userInfo.getTwoFaInfo() != null
					&& userInfo.getTwoFaInfo().getConfigured();

			// Cases are tried in order. Not enabled and no code logs in with the first step alone.
			// Not enabled with a code prints the c.login.twofa.disable message naming the OTP
			// option. Configured with no code asks for the code by option name. Anything else gets
			// the not-configured message and fails, for example enabled true, configured false and
			// code 123456, which skips all three, or no user info at all.
			if (userInfo != null && !isTwoFaEnabled && token == null) {

				if (context.isInteractive()) {
					printLoginWelcomeMessage(context, false);
				}

				return CommandResponse.success(userInfo.getTid());
			} else if (userInfo != null && !isTwoFaEnabled && token != null) {
				System.out.println(Lang.get("c.login.twofa.disable", CliConstants.OTP_CODE));
			} else if (userInfo != null && isTwoFaConfigured && token == null) {
				System.out.println(Lang.get("c.login.twofa.enable.and.configured", CliConstants.OTP_CODE));
			} else
				System.out.println(Lang.get("c.login.twofa.enable.not.configured"));

		}

		return CommandResponse.fail(CommandResponse.RESULT.FAILED);
	}

	private boolean mustLoginWithTwoFa(UserInfoDto userInfo, String token) {
		return userInfo != null && userInfo.getTwoFaInfo() != null && userInfo.getTwoFaInfo().getConfigured()
				&& token != null;
	}

	private void printLoginWelcomeMessage(CommandContext context, boolean twoFaWasUsed) throws Exception {
		BrandingManagement brandingService = context.getAdaptorBuilder().build(BrandingManagement.class);
		String productName = VersionService.getProductVersion().getProductName();
		String productTitle = null;

		// Branding is optional: any Throwable while reading the title is dropped, leaving
		// productTitle null, so firstNonNull falls back to the product name. Building the branding
		// service stays outside the try, so a failure there still propagates.
		try {
			productTitle = brandingService.getConfiguration().getProductTitle();
		} catch (Throwable e) {
			// we can ignore it
		}

		System.out.println(
				Lang.get("c.login.success", ObjectUtils.firstNonNull(productTitle, productName),
						twoFaWasUsed));
	}

}

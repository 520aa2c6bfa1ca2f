package com.company.product.services.command.base;

import com.company.product.direct.client.exception.RpcException;
import com.company.product.services.console.ConsoleService;

public interface Command {

	/**
	 * Main entry point for command execution.
	 * @param context
	 * @return
	 * @throws com.company.product.services.command.base.CommandException
	 * @throws com.company.product.direct.client.exception.RpcException
	 */
	CommandResponse run( CommandContext context ) throws CommandException, RpcException;

	/**
	 * Returns this so the dispatcher can chain run straight after injection.
	 */
	Command setConsoleService(ConsoleService consoleService);


}

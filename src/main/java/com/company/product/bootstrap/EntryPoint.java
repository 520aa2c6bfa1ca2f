/*
 * Passes the raw argument array unchanged to the CommandHandlingService created with each
 * EntryPoint instance.
 */
package com.company.product.bootstrap;

import com.company.product.services.command.CommandHandlingService;

public class EntryPoint {

    private CommandHandlingService handler = new CommandHandlingService();

    public void start(String[] args) {
        handler.handleCommandLine(args);
    }
}

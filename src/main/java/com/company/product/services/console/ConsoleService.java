/*
 * Console output contract: table printing driven by a PrintTableRequest, and single-line printing
 * that returns the service for chaining.
 */
package com.company.product.services.console;

import com.company.product.services.console.call.PrintTableRequest;

public interface ConsoleService {

    void printTable(PrintTableRequest request);
    ConsoleService printLine(String line);
}

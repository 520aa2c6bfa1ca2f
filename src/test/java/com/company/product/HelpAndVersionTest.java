/*
 * Runs the command line with only help, version or an unknown option and checks the exit code and
 * the printed text. None of these runs logs in.
 */
package com.company.product;

import org.junit.jupiter.api.Test;

/**
 * Help, version and an unknown option: no login is needed.
 */
class HelpAndVersionTest extends CliTestBase {

    @Test
    void helpListsTheOptionsAndEndsWithExitCode5WithoutArguments() throws Exception {
        cli("--help").expect(0, "usage: cli", "--job-list", "List all jobs", "--tenant <arg>", "type exit or quit");
        cli("-?").expect(0, "usage: cli", "--repository-maintenance <arg>");
        // With no arguments at all the usage is still printed, but the run ends with exit code 5
        // rather than 0.
        cli().expect(5, "usage: cli", "--inventory-list");
    }

    @Test
    void versionPrintsTheVersionFile() throws Exception {
        cli("--version").expect(0, "1.0.100");
    }

    @Test
    void anUnknownOptionEndsWithExitCode1() throws Exception {
        cli("--no-such-thing").expect(1, "Unrecognized option: --no-such-thing");
    }
}

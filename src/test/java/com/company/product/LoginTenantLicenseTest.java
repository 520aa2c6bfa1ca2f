/*
 * Checks login failures and two-factor login, the interactive session fed through standard input,
 * the master acting for a tenant with --tenant, tenant listing and switching, and the licence
 * commands. In these tests every kind of login failure ends with exit code 2. A refused option or
 * command ends with 3.
 */
package com.company.product;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * Login, the interactive session, acting for a tenant, the tenant commands and the licence.
 */
class LoginTenantLicenseTest extends CliTestBase {

    @Test
    void aWrongPasswordEndsWithTheDirectorsReasonAndExitCode2() throws Exception {
        as("admin", "wrong", "--tenant-list").expect(2, "Login failed: Invalid username or password.");
        // A correct password still fails when the user's tenant is disabled, and the message gives
        // the director's reason.
        as("globex", "globex123", "--job-list").expect(2, "Login failed: The tenant is disabled.");

        // the director rejects the session, and again after the new login: the retry's failure counts
        director.setSessionLifetime(Duration.ZERO);
        // The failure shows only as exit code 2, the same code as for a wrong password.
        admin("--tenant-list").expect(2);
    }

    @Test
    void twoFactorAccountsNeedTheirCode() throws Exception {
        // With the right one-time code in --token, the two-factor account can act.
        as("secure", "secure123", "--token", "123456", "--tenant-info", "1").expect(0, "Acme");
        // Leaving out the token stops the second step and tells the user to give one.
        as("secure", "secure123", "--tenant-info", "1").expect(2, "Give the one-time code with --token");
        as("secure", "secure123", "--token", "000000", "--tenant-info", "1")
                .expect(2, "Two-factor login failed: Invalid two-factor code.");
        // An account whose two-factor setup is unfinished cannot log in from the command line at
        // all.
        as("setup", "setup123", "--tenant-info", "1").expect(2, "not set up yet");
    }

    @Test
    void theInteractiveSessionRunsPipedCommandsUntilExit() throws Exception {
        // Commands are read one per line from standard input without the leading dashes. Help
        // inside the session prints the same usage, and exit ends the session with a farewell and
        // code 0.
        Result result = piped("tenant-list\nhelp\nlicense-info\nexit\n",
                "--interactive", "--username", "admin", "--password", "admin123")
                .expect(0, "Logged in to Backup Director Console.", "Globex", "usage: cli", "SN-0001-2026", "Bye.");
        // Logging in happens once at the start, and no later command may report a failed login.
        assertFalse(result.out().contains("Login failed"), result.out());
        // the end of the input ends the session too
        piped("license-info\n", "--interactive", "--username", "admin", "--password", "admin123")
                .expect(0, "SN-0001-2026");
    }

    @Test
    void theMasterActsForAnEnabledTenantOnly() throws Exception {
        // Besides a numeric id, --tenant also accepts the other form of value used on the next
        // line.
        admin("--tenant", "1", "--job-list").expect(0, "Acme SQL servers");
        admin("--tenant", "a1c3", "--repository-list").expect(0, "Acme NFS store");
        // Only the master may use --tenant, so a tenant's own user is refused even for its own
        // tenant.
        as("acme", "acme123", "--tenant", "1", "--job-list").expect(3, "Only the master tenant can use the --tenant option.");
        admin("--tenant", "2", "--job-list").expect(3, "The tenant given with --tenant is disabled.");
        admin("--tenant", "9", "--job-list").expect(3, "No tenant matches the value given with --tenant.");
        // Tenant commands act on the tenants themselves, so pairing them with --tenant is refused.
        admin("--tenant", "1", "--tenant-list").expect(3, "The --tenant option cannot be used with tenant commands.");
    }

    @Test
    void tenantsAreListedAndEnabledOrDisabled() throws Exception {
        // The list covers every tenant together with its socket usage.
        admin("--tenant-list").expect(0, "Master", "Acme", "Globex", "10 sockets");
        Result info = admin("--tenant-info", "1").expect(0, "Acme", "4 sockets");
        assertFalse(info.out().contains("Globex"), info.out());

        // Each change is read back through --tenant-info, whose padded label must match exactly.
        admin("--tenant-disable", "1").expect(0, "OK");
        admin("--tenant-info", "1").expect(0, "Enabled            : no");
        admin("--tenant-enable", "2").expect(0, "OK");
        admin("--tenant-info", "2").expect(0, "Enabled            : yes");
    }

    @Test
    void theLicenseIsShownAndEveryReplacementRefused() throws Exception {
        admin("--license-info").expect(0, "Example Corp", "SN-0001-2026", "SUBSCRIPTION", "16 sockets", "4 sockets",
                "10 instances", "in 30d");

        Path license = Files.writeString(workDir.resolve("new.lic"), "not a licence");
        // An unreadable licence is still sent: the director refuses it, and its event names the
        // uploaded file.
        admin("--license-replace", license.toString()).expect(3, "The license file was rejected");
        assertEvent("new.lic");

        // A file that cannot be read is stopped on the client, so no event may mention it.
        admin("--license-replace", workDir.resolve("missing.lic").toString()).expect(3, "Cannot read the license file.");
        assertFalse(director.events().stream().anyMatch(event -> event.contains("missing.lic")), director.events().toString());
    }
}

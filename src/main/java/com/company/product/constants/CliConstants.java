/*
 * Shared constants for the command-line client: process exit codes, option names, command words
 * and connection defaults. All are public static final, so any class can read them without an
 * instance.
 */
package com.company.product.constants;

public class CliConstants {

    /**
     * Fallback sales and support addresses, held as fixed strings.
     */
    public static final String FALLBACK_SALES_EMAIL = "sales@company.example";
    public static final String FALLBACK_SUPPORT_EMAIL = "support@company.example";

    /**
     * Exit codes are six distinct integers, 0 through 5, so each one can be told apart by its
     * value alone.
     */
    public static final int EXIT_NORMAL = 0;
    public static final int EXIT_UNKNOWN_COMMAND = 1;
    public static final int EXIT_CANNOT_LOGIN = 2;
    public static final int EXIT_COMMAND_FAILED = 3;
    public static final int EXIT_INTERNAL_LOCAL_FAILURE = 4;
    public static final int EXIT_NO_ARGUMENTS_SUPPLIED = 5;

    // CLI parameters
    public static final String USER_PROP = "username";
    public static final String PASSWORD_PROP = "password";
    public static final String TENANT_PROP = "tenant";
    public static final String HOST_PROP = "host";
    public static final String PORT_PROP = "port";
    public static final String FILE_PROP = "save-to";
    public static final String EMAIL_PROP = "send-by-email";
    public static final String PDF_PROP = "pdf";
    public static final String CSV_PROP = "csv";
    public static final String SUPPORT_PROP = "send-to-support";
    public static final String INCLUDE_TENANTS_PROP = "include-tenants";

    // CLI commands
    public static final String HELP_CMD = "help";
    /**
     * A second spelling of the help command, alongside HELP_CMD.
     */
    public static final String HELP_CMD2 = "?";
    public static final String EXIT_CMD = "exit";
    public static final String QUIT_CMD = "quit";
    public static final String INTERACTIVE_MODE_CMD = "interactive";
    public static final String DEBUG_MODE_CMD = "debug";
    public static final String CLI_VERSION_CMD = "version";

    /**
     * Job commands share the job- prefix, but JOB_RUN_CMD holds the word job-start, not job-run,
     * so match on the value rather than the constant name.
     */
    public static final String JOB_LIST_CMD = "job-list";
    public static final String JOB_RUN_CMD = "job-start";
    public static final String JOB_RUN_BACKUP_TYPE = "backup-type";
    public static final String JOB_RUN_FULL_BACKUP_MODE = "full-backup-mode";
    public static final String JOB_STOP_CMD = "job-stop";
    public static final String JOB_ENABLE_CMD = "job-enable";
    public static final String JOB_DISABLE_CMD = "job-disable";
    public static final String JOB_INFO_CMD = "job-info";
    public static final String JOB_REPORT_CMD = "job-report";

    public static final String SUPPORT_BUNDLE_CREATE_CMD = "bundle-create";
    public static final String EXPORT_BUNDLE_CREATE_CMD = "configuration-export";

    public static final String LICENSE_INFO_CMD = "license-info";
    public static final String LICENSE_INSTALL_CMD = "license-replace";

    public static final String REPO_LIST_CMD = "repository-list";
    public static final String REPO_INFO_CMD = "repository-info";
    public static final String REPO_UPDATE_CMD = "repository-update";
    public static final String REPO_ATTACH_CMD = "repository-attach";
    public static final String REPO_DETACH_CMD = "repository-detach";
    public static final String REPO_MAINTENANCE_CMD = "repository-maintenance";
    public static final String REPO_STOP_MAINTENANCE_CMD = "repository-maintenance-stop";

    /**
     * Three single-word values listed with the repository maintenance commands; unlike the
     * commands, they carry no repository- prefix.
     */
    public static final String REPO_MAINTENANCE_CHECK = "selfheal";
    public static final String REPO_MAINTENANCE_VERIFY = "verify";
    public static final String REPO_MAINTENANCE_RECLAIM = "spacereclaim";

    public static final String TENANT_LIST_CMD = "tenant-list";
    public static final String TENANT_INFO_CMD = "tenant-info";
    public static final String TENANT_ENABLE_CMD = "tenant-enable";
    public static final String TENANT_DISABLE_CMD = "tenant-disable";

    public static final String DI_LIST_CMD = "inventory-list";
    public static final String DI_UPDATE_CMD = "inventory-update";
    public static final String DI_INFO_CMD = "inventory-info";

    public static final String TRANSPORTER_LIST_CMD = "transporter-list";
    public static final String TRANSPORTER_UPDATE_CMD = "transporter-update";
    public static final String TRANSPORTER_INFO_CMD = "transporter-info";

    /**
     * The user and password defaults are null, not empty strings, so only a null check tells an
     * unset value apart.
     */
    public static final String DEFAULT_USER = null;
    public static final String DEFAULT_PASSWORD = null;
    /**
     * The host defaults to localhost, and the port is kept as the String "4443", not an int, so it
     * must be parsed before any numeric use.
     */
    public static final String DEFAULT_HOST = "localhost";
    public static final String DEFAULT_PORT = "4443";
    public static final String APP_NAME = "cli";
    /**
     * The master tenant id is the String "0", so compare it with equals rather than as a number.
     */
    public static final String MASTER_TENANT_UUID = "0";
    /**
     * OTP_CODE is the option name "token", and DEFAULT_OTP_CODE below is its null default, in the
     * same way as the user and password defaults.
     */
    public static final String OTP_CODE = "token";

    public static final String DEFAULT_OTP_CODE = null;
}

/*
 * Builds a fixed catalogue of Apache Commons CLI options for the product's command-line client and
 * maps each action option to the Command class that handles it. The constructor creates every
 * option, mostly through the static OptionBuilder, and sorts them into three lists. Two are action
 * lists, one for one-shot runs and one for interactive mode, built from a shared basic set of
 * actions. The third holds modifier options that either mode accepts. getNormalOptions and
 * getInteractiveOptions each wrap one action list in a required OptionGroup and add the modifiers
 * beside it. getCommandHandlers exposes the handler map, keyed by the same CliConstants long
 * names.
 */
package com.company.product.services.command.base;

import com.company.product.constants.CliConstants;
import com.company.product.services.command.commands.discovery.InfoDiscoveryItemCommand;
import com.company.product.services.command.commands.discovery.ListDiscoveryItemsCommand;
import com.company.product.services.command.commands.discovery.integration.UpdateDiscoveryItemCommand;
import com.company.product.services.command.commands.job.DisableJobCommand;
import com.company.product.services.command.commands.job.EnableJobCommand;
import com.company.product.services.command.commands.job.InfoJobCommand;
import com.company.product.services.command.commands.job.ListJobsCommand;
import com.company.product.services.command.commands.job.ReportJobCommand;
import com.company.product.services.command.commands.job.RunJobCommand;
import com.company.product.services.command.commands.job.StopJobCommand;
import com.company.product.services.command.commands.license.InfoLicenseCommand;
import com.company.product.services.command.commands.license.InstallLicenseCommand;
import com.company.product.services.command.commands.misc.CreateExportBundleCommand;
import com.company.product.services.command.commands.misc.CreateSupportBundleCommand;
import com.company.product.services.command.commands.mt.DisableTenantCommand;
import com.company.product.services.command.commands.mt.EnableTenantCommand;
import com.company.product.services.command.commands.mt.InfoTenantCommand;
import com.company.product.services.command.commands.mt.ListTenantCommand;
import com.company.product.services.command.commands.repo.AttachRepoCommand;
import com.company.product.services.command.commands.repo.DetachRepoCommand;
import com.company.product.services.command.commands.repo.InfoRepoCommand;
import com.company.product.services.command.commands.repo.ListRepoCommand;
import com.company.product.services.command.commands.repo.StartRepoMaintenanceCommand;
import com.company.product.services.command.commands.repo.StopRepoMaintenanceCommand;
import com.company.product.services.command.commands.repo.UpdateRepoCommand;
import com.company.product.services.command.commands.transporter.InfoTransporterCommand;
import com.company.product.services.command.commands.transporter.ListTransportersCommand;
import com.company.product.services.command.commands.transporter.UpdateTransporterCommand;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

/**
 * Object containing all available command options.
 */
public class OptionStorage {

    /**
     * Keys are the CliConstants long names passed to withLongOpt for the actions, and values are
     * Command subclasses. Help, interactive, exit, quit, version and the modifier options have no
     * entry, so a lookup by their long names finds nothing.
     */
    private Map<String, Class<? extends Command>> commandHandlers;
    /**
     * Holds the actions allowed on a single command-line run: help (two spellings), the
     * interactive-mode switch and the CLI version, followed by every option in the basic set.
     */
    private List<Option> normalOptionList;
    /**
     * Holds the actions allowed inside interactive mode, which match the normal list except that
     * exit and quit replace the interactive-mode switch.
     */
    private List<Option> interactiveOptionList;
    /**
     * Holds the modifiers that can go with any action. They are added outside the required group,
     * so any number of them may appear together on one line.
     */
    private List<Option> otherOptionsList;

    /** Full constructor. init all command line options */
    public OptionStorage() {
        // other options
        OptionBuilder.withLongOpt(CliConstants.USER_PROP);
        // OptionBuilder keeps pending settings in static state until create() is called, and
        // create() then resets that state. Each withLongOpt/withDescription/hasArg run must
        // therefore end in create() before the next option starts, or its settings carry into the
        // next option. Because the state is static, this constructor relies on no other thread
        // building options through OptionBuilder at the same time.
        OptionBuilder.withDescription(Lang.get("cmd.user.cmt"));
        OptionBuilder.hasArg();
        // create("u") fixes the short name and returns the finished option, so the user can be
        // given as -u NAME or by the long name.
        Option userOption = OptionBuilder.create("u");
        OptionBuilder.withLongOpt(CliConstants.PASSWORD_PROP);
        OptionBuilder.withDescription(Lang.get("cmd.password.cmt"));
        OptionBuilder.hasArg();
        // Short names can be longer than one character, so this option is given as -pwd followed
        // by a value.
        Option passwordOption = OptionBuilder.create("pwd");
        OptionBuilder.withLongOpt(CliConstants.TENANT_PROP);
        OptionBuilder.withDescription(Lang.get("cmd.tenant.cmt"));
        OptionBuilder.hasArg();
        Option tenantOption = OptionBuilder.create("tnt");
        OptionBuilder.withLongOpt(CliConstants.HOST_PROP);
        OptionBuilder.withDescription(Lang.get("cmd.host.cmt"));
        OptionBuilder.hasArg();
        Option hostOption = OptionBuilder.create("t");
        OptionBuilder.withLongOpt(CliConstants.PORT_PROP);
        OptionBuilder.withDescription(Lang.get("cmd.port.cmt"));
        OptionBuilder.hasArg();
        Option portOption = OptionBuilder.create("p");
        OptionBuilder.withLongOpt(CliConstants.FILE_PROP);
        OptionBuilder.withDescription(Lang.get("cmd.file.cmt"));
        OptionBuilder.hasArg();
        Option targetFileOption = OptionBuilder.create("f");
        OptionBuilder.withLongOpt(CliConstants.EMAIL_PROP);
        OptionBuilder.withDescription(Lang.get("cmd.email.cmt"));
        // An optional argument lets the email option appear either alone or followed by a value.
        OptionBuilder.hasOptionalArg();
        Option targetEmailOption = OptionBuilder.create("eml");
        OptionBuilder.withLongOpt(CliConstants.PDF_PROP);
        OptionBuilder.withDescription(Lang.get("cmd.pdf.cmt"));
        // create() with no short name makes a long-name-only option. OptionBuilder rejects that
        // call unless withLongOpt was set first, so the order above is required.
        Option pdfFormatOption = OptionBuilder.create();
        OptionBuilder.withLongOpt(CliConstants.CSV_PROP);
        OptionBuilder.withDescription(Lang.get("cmd.csv.cmt"));
        Option csvFormatOption = OptionBuilder.create();
        OptionBuilder.withLongOpt(CliConstants.SUPPORT_PROP);
        OptionBuilder.withDescription(Lang.get("cmd.support.cmt"));
        // No hasArg call, so the support option is a plain flag that takes no value.
        Option targetSupportOption = OptionBuilder.create("sup");
        OptionBuilder.withLongOpt(CliConstants.INCLUDE_TENANTS_PROP);
        OptionBuilder.withDescription(Lang.get("cmd.include.tenants.cmt"));
        Option includeTenantsOption = OptionBuilder.create("ite");
        OptionBuilder.withLongOpt(CliConstants.OTP_CODE);
        OptionBuilder.withDescription(Lang.get("cmd.support.twofa.cmt"));
        OptionBuilder.hasArg();
        // The one-time code is read as a value after -token or after its long name.
        Option twofaSupportOption = OptionBuilder.create("token");
        // basic options
        OptionBuilder.withLongOpt(CliConstants.HELP_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.help.cmt"));
        // This help option and the next one share a description but are separate members of the
        // action group. Giving both -h and -? in one parse is therefore rejected, just like any
        // two actions.
        Option helpOption = OptionBuilder.create("h");
        OptionBuilder.withLongOpt(CliConstants.HELP_CMD2);
        OptionBuilder.withDescription(Lang.get("cmd.help.cmt"));
        Option helpOption2 = OptionBuilder.create("?");
        OptionBuilder.withLongOpt(CliConstants.INTERACTIVE_MODE_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.int.cmt"));
        Option interactiveOption = OptionBuilder.create("i");
        OptionBuilder.withLongOpt(CliConstants.DEBUG_MODE_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.debug.cmt"));
        // Debug is long-name-only and sits in the modifier list, so it can go with any action
        // rather than replacing one.
        Option debugOption = OptionBuilder.create();
        OptionBuilder.withLongOpt(CliConstants.EXIT_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.exit.cmt"));
        Option exitOption = OptionBuilder.create("e");
        OptionBuilder.withLongOpt(CliConstants.QUIT_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.quit.cmt"));
        Option quitOption = OptionBuilder.create("q");
        OptionBuilder.withLongOpt(CliConstants.CLI_VERSION_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.cli.version.cmt"));
        // The version action has only a long name, so it is reachable only by that name.
        Option cliVersionOption = OptionBuilder.create();

        // job options
        OptionBuilder.withLongOpt(CliConstants.JOB_LIST_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.job.list.cmt"));
        Option jobListOption = OptionBuilder.create("jl");
        OptionBuilder.withLongOpt(CliConstants.JOB_RUN_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.job.run.cmt"));
        OptionBuilder.hasArg();
        // Run takes exactly one value after the flag.
        Option jobRunOption = OptionBuilder.create("jr");
        OptionBuilder.withLongOpt(CliConstants.JOB_STOP_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.job.stop.cmt"));
        OptionBuilder.hasArg();
        Option jobStopOption = OptionBuilder.create("js");
        OptionBuilder.withLongOpt(CliConstants.JOB_ENABLE_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.job.enable.cmt"));
        // This option accepts any number of values after one flag, for example several job names.
        OptionBuilder.hasArgs(Option.UNLIMITED_VALUES);
        Option jobEnableOption = OptionBuilder.create("je");
        OptionBuilder.withLongOpt(CliConstants.JOB_DISABLE_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.job.disable.cmt"));
        // Like enable, disable accepts any number of values after one flag.
        OptionBuilder.hasArgs(Option.UNLIMITED_VALUES);
        Option jobDisableOption = OptionBuilder.create("jd");
        OptionBuilder.withLongOpt(CliConstants.JOB_INFO_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.job.info.cmt"));
        OptionBuilder.hasArgs(Option.UNLIMITED_VALUES);
        // Info also accepts an unlimited number of values.
        Option jobInfoOption = OptionBuilder.create("ji");
        OptionBuilder.withLongOpt(CliConstants.JOB_REPORT_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.job.report.cmt"));
        OptionBuilder.hasOptionalArg();
        // Report may be given bare or with one value.
        Option jobReportOption = OptionBuilder.create("jp");
        // Option.builder() is the instance builder and does not touch OptionBuilder's static
        // state. build() accepts an option with no short name only because longOpt is set, and it
        // would reject an option that had neither.
        Option jobBackupType = Option.builder()
                .desc(Lang.get("cmd.job.backup.type.cmt")).longOpt(CliConstants.JOB_RUN_BACKUP_TYPE).hasArg().build();
        // Like the backup type option, this one is long-name-only with one value. Both go into the
        // modifier list, not the action group.
        Option jobFullBackupMode = Option.builder()
                .desc(Lang.get("cmd.job.full.backup.mode.cmt")).longOpt(CliConstants.JOB_RUN_FULL_BACKUP_MODE).hasArg().build();

        // support
        OptionBuilder.withLongOpt(CliConstants.SUPPORT_BUNDLE_CREATE_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.support.bundle.create.cmt"));
        // Support bundle creation is a no-argument action under -bc.
        Option supportBundleCreateOption = OptionBuilder.create("bc");

        // export
        OptionBuilder.withLongOpt(CliConstants.EXPORT_BUNDLE_CREATE_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.export.bundle.create.cmt"));
        // Export bundle creation is a no-argument action under -ce.
        Option exportBundleCreateOption = OptionBuilder.create("ce");

        // repository options
        OptionBuilder.withLongOpt(CliConstants.REPO_LIST_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.repo.list.cmt"));
        Option repoListOption = OptionBuilder.create("rl");
        OptionBuilder.withLongOpt(CliConstants.REPO_INFO_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.repo.info.cmt"));
        OptionBuilder.hasArg();
        // Repository info needs exactly one value.
        Option repoInfoOption = OptionBuilder.create("ri");
        OptionBuilder.withLongOpt(CliConstants.REPO_UPDATE_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.repo.update.cmt"));
        OptionBuilder.hasOptionalArg();
        // Repository update may be given with or without a value.
        Option repoUpdateOption = OptionBuilder.create("ru");
        OptionBuilder.withLongOpt(CliConstants.REPO_ATTACH_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.repo.attach.cmt"));
        OptionBuilder.hasArg();
        Option repoAttachOption = OptionBuilder.create("ra");
        OptionBuilder.withLongOpt(CliConstants.REPO_DETACH_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.repo.detach.cmt"));
        OptionBuilder.hasArg();
        Option repoDetachOption = OptionBuilder.create("rd");
        OptionBuilder.withLongOpt(CliConstants.REPO_MAINTENANCE_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.repo.consolidate.cmt"));
        OptionBuilder.hasArg();
        // The maintenance-start action takes one value, under the long name REPO_MAINTENANCE_CMD.
        Option repoStartMaintenanceOption = OptionBuilder.create("rm");
        OptionBuilder.withLongOpt(CliConstants.REPO_STOP_MAINTENANCE_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.repo.stop.consolidate.cmt"));
        OptionBuilder.hasArg();
        Option repoStopMaintenanceOption = OptionBuilder.create("rms");
        // Here the description is set before the long name. The order does not matter, because
        // both are only stored until create().
        OptionBuilder.withDescription(Lang.get("cmd.repo.check.cmt"));
        OptionBuilder.withLongOpt(CliConstants.REPO_MAINTENANCE_CHECK);
        // Check, verify and reclaim are long-name-only flags placed in the modifier list, so each
        // can accompany an action.
        Option repoCheck = OptionBuilder.create();
        OptionBuilder.withDescription(Lang.get("cmd.repo.verify.cmt"));
        OptionBuilder.withLongOpt(CliConstants.REPO_MAINTENANCE_VERIFY);
        Option repoVerify = OptionBuilder.create();
        OptionBuilder.withDescription(Lang.get("cmd.repo.reclaim.cmt"));
        OptionBuilder.withLongOpt(CliConstants.REPO_MAINTENANCE_RECLAIM);
        Option repoReclaim = OptionBuilder.create();

        // license options
        OptionBuilder.withLongOpt(CliConstants.LICENSE_INFO_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.license.info.cmt"));
        // License info is a flag under -li.
        Option licenseInfo = OptionBuilder.create("li");
        OptionBuilder.withLongOpt(CliConstants.LICENSE_INSTALL_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.license.install.cmt"));
        OptionBuilder.hasArg();
        // License install takes one value after -lin.
        Option licenseInstall = OptionBuilder.create("lin");

        // tenant
        OptionBuilder.withLongOpt(CliConstants.TENANT_LIST_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.tenant.list.cmt"));
        Option tenantListOption = OptionBuilder.create("tl");
        OptionBuilder.withLongOpt(CliConstants.TENANT_INFO_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.tenant.info.cmt"));
        OptionBuilder.hasArg();
        // Tenant info, enable and disable each take exactly one value. Tenant list, above, takes
        // none.
        Option tenantInfoOption = OptionBuilder.create("ti");
        OptionBuilder.withLongOpt(CliConstants.TENANT_ENABLE_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.tenant.enable.cmt"));
        OptionBuilder.hasArg();
        Option tenantEnableOption = OptionBuilder.create("te");
        OptionBuilder.withLongOpt(CliConstants.TENANT_DISABLE_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.tenant.disable.cmt"));
        OptionBuilder.hasArg();
        Option tenantDisableOption = OptionBuilder.create("td");

        // discovery inventory
        OptionBuilder.withLongOpt(CliConstants.DI_LIST_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.di.list.cmt"));
        // Discovery list is a flag under -il.
        Option diListOption = OptionBuilder.create("il");
        OptionBuilder.withLongOpt(CliConstants.DI_UPDATE_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.di.update.cmt"));
        OptionBuilder.hasOptionalArg();
        // Discovery update has an optional value, like the repository and transporter updates.
        Option diUpdateOption = OptionBuilder.create("iu");
        OptionBuilder.withLongOpt(CliConstants.DI_INFO_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.di.info.cmt"));
        OptionBuilder.hasArg();
        // Discovery info takes one value under -ii.
        Option diInfoOption = OptionBuilder.create("ii");

        // discovery transporters
        OptionBuilder.withLongOpt(CliConstants.TRANSPORTER_LIST_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.transporter.list.cmt"));
        // Transporter options use three-letter short names starting with tr, which keeps them
        // apart from the two-letter tenant names such as -tl.
        Option transporterListOption = OptionBuilder.create("trl");
        OptionBuilder.withLongOpt(CliConstants.TRANSPORTER_UPDATE_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.transporter.update.cmt"));
        OptionBuilder.hasOptionalArg();
        Option transporterUpdateOption = OptionBuilder.create("tru");
        OptionBuilder.withLongOpt(CliConstants.TRANSPORTER_INFO_CMD);
        OptionBuilder.withDescription(Lang.get("cmd.transporter.info.cmt"));
        OptionBuilder.hasArg();
        // Transporter info takes one value under -tri.
        Option transporterInfoOption = OptionBuilder.create("tri");

        // fill option lists according to modes - normal or interactive mode

        List<Option> basicSet = CollectionUtils.arl(
                // job commands
                jobListOption, jobRunOption, jobStopOption, jobEnableOption, jobDisableOption,
                jobInfoOption, jobReportOption,
                // sup commands
                supportBundleCreateOption,
                // export commands
                exportBundleCreateOption,
                // repository commands
                repoListOption, repoInfoOption, repoUpdateOption, repoAttachOption, repoDetachOption,
                repoStartMaintenanceOption, repoStopMaintenanceOption,
                // tenant commands
                tenantListOption, tenantInfoOption, tenantEnableOption, tenantDisableOption,
                // license commands
                licenseInfo, licenseInstall,
                // discovery
                diListOption, diUpdateOption, diInfoOption,
                // transporters
                transporterListOption, transporterUpdateOption, transporterInfoOption
        );

        // normal options
        normalOptionList = new ArrayList<>(CollectionUtils.arl(
                // basic commands
                helpOption, helpOption2, interactiveOption, cliVersionOption
        ));
        // The normal list is a new ArrayList, and addAll extends that copy, not basicSet. The same
        // basicSet can then be appended to the interactive list below.
        normalOptionList.addAll(basicSet);

        // interactive options
        interactiveOptionList = new ArrayList<>(CollectionUtils.arl(
                // basic commands
                helpOption, helpOption2, exitOption, quitOption, cliVersionOption
        ));
        // Both action lists now hold the same 28 basic Option objects, so a change to one of those
        // objects shows up in both modes.
        interactiveOptionList.addAll(basicSet);

        // other options
        otherOptionsList = CollectionUtils.arl(
                userOption, passwordOption,
                hostOption, portOption, targetFileOption, targetEmailOption, pdfFormatOption, csvFormatOption,
                targetSupportOption, includeTenantsOption, tenantOption, debugOption,
                repoCheck, repoVerify, repoReclaim, twofaSupportOption,
                jobBackupType, jobFullBackupMode
        );

        // Arguments alternate between a key and a handler class. There are 28 pairs, one for each
        // option in basicSet, keyed by the same constant given to its withLongOpt. A new action
        // has to be added to basicSet and here to be both parsed and handled.
        commandHandlers = CollectionUtils.map(
                // job commands
                CliConstants.JOB_LIST_CMD, ListJobsCommand.class,
                CliConstants.JOB_RUN_CMD, RunJobCommand.class,
                CliConstants.JOB_STOP_CMD, StopJobCommand.class,
                CliConstants.JOB_ENABLE_CMD, EnableJobCommand.class,
                CliConstants.JOB_DISABLE_CMD, DisableJobCommand.class,
                CliConstants.JOB_INFO_CMD, InfoJobCommand.class,
                CliConstants.JOB_REPORT_CMD, ReportJobCommand.class,
                // repositories commands
                CliConstants.REPO_LIST_CMD, ListRepoCommand.class,
                CliConstants.REPO_INFO_CMD, InfoRepoCommand.class,
                CliConstants.REPO_UPDATE_CMD, UpdateRepoCommand.class,
                CliConstants.REPO_ATTACH_CMD, AttachRepoCommand.class,
                CliConstants.REPO_DETACH_CMD, DetachRepoCommand.class,
                CliConstants.REPO_MAINTENANCE_CMD, StartRepoMaintenanceCommand.class,
                CliConstants.REPO_STOP_MAINTENANCE_CMD, StopRepoMaintenanceCommand.class,
                // support commands
                CliConstants.SUPPORT_BUNDLE_CREATE_CMD, CreateSupportBundleCommand.class,
                // export commands
                CliConstants.EXPORT_BUNDLE_CREATE_CMD, CreateExportBundleCommand.class,
                // license commands
                CliConstants.LICENSE_INFO_CMD, InfoLicenseCommand.class,
                CliConstants.LICENSE_INSTALL_CMD, InstallLicenseCommand.class,
                // tenant commands
                CliConstants.TENANT_LIST_CMD, ListTenantCommand.class,
                CliConstants.TENANT_INFO_CMD, InfoTenantCommand.class,
                CliConstants.TENANT_ENABLE_CMD, EnableTenantCommand.class,
                CliConstants.TENANT_DISABLE_CMD, DisableTenantCommand.class,
                // discovery inventory
                CliConstants.DI_LIST_CMD, ListDiscoveryItemsCommand.class,
                CliConstants.DI_UPDATE_CMD, UpdateDiscoveryItemCommand.class,
                CliConstants.DI_INFO_CMD, InfoDiscoveryItemCommand.class,
                // discovery transporters
                CliConstants.TRANSPORTER_LIST_CMD, ListTransportersCommand.class,
                CliConstants.TRANSPORTER_UPDATE_CMD, UpdateTransporterCommand.class,
                CliConstants.TRANSPORTER_INFO_CMD, InfoTransporterCommand.class
        );
    }

    /** @return map with commands and their handlers */
    public Map<String, Class<? extends Command>> getCommandHandlers() {
        // Returns the stored map itself, so callers share this instance's handler table.
        return commandHandlers;
    }

    /** @return options for command line execution */
    public Options getNormalOptions() {
        // Each call builds a fresh Options container, while the Option objects inside it are the
        // shared ones from the constructor.
        Options options = new Options();
        OptionGroup group = new OptionGroup();
        // A required group makes the parser demand exactly one member. For example, "-jl -u NAME"
        // passes, "-jl -rl" fails because two actions are selected, and "-u NAME" alone fails
        // because no action is given.
        group.setRequired(true);
        for (Option opt : normalOptionList) {
            // Options are added in list order, with the three fixed actions first and then the
            // basic set.
            group.addOption(opt);
        }
        // Commons CLI registers each group member as an ordinary option too and marks it not
        // required. The requirement is held by the group alone.
        options.addOptionGroup(group);

        for (Option opt : otherOptionsList) {
            // Modifiers are added one by one as non-required options, so they are optional next to
            // whichever action was chosen.
            options.addOption(opt);
        }
        return options;
    }

    /** @return options for interactive mode */
    public Options getInteractiveOptions() {
        // Mirrors getNormalOptions but uses the interactive action list. A line typed in
        // interactive mode therefore has to name exactly one action, exit or quit among them.
        Options options = new Options();
        OptionGroup group = new OptionGroup();
        // Being required means even a line with only modifiers, such as "-u NAME", is rejected
        // inside interactive mode.
        group.setRequired(true);
        for (Option opt : interactiveOptionList) {
            group.addOption(opt);
        }
        options.addOptionGroup(group);

        for (Option opt : otherOptionsList) {
            // The modifier set is identical to the one used in normal mode, so every modifier
            // works in both modes.
            options.addOption(opt);
        }
        return options;
    }
}

package com.company.product.services.command.base;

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
     * Keys are command long names and values are handler classes, not instances.
     */
    private Map<String, Class<? extends Command>> commandHandlers;
    private List<Option> normalOptionList;
    private List<Option> interactiveOptionList;
    private List<Option> otherOptionsList;

    /** Full constructor. init all command line options */
    public OptionStorage() {
        // other options
        OptionBuilder.withLongOpt("username");
        // OptionBuilder keeps its settings in static state until create() uses and resets them, so
        // every withX and hasArg call applies to the next create() below it. Each block's calls
        // must stay grouped just above their own create(), and this constructor must not run on
        // two threads at once.
        OptionBuilder.withDescription(Lang.get("cmd.user.cmt"));
        OptionBuilder.hasArg();
        Option userOption = OptionBuilder.create("u");
        OptionBuilder.withLongOpt("password");
        OptionBuilder.withDescription(Lang.get("cmd.password.cmt"));
        OptionBuilder.hasArg();
        Option passwordOption = OptionBuilder.create("pwd");
        OptionBuilder.withLongOpt("tenant");
        OptionBuilder.withDescription(Lang.get("cmd.tenant.cmt"));
        OptionBuilder.hasArg();
        Option tenantOption = OptionBuilder.create("tnt");
        OptionBuilder.withLongOpt("host");
        OptionBuilder.withDescription(Lang.get("cmd.host.cmt"));
        OptionBuilder.hasArg();
        Option hostOption = OptionBuilder.create("t");
        OptionBuilder.withLongOpt("port");
        OptionBuilder.withDescription(Lang.get("cmd.port.cmt"));
        OptionBuilder.hasArg();
        Option portOption = OptionBuilder.create("p");
        OptionBuilder.withLongOpt("save-to");
        OptionBuilder.withDescription(Lang.get("cmd.file.cmt"));
        OptionBuilder.hasArg();
        Option targetFileOption = OptionBuilder.create("f");
        OptionBuilder.withLongOpt("send-by-email");
        OptionBuilder.withDescription(Lang.get("cmd.email.cmt"));
        // The argument may be left off: -eml alone is accepted, and getOptionValue then returns
        // null.
        OptionBuilder.hasOptionalArg();
        Option targetEmailOption = OptionBuilder.create("eml");
        OptionBuilder.withLongOpt("pdf");
        OptionBuilder.withDescription(Lang.get("cmd.pdf.cmt"));
        // With no short name, create() takes the option's key from the long name. withLongOpt must
        // therefore be set in this block, or create() throws IllegalArgumentException.
        Option pdfFormatOption = OptionBuilder.create();
        OptionBuilder.withLongOpt("csv");
        OptionBuilder.withDescription(Lang.get("cmd.csv.cmt"));
        Option csvFormatOption = OptionBuilder.create();
        OptionBuilder.withLongOpt("send-to-support");
        OptionBuilder.withDescription(Lang.get("cmd.support.cmt"));
        Option targetSupportOption = OptionBuilder.create("sup");
        OptionBuilder.withLongOpt("include-tenants");
        OptionBuilder.withDescription(Lang.get("cmd.include.tenants.cmt"));
        Option includeTenantsOption = OptionBuilder.create("ite");
        OptionBuilder.withLongOpt("token");
        OptionBuilder.withDescription(Lang.get("cmd.support.twofa.cmt"));
        OptionBuilder.hasArg();
        // The short and long names are both "token", so -token and --token name the same option.
        Option twofaSupportOption = OptionBuilder.create("token");
        // basic options
        OptionBuilder.withLongOpt("help");
        // Descriptions are resolved through Lang once, at construction, so they stay in whatever
        // language was active then.
        OptionBuilder.withDescription(Lang.get("cmd.help.cmt"));
        Option helpOption = OptionBuilder.create("h");
        // "?" serves as both the short and the long name and reuses the help description, so -?
        // and --? both request help like -h.
        OptionBuilder.withLongOpt("?");
        OptionBuilder.withDescription(Lang.get("cmd.help.cmt"));
        Option helpOption2 = OptionBuilder.create("?");
        OptionBuilder.withLongOpt("interactive");
        OptionBuilder.withDescription(Lang.get("cmd.int.cmt"));
        Option interactiveOption = OptionBuilder.create("i");
        OptionBuilder.withLongOpt("debug");
        OptionBuilder.withDescription(Lang.get("cmd.debug.cmt"));
        Option debugOption = OptionBuilder.create();
        OptionBuilder.withLongOpt("exit");
        OptionBuilder.withDescription(Lang.get("cmd.exit.cmt"));
        Option exitOption = OptionBuilder.create("e");
        OptionBuilder.withLongOpt("quit");
        OptionBuilder.withDescription(Lang.get("cmd.quit.cmt"));
        Option quitOption = OptionBuilder.create("q");
        OptionBuilder.withLongOpt("version");
        OptionBuilder.withDescription(Lang.get("cmd.cli.version.cmt"));
        Option cliVersionOption = OptionBuilder.create();

        // job options
        OptionBuilder.withLongOpt("job-list");
        OptionBuilder.withDescription(Lang.get("cmd.job.list.cmt"));
        Option jobListOption = OptionBuilder.create("jl");
        OptionBuilder.withLongOpt("job-start");
        OptionBuilder.withDescription(Lang.get("cmd.job.run.cmt"));
        OptionBuilder.hasArg();
        Option jobRunOption = OptionBuilder.create("jr");
        OptionBuilder.withLongOpt("job-stop");
        OptionBuilder.withDescription(Lang.get("cmd.job.stop.cmt"));
        OptionBuilder.hasArg();
        Option jobStopOption = OptionBuilder.create("js");
        OptionBuilder.withLongOpt("job-enable");
        OptionBuilder.withDescription(Lang.get("cmd.job.enable.cmt"));
        // This option accepts any number of values after one flag, for example several job names.
        OptionBuilder.hasArgs(Option.UNLIMITED_VALUES);
        Option jobEnableOption = OptionBuilder.create("je");
        OptionBuilder.withLongOpt("job-disable");
        OptionBuilder.withDescription(Lang.get("cmd.job.disable.cmt"));
        OptionBuilder.hasArgs(Option.UNLIMITED_VALUES);
        Option jobDisableOption = OptionBuilder.create("jd");
        OptionBuilder.withLongOpt("job-info");
        OptionBuilder.withDescription(Lang.get("cmd.job.info.cmt"));
        OptionBuilder.hasArgs(Option.UNLIMITED_VALUES);
        Option jobInfoOption = OptionBuilder.create("ji");
        OptionBuilder.withLongOpt("job-report");
        OptionBuilder.withDescription(Lang.get("cmd.job.report.cmt"));
        OptionBuilder.hasOptionalArg();
        Option jobReportOption = OptionBuilder.create("jp");
        // Option.builder() keeps its own state, so these two options do not disturb the
        // OptionBuilder sequence around them. build() needs the long name because no short name is
        // given.
        Option jobBackupType = Option.builder()
                .desc(Lang.get("cmd.job.backup.type.cmt")).longOpt("backup-type").hasArg().build();
        Option jobFullBackupMode = Option.builder()
                .desc(Lang.get("cmd.job.full.backup.mode.cmt")).longOpt("full-backup-mode").hasArg().build();

        // support
        OptionBuilder.withLongOpt("bundle-create");
        OptionBuilder.withDescription(Lang.get("cmd.support.bundle.create.cmt"));
        Option supportBundleCreateOption = OptionBuilder.create("bc");

        // export
        OptionBuilder.withLongOpt("configuration-export");
        OptionBuilder.withDescription(Lang.get("cmd.export.bundle.create.cmt"));
        Option exportBundleCreateOption = OptionBuilder.create("ce");

        // repository options
        OptionBuilder.withLongOpt("repository-list");
        OptionBuilder.withDescription(Lang.get("cmd.repo.list.cmt"));
        Option repoListOption = OptionBuilder.create("rl");
        OptionBuilder.withLongOpt("repository-info");
        OptionBuilder.withDescription(Lang.get("cmd.repo.info.cmt"));
        OptionBuilder.hasArg();
        Option repoInfoOption = OptionBuilder.create("ri");
        OptionBuilder.withLongOpt("repository-update");
        OptionBuilder.withDescription(Lang.get("cmd.repo.update.cmt"));
        OptionBuilder.hasOptionalArg();
        Option repoUpdateOption = OptionBuilder.create("ru");
        OptionBuilder.withLongOpt("repository-attach");
        OptionBuilder.withDescription(Lang.get("cmd.repo.attach.cmt"));
        OptionBuilder.hasArg();
        Option repoAttachOption = OptionBuilder.create("ra");
        OptionBuilder.withLongOpt("repository-detach");
        OptionBuilder.withDescription(Lang.get("cmd.repo.detach.cmt"));
        OptionBuilder.hasArg();
        Option repoDetachOption = OptionBuilder.create("rd");
        OptionBuilder.withLongOpt("repository-maintenance");
        OptionBuilder.withDescription(Lang.get("cmd.repo.consolidate.cmt"));
        OptionBuilder.hasArg();
        Option repoStartMaintenanceOption = OptionBuilder.create("rm");
        OptionBuilder.withLongOpt("repository-maintenance-stop");
        OptionBuilder.withDescription(Lang.get("cmd.repo.stop.consolidate.cmt"));
        OptionBuilder.hasArg();
        Option repoStopMaintenanceOption = OptionBuilder.create("rms");
        // Order within a block does not matter before create(). Setting the description before the
        // long name works the same as the reverse.
        OptionBuilder.withDescription(Lang.get("cmd.repo.check.cmt"));
        OptionBuilder.withLongOpt("selfheal");
        Option repoCheck = OptionBuilder.create();
        OptionBuilder.withDescription(Lang.get("cmd.repo.verify.cmt"));
        OptionBuilder.withLongOpt("verify");
        Option repoVerify = OptionBuilder.create();
        OptionBuilder.withDescription(Lang.get("cmd.repo.reclaim.cmt"));
        OptionBuilder.withLongOpt("spacereclaim");
        Option repoReclaim = OptionBuilder.create();

        // license options
        OptionBuilder.withLongOpt("license-info");
        OptionBuilder.withDescription(Lang.get("cmd.license.info.cmt"));
        Option licenseInfo = OptionBuilder.create("li");
        OptionBuilder.withLongOpt("license-replace");
        OptionBuilder.withDescription(Lang.get("cmd.license.install.cmt"));
        OptionBuilder.hasArg();
        Option licenseInstall = OptionBuilder.create("lin");

        // tenant
        OptionBuilder.withLongOpt("tenant-list");
        OptionBuilder.withDescription(Lang.get("cmd.tenant.list.cmt"));
        Option tenantListOption = OptionBuilder.create("tl");
        OptionBuilder.withLongOpt("tenant-info");
        OptionBuilder.withDescription(Lang.get("cmd.tenant.info.cmt"));
        OptionBuilder.hasArg();
        Option tenantInfoOption = OptionBuilder.create("ti");
        OptionBuilder.withLongOpt("tenant-enable");
        OptionBuilder.withDescription(Lang.get("cmd.tenant.enable.cmt"));
        OptionBuilder.hasArg();
        Option tenantEnableOption = OptionBuilder.create("te");
        OptionBuilder.withLongOpt("tenant-disable");
        OptionBuilder.withDescription(Lang.get("cmd.tenant.disable.cmt"));
        OptionBuilder.hasArg();
        Option tenantDisableOption = OptionBuilder.create("td");

        // discovery inventory
        OptionBuilder.withLongOpt("inventory-list");
        OptionBuilder.withDescription(Lang.get("cmd.di.list.cmt"));
        Option diListOption = OptionBuilder.create("il");
        OptionBuilder.withLongOpt("inventory-update");
        OptionBuilder.withDescription(Lang.get("cmd.di.update.cmt"));
        OptionBuilder.hasOptionalArg();
        Option diUpdateOption = OptionBuilder.create("iu");
        OptionBuilder.withLongOpt("inventory-info");
        OptionBuilder.withDescription(Lang.get("cmd.di.info.cmt"));
        OptionBuilder.hasArg();
        Option diInfoOption = OptionBuilder.create("ii");

        // discovery transporters
        OptionBuilder.withLongOpt("transporter-list");
        OptionBuilder.withDescription(Lang.get("cmd.transporter.list.cmt"));
        Option transporterListOption = OptionBuilder.create("trl");
        OptionBuilder.withLongOpt("transporter-update");
        OptionBuilder.withDescription(Lang.get("cmd.transporter.update.cmt"));
        OptionBuilder.hasOptionalArg();
        Option transporterUpdateOption = OptionBuilder.create("tru");
        OptionBuilder.withLongOpt("transporter-info");
        OptionBuilder.withDescription(Lang.get("cmd.transporter.info.cmt"));
        OptionBuilder.hasArg();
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
        // The copy into a new ArrayList lets addAll work on a list this class owns, whatever list
        // type arl returns. Both modes share the same Option instances from basicSet. Only the
        // leading built-ins differ: normal mode offers interactive, and interactive mode offers
        // exit and quit.
        normalOptionList.addAll(basicSet);

        // interactive options
        interactiveOptionList = new ArrayList<>(CollectionUtils.arl(
                // basic commands
                helpOption, helpOption2, exitOption, quitOption, cliVersionOption
        ));
        interactiveOptionList.addAll(basicSet);

        // other options
        otherOptionsList = CollectionUtils.arl(
                userOption, passwordOption,
                hostOption, portOption, targetFileOption, targetEmailOption, pdfFormatOption, csvFormatOption,
                targetSupportOption, includeTenantsOption, tenantOption, debugOption,
                repoCheck, repoVerify, repoReclaim, twofaSupportOption,
                jobBackupType, jobFullBackupMode
        );

        // Keys are the long option names given above and must match them exactly. help, ?,
        // interactive, exit, quit, version and every option in otherOptionsList have no entry
        // here.
        commandHandlers = CollectionUtils.map(
                // job commands
                "job-list", ListJobsCommand.class,
                "job-start", RunJobCommand.class,
                "job-stop", StopJobCommand.class,
                "job-enable", EnableJobCommand.class,
                "job-disable", DisableJobCommand.class,
                "job-info", InfoJobCommand.class,
                "job-report", ReportJobCommand.class,
                // repositories commands
                "repository-list", ListRepoCommand.class,
                "repository-info", InfoRepoCommand.class,
                "repository-update", UpdateRepoCommand.class,
                "repository-attach", AttachRepoCommand.class,
                "repository-detach", DetachRepoCommand.class,
                "repository-maintenance", StartRepoMaintenanceCommand.class,
                "repository-maintenance-stop", StopRepoMaintenanceCommand.class,
                // support commands
                "bundle-create", CreateSupportBundleCommand.class,
                // export commands
                "configuration-export", CreateExportBundleCommand.class,
                // license commands
                "license-info", InfoLicenseCommand.class,
                "license-replace", InstallLicenseCommand.class,
                // tenant commands
                "tenant-list", ListTenantCommand.class,
                "tenant-info", InfoTenantCommand.class,
                "tenant-enable", EnableTenantCommand.class,
                "tenant-disable", DisableTenantCommand.class,
                // discovery inventory
                "inventory-list", ListDiscoveryItemsCommand.class,
                "inventory-update", UpdateDiscoveryItemCommand.class,
                "inventory-info", InfoDiscoveryItemCommand.class,
                // discovery transporters
                "transporter-list", ListTransportersCommand.class,
                "transporter-update", UpdateTransporterCommand.class,
                "transporter-info", InfoTransporterCommand.class
        );
    }

    /** @return map with commands and their handlers */
    public Map<String, Class<? extends Command>> getCommandHandlers() {
        // This returns the stored map itself, so a change made by one caller is seen by every
        // later caller.
        return commandHandlers;
    }

    /** @return options for command line execution */
    public Options getNormalOptions() {
        Options options = new Options();
        // A fresh group is built on every call because an OptionGroup records which member was
        // selected during parsing. Reusing one would make the next parse fail with
        // AlreadySelectedException.
        OptionGroup group = new OptionGroup();
        // In a required group, exactly one member must appear on the command line. None gives
        // MissingOptionException and two give AlreadySelectedException, so a command line carries
        // one command, or help, interactive or version.
        group.setRequired(true);
        for (Option opt : normalOptionList) {
            group.addOption(opt);
        }
        options.addOptionGroup(group);

        // These sit outside the group, so any number of them may go with the chosen command.
        // Options keys each option by its short name, or by its long name if it has none, so an
        // option with a key already used in the group would replace that entry here.
        for (Option opt : otherOptionsList) {
            options.addOption(opt);
        }
        return options;
    }

    /** @return options for interactive mode */
    public Options getInteractiveOptions() {
        // This has the same structure as getNormalOptions but uses the interactive member list, so
        // exit and quit are accepted here and interactive is not.
        Options options = new Options();
        OptionGroup group = new OptionGroup();
        group.setRequired(true);
        for (Option opt : interactiveOptionList) {
            group.addOption(opt);
        }
        options.addOptionGroup(group);

        for (Option opt : otherOptionsList) {
            options.addOption(opt);
        }
        return options;
    }
}

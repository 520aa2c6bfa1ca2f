/*
 * Runs job, report, support-bundle and configuration-export commands as the admin user. Each test
 * checks two things: the printed output, and what the director ended up with, meaning its recorded
 * events or the files written into the test's work folder. Commands that change state are followed
 * by a read-back command that proves the change. Combinations of options that cannot go together
 * must end with exit code 3 and leave the director's event list empty, which shows they are
 * refused before any remote call.
 */
package com.company.product;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Jobs, job reports, the support bundle and the configuration export.
 */
class JobReportBundleTest extends CliTestBase {

    @Test
    void jobListShowsEveryJobOfTheTenantAndJobInfoTheNamedOnes() throws Exception {
        // Each fragment is a column or summary of one job. A last run reads as its state followed
        // by its OK, failed and stopped VM counts, and a job never run shows no runs yet.
        admin("--job-list").expect(0, "1      | Daily VMware backup", "Weekly file server", "Nightly Hyper-V",
                "Scheduled", "Disabled", "Failed: 3 OK, 2 failed, 0 stopped", "No runs yet");
        Result info = admin("--job-info", "1", "3").expect(0, "Daily VMware backup", "Nightly Hyper-V");
        // Only the ids named are shown, so the unrequested job 2 must not appear.
        assertFalse(info.out().contains("Weekly file server"), info.out());
    }

    @Test
    void aJobIsStartedAndStopped() throws Exception {
        admin("--job-start", "3").expect(0, "OK");
        // Right after a start the job shows as running at zero progress.
        admin("--job-info", "3").expect(0, "Running (0%)");
        admin("--job-stop", "3").expect(0, "OK");
        // Stopping turns the run into the last run with all its VMs counted as stopped, four here,
        // and the job returns to its schedule.
        admin("--job-info", "3").expect(0, "Scheduled", "Stopped: 0 OK, 0 failed, 4 stopped");

        // The option values are given in lower case and expected upper-cased in the recorded
        // event.
        admin("--job-start", "1", "--backup-type", "full", "--full-backup-mode", "synthetic").expect(0, "OK");
        assertEvent("backup type FULL, full backup mode SYNTHETIC");
    }

    @Test
    void aFullBackupModeWithoutFullBackupTypeIsRefusedBeforeAnythingIsSent() throws Exception {
        // The mode-without-type check is made on the client. The job's state is unchanged and not
        // a single event is recorded.
        admin("--job-start", "3", "--full-backup-mode", "standard")
                .expect(3, "--full-backup-mode can only be used with --backup-type full.");
        admin("--job-info", "3").expect(0, "On demand");
        assertTrue(director.events().isEmpty(), director.events().toString());
    }

    @Test
    void jobsAreEnabledAndDisabled() throws Exception {
        // Several ids may follow one option, and both jobs change in one command.
        admin("--job-disable", "1", "3").expect(0, "OK");
        // The padded columns are matched exactly, so changing a column width breaks this check.
        admin("--job-info", "1", "3").expect(0, "1      | Daily VMware backup                                 | Disabled",
                "3      | Nightly Hyper-V                                     | Disabled");
        admin("--job-enable", "1").expect(0, "OK");
        admin("--job-info", "1").expect(0, "Scheduled");
    }

    @Test
    void reportsAreSavedAsPdfOrCsvOrMailed() throws Exception {
        // With no job id, the overview of every job is saved as PDF, the default format, into the
        // working folder.
        admin("--job-report").expect(0, "File saved: " + workDir.resolve("overview-report.pdf"));
        try (PDDocument pdf = Loader.loadPDF(workDir.resolve("overview-report.pdf").toFile())) {
            // The PDF is opened with PDFBox, and its extracted text must name jobs of the tenant,
            // so the file is a readable document and not just a name.
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text.contains("Daily VMware backup") && text.contains("Nightly Hyper-V"), text);
        }

        Path folder = Files.createDirectory(workDir.resolve("reports"));
        // One job with --csv and --save-to writes that job's own file into the folder given.
        admin("--job-report", "2", "--csv", "--save-to", folder.toString()).expect(0, "job-2-report.csv");
        String csv = Files.readString(folder.resolve("job-2-report.csv"));
        // The job's row starts with its id, its name and a yes or no column, and other jobs must
        // be absent.
        assertTrue(csv.contains("2,Weekly file server,no,") && !csv.contains("Daily VMware backup"), csv);

        // With an address, the single job's report is mailed there, and the event records the
        // recipient and the subject.
        admin("--job-report", "1", "--send-by-email", "ops@example.com").expect(0, "Sent by email to ops@example.com.");
        assertEvent("mail to ops@example.com: report of job 1");
        // Without an address the mail goes to the tenant's default recipient, which the event
        // names.
        admin("--job-report", "--send-by-email").expect(0, "Sent by email to the default recipients.");
        assertEvent("mail to backup-admins@example.com: overview report");
    }

    @Test
    void reportOptionsThatCannotGoTogetherAreRefused() throws Exception {
        // Tenant 1 has no mail set up, so mailing its report is refused with exit code 3.
        admin("--tenant", "1", "--job-report", "--send-by-email", "ops@example.com").expect(3, "Email is not configured");
        admin("--job-report", "--pdf", "--csv").expect(3, "Use either --pdf or --csv, not both.");
        admin("--job-report", "--save-to", workDir.toString(), "--send-by-email", "a@example.com")
                .expect(3, "Use either --send-by-email or --save-to, not both.");
        // A --save-to folder that does not exist is refused like the option clashes above.
        admin("--job-report", "--save-to", workDir.resolve("missing").toString())
                .expect(3, "The target folder does not exist.");
        // None of the four refused runs may have left an event behind.
        assertTrue(director.events().isEmpty(), director.events().toString());
    }

    @Test
    void aSupportBundleIsSavedMailedOrSentToSupport() throws Exception {
        // The bundle is named after the acting tenant, here the master, and saved into the working
        // folder.
        admin("--bundle-create").expect(0, "File saved: " + workDir.resolve("support-bundle-Master.zip"));
        try (ZipFile zip = new ZipFile(workDir.resolve("support-bundle-Master.zip").toFile())) {
            assertNotNull(zip.getEntry("logs/Master.log"));
            // Without --include-tenants only the master's own log is packed.
            assertFalse(zip.stream().anyMatch(entry -> entry.getName().equals("logs/Acme.log")));
        }
        Path folder = Files.createDirectory(workDir.resolve("bundles"));
        // --include-tenants adds the logs of the other tenants, checked here through tenant 1's
        // log.
        admin("--bundle-create", "--include-tenants", "--save-to", folder.toString()).expect(0, "File saved");
        try (ZipFile zip = new ZipFile(folder.resolve("support-bundle-Master.zip").toFile())) {
            assertNotNull(zip.getEntry("logs/Acme.log"));
        }

        admin("--bundle-create", "--send-by-email", "support@example.com").expect(0, "Sent by email to support@example.com.");
        assertEvent("mail to support@example.com: support bundle");
        // Sending to support prints nothing this test looks for, so only the exit code and the
        // event are checked.
        admin("--bundle-create", "--send-to-support").expect(0);
        assertEvent("sent to support");
        // The three targets exclude one another, and the message names all three.
        admin("--bundle-create", "--send-to-support", "--save-to", folder.toString())
                .expect(3, "Use only one of --send-by-email, --send-to-support and --save-to.");
    }

    @Test
    void theConfigurationIsExportedToAFileOrMailed() throws Exception {
        // Acting for tenant 1 exports that tenant's configuration into a file named after it.
        admin("--tenant", "1", "--configuration-export").expect(0, "configuration-export-Acme.json");
        String export = Files.readString(workDir.resolve("configuration-export-Acme.json"));
        // The export must hold tenant 1's job group and none of the master's jobs.
        assertTrue(export.contains("Acme SQL servers") && !export.contains("Daily VMware backup"), export);

        admin("--configuration-export", "--send-by-email", "config@example.com").expect(0, "Sent by email to config@example.com.");
        assertEvent("mail to config@example.com: configuration export");
        // Export follows the same either-mail-or-save rule as the reports.
        admin("--configuration-export", "--send-by-email", "config@example.com", "--save-to", workDir.toString())
                .expect(3, "Use either --send-by-email or --save-to, not both.");
    }
}

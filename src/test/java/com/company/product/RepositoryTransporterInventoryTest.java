/*
 * Exercises repository, transporter and inventory commands as the admin user. List and info
 * commands are checked for the fields they print, and each info command must show only the item
 * named. Update, attach, detach and maintenance commands are followed by an info command that
 * reads the changed status back. Inventory items are addressed by a vid, which is an integration
 * key and an item id joined by a colon.
 */
package com.company.product;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Repositories, transporters and the inventory of the ten hypervisor integrations.
 */
class RepositoryTransporterInventoryTest extends CliTestBase {

    @Test
    void repositoriesAreListedAndShownOneByOne() throws Exception {
        // Sizes are expected in human units with one decimal, and the labels of each info block
        // are padded to one width.
        admin("--repository-list").expect(0, "Primary local store", "Local folder", "transporter-01.example.local",
                "Backups: 128, free: 2.0 TB, used: 800.0 GB, allocated but unused: 224.0 GB",
                "Offsite S3 archive", "Amazon S3", "Attached    : no", "State       : Warning", "Status      : None");
        Result info = admin("--repository-info", "2").expect(0, "Offsite S3 archive");
        // Only the repository asked for appears.
        assertFalse(info.out().contains("Primary local store"), info.out());
    }

    @Test
    void repositoriesAreRefreshedAttachedAndDetached() throws Exception {
        // Updating one repository leaves the other at no status. An update without an id then
        // refreshes every repository.
        admin("--repository-update", "1").expect(0, "OK");
        // A fresh update shows zero progress with two decimals.
        admin("--repository-info", "1").expect(0, "Status      : Updating 0.00%");
        admin("--repository-info", "2").expect(0, "Status      : None");
        admin("--repository-update").expect(0, "OK");
        admin("--repository-info", "2").expect(0, "Status      : Updating 0.00%");

        // Repository 2 starts detached, as the list showed, and attaching it reads back as yes.
        admin("--repository-attach", "2").expect(0, "OK");
        admin("--repository-info", "2").expect(0, "Attached    : yes");
        admin("--repository-detach", "1").expect(0, "OK");
        admin("--repository-info", "1").expect(0, "Attached    : no");
    }

    @Test
    void maintenanceRunsTheChosenOperationsOrAllAndStops() throws Exception {
        // Two operations are chosen, yet the status shows verification, the earlier of the two in
        // the director's order.
        admin("--repository-maintenance", "1", "--verify", "--spacereclaim").expect(0, "OK");
        admin("--repository-info", "1").expect(0, "Status      : Verifying backups");
        // Stopping turns the running operation into its stopping form. A second stop then finds no
        // maintenance running and is refused with 3.
        admin("--repository-maintenance-stop", "1").expect(0, "OK");
        admin("--repository-info", "1").expect(0, "Status      : Stopping backup verification");
        admin("--repository-maintenance-stop", "1").expect(3, "No maintenance is running on repository 1.");

        admin("--repository-attach", "2").expect(0, "OK");
        // Maintenance needs an attached repository, hence the attach first. With no operation
        // named, all three are requested, in the order the event lists them.
        admin("--repository-maintenance", "2").expect(0, "OK");
        assertEvent("SELF_HEALING, VERIFY_BACKUPS, SPACE_RECLAIM");
    }

    @Test
    void transportersAreListedShownAndRefreshed() throws Exception {
        // The list shows each host, its load figures and its state.
        admin("--transporter-list").expect(0, "transporter-01.example.local", "Maximum load : 10",
                "transporter-02.example.local", "Inaccessible");
        Result info = admin("--transporter-info", "2").expect(0, "transporter-02.example.local", "Status       : None");
        assertFalse(info.out().contains("transporter-01"), info.out());

        // Transporter progress is printed in parentheses, unlike repository progress.
        admin("--transporter-update", "2").expect(0, "OK");
        admin("--transporter-info", "2").expect(0, "Status       : Updating (0.00%)");
        admin("--transporter-info", "1").expect(0, "Status       : None");
        admin("--transporter-update").expect(0, "OK");
        admin("--transporter-info", "1").expect(0, "Status       : Updating (0.00%)");
    }

    @Test
    void theInventoryListsTheItemsOfAllTenIntegrationsSortedByName() throws Exception {
        // The first fragment is a whole row with padded columns. The rest are one summary fragment
        // from each of the integrations.
        String out = admin("--inventory-list").expect(0,
                "VMWARE_DI:1                    | vcenter-prod              | vCenter                   | OK           | 3 hosts, 48 VMs, 4 templates",
                "ESXi host", "9 VMs, 1 template", "14 instances, 6 buckets", "Wasabi", "2 Hyper-V hosts, 17 VMs",
                "Hyper-V cluster", "Physical machine", "LINUX", "Nutanix cluster", "ERPPROD", "12 volumes, 30 snapshots",
                "250 mailboxes", "Office 365 organization", "3 organizations, 5 VDCs, 11 vApps, 40 VMs",
                "nas01.example.local:/export/projects").out();
        // Items are sorted by name across all integrations, not grouped by the integration they
        // come from.
        assertTrue(out.indexOf("3par-array-01") < out.indexOf("esx-lab-01")
                && out.indexOf("esx-lab-01") < out.indexOf("vcenter-prod"), out);
    }

    @Test
    void oneItemIsShownFromTheIntegrationItsVidNames() throws Exception {
        // The key before the colon picks the integration, so only that integration's item is
        // shown.
        Result info = admin("--inventory-info", "HYPERV_DI:5").expect(0, "hv-cluster-01", "Hyper-V cluster");
        assertFalse(info.out().contains("vcenter-prod"), info.out());
        // The refusal names only the id after the colon.
        admin("--inventory-info", "NAS_DI:99").expect(3, "Unknown inventory item: 99");
    }

    @Test
    void theInventoryIsRefreshedByVidOrWhole() throws Exception {
        // The integration key is accepted in lower case, while the recorded event shows it
        // upper-cased.
        admin("--inventory-update", "vmware_di:1").expect(0, "OK");
        admin("--inventory-update").expect(0, "OK");
        // This refusal echoes the whole vid, unlike the one from --inventory-info.
        admin("--inventory-update", "NAS_DI:99").expect(3, "Unknown inventory item: NAS_DI:99");
        // The single refresh and the refresh of all thirteen items are the first two events, and
        // the refused update adds none.
        assertTrue(director.events().get(0).contains("VMWARE_DI:1") && director.events().get(1).contains("all 13 items"),
                director.events().toString());
    }
}

/*
 * STAND-IN FOR THE DIRECTOR. Not the director: the answers of the stand-in's services, computed
 * from its in-memory state (see DirectorStub).
 */
package com.company.product.stub;

import static com.company.product.stub.DirectorStub.JSON;
import static com.company.product.stub.DirectorStub.array;
import static com.company.product.stub.DirectorStub.children;
import static com.company.product.stub.DirectorStub.file;
import static com.company.product.stub.DirectorStub.id;
import static com.company.product.stub.DirectorStub.pick;
import static com.company.product.stub.DirectorStub.size;
import static com.company.product.stub.DirectorStub.text;

import com.company.product.stub.DirectorStub.Call;
import com.company.product.stub.DirectorStub.Handler;
import com.company.product.stub.DirectorStub.Refused;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BooleanNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Every service of the stand-in but authentication and tenants. The answers are computed from the
 * acting tenant's nodes of the data, which the calls change in place.
 */
final class DirectorServices {

    private static final String[] JOB_FIELDS = {"id", "name", "removed", "enabled", "crState", "crProgress",
            "hasLastRun", "lrState", "lrVmOk", "lrVmFailed", "lrVmStopped"};
    private static final String[] REPOSITORY_FIELDS = {"id", "name", "type", "transporterName", "state", "attached",
            "consistent", "backupCount", "free", "consumed", "allocated", "status", "progress", "operationStart"};
    private static final String[] TRANSPORTER_FIELDS = {"id", "host", "currentLoad", "loadFactor", "state", "status",
            "progress"};
    /** The discovery services; each is also the key of its item list in a tenant's inventory. */
    private static final List<String> DISCOVERY = List.of("VmwareDiscovery", "AwsDiscovery", "HypervDiscovery",
            "PhysicalDiscovery", "NutanixDiscovery", "OracleRmanDiscovery", "Hpe3ParDiscovery", "Office365Discovery",
            "VcloudDiscovery", "NasDiscovery");
    /** Maintenance operations in the order that picks the status, and their flags in a request. */
    private static final List<String> MAINTENANCE = List.of("SELF_HEALING", "VERIFY_BACKUPS", "SPACE_RECLAIM");
    private static final List<String> MAINTENANCE_FLAGS = List.of("selfHealing", "verifyBackups", "spaceReclaim");

    private final DirectorStub stub;

    DirectorServices(DirectorStub stub) {
        this.stub = stub;
    }

    void register(Map<String, Handler> h) {
        h.put("BrandingManagement.getConfiguration", call -> pick(stub.data().path("branding"), "productTitle"));
        h.put("MessageNotificationManagement.isConfigured",
                call -> BooleanNode.valueOf(call.tenant().path("mailConfigured").asBoolean()));

        h.put("LicensingManagement.getStateSnapshot", call -> {
            JsonNode state = call.tenant().path("license").get("state");
            return state != null ? state.deepCopy() : JSON.createObjectNode().put("installed", false);
        });
        h.put("LicensingManagement.getLicenseInfo", call -> {
            JsonNode info = call.tenant().path("license").get("info");
            return info == null ? null : pick(info, "client", "serial");
        });
        h.put("LicensingManagement.installLicense", call -> {
            // a stand-in never accepts a licence key
            stub.event(call, "licence file \"" + text(call.arg(0).path("name"), "") + "\" (" + size(call.arg(0))
                    + " bytes, force " + call.arg(1).asBoolean() + ") rejected");
            throw new Refused("The license file was rejected: it is not a valid license.");
        });

        h.put("JobSummaryManagement.getGroupInfo", this::groupInfo);
        h.put("JobSummaryManagement.getJobInfo", call -> {
            ArrayNode jobs = JSON.createArrayNode();
            jobs(call, call.arg(0)).forEach(job -> jobs.add(pick(job, JOB_FIELDS)));
            return children(jobs);
        });
        h.put("JobManagement.enable", this::enableJobs);
        h.put("JobManagement.run", this::runJobs);
        h.put("JobManagement.stop", this::stopJobs);

        h.put("ReportingManagement.createGroupReport", call -> {
            topGroup(call.arg(0));
            return report(call, null, format(call.arg(4)));
        });
        h.put("ReportingManagement.createJobReport",
                call -> report(call, job(call, id(call.arg(0), "job")), format(call.arg(5))));
        h.put("ReportingManagement.createAndSendGroupReport", call -> {
            String to = recipient(call, call.arg(0));
            boolean csv = call.arg(3).asBoolean();
            List<JsonNode> files = new ArrayList<>();
            if (call.arg(2).asBoolean() || !csv) {
                files.add(report(call, null, "PDF"));
            }
            if (csv) {
                files.add(report(call, null, "CSV"));
            }
            mail(call, to, "overview report", files.toArray(new JsonNode[0]));
            return null;
        });
        h.put("ReportingManagement.createAndSendJobReport", call -> {
            ObjectNode job = job(call, id(call.arg(0), "job"));
            mail(call, recipient(call, call.arg(1)), "report of job " + job.path("id").asLong(),
                    report(call, job, format(call.arg(3))));
            return null;
        });

        h.put("MaintenanceManagement.createExportBundle", this::exportBundle);
        h.put("SupportManagement.createBundle", this::supportBundle);

        h.put("BackupManagement.getBackupRepositories",
                call -> list(array(call.tenant(), "repositories"), call.arg(0), REPOSITORY_FIELDS));
        h.put("BackupManagement.getBackupRepository", call -> pick(repository(call, call.arg(0)), REPOSITORY_FIELDS));
        h.put("BackupManagement.attach", call -> attach(call, true));
        h.put("BackupManagement.detach", call -> attach(call, false));
        h.put("BackupManagement.refresh", call -> refresh(call, repository(call, call.arg(0)), "repository", true));
        h.put("BackupManagement.refreshAll", call -> refreshAll(call, "repositories", "repository"));
        h.put("BackupManagement.startMaintenance", this::startMaintenance);
        h.put("BackupManagement.stopMaintenance", this::stopMaintenance);

        h.put("TransporterManagement.list",
                call -> list(array(call.tenant(), "transporters"), call.arg(0), TRANSPORTER_FIELDS));
        h.put("TransporterManagement.refresh", call -> refresh(call,
                find(array(call.tenant(), "transporters"), id(call.arg(0), "transporter"), "transporter"), "transporter", true));
        h.put("TransporterManagement.refreshAll", call -> refreshAll(call, "transporters", "transporter"));

        h.put("HypervisorDiscovery.refresh", call -> {
            String vid = text(call.arg(0), "");
            for (String service : DISCOVERY) {
                for (JsonNode item : inventory(call, service)) {
                    if (item.path("vid").asText().equals(vid)) {
                        stub.event(call, "inventory item " + vid + " \"" + item.path("name").asText() + "\" refresh started");
                        return null;
                    }
                }
            }
            throw new Refused("Unknown inventory item: " + vid);
        });
        h.put("HypervisorDiscovery.refreshAll", call -> {
            stub.event(call, "inventory refresh of all "
                    + DISCOVERY.stream().mapToInt(service -> inventory(call, service).size()).sum() + " items started");
            return null;
        });
        for (String service : DISCOVERY) {
            h.put(service + ".getDiscoveryItems", call -> {
                ObjectNode answer = JSON.createObjectNode();
                answer.set("items", inventory(call, service).deepCopy());
                return answer;
            });
            h.put(service + ".getDiscoveryItem", call -> {
                String id = String.valueOf(id(call.arg(0), "inventory item"));
                for (JsonNode item : inventory(call, service)) {
                    if (item.path("vid").asText().endsWith(":" + id)) {
                        return item.deepCopy();
                    }
                }
                throw new Refused("Unknown inventory item: " + id);
            });
        }
    }

    // ------------------------------------------------------------------ jobs

    private ObjectNode job(Call call, long id) {
        return find(array(call.tenant(), "jobs"), id, "job");
    }

    /** The jobs of the ids, in the order asked; refused as a whole when one is unknown. */
    private List<ObjectNode> jobs(Call call, JsonNode ids) {
        if (!ids.isArray() || ids.isEmpty()) {
            throw new Refused("No job ids were given.");
        }
        List<ObjectNode> jobs = new ArrayList<>();
        ids.forEach(id -> jobs.add(job(call, id(id, "job"))));
        return jobs;
    }

    /** A null group id stands for the tenant's top group, the only group there is. */
    private static void topGroup(JsonNode groupId) {
        if (!groupId.isNull() && !groupId.isMissingNode()) {
            throw new Refused("Unknown job group: " + groupId.asText() + ".");
        }
    }

    private JsonNode groupInfo(Call call) {
        JsonNode groupIds = call.arg(0);
        ArrayNode groups = JSON.createArrayNode();
        for (int i = 0; i < Math.max(1, groupIds.size()); i++) {
            topGroup(groupIds.path(i));
            ArrayNode ids = groups.addObject().putArray("childJobIds");
            array(call.tenant(), "jobs").forEach(job -> ids.add(job.path("id").asLong()));
        }
        return children(groups);
    }

    private JsonNode enableJobs(Call call) {
        boolean enable = call.arg(1).asBoolean();
        for (ObjectNode job : jobs(call, call.arg(0))) {
            job.put("enabled", enable);
            stub.event(call, describe("job", job) + (enable ? " enabled" : " disabled"));
        }
        return null;
    }

    private JsonNode runJobs(Call call) {
        JsonNode request = call.arg(0);
        List<ObjectNode> jobs = jobs(call, request.path("jobIds"));
        for (ObjectNode job : jobs) {
            if (!job.path("enabled").asBoolean()) {
                throw new Refused("Job " + job.path("id").asLong() + " is disabled, so it cannot be started.");
            } else if ("RUNNING".equals(job.path("crState").asText())) {
                throw new Refused("Job " + job.path("id").asLong() + " is already running.");
            }
        }
        for (ObjectNode job : jobs) {
            job.put("crState", "RUNNING").put("crProgress", 0.0);
            stub.event(call, describe("job", job) + " started (run type " + text(request.path("runType"), "default")
                    + ", backup type " + text(request.path("backupType"), "default") + ", full backup mode "
                    + text(request.path("fullBackupMode"), "default") + ")");
        }
        return null;
    }

    private JsonNode stopJobs(Call call) {
        List<ObjectNode> jobs = jobs(call, call.arg(0).path("jobIds"));
        for (ObjectNode job : jobs) {
            if (!"RUNNING".equals(job.path("crState").asText())) {
                throw new Refused("Job " + job.path("id").asLong() + " is not running.");
            }
        }
        for (ObjectNode job : jobs) { // the stopped run becomes the last run: all its VMs (vmCount) stopped
            job.put("crState", "WAITING_SCHEDULE").putNull("crProgress");
            job.put("hasLastRun", true).put("lrState", "STOPPED").put("lrVmOk", 0).put("lrVmFailed", 0)
                    .put("lrVmStopped", job.path("vmCount").asInt());
            stub.event(call, describe("job", job) + " stopped");
        }
        return null;
    }

    // ------------------------------------------------------------------ reports, mail, bundles

    private static String format(JsonNode format) {
        String name = text(format, "PDF");
        if (!name.equals("PDF") && !name.equals("CSV")) {
            throw new Refused("Unknown report format: " + name + ".");
        }
        return name;
    }

    /** The report file of one job, or of every job of the tenant when the job is null. */
    private JsonNode report(Call call, ObjectNode job, String format) throws Exception {
        List<JsonNode> jobs = new ArrayList<>();
        (job == null ? array(call.tenant(), "jobs") : List.<JsonNode>of(job)).forEach(jobs::add);
        String title = job == null ? "Overview report of tenant " + call.tenantName()
                : "Report of " + describe("job", job) + ", tenant " + call.tenantName();
        String name = (job == null ? "overview-report." : "job-" + job.path("id").asLong() + "-report.") + format.toLowerCase();
        return file(name, format.equals("CSV") ? StubDocuments.csv(jobs) : StubDocuments.pdf(title, jobs));
    }

    /** The address to mail to: the one given, else the tenant's default; refused when mail is not set up. */
    private String recipient(Call call, JsonNode toEmail) {
        if (!call.tenant().path("mailConfigured").asBoolean()) {
            throw new Refused("Email is not configured for tenant " + call.tenantName() + ", so nothing can be mailed.");
        }
        return text(toEmail, call.tenant().path("mailRecipient").asText());
    }

    /** Mail is not sent: it is recorded as an event naming the recipient and the attachments. */
    private void mail(Call call, String to, String subject, JsonNode... files) {
        List<String> attachments = new ArrayList<>();
        for (JsonNode file : files) {
            attachments.add(file.path("name").asText() + " (" + size(file) + " bytes)");
        }
        stub.event(call, "mail to " + to + ": " + subject + ", attachment " + String.join(", ", attachments));
    }

    private JsonNode exportBundle(Call call) throws Exception {
        JsonNode request = call.arg(0);
        ObjectNode export = JSON.createObjectNode().put("tenant", call.tenantName())
                .put("uuid", call.tenant().path("uuid").asText()).put("exported", Instant.now().toString());
        for (String part : List.of("jobs", "repositories", "transporters", "inventory")) {
            export.set(part, call.tenant().has(part) ? call.tenant().get(part).deepCopy() : JSON.createObjectNode());
        }
        JsonNode file = file("configuration-export-" + StubDocuments.safe(call.tenantName()) + ".json",
                JSON.writerWithDefaultPrettyPrinter().writeValueAsBytes(export));
        switch (text(request.path("target"), "FILE")) {
            case "FILE":
                return file;
            case "EMAIL":
                mail(call, recipient(call, request.path("toEmail")), "configuration export", file);
                return null;
            default:
                throw new Refused("Unknown export target: " + request.path("target").asText() + ".");
        }
    }

    private JsonNode supportBundle(Call call) throws Exception {
        JsonNode request = call.arg(0);
        String target = text(request.path("target"), "FILE");
        if (!List.of("FILE", "EMAIL", "AUTO").contains(target)) {
            throw new Refused("Unknown support bundle target: " + target + ".");
        }
        boolean allTenants = request.path("includeAllTenantLogs").asBoolean();
        if (allTenants && !call.session().master()) {
            throw new Refused("Only a master user may include the logs of all tenants.");
        }
        String ticket = text(call.arg(1), "none");
        StringBuilder about = new StringBuilder("Support bundle of the stand-in director\n");
        about.append(String.format("Tenant: %s (uuid %s)%nCreated: %s%nDescription: %s%nClient info: %s%nClient name: %s%nTicket: %s%n",
                call.tenantName(), call.tenant().path("uuid").asText(), Instant.now(), text(request.path("description"), ""),
                text(request.path("apiClientInfo"), ""), call.clientName() == null ? "" : call.clientName(), ticket));
        for (String flag : List.of("includeAllTenantLogs", "includeAllTenantDatabases", "includeMainDatabase",
                "includeRepositoryMetadata")) {
            about.append(flag).append(": ").append(request.path(flag).asBoolean()).append('\n');
        }
        Map<String, String> entries = new LinkedHashMap<>(Map.of("bundle.txt", about.toString()));
        for (ObjectNode tenant : allTenants ? stub.tenants() : List.of(call.tenant())) {
            entries.put("logs/" + StubDocuments.safe(tenant.path("name").asText()) + ".log", tenantLog(tenant));
        }
        JsonNode file = file("support-bundle-" + StubDocuments.safe(call.tenantName()) + ".zip", StubDocuments.zip(entries));
        if (target.equals("FILE")) {
            return file;
        } else if (target.equals("EMAIL")) {
            mail(call, recipient(call, request.path("toEmail")), "support bundle", file);
        } else {
            stub.event(call, "support bundle " + file.path("name").asText() + " (" + size(file)
                    + " bytes) sent to support, ticket " + ticket);
        }
        return null;
    }

    /** A tenant's "log": its state as it is now, then its events. */
    private String tenantLog(ObjectNode tenant) {
        StringBuilder log = new StringBuilder(String.format("Tenant %s (id %s, uuid %s): enabled %s, state %s, alarms %s%n",
                tenant.path("name").asText(), tenant.path("id").asText(), tenant.path("uuid").asText(),
                tenant.path("enabled").asBoolean(), tenant.path("state").asText(), tenant.path("alarmState").asText()));
        for (JsonNode job : array(tenant, "jobs")) {
            log.append(String.format("%s: enabled %s, current run %s, last run %s%n", describe("Job", job),
                    job.path("enabled").asBoolean(), text(job.path("crState"), "none"),
                    job.path("hasLastRun").asBoolean() ? job.path("lrState").asText() : "none"));
        }
        for (JsonNode repository : array(tenant, "repositories")) {
            log.append(String.format("%s: attached %s, state %s, status %s%n", describe("Repository", repository),
                    repository.path("attached").asBoolean(), repository.path("state").asText(),
                    repository.path("status").asText()));
        }
        for (JsonNode transporter : array(tenant, "transporters")) {
            log.append(String.format("%s: state %s, status %s%n", describe("Transporter", transporter),
                    transporter.path("state").asText(), transporter.path("status").asText()));
        }
        log.append("Events:\n");
        stub.eventsOf(tenant.path("uuid").asText()).forEach(line -> log.append("  ").append(line).append('\n'));
        return log.toString();
    }

    // ------------------------------------------------------------------ repositories, transporters, inventory

    /** A ListResponse of the items, narrowed by a ListRequest's filter.itemId when there is one. */
    private static JsonNode list(ArrayNode items, JsonNode request, String[] fields) {
        JsonNode itemId = request.path("filter").path("itemId");
        ArrayNode children = JSON.createArrayNode();
        for (JsonNode item : items) {
            if (!itemId.isNumber() || item.path("id").asLong() == itemId.asLong()) {
                children.add(pick(item, fields));
            }
        }
        return children(children);
    }

    private ObjectNode repository(Call call, JsonNode id) {
        return find(array(call.tenant(), "repositories"), id(id, "repository"), "repository");
    }

    private JsonNode attach(Call call, boolean attach) {
        ObjectNode repository = repository(call, call.arg(0));
        repository.put("attached", attach);
        stub.event(call, describe("repository", repository) + (attach ? " attached" : " detached"));
        return null;
    }

    /** Marks a repository or a transporter as updating, with an event naming it when asked. */
    private JsonNode refresh(Call call, ObjectNode item, String kind, boolean withEvent) {
        item.put("status", "UPDATING").put("progress", 0.0);
        if (kind.equals("repository")) {
            item.put("operationStart", System.currentTimeMillis());
        }
        if (withEvent) {
            stub.event(call, describe(kind, item) + " refresh started");
        }
        return null;
    }

    private JsonNode refreshAll(Call call, String list, String kind) {
        array(call.tenant(), list).forEach(item -> refresh(call, (ObjectNode) item, kind, false));
        stub.event(call, "refresh of all " + array(call.tenant(), list).size() + " " + list + " started");
        return null;
    }

    private JsonNode startMaintenance(Call call) {
        JsonNode request = call.arg(0);
        ObjectNode repository = repository(call, request.path("id"));
        if (!repository.path("attached").asBoolean()) {
            throw new Refused("Repository " + repository.path("id").asLong() + " is detached, so no maintenance can run on it.");
        }
        List<String> chosen = IntStream.range(0, MAINTENANCE.size())
                .filter(i -> request.path(MAINTENANCE_FLAGS.get(i)).asBoolean()).mapToObj(MAINTENANCE::get).toList();
        if (chosen.isEmpty()) {
            throw new Refused("No maintenance operation was chosen.");
        }
        repository.put("status", chosen.get(0)).put("progress", 0.0).put("operationStart", System.currentTimeMillis());
        stub.event(call, "maintenance of " + describe("repository", repository) + " started: " + String.join(", ", chosen)
                + (request.path("interruptSpaceReclaim").asBoolean() ? " (interrupting space reclaim)" : ""));
        return null;
    }

    private JsonNode stopMaintenance(Call call) {
        ObjectNode repository = repository(call, call.arg(0));
        String status = repository.path("status").asText();
        if (!MAINTENANCE.contains(status)) {
            throw new Refused("No maintenance is running on repository " + repository.path("id").asLong() + ".");
        }
        repository.put("status", "STOPPING_" + status);
        stub.event(call, "maintenance of " + describe("repository", repository) + " stopping (" + status + ")");
        return null;
    }

    private static ArrayNode inventory(Call call, String service) {
        return array(call.tenant().path("inventory"), service);
    }

    private static ObjectNode find(ArrayNode items, long id, String kind) {
        for (JsonNode item : items) {
            if (item.path("id").isNumber() && item.path("id").asLong() == id) {
                return (ObjectNode) item;
            }
        }
        throw new Refused("Unknown " + kind + ": " + id + ".");
    }

    /** @return for example: job 1 "Daily VMware backup", or transporter 2 "host" */
    private static String describe(String kind, JsonNode item) {
        return kind + " " + item.path("id").asLong() + " \"" + item.path(item.has("host") ? "host" : "name").asText() + "\"";
    }
}

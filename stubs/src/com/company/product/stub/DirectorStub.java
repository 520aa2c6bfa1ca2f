/*
 * STAND-IN FOR THE DIRECTOR. This is not the director: it is a small HTTPS server that answers the
 * CLI's remote calls from a JSON data file, so that every CLI command can be run and tested
 * without one. It keeps its state in memory, changes it when a call asks, and never writes the
 * data file back.
 */
package com.company.product.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in director: Ext Direct style calls ({@code POST /direct/router}) over HTTPS on the
 * loopback address. This class holds the protocol, the sessions, authentication and the tenants;
 * {@link DirectorServices} answers the other services.
 */
public final class DirectorStub {

    static final ObjectMapper JSON = new ObjectMapper();
    static final String MASTER_UUID = "0";
    private static final String ROUTER = "/direct/router";
    private static final String COOKIE = "DIRECTORSESSION";
    private static final String[] TENANT_FIELDS = {"id", "uuid", "name", "enabled", "state", "status", "alarmState",
            "alarmCounters", "allocated", "allocatedForRtr"};

    /** A refused call: answered as an exception carrying this plain message. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /** A login of a user, whose tenant is the user's tid; started is its System.nanoTime. */
    record Session(String id, ObjectNode user, long started) {
        String tenantUuid() {
            return user.path("tid").asText();
        }

        boolean master() {
            return MASTER_UUID.equals(tenantUuid());
        }
    }

    /** One remote call: its arguments, its session (null for a login), and the tenant it acts for. */
    record Call(JsonNode data, Session session, ObjectNode tenant, String clientName) {
        JsonNode arg(int index) {
            return data.path(index);
        }

        String tenantName() {
            return tenant.path("name").asText();
        }
    }

    interface Handler {
        JsonNode handle(Call call) throws Exception;
    }

    private record Event(String tenantUuid, String line) {
    }

    private record Reply(int status, JsonNode body, String newSession) {
    }

    private final ObjectNode data;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** Logins that wait for their two-factor code. */
    private final Map<String, Session> pending = new HashMap<>();
    /** How long a session lasts: for ever, unless a test sets it. */
    private long sessionNanos = Long.MAX_VALUE;
    /** The session id that the call being answered hands out, if any. */
    private String newSession;
    private final List<Event> events = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final ExecutorService executor;
    private final HttpsServer server;

    private DirectorStub(int port, Path dataFile) throws Exception {
        data = (ObjectNode) JSON.readTree(dataFile.toFile());
        handlers.put("AuthenticationManagement.login", this::login);
        handlers.put("AuthenticationManagement.loginTwoFa", this::loginTwoFa);
        handlers.put("MultitenancyManagement.getTenants", this::getTenants);
        handlers.put("MultitenancyManagement.enable", call -> setTenantEnabled(call, true));
        handlers.put("MultitenancyManagement.disable", call -> setTenantEnabled(call, false));
        new DirectorServices(this).register(handlers);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "director-stub");
            thread.setDaemon(true);
            return thread;
        });
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", this::exchange);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the stand-in on the loopback address; port 0 takes a free port. The data file is only read. */
    public static DirectorStub start(int port, Path dataFile) throws Exception {
        return new DirectorStub(port, dataFile);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Ends every session, new ones too, once it has lasted this long. */
    public synchronized void setSessionLifetime(Duration lifetime) {
        sessionNanos = lifetime.toNanos();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** @return the event lines so far, oldest first: state changes, mails, support sends, licence attempts, refreshes */
    public synchronized List<String> events() {
        return events.stream().map(Event::line).toList();
    }

    /** Arguments: [port, default 4443] [data file, default stubs/director-data.json]. Runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 4443;
        Path dataFile = Path.of(args.length > 1 ? args[1] : "stubs/director-data.json");
        DirectorStub stub = start(port, dataFile);
        System.out.println("[director-stub] stand-in director listening on https://localhost:" + stub.getPort() + ROUTER
                + " (127.0.0.1 only; data: " + dataFile + ")");
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("director.stub.keystore",
                "stubs/director-stub.p12")))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    // ------------------------------------------------------------------ protocol

    private void exchange(HttpExchange exchange) throws IOException {
        try (exchange) {
            Reply reply;
            JsonNode request = null;
            if (!ROUTER.equals(exchange.getRequestURI().getPath()) || !"POST".equals(exchange.getRequestMethod())) {
                reply = new Reply(404, message("Only POST " + ROUTER + " is answered here."), null);
            } else {
                try {
                    request = JSON.readTree(exchange.getRequestBody());
                } catch (IOException e) {
                    // answered as a bad request below
                }
                if (request == null || !request.isObject()) {
                    reply = new Reply(400, message("The request is not a JSON object."), null);
                } else {
                    synchronized (this) {
                        reply = answer(request, sessionId(exchange), exchange.getRequestHeaders().getFirst("X-Tenant-Id"),
                                exchange.getRequestHeaders().getFirst("X-Client-Name"));
                    }
                }
            }
            if (reply.newSession() != null) {
                exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + reply.newSession() + "; Path=/; HttpOnly");
            }
            byte[] body = JSON.writeValueAsBytes(reply.body());
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(reply.status(), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private Reply answer(JsonNode request, String sessionId, String tenantHeader, String clientName) {
        String action = request.path("action").asText();
        String method = request.path("method").asText();
        ObjectNode reply = JSON.createObjectNode().put("type", "rpc");
        reply.set("tid", request.path("tid").deepCopy());
        reply.put("action", action).put("method", method);
        try {
            Handler handler = handlers.get(action + "." + method);
            if (handler == null) {
                throw new Refused(handlers.keySet().stream().anyMatch(key -> key.startsWith(action + "."))
                        ? "Unknown method " + method + " of action " + action + "." : "Unknown action: " + action + ".");
            }
            boolean login = action.equals("AuthenticationManagement");
            Session session = sessionId == null ? null : (method.equals("loginTwoFa") ? pending : sessions).get(sessionId);
            if (session != null && System.nanoTime() - session.started() >= sessionNanos) { // expired: logged out
                (method.equals("loginTwoFa") ? pending : sessions).remove(sessionId);
                session = null;
            }
            if (session == null && !(login && method.equals("login"))) {
                return new Reply(401, message(login ? "No login waits for a two-factor code." : "Not logged in."), null);
            }
            newSession = null;
            reply.set("result", handler.handle(new Call(request.path("data").isArray() ? request.get("data")
                    : JSON.createArrayNode(), session, login ? null : actingTenant(session, tenantHeader),
                    clientName)));
            return new Reply(200, reply, newSession);
        } catch (Refused e) {
            return new Reply(200, exception(reply, e.getMessage()), null);
        } catch (Exception e) {
            e.printStackTrace();
            return new Reply(200, exception(reply, "The stand-in director failed on this call: " + e), null);
        }
    }

    private static ObjectNode exception(ObjectNode reply, String message) {
        ObjectNode answer = JSON.createObjectNode().put("type", "exception");
        answer.set("tid", reply.get("tid"));
        return answer.put("action", reply.path("action").asText()).put("method", reply.path("method").asText())
                .put("message", message);
    }

    private static ObjectNode message(String text) {
        return JSON.createObjectNode().put("message", text);
    }

    private static String sessionId(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(COOKIE)) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    /** The tenant of the X-Tenant-Id header, else the session's own; only a master session may act for another. */
    private ObjectNode actingTenant(Session session, String header) {
        String uuid = header == null || header.isBlank() ? session.tenantUuid() : header.trim();
        ObjectNode tenant = tenantByUuid(uuid);
        if (tenant == null) {
            throw new Refused("Unknown tenant: " + uuid + ".");
        }
        if (!session.master() && !uuid.equals(session.tenantUuid())) {
            throw new Refused("A user of tenant " + tenantByUuid(session.tenantUuid()).path("name").asText()
                    + " may not act for another tenant.");
        }
        return tenant;
    }

    // ------------------------------------------------------------------ authentication

    private JsonNode login(Call call) {
        ObjectNode user = null;
        for (JsonNode candidate : data.path("users")) {
            if (candidate.path("username").asText().equals(call.arg(0).asText())) {
                user = (ObjectNode) candidate;
            }
        }
        if (user == null || !user.path("password").asText().equals(call.arg(1).asText())) {
            return loginAnswer("FAILED", "Invalid username or password.", null);
        }
        ObjectNode tenant = tenantByUuid(user.path("tid").asText());
        if (tenant == null || !tenant.path("enabled").asBoolean()) {
            return loginAnswer("FAILED", "The tenant is disabled.", null);
        }
        boolean twoFa = user.path("twoFa").path("enabled").asBoolean();
        if (twoFa && !user.path("twoFa").path("configured").asBoolean()) {
            return loginAnswer("REQUEST_SETUP_TWO_FA", null, user);
        }
        byte[] id = new byte[24];
        random.nextBytes(id);
        newSession = HexFormat.of().formatHex(id);
        (twoFa ? pending : sessions).put(newSession, new Session(newSession, user, System.nanoTime()));
        return loginAnswer(twoFa ? "REQUEST_LOGIN_TWO_FA" : "OK", null, user);
    }

    private JsonNode loginTwoFa(Call call) {
        String code = call.session().user().path("twoFa").path("code").asText(null);
        if (code == null || !code.equals(call.arg(0).path("code").asText(null))) {
            return loginAnswer("FAILED", "Invalid two-factor code.", null);
        }
        sessions.put(call.session().id(), pending.remove(call.session().id()));
        return loginAnswer("OK", null, call.session().user());
    }

    private static ObjectNode loginAnswer(String result, String reason, ObjectNode user) {
        ObjectNode answer = JSON.createObjectNode().put("result", result).put("reason", reason);
        if (user != null) {
            answer.putObject("userInfo").put("tid", user.path("tid").asText()).putObject("twoFaInfo")
                    .put("enabled", user.path("twoFa").path("enabled").asBoolean())
                    .put("configured", user.path("twoFa").path("configured").asBoolean());
        }
        return answer;
    }

    // ------------------------------------------------------------------ tenants

    private JsonNode getTenants(Call call) {
        String wanted = text(call.arg(0).path("tenantId"), null);
        ArrayNode children = JSON.createArrayNode();
        for (ObjectNode tenant : tenants()) {
            String uuid = tenant.path("uuid").asText();
            if ((call.session().master() || uuid.equals(call.session().tenantUuid()))
                    && (wanted == null || tenant.path("id").asText().equals(wanted) || uuid.startsWith(wanted))) {
                children.add(pick(tenant, TENANT_FIELDS));
            }
        }
        return children(children);
    }

    private JsonNode setTenantEnabled(Call call, boolean enabled) {
        if (!call.session().master()) {
            throw new Refused("Only a master user may enable or disable tenants.");
        }
        long id = id(call.arg(0), "tenant");
        ObjectNode tenant = tenants().stream().filter(t -> t.path("id").isNumber() && t.path("id").asLong() == id)
                .findFirst().orElseThrow(() -> new Refused("Unknown tenant: " + id + "."));
        String uuid = tenant.path("uuid").asText();
        if (!enabled && MASTER_UUID.equals(uuid)) {
            throw new Refused("The master tenant cannot be disabled.");
        }
        tenant.put("enabled", enabled);
        if (!enabled) { // its users are logged out
            sessions.values().removeIf(session -> session.tenantUuid().equals(uuid));
            pending.values().removeIf(session -> session.tenantUuid().equals(uuid));
        }
        event(uuid, call.tenantName() + ": tenant " + tenant.path("name").asText() + " (id " + id + ") "
                + (enabled ? "enabled" : "disabled"));
        return null;
    }

    // ------------------------------------------------------------------ shared with DirectorServices

    JsonNode data() {
        return data;
    }

    List<ObjectNode> tenants() {
        List<ObjectNode> tenants = new ArrayList<>();
        data.path("tenants").forEach(tenant -> tenants.add((ObjectNode) tenant));
        return tenants;
    }

    ObjectNode tenantByUuid(String uuid) {
        return tenants().stream().filter(t -> t.path("uuid").asText().equals(uuid)).findFirst().orElse(null);
    }

    /** Records an event of the call's tenant, prefixed with the tenant's name. */
    void event(Call call, String what) {
        event(call.tenant().path("uuid").asText(), call.tenantName() + ": " + what);
    }

    synchronized void event(String tenantUuid, String line) {
        events.add(new Event(tenantUuid, line));
        System.out.println("[director-stub] " + line);
    }

    synchronized List<String> eventsOf(String tenantUuid) {
        return events.stream().filter(e -> e.tenantUuid().equals(tenantUuid)).map(Event::line).toList();
    }

    /** @return a copy of the named fields of the item (absent ones left out) */
    static ObjectNode pick(JsonNode item, String... fields) {
        ObjectNode copy = JSON.createObjectNode();
        for (String field : fields) {
            if (item.has(field)) {
                copy.set(field, item.get(field).deepCopy());
            }
        }
        return copy;
    }

    /** @return a ListResponse: {children: [...]} */
    static ObjectNode children(ArrayNode items) {
        ObjectNode list = JSON.createObjectNode();
        list.set("children", items);
        return list;
    }

    /** @return the array under the name, or an empty detached one */
    static ArrayNode array(JsonNode parent, String name) {
        return parent.get(name) instanceof ArrayNode array ? array : JSON.createArrayNode();
    }

    /** @return the id the argument carries; refused when there is none */
    static long id(JsonNode argument, String what) {
        if (argument.isIntegralNumber() || argument.isTextual() && argument.asText().matches("-?\\d+")) {
            return argument.asLong();
        }
        throw new Refused("A " + what + " id is required.");
    }

    /** @return the text, or the fallback for a null, missing or blank one */
    static String text(JsonNode node, String fallback) {
        return node == null || node.isNull() || node.isMissingNode() || node.asText().isBlank() ? fallback : node.asText();
    }

    /** @return a java.io.File as it crosses the wire: {name, content in base64} */
    static ObjectNode file(String name, byte[] content) {
        return JSON.createObjectNode().put("name", name).put("content", Base64.getEncoder().encodeToString(content));
    }

    /** @return the size of a file node's content */
    static int size(JsonNode file) {
        return Base64.getDecoder().decode(file.path("content").asText("")).length;
    }
}

/*
 * Turns calls on Java interfaces into Ext Direct RPC requests over HTTP(S). build wraps an
 * interface in a dynamic proxy whose handler passes each call to call. call builds the JSON
 * envelope, posts it to the router URL with tenant, client and cookie headers, and checks the HTTP
 * status and the envelope type before returning the result node. The handler then converts that
 * node to the method's generic return type with the shared mapper. All proxies from one builder
 * share its host, port, tenant id, call counter and session cookie.
 */
package com.company.product.direct.client;

import com.company.product.direct.client.exception.RpcException;
import com.company.product.direct.client.exception.RpcNotLoggedException;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Builds proxies of the director's service interfaces. Each method call on a proxy is one Ext
 * Direct remote call: a JSON POST to the router, whose answer becomes the method's return type.
 * The tenant id and the client name go with every call, and the session cookie that the director
 * sets is kept here and sent back with the calls that follow.
 */
public class ExtDirectAdaptorBuilder {

    private static final String DEFAULT_SCHEME = "https";
    private static final String DEFAULT_ROUTER_PATH = "/direct/router";
    private static final int DEFAULT_CONNECT_TIMEOUT = 30000;
    private static final int DEFAULT_READ_TIMEOUT = 600000;

    private static final String TENANT_HEADER = "X-Tenant-Id";
    private static final String CLIENT_HEADER = "X-Client-Name";

    /**
     * One mapper shared by every proxy of this builder, both for writing requests and for
     * converting answers.
     */
    private final ObjectMapper mapper = createMapper();
    /**
     * Numbers the envelopes 1, 2, 3 and so on across all proxies of this builder. It goes out as
     * the envelope's "tid" and is unrelated to the field tid, which is the tenant id sent as a
     * header.
     */
    private final AtomicInteger callCounter = new AtomicInteger();

    /**
     * host, port and tid are not final: the setters change them, and every later call of every
     * proxy uses the new values.
     */
    private String host;
    private int port;
    private String tid;
    private final String clientName;
    private final String scheme;
    private final String routerPath;
    private final SSLSocketFactory sslSocketFactory;
    private final int connectTimeout;
    private final int readTimeout;
    /**
     * Holds only the name=value part of the latest Set-Cookie. It is sent as the Cookie header of
     * each later call until another Set-Cookie replaces it.
     */
    private String sessionCookie;

    /**
     * The settings after the client name may be null, for their defaults: https, /direct/router,
     * the JVM's own SSL socket factory, and 30 s to connect and 10 min to read an answer.
     */
    public ExtDirectAdaptorBuilder(String host, int port, String tid, String clientName, String scheme, String routerPath,
                                   SSLSocketFactory sslSocketFactory, Integer connectTimeout, Integer readTimeout) {
        this.host = host;
        this.port = port;
        this.tid = tid;
        this.clientName = clientName;
        this.scheme = scheme == null ? DEFAULT_SCHEME : scheme;
        this.routerPath = routerPath == null ? DEFAULT_ROUTER_PATH : routerPath;
        // Kept even when null; call then leaves the connection's own default factory in place.
        this.sslSocketFactory = sslSocketFactory;
        this.connectTimeout = connectTimeout == null ? DEFAULT_CONNECT_TIMEOUT : connectTimeout;
        this.readTimeout = readTimeout == null ? DEFAULT_READ_TIMEOUT : readTimeout;
    }

    public ExtDirectAdaptorBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    public ExtDirectAdaptorBuilder setPort(int port) {
        this.port = port;
        return this;
    }

    public ExtDirectAdaptorBuilder setTid(String tid) {
        this.tid = tid;
        return this;
    }

    /**
     * @return a proxy whose calls go to the director's action of the interface's simple name
     */
    public <T> T build(Class<T> serviceInterface) {
        // The handler reads this builder's fields at call time rather than copying them, so
        // setHost, setPort or setTid after build also redirect proxies already built.
        return serviceInterface.cast(Proxy.newProxyInstance(serviceInterface.getClassLoader(), new Class<?>[]{serviceInterface},
                (proxy, method, args) -> {
                    // Object's methods run on the builder instead of going to the director, so
                    // toString and hashCode give the builder's values.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    // The action is the interface's simple name and the method is its Java name.
                    // Overloads are not told apart, since only the name and the argument values go
                    // out.
                    JsonNode result = call(serviceInterface.getSimpleName(), method.getName(), args);
                    // A void method, or a missing or JSON-null result, yields null. The exception
                    // is a primitive boolean return, which yields false, because a proxy returning
                    // null for a primitive type throws NullPointerException.
                    if (method.getReturnType() == void.class || result == null || result.isNull()) {
                        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                    // Building the type from the generic return type keeps its type arguments. For
                    // example, ListResponse<TransporterHostShortDto> gets its children as DTO
                    // objects rather than maps.
                    return mapper.convertValue(result, mapper.constructType(method.getGenericReturnType()));
                }));
    }

    private JsonNode call(String action, String method, Object[] args) throws IOException {
        ObjectNode request = mapper.createObjectNode();
        request.put("action", action);
        request.put("method", method);
        // A proxy passes args as null for a method with no parameters. Sending an empty array
        // instead keeps data a JSON array in every request.
        request.set("data", mapper.valueToTree(args == null ? new Object[0] : args));
        request.put("type", "rpc");
        request.put("tid", callCounter.incrementAndGet());

        // A new connection is opened for each call, built from the current scheme, host, port and
        // router path.
        HttpURLConnection connection = (HttpURLConnection) new URL(scheme, host, port, routerPath).openConnection();
        // The custom factory applies only to HTTPS connections. With http, or with a null factory,
        // the JVM defaults stay in use.
        if (connection instanceof HttpsURLConnection && sslSocketFactory != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        // The tenant and client headers are left off entirely when their values are null.
        if (tid != null) {
            connection.setRequestProperty(TENANT_HEADER, tid);
        }
        if (clientName != null) {
            connection.setRequestProperty(CLIENT_HEADER, clientName);
        }
        if (sessionCookie != null) {
            connection.setRequestProperty("Cookie", sessionCookie);
        }
        // The body must be fully written and its stream closed before getResponseCode, which sends
        // the request and reads the status.
        try (OutputStream out = connection.getOutputStream()) {
            mapper.writeValue(out, request);
        }

        int status = connection.getResponseCode();
        // The cookie is read before the status checks, so a Set-Cookie is stored even on an error
        // answer such as 401.
        String cookie = connection.getHeaderField("Set-Cookie");
        if (cookie != null) {
            // Drops the attributes after the first semicolon. For example, "SID=abc; Path=/;
            // HttpOnly" is stored as "SID=abc".
            sessionCookie = cookie.split(";", 2)[0];
        }
        // 401 is checked first and gets its own subtype, so callers can tell a missing session
        // apart from other failures. Both exceptions are unchecked.
        if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw new RpcNotLoggedException(connection.getResponseMessage());
        }
        if (status != HttpURLConnection.HTTP_OK) {
            throw new RpcException(action + "." + method + ": HTTP " + status + " " + connection.getResponseMessage());
        }
        JsonNode response;
        try (InputStream in = connection.getInputStream()) {
            response = mapper.readTree(in);
        }
        // An HTTP 200 can still carry a failure: an envelope of type exception becomes an
        // RpcException with the envelope's message. path() yields a missing node rather than null,
        // so an absent type or message reads as empty text.
        if ("exception".equals(response.path("type").asText())) {
            throw new RpcException(response.path("message").asText());
        }
        // get returns Java null when the envelope has no result field, which the proxy handler
        // treats like JSON null.
        return response.get("result");
    }

    /**
     * Jackson reads and writes the fields of the DTOs. A File crosses as its name and base64
     * content; a received one is written under its own name into a new temporary folder.
     */
    private static ObjectMapper createMapper() {
        SimpleModule files = new SimpleModule();
        files.addSerializer(File.class, new JsonSerializer<File>() {
            @Override
            public void serialize(File file, JsonGenerator gen, SerializerProvider serializers) throws IOException {
                gen.writeStartObject();
                gen.writeStringField("name", file.getName());
                // Reads the whole file into memory and writes it as a base64 text, which is
                // Jackson's form for binary fields and what the deserializer decodes.
                gen.writeBinaryField("content", Files.readAllBytes(file.toPath()));
                gen.writeEndObject();
            }
        });
        files.addDeserializer(File.class, new JsonDeserializer<File>() {
            @Override
            public File deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
                JsonNode node = parser.readValueAsTree();
                // new File(name).getName() keeps only the last segment of the sent name. For
                // example, "a/b/report.pdf" is written as report.pdf, inside a fresh temporary
                // directory created for each received file.
                File file = new File(Files.createTempDirectory("cli").toFile(), new File(node.get("name").asText()).getName());
                Files.write(file.toPath(), Base64.getDecoder().decode(node.get("content").asText()));
                return file;
            }
        });
        // Turns all auto-detection off, then turns field detection on for any visibility. As a
        // result, private fields are read and written while getters and setters are ignored, and
        // unknown properties in answers are skipped instead of failing.
        return new ObjectMapper()
                .registerModule(files)
                .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
                .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }
}

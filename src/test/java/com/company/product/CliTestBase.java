/*
 * Base of the end-to-end CLI tests. Before each test, it copies the sample director data into the
 * JUnit temp folder and starts DirectorStub on it; after each test, it stops the stub. Tests run
 * the CLI through cli, as, admin or piped, which add login and connection options and hand off to
 * exec. exec starts Bootstrap in a child JVM inside the temp folder, feeds it standard input,
 * waits up to 30 s, and returns the exit code and the merged output as a Result. assertEvent
 * checks what the stub recorded.
 */
package com.company.product;

import com.company.product.stub.DirectorStub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the stand-in director on a free port with a fresh copy of the sample data, and runs the
 * CLI as its user does: a child java process, in a folder of its own, trusting the stand-in.
 */
public abstract class CliTestBase {

    /**
     * Resolved against the JVM's working directory, so the tests must run from the project root
     * for the stubs/ paths to resolve.
     */
    private static final Path PROJECT = Path.of("").toAbsolutePath();

    protected DirectorStub director;
    /** The CLI's working folder. */
    @TempDir
    protected Path workDir;

    /**
     * Holds the exit code and the output, with stdout and stderr merged and cut to 20000 bytes.
     */
    protected record Result(int exitCode, String out) {

        public Result expect(int exitCode, String... texts) {
            // The whole output is the assertion message, so a failure shows what the CLI printed.
            assertEquals(exitCode, this.exitCode, out);
            for (String text : texts) {
                // Each text must appear somewhere in the output; their order is not checked.
                assertTrue(out.contains(text), "missing '" + text + "' in:\n" + out);
            }
            return this;
        }
    }

    @BeforeEach
    void startDirector() throws Exception {
        // A fresh copy per test lets a test change the data without touching the sample or
        // affecting the next test.
        Path data = workDir.resolve("director-data.json");
        Files.copy(PROJECT.resolve("stubs/director-data.json"), data, StandardCopyOption.REPLACE_EXISTING);
        // The stub is started with 0 as the port; withLogin reads the actual port back through
        // getPort.
        director = DirectorStub.start(0, data);
    }

    @AfterEach
    void stopDirector() {
        director.stop();
    }

    /** Asserts that the stand-in recorded an event holding the text. */
    protected void assertEvent(String text) {
        // Matches by substring against every recorded event, and a failure lists all events.
        assertTrue(director.events().stream().anyMatch(event -> event.contains(text)), director.events().toString());
    }

    /** The CLI with exactly these arguments. */
    protected Result cli(String... args) throws Exception {
        return exec(null, args);
    }

    /** The CLI against the stand-in, logged in as the given user. */
    protected Result as(String user, String password, String... args) throws Exception {
        return exec(null, withLogin(user, password, args));
    }

    /** The CLI against the stand-in, logged in as the master administrator. */
    protected Result admin(String... args) throws Exception {
        return as("admin", "admin123", args);
    }

    /** The CLI against the stand-in, with these lines on its standard input. */
    protected Result piped(String input, String... args) throws Exception {
        // No user is passed, so no credentials go on the command line; only the host, port and the
        // input reach the CLI.
        return exec(input, withLogin(null, null, args));
    }

    private String[] withLogin(String user, String password, String... args) {
        List<String> all = new ArrayList<>(Arrays.asList(args));
        if (user != null) {
            // Options go after the command's own arguments, so the command line reads: args, then
            // credentials when a user is given, then --host localhost --port N.
            all.addAll(List.of("--username", user, "--password", password));
        }
        all.addAll(List.of("--host", "localhost", "--port", String.valueOf(director.getPort())));
        return all.toArray(new String[0]);
    }

    private Result exec(String input, String... args) throws IOException, InterruptedException {
        // Uses the test JVM's java binary and class path, with the trust store under stubs/, so
        // the CLI's HTTPS calls accept the stub's certificate.
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"),
                "-Djavax.net.ssl.trustStore=" + PROJECT.resolve("stubs/director-stub-trust.p12"),
                "-Djavax.net.ssl.trustStorePassword=changeit",
                "com.company.product.bootstrap.Bootstrap"));
        command.addAll(Arrays.asList(args));
        // Output goes to a file rather than a pipe, so a CLI that prints a lot cannot block on a
        // full pipe buffer while the test waits.
        Path out = Files.createTempFile(workDir, "cli", ".out");
        Process process = new ProcessBuilder(command).directory(workDir.toFile()).redirectErrorStream(true)
                .redirectOutput(out.toFile()).start();
        // Standard input is always written and closed, even when empty, so a CLI that reads input
        // sees its end instead of waiting.
        try (OutputStream in = process.getOutputStream()) {
            in.write((input == null ? "" : input).getBytes(StandardCharsets.UTF_8));
        }
        // a CLI that hangs is ended, and fails on its exit code
        if (!process.waitFor(30, TimeUnit.SECONDS)) {
            // The second waitFor is needed because exitValue throws on a process that is still
            // running.
            process.destroyForcibly().waitFor();
        }
        try (InputStream printed = Files.newInputStream(out)) {
            // Reads at most 20000 bytes; a cut through a multi-byte character decodes as a
            // replacement character.
            return new Result(process.exitValue(), new String(printed.readNBytes(20000), StandardCharsets.UTF_8));
        }
    }
}

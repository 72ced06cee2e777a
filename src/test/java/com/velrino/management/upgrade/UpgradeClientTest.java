/*
 * Checks UpgradeClient end to end. Each test starts the client as a separate java process, using
 * the test JVM's own java home and class path, in the test's temporary folder, and captures its
 * exit code and both output streams. ManagementServerStandIn runs inside the test JVM, so it reads
 * and writes the same folder through absolute paths, and its log can be watched directly. Results
 * are judged by the exit code (0 or 255), the id printed on standard output, the messages on
 * standard error and the JSON files that the server writes.
 */
package com.velrino.management.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velrino.management.server.ManagementServerStandIn;
import com.velrino.management.upgrade.web_services.UpgradeSvcRemote;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs UpgradeClient.main as a user does, in a child JVM, against the management server stand-in.
 */
class UpgradeClientTest
{
    /**
     * One mapper, used to read the server's export files and to write the small export that the
     * import tests feed back.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * A new folder for each test, which is also the child's working directory, so a bare file name
     * such as change_ips.json written here is the file the client sees.
     */
    @TempDir
    Path dir;

    /**
     * The result of one client run: the exit code and the whole text of standard output and of
     * standard error.
     */
    record Run(int exit, String out, String err)
    {
        String id()
        {
            // Parses the trimmed standard output as a UUID and returns its canonical text, so it
            // throws unless the client printed exactly one id; calling it on its own is therefore
            // an assertion, and its result compares equal to the server's ids, which are UUID text
            // too.
            return UUID.fromString(out.trim()).toString();
        }
    }

    /**
     * Started once for the whole class; the child process of every test reaches it over the
     * loopback address.
     */
    @BeforeAll
    static void startServer()
    {
        ManagementServerStandIn.start();
    }

    private Run run(Map<String, String> env, String... args) throws Exception
    {
        // Runs the client's main class with the same java binary and class path as the tests, so
        // no separate build or install is needed.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                UpgradeClient.class.getName()));
        command.addAll(List.of(args));
        ProcessBuilder builder = new ProcessBuilder(command).directory(dir.toFile());
        // The builder's environment starts as a copy of the test JVM's own, so this adds to it
        // rather than replacing it: a variable set in the test JVM still reaches the child unless
        // a test overrides it.
        builder.environment().putAll(env);
        File out = dir.resolve("out.txt").toFile();
        File err = dir.resolve("err.txt").toFile();
        // Redirecting to a file truncates that file, so out.txt and err.txt hold only the latest
        // run, even when a test runs the client several times.
        Process process = builder.redirectOutput(out).redirectError(err).start();
        // Waits with no time limit; the files are read only after the process has ended, so their
        // text is complete.
        int exit = process.waitFor();
        return new Run(exit, Files.readString(out.toPath()), Files.readString(err.toPath()));
    }

    private Run run(String... args) throws Exception
    {
        return run(Map.of(), args);
    }

    /**
     * Paths handed to the client are absolute because the server opens them from the test JVM,
     * whose working directory is not this folder.
     */
    private String path(String name)
    {
        return dir.resolve(name).toString();
    }

    private JsonNode read(String name) throws IOException
    {
        return JSON.readTree(dir.resolve(name).toFile());
    }

    /**
     * Writes the smallest export that the server's import accepts, a single names key, always to
     * db.export, and returns its path; for example, export("x") gives a file whose import reports
     * "of names [x]".
     */
    private String export(String names) throws IOException
    {
        Files.writeString(dir.resolve("db.export"), JSON.writeValueAsString(Map.of("names", names)));
        return path("db.export");
    }

    @Test
    void exportWritesTheExportWithTheNamesSplitAndPrintsItsId() throws Exception
    {
        // -debug and -tunnel are expected back as debug and tunnelName set to true, and without
        // -legacy_service, legacy stays false.
        Run run = run("export", "localhost", path("db.export"), "-names", "a,bc", "-password", "pw", "-debug", "-tunnel");
        assertEquals(0, run.exit(), run.err());
        JsonNode export = read("db.export");
        // The id that the client prints must be the backupId that the server generated and stored.
        assertEquals(run.id(), export.get("backupId").asText());
        // The names given as "a,bc" are expected to arrive as the single text " a b c", with each
        // entry led by a space.
        assertEquals(" a b c", export.get("names").asText());
        assertTrue(export.get("debug").asBoolean());
        assertTrue(export.get("tunnelName").asBoolean());
        assertFalse(export.get("legacy").asBoolean());
    }

    @Test
    void exportThroughTheLegacyServiceWritesTheExport() throws Exception
    {
        Run run = run("export", "localhost", path("legacy.export"), "-legacy_service", "-names", "x");
        assertEquals(0, run.exit(), run.err());
        JsonNode export = read("legacy.export");
        assertEquals(run.id(), export.get("backupId").asText());
        assertEquals(" x", export.get("names").asText());
        // The legacy export writes only names, legacy, debug, tunnelName and backupId. A missing
        // cpUseUpgrade key therefore shows that the legacy service handled the call rather than
        // exportDb, which copies every option the client sends.
        assertFalse(export.has("cpUseUpgrade"));
    }

    @Test
    void verifyPrintsAnIdAndWritesNothing() throws Exception
    {
        for (String service : new String[] { "-debug", "-legacy_service" })
        {
            // No export path is given, yet each run must still print an id and leave db.export
            // absent, for both services.
            Run run = run("export", "localhost", path("db.export"), "-verify", service);
            assertEquals(0, run.exit(), run.err());
            run.id();
            assertFalse(Files.exists(dir.resolve("db.export")));
        }

        List<String> verified = new ArrayList<>();
        // Collects the messages that the in-process server logs, which works only because the
        // server shares this JVM.
        Handler handler = new Handler()
        {
            public void publish(LogRecord record)
            {
                verified.add(record.getMessage());
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        };
        Logger.getLogger(ManagementServerStandIn.class.getName()).addHandler(handler);
        Run flags = run("export", "localhost", "-verify", "-tunnel", "-hosts");
        // Removed right after the run, so other tests do not collect messages.
        Logger.getLogger(ManagementServerStandIn.class.getName()).removeHandler(handler);
        assertEquals(0, flags.exit(), flags.err());
        flags.id();
        // The server logs the keys whose value is true, sorted. Getting exactly tunnelName and
        // verifyOnly means that -tunnel mapped to tunnelName, -verify set verifyOnly and -hosts
        // set no true flag.
        assertEquals(List.of("Verify with tunnelName, verifyOnly"), verified);
    }

    @Test
    void importReadsTheExportAndPrintsTheBackupId() throws Exception
    {
        Run run = run("import", "localhost", export("x"));
        assertEquals(0, run.exit(), run.err());
        // The standard error text is the client's own line with the id, followed by the server's
        // info from the same answer.
        assertTrue(run.err().contains("Import finished, backup id: " + run.id() + "\nImported the export " + path("db.export") + " of names [x]"), run.err());
    }

    @Test
    void importIsLegacyForAnExistingFolderOnly() throws Exception
    {
        Files.createDirectories(dir.resolve("folder"));
        // The folder holds one file, so the server's legacy branch reports a count of 1.
        Files.writeString(dir.resolve("folder").resolve("objects"), "");
        Run folder = run("import", "localhost", path("folder"));
        assertEquals(0, folder.exit(), folder.err());
        assertTrue(folder.err().contains("Imported the legacy export folder " + path("folder") + " (1 files)"), folder.err());

        // The first path does not exist, while --legacy_path names a plain file; that file is
        // expected to be imported the ordinary way, reading its names y.
        Run file = run("import", "localhost", "unused", "--legacy_path", export("y"));
        assertEquals(0, file.exit(), file.err());
        assertTrue(file.err().contains("of names [y]"), file.err());
    }

    @Test
    void importSendsTheChangeIpsFile() throws Exception
    {
        String export = export("x");
        // One machine; the server appends each machine as name -> newIp.
        Files.writeString(dir.resolve("change_ips.json"), "[{\"name\":\"gw1\",\"newIp\":\"192.0.2.10\"}]");
        Run changed = run("import", "localhost", export);
        assertEquals(0, changed.exit(), changed.err());
        assertTrue(changed.err().contains("of names [x]; new IP addresses: gw1 -> 192.0.2.10"), changed.err());

        // The client must report an empty list and send no change request, so no IP text appears
        // in the server's answer.
        Files.writeString(dir.resolve("change_ips.json"), "[]");
        Run empty = run("import", "localhost", export);
        assertEquals(0, empty.exit(), empty.err());
        assertTrue(empty.err().contains("The change-IPs file change_ips.json is empty"), empty.err());
        assertFalse(empty.err().contains("new IP addresses"), empty.err());

        Files.writeString(dir.resolve("change_ips.json"), "{not json");
        Run broken = run("import", "localhost", export);
        // Unreadable JSON makes the whole command fail with exit code 255.
        assertEquals(255, broken.exit());
        assertTrue(broken.err().contains("Command import failed: java.lang.RuntimeException: The change-IPs file cannot be read"), broken.err());
    }

    @Test
    void migrateImportDomainPrintsTheNewDomain() throws Exception
    {
        // The server checks only that the tar exists, so any content will do.
        Files.writeString(dir.resolve("domain.tgz"), "tar");
        Run run = run("migrate-import-domain", "localhost", path("domain.tgz"), "-policy", "standard", "-entity", "c1", "-skip_sic_init");
        assertEquals(0, run.exit(), run.err());
        // The client's line names the new domainId from the answer and shows -entity as the cguid.
        assertTrue(run.err().contains("Imported domain " + run.id() + " (cguid c1, policy standard)"), run.err());

        Run missing = run("migrate-import-domain", "localhost", path("missing.tgz"));
        assertEquals(255, missing.exit());
        // The message text is the one the server raises for a missing path.
        assertTrue(missing.err().contains("No such file or folder: " + path("missing.tgz")), missing.err());
    }

    @Test
    void migrateImportSmcBackupPrintsTheNewDomain() throws Exception
    {
        Files.writeString(dir.resolve("smc.tgz"), "tar");
        Run run = run("migrate-import-smc-backup", "localhost", path("smc.tgz"), "-smc_name", "smc1", "-backup_name", "monday");
        assertEquals(0, run.exit(), run.err());
        assertTrue(run.err().contains("Imported the backup monday of SMC smc1 from " + path("smc.tgz")), run.err());
        // Two lines are expected: the server's info echoing -smc_name and -backup_name, then the
        // client's line with the new domain id.
        assertTrue(run.err().contains("Imported the SMC backup as domain " + run.id()), run.err());
    }

    @Test
    void exportDomainWritesTheDomainsExport() throws Exception
    {
        String domain = UUID.randomUUID().toString();
        // -domain_id must be a UUID (see badDomain below); the value of -password is expected back
        // as adminName in the export.
        Run run = run("export-domain", "localhost", path("domain.export"), "-domain_id", domain, "-password", "admin");
        assertEquals(0, run.exit(), run.err());
        JsonNode export = read("domain.export");
        assertEquals(run.id(), export.get("backupId").asText());
        assertEquals(domain, export.get("domainId").asText());
        assertEquals("admin", export.get("adminName").asText());
    }

    @Test
    void theEnvironmentSetsTheExportsParametersAndTheTimeout() throws Exception
    {
        // UPGRADE_PACKAGE set to cpuse sets cpUseUpgrade, UPGRADE_ID and UPGRADE_HOTFIX_TAKE are
        // copied into the export, and UPGRADE_RECEIVE_TIMEOUT is in seconds.
        Run run = run(Map.of("UPGRADE_ID", "u-17", "UPGRADE_HOTFIX_TAKE", "42", "UPGRADE_PACKAGE", "cpuse", "UPGRADE_RECEIVE_TIMEOUT", "7"), "export", "localhost", path("a.export"));
        assertEquals(0, run.exit(), run.err());
        JsonNode export = read("a.export");
        assertEquals("u-17", export.get("upgradeId").asText());
        assertEquals("42", export.get("hotfixTake").asText());
        assertTrue(export.get("cpUseUpgrade").asBoolean());
        assertTrue(run.err().contains("Receive timeout: 7 seconds"), run.err());

        // With no UPGRADE_ID and an empty UPGRADE_HOTFIX_TAKE, both keys must be left out; any
        // other package value gives false, and the timeout falls back to 600 seconds.
        Run other = run(Map.of("UPGRADE_HOTFIX_TAKE", "", "UPGRADE_PACKAGE", "other"), "export", "localhost", path("b.export"));
        assertEquals(0, other.exit(), other.err());
        export = read("b.export");
        assertFalse(export.has("upgradeId") || export.has("hotfixTake"));
        assertFalse(export.get("cpUseUpgrade").asBoolean());
        assertTrue(other.err().contains("Receive timeout: 600 seconds"), other.err());

        // A timeout that is not a number fails when the proxy is created, before any call is made.
        Run bad = run(Map.of("UPGRADE_RECEIVE_TIMEOUT", "soon"), "export", "localhost", path("c.export"));
        assertEquals(255, bad.exit());
        assertTrue(bad.err().contains("Cannot create the proxy of interface " + UpgradeSvcRemote.class.getName()), bad.err());
    }

    @Test
    void theCommandLineErrorsExitWithUsage() throws Exception
    {
        // Argument errors exit with 255 and print the usage on standard output and the reason on
        // standard error. The exception is an unknown option, whose message comes first on
        // standard output.
        Run tooFew = run("export");
        assertEquals(255, tooFew.exit());
        assertTrue(tooFew.err().contains("Too few arguments"), tooFew.err());
        assertTrue(tooFew.out().startsWith("usage: UpgradeClient"), tooFew.out());

        Run unknownOption = run("export", "localhost", "-bogus");
        assertEquals(255, unknownOption.exit());
        assertTrue(unknownOption.out().startsWith("Unrecognized option: -bogus\nusage: UpgradeClient"), unknownOption.out());

        Run unknownCommand = run("frob", "localhost", "x");
        assertEquals(255, unknownCommand.exit());
        assertTrue(unknownCommand.err().contains("Unknown command"), unknownCommand.err());
        assertTrue(unknownCommand.out().startsWith("usage: UpgradeClient"), unknownCommand.out());

        // A domain id that is not a UUID is refused.
        Run badDomain = run("export-domain", "localhost", path("d.export"), "-domain_id", "nope");
        assertEquals(255, badDomain.exit());
        assertTrue(badDomain.err().contains("Bad domain id: nope"), badDomain.err());

        // A missing export makes the import command fail, and the message carries the path.
        Run missingExport = run("import", "localhost", path("missing.export"));
        assertEquals(255, missingExport.exit());
        assertTrue(missingExport.err().contains("Command import failed: ") && missingExport.err().contains("No such file or folder: " + path("missing.export")), missingExport.err());
    }
}

/*
 * Runs the command-line entry point end to end, with standard input, output and error swapped for
 * in-memory streams, and checks the printed outliers for each option: test choice, iterative mode,
 * limit, level, input and output files, help and error reporting. Each run installs a fresh output
 * buffer but reuses one shared error buffer, so messages from several runs in one test pile up.
 * The After method puts the real streams back so later tests print normally.
 */
package it.units.stud.outliers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    private static final String SAMPLE = "1 2 3 4 5 6 7 8 9 10 30 100";
    /**
     * Two high values close together, used where the smaller one is masked by the larger.
     */
    private static final String MASKED_SAMPLE = "1 2 3 4 5 6 7 8 9 10 50 60";
    private static final String NEW_LINE = System.lineSeparator();

    private final InputStream standardInput = System.in;
    private final PrintStream standardOutput = System.out;
    private final PrintStream standardError = System.err;
    /**
     * Shared across every run in a test, unlike the per-run output buffer, so the error test can
     * count messages from four runs.
     */
    private final ByteArrayOutputStream error = new ByteArrayOutputStream();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void restoreStandardStreams() {
        System.setIn(standardInput);
        System.setOut(standardOutput);
        System.setErr(standardError);
    }

    private String run(String input, String... arguments) {
        return run(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)), arguments);
    }

    private String run(InputStream input, String... arguments) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setIn(input);
        // Autoflush makes each println push its text into the buffer before it is read back.
        System.setOut(new PrintStream(output, true));
        System.setErr(new PrintStream(error, true));
        Main.main(arguments);
        return output.toString();
    }

    private static String lines(String... lines) {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            // The platform separator matches what println writes, so expected text compares equal
            // on any system.
            text.append(line).append(NEW_LINE);
        }
        return text.toString();
    }

    @Test
    public void helpPrintsUsageAndReadsNoInput() {
        ByteArrayInputStream input = new ByteArrayInputStream("not a number".getBytes(StandardCharsets.UTF_8));
        // Help wins even when another argument names an unknown test.
        assertEquals(Main.usage + NEW_LINE, run(input, "help", "test=foo"));
        // All 12 bytes of the input are still unread, so help returns before touching standard
        // input.
        assertEquals(12, input.available());
        assertEquals("", error.toString());
    }

    @Test
    public void grubbsFindsOneOutlierUnlessIterative() {
        assertEquals(lines("100.0"), run(SAMPLE));
        // Without iterative mode the limit has no effect, and Grubbs reports only the single most
        // extreme value.
        assertEquals(lines("100.0"), run(SAMPLE, "test=grubbs", "limit=3"));
        assertEquals(lines("100.0", "30.0"), run(SAMPLE, "test=grubbs", "iterative", "limit=3"));
        // A sample with no outlier prints nothing, not even an empty line.
        assertEquals("", run("4 5 6 5 4"));
    }

    @Test
    public void esdFindsOutliersInRemovalOrder() {
        assertEquals(lines("100.0", "30.0"), run(SAMPLE, "test=esd", "limit=3"));
        assertEquals(lines("60.0", "50.0"), run(MASKED_SAMPLE, "test=esd", "limit=3"));
    }

    @Test
    public void levelAloneSetsTheLevelOfTheDefaultTest() {
        // Raising the level to 0.5 lets the default one-value test flag 60 in the masked sample.
        assertEquals(lines("60.0"), run(MASKED_SAMPLE, "level=0.5"));
    }

    @Test
    public void inputFileIsReadWithEverySeparator() throws IOException {
        File input = folder.newFile("sample.txt");
        // Mixes commas, spaces, tabs, comma-plus-space, newlines and a blank line around the same
        // twelve values as SAMPLE.
        Files.write(input.toPath(), "1,2 3\t4\n5, 6,7\n\n8 9 10\n30,100\n".getBytes(StandardCharsets.UTF_8));
        // Standard input is empty, so the result can only come from the file.
        assertEquals(lines("100.0"), run("", "input=" + input.getPath()));
    }

    @Test
    public void outputFileGetsTheOutliersInsteadOfStandardOutput() throws IOException {
        File output = new File(folder.getRoot(), "outliers.txt");
        // Standard output stays empty when an output file is given.
        assertEquals("", run(SAMPLE, "output=" + output.getPath()));
        assertEquals(lines("100.0"), new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void errorsArePrintedOnStandardErrorOnly() {
        assertEquals("", run(SAMPLE, "test=foo"));
        assertEquals("", run("1 2 x", "test=esd"));
        assertEquals("", run(SAMPLE, "level=1.5"));
        assertEquals("", run(SAMPLE, "input=" + new File(folder.getRoot(), "missing.txt").getPath()));
        // Four failing runs must leave exactly four lines, one per run in order.
        String[] messages = error.toString().split("\n");
        assertEquals(4, messages.length);
        assertTrue(messages[0].startsWith("an error has occurred: ") && messages[0].endsWith("foo"));
        assertTrue(messages[1].startsWith("an error has occurred: ") && messages[1].contains("\"x\""));
        // The message for level 1.5 names the allowed range.
        assertTrue(messages[2].startsWith("an error has occurred: ") && messages[2].contains("[0, 1]"));
        assertTrue(messages[3].startsWith("an error has occurred: ") && messages[3].contains("missing.txt"));
    }

}

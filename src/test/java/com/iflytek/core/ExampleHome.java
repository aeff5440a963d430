package com.iflytek.core;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.dom4j.DocumentException;
import org.junit.rules.ExternalResource;

/**
 * The example home's config.xml for tests: reads the example job's attributes,
 * and, as a rule, puts the file back as it was so that one test's saves do not
 * reach the next.
 */
public class ExampleHome extends ExternalResource {
    public static final String JOB = "exampleJob";

    /**
     * Resolved once when the rule is built, so the same file is read in before() and written back
     * in after().
     */
    private final Path file = Config.getConfigurationFile().toPath();
    private byte[] content;

    public static String jobAttribute(String name) throws DocumentException {
        // Prefixing "" turns a missing attribute's null into the text "null" instead of a
        // NullPointerException.
        return "" + new ConfigXmlReader(Config.getConfigurationFile()).getForObject("//jobs/job[@id='" + JOB + "']", "@" + name);
    }

    public static void assertTriggerSaved(String start, String end, String repatType, String repatVal) throws DocumentException {
        assertEquals(start, jobAttribute("starttime"));
        assertEquals(end, jobAttribute("endtime"));
        assertEquals(repatType, jobAttribute("repattype"));
        assertEquals(repatVal, jobAttribute("repatval"));
    }

    @Override
    protected void before() throws IOException {
        // Keeps the exact bytes so that after() restores the file byte for byte.
        content = Files.readAllBytes(file);
    }

    @Override
    protected void after() {
        // after() cannot throw a checked exception, so an I/O failure is wrapped.
        try {
            Files.write(file, content);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Loads the difference plug-in through a test host and calls its registered functions by name. The
 * tests check the returned text, its styles, the license info and the function list.
 */
package com.nortetix.fmkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortetix.fmkit.types.FMText;

import org.junit.jupiter.api.Test;

/** The difference plug-in on its own. */
class DiffPluginHostTest {

    @Test
    void marksAddedAndChangedLines() throws Exception {
        HostExample host = Hosts.load("com.nortetix.fmplugin.DiffPlugin");
        assertEquals("1.762", host.call("diffVersion").getAsString());
        assertEquals("1", host.call("diffStyleAddedText", 0, 0, 255, "bold").getAsString());
        FMText result = (FMText) host.call("differencesBetween", "a\nb\nc", "a\nB\nc\nd");
        // Newlines in the inputs come back as carriage returns: b changed to B, and d was added.
        assertEquals("a\rB\rc\rd", result.getAsString());
        // The test takes the last style entry as the one for the added line. It reads the color of
        // that entry's first element.
        Object[] added = result.getStyles().get(result.getStyles().size() - 1);
        assertEquals("[0, 0, 255, 255]", java.util.Arrays.toString(((com.nortetix.fmkit.types.FMCharacterStyle) added[0]).getColor()));
        assertTrue(host.call("diffLicenseInfo").getAsString().contains("Type: Demo"));
    }

    @Test
    void tagsAWholeTextAndStartsNoLineWithASpace() throws Exception {
        HostExample host = Hosts.load("com.nortetix.fmplugin.DiffPlugin");
        assertEquals("1", host.call("diffStyleAddedText", 0, 0, 255, "bold", "<ins>", "</ins>").getAsString());
        assertEquals("<ins>x\ry</ins>", host.call("differencesBetween", "", "x\ny").getAsString());
        assertEquals("1", host.call("diffStyleAddedText", 0, 0, 255, "bold").getAsString());
        String inserted = host.call("differencesBetween", "one five\nend", "one two\nfive\nend").getAsString();
        // Moving "two" onto its own line, in either direction, must never leave a space right
        // after a carriage return.
        assertFalse(inserted.contains("\r "), inserted);
        String deleted = host.call("differencesBetween", "one two\nfive\nend", "one five\nend").getAsString();
        assertFalse(deleted.contains("\r "), deleted);
    }

    @Test
    void registersOnlyItsFunctions() throws Exception {
        HostExample host = Hosts.load("com.nortetix.fmplugin.DiffPlugin");
        // A TreeSet sorts the names, so the check does not depend on registration order.
        assertEquals("[diffLastError, diffLicenseInfo, diffRegister, diffStyleAddedText, diffStyleDeletedText, diffStyleModifiedText, diffVersion, differencesBetween]",
                new java.util.TreeSet<String>(host.getFunctionNames()).toString());
    }
}

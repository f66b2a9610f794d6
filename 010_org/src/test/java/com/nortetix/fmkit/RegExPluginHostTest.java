package com.nortetix.fmkit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The regular expression plug-in on its own. */
class RegExPluginHostTest {

    @Test
    void matchesSplitsAndReplaces() throws Exception {
        HostExample host = Hosts.load("com.nortetix.regex.RegExPlugin");
        assertEquals("1\r22\r333", host.call("regexMatchAll", "a1 b22 c333", "[0-9]+").getAsString());
        assertEquals("a\rb\rc", host.call("regexSplit", "a,b;c", "[,;]").getAsString());
        assertEquals("hell0 w0rld", host.call("regexReplaceAll", "hello world", "o", "0").getAsString());
        assertEquals("ERROR", host.call("regexMatchAll", "x", "").getAsString());
        assertEquals("The regular expression was empty.", host.call("regexLastError").getAsString());
        assertEquals("ERROR: Invalid license key", host.call("regexRegister", "made-up-key", "Somebody").getAsString());
    }
}

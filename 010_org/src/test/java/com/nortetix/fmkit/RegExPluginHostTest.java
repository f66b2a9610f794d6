package com.nortetix.fmkit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The regular expression plug-in on its own. */
class RegExPluginHostTest {

    @Test
    void splitsAndRefusesBadInput() throws Exception {
        HostExample host = Hosts.load("com.nortetix.regex.RegExPlugin");
        assertEquals("a\rb\rc", host.call("regexSplit", "a,b;c", "[,;]").getAsString());
        assertEquals("a dog", host.call("regexReplaceAll", "a cat", "cat", "dog", "styles=bold").getAsString());
        assertEquals("ERROR", host.call("regexMatchAll", "x", "").getAsString());
        assertEquals("The regular expression was empty.", host.call("regexLastError").getAsString());
        assertEquals("ERROR: Invalid license key", host.call("regexRegister", "made-up-key", "Somebody").getAsString());
    }
}

package com.nortetix.fmkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortetix.license.client.Registration;

import org.junit.jupiter.api.Test;

/** Once the demo's two hours have passed, every function behind the licence gate is refused. */
class DemoExpiryTest {

    @Test
    void refusesGatedFunctionsAfterTheDemoPeriod() throws Exception {
        // this JVM's demo started three hours ago
        System.getProperties().put(Registration.class.getName() + "initTime", System.currentTimeMillis() - 3L * 60 * 60 * 1000);
        HostExample host = Hosts.load("com.nortetix.scribe4.Scribe");
        assertEquals("4.0", host.call("ScribeVersion").getAsString());
        assertEquals("ERROR", host.call("ScribePatternMatchAll", "cat", "c").getAsString());
        assertTrue(host.call("ScribeLastError").getAsString().startsWith("DEMO mode expired"));
    }
}

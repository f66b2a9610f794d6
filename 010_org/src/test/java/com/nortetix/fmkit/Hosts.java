package com.nortetix.fmkit;

import java.io.File;

/** Loads a plug-in class through the host example, with the native stand-in the build made. */
final class Hosts {
    static HostExample load(String pluginClass) throws Exception {
        File library = new File(System.getProperty("fmhost.library", "../stubs/fmhost/target/fmhost.fmx"));
        if (!library.isFile()) {
            throw new IllegalStateException("Build the native host stand-in first: mvn -f stubs/fmhost/pom.xml install (" + library + ")");
        }
        return HostExample.load(library, HostExample.pluginJarFor(pluginClass));
    }

    private Hosts() {
    }
}

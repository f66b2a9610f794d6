// Stand-in for the "key" command options.
package com.telsalix.p4java.option.server;

public class KeyOptions {
}

package com.ixnorel.common.lib;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts a class's main in a new JVM that uses this JVM's java binary and class path.
 */
public final class JavaProcess {

	private JavaProcess() {
	}

	public static Process exec(Class<?> mainClass, List<String> jvmArgs, List<String> appArgs) throws IOException {
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.addAll(jvmArgs);
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add(mainClass.getName());
		command.addAll(appArgs);
		return new ProcessBuilder(command).inheritIO().start();
	}
}

package com.nortetix.windows;

import com.nortetix.io.IOUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads and writes values in the Windows system registry using the <code>reg</code> command.
 */
public final class WindowsRegistry {
	/** The logger that's responsible for logging the results */
	private static final Logger log = Logger.getLogger(WindowsRegistry.class.getName());

	/**
	 * Returns the value of the registry at <code>location</code>. That is,
	 * <code>reg query location /v key</code> is run.
	 *
	 * @param location   FQ path of the key to query
	 * @param key        the key to query
	 *
	 * @return  The value stored in the registry for <code>key</code>
	 * @throws NoSuchRegistryEntryException if no value was found for the location and key
	 */
	public static String readRegistry(String location, String key) throws NoSuchRegistryEntryException, IOException {
		// The quotes keep a location or value name that contains spaces together as a single
		// argument to reg.
		String command = "reg query \"" + location + "\" /v " + "\"" + key + "\"";
		Process process = Runtime.getRuntime().exec(command);
		// Only standard output is read and the exit code is never checked, so a failed query ends
		// in the not-found branch below.
		String rawResult;
		try {
			rawResult = IOUtils.inputStreamAsString(process.getInputStream());
		} finally {
			release(process);
		}
		log.info("Result of registry query:" + rawResult);
		// Output with neither a tab nor a run of four spaces has no value line to parse, so it is
		// treated as a missing entry.
		if (!rawResult.contains("\t") && !rawResult.contains("    ")) {
			log.log(Level.WARNING, "Could not find registry entry with location " + location + " and key " + key);
			throw new NoSuchRegistryEntryException("Could not find registry entry with location " + location + " and key " + key);
		}
		// If both separators occur, tabs win. The data is taken from the last field of the split.
		String[] parsed = rawResult.contains("\t")? rawResult.split("\t") : rawResult.split("    ", 4);
		String result = parsed[parsed.length - 1];
		// The last field must be at least four characters long, or substring throws.
		result = result.substring(0, result.length() - 4); // get rid of new line markers
		return result;
	}

	/**
	 * Writes <code>value</code> to <code>key</code> at <code>location</code> in the registry. That is,
	 * <code>reg add location /v key /d value /f</code> is called on the local machine.
	 *
	 * @param location the FQ path of the registry key
	 * @param key     the key that is written
	 * @param value   the value that is written
	 *
	 * @throws IOException if there is an exception writing to the system registry
	 * @throws WindowsRegistryAccessException if the system registry could not be written
	 */
	public static void writeRegistry(String location, String key, String value) throws IOException, WindowsRegistryAccessException {
		String command = "reg add " + "\"" + location + "\"" + " /v " + "\"" + key + "\"" + " /d " + "\"" + value + "\"" + " /f";
		Process process = Runtime.getRuntime().exec(command);
		try {
			String rawResult = IOUtils.inputStreamAsString(process.getInputStream());	
			// Success is judged only by this exact text in standard output. The error stream is read
			// only to build the exception message.
			if (!rawResult.contains("The operation completed successfully.")) {
				throw new WindowsRegistryAccessException("Could not write to " + location + " and key " + key + " with value: " + value + "\nError message: " + IOUtils.inputStreamAsString((process.getErrorStream())));
			}
		} finally {
			release(process);
		}
	}

	/** Closes the streams of a finished <code>reg</code> process and ends it. */
	private static void release(Process process) {
		for (Closeable stream : new Closeable[] {process.getOutputStream(), process.getInputStream(), process.getErrorStream()}) {
			try {
				stream.close();
			} catch (IOException e) {
				log.log(Level.FINE, "Could not close a stream of the reg process", e);
			}
		}
		process.destroy();
	}

	public static void main(String[] args) throws IOException, InterruptedException, NoSuchRegistryEntryException {
		String value = readRegistry("HKLM\\SOFTWARE\\FileMaker\\FileMaker Server\\9.0\\Services", "InstallLocation");
		System.out.println(value);
	}
}

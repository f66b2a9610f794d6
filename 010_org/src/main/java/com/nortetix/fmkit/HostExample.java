package com.nortetix.fmkit;

import com.nortetix.fmkit.types.FMBinary;
import com.nortetix.fmkit.types.FMData;
import com.nortetix.fmkit.types.FMNumber;
import com.nortetix.fmkit.types.FMText;
import com.nortetix.fmkit.types.FMType;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Does the FileMaker host's part for a plug-in: loads the native bridge library and the plug-in
 * jar through {@link PluginBridge} (the class named by the jar's pluginClassName), lets the
 * plug-in register its functions, then calls them by name with FileMaker-typed values.
 * <p>
 * Usage: {@code HostExample Function [value ...] [-- Function [value ...]] ...}, where a value is
 * text, {@code num:12.5} for a number or {@code container:/path/file} for container data holding
 * that file. Settings: {@code -Dfmhost.library=} the native library (default
 * stubs/fmhost/target/fmhost.fmx), {@code -Dplugin.jar=} the plug-in jar (default
 * 010_org/target/010_org-1.0.jar), {@code -Dplugin.class=} to load another plug-in class of the
 * class path instead, {@code -Dhost.out=} a folder for container results.
 */
public class HostExample {

	/** The ids of the functions the plug-in registered, by name. */
	private static final Map<String, Short> functionIds = new ConcurrentHashMap<String, Short>();

	private final PluginBridge bridge;

	private HostExample(PluginBridge bridge) {
		this.bridge = bridge;
	}

	/** Called by the native library when the plug-in registers a function. */
	static void functionRegistered(String pluginId, short functionId, String name, String signature, int minArgs, int maxArgs, int flags) {
		functionIds.put(name, functionId);
	}

	/** Called by the native library when the plug-in unregisters a function. */
	static void functionUnregistered(String pluginId, short functionId) {
		functionIds.values().remove(functionId);
	}

	/**
	 * Loads the plug-in as FileMaker does: the bridge, then its initialisation.
	 *
	 * @param nativeLibrary the host's native library (an .fmx file)
	 * @param pluginJar     the jar whose manifest names the plug-in class
	 */
	public static HostExample load(File nativeLibrary, File pluginJar) throws IOException {
		File log = File.createTempFile("fmhost", ".log");
		PluginBridge bridge = PluginBridge.sharedInstance(nativeLibrary.getAbsolutePath() + ";" + pluginJar.getAbsolutePath(),
				"1.0", PluginBridge.FM_PRO, log.getAbsolutePath());
		if (functionIds.isEmpty()) {
			short result = bridge.fmxInit(PluginBridge.VERSION_13, "13.0", 1, true, 0, 0);
			if (result != PluginBridge.VERSION_13) {
				throw new IllegalStateException("The plug-in refused to load: " + result);
			}
		}
		return new HostExample(bridge);
	}

	public List<String> getFunctionNames() {
		return new ArrayList<String>(functionIds.keySet());
	}

	/**
	 * Calls a registered function.
	 *
	 * @param values String (text), Number or File (container data) values
	 * @return the function's result, or an FMText "ERROR -code" when the bridge reports an error
	 */
	public FMType call(String functionName, Object... values) throws IOException {
		Short functionId = functionIds.get(functionName);
		if (functionId == null) {
			throw new IllegalArgumentException("The plug-in registered no function named " + functionName);
		}
		long[] tokens = new long[values.length];
		for (int n = 0; n < values.length; n++) {
			FMData data = new FMData();
			fmTypeFor(values[n]).writeToData(data);
			tokens[n] = data.getCToken();
		}
		FMData result = new FMData();
		short error = bridge.doFunction(functionId, tokens, result.getCToken(), true, 0, 0);
		for (long each : tokens) {
			FMData.release(each);
		}
		FMType value = error == 0 ? result.getFMType(null) : new FMText("ERROR " + error);
		FMData.release(result.getCToken());
		return value;
	}

	private static FMType fmTypeFor(Object value) throws IOException {
		if (value instanceof Number) {
			return new FMNumber((Number) value);
		}
		if (value instanceof File) {
			return FMBinary.fmBinaryForFile((File) value, null);
		}
		return new FMText(value == null ? "" : value.toString());
	}

	/**
	 * Installs another plug-in of the class path the way a plug-in file names its class: a jar
	 * whose manifest's pluginClassName is that class.
	 */
	public static File pluginJarFor(String pluginClassName) throws IOException {
		java.util.jar.Manifest manifest = new java.util.jar.Manifest();
		manifest.getMainAttributes().put(java.util.jar.Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().putValue("pluginClassName", pluginClassName);
		File jar = File.createTempFile("plugin", ".jar");
		jar.deleteOnExit();
		new java.util.jar.JarOutputStream(new java.io.FileOutputStream(jar), manifest).close();
		return jar;
	}

	/** Unloads the plug-in. */
	public void shutdown() {
		bridge.fmxShutdown(true, 0, 0);
	}

	/** Turns a command line value into a FileMaker-typed value: num:..., container:..., else text. */
	static Object parseValue(String arg) {
		if (arg.startsWith("num:")) {
			return new java.math.BigDecimal(arg.substring(4));
		}
		if (arg.startsWith("container:")) {
			return new File(arg.substring("container:".length()));
		}
		return arg;
	}

	public static void main(String[] args) throws Exception {
		// The bridge sends System.out and System.err to its log file, so results go to the original stream.
		PrintStream out = System.out;
		File nativeLibrary = new File(System.getProperty("fmhost.library", "stubs/fmhost/target/fmhost.fmx"));
		File pluginJar = new File(System.getProperty("plugin.jar", "010_org/target/010_org-1.0.jar"));
		String pluginClass = System.getProperty("plugin.class");
		if (pluginClass != null && pluginClass.length() > 0) {
			pluginJar = pluginJarFor(pluginClass);
		}
		String outDir = System.getProperty("host.out");
		HostExample host = load(nativeLibrary, pluginJar);
		try {
			if (args.length == 0) {
				out.println("Registered functions: " + new java.util.TreeSet<String>(host.getFunctionNames()));
			}
			int n = 0;
			while (n < args.length) {
				String name = args[n++];
				List<Object> values = new ArrayList<Object>();
				while (n < args.length && !args[n].equals("--")) {
					values.add(parseValue(args[n++]));
				}
				n++; // the separator
				FMType result = host.call(name, values.toArray());
				out.println(name + " -> " + describe(result, outDir));
			}
		} finally {
			host.shutdown();
			out.flush();
		}
	}

	private static String describe(FMType result, String outDir) throws IOException {
		if (result instanceof FMBinary) {
			FMBinary binary = (FMBinary) result;
			byte[] data = binary.getBytes();
			String text = "container " + binary.getName() + " (" + (data == null ? 0 : data.length) + " bytes)";
			if (outDir != null && data != null) {
				File file = new File(outDir, new File(binary.getName()).getName());
				Files.write(file.toPath(), data);
				text += " saved to " + file.getAbsolutePath();
			}
			return text;
		}
		if (result instanceof FMText && !((FMText) result).getStyles().isEmpty()) {
			StringBuilder sb = new StringBuilder(result.getAsString().replace('\r', '\n'));
			for (Object[] each : ((FMText) result).getStyles()) {
				sb.append("\n  [style ").append(each[0]).append(" at ").append(each[1]).append(", length ").append(each[2]).append(']');
			}
			return sb.toString();
		}
		return result.getAsString().replace('\r', '\n');
	}
}

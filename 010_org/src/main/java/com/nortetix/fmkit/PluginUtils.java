package com.nortetix.fmkit;

import com.nortetix.fmkit.types.FMData;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.shared.CaseInsensitiveMap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

/** Helpers the plug-ins share for parameters, paths and container data. */
public class PluginUtils {
	private static final Logger log = Logger.getLogger(PluginUtils.class.getName());

	/** FileMaker path prefixes, as in "file:/tmp/a.txt". */
	private static final String[] FM_PATH_PREFIXES = {"file:"};

	public static boolean isMac() {
		return System.getProperty("os.name", "").toLowerCase(Locale.US).startsWith("mac");
	}

	/** "key=value" arguments as properties; an argument without '=' becomes a key with an empty value. */
	public static Properties convertKeyValuesToMap(String[] keyValuePairs) {
		Properties result = new Properties();
		if (keyValuePairs != null) {
			for (String each : keyValuePairs) {
				if (each == null) continue;
				int index = each.indexOf('=');
				if (index < 0) {
					result.setProperty(each.trim(), "");
				} else {
					result.setProperty(each.substring(0, index).trim(), each.substring(index + 1).trim());
				}
			}
		}
		return result;
	}

	/**
	 * "key=value" arguments as a map whose keys ignore case, in the order given.
	 *
	 * @param requireEquals true to refuse an argument without '='; false keeps it as a key with an
	 *                      empty value
	 */
	public static CaseInsensitiveMap<String> convertKeyValuesToCaseInsensitiveMap(String[] keyValuePairs, boolean requireEquals) {
		CaseInsensitiveMap<String> result = new CaseInsensitiveMap<String>();
		if (keyValuePairs != null) {
			for (String each : keyValuePairs) {
				if (each == null || each.trim().length() == 0) continue;
				int index = each.indexOf('=');
				if (index < 0) {
					if (requireEquals) {
						throw new IllegalArgumentException("Parameter '" + each + "' must be in the form key=value");
					}
					result.put(each.trim(), "");
				} else {
					result.put(each.substring(0, index).trim(), each.substring(index + 1).trim());
				}
			}
		}
		return result;
	}

	/** Removes the entries whose value is the empty string. */
	public static void clearZeroLengthStrings(Properties properties) {
		for (Iterator<Map.Entry<Object, Object>> it = properties.entrySet().iterator(); it.hasNext(); ) {
			Object value = it.next().getValue();
			if (value instanceof String && ((String) value).length() == 0) {
				it.remove();
			}
		}
	}

	/**
	 * A named property, or for callers of older versions that passed the value alone, the
	 * argument at that position when it holds no '='.
	 */
	public static String backwardsCompatibleProperty(Properties properties, String[] args, String name, int position) {
		String value = properties.getProperty(name);
		if ((value == null || value.length() == 0) && args != null && args.length > position
				&& args[position] != null && args[position].indexOf('=') < 0) {
			value = args[position].trim();
		}
		return value;
	}

	/** True for "true", "yes", "on" and non-zero numbers, ignoring case; false for anything else and null. */
	public static boolean booleanForString(String s) {
		if (s == null) return false;
		String value = s.trim().toLowerCase(Locale.US);
		if (value.equals("true") || value.equals("yes") || value.equals("on")) return true;
		try {
			return Double.parseDouble(value) != 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** @param defaultValue the result for null or empty text */
	public static boolean booleanForString(String s, boolean defaultValue) {
		return s == null || s.trim().length() == 0 ? defaultValue : booleanForString(s);
	}

	/** Turns line feeds into the carriage returns FileMaker uses between lines. */
	public static String convertLineBreaksToFileMaker(String s) {
		return s == null ? null : s.replace("\r\n", "\r").replace('\n', '\r');
	}

	/** A FileMaker path ("file:/tmp/a.txt", "file:/C:/a.txt") or a plain path as a File. */
	public static File fileForFMPath(String path) {
		String result = path.trim();
		for (String prefix : FM_PATH_PREFIXES) {
			if (result.toLowerCase(Locale.US).startsWith(prefix)) {
				result = result.substring(prefix.length());
				break;
			}
		}
		// "/C:/dir/a.txt" on Windows
		if (result.length() > 2 && result.charAt(0) == '/' && result.charAt(2) == ':') {
			result = result.substring(1);
		}
		return new File(result);
	}

	/** Throws IllegalArgumentException if the file can't be written: its folder is missing or it is read-only. */
	public static void checkWrite(File file) {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent == null || !parent.isDirectory()) {
			throw new IllegalArgumentException("The folder " + parent + " does not exist");
		}
		if (file.exists() ? !file.canWrite() : !parent.canWrite()) {
			throw new IllegalArgumentException("No permission to write " + file.getAbsolutePath());
		}
	}

	/**
	 * The stream of a parameter: container data is read from the data itself; text naming a
	 * FileMaker path, a local path or a URL is opened. Other text gives null.
	 *
	 * @throws DirectoryInsteadOfFileException if the path names a directory
	 * @throws FileNotFoundException if the path names no file
	 */
	public static InputStreamInfo getInputStreamInfo(FMData data, PluginContext context) throws IOException {
		if (data == null) return null;
		if (data.isBinary()) {
			byte[] bytes = data.getStreams().get(QuadChar.FileData);
			if (bytes == null && !data.getStreams().isEmpty()) {
				bytes = data.getStreams().values().iterator().next();
			}
			String name = data.getFileName();
			return new InputStreamInfo(new ByteArrayInputStream(bytes), name, bytes.length, URLConnection.guessContentTypeFromName(name));
		}
		String text = data.getStringData();
		if (text == null || text.trim().length() == 0) return null;
		String trimmed = text.trim();
		if (trimmed.matches("(?i)(https?|ftp)://\\S+")) {
			URL url = new URL(trimmed);
			URLConnection connection = url.openConnection();
			InputStream stream = connection.getInputStream();
			String name = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
			return new InputStreamInfo(stream, name, connection.getContentLengthLong(), connection.getContentType());
		}
		if (!looksLikePath(trimmed)) return null;
		File file = fileForFMPath(trimmed);
		if (file.isDirectory()) {
			throw new DirectoryInsteadOfFileException(file);
		}
		if (!file.exists()) {
			throw new FileNotFoundException(file.getAbsolutePath());
		}
		return new InputStreamInfo(file);
	}

	private static boolean looksLikePath(String text) {
		if (text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0) return false;
		String lower = text.toLowerCase(Locale.US);
		for (String prefix : FM_PATH_PREFIXES) {
			if (lower.startsWith(prefix)) return true;
		}
		return text.startsWith("/") || text.startsWith("~") || text.matches("(?i)[a-z]:[\\\\/].*");
	}

	/**
	 * Loads fmkit.properties from the plug-in's class path into the system properties, where
	 * the framework's settings are read from; a missing file changes nothing.
	 */
	public static void loadFmkitProperties() throws IOException {
		InputStream in = PluginUtils.class.getResourceAsStream("/fmkit.properties");
		if (in == null) {
			log.fine("No fmkit.properties on the class path");
			return;
		}
		try {
			Properties properties = new Properties();
			properties.load(in);
			for (String each : properties.stringPropertyNames()) {
				System.setProperty(each, properties.getProperty(each));
			}
		} finally {
			in.close();
		}
	}
}

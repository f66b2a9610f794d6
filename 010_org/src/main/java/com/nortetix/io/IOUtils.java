package com.nortetix.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Stream, file and URL helpers. */
public class IOUtils {
	private static final Logger log = Logger.getLogger(IOUtils.class.getName());

	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) return;
		try {
			closeable.close();
		} catch (IOException e) {
			log.log(Level.FINE, "Error while closing " + closeable, e);
		}
	}

	/** Copies everything from in to out with a buffer of the given size; closes neither. Returns the byte count. */
	public static long writeInputToOutput(InputStream in, OutputStream out, int bufferSize) throws IOException {
		byte[] buffer = new byte[bufferSize];
		long total = 0;
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
			total += count;
		}
		out.flush();
		return total;
	}

	/**
	 * Copies from in to out up to and including the delimiter bytes, and stops there (the rest of
	 * the stream stays unread). Returns true if the delimiter was found.
	 */
	public static boolean writeInputToOutput(InputStream in, OutputStream out, byte[] delimiter) throws IOException {
		int matched = 0;
		int b;
		while ((b = in.read()) != -1) {
			out.write(b);
			if (b == (delimiter[matched] & 0xFF)) {
				matched++;
				if (matched == delimiter.length) return true;
			} else {
				// fall back to the longest start of the delimiter that the bytes just read end with
				int n = matched;
				while (n > 0 && !(b == (delimiter[n - 1] & 0xFF) && Arrays.equals(delimiter, 0, n - 1, delimiter, matched - n + 1, matched))) n--;
				matched = n;
			}
		}
		return false;
	}

	public static void writeReaderToWriter(Reader reader, Writer writer) throws IOException {
		char[] buffer = new char[8192];
		int count;
		while ((count = reader.read(buffer)) != -1) {
			writer.write(buffer, 0, count);
		}
		writer.flush();
	}

	public static byte[] inputStreamAsBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			writeInputToOutput(in, out, 8192);
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	public static String inputStreamAsString(InputStream in) throws IOException {
		return inputStreamAsString(in, "UTF-8");
	}

	public static String inputStreamAsString(InputStream in, String encoding) throws IOException {
		return new String(inputStreamAsBytes(in), encoding);
	}

	/** Reads the reader to its end into the builder (a new one when null) and closes it. */
	public static String readerAsString(Reader reader, StringBuilder builder) throws IOException {
		StringBuilder sb = builder == null ? new StringBuilder() : builder;
		try {
			char[] buffer = new char[8192];
			int count;
			while ((count = reader.read(buffer)) != -1) sb.append(buffer, 0, count);
		} finally {
			reader.close();
		}
		return sb.toString();
	}

	public static void copyFile(File source, File destination) throws IOException {
		InputStream in = new FileInputStream(source);
		try {
			OutputStream out = new FileOutputStream(destination);
			try {
				writeInputToOutput(in, out, 65536);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/** Deletes a file, or a directory with everything in it; throws if something stays. */
	public static void deleteRecursive(File file) throws IOException {
		if (file == null || !file.exists()) return;
		File[] children = file.isDirectory() ? file.listFiles() : null;
		if (children != null) {
			for (File each : children) deleteRecursive(each);
		}
		if (!file.delete() && file.exists()) {
			throw new IOException("Could not delete " + file.getAbsolutePath());
		}
	}

	/** Makes the directory and its parents; throws if it can't be made. */
	public static File mkdirs(File dir) throws IOException {
		if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
			throw new IOException("Could not create directory " + dir.getAbsolutePath());
		}
		return dir;
	}

	public static File ensureUniqueFilename(File file) {
		return ensureUniqueFilename(file, false);
	}

	/**
	 * The file, or if it exists, the first free name "name 2.ext", "name 3.ext", ...
	 *
	 * @param createFile true to create the chosen file empty, so that no other caller takes it
	 */
	public static File ensureUniqueFilename(File file, boolean createFile) {
		File result = file;
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String extension = dot > 0 ? name.substring(dot) : "";
		for (int n = 2; result.exists(); n++) {
			result = new File(file.getParentFile(), base + " " + n + extension);
		}
		if (createFile) {
			try {
				result.createNewFile();
			} catch (IOException e) {
				log.log(Level.WARNING, "Could not create " + result, e);
			}
		}
		return result;
	}

	/** The system temporary directory, or the user's home when that can't be written. */
	public static File findWriteableTempDirectory() {
		File temp = new File(System.getProperty("java.io.tmpdir"));
		return temp.isDirectory() && temp.canWrite() ? temp : new File(System.getProperty("user.home"));
	}

	/** Unpacks a zip stream into the folder; an entry that would land outside it stops the unpacking. */
	public static File unzipStream(InputStream stream, File folder) throws IOException {
		ZipInputStream zip = stream instanceof ZipInputStream ? (ZipInputStream) stream : new ZipInputStream(stream);
		ZipEntry entry;
		while ((entry = zip.getNextEntry()) != null) {
			File target = new File(folder, entry.getName());
			if (!target.toPath().toAbsolutePath().normalize().startsWith(folder.toPath().toAbsolutePath().normalize())) {
				throw new IOException("Zip entry outside the target folder: " + entry.getName());
			}
			if (entry.isDirectory()) {
				mkdirs(target);
			} else {
				mkdirs(target.getParentFile());
				OutputStream out = new FileOutputStream(target);
				try {
					writeInputToOutput(zip, out, 8192);
				} finally {
					out.close();
				}
			}
		}
		return folder;
	}

	public static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static URL toUrl(String spec) {
		try {
			return new URL(spec);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("Invalid URL: " + spec, e);
		}
	}
}

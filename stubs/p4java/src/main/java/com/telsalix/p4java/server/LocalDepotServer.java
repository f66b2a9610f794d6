// Stand-in for the depot server: serves a local folder as the depot.
// //a/b/c is <root>/a/b/c (its head revision); older revisions are <root>/.p4/revs/a/b/c/<rev>;
// attributes are files in <root>/.p4/attrs/a/b/c#<rev>/; <root>/.p4/ also holds protect
// ("mode user host path" lines, "-" path prefix excludes), config.properties, keys.properties and streams.
package com.telsalix.p4java.server;

import com.telsalix.p4java.admin.IProtectionEntry;
import com.telsalix.p4java.admin.ServerConfigurationValue;
import com.telsalix.p4java.client.IClient;
import com.telsalix.p4java.core.IStreamSummary;
import com.telsalix.p4java.core.file.FileAction;
import com.telsalix.p4java.core.file.FileSpecOpStatus;
import com.telsalix.p4java.core.file.IExtendedFileSpec;
import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.p4java.exception.AccessException;
import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.p4java.impl.generic.core.ExtensionSummary;
import com.telsalix.p4java.impl.generic.core.TempFileInputStream;
import com.telsalix.p4java.impl.generic.core.file.FileSpec;
import com.telsalix.p4java.option.server.GetDepotFilesOptions;
import com.telsalix.p4java.option.server.GetExtendedFilesOptions;
import com.telsalix.p4java.option.server.GetFileContentsOptions;
import com.telsalix.p4java.option.server.GetProtectionEntriesOptions;
import com.telsalix.p4java.option.server.GetStreamsOptions;
import com.telsalix.p4java.option.server.KeyOptions;
import com.telsalix.p4java.option.server.SetFileAttributesOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class LocalDepotServer {
    public static final int SERVER_VERSION = 20241;

    private final Path root;
    private final String userName;
    private IClient currentClient;

    public LocalDepotServer(Path root, String userName) throws P4JavaException {
        if (!Files.isDirectory(root)) {
            throw new P4JavaException("Connect to server failed; depot folder not found: " + root);
        }
        this.root = root;
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /** Checks the user's password against .p4/users ("user password" lines); a server without that file has no passwords. */
    public void login(String password) throws P4JavaException {
        List<String> users = readLines("users");
        if (users.isEmpty()) return;
        for (String line : users) {
            String[] p = line.split("\\s+", 2);
            if (p[0].equals(userName) && p.length > 1 && p[1].equals(password)) return;
        }
        throw new AccessException("Password invalid or unset for user '" + userName + "'.");
    }

    /**
     * Always the fixed SERVER_VERSION, whereas the real server reports the release of the server
     * it is connected to.
     */
    public int getServerVersion() {
        return SERVER_VERSION;
    }

    public int getServerVersionNumber() {
        return SERVER_VERSION;
    }

    public List<ExtensionSummary> listExtensions(String type) {
        List<ExtensionSummary> list = new ArrayList<>();
        for (String line : readLines("extensions")) {
            String[] p = line.split("\\s+");
            list.add(new ExtensionSummary(p[0], p.length > 1 ? p[1] : ""));
        }
        return list;
    }

    public IClient getClient(String name) {
        String clientRoot = root.toString();
        return new IClient() {
            public String getName() { return name; }
            public String getRoot() { return clientRoot; }
            public List<IFileSpec> localWhere(List<IFileSpec> files) {
                List<IFileSpec> out = new ArrayList<>();
                for (IFileSpec f : files) {
                    String p = f.getOriginalPathString();
                    if (p.startsWith(clientRoot)) {
                        p = "/" + p.substring(clientRoot.length()).replace('\\', '/');
                    }
                    out.add(new FileSpec(p));
                }
                return out;
            }
        };
    }

    /**
     * The client is only stored and no method here reads it, while the real server uses the
     * current client to resolve client-syntax paths.
     */
    public void setCurrentClient(IClient client) {
        this.currentClient = client;
    }

    /** "files": one result per matching file, or an error result for a pattern matching nothing. */
    public List<IFileSpec> getDepotFiles(List<IFileSpec> specs, GetDepotFilesOptions opts) throws P4JavaException {
        List<IFileSpec> out = new ArrayList<>();
        int max = opts == null ? 0 : opts.getMaxResults();
        for (IFileSpec spec : specs) {
            List<String> paths = readable(expand(spec.getDepotPathString()));
            if (paths.isEmpty()) {
                out.add(new FileSpec(FileSpecOpStatus.ERROR, spec.getOriginalPathString() + " - no such file(s)."));
            }
            for (String path : paths) {
                if (max > 0 && out.size() >= max) return out;
                out.add(stat(path, wantRev(spec, path), false, null));
            }
        }
        return out;
    }

    /** "fstat" with optional attributes (-Oa, -A pattern). */
    public List<IExtendedFileSpec> getExtendedFiles(List<IFileSpec> specs, GetExtendedFilesOptions opts) throws P4JavaException {
        boolean attrs = opts != null && opts.getAncilliaryOptions() != null && opts.getAncilliaryOptions().isShowAttributes();
        String pattern = opts == null ? null : opts.getAttributePattern();
        List<IExtendedFileSpec> out = new ArrayList<>();
        for (IFileSpec spec : specs) {
            List<String> paths = readable(expand(spec.getDepotPathString()));
            if (paths.isEmpty()) {
                out.add(new FileSpec(FileSpecOpStatus.ERROR, spec.getOriginalPathString() + " - no such file(s)."));
            }
            for (String path : paths) {
                out.add(stat(path, wantRev(spec, path), attrs, pattern));
            }
        }
        return out;
    }

    /** "print": the content of the first file (or its attribute with -T), as a temporary file stream. */
    public InputStream getFileContents(List<IFileSpec> specs, GetFileContentsOptions opts) throws P4JavaException {
        // Only the first spec is printed, whereas the real print command prints every file the
        // specs name, one after another.
        IFileSpec spec = specs.get(0);
        String path = spec.getDepotPathString();
        if (readable(List.of(path)).isEmpty()) {
            throw new AccessException("You don't have permission for this operation: " + path);
        }
        int rev = resolveRev(path, wantRev(spec, path));
        byte[] data;
        try {
            if (opts != null && opts.getAttribute() != null) {
                Path attr = attrDir(path, rev).resolve(opts.getAttribute());
                if (!Files.exists(attr)) return null;
                data = Files.readAllBytes(attr);
            } else {
                data = Files.readAllBytes(revFile(path, rev));
            }
            if (opts != null && opts.getSize() > 0) {
                int from = (int) Math.min(opts.getOffset(), data.length);
                int to = (int) Math.min(data.length, from + opts.getSize());
                data = java.util.Arrays.copyOfRange(data, from, to);
            }
            File tmp = File.createTempFile("p4print-", ".tmp");
            Files.write(tmp.toPath(), data);
            return new TempFileInputStream(tmp);
        } catch (IOException e) {
            throw new P4JavaException(e);
        }
    }

    public void getFileContents(ByteBuffer buffer, List<IFileSpec> specs, GetFileContentsOptions opts) throws P4JavaException {
        try (InputStream in = getFileContents(specs, opts)) {
            buffer.put(in.readNBytes(buffer.remaining()));
            buffer.flip();
        } catch (IOException e) {
            throw new P4JavaException(e);
        }
    }

    /**
     * opts is ignored, so the value lands on the submitted revision and no protection is checked,
     * whereas the real attribute command acts on submitted files only with -f, which needs admin
     * access.
     */
    public List<IFileSpec> setFileAttributes(List<IFileSpec> specs, String name, InputStream value, SetFileAttributesOptions opts) throws P4JavaException {
        try {
            byte[] bytes = value.readAllBytes();
            return writeAttributes(specs, Map.of(name, bytes));
        } catch (IOException e) {
            throw new P4JavaException(e);
        }
    }

    public List<IFileSpec> setFileAttributes(List<IFileSpec> specs, Map<String, String> values, SetFileAttributesOptions opts) throws P4JavaException {
        Map<String, byte[]> bytes = new HashMap<>();
        values.forEach((k, v) -> bytes.put(k, v == null ? null : v.getBytes(StandardCharsets.UTF_8)));
        return writeAttributes(specs, bytes);
    }

    public List<IFileSpec> unsetFileAttributes(List<IFileSpec> specs, List<String> names, SetFileAttributesOptions opts) throws P4JavaException {
        Map<String, byte[]> bytes = new HashMap<>();
        names.forEach(n -> bytes.put(n, null));
        return writeAttributes(specs, bytes);
    }

    /** Runs "attribute -I file -n name path#rev", "key -m k v ..." and "ping"; anything else reports an error. */
    public Map<String, Object>[] execMapCmd(String cmd, String[] args, Map<String, Object> in) throws P4JavaException {
        // Commands other than the three handled below get an error map, where the real server
        // would run them.
        List<Map<String, Object>> results = new ArrayList<>();
        try {
            if ("attribute".equals(cmd)) {
                String file = null;
                String name = null;
                for (int i = 0; i < args.length; i++) {
                    if ("-I".equals(args[i])) file = args[++i];
                    else if ("-n".equals(args[i])) name = args[++i];
                }
                IFileSpec spec = new FileSpec(args[args.length - 1]);
                List<IFileSpec> r = writeAttributes(List.of(spec), Map.of(name, Files.readAllBytes(Path.of(file))));
                results.add(r.get(0).getOpStatus() == FileSpecOpStatus.VALID
                        ? Map.of("depotFile", spec.getDepotPathString(), "attribute", name)
                        : Map.of("code0", "error", "fmt0", r.get(0).getStatusMessage()));
            } else if ("key".equals(cmd)) {
                Properties keys = readProps("keys.properties");
                for (int i = 1; i + 1 < args.length; i += 2) keys.setProperty(args[i], args[i + 1]);
                writeProps("keys.properties", keys);
                results.add(Map.of("code0", "info", "fmt0", "keys set"));
            } else if ("ping".equals(cmd)) {
                // Gives only a fixed info message, without the round-trip timings the real ping
                // command reports.
                results.add(Map.of("code0", "info", "fmt0", "no ping extension installed"));
            } else {
                results.add(Map.of("code0", "error", "fmt0", "Unknown command: " + cmd));
            }
        } catch (IOException e) {
            throw new P4JavaException(e);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object>[] array = results.toArray(new Map[0]);
        return array;
    }

    public void setKey(String key, String value, KeyOptions opts) throws P4JavaException {
        Properties keys = readProps("keys.properties");
        keys.setProperty(key, value);
        writeProps("keys.properties", keys);
    }

    /**
     * serverName is ignored and all values come from one config.properties, while the real command
     * can show values set for a named server.
     */
    public List<ServerConfigurationValue> showServerConfiguration(String serverName, String name) throws P4JavaException {
        String value = readProps("config.properties").getProperty(name);
        return value == null ? List.of() : List.of(new ServerConfigurationValue(name, value));
    }

    /**
     * The message always names server 'any' and, on unset, reads "set to 'null'", whereas the real
     * command reports that the variable was removed.
     */
    public String setOrUnsetServerConfigurationValue(String name, String value) throws P4JavaException {
        Properties config = readProps("config.properties");
        if (value == null) config.remove(name);
        else config.setProperty(name, value);
        writeProps("config.properties", config);
        return "For server 'any', configuration variable '" + name + "' set to '" + value + "'";
    }

    /** Streams listed in .p4/streams; with viewmatch, those whose path holds one of the files. */
    public List<IStreamSummary> getStreams(List<String> files, GetStreamsOptions opts) {
        List<IStreamSummary> list = new ArrayList<>();
        for (String stream : readLines("streams")) {
            // The fields option is ignored, and viewmatch only checks that a file lies under the
            // stream's path, while the real viewmatch tests the stream's view mappings.
            boolean match = files == null || files.isEmpty() || opts == null || !opts.isViewmatch()
                    || files.stream().anyMatch(f -> f.startsWith(stream + "/"));
            if (match) list.add(() -> stream);
        }
        return list;
    }

    /** The protection lines that apply to the user and host; "super user * * //..." when no table exists. */
    public List<IProtectionEntry> getProtectionEntries(List<IFileSpec> files, GetProtectionEntriesOptions opts) throws P4JavaException {
        // files is ignored, so every line that fits the user and host is returned, whereas the
        // real command limits the listing to lines affecting those files.
        String user = opts != null && opts.getUserName() != null ? opts.getUserName() : userName;
        String host = opts == null ? null : opts.getHostName();
        List<String> lines = readLines("protect");
        if (lines.isEmpty()) lines = List.of("super user * * //...");
        List<IProtectionEntry> list = new ArrayList<>();
        for (String line : lines) {
            String[] p = line.split("\\s+");
            if (p.length < 5) continue;
            // The second field is never read, so a group line matches only a user with the group's
            // name, whereas the real server applies it to the group's members.
            boolean userMatch = "*".equals(p[2]) || p[2].equals(user);
            boolean hostMatch = "*".equals(p[3]) || host == null || p[3].equals(host);
            if (userMatch && hostMatch) list.add(entry(p));
        }
        return list;
    }

    /** The paths the connection's user may read (later protection lines override earlier ones; an excluding "=" line only takes the right it names). */
    private List<String> readable(List<String> paths) throws P4JavaException {
        List<IProtectionEntry> protects = getProtectionEntries(null, null);
        List<String> out = new ArrayList<>();
        for (String path : paths) {
            boolean ok = false;
            for (IProtectionEntry e : protects) {
                boolean otherRight = e.isPathExcluded() && e.getMode().startsWith("=") && !"=read".equals(e.getMode());
                // Any non-excluded line whose mode is not list grants read here, including =write
                // or =open, whereas a real = line grants only the one right it names.
                if (!"list".equals(e.getMode()) && !otherRight && com.telsalix.p4java.mapapi.MapTable.matches(e.getPath(), path)) {
                    ok = !e.isPathExcluded();
                }
            }
            if (ok) out.add(path);
        }
        return out;
    }

    private static IProtectionEntry entry(String[] p) {
        boolean excluded = p[4].startsWith("-");
        String path = excluded ? p[4].substring(1) : p[4];
        return new IProtectionEntry() {
            public String getMode() { return p[0]; }
            public String getPath() { return path; }
            public boolean isPathExcluded() { return excluded; }
        };
    }

    private List<IFileSpec> writeAttributes(List<IFileSpec> specs, Map<String, byte[]> values) throws P4JavaException {
        List<IFileSpec> out = new ArrayList<>();
        for (IFileSpec spec : specs) {
            String path = spec.getDepotPathString();
            if (!Files.exists(local(path))) {
                out.add(new FileSpec(FileSpecOpStatus.ERROR, spec.getOriginalPathString() + " - no such file(s)."));
                continue;
            }
            int rev = resolveRev(path, wantRev(spec, path));
            try {
                Path dir = attrDir(path, rev);
                Files.createDirectories(dir);
                for (Map.Entry<String, byte[]> e : values.entrySet()) {
                    if (e.getValue() == null) Files.deleteIfExists(dir.resolve(e.getKey()));
                    else Files.write(dir.resolve(e.getKey()), e.getValue());
                }
            } catch (IOException e) {
                throw new P4JavaException(e);
            }
            out.add(new FileSpec(path + "#" + rev));
        }
        return out;
    }

    private FileSpec stat(String path, int wantRev, boolean attrs, String pattern) throws P4JavaException {
        int head = headRev(path);
        int rev = wantRev > 0 ? wantRev : head;
        if (rev > head) {
            return new FileSpec(FileSpecOpStatus.ERROR, path + "#" + wantRev + " - no such file(s).");
        }
        FileSpec spec = new FileSpec(path);
        spec.setHeadRev(head);
        spec.setEndRevision(rev);
        // The change number equals the revision number and the action is only add or edit, whereas
        // the real server reports each revision's own change and action.
        spec.setChangelistId(rev);
        try {
            Path file = revFile(path, rev);
            byte[] data = Files.readAllBytes(file);
            spec.setFileSize(data.length);
            spec.setDigest(HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(data)));
            // The type is guessed from content, with any NUL byte making it binary+F, whereas the
            // real server returns the type stored with the revision.
            spec.setFileType(isText(data) ? "text" : "binary+F");
            spec.setHeadAction(head == 1 ? FileAction.ADD : FileAction.EDIT);
            if (attrs) {
                Path dir = attrDir(path, rev);
                if (Files.isDirectory(dir)) {
                    try (Stream<Path> list = Files.list(dir)) {
                        for (Path a : list.sorted().toList()) {
                            String name = a.getFileName().toString();
                            if (pattern == null || globMatch(pattern, name)) {
                                spec.getAttributes().put(name, Files.readAllBytes(a));
                            }
                        }
                    }
                }
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new P4JavaException(e);
        }
        return spec;
    }

    private static boolean isText(byte[] data) {
        for (byte b : data) if (b == 0) return false;
        return true;
    }

    private static boolean globMatch(String pattern, String name) {
        String re = Pattern.quote(pattern).replace("*", "\\E.*\\Q");
        return name.matches(re);
    }

    private List<String> expand(String depotPath) throws P4JavaException {
        if (depotPath == null || !depotPath.startsWith("//")) return List.of();
        if (!depotPath.contains("...") && !depotPath.contains("*")) {
            return Files.isRegularFile(local(depotPath)) ? List.of(depotPath) : List.of();
        }
        String fixed = depotPath.substring(0, Math.max(2, depotPath.lastIndexOf('/', firstWild(depotPath))));
        Path base = local(fixed);
        List<String> out = new ArrayList<>();
        if (!Files.isDirectory(base)) return out;
        try (Stream<Path> walk = Files.walk(base)) {
            for (Path p : walk.filter(Files::isRegularFile).sorted().toList()) {
                String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                if (rel.startsWith(".p4/")) continue;
                String dp = "//" + rel;
                if (com.telsalix.p4java.mapapi.MapTable.matches(depotPath, dp)) out.add(dp);
            }
        } catch (IOException e) {
            throw new P4JavaException(e);
        }
        return out;
    }

    private static int firstWild(String path) {
        int a = path.indexOf("...");
        int b = path.indexOf('*');
        if (a < 0) return b;
        if (b < 0) return a;
        return Math.min(a, b);
    }

    private int headRev(String path) {
        Path revs = root.resolve(".p4/revs").resolve(path.substring(2));
        int count = 0;
        if (Files.isDirectory(revs)) {
            try (Stream<Path> list = Files.list(revs)) {
                count = (int) list.count();
            } catch (IOException e) {
                count = 0;
            }
        }
        return count + 1;
    }

    /** The spec's #rev, or for @change the file's latest revision in that change or before (revision r is change r). */
    private int wantRev(IFileSpec spec, String path) {
        if (spec.getEndRevision() > 0 || spec.getChangelistId() <= 0) return spec.getEndRevision();
        return Math.min(spec.getChangelistId(), headRev(path));
    }

    private int resolveRev(String path, int rev) {
        return rev > 0 ? rev : headRev(path);
    }

    private Path revFile(String path, int rev) throws P4JavaException {
        if (!Files.exists(local(path))) throw new P4JavaException(path + " - no such file(s).");
        return rev >= headRev(path) ? local(path) : root.resolve(".p4/revs").resolve(path.substring(2)).resolve(String.valueOf(rev));
    }

    private Path attrDir(String path, int rev) {
        return root.resolve(".p4/attrs").resolve(path.substring(2) + "#" + rev);
    }

    private Path local(String depotPath) throws P4JavaException {
        if (depotPath == null || !depotPath.startsWith("//")) throw new AccessException("Path '" + depotPath + "' is not in the depot.");
        Path p = root.resolve(depotPath.substring(2)).normalize();
        if (!p.startsWith(root)) throw new AccessException("Path '" + depotPath + "' is outside the depot.");
        return p;
    }

    private List<String> readLines(String name) {
        Path file = root.resolve(".p4").resolve(name);
        if (!Files.exists(file)) return new ArrayList<>();
        try {
            return new ArrayList<>(Files.readAllLines(file).stream().map(String::trim)
                    .filter(l -> !l.isEmpty() && !l.startsWith("#")).toList());
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    private Properties readProps(String name) throws P4JavaException {
        Properties props = new Properties();
        Path file = root.resolve(".p4").resolve(name);
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file)) {
                props.load(r);
            } catch (IOException e) {
                throw new P4JavaException(e);
            }
        }
        return props;
    }

    private void writeProps(String name, Properties props) throws P4JavaException {
        try {
            Files.createDirectories(root.resolve(".p4"));
            try (Writer w = Files.newBufferedWriter(root.resolve(".p4").resolve(name))) {
                props.store(w, null);
            }
        } catch (IOException e) {
            throw new P4JavaException(e);
        }
    }
}

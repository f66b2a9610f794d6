/*
 * Wraps one LocalDepotServer and forwards each depot operation to it unchanged, so callers depend
 * on this narrow surface rather than the server type. Results and P4JavaException propagate as the
 * server gives them. Closing only clears the server's current client, which lets
 * try-with-resources end a block without leaving a client selected.
 */
package com.telsalix.search.perforce.connection;

import com.telsalix.p4java.admin.IProtectionEntry;
import com.telsalix.p4java.admin.ServerConfigurationValue;
import com.telsalix.p4java.client.IClient;
import com.telsalix.p4java.core.IStreamSummary;
import com.telsalix.p4java.core.file.IExtendedFileSpec;
import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.p4java.impl.generic.core.ExtensionSummary;
import com.telsalix.p4java.option.server.GetDepotFilesOptions;
import com.telsalix.p4java.option.server.GetExtendedFilesOptions;
import com.telsalix.p4java.option.server.GetFileContentsOptions;
import com.telsalix.p4java.option.server.GetProtectionEntriesOptions;
import com.telsalix.p4java.option.server.GetStreamsOptions;
import com.telsalix.p4java.option.server.KeyOptions;
import com.telsalix.p4java.option.server.SetFileAttributesOptions;
import com.telsalix.p4java.server.LocalDepotServer;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * One depot connection for one user, closed after each use (try-with-resources).
 */
public class CloseableConnection implements AutoCloseable {
    /** The client protocol level of this client: print -T and attribute -T1 are there from 96. */
    public static final int CLIENT_API_LEVEL = 97;

    /**
     * The one server that every forwarding method uses; it is set once in the constructor and
     * never replaced.
     */
    private final LocalDepotServer server;

    public CloseableConnection(LocalDepotServer server) {
        this.server = server;
    }

    /**
     * Reports the fixed constant, not a level negotiated with the server.
     */
    public int getClientApiLevel() { return CLIENT_API_LEVEL; }
    public void login(String password) throws P4JavaException { server.login(password); }
    public String getUserName() { return server.getUserName(); }
    public int getServerVersion() { return server.getServerVersion(); }
    public int getServerVersionNumber() { return server.getServerVersionNumber(); }

    public List<ExtensionSummary> listExtensions(String type) { return server.listExtensions(type); }
    public IClient getClient(String name) { return server.getClient(name); }
    /**
     * The client set here stays on the server until close replaces it with null.
     */
    public void setCurrentClient(IClient client) { server.setCurrentClient(client); }

    public List<IFileSpec> getDepotFiles(List<IFileSpec> specs, GetDepotFilesOptions opts) throws P4JavaException {
        return server.getDepotFiles(specs, opts);
    }

    public List<IExtendedFileSpec> getExtendedFiles(List<IFileSpec> specs, GetExtendedFilesOptions opts) throws P4JavaException {
        return server.getExtendedFiles(specs, opts);
    }

    /**
     * Returns the contents as a stream for the caller to read; the overload below writes them into
     * the given buffer instead.
     */
    public InputStream getFileContents(List<IFileSpec> specs, GetFileContentsOptions opts) throws P4JavaException {
        return server.getFileContents(specs, opts);
    }

    public void getFileContents(ByteBuffer buffer, List<IFileSpec> specs, GetFileContentsOptions opts) throws P4JavaException {
        server.getFileContents(buffer, specs, opts);
    }

    /**
     * Sets one named attribute from a stream of bytes, while the map overload below sets several
     * attributes from string values in one call.
     */
    public List<IFileSpec> setFileAttributes(List<IFileSpec> specs, String name, InputStream value, SetFileAttributesOptions opts) throws P4JavaException {
        return server.setFileAttributes(specs, name, value, opts);
    }

    public List<IFileSpec> setFileAttributes(List<IFileSpec> specs, Map<String, String> values, SetFileAttributesOptions opts) throws P4JavaException {
        return server.setFileAttributes(specs, values, opts);
    }

    /**
     * Passes the names of the attributes to remove for the given specs.
     */
    public List<IFileSpec> unsetFileAttributes(List<IFileSpec> specs, List<String> names, SetFileAttributesOptions opts) throws P4JavaException {
        return server.unsetFileAttributes(specs, names, opts);
    }

    /**
     * Runs a server command by name with raw arguments and an input map, and returns the server's
     * result maps as an array.
     */
    public Map<String, Object>[] execMapCmd(String cmd, String[] args, Map<String, Object> in) throws P4JavaException {
        return server.execMapCmd(cmd, args, in);
    }

    public void setKey(String key, String value, KeyOptions opts) throws P4JavaException {
        server.setKey(key, value, opts);
    }

    public List<ServerConfigurationValue> showServerConfiguration(String serverName, String name) throws P4JavaException {
        return server.showServerConfiguration(serverName, name);
    }

    /**
     * Passes a configuration name and value through in one call; the returned string is whatever
     * the server reports.
     */
    public String setOrUnsetServerConfigurationValue(String name, String value) throws P4JavaException {
        return server.setOrUnsetServerConfigurationValue(name, value);
    }

    public List<IStreamSummary> getStreams(List<String> files, GetStreamsOptions opts) throws P4JavaException {
        return server.getStreams(files, opts);
    }

    public List<IProtectionEntry> getProtectionEntries(List<IFileSpec> files, GetProtectionEntriesOptions opts) throws P4JavaException {
        return server.getProtectionEntries(files, opts);
    }

    /**
     * Leaves the server in place and only drops its current client, so a client chosen during the
     * block is not left selected on the server afterwards.
     */
    @Override
    public void close() {
        server.setCurrentClient(null);
    }
}

/*
 * Static helpers that wrap a CloseableConnection to read and write Perforce file attributes, run
 * fstat, files and print queries, parse indexed ids, and check server settings. Reads go through
 * getExtendedFiles or getDepotFiles, and the first returned spec is checked by
 * getFirstFileExtendedSpec or getFirstFileSpec, which turn error statuses into HS exceptions.
 * Writes go through setFileAttributes or unsetFileAttributes, and every result list passes through
 * throwExceptionOnError, so a failed attribute write surfaces as a P4JavaException. Clearing
 * attributes is a read-then-unset sequence: fetchAllAttributes lists the matching keys first, then
 * unsetAttributes removes them. No state is shared between calls; each method works only on the
 * connection passed in, except resolveDepotRoot, which opens and closes its own index connection.
 */
package com.telsalix.search.perforce.connection;

import com.telsalix.p4java.admin.ServerConfigurationValue;
import com.telsalix.p4java.client.IClient;
import com.telsalix.p4java.core.IStreamSummary;
import com.telsalix.p4java.core.file.FileSpecBuilder;
import com.telsalix.p4java.core.file.FileSpecOpStatus;
import com.telsalix.p4java.core.file.FileStatAncilliaryOptions;
import com.telsalix.p4java.core.file.IExtendedFileSpec;
import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.p4java.exception.AccessException;
import com.telsalix.p4java.exception.P4JavaError;
import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.p4java.impl.generic.core.ExtensionSummary;
import com.telsalix.p4java.impl.generic.core.file.FileSpec;
import com.telsalix.p4java.impl.mapbased.server.cmd.ResultMapParser;
import com.telsalix.p4java.option.server.GetDepotFilesOptions;
import com.telsalix.p4java.option.server.GetExtendedFilesOptions;
import com.telsalix.p4java.option.server.GetFileContentsOptions;
import com.telsalix.p4java.option.server.GetStreamsOptions;
import com.telsalix.p4java.option.server.KeyOptions;
import com.telsalix.p4java.option.server.SetFileAttributesOptions;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSForbidden;
import com.telsalix.search.exception.HSIndexException;
import com.telsalix.search.exception.HSNotFoundException;
import com.telsalix.search.exception.HSObliterateException;
import com.telsalix.search.exception.HSRequestException;
import com.telsalix.search.model.AssetRequestModel;
import com.telsalix.search.model.ExtensionModel;
import com.telsalix.search.model.StatusModel;
import com.telsalix.search.model.ThumbModel;
import com.telsalix.search.model.service.TagModel;

import io.javalin.http.HttpStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no fields besides the logger; every method is static and acts on the connection or values
 * passed to it.
 */
public class P4JavaHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(P4JavaHelper.class);

    /**
     * Returns the text after the last slash, e.g. "//depot/a/b.txt" gives "b.txt"; a path ending
     * in "/" gives an empty string, and null or slash-free input throws.
     */
    public static String parseFileName(String depotFile) throws HSIndexException {
        if (depotFile == null || !depotFile.contains("/")) {
            throw new HSIndexException("Unable to parse depotFile: " + depotFile);
        }
        return depotFile.substring(depotFile.lastIndexOf("/") + 1);
    }

    /**
     * Companion to parseFileName: returns the text before the last slash, e.g. "//depot/a/b.txt"
     * gives "//depot/a".
     */
    public static String parseDepotPath(String depotFile) throws HSIndexException {
        if (depotFile == null || !depotFile.contains("/")) {
            throw new HSIndexException("Unable to parse depotFile: " + depotFile);
        }
        return depotFile.substring(0, depotFile.lastIndexOf("/"));
    }

    /**
     * Wraps each ExtensionSummary in an ExtensionModel; a null or empty listing yields an empty
     * list rather than null.
     */
    public static List<ExtensionModel> getExtensions(CloseableConnection p4) throws P4JavaException {
        List<ExtensionModel> list = new ArrayList<>();
        List<ExtensionSummary> extensions = p4.listExtensions("extensions");
        if (extensions != null && !extensions.isEmpty()) {
            for (ExtensionSummary extSummary : extensions) {
                ExtensionModel extensionModel = new ExtensionModel(extSummary);
                list.add(extensionModel);
            }
        }
        return list;
    }

    /**
     * Issues four fstat calls, one per attribute pattern, and merges the results into one map
     * keyed by attribute name. Only attributes whose names match one of these four prefixes are
     * ever seen by clearAttributes, so anything removed there must match one of them.
     */
    public static Map<String, byte[]> fetchAllAttributes(CloseableConnection p4, IFileSpec file) throws P4JavaException, HSRequestException {
        Map<String, byte[]> map = new HashMap<>();
        map.putAll(getAttributes(p4, file, "blur*").getAttributes());
        map.putAll(getAttributes(p4, file, "thumb*").getAttributes());
        map.putAll(getAttributes(p4, file, "preview*").getAttributes());
        map.putAll(getAttributes(p4, file, "dam_*").getAttributes());
        return map;
    }

    /**
     * Streams a single attribute value with print options "-q" and "-T" plus the name, and reads
     * the whole stream into memory.
     */
    public static byte[] printAttribute(CloseableConnection p4, IFileSpec file, String attribute) throws HSNotFoundException, HSForbidden {
        try {
            GetFileContentsOptions opts = new GetFileContentsOptions(new String[]{"-q", "-T" + attribute});
            InputStream inputStream = p4.getFileContents(Collections.singletonList(file), opts);
            // A null stream means the server returned nothing for this file and attribute,
            // reported the same way as a read failure.
            if (inputStream == null) {
                LOGGER.warn("printAttribute got null contents for {} attribute={}", file, attribute);
                throw new HSNotFoundException("hs.noThumb");
            }
            // The try-with-resources closes the server stream even if reading it fails part way.
            try (InputStream in = inputStream) {
                return IOUtils.toByteArray(in);
            }
        } catch (AccessException e) {
            LOGGER.warn("printAttribute denied for {} attribute={}: {}", file, attribute, e.getLocalizedMessage());
            throw new HSForbidden(e);
        } catch (P4JavaException | IOException e) {
            LOGGER.warn("printAttribute failed for {} attribute={}: {}", file, attribute, e.getLocalizedMessage(), e);
            throw new HSNotFoundException("hs.noThumb");
        }
    }

    /**
     * Looks up one attribute through fstat and returns its raw bytes. The name doubles as the
     * fstat attribute pattern and as the exact map key, so a pattern with wildcards finds nothing
     * unless a stored key equals it literally.
     */
    public static byte[] fetchAttribute(CloseableConnection p4, IFileSpec file, String attribute) throws P4JavaException, HSRequestException, HSNotFoundException, HSForbidden {
        IExtendedFileSpec extendedFileSpec;
        Map<String, byte[]> map;
        try {
            extendedFileSpec = getAttributes(p4, file, attribute);
            map = extendedFileSpec.getAttributes();
        } catch (AccessException e) {
            LOGGER.warn("fetchAttribute denied for {} attribute={}: {}", file, attribute, e.getLocalizedMessage());
            throw new HSForbidden(e);
        }

        byte[] bytes = map.get(attribute);

        // Absent attributes come back as a missing map entry, not an exception, so this check is
        // what turns them into HSNotFoundException.
        if (bytes == null) {
            throw new HSNotFoundException("hs.noThumb");
        }
        return bytes;
    }

    /**
     * Runs fstat with attribute display turned on and the given name as the attribute pattern,
     * returning the first spec after the error check.
     */
    private static IExtendedFileSpec getAttributes(CloseableConnection p4, IFileSpec file, String attribute) throws P4JavaException, HSRequestException {
        // An empty pattern is rejected before any server call is made.
        if (StringUtils.isEmpty(attribute)) {
            throw new HSRequestException("No attribute specified for " + file);
        }

        GetExtendedFilesOptions extOpts = new GetExtendedFilesOptions();
        FileStatAncilliaryOptions ancillaryOptions = new FileStatAncilliaryOptions();
        ancillaryOptions.setShowAttributes(true);
        extOpts.setAncilliaryOptions(ancillaryOptions);
        extOpts.setAttributePattern(attribute);

        List<IExtendedFileSpec> specs = p4.getExtendedFiles(Collections.singletonList(file), extOpts);

        return P4JavaHelper.getFirstFileExtendedSpec(specs);
    }

    /**
     * Shared result check for fstat queries: an empty list throws "hs.noRevision" and an ERROR
     * status throws with the server message appended after "^".
     */
    private static IExtendedFileSpec getFirstFileExtendedSpec(List<IExtendedFileSpec> specs) throws HSRequestException {
        if (specs.isEmpty()) {
            throw new HSRequestException("hs.noRevision");
        }

        IExtendedFileSpec fstat = specs.get(0);

        if (fstat.getOpStatus().equals(FileSpecOpStatus.ERROR)) {
            throw new HSRequestException("hs.fstatError^" + fstat.getStatusMessage());
        }

        // Copies the head revision into the end revision on the returned spec, so callers that
        // read getEndRevision, such as isHead, see a concrete revision number.
        fstat.setEndRevision(fstat.getHeadRev());

        return fstat;
    }

    /**
     * Result check for depot file listings. Unlike the fstat variant it leaves the revisions
     * untouched and separates a missing file from other errors.
     */
    private static IFileSpec getFirstFileSpec(List<IFileSpec> specs) throws HSRequestException, HSObliterateException {
        if (specs.isEmpty()) {
            throw new HSRequestException("hs.noRevision");
        }

        IFileSpec fstat = specs.get(0);

        if (!fstat.getOpStatus().equals(FileSpecOpStatus.ERROR)) {
            return fstat;
        }

        // A "no such file(s)" message is treated as a file that has vanished from the depot and
        // raised as HSObliterateException; any other error message becomes HSRequestException.
        if (fstat.getStatusMessage().contains("no such file(s)")) {
            throw new HSObliterateException("Missing File, possibly obliterated: " + fstat.getStatusMessage());
        } else {
            throw new HSRequestException("hs.fstatError^" + fstat.getStatusMessage());
        }
    }

    /**
     * Writes every part of a ThumbModel onto a submitted file: binary thumb, preview and ribbon
     * first, then autotag removal, then one batch of text attributes. Each write is checked with
     * throwExceptionOnError, so a failure stops the remaining steps.
     */
    public static void saveAttributes(CloseableConnection p4, IFileSpec file, ThumbModel thumb) throws IOException, P4JavaException, HSRequestException {
        LOGGER.info("Saving attributes: " + file);
        List<IFileSpec> files = Collections.singletonList(file);

        SetFileAttributesOptions opts = new SetFileAttributesOptions();
        opts.setSetOnSubmittedFiles(true);

        // Preview and ribbon use a second options object; storage in the depot is asked for only
        // when the server number is at least 20241 and the client API level at least 96, the same
        // gate used in updatePanoRibbon and setBinaryAttribute.
        SetFileAttributesOptions bigTraitsOpts = new SetFileAttributesOptions();
        bigTraitsOpts.setSetOnSubmittedFiles(true);
        if (p4.getServerVersionNumber() >= 20241 && p4.getClientApiLevel() >= 96) {
            bigTraitsOpts.setStorageTraitsDepot(true);
        }

        // Each binary part is optional; a null array skips that attribute and leaves any earlier
        // value on the file.
        if (thumb.getThumb() != null) {
            try (InputStream thumbStream = new ByteArrayInputStream(thumb.getThumb())) {
                throwExceptionOnError(p4.setFileAttributes(files, "thumb", thumbStream, opts));
            }
        }

        if (thumb.getPreview() != null) {
            try (InputStream previewStream = new ByteArrayInputStream(thumb.getPreview())) {
                throwExceptionOnError(p4.setFileAttributes(files, "preview", previewStream, bigTraitsOpts));
            }
        }

        if (thumb.getRibbon() != null) {
            try (InputStream ribbonStream = new ByteArrayInputStream(thumb.getRibbon())) {
                throwExceptionOnError(p4.setFileAttributes(files, "dam_ribbon", ribbonStream, bigTraitsOpts));
            }
        }

        // Remove previous autotags
        removeDamAttributesFromFile(p4, file);

        // Build new attributes
        Map<String, String> map = buildAttributeMap(thumb);

        // NOW we persist attributes
        throwExceptionOnError(p4.setFileAttributes(files, map, opts));

        LOGGER.info("Saved attributes: " + file);
    }

    /**
     * Collects the text attributes for saveAttributes. Blur and blur_size are always put, while
     * dimension, ribbon JSON and tags only when present.
     */
    private static Map<String, String> buildAttributeMap(ThumbModel thumb) {
        Map<String, String> map = new HashMap<>();
        map.put("blur", thumb.getBlur());
        map.put("blur_size", thumb.getBlurSize());

        // Tell our managed file trait what the pixel dimensions are
        if (thumb.getPixelModel() != null) {
            map.put("dam_dimension", thumb.getPixelModel().toJson());
        }

        if (thumb.getRibbonModel() != null) {
            String json = thumb.getRibbonModel().toJson();
            map.put("dam_ribbon_json", json);
        }

        // Each tag string may hold several comma-separated tags. "Red Car, Sky" gives
        // dam_autotag_red_car = "red car" and dam_autotag_sky = "sky": whitespace in the key
        // becomes an underscore and both key and value are lower-cased. A tag that repeats after
        // this normalising overwrites the earlier entry.
        if (thumb.getTags() != null) {
            for (TagModel tag : thumb.getTags()) {
                String tagString = tag.getTag();
                for (String part : tagString.split(",")) {
                    String key = part.trim().replaceAll("\\s+", "_").toLowerCase();
                    String value = part.trim().toLowerCase();
                    map.put("dam_autotag_" + key, value);
                }
            }
        }
        return map;
    }

    /**
     * Replaces the thumbnail of a file and its blur, blur_size and dam_dimension text attributes.
     * The binary thumb is written first, so if it fails the text attributes are left unchanged.
     */
    public static void updatePanoThumbnail(CloseableConnection p4, IFileSpec file, byte[] thumbBytes, String blur, String blurSize, String dimensionJson) throws IOException, P4JavaException, HSRequestException {
        List<IFileSpec> files = Collections.singletonList(file);

        SetFileAttributesOptions opts = new SetFileAttributesOptions();
        opts.setSetOnSubmittedFiles(true);

        try (InputStream thumbStream = new ByteArrayInputStream(thumbBytes)) {
            // POST BINARY THUMB
            throwExceptionOnError(p4.setFileAttributes(files, "thumb", thumbStream, opts));
        }

        Map<String, String> map = new HashMap<>();
        map.put("blur", blur);
        map.put("blur_size", blurSize);
        map.put("dam_dimension", dimensionJson);

        // UPDATE ANY ATTRIBUTES
        throwExceptionOnError(p4.setFileAttributes(files, map, opts));
    }

    /**
     * Replaces the binary dam_ribbon attribute and then its dam_ribbon_json text, using the same
     * version gate as saveAttributes for depot storage of the binary part.
     */
    public static void updatePanoRibbon(CloseableConnection p4, IFileSpec file, byte[] ribbonBytes, String ribbonJson) throws IOException, P4JavaException, HSRequestException {
        List<IFileSpec> files = Collections.singletonList(file);

        SetFileAttributesOptions opts = new SetFileAttributesOptions();
        opts.setSetOnSubmittedFiles(true);

        SetFileAttributesOptions bigTraitsOpts = new SetFileAttributesOptions();
        bigTraitsOpts.setSetOnSubmittedFiles(true);
        if (p4.getServerVersionNumber() >= 20241 && p4.getClientApiLevel() >= 96) {
            bigTraitsOpts.setStorageTraitsDepot(true);
        }

        try (InputStream ribbonStream = new ByteArrayInputStream(ribbonBytes)) {
            // POST BINARY RIBBON
            throwExceptionOnError(p4.setFileAttributes(files, "dam_ribbon", ribbonStream, bigTraitsOpts));
        }

        Map<String, String> map = new HashMap<>();
        map.put("dam_ribbon_json", ribbonJson);

        // UPDATE ANY ATTRIBUTES
        throwExceptionOnError(p4.setFileAttributes(files, map, opts));
    }

    /**
     * Removes every attribute whose name starts with "dam_autotag_", through the prefix match in
     * clearAttributes.
     */
    public static void removeDamAttributesFromFile(CloseableConnection p4, IFileSpec file) throws HSRequestException, P4JavaException {
        List<String> attributesToRemove = Collections.singletonList("dam_autotag_");
        clearAttributes(p4, file, attributesToRemove);
    }

    /**
     * Entries are prefixes, so "thumb" also removes any other attribute whose name begins with
     * "thumb", and "blur" already covers "blur_size".
     */
    public static void removeThumbBlurFromFile(CloseableConnection p4, IFileSpec file) throws HSRequestException, P4JavaException {
        List<String> attributesToRemove = new ArrayList<>();
        attributesToRemove.add("thumb");
        attributesToRemove.add("blur");
        attributesToRemove.add("blur_size");
        attributesToRemove.add("dam_scene_stats");
        attributesToRemove.add("dam_dimension");
        clearAttributes(p4, file, attributesToRemove);
    }

    /**
     * Fetches all attributes in the four known families, keeps each key that starts with any given
     * prefix, and unsets those keys in one call. If nothing matches, unsetAttributes returns
     * without contacting the server.
     */
    private static void clearAttributes(CloseableConnection p4, IFileSpec file, List<String> attributes) throws HSRequestException, P4JavaException {
        Map<String, byte[]> fileAttributes = P4JavaHelper.fetchAllAttributes(p4, file);
        List<String> attributesToRemove = new ArrayList<>();
        for (String attributeKey : fileAttributes.keySet()) {
            for (String attribute : attributes) {
                if (attributeKey.startsWith(attribute)) {
                    attributesToRemove.add(attributeKey);
                }
            }
        }
        // DELETE ANY ATTRIBUTES
        unsetAttributes(p4, file, attributesToRemove);
    }

    /**
     * Chooses how to send a binary attribute by server number 20241 and client API level 96: newer
     * servers get it through a temporary file passed to the attribute command, older ones get it
     * through setFileAttributes with a stream.
     */
    public static void setBinaryAttribute(CloseableConnection p4, String depotFile, int rev, String name, byte[] data) throws P4JavaException, IOException {
        if (p4.getServerVersionNumber() >= 20241 && p4.getClientApiLevel() >= 96) {
            setBinaryAttributeViaFile(p4, depotFile, rev, name, data);
        } else {
            setBinaryAttributeViaStream(p4, depotFile, rev, name, data);
        }
    }

    /**
     * Writes the bytes to a temporary file and passes it with "-I" plus the "-f", "-T1" and "-n"
     * flags to the raw attribute command for the given depot revision.
     */
    private static void setBinaryAttributeViaFile(CloseableConnection p4, String depotFile, int rev, String name, byte[] data) throws P4JavaException, IOException {
        Path tempFile = Files.createTempFile("p4search-attr-", ".tmp");
        try {
            Files.write(tempFile, data);
            List<String> args = new ArrayList<>();
            args.add("-I");
            args.add(tempFile.toAbsolutePath().toString());
            args.add("-f");
            args.add("-T1");
            args.add("-n");
            args.add(name);
            args.add(depotFile + "#" + rev);
            Map<String, Object> [] result = p4.execMapCmd("attribute", args.toArray(new String[0]), null);
            // handleErrorStr raises on an error entry in any result map; info entries only produce
            // a warning and do not stop the loop.
            for (Map<String, Object> r : result) {
                ResultMapParser.handleErrorStr(r);
                if (ResultMapParser.isInfoMessage(r)) {
                    LOGGER.warn("setBinaryAttribute: INFO status for {}#{} attribute={}: {}", depotFile, rev, name, ResultMapParser.getInfoStr(r));
                }
            }
        } finally {
            // The temporary file is deleted in finally so it is removed whether the command
            // succeeds or throws.
            Files.deleteIfExists(tempFile);
        }
    }

    /**
     * Builds a spec of the form depotFile#rev, e.g. "//depot/a.png#3", and sets the attribute from
     * an in-memory stream on that submitted revision.
     */
    private static void setBinaryAttributeViaStream(CloseableConnection p4, String depotFile, int rev, String name, byte[] data) throws P4JavaException {
        IFileSpec file = new FileSpec(depotFile + "#" + rev);
        SetFileAttributesOptions opts = new SetFileAttributesOptions();
        opts.setSetOnSubmittedFiles(true);
        InputStream stream = new ByteArrayInputStream(data);
        throwExceptionOnError(p4.setFileAttributes(Collections.singletonList(file), name, stream, opts));
    }

    /**
     * A null or empty map returns at once without a server call; otherwise every entry is set in
     * one request on the submitted file.
     */
    public static void setTextAttributes(CloseableConnection p4, IFileSpec file, Map<String, String> map) throws P4JavaException {
        if (map == null || map.isEmpty()) {
            return;
        }
        SetFileAttributesOptions opts = new SetFileAttributesOptions();
        opts.setSetOnSubmittedFiles(true);

        throwExceptionOnError(p4.setFileAttributes(Collections.singletonList(file), map, opts));
    }

    /**
     * Same early return as setTextAttributes for a null or empty list, then unsets all given names
     * in one request.
     */
    public static void unsetAttributes(CloseableConnection p4, IFileSpec file, List<String> attributes) throws P4JavaException {
        if (attributes == null || attributes.isEmpty()) {
            return;
        }

        SetFileAttributesOptions opts = new SetFileAttributesOptions();
        opts.setSetOnSubmittedFiles(true);

        throwExceptionOnError(p4.unsetFileAttributes(Collections.singletonList(file), attributes, opts));
    }

    /**
     * Checks results in order and throws on the first ERROR or CLIENT_ERROR spec, so later specs
     * are not examined. INFO specs are only logged, and any other status passes.
     */
    public static void throwExceptionOnError(List<IFileSpec> result) throws P4JavaException {
        for (IFileSpec r : result) {
            if (r.getOpStatus() == FileSpecOpStatus.ERROR || r.getOpStatus() == FileSpecOpStatus.CLIENT_ERROR) {
                throw new P4JavaException(r.getStatusMessage());
            }
            if (r.getOpStatus() == FileSpecOpStatus.INFO) {
                LOGGER.warn("throwExceptionOnError: INFO status for {}: {}", r.getOriginalPathString(), r.getStatusMessage());
            }
        }
    }

    /**
     * Turns a comma-separated, URL-encoded argument list into file specs relative to a client
     * working directory. A cwd starting with "/" is taken as Unix-style and uses "/" as separator;
     * any other cwd uses a backslash.
     */
    public static List<IFileSpec> getDepotFileSpecs(String cwd, String args) {
        String separator = cwd.startsWith("/") ? "/" : "\\";
        String base = cwd.endsWith(separator) ? cwd : cwd + separator;
        List<String> cleanList = new ArrayList<>();

        for (String path : args.split(",")) {
            // Literal plus signs are encoded as %2B before decoding, because URLDecoder would
            // otherwise turn them into spaces; "a+b.txt" stays "a+b.txt".
            path = path.replaceAll("\\+", "%2B");
            String decodedPath = URLDecoder.decode(path, StandardCharsets.UTF_8);
            // Depot paths ("//...") and paths already under the base are kept; others are
            // prefixed, so cwd "/home/u" and "x.txt" give "/home/u/x.txt".
            if (!decodedPath.startsWith("//") && !decodedPath.startsWith(base)) {
                decodedPath = base + decodedPath;
            }
            // The list is split on commas before decoding, so a comma here came from an encoded
            // %2C; such paths skip the rewrite of "#" to "#=" and "@" to "@=".
            if (!decodedPath.contains(",")) {
                decodedPath = decodedPath.replace("#", "#=");
                decodedPath = decodedPath.replace("@", "@=");
            }
            cleanList.add(decodedPath);
        }
        return FileSpecBuilder.makeFileSpecList(cleanList);
    }

    /**
     * fstat with file size and digest for an existing spec; the first result is checked and its
     * end revision set to the head revision.
     */
    public static IExtendedFileSpec getFileStat(CloseableConnection p4, IFileSpec file) throws P4JavaException, HSRequestException {
        FileStatAncilliaryOptions ancOpts = new FileStatAncilliaryOptions();
        ancOpts.setFileSizeDigest(true);
        GetExtendedFilesOptions extOpts = new GetExtendedFilesOptions();
        extOpts.setAncilliaryOptions(ancOpts);

        List<IExtendedFileSpec> specs = p4.getExtendedFiles(Collections.singletonList(file), extOpts);
        return P4JavaHelper.getFirstFileExtendedSpec(specs);
    }

    /**
     * Same query as getFileStat, but builds the spec itself from depotFile and rev, e.g.
     * "//depot/a.txt" and 4 give "//depot/a.txt#4".
     */
    public static IExtendedFileSpec getFstat(CloseableConnection p4, String depotFile, int rev) throws P4JavaException, HSRequestException {
        FileStatAncilliaryOptions ancOpts = new FileStatAncilliaryOptions();
        ancOpts.setFileSizeDigest(true);
        GetExtendedFilesOptions extOpts = new GetExtendedFilesOptions();
        extOpts.setAncilliaryOptions(ancOpts);

        String fileRevision = depotFile + "#" + rev;
        List<IFileSpec> fileSpecs = FileSpecBuilder.makeFileSpecList(fileRevision);
        List<IExtendedFileSpec> specs = p4.getExtendedFiles(fileSpecs, extOpts);
        return P4JavaHelper.getFirstFileExtendedSpec(specs);
    }

    /**
     * Opens the content of a file without the header line. Offset and size are applied only when
     * size is positive, so a size of 0 or less streams the whole file and ignores offset. The
     * caller owns the returned stream and must close it.
     */
    public static InputStream printFileStream(CloseableConnection p4, IFileSpec file, long offset, long size) throws HSNotFoundException {
        try {
            GetFileContentsOptions opts = new GetFileContentsOptions();
            opts.setNoHeaderLine(true);
            if (size > 0) {
                opts.setOffset(offset);
                opts.setSize(size);
            }
            InputStream stream = p4.getFileContents(Collections.singletonList(file), opts);

            if (stream == null) {
                throw new HSNotFoundException("hs.notFound^" + file);
            }

            return stream;
        } catch (P4JavaException e) {
            throw new HSNotFoundException("hs.notFound^" + file);
        }
    }

    /**
     * Reads at most the first 1024 bytes of a file into a new buffer sized to min(1024, file
     * size); a 300-byte file gives a 300-byte buffer. The buffer is returned as the connection
     * left it, with no flip.
     */
    public static ByteBuffer readContentHeaderStream(CloseableConnection p4, IExtendedFileSpec file) throws Exception {
        int size = (int) Math.min(1024L, file.getFileSize());
        ByteBuffer header = ByteBuffer.allocate(size);
        GetFileContentsOptions opts = new GetFileContentsOptions();
        opts.setNoHeaderLine(true);
        opts.setOffset(0);
        opts.setSize(header.capacity());
        p4.getFileContents(header, Collections.singletonList(file), opts);
        return header;
    }

    /**
     * Resolves request arguments to depot files: builds specs from cwd and args, switches the
     * connection to the named client, maps Windows local paths to depot paths, then lists depot
     * files and drops invalid specs. Any exception on the way is wrapped in HSRequestException.
     */
    public static List<IFileSpec> getAssetFile(CloseableConnection p4, AssetRequestModel model) throws HSRequestException {
        try {
            List<IFileSpec> assetFiles = P4JavaHelper.getDepotFileSpecs(model.getClientcwd(), model.getArgsQuoted());

            IClient client = p4.getClient(model.getClient());
            // The client must be current on the connection before the depot query so that local
            // paths are resolved against this client's view.
            p4.setCurrentClient(client);
            assetFiles = getSpecsForWindows(client, assetFiles);

            GetDepotFilesOptions opts = new GetDepotFilesOptions();
            assetFiles = p4.getDepotFiles(assetFiles, opts);
            return FileSpecBuilder.getValidFileSpecs(assetFiles);
        } catch (Exception e) {
            throw new HSRequestException(e);
        }
    }

    /**
     * Returns back a list of fileSpec objects configured for proper
     * filesystem mapping, depending on client information.
     * - if Windows, returns depot paths instead of local paths
     */
    public static List<IFileSpec> getSpecsForWindows(IClient client, List<IFileSpec> assetFiles) {
        // A root containing ":\", such as "C:\ws", marks the client as Windows. A null client or
        // any other root returns the input list unchanged.
        if (client != null && client.getRoot().contains(":\\")) {
            List<IFileSpec> localFiles = client.localWhere(assetFiles);
            List<String> depotPaths = new ArrayList<>();

            for (IFileSpec spec : localFiles) {
                depotPaths.add(spec.getDepotPathString());
            }

            return FileSpecBuilder.makeFileSpecList(depotPaths);
        } else {
            return assetFiles;
        }
    }

    /**
     * Compares the revision this spec refers to with the newest revision reported by a files query
     * on the bare depot path. An end revision below zero falls back to the head revision held in
     * the spec, so endRev -1 with headRev 5 is compared with the latest depot revision.
     */
    public static boolean isHead(CloseableConnection p4, IExtendedFileSpec file) throws P4JavaException, HSRequestException, HSObliterateException {
        String depotFile = file.getDepotPathString();
        int rev = file.getEndRevision() < 0 ? file.getHeadRev() : file.getEndRevision();
        LOGGER.debug("... isHead: " + file + " (headRev:" + file.getHeadRev() + "/endRev:" + file.getEndRevision() + ")");

        List<IFileSpec> fileSpecs = List.of(new FileSpec(depotFile));
        List<IFileSpec> specs = p4.getDepotFiles(fileSpecs, null);
        // getFirstFileSpec raises HSObliterateException if the depot path no longer exists, so a
        // missing file is not reported as simply not head.
        IFileSpec fstat = P4JavaHelper.getFirstFileSpec(specs);

        int headRev = fstat.getEndRevision();
        LOGGER.debug("... latest: " + headRev);
        return headRev == rev;
    }

    /**
     * Locate possible text file "children", perhaps an indd file that was similarly named.
     *
     * @param file     to loosely search/match
     * @return first found file
     */
    public static IFileSpec findAssetChild(CloseableConnection p4, IFileSpec baseFile, String file) throws HSRequestException, P4JavaException, HSObliterateException {
        // Builds a wildcard query from the parent folder of the base file, the "..." wildcard, the
        // given name and the base file's changelist. "//depot/p/a.indd", "x.txt" and change 120
        // give "//depot/p...x.txt@120".
        String path = baseFile.getDepotPathString();
        String parentString = path.substring(0, path.lastIndexOf("/"));
        String fileString = parentString + "..." + file;
        LOGGER.info("... looking for child depotPath: " + fileString);
        int change = baseFile.getChangelistId();
        LOGGER.info("... limited to change: " + change);
        String query = fileString + "@" + change;

        List<IFileSpec> specs = p4.getDepotFiles(FileSpecBuilder.makeFileSpecList(query), null);
        // Only the first match is returned; an empty result throws "hs.noRevision".
        return P4JavaHelper.getFirstFileSpec(specs);
    }

    /**
     * Locate possible text file "children", perhaps an indd file that was similarly named.
     */
    public static List<IFileSpec> findAssetChildren(CloseableConnection p4, IFileSpec baseFile, String pattern) throws P4JavaException {
        // Uses the same query as findAssetChild, but returns every valid match, and an empty list
        // when none are found, instead of throwing.
        String path = baseFile.getDepotPathString();
        String parentString = path.substring(0, path.lastIndexOf("/"));
        String fileString = parentString + "..." + pattern;
        LOGGER.info("... looking for children depotPath: " + fileString);
        int change = baseFile.getChangelistId();
        LOGGER.info("... limited to change: " + change);
        String query = fileString + "@" + change;

        List<IFileSpec> specs = p4.getDepotFiles(FileSpecBuilder.makeFileSpecList(query), null);
        return FileSpecBuilder.getValidFileSpecs(specs);
    }

    /**
     * Lists depot files for one spec string, capped at maxResults by the server option, and
     * returns only valid specs.
     */
    public static List<IFileSpec> findDepotFiles(CloseableConnection p4, String fileSpec, int maxResults) throws P4JavaException {
        GetDepotFilesOptions opts = new GetDepotFilesOptions().setMaxResults(maxResults);
        List<IFileSpec> specs = p4.getDepotFiles(FileSpecBuilder.makeFileSpecList(fileSpec), opts);
        return FileSpecBuilder.getValidFileSpecs(specs);
    }

    /**
     * Runs the raw "ping" command and reads the first result map that has a "result" key. The part
     * after the first colon is parsed as an HTTP status code, so "x:200" gives code 200 and a
     * message built from HttpStatus.
     */
    public static StatusModel ping(CloseableConnection p4) {
        try {
            Map<String, Object>[] results = p4.execMapCmd("ping", new String[]{}, null);
            for (Map<String, Object> r : results) {
                if (r.containsKey("result")) {
                    String val = (String) r.get("result");
                    String[] parts = val.split(":");
                    String codeStr = parts[1];
                    int code = Integer.parseInt(codeStr);
                    HttpStatus httpStatus = HttpStatus.forStatus(code);
                    return new StatusModel(code, httpStatus.getMessage() + ": " + httpStatus.getCode());
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getLocalizedMessage());
            return new StatusModel(500, "Error calling p4ping.");
        }
        return new StatusModel(500, "Ping extension not called.");
    }

    /**
     * True only when trait.storagedepot.min is returned with a non-empty value that parses to a
     * number other than zero; the first entry returned is the one checked.
     */
    public static boolean isBigTraitsSet(CloseableConnection p4) throws P4JavaException {
        List<ServerConfigurationValue> list = p4.showServerConfiguration(null, "trait.storagedepot.min");
        return !list.isEmpty() && !StringUtils.isEmpty(list.get(0).getValue())
                && Integer.parseInt(list.get(0).getValue()) != 0;
    }

    /**
     * True when the configurable is returned with any value other than exactly "0"; an empty reply
     * means false.
     */
    public static boolean isDmProtectsHideSet(CloseableConnection p4) throws P4JavaException {
        List<ServerConfigurationValue> list = p4.showServerConfiguration(null, "dm.protects.hide");
        return !list.isEmpty() && !"0".equals(list.get(0).getValue());
    }

    /**
     * Same rule as isDmProtectsHideSet, applied to dm.protects.allow.admin.
     */
    public static boolean isDmProtectsAllowAdminSet(CloseableConnection p4) throws P4JavaException {
        List<ServerConfigurationValue> list = p4.showServerConfiguration(null, "dm.protects.allow.admin");
        return !list.isEmpty() && !"0".equals(list.get(0).getValue());
    }

    /**
     * Sets several keys in one "key -m" command, passing names and values as alternating
     * arguments. Every failure, including an error entry in the result, is only logged, so callers
     * never see an exception.
     */
    public static void setKeys(CloseableConnection p4, Map<String, String> keys) {
        try {
            List<String> keysList = new ArrayList<>();
            keysList.add("-m");
            keys.forEach((k, v) -> {
                keysList.add(k);
                String value = StringUtils.defaultIfBlank(v, "\"" + v + "\"");
                keysList.add(value);
            });
            String[] cmdArgs = new String[keysList.size()];
            keysList.toArray(cmdArgs);

            Map<String, Object>[] result = p4.execMapCmd("key", cmdArgs, null);
            for (Map<String, Object> r : result) {
                ResultMapParser.handleErrorStr(r);
            }
        } catch (Exception e) {
            LOGGER.error("Error setting properties: " + e.getLocalizedMessage());
        }
    }

    /**
     * Sets a single key and rethrows any P4Java failure as HSException with the same message.
     */
    public static void updateKey(CloseableConnection p4, String key, String value) throws HSException {
        try {
            p4.setKey(key, value, new KeyOptions());
        } catch (P4JavaException e) {
            LOGGER.error("Error setting key: " + e.getLocalizedMessage());
            throw new HSException(e.getLocalizedMessage());
        }
    }

    /**
     * Reads the number after the last "#", e.g. "n-//depot/a.txt#12" gives 12. A missing "#" or a
     * non-numeric suffix such as "#head" throws HSIndexException.
     */
    public static int parseRevFromId(String id) throws HSIndexException {
        int hashIdx = id.lastIndexOf('#');
        int rev;

        if (hashIdx < 0) {
            throw new HSIndexException("Could not extract rev: " + id);
        }

        try {
            rev = Integer.parseInt(id.substring(hashIdx + 1));
        } catch (Exception e) {
            throw new HSIndexException("Could not extract rev: " + id);
        }

        return rev;
    }

    /**
     * Returns the text between the first "-" and the last "#". "n-//depot/a-b.txt#3" gives
     * "//depot/a-b.txt", because only the first dash is the cut point; both characters must be
     * present.
     */
    public static String parseDepotFileFromId(String id) throws HSIndexException {
        int dashIdx = id.indexOf('-');
        int hashIdx = id.lastIndexOf('#');

        if (hashIdx < 0 || dashIdx < 0) {
            throw new HSIndexException("Could not extract depotFile: " + id);
        }

        return id.substring(dashIdx + 1, hashIdx);
    }

    /**
     * Opens an index connection for the tenant and asks for the streams whose view matches the
     * depot file, returning only the Stream field.
     */
    public static String resolveDepotRoot(Tenant tenant, String depotFile) {
        try {
            try (CloseableConnection p4 = ConnectionSession.getIndexConnection(tenant)) {
                List<IStreamSummary> streams = p4.getStreams(List.of(depotFile),
                        new GetStreamsOptions()
                                .setViewmatch(true)
                                .setFields("Stream"));
                if (streams.isEmpty()) {
                    return null;
                }

                // Find the stream with the longest stream path
                String streamPath = null;

                // Picks the longest stream path as the most specific match; on equal lengths the
                // first one returned wins.
                for (IStreamSummary streamSummary : streams) {
                    String stream = streamSummary.getStream();
                    if (streamPath == null || stream.length() > streamPath.length()) {
                        streamPath = stream;
                    }
                }
                return streamPath;
            }
        } catch (P4JavaException | P4JavaError | HSException e) {
            LOGGER.warn("Unable to resolve stream root for " + depotFile + ": " + e.getLocalizedMessage());
            return null;
        }
    }
}

/*
 * Reads a Maya scene file during init, collects the texture paths it references, and resolves each
 * one to depot file records under the asset. Files with the .ma extension are read line by line,
 * and each node's file-texture name is paired with its UV tiling mode. Any other file is scanned
 * as binary for printable runs that end in an image extension, and these always get tiling mode 0.
 * baseTextures keeps the distinct raw paths in first-seen order, while textures holds the resolved
 * specs; UDIM tiling expands to every matching sibling tile.
 */
package com.telsalix.search.preview.vector;

import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.search.exception.HSModelException;
import com.telsalix.search.perforce.connection.CloseableConnection;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MayaModel extends DefaultVectorModel implements VectorModel {
    private static final Logger LOGGER = LoggerFactory.getLogger(MayaModel.class);

    // ASCII (.ma) regex — match node attribute value strings on disk-attribute lines
    private static final Pattern FTN_PATTERN =
            Pattern.compile("setAttr\\s+\"\\.ftn\"\\s+-type\\s+\"string\"\\s+\"([^\"]*)\"\\s*;");
    /**
     * Captures the integer in a line such as `setAttr ".uvt" 3;`, which parseAscii pairs with the
     * path found on the same node.
     */
    private static final Pattern UVT_PATTERN =
            Pattern.compile("setAttr\\s+\"\\.uvt\"\\s+(\\d+)\\s*;");
    /**
     * Splits a basename into a prefix ending in an underscore, a four-digit tile number and an
     * extension: "skin_1001.png" gives "skin_", "1001" and ".png".
     */
    private static final Pattern UDIM_TILE_PATTERN =
            Pattern.compile("^(.*_)(\\d{4})(\\.[A-Za-z0-9]+)$");
    /**
     * Only this tiling-mode value makes resolveTexture try to expand sibling tiles.
     */
    private static final int UDIM_TILING_MODE = 3;

    // Known texture extensions (binary .mb best-effort extractor)
    private static final String[] IMAGE_EXTENSIONS = new String[]{
            ".png", ".jpg", ".jpeg", ".tif", ".tiff", ".exr", ".tga", ".bmp"
    };

    /**
     * Stripped runs shorter than this are ignored, so "a.png" (5 chars) is dropped and "ab.png"
     * (6) is kept.
     */
    private static final int MIN_BINARY_RUN_LENGTH = 6;

    @Override
    public void init(CloseableConnection p4, IFileSpec base, File tmpdir, File file) throws IOException, HSModelException {
        // super.init must run first, because it resets the lists and stores the connection and
        // base spec that the lookups in parse depend on.
        super.init(p4, base, tmpdir, file);
        parse();
    }

    @Override
    public boolean isRenderCapable() {
        return true;
    }

    @Override
    public boolean isTextureCapable() {
        return true;
    }

    private void parse() throws IOException {
        // Only "ma" (in any case) is read as text; .mb files, files with no extension and anything
        // else go to the binary scanner.
        String ext = FilenameUtils.getExtension(getFile().getName());
        Map<String, Integer> rawPaths;
        if ("ma".equalsIgnoreCase(ext)) {
            rawPaths = parseAscii(getFile());
        } else {
            rawPaths = parseBinary(getFile());
        }

        // The map keys have already merged duplicate paths, so this list is distinct and in file
        // order; toList makes it unmodifiable.
        baseTextures = rawPaths.keySet().stream().toList();

        List<IFileSpec> resolved = new ArrayList<>();
        // Results are concatenated, so a path that resolves to nothing adds nothing, and two raw
        // paths can add the same spec twice.
        for (Map.Entry<String, Integer> entry : rawPaths.entrySet()) {
            resolved.addAll(resolveTexture(entry.getKey(), entry.getValue()));
        }
        textures = resolved;
    }

    private Map<String, Integer> parseAscii(File file) throws IOException {
        Map<String, Integer> textureNodes = new LinkedHashMap<>();
        // Both values carry across lines until the next createNode, so the ftn and uvt of one node
        // are paired whichever comes first.
        String pendingFtn = null;
        Integer pendingUvt = null;

        try (Stream<String> stream = Files.lines(file.toPath(), StandardCharsets.UTF_8)) {
            Iterator<String> lines = stream.iterator();
            while (lines.hasNext()) {
                String line = lines.next();
                // A new node flushes the previous one, and a node with uvt but no ftn records
                // nothing. If a path repeats on a later node, that node's tiling mode overwrites
                // the value but keeps the first position.
                if (line.startsWith("createNode")) {
                    if (pendingFtn != null) {
                        textureNodes.put(pendingFtn, pendingUvt == null ? 0 : pendingUvt);
                    }
                    pendingFtn = null;
                    pendingUvt = null;
                    continue;
                }
                Matcher ftnMatcher = FTN_PATTERN.matcher(line);
                // find tolerates leading indentation and trailing text; a line that matches ftn is
                // not also tested for uvt.
                if (ftnMatcher.find()) {
                    pendingFtn = ftnMatcher.group(1);
                    continue;
                }
                Matcher uvtMatcher = UVT_PATTERN.matcher(line);
                if (uvtMatcher.find()) {
                    pendingUvt = Integer.parseInt(uvtMatcher.group(1));
                }
            }
        }
        // Flushes the last node, because no createNode follows it.
        if (pendingFtn != null) {
            textureNodes.put(pendingFtn, pendingUvt == null ? 0 : pendingUvt);
        }
        return textureNodes;
    }

    private Map<String, Integer> parseBinary(File file) throws IOException {
        Map<String, Integer> textureNodes = new LinkedHashMap<>();
        byte[] bytes = FileUtils.readFileToByteArray(file);
        StringBuilder run = new StringBuilder();
        for (byte b : bytes) {
            // Masking to unsigned means bytes 0x80 to 0xFF fail the printable test instead of
            // being read as negative values.
            int c = b & 0xFF;
            // Only printable ASCII extends the current run; any other byte ends the run and offers
            // it as a candidate.
            if (c >= 0x20 && c <= 0x7E) {
                run.append((char) c);
            } else {
                addBinaryCandidate(run.toString(), textureNodes);
                run.setLength(0);
            }
        }
        // Offers the trailing run when the file does not end with a non-printable byte.
        addBinaryCandidate(run.toString(), textureNodes);
        return textureNodes;
    }

    private void addBinaryCandidate(String run, Map<String, Integer> textureNodes) {
        // Spaces count as printable, so runs may be padded; stripping them before the length and
        // suffix checks avoids this.
        String trimmed = run.strip();
        if (trimmed.length() < MIN_BINARY_RUN_LENGTH) {
            return;
        }
        // The suffix check ignores case, so "Wood.PNG" matches ".png", but the string is stored in
        // its original case.
        String lower = trimmed.toLowerCase();
        for (String ext : IMAGE_EXTENSIONS) {
            if (lower.endsWith(ext)) {
                // putIfAbsent keeps the first occurrence, and the fixed mode 0 means binary
                // candidates never trigger UDIM expansion.
                textureNodes.putIfAbsent(trimmed, 0);
                return;
            }
        }
    }

    private List<IFileSpec> resolveTexture(String rawPath, int uvTilingMode) {
        // Backslashes are normalised before the basename is taken, so "C:\tex\skin_1001.png" gives
        // "skin_1001.png".
        String basename = FilenameUtils.getName(rawPath.replace('\\', '/'));
        if (uvTilingMode == UDIM_TILING_MODE) {
            Matcher udimMatcher = UDIM_TILE_PATTERN.matcher(basename);
            if (udimMatcher.matches()) {
                // For example, "skin_1001.png" becomes "skin_*.png", which is looked up among the
                // asset's children.
                String wildcard = udimMatcher.group(1) + "*" + udimMatcher.group(3);
                List<IFileSpec> siblings = findAssetChildren(wildcard);
                if (!siblings.isEmpty()) {
                    return siblings;
                }
            }
            // This is reached when the basename has no _NNNN suffix or no siblings matched; the
            // code then falls back to a single-file lookup.
            LOGGER.warn("UDIM tiling flagged but could not resolve sibling tiles for: " + rawPath);
        }
        // Passes the full raw path; findAssetChild cuts it to its last segment only when it is
        // absolute, contains a colon or contains "..".
        IFileSpec fileSpec = findAssetChild(rawPath);
        return fileSpec == null ? List.of() : List.of(fileSpec);
    }
}

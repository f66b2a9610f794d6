package com.telsalix.search.preview.vector;

import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.p4java.option.server.GetFileContentsOptions;
import com.telsalix.search.exception.HSModelException;
import com.telsalix.search.perforce.connection.CloseableConnection;
import com.telsalix.search.perforce.connection.P4JavaHelper;
import com.telsalix.search.service.Service;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for the vector models. init binds the connection, asset record, temp directory and local
 * file; subclasses give capability flags and may fill the texture lists.
 */
public abstract class DefaultVectorModel implements VectorModel {
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultVectorModel.class);

    private CloseableConnection p4;
    private File tmpDir;
    private IFileSpec base;
    private File file;

    protected List<IFileSpec> textures = new ArrayList<>();
    protected List<String> baseTextures = new ArrayList<>();

    @Override
    public void init(CloseableConnection p4, IFileSpec base, File tmpdir, File file) throws IOException, HSModelException {
        this.p4 = p4;
        this.base = base;
        this.tmpDir = tmpdir;
        this.file = file;

        // Fresh lists on every init, so a model that is reused for another asset carries no
        // textures from the previous one.
        textures = new ArrayList<>();
        baseTextures = new ArrayList<>();
    }

    @Override
    public List<IFileSpec> getTextures() {
        return textures;
    }

    @Override
    public List<String> getBaseTextures() {
        return baseTextures;
    }

    public File getFile() {
        return file;
    }

    /**
     * Dump given file into temp location.
     *
     * @return location of printed file
     */
    protected File printFile(IFileSpec source, String target) {
        File targetFile = resolveSafeTarget(target);
        if (targetFile == null) {
            LOGGER.warn("Rejected child file path outside temp directory: " + target);
            return null;
        }

        // With no connection nothing is written, yet the resolved path is still returned, so the
        // caller may get a file that does not exist.
        if (p4 == null) {
            LOGGER.info("mocked print: " + targetFile.getAbsolutePath());
            return targetFile;
        }

        LOGGER.info("... printing child: " + targetFile.getAbsolutePath());

        GetFileContentsOptions opts = new GetFileContentsOptions();
        opts.setNoHeaderLine(true);
        // Print failures are only logged; the target path is returned even when nothing was
        // copied.
        try (InputStream stream = Service.retry(() -> p4.getFileContents(Collections.singletonList(source), opts))) {
            FileUtils.copyInputStreamToFile(stream, targetFile);
            LOGGER.debug("... child location: " + targetFile.getAbsolutePath());
        } catch (IOException e) {
            LOGGER.warn("Unable to access child file: " + e.getLocalizedMessage());
        } catch (Exception e) {
            LOGGER.warn("getResources error: " + e.getLocalizedMessage());
        }
        return targetFile;
    }

    private File resolveSafeTarget(String target) {
        File candidate = new File(tmpDir, target.replace('\\', '/'));
        try {
            // The trailing separator stops a sibling such as "tmpX-other" from passing as inside
            // "tmpX", and rejects tmpDir itself. Canonical form collapses "..", so "../a.png"
            // resolves outside and gives null.
            String baseCanonical = tmpDir.getCanonicalPath() + File.separator;
            String candidateCanonical = candidate.getCanonicalPath();
            if (candidateCanonical.startsWith(baseCanonical)) {
                return candidate;
            }
        } catch (IOException e) {
            LOGGER.warn("Unable to validate child file path: " + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Find the depot file record of a child file of the asset represented by "this.base"
     *
     * @param unsafeFile asset-relative child file path
     * @return depot file revision record
     */
    protected IFileSpec findAssetChild(String unsafeFile) {
        String clean = cleanChildPath(unsafeFile);
        try {
            // Any lookup failure becomes null after a log line.
            return P4JavaHelper.findAssetChild(p4, base, clean);
        } catch (Exception e) {
            LOGGER.warn("Unable to find file revision: " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Find multiple sibling file records matching a directory + wildcard pattern under the asset represented by "this.base"
     *
     * @param unsafePattern asset-relative child path including wildcard characters (example: "sourceimages/hair_map_*.png")
     * @return matching depot file revision records; empty on failure
     */
    protected List<IFileSpec> findAssetChildren(String unsafePattern) {
        String clean = cleanChildPath(unsafePattern);
        try {
            return P4JavaHelper.findAssetChildren(p4, base, clean);
        } catch (Exception e) {
            LOGGER.warn("Unable to find file revisions: " + e.getLocalizedMessage());
            // Failure yields an empty list, never null.
            return List.of();
        }
    }

    private String cleanChildPath(String unsafeFile) {
        // Need to deal with path separators
        String file = unsafeFile.replaceAll("\\\\", "/");
        String clean = file;
        // clean up path:
        // drop volume, parent dir, or any part of path other than file + ext
        if (file.startsWith("/") || file.contains(":") || file.contains("..")) {
            int i = file.lastIndexOf('/');
            clean = file.substring(i + 1);
        }
        return clean;
    }
}

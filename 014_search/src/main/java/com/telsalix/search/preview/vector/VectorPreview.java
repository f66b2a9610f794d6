/*
 * Handles 3D previews by staging the file in a temp directory for each request, letting the model
 * for its content type parse it and fetch child files, then queuing the work instead of returning
 * an image. The constructor picks the directory and the model. render copies the file in and
 * initialises the model over an index connection. It then sends ZBrush models to their export
 * queue and all others to the render queue, and deletes the directory on every exit. render and
 * getPixelData therefore always return null.
 */
package com.telsalix.search.preview.vector;

import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.ContentType;
import com.telsalix.search.model.PixelModel;
import com.telsalix.search.perforce.connection.CloseableConnection;
import com.telsalix.search.perforce.connection.ConnectionSession;
import com.telsalix.search.preview.DefaultPreview;
import com.telsalix.search.types.VectorTypes;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.apache.commons.io.FileDeleteStrategy;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VectorPreview extends DefaultPreview {
    private static final Logger LOGGER = LoggerFactory.getLogger(VectorPreview.class);

    private final File tmpDir;
    private final File input;
    private final VectorModel model;

    public VectorPreview(Tenant tenant, File tmp, IFileSpec fileSpec, ContentType contentType) throws Exception {
        super(tenant, tmp, fileSpec, contentType);

        // setup temporary location
        File parent = tmp.getParentFile();
        // The random UUID keeps previews of files with the same name from sharing a directory,
        // e.g. "tmpP4S-box.ma-<uuid>" beside the tmp file.
        String uuid = UUID.randomUUID().toString();
        String name = getFileName(fileSpec);
        name = StringUtils.deleteWhitespace(name);
        tmpDir = new File(parent, "tmpP4S-" + name + "-" + uuid);
        // input keeps the depot file's name, whitespace removed, so that MayaModel can branch on
        // its extension.
        input = new File(tmpDir, name);

        // Each preview gets a fresh model, so lists from another file never leak into it.
        model = VectorTypes.parse(contentType).newModel();
    }

    @Override
    public PixelModel getPixelData() {
        return null;
    }

    @Override
    public boolean isRenderCapable() {
        return model.isRenderCapable();
    }

    private void fetchChildren(IFileSpec fileSpec) {
        // With no spec the model is never initialised, and its lists stay at their field defaults.
        if (fileSpec == null) {
            return;
        }
        // The connection closes as soon as init returns, so the model has to do all its depot
        // lookups and prints inside init.
        try (CloseableConnection p4 = ConnectionSession.getIndexConnection(getTenant())) {
            model.init(p4, fileSpec, tmpDir, input);

        } catch (IOException e) {
            LOGGER.warn("Unable to process file: " + e.getLocalizedMessage());
        } catch (P4JavaException e) {
            LOGGER.warn("Unable to get connection: " + e.getLocalizedMessage());
        } catch (HSException e) {
            LOGGER.warn("Unable to parse file: " + e.getLocalizedMessage());
        }
    }

    @Override
    public BufferedImage render() throws Exception {
        // Types that cannot render return before anything is copied, so there is nothing to clean
        // up.
        if (!isRenderCapable()) {
            LOGGER.debug("No 3D preview available for: " + getFile());
            return null;
        }
        try {
            // This must come before fetchChildren, because model init parses input from disk;
            // copyFile also creates tmpDir.
            FileUtils.copyFile(getTmp(), input);
            fetchChildren(getFile());
            // ZBrush models take a separate export path and are never passed to queue.
            if (model instanceof ZBrushModel) {
                queueZBrush();
                LOGGER.info("ZBrush export queued for: " + getFile());
                return null;
            }
            if (queue(model)) {
                LOGGER.info("Thumbnail rendering queued for: " + getFile());
            } else {
                LOGGER.info("No 3D preview generated, P4 Render service unavailable for: " + getFile());
            }
            return null;
        } finally {
            // tmpDir is deleted on every exit, including exceptions, so any queued work cannot
            // count on the staged files after queue returns.
            cleanup();
        }
    }

    public File getTmpDir() {
        return tmpDir;
    }

    private void cleanup() throws IOException {
        // Deletes the directory recursively; a missing directory is not an error, and a failed
        // delete throws from render's finally block.
        FileDeleteStrategy.FORCE.delete(tmpDir);
    }
}

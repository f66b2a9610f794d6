package com.telsalix.search.preview;

import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.indexer.QueueID;
import com.telsalix.search.model.ContentType;
import com.telsalix.search.model.PixelModel;
import com.telsalix.search.model.RenderRequestModel;
import com.telsalix.search.model.RibbonModel;
import com.telsalix.search.model.TenantModel;
import com.telsalix.search.model.service.RenderFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

/**
 * Base of the previews: the file's content in a temporary file, with no ribbon and no pixel data.
 */
public class DefaultPreview extends TenantModel implements Preview {
    private final File tmp;
    private final IFileSpec fileSpec;

    public DefaultPreview(Tenant tenant, File tmp, IFileSpec fileSpec, ContentType contentType) {
        super(tenant);
        this.tmp = tmp;
        this.fileSpec = fileSpec;
    }

    public File getTmp() { return tmp; }
    public IFileSpec getFile() { return fileSpec; }

    @Override
    public BufferedImage render() throws Exception { return null; }

    @Override
    public PixelModel getPixelData() { return null; }

    @Override
    public BufferedImage getRibbon() { return null; }

    @Override
    public RibbonModel getRibbonModel() { return null; }

    @Override
    public boolean isRenderCapable() { return false; }

    /** The file name of a depot path ("hero.png" for "//depot/art/hero.png"). */
    protected String getFileName(IFileSpec file) {
        String path = file.getDepotPathString();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Hands the file to the render service; false when it did not take it. */
    protected boolean queue(PreviewModel model) throws HSException {
        RenderRequestModel request = new RenderRequestModel(getTenant(), fileSpec.getDepotPathString(), fileSpec.getEndRevision(), model);
        return new RenderFactory(getTenant()).render(request);
    }

    /** Queues the file for a ZBrush worker to export. */
    protected void queueZBrush() throws HSException, IOException {
        RenderRequestModel request = new RenderRequestModel(getTenant(), fileSpec.getDepotPathString(), fileSpec.getEndRevision(), (String) null);
        QueueID.ZBRUSH_QUEUE.getQueue().add(new RenderTask(getTenant(), request));
    }
}

package com.telsalix.search.preview;

import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.model.ContentType;
import com.telsalix.search.model.PixelModel;
import com.telsalix.search.model.RibbonModel;
import com.telsalix.search.model.TenantModel;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * Base of the previews: the file's content in a temporary file, with no ribbon and no pixel data.
 */
public class DefaultPreview extends TenantModel implements Preview {
    private final File tmp;
    private final IFileSpec fileSpec;
    private final ContentType contentType;

    public DefaultPreview(Tenant tenant, File tmp, IFileSpec fileSpec, ContentType contentType) {
        super(tenant);
        this.tmp = tmp;
        this.fileSpec = fileSpec;
        this.contentType = contentType;
    }

    public File getTmp() { return tmp; }
    public IFileSpec getFileSpec() { return fileSpec; }
    public ContentType getContentType() { return contentType; }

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
}

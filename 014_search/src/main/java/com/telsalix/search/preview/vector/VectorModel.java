package com.telsalix.search.preview.vector;

import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.search.exception.HSModelException;
import com.telsalix.search.perforce.connection.CloseableConnection;
import com.telsalix.search.preview.PreviewModel;

import java.io.File;
import java.io.IOException;

/**
 * A 3D file format: whether workers can render it and whether it references textures.
 */
public interface VectorModel extends PreviewModel {

    /** Reads the file (copied to file inside tmpdir) and looks up its child files. */
    void init(CloseableConnection p4, IFileSpec base, File tmpdir, File file) throws IOException, HSModelException;

    boolean isRenderCapable();

    boolean isTextureCapable();
}

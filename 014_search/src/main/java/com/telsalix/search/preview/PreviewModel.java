package com.telsalix.search.preview;

import com.telsalix.p4java.core.file.IFileSpec;

import java.util.List;

/**
 * What a render worker needs beside the file: its texture files.
 */
public interface PreviewModel {

    /** Texture files found beside the model, with their revisions. */
    List<IFileSpec> getTextures();

    /** Texture names the model refers to that were not found in the depot. */
    List<String> getBaseTextures();
}

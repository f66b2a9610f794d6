package com.telsalix.search.model.service.local;

import com.telsalix.search.model.DefaultModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

/**
 * An image sent to the CLIP detect service as base64 text.
 */
public class ClipRequestModel extends DefaultModel {
    private final String data;

    public ClipRequestModel(InputStream image) throws IOException {
        this.data = Base64.getEncoder().encodeToString(image.readAllBytes());
    }

    public String getData() { return data; }
}

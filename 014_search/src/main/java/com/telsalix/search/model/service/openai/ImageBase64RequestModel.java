package com.telsalix.search.model.service.openai;

import com.telsalix.search.model.DefaultModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

/**
 * An image sent to an AI service as base64 text.
 */
public class ImageBase64RequestModel extends DefaultModel {
    private final String data;

    public ImageBase64RequestModel(InputStream image) throws IOException {
        this.data = Base64.getEncoder().encodeToString(image.readAllBytes());
    }

    public String getData() { return data; }
}

/*
 * Builds the single-request body for images:annotate from an image stream and a
 * GoogleDefaultModel. The model's type, best and language fill the feature and the language hint.
 */
package com.telsalix.search.model.service.google;

import com.telsalix.search.model.DefaultModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.List;

/**
 * Body of an images:annotate request: one image with one feature.
 */
public class GoogleRequestModel extends DefaultModel {
    private final List<Request> requests;

    private record Image(String content) {
    }

    private record Feature(String type, int maxResults) {
    }

    private record Context(List<String> languageHints) {
    }

    private record Request(Image image, List<Feature> features, Context imageContext) {
    }

    public GoogleRequestModel(InputStream image, GoogleDefaultModel model) throws IOException {
        // The whole image is read into memory and base64-encoded, which leaves the stream at its
        // end.
        String content = Base64.getEncoder().encodeToString(image.readAllBytes());
        requests = List.of(new Request(new Image(content), List.of(new Feature(model.getType(), model.getBest())),
                new Context(List.of(model.getLang()))));
    }
}

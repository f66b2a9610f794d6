/*
 * Contract for image detection backends: fetch returns tags for an image stream, and analyse by
 * default wraps that tag list in an ImageAnalysisModel whose other fields keep their defaults.
 * Threshold and best values are exposed for backends to report.
 */
package com.telsalix.search.model.service;

import com.telsalix.search.exception.HSException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import kong.unirest.UnirestException;

public interface IDetectModel extends IServiceModel {

    List<TagModel> fetch(InputStream image) throws UnirestException, HSException, IOException, InterruptedException, ExecutionException, TimeoutException;

    /**
     * Backends that produce descriptions or vectors must override this; the default fills only the
     * tags.
     */
    default ImageAnalysisModel analyse(InputStream image) throws UnirestException, HSException, IOException, InterruptedException, ExecutionException, TimeoutException {
        final var analysis = new ImageAnalysisModel();
        analysis.setTags(fetch(image));
        return analysis;
    }

    float getThreshold() throws HSException;

    int getBest() throws HSException;
}

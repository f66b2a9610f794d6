/*
 * Chooses one image detection backend per tenant from the configured auto-detect model name and
 * wraps its calls with retries. The constructor resolves the backend once; fetch and analyse then
 * reuse it and return empty results when no backend is configured. checkSize is the static gate
 * callers use before sending an image.
 */
package com.telsalix.search.model.service;

import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSRequestException;
import com.telsalix.search.model.service.aws.RekognitionLabelsModel;
import com.telsalix.search.model.service.azure.AzureObjectsModel;
import com.telsalix.search.model.service.azure.AzureTagsModel;
import com.telsalix.search.model.service.google.GoogleLabelModel;
import com.telsalix.search.model.service.local.ClipModel;
import com.telsalix.search.model.service.mock.MockedTagsModel;
import com.telsalix.search.model.service.openai.OpenAiDetectModel;
import com.telsalix.search.service.Service;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kong.unirest.UnirestException;

import org.apache.commons.io.IOUtils;

public class DetectFactory extends ServiceFactory {

    /**
     * Smallest width and height, in pixels, that checkSize accepts.
     */
    private static final int MIN_SIZE = 80;

    private final IDetectModel model;

    public DetectFactory(Tenant tenant) throws HSException {
        super(tenant);
        model = initModel();
    }

    public List<TagModel> fetch(final InputStream image) throws UnirestException, IOException, HSException, InterruptedException {
        // A null model (empty configured name) yields an empty tag list without any service call.
        if (model == null) return new ArrayList<>();

        // The stream is read into memory once so that every retry gets a fresh
        // ByteArrayInputStream over the same bytes; reusing the original stream would hand later
        // attempts an exhausted stream.
        final byte[] bytes = IOUtils.toByteArray(image);

        return Service.retry(() -> model.fetch(new ByteArrayInputStream(bytes)), 5, 5000L);
    }

    public ImageAnalysisModel analyse(final InputStream image) throws UnirestException, IOException, HSException, InterruptedException {
        if (model == null) return new ImageAnalysisModel();

        final byte[] bytes = IOUtils.toByteArray(image);

        // Same buffering as fetch; the lambda and the arguments 5 and 5000L go to Service.retry.
        return Service.retry(() -> model.analyse(new ByteArrayInputStream(bytes)), 5, 5000L);
    }

    /**
     * Both sides must be at least MIN_SIZE: a 256x80 image passes, a 256x60 image does not.
     */
    public static boolean checkSize(BufferedImage img) {
        return img.getWidth() >= MIN_SIZE && img.getHeight() >= MIN_SIZE;
    }

    /**
     * Names in the first switch must be accepted AI terms first; MockedTagsModel, ClipModel and
     * the empty name skip that check. The second switch maps the name to a backend, gives null for
     * the empty name, and throws for any unknown name.
     */
    private IDetectModel initModel() throws HSException {
        final String model = SystemConfigurations.tenant(getTenant()).getAutoDetectModel();
        switch (model) {
            case "AzureTagsModel":
            case "AzureObjectsModel":
            case "GoogleLabelModel":
            case "RekognitionLabelsModel":
            case "OpenAiDetectModel":
                if (!SystemConfigurations.tenant(getTenant()).hasAcceptedAiTerms()) {
                    throw new HSRequestException("AI terms have not been accepted. Please accept the terms to use this feature.");
                }
                break;
            default:
                break;
        }

        final Tenant tenant = getTenant();
        return switch (model) {
            case "" -> null;
            case "MockedTagsModel" -> new MockedTagsModel(tenant);
            case "AzureTagsModel" -> new AzureTagsModel(tenant);
            case "AzureObjectsModel" -> new AzureObjectsModel(tenant);
            case "GoogleLabelModel" -> new GoogleLabelModel(tenant);
            case "RekognitionLabelsModel" -> new RekognitionLabelsModel(tenant);
            case "OpenAiDetectModel" -> new OpenAiDetectModel(tenant);
            case "ClipModel" -> new ClipModel(tenant);
            default -> throw new HSRequestException("DetectFactory does not support class: " + model);
        };
    }

    @Override
    public IServiceModel get() {
        // May return null when no backend is configured.
        return model;
    }
}

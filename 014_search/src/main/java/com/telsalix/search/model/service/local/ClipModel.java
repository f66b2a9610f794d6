/*
 * Tags images and extracts image embeddings through a local HTTP service, sending an x-api-key
 * header on each call. Host, key, model type, language, threshold and result count are read from
 * the tenant's auto-detect configuration when constructed. analyse posts the base64 image from
 * ClipRequestModel and feeds the body to buildAnalysis, which runs build for the tag list and then
 * reads the optional embeddings object. fetch is analyse reduced to its tags. isUp and isReady
 * both call the info endpoint and share logIfAuthRejected, which logs a 401 before they return
 * false.
 */
package com.telsalix.search.model.service.local;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.TenantModel;
import com.telsalix.search.model.service.IDetectModel;
import com.telsalix.search.model.service.ImageAnalysisModel;
import com.telsalix.search.model.service.LanguageType;
import com.telsalix.search.model.service.TagModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kong.unirest.HttpResponse;
import kong.unirest.Unirest;
import kong.unirest.UnirestException;

import lombok.AccessLevel;
import lombok.Getter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Local CLIP-based tagger backed by P4Detect. Sends {@code POST api/tag/analyse}
 * with base64 image data and the configured {@code ?model_type=} to get back both
 * tag predictions and image embeddings in one round-trip.
 */
public class ClipModel extends TenantModel implements IDetectModel {

    private static final Logger LOGGER = LoggerFactory.getLogger(ClipModel.class);

    /**
     * Lombok getters are off for these fields because getHost, getKey, getService and getLang are
     * written by hand below; threshold and best keep generated getters.
     */
    @Getter(AccessLevel.NONE)
    private final String host;
    @Getter(AccessLevel.NONE)
    private final String key;
    /**
     * P4Detect {@code ?model_type=} sent with analyse requests.
     */
    @Getter(AccessLevel.NONE)
    private final String service;
    @Getter(AccessLevel.NONE)
    private final LanguageType lang;
    @Getter
    private final float threshold;
    @Getter
    private final int best;

    public ClipModel(Tenant tenant) throws HSException {
        super(tenant);
        host = SystemConfigurations.tenant(getTenant()).getAutoDetectHost();
        key = SystemConfigurations.tenant(getTenant()).getAutoDetectKey();
        service = SystemConfigurations.tenant(getTenant()).getAutoDetectService();
        lang = SystemConfigurations.tenant(getTenant()).getAutoDetectLang();
        threshold = SystemConfigurations.tenant(getTenant()).getAutoThreshold();
        best = SystemConfigurations.tenant(getTenant()).getAutoBest();
    }

    @Override
    public String getName() {
        return "Clip - image tagging";
    }

    @Override
    public boolean isUp() {
        // Any exception, including a non-success status raised by check, makes the probe report
        // down; a 401 is logged first with a hint about the key.
        String endpoint = getHost() + "info";
        try {
            HttpResponse<String> resp = Unirest.get(endpoint)
                    .header("x-api-key", getKey())
                    .asString();
            if (logIfAuthRejected(resp, endpoint)) {
                return false;
            }
            HSException.check(resp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when P4Detect reports {@code clip_model_ready} on its info endpoint;
     * {@link #isUp()} alone only confirms the HTTP endpoint is reachable.
     */
    public boolean isReady() {
        String endpoint = getHost() + "info";
        try {
            HttpResponse<String> resp = Unirest.get(endpoint)
                    .header("x-api-key", getKey())
                    .asString();
            if (logIfAuthRejected(resp, endpoint)) {
                return false;
            }
            HSException.check(resp);
            JsonObject info = new Gson().fromJson(resp.getBody(), JsonObject.class);
            // A missing flag counts as not ready; a body that cannot be read as a JSON object, or
            // any other failure while reading it, ends in the catch and also gives false.
            return info.has("clip_model_ready") && info.get("clip_model_ready").getAsBoolean();
        } catch (Exception e) {
            return false;
        }
    }

    /** Surfaces a clear hint when P4Detect rejects the configured auth_key (401). */
    public static boolean logIfAuthRejected(HttpResponse<?> resp, String endpoint) {
        if (resp != null && resp.getStatus() == 401) {
            LOGGER.warn("P4Detect auth_key rejected (401) by {}: com.telsalix.p4search.auto-detect.key does not match the auth_key of P4Detect", endpoint);
            return true;
        }
        return false;
    }

    @Override
    public String getHost() {
        // Adds a trailing slash when missing so info and api/tag/analyse can be appended directly.
        return host.endsWith("/") ? host : host + "/";
    }

    @Override
    public String getLang() {
        // Returns the language name, whereas the Google models return a BCP 47 tag.
        return lang.getName();
    }

    @Override
    public String getKey() {
        return key;
    }

    public String getService() {
        return service;
    }

    @Override
    public List<TagModel> fetch(InputStream image) throws UnirestException, HSException, IOException {
        // Runs a full analysis, embedding included, and discards everything but the tags.
        return analyse(image).getTags();
    }

    @Override
    public ImageAnalysisModel analyse(InputStream image) throws UnirestException, HSException, IOException {
        ClipRequestModel request = new ClipRequestModel(image);
        String imageData = request.getData();
        String endpoint = getHost() + "api/tag/analyse";
        String modelType = getService();
        String apiKey = getKey();

        JsonObject body = new JsonObject();
        body.addProperty("image_base64", imageData);
        String bodyJson = body.toString();
        // The embed flag is sent in the same call so tags and vector come back together; the key
        // travels as a header rather than in the URL.
        HttpResponse<String> response = Unirest.post(endpoint)
                .queryString("model_type", modelType)
                .queryString("embed", true)
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .header("x-api-key", apiKey)
                .body(bodyJson)
                .asString();
        HSException.check(response);
        return buildAnalysis(response.getBody());
    }

    public ImageAnalysisModel buildAnalysis(String json) {
        ImageAnalysisModel analysis = new ImageAnalysisModel();
        analysis.setTags(build(json));

        // Tags are set before the embeddings are inspected, so a response without usable
        // embeddings still returns its tags; the body is re-read as a tree because the embeddings
        // block has no Gson class.
        JsonElement root = JsonParser.parseString(json);
        JsonElement embeddings = root.getAsJsonObject().get("embeddings");
        if (embeddings == null || !embeddings.isJsonObject()) {
            return analysis;
        }
        JsonObject emb = embeddings.getAsJsonObject();
        JsonElement vector = emb.get("image");
        // Missing, non-array or empty vectors leave imageVector and dim unset; otherwise dim
        // equals the vector length, so a 512-element array gives dim 512.
        if (vector == null || !vector.isJsonArray() || vector.getAsJsonArray().isEmpty()) {
            return analysis;
        }
        analysis.setImageVector(new Gson().fromJson(vector, float[].class));
        analysis.setDim(analysis.getImageVector().length);
        JsonElement model = emb.get("model");
        // The model name is optional and is also skipped when it is JSON null.
        if (model != null && !model.isJsonNull()) {
            analysis.setEmbedModel(model.getAsString());
        }
        return analysis;
    }

    public List<TagModel> build(String json) {
        List<TagModel> tagModels = new ArrayList<>();
        Detect detect = new Gson().fromJson(json, Detect.class);
        // Missing or empty tags give an empty list, never null.
        if (detect.tags != null && !detect.tags.isEmpty()) {
            // Sorting by descending confidence makes the best cap keep the strongest tags: with
            // threshold 0.5, best 2 and confidences 0.3, 0.9, 0.6, 0.8, the order is 0.9, 0.8,
            // 0.6, 0.3 and the result holds 0.9 and 0.8.
            final List<Tag> sorted = detect.tags.stream()
                    .sorted(Comparator.comparingDouble((Tag t1) -> t1.confidence).reversed())
                    .toList();

            for (Tag t : sorted) {
                final float confidence = t.confidence;
                if (confidence < getThreshold()) {
                    continue;
                }
                tagModels.add(new TagModel(t.tag, confidence));
                // The cap is checked after adding, so a best of zero or less still lets one tag
                // through.
                if (tagModels.size() >= getBest()) {
                    break;
                }
            }
            return tagModels;
        } else {
            return tagModels;
        }
    }

    /**
     * Gson targets for the tags array in the analyse response; each entry's tag and confidence
     * fields map by name.
     */
    private static class Detect {
        List<Tag> tags;
    }

    private static class Tag {
        public String tag;
        public float confidence;
    }

}

/*
 * Fills in GoogleDefaultModel's hooks for LABEL_DETECTION: the annotate URL, which carries the key
 * as a query parameter; the feature type; and a parser that keeps labels at or above the tenant
 * threshold.
 */
package com.telsalix.search.model.service.google;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.service.TagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Google image labels (LABEL_DETECTION) above the threshold.
 */
public class GoogleLabelModel extends GoogleDefaultModel {

    public GoogleLabelModel(Tenant tenant) throws HSException {
        super(tenant);
    }

    @Override
    public String getName() {
        return "Google - labels";
    }

    @Override
    String getUrl() {
        return getHost() + "v1/images:annotate?key=" + getKey();
    }

    @Override
    String getType() {
        return "LABEL_DETECTION";
    }

    @Override
    List<TagModel> build(String json) {
        List<TagModel> tags = new ArrayList<>();
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        // Every entry of responses is read, and one without labelAnnotations is skipped, so a
        // response with no labels yields an empty list rather than an error.
        for (JsonElement response : root.getAsJsonArray("responses")) {
            JsonObject r = response.getAsJsonObject();
            if (!r.has("labelAnnotations")) continue;
            for (JsonElement label : r.getAsJsonArray("labelAnnotations")) {
                JsonObject l = label.getAsJsonObject();
                float score = l.get("score").getAsFloat();
                // With threshold 0.7, a label scored 0.72 is kept and one at 0.69 is dropped. Kept
                // labels stay in the service's order.
                if (score >= getThreshold()) {
                    tags.add(new TagModel(l.get("description").getAsString(), score));
                }
            }
        }
        return tags;
    }
}

/*
 * Supplies the Objects feature to AzureDefaultModel and reads each entry of the answer's objects
 * array as a tag named by its object field.
 */
package com.telsalix.search.model.service.azure;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.service.TagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Azure image analysis: objects found in the image.
 */
public class AzureObjectsModel extends AzureDefaultModel {

    public AzureObjectsModel(Tenant tenant) throws HSException {
        super(tenant);
    }

    @Override
    public String getName() {
        return "Azure - objects";
    }

    @Override
    String getFeature() {
        return "Objects";
    }

    @Override
    List<TagModel> build(JsonObject result) {
        List<TagModel> tags = new ArrayList<>();
        // An answer without an objects array gives an empty list. Two detections of the same
        // object stay as two tags, left to the base class to filter and sort.
        if (result.has("objects")) {
            for (JsonElement e : result.getAsJsonArray("objects")) {
                JsonObject o = e.getAsJsonObject();
                tags.add(new TagModel(o.get("object").getAsString(), o.get("confidence").getAsFloat()));
            }
        }
        return tags;
    }
}

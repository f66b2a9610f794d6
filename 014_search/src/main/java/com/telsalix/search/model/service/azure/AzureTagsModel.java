/*
 * Supplies the Tags feature to AzureDefaultModel and reads each entry of the answer's tags array
 * as a tag named by its name field.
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
 * Azure image analysis: tags found in the image.
 */
public class AzureTagsModel extends AzureDefaultModel {

    public AzureTagsModel(Tenant tenant) throws HSException {
        super(tenant);
    }

    @Override
    public String getName() {
        return "Azure - tags";
    }

    @Override
    String getFeature() {
        return "Tags";
    }

    @Override
    List<TagModel> build(JsonObject result) {
        List<TagModel> tags = new ArrayList<>();
        // A missing tags array gives an empty list. An entry lacking name or confidence fails with
        // NullPointerException, since Gson returns null for an absent member.
        if (result.has("tags")) {
            for (JsonElement e : result.getAsJsonArray("tags")) {
                JsonObject o = e.getAsJsonObject();
                tags.add(new TagModel(o.get("name").getAsString(), o.get("confidence").getAsFloat()));
            }
        }
        return tags;
    }
}

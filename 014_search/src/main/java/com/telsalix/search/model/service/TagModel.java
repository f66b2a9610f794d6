package com.telsalix.search.model.service;

import com.telsalix.search.model.DefaultModel;

import java.util.Comparator;

/**
 * A detected tag with its confidence (0..1).
 */
public class TagModel extends DefaultModel {
    private final String tag;
    private final float confidence;

    public TagModel(String tag, float confidence) {
        this.tag = tag;
        this.confidence = confidence;
    }

    /** Highest confidence first. */
    public static Comparator<TagModel> byConfidence() {
        return Comparator.comparingDouble(TagModel::getConfidence).reversed();
    }

    /** True when the other tag has the same name (any case) and at most this confidence. */
    public boolean contains(TagModel other) {
        return tag != null && tag.equalsIgnoreCase(other.tag) && confidence >= other.confidence;
    }

    public String getTag() { return tag; }
    public float getConfidence() { return confidence; }
}

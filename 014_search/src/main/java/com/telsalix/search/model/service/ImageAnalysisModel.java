/*
 * Result of analysing one image: tags, per-language descriptions, and optional embedding data
 * (model name, dimension, image vector and per-language description vectors). Getters substitute
 * empty collections for null fields, so consumers can iterate without null checks.
 */
package com.telsalix.search.model.service;

import com.telsalix.search.model.DefaultModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ImageAnalysisModel extends DefaultModel {

    private String file;
    private String modelType;
    private List<TagModel> tags = new ArrayList<>();

    /**
     * Keyed by the same language keys as descriptionVectors; getDescriptionVectors looks up each
     * text with the vector's key.
     */
    private Map<String, String> descriptions = Collections.emptyMap();

    private String embedModel;
    private int dim;
    private float[] imageVector;
    private Map<String, float[]> descriptionVectors = Collections.emptyMap();

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public List<TagModel> getTags() {
        // Returns a new empty list when null, so adding to that result does not change the model.
        return tags == null ? new ArrayList<>() : tags;
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    public Map<String, String> getDescriptions() {
        return descriptions == null ? Collections.emptyMap() : descriptions;
    }

    public void setDescriptions(Map<String, String> descriptions) {
        this.descriptions = descriptions;
    }

    public String getEmbedModel() {
        return embedModel;
    }

    public void setEmbedModel(String embedModel) {
        this.embedModel = embedModel;
    }

    public int getDim() {
        return dim;
    }

    public void setDim(int dim) {
        this.dim = dim;
    }

    public float[] getImageVector() {
        return imageVector;
    }

    public void setImageVector(float[] imageVector) {
        this.imageVector = imageVector;
    }

    /**
     * Stored as a map but only read back through getDescriptionVectors, which converts and
     * deduplicates it.
     */
    public void setDescriptionVectors(Map<String, float[]> descriptionVectors) {
        this.descriptionVectors = descriptionVectors;
    }

    public boolean hasImageVector() {
        // A zero-length array counts as having no vector.
        return imageVector != null && imageVector.length > 0;
    }

    /**
     * Joins the distinct non-blank description texts with spaces; descriptions {en: "a red car",
     * fr: "a red car", de: ""} give "a red car".
     */
    public String getDescriptionsText() {
        return getDescriptions().values().stream()
                .filter(d -> d != null && !d.isBlank())
                .distinct()
                .collect(Collectors.joining(" "));
    }

    /**
     * Entries with a null or empty vector are dropped. Which key counts as first follows the
     * iteration order of the stored map, so the kept language depends on the map type the setter
     * received.
     */
    public List<DescriptionVector> getDescriptionVectors() {
        if (descriptionVectors == null) return new ArrayList<>();
        final List<DescriptionVector> vectors = new ArrayList<>();
        // Deduplicate by description text, not by language key. Each description is kept
        // under the first language key it appears with; entries without text are always kept.
        final Set<String> seen = new HashSet<>();
        for (Map.Entry<String, float[]> entry : descriptionVectors.entrySet()) {
            final float[] vector = entry.getValue();
            if (vector == null || vector.length == 0) continue;
            final String lang = entry.getKey();
            final String text = getDescriptions().get(lang);
            if (text != null && !text.isBlank() && !seen.add(text)) continue;
            vectors.add(new DescriptionVector(lang, text, vector));
        }
        return vectors;
    }

    /**
     * Flattened description vector with a never-null text, empty when the description map has no
     * entry for the language.
     */
    public static class DescriptionVector {
        private final String lang;
        private final String text;
        private final float[] vector;

        public DescriptionVector(String lang, String text, float[] vector) {
            this.lang = lang;
            this.text = text == null ? "" : text;
            this.vector = vector;
        }

        public String getLang() {
            return lang;
        }

        public String getText() {
            return text;
        }

        public float[] getVector() {
            return vector;
        }
    }
}

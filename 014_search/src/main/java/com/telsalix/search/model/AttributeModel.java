package com.telsalix.search.model;

/**
 * A depot file attribute as indexed: key and optional value.
 */
public class AttributeModel extends DefaultModel {
    private final String key;
    private final String value;

    public AttributeModel(String key) {
        this(key, null);
    }

    public AttributeModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }
    public String getValue() { return value; }
}

package com.telsalix.search.model;

/**
 * The kinds of index documents; the id is the "modelType" value and the document id prefix.
 */
public enum ModelType {
    CHANGE("change"), REVISION("revision"), CONTENT("content"), ASSET("asset");

    private final String id;

    ModelType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

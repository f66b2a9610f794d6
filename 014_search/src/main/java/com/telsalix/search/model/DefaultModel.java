package com.telsalix.search.model;

import com.google.gson.Gson;

/**
 * Base of the plain data models: JSON out through Gson.
 */
public abstract class DefaultModel {

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }
}

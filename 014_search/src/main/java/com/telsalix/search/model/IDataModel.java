package com.telsalix.search.model;

/**
 * An index document: its id and its fields as JSON.
 */
public interface IDataModel {

    String getId();

    String toJson();
}

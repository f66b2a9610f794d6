package com.telsalix.search.model.service;

/**
 * A client of an outside AI service.
 */
public interface IServiceModel {

    String getName();

    /** True when the service answers. */
    boolean isUp();

    String getHost();

    String getLang();

    String getKey();
}

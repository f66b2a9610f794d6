package com.telsalix.search.model.service;

import com.telsalix.search.exception.HSException;

/**
 * A client of an outside AI service.
 */
public interface IServiceModel {

    String getName();

    /** True when the service answers. */
    boolean isUp();

    String getHost() throws HSException;

    String getLang() throws HSException;

    String getKey();
}

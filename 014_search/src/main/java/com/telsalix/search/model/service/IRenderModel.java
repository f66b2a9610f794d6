package com.telsalix.search.model.service;

import com.telsalix.search.model.RenderRequestModel;

/**
 * A render service: takes render requests.
 */
public interface IRenderModel extends IServiceModel {

    /** True when the request was queued. */
    boolean render(RenderRequestModel request);
}

package com.telsalix.search.configuration;

import com.telsalix.search.controller.RenderController;

/**
 * Whether render workers are there to render 3D models.
 */
public class RenderServiceStatus {

    private RenderServiceStatus() {
    }

    /** True while a render worker is registered. */
    public static boolean hasModelSupport(Tenant tenant) {
        return RenderController.hasWorkers();
    }
}

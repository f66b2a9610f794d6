package com.telsalix.search.preview;

import com.telsalix.search.model.PixelModel;
import com.telsalix.search.model.RibbonModel;

import java.awt.image.BufferedImage;

/**
 * A preview generator for one depot file: its image, pixel data and optional ribbon of frames.
 */
public interface Preview {

    /** The preview image, or null when it is made elsewhere (render queue). */
    BufferedImage render() throws Exception;

    PixelModel getPixelData();

    BufferedImage getRibbon();

    RibbonModel getRibbonModel();

    boolean isRenderCapable();
}

package com.telsalix.search.preview.vector;

/**
 * Model with no texture support that can still be rendered; it inherits init and its empty lists
 * unchanged.
 */
public class StlModel extends DefaultVectorModel implements VectorModel {

    @Override
    public boolean isRenderCapable() {
        return true;
    }

    @Override
    public boolean isTextureCapable() {
        return false;
    }
}

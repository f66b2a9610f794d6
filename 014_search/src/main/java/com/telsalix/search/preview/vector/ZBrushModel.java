package com.telsalix.search.preview.vector;

/**
 * ZBrush files: exported to a mesh by a ZBrush worker before they can be rendered.
 */
public class ZBrushModel extends DefaultVectorModel implements VectorModel {

    @Override
    public boolean isRenderCapable() {
        return true;
    }

    @Override
    public boolean isTextureCapable() {
        return false;
    }
}

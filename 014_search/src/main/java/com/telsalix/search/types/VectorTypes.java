/*
 * Maps a content type's extension to a 3D format and hands out a model for it. Each constant keeps
 * a constructor reference, so every newModel call builds a fresh instance.
 */
package com.telsalix.search.types;

import com.telsalix.search.model.ContentType;
import com.telsalix.search.preview.vector.FbxAsciiModel;
import com.telsalix.search.preview.vector.MayaModel;
import com.telsalix.search.preview.vector.StlModel;
import com.telsalix.search.preview.vector.ThreeDsModel;
import com.telsalix.search.preview.vector.VectorModel;
import com.telsalix.search.preview.vector.ZBrushModel;

import java.util.function.Supplier;

/**
 * The 3D formats by extension, each with its model.
 */
public enum VectorTypes {
    _STL("stl", StlModel::new),
    _FBX("fbx", FbxAsciiModel::new),
    _3DS("3ds", ThreeDsModel::new),
    _MA("ma", MayaModel::new),
    _MB("mb", MayaModel::new),
    _ZTL("ztl", ZBrushModel::new),
    _ZPR("zpr", ZBrushModel::new),
    /**
     * Empty extension; it is also the fallback, so any unmatched extension gets an STL model.
     */
    _OTHER("", StlModel::new);

    private final String ext;
    private final Supplier<VectorModel> factory;

    VectorTypes(String ext, Supplier<VectorModel> factory) {
        this.ext = ext;
        this.factory = factory;
    }

    public static VectorTypes parse(ContentType type) {
        // Scans in declaration order and returns the first match, so "MA" gives _MA. An empty
        // extension matches _OTHER here, and a null one matches nothing.
        for (VectorTypes t : values()) {
            if (t.ext.equalsIgnoreCase(type.getExt())) return t;
        }
        return _OTHER;
    }

    public VectorModel newModel() {
        return factory.get();
    }
}

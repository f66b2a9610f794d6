/*
 * Maps a file's MIME type and extension to a Category, then to the preview class built for it. The
 * extension sets are checked before the MIME type, so a known 3D or HEIC extension wins whatever
 * MIME was detected.
 */
package com.telsalix.search.model;

import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.preview.DefaultPreview;
import com.telsalix.search.preview.Preview;
import com.telsalix.search.preview.image.ImagePreview;
import com.telsalix.search.preview.vector.VectorPreview;
import com.telsalix.search.preview.video.VideoPreview;
import com.telsalix.search.types.Category;
import com.telsalix.search.types.Mime;

import java.io.File;
import java.util.Set;

/**
 * A depot file's detected MIME type and extension, with the category and preview they select.
 */
public class ContentType {
    private static final Set<String> VECTOR_EXTS = Set.of("stl", "fbx", "3ds", "obj", "ma", "mb", "blend", "ztl", "zpr", "glb", "gltf");
    private static final Set<String> HEIC_EXTS = Set.of("heic", "heif");
    private static final Set<String> DIGITAL_SUBTYPES = Set.of("pdf", "msword", "rtf", "vnd.ms-excel", "vnd.ms-powerpoint");

    private final Mime mime;
    private final String ext;

    public ContentType(Mime mime, String ext) {
        this.mime = mime;
        // Lowercasing here lets the extension sets match "OBJ" or "Heic"; a null extension becomes
        // empty and matches no set.
        this.ext = ext == null ? "" : ext.toLowerCase();
    }

    public Mime getMime() { return mime; }
    public String getExt() { return ext; }

    public Category getCategory() {
        if (VECTOR_EXTS.contains(ext)) return Category.VECTOR;
        if (HEIC_EXTS.contains(ext)) return Category.HEIC;
        String sub = mime.getSubtype();
        switch (mime.getType()) {
            case "image":
                return Category.IMAGE;
            case "video":
                return Category.VIDEO;
            case "audio":
                return Category.AUDIO;
            case "model":
                return Category.VECTOR;
            case "text":
                // Text is split by mime.isStrongSubtype into TEXT and UNKNOWN_TEXT.
                return mime.isStrongSubtype() ? Category.TEXT : Category.UNKNOWN_TEXT;
            default:
                // Any other top-level type counts as DIGITAL when its subtype names an office or
                // PDF format: application/vnd.oasis.opendocument.text matches by prefix,
                // application/pdf through the set.
                if (DIGITAL_SUBTYPES.contains(sub) || sub.startsWith("vnd.openxmlformats") || sub.startsWith("vnd.oasis")) {
                    return Category.DIGITAL;
                }
                return Category.UNKNOWN;
        }
    }

    /** The preview generator for this type. */
    public Preview getInstance(Tenant tenant, File tmp, IFileSpec file) throws Exception {
        // Only IMAGE, VIDEO and VECTOR get their own preview class; every other category, HEIC and
        // AUDIO among them, falls back to DefaultPreview.
        switch (getCategory()) {
            case IMAGE:
                return new ImagePreview(tenant, tmp, file, this);
            case VIDEO:
                return new VideoPreview(tenant, tmp, file, this);
            case VECTOR:
                return new VectorPreview(tenant, tmp, file, this);
            default:
                return new DefaultPreview(tenant, tmp, file, this);
        }
    }

    @Override
    public String toString() {
        return mime + " (" + ext + ")";
    }
}

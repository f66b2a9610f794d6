package com.telsalix.search.preview;

import io.javalin.http.ContentType;

import java.awt.image.BufferedImage;

/**
 * The image formats previews are written in.
 */
public enum PreviewTypes {
    _PNG("png", ContentType.IMAGE_PNG, BufferedImage.TYPE_INT_ARGB),
    _JPG("jpg", ContentType.IMAGE_JPEG, BufferedImage.TYPE_INT_RGB);

    private final String ext;
    private final ContentType type;
    private final int mode;

    PreviewTypes(String ext, ContentType type, int mode) {
        this.ext = ext;
        this.type = type;
        this.mode = mode;
    }

    public String getExt() { return ext; }
    public ContentType getType() { return type; }
    /** The BufferedImage type to draw into: with alpha for png, without for jpg. */
    public int getMode() { return mode; }

    /** "png" or "jpg"/"jpeg"; anything else is png. */
    public static PreviewTypes parse(String format) {
        return format != null && format.toLowerCase().matches("jpe?g") ? _JPG : _PNG;
    }
}

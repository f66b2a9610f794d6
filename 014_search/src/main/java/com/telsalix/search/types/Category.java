package com.telsalix.search.types;

/**
 * The broad kinds of depot content, deciding how a file is parsed and previewed.
 */
public enum Category {
    IMAGE(true), HEIC(true), VIDEO(true), AUDIO(false), VECTOR(true), DIGITAL(false), TEXT(false),
    UNKNOWN_TEXT(false), UNKNOWN(false);

    private final boolean preview;

    Category(boolean preview) {
        this.preview = preview;
    }

    public boolean supportsPreview() {
        return preview;
    }
}

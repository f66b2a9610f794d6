/*
 * Classifies document content as PDF, by extension ignoring case or by exact MIME string, and
 * everything else as other.
 */
package com.telsalix.search.types;

import com.telsalix.search.model.ContentType;

/**
 * Document formats with their own handling.
 */
public enum DigitalTypes {
    _PDF, _OTHER;

    public static DigitalTypes parse(ContentType type) {
        boolean pdf = "pdf".equalsIgnoreCase(type.getExt()) || "application/pdf".equals(type.getMime().toString());
        return pdf ? _PDF : _OTHER;
    }
}

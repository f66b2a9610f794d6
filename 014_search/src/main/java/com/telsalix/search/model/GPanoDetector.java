package com.telsalix.search.model;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the {@code GPano:ProjectionType} value in an asset's raw XMP and checks it for the
 * {@code equirectangular} projection.
 * <p>
 * The value is read from the raw XMP packet with a pattern match rather than by parsing the
 * document.
 */
public final class GPanoDetector {

    private static final String PROJECTION_TYPE_KEY = "GPano:ProjectionType";
    private static final String EQUIRECTANGULAR = "equirectangular";

    // Attribute form: GPano:ProjectionType="equirectangular";
    // element form: <GPano:ProjectionType>equirectangular</GPano:ProjectionType>.
    private static final Pattern PROJECTION_ATTRIBUTE =
        Pattern.compile(PROJECTION_TYPE_KEY + "\\s*=\\s*\"([^\"]+)\"");
    /**
     * Tried only when the attribute form is absent. The lazy group and the surrounding \s* drop
     * padding, so "<GPano:ProjectionType> equirectangular </GPano:ProjectionType>" yields
     * "equirectangular". The value cannot contain '<'.
     */
    private static final Pattern PROJECTION_ELEMENT =
        Pattern.compile("<" + PROJECTION_TYPE_KEY + ">\\s*([^<]+?)\\s*</" + PROJECTION_TYPE_KEY + ">");

    private GPanoDetector() {
        // Utility class.
    }

    /**
     * @return {@code true} when the already-parsed metadata records the equirectangular
     *         projection.
     */
    public static boolean isConfirmed(Map<String, String> metadata) {
        if (metadata == null || !metadata.containsKey(PROJECTION_TYPE_KEY)) {
            return false;
        }
        // The comparison ignores case, so "Equirectangular" also confirms.
        return EQUIRECTANGULAR.equalsIgnoreCase(metadata.get(PROJECTION_TYPE_KEY));
    }

    /**
     * Parse the projection value out of a raw XMP packet and add it to the given metadata.
     * Records the value only when present, so an absent flag adds nothing. Whitespace around
     * the value is dropped.
     *
     * @param xmp      raw uncompressed XMP packet, may be null
     * @param metadata map to receive the projection type
     */
    public static void mergeProjectionType(String xmp, Map<String, String> metadata) {
        if (xmp == null) {
            return;
        }
        // Only the first match counts, and the attribute form wins when both forms appear.
        // Single-quoted attribute values do not match.
        Matcher attribute = PROJECTION_ATTRIBUTE.matcher(xmp);
        if (attribute.find()) {
            // Overwrites any projection type already in the map.
            metadata.put(PROJECTION_TYPE_KEY, attribute.group(1).trim());
            return;
        }
        Matcher element = PROJECTION_ELEMENT.matcher(xmp);
        if (element.find()) {
            metadata.put(PROJECTION_TYPE_KEY, element.group(1).trim());
        }
    }
}

package com.telsalix.search.model;

import java.util.Map;

/**
 * A geo point from file metadata (Tika geo:lat / geo:long), indexed as "lat" and "lon".
 */
public class GpsModel extends DefaultModel {
    private final double lat;
    private final double lon;

    public GpsModel(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    /** The point, or null when the metadata holds no valid coordinates. */
    public static GpsModel build(Map<String, String> metadata) {
        if (metadata == null) return null;
        String lat = metadata.get("geo:lat");
        String lon = metadata.get("geo:long");
        if (lat == null || lon == null) return null;
        try {
            double latitude = Double.parseDouble(lat);
            double longitude = Double.parseDouble(lon);
            if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) return null;
            return new GpsModel(latitude, longitude);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public double getLat() { return lat; }
    public double getLon() { return lon; }
}

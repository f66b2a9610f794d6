package com.telsalix.search.preview.video;

/**
 * A video's display rotation in quarter turns.
 */
public enum Rotation {
    NONE(0), CW_90(1), CW_180(2), CW_270(3), CCW_90(3), CCW_180(2), CCW_270(1);

    private final int quadrant;

    Rotation(int quadrant) {
        this.quadrant = quadrant;
    }

    public int getQuadrant() {
        return quadrant;
    }

    /** The nearest quarter turn of an angle in degrees; negative angles turn counter-clockwise. */
    public static Rotation angle(double degrees) {
        int quarter = (int) Math.round(degrees / 90.0) % 4;
        return switch (quarter) {
            case 1 -> CW_90;
            case 2 -> CW_180;
            case -2 -> CCW_180;
            case 3 -> CW_270;
            case -1 -> CCW_90;
            case -3 -> CCW_270;
            default -> NONE;
        };
    }
}

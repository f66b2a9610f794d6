package com.nortetix.fmkit.types;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/** The character style of a run of FileMaker text: colour, size and faces (bold, italic, ...). */
public class FMCharacterStyle {
    private int[] color;
    private Integer size;
    private final Set<String> faces = new LinkedHashSet<String>();

    public void setColor(int red, int green, int blue, int alpha) {
        color = new int[]{red, green, blue, alpha};
    }

    public int[] getColor() {
        return color;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public Integer getSize() {
        return size;
    }

    /** Faces named in one string, separated by '+', ',' or spaces: "bold+italic". Null clears nothing. */
    public void setFaces(String faceNames) {
        if (faceNames == null) {
            return;
        }
        for (String each : faceNames.split("[+,\\s]+")) {
            if (each.length() > 0) {
                faces.add(each.toLowerCase(Locale.US));
            }
        }
    }

    @Override
    public String toString() {
        return "style{color=" + (color == null ? "none" : Arrays.toString(color)) + ", size=" + size + ", faces=" + faces + "}";
    }
}

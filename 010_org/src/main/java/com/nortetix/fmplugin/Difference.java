package com.nortetix.fmplugin;

/**
 * A difference between two strings, A and B.
 */
public class Difference {

    private final int position;
    private final int length;
    private final String oldText;

    public static final String DELETION = "deletion";
    public static final String INSERTION = "insertion";
    public static final String MODIFICATION = "modification";

    /**
     * Constructs new Difference
     *
     * @param position the position (index) of the difference in A (changed text)
     * @param length   the length of text in B that has changed
     * @param oldText  the original text in A
     */
    public Difference(int position, int length, String oldText) {
        this.position = position;
        this.length = length;
        this.oldText = oldText;
    }

    /**
     * Returns the position (index) in the A string of this difference
     *
     * @return position of difference
     */
    public int getPosition() {
        return position;
    }

    /**
     * Returns the length of the difference (# of characters changed)
     *
     * @return length of difference
     */
    public int getLength() {
        return length;
    }

    /**
     * returns the old text that has changed
     *
     * @return old text
     */
    public String getOldText() {
        return oldText;
    }

    /**
     * The type depends only on length and oldText. A zero length counts as a deletion even when
     * oldText is empty.
     */
    public String getType() {
        if (length == 0) {
            return DELETION;
        } else if (oldText == null || oldText.length() == 0) {
            return INSERTION;
        } else {
            return MODIFICATION;
        }
    }

    @Override
    public String toString() {
        return "Difference{" +
                "type=" + this.getType() +
                ", position=" + position +
                ", length=" + length +
                ", oldText='" + oldText + "'" +
                "}";
    }
}

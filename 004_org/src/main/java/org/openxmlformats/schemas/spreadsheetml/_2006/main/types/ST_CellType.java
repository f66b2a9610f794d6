package org.openxmlformats.schemas.spreadsheetml._2006.main.types;

/**
 * Cell data types (the t attribute of a cell). toString() gives the attribute value.
 */
public enum ST_CellType {
    B("b"),
    N("n"),
    E("e"),
    S("s"),
    STR("str"),
    INLINESTR("inlineStr");

    private final String value;

    private ST_CellType(final String value) {
        this.value = value;
    }

    public static ST_CellType fromValue(final String value) {
        for (ST_CellType c : ST_CellType.values()) {
            if (c.value.equals(value)) {
                return c;
            }
        }
        throw new IllegalArgumentException(value);
    }

    @Override
    public String toString() {
        return this.value;
    }
}

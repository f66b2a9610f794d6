/*
 * Maps the sort names accepted from callers to the Elasticsearch field each one sorts on, with a
 * field type kept per entry. Text-like fields point at their .keyword sub-field, while numeric and
 * date fields use the field itself. find resolves a name case-insensitively and returns null when
 * none matches; aliasList builds the comma-separated list of accepted names in declaration order.
 */
package com.telsalix.search.controller;

import co.elastic.clients.elasticsearch._types.mapping.FieldType;

public enum SortField {

    CHANGE("change", "change", FieldType.Long),
    DATE("date", "date", FieldType.Date),
    DEPOT_FILE("depotFile", "depotFile.keyword", FieldType.Keyword),
    FILE_NAME("fileName", "fileName.keyword", FieldType.Keyword),
    FILE_SIZE("fileSize", "fileSize", FieldType.Long),
    FILE_TYPE("fileType", "fileType.keyword", FieldType.Keyword),
    INDEX_DATE("indexDate", "indexDate", FieldType.Long),
    REV("rev", "rev", FieldType.Long),
    USER("user", "user.keyword", FieldType.Keyword);

    private final String alias;
    private final String esField;
    private final FieldType unmappedType;

    SortField(String alias, String esField, FieldType unmappedType) {
        this.alias = alias;
        this.esField = esField;
        this.unmappedType = unmappedType;
    }

    public String getAlias() {
        return alias;
    }

    public String getEsField() {
        return esField;
    }

    public FieldType getUnmappedType() {
        return unmappedType;
    }

    /**
     * Example: find("DepotFile") returns DEPOT_FILE; find("size") and find(null) both return null.
     */
    public static SortField find(String alias) {
        if (alias == null) {
            return null;
        }
        for (SortField f : values()) {
            if (f.alias.equalsIgnoreCase(alias)) {
                return f;
            }
        }
        return null;
    }

    public static String aliasList() {
        StringBuilder sb = new StringBuilder();
        for (SortField f : values()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(f.alias);
        }
        return sb.toString();
    }
}

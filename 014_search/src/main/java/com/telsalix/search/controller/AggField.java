package com.telsalix.search.controller;

/**
 * The aggregations the search endpoints offer. {@link #alias} names the field on the query (e.g. {@code depotPath});
 * {@link #esField} is the Elasticsearch field bucketed (a keyword sub-field for terms, or the numeric field for a
 * range); {@link #kind} picks terms, range, or date-histogram. {@link #exclude} is a term left out of terms buckets, and
 * {@link #selfField} is an optional related field name, set only for {@code fileSize}.
 */
public enum AggField {

	DATE("date", "date", Kind.DATE_HISTOGRAM, null, null),
	/**
	 * The exclude is non-null here, so terms() adds an exclude clause for it. A null exclude, as
	 * on the other terms fields, adds none.
	 */
	DEPOT_PATH("depotPath", "depotFile.keyword", Kind.TERMS, "", null),
	DETECTED("detected", "detected.tag.keyword", Kind.TERMS, null, null),
	FILE_SIZE("fileSize", "fileSize", Kind.RANGE, null, "size"),
	MODEL_TYPE("modelType", "type.keyword", Kind.TERMS, null, null);

	public enum Kind { TERMS, RANGE, DATE_HISTOGRAM }

	private final String alias;
	private final String esField;
	private final Kind kind;
	private final String exclude;

	private final String selfField;

	AggField(String alias, String esField, Kind kind, String exclude, String selfField) {
		this.alias = alias;
		this.esField = esField;
		this.kind = kind;
		this.exclude = exclude;
		this.selfField = selfField;
	}

	public String getAlias() {
		return alias;
	}

	public String getEsField() {
		return esField;
	}

	public Kind getKind() {
		return kind;
	}

	public String getSelfField() {
		return selfField;
	}

	public String getExclude() {
		return exclude;
	}

	/**
	 * Finds the directive for the requested alias, or {@code null} when the name is not a known aggregation field.
	 */
	public static AggField find(String alias) {
		if (alias == null) {
			return null;
		}
		for (AggField f : values()) {
			if (f.alias.equalsIgnoreCase(alias)) {
				return f;
			}
		}
		return null;
	}

	/**
	 * Finds the directive whose Elasticsearch field, ignoring any sub-field suffix, matches the requested name (so
	 * {@code depotFile.raw} maps to {@code depotPath}), or {@code null} when none does.
	 */
	public static AggField findByEsField(String esField) {
		if (esField == null) {
			return null;
		}
		String base = baseField(esField);
		for (AggField f : values()) {
			// Both sides are cut at the first dot, so "depotFile.raw" and "depotFile.keyword" both
			// reduce to "depotFile". Base names must stay distinct across constants, because the
			// first match in declaration order wins.
			if (baseField(f.esField).equalsIgnoreCase(base)) {
				return f;
			}
		}
		return null;
	}

	private static String baseField(String esField) {
		// The check is dot > 0, so a name with a leading dot such as ".x" stays whole and never
		// reduces to an empty base.
		int dot = esField.indexOf('.');
		return dot > 0 ? esField.substring(0, dot) : esField;
	}

	/**
	 * The comma-separated list of valid aggregation names, for error messages.
	 */
	public static String aliasList() {
		StringBuilder names = new StringBuilder();
		for (AggField f : values()) {
			if (names.length() > 0) {
				names.append(", ");
			}
			names.append(f.alias);
		}
		return names.toString();
	}
}

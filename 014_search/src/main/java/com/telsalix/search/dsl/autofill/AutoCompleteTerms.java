/*
 * Maps each suggestable DSL term to a single completer held by its enum constant, so every request
 * and tenant shares that completer's values. parse finds a term ignoring case and throws
 * HSRequestException for an unknown one.
 */
package com.telsalix.search.dsl.autofill;

import com.telsalix.search.exception.HSRequestException;

/**
 * The DSL terms with suggestions, each with its completer.
 */
public enum AutoCompleteTerms {
    USER("user", new DefaultAutoFill("user", v -> v)),
    /**
     * Values of depotFile.keyword are reduced to their extension, so many files fold into one
     * suggestion.
     */
    EXT("ext", new DefaultAutoFill("depotFile.keyword", AutoCompleteTerms::extension)),
    DEPOT_PATH("depotPath", new AutoCompleteDepotPath()),
    DETECTED("detected", new DefaultAutoFill("detected.tag", v -> v)),
    TAG("tag", new DefaultAutoFill("attributes.key", v -> v));

    private final String term;
    private final AutoCompleter completer;

    AutoCompleteTerms(String term, AutoCompleter completer) {
        this.term = term;
        this.completer = completer;
    }

    public AutoCompleter getCompleter() {
        return completer;
    }

    public static AutoCompleteTerms parse(String term) throws HSRequestException {
        for (AutoCompleteTerms t : values()) {
            if (t.term.equalsIgnoreCase(term)) return t;
        }
        throw new HSRequestException("hs.badRequest^No autocomplete for term: " + term);
    }

    /** The extension of a depot file ("png" for "//depot/a.png"), or null. */
    private static String extension(String depotFile) {
        int slash = depotFile.lastIndexOf('/');
        int dot = depotFile.lastIndexOf('.');
        // A dot counts only when it comes after the last slash. "//depot/v1.2/readme" gives null,
        // "//depot/A.PNG" gives "png", and a trailing dot gives an empty string.
        return dot > slash ? depotFile.substring(dot + 1).toLowerCase() : null;
    }
}

package com.telsalix.search.model;

import com.telsalix.p4java.impl.generic.core.MapEntry;
import com.telsalix.search.configuration.Tenant;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The depot paths the indexer takes in: view lines, later lines overriding earlier ones
 * ("-//depot/x/..." excludes).
 */
@Getter
@Setter
@NoArgsConstructor
public class IndexFilterModel {
    private List<MapEntry> filters = new ArrayList<>();

    /** Everything in the depot. */
    public static IndexFilterModel loadDefault() {
        IndexFilterModel model = new IndexFilterModel();
        model.filters.add(new MapEntry("//..."));
        return model;
    }

    /**
     * Excludes the depots that hold no user files (spec and unload depots). The depot stand-in
     * serves local depots only, so the filters stay as they are.
     */
    public void excludeDepots(Tenant tenant) {
        // no spec or unload depots on a local depot folder
    }
}

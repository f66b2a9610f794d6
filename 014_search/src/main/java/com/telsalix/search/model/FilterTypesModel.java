package com.telsalix.search.model;

import com.telsalix.search.exception.HSModelException;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The file types the indexer parses, in groups; a type or group set to DISABLED is skipped.
 */
@Getter
@Setter
@NoArgsConstructor
public class FilterTypesModel {
    public enum State { ENABLED, DISABLED, UNDEFINED }

    @Getter
    @Setter
    @NoArgsConstructor
    public static class Type {
        private String name;
        private State state = State.ENABLED;
    }

    @Getter
    @Setter
    @NoArgsConstructor
    public static class Group {
        private String name;
        private State state = State.ENABLED;
        private List<Type> types = new ArrayList<>();
    }

    private List<Group> categories = new ArrayList<>();

    /** The saved filter, or an empty one (everything enabled) when none is saved. */
    public static FilterTypesModel merge(FilterTypesModel saved) {
        return saved == null ? new FilterTypesModel() : saved;
    }

    /** False when the type's extension, or the group holding it, is disabled. */
    public boolean isEnabled(ContentType type) throws HSModelException {
        if (type == null) {
            throw new HSModelException("No content type to filter.");
        }
        for (Group group : categories) {
            for (Type t : group.getTypes()) {
                if (t.getName() != null && t.getName().equalsIgnoreCase(type.getExt())) {
                    return group.getState() != State.DISABLED && t.getState() != State.DISABLED;
                }
            }
        }
        return true;
    }
}

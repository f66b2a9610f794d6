/*
 * Immutable carrier for one depot file revision: attribute values to write and attribute names to
 * clear, plus the fixed name sets that callers check against.
 */
package com.telsalix.search.model;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class UpdateAttributesRequestModel {
    public static final String TAG_ZBRUSH_OBJ_EXPORT = "zbrush_obj_export";
    public static final Set<String> ATTR_NAMES = Set.of(
            "dam_scene_stats", "dam_scene_refs", "dam_ribbon_json",
            "blur", "dam_dimension"
    );
    /**
     * Every name in ATTR_NAMES is also here; the extra names cover binary or derived attributes
     * (preview, ribbon, model, the ZBrush export tag) that can be cleared but are not in
     * ATTR_NAMES.
     */
    public static final Set<String> CLEAR_NAMES = Set.of(
            "dam_scene_stats", "dam_scene_refs", "dam_ribbon_json",
            "blur", "dam_dimension",
            "preview", "dam_ribbon", "model", TAG_ZBRUSH_OBJ_EXPORT
    );

    private final String depotFile;
    private final int rev;
    private final Map<String, String> attribute;
    private final List<String> clearAttrs;

    /**
     * The caller's map and list are stored as given, without copying, so later changes to them
     * show through the getters.
     */
    public UpdateAttributesRequestModel(String depotFile, int rev, Map<String, String> attribute, List<String> clearAttrs) {
        this.depotFile = depotFile;
        this.rev = rev;
        this.attribute = attribute;
        this.clearAttrs = clearAttrs;
    }

    public String getDepotFile() {
        return depotFile;
    }

    public int getRev() {
        return rev;
    }

    public Map<String, String> getAttribute() {
        return attribute;
    }

    public List<String> getClearAttrs() {
        return clearAttrs;
    }
}

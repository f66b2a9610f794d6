/*
 * Builds the searchable record for one depot asset on top of DefaultFileModel: callers pass in raw
 * Perforce attribute maps (name to byte[] value), thumbnails and analysis results, and each add
 * method takes only its own keys and decodes the bytes as UTF-8. User tags, the description and
 * auto-detected tags all go into one attributes list, which keeps the first entry for each key,
 * ignoring case. dam_custom_ entries become a name-to-value map, and dam_scene_stats and
 * dam_dimension are parsed from JSON with Gson. The list and the map are created lazily by the
 * methods that fill them, because the tenant-only constructor leaves them null.
 */
package com.telsalix.search.model;

import com.google.gson.Gson;
import com.telsalix.p4java.core.file.IExtendedFileSpec;
import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSIndexException;
import com.telsalix.search.model.service.ImageAnalysisModel;
import com.telsalix.search.model.service.TagModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PartialAssetModel extends DefaultFileModel implements IDataModel {
    private static final Logger LOGGER = LoggerFactory.getLogger(PartialAssetModel.class);

    public static final String TAG_BLUR = "blur";
    public static final String TAG_THUMB = "thumb";
    public static final String TAG_DAM = "dam";
    public static final String TAG_PREVIEW = "preview";
    public static final String TAG_3D_MODEL = "model";
    public static final String TAG_BLUR_SIZE = "blur_size";

    // Perforce attribute tags
    public static final String TAG_USER = "dam_tag_";
    /**
     * Matched by exact name in addAttributes, while dam_tag_, dam_autotag_ and dam_custom_ are
     * matched as name prefixes.
     */
    public static final String TAG_DESC = "dam_description";
    public static final String TAG_AUTO_DETECT = "dam_autotag_";
    public static final String TAG_CUSTOM = "dam_custom_";
    public static final String TAG_STATS = "dam_scene_stats";
    public static final String TAG_SCENE_REFS = "dam_scene_refs";
    public static final String TAG_DIMENSION = "dam_dimension";

    // Ribbon tags
    public static final String TAG_RIBBON = "dam_ribbon";
    public static final String TAG_RIBBON_JSON = "dam_ribbon_json";


    private String blur;
    private String blurSize;
    private List<TagModel> detected;
    /**
     * Set only from an analysis that carries a vector, and null until then.
     */
    private float[] imageVector;
    private List<AttributeModel> attributes;
    private Map<String, Object> customAttributes;
    private SceneStatsModel sceneStats;
    private PixelModel dimension;

    /**
     * Leaves attributes and customAttributes null, so their getters return null until an add
     * method creates them.
     */
    public PartialAssetModel(Tenant tenant) {
        super(tenant, ModelType.ASSET);
    }

    /**
     * Both file-based constructors start with an empty attribute list and map, and with no
     * detected tags, scene stats or dimension.
     */
    public PartialAssetModel(Tenant tenant, IExtendedFileSpec file) throws HSIndexException {
        super(tenant, file, ModelType.ASSET);
        detected = null;
        attributes = new ArrayList<>();
        customAttributes = new HashMap<>();
        sceneStats = null;
        dimension = null;
    }

    public PartialAssetModel(Tenant tenant, IFileSpec file) throws HSIndexException {
        super(tenant, file, ModelType.ASSET);
        detected = null;
        attributes = new ArrayList<>();
        customAttributes = new HashMap<>();
        sceneStats = null;
        dimension = null;
    }

    public String getBlur() {
        return blur;
    }

    public String getBlurSize() {
        return blurSize;
    }

    public void setBlur(String blur) {
        this.blur = blur;
    }

    public void setBlurSize(String blurSize) {
        this.blurSize = blurSize;
    }

    /**
     * Copies both the blur value and its size from the thumbnail, which must not be null.
     */
    public void addBlur(ThumbModel thumbModel) {
        this.blur = thumbModel.getBlur();
        this.blurSize = thumbModel.getBlurSize();
    }

    public List<TagModel> getDetected() {
        return detected;
    }

    public List<AttributeModel> getAttributes() {
        return attributes;
    }

    public Map<String, Object> getCustomAttributes() {
        return customAttributes;
    }

    public SceneStatsModel getSceneStats() {
        return sceneStats;
    }

    public PixelModel getDimension() {
        return dimension;
    }

    public void setDetected(List<TagModel> detected) {
        this.detected = detected;
    }

    /**
     * A null analysis, or one without a vector, keeps any earlier vector; clearAnalysis drops it.
     */
    public void addAnalysis(ImageAnalysisModel analysis) {
        if (analysis == null) {
            return;
        }
        if (analysis.hasImageVector()) {
            this.imageVector = analysis.getImageVector();
        }
    }

    public float[] getImageVector() {
        return imageVector;
    }

    public void clearAnalysis() {
        this.imageVector = null;
    }

    public void setSceneStats(SceneStatsModel sceneStats) {
        this.sceneStats = sceneStats;
    }

    public void setDimension(PixelModel dimension) {
        this.dimension = dimension;
    }

    /**
     * Each tag string is split on commas and every piece becomes a key-only attribute. For
     * example, the tags "car,Car" and "tree" add car and tree, and the second car is skipped as a
     * case-insensitive duplicate. Pieces are not trimmed, and the argument is not stored in
     * detected (setDetected does that).
     */
    public void addDetectedToAttributes(List<TagModel> detected) {
        if (attributes == null) attributes = new ArrayList<>();

        if (detected == null) return;

        for (TagModel tag : detected) {
            String tagString = tag.getTag();
            String[] tagList = tagString.split(",");
            for(String key : tagList) {
                addAttribute(new AttributeModel(key));
            }
        }
    }

    public void addAttributes(Map<String, byte[]> map) {
        if (attributes == null) attributes = new ArrayList<>();

        if (map == null) return;

        for (Map.Entry<String, byte[]> entry : map.entrySet()) {
            String key = entry.getKey();
            // Only user tags and the description pass here; auto-detected and custom entries are
            // handled by the other add methods.
            if (!key.startsWith(TAG_USER) && !key.equals(TAG_DESC)) continue;
            
            String value = new String(entry.getValue(), StandardCharsets.UTF_8);
            AttributeModel attribute = new AttributeModel(key, value);
            LOGGER.debug("addAttributes: " + attribute);
            addAttribute(attribute);
        }
    }

    /**
     * Reloads auto-detected tags that were already saved as dam_autotag_ attributes, together with
     * their decoded values.
     */
    public void addExistingDetected(Map<String, byte[]> map) {
        if (attributes == null) attributes = new ArrayList<>();

        if (map == null) return;

        for (Map.Entry<String, byte[]> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = new String(entry.getValue(), StandardCharsets.UTF_8);
            if (key.startsWith(TAG_AUTO_DETECT)) {
                AttributeModel attribute = new AttributeModel(key, value);
                addAttribute(attribute);
            }
        }
    }

    /**
     * The first entry wins: a later attribute whose key matches an existing one, ignoring case, is
     * dropped even when its value differs. The order in which the add methods run therefore
     * decides which value is kept.
     */
    private void addAttribute(AttributeModel attribute) {
        if (attributes == null) attributes = new ArrayList<>();

        for (AttributeModel existing : attributes) {
            if (existing.getKey().equalsIgnoreCase(attribute.getKey())) {
                return; // Already added
            }
        }

        attributes.add(attribute);
    }

    public void addCustomAttributes(Map<String, byte[]> attributes) {
        if (customAttributes == null) customAttributes = new HashMap<>();

        if (attributes == null) return;

        for (Map.Entry<String, byte[]> entry : attributes.entrySet()) {
            String key = entry.getKey();
            String value = new String(entry.getValue(), StandardCharsets.UTF_8);
            if (!key.startsWith(TAG_CUSTOM)) continue;

            // Any failure, such as malformed JSON, a JSON null or a payload with no key, is logged
            // and skips only this entry.
            try {
                Gson gson = new Gson();
                CustomAttribute customAttribute = gson.fromJson(value, CustomAttribute.class);
                String newKey = customAttribute.getKey();

                // The JSON key must appear inside the Perforce name. dam_custom_color holding
                // {"key":"color","value":"red"} stores color as red, while a JSON key of size is
                // rejected. A later entry with the same key overwrites the earlier one.
                if (key.contains(newKey)) {
                    customAttributes.put(newKey, customAttribute.getValue());
                    LOGGER.debug("addCustomAttributes: " + customAttribute);
                } else {
                    LOGGER.error("Keys don't match. Custom attribute not indexed: " + key);
                }
            } catch (Exception e) {
                LOGGER.error("Incorrect format. Custom attribute not indexed: " + key);
            }
        }
    }

    /**
     * A missing or empty dam_scene_stats entry leaves the current scene stats unchanged.
     */
    public void addSceneModelData(Map<String, byte[]> attributes) {
        String json = readJsonFromMap(attributes, TAG_STATS);
        if (json == null) return;

        Gson gson = new Gson();
        this.sceneStats = gson.fromJson(json, SceneStatsModel.class);
    }

    public void addDimensionData(Map<String, byte[]> attributes) {
        String json = readJsonFromMap(attributes, TAG_DIMENSION);
        if (json == null) return;

        Gson gson = new Gson();
        this.dimension = gson.fromJson(json, PixelModel.class);
        // Gson returns null for a JSON null literal, hence the check. detectPano then flags
        // 360-degree only when the width is at least 2048, the aspect ratio is within 0.02 of 2:1
        // and the depot file is .exr or .hdr. For example, 4096x2048 sky.exr is flagged, but
        // 4096x2048 sky.png is not.
        if (this.dimension != null) {
            // Recover `pano` from the pixel shape and the file extension.
            this.dimension.detectPano(getDepotFile());
        }
    }

    /**
     * Expects a non-null map. Returns null when the key is missing or its bytes are empty, and
     * callers treat that as nothing to parse.
     */
    private String readJsonFromMap(Map<String, byte[]> attributes, String key) {
        if (!attributes.containsKey(key)) return null;

        byte[] entry = attributes.get(key);
        if (entry.length == 0) return null;

        return new String(entry, StandardCharsets.UTF_8);
    }

    private static class CustomAttribute {
        /**
         * Marked transient, so Gson neither reads nor writes it; only key and value come from the
         * JSON payload.
         */
        private transient String name;
        private String key;
        private Object value;

        public CustomAttribute() {
        }

        public String getName() { return name; }
        public String getKey() { return key; }
        public Object getValue() { return value; }

        @Override
        public String toString() {
            return key + ":" + value;
        }
    }
}

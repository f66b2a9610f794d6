/*
 * Reads one tenant's settings on demand from the shared Properties. Each getter parses its value
 * on every call, and a getter's default applies when neither the tenant key nor the global key is
 * set. The index and type filters are held only in fields, set through the setters, and are null
 * until then.
 */
package com.telsalix.search.configuration;

import com.telsalix.search.model.FilterTypesModel;
import com.telsalix.search.model.IndexFilterModel;
import com.telsalix.search.model.service.LanguageType;
import com.telsalix.search.preview.PreviewTypes;

import java.io.IOException;
import java.util.Properties;

/**
 * One tenant's settings: "com.telsalix.p4search.tenant.ID.key" first, then "com.telsalix.p4search.key".
 */
public class TenantConfiguration {
    private final Tenant tenant;
    /**
     * Not final because upgrade swaps in the object from SystemConfigurations.properties().
     */
    private Properties properties;
    private IndexFilterModel indexFilter;
    private FilterTypesModel typeFilter;

    TenantConfiguration(Tenant tenant, Properties properties) {
        this.tenant = tenant;
        this.properties = properties;
    }

    /**
     * For tenant "a" and key "index.name", it tries com.telsalix.p4search.tenant.a.index.name,
     * then com.telsalix.p4search.index.name, then the default "p4search".
     */
    private String get(String key, String def) {
        String own = properties.getProperty(SystemConfigurations.PREFIX + "tenant." + tenant.getTenantID() + "." + key);
        return own != null ? own : properties.getProperty(SystemConfigurations.PREFIX + key, def);
    }

    private int getInt(String key, int def) {
        // Whitespace around the value is trimmed before parsing. A non-numeric value throws
        // NumberFormatException to the caller.
        return Integer.parseInt(get(key, String.valueOf(def)).trim());
    }

    private long getLong(String key, long def) {
        return Long.parseLong(get(key, String.valueOf(def)).trim());
    }

    private float getFloat(String key, float def) {
        return Float.parseFloat(get(key, String.valueOf(def)).trim());
    }

    private boolean getBool(String key, boolean def) {
        // Any value other than "true", ignoring case, reads as false.
        return Boolean.parseBoolean(get(key, String.valueOf(def)).trim());
    }

    /** Reads the settings again, keeping the saved filters. */
    public void upgrade() throws IOException {
        // SystemConfigurations.properties() loads once and then returns its cached object, so this
        // takes the shared set as it stands. The filter fields are left untouched.
        properties = SystemConfigurations.properties();
    }

    public Tenant getTenant() { return tenant; }

    // Index
    public String getIndex() { return get("index.name", "p4search"); }
    public int getTrackTotalHits() { return getInt("track-total-hits", 10000); }
    public String getDefaultDslQuery() { return get("default-dsl-query", ""); }
    public boolean getIndexContent() { return getBool("index.content", true); }
    public IndexFilterModel getIndexFilter() { return indexFilter; }
    /**
     * The filter set here lives on this object only. Because SystemConfigurations keeps one object
     * per tenant, later getIndexFilter calls for that tenant return it.
     */
    public void setIndexFilter(IndexFilterModel indexFilter) { this.indexFilter = indexFilter; }
    public FilterTypesModel getTypeFilter() { return typeFilter; }
    public void setTypeFilter(FilterTypesModel typeFilter) { this.typeFilter = typeFilter; }

    // Elasticsearch
    public String getElasticUser() { return get("elastic.user", null); }
    public String getElasticPassword() { return get("elastic.password", null); }

    // Depot
    public String getP4Port() { return get("p4.port", "depot"); }
    public String getP4Trust() { return get("p4.trust", ""); }
    public String getP4User() { return get("p4.user", "p4search"); }
    /**
     * The default is 1073741824 (1024 x 1024 x 1024); tika.max-file-size below defaults to
     * 104857600 (100 x 1024 x 1024).
     */
    public long getSyncMaxFileSize() { return getLong("sync.max-file-size", 1024L * 1024 * 1024); }

    // Content parsing
    public long getTikaMaxFileSize() { return getLong("tika.max-file-size", 100L * 1024 * 1024); }
    public long getParseTimeout() { return getLong("parse.timeout", 60); }
    public boolean getTesseract() { return getBool("tesseract", false); }

    // Previews
    public PreviewTypes getPreviewFormat() { return PreviewTypes.parse(get("preview.format", "png")); }
    public int getPreviewSize() { return getInt("preview.size", 512); }
    public boolean getImageThumbnail() { return getBool("image.thumbnail", true); }
    public boolean getImageRibbon() { return getBool("image.ribbon", true); }
    public int getRibbonSprites() { return getInt("ribbon.sprites", 10); }
    public String get3dModel() { return get("render.3d-model", "default"); }
    public String getRenderHost() { return get("render.host", "http://127.0.0.1:1602/"); }

    // AI detection
    public String getAutoDetectModel() { return get("auto-detect.model", ""); }
    public String getAutoDetectHost() { return get("auto-detect.host", "http://127.0.0.1:1603/"); }
    public String getAutoDetectKey() { return get("auto-detect.key", ""); }
    public String getAutoDetectService() { return get("auto-detect.service", "clip"); }
    public String getAutoDetectQuery() { return get("auto-detect.query", "Describe this image."); }
    public LanguageType getAutoDetectLang() { return LanguageType.parse(get("auto-detect.lang", "en")); }
    public float getAutoThreshold() { return getFloat("auto-detect.threshold", 0.5f); }
    public int getAutoBest() { return getInt("auto-detect.best", 5); }
    public long getDetectTimeout() { return getLong("auto-detect.timeout", 60); }
    /**
     * The cast applies to getDetectTimeout() before the multiplication, so the product is computed
     * in int arithmetic: the default 60 gives 60000.
     */
    public int getDetectTimeoutMillis() { return (int) getDetectTimeout() * 1000; }
    public long getCloudTimeout() { return getLong("cloud.timeout", 60); }
    public boolean hasAcceptedAiTerms() { return getBool("ai.terms-accepted", false); }

    // Speech
    public String getSpeechModel() { return get("speech.model", ""); }
    public String getSpeechHost() { return get("speech.host", "http://127.0.0.1:1604/"); }
    public LanguageType getSpeechLang() { return LanguageType.parse(get("speech.lang", "en")); }
    public String getSpeechKey() { return get("speech.key", ""); }
    public float getSpeechThreshold() { return getFloat("speech.threshold", 0.5f); }
    public float getAudioLimit() { return getFloat("audio.limit", 60f); }
}

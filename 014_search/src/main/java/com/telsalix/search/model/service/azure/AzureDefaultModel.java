/*
 * Shared request path for Azure image analysis. The constructor snapshots host, key, language,
 * threshold and cap from the tenant. fetch posts the raw image bytes with the subclass's feature
 * name, hands the parsed JSON to the subclass's build, then filters, sorts and trims the tags
 * itself. Subclasses only name the feature and read their own part of the answer.
 */
package com.telsalix.search.model.service.azure;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.TenantModel;
import com.telsalix.search.model.service.IDetectModel;
import com.telsalix.search.model.service.LanguageType;
import com.telsalix.search.model.service.TagModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import kong.unirest.HttpResponse;
import kong.unirest.Unirest;
import kong.unirest.UnirestException;

/**
 * Client of the Azure image analysis service (vision/v3.2/analyze) for one visual feature.
 */
public abstract class AzureDefaultModel extends TenantModel implements IDetectModel {
    private final String host;
    private final String key;
    private final LanguageType lang;
    private final float threshold;
    private final int best;

    protected AzureDefaultModel(Tenant tenant) throws HSException {
        super(tenant);
        host = SystemConfigurations.tenant(tenant).getAutoDetectHost();
        key = SystemConfigurations.tenant(tenant).getAutoDetectKey();
        lang = SystemConfigurations.tenant(tenant).getAutoDetectLang();
        threshold = SystemConfigurations.tenant(tenant).getAutoThreshold();
        best = SystemConfigurations.tenant(tenant).getAutoBest();
    }

    /** The visualFeatures value: Tags or Objects. */
    abstract String getFeature();

    /** The tags of one analyse answer. */
    abstract List<TagModel> build(JsonObject result);

    /**
     * A trailing slash is added when missing, so the analyse path can be appended directly: host
     * "h" becomes "h/".
     */
    @Override public String getHost() { return host.endsWith("/") ? host : host + "/"; }
    @Override public String getKey() { return key; }
    @Override public String getLang() { return lang.getISO639_1(); }
    @Override public float getThreshold() { return threshold; }
    @Override public int getBest() { return best; }

    @Override
    public boolean isUp() {
        try {
            // Any status under 500 counts as up, so 401 or 404 still report the service as
            // answering. Only a connection failure or a server error reports it down.
            return Unirest.get(getHost()).asString().getStatus() < 500;
        } catch (UnirestException e) {
            return false;
        }
    }

    @Override
    public List<TagModel> fetch(InputStream image) throws UnirestException, HSException, IOException {
        HttpResponse<String> response = Unirest.post(getHost() + "vision/v3.2/analyze")
                .queryString("visualFeatures", getFeature())
                .queryString("language", getLang())
                .header("Ocp-Apim-Subscription-Key", getKey())
                .header("Content-Type", "application/octet-stream")
                .body(image.readAllBytes())
                .asString();
        // The response goes through HSException.check before its body is parsed as JSON.
        HSException.check(response);
        // With threshold 0.5 and best 2, confidences 0.9, 0.4, 0.7 and 0.6 become 0.9 then 0.7. A
        // negative best makes Stream.limit throw IllegalArgumentException.
        return build(JsonParser.parseString(response.getBody()).getAsJsonObject()).stream()
                .filter(t -> t.getConfidence() >= threshold)
                .sorted((a, b) -> Float.compare(b.getConfidence(), a.getConfidence()))
                .limit(best)
                .toList();
    }
}

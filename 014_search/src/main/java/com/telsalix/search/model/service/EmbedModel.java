/*
 * Asks the tenant's detection host to embed either a text or an image into a float vector through
 * one POST to api/embed. Both public methods build a small JSON body, pass it to post, which sends
 * it with the tenant's timeouts and key, checks the response and records the returned model name
 * and dimension, then readVector converts the returned JSON array. model and dim therefore reflect
 * the latest successful call on this instance.
 */
package com.telsalix.search.model.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.configuration.TenantConfiguration;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSRequestException;
import com.telsalix.search.exception.HSResourceException;
import com.telsalix.search.model.TenantModel;
import com.telsalix.search.model.service.local.ClipModel;
import com.telsalix.search.model.service.openai.ImageBase64RequestModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kong.unirest.HttpResponse;
import kong.unirest.Unirest;
import kong.unirest.UnirestException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmbedModel extends TenantModel {

    private static final Logger LOGGER = LoggerFactory.getLogger(EmbedModel.class);

    /**
     * Field initialisers run after super(tenant), so getTenant is already usable here; host and
     * key are read once per instance.
     */
    private final String host = SystemConfigurations.tenant(getTenant()).getAutoDetectHost();
    private final String key = SystemConfigurations.tenant(getTenant()).getAutoDetectKey();
    /**
     * Stays null, and dim stays 0, until a response carries these fields.
     */
    private String model;
    private int dim;

    public EmbedModel(Tenant tenant)  throws HSException {
        super(tenant);
    }

    public String getHost() {
        // Appends a missing trailing slash, so post always produces host + "/api/embed" with a
        // single separator.
        return host.endsWith("/") ? host : host + "/";
    }

    public String getKey() {
        return key;
    }

    public String getModel() {
        return model;
    }

    public int getDim() {
        return dim;
    }

    public float[] embedText(final String text) throws UnirestException, HSException, InterruptedException, ExecutionException, TimeoutException {
        // Null or blank text is rejected before any request is made.
        if (text == null || text.isBlank()) throw new HSRequestException("No text to embed.");

        final JsonObject body = new JsonObject();
        body.addProperty("text", text);

        final JsonObject result = post(body);
        final JsonArray vectors = result.getAsJsonArray("text");
        if (vectors == null || vectors.isEmpty())
            throw new HSRequestException("No text vector returned by P4Detect.");

        // Only the first vector of the "text" array is returned; any further entries are ignored.
        return readVector(vectors.get(0));
    }

    public float[] embedImage(InputStream image) throws UnirestException, HSException, IOException, InterruptedException, ExecutionException, TimeoutException {
        // The stream is converted to Base64 text by ImageBase64RequestModel and sent as
        // image_base64.
        final ImageBase64RequestModel request = new ImageBase64RequestModel(image);

        final JsonObject body = new JsonObject();
        body.addProperty("image_base64", request.getData());

        final JsonObject result = post(body);
        final float[] vector = readVector(result.get("image"));
        // readVector returns null when "image" is missing or not an array; that case is reported
        // here as an error.
        if (vector == null)
            throw new HSRequestException("No image vector returned by P4Detect.");

        return vector;
    }

    private JsonObject post(final JsonObject body) throws UnirestException, HSException, InterruptedException, ExecutionException, TimeoutException {
        final String url = getHost() + "api/embed";
        final TenantConfiguration config = SystemConfigurations.tenant(getTenant());

        // The socket timeout is set in milliseconds and the async result is awaited in seconds, so
        // either limit can end a slow call; the wait throws TimeoutException rather than
        // returning.
        HttpResponse<String> response = Unirest.post(url)
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .header("x-api-key", getKey())
                .socketTimeout(config.getDetectTimeoutMillis())
                .body(body.toString())
                .asStringAsync()
                .get(config.getDetectTimeout(), TimeUnit.SECONDS);

        // A rejected auto-detect key is reported as the service being unavailable.
        if (ClipModel.logIfAuthRejected(response, url))
            throw new HSResourceException("hs.unavailable^P4Detect rejected the configured auto-detect key (401).");

        // Other error statuses go to HSException.check before the body is parsed as JSON.
        HSException.check(response);

        final JsonObject result = JsonParser.parseString(response.getBody()).getAsJsonObject();
        // model and dim are updated only when the response has a non-null value, so earlier values
        // survive a response that omits them.
        if (result.has("model") && !result.get("model").isJsonNull())
            this.model = result.get("model").getAsString();
        if (result.has("dim") && !result.get("dim").isJsonNull())
            this.dim = result.get("dim").getAsInt();

        LOGGER.debug("Embedded query with " + model + " (dim=" + dim + ")");
        return result;
    }

    /**
     * Returns null for a missing or non-array element so each caller can choose its own error, but
     * an empty array always throws. An array [0.5, 1.25] becomes a float[] of length 2 with those
     * values.
     */
    private static float[] readVector(final JsonElement element) throws HSRequestException {
        if (element == null || !element.isJsonArray()) return null;

        final JsonArray array = element.getAsJsonArray();
        if (array.isEmpty()) throw new HSRequestException("Empty vector returned by P4Detect.");

        final float[] vector = new float[array.size()];
        for (int i = 0; i < array.size(); i++) {
            vector[i] = array.get(i).getAsFloat();
        }
        return vector;
    }
}

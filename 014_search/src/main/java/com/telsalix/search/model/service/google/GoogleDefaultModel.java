/*
 * Base for image tag detection against a remote service, where subclasses supply the endpoint, the
 * request type and the response parsing. The constructor copies host, language, key, confidence
 * threshold and result count from the tenant's configuration once. fetch wraps the image in a
 * GoogleRequestModel built from this model, posts its JSON to the subclass URL, checks the status
 * and hands the body to the subclass build. isUp posts an empty request to the same URL.
 */
package com.telsalix.search.model.service.google;

import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.DefaultModel;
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

import lombok.AccessLevel;
import lombok.Getter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GoogleDefaultModel extends TenantModel implements IDetectModel {

    private static final Logger LOGGER = LoggerFactory.getLogger(GoogleDefaultModel.class);

    /**
     * Lombok getters are suppressed for host and lang because getHost and getLang below return
     * transformed values instead of the raw fields.
     */
    @Getter(AccessLevel.NONE)
    private final String host;
    @Getter(AccessLevel.NONE)
    private final LanguageType lang;
    @Getter
    private final String key;
    @Getter
    private final float threshold;
    @Getter
    private final int best;

    public GoogleDefaultModel(Tenant tenant) throws HSException {
        super(tenant);
        host = SystemConfigurations.tenant(getTenant()).getAutoDetectHost();
        lang = SystemConfigurations.tenant(getTenant()).getAutoDetectLang();
        key = SystemConfigurations.tenant(getTenant()).getAutoDetectKey();
        threshold = SystemConfigurations.tenant(getTenant()).getAutoThreshold();
        best = SystemConfigurations.tenant(getTenant()).getAutoBest();
    }

    abstract String getUrl();

    abstract String getType();

    abstract List<TagModel> build(String json);

    @Override
    public boolean isUp() {
        try {
            // A bare POST with no body serves as the probe; a failing status turned into
            // HSException by check, or a transport error, is logged and reported as down.
            HttpResponse<String> resp = Unirest.post(getUrl()).asString();
            HSException.check(resp);
            return true;
        } catch (HSException | UnirestException e) {
            LOGGER.warn(e.getLocalizedMessage());
        }
        return false;
    }

    @Override
    public List<TagModel> fetch(InputStream image) throws UnirestException, HSException, IOException {
        DefaultModel request = new GoogleRequestModel(image, this);
        HttpResponse<String> response = Unirest.post(getUrl()).body(request.toJson()).asString();
        HSException.check(response);
        String responseJson = response.getBody();
        return build(responseJson);
    }

    @Override
    public String getHost() {
        // Appends a trailing slash only when it is missing, so subclasses can append paths
        // directly whether or not the configured host ends in one.
        return host.endsWith("/") ? host : host + "/";
    }

    @Override
    public String getLang() {
        return lang.getBCP47();
    }
}

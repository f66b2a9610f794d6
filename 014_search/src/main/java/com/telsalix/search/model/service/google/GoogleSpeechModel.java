/*
 * Transcribes audio through a Google speech recognize REST endpoint, with the API key passed in
 * the query string. Settings come from the tenant's speech configuration at construction, except
 * best, which is read from the auto-detect setting. fetchContent serialises the audio via
 * GoogleSpeechRequestModel, posts it, checks the status and parses the JSON with Gson into the
 * private Speech, Result and Alternative holders. build then keeps alternatives at or above the
 * threshold and averages their confidences. upload does nothing, so no content is staged before
 * fetching.
 */
package com.telsalix.search.model.service.google;

import com.google.gson.Gson;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.DefaultModel;
import com.telsalix.search.model.PartialContentModel;
import com.telsalix.search.model.TenantModel;
import com.telsalix.search.model.service.ISpeechModel;
import com.telsalix.search.model.service.LanguageType;
import com.telsalix.search.model.service.TranscriptModel;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioInputStream;

import kong.unirest.HttpResponse;
import kong.unirest.Unirest;
import kong.unirest.UnirestException;

import lombok.AccessLevel;
import lombok.Getter;

public class GoogleSpeechModel extends TenantModel implements ISpeechModel {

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

    public GoogleSpeechModel(Tenant tenant) throws HSException {
        super(tenant);
        host = SystemConfigurations.tenant(getTenant()).getSpeechHost();
        lang = SystemConfigurations.tenant(getTenant()).getSpeechLang();
        key = SystemConfigurations.tenant(getTenant()).getSpeechKey();
        threshold = SystemConfigurations.tenant(getTenant()).getSpeechThreshold();
        best = SystemConfigurations.tenant(getTenant()).getAutoBest();
    }

    @Override
    public String getHost() {
        return host.endsWith("/") ? host : host + "/";
    }

    @Override
    public String getName() {
        return "Google Speech to Text";
    }

    @Override
    public String getLang() {
        return lang.getBCP47();
    }

    @Override
    public String getUrl() throws HSException {
        return getHost() + "v1/speech:recognize?key=" + getKey();
    }

    @Override
    public boolean isUp() {
        HttpResponse<String> resp;
        try
        {
            resp = Unirest.post(getUrl()).asString();
            HSException.check(resp);
            return true;
        }catch (HSException hs)
        {
            // An empty POST carries no audio, so when the error message says the audio is not set,
            // the service has answered and counts as up. Any other HTTP error or a transport
            // failure counts as down.
            return hs.getLocalizedMessage().contains("RecognitionAudio not set.");
        }catch (UnirestException e)
        {
            return false;
        }
    }

    @Override
    public void upload(PartialContentModel contentModel) {
        //do nothing
    }

    @Override
    public TranscriptModel fetchContent(AudioInputStream audio) throws HSException {
        DefaultModel request = new GoogleSpeechRequestModel(audio, this);
        HttpResponse<String> response = Unirest.post(getUrl()).body(request.toJson()).asString();
        HSException.check(response);
        String responseJson = response.getBody();
        return build(responseJson);
    }

    private TranscriptModel build(String json) {
        Speech speech = new Gson().fromJson(json, Speech.class);
        // A missing or empty results list yields null rather than an empty transcript.
        if (speech.results != null && !speech.results.isEmpty()) {
            List<String> transcriptText = new ArrayList<>();
            float confidenceSum = 0.0F;
            for (Result r : speech.results) {
                for (Alternative a : r.alternatives) {
                    // Alternatives below the threshold are dropped and one equal to it is kept;
                    // every passing alternative of every result is joined, not only the first of
                    // each.
                    if (a.confidence < getThreshold()) continue;
                    transcriptText.add(a.transcript);
                    confidenceSum += a.confidence;
                }
            }

            if (transcriptText.isEmpty()) return null;

            String transcript = String.join(" ", transcriptText);
            // Mean confidence of the kept alternatives: with threshold 0.5 and confidences 0.9,
            // 0.7 and 0.3, the transcript joins the first two with a space and confidence is (0.9
            // + 0.7) / 2 = 0.8. The empty check above guarantees the size is at least one here.
            Float confidence = (confidenceSum) / (transcriptText.size());
            return new TranscriptModel(transcript, confidence);
        } else return null;
    }

    /**
     * Gson targets for the response; JSON fields not declared in these classes are ignored during
     * parsing.
     */
    private static class Speech {
        List<Result> results;
    }

    private static class Result {
        List<Alternative> alternatives;
        String resultEndTime;
        String languageCode;
    }

    private static class Alternative {
        String transcript;
        float confidence;
    }
}

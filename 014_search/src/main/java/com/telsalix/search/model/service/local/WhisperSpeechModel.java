/*
 * Transcribes audio by posting it as a WAVE file to a Whisper ASR web service and turning the text
 * of the JSON reply into a TranscriptModel. Unlike the other models, host and language are read
 * from the tenant configuration on every call rather than cached at construction. fetchContent
 * converts the audio in memory, builds the URL from getHost and getLang, posts a multipart form
 * and parses the body with Gson into Speech. Segments and language are mapped, but build reads
 * only the text.
 */
package com.telsalix.search.model.service.local;

import com.google.gson.Gson;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.PartialContentModel;
import com.telsalix.search.model.TenantModel;
import com.telsalix.search.model.service.ISpeechModel;
import com.telsalix.search.model.service.TranscriptModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import kong.unirest.ContentType;
import kong.unirest.HttpResponse;
import kong.unirest.MultipartBody;
import kong.unirest.Unirest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WhisperSpeechModel extends TenantModel implements ISpeechModel {

    private final static Logger LOGGER = LoggerFactory.getLogger(WhisperSpeechModel.class);

    public WhisperSpeechModel(Tenant tenant) {
        super(tenant);
    }

    @Override
    public String getName() {
        return "Whisper Speech to Text";
    }

    @Override
    public String getHost() throws HSException {
        return SystemConfigurations.tenant(getTenant()).getSpeechHost();
    }

    @Override
    public String getLang() throws HSException {
        return SystemConfigurations.tenant(getTenant()).getSpeechLang().getISO639_1();
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public float getThreshold() {
        // No thresholding or result count applies because the service returns a single text, so
        // both values are fixed at zero.
        return 0;
    }

    @Override
    public int getBest() {
        return 0;
    }

    @Override
    public String getUrl() throws HSException {
        // With an empty or null language code the language parameter is left out of the query
        // string; otherwise a code such as en adds language=en.
        if (StringUtils.isEmpty(getLang())) {
            return getHost() + "/asr?method=openai-whisper&task=transcribe&encode=true&output=json";
        } else {
            return getHost() + "/asr?method=openai-whisper&task=transcribe&language=" + getLang() + "&encode=true&output=json";
        }
    }

    @Override
    public boolean isUp() {
        try {
            // A GET on the bare host is the probe; a failing status or a connection error is
            // logged and reported as down.
            HttpResponse<String> resp = Unirest.get(getHost()).asString();
            HSException.check(resp);
            return true;
        } catch (Exception e) {
            LOGGER.warn(e.getLocalizedMessage());
        }
        return false;
    }

    @Override
    public void upload(PartialContentModel contentModel) {
        //do nothing
    }

    @Override
    public TranscriptModel fetchContent(AudioInputStream audio) throws HSException {
        try(ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            // The whole stream is written as WAVE into memory first, so the upload is a complete
            // file with a header, and the recording is held entirely in memory.
            AudioSystem.write(audio, AudioFileFormat.Type.WAVE, os);
            final InputStream is = new ByteArrayInputStream(os.toByteArray());
            MultipartBody request = Unirest.post(getUrl())
                    .field("audio_file", is, ContentType.APPLICATION_OCTET_STREAM,"");
            HttpResponse<String> response = request.asString();
            HSException.check(response);
            String responseJson = response.getBody();
            return build(responseJson);
        } catch (IOException e) {
            // I/O failures during conversion or upload are rethrown unchecked, since the method
            // declares only HSException.
            throw new RuntimeException(e);
        }
    }

    private TranscriptModel build(String json)
    {
        Speech speech = new Gson().fromJson(json, Speech.class);
        if(speech.text != null  && !speech.text.isEmpty())
        {
            // The service reports no confidence here, so a found transcript always gets 1.0; empty
            // or missing text gives null.
            return new TranscriptModel(speech.text, 1.0f);
        }
        return null;
    }

    private static class Speech {
        String text;
        List<Segment> segments;
        String language;
    }

    private static class Segment
    {
        String id;
        int seek;
        float start;
        float end;
        String text;
        long[] tokens;
        float temperature;
        float avg_logprob;
        float compression_ratio;
        float no_speech_prob;
    }
}

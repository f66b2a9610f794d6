/*
 * Builds a speech:recognize body from an audio stream and a GoogleSpeechModel: the audio bytes as
 * base64, plus encoding, sample rate, language and alternative count.
 */
package com.telsalix.search.model.service.google;

import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.DefaultModel;

import java.io.IOException;
import java.util.Base64;

import javax.sound.sampled.AudioInputStream;

/**
 * Body of a speech:recognize request: 16 kHz mono LINEAR16 audio and its language.
 */
public class GoogleSpeechRequestModel extends DefaultModel {
    private final Config config;
    private final Audio audio;

    private record Config(String encoding, int sampleRateHertz, String languageCode, int maxAlternatives) {
    }

    private record Audio(String content) {
    }

    public GoogleSpeechRequestModel(AudioInputStream audio, GoogleSpeechModel model) throws HSException {
        try {
            this.audio = new Audio(Base64.getEncoder().encodeToString(audio.readAllBytes()));
        } catch (IOException e) {
            throw new HSException(e);
        }
        // The rate comes from the stream's format, so 16000.0 becomes 16000. maxAlternatives never
        // drops below one, so a best of 0 asks for 1.
        this.config = new Config("LINEAR16", (int) audio.getFormat().getSampleRate(), model.getLang(), Math.max(1, model.getBest()));
    }
}

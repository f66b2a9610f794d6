/*
 * Builds one speech client at construction from the tenant's speech.model setting and forwards
 * upload and fetchContent to it. With no client, both calls do nothing: upload returns quietly and
 * fetchContent gives null.
 */
package com.telsalix.search.model.service;

import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSRequestException;
import com.telsalix.search.model.PartialContentModel;
import com.telsalix.search.model.service.google.GoogleSpeechModel;
import com.telsalix.search.model.service.local.WhisperSpeechModel;

import javax.sound.sampled.AudioInputStream;

/**
 * The speech service named in the tenant settings (speech.model: WhisperSpeechModel or
 * GoogleSpeechModel); none when empty.
 */
public class SpeechFactory extends ServiceFactory {
    private final ISpeechModel model;

    public SpeechFactory(Tenant tenant) throws HSException {
        super(tenant);
        String name = SystemConfigurations.tenant(tenant).getSpeechModel();
        // Names must match exactly, case included. An unknown name fails the constructor with
        // HSRequestException, and a null name makes the string switch throw NullPointerException.
        model = switch (name) {
            case "" -> null;
            case "WhisperSpeechModel" -> new WhisperSpeechModel(tenant);
            case "GoogleSpeechModel" -> new GoogleSpeechModel(tenant);
            default -> throw new HSRequestException("SpeechFactory does not support class: " + name);
        };
    }

    @Override
    public ISpeechModel get() {
        return model;
    }

    /**
     * Forwards the oversized content only when a client exists; the client decides what to do with
     * it.
     */
    public void upload(PartialContentModel content) {
        if (model != null) model.upload(content);
    }

    /** The transcript, or null when no service is configured or no speech was found. */
    public TranscriptModel fetchContent(AudioInputStream audio) throws HSException {
        return model == null ? null : model.fetchContent(audio);
    }
}

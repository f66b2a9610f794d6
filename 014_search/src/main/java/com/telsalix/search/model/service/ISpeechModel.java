package com.telsalix.search.model.service;

import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.PartialContentModel;

import javax.sound.sampled.AudioInputStream;

/**
 * A speech-to-text service.
 */
public interface ISpeechModel extends IServiceModel {

    float getThreshold() throws HSException;

    int getBest() throws HSException;

    String getUrl() throws HSException;

    /** Hands a file too long for a direct request to the service's own upload (if it has one). */
    void upload(PartialContentModel contentModel);

    /** The transcript of 16 kHz mono audio, or null when no speech was found. */
    TranscriptModel fetchContent(AudioInputStream audio) throws HSException;
}

/*
 * An immutable pair of recognised text and its confidence, fixed at construction and read through
 * two getters. SpeechFactory.fetchContent returns it, or null when nothing was recognised.
 */
package com.telsalix.search.model.service;

import com.telsalix.search.model.DefaultModel;

/**
 * Text recognised in audio, with its confidence (0..1).
 */
public class TranscriptModel extends DefaultModel {
    private final String transcript;
    private final float confidence;

    public TranscriptModel(String transcript, float confidence) {
        this.transcript = transcript;
        this.confidence = confidence;
    }

    public String getTranscript() { return transcript; }
    public float getConfidence() { return confidence; }
}

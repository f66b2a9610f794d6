/*
 * Decides whether content is audio: an audio MIME type is enough; otherwise the extension is
 * matched, ignoring case, against a fixed list.
 */
package com.telsalix.search.types;

import java.util.Set;

/**
 * Audio content, by MIME type or extension.
 */
public final class AudioTypes {
    private static final Set<String> EXTENSIONS = Set.of("mp3", "wav", "ogg", "flac", "aac", "m4a", "aif", "aiff", "wma", "opus");

    private AudioTypes() {
    }

    public static boolean isAudio(Mime mime, String ext) {
        if (mime != null && "audio".equals(mime.getType())) return true;
        return ext != null && EXTENSIONS.contains(ext.toLowerCase());
    }
}

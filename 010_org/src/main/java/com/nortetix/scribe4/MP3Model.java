/*
 * Exposes the tags of audio files (MP3, Ogg, FLAC, WAV and the other listed formats) through the
 * scribe model interface, using jaudiotagger. setInput copies the incoming stream to a temporary
 * file and loads it as an AudioFile. readValue and writeValue then work on that file's tag,
 * writeToOutput commits the tag to the temporary file and copies its bytes to the caller, and
 * close deletes the file. readValue, writeValue and writeToOutput call checkOpen first, so
 * setInput must succeed before them. Text, index and field-list requests return null.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.io.IOUtils;
import com.nortetix.shared.CaseInsensitiveMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.images.ArtworkFactory;
import org.jetbrains.annotations.NotNull;

public class MP3Model implements ScribeModel {
    /**
     * Lowercase extensions without the dot; ModelFactory compares the text after a file name's
     * last dot against this set.
     */
    public static final Set<String> EXTENSIONS = new HashSet<String>(Arrays.asList(new String[]{"ogg", "ogv", "oga", "ogx", "ogm", "spx", "opus", "mp3", "aac", "mp4", "wma", "wav", "flac", "m4a"}));

    /**
     * Backed by the temporary file created in setInput; null while nothing is loaded.
     */
    private AudioFile audioFile;

    @SuppressWarnings("unused")
    public MP3Model(Properties properties) {
    }

    public MP3Model() {
    }

    public List<String> getFieldList() throws FeedbackException {
        return null;
    }

    public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
        File tmpFile = null;
        try {
            // The original name is used as the suffix so the temporary file keeps its extension,
            // which AudioFileIO uses to pick a reader; e.g. "song.mp3" gives a temporary file
            // ending in "song.mp3".
            tmpFile = File.createTempFile("ScribeModel", stream.getName());
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(tmpFile))) {
                IOUtils.writeInputToOutput(stream.getStream(), out, 4096);
            }
            // The previous file is closed, and its temporary copy deleted, only after the new one
            // has loaded, so a failed load leaves the earlier file in place.
            AudioFile loaded = AudioFileIO.read(tmpFile);
            close();
            this.audioFile = loaded;
        } catch (Exception e) {
            // Only the new temporary copy is removed on failure; any exception, tag-parsing errors
            // included, becomes a FeedbackException.
            if (tmpFile != null) tmpFile.delete();
            throw new FeedbackException("Could not open " + stream, e);
        }
    }

    public Object readValue(String name, CaseInsensitiveMap<String> map, PluginContext pluginContext) throws FeedbackException {
        checkOpen();
        Tag tag = this.audioFile.getTag();
        @SuppressWarnings("unused") AudioHeader audioHeader = this.audioFile.getAudioHeader();
        // The only accepted parameter is "first". It is removed from the caller's map so that any
        // key left over is reported as unknown.
        boolean onlyReadFirst = map.containsKey("first");
        map.remove("first");
        if (!map.isEmpty()) throw new FeedbackException("Unknown parameter(s): " + map.keySet());
        // Field names are matched case-insensitively to FieldKey constants; an unknown name is
        // reported as FeedbackException.
        FieldKey fieldKey = fieldKeyFor(name);
        // Cover art returns the image of the first artwork, or null when the tag has none, whether
        // or not "first" was given.
        if (fieldKey == FieldKey.COVER_ART) {
            try {
                Artwork firstArtwork = tag.getFirstArtwork();
                return firstArtwork == null ? null : firstArtwork.getImage();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        } else if (onlyReadFirst) {
            // Example: the name "artist" maps to FieldKey.ARTIST; with "first" only the first
            // value comes back as a String, otherwise getAll returns every value as a list.
            return tag.getFirst(fieldKey);
        } else {
            return tag.getAll(fieldKey);
        }
    }

    private static FieldKey fieldKeyFor(String name) throws FeedbackException {
        try {
            return FieldKey.valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            throw new FeedbackException("Unknown field: " + name, e);
        }
    }

    private void checkOpen() throws FeedbackException {
        if (this.audioFile == null) {
            throw new FeedbackException("You must first load a file with ScribeDocLoad");
        }
    }

    public void writeValue(String name, Object value, @NotNull CaseInsensitiveMap<String> map) throws FeedbackException {
        checkOpen();
        Tag tag = this.audioFile.getTag();
        @SuppressWarnings("unused") AudioHeader audioHeader = this.audioFile.getAudioHeader();
        // Unlike readValue, no parameters are accepted here, not even "first".
        if (!map.isEmpty()) throw new FeedbackException("Unknown parameter(s): " + map.keySet());
        FieldKey fieldKey = fieldKeyFor(name);
        try {
            if (fieldKey == FieldKey.COVER_ART) {
                // A null or empty-string value leaves the existing artwork untouched.
                if (value == null || value.equals("")) {
                    return;
                } else {
                    try {
                        // The value must be an InputStreamInfo whose file reads as an image; a
                        // wrong type and an unreadable file both end in the same
                        // FeedbackException.
                        InputStreamInfo inputStreamInfo = (InputStreamInfo) value;
                        Artwork standardArtwork = ArtworkFactory.createArtworkFromFile(inputStreamInfo.getFileNonNull());
                        tag.setField(standardArtwork);
                    } catch (Exception e) {
                        throw new FeedbackException("COVER_ART must be an image");
                    }
                }
            } else {
                // Other fields take the value's string form, so the number 7 written to "track" is
                // stored as "7".
                tag.setField(fieldKey, value == null ? null : value.toString());
            }
        } catch (FieldDataInvalidException e) {
            throw new FeedbackException(e);
        }
    }

    public void writeToOutput(OutputStream out, CaseInsensitiveMap<String> map) throws IOException, FeedbackException {
        checkOpen();
        try {
            // Commit rewrites the temporary file in place, so the bytes copied below include every
            // change made through writeValue.
            this.audioFile.commit(); // write metadata
        } catch (CannotWriteException e) {
            throw new FeedbackException("Could not write " + this.audioFile.getFile(), e);
        }
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(this.audioFile.getFile()));
        try {
            IOUtils.writeInputToOutput(in, out, 4096);
        } finally {
            in.close();
        }
    }

    public void replaceText(String textToFind, Object replacementText) throws FeedbackException {
        throw new FeedbackException("replace operations are not supported for audio files");
    }

    public String getFilename() {
        // Returns the temporary file's name, not the original input name. It does not call
        // checkOpen, so it needs a loaded file.
        return this.audioFile.getFile().getName();
    }

    public Reader getText() throws IOException, FeedbackException {
        return null;
    }

    public Reader getIndex() throws IOException, FeedbackException {
        return null;
    }

    public void close() throws IOException {
        // Deletes the temporary copy; a second close does nothing because the field is cleared.
        if (this.audioFile != null) this.audioFile.getFile().delete();
        this.audioFile = null;
    }
}

package com.telsalix.search.preview.video;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;

/**
 * Small helpers over FFmpeg (javacv): frame-rate checks and audio sampling for speech services.
 */
public final class FFmpegUtils {
    /** The sample rate speech services take. */
    public static final int SAMPLE_RATE = 16000;
    private static final double[] STANDARD_RATES = {23.976, 24, 25, 29.97, 30, 47.952, 48, 50, 59.94, 60, 119.88, 120};

    private FFmpegUtils() {
    }

    /** True when the stream's rate is a standard constant frame rate. */
    public static boolean isCfr(double frameRate) {
        for (double rate : STANDARD_RATES) {
            if (Math.abs(frameRate - rate) < 0.01) return true;
        }
        return false;
    }

    /** The audio of a media file as 16 kHz mono signed 16-bit PCM. */
    public static AudioInputStream sampleAudio(File file) throws IOException {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(file)) {
            grabber.setSampleRate(SAMPLE_RATE);
            grabber.setAudioChannels(1);
            grabber.setSampleFormat(avutil.AV_SAMPLE_FMT_S16);
            grabber.start();
            Frame frame;
            while ((frame = grabber.grabSamples()) != null) {
                if (frame.samples == null) continue;
                ShortBuffer samples = (ShortBuffer) frame.samples[0];
                ByteBuffer bytes = ByteBuffer.allocate(samples.remaining() * 2).order(ByteOrder.LITTLE_ENDIAN);
                while (samples.hasRemaining()) bytes.putShort(samples.get());
                pcm.write(bytes.array());
            }
            grabber.stop();
        } catch (FFmpegFrameGrabber.Exception e) {
            throw new IOException(e);
        }
        AudioFormat format = new AudioFormat(SAMPLE_RATE, 16, 1, true, false);
        byte[] data = pcm.toByteArray();
        return new AudioInputStream(new ByteArrayInputStream(data), format, data.length / 2);
    }

    /** True when the audio is longer than the limit in seconds. */
    public static boolean longAudioLength(AudioInputStream audio, float limit) {
        return audio.getFrameLength() / audio.getFormat().getFrameRate() > limit;
    }
}

package com.telsalix.search.model;

import com.telsalix.search.preview.video.Rotation;

import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;

/**
 * Pixel dimensions of an asset, plus optional video and still-image metadata. Width and height are
 * stored as displayed, after rotation.
 */
public class PixelModel extends DefaultModel {
    // Equirectangular shape gate: at least PANO_MIN_WIDTH wide and about 2:1. A pixel shape
    // alone may legitimately be 2:1, so the file extension must confirm the projection as well.
    private static final double PANO_ASPECT_RATIO = 2.0;
    private static final double PANO_ASPECT_TOLERANCE = 0.02;
    private static final int PANO_MIN_WIDTH = 2048;
    private static final Set<String> PANO_EXTENSIONS = Set.of("exr", "hdr");

    private final int width;
    private final int height;
    private final int total;
    private final boolean pwr2;

    // Video-only metadata. Nullable: only populated when the asset is a video.
    private Long totalFrames;
    private Long duration;
    private double frameRate;
    private boolean vfr;
    private boolean pano;

    // Video container/codec metadata. Nullable: only populated when the asset is a video.
    private String videoCodec;
    private Integer videoBitrate;
    private String pixelFormat;
    private Integer rotation;
    private String audioCodec;
    private Integer audioChannels;
    private Integer audioSampleRate;
    private Integer audioBitrate;

    // Still-image pixel-type metadata. Nullable: only populated when the asset is a still image.
    private String colorSpace;
    private Integer channels;
    private Integer bitsPerChannel;
    private Boolean alpha;
    private Integer paletteSize;

    public PixelModel(int width, int height) {
        this(width, height, Rotation.NONE);
    }

    public PixelModel(int width, int height, Rotation rotation) {
        switch (rotation) {
            // A quarter turn swaps the axes, so a 1920x1080 stream with CW_90 is stored as
            // 1080x1920. total is the same either way.
            case CW_90, CW_270, CCW_90, CCW_270 -> {
                this.width  = height;
                this.height = width;
            }
            default -> {
                this.width  = width;
                this.height = height;
            }
        }
        this.total = width * height;
        // True when the pixel count is a power of two. 1024x1024 gives 2^20 and passes, while
        // 1920x1080 does not. Zero is excluded because 0 & -1 is 0.
        this.pwr2  = total != 0 && (total & total - 1) == 0;
    }

    public PixelModel scale(int width, int height) {
        float widthRatio  = (float) width / this.width;
        float heightRatio = (float) height / this.height;
        // Fits inside the width x height box and keeps the aspect ratio. For 4000x2000 into
        // 512x512 the ratios are 0.128 and 0.256, so the result is 512x256.
        float ratio       = Math.min(heightRatio, widthRatio);

        int widthScaled  = Math.round(this.width * ratio);
        int heightScaled = Math.round(this.height * ratio);

        // Built with no rotation because this.width and this.height are already the displayed
        // axes.
        return new PixelModel(widthScaled, heightScaled);
    }

    public int getWidth()  { return width; }
    public int getHeight() { return height; }
    public boolean isPwr2(){ return pwr2; }
    public int getTotal()  { return total; }

    public void setTotalFrames(long totalFrames) { this.totalFrames = totalFrames; }
    public Long getTotalFrames() { return totalFrames; }

    public void setDuration(long duration) { this.duration = duration; }
    public Long getDuration() { return duration; }

    public void setFrameRate(double frameRate) { this.frameRate = frameRate; }
    public double getFrameRate() { return frameRate; }

    public void setVfr(boolean vfr) { this.vfr = vfr; }
    public boolean isVfr() { return vfr; }

    /**
     * Marks the asset as 360-degree from an explicit equirectangular signal
     * (GPano:ProjectionType = "equirectangular"), regardless of shape.
     */
    public void confirmPano() {
        this.pano = true;
    }

    /** The asset's 360-degree flag: an explicit GPano confirmation or the pixel-shape fallback. */
    public boolean isPano() { return pano; }

    /**
     * Pixel-shape fallback: sets the 360-degree flag when the dimensions are very wide AND
     * about 2:1 and the file extension is one of the panorama formats (.exr / .hdr). A shape
     * alone would also fire on any plain 2:1 image. Never clears an existing flag.
     */
    public void detectPano(String fileName) {
        if (fileName == null || !isPanoShape(width, height)) return;
        // Locale.ROOT keeps lowercasing independent of the default locale. "PANO.EXR" gives "exr",
        // and a name with no dot gives "".
        String ext = FilenameUtils.getExtension(fileName).toLowerCase(Locale.ROOT);
        if (PANO_EXTENSIONS.contains(ext)) this.pano = true;
    }

    /**
     * Records the pixel-type metadata of a decoded still image from its
     * {@link ColorModel}. An indexed image maps to {@code colorSpace = "Indexed"} with a
     * {@code paletteSize}; a direct-colour image maps its colour space to a name. A
     * non-indexed image records {@code bitsPerChannel} from the first component.
     */
    public void recordPixels(ColorModel colorModel) {
        if (colorModel == null) return;

        this.alpha = colorModel.hasAlpha();
        this.channels = colorModel.getNumComponents();

        if (colorModel instanceof IndexColorModel) {
            this.colorSpace = "Indexed";
            // Indexed images return before bitsPerChannel is set, so it stays null for them.
            this.paletteSize = ((IndexColorModel) colorModel).getMapSize();
            return;
        }

        // Unknown colour space types leave colorSpace null. Only component 0's size is recorded.
        this.colorSpace = colorSpaceName(colorModel.getColorSpace().getType());
        this.bitsPerChannel = colorModel.getComponentSize(0);
    }

    // Maps a ColorSpace type to its display name; unknown types give null
    private static String colorSpaceName(int type) {
        return switch (type) {
            case ColorSpace.TYPE_RGB -> "RGB";
            case ColorSpace.TYPE_GRAY -> "Grey";
            case ColorSpace.TYPE_CMYK -> "CMYK";
            case ColorSpace.TYPE_YCbCr -> "YCbCr";
            default -> null;
        };
    }


    // ---- Video container/codec metadata ----

    public String getVideoCodec() { return videoCodec; }
    public void setVideoCodec(String videoCodec) { this.videoCodec = blankToNull(videoCodec); }

    public Integer getVideoBitrate() { return videoBitrate; }
    public void setVideoBitrate(int videoBitrate) { this.videoBitrate = positiveOrNull(videoBitrate); }

    public String getPixelFormat() { return pixelFormat; }
    public void setPixelFormat(String pixelFormat) { this.pixelFormat = blankToNull(pixelFormat); }

    public Integer getRotation() { return rotation; }
    public void setRotation(int degrees) {
        // Normalise to [0, 360); an upright (no-transform) video stores no rotation.
        int normalised = ((degrees % 360) + 360) % 360;
        // For example -90 gives 270, 450 gives 90, and 0 or 360 store null.
        this.rotation = (normalised == 0) ? null : normalised;
    }

    public String getAudioCodec() { return audioCodec; }
    public void setAudioCodec(String audioCodec) { this.audioCodec = blankToNull(audioCodec); }

    public Integer getAudioChannels() { return audioChannels; }
    public void setAudioChannels(int audioChannels) { this.audioChannels = positiveOrNull(audioChannels); }

    public Integer getAudioSampleRate() { return audioSampleRate; }
    public void setAudioSampleRate(int audioSampleRate) { this.audioSampleRate = positiveOrNull(audioSampleRate); }

    public Integer getAudioBitrate() { return audioBitrate; }
    public void setAudioBitrate(int audioBitrate) { this.audioBitrate = positiveOrNull(audioBitrate); }

    // ---- Still-image pixel-type metadata ----

    public String getColorSpace() { return colorSpace; }
    public Integer getChannels() { return channels; }
    public Integer getBitsPerChannel() { return bitsPerChannel; }
    public Boolean getAlpha() { return alpha; }
    public Integer getPaletteSize() { return paletteSize; }

    // "Wide" = at or above the panorama width floor, and about 2:1.
    private static boolean isPanoShape(int width, int height) {
        // Exactly 2048 wide qualifies. The height check avoids dividing by zero.
        if (width < PANO_MIN_WIDTH || height == 0) return false;
        double ratio = (double) width / height;
        // 4096x2048 is exactly 2.0 and passes. 4096x2040 (about 2.008) also passes, while
        // 4096x2000 (2.048) fails.
        return Math.abs(ratio - PANO_ASPECT_RATIO) <= PANO_ASPECT_TOLERANCE;
    }

    // Keep zero / negative probe values out of every filter field -- absent not invalid.
    private static Integer positiveOrNull(int value) {
        return value > 0 ? value : null;
    }

    private static String blankToNull(String value) {
        return (value == null || value.isBlank()) ? null : value;
    }
}
